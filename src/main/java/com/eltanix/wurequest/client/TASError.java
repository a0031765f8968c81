/*
 * Converts between the TASErrorCode enum and the plain text of a TASError element in the ELAS
 * namespace, acting as a ksoap2 Marshal. register adds the mapping with a TASError instance as the
 * marshal. ksoap2 then calls readInstance to turn element text into a new TASError, and
 * writeInstance to write a TASError's code back out as text. Reading looks up the constant by its
 * name, and writing emits the constant's stored string. Round-tripping therefore works only while
 * each constant's string matches its name.
 */
package com.eltanix.wurequest.client;

import java.io.IOException;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class TASError implements Marshal {
    protected static final String NAMESPACE = "http://elecline.com/ELAS";
    public TASErrorCode code;

    /**
     * Every constant's string equals its own name, e.g. ASAccessDenied carries "ASAccessDenied".
     * valueOf on read and mValue on write then give the same text, and any new constant must keep
     * this match.
     */
    public enum TASErrorCode {
        ASNoError("ASNoError"),
        ASDBError("ASDBError"),
        ASInternalError("ASInternalError"),
        ASInvalidLoginID("ASInvalidLoginID"),
        ASInvalidCPID("ASInvalidCPID"),
        ASInvalidUserID("ASInvalidUserID"),
        ASDuplicateRecord("ASDuplicateRecord"),
        ASNoPassword("ASNoPassword"),
        ASInvalidPassword("ASInvalidPassword"),
        ASNoUserSpecified("ASNoUserSpecified"),
        ASNoControlPanelSpecified("ASNoControlPanelSpecified"),
        ASAccessDenied("ASAccessDenied"),
        ASOnlyOneRowAllowed("ASOnlyOneRowAllowed"),
        ASUnableToDeleteRecord("ASUnableToDeleteRecord"),
        ASPasswordsMismatch("ASPasswordsMismatch"),
        ASCreateQueueFailed("ASCreateQueueFailed"),
        ASSendMessageFailed("ASSendMessageFailed"),
        ASReceiveTimeout("ASReceiveTimeout"),
        ASNoRequestQueue("ASNoRequestQueue"),
        ASRequestQueueEmpty("ASRequestQueueEmpty"),
        ASInvalidTaskType("ASInvalidTaskType"),
        ASCPNeverConnected("ASCPNeverConnected"),
        ASControlPanelNotFound("ASControlPanelNotFound"),
        ASNoProviderSpecified("ASNoProviderSpecified"),
        ASNoForwardSpecified("ASNoForwardSpecified"),
        ASSessionStarted("ASSessionStarted"),
        ASCPLostConnection("ASCPLostConnection"),
        ASBeginTransactionFailed("ASBeginTransactionFailed"),
        ASCPRejectedRequest("ASCPRejectedRequest"),
        ASSystemException("ASSystemException"),
        ASNoSppxAvailable("ASNoSppxAvailable"),
        ASCommitTransactionFailed("ASCommitTransactionFailed"),
        ASRollbackTransactionFailed("ASRollbackTransactionFailed"),
        ASAbortTransactionFailed("ASAbortTransactionFailed"),
        ASNullObjectReference("ASNullObjectReference"),
        ASNoCPOwnerSpecified("ASNoCPOwnerSpecified"),
        ASNoCPOwnerNotFound("ASNoCPOwnerNotFound"),
        ASRecordAlreadyExists("ASRecordAlreadyExists"),
        ASNoValidDataTable("ASNoValidDataTable"),
        ASCouldNotDeleteReferences("ASCouldNotDeleteReferences"),
        ASNotValidFilterSpecified("ASNotValidFilterSpecified"),
        ASInvalidFunctionParameters("ASInvalidFunctionParameters"),
        ASNoRecordFound("ASNoRecordFound"),
        ASNoValidPort("ASNoValidPort"),
        ASCanNotGenerateSqlCommand("ASCanNotGenerateSqlCommand"),
        ASLicenseAlreadyExists("ASLicenseAlreadyExists"),
        ASNoMoreCPsSupported("ASNoMoreCPsSupported"),
        ASNoValidLicenseAdded("ASNoValidLicenseAdded"),
        ASOLSException("ASOLSException"),
        ASInternalQueueError("ASInternalQueueError"),
        ASUnknownQueueError("ASUnknownQueueError"),
        ASCPAuthRejectedRequest("ASCPAuthRejectedRequest"),
        ASCPSyncRejectedRequest("ASCPSyncRejectedRequest"),
        ASIncorrectFunctionParameters("ASIncorrectFunctionParameters"),
        ASInvalidUpdaterKey("ASInvalidUpdaterKey"),
        ASEntityRecordLockedOut("ASEntityRecordLockedOut"),
        ASDuplicatedCSRRecord("ASDuplicatedCSRRecord"),
        ASDBAccessDenied("ASDBAccessDenied"),
        ASElvisDuplicateCameraMACAddress("ASElvisDuplicateCameraMACAddress"),
        ASElvisDuplicateCameraPortNumber("ASElvisDuplicateCameraPortNumber"),
        ASElvisCameraPortOutOfRange("ASElvisCameraPortOutOfRange"),
        ASElvisUserTriggerDisabled("ASElvisUserTriggerDisabled"),
        ASElvisNoActiveSchedule("ASElvisNoActiveSchedule"),
        ASElvisCouldNotSendNotification("ASElvisCouldNotSendNotification"),
        ASElvisTriggerToEarly("ASElvisTriggerToEarly"),
        ASElvisTriggerFailedPanelDisarmed("ASElvisTriggerFailedPanelDisarmed"),
        ASElvisTriggerFailedNoRecentAlarm("ASElvisTriggerFailedNoRecentAlarm"),
        ASElvisMaximumCamerasPerCPReached("ASElvisMaximumCamerasPerCPReached"),
        ASElvisCameraOffline("ASElvisCameraOffline"),
        ASDuplicateAccount("ASDuplicateAccount"),
        ASMaxCPsPerGroupExceeded("ASMaxCPsPerGroupExceeded"),
        ASCPCommandTimedOut("ASCPCommandTimedOut"),
        ASCMResponseTimeOut("ASCMResponseTimeOut"),
        ASOperationNotSupported("ASOperationNotSupported"),
        ASCPOfflineResponse("ASCPOfflineResponse");

        /**
         * The field is private, but the enclosing TASError can still read it in writeInstance.
         */
        private String mValue;

        TASErrorCode(String value) {
            this.mValue = value;
        }
    }

    @Override
    public Object readInstance(XmlPullParser xpp, String namespace, String name, PropertyInfo info) throws IOException,
            XmlPullParserException {
        // The registered marshal instance is never filled; each read builds and returns a separate
        // TASError.
        TASError error = new TASError();
        // nextText reads the element's text content, and valueOf matches it against constant
        // names. Text naming no constant, including empty text, throws IllegalArgumentException.
        error.code = TASErrorCode.valueOf(xpp.nextText());
        return error;
    }

    public void writeInstance(XmlSerializer xmlSerializer, Object instance) throws IOException {
        // Only the code's string is written as the element text; a TASError with a null code
        // throws NullPointerException here.
        xmlSerializer.text(((TASError) instance).code.mValue);
    }

    public void register(SoapSerializationEnvelope envelope) {
        // The fourth argument makes this new TASError the marshal that ksoap2 uses for the
        // "TASError" element.
        envelope.addMapping(NAMESPACE, "TASError", getClass(), new TASError());
    }
}
