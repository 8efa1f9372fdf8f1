package com.belbera.ontime;

import android.widget.ListView;
import android.widget.TextView;

import com.belbera.Utils.Utils;
import com.belbera.ontime.DailyActivity.DailyMeetingDetail;
import com.belbera.ontime.DailyActivity.DailyStatusDetail;
import com.belbera.ontime.DailyActivity.SaleInformation;
import com.belbera.ontime.TrackAndViewAttendance.DeviceStatus;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Json;
import stubs.backend.Tenant;

import static com.belbera.ontime.StartSteps.*;
import static com.belbera.ontime.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home's figures of the day come from the backend, and its tiles open their detail screens. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private Tenant demo;

    @Before
    public void setUp() {
        demo = device().store().tenantByCode("DEMO");
    }

    private static String figure(MainActivity m, int id) {
        return String.valueOf(((TextView) m.findViewById(id)).getText());
    }

    /** The approver (log-in type n) sees the team: one on time, one late, one absent; a meeting; the team's sale. */
    @Test
    public void teamFiguresOfTheDay() throws Exception {
        String today = Utils.getdate_YYMMDD();
        JSONObject p1 = demo.insert("att_punches", Json.obj("emp_id", 102, "punch_time", today + " 09:05:00", "tag", "IN"));
        JSONObject p2 = demo.insert("att_punches", Json.obj("emp_id", 101, "punch_time", today + " 10:10:00", "tag", "IN"));
        JSONObject meeting = demo.insert("meetings", Json.obj("emp_id", 101, "date", today + " 11:00:00", "client_id", 1));
        JSONObject order = demo.insert("orders", Json.obj("emp_id", 101, "date", today, "order_type", "Primary",
                "lines", new JSONArray().put(Json.obj("quantity", 3, "amount", 500.0, "total", 1500.0))));
        try {
            MainActivity m = home(employeeFirstRun("E102", "9876500102", "neha@123"));
            waitFor(() -> "2".equals(figure(m, R.id.tvDashPresent)));
            assertEquals("1", figure(m, R.id.tvDashAbsent));
            assertEquals("1", figure(m, R.id.tvDashLate));
            assertEquals("1", figure(m, R.id.tvDashMeeting));
            assertEquals("1500.0", app().getSharedPreferences("DailyStaus", 0).getString("team_primary_value", null));
            assertEquals("0.0", app().getSharedPreferences("DailyStaus", 0).getString("self_primary_value", null));
        } finally {
            demo.table("att_punches").removeAll(java.util.Arrays.asList(p1, p2));
            demo.table("meetings").remove(meeting);
            demo.table("orders").remove(order);
        }
    }

    /** The Late tile lists only those who came after their shift start. */
    @Test
    public void lateTileListsOnlyTheLate() {
        String today = Utils.getdate_YYMMDD();
        demo.insert("att_punches", Json.obj("emp_id", 102, "punch_time", today + " 09:05:00", "tag", "IN"));
        demo.insert("att_punches", Json.obj("emp_id", 101, "punch_time", today + " 10:10:00", "tag", "IN"));
        MainActivity m = home(employeeFirstRun("E102", "9876500102", "neha@123"));
        click(m, R.id.llDashLate);
        ListView list = shown(m).getView().findViewById(R.id.lllist);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("Ravi Kumar"));
    }

    @Test
    public void tilesOpenTheirDetails() {
        MainActivity m = home(employeeFirstRun("E102", "9876500102", "neha@123"));
        click(m, R.id.llDashLate);
        DailyStatusDetail late = (DailyStatusDetail) shown(m);
        assertEquals("LT", late.getArguments().getString("TAG"));
        settle();
        m.getSupportFragmentManager().popBackStackImmediate();
        click(m, R.id.llDashMeeting);
        assertTrue(shown(m) instanceof DailyMeetingDetail);
        settle();
        m.getSupportFragmentManager().popBackStackImmediate();
        click(m, R.id.llDashSale);
        assertTrue(shown(m) instanceof SaleInformation);
        m.getSupportFragmentManager().popBackStackImmediate();
        click(m, R.id.llDashDevice);
        assertTrue(shown(m) instanceof DeviceStatus);
    }
}
