package com.belbera.ontime;

import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static com.belbera.ontime.RequestsFlow.*;
import static com.belbera.ontime.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On duty: apply, own history, approve from the team's pending list, team history. */
@RunWith(RobolectricTestRunner.class)
public class OnDutyTest {
    @Before
    public void setUp() {
        TestBackend.start();
    }

    private static String odStatus(String id) throws Exception {
        JSONArray rows = new JSONArray(call("FillDetailData_New_OD", "strEmpID", "101", "strAppType", "self",
                "strFromDate", "2026-1-1", "strToDate", "2028-12-31", "strFilter", "All", "leaveType", "1006").getString("DATA"));
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("id").equals(id)) return rows.getJSONObject(i).getString("is_approved");
        }
        return null;
    }

    /** The employee applies for a day on duty; it is kept as leave 1006 pending with the approver. */
    @Test
    public void applyOnDuty() {
        MainActivity main = selfRequests();
        Fragment form = tap(main, R.id.odrequest, Od_Req.class);
        click(form, R.id.date_from_btn);
        pickDate(2027, 11, 2);
        ((EditText) form.getView().findViewById(R.id.reason_edt_value)).setText("Client audit at Mohali");
        click(form, R.id.save);
        TestApp.waitFor(() -> "On duty request submitted successfully.".equals(toast()));
        List<JSONObject> rows = TestApp.tenant().select("leave_requests",
                r -> r.optInt("emp_id") == 101 && r.optInt("leave_id") == 1006 && "2027-11-02".equals(r.optString("from")));
        assertEquals(1, rows.size());
        assertEquals("00:00", rows.get(0).optString("start_time"));
        assertEquals("00:00", rows.get(0).optString("end_time"));
    }

    /** Half day: the times picked on the time buttons' pickers are kept with the request. */
    @Test
    public void applyHalfDayOnDutyWithTimes() {
        MainActivity main = selfRequests();
        Fragment form = tap(main, R.id.odrequest, Od_Req.class);
        click(form, R.id.status_type_spinner_txt);
        pickInDialog("Half Day");
        click(form, R.id.date_from_btn);
        pickDate(2027, 11, 3);
        click(form, R.id.star_time);
        pickTime(main, 9, 30);
        click(form, R.id.end_time);
        pickTime(main, 13, 45);
        ((EditText) form.getView().findViewById(R.id.reason_edt_value)).setText("Vendor meeting");
        click(form, R.id.save);
        TestApp.waitFor(() -> "On duty request submitted successfully.".equals(toast()));
        JSONObject row = TestApp.tenant().select("leave_requests",
                r -> r.optInt("emp_id") == 101 && "2027-11-03".equals(r.optString("from"))).get(0);
        assertEquals("Half Day", row.optString("leave_status"));
        assertEquals("9:30", row.optString("start_time"));
        assertEquals("13:45", row.optString("end_time"));
    }

    /** The employee's OD history lists the request with its status. */
    @Test
    public void ownOnDutyHistory() {
        applyLeave("101", "1006", "2027-11-9", "2027-11-9");
        MainActivity main = TestApp.loginAs("E101", "ravi@123");
        drawerEntry(main, SELF_STATUS);
        tap(main, R.id.history, View_Hist.class);
        Fragment f = tap(main, R.id.onduty_status, Onduty_Status.class);
        dates(f, R.id.linear_date_from, R.id.linear_date_to, 2027, 11, 8, 2027, 11, 10);
        Fragment list = tap(main, R.id.mshow, Show_OnDuty.class);
        assertEquals(1, waitRows(list, R.id.listView));
        assertTrue(rowText(list, R.id.listView, 0).contains("Pending"));
    }

    /** The attendance request status of a range without requests says so. */
    @Test
    public void ownAttendanceStatusEmpty() {
        MainActivity main = TestApp.loginAs("E101", "ravi@123");
        drawerEntry(main, SELF_STATUS);
        tap(main, R.id.history, View_Hist.class);
        Fragment f = tap(main, R.id.att_Staus, Att_Status.class);
        dates(f, R.id.linear_date_from, R.id.linear_date_to, 2030, 2, 1, 2030, 2, 2);
        Fragment list = tap(main, R.id.mshow, Show_OnDuty.class);
        assertEquals(0, waitRows(list, R.id.listView));
    }

    /** The approver opens a member's pending OD request and approves it; the employee's history shows it. */
    @Test
    public void approverApprovesOnDuty() throws Exception {
        String id = applyLeave("101", "1006", "2027-11-16", "2027-11-17");
        click(pendingRequest(), R.id.leave_accept);
        TestApp.waitFor(() -> "Approved".equals(status(id)));
    }

    /** A transfer hands the whole request to the picked approver and leaves it pending. */
    @Test
    public void approverTransfersOnDuty() throws Exception {
        String id = applyLeave("101", "1006", "2027-11-16", "2027-11-17");
        click(pendingRequest(), R.id.leave_transfer);
        ListView approvers = (ListView) ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(0);
        View row = approvers.getAdapter().getView(0, null, approvers);
        String to = ((TextView) row.findViewById(R.id.approver_id)).getText().toString();
        approvers.performItemClick(row, 0, 0);
        TestApp.waitFor(() -> to.equals(stubs.backend.Json.str(MeetingTestSupport.demo().byId("leave_requests", id), "approver_id")));
        assertEquals("Pending", status(id));
    }

    private static Fragment pendingRequest() {
        MainActivity main = TestApp.loginAs("E102", "neha@123");
        drawerEntry(main, TEAM_STATUS);
        tap(main, R.id.view_historyrequested, TeamStatusRequestedHistory.class);
        Fragment f = tap(main, R.id.requested_on_duties, Od_Request_apply.class);
        dates(f, R.id.linear_datefrom, R.id.linear_date_to, 2027, 11, 15, 2027, 11, 18);
        Fragment list = tap(main, R.id.req_show, Show_OnDuty.class);
        assertEquals(1, waitRows(list, R.id.listView));
        tapRow(list, R.id.listView, 0);
        TestApp.waitFor(() -> shown(main) instanceof On_Duty_Detail);
        Fragment detail = shown(main);
        TestApp.waitFor(() -> ((ListView) detail.getView().findViewById(R.id.leave_list)).getCount() == 2);
        layOut((android.widget.ListView) detail.getView().findViewById(R.id.leave_list));
        return detail;
    }

    private static String status(String id) {
        try {
            return odStatus(id);
        } catch (Exception e) {
            return null;
        }
    }

    /** The team's OD history lists the members' mobile OD punches; a row opens OnDuty_Track on its place. */
    @Test
    public void teamOnDutyHistoryOpensTrack() {
        MainActivity main = TestApp.loginAs("E102", "neha@123");
        drawerEntry(main, TEAM_STATUS);
        tap(main, R.id.view_history, Team_History.class);
        Fragment f = tap(main, R.id.onduty, Onduty_Status.class);
        dates(f, R.id.linear_date_from, R.id.linear_date_to, 2026, 12, 1, 2026, 12, 12);
        Fragment list = tap(main, R.id.mshow, Show_OnDuty.class);
        assertEquals(3, waitRows(list, R.id.listView));
        tapRow(list, R.id.listView, 0);
        OnDuty_Track track = TestApp.start(OnDuty_Track.class, shadowOf(TestApp.app()).getNextStartedActivity());
        TestApp.waitFor(() -> track.status != null);
        assertEquals(rowText(list, R.id.listView, 0), "SCO 112, Sector 34-A, Chandigarh", track.location);
    }
}
