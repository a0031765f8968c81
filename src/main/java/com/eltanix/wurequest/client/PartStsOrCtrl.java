/*
 * Carries one partition's ID, its alarm, arm and ready states, and the list of its groups, either
 * as reported or as a command. ksoap2 fills it through getPropertyCount, getPropertyInfo and
 * setProperty by index, and reads it back through getProperty when writing. The three states are
 * Marshal types whose element text is a constant's name. register must run before use so the three
 * states and the group array are mapped.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * ksoap2 record for one partition's state, or for a command to it. getProperty, getPropertyInfo
 * and setProperty use the same indexes 0–4 in the same order. The field comments count from 1.
 */
public class PartStsOrCtrl extends BaseObject {
    public int ID;                          // 1
    public PartAlarmState AlarmState;       // 2
    public PartArmState ArmedState;         // 3
    public PartReadyState ReadyState;       // 4
    public ArrayOfGroupStsOrCtrl Groups;    // 5

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return ID;
            case 1:
                return AlarmState;
            case 2:
                return ArmedState;
            case 3:
                return ReadyState;
            case 4:
                return Groups;
        }
        // Any index outside 0–4 yields null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 5;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.name = "ID";
                // ID is the only primitive field; every other index names a registered class.
                info.type = int.class;
                break;
            case 1:
                info.name = "AlarmState";
                info.type = new PartAlarmState().getClass();
                break;
            case 2:
                info.name = "ArmedState";
                info.type = new PartArmState().getClass();
                break;
            case 3:
                info.name = "ReadyState";
                info.type = new PartReadyState().getClass();
                break;
            case 4:
                info.name = "Groups";
                info.type = new ArrayOfGroupStsOrCtrl().getClass();
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                // ID is parsed from the value's text, so a value of "2" sets ID to 2. A null value
                // throws NullPointerException, and non-numeric text throws NumberFormatException.
                ID = Integer.parseInt(value.toString());
                break;
            case 1:
                // The three state fields hold Marshal objects, and each wraps an enum constant
                // read from the element text.
                AlarmState = (PartAlarmState) value;
                break;
            case 2:
                ArmedState = (PartArmState) value;
                break;
            case 3:
                ReadyState = (PartReadyState) value;
                break;
            case 4:
                Groups = (ArrayOfGroupStsOrCtrl) value;
                break;
        }
    }

    public void register(SoapSerializationEnvelope envelope) {
        // Registers this record, then each state marshal and the group array, so the casts in
        // setProperty receive objects of those classes.
        envelope.addMapping(NAMESPACE, "PartStsOrCtrl", this.getClass());
        new PartAlarmState().register(envelope);
        new PartArmState().register(envelope);
        new PartReadyState().register(envelope);
        new ArrayOfGroupStsOrCtrl().register(envelope);
    }
}
