/*
 * Holds one forwarding entry with nine fields: an event group, three Allow flags, and a
 * destination each for email, cell phone and PEVS. The entry is exposed to ksoap2 by index.
 * getPropertyInfo names and types indexes 0 to 8, getProperty reads them for output, and
 * setProperty converts incoming values into them, all in declaration order, with getPropertyCount
 * returning 9. register maps only this class, because none of its fields is a nested complex type.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class TCustomerForwards extends BaseObject
{
  public int RecID;
  public int EventGroup;
  public String GroupName;
  public boolean AllowEmail;
  public boolean AllowSMS;
  public boolean AllowPEVS;
  public String ForwardEmailaddress;
  public String ForwardCellPhone;
  public String ForwardPEVS;

  @Override
	public Object getProperty(int index)
	{
    // Ints and booleans come back boxed, and an index outside 0 to 8 yields null.
    switch(index)
    {
      case 0:
     		return RecID;
      case 1:
     		return EventGroup;
      case 2:
        return GroupName;
      case 3:
        return AllowEmail;
      case 4:
        return AllowSMS;
      case 5:
        return AllowPEVS;
      case 6:
        return ForwardEmailaddress;
      case 7:
        return ForwardCellPhone;
      case 8:
        return ForwardPEVS;
      default:
     		return null;
    }
	}

  @Override
	public int getPropertyCount()
	{
		// Must equal the nine indexed cases, since ksoap2 walks indexes 0 to 8 only.
		return 9;
	}

  @Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
    switch(index) {
      case 0:
          info.name="RecID";
          info.type=int.class;
        break;
      case 1:
          info.name="EventGroup";
          info.type=int.class;
        break;
      case 2:
          info.name="GroupName";
          info.type=new String().getClass();
          break;
      // The three Allow flags are declared as String while stored as boolean, so setProperty
      // receives their text and parses it.
      case 3:
          info.name="AllowEmail";
          info.type=new String().getClass();
          break;
      case 4:
          info.name="AllowSMS";
          info.type=new String().getClass();
          break;
      case 5:
          info.name="AllowPEVS";
          info.type=new String().getClass();
          break;
      case 6:
          info.name="ForwardEmailaddress";
          info.type=new String().getClass();
          break;
      case 7:
          info.name="ForwardCellPhone";
          info.type=new String().getClass();
          break;
      case 8:
          info.name="ForwardPEVS";
          info.type=new String().getClass();
          break;
    default:
      break;
    }
	}

	public void setProperty(int index, Object value) {
    switch(index) {
      case 0 :
          // Parsing value.toString() accepts both a boxed number and numeric text, so "7" stores
          // 7; null throws NullPointerException and non-numeric text throws NumberFormatException.
          RecID = Integer.parseInt(value.toString());
          break;
      case 1 :
          EventGroup = Integer.parseInt(value.toString());
          break;
      case 2 :
          GroupName = (String) value;
          break;
      case 3 :
          // Only "true" in any letter case gives true, so "1" or a null value leaves the flag
          // false; a value that is not a String makes the cast throw.
          AllowEmail = Boolean.parseBoolean((String) value);
          break;
      case 4 :
          AllowSMS = Boolean.parseBoolean((String) value);
          break;
      case 5 :
          AllowPEVS = Boolean.parseBoolean((String) value);
          break;
      case 6 :
          ForwardEmailaddress = (String) value;
          break;
      case 7 :
          ForwardCellPhone = (String) value;
          break;
      case 8 :
          ForwardPEVS = (String) value;
          break;
    default:
      break;
    }
  }

	public void register(SoapSerializationEnvelope envelope) {
		// Without this mapping the envelope cannot build TCustomerForwards objects from their
		// element name.
		envelope.addMapping("http://elecline.com/ELAS", "TCustomerForwards", this.getClass());
	}
}
