/*
 * Serves as a base activity that gives its subclasses a check for the session singletons, a
 * single-button alert and a confirmed logout flow. exitAppWithDialog asks the user to confirm, and
 * its positive button calls logout. logout shows a progress dialog, then sends a LogoutEx request
 * built from the credentials, PIN and registration id held by RGUser and RGSystem. On a successful
 * reply it clears both singletons and finishes; otherwise it shows an error alert. The progress
 * dialog lives in a field shared by the request callbacks and onDestroy. The activity field is set
 * only in onCreate, so a logout must start after onCreate has run.
 */
package com.eltanix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.eltanix.wurequest.client.LogoutExResponse;
import com.eltanix.wurequest.client.TASError;
import com.eltanix.wurequest.client.WURequestClient;
import com.eltanix.wurequest.client.WURequestClientListener;
import com.fendavel.iriscomodulelib.module.RGSystem;
import com.fendavel.iriscomodulelib.module.RGUser;

public class HomeguardActivity extends Activity {
	/**
	 * Holds this activity once onCreate has run; the logout callbacks use it to post work to the
	 * UI thread and to finish the screen.
	 */
	private Activity activity;
	/**
	 * Progress dialog created by logout and read by its callbacks and by onDestroy; it stays null
	 * until the first logout.
	 */
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this;
	}

	/**
	 * The cast succeeds only when the manifest declares HomeguardApplication as the application
	 * class; otherwise it throws ClassCastException.
	 */
	protected HomeguardApplication getHomeguardApplication() {
		return (HomeguardApplication) this.getApplication();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Dismisses a progress dialog still showing from an unfinished logout, so that it does not
		// outlive this activity's window.
		if (dialog != null){
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	/**
	 * Returns true when both RGSystem and RGUser instances exist. If either is null, it finishes
	 * this activity and returns false, so a caller should stop its own setup on false.
	 */
	protected boolean checkIfDataDoesNotExistAndGoBackToLastActivity() {
		boolean isDataExist = true;

		if (!(RGSystem.getInstance() != null && RGUser.getInstance() != null)) {
			isDataExist = false;
			Log.d("GeneralFunction", "activity.finish(): " + this.getClass().toString());
			HomeguardActivity.this.finish();
		}

		return isDataExist;
	}

	/**
	 * Neither back nor a tap outside closes this alert because it is not cancelable; only its
	 * single button does, through the default dismissal.
	 */
	public void showAlertDialog(String title, String message) {
		// Show error dialog
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(HomeguardActivity.this);
		alt_bld.setTitle(title);
		alt_bld.setMessage(message).setCancelable(false);
		alt_bld.setPositiveButton(R.string.AlertDismissCommandGeneralAlertDismissCommandLogoutAlertConfirmCommandNotificationContactScreenDeleteAlertConfirmCommand,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					    
					    return;
					}
				});
		AlertDialog alert = alt_bld.create();
		alert.show();
	}

	/**
	 * Asks before logging out: the negative button only cancels the dialog, while the positive
	 * button starts logout.
	 */
	protected void exitAppWithDialog() {
		AlertDialog.Builder alert_box = new AlertDialog.Builder(this);

		alert_box.setMessage(R.string.LogoutAlertMessage);
		alert_box.setTitle(R.string.LogoutAlertTitleLogoutButtonText); 

		alert_box.setPositiveButton(R.string.AlertDismissCommandGeneralAlertDismissCommandLogoutAlertConfirmCommandNotificationContactScreenDeleteAlertConfirmCommand,
				new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				logout();
			}
		});

		alert_box.setNegativeButton(R.string.CamerasAndControlScreenDeviceActionCancelButtonTextCancelButtonTextLogoutAlertDismissCommandNotificationContactScreenDeleteAlertDismissCommand,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		alert_box.show();
	}

	private void logout() {
		// The progress dialog stays up until one of the request callbacks below dismisses it.
		dialog = ProgressDialog.show(this, "", getString(R.string.LoggingOut));

		WURequestClient wuRequestClient = new WURequestClient(RGUser.getInstance().getUserName(), RGUser
				.getInstance().getPassword(), RGSystem.getInstance().getElasURL());
		wuRequestClient.LogoutEx(RGSystem.getInstance().getPinCode(), RGUser.getInstance().getRegistrationIdForSending(),
				new WURequestClientListener() {

					@Override
					public void onRequestFaild(final String errorMessage) {
						// Posts to the UI thread, and shows the alert only if the activity is not
						// finishing; the error text is appended directly to the localized message.
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (!isFinishing()) {
									showAlertDialog(
											getString(R.string.ConnectionError),
											getString(R.string.ErrorOccurredTryLater)
											+ errorMessage);

									dialog.dismiss();
								}
							}
						});

						Log.d("HomeguardActivity", "logout, onRequestFaild: " + errorMessage);
					}

					@Override
					public void onRequestDone(Object response) {
						// Any response that is not a LogoutExResponse takes the generic-error
						// branch at the end.
						if (response instanceof LogoutExResponse) {
							Log.d("HomeguardActivity", "logout, onRequestDone, in if");
							final TASError.TASErrorCode tasErrorCode = ((LogoutExResponse) response).LogoutExResult.code;

							// ASNoError and ASCPLostConnection both count as logged out, so the
							// local session in both singletons is cleared in either case.
							if (tasErrorCode == TASError.TASErrorCode.ASNoError || tasErrorCode == TASError.TASErrorCode.ASCPLostConnection) {
								RGSystem.getInstance().logout();
								RGUser.getInstance().logout();

								if (dialog.isShowing()) {
									dialog.dismiss();
								}

								// If the activity is already finishing, the app's launch activity
								// is started again before this one finishes.
								if (isFinishing()) {
									Log.d("HomeguardActivity", "isFinishing");
									restartAplication(getApplication());
								}

								activity.finish();
							} else {
								// Any other result code keeps the session, dismisses the progress
								// dialog and shows the code appended to the error text.
								activity.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										if (dialog.isShowing()) {
											dialog.dismiss();
										}

										showAlertDialog(
												getString(R.string.ConnectionError),
												getString(R.string.ErrorOccurredTryLater)
												+ tasErrorCode);
									}
								});

								Log.d("HomeguardActivity", "logout, onRequestDone - ERROR, in else");
								Log.d("HomeguardActivity", "ERROR, tasErrorCode: " + tasErrorCode);
							}
						}else{
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if (dialog.isShowing()) {
										dialog.dismiss();
									}

									showAlertDialog(
											getString(R.string.ConnectionError),
											getString(R.string.OccuredErrorMsg));

								}
							});
						}
					}	           
				}
				);   
	}

	private void restartAplication(Application application) {
		// Looks up this package's launch intent. NEW_TASK is added because the start comes from
		// the Application context rather than an activity, and CLEAR_TOP removes activities
		// stacked above the launch activity if it is already in the task.
		Intent i = application.getBaseContext().getPackageManager().getLaunchIntentForPackage( application.getBaseContext().getPackageName());
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		application.startActivity(i);
	}
}
