/* Stand-in for AChartEngine (not served by any reachable registry): keeps what the charts give it and draws nothing. */
package org.achartengine.model;

/**
 * Takes no Date points, unlike AChartEngine's TimeSeries.
 */
public class TimeSeries extends XYSeries {

	public TimeSeries(String title) {
		super(title);
	}
}
