// Stand-in for the ksoap2 library: a small SOAP 1.1 client written from this app's calls.
// SoapFault is a SOAP 1.1 Fault read from a response; callers catch it as an IOException/Exception.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

    public final String faultcode;
    public final String faultstring;
    public final String detail;

    public SoapFault(String faultcode, String faultstring, String detail) {
        super(faultcode + ": " + faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
        this.detail = detail;
    }
}
