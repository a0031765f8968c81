package com.fendavel.iriscomodulelib.module;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * Key-value storage in shared preferences. The static methods use the general settings; an
 * instance keeps the current panel's data and the other panels' data (one value per user name)
 * in files of their own.
 */
public class DataStorageManager {
	private static final String SETTINGS = "Settings";
	private static final String CURRENT_PANEL_DATA = "CurrentPanelData";
	private static final String MULTI_PANEL_DATA = "MultiPanelData";

	private Context context;

	public DataStorageManager(Context context) {
		this.context = context;
	}

	/**
	 * A null value deletes the key. Returns whether the value was written.
	 */
	public static boolean saveToSharedPreferences(Context context, String key, String value) {
		return save(context, SETTINGS, key, value);
	}

	/**
	 * Null when nothing is stored under the key.
	 */
	public static String getFromSharedPreferences(Context context, String key) {
		return preferences(context, SETTINGS).getString(key, null);
	}

	public static boolean deleteFromSharedPreferences(Context context, String key) {
		return save(context, SETTINGS, key, null);
	}

	public boolean saveCurentPanelData(String key, String value) {
		return save(context, CURRENT_PANEL_DATA, key, value);
	}

	public String getCurentPanelData(String key) {
		return preferences(context, CURRENT_PANEL_DATA).getString(key, null);
	}

	public boolean deleteCurentPanelData(String key) {
		return save(context, CURRENT_PANEL_DATA, key, null);
	}

	public boolean saveMultiPanelData(String username, String value) {
		return save(context, MULTI_PANEL_DATA, username, value);
	}

	public String getMultiPanelData(String username) {
		return preferences(context, MULTI_PANEL_DATA).getString(username, null);
	}

	public boolean deleteMultiPanelData(String username) {
		return save(context, MULTI_PANEL_DATA, username, null);
	}

	/**
	 * The user names of the stored panels, or null when there are none.
	 */
	public ArrayList<String> getAllMultiPanelkeys() {
		ArrayList<String> keys = new ArrayList<String>(preferences(context, MULTI_PANEL_DATA).getAll().keySet());
		return keys.isEmpty() ? null : keys;
	}

	private static SharedPreferences preferences(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static boolean save(Context context, String name, String key, String value) {
		SharedPreferences.Editor editor = preferences(context, name).edit();
		if (value == null) {
			editor.remove(key);
		} else {
			editor.putString(key, value);
		}
		return editor.commit();
	}
}
