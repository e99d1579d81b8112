/*
 * Builds a line chart whose points can be tapped one by one. Series 0 carries every point to draw
 * the connecting line, and each point also gets its own one-point series after it, so series index
 * minus one is the point index. The y range pads the data by a sixth of its span. The left margin
 * is sized to the widest label and reported to the listener. A tap recolors the chosen point and
 * notifies the listener.
 */
package org.dalrolia.app.charts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.BasicStroke;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.dalrolia.app.R;
import org.dalrolia.app.utils.Util;

public class Line extends Chart {

	private XYMultipleSeriesRenderer mRenderer;
	
	/**
	 * values needs at least labels.length entries, since the loop runs over labels.
	 */
	public Line(Context context, String[] labels, float[] values, final OnChartClickListner onChartClickListner) {

		// Context and configurations
		float yLabelsPadding = context.getResources().getDimension(R.dimen.bar_y_labels_padding);

		// Instantiating chart data
		XYMultipleSeriesDataset dataSet = new XYMultipleSeriesDataset();
		mRenderer = new XYMultipleSeriesRenderer();
		mRenderer.setXLabels(0);
		mRenderer.setPanEnabled(false);
		mRenderer.setInScroll(true);
		mRenderer.setXAxisMin(-0.5);
		mRenderer.setXAxisMax(labels.length - 0.5);
		float minY = Util.getMin(values);
		float maxY = Util.getMax(values);
		// A sixth of the span is added below and above: min 10 and max 40 give span 30, so the
		// axis runs from 5 to 45. Equal values give no padding at all.
		float yAxisMin = minY - Math.abs(maxY - minY) / 6;
		mRenderer.setYAxisMin(yAxisMin);
		mRenderer.setYAxisMax(maxY + Math.abs(maxY - minY) / 6);
		mRenderer.setYLabelsAlign(Paint.Align.RIGHT);
		mRenderer.setYLabelsPadding(yLabelsPadding);
		mRenderer.setClickEnabled(true);
		mRenderer.setShowLegend(false);
		mRenderer.setMarginsColor(Color.argb(0x00, 0x01, 0x01, 0x01));
		mRenderer.setAxesColor(Color.BLACK);
		mRenderer.setXLabelsColor(Color.BLACK);
		mRenderer.setYLabelsColor(0, Color.BLACK);
		mRenderer.setPointSize(context.getResources().getDimension(R.dimen.line_point_size));
		mRenderer.setLabelsTextSize(context.getResources().getDimension(R.dimen.chart_labels_textSize));
		
		// Inner Margins
		int[] margins = new int[]{
				(int)context.getResources().getDimension(R.dimen.chart_marging_top), 
				(int)context.getResources().getDimension(R.dimen.chart_marging_left), 
				(int)context.getResources().getDimension(R.dimen.chart_marging_bottom), 
				(int)context.getResources().getDimension(R.dimen.chart_marging_right)};
		// This is the same margin rule as the bar charts. For bounds 5 and 45, "45" has 2 digits,
		// so the margin is base*3 + padding.
		margins[1] = margins[1]*(String.valueOf((int)Math.max(Math.abs(mRenderer.getYAxisMax()),Math.abs(mRenderer.getYAxisMin()))).length()+1) + (int)yLabelsPadding;
		
		if(margins[1] != (int)context.getResources().getDimension(R.dimen.chart_marging_left)){
			onChartClickListner.onMarginLeftChange(margins[1]);
		}
		mRenderer.setMargins(margins);
		
		
		// Enlarges the tap tolerance around each point, so the small circles are easier to hit.
		mRenderer.setSelectableBuffer(100);	
		// Series 0 draws the connecting line; each point also gets its own series so it can be selected
		TimeSeries series_0 = new TimeSeries("");
		for (int i=0; i<labels.length; i++) {
			TimeSeries series = new TimeSeries("");
			series_0.add(i, values[i]);
			series.add(i, values[i]);
			dataSet.addSeries(series);
			XYSeriesRenderer renderer = new XYSeriesRenderer();
			renderer.setColor(Color.parseColor("#beebfd")); 
			renderer.setPointStyle(PointStyle.CIRCLE);
			renderer.setFillPoints(true);
			renderer.setStroke(BasicStroke.SOLID);
			mRenderer.addSeriesRenderer(renderer);
			mRenderer.addXTextLabel(i, labels[i]);
		}
		// Inserting at index 0 after the loop shifts every per-point series and renderer up by
		// one. The click handler and selectSeries both rely on that offset.
		dataSet.addSeries(0, series_0);
		XYSeriesRenderer renderer_0 = new XYSeriesRenderer();
		renderer_0.setColor(Color.parseColor("#beebfd"));
		mRenderer.addSeriesRenderer(0, renderer_0);
		
		mChartView = ChartFactory.getLineChartView(context, dataSet, mRenderer);

		mChartView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SeriesSelection seriesSelection = ((GraphicalView)mChartView).getCurrentSeriesAndPoint();
				if (seriesSelection != null) {
					// A tap on the connecting line, series 0, yields -1. selectSeries matches -1
					// to no point, and the listener receives it as it is.
					int pointIndex = seriesSelection.getSeriesIndex()-1;
					selectSeries(pointIndex);
					onChartClickListner.onChartClick(pointIndex);
				}
			}

		});

	}
	
	@Override
	public void selectSeries(int index) {
		// Starting at 1 keeps the line renderer's color. Renderer index+1 is the chosen point.
		for (int i=1; i < mRenderer.getSeriesRendererCount(); i++) {
			SimpleSeriesRenderer rc = mRenderer.getSeriesRendererAt(i);
			if (i==index+1) {
				rc.setColor(Color.parseColor("#4ec8f7"));
			} else {
				rc.setColor(Color.parseColor("#beebfd"));
			}
		}
		((GraphicalView)mChartView).repaint();
	}
	
}
