/*
 * Converts dates to and from the UTC text of a SOAP dateTime element. register maps the dateTime
 * type to this class, with a fresh instance as its marshal; ksoap2 then calls readInstance while
 * parsing and writeInstance while serializing.
 */
package com.eltanix.wurequest.client;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * A date that is also its own ksoap2 Marshal: sent as xsd:dateTime text in UTC, for example
 * "2024-05-01T13:45:00Z". Reading ignores fractions of a second and the zone suffix.
 */
public class SoapDate extends Date implements Marshal {
    protected static final String NAMESPACE = "http://elecline.com/ELAS";

    /**
     * A new formatter is built on each call, so no SimpleDateFormat, which is not thread-safe, is
     * shared between calls. Locale.US keeps the digits ASCII.
     */
    private static SimpleDateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    @Override
    public Object readInstance(XmlPullParser xpp, String namespace, String name, PropertyInfo info) throws IOException,
            XmlPullParserException {
        SoapDate date = new SoapDate();
        try {
            date.setTime(format().parse(xpp.nextText()).getTime());
        } catch (ParseException e) {
            // ParseException becomes the XmlPullParserException the Marshal signature allows,
            // keeping only the message.
            throw new XmlPullParserException(e.getMessage());
        }
        return date;
    }

    public void writeInstance(XmlSerializer xmlSerializer, Object instance) throws IOException {
        // The pattern has no zone field, so the Z is appended by hand; it matches only because the
        // formatter's zone is UTC. Any Date is accepted here, not only SoapDate.
        xmlSerializer.text(format().format((Date) instance) + "Z");
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(NAMESPACE, "dateTime", getClass(), new SoapDate());
    }
}
