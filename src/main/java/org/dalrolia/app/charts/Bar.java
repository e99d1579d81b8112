/*
 * Builds a bar chart in which every value becomes its own one-point series, so a tap's series
 * index is the bar index. The constructor sets fixed axes, derives the y range and left margin
 * from the data, reports a changed margin to the listener, then creates the view and routes taps
 * to selectSeries and the listener. selectSeries recolors bars through their renderers and
 * repaints.
 */
package org.dalrolia.app.charts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.dalrolia.app.R;
import org.dalrolia.app.utils.Util;

public class Bar extends Chart {

	private XYMultipleSeriesRenderer mRenderer;

	/**
	 * labels needs at least yValues.length entries because labels[i] is read for every value. The
	 * listener is called during construction when the margin changes, before mChartView is set.
	 */
	public Bar(Context context, String[] labels, float[] yValues, final OnChartClickListner onChartClickListner) {

		// Context and configurations
		float barWidth = context.getResources().getDimension(R.dimen.bar_width);
		float yLabelsPadding = context.getResources().getDimension(R.dimen.bar_y_labels_padding);

		// Instantiating chart data
		XYMultipleSeriesDataset dataSet = new XYMultipleSeriesDataset();
		mRenderer = new XYMultipleSeriesRenderer();
		mRenderer.setXLabels(0);
		mRenderer.setBarSpacing(0);
		mRenderer.setBarWidth(barWidth);
		mRenderer.setPanEnabled(false);
		mRenderer.setXAxisMin(-0.5);
		// Bars sit at integer x from 0 to n-1, so half a unit on each side keeps the first and
		// last bars inside the axes.
		mRenderer.setXAxisMax(labels.length -0.5);
		float minY = Util.getMin(yValues);
		float maxY = Util.getMax(yValues);
		// Negative data lowers the floor by the digit count of its integer part, sign included:
		// minY -12.5 gives "-12", length 3, so the axis starts at -15.5. Non-negative data starts
		// at 0.
		float yAxisMin = minY >= 0 ? 0 : (minY - String.valueOf((int)minY).length());
		mRenderer.setYAxisMin(yAxisMin);
		// Headroom follows the same rule: maxY 57.3 gives "57", so the top is 59.3.
		mRenderer.setYAxisMax(maxY + String.valueOf((int)maxY).length());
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
		
		// Inner Margins
		int[] margins = new int[]{
				(int)context.getResources().getDimension(R.dimen.chart_marging_top), 
				(int)context.getResources().getDimension(R.dimen.chart_marging_left), 
				(int)context.getResources().getDimension(R.dimen.chart_marging_bottom), 
				(int)context.getResources().getDimension(R.dimen.chart_marging_right)};
		// The left margin grows with the widest y label: base margin times (digits of the larger
		// absolute axis bound + 1), plus padding. For bounds 0 and 59.3 that is base*3 + padding.
		margins[1] = margins[1]*(String.valueOf((int)Math.max(Math.abs(mRenderer.getYAxisMax()),Math.abs(mRenderer.getYAxisMin()))).length()+1) + (int)yLabelsPadding;
		
		if(margins[1] != (int)context.getResources().getDimension(R.dimen.chart_marging_left)){
			onChartClickListner.onMarginLeftChange(margins[1]);
		}
		mRenderer.setMargins(margins);
	
		// Adds different series (bars) of values (one value per bar)
		for (int i=0; i<yValues.length; i++) {
			// One series per value keeps series index, renderer index and bar index equal, which
			// the click handler and selectSeries rely on.
			XYSeries barSeries = new XYSeries("");
			barSeries.add(i, yValues[i]);
			dataSet.addSeries(barSeries);
			XYSeriesRenderer series = new XYSeriesRenderer();
			series.setColor(Color.parseColor("#beebfd"));
			mRenderer.addSeriesRenderer(series);
			mRenderer.addXTextLabel(i, labels[i]);
		}

		mChartView = ChartFactory.getBarChartView(context, dataSet, mRenderer, BarChart.Type.STACKED);
		mChartView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SeriesSelection seriesSelection = ((GraphicalView)mChartView).getCurrentSeriesAndPoint();
				if (seriesSelection != null) {
					// The series index is the bar position, because each series holds exactly one
					// bar.
					int pointIndex = seriesSelection.getSeriesIndex();
					selectSeries(pointIndex);
					onChartClickListner.onChartClick(pointIndex);
				}						
			}

		});

	}

	@Override
	public void selectSeries(int index) {
		// An index outside the renderer range matches nothing, so every bar returns to the base
		// color.
		for (int i=0; i<mRenderer.getSeriesRendererCount(); i++) {
			SimpleSeriesRenderer rc = mRenderer.getSeriesRendererAt(i);
			if (i==index) {
				rc.setColor(Color.parseColor("#4ec8f7"));
			} else {
				rc.setColor(Color.parseColor("#beebfd"));
			}
		}
		((GraphicalView)mChartView).repaint();
	}

}
