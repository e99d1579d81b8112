/* Stand-in for the SlidingMenu library (not served by any reachable registry): a small working
 * replacement that holds the activity's content and a menu drawn over it on one side. */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;

	private Activity mActivity;
	private View mMenu;
	private int mMode = LEFT;
	private int mBehindWidth = ViewGroup.LayoutParams.MATCH_PARENT;
	private boolean mSlidingEnabled = true;

	public SlidingMenu(Activity activity) {
		super(activity);
		mActivity = activity;
	}

	public void setMode(int mode) {
		mMode = mode;
	}

	/** Touch gestures are not followed; the menu opens through toggle. */
	public void setTouchModeAbove(int mode) {
	}

	public void setSlidingEnabled(boolean enabled) {
		mSlidingEnabled = enabled;
	}

	public void setBehindWidth(int width) {
		mBehindWidth = width;
	}

	/** Moves the activity's content inside this view, which then becomes the content. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			addView(child);
		}
		content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Inflates the menu with the activity, so its onClick handlers reach the activity. */
	public void setMenu(int layoutId) {
		if (mMenu != null)
			removeView(mMenu);
		mMenu = LayoutInflater.from(mActivity).inflate(layoutId, this, false);
		mMenu.setVisibility(View.GONE);
		mMenu.setClickable(true);
		addView(mMenu, new LayoutParams(mBehindWidth, LayoutParams.MATCH_PARENT,
				mMode == RIGHT ? Gravity.RIGHT : Gravity.LEFT));
	}

	public boolean isMenuShowing() {
		return mMenu != null && mMenu.getVisibility() == View.VISIBLE;
	}

	public void toggle() {
		if (mMenu != null && mSlidingEnabled)
			mMenu.setVisibility(isMenuShowing() ? View.GONE : View.VISIBLE);
	}
}
