package com.fendavel.iriscomodulelib.connection;

import android.content.Context;

import com.eltanix.wurequest.client.SelfRegistrationInfo;
import com.eltanix.wurequest.client.WURequestClient;
import com.eltanix.wurequest.client.WURequestClientListener;
import com.fendavel.iriscomodulelib.module.RGSystem;

/**
 * Registers a new user of a panel with the cloud, at the server URL RGSystem holds.
 */
public class RegistrationProccessManager {

	public RegistrationProccessManager(Context context) {
	}

	/**
	 * The listener gets the _protSelfRegUserResponse, whose result tells how registration went.
	 */
	public void selfRegisterUser(String email, String firstName, String lastName, String companyName, String panelId,
			String password, int timeZone, WURequestClientListener listener) {
		SelfRegistrationInfo info = new SelfRegistrationInfo();
		info.email = email;
		info.fName = firstName;
		info.lName = lastName;
		info.companyName = companyName;
		info.PID = panelId;
		info.password = password;
		info.TZ = timeZone;

		WURequestClient client = new WURequestClient(null, null, RGSystem.getInstance().getElasURL());
		client._protSelfRegUser(info, listener);
	}
}
