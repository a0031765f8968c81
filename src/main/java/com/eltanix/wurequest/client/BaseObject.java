package com.eltanix.wurequest.client;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Base of the ksoap2 records of the service at NAMESPACE. register maps a record's class, and the
 * classes it holds, on an envelope so replies are read back into them.
 */
public abstract class BaseObject implements KvmSerializable {
    protected static final String NAMESPACE = "http://elecline.com/ELAS";

    public abstract void register(SoapSerializationEnvelope envelope);
}
