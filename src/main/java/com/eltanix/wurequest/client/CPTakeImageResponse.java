package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * ksoap2 record for the CPTakeImageResponse reply: the call's TASError result and ImageData.
 * getProperty, getPropertyInfo and setProperty use the same indexes 0–1 in the same order. The
 * field comments count from 1.
 */
public class CPTakeImageResponse extends BaseObject {
    public TASError CPTakeImageResult;    // 1
    public String ImageData;              // 2

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return CPTakeImageResult;
            case 1:
                return ImageData;
        }
        // Any index outside 0–1 yields null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of cases in each switch.
        return 2;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // These names are the XML element names and must match the service exactly, including
        // case.
        switch (index) {
            case 0:
                info.name = "CPTakeImageResult";
                info.type = new TASError().getClass();
                break;
            case 1:
                info.name = "ImageData";
                info.type = new String().getClass();
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                CPTakeImageResult = (TASError) value;
                break;
            case 1:
                ImageData = (String) value;
                break;
        }
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(NAMESPACE, "CPTakeImageResponse", this.getClass());
        new TASError().register(envelope);
    }
}
