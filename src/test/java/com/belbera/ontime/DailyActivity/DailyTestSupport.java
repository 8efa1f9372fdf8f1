package com.belbera.ontime.DailyActivity;

import android.content.Intent;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.belbera.Service.Upload_DB_Data_Service;
import com.belbera.ontime.MainActivity;
import com.belbera.ontime.MyApplication;
import com.belbera.ontime.TestApp;
import com.belbera.ontime.TestBackend;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import stubs.backend.Json;
import stubs.backend.Tenant;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared helpers of the daily-activity tests: a logged-in session, waiting, the demo tenant. */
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
        return TestBackend.start().store().tenant(CONSTR);
    }

    /** The app started from its launcher, set up and logged in (TestApp) as this seeded employee or "admin". */
    public static MainActivity main(String code) {
        Tenant t = demo();
        JSONObject p = t.find("employees", "code", code);
        if (p == null) p = t.find("users", "login_name", code);
        return TestApp.loginAs(code, Json.str(p, "password"));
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

    /** The first ListView inside a view tree (the lists that the app puts in its dialogs). */
    public static ListView listIn(View root) {
        if (root instanceof ListView) return (ListView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView l = listIn(((ViewGroup) root).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    /** The list of the latest AlertDialog once it has the title and rows. */
    public static ListView dialogList(String title) {
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && title.contentEquals(shadowOf(d).getTitle());
        });
        return listIn(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView());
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
