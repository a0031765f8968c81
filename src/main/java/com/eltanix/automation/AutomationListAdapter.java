/*
 * Feeds the automation ListView with one row per device from RGSystem and sends on/off commands
 * for a device to the server. A PGMToggle device gets a switch that shows its last command; any
 * other type gets a single on button. Both controls go through setAutomationStatus, which shows
 * the activity's progress dialog, sends a one-device status request and, on success, reloads the
 * device list from RGSystem and redraws the rows. The shared isPerformingAction flag allows only
 * one request at a time and is cleared, on the UI thread, in each result path.
 */
package com.eltanix.automation;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.eltanix.R;
import com.eltanix.wurequest.client.ArrayOfTHADevice;
import com.eltanix.wurequest.client.CPSetHADeviceStatusResponse;
import com.eltanix.wurequest.client.HADevType;
import com.eltanix.wurequest.client.TASError;
import com.eltanix.wurequest.client.TBool;
import com.eltanix.wurequest.client.THADevice;
import com.eltanix.wurequest.client.WURequestClient;
import com.eltanix.wurequest.client.WURequestClientListener;
import com.fendavel.iriscomodulelib.module.RGSystem;
import com.fendavel.iriscomodulelib.module.RGUser;

import java.util.ArrayList;

public class AutomationListAdapter extends BaseAdapter {

    /**
     * Kept as the concrete activity type so the adapter can call its progress and alert dialog
     * methods.
     */
    private AutomationActivity mContext;
    /**
     * Replaced with a fresh list from RGSystem after each successful request; getCount needs it to
     * be non-null.
     */
    private ArrayList<THADevice> automations;
    private LayoutInflater inflater;
    /**
     * Self-reference so the anonymous callbacks can call notifyDataSetChanged on this adapter.
     */
    private AutomationListAdapter adapter;
    /**
     * Set by a row control before a request starts and cleared when that request's result is
     * handled; while it is true, controls in every row send nothing.
     */
    private boolean isPerformingAction;

    public AutomationListAdapter(AutomationActivity mContext) {
        this.mContext = mContext;
        automations = RGSystem.getInstance().getDevices();
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapter = this;
        isPerformingAction = false;
    }

    @Override
    public int getCount() {
        return automations.size();
    }

    @Override
    public Object getItem(int posision) {
        return automations.get(posision);
    }

    @Override
    public long getItemId(int posision) {
        // The position doubles as the row id.
        return posision;
    }

    @Override
    public View getView(final int posision, View convertView, ViewGroup parent) {

        // A new row is inflated on every call, so the listeners and checked state set below always
        // belong to this position.
        View row = inflater.inflate(R.layout.automation_row2, null);

        final TextView textViewAutomationName = (TextView) row
                .findViewById(R.id.automation_name);
        final ToggleButton toggleButtonAutomation = (ToggleButton) row
                .findViewById(R.id.toggleButtonAutomation);
        Button buttonOn = (Button) row.findViewById(R.id.automation_on_btn);

        textViewAutomationName.setText(automations.get(posision).Name);
        // Only PGMToggle devices get a two-state switch; every other device type falls to the else
        // branch with a one-shot on button.
        if (automations.get(posision).DeviceType.code == HADevType.HADevTypeCode.PGMToggle) {
            buttonOn.setVisibility(View.GONE);
            toggleButtonAutomation.setVisibility(View.VISIBLE);

            boolean isToggleButtonOn = false;
            // Any LastCmd other than True shows the switch as off.
            if (automations.get(posision).LastCmd.code == TBool.TBoolCode.True)
                isToggleButtonOn = true;

            // The state is set before the listener is attached, so this setChecked sends no
            // request.
            toggleButtonAutomation.setChecked(isToggleButtonOn);
            // The tag carries the position to setAutomationStatus, which reads it back by parsing
            // its string form.
            toggleButtonAutomation.setTag(Integer.valueOf(posision));

            toggleButtonAutomation
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                boolean isChecked) {
                            Log.d("onCheckedChanged: ",
                                    "onCheckedChanged,isChecked: "
                                            + String.valueOf(isChecked)
                                            + " , posisionnnn: "
                                            + String.valueOf(posision));
                            // While another request is pending, this change sends nothing.
                            if (!isPerformingAction) {
                                isPerformingAction = true;
                                Log.d("onCheckedChanged: ", "in if, posision: "
                                        + String.valueOf(posision));
                                setAutomationStatus(buttonView, isChecked, true);
                            }
                        }
                    });
        } else {
            toggleButtonAutomation.setVisibility(View.GONE);
            buttonOn.setVisibility(View.VISIBLE);
            buttonOn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Log.d("onCheckedChanged: ", "onClick, posisionnnn: "
                            + String.valueOf(posision));
                    if (!isPerformingAction) {
                        isPerformingAction = true;
                        Log.d("onCheckedChanged: ", "in if, posision: "
                                + String.valueOf(posision));
                        // The on button always sends true and has no checked state to undo on
                        // failure.
                        setAutomationStatus(view, true, false);
                    }
                }
            });
            // Same position tag as the switch, read back in setAutomationStatus.
            buttonOn.setTag(Integer.valueOf(posision));
        }
        return row;
    }

    /**
     * Sends a request holding only the device's ID, type and the wanted command, using the current
     * user's name, password, server URL and system PIN, then handles the answer on the UI thread.
     * isChecked becomes the new LastCmd; isCompoundButton tells the failure paths to flip the
     * switch back. For example, switching a toggle on sends LastCmd True, and if the server
     * returns an error code the switch is set back to off and the code's name is shown.
     */
    protected void setAutomationStatus(final View view, boolean isChecked, final boolean isCompoundButton) {

        Log.d("AutomationListAdapter", "***************************");

        // Shown before the request so every result path below can dismiss it.
        mContext.showProgressDialog();
        // The view's tag gives the device position, for example tag 3 selects item 3 of the
        // current list.
        int posision = Integer.parseInt(view.getTag().toString());
        ArrayOfTHADevice arrayOfTHADevice = new ArrayOfTHADevice();
        final THADevice device = automations.get(posision);

        // A new device object is sent, so the listed device is left as it was until a successful
        // reply replaces the whole list.
        THADevice tHADevice = new THADevice();
        tHADevice.ID = device.ID;
        tHADevice.DeviceType = device.DeviceType;
        TBool tBool = new TBool();
        tBool.code = isChecked ? TBool.TBoolCode.True : TBool.TBoolCode.False;
        tHADevice.LastCmd = tBool;

        arrayOfTHADevice.add(tHADevice);

        WURequestClient wuRequestClient = new WURequestClient(RGUser
                .getInstance().getUserName(), RGUser.getInstance()
                .getPassword(), RGSystem.getInstance().getElasURL());

        wuRequestClient.CPSetHADeviceStatus(RGSystem.getInstance()
                .getPinCode(), arrayOfTHADevice, new WURequestClientListener() {

            @Override
            public void onRequestFaild(final String errorMessage) {
                Log.d("AutomationListAdapter", "onRequestFaild: ");

                // View and dialog work is posted with runOnUiThread rather than done on the
                // callback's thread.
                mContext.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The flip comes before clearing isPerformingAction: setChecked fires the
                        // switch listener again, and the still-set flag keeps that from sending a
                        // second request.
                        if (isCompoundButton) {
                            ((CompoundButton) view).setChecked(!((CompoundButton) view).isChecked());
                        }
                        isPerformingAction = false;
                        // Dialogs are touched only while the activity is not finishing.
                        if (!mContext.isFinishing()) {
                            mContext.dismissProgressDialog();
                            mContext.showAlertDialog(
                                    mContext.getString(R.string.ConnectionErrorAlertTitle),
                                    errorMessage);
                        }

                    }
                });

            }

            @Override
            public void onRequestDone(final Object response) {
                Log.d("AutomationListAdapter2", "onRequestDone: ");

                // Any response that is not a CPSetHADeviceStatusResponse is handled as a failure
                // with a generic message.
                if (response instanceof CPSetHADeviceStatusResponse) {
                    final TASError.TASErrorCode tasErroeCode = ((CPSetHADeviceStatusResponse) response).CPSetHADeviceStatusResult.code;
                    // Only ASNoError counts as success; any other code is shown to the user by its
                    // enum name.
                    if (tasErroeCode == TASError.TASErrorCode.ASNoError) {
                        mContext.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                // The reply's Rep updates RGSystem first and the list is read back
                                // from it, so the rows show what the server reported.
                                RGSystem.getInstance().setSystemStateAfterSetRequests(
                                        ((CPSetHADeviceStatusResponse) response).Rep);
                                automations = RGSystem.getInstance().getDevices();
                                // Redraws the rows; getView sets each switch's state before
                                // attaching its listener, so this redraw sends no requests.
                                adapter.notifyDataSetChanged();
                                isPerformingAction = false;
                                if (!mContext.isFinishing()) {
                                    mContext.dismissProgressDialog();
                                }

                            }
                        });
                    } else {
                        Log.d("AutomationListAdapter", "else: ");

                        mContext.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Same revert as in onRequestFaild, done before the flag is
                                // cleared for the same reason.
                                if (isCompoundButton) {
                                    ((CompoundButton) view).setChecked(!((CompoundButton) view).isChecked());
                                }
                                isPerformingAction = false;
                                if (!mContext.isFinishing()) {
                                    mContext.dismissProgressDialog();
                                    mContext.showAlertDialog(
                                            mContext.getString(R.string.ConnectionErrorAlertTitle),
                                            tasErroeCode.toString());
                                }

                            }
                        });
                    }
                } else {
                    // A reply of an unexpected type gets the same undo and a generic error
                    // message.
                    mContext.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (isCompoundButton) {
                                ((CompoundButton) view).setChecked(!((CompoundButton) view).isChecked());
                            }
                            isPerformingAction = false;
                            if (!mContext.isFinishing()) {
                                mContext.dismissProgressDialog();
                                mContext.showAlertDialog(
                                        mContext.getString(R.string.ConnectionErrorAlertTitle),
                                        mContext.getString(R.string.OccuredErrorMsg));
                            }

                        }
                    });
                }

            }
        });
    }
}
