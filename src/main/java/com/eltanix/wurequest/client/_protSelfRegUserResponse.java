/*
 * Holds the reply to a self-registration call: a TASError telling whether the service accepted the
 * request, and an integer result. ksoap2 learns the count, names and types through
 * getPropertyCount and getPropertyInfo and fills the fields by index through setProperty, and
 * register maps the reply element and its error type on an envelope.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * ksoap2 record for the _protSelfRegUserResponse reply: the call's TASError result and result.
 * getProperty, getPropertyInfo and setProperty use the same indexes 0–1 in the same order. The
 * field comments count from 1.
 */
public class _protSelfRegUserResponse extends BaseObject {
    public TASError _protSelfRegUserResult;    // 1
    public int result;                         // 2

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return _protSelfRegUserResult;
            case 1:
                return result;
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
                info.name = "_protSelfRegUserResult";
                // TASError has its own mapping, added by register, through which the serializer
                // reads and writes it.
                info.type = new TASError().getClass();
                break;
            case 1:
                info.name = "result";
                info.type = int.class;
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                _protSelfRegUserResult = (TASError) value;
                break;
            case 1:
                // Parsed from the value's text, so "3" gives 3; a null value or text that is not a
                // whole number throws rather than leaving result at 0.
                result = Integer.parseInt(value.toString());
                break;
        }
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(NAMESPACE, "_protSelfRegUserResponse", this.getClass());
        // Registers TASError along with the reply, so one call prepares the envelope for the whole
        // response.
        new TASError().register(envelope);
    }
}
