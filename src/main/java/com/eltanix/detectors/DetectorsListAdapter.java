/*
 * Backs a list of security-zone detectors with one row per zone whose type is not NotUsed, showing
 * its name, status text and a bypass checkbox. Toggling a checkbox sends a single-zone bypass or
 * unbypass request through WURequestClient while a progress dialog is shown. The pressed button,
 * the requested state and the isPerformingAction flag are kept in fields so the asynchronous
 * callbacks, which switch to the UI thread, can revert the checkbox on failure and release the
 * flag on every outcome. On success the response's Rep is handed to RGSystem; the row list itself
 * is only replaced through setDetectorsInUse.
 */
package com.eltanix.detectors;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.eltanix.R;
import com.eltanix.wurequest.client.ArrayOfTCPZone;
import com.eltanix.wurequest.client.CPSetZoneBypassStatusResponse;
import com.eltanix.wurequest.client.TASError;
import com.eltanix.wurequest.client.TCPZone;
import com.eltanix.wurequest.client.TZStatus;
import com.eltanix.wurequest.client.TZoneType;
import com.eltanix.wurequest.client.WURequestClient;
import com.eltanix.wurequest.client.WURequestClientListener;
import com.fendavel.iriscomodulelib.module.RGSystem;
import com.fendavel.iriscomodulelib.module.RGUser;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DetectorsListAdapter extends BaseAdapter {

private static final String TAG = "DetectorsListAdapter";


private DetectorsActivity mContext = null;
private LayoutInflater inflater;
/**
 * Filtered list built from the zones given to the constructor or setDetectorsInUse; row positions
 * in getView and the checkbox tags index into it.
 */
private List<TCPZone> detectorsInUse ;
/**
 * These three are set by changeDetectorState and read by its callbacks; one set is enough because
 * only one request runs at a time.
 */
private CompoundButton selectedButtonView = null;
private boolean isCheckedNow = false;
private int selectedDetectorInsex ;
private ProgressDialog dialog;
/**
 * True from a checkbox change until its request ends; while true, further checkbox changes,
 * including the callbacks' own reverting setChecked, send nothing.
 */
private boolean isPerformingAction;

public DetectorsListAdapter(DetectorsActivity c,
		ArrayList<TCPZone> detectors, int index) {
	mContext = c;
	detectorsInUse = new ArrayList<TCPZone>();
	inflater = (LayoutInflater) mContext
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	isPerformingAction = false;
	setDetectorInUse(detectors);		
}

//keep only the detectors that are in use
private void setDetectorInUse(List<TCPZone> detectors) {
	// Appends to detectorsInUse without clearing it, so any caller other than the constructor must
	// clear first, as setDetectorsInUse does. Null names are replaced with an empty string on the
	// caller's own zone objects.
	if(detectors != null){
		for (TCPZone zone : detectors) {
			if (zone.Name == null) {
				zone.Name = "";
			}
			// Zones of type NotUsed are dropped; for example, 8 zones of which 3 are NotUsed give
			// getCount() of 5.
			if (zone.ZoneType.code!= TZoneType.TZoneTypeCode.NotUsed)
							detectorsInUse.add(zone);
		}
	}
}

public void setDetectorsInUse(List<TCPZone> detectors) {
	detectorsInUse.clear();
	setDetectorInUse(detectors);
}

@Override
public int getCount() {
	return detectorsInUse.size();
}

@Override
public Object getItem(int position) {
	return detectorsInUse.get(position);
}

@Override
public long getItemId(int position) {
	// The row position doubles as the id, so ids shift whenever the list is replaced.
	return position;
}

@Override
public View getView(int position, View convertView, ViewGroup parent) {

	// A new row is inflated on every call and convertView is not used, so each row gets its own
	// checkbox and listener.
	View view = inflater.inflate(R.layout.detectors_row, null);

	
	TextView textViewDetectorName = (TextView) view.findViewById(R.id.detector_name);
	TextView textViewDetectorStatus = (TextView) view.findViewById(R.id.detector_zone);
	CheckBox checkBoxByPass = (CheckBox) view.findViewById(R.id.detectorCBX);
	String zoneName = detectorsInUse.get(position).Name;
	// Null, or the text "null" in any letter case, shows "No Name"; an empty name, which
	// setDetectorInUse produces from null, shows blank.
	if (zoneName != null && !StringUtils.equalsIgnoreCase(zoneName, "null")) {
		textViewDetectorName.setText(zoneName);
	} else {
		textViewDetectorName.setText("No Name");
	}
	TZStatus.TZStatusCode statusCode = detectorsInUse.get(position).Status.code;
	// The checked state is set here, before the listener is attached below, so filling the row
	// sends no request. Off, UnBypass and ZStatusNotSet show unchecked; On shows unchecked with
	// red text; Bypass and CamImgReq show checked; other codes keep the layout's defaults.
	switch (statusCode) {
	
		case Off:
		case UnBypass:
		case ZStatusNotSet:
			textViewDetectorStatus.setText(mContext.getString(R.string.ZoneStatusOffText));
			checkBoxByPass.setChecked(false);
			break;
		case On:
			textViewDetectorStatus.setText(mContext.getString(R.string.ZoneStatusOnText));
			textViewDetectorStatus.setTextColor(Color.RED);
			checkBoxByPass.setChecked(false);
			break;
		case Bypass:
		case CamImgReq:
			textViewDetectorStatus.setText(mContext.getString(R.string.ZoneStatusBypassedText));
			checkBoxByPass.setChecked(true);
			break;
		default:
			break;
	}
			
	
	checkBoxByPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Only the first change starts a request; the flag is cleared by whichever callback
			// ends it.
			if (!isPerformingAction) {
				isPerformingAction = true;
				changeDetectorState(buttonView,isChecked);
			}
		}
	});

	// The stored position is how changeDetectorState finds the zone, parsing it back from the
	// tag's string form.
	checkBoxByPass.setTag(Integer.valueOf(position));
	// Enabled and clickable both follow RGSystem's decision for the zone's partition list, so a
	// disallowed zone cannot be toggled.
	checkBoxByPass.setEnabled(RGSystem.getInstance().shouldAllowDetectorsBypass(detectorsInUse.get(position).PartAssociationCSV));
	checkBoxByPass.setClickable(RGSystem.getInstance().shouldAllowDetectorsBypass(detectorsInUse.get(position).PartAssociationCSV));
	return view;
}

private void changeDetectorState(CompoundButton buttonView,
		boolean isChecked) {
	// The dialog is kept in a field so the callbacks can dismiss it.
	dialog = ProgressDialog.show(mContext, "", mContext.getString(R.string.DetectorsStatusScreenWaitAlertMessageNotificationContactScreenSaveWaitMessageSystemPanelSettingStatusMessageText));
	selectedButtonView = buttonView;
	isCheckedNow = isChecked;
	selectedDetectorInsex = Integer.parseInt(selectedButtonView.getTag().toString());
	ArrayOfTCPZone zonesToBypassArray = new ArrayOfTCPZone();
	TCPZone zone = detectorsInUse.get(selectedDetectorInsex);
	// A fresh zone carries only the identifying fields and the requested status; Name is not
	// copied, and the listed zone's own Status is left unchanged.
	TCPZone zoneToBypass = new TCPZone();

	zoneToBypass.Status = new TZStatus();
	
	zoneToBypass.ID= zone.ID;
	zoneToBypass.Part = zone.Part;
	zoneToBypass.PartAssociationCSV = zone.PartAssociationCSV;
	zoneToBypass.Trouble = zone.Trouble;
	zoneToBypass.ZoneType = zone.ZoneType;
	
	if (isCheckedNow) {
		zoneToBypass.Status.code = TZStatus.TZStatusCode.Bypass;

	} else {
		zoneToBypass.Status.code = TZStatus.TZStatusCode.UnBypass;

	}
	zonesToBypassArray.add(zoneToBypass);
	
	// A new client is built for each request from the logged-in user's credentials and the server
	// URL held by RGSystem.
	WURequestClient wuRequestClient = new WURequestClient(RGUser.getInstance().getUserName(),RGUser.getInstance().getPassword(), 
			RGSystem.getInstance().getElasURL());
	wuRequestClient.CPSetZoneBypassStatus(
			RGSystem.getInstance().getPinCode(), zonesToBypassArray,
			new WURequestClientListener() {

				@Override
				public void onRequestFaild(final String errorMessage) {
					Log.d(TAG, "onRequestFaild: " + errorMessage);
					mContext.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// The toggle is undone while the flag still blocks a new request.
							// The flag is cleared before the finishing check, so toggles work
							// again even if the dialog is skipped.
							selectedButtonView.setChecked(!isCheckedNow);
							isPerformingAction = false;
							if (!mContext.isFinishing()) {
								dialog.dismiss();
								showFailureDialog(errorMessage);

							}

						}
					});

				}

				@Override
				public void onRequestDone(final Object result) {
					// Three outcomes: a server error code reverts the box and shows the code,
					// ASNoError keeps the box and applies Rep to RGSystem, and any other result
					// type reverts the box with a generic message.
					if (result instanceof CPSetZoneBypassStatusResponse) {
						final TASError.TASErrorCode error = ((CPSetZoneBypassStatusResponse) result).CPSetZoneBypassStatusResult.code;

						if ( error!= TASError.TASErrorCode.ASNoError) {
							mContext.runOnUiThread(new Runnable() {

								@Override
								public void run() {
								// Same order as the failure path: revert while the flag still
								// blocks, then clear it.
								selectedButtonView.setChecked(!isCheckedNow);
								isPerformingAction = false;	
									if (!mContext.isFinishing()) {
										dialog.dismiss();
										mContext
												.showAlertDialog(
														mContext.getString(R.string.ConnectionErrorAlertTitle),
														error
																.toString());

									}
								}
							});

						} else {
							mContext.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// The checkbox already shows the new state, so success only
									// updates RGSystem and releases the flag.
									RGSystem.getInstance()
											.setSystemStateAfterSetRequests(
													((CPSetZoneBypassStatusResponse) result).Rep);

									isPerformingAction = false;
									if (!mContext.isFinishing()) {
										dialog.dismiss();
									}
								}
							});

						}

					} else {
						mContext.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								selectedButtonView.setChecked(!isCheckedNow);
								isPerformingAction = false;
								if (!mContext.isFinishing()) {
									dialog.dismiss();
									mContext
											.showAlertDialog(
													mContext.getString(R.string.ConnectionErrorAlertTitle),
													mContext.getString(R.string.OccuredErrorMsg));

								}

							}
						});

					}

				}

			});
}

/**
 * Non-cancelable alert whose only button closes it with no further action.
 */
private void showFailureDialog(String errorMessage) {
	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
	alertDialogBuilder.setTitle(R.string.ConnectionErrorAlertTitle);
	alertDialogBuilder
			.setMessage(errorMessage)
			.setCancelable(false);

	alertDialogBuilder
			.setPositiveButton(
					R.string.AlertDismissCommandGeneralAlertDismissCommandLogoutAlertConfirmCommandNotificationContactScreenDeleteAlertConfirmCommand,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
						}
					});
	AlertDialog alert = alertDialogBuilder.create();
	alert.show();
	
}

}
