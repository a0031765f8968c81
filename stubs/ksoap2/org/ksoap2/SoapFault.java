// Stand-in for ksoap2's SoapFault, which no registry here serves.
package org.ksoap2;

import java.io.IOException;

/**
 * A SOAP fault the service answered with; its message is the fault string.
 */
public class SoapFault extends IOException {
    public String faultcode;
    public String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        super(faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }
}
