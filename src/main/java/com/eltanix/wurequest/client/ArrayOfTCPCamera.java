package com.eltanix.wurequest.client;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * ksoap2 list of TCPCamera values. Property i is element i, and every element is named after its
 * type.
 */
public class ArrayOfTCPCamera extends ArrayList<TCPCamera> implements KvmSerializable {

    @Override
    public Object getProperty(int index) {
        return get(index);
    }

    @Override
    public int getPropertyCount() {
        return size();
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "TCPCamera";
        info.type = new TCPCamera().getClass();
    }

    @Override
    public void setProperty(int index, Object value) {
        // The reader sets the next index, which appends.
        if (index < size()) {
            set(index, (TCPCamera) value);
        } else {
            add((TCPCamera) value);
        }
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping("http://elecline.com/ELAS", "ArrayOfTCPCamera", this.getClass());
        new TCPCamera().register(envelope);
    }
}
