// Local stand-in for the app's backend (the ASP.NET .asmx web service that can't be had).
package stubs.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stand-in backend's data: in memory, started from seed.json on the class path. One
 * {@link Tenant} per company, each holding plain tables of JSON rows. Every operation runs while
 * holding this object's monitor, and the Tenant helpers take it too, so a test may read or change
 * the data while the server runs.
 */
public final class Store {
    private final List<Tenant> tenants = new ArrayList<>();
    private final Gateway gateway = new Gateway();
    private volatile Clock clock = Clock.systemDefaultZone();
    private volatile String serverAddress = "127.0.0.1:8765";

    /** A store filled from /seed.json on the class path (stubs/resources). */
    public static Store fromSeed() {
        InputStream in = Store.class.getResourceAsStream("/seed.json");
        if (in == null) throw new IllegalStateException("seed.json is not on the class path");
        try {
            return load(in);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** A store filled from a seed document: {"tenants":[{"company":{..}, "table":[rows]..}..]}. */
    public static Store load(InputStream in) {
        Store store = new Store();
        store.fill(in);
        return store;
    }

    /** Puts the store back to the seed data and the system clock, so that each test starts from the same data. */
    public synchronized void reset() {
        tenants.clear();
        clock = Clock.systemDefaultZone();
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            fill(in);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the seed data", e);
        }
    }

    private void fill(InputStream in) {
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) buf.write(b, 0, n);
            JSONObject seed = new JSONObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
            JSONArray ts = seed.getJSONArray("tenants");
            for (int i = 0; i < ts.length(); i++) {
                tenants.add(new Tenant(this, ts.getJSONObject(i)));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read the seed data", e);
        }
    }

    public synchronized List<Tenant> tenants() {
        return Collections.unmodifiableList(new ArrayList<>(tenants));
    }

    /** The tenant whose ConData token the app sends back as constr; null when unknown. */
    public synchronized Tenant tenant(String constr) {
        if (constr == null) return null;
        for (Tenant t : tenants) {
            if (t.constr().equals(constr.trim())) return t;
        }
        return null;
    }

    /** The tenant of a company (cloud) code as typed in Settings, ignoring case; null when unknown. */
    public synchronized Tenant tenantByCode(String code) {
        if (code == null) return null;
        for (Tenant t : tenants) {
            if (t.code().equalsIgnoreCase(code.trim())) return t;
        }
        return null;
    }

    public Gateway gateway() {
        return gateway;
    }

    /** host:port the server is reached at; the urlpath handed to the app points here. */
    public String serverAddress() {
        return serverAddress;
    }

    public void setServerAddress(String hostPort) {
        this.serverAddress = hostPort;
    }

    /** The clock the operations use for "now" and "today" (a test may fix it). */
    public void setClock(Clock clock) {
        this.clock = clock;
    }

    public Clock clock() {
        return clock;
    }

    public LocalDateTime now() {
        return LocalDateTime.now(clock);
    }

    public LocalDate today() {
        return LocalDate.now(clock);
    }
}
