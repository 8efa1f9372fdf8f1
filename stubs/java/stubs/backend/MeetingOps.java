// Local stand-in for the app's backend (the ASP.NET .asmx web service that can't be had).
package stubs.backend;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Meetings, schedules, trips and team tracking. Tables:
 * <ul>
 * <li>schedules: emp_id, client_id, client_mode (ONLINE/OFFLINE), date (yyyy-MM-dd), time (HH:mm),
 * address, latitude, longitude, remarks, created_by, created_by_type, available_for, start_location,
 * status (Pending / ATTEND / CANCEL), cancel_remarks, trip_id, trip_status, trip_start, est_grace,
 * trip_location;</li>
 * <li>trips: emp_id, schedule_id, client_id, start_time, start_location, est_grace, status, loca_distance;</li>
 * <li>meetings (also read by the daily-activity operations): emp_id, temp_meeting_id, kind (NOT /
 * SCHEDULED / OCR), client_id, client_id_type, client_name, client_address, contact_person,
 * contact_mobile, description, date, start_time, start_latitude, start_longitude, start_address,
 * schedule_id, trip_id, status (""=running, SUCCESS, CANCEL), end_time, end_latitude,
 * end_longitude, end_address, meeting_type (IMPORTANT or ""), remarks;</li>
 * </ul>
 * The tracking screens read the breadcrumbs that ESSAttGPS_IMEI (SyncOps) keeps in tracking_points
 * (emp_id, date yyyy-MM-dd HH:mm:ss, latitude, longitude, location).
 * A client id sent with Mode OFFLINE / ClientIdType TEMP is the device's temporary id of a client
 * added offline (clients.temp_id); it is resolved to the server's client when known.
 */
public final class MeetingOps {
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final String NO_CONNECTION = "Invalid connection.";

    private MeetingOps() {
    }

    public static void register(Map<String, Op> ops, Store store) {
        ops.put("AddDailyScheduleInfo_New", req -> scheduleMany(store, req));
        Op withLocation = req -> scheduleOne(store, req);
        ops.put("AddDailyScheduleInfo_WithLocationNEW_Mode", withLocation);
        ops.put("AddDailyScheduleInfo_WithLocationNEW", withLocation);
        ops.put("GetDailyScheduleList_New", req -> scheduleList(store, req));
        ops.put("CancelScheduleMeeting_New", req -> cancelSchedules(store, req));
        ops.put("SaveSchedule_StartTrip", req -> startTrip(store, req));
        ops.put("TrackDatewiseMeeting", req -> trackMeetings(store, req));
        ops.put("AddMeetingInfo_Offline_New", req -> startMeeting(store, req, false));
        ops.put("AddMeetingInfo_Offline_Scheduled", req -> startMeeting(store, req, true));
        Op ocr = req -> startCardMeeting(store, req);
        ops.put("AddMeetingWithNewClient_Offline_ocr", ocr);
        ops.put("AddMeetingWithNewClient_Offline", ocr);
        ops.put("UpdateMeetingInfo_Offline_New", req -> endMeeting(store, req, false));
        ops.put("UpdateMeetingInfo_Offline_NewScheduled", req -> endMeeting(store, req, true));
        ops.put("UpdateMeetingWithNewClient_OfflineOCR", req -> endCardMeeting(store, req));
        ops.put("AutomovingTracking", req -> livePositions(store, req));
        ops.put("EmployeeTrackingDetails", req -> route(store, req));
        ops.put("GET_Map", req -> odPunchPlace(store, req));
    }

    // ---- schedules ----

    /** Several clients for one employee on one date (Schedule_Meeting). */
    private static String scheduleMany(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail(NO_CONNECTION);
        JSONObject emp = t.byId("employees", req.get("Emp_Id", "").trim());
        LocalDate day = day(req.get("Schedule_Date", ""));
        List<JSONObject> clients = new ArrayList<>();
        for (String id : req.get("ClientIdCommaSrepareated", "").split(",")) {
            JSONObject c = client(t, id.trim(), "ONLINE");
            if (c != null) clients.add(c);
        }
        if (emp == null || day == null || clients.isEmpty()) return SetupOps.fail("Try Again.");
        for (JSONObject c : clients) {
            t.insert("schedules", schedule(emp, c, day, "", Json.str(c, "address"),
                    Json.str(c, "latitude"), Json.str(c, "longitude"), req.get("Remarks", ""),
                    Json.str(emp, "id"), "E", "ONLINE", "", ""));
        }
        return SetupOps.ok("Successfully Scheduled.");
    }

    /** One client with time, address and place (Schedule_Selfmeeting, Schedule_Team_Meeting). */
    private static String scheduleOne(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail(NO_CONNECTION);
        JSONObject emp = t.byId("employees", req.get("Emp_Id", "").trim());
        LocalDate day = day(req.get("Schedule_Date", ""));
        String mode = req.get("Mode", "ONLINE").trim().toUpperCase();
        JSONObject c = client(t, req.get("ClientIdCommaSeprated", "").trim(), mode);
        if (emp == null || day == null || c == null) return SetupOps.fail("Try Again.");
        t.insert("schedules", schedule(emp, c, day, time(req.get("strTime", "")), req.get("ClientAddress", ""),
                req.get("Latitude", ""), req.get("Longitude", ""), req.get("Remarks", ""),
                req.get("intUserId", ""), req.get("strUserType", ""), mode,
                req.get("AvialableFor", ""), req.get("Location", "")));
        return SetupOps.ok("Successfully Scheduled.");
    }

    private static JSONObject schedule(JSONObject emp, JSONObject c, LocalDate day, String time, String address,
                                       String lat, String lng, String remarks, String by, String byType,
                                       String mode, String availableFor, String startLocation) {
        return Json.obj("emp_id", Json.num(emp, "id"), "client_id", Json.num(c, "id"), "client_mode", mode,
                "date", day.toString(), "time", time, "address", address.trim().isEmpty() ? Json.str(c, "address") : address,
                "latitude", lat, "longitude", lng, "remarks", remarks, "created_by", by, "created_by_type", byType,
                "available_for", availableFor, "start_location", startLocation, "status", "Pending",
                "cancel_remarks", "", "trip_id", "0", "trip_status", "", "trip_start", "0", "est_grace", "0",
                "trip_location", "");
    }

    /** Schedules of a date: Tag "Self" = own, else own and the team's (employees approved by strEmpId). */
    private static String scheduleList(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail(NO_CONNECTION);
        LocalDate day = day(req.get("Schedule_Date", ""));
        if (day == null) return SetupOps.fail("No Record Found.");
        String me = req.get("strEmpId", "").trim();
        Set<String> who = new HashSet<>();
        who.add(me);
        if (!req.get("Tag", "").trim().equalsIgnoreCase("Self")) {
            for (JSONObject e : t.findAll("employees", "approver_id", me)) who.add(Json.str(e, "id"));
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject s : t.select("schedules", s -> who.contains(Json.str(s, "emp_id"))
                && Json.str(s, "date").equals(day.toString()) && !Json.str(s, "status").equals("CANCEL"))) {
            rows.add(scheduleRow(t, s));
        }
        return Json.obj("STATUS", "true", "MESSAGE", rows.isEmpty() ? "No meeting scheduled." : rows.size() + " meeting(s) scheduled.",
                "DATA", Json.array(rows)).toString();
    }

    private static JSONObject scheduleRow(Tenant t, JSONObject s) {
        JSONObject c = t.byId("clients", Json.num(s, "client_id"));
        JSONObject e = t.byId("employees", Json.num(s, "emp_id"));
        String lat = Json.str(s, "latitude").isEmpty() ? Json.str(c, "latitude") : Json.str(s, "latitude");
        String lng = Json.str(s, "longitude").isEmpty() ? Json.str(c, "longitude") : Json.str(s, "longitude");
        String when = Json.str(s, "date") + (Json.str(s, "time").isEmpty() ? "" : " " + Json.str(s, "time"));
        return Json.obj("client_id", Json.str(c, "id"), "Contact_PersonName", Json.str(c, "contact_person"),
                "ContactPersonMobile", Json.str(c, "mobile"), "emp_id", Json.str(s, "emp_id"),
                "client_name", Json.str(c, "name"), "ScheduleId", Json.str(s, "id"), "ScheduleDate", when,
                "EmpName", Json.str(e, "name"), "Reamrks", Json.str(s, "remarks"),
                "CreatedByName", creator(t, s), "ClientAddress", Json.str(c, "address"),
                "client_email", Json.str(c, "email"), "client_code", Json.str(c, "code"),
                "EstGraceTime", Json.str(s, "est_grace"), "TripId", Json.str(s, "trip_id"),
                "locationAddress", Json.str(s, "address"),
                "ClientVerified", Json.str(c, "verify_status").equals("1") ? "YES" : "NO",
                "lattitude", lat.isEmpty() ? "0.0" : lat, "longitude", lng.isEmpty() ? "0.0" : lng,
                "StartLocation", Json.str(s, "start_location"), "TripSche_Time", when,
                "TripLocation", Json.str(s, "trip_location"), "TripStatus", Json.str(s, "trip_status"),
                "UserType", Json.str(s, "created_by_type"), "Approved", "YES",
                "TripStart_Time", Json.str(s, "trip_start"));
    }

    private static String creator(Tenant t, JSONObject s) {
        String by = Json.str(s, "created_by");
        JSONObject who = Json.str(s, "created_by_type").equalsIgnoreCase("U") || Json.str(s, "created_by_type").equalsIgnoreCase("s")
                ? t.byId("users", by) : t.byId("employees", by);
        if (who == null) who = t.byId("employees", by);
        return Json.str(who, "name");
    }

    /** Cancels the listed schedules of the employee or of the team he approves. */
    private static String cancelSchedules(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail(NO_CONNECTION);
        String me = req.get("Emp_Id", "").trim();
        int done = 0;
        for (String id : req.get("ScheduleIdCommaSepareted", "").split(",")) {
            JSONObject s = t.byId("schedules", id.trim());
            if (s == null || Json.str(s, "status").equals("CANCEL")) continue;
            JSONObject e = t.byId("employees", Json.num(s, "emp_id"));
            boolean mine = Json.str(s, "emp_id").equals(me) || Json.str(e, "approver_id").equals(me)
                    || Json.str(s, "created_by").equals(me);
            if (!mine) continue;
            Json.put(s, "status", "CANCEL");
            Json.put(s, "cancel_remarks", req.get("strRemarks", ""));
            done++;
        }
        if (done == 0) {
            return Json.obj("STATUS", "false", "MESSAGE", "No scheduled meeting cancelled.", "ERROR", "Schedule not found").toString();
        }
        return Json.obj("STATUS", "true", "MESSAGE", done + " scheduled meeting(s) cancelled.", "ERROR", "").toString();
    }

    // ---- trips ----

    private static String startTrip(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail(NO_CONNECTION);
        String emp = req.get("EmpId", "").trim();
        JSONObject s = t.byId("schedules", req.get("Sche_MeetId", "").trim());
        if (s == null || !Json.str(s, "emp_id").equals(emp) || Json.str(s, "status").equals("CANCEL")) {
            return Json.obj("STATUS", "false", "MESSAGE", "Schedule not found.", "ERROR", "Schedule not found").toString();
        }
        boolean running = !t.select("trips", r -> Json.str(r, "emp_id").equals(emp)
                && Json.str(r, "status").equals("INCOMPLETE")).isEmpty();
        if (running) {
            return Json.obj("STATUS", "false", "MESSAGE", "Already one trip is started.", "ERROR", "Trip running").toString();
        }
        String start = MINUTE.format(store.now());
        String grace = req.get("EstGraceTime", "0");
        JSONObject trip = t.insert("trips", Json.obj("emp_id", emp, "schedule_id", Json.str(s, "id"),
                "client_id", req.get("ClientId", ""), "start_time", start,
                "start_location", req.get("StartLocation", ""), "est_grace", grace,
                "status", "INCOMPLETE", "punch_status", req.get("Status", ""),
                "loca_distance", req.get("Loca_Distance", "")));
        Json.put(s, "trip_id", Json.str(trip, "id"));
        Json.put(s, "trip_status", "INCOMPLETE");
        Json.put(s, "trip_start", start);
        Json.put(s, "est_grace", grace);
        Json.put(s, "trip_location", req.get("StartLocation", ""));
        return Json.obj("STATUS", "true", "MESSAGE", "Trip started sucessfully.", "ERROR", "").toString();
    }

    // ---- meetings ----

    /** Start (check in to) a meeting; scheduled = for a schedule / trip, which it marks attended. */
    private static String startMeeting(Store store, Req req, boolean scheduled) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail(NO_CONNECTION);
        JSONObject emp = t.byId("employees", req.get("emp_id", "").trim());
        if (emp == null) return SetupOps.fail("Invalid Employee.");
        String type = req.get("ClientIdType", "NOT").trim().toUpperCase();
        JSONObject c = client(t, req.get("client_id", "").trim(), type.equals("TEMP") ? "OFFLINE" : "ONLINE");
        if (c == null) return SetupOps.fail("Client not found.");
        String temp = req.get("TempMeetingId", "").trim();
        JSONObject m = meeting(t, emp, temp);
        if (m == null) {
            String at = req.get("MeetingDate", SetupOps.STAMP.format(store.now()));
            m = t.insert("meetings", Json.obj("emp_id", Json.num(emp, "id"), "temp_meeting_id", temp,
                    "kind", scheduled ? "SCHEDULED" : "NOT", "client_id", Json.num(c, "id"), "client_id_type", type,
                    "client_name", Json.str(c, "name"), "client_address", Json.str(c, "address"),
                    "contact_person", req.get("contact_person", ""), "contact_mobile", req.get("contact_person_mobile", ""),
                    "description", req.get("description", ""), "date", at, "start_time", at,
                    "start_latitude", req.get("Latitude", ""), "start_longitude", req.get("Longitude", ""),
                    "start_address", req.get("Address", ""), "schedule_id", req.get("ScheduleMeeintg_Id", "0"),
                    "trip_id", req.get("TripId", "0"), "taken_grace", req.get("TakenGraceTime", ""),
                    "mode", req.get("Mode", ""), "status", "", "end_time", "", "end_latitude", "",
                    "end_longitude", "", "end_address", "", "meeting_type", "", "remarks", ""));
        }
        JSONObject s = t.byId("schedules", req.get("ScheduleMeeintg_Id", "0").trim());
        if (s != null && Json.str(s, "emp_id").equals(Json.str(emp, "id"))) {
            Json.put(s, "status", "ATTEND");
            Json.put(s, "meeting_id", Json.str(m, "id"));
            if (Json.str(s, "trip_status").equals("INCOMPLETE")) {
                Json.put(s, "trip_status", "COMPLETE");
                JSONObject trip = t.byId("trips", Json.str(s, "trip_id"));
                if (trip != null) Json.put(trip, "status", "COMPLETE");
            }
        }
        return SetupOps.ok("Meeting started.");
    }

    /** A meeting with a client read from a visiting card: the client is added with the meeting. */
    private static String startCardMeeting(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail(NO_CONNECTION);
        JSONObject emp = t.byId("employees", req.get("emp_id", "").trim());
        String org = req.get("Org_name", "").trim();
        if (emp == null || org.isEmpty()) return SetupOps.fail("Sorry!!Meeting Not Updated, Please Try Again.");
        String temp = req.get("TempMeetingId", "").trim();
        if (meeting(t, emp, temp) != null) return SetupOps.ok("Meeting started.");
        JSONObject c = t.insert("clients", Json.obj("code", "OCR" + t.nextId("clients"), "name", org,
                "contact_person", req.get("contact_person", ""), "mobile", req.get("contact_person_mobile", ""),
                "email", req.get("email", ""), "website", req.get("website", ""),
                "address", req.get("org_address", ""), "branch_id", Json.num(emp, "branch_id"),
                "latitude", req.get("In_Latitude", ""), "longitude", req.get("In_Longitude", ""),
                "verify_status", "0", "emp_id", Json.num(emp, "id"), "card_text", req.get("Card_RowData", ""),
                "card_image", req.get("Img_Name", "")));
        String at = req.get("In_Time", SetupOps.STAMP.format(store.now()));
        t.insert("meetings", Json.obj("emp_id", Json.num(emp, "id"), "temp_meeting_id", temp, "kind", "OCR",
                "client_id", Json.num(c, "id"), "client_id_type", "NOT", "client_name", org,
                "client_address", Json.str(c, "address"), "contact_person", Json.str(c, "contact_person"),
                "contact_mobile", Json.str(c, "mobile"), "description", "", "date", at, "start_time", at,
                "start_latitude", req.get("In_Latitude", ""), "start_longitude", req.get("In_Longitude", ""),
                "start_address", req.get("In_Address", ""), "schedule_id", "0", "trip_id", "0",
                "mode", req.get("Mode", ""), "status", "", "end_time", "", "end_latitude", "",
                "end_longitude", "", "end_address", "", "meeting_type", "", "remarks", ""));
        return SetupOps.ok("Meeting started.");
    }

    /** Ends (updates) a started meeting, found by the employee and the device's meeting id. */
    private static String endMeeting(Store store, Req req, boolean scheduled) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail(NO_CONNECTION);
        JSONObject emp = t.byId("employees", req.get("emp_id", "").trim());
        JSONObject m = emp == null ? null : meeting(t, emp, req.get("meetingId", "").trim());
        if (m == null) return SetupOps.fail("Meeting not found.");
        String important = req.get("MeetingType", "");
        return end(m, req.get("status", "SUCCESS"), req.get("description", ""), req.get("MeetingDate", ""),
                req.get("Latitude", ""), req.get("Longitude", ""), req.get("Address", ""),
                important.equalsIgnoreCase("true") || important.equalsIgnoreCase("important"),
                req.get("contact_person", null), req.get("contact_person_mobile", null),
                scheduled ? req.get("PendingReason", "") : null);
    }

    private static String endCardMeeting(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail(NO_CONNECTION);
        JSONObject emp = t.byId("employees", req.get("emp_id", "").trim());
        JSONObject m = emp == null ? null : meeting(t, emp, req.get("Id", "").trim());
        if (m == null) return SetupOps.fail("Meeting not found.");
        String important = req.get("Important", "");
        return end(m, req.get("status", "SUCCESS"), req.get("remarks", ""), req.get("Out_time", ""),
                req.get("Out_Latitude", ""), req.get("Out_Longitude", ""), req.get("Out_Address", ""),
                important.equalsIgnoreCase("true") || important.equalsIgnoreCase("important"), null, null, null);
    }

    private static String end(JSONObject m, String status, String remarks, String at, String lat, String lng,
                              String address, boolean important, String person, String mobile, String pending) {
        Json.put(m, "status", status.trim().toUpperCase());
        Json.put(m, "description", remarks);
        Json.put(m, "remarks", remarks);
        Json.put(m, "end_time", at);
        Json.put(m, "end_latitude", lat);
        Json.put(m, "end_longitude", lng);
        Json.put(m, "end_address", address);
        Json.put(m, "meeting_type", important ? "IMPORTANT" : "");
        if (person != null && !person.isEmpty()) Json.put(m, "contact_person", person);
        if (mobile != null && !mobile.isEmpty()) Json.put(m, "contact_mobile", mobile);
        if (pending != null) Json.put(m, "pending_reason", pending);
        return SetupOps.ok("Meeting updated.");
    }

    private static JSONObject meeting(Tenant t, JSONObject emp, String temp) {
        if (temp.isEmpty()) return null;
        List<JSONObject> l = t.select("meetings", m -> Json.str(m, "emp_id").equals(Json.str(emp, "id"))
                && Json.str(m, "temp_meeting_id").equals(temp));
        return l.isEmpty() ? null : l.get(0);
    }

    /** Scheduled meetings of the listed employees on a date, with where they are and how they went. */
    private static String trackMeetings(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail(NO_CONNECTION);
        LocalDate day = day(req.get("Schedule_Date", ""));
        Set<String> who = ids(req.get("strEmpIdCommaSeprated", ""));
        List<JSONObject> rows = new ArrayList<>();
        if (day != null) {
            for (JSONObject s : t.select("schedules", s -> who.contains(Json.str(s, "emp_id"))
                    && Json.str(s, "date").equals(day.toString()))) {
                JSONObject r = scheduleRow(t, s);
                JSONObject m = t.byId("meetings", Json.str(s, "meeting_id"));
                String endLng = Json.str(m, "end_longitude");
                rows.add(Json.obj("Schedulelatitude", Json.str(r, "lattitude"), "scheduleLongitude", Json.str(r, "longitude"),
                        "client_name", Json.str(r, "client_name"), "ScheduleDate", Json.str(r, "ScheduleDate"),
                        "ScheduleAddress", Json.str(r, "locationAddress"), "emp_id", Json.str(s, "emp_id"),
                        "Contact_PersonName", Json.str(r, "Contact_PersonName"),
                        "ContactPersonMobile", Json.str(r, "ContactPersonMobile"),
                        "AttendMeetingStatus", m == null ? "NOT ATTEND" : Json.str(m, "status").isEmpty() ? "RUNNING" : Json.str(m, "status"),
                        "EmpName", Json.str(r, "EmpName"), "status", Json.str(s, "status"),
                        "EndLongitude", endLng.isEmpty() ? "0.0" : endLng));
            }
        }
        return Json.obj("STATUS", "true", "MESSAGE", rows.isEmpty() ? "No meeting scheduled on this date." : "",
                "DATA", rows.isEmpty() ? "" : Json.array(rows)).toString();
    }

    // ---- tracking ----

    private static List<JSONObject> points(Tenant t, String emp, LocalDate day) {
        List<JSONObject> l = t.select("tracking_points", p -> Json.str(p, "emp_id").equals(emp)
                && day != null && Json.str(p, "date").startsWith(day.toString()));
        l.sort((a, b) -> Json.str(a, "date").compareTo(Json.str(b, "date")));
        return l;
    }

    /** The latest position of each listed employee today. */
    private static String livePositions(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail(NO_CONNECTION);
        LocalDate day = day(req.get("dt_ReqDate", ""));
        List<JSONObject> rows = new ArrayList<>();
        for (String id : ids(req.get("EmpIdCommaSrepareated", ""))) {
            JSONObject e = t.byId("employees", id);
            List<JSONObject> l = points(t, id, day);
            if (e == null || l.isEmpty()) continue;
            JSONObject p = l.get(l.size() - 1);
            rows.add(Json.obj("lat", Json.str(p, "latitude"), "lng", Json.str(p, "longitude"),
                    "title", Json.str(p, "location"), "emp_name", Json.str(e, "name"),
                    "employee_code", Json.str(e, "code"), "mobile_no", Json.str(e, "mobile")));
        }
        if (rows.isEmpty()) return Json.obj("STATUS", "true", "MESSAGE", "Record Not Found", "DATA", "").toString();
        return Json.obj("STATUS", "true", "MESSAGE", "", "DATA", Json.array(rows)).toString();
    }

    /** The route (breadcrumbs in order, with the distance covered so far in km) of employees on a date. */
    private static String route(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail(NO_CONNECTION);
        LocalDate day = day(req.get("dt_ReqDate", ""));
        List<JSONObject> rows = new ArrayList<>();
        for (String id : ids(req.get("EmpIdCommaSrepareated", ""))) {
            double km = 0;
            JSONObject prev = null;
            for (JSONObject p : points(t, id, day)) {
                if (prev != null) {
                    km += MapsService.distanceMeters(num(prev, "latitude"), num(prev, "longitude"),
                            num(p, "latitude"), num(p, "longitude")) / 1000.0;
                }
                prev = p;
                rows.add(Json.obj("sno", String.valueOf(rows.size() + 1), "lat", Json.str(p, "latitude"),
                        "lng", Json.str(p, "longitude"), "distance", String.format(java.util.Locale.ROOT, "%.3f", km)));
            }
        }
        if (rows.isEmpty()) {
            return Json.obj("STATUS", "true", "ERROR", "", "MESSAGE", "No route recorded on this date.", "DATA", "").toString();
        }
        return Json.obj("STATUS", "true", "ERROR", "", "MESSAGE", "", "DATA", Json.array(rows)).toString();
    }

    /** Where the employee (id or code) punched (attendance / on-duty) on a date: the first punch of that day. */
    private static String odPunchPlace(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return SetupOps.fail(NO_CONNECTION);
        JSONObject byCode = t.find("employees", "code", req.get("strEmpID", "").trim());
        String emp = byCode != null ? Json.str(byCode, "id") : req.get("strEmpID", "").trim();
        LocalDate day = day(req.get("strPunchDate", ""));
        String[][] sources = {{"od_punches", "attpunchrecdate"}, {"mobile_od_requests", "punch_time"}, {"att_punches", "punch_time"}};
        for (String[] src : sources) {
            String at = src[1];
            List<JSONObject> l = t.select(src[0], p -> Json.str(p, "emp_id").equals(emp) && day != null
                    && Json.str(p, at).startsWith(day.toString()) && !Json.str(p, "latitude").isEmpty());
            if (l.isEmpty()) continue;
            l.sort((a, b) -> Json.str(a, at).compareTo(Json.str(b, at)));
            JSONObject p = l.get(0);
            return Json.obj("STATUS", "true", "MESSAGE", "", "LATITUDE", Json.str(p, "latitude"),
                    "LONGITUDE", Json.str(p, "longitude"), "LOCATION", Json.str(p, "location")).toString();
        }
        return SetupOps.fail("Location not found.");
    }

    // ---- helpers ----

    /** A client by server id (ONLINE) or by the device's temporary id (OFFLINE), else by id. */
    static JSONObject client(Tenant t, String id, String mode) {
        if (id.isEmpty()) return null;
        if (mode.equals("OFFLINE")) {
            JSONObject c = t.find("clients", "temp_id", id);
            if (c != null) return c;
        }
        return t.byId("clients", id);
    }

    private static Set<String> ids(String list) {
        Set<String> out = new HashSet<>();
        for (String s : list.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    private static double num(JSONObject row, String key) {
        try {
            return Double.parseDouble(Json.str(row, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The date part of "yyyy-M-d", "yyyy-MM-dd HH:mm:ss" or "d-M-yyyy", or null. */
    static LocalDate day(String text) {
        String s = text.trim();
        if (s.contains(" ")) s = s.substring(0, s.indexOf(' '));
        if (s.contains("T")) s = s.substring(0, s.indexOf('T'));
        String[] p = s.split("[-/]");
        try {
            if (p.length != 3) return null;
            if (p[0].length() == 4) return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
            return LocalDate.of(Integer.parseInt(p[2]), Integer.parseInt(p[1]), Integer.parseInt(p[0]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** "H:m" as "HH:mm"; other text as sent. */
    private static String time(String text) {
        String[] p = text.trim().split(":");
        try {
            if (p.length >= 2) return String.format(java.util.Locale.ROOT, "%02d:%02d", Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim().split(" ")[0]));
        } catch (NumberFormatException ignored) {
        }
        return text.trim();
    }
}
