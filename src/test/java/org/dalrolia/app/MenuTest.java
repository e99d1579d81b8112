/*
 * Exercises StatActivity's side menu and what it opens: publications by year with PDF download,
 * the union's single year tab, the about and contact popups, the language switch restart, and the
 * order in which Back unwinds. Each test builds the screen with stat(lang, countryId), opens the
 * menu through onClickMenu(null) and picks items by their shown text. Popups are found under the
 * fragment tag "popupFragment" and the main content under "currentFragment".
 */
package org.dalrolia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

import java.io.File;

import org.dalrolia.app.activities.HomeActivity;
import org.dalrolia.app.activities.StatActivity;
import org.dalrolia.app.fragments.AboutFragment;
import org.dalrolia.app.fragments.ContactFragment;
import org.dalrolia.app.fragments.GeneralInfoFragment;
import org.dalrolia.app.fragments.PublicationFragment;
import org.dalrolia.app.managers.Preferences;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Publications, the sliding menu, about, contact, the language switch and Back. */
public class MenuTest extends AppTest {

	/** The menu's root: the language row's parent. */
	private static View menu(StatActivity stat) {
		// Two getParent steps up from the English language button reach the menu's root, so this
		// relies on how deeply that button is nested in the layout.
		return (View) stat.findViewById(R.id.menu_lang_en).getParent().getParent();
	}

	/**
	 * withText skips hidden views and returns null, so the menu must be open first, or
	 * performClick throws.
	 */
	private static void menuItem(StatActivity stat, int text) {
		withText(menu(stat), stat.getString(text)).performClick();
		idle();
	}

	/**
	 * Returns null when no popup is attached, which is how tests check that a close removed it.
	 */
	private static View popup(StatActivity stat) {
		android.support.v4.app.Fragment popup = stat.getSupportFragmentManager().findFragmentByTag("popupFragment");
		return popup == null ? null : popup.getView();
	}

	/**
	 * Searches only the pages the ViewPager has created as children, and fails the test when none
	 * has that title.
	 */
	private static View publication(StatActivity stat, String title) {
		ViewPager pager = stat.findViewById(R.id.pub_pager);
		for (int c = 0; c < pager.getChildCount(); c++)
			if (text(pager.getChildAt(c), R.id.pub_title).equals(title))
				return pager.getChildAt(c);
		throw new AssertionError("no publication " + title);
	}

	@Test
	public void publicationsByYearDownloadAndOpenTheirPdf() {
		StatActivity stat = stat("en", 2);
		stat.onClickMenu(null);
		menuItem(stat, R.string.menu_publications);
		RadioGroup years = stat.findViewById(R.id.stat_categories);
		assertEquals("2015", ((RadioButton) years.getChildAt(0)).getText().toString());
		// The first year tab is checked on opening, and its two publications fill the pager.
		assertTrue(((RadioButton) years.getChildAt(0)).isChecked());
		assertEquals(2, ((ViewPager) stat.findViewById(R.id.pub_pager)).getAdapter().getCount());
		View yearbook = publication(stat, "Statistical Yearbook 2015");
		assertNotNull(((ImageView) yearbook.findViewById(R.id.pub_preview)).getDrawable());

		// Tapping the preview downloads the PDF from the server and opens it with an ACTION_VIEW
		// intent of type application/pdf; the file must exist and be non-empty.
		yearbook.findViewById(R.id.pub_preview).performClick();
		idle();
		Intent viewer = shadowOf(stat).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("application/pdf", viewer.getType());
		assertTrue(new File(viewer.getData().getPath()).getName().equals("101_1.pdf"));
		assertTrue(new File(viewer.getData().getPath()).length() > 0);

		// With checkActivities(true), startActivity fails when no activity resolves the intent, so
		// the next tap reaches the no-PDF-reader toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		yearbook.findViewById(R.id.pub_btns_container).performClick();
		assertEquals(stat.getString(R.string.pub_no_pdf_reader), ShadowToast.getTextOfLatestToast());

		// With the server down, opening the 2014 publication, not downloaded before, shows the
		// no-internet toast.
		DataServer.down();
		years.getChildAt(1).performClick();
		idle();
		publication(stat, "Statistical Yearbook 2014").findViewById(R.id.pub_preview).performClick();
		idle();
		assertEquals(stat.getString(R.string.pub_no_internet), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theUnionHasOneTabForAllYears() {
		StatActivity stat = stat("ar", 1);
		stat.onClickMenu(null);
		menuItem(stat, R.string.menu_publications);
		RadioGroup years = stat.findViewById(R.id.stat_categories);
		// Country 1's two year ids are both labelled 2015, and they share one tab.
		assertEquals(1, years.getChildCount());
		assertEquals("2015", ((RadioButton) years.getChildAt(0)).getText().toString());
		assertEquals(2, ((ViewPager) stat.findViewById(R.id.pub_pager)).getAdapter().getCount());

		// A second tap while the first load waits still loads all the years.
		beforeLoadsEnd(() -> {
			years.getChildAt(0).performClick();
			years.getChildAt(0).performClick();
		});
		// After both held loads end, the flipper shows child 1 with both publications in the
		// pager.
		assertEquals(1, ((ViewFlipper) stat.findViewById(R.id.pub_flipper)).getDisplayedChild());
		assertEquals(2, ((ViewPager) stat.findViewById(R.id.pub_pager)).getAdapter().getCount());

		stat = stat("en", 3);
		stat.onClickMenu(null);
		menuItem(stat, R.string.menu_publications);
		// For country 3 the flipper ends on child 2 instead of the pager.
		assertEquals(2, ((ViewFlipper) stat.findViewById(R.id.pub_flipper)).getDisplayedChild());
	}

	@Test
	public void menuOpensOnTheReadingSideAndItsItemsWork() {
		StatActivity stat = stat("ar", 2);
		View menu = menu(stat);
		assertEquals(View.GONE, menu.getVisibility());
		((ViewGroup) stat.findViewById(R.id.stat_action_bar)).getChildAt(0).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
		// In Arabic the menu is placed on the right.
		assertEquals(Gravity.RIGHT, ((FrameLayout.LayoutParams) menu.getLayoutParams()).gravity);
		// Compared as doubles with a tolerance of 1.
		assertEquals(256, menu.getLayoutParams().width, 1);

		menuItem(stat, R.string.menu_publications);
		// Choosing an item hides the menu, so it is reopened before each next item.
		assertEquals(View.GONE, menu.getVisibility());
		stat.onClickMenu(null);
		menuItem(stat, R.string.menu_indicators);
		assertTrue(stat.getSupportFragmentManager().findFragmentByTag("currentFragment") instanceof GeneralInfoFragment);

		stat.onClickMenu(null);
		menuItem(stat, R.string.menu_twitter);
		Intent link = shadowOf(stat).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("https://twitter.com/statcenter", link.getDataString());

		// The link item leaves the menu open, so Home is tapped without reopening it; otherwise
		// withText would find nothing.
		menuItem(stat, R.string.menu_home);
		Intent home = shadowOf(stat).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(home.getBooleanExtra("fromStatActivity", false));

		stat = stat("en", 2);
		// In English the menu is placed on the left.
		assertEquals(Gravity.LEFT, ((FrameLayout.LayoutParams) menu(stat).getLayoutParams()).gravity);
	}

	@Test
	public void aboutPagesThroughTheMembers() {
		StatActivity stat = stat("en", 2);
		stat.onClickMenu(null);
		menuItem(stat, R.string.menu_about);
		assertEquals(View.GONE, menu(stat).getVisibility());
		View about = popup(stat);
		assertTrue(stat.getSupportFragmentManager().findFragmentByTag("popupFragment") instanceof AboutFragment);
		ViewPager pager = about.findViewById(R.id.about_pager);
		RadioGroup dots = about.findViewById(R.id.about_pager_dots);
		assertEquals(3, pager.getAdapter().getCount());
		// The height is positive only after AboutFragment sizes the pager from its first page.
		assertTrue(pager.getLayoutParams().height > 0);
		assertTrue(((RadioButton) dots.getChildAt(0)).isChecked());
		// On the first page the left arrow is hidden; two taps on the right arrow reach page 2,
		// the last, where the right arrow hides instead.
		assertEquals(View.GONE, about.findViewById(R.id.member_arrow_left).getVisibility());
		assertNotNull(withText(about, "Director General"));

		about.findViewById(R.id.member_arrow_right).performClick();
		about.findViewById(R.id.member_arrow_right).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertTrue(((RadioButton) dots.getChildAt(2)).isChecked());
		assertEquals(View.GONE, about.findViewById(R.id.member_arrow_right).getVisibility());
		assertEquals(View.VISIBLE, about.findViewById(R.id.member_arrow_left).getVisibility());

		about.findViewById(R.id.about_close).performClick();
		idle();
		assertNull(popup(stat));
	}

	@Test
	public void contactOpensMailPhoneAndMap() {
		StatActivity stat = stat("en", 2);
		stat.onClickMenu(null);
		menuItem(stat, R.string.menu_contact);
		View contact = popup(stat);
		assertTrue(stat.getSupportFragmentManager().findFragmentByTag("popupFragment") instanceof ContactFragment);

		contact.findViewById(R.id.contact_email).performClick();
		assertEquals("mailto:info@statcenter.example", shadowOf(stat).getNextStartedActivity().getDataString());
		contact.findViewById(R.id.contact_phone).performClick();
		assertEquals(Intent.ACTION_DIAL, shadowOf(stat).getNextStartedActivity().getAction());
		contact.findViewById(R.id.contact_map).performClick();
		assertTrue(shadowOf(stat).getNextStartedActivity().getDataString().startsWith("geo:"));

		contact.findViewById(R.id.contact_close).performClick();
		idle();
		assertNull(popup(stat));
	}

	@Test
	public void languageSwitchKeepsCountryCategoryAndSection() {
		// The Economy tab of country 4 has category id 3, which the restart must carry.
		StatActivity stat = stat("en", 4);
		tab(stat, "Economy");
		stat.onClickMenu(null);
		stat.findViewById(R.id.menu_lang_ar).performClick();
		assertEquals("ar", Preferences.getLang());
		Intent restart = shadowOf(stat).getNextStartedActivity();
		assertEquals(4, restart.getIntExtra("countryId", 0));
		assertEquals(3, restart.getIntExtra("categoryId", 0));
		// Statistics were showing, so the restart does not ask to load publications.
		assertFalse(restart.getBooleanExtra("loadPubs", true));
		assertTrue(stat.isFinishing());

		// Starting the restart intent rebuilds the screen in Arabic, with the same country and
		// category selected.
		stat = Robolectric.buildActivity(StatActivity.class, restart).setup().get();
		idle();
		assertEquals("الاقتصاد", ((RadioButton) stat.findViewById(((RadioGroup) stat.findViewById(R.id.stat_categories)).getCheckedRadioButtonId())).getText().toString());
		assertEquals("المملكة العربية السعودية", text(stat, R.id.stat_country));

		stat.onClickMenu(null);
		menuItem(stat, R.string.menu_publications);
		stat.onClickMenu(null);
		stat.findViewById(R.id.menu_lang_en).performClick();
		restart = shadowOf(stat).getNextStartedActivity();
		// Publications were showing this time, so the restart asks to load them again.
		assertTrue(restart.getBooleanExtra("loadPubs", false));
		stat = Robolectric.buildActivity(StatActivity.class, restart).setup().get();
		idle();
		assertTrue(stat.getSupportFragmentManager().findFragmentByTag("currentFragment") instanceof PublicationFragment);
	}

	@Test
	public void backClosesPopupThenMenuThenPublicationsThenGoesHome() {
		StatActivity stat = stat("en", 2);
		stat.onClickMenu(null);
		menuItem(stat, R.string.menu_publications);
		stat.onClickMenu(null);
		menuItem(stat, R.string.menu_about);
		stat.onClickMenu(null);

		// Back unwinds one layer per press: the popup first, then the menu, then publications back
		// to General Information, and last it goes to Home.
		stat.onBackPressed();
		idle();
		assertNull(popup(stat));
		assertEquals(View.VISIBLE, menu(stat).getVisibility());
		stat.onBackPressed();
		assertEquals(View.GONE, menu(stat).getVisibility());
		stat.onBackPressed();
		idle();
		assertTrue(stat.getSupportFragmentManager().findFragmentByTag("currentFragment") instanceof GeneralInfoFragment);
		assertEquals("General Information", ((RadioButton) ((ViewGroup) stat.findViewById(R.id.stat_categories)).getChildAt(0)).getText().toString());

		stat.onBackPressed();
		Intent home = shadowOf(stat).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(home.getBooleanExtra("fromStatActivity", false));
		assertTrue(stat.isFinishing());
	}
}
