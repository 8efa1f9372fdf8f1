// Local stand-in for the app's backend (the ASP.NET .asmx web service that can't be had).
package stubs.backend;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The local replacement for the app's backend: one HTTP server on 127.0.0.1 answering
 * <ul>
 * <li>SOAP 1.1 — a POST to any path whose last segment ends with ".asmx": the operation is the
 * first element of soap:Body, answered as NameResponse/NameResult holding the JSON text;</li>
 * <li>the .asmx HTTP-POST binding — a form POST to ".../x.asmx/Name": the same operation, its JSON
 * text wrapped in &lt;string xmlns="http://microsoft.com/webservices/"&gt;;</li>
 * <li>GET/POST /maps/api/geocode/json and /maps/api/directions/json, standing in for the Google
 * Maps web services (see {@link MapsService}).</li>
 * </ul>
 * Operations are registered by name (as the app spells them) by one class per area.
 */
public final class BackendServer {
    private final MiniHttp http;
    private final Store store;
    private final Map<String, Op> ops = new HashMap<>();
    private final MapsService maps;

    private BackendServer(int port, Store store) throws IOException {
        this.store = store;
        this.maps = new MapsService(store);
        SetupOps.register(ops, store);
        LeaveOps.register(ops, store);
        ActivityOps.register(ops, store);
        SyncOps.register(ops, store);
        MeetingOps.register(ops, store);
        AccountOps.register(ops, store);
        // Each further area registers its operations here with one line, e.g.:
        // AttendanceOps.register(ops, store);
        AttendanceOps.register(ops, store);
        ReportOps.register(ops, store);
        this.http = new MiniHttp(InetAddress.getByName("127.0.0.1"), port, this::handle);
    }

    /** Starts a server with the seed data on 127.0.0.1:port (0 = any free port). */
    public static BackendServer start(int port) throws IOException {
        return start(port, Store.fromSeed());
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) over the given store. */
    public static BackendServer start(int port, Store store) throws IOException {
        BackendServer b = new BackendServer(port, store);
        store.setServerAddress("127.0.0.1:" + b.http.port());
        b.http.start();
        return b;
    }

    /** "http://127.0.0.1:PORT" */
    public String url() {
        return "http://127.0.0.1:" + http.port();
    }

    public int port() {
        return http.port();
    }

    public Store store() {
        return store;
    }

    /** The registered operations by name (read-only). */
    public Map<String, Op> ops() {
        return Collections.unmodifiableMap(ops);
    }

    public void stop() {
        http.stop();
    }

    /** Runs the server on its own: port from the first argument, else 8765; prints its URL. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        BackendServer b = start(port);
        System.out.println(b.url());
        b.http.join();
    }

    // ---- dispatch ----

    private static final String XML = "text/xml; charset=utf-8";
    private static final String TEXT = "text/plain; charset=utf-8";

    private MiniHttp.Response handle(MiniHttp.Request r) {
        String lower = r.path.toLowerCase(Locale.ROOT);
        if (lower.endsWith("/maps/api/geocode/json") || lower.endsWith("/maps/api/directions/json")) {
            Map<String, String> q = form(r.rawQuery);
            if (r.method.equals("POST")) {
                for (Map.Entry<String, String> e : form(r.bodyText()).entrySet()) q.putIfAbsent(e.getKey(), e.getValue());
            }
            String json;
            synchronized (store) {
                json = lower.endsWith("geocode/json") ? maps.geocode(q) : maps.directions(q);
            }
            return new MiniHttp.Response(200, "application/json; charset=UTF-8", json);
        }
        if (lower.equals("/home")) { // the web report page of ontime/Report
            return new MiniHttp.Response(200, "text/html; charset=utf-8", ReportOps.homePage(store, form(r.rawQuery).get("v")));
        }
        String[] segs = r.path.split("/");
        String last = segs.length > 0 ? segs[segs.length - 1] : "";
        String prev = segs.length > 1 ? segs[segs.length - 2] : "";
        if (r.method.equals("POST") && last.toLowerCase(Locale.ROOT).endsWith(".asmx")) {
            return soap(r);
        }
        if (r.method.equals("POST") && prev.toLowerCase(Locale.ROOT).endsWith(".asmx") && !last.isEmpty()) {
            return rest(r, last);
        }
        return new MiniHttp.Response(404, TEXT, "Not found: " + r.method + " " + r.path);
    }

    private MiniHttp.Response soap(MiniHttp.Request r) {
        Req req;
        try {
            req = SoapXml.readRequest(r.bodyText());
        } catch (RuntimeException e) {
            System.err.println("[backend] unreadable SOAP request to " + r.path + ": " + e.getMessage());
            return new MiniHttp.Response(500, XML, SoapXml.fault("soap:Client",
                    "Server was unable to read request. " + e.getMessage()));
        }
        Op op = ops.get(req.op());
        if (op == null) {
            System.err.println("[backend] unknown SOAP operation " + req.op() + " " + req.params().keySet());
            return new MiniHttp.Response(500, XML, SoapXml.fault("soap:Client",
                    "Server did not recognize the value of HTTP Header SOAPAction: " + SoapXml.NS + req.op() + "."));
        }
        try {
            return new MiniHttp.Response(200, XML, SoapXml.response(req.op(), invoke(op, req)));
        } catch (Exception e) {
            System.err.println("[backend] " + req.op() + " failed: " + e);
            e.printStackTrace();
            return new MiniHttp.Response(500, XML, SoapXml.fault("soap:Server",
                    "Server was unable to process request. ---> " + e));
        }
    }

    private MiniHttp.Response rest(MiniHttp.Request r, String name) {
        Op op = ops.get(name);
        if (op == null) {
            System.err.println("[backend] unknown REST operation " + name);
            return new MiniHttp.Response(500, TEXT,
                    "System.InvalidOperationException: " + name + " Web Service method name is not valid.");
        }
        Req req = new Req(name);
        for (Map.Entry<String, String> e : form(r.bodyText()).entrySet()) req.put(e.getKey(), e.getValue());
        try {
            return new MiniHttp.Response(200, XML, SoapXml.stringResult(invoke(op, req)));
        } catch (Exception e) {
            System.err.println("[backend] " + name + " failed: " + e);
            e.printStackTrace();
            return new MiniHttp.Response(500, TEXT, "System.InvalidOperationException: " + e);
        }
    }

    private String invoke(Op op, Req req) throws Exception {
        synchronized (store) {
            return op.call(req);
        }
    }

    /** Decodes a form body or query string (UTF-8, '+' as space); the first of a repeated name wins. */
    static Map<String, String> form(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq >= 0 ? pair.substring(0, eq) : pair;
            String v = eq >= 0 ? pair.substring(eq + 1) : "";
            out.putIfAbsent(decode(k), decode(v));
        }
        return out;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s; // a stray '%' is kept as typed
        }
    }
}
