package stubs.backend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.*;

/** The rules the attendance jobs rest on, on a store of their own. */
public class AttendanceOpsTest {
    private final Store store = Store.fromSeed();
    private final Map<String, Op> ops = new HashMap<>();

    {
        store.setClock(Clock.fixed(LocalDate.of(2026, 1, 28).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault()));
        AttendanceOps.register(ops, store);
    }

    private JSONObject call(String op, String... kv) throws Exception {
        Req req = new Req(op).put("constr", "tenant-demo-4f7c2a");
        for (int i = 0; i < kv.length; i += 2) req.put(kv[i], kv[i + 1]);
        return new JSONObject(ops.get(op).call(req));
    }

    private JSONObject punch(String at, String tag) throws Exception {
        return call("ESSAttRequest", "strEmpID", "101", "strDate", at, "strTag", tag);
    }

    @Test
    public void aPunchSentAgainIsKeptOnceAndBadPunchesAreRefused() throws Exception {
        assertEquals("true", punch("2026-01-27 09:30:00", "IN").getString("STATUS"));
        assertEquals("true", punch("2026-01-27 09:30:00", "IN").getString("STATUS"));
        assertEquals(1, store.tenant("tenant-demo-4f7c2a").findAll("att_punches", "punch_time", "2026-01-27 09:30:00").size());
        assertEquals("false", punch("", "IN").getString("STATUS"));
        assertEquals("false", punch("2026-01-27 10:00:00", "LUNCH").getString("STATUS"));
        assertEquals("false", new JSONObject(ops.get("ESSAttRequest").call(new Req("ESSAttRequest")
                .put("constr", "nobody").put("strEmpID", "101"))).getString("STATUS"));
    }

    @Test
    public void monthDaysArePresentHolidayWeeklyOffAbsentOrStillToCome() throws Exception {
        punch("2026-01-27 09:30:00", "IN");
        punch("2026-01-27 18:40:00", "OUT");
        JSONArray days = new JSONArray(call("MonthWiseEmployeeAttendance", "Month", "1", "Year", "2026", "EmployeeId", "101").getString("DATA"));
        assertEquals(31, days.length());
        JSONObject d27 = days.getJSONObject(26);
        assertEquals("27/01/2026", d27.getString("AttDate"));
        assertEquals("P", d27.getString("Attendance"));
        assertEquals("09:30", d27.getString("in_time"));
        assertEquals("18:40", d27.getString("out_time"));
        assertEquals("H", days.getJSONObject(25).getString("Attendance"));   // Republic Day
        assertEquals("WO-I", days.getJSONObject(24).getString("Attendance")); // a Sunday
        assertEquals("A", days.getJSONObject(22).getString("Attendance"));
        assertEquals("NA", days.getJSONObject(28).getString("Attendance"));  // after today
        assertEquals("1", d27.getString("PresentCount"));
    }

    @Test
    public void correctionsNeedATimeInOrderAndOnlyOneWaitsPerDay() throws Exception {
        assertEquals("false", call("ManualAttendanceMobile", "strEmpID", "101", "Punchdate", "2026-1-20", "Intime", "00:00", "Outtime", "00:00").getString("STATUS"));
        assertEquals("false", call("ManualAttendanceMobile", "strEmpID", "101", "Punchdate", "2026-1-20", "Intime", "18:00", "Outtime", "9:30").getString("STATUS"));
        assertEquals("false", call("ManualAttendanceMobile", "strEmpID", "101", "Punchdate", "2026-2-2", "Intime", "9:30", "Outtime", "18:00").getString("STATUS"));
        assertEquals("true", call("ManualAttendanceMobile", "strEmpID", "101", "Punchdate", "2026-1-20", "Intime", "9:30", "Outtime", "18:00").getString("STATUS"));
        assertEquals("You have already requested for selected date.",
                call("ManualAttendanceMobile", "strEmpID", "101", "Punchdate", "2026-1-20", "Intime", "9:45", "Outtime", "18:00").getString("MESSAGE"));
    }

    @Test
    public void emptyAnswersCarryTheMarkersTheScreensCheck() throws Exception {
        assertEquals("[]", call("GetAttendanceLog_ForEmployee", "Employee_id", "101", "LogDate", "2026-01-05", "intRowPos", "0").getString("DATA"));
        assertEquals("[]", call("GetAttendanceDaily_InOut", "empid", "101", "Punch_Date", "2026-1-5").getString("DATA"));
        assertEquals(" ", call("GetMobile_Status", "Approver_id", "102", "Approver_Type", "U", "strDate", "2026-01-28").getString("DATA"));
        assertEquals(" ", call("Get_EmpOutTime_RuleDetail", "EmpId", "NOBODY").getString("DATA"));
        assertEquals("30", new JSONArray(call("Get_EmpOutTime_RuleDetail", "EmpId", "E101").getString("DATA")).getJSONObject(0).getString("time_value"));
    }
}
