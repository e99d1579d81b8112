/* Stand-in for AChartEngine (not served by any reachable registry): keeps what the charts give it and draws nothing. */
package org.achartengine.renderer;

public class SimpleSeriesRenderer {

	/**
	 * Starts at 0, unlike AChartEngine, which starts the series color at blue.
	 */
	private int mColor;
	private boolean mHighlighted;

	public void setColor(int color) {
		mColor = color;
	}

	public int getColor() {
		return mColor;
	}

	public void setHighlighted(boolean highlighted) {
		mHighlighted = highlighted;
	}

	public boolean isHighlighted() {
		return mHighlighted;
	}
}
