// Local stand-in for the app's backend (the ASP.NET .asmx web service that can't be had).
package stubs.backend;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reports: the team filter lists (Reports/MainActivity and its fragments), the month grids of
 * attendance status, punch times and arrival/departure (ReportActivity, PunchActivity,
 * MonthPunchReport), the meeting and sales-order reports, the team attendance log and the guard
 * logs (GuardReportLog), and the web report page (/Home, ontime/Report). Every answer is computed
 * from what the other operations keep in the store:
 * <ul>
 * <li>att_punches (AttendanceOps): emp_id, punch_time ("yyyy-MM-dd HH:mm:ss"), tag, location, image,
 * received; day codes as AttendanceOps.dayStatus gives them;</li>
 * <li>meetings (MeetingOps): emp_id, client_id, client_name, client_address, contact_person,
 * contact_mobile, description, start_time, end_time, status, start_address, end_address,
 * schedule_id, meeting_type, remarks;</li>
 * <li>orders (ActivityOps): emp_id, client_id, secondary_client_id, date, remarks, lines
 * [{product_id, quantity, amount, total}];</li>
 * <li>guard_incidents (incident_id, time, received), guard_daily_reports (time) and
 * checkpoint_logs (serial_no, name, location, datetime, pic, tag), each with emp_id, remarks,
 * address;</li>
 * <li>employees, branches, departments, designations, clients, products, incident_types (seeded).</li>
 * </ul>
 */
public final class ReportOps {
    static final int PAGE = 10;

    private ReportOps() {
    }

    public static void register(Map<String, Op> ops, Store store) {
        ops.put("DownLoad_Employee_List_API", req -> employeeList(store, req));
        ops.put("GetAttendanceForMonth", req -> month(store, req, MONTH_STATUS));
        ops.put("GetAttendancePunchTime", req -> month(store, req, MONTH_PUNCH));
        ops.put("GetAttendanceEarlyLeave_New", req -> month(store, req, MONTH_EARLY));
        ops.put("GetMetingDetails", req -> meetings(store, req));
        ops.put("GetSalesOrderDetails", req -> sales(store, req));
        ops.put("GetAttendanceLog", req -> attendanceLog(store, req));
        ops.put("GetInsidentLog", req -> guardLog(store, req, "guard_incidents"));
        ops.put("GetCheckPointLog", req -> guardLog(store, req, "checkpoint_logs"));
        ops.put("GetDailyReport", req -> guardLog(store, req, "guard_daily_reports"));
    }

    private static String fail(String message) {
        return Json.obj("STATUS", false, "MESSAGE", message, "ERROR", message, "DATA", "").toString();
    }

    private static String data(List<JSONObject> rows, String empty) {
        return Json.obj("STATUS", true, "MESSAGE", rows.isEmpty() ? "Record not found" : "Success", "ERROR", "",
                "DATA", rows.isEmpty() ? empty : Json.array(rows)).toString();
    }

    // ---- filter lists ----

    private static String employeeList(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return fail("Invalid connection.");
        Set<String> br = ids(req.get("Location_Type")), dep = ids(req.get("Dept_Type")), des = ids(req.get("Desig_Type"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject e : t.table("employees")) {
            if (!in(br, e, "branch_id") || !in(dep, e, "department_id") || !in(des, e, "designation_id")) continue;
            rows.add(Json.obj("employee_id", Json.str(e, "id"), "EMP_CODE", Json.str(e, "code"),
                    "EMP_NAME", Json.str(e, "name"), "Branch_Name", name(t, "branches", e, "branch_id"),
                    "DEPARTEMNT", name(t, "departments", e, "department_id"),
                    "DESIGNATION", name(t, "designations", e, "designation_id"),
                    "DOJ", Json.str(e, "doj"), "IMAGE", Json.str(e, "image")));
        }
        return data(rows, "");
    }

    /** Ids of a comma list ("4,12," or "4"); null means all (empty, or holding 0). */
    static Set<String> ids(String csv) {
        if (csv == null) return null;
        Set<String> out = new HashSet<>();
        for (String s : csv.split(",")) {
            if (s.trim().isEmpty()) continue;
            if (s.trim().equals("0")) return null;
            out.add(s.trim());
        }
        return out.isEmpty() ? null : out;
    }

    private static boolean in(Set<String> ids, JSONObject row, String key) {
        return ids == null || ids.contains(Json.str(row, key));
    }

    private static String name(Tenant t, String table, JSONObject row, String key) {
        return Json.str(t.byId(table, Json.str(row, key)), "name");
    }

    /**
     * The employees a report covers: the filter lists, within the viewer's reach (a "U" user or
     * App_id 0 sees everyone the filters name; an employee sees self and those he approves).
     */
    private static List<JSONObject> scope(Tenant t, Req req, String appIdKey, String userTypeKey) {
        Set<String> br = ids(req.get("Branch_Id")), dep = ids(req.get("Department_id")),
                des = ids(req.get("Designation_id")), emp = ids(req.get("empid"));
        String app = req.get(appIdKey, "0");
        boolean all = app.equals("0") || req.get(userTypeKey, "").equalsIgnoreCase("U");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject e : t.table("employees")) {
            if (!all && !Json.str(e, "id").equals(app) && !Json.str(e, "approver_id").equals(app)) continue;
            if (in(br, e, "branch_id") && in(dep, e, "department_id") && in(des, e, "designation_id")
                    && in(emp, e, "id")) out.add(e);
        }
        return out;
    }

    /** A y-M-d date as the reports send it (unpadded), or null. */
    static LocalDate date(String s) {
        if (s == null) return null;
        String[] p = s.trim().split("[-/ ]");
        try {
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A stored time stamp ("yyyy-MM-dd HH:mm[:ss]", or with a T), or null. */
    static LocalDateTime stamp(String s) {
        if (s == null || s.trim().length() < 16) return null;
        try {
            String v = s.trim().replace('T', ' ');
            LocalDate d = date(v.substring(0, 10));
            LocalTime tm = LocalTime.parse(v.substring(11, Math.min(v.length(), 19)).trim());
            return d == null ? null : LocalDateTime.of(d, tm);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String hm(LocalDateTime t) {
        return String.format("%02d:%02d", t.getHour(), t.getMinute());
    }

    /** Only the rows of a page: those numbered from intRowPos (0 = the first). */
    private static List<JSONObject> page(List<JSONObject> numbered, Req req, int size) {
        int from = Math.max(1, req.getInt("intRowPos"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : numbered) {
            int n = Json.num(r, "RNumber");
            if (n >= from && out.size() < size) out.add(r);
        }
        return out;
    }

    // ---- the month grids ----

    private static final int MONTH_STATUS = 0, MONTH_PUNCH = 1, MONTH_EARLY = 2;

    /** One employee's punches of one day (att_punches, kept by AttendanceOps), in time order. */
    static List<LocalDateTime> punches(Tenant t, JSONObject emp, LocalDate day) {
        List<LocalDateTime> out = new ArrayList<>();
        for (JSONObject p : AttendanceOps.punchesOf(t, Json.str(emp, "id"), day)) {
            LocalDateTime s = stamp(Json.str(p, "punch_time"));
            if (s != null) out.add(s);
        }
        return out;
    }

    /** The day code, as the attendance calendar computes it. */
    static String status(Tenant t, JSONObject emp, LocalDate day) {
        return AttendanceOps.dayStatus(t, emp, day, t.store().today());
    }

    private static int minutes(String hhmm) {
        try {
            LocalTime tm = LocalTime.parse(hhmm.trim());
            return tm.getHour() * 60 + tm.getMinute();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String month(Store store, Req req, int kind) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return fail("Invalid connection.");
        LocalDate from = date(req.get("From_Date")), to = date(req.get("To_Date"));
        if (from == null || to == null) return fail("Invalid date.");
        List<JSONObject> emps = kind == MONTH_EARLY ? scope(t, req, "Appid", "UserType") : scope(t, req, "App_id", "User_Type");
        List<JSONObject> rows = new ArrayList<>();
        int n = 0;
        for (JSONObject e : emps) {
            JSONObject row = Json.obj("RNumber", ++n, "emp_id", Json.str(e, "id"), "Employee_Code", Json.str(e, "code"),
                    "employee_fname", Json.str(e, "name"), "Branch", name(t, "branches", e, "branch_id"),
                    "Department", name(t, "departments", e, "department_id"),
                    "Designation", name(t, "designations", e, "designation_id"));
            int present = 0, absent = 0, holidays = 0, weekly = 0, od = 0;
            for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                List<LocalDateTime> ps = punches(t, e, d);
                String code = status(t, e, d);
                if (code.startsWith("P") || code.startsWith("M")) present++;
                else if (code.equals("OD")) od++;
                else if (code.equals("A")) absent++;
                else if (code.equals("H")) holidays++;
                else if (code.startsWith("WO")) weekly++;
                String cell;
                if (kind == MONTH_STATUS) {
                    cell = code;
                } else if (kind == MONTH_PUNCH) {
                    cell = ps.isEmpty() ? "" : ps.size() == 1 ? hm(ps.get(0))
                            : hm(ps.get(0)) + " - " + hm(ps.get(ps.size() - 1));
                } else {
                    String in = "0", out = "0";
                    int late = 0, early = 0;
                    if (!ps.isEmpty()) {
                        in = hm(ps.get(0));
                        int start = minutes(Json.str(e, "shift_start"));
                        late = start < 0 ? 0 : Math.max(0, minutes(in) - start);
                    }
                    if (ps.size() > 1) {
                        out = hm(ps.get(ps.size() - 1));
                        int end = minutes(Json.str(e, "shift_end"));
                        early = end < 0 ? 0 : Math.max(0, end - minutes(out));
                    }
                    cell = in + "#" + out + "#" + late + "#" + early + "#" + code;
                }
                Json.put(row, String.valueOf(d.getDayOfMonth()), cell);
            }
            if (kind == MONTH_EARLY) {
                Json.put(row, "tot_present", present);
                Json.put(row, "tot_absent", absent);
                Json.put(row, "tot_leave", 0);
                Json.put(row, "tot_holiday", holidays);
                Json.put(row, "tot_weeklyoff", weekly);
                Json.put(row, "total_OD", od);
            }
            rows.add(row);
        }
        return data(page(rows, req, PAGE), "[]");
    }

    // ---- meetings and orders ----

    private static boolean within(String stamp, LocalDate from, LocalDate to) {
        LocalDate d = date(stamp);
        return d != null && !d.isBefore(from) && !d.isAfter(to);
    }

    private static String meetings(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return fail("Invalid connection.");
        LocalDate from = date(req.get("From_Date")), to = date(req.get("To_Date"));
        if (from == null || to == null) return fail("Invalid date.");
        List<JSONObject> rows = new ArrayList<>();
        int n = 0;
        for (JSONObject e : scope(t, req, "APP_ID", "User_Type")) {
            for (JSONObject m : t.findAll("meetings", "emp_id", Json.str(e, "id"))) {
                if (!within(Json.str(m, "start_time"), from, to)) continue;
                JSONObject c = m.has("client_name") ? m : t.byId("clients", Json.str(m, "client_id"));
                JSONObject sched = t.byId("schedules", Json.str(m, "schedule_id"));
                LocalDateTime st = stamp(Json.str(m, "start_time")), en = stamp(Json.str(m, "end_time"));
                String status = Json.str(m, "status");
                rows.add(Json.obj("RNumber", ++n, "employee_code", Json.str(e, "code"), "employee_name", Json.str(e, "name"),
                        "contact_person", Json.str(m, "contact_person"),
                        "contact_person_mobile", Json.str(m, "contact_mobile"),
                        "description", Json.str(m, "description"),
                        "start_date", Json.str(m, "start_time"), "end_date", Json.str(m, "end_time"),
                        "status", status.equalsIgnoreCase("CANCEL") ? "Cancel"
                                : status.equalsIgnoreCase("SUCCESS") ? "success" : status,
                        "client_name", c == m ? Json.str(m, "client_name") : Json.str(c, "name"),
                        "client_code", Json.str(t.byId("clients", Json.str(m, "client_id")), "code"),
                        "client_address", c == m ? Json.str(m, "client_address") : Json.str(c, "address"),
                        "st_address", Json.str(m, "start_address"), "end_address", Json.str(m, "end_address"),
                        "sche_date", Json.str(sched, "date"),
                        "duration", st != null && en != null ? (int) Duration.between(st, en).toMinutes() : 0,
                        "MeetingType", Json.str(m, "meeting_type"), "remarks", Json.str(m, "remarks")));
            }
        }
        return data(page(rows, req, PAGE), "[]");
    }

    private static List<JSONObject> lines(Tenant t, JSONObject order) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = order.optJSONArray("lines");
        if (a != null) {
            for (int i = 0; i < a.length(); i++) out.add(a.optJSONObject(i));
        } else {
            out.addAll(t.findAll("order_lines", "order_id", Json.str(order, "id")));
        }
        return out;
    }

    private static String sales(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return fail("Invalid connection.");
        LocalDate from = date(req.get("From_Date")), to = date(req.get("To_Date"));
        if (from == null || to == null) return fail("Invalid date.");
        List<JSONObject> rows = new ArrayList<>();
        int n = 0;
        for (JSONObject e : scope(t, req, "APP_ID", "User_Type")) {
            for (JSONObject o : t.findAll("orders", "emp_id", Json.str(e, "id"))) {
                if (!within(Json.str(o, "date"), from, to)) continue;
                JSONObject c = t.byId("clients", Json.str(o, "client_id"));
                JSONObject sc = t.byId("clients", Json.str(o, "secondary_client_id"));
                for (JSONObject l : lines(t, o)) {
                    if (l == null) continue;
                    JSONObject p = t.byId("products", Json.str(l, "product_id"));
                    int qty = Json.num(l, "quantity"), rate = Json.num(l, "amount");
                    rows.add(Json.obj("RNumber", ++n, "employee_id", Json.str(e, "id"),
                            "employee_code", Json.str(e, "code"), "employee_name", Json.str(e, "name"),
                            "department", name(t, "departments", e, "department_id"),
                            "p_id", Json.num(l, "product_id"), "p_name", Json.str(p, "name"), "p_code", Json.str(p, "code"),
                            "quantity", qty, "Spacial_Rate", rate,
                            "total_amount", l.has("total") ? Json.num(l, "total") : qty * rate,
                            "order_date", Json.str(o, "date"), "client_name", Json.str(c, "name"),
                            "sec_client", Json.str(sc, "name"), "client_contact", Json.str(c, "contact_person"),
                            "client_contact_mobile", Json.str(c, "mobile"), "description", Json.str(o, "remarks")));
                }
            }
        }
        return data(page(rows, req, PAGE), "[]");
    }

    // ---- logs ----

    /** The employees a log covers: those the approver approves (and self), or only the viewer. */
    private static List<JSONObject> logScope(Tenant t, String approver, String emp, boolean user) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject e : t.table("employees")) {
            String id = Json.str(e, "id");
            boolean approved = !approver.isEmpty() && !approver.equals("0")
                    && (id.equals(approver) || Json.str(e, "approver_id").equals(approver));
            if (user && !approver.isEmpty() && !approver.equals("0") || approved || id.equals(emp)) out.add(e);
        }
        return out;
    }

    private static String attendanceLog(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return fail("Invalid connection.");
        LocalDate day = date(req.get("LogDate"));
        if (day == null) return fail("Invalid date.");
        String search = req.get("SearchValue", "").toLowerCase();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject e : logScope(t, req.get("Approval_id", "0"), "", req.get("strAppType", "").equalsIgnoreCase("U"))) {
            if (!search.isEmpty() && !(Json.str(e, "name") + " " + Json.str(e, "code") + " " + Json.str(e, "card_no"))
                    .toLowerCase().contains(search)) continue;
            for (JSONObject p : t.findAll("att_punches", "emp_id", Json.str(e, "id"))) {
                LocalDateTime s = stamp(Json.str(p, "punch_time"));
                if (s == null || !s.toLocalDate().equals(day)) continue;
                rows.add(Json.obj("emp_name", Json.str(e, "name"), "Card_no", Json.str(e, "card_no"),
                        "branch_name", name(t, "branches", e, "branch_id"), "punch_time", Json.str(p, "punch_time"),
                        "punchdown_time", p.has("received") ? Json.str(p, "received") : Json.str(p, "punch_time"),
                        "Punch_Tag", Json.str(p, "tag"), "Punch_Img", Json.str(p, "image"),
                        "Punch_location", Json.str(p, "location")));
            }
        }
        rows.sort((a, b) -> Json.str(a, "punch_time").compareTo(Json.str(b, "punch_time")));
        int from = Math.max(0, req.getInt("intRowPos"));
        List<JSONObject> out = rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE, rows.size()));
        return data(new ArrayList<>(out), "[]");
    }

    private static String guardLog(Store store, Req req, String table) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return fail("Invalid connection.");
        LocalDate day = date(req.get("LogDate"));
        if (day == null) return fail("Invalid date.");
        Map<String, JSONObject> emps = new LinkedHashMap<>();
        for (JSONObject e : logScope(t, req.get("Approval_id", "0"), req.get("Emp_ID", ""), false)) {
            emps.put(Json.str(e, "id"), e);
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : t.table(table)) {
            JSONObject e = emps.get(Json.str(r, "emp_id"));
            String time = Json.str(r, r.has("datetime") ? "datetime" : "time");
            LocalDateTime s = stamp(time);
            if (e == null || s == null || !s.toLocalDate().equals(day)) continue;
            JSONObject row = Json.obj("EmployeeName", Json.str(e, "name"), "empcode", Json.str(e, "code"),
                    "Address", Json.str(r, "address"));
            if (table.equals("guard_incidents")) {
                JSONObject type = t.byId("incident_types", Json.str(r, "incident_id"));
                Json.put(row, "Punchtime", time);
                Json.put(row, "DownloadTime", r.has("received") ? Json.str(r, "received") : time);
                Json.put(row, "name", type != null ? Json.str(type, "name").isEmpty() ? Json.str(type, "Name")
                        : Json.str(type, "name") : Json.str(r, "name"));
                Json.put(row, "Column1", Json.str(r, "snapshot"));
                Json.put(row, "Remark", Json.str(r, "remarks"));
            } else if (table.equals("checkpoint_logs")) {
                JSONObject cp = t.find("checkpoints", "serial_no", Json.str(r, "serial_no"));
                Json.put(row, "Punch_Time", time);
                Json.put(row, "downloadtime", r.has("received") ? Json.str(r, "received") : time);
                Json.put(row, "punch_image", Json.str(r, "pic"));
                Json.put(row, "name", cp != null ? Json.str(cp, "name")
                        : r.has("name") ? Json.str(r, "name") : Json.str(r, "serial_no"));
                Json.put(row, "location", cp != null ? Json.str(cp, "location") : Json.str(r, "address"));
                Json.put(row, "tag", Json.str(r, "tag"));
            } else {
                Json.put(row, "Punch_Time", time);
                Json.put(row, "Remark", Json.str(r, "remarks"));
            }
            rows.add(row);
        }
        rows.sort((a, b) -> (Json.str(a, "Punch_Time") + Json.str(a, "Punchtime"))
                .compareTo(Json.str(b, "Punch_Time") + Json.str(b, "Punchtime")));
        return data(rows, "[]");
    }

    // ---- the web report page (ontime/Report) ----

    /**
     * GET /Home?v=emp~connection string~user type: the employee's month of attendance as a page.
     * The connection string must name the company's catalog, database user and password.
     */
    public static String homePage(Store store, String v) {
        String[] p = v == null ? new String[0] : v.split("~");
        if (p.length < 2) return html("Report", "<p>Invalid request.</p>");
        Map<String, String> cs = new LinkedHashMap<>();
        for (String part : p[1].split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0) cs.put(part.substring(0, eq).trim().toLowerCase(), part.substring(eq + 1).trim());
        }
        Tenant t = null;
        for (Tenant x : store.tenants()) {
            JSONObject c = x.company();
            if (Json.str(c, "initial_catalog").equalsIgnoreCase(cs.getOrDefault("initial catalog", ""))
                    && Json.str(c, "db_user").equals(cs.get("user id"))
                    && Json.str(c, "db_password").equals(cs.get("password"))) t = x;
        }
        if (t == null) return html("Report", "<p>Login failed for the given connection.</p>");
        JSONObject e = t.byId("employees", p[0].trim());
        if (e == null) return html("Report", "<p>Employee not found.</p>");
        LocalDate today = store.today();
        StringBuilder b = new StringBuilder();
        b.append("<h2>").append(esc(Json.str(e, "name"))).append(" (").append(esc(Json.str(e, "code"))).append(")</h2>");
        b.append("<p>").append(today.getMonth()).append(' ').append(today.getYear()).append("</p><table border=\"1\">");
        b.append("<tr><th>Date</th><th>In</th><th>Out</th><th>Status</th></tr>");
        Map<String, Integer> totals = new LinkedHashMap<>();
        for (LocalDate d = today.withDayOfMonth(1); !d.isAfter(today); d = d.plusDays(1)) {
            List<LocalDateTime> ps = punches(t, e, d);
            String code = status(t, e, d);
            totals.merge(code, 1, Integer::sum);
            b.append("<tr><td>").append(d).append("</td><td>").append(ps.isEmpty() ? "-" : hm(ps.get(0)))
                    .append("</td><td>").append(ps.size() < 2 ? "-" : hm(ps.get(ps.size() - 1)))
                    .append("</td><td>").append(code).append("</td></tr>");
        }
        b.append("</table><p>");
        for (Map.Entry<String, Integer> x : totals.entrySet()) b.append(x.getKey()).append(": ").append(x.getValue()).append(' ');
        b.append("</p>");
        return html("Attendance Report", b.toString());
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
