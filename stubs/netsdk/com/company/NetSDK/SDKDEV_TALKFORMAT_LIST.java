// Stand-in for the camera vendor's SDK.
package com.company.NetSDK;

public class SDKDEV_TALKFORMAT_LIST {
	public SDKDEV_TALKFORMAT[] type;
}
