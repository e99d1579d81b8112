/*
 * One x-axis point of a chart: its label, a country code, and the attribute list whose first entry
 * Indicator reads as the y value. The label can also be reformatted as a month and year.
 */
package org.dalrolia.app.models;

import android.content.Context;

import java.util.List;

import org.dalrolia.app.utils.Util;

public class AxisX {
    private String axisX;
    private String countryCode;
	private List<Attribute> listAttributes;
	
	public AxisX(String axisX, String countryCode) {
		super();
		this.axisX = axisX;
		this.countryCode = countryCode;
	}

	public String getAxisX() {
		return axisX;
	}

	public String getAxisXForInflation(Context context) {
		// labels longer than a year (yyyyMM) become "month name\nyear"
		String x = axisX;
		// Example: "201903" becomes the month name for "03", a line break, then "2019". Labels of
		// four characters or fewer pass through unchanged.
		if (x.length() > 4) {
			x = x.substring(0, 4);
			String month = axisX.substring(4, 6);
			x = Util.getMonthFullName(context, month)+"\n" + x;
		}
		return x;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public List<Attribute> getListAttributes() {
		return listAttributes;
	}

	public void setListAttributes(List<Attribute> listAttributes) {
		this.listAttributes = listAttributes;
	}
	
}
