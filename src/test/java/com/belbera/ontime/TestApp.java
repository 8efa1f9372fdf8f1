package com.belbera.ontime;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings.Global;
import android.provider.Settings.Secure;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbera.Service.LocationUpdatesService;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;
import stubs.backend.Tenant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app's real screens for tests: the device, the first run (company setup, OTP, registration) and log-in,
 * waits, screens started, dialogs, toasts and lists.
 */
public final class TestApp {
    public static final String COMPANY = "DEMO";

    private static int devices;
    /** This test's device id (ANDROID_ID): a new device for every test, so each first run registers it. */
    public static String deviceId;
    private static LocationUpdatesService locationService;

    private TestApp() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static Tenant tenant() {
        return TestBackend.start().store().tenantByCode(COMPANY);
    }

    // ---- the device ----

    /**
     * Backend (with this test's own LocalBroadcastManager: TestBackend.start), device id, granted permissions, sticky
     * battery state, automatic time and the location service's binder, as a device that has accepted the app's
     * requests.
     */
    public static BackendServer device() {
        BackendServer server = TestBackend.start();
        deviceId = "robo-device-" + (++devices);
        Secure.putString(app().getContentResolver(), Secure.ANDROID_ID, deviceId);
        // a device always holds the sticky battery state
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // automatic date & time and time zone are on, as the app requires
        Global.putInt(app().getContentResolver(), Global.AUTO_TIME, 1);
        Global.putInt(app().getContentResolver(), Global.AUTO_TIME_ZONE, 1);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR,
                Manifest.permission.GET_TASKS, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG);
        bindLocationService();
        return server;
    }

    /** The app as on another phone that has not run it yet: every preference file of this one emptied. */
    public static void otherPhone() {
        for (String f : new java.io.File(app().getDataDir(), "shared_prefs").list()) {
            app().getSharedPreferences(f.replace(".xml", ""), Context.MODE_PRIVATE).edit().clear().commit();
        }
    }

    /**
     * Robolectric runs no bound service by itself: the host's part, creating the service and handing its binder to
     * whoever binds it, is done here.
     */
    public static LocationUpdatesService bindLocationService() {
        Intent bind = new Intent(app(), LocationUpdatesService.class);
        locationService = Robolectric.buildService(LocationUpdatesService.class, bind).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindService(bind.getComponent(), locationService.onBind(bind));
        return locationService;
    }

    /** The LocationUpdatesService whose binder the device hands out (the last bindLocationService). */
    public static LocationUpdatesService locationService() {
        return locationService;
    }

    // ---- waiting ----

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** waitFor with a 20 s timeout. */
    public static boolean waitFor(BooleanSupplier condition) {
        return waitFor(condition, 20000);
    }

    /**
     * Runs the main looper, its clock going on (100 ms a turn, at least one turn), until the condition holds
     * (AsyncTasks finish on real background threads); fails on timeout, else gives true.
     */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                idle();
                return true;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    // ---- activities ----

    /** Waits for the next activity that the app starts and gives its intent. */
    public static Intent nextIntent() {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Waits for the next activity that the app starts, checks its class and gives its intent. */
    public static Intent nextIntent(Class<? extends Activity> expected) {
        Intent intent = nextIntent();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts an activity (create, start, resume, visible). */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(app(), cls));
    }

    /** Checks the class of a started activity and starts it. */
    public static <T extends Activity> T start(Class<T> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(expected, intent);
    }

    /** Waits for the next activity that the app starts, checks its class and starts it. */
    public static <T extends Activity> T next(Class<T> expected) {
        return start(expected, nextIntent());
    }

    // ---- views ----

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }

    public static void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        idle();
    }

    /** Sets the time on the material time picker that the last tap opened and presses its OK. */
    public static void pickTime(Activity activity, int hour, int minute) {
        idle();
        activity.getFragmentManager().executePendingTransactions();
        View picker = activity.getFragmentManager().findFragmentByTag("Timepickerdialog").getView();
        ((RadialPickerLayout) picker.findViewById(com.wdullaer.materialdatetimepicker.R.id.time_picker))
                .setTime(new Timepoint(hour, minute));
        picker.findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        idle();
    }

    /** The fragment now in MainActivity's container. */
    public static Fragment shown(MainActivity main) {
        idle();
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Waits until the container holds a fragment of this type and returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        waitFor(() -> type.isInstance(shown(main)));
        return (T) shown(main);
    }

    /** Opens a drawer entry the way the drawer does and gives the fragment shown. */
    public static Fragment drawerEntry(MainActivity main, int position) {
        main.onNavigationDrawerItemSelected(position);
        idle();
        return shown(main);
    }

    /** Lays a list out (1080 x 8000) so that its rows exist as child views. */
    public static <V extends ViewGroup> V layOut(V list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    /** Picks a row of a list the way a tap does. */
    public static void pick(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The first ListView inside a view tree, or null. */
    public static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** All texts under a view, each followed by '|'. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    // ---- dialogs and toasts ----

    /** The list of the latest AlertDialog (its own view first, else its window). */
    public static ListView dialogList() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        View custom = shadowOf(dialog).getView();
        ListView list = custom != null ? listIn(custom) : listIn(dialog.getWindow().getDecorView());
        if (list == null) throw new AssertionError("no list in " + dialog + " showing=" + dialog.isShowing() + " custom=" + custom);
        return list;
    }

    /** The list of the latest AlertDialog once it shows with this title. */
    public static ListView dialogList(String title) {
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && title.contentEquals(shadowOf(d).getTitle());
        });
        return dialogList();
    }

    /** Picks row i of the list in the latest AlertDialog. */
    public static void pickInDialog(int i) {
        dialogList().performItemClick(null, i, i);
        idle();
    }

    /** Picks the item of the list in the latest AlertDialog. */
    public static void pickInDialog(String item) {
        ListView list = dialogList();
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.performItemClick(list.getChildAt(i), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** Presses a button of the latest AlertDialog. */
    public static void press(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
    }

    /** The message of the latest dialog (platform or AppCompat) if it shows, or null. */
    public static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        View v = d.findViewById(android.R.id.message);
        return v instanceof TextView ? String.valueOf(((TextView) v).getText()) : null;
    }

    /** The message of the latest AlertDialog shown (showing or not), or null. */
    public static String alertMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        if (d == null) return null;
        CharSequence m = shadowOf(d).getMessage();
        return m == null ? null : m.toString();
    }

    /**
     * The message of the latest AlertDialog that this activity showed, or null: work that an earlier test left
     * running may still show dialogs on its own, finished screens.
     */
    public static String alertMessageOf(Activity activity) {
        String message = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.getContext() instanceof ContextWrapper
                    && ((ContextWrapper) d.getContext()).getBaseContext() == activity) {
                CharSequence m = shadowOf((AlertDialog) d).getMessage();
                message = m == null ? texts(d.getWindow().getDecorView()) : m.toString();
            }
        }
        return message;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void waitToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    // ---- the first run and log-in ----

    /** Starts the app from its launcher (help already seen) and sets the company up on the Settings screen. */
    public static Activity setUpCompany(String owner, String company) {
        device();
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

    /** loginAs with the seeded person's password (an employee by code, else a user by log-in name). */
    public static MainActivity loginAs(String code) {
        JSONObject person = tenant().find("employees", "code", code);
        if (person == null) person = tenant().find("users", "login_name", code);
        return loginAs(code, person.optString("password"));
    }

    /**
     * The whole first run and log-in of a seeded person on a new device: "User" for admin, else "Employee" by code.
     * Leaves MainActivity started and returns it.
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
        MainActivity main = next(MainActivity.class);
        idle();
        return main;
    }
}
