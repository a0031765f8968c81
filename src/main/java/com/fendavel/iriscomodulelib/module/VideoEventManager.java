/*
 * Wraps the WURequest client calls for video events, event images and camera snapshots, and hands
 * the results to one VideoEventListener. Each request takes a client from RGSystem and the current
 * PIN. Its reply goes through a ReplyListener subclass, which checks the reply's type and its TAS
 * error code before onReply runs and sends any failure to didFailOperation instead. Images arrive
 * as Base64 text and are decoded into bitmaps. Static helpers read a camera's live-view URL and
 * login from its stored parameters, and store a bitmap in the media gallery.
 */
package com.fendavel.iriscomodulelib.module;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Pair;

import com.eltanix.wurequest.client.CPTakeImageResponse;
import com.eltanix.wurequest.client.GetVideoEventImageResponse;
import com.eltanix.wurequest.client.GetVideoEventResponse;
import com.eltanix.wurequest.client.TASError;
import com.eltanix.wurequest.client.VideoEvent;
import com.eltanix.wurequest.client.WURequestClient;
import com.eltanix.wurequest.client.WURequestClientListener;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fetches video events and their images, and snapshots from cameras, for the current user. The
 * listener hears on the requests' background threads.
 */
public class VideoEventManager {

	/**
	 * A reply that is not a success reaches didFailOperation and none of the success callbacks.
	 */
	public interface VideoEventListener {
		void didReciveNewImages(ArrayList<Pair<Integer, SoftReference<Bitmap>>> images);

		void didGetVideoEvent(VideoEvent videoEvent);

		void didFinishSnapshot(int cameraID, Bitmap bitmap);

		void didFinishOperation();

		void didFindCameraInfo(int cameraId);

		/**
		 * cameraId is -1 for event requests. error carries the transport message and errorCode the
		 * TAS code; both are null when the reply had an unexpected type.
		 */
		void didFailOperation(int cameraId, String error, TASError.TASErrorCode errorCode);
	}

	private VideoEventListener listener;

	public VideoEventManager(VideoEventListener listener) {
		this.listener = listener;
	}

	public void getVideoEvent(String ViUID) {
		// Sends the ViUID with the current PIN; reply.Event is passed on only when the TAS result
		// has no error.
		RGSystem.getInstance().newClient().GetVideoEvent(RGSystem.getInstance().getPinCode(), ViUID, new ReplyListener(-1, GetVideoEventResponse.class) {
			@Override
			void onReply(Object response) {
				GetVideoEventResponse reply = (GetVideoEventResponse) response;
				if (isDone(reply.GetVideoEventResult)) {
					listener.didGetVideoEvent(reply.Event);
				}
			}
		});
	}

	/**
	 * Fetches the images one after another. Each callback carries the images so far, one more
	 * than the last; didFinishOperation follows the last one.
	 */
	public void getImagesForEvent(final VideoEvent videoEvent) {
		final WURequestClient client = RGSystem.getInstance().newClient();
		// Shared by every reply of this chain. Each entry pairs the image's position with a
		// SoftReference, so a bitmap may be cleared under memory pressure and receivers must check
		// for null.
		final ArrayList<Pair<Integer, SoftReference<Bitmap>>> images = new ArrayList<Pair<Integer, SoftReference<Bitmap>>>();
		// Starts at image index 0; each later request goes through this same client.
		client.GetVideoEventImage(RGSystem.getInstance().getPinCode(), videoEvent.ViUID, 0, new ReplyListener(-1, GetVideoEventImageResponse.class) {
			@Override
			void onReply(Object response) {
				GetVideoEventImageResponse reply = (GetVideoEventImageResponse) response;
				if (!isDone(reply.GetVideoEventImageResult)) {
					return;
				}
				// The position is the list size before adding, so entries run 0, 1, 2 in request
				// order.
				images.add(new Pair<Integer, SoftReference<Bitmap>>(images.size(), new SoftReference<Bitmap>(decodeImage(reply.ImageData))));
				// Passes a copy, so later additions do not change a list the listener already
				// holds.
				listener.didReciveNewImages(new ArrayList<Pair<Integer, SoftReference<Bitmap>>>(images));
				// Example with ImagesCount 3: after the first reply the size is 1, so index 1 is
				// asked next, then 2, and at size 3 the chain stops. Passing this reuses the same
				// ReplyListener for the next reply. A failed reply ends the chain inside isDone,
				// and then didFinishOperation is not called.
				if (images.size() < numberOfImagesInEvent(videoEvent)) {
					client.GetVideoEventImage(RGSystem.getInstance().getPinCode(), videoEvent.ViUID, images.size(), this);
				} else {
					listener.didFinishOperation();
				}
			}
		});
	}

	public void takeImageWithCamera(final int camId) {
		// The camera ID goes into the ReplyListener so that failures name the camera.
		RGSystem.getInstance().newClient().CPTakeImage(RGSystem.getInstance().getPinCode(), camId, new ReplyListener(camId, CPTakeImageResponse.class) {
			@Override
			void onReply(Object response) {
				CPTakeImageResponse reply = (CPTakeImageResponse) response;
				if (isDone(reply.CPTakeImageResult)) {
					listener.didFinishSnapshot(camId, decodeImage(reply.ImageData));
				}
			}
		});
	}

	public static int numberOfImagesInEvent(VideoEvent videoEvent) {
		return videoEvent.ImagesCount;
	}

	public static String getLiveViewUrl(int camId) {
		return getCameraParameter(camId, "lookinUri");
	}

	public static String getCameraUsername(int camId) {
		return getCameraParameter(camId, "user");
	}

	public static String getCameraPassword(int camId) {
		return getCameraParameter(camId, "pass");
	}

	private static String getCameraParameter(int camId, String key) {
		// Rebuilds the key/value map from the camera's CameraParameters on each call; HashMap.get
		// gives null for a key the camera lacks.
		HashMap<String, String> parameters = GeneralMethods.getMapFromArrayOfKVPair(RGSystem.getInstance().getIPCamera(camId).CameraParameters);
		return parameters.get(key);
	}

	/**
	 * Adds the image as a JPEG to the shared pictures, in a folder of that name. False when the
	 * gallery took nothing.
	 */
	public static boolean saveImageToGallery(Context context, Bitmap bitmap, String folder) {
		ContentValues values = new ContentValues();
		// Example: folder Homeguard gives Homeguard_<current millis>.jpg under Pictures/Homeguard.
		values.put(MediaStore.Images.Media.DISPLAY_NAME, folder + "_" + System.currentTimeMillis() + ".jpg");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + folder);
		ContentResolver resolver = context.getContentResolver();
		// insert returns null when the provider creates no row, and the method then returns false
		// before any bytes are written.
		Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		if (uri == null) {
			return false;
		}
		try {
			OutputStream out = resolver.openOutputStream(uri);
			if (out == null) {
				return false;
			}
			// JPEG at quality 90; the result is whatever compress reports.
			boolean isSaved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return isSaved;
		} catch (IOException e) {
			return false;
		}
	}

	private static Bitmap decodeImage(String imageData) {
		// BitmapFactory returns null when the decoded bytes are not an image it can read, so
		// listeners can receive a null bitmap.
		byte[] jpeg = Base64.decode(imageData, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
	}

	/**
	 * Sends a failed request, an error code or an unexpected reply to didFailOperation.
	 */
	private abstract class ReplyListener implements WURequestClientListener {
		private final int cameraId;
		/**
		 * Checked at run time, because the client hands every reply back as a plain Object.
		 */
		private final Class<?> replyClass;

		ReplyListener(int cameraId, Class<?> replyClass) {
			this.cameraId = cameraId;
			this.replyClass = replyClass;
		}

		abstract void onReply(Object response);

		/**
		 * Reports any code other than ASNoError with no text, so a caller only has to return on
		 * false.
		 */
		boolean isDone(TASError result) {
			if (result.code != TASError.TASErrorCode.ASNoError) {
				listener.didFailOperation(cameraId, null, result.code);
				return false;
			}
			return true;
		}

		@Override
		public void onRequestDone(Object response) {
			// onReply can cast without checking, as only an instance of replyClass gets there.
			if (replyClass.isInstance(response)) {
				onReply(response);
			} else {
				listener.didFailOperation(cameraId, null, null);
			}
		}

		@Override
		public void onRequestFaild(String error) {
			listener.didFailOperation(cameraId, error, null);
		}
	}
}
