// Local stand-in for the app's backend (the ASP.NET .asmx web service that can't be had).
package stubs.backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One company's data in the stand-in backend: the company row and its tables (branches,
 * employees, users, clients, products, leave_types, leave_balances, holiday_groups, holidays …),
 * each a list of JSON rows with a numeric "id". Rows are live: change one with put and it is
 * changed. Values compare as text, ignoring case (101 equals "101").
 */
public final class Tenant {
    private final Store store;
    private final JSONObject company;
    private final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();

    Tenant(Store store, JSONObject seed) throws JSONException {
        this.store = store;
        this.company = seed.getJSONObject("company");
        Iterator<String> keys = seed.keys();
        while (keys.hasNext()) {
            String name = keys.next();
            if (name.equals("company")) continue;
            JSONArray rows = seed.getJSONArray(name);
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) list.add(rows.getJSONObject(i));
            tables.put(name, list);
        }
    }

    public Store store() {
        return store;
    }

    /** The company row: code, con_data, initial_catalog, db_user, db_password, module_id, … */
    public JSONObject company() {
        return company;
    }

    /** The ConData token (sent back by the app as constr). */
    public String constr() {
        return Json.str(company, "con_data");
    }

    /** The company (cloud) code typed in Settings. */
    public String code() {
        return Json.str(company, "code");
    }

    /** True while today is on or before the company's licence_valid_till (yyyy-MM-dd). */
    public boolean licenceValid() {
        String till = Json.str(company, "licence_valid_till");
        if (till.isEmpty()) return true;
        return !store.today().isAfter(LocalDate.parse(till));
    }

    /** The table's live row list (created empty when it does not exist yet). */
    public List<JSONObject> table(String name) {
        synchronized (store) {
            return tables.computeIfAbsent(name, k -> new ArrayList<>());
        }
    }

    /** The first row whose key equals value (as text, ignoring case), or null. */
    public JSONObject find(String table, String key, Object value) {
        synchronized (store) {
            String v = text(value);
            for (JSONObject row : table(table)) {
                if (row.has(key) && Json.str(row, key).equalsIgnoreCase(v)) return row;
            }
            return null;
        }
    }

    /** All rows whose key equals value (as text, ignoring case). */
    public List<JSONObject> findAll(String table, String key, Object value) {
        String v = text(value);
        return select(table, row -> row.has(key) && Json.str(row, key).equalsIgnoreCase(v));
    }

    /** All rows the test accepts, in table order. */
    public List<JSONObject> select(String table, Predicate<JSONObject> test) {
        synchronized (store) {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject row : table(table)) {
                if (test.test(row)) out.add(row);
            }
            return out;
        }
    }

    /** The row with this id, or null. */
    public JSONObject byId(String table, Object id) {
        return find(table, "id", id);
    }

    /** The next free id of a table (one more than the largest). */
    public int nextId(String table) {
        synchronized (store) {
            int max = 0;
            for (JSONObject row : table(table)) max = Math.max(max, Json.num(row, "id"));
            return max + 1;
        }
    }

    /** Adds a row, giving it the next id when it has none; returns the row. */
    public JSONObject insert(String table, JSONObject row) {
        synchronized (store) {
            if (!row.has("id")) Json.put(row, "id", nextId(table));
            table(table).add(row);
            return row;
        }
    }

    /** Copies the given keys into the row with this id; returns the row, or null when none. */
    public JSONObject update(String table, Object id, JSONObject changes) {
        synchronized (store) {
            JSONObject row = byId(table, id);
            if (row == null) return null;
            Iterator<String> keys = changes.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                Json.put(row, k, changes.opt(k));
            }
            return row;
        }
    }

    /** Removes the row with this id; true when there was one. */
    public boolean delete(String table, Object id) {
        synchronized (store) {
            JSONObject row = byId(table, id);
            return row != null && table(table).remove(row);
        }
    }

    private static String text(Object value) {
        if (value instanceof Double) {
            double d = (Double) value;
            if (d == Math.rint(d)) return String.valueOf((long) d);
        }
        return String.valueOf(value);
    }
}
