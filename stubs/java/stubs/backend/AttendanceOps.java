// Local stand-in for the app's backend (the ASP.NET .asmx web service that can't be had).
package stubs.backend;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Attendance operations: punches (plain, and at a client / meeting), correction requests, mobile
 * on-duty requests, guard check-points, and their readers (the punch log, the month calendar, the
 * team's day status), the rule for leaving early, and the device status lists. Answers carry the
 * keys that Mark_Attendance, AttendanceNew, AttendanceOcr, AttendanceoutMeeting, AttendanceRequest,
 * Mobile_OD_Request, Guard_Patroling_Attendance(_Activity), AttendanceLog_Self,
 * ViewMonthWiseAttendance, ViewDayWiseAttendance, BiometricDevice and MobileDevice read.
 *
 * Tables: att_punches (every punch, written by ESSAttRequest*), att_corrections
 * (ManualAttendanceMobile), mobile_od_requests (ESSRequestManage_MobileOD), checkpoint_logs
 * (AddCheckPointLog; checkpoints is the seeded master of serial numbers), biometric_devices and
 * emp_out_rules (seeded), gps_status (rows of AddGpsStatusInfo_NEW, SyncOps: emp_id, time, gps_on,
 * battery, network), read by GetMobile_Status.
 */
public final class AttendanceOps {
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final int PAGE = 10;

    private AttendanceOps() {
    }

    public static void register(Map<String, Op> ops, Store store) {
        ops.put("ESSAttRequest", req -> punch(store, req, false));
        ops.put("ESSAttRequest_WithOcrClient_MeetingId", req -> punch(store, req, true));
        ops.put("GetEmp_DailyPunchList", req -> dailyPunchList(store, req));
        ops.put("ManualAttendanceMobile", req -> correction(store, req));
        ops.put("GetAttendanceDaily_InOut", req -> dailyInOut(store, req));
        ops.put("GetAttendanceLog_ForEmployee", req -> punchLog(store, req));
        ops.put("MonthWiseEmployeeAttendance", req -> monthWise(store, req));
        ops.put("DayWiseEmployeeAttendance", req -> dayWise(store, req));
        ops.put("Get_EmpOutTime_RuleDetail", req -> outTimeRule(store, req));
        ops.put("ESSRequestManage_MobileOD", req -> mobileOd(store, req));
        ops.put("AddCheckPointLog", req -> checkPoint(store, req));
        ops.put("GetDevice_Status", req -> deviceStatus(store, req));
        ops.put("GetMobile_Status", req -> mobileStatus(store, req));
    }

    // ---- punches ----

    private static String punch(Store store, Req req, boolean withClient) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail("Invalid connection.");
        String empId = req.get("strEmpID", "").trim();
        JSONObject emp = t.byId("employees", empId);
        if (emp == null) return SetupOps.fail("Invalid Employee.");
        String at = req.get("strDate", "").trim();
        LocalDate day = date(at);
        if (day == null) return SetupOps.fail("Invalid punch date.");
        String tag = req.get("strTag", "").trim().toUpperCase();
        if (!tag.equals("IN") && !tag.equals("OUT")) return SetupOps.fail("Invalid punch type.");
        // a queued punch is sent again until it is acknowledged: the same punch is kept once
        boolean seen = !t.select("att_punches", r -> Json.str(r, "emp_id").equals(empId)
                && Json.str(r, "punch_time").equals(at) && Json.str(r, "tag").equals(tag)).isEmpty();
        if (!seen) {
            JSONObject row = Json.obj(
                    "emp_id", Json.num(emp, "id"),
                    "login_type", req.get("strLoginType", ""),
                    "punch_time", at,
                    "tag", tag,
                    "latitude", req.get("latitiude", ""),
                    "longitude", req.get("longtitiude", ""),
                    "location", req.get("strLocation", ""),
                    "remarks", req.get("strRemarks", ""),
                    "image", req.get("strImage", ""),
                    "distance", req.get("distance", ""),
                    "net_latitude", req.get("Netlatitiude", ""),
                    "net_longitude", req.get("Netlongtitiude", ""),
                    "net_location", req.get("NetstrLocation", ""),
                    "source", withClient ? "client" : "mobile",
                    "received", SetupOps.STAMP.format(store.now()));
            if (withClient) {
                Json.put(row, "punch_status", req.get("strpunch_status", "SUCCESS"));
                Json.put(row, "client_id", req.get("strClientId", ""));
                Json.put(row, "client_distance", req.get("strClientDistance", ""));
                Json.put(row, "client_type", req.get("strClientType", ""));
                Json.put(row, "meeting_type", req.get("strMeetingType", ""));
                Json.put(row, "trip_id", req.get("strTripId", "0"));
                Json.put(row, "pending_reason", req.get("PendingReason", ""));
                Json.put(row, "travel_time", req.get("Travel_time", "0"));
                Json.put(row, "raw_punch_time", req.get("strRaw_Punchtime", ""));
                Json.put(row, "temp_meeting_id", req.get("TempMeetingId", ""));
                Json.put(row, "tran_date", req.get("strTranDate", ""));
            }
            t.insert("att_punches", row);
        }
        return SetupOps.ok("Attendance marked successfully.");
    }

    /** The employee's punches of a day, in time order. */
    static List<JSONObject> punchesOf(Tenant t, Object empId, LocalDate day) {
        String prefix = day.toString();
        List<JSONObject> rows = t.select("att_punches", r -> Json.str(r, "emp_id").equals(String.valueOf(empId))
                && Json.str(r, "punch_time").startsWith(prefix));
        rows.sort(Comparator.comparing(r -> Json.str(r, "punch_time")));
        return rows;
    }

    private static String dailyPunchList(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail("Invalid connection.");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : punchesOf(t, req.get("Employee_Id", "").trim(), store.today())) {
            rows.add(Json.obj("Att_PunchRecDate", Json.str(p, "punch_time"), "Punch_Tag", Json.str(p, "tag")));
        }
        if (rows.isEmpty()) return SetupOps.fail("No punch found for today.");
        return Json.obj("STATUS", "true", "MESSAGE", "", "DATA", Json.array(rows)).toString();
    }

    // ---- correction requests ----

    private static String correction(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return answer(false, "Invalid connection.");
        JSONObject emp = t.byId("employees", req.get("strEmpID", "").trim());
        if (emp == null) return answer(false, "Invalid Employee.");
        LocalDate day = date(req.get("Punchdate", ""));
        if (day == null) return answer(false, "Please select date.");
        if (day.isAfter(store.today())) return answer(false, "You can not request attendance for a future date.");
        String in = req.get("Intime", "00:00").trim();
        String out = req.get("Outtime", "00:00").trim();
        if (in.equals("00:00") && out.equals("00:00")) return answer(false, "Please select in time or out time.");
        if (minutes(in) < 0 || minutes(out) < 0) return answer(false, "Invalid time.");
        if (minutes(in) > 0 && minutes(out) > 0 && minutes(out) <= minutes(in)) {
            return answer(false, "Out time must be after in time.");
        }
        String empId = Json.str(emp, "id");
        boolean pending = !t.select("att_corrections", r -> Json.str(r, "emp_id").equals(empId)
                && Json.str(r, "punch_date").equals(day.toString()) && Json.str(r, "status").equals("Pending")).isEmpty();
        if (pending) return answer(false, "You have already requested for selected date.");
        t.insert("att_corrections", Json.obj("emp_id", Json.num(emp, "id"), "punch_date", day.toString(),
                "in_time", in, "out_time", out, "status", "Pending", "approver_id", Json.num(emp, "approver_id"),
                "requested", SetupOps.STAMP.format(store.now())));
        return answer(true, "Request Successfully Submitted");
    }

    private static String answer(boolean ok, String message) {
        return Json.obj("STATUS", ok ? "true" : "false", "ERROR", ok ? "" : message, "MESSAGE", message).toString();
    }

    private static String dailyInOut(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return answer(false, "Invalid connection.");
        LocalDate day = date(req.get("Punch_Date", ""));
        if (day == null) return answer(false, "Please select date.");
        List<JSONObject> punches = punchesOf(t, req.get("empid", "").trim(), day);
        if (punches.isEmpty()) {
            return Json.obj("STATUS", "true", "ERROR", "", "MESSAGE", "Record not found", "DATA", "[]").toString();
        }
        String in = hhmm(punches.get(0));
        String out = punches.size() > 1 ? hhmm(punches.get(punches.size() - 1)) : "00:00";
        List<JSONObject> rows = new ArrayList<>();
        rows.add(Json.obj("PunchTime", in + "#" + out));
        return Json.obj("STATUS", "true", "ERROR", "", "MESSAGE", "", "DATA", Json.array(rows)).toString();
    }

    // ---- readers ----

    private static String punchLog(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail("Invalid connection.");
        LocalDate day = date(req.get("LogDate", ""));
        if (day == null) return SetupOps.fail("Please select date.");
        JSONObject emp = t.byId("employees", req.get("Employee_id", "").trim());
        List<JSONObject> punches = emp == null ? new ArrayList<>() : punchesOf(t, Json.str(emp, "id"), day);
        return logPage(t, punches, req.getInt("intRowPos"));
    }

    /** One page of log rows from the 1-based row intRowPos (0 = the first page). */
    private static String logPage(Tenant t, List<JSONObject> punches, int intRowPos) {
        int from = Math.max(0, intRowPos - 1);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = from; i < punches.size() && rows.size() < PAGE; i++) {
            JSONObject p = punches.get(i);
            JSONObject emp = t.byId("employees", Json.str(p, "emp_id"));
            rows.add(Json.obj(
                    "emp_name", Json.str(emp, "name"),
                    "Card_no", Json.str(emp, "card_no"),
                    "branch_name", SetupOps.nameOf(t, "branches", emp, "branch_id"),
                    "punch_time", Json.str(p, "punch_time"),
                    "punchdown_time", Json.str(p, "received"),
                    "Punch_Tag", Json.str(p, "tag"),
                    "Punch_Img", Json.str(p, "image"),
                    "Punch_location", Json.str(p, "location")));
        }
        return Json.obj("STATUS", "true", "MESSAGE", rows.isEmpty() ? "No More Record Found" : "",
                "DATA", rows.isEmpty() ? "[]" : Json.array(rows)).toString();
    }

    /** The day's status code of an employee: P, OD, H, WO-I, A, or NA for a day still to come. */
    static String dayStatus(Tenant t, JSONObject emp, LocalDate day, LocalDate today) {
        if (day.isAfter(today)) return "NA";
        String id = Json.str(emp, "id");
        if (!punchesOf(t, id, day).isEmpty()) return "P";
        boolean od = !t.select("mobile_od_requests", r -> Json.str(r, "emp_id").equals(id)
                && Json.str(r, "punch_time").startsWith(day.toString())
                && Json.str(r, "status").equalsIgnoreCase("Approved")).isEmpty();
        if (od) return "OD";
        String group = Json.str(emp, "holiday_group_id");
        boolean holiday = !t.select("holidays", r -> Json.str(r, "group_id").equals(group)
                && Json.str(r, "date").equals(day.toString())).isEmpty();
        if (holiday) return "H";
        if (day.getDayOfWeek() == DayOfWeek.SUNDAY) return "WO-I";
        return "A";
    }

    private static String monthWise(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail("Invalid connection.");
        JSONObject emp = t.byId("employees", req.get("EmployeeId", "").trim());
        int month = req.getInt("Month");
        int year = req.getInt("Year");
        if (emp == null || month < 1 || month > 12 || year < 1) {
            return Json.obj("STATUS", "true", "MESSAGE", "No Data Found.", "DATA", "[]").toString();
        }
        LocalDate first = LocalDate.of(year, month, 1);
        List<JSONObject> rows = new ArrayList<>();
        int present = 0, absent = 0, onDuty = 0, leave = 0;
        for (LocalDate d = first; d.getMonthValue() == month; d = d.plusDays(1)) {
            String status = dayStatus(t, emp, d, store.today());
            List<JSONObject> punches = punchesOf(t, Json.str(emp, "id"), d);
            if (status.equals("P")) present++;
            else if (status.equals("A")) absent++;
            else if (status.equals("OD")) onDuty++;
            rows.add(Json.obj("AttDate", DMY.format(d), "Attendance", status,
                    "in_time", punches.isEmpty() ? "" : hhmm(punches.get(0)),
                    "out_time", punches.size() > 1 ? hhmm(punches.get(punches.size() - 1)) : ""));
        }
        for (JSONObject r : rows) {
            Json.put(r, "PresentCount", String.valueOf(present));
            Json.put(r, "AbsentCount", String.valueOf(absent));
            Json.put(r, "OnDutyCount", String.valueOf(onDuty));
            Json.put(r, "LeaveCount", String.valueOf(leave));
        }
        return Json.obj("STATUS", "true", "MESSAGE", "", "DATA", Json.array(rows)).toString();
    }

    /** The employees an approver sees: everyone for a User account, else those who report to him. */
    static List<JSONObject> teamOf(Tenant t, String approverId, String userType) {
        if (userType.equalsIgnoreCase("U") && t.byId("users", approverId) != null) return t.table("employees");
        return t.findAll("employees", "approver_id", approverId);
    }

    private static String dayWise(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail("Invalid connection.");
        LocalDate day = date(req.get("AttendenceDate", ""));
        if (day == null) return SetupOps.fail("Please select date.");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject e : teamOf(t, req.get("ApproverId", "").trim(), req.get("UserType", "E"))) {
            List<JSONObject> punches = punchesOf(t, Json.str(e, "id"), day);
            rows.add(Json.obj(
                    "EmpName", Json.str(e, "name"),
                    "employee_id", Json.str(e, "id"),
                    "card_no", Json.str(e, "card_no"),
                    "EmpImage", Json.str(e, "image"),
                    "in_time", punches.isEmpty() ? "" : hhmm(punches.get(0)),
                    "out_time", punches.size() > 1 ? hhmm(punches.get(punches.size() - 1)) : "",
                    "DeptName", SetupOps.nameOf(t, "departments", e, "department_id"),
                    "Attedance_status", dayStatus(t, e, day, store.today())));
        }
        return Json.obj("STATUS", "true", "MESSAGE", "", "DATA", rows.isEmpty() ? "[]" : Json.array(rows)).toString();
    }

    private static String outTimeRule(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail("Invalid connection.");
        JSONObject emp = t.find("employees", "code", req.get("EmpId", "").trim());
        if (emp == null) return Json.obj("STATUS", "true", "MESSAGE", "Record not found", "DATA", " ").toString();
        JSONObject rule = t.find("emp_out_rules", "branch_id", Json.str(emp, "branch_id"));
        if (rule == null) return Json.obj("STATUS", "true", "MESSAGE", "Record not found", "DATA", " ").toString();
        List<JSONObject> rows = new ArrayList<>();
        rows.add(Json.obj("time_value", Json.str(rule, "time_value")));
        return Json.obj("STATUS", "true", "MESSAGE", "", "DATA", Json.array(rows)).toString();
    }

    // ---- on-duty requests and guard check-points ----

    private static String mobileOd(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail("Invalid connection.");
        JSONObject emp = t.byId("employees", req.get("strUserID", "").trim());
        if (emp == null) return SetupOps.fail("Invalid Employee.");
        String at = req.get("punchtime", "").trim();
        LocalDate day = date(at);
        if (day == null) return SetupOps.fail("Invalid punch time.");
        String id = Json.str(emp, "id");
        boolean already = !t.select("mobile_od_requests", r -> Json.str(r, "emp_id").equals(id)
                && Json.str(r, "punch_time").startsWith(day.toString())).isEmpty();
        if (already) return SetupOps.ok("You have already requested for selected date.");
        t.insert("mobile_od_requests", Json.obj(
                "emp_id", Json.num(emp, "id"),
                "login_type", req.get("strLoginType", ""),
                "punch_time", at,
                "location", req.get("location", ""),
                "latitude", req.get("latitude", ""),
                "longitude", req.get("longitude", ""),
                "image", req.get("img", ""),
                "remarks", req.get("remarks", ""),
                "status", "Pending",
                "approver_id", Json.num(emp, "approver_id")));
        return SetupOps.ok("Request Successfully Submitted");
    }

    private static String checkPoint(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return checkAnswer(false, "Invalid connection.");
        JSONObject emp = t.byId("employees", req.get("Emp_ID", "").trim());
        if (emp == null) return checkAnswer(false, "Invalid Employee.");
        String serial = req.get("SerialNo", "").trim();
        JSONObject point = t.find("checkpoints", "serial_no", serial);
        if (point == null) return checkAnswer(false, "Invalid check point.");
        t.insert("checkpoint_logs", Json.obj(
                "checkpoint_id", Json.num(point, "id"),
                "serial_no", serial,
                "name", Json.str(point, "name"),
                "location", Json.str(point, "location"),
                "emp_id", Json.num(emp, "id"),
                "datetime", req.get("Datetime", SetupOps.STAMP.format(store.now())),
                "lat", req.get("Lat", ""),
                "long", req.get("Long", ""),
                "address", req.get("Address", ""),
                "remarks", req.get("Remarks", ""),
                "pic", req.get("Pic", ""),
                "tag", req.get("Tag", "")));
        return checkAnswer(true, "Check point " + Json.str(point, "name") + " marked successfully.");
    }

    private static String checkAnswer(boolean ok, String message) {
        return Json.obj("STATUS", ok ? "true" : "false", "ERROR", ok ? "" : message, "MESSAGE", message).toString();
    }

    // ---- device status ----

    private static String deviceStatus(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail("Invalid connection.");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject d : t.table("biometric_devices")) {
            rows.add(Json.obj("uniqueid", Json.str(d, "id"), "Dev_Code", Json.str(d, "code"),
                    "locationName", SetupOps.nameOf(t, "branches", d, "branch_id"),
                    "con_status", Json.str(d, "online"), "last_sync", Json.str(d, "last_sync")));
        }
        return Json.obj("STATUS", "true", "MESSAGE", rows.isEmpty() ? "No Record Found" : "",
                "DATA", rows.isEmpty() ? "[]" : Json.array(rows)).toString();
    }

    private static String mobileStatus(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail("Invalid connection.");
        LocalDate day = date(req.get("strDate", ""));
        if (day == null) return SetupOps.fail("Please select date.");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject e : teamOf(t, req.get("Approver_id", "").trim(), req.get("Approver_Type", "U"))) {
            String id = Json.str(e, "id");
            List<JSONObject> logs = t.select("gps_status", r -> Json.str(r, "emp_id").equals(id)
                    && Json.str(r, "time").startsWith(day.toString()));
            if (logs.isEmpty()) continue;
            logs.sort(Comparator.comparing(r -> Json.str(r, "time")));
            JSONObject last = logs.get(logs.size() - 1);
            rows.add(Json.obj(
                    "Employee Name", Json.str(e, "name"),
                    "Card No", Json.str(e, "card_no"),
                    "Branch", SetupOps.nameOf(t, "branches", e, "branch_id"),
                    "GPS Status", Json.str(last, "gps_on"),
                    "Network", Json.str(last, "network"),
                    "Battery Status", Json.str(last, "battery"),
                    "Time", Json.str(last, "time")));
        }
        return Json.obj("STATUS", "true", "MESSAGE", rows.isEmpty() ? "No More Record Found" : "",
                "DATA", rows.isEmpty() ? " " : Json.array(rows)).toString();
    }

    // ---- helpers ----

    /** The date part of "yyyy-M-d[ time]" (also "yyyy-MM-dd HH:mm:ss"), or null. */
    static LocalDate date(String text) {
        if (text == null) return null;
        String d = text.trim().split("[ T]")[0];
        String[] p = d.split("-");
        if (p.length != 3) return null;
        try {
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Minutes of the day of "H:m" (the app does not pad); -1 when unreadable. */
    static int minutes(String hm) {
        String[] p = hm.trim().split(":");
        try {
            int h = Integer.parseInt(p[0].trim()), m = p.length > 1 ? Integer.parseInt(p[1].trim()) : 0;
            return h < 0 || h > 23 || m < 0 || m > 59 ? -1 : h * 60 + m;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** "HH:mm" of a punch row's punch_time. */
    private static String hhmm(JSONObject punch) {
        String at = Json.str(punch, "punch_time");
        int sp = at.indexOf(' ');
        String time = sp < 0 ? "" : at.substring(sp + 1).trim();
        return time.length() >= 5 ? time.substring(0, 5) : time;
    }
}
