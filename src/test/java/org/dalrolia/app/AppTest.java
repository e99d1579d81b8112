package org.dalrolia.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;

import org.dalrolia.app.activities.HomeActivity;
import org.dalrolia.app.activities.StatActivity;
import org.dalrolia.app.managers.Preferences;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Base of the app's tests: each test starts like a new install, with the stand-in data server up
 * and AsyncTasks run as soon as they are executed, their results delivered by the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void newInstall() throws Exception {
		Field pref = Preferences.class.getDeclaredField("pref");
		pref.setAccessible(true);
		pref.set(null, null);
		Preferences.initialize(RuntimeEnvironment.getApplication());
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		DataServer.up();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens Home in the given language, as the splash does, and lets its version check finish. */
	protected static HomeActivity home(String lang) {
		Preferences.setLang(lang);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idle();
		return home;
	}

	/** Syncs through Home, then opens the statistics screen for a country as Home does. */
	protected static StatActivity stat(String lang, int countryId) {
		home(lang);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatActivity.class).putExtra("countryId", countryId);
		StatActivity stat = Robolectric.buildActivity(StatActivity.class, intent).setup().get();
		idle();
		return stat;
	}
}
