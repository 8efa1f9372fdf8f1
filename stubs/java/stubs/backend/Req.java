// Local stand-in for the app's backend (the ASP.NET .asmx web service that can't be had).
package stubs.backend;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * The named parameters of one operation call, from the SOAP body's elements or the form fields.
 * Names are case-insensitive (as the .asmx service binds them); when a name comes twice the first
 * value wins; an element marked xsi:nil gives null, as does a missing parameter.
 */
public final class Req {
    private final String op;
    private final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, Boolean> present = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public Req(String op) {
        this.op = op;
    }

    /** Adds a parameter unless one of that name is already there (first wins). */
    public Req put(String name, String value) {
        if (!present.containsKey(name)) {
            present.put(name, Boolean.TRUE);
            params.put(name, value);
        }
        return this;
    }

    public String op() {
        return op;
    }

    public boolean has(String name) {
        return present.containsKey(name);
    }

    /** The value, or null when absent or nil. */
    public String get(String name) {
        return params.get(name);
    }

    /** The value, or def when absent, nil or empty. */
    public String get(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    /** The value as an int; 0 when absent, empty or not a number. */
    public int getInt(String name) {
        return getInt(name, 0);
    }

    public int getInt(String name, int def) {
        String v = params.get(name);
        if (v == null) return def;
        v = v.trim();
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(v);
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    /** The value as a double; def when absent, empty or not a number. */
    public double getDouble(String name, double def) {
        String v = params.get(name);
        if (v == null) return def;
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * The tenant key the app sends back: the ConData token it got at setup. Most operations name
     * it "constr"; a few (MonthWise/DayWise attendance) name it "ConnectionString".
     */
    public String constr() {
        String c = params.get("constr");
        if (c == null) c = params.get("ConnectionString");
        return c;
    }

    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    @Override
    public String toString() {
        return op + params.keySet();
    }
}
