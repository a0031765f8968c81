/*
 * Exercises the partition screen against the server state. Each test logs in and opens the screen
 * for one partition number passed as the 'partitionNum' extra. It then clicks arm, disarm or group
 * controls and waits for the screen's status title to change before reading the server's copy of
 * the partitions. serverPartition indexes the server's list from zero, so partition 1 is index 0.
 * Some tests instead push a changed TCPState into RGSystem with setSystemStateAfterGetCPState to
 * see how the screen reacts to a state it did not request.
 */
package com.eltanix.partitions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltanix.ElasTestCase;
import com.eltanix.IPinCodeAuthorization;
import com.eltanix.PinCodeAlertDialog;
import com.eltanix.R;
import com.eltanix.wurequest.client.GroupState.GroupStateCode;
import com.eltanix.wurequest.client.PartAlarmState.PartAlarmStateCode;
import com.eltanix.wurequest.client.PartArmState.PartArmStateCode;
import com.eltanix.wurequest.client.PartStsOrCtrl;
import com.eltanix.wurequest.client.TCPState;
import com.fendavel.iriscomodulelib.module.RGSystem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

public class PartitionActivityTest extends ElasTestCase {

    /**
     * Partition numbers in the extra start at one, unlike the zero-based index used by
     * serverPartition.
     */
    private PartitionActivity open(int partitionId) {
        login();
        return start(PartitionActivity.class, new Intent().putExtra("partitionNum", partitionId));
    }

    private static String text(PartitionActivity screen, int viewId) {
        return ((TextView) screen.findViewById(viewId)).getText().toString();
    }

    /**
     * Status updates arrive asynchronously, so tests wait for the title string instead of
     * asserting straight after a click.
     */
    private static void waitForTitle(PartitionActivity screen, int stringId) {
        waitFor(() -> screen.getString(stringId).equals(text(screen, R.id.partition_item_title)));
    }

    private PartStsOrCtrl serverPartition(int index) {
        return serverState().Partitions.get(index);
    }

    @Test
    public void showsItsPartitionAndArmsOnlyIt() {
        // Partition 2 starts disarmed; after arming, only server index 1 is away-armed, while
        // index 0, which is partition 1, stays disarmed.
        PartitionActivity screen = open(2);
        assertEquals("Partition 2", text(screen, R.id.partition_name));
        assertEquals(screen.getString(R.string.SystemPanelDisarmedStatusText), text(screen, R.id.partition_item_title));
        screen.findViewById(R.id.home_arm_btn).performClick();
        waitForTitle(screen, R.string.SystemPanelArmedStatusText);
        assertEquals(PartArmStateCode.AwayArm, serverPartition(1).ArmedState.code);
        assertEquals(PartArmStateCode.Disarm, serverPartition(0).ArmedState.code);
        // Once the partition is armed, disarm is enabled and arm is not.
        assertTrue(screen.findViewById(R.id.home_disarm_btn).isEnabled());
        assertFalse(screen.findViewById(R.id.home_arm_btn).isEnabled());
    }

    @Test
    public void partialArmThenDisarmThroughThePinDialog() {
        login();
        // Moving the clock six minutes past login puts the next disarm behind the PIN dialog;
        // RGSystemTest shows PIN entry lapsing between four and six minutes.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(6));
        PartitionActivity screen = start(PartitionActivity.class, new Intent().putExtra("partitionNum", 1));
        screen.findViewById(R.id.home_partial_arm_btn).performClick();
        waitForTitle(screen, R.string.SystemPanelPartialArmButtonTextSystemPanelPartialArmedStatusText);
        assertEquals(PartArmStateCode.PartialArm, serverPartition(0).ArmedState.code);

        screen.findViewById(R.id.home_disarm_btn).performClick();
        // The disarm click opens the PIN dialog instead of disarming.
        AlertDialog pinDialog = latestAlert();
        EditText pin = pinDialog.findViewById(R.id.editTextEnterPinCode);
        pin.setText("9999");
        // A wrong PIN keeps the dialog open and shows the wrong-PIN text, and the server's
        // partition is still partially armed.
        pinDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(pinDialog.isShowing());
        assertEquals(View.VISIBLE, pinDialog.findViewById(R.id.textViewWrongPinCode).getVisibility());
        assertEquals(PartArmStateCode.PartialArm, serverPartition(0).ArmedState.code);

        // The correct PIN closes the dialog at once, and the disarm then reaches the server.
        pin.setText(PIN);
        pinDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(pinDialog.isShowing());
        waitForTitle(screen, R.string.SystemPanelDisarmedStatusText);
        assertEquals(PartArmStateCode.Disarm, serverPartition(0).ArmedState.code);
    }

    @Test
    public void groupButtonArmsThatGroup() {
        PartitionActivity screen = open(1);
        // Partition 1 has two group rows; clicking the second row's button arms only group index
        // 1, so group 0 stays ready and the partition reads as partially armed.
        LinearLayout buttons = screen.findViewById(R.id.linearLayoutGroupButtons);
        assertEquals(2, buttons.getChildCount());
        buttons.getChildAt(1).findViewById(R.id.groupButton).performClick();
        waitForTitle(screen, R.string.SystemPanelPartialArmButtonTextSystemPanelPartialArmedStatusText);
        PartStsOrCtrl partition = serverPartition(0);
        assertEquals(PartArmStateCode.PartialArm, partition.ArmedState.code);
        assertEquals(GroupStateCode.Ready, partition.Groups.get(0).State.code);
        assertEquals(GroupStateCode.Arm, partition.Groups.get(1).State.code);
    }

    @Test
    public void aGroupWithNoRowIsLeftOutOfTheUpdate() {
        PartitionActivity screen = open(2);
        TCPState state = serverState();
        // Puts a copy of partition 1's first group ahead of partition 2's own groups, so the
        // pushed state holds a group the screen has no row for, and the row count must stay at
        // two.
        state.Partitions.get(1).Groups.add(0, state.Partitions.get(0).Groups.get(0));
        RGSystem.getInstance().setSystemStateAfterGetCPState(state);
        waitFor(() -> true);
        assertEquals(2, ((LinearLayout) screen.findViewById(R.id.linearLayoutGroupButtons)).getChildCount());
    }

    @Test
    public void anUnknownPartitionClosesTheScreen() {
        login();
        // Partition 7 is not in the state, so the screen finishes during create; buildActivity
        // with create() runs only onCreate, where start would go further.
        PartitionActivity screen = Robolectric.buildActivity(PartitionActivity.class, new Intent().putExtra("partitionNum", 7)).create().get();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cancellingThePinDialogEndsTheAuthorization() {
        PartitionActivity screen = open(1);
        AtomicBoolean canceled = new AtomicBoolean();
        // The dialog is built directly rather than from a button, so that cancelling it can be
        // checked on its own: cancel must reach onPinCodeAuthorizationCanceled, which may happen
        // later, hence the wait.
        new PinCodeAlertDialog(screen, new IPinCodeAuthorization() {
            @Override
            public void onPinCodeAuthorizationSuccess() {
            }

            @Override
            public void onPinCodeAuthorizationCanceled() {
                canceled.set(true);
            }
        }).create().cancel();
        waitFor(canceled::get);
    }

    @Test
    public void alarmShowsWhereTheLastAlarmOfThePartitionWas() {
        PartitionActivity screen = open(1);
        TCPState state = serverState();
        // Only the alarm state is pushed; the title switches to the alarm text, and the location
        // and hour come from the event log, not from the state.
        state.Partitions.get(0).AlarmState.code = PartAlarmStateCode.AudibleAlarm;
        RGSystem.getInstance().setSystemStateAfterGetCPState(state);
        waitForTitle(screen, R.string.SystemPanelAlarmStatusTextInsteadOfIntruderAlarm);
        // The newest alarm of partition 1 in the seeded log is "Zone alarm, Front Door" (SourceID 1, zone 0).
        assertEquals("Front Door,", text(screen, R.id.home_alarm_location));
        // During an alarm, disarm stays enabled and arm is disabled, as when armed.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.home_alarm_hour).getVisibility());
        assertTrue(screen.findViewById(R.id.home_disarm_btn).isEnabled());
        assertFalse(screen.findViewById(R.id.home_arm_btn).isEnabled());
    }
}
