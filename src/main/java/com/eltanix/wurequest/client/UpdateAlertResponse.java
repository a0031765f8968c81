package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * ksoap2 record for the UpdateAlertResponse reply: the call's TASError result. getProperty,
 * getPropertyInfo and setProperty use the one index 0. The field comments count from 1.
 */
public class UpdateAlertResponse extends BaseObject {
    public TASError UpdateAlertResult;    // 1

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return UpdateAlertResult;
        }
        // Any index but 0 yields null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of cases in each switch.
        return 1;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // These names are the XML element names and must match the service exactly, including
        // case.
        switch (index) {
            case 0:
                info.name = "UpdateAlertResult";
                info.type = new TASError().getClass();
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                UpdateAlertResult = (TASError) value;
                break;
        }
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(NAMESPACE, "UpdateAlertResponse", this.getClass());
        new TASError().register(envelope);
    }
}
