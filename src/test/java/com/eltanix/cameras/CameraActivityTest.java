/*
 * Drives CameraActivity in each of its modes: event-log images for a video event, PIR snapshots
 * behind the PIN dialog, IP camera snapshots and MJPEG live view, the camera shown in
 * RiscoCamView, and the failure paths. camera() builds the intent for a camera ID. Results are
 * read from the main image view, the thumbnail strip, the counter text, button states, alerts,
 * toasts and the content resolver's recorded inserts. The kind of each ID comes from the server's
 * seed data: 0 is a zone with no PIR camera, 1 a PIR camera, 1000 the IP camera named Entrance,
 * and 1001 the camera shown in RiscoCamView.
 */
package com.eltanix.cameras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltanix.ElasTestCase;
import com.eltanix.R;
import com.eltanix.wurequest.client.KVPair;
import com.fendavel.iriscomodulelib.module.RGSystem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class CameraActivityTest extends ElasTestCase {

    private Intent camera(int camId) {
        return new Intent(application, CameraActivity.class)
                .putExtra("cameraScreenType", CameraActivity.CameraScreenType.CAMERA_TYPE).putExtra("camId", camId);
    }

    private static ImageView image(CameraActivity screen) {
        return screen.findViewById(R.id.CameraImageView);
    }

    /** The picture shown, or null. */
    private static Bitmap bitmap(CameraActivity screen) {
        Drawable drawable = image(screen).getDrawable();
        // Assumes the view only ever holds a BitmapDrawable.
        return drawable == null ? null : ((BitmapDrawable) drawable).getBitmap();
    }

    private static CameraImageThumbnails thumbnail(LinearLayout strip, int index) {
        // Each strip child wraps the thumbnail view itself.
        return strip.getChildAt(index).findViewById(R.id.cameraImageThumbnail);
    }

    private static String counter(CameraActivity screen) {
        // The counter text ends with position/total, e.g. 1/3.
        return ((TextView) screen.findViewById(R.id.textViewImageTakenTime)).getText().toString();
    }

    private static void click(CameraActivity screen, int id) {
        screen.findViewById(id).performClick();
    }

    @Test
    public void eventImagesFillTheThumbnailStrip() {
        login();
        Intent intent = new Intent(application, CameraActivity.class)
                .putExtra("cameraScreenType", CameraActivity.CameraScreenType.EVENT_LOG_TYPE).putExtra("logRecordViUID", "VI-0001");
        CameraActivity screen = start(CameraActivity.class, intent);
        LinearLayout strip = screen.findViewById(R.id.linearLayoutThumbnailsStripe);
        // VI-0001 has three images, and the strip grows by one child for each image that arrives.
        waitFor(() -> strip.getChildCount() == 3);
        assertNotNull(bitmap(screen));
        // The first thumbnail and the main view must share the same Bitmap object, not a copy.
        assertSame(((BitmapDrawable) thumbnail(strip, 0).getDrawable()).getBitmap(), bitmap(screen));
        assertTrue(thumbnail(strip, 0).isSelected());
        // Passing the text as the message shows what the counter held if the check fails.
        assertTrue(counter(screen), counter(screen).endsWith("1/3"));
        assertTrue(screen.findViewById(R.id.buttonSaveImage).isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.linearLayoutProgressBar).getVisibility());

        thumbnail(strip, 1).performClick();
        assertTrue(thumbnail(strip, 1).isSelected());
        assertFalse(thumbnail(strip, 0).isSelected());
        // Clicking a thumbnail selects it, clears the old selection and shows its drawable in the
        // main view.
        assertSame(thumbnail(strip, 1).getDrawable(), image(screen).getDrawable());
        assertTrue(counter(screen), counter(screen).endsWith("2/3"));
    }

    @Test
    public void pirSnapshotAfterThePinDialog() {
        login();
        // Moving the clock 6 minutes past the PIN time set in login() makes the snapshot ask for
        // the PIN again.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(6));
        CameraActivity screen = start(CameraActivity.class, camera(1));
        // A PIR camera has no live view, and Save stays off until there is an image.
        assertEquals(View.GONE, screen.findViewById(R.id.imageButtonLive).getVisibility());
        assertFalse(screen.findViewById(R.id.buttonSaveImage).isEnabled());
        click(screen, R.id.imageButtonTakeImage);
        AlertDialog pin = latestAlert();
        ((EditText) pin.findViewById(R.id.editTextEnterPinCode)).setText(PIN);
        pin.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The battery message is shown while the PIR snapshot is taken.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.textViewCunsumingBatteryMessage).getVisibility());
        waitFor(() -> bitmap(screen) != null);
        assertTrue(screen.findViewById(R.id.buttonSaveImage).isEnabled());
        assertTrue(screen.findViewById(R.id.imageButtonTakeImage).isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.linearLayoutProgressBar).getVisibility());
    }

    @Test
    public void ipSnapshotIsSavedToTheGallery() {
        login();
        CameraActivity screen = start(CameraActivity.class, camera(1000));
        // The IP camera's name appears in the header.
        assertEquals("Entrance", ((TextView) screen.findViewById(R.id.textViewEventAndTime)).getText().toString());
        click(screen, R.id.imageButtonTakeImage);
        waitFor(() -> bitmap(screen) != null);
        assertTrue(screen.findViewById(R.id.buttonSaveImage).isEnabled());

        ShadowContentResolver resolver = shadowOf(screen.getContentResolver());
        click(screen, R.id.buttonSaveImage);
        // Exactly one gallery insert, with the values that VideoEventManager.saveImageToGallery
        // sets for the Homeguard folder.
        assertEquals(1, resolver.getInsertStatements().size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
        ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("image/jpeg", values.getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertEquals(Environment.DIRECTORY_PICTURES + "/Homeguard", values.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        assertTrue(values.getAsString(MediaStore.Images.Media.DISPLAY_NAME).endsWith(".jpg"));
        // A successful save ends with the image_saved toast.
        assertEquals(screen.getString(R.string.image_saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedSnapshotsShowTheFailureDialog() {
        login();
        // Zone 0 has no PIR camera, so the stand-in refuses the snapshot.
        CameraActivity screen = start(CameraActivity.class, camera(0));
        click(screen, R.id.imageButtonTakeImage);
        waitFor(() -> latestAlert() != null);
        // The server's error code name is the alert message.
        assertEquals("ASInvalidFunctionParameters", latestAlertMessage());
        assertTrue(screen.findViewById(R.id.imageButtonTakeImage).isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.linearLayoutProgressBar).getVisibility());
        // The first alert is dismissed but stays the latest, which is why the wait below checks
        // isShowing and not null.
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        CameraActivity ip = start(CameraActivity.class, camera(1000));
        // With the server stopped, the IP snapshot fails, leaving no image and Save disabled.
        server.stop();
        click(ip, R.id.imageButtonTakeImage);
        waitFor(() -> latestAlert().isShowing());
        assertNull(bitmap(ip));
        assertFalse(ip.findViewById(R.id.buttonSaveImage).isEnabled());
        assertTrue(ip.findViewById(R.id.imageButtonTakeImage).isEnabled());
    }

    @Test
    public void mjpegLiveViewShowsFramesAndTakeImageFreezesIt() throws InterruptedException {
        login();
        CameraActivity screen = start(CameraActivity.class, camera(1000));
        // Live view disables its own button while it runs.
        click(screen, R.id.imageButtonLive);
        assertFalse(screen.findViewById(R.id.imageButtonLive).isEnabled());
        waitFor(() -> bitmap(screen) != null);
        Bitmap first = bitmap(screen);
        // A second, different frame shows the stream keeps updating.
        waitFor(() -> bitmap(screen) != first);
        assertTrue(screen.findViewById(R.id.buttonSaveImage).isEnabled());

        click(screen, R.id.imageButtonTakeImage);
        // A condition that is already true makes waitFor run one idle pass of the main looper.
        waitFor(() -> true);
        Bitmap frozen = bitmap(screen);
        // 700 ms covers several frames, so the same bitmap afterwards shows the stream stopped.
        Thread.sleep(700); // the stand-in sends a frame every 200 ms
        waitFor(() -> true);
        assertSame(frozen, bitmap(screen));
        assertTrue(screen.findViewById(R.id.buttonSaveImage).isEnabled());
        assertTrue(screen.findViewById(R.id.imageButtonLive).isEnabled());
    }

    @Test
    public void mjpegLiveViewWithWrongCredentialsShowsTheConnectionError() {
        login();
        // Changes the cached camera parameters in RGSystem, so the "pass" value read through
        // VideoEventManager.getCameraPassword is wrong.
        for (KVPair pair : RGSystem.getInstance().getIPCamera(1000).CameraParameters) {
            if (pair.Key.equals("pass")) {
                pair.Value = "wrong";
            }
        }
        CameraActivity screen = start(CameraActivity.class, camera(1000));
        click(screen, R.id.imageButtonLive);
        waitFor(() -> latestAlert() != null);
        // The server's 401 reply is appended to the connection-error title.
        assertEquals(screen.getString(R.string.ConnectionErrorAlertTitle) + ": HTTP status: 401", latestAlertMessage());
        assertTrue(screen.findViewById(R.id.imageButtonLive).isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.linearLayoutProgressBar).getVisibility());
    }

    @Test
    public void type21LiveViewThenTakeImageStopsItAndTakesASnapshot() {
        login();
        CameraActivity screen = start(CameraActivity.class, camera(1001));
        RiscoCamView cam = screen.findViewById(R.id.RiscoCamView);
        click(screen, R.id.imageButtonLive);
        // Live view swaps the image view for RiscoCamView.
        assertEquals(View.VISIBLE, cam.getVisibility());
        assertEquals(View.GONE, image(screen).getVisibility());
        // The progress bar goes away once the view has connected, and the talk button is shown.
        waitFor(() -> screen.findViewById(R.id.linearLayoutProgressBar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, cam.findViewById(R.id.talkButton).getVisibility());

        click(screen, R.id.imageButtonTakeImage);
        // Take Image stops the live view and switches straight back to the image view.
        assertEquals(View.GONE, cam.getVisibility());
        assertEquals(View.VISIBLE, image(screen).getVisibility());
        waitFor(() -> bitmap(screen) != null && screen.findViewById(R.id.imageButtonLive).isEnabled());
        assertTrue(screen.findViewById(R.id.buttonSaveImage).isEnabled());
    }

    @Test
    public void aRecreatedScreenShowsTheSameCamera() {
        login();
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, camera(1000)).setup();
        // recreate() rebuilds the activity, which must show the same camera from its intent or
        // saved state.
        CameraActivity again = controller.recreate().get();
        assertEquals("Entrance", ((TextView) again.findViewById(R.id.textViewEventAndTime)).getText().toString());
        // An IP camera keeps its live button after the rebuild.
        assertEquals(View.VISIBLE, again.findViewById(R.id.imageButtonLive).getVisibility());
    }

    @Test
    public void saveWithNoImageSaysSo() {
        login();
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, camera(1001)).setup();
        CameraActivity screen = controller.get();
        click(screen, R.id.imageButtonLive);
        // Leaving the screen stops the stream and enables Save, with no picture shown.
        controller.pause().resume();
        waitFor(() -> screen.findViewById(R.id.imageButtonLive).isEnabled());
        click(screen, R.id.buttonSaveImage);
        // With no picture, Save shows a toast and inserts nothing into the gallery.
        assertEquals(screen.getString(R.string.no_image_to_save), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(screen.getContentResolver()).getInsertStatements().isEmpty());
    }
}
