/*
 * Walks one launch through the app in Robolectric and prints, under a heading per screen, each
 * non-empty text of the views it reaches. start builds the splash from a launcher intent, ends its
 * video by calling the completion listener, and picks English. next then builds each later
 * activity from the intent the previous one started, so splash, Home and statistics must come in
 * that order. Nothing is asserted; the printed texts are the result.
 */
package org.dalrolia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.dalrolia.app.activities.HomeActivity;
import org.dalrolia.app.activities.SplashScreenActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The README's start: runs the app from its launcher against the stand-in data server, the way a
 * user goes (English, Home's first sync, a country), printing the texts each screen shows.
 */
public class StartApp extends AppTest {

	private static void print(String screen, View view) {
		System.out.println("== " + screen);
		printTexts(view);
	}

	/**
	 * Walks the tree depth-first. A view that is not VISIBLE stops the walk there, so a hidden
	 * group hides all its children. Newlines become spaces so each text stays on one output line.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}

	/**
	 * getNextStartedActivity removes an intent from the shadow's record of started activities, so
	 * each intent is read once. The activity is then built from that intent and run through setup.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	@Test
	public void start() {
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		// Robolectric plays no video: the intro video's end is signalled as the player would.
		shadowOf((android.widget.VideoView) splash.findViewById(R.id.splash_videoview)).getOnCompletionListener().onCompletion(null);
		print("Splash", splash.getWindow().getDecorView());
		splash.findViewById(R.id.splash_views_container).findViewWithTag("en").performClick();

		HomeActivity home = next(splash, HomeActivity.class);
		shadowOf((android.widget.VideoView) home.findViewById(R.id.home_videoview)).getOnCompletionListener().onCompletion(null);
		// The newest alert dialog carries the message Home shows after its first sync.
		System.out.println("== Home says: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		print("Home", home.getWindow().getDecorView());
		home.findViewById(R.id.home_views_container).findViewWithTag("2").performClick();

		Activity stat = next(home, org.dalrolia.app.activities.StatActivity.class);
		print("Statistics", stat.getWindow().getDecorView());
		((ViewGroup) stat.findViewById(R.id.stat_categories)).getChildAt(1).performClick();
		idle();
		// Only the fragment container is printed, since the window around it was already printed
		// above.
		print("Statistics, second tab", stat.findViewById(R.id.stat_fragment_container));
	}
}
