/*
 * Base for each chart wrapper: subclasses assign mChartView, which getView exposes, and implement
 * selectSeries.
 */
package org.dalrolia.app.charts;

import android.view.View;

public abstract class Chart {

	public interface OnChartClickListner {
		public void onChartClick(int index);
		public void onMarginLeftChange(int value);
	}
	
	protected View mChartView;

	public View getView() {
		return mChartView;
	}

	public abstract void selectSeries(int seriesIndex);
}
