package com.belbera.ontime;

import android.widget.EditText;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.belbera.ontime.RequestsFlow.*;
import static com.belbera.ontime.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Work from home and TOIL: apply, own history, approve or reject, team history. */
@RunWith(RobolectricTestRunner.class)
public class WfhToilTest {
    @Before
    public void setUp() {
        TestBackend.start();
    }

    private static String request(String tag, String date) {
        JSONObject r = call("Leave_Request_API", "strUser_Id", "101", "Start_Date", date, "End_Date", date,
                "Tag_Type", tag, "Remarks", "Internet line at office down");
        assertEquals(r.toString(), "true", r.optString("STATUS"));
        List<JSONObject> rows = TestApp.tenant().table("wfh_requests");
        return rows.get(rows.size() - 1).optString("id");
    }

    private static String ownStatus(String tag, String id) throws Exception {
        JSONArray rows = new JSONArray(call("View_Request_Status", "Emp_Id", "101", "From_date", "2026-1-1",
                "To_Date", "2028-12-31", "Tag", tag).getString("DATA"));
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("Tran_id").equals(id)) return rows.getJSONObject(i).getString("Status");
        }
        return null;
    }

    /** The employee applies to work from home for a day. */
    @Test
    public void applyWorkFromHome() {
        MainActivity main = selfRequests();
        Fragment form = tap(main, R.id.wfh_request, WorkFromHome.class);
        click(form, R.id.date_from_wfh);
        pickDate(2027, 7, 7);
        ((EditText) form.getView().findViewById(R.id.reason_edt_value_wfh)).setText("Plumber visit at home");
        click(form, R.id.save);
        TestApp.waitFor(() -> "Work from home request submitted successfully.".equals(toast()));
        assertEquals(1, TestApp.tenant().select("wfh_requests",
                r -> r.optInt("emp_id") == 101 && "WFH".equals(r.optString("tag")) && "2027-07-07".equals(r.optString("start_date"))).size());
    }

    /** The employee applies for TOIL; a second request for the same day is refused with the server's message. */
    @Test
    public void applyToilTwiceIsRefused() {
        MainActivity main = selfRequests();
        Fragment form = tap(main, R.id.toil_request, TOIL.class);
        click(form, R.id.date_from_tuil);
        pickDate(2027, 7, 8);
        ((EditText) form.getView().findViewById(R.id.reason_edt_value_tuil)).setText("Worked on Sunday stock count");
        click(form, R.id.save);
        TestApp.waitFor(() -> "TOIL request submitted successfully.".equals(toast()));
        click(form, R.id.save);
        TestApp.waitFor(() -> "You have already requested for selected date.".equals(toast()));
    }

    /** The employee's WFH history shows the approver's decision and the day asked for. */
    @Test
    public void ownWfhHistoryShowsDecision() {
        String id = request("WFH", "2027-8-3");
        call("Leave_Approval_API", "reqid", id, "TagType", "WFH", "appstatus", "R", "Remarks", "Team meeting that day");
        MainActivity main = TestApp.loginAs("E101", "ravi@123");
        drawerEntry(main, SELF_STATUS);
        tap(main, R.id.history, View_Hist.class);
        Fragment f = tap(main, R.id.wfhstatus, WorkFromHomeStatusSelf.class);
        dates(f, R.id.linear_date_from, R.id.linear_date_to, 2027, 8, 1, 2027, 8, 31);
        Fragment list = tap(main, R.id.show, Show_list_WFH_Tuil.class);
        List<String> rows = recyclerRows(list, R.id.showlistviewrecycler);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Rejected") && rows.get(0).contains("03/08/2027"));
    }

    /** The employee's TOIL history lists a pending request. */
    @Test
    public void ownToilHistory() {
        request("TOIL", "2027-8-10");
        MainActivity main = TestApp.loginAs("E101", "ravi@123");
        drawerEntry(main, SELF_STATUS);
        tap(main, R.id.history, View_Hist.class);
        Fragment f = tap(main, R.id.tuilstatus, TOILStatusSelf.class);
        dates(f, R.id.linear_date_from, R.id.linear_date_to, 2027, 8, 9, 2027, 8, 11);
        Fragment list = tap(main, R.id.show, Show_list_WFH_Tuil.class);
        List<String> rows = recyclerRows(list, R.id.showlistviewrecycler);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Pending"));
    }

    /** The approver E102 opens the pending request of 2027-09-{day} from the requested-history tile given. */
    private static Fragment pendingAsApprover(int tile, Class<? extends Fragment> screen, int day) {
        MainActivity main = TestApp.loginAs("E102", "neha@123");
        drawerEntry(main, TEAM_STATUS);
        tap(main, R.id.view_historyrequested, TeamStatusRequestedHistory.class);
        Fragment f = tap(main, tile, screen);
        dates(f, R.id.linear_datefrom, R.id.linear_date_to, 2027, 9, day, 2027, 9, day);
        Fragment list = tap(main, R.id.req_show, Requested_WFH_TUILStatus.class);
        List<String> rows = recyclerRows(list, R.id.showlistviewrecycler);
        tapInRow(list, R.id.showlistviewrecycler, indexWith(rows, "Pending"), R.id.linearidclick);
        TestApp.waitFor(() -> shown(main) instanceof Approve_Wfh_tuil);
        return shown(main);
    }

    /** The approver opens a member's WFH request and approves it; the employee's status says so. */
    @Test
    public void approverApprovesWfh() throws Exception {
        String id = request("WFH", "2027-9-14");
        Fragment approve = pendingAsApprover(R.id.requested_wfh, Requested_WFH_Apply.class, 14);
        ((EditText) approve.getView().findViewById(R.id.leave_remark)).setText("Approved");
        click(approve, R.id.leave_accept);
        TestApp.waitFor(() -> "Approved".equals(TestApp.tenant().byId("wfh_requests", id).optString("status")));
        assertEquals("Approved", ownStatus("WFH", id));
    }

    /** The approver rejects a member's TOIL request; without remarks nothing is sent. */
    @Test
    public void approverRejectsToil() throws Exception {
        String id = request("TOIL", "2027-9-21");
        Fragment approve = pendingAsApprover(R.id.requested_toil, Requested_TUIL_Apply.class, 21);
        click(approve, R.id.leave_reject);
        assertEquals("All Fields Required.", toast());
        ((EditText) approve.getView().findViewById(R.id.leave_remark)).setText("Not eligible");
        click(approve, R.id.leave_reject);
        TestApp.waitFor(() -> "Rejected".equals(TestApp.tenant().byId("wfh_requests", id).optString("status")));
        assertEquals("Rejected", ownStatus("TOIL", id));
    }

    /** The team's WFH history lists members' requests with their day; rows open nothing. */
    @Test
    public void teamWfhHistory() {
        request("WFH", "2027-10-5");
        MainActivity main = TestApp.loginAs("E102", "neha@123");
        drawerEntry(main, TEAM_STATUS);
        tap(main, R.id.view_history, Team_History.class);
        Fragment f = tap(main, R.id.wfhstatus, Requested_WFH_Apply.class);
        dates(f, R.id.linear_datefrom, R.id.linear_date_to, 2027, 10, 1, 2027, 10, 31);
        Fragment list = tap(main, R.id.req_show, Requested_WFH_TUILStatus.class);
        List<String> rows = recyclerRows(list, R.id.showlistviewrecycler);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("05/10/2027"));
        tapInRow(list, R.id.showlistviewrecycler, 0, R.id.linearidclick);
        assertTrue(shown(main) instanceof Requested_WFH_TUILStatus);
    }

    /** The team's TOIL history for a range with no requests is empty. */
    @Test
    public void teamToilHistoryEmpty() {
        MainActivity main = TestApp.loginAs("E102", "neha@123");
        drawerEntry(main, TEAM_STATUS);
        tap(main, R.id.view_history, Team_History.class);
        Fragment f = tap(main, R.id.toil, Requested_TUIL_Apply.class);
        dates(f, R.id.linear_datefrom, R.id.linear_date_to, 2030, 1, 1, 2030, 1, 31);
        tap(main, R.id.req_show, Requested_WFH_TUILStatus.class);
        TestApp.waitFor(() -> toast() != null && toast().toLowerCase().contains("no record"));
    }
}
