package com.belbera.ontime.Attendance;

import android.app.Dialog;
import android.content.Intent;
import android.widget.FrameLayout;

import com.belbera.ontime.DailyActivity.GuardPatrolingActivity;
import com.belbera.ontime.MainActivity;
import com.belbera.ontime.MonitoringActivity;
import com.belbera.ontime.R;
import com.belbera.ontime.ScannerFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.radiusnetworks.ibeacon.IBeacon;
import com.radiusnetworks.ibeacon.IBeaconManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import stubs.backend.Json;

import static com.belbera.ontime.Attendance.AttendanceTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Check-point by QR code and by beacon, for the guard G103 (right 33). */
@RunWith(RobolectricTestRunner.class)
public class GuardCheckPointTest {

    /** Drawer → daily activity → "scan post" → the mode dialog with the given choice. */
    private MainActivity choose(int modeButton) {
        MainActivity main = mainAs("G103");
        fix(30.7046, 76.7179);
        main.onNavigationDrawerItemSelected(7);
        waitFor(() -> shown(main) instanceof GuardPatrolingActivity);
        shown(main).getView().findViewById(R.id.llScanPost).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(modeButton).performClick();
        dialog.findViewById(R.id.ok).performClick();
        return main;
    }

    private static List<JSONObject> logs(String serial) {
        return demo().findAll("checkpoint_logs", "serial_no", serial);
    }

    private Guard_Patroling_Attendance scanned(String text) {
        MainActivity main = choose(R.id.bymobileid);
        waitFor(() -> shown(main) instanceof ScannerFragment);
        ((ScannerFragment) shown(main)).handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
        waitFor(() -> shown(main) instanceof Guard_Patroling_Attendance);
        Guard_Patroling_Attendance f = (Guard_Patroling_Attendance) shown(main);
        cameraReady(((FrameLayout) f.getView().findViewById(R.id.userImage)).getChildAt(0));
        return f;
    }

    @Test
    public void qrCodeCheckPointIsLogged() {
        int before = logs("CP-MOH-GATE").size();
        Guard_Patroling_Attendance f = scanned("CP-MOH-GATE");
        f.getView().findViewById(R.id.submitBtn).performClick();
        assertEquals("Check point Main Gate marked successfully.", dialogMessage());
        List<JSONObject> logs = logs("CP-MOH-GATE");
        assertEquals(before + 1, logs.size());
        assertEquals("QrCode", Json.str(logs.get(logs.size() - 1), "tag"));
        assertEquals(103, Json.num(logs.get(logs.size() - 1), "emp_id"));
    }

    @Test
    public void unknownCodeIsRefused() {
        Guard_Patroling_Attendance f = scanned("NOT-A-POST");
        f.getView().findViewById(R.id.submitBtn).performClick();
        assertEquals("Invalid check point.", dialogMessage());
        assertTrue(logs("NOT-A-POST").isEmpty());
    }

    @Test
    public void beaconSeenTwiceOpensTheCheckPointAndIsLogged() {
        MainActivity main = choose(R.id.byirisid);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MonitoringActivity.class.getName(), next.getComponent().getClassName());
        MonitoringActivity monitor = Robolectric.buildActivity(MonitoringActivity.class, next).setup().get();
        IBeaconManager beacons = IBeaconManager.getInstanceForApplication(RuntimeEnvironment.getApplication());
        beacons.deliverBeacons(Arrays.asList(new IBeacon("uuid", 1, 4101, 1.5), new IBeacon("uuid", 1, 4102, 4.0)));
        assertNull(shadowOf(monitor).getNextStartedActivity());
        beacons.deliverBeacons(Arrays.asList(new IBeacon("uuid", 1, 4101, 1.2)));
        waitFor(() -> true);
        Intent check = shadowOf(monitor).getNextStartedActivity();
        assertEquals("4101", check.getStringExtra("chk"));
        Guard_Patroling_Attendence_Activity a = Robolectric.buildActivity(Guard_Patroling_Attendence_Activity.class, check).setup().get();
        cameraReady(((FrameLayout) a.findViewById(R.id.userImage)).getChildAt(0));
        int before = logs("4101").size();
        a.findViewById(R.id.submitBtn).performClick();
        assertEquals("Check point Parking Beacon marked successfully.", dialogMessage());
        assertEquals(before + 1, logs("4101").size());
        assertEquals("Beacon", Json.str(logs("4101").get(before), "tag"));
    }
}
