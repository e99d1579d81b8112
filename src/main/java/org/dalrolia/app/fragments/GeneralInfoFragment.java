/*
 * Shows a country's flag, name, capital, area and currency, plus six headline indicator values
 * loaded in the background. The country comes from setCountry, which must run before the view is
 * created; if it runs later, it refreshes the shown data itself. Every value goes through
 * fillCountryInfoItem, which hides the value's parent row when the value is null, empty, "#" or
 * "GCC".
 */
package org.dalrolia.app.fragments;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.dalrolia.app.R;
import org.dalrolia.app.managers.AppManager;
import org.dalrolia.app.managers.IndicatorManager;
import org.dalrolia.app.managers.Preferences;
import org.dalrolia.app.models.Country;

public class GeneralInfoFragment extends Fragment {
	private Country mCountry;
	private ImageView mCountryFlag;
	private TextView mCountryName, mCountryCapital, mCountryArea, mCountryCurrency, mTotalPopulation, mGDP, mTradeBalance, mLaborForce, mLaborForceRate, mInflation;
	private IndicatorManager mIndicatorManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The language is loaded before super.onCreate runs; the retained instance keeps mCountry
		// across configuration changes.
		AppManager.loadCurrentLang(getActivity());
		super.onCreate(savedInstanceState);	
		setRetainInstance(true);
	}
	
	@Override
  	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
  	  View v = inflater.inflate(R.layout.fragment_general_info, container, false);
  	  
  	  initialize(v);

  	  // Both fill steps read mCountry, so setCountry must have been called first.
  	  fillCountryInfo();
  	  fillMainIndicators();
  	  
  	  return v;
  	}
	
	private void initialize(View v)
	{
		mCountryFlag = (ImageView) v.findViewById(R.id.gi_flag);
		
		mCountryName = (TextView) v.findViewById(R.id.gi_title);
		mCountryCapital = (TextView) v.findViewById(R.id.gi_capital);		
		mCountryArea = (TextView) v.findViewById(R.id.gi_area);
		mCountryCurrency = (TextView) v.findViewById(R.id.gi_currency);
		
		mTotalPopulation = (TextView) v.findViewById(R.id.gi_total_population_value);
		mGDP = (TextView) v.findViewById(R.id.gi_gdp_value);
		mTradeBalance = (TextView) v.findViewById(R.id.gi_trade_balance_value);
		mLaborForce = (TextView) v.findViewById(R.id.gi_labor_force_value);
		mLaborForceRate = (TextView) v.findViewById(R.id.gi_labor_force_rate_value);
		mInflation = (TextView) v.findViewById(R.id.gi_inflation_value);
		
		mIndicatorManager = new IndicatorManager(getActivity());
	}
	
	private void fillCountryInfo()
	{
		// Points at the drawable named "flag_" plus the lowercase country code, inside this app's
		// package.
		Uri imgUri = Uri.parse("android.resource://" + getActivity().getPackageName() +"/drawable/flag_" + mCountry.getCode().toLowerCase());

		// Clearing first makes the ImageView reload even when the new URI equals the current one.
		mCountryFlag.setImageURI(null);
		mCountryFlag.setImageURI(imgUri);
		
		// The GCC flag keeps its aspect ratio, while other flags are stretched to fill the view.
		if(mCountry.getCode().equals("gcc"))
			mCountryFlag.setScaleType(ImageView.ScaleType.FIT_CENTER);
		else
			mCountryFlag.setScaleType(ImageView.ScaleType.FIT_XY);
		
		mCountryName.setText(mCountry.getName());
		fillCountryInfoItem(mCountryCapital, mCountry.getCapital());		
		fillCountryInfoItem(mCountryArea, mCountry.getArea());
		fillCountryInfoItem(mCountryCurrency, mCountry.getCurrency());
	}
	
	private void fillCountryInfoItem(TextView tView, String info)
	{
		// The row starts hidden and cleared, so a missing value never leaves the previous
		// country's text showing.
		tView.setText("");
		((View)tView.getParent()).setVisibility(View.GONE);
		if(info != null && !info.equals(""))
		{
			// The unit is added only to a shown area, so a "#" or "GCC" area still hides the row.
			if(!info.equals("#")  && !info.equals("GCC"))
			{
				// Only the area row gets a unit: square kilometres, with English or Arabic
				// wording.
				if(tView == mCountryArea)
					info += Preferences.getLang().equals("en") ? " km\u00B2" : " كم\u00B2 "; 
				tView.setText(info);
				((View)tView.getParent()).setVisibility(View.VISIBLE);
			}
		}
	}

	private void fillMainIndicators()
	{
		new GetMainIndicators().execute();
	}

	public void setCountry(Country country)
	{
		mCountry = country;

		// Without a view, onCreateView fills everything later from the stored country.
		if(getView() != null)
		{
			fillCountryInfo();
			fillMainIndicators();
		}
	}

	private class GetMainIndicators extends AsyncTask<Void, Void, List<String>>
	{

		@Override
		protected List<String> doInBackground(Void... params)
		{
			// Runs off the main thread, for the current language and country id.
			return mIndicatorManager.getMainIndicators(Preferences.getLang(), mCountry.getId());
		}
		@Override
		protected void onPostExecute(List<String> listIndicators)
		{
			super.onPostExecute(listIndicators);
			if(getView() != null)
			{
				// Needs at least six entries in this order: population, GDP, trade balance, labour
				// force, labour force rate, inflation.
				fillCountryInfoItem(mTotalPopulation, listIndicators.get(0));
				fillCountryInfoItem(mGDP, listIndicators.get(1));
				fillCountryInfoItem(mTradeBalance, listIndicators.get(2));
				fillCountryInfoItem(mLaborForce, listIndicators.get(3));
				fillCountryInfoItem(mLaborForceRate, listIndicators.get(4));
				fillCountryInfoItem(mInflation, listIndicators.get(5));
			}
		}
	}
}
