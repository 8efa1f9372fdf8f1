// Local stand-in for the app's backend (the ASP.NET .asmx web service that can't be had).
package stubs.backend;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The HTTP/1.1 layer of the stand-in backend: a small server on one local address. It takes the
 * request target as sent, so the raw '|' and '"' that the app puts into Maps URLs (waypoints,
 * "&mode=DRIVING\";") are read as Google's servers read them; com.sun.net.httpserver answers 400
 * to those before any handler runs. Persistent connections, Content-Length and chunked bodies,
 * and "Expect: 100-continue" are handled.
 */
final class MiniHttp {
    /** One request: method, decoded path, raw query (may be null), headers (any case), body. */
    static final class Request {
        final String method;
        final String path;
        final String rawQuery;
        final Map<String, String> headers;
        final byte[] body;

        Request(String method, String path, String rawQuery, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.rawQuery = rawQuery;
            this.headers = headers;
            this.body = body;
        }

        String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    static final class Response {
        final int code;
        final String type;
        final byte[] body;

        Response(int code, String type, String text) {
            this.code = code;
            this.type = type;
            this.body = text.getBytes(StandardCharsets.UTF_8);
        }
    }

    interface Handler {
        Response handle(Request r);
    }

    private final ServerSocket socket;
    private final Handler handler;
    private final ExecutorService workers;
    private final Thread acceptor;
    private volatile boolean running = true;

    MiniHttp(InetAddress address, int port, Handler handler) throws IOException {
        this.socket = new ServerSocket(port, 50, address);
        this.handler = handler;
        this.workers = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub-conn");
            t.setDaemon(true);
            return t;
        });
        this.acceptor = new Thread(this::acceptLoop, "backend-stub-accept");
        this.acceptor.setDaemon(true);
    }

    void start() {
        acceptor.start();
    }

    int port() {
        return socket.getLocalPort();
    }

    /** Waits until the server stops. */
    void join() throws InterruptedException {
        acceptor.join();
    }

    void stop() {
        running = false;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        workers.shutdownNow();
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = socket.accept();
                workers.execute(() -> serve(s));
            } catch (IOException e) {
                if (running) System.err.println("[backend] accept failed: " + e);
            }
        }
    }

    private void serve(Socket s) {
        try (Socket conn = s) {
            conn.setSoTimeout(120000);
            InputStream in = new BufferedInputStream(conn.getInputStream());
            OutputStream out = conn.getOutputStream();
            while (running) {
                String line = readLine(in);
                if (line == null) return;
                if (line.isEmpty()) continue; // stray CRLF between requests
                int a = line.indexOf(' ');
                int b = line.lastIndexOf(' ');
                if (a < 0 || b <= a) {
                    write(out, new Response(400, "text/plain; charset=utf-8", "Bad request line"), false);
                    return;
                }
                String method = line.substring(0, a).toUpperCase(Locale.ROOT);
                String target = line.substring(a + 1, b).trim();
                String version = line.substring(b + 1).trim();
                Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                String h;
                while ((h = readLine(in)) != null && !h.isEmpty()) {
                    int c = h.indexOf(':');
                    if (c > 0) headers.putIfAbsent(h.substring(0, c).trim(), h.substring(c + 1).trim());
                }
                if (h == null) return;
                if ("100-continue".equalsIgnoreCase(headers.get("Expect"))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                }
                byte[] body = readBody(in, headers);
                boolean keepAlive = version.equalsIgnoreCase("HTTP/1.1")
                        ? !"close".equalsIgnoreCase(headers.get("Connection"))
                        : "keep-alive".equalsIgnoreCase(headers.get("Connection"));
                // absolute-form target: drop scheme and authority
                if (target.regionMatches(true, 0, "http://", 0, 7) || target.regionMatches(true, 0, "https://", 0, 8)) {
                    int slash = target.indexOf('/', target.indexOf("//") + 2);
                    target = slash < 0 ? "/" : target.substring(slash);
                }
                int q = target.indexOf('?');
                String rawPath = q >= 0 ? target.substring(0, q) : target;
                String rawQuery = q >= 0 ? target.substring(q + 1) : null;
                Response resp;
                try {
                    resp = handler.handle(new Request(method, percentDecode(rawPath), rawQuery, headers, body));
                } catch (RuntimeException e) {
                    System.err.println("[backend] " + method + " " + rawPath + " failed: " + e);
                    e.printStackTrace();
                    resp = new Response(500, "text/plain; charset=utf-8", String.valueOf(e));
                }
                write(out, resp, keepAlive);
                if (!keepAlive) return;
            }
        } catch (SocketTimeoutException | SocketException e) {
            // idle or closed by the client
        } catch (IOException e) {
            if (running) System.err.println("[backend] connection failed: " + e);
        }
    }

    private static void write(OutputStream out, Response r, boolean keepAlive) throws IOException {
        String head = "HTTP/1.1 " + r.code + " " + reason(r.code) + "\r\n"
                + "Content-Type: " + r.type + "\r\n"
                + "Content-Length: " + r.body.length + "\r\n"
                + "Cache-Control: private\r\n"
                + "Connection: " + (keepAlive ? "keep-alive" : "close") + "\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(r.body);
        out.flush();
    }

    private static String reason(int code) {
        switch (code) {
            case 200: return "OK";
            case 400: return "Bad Request";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            default: return code >= 500 ? "Internal Server Error" : "Status";
        }
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("Transfer-Encoding"))) {
            while (true) {
                String sizeLine = readLine(in);
                if (sizeLine == null) break;
                int semi = sizeLine.indexOf(';');
                int size = Integer.parseInt((semi >= 0 ? sizeLine.substring(0, semi) : sizeLine).trim(), 16);
                if (size == 0) {
                    String t;
                    while ((t = readLine(in)) != null && !t.isEmpty()) {
                        // trailers are ignored
                    }
                    break;
                }
                copy(in, buf, size);
                readLine(in); // CRLF after the chunk
            }
        } else {
            String len = headers.get("Content-Length");
            if (len != null) copy(in, buf, Integer.parseInt(len.trim()));
        }
        return buf.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream buf, int n) throws IOException {
        byte[] b = new byte[8192];
        while (n > 0) {
            int r = in.read(b, 0, Math.min(b.length, n));
            if (r < 0) throw new IOException("body ended early");
            buf.write(b, 0, r);
            n -= r;
        }
    }

    /** One line without its CRLF (ISO-8859-1), or null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) >= 0) {
            if (c == '\n') {
                int n = sb.length();
                if (n > 0 && sb.charAt(n - 1) == '\r') sb.setLength(n - 1);
                return sb.toString();
            }
            sb.append((char) c);
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    /** Decodes %XX in a path (UTF-8); '+' stays '+'. */
    static String percentDecode(String s) {
        if (s.indexOf('%') < 0) return s;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length()
                    && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
