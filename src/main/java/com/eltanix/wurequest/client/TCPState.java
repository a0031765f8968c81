/*
 * Gathers the whole panel state: Partitions, Zones, HADevices and an ECReply. Every field is a
 * nested ksoap2 type with no primitives, so setProperty only casts. ksoap2 reads getPropertyCount,
 * then for each index takes the element name and class from getPropertyInfo and passes the decoded
 * value to setProperty at that index. getProperty returns the same fields when writing.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * ksoap2 record for the whole panel state. getProperty, getPropertyInfo and setProperty use the
 * same indexes 0–3 in the same order. The field comments count from 1.
 */
public class TCPState extends BaseObject {
    public ArrayOfPartStsOrCtrl Partitions;    // 1
    public ArrayOfTCPZone Zones;               // 2
    public ArrayOfTHADevice HADevices;         // 3
    public TECReply ECReply;                   // 4

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return Partitions;
            case 1:
                return Zones;
            case 2:
                return HADevices;
            case 3:
                return ECReply;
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
                info.name = "Partitions";
                // Each class comes from a throwaway instance, which is equivalent to writing the
                // class literal.
                info.type = new ArrayOfPartStsOrCtrl().getClass();
                break;
            case 1:
                info.name = "Zones";
                info.type = new ArrayOfTCPZone().getClass();
                break;
            case 2:
                info.name = "HADevices";
                info.type = new ArrayOfTHADevice().getClass();
                break;
            case 3:
                info.name = "ECReply";
                info.type = new TECReply().getClass();
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                // A cast throws ClassCastException if the envelope hands over an object of another
                // class, as ksoap2 does with a generic SoapObject for an element whose type has no
                // mapping.
                Partitions = (ArrayOfPartStsOrCtrl) value;
                break;
            case 1:
                Zones = (ArrayOfTCPZone) value;
                break;
            case 2:
                HADevices = (ArrayOfTHADevice) value;
                break;
            case 3:
                ECReply = (TECReply) value;
                break;
        }
    }

    public void register(SoapSerializationEnvelope envelope) {
        // Maps this record first, then registers the four nested types, so each list and the
        // ECReply decode to the classes that setProperty casts to.
        envelope.addMapping(NAMESPACE, "TCPState", this.getClass());
        new ArrayOfPartStsOrCtrl().register(envelope);
        new ArrayOfTCPZone().register(envelope);
        new ArrayOfTHADevice().register(envelope);
        new TECReply().register(envelope);
    }
}
