// Stand-in for the camera vendor's SDK.
package com.company.CodecSDK;

public class Setformat {
	public int outbits;
	public int dtx;
}
