/*
 * Tests the home screen's status title and its arm, partial-arm and disarm buttons against a
 * server with two partitions. A test either presses a button, or pushes a changed state into
 * RGSystem through setSystemStateAfterGetCPState. It then waits for the title to follow and checks
 * the server's partitions and which buttons are enabled. It also covers the PIN dialog after six
 * minutes pass, opening the detectors and partition screens, the status shown on resume, and the
 * panel's ArmNotAllowed flag.
 */
package com.eltanix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltanix.ElasTestCase;
import com.eltanix.R;
import com.eltanix.detectors.DetectorsActivity;
import com.eltanix.partitions.PartitionActivity;
import com.eltanix.wurequest.client.PartArmState;
import com.eltanix.wurequest.client.PartArmState.PartArmStateCode;
import com.eltanix.wurequest.client.PartReadyState.PartReadyStateCode;
import com.eltanix.wurequest.client.PartStsOrCtrl;
import com.eltanix.wurequest.client.TCPState;
import com.fendavel.iriscomodulelib.module.RGSystem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

public class HomeActivityTest extends ElasTestCase {

    private static String title(HomeActivity home) {
        return ((TextView) home.findViewById(R.id.partition_item_title)).getText().toString();
    }

    private void waitForTitle(HomeActivity home, int stringId) {
        // Title updates come after a server reply or a state push, so the title is polled instead
        // of read once.
        waitFor(() -> home.getString(stringId).equals(title(home)));
    }

    @Test
    public void armTurnsEveryPartitionArmed() {
        login();
        HomeActivity home = start(HomeActivity.class, null);
        assertEquals(home.getString(R.string.SystemPanelDisarmedStatusText), ((TextView) home.findViewById(R.id.partition_item_title)).getText().toString());
        home.findViewById(R.id.home_arm_btn).performClick();
        waitFor(() -> home.getString(R.string.SystemPanelArmedStatusText).equals(((TextView) home.findViewById(R.id.partition_item_title)).getText().toString()));
        // The second partition is checked on the server to show the arm request reached it.
        assertEquals(PartArmState.PartArmStateCode.AwayArm, serverState().Partitions.get(1).ArmedState.code);
    }

    @Test
    public void statusFollowsThePartitionsAndEnablesTheButtonsThatApply() {
        login();
        HomeActivity home = start(HomeActivity.class, null);
        TCPState state = serverState();
        // One away-armed partition gives the partial-armed title; disarm is then enabled and arm
        // is not.
        state.Partitions.get(0).ArmedState.code = PartArmStateCode.AwayArm;
        RGSystem.getInstance().setSystemStateAfterGetCPState(state);
        waitForTitle(home, R.string.SystemPanelPartialArmButtonTextSystemPanelPartialArmedStatusText);
        assertTrue(home.findViewById(R.id.home_disarm_btn).isEnabled());
        assertFalse(home.findViewById(R.id.home_arm_btn).isEnabled());

        state = serverState();
        // A not-ready second partition gives the not-ready title and disables all three buttons.
        state.Partitions.get(1).ReadyState.code = PartReadyStateCode.NotReady;
        RGSystem.getInstance().setSystemStateAfterGetCPState(state);
        waitForTitle(home, R.string.SystemPanelNotReadyStatusText);
        assertFalse(home.findViewById(R.id.home_arm_btn).isEnabled());
        assertFalse(home.findViewById(R.id.home_partial_arm_btn).isEnabled());
        assertFalse(home.findViewById(R.id.home_disarm_btn).isEnabled());
    }

    @Test
    public void partialArmThenDisarmAfterThePinHasExpired() {
        login();
        // Moving the clock six minutes past login makes the PIN count as expired for the disarm
        // below.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(6));
        HomeActivity home = start(HomeActivity.class, null);
        home.findViewById(R.id.home_partial_arm_btn).performClick();
        waitForTitle(home, R.string.SystemPanelPartialArmButtonTextSystemPanelPartialArmedStatusText);
        for (PartStsOrCtrl partition : serverState().Partitions) {
            assertEquals(PartArmStateCode.PartialArm, partition.ArmedState.code);
        }

        home.findViewById(R.id.home_disarm_btn).performClick();
        AlertDialog pinDialog = latestAlert();
        assertTrue(pinDialog.isShowing());
        // Until the PIN is confirmed, the server still holds the partial arm.
        assertEquals(PartArmStateCode.PartialArm, serverState().Partitions.get(0).ArmedState.code);
        ((EditText) pinDialog.findViewById(R.id.editTextEnterPinCode)).setText(PIN);
        pinDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button closes the dialog at once; the disarm itself is awaited through the
        // title.
        assertFalse(pinDialog.isShowing());
        waitForTitle(home, R.string.SystemPanelDisarmedStatusText);
        for (PartStsOrCtrl partition : serverState().Partitions) {
            assertEquals(PartArmStateCode.Disarm, partition.ArmedState.code);
        }
    }

    @Test
    public void detectorsButtonAndPartitionRowsOpenTheirScreens() {
        login();
        // Keeping the controller lets the test pause and resume home while the partition screen
        // acts.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        home.findViewById(R.id.home_detectors_btn).performClick();
        Intent detectors = shadowOf(home).getNextStartedActivity();
        assertEquals(DetectorsActivity.class.getName(), detectors.getComponent().getClassName());
        // Without PartitionIndex, the detectors screen lists the zones of every partition.
        assertFalse(detectors.hasExtra("PartitionIndex"));

        LinearLayout rows = home.findViewById(R.id.linearLayoutPartitionsParent);
        assertEquals(2, rows.getChildCount());
        assertEquals("Partition 2", ((TextView) rows.getChildAt(1).findViewById(R.id.textViewTilte)).getText().toString());
        rows.getChildAt(1).performClick();
        PartitionActivity partition = next(home, PartitionActivity.class);
        // The second row passes partitionNum 2, so partitions are numbered from 1.
        assertEquals(2, partition.getIntent().getIntExtra("partitionNum", -1));
        assertEquals("Partition 2", ((TextView) partition.findViewById(R.id.partition_name)).getText().toString());

        // Home is paused while only partition 2 is armed from its own screen, which makes the
        // system PARTIAL_ARMED.
        controller.pause();
        partition.findViewById(R.id.home_arm_btn).performClick();
        waitFor(() -> RGSystem.getInstance().getSystemStatusCode() == RGSystem.SystemStatusCode.PARTIAL_ARMED);
        controller.resume();
        // This is read right after resume, without waiting, so home shows the new status as soon
        // as it resumes.
        assertEquals(home.getString(R.string.SystemPanelPartialArmButtonTextSystemPanelPartialArmedStatusText), title(home));
        assertTrue(home.findViewById(R.id.home_disarm_btn).isEnabled());
    }

    @Test
    public void armingIsRefusedWhenThePanelForbidsRemoteArming() {
        login();
        HomeActivity home = start(HomeActivity.class, null);
        // The flag is set on the cached status only; both arming buttons then show the refusal
        // alert, which is dismissed each time.
        RGSystem.getInstance().getSystemStatus().ECReply.ArmNotAllowed = true;
        for (int button : new int[] {R.id.home_arm_btn, R.id.home_partial_arm_btn}) {
            home.findViewById(button).performClick();
            assertEquals(home.getString(R.string.ThePanelDoesNotAllowRemoteArming), latestAlertMessage());
            latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // Neither refused press reached the server, and the title stays disarmed.
        for (PartStsOrCtrl partition : serverState().Partitions) {
            assertEquals(PartArmStateCode.Disarm, partition.ArmedState.code);
        }
        assertEquals(home.getString(R.string.SystemPanelDisarmedStatusText), title(home));
    }
}
