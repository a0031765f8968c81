/*
 * Holds the reply to a paged event-log query: a TASError status, one page of log records and a
 * total count. While decoding, ksoap2 calls getPropertyCount for the size. It then calls
 * getPropertyInfo for each index's element name and type, and hands each parsed value to
 * setProperty at that index. getProperty serves the same indexes when the object is written.
 * register must run on the envelope before the call, so the reply element and its nested types map
 * to these classes.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * ksoap2 record for the GetCPEventLogExWithPagingResponse reply: the call's TASError result and
 * Records, totalCount. getProperty, getPropertyInfo and setProperty use the same indexes 0–2 in
 * the same order. The field comments count from 1.
 */
public class GetCPEventLogExWithPagingResponse extends BaseObject {
    public TASError GetCPEventLogExWithPagingResult;    // 1
    public ArrayOfTCPLogRecord Records;                 // 2
    public int totalCount;                              // 3

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return GetCPEventLogExWithPagingResult;
            case 1:
                return Records;
            case 2:
                // The int is boxed to an Integer here.
                return totalCount;
        }
        // Any index outside 0–2 yields null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 3;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.name = "GetCPEventLogExWithPagingResult";
                info.type = new TASError().getClass();
                break;
            case 1:
                info.name = "Records";
                info.type = new ArrayOfTCPLogRecord().getClass();
                break;
            case 2:
                info.name = "totalCount";
                info.type = int.class;
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                GetCPEventLogExWithPagingResult = (TASError) value;
                break;
            case 1:
                Records = (ArrayOfTCPLogRecord) value;
                break;
            case 2:
                // Going through toString lets an Integer or a text value such as "42" both parse
                // to 42. A null value throws NullPointerException, and non-numeric text throws
                // NumberFormatException.
                totalCount = Integer.parseInt(value.toString());
                break;
        }
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(NAMESPACE, "GetCPEventLogExWithPagingResponse", this.getClass());
        new TASError().register(envelope);
        new ArrayOfTCPLogRecord().register(envelope);
    }
}
