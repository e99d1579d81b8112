/*
 * Checks the model and utility rules the screens rely on, without the database: which chart points
 * and labels Indicator keeps for each graph type, how AxisY formats values, growth arrows and
 * variations, Util's number, month and country lookups, and the favorites list in Preferences. x
 * builds a point with one value, indicator wraps points in an Indicator with unit Million, and
 * color reads the first foreground color span of a text.
 */
package org.dalrolia.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dalrolia.app.managers.Preferences;
import org.dalrolia.app.models.Attribute;
import org.dalrolia.app.models.AxisX;
import org.dalrolia.app.models.AxisY;
import org.dalrolia.app.models.Indicator;
import org.dalrolia.app.utils.Util;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules the screens rest on: chart labels and values, value texts, number formats, favorites. */
public class RulesTest extends AppTest {

	private static AxisX x(String label, String country, String value) {
		AxisX x = new AxisX(label, country);
		x.setListAttributes(Arrays.asList(new Attribute(new AxisY(value, ""))));
		return x;
	}

	private static Indicator indicator(String graphType, AxisX... points) {
		Indicator indicator = new Indicator(1, "T", graphType, 2, "Million");
		indicator.setListAxisX(new ArrayList<AxisX>(Arrays.asList(points)));
		return indicator;
	}

	private static int color(Spannable text) {
		return text.getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor();
	}

	@Test
	public void barsKeepTheLastSixPointsWithValues() {
		List<AxisX> points = new ArrayList<AxisX>();
		for (int year = 2008; year <= 2015; year++)
			points.add(x(String.valueOf(year), "", year == 2014 ? "" : (year - 2000) + ",5"));
		Indicator bar = indicator("bar", points.toArray(new AxisX[0]));

		// The empty 2014 point is dropped, and of the seven left only the last six are kept, so
		// 2008 goes too; the commas read as decimal points.
		assertArrayEquals(new float[] { 9.5f, 10.5f, 11.5f, 12.5f, 13.5f, 15.5f }, bar.getYValues(0), 0f);
		assertArrayEquals(new String[] { "2009", "2010", "2011", "2012", "2013", "2015" }, bar.getXLabels(null));
		// The indicator's own list is trimmed too, and now starts at 2009.
		assertEquals("2009", bar.getListAxisX().get(0).getAxisX());
		// With an empty unit, getValueUnit(true) gives "%".
		assertEquals("%", new Indicator(1, "T", "bar", 2, "").getValueUnit(true));
	}

	@Test
	public void pieMeterAndBar2Labels() {
		Context context = RuntimeEnvironment.getApplication();
		Indicator pie = indicator("pie", x("2014", "uae", "1"), x("2014", "ksa", "null"), x("2015", "uae", "2"), x("2015", "ksa", "3"));
		// Pie labels are the distinct years, each listed once.
		assertArrayEquals(new String[] { "2014", "2015" }, pie.getXLabels(context));
		assertArrayEquals(new float[] { 2f, 3f }, pie.getYValuesForPie("2015"), 0f);
		// The "null" value of 2014 is dropped, leaving one point for that year.
		assertEquals(1, pie.getListAxisXForPie("2014").size());

		Indicator meter = indicator("meter", x("201401", "", "2%"), x("2014", "", "3%"));
		// A month code such as 201401 becomes the month name, a line break and the year; a plain
		// year stays as it is.
		assertArrayEquals(new String[] { "January\n2014", "2014" }, meter.getXLabels(context));

		// A "Separator" point splits the bar2 points into two series; both series keep their 2015
		// value of 0, but only the 2014 label is returned.
		Indicator trade = indicator("bar2", x("2014", "", "5"), x("2015", "", "0"), new AxisX("Separator", ""), x("2014", "", "4"), x("2015", "", "0"));
		List<float[]> values = trade.getYValues();
		assertArrayEquals(new float[] { 5f, 0f }, values.get(0), 0f);
		assertArrayEquals(new float[] { 4f, 0f }, values.get(1), 0f);
		assertArrayEquals(new String[] { "2014" }, trade.getXLabels(context));
	}

	@Test
	public void valueGrowthAndVariationTexts() {
		// The "%" and the space are stripped, the comma reads as a decimal point and thousands are
		// grouped; with the first flag true the "%" comes back.
		assertEquals("1,234.5%", new AxisY("1234,5 %", "").getValueForShow(true, false, 1, ""));
		assertEquals("1,234.5", new AxisY("1234,5 %", "").getValueForShow(false, false, 1, ""));
		// Here the unit "%" is appended and the value shows with two digits.
		assertEquals("2.50%", new AxisY("2.5", "").getValueForShow(false, true, 2, "%"));
		// Text that is not a number gives an empty string.
		assertEquals("", new AxisY("n/a", "").getValueForShow(true, false, 1, ""));

		// 2.4 is below the reference 2.5, so it gets a down arrow in red; 2.6 is above it and gets
		// green.
		Spannable down = new AxisY("2.4%", "").getValueForGrowth(2.5f, "%");
		assertEquals("2.4% \u25bc", down.toString());
		assertEquals(Color.parseColor("#df0020"), color(down));
		assertEquals(Color.parseColor("#009e3c"), color(new AxisY("2.6", "").getValueForGrowth(2.5f, "")));

		// "-3,25" reads as -3.25 and shows as -3.2% with a down arrow in red; "0" counts as a
		// rise, and "null" gives empty text.
		Spannable fall = new AxisY("1", "-3,25").getVariation(true);
		assertEquals("-3.2% \u25bc", fall.toString());
		assertEquals(Color.parseColor("#df0020"), color(fall));
		assertEquals("0.0 \u25b2", new AxisY("1", "0").getVariation(false).toString());
		assertEquals("", new AxisY("1", "null").getVariation(false).toString());
	}

	@Test
	public void numberFormatsMonthsAndCountries() {
		// The digits shown depend on the unit as well as the count passed: Million with 1 gives
		// one decimal, US$ with 2 gives three, and inhabitants gives none.
		assertEquals("1,234,567.0", Util.getFormattedValue(1234567, 1, "Million"));
		assertEquals("-12,345.678", Util.getFormattedValue(-12345.678, 2, "US$"));
		assertEquals("25,300", Util.getFormattedValue(25300, 1, "inhabitants"));
		// 2.45 rounded to one digit gives 2.5.
		assertEquals(2.5, Util.nbrDigitAfterDot(2.45, 1), 0);

		Context context = RuntimeEnvironment.getApplication();
		// A number code and an abbreviation both map to the full month name, and "00" gives "?".
		assertEquals("March", Util.getMonthFullName(context, "03"));
		assertEquals("September", Util.getMonthFullName(context, "Sept"));
		assertEquals("?", Util.getMonthFullName(context, "00"));
		assertEquals("11", Util.getMonthNum("Nov"));
		// Text that is not a month comes back unchanged.
		assertEquals("2014", Util.getMonthNum("2014"));

		// Lookups accept an English name, an Arabic name or a short code.
		assertEquals(1, Util.getCountryId("GCC"));
		assertEquals(4, Util.getCountryId("المملكة العربية السعودية"));
		assertEquals(7, Util.getCountryId("ku"));
		assertEquals(R.color.gcc_blue, Util.getCountryColor("State of Kuwait"));
		assertEquals("State of Qatar", Util.getCountryName(context, "en", "qa"));
	}

	@Test
	public void favoritesAddAndRemoveByKey() {
		Preferences.addToFavorites("12");
		Preferences.addToFavorites("3");
		Preferences.addToFavorites("12");
		// Adding "12" twice keeps one entry; keys are stored in insertion order, each followed by
		// a comma.
		assertEquals("12,3,", Preferences.getSPreference("favorites"));
		// Whole keys are matched, so "1" is not found even though "12" begins with it.
		assertFalse(Preferences.isInFavorites("1"));

		Preferences.removeFromFavorites("12");
		assertTrue(Preferences.isInFavorites("3"));
		assertFalse(Preferences.isInFavorites("12"));
	}
}
