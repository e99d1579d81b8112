/*
 * Loads publications for one year, or for a list of years, off the main thread and shows them as
 * swipeable pages with a row of dots. Before the first load, the bundled preview images are
 * unpacked into a directory on external storage. The single year stays in mYearId for all later
 * loads. A list of years waits in mYearsIds and is taken by the next load only, and while it waits
 * it wins over the single year. The flipper shows child 0 while loading, 1 for the pager and 2
 * when nothing was found, and getFlipper exposes it to callers.
 */
package org.dalrolia.app.fragments;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

import java.io.File;
import java.util.List;

import org.dalrolia.app.R;
import org.dalrolia.app.managers.AppManager;
import org.dalrolia.app.managers.Preferences;
import org.dalrolia.app.managers.PublicationManager;
import org.dalrolia.app.models.Publication;
import org.dalrolia.app.utils.Log;
import org.dalrolia.app.utils.Util;
import org.dalrolia.app.views.PublicationView;

public class PublicationFragment extends Fragment implements ViewPager.OnPageChangeListener {

	/**
	 * Used by every load that has no pending list of years; it is 0 until setParams sets it.
	 */
	private int mYearId;
	/**
	 * Null unless a list is waiting for the next GetPublications to start.
	 */
	private List<Integer> mYearsIds;

	private PublicationManager mPublicationManager;

	private ViewFlipper mFlipper;
	private ViewPager mPager;
	private RadioGroup mDotsContainer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppManager.loadCurrentLang(getActivity());
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_publications, container, false);
		initialize(v);
		new GetPublications().execute();
		return v;
	}

	private class GetPublications extends AsyncTask<Void, Void, List<Publication>> {
		/**
		 * This load's own copy of the pending years, or null to use mYearId.
		 */
		private List<Integer> yearsIds;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Each load takes the pending years when it starts, so a list that setParams stores
			// while another load runs stays for the load that it starts.
			yearsIds = mYearsIds;
			mYearsIds = null;
			mFlipper.setDisplayedChild(0);
		}

		@Override
		protected List<Publication> doInBackground(Void... params) {
			String root = Environment.getExternalStorageDirectory().toString();
			File file = new File(root + "/.gcc/publications/previews");
			// Unpack the bundled previews on first use
			if (!file.exists()) {
				// Only the directory's existence is checked, so once it exists the archive is not
				// unpacked again.
				file.mkdirs();
				Log.e("TAG", "path " + file.getAbsolutePath());
				Util.extractZip(getActivity(), "previews.zip", file.getAbsolutePath());
			}
			// A pending list is used only for this load, and later loads go back to mYearId.
			if (yearsIds != null)
				return mPublicationManager.getGCCPublications(Preferences.getLang(), yearsIds);
			return mPublicationManager.getPublications(Preferences.getLang(), mYearId);
		}

		@Override
		protected void onPostExecute(List<Publication> listPublications) {
			super.onPostExecute(listPublications);
			// getView() is null if the view was destroyed before the load finished, and the result
			// is then dropped.
			if (getView() != null) {
				if (listPublications.size() > 0) {
					// The adapter constructor replaces the dots, so the dot lookups below see one
					// dot per publication.
					mPager.setAdapter(new PublicationAdapter(getActivity(), listPublications));
					// Arabic is read right to left, so start from the last page
					if (Preferences.getLang().equals("ar")) {
						// With 3 publications this selects page 2 and the third dot.
						mPager.setCurrentItem(listPublications.size() - 1);
						RadioButton dot = (RadioButton)mDotsContainer.getChildAt(mDotsContainer.getChildCount() - 1);
						dot.setChecked(true);
					} else {
						RadioButton dot = (RadioButton)mDotsContainer.getChildAt(0);
						dot.setChecked(true);
					}
					mFlipper.setDisplayedChild(1);
				} else {
					mFlipper.setDisplayedChild(2);
				}
			}
		}
	}

	private void initialize(View v) {
		mPublicationManager = new PublicationManager(getActivity());
		mFlipper = (ViewFlipper)v.findViewById(R.id.pub_flipper);
		mPager = (ViewPager)v.findViewById(R.id.pub_pager);
		mDotsContainer = (RadioGroup)v.findViewById(R.id.pub_dots);
		mPager.setOnPageChangeListener(this);
	}

	public void setParams(int yearId) {
		// A yearId of -1 is ignored entirely, with nothing stored and no reload.
		if (yearId != -1) {
			mYearId = yearId;
			if (getView() != null)
				new GetPublications().execute();
		}
	}

	public void setParams(List<Integer> yearsIds) {
		// A null or empty list is ignored, so any list already waiting stays pending.
		if (yearsIds != null && yearsIds.size() > 0) {
			mYearsIds = yearsIds;
			// While there is no view, the list waits for the load that onCreateView starts.
			if (getView() != null)
				new GetPublications().execute();
		}
	}

	public ViewFlipper getFlipper() {
		return mFlipper;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Position equals the dot index because the adapter adds one dot per publication in list
		// order.
		RadioButton dot = (RadioButton)mDotsContainer.getChildAt(position);
		dot.setChecked(true);
	}

	public class PublicationAdapter extends PagerAdapter {

		private List<Publication> listPublications;

		public PublicationAdapter(Context context, List<Publication> listPublications) {
			this.listPublications = listPublications;
			// Clears the dots of an earlier list before adding one per publication.
			mDotsContainer.removeAllViews();
			for (Publication publication : listPublications) {
				RadioButton dot = new RadioButton(getActivity());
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
			return listPublications.size();
		}

		@Override
		public Object instantiateItem(View collection, int position) {
			// A new PublicationView is built each time a page comes into range.
			View v = new PublicationView(getActivity(), listPublications.get(position)).getView();
			((ViewPager)collection).addView(v);
			return v;
		}

		@Override
		public void destroyItem(View collection, int position, Object view) {
			((ViewPager)collection).removeView((View)view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}
}
