/*
 * Chart data for one indicator: a list of x-axis points whose first attribute holds the y value,
 * plus the graph type, unit and country. Getters derive x labels and numeric y arrays for each
 * graph type, capped at MAX_X_TO_SHOW by dropping the oldest entries. setListAxisX must be called
 * before any of them. Several y-value getters replace empty entries in the stored list with null,
 * which changes what later calls see.
 */
package org.dalrolia.app.models;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Indicator {
	private int id;
	private String title;
	private String graphType;
	private int categoryId;
	private Country country;
	private List<AxisX> listAxisX;
	private String unit;
	/**
	 * This field is shared by every instance and is not final, so changing it changes the cap for
	 * all charts.
	 */
	public static int MAX_X_TO_SHOW = 6;
	
	public Indicator(int id, String title, String graphType, int categoryId, String unit) {
		super();
		this.id = id;
		this.title = title;
		this.graphType = graphType;
		this.categoryId = categoryId;
		this.unit = unit;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getGraphType() {
		return graphType;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCountry(Country country) {
		this.country = country;
	}

	public Country getCountry() {
		return country;
	}

	public List<AxisX> getListAxisX() {
		// Works on a copy, so removing nulls leaves the stored list and its positions untouched.
		List<AxisX> axisX = new LinkedList<AxisX>(listAxisX);
		// remove all null axisX
		axisX.removeAll(Collections.singleton(null));
		return axisX;
	}

	public List<AxisX> getListAxisXForPie(String year) {
		List<AxisX> axisX = new LinkedList<AxisX>();

			for (int i = 0; i < listAxisX.size(); i++){
				if (listAxisX.get(i) != null){
					String axisXLabel = listAxisX.get(i).getAxisX();
					if (axisXLabel.equals(year))
						axisX.add(listAxisX.get(i));
				}
			}

		return axisX;
	}

	public String[] getXLabels(Context context) {
		List<String> xLabels = new LinkedList<String>();

		// Pie labels are distinct and are kept only if that label has at least one parsed y value.
		// Computing those values also nulls empty entries in the stored list.
		if (graphType.equals("pie")){
			for (int i = 0; i < listAxisX.size(); i++){
				if (listAxisX.get(i) != null){
					String x = listAxisX.get(i).getAxisX();
					int nbrY = getYValuesForPie(x).length;
					if (x != null && !xLabels.contains(x) && nbrY > 0){
						xLabels.add(x);
					}
				}
			}

			// Drops the oldest labels so the newest ones remain. For example, 8 years keep the
			// last 6.
			while (xLabels.size() > MAX_X_TO_SHOW){
				xLabels.remove(0);
			}
		} else if (graphType.equals("meter")){
			String x;
			for (int i = 0; i < listAxisX.size(); i++){
				// Meter labels keep the first six non-null points, not the last six, formatted as
				// month and year.
				if (listAxisX.get(i) != null && xLabels.size() < MAX_X_TO_SHOW){
					x = listAxisX.get(i).getAxisXForInflation(context);
					xLabels.add(x);
				}
			}
		} else if (graphType.equals("bar2")){
			// Keeps the index of the last "Separator" entry. With no separator it stays 0, so the
			// first group is empty.
			int separator_position = 0;
			for (int i = 0; i < listAxisX.size(); i++){
				if (listAxisX.get(i) != null && listAxisX.get(i).getAxisX().equals("Separator"))
					separator_position = i;
			}

			int firstLenght = separator_position;
			int secondLenght = (listAxisX.size() - firstLenght) - 1;

			// Shows whichever side of the separator is at least as long, with ties going to the
			// first side. For example, 9 entries with the separator at index 4 give 4 and 4, so
			// the first group is used.
			if (firstLenght >= secondLenght){ // First group of countries appear
				for (int i = 0; i < separator_position; i++){
					if (listAxisX.get(i) != null){
						boolean nullData = true;
						// A label is kept only if some y array from getYValues holds a positive
						// value at the same index i.
						List<float []> yValues = getYValues();
						for (float[] y : yValues){
							if (i < y.length){
								if (y[i] > 0){
									nullData = false;
									break;
								}
							}
						}
						if (nullData == false){
							xLabels.add(listAxisX.get(i).getAxisX());
						}
					}
				}
			} else { // the second group of countries appear
				for (int i = separator_position+1; i < listAxisX.size(); i++){
					if (listAxisX.get(i) != null){
						boolean nullData = true;
						List<float []> yValues = getYValues();
						for (float[] y : yValues){
							if (i < y.length){
								if ( y[i] > 0){
									nullData = false;
									break;
								}
							}
						}
						if (nullData == false){
							xLabels.add(listAxisX.get(i).getAxisX());
						}
					}
				}
			}
		} else {
			for (int i = 0; i < listAxisX.size(); i++) {
				if (listAxisX.get(i) != null  && xLabels.size() < MAX_X_TO_SHOW)
					xLabels.add(listAxisX.get(i).getAxisX());
			}
		}

		return xLabels.toArray(new String[xLabels.size()]);
	}

	/**
	 * Returns two arrays: the first-attribute values before the "Separator" entry and the values
	 * after it. The second array is empty when there is no separator. Empty or "null" values count
	 * as 0, while other non-numeric text makes Float.parseFloat throw.
	 */
	public List<float[]> getYValues() {
		List<Float> values1 = new LinkedList<Float>();
		List<Float> values2 = new LinkedList<Float>();
		boolean separator = false;
		for (int i = 0; i < listAxisX.size(); i++) {
			AxisX x = listAxisX.get(i);
			if (x != null){
				if (x.getAxisX().equals("Separator")){
					separator = true;
				} else {
					List<Attribute> att = x.getListAttributes();
					if (att != null && att.size() > 0){
						String y = att.get(0).getAxisY().getValue().replace(",", ".").replace("%", "").replace(" ", "");

						float val = 0;
						if (!y.equals("") && !y.equals("null"))
							val = Float.parseFloat(y);
						if (!separator){
							values1.add(val);
						} else {
							values2.add(val);
						}
					}
				}
			}
		}

		int size = values1.size();
		// Each side keeps only its last six values. For example, 8 values before the separator
		// lose the first 2.
		for (int i=0; size > MAX_X_TO_SHOW; i++){
			values1.remove(0);
			size = values1.size();
		}

		size = values2.size();
		for (int i=0; size > MAX_X_TO_SHOW; i++){
			values2.remove(0);
			size = values2.size();
		}

		List<float[]> yvalues = new LinkedList<float[]>();
		float yvalues1[] = new float [values1.size()];
		float yvalues2[] = new float [values2.size()];

		for (int i = 0; i < values1.size(); i++) {
			yvalues1[i] = values1.get(i);
		}
		for (int i = 0; i < values2.size(); i++) {
			yvalues2[i] = values2.get(i);
		}

		yvalues.add(yvalues1);
		yvalues.add(yvalues2);

		return yvalues;
	}

	// for pie graph where the year and axisx are the same
	public float[] getYValuesForPie(String year) {
		List<Float> values = new LinkedList<Float>();
		for (int i = 0; i < listAxisX.size(); i++) {
			AxisX x = listAxisX.get(i);
			if (x != null){
				String axisXLabel = listAxisX.get(i).getAxisX();
				if (axisXLabel.equals(year)) {
					List<Attribute> att = x.getListAttributes();
					if (att != null && att.size() > 0){
						String y = att.get(0).getAxisY().getValue().replace(",", ".").replace("%", "").replace(" ", "");
						// Entries for this year with an empty or "null" value, or with no
						// attributes, are set to null in the stored list, so later label and value
						// lookups skip them.
						if (!y.equals("") && !y.equals("null"))
							values.add(Float.parseFloat(y));
						else
							listAxisX.set(i, null);
					} else {
						listAxisX.set(i, null);
					}
				}
			}
		}

		float yvalues[] = new float [values.size()];

		for (int i = 0; i < values.size(); i++) {
			yvalues[i] = values.get(i);
		}

		return yvalues;
	}

	/**
	 * Pie charts get an empty array. For other graph types, each non-null point with a value
	 * contributes, and points without one are nulled in the stored list.
	 */
	public float[] getYValues(int xPosition) {
		List<Float> yvalues = new LinkedList<Float>();
		if (!graphType.equals("pie"))
			for (int i = 0; i < listAxisX.size(); i++) {
				AxisX x = listAxisX.get(i);
				if (x != null){
					List<Attribute> att = x.getListAttributes();
					if (att != null && att.size() > 0){
						String y = att.get(0).getAxisY().getValue().replace(",", ".").replace("%", "").replace(" ", "");
						if (!y.equals("") && !y.equals("null"))
							yvalues.add(Float.parseFloat(y));
						else
							listAxisX.set(i, null);
					} else {
						listAxisX.set(i, null);
					}
				}
			}

		int size = yvalues.size();
		// Trimming also nulls slots 0, 1 and so on of the stored list, one slot per dropped value.
		// For example, 8 values null slots 0 and 1.
		for (int i=0; size > MAX_X_TO_SHOW; i++){
			yvalues.remove(0);
			listAxisX.set(i, null);
			size = yvalues.size();
		}

		float yval[] = new float[yvalues.size()];
		for (int i = 0; i < yvalues.size(); i++) {
			yval[i] = yvalues.get(i);
		}

		return yval;
	}

	public Map<String, String> getYValuesAsStrings(boolean acceptPercent) {
		// Entries follow list order. A repeated label keeps its first position but takes the later
		// value.
		Map<String, String> yvalues = new LinkedHashMap<String, String>();
		for (int i = 0; i < listAxisX.size(); i++) {
			AxisX axisX = listAxisX.get(i);
			
			if (axisX == null || axisX.getListAttributes() == null)
				continue;
			
			Attribute attr = axisX.getListAttributes().get(0);
			if (attr == null)
				continue;
			
			AxisY axisY = attr.getAxisY();
			int nbrDigit = 1;
			// Values are shown with one decimal and the indicator's unit, with no percent fallback
			// when the unit is empty.
			String y = axisY.getValueForShow(acceptPercent, false, nbrDigit, getValueUnit(false));
			yvalues.put(axisX.getAxisX(), y);
		}
		
		return yvalues;
	}

	public String getValueUnit(boolean useDefautlUnitIfEmpty) {
		// A null or empty unit yields "%" when the flag is set, and an empty string otherwise.
		String defaultUnit = useDefautlUnitIfEmpty ? "%" : "";
		
		if (unit == null || unit.equals(""))
			return defaultUnit;
		return unit;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setListAxisX(List<AxisX> listAxisX) {
		this.listAxisX = listAxisX;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
