/*
 * Exposes one log entry's fourteen public fields to ksoap2 serialization by position.
 * getPropertyInfo gives each index a wire name and type, getProperty reads the field at that index
 * when a request is written, and setProperty stores a converted value there when a response is
 * read. The three switches and getPropertyCount share one index order, so adding or moving a field
 * means changing all four together. register must run on an envelope before a response is parsed,
 * so that this element and its nested SoapDate resolve to their classes.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class TCPLogRecord extends BaseObject
{
  /**
   * Indexes 0 to 13 follow the declaration order of these fields, and each switch below relies on
   * that order.
   */
  public int LineNumber;
  public SoapDate LogTime;
  public String EventText;
  public String EventName;
  public String EventDescriptorHint;
  public int SourceType;
  public String SourceName;
  public int Group;
  public String GroupName;
  public int SourceID;
  public int ReportStatus;
  public int Priority;
  public String ViUID;
  public String PartAssociationCSV;

  @Override
	public Object getProperty(int index)
	{
	  // Int fields come back boxed as Integer, and an index outside 0 to 13 yields null rather
	  // than throwing.
	  switch(index)
	  {
	    case 0:
	   		return LineNumber;
	    case 1:
	   		return LogTime;
	    case 2:
	   		return EventText;
	    case 3:
	   		return EventName;
	    case 4:
	   		return EventDescriptorHint;
	    case 5:
        return SourceType;
      case 6:
        return SourceName;
      case 7:
        return Group;
      case 8:
        return GroupName;
      case 9:
        return SourceID;
      case 10:
        return ReportStatus;
      case 11:
        return Priority;
      case 12:
        return ViUID;
      case 13:
        return PartAssociationCSV;
	    default:
	   		return null;
	  }
	}

  @Override
	public int getPropertyCount()
	{
		// Must equal the number of indexed cases, because ksoap2 walks indexes from 0 up to this
		// count minus one.
		return 14;
	}

  @Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info)
	{
	  // The names set here become the element names on the wire, so they must match the service's
	  // schema exactly rather than only the Java field names.
	  switch(index) {
	    case 0:
	  		info.name="LineNumber";
	  		info.type=int.class;
	  	break;
	    case 1:
	  		info.name="LogTime";
	  		// LogTime is typed as SoapDate so that the envelope uses the mapping that register
	  		// adds for it; the new instance only supplies its class.
	  		info.type=new SoapDate().getClass();
	  	break;
	    case 2:
	  		info.name="EventText";
	  		info.type=new String().getClass();
	  	break;
	    case 3:
	  		info.name="EventName";
	  		info.type=new String().getClass();
	  	break;
	    case 4:
	  		info.name="EventDescriptorHint";
	  		info.type=new String().getClass();
	  	break;
	    case 5:
        info.name="SourceType";
        info.type=int.class;
      break;
      case 6:
        info.name="SourceName";
        info.type=new String().getClass();
      break;
      case 7:
        info.name="Group";
        info.type=int.class;
      break;
      case 8:
        info.name="GroupName";
        info.type=new String().getClass();
      break;
      case 9:
        info.name="SourceID";
        info.type=int.class;
      break;
      case 10:
        info.name="ReportStatus";
        info.type=int.class;
      break;
      case 11:
        info.name="Priority";
        info.type=int.class;
      break;
      case 12:
        info.name="ViUID";
        info.type=new String().getClass();
      break;
      case 13:
        info.name="PartAssociationCSV";
        info.type=new String().getClass();
	    default:
  		break;
		}
	}

	public void setProperty(int index, Object value)
	{
    switch(index) {
      case 0:
        // Converting through value.toString() accepts either a boxed number or numeric text, so
        // "42" stores 42; a null value throws NullPointerException and non-numeric text throws
        // NumberFormatException.
        LineNumber = Integer.parseInt(value.toString());
      break;
      case 1:
        // Any value that is not already a SoapDate makes this cast throw ClassCastException.
        LogTime = (SoapDate) value;
      break;
      case 2:
        EventText = (String) value;
      break;
      case 3:
        EventName = (String) value;
      break;
      case 4:
        EventDescriptorHint = (String) value;
      break;
      case 5:
        SourceType = Integer.parseInt(value.toString());
      break;
      case 6:
        SourceName = (String) value;
      break;
      case 7:
        Group = Integer.parseInt(value.toString());
      break;
      case 8:
        GroupName = (String) value;
      break;
      case 9:
        SourceID = Integer.parseInt(value.toString());
      break;
      case 10:
        ReportStatus = Integer.parseInt(value.toString());
      break;
      case 11:
        Priority = Integer.parseInt(value.toString());
      break;
      case 12:
        ViUID = (String) value;
      break;
      case 13:
        PartAssociationCSV = (String) value;
    default:
      break;
    }
	}

	public void register(SoapSerializationEnvelope envelope) {
		// Binds this element name under the service namespace to this class, then registers
		// SoapDate so the nested LogTime element can be built as well.
		envelope.addMapping("http://elecline.com/ELAS", "TCPLogRecord", this.getClass());
    new SoapDate().register(envelope);
	}
}
