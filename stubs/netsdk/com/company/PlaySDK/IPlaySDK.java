// Stand-in for the camera vendor's SDK.
package com.company.PlaySDK;

import android.view.SurfaceView;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Nothing is decoded or shown: calls succeed (return 1), except that a file opens only if it
 * exists. The play position is kept per port.
 */
public class IPlaySDK {
	private static final AtomicInteger lastPort = new AtomicInteger();
	private static final Map<Integer, Float> positions = new ConcurrentHashMap<Integer, Float>();

	public static int PLAYGetFreePort() {
		return lastPort.incrementAndGet();
	}

	public static int InitSurface(int port, SurfaceView view) {
		return 1;
	}

	public static int PLAYOpenStream(int port, byte[] fileHeader, int headerSize, int bufferSize) {
		return 1;
	}

	public static int PLAYCloseStream(int port) {
		return 1;
	}

	public static int PLAYInputData(int port, byte[] buffer, int size) {
		return 1;
	}

	public static int PLAYOpenFile(int port, String path) {
		if (!new File(path).exists()) return 0;
		positions.put(port, 0f);
		return 1;
	}

	public static int PLAYCloseFile(int port) {
		return 1;
	}

	public static int PLAYPlay(int port, SurfaceView view) {
		return 1;
	}

	public static int PLAYStop(int port) {
		return 1;
	}

	public static int PLAYPlaySound(int port) {
		return 1;
	}

	public static int PLAYPlaySoundShare(int port) {
		return 1;
	}

	public static int PLAYStopSoundShare(int port) {
		return 1;
	}

	public static int PLAYSetPlayPos(int port, float position) {
		positions.put(port, position);
		return 1;
	}

	/**
	 * Returns whatever PLAYSetPlayPos last stored, or 0 after PLAYOpenFile; playback never moves
	 * it, unlike a real player, whose position advances as it plays.
	 */
	public static float PLAYGetPlayPos(int port) {
		Float position = positions.get(port);
		return position == null ? 0 : position;
	}

	public static int PLAYOpenAudioRecord(IPlaySDKCallBack.pCallFunction callback, int bitsPerSample,
			int samplesPerSec, int length, long userData) {
		return 1;
	}

	public static int PLAYCloseAudioRecord() {
		return 1;
	}
}
