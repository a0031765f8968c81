// Stand-in for the camera vendor's SDK.
package com.company.NetSDK;

public interface CB_fRealPlayDisConnect {
	void invoke(long lOperateHandle, int dwEventType);
}
