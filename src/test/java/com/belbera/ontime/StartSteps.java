package com.belbera.ontime;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings.Secure;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import com.belbera.Service.LocationUpdatesService;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the start-area tests: the first-run screens driven one by one, waits, dialogs. */
final class StartSteps {
    static final String DEVICE = "robo-device-01";

    private StartSteps() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Backend, device id and granted permissions, as a device that has accepted the app's requests. */
    static BackendServer device() {
        BackendServer server = TestBackend.start();
        Secure.putString(app().getContentResolver(), Secure.ANDROID_ID, DEVICE);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR,
                Manifest.permission.GET_TASKS, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG);
        // Binding to LocationUpdatesService hands back its own binder, as on a device.
        Intent bind = new Intent(app(), LocationUpdatesService.class);
        shadowOf(app()).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(LocationUpdatesService.class, bind).create().get().onBind(bind));
        return server;
    }

    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(app(), cls));
    }

    /** Waits for the next started activity and checks that it is cls. */
    static Intent nextStarted(Class<?> cls) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Opens the activity that the last step started, which must be cls. */
    static <T extends Activity> T follow(Class<T> cls) {
        return open(cls, nextStarted(cls));
    }

    static void text(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    static void click(Activity a, int id) {
        assertTrue(a.findViewById(id).performClick());
    }

    /** Picks row i of the list in the latest dialog (the user-type pickers). */
    static void pickInDialog(int i) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        View custom = shadowOf(dialog).getView();
        ListView list = custom != null ? findList(custom) : findList(dialog.getWindow().getDecorView());
        if (list == null) throw new AssertionError("no list in " + dialog + " showing=" + dialog.isShowing() + " custom=" + custom);
        list.performItemClick(null, i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void waitToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    // ---- the first run, screen by screen ----

    /** Settings (M34): company code and user type, Submit. */
    static Settings company(String code, int typeRow) {
        Settings s = open(Settings.class);
        text(s, R.id.username, code);
        click(s, R.id.employee_selection_spinner);
        pickInDialog(typeRow);
        click(s, R.id.test);
        return s;
    }

    /** Generate_Otp (L8): code and mobile, Submit. */
    static Generate_Otp requestOtp(String code, String mobile) {
        Generate_Otp g = follow(Generate_Otp.class);
        text(g, R.id.username_edt, code);
        text(g, R.id.mobile_edt, mobile);
        click(g, R.id.submit_btn);
        return g;
    }

    /** Otp_Verify (M35): the OTP that the gateway sent, Verify. */
    static Otp_Verify verifyOtp(String code) {
        Otp_Verify v = follow(Otp_Verify.class);
        text(v, R.id.otp_edt, TestBackend.start().store().gateway().lastOtp(code));
        click(v, R.id.verify_btn);
        return v;
    }

    /** Registration (M37): password twice, Submit. */
    static Registration setPassword(String password) {
        Registration r = follow(Registration.class);
        text(r, R.id.password_edt, password);
        text(r, R.id.confirm_edt, password);
        click(r, R.id.submit_btn);
        return r;
    }

    /** Login_Activity (L5): user type, name, password, Log in. */
    static Login_Activity logIn(Login_Activity l, int typeRow, String name, String password, boolean remember) {
        click(l, R.id.employee_selection_spinner);
        pickInDialog(typeRow);
        text(l, R.id.username_edt, name);
        text(l, R.id.password_edt, password);
        ((android.widget.CheckBox) l.findViewById(R.id.rememberMeCheckbox)).setChecked(remember);
        click(l, R.id.login_btn);
        return l;
    }

    /** The whole first run of an employee: Settings, OTP, password, log-in; returns the started MainActivity intent. */
    static Intent employeeFirstRun(String code, String mobile, String password) {
        company("DEMO", 2);
        requestOtp(code, mobile);
        verifyOtp(code);
        setPassword(password);
        logIn(follow(Login_Activity.class), 2, code, password, true);
        return nextStarted(MainActivity.class);
    }
}
