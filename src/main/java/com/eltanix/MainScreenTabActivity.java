/*
 * Builds the main screen as a TabHost whose four tabs each host an activity: home, cameras,
 * automation and history. onCreate calls initTabHost, which adds a LogoHeader view, adds the tabs
 * in setTabs, and then styles and sizes them in adjustTabs. adjustTabs must follow setTabs because
 * it walks the tab widget's existing children. The lifecycle overrides only log and call through
 * to the superclass.
 */
package com.eltanix;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.eltanix.automation.AutomationActivity;
import com.eltanix.cameras.CamerasListActivity;
import com.eltanix.history.HistoryActivity;
import com.eltanix.home.HomeActivity;
import com.eltanix.template.LogoHeader;

public class MainScreenTabActivity extends TabActivity {
	private static final String TAG = "MainScreen";
	private TabHost tabHost;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		Log.d(TAG, "MainScreen onCreate ");
		super.onCreate(savedInstanceState);

		initTabHost();
	}

	private void initTabHost() {
		tabHost = getTabHost();

		View logoHeader = new LogoHeader(this, null);
		tabHost.addView(logoHeader);

		setTabs();
		adjustTabs();

		// Selects index 0, which is the home tab because it was the first one added in setTabs.
		tabHost.setCurrentTab(0);
	}

	private void adjustTabs() {
		Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// Icon top padding is one fifteenth of the display height; for example, 1280 px gives 85
		// px.
		int Y = display.getHeight() / 15;

		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			// Both ids belong to the default indicator views created by setIndicator with a label
			// and a drawable.
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
			ImageView iv = (ImageView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.icon);

			iv.setPadding(0, Y, 0, 0);
			tv.setTextColor(Color.parseColor("#ffffff"));
			// setTextSize with a plain float is in sp, so the labels follow the user's font scale.
			tv.setTextSize(10);
			// Tab height is the display height divided by 4.3, truncated; for example, 1280 / 4.3
			// = 297.67, giving 297 px.
			tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = (int) (display.getHeight() / 4.3);

			tv.setPadding(10, 5, 10, 5);
		}
	}

	private void setTabs() {
		Resources resources = getResources();
		Intent intent;
		TabHost.TabSpec spec;

		// Home
		intent = new Intent().setClass(this, HomeActivity.class);
		// The tag strings identify each tab, and the order of addTab calls fixes the tab indexes,
		// from home at 0 to history at 3.
		spec = tabHost.newTabSpec("home").setIndicator(getString(R.string.HomeScreenTabTextHomeScreenTitle),
				resources.getDrawable(R.drawable.ic_home)).setContent(intent);
		tabHost.addTab(spec);

		// Cameras
		intent = new Intent().setClass(this, CamerasListActivity.class);
		spec = tabHost.newTabSpec("cameras").setIndicator(getString(R.string.CamerasAndControlScreenCamerasHeaderText),
				resources.getDrawable(R.drawable.ic_camera)).setContent(intent);
		tabHost.addTab(spec);

		// Automation
		intent = new Intent().setClass(this, AutomationActivity.class);
		spec = tabHost.newTabSpec("automation").setIndicator(getString(R.string.Automation),
				resources.getDrawable(R.drawable.ic_automation)).setContent(intent);
		tabHost.addTab(spec);

		// History
		intent = new Intent().setClass(this, HistoryActivity.class);
		spec = tabHost.newTabSpec("history").setIndicator(getString(R.string.HistoryScreenTitle),
				resources.getDrawable(R.drawable.ic_history)).setContent(intent);
		tabHost.addTab(spec);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "MainScreen onDestroy ");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d(TAG, "MainScreen onStop ");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "MainScreen onResume ");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d(TAG, "MainScreen onPause ");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d(TAG, "MainScreen onStart ");
	}
}
