package com.belbera.ontime.DailyActivity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.belbera.Service.LocationUpdatesService;
import com.belbera.Service.Upload_DB_Data_Service;
import com.belbera.ontime.MainActivity;
import com.belbera.ontime.TestBackend;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;
import stubs.backend.Json;
import stubs.backend.Tenant;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared helpers of the daily-activity tests: a logged-in session, waiting, the demo tenant. */
public final class DailyTestSupport {
    public static final String CONSTR = "tenant-demo-4f7c2a";

    private static LocationUpdatesService service;

    private DailyTestSupport() {
    }

    /** The device reports a GPS fix to the app's location service. */
    public static void fix(double latitude, double longitude) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        service.onLocationChanged(l);
    }

    public static Tenant demo() {
        return TestBackend.start().store().tenant(CONSTR);
    }

    /** The preferences that Login_Activity leaves after a log-in of this seeded employee (or user "admin"). */
    public static void loggedInAs(String code) {
        BackendServer server = TestBackend.start();
        Tenant t = demo();
        JSONObject p = t.find("employees", "code", code);
        boolean user = p == null;
        if (user) p = t.find("users", "login_name", code);
        Context c = RuntimeEnvironment.getApplication();
        SharedPreferences.Editor con = c.getSharedPreferences("conString", Context.MODE_PRIVATE).edit();
        con.putString("ConnString", CONSTR).putString("URL", server.url() + "/essservice/webclientsvc.asmx")
                .putString("moduleid", Json.str(p, "rights")).putString("loginid", code)
                .putString("owner", user ? "User" : "Employee").commit();
        c.getSharedPreferences("Login Credentials", Context.MODE_PRIVATE).edit()
                .putString("Owner", user ? "User" : "Employee").putString("Username", code)
                .putString("screen", "maindeshboard").commit();
        c.getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE).edit()
                .putString("Status", "true").putString("UserId", Json.str(p, "id"))
                .putString("Username", Json.str(p, "name")).putString("USER_Type", Json.str(p, "user_type"))
                .putString("LoginType", Json.str(p, "login_type")).commit();
    }

    public static MainActivity main(String code) {
        loggedInAs(code);
        Context c = RuntimeEnvironment.getApplication();
        service = Robolectric.setupService(LocationUpdatesService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(c, LocationUpdatesService.class), service.onBind(null));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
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

    /** Picks a row of a list the way a tap does. */
    public static void pick(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Presses a button of the latest AlertDialog. */
    public static void press(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
    }

    public static Fragment shown(MainActivity main) {
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(com.belbera.ontime.R.id.container);
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
