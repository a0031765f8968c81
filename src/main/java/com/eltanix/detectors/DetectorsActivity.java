/*
 * Shows detector zones, either all of them or only those of one partition, and asks the panel for
 * a fresh state when the screen opens. The partition index comes from the saved instance state or
 * the PartitionIndex intent extra, with -1 meaning all zones. onCreate builds the list and a
 * broadcast receiver, then sends GetCPState with a progress dialog that each callback path
 * dismisses on the UI thread. Between onResume and onPause, the receiver is registered for the
 * detectors broadcast and the system is told to poll the panel; each broadcast rebuilds the
 * adapter's zone list.
 */
package com.eltanix.detectors;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.eltanix.HomeguardActivity;
import com.eltanix.R;
import com.eltanix.settings.SettingsActivity;
import com.eltanix.wurequest.client.GetCPStateResponse;
import com.eltanix.wurequest.client.TASError;
import com.eltanix.wurequest.client.TCPZone;
import com.eltanix.wurequest.client.WURequestClient;
import com.eltanix.wurequest.client.WURequestClientListener;
import com.fendavel.iriscomodulelib.module.RGSystem;
import com.fendavel.iriscomodulelib.module.RGUser;

import java.util.ArrayList;

public class DetectorsActivity extends HomeguardActivity {

	static final String PARTITION_INDEX = "PartitionIndex";

	private ListView detectorsListView = null;
    private DetectorsListAdapter detectorsListAdapter;
	private ProgressDialog dialog;
	private DetectorsActivity context;
    /**
     * A value below 0 shows every zone; a value of 0 or more keeps only the zones whose partition
     * list contains it.
     */
    private Integer partitionIndex = -1;
	/**
	 * Tracks registration so onPause unregisters only after onResume has registered.
	 * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
	 */
	private boolean isRegistedToBroadcastReceiver = false; 
	private BroadcastReceiver broadcastReceiverDetectorsChanged;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("Detectors", " onCreate, " + hashCode());
		if (!checkIfDataDoesNotExistAndGoBackToLastActivity()) {
			Log.d("Detectors", "finishing, before return ");
			return;
		}
		setContentView(R.layout.detectors);
		context = this;
		detectorsListView = (ListView) this.findViewById(R.id.detectors_list);
		
		// After recreation the saved index takes precedence over the intent extra, so
		// onSaveInstanceState must keep writing it.
		if (savedInstanceState != null) {
			partitionIndex = savedInstanceState.getInt(PARTITION_INDEX);
		} else 	{	
			partitionIndex = getIntent().getIntExtra(PARTITION_INDEX, -1);
		}

		Log.d("DetectorsActivity", "partitionIndex: " + partitionIndex);
		
		initListView();
		
		initBroadcastReceiver();

		updateDetectorsState();
	}

	private void updateDetectorsState() {			
		dialog = ProgressDialog.show(context, "", getString(R.string.DetectorsStatusScreenWaitAlertMessageNotificationContactScreenSaveWaitMessageSystemPanelSettingStatusMessageText));
		// The request uses the current user's credentials, the system's server URL and its PIN
		// code.
		WURequestClient wuRequestClient = new WURequestClient(RGUser.getInstance().getUserName(), RGUser.getInstance().getPassword(), RGSystem.getInstance().getElasURL());
		wuRequestClient.GetCPState(RGSystem.getInstance().getPinCode(), new WURequestClientListener() {

			@Override
			public void onRequestFaild(final String errorMessage) {
				// Dialog work is posted to the UI thread through runOnUiThread. It is skipped once
				// the activity is finishing, so no dialog is shown on a closing window.
				context.runOnUiThread(new Runnable() {
	
					public void run() {
						if (!isFinishing()) {
							showAlertDialog(getString(R.string.ConnectionErrorAlertTitle), errorMessage);
							dialog.dismiss();
						}
					}
				});
			}

			@Override
			public void onRequestDone(final Object response) {
				if (response instanceof GetCPStateResponse) {
					// A GetCPStateResponse still carries an error code. Only ASNoError counts as
					// success; any other code is shown by name.
					final TASError.TASErrorCode tasErrorCode = ((GetCPStateResponse) response).GetCPStateResult.code;
					if (tasErrorCode == TASError.TASErrorCode.ASNoError) {
						context.runOnUiThread(new Runnable() {

							public void run() {
								// The panel state is stored in RGSystem even when the activity is
								// finishing; only the dialog dismissal is skipped.
								RGSystem.getInstance().setSystemStateAfterGetCPState(((GetCPStateResponse)response).Rep);
								if (!isFinishing()) {
									dialog.dismiss();
								}
							}
						});						
					} else {
						context.runOnUiThread(new Runnable() {

							public void run() {
								if (!isFinishing()) {
									showAlertDialog(getString(R.string.ConnectionErrorAlertTitle),  tasErrorCode.toString());
									dialog.dismiss();
								}
							}
						});
					}
				} else {
					// A response of any other type gets a generic error message.
					context.runOnUiThread(new Runnable() {
						
						public void run() {
							if (!isFinishing()) {
								showAlertDialog(getString(R.string.ConnectionErrorAlertTitle), getString(R.string.OccuredErrorMsg));
								dialog.dismiss();
							}							
						}
					});
				}
			}	
		});
	}	
	private void initBroadcastReceiver() {
        broadcastReceiverDetectorsChanged = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
            	Log.d("DetectorsActivity" , "detectorsBroadcastIntentFilter, intent Action: " + intent.getAction());
            	updateListViewAdapter();
            }
        };
    }
	
	private void initListView() {
		// With no zones, the empty-state layout is shown and the adapter stays null until
		// updateListViewAdapter creates it.
		if ((RGSystem.getInstance().getZones() == null)|| (RGSystem.getInstance().getZones().size() == 0)) {
			showNoDetectorss();
		} else {
			setListViewAdapter();
		}
	}

    private void setListViewAdapter() {
    	detectorsListAdapter = new DetectorsListAdapter(this, getAllRelevantZones(), partitionIndex);
    	detectorsListView.setAdapter(detectorsListAdapter);
    }

    /**
     * Rebuilds the zone list on each broadcast so the adapter reflects the latest zones. A screen
     * that opened with no zones gets its adapter here.
     */
    private void updateListViewAdapter() {
        if (detectorsListAdapter == null) {
            setListViewAdapter();
        }
        detectorsListAdapter.setDetectorsInUse(getAllRelevantZones());
        detectorsListAdapter.notifyDataSetChanged();
	}
    
	private ArrayList<TCPZone> getAllRelevantZones() {
		ArrayList<TCPZone> retValZones;
		if (partitionIndex >= 0) {
			retValZones = getZonesOfPartition();
		} else {
			// For all zones, the system's own list is passed as is, which may be null.
			retValZones = RGSystem.getInstance().getZones();
		}
		return retValZones;
	}	
	
	private ArrayList<TCPZone> getZonesOfPartition() {
		ArrayList<TCPZone> allZones = RGSystem.getInstance().getZones();;
		ArrayList<TCPZone> zonesOfPartition = new ArrayList<TCPZone>();
		for (TCPZone zone : allZones) {
			// Each zone's partition list is split on commas, and the zone is kept when any entry
			// equals partitionIndex. Example: with partitionIndex 2, a zone with "1,2" is kept and
			// one with "3" is not.
			String[] strArrayPartitionsIndexOfZone = zone.PartAssociationCSV .split(",");
			if (isZoneRelatedToPartition(strArrayPartitionsIndexOfZone)) {
				zonesOfPartition.add(zone);
			}
		}
		return zonesOfPartition;
	}
	
    @Override
	protected void onStart() {
		super.onStart();
		Log.d("Detectors", " onStart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d("Detectors", " onStop");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("Detectors", " onResume, " + hashCode());

		if ((RGUser.getInstance() != null) && (!RGUser.getInstance().canLogin())) {
			finish();
		} else {
			// Polling is switched on only while the screen is in the foreground and is switched
			// off again in onPause.
			RGSystem.getInstance().setShouldGetStatusFromPanel(true);
			IntentFilter detectorsBroadcastIntentFilter = new IntentFilter("risco.detectors.broadcast");
			this.registerReceiver(broadcastReceiverDetectorsChanged, detectorsBroadcastIntentFilter);
			isRegistedToBroadcastReceiver = true;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.d("Detectors", " onPause");
		if (isRegistedToBroadcastReceiver) {	
			this.unregisterReceiver(this.broadcastReceiverDetectorsChanged);		
			isRegistedToBroadcastReceiver = false;
		}
		RGSystem.getInstance().setShouldGetStatusFromPanel(false);
	}
	
	private boolean isZoneRelatedToPartition(String[] strArrayPartitionsIndexOfZone) {
		boolean retValIsZoneRelatedToPartition = false;
		for (String partitionIndexString : strArrayPartitionsIndexOfZone) {
			// Integer.parseInt throws NumberFormatException for entries such as " 2", where a
			// space follows the comma.
			int currentPartitionIndex = Integer.parseInt(partitionIndexString);
			if (currentPartitionIndex == partitionIndex) {
				retValIsZoneRelatedToPartition = true;
				break;
			}
		}
		return retValIsZoneRelatedToPartition;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("Detectors", " onDestroy");
		// A dialog still showing when the activity is destroyed would leak its window. The null
		// check covers an early return from onCreate, which leaves dialog unset.
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
		
	}


	private void showNoDetectorss() {
		(findViewById(R.id.detectors_no_automationsLL)).setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The index is written before calling super, so it is in the bundle that onCreate reads
		// back.
		outState.putInt(PARTITION_INDEX, partitionIndex);
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Clearing first keeps repeated calls from adding the menu items twice.
		menu.clear();
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.detectors_menu, menu);
		return true;
	};

	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.detectors_logoff) {
			exitAppWithDialog();
		} else if (item.getItemId() == R.id.detectors_settings) {
			setting();
		}
		return true;
	}

	public void setting() {
		Intent intent = new Intent(this, SettingsActivity.class); 
		startActivity(intent);
	}
}
