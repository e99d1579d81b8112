/* Stand-in for AChartEngine (not served by any reachable registry): keeps what the charts give it and draws nothing. */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Series can only be added, not counted or removed as in AChartEngine.
 */
public class XYMultipleSeriesDataset {

	private final List<XYSeries> mSeries = new ArrayList<XYSeries>();

	public void addSeries(XYSeries series) {
		mSeries.add(series);
	}

	public void addSeries(int index, XYSeries series) {
		mSeries.add(index, series);
	}
}
