/*
 * Shows one alarm-panel partition from the shared RGSystem singleton: its status, buttons to arm,
 * partially arm or disarm it, and one arm button per group. onCreate takes the partition index
 * from saved state or the launching intent. initAll then inflates the shared home layout, hides
 * the sections that belong to other screens, and draws the status and groups. Automatic status
 * refresh and a status-broadcast receiver run only between onResume and onPause, and each
 * broadcast redraws through updateAll. Every command goes through DoPartitionArmOperation, which
 * sends one request behind a progress dialog and reports failures on the UI thread.
 */
package com.eltanix.partitions;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltanix.GeneralFunction;
import com.eltanix.HomeguardActivity;
import com.eltanix.IPinCodeAuthorization;
import com.eltanix.PinCodeAlertDialog;
import com.eltanix.R;
import com.eltanix.detectors.DetectorsActivity;
import com.eltanix.home.HomeActivity.ActiveView;
import com.eltanix.settings.SettingsActivity;
import com.eltanix.wurequest.client.ArrayOfGroupStsOrCtrl;
import com.eltanix.wurequest.client.ArrayOfPartStsOrCtrl;
import com.eltanix.wurequest.client.CPPartArmResponse;
import com.eltanix.wurequest.client.GroupState;
import com.eltanix.wurequest.client.GroupStsOrCtrl;
import com.eltanix.wurequest.client.PartAlarmState;
import com.eltanix.wurequest.client.PartArmState;
import com.eltanix.wurequest.client.PartArmState.PartArmStateCode;
import com.eltanix.wurequest.client.PartReadyState;
import com.eltanix.wurequest.client.PartStsOrCtrl;
import com.eltanix.wurequest.client.TASError.TASErrorCode;
import com.eltanix.wurequest.client.TCPLogRecord;
import com.eltanix.wurequest.client.WURequestClient;
import com.eltanix.wurequest.client.WURequestClientListener;
import com.fendavel.iriscomodulelib.module.RGSystem;
import com.fendavel.iriscomodulelib.module.RGUser;

public class PartitionActivity extends HomeguardActivity{
	/**
	 * Key used both for the launching intent extra and for the saved instance state.
	 */
	private static final String PARTITION_NUMBER = "partitionNum";
		
	private String TAG = "Partitions";

	/**
	 * Created in setBroadcastReceivers and registered only between onResume and onPause.
	 */
	private BroadcastReceiver broadcastReceiverSystemStatusChanged;
	/**
	 * Last status computed by initAll; it starts as NONE, so initAll draws the status and groups
	 * whenever the first computed status is anything other than NONE.
	 */
	private ActiveView currentActiveView = ActiveView.NONE;
	/**
	 * Set to this activity in onCreate so the request callbacks can reach runOnUiThread and
	 * isFinishing.
	 */
	private Context context;
	/**
	 * Index passed to RGSystem.getPartition; it becomes -1 when the launching intent carries no
	 * extra.
	 */
	private int partitionNum = 0;

	/**
	 * Progress dialog of the most recent request; each request replaces it, and the callbacks and
	 * onDestroy dismiss it.
	 */
	private ProgressDialog processDialog;

	// in this order don't change!
	private final int[] drawablesIdsForRedGroupStatus =  {R.drawable.red_a, R.drawable.red_b, R.drawable.red_c, R.drawable.red_d};
	/**
	 * All four icon tables are indexed by group.ID, so group IDs must lie in 0 to 3; any other ID
	 * throws ArrayIndexOutOfBoundsException when an icon is set.
	 */
	private final int[] drawablesIdsForGreenGroupStatus =  {R.drawable.green_a, R.drawable.green_b, R.drawable.green_c, R.drawable.green_d};
	private final int[] drawablesIdsForRedGroupButton =  {R.drawable.red_arm_a, R.drawable.red_arm_b, R.drawable.red_arm_c, R.drawable.red_arm_d};
	private final int[] drawablesIdsForGrayGroupButton =  {R.drawable.gray_a, R.drawable.gray_b, R.drawable.gray_c, R.drawable.gray_d};
	
	/**
	 * Guards onPause so unregisterReceiver runs only after a matching registerReceiver, because
	 * unregistering a receiver that is not registered throws IllegalArgumentException.
	 */
	private boolean isRegistedToBroadcastReceiver = false;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		Log.d(TAG,"***** onCreate *****");
		
		super.onCreate(savedInstanceState);
		// When the base-class check returns false, setup stops here and none of the fields below
		// are set.
		if (!checkIfDataDoesNotExistAndGoBackToLastActivity()) {
			Log.d("PartitionActivity","finishing, before return ");
			return;
		}
		
		context = this;
		// A recreated activity restores the index saved in onSaveInstanceState instead of
		// rereading the intent.
		if (savedInstanceState != null){
			partitionNum = savedInstanceState.getInt(PARTITION_NUMBER);
		}else{
			partitionNum = getIntent().getIntExtra(PARTITION_NUMBER, -1);
		}
		
		// The receiver is only created here; onResume registers it.
		setBroadcastReceivers();
		Log.d(PartitionActivity.class.getSimpleName(), "partitionNum : " + String.valueOf(partitionNum));
		initAll();
	}

	/**
	 * Builds the receiver that redraws the partition and its groups on each status broadcast;
	 * onReceive runs on the main thread, so it may touch views directly.
	 */
	@SuppressWarnings("deprecation")
	
	private void setBroadcastReceivers() {
		
		broadcastReceiverSystemStatusChanged = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Log.d(PartitionActivity.class.getSimpleName(), "broadcastReceiverSystemStatusChanged, intent Action: " + intent.getAction());
				Log.d(PartitionActivity.class.getSimpleName(), "getSystemStatusCode: " + RGSystem.getInstance().getSystemStatusCode().toString());
				updateAll();
			}
		};
	}
	


	/**
	 * Redraws the status area and, if the partition has groups, refreshes the group rows already
	 * inflated; it never inflates rows itself.
	 */
	public void updateAll() {
		Log.d(PartitionActivity.class.getSimpleName(), "updateAll");
		updatePartitionStatusView();
		if (isPartitionHaveGroups()) {
			updateGroupsView();
		}
	}

	protected boolean isPartitionStatusChanged() {
		PartStsOrCtrl partition = RGSystem.getInstance().getPartition(partitionNum);
		ActiveView newActiveView = ConvertToSystemStatus(partition.AlarmState.code, partition.ArmedState.code, partition.ReadyState.code);
		return currentActiveView != newActiveView;
	}



	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG,"***** onResume *****");
		
		// A user who can no longer log in closes the screen; registration and refresh are then
		// skipped, and the flag stays false so onPause does not unregister.
		if ( RGUser.getInstance() != null && RGUser.getInstance().canLogin() == false){
			finish();
		}
		else{
			RGSystem.getInstance().startAutoStatusRefresh();
			
			IntentFilter intentFilterSystemStatusBroadcast = new IntentFilter("risco.system.status.broadcast");
			
			registerReceiver(broadcastReceiverSystemStatusChanged, intentFilterSystemStatusBroadcast);
			isRegistedToBroadcastReceiver = true;
		}		
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.d(TAG,"***** onRestart *****");
		// Broadcasts are not received while paused, so coming back from the stopped state redraws
		// from the current RGSystem data.
		if ( RGUser.getInstance() != null && RGUser.getInstance().canLogin() == false){
			finish();
		}else{
			updateAll();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d(TAG,"***** onPause *****");

		if (isRegistedToBroadcastReceiver == true) {
			unregisterReceiver(broadcastReceiverSystemStatusChanged);
			isRegistedToBroadcastReceiver = false;
		}
		// Stopped on every pause, matching the start in onResume.
		RGSystem.getInstance().stopAutoStatusRefresh();		
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG,"***** onDestroy *****");
		// Dismissing a dialog that is still showing avoids leaking its window once the activity is
		// destroyed.
		if (processDialog != null) {
			if (processDialog.isShowing()) {
				processDialog.dismiss();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d(TAG,"***** onStart *****");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d(TAG,"***** onStop *****");
	}

	/**
	 * Inflates the shared home layout, then hides the last-alarm, alerts, partitions and
	 * global-groups sections that this screen does not use. If RGSystem has no partition at this
	 * index, the activity finishes before any status is drawn.
	 */
	private void initAll() {
		setContentView(R.layout.home_layout);

		setPartitionName();
		hideButtonsLastAlarmAndAlerts();
		PartStsOrCtrl partition =  RGSystem.getInstance().getPartition(partitionNum);
		if (partition == null) {
			Log.d(PartitionActivity.class.getSimpleName(), "partition == null ");
			finish();
			return;
		}
		
		ActiveView newActiveView = ConvertToSystemStatus(partition.AlarmState.code, partition.ArmedState.code, partition.ReadyState.code);
		Log.d(PartitionActivity.class.getSimpleName(), "newActiveView: " + newActiveView.toString());
		// Status and groups are drawn only when the computed status differs from the stored one; a
		// partition whose status maps to NONE therefore runs neither branch.
		if (currentActiveView != newActiveView) {
			currentActiveView = newActiveView;
			updatePartitionStatusView();
			if (isPartitionHaveGroups()) {
				initGroupsView();
			}
			else{
				findViewById(R.id.linearLayoutGroupsParent).setVisibility(View.GONE);
			}
		}
		findViewById(R.id.linearLayoutPartitionsParent).setVisibility(View.GONE);
		findViewById(R.id.linearLayoutGlobalGroupsParent).setVisibility(View.GONE);
	}

	

	/**
	 * False for a null or empty group list; assumes the partition itself exists.
	 */
	private boolean isPartitionHaveGroups() {
		ArrayOfGroupStsOrCtrl groups = RGSystem.getInstance().getPartition(partitionNum).Groups;
		return groups != null && groups.size() > 0;
	}

	private void setPartitionName() {
		TextView textViewPartitionName = (TextView) findViewById(R.id.partition_name);
		textViewPartitionName.setText(RGSystem.getInstance().getPartitionName(partitionNum));
		textViewPartitionName.setVisibility(View.VISIBLE);
	}

	/**
	 * The null checks let this run against a layout that lacks these buttons, since findViewById
	 * then returns null.
	 */
	private void hideButtonsLastAlarmAndAlerts() {
		Button btnLastImage = (Button) findViewById(R.id.home_last_alarm_images_btn);
		if (btnLastImage != null) {
			btnLastImage.setVisibility(View.GONE);
		}
		Button btnAlerts = (Button) findViewById(R.id.home_alerts_btn);
		if (btnAlerts != null) {
			btnAlerts.setVisibility(View.GONE);
		}
	}

	

	/**
	 * Inflates one status icon and one arm button per group, in list order, into two rows.
	 * updateGroupsView later finds them by that same position, so the order here must match the
	 * group list.
	 */
	private void initGroupsView() {
		findViewById(R.id.linearLayoutGroupsParent).setVisibility(View.VISIBLE);
		
		LayoutInflater inflater = getLayoutInflater();
		LinearLayout linearLayoutGroupsStatus = (LinearLayout) findViewById(R.id.linearLayoutGroupsStatusss);
		LinearLayout linearLayoutGroupsButtons = (LinearLayout) findViewById(R.id.linearLayoutGroupButtons);
		
		PartStsOrCtrl partition =  RGSystem.getInstance().getPartition(partitionNum);
		ArrayOfGroupStsOrCtrl groups = RGSystem.getInstance().getPartition(partitionNum).Groups;
		for (int i = 0; i < groups.size(); i++) {
			GroupStsOrCtrl group =  groups.get(i);
			boolean isGroupReadyToArm = false;

			LinearLayout linearLayoutGroupStatus = (LinearLayout) inflater.inflate(R.layout.group_status, null);

			ImageView imageViewGroupStatus = (ImageView) linearLayoutGroupStatus.findViewById(R.id.groupStatusImage);

			if (partition.ArmedState.code == PartArmState.PartArmStateCode.AwayArm) {
				isGroupReadyToArm = false;
			} else {
				isGroupReadyToArm = group.State.code == GroupState.GroupStateCode.Ready;
				if (isGroupReadyToArm) {
					if (partition.ReadyState.code == PartReadyState.PartReadyStateCode.NotReady) {
						isGroupReadyToArm = false;
					}
					if (partition.AlarmState.code == PartAlarmState.PartAlarmStateCode.AudibleAlarm || partition.AlarmState.code == PartAlarmState.PartAlarmStateCode.SilentAlarm) {
						isGroupReadyToArm = false;
					}
				}
			}

			// GeneralFunction.isGroupStatusReadyToArm chooses the table: a group with ID 2 gets
			// the third green icon when it returns true and the third red icon otherwise.
			imageViewGroupStatus.setImageResource(GeneralFunction.isGroupStatusReadyToArm(partition, group) ? drawablesIdsForGreenGroupStatus[group.ID] : drawablesIdsForRedGroupStatus[group.ID]);
			
			linearLayoutGroupsStatus.addView(linearLayoutGroupStatus);
			// Equal weight spreads the status icons evenly across their row.
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.weight = 1;
			linearLayoutGroupStatus.setLayoutParams(params);
		}
	
		for (int i = 0; i < groups.size(); i++) {
			final GroupStsOrCtrl group = groups.get(i);
						
			LinearLayout linearLayoutGroupButtons = (LinearLayout) inflater.inflate(R.layout.group_button, null);
			LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			params.weight = 1;
			linearLayoutGroupButtons.setLayoutParams(params);
			linearLayoutGroupsButtons.addView(linearLayoutGroupButtons,params);
			
			// A group whose button is not ready gets the gray icon and is disabled, so its click
			// listener cannot fire.
			boolean isGroupReadyToArm = GeneralFunction.isGroupButtonReadyToArm(partition, group);
			
			ImageView imageViewGroupButton = (ImageView) linearLayoutGroupButtons.findViewById(R.id.groupButton);
			imageViewGroupButton.setImageResource(isGroupReadyToArm ? drawablesIdsForRedGroupButton[group.ID] : drawablesIdsForGrayGroupButton[group.ID]);
			imageViewGroupButton.setEnabled(isGroupReadyToArm);
			// The listener keeps the group object seen at inflation. At click time it checks the
			// panel's current ArmNotAllowed flag, then sends a group arm request for that group's
			// ID.
			imageViewGroupButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.d(PartitionActivity.class.getSimpleName(), "onClick");
					if (RGSystem.getInstance().getSystemStatus().ECReply.ArmNotAllowed == true){
						showAlertDialog(getString(R.string.Error),getString(R.string.ThePanelDoesNotAllowRemoteArming));
					} else {
						DoPartitionArmOperation(PartArmStateCode.AwayArm, group.ID);
					}
				}
			});
		}
	}

	/**
	 * Updates the icons and enabled state of rows that initGroupsView inflated, matching them to
	 * groups by position. Click listeners stay as they were set at inflation.
	 */
	private void updateGroupsView() {
		LinearLayout linearLayoutGroupsStatus = (LinearLayout) findViewById(R.id.linearLayoutGroupsStatusss);
		LinearLayout linearLayoutGroupsButtons = (LinearLayout) findViewById(R.id.linearLayoutGroupButtons);

		PartStsOrCtrl partition =  RGSystem.getInstance().getPartition(partitionNum);
		ArrayOfGroupStsOrCtrl groups = RGSystem.getInstance().getPartition(partitionNum).Groups;
		for (int i = 0; i < groups.size(); i++) {
			GroupStsOrCtrl group =  groups.get(i);
			Log.d("updateGroupsView", "groupStsOrCtrl.ID : "+ String.valueOf(group.ID));
			boolean isGroupReadyToArm = false;

			LinearLayout linearLayoutGroupStatus = (LinearLayout) linearLayoutGroupsStatus.getChildAt(i);
			// getChildAt returns null past the last child, so a group without an inflated row is
			// skipped instead of failing.
			if (linearLayoutGroupStatus == null) continue;
			ImageView imageViewGroupStatus = (ImageView) linearLayoutGroupStatus.findViewById(R.id.groupStatusImage);

			if (partition.ArmedState.code == PartArmState.PartArmStateCode.AwayArm) {
				isGroupReadyToArm = false;
			} else {
				isGroupReadyToArm = group.State.code == GroupState.GroupStateCode.Ready;
				if (isGroupReadyToArm) {
					if (partition.ReadyState.code == PartReadyState.PartReadyStateCode.NotReady) {
						isGroupReadyToArm = false;
					}
					if (partition.AlarmState.code == PartAlarmState.PartAlarmStateCode.AudibleAlarm || partition.AlarmState.code == PartAlarmState.PartAlarmStateCode.SilentAlarm)
						isGroupReadyToArm = false;
				}
			}

			imageViewGroupStatus.setImageResource(GeneralFunction.isGroupStatusReadyToArm(partition, group) ? drawablesIdsForGreenGroupStatus[group.ID] : drawablesIdsForRedGroupStatus[group.ID]);
		}

		for (int i = 0; i < groups.size(); i++) {
			GroupStsOrCtrl group =  groups.get(i);
			
			final boolean isGroupReadyToArm = GeneralFunction.isGroupButtonReadyToArm(partition,group);

			LinearLayout linearLayoutGroupButtons = (LinearLayout) linearLayoutGroupsButtons.getChildAt(i);
			if (linearLayoutGroupButtons == null) continue;
			ImageView imageViewGroupButton = (ImageView) linearLayoutGroupButtons.findViewById(R.id.groupButton);
			imageViewGroupButton.setImageResource(isGroupReadyToArm ? drawablesIdsForRedGroupButton[group.ID] : drawablesIdsForGrayGroupButton[group.ID]);
			imageViewGroupButton.setEnabled(isGroupReadyToArm);
			Log.d("updateGroupsView", "setEnabled : "+ String.valueOf(isGroupReadyToArm));
		}

	}

	protected void doOnClickGroupButton(View v,final int groupId) {
		DoGroupArmOperation(groupId);
	}

	/**
	 * Resets all three buttons to disabled gray and hides the alarm location and time, then lets
	 * updateViewPartitionStatusAndButtons enable what fits the status. A status with no case, such
	 * as NONE, therefore leaves every button disabled.
	 */
	private void updatePartitionStatusView() {
		
		PartStsOrCtrl partition =  RGSystem.getInstance().getPartition(partitionNum);
		ActiveView newActiveView = ConvertToSystemStatus(partition.AlarmState.code, partition.ArmedState.code, partition.ReadyState.code);
		Log.d(PartitionActivity.class.getSimpleName(), "newActiveView: " + newActiveView.toString());
		
		initViewPartitionStatusAndButtons();
		updateViewPartitionStatusAndButtons(newActiveView);

	}

	/**
	 * A groupId of -1 means a partition-wide command that uses operationState. Any other value
	 * builds a group arm instead: the group state is Arm, the partition arm code is NotSet, and
	 * operationState is ignored.
	 */
	private void DoPartitionArmOperation(PartArmStateCode operationState, final int groupId) {
		Log.d(PartitionActivity.class.getSimpleName(), "operationState :"+operationState + ", groupId :"+ String.valueOf(groupId));
		processDialog = ProgressDialog.show(PartitionActivity.this, "", getString(R.string.DetectorsStatusScreenWaitAlertMessageNotificationContactScreenSaveWaitMessageSystemPanelSettingStatusMessageText));
		
		// Only the ID and the cached alarm and ready codes come from the live partition; the arm
		// code and groups come from the command.
		PartStsOrCtrl partition =  RGSystem.getInstance().getPartition(partitionNum);
		Log.d(PartitionActivity.class.getSimpleName(), "Partition.getId() :" + String.valueOf(partition.ID));
		ArrayOfPartStsOrCtrl partitions = new ArrayOfPartStsOrCtrl();
		PartStsOrCtrl part = new PartStsOrCtrl();
		
		part.ArmedState = new PartArmState();
		if (groupId != -1) {
			GroupStsOrCtrl group = new GroupStsOrCtrl();
			group.ID = groupId;
			group.State = new GroupState();
			group.State.code = GroupState.GroupStateCode.Arm;
			
			part.Groups = new ArrayOfGroupStsOrCtrl();
			part.Groups.add(group);
			part.ArmedState.code = PartArmStateCode.NotSet;
		}else{
			part.Groups = null;
			part.ArmedState.code = operationState;
		}
		
		part.ID = partition.ID;
		part.AlarmState = new PartAlarmState();
		part.AlarmState.code = partition.AlarmState.code;
		part.ReadyState = new PartReadyState();
		part.ReadyState.code = partition.ReadyState.code;
		
		partitions.add(part);

		// Each request uses a new client built from the logged-in user's credentials and the
		// system URL, and it sends the stored PIN.
		WURequestClient wuRequestClient = new WURequestClient(RGUser.getInstance().getUserName(),RGUser.getInstance().getPassword(),RGSystem.getInstance().getElasURL());
		
		wuRequestClient.CPPartArm(RGSystem.getInstance().getPinCode(), partitions, new WURequestClientListener() {
			
			// Callbacks may arrive off the UI thread, so dialog work goes through runOnUiThread,
			// and a finishing activity shows nothing.
			@Override
			public void onRequestFaild(final String errorMessage) {
				Log.d(PartitionActivity.class.getSimpleName(), "DoPartitionArmOperation: onRequestFaild");
				Log.d(PartitionActivity.class.getSimpleName(), "error: "+errorMessage);
				
				((PartitionActivity) context).runOnUiThread(new Runnable() {
					public void run() {
						if (((PartitionActivity) context).isFinishing()) {
            				return;
            			}
						if (processDialog != null) {
							showAlertDialog(getString(R.string.ConnectionErrorAlertTitle), errorMessage);
							processDialog.dismiss();
						}
					}
				});
			}
			
			@Override
			public void onRequestDone(Object result) {
				Log.d(PartitionActivity.class.getSimpleName(), "DoPartitionArmOperation: onRequestDone");
				// A result of any other type is reported as a generic error; a CPPartArmResponse
				// is judged by its result code.
				if (result instanceof CPPartArmResponse) {
					final CPPartArmResponse cPPartArmResponse = (CPPartArmResponse) result;
					final TASErrorCode tasErrorCode = cPPartArmResponse.CPPartArmResult.code; 
					if (tasErrorCode == TASErrorCode.ASNoError) {
						((PartitionActivity) context).runOnUiThread(new Runnable() {
							public void run() {
								// The cached system state is updated from the reply even when the
								// activity is finishing; only the dialog work is skipped.
								RGSystem.getInstance().setSystemStateAfterSetRequests(cPPartArmResponse.Rep);
				    			if (((PartitionActivity) context).isFinishing()) {
				    				return;
				    			}
				    			if (processDialog != null) {
				    				processDialog.dismiss();
				    			}								
							}
						});	
					}
					else {
						((PartitionActivity) context).runOnUiThread(new Runnable() {
							public void run() {
								if (((PartitionActivity) context).isFinishing()) {
		            				return;
		            			}
								if (processDialog != null) {
									// The error code's enum name is shown as the message text.
									showAlertDialog(getString(R.string.ConnectionErrorAlertTitle), tasErrorCode.toString());
									processDialog.dismiss();
								}
								
							}
						});
					}

				}
				else{
					((PartitionActivity) context).runOnUiThread(new Runnable() {
							public void run(){
								if (((PartitionActivity) context).isFinishing()) {
            						return;
            					}
								if (processDialog != null) {
									showAlertDialog(getString(R.string.ConnectionErrorAlertTitle), getString(R.string.OccuredErrorMsg));
									processDialog.dismiss();
								}
								
							}
						});
				}
				
			}
		});
		
		
	}
	
	private void DoGroupArmOperation( final int groupId) {
			changeToGroupArm(groupId);	
	}
	
	public void changeToGroupArm(int groupId){
		DoPartitionArmOperation(PartArmStateCode.AwayArm, groupId);
	}


	/**
	 * Refused when the panel reports DisarmNotAllowed. Otherwise a PIN dialog may come first, and
	 * cancelling it sends nothing.
	 */
	public void disarm(View v) {
		if (RGSystem.getInstance().getSystemStatus().ECReply.DisarmNotAllowed == true){
			showAlertDialog(getString(R.string.Error),getString(R.string.ThePanelDoesNotAllowRemoteDisarming));
		} else {
			if (RGSystem.getInstance().shouldEnterPinCode()) {
				PinCodeAlertDialog pinCodeAlertDialog = new PinCodeAlertDialog(this, new IPinCodeAuthorization() {
					@Override
					public void onPinCodeAuthorizationSuccess() {
						DoPartitionArmOperation(PartArmStateCode.Disarm,-1);
					}
					@Override
					public void onPinCodeAuthorizationCanceled() {}
				});
				pinCodeAlertDialog.create();
			} else {
				DoPartitionArmOperation(PartArmStateCode.Disarm,-1);
			}
		}
		
	}

	/**
	 * Unlike disarm, arming shows no PIN prompt here; only the ArmNotAllowed flag is checked.
	 */
	public void arm(View v) {
		if (RGSystem.getInstance().getSystemStatus().ECReply.ArmNotAllowed == true){
			showAlertDialog(getString(R.string.Error),getString(R.string.ThePanelDoesNotAllowRemoteArming));
		} else {
			DoPartitionArmOperation(PartArmStateCode.AwayArm,-1);
		}
	}

	public void partialArm(View v) {
		
		if (RGSystem.getInstance().getSystemStatus().ECReply.ArmNotAllowed == true){
			showAlertDialog(getString(R.string.Error),getString(R.string.ThePanelDoesNotAllowRemoteArming));
		} else {
			DoPartitionArmOperation(PartArmStateCode.PartialArm,-1);
		}
		
	}
	

	/**
	 * Passes the partition's own ID, not the index partitionNum, under the PartitionIndex extra.
	 */
	public void detectors(View v) {		
		PartStsOrCtrl partition =  RGSystem.getInstance().getPartition(partitionNum);
		Intent intent = new Intent(PartitionActivity.this, DetectorsActivity.class);
		intent.putExtra("PartitionIndex", partition.ID);
		startActivity(intent);
	}

	/**
	 * Picks one view state by priority: any alarm other than NoAlarm or MemoryAlarm, then away
	 * arm, partial arm, not ready, then disarm. MemoryAlarm with PartialArm gives PARTIAL_ARMED.
	 * Disarm with NotReady gives DISARMED_NOTREADY, because readiness is checked first. A
	 * combination that matches none of these gives NONE.
	 */
	private ActiveView ConvertToSystemStatus(PartAlarmState.PartAlarmStateCode partAlarmState,PartArmState.PartArmStateCode partArmStateCode,PartReadyState.PartReadyStateCode partreadyState) {
		ActiveView retValActiveView = ActiveView.NONE;
		
		if (partAlarmState != PartAlarmState.PartAlarmStateCode.NoAlarm && partAlarmState != PartAlarmState.PartAlarmStateCode.MemoryAlarm){
			retValActiveView = ActiveView.ALARM;
		}
		else if (partArmStateCode  == PartArmState.PartArmStateCode.AwayArm)
			retValActiveView = ActiveView.ARMED;
		else if (partArmStateCode  == PartArmState.PartArmStateCode.PartialArm)
			retValActiveView = ActiveView.PARTIAL_ARMED;
		else if (partreadyState == PartReadyState.PartReadyStateCode.NotReady)
			retValActiveView = ActiveView.DISARMED_NOTREADY;
		else if (partArmStateCode  == PartArmStateCode.Disarm)
			retValActiveView = ActiveView.DISARMED;
		
		return retValActiveView;
	}

	

	/**
	 * Enables disarm in ALARM, ARMED and PARTIAL_ARMED, enables arm and partial arm in DISARMED,
	 * and enables nothing in DISARMED_NOTREADY. It relies on initViewPartitionStatusAndButtons
	 * having reset every button first.
	 */
	private void updateViewPartitionStatusAndButtons(ActiveView newActiveView) {
		Log.d("updateViewPartitionStatusAndButtons", "newActiveView: "+newActiveView.toString());
		RelativeLayout relLayout = (RelativeLayout) findViewById(R.id.relativeLayoutPartitionStatus);
		TextView titleView = (TextView) findViewById(R.id.partition_item_title);
		Button disarmButton = (Button) findViewById(R.id.home_disarm_btn);
		Button armButton = (Button) findViewById(R.id.home_arm_btn);
		Button partArmButton = (Button) findViewById(R.id.home_partial_arm_btn);
		TextView locationTextView = (TextView) findViewById(R.id.home_alarm_location);
		TextView hourTextView = (TextView) findViewById(R.id.home_alarm_hour);

		Drawable background;
		switch (newActiveView) {
		case ALARM:
			background = getResources().getDrawable(R.drawable.ic_home_intruder_alarm);
			relLayout.setBackgroundDrawable(background);
			titleView.setTextColor(Color.parseColor("#ffffff"));
			disarmButton.setEnabled(true);
			disarmButton.setTextColor(Color.parseColor("#176D0A"));

			titleView.setText(R.string.SystemPanelAlarmStatusTextInsteadOfIntruderAlarm);
			locationTextView.setVisibility(View.VISIBLE);
			// With no last alarm record, the location line stays visible but blank, and the time
			// stays hidden from the reset.
			TCPLogRecord tcpLogRecord = GeneralFunction.getLastAlarmEventForPartition(partitionNum);
			if (tcpLogRecord == null) {
				locationTextView.setText("");
				hourTextView.setText("");
			} else{
				String locationName;
				// source type 1 is a zone; zone IDs are 1-based
				if (tcpLogRecord.SourceType == 1){
					locationName = RGSystem.getInstance().getZone(tcpLogRecord.SourceID-1).Name;
				}else{
					locationName = GeneralFunction.getNonZoneLocalizedName(tcpLogRecord);
				}
				// A trailing comma is appended to the location, and the time follows in its own
				// view.
				locationTextView.setText(locationName + ",");
				hourTextView.setVisibility(View.VISIBLE);
				// 12-hour with the AM/PM marker, so 14:05 shows as 02:05 PM.
				CharSequence time = DateFormat.format("hh:mm aa", tcpLogRecord.LogTime.getTime());
				hourTextView.setText(time);
				
				Log.d("** ALARM **", "locationName: "+locationName);
				Log.d("** ALARM **", "time: "+time);
			}
			break;
		case ARMED:
			background = getResources().getDrawable(R.drawable.ic_home_armed);
			relLayout.setBackgroundDrawable(background);
			titleView.setTextColor(Color.parseColor("#CF2929"));
			disarmButton.setEnabled(true);
			disarmButton.setTextColor(Color.parseColor("#176D0A"));
			titleView.setText(R.string.SystemPanelArmedStatusText);
			locationTextView.setVisibility(View.INVISIBLE);
			hourTextView.setVisibility(View.INVISIBLE);
			locationTextView.setText("");
			hourTextView.setText("");
			break;
		// Location and time visibility are not changed here, so both stay hidden from the reset.
		case PARTIAL_ARMED:
			background = getResources().getDrawable(R.drawable.ic_home_partial_armed);
			relLayout.setBackgroundDrawable(background);
			titleView.setTextColor(Color.parseColor("#DB7300"));
			disarmButton.setEnabled(true);
			disarmButton.setTextColor(Color.parseColor("#176D0A"));
			titleView.setText(R.string.SystemPanelPartialArmButtonTextSystemPanelPartialArmedStatusText);
			locationTextView.setText("");
			hourTextView.setText("");
			break;
		case DISARMED:
			background = getResources().getDrawable(R.drawable.ic_home_disarmed);
			relLayout.setBackgroundDrawable(background);
			titleView.setTextColor(Color.parseColor("#176D0A"));
			armButton.setEnabled(true);
			partArmButton.setEnabled(true);
			armButton.setTextColor(Color.parseColor("#CF2929"));
			partArmButton.setTextColor(Color.parseColor("#CD8319"));

			titleView.setText(R.string.SystemPanelDisarmedStatusText);
			// GONE rather than INVISIBLE, so the hidden texts take no space.
			locationTextView.setVisibility(View.GONE);
			hourTextView.setVisibility(View.GONE);
			locationTextView.setText("");
			hourTextView.setText("");
			break;
		case DISARMED_NOTREADY:
			// Shares the disarmed background but leaves the arm buttons disabled from the reset.
			background = getResources().getDrawable((R.drawable.ic_home_disarmed));
			relLayout.setBackgroundDrawable(background);
			
			titleView.setTextColor(Color.parseColor("#CF2929"));
			titleView.setText(R.string.SystemPanelNotReadyStatusText);
			locationTextView.setText("");
			hourTextView.setText("");
			break;
		default:
			break;
		}
	}

	private void initViewPartitionStatusAndButtons() {
		Button disarmButton = (Button) findViewById(R.id.home_disarm_btn);
		Button armButton = (Button) findViewById(R.id.home_arm_btn);
		Button partArmButton = (Button) findViewById(R.id.home_partial_arm_btn);
		disarmButton.setEnabled(false);
		disarmButton.setTextColor(Color.GRAY);
		armButton.setEnabled(false);
		armButton.setTextColor(Color.GRAY);
		partArmButton.setEnabled(false);
		partArmButton.setTextColor(Color.GRAY);

		TextView locationTextView = (TextView) findViewById(R.id.home_alarm_location);
		TextView hourTextView = (TextView) findViewById(R.id.home_alarm_hour);
		locationTextView.setVisibility(View.INVISIBLE);
		hourTextView.setVisibility(View.INVISIBLE);
	}
	
	
	
	
    @Override
    public void onSaveInstanceState(Bundle outState) {        
		// Saved so that onCreate reads it back instead of the intent.
		outState.putInt(PARTITION_NUMBER, partitionNum);
		super.onSaveInstanceState(outState);
    }
    
    
    @Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Cleared first because this runs each time the menu is shown; without it the items would
		// be added again.
		menu.clear();
		MenuInflater inflater = getMenuInflater();
		inflater.inflate( R.menu.detectors_menu, menu );
		return true;
		
	}
    
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item){
		// Returns true for every item, including items that match neither branch.
		if(item.getItemId() == R.id.detectors_logoff){
			exitAppWithDialog();		
		}
		else if(item.getItemId() == R.id.detectors_settings){
			setting();
		}
		return true;
	}
    
    public void setting(){
		Intent intent = new Intent(this, SettingsActivity.class);
		startActivity(intent);

	}

}
