// Stand-in for the camera vendor's SDK.
package com.company.NetSDK;

public class NET_PARAM {
	public int nConnectTime;
	public int nConnectTryNum;
	public int nWaittime;
}
