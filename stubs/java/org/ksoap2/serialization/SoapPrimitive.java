// Stand-in for the ksoap2 library: a small SOAP 1.1 client written from this app's calls.
// SoapPrimitive is a simple (text-only) element read from an answer; toString() gives its text.
package org.ksoap2.serialization;

public class SoapPrimitive {

    private final String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
