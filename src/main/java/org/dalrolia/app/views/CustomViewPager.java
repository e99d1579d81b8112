package org.dalrolia.app.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The about pager; AboutFragment sizes it once its first page is measured.
 */
public class CustomViewPager extends ViewPager {

	/**
	 * Only the inflation constructor exists, so this pager can only be built from XML.
	 */
	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
