package com.belbera.ontime.Attendance;

import android.widget.Button;
import android.widget.FrameLayout;

import com.belbera.ontime.MainActivity;
import com.belbera.ontime.R;
import com.belbera.ontime.SelfStatus;
import com.belbera.ontime.SelfStatusRequestHistory;
import com.belbera.ontime.TestApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import stubs.backend.Json;

import static com.belbera.ontime.Attendance.AttendanceTestSupport.*;
import static org.junit.Assert.*;

/** Attendance correction request and mobile OD request, reached from Self status → Request. */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {

    private static SelfStatusRequestHistory requests(MainActivity main) {
        main.onNavigationDrawerItemSelected(2);
        waitFor(() -> shown(main) instanceof SelfStatus);
        return tap(main, R.id.selfleaveReq, SelfStatusRequestHistory.class);
    }

    @Test
    public void correctionPrefillsThePunchesAndIsKept() {
        LocalDate day = LocalDate.now().minusDays(1);
        demo().insert("att_punches", Json.obj("emp_id", 102, "punch_time", day + " 09:05:00", "tag", "IN"));
        demo().insert("att_punches", Json.obj("emp_id", 102, "punch_time", day + " 18:10:00", "tag", "OUT"));
        MainActivity main = mainAs("E102");
        requests(main);
        AttendanceRequest f = tap(main, R.id.att_req, AttendanceRequest.class);
        f.onDateSet(null, day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        Button in = f.getView().findViewById(R.id.star_time);
        waitFor(() -> in.getText().toString().equals("09:05"));
        assertEquals("18:10", ((Button) f.getView().findViewById(R.id.end_time)).getText().toString());
        in.performClick();
        TestApp.pickTime(main, 9, 20);
        f.getView().findViewById(R.id.save).performClick();
        assertEquals("Request Successfully Submitted", dialogMessage());
        JSONObject row = demo().find("att_corrections", "emp_id", 102);
        assertEquals(day.toString(), Json.str(row, "punch_date"));
        assertEquals("9:20", Json.str(row, "in_time"));
    }

    @Test
    public void correctionNeedsADateAndAnInTime() {
        MainActivity main = mainAs("E101");
        requests(main);
        AttendanceRequest f = tap(main, R.id.att_req, AttendanceRequest.class);
        f.getView().findViewById(R.id.save).performClick();
        assertEquals("Date required.", ShadowToast.getTextOfLatestToast());
        f.populateSetDate1(2026, 1, 5);
        waitFor(() -> "No more records found".equals(ShadowToast.getTextOfLatestToast()));
        f.getView().findViewById(R.id.save).performClick();
        waitFor(() -> "InTime required.".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** E101 with mobile OD allowed, on his request tiles, with a fresh fix. */
    private static MainActivity odRequester() {
        Json.put(demo().company(), "od_with_attendance", "true");
        MainActivity main = mainAs("E101");
        requests(main);
        fix(30.7225, 76.7672);
        return main;
    }

    /** Opens the mobile OD form with its camera ready. */
    private static Mobile_OD_Request odForm(MainActivity main) {
        Mobile_OD_Request f = tap(main, R.id.odrequest, Mobile_OD_Request.class);
        cameraReady(((FrameLayout) f.getView().findViewById(R.id.userImage)).getChildAt(0));
        return f;
    }

    @Test
    public void mobileOdIsSentOncePerDay() {
        int before = demo().findAll("mobile_od_requests", "emp_id", 101).size();
        MainActivity main = odRequester();
        Mobile_OD_Request f = odForm(main);
        f.getView().findViewById(R.id.submitBtn).performClick();
        waitFor(() -> "Request Successfully Submitted".equals(ShadowToast.getTextOfLatestToast()));
        java.util.List<JSONObject> rows = demo().findAll("mobile_od_requests", "emp_id", 101);
        assertEquals(before + 1, rows.size());
        JSONObject row = rows.get(rows.size() - 1);
        assertEquals("30.7225", Json.str(row, "latitude"));
        assertEquals("Pending", Json.str(row, "status"));

        f = odForm(main);
        f.getView().findViewById(R.id.submitBtn).performClick();
        waitFor(() -> "You have already requested for selected date.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, demo().findAll("mobile_od_requests", "emp_id", 101).size());
    }

    /** A fix older than five minutes is not sent as the OD punch place. */
    @Test
    public void mobileOdRefusesAStaleFix() {
        int before = demo().findAll("mobile_od_requests", "emp_id", 101).size();
        Mobile_OD_Request f = odForm(odRequester());
        com.belbera.Utils.Utils.lcntime = System.currentTimeMillis() - 6 * 60000;
        f.getView().findViewById(R.id.submitBtn).performClick();
        waitFor(() -> "GPS is not Available at this position. please go outside and try again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, demo().findAll("mobile_od_requests", "emp_id", 101).size());
    }
}
