/*
 * Supplies list rows for camera entries. Each row is inflated from camera_list_row, and its
 * textViewCameraName text is set to that camera's name. Count, items and IDs are all read from the
 * list passed to the constructor, and an item's ID is simply its position.
 */
package com.eltanix.cameras;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.eltanix.R;

import java.util.ArrayList;

public class CameraListAdapter  extends ArrayAdapter<CamData> {
	private Activity activity;
	private ArrayList<CamData> camDataArrayList;
	private LayoutInflater inflater;
	private CamData rowCamData = null;
	
	public CameraListAdapter(Activity parent,
			int resourceLayoutId,
			ArrayList dataArray) {
		super(parent, resourceLayoutId, dataArray);
		Log.d("CameraSpinnerAdatper", "2");
		activity = parent;
		camDataArrayList = dataArray;
		// The inflater is fetched once here and reused by every getView call.
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return camDataArrayList.size();
	}

	@Override
	public CamData getItem(int position) {
		return camDataArrayList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View row;

		// Every call inflates a new row. Passing false for attachToRoot means the parent is used
		// only for layout parameters.
		row = inflater.inflate(R.layout.camera_list_row, parent, false);
		
		rowCamData = null;
		rowCamData = camDataArrayList.get(position);
		TextView txtViewCameraName = (TextView)row.findViewById(R.id.textViewCameraName);
		txtViewCameraName.setText(rowCamData.getName());
		
		return row;
	}

}
