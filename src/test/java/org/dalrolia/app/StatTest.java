/*
 * Exercises the statistics screen across languages and places: tabs, general information,
 * indicator pages and their year seek bar, chart figures, favorites, sharing, the compare popup,
 * the yearly table and changing country. Each test builds its screen through the inherited stat or
 * statController with a language code and a number; the tests show 2 gives the United Arab
 * Emirates and 1 the union-wide figures. The private helpers act as a user would and read the
 * layout. page walks the pager to a named indicator, drag sends seek bar events in a drag's order,
 * and countryBox and seriesShown read the compare popup.
 */
package org.dalrolia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.File;

import org.achartengine.GraphicalView;
import org.dalrolia.app.activities.StatActivity;
import org.dalrolia.app.activities.StatGridActivity;
import org.dalrolia.app.fragments.CompareFragment;
import org.dalrolia.app.fragments.GeneralInfoFragment;
import org.dalrolia.app.fragments.IndicatorsFragment;
import org.dalrolia.app.managers.Preferences;
import org.dalrolia.app.views.GaugeView;
import org.dalrolia.app.views.IndicatorView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class StatTest extends AppTest {

	/** Pages the indicators pager to the indicator with the given name and returns its page. */
	private static View page(StatActivity stat, String name) {
		ViewPager pager = stat.findViewById(R.id.indicators_pager);
		// Every attached child is checked, not only the current page, since a ViewPager also keeps
		// neighbouring pages as children. The false flag moves without a scroll animation. A name
		// found on no page ends in an AssertionError.
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			pager.setCurrentItem(i, false);
			idle();
			for (int c = 0; c < pager.getChildCount(); c++)
				if (text(pager.getChildAt(c), R.id.indicator_name).equals(name))
					return pager.getChildAt(c);
		}
		throw new AssertionError("no page " + name);
	}

	/** Drags a seek bar to the given progress as a user would. */
	private static void drag(SeekBar bar, int progress) {
		// setProgress alone reports the change with fromUser false, so the user's change and the
		// end of the touch are sent by hand in the order a real drag produces them.
		bar.setProgress(progress);
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		idle();
	}

	/** How many series the compare popup's chart holds. */
	private static int seriesShown(View compare) {
		// Reads the chart container's first child as a GraphicalView and counts its series
		// renderers, one per charted country. A gauge group in that slot would fail the cast.
		return ((GraphicalView) ((ViewGroup) compare.findViewById(R.id.compare_chart_container)).getChildAt(0)).getRenderer().getSeriesRendererCount();
	}

	/** The compare popup's check box for the named country. */
	private static CheckBox countryBox(View compare, String name) {
		// Goes from the country's text up two parents to its row and takes the row's first child.
		// This holds only while the check box is first in each row, two levels above the name.
		return (CheckBox) ((ViewGroup) withText(compare, name).getParent().getParent()).getChildAt(0);
	}

	private static Fragment current(StatActivity stat, String tag) {
		// "currentFragment" tags the tab's content and "popupFragment" the popup. A tag with no
		// fragment added gives null.
		return stat.getSupportFragmentManager().findFragmentByTag(tag);
	}

	@Test
	public void tabsFollowTheLanguage() {
		StatActivity stat = stat("en", 2);
		RadioGroup tabs = stat.findViewById(R.id.stat_categories);
		assertEquals("General Information", ((RadioButton) tabs.getChildAt(0)).getText().toString());
		assertTrue(((RadioButton) tabs.getChildAt(0)).isChecked());
		assertTrue(current(stat, "currentFragment") instanceof GeneralInfoFragment);
		// The table button is hidden on General Information and appears once an indicators tab is
		// chosen.
		assertEquals(View.GONE, stat.findViewById(R.id.stat_grid).getVisibility());

		tab(stat, "Population");
		assertTrue(current(stat, "currentFragment") instanceof IndicatorsFragment);
		assertEquals(View.VISIBLE, stat.findViewById(R.id.stat_grid).getVisibility());
		assertEquals(View.VISIBLE, stat.findViewById(R.id.stat_favorite).getVisibility());
		tab(stat, "Economy");
		assertNotNull(page(stat, "GDP"));

		// In Arabic the tabs run right to left. General Information moves from first to fourth and
		// stays checked, and the tab strip aligns to the parent's right.
		stat = stat("ar", 2);
		tabs = stat.findViewById(R.id.stat_categories);
		assertEquals("التجارة", ((RadioButton) tabs.getChildAt(0)).getText().toString());
		assertEquals("معلومات عامة", ((RadioButton) tabs.getChildAt(3)).getText().toString());
		assertTrue(((RadioButton) tabs.getChildAt(3)).isChecked());
		RelativeLayout.LayoutParams strip = (RelativeLayout.LayoutParams) stat.findViewById(R.id.stat_tabs_scroller).getLayoutParams();
		// getRules holds RelativeLayout.TRUE for a rule that is set, and 0 otherwise.
		assertEquals(RelativeLayout.TRUE, strip.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
	}

	@Test
	public void generalInformationOfACountryAndOfTheUnion() {
		StatActivity stat = stat("en", 2);
		assertNotNull(((ImageView) stat.findViewById(R.id.gi_flag)).getDrawable());
		assertEquals("United Arab Emirates", text(stat, R.id.gi_title));
		assertEquals("Abu Dhabi", text(stat, R.id.gi_capital));
		assertEquals("71,024 km\u00B2", text(stat, R.id.gi_area));
		assertEquals("UAE Dirham", text(stat, R.id.gi_currency));
		assertEquals("9.2 Million (2015)", text(stat, R.id.gi_total_population_value));
		assertEquals("61.5 Billion US$ (2015)", text(stat, R.id.gi_trade_balance_value));
		assertEquals("2.50% (June 2014)", text(stat, R.id.gi_inflation_value));

		// Number 1 gives union totals. Figures show without a year, and the capital and trade
		// balance rows are hidden through their parent rows.
		stat = stat("en", 1);
		assertEquals("51.2 Million", text(stat, R.id.gi_total_population_value));
		assertEquals("1,640.2 Billion US$", text(stat, R.id.gi_gdp_value));
		assertEquals("25,300 Thousand", text(stat, R.id.gi_labor_force_value));
		assertEquals(View.GONE, ((View) stat.findViewById(R.id.gi_capital).getParent()).getVisibility());
		assertEquals(View.GONE, ((View) stat.findViewById(R.id.gi_trade_balance_value).getParent()).getVisibility());

		stat = stat("ar", 2);
		// In Arabic the month name is translated while the figure keeps its digits and percent
		// format.
		assertEquals("2.50% (يونيو 2014)", text(stat, R.id.gi_inflation_value));
	}

	@Test
	public void indicatorPagesAndTheSeekBarChooseTheYear() {
		StatActivity stat = stat("en", 2);
		tab(stat, "Population");
		ViewPager pager = stat.findViewById(R.id.indicators_pager);
		RadioGroup dots = stat.findViewById(R.id.indicators_dots);
		// The Population tab holds four indicators, with one dot per page and the first dot
		// checked.
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(4, dots.getChildCount());
		assertTrue(((RadioButton) dots.getChildAt(0)).isChecked());

		View population = page(stat, "Population");
		assertEquals("9.2", text(population, R.id.indicator_value));
		assertEquals("Million", text(population, R.id.indicator_value_unit));
		assertEquals("2.2% \u25b2", text(population, R.id.indicator_variation));
		// Dragging to 0 selects the first year: 6.9 Million with an 11.3% rise.
		drag((SeekBar) population.findViewById(R.id.indicator_seekbar), 0);
		assertEquals("6.9", text(population, R.id.indicator_value));
		assertEquals("11.3% \u25b2", text(population, R.id.indicator_variation));
		// The seek bar's listener is the IndicatorView itself, so onChartClick is reached through
		// it to act as a tap on chart point 5.
		SeekBar bar = population.findViewById(R.id.indicator_seekbar);
		((IndicatorView) shadowOf(bar).getOnSeekBarChangeListener()).onChartClick(5);
		assertEquals("9.2", text(population, R.id.indicator_value));
		// Point 5 brings back 9.2 and moves the bar past five sixths of its range. With a max of
		// 60, that means progress above 50 in integer arithmetic.
		assertTrue(bar.getProgress() > bar.getMax() * 5 / 6);
		pager.setCurrentItem(2, false);
		assertTrue(((RadioButton) dots.getChildAt(2)).isChecked());

		// In Arabic the pages are reversed: the pager opens on index 3, and Population, the first
		// page in English, is the pager's last child.
		stat = stat("ar", 2);
		tab(stat, "السكان");
		pager = stat.findViewById(R.id.indicators_pager);
		assertEquals(3, pager.getCurrentItem());
		assertEquals("السكان", text(pager.getChildAt(pager.getChildCount() - 1), R.id.indicator_name));
	}

	@Test
	public void eachChartTypeShowsItsFigures() {
		StatActivity stat = stat("en", 2);
		tab(stat, "Population");
		View growth = page(stat, "Population growth");
		assertEquals("2.6% \u25b2", text(growth, R.id.indicator_value));
		drag((SeekBar) growth.findViewById(R.id.indicator_seekbar), 0);
		assertEquals("2.5%", text(growth, R.id.indicator_value));

		tab(stat, "Economy");
		View inflation = page(stat, "Inflation");
		assertEquals("2.50%", text(inflation, R.id.indicator_value));
		assertNotNull(withText(inflation, "January\n2014"));
		// The needle angle is the value times 99.8, divided by 10, plus 308.8. For 2.5 that is
		// 24.95 + 308.8 = 333.75, checked to within 0.01.
		assertEquals(2.5f * 99.8f / 10 + 308.8f, ((GaugeView) inflation.findViewById(R.id.gauge_view)).angle_of_deviation, 0.01);

		tab(stat, "Commerce");
		View trade = page(stat, "Trade");
		// Each side carries its label on a first line. The main value is their sum: 333.4 + 271.9
		// = 605.3.
		assertEquals("Exports\n333.4", text(trade, R.id.indicator_value_exports));
		assertEquals("Imports\n271.9", text(trade, R.id.indicator_value_imports));
		assertEquals("605.3", text(trade, R.id.indicator_value));

		// For the union, the Population by country pie shows 1.4 with the Kingdom of Bahrain in
		// the field that holds the variation on other pages. Its compare button is collapsed to
		// zero width.
		stat = stat("en", 1);
		tab(stat, "Population");
		View pie = page(stat, "Population by country");
		assertEquals("1.4", text(pie, R.id.indicator_value));
		assertEquals("Kingdom of Bahrain", text(pie, R.id.indicator_variation));
		assertEquals(0, pie.findViewById(R.id.indicator_compare).getLayoutParams().width);
	}

	@Test
	public void favoritesShowOnlyStarredIndicators() {
		StatActivity stat = stat("en", 2);
		tab(stat, "Population");
		CheckBox star = page(stat, "Labor Force").findViewById(R.id.indicator_favorite);
		star.performClick();
		// The star's tag is the key stored among the favorites in Preferences.
		assertTrue(Preferences.isInFavorites(star.getTag().toString()));

		// The favorite button narrows the pager to the starred indicator alone.
		stat.findViewById(R.id.stat_favorite).performClick();
		idle();
		ViewPager pager = stat.findViewById(R.id.indicators_pager);
		assertEquals(1, pager.getAdapter().getCount());
		assertEquals("Labor Force", text(pager.getChildAt(0), R.id.indicator_name));

		tab(stat, "Economy");
		// Under Economy no indicator is starred, so with favorites on the flipper shows its fourth
		// child.
		assertEquals(3, ((ViewFlipper) stat.findViewById(R.id.indicators_flipper)).getDisplayedChild());
	}

	@Test
	public void shareSendsTheFiguresAndAnImage() {
		// The controller is kept so the activity can be destroyed at the end, which must delete
		// the shared image file.
		ActivityController<StatActivity> controller = statController("en", 2);
		StatActivity stat = controller.get();
		tab(stat, "Population");
		page(stat, "Population").findViewById(R.id.indicator_share).performClick();

		Intent send = shadowOf(stat).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The subject joins indicator, country and year with " - ".
		assertEquals("Population - United Arab Emirates - 2015", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Indicator value : 9.2 Million"));
		// The stream extra is a Uri whose path names a file that must be non-empty.
		File image = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertTrue(image.length() > 0);

		controller.destroy();
		assertFalse(image.exists());
	}

	@Test
	public void compareAddsAndRemovesCountries() {
		StatActivity stat = stat("en", 2);
		tab(stat, "Population");
		page(stat, "Population").findViewById(R.id.indicator_compare).performClick();
		idle();
		Fragment popup = current(stat, "popupFragment");
		assertTrue(popup instanceof CompareFragment);
		View compare = popup.getView();
		CheckBox uae = countryBox(compare, "United Arab Emirates");
		CheckBox ksa = countryBox(compare, "Kingdom of Saudi Arabia");
		// Opened from the UAE page, the UAE is checked and is the only series, and no entry reads
		// GCC.
		assertTrue(uae.isChecked());
		assertNull(withText(compare, "GCC"));
		assertEquals(1, seriesShown(compare));

		ksa.performClick();
		idle();
		assertEquals(2, seriesShown(compare));
		// Adding Saudi Arabia adds a second series and shows 31.0 among the figures.
		assertNotNull(withText(compare, "31.0"));
		// Oman has no population figures; checked, it stays blank when the year moves.
		countryBox(compare, "Sultanate of Oman").performClick();
		idle();

		drag((SeekBar) compare.findViewById(R.id.compare_seekbar), 0);
		// At the first year both countries with figures are listed: 27.1 and 6.9, the UAE's
		// first-year value as seen on its own page.
		assertNotNull(withText(compare, "27.1"));
		assertNotNull(withText(compare, "6.9"));

		ksa.performClick();
		idle();
		// Oman was checked but added no series, so unchecking Saudi Arabia leaves one.
		assertEquals(1, seriesShown(compare));

		// Checked and unchecked again before its load ends, a country is not added.
		beforeLoadsEnd(() -> {
			ksa.performClick();
			ksa.performClick();
		});
		assertEquals(1, seriesShown(compare));

		compare.findViewById(R.id.compare_close).performClick();
		idle();
		// Closing removes the popup fragment, so its tag finds nothing.
		assertNull(current(stat, "popupFragment"));
	}

	@Test
	public void compareShowsMetersAsGauges() {
		StatActivity stat = stat("en", 2);
		tab(stat, "Economy");
		page(stat, "Inflation").findViewById(R.id.indicator_compare).performClick();
		idle();
		View compare = current(stat, "popupFragment").getView();
		countryBox(compare, "Kingdom of Saudi Arabia").performClick();
		idle();
		ViewGroup gauges = compare.findViewById(R.id.compare_chart_container);
		// Inflation is a gauge indicator, so compare puts one gauge per checked country inside a
		// group in the chart container instead of a GraphicalView.
		assertEquals(2, ((ViewGroup) gauges.getChildAt(0)).getChildCount());
		assertNotNull(withText(gauges, "Kingdom of Saudi Arabia"));
	}

	@Test
	public void tableListsYearlyIndicators() {
		StatActivity stat = stat("en", 2);
		tab(stat, "Population");
		stat.findViewById(R.id.stat_grid).performClick();
		Intent intent = shadowOf(stat).getNextStartedActivity();
		// The table is opened with the tab's category in the extra categoryId: 2 for Population.
		assertEquals(2, intent.getIntExtra("categoryId", 0));

		StatGridActivity grid = Robolectric.buildActivity(StatGridActivity.class, intent).setup().get();
		idle();
		ViewGroup header = grid.findViewById(R.id.grid_header);
		// There are eight cells: the name, Unit and six years. In Arabic the order is reversed, so
		// 2015 is first, Unit is at index 6 and the name at 7.
		assertEquals(8, header.getChildCount());
		assertEquals("Unit", ((TextView) header.getChildAt(1)).getText().toString());
		ViewGroup rows = grid.findViewById(R.id.grid_layout);
		// There is one row per indicator of the tab, four as on the pager.
		assertEquals(4, rows.getChildCount());
		assertNotNull(withText(rows.getChildAt(0), "Population"));
		assertNotNull(withText(rows.getChildAt(0), "9.2"));

		((ViewGroup) header.getParent()).getChildAt(0).performClick();
		// The header's first sibling, clicked above, acts as a back button and finishes the table.
		assertTrue(grid.isFinishing());

		stat = stat("ar", 2);
		tab(stat, "السكان");
		stat.findViewById(R.id.stat_grid).performClick();
		grid = Robolectric.buildActivity(StatGridActivity.class, shadowOf(stat).getNextStartedActivity()).setup().get();
		idle();
		header = grid.findViewById(R.id.grid_header);
		assertEquals("2015", ((TextView) header.getChildAt(0)).getText().toString());
		assertEquals("Unit", ((TextView) header.getChildAt(6)).getText().toString());
		rows = grid.findViewById(R.id.grid_layout);
		assertEquals("السكان", ((TextView) ((ViewGroup) rows.getChildAt(0)).getChildAt(7)).getText().toString());
	}

	@Test
	public void anotherCountryUpdatesThePage() {
		StatActivity stat = stat("en", 2);
		// The country button opens a dialog of countries. Picking one by its text updates the
		// title and the general information.
		stat.findViewById(R.id.stat_country).performClick();
		idle();
		withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Kingdom of Saudi Arabia").performClick();
		idle();
		assertEquals("Kingdom of Saudi Arabia", text(stat, R.id.stat_country));
		assertEquals("Riyadh", text(stat, R.id.gi_capital));

		tab(stat, "Population");
		stat.findViewById(R.id.stat_country).performClick();
		withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "United Arab Emirates").performClick();
		idle();
		// On an indicators tab the pages reload for the chosen country too: back on the UAE,
		// Population reads 9.2.
		assertEquals("9.2", text(page(stat, "Population"), R.id.indicator_value));
	}
}
