/*
 * Checks GeneralFunction's static helpers: the two ready-to-arm tables for group status and for
 * group buttons, the event-log lookups, how a non-zone event name is cut, and the error text for a
 * TAS error code. Only the event lookups call login(), since they read the event log that RGSystem
 * loads from the server; the other tests work on objects built here.
 */
package com.eltanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eltanix.wurequest.client.GroupState;
import com.eltanix.wurequest.client.GroupState.GroupStateCode;
import com.eltanix.wurequest.client.GroupStsOrCtrl;
import com.eltanix.wurequest.client.PartAlarmState.PartAlarmStateCode;
import com.eltanix.wurequest.client.PartArmState.PartArmStateCode;
import com.eltanix.wurequest.client.PartReadyState.PartReadyStateCode;
import com.eltanix.wurequest.client.PartStsOrCtrl;
import com.eltanix.wurequest.client.TASError.TASErrorCode;
import com.eltanix.wurequest.client.TCPLogRecord;
import com.fendavel.iriscomodulelib.module.RGSystem;

import org.junit.Test;

public class GeneralFunctionTest extends ElasTestCase {

    /**
     * A group with only its State code set, which is all the ready-to-arm checks are given here.
     */
    private static GroupStsOrCtrl group(GroupStateCode state) {
        GroupStsOrCtrl group = new GroupStsOrCtrl();
        group.State = new GroupState();
        group.State.code = state;
        return group;
    }

    @Test
    public void groupStatusAndButtonTablesDifferOnlyInAlarmAndNotReadyGroups() {
        // Disarmed and ready: both tables say ready to arm.
        PartStsOrCtrl readyDisarmed = partition(1, PartAlarmStateCode.NoAlarm, PartArmStateCode.Disarm, PartReadyStateCode.AwayReady);
        assertTrue(GeneralFunction.isGroupStatusReadyToArm(readyDisarmed, group(GroupStateCode.Ready)));
        assertTrue(GeneralFunction.isGroupButtonReadyToArm(readyDisarmed, group(GroupStateCode.Ready)));

        // Partially armed with no alarm: both say no.
        PartStsOrCtrl partial = partition(1, PartAlarmStateCode.NoAlarm, PartArmStateCode.PartialArm, PartReadyStateCode.AwayReady);
        assertFalse(GeneralFunction.isGroupStatusReadyToArm(partial, group(GroupStateCode.Arm)));
        assertFalse(GeneralFunction.isGroupButtonReadyToArm(partial, group(GroupStateCode.Arm)));

        // Not ready: the status table still says yes, the button table says no.
        PartStsOrCtrl notReady = partition(1, PartAlarmStateCode.NoAlarm, PartArmStateCode.Disarm, PartReadyStateCode.NotReady);
        assertTrue(GeneralFunction.isGroupStatusReadyToArm(notReady, group(GroupStateCode.NotReady)));
        assertFalse(GeneralFunction.isGroupButtonReadyToArm(notReady, group(GroupStateCode.NotReady)));

        // An alarm on a partially armed partition: status yes, button no.
        PartStsOrCtrl alarmPartial = partition(1, PartAlarmStateCode.AudibleAlarm, PartArmStateCode.PartialArm, PartReadyStateCode.AwayReady);
        assertTrue(GeneralFunction.isGroupStatusReadyToArm(alarmPartial, group(GroupStateCode.Ready)));
        assertFalse(GeneralFunction.isGroupButtonReadyToArm(alarmPartial, group(GroupStateCode.Ready)));
        // An alarm while away-armed: status no.
        PartStsOrCtrl alarmAway = partition(1, PartAlarmStateCode.SilentAlarm, PartArmStateCode.AwayArm, PartReadyStateCode.AwayReady);
        assertFalse(GeneralFunction.isGroupStatusReadyToArm(alarmAway, group(GroupStateCode.Ready)));
    }

    @Test
    public void eventLookupsFindTheFirstMatchingRecord() {
        login();
        TCPLogRecord alarm = GeneralFunction.getLastAlarmEventForPartition(2);
        assertEquals(0, alarm.Priority);
        assertTrue(alarm.PartAssociationCSV.contains("2"));
        assertEquals(107, alarm.LineNumber);
        assertEquals(127, GeneralFunction.getLastAlarmEventForPartition(1).LineNumber);
        // A partition with no alarm record gives null, not an exception.
        assertNull(GeneralFunction.getLastAlarmEventForPartition(7));
        // A record with no partition list is put at the head of the log, and
        // getLastAlarmEventForPartition2 must step past it to reach the same record as before.
        TCPLogRecord noPartitions = new TCPLogRecord();
        RGSystem.getInstance().getEventLog().add(0, noPartitions);
        assertEquals(107, GeneralFunction.getLastAlarmEventForPartition2(2).LineNumber);

        // Looks a record up by its event ID; an ID not in the log gives null.
        assertEquals(67, GeneralFunction.getEventByEventId("VI-0002").LineNumber);
        assertNull(GeneralFunction.getEventByEventId("VI-9999"));
    }

    @Test
    public void nonZoneNameIsTakenAfterTheCommaOrDashOrTheFirstSevenCharacters() {
        TCPLogRecord record = new TCPLogRecord();
        // The name is cut after the first comma, keeping the leading space: " Kitchen".
        record.EventName = "Zone alarm, Kitchen";
        assertEquals(" Kitchen", GeneralFunction.getNonZoneLocalizedName(record));
        // With no comma, the cut comes after the dash.
        record.EventName = "Armed - Partition 1";
        assertEquals(" Partition 1", GeneralFunction.getNonZoneLocalizedName(record));
        // With neither mark, the first seven characters are dropped: "System " is seven, leaving
        // "Restart".
        record.EventName = "System Restart";
        assertEquals("Restart", GeneralFunction.getNonZoneLocalizedName(record));
    }

    @Test
    public void errorMessagesNameTheProblem() {
        // A null code gives the general connection message.
        assertEquals(application.getString(R.string.GeneralServerConnectionErrorMessage),
                GeneralFunction.getErrorMessageForError(application, null));
        assertEquals(application.getString(R.string.ELASLostConnectionErrorMessage),
                GeneralFunction.getErrorMessageForError(application, TASErrorCode.ASCPLostConnection));
        assertEquals(application.getString(R.string.ELASAuthRejectedRequestErrorMessagePassCodeKeyboardWrongPassCodeMessage),
                GeneralFunction.getErrorMessageForError(application, TASErrorCode.ASCPAuthRejectedRequest));
        // A code with no message of its own gives text that names the code.
        assertTrue(GeneralFunction.getErrorMessageForError(application, TASErrorCode.ASDBError).contains("ASDBError"));
    }
}
