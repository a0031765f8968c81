// Stand-in for the camera vendor's SDK.
package com.company.NetSDK;

public interface CB_pfAudioDataCallBack {
	void invoke(long lTalkHandle, byte[] pDataBuf, byte byAudioFlag);
}
