/*
 * Static helpers for the UI of a partitioned alarm system: they turn a server error code into a
 * localized message, pull a display name out of an event-log record's name, search the event log
 * held by the RGSystem singleton, and decide from a partition's alarm, ready and armed states plus
 * a group's state whether arming is offered. The methods share no state of their own; the
 * event-log searches read whatever list RGSystem.getInstance().getEventLog() returns at the moment
 * of the call.
 */
package com.eltanix;

import android.content.Context;

import com.eltanix.wurequest.client.GroupState.GroupStateCode;
import com.eltanix.wurequest.client.GroupStsOrCtrl;
import com.eltanix.wurequest.client.PartAlarmState.PartAlarmStateCode;
import com.eltanix.wurequest.client.PartArmState.PartArmStateCode;
import com.eltanix.wurequest.client.PartReadyState.PartReadyStateCode;
import com.eltanix.wurequest.client.PartStsOrCtrl;
import com.eltanix.wurequest.client.TASError.TASErrorCode;
import com.eltanix.wurequest.client.TCPLogRecord;
import com.fendavel.iriscomodulelib.module.RGSystem;

import java.util.ArrayList;

public class GeneralFunction {

	/**
	 * Maps an error to a string resource through the supplied Context, so the text follows the
	 * device locale.
	 */
	public static String getErrorMessageForError(Context context, TASErrorCode error)
	{
		String errorMessage;
		
		// A null error is reported as a general server connection failure rather than a specific
		// panel error.
		if (error == null)
		{
			errorMessage = context.getString(R.string.GeneralServerConnectionErrorMessage);
		}
		else
		{
		
		switch (error) {
		
		case ASCPLostConnection:
			
			errorMessage = context.getString(R.string.ELASLostConnectionErrorMessage);
			break;
			
		case ASCPRejectedRequest:
			
			errorMessage = context.getString(R.string.ELASRejectedRequestErrorMessage);
			break;
			
		case ASCPAuthRejectedRequest:
			
			errorMessage = context.getString(R.string.ELASAuthRejectedRequestErrorMessagePassCodeKeyboardWrongPassCodeMessage);
			break;
			
		// Every other code falls back to a format string with the code's toString text inserted,
		// so new enum values still yield a message.
		default:
			
			errorMessage = String.format(context.getString(R.string.ELASGeneralErrorMessageFormat), error.toString());
			
			break;
			
		}
		}
		
		return errorMessage;
	}
	
	/**
	 * Returns the part of EventName after a separator. A comma split is tried first, then a dash
	 * split, and each counts only when it gives exactly two pieces.
	 */
	public static String getNonZoneLocalizedName(TCPLogRecord logRecord)
	{
		String retValNonZoneLocalizedName;
		
		// Example: "Zone,Kitchen" gives "Kitchen". "A,B,C" gives three pieces, so the dash split
		// is tried next. "A," gives one piece, because String.split drops trailing empty strings.
		String[] eventNameComponentStringsArray = logRecord.EventName.split(",");
		
		if (eventNameComponentStringsArray != null && eventNameComponentStringsArray.length == 2)
		{
			retValNonZoneLocalizedName = eventNameComponentStringsArray[1];
		}
		else
		{
			eventNameComponentStringsArray = logRecord.EventName.split("-");
			
			if (eventNameComponentStringsArray != null && eventNameComponentStringsArray.length == 2)
			{
				retValNonZoneLocalizedName = eventNameComponentStringsArray[1];
			}
			else
			{
				// When neither separator yields two pieces, the name is taken as everything after
				// its first seven characters.
				retValNonZoneLocalizedName = logRecord.EventName.substring(7);
			}
		}
		
		return retValNonZoneLocalizedName;

		
	}
	
	/**
	 * Returns the first record, in the order the log list holds them, that has Priority 0 and
	 * lists partitionId in its comma-separated partition associations. It returns null when there
	 * is no such record.
	 */
	public static TCPLogRecord getLastAlarmEventForPartition(int partitionId)
	{
		TCPLogRecord retValLogRecord = null;
		
		boolean isFound;
		
		ArrayList<TCPLogRecord> tCPLogRecordArray = RGSystem.getInstance().getEventLog();
		
		for (TCPLogRecord logRecord : tCPLogRecordArray) 
		{
			isFound = false;
			if (logRecord.Priority == 0)
			{
				if (logRecord.PartAssociationCSV != null)
				{
					//11,12
					String[] partitionsIdStrArray = logRecord.PartAssociationCSV.split(",");
					
					for (String partitionsIdStr : partitionsIdStrArray) 
					{
						// Each CSV entry is parsed as an integer. Example: "11,12" with
						// partitionId 12 matches on the second entry.
						int partitionIdFromLog = Integer.valueOf(partitionsIdStr);
						
						if (partitionIdFromLog == partitionId)
						{
							isFound = true;
							break;
						}
					}
					
					if (isFound)
					{
						retValLogRecord = logRecord;
						// Stopping at the first match makes the list order decide which record
						// counts as the latest.
						break;
					}
				}
			}
			
		}
		
		return retValLogRecord;
	}
	
	/**
	 * Applies the same filter as getLastAlarmEventForPartition, with both conditions joined in one
	 * test, so for the same log both methods return the same record.
	 */
	public static TCPLogRecord getLastAlarmEventForPartition2(int partitionId)
	{
		TCPLogRecord retValLogRecord = null;
		
		boolean isFound;
		
		ArrayList<TCPLogRecord> tCPLogRecordArray = RGSystem.getInstance().getEventLog();
		
		for (TCPLogRecord logRecord : tCPLogRecordArray) 
		{
			isFound = false;
			// As in the method above, records with no partition list are skipped.
			if (logRecord.Priority == 0 && logRecord.PartAssociationCSV != null)
			{
				//11,12
					String[] partitionsIdStrArray = logRecord.PartAssociationCSV.split(",");
					
					for (String partitionsIdStr : partitionsIdStrArray) 
					{
						int partitionIdFromLog = Integer.valueOf(partitionsIdStr);
						
						if (partitionIdFromLog == partitionId)
						{
							isFound = true;
							break;
						}
					}
					
					if (isFound)
					{
						retValLogRecord = logRecord;
						break;
					}
				}
			
			
		}
		
		return retValLogRecord;
	}
	
	/**
	 * Linear search of the event log by ViUID that returns the first equal record. A null eventId
	 * never matches, because equals(null) is false.
	 */
	public static TCPLogRecord getEventByEventId(String eventId)
	{
		TCPLogRecord retValLogRecord = null;
		
		ArrayList<TCPLogRecord> logRecordArray = RGSystem.getInstance().getEventLog();
		
		for (TCPLogRecord logRecord : logRecordArray) 
		{
			if (logRecord.ViUID != null && logRecord.ViUID.equals(eventId))
			{
				retValLogRecord = logRecord;
				break;
			}
		}
		
		return retValLogRecord;
	}
	
	/**
	 * Decides the status readiness shown for a group. Combinations not named below leave the
	 * result false.
	 */
	public static boolean isGroupStatusReadyToArm(PartStsOrCtrl partition, GroupStsOrCtrl group)
	{
		boolean isGroupStatusReady = false;
		
		// During an alarm only the armed state decides
		if ((partition.AlarmState.code == PartAlarmStateCode.AudibleAlarm) || 
				
				(partition.AlarmState.code == PartAlarmStateCode.SilentAlarm))
		{
			// In an audible or silent alarm, only the armed state counts: AwayArm gives false,
			// PartialArm gives true, and Disarm stays false.
			if ((partition.ArmedState.code == PartArmStateCode.AwayArm))
			{
				isGroupStatusReady = false;
			}
			else if ((partition.ArmedState.code == PartArmStateCode.PartialArm))
			{
				isGroupStatusReady = true;
			}
			
			
		}
		
		else
		{
		
		// Each of the following checks tests a distinct (ready, armed, group) triple, so at most
		// one can match and their order does not matter. The true cases are (AwayReady, Disarm,
		// Ready), (NotReady, Disarm, NotReady), (AwayReady, PartialArm, Ready), (NotReady, Disarm,
		// Ready) and (NotReady, PartialArm, Ready).
		if ((partition.ReadyState.code == PartReadyStateCode.AwayReady) && (partition.ArmedState.code == PartArmStateCode.Disarm) && (group.State.code == GroupStateCode.Ready))
		{
			isGroupStatusReady = true;
		}
		
		if ((partition.ReadyState.code == PartReadyStateCode.AwayReady) && (partition.ArmedState.code == PartArmStateCode.PartialArm) && (group.State.code == GroupStateCode.Arm))
		{
			isGroupStatusReady = false;
		}
		
		if ((partition.ReadyState.code == PartReadyStateCode.AwayReady) && (partition.ArmedState.code == PartArmStateCode.AwayArm) && (group.State.code == GroupStateCode.Ready))
		{
			isGroupStatusReady = false;
		}
		
		if ((partition.ReadyState.code == PartReadyStateCode.NotReady) && (partition.ArmedState.code == PartArmStateCode.Disarm) && (group.State.code == GroupStateCode.NotReady))
		{
			isGroupStatusReady = true;
		}
		
		if ((partition.ReadyState.code == PartReadyStateCode.AwayReady) && (partition.ArmedState.code == PartArmStateCode.PartialArm) && (group.State.code == GroupStateCode.Ready))
		{
			isGroupStatusReady = true;
		}
		
		if ((partition.ReadyState.code == PartReadyStateCode.NotReady) && (partition.ArmedState.code == PartArmStateCode.Disarm) && (group.State.code == GroupStateCode.Ready))
		{
			isGroupStatusReady = true;
		}
		
		if ((partition.ReadyState.code == PartReadyStateCode.NotReady) && (partition.ArmedState.code == PartArmStateCode.PartialArm) && (group.State.code == GroupStateCode.Arm))
		{
			isGroupStatusReady = false;
		}
		
		if ((partition.ReadyState.code == PartReadyStateCode.NotReady) && (partition.ArmedState.code == PartArmStateCode.PartialArm) && (group.State.code == GroupStateCode.Ready))
		{
			isGroupStatusReady = true;
		}
		}
		
		return isGroupStatusReady;
	}
	
	
/**
 * Button variant of the check above. Any alarm gives false, and apart from that it is true only
 * when the group is Ready and the partition is Disarm or PartialArm with AwayReady or NotReady.
 */
public static boolean isGroupButtonReadyToArm(PartStsOrCtrl partition, GroupStsOrCtrl group)
{
	boolean isGroupStatusReady = false;
	
	if ((partition.AlarmState.code == PartAlarmStateCode.AudibleAlarm) || 
			
			(partition.AlarmState.code == PartAlarmStateCode.SilentAlarm))
		{
		isGroupStatusReady = false;	
		}
			
			
		else
		{
		
		if ((partition.ReadyState.code == PartReadyStateCode.AwayReady) && (partition.ArmedState.code == PartArmStateCode.Disarm) && (group.State.code == GroupStateCode.Ready))
		{
			isGroupStatusReady = true;
		}
		
		if ((partition.ReadyState.code == PartReadyStateCode.AwayReady) && (partition.ArmedState.code == PartArmStateCode.PartialArm) && (group.State.code == GroupStateCode.Arm))
		{
			isGroupStatusReady = false;
		}
		
		if ((partition.ReadyState.code == PartReadyStateCode.AwayReady) && (partition.ArmedState.code == PartArmStateCode.AwayArm) && (group.State.code == GroupStateCode.Ready))
		{
			isGroupStatusReady = false;
		}
		
		// Unlike isGroupStatusReadyToArm, a disarmed NotReady partition with a NotReady group
		// gives false here, so the status can read ready while the button stays disabled.
		if ((partition.ReadyState.code == PartReadyStateCode.NotReady) && (partition.ArmedState.code == PartArmStateCode.Disarm) && (group.State.code == GroupStateCode.NotReady))
		{
			isGroupStatusReady = false;
		}
		
		if ((partition.ReadyState.code == PartReadyStateCode.AwayReady) && (partition.ArmedState.code == PartArmStateCode.PartialArm) && (group.State.code == GroupStateCode.Ready))
		{
			isGroupStatusReady = true;
		}
		
		if ((partition.ReadyState.code == PartReadyStateCode.NotReady) && (partition.ArmedState.code == PartArmStateCode.Disarm) && (group.State.code == GroupStateCode.Ready))
		{
			isGroupStatusReady = true;
		}
		
		if ((partition.ReadyState.code == PartReadyStateCode.NotReady) && (partition.ArmedState.code == PartArmStateCode.PartialArm) && (group.State.code == GroupStateCode.Arm))
		{
			isGroupStatusReady = false;
		}
		
		if ((partition.ReadyState.code == PartReadyStateCode.NotReady) && (partition.ArmedState.code == PartArmStateCode.PartialArm) && (group.State.code == GroupStateCode.Ready))
		{
			isGroupStatusReady = true;
		}
		}

return isGroupStatusReady;



}



}
