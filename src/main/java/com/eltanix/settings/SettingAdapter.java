/*
 * Backs the settings contact list with one row per Alert. Each row shows the contact name, plus
 * SMS and email icons when that channel has an address and at least one active group. Tapping a
 * row opens EditContactActivity in edit mode for that row's index. The constructor reads once
 * whether the panel allows SMS, and getView applies that to every row. updateAlertList only swaps
 * the list reference, so the caller must then call notifyDataSetChanged.
 */
package com.eltanix.settings;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltanix.R;
import com.eltanix.wurequest.client.Alert;
import com.fendavel.iriscomodulelib.module.RGSystem;

import java.util.ArrayList;

public class SettingAdapter extends BaseAdapter {

	private static final String IS_NEW_CONTACT = "isNewContact";
	private LayoutInflater mInflater;
	private Context mContext;
	private ArrayList<Alert> contactsList;
	private boolean isPanelSupportSMS;
	

	public SettingAdapter(Context context, ArrayList<Alert> contactsList) {
		super();
		mContext = context;
		this.contactsList = contactsList;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Missing allowed options count as SMS allowed. The flag is read once here, so later
		// changes to the options do not reach rows until a new adapter is built.
		isPanelSupportSMS = (RGSystem.getInstance().getAllowedOptions() == null) ? true : RGSystem.getInstance()
				.getAllowedOptions().IsSMSSendingAllowed;
	}

	@Override
	public int getCount() {
		return contactsList.size();
	}

	@Override
	public Object getItem(int position) {
		return contactsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// For a position not below the list size, nothing is inflated and the incoming convertView
		// is returned as it came.
		if (position < contactsList.size()) {

			// A fresh row is inflated on every call instead of reusing convertView. Icon
			// visibility set for one contact therefore never carries over to another row.
			convertView = mInflater.inflate(R.layout.setting_contact_row, null);
			View rowLayout = convertView;
			((TextView) rowLayout.findViewById(R.id.setting_contact_row_contact_name)).setText(contactsList.get(
					position).Contact);

			// The SMS icon needs all four conditions: panel allows SMS, phone is non-null and
			// non-empty, and the SMS group list is non-null with at least one entry.
			if (isPanelSupportSMS && contactsList.get(position).Phone != null
					&& !contactsList.get(position).Phone.equals("")
					&& contactsList.get(position).ActiveGroupsPerSMS != null
					&& contactsList.get(position).ActiveGroupsPerSMS.size() > 0) {
				rowLayout.findViewById(R.id.setting_contact_row_sms_icon).setVisibility(View.VISIBLE);
			}

			// The email check has no panel flag; it only needs a non-empty email and at least one
			// email group.
			if (contactsList.get(position).Email != null
					&& !contactsList.get(position).Email.equals("")
					&& contactsList.get(position).ActiveGroupsPerEmail != null
					&& contactsList.get(position).ActiveGroupsPerEmail.size() > 0) {
				rowLayout.findViewById(R.id.setting_contact_row_email_icon).setVisibility(View.VISIBLE);
			}

			rowLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SettingAdapter.this.mContext, EditContactActivity.class);
					intent.putExtra(IS_NEW_CONTACT, false);
					// The row's index in contactsList goes out as the "position" extra, with
					// IS_NEW_CONTACT false to mark an edit rather than an add.
					intent.putExtra("position", position);
					SettingAdapter.this.mContext.startActivity(intent);

				}
			});
		}
		return convertView;
	}

	public void updateAlertList(ArrayList<Alert> alerts) {
		// No redraw happens here; updateList in SettingsActivity follows this with
		// notifyDataSetChanged and invalidateViews.
		this.contactsList = alerts;

	}

}
