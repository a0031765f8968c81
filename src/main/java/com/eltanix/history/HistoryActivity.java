/*
 * Shows the panel event log kept by RGSystem, either as a list or as a no-history panel, and lets
 * the user page more records from the server through a list footer. While the activity is resumed
 * it listens for the eventlog broadcast and rebuilds the adapter's list from RGSystem, switching
 * from the empty panel to the list once records exist; onPause undoes the registration and stops
 * RGSystem's auto refresh. The flags isListViewIsShown and isLoadingMore are shared by the
 * lifecycle methods, the receiver and the server callbacks; they choose between building and
 * refreshing the list, and they block overlapping page requests.
 */
package com.eltanix.history;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.eltanix.HomeguardActivity;
import com.eltanix.R;
import com.eltanix.settings.SettingsActivity;
import com.eltanix.wurequest.client.GetCPEventLogExWithPagingResponse;
import com.eltanix.wurequest.client.SoapDate;
import com.eltanix.wurequest.client.TASError;
import com.eltanix.wurequest.client.TCPLogRecord;
import com.eltanix.wurequest.client.WURequestClient;
import com.eltanix.wurequest.client.WURequestClientListener;
import com.fendavel.iriscomodulelib.module.RGSystem;
import com.fendavel.iriscomodulelib.module.RGUser;

import java.util.ArrayList;

 public class HistoryActivity extends HomeguardActivity {
	 
	 
	 private Context context;
	 private ProgressDialog dialog;
	 private HistoryListAdapter historyListAdapter = null;
	 private ListView historyListView = null;	 
	 /**
	  * Last event log read from RGSystem; its size is the paging offset used by loadMoreHistory.
	  */
	 private ArrayList<TCPLogRecord> records =null;
	 /**
	  * Footer created only when the server reports more records, and removed once it reports none.
	  */
	 private LinearLayout  loadMorLayout = null;
	 /**
	  * Tells updateHistoryAdatperAndlistView whether to refresh the existing adapter or build the
	  * list the first time.
	  */
	 private boolean isListViewIsShown = false;
	 private boolean isLoadingMore = false; //if on the way to load more with gethistory
	private BroadcastReceiver broadcastReceiverEventLog;
	/**
	 * Tracks registration so onPause never unregisters a receiver that onResume skipped, which
	 * Android rejects with an IllegalArgumentException.
	 */
	private boolean isRegistedToBroadcastReceiver = false;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("HistoryActivity", "onCreate ");
		// When the inherited check returns false the method returns before setContentView, so no
		// view, receiver or adapter is created.
		if(!checkIfDataDoesNotExistAndGoBackToLastActivity()){ 
			Log.d("HistoryActivity", "finishing, before return ");
			return;
		}
		setContentView(R.layout.history);
		context = this;
		// The receiver must exist before onResume registers it.
		initBroadcastReceiver();
		initAll();
	}

    private void initBroadcastReceiver() {
		broadcastReceiverEventLog = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				Log.d("HistoryActivity", "@@@@ broadcastReceiverSystemStatusChanged, intent Action: "
						+ intent.getAction());
				updateHistoryAdatperAndlistView();

			}
		};
	}
    
    private void updateHistoryAdatperAndlistView(){
    	Log.d("HistoryActivity", " updateHistoryAdatperAndlistView");
        // The refresh path copies the log into a new ArrayList, so the adapter holds its own list
        // rather than RGSystem's.
        if(isListViewIsShown){
			if(RGSystem.getInstance()==null)
				Log.d("history", "RGSystem.getInstance() == null");
			if(RGSystem.getInstance().getEventLog()==null)
				Log.d("history", "getEventLog() == null");
			
        	records = RGSystem.getInstance().getEventLog();
			ArrayList<TCPLogRecord> recordsArrayList = new ArrayList<TCPLogRecord>();
			recordsArrayList.addAll(records);
        	historyListAdapter.setRecords(recordsArrayList);
        }
        else{
        	// switch to the list only once there are records to show
        	records = RGSystem.getInstance().getEventLog();
        	// Example: an empty log keeps the no-history panel; the first broadcast after records
        	// arrive switches the views and builds the adapter once.
        	if(records!=null&&records.size()!=0){
    			showListViewAndHideNoHistory();
    			initHistoryListView();
    			isListViewIsShown = true;
        	}
        }
    }

	@Override
	protected void onStart() {
		super.onStart();
		Log.d("HistoryActivity", "onStart ");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("HistoryActivity", "onResume ");
		// A user who can no longer log in closes the screen, and the receiver is then not
		// registered.
		if(RGUser.getInstance() != null && !RGUser.getInstance().canLogin()){
			finish();
		}
		else{
			// Refreshes before registering, so records that arrived while paused are shown even
			// without a new broadcast.
			updateHistoryAdatperAndlistView();
			RGSystem.getInstance().startAutoStatusRefresh();
			RGSystem.getInstance().setShouldGetStatusFromPanel(false);
			IntentFilter eventLogBroadcastIntentFilter = new IntentFilter(
					"risco.eventlog.bradcast");
			registerReceiver(broadcastReceiverEventLog, eventLogBroadcastIntentFilter);
			isRegistedToBroadcastReceiver = true;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d("HistoryActivity", "onPause ");
		if (isRegistedToBroadcastReceiver) {
			unregisterReceiver(broadcastReceiverEventLog);
			isRegistedToBroadcastReceiver = false;
		}
		RGSystem.getInstance().stopAutoStatusRefresh();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d("HistoryActivity", "onStop ");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("HistoryActivity", "onDestroy ");
		// Dismisses a progress dialog still shown from a page request so its window is not leaked
		// when the activity goes away.
		if (dialog!=null)
		{
			if(dialog.isShowing())
			{
				dialog.dismiss();
			}
		}
	}
	
	 private void initAll() {
        
		 records = RGSystem.getInstance().getEventLog();
        // A null or empty log shows the no-history panel; the list is built later by the broadcast
        // path.
        if(records==null||records.size()==0) 
        {
        	isListViewIsShown = false;
        	showNoHistoryAndHideListView();
        }
        else{
        	initHistoryListView();
        	isListViewIsShown =true;
        }
 }

	public void initHistoryListView() {
		Log.d("history", "initHistoryListView");
		historyListView = (ListView) findViewById(R.id.history_list);
		
		// The footer is added before setAdapter, which older Android versions require for ListView
		// footers.
		if(RGSystem.getInstance().isHasMoreLogRecordsOnServer()){
			initLoadMoreFooterLayout();		
			addLoadMoreFooterLayout();
		}
	
		ArrayList<TCPLogRecord> recordsArrayList = new ArrayList<TCPLogRecord>();
		
		if(RGSystem.getInstance()==null)
			Log.d("history", "RGSystem.getInstance() == null");
		if(RGSystem.getInstance().getEventLog()==null)
			Log.d("history", "getEventLog() == null");
		
		// Copies the records field, so the caller must have loaded it from RGSystem first.
		recordsArrayList.addAll(records);

		historyListAdapter = new HistoryListAdapter(this,
				recordsArrayList);
		historyListView.setAdapter(historyListAdapter);
		
	}
	private void loadMoreHistory(){
		Log.d("HistoryActivity", "loadMoreHistory ");
		 dialog = ProgressDialog.show(this, "",getString(R.string.ApplicationStartLoadingEventLogMessage));

		// Begin time 0, together with the offset below, pages through the whole log rather than a
		// date range.
		SoapDate beginDate = new SoapDate();
		beginDate.setTime(0L);
		
		WURequestClient wuRequestClient = new WURequestClient(RGUser.getInstance().getUserName(),RGUser.getInstance().getPassword(), 
				RGSystem.getInstance().getElasURL());
		// The offset is the number of records already held and the page size is 100; for example,
		// with 250 records loaded the request asks for at most 100 records starting at offset 250.
		wuRequestClient.GetCPEventLogExWithPaging(RGSystem.getInstance().getPinCode(),
				RGUser.getInstance().getLanguageCode(), beginDate, records.size(), 100,new WURequestClientListener() {

			        @Override
					public void onRequestFaild(final String errorMessage) {
					((HistoryActivity) context).runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							{
								
								Log.d("HistoryActivity", "A before ");
								Log.d("HistoryActivity", "A After ");

						        // Every path clears isLoadingMore before the finishing check, so
						        // the footer can be tapped again even if the activity is closing.
						        isLoadingMore = false;
								if (!((HistoryActivity) context).isFinishing() ) {
									dialog.dismiss();
									// A null message falls back to the generic error text.
									if (errorMessage == null)
										showAlertDialog(getString(R.string.ConnectionErrorAlertTitle),getString(R.string.OccuredErrorMsg));
									else
										showAlertDialog(getString(R.string.ConnectionErrorAlertTitle),errorMessage);
								}
							}
						}
					});
				}

				@Override
				public void onRequestDone(Object result) 
				{
					if (result instanceof GetCPEventLogExWithPagingResponse) {
						final GetCPEventLogExWithPagingResponse response = (GetCPEventLogExWithPagingResponse) result;
						final TASError.TASErrorCode errorCode = response.GetCPEventLogExWithPagingResult.code;
						

						if (errorCode!= TASError.TASErrorCode.ASNoError) {// Response with error
							((HistoryActivity) context).runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									{
										//show alert 
										isLoadingMore = false;
										if (!((HistoryActivity) context).isFinishing() ) {
											dialog.dismiss();
											showAlertDialog(getString(R.string.ConnectionErrorAlertTitle),errorCode.toString());
									}
								}
							}});
							
						}
						else if (response.Records != null && response.Records.size()>0){ //Response is ok
							Log.d("HistoryActivity", "response.Records != null ");
							Log.d("HistoryActivity", "response.Records.size: " + response.Records.size());
							((HistoryActivity) context).runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									{
									// New records go into RGSystem's log with the server's total
									// count; the adapter is not touched here, so the shown list
									// follows when updateHistoryAdatperAndlistView next runs, for
									// example on the eventlog broadcast.
									RGSystem.getInstance().addEventLogRecords(response.Records, response.totalCount,false);
									isLoadingMore = false;
									if (!((HistoryActivity) context).isFinishing() ) {
										// Once RGSystem reports nothing more on the server, the
										// footer is removed, which ends paging.
										if(!RGSystem.getInstance().isHasMoreLogRecordsOnServer())
											historyListView.removeFooterView(loadMorLayout);
										dialog.dismiss();
									}
								}
							}
							});
						}
						else//Response is successful but records are null or empty
						{
							((HistoryActivity) context).runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									{
									isLoadingMore = false;
									if (!((HistoryActivity) context).isFinishing() ) {
										dialog.dismiss();	
								}
							}
							}});
						}
					} 
					else // Could not parse response
					{
						((HistoryActivity) context).runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								{
									Log.d("HistoryActivity", "E before ");

									isLoadingMore = false;
									if (!((HistoryActivity) context).isFinishing() ) {
										dialog.dismiss();
										showAlertDialog(getString(R.string.ConnectionErrorAlertTitle),getString(R.string.OccuredErrorMsg));
								}
							}
						}});
					}
				}
		});
	}

	private void addLoadMoreFooterLayout() {
		 historyListView.addFooterView(loadMorLayout);
		
	}

	private void initLoadMoreFooterLayout() {
		LayoutInflater  layoutInflater = (LayoutInflater) getSystemService (Context.LAYOUT_INFLATER_SERVICE);
		loadMorLayout = (LinearLayout) layoutInflater.inflate(
				R.layout.history_load_more, null, false);
		// The click starts at most one request at a time; loadMoreHistory's callbacks clear the
		// flag on every outcome.
		loadMorLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!isLoadingMore) {
					isLoadingMore = true;
					loadMoreHistory();

				}
			}
		});
	}

	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is cleared and inflated again each time it is prepared, so items never pile up.
		menu.clear();
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.history_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		if(item.getItemId() ==R.id.history_logoff){
			exitAppWithDialog();
		}
		else if(item.getItemId() ==R.id.history_settings){
			setting();
		}
		
		// Returns true for any item, so unmatched items are also treated as handled.
		return true;
	}
	public void setting()
	{
		startActivity(new Intent(HistoryActivity.this, SettingsActivity.class));
	}

	private void showNoHistoryAndHideListView() {
		findViewById(R.id.history_list).setVisibility(View.GONE);
		findViewById(R.id.no_historyLL).setVisibility(View.VISIBLE);
	}
	
	private void showListViewAndHideNoHistory() {
		findViewById(R.id.no_historyLL).setVisibility(View.GONE);
		findViewById(R.id.history_list).setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onBackPressed() {
		// Back does not simply close this screen; it goes to the exit prompt, like the log-off
		// item.
		exitAppWithDialog();
	}



}
