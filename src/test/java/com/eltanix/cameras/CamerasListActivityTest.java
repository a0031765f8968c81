/*
 * Robolectric tests of the camera list screen after login() against the seeded data. A shared
 * helper reads the names the rendered rows show. The tests check the row order (IP cameras first,
 * then PIR cameras) and the intent started by tapping a row. They also check how each IP camera's
 * partition-association string decides whether it is listed. The tests change the RGSystem
 * singleton directly and then start a new screen, so the fresh activity reads the changed data.
 */
package com.eltanix.cameras;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltanix.ElasTestCase;
import com.eltanix.R;
import com.fendavel.iriscomodulelib.module.RGSystem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class CamerasListActivityTest extends ElasTestCase {

    private static List<String> rows(CamerasListActivity list) {
        ListView view = list.findViewById(R.id.listViewCameras);
        // populateItems makes the ListView create its adapter's rows as children; without it
        // getChildCount can be zero because no layout pass has run.
        shadowOf(view).populateItems();
        List<String> names = new ArrayList<String>();
        // Each child is a row with a name TextView, so the list comes back in the order the screen
        // shows it.
        for (int i = 0; i < view.getChildCount(); i++) {
            names.add(((TextView) view.getChildAt(i).findViewById(R.id.textViewCameraName)).getText().toString());
        }
        return names;
    }

    @Test
    public void listsIpThenPirCamerasAndOpensTheTappedOne() {
        login();
        CamerasListActivity list = start(CamerasListActivity.class, null);
        assertEquals(List.of("Entrance", "Living Room", "Kitchen"), rows(list));

        // Position 2 is the PIR row (Kitchen); it starts CameraActivity with CAMERA_TYPE and camId
        // 1, while the IP row at position 0 starts it with camId 1000.
        shadowOf((ListView) list.findViewById(R.id.listViewCameras)).performItemClick(2);
        // peekNextStartedActivity leaves the intent queued, so next() can still open the started
        // screen.
        Intent intent = shadowOf(list).peekNextStartedActivity();
        assertEquals(CameraActivity.CameraScreenType.CAMERA_TYPE, intent.getSerializableExtra("cameraScreenType"));
        assertEquals(1, intent.getIntExtra("camId", -1));
        CameraActivity camera = next(list, CameraActivity.class);
        assertEquals("Kitchen", ((TextView) camera.findViewById(R.id.textViewEventAndTime)).getText().toString());

        shadowOf((ListView) list.findViewById(R.id.listViewCameras)).performItemClick(0);
        assertEquals(1000, shadowOf(list).getNextStartedActivity().getIntExtra("camId", -1));
    }

    @Test
    public void partitionAssociationDecidesWhichIpCamerasAreListed() {
        login();
        // Entrance (1000) keeps a list that includes "2" and stays listed, while Living Room
        // (1001) gets an empty string and drops out.
        RGSystem.getInstance().getIPCamera(1000).PartAssociationCSV = "7,2";
        RGSystem.getInstance().getIPCamera(1001).PartAssociationCSV = "";
        assertEquals(List.of("Entrance", "Kitchen"), rows(start(CamerasListActivity.class, null)));

        // With "7" alone, Entrance is hidden too, leaving only the PIR camera Kitchen.
        RGSystem.getInstance().getIPCamera(1000).PartAssociationCSV = "7";
        assertEquals(List.of("Kitchen"), rows(start(CamerasListActivity.class, null)));

        // No camera of either kind: the list gives way to the "no cameras" message.
        RGSystem.getInstance().getZone(1).PirCam = null;
        // The PIR camera of zone 1 and every IP camera are removed, so the fresh screen has no row
        // at all.
        RGSystem.getInstance().getCameras().clear();
        CamerasListActivity empty = start(CamerasListActivity.class, null);
        assertEquals(View.GONE, empty.findViewById(R.id.listViewCameras).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.linearLayoutNoCameras).getVisibility());
    }
}
