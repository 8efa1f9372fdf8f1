// Local stand-in for the app's backend (the ASP.NET .asmx web service that can't be had).
package stubs.backend;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import org.json.JSONObject;

/**
 * Self and team requests and their approvals: leave (and OD, leave id 1006), WFH / TOIL, mobile OD
 * punches awaiting approval, and the conveyance summary. Answers carry the keys the app's callers
 * read (Leave_Req, Leave_Status, LeaveStatusDetails, Show, Leave_Detail, Od_Req, Show_OnDuty,
 * On_Duty_Detail, WorkFromHome, TOIL, Show_list_WFH_Tuil, Requested_WFH_TUILStatus, Approve_Wfh_tuil,
 * Track_OnDuty, Track_on_Duty_Details, Conveyance, Show_Conveyance).
 *
 * Tables: leave_requests (one per request; approver_id is the pending approver) with leave_days
 * (one per day, status Pending/Approved/Rejected); wfh_requests (Tag WFH or TOIL); mobile_od_requests
 * (mobile OD punches written by ESSRequestManage_MobileOD, status Pending/Approved/Rejected); conveyance_types, conveyance_trips (seeded).
 * A request goes to the employee's approver_id; an approver sees the requests pending with them,
 * and a super user (a users row, log-in type s) sees them all.
 */
public final class LeaveOps {
    static final String OD_LEAVE_ID = "1006";
    static final String PENDING = "Pending";
    static final String APPROVED = "Approved";
    static final String REJECTED = "Rejected";
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter SLASH = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The WFH / TOIL lists parse their dates as MM/dd/yyyy hh:mm:ss a. */
    private static final DateTimeFormatter US_STAMP = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.US);
    private static final DateTimeFormatter[] DATE_FORMATS = {
            DateTimeFormatter.ofPattern("yyyy-M-d"), DateTimeFormatter.ofPattern("d/M/yyyy"),
            DateTimeFormatter.ofPattern("d-M-yyyy"), DateTimeFormatter.ofPattern("d-MMM-yyyy", Locale.US),
            DateTimeFormatter.ofPattern("M/d/yyyy")};

    private LeaveOps() {
    }

    public static void register(Map<String, Op> ops, Store store) {
        ops.put("GetLeaveTypeByEmpID_Currentblance", req -> leaveBalances(store, req, true));
        ops.put("GetLeaveTypeByEmpID", req -> leaveBalances(store, req, false));
        ops.put("GetLeaveTypeBy_Approver", req -> leaveTypes(store, req));
        ops.put("ESSRequestManage_NewOne", req -> applyLeave(store, req));
        ops.put("FillDetailData", req -> leaveList(store, req, false));
        ops.put("FillDetailData_New", req -> leaveList(store, req, false));
        ops.put("FillDetailData_New_OD", req -> leaveList(store, req, true));
        ops.put("FillLeaveDetailByID", req -> leaveDetail(store, req));
        ops.put("ESSLeaveART", req -> decide(store, req));
        ops.put("Leave_Request_API", req -> applyWfh(store, req));
        ops.put("View_Request_Status", req -> ownWfh(store, req));
        ops.put("Get_List_For_LeaveRequest_API", req -> teamWfh(store, req));
        ops.put("Leave_Approval_API", req -> decideWfh(store, req));
        ops.put("FillDetailDataAtt", req -> teamOdPunches(store, req));
        ops.put("FillSelectedEmpAttData", req -> selectedPunches(store, req));
        ops.put("FillAttDetailByEmpIDAndDate", req -> punchDetail(store, req));
        ops.put("GetConveyanceType", req -> conveyanceTypes(store, req));
        ops.put("ConveyanceSummary", req -> conveyanceSummary(store, req));
    }

    // ---- helpers ----

    static String fail(String message) {
        return Json.obj("STATUS", "false", "ERROR", message, "MESSAGE", message).toString();
    }

    static String done(String message) {
        return Json.obj("STATUS", "true", "ERROR", "", "MESSAGE", message).toString();
    }

    static String data(List<JSONObject> rows) {
        return Json.obj("STATUS", "true", "MESSAGE", rows.isEmpty() ? "No Records Found" : "Success",
                "DATA", Json.array(rows)).toString();
    }

    /** A date as the app sends it (yyyy-M-d, dd/MM/yyyy, dd-MMM-yyyy, with or without a time), or null. */
    static LocalDate date(String text) {
        if (text == null) return null;
        String s = text.trim();
        if (s.isEmpty()) return null;
        int cut = s.indexOf(' ');
        if (cut < 0) cut = s.indexOf('T');
        if (cut > 0) s = s.substring(0, cut);
        for (DateTimeFormatter f : DATE_FORMATS) {
            try {
                return LocalDate.parse(s, f);
            } catch (DateTimeParseException e) {
                // next format
            }
        }
        return null;
    }

    static boolean inRange(LocalDate d, LocalDate from, LocalDate to) {
        return d != null && (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to));
    }

    /** Whether a row's status passes a filter: All/empty passes all, else the status named. */
    static boolean passes(String status, String filter) {
        return filter == null || filter.trim().isEmpty() || filter.trim().equalsIgnoreCase("all")
                || filter.trim().equalsIgnoreCase(status);
    }

    static JSONObject employee(Tenant t, Object id) {
        return t.byId("employees", id);
    }

    /** True when the id is a super user (users row with log-in type s) and no employee. */
    static boolean superUser(Tenant t, String id) {
        JSONObject u = t.byId("users", id);
        return employee(t, id) == null && u != null && "s".equalsIgnoreCase(Json.str(u, "login_type"));
    }

    /** Rows pending with or decided by this approver (a super user sees all). */
    static Predicate<JSONObject> teamOf(Tenant t, String approverId) {
        boolean all = superUser(t, approverId);
        return row -> all || Json.str(row, "approver_id").equals(approverId)
                || Json.str(row, "decided_by").equals(approverId);
    }

    static String nameOf(Tenant t, String table, JSONObject row, String key) {
        return Json.str(t.byId(table, Json.num(row, key)), "name");
    }

    static double weight(String leaveStatus) {
        String s = leaveStatus == null ? "" : leaveStatus.trim().toUpperCase(Locale.ROOT);
        if (s.startsWith("HALF")) return 0.5;
        if (s.startsWith("QTR") || s.startsWith("QUARTER")) return 0.25;
        if (s.startsWith("3/4")) return 0.75;
        return 1;
    }

    static String num(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    // ---- leave types and balances ----

    /** Days taken of a leave type: the seeded figure plus approved request days. */
    static double taken(Tenant t, int empId, String leaveId, JSONObject balance) {
        double taken = balance == null ? 0 : balance.optDouble("taken", 0);
        for (JSONObject r : t.findAll("leave_requests", "emp_id", empId)) {
            if (!Json.str(r, "leave_id").equals(leaveId)) continue;
            for (JSONObject d : t.findAll("leave_days", "request_id", Json.num(r, "id"))) {
                if (APPROVED.equals(Json.str(d, "status"))) taken += weight(Json.str(r, "leave_status"));
            }
        }
        return taken;
    }

    private static String leaveBalances(Store store, Req req, boolean current) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return fail("Invalid connection.");
        JSONObject emp = employee(t, req.get("strEmpID", ""));
        if (emp == null) return fail("Invalid employee.");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject b : t.findAll("leave_balances", "emp_id", Json.num(emp, "id"))) {
            JSONObject type = t.byId("leave_types", Json.num(b, "leave_id"));
            if (type == null) continue;
            String leaveId = Json.str(type, "id");
            double opening = b.optDouble("opening", 0);
            double taken = taken(t, Json.num(emp, "id"), leaveId, b);
            JSONObject row = Json.obj("leave_id", leaveId, "leave_type", Json.str(type, "name"),
                    "opening", num(opening), "taken", num(taken));
            if (current) {
                Json.put(row, "Curent_blance", String.valueOf(opening - taken));
                Json.put(row, "negative_alwd", Json.str(type, "negative_allowed"));
            } else {
                Json.put(row, "balance", num(opening - taken));
            }
            rows.add(row);
        }
        if (rows.isEmpty()) return Json.obj("STATUS", "false", "MESSAGE", "No leave assigned.", "DATA", "[]").toString();
        return data(rows);
    }

    private static String leaveTypes(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return fail("Invalid connection.");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject type : t.select("leave_types", x -> true)) {
            if (Json.str(type, "id").equals(OD_LEAVE_ID)) continue;
            rows.add(Json.obj("leave_id", Json.str(type, "id"), "leave_type", Json.str(type, "name")));
        }
        return data(rows);
    }

    // ---- leave / OD requests ----

    private static String applyLeave(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return fail("Invalid connection.");
        JSONObject emp = employee(t, req.get("strUserID", ""));
        if (emp == null) return fail("Invalid employee.");
        JSONObject type = t.byId("leave_types", req.get("strLeaveID", ""));
        if (type == null) return fail("Please select leave type.");
        LocalDate from = date(req.get("strFromDate"));
        LocalDate to = date(req.get("strToDate"));
        if (from == null || to == null) return fail("Please select from and to date.");
        if (from.isAfter(to)) return fail("From Date Cannot Be Greater Than To Date.");
        String reason = req.get("strReason", "").trim();
        if (reason.isEmpty()) return fail("Please enter reason.");
        String leaveStatus = req.get("strLeaveStatus", "Full Day");
        int empId = Json.num(emp, "id");
        for (JSONObject r : t.findAll("leave_requests", "emp_id", empId)) {
            for (JSONObject d : t.findAll("leave_days", "request_id", Json.num(r, "id"))) {
                if (!REJECTED.equals(Json.str(d, "status")) && inRange(LocalDate.parse(Json.str(d, "date")), from, to)) {
                    return fail("You have already applied for selected date.");
                }
            }
        }
        String leaveId = Json.str(type, "id");
        boolean od = leaveId.equals(OD_LEAVE_ID);
        double days = (to.toEpochDay() - from.toEpochDay() + 1) * weight(leaveStatus);
        if (!od && !"Yes".equalsIgnoreCase(Json.str(type, "negative_allowed"))) {
            JSONObject b = t.select("leave_balances", r -> Json.num(r, "emp_id") == empId
                    && Json.str(r, "leave_id").equals(leaveId)).stream().findFirst().orElse(null);
            double balance = b == null ? 0 : b.optDouble("opening", 0) - taken(t, empId, leaveId, b);
            if (days > balance) return fail("Insufficient leave balance.");
        }
        JSONObject r = t.insert("leave_requests", Json.obj(
                "emp_id", empId, "leave_id", Json.num(type, "id"), "from", ISO.format(from), "till", ISO.format(to),
                "start_time", req.get("Startime", "00:00"), "end_time", req.get("EndTime", "00:00"),
                "leave_status", leaveStatus, "reason", reason, "approver_id", Json.num(emp, "approver_id"),
                "remarks", "", "applied_on", STAMP.format(store.now())));
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            t.insert("leave_days", Json.obj("request_id", Json.num(r, "id"), "date", ISO.format(d), "status", PENDING));
        }
        return done(od ? "On duty request submitted successfully." : "Leave request submitted successfully.");
    }

    /** A request's status from its days: Pending while any day is, else Approved when any day is. */
    static String status(Tenant t, JSONObject request) {
        boolean approved = false;
        for (JSONObject d : t.findAll("leave_days", "request_id", Json.num(request, "id"))) {
            String s = Json.str(d, "status");
            if (PENDING.equals(s)) return PENDING;
            if (APPROVED.equals(s)) approved = true;
        }
        return approved ? APPROVED : REJECTED;
    }

    /**
     * FillDetailData / FillDetailData_New / FillDetailData_New_OD: strAppType "self" lists the user's
     * own requests, any other the requests of the user's team; leaveType narrows to one type.
     */
    private static String leaveList(Store store, Req req, boolean odOnly) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return fail("Invalid connection.");
        String user = req.get("strEmpID", "");
        boolean self = "self".equalsIgnoreCase(req.get("strAppType", ""));
        String leaveType = odOnly ? OD_LEAVE_ID : req.get("leaveType", "");
        LocalDate from = date(req.get("strFromDate"));
        LocalDate to = date(req.get("strToDate"));
        String filter = req.get("strFilter", "");
        Predicate<JSONObject> team = teamOf(t, user);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : t.select("leave_requests", x -> true)) {
            String leaveId = Json.str(r, "leave_id");
            if (leaveType.isEmpty() ? leaveId.equals(OD_LEAVE_ID) : !leaveId.equals(leaveType)) continue;
            if (self ? !Json.str(r, "emp_id").equals(user) : !team.test(r)) continue;
            LocalDate f = LocalDate.parse(Json.str(r, "from"));
            LocalDate till = LocalDate.parse(Json.str(r, "till"));
            if ((to != null && f.isAfter(to)) || (from != null && till.isBefore(from))) continue;
            String status = status(t, r);
            if (!passes(status, filter)) continue;
            JSONObject emp = employee(t, Json.num(r, "emp_id"));
            double days = (till.toEpochDay() - f.toEpochDay() + 1) * weight(Json.str(r, "leave_status"));
            rows.add(Json.obj("id", Json.str(r, "id"), "leavefrom", Json.str(r, "from"), "leavetill", Json.str(r, "till"),
                    "employee_code", Json.str(emp, "code"), "Employee_Name", Json.str(emp, "name"),
                    "employee_id", Json.str(emp, "id"), "name", nameOf(t, "leave_types", r, "leave_id"),
                    "leave_id", leaveId, "taken", num(days), "reason", Json.str(r, "reason"), "is_approved", status));
        }
        return data(rows);
    }

    /** Who a request may be transferred to: other approvers (employees of log-in type n) and super users. */
    static String approvers(Tenant t, String user, int empId) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject e : t.select("employees", x -> true)) {
            if ("n".equalsIgnoreCase(Json.str(e, "login_type")) && !Json.str(e, "id").equals(user)
                    && Json.num(e, "id") != empId) {
                rows.add(Json.obj("App_id", Json.str(e, "id"), "User_type", Json.str(e, "user_type"), "Approver", Json.str(e, "name")));
            }
        }
        for (JSONObject u : t.select("users", x -> true)) {
            if ("s".equalsIgnoreCase(Json.str(u, "login_type")) && employee(t, Json.str(u, "id")) == null
                    && !Json.str(u, "id").equals(user)) {
                rows.add(Json.obj("App_id", Json.str(u, "id"), "User_type", Json.str(u, "user_type"), "Approver", Json.str(u, "name")));
            }
        }
        return Json.array(rows);
    }

    private static String leaveDetail(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return fail("Invalid connection.");
        JSONObject r = t.byId("leave_requests", req.get("strRowID", ""));
        if (r == null) return fail("No request found.");
        JSONObject emp = employee(t, Json.num(r, "emp_id"));
        String leaveName = nameOf(t, "leave_types", r, "leave_id");
        List<JSONObject> days = new ArrayList<>();
        for (JSONObject d : t.findAll("leave_days", "request_id", Json.num(r, "id"))) {
            if (PENDING.equals(Json.str(d, "status"))) {
                days.add(Json.obj("Leave_Name", leaveName, "Leave_date", SLASH.format(LocalDate.parse(Json.str(d, "date"))),
                        "Status", Json.str(d, "status")));
            }
        }
        return Json.obj("STATUS", "true", "MESSAGE", "Success", "EMP_CODE", Json.str(emp, "code"),
                "EMP_NAME", Json.str(emp, "name"), "EMP_DEPARTMENT", nameOf(t, "departments", emp, "department_id"),
                "EMP_DESIGNATION", nameOf(t, "designations", emp, "designation_id"),
                "APPROVER_DATA", approvers(t, req.get("strEmpID", ""), Json.num(emp, "id")),
                "LEAVE_DATA", Json.array(days)).toString();
    }

    /**
     * ESSLeaveART: input f0~f1~f2~remarks~KIND~ACTION~data~ROWS. KIND L: f0 is the request id (f1 its
     * leave id) or the employee id (f1 a log-in type); KIND A: f0 is the employee id. Rows "1`date"
     * are acted on; "0`date" rows stay as they are. Accept/reject are made by f2 (T: f2 is the new
     * approver).
     */
    private static String decide(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return fail("Invalid connection.");
        String[] f = req.get("input", "").split("~", -1);
        if (f.length < 8) return fail("Invalid input.");
        String kind = f[4].trim().toUpperCase(Locale.ROOT);
        String action = f[5].trim().toUpperCase(Locale.ROOT);
        String actor = f[2].trim();
        String remarks = f[3];
        List<String> picked = new ArrayList<>();
        for (String row : f[7].split("\\|")) {
            String[] p = row.split("`", 2);
            if (p.length == 2 && p[0].trim().equals("1")) picked.add(p[1].trim());
        }
        if (picked.isEmpty()) return fail("Please Select Values.");
        if (!action.equals("A") && !action.equals("R") && !action.equals("T")) return fail("Invalid action.");
        if (action.equals("T") && employee(t, actor) == null && t.byId("users", actor) == null) {
            return fail("Invalid approver.");
        }
        int changed = kind.equals("A") ? decidePunches(t, f[0].trim(), picked, action, actor, remarks)
                : decideLeave(t, f[0].trim(), f[1].trim(), picked, action, actor, remarks);
        if (changed == 0) return fail("No pending request found for the selected dates.");
        String what = kind.equals("A") ? "Attendance" : "Request";
        return done(action.equals("A") ? what + " Approved Successfully."
                : action.equals("R") ? what + " Rejected Successfully." : what + " Transferred Successfully.");
    }

    private static int decideLeave(Tenant t, String f0, String f1, List<String> picked, String action,
            String actor, String remarks) {
        List<JSONObject> requests = new ArrayList<>();
        JSONObject byRow = t.byId("leave_requests", f0);
        if (byRow != null && Json.str(byRow, "leave_id").equals(f1)) {
            requests.add(byRow);
        } else {
            requests.addAll(t.findAll("leave_requests", "emp_id", f0));
        }
        List<LocalDate> dates = new ArrayList<>();
        for (String p : picked) dates.add(date(p));
        int changed = 0;
        for (JSONObject r : requests) {
            boolean touched = false;
            for (JSONObject d : t.findAll("leave_days", "request_id", Json.num(r, "id"))) {
                if (!PENDING.equals(Json.str(d, "status")) || !dates.contains(LocalDate.parse(Json.str(d, "date")))) continue;
                if (!action.equals("T")) Json.put(d, "status", action.equals("A") ? APPROVED : REJECTED);
                touched = true;
                changed++;
            }
            if (touched) {
                if (action.equals("T")) {
                    Json.put(r, "approver_id", Integer.parseInt(actor));
                } else {
                    Json.put(r, "decided_by", actor);
                }
                Json.put(r, "remarks", remarks);
            }
        }
        return changed;
    }

    private static int decidePunches(Tenant t, String empId, List<String> picked, String action, String actor,
            String remarks) {
        int changed = 0;
        for (JSONObject p : t.findAll("mobile_od_requests", "emp_id", empId)) {
            if (!PENDING.equals(Json.str(p, "status")) || !picked.contains(Json.str(p, "punch_time"))) continue;
            if (action.equals("T")) {
                Json.put(p, "approver_id", Integer.parseInt(actor));
            } else {
                Json.put(p, "status", action.equals("A") ? APPROVED : REJECTED);
                Json.put(p, "decided_by", actor);
            }
            Json.put(p, "approver_remarks", remarks);
            changed++;
        }
        return changed;
    }

    // ---- WFH / TOIL ----

    static String tag(String tag) {
        return tag == null ? "" : tag.trim().toUpperCase(Locale.ROOT);
    }

    private static String applyWfh(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return fail("Invalid connection.");
        JSONObject emp = employee(t, req.get("strUser_Id", ""));
        if (emp == null) return fail("Invalid employee.");
        String tag = tag(req.get("Tag_Type"));
        if (!tag.equals("WFH") && !tag.equals("TOIL")) return fail("Invalid request type.");
        LocalDate from = date(req.get("Start_Date"));
        LocalDate to = date(req.get("End_Date"));
        if (from == null || to == null) return fail("Please select date.");
        if (from.isAfter(to)) return fail("From Date Cannot Be Greater Than To Date.");
        String reason = req.get("Remarks", "").trim();
        if (reason.isEmpty()) return fail("Please enter remarks.");
        int empId = Json.num(emp, "id");
        for (JSONObject r : t.findAll("wfh_requests", "emp_id", empId)) {
            if (tag.equals(Json.str(r, "tag")) && !REJECTED.equals(Json.str(r, "status"))
                    && !LocalDate.parse(Json.str(r, "start_date")).isAfter(to) && !LocalDate.parse(Json.str(r, "end_date")).isBefore(from)) {
                return fail("You have already requested for selected date.");
            }
        }
        t.insert("wfh_requests", Json.obj("emp_id", empId, "tag", tag, "start_date", ISO.format(from),
                "end_date", ISO.format(to), "reason", reason, "status", PENDING,
                "approver_id", Json.num(emp, "approver_id"), "req_date", ISO.format(store.today()), "remarks", ""));
        return done((tag.equals("WFH") ? "Work from home" : "TOIL") + " request submitted successfully.");
    }

    private static JSONObject wfhRow(Tenant t, JSONObject r) {
        JSONObject emp = employee(t, Json.num(r, "emp_id"));
        JSONObject app = employee(t, Json.num(r, "approver_id"));
        if (app == null) app = t.byId("users", Json.num(r, "approver_id"));
        return Json.obj("emp_id", Json.str(emp, "id"), "Employee_Name", Json.str(emp, "name"),
                "emp_code", Json.str(emp, "code"), "employee_code", Json.str(emp, "code"),
                "Reason", Json.str(r, "reason"), "Status", Json.str(r, "status"),
                "Start_Date", usStamp(Json.str(r, "start_date")), "End_Date", Json.str(r, "end_date"),
                "Req_Date", usStamp(Json.str(r, "req_date")), "Leave_Date", usStamp(Json.str(r, "start_date")),
                "APProver_Name", Json.str(app, "name"), "Approval_Name", Json.str(app, "name"),
                "Tran_id", Json.str(r, "id"), "sno", Json.str(r, "id"));
    }

    private static String usStamp(String isoDate) {
        return US_STAMP.format(LocalDate.parse(isoDate).atStartOfDay());
    }

    private static boolean overlaps(JSONObject r, LocalDate from, LocalDate to) {
        return !((to != null && LocalDate.parse(Json.str(r, "start_date")).isAfter(to))
                || (from != null && LocalDate.parse(Json.str(r, "end_date")).isBefore(from)));
    }

    private static String ownWfh(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return fail("Invalid connection.");
        String tag = tag(req.get("Tag"));
        LocalDate from = date(req.get("From_date"));
        LocalDate to = date(req.get("To_Date"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : t.findAll("wfh_requests", "emp_id", req.get("Emp_Id", ""))) {
            if (tag.equals(Json.str(r, "tag")) && overlaps(r, from, to)) rows.add(wfhRow(t, r));
        }
        return data(rows);
    }

    private static String teamWfh(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return fail("Invalid connection.");
        String tag = tag(req.get("tagtype"));
        LocalDate from = date(req.get("From_Date"));
        LocalDate to = date(req.get("To_Date"));
        Predicate<JSONObject> team = teamOf(t, req.get("Approval_id", ""));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : t.select("wfh_requests", x -> true)) {
            if (tag.equals(Json.str(r, "tag")) && team.test(r) && overlaps(r, from, to)) rows.add(wfhRow(t, r));
        }
        return data(rows);
    }

    private static String decideWfh(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return fail("Invalid connection.");
        JSONObject r = t.byId("wfh_requests", req.get("reqid", ""));
        if (r == null || !tag(req.get("TagType")).equals(Json.str(r, "tag"))) return fail("No request found.");
        if (!PENDING.equals(Json.str(r, "status"))) return fail("Request is already " + Json.str(r, "status") + ".");
        String s = req.get("appstatus", "").trim();
        if (!s.equalsIgnoreCase("A") && !s.equalsIgnoreCase("R")) return fail("Invalid status.");
        Json.put(r, "status", s.equalsIgnoreCase("A") ? APPROVED : REJECTED);
        Json.put(r, "remarks", req.get("Remarks", ""));
        Json.put(r, "decided_by", Json.str(r, "approver_id"));
        return done("Request " + Json.str(r, "status") + " Successfully.");
    }

    // ---- mobile OD punches ----

    /** A mobile OD punch carries no IN/OUT of its own: it is shown as OD unless the row says otherwise. */
    static String punchType(JSONObject p) {
        String type = Json.str(p, "punch_type");
        return type.isEmpty() ? "OD" : type;
    }

    private static JSONObject punchRow(Tenant t, JSONObject p) {
        JSONObject emp = employee(t, Json.num(p, "emp_id"));
        return Json.obj("attpunchrecdate", Json.str(p, "punch_time"), "att_punchrecdate", Json.str(p, "punch_time"),
                "employee_code", Json.str(emp, "code"), "Employee_Name", Json.str(emp, "name"),
                "emp_id", Json.str(emp, "id"), "punch_type", punchType(p),
                "latititude", Json.str(p, "latitude"), "longititude", Json.str(p, "longitude"),
                "location", Json.str(p, "location"), "remarks", Json.str(p, "remarks"), "Reason", Json.str(p, "remarks"),
                "Status", Json.str(p, "status"));
    }

    private static List<JSONObject> punches(Tenant t, Predicate<JSONObject> who, Req req) {
        LocalDate from = date(req.get("strFromDate"));
        LocalDate to = date(req.get("strToDate"));
        String filter = req.get("strFilter", "");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : t.select("mobile_od_requests", x -> true)) {
            if (who.test(p) && inRange(date(Json.str(p, "punch_time")), from, to) && passes(Json.str(p, "status"), filter)) {
                rows.add(punchRow(t, p));
            }
        }
        return rows;
    }

    /** FillDetailDataAtt: the mobile OD punches of the user's team. */
    private static String teamOdPunches(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return fail("Invalid connection.");
        return data(punches(t, teamOf(t, req.get("strEmpID", "")), req));
    }

    /** FillSelectedEmpAttData: the punches of the chosen team members. */
    private static String selectedPunches(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return fail("Invalid connection.");
        List<String> ids = new ArrayList<>();
        for (String id : req.get("strEmpIdCommaSeperated", "").split(",")) {
            if (!id.trim().isEmpty()) ids.add(id.trim());
        }
        if (ids.isEmpty()) return fail("Please select employee.");
        Predicate<JSONObject> team = teamOf(t, req.get("strEmpID", ""));
        return data(punches(t, p -> team.test(p) && ids.contains(Json.str(p, "emp_id")), req));
    }

    /** FillAttDetailByEmpIDAndDate: one employee's pending punches on the day of strPunchMonth. */
    private static String punchDetail(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return fail("Invalid connection.");
        JSONObject emp = employee(t, req.get("strEmpID", ""));
        LocalDate day = date(req.get("strPunchMonth"));
        if (emp == null || day == null) return fail("No record found.");
        List<JSONObject> att = new ArrayList<>();
        for (JSONObject p : t.findAll("mobile_od_requests", "emp_id", Json.num(emp, "id"))) {
            if (day.equals(date(Json.str(p, "punch_time"))) && PENDING.equals(Json.str(p, "status"))) {
                att.add(Json.obj("attpunchrecdate", Json.str(p, "punch_time"), "punch_type", punchType(p),
                        "location", Json.str(p, "location"), "Lat_Status", Json.str(p, "lat_status"), "img", Json.str(p, "image")));
            }
        }
        return Json.obj("STATUS", "true", "MESSAGE", "Success", "EMP_CODE", Json.str(emp, "code"),
                "EMP_NAME", Json.str(emp, "name"), "EMP_DEPARTMENT", nameOf(t, "departments", emp, "department_id"),
                "EMP_DESIGNATION", nameOf(t, "designations", emp, "designation_id"), "EMP_IMAGE", Json.str(emp, "image"),
                "APPROVER_DATA", approvers(t, req.get("strAppId", ""), Json.num(emp, "id")),
                "ATT_DATA", Json.array(att)).toString();
    }

    // ---- conveyance ----

    private static String conveyanceTypes(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return fail("Invalid connection.");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : t.select("conveyance_types", x -> true)) {
            rows.add(Json.obj("id", Json.str(c, "id"), "name", Json.str(c, "name")));
        }
        return data(rows);
    }

    /** Great-circle distance in km between two points given in degrees. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * The day's travel as trips: the tracking points the app uploaded (ESSAttGPS_IMEI), one leg between
     * each two in time order; without points, the seeded trips of that day.
     */
    static List<JSONObject> trips(Tenant t, String empId, LocalDate day) {
        List<JSONObject> points = t.select("tracking_points", p -> Json.str(p, "emp_id").equals(empId)
                && day.equals(date(Json.str(p, "date"))) && !Json.str(p, "latitude").isEmpty());
        Collections.sort(points, (a, b) -> Json.str(a, "date").compareTo(Json.str(b, "date")));
        List<JSONObject> trips = new ArrayList<>();
        for (int i = 1; i < points.size(); i++) {
            JSONObject a = points.get(i - 1);
            JSONObject b = points.get(i);
            trips.add(Json.obj("source", Json.str(a, "location"), "destination", Json.str(b, "location"),
                    "start_time", time(Json.str(a, "date")), "end_time", time(Json.str(b, "date")),
                    "distance_km", km(a.optDouble("latitude", 0), a.optDouble("longitude", 0),
                            b.optDouble("latitude", 0), b.optDouble("longitude", 0))));
        }
        if (!trips.isEmpty()) return trips;
        for (JSONObject trip : t.findAll("conveyance_trips", "emp_id", empId)) {
            if (day.equals(date(Json.str(trip, "date")))) trips.add(trip);
        }
        Collections.sort(trips, (a, b) -> Json.str(a, "start_time").compareTo(Json.str(b, "start_time")));
        return trips;
    }

    /** "HH:mm" of a "yyyy-MM-dd HH:mm:ss" stamp. */
    static String time(String stamp) {
        int space = stamp.indexOf(' ');
        return space < 0 || stamp.length() < space + 6 ? "" : stamp.substring(space + 1, space + 6);
    }

    /**
     * The day's travel of the employee as one summary row: from the first trip's start to the last
     * trip's end, the distances added up and priced at the rate per km of the conveyance type.
     */
    private static String conveyanceSummary(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return fail("Invalid connection.");
        JSONObject type = t.byId("conveyance_types", req.get("ConveyanceTypeId", ""));
        LocalDate day = date(req.get("dt_ReqDate"));
        if (type == null || day == null) return fail("Please select conveyance type and date.");
        List<JSONObject> trips = trips(t, req.get("intEmp_Id", "").trim(), day);
        List<JSONObject> rows = new ArrayList<>();
        if (!trips.isEmpty()) {
            double rate = type.optDouble("rate", 0);
            double km = 0;
            for (JSONObject trip : trips) km += trip.optDouble("distance_km", 0);
            km = Math.round(km * 100) / 100.0;
            JSONObject first = trips.get(0);
            JSONObject last = trips.get(trips.size() - 1);
            rows.add(Json.obj("Sourcee", Json.str(first, "source"), "Destination", Json.str(last, "destination"),
                    "StartTime", Json.str(first, "start_time"), "EndTime", Json.str(last, "end_time"),
                    "PDate", ISO.format(day), "PunchDatee", ISO.format(day), "Rate", num(rate),
                    "TotalDistance", num(km), "TotalAmount", num(Math.round(km * rate * 100) / 100.0)));
        }
        return data(rows);
    }
}
