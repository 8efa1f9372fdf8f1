package com.belbera.ontime.DailyActivity;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.belbera.Service.Upload_DB_Data_Service;
import com.belbera.ontime.MyApplication;
import com.belbera.ontime.TestApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Tenant;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Shared helpers of the daily-activity tests: a GPS fix, the upload service run (log-in, waits, lists: TestApp). */
public final class DailyTestSupport {
    public static final String CONSTR = "tenant-demo-4f7c2a";

    private DailyTestSupport() {
    }

    /** The device reports a GPS fix to the app's location service. */
    public static void fix(double latitude, double longitude) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        MyApplication.getInstance().getserviceInstance().onLocationChanged(l);
    }

    public static Tenant demo() {
        return TestApp.tenant();
    }

    /** Runs the upload service that the app started (LocationUpdatesService.sendDataToServer). */
    public static void runStartedUpload() {
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("the upload service was not started", started);
        } while (!Upload_DB_Data_Service.class.getName().equals(started.getComponent().getClassName()));
        Robolectric.buildService(Upload_DB_Data_Service.class, started).create().startCommand(0, 1);
    }
}
