/*
 * Builds one row of a country comparison list: a checkbox drawn as the country's circle button,
 * the country name, and the chosen indicator's value and variation at the current X index.
 * Checking the box loads that country's indicator on a background task, fills the row and passes
 * the indicator to the listener's onAddIndicator. Unchecking clears the row and calls
 * onRemoveIndicator. setXIndex moves the row to another X point and reloads without adding again.
 * mIndicator is written by the background task and read later on the UI thread.
 */
package org.dalrolia.app.views;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.dalrolia.app.R;
import org.dalrolia.app.managers.IndicatorManager;
import org.dalrolia.app.managers.Preferences;
import org.dalrolia.app.models.Attribute;
import org.dalrolia.app.models.AxisX;
import org.dalrolia.app.models.AxisY;
import org.dalrolia.app.models.Country;
import org.dalrolia.app.models.Indicator;
import org.dalrolia.app.utils.Util;

public class CompareCountryView implements View.OnClickListener {

	private Context mContext;
	private View mView;
	private LayoutInflater mInflater;
	
	public Indicator mIndicator;
	public Country mCountry;
	
	private OnCompareIndicatorChangeListener mOnCompareIndicatorChangeListener;
	private IndicatorManager mIndicatorManager;
	private int mXIndex;
	private String mIndicatorName;
	private String mGraphType;
	
	// UI
	private CheckBox mCountryCheckbox;
	private TextView mCountryName;
	private TextView mIndicatorValue;
	private TextView mIndicatorVariation;
	
	// Interface
	
	public interface OnCompareIndicatorChangeListener {
		void onAddIndicator(Indicator indicator);
		void onRemoveIndicator(Indicator indicator);
	}
	
	public CompareCountryView(Context context, Country country, String indicatorName, String graphType, int xIndex, boolean selected, OnCompareIndicatorChangeListener onCompareIndicatorChangeListener) {
		
		mContext = context;
		mCountry = country;
		mIndicatorName = indicatorName;
		mGraphType = graphType;
		mXIndex = xIndex;
		mOnCompareIndicatorChangeListener = onCompareIndicatorChangeListener;
		
		initialize();
		
		if (selected) {
			// performClick toggles the box and runs onClick, so a row created as selected loads
			// and adds its indicator exactly as a tap would; this must follow initialize, which
			// sets the click listener.
			mCountryCheckbox.performClick();
		}
		
	}

	private void initialize() {
		
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = mInflater.inflate(R.layout.view_compare_country, null);
		
		mCountryCheckbox= (CheckBox) mView.findViewById(R.id.country_checkbox);
		mCountryName = (TextView) mView.findViewById(R.id.country_name);
		mIndicatorValue = (TextView) mView.findViewById(R.id.country_indicator_value);
		mIndicatorVariation =  (TextView) mView.findViewById(R.id.country_indicator_variation);
		
		mCountryName.setText(mCountry.getName());
		mCountryCheckbox.setButtonDrawable(Util.getCountryCircleButton(mCountry.getCode()));
		
		mCountryCheckbox.setOnClickListener(this);
		
		mIndicatorManager = new IndicatorManager(mContext);
		
	}
	
	/**
	 * Shows the first attribute's Y axis at mXIndex; a missing axis point, an empty attribute
	 * list, a null attribute or any thrown exception (such as an index out of range) leaves both
	 * fields empty.
	 */
	private void fillIndicatorData() {
		
		if (mIndicator != null) {
			
			boolean succes = false;
			float[] yValues = mIndicator.getYValues(mXIndex);
			
			try {
			
				AxisX axeX = (mIndicator.getListAxisX()).get(mXIndex);
	
				if (axeX != null && axeX.getListAttributes() != null && axeX.getListAttributes().size() > 0) {
	
					Attribute attribute = axeX.getListAttributes().get(0);
	
					if (attribute != null) {
	
						AxisY axeY = attribute.getAxisY();
	
						// Dot or linear graphs whose title contains "growth" or the other listed
						// word show growth against the previous point's y value, which is why
						// mXIndex must be above zero here; meter graphs and all other graphs pass
						// different display arguments.
						if ((mIndicator.getGraphType().equals("dot") || mIndicator.getGraphType().equals("linear")) && mXIndex > 0 && (mIndicator.getTitle().toLowerCase().contains("growth") || mIndicator.getTitle().contains("نمو"))) {
	
							mIndicatorValue.setText(axeY.getValueForGrowth(yValues[mXIndex-1], mIndicator.getValueUnit(false)));
	
						} else if (mIndicator.getGraphType().equals("meter")) {
	
							mIndicatorValue.setText(axeY.getValueForShow(true, true, 2, mIndicator.getValueUnit(false)));
	
						} else {
	
							mIndicatorValue.setText(axeY.getValueForShow(true, false, 1, mIndicator.getValueUnit(false)));
	
						}
	
						// The variation flag is true only for bar graphs.
						mIndicatorVariation.setText(axeY.getVariation(mIndicator.getGraphType().equals("bar")));
	
						succes = true;
	
					}
	
				}
	
				if (!succes) {
	
					mIndicatorValue.setText("");
					mIndicatorVariation.setText("");
	
				}
			
			} catch (Exception e) {

				mIndicatorValue.setText("");
				mIndicatorVariation.setText("");

			}
			
		} else {
			
			mIndicatorValue.setText("");
			mIndicatorVariation.setText("");
			
		}
			
	}
	
	public void setXIndex(int xIndex) {
		
		mXIndex = xIndex;
		
		// A country with no loaded indicator, or an index past the end of the X axis, clears the
		// fields instead of loading.
		if (mCountryCheckbox.isChecked() && mIndicator != null && mXIndex < mIndicator.getListAxisX().size()) {
		
			// Passing false refills the row for the new index without calling onAddIndicator a
			// second time.
			new GetIndicatorData().execute(false);
			
		} else {
			
			mIndicatorValue.setText("");
			mIndicatorVariation.setText("");
			
		}
		
	}
	
	public View getView() {
		return mView;
	}
	
	/**
	 * Fetches the indicator off the UI thread using the current language, indicator name, country
	 * id and graph type, then fills the row on the UI thread; its Boolean argument decides whether
	 * the listener hears of the indicator.
	 */
	private class GetIndicatorData extends AsyncTask<Boolean, Void, Void> {

		private boolean addIndicator;
		
		@Override
		protected Void doInBackground(Boolean... params) {
			
			addIndicator = params[0];
			
			// Each run replaces mIndicator, so the fill that follows reads the newest result.
			mIndicator = mIndicatorManager.getIndicator(
					Preferences.getLang(),
					mIndicatorName,
					mCountry.getId(),
					mGraphType);
			
			return null;
		}
		
		@Override
	    protected void onPostExecute(Void result) {
	        super.onPostExecute(result);
	        
	        // A country unchecked while its load ran is neither filled nor added.
	        if (mView != null && mCountryCheckbox.isChecked()) {
	        
	        	fillIndicatorData();
	        	
	        	if (addIndicator) {
	        		
	        		mOnCompareIndicatorChangeListener.onAddIndicator(mIndicator);
	        		
	        	}
	        	
	        }
			
		}

	}

	@Override
	public void onClick(View v) {
		
		if (v == this.mCountryCheckbox) {

			if (mCountryCheckbox.isChecked()) {

				// Passing true makes the finished load hand the indicator to onAddIndicator.
				new GetIndicatorData().execute(true);

			} else {

				mIndicatorValue.setText("");
				mIndicatorVariation.setText("");

				// Passes whatever mIndicator was last loaded, which is null if no load has
				// finished yet.
				mOnCompareIndicatorChangeListener.onRemoveIndicator(mIndicator);
				
			}

		}
		
	}
	
}
