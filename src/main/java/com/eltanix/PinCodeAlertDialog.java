/*
 * Prompts for a numeric PIN, compares it with the PIN stored in RGSystem, and reports the result
 * through IPinCodeAuthorization. The constructor inflates the layout, limits input to digits shown
 * as a password, and sets the title, the view, a cancel listener and placeholder buttons. create()
 * shows the dialog itself and then replaces the click handling of both buttons. Because of this,
 * the dialog stays open on empty or wrong input, and callers receive a dialog that is already
 * showing. The context passed in must be an Activity, because the constructor casts it to get the
 * layout inflater.
 */
package com.eltanix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendavel.iriscomodulelib.module.RGSystem;

public class PinCodeAlertDialog extends AlertDialog.Builder {
    private IPinCodeAuthorization iPinCodeAuthorization;
    private EditText editTextPinCode;
    private LinearLayout enterPinCodeLinerLayout;

    public PinCodeAlertDialog(final Context context, IPinCodeAuthorization iPinCodeAuthorization) {
        super(context);

        this.iPinCodeAuthorization = iPinCodeAuthorization;

        // A context that is not an Activity makes this cast throw ClassCastException.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        enterPinCodeLinerLayout = (LinearLayout) inflater.inflate(R.layout.enter_pin_code_dialog_layout, null);

        editTextPinCode = (EditText) enterPinCodeLinerLayout.findViewById(R.id.editTextEnterPinCode);

        // Only the characters 0 to 9 are accepted, and the password variation masks what is typed.
        editTextPinCode.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        editTextPinCode.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

        this.setTitle(context.getString(R.string.LoginScreenEmptyPassCodeMessagePassCodeKeyboardEmptyPassCodeMessage));

        this.setView(enterPinCodeLinerLayout);

        // Back or a tap outside cancels the dialog, which ends the authorization as the cancel
        // button does.
        this.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                iPinCodeAuthorization.onPinCodeAuthorizationCanceled();
            }
        });

        // The buttons are declared here so that the dialog creates them; their empty listeners are
        // replaced in create().
        this.setNegativeButton(
                R.string.CamerasAndControlScreenDeviceActionCancelButtonTextCancelButtonTextLogoutAlertDismissCommandNotificationContactScreenDeleteAlertDismissCommand,

                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        this.setPositiveButton(
                R.string.AlertDismissCommandGeneralAlertDismissCommandLogoutAlertConfirmCommandNotificationContactScreenDeleteAlertConfirmCommand, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

    @Override
    public AlertDialog create() {
        // The dialog is shown first because getButton returns the buttons only once the dialog has
        // been shown.
        final AlertDialog dialog = super.create();
        dialog.show();

        Button btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // Setting a View click listener bypasses the default dismissal, so only the matching
        // branch closes the dialog.
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String enteredPinCode = editTextPinCode.getText().toString();

                // An empty entry only sets a hint. A match records the entry time, reports success
                // and dismisses the dialog. A mismatch reveals the wrong-PIN text and leaves the
                // dialog open; for example, with a stored PIN of 1234, entering 124 shows that
                // text.
                if (enteredPinCode == null || enteredPinCode.length() == 0) {
                    editTextPinCode.setHint("Enter Password");
                    editTextPinCode.invalidate();
                } else if (RGSystem.getInstance().getPinCode().equals(enteredPinCode)) {
                    RGSystem.getInstance().updatePINCodeEnterTime();
                    iPinCodeAuthorization.onPinCodeAuthorizationSuccess();
                    dialog.dismiss();
                } else {
                    TextView textView = (TextView) enterPinCodeLinerLayout.findViewById(R.id.textViewWrongPinCode);
                    textView.setVisibility(View.VISIBLE);
                    textView.invalidate();
                }
            }
        });

        Button btnNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss does not trigger the OnCancelListener, so pressing cancel reports the
                // cancellation only once, through the explicit call that follows.
                dialog.dismiss();
                iPinCodeAuthorization.onPinCodeAuthorizationCanceled();
            }
        });

        return dialog;
    }
}
