/*
 * Holds one camera entry for the ELAS SOAP service as a ksoap2 object with six indexed properties.
 * getProperty, getPropertyInfo and setProperty share indices 0 to 5 in the same order, matching
 * getPropertyCount. register maps the "TCPCamera" element and also registers ArrayOfKVPair for the
 * parameter list.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class TCPCamera extends BaseObject {
    /**
     * Declaration order does not match serialization order; the trailing numbers give the order,
     * each one above its index in the switches. ID is marked 1 and uses index 0, Name is marked 2
     * and uses index 1.
     */
    public String Name;                    // 2
    public String Text;                    // 3
    public int ID;                        // 1
    public int Type;                    // 4
    public ArrayOfKVPair CameraParameters;    // 5
    public String PartAssociationCSV;    // 6

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return ID;
            case 1:
                return Name;
            case 2:
                return Text;
            case 3:
                return Type;
            case 4:
                return CameraParameters;
            case 5:
                return PartAssociationCSV;
        }
        // Indices outside 0 to 5 return null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Six equals the cases 0 to 5 in each switch.
        return 6;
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
            case 2:
                info.name = "Text";
                info.type = new String().getClass();
                break;
            case 3:
                info.name = "Type";
                info.type = int.class;
                break;
            case 4:
                info.name = "CameraParameters";
                info.type = new ArrayOfKVPair().getClass();
                break;
            case 5:
                info.name = "PartAssociationCSV";
                info.type = new String().getClass();
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                // ID and Type are parsed from the value's text; "7" gives 7, and non-numeric text
                // throws NumberFormatException.
                ID = Integer.parseInt(value.toString());
                break;
            case 1:
                Name = (String) value;
                break;
            case 2:
                Text = (String) value;
                break;
            case 3:
                Type = Integer.parseInt(value.toString());
                break;
            case 4:
                // A value that is not an ArrayOfKVPair throws ClassCastException here.
                CameraParameters = (ArrayOfKVPair) value;
                break;
            case 5:
                PartAssociationCSV = (String) value;
                break;
        }
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping("http://elecline.com/ELAS", "TCPCamera", this.getClass());
        // The nested pair array is registered so CameraParameters maps to ArrayOfKVPair when read.
        new ArrayOfKVPair().register(envelope);
    }
}
