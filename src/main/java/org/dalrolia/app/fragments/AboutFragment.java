/*
 * Displays a swipeable pager of member cards read from the about_members resource, with a row of
 * dots and previous and next arrows that follow the current page. onCreateView inflates the layout
 * and wires the close button, the arrows and the page listener. It then builds the members and a
 * MemberAdapter, whose constructor adds one dot per member. The adapter sizes the pager from its
 * first page the first time that page has been measured, and onPageSelected keeps the arrows and
 * dots in step as the user swipes or taps. Closing removes the fragment in a transaction.
 */
package org.dalrolia.app.fragments;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import org.dalrolia.app.R;
import org.dalrolia.app.managers.AppManager;
import org.dalrolia.app.models.Member;
import org.dalrolia.app.views.CustomViewPager;
import org.dalrolia.app.views.MemberView;

public class AboutFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

	private CustomViewPager mPager;
	private RadioGroup mDotsContainer;
	private ImageView mArrowNext;
	private ImageView mArrowPrevious;
	private ImageView mClose;
	private boolean mPagerHeightAdjusted;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The current language is loaded before the fragment's own creation runs.
		AppManager.loadCurrentLang(getActivity());
		super.onCreate(savedInstanceState);

		// The fragment instance is kept across configuration changes instead of being recreated.
		setRetainInstance(true);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_about, container, false);

		initialize(v);

		addMembers();

		return v;
	}

	/**
	 * Initializes the about fragment.
	 */
	private void initialize(View v) {

		mPager = (CustomViewPager) v.findViewById(R.id.about_pager);
		mDotsContainer = (RadioGroup) v.findViewById(R.id.about_pager_dots);
		mArrowNext = (ImageView) v.findViewById(R.id.member_arrow_right);
		mArrowPrevious = (ImageView) v.findViewById(R.id.member_arrow_left);
		mClose = (ImageView) v.findViewById(R.id.about_close);

		mClose.setOnClickListener(this);
		mArrowNext.setOnClickListener(this);
		mArrowPrevious.setOnClickListener(this);
		mPager.setOnPageChangeListener(this);

	}

	/**
	 * Adds the list of about members from resources to view pager
	 * using a {@link MemberAdapter}.
	 */
	public void addMembers() {

		// Each entry of about_members is itself a text array that becomes one Member; the
		// TypedArray is recycled once every entry has been read.
		TypedArray members = getResources().obtainTypedArray(R.array.about_members);
		List<Member> listMembers = new ArrayList<Member>();

		for (int i = 0; i < members.length(); i++) {
			listMembers.add(new Member(members.getTextArray(i)));
		}
		members.recycle();

		// Building the adapter also rebuilds the dots, so the page count and the dot count always
		// match.
		mPager.setAdapter(new MemberAdapter(getActivity(), listMembers));
	}

	@Override
	public void onClick(View v) {

		if (v == mClose) {
			getFragmentManager().beginTransaction().remove(this).commit();
		} else if (v == mArrowNext) {
			int currentPage = mPager.getCurrentItem();
			// Moves to the following page; from the first page the previous arrow can move back,
			// and it stops at page 0.
			if (currentPage < mPager.getAdapter().getCount()) {
				mPager.setCurrentItem(currentPage + 1);
			}
		} else if (v == mArrowPrevious) {
			int currentPage = mPager.getCurrentItem();
			if (currentPage > 0) {
				mPager.setCurrentItem(currentPage - 1);
			}
		}
	}

	/**
	 * Member adapter for swipe listener
	 */
	public class MemberAdapter extends PagerAdapter {
		private List<Member> listMembers;

		/**
		 * Constructor.
		 * 
		 * @param context
		 *            the context.
		 * @param listMembers
		 *            the list of members.
		 */
		public MemberAdapter(Context context, List<Member> listMembers) {
			this.listMembers = listMembers;
			// Clears earlier dots so that building the adapter again does not add duplicates.
			mDotsContainer.removeAllViews();
			
			for (Member item : listMembers) {
				RadioButton btn = new RadioButton(getActivity());
				// Each dot is a radio button with no visible button, showing only the dot drawable
				// and not clickable, so it works as an indicator; the RadioGroup keeps one dot
				// checked at a time.
				btn.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
				btn.setCompoundDrawablesWithIntrinsicBounds(null, null,
						getResources().getDrawable(R.drawable.dot_black), null);

				btn.setCompoundDrawablePadding(0);
				btn.setPadding(0, 0, 0, 0);
				btn.setBackgroundColor(Color.TRANSPARENT);
				btn.setClickable(false);
				
				mDotsContainer.addView(btn);
			}
				
		}

		@Override
		public int getCount() {
			return listMembers.size();
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {

			super.setPrimaryItem(container, position, object);

			// Reads the measured heights of the first two children of the pager's first page.
			int textHeight = ((ViewGroup) mPager.getChildAt(0)).getChildAt(0).getMeasuredHeight();
			int marginHeight = ((ViewGroup) mPager.getChildAt(0)).getChildAt(1).getMeasuredHeight();

			// Both heights are 0 until layout has measured them. The resize happens only once,
			// because after the pager gets height text plus margin (for example 300 + 40 = 340 px)
			// its height is no longer 0.
			if ((textHeight != 0) && (marginHeight != 0)) {
				if (mPager.getLayoutParams().height == 0) {
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT, textHeight + marginHeight);
					mPager.setLayoutParams(params);

					// At the opening we have the previous arrow hidden
					mArrowPrevious.setVisibility(View.GONE);
					((RadioButton) mDotsContainer.getChildAt(0)).setChecked(true);
				}
			}
		}

		@Override
		public Object instantiateItem(View container, int position) {

			// Each page is the view built by MemberView, and that view is itself returned as the
			// page key, which isViewFromObject matches by identity.
			View v = new MemberView(getActivity(), listMembers.get(position)).getView();
			((ViewPager) container).addView(v);

			return v;
		}

		@Override
		public void destroyItem(View container, int position, Object view) {
			((ViewPager) container).removeView((View) view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}


	@Override
	public void onPageScrollStateChanged(int state) {
		
	}


	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}


	@Override
	public void onPageSelected(int position) {
		// On the first page the previous arrow is hidden, on the last page the next arrow is
		// hidden, and elsewhere both show; the dot at the same position is checked afterwards.
		if(position == 0) {
			mArrowPrevious.setVisibility(View.GONE);
			mArrowNext.setVisibility(View.VISIBLE);
		} else if (position == mPager.getAdapter().getCount() - 1) {
			mArrowPrevious.setVisibility(View.VISIBLE);
			mArrowNext.setVisibility(View.GONE);
		} else {
			mArrowPrevious.setVisibility(View.VISIBLE);
			mArrowNext.setVisibility(View.VISIBLE);
		}
		
		((RadioButton) mDotsContainer.getChildAt(position)).setChecked(true);
	}

}
