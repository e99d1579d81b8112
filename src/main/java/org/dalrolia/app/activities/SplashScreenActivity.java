/*
 * Entry screen: it initializes Preferences and plays a bundled splash video, sized like the home
 * screen's to the display height with a 16:9 width. It reveals each language button once playback
 * ends or fails. Choosing a language stores it and replaces this activity with HomeActivity.
 */
package org.dalrolia.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.VideoView;

import org.dalrolia.app.R;
import org.dalrolia.app.managers.Preferences;

public class SplashScreenActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	private VideoView mVideoView;
	private LinearLayout mViewsCountainer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initialized before any other use, including the setLang call in onClickLang.
		Preferences.initialize(this);
		setContentView(R.layout.activity_splash_screen);
		
		initializeViews();
		playVideo();
	}
	
	private void initializeViews() {
		mVideoView = (VideoView) findViewById(R.id.splash_videoview);
		mViewsCountainer = (LinearLayout) findViewById(R.id.splash_views_container);
	}
	
	private void playVideo() {
		String path = "android.resource://" + getPackageName() + "/raw/v_splashscreen";
		mVideoView.setVideoURI(Uri.parse(path));
		
		int display_height = getWindowManager().getDefaultDisplay().getHeight();
		((ViewGroup) mVideoView.getParent()).getLayoutParams().height = display_height;
		((ViewGroup) mVideoView.getParent()).getLayoutParams().width = (int) (display_height / (16d / 9)); // apply the 16/9 ratio
		
		mVideoView.setBackgroundColor(Color.WHITE);
		mVideoView.setOnCompletionListener(this);
		mVideoView.setOnErrorListener(this);
		mVideoView.start();
		// The white background is cleared after 1.5 seconds so the video frames show through.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mVideoView.setBackgroundDrawable(null);
			}
		}, 1500);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Each child is made visible in turn, rather than the container itself.
		for (int i = 0; i < mViewsCountainer.getChildCount(); i++) {
			mViewsCountainer.getChildAt(i).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// The still image replaces the failed video. Returning true marks the error as handled.
		mVideoView.setVisibility(View.GONE);
		findViewById(R.id.splash_image).setVisibility(View.VISIBLE);
		for (int i = 0; i < mViewsCountainer.getChildCount(); i++) {
			mViewsCountainer.getChildAt(i).setVisibility(View.VISIBLE);
		}
		return true;
	}
	
	/**
	 * The button's tag holds the language value. Calling finish keeps the splash screen off the
	 * back stack.
	 */
	public void onClickLang(View btn) {
		String lang = btn.getTag().toString();
		Preferences.setLang(lang);
		startActivity(new Intent(this, HomeActivity.class));
		finish();
	}
}
