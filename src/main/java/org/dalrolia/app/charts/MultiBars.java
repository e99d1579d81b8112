/*
 * Builds a grouped bar chart: each value array becomes a series with one bar per x position, and
 * the DEFAULT bar type places the series side by side at each position. The y range uses the
 * largest maximum and smallest minimum over all arrays. The left margin is sized to the widest
 * label and reported to the listener. A tap reports the x position without changing colors.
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

public class MultiBars extends Chart {
	
	private XYMultipleSeriesRenderer mRenderer;
		
	public MultiBars(Context context, String[] xTextLabels, List<float[]> yValues, List<Integer> colorsList, final OnChartClickListner onChartClickListner) {

		// Context and configurations
		float yLabelsPadding = context.getResources().getDimension(R.dimen.bar_y_labels_padding);

		// Instantiating chart data
		XYMultipleSeriesDataset dataSet = new XYMultipleSeriesDataset();
		mRenderer = new XYMultipleSeriesRenderer();
		mRenderer.setXLabels(0);
		mRenderer.setBarSpacing(1);
		mRenderer.setPanEnabled(false);
		mRenderer.setXAxisMin(-0.5);
		mRenderer.setXAxisMax(xTextLabels.length -0.5);
		// Overwritten below once the data range is known.
		mRenderer.setYAxisMin(0);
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
		
		// Both bounds start at 0, so the axis always includes 0: all-negative data leaves maxR at
		// 0, and all-positive data leaves minR at 0.
		float maxR = 0;
		float minR = 0;
		for (float[] f : yValues){
			float m = Util.getMax(f);
			if(m > maxR)
				maxR = m;
		}
		for (float[] f : yValues){
			float m = Util.getMin(f);
			if(m < minR)
				minR = m;
		}
		// The top adds the digit count of the integer part: maxR 120 gives "120", so the axis ends
		// at 123.
		mRenderer.setYAxisMax(maxR + (String.valueOf((int)maxR).length()));
		mRenderer.setYAxisMin(minR >= 0 ? 0 : (minR - String.valueOf((int)minR).length()));
		
		// Inner Margins
		int[] margins = new int[]{
				(int)context.getResources().getDimension(R.dimen.chart_marging_top), 
				(int)context.getResources().getDimension(R.dimen.chart_marging_left), 
				(int)context.getResources().getDimension(R.dimen.chart_marging_bottom), 
				(int)context.getResources().getDimension(R.dimen.chart_marging_right)};
		// For bounds 0 and 123 the widest label has 3 digits, so the margin becomes base*4 +
		// padding.
		margins[1] = margins[1]*(String.valueOf((int)Math.max(Math.abs(mRenderer.getYAxisMax()),Math.abs(mRenderer.getYAxisMin()))).length()+1) + (int)yLabelsPadding;
		
		if(margins[1] != (int)context.getResources().getDimension(R.dimen.chart_marging_left)){
			onChartClickListner.onMarginLeftChange(margins[1]);
		}
		mRenderer.setMargins(margins);
		
		// Adds one series per list entry, each with one value per x position
		for (int i=0; i<yValues.size(); i++) {
			XYSeries series = new XYSeries("");
			float[] values = yValues.get(i);
			// Arrays may differ in length, and each series takes only as many bars as its own
			// array has.
			for (int j = 0; j < yValues.get(i).length; j++) {
				series.add(j, values[j]);
			}
			dataSet.addSeries(series);
			// Renderer for x-th series of values:
			XYSeriesRenderer renderer = new XYSeriesRenderer();
			// colorsList needs at least yValues.size() entries, or get throws.
			renderer.setColor(colorsList.get(i));
			mRenderer.addSeriesRenderer(renderer);
		}
		
		// Text labels for x scale:
		for (int i=0; i<xTextLabels.length; i++) {
			mRenderer.addXTextLabel(i, xTextLabels[i]);
		}

		mChartView = ChartFactory.getBarChartView(context, dataSet, mRenderer, BarChart.Type.DEFAULT);

		mChartView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SeriesSelection seriesSelection = ((GraphicalView)mChartView).getCurrentSeriesAndPoint();
				if (seriesSelection != null) {							
					// The point index is the x position of the tapped bar, whichever series it
					// belongs to.
					int pointIndex = seriesSelection.getPointIndex();
					selectSeries(pointIndex);
					onChartClickListner.onChartClick(pointIndex);
				}						
			}
		});

	}

	/**
	 * Left empty, so tapping never changes bar colors.
	 */
	@Override
	public void selectSeries(int index) {
	}
	
}
