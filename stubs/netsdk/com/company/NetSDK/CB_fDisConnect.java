// Stand-in for the camera vendor's SDK.
package com.company.NetSDK;

public interface CB_fDisConnect {
	void invoke(long lLoginID, String pchDVRIP, int nDVRPort);
}
