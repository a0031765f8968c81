/*
 * Lists the cameras a user can open and launches CameraActivity for the one tapped. onCreate calls
 * initAll, which either fills the list or shows the no-cameras layout, depending on
 * isCamerasExists. Rows come from RGSystem: IP cameras, filtered by the partitions the system
 * knows, followed by zones that have a PIR camera. The tapped row's CamData ID is passed to
 * CameraActivity in the camId extra.
 */
package com.eltanix.cameras;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.eltanix.HomeguardActivity;
import com.eltanix.R;
import com.eltanix.settings.SettingsActivity;
import com.eltanix.wurequest.client.PartStsOrCtrl;
import com.eltanix.wurequest.client.TCPCamera;
import com.eltanix.wurequest.client.TCPZone;
import com.fendavel.iriscomodulelib.module.RGSystem;
import com.fendavel.iriscomodulelib.module.RGUser;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

public class CamerasListActivity extends HomeguardActivity {
	private static final String CAMERA_SCREEN_TYPE = "cameraScreenType";
	private static final String CAMERA_ID = "camId";

	private ListView listview;
	private ArrayList<CamData> camDataArrayList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// When the check returns false, onCreate stops here and no layout or list is set up.
		if (!checkIfDataDoesNotExistAndGoBackToLastActivity()) return;		
				
		setContentView(R.layout.cameras_list_layout);
		initAll();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A user that exists but can no longer log in closes this screen each time it returns to
		// the foreground.
		if ((RGUser.getInstance() != null) && (!RGUser.getInstance().canLogin())) {
			finish();
		}
	}
	
	private void initAll() {

		if (this.isCamerasExists()) {
			Log.d("CamerasListActivity", "isCamerasExists");
			initCamerasListView();
		} else {
			Log.d("CamerasListActivity", "isCamerasExists = false");
			// With nothing to show, the list is hidden and the no-cameras layout is shown in its
			// place.
			this.findViewById(R.id.listViewCameras).setVisibility(View.GONE);
			this.findViewById(R.id.linearLayoutNoCameras).setVisibility(View.VISIBLE);
		}
	}	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		Log.d("CamerasListActivity", "onDestroy");
	}

	private void initCamerasListView() {
		listview = (ListView) findViewById(R.id.listViewCameras);
		camDataArrayList = new ArrayList<CamData>();
		// Both methods append to the same list, so IP cameras come first and PIR camera zones
		// follow them.
		getAllIpCamsName();
		getAllPirCamsName();
		CameraListAdapter cameraListAdapter = new CameraListAdapter(this, R.layout.camera_list_row, camDataArrayList);
		listview.setAdapter(cameraListAdapter);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {				
				CamData camData = (CamData) listview.getItemAtPosition(position);
				Intent intent = new Intent(CamerasListActivity.this, CameraActivity.class);
				// Every row, IP camera or PIR zone, opens the same CAMERA_TYPE screen; only the ID
				// differs.
				CameraActivity.CameraScreenType cameraScreenType = CameraActivity.CameraScreenType.CAMERA_TYPE; 
				Toast.makeText(CamerasListActivity.this, camData.getName(), Toast.LENGTH_SHORT).show();
				intent.putExtra(CAMERA_SCREEN_TYPE, cameraScreenType);
				intent.putExtra(CAMERA_ID, camData.getId());
				startActivity(intent);				
			}
		});
	}
	
	private void getAllIpCamsName() {
		ArrayList<TCPCamera> cameras = RGSystem.getInstance().getCameras();	
		if (cameras != null) {
			// Holds the IDs of all partitions the system reports, for membership checks. It stays
			// empty when getPartitions returns null.
			Set<Integer> totalPartitinsIdsTreeSet = new TreeSet<Integer>();
			ArrayList<PartStsOrCtrl> partitions = RGSystem.getInstance().getPartitions();
			if (partitions != null) {
				for (PartStsOrCtrl partition : partitions) {
					totalPartitinsIdsTreeSet.add(partition.ID);
				}
			}	
			for (TCPCamera camera : cameras) {
				// A null association list means the camera is always listed, and an empty string
				// skips it. Otherwise the camera is listed when at least one of its partitions is
				// known. Example: CSV "2,5" with partitions {1, 2} lists the camera because 2
				// matches.
				if (camera.PartAssociationCSV == null) {
					camDataArrayList.add(new CamData(camera.ID, camera.Name));
				} else if (camera.PartAssociationCSV.equals("")){
					continue;
				} else {
					String[] strArrayPartitionsIndexOfIpCam = camera.PartAssociationCSV.split(",");
					if (isIpCamRelatedToPartitions(strArrayPartitionsIndexOfIpCam, totalPartitinsIdsTreeSet)) {
						camDataArrayList.add(new CamData(camera.ID, camera.Name));
					}
				}
			}
		}
	}	
	
	private boolean isIpCamRelatedToPartitions(String [] strArrayPartitionsIndexOfIpCam, Set<Integer> totalPartitinsIdsTreeSet) {
		boolean retValIsIpCamRelatedToPartitions = false;
		for (String partitionIndexString : strArrayPartitionsIndexOfIpCam) {
			// Integer.parseInt throws NumberFormatException for any entry that is not a plain
			// integer, such as one with a space after the comma.
			int currentPartitionIndex = Integer.parseInt(partitionIndexString);
			if (totalPartitinsIdsTreeSet.contains(currentPartitionIndex)) {
				retValIsIpCamRelatedToPartitions = true;
				break;
			}
		}
		return retValIsIpCamRelatedToPartitions;
	}
	
	private void getAllPirCamsName() {
		ArrayList<TCPZone> zones = RGSystem.getInstance().getZones();
		if (zones != null) {
			for (TCPZone zone : zones) {
				if (zone.PirCam != null) {
					// PIR camera rows use the zone's ID and name as the camera ID and name.
					camDataArrayList.add(new CamData(zone.ID, zone.Name));
				}
			}
		}
	}

	/**
	 * Returns true as soon as any zone has a PIR camera; otherwise it returns true only when the
	 * IP camera list is non-null and non-empty. The partition filter used when building the list
	 * is not applied here.
	 */
	private boolean isCamerasExists() {
		boolean retVal = true;
		
		ArrayList<TCPZone> zones = RGSystem.getInstance().getZones();
		if (zones != null) {
			for (TCPZone zone : zones) {
				if (zone.PirCam != null) {
					return retVal;
				}
			}
		}
		
		ArrayList<TCPCamera> cameras = RGSystem.getInstance().getCameras();	
        retVal = (cameras != null) && (cameras.size() > 0);
        
		return retVal;
	}	
	
	@Override
	protected void onPause ()
	{
		super.onPause ();
	}
	
	@Override
	protected void onStop ()
	{
		super.onStop ();		
	}
	@Override
	public void onBackPressed() {
		exitAppWithDialog();
	}	

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Clearing first keeps repeated calls from adding the menu items twice.
		menu.clear();

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.automation_menu, menu);
		return true;
	}	
	
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.automation_logoff) {
			exitAppWithDialog();
		} else if (item.getItemId() == R.id.automation_settings) {
			setting();
		}
		return true;
	}	
	
	public void setting () {
		Intent intent = new Intent(this,SettingsActivity.class);
		startActivity(intent);
	}
}
