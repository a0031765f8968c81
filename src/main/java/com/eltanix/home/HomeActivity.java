/*
 * Shows the alarm system's overall status from RGSystem and lets the user arm, partially arm or
 * disarm every partition at once. updateAll redraws the status panel and rebuilds the partition
 * rows. It runs on create, on resume, and on each status broadcast received while the screen is in
 * the foreground. The arm, partial arm and disarm buttons first check the panel's permission
 * flags, and disarm may ask for a PIN. doArmOperation then sends one request covering all
 * partitions through WURequestClient, and showResult brings the reply back to the UI thread,
 * stores the new state and closes the progress dialog.
 */
package com.eltanix.home;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltanix.HomeguardActivity;
import com.eltanix.IPinCodeAuthorization;
import com.eltanix.PinCodeAlertDialog;
import com.eltanix.R;
import com.eltanix.detectors.DetectorsActivity;
import com.eltanix.partitions.PartitionActivity;
import com.eltanix.settings.SettingsActivity;
import com.eltanix.wurequest.client.ArrayOfPartStsOrCtrl;
import com.eltanix.wurequest.client.CPPartArmResponse;
import com.eltanix.wurequest.client.PartArmState;
import com.eltanix.wurequest.client.PartArmState.PartArmStateCode;
import com.eltanix.wurequest.client.PartStsOrCtrl;
import com.eltanix.wurequest.client.TASError.TASErrorCode;
import com.eltanix.wurequest.client.WURequestClient;
import com.eltanix.wurequest.client.WURequestClientListener;
import com.fendavel.iriscomodulelib.module.RGSystem;
import com.fendavel.iriscomodulelib.module.RGUser;

/**
 * Home tab: the whole system's status, arm, partial arm and disarm of every partition, the
 * detectors of all zones, and a row per partition that opens its own screen.
 */
public class HomeActivity extends HomeguardActivity {
	/**
	 * Extra key under which a row's partition ID is passed to PartitionActivity; that screen must
	 * read the same key.
	 */
	private static final String PARTITION_NUMBER = "partitionNum";
	private static final String TAG = "Home";

	/**
	 * The status a home or partition screen shows.
	 */
	public enum ActiveView {
		/**
		 * NONE stands for any status code toActiveView does not map, and updateStatusView leaves
		 * the panel unchanged for it.
		 */
		NONE, ALARM, ARMED, PARTIAL_ARMED, DISARMED, DISARMED_NOTREADY
	}

	private BroadcastReceiver broadcastReceiverSystemStatusChanged;
	/**
	 * Tracks registration so onPause unregisters only what onResume registered, since
	 * unregistering a receiver that is not registered throws IllegalArgumentException.
	 */
	private boolean isRegistedToBroadcastReceiver = false;
	/**
	 * Set by each doArmOperation and dismissed by showResult or onDestroy; a second request
	 * replaces the reference to the first dialog.
	 */
	private ProgressDialog processDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the check returns false, onCreate stops before setting the layout or creating the
		// receiver.
		if (!checkIfDataDoesNotExistAndGoBackToLastActivity()) {
			return;
		}
		setContentView(R.layout.home_layout);
		// Groups belong to the partition screens.
		findViewById(R.id.linearLayoutGroupsParent).setVisibility(View.GONE);
		findViewById(R.id.linearLayoutGlobalGroupsParent).setVisibility(View.GONE);

		// Created here but registered only in onResume, so status broadcasts update the screen
		// only while it is in the foreground.
		broadcastReceiverSystemStatusChanged = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				updateAll();
			}
		};
		updateAll();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A user who can no longer log in closes this screen instead of starting the status
		// refresh.
		if (RGUser.getInstance() != null && !RGUser.getInstance().canLogin()) {
			finish();
		} else {
			RGSystem.getInstance().startAutoStatusRefresh();
			// Registered after auto refresh starts, so the refreshes it triggers reach updateAll;
			// the updateAll that follows picks up changes made while the screen was paused.
			registerReceiver(broadcastReceiverSystemStatusChanged, new IntentFilter("risco.system.status.broadcast"));
			isRegistedToBroadcastReceiver = true;
			updateAll();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (isRegistedToBroadcastReceiver) {
			unregisterReceiver(broadcastReceiverSystemStatusChanged);
			isRegistedToBroadcastReceiver = false;
		}
		// Stops the refresh started in onResume, so polling does not run while the screen is
		// hidden.
		RGSystem.getInstance().stopAutoStatusRefresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Covers a request still pending when the activity dies, because showResult skips
		// dismissing the dialog once the activity is finishing.
		if (processDialog != null && processDialog.isShowing()) {
			processDialog.dismiss();
		}
	}

	private void updateAll() {
		updateStatusView(toActiveView(RGSystem.getInstance().getSystemStatusCode()));
		updatePartitionsView();
	}

	/**
	 * RGSystem's codes map one to one onto ActiveView, with DISARMED_NOT_READY becoming
	 * DISARMED_NOTREADY.
	 */
	private ActiveView toActiveView(RGSystem.SystemStatusCode statusCode) {
		switch (statusCode) {
		case ALARM:
			return ActiveView.ALARM;
		case ARMED:
			return ActiveView.ARMED;
		case PARTIAL_ARMED:
			return ActiveView.PARTIAL_ARMED;
		case DISARMED:
			return ActiveView.DISARMED;
		case DISARMED_NOT_READY:
			return ActiveView.DISARMED_NOTREADY;
		default:
			return ActiveView.NONE;
		}
	}

	/**
	 * Only the buttons that apply are enabled: disarm while armed or in alarm, arm and partial arm
	 * while disarmed and ready. NONE changes nothing.
	 */
	private void updateStatusView(ActiveView activeView) {
		int backgroundId;
		int titleId;
		String titleColor;
		switch (activeView) {
		case ALARM:
			backgroundId = R.drawable.ic_home_intruder_alarm;
			titleId = R.string.SystemPanelAlarmStatusTextInsteadOfIntruderAlarm;
			titleColor = "#ffffff";
			break;
		case ARMED:
			backgroundId = R.drawable.ic_home_armed;
			titleId = R.string.SystemPanelArmedStatusText;
			titleColor = "#CF2929";
			break;
		case PARTIAL_ARMED:
			backgroundId = R.drawable.ic_home_partial_armed;
			titleId = R.string.SystemPanelPartialArmButtonTextSystemPanelPartialArmedStatusText;
			titleColor = "#DB7300";
			break;
		case DISARMED:
			backgroundId = R.drawable.ic_home_disarmed;
			titleId = R.string.SystemPanelDisarmedStatusText;
			titleColor = "#176D0A";
			break;
		case DISARMED_NOTREADY:
			backgroundId = R.drawable.ic_home_disarmed;
			titleId = R.string.SystemPanelNotReadyStatusText;
			titleColor = "#CF2929";
			break;
		default:
			return;
		}
		findViewById(R.id.relativeLayoutPartitionStatus).setBackgroundResource(backgroundId);
		TextView titleView = (TextView) findViewById(R.id.partition_item_title);
		titleView.setText(titleId);
		titleView.setTextColor(Color.parseColor(titleColor));

		// ALARM counts as armed here, so disarm stays available during an alarm; with
		// DISARMED_NOTREADY all three buttons end up disabled.
		boolean isArmed = activeView == ActiveView.ALARM || activeView == ActiveView.ARMED
				|| activeView == ActiveView.PARTIAL_ARMED;
		setButtonEnabled(R.id.home_disarm_btn, isArmed, "#176D0A");
		setButtonEnabled(R.id.home_arm_btn, activeView == ActiveView.DISARMED, "#CF2929");
		setButtonEnabled(R.id.home_partial_arm_btn, activeView == ActiveView.DISARMED, "#CD8319");
	}

	private void setButtonEnabled(int buttonId, boolean isEnabled, String enabledColor) {
		Button button = (Button) findViewById(buttonId);
		button.setEnabled(isEnabled);
		// A disabled button is drawn gray whatever enabledColor is passed.
		button.setTextColor(isEnabled ? Color.parseColor(enabledColor) : Color.GRAY);
	}

	private void updatePartitionsView() {
		LinearLayout partitionsLayout = (LinearLayout) findViewById(R.id.linearLayoutPartitionsParent);
		// Removing the old rows first makes each update a full rebuild, so rows never duplicate
		// across broadcasts.
		partitionsLayout.removeAllViews();
		// While no partitions are known, the list stays empty.
		if (RGSystem.getInstance().getPartitions() == null) {
			return;
		}
		// The loop variable is final so each row's click listener captures its own partition ID.
		for (final PartStsOrCtrl partition : RGSystem.getInstance().getPartitions()) {
			View row = getLayoutInflater().inflate(R.layout.home_partition_item_view, partitionsLayout, false);
			((TextView) row.findViewById(R.id.textViewTilte)).setText(RGSystem.getInstance().getPartitionName(partition.ID));
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(HomeActivity.this, PartitionActivity.class);
					intent.putExtra(PARTITION_NUMBER, partition.ID);
					startActivity(intent);
				}
			});
			partitionsLayout.addView(row);
		}
	}

	public void arm(View v) {
		armIfAllowed(PartArmStateCode.AwayArm);
	}

	public void partialArm(View v) {
		armIfAllowed(PartArmStateCode.PartialArm);
	}

	/**
	 * Arms every partition, unless the panel disallows remote arming.
	 */
	private void armIfAllowed(PartArmStateCode operationState) {
		// Reads the flag from the last stored status; when arming is disallowed, no request is
		// sent and no progress dialog opens.
		if (RGSystem.getInstance().getSystemStatus().ECReply.ArmNotAllowed) {
			showAlertDialog(getString(R.string.Error), getString(R.string.ThePanelDoesNotAllowRemoteArming));
		} else {
			doArmOperation(operationState);
		}
	}

	/**
	 * Asks for the PIN first when RGSystem requires it; cancelling sends nothing.
	 */
	public void disarm(View v) {
		if (RGSystem.getInstance().getSystemStatus().ECReply.DisarmNotAllowed) {
			showAlertDialog(getString(R.string.Error), getString(R.string.ThePanelDoesNotAllowRemoteDisarming));
		} else if (RGSystem.getInstance().shouldEnterPinCode()) {
			new PinCodeAlertDialog(this, new IPinCodeAuthorization() {
				@Override
				public void onPinCodeAuthorizationSuccess() {
					doArmOperation(PartArmStateCode.Disarm);
				}

				@Override
				public void onPinCodeAuthorizationCanceled() {
				}
			}).create();
		} else {
			doArmOperation(PartArmStateCode.Disarm);
		}
	}

	public void detectors(View v) {
		startActivity(new Intent(this, DetectorsActivity.class));
	}

	/**
	 * Sends the same arm state for every partition, with their last known alarm and ready states.
	 */
	private void doArmOperation(PartArmStateCode operationState) {
		// Opened before the request is sent; both listener callbacks end in showResult, which
		// dismisses it.
		processDialog = ProgressDialog.show(this, "", getString(R.string.DetectorsStatusScreenWaitAlertMessageNotificationContactScreenSaveWaitMessageSystemPanelSettingStatusMessageText));

		ArrayOfPartStsOrCtrl partitions = new ArrayOfPartStsOrCtrl();
		// Builds new PartStsOrCtrl objects instead of editing the stored ones, so RGSystem's
		// cached partitions keep their state until a successful reply replaces it.
		for (PartStsOrCtrl partition : RGSystem.getInstance().getPartitions()) {
			PartStsOrCtrl part = new PartStsOrCtrl();
			part.ID = partition.ID;
			part.AlarmState = partition.AlarmState;
			part.ReadyState = partition.ReadyState;
			part.ArmedState = new PartArmState();
			part.ArmedState.code = operationState;
			partitions.add(part);
		}

		// A new client is built for each request from the current user's credentials and the
		// server URL.
		WURequestClient wuRequestClient = new WURequestClient(RGUser.getInstance().getUserName(), RGUser.getInstance()
				.getPassword(), RGSystem.getInstance().getElasURL());
		// showResult posts each outcome to the UI thread with runOnUiThread, so these callbacks
		// can arrive on any thread.
		wuRequestClient.CPPartArm(RGSystem.getInstance().getPinCode(), partitions, new WURequestClientListener() {
			@Override
			public void onRequestFaild(final String errorMessage) {
				showResult(null, errorMessage);
			}

			@Override
			public void onRequestDone(Object result) {
				if (result instanceof CPPartArmResponse) {
					// For a parsed reply the message is the result code's name, shown only when
					// the code is not ASNoError.
					showResult((CPPartArmResponse) result, ((CPPartArmResponse) result).CPPartArmResult.code.toString());
				} else {
					// Any other result object counts as a failure and shows a generic error
					// message.
					showResult(null, getString(R.string.OccuredErrorMsg));
				}
			}
		});
	}

	/**
	 * A reply without error stores the new state; anything else shows the message.
	 */
	private void showResult(final CPPartArmResponse response, final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				boolean isDone = response != null && response.CPPartArmResult.code == TASErrorCode.ASNoError;
				if (isDone) {
					// The new state is stored even when the activity is finishing, so other
					// screens still see it.
					RGSystem.getInstance().setSystemStateAfterSetRequests(response.Rep);
				}
				// After finishing, no dialogs are shown; onDestroy dismisses the progress dialog
				// instead.
				if (isFinishing()) {
					return;
				}
				if (!isDone) {
					Log.d(TAG, "arm operation failed: " + message);
					showAlertDialog(getString(R.string.ConnectionErrorAlertTitle), message);
				}
				processDialog.dismiss();
			}
		});
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Clearing first matters because this runs each time the menu is prepared; without it the
		// items would pile up.
		menu.clear();
		getMenuInflater().inflate(R.menu.home_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.home_menu_logout) {
			exitAppWithDialog();
		} else if (item.getItemId() == R.id.home_menu_setting) {
			startActivity(new Intent(this, SettingsActivity.class));
		}
		// Returns true for every item, including ones matched by neither branch.
		return true;
	}

	@Override
	public void onBackPressed() {
		// Back asks to exit the app instead of returning to an earlier screen.
		exitAppWithDialog();
	}
}
