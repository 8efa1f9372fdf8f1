// Local stand-in for the app's backend (the ASP.NET .asmx web service that can't be had).
package stubs.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Background work: the paged master-data downloads of the download chain (clients, verified
 * clients, countries/states/cities, products, team members), the tracking breadcrumbs
 * (ESSAttGPS_IMEI), the GPS on/off log (AddGpsStatusInfo_NEW), the fake-ringer call log
 * (Save_Voice_CallLogsDetails) and the meeting watchdog's mail (SendEmailForFaildUpdateMeeting).
 *
 * Downloads answer the rows after the cursor the app sends, in ascending order, a page at a time,
 * and end with the exact marker each caller checks (Finding_Data, Finding_Verified_Client,
 * County_State_City: DATA " " and MESSAGE "Data Not Found"; Get_Product_List: DATA " ";
 * Get_TeamMember: DATA "").
 *
 * Tables written: tracking_points (emp_id, date, latitude, longitude, location, tag, distance,
 * battery, imei, network), gps_status (emp_id, device_id, time, latitude, longitude, gps_on,
 * battery, network), voice_call_logs (emp_id, meeting_id, received_time, tag, remarks),
 * meeting_alerts (emp_id, time, mailed_to).
 */
public final class SyncOps {
    /** Rows per download page. */
    static final int PAGE = 50;

    private SyncOps() {
    }

    public static void register(Map<String, Op> ops, Store store) {
        ops.put("GetClientDetails_LowNet", req -> clients(store, req, false));
        ops.put("GetClientDetails_LowNet_WITH_LATLONG", req -> clients(store, req, true));
        ops.put("GetCountryStateCity_LowNet", req -> places(store, req));
        ops.put("GetProductList_LowNet", req -> products(store, req));
        ops.put("GetTeam_Member_LowNet", req -> team(store, req));
        ops.put("ESSAttGPS_IMEI", req -> trackingPoint(store, req));
        ops.put("AddGpsStatusInfo_NEW", req -> gpsStatus(store, req));
        ops.put("Save_Voice_CallLogsDetails", req -> voiceCallLog(store, req));
        ops.put("SendEmailForFaildUpdateMeeting", req -> meetingNotUpdated(store, req));
    }

    // ---- downloads ----

    private static String endOfData() {
        return Json.obj("STATUS", "true", "MESSAGE", "Data Not Found", "DATA", " ").toString();
    }

    private static String page(List<JSONObject> rows) {
        return Json.obj("STATUS", "true", "MESSAGE", "Success", "ERROR", "", "DATA", Json.array(rows)).toString();
    }

    /** The employee's own clients and those of the employees they approve, by id. */
    private static List<JSONObject> clientsOf(Tenant t, String empId) {
        List<String> owners = new ArrayList<>();
        owners.add(empId);
        for (JSONObject e : t.findAll("employees", "approver_id", empId)) owners.add(Json.str(e, "id"));
        List<JSONObject> out = t.select("clients", c -> owners.contains(Json.str(c, "emp_id")));
        out.sort((a, b) -> Integer.compare(Json.num(a, "id"), Json.num(b, "id")));
        return out;
    }

    private static String clients(Store store, Req req, boolean withLatLng) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail("Invalid connection.");
        int after = req.getInt("strClientID");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : clientsOf(t, req.get("strEmpId", "").trim())) {
            if (Json.num(c, "id") <= after) continue;
            JSONObject row = Json.obj(
                    "id", Json.str(c, "id"),
                    "client_name", Json.str(c, "name"),
                    "client_address", Json.str(c, "address"),
                    "Contact_PersonName", Json.str(c, "contact_person"),
                    "ContactPersonMobile", Json.str(c, "mobile"),
                    "client_code", Json.str(c, "code"),
                    "MaxClientId", Json.str(c, "id"));
            if (withLatLng) {
                Json.put(row, "latitude", Json.str(c, "latitude"));
                Json.put(row, "longitude", Json.str(c, "longitude"));
                Json.put(row, "verify_status", Json.str(c, "verify_status").equals("1") ? "YES" : "NO");
            }
            rows.add(row);
            if (rows.size() == PAGE) break;
        }
        return rows.isEmpty() ? endOfData() : page(rows);
    }

    /** Countries, then states, then cities, in one sequence; MaxId is the place in it. */
    private static String places(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail("Invalid connection.");
        int after = req.getInt("ID");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject c : t.table("countries")) all.add(place(c, "Country", ""));
        for (JSONObject s : t.table("states")) all.add(place(s, "State", Json.str(s, "country_id")));
        for (JSONObject c : t.table("cities")) all.add(place(c, "City", Json.str(c, "state_id")));
        List<JSONObject> rows = new ArrayList<>();
        for (int i = after; i < all.size() && rows.size() < PAGE; i++) {
            rows.add(Json.put(all.get(i), "MaxId", String.valueOf(i + 1)));
        }
        return rows.isEmpty() ? endOfData() : page(rows);
    }

    private static JSONObject place(JSONObject row, String kind, String parent) {
        return Json.obj("id", Json.str(row, "id"), "name", Json.str(row, "name"), "tag_type", kind, "parent_id", parent);
    }

    private static String products(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail("Invalid connection.");
        int after = req.getInt("ID");
        List<JSONObject> all = t.select("products", p -> Json.num(p, "id") > after);
        all.sort((a, b) -> Integer.compare(Json.num(a, "id"), Json.num(b, "id")));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : all) {
            if (rows.size() == PAGE) break;
            rows.add(Json.obj(
                    "id", Json.str(p, "id"),
                    "P_Name", Json.str(p, "name"),
                    "Description", Json.str(p, "description"),
                    "ProductCode", Json.str(p, "code"),
                    "ProductCategory", Json.str(p, "category"),
                    "MaxProductId", Json.str(p, "id")));
        }
        if (rows.isEmpty()) return Json.obj("STATUS", "true", "MESSAGE", "Data Not Found", "DATA", " ").toString();
        return page(rows);
    }

    /** Employees whose approver is Approver_Id ("E"), or every employee for a User account ("U"). */
    private static String team(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return Json.obj("STATUS", "false", "ERROR", "Invalid connection.", "MESSAGE", "Invalid connection.").toString();
        String approver = req.get("Approver_Id", "").trim();
        boolean user = req.get("strUserType", "E").equalsIgnoreCase("U");
        int after = req.getInt("MaxId");
        List<JSONObject> all = t.select("employees",
                e -> (user || Json.str(e, "approver_id").equals(approver)) && Json.num(e, "id") > after);
        all.sort((a, b) -> Integer.compare(Json.num(a, "id"), Json.num(b, "id")));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject e : all) {
            if (rows.size() == PAGE) break;
            rows.add(Json.obj(
                    "emp_id", Json.str(e, "id"),
                    "employee_code", Json.str(e, "code"),
                    "card_no", Json.str(e, "card_no"),
                    "mobile_no", Json.str(e, "mobile"),
                    "email", Json.str(e, "email"),
                    "Employee_Name", Json.str(e, "name"),
                    "Branch", SetupOps.nameOf(t, "branches", e, "branch_id"),
                    "branch_id", Json.str(e, "branch_id"),
                    "Department", SetupOps.nameOf(t, "departments", e, "department_id"),
                    "Designation", SetupOps.nameOf(t, "designations", e, "designation_id"),
                    "ImageData", Json.str(e, "image"),
                    "MaxRowNo", Json.str(e, "id")));
        }
        String data = rows.isEmpty() ? "" : Json.array(rows);
        return Json.obj("STATUS", "true", "ERROR", "", "MESSAGE", rows.isEmpty() ? "Data Not Found" : "Success",
                "DATA", data).toString();
    }

    // ---- uploads ----

    private static String trackingPoint(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail("Invalid connection.");
        String emp = req.get("strEmpID", "").trim();
        if (t.byId("employees", emp) == null) return SetupOps.fail("Invalid Employee.");
        String date = req.get("strDate", SetupOps.STAMP.format(store.now()));
        String lat = req.get("latitiude", "");
        String lng = req.get("longtitiude", "");
        boolean seen = !t.select("tracking_points", r -> Json.str(r, "emp_id").equals(emp)
                && Json.str(r, "date").equals(date) && Json.str(r, "latitude").equals(lat)
                && Json.str(r, "longitude").equals(lng)).isEmpty();
        if (!seen) {
            t.insert("tracking_points", Json.obj(
                    "emp_id", emp, "date", date, "latitude", lat, "longitude", lng,
                    "location", req.get("strLocation", ""), "tag", req.get("strTag", ""),
                    "distance", req.get("distance", "0"), "battery", req.get("BatteryStatus", ""),
                    "imei", req.get("IMEI", ""), "network", req.get("NetWork", "")));
        }
        return Json.obj("STATUS", "true", "MESSAGE", "", "ERROR", "").toString();
    }

    private static String gpsStatus(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail("Invalid connection.");
        String emp = req.get("emp_id", "").trim();
        if (t.byId("employees", emp) == null) return SetupOps.fail("Invalid Employee.");
        String time = req.get("GpsStatusTime", SetupOps.STAMP.format(store.now()));
        String on = req.get("Tag", "").equalsIgnoreCase("true") ? "ON" : "OFF";
        t.insert("gps_status", Json.obj(
                "emp_id", emp, "device_id", req.get("MobileEmi_No", ""), "time", time,
                "latitude", req.get("Latitude", ""), "longitude", req.get("Longitude", ""),
                "gps_on", on,
                "battery", req.get("Battery_Status", ""), "network", req.get("Network", "")));
        return SetupOps.ok("GPS status saved successfully.");
    }

    private static String voiceCallLog(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail("Invalid connection.");
        String emp = req.get("Employee_Id", "").trim();
        if (t.byId("employees", emp) == null) return SetupOps.fail("Invalid Employee.");
        String meeting = req.get("MeetingId", "");
        String time = req.get("RecievedTime", "");
        boolean seen = !t.select("voice_call_logs", r -> Json.str(r, "emp_id").equals(emp)
                && Json.str(r, "meeting_id").equals(meeting) && Json.str(r, "received_time").equals(time)).isEmpty();
        if (!seen) {
            t.insert("voice_call_logs", Json.obj("emp_id", emp, "meeting_id", meeting, "received_time", time,
                    "tag", req.get("Tag", ""), "remarks", req.get("Remarks", "")));
        }
        return SetupOps.ok("Call log saved successfully.");
    }

    /** Mails the employee's approver (else the employee) that a started meeting was left without update. */
    private static String meetingNotUpdated(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail("Invalid connection.");
        JSONObject emp = t.byId("employees", req.get("EmployeeId", "").trim());
        if (emp == null) return SetupOps.fail("Invalid Employee.");
        JSONObject approver = t.byId("employees", Json.str(emp, "approver_id"));
        String to = Json.str(approver == null ? emp : approver, "email");
        String text = Json.str(emp, "name") + " (" + Json.str(emp, "code") + ") moved more than 2 km away from a"
                + " started meeting without updating it.";
        store.gateway().sendMail(to, "Meeting not updated", text);
        t.insert("meeting_alerts", Json.obj("emp_id", Json.str(emp, "id"), "time", SetupOps.STAMP.format(store.now()),
                "mailed_to", to));
        return SetupOps.ok("");
    }
}
