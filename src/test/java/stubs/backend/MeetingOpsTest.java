package stubs.backend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The rules the meeting, schedule, trip and tracking operations keep (refusals, re-sent uploads, read-backs). */
public class MeetingOpsTest {
    private static final String C = "tenant-demo-4f7c2a";
    private final Map<String, Op> ops = new HashMap<>();
    private Store store;
    private final String day = LocalDate.now().plusDays(3).toString();

    @Before
    public void setUp() {
        store = Store.fromSeed();
        SyncOps.register(ops, store);
        MeetingOps.register(ops, store);
    }

    private JSONObject call(String op, String... kv) throws Exception {
        Req r = new Req(op);
        for (int i = 0; i + 1 < kv.length; i += 2) r.put(kv[i], kv[i + 1]);
        return new JSONObject(ops.get(op).call(r));
    }

    private String schedule(String emp, String client) throws Exception {
        call("AddDailyScheduleInfo_WithLocationNEW_Mode", "Schedule_Date", day, "strTime", "9:5", "ClientAddress", "",
                "intUserId", emp, "strUserType", "e", "ClientIdCommaSeprated", client, "Remarks", "r", "Emp_Id", emp,
                "constr", C, "Mode", "ONLINE", "Location", "HOME");
        JSONArray rows = new JSONArray(call("GetDailyScheduleList_New", "Schedule_Date", day, "strEmpId", emp,
                "Tag", "Self", "constr", C).getString("DATA"));
        return rows.getJSONObject(rows.length() - 1).getString("ScheduleId");
    }

    @Test
    public void refusesUnknownCompanyClientOrEmployee() throws Exception {
        assertEquals("false", call("GetDailyScheduleList_New", "Schedule_Date", day, "strEmpId", "101", "constr", "x").getString("STATUS"));
        assertEquals("false", call("AddDailyScheduleInfo_WithLocationNEW_Mode", "Schedule_Date", day, "Emp_Id", "101",
                "ClientIdCommaSeprated", "99", "constr", C).getString("STATUS"));
        assertEquals("false", call("AddDailyScheduleInfo_New", "Schedule_Date", day, "Emp_Id", "101",
                "ClientIdCommaSrepareated", "", "constr", C).getString("STATUS"));
        assertEquals("false", call("AddMeetingInfo_Offline_New", "emp_id", "999", "client_id", "1", "constr", C).getString("STATUS"));
    }

    @Test
    public void severalClientsMakeOneScheduleEachAndAnEmptyDateListsNone() throws Exception {
        call("AddDailyScheduleInfo_New", "Schedule_Date", day, "ClientIdCommaSrepareated", "1,2", "Remarks", "x",
                "Emp_Id", "101", "constr", C);
        assertEquals(2, new JSONArray(call("GetDailyScheduleList_New", "Schedule_Date", day + " 10:00:00",
                "strEmpId", "101", "Tag", "Self", "constr", C).getString("DATA")).length());
        assertEquals("[]", call("GetDailyScheduleList_New", "Schedule_Date", "2001-1-1", "strEmpId", "101",
                "Tag", "Self", "constr", C).getString("DATA"));
    }

    @Test
    public void onlyTheEmployeeOrTheApproverCancelsAndACancelledScheduleIsNotListed() throws Exception {
        String id = schedule("101", "1");
        assertEquals("false", call("CancelScheduleMeeting_New", "ScheduleIdCommaSepareted", id, "Emp_Id", "103",
                "constr", C).getString("STATUS"));
        assertEquals("true", call("CancelScheduleMeeting_New", "ScheduleIdCommaSepareted", id, "Emp_Id", "102",
                "constr", C).getString("STATUS"));
        assertEquals("[]", call("GetDailyScheduleList_New", "Schedule_Date", day, "strEmpId", "101", "Tag", "Self",
                "constr", C).getString("DATA"));
        assertEquals("CANCEL", new JSONArray(call("TrackDatewiseMeeting", "strEmpIdCommaSeprated", "101",
                "Schedule_Date", day, "constr", C).getString("DATA")).getJSONObject(0).getString("status"));
    }

    @Test
    public void aTripIsOnlyForTheEmployeesOwnScheduleAndTheMeetingEndsIt() throws Exception {
        String id = schedule("101", "3");
        assertEquals("false", call("SaveSchedule_StartTrip", "EmpId", "103", "Sche_MeetId", id, "constr", C).getString("STATUS"));
        assertEquals("true", call("SaveSchedule_StartTrip", "EmpId", "101", "Sche_MeetId", id, "EstGraceTime", "12",
                "StartLocation", "HOME", "constr", C).getString("STATUS"));
        JSONObject row = new JSONArray(call("GetDailyScheduleList_New", "Schedule_Date", day, "strEmpId", "101",
                "Tag", "Self", "constr", C).getString("DATA")).getJSONObject(0);
        assertEquals("INCOMPLETE", row.getString("TripStatus"));
        assertEquals("12", row.getString("EstGraceTime"));
        call("AddMeetingInfo_Offline_Scheduled", "emp_id", "101", "client_id", "3", "ClientIdType", "NOT",
                "TempMeetingId", "t1", "ScheduleMeeintg_Id", id, "TripId", row.getString("TripId"), "constr", C);
        assertEquals("COMPLETE", store.tenant(C).byId("trips", row.getString("TripId")).getString("status"));
    }

    @Test
    public void aResentStartIsKeptOnceAndOnlyAStartedMeetingCanBeEnded() throws Exception {
        for (int i = 0; i < 2; i++) {
            assertEquals("true", call("AddMeetingInfo_Offline_New", "emp_id", "101", "client_id", "1", "ClientIdType", "NOT",
                    "TempMeetingId", "777", "MeetingDate", day + " 10:00:00", "constr", C).getString("STATUS"));
        }
        assertEquals(1, store.tenant(C).findAll("meetings", "temp_meeting_id", "777").size());
        assertEquals("false", call("UpdateMeetingInfo_Offline_New", "emp_id", "101", "meetingId", "778", "constr", C).getString("STATUS"));
        assertEquals("false", call("UpdateMeetingWithNewClient_OfflineOCR", "emp_id", "101", "Id", "778", "constr", C).getString("STATUS"));
        assertEquals("true", call("UpdateMeetingInfo_Offline_NewScheduled", "emp_id", "101", "meetingId", "777",
                "status", "cancel", "description", "closed", "Longitude", "76.1", "constr", C).getString("STATUS"));
        assertEquals("CANCEL", store.tenant(C).find("meetings", "temp_meeting_id", "777").getString("status"));
    }

    @Test
    public void theRouteAddsUpTheDistanceAndNoPointsMeansNoRoute() throws Exception {
        call("ESSAttGPS_IMEI", "strEmpID", "103", "strDate", day + " 09:00:00", "latitiude", "30.0", "longtitiude", "76.0", "constr", C);
        call("ESSAttGPS_IMEI", "strEmpID", "103", "strDate", day + " 10:00:00", "latitiude", "30.01", "longtitiude", "76.0", "constr", C);
        JSONArray route = new JSONArray(call("EmployeeTrackingDetails", "EmpIdCommaSrepareated", "103", "dt_ReqDate", day,
                "constr", C).getString("DATA"));
        assertEquals("0.000", route.getJSONObject(0).getString("distance"));
        assertEquals(1.11, Double.parseDouble(route.getJSONObject(1).getString("distance")), 0.01);
        assertEquals("", call("EmployeeTrackingDetails", "EmpIdCommaSrepareated", "101", "dt_ReqDate", "2001-1-1",
                "constr", C).getString("DATA"));
    }
}
