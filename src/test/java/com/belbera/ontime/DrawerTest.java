package com.belbera.ontime;

import android.app.Activity;
import android.widget.TextView;

import com.belbera.ontime.Holiday.EmployeeHolidayFragment;
import com.belbera.ontime.Holiday.HolidayFragment;
import com.belbera.ontime.Attendance.Mark_Attendance;
import com.belbera.ontime.DailyActivity.Daily_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.belbera.ontime.StartSteps.*;
import static com.belbera.ontime.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer in its three layouts (13, 9, 11 rows): each row opens its screen for a user who holds its right. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    @Before
    public void setUp() {
        device();
    }

    private static void opens(MainActivity m, int row, Class<?> screen) {
        assertEquals("row " + row, screen, drawerShows(m, row).getClass());
    }

    private static void starts(MainActivity m, int row, Class<? extends Activity> screen) {
        tapDrawer(m, row);
        nextIntent(screen);
    }

    private static void logsOut(MainActivity m, int row) {
        tapDrawer(m, row);
        assertEquals("Successfully Logout.", toast());
        assertTrue(m.isFinishing());
        assertNull(app().getSharedPreferences("Login Credentials", 0).getString("Owner", null));
    }

    /** Approver E102, log-in type n, Employee: 13 rows. */
    @Test
    public void thirteenRowLayout() {
        MainActivity m = home(employeeFirstRun("E102", "9876500102", "neha@123"));
        assertEquals(13, m.mNavigationDrawerFragment.icon.length);
        opens(m, 1, Profile.class);
        opens(m, 2, SelfStatus.class);
        opens(m, 3, Team_Status.class);
        starts(m, 4, Navigation.class);
        opens(m, 5, Track_Attendance.class);
        opens(m, 6, Mark_Attendance.class);
        opens(m, 7, Daily_Activity.class);
        opens(m, 8, Sub_Menu_Setting.class);
        opens(m, 9, Report_.class);
        opens(m, 10, EmployeeHolidayFragment.class);
        starts(m, 11, HelpFragment.class);
        opens(m, 0, Dashboard.class);
        logsOut(m, 12);
    }

    /** The company's User account (log-in type s, owner User): 9 rows. */
    @Test
    public void nineRowLayout() {
        MainActivity m = home(userFirstRun("admin", "admin@123"));
        assertEquals(9, m.mNavigationDrawerFragment.icon.length);
        opens(m, 1, Team_Status.class);
        starts(m, 2, Navigation.class);
        opens(m, 3, Track_Attendance.class);
        opens(m, 4, Sub_Menu_Setting.class);
        opens(m, 5, Team_Team_All.class);
        opens(m, 6, HolidayFragment.class);
        starts(m, 7, HelpFragment.class);
        opens(m, 0, Dashboard.class);
        logsOut(m, 8);
    }

    /** Employee E101, log-in type e: 11 rows. */
    @Test
    public void elevenRowLayout() {
        MainActivity m = home(employeeFirstRun("E101", "9876500101", "ravi@123"));
        assertEquals(11, m.mNavigationDrawerFragment.icon.length);
        opens(m, 1, Profile.class);
        opens(m, 2, SelfStatus.class);
        starts(m, 3, Navigation.class);
        opens(m, 4, Mark_Attendance.class);
        opens(m, 5, Daily_Activity.class);
        opens(m, 6, Sub_Menu_Setting.class);
        opens(m, 7, Self_Report_.class);
        opens(m, 8, EmployeeHolidayFragment.class);
        starts(m, 9, HelpFragment.class);
        opens(m, 0, Dashboard.class);
        logsOut(m, 10);
    }

    /** A row whose right the user lacks shows the permission message and keeps the screen. */
    @Test
    public void rowWithoutTheRightIsRefused() {
        // the guard holds none of the team-status rights (6-12, 29-32)
        MainActivity m = home(employeeFirstRun("G103", "9876500103", "suresh@123"));
        tapDrawer(m, 3);
        assertTrue(shown(m) instanceof Dashboard);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("You don't have permission to access this module. Please contact your administrator.",
                String.valueOf(((TextView) d.findViewById(android.R.id.message)).getText()));
    }
}
