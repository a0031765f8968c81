package com.fendavel.iriscomodulelib.module;

import android.content.Context;

import com.eltanix.wurequest.client.ArrayOfKVPair;
import com.eltanix.wurequest.client.KVPair;
import com.eltanix.wurequest.client.TASError;
import com.fendavel.iriscomodulelib.R;

import java.util.HashMap;

public class GeneralMethods {

	/**
	 * The message shown for an error code; codes without their own message get the general one.
	 */
	public static String stringFromTASError(Context context, TASError.TASErrorCode errorCode) {
		int messageId;
		switch (errorCode) {
		case ASCPAuthRejectedRequest:
			messageId = R.string.enter_correct_pincode;
			break;
		case ASCPRejectedRequest:
			messageId = R.string.system_reject_error;
			break;
		case ASCPLostConnection:
		case ASCPNeverConnected:
		case ASCPOfflineResponse:
			messageId = R.string.panel_offline_error;
			break;
		case ASReceiveTimeout:
		case ASCPCommandTimedOut:
		case ASCMResponseTimeOut:
			messageId = R.string.request_timed_out;
			break;
		case ASInvalidLoginID:
		case ASInvalidPassword:
		case ASAccessDenied:
			messageId = R.string.unauthorized;
			break;
		default:
			messageId = R.string.general_error_message;
			break;
		}
		return context.getString(messageId);
	}

	/**
	 * A later pair with the same key wins. A null list gives an empty map.
	 */
	public static HashMap<String, String> getMapFromArrayOfKVPair(ArrayOfKVPair pairs) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (pairs != null) {
			for (KVPair pair : pairs) {
				map.put(pair.Key, pair.Value);
			}
		}
		return map;
	}
}
