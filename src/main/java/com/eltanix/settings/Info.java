/*
 * Fills the about screen with the installed package's version name, formatted into a localized
 * label, and with the web site text resource.
 */
package com.eltanix.settings;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.eltanix.HomeguardActivity;
import com.eltanix.R;

/**
 * About screen: the app's version and its web site.
 */
public class Info extends HomeguardActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);

		String version;
		try {
			// Flag 0 asks for basic package info only; a lookup of this app's own package name
			// that fails becomes an unchecked exception, which crashes the screen.
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
		((TextView) findViewById(R.id.settings_info_version_textview)).setText(getString(
				R.string.AboutScreenSoftwareVersionLabelTextFormat, version));
		((TextView) findViewById(R.id.settings_info_website_textview)).setText(R.string.AboutScreenElectronicsLineWebsiteAddress);
	}
}
