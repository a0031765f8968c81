// Stand-in for ksoap2's KvmSerializable, which no registry here serves.
package org.ksoap2.serialization;

import java.util.Hashtable;

/**
 * A record the envelope writes and reads property by property. Index i names, types and holds
 * the i-th child element.
 */
public interface KvmSerializable {
    Object getProperty(int index);

    int getPropertyCount();

    void setProperty(int index, Object value);

    @SuppressWarnings("rawtypes")
    void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
