/*
 * Holds the reply to a video-event request: a TASError status and one VideoEvent. The envelope
 * decodes it by reading getPropertyCount, taking each index's element name and class from
 * getPropertyInfo, and passing the decoded value to setProperty at that index. register must be
 * called on the envelope before use.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * ksoap2 record for the GetVideoEventResponse reply: the call's TASError result and Event.
 * getProperty, getPropertyInfo and setProperty use the same indexes 0–1 in the same order. The
 * field comments count from 1.
 */
public class GetVideoEventResponse extends BaseObject {
    public TASError GetVideoEventResult;    // 1
    public VideoEvent Event;                // 2

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return GetVideoEventResult;
            case 1:
                return Event;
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
                info.name = "GetVideoEventResult";
                info.type = new TASError().getClass();
                break;
            case 1:
                info.name = "Event";
                // The class is taken from a throwaway instance, the same as VideoEvent.class.
                info.type = new VideoEvent().getClass();
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                GetVideoEventResult = (TASError) value;
                break;
            case 1:
                // A value of another class throws ClassCastException; null is kept as null.
                Event = (VideoEvent) value;
                break;
        }
    }

    public void register(SoapSerializationEnvelope envelope) {
        // Maps this reply's element name to the class, then registers both nested types so they
        // are built as TASError and VideoEvent.
        envelope.addMapping(NAMESPACE, "GetVideoEventResponse", this.getClass());
        new TASError().register(envelope);
        new VideoEvent().register(envelope);
    }
}
