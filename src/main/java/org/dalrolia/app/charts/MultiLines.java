/*
 * Builds a line chart with one line per float array in yValues, each point plotted at its array
 * index and labelled along the x axis by xLabels, and keeps the view in mChartView. The
 * constructor sets up one shared XYMultipleSeriesRenderer. It pads the y range by a sixth of the
 * data span and widens the left margin to fit the longest y label, reporting that width to the
 * listener before the view is built. A tap resolves to a point index, which goes to selectSeries
 * and then to onChartClick.
 */
package org.dalrolia.app.charts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.BasicStroke;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.dalrolia.app.R;
import org.dalrolia.app.utils.Util;

public class MultiLines extends Chart {
	
	private XYMultipleSeriesRenderer mRenderer=null;		
	
	public MultiLines(Context context,String[] xLabels,List<float[]> yValues,List<Integer> colors,OnChartClickListner onChartClickListner) {	
		float yLabelsPadding=context.getResources().getDimension(R.dimen.bar_y_labels_padding);
		XYMultipleSeriesDataset dataset=new XYMultipleSeriesDataset();
		mRenderer = new XYMultipleSeriesRenderer();
		mRenderer.setXLabels(0);
		mRenderer.setPanEnabled(false);
		mRenderer.setXAxisMin(-0.5);
		// Half a slot of space on each side keeps the first and last points off the axis edges;
		// with 3 labels the x range is -0.5 to 2.5.
		mRenderer.setXAxisMax(xLabels.length-0.5);
		mRenderer.setYLabelsAlign(Paint.Align.RIGHT);
		mRenderer.setYLabelsPadding(yLabelsPadding);
		mRenderer.setInScroll(true);
		mRenderer.setZoomEnabled(false,false);
		mRenderer.setExternalZoomEnabled(false);
		mRenderer.setPanEnabled(false,false);
		mRenderer.setShowLegend(false);
		mRenderer.setMarginsColor(Color.argb(0, 0x01, 0x01, 0x01));
		mRenderer.setAxesColor(Color.BLACK);	
		mRenderer.setXLabelsColor(Color.BLACK);
		mRenderer.setYLabelsColor(0, Color.BLACK);
		mRenderer.setClickEnabled(true);
		// The dot size shrinks as more lines are drawn; two lines get half the configured size.
		mRenderer.setPointSize(context.getResources().getDimension(R.dimen.line_point_size)/yValues.size());
		mRenderer.setLabelsTextSize(context.getResources().getDimension(R.dimen.chart_labels_textSize));
		mRenderer.setSelectableBuffer(100);
		
		// Both bounds start at 0, but the isFirst flag makes the first array replace them, so
		// all-positive data does not keep a minimum of 0.
		float max=0;
		float min=0;
		boolean isFirst=true;
		
		// The first series always sets the bound, later ones only widen it
		for(float[] yV:yValues)
		{
			float m=Util.getMax(yV);
			if(m>max||isFirst){
				max=m;
				isFirst=false;
			}
			
		}
		isFirst=true;
		for(float[] yV:yValues)
		{
			float m=Util.getMin(yV);
			if(m<min||isFirst){
				min=m;
				isFirst=false;
			}
			
		}
		
		// With max 50 and min 20 the span is 30, the pad is 5 and the axis runs from 15 to 55.
		mRenderer.setYAxisMin(min-(Math.abs(max-min)/6));	
		mRenderer.setYAxisMax((Math.abs(max-min)/6)+max);
		
		int marginTop=(int)context.getResources().getDimension(R.dimen.chart_marging_top);
		int marginLeft=(int)context.getResources().getDimension(R.dimen.chart_marging_left);
		int marginBottom=(int)context.getResources().getDimension(R.dimen.chart_marging_bottom);
		int marginRight=(int)context.getResources().getDimension(R.dimen.chart_marging_right);
		
		// Counts the digits in the integer part of the larger absolute axis bound; for an axis of
		// 15 to 55 that is "55", so 2.
		int digit=String.valueOf((int)Math.max(Math.abs(mRenderer.getYAxisMax()),Math.abs(mRenderer.getYAxisMin()))).length();
		
		// The left margin becomes base times (digits + 1) plus the label padding; with a base of
		// 10, 2 digits and a padding of 8 it is 38.
		marginLeft*=digit+1;
		marginLeft+=(int)yLabelsPadding;
		
		int[] margins={marginTop,marginLeft,marginBottom,marginRight};		
		
		// The listener is told only when the computed margin differs from the base dimension, and
		// it is called while the chart view does not exist yet.
		if(margins[1]!=(int)context.getResources().getDimension(R.dimen.chart_marging_left))		
				onChartClickListner.onMarginLeftChange(margins[1]);
		

		mRenderer.setMargins(margins);
		
		// Line ii takes colors.get(ii), so colors needs at least as many entries as yValues.
		for(int ii=0;ii<yValues.size();ii++){
			TimeSeries series=new TimeSeries("");
			float[] y=yValues.get(ii);
			for(int i=0;i<yValues.get(ii).length;i++)
				series.add(i,y[i]);
			dataset.addSeries(series);
			XYSeriesRenderer renderer=new XYSeriesRenderer();
			renderer.setColor(colors.get(ii));
			renderer.setPointStyle(PointStyle.CIRCLE);
			renderer.setFillPoints(true);
			renderer.setStroke(BasicStroke.SOLID);
			mRenderer.addSeriesRenderer(renderer);
		}
		
		// Labels sit at the same integer x positions used as point indexes above.
		for(int i=0;i<xLabels.length;i++){
			mRenderer.addXTextLabel(i, xLabels[i]);
		}
		
		
       
		mChartView=ChartFactory.getLineChartView(context, dataset, mRenderer);
		
		mChartView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This returns null when the tap is not near any point; the selectable buffer of
				// 100 widens that hit area. The value passed on is the point index, not the series
				// index.
				SeriesSelection seriesSelection = ((GraphicalView)mChartView).getCurrentSeriesAndPoint();
				if (seriesSelection != null) {
					int seriesIndex = seriesSelection.getPointIndex();
					selectSeries(seriesIndex);
					onChartClickListner.onChartClick(seriesIndex);
				}				
			}
		});
	}

	@Override
	public void selectSeries(int seriesIndex) {
		
	}

	/**
	 * Returns the largest element. It reads t[0] first, so an empty array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public float getMax(float[] t) {
		float maximum = t[0];  

		for (int i = 1; i < t.length; i++) {
		    if (t[i] > maximum) {
		        maximum = t[i];   
		    }
		}
		return maximum;
	}
		
}
