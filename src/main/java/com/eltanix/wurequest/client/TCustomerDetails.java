/*
 * Carries one customer record, with its scalar settings and three nested collections, between the
 * client and the SOAP service through ksoap2's positional property protocol. Twenty fields are
 * addressed by indexes 0 to 19 in declaration order, and getProperty, getPropertyInfo and
 * setProperty must agree on that order with getPropertyCount. Scalars are parsed from their text
 * on input, while the nested collections arrive as objects of their own array classes. register
 * has to run on an envelope before a response is parsed, so that this element and the three array
 * types map to their classes.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class TCustomerDetails extends BaseObject
{
  public String CPLoginID;
  public String FirstName;
  public String MiddleName;
  public String LastName;
  public String Email;
  public String CellPhone;
  public double UTCOffset;
  public ArrayOfTCustomerForwards Forwards;
  public ArrayOfTEventGroupInfo EventGroupsInfo;
  public ArrayOfTCPCamera Cameras;
  public int CPType;
  public String CPDescEncoding;
  public boolean bMLDescConvNeeded;
  public int UserFlags;
  public String LocatorURL;
  public String LocatorAdvURL;
  public String LocatorUnavMsg;
  public int ExtraFlags;
  public int TZKey;
  public String ApiVersion;

  @Override
	public Object getProperty(int index)
	{
    // Primitive fields come back boxed as Double, Integer or Boolean, and an index outside 0 to 19
    // yields null.
    switch(index)
    {
      case 0:
     		return CPLoginID;
      case 1:
     		return FirstName;
      case 2:
        return MiddleName;
      case 3:
        return LastName;
      case 4:
        return Email;
      case 5:
        return CellPhone;
      case 6:
        return UTCOffset;
      case 7:
        return Forwards;
      case 8:
        return EventGroupsInfo;
      case 9:
        return Cameras;
      case 10:
        return CPType;
      case 11:
        return CPDescEncoding;
      case 12:
        return bMLDescConvNeeded;
      case 13:
        return UserFlags;
      case 14:
        return LocatorURL;
      case 15:
        return LocatorAdvURL;
      case 16:
        return LocatorUnavMsg;
      case 17:
        return ExtraFlags;
      case 18:
        return TZKey;
      case 19:
        return ApiVersion;
      default:
     		return null;
    }
	}

  @Override
	public int getPropertyCount()
	{
		// Must match the twenty cases 0 to 19 in each switch; ksoap2 reads only indexes below this
		// count.
		return 20;
	}

  @Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
    // Each name set here is the element name expected on the wire, and each type tells ksoap2 how
    // to read or write that element.
    switch(index) {
      case 0:
          info.name="CPLoginID";
          info.type=new String().getClass();
        break;
      case 1:
          info.name="FirstName";
          info.type=new String().getClass();
        break;
      case 2:
          info.name="MiddleName";
          info.type=new String().getClass();
        break;
      case 3:
          info.name="LastName";
          info.type=new String().getClass();
        break;
      case 4:
          info.name="Email";
          info.type=new String().getClass();
        break;
      case 5:
          info.name="CellPhone";
          info.type=new String().getClass();
        break;
      case 6:
          info.name="UTCOffset";
          info.type=double.class;
        break;
      case 7:
          info.name="Forwards";
          // Nested collections are declared by their array class so that ksoap2 uses the mappings
          // register adds for them; the instance created here only supplies its class.
          info.type=new ArrayOfTCustomerForwards().getClass();
        break;
      case 8:
          info.name="EventGroupsInfo";
          info.type=new ArrayOfTEventGroupInfo().getClass();
      break;
      case 9:
          info.name="Cameras";
          info.type=new ArrayOfTCPCamera().getClass();
      break;
      case 10:
          info.name="CPType";
          info.type=int.class;
      break;
      case 11:
          info.name="CPDescEncoding";
          info.type=new String().getClass();
      break;
      case 12:
          info.name="bMLDescConvNeeded";
          // Declared as String even though the field is boolean, which matches setProperty, where
          // the incoming value is cast to String before it is parsed.
          info.type=new String().getClass();
      break;
      case 13:
          info.name="UserFlags";
          info.type=int.class;
      break;
      case 14:
          info.name="LocatorURL";
          info.type=new String().getClass();
      break;
      case 15:
          info.name="LocatorAdvURL";
          info.type=new String().getClass();
      break;
      case 16:
          info.name="LocatorUnavMsg";
          info.type=new String().getClass();
      break;
      case 17:
          info.name="ExtraFlags";
          info.type=int.class;
      break;
      case 18:
          info.name="TZKey";
          info.type=int.class;
      break;
      case 19:
          info.name="ApiVersion";
          info.type=new String().getClass();
      break;
    default:
      break;
    }
	}

	public void setProperty(int index, Object value) {
    switch(index) {
      case 0 :
        CPLoginID = (String) value;
        break;
      case 1 :
          FirstName = (String) value;
          break;
      case 2 :
          MiddleName = (String) value;
          break;
      case 3 :
          LastName = (String) value;
          break;
      case 4 :
          Email = (String) value;
          break;
      case 5 :
          CellPhone = (String) value;
          break;
      case 6 :
          // The value's text is parsed as a double, so "5.5" stores 5.5; null throws
          // NullPointerException and non-numeric text throws NumberFormatException.
          UTCOffset = Double.parseDouble(value.toString());
          break;
      case 7 :
          // These casts hold only when the envelope has built the registered array class; a value
          // of any other class throws ClassCastException.
          Forwards = (ArrayOfTCustomerForwards) value;
          break;
      case 8 :
          EventGroupsInfo = (ArrayOfTEventGroupInfo) value;
          break;
      case 9 :
          Cameras = (ArrayOfTCPCamera) value;
          break;
      case 10 :
          CPType = Integer.parseInt(value.toString());
          break;
      case 11 :
          CPDescEncoding = (String) value;
          break;
      case 12 :
          // Boolean.parseBoolean returns true only for "true" in any letter case, so "1", "yes" or
          // null all give false; a value that is not a String makes the cast throw.
          bMLDescConvNeeded = Boolean.parseBoolean((String) value);
          break;
      case 13 :
          // Int fields are parsed from the value's text, which accepts both boxed numbers and
          // numeric strings, so "3" stores 3.
          UserFlags = Integer.parseInt(value.toString());
          break;
      case 14 :
          LocatorURL = (String) value;
          break;
      case 15 :
          LocatorAdvURL = (String) value;
          break;
      case 16 :
          LocatorUnavMsg = (String) value;
          break;
      case 17 :
          ExtraFlags = Integer.parseInt(value.toString());
          break;
      case 18 :
          TZKey = Integer.parseInt(value.toString());
          break;
      case 19 :
          ApiVersion = (String) value;
          break;
    default:
      break;
    }
  }

	public void register(SoapSerializationEnvelope envelope) {
		// Maps this class to its element name under the service namespace, then registers each
		// nested array type so that Forwards, EventGroupsInfo and Cameras can be built as typed
		// objects.
		envelope.addMapping("http://elecline.com/ELAS", "TCustomerDetails", this.getClass());
		new ArrayOfTCustomerForwards().register(envelope);
		new ArrayOfTEventGroupInfo().register(envelope);
		new ArrayOfTCPCamera().register(envelope);
	
	}

}
