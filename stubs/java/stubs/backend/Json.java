// Local stand-in for the app's backend (the ASP.NET .asmx web service that can't be had).
package stubs.backend;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Small helpers for building the JSON answers the operations return (the app reads DATA with
 * getString and parses it again, so a DATA array goes in as its text).
 */
public final class Json {
    private Json() {
    }

    /** An object from key/value pairs, in order: obj("STATUS", "true", "MESSAGE", "Saved"). */
    public static JSONObject obj(Object... keyValues) {
        JSONObject o = new JSONObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            put(o, String.valueOf(keyValues[i]), keyValues[i + 1]);
        }
        return o;
    }

    /** put without the checked exception; a null value is stored as "". */
    public static JSONObject put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value == null ? "" : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    /** The text of a JSON array of the given rows, as DATA carries it. */
    public static String array(Collection<JSONObject> rows) {
        JSONArray a = new JSONArray();
        for (JSONObject r : rows) a.put(r);
        return a.toString();
    }

    /** A deep copy of a row. */
    public static JSONObject copy(JSONObject row) {
        try {
            return new JSONObject(row.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The row's value as text ("" when missing or null). */
    public static String str(JSONObject row, String key) {
        if (row == null) return "";
        Object v = row.opt(key);
        if (v == null || v == JSONObject.NULL) return "";
        if (v instanceof Double) {
            double d = (Double) v;
            if (d == Math.rint(d) && !Double.isInfinite(d)) return String.valueOf((long) d);
        }
        return String.valueOf(v);
    }

    /** The row's value as an int (0 when missing or not a number). */
    public static int num(JSONObject row, String key) {
        String v = str(row, key).trim();
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(v);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }
}
