package com.belbera.ontime;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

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

/** Leave: apply, own status, team status, the approver's pending list and decision. */
@RunWith(RobolectricTestRunner.class)
public class LeaveRequestTest {
    @Before
    public void setUp() {
        TestBackend.start();
    }

    /** The leave form of the request screen, with the first of the employee's leave types (at least four) picked. */
    private static Leave_Req leaveForm(MainActivity main) {
        Leave_Req form = tap(main, R.id.leaveReq, Leave_Req.class);
        TestApp.waitFor(() -> form.leave_type.length > 0);
        click(form, R.id.select_type_spinner_txt);
        DialogFragment picker = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("txn_tag");
        ListView types = picker.getView().findViewById(R.id.listView);
        assertTrue(types.getCount() >= 4);
        tapRow(picker, R.id.listView, 0);
        return form;
    }

    @Test
    public void applyForLeave() {
        MainActivity main = selfRequests();
        Leave_Req form = leaveForm(main);
        click(form, R.id.date_from_btn);
        pickDate(2027, 2, 3);
        click(form, R.id.date_to_btn);
        pickDate(2027, 2, 4);
        ((EditText) form.getView().findViewById(R.id.reason_edt_value)).setText("Family function");
        click(form, R.id.save);
        TestApp.waitFor(() -> "Leave request submitted successfully.".equals(toast()));
        List<JSONObject> mine = TestApp.tenant().select("leave_requests",
                r -> r.optInt("emp_id") == 101 && "2027-02-03".equals(r.optString("from")));
        assertEquals(1, mine.size());
        assertEquals("2027-02-04", mine.get(0).optString("till"));
        assertEquals(102, mine.get(0).optInt("approver_id"));
        assertEquals("00:00", mine.get(0).optString("start_time"));
        assertEquals("00:00", mine.get(0).optString("end_time"));
    }

    /** Half day: the times picked on the time buttons' pickers are kept with the request. */
    @Test
    public void applyForHalfDayWithTimes() {
        MainActivity main = selfRequests();
        Leave_Req form = leaveForm(main);
        click(form, R.id.status_type_spinner_txt);
        pickInDialog("Half Day");
        click(form, R.id.date_from_btn);
        pickDate(2027, 3, 10);
        click(form, R.id.star_time);
        pickTime(main, 14, 15);
        click(form, R.id.end_time);
        pickTime(main, 18, 30);
        ((EditText) form.getView().findViewById(R.id.reason_edt_value)).setText("Bank visit");
        click(form, R.id.save);
        TestApp.waitFor(() -> "Leave request submitted successfully.".equals(toast()));
        JSONObject row = TestApp.tenant().select("leave_requests",
                r -> r.optInt("emp_id") == 101 && "2027-03-10".equals(r.optString("from"))).get(0);
        assertEquals("Half Day", row.optString("leave_status"));
        assertEquals("14:15", row.optString("start_time"));
        assertEquals("18:30", row.optString("end_time"));
    }

    /** The employee's own leave status lists a request with the approver's decision. */
    @Test
    public void ownLeaveStatusShowsDecision() throws Exception {
        String id = applyLeave("101", "2", "2027-4-6", "2027-4-6");
        call("ESSLeaveART", "input", id + "~2~102~ok~L~A~data~1`2027-04-06");
        MainActivity main = TestApp.loginAs("E101", "ravi@123");
        drawerEntry(main, SELF_STATUS);
        tap(main, R.id.history, View_Hist.class);
        Leave_Status status = tap(main, R.id.leave_status, Leave_Status.class);
        Fragment list = showLeaveStatus(main, status, "Earned Leave", 2027, 4, 1, 2027, 4, 30);
        assertEquals(1, waitRows(list, R.id.show_list));
        assertTrue(rowText(list, R.id.show_list, 0).contains("Approved"));
    }

    /** The approver's team leave status lists the member's request and a row opens Leave_Detail. */
    @Test
    public void teamLeaveStatusOpensRequest() {
        applyLeave("101", "3", "2027-5-12", "2027-5-13");
        MainActivity main = TestApp.loginAs("E102", "neha@123");
        drawerEntry(main, TEAM_STATUS);
        tap(main, R.id.view_history, Team_History.class);
        Leave_Status status = tap(main, R.id.leavestatus, Leave_Status.class);
        Fragment list = showLeaveStatus(main, status, "Sick Leave", 2027, 5, 1, 2027, 5, 31);
        assertEquals(1, waitRows(list, R.id.show_list));
        tapRow(list, R.id.show_list, 0);
        TestApp.waitFor(() -> shown(main) instanceof Leave_Detail);
        Fragment detail = shown(main);
        TestApp.waitFor(() -> ((ListView) detail.getView().findViewById(R.id.leave_list)).getCount() == 2);
        assertEquals("E101", ((TextView) detail.getView().findViewById(R.id.leave_code)).getText().toString());
    }

    /** The approver lists the team's leave requests, opens one and approves it; the employee sees it approved. */
    @Test
    public void approverApprovesPendingLeave() throws Exception {
        String id = applyLeave("101", "1", "2027-6-15", "2027-6-16");
        MainActivity main = TestApp.loginAs("E102", "neha@123");
        drawerEntry(main, TEAM_STATUS);
        tap(main, R.id.view_historyrequested, TeamStatusRequestedHistory.class);
        Fragment dates = tap(main, R.id.requested_leave, Leave_request_apply.class);
        click(dates, R.id.datefrom);
        pickDate(2027, 6, 1);
        click(dates, R.id.dateto);
        pickDate(2027, 6, 30);
        Fragment show = tap(main, R.id.req_show, Show.class);
        waitRows(show, R.id.show_list);
        int row = rowWith(show, R.id.show_list, "2027-06-15");
        assertTrue(row >= 0);
        tapRow(show, R.id.show_list, row);
        TestApp.waitFor(() -> shown(main) instanceof Leave_Detail);
        Fragment detail = shown(main);
        TestApp.waitFor(() -> ((ListView) detail.getView().findViewById(R.id.leave_list)).getCount() == 2);
        layOut((android.widget.ListView) detail.getView().findViewById(R.id.leave_list));
        ((EditText) detail.getView().findViewById(R.id.leave_remark)).setText("Enjoy");
        click(detail, R.id.leave_accept);
        TestApp.waitFor(() -> "Approved".equals(statusOf(id)));
        assertEquals("Approved", ownStatus("101", id, "1"));
    }

    private static String statusOf(String id) {
        try {
            return ownStatus("101", id, "1");
        } catch (Exception e) {
            return null;
        }
    }

    /** Picks a leave type in Leave_Status's picker, the dates, and shows the list. */
    private static Fragment showLeaveStatus(MainActivity main, Leave_Status status, String type,
            int y1, int m1, int d1, int y2, int m2, int d2) {
        TestApp.waitFor(() -> status.leave_type.length > 0);
        click(status, R.id.linear_leavetype);
        DialogFragment picker = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("txn_tag");
        tapRow(picker, R.id.listView, rowWith(picker, R.id.listView, type));
        click(status, R.id.linear_date_from);
        pickDate(y1, m1, d1);
        click(status, R.id.linear_date_to);
        pickDate(y2, m2, d2);
        click(status, R.id.show);
        TestApp.waitFor(() -> shown(main) instanceof LeaveStatusDetails);
        return shown(main);
    }
}
