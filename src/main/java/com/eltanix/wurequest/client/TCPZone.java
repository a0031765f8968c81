/*
 * Holds one zone's fields and exposes them to ksoap2 by index. On reading, ksoap2 asks
 * getPropertyInfo for each index's element name and type, then passes the parsed value to
 * setProperty. On writing, it fetches values through getProperty. register maps TCPZone together
 * with the two marshals its ZoneType and Status fields need.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * ksoap2 record for one zone (detector). PirCam is non-null when the zone has a PIR camera.
 * getProperty, getPropertyInfo and setProperty use the same indexes 0–7 in the same order. The
 * field comments count from 1.
 */
public class TCPZone extends BaseObject {
    /**
     * The int fields stay 0 and the reference fields stay null until setProperty assigns them.
     */
    public int ID;                       // 1
    public String Name;                  // 2
    public int Part;                     // 3
    public String PartAssociationCSV;    // 4
    public TZoneType ZoneType;           // 5
    public TZStatus Status;              // 6
    public int Trouble;                  // 7
    public String PirCam;                // 8

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                // int fields are returned boxed as Integer.
                return ID;
            case 1:
                return Name;
            case 2:
                return Part;
            case 3:
                return PartAssociationCSV;
            case 4:
                return ZoneType;
            case 5:
                return Status;
            case 6:
                return Trouble;
            case 7:
                return PirCam;
        }
        // Any index outside 0–7 yields null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of cases in each switch.
        return 8;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // These names are the XML element names and must match the service exactly, including
        // case.
        switch (index) {
            case 0:
                info.name = "ID";
                // int.class and String are simple types that ksoap2 handles itself. The two custom
                // types below need the mappings that register adds.
                info.type = int.class;
                break;
            case 1:
                info.name = "Name";
                // new String().getClass() is simply String.class.
                info.type = new String().getClass();
                break;
            case 2:
                info.name = "Part";
                info.type = int.class;
                break;
            case 3:
                info.name = "PartAssociationCSV";
                info.type = new String().getClass();
                break;
            case 4:
                info.name = "ZoneType";
                // Reading this element into a TZoneType depends on the marshal mapping added in
                // register.
                info.type = new TZoneType().getClass();
                break;
            case 5:
                info.name = "Status";
                info.type = new TZStatus().getClass();
                break;
            case 6:
                info.name = "Trouble";
                info.type = int.class;
                break;
            case 7:
                info.name = "PirCam";
                info.type = new String().getClass();
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                // value may arrive as text or as a boxed number, and toString then parseInt
                // handles both; for example "12" gives 12. Non-numeric text throws
                // NumberFormatException, and a null value throws NullPointerException.
                ID = Integer.parseInt(value.toString());
                break;
            case 1:
                Name = (String) value;
                break;
            case 2:
                Part = Integer.parseInt(value.toString());
                break;
            case 3:
                PartAssociationCSV = (String) value;
                break;
            case 4:
                // Expects the object built by TZoneType.readInstance; any other type throws
                // ClassCastException.
                ZoneType = (TZoneType) value;
                break;
            case 5:
                Status = (TZStatus) value;
                break;
            case 6:
                Trouble = Integer.parseInt(value.toString());
                break;
            case 7:
                PirCam = (String) value;
                break;
        }
    }

    public void register(SoapSerializationEnvelope envelope) {
        // No marshal is passed, so ksoap2 creates a TCPZone and fills it through setProperty.
        envelope.addMapping(NAMESPACE, "TCPZone", this.getClass());
        // Registering the field types here means a caller only has to register TCPZone, or a type
        // containing it, to read ZoneType and Status.
        new TZoneType().register(envelope);
        new TZStatus().register(envelope);
    }
}
