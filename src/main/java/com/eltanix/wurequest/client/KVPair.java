package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * ksoap2 record for one key and value, such as a camera parameter. getProperty, getPropertyInfo
 * and setProperty use the same indexes 0–1 in the same order. The field comments count from 1.
 */
public class KVPair extends BaseObject {
    public String Key;      // 1
    public String Value;    // 2

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return Key;
            case 1:
                return Value;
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
                info.name = "Key";
                info.type = new String().getClass();
                break;
            case 1:
                info.name = "Value";
                info.type = new String().getClass();
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                Key = (String) value;
                break;
            case 1:
                Value = (String) value;
                break;
        }
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(NAMESPACE, "KVPair", this.getClass());
    }
}
