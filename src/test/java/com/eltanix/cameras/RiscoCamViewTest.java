/*
 * Checks that RiscoCamView plays a local file as a session. Initialized with a file path, its
 * listener hears start at once, the play seek bar shows and the talk button hides. stopAllActions
 * then ends the session, and the end callback is awaited with waitFor. The private static counter
 * cameraInitializCounter is read by reflection before and after, to prove a file session leaves it
 * where it was.
 */
package com.eltanix.cameras;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.eltanix.ElasTestCase;
import com.eltanix.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RiscoCamViewTest extends ElasTestCase {

    @Test
    public void localFilePlayRunsASessionWithTheSeekBarUntilStopped() throws Exception {
        // The field is static, so getInt(null) reads it without an instance.
        Field liveViews = RiscoCamView.class.getDeclaredField("cameraInitializCounter");
        liveViews.setAccessible(true);
        int liveViewsBefore = liveViews.getInt(null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RiscoCamView view = new RiscoCamView(activity);
        activity.setContentView(view);
        // The end callback is awaited by polling, so the list may be written and read on different
        // threads; a copy-on-write list keeps that consistent.
        List<String> heard = new CopyOnWriteArrayList<String>();
        // Only the path of this empty temp file is handed to the view; the .dav suffix is the part
        // the view sees.
        File file = File.createTempFile("recording", ".dav");
        file.deleteOnExit();

        view.initialize(activity, new RiscoCamView.RiscoCamViewListener() {
            @Override
            public void onStartStreamingSession() {
                heard.add("start");
            }

            @Override
            public void onStreamingError(String errorMessage) {
                heard.add("error " + errorMessage);
            }

            @Override
            public void onEndStreamingSession() {
                heard.add("end");
            }
        }, file.getPath());
        // Start is heard before initialize returns, so no wait is needed here.
        assertEquals(List.of("start"), heard);
        assertEquals(View.VISIBLE, view.findViewById(R.id.playSeekBar).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.talkButton).getVisibility());

        view.stopAllActions();
        // Size 2 means exactly one callback (end) followed start, with no error message in
        // between.
        waitFor(() -> heard.size() == 2);
        assertEquals(List.of("start", "end"), heard);
        assertEquals(liveViewsBefore, liveViews.getInt(null));
    }
}
