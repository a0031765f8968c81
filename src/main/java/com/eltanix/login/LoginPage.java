/*
 * Login screen. Each time it resumes with no login in progress, it either jumps straight to
 * MainScreenTabActivity, when the RGUser and RGSystem singletons exist, the user can log in and
 * the system status is known, or it sets up whichever singleton is missing and fills the
 * credential fields from RGUser or from older stored data. login checks the three fields, stores
 * the credentials in RGUser, sets the PIN and calls loadInitialSystemData. The load callbacks then
 * either show an error or register and open the main screen. isLoginEnable blocks a second login
 * while one is running. The options menu opens a dialog that switches the server URL between a
 * typed value and the manifest default.
 */
package com.eltanix.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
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
import android.widget.TextView;

import com.eltanix.HomeguardActivity;
import com.eltanix.MainScreenTabActivity;
import com.eltanix.R;
import com.fendavel.iriscomodulelib.module.OnSystemReadyListener;
import com.fendavel.iriscomodulelib.module.RGSystem;
import com.fendavel.iriscomodulelib.module.RGUser;

import java.io.FileInputStream;

public class LoginPage extends HomeguardActivity {
		
	private static final String TAG="LoginPage";
	
	private ProgressDialog dialog;
	/**
	 * Holds this activity so anonymous listeners, where this means the listener, can start intents
	 * and check isFinishing.
	 */
	private LoginPage acticity ;
	
	private String pinCode;
	/**
	 * Set to false while a login attempt is running and back to true on a validation failure or in
	 * either load callback.
	 */
	private boolean isLoginEnable = true;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);

		Log.d(TAG,"onCreate, "+this.hashCode());
		
		acticity = this;

		setContentView(R.layout.login);
		
		final Button registerButton = (Button) findViewById(R.id.register);
		registerButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(acticity, RegistrationActivity.class);
	    		startActivity(intent);
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d(TAG, "LoginPage onStart");
	}


	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG," onResume");

		// While a login is running, resume skips both the automatic jump and the setup, but still
		// clears the PIN field.
		if (isLoginEnable) {			
			
			// The getInstance null checks come first, so short-circuit evaluation never calls a
			// method on a missing singleton.
			if((RGSystem.getInstance() != null && RGUser.getInstance() != null && RGUser.getInstance().canLogin() && RGSystem.getInstance().getSystemStatusCode()!=null && RGSystem.getInstance().getSystemStatusCode()!=RGSystem.SystemStatusCode.UNKNOWN)){
				Log.d(TAG,"onResume  canLogin"); 
				 final Intent intent = new Intent(this, MainScreenTabActivity.class);
		         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		         startActivity(intent);
			
			}
			else{
				Log.d(TAG," onResume else"); 
				// RGUser is set up before RGSystem, and both before the import below, because
				// saveOldData calls methods on both singletons.
				if (RGUser.getInstance() == null) {
					RGUser.initialize(this);
					
				}
				if (RGSystem.getInstance() == null) {
					RGSystem.initialize(this, getURLMetaData(), "911");
				}
				importUserDetailsFromSharePreferences();
			}
		}
		// Runs on every resume, whichever branch was taken, so a PIN is never kept across a return
		// to this screen.
		cleanPasswordCode();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		
		Log.d(TAG, "LoginPage onPause");
		
		final EditText passwordCodeEditField = (EditText) findViewById(R.id.login_password_code);
		passwordCodeEditField.setText("");
	}


	@Override
    protected void onStop() {
        super.onStop();
        
        Log.d(TAG, "LoginPage onStop");
    }
    
    @Override
    protected void onDestroy() {
       super.onDestroy();
       
       Log.d(TAG, "LoginPage onDestroy");

    }

	/**
	 * Reads the "ElasURL" meta-data of this activity's manifest entry. Returns null when the entry
	 * has no meta-data or the component lookup fails. The value is the default server URL for
	 * RGSystem.initialize and for the URL dialog.
	 */
	public String getURLMetaData()    
	{
		String  m_url = null;
		try 
    	{
    		ActivityInfo ai = getPackageManager().getActivityInfo(this.getComponentName(), PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA);
    		Bundle aBundle =ai.metaData;
    		if(aBundle != null)
    			m_url = aBundle.getString("ElasURL");
    		else
    			Log.i(TAG, "metaData is null. Unable to get meta ElasURL");
    	} 
    	catch (PackageManager.NameNotFoundException e) 
    	{
    		e.printStackTrace();
    	}
		return m_url;
	}
	
	private void importUserDetailsFromSharePreferences() {
		saveOldData();
	}
	
	private void saveOldData(){
		if (RGUser.getInstance().getUserName() == null || RGUser.getInstance().getUserName().length()==0) //no stored user name, so fetch the old details from preferences
		{
			String old_url = getUrlFromOldAppStorage();  
			// The legacy URL replaces RGSystem's URL only when the old file gave non-empty text.
			if(old_url != null && old_url.length() > 0)
			{
				RGSystem.getInstance().setElasURL(old_url);
				
			}
			SharedPreferences sharePreferences = getSharedPreferences("UserDetails", MODE_PRIVATE);
			String userName = sharePreferences.getString("userName", "");
			String password = sharePreferences.getString("password", "");

			// clear the old preferences
			SharedPreferences.Editor editor = sharePreferences.edit().clear();			
			editor.commit();
			
			// The values were read into locals before the preferences were cleared, so they are
			// still filled in even though the store is now empty.
			if (userName != null && userName.length() > 0) {
				final EditText editUserName = (EditText) findViewById(R.id.login_username);
				editUserName.setText(userName);
			}

			if (password != null && password.length() > 0) {
				final EditText editPasword = (EditText) findViewById(R.id.login_password);
				editPasword.setText(password);
			}
		}
		else
		{
			//set the texts to textfields of login_username and login_password
			final EditText editUserName = (EditText) findViewById(R.id.login_username);
			// When RGUser already has a user name, its stored name and password fill the fields
			// and the old preferences are not touched.
			editUserName.setText(RGUser.getInstance().getUserName());
					
			final EditText editPasword = (EditText) findViewById(R.id.login_password);
			editPasword.setText(RGUser.getInstance().getPassword());
			
			

		}
	}
	
	/**
	 * Recovers a URL from the private file "iRisco_url_string". It returns null if the file is
	 * missing, if any read fails or if no text is recovered. The file is deleted only after
	 * non-empty text is recovered. For example, a file holding "abc" followed by a zero byte is
	 * read as 4 bytes, the zero is found at index 3, "abc" is appended, the next read returns -1,
	 * and the result is "abc".
	 */
	protected String getUrlFromOldAppStorage() {
		String prev_url_str = null;
    	StringBuffer  url_str_buffer= new StringBuffer("");
    	try 
    	{
    		 FileInputStream fis = openFileInput("iRisco_url_string");
    		
    		   byte[] buffer = new byte[1024];
    		   
    		   // read zero-terminated chunks; stop at the end of file or at a chunk without text before a zero byte
    		   for(;;)
    		   {
    			 
    			   int bytes_read = fis.read(buffer);
    			   if(bytes_read == -1)
    				   break;
    			   
    			   int debug_zero_index = -1;
    			   for(int i=0; i<bytes_read; i++)
    			   {
    				   if(buffer[i] == 0)
    				   {
    					debug_zero_index = i;
    					break;
    				   }
    			   }
    			   // An index of -1 (no zero byte in this chunk) or 0 (the chunk starts with a
    			   // zero) ends the loop, and none of that chunk is appended.
    			   if(debug_zero_index > 0)
    			   {
    				   byte[] buff_str = new byte[debug_zero_index];
    				   for(int i=0; i<debug_zero_index; i++)
        			   {
    					   buff_str[i] = buffer[i];
        			   }
    				   // The bytes are decoded with the platform default charset.
    				   url_str_buffer.append(new String(buff_str));
    			   }
    			   else
    				   break;
    		   }
    		   fis.close();
    	} 
    	catch (Exception e) 
    	{
			e.printStackTrace();
			return prev_url_str;
		}
    
		if(!url_str_buffer.toString().equals(""))
		{
			System.out.println("The url is: "+url_str_buffer.toString()+ " length: "+url_str_buffer.length());
						
			// Deleting the file after a successful read means this import finds nothing on later
			// launches.
			deleteFile("iRisco_url_string");
			
			prev_url_str = url_str_buffer.toString();
		}
			
    	return prev_url_str;
	}
	
	/**
	 * Writes empty strings over both preference keys and keeps the real user name and password
	 * only in RGUser.
	 */
	private void saveUserDetailsTosharedPreferences(String userName, String password) {

		SharedPreferences sharePreferences = getSharedPreferences("UserDetails", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharePreferences.edit();
		editor.putString("userName", "");
		editor.putString("password", "");
				
		RGUser.getInstance().setUserName(userName);
		RGUser.getInstance().setPassword(password);

		editor.commit();
	}

	public void login(View currentButton) {
		Log.d(TAG,"login() 1");
		
		// Stops repeated taps from starting a second load while one is running.
		if (isLoginEnable) {
			isLoginEnable = false;
			Log.d(TAG,"login() 2, isLoginEnable: "+isLoginEnable);
			
			final EditText editUserName = (EditText) findViewById(R.id.login_username);
			final EditText editPasword = (EditText) findViewById(R.id.login_password);
			final EditText passwordCodeEditField = (EditText) findViewById(R.id.login_password_code);
			
			String userName = editUserName.getText().toString();
			String password = editPasword.getText().toString();
			pinCode = passwordCodeEditField.getText().toString();
			
			// equalsIgnoreCase("") is only true for an empty string, so all three fields must be
			// non-empty to go on.
			if (!userName.equalsIgnoreCase("") && !password.equalsIgnoreCase("") && !pinCode.equalsIgnoreCase("")) {
				
				if(isUserDetailsValid(userName, password, pinCode))
				{
					saveUserDetailsTosharedPreferences(userName, password);
					loadInitialSystemData();
				}
				else
				{
					showErrorAlertDialog();
					// The flag is restored so the user can fix the input and try again.
					isLoginEnable = true;
				}
			} 
			else {

				// Each empty field gets its own hint, and the fields that are filled are left as
				// they are.
				if (userName.equalsIgnoreCase("")) 
				{
					final EditText emptyUserNameEditField = (EditText) findViewById(R.id.login_username);
					emptyUserNameEditField.setHint(R.string.LoginScreenEmptyUsernameMessage);
				}
				if (password.equalsIgnoreCase("")) 
				{
					final EditText emptyPasswordEditField = (EditText) findViewById(R.id.login_password);
					emptyPasswordEditField.setHint(R.string.LoginScreenEmptyPasswordMessage);
				}
				if (pinCode.equalsIgnoreCase("")) 
				{
					final EditText emptyPasswordCodeEditField = (EditText) findViewById(R.id.login_password_code);
					emptyPasswordCodeEditField.setHint(R.string.LoginScreenEmptyPassCodeMessagePassCodeKeyboardEmptyPassCodeMessage);
				}
				
				isLoginEnable = true;
			}
			
			Log.d(TAG,"login() 3, isLoginEnable: "+isLoginEnable);
		}
	}
	
	private void cleanPasswordCode(){
		
		final EditText passwordCodeEditField = (EditText) findViewById(R.id.login_password_code);
		passwordCodeEditField.setText("");
	}

	private void showErrorAlertDialog() {

		final AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);

		alt_bld.setTitle(
				R.string.LoginAlertTitleLoginScreenLoginButtonTextLoginScreenTitle);

		alt_bld.setMessage(R.string.LoginErrorMessage)
				.setCancelable(false)
				.setPositiveButton(
						R.string.AlertDismissCommandGeneralAlertDismissCommandLogoutAlertConfirmCommandNotificationContactScreenDeleteAlertConfirmCommand,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		final AlertDialog alert = alt_bld.create();
		alert.show();
	}
	
		
	private void loadInitialSystemData() {

		Log.d(TAG,"LoginActivity: openHomeScreen ");
		// The progress dialog is kept in a field so the load callbacks and the registration
		// failure listener can dismiss it.
		dialog = ProgressDialog.show(LoginPage.this, "", getString(R.string.ApplicationStartConnectingToServerMessageCameraImageButtonLoadingText));

		// The PIN must be on RGSystem before the load starts.
		RGSystem.getInstance().setPinCode(pinCode);
		RGSystem.getInstance().loadInitialSystemData(new OnSystemReadyListener() {
				@Override
				public void onSystemDataLoadFailed(final String errorMessage, boolean shouldLogout) {
					Log.d(TAG,"LoginActivity: onSystemDataLoadFailed, error: "+errorMessage);
					
					// Callbacks may arrive off the UI thread, so dialog and view work is posted
					// with runOnUiThread.
					runOnUiThread(new Runnable() {
						public void run() {
							dialog.dismiss();
							cleanPasswordCode();
							
							// The exact message "size <= 0" is replaced by the generic
							// login-failed text; any other message, including null, is shown as it
							// is.
							if(errorMessage != null && errorMessage.equals("size <= 0")){
								showAlertDialog(getString(R.string.ConnectionErrorAlertTitle), getString(R.string.LoginFailed));
							}
							else{
								showAlertDialog(getString(R.string.ConnectionErrorAlertTitle), errorMessage);
							}
							
							isLoginEnable = true;
						}
					});

				}

				@Override
				public void onSystemDataLoad() {

					Log.d(TAG,"LoginActivity: onSystemDataLoad ");
					
					// The flag is reset before the UI work is posted, so a later resume is no
					// longer blocked.
					isLoginEnable = true;
					runOnUiThread(new Runnable() {
		                public void run() {
		                	
		                	// The order is: record the PIN entry time, start registration, open
		                	// the main screen, then dismiss the progress dialog.
		                	RGSystem.getInstance().updatePINCodeEnterTime();
		        			
		                	registerToGCM();
		                	
							final Intent intent = new Intent(acticity, MainScreenTabActivity.class);
				            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				            startActivity(intent);	           
							dialog.dismiss();
		                }
		            });
				}

			});
	}

	/**
	 * The failure listener is set before registration starts so a failure can be reported. It
	 * shows an alert only while this activity is not finishing.
	 */
	private void registerToGCM() {

		RGUser.getInstance().setRegisterListener(
				new RGUser.OnGCMRegistrationFaildListener() {
					public void OnGCMRegistrationFaild(final String error) {
						Log.d("OnGCMRegistrationFaild", "OnGCMRegistrationFaild: ");

						if (!acticity.isFinishing()) {
							runOnUiThread(new Runnable() {
								public void run() {
									dialog.dismiss();
									showAlertDialog(getString(R.string.ConnectionErrorAlertTitle), error);
								}
							});
						}
					}

				});
		
		Log.d("registerToGCM", "registerToGCM: ");
		
		RGUser.getInstance().registerToGCM();
	}
	
	
	private boolean isUserDetailsValid(String userName, String password, String passwordCode)
	{
		// Letters, digits and the listed symbols are accepted. Inside the brackets, "+-/" is a
		// range from '+' to '/', so ',' is also accepted. A space is rejected, so "my name" fails.
		// The PIN must be digits only, so "12a4" fails.
		if (userName.matches("^[A-Za-z0-9!@#$%^&*()._=+-/''<>]+$") == false || password.matches("^[A-Za-z0-9!@#$%^&*()._=+-/''<>]+$") == false ||  passwordCode.matches("^[0-9]+$") == false )
		{
			return false;
		}
		else
		{
			return true;
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result from a started activity closes the login screen.
		if(resultCode == android.app.Activity.RESULT_CANCELED)
		{
			finish();
		}    
    }

    @Override
	public boolean onPrepareOptionsMenu(Menu menu){
    	
    	// Clear options menu
		menu.clear();
		
		// Create a new menu
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.login_menu, menu);
		return true;
	}


  	@Override
  	public boolean onOptionsItemSelected(MenuItem item) {
  		
  		// Every menu item opens the URL dialog.
  		OpenInsertUrlLayout();

  		return true;
  	}

  	public void OpenInsertUrlLayout()
	{
		String url = RGSystem.getInstance().getElasURL();
  		
		TextView urlTextView = (TextView)findViewById(R.id.settings_url_textView);
		
		// RGSystem's current URL is passed as the dialog's starting text.
		openDialog(getString(R.string.EnterUrlMsg),"",R.drawable.ic_history,InputType.TYPE_CLASS_TEXT,urlTextView,url);	
	}
	
	
	@Override	
	public void onConfigurationChanged(Configuration newConfig)
	{
	   super.onConfigurationChanged(newConfig);
	}
	
	
	/**
	 * Both states show RGSystem's current URL. Unchecked, the field is disabled; checked, it can
	 * be edited.
	 */
	private void UpdateDialog(CheckBox chkBox,EditText editText){
		if(!chkBox.isChecked()){
			editText.setText(RGSystem.getInstance().getElasURL());
			editText.setEnabled(false);
		}else{
			String url = RGSystem.getInstance().getElasURL();
 		 
			editText.setText(url);
			editText.setEnabled(true);
		}
	}
	
	
	//**************** opens a dialog for editing the server URL
	private void openDialog(String title, String textFromTextView,int icon, int textType, final TextView textView,String textInEditText){
				
	   LinearLayout linearLayout = new LinearLayout(this);
	   linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	   linearLayout.setPadding(10,0,10, 0);
	   linearLayout.setOrientation(LinearLayout.VERTICAL);
		 
	   final EditText editTextURL = new EditText(this);
			
	
	   editTextURL.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	   editTextURL.setImeOptions(EditorInfo.IME_ACTION_DONE);
	   editTextURL.setInputType(textType);
	   String url = "";
 	 		
	   url = textInEditText;
	   editTextURL.setText(url);
	
	  
	   //**********************Check Box 
	   AlertDialog.Builder dialog = new AlertDialog.Builder(this);
	   dialog.setTitle(title);							
	   linearLayout.addView(editTextURL);		  
	    
	   final CheckBox checkBoxCustomizedUrl = new CheckBox(this);
	   checkBoxCustomizedUrl.setText(getString(R.string.UseCustomizedURL));
		 
	   checkBoxCustomizedUrl.setOnClickListener(new View.OnClickListener() {
		 
		   @Override
		   public void onClick(View v) 
		  {
			  UpdateDialog(checkBoxCustomizedUrl, editTextURL);
		   }
		});
	   boolean isChecked = false;
	   // The box starts checked when the current URL differs, ignoring case, from the manifest
	   // default.
	   if(!RGSystem.getInstance().getElasURL().equalsIgnoreCase(getURLMetaData()))
		   isChecked = true;
	   checkBoxCustomizedUrl.setChecked(isChecked);
	   // Called once here so the field's enabled state matches the starting state of the box.
	   UpdateDialog(checkBoxCustomizedUrl,editTextURL);
	   linearLayout.addView(checkBoxCustomizedUrl,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	
	   
		
	   dialog.setView(linearLayout);
		
	   
	   dialog.setPositiveButton(R.string.AlertDismissCommandGeneralAlertDismissCommandLogoutAlertConfirmCommandNotificationContactScreenDeleteAlertConfirmCommand,
					new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialogInterface, int which) {
				 
				 // Checked: the typed URL is stored when it differs exactly from the current one.
				 // Unchecked: the manifest default is restored.
				 if(checkBoxCustomizedUrl.isChecked())
				 {
					 String urlStrFromDialog = editTextURL.getText().toString();
				
					 if(!RGSystem.getInstance().getElasURL().equals(urlStrFromDialog)){
						
						RGSystem.getInstance().setElasURL(urlStrFromDialog);
							
					 }
				 }
				 else{
						RGSystem.getInstance().setElasURL(getURLMetaData());
				}
			}     
	   });
		
	   dialog.setNegativeButton(R.string.CamerasAndControlScreenDeviceActionCancelButtonTextCancelButtonTextLogoutAlertDismissCommandNotificationContactScreenDeleteAlertDismissCommand,
					new DialogInterface.OnClickListener() {
			
			// Cancel changes nothing; the alert dialog closes itself when a button is pressed.
			public void onClick(DialogInterface dialog, int which) {
			}
	   });
		
		dialog.show();
	}
}
