/*
 * Tests RGSystem's singleton state: the overall status derived from partition states, the
 * detector-bypass rule, the PIN timeout, load failures, event-log paging and automatic refresh.
 * statusOf builds a TCPState from the given partitions, pushes it with
 * setSystemStateAfterGetCPState and reads back the derived code. Other tests change the server
 * with armPartitionOnServer and observe the change only after RGSystem polls or reads another
 * page.
 */
package com.fendavel.iriscomodulelib.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eltanix.ElasTestCase;
import com.eltanix.R;
import com.eltanix.wurequest.client.ArrayOfPartStsOrCtrl;
import com.eltanix.wurequest.client.CPPartArmResponse;
import com.eltanix.wurequest.client.GetCPEventLogExWithPagingResponse;
import com.eltanix.wurequest.client.PartAlarmState.PartAlarmStateCode;
import com.eltanix.wurequest.client.PartArmState.PartArmStateCode;
import com.eltanix.wurequest.client.PartReadyState.PartReadyStateCode;
import com.eltanix.wurequest.client.PartStsOrCtrl;
import com.eltanix.wurequest.client.SoapDate;
import com.eltanix.wurequest.client.TCPState;
import com.fendavel.iriscomodulelib.module.RGSystem.SystemStatusCode;

import org.junit.Test;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

public class RGSystemTest extends ElasTestCase {

    /**
     * Each call replaces the whole partition list, so the status reflects only the partitions
     * passed.
     */
    private static SystemStatusCode statusOf(PartStsOrCtrl... partitions) {
        TCPState state = new TCPState();
        state.Partitions = new ArrayOfPartStsOrCtrl();
        for (PartStsOrCtrl partition : partitions) {
            state.Partitions.add(partition);
        }
        RGSystem.getInstance().setSystemStateAfterGetCPState(state);
        return RGSystem.getInstance().getSystemStatusCode();
    }

    @Test
    public void statusCodeRanksAlarmOverArmedOverPartialOverNotReady() {
        // No state has been loaded yet, so the status is UNKNOWN.
        assertEquals(SystemStatusCode.UNKNOWN, RGSystem.getInstance().getSystemStatusCode());
        PartStsOrCtrl away = partition(1, PartAlarmStateCode.NoAlarm, PartArmStateCode.AwayArm, PartReadyStateCode.AwayReady);
        PartStsOrCtrl partial = partition(2, PartAlarmStateCode.MemoryAlarm, PartArmStateCode.PartialArm, PartReadyStateCode.AwayReady);
        PartStsOrCtrl notReady = partition(3, PartAlarmStateCode.NoAlarm, PartArmStateCode.Disarm, PartReadyStateCode.NotReady);
        PartStsOrCtrl disarmed = partition(4, PartAlarmStateCode.NoAlarm, PartArmStateCode.Disarm, PartReadyStateCode.AwayReady);
        PartStsOrCtrl silentAlarm = partition(5, PartAlarmStateCode.SilentAlarm, PartArmStateCode.Disarm, PartReadyStateCode.AwayReady);

        // A silent alarm beside an away partition gives ALARM even though that partition is
        // disarmed. Two away partitions give ARMED. Away, partial and not-ready together give
        // PARTIAL_ARMED, so partial outranks both, and its memory alarm is not counted as an
        // alarm. Disarmed plus not-ready gives DISARMED_NOT_READY.
        assertEquals(SystemStatusCode.ALARM, statusOf(away, silentAlarm));
        assertEquals(SystemStatusCode.ARMED, statusOf(away, away));
        assertEquals(SystemStatusCode.PARTIAL_ARMED, statusOf(away, partial, notReady));
        assertEquals(SystemStatusCode.DISARMED_NOT_READY, statusOf(disarmed, notReady));
        assertEquals(SystemStatusCode.DISARMED, statusOf(disarmed));
        // Logging out drops the state, so the status returns to UNKNOWN.
        RGSystem.getInstance().logout();
        assertEquals(SystemStatusCode.UNKNOWN, RGSystem.getInstance().getSystemStatusCode());
    }

    @Test
    public void bypassIsAllowedOnlyWhileEveryListedPartitionIsDisarmed() {
        statusOf(partition(1, PartAlarmStateCode.NoAlarm, PartArmStateCode.Disarm, PartReadyStateCode.AwayReady),
                partition(2, PartAlarmStateCode.NoAlarm, PartArmStateCode.PartialArm, PartReadyStateCode.AwayReady));
        // Partition 1 is disarmed and partition 2 partially armed, so bypass is allowed for "1"
        // alone and refused whenever the comma-separated list includes 2.
        assertTrue(RGSystem.getInstance().shouldAllowDetectorsBypass("1"));
        assertFalse(RGSystem.getInstance().shouldAllowDetectorsBypass("1,2"));
        assertFalse(RGSystem.getInstance().shouldAllowDetectorsBypass("2"));
    }

    @Test
    public void pinCodeIsAskedAgainAfterFiveMinutes() {
        // A PIN is needed before any entry; four minutes after an entry it is not, and at six
        // minutes it is needed again, so the limit lies between four and six minutes.
        assertTrue(RGSystem.getInstance().shouldEnterPinCode());
        RGSystem.getInstance().updatePINCodeEnterTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertFalse(RGSystem.getInstance().shouldEnterPinCode());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertTrue(RGSystem.getInstance().shouldEnterPinCode());
    }

    @Test
    public void loadFailuresAreReportedWithTheirText() {
        RGUser.getInstance().setUserName(USER);
        RGUser.getInstance().setPassword(PASSWORD);
        // A wrong PIN makes the load fail with the PIN message and ask for logout; a stopped
        // server then fails with text containing "refused", no logout request and no system
        // status.
        RGSystem.getInstance().setPinCode("9999");
        final AtomicReference<String> failure = new AtomicReference<String>();
        final AtomicReference<Boolean> shouldLogout = new AtomicReference<Boolean>();
        OnSystemReadyListener listener = new OnSystemReadyListener() {
            @Override
            public void onSystemDataLoad() {
                failure.set("loaded");
            }

            @Override
            public void onSystemDataLoadFailed(String errorText, boolean shouldCallLogout) {
                failure.set(errorText);
                shouldLogout.set(shouldCallLogout);
            }
        };
        RGSystem.getInstance().loadInitialSystemData(listener);
        waitFor(() -> failure.get() != null);
        assertEquals(application.getString(R.string.enter_correct_pincode), failure.get());
        assertTrue(shouldLogout.get());

        server.stop();
        failure.set(null);
        RGSystem.getInstance().loadInitialSystemData(listener);
        waitFor(() -> failure.get() != null);
        assertTrue(failure.get(), failure.get().contains("refused"));
        assertFalse(shouldLogout.get());
        assertNull(RGSystem.getInstance().getSystemStatus());
    }

    @Test
    public void eventLogPagesAppendAndNewestRecordsGoOnTop() {
        login();
        // Login loads a first page of 100 records and the server reports more. The page from
        // offset 100 adds 30 at the end, since the last argument is false, giving 130 with none
        // left, and the oldest record, LineNumber 1, sits last.
        assertEquals(100, RGSystem.getInstance().getEventLog().size());
        assertTrue(RGSystem.getInstance().isHasMoreLogRecordsOnServer());

        GetCPEventLogExWithPagingResponse nextPage = ask(l -> client().GetCPEventLogExWithPaging(PIN, "en", new SoapDate(), 100, 100, l));
        RGSystem.getInstance().addEventLogRecords(nextPage.Records, nextPage.totalCount, false);
        assertEquals(130, RGSystem.getInstance().getEventLog().size());
        assertFalse(RGSystem.getInstance().isHasMoreLogRecordsOnServer());
        assertEquals(1, RGSystem.getInstance().getEventLog().get(129).LineNumber);

        // Arming adds one event; the newest page holds it along with 99 records already present,
        // yet the log grows only to 131, with LineNumber 131 on top and 130 below it.
        armPartitionOnServer(1);
        GetCPEventLogExWithPagingResponse newest = ask(l -> client().GetCPEventLogExWithPaging(PIN, "en", new SoapDate(), 0, 100, l));
        RGSystem.getInstance().addEventLogRecords(newest.Records, newest.totalCount, true);
        assertEquals(131, RGSystem.getInstance().getEventLog().size());
        assertEquals(131, RGSystem.getInstance().getEventLog().get(0).LineNumber);
        assertEquals(130, RGSystem.getInstance().getEventLog().get(1).LineNumber);
    }

    @Test
    public void autoRefreshPollsThePanelOnlyWhileAScreenWantsIt() {
        login();
        // With polling on, idling six seconds after arming partition 1 on the server lets a
        // refresh bring in both the partial-armed status and the one new event.
        RGSystem.getInstance().startAutoStatusRefresh();
        armPartitionOnServer(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitFor(() -> RGSystem.getInstance().getSystemStatusCode() == SystemStatusCode.PARTIAL_ARMED
                && RGSystem.getInstance().getEventLog().size() == 101);

        // After polling stops, arming partition 2 and idling twenty seconds changes nothing
        // locally, and the status stays PARTIAL_ARMED.
        RGSystem.getInstance().stopAutoStatusRefresh();
        armPartitionOnServer(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        sleepAndIdle();
        assertEquals(SystemStatusCode.PARTIAL_ARMED, RGSystem.getInstance().getSystemStatusCode());
    }

    /**
     * Gives background threads half a second of real time, then runs whatever they posted to the
     * main looper.
     */
    private static void sleepAndIdle() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Away-arms one partition on the server by id and fails the test unless the reply code is
     * ASNoError.
     */
    private void armPartitionOnServer(int id) {
        ArrayOfPartStsOrCtrl partitions = new ArrayOfPartStsOrCtrl();
        partitions.add(partition(id, PartAlarmStateCode.NoAlarm, PartArmStateCode.AwayArm, PartReadyStateCode.AwayReady));
        CPPartArmResponse reply = ask(l -> client().CPPartArm(PIN, partitions, l));
        assertEquals("ASNoError", reply.CPPartArmResult.code.toString());
    }
}
