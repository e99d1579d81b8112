/* Stand-in for AChartEngine (not served by any reachable registry): keeps what the charts give it and draws nothing. */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Points cannot be read back or cleared, unlike AChartEngine's getX, getY and clear.
 */
public class XYSeries {

	private final String mTitle;
	private final List<double[]> mPoints = new ArrayList<double[]>();

	public XYSeries(String title) {
		mTitle = title;
	}

	public void add(double x, double y) {
		mPoints.add(new double[] { x, y });
	}
}
