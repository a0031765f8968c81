/*
 * Backs a list of event log records: each row shows the event name and time and, when the record
 * has a ViUID, a camera button that opens CameraActivity in event-log mode for that ViUID. The
 * rows come from historyRecords, which setRecords replaces and then tells the list to redraw.
 * rgRecords is a second copy of RGSystem's event log, taken in the constructor and in setRecords,
 * and is read only by debug logging in getView. Row views are reused, and their child views are
 * cached in a ViewHolder kept as the view's tag.
 */
package com.eltanix.history;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.eltanix.R;
import com.eltanix.cameras.CameraActivity;
import com.eltanix.wurequest.client.TCPLogRecord;
import com.fendavel.iriscomodulelib.module.RGSystem;

import java.util.ArrayList;

public class HistoryListAdapter extends BaseAdapter{

	/**
	 * Extra keys put on the CameraActivity intent by the camera button's click handler.
	 */
	private static final String LOG_RECORD_VIUID = "logRecordViUID";
	private static final String CAMERA_SCREEN_TYPE = "cameraScreenType";
	
	private Context mContext = null;
	private LayoutInflater inflater;
	private ArrayList<TCPLogRecord> historyRecords = null;
	private ArrayList<TCPLogRecord> rgRecords = null;
	
	public HistoryListAdapter(Context context, ArrayList<TCPLogRecord> historyRecords){
		super();

		this.mContext = context;
		this.historyRecords  = historyRecords;

		inflater = (LayoutInflater)this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Copy of RGSystem's event log taken once here and taken again on every setRecords call.
		rgRecords = RGSystem.getInstance().getEventLog();
	}

	public void setRecords(ArrayList<TCPLogRecord> resultRecords){
		
		Log.d("hitoryListAdapter","***** setRecords ***");
		
		rgRecords = RGSystem.getInstance().getEventLog();
		
		// Empties the old list object before the reference is swapped, so any other holder of that
		// list, such as the one passed to the constructor, also sees it emptied.
		this.historyRecords.clear();
		this.historyRecords  = resultRecords;
		
		// Makes the attached list view call getCount and getView again against the new list.
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {

		return historyRecords.size();
	}

	@Override
	public Object getItem(int i) {
		return historyRecords.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The id is only the position, so it does not follow a record after setRecords reorders or
		// replaces the list.
		return i;
	}

	

	 @Override
	 public View getView(final int position, View convertView, ViewGroup parent) {
		 
		 Log.d("hitoryListAdapter","******** getView ******");
		 Log.d("hitoryListAdapter","position: "+String.valueOf(position));
		 
		 View v = convertView;

		 // Inflates only when there is no recycled view; the holder in the tag lets later binds
		 // skip findViewById.
		 if (v == null) {
			 
			 // Inflating with a null parent means the inflater does not apply the row root's
			 // layout parameters.
			 v = inflater.inflate(R.layout.history_row2, null);


			 final ViewHolder holder = new ViewHolder();

			 holder.desc = (TextView) v.findViewById(R.id.history_decs);
			 holder.date= (TextView) v.findViewById(R.id.history_date);
			 holder.image = (ImageButton) v.findViewById(R.id.history_camera_button);

			 v.setTag(holder);
		 }



		 // The tag holds either the holder just created or the one from the recycled view.
		 ViewHolder holder = (ViewHolder) v.getTag();
		 
		 final TCPLogRecord record = historyRecords.get(position);
		 
		 holder.desc.setText(record.EventName);
		 // The pattern gives month abbreviation, two-digit day, four-digit year and a 12-hour time
		 // with an AM/PM marker.
		 holder.date.setText(DateFormat.format("MMM dd, yyyy hh:mm aa", record.LogTime));
	    
		 Log.d("hitoryListAdapter","****** from adapter records");
		 Log.d("hitoryListAdapter","record.ViUID: "+record.ViUID);
		 Log.d("hitoryListAdapter","record.EventName: "+record.EventName);
		 Log.d("hitoryListAdapter","record.date: "+DateFormat.format("MMM dd, yyyy hh:mm aa", record.LogTime));
		 
		 Log.d("hitoryListAdapter","****** from rg records");	 
		 Log.d("hitoryListAdapter","record.ViUID: "+rgRecords.get(position).ViUID);
		 Log.d("hitoryListAdapter","record.EventName: "+rgRecords.get(position).EventName);
		 Log.d("hitoryListAdapter","record.date: "+DateFormat.format("MMM dd, yyyy hh:mm aa", rgRecords.get(position).LogTime));
	    
		 // Visibility is set in both branches because a recycled row keeps the state of the record
		 // it showed last; the click listener is also replaced on every bind.
		 if(record.ViUID == null){
			 holder.image.setVisibility(View.GONE);
		 }else{
			 holder.image.setVisibility(View.VISIBLE);
			 holder.image.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 Log.d("hitoryListAdapter","in click: position: "+String.valueOf(position));
					 
					 RGSystem.getInstance().getEventLog(); 
					 
					 // These branches only log; the intent below is built and started in all three
					 // cases.
					 if(record.ViUID == null){
						 Log.d("hitoryListAdapter", "in Onclick, record.ViUID == null");
					 }else if(record.ViUID.equals("null")){
						 Log.d("hitoryListAdapter", "in Onclick, record.ViUID.equals null");
					 }else{
						 Log.d("hitoryListAdapter", "in Onclick, not null at all");
					 }

					
					 Intent launchNewIntent = new Intent(mContext, CameraActivity.class);
					 CameraActivity.CameraScreenType cameraScreenType = CameraActivity.CameraScreenType.EVENT_LOG_TYPE;
					 launchNewIntent.putExtra(CAMERA_SCREEN_TYPE, cameraScreenType);
					 Log.d("hitoryListAdapter","position: "+String.valueOf(position));
					 Log.d("hitoryListAdapter","record.ViUID: "+record.ViUID);
					 Log.d("hitoryListAdapter","record.ViUID: "+record.EventName);
					 Log.d("hitoryListAdapter","record.date: "+DateFormat.format("MMM dd, yyyy hh:mm aa", record.LogTime));
					 Log.d("hitoryListAdapter"," 3 rows extra");
					 Log.d("hitoryListAdapter","record.EventDescriptorHint: "+record.EventDescriptorHint);
					 Log.d("hitoryListAdapter","record.EventText: "+record.EventText);
					 					 
					 
					 // The ViUID is looked up again by position in the current list at click time,
					 // not taken from the captured record.
					 launchNewIntent.putExtra(LOG_RECORD_VIUID, historyRecords.get(position).ViUID);
					 mContext.startActivity(launchNewIntent);
				 }
			 });
		 }

	     return v;
	 }

	 static class ViewHolder {
		 public TextView desc;
		 public TextView date;
		 public ImageButton image;
	 }
}
