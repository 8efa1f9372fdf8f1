package com.belbera.ontime.Attendance;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.belbera.Service.LocationUpdatesService;
import com.belbera.ontime.MainActivity;
import com.belbera.ontime.R;
import com.belbera.ontime.TestBackend;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubs.backend.Json;
import stubs.backend.Store;
import stubs.backend.Tenant;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared helpers of the attendance tests: the seeded company, a device location, waiting for background work. */
public final class AttendanceTestSupport {
    public static final String CONSTR = "tenant-demo-4f7c2a";

    private AttendanceTestSupport() {
    }

    public static Store store() {
        return TestBackend.start().store();
    }

    public static Tenant demo() {
        return store().tenant(CONSTR);
    }

    /**
     * The preferences that company setup and log-in leave for a seeded employee (Settings and Login_Activity
     * write these keys from Get_MobileConString_Secret_Module, Login_Mobile_Device and Validate_Mobile_User).
     */
    public static void loggedIn(String code) {
        TestBackend.start();
        Context c = RuntimeEnvironment.getApplication();
        JSONObject e = demo().find("employees", "code", code);
        JSONObject branch = demo().byId("branches", Json.str(e, "branch_id"));
        c.getSharedPreferences("conString", 0).edit()
                .putString("ConnString", CONSTR)
                .putString("URL", "http://" + store().serverAddress() + "/essservice/webclientsvc.asmx")
                .putString("moduleid", Json.str(e, "rights"))
                .putString("mobile_att", Json.str(demo().company(), "od_with_attendance"))
                .putString("loginid", code).putString("pwd", Json.str(e, "password")).putString("owner", "Employee")
                .commit();
        c.getSharedPreferences("Login Credentials", 0).edit()
                .putString("Owner", "Employee").putString("Username", code).commit();
        c.getSharedPreferences("Service Login Credentials", 0).edit()
                .putString("Status", "true").putString("Username", Json.str(e, "name"))
                .putString("UserId", Json.str(e, "id")).putString("USER_Type", Json.str(e, "user_type"))
                .putString("LoginType", Json.str(e, "login_type")).putString("Image", "")
                .putString("att_permission", Json.str(e, "att_permission"))
                .putString("att_branch", Json.str(e, "restrict_att_office"))
                .putString("ALLOWED_ATT_OFFICE_ONLY", Json.str(e, "allowed_att_office_only"))
                .putString("branch_lat", Json.str(branch, "latitude")).putString("branch_lng", Json.str(branch, "longitude"))
                .putString("shift_start", Json.str(e, "shift_start")).putString("shift_end", Json.str(e, "shift_end"))
                .putString("Reminder_Call", Json.str(e, "reminder_call"))
                .commit();
    }

    /** Each test has a new application and files: the app's database singletons are opened again on it. */
    public static void freshDatabases() {
        for (Class<?> c : new Class<?>[]{com.belbera.db.DbHelper.class, com.belbera.db.DatabaseHandler.class}) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField("databaseHandler");
                f.setAccessible(true);
                f.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets bindService reach the app's own LocationUpdatesService (Robolectric binds nothing by itself). */
    public static void bindLocationService() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.content.Intent intent = new android.content.Intent(app, LocationUpdatesService.class);
        LocationUpdatesService service = Robolectric.buildService(LocationUpdatesService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
    }

    /** Logged in as a seeded employee, MainActivity started with the location service bound. */
    public static MainActivity mainAs(String code) {
        freshDatabases();
        loggedIn(code);
        bindLocationService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The device's front camera behind a screen's Preview, its surface created as the window would. */
    public static void cameraReady(android.view.View preview) {
        android.hardware.Camera.CameraInfo front = new android.hardware.Camera.CameraInfo();
        front.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, front);
        com.belbera.ontime.Preview p = (com.belbera.ontime.Preview) preview;
        p.surfaceCreated(p.getHolder());
        p.surfaceChanged(p.getHolder(), 0, 100, 100);
    }

    /** The message of the latest alert dialog, once one shows. */
    public static String dialogMessage() {
        waitFor(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
                && !(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        return String.valueOf(shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** The fragment shown in MainActivity's container. */
    public static androidx.fragment.app.Fragment shown(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps a view of the shown screen and waits until the next screen of the given class shows. */
    @SuppressWarnings("unchecked")
    public static <T extends androidx.fragment.app.Fragment> T tap(MainActivity main, int viewId, Class<T> next) {
        shown(main).getView().findViewById(viewId).performClick();
        waitFor(() -> next.isInstance(shown(main)));
        return (T) shown(main);
    }

    /** A GPS fix given to the device's LocationManager (the location service takes it into Utils). */
    public static void fix(double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
    }

    /** Runs the main looper until the condition holds (background AsyncTasks run on real threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
