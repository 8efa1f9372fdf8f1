package com.belbera.ontime;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.belbera.Reports.GuardReportLog;
import com.belbera.Reports.MeetingReport;
import com.belbera.Reports.MonthPunchReport;
import com.belbera.ontime.TrackAndViewAttendance.AttendanceLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import stubs.backend.Json;

import static com.belbera.ontime.TestApp.drawerEntry;
import static com.belbera.ontime.TestApp.idle;
import static com.belbera.ontime.RequestsFlow.recyclerRows;
import static com.belbera.ontime.TestApp.shown;
import static com.belbera.ontime.RequestsFlow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The report menus reached from the drawer and the reports they open. */
@RunWith(RobolectricTestRunner.class)
public class ReportMenuTest {
    /** "Report" in the 13-row drawer (login type n/s, Employee) and in the 11-row drawer (type e). */
    static final int REPORT = 9, REPORT_11 = 7;
    final String today = LocalDate.now().toString();

    @Before
    public void setUp() {
        TestBackend.start();
    }

    private static String rows(ListView list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            b.append(TestApp.texts(list.getAdapter().getView(i, null, list))).append('\n');
        }
        return b.toString();
    }

    private static String waitRows(Fragment f) {
        ListView list = f.getView().findViewById(R.id.llList);
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return rows(list);
    }

    /** From the drawer: Report → Team report → ledger opens the team filter for the attendance grid. */
    @Test
    public void teamLedgerOpensTheFilter() {
        MainActivity main = TestApp.loginAs("E102", "neha@123");
        assertTrue(drawerEntry(main, REPORT) instanceof Report_);
        tap(main, R.id.team_report, Team_Team_All.class);
        shown(main).getView().findViewById(R.id.ledgeratt).performClick();
        Intent filter = TestApp.nextIntent();
        assertEquals(com.belbera.Reports.MainActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals("PA", filter.getStringExtra("report_type"));
    }

    /** The guard's own incident log of today, and his month of arrivals and departures. */
    @Test
    public void guardSelfReports() {
        TestApp.tenant().insert("guard_incidents", Json.obj("emp_id", 103, "incident_id", 1, "time", today + " 02:10:00",
                "remarks", "Lock broken at store", "address", "Mohali"));
        TestApp.tenant().insert("att_punches", Json.obj("emp_id", 103, "punch_time", today + " 08:20:00", "tag", "IN"));
        MainActivity main = TestApp.loginAs("G103", "suresh@123");
        drawerEntry(main, REPORT);
        tap(main, R.id.self_report, GuardSelfReport.class);
        GuardReportLog log = tap(main, R.id.llIncident, GuardReportLog.class);
        String incidents = waitRows(log);
        assertTrue(incidents, incidents.contains("Theft") && incidents.contains("Lock broken at store"));
        main.getSupportFragmentManager().popBackStack();
        idle();
        shown(main).getView().findViewById(R.id.punchtimeatt).performClick();
        Intent month = TestApp.nextIntent();
        assertEquals("103", month.getStringExtra("empid"));
        MonthPunchReport r = TestApp.start(MonthPunchReport.class, month);
        ListView days = r.findViewById(R.id.lllist);
        TestApp.waitFor(() -> days.getAdapter() != null);
        String day = TestApp.texts(days.getAdapter().getView(LocalDate.now().getDayOfMonth() - 1, null, days));
        assertTrue(day, day.contains("08:20") && day.contains("0 hr 20 min"));
    }

    /** The guard's team reports, with the team attendance log, show his scans and punches of today. */
    @Test
    public void guardTeamReports() {
        TestApp.tenant().insert("checkpoint_logs", Json.obj("emp_id", 103, "serial_no", "CP-MOH-GATE", "name", "Main Gate",
                "location", "Mohali, Phase 8 entrance", "datetime", today + " 01:00:00", "tag", "QrCode"));
        TestApp.tenant().insert("att_punches", Json.obj("emp_id", 103, "punch_time", today + " 08:02:00", "tag", "IN",
                "location", "Mohali gate"));
        MainActivity main = TestApp.loginAs("G103", "suresh@123");
        drawerEntry(main, REPORT);
        tap(main, R.id.team_report, GuardTeamReport.class);
        GuardReportLog scans = tap(main, R.id.llScanPost, GuardReportLog.class);
        String rows = waitRows(scans);
        assertTrue(rows, rows.contains("Suresh Singh") && rows.contains("Main Gate"));
        main.getSupportFragmentManager().popBackStack();
        idle();
        AttendanceLog log = tap(main, R.id.attendancelog, AttendanceLog.class);
        String punches = String.join("\n", recyclerRows(log, R.id.logrecycler));
        assertTrue(punches, punches.contains("Suresh Singh"));
    }

    /** A guard log with nothing on the day says so. */
    @Test
    public void emptyDailyReportLog() {
        MainActivity main = TestApp.loginAs("G103", "suresh@123");
        drawerEntry(main, REPORT);
        tap(main, R.id.self_report, GuardSelfReport.class);
        tap(main, R.id.llDailyReport, GuardReportLog.class);
        assertTrue(TestApp.waitFor(() -> TestApp.alertMessageOf(main) != null
                && TestApp.alertMessageOf(main).contains("No Record Found.")));
    }

    /** From the self report menu: the employee's own meetings and orders of the month. */
    @Test
    public void selfMeetingReport() {
        TestApp.tenant().insert("meetings", Json.obj("emp_id", 101, "client_id", 2, "client_name", "Punjab Agro Supplies",
                "description", "Seed stock", "start_time", today + " 11:00:00", "status", "SUCCESS"));
        TestApp.tenant().insert("meetings", Json.obj("emp_id", 101, "client_id", 3, "description", "Rate revision",
                "start_time", today + " 12:00:00", "status", "SUCCESS", "meeting_type", "IMPORTANT", "remarks", "Call back"));
        MainActivity main = TestApp.loginAs("E101", "ravi@123");
        assertTrue(drawerEntry(main, REPORT_11) instanceof Self_Report_);
        shown(main).getView().findViewById(R.id.meetingreport).performClick();
        Intent meeting = TestApp.nextIntent();
        assertEquals("self", meeting.getStringExtra("tag"));
        MeetingReport r = TestApp.start(MeetingReport.class, meeting);
        ListView list = r.findViewById(R.id.llList);
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertTrue(rows(list), rows(list).contains("Punjab Agro Supplies"));
        // A later row of the same employee keeps its meeting type, so the important one is marked.
        int important = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (TestApp.texts(list.getAdapter().getView(i, null, list)).contains("Rate revision")) important = i;
        }
        assertEquals(View.VISIBLE, list.getAdapter().getView(important, null, list).findViewById(R.id.ivImage).getVisibility());
    }

    /** The Report fragment loads the web report page of the backend for the logged-in employee. */
    @Test
    public void webReportPage() throws Exception {
        MainActivity main = TestApp.loginAs("E101", "ravi@123");
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, Report.newInstance(0)).commitNow();
        WebView web = shown(main).getView().findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(TestBackend.start().url() + "/Home?v=101~"));
    }
}
