// Stand-in for the ksoap2 library: a small SOAP 1.1 client written from this app's calls.
// SoapEnvelope writes the SOAP 1.1 envelope of a request and reads the envelope of the answer;
// what goes inside the Body is up to the subclass (SoapSerializationEnvelope).
package org.ksoap2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public abstract class SoapEnvelope {

    /** SOAP 1.1, the only version this app uses (it also passes the literal 110). */
    public static final int VER11 = 110;

    protected static final String ENV_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    protected static final String XSI_NS = "http://www.w3.org/2001/XMLSchema-instance";
    protected static final String XSD_NS = "http://www.w3.org/2001/XMLSchema";

    /** The SOAP version given to the constructor. */
    public final int version;

    /** The object written into the request Body. */
    public Object bodyOut;

    /** What the answer's Body held: the result (or null), or the SoapFault it carried. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    /** Writes what goes inside soap:Body. */
    protected abstract void writeBody(StringBuilder xml);

    /** Reads the first element inside soap:Body (the parser stands on its start tag). */
    protected abstract Object readBody(XmlPullParser parser) throws IOException, XmlPullParserException;

    /** The whole request document, UTF-8 encoded. */
    public byte[] createRequestData() {
        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<soap:Envelope xmlns:xsi=\"").append(XSI_NS)
                .append("\" xmlns:xsd=\"").append(XSD_NS)
                .append("\" xmlns:soap=\"").append(ENV_NS).append("\">");
        xml.append("<soap:Body>");
        writeBody(xml);
        xml.append("</soap:Body>");
        xml.append("</soap:Envelope>");
        return xml.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Reads an answer document: bodyIn becomes the result that readBody gives, or a SoapFault when
     * the Body holds a soap:Fault.
     */
    public void parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(in, null);
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, ENV_NS, "Envelope");
        bodyIn = null;
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if (ENV_NS.equals(parser.getNamespace()) && "Body".equals(parser.getName())) {
                if (parser.nextTag() == XmlPullParser.START_TAG) {
                    if (ENV_NS.equals(parser.getNamespace()) && "Fault".equals(parser.getName())) {
                        bodyIn = readFault(parser);
                    } else {
                        bodyIn = readBody(parser);
                    }
                }
                return;
            }
            skipElement(parser);
        }
        throw new XmlPullParserException("SOAP answer without a Body", parser, null);
    }

    private SoapFault readFault(XmlPullParser parser) throws IOException, XmlPullParserException {
        String code = null, string = null, detail = null;
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            String text = readAllText(parser);
            if ("faultcode".equals(name)) {
                code = text;
            } else if ("faultstring".equals(name)) {
                string = text;
            } else if ("detail".equals(name)) {
                detail = text;
            }
        }
        return new SoapFault(code, string, detail);
    }

    /** The text inside the current element, child elements included; ends on its end tag. */
    protected static String readAllText(XmlPullParser parser) throws IOException, XmlPullParserException {
        StringBuilder text = new StringBuilder();
        int depth = 1;
        while (depth > 0) {
            int type = parser.next();
            if (type == XmlPullParser.START_TAG) {
                depth++;
            } else if (type == XmlPullParser.END_TAG) {
                depth--;
            } else if (type == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (type == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of the SOAP answer", parser, null);
            }
        }
        return text.toString().trim();
    }

    private static void skipElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        readAllText(parser);
    }

    /** Escapes text for element content and attribute values. */
    protected static String escape(String s) {
        StringBuilder out = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\r': out.append("&#13;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
