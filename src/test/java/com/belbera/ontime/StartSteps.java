package com.belbera.ontime;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import static com.belbera.ontime.TestApp.*;
import static org.junit.Assert.assertNotNull;

/** Shared steps of the start-area tests: the first-run screens driven one by one (the device, waits, dialogs: TestApp). */
final class StartSteps {
    private StartSteps() {
    }

    // ---- the first run, screen by screen ----

    /** Settings: company code and user type, Submit. */
    static Settings company(String code, int typeRow) {
        Settings s = open(Settings.class);
        type(s, R.id.username, code);
        click(s, R.id.employee_selection_spinner);
        pickInDialog(typeRow);
        click(s, R.id.test);
        return s;
    }

    /** Generate_Otp: code and mobile, Submit. */
    static Generate_Otp requestOtp(String code, String mobile) {
        Generate_Otp g = next(Generate_Otp.class);
        type(g, R.id.username_edt, code);
        type(g, R.id.mobile_edt, mobile);
        click(g, R.id.submit_btn);
        return g;
    }

    /** Otp_Verify: the OTP that the gateway sent, Verify. */
    static Otp_Verify verifyOtp(String code) {
        Otp_Verify v = next(Otp_Verify.class);
        type(v, R.id.otp_edt, TestBackend.start().store().gateway().lastOtp(code));
        click(v, R.id.verify_btn);
        return v;
    }

    /** Registration: password twice, Submit. */
    static Registration setPassword(String password) {
        Registration r = next(Registration.class);
        type(r, R.id.password_edt, password);
        type(r, R.id.confirm_edt, password);
        click(r, R.id.submit_btn);
        return r;
    }

    /** Login_Activity: user type, name, password, Log in. */
    static Login_Activity logIn(Login_Activity l, int typeRow, String name, String password, boolean remember) {
        click(l, R.id.employee_selection_spinner);
        pickInDialog(typeRow);
        type(l, R.id.username_edt, name);
        type(l, R.id.password_edt, password);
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
        logIn(next(Login_Activity.class), 2, code, password, true);
        return nextIntent(MainActivity.class);
    }

    /** The first run of the company's User account: Settings (type User), log-in; returns the MainActivity intent. */
    static Intent userFirstRun(String name, String password) {
        company("DEMO", 1);
        logIn(next(Login_Activity.class), 1, name, password, true);
        return nextIntent(MainActivity.class);
    }

    /** MainActivity opened after a first run, its home shown. */
    static MainActivity home(Intent main) {
        MainActivity m = open(MainActivity.class, main);
        waitFor(() -> m.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Dashboard);
        Dashboard d = (Dashboard) m.getSupportFragmentManager().findFragmentById(R.id.container);
        // its figures have come (no call left in flight when the test goes on or ends)
        waitFor(() -> d.pDialog != null && !d.pDialog.isShowing());
        return m;
    }

    /** Clicks row i of the drawer. */
    static void tapDrawer(MainActivity m, int row) {
        ListView list = listIn(m.findViewById(R.id.navigation_drawer));
        assertNotNull("drawer list", list);
        list.performItemClick(null, row, row);
        idle();
    }

    /** Waits until no progress dialog shows: the screen's calls have been answered. */
    static void settle() {
        waitFor(() -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return !(d instanceof android.app.ProgressDialog) || !d.isShowing();
        });
    }

    /** Clicks drawer row i and returns the screen it shows in the container once its calls are answered. */
    static Fragment drawerShows(MainActivity m, int row) {
        tapDrawer(m, row);
        Fragment f = shown(m);
        settle();
        return f;
    }

}
