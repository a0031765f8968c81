package com.eltanix.wurequest.client;

import java.io.IOException;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Marshal for a partition's arm state, sent as the constant's name in the plain text of one
 * element, like TASError.
 */
public class PartArmState implements Marshal {
    protected static final String NAMESPACE = "http://elecline.com/ELAS";
    public PartArmStateCode code;

    /**
     * Each constant's value equals its own name, as readInstance looks constants up by name.
     */
    public enum PartArmStateCode {
        NotSet("NotSet"),
        Disarm("Disarm"),
        PartialArm("PartialArm"),
        AwayArm("AwayArm");

        private String mValue;

        PartArmStateCode(String value) {
            this.mValue = value;
        }
    }

    @Override
    public Object readInstance(XmlPullParser xpp, String namespace, String name, PropertyInfo info) throws IOException,
            XmlPullParserException {
        PartArmState value = new PartArmState();
        value.code = PartArmStateCode.valueOf(xpp.nextText());
        return value;
    }

    public void writeInstance(XmlSerializer xmlSerializer, Object instance) throws IOException {
        xmlSerializer.text(((PartArmState) instance).code.mValue);
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(NAMESPACE, "PartArmState", getClass(), new PartArmState());
    }
}
