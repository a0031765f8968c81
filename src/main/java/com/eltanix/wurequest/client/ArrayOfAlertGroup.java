package com.eltanix.wurequest.client;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * ksoap2 list of AlertGroup values. It holds Objects, because the contact screen also keeps
 * AlertGroupCode values in it; property i is element i, named AlertGroup.
 */
public class ArrayOfAlertGroup extends ArrayList<Object> implements KvmSerializable {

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
        info.name = "AlertGroup";
        info.type = new AlertGroup().getClass();
    }

    @Override
    public void setProperty(int index, Object value) {
        // The reader sets the next index, which appends.
        if (index < size()) {
            set(index, value);
        } else {
            add(value);
        }
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping("http://elecline.com/ELAS", "ArrayOfAlertGroup", this.getClass());
        new AlertGroup().register(envelope);
    }
}
