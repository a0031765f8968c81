// Stand-in for the camera vendor's SDK.
package com.company.CodecSDK;

public class AAC_ENC_Format {
	public int frequency;
	public int channels;
	public int bitRate;
}
