/*
 * Drives HomeActivity through its version check and country taps. An optional update can be
 * postponed and later run from the update button, a check still running is dropped when Home is
 * destroyed, a first launch without the server reports no internet and blocks entering a country,
 * and a country tile starts StatActivity with its id. ShadowAlertDialog.reset clears the latest
 * dialog, so later asserts see only dialogs shown after it.
 */
package org.dalrolia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.dalrolia.app.activities.HomeActivity;
import org.dalrolia.app.activities.StatActivity;
import org.dalrolia.app.dao.DAO;
import org.dalrolia.app.managers.Preferences;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeTest extends AppTest {

	private static String latestMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Syncs, leaves the local version behind the server's, reopens Home and answers "later". */
	private static HomeActivity postponeAnUpdate() {
		// Lowering the saved version to 2 while the server reports 3 makes the next Home offer the
		// update.
		new DAO(home("en")).saveDBVersion("2");
		HomeActivity home = home("en");
		assertEquals(home.getString(R.string.home_update_msg), latestMessage());
		// The negative button is the "later" answer, which leaves the update button shown.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		return home;
	}

	@Test
	public void newerOptionalVersionCanWaitThenTheUpdateButtonSyncs() {
		HomeActivity home = postponeAnUpdate();
		assertEquals(View.VISIBLE, home.findViewById(R.id.home_update_btn).getVisibility());

		home = home("en");
		View update = home.findViewById(R.id.home_update_btn);
		assertEquals(View.VISIBLE, update.getVisibility());
		ShadowAlertDialog.reset();

		update.performClick();
		idle();
		assertEquals(home.getString(R.string.home_update_msg), latestMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(home.getString(R.string.home_update_succes), latestMessage());
		assertEquals("3", new DAO(home).getDBVersion());
		assertEquals(View.GONE, update.getVisibility());
		// A successful sync clears the updateLater flag, so the button stays hidden on later
		// launches.
		assertTrue(!Preferences.getBPreference("updateLater"));
	}

	@Test
	public void leavingHomeDropsTheUpdateButtonsCheck() {
		postponeAnUpdate();
		ActivityController<HomeActivity> left = Robolectric.buildActivity(HomeActivity.class).setup();
		left.get().findViewById(R.id.home_update_btn).performClick();
		ShadowAlertDialog.reset();
		// The tap starts a check, and destroy comes before idle delivers its result, so no dialog
		// may follow.
		left.destroy();
		idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void firstLaunchWithoutNetworkSaysSoAndACountryRetries() {
		DataServer.down();
		HomeActivity home = home("en");
		assertEquals(home.getString(R.string.home_update_no_internet), latestMessage());
		ShadowAlertDialog.reset();

		// Country tiles are found by a tag holding the country id as text.
		home.findViewById(R.id.home_views_container).findViewWithTag("4").performClick();
		idle();
		assertEquals(home.getString(R.string.home_update_no_internet), latestMessage());
		assertEquals(null, shadowOf(home).getNextStartedActivity());
		// Nothing was synced, so the saved version is still "0".
		assertEquals("0", new DAO(home).getDBVersion());
	}

	@Test
	public void countryOpensItsStatistics() {
		HomeActivity home = home("ar");
		home.findViewById(R.id.home_views_container).findViewWithTag("2").performClick();

		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(StatActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(2, started.getIntExtra("countryId", 0));
		assertTrue(home.isFinishing());
	}
}
