/* Stand-in for AChartEngine (not served by any reachable registry): keeps what the charts give it and draws nothing. */
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the axis, label and bar settings the charts pass in, and draws nothing.
 */
public class XYMultipleSeriesRenderer extends DefaultRenderer {

	private double mYAxisMin;
	private double mYAxisMax;
	private final Map<Double, String> mXTextLabels = new HashMap<Double, String>();

	public void setYAxisMin(double min) {
		mYAxisMin = min;
	}

	public double getYAxisMin() {
		return mYAxisMin;
	}

	public void setYAxisMax(double max) {
		mYAxisMax = max;
	}

	public double getYAxisMax() {
		return mYAxisMax;
	}

	public void addXTextLabel(double x, String text) {
		mXTextLabels.put(x, text);
	}

	public void setXAxisMin(double min) {
		mSettings.put("xAxisMin", min);
	}

	public void setXAxisMax(double max) {
		mSettings.put("xAxisMax", max);
	}

	public void setXLabels(int labels) {
		mSettings.put("xLabels", labels);
	}

	public void setBarSpacing(double spacing) {
		mSettings.put("barSpacing", spacing);
	}

	public void setBarWidth(float width) {
		mSettings.put("barWidth", width);
	}

	public void setYLabelsAlign(Paint.Align align) {
		mSettings.put("yLabelsAlign", align);
	}

	public void setYLabelsPadding(float padding) {
		mSettings.put("yLabelsPadding", padding);
	}

	/**
	 * Unlike AChartEngine, which keeps separate X and Y zoom flags, this stub keeps one flag, true
	 * if either argument is.
	 */
	public void setZoomEnabled(boolean x, boolean y) {
		setZoomEnabled(x || y);
	}

	public void setPanEnabled(boolean x, boolean y) {
		setPanEnabled(x || y);
	}

	public void setXLabelsColor(int color) {
		mSettings.put("xLabelsColor", color);
	}

	public void setYLabelsColor(int scale, int color) {
		mSettings.put("yLabelsColor" + scale, color);
	}

	public void setMarginsColor(int color) {
		mSettings.put("marginsColor", color);
	}

	public void setPointSize(float size) {
		mSettings.put("pointSize", size);
	}
}
