package com.belbera.Service;

import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belbera.ontime.TestApp;
import com.belbera.ontime.TestBackend;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import stubs.backend.BackendServer;
import stubs.backend.Json;
import stubs.backend.Tenant;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the background-work tests: a logged-in state arranged, running the services the app starts (waits: TestApp). */
public final class BackgroundTestSupport {
    private BackgroundTestSupport() {
    }

    public static Tenant demo() {
        return TestApp.tenant();
    }

    /**
     * The test's arrangement for a service, receiver or screen that the system starts by itself (no log-in screen
     * runs before it): the preferences that an earlier log-in (Login_Activity) left for an employee: connection,
     * rights, user. A job run from the program's start logs in through the app instead (TestApp.loginAs).
     */
    public static JSONObject arrangeLoggedIn(Context app, String code) {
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

    /** The last position the app holds (Utils' static fields) goes back to none, as in a new process. */
    public static void forgetPosition() {
        com.belbera.Utils.Utils.latitute = 0.0;
        com.belbera.Utils.Utils.longitude = 0.0;
    }

    /**
     * Opens the drawer's Settings entry (Sub_Menu_Setting): position 8 of the 13-row drawer, 4 of
     * the 9-row one, 6 of the 11-row one.
     */
    public static void openSettings(com.belbera.ontime.MainActivity main) {
        try {
            java.lang.reflect.Field f = com.belbera.ontime.MainActivity.class.getDeclaredField("count_image");
            f.setAccessible(true);
            int count = (Integer) f.get(main);
            TestApp.drawerEntry(main, count == 13 ? 8 : count == 9 ? 4 : 6);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
