package com.belbera.ontime;

import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.belbera.db.DbHelper;
import com.belbera.bean.Meeting;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.belbera.ontime.RequestsFlow.*;
import static com.belbera.ontime.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The approver lists members' pending punches and approves a day's punches. */
@RunWith(RobolectricTestRunner.class)
public class TrackAttendanceTest {
    @Before
    public void setUp() {
        TestBackend.start();
    }

    /** Logs the approver in with the team list downloaded (as Get_TeamMember keeps it) and picks the range. */
    private static Fragment team(MainActivity main) {
        DbHelper db = DbHelper.getInstance(main);
        for (String id : new String[]{"101", "103"}) {
            JSONObject e = TestApp.tenant().byId("employees", id);
            Meeting m = new Meeting();
            m.setEmployee_id(id);
            m.setEmployee_code(e.optString("code"));
            m.setPerson_name(e.optString("name"));
            m.setBranch("Chandigarh HO");
            m.setBranch_id("1");
            db.addnewGet_Teamdetails(m);
        }
        TestApp.waitFor(() -> db.getAllTeam_Member_Branch().size() >= 2);
        Fragment f = drawerEntry(main, 5);
        assertTrue(f instanceof Track_Attendance);
        dates(f, R.id.datefrom, R.id.dateto, 2026, 12, 1, 2026, 12, 12);
        return f;
    }

    /** Opens the punch list of the ticked members. */
    private static Fragment punches(MainActivity main) {
        team(main);
        return tap(main, R.id.req_show, Track_OnDuty.class);
    }

    /** The pending punches of the chosen members for the range. */
    @Test
    public void teamPunchesForRange() {
        Fragment list = punches(TestApp.loginAs("E102", "neha@123"));
        int rows = waitRows(list, R.id.listView);
        assertEquals(TestApp.tenant().select("mobile_od_requests", p -> "Pending".equals(p.optString("status"))).size(), rows);
    }

    /** After a member search: the ticked members are sent, not the first rows of the full list. */
    @Test
    public void searchedMembersPunchesAreListed() {
        MainActivity main = TestApp.loginAs("E102", "neha@123");
        Fragment team = team(main);
        ((EditText) team.getView().findViewById(R.id.search_emp)).setText(TestApp.tenant().byId("employees", "103").optString("name"));
        ListView members = team.getView().findViewById(R.id.listViewTeam);
        TestApp.waitFor(() -> members.getCount() == 1);
        Fragment list = tap(main, R.id.req_show, Track_OnDuty.class);
        waitRows(list, R.id.listView);
        assertTrue(rowWith(list, R.id.listView, "G103") >= 0);
    }

    /** A row opens the member's punches of that day; accepting approves them. */
    @Test
    public void approveDayPunches() {
        MainActivity main = TestApp.loginAs("E102", "neha@123");
        Fragment list = punches(main);
        waitRows(list, R.id.listView);
        int row = rowWith(list, R.id.listView, "G103");
        tapRow(list, R.id.listView, row);
        TestApp.waitFor(() -> shown(main) instanceof Track_on_Duty_Details);
        Fragment detail = shown(main);
        TestApp.waitFor(() -> ((android.widget.ListView) detail.getView().findViewById(R.id.emp_list)).getCount() == 1);
        click(detail, R.id.accept);
        TestApp.waitFor(() -> "Approved".equals(TestApp.tenant().byId("mobile_od_requests", 3).optString("status")));
    }
}
