// Local stand-in for the app's backend (the ASP.NET .asmx web service that can't be had).
package stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The SOAP 1.1 side of the stand-in: a small XML reader for the request envelope (elements,
 * attributes, text, CDATA, entities; namespaces reduced to local names) and the writers for the
 * .asmx-shaped answers. Written by hand so that no XML parser factory of the host is involved.
 */
final class SoapXml {
    static final String NS = "http://microsoft.com/webservices/";

    /** One element: its local name, attributes by local name, child elements and text. */
    static final class Element {
        final String localName;
        final Map<String, String> attrs = new LinkedHashMap<>();
        final List<Element> children = new ArrayList<>();
        final StringBuilder text = new StringBuilder();

        Element(String qName) {
            int c = qName.indexOf(':');
            localName = c >= 0 ? qName.substring(c + 1) : qName;
        }

        Element child(String local) {
            for (Element e : children) {
                if (e.localName.equalsIgnoreCase(local)) return e;
            }
            return null;
        }

        /** True for xsi:nil="true" (or the older i:null="true"). */
        boolean isNil() {
            String v = attrs.get("nil");
            if (v == null) v = attrs.get("null");
            return v != null && (v.trim().equals("true") || v.trim().equals("1"));
        }

        /** Text of this element and its descendants. */
        String textContent() {
            if (children.isEmpty()) return text.toString();
            StringBuilder sb = new StringBuilder(text);
            for (Element e : children) sb.append(e.textContent());
            return sb.toString();
        }
    }

    private final String s;
    private int p;

    private SoapXml(String s) {
        this.s = s;
    }

    /** Parses a document and returns its root element. */
    static Element parse(String xml) {
        SoapXml r = new SoapXml(xml);
        return r.document();
    }

    /**
     * Reads the operation of a SOAP request: the first element child of the Body, and its child
     * elements as parameters by local name (first wins, nil gives null).
     */
    static Req readRequest(String xml) {
        Element root = parse(xml);
        Element body = root.localName.equalsIgnoreCase("Envelope") ? root.child("Body") : null;
        if (body == null || body.children.isEmpty()) {
            throw new IllegalArgumentException("no soap:Body operation element");
        }
        Element opEl = body.children.get(0);
        Req req = new Req(opEl.localName);
        for (Element param : opEl.children) {
            req.put(param.localName, param.isNil() ? null : param.textContent());
        }
        return req;
    }

    static String response(String op, String json) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>"
                + "<" + op + "Response xmlns=\"" + NS + "\"><" + op + "Result>" + escape(json)
                + "</" + op + "Result></" + op + "Response></soap:Body></soap:Envelope>";
    }

    static String fault(String code, String message) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body><soap:Fault>"
                + "<faultcode>" + code + "</faultcode><faultstring>" + escape(message)
                + "</faultstring><detail /></soap:Fault></soap:Body></soap:Envelope>";
    }

    /** The HTTP-POST binding's answer: the string result wrapped as the .asmx service does. */
    static String stringResult(String json) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<string xmlns=\"" + NS + "\">"
                + escape(json) + "</string>";
    }

    /** Escapes text content the way the .asmx serializer does (&amp;, &lt;, &gt;). */
    static String escape(String t) {
        if (t == null) return "";
        StringBuilder sb = new StringBuilder(t.length() + 16);
        for (int i = 0; i < t.length(); i++) {
            char c = t.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    // ---- reader ----

    private Element document() {
        Element root = null;
        while (p < s.length()) {
            if (s.startsWith("<?", p)) {
                skipPast("?>");
            } else if (s.startsWith("<!--", p)) {
                skipPast("-->");
            } else if (s.startsWith("<!", p)) {
                skipPast(">");
            } else if (s.charAt(p) == '<') {
                root = element();
                break;
            } else {
                p++;
            }
        }
        if (root == null) throw new IllegalArgumentException("no root element");
        return root;
    }

    private Element element() {
        p++; // '<'
        String qName = name();
        Element el = new Element(qName);
        while (true) {
            skipSpace();
            if (p >= s.length()) throw new IllegalArgumentException("unexpected end in <" + qName);
            char c = s.charAt(p);
            if (c == '/') {
                expect("/>");
                return el;
            }
            if (c == '>') {
                p++;
                break;
            }
            String an = name();
            skipSpace();
            expect("=");
            skipSpace();
            char q = s.charAt(p++);
            int end = s.indexOf(q, p);
            if (end < 0) throw new IllegalArgumentException("unterminated attribute");
            String value = decode(s.substring(p, end));
            p = end + 1;
            int colon = an.indexOf(':');
            String local = colon >= 0 ? an.substring(colon + 1) : an;
            if (!an.equals("xmlns") && !an.startsWith("xmlns:")) el.attrs.put(local, value);
        }
        // content
        while (true) {
            if (p >= s.length()) throw new IllegalArgumentException("unexpected end in <" + qName + ">");
            if (s.startsWith("</", p)) {
                p += 2;
                name();
                skipSpace();
                expect(">");
                return el;
            } else if (s.startsWith("<![CDATA[", p)) {
                int end = s.indexOf("]]>", p);
                if (end < 0) throw new IllegalArgumentException("unterminated CDATA");
                el.text.append(s, p + 9, end);
                p = end + 3;
            } else if (s.startsWith("<!--", p)) {
                skipPast("-->");
            } else if (s.startsWith("<?", p)) {
                skipPast("?>");
            } else if (s.charAt(p) == '<') {
                el.children.add(element());
            } else {
                int end = s.indexOf('<', p);
                if (end < 0) end = s.length();
                el.text.append(decode(s.substring(p, end)));
                p = end;
            }
        }
    }

    private String name() {
        int start = p;
        while (p < s.length()) {
            char c = s.charAt(p);
            if (Character.isWhitespace(c) || c == '>' || c == '/' || c == '=') break;
            p++;
        }
        if (p == start) throw new IllegalArgumentException("name expected at " + start);
        return s.substring(start, p);
    }

    private void skipSpace() {
        while (p < s.length() && Character.isWhitespace(s.charAt(p))) p++;
    }

    private void skipPast(String end) {
        int i = s.indexOf(end, p);
        p = i < 0 ? s.length() : i + end.length();
    }

    private void expect(String t) {
        if (!s.startsWith(t, p)) throw new IllegalArgumentException("'" + t + "' expected at " + p);
        p += t.length();
    }

    static String decode(String t) {
        if (t.indexOf('&') < 0) return t;
        StringBuilder sb = new StringBuilder(t.length());
        int i = 0;
        while (i < t.length()) {
            char c = t.charAt(i);
            int semi;
            if (c == '&' && (semi = t.indexOf(';', i)) > i) {
                String ent = t.substring(i + 1, semi);
                String rep = null;
                switch (ent) {
                    case "lt": rep = "<"; break;
                    case "gt": rep = ">"; break;
                    case "amp": rep = "&"; break;
                    case "quot": rep = "\""; break;
                    case "apos": rep = "'"; break;
                    default:
                        try {
                            if (ent.startsWith("#x") || ent.startsWith("#X")) {
                                rep = new String(Character.toChars(Integer.parseInt(ent.substring(2), 16)));
                            } else if (ent.startsWith("#")) {
                                rep = new String(Character.toChars(Integer.parseInt(ent.substring(1))));
                            }
                        } catch (IllegalArgumentException e) {
                            rep = null;
                        }
                }
                if (rep != null) {
                    sb.append(rep);
                    i = semi + 1;
                    continue;
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }
}
