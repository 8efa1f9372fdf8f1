package com.belbera.ontime;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.belbera.ontime.StartSteps.*;
import static com.belbera.ontime.TestApp.*;
import static org.junit.Assert.assertEquals;

/** The drawer's menus (self status, its requests and history; team status, its history and requests; settings):
 *  each entry opens its screen for the approver, who holds every right, and Back returns to the menu. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {
    @Before
    public void setUp() {
        device();
    }

    /** Opens the entry, checks its screen, goes back to the menu. */
    private static void entry(MainActivity m, int id, String screen) {
        enter(m, id, screen);
        m.getSupportFragmentManager().popBackStackImmediate();
        settle();
    }

    private static void enter(MainActivity m, int id, String screen) {
        click(m, id);
        Fragment f = shown(m);
        settle();
        assertEquals(m.getResources().getResourceEntryName(id), screen, f.getClass().getSimpleName());
    }

    @Test
    public void everyMenuEntryOpensItsScreen() {
        MainActivity m = home(employeeFirstRun("E102", "9876500102", "neha@123"));
        drawerShows(m, 2);
        entry(m, R.id.conveny, "Conveyance");
        enter(m, R.id.selfleaveReq, "SelfStatusRequestHistory");
        entry(m, R.id.leaveReq, "Leave_Req");
        entry(m, R.id.odrequest, "Od_Req");
        entry(m, R.id.wfh_request, "WorkFromHome");
        entry(m, R.id.toil_request, "TOIL");
        entry(m, R.id.att_req, "AttendanceRequest");
        m.getSupportFragmentManager().popBackStackImmediate();
        enter(m, R.id.history, "View_Hist");
        entry(m, R.id.leave_status, "Leave_Status");
        entry(m, R.id.onduty_status, "Onduty_Status");
        entry(m, R.id.wfhstatus, "WorkFromHomeStatusSelf");
        entry(m, R.id.tuilstatus, "TOILStatusSelf");
        entry(m, R.id.att_Staus, "Att_Status");

        drawerShows(m, 3);
        entry(m, R.id.team_track, "ViewTrackingDetail");
        entry(m, R.id.schedule, "Team_schedule");
        enter(m, R.id.view_history, "Team_History");
        entry(m, R.id.leavestatus, "Leave_Status");
        entry(m, R.id.onduty, "Onduty_Status");
        entry(m, R.id.toil, "Requested_TUIL_Apply");
        entry(m, R.id.wfhstatus, "Requested_WFH_Apply");
        entry(m, R.id.track_detail, "ViewTrackingDetail");
        m.getSupportFragmentManager().popBackStackImmediate();
        enter(m, R.id.view_historyrequested, "TeamStatusRequestedHistory");
        entry(m, R.id.requested_wfh, "Requested_WFH_Apply");
        entry(m, R.id.requested_toil, "Requested_TUIL_Apply");
        entry(m, R.id.requested_leave, "Leave_request_apply");
        entry(m, R.id.requested_on_duties, "Od_Request_apply");

        drawerShows(m, 8);
        entry(m, R.id.download, "DownloadData1");
        entry(m, R.id.updolad, "UploadData");
    }
}
