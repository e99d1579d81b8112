/*
 * Builds a pie chart whose slices are the absolute values of yValues, each labelled with its share
 * as a percentage and coloured from colors. A tap resolves to the slice index, highlights that
 * slice through selectSeries, passes the index to the listener and repaints. selectedIndex
 * remembers the highlighted slice so that re-selecting it changes nothing.
 */
package org.dalrolia.app.charts;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.dalrolia.app.R;
import org.dalrolia.app.utils.Util;

public class Pie extends Chart{
	
	/**
	 * -1 means no slice is selected, so a first tap on slice 0 still counts as a change.
	 */
	private int selectedIndex=-1;
	private DefaultRenderer mRenderer=null;		
	
	public Pie(Context context,float[] yValues,List<Integer> colors,final OnChartClickListner onChartClickListner) {	
			
		XYMultipleSeriesDataset dataset=new XYMultipleSeriesDataset();
		mRenderer = new DefaultRenderer();
		mRenderer.setStartAngle(90);
		mRenderer.setClickEnabled(true);		
		mRenderer.setShowLegend(false);
		mRenderer.setPanEnabled(false);
		mRenderer.setInScroll(true);
		mRenderer.setZoomEnabled(false);
		mRenderer.setExternalZoomEnabled(false);
		mRenderer.setAxesColor(Color.BLACK);
		mRenderer.setDisplayValues(false);
		mRenderer.setShowLabels(true);
		mRenderer.setLabelsColor(Color.GRAY);
		mRenderer.setLabelsTextSize(context.getResources().getDimension(R.dimen.pie_label_textSize));
		
		CategorySeries series=new CategorySeries("t");
		// The sum uses absolute values, so negative entries become positive slices and the shares
		// are taken over the whole magnitude.
		float sum=0;
		for(float y:yValues){
			float ya=Math.abs(y);
			sum+=ya;
		}
		
		for(int i=0;i<yValues.length;i++){
			
			String prc;
			float ya=Math.abs(yValues[i]);

			// Each share is rounded to a whole percent. For 3 of 400 the share is 0.75, which
			// rounds to 1 and gives "1%". For 1 of 400 the share is 0.25, which rounds to 0, so
			// the label switches to one digit after the dot rather than reading 0%.
			int p=(Math.round((ya/sum)*100));
			
			prc=p+"%";
			if(p==0){
				double p1=Util.nbrDigitAfterDot((float)(ya/sum)*100,1);
				prc=p1+"%";
			}
			series.add(prc,ya);
			SimpleSeriesRenderer renderer=new SimpleSeriesRenderer();
			// colors must hold at least yValues.length entries.
			renderer.setColor(colors.get(i));			
			mRenderer.addSeriesRenderer(renderer);			
		}
		
	       
		mChartView=ChartFactory.getPieChartView(context, series, mRenderer);
		
		mChartView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SeriesSelection seriesSelection = ((GraphicalView)mChartView).getCurrentSeriesAndPoint();
				if (seriesSelection != null) {
					int seriesIndex = seriesSelection.getPointIndex();
					selectSeries(seriesIndex);
					onChartClickListner.onChartClick(seriesIndex);
				}
				((GraphicalView)mChartView).repaint();
			}
		});
	}

	@Override
	public void selectSeries(int seriesIndex) {
		
		// On a change, every renderer except the chosen one is unhighlighted, so at most one slice
		// is highlighted at a time.
		if(selectedIndex!=seriesIndex){
			selectedIndex=seriesIndex;
			for(int i=0;i<mRenderer.getSeriesRendererCount();i++)
			{
				SimpleSeriesRenderer r=mRenderer.getSeriesRendererAt(i);
				r.setHighlighted(i==seriesIndex);
			}
		}
	}

}
