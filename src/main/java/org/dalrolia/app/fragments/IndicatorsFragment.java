/*
 * Loads the indicators for one country and category off the main thread and shows them as
 * swipeable pages, with a row of dots marking the current page. onCreateView binds the views and
 * starts a GetIndicators load, and setParams stores new ids and starts another load once the view
 * exists. The flipper shows child 0 while loading, 1 for the pager, 2 when nothing was found and 3
 * when favorites mode leaves nothing. IndicatorAdapter rebuilds the dots from the list, so dot i
 * always matches page i in onPageSelected.
 */
package org.dalrolia.app.fragments;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

import java.util.LinkedList;
import java.util.List;

import org.dalrolia.app.R;
import org.dalrolia.app.activities.StatActivity;
import org.dalrolia.app.managers.AppManager;
import org.dalrolia.app.managers.IndicatorManager;
import org.dalrolia.app.managers.Preferences;
import org.dalrolia.app.models.Indicator;
import org.dalrolia.app.views.IndicatorView;

public class IndicatorsFragment extends Fragment implements ViewPager.OnPageChangeListener {

	private int mCountryId;
	private int mCategoryId;

	private IndicatorManager mIndicatorManager;

	private ViewFlipper mFlipper;
	private ViewPager mPager;
	private RadioGroup mDotsContainer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppManager.loadCurrentLang(getActivity());
		super.onCreate(savedInstanceState);
		// Retained across configuration changes, so the ids set through setParams survive
		// rotation.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_indicators, container, false);
		initialize(v);
		// This first load uses whatever ids setParams stored before the view existed, or 0 for
		// both if it was never called.
		new GetIndicators().execute();
		return v;
	}

	/**
	 * Reads mCountryId and mCategoryId when doInBackground runs, so it uses the latest values set
	 * before that point.
	 */
	private class GetIndicators extends AsyncTask<Void, Void, List<Indicator>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mFlipper.setDisplayedChild(0);
		}

		@Override
		protected List<Indicator> doInBackground(Void... params) {
			List<Indicator> listIndicators = mIndicatorManager.getIndicators(Preferences.getLang(), mCountryId, mCategoryId);
			// Removals go to this copy, because removing from the list being looped over would
			// throw ConcurrentModificationException.
			List<Indicator> listIndicatorsToShow = new LinkedList<Indicator>(listIndicators);
			// In favorites mode only favorite indicators are kept
			if (Preferences.isFavoriteEnable()) {
				for (Indicator i : listIndicators) {
					// Favorites are looked up by the id as a string, so id 42 is checked as "42".
					if (!Preferences.isInFavorites(i.getId() + "")) {
						listIndicatorsToShow.remove(i);
					}
				}
			}
			return listIndicatorsToShow;
		}

		@Override
		protected void onPostExecute(List<Indicator> listIndicatorsToShow) {
			super.onPostExecute(listIndicatorsToShow);
			// getView() is null if the view was destroyed before the load finished, and the result
			// is then dropped.
			if (getView() != null) {
				if (listIndicatorsToShow.size() > 0) {
					// The grid icon is shown only if some indicator has a chart
					boolean showGridIcon = false;
					for (Indicator i : listIndicatorsToShow) {
						if (i.getGraphType().equals("bar") || i.getGraphType().equals("dot")
								|| i.getGraphType().equals("linear")) {
							showGridIcon = true;
						}
					}
					((StatActivity)getActivity()).getGridIcon().setVisibility(showGridIcon ? View.VISIBLE : View.GONE);
					// Set the adapter before checking a dot, because its constructor replaces the
					// dots with one per indicator.
					mPager.setAdapter(new IndicatorAdapter(getActivity(), listIndicatorsToShow));
					// Arabic is read right to left, so start from the last page
					if (Preferences.getLang().equals("ar")) {
						// With 5 indicators this selects page 4 and the fifth dot.
						mPager.setCurrentItem(listIndicatorsToShow.size() - 1);
						RadioButton dot = (RadioButton)mDotsContainer.getChildAt(mDotsContainer.getChildCount() - 1);
						dot.setChecked(true);
					} else {
						RadioButton dot = (RadioButton)mDotsContainer.getChildAt(0);
						dot.setChecked(true);
					}
					mFlipper.setDisplayedChild(1);
				} else {
					if (Preferences.isFavoriteEnable()) {
						mFlipper.setDisplayedChild(3);
					} else {
						mFlipper.setDisplayedChild(2);
					}
				}
			}
		}
	}

	private void initialize(View v) {
		mIndicatorManager = new IndicatorManager(getActivity());
		mFlipper = (ViewFlipper)v.findViewById(R.id.indicators_flipper);
		mPager = (ViewPager)v.findViewById(R.id.indicators_pager);
		mDotsContainer = (RadioGroup)v.findViewById(R.id.indicators_dots);
		mPager.setOnPageChangeListener(this);
	}

	public void setParams(int countryId, int categoryId) {
		mCountryId = countryId;
		// A categoryId of -1 keeps the previous category, so setParams(7, -1) changes only the
		// country.
		if (categoryId != -1)
			mCategoryId = categoryId;
		// While there is no view yet, onCreateView starts the load instead.
		if (getView() != null)
			new GetIndicators().execute();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Position equals the dot index because the adapter adds one dot per item in list order.
		RadioButton dot = (RadioButton)mDotsContainer.getChildAt(position);
		dot.setChecked(true);
	}

	public class IndicatorAdapter extends PagerAdapter {

		private List<Indicator> listIndicators;

		public IndicatorAdapter(Context context, List<Indicator> listIndicators) {
			this.listIndicators = listIndicators;
			// Clears the dots of an earlier list so that the count matches this one.
			mDotsContainer.removeAllViews();
			for (Indicator indicator : listIndicators) {
				RadioButton dot = new RadioButton(getActivity());
				// The transparent button drawable hides the radio circle, and the dot image on the
				// right is the only visible part; dots are not clickable, so only paging changes
				// the selection.
				dot.setButtonDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				dot.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.dot_blue), null);
				dot.setCompoundDrawablePadding(0);
				dot.setPadding(0, 0, 0, 0);
				dot.setBackgroundColor(android.graphics.Color.TRANSPARENT);
				dot.setClickable(false);
				mDotsContainer.addView(dot);
			}
		}

		@Override
		public int getCount() {
			return listIndicators.size();
		}

		@Override
		public Object instantiateItem(View collection, int position) {
			// A new IndicatorView is built each time, so a page removed in destroyItem is rebuilt
			// when it comes back into range.
			View v = new IndicatorView(getActivity(), listIndicators.get(position)).getView();
			((ViewPager)collection).addView(v);
			return v;
		}

		@Override
		public void destroyItem(View collection, int position, Object view) {
			((ViewPager)collection).removeView((View)view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so identity is the match.
			return view == object;
		}
	}
}
