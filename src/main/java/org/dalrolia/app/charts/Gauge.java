/*
 * Wraps an inflated gauge layout. The constructor looks up the gauge and two text views, the show
 * methods set their text, and selectSeries hands the chosen value to the gauge.
 */
package org.dalrolia.app.charts;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import org.dalrolia.app.R;
import org.dalrolia.app.views.GaugeView;

public class Gauge extends Chart {
	
	private GaugeView gauge;
	private TextView gaugeValue;
	private TextView countryName;
	private float[] yValues;
	
	public Gauge(Context context, float[] yValues){		
		mChartView = LayoutInflater.from(context).inflate(R.layout.view_compare_gauge, null);
		gauge = (GaugeView) mChartView.findViewById(R.id.gauge_view);
		gaugeValue = (TextView) mChartView.findViewById(R.id.gauge_value);
		countryName = (TextView) mChartView.findViewById(R.id.gauge_country);
		this.yValues = yValues;
	}
		
	public void showGaugeValue(String value){
		gaugeValue.setText(value);
	}
	
	public void showCountryName(String country){
		countryName.setText(country);
	}

	/**
	 * index must lie within yValues, or the array access throws.
	 */
	@Override
	public void selectSeries(int index) {
		gauge.calculateAngleOfDeviation(yValues[index]);		
	}

}
