/*
 * Holds the reply to a customer-details request: a TASError status plus a TCustomerDetails record.
 * ksoap2 fills it by reading getPropertyCount, then getPropertyInfo per index for the element name
 * and class, then passing each decoded value to setProperty at that same index.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * ksoap2 record for the GetCustomerDetailsExResponse reply: the call's TASError result and
 * details. getProperty, getPropertyInfo and setProperty use the same indexes 0–1 in the same
 * order. The field comments count from 1.
 */
public class GetCustomerDetailsExResponse extends BaseObject {
    public TASError GetCustomerDetailsExResult;    // 1
    public TCustomerDetails details;               // 2

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return GetCustomerDetailsExResult;
            case 1:
                return details;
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
                info.name = "GetCustomerDetailsExResult";
                // The class comes from a fresh instance, which gives the same result as
                // TASError.class; the instance is discarded.
                info.type = new TASError().getClass();
                break;
            case 1:
                info.name = "details";
                info.type = new TCustomerDetails().getClass();
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                // These are plain casts: a value of any other class throws ClassCastException, and
                // null is stored as null.
                GetCustomerDetailsExResult = (TASError) value;
                break;
            case 1:
                details = (TCustomerDetails) value;
                break;
        }
    }

    public void register(SoapSerializationEnvelope envelope) {
        // Registers this reply first, then its two nested types, so their elements decode into
        // TASError and TCustomerDetails as setProperty's casts expect.
        envelope.addMapping(NAMESPACE, "GetCustomerDetailsExResponse", this.getClass());
        new TASError().register(envelope);
        new TCustomerDetails().register(envelope);
    }
}
