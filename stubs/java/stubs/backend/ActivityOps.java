// Local stand-in for the app's backend (the ASP.NET .asmx web service that can't be had).
package stubs.backend;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Daily activity operations: client and product search, new clients, call visits, expenses and
 * orders (uploaded from the app's local queues), today's status drill-down, secondary meeting
 * remarks, guard incidents and daily reports, holidays, branches and companies.
 * Answers carry the keys that the callers read (ActivityOnCall, New_Client, Order, Order_New,
 * Update_Order_New, Upload_DB_Data_Service, DailyMeetingDetail, DailyStatusDetail,
 * Update_Remarks_List, IncidentFragment, Guard_Patroling_DailyReport, Holiday/*, Master/*).
 *
 * Tables written here: clients, call_visits, expenses, orders (lines in "lines"), guard_incidents,
 * guard_daily_reports, branches, companies; meetings get "secondary_remarks". Read: meetings
 * (MeetingOps), att_punches (AttendanceOps).
 */
public final class ActivityOps {
    private ActivityOps() {
    }

    public static void register(Map<String, Op> ops, Store store) {
        ops.put("GetClientDtlBranchWise_ByTextSearch", req -> clientSearch(store, req));
        ops.put("GetProductList_ByTextSearch_Tag", req -> productSearch(store, req));
        ops.put("AddClientInfo_Offline_NEW", req -> addClient(store, req));
        Op call = req -> addCall(store, req);
        ops.put("AddCallTransaction_Offline", call);
        ops.put("AddCallTransaction", call);
        ops.put("AddExpenseInfo_New", req -> addExpense(store, req));
        Op order = req -> addOrder(store, req);
        ops.put("AddMultiProduct_PlaceOrder", order);
        ops.put("AddMultiProduct_PlaceOrders", order);
        ops.put("AddMultiProduct_OrderInfo_Offline", order);
        ops.put("GetDailyStatus_Detail", req -> dailyStatus(store, req));
        ops.put("MeetingDetailsSecondryRemarks", req -> secondaryRemarks(store, req));
        ops.put("MeetingDetailsSecRemarksUpdate", req -> updateSecondaryRemark(store, req));
        ops.put("InsidentDetail", req -> incidentTypes(store, req));
        ops.put("AddInsidentLog", req -> addIncident(store, req));
        ops.put("AddDailyReport", req -> addDailyReport(store, req));
        ops.put("sp_Get_Grp_HolidayList", req -> groupHolidays(store, req));
        ops.put("Get_HolidayList_Employee", req -> employeeHolidays(store, req));
        ops.put("Get_CommonList_From_EMP_COMMON_By_Tag", req -> commonList(store, req));
        ops.put("Add_Update_Branch", req -> addBranch(store, req));
        ops.put("Add_Update_Company", req -> addCompany(store, req));
    }

    private static final String NO_CONNECTION = "Invalid connection.";

    private static String list(List<JSONObject> rows, String empty) {
        return Json.obj("STATUS", "true", "MESSAGE", rows.isEmpty() ? "Record not found" : "Success",
                "DATA", rows.isEmpty() ? empty : Json.array(rows)).toString();
    }

    private static String guardResult(boolean ok, String error) {
        return Json.obj("STATUS", ok ? "true" : "false", "ERROR", error, "MESSAGE", error).toString();
    }

    private static int num(String text) {
        return Json.num(Json.obj("v", text), "v");
    }

    private static boolean contains(JSONObject row, String key, String text) {
        return Json.str(row, key).toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
    }

    // ---- clients and products ----

    private static JSONObject clientRow(JSONObject c) {
        return Json.obj("id", Json.num(c, "id"), "client_name", Json.str(c, "name"),
                "client_address", Json.str(c, "address"), "Contact_PersonName", Json.str(c, "contact_person"),
                "ContactPersonMobile", Json.str(c, "mobile"), "client_code", Json.str(c, "code"));
    }

    /** Clients of the employee's branch (all clients for a user) whose name, code or mobile holds the text. */
    private static String clientSearch(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail(NO_CONNECTION);
        String text = req.get("SearchText", "").trim();
        JSONObject emp = t.byId("employees", req.get("strEmpId", ""));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : t.table("clients")) {
            if (emp != null && Json.num(c, "branch_id") != Json.num(emp, "branch_id")) continue;
            if (contains(c, "name", text) || contains(c, "code", text) || contains(c, "mobile", text)) {
                rows.add(clientRow(c));
            }
        }
        return list(rows, " ");
    }

    /** Products by CODE / NAME / DESC text, or the product categories (Tag CATEGORY). */
    private static String productSearch(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail(NO_CONNECTION);
        String tag = req.get("Tag", "").trim().toUpperCase(Locale.ROOT);
        String text = req.get("SearchText", "").trim();
        List<JSONObject> rows = new ArrayList<>();
        if (tag.equals("CATEGORY")) {
            Set<String> seen = new LinkedHashSet<>();
            for (JSONObject p : t.table("products")) seen.add(Json.str(p, "category"));
            for (String c : seen) rows.add(Json.obj("ProductCategory", c));
        } else {
            String key = tag.equals("CODE") ? "code" : tag.equals("DESC") ? "description" : "name";
            for (JSONObject p : t.table("products")) {
                if (!contains(p, key, text)) continue;
                rows.add(Json.obj("id", Json.num(p, "id"), "P_Name", Json.str(p, "name"),
                        "Description", Json.str(p, "description"), "ProductCode", Json.str(p, "code"),
                        "ProductCategory", Json.str(p, "category")));
            }
        }
        return list(rows, " ");
    }

    /** A new (unverified) client with the names of its country / state / city and its coordinates. */
    private static String addClient(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail(NO_CONNECTION);
        String name = req.get("client_name", "").trim();
        if (name.isEmpty()) return SetupOps.fail("Please enter client name.");
        JSONObject emp = t.byId("employees", req.get("intEmp_Id", ""));
        String temp = req.get("strTempClinetId", "");
        if (!temp.isEmpty() && t.find("clients", "temp_id", temp) != null) return SetupOps.ok("Client already added.");
        int id = t.nextId("clients");
        t.insert("clients", Json.obj("id", id, "code", String.format("C%03d", id), "name", name,
                "contact_person", req.get("strContact_PersonName", ""),
                "mobile", req.get("strContactPersonMobile", req.get("client_mobile_no", "")),
                "phone", req.get("client_phone_no", ""), "email", req.get("client_email", ""),
                "website", req.get("client_website", ""), "extension", req.get("client_extn_no", ""),
                "address", req.get("client_address", ""), "pin_code", req.get("pincode", ""),
                "country_name", req.get("country_name", ""), "state_name", req.get("state_name", ""),
                "city_name", req.get("city_name", ""), "tin", req.get("client_tin", ""),
                "pan", req.get("client_pan", ""), "branch_id", emp == null ? 0 : Json.num(emp, "branch_id"),
                "latitude", req.getDouble("strLatitude", 0), "longitude", req.getDouble("strLongitude", 0),
                "verify_status", "0", "emp_id", req.getInt("intEmp_Id", 0), "temp_id", temp,
                "mode", req.get("Mode", "")));
        return SetupOps.ok("Client added successfully.");
    }

    // ---- call visits, expenses, orders ----

    private static String addCall(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail(NO_CONNECTION);
        if (t.byId("employees", req.get("Emp_Id", "")) == null) return SetupOps.fail("Invalid employee.");
        t.insert("call_visits", Json.obj("client_id", req.get("Client_id", ""), "emp_id", req.getInt("Emp_Id", 0),
                "contact_person", req.get("contact_person", ""),
                "contact_person_mobile", req.get("contact_person_mobile", ""), "remarks", req.get("remarks", ""),
                "mode", req.get("Mode", "ONLINE"), "time", SetupOps.STAMP.format(store.now())));
        return SetupOps.ok("Call Meeting  Added Successfully.");
    }

    private static String addExpense(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail(NO_CONNECTION);
        if (t.byId("employees", req.get("Emp_Id", "")) == null) return SetupOps.fail("Invalid employee.");
        if (req.get("expense_type", "").trim().isEmpty()) return SetupOps.fail("Please select expense type.");
        t.insert("expenses", Json.obj("emp_id", req.getInt("Emp_Id", 0), "type", req.get("expense_type", ""),
                "amount", req.getInt("expense_amount", 0), "bill_image", req.get("bill_image", ""),
                "remarks", req.get("remarks", ""), "date", req.get("strDate", ""),
                "latitude", req.get("Latitude", ""), "longitude", req.get("Longitude", "")));
        return SetupOps.ok("Expense added successfully.");
    }

    /** An order: ProDuctList rows joined by '~', fields "product_id,quantity,total,amount[,category,code,name]". */
    private static String addOrder(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail(NO_CONNECTION);
        if (t.byId("employees", req.get("Employee_id", "")) == null) return SetupOps.fail("Invalid employee.");
        List<JSONObject> lines = new ArrayList<>();
        for (String row : req.get("ProDuctList", "").split("~")) {
            String[] f = row.split(",");
            if (f.length < 4) continue;
            JSONObject p = t.byId("products", f[0].trim());
            if (p == null) return SetupOps.fail("Invalid product " + f[0].trim() + ".");
            lines.add(Json.obj("product_id", Json.num(p, "id"), "quantity", num(f[1]),
                    "total", Json.obj("v", f[2].trim()).optDouble("v", 0), "amount", Json.obj("v", f[3].trim()).optDouble("v", 0)));
        }
        if (lines.isEmpty()) return SetupOps.fail("Please add a product.");
        t.insert("orders", Json.obj("emp_id", req.getInt("Employee_id", 0), "client_id", req.get("Client_id", ""),
                "secondary_client_id", req.get("SecondryClientId", ""), "order_type", req.get("OrderType", ""),
                "label", req.get("OrderLabel", ""), "remarks", req.get("Remarks", ""),
                "date", req.get("OrderDate", ""), "meeting_id", req.get("MeetingID", ""),
                "mode", req.get("Mode", ""), "lines", new JSONArray(lines)));
        return SetupOps.ok("Order placed successfully.");
    }

    // ---- today's status drill-down and secondary remarks ----

    /** The employees the viewer sees: all for a user or an approver without approver, else those he approves. */
    private static List<JSONObject> team(Tenant t, String appId, String userType) {
        JSONObject me = t.byId("employees", appId);
        if ("U".equalsIgnoreCase(userType) || me == null) return t.table("employees");
        List<JSONObject> out = t.findAll("employees", "approver_id", appId);
        out.add(0, me);
        return out;
    }

    private static String dailyStatus(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail(NO_CONNECTION);
        String tag = req.get("tag", "").trim();
        String empid = req.get("empid", "0");
        List<JSONObject> people = !empid.equals("0") && !empid.isEmpty()
                ? t.findAll("employees", "id", empid) : team(t, req.get("APP_ID", "0"), req.get("User_Type", "E"));
        LocalDate asked = day(req.get("From_Date", ""));
        LocalDate on = asked != null ? asked : store.today();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject e : people) {
            int id = Json.num(e, "id");
            if (tag.equalsIgnoreCase("M")) {
                for (JSONObject m : t.findAll("meetings", "emp_id", id)) {
                    if (on.equals(day(Json.str(m, "date")))) rows.add(meetingRow(t, m, e));
                }
                continue;
            }
            String in = "", out = "";
            for (JSONObject p : AttendanceOps.punchesOf(t, id, on)) {
                String time = Json.str(p, "punch_time").substring(Math.min(11, Json.str(p, "punch_time").length()));
                if (Json.str(p, "tag").equals("IN") && in.isEmpty()) in = time;
                if (Json.str(p, "tag").equals("OUT")) out = time;
            }
            boolean late = !in.isEmpty() && in.compareTo(Json.str(e, "shift_start")) > 0;
            boolean take = tag.equalsIgnoreCase("A") ? in.isEmpty()
                    : tag.equalsIgnoreCase("LT") ? late : !in.isEmpty();
            if (!take) continue;
            JSONObject dept = t.byId("departments", Json.num(e, "department_id"));
            rows.add(Json.obj("EmpName", Json.str(e, "name"), "employee_id", Json.str(e, "code"),
                    "card_no", Json.str(e, "card_no"), "EmpImage", Json.str(e, "image"), "in_time", in,
                    "out_time", out, "DeptName", Json.str(dept, "name")));
        }
        return list(rows, "[]");
    }

    private static JSONObject meetingRow(Tenant t, JSONObject m, JSONObject e) {
        JSONObject c = t.byId("clients", Json.num(m, "client_id"));
        return Json.obj("id", Json.num(m, "id"), "emp_id", Json.num(e, "id"), "employee_code", Json.str(e, "code"),
                "Employee_Name", Json.str(e, "name"), "client_id", Json.num(m, "client_id"),
                "client_name", c != null ? Json.str(c, "name") : Json.str(m, "client_name"),
                "client_address", c != null ? Json.str(c, "address") : Json.str(m, "client_address"),
                "description", Json.str(m, "description"), "status", Json.str(m, "status"),
                "st_Address", Json.str(m, "start_address"), "end_Address", Json.str(m, "end_address"),
                "MeetingType", Json.str(m, "meeting_type"));
    }

    private static JSONObject hoursMinutes(String time) {
        String[] hm = (time.length() > 11 ? time.substring(11) : time).split(":");
        return Json.obj("Hours", num(hm[0]), "Minutes", hm.length > 1 ? num(hm[1]) : 0);
    }

    /** Meetings of the viewer's team between the dates (yyyy-M-d), for secondary remarks. */
    private static String secondaryRemarks(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail(NO_CONNECTION);
        LocalDate from = day(req.get("From_Date", "")), to = day(req.get("To_Date", ""));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject e : team(t, req.get("APP_ID", "0"), req.get("User_Type", "E"))) {
            for (JSONObject m : t.findAll("meetings", "emp_id", Json.num(e, "id"))) {
                LocalDate d = day(Json.str(m, "date"));
                if (d == null || from != null && d.isBefore(from) || to != null && d.isAfter(to)) continue;
                JSONObject row = meetingRow(t, m, e);
                Json.put(row, "In_Time", hoursMinutes(Json.str(m, "start_time")));
                Json.put(row, "Out_Time", hoursMinutes(Json.str(m, "end_time")));
                rows.add(row);
            }
        }
        return list(rows, "[]");
    }

    private static LocalDate day(String text) {
        String[] p = (text.length() > 10 ? text.substring(0, 10) : text).trim().split("-");
        try {
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String updateSecondaryRemark(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail(NO_CONNECTION);
        JSONObject m = t.byId("meetings", req.get("id", ""));
        if (m == null) return SetupOps.fail("Meeting not found.");
        Json.put(m, "secondary_remarks", req.get("Secondry_Remarks", ""));
        Json.put(m, "secondary_remarks_by", req.get("empid", ""));
        return SetupOps.ok("Secondary remark updated.");
    }

    // ---- guard patrolling ----

    private static String incidentTypes(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail(NO_CONNECTION);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject i : t.table("incident_types")) rows.add(Json.obj("id", Json.num(i, "id"), "Name", Json.str(i, "name")));
        return list(rows, "");
    }

    private static String addIncident(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return guardResult(false, NO_CONNECTION);
        if (t.byId("employees", req.get("Emp_ID", "")) == null) return guardResult(false, "Invalid employee.");
        JSONObject type = t.byId("incident_types", req.get("ins_id", ""));
        if (type == null) return guardResult(false, "Please select incident type.");
        t.insert("guard_incidents", Json.obj("emp_id", req.getInt("Emp_ID", 0), "incident_id", Json.num(type, "id"),
                "time", req.get("Datetime", ""), "remarks", req.get("Remarks", ""),
                "snapshot", req.get("Snapshot", ""), "address", req.get("Address", ""),
                "latitude", req.get("Lat", ""), "longitude", req.get("Long", ""),
                "received", SetupOps.STAMP.format(store.now())));
        return guardResult(true, "");
    }

    private static String addDailyReport(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return guardResult(false, NO_CONNECTION);
        if (t.byId("employees", req.get("Emp_ID", "")) == null) return guardResult(false, "Invalid employee.");
        if (req.get("remarks", "").trim().isEmpty()) return guardResult(false, "Please enter report.");
        t.insert("guard_daily_reports", Json.obj("emp_id", req.getInt("Emp_ID", 0), "time", req.get("Datetime", ""),
                "remarks", req.get("remarks", ""), "address", req.get("Address", ""),
                "latitude", req.get("Lat", ""), "longitude", req.get("Long", "")));
        return guardResult(true, "");
    }

    // ---- holidays ----

    private static JSONObject holidayRow(Tenant t, JSONObject h, String groupKey) {
        LocalDate d = day(Json.str(h, "date"));
        return Json.obj(groupKey, Json.num(h, "group_id"),
                "group_name", Json.str(t.byId("holiday_groups", Json.num(h, "group_id")), "name"),
                "HolidayId", Json.num(h, "id"), "HolidayCategory", Json.str(h, "category"),
                "holidayName", Json.str(h, "name"), "holidayDate", Json.str(h, "date"),
                "HolidayRemarks", Json.str(h, "remarks"),
                "dayname", d == null ? "" : d.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
    }

    private static String groupHolidays(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail(NO_CONNECTION);
        List<JSONObject> rows = new ArrayList<>();
        if (req.get("Tag", "").equalsIgnoreCase("HOLIDAYGROUPLIST")) {
            for (JSONObject g : t.table("holiday_groups")) {
                rows.add(Json.obj("Grp_Id", Json.num(g, "id"), "group_name", Json.str(g, "name")));
            }
        } else {
            for (JSONObject h : t.findAll("holidays", "group_id", req.get("Grp_Id", ""))) rows.add(holidayRow(t, h, "Grp_Id"));
        }
        return list(rows, "");
    }

    private static String employeeHolidays(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail(NO_CONNECTION);
        JSONObject emp = t.byId("employees", req.get("Emp_Id", ""));
        List<JSONObject> rows = new ArrayList<>();
        if (emp != null) {
            for (JSONObject h : t.findAll("holidays", "group_id", Json.num(emp, "holiday_group_id"))) {
                rows.add(holidayRow(t, h, "GroupId"));
            }
        }
        return list(rows, "");
    }

    // ---- masters ----

    private static String commonList(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail(NO_CONNECTION);
        String type = req.get("Type", "").toLowerCase(Locale.ROOT);
        String table = req.get("Tag", "").equalsIgnoreCase("BRANCH") ? "branches"
                : type.startsWith("department") ? "departments" : type.startsWith("designation") ? "designations" : null;
        if (table == null) return SetupOps.fail("Unknown list.");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : t.table(table)) {
            rows.add(Json.obj("id", Json.num(r, "id"), "Id", Json.num(r, "id"), "name", Json.str(r, "name")));
        }
        return list(rows, "");
    }

    private static String addBranch(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail(NO_CONNECTION);
        String name = req.get("name", "").trim();
        if (name.isEmpty()) return SetupOps.fail("Please enter branch name.");
        if (t.find("branches", "name", name) != null) return SetupOps.fail("Branch already exists.");
        t.insert("branches", Json.obj("name", name, "address", req.get("addressL1", ""),
                "address2", req.get("addressL2", ""), "country_id", req.getInt("country_id", 0),
                "state_id", req.getInt("state_id", 0), "city_id", req.getInt("city_id", 0),
                "pin_code", req.get("pin_code", ""), "phone", req.get("branch_phoneno", ""),
                "mobile", req.get("branch_mobileno", ""), "email", req.get("branch_email", ""),
                "remarks", req.get("remarks", ""), "latitude", req.getDouble("Latitude", 0),
                "longitude", req.getDouble("Longitude", 0)));
        return SetupOps.ok("Branch created successfully.");
    }

    private static String addCompany(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail(NO_CONNECTION);
        String name = req.get("company_nm", "").trim();
        if (name.isEmpty()) return SetupOps.fail("Please enter company name.");
        t.insert("companies", Json.obj("code", req.get("Code", ""), "name", name,
                "address", req.get("addressL1", ""), "address2", req.get("addressL2", ""),
                "phone", req.get("phone_no", ""), "email", req.get("email_id", ""),
                "country_name", req.get("country_nm", ""), "state_name", req.get("state_nm", ""),
                "city_name", req.get("city_nm", ""), "pin_code", req.get("pin_code", ""),
                "website", req.get("website", ""), "tin", req.get("tin_no", ""), "pan", req.get("pan_no", "")));
        return SetupOps.ok("Company created successfully.");
    }
}
