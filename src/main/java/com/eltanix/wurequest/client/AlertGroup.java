package com.eltanix.wurequest.client;

import java.io.IOException;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Marshal for an alert contact's event group, sent as the constant's name in the plain text of one
 * element, like TASError.
 */
public class AlertGroup implements Marshal {
    protected static final String NAMESPACE = "http://elecline.com/ELAS";
    public AlertGroupCode code;

    /**
     * Each constant's value equals its own name, as readInstance looks constants up by name.
     */
    public enum AlertGroupCode {
        Burglary("Burglary"),
        Fire("Fire"),
        Medical_Emergency("Medical_Emergency"),
        OpenClose("OpenClose");

        private String mValue;

        AlertGroupCode(String value) {
            this.mValue = value;
        }
    }

    @Override
    public Object readInstance(XmlPullParser xpp, String namespace, String name, PropertyInfo info) throws IOException,
            XmlPullParserException {
        AlertGroup value = new AlertGroup();
        value.code = AlertGroupCode.valueOf(xpp.nextText());
        return value;
    }

    public void writeInstance(XmlSerializer xmlSerializer, Object instance) throws IOException {
        xmlSerializer.text(((AlertGroup) instance).code.mValue);
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(NAMESPACE, "AlertGroup", getClass(), new AlertGroup());
    }
}
