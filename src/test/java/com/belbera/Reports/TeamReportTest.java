package com.belbera.Reports;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.belbera.ontime.R;
import com.belbera.ontime.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;

import jxl.Workbook;
import stubs.backend.Json;
import stubs.backend.Tenant;

import static com.belbera.Reports.ReportTestSupport.*;
import static com.belbera.ontime.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The team filter and the month grids it opens, with their Excel files. */
@RunWith(RobolectricTestRunner.class)
public class TeamReportTest {

    @Before
    public void setUp() {
        TestBackend.start();
        LocalDate today = LocalDate.now();
        demo().insert("att_punches", Json.obj("emp_id", 101, "punch_time", today + " 09:41:00", "tag", "IN"));
        demo().insert("att_punches", Json.obj("emp_id", 101, "punch_time", today + " 18:05:00", "tag", "OUT"));
        demo().insert("meetings", Json.obj("emp_id", 101, "client_id", 3, "contact_person", "Amit Verma",
                "description", "Linen supply", "start_time", today + " 10:00:00", "end_time", today + " 10:30:00",
                "status", "SUCCESS"));
        org.json.JSONArray lines = new org.json.JSONArray().put(Json.obj("product_id", 5, "quantity", 4, "amount", 350));
        demo().insert("orders", Json.obj("emp_id", 101, "client_id", 3, "date", today + " 10:20:00", "lines", lines));
    }

    /** The approver E102, logged in, opens the team filter as the report tiles do. */
    private MainActivity filter(String type) {
        loginAs("E102", "neha@123");
        MainActivity m = open(MainActivity.class, new Intent().putExtra("report_type", type));
        Fragment branches = m.getSupportFragmentManager().findFragmentByTag("Branch");
        ListView list = branches.getView().findViewById(R.id.llList);
        waitFor(() -> count(list) == 2);
        // tick "Chandigarh HO"
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertTrue(texts(row).contains("Chandigarh HO"));
        ((CheckBox) row.findViewById(R.id.checkbox)).performClick();
        return m;
    }

    /**
     * The grids line their employee list up with the grid on each scroll callback, which runs in the grid's layout:
     * no layout may be carried into the next frame, or the screen lays out (and logs) in every frame for good.
     */
    private static void assertLayoutSettles() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (ShadowLog.LogItem l : ShadowLog.getLogs()) assertFalse(l.msg, l.msg.contains("posting in next frame"));
    }

    @Test
    public void attendanceGridOfTheChosenBranch() throws Exception {
        MainActivity m = filter("PA");
        ((Button) m.findViewById(R.id.btnReport)).performClick();
        ReportActivity r = next(ReportActivity.class);
        ListView employees = r.findViewById(R.id.llEmployee);
        waitFor(() -> count(employees) == 2);
        String all = row(employees, 0) + row(employees, 1);
        assertTrue(all, all.contains("Ravi Kumar") && all.contains("Neha Sharma"));
        assertLayoutSettles();
        File xls = new File(ReportActivity.Storagepath, "Report_Employee.xls");
        Workbook w = Workbook.getWorkbook(xls);
        assertTrue(w.getSheet(0).findCell("Ravi Kumar") != null);
    }

    @Test
    public void punchGridShowsInAndOutTimes() throws Exception {
        MainActivity m = filter("PU");
        ((Button) m.findViewById(R.id.btnPunch)).performClick();
        PunchActivity p = next(PunchActivity.class);
        ListView grid = p.findViewById(R.id.llList);
        waitFor(() -> count(grid) == 2);
        assertTrue(row(grid, 0) + row(grid, 1), (row(grid, 0) + row(grid, 1)).contains("09:41"));
        assertLayoutSettles();
        Workbook w = Workbook.getWorkbook(new File(PunchActivity.Storagepath, "Punch_Employee.xls"));
        assertTrue(w.getSheet(0).findCell("Ravi Kumar") != null);
    }

    @Test
    public void meetingReportLeavesOutTheViewer() throws Exception {
        demo().insert("meetings", Json.obj("emp_id", 102, "client_id", 1, "description", "Own visit",
                "start_time", LocalDate.now() + " 12:00:00", "status", "SUCCESS"));
        MainActivity m = filter("ME");
        ((Button) m.findViewById(R.id.btnMeeting)).performClick();
        MeetingReport r = next(MeetingReport.class);
        ListView list = r.findViewById(R.id.llList);
        waitFor(() -> count(list) > 0);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < count(list); i++) all.append(row(list, i));
        assertTrue(all.toString(), all.toString().contains("Hill View Hotels"));
        assertTrue(all.toString(), !all.toString().contains("Neha Sharma"));
        Workbook w = Workbook.getWorkbook(new File(MeetingReport.Storagepath, "Meeting_Report.xls"));
        assertTrue(w.getSheet(0).findCell("Hill View Hotels") != null);
    }

    @Test
    public void salesReportListsOrderLines() throws Exception {
        MainActivity m = filter("SA");
        ((Button) m.findViewById(R.id.btnSale)).performClick();
        SaleReport r = next(SaleReport.class);
        ListView list = r.findViewById(R.id.llList);
        waitFor(() -> count(list) > 0);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < count(list); i++) all.append(row(list, i));
        assertTrue(all.toString(), all.toString().contains("Bath Towel"));
        assertTrue(all.toString(), all.toString().contains("9815000004"));
        assertTrue(new File(SaleReport.Storagepath, "Sale_Report.xls").length() > 0);
    }

    @Test
    public void monthPunchOfAPickedTeamMember() throws Exception {
        loginAs("E102", "neha@123");
        Intent pick = new Intent().putExtra("brId", "1,").putExtra("depId", "0,").putExtra("desId", "0,");
        EmployeeActivity e = open(EmployeeActivity.class, pick);
        ListView people = e.findViewById(R.id.llList);
        waitFor(() -> count(people) == 3);
        int ravi = 0;
        while (!row(people, ravi).contains("Ravi Kumar")) ravi++;
        people.performItemClick(people.getAdapter().getView(ravi, null, people), ravi, ravi);
        MonthPunchReport r = next(MonthPunchReport.class);
        ListView days = r.findViewById(R.id.lllist);
        waitFor(() -> count(days) > 0);
        int d = LocalDate.now().getDayOfMonth() - 1;
        String today = row(days, d);
        assertTrue(today, today.contains("09:41") && today.contains("18:05") && today.contains("0 hr 11 min"));
        assertTrue(new File(MonthPunchReport.Storagepath, "Arrival_Departure_Report.xls").length() > 0);
    }

    @Test
    public void applyWithNothingChosenAsksForABranch() {
        loginAs("E102", "neha@123");
        MainActivity m = open(MainActivity.class, new Intent().putExtra("report_type", "PA"));
        ((Button) m.findViewById(R.id.btnReport)).performClick();
        assertEquals("please select at least one branch", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static ListView listOf(MainActivity m, String tag, int rows) {
        Fragment f = m.getSupportFragmentManager().findFragmentByTag(tag);
        ListView list = f.getView().findViewById(R.id.llList);
        waitFor(() -> count(list) == rows);
        return list;
    }

    private static void tick(ListView list, String name) {
        for (int i = 0; i < count(list); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(name)) ((CheckBox) row.findViewById(R.id.checkbox)).performClick();
        }
    }

    @Test
    public void departmentAndEmployeeNarrowTheGrid() {
        MainActivity m = filter("PA");
        ListView menu = m.findViewById(R.id.llList);
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        tick(listOf(m, "Deparment", 3), "Sales");
        menu.performItemClick(menu.getChildAt(3), 3, 3);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        tick(listOf(m, "employee", 3), "Ravi Kumar");
        ((Button) m.findViewById(R.id.btnReport)).performClick();
        ReportActivity r = next(ReportActivity.class);
        ListView employees = r.findViewById(R.id.llEmployee);
        waitFor(() -> count(employees) == 1);
        assertTrue(row(employees, 0).contains("Ravi Kumar"));
        r.findViewById(R.id.tvExport).performClick();
        Intent view = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().getPath().endsWith("Report_Employee.xls"));
    }

    private static Intent grid(String br, String emp) {
        return new Intent().putExtra("brId", br).putExtra("depId", "0,").putExtra("desId", "0,").putExtra("empid", emp);
    }

    @Test
    public void aFilterMatchingNobodyFindsNoRecord() {
        loginAs("E102", "neha@123");
        PunchActivity p = open(PunchActivity.class, grid("2,", "101,"));
        waitFor(() -> "Record not found".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count(p.findViewById(R.id.llEmployee)));
    }

    @Test
    public void anotherMonthIsAskedFor() {
        loginAs("E102", "neha@123");
        Tenant t = demo();
        LocalDate last = LocalDate.now().withDayOfMonth(1).minusMonths(1);
        t.insert("att_punches", Json.obj("emp_id", 101, "punch_time", last.withDayOfMonth(5) + " 09:50:00", "tag", "IN"));
        PunchActivity p = open(PunchActivity.class, grid("1,", "101,"));
        ListView grid = p.findViewById(R.id.llList);
        waitFor(() -> count(grid) == 1);
        p.findViewById(R.id.tvMonth).performClick();
        android.app.DatePickerDialog d = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        d.updateDate(last.getYear(), last.getMonthValue() - 1, 1);
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> count(grid) == 1 && row(grid, 0).contains("09:50"));
    }
}
