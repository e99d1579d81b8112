/* Stand-in for AChartEngine (not served by any reachable registry): keeps what the charts give it and draws nothing. */
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultRenderer {

	private final List<SimpleSeriesRenderer> mRenderers = new ArrayList<SimpleSeriesRenderer>();
	/** Display settings, kept by name; nothing draws them. */
	protected final Map<String, Object> mSettings = new HashMap<String, Object>();

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		mRenderers.add(renderer);
	}

	public void addSeriesRenderer(int index, SimpleSeriesRenderer renderer) {
		mRenderers.add(index, renderer);
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return mRenderers.get(index);
	}

	public int getSeriesRendererCount() {
		return mRenderers.size();
	}

	/**
	 * Unlike AChartEngine's renderer, which also offers getters such as getStartAngle, this stub
	 * has none, so these values cannot be read back outside subclasses.
	 */
	public void setStartAngle(float angle) {
		mSettings.put("startAngle", angle);
	}

	public void setClickEnabled(boolean enabled) {
		mSettings.put("clickEnabled", enabled);
	}

	public void setShowLegend(boolean show) {
		mSettings.put("showLegend", show);
	}

	public void setPanEnabled(boolean enabled) {
		mSettings.put("panEnabled", enabled);
	}

	public void setInScroll(boolean inScroll) {
		mSettings.put("inScroll", inScroll);
	}

	public void setZoomEnabled(boolean enabled) {
		mSettings.put("zoomEnabled", enabled);
	}

	public void setExternalZoomEnabled(boolean enabled) {
		mSettings.put("externalZoomEnabled", enabled);
	}

	public void setAxesColor(int color) {
		mSettings.put("axesColor", color);
	}

	public void setDisplayValues(boolean display) {
		mSettings.put("displayValues", display);
	}

	public void setShowLabels(boolean show) {
		mSettings.put("showLabels", show);
	}

	public void setLabelsColor(int color) {
		mSettings.put("labelsColor", color);
	}

	public void setLabelsTextSize(float size) {
		mSettings.put("labelsTextSize", size);
	}

	public void setMargins(int[] margins) {
		mSettings.put("margins", margins);
	}

	public void setSelectableBuffer(int buffer) {
		mSettings.put("selectableBuffer", buffer);
	}
}
