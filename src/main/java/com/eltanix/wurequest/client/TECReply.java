package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * ksoap2 record telling whether the panel refuses remote arming or disarming. getProperty,
 * getPropertyInfo and setProperty use the same indexes 0–1 in the same order. The field comments
 * count from 1.
 */
public class TECReply extends BaseObject {
    public boolean ArmNotAllowed;       // 1
    public boolean DisarmNotAllowed;    // 2

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return ArmNotAllowed;
            case 1:
                return DisarmNotAllowed;
        }
        // Any index outside 0–1 yields null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of cases in each switch.
        return 2;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // These names are the XML element names and must match the service exactly, including
        // case.
        switch (index) {
            case 0:
                info.name = "ArmNotAllowed";
                info.type = boolean.class;
                break;
            case 1:
                info.name = "DisarmNotAllowed";
                info.type = boolean.class;
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                ArmNotAllowed = Boolean.parseBoolean(value.toString());
                break;
            case 1:
                DisarmNotAllowed = Boolean.parseBoolean(value.toString());
                break;
        }
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(NAMESPACE, "TECReply", this.getClass());
    }
}
