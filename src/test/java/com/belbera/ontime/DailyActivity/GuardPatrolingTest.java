package com.belbera.ontime.DailyActivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.hardware.Camera;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belbera.ontime.ScannerFragment;
import com.belbera.ontime.Guard_Patroling_DailyReport;
import com.belbera.ontime.IncidentFragment;
import com.belbera.ontime.MainActivity;
import com.belbera.ontime.MonitoringActivity;
import com.belbera.ontime.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.List;

import javax.imageio.ImageIO;

import static com.belbera.ontime.DailyActivity.DailyTestSupport.demo;
import static com.belbera.ontime.DailyActivity.DailyTestSupport.fix;
import static com.belbera.ontime.TestApp.alertMessage;
import static com.belbera.ontime.TestApp.loginAs;
import static com.belbera.ontime.TestApp.shown;
import static com.belbera.ontime.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guard-patrol dashboard, post scanning, daily report and incident. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GuardPatrolingTest.JpegCamera.class)
public class GuardPatrolingTest {

    /** The device's camera hands a real (small) JPEG picture. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback jpeg) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", out);
                jpeg.onPictureTaken(out.toByteArray(), null);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The guard (credential 33) gets the patrol dashboard from the daily-activity entry. */
    private static MainActivity guardDashboard() {
        MainActivity m = loginAs("G103");
        fix(30.7046, 76.7179);
        m.onNavigationDrawerItemSelected(7);
        assertTrue(shown(m) instanceof GuardPatrolingActivity);
        return m;
    }

    private static List<JSONObject> reports() {
        return demo().findAll("guard_daily_reports", "emp_id", 103);
    }

    /** The guard types a daily report; it is stored with the place of the fix. */
    @Test
    public void guardSendsDailyReport() {
        MainActivity m = guardDashboard();
        int before = reports().size();
        shown(m).getView().findViewById(R.id.llDailyReport).performClick();
        assertTrue(shown(m) instanceof Guard_Patroling_DailyReport);
        ((EditText) shown(m).getView().findViewById(R.id.edReport)).setText("All posts checked, gate 2 lock replaced");
        shown(m).getView().findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> reports().size() == before + 1);
        // the progress dialog shows first
        waitFor(() -> "Daily Report Send Successfully.".equals(alertMessage()));
        JSONObject r = reports().get(before);
        assertEquals("All posts checked, gate 2 lock replaced", r.optString("remarks"));
        assertTrue(r.optString("address").contains("Mohali"));
    }

    /** An empty daily report is refused on the screen and nothing is sent. */
    @Test
    public void emptyDailyReportIsRefused() {
        MainActivity m = guardDashboard();
        int before = reports().size();
        shown(m).getView().findViewById(R.id.llDailyReport).performClick();
        shown(m).getView().findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please Enter Daily Report", ShadowToast.getTextOfLatestToast());
        assertEquals(before, reports().size());
    }

    /** The guard picks an incident type, takes a snapshot, and the incident is stored. */
    @Test
    public void guardLogsIncidentWithSnapshot() {
        MainActivity m = guardDashboard();
        shown(m).getView().findViewById(R.id.llIncident).performClick();
        IncidentFragment f = (IncidentFragment) shown(m);
        f.getView().findViewById(R.id.btnSubmit).performClick();
        assertEquals("please select incident type", ShadowToast.getTextOfLatestToast());

        f.getView().findViewById(R.id.linear_incident).performClick();
        AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
        ListView types = (ListView) ((LinearLayout) shadowOf(pick).getView()).getChildAt(1);
        waitFor(() -> types.getAdapter().getCount() == 3);
        types.performItemClick(null, 1, 1);
        f.getView().findViewById(R.id.btnSubmit).performClick();
        assertEquals("please click the incident snap", ShadowToast.getTextOfLatestToast());

        f.getView().findViewById(R.id.click).performClick();
        ((EditText) f.getView().findViewById(R.id.remarkedit)).setText("Fire in the store room, put out");
        f.getView().findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> !demo().findAll("guard_incidents", "emp_id", 103).isEmpty());
        JSONObject log = demo().findAll("guard_incidents", "emp_id", 103).get(0);
        assertEquals(2, log.optInt("incident_id"));
        assertEquals("Fire in the store room, put out", log.optString("remarks"));
        assertFalse(log.optString("snapshot").isEmpty());
    }

    /** From the patrol dashboard: the expense icon opens the expense form. */
    @Test
    public void expenseIconOpensExpenses() {
        MainActivity m = guardDashboard();
        shown(m).getView().findViewById(R.id.ivExpense).performClick();
        assertTrue(shown(m) instanceof Expenses);
    }

    /** "Scan post" asks for a mode: QR code opens the scanner, beacon the monitoring screen. */
    @Test
    public void scanPostOffersQrCodeAndBeacon() {
        MainActivity m = guardDashboard();
        GuardPatrolingActivity dashboard = (GuardPatrolingActivity) shown(m);
        dashboard.getView().findViewById(R.id.llScanPost).performClick();
        Dialog mode = ShadowDialog.getLatestDialog();
        mode.findViewById(R.id.byirisid).performClick();
        mode.findViewById(R.id.ok).performClick();
        assertEquals(MonitoringActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        dashboard.getView().findViewById(R.id.llScanPost).performClick();
        mode = ShadowDialog.getLatestDialog();
        ((Button) mode.findViewById(R.id.bymobileid)).performClick();
        mode.findViewById(R.id.ok).performClick();
        assertTrue(shown(m) instanceof ScannerFragment);
    }
}
