// Stand-in for the camera vendor's SDK.
package com.company.NetSDK;

public class SDKDEV_TALKFORMAT {
	public int encodeType;
	public int nAudioBit;
	public int dwSampleRate;

	SDKDEV_TALKFORMAT(int encodeType, int nAudioBit, int dwSampleRate) {
		this.encodeType = encodeType;
		this.nAudioBit = nAudioBit;
		this.dwSampleRate = dwSampleRate;
	}
}
