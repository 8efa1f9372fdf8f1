package com.belbera.Service;

import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belbera.ontime.TestBackend;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;
import stubs.backend.Json;
import stubs.backend.Tenant;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the background-work tests: a logged-in state, waiting, and running the services the app starts. */
public final class BackgroundTestSupport {
    private BackgroundTestSupport() {
    }

    public static Tenant demo() {
        return TestBackend.start().store().tenantByCode("DEMO");
    }

    /** The preferences the log-in leaves for an employee (Login_Activity): connection, rights, user. */
    public static JSONObject loggedInAs(Context app, String code) {
        freshDatabases();
        BackendServer server = TestBackend.start();
        Tenant t = demo();
        JSONObject emp = t.find("employees", "code", code);
        app.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("firstTime", false).commit();
        app.getSharedPreferences("conString", Context.MODE_PRIVATE).edit()
                .putString("ConnString", t.constr())
                .putString("URL", server.url() + "/essservice/webclientsvc.asmx")
                .putString("moduleid", Json.str(emp, "rights"))
                .commit();
        app.getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE).edit()
                .putString("Status", "true")
                .putString("UserId", Json.str(emp, "id"))
                .putString("Username", Json.str(emp, "name"))
                .putString("USER_Type", "E")
                .putString("LoginType", Json.str(emp, "login_type"))
                .commit();
        app.getSharedPreferences("Login Credentials", Context.MODE_PRIVATE).edit()
                .putString("Owner", "Employee")
                .putString("Username", code)
                .putString("Password", Json.str(emp, "password"))
                .commit();
        return emp;
    }

    /**
     * Each test runs as a new process: the database singletons (static, kept across tests in one
     * class loader) are dropped so they open this test's database files.
     */
    public static void freshDatabases() {
        try {
            for (Class<?> c : new Class<?>[]{com.belbera.db.DbHelper.class, com.belbera.db.DatabaseHandler.class}) {
                java.lang.reflect.Field f = c.getDeclaredField("databaseHandler");
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Creates LocationUpdatesService and hands its binder to Robolectric, so MainActivity's
     * bindService connects to it as on a device.
     */
    public static LocationUpdatesService bindableLocationService(Application app) {
        LocationUpdatesService service = Robolectric.buildService(LocationUpdatesService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, LocationUpdatesService.class), service.onBind(new Intent()));
        return service;
    }

    /** Runs the main looper and waits until the condition holds (AsyncTasks run on real threads). */
    public static void waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Starts one service intent as the system would: an IntentService handles it, any other service gets onStartCommand. */
    @SuppressWarnings("unchecked")
    public static void run(Intent intent) {
        try {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            if (IntentService.class.isAssignableFrom(cls)) {
                Robolectric.buildIntentService((Class<? extends IntentService>) cls, intent).create().handleIntent().destroy();
            } else {
                Robolectric.buildService(cls, intent).create().startCommand(0, 1);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs every service the app starts, and those they start in turn, until none is started for a while
     * (waiting for the AsyncTasks in between); returns how many ran.
     */
    public static int runStartedServices(Application app, long quietMs) {
        int ran = 0;
        long quietUntil = System.currentTimeMillis() + quietMs;
        while (System.currentTimeMillis() < quietUntil) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedService();
            if (next != null && next.getComponent() != null) {
                run(next);
                ran++;
                quietUntil = System.currentTimeMillis() + quietMs;
                continue;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return ran;
    }
}
