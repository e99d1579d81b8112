/*
 * Turns a raw y value or variation string into display text. Commas become dots, percent signs and
 * spaces are stripped, and the number is rounded and formatted through Util. Growth and variation
 * text also get a colored up or down arrow. Parsing failures are swallowed and fall back to empty
 * or raw text.
 */
package org.dalrolia.app.models;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import org.dalrolia.app.utils.Util;

public class AxisY {
	private String value;
	private String variation;

	public AxisY(String value, String variation) {
		this.value = value;
		this.variation = variation;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Example: "12,5 %" parses as 12.5. The percent sign is put back when the raw value had one
	 * and usePercentUnit is set, or whenever forcePercent is set. Any failure returns an empty
	 * string.
	 */
	public String getValueForShow(boolean usePercentUnit, boolean forcePercent, int nbrDigAfterDot, String indicatorValueUnit) {
		String returnedValue = "";
		try {
			String v = value.replace(",", ".").replace("%", "").replace(" ", "");
			double ul = Double.parseDouble(v);
			ul = Util.nbrDigitAfterDot(ul, nbrDigAfterDot);

			returnedValue = Util.getFormattedValue(ul, nbrDigAfterDot, indicatorValueUnit);
			if ((value.contains("%") && usePercentUnit) || forcePercent)
				returnedValue += "%";
		} catch (Exception e) {}

		return returnedValue;
	}

	public Spannable getValueForGrowth(float previousV, String indicatorValueUnit) {
		String returnedValue = "";
		try {
			String v = value;
			v = v.replace(",", ".").replace("%", "").replace(" ", "");
			float ul = Float.parseFloat(v);

			returnedValue = Util.getFormattedValue(Util.nbrDigitAfterDot(ul, 1), 1, indicatorValueUnit);
			if (value.contains("%"))
				returnedValue += "%";
			// A value equal to previousV counts as growth and gets the up arrow. Only the arrow,
			// which is the last character, is colored.
			returnedValue += (ul < previousV) ? " \u25bc" : " \u25b2";

			Spannable sb = new SpannableString(returnedValue);
				sb.setSpan(new ForegroundColorSpan((ul < previousV) ? Color.parseColor("#df0020") : Color.parseColor("#009e3c")),
				returnedValue.length()-1, returnedValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				return sb;
		} catch (Exception e) {}

		return new SpannableString(returnedValue);
	}

	public Spannable getVariation(boolean forcePercent) {
		Spannable sb;
		try {
			String v = variation.replace(",", ".").replace("%", "").replace(" ", "");
			float var = Float.parseFloat(v);
			String signe = var < 0 ? " \u25bc" : " \u25b2";
			v = Util.getFormattedValue(Util.nbrDigitAfterDot(var, 1), 1, "");
			if (variation.contains("%") || forcePercent)
				v += "%";
			v += signe;
			
			sb = new SpannableString(v);
			sb.setSpan(new ForegroundColorSpan((var < 0) ? Color.parseColor("#df0020") : Color.parseColor("#009e3c")),
							0, v.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
		} catch (Exception e) {
			// Unparseable text is shown unchanged, except the literal "null", which becomes empty.
			variation = variation.equals("null") ? "" : variation;
			sb = new SpannableString(variation);
		}
		
		return sb;
	}
}
