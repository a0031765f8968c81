/*
 * Shows the settings screen: a list of alert contacts with a header holding the user name and a
 * footer holding the server URL and an add-contact control. onCreate stops before setting the
 * layout when checkIfDataDoesNotExistAndGoBackToLastActivity returns false; otherwise it builds
 * the list. onResume and onRestart close the screen once the user can no longer log in. In any
 * other case, onRestart reloads the alerts from RGSystem into the existing adapter, so edits made
 * in EditContactActivity show on return. The options menu offers logout.
 */
package com.eltanix.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltanix.HomeguardActivity;
import com.eltanix.R;
import com.eltanix.wurequest.client.Alert;
import com.fendavel.iriscomodulelib.module.RGSystem;
import com.fendavel.iriscomodulelib.module.RGUser;

import java.util.ArrayList;

public class SettingsActivity extends HomeguardActivity {
    private static final String TAG = "Settings";

    protected String FILENAME = "iRisco_url_string";


    private static final String IS_NEW_CONTACT = "isNewContact";
    protected String urlToShowInError;
    private ArrayList<Alert> alerts;
    private ListView listView;
    private SettingAdapter listAdapter;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate ");

        //If can't login, stop the screen.
        if (!checkIfDataDoesNotExistAndGoBackToLastActivity()) {
            Log.d(TAG, "finishing, before return ");
            return;
        }

        setContentView(R.layout.settings);
        initListView();

    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart ");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        //If can't login, stop the screen.
        if (RGUser.getInstance() != null && !RGUser.getInstance().canLogin()) {
            finish();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy ");
    }

    private void initListView() {
        listView = (ListView) findViewById(R.id.listView1);

        // Header and footer are added before the adapter is set, because older Android versions
        // reject addHeaderView or addFooterView once a ListView has an adapter.
        setListViewHeader();
        setListViewFooter();
        initListViewAdapter();

    }

    private void setListViewHeader() {

        // create header
        LayoutInflater inflaterHead = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listView.addHeaderView(inflaterHead.inflate(R.layout.setting_listview_header, null));

        // textview of user name
        TextView textViewUserDetails = (TextView) findViewById(R.id.textViewUserDetails);
        // The text is the localized header label, then " : ", then the current user name.
        textViewUserDetails.setText(new StringBuilder(getString(R.string.SettingsScreenUserDetailsHeaderText)).append(" : ")
                .append(RGUser.getInstance().getUserName()).toString());
    }

    private void setListViewFooter() {
        // create footer
        LayoutInflater inflaterFoot = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listView.addFooterView(inflaterFoot.inflate(R.layout.setting_listview_footer, null));

        // textview of URL
        TextView textViewUrl = (TextView) findViewById(R.id.textViewUrl);
        // The footer shows "URL: " followed by the ELAS URL held by RGSystem.
        textViewUrl.setText("URL: " + RGSystem.getInstance().getElasURL());

        //new Contact functionality
        RelativeLayout relativeLayoutAddContact = (RelativeLayout) findViewById(R.id.relativeLayoutAddContact);

        relativeLayoutAddContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsActivity.this, EditContactActivity.class);
                // Adding a contact sends IS_NEW_CONTACT true and no "position" extra; row taps in
                // SettingAdapter send false with a position.
                intent.putExtra(IS_NEW_CONTACT, true);
                SettingsActivity.this.startActivity(intent);
            }
        });
        //end new Contact functionality
    }

    private void initListViewAdapter() {
        // The same list reference is handed to the adapter, so the adapter reads RGSystem's alert
        // list directly.
        alerts = RGSystem.getInstance().getUserAlerts();
        listAdapter = new SettingAdapter(SettingsActivity.this, alerts);
        listView.setAdapter(listAdapter);
    }

    /**
     * Opens the Info screen; the View parameter fits a click handler signature.
     */
    public void info(View v) {
        Intent myIntent = new Intent(this, Info.class);
        startActivity(myIntent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // If can't login - finish activity
        if (RGUser.getInstance() != null && !RGUser.getInstance().canLogin()) {
            finish();
        } else //update Contact list
        {
            updateList();
        }

    }

    /**
     * Fetches the alert list again, hands it to the adapter, then notifies and invalidates so
     * visible rows are rebuilt with the new data.
     */
    protected void updateList() {
        alerts = RGSystem.getInstance().getUserAlerts();
        listAdapter.updateAlertList(alerts);
        listAdapter.notifyDataSetChanged();
        listView.invalidateViews();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // onPrepareOptionsMenu runs each time the menu is shown, so clearing first stops the
        // settings items from piling up with each inflate.
        menu.clear();

        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater Menuinflater = getMenuInflater();
        Menuinflater.inflate(R.menu.settings_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.settings_menu_logout) {
            exitAppWithDialog();
        }
        // True is returned for every item, including ones not handled here.
        return true;
    }
}
