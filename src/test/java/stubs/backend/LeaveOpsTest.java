package stubs.backend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules of the request operations: what is refused, who sees what, how decisions land. */
public class LeaveOpsTest {
    private final Map<String, Op> ops = new HashMap<>();
    private Store store;

    @Before
    public void setUp() {
        store = Store.fromSeed();
        LeaveOps.register(ops, store);
    }

    private JSONObject call(String op, String... namesAndValues) throws Exception {
        Req req = new Req(op).put("constr", "tenant-demo-4f7c2a");
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) req.put(namesAndValues[i], namesAndValues[i + 1]);
        return new JSONObject(ops.get(op).call(req));
    }

    private JSONObject apply(String emp, String leave, String from, String to, String reason) throws Exception {
        return call("ESSRequestManage_NewOne", "strUserID", emp, "strLoginType", "e", "strFromDate", from, "strToDate", to,
                "Startime", "00:00", "EndTime", "00:00", "strLeaveID", leave, "strLeaveStatus", "Full Day",
                "strReason", reason, "strUIMode", "new");
    }

    private JSONArray list(String op, String user, String appType, String leaveType, String filter) throws Exception {
        return new JSONArray(call(op, "strEmpID", user, "strAppType", appType, "strFromDate", "2027-1-1",
                "strToDate", "2027-12-31", "leaveType", leaveType, "strFilter", filter).getString("DATA"));
    }

    @Test
    public void leaveRequestsRefused() throws Exception {
        assertEquals("Please enter reason.", apply("101", "1", "2027-3-1", "2027-3-1", " ").getString("ERROR"));
        assertEquals("From Date Cannot Be Greater Than To Date.", apply("101", "1", "2027-3-2", "2027-3-1", "x").getString("ERROR"));
        // Casual Leave: 12 opening, 2 taken.
        assertEquals("Insufficient leave balance.", apply("101", "1", "2027-3-1", "2027-3-11", "x").getString("ERROR"));
        assertEquals("true", apply("101", "3", "2027-3-1", "2027-3-11", "Surgery").getString("STATUS"));
        assertEquals("You have already applied for selected date.", apply("101", "2", "2027-3-11", "2027-3-12", "x").getString("ERROR"));
        Req unknown = new Req("ESSRequestManage_NewOne").put("constr", "nope").put("strUserID", "101");
        assertEquals("false", new JSONObject(ops.get("ESSRequestManage_NewOne").call(unknown)).getString("STATUS"));
    }

    @Test
    public void approvalCountsAgainstBalanceAndFreesRejectedDays() throws Exception {
        apply("101", "2", "2027-4-1", "2027-4-3", "Trip");
        String id = list("FillDetailData", "102", "n", "2", "pending").getJSONObject(0).getString("id");
        // Approve two days, leave the third pending, then reject it.
        assertEquals("true", call("ESSLeaveART", "input", "101~n~102~ok~L~A~data~1`2027-04-01|1`2027-04-02|0`2027-04-03").getString("STATUS"));
        assertEquals("Pending", list("FillDetailData", "101", "self", "2", "All").getJSONObject(0).getString("is_approved"));
        call("ESSLeaveART", "input", id + "~2~102~no~L~R~data~1`2027-04-03");
        assertEquals("Approved", list("FillDetailData", "101", "self", "2", "All").getJSONObject(0).getString("is_approved"));
        JSONArray balances = new JSONArray(call("GetLeaveTypeByEmpID", "strEmpID", "101").getString("DATA"));
        for (int i = 0; i < balances.length(); i++) {
            if (balances.getJSONObject(i).getString("leave_id").equals("2")) assertEquals("13", balances.getJSONObject(i).getString("balance"));
        }
        assertEquals("true", apply("101", "2", "2027-4-3", "2027-4-3", "Again").getString("STATUS"));
        assertEquals("false", call("ESSLeaveART", "input", id + "~2~102~again~L~A~data~1`2027-04-01").getString("STATUS"));
    }

    @Test
    public void transferMovesRequestToOtherApprover() throws Exception {
        apply("103", "1", "2027-5-4", "2027-5-4", "Wedding");
        JSONArray team = list("FillDetailData_New", "102", "S", "", "");
        String id = team.getJSONObject(0).getString("id");
        JSONObject detail = call("FillLeaveDetailByID", "strRowID", id, "strEmpID", "102", "strLeaveID", "1", "strAppType", "n");
        assertEquals("04/05/2027", new JSONArray(detail.getString("LEAVE_DATA")).getJSONObject(0).getString("Leave_date"));
        JSONObject admin = new JSONArray(detail.getString("APPROVER_DATA")).getJSONObject(0);
        assertEquals("1", admin.getString("App_id"));
        assertEquals("true", call("ESSLeaveART", "input", id + "~1~1~over to you~L~T~data~1`2027-05-04").getString("STATUS"));
        assertEquals(0, list("FillDetailData_New", "102", "S", "", "").length());
        assertEquals("Pending", list("FillDetailData_New", "1", "S", "", "").getJSONObject(0).getString("is_approved"));
        assertEquals("false", call("ESSLeaveART", "input", id + "~1~999~x~L~T~data~1`2027-05-04").getString("STATUS"));
        assertEquals("false", call("ESSLeaveART", "input", id + "~1~1~x~L~A~data~0`2027-05-04").getString("STATUS"));
    }

    @Test
    public void onDutyIsKeptApartFromLeave() throws Exception {
        apply("101", "1006", "2027-6-1", "2027-6-1", "Audit");
        assertEquals(0, list("FillDetailData_New", "102", "S", "", "").length());
        assertEquals(1, list("FillDetailData_New_OD", "102", "n", "", "pending").length());
        assertEquals(0, list("FillDetailData_New_OD", "103", "self", "", "").length());
        JSONArray types = new JSONArray(call("GetLeaveTypeBy_Approver").getString("DATA"));
        for (int i = 0; i < types.length(); i++) assertTrue(!types.getJSONObject(i).getString("leave_id").equals("1006"));
    }

    @Test
    public void wfhDecisionsAreFinal() throws Exception {
        assertEquals("Invalid request type.", call("Leave_Request_API", "strUser_Id", "101", "Start_Date", "2027-7-1",
                "End_Date", "2027-7-1", "Tag_Type", "XYZ", "Remarks", "r").getString("MESSAGE"));
        assertEquals("Please enter remarks.", call("Leave_Request_API", "strUser_Id", "101", "Start_Date", "2027-7-1",
                "End_Date", "2027-7-1", "Tag_Type", "WFH", "Remarks", "").getString("MESSAGE"));
        call("Leave_Request_API", "strUser_Id", "101", "Start_Date", "2027-7-1", "End_Date", "2027-7-1", "Tag_Type", "WFH", "Remarks", "r");
        JSONObject row = new JSONArray(call("Get_List_For_LeaveRequest_API", "Approval_id", "102", "From_Date", "2027-7-1",
                "To_Date", "2027-7-1", "tagtype", "WFH").getString("DATA")).getJSONObject(0);
        assertEquals("Neha Sharma", row.getString("Approval_Name"));
        assertEquals(0, new JSONArray(call("Get_List_For_LeaveRequest_API", "Approval_id", "102", "From_Date", "2027-7-1",
                "To_Date", "2027-7-1", "tagtype", "TOIL").getString("DATA")).length());
        String sno = row.getString("sno");
        assertEquals("No request found.", call("Leave_Approval_API", "reqid", sno, "TagType", "TOIL", "appstatus", "A").getString("MESSAGE"));
        assertEquals("true", call("Leave_Approval_API", "reqid", sno, "TagType", "WFH", "appstatus", "A", "Remarks", "ok").getString("STATUS"));
        assertEquals("Request is already Approved.", call("Leave_Approval_API", "reqid", sno, "TagType", "WFH", "appstatus", "R").getString("MESSAGE"));
    }

    @Test
    public void punchesOfSelectedMembersOnly() throws Exception {
        JSONArray rows = new JSONArray(call("FillSelectedEmpAttData", "strEmpID", "102", "strEmpIdCommaSeperated", "103",
                "strFromDate", "2026-12-1", "strToDate", "2026-12-31", "strFilter", "pending").getString("DATA"));
        assertEquals(1, rows.length());
        assertEquals("false", call("FillSelectedEmpAttData", "strEmpID", "102", "strEmpIdCommaSeperated", "").getString("STATUS"));
        assertEquals(0, new JSONArray(call("FillSelectedEmpAttData", "strEmpID", "101", "strEmpIdCommaSeperated", "103",
                "strFromDate", "2026-12-1", "strToDate", "2026-12-31", "strFilter", "pending").getString("DATA")).length());
        JSONObject day = call("FillAttDetailByEmpIDAndDate", "strEmpID", "101", "strAppId", "102", "strPunchMonth", "10-Dec-2026", "strStatus", "P");
        assertEquals(2, new JSONArray(day.getString("ATT_DATA")).length());
        call("ESSLeaveART", "input", "101~n~102~ok~A~R~data~1`2026-12-10 10:15:00|0`2026-12-10 18:05:00");
        assertEquals("Rejected", store.tenant("tenant-demo-4f7c2a").byId("mobile_od_requests", 1).getString("status"));
        assertEquals(1, new JSONArray(call("FillAttDetailByEmpIDAndDate", "strEmpID", "101", "strAppId", "102",
                "strPunchMonth", "2026-12-10", "strStatus", "P").getString("ATT_DATA")).length());
    }

    @Test
    public void conveyanceNeedsTypeAndDate() throws Exception {
        assertEquals("false", call("ConveyanceSummary", "intEmp_Id", "101", "ConveyanceTypeId", "9", "dt_ReqDate", "2026-12-10").getString("STATUS"));
        assertEquals("false", call("ConveyanceSummary", "intEmp_Id", "101", "ConveyanceTypeId", "1", "dt_ReqDate", "").getString("STATUS"));
        JSONObject row = new JSONArray(call("ConveyanceSummary", "intEmp_Id", "101", "ConveyanceTypeId", "1",
                "dt_ReqDate", "2026-12-10").getString("DATA")).getJSONObject(0);
        assertEquals("56", row.getString("TotalAmount"));
        Tenant t = store.tenant("tenant-demo-4f7c2a");
        t.insert("tracking_points", Json.obj("emp_id", "101", "date", "2026-12-12 10:00:00", "latitude", "30.7398",
                "longitude", "76.7827", "location", "Chandigarh HO"));
        t.insert("tracking_points", Json.obj("emp_id", "101", "date", "2026-12-12 11:30:00", "latitude", "30.7046",
                "longitude", "76.7179", "location", "Mohali"));
        row = new JSONArray(call("ConveyanceSummary", "intEmp_Id", "101", "ConveyanceTypeId", "2",
                "dt_ReqDate", "2026-12-12").getString("DATA")).getJSONObject(0);
        assertEquals("Mohali", row.getString("Destination"));
        assertEquals("11:30", row.getString("EndTime"));
        assertEquals("7.33", row.getString("TotalDistance"));
        assertEquals("58.64", row.getString("TotalAmount"));
        assertNull(LeaveOps.date("31-31-2026"));
    }
}
