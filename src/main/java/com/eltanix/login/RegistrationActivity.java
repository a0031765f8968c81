/*
 * Runs self-registration: it validates the form fields one at a time, stopping at the first
 * failure, then sends the values through RegistrationProccessManager and shows the outcome in
 * dialogs. The listener callbacks post their work with runOnUiThread, show the result, and dismiss
 * the progress dialog held in the shared `dialog` field, which onDestroy also dismisses if it is
 * still showing. Any options-menu item opens a dialog that edits the ElasURL held by the RGSystem
 * singleton. Leaving the custom-URL box unchecked resets that URL to the "ElasURL" meta-data
 * declared for LoginPage in the manifest.
 */
package com.eltanix.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.eltanix.HomeguardActivity;
import com.eltanix.R;
import com.eltanix.wurequest.client.TASError;
import com.eltanix.wurequest.client.WURequestClientListener;
import com.eltanix.wurequest.client._protSelfRegUserResponse;
import com.fendavel.iriscomodulelib.connection.RegistrationProccessManager;
import com.fendavel.iriscomodulelib.module.RGSystem;

/**
 * This activity is response to registration process between Module User and Cloud
 */
public class RegistrationActivity extends HomeguardActivity {

    /**
     * Log tag; the onRequestDone callback logs with the same literal instead of this constant.
     */
    private static final String TAG = "Registration";
    /**
     * Progress dialog for the pending registration request. It stays null until sendRegistration
     * first runs, and is dismissed by whichever listener callback fires, or by onDestroy.
     */
    private ProgressDialog dialog;

    /**
     * The layout must be set before initAllViews, because the button lookup uses findViewById on
     * that layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration);
        initAllViews();
    }

    private void initData() {
        ((EditText) findViewById(R.id.emailRegistration)).setText("user@mail.example");
        ((EditText) findViewById(R.id.firstNameRegistration)).setText("yyy");
        ((EditText) findViewById(R.id.lastNameRegistration)).setText("xxx");
        ((EditText) findViewById(R.id.passwordRegistration)).setText("PASSWORD_PLACEHOLDER");
        ((EditText) findViewById(R.id.confirmPasswordRegistration)).setText("PASSWORD_PLACEHOLDER");
        ((EditText) findViewById(R.id.panelIDRegistration)).setText("060000035795563");
    }

    /**
     * initiate all views
     */
    private void initAllViews() {
        initRegistrationBtton();
    }

    /**
     * Check if data that entered is valid
     * 
     * @return
     */
    protected boolean isDataEnteredValid() {
        // Checks run in a fixed order, and only the first failing one shows its dialog. For
        // example, with both email and first name empty, only the email message appears; the user
        // fixes fields one dialog at a time.
        boolean retValIsDataEnteredValid = false;
        
        if (!isEmailValid()) {
            showErrorDialog(getString(R.string.PleaseEnterVaildEmailAddress));
        } else if (!isFirstNameValid()) {
            showErrorDialog(getString(R.string.please_enter_first_name));
        } else if (!isLastNameValid()) {
            showErrorDialog(getString(R.string.please_enter_last_name));
        } else if (!isPasswordValid()) {
            showErrorDialog(getString(R.string.please_enter_correct_password));
        } else if (!isConfirmPasswordValid()) {
            showErrorDialog(getString(R.string.The_password_does_not_match_the_verify_password));
        } else if (!isPanelIDValid()) {
            showErrorDialog(getString(R.string.please_enter_correct_Panel_ID));
        } else if (!((CheckBox) findViewById(R.id.checkBoxRegistration)).isChecked()) {
            showErrorDialog(getString(R.string.please_confirm_terms_and_conditions));
        }else{
        	retValIsDataEnteredValid = true;
        }

        return retValIsDataEnteredValid;
    }

    /**
     * Check if email address valid
     * 
     * @return
     */
    private boolean isEmailValid() {
        boolean retValIsEmailValid = true;
        // return true if email address is valid
        EditText emailEditText = (EditText) findViewById(R.id.emailRegistration);

        String emailText = emailEditText.getText().toString();

        // matches() must cover the whole text, so an address with leading or trailing spaces is
        // rejected.
        if (emailText == null || !Patterns.EMAIL_ADDRESS.matcher(emailText).matches()) {
            retValIsEmailValid = false;
        }

        return retValIsEmailValid;
    }

    /**
     * Check if first name valid - if empty then invalid
     * 
     * @return
     */
    private boolean isFirstNameValid() {
        boolean retValIsFirstNameValid = true;
        // return true if first name field not empty
        EditText firtsNameEditText = (EditText) findViewById(R.id.firstNameRegistration);

        String firstNameText = firtsNameEditText.getText().toString();

        // Only the exact empty string is rejected; a name made only of spaces passes.
        if (firstNameText == null || firstNameText.equals("")) {
            retValIsFirstNameValid = false;
        }

        return retValIsFirstNameValid;
    }

    /**
     * Check if last name valid - if empty then invalid
     * 
     * @return
     */
    private boolean isLastNameValid() {
        boolean retValIsLastNameValid = true;
        // return true if last name field not empty
        EditText lastNameEditText = (EditText) findViewById(R.id.lastNameRegistration);

        String lastNameText = lastNameEditText.getText().toString();

        if (lastNameText == null || lastNameText.equals("")) {
            retValIsLastNameValid = false;
        }

        return retValIsLastNameValid;
    }

    /**
     * Check if password valid - it must consist of at least 6 letters and digits,
     * containing at least one digit and not only digits
     * 
     * @return
     */
    private boolean isPasswordValid() {
        boolean retValIsPasswordValid = true;
        EditText passwordEditText = (EditText) findViewById(R.id.passwordRegistration);

        String passwordText = passwordEditText.getText().toString();

        // All four rules must hold, and String.matches tests the whole string. "abc123" passes.
        // "abcdef" fails for lack of a digit, "123456" fails because it is all digits, "abc12"
        // fails at length 5, and "abc-123" fails on the hyphen.
        if (passwordText == null || !passwordText.matches("[A-Za-z0-9]+") ||
        		!passwordText.matches(".*\\d.*") ||
        		passwordText.matches("[0-9]+") ||
        		passwordText.length()<6
                ) {
            retValIsPasswordValid = false;
        }

        return retValIsPasswordValid;
    }

    /**
     * Check if confirm password valid - if it is not identical to 'password' field, then invalid
     * 
     * @return
     */
    private boolean isConfirmPasswordValid() {
        boolean retValIsConfirmPasswordValid = true;
        EditText passwordEditText = (EditText) findViewById(R.id.passwordRegistration);
        String passwordText = passwordEditText.getText().toString();

        EditText confirmPasswordEditText = (EditText) findViewById(R.id.confirmPasswordRegistration);
        String confirmPasswordText = confirmPasswordEditText.getText().toString();

        // Exact, case-sensitive comparison. It runs only after isPasswordValid has accepted the
        // first field, so a mismatch here is the only remaining password error.
        if (confirmPasswordText == null || !confirmPasswordText.equals(passwordText)) {
            retValIsConfirmPasswordValid = false;

        }
        return retValIsConfirmPasswordValid;
    }

    /**
     * Check if panelID valid - if empty or not consist of 15 digits, then invalid
     * 
     * @return
     */
    private boolean isPanelIDValid() {
        boolean retValIsPanelIDValid = true;
        EditText panelIDEditText = (EditText) findViewById(R.id.panelIDRegistration);

        String panelIDText = panelIDEditText.getText().toString();

        // Requires exactly 15 characters, all ASCII digits. "[0-9]+" also rejects the empty
        // string, so 14 digits or any letter fails.
        if (panelIDText == null || !panelIDText.matches("[0-9]+") || panelIDText.length()!=15) {
            retValIsPanelIDValid = false;
        }

        return retValIsPanelIDValid;
    }

    /**
     * Show error dialog alert view with error message
     * 
     * @param message
     */
    private void showErrorDialog(String message) {
        // Not cancelable, so Back does not close it; the user must press OK. The OK listener is
        // empty, the dialog simply closes and the form stays open for correction.
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
        alt_bld.setTitle(R.string.AlertsTitleMainScreenAlertsButton);
        alt_bld.setMessage(message).setCancelable(false);

        alt_bld.setIcon(android.R.drawable.stat_sys_warning);

        alt_bld.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        AlertDialog alert = alt_bld.create();

        alert.show();
    }

    /**
     * Show registration succeeded message and close registration activity
     */
    private void showDialogRegistrationSucceeded() {
        // Pressing OK finishes the activity, so a successful registration returns the user to the
        // previous screen.
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
        alt_bld.setTitle(R.string.AlertsTitleMainScreenAlertsButton);
        alt_bld.setMessage(R.string.self_registration_succeeded).setCancelable(false);

        alt_bld.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });

        AlertDialog alert = alt_bld.create();

        alert.show();
    }

    /**
     * The public signature taking a View is the form Android needs for a click handler named in
     * layout XML. It opens the terms URL from a string resource in whatever app handles
     * ACTION_VIEW.
     */
    @SuppressWarnings("unused")
    public void launchTermsAndConditionsWebsite(View view) {
        String url = getString(R.string.terms_and_conditions_web_site);
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

    /**
     * Initialize and listen to Registration button event
     */
    private void initRegistrationBtton() {

        Button registrationBtton = (Button) findViewById(R.id.sendRegistration);

        registrationBtton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The request is sent only when every check passes; otherwise the error dialog
                // from isDataEnteredValid is already showing.
                if (isDataEnteredValid()) {
                    // request registration
                    sendRegistration();
                }
            }
        });

    }

    /**
     * Send registration request to Cloud - using WURequestClientListener
     */
    protected void sendRegistration() {
        // Show progress
        dialog = ProgressDialog.show(this, "", getString(R.string.registering));

        // Create registration request
        RegistrationProccessManager rpm = new RegistrationProccessManager(this);
        // Get registration values from UI
        String email = ((EditText) findViewById(R.id.emailRegistration)).getText().toString();
        // Field values are read again here rather than passed in from validation, so they are the
        // texts on screen at the moment of sending.
        String firstName = ((EditText) findViewById(R.id.firstNameRegistration)).getText().toString();
        String lastName = ((EditText) findViewById(R.id.lastNameRegistration)).getText().toString();
        String panelID = ((EditText) findViewById(R.id.panelIDRegistration)).getText().toString();
        String password = ((EditText) findViewById(R.id.passwordRegistration)).getText().toString();
        Spinner spinnerTimeZoneSpinner = (Spinner) findViewById(R.id.spinnerTimeZoneRegistration);
        // Converts the spinner position to the time-zone number sent. Positions 0–33 become 1–34,
        // and positions from 34 on add 2, so position 34 sends 36 and the value 35 is never
        // produced. Changing the spinner's entries changes this mapping.
        int timeZone = spinnerTimeZoneSpinner.getSelectedItemPosition();
        if(timeZone<34){
            timeZone++;
        }else{
            timeZone=timeZone+2;
        }

        // The callbacks are not assumed to run on the main thread; each one wraps its dialog work
        // in runOnUiThread.
        rpm.selfRegisterUser(email, firstName, lastName, "risco", panelID, password, timeZone, new WURequestClientListener() {

            @Override
            public void onRequestFaild(final String message) {
                Log.d(TAG, "onRequestFaild: " + message);
                // Show error dialog on UI thread
                runOnUiThread(new Runnable() {
                    public void run() {
                        showAlertDialog(getString(R.string.registration_failed_title), message);
                        // The progress dialog is dismissed after the failure alert is shown, using
                        // the field set when this request started.
                        dialog.dismiss();
                    }
                });

            }

            @Override
            public void onRequestDone(final Object responseObject) {
                Log.d("Registration", "onRequestDone ");
                // Show registration response on UI thread
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // instanceof is false for null, so a null or unexpected response object
                        // falls to the generic error branch at the end.
                        if (responseObject instanceof _protSelfRegUserResponse) {
                            _protSelfRegUserResponse response = (_protSelfRegUserResponse) responseObject;
                            // The result code is interpreted only when the transport-level code is
                            // ASNoError; any other code is reported in the next branch.
                            if (response!=null && response._protSelfRegUserResult!=null && (response._protSelfRegUserResult.code==TASError.TASErrorCode.ASNoError)) {
                                String message = "";
                                // Maps the service result to a message. Code 6 and any unknown
                                // code share the general error text.
                                switch (response.result) {
                                case 0:
                                    // SelfRegResultSucceeded
                                    message = getString(R.string.self_registration_succeeded);
                                    break;
                                case 1:
                                    // SelfRegResultPanelIDInvalid
                                    message = getString(R.string.panel_id_is_invalid);

                                    break;
                                case 2:
                                    // SelfRegResultPanelNotFound:
                                    message = getString(R.string.panel_id_not_found);

                                    break;
                                case 3:
                                    // SelfRegResultPanelOffline
                                    message = getString(R.string.panel_is_offline);
                                    break;

                                case 4:
                                    // SelfRegResultPanelAlreadyRegistered
                                    message = getString(R.string.panel_is_already_registrated);
                                    break;

                                case 5:
                                    // SelfRegResultUserAlreadyRegistered
                                    message = getString(R.string.user_is_already_registrated);
                                    break;

                                case 6:
                                    // SelfRegResultInternalError
                                    message = getString(R.string.general_error);
                                    break;

                                default:
                                    message = getString(R.string.general_error);
                                    break;

                                }
                                // Possible choices with message accordingly
                                if(response.result==0){
                                    showDialogRegistrationSucceeded();
                                }
                                else{
                                    showAlertDialog(getString(R.string.registration_failed_title), message);
                                }

                               
                            } else if (response!=null && response._protSelfRegUserResult!=null) {
                                // A non-success transport code is shown as its enum toString text,
                                // under the connection-error title.
                                showAlertDialog(getString(R.string.ConnectionErrorAlertTitle), response._protSelfRegUserResult.code.toString());
                            } else {
                                // Error
                                showAlertDialog(getString(R.string.ConnectionErrorAlertTitle), getString(R.string.OccuredErrorMsg));
                            }

                        } else {
                            // Error
                        	showAlertDialog(getString(R.string.ConnectionErrorAlertTitle), getString(R.string.OccuredErrorMsg));
                        }
                        // Runs after every branch, so the progress dialog closes whatever the
                        // outcome.
                        dialog.dismiss();
                    }
                });

            }

        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here avoids the leaked-window error Android reports when an activity is
        // destroyed while a dialog it owns is still showing, such as during a pending request.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // onPrepareOptionsMenu runs each time the menu is shown; clearing first stops items from
        // being added again on each inflate.
        menu.clear();

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.login_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The selected item is not inspected, so every menu entry opens the URL dialog; returning
        // true marks the selection handled.
        OpenInsertUrlLayout(); //  call function for open dialog
        return true;
    }

    public void OpenInsertUrlLayout() {  // using to Insert URL Address
        // These checks only log; they do not stop the RGSystem calls that follow.
        if(RGSystem.getInstance()==null)
            Log.d(TAG,"RGSystem.getInstance() == null");
        if(RGSystem.getInstance().getElasURL()==null)
            Log.d(TAG,"RGSystem.getInstance().getElasURL() == null");
    	
        // The current ElasURL becomes the initial text of the dialog's edit field.
        String url = RGSystem.getInstance().getElasURL();
        TextView urlTextView = (TextView) findViewById(R.id.settings_url_textView); // using to hadle url text view
        // The second argument and the text view are passed but not read by openDialog.
        openDialog(getString(R.string.EnterUrlMsg), "", R.drawable.ic_history,InputType.TYPE_CLASS_TEXT,urlTextView,url); // call to function - open dialog
    }
    
    //checkBox Listener
    private void UpdateDialog(CheckBox chkBox, EditText editText) {
         // Both branches show the current ElasURL, so toggling the box discards any text typed so
         // far. Checked enables editing; unchecked shows the stored value read-only.
         if (chkBox.isChecked())
         {
        	 String url = RGSystem.getInstance().getElasURL();
         	 editText.setText(url);
         	 editText.setEnabled(true);
         }
         else
         {
         	editText.setText(RGSystem.getInstance().getElasURL());
         	editText.setEnabled(false);
         	
         }
    }
    // Open dialog for editing the ElasURL
    private void openDialog(String title, String textFromTextView, int icon,int textType , final TextView textView, String textInEditText) {
        // create layout
    	
        LinearLayout linearLayout = new LinearLayout(this);
        // The dialog's content is built in code: a vertical layout holding the URL field and the
        // custom-URL checkbox.
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        // set padding to the loyout
        linearLayout.setPadding(10, 0, 10, 0);
        // set orientation
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // create edit text
        final EditText editTextURL = new EditText(this);
        editTextURL.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        // Makes the keyboard's action key read Done; no editor-action listener is set, so it
        // submits nothing.
        editTextURL.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editTextURL.setInputType(textType);
        editTextURL.setText(textInEditText);
                
        // create alert dialog
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(title);
        // add edit text to the layout
        linearLayout.addView(editTextURL);
         
        final CheckBox checkBoxCustomizedUrl = new CheckBox(this);
        // The box starts unchecked. Its real starting state is set just below, after the click
        // listener is attached.
        checkBoxCustomizedUrl.setChecked(false);
        checkBoxCustomizedUrl.setText(getString(R.string.UseCustomizedURL));
        checkBoxCustomizedUrl.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v ) // add listener to the check box
            { UpdateDialog(checkBoxCustomizedUrl, editTextURL);
            }
        });

        // check the box when the current url differs from the one in the manifest
        checkBoxCustomizedUrl.setChecked(!RGSystem.getInstance().getElasURL().equalsIgnoreCase(getURLMetaData())?true:false);
        // setChecked does not fire an OnClickListener, so the field is synced by hand to the state
        // just set.
        UpdateDialog(checkBoxCustomizedUrl, editTextURL);
         
        linearLayout.addView(checkBoxCustomizedUrl, new ViewGroup.LayoutParams(
        		ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT)); // add the check box to the dialog
        
        // The positive button's choice is read from the checkbox at the moment it is pressed.
        dialog.setView(linearLayout);
        // setting on click  lister to the positive button
        dialog.setPositiveButton(R.string.AlertDismissCommandGeneralAlertDismissCommandLogoutAlertConfirmCommandNotificationContactScreenDeleteAlertConfirmCommand, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialoginterface, int which) {
            	// Checked saves the edited text when it differs from the stored URL. Unchecked
            	// resets ElasURL to the manifest value. For example, with manifest URL X and
            	// stored URL Y, the box starts checked; unchecking it and confirming stores X.
            	if(checkBoxCustomizedUrl.isChecked()) {
            		String urlStrFromDialog = editTextURL.getText().toString();
                    // This comparison is case-sensitive, while the checkbox's starting state uses
                    // equalsIgnoreCase, so a change in letter case alone is still saved.
                    if (!((RGSystem.getInstance().getElasURL()).equals(urlStrFromDialog))) {
                        RGSystem.getInstance().setElasURL(urlStrFromDialog);
                    }
            	}
            	else{
                     RGSystem.getInstance().setElasURL(getURLMetaData());
            	}
            }
        });
        // setting on click  lister to the negative button
        dialog.setNegativeButton(R.string.CamerasAndControlScreenDeviceActionCancelButtonTextCancelButtonTextLogoutAlertDismissCommandNotificationContactScreenDeleteAlertDismissCommand,new DialogInterface.OnClickListener()
        {
            // Cancel leaves ElasURL unchanged; the dialog closes on its own.
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });
        // show dialog
        dialog.show();
    }
    //method to get ElasURL from AndroidManifest.xml file
   	public String getURLMetaData() {
   		// Returns the "ElasURL" string from LoginPage's manifest meta-data, or null when that
   		// activity has no meta-data or is not found.
   		String resValElasUrl = null;
		try {
			// The LoginPage instance is created only to take its class for the ComponentName
			// lookup.
			ActivityInfo ai = getPackageManager().getActivityInfo(new ComponentName(this, new LoginPage().getClass()),
					PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES);
			Bundle bundle = ai.metaData;
			if (bundle != null) {
				resValElasUrl = bundle.getString("ElasURL");
			} else {
				Log.i(TAG, "metaData is null. Unable to get meta ElasURL");
			}
		} catch (PackageManager.NameNotFoundException e) {
			// The exception is only printed, so the method still returns and yields null.
			e.printStackTrace();
		}
		
		return resValElasUrl;
   	}
}
