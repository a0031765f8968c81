/*
 * Holds one process-wide user object that caches the login name, password, language code, push
 * registration id and panel image, reading them lazily from storage helpers and writing them back
 * through setters. initialize must run with a Context before getInstance is used, because every
 * storage call goes through that context. registerToGCM checks Play Services and, when no valid
 * stored id exists, registers on a background task. That task stores the id with the app version
 * and sends it, along with the language code and pin code, to the server through a request client.
 * The object is itself the client's listener, so onRequestDone and onRequestFaild end the flow and
 * report failures to a one-shot listener.
 */
package com.fendavel.iriscomodulelib.module;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.eltanix.wurequest.client.GetCustomerDetailsExResponse;
import com.eltanix.wurequest.client.TASError;
import com.eltanix.wurequest.client.TCustomerDetails;
import com.eltanix.wurequest.client.WURequestClient;
import com.eltanix.wurequest.client.WURequestClientListener;
import com.fendavel.iriscomodulelib.R;

import java.io.IOException;
import java.util.Locale;

public final class RGUser implements WURequestClientListener {
	// +---------------------------	Constants	-----------------------------+
	private final String SENDER_ID = "100007972804";
	private static final String TAG = "RGUser";

	/**
	 * Used both as shared-preference keys for older stored values and as keys in the panel data
	 * store that the getters move those values into.
	 */
	private static final String KEY_USER_NAME = "Settings.KEY_USER_NAME";
	private static final String KEY_PASSWORD = "Settings.KEY_PASSWORD";

	/**
	 * A stored id counts as valid only while the version stored under the next key equals the
	 * current app version code.
	 */
	private static final String KEY_REGISTRATION_ID = "Settings.KEY_REGISTRATION_ID";
	private static final String KEY_VERSION_NUMBER = "Settings.KEY_VERSION_NUMBER";
	private static final String KEY_PANEL_IMAGE = "Settings.KEY_PANEL_IMAGE";

	/**
	 * The counter starts at 1 and a retry happens while it is at most 3, so a device that keeps
	 * failing makes four register calls (three retries) before the failure is reported.
	 */
	private final int NUM_OF_GCM_REGISTER_ATTEMPTS = 3;
	/**
	 * Milliseconds slept on the worker thread before each retry.
	 */
	private final int TIME_BETWEEN_GCM_REGISTER_ATTEMPTS = 10000; //10 sec.
	// +---------------------------	Members		-----------------------------+
	private static RGUser USER = null;
	/**
	 * Overwritten with the stored value on every getRegistrationId call, so it mirrors storage
	 * rather than acting as a cache.
	 */
	private String registrationId;
	private String userName;
	private String password;
	private String languageCode;
	private String panelImage;
	private TCustomerDetails userDetails;
	private GoogleCloudMessaging gcm;
	private Context context;
	/**
	 * Notified at most once; onRequestFaild clears it after calling it.
	 */
	private OnGCMRegistrationFaildListener registerListener;
	private int gcmRegistrationAttempts;
	// +---------------------------	Methods		-----------------------------+
	private RGUser() {
		// initialize sets USER to null before constructing, so this only fires if the constructor
		// is reached some other way while an instance exists.
		if (USER != null) {
			throw new IllegalStateException("Instance of user is already existed");
		}
	}
	
	/**
	 * Replacing the instance drops every cached field, so later getters reload their values from
	 * storage.
	 */
	public static void initialize(Context context) {
		// The constructor refuses while an instance is held, so the old one is let go first.
		USER = null;
		USER = new RGUser();
		USER.setContext(context);
	}

	public static RGUser getInstance(){
		return USER;
	}
	
	/**
	 * The result is cached in languageCode until logout clears it. The full locale string is
	 * checked first, then only the language part: "en_US" gives "en-us", while "de_DE" misses the
	 * first table (German alone is "de") and maps to "de-de" in the second. An unmatched locale
	 * returns null and caches nothing, so the next call tries again.
	 */
	public String getLanguageCode() {
		Log.d(TAG, "DisplayLanguage=" + Locale.getDefault().toString());
		String langCode = null;
		String curLocale = null;
		if (languageCode != null) {
			langCode = languageCode;
		} else {
			// check for combo language code first
			curLocale = Locale.getDefault().toString();
			if (curLocale.equalsIgnoreCase(Locale.ENGLISH.toString())) {
				languageCode = "en";
			} else if (curLocale.equalsIgnoreCase(Locale.US.toString())) {
				languageCode = "en-us";
			} else if (curLocale.equalsIgnoreCase(Locale.GERMAN.toString())) {
				languageCode = "de-de";
			} else if (curLocale.equalsIgnoreCase("de_AT")) {
				languageCode = "de-at";
			} else if (curLocale.equalsIgnoreCase(Locale.UK.toString())) {
				languageCode = "en-uk";
			} else if (curLocale.equalsIgnoreCase(Locale.ITALIAN.toString())) {
				languageCode = "it-it";
			} else if (curLocale.equalsIgnoreCase(Locale.CHINESE.toString())) {
				languageCode = "zh-cn";
			}
			
			// if could not find locale - translate simple language code
			if (languageCode != null) {
				langCode = languageCode;
			} else {
				curLocale = Locale.getDefault().getLanguage();
				if (curLocale.equalsIgnoreCase("es")) {
					languageCode = "es";
				} else if (curLocale.equalsIgnoreCase("hr")) {
					languageCode = "hr";
				} else if (curLocale.equalsIgnoreCase("de")) {
					languageCode = "de-de";
				} else if (curLocale.equalsIgnoreCase("es")) {
					languageCode = "es-es";
				} else if (curLocale.equalsIgnoreCase("nb") ||
						curLocale.equalsIgnoreCase("nn") ||
						curLocale.equalsIgnoreCase("no")) {
					languageCode = "no";
				} else if (curLocale.equalsIgnoreCase("pl")) {
					languageCode = "pl";
				} else if (curLocale.equalsIgnoreCase("bg")) {
					languageCode = "bg";
				} else if (curLocale.equalsIgnoreCase("cs")) {
					languageCode = "cs-cz";
				} else if (curLocale.equalsIgnoreCase("it")) {
					languageCode = "it-it";
				} else if (curLocale.equalsIgnoreCase("da")) {
					languageCode = "da-dk";
				} else if (curLocale.equalsIgnoreCase("he") ||
						curLocale.equalsIgnoreCase("iw")) {
					languageCode = "he-il";
				} else if (curLocale.equalsIgnoreCase("fr")) {
					languageCode = "fr-fr";
				} else if (curLocale.equalsIgnoreCase("nl")) {
					languageCode = "nl-nl";
				} else if (curLocale.equalsIgnoreCase("pt")) {
					languageCode = "pt-pt";
				} else if (curLocale.equalsIgnoreCase("ru")) {
					languageCode = "ru-ru";
				}
				
				langCode = languageCode;
			}
		} 
	
		return langCode;
	}

	public boolean canLogin() {
		String un = getUserName();
		String pass = getPassword();
		// Needs RGSystem to be set up already; each of the three values must be non-null and
		// non-empty.
		String pc = RGSystem.getInstance().getPinCode();
		
		return un != null && !un.equals("") &&
				pass != null && !pass.equals("") && 
				pc != null && !pc.equals("");
	}

	/**
	 * Returns silently when Play Services is missing or a valid id is already stored; the failure
	 * listener is not called in those cases.
	 */
	public void registerToGCM() {
		// Check device for Play Services APK. If check succeeds, proceed with GCM registration.
		if (checkPlayServices()) {
			String regid = getRegistrationId();
			
			// Do we have already registered?
			if (regid == null || regid.equals("")) {
				// Resets the retry counter for a fresh registration run.
				gcmRegistrationAttempts = 1;
				gcm = GoogleCloudMessaging.getInstance(context);
				registerInBackground();
			}
		}
	}

	/**
	 * Check the device to make sure it has the Google Play Services APK.
	 * If it doesn't, the reason is logged and false is returned.
	 */
	private boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				Log.i(TAG, GooglePlayServicesUtil.getErrorString(resultCode));
			} else {
				Log.i(TAG, "This device is not supported.");
			}
			
			return false;
		}
		return true;
	}

	/**
	 * Returns the versionCode of this app's own package; a missing package is turned into an
	 * unchecked exception.
	 */
	private int getAppVersion() {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	private void saveVersionNumber() {
		// Stored as a string, because getRegistrationId compares the string forms.
		String curVersion = getAppVersion() + ""; 
		
		DataStorageManager.saveToSharedPreferences(context, KEY_VERSION_NUMBER, curVersion);
	}

	private void registerInBackground() {
		// Kept in a local because inside the anonymous task "this" is the AsyncTask; it is passed
		// to the client as the listener.
		RGUser user = this;
		
		new AsyncTask<Object, Object, Object>() {
			@Override
			protected Object doInBackground(Object... params) {
				String msg = "";
				
				try {
					// The field may be null here because onRequestDone and onRequestFaild clear
					// it.
					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(context);
					}
					
					// Blocking network call; it is allowed because this code runs on the task's
					// worker thread.
					String regId = gcm.register(SENDER_ID);
					
					msg = "Device registered, registration ID=" + regId;
					// The id is stored only when it is non-empty, but the server request below is
					// still made; it re-reads storage through getRegistrationIdForSending.
					if (regId != null && !regId.equals("")) {
						setRegistrationId(regId);
						saveVersionNumber();  // Persist the regID - no need to register again.
					}
					
					// sent the registration id to the server
					WURequestClient cl = new WURequestClient(userName, password, RGSystem.getInstance().getElasURL());
					cl.GetCustomerDetailsEx(getLanguageCode(), getRegistrationIdForSending(), null, 
							RGSystem.getInstance().getPinCode(), user);
				} catch (IOException ex) {
					msg = ex.getMessage();
					// Only the SERVICE_NOT_AVAILABLE message triggers a retry; every other
					// IOException is reported at once through onRequestFaild.
					if (msg.equals("SERVICE_NOT_AVAILABLE") && (gcmRegistrationAttempts <= NUM_OF_GCM_REGISTER_ATTEMPTS)) {
						try {
							Thread.sleep(TIME_BETWEEN_GCM_REGISTER_ATTEMPTS);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						gcmRegistrationAttempts++;
						// The retry starts a new task from this worker thread after the sleep; the
						// current task then returns.
						registerInBackground();
					}
					else {
						onRequestFaild(msg);
					}
				}
				
				return msg;
			}
		}.execute(null, null, null);
	}

	/**
	 * Clears the cached session values but keeps userName and password and leaves storage
	 * unchanged; getRegistrationId re-reads storage anyway.
	 */
	public void logout(){
		registrationId = null;
		languageCode = null;
		userDetails = null;
		panelImage = null;
	}
	
	/**
	 * True when the server's API version is at least the requested one. Requested "1.2" against
	 * current "1.10": the first parts are equal and 2 < 10, so the result is true. If either value
	 * is null the result is false, and a non-numeric part throws NumberFormatException.
	 */
	public boolean isWUAPIGreaterOrEqualsThen(String wuApiVersion){
		boolean res = false;
		
		if (wuApiVersion != null && userDetails != null && userDetails.ApiVersion != null){
			String[] reqVersion = wuApiVersion.split("\\.");
			String[] currentVersion = userDetails.ApiVersion.split("\\.");
			
			int length = Math.min(reqVersion.length, currentVersion.length);
			
			for (int i = 0; i < length; i++){
				int firstNum = Integer.parseInt(reqVersion[i]);
				int secondNum = Integer.parseInt(currentVersion[i]);
				
				if (firstNum > secondNum){
					return false;
				}else if (firstNum < secondNum){
					return true;
				}
			}
			
			// Requested "1" against current "1.1" skips this branch and returns true. Requested
			// "1.1.1" against "1.1" returns false.
			if (reqVersion.length > currentVersion.length){
				//requeted version is bigger and current is smaller: for example requested 1.1 and current is 1. the requestedversion is still grater
				//if the rest of the numbers in the requested version are 0s: for example requested version is 1.1.0 and current is 1.1
				for (int i = currentVersion.length; i < reqVersion.length; i++){
					if (Integer.parseInt(reqVersion[i]) != 0){
						return false;
					}
				}
				return true;
			}else{
				//just equal
				return true;
			}
		}
		
		return res;
	}
	
	public String getUserName() {
		if (this.userName != null) {
			return this.userName;
		}
		
		// Migration: a value found in shared preferences is moved into the panel data store and
		// removed from preferences. The value then returned always comes from the panel store.
		userName = DataStorageManager.getFromSharedPreferences(context, KEY_USER_NAME);
		DataStorageManager dsManager = new DataStorageManager(context);
		if (userName != null) {
			DataStorageManager.deleteFromSharedPreferences(context, KEY_USER_NAME);
			dsManager.saveCurentPanelData(KEY_USER_NAME, userName);
		}
		userName = dsManager.getCurentPanelData(KEY_USER_NAME);
		return userName;
	}

	/**
	 * Null or empty deletes the stored and the cached value. Otherwise the field changes only when
	 * the save succeeds.
	 */
	public void setUserName(String userName) {
		DataStorageManager dsManager = new DataStorageManager(context);
		if (userName == null || userName.length() == 0) {
			dsManager.deleteCurentPanelData(KEY_USER_NAME);
			this.userName = null;
		} else if (dsManager.saveCurentPanelData(KEY_USER_NAME, userName)) {
			this.userName = userName;
		}
	}
	
	public String getPassword() {
		if (this.password != null) {
			return this.password;
		}
		
		password = DataStorageManager.getFromSharedPreferences(context, KEY_PASSWORD);
		DataStorageManager dsManager = new DataStorageManager(context);
		if (password != null) {
			DataStorageManager.deleteFromSharedPreferences(context, KEY_PASSWORD);
			dsManager.saveCurentPanelData(KEY_PASSWORD, password);
		}
		password = dsManager.getCurentPanelData(KEY_PASSWORD);
		return password;
	}

	/**
	 * Same rules as setUserName: null or empty deletes the stored value, and any other value is
	 * cached only when the save succeeds.
	 */
	public void setPassword(String password) {
		DataStorageManager dsManager = new DataStorageManager(context);
		if (password == null || password.length() == 0) {
			dsManager.deleteCurentPanelData(KEY_PASSWORD);
			this.password = null;
		} else if (dsManager.saveCurentPanelData(KEY_PASSWORD, password)){
			this.password = password;
		}
	}
	
	/**
	 * Reads storage on every call and returns "" rather than null when no id is stored or the app
	 * version has changed.
	 */
	public String getRegistrationId() {
		registrationId = DataStorageManager.getFromSharedPreferences(context, KEY_REGISTRATION_ID);
		String regId = null;

		if (registrationId == null || registrationId.equals("")) {
			Log.i(TAG, "Registration not found.");
			regId = "";
		} else {
			// Check if app was updated; if so, it must clear the registration ID
			// since the existing regID is not guaranteed to work with the new
			// app version.
			
			String registeredVersion = DataStorageManager.getFromSharedPreferences(context, KEY_VERSION_NUMBER);
			String currentVersion = getAppVersion() + "";
			// A missing stored version counts as a version change.
			if (registeredVersion == null || !registeredVersion.equals(currentVersion)) {
				Log.i(TAG, "App version changed.");
				regId = "";
			} else {
				regId = registrationId;
			}
		} 
		
		return regId;
	}

	public void setRegistrationId(String registrationId) {
		// The field is updated only when the save reports success.
		if (DataStorageManager.saveToSharedPreferences(context, KEY_REGISTRATION_ID, registrationId)) {
			this.registrationId = registrationId;
		}
	}
	
	public String getRegistrationIdForSending() {
		// With no valid id this sends just "gcm:".
		return "gcm:" + getRegistrationId();
	}

	public TCustomerDetails getUserDetails() {
		return userDetails;
	}

	public void setUserDetails(TCustomerDetails userDetails) {
		this.userDetails = userDetails;
	}
	
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setRegisterListener(OnGCMRegistrationFaildListener registerListener) {
		this.registerListener = registerListener;
	}

	// +-------------------------	Inner Interface	  ---------------------------+
	public interface OnGCMRegistrationFaildListener {
		public void OnGCMRegistrationFaild(String message);
	}

	@Override
	public void onRequestDone(Object response) {
		gcm = null;
		
		if (response instanceof GetCustomerDetailsExResponse){
			TASError.TASErrorCode res = ((GetCustomerDetailsExResponse)response).GetCustomerDetailsExResult.code;
			
			if (res != TASError.TASErrorCode.ASNoError) {
				String msg = GeneralMethods.stringFromTASError(context, res);
		        onRequestFaild(msg);
		    } 
		}
	}
	

	@Override
	public void onRequestFaild(String error) {
		gcm = null;
		String message = context.getString(R.string.push_registration_error, error);
		if (registerListener != null) {
			registerListener.OnGCMRegistrationFaild(message);
			registerListener = null;
		}
	}

	/**
	 * A null result is not cached, so each call keeps reading preferences until a value exists.
	 */
	public String getPanelImage() {
		if (this.panelImage != null) {
			return this.panelImage;
		}
		
		panelImage = DataStorageManager.getFromSharedPreferences(context, KEY_PANEL_IMAGE);
		return panelImage;
	}

	public void setPanelImage(String panelImage) {
		if (DataStorageManager.saveToSharedPreferences(context, KEY_PANEL_IMAGE, panelImage)) {
			this.panelImage = panelImage;
		}
	}
}
