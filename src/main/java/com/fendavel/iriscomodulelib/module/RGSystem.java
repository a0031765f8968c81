package com.fendavel.iriscomodulelib.module;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.eltanix.wurequest.client.Alert;
import com.eltanix.wurequest.client.GetAlertsResponse;
import com.eltanix.wurequest.client.GetCPEventLogExWithPagingResponse;
import com.eltanix.wurequest.client.GetCPStateResponse;
import com.eltanix.wurequest.client.GetCustomerDetailsExResponse;
import com.eltanix.wurequest.client.PartAlarmState.PartAlarmStateCode;
import com.eltanix.wurequest.client.PartArmState.PartArmStateCode;
import com.eltanix.wurequest.client.PartReadyState.PartReadyStateCode;
import com.eltanix.wurequest.client.PartStsOrCtrl;
import com.eltanix.wurequest.client.SoapDate;
import com.eltanix.wurequest.client.TASError;
import com.eltanix.wurequest.client.TAllowedOptions;
import com.eltanix.wurequest.client.TCPCamera;
import com.eltanix.wurequest.client.TCPLogRecord;
import com.eltanix.wurequest.client.TCPState;
import com.eltanix.wurequest.client.TCPZone;
import com.eltanix.wurequest.client.THADevice;
import com.eltanix.wurequest.client.WURequestClient;
import com.eltanix.wurequest.client.WURequestClientListener;
import com.fendavel.iriscomodulelib.R;

import java.util.ArrayList;

/**
 * Process-wide holder of the panel's state as the cloud last reported it: partitions, zones,
 * devices, the event log, the user's alerts, and the server URL and PIN used to ask for them.
 * Replies are handled on the main thread, and every change of state is announced with the
 * broadcasts the screens listen for.
 */
public final class RGSystem {
	// +---------------------------	Constants	-----------------------------+
	private static final String TAG = "RGSystem";
	private static final String KEY_ELAS_URL = "Settings.KEY_ELAS_URL";
	private static final String SYSTEM_STATUS_BROADCAST = "risco.system.status.broadcast";
	private static final String DETECTORS_BROADCAST = "risco.detectors.broadcast";
	private static final String EVENT_LOG_BROADCAST = "risco.eventlog.bradcast";
	private static final long PIN_CODE_VALIDITY = 5 * 60 * 1000; // 5 min.
	private static final long STATUS_REFRESH_INTERVAL = 5000; // 5 sec.
	private static final int EVENT_LOG_PAGE_SIZE = 100;

	public enum SystemStatusCode {
		UNKNOWN, DISARMED, DISARMED_NOT_READY, PARTIAL_ARMED, ARMED, ALARM
	}

	// +---------------------------	Members		-----------------------------+
	private static RGSystem SYSTEM = null;
	private Context context;
	private String defaultElasUrl;
	private String emergencyNumber;
	private String pinCode;
	private long pinCodeEnterTime;
	private TCPState systemStatus;
	private ArrayList<TCPLogRecord> eventLog = new ArrayList<TCPLogRecord>();
	private int eventLogTotalCount;
	private ArrayList<Alert> userAlerts = new ArrayList<Alert>();
	private TAllowedOptions allowedOptions;
	private boolean isAutoStatusRefresh;
	private boolean shouldGetStatusFromPanel;
	private boolean isPolling;
	private final Handler handler = new Handler(Looper.getMainLooper());

	// +---------------------------	Methods		-----------------------------+
	private RGSystem() {
	}

	/**
	 * Each call replaces the previous instance. The default URL is used until another one is
	 * stored with setElasURL; the emergency number is kept as given.
	 */
	public static void initialize(Context context, String defaultElasUrl, String emergencyNumber) {
		SYSTEM = new RGSystem();
		SYSTEM.context = context.getApplicationContext();
		SYSTEM.defaultElasUrl = defaultElasUrl;
		SYSTEM.emergencyNumber = emergencyNumber;
	}

	public static RGSystem getInstance() {
		return SYSTEM;
	}

	public String getElasURL() {
		String url = DataStorageManager.getFromSharedPreferences(context, KEY_ELAS_URL);
		return url != null ? url : defaultElasUrl;
	}

	/**
	 * A null URL goes back to the default.
	 */
	public void setElasURL(String elasURL) {
		DataStorageManager.saveToSharedPreferences(context, KEY_ELAS_URL, elasURL);
	}

	public String getPinCode() {
		return pinCode;
	}

	public void setPinCode(String pinCode) {
		this.pinCode = pinCode;
	}

	public void updatePINCodeEnterTime() {
		pinCodeEnterTime = SystemClock.elapsedRealtime();
	}

	/**
	 * True when the PIN was never entered or was entered more than 5 minutes ago.
	 */
	public boolean shouldEnterPinCode() {
		return pinCodeEnterTime == 0 || SystemClock.elapsedRealtime() - pinCodeEnterTime > PIN_CODE_VALIDITY;
	}

	/**
	 * Asks in turn for the panel state, the customer details, the newest page of the event log and
	 * the alerts. The listener hears once: onSystemDataLoad after the last reply, or
	 * onSystemDataLoadFailed at the first failure, with shouldCallLogout set when the service
	 * refused the request rather than could not be reached.
	 */
	public void loadInitialSystemData(final OnSystemReadyListener listener) {
		final WURequestClient client = newClient();
		client.GetCPState(pinCode, new MainThreadListener() {
			@Override
			void onDone(Object response) {
				if (response instanceof GetCPStateResponse) {
					GetCPStateResponse reply = (GetCPStateResponse) response;
					if (isFailed(reply.GetCPStateResult, listener)) {
						return;
					}
					setSystemStateAfterGetCPState(reply.Rep);
					client.GetCustomerDetailsEx(RGUser.getInstance().getLanguageCode(),
							RGUser.getInstance().getRegistrationIdForSending(), null, pinCode, this);
				} else if (response instanceof GetCustomerDetailsExResponse) {
					GetCustomerDetailsExResponse reply = (GetCustomerDetailsExResponse) response;
					if (isFailed(reply.GetCustomerDetailsExResult, listener)) {
						return;
					}
					RGUser.getInstance().setUserDetails(reply.details);
					requestNewestEventLogPage(client, this);
				} else if (response instanceof GetCPEventLogExWithPagingResponse) {
					GetCPEventLogExWithPagingResponse reply = (GetCPEventLogExWithPagingResponse) response;
					if (isFailed(reply.GetCPEventLogExWithPagingResult, listener)) {
						return;
					}
					addEventLogRecords(reply.Records, reply.totalCount, true);
					client.GetAlerts(this);
				} else if (response instanceof GetAlertsResponse) {
					GetAlertsResponse reply = (GetAlertsResponse) response;
					if (isFailed(reply.GetAlertsResult, listener)) {
						return;
					}
					userAlerts = reply.Alerts != null ? reply.Alerts : new ArrayList<Alert>();
					allowedOptions = reply.Options;
					listener.onSystemDataLoad();
				}
			}

			@Override
			void onFailed(String error) {
				listener.onSystemDataLoadFailed(error, false);
			}
		});
	}

	private boolean isFailed(TASError result, OnSystemReadyListener listener) {
		if (result.code == TASError.TASErrorCode.ASNoError) {
			return false;
		}
		listener.onSystemDataLoadFailed(GeneralMethods.stringFromTASError(context, result.code), true);
		return true;
	}

	public TCPState getSystemStatus() {
		return systemStatus;
	}

	/**
	 * From the partitions: an alarm in any wins, then all away-armed, then any armed, then any
	 * not ready, else disarmed. UNKNOWN while no state is loaded.
	 */
	public SystemStatusCode getSystemStatusCode() {
		ArrayList<PartStsOrCtrl> partitions = getPartitions();
		if (partitions == null || partitions.isEmpty()) {
			return SystemStatusCode.UNKNOWN;
		}
		boolean isAlarm = false;
		boolean isAllArmed = true;
		boolean isAnyArmed = false;
		boolean isAnyNotReady = false;
		for (PartStsOrCtrl partition : partitions) {
			isAlarm |= partition.AlarmState.code == PartAlarmStateCode.AudibleAlarm
					|| partition.AlarmState.code == PartAlarmStateCode.SilentAlarm;
			isAllArmed &= partition.ArmedState.code == PartArmStateCode.AwayArm;
			isAnyArmed |= partition.ArmedState.code == PartArmStateCode.AwayArm
					|| partition.ArmedState.code == PartArmStateCode.PartialArm;
			isAnyNotReady |= partition.ReadyState.code == PartReadyStateCode.NotReady;
		}
		if (isAlarm) {
			return SystemStatusCode.ALARM;
		} else if (isAllArmed) {
			return SystemStatusCode.ARMED;
		} else if (isAnyArmed) {
			return SystemStatusCode.PARTIAL_ARMED;
		} else if (isAnyNotReady) {
			return SystemStatusCode.DISARMED_NOT_READY;
		}
		return SystemStatusCode.DISARMED;
	}

	public ArrayList<PartStsOrCtrl> getPartitions() {
		return systemStatus != null ? systemStatus.Partitions : null;
	}

	/**
	 * The partition with this ID, or null.
	 */
	public PartStsOrCtrl getPartition(int id) {
		if (getPartitions() != null) {
			for (PartStsOrCtrl partition : getPartitions()) {
				if (partition.ID == id) {
					return partition;
				}
			}
		}
		return null;
	}

	public String getPartitionName(int id) {
		return context.getString(R.string.Partition) + " " + id;
	}

	public ArrayList<TCPZone> getZones() {
		return systemStatus != null ? systemStatus.Zones : null;
	}

	/**
	 * Zone IDs count from 0, so the index is the zone's ID.
	 */
	public TCPZone getZone(int index) {
		return getZones().get(index);
	}

	public ArrayList<THADevice> getDevices() {
		return systemStatus != null ? systemStatus.HADevices : null;
	}

	public ArrayList<TCPCamera> getCameras() {
		return RGUser.getInstance().getUserDetails() != null ? RGUser.getInstance().getUserDetails().Cameras : null;
	}

	/**
	 * The IP camera with this ID, or null.
	 */
	public TCPCamera getIPCamera(int id) {
		if (getCameras() != null) {
			for (TCPCamera camera : getCameras()) {
				if (camera.ID == id) {
					return camera;
				}
			}
		}
		return null;
	}

	public ArrayList<TCPLogRecord> getEventLog() {
		return eventLog;
	}

	/**
	 * Newest records come from the first page: those the server counted since the last call go to
	 * the top, and the whole page replaces the log when they are too many to tell apart. Other
	 * pages are appended.
	 */
	public void addEventLogRecords(ArrayList<TCPLogRecord> records, int totalCount, boolean isNewest) {
		if (records != null) {
			if (!isNewest) {
				eventLog.addAll(records);
			} else if (eventLog.isEmpty() || totalCount - eventLogTotalCount >= records.size()) {
				eventLog.clear();
				eventLog.addAll(records);
			} else if (totalCount > eventLogTotalCount) {
				eventLog.addAll(0, records.subList(0, totalCount - eventLogTotalCount));
			}
		}
		eventLogTotalCount = totalCount;
		sendBroadcast(EVENT_LOG_BROADCAST);
	}

	public boolean isHasMoreLogRecordsOnServer() {
		return eventLog.size() < eventLogTotalCount;
	}

	public ArrayList<Alert> getUserAlerts() {
		return userAlerts;
	}

	public TAllowedOptions getAllowedOptions() {
		return allowedOptions;
	}

	public void setSystemStateAfterGetCPState(TCPState state) {
		systemStatus = state;
		sendBroadcast(SYSTEM_STATUS_BROADCAST);
		sendBroadcast(DETECTORS_BROADCAST);
	}

	/**
	 * A set request answers with the whole new state.
	 */
	public void setSystemStateAfterSetRequests(TCPState state) {
		setSystemStateAfterGetCPState(state);
	}

	/**
	 * True when every listed partition, such as "1,2", is disarmed.
	 */
	public boolean shouldAllowDetectorsBypass(String partitionsCsv) {
		for (String id : partitionsCsv.split(",")) {
			PartStsOrCtrl partition = getPartition(Integer.parseInt(id.trim()));
			if (partition != null && partition.ArmedState.code != PartArmStateCode.Disarm) {
				return false;
			}
		}
		return true;
	}

	public void startAutoStatusRefresh() {
		isAutoStatusRefresh = true;
		startPolling();
	}

	public void stopAutoStatusRefresh() {
		isAutoStatusRefresh = false;
	}

	public void setShouldGetStatusFromPanel(boolean shouldGetStatusFromPanel) {
		this.shouldGetStatusFromPanel = shouldGetStatusFromPanel;
		startPolling();
	}

	/**
	 * Every few seconds, while a screen wants it, asks for the panel state and the newest page of
	 * the event log.
	 */
	private void startPolling() {
		if (isPolling || !(isAutoStatusRefresh || shouldGetStatusFromPanel)) {
			return;
		}
		isPolling = true;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!(isAutoStatusRefresh || shouldGetStatusFromPanel)) {
					isPolling = false;
					return;
				}
				MainThreadListener refreshListener = new MainThreadListener() {
					@Override
					void onDone(Object response) {
						if (response instanceof GetCPStateResponse
								&& ((GetCPStateResponse) response).GetCPStateResult.code == TASError.TASErrorCode.ASNoError) {
							setSystemStateAfterGetCPState(((GetCPStateResponse) response).Rep);
						} else if (response instanceof GetCPEventLogExWithPagingResponse
								&& ((GetCPEventLogExWithPagingResponse) response).GetCPEventLogExWithPagingResult.code == TASError.TASErrorCode.ASNoError) {
							GetCPEventLogExWithPagingResponse reply = (GetCPEventLogExWithPagingResponse) response;
							addEventLogRecords(reply.Records, reply.totalCount, true);
						}
					}

					@Override
					void onFailed(String error) {
						Log.d(TAG, "status refresh failed: " + error);
					}
				};
				WURequestClient client = newClient();
				client.GetCPState(pinCode, refreshListener);
				requestNewestEventLogPage(client, refreshListener);
				handler.postDelayed(this, STATUS_REFRESH_INTERVAL);
			}
		}, STATUS_REFRESH_INTERVAL);
	}

	/**
	 * Clears the PIN, the state, the event log and the alerts, and stops polling.
	 */
	public void logout() {
		pinCode = null;
		pinCodeEnterTime = 0;
		systemStatus = null;
		eventLog.clear();
		eventLogTotalCount = 0;
		userAlerts = new ArrayList<Alert>();
		allowedOptions = null;
		isAutoStatusRefresh = false;
		shouldGetStatusFromPanel = false;
	}

	private void requestNewestEventLogPage(WURequestClient client, WURequestClientListener listener) {
		SoapDate beginDate = new SoapDate();
		beginDate.setTime(0);
		client.GetCPEventLogExWithPaging(pinCode, RGUser.getInstance().getLanguageCode(), beginDate, 0,
				EVENT_LOG_PAGE_SIZE, listener);
	}

	/**
	 * A client for the current user at the current server URL.
	 */
	WURequestClient newClient() {
		return new WURequestClient(RGUser.getInstance().getUserName(), RGUser.getInstance().getPassword(), getElasURL());
	}

	private void sendBroadcast(String action) {
		context.sendBroadcast(new Intent(action));
	}

	/**
	 * Hands each reply of a request to the main thread, where the state is kept.
	 */
	private abstract class MainThreadListener implements WURequestClientListener {
		abstract void onDone(Object response);

		abstract void onFailed(String error);

		@Override
		public void onRequestDone(final Object response) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					onDone(response);
				}
			});
		}

		@Override
		public void onRequestFaild(final String error) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					onFailed(error);
				}
			});
		}
	}
}
