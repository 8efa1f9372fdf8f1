package com.belbera.ontime.Attendance;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.belbera.ontime.MainActivity;
import com.belbera.ontime.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.backend.Json;

import static com.belbera.ontime.Attendance.AttendanceTestSupport.*;
import static org.junit.Assert.*;

/** The drawer's attendance entry opens Mark_Attendance; a selfie and a fix are punched to the backend. */
@RunWith(RobolectricTestRunner.class)
public class MarkAttendanceTest {

    private Mark_Attendance open(String code) {
        MainActivity main = mainAs(code);
        fix(30.7333, 76.7794);
        main.onNavigationDrawerItemSelected(4);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Mark_Attendance);
        Mark_Attendance f = (Mark_Attendance) main.getSupportFragmentManager().findFragmentById(R.id.container);
        cameraReady(((FrameLayout) f.getView().findViewById(R.id.userImage)).getChildAt(0));
        return f;
    }

    private static List<JSONObject> punchesOf(int empId) {
        return demo().findAll("att_punches", "emp_id", empId);
    }

    @Test
    public void marksInThenOut() {
        int before = punchesOf(101).size();
        Mark_Attendance f = open("E101");
        View root = f.getView();
        ((EditText) root.findViewById(R.id.reasonText)).setText("at desk");
        root.findViewById(R.id.submitBtn).performClick();
        assertEquals("Successfully Mark Attendance.", dialogMessage());
        List<JSONObject> punches = punchesOf(101);
        assertEquals(before + 1, punches.size());
        JSONObject p = punches.get(punches.size() - 1);
        assertEquals("IN", Json.str(p, "tag"));
        assertEquals("at desk", Json.str(p, "remarks"));
        assertEquals("30.7333", Json.str(p, "latitude"));
        assertFalse(Json.str(p, "image").isEmpty());
    }

    @Test
    public void officeOnlyRefusesAPunchAwayFromTheBranch() {
        Json.put(demo().find("employees", "code", "E101"), "allowed_att_office_only", "YES");
        int before = punchesOf(101).size();
        Mark_Attendance f = open("E101");
        f.getView().findViewById(R.id.submitBtn).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("You are not allowed to mark attendance away from office location", ShadowToast.getTextOfLatestToast());
        assertEquals(before, punchesOf(101).size());
    }

    @Test
    public void drawerEntryRefusesWithoutAttendancePermission() {
        Json.put(demo().find("employees", "code", "E101"), "att_permission", "NO");
        MainActivity main = mainAs("E101");
        main.onNavigationDrawerItemSelected(4);
        assertFalse(shown(main) instanceof Mark_Attendance);
        assertEquals("You are not allowed to mark attendance from app", dialogMessage());
    }
}
