// Local stand-in for the app's backend (the ASP.NET .asmx web service that can't be had).
package stubs.backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home (Dashboard) operations: today's figures. GetDailyStatus counts, for the viewer (empid = own id)
 * or the viewer's team (empid "0", APP_ID = approver id; User_Type "U" = every employee), who has
 * punched today (att_punches, written by the attendance operations), who came after the shift start,
 * who has not punched, and today's meetings (meetings table); it adds the day's order amounts (orders
 * table: primary / secondary by order_type) of the viewer and of the team, which SaleInformation shows.
 */
public final class AccountOps {
    private AccountOps() {
    }

    public static void register(Map<String, Op> ops, Store store) {
        ops.put("GetDailyStatus", req -> dailyStatus(store, req));
    }

    private static List<JSONObject> people(Tenant t, String empid, String appId, String userType) {
        if (!empid.isEmpty() && !empid.equals("0")) return t.findAll("employees", "id", empid);
        if ("U".equalsIgnoreCase(userType)) return t.table("employees");
        List<JSONObject> out = new ArrayList<>(t.findAll("employees", "approver_id", appId));
        JSONObject me = t.byId("employees", appId);
        if (me != null) out.add(0, me);
        return out;
    }

    /** The first punch of the day (HH:mm:ss), or "" when the employee has not punched. */
    private static String firstPunch(Tenant t, JSONObject e, String today) {
        String first = "";
        for (JSONObject p : t.select("att_punches", r -> Json.str(r, "emp_id").equals(Json.str(e, "id"))
                && Json.str(r, "punch_time").startsWith(today))) {
            String time = Json.str(p, "punch_time").substring(Math.min(11, Json.str(p, "punch_time").length()));
            if (first.isEmpty() || time.compareTo(first) < 0) first = time;
        }
        return first;
    }

    private static double[] orderAmounts(Tenant t, List<JSONObject> people, String today) {
        double[] sums = new double[2];
        LocalDate day = AttendanceOps.date(today);
        for (JSONObject e : people) {
            for (JSONObject o : t.select("orders", r -> Json.str(r, "emp_id").equals(Json.str(e, "id"))
                    && day.equals(AttendanceOps.date(Json.str(r, "date"))))) {
                JSONArray lines = o.optJSONArray("lines");
                double amount = 0;
                for (int i = 0; lines != null && i < lines.length(); i++) {
                    amount += lines.optJSONObject(i).optDouble("total", 0);
                }
                sums[Json.str(o, "order_type").toLowerCase().contains("secondary") ? 1 : 0] += amount;
            }
        }
        return sums;
    }

    private static String dailyStatus(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail("Invalid connection.");
        // the day asked for (From_Date = To_Date = today on the device), yyyy-MM-dd
        String today = req.get("From_Date", store.today().toString()).trim();
        String empid = req.get("empid", "0").trim();
        String appId = req.get("APP_ID", "0").trim();
        List<JSONObject> people = people(t, empid, appId, req.get("User_Type", ""));
        int present = 0, absent = 0, late = 0, meetings = 0;
        for (JSONObject e : people) {
            String in = firstPunch(t, e, today);
            if (in.isEmpty()) {
                absent++;
            } else {
                present++;
                if (!Json.str(e, "shift_start").isEmpty() && in.compareTo(Json.str(e, "shift_start")) > 0) late++;
            }
            meetings += t.select("meetings", m -> Json.str(m, "emp_id").equals(Json.str(e, "id"))
                    && Json.str(m, "date").startsWith(today)).size();
        }
        String selfId = !empid.isEmpty() && !empid.equals("0") ? empid : appId;
        double[] self = orderAmounts(t, t.findAll("employees", "id", selfId), today);
        double[] team = orderAmounts(t, people, today);
        JSONObject row = Json.obj("Present", String.valueOf(present), "Absent", String.valueOf(absent),
                "Late", String.valueOf(late), "Meeting", String.valueOf(meetings),
                "self_primary_value", String.valueOf(self[0]), "self_secondary_value", String.valueOf(self[1]),
                "team_primary_value", String.valueOf(team[0]), "team_secondary_value", String.valueOf(team[1]));
        return Json.obj("STATUS", "true", "MESSAGE", "", "DATA", Json.array(Collections.singletonList(row))).toString();
    }
}
