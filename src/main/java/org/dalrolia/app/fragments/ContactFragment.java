/*
 * Shows the contact popup and turns each tap into an action. The close view removes this fragment
 * through a fragment transaction, while e-mail, phone and map each start another app through an
 * implicit intent built from string resources. onCreateView registers this fragment as the single
 * click listener of all four views, and onClick tells them apart by identity.
 */
package org.dalrolia.app.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.dalrolia.app.R;
import org.dalrolia.app.managers.AppManager;

/**
 * Contact popup: e-mail, phone and map open their apps, close removes the popup.
 */
public class ContactFragment extends Fragment implements View.OnClickListener {

	private View mClose;
	private View mEmail;
	private View mPhone;
	private View mMap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppManager.loadCurrentLang(getActivity());
		super.onCreate(savedInstanceState);

		// Keeps this instance across configuration changes; the views are still inflated again,
		// and onCreateView points the fields at the new ones.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_contact_us, container, false);

		mClose = v.findViewById(R.id.contact_close);
		mEmail = v.findViewById(R.id.contact_email);
		mPhone = v.findViewById(R.id.contact_phone);
		mMap = v.findViewById(R.id.contact_map);

		mClose.setOnClickListener(this);
		mEmail.setOnClickListener(this);
		mPhone.setOnClickListener(this);
		mMap.setOnClickListener(this);

		return v;
	}

	@Override
	public void onClick(View v) {

		// Reference comparison works because the fields always hold the views from the latest
		// inflate.
		if (v == mClose) {
			getFragmentManager().beginTransaction().remove(this).commit();
		} else if (v == mEmail) {
			startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.contact_email))));
		} else if (v == mPhone) {
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.contact_phone))));
		} else if (v == mMap) {
			// The two address parts are joined by a space and encoded as the query of a geo:0,0
			// URI, so spaces and commas in them are escaped.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(getString(R.string.contact_adress_p1) + " " + getString(R.string.contact_adress_p2)))));
		}
	}
}
