/*
 * Picks a Chart subclass from a type string. The float[] overload builds single-series charts and
 * the List<float[]> overload builds multi-series ones. Each overload falls back to a bar chart for
 * an unrecognized type. type must be non-null, since equals is called on it.
 */
package org.dalrolia.app.charts;

import android.content.Context;

import java.util.List;

/**
 * This class is used for building and instantiating Chart 'objects'
 */
public class ChartBuilder {

	public static Chart createChart(Context context, String type, String[] xTextLabels, float[] yValues, List<Integer> colorsList, Chart.OnChartClickListner onChartClickListner) {
		Chart mChart;
		if (type.equals("bar")) {
			mChart = new Bar(context, xTextLabels, yValues, onChartClickListner);
		} else if (type.equals("pie")) {
			mChart = new Pie(context, yValues, colorsList, onChartClickListner);
		} else if (type.equals("dot") || type.equals("linear")) {
			mChart = new Line(context, xTextLabels, yValues, onChartClickListner);
		} else if (type.equals("meter")){
			// The gauge receives only the values. Labels, colors and the listener are ignored for
			// "meter".
			mChart = new Gauge(context, yValues);
		} else {
			mChart = new Bar(context, xTextLabels, yValues, onChartClickListner);			
		}
		return mChart;
	}
	
	public static Chart createChart(Context context, String type, String[] xTextLabels, List<float[]> yValues, List<Integer> colorsList, Chart.OnChartClickListner onChartClickListner) {
		Chart mChart;
		if (type.equals("bar")) {
			mChart = new MultiBars(context, xTextLabels, yValues, colorsList, onChartClickListner);
		} else if (type.equals("dot") || type.equals("linear")) {
			mChart = new MultiLines(context, xTextLabels, yValues, colorsList, onChartClickListner);
		}else if(type.equals("bar2")){
			mChart = new BarTwo(context, xTextLabels, yValues, colorsList, onChartClickListner);
		}else {
			mChart = new MultiBars(context, xTextLabels, yValues, colorsList, onChartClickListner);
		}
		return mChart;
	}

}
