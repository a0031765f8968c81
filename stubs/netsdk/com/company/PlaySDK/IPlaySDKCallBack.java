// Stand-in for the camera vendor's SDK.
package com.company.PlaySDK;

public interface IPlaySDKCallBack {
	interface pCallFunction {
		void invoke(byte[] pDataBuffer, int nBufferLen, long pUserData);
	}
}
