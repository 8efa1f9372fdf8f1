package com.belbera.ontime;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings.Secure;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.belbera.Service.LocationUpdatesService;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;
import stubs.backend.Tenant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app's real screens for tests: the first run (company setup, OTP, registration) and log-in. */
public final class TestApp {
    public static final String COMPANY = "DEMO";

    private TestApp() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static Tenant tenant() {
        return TestBackend.start().store().tenantByCode(COMPANY);
    }

    /**
     * Runs the main looper, its clock going on, until the condition holds (AsyncTasks finish on real background
     * threads).
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next activity that the app starts and gives its intent. */
    public static Intent nextIntent() {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Checks the class of a started activity and starts it. */
    public static <T extends Activity> T start(Class<T> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Waits for the next activity that the app starts, checks its class and starts it. */
    public static <T extends Activity> T next(Class<T> expected) {
        return start(expected, nextIntent());
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an item of the list in the latest AlertDialog. */
    public static void pickInDialog(String item) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        ListView list = findList(dialog.getWindow().getDecorView());
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.performItemClick(list.getChildAt(i), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Robolectric runs no bound service by itself: the host's part, creating the service and handing its binder to
     * whoever binds it, is done here.
     */
    public static LocationUpdatesService bindLocationService() {
        ServiceController<LocationUpdatesService> service = Robolectric.buildService(LocationUpdatesService.class).create();
        Intent intent = new Intent(app(), LocationUpdatesService.class);
        shadowOf(app()).setComponentNameAndServiceForBindService(intent.getComponent(), service.get().onBind(intent));
        return service.get();
    }

    /** Starts the app from its launcher (help already seen) and sets the company up on the Settings screen. */
    public static Activity setUpCompany(String owner, String company) {
        TestBackend.start();
        bindLocationService();
        Secure.putString(app().getContentResolver(), Secure.ANDROID_ID, "robolectric-device-1");
        app().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("firstTime", false).commit();
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Robolectric.buildActivity(ActivitySplash.class, launch).setup();
        next(Login_Activity.class);
        Activity settings = next(Settings.class);
        click(settings, R.id.employee_selection_spinner);
        pickInDialog(owner);
        type(settings, R.id.username, company);
        click(settings, R.id.test);
        return settings;
    }

    /**
     * The whole first run and log-in of a seeded person: "User" for admin, else "Employee" by code. Leaves
     * MainActivity started and returns it.
     */
    public static MainActivity loginAs(String code, String password) {
        boolean user = code.equals("admin");
        setUpCompany(user ? "User" : "Employee", COMPANY);
        if (!user) {
            JSONObject employee = tenant().find("employees", "code", code);
            Activity otp = next(Generate_Otp.class);
            type(otp, R.id.username_edt, code);
            type(otp, R.id.mobile_edt, employee.optString("mobile"));
            click(otp, R.id.submit_btn);
            Intent started = nextIntent();
            if (!started.getComponent().getClassName().equals(Login_Activity.class.getName())) {
                Activity verify = start(Otp_Verify.class, started);
                type(verify, R.id.otp_edt, TestBackend.start().store().gateway().lastOtp(code));
                click(verify, R.id.verify_btn);
                Activity registration = next(Registration.class);
                type(registration, R.id.password_edt, password);
                type(registration, R.id.confirm_edt, password);
                click(registration, R.id.submit_btn);
                started = nextIntent();
            }
            return logIn(started, code, password);
        }
        return logIn(nextIntent(), code, password);
    }

    private static MainActivity logIn(Intent started, String code, String password) {
        Activity login = start(Login_Activity.class, started);
        type(login, R.id.username_edt, code);
        type(login, R.id.password_edt, password);
        click(login, R.id.login_btn);
        return next(MainActivity.class);
    }
}
