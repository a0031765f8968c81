/*
 * Holds the decoded GetAlertsResponse reply: a TASError result, a list of alerts, and a
 * TAllowedOptions value. ksoap2 walks indexes 0–2 through getPropertyInfo to learn each element's
 * name and class, then stores each parsed value with setProperty. The Alerts list is filled
 * element by element through ArrayOfAlert.setProperty, which appends. register chains down through
 * ArrayOfAlert to Alert, so one call maps every class the reply can hold.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * ksoap2 record for the GetAlertsResponse reply: the call's TASError result and Alerts, Options.
 * getProperty, getPropertyInfo and setProperty use the same indexes 0–2 in the same order. The
 * field comments count from 1.
 */
public class GetAlertsResponse extends BaseObject {
    public TASError GetAlertsResult;    // 1
    public ArrayOfAlert Alerts;         // 2
    public TAllowedOptions Options;     // 3

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return GetAlertsResult;
            case 1:
                return Alerts;
            case 2:
                return Options;
        }
        // Any index outside 0–2 yields null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must match the three cases in each switch below.
        return 3;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.name = "GetAlertsResult";
                info.type = new TASError().getClass();
                break;
            case 1:
                info.name = "Alerts";
                // Naming ArrayOfAlert here makes ksoap2 read the Alerts element as that list, with
                // each child element becoming one Alert.
                info.type = new ArrayOfAlert().getClass();
                break;
            case 2:
                info.name = "Options";
                info.type = new TAllowedOptions().getClass();
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        // Each value must already be of the class given in getPropertyInfo, or the cast throws
        // ClassCastException. Indexes outside 0–2 are ignored.
        switch (index) {
            case 0:
                GetAlertsResult = (TASError) value;
                break;
            case 1:
                Alerts = (ArrayOfAlert) value;
                break;
            case 2:
                Options = (TAllowedOptions) value;
                break;
        }
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(NAMESPACE, "GetAlertsResponse", this.getClass());
        new TASError().register(envelope);
        // Also maps Alert, through ArrayOfAlert.register, so the list's elements are built as
        // Alert objects.
        new ArrayOfAlert().register(envelope);
        new TAllowedOptions().register(envelope);
    }
}
