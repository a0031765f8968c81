/*
 * Drives the automation list against the server's seeded devices: row 0 is the toggle device
 * Garden Lights and row 1 a gate with only an on button. Each test waits for the screen's progress
 * dialog to close and then checks the result on the server itself, through the device's last
 * command or the event log, or the UI's fallback after a failure.
 */
package com.eltanix.automation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.eltanix.ElasTestCase;
import com.eltanix.R;
import com.eltanix.wurequest.client.GetCPEventLogExWithPagingResponse;
import com.eltanix.wurequest.client.SoapDate;
import com.eltanix.wurequest.client.TBool.TBoolCode;

import org.junit.Test;

public class AutomationActivityTest extends ElasTestCase {

    private AutomationActivity open() {
        login();
        return start(AutomationActivity.class, null);
    }

    /** The row the list shows for this device. */
    private static View row(AutomationActivity screen, int position) {
        ListView list = screen.findViewById(R.id.automation_list);
        // Asks the adapter for a new row view, so a row read after a change shows the adapter's
        // current data.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void toggleSwitchesTheDeviceOn() {
        AutomationActivity screen = open();
        View lights = row(screen, 0);
        assertEquals("Garden Lights", ((TextView) lights.findViewById(R.id.automation_name)).getText().toString());
        assertEquals(View.GONE, lights.findViewById(R.id.automation_on_btn).getVisibility());
        ToggleButton toggle = lights.findViewById(R.id.toggleButtonAutomation);
        assertFalse(toggle.isChecked());
        toggle.performClick();
        // The dialog closes once the reply has been handled.
        waitFor(() -> !screen.dialog.isShowing());
        assertEquals(TBoolCode.True, serverState().HADevices.get(0).LastCmd.code);
        // Fetches the row again to see the new checked state.
        assertTrue(((ToggleButton) row(screen, 0).findViewById(R.id.toggleButtonAutomation)).isChecked());
    }

    @Test
    public void onButtonPulsesTheGate() {
        AutomationActivity screen = open();
        View gate = row(screen, 1);
        // The gate row shows no toggle, only the on button.
        assertEquals(View.GONE, gate.findViewById(R.id.toggleButtonAutomation).getVisibility());
        gate.findViewById(R.id.automation_on_btn).performClick();
        assertTrue(screen.dialog.isShowing());
        waitFor(() -> !screen.dialog.isShowing());
        SoapDate since = new SoapDate();
        since.setTime(0);
        GetCPEventLogExWithPagingResponse log = ask(listener -> client().GetCPEventLogExWithPaging(PIN, "en", since, 0, 1, listener));
        // The gate's pulse must be the first record the log request returns.
        assertEquals("Output pulse, Gate", log.Records.get(0).EventName);
    }

    @Test
    public void failedRequestTurnsTheToggleBack() {
        AutomationActivity screen = open();
        ToggleButton toggle = row(screen, 0).findViewById(R.id.toggleButtonAutomation);
        // Stopping the server makes the request fail.
        server.stop();
        toggle.performClick();
        // The toggle flips at once, before any reply.
        assertTrue(toggle.isChecked());
        waitFor(() -> !screen.dialog.isShowing());
        // After the failure the toggle is turned back and a connection-error alert is shown.
        assertFalse(toggle.isChecked());
        assertEquals(screen.getString(R.string.ConnectionErrorAlertTitle), shadowOf(latestAlert()).getTitle().toString());
    }
}
