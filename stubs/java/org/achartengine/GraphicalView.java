/* Stand-in for AChartEngine (not served by any reachable registry): keeps what the charts give it and draws nothing. */
package org.achartengine;

import android.content.Context;
import android.view.View;

import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.DefaultRenderer;

public class GraphicalView extends View {

	private final DefaultRenderer mRenderer;

	public GraphicalView(Context context, DefaultRenderer renderer) {
		super(context);
		mRenderer = renderer;
	}

	public DefaultRenderer getRenderer() {
		return mRenderer;
	}

	public void repaint() {
		invalidate();
	}

	/** Nothing is drawn, so no touch ever lands on a point. */
	public SeriesSelection getCurrentSeriesAndPoint() {
		return null;
	}
}
