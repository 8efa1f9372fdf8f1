package com.belbera.Service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.BatteryManager;

import com.belbera.db.DatabaseHandler;
import com.belbera.ontime.MainActivity;
import com.belbera.ontime.TestApp;
import com.belbera.ontime.TestBackend;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.backend.Json;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A GPS switch-off is logged by the manifest receiver and uploaded when MainActivity starts. */
@RunWith(RobolectricTestRunner.class)
public class LocationProviderChangeTest {
    private Application app;

    @Before
    public void setUp() {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 45);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        app.sendStickyBroadcast(battery);
    }

    private int gpsRows() {
        return DatabaseHandler.getInstance(app).get_logtype_details2("GPS").getCount();
    }

    private void switchGps(boolean on) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The shadow, like the system, broadcasts PROVIDERS_CHANGED on the switch.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void gpsOffIsLoggedAndUploaded() {
        BackgroundTestSupport.arrangeLoggedIn(app, "E101");
        int before = BackgroundTestSupport.demo().findAll("gps_status", "emp_id", "101").size();
        // off, on and off again within a second: two rows alike but for the change between them
        switchGps(false);
        switchGps(true);
        switchGps(false);
        assertEquals(3, gpsRows());

        TestApp.bindLocationService();
        Robolectric.buildActivity(MainActivity.class).setup();
        BackgroundTestSupport.runStartedServices(app, 1000);

        List<JSONObject> sent = BackgroundTestSupport.demo().findAll("gps_status", "emp_id", "101");
        assertEquals(before + 3, sent.size());
        assertEquals("OFF", Json.str(sent.get(before), "gps_on"));
        assertEquals("ON", Json.str(sent.get(before + 1), "gps_on"));
        assertEquals("OFF", Json.str(sent.get(before + 2), "gps_on"));
        assertEquals("45", Json.str(sent.get(before), "battery"));
        assertEquals(0, gpsRows());
    }

    @Test
    public void aScreenAskingThroughCommonViewModelUploadsTheQueue() {
        MainActivity main = TestApp.loginAs("E101");
        BackgroundTestSupport.runStartedServices(app, 500);
        int before = BackgroundTestSupport.demo().findAll("gps_status", "emp_id", "101").size();
        switchGps(false);
        assertEquals(1, gpsRows());
        // As a fragment of MainActivity does after it queued data (e.g. Start_Meeting, Order).
        new androidx.lifecycle.ViewModelProvider(main, new com.belbera.ontime.CommonViewModelFactory())
                .get(com.belbera.ontime.CommonViewModel.class).setValue(System.currentTimeMillis());
        BackgroundTestSupport.runStartedServices(app, 800);
        assertEquals(0, gpsRows());
        assertEquals(before + 1, BackgroundTestSupport.demo().findAll("gps_status", "emp_id", "101").size());
    }

    @Test
    public void nothingIsLoggedBeforeLogIn() {
        switchGps(false);
        assertEquals(0, gpsRows());
    }
}
