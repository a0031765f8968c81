/*
 * Carries self-registration details to the ELAS SOAP service as a ksoap2 object with seven indexed
 * properties. getProperty, getPropertyInfo and setProperty use indices 0 to 6 in the same order,
 * and this must match getPropertyCount. TZ is the only int property; the rest are strings.
 * register maps the "SelfRegistrationInfo" element to this class and registers no nested types.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class SelfRegistrationInfo extends BaseObject {
    /**
     * Each trailing number is one above the field's index in the switches, so email is 1 here and
     * index 0 below.
     */
    public String email;            // 1
    public String password;            // 2
    public String fName;            // 3
    public String lName;            // 4
    public String PID;                // 5
    public int TZ;                    // 6
    public String companyName;        // 7

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return email;
            case 1:
                return password;
            case 2:
                return fName;
            case 3:
                return lName;
            case 4:
                return PID;
            case 5:
                return TZ;
            case 6:
                return companyName;
        }
        // Any index outside 0 to 6 returns null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Seven equals the cases 0 to 6 in each switch.
        return 7;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.name = "email";
                info.type = new String().getClass();
                break;
            case 1:
                info.name = "password";
                info.type = new String().getClass();
                break;
            case 2:
                info.name = "fName";
                info.type = new String().getClass();
                break;
            case 3:
                info.name = "lName";
                info.type = new String().getClass();
                break;
            case 4:
                info.name = "PID";
                info.type = new String().getClass();
                break;
            case 5:
                info.name = "TZ";
                // TZ is declared as int, matching the primitive field it reads and writes.
                info.type = int.class;
                break;
            case 6:
                info.name = "companyName";
                info.type = new String().getClass();
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                // String properties are cast directly; a non-String value throws
                // ClassCastException.
                email = (String) value;
                break;
            case 1:
                password = (String) value;
                break;
            case 2:
                fName = (String) value;
                break;
            case 3:
                lName = (String) value;
                break;
            case 4:
                PID = (String) value;
                break;
            case 5:
                // TZ is parsed from the value's text; "3" gives 3, and text that is not a number
                // throws NumberFormatException.
                TZ = Integer.parseInt(value.toString());
                break;
            case 6:
                companyName = (String) value;
                break;
        }
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping("http://elecline.com/ELAS", "SelfRegistrationInfo", this.getClass());
    }
}
