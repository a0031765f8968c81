// Stand-in for ksoap2's PropertyInfo, which no registry here serves.
package org.ksoap2.serialization;

/**
 * The element name and the Java type (a Class) of one property.
 */
public class PropertyInfo {
    public String name;
    public Object type;
}
