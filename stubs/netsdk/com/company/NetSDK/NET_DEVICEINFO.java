// Stand-in for the camera vendor's SDK.
package com.company.NetSDK;

public class NET_DEVICEINFO {
}
