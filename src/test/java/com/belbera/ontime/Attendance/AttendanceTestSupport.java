package com.belbera.ontime.Attendance;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.belbera.ontime.MainActivity;
import com.belbera.ontime.R;
import com.belbera.ontime.TestApp;
import com.belbera.ontime.TestBackend;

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

    /** The first run and log-in of a seeded employee through the app's screens (TestApp); MainActivity started. */
    public static MainActivity mainAs(String code) {
        MainActivity main = TestApp.loginAs(code, Json.str(demo().find("employees", "code", code), "password"));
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
