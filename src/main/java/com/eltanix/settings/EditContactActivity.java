/*
 * Lets the user create, change or delete one notification contact (an Alert) with a name, email,
 * phone, event groups and partitions. onCreate takes the new-or-existing mode from saved state or
 * the intent, inflates the layout, and initAll fills either a blank Alert or a copy of the entry
 * at position in RGSystem's shared user alert list, builds one partition row per system partition,
 * and wires the listeners. Text is entered through openDialog into nameStr, emailStr and
 * phoneNumberStr, while check boxes are read only at save time. save validates, copies everything
 * into alert, shows a progress dialog and calls addNewAlert or UpdateAlert, whose WURequestClient
 * callbacks change the shared list on success and finish the screen. isEdit records unsaved
 * changes so that back asks whether to save.
 */
package com.eltanix.settings;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltanix.GeneralFunction;
import com.eltanix.HomeguardActivity;
import com.eltanix.R;
import com.eltanix.wurequest.client.AddNewAlertResponse;
import com.eltanix.wurequest.client.Alert;
import com.eltanix.wurequest.client.AlertGroup;
import com.eltanix.wurequest.client.ArrayOfAlertGroup;
import com.eltanix.wurequest.client.DeleteAlertResponse;
import com.eltanix.wurequest.client.PartStsOrCtrl;
import com.eltanix.wurequest.client.TASError;
import com.eltanix.wurequest.client.UpdateAlertResponse;
import com.eltanix.wurequest.client.WURequestClient;
import com.eltanix.wurequest.client.WURequestClientListener;
import com.fendavel.iriscomodulelib.module.RGSystem;
import com.fendavel.iriscomodulelib.module.RGUser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Edits a working Alert held in the alert field; for an existing contact the shared list entry is
 * overwritten only after the server accepts the update.
 */
public class EditContactActivity extends HomeguardActivity {
	private static final String TAG = "EditContact";
	/**
	 * Bundle keys written in onSaveInstanceState and read back in onCreate and
	 * initExistingContactDetails; IS_NEW_CONTACT and POSITION also name the intent extras read on
	 * first start.
	 */
	private static final String IS_NEW_CONTACT = "isNewContact";
	private static final String POSITION = "position";
	private static final String NAME = "name";
	private static final String EMAIL = "email";
	private static final String PHONE = "phone";
	private static final String IS_EDIT = "isEdit";
	private Alert newAlert;
	/**
	 * Request payload: a fresh Alert for a new contact, or a field-by-field copy of the list entry
	 * for an existing one.
	 */
	private Alert alert;
	private boolean isCPSupportPartitions;
	private Context context;
	/**
	 * These three strings hold the full entered values and are what save uses, since the text
	 * views may show a shortened form.
	 */
	private String phoneNumberStr;
	private String emailStr;
	private String nameStr;

	/**
	 * openSettings finishes when this equals ASNoError and otherwise shows the error message
	 * matching this code.
	 */
	protected TASError.TASErrorCode tasError;

	private TextView textViewUserName;
	private TextView textViewEmail;
	private TextView textViewPhone;
	/**
	 * Chooses the add path or the update path in save, and whether delete only closes the screen
	 * or calls the server.
	 */
	private boolean isNewContact;
	/**
	 * Progress dialog shown while a request runs; every callback path dismisses it.
	 */
	private ProgressDialog dialog;
	/**
	 * True when the system reports no allowed options at all or reports that SMS sending is
	 * allowed; false hides the SMS rows.
	 */
	private boolean isPanelSupportSMS;
	private CheckBox checkBoxEmail;
	private CheckBox checkBoxPhone;
	/**
	 * Index into RGSystem's user alert list; UpdateAlert writes back to this same index.
	 */
	private int position;
	/**
	 * Set by any change to text, channel or event boxes; onBackPressed uses it to decide between
	 * closing and asking to save.
	 */
	private boolean isEdit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the inherited check returns false, nothing below runs, so the screen has no layout,
		// fields or listeners.
		if (!checkIfDataDoesNotExistAndGoBackToLastActivity()) {
			Log.d(TAG, "finishing, before return ");
		} else {
			context = this;

			// Saved state wins over the intent so a recreated screen keeps the mode it started in.
			if (savedInstanceState != null) {
				isNewContact = savedInstanceState.getBoolean(IS_NEW_CONTACT);
			} else {
				isNewContact = getIntent().getBooleanExtra(IS_NEW_CONTACT, false);
			}
			// setting the UI
			setContentView(R.layout.settings_edit_contact_layout);

			// Must come after setContentView and after isNewContact is set, because initAll looks
			// up views and branches on the mode.
			initAll(savedInstanceState);
			// Values entered before a recreation replace those initAll set; the text views keep
			// their own shown text.
			if (savedInstanceState != null) {
				nameStr = savedInstanceState.getString(NAME);
				emailStr = savedInstanceState.getString(EMAIL);
				phoneNumberStr = savedInstanceState.getString(PHONE);
				isEdit = savedInstanceState.getBoolean(IS_EDIT);
			}

			// Each click on this button flips its own enabled state.
			Button b = (Button) findViewById(R.id.button18);
			b.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean isEnable = v.isEnabled();
					v.setEnabled(!isEnable);
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Closes the screen on every return to the foreground when a user instance exists and
		// canLogin reports false.
		if (RGUser.getInstance() != null && !RGUser.getInstance().canLogin()) {
			finish();
		}
	}

	/**
	 * getting string and check if it is a valid email address
	 * 
	 * @param email to check
	 * @return if the email is valid email address
	 */
	private boolean isEmailValid(String email) {
		boolean isValid = false;

		// Null or empty input returns false without running the pattern.
		if (email != null && (!"".equals(email))) {
			String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
			CharSequence inputStr = email;

			Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(inputStr);
			if (matcher.matches()) {
				isValid = true;
			}
		}

		return isValid;

	}

	private void populatePartitionsCheckBoxes() {
		/**
		 * the system is considered to support partitions only if the entity
		 * Partitions
		 * will not be null or it's size will be bigger then 0.
		 */
		isCPSupportPartitions = RGSystem.getInstance().getPartitions() != null && RGSystem.getInstance().getPartitions().size() > 0;
		// Rows are added in the order of this list. retrieveDataFromChoosenPartitions maps row
		// index back to this list by that same order.
		ArrayList<PartStsOrCtrl> partitionslist = RGSystem.getInstance().getPartitions();
		// the partition of the user who being displayed now
		Set<Integer> partitionsIdOfExistingUserHashSet = new HashSet<Integer>();
		// CSV such as "3, 5" becomes {3, 5}; trim removes the spaces, and a non-numeric entry
		// makes Integer.valueOf throw NumberFormatException.
		if (!isNewContact && alert.PartAssociationCSV != null && !alert.PartAssociationCSV.equals("")) {
			// getting the user partitions as integers (for indexing)
			String[] partsStrArrayOfUser = alert.PartAssociationCSV.split(",");
			for (String partitionIdStr : partsStrArrayOfUser) {
				partitionsIdOfExistingUserHashSet.add(Integer.valueOf(partitionIdStr.trim()));
			}
		}
		// getting the UI parts of the check boxes
		LinearLayout linearLayoutPartitionsToChoose = (LinearLayout) findViewById(R.id.linearLayoutPartitionsToChoose);
		// Row layouts are inflated without a parent and then added to the container one by one.
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// foreach existing partition we display a new Relative Layout
		for (PartStsOrCtrl partition : partitionslist) {
			// The same ID drives both the shown name and whether the row starts checked.
			int partitionId = partition.ID;
			// creating the UI
			RelativeLayout relativeLayoutPartitionRow = (RelativeLayout) mInflater.inflate(R.layout.edit_contact_partition_row,
					null);
			// adding the UI part
			linearLayoutPartitionsToChoose.addView(relativeLayoutPartitionRow);
			TextView textViewPartitionName = ((TextView) relativeLayoutPartitionRow
					.findViewById(R.id.textViewPartitionName));
			// setting a text
			textViewPartitionName.setText(RGSystem.getInstance().getPartitionName(partitionId));
			// For a new contact the set stays empty, so every partition row starts unchecked.
			if (!isNewContact && partitionsIdOfExistingUserHashSet.contains(partitionId)) {
				// if it is a current user, check the partition which he allow
				// to access to it
				CheckBox checkBoxChoosePartition = (CheckBox) relativeLayoutPartitionRow
						.findViewById(R.id.checkBoxChoosePartition);
				checkBoxChoosePartition.setChecked(true);
			}
		}
	}

	/**
	 * populate the UI parts
	 * and initialize all buttons
	 */
	private void initAll(Bundle savedInstanceState) {

		// need to hide the SMS support on the UI
		// if the system doesnt support sending SMS
		isPanelSupportSMS = (RGSystem.getInstance().getAllowedOptions() == null)
				|| RGSystem.getInstance().getAllowedOptions().IsSMSSendingAllowed;

		// isPanelSupportSMS is computed just above because both init paths read it to hide the SMS
		// row.
		if (isNewContact) {
			initNewContact();
		} else {
			initExistingContactDetails(savedInstanceState);
		}
		// populate the partitions check boxes
		if (isSystemSupportPartitions()) {
			// Rows are built only when the system lists at least one partition; otherwise both
			// partition layouts are hidden and save stores a null PartAssociationCSV.
			populatePartitionsCheckBoxes();
		} else {
			findViewById(R.id.linearLayoutPartitions).setVisibility(View.GONE);
			findViewById(R.id.linearLayoutPartitionsToChoose).setVisibility(View.GONE);
		}
		// Must run after the init branch, because that branch assigns checkBoxEmail and
		// checkBoxPhone, which the listeners use.
		initOnClickEventToTheViews();
	}

	/**
	 * initialize the UI parts and setting the objects to default values
	 */
	private void initNewContact() {
		// create new user
		alert = new Alert();
		// A new contact takes the logged-in user's language code.
		alert.LangId = RGUser.getInstance().getLanguageCode();
		// register references for the views
		textViewUserName = (TextView) findViewById(R.id.textViewUserName);
		textViewEmail = (TextView) findViewById(R.id.textViewEmail);
		textViewPhone = (TextView) findViewById(R.id.textViewPhone);

		// setting texts
		phoneNumberStr = "";
		// Empty strings rather than null, so the validators report "empty" messages on the first
		// save attempt.
		emailStr = "";
		nameStr = "";
		checkBoxEmail = (CheckBox) findViewById(R.id.checkBoxEmail);
		// A new contact starts with address, phone, event options and partition options hidden
		// until a channel box is checked.
		findViewById(R.id.relativeLayoutAddress).setVisibility(View.GONE);
		checkBoxPhone = (CheckBox) findViewById(R.id.checkBoxPhone);
		// Without SMS support the whole SMS row is hidden, so the phone box cannot be checked.
		if (!isPanelSupportSMS) {
			findViewById(R.id.relativeLayoutSMS).setVisibility(View.GONE);
		}
		findViewById(R.id.relativeLayoutPhone).setVisibility(View.GONE);
		findViewById(R.id.linearLayoutEventOptions).setVisibility(View.GONE);
		findViewById(R.id.linearLayoutPartitionsOptions).setVisibility(View.GONE);

	}

	private void initOnClickEventToTheViews() {
		// Checking email shows the address and both option sections; unchecking hides the address,
		// and hides the options only when phone is also unchecked, so the options stay visible
		// while at least one channel is on.
		checkBoxEmail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isEdit = true;
				if (checkBoxEmail.isChecked()) {
					findViewById(R.id.relativeLayoutAddress).setVisibility(View.VISIBLE);
					findViewById(R.id.linearLayoutEventOptions).setVisibility(View.VISIBLE);
					findViewById(R.id.linearLayoutPartitionsOptions).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.relativeLayoutAddress).setVisibility(View.GONE);
					if (!checkBoxPhone.isChecked()) {
						findViewById(R.id.linearLayoutEventOptions).setVisibility(View.GONE);
						findViewById(R.id.linearLayoutPartitionsOptions).setVisibility(View.GONE);
					}
				}
			}
		});

		// Mirror of the email listener, with the phone field in place of the address.
		checkBoxPhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isEdit = true;
				if (checkBoxPhone.isChecked()) {
					findViewById(R.id.relativeLayoutPhone).setVisibility(View.VISIBLE);
					findViewById(R.id.linearLayoutEventOptions).setVisibility(View.VISIBLE);
					findViewById(R.id.linearLayoutPartitionsOptions).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.relativeLayoutPhone).setVisibility(View.GONE);
					if (!checkBoxEmail.isChecked()) {
						findViewById(R.id.linearLayoutEventOptions).setVisibility(View.GONE);
						findViewById(R.id.linearLayoutPartitionsOptions).setVisibility(View.GONE);
					}
				}
			}
		});

		// open a dialog to edit the email address.
		ImageView emailImageView = (ImageView) findViewById(R.id.settings_edit_contact_email_open_label_image);
		// The dialog is prefilled from emailStr, the full stored value, not from the possibly
		// shortened text on the view.
		emailImageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TextView emailAdressTextView = (TextView) findViewById(R.id.textViewEmail);
				String emailAdress = emailStr;
				openDialog(getString(R.string.NotificationContactScreenEmptyContactEmailMessage), emailAdress, R.drawable.ic_history,
						InputType.TYPE_CLASS_TEXT, emailAdressTextView);
			}
		});

		// open a dialog to edit the phone.
		ImageView phoneImageView = (ImageView) findViewById(R.id.settings_edit_contact_phone_open_label_image);
		// Same as the email editor but with a phone keyboard through TYPE_CLASS_PHONE.
		phoneImageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TextView phoneTextView = (TextView) findViewById(R.id.textViewPhone);
				String phone = phoneNumberStr;
				openDialog(getString(R.string.NotificationsContactScreenSMSPhoneFieldLabel),
						phone, R.drawable.ic_history, InputType.TYPE_CLASS_PHONE, phoneTextView);
			}
		});

		// open a dialog to edit the user name.
		ImageView nameImageView = (ImageView) findViewById(R.id.settings_edit_contact_name_open_label_image);
		nameImageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TextView nameTextView = (TextView) findViewById(R.id.textViewUserName);
				String name = nameStr;
				openDialog(getString(R.string.NotificationsContactScreenContactNameFieldLabel),
						name, R.drawable.ic_history, InputType.TYPE_CLASS_TEXT, nameTextView);
			}
		});
	}

	private void initExistingContactDetails(Bundle savedInstanceState) {
		/**
		 * setting an existing user
		 * which the system already has an alert for
		 */
		if (savedInstanceState != null) {
			// With no stored key position is -1, and the get below then throws
			// IndexOutOfBoundsException.
			position = savedInstanceState.getInt(POSITION, -1);
		} else {
			position = getIntent().getIntExtra(POSITION, -1);
		}
		/**
		 * the alert were displayed before the update.
		 */
		Alert tempAlert = RGSystem.getInstance().getUserAlerts().get(position);
		// copy the alert
		alert = new Alert();
		// Copied field by field so edits touch only the working copy; list fields such as
		// ActiveGroupsPerEmail are assigned as references, not duplicated.
		alert.ActiveGroupsPerEmail = tempAlert.ActiveGroupsPerEmail;
		alert.ActiveGroupsPerSMS = tempAlert.ActiveGroupsPerSMS;
		alert.Contact = tempAlert.Contact;
		alert.Email = tempAlert.Email;
		alert.Id = tempAlert.Id;
		alert.LangId = tempAlert.LangId;
		alert.PartAssociationCSV = tempAlert.PartAssociationCSV;
		alert.Phone = tempAlert.Phone;

		// setting the user name displayed
		nameStr = alert.Contact;
		phoneNumberStr = alert.Phone;
		emailStr = alert.Email;

		this.textViewUserName = (TextView) findViewById(R.id.textViewUserName);
		String presentedStr = nameStr;
		// Display shortening: a 30-character name shows its first 25 characters plus "...", 28 in
		// all; the full value stays in nameStr.
		if (presentedStr != null && presentedStr.length() > 25) {
			presentedStr = presentedStr.substring(0, 25) + "...";
		}
		this.textViewUserName.setText(presentedStr);

		// setting the user email address
		this.textViewEmail = (TextView) findViewById(R.id.textViewEmail);
		presentedStr = emailStr;
		if (presentedStr != null && presentedStr.length() > 25) {
			presentedStr = presentedStr.substring(0, 25) + "...";
		}
		this.textViewEmail.setText(presentedStr);

		// phone number
		this.textViewPhone = (TextView) findViewById(R.id.textViewPhone);
		presentedStr = phoneNumberStr;
		if (presentedStr != null && presentedStr.length() > 25) {
			presentedStr = presentedStr.substring(0, 25) + "...";
		}
		this.textViewPhone.setText(presentedStr);

		checkBoxEmail = (CheckBox) findViewById(R.id.checkBoxEmail);
		// Email box starts checked only when an address exists; otherwise the address row is
		// hidden.
		if (emailStr != null && !emailStr.equals("")) {
			// if the user has an email than show the email option
			checkBoxEmail.setChecked(true);
		} else {
			findViewById(R.id.relativeLayoutAddress).setVisibility(View.GONE);
		}
		checkBoxPhone = (CheckBox) findViewById(R.id.checkBoxPhone);
		// Without SMS support the phone box stays unchecked even when a number exists, so a later
		// save sets Phone to null.
		if (!isPanelSupportSMS) {
			findViewById(R.id.relativeLayoutSMS).setVisibility(View.GONE);
			findViewById(R.id.relativeLayoutPhone).setVisibility(View.GONE);
		} else {
			if (phoneNumberStr != null && !phoneNumberStr.equals("")) {
				checkBoxPhone.setChecked(true);
			} else {
				findViewById(R.id.relativeLayoutPhone).setVisibility(View.GONE);
			}
		}

		// With neither an address nor a number there is no channel, so both option sections are
		// hidden.
		if (((emailStr == null || emailStr.equals("")))
				&& ((phoneNumberStr == null) || phoneNumberStr.equals(""))) {
			findViewById(R.id.linearLayoutEventOptions).setVisibility(View.GONE);
			findViewById(R.id.linearLayoutPartitionsOptions).setVisibility(View.GONE);
		}

		// Event boxes are preset from the email groups when email is checked, and from the SMS
		// groups only when email is unchecked; codes other than Fire, Medical_Emergency and
		// OpenClose leave the boxes untouched.
		if (checkBoxEmail.isChecked()) {
			if (alert.ActiveGroupsPerEmail != null && alert.ActiveGroupsPerEmail.size() > 0) {
				for (int i = 0; i < alert.ActiveGroupsPerEmail.size(); i++) {
					CheckBox checkBoxFire = (CheckBox) findViewById(R.id.checkBoxFire);
					CheckBox checkBoxMedicalEmergency = (CheckBox) findViewById(R.id.checkBoxMedicalEmergency);
					CheckBox openCloseCheckBox = (CheckBox) findViewById(R.id.settings_edit_contact_open_close_checkBox);
					Log.d("alert", "size: " + String.valueOf(alert.ActiveGroupsPerEmail.size()));
					Log.d("alert", "i: " + String.valueOf(i));
					Log.d("alert", "code: " + ((AlertGroup) alert.ActiveGroupsPerEmail.get(i)).code);
					switch (((AlertGroup) alert.ActiveGroupsPerEmail.get(i)).code) {
					case Fire:
						checkBoxFire.setChecked(true);
						break;
					case Medical_Emergency:
						checkBoxMedicalEmergency.setChecked(true);
						break;
					case OpenClose:
						openCloseCheckBox.setChecked(true);
						break;
					default:
						break;
					}
				}
			}
		} else if (checkBoxPhone.isChecked()) {
			if (alert.ActiveGroupsPerSMS != null && alert.ActiveGroupsPerSMS.size() > 0) {
				for (int i = 0; i < alert.ActiveGroupsPerSMS.size(); i++) {
					CheckBox checkBoxFire = (CheckBox) findViewById(R.id.checkBoxFire);
					CheckBox checkBoxMedicalEmergency = (CheckBox) findViewById(R.id.checkBoxMedicalEmergency);
					CheckBox openCloseCheckBox = (CheckBox) findViewById(R.id.settings_edit_contact_open_close_checkBox);
					switch (((AlertGroup) alert.ActiveGroupsPerSMS.get(i)).code) {
					case Fire:
						checkBoxFire.setChecked(true);
						break;
					case Medical_Emergency:
						checkBoxMedicalEmergency.setChecked(true);
						break;
					case OpenClose:
						openCloseCheckBox.setChecked(true);
						break;
					default:
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Each of these handlers only sets isEdit; the chosen groups are read from the boxes by
	 * retrieveDataFromChoosenAlertGroups at save.
	 */
	public void addRemoveService(View view) {
		isEdit = true;
	}
	public void addRemoveRFJamming(View view) {
		isEdit = true;
	}
	public void addRemovePower(View view) {
		isEdit = true;
	}
	public void addRemovePeripherals(View view) {
		isEdit = true;
	}
	public void addRemoveOpenClose(View view) {
		isEdit = true;
	}
	public void addRemoveMedicalEmergency(View view) {
		isEdit = true;
	}
	public void addRemoveBurglary(View view) {
		isEdit = true;
	}

	/**
	 * Adds or removes Fire in the list of each checked channel, creating a missing list before
	 * adding; at save, retrieveDataFromChoosenAlertGroups assigns both lists afresh from the check
	 * boxes.
	 */
	public void addRemoveFire(View view) {
		isEdit = true;
		// checking the status of the old fire update button
		if (((CheckBox) view).isChecked()) {
			if (checkBoxEmail.isChecked()) {
				// if email to add the group
				if (alert.ActiveGroupsPerEmail == null) {
					// creating new array
					alert.ActiveGroupsPerEmail = new ArrayOfAlertGroup();
				}
				// add fire to the array
				alert.ActiveGroupsPerEmail.add(AlertGroup.AlertGroupCode.Fire);
			}
			if (checkBoxPhone.isChecked()) {
				// if SMS
				if (alert.ActiveGroupsPerSMS == null) {
					// creating new array
					alert.ActiveGroupsPerSMS = new ArrayOfAlertGroup();
				}
				// add fire to the array
				alert.ActiveGroupsPerSMS.add(AlertGroup.AlertGroupCode.Fire);
			}
		} else {
			if (checkBoxEmail.isChecked()) {
				// removing the fire group from the EMAIL list
				alert.ActiveGroupsPerEmail.remove(AlertGroup.AlertGroupCode.Fire);
			}
			if (checkBoxPhone.isChecked()) {
				// removing the fire group from the SMS list
				alert.ActiveGroupsPerSMS.remove(AlertGroup.AlertGroupCode.Fire);
			}
		}
	}

	public void addRemoveFireNew(View view) {
		isEdit = true;
	}

	@Override
	public void onBackPressed() {
		// With no changes back just closes the screen; otherwise the user is asked whether to
		// save.
		if (!isEdit) {
			finish();
		} else {
			openSaveAlert();
		}
	}

	/**
	 * View-argument overload that forwards to the private save.
	 */
	public void save(View v) {
		save();
	}

	private void save() {
		// check if all fields received are vaild
		boolean isDataEnteredValid = isNameEnteredVaild() && isEnteredDataEmailAndPhoneVaild();
		if (isDataEnteredValid) {
			// The working alert is filled completely before either request is built, and nothing
			// is sent when validation fails.
			retrieveDataEnteredNameEmailAndPhone();
			retrieveDataFromChoosenAlertGroups();
			if (isSystemSupportPartitions()) {
				retrieveDataFromChoosenPartitions();
			} else {
				alert.PartAssociationCSV = null;
			}

			// Kept in a field so the asynchronous callbacks can dismiss it.
			dialog = ProgressDialog.show(this, "",
					getString(R.string.DetectorsStatusScreenWaitAlertMessageNotificationContactScreenSaveWaitMessageSystemPanelSettingStatusMessageText));
			if (isNewContact) {
				addNewAlert();
			} else {
				UpdateAlert();
			}
		}
	}

	private void addNewAlert() {
		// A new client is built for each request from the current user's credentials and the
		// system URL.
		WURequestClient wuRequestClient = new WURequestClient(RGUser.getInstance().getUserName(), RGUser.getInstance()
				.getPassword(), RGSystem.getInstance().getElasURL());
		wuRequestClient.AddNewAlert(alert, new WURequestClientListener() {
			@Override
			public void onRequestFaild(final String errorMessage) {
				((EditContactActivity) context).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						showAlertDialog(getString(R.string.ConnectionErrorAlertTitle), errorMessage);
						dialog.dismiss();
					}
				});
			}

			@Override
			public void onRequestDone(Object response) {
				if (response instanceof AddNewAlertResponse) {

					// Only ASNoError counts as success; any other code is shown to the user by its
					// enum name.
					final TASError.TASErrorCode tasErrorCode = ((AddNewAlertResponse) response).AddNewAlertResult.code;
					if (tasErrorCode == TASError.TASErrorCode.ASNoError) {
						// add the current AlertId to the alert
						alert.Id = ((AddNewAlertResponse) response).alertId;

						// Add the alert to the System's Alerts
						RGSystem.getInstance().getUserAlerts().add(alert);

						((EditContactActivity) context).runOnUiThread(new Runnable() {

							@Override
							public void run() {
								dialog.dismiss();
								((EditContactActivity) context).finish();
							}
						});

					} else {

						((EditContactActivity) context).runOnUiThread(new Runnable() {

							@Override
							public void run() {

								showAlertDialog(getString(R.string.ConnectionErrorAlertTitle), tasErrorCode.toString());
								dialog.dismiss();
							}
						});
					}
				} else {
					((EditContactActivity) context).runOnUiThread(new Runnable() {

						@Override
						public void run() {
							showAlertDialog(getString(R.string.ConnectionErrorAlertTitle), getString(R.string.OccuredErrorMsg));
							dialog.dismiss();
						}
					});

				}
			}
		});
	}

	/**
	 * Same request pattern as addNewAlert, but on success the working values are copied into the
	 * list entry at position instead of a new entry being appended.
	 */
	private void UpdateAlert() {
		WURequestClient wuRequestClient = new WURequestClient(RGUser.getInstance().getUserName(), RGUser.getInstance()
				.getPassword(), RGSystem.getInstance().getElasURL());
		wuRequestClient.UpdateAlert(alert, new WURequestClientListener() {
			@Override
			public void onRequestFaild(final String errorMessage) {
				((EditContactActivity) context).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						dialog.dismiss();
						showAlertDialog(getString(R.string.ConnectionErrorAlertTitle), errorMessage);
					}
				});
			}

			@Override
			public void onRequestDone(Object response) {
				if (response instanceof UpdateAlertResponse) {

					final TASError.TASErrorCode tasErrorCode = ((UpdateAlertResponse) response).UpdateAlertResult.code;
					if (tasErrorCode == TASError.TASErrorCode.ASNoError) {

						((EditContactActivity) context).runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Copying back onto the existing object keeps the list entry's
								// identity, so holders of the shared list see the new values.
								Alert alertToUpDate = RGSystem.getInstance().getUserAlerts().get(position);
								alertToUpDate.ActiveGroupsPerEmail = alert.ActiveGroupsPerEmail;
								alertToUpDate.ActiveGroupsPerSMS = alert.ActiveGroupsPerSMS;
								alertToUpDate.Contact = alert.Contact;
								alertToUpDate.Email = alert.Email;
								alertToUpDate.Id = alert.Id;
								alertToUpDate.LangId = alert.LangId;
								alertToUpDate.PartAssociationCSV = alert.PartAssociationCSV;
								alertToUpDate.Phone = alert.Phone;
								dialog.dismiss();
								((EditContactActivity) context).finish();
							}
						});
					} else {

						((EditContactActivity) context).runOnUiThread(new Runnable() {

							@Override
							public void run() {
								dialog.dismiss();
								showAlertDialog(getString(R.string.ConnectionErrorAlertTitle), tasErrorCode.toString());

							}
						});

					}
				} else {
					((EditContactActivity) context).runOnUiThread(new Runnable() {

						@Override
						public void run() {
							dialog.dismiss();
							showAlertDialog(getString(R.string.ConnectionErrorAlertTitle), getString(R.string.OccuredErrorMsg));
						}
					});

				}
			}
		});
	}

	/**
	 * collect the data entered in the fields name, Email and phone
	 * number
	 */
	private void retrieveDataEnteredNameEmailAndPhone() {
		// An unchecked channel sends null for its address, so the stored value is cleared rather
		// than kept.
		alert.Contact = nameStr;
		if (checkBoxEmail.isChecked()) {
			alert.Email = emailStr;
		} else {
			alert.Email = null;
		}
		if (checkBoxPhone.isChecked()) {
			alert.Phone = phoneNumberStr;
		} else {
			alert.Phone = null;
		}
	}

	/**
	 * retrieve data from choosen alert groups and set them as the email and
	 * SMS groups of the alert.
	 */
	private void retrieveDataFromChoosenAlertGroups() {
		CheckBox checkBoxFire = (CheckBox) findViewById(R.id.checkBoxFire);
		CheckBox checkBoxMedicalEmergency = (CheckBox) findViewById(R.id.checkBoxMedicalEmergency);
		CheckBox openCloseCheckBox = (CheckBox) findViewById(R.id.settings_edit_contact_open_close_checkBox);
		AlertGroup alertGroupFire;
		AlertGroup alertGroupMedicalEmergency;
		AlertGroup alertGroupBurglary;
		AlertGroup alertGroupOpenClose;
		// One list object is built and, when both channels qualify, the same object is given to
		// both email and SMS.
		ArrayOfAlertGroup alertGroupsList = new ArrayOfAlertGroup();
		// the fire option also covers the burglary group
		if (checkBoxFire.isChecked()) {
			// Example: Fire and OpenClose checked gives [Fire, Burglary, OpenClose].
			alertGroupFire = new AlertGroup();
			alertGroupFire.code = AlertGroup.AlertGroupCode.Fire;
			alertGroupsList.add(alertGroupFire);

			alertGroupBurglary = new AlertGroup();
			alertGroupBurglary.code = AlertGroup.AlertGroupCode.Burglary;
			alertGroupsList.add(alertGroupBurglary);
		}
		if (checkBoxMedicalEmergency.isChecked()) {
			alertGroupMedicalEmergency = new AlertGroup();
			alertGroupMedicalEmergency.code = AlertGroup.AlertGroupCode.Medical_Emergency;
			alertGroupsList.add(alertGroupMedicalEmergency);
		}
		if (openCloseCheckBox.isChecked()) {
			alertGroupOpenClose = new AlertGroup();
			alertGroupOpenClose.code = AlertGroup.AlertGroupCode.OpenClose;
			alertGroupsList.add(alertGroupOpenClose);
		}
		// Email groups are set only with email checked, a non-empty address and at least one
		// group; otherwise null is sent.
		if (checkBoxEmail.isChecked() && !"".equals(emailStr) && alertGroupsList.size() > 0) {
			alert.ActiveGroupsPerEmail = alertGroupsList;
		} else {
			alert.ActiveGroupsPerEmail = null;
		}
		if (checkBoxPhone.isChecked() && !"".equals(phoneNumberStr) && alertGroupsList.size() > 0) {
			alert.ActiveGroupsPerSMS = alertGroupsList;
		} else {
			alert.ActiveGroupsPerSMS = null;
		}
	}

	/**
	 * retrieve data from choosen partitions and add them to the string.
	 */
	private void retrieveDataFromChoosenPartitions() {
		// The TreeSet keeps IDs sorted and without duplicates, so the CSV comes out in ascending
		// order.
		Set<Integer> totalPartitinsIdsTreeSet = new TreeSet<Integer>();
		ArrayList<PartStsOrCtrl> partitionsArray = RGSystem.getInstance().getPartitions();
		if (!isNewContact) {
			// Starts from the contact's stored partitions; a new contact starts from an empty set.
			if (alert.PartAssociationCSV != null && !alert.PartAssociationCSV.equals("")) {
				// getting the user partitions as integers (for indexing)
				String[] partsStrArrayOfUser = alert.PartAssociationCSV.split(",");
				for (String partitionIdStr : partsStrArrayOfUser) {
					totalPartitinsIdsTreeSet.add(Integer.valueOf(partitionIdStr.trim()));
				}
			}
			// keep only the user partitions the system doesn't list,
			// the listed ones are taken from the check boxes
			for (PartStsOrCtrl partition : partitionsArray) {
				// Example: stored "1,2,9" with system partitions 1, 2 and 3 leaves {9}; checking
				// rows for 2 and 3 then gives {2, 3, 9}.
				if (totalPartitinsIdsTreeSet.contains(partition.ID)) {
					totalPartitinsIdsTreeSet.remove(partition.ID);
				}
			}
		}

		LinearLayout linearLayoutPartitionsToChoose = (LinearLayout) findViewById(R.id.linearLayoutPartitionsToChoose);
		RelativeLayout relativeLayoutPartitionRow;
		for (int i = 0; i < linearLayoutPartitionsToChoose.getChildCount(); i++) {
			relativeLayoutPartitionRow = (RelativeLayout) linearLayoutPartitionsToChoose.getChildAt(i);
			CheckBox checkBoxChoosePartition = (CheckBox) relativeLayoutPartitionRow
					.findViewById(R.id.checkBoxChoosePartition);
			if (checkBoxChoosePartition.isChecked()) {
				// Row i is paired with partitionsArray.get(i). This holds only because
				// populatePartitionsCheckBoxes added one row per partition in list order, and the
				// list has not changed since then.
				totalPartitinsIdsTreeSet.add(partitionsArray.get(i).ID);
			}
		}
		// Each ID is followed by a comma, so {2, 3, 9} becomes "2,3,9,"; an empty set yields null
		// instead of an empty string.
		String csvParts = "";
		for (Integer partitionId : totalPartitinsIdsTreeSet) {
			csvParts += String.valueOf(partitionId) + ",";
		}

		this.alert.PartAssociationCSV = csvParts.equals("") ? null : csvParts;
	}

	/**
	 * this method check if the system support partitions
	 * 
	 * @return boolean admits if the partitions are supported or not
	 */
	private boolean isSystemSupportPartitions() {
		// Same test that populatePartitionsCheckBoxes uses for isCPSupportPartitions.
		ArrayList<PartStsOrCtrl> partitions = RGSystem.getInstance().getPartitions();
		return partitions != null && partitions.size() > 0;
	}

	private boolean isNameEnteredVaild() {
		boolean retValIsNameEnteredVaild = true;
		// The name is only checked for being non-null and non-empty, and a failure shows its own
		// message.
		if (nameStr == null || nameStr.equals("")) {
			retValIsNameEnteredVaild = false;
			showErrorAlertDialog(getString(R.string.NotificationContactScreenEmptyContactNameMessage));
		}
		return retValIsNameEnteredVaild;
	}

	private boolean isEnteredDataEmailAndPhoneVaild() {
		boolean retValIsDataVaild = true;
		// checking the entered data in the Email and Phone address
		boolean isValidEmail = isEmailValid(emailStr);
		// If the Email is checked AND not valid so retValIsDataVaild = false,
		// else retValIsDataVaild = true
		if (checkBoxEmail.isChecked() && !isValidEmail) {
			retValIsDataVaild = false;
			showErrorAlertDialog(getString(R.string.PleaseEnterVaildEmailAddress));
		}
		// If the Phone is checked AND it is empty so retValIsDataVaild = false,
		// else retValIsDataVaild = true
		if (checkBoxPhone.isChecked() && (phoneNumberStr == null || "".equals(phoneNumberStr))) {
			retValIsDataVaild = false;
			showErrorAlertDialog(getString(R.string.NotificationContactScreenEmptyContactPhoneNumberMessage));
		}
		return retValIsDataVaild;
	}

	/**
	 * check if the user chooses at least one of the event options
	 * 
	 * @return admitt if the user chooses at least one alert event
	 */
	private boolean isUserChooseAtLeastOneAlertGroup() {
		CheckBox checkBoxFire = (CheckBox) findViewById(R.id.checkBoxFire);
		CheckBox checkBoxMedicalEmergency = (CheckBox) findViewById(R.id.checkBoxMedicalEmergency);
		CheckBox openCloseCheckBox = (CheckBox) findViewById(R.id.settings_edit_contact_open_close_checkBox);
		boolean retValIsUserChooseAtLeastOneAlertGroup;
		// False, and an error dialog, when none of the Fire, Medical Emergency or Open/Close boxes
		// is checked.
		if (!checkBoxFire.isChecked() && !checkBoxMedicalEmergency.isChecked() && !openCloseCheckBox.isChecked()) {
			retValIsUserChooseAtLeastOneAlertGroup = false;
		} else {
			retValIsUserChooseAtLeastOneAlertGroup = true;
		}
		if (!retValIsUserChooseAtLeastOneAlertGroup) {
			showErrorAlertDialog(getString(R.string.PleaseChooseAtLeastOneEventOption));
		}
		return retValIsUserChooseAtLeastOneAlertGroup;
	}

	/**
	 * check if at list one checkbox from partition is marked to return true
	 * 
	 * @return boolean does any checkbox of partition is marked
	 */
	private boolean isUserChooseAtLeastOnePartition() {
		// The loop stops at the first checked row; with no rows at all the result is false and the
		// error dialog is shown.
		boolean retValIsUserChooseAtLeastOnePartition = false;
		LinearLayout linearLayoutPartitionsToChoose = (LinearLayout) findViewById(R.id.linearLayoutPartitionsToChoose);
		RelativeLayout relativeLayoutPartitionRow;
		RGSystem.getInstance().getPartitions();
		for (int i = 0; i < linearLayoutPartitionsToChoose.getChildCount(); i++) {
			if (retValIsUserChooseAtLeastOnePartition) {
				break;
			}
			relativeLayoutPartitionRow = (RelativeLayout) linearLayoutPartitionsToChoose.getChildAt(i);
			CheckBox checkBoxChoosePartition = (CheckBox) relativeLayoutPartitionRow
					.findViewById(R.id.checkBoxChoosePartition);

			if (checkBoxChoosePartition.isChecked()) {
				if (retValIsUserChooseAtLeastOnePartition || checkBoxChoosePartition.isChecked()) {
					retValIsUserChooseAtLeastOnePartition = true;
				} else {
					retValIsUserChooseAtLeastOnePartition = false;
				}
			}
		}
		if (!retValIsUserChooseAtLeastOnePartition) {
			showErrorAlertDialog(getString(R.string.PleaseChooseAtLeastOnePartition));
		}
		return retValIsUserChooseAtLeastOnePartition;
	}

	/**
	 * open alert dialog to prompt that the user should enter this field or to
	 * inform him about issues
	 * 
	 * @param msg the message you want to present the user with
	 */
	private void showErrorAlertDialog(String msg) {
		// Not cancelable, so only the OK button closes this dialog.
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(EditContactActivity.this);
		alt_bld.setTitle(R.string.SettingsScreenTitleSettingsTabText);
		alt_bld.setMessage(msg).setCancelable(false)
				.setPositiveButton(R.string.AlertDismissCommandGeneralAlertDismissCommandLogoutAlertConfirmCommandNotificationContactScreenDeleteAlertConfirmCommand, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// alert is disappearing if clicking on OK
						dialog.cancel();
					}
				});
		AlertDialog alert = alt_bld.create();
		alert.show();

	}

	/**
	 * Builds a one-field edit dialog prefilled with the given text; OK stores the full text in the
	 * matching field and shows a version shortened to 25 characters, while Cancel changes nothing,
	 * isEdit included.
	 */
	public void openDialog(String title, String textFromTextView, int icon, int textType, TextView textView) {
		// holding the UI views
		final TextView textViewFinalCpy = textView;
		LinearLayout linearLayout;
		/*
		 * EditText
		 * alert
		 * box
		 */
		linearLayout = new LinearLayout(this);
		linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		linearLayout.setPadding(10, 0, 10, 0);
		// Text Field
		final EditText editText = new EditText(this);
		editText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		editText.setInputType(textType);
		// setting action for the alert
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(title);
		editText.setText(textFromTextView);
		linearLayout.addView(editText);
		dialog.setView(linearLayout);
		dialog.setPositiveButton(R.string.AlertDismissCommandGeneralAlertDismissCommandLogoutAlertConfirmCommandNotificationContactScreenDeleteAlertConfirmCommand,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						isEdit = true;
						String textFromDialog = editText.getText().toString();
						// The target field is chosen by identity of the passed view against the
						// three stored views; any other view only gets its shown text updated.
						if (textViewFinalCpy == textViewEmail) {
							emailStr = textFromDialog;
						} else if (textViewFinalCpy == textViewPhone) {
							phoneNumberStr = textFromDialog;
						} else if (textViewFinalCpy == textViewUserName) {
							nameStr = textFromDialog;
						}
						// long values are shown shortened
						if (textFromDialog.length() > 25) {
							// Example: a 30-character entry is shown as its first 25 characters
							// plus "...", while the stored field keeps all 30.
							textFromDialog = StringUtils.substring(textFromDialog, 0, 25);
							textFromDialog += "...";
						}
						textViewFinalCpy.setText(textFromDialog);
					}
				});
		dialog.setNegativeButton(R.string.CamerasAndControlScreenDeviceActionCancelButtonTextCancelButtonTextLogoutAlertDismissCommandNotificationContactScreenDeleteAlertDismissCommand,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
					}
				});
		dialog.show();
	}

	protected void openSettings() {

		// Success closes at once; any other code shows GeneralFunction's message for it and closes
		// when OK is pressed.
		if (tasError == TASError.TASErrorCode.ASNoError) {
			finish();
		} else {
			AlertDialog.Builder alt_bld = new AlertDialog.Builder(
					EditContactActivity.this);
			alt_bld.setTitle(R.string.SettingsScreenTitleSettingsTabText);
			alt_bld.setMessage(GeneralFunction.getErrorMessageForError(this, tasError))
					.setCancelable(false)
					.setPositiveButton(
							R.string.AlertDismissCommandGeneralAlertDismissCommandLogoutAlertConfirmCommandNotificationContactScreenDeleteAlertConfirmCommand,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									finish();
									dialog.cancel();
								}
							});
			AlertDialog alert = alt_bld.create();
			alert.show();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Position is stored only for an existing contact, while the entered strings and the
		// unsaved-changes flag are stored in both modes.
		outState.putBoolean(IS_NEW_CONTACT, isNewContact);
		if (!isNewContact) {
			outState.putInt(POSITION, position);
		}
		outState.putString(NAME, nameStr);
		outState.putString(EMAIL, emailStr);
		outState.putString(PHONE, phoneNumberStr);
		outState.putBoolean(IS_EDIT, isEdit);
		super.onSaveInstanceState(outState);
	}

	/**
	 * onPrepareOptionsMenu
	 * Method to refresh the MENU options
	 **/
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// Clearing first keeps the items from being added again each time the menu is prepared.
		menu.clear();
		MenuInflater Menuinflater = getMenuInflater();
		Menuinflater.inflate(R.menu.edit_contact, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// A new contact has nothing on the server, so delete only confirms and closes; an existing
		// one needs a server call. Every item returns true.
		if (item.getItemId() == R.id.settings_edit_contact_delete) {
			if (isNewContact) {
				openDeleteNewContantAlertDialog();
			} else {
				openDeleteExistingContantAlertDialog();
			}
		}
		return true;
	}

	/**
	 * open alert dialog to prompt that the user should select if he wants to
	 * delete the new contant
	 */
	private void openDeleteNewContantAlertDialog() {
		AlertDialog.Builder alert_box = new AlertDialog.Builder(this);
		alert_box.setMessage(R.string.NotificationContactScreenDeleteContactAlertMessage);
		alert_box.setTitle(R.string.NotificationContactScreenDeleteContactAlertTitle);
		alert_box.setPositiveButton(
				R.string.AlertDismissCommandGeneralAlertDismissCommandLogoutAlertConfirmCommandNotificationContactScreenDeleteAlertConfirmCommand,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
		alert_box.setNegativeButton(
				getString(R.string.CamerasAndControlScreenDeviceActionCancelButtonTextCancelButtonTextLogoutAlertDismissCommandNotificationContactScreenDeleteAlertDismissCommand),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).show();
	}

	/**
	 * open alert dialog to prompt that the user should select if he wants to
	 * delete the existing contant
	 */

	private void openDeleteExistingContantAlertDialog() {
		AlertDialog.Builder alert_box = new AlertDialog.Builder(this);

		alert_box.setMessage(R.string.NotificationContactScreenDeleteContactAlertMessage);
		alert_box.setTitle(R.string.NotificationContactScreenDeleteContactAlertTitle);
		alert_box.setPositiveButton(
				R.string.AlertDismissCommandGeneralAlertDismissCommandLogoutAlertConfirmCommandNotificationContactScreenDeleteAlertConfirmCommand,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface d, int which) {

						// The confirm handler shows the progress dialog, then sends a delete
						// request by the contact's Id.
						dialog = ProgressDialog.show(EditContactActivity.this, "",
								EditContactActivity.this.getString(R.string.Erasing));
						WURequestClient wuRequestClient = new WURequestClient(RGUser.getInstance().getUserName(),
								RGUser.getInstance().getPassword(), RGSystem.getInstance().getElasURL());
						wuRequestClient.DeleteAlert(alert.Id, new WURequestClientListener() {
							@Override
							public void onRequestFaild(final String errorMessage) {
								((EditContactActivity) context).runOnUiThread(new Runnable() {

									@Override
									public void run() {
										dialog.dismiss();
										showAlertDialog(getString(R.string.ConnectionErrorAlertTitle), errorMessage);
									}
								});
							}

							@Override
							public void onRequestDone(Object response) {
								if (response instanceof DeleteAlertResponse) {
									final TASError.TASErrorCode tasErrorCode = ((DeleteAlertResponse) response).DeleteAlertResult.code;
									if (tasErrorCode == TASError.TASErrorCode.ASNoError) {
										ArrayList<Alert> alerts = RGSystem.getInstance().getUserAlerts();
										// Only the first list entry with a matching Id is removed,
										// and the loop then stops.
										for (int i = 0; i < alerts.size(); i++) {
											if (alerts.get(i).Id == alert.Id) {
												alerts.remove(i);
												break;
											}
										}

										dialog.dismiss();
										finish();
									} else {

										((EditContactActivity) context).runOnUiThread(new Runnable() {

											@Override
											public void run() {
												dialog.dismiss();
												showAlertDialog(getString(R.string.ConnectionErrorAlertTitle),
														tasErrorCode.toString());
											}
										});
									}
								} else {

									((EditContactActivity) context).runOnUiThread(new Runnable() {

										@Override
										public void run() {
											dialog.dismiss();
											showAlertDialog(getString(R.string.ConnectionErrorAlertTitle),
													getString(R.string.OccuredErrorMsg));
										}
									});
								}
							}
						});
					}
				});
		alert_box.setNegativeButton(
				getString(R.string.CamerasAndControlScreenDeviceActionCancelButtonTextCancelButtonTextLogoutAlertDismissCommandNotificationContactScreenDeleteAlertDismissCommand),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface d, int which) {
						d.cancel();
					}
				}).show();
	}

	/**
	 * Yes runs save, which keeps the screen open when validation fails or the request fails; No
	 * closes the screen and drops the changes.
	 */
	private void openSaveAlert() {
		AlertDialog.Builder alert_box = new AlertDialog.Builder(this);
		alert_box.setMessage(getString(R.string.SaveChangesMsg));
		alert_box.setTitle(R.string.CameraImagesScreenSaveImageButtonTextNotificationContactScreenSaveContactButtonText);
		alert_box.setPositiveButton(
				R.string.AlertDismissCommandGeneralAlertDismissCommandLogoutAlertConfirmCommandNotificationContactScreenDeleteAlertConfirmCommand,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						save();
					}
				});
		alert_box.setNegativeButton(
				getString(R.string.CamerasAndControlScreenDeviceActionCancelButtonTextCancelButtonTextLogoutAlertDismissCommandNotificationContactScreenDeleteAlertDismissCommand),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
	}
}
