package com.belbera.ontime.TrackAndViewAttendance;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbera.ontime.Dashboard;
import com.belbera.ontime.MainActivity;
import com.belbera.ontime.R;
import com.belbera.ontime.Report_;
import com.belbera.ontime.Self_Report_;
import com.belbera.ontime.TestApp;
import com.belbera.ontime.Team_Team_All;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashSet;
import java.util.Set;

import stubs.backend.Json;

import static com.belbera.ontime.Attendance.AttendanceTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Own punch log, month calendar, team day status, device status. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceViewsTest {

    private static String text(MainActivity main, int id) {
        return ((TextView) shown(main).getView().findViewById(id)).getText().toString();
    }

    private static void punchedToday(int empId, String time, String tag) {
        demo().insert("att_punches", Json.obj("emp_id", empId, "punch_time", LocalDate.now() + " " + time, "tag", tag,
                "location", "Sector 17", "image", ""));
    }

    private static MainActivity selfReports() {
        MainActivity main = mainAs("E101");
        main.onNavigationDrawerItemSelected(7);
        waitFor(() -> shown(main) instanceof Self_Report_);
        return main;
    }

    @Test
    public void ownPunchLogListsTodaysPunches() {
        punchedToday(101, "09:31:00", "IN");
        long today = demo().select("att_punches", r -> Json.num(r, "emp_id") == 101
                && Json.str(r, "punch_time").startsWith(LocalDate.now().toString())).size();
        MainActivity main = selfReports();
        AttendanceLog_Self log = tap(main, R.id.attendancelog, AttendanceLog_Self.class);
        RecyclerView list = log.getView().findViewById(R.id.logrecycler);
        waitFor(() -> list.getAdapter() != null);
        // the list adds a loading row when it is scrolled to its end and drops it 5 s later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(today, list.getAdapter().getItemCount());
    }

    @Test
    public void ownPunchLogOfADayWithoutPunchesSaysNoRecordFound() {
        MainActivity main = selfReports();
        AttendanceLog_Self log = tap(main, R.id.attendancelog, AttendanceLog_Self.class);
        RecyclerView list = log.getView().findViewById(R.id.logrecycler);
        waitFor(() -> list.getAdapter() != null);
        log.dateDialog();
        log.populateSetDate(2020, 1, 6);
        waitFor(() -> "No Record Found".equals(TestApp.alertMessage()));
        assertEquals("No Record Found", TestApp.alertMessage());
    }

    @Test
    public void monthCalendarCountsPresentDays() {
        punchedToday(101, "09:32:00", "IN");
        Set<String> days = new HashSet<>();
        String month = LocalDate.now().toString().substring(0, 8);
        for (JSONObject p : demo().findAll("att_punches", "emp_id", 101)) {
            if (Json.str(p, "punch_time").startsWith(month)) days.add(Json.str(p, "punch_time").substring(0, 10));
        }
        MainActivity main = selfReports();
        tap(main, R.id.monthwiseatt, ViewMonthWiseAttendance.class);
        waitFor(() -> String.valueOf(days.size()).equals(text(main, R.id.textpresent)));
    }

    @Test
    public void teamDayStatusCountsPresentAndAbsent() {
        punchedToday(103, "08:01:00", "IN");
        boolean ravi = !demo().select("att_punches", r -> Json.num(r, "emp_id") == 101
                && Json.str(r, "punch_time").startsWith(LocalDate.now().toString())).isEmpty();
        MainActivity main = mainAs("E102");
        main.onNavigationDrawerItemSelected(9);
        waitFor(() -> shown(main) instanceof Report_);
        tap(main, R.id.team_report, Team_Team_All.class);
        tap(main, R.id.datewiseatt, ViewDayWiseAttendance.class);
        String present = ravi ? "2" : "1";
        waitFor(() -> present.equals(text(main, R.id.textView15)));
        assertEquals(ravi ? "0" : "1", text(main, R.id.textView16));
    }

    @Test
    public void teamPunchLogListsTheTeamsPunches() {
        punchedToday(103, "08:02:00", "IN");
        long today = demo().select("att_punches", r -> (Json.num(r, "emp_id") == 101 || Json.num(r, "emp_id") == 103)
                && Json.str(r, "punch_time").startsWith(LocalDate.now().toString())).size();
        MainActivity main = mainAs("E102");
        main.onNavigationDrawerItemSelected(9);
        waitFor(() -> shown(main) instanceof Report_);
        tap(main, R.id.team_report, Team_Team_All.class);
        AttendanceLog log = tap(main, R.id.attendancelog, AttendanceLog.class);
        RecyclerView list = log.getView().findViewById(R.id.logrecycler);
        waitFor(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(Math.min(today, 10), list.getAdapter().getItemCount());
    }

    @Test
    public void deviceStatusListsBiometricAndMobileDevices() {
        String now = LocalDateTime.now().withNano(0).toString().replace('T', ' ');
        demo().insert("gps_status", Json.obj("emp_id", "101", "time", now, "gps_on", "ON", "battery", "81", "network", "60"));
        MainActivity main = mainAs("E102");
        waitFor(() -> shown(main) instanceof Dashboard);
        tap(main, R.id.llDashDevice, DeviceStatus.class);
        BiometricDevice bio = tap(main, R.id.biometricdevice, BiometricDevice.class);
        RecyclerView bioList = bio.getView().findViewById(R.id.biometricdeviceviewrecycler);
        waitFor(() -> bioList.getAdapter() != null && bioList.getAdapter().getItemCount() == 2);
        main.getSupportFragmentManager().popBackStack();
        waitFor(() -> shown(main) instanceof DeviceStatus);
        MobileDevice mobile = tap(main, R.id.mobiledevice, MobileDevice.class);
        RecyclerView mobileList = mobile.getView().findViewById(R.id.mobiledeviceviewrecycler);
        waitFor(() -> mobileList.getAdapter() != null && mobileList.getAdapter().getItemCount() == 1);
    }
}
