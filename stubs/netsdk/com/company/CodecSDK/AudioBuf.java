// Stand-in for the camera vendor's SDK.
package com.company.CodecSDK;

public class AudioBuf {
	public byte[] pData;
	public int channels;
	public int offset;
	public int depth;
	public int dataLen;
	public int frequency;
}
