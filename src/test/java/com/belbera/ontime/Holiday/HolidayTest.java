package com.belbera.ontime.Holiday;

import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbera.bean.Meeting;
import com.belbera.db.DbHelper;
import com.belbera.ontime.MainActivity;
import com.belbera.ontime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.belbera.ontime.TestApp.loginAs;
import static com.belbera.ontime.TestApp.shown;
import static com.belbera.ontime.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Holidays by group and by employee. */
@RunWith(RobolectricTestRunner.class)
public class HolidayTest {

    private static ListView list(MainActivity m) {
        return shown(m).getView().findViewById(R.id.lllist);
    }

    private static void waitForRows(MainActivity m, int rows) {
        waitFor(() -> list(m).getAdapter() != null && list(m).getAdapter().getCount() == rows);
    }

    /** "Holiday" in an employee's drawer lists the holidays of his holiday group. */
    @Test
    public void employeeSeesOwnGroupHolidays() {
        MainActivity m = loginAs("E101");
        m.onNavigationDrawerItemSelected(8);
        assertTrue(shown(m) instanceof EmployeeHolidayFragment);
        waitForRows(m, 8);
    }

    /** The admin picks group-wise holidays, sees both groups and opens the guards' group. */
    @Test
    public void adminBrowsesGroupsAndTheirHolidays() {
        MainActivity m = loginAs("admin");
        m.onNavigationDrawerItemSelected(6);
        shown(m).getView().findViewById(R.id.rlGroupwise).performClick();
        assertTrue(shown(m) instanceof GroupHolidayFragment);
        waitForRows(m, 2);
        list(m).performItemClick(null, 1, 1);
        assertTrue(shown(m) instanceof GetGroupHolidays);
        waitForRows(m, 4);
    }

    /** The admin picks employee-wise holidays and taps a downloaded team member. */
    @Test
    public void adminOpensTeamMemberHolidays() {
        Meeting guard = new Meeting();
        guard.setEmployee_id("103");
        guard.setEmployee_code("G103");
        guard.setPerson_name("Suresh Singh");
        guard.setBranch("Mohali");
        guard.setBranch_id("2");
        guard.setDepartment("Security");
        guard.setDesignation("Security Guard");
        guard.setEmail_id("suresh.singh@demo-ess.example");
        guard.setPerson_mob("9876500103");
        MainActivity m = loginAs("admin");
        DbHelper.getInstance(m).addnewGet_Teamdetails(guard);
        waitFor(() -> DbHelper.getInstance(m).getProfilesCount_Team() == 1);
        m.onNavigationDrawerItemSelected(6);
        shown(m).getView().findViewById(R.id.rlEmployeewise).performClick();
        assertTrue(shown(m) instanceof GetEmployeeListFragment);
        RecyclerView team = shown(m).getView().findViewById(R.id.listViewTeam);
        waitFor(() -> team.getChildCount() == 1);
        team.getChildAt(0).performClick();
        assertTrue(shown(m) instanceof EmployeeHolidayFragment);
        waitForRows(m, 4);
    }

    /** An employee unknown to the backend has no holidays: the list stays empty with a toast. */
    @Test
    public void unknownEmployeeHasNoHolidays() {
        MainActivity m = loginAs("E101");
        m.getSharedPreferences("Service Login Credentials", 0).edit().putString("UserId", "999").commit();
        m.onNavigationDrawerItemSelected(8);
        waitFor(() -> "Record not found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list(m).getAdapter() == null ? 0 : list(m).getAdapter().getCount());
    }
}
