/*
 * Builds a stacked bar chart from several value arrays, one per layer, with one column per label.
 * Each layer's series height is its own value plus the values of every later layer. In STACKED
 * mode the earlier series therefore form taller bars behind the later ones. The y range comes from
 * summed per-layer extremes, and the left margin is sized to the widest label and reported to the
 * listener before the view exists. A tap reports the column index and changes no colors.
 */
package org.dalrolia.app.charts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.dalrolia.app.R;
import org.dalrolia.app.utils.Util;

public class BarTwo extends Chart {

	private XYMultipleSeriesRenderer mRenderer;

	public BarTwo(Context context, String[] xTextLabels, List<float[]> yValues, List<Integer> colorsList, final OnChartClickListner onChartClickListner) {

		// Context and configurations
		float barWidth = context.getResources().getDimension(R.dimen.bar_width);
		float yLabelsPadding = context.getResources().getDimension(R.dimen.bar_y_labels_padding);

		// Instantiating chart data
		XYMultipleSeriesDataset dataSet = new XYMultipleSeriesDataset();
		mRenderer = new XYMultipleSeriesRenderer();
		mRenderer.setXLabels(0);
		mRenderer.setBarSpacing(0.);
		mRenderer.setBarWidth(barWidth);
		mRenderer.setPanEnabled(false);
		mRenderer.setXAxisMin(-0.5);
		mRenderer.setXAxisMax(xTextLabels.length -0.5);
		mRenderer.setYLabelsAlign(Paint.Align.RIGHT);
		mRenderer.setYLabelsPadding(yLabelsPadding);
		mRenderer.setInScroll(true);
		mRenderer.setZoomEnabled(false, false);
		mRenderer.setExternalZoomEnabled(false);
		mRenderer.setPanEnabled(false, false);
		mRenderer.setShowLegend(false);
		mRenderer.setMarginsColor(Color.argb(0x00, 0x01, 0x01, 0x01));
		mRenderer.setAxesColor(Color.BLACK);
		mRenderer.setXLabelsColor(Color.BLACK);
		mRenderer.setYLabelsColor(0, Color.BLACK);
		mRenderer.setClickEnabled(true);
		mRenderer.setLabelsTextSize(context.getResources().getDimension(R.dimen.chart_labels_textSize));
		
		
		
		// maxSum adds up each layer's Util.getMax result, which bounds every column total. Maxima
		// 3, 4 and 5 give 12, and "12" adds 2, so the top is 14.
		float maxSum = 0;
		float minSum = 0;
		for (float[] f : yValues){
			float m = Util.getMax(f);
			maxSum += m;
		}
		for (float[] f : yValues){
			float m = Util.getMin(f);
			minSum += m;
		}
		mRenderer.setYAxisMax(maxSum + (String.valueOf((int)maxSum).length()));
		// Negative data applies the same digit rule to the summed minima. Otherwise the axis
		// starts at 0.
		mRenderer.setYAxisMin(minSum >= 0 ? 0 : (minSum - String.valueOf((int)minSum).length()));
		
		// Inner Margins
		int[] margins = new int[]{
				(int)context.getResources().getDimension(R.dimen.chart_marging_top), 
				(int)context.getResources().getDimension(R.dimen.chart_marging_left), 
				(int)context.getResources().getDimension(R.dimen.chart_marging_bottom), 
				(int)context.getResources().getDimension(R.dimen.chart_marging_right)};
		// The margin uses the same rule as the single bar chart: base times (digits of the larger
		// absolute bound + 1), plus padding.
		margins[1] = margins[1]*(String.valueOf((int)Math.max(Math.abs(mRenderer.getYAxisMax()),Math.abs(mRenderer.getYAxisMin()))).length()+1) + (int)yLabelsPadding;
		
		if(margins[1] != (int)context.getResources().getDimension(R.dimen.chart_marging_left)){
			onChartClickListner.onMarginLeftChange(margins[1]);
		}
		mRenderer.setMargins(margins);
		
		
		// Adds the different series (several values per bar)
		for (int i=0; i<yValues.size(); i++) {
			XYSeries series = new XYSeries("");
			float[] values = yValues.get(i);
			for (int j = 0; j < values.length; j++) {
				float value = values[j];
				// The heights are cumulative. For layers [2,3], [4,1] and [5], layer 2 gives [5],
				// layer 1 gives [9,1] and layer 0 gives [11,4]. A shorter later array adds nothing
				// past its end.
				if(i<(yValues.size()-1)){
					for (int k = i+1; k < yValues.size(); k++) {
						float[] bottom_yValues = yValues.get(k);
						if(j<bottom_yValues.length){
							value += bottom_yValues[j];
						}
					}
				}
				series.add(j, value);
			}
			dataSet.addSeries(series);
			// Renderer for x-th series of values:
			XYSeriesRenderer renderer = new XYSeriesRenderer();
			// colorsList needs at least yValues.size() entries, one per layer, or get throws.
			renderer.setColor(colorsList.get(i));
			mRenderer.addSeriesRenderer(renderer);
		}
		
		// Text labels for x scale:
		for (int i=0; i<xTextLabels.length; i++) {
			mRenderer.addXTextLabel(i, xTextLabels[i]);
		}

		mChartView = ChartFactory.getBarChartView(context, dataSet, mRenderer, BarChart.Type.STACKED);

		mChartView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SeriesSelection seriesSelection = ((GraphicalView)mChartView).getCurrentSeriesAndPoint();
				if (seriesSelection != null) {							
					// The point index is the column position, the same for whichever layer was
					// hit.
					int pointIndex = seriesSelection.getPointIndex();
					selectSeries(pointIndex);
					onChartClickListner.onChartClick(pointIndex);
				}						
			}
		});

	}

	/**
	 * Left empty, so a tap reports the column without recoloring anything.
	 */
	@Override
	public void selectSeries(int index) {
	}
}
