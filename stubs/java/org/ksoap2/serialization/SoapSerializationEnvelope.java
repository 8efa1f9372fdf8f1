// Stand-in for the ksoap2 library: a small SOAP 1.1 client written from this app's calls.
// SoapSerializationEnvelope writes a SoapObject request as the Body and reads the answer's result:
// the first child of the response element, as a SoapPrimitive (text), a SoapObject (an element
// with child elements) or null (no result element, or xsi:nil="true").
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /**
     * .NET (document/literal) style: the parameters are written in the request's namespace.
     * Otherwise the body element is prefixed and the parameters are unqualified.
     */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The result of the last call; throws the SoapFault when the answer was a fault. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        return bodyIn;
    }

    @Override
    protected void writeBody(StringBuilder xml) {
        SoapObject request = (SoapObject) bodyOut;
        String ns = request.getNamespace() == null ? "" : request.getNamespace();
        String tag = dotNet ? request.getName() : "n0:" + request.getName();
        xml.append('<').append(tag)
                .append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(ns)).append("\">");
        for (PropertyInfo p : request.getProperties()) {
            String name = p.getName();
            Object value = p.getValue();
            if (value == null) {
                xml.append('<').append(name).append(" xsi:nil=\"true\" />");
            } else {
                xml.append('<').append(name).append('>')
                        .append(escape(String.valueOf(value)))
                        .append("</").append(name).append('>');
            }
        }
        xml.append("</").append(tag).append('>');
    }

    @Override
    protected Object readBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        // parser stands on the response element (e.g. <MethodResponse>); its first child element
        // is the result (<MethodResult>).
        int type;
        while ((type = parser.next()) != XmlPullParser.END_TAG) {
            if (type == XmlPullParser.START_TAG) {
                return readValue(parser);
            }
            if (type == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of the SOAP answer", parser, null);
            }
        }
        return null;
    }

    private Object readValue(XmlPullParser parser) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        boolean nil = "true".equals(parser.getAttributeValue(XSI_NS, "nil"));
        StringBuilder text = new StringBuilder();
        SoapObject complex = null;
        int type;
        while ((type = parser.next()) != XmlPullParser.END_TAG) {
            if (type == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (type == XmlPullParser.START_TAG) {
                if (complex == null) {
                    complex = new SoapObject(namespace, name);
                }
                PropertyInfo child = new PropertyInfo();
                child.setName(parser.getName());
                child.setValue(readValue(parser));
                complex.addProperty(child);
            } else if (type == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of the SOAP answer", parser, null);
            }
        }
        if (nil) {
            return null;
        }
        if (complex != null) {
            return complex;
        }
        return new SoapPrimitive(text.toString());
    }
}
