package com.belbera.Service;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.belbera.ontime.MainActivity;
import com.belbera.ontime.TestApp;
import com.belbera.ontime.TestBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import stubs.backend.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What MainActivity's start sets running in the background. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    private Application app;
    private LocationUpdatesService service;

    @Before
    public void setUp() {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    private MainActivity start(String code) {
        MainActivity main = TestApp.loginAs(code);
        service = TestApp.locationService();
        shadowOf(app).clearStartedServices();
        return main;
    }

    private void fix(double lat, double lng, float accuracy) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(accuracy);
        l.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(l);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private List<JSONObject> points(String empId) {
        return BackgroundTestSupport.demo().findAll("tracking_points", "emp_id", empId);
    }

    @After
    public void tearDown() {
        BackgroundTestSupport.forgetPosition();
    }

    @Test
    public void trackingPointIsSentAndTrackingOutlivesTheScreen() {
        MainActivity main = start("E101");
        int before = points("101").size();
        fix(30.7225, 76.7672, 10);
        assertEquals(1, BackgroundTestSupport.runStartedServices(app, 800));
        List<JSONObject> sent = points("101");
        assertEquals(before + 1, sent.size());
        assertEquals("30.7225", Json.str(sent.get(before), "latitude"));
        assertEquals("GPS", Json.str(sent.get(before), "tag"));
        assertEquals("30.7225", app.getSharedPreferences("Service Login Credentials", 0).getString("latii", ""));

        // The screen goes away while updates are requested: the service carries on in the foreground.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
        service.onUnbind(null);
        assertTrue(shadowOf(service).getLastForegroundNotification() != null);
        assertTrue(com.belbera.Utils.Utils.requestingLocationUpdates(app));
    }

    @Test
    public void poorFixesSendNothing() {
        start("E101");
        fix(30.7225, 76.7672, 120);
        assertEquals(0, BackgroundTestSupport.runStartedServices(app, 300));
    }

    @Test
    public void aUserWithoutTrackingRightSendsNothing() {
        start("G103");
        fix(30.7112, 76.7266, 10);
        assertEquals(0, BackgroundTestSupport.runStartedServices(app, 300));
    }

    @Test
    public void startSetsTheThirtyMinuteCheckAlarm() {
        start("E101");
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        assertEquals(30 * 60 * 1000, alarm.getIntervalMs());
        assertEquals(CheckRunningApplicationReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(app.getSharedPreferences("FINDE VALUE", 0).getBoolean("check", false));
    }
}
