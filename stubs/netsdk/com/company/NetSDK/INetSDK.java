// Stand-in for the camera vendor's SDK.
package com.company.NetSDK;

import java.util.concurrent.atomic.AtomicLong;

/**
 * No device is reached: logins, plays and talks succeed with new non-zero handles, and the talk
 * format query reports PCM formats at 8000 Hz.
 */
public class INetSDK {
	private static final AtomicLong lastHandle = new AtomicLong();

	public static boolean Init(CB_fDisConnect cbDisConnect) {
		return true;
	}

	public static void Cleanup() {
	}

	public static void SetNetworkParam(NET_PARAM netParam) {
	}

	public static long LoginEx(String ip, int port, String user, String password, int specCap,
			Object capParam, NET_DEVICEINFO deviceInfo, Integer error) {
		return lastHandle.incrementAndGet();
	}

	public static boolean Logout(long loginHandle) {
		return true;
	}

	public static long RealPlayEx(long loginHandle, int channel, int playType) {
		return lastHandle.incrementAndGet();
	}

	public static boolean SetRealDataCallBackEx(long realHandle, CB_fRealDataCallBackEx cbRealData, int flag) {
		return true;
	}

	public static boolean StopRealPlayEx(long realHandle) {
		return true;
	}

	public static boolean SaveRealData(long realHandle, String fileName) {
		return true;
	}

	public static boolean StopSaveRealData(long realHandle) {
		return true;
	}

	/**
	 * Fills the list with the same three formats whatever the handle, query type or wait time are,
	 * where the real SDK asks the logged-in device.
	 */
	public static boolean QueryDevState(long loginHandle, int type, SDKDEV_TALKFORMAT_LIST formats, int waitTime) {
		formats.type = new SDKDEV_TALKFORMAT[] {
				new SDKDEV_TALKFORMAT(0, 8, 8000),
				new SDKDEV_TALKFORMAT(0, 16, 8000),
				new SDKDEV_TALKFORMAT(1, 16, 8000) };
		return true;
	}

	public static boolean SetDeviceMode(long loginHandle, int type, Object value) {
		return true;
	}

	public static long StartTalkEx(long loginHandle, CB_pfAudioDataCallBack cbAudioData) {
		return lastHandle.incrementAndGet();
	}

	public static boolean StopTalkEx(long talkHandle) {
		return true;
	}

	public static long TalkSendData(long talkHandle, byte[] data) {
		return data.length;
	}

	public static int g711aEncode(byte[] in, byte[] out, int inLength) {
		return 0;
	}

	public static int g711uEncode(byte[] in, byte[] out, int inLength) {
		return 0;
	}
}
