/*
 * Holds one alert contact for the ELAS SOAP service and exposes it to ksoap2 through indexed
 * properties. getProperty, getPropertyInfo and setProperty share indices 0 to 7 in the same order,
 * and getPropertyCount must equal the number of cases. Changing one switch without the others
 * would pair values with the wrong names or types. register maps the "Alert" element to this class
 * and also registers ArrayOfAlertGroup, so both group lists can be read.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class Alert extends BaseObject {
    /**
     * The trailing numbers count fields from 1, one above the index each field uses in the
     * switches (Id is 1 here, index 0 below).
     */
    public int Id;                                    // 1
    public String Contact;                            // 2
    public String Email;                            // 3
    public String Phone;                            // 4
    public ArrayOfAlertGroup ActiveGroupsPerEmail;    // 5
    public ArrayOfAlertGroup ActiveGroupsPerSMS;    // 6
    public String LangId;                            // 7
    public String PartAssociationCSV;                // 8

    @Override
    public Object getProperty(int index) {
        // Indices outside 0 to 7 return null.
        switch (index) {
            case 0:
                return Id;
            case 1:
                return Contact;
            case 2:
                return Email;
            case 3:
                return Phone;
            case 4:
                return ActiveGroupsPerEmail;
            case 5:
                return ActiveGroupsPerSMS;
            case 6:
                return LangId;
            case 7:
                return PartAssociationCSV;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Eight matches the cases 0 to 7 in each switch.
        return 8;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.name = "Id";
                info.type = int.class;
                break;
            case 1:
                info.name = "Contact";
                // new String().getClass() evaluates to String.class; the other reference cases
                // follow the same pattern.
                info.type = new String().getClass();
                break;
            case 2:
                info.name = "Email";
                info.type = new String().getClass();
                break;
            case 3:
                info.name = "Phone";
                info.type = new String().getClass();
                break;
            case 4:
                info.name = "ActiveGroupsPerEmail";
                info.type = new ArrayOfAlertGroup().getClass();
                break;
            case 5:
                info.name = "ActiveGroupsPerSMS";
                info.type = new ArrayOfAlertGroup().getClass();
                break;
            case 6:
                info.name = "LangId";
                info.type = new String().getClass();
                break;
            case 7:
                info.name = "PartAssociationCSV";
                info.type = new String().getClass();
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                // The value is parsed from its text, so a string "42" or an Integer 42 both give
                // 42. Non-numeric text throws NumberFormatException, and a null value throws
                // NullPointerException.
                Id = Integer.parseInt(value.toString());
                break;
            case 1:
                // The string and group cases cast directly, so a value of another type throws
                // ClassCastException.
                Contact = (String) value;
                break;
            case 2:
                Email = (String) value;
                break;
            case 3:
                Phone = (String) value;
                break;
            case 4:
                ActiveGroupsPerEmail = (ArrayOfAlertGroup) value;
                break;
            case 5:
                ActiveGroupsPerSMS = (ArrayOfAlertGroup) value;
                break;
            case 6:
                LangId = (String) value;
                break;
            case 7:
                PartAssociationCSV = (String) value;
                break;
        }
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping("http://elecline.com/ELAS", "Alert", this.getClass());
        // The nested group type needs its own mapping, or the two ActiveGroups lists would not map
        // to ArrayOfAlertGroup.
        new ArrayOfAlertGroup().register(envelope);
    }

}
