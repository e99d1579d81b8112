package org.dalrolia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.dalrolia.app.activities.HomeActivity;
import org.dalrolia.app.activities.StatActivity;
import org.dalrolia.app.managers.Preferences;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Base of the app's tests: each test starts like a new install, with the stand-in data server up
 * and AsyncTasks run as soon as they are executed, their results delivered by the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void newInstall() throws Exception {
		// The static pref is cleared before initialize, so each test gets preferences from its own
		// application and not from the previous test's.
		Field pref = Preferences.class.getDeclaredField("pref");
		pref.setAccessible(true);
		pref.set(null, null);
		Preferences.initialize(RuntimeEnvironment.getApplication());
		// Task bodies run at execute time, but their results still wait for the main looper, which
		// is why the tests call idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// up() does nothing when the server is already running; a test that takes it down gets it
		// back at the next test.
		DataServer.up();
	}

	protected static void idle() {
		// Runs everything queued on the paused main looper, such as load results and fragment
		// commits.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Makes the given taps with their loads held back, then lets the loads end in order. */
	protected static void beforeLoadsEnd(Runnable taps) {
		List<Runnable> loads = new ArrayList<Runnable>();
		// Collects the loads the taps queue instead of running them, so every tap happens before
		// any load ends.
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		taps.run();
		// The executor is restored first, so any load that a held load starts runs at once.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		for (Runnable load : loads)
			load.run();
		idle();
	}

	/** Opens Home in the given language, as the splash does, and lets its version check finish. */
	protected static HomeActivity home(String lang) {
		// The language is saved before Home is built, so Home reads it while it is created.
		Preferences.setLang(lang);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idle();
		return home;
	}

	/** Syncs through Home, then opens the statistics screen for a country as Home does. */
	protected static StatActivity stat(String lang, int countryId) {
		return statController(lang, countryId).get();
	}

	protected static ActivityController<StatActivity> statController(String lang, int countryId) {
		home(lang);
		// Carries the same countryId extra that Home puts in.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatActivity.class).putExtra("countryId", countryId);
		ActivityController<StatActivity> stat = Robolectric.buildActivity(StatActivity.class, intent).setup();
		idle();
		return stat;
	}

	/** The shown view under root whose text is the given one, or null. */
	protected static TextView withText(View root, String text) {
		// Only the root's own visibility is checked, so an INVISIBLE or GONE view and everything
		// under it never match.
		if (root.getVisibility() != View.VISIBLE)
			return null;
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text))
			return (TextView) root;
		// Depth-first search; the first match in child order wins.
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	protected static String text(View root, int id) {
		// Throws if the id is missing or is not a TextView.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Taps the tab with the given title on the statistics screen. */
	protected static void tab(StatActivity stat, String title) {
		withText(stat.findViewById(R.id.stat_categories), title).performClick();
		idle();
	}
}
