// Stand-in for ksoap2's SoapSerializationEnvelope, which no registry here serves.
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Writes a SoapObject request and reads the reply element into the class mapped to its name.
 * Values are written by their mapped Marshal, as KvmSerializable child elements, or as text;
 * null is written as an i:nil element. Reading follows each property's type: a mapped Marshal, a
 * KvmSerializable class, or a primitive or String. Nil and absent elements leave the property
 * unset.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
    private final HashMap<String, Class<?>> classesByName = new HashMap<String, Class<?>>();
    private final HashMap<Object, Marshal> marshals = new HashMap<Object, Marshal>();

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void addMapping(String namespace, String name, Class<?> clazz, Marshal marshal) {
        // Mappings are keyed by element name alone and the namespace is ignored, unlike ksoap2,
        // which keys them by namespace and name together.
        classesByName.put(name, clazz);
        marshals.put(clazz, marshal);
    }

    public void addMapping(String namespace, String name, Class<?> clazz) {
        classesByName.put(name, clazz);
    }

    /**
     * The object read from the reply's body; a fault is thrown.
     */
    public Object getResponse() throws SoapFault {
        // Returns the body element's whole object, unlike ksoap2, which returns that element's
        // first property, or null when it has none.
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        return bodyIn;
    }

    @Override
    protected void writeBody(XmlSerializer writer) throws IOException {
        SoapObject request = (SoapObject) bodyOut;
        writer.setPrefix("", request.getNamespace());
        writer.startTag(request.getNamespace(), request.getName());
        for (int i = 0; i < request.getPropertyCount(); i++) {
            writeElement(writer, request.getNamespace(), request.getPropertyName(i), request.getProperty(i));
        }
        writer.endTag(request.getNamespace(), request.getName());
    }

    private void writeElement(XmlSerializer writer, String namespace, String name, Object value) throws IOException {
        // No i:type attribute is written, unlike ksoap2, which writes one unless implicit types
        // are turned on.
        writer.startTag(namespace, name);
        if (value == null) {
            writer.attribute(XSI, "nil", "true");
        } else if (marshals.containsKey(value.getClass())) {
            marshals.get(value.getClass()).writeInstance(writer, value);
        } else if (value instanceof KvmSerializable) {
            KvmSerializable record = (KvmSerializable) value;
            for (int i = 0; i < record.getPropertyCount(); i++) {
                PropertyInfo info = new PropertyInfo();
                record.getPropertyInfo(i, null, info);
                writeElement(writer, namespace, info.name, record.getProperty(i));
            }
        } else {
            writer.text(value.toString());
        }
        writer.endTag(namespace, name);
    }

    @Override
    protected Object parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        Class<?> type = classesByName.get(parser.getName());
        if (type == null) {
            SoapObject unknown = new SoapObject(parser.getNamespace(), parser.getName());
            // The children are skipped, so the SoapObject has no properties, unlike ksoap2, which
            // fills it with them.
            skip(parser);
            return unknown;
        }
        return read(parser, type, null);
    }

    private Object read(XmlPullParser parser, Object type, PropertyInfo info) throws IOException, XmlPullParserException {
        if ("true".equals(parser.getAttributeValue(XSI, "nil"))) {
            skip(parser);
            return null;
        }
        if (marshals.containsKey(type)) {
            return marshals.get(type).readInstance(parser, parser.getNamespace(), parser.getName(), info);
        }
        if (type instanceof Class && KvmSerializable.class.isAssignableFrom((Class<?>) type)) {
            KvmSerializable record;
            try {
                record = (KvmSerializable) ((Class<?>) type).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IOException("Cannot create " + type, e);
            }
            readProperties(parser, record);
            return record;
        }
        String text = parser.nextText();
        if (type == int.class || type == Integer.class) {
            return Integer.valueOf(text.trim());
        } else if (type == long.class || type == Long.class) {
            return Long.valueOf(text.trim());
        } else if (type == double.class || type == Double.class) {
            return Double.valueOf(text.trim());
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.valueOf(text.trim());
        }
        return text;
    }

    /**
     * A list takes every child as its next element; any other record matches each child to a
     * property by name and skips unknown ones.
     */
    private void readProperties(XmlPullParser parser, KvmSerializable record) throws IOException, XmlPullParserException {
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            PropertyInfo info = new PropertyInfo();
            int index = -1;
            if (record instanceof List) {
                index = record.getPropertyCount();
                record.getPropertyInfo(index, null, info);
            } else {
                for (int i = 0; i < record.getPropertyCount() && index < 0; i++) {
                    info = new PropertyInfo();
                    record.getPropertyInfo(i, null, info);
                    if (parser.getName().equals(info.name)) {
                        index = i;
                    }
                }
            }
            if (index < 0) {
                skip(parser);
                continue;
            }
            Object value = read(parser, info.type, info);
            if (value != null) {
                record.setProperty(index, value);
            }
        }
    }
}
