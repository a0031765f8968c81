package com.eltanix;

/**
 * Callbacks from PinCodeAlertDialog. Success fires only after the entered pin matches; canceled
 * fires after the cancel button dismisses the dialog, or when back or a tap outside cancels it.
 */
public interface IPinCodeAuthorization {
    public void onPinCodeAuthorizationSuccess();
    public void onPinCodeAuthorizationCanceled();
}
