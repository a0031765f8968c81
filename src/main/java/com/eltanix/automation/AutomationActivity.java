/*
 * Shows the automation screen: a list of devices taken from RGSystem, or a placeholder when there
 * are none, plus a menu for logging off and opening settings. RGSystem's automatic status refresh
 * runs only between onResume and onPause. The list adapter calls showProgressDialog and
 * dismissProgressDialog around each device request, and onDestroy dismisses any dialog still
 * showing.
 */
package com.eltanix.automation;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.eltanix.HomeguardActivity;
import com.eltanix.R;
import com.eltanix.settings.SettingsActivity;
import com.eltanix.wurequest.client.THADevice;
import com.fendavel.iriscomodulelib.module.RGSystem;
import com.fendavel.iriscomodulelib.module.RGUser;

import java.util.ArrayList;

public class AutomationActivity extends HomeguardActivity {

    private static final String TAG = "Automation";
    public ProgressDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate, " + this.hashCode());

        // The layout and list are built only when the inherited check returns true; otherwise
        // setContentView is never called here.
        if (checkIfDataDoesNotExistAndGoBackToLastActivity()) {
            setContentView(R.layout.automation);
            initList();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // A missing user instance counts as allowed; only an existing user whose canLogin is false
        // closes the screen.
        if ((RGUser.getInstance() == null) || RGUser.getInstance().canLogin()) {
            RGSystem.getInstance().startAutoStatusRefresh();
        } else {
            Log.d(TAG, "onResume finishing, canLogin = false ");
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
    }


    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        // Stops the refresh started in onResume, so it runs only while this screen is in front.
        RGSystem.getInstance().stopAutoStatusRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    private void initList() {
        // The adapter reads the device list again itself, so this list is used only to choose
        // between the list and the placeholder.
        final ArrayList<THADevice> devicesList = RGSystem.getInstance().getDevices();
        if (devicesList == null || devicesList.size() == 0) {
            showNoAutomations();
        } else {
            final ListView list = (ListView) findViewById(R.id.automation_list);
            // The adapter takes this activity so its row controls can drive this screen's progress
            // and alert dialogs.
            final AutomationListAdapter automationListAdapter = new AutomationListAdapter(this);
            list.setAdapter(automationListAdapter);
        }
    }

    private void showNoAutomations() {
        final ListView list = (ListView) findViewById(R.id.automation_list);
        list.setVisibility(View.GONE);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.automations_no_automationsLL);
        linearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first keeps items from piling up, since this runs each time the menu is about
        // to be shown.
        menu.clear();
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.automation_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.automation_logoff) {
            exitAppWithDialog();
        } else if (item.getItemId() == R.id.automation_settings) {
            setting();
        }
        // Returns true for every item, including ids not handled above.
        return true;
    }

    public void setting() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back takes the same exit path as the log-off menu item.
        exitAppWithDialog();
    }

    public void showProgressDialog() {
        // Replaces the dialog field on each call; the adapter pairs every call with
        // dismissProgressDialog.
        dialog = ProgressDialog.show(this, "", getString(R.string.DetectorsStatusScreenWaitAlertMessageNotificationContactScreenSaveWaitMessageSystemPanelSettingStatusMessageText));
    }

    public void dismissProgressDialog() {
        // Needs showProgressDialog to have run first, because dialog starts as null.
        dialog.dismiss();
    }

}
