/*
 * Keeps extra control panel logins beside the active one, each stored under its username as four
 * comma-joined Base64 fields: image, password, pincode and panel id. New or changed panels are
 * checked remotely before saving: GetCPState, then on success GetCustomerDetailsEx, whose
 * CPLoginID becomes the panel id. Removal sends LogoutEx and deletes the stored entry when the
 * reply allows it. panelForAction and listener carry state between these asynchronous steps, so a
 * second add or remove before the first completes replaces both. switchToPanel saves the active
 * session as a panel, loads the chosen one into RGUser and RGSystem, and deletes it from storage.
 */
package com.fendavel.iriscomodulelib.module;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.eltanix.wurequest.client.GetCPStateResponse;
import com.eltanix.wurequest.client.GetCustomerDetailsExResponse;
import com.eltanix.wurequest.client.LogoutExResponse;
import com.eltanix.wurequest.client.TASError;
import com.eltanix.wurequest.client.WURequestClient;
import com.eltanix.wurequest.client.WURequestClientListener;
import com.fendavel.iriscomodulelib.utils.ControlPanel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class MultiPanelManager implements WURequestClientListener {
    /**
     * The active panel is never in storage, so checkIfCanAddPanel compares against this minus one;
     * storage holds at most 4 entries, 5 panels in total.
     */
    private final int RG_MAX_NUMBER_OF_PANELS = 5;
    private final String TAG = MultiPanelManager.class.getSimpleName();
    private Context context;
    /**
     * Panel being verified or removed; onRequestDone reads it when each asynchronous reply
     * arrives.
     */
    private ControlPanel panelForAction;
    /**
     * Listener from the most recent addPanel or removePanel call; every success and error callback
     * goes to it.
     */
    private MultiPanelManagerListener listener;

    public MultiPanelManager(Context context){
        this.context = context;
    }

    /**
     * Returns null rather than an empty list when storage has no key list; entries that
     * getPanelForUser cannot parse are skipped silently.
     */
    public ArrayList<ControlPanel> getAllPanels(){
        DataStorageManager dsManager = new DataStorageManager(context);
        ArrayList<String> usernames = dsManager.getAllMultiPanelkeys();
        ArrayList<ControlPanel> panels = null;
        if (usernames != null) {
            panels = new ArrayList<ControlPanel>();
            for (String user:usernames){
                ControlPanel controlPanel = getPanelForUser(user);
                if (controlPanel != null){
                    panels.add(controlPanel);
                }
            }
        }

        return panels;
    }

    /**
     * Returns null when nothing is stored for the username or the value is empty.
     */
    public ControlPanel getPanelForUser(String username){
        ControlPanel controlPanel = null;
        DataStorageManager dsManager = new DataStorageManager(context);
        String panelData = dsManager.getMultiPanelData(username);

        if (panelData != null && panelData.length() > 0){
            String[] panelDataComponents = panelData.split(",");
            // Field order must match savePanelDetails. String.split drops trailing empty strings,
            // so a value whose last fields are empty yields fewer than 4 parts and is rejected.
            if (panelDataComponents != null && panelDataComponents.length == 4){
                controlPanel = new ControlPanel();
                controlPanel.setUsername(username);

                String clearText = clearBase64String(panelDataComponents[0]);
                controlPanel.setImage(clearText);

                clearText = clearBase64String(panelDataComponents[1]);
                controlPanel.setPassword(clearText);

                clearText = clearBase64String(panelDataComponents[2]);
                controlPanel.setPincode(clearText);

                clearText = clearBase64String(panelDataComponents[3]);
                controlPanel.setPanelId(clearText);
            }
        }

        return controlPanel;
    }

    /**
     * Loads and decodes every stored panel on each call, then returns the first whose panel id
     * matches, or null.
     */
    public ControlPanel getPanelForPanelId(String panelId){
        ArrayList<ControlPanel> panels = getAllPanels();
        if (panels == null){
            return null;
        }
        for (ControlPanel controlPanel:panels){
            if (controlPanel.getPanelId().equals(panelId)){
                return controlPanel;
            }
        }

        return null;
    }

    /**
     * Saves only panels that pass isValidInfo; returns false otherwise or when storage reports
     * failure.
     */
    private boolean savePanelDetails(ControlPanel panel){
        boolean ans = false;

        if (panel != null && panel.isValidInfo()){
            DataStorageManager dsManager = new DataStorageManager(context);
            // encodeBase64String needs a non-null string, so a missing image is stored as empty
            // text.
            if(panel.getImage() == null){
                panel.setImage("");
            }
            String encodedImage = encodeBase64String(panel.getImage());
            String encodedPassword = encodeBase64String(panel.getPassword());
            String encodedPincode = encodeBase64String(panel.getPincode());
            String encodedPanelId = encodeBase64String(panel.getPanelId());
            // Base64 output never contains a comma, so joining with commas lets getPanelForUser
            // split the four fields back unambiguously.
            String value = encodedImage + "," + encodedPassword + "," + encodedPincode + "," + encodedPanelId;
            ans = dsManager.saveMultiPanelData(panel.getUsername(),
                    value);
        } else {
            Log.i(TAG, "Invalid panel information");
        }

        return ans;
    }

    private boolean deletePanelForUser(String username){
        DataStorageManager dsManager = new DataStorageManager(context);
        return dsManager.deleteMultiPanelData(username);
    }

    /**
     * True when the panel is not stored yet or differs from the stored copy; false for null or an
     * identical stored panel.
     */
    private boolean  isPanelInfoChanged(ControlPanel panel){
        boolean ans = false;
        if (panel == null){
            Log.i(TAG, "Cannot check if changed - given panel is null");
        } else {
            ControlPanel existingPanel = getPanelForUser(panel.getUsername());
            ans = true;
            if (existingPanel != null){
                ans = existingPanel.isPanelInfoEquals(panel) ? false : true;
            }
        }

        return ans;
    }

    /**
     * Any stored value counts, even one getPanelForUser would reject as malformed.
     */
    public boolean isPanelExist(String username) {
        DataStorageManager dsManager = new DataStorageManager(context);
        return dsManager.getMultiPanelData(username) != null;
    }

    /**
     * Returns true only if the active session was saved, and the target's entry was then deleted
     * from storage.
     */
    public boolean switchToPanel(String username){
        ControlPanel oldPanel = new ControlPanel();
        oldPanel.setUsername(RGUser.getInstance().getUserName());
        oldPanel.setPassword(RGUser.getInstance().getPassword());
        oldPanel.setPincode(RGSystem.getInstance().getPinCode());
        oldPanel.setImage(RGUser.getInstance().getPanelImage());
        // Uses the same CPLoginID field that onRequestDone stores as the panel id for added
        // panels.
        oldPanel.setPanelId(RGUser.getInstance().getUserDetails().CPLoginID);
        // If the active session fails isValidInfo or cannot be saved, nothing is logged out and
        // false is returned.
        boolean ans = savePanelDetails(oldPanel);

        if (ans){
            RGSystem.getInstance().logout();
            RGUser.getInstance().logout();
            ControlPanel newPanel = getPanelForUser(username);
            RGUser.getInstance().setPassword(newPanel.getPassword());
            RGUser.getInstance().setUserName(newPanel.getUsername());
            RGUser.getInstance().setPanelImage(newPanel.getImage());
            RGSystem.getInstance().setPinCode(newPanel.getPincode());
            RGSystem.getInstance().updatePINCodeEnterTime();

            // The chosen panel is now the active session, so it leaves storage; this keeps the
            // active panel out of the count used in checkIfCanAddPanel.
            ans = deletePanelForUser(username);
        }

        return ans;
    }

    /**
     * UTF-8 is a standard charset on Java, so the null result from the catch path is not expected
     * in practice.
     */
    private String clearBase64String(String base64String){
        byte[] data = Base64.decode(base64String, Base64.DEFAULT);
        String clearText = null;

        try {
            clearText = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return clearText;
    }

    /**
     * Base64.DEFAULT wraps long output and appends a newline; decoding with DEFAULT in
     * clearBase64String accepts that.
     */
    private String encodeBase64String(String clearText){
        byte[] data = null;

        try {
             data = clearText.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return Base64.encodeToString(data, Base64.DEFAULT);

    }

    /**
     * Adding requires a free slot and a username not yet stored; editing requires the username to
     * be stored already.
     */
    private boolean checkIfCanAddPanel(ControlPanel panel, boolean isEdit){
        boolean ans = false;

        if (panel == null || !panel.isValidInfo()){
            Log.i(TAG, "Invalid panel information");
        } else {
            DataStorageManager dsManager = new DataStorageManager(context);
            if (!isEdit) {
                ArrayList<String> allKeys = dsManager.getAllMultiPanelkeys();
                // Example: with 4 stored keys, 4 >= 5 - 1, so a new panel is refused.
                if (allKeys != null && allKeys.size() >= RG_MAX_NUMBER_OF_PANELS - 1) {
                    Log.i(TAG, "Number of panels exceed the maximum");
                } else if (dsManager.getMultiPanelData(panel.getUsername()) != null) {
                    Log.i(TAG, "This user is already exist");
                } else {
                    ans = true;
                }
            } else {
                if (dsManager.getMultiPanelData(panel.getUsername()) == null){
                    Log.i(TAG, "This user cannot be edited. user does not exist");
                } else {
                    ans = true;
                }
            }


        }

        return ans;
    }

    /**
     * Result arrives through the listener, either immediately or after the remote checks in
     * onRequestDone.
     */
    public void addPanel(ControlPanel panel, boolean isEdit, MultiPanelManagerListener listener){
        this.listener = listener;
        if (checkIfCanAddPanel(panel, isEdit)){
            // An unchanged panel skips the network and is saved directly; new or changed ones must
            // pass the server checks first.
            if (isPanelInfoChanged(panel)){
                panelForAction = panel;
                WURequestClient client = new WURequestClient(panelForAction.getUsername(),
                        panelForAction.getPassword(), RGSystem.getInstance().getElasURL());
                // Asynchronous; the reply goes to onRequestDone as a GetCPStateResponse.
                client.GetCPState(panelForAction.getPincode(), this);
            } else {
                savePanelDetails(panel);
                if (listener != null){
                    listener.onMultiPanelActionDone();
                }
            }
        } else {
            // Validation failures report a null error, meaning no message text is available.
            announceOnSystemError(null);
        }
    }

    /**
     * Only stored panels can be removed; the stored entry is deleted later, in onRequestDone,
     * after the logout reply.
     */
    public void removePanel(ControlPanel panel, MultiPanelManagerListener listener){
        this.listener = listener;
        if (panel != null && isPanelExist(panel.getUsername())){
            panelForAction = panel;
            WURequestClient client = new WURequestClient(panel.getUsername(), panel.getPassword(), RGSystem.getInstance().getElasURL());
            // Logs the panel out on the server with this device's registration id before any local
            // deletion.
            client.LogoutEx(panel.getPincode(), RGUser.getInstance().getRegistrationIdForSending(), this);
        } else {
            announceOnSystemError(null);
        }
    }



    /**
     * Dispatches on the reply type to continue the add sequence (state check, then customer
     * details) or finish removal.
     */
    @Override
    public void onRequestDone(Object response) {
        if (response instanceof GetCPStateResponse) {
            TASError.TASErrorCode errorCode = ((GetCPStateResponse) response).GetCPStateResult.code;
            if (errorCode == TASError.TASErrorCode.ASNoError){
                WURequestClient client = new WURequestClient(panelForAction.getUsername(), panelForAction.getPassword(), RGSystem.getInstance().getElasURL());
                // Second add step, made only after the state check returned ASNoError.
                client.GetCustomerDetailsEx(RGUser.getInstance().getLanguageCode(), RGUser.getInstance().getRegistrationIdForSending(), null, panelForAction.getPincode(), this);
            } else {
                announceOnSystemError(GeneralMethods.stringFromTASError(context, errorCode));
            }

        } else if (response instanceof  GetCustomerDetailsExResponse){
            TASError.TASErrorCode errorCode = ((GetCustomerDetailsExResponse) response).GetCustomerDetailsExResult.code;
            if (errorCode == TASError.TASErrorCode.ASNoError){
                // The server's CPLoginID replaces any panel id supplied by the caller before
                // saving.
                panelForAction.setPanelId(((GetCustomerDetailsExResponse) response).details.CPLoginID);
                savePanelDetails(panelForAction);
                if (listener != null){
                    listener.onMultiPanelActionDone();
                }
            } else {
                announceOnSystemError(GeneralMethods.stringFromTASError(context, errorCode));
            }

        } else if (response instanceof  LogoutExResponse){
            TASError.TASErrorCode errorCode = ((LogoutExResponse) response).LogoutExResult.code;
            // Lost connection or rejected authorization still counts as logged out, so a panel the
            // server cannot reach can still be removed locally.
            if (errorCode == TASError.TASErrorCode.ASNoError || errorCode == TASError.TASErrorCode.ASCPLostConnection
            || errorCode == TASError.TASErrorCode.ASCPAuthRejectedRequest){
                if (deletePanelForUser(panelForAction.getUsername())){
                    if (listener != null){
                        listener.onMultiPanelActionDone();
                    }
                } else {
                    Log.i(TAG, "Could not delete panel for user");
                    announceOnSystemError(null);
                }
            } else {
                announceOnSystemError(GeneralMethods.stringFromTASError(context, errorCode));
            }
        }
    }

    @Override
    public void onRequestFaild(String error) {
        announceOnSystemError(error);
    }

    /**
     * A null error tells the listener no message text is available.
     */
    private void announceOnSystemError(String error){
        if (listener != null){
            listener.onMultiPanelActionFailed(error);
        }
    }

    /**
     * Receives the outcome of addPanel and removePanel.
     */
    public interface MultiPanelManagerListener{
        public void onMultiPanelActionDone();
        public void onMultiPanelActionFailed(String error);
    }
}
