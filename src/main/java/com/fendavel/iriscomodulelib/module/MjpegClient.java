package com.fendavel.iriscomodulelib.module;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plays a camera's MJPEG stream (multipart JPEG over HTTP, with basic authentication) in its own
 * thread, from the moment it is built. Each frame and a failure reach the listener on that
 * thread; nothing does after stopPlayback.
 */
public class MjpegClient {
	private static final int TIMEOUT = 30000;

	public interface MjpegClientListener {
		void onFrameRecived(Bitmap bitmap);

		void onConnectionFailed(String error);
	}

	private volatile MjpegClientListener listener;
	private volatile boolean isPlaying = true;
	private volatile HttpURLConnection connection;

	public MjpegClient(final String url, final String user, final String password, MjpegClientListener listener) {
		this.listener = listener;
		new Thread(new Runnable() {
			@Override
			public void run() {
				play(url, user, password);
			}
		}).start();
	}

	public void setListener(MjpegClientListener listener) {
		this.listener = listener;
	}

	/**
	 * Closing the connection ends the reading thread.
	 */
	public void stopPlayback() {
		isPlaying = false;
		if (connection != null) {
			connection.disconnect();
		}
	}

	private void play(String url, String user, String password) {
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			String login = user + ":" + password;
			connection.setRequestProperty("Authorization", "Basic " + Base64.encodeToString(login.getBytes("UTF-8"), Base64.NO_WRAP));
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP status: " + connection.getResponseCode());
			}
			DataInputStream in = new DataInputStream(new BufferedInputStream(connection.getInputStream()));
			while (isPlaying) {
				byte[] frame = new byte[readFrameLength(in)];
				in.readFully(frame);
				Bitmap bitmap = BitmapFactory.decodeByteArray(frame, 0, frame.length);
				MjpegClientListener currentListener = listener;
				if (isPlaying && currentListener != null) {
					currentListener.onFrameRecived(bitmap);
				}
			}
		} catch (IOException e) {
			MjpegClientListener currentListener = listener;
			if (isPlaying && currentListener != null) {
				currentListener.onConnectionFailed(e.getMessage());
			}
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Reads the lines before a part's JPEG bytes (the boundary and the part's headers, up to the
	 * empty line after them) and returns its Content-Length.
	 */
	private static int readFrameLength(DataInputStream in) throws IOException {
		int length = -1;
		while (true) {
			String line = readLine(in);
			if (line.toLowerCase().startsWith("content-length:")) {
				length = Integer.parseInt(line.substring("content-length:".length()).trim());
			} else if (line.isEmpty() && length >= 0) {
				return length;
			}
		}
	}

	private static String readLine(DataInputStream in) throws IOException {
		StringBuilder line = new StringBuilder();
		int c;
		while ((c = in.read()) != '\n') {
			if (c == -1) {
				throw new EOFException("End of stream");
			}
			if (c != '\r') {
				line.append((char) c);
			}
		}
		return line.toString();
	}
}
