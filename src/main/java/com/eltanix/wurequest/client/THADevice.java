/*
 * Carries a home-automation device's ID, name, type and last command in a SOAP message through
 * ksoap2's index-based property calls. getPropertyCount, getPropertyInfo and getProperty describe
 * and read each field when writing, setProperty fills them by index when reading, and register
 * maps this element and its two nested types on an envelope.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * ksoap2 record for one home-automation device. getProperty, getPropertyInfo and setProperty use
 * the same indexes 0–3 in the same order. The field comments count from 1.
 */
public class THADevice extends BaseObject {
    public int ID;                  // 1
    public String Name;             // 2
    public HADevType DeviceType;    // 3
    public TBool LastCmd;           // 4

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return ID;
            case 1:
                return Name;
            case 2:
                return DeviceType;
            case 3:
                return LastCmd;
        }
        // Any index outside 0–3 yields null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 4;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.name = "ID";
                info.type = int.class;
                break;
            case 1:
                info.name = "Name";
                info.type = new String().getClass();
                break;
            // The two nested types are written and read through the mappings that register adds
            // for their own classes.
            case 2:
                info.name = "DeviceType";
                info.type = new HADevType().getClass();
                break;
            case 3:
                info.name = "LastCmd";
                info.type = new TBool().getClass();
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                // Parsed from the value's text, so "7" gives 7, and text that is not a whole
                // number throws NumberFormatException.
                ID = Integer.parseInt(value.toString());
                break;
            case 1:
                Name = (String) value;
                break;
            case 2:
                // The cast expects the object the envelope built through the HADevType mapping
                // that register adds; any other type throws ClassCastException.
                DeviceType = (HADevType) value;
                break;
            case 3:
                LastCmd = (TBool) value;
                break;
        }
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(NAMESPACE, "THADevice", this.getClass());
        // Registering the nested types here lets one register call prepare the envelope for a
        // whole device element.
        new HADevType().register(envelope);
        new TBool().register(envelope);
    }
}
