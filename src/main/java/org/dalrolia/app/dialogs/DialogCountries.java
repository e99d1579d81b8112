/*
 * Shows a dialog of radio buttons, one for each country that CountryManager returns in the current
 * language, and reports the tapped country to the host activity through OnChangeCountryListener.
 * The constructor sets the layout, then initialize finds the group and prepares Preferences, and
 * after that fillCountries reads the language, builds the buttons and clicks the preselected one.
 * Any click, on a country button or on the area around the list, dismisses the dialog; toggle
 * shows it or cancels it.
 */
package org.dalrolia.app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

import org.dalrolia.app.R;
import org.dalrolia.app.managers.CountryManager;
import org.dalrolia.app.managers.Preferences;
import org.dalrolia.app.models.Country;

public class DialogCountries extends Dialog implements View.OnClickListener {

	private OnChangeCountryListener mListener;
	private CountryManager mCountryManager;
	private RadioGroup mCountriesGroup;
	private List<Country> mListCountries;
	/**
	 * 0 means no country has been chosen yet, and fillCountries then preselects the entry whose
	 * code is "gcc".
	 */
	private int mCountryId;

	public interface OnChangeCountryListener {
		public void onChangeCountry(Country country);
	}

	public DialogCountries(Activity a, int countryId) {
		super(a, R.style.DialogStyle);

		// The host activity must implement OnChangeCountryListener, or this cast throws
		// ClassCastException.
		this.mListener = (OnChangeCountryListener) a;
		this.mCountryId = countryId;

		setContentView(R.layout.dialog_countries);
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		initialize();
		fillCountries();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that no view inside the dialog consumes closes it.
		dismiss();
		return false;
	}

	/**
	 * Initialize the dialog.
	 */
	private void initialize() {

		// FLAG_NOT_TOUCH_MODAL lets touches outside the dialog's window pass through to the
		// windows behind it.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

		mCountriesGroup = (RadioGroup) findViewById(R.id.dialog_list_countries);
		// A click on the area around the list dismisses the dialog
		((View) mCountriesGroup.getParent()).setOnClickListener(this);

		mCountryManager = new CountryManager(this.getContext());

		// Has to run before fillCountries, which reads the language from Preferences.
		Preferences.initialize(this.getContext());
	}

	/**
	 * Fill the radio group with the list of countries.
	 */
	private void fillCountries() {
		
		mListCountries = mCountryManager.getCountries(Preferences.getLang());

		LayoutInflater mInflater = LayoutInflater.from(getContext());

		for (Country item : mListCountries) {
			RadioButton btn = (RadioButton) mInflater.inflate(R.layout.view_countries_item, null);
			btn.setText(item.getName());
			btn.setTag(item);
			btn.setOnClickListener(this);

			mCountriesGroup.addView(btn, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			// performClick runs onClick, so the listener receives the preselected country and
			// dismiss is called while the dialog is still being built.
			if (mCountryId == 0) {
				if (item.getCode().equals("gcc")) {
					btn.performClick();
				}
			} else if (item.getId() == mCountryId) {
				btn.performClick();
			}
		}

	}

	public void toggle() {
		if (isShowing()) {
			cancel();
		} else {
			show();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the country buttons carry a Country tag; any other view simply dismisses the
		// dialog.
		if (v.getTag() != null) {
			mListener.onChangeCountry((Country) v.getTag());
		}

		dismiss();
	}

}
