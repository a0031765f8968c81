/*
 * Tests the detectors screen against the test server. The screen lists the zones of all
 * partitions, or of one partition chosen by the PartitionIndex extra. The tests bypass and
 * unbypass a zone through its row checkbox, and check that a failed request leaves the row
 * unchecked. They also cover zones that arrive after the screen opened, and boxes disabled for an
 * armed partition. Each screen sends its own state request behind a progress dialog, so every
 * check first waits until latestAlert() stops showing.
 */
package com.eltanix.detectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.eltanix.ElasTestCase;
import com.eltanix.R;
import com.eltanix.wurequest.client.ArrayOfPartStsOrCtrl;
import com.eltanix.wurequest.client.ArrayOfTCPZone;
import com.eltanix.wurequest.client.PartArmState.PartArmStateCode;
import com.eltanix.wurequest.client.PartStsOrCtrl;
import com.eltanix.wurequest.client.TCPState;
import com.eltanix.wurequest.client.TZStatus.TZStatusCode;
import com.fendavel.iriscomodulelib.module.RGSystem;

import org.junit.Test;

public class DetectorsActivityTest extends ElasTestCase {

    /** Opens the screen as the app does and waits until its own state request has been answered. */
    private DetectorsActivity open(Intent intent) {
        login();
        DetectorsActivity screen = start(DetectorsActivity.class, intent);
        waitFor(() -> !latestAlert().isShowing());
        return screen;
    }

    /** The row the list shows at this position. */
    private static View row(DetectorsActivity screen, int position) {
        ListView list = screen.findViewById(R.id.detectors_list);
        // A null convertView makes the adapter build a new row from its current data each call, so
        // after a click the tests call row() again instead of keeping the old view.
        return list.getAdapter().getView(position, null, list);
    }

    private static String name(DetectorsActivity screen, int position) {
        return ((TextView) row(screen, position).findViewById(R.id.detector_name)).getText().toString();
    }

    private static CheckBox bypass(DetectorsActivity screen, int position) {
        return row(screen, position).findViewById(R.id.detectorCBX);
    }

    private static int count(DetectorsActivity screen) {
        return ((ListView) screen.findViewById(R.id.detectors_list)).getAdapter().getCount();
    }

    @Test
    public void listsTheZonesInUseOfAllOrOnePartition() {
        DetectorsActivity all = open(null);
        String[] names = {"Front Door", "Kitchen", "Hallway", "Garage", "Back Window"};
        assertEquals(names.length, count(all));
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], name(all, i));
        }

        // PartitionIndex 2 narrows the five zones to three, from Hallway to Back Window.
        DetectorsActivity second = start(DetectorsActivity.class, new Intent().putExtra("PartitionIndex", 2));
        waitFor(() -> !latestAlert().isShowing());
        assertEquals(3, count(second));
        assertEquals("Hallway", name(second, 0));
        assertEquals("Back Window", name(second, 2));
    }

    @Test
    public void bypassThenUnbypassAZone() {
        DetectorsActivity screen = open(null);
        CheckBox garage = bypass(screen, 3);
        assertFalse(garage.isChecked());
        garage.performClick();
        waitFor(() -> !latestAlert().isShowing());
        // Zone index 3 on the server is Garage, the row that was clicked; the server state proves
        // the bypass request really went out.
        assertEquals(TZStatusCode.Bypass, serverState().Zones.get(3).Status.code);
        assertTrue(bypass(screen, 3).isChecked());
        assertEquals(screen.getString(R.string.ZoneStatusBypassedText),
                ((TextView) row(screen, 3).findViewById(R.id.detector_zone)).getText().toString());

        bypass(screen, 3).performClick();
        waitFor(() -> !latestAlert().isShowing());
        assertEquals(TZStatusCode.Off, serverState().Zones.get(3).Status.code);
        assertFalse(bypass(screen, 3).isChecked());
    }

    @Test
    public void aFailedBypassLeavesTheRowAsItWas() {
        DetectorsActivity screen = open(null);
        ListView list = screen.findViewById(R.id.detectors_list);
        // With the server stopped, the bypass request cannot succeed.
        server.stop();
        // This clicks the displayed child, not a row built by row(), so the later check reads the
        // same on-screen view.
        list.getChildAt(3).findViewById(R.id.detectorCBX).performClick();
        AlertDialog progress = latestAlert();
        // The progress dialog is replaced by another alert when the request fails; comparing by
        // identity detects that change.
        waitFor(() -> latestAlert() != progress);
        assertFalse(((CheckBox) list.getChildAt(3).findViewById(R.id.detectorCBX)).isChecked());
    }

    @Test
    public void aScreenOpenedWithNoZonesListsThemWhenTheyArrive() {
        login();
        TCPState state = serverState();
        state.Zones = new ArrayOfTCPZone();
        // The cached state holds no zones when the screen starts; its own state request then
        // brings in all five from the server.
        RGSystem.getInstance().setSystemStateAfterGetCPState(state);
        DetectorsActivity screen = start(DetectorsActivity.class, null);
        waitFor(() -> !latestAlert().isShowing());
        assertEquals(5, count(screen));
    }

    @Test
    public void zonesOfAnArmedPartitionCannotBeBypassed() {
        PartStsOrCtrl second = serverState().Partitions.get(1);
        second.ArmedState.code = PartArmStateCode.AwayArm;
        ArrayOfPartStsOrCtrl partitions = new ArrayOfPartStsOrCtrl();
        partitions.add(second);
        // Arming the second partition on the server before open() makes the screen's state request
        // see it away-armed.
        ask(listener -> client().CPPartArm(PIN, partitions, listener));

        DetectorsActivity screen = open(null);
        assertTrue(bypass(screen, 0).isEnabled());
        assertTrue(bypass(screen, 1).isEnabled());
        // Rows 2 to 4 (Hallway through Back Window) belong to the armed partition, so their boxes
        // are disabled; rows 0 and 1 stay enabled.
        assertFalse(bypass(screen, 2).isEnabled());
        assertFalse(bypass(screen, 3).isEnabled());
        assertFalse(bypass(screen, 4).isEnabled());
    }
}
