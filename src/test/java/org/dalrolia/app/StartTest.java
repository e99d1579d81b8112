/*
 * Checks the splash screen's two ways to its language buttons: a finished video on one splash and
 * a video error on another. Then checks that choosing English starts Home and stores "en" as the
 * language.
 */
package org.dalrolia.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.dalrolia.app.activities.HomeActivity;
import org.dalrolia.app.activities.SplashScreenActivity;
import org.dalrolia.app.managers.Preferences;
import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

	@Test
	public void videoFailureShowsLanguagesAndEnglishOpensHome() {
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		ViewGroup languages = splash.findViewById(R.id.splash_views_container);
		// Before the video ends, the first language button is hidden.
		assertEquals(View.GONE, languages.getChildAt(0).getVisibility());
		// A second splash checks the normal path, so the first one reaches the error path from its
		// untouched state.
		SplashScreenActivity played = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		shadowOf((android.widget.VideoView) played.findViewById(R.id.splash_videoview)).getOnCompletionListener().onCompletion(null);
		assertEquals(View.VISIBLE, played.findViewById(R.id.splash_views_container).findViewWithTag("en").getVisibility());

		// The error is sent as the player would send it, with what 1 and extra 0. The splash then
		// shows its still image and every language button.
		shadowOf((android.widget.VideoView) splash.findViewById(R.id.splash_videoview)).getOnErrorListener().onError(null, 1, 0);

		assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_image).getVisibility());
		assertEquals(View.VISIBLE, languages.findViewWithTag("ar").getVisibility());
		languages.findViewWithTag("en").performClick();

		assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertEquals("en", Preferences.getLang());
	}
}
