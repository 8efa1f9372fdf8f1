// Local stand-in for the app's backend (the ASP.NET .asmx web service that can't be had).
package stubs.backend;

import java.security.SecureRandom;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

/**
 * Setup and log-in operations: company (cloud code) lookup, device registration by OTP, first
 * password, log-in and its post-log-in check, log-in audit, forgotten / changed passwords, profile.
 * Answers carry exactly the keys the app's callers read (Settings, Setting_chage, Generate_Otp,
 * Otp_Verify, Registration, Login_Activity, Forgot, CreateNewPassword, Change_Password, Profile).
 *
 * Rights: the app's numbered credentials reach it as Module_id, a comma-separated list of numbers
 * (conString/moduleid). Get_MobileConString_Secret_Module hands out the company's modules;
 * Validate_Mobile_User, called right after log-in with the person's id, hands out the person's.
 */
public final class SetupOps {
    static final String LICENCE_EXPIRED = "Your license validity has been expired";
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final SecureRandom RANDOM = new SecureRandom();

    private SetupOps() {
    }

    public static void register(Map<String, Op> ops, Store store) {
        ops.put("Get_MobileConString_Secret_Module", req -> companyLookup(store, req, true));
        ops.put("Get_MobileConString_Secret", req -> companyLookup(store, req, false));
        ops.put("SendOTPBySmsEmail_PReg", req -> sendOtp(store, req));
        ops.put("VerifyOTP", req -> verifyOtp(store, req));
        ops.put("UpdatePassword", req -> updatePassword(store, req));
        ops.put("Login_Mobile_Device", req -> login(store, req));
        ops.put("Validate_Mobile_User", req -> validate(store, req));
        ops.put("Mobile_Login_Log", req -> loginLog(store, req));
        ops.put("ForgetPassword", req -> forgetPassword(store, req));
        ops.put("SetPassword", req -> setPassword(store, req));
        ops.put("GetProfile", req -> profile(store, req));
        ops.put("GetProfile_User", req -> profileUser(store, req));
    }

    // ---- company lookup ----

    /** The service address handed to the app: host:port/path, no scheme (the app adds http://). */
    static String urlPath(Store store) {
        return store.serverAddress() + "/essservice/webclientsvc.asmx";
    }

    /** Connection data of a company, as both lookups and Validate_Mobile_User return it. */
    private static JSONObject connection(Store store, Tenant t) {
        JSONObject c = t.company();
        return Json.obj(
                "STATUS", true,
                "MESSAGE", t.licenceValid() ? "Success" : LICENCE_EXPIRED,
                "ConData", t.constr(),
                "urlpath", urlPath(store),
                "Initial_Catalog", Json.str(c, "initial_catalog"),
                "User_ID", Json.str(c, "db_user"),
                "Db_Password", Json.str(c, "db_password"));
    }

    private static String settingsData(Tenant t) {
        JSONObject c = t.company();
        return Json.array(Collections.singletonList(Json.obj(
                "gps_interval_time", Json.str(c, "gps_interval_time"),
                "otp_required", Json.str(c, "otp_required"))));
    }

    private static String companyLookup(Store store, Req req, boolean module) {
        Tenant t = store.tenantByCode(req.get("strUserId"));
        if (t == null) {
            return Json.obj("STATUS", false, "MESSAGE", "Invalid Cloud Name.").toString();
        }
        JSONObject o = connection(store, t);
        if (module) {
            Json.put(o, "Module_id", Json.str(t.company(), "module_id"));
            Json.put(o, "DATA", settingsData(t));
        }
        return o.toString();
    }

    // ---- device registration ----

    private static String sendOtp(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return fail("Invalid connection.");
        String code = req.get("Employee_code", "");
        JSONObject emp = t.find("employees", "code", code.trim());
        if (emp == null) return fail("Invalid Employee Code.");
        String mobile = given(req.get("Mobile_No"));
        String mail = given(req.get("Email_id"));
        if (mobile.isEmpty() && mail.isEmpty()) return fail("Please enter mobile number or email address.");
        if (!mobile.isEmpty() && !sameMobile(mobile, Json.str(emp, "mobile"))) {
            return fail("Mobile number does not match with the registered mobile number.");
        }
        if (!mail.isEmpty() && !mail.equalsIgnoreCase(Json.str(emp, "email"))) {
            return fail("Email id does not match with the registered email id.");
        }
        String imei = req.get("IMEI_NO", "");
        String loginName = Json.str(emp, "code");
        if (!imei.isEmpty() && imei.equals(Json.str(emp, "imei")) && !Json.str(emp, "password").isEmpty()) {
            return Json.obj("STATUS", true, "MESSAGE", "You have already registered.", "Login_Name", loginName).toString();
        }
        String otp = String.format("%06d", RANDOM.nextInt(1000000));
        Json.put(emp, "otp", otp);
        Json.put(emp, "otp_imei", imei);
        Json.put(emp, "otp_time", STAMP.format(store.now()));
        Json.put(emp, "otp_verified", false);
        store.gateway().sendOtp(loginName, mobile.isEmpty() ? "" : Json.str(emp, "mobile"),
                mail.isEmpty() ? "" : Json.str(emp, "email"), otp);
        String to = !mobile.isEmpty() && !mail.isEmpty() ? "registered mobile number and email id"
                : !mobile.isEmpty() ? "registered mobile number" : "registered email id";
        return Json.obj("STATUS", true, "MESSAGE", "OTP has been sent to your " + to + ".",
                "Login_Name", loginName).toString();
    }

    private static String verifyOtp(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return fail("Invalid connection.");
        JSONObject emp = t.find("employees", "code", req.get("Code", "").trim());
        if (emp == null) return fail("Invalid Employee Code.");
        String otp = Json.str(emp, "otp");
        if (otp.isEmpty() || !otp.equals(req.get("OTP", "").trim())) return fail("Invalid OTP.");
        String imei = req.get("IMEI_NO", Json.str(emp, "otp_imei"));
        Json.put(emp, "imei", imei);
        Json.put(emp, "otp", "");
        Json.put(emp, "otp_imei", "");
        Json.put(emp, "otp_verified", true);
        return ok("OTP verified successfully.");
    }

    private static String updatePassword(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return fail("Invalid connection.");
        JSONObject emp = t.find("employees", "code", req.get("Emp_code", "").trim());
        if (emp == null) return fail("Invalid Employee Code.");
        if (!emp.optBoolean("otp_verified", false)) return fail("Please verify the OTP first.");
        String password = req.get("Password", "");
        if (password.isEmpty()) return fail("Please enter password.");
        Json.put(emp, "password", password);
        Json.put(emp, "password_expired", "0");
        Json.put(emp, "otp_verified", false);
        return ok("Password updated successfully.");
    }

    // ---- log-in ----

    private static String login(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return loginFail("Invalid connection.");
        String userType = req.get("strUserType", "Employee");
        String name = req.get("strUserName", "").trim();
        String password = req.get("strPassword", "");
        boolean isUser = userType.equalsIgnoreCase("User");
        JSONObject who = isUser ? t.find("users", "login_name", name) : t.find("employees", "code", name);
        if (who == null) return loginFail(isUser ? "Invalid User Name." : "Invalid Employee Code.");
        if (!password.equals(Json.str(who, "password"))) return loginFail("Invalid Password.");

        JSONObject session = t.insert("sessions", Json.obj(
                "kind", isUser ? "User" : "Employee",
                "person_id", Json.num(who, "id"),
                "device_id", req.get("device_id", ""),
                "app_version", req.get("app_version", ""),
                "mobile_name", req.get("mobile_name", ""),
                "ip_address", req.get("ip_address", ""),
                "os_version", req.get("os_version", ""),
                "Mobile_type", req.get("Mobile_type", ""),
                "login_time", STAMP.format(store.now())));
        JSONObject c = t.company();
        JSONObject o = Json.obj(
                "STATUS", "true",
                "ERROR", "",
                "USERNAME", Json.str(who, "name"),
                "LOGTIME", STAMP.format(store.now()),
                "USERID", Json.str(who, "id"),
                "LOGINTYPE", Json.str(who, "login_type"),
                "DESIGNATION", isUser ? Json.str(who, "designation") : nameOf(t, "designations", who, "designation_id"),
                "IMGDATA", Json.str(who, "image"),
                "USER_Type", Json.str(who, "user_type"),
                "session_id", Json.str(session, "id"),
                "Password_Expire_Status", Json.str(who, "password_expired").isEmpty() ? "0" : Json.str(who, "password_expired"),
                "support_email", Json.str(c, "support_email"),
                "support_tollfree_number", Json.str(c, "support_tollfree_number"),
                "support_sales_number", Json.str(c, "support_sales_number"));
        if (isUser) {
            Json.put(o, "MOBILE_ATTENDANCE_PERMISSION", "NO");
        } else {
            JSONObject branch = t.byId("branches", Json.str(who, "branch_id"));
            Json.put(o, "Reminder_Call", Json.str(who, "reminder_call"));
            Json.put(o, "MOBILE_ATTENDANCE_PERMISSION", Json.str(who, "att_permission"));
            Json.put(o, "RESTRICT_MOBILE_ATT_OFFICE", Json.str(who, "restrict_att_office"));
            Json.put(o, "ALLOWED_ATT_OFFICE_ONLY", Json.str(who, "allowed_att_office_only"));
            Json.put(o, "Branch_Latitude", Json.str(branch, "latitude"));
            Json.put(o, "Branch_Longitude", Json.str(branch, "longitude"));
            Json.put(o, "Emp_Latitude", Json.str(who, "home_latitude"));
            Json.put(o, "Emp_Longitude", Json.str(who, "home_longitude"));
            Json.put(o, "Shift_Start_time", Json.str(who, "shift_start"));
            Json.put(o, "Shift_End_time", Json.str(who, "shift_end"));
        }
        return o.toString();
    }

    /** Login_Activity reads these keys before it looks at STATUS, so a refusal carries them all. */
    private static String loginFail(String error) {
        return Json.obj("STATUS", "false", "ERROR", error, "USERNAME", "", "LOGTIME", "", "USERID", "",
                "LOGINTYPE", "", "DESIGNATION", "", "IMGDATA", "").toString();
    }

    private static String validate(Store store, Req req) {
        Tenant t = store.tenantByCode(req.get("strUserId"));
        if (t == null) return Json.obj("STATUS", false, "MESSAGE", "Invalid Cloud Name.").toString();
        int id = req.getInt("employee_id");
        JSONObject who;
        boolean isUser;
        if (id == 0) {
            // LOGINTYPE "S" logs in with employee id 0: the company's own (first) User account.
            who = t.table("users").isEmpty() ? null : t.table("users").get(0);
            isUser = true;
        } else {
            who = t.byId("employees", id);
            isUser = who == null;
            if (who == null) who = t.byId("users", id);
        }
        if (who == null) return Json.obj("STATUS", false, "MESSAGE", "Invalid User.").toString();
        JSONObject c = t.company();
        JSONObject o = connection(store, t);
        Json.put(o, "Module_id", Json.str(who, "rights"));
        Json.put(o, "IMEI_NO", isUser ? "" : Json.str(who, "imei"));
        Json.put(o, "od_with_attendance", Json.str(c, "od_with_attendance"));
        Json.put(o, "Mobile_type", Json.str(c, "mobile_type"));
        Json.put(o, "App_version", Json.str(c, "app_version"));
        Json.put(o, "DATA", settingsData(t));
        return o.toString();
    }

    private static String loginLog(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return fail("Invalid connection.");
        String loginId = req.get("login_id", "");
        String mode = req.get("LogMode", "");
        String session = req.get("Session_id", "");
        String at = req.get("strLogDateTime", STAMP.format(store.now()));
        boolean seen = !t.select("login_logs", r -> Json.str(r, "login_id").equals(loginId)
                && Json.str(r, "LogMode").equalsIgnoreCase(mode) && Json.str(r, "Session_id").equals(session)
                && Json.str(r, "LogDateTime").equals(at)).isEmpty();
        if (!seen) {
            t.insert("login_logs", Json.obj(
                    "login_id", loginId,
                    "User_type", req.get("User_type", ""),
                    "LogMode", mode,
                    "Session_id", session,
                    "LogDateTime", at,
                    "device_id", req.get("device_id", ""),
                    "ip_address", req.get("ip_address", ""),
                    "app_version", req.get("app_version", ""),
                    "mobile_name", req.get("mobile_name", ""),
                    "os_version", req.get("os_version", ""),
                    "Mobile_type", req.get("Mobile_type", "")));
            if (mode.equalsIgnoreCase("LOGOUT")) {
                JSONObject s = t.byId("sessions", session);
                if (s != null) Json.put(s, "logout_time", at);
            }
        }
        return Json.obj("STATUS", "true", "MESSAGE", "Log saved successfully.").toString();
    }

    // ---- passwords ----

    private static String forgetPassword(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return fail("Invalid connection.");
        boolean isUser = req.get("UserType", "Employee").equalsIgnoreCase("User");
        String name = req.get("strUserName", "").trim();
        JSONObject who = isUser ? t.find("users", "login_name", name) : t.find("employees", "code", name);
        if (who == null) return fail(isUser ? "Invalid User Name." : "Invalid Employee Code.");
        String mail = req.get("strEmail", "").trim();
        String mobile = req.get("strMobileNo", "").trim();
        if (!mail.equalsIgnoreCase(Json.str(who, "email")) || !sameMobile(mobile, Json.str(who, "mobile"))) {
            return fail("Email id or mobile number does not match with our records.");
        }
        String temp = temporaryPassword();
        Json.put(who, "password", temp);
        Json.put(who, "password_expired", "1");
        String text = "Your temporary password is " + temp + ". Please create a new password after log-in.";
        store.gateway().sendSms(Json.str(who, "mobile"), text);
        store.gateway().sendMail(Json.str(who, "email"), "Password reset", text);
        return ok("Your new password has been sent to your registered mobile number and email id.");
    }

    private static String setPassword(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return fail("Invalid connection.");
        String type = req.get("UserType", "");
        String id = req.get("strUserName", "").trim();
        // strUserName carries the numeric UserId; USER_Type "E" is an employee, others a User account.
        JSONObject who = type.equalsIgnoreCase("E") ? t.byId("employees", id) : t.byId("users", id);
        if (who == null) who = type.equalsIgnoreCase("E") ? t.byId("users", id) : t.byId("employees", id);
        if (who == null) return fail("Invalid User.");
        if (!req.get("OldPassword", "").equals(Json.str(who, "password"))) return fail("Old password is incorrect.");
        String np = req.get("NewPassword", "");
        if (np.isEmpty()) return fail("Please enter new password.");
        Json.put(who, "password", np);
        Json.put(who, "password_expired", "0");
        return ok("Password Successfully Changed");
    }

    // ---- profile ----

    private static String profile(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return fail("Invalid connection.");
        JSONObject e = t.byId("employees", req.get("strUserID", "").trim());
        if (e == null) return fail("Record not found.");
        JSONObject row = Json.obj(
                "Employee Code", Json.str(e, "code"),
                "Card No", Json.str(e, "card_no"),
                "Employee Name", Json.str(e, "name"),
                "Joining Date", Json.str(e, "doj"),
                "Branch", nameOf(t, "branches", e, "branch_id"),
                "Department", nameOf(t, "departments", e, "department_id"),
                "Designation", nameOf(t, "designations", e, "designation_id"),
                "Grade", Json.str(e, "grade"),
                "Gender", Json.str(e, "gender"),
                "Mobile No", Json.str(e, "mobile"),
                "Email", Json.str(e, "email"),
                "Left Date", Json.str(e, "left_date"),
                "Category", Json.str(e, "category"),
                "FullAddress", Json.str(e, "address"));
        return Json.obj("STATUS", "true", "MESSAGE", "", "DATA", Json.array(Collections.singletonList(row))).toString();
    }

    private static String profileUser(Store store, Req req) {
        Tenant t = store.tenant(req.constr());
        if (t == null) return fail("Invalid connection.");
        JSONObject u = t.byId("users", req.get("strUserID", "").trim());
        if (u == null) return fail("Record not found.");
        JSONObject row = Json.obj(
                "User_Name", Json.str(u, "name"),
                "Login_Type", Json.str(u, "designation"),
                "Mobile_No", Json.str(u, "mobile"),
                "Email_Id", Json.str(u, "email"));
        return Json.obj("STATUS", "true", "MESSAGE", "", "DATA", Json.array(Collections.singletonList(row))).toString();
    }

    // ---- helpers ----

    static String ok(String message) {
        return Json.obj("STATUS", "true", "MESSAGE", message).toString();
    }

    static String fail(String message) {
        return Json.obj("STATUS", "false", "MESSAGE", message).toString();
    }

    /** The name of the row another row points at (e.g. the employee's branch), or "". */
    static String nameOf(Tenant t, String table, JSONObject row, String idKey) {
        JSONObject target = t.byId(table, Json.str(row, idKey));
        return Json.str(target, "name");
    }

    /** A typed value, where Generate_Otp sends "0" for a field left empty. */
    private static String given(String v) {
        if (v == null) return "";
        v = v.trim();
        return v.equals("0") ? "" : v;
    }

    /** Same mobile number, ignoring formatting and a country prefix (last ten digits). */
    static boolean sameMobile(String a, String b) {
        String x = a == null ? "" : a.replaceAll("\\D", "");
        String y = b == null ? "" : b.replaceAll("\\D", "");
        if (x.length() > 10) x = x.substring(x.length() - 10);
        if (y.length() > 10) y = y.substring(y.length() - 10);
        return !x.isEmpty() && x.equals(y);
    }

    private static String temporaryPassword() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) sb.append(letters.charAt(RANDOM.nextInt(letters.length())));
        return sb.toString();
    }
}
