// Stand-in for the camera vendor's SDK.
package com.company.CodecSDK;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Encoders open with new non-zero handles and accept formats, but encode nothing: nOutlen stays 0.
 */
public class ICodecSDK {
	private static final AtomicLong lastHandle = new AtomicLong();

	public static long AACEncInit() {
		return lastHandle.incrementAndGet();
	}

	public static int AACEncSetFormat(AAC_ENC_Format format, long handle) {
		return 0;
	}

	public static int AACEncEncode(long handle, AudioBuf in, byte[] out, Integer nOutlen) {
		return 0;
	}

	public static long amrEncInit() {
		return lastHandle.incrementAndGet();
	}

	public static int amrEncSetFormat(long handle, Setformat format) {
		return 0;
	}

	public static int amrEncEncode(long handle, AudioBuf in, byte[] out, Integer nOutlen) {
		return 0;
	}
}
