/*
 * Carries an event group's numeric ID and name in a SOAP message through ksoap2's index-based
 * property calls. getPropertyCount and getPropertyInfo describe each index, getProperty and
 * setProperty read and write the field there, and register maps the element to this class on an
 * envelope.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * ksoap2 record for one event group. getProperty, getPropertyInfo and setProperty use the same
 * indexes 0–1 in the same order. The field comments count from 1.
 */
public class TEventGroupInfo extends BaseObject {
    public int ID;         // 1
    public String Name;    // 2

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return ID;
            case 1:
                return Name;
        }
        // Any index outside 0–1 yields null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 2;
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
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                // The value's text is parsed, so a reply text such as "42" gives 42, while text
                // that is not a whole number throws NumberFormatException.
                ID = Integer.parseInt(value.toString());
                break;
            case 1:
                Name = (String) value;
                break;
        }
    }

    /**
     * Call on the envelope before parsing a reply that holds an event group, so its element is
     * built as this class.
     */
    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(NAMESPACE, "TEventGroupInfo", this.getClass());
    }
}
