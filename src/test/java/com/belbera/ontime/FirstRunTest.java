package com.belbera.ontime;

import android.app.AlertDialog;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.backend.Json;
import stubs.backend.Tenant;

import static com.belbera.ontime.StartSteps.*;
import static com.belbera.ontime.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Company setup, OTP request, OTP verify and resend, first password, log-in, home. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    private Tenant demo;

    @Before
    public void setUp() {
        demo = device().store().tenantByCode("DEMO");
    }

    @Test
    public void employeeSetsUpRegistersAndLogsInToTheHome() {
        MainActivity m = home(employeeFirstRun("E101", "9876500101", "ravi@123"));
        JSONObject e = demo.byId("employees", 101);
        assertEquals(deviceId, Json.str(e, "imei"));
        waitFor(() -> "1".equals(((TextView) m.findViewById(R.id.tvDashAbsent)).getText().toString()));
        assertEquals("0", ((TextView) m.findViewById(R.id.tvDashPresent)).getText().toString());
    }

    @Test
    public void companySetupRules() {
        Settings s = open(Settings.class);
        type(s, R.id.username, "DEMO");
        click(s, R.id.test);
        assertEquals("Please select user type", toast());
        // an expired licence is refused with the app's own message
        company("OLDCO", 2);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "Your license validity has been expired".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void otpRequestRules() {
        company("DEMO", 2);
        Generate_Otp g = next(Generate_Otp.class);
        click(g, R.id.submit_btn);
        assertEquals("Please enter employee code.", toast());
        type(g, R.id.username_edt, "E101");
        click(g, R.id.submit_btn);
        assertEquals("Please enter mobile number or email address.", toast());
        type(g, R.id.mobile_edt, "9000000000");
        click(g, R.id.submit_btn);
        waitToast("Mobile number does not match with the registered mobile number.");
        type(g, R.id.mobile_edt, "");
        type(g, R.id.email_edt, "ravi.kumar@demo-ess.example");
        click(g, R.id.submit_btn);
        nextIntent(Otp_Verify.class);
        assertNotNull(TestBackend.start().store().gateway().lastMessage("ravi.kumar@demo-ess.example"));
    }

    @Test
    public void wrongOtpIsRefusedAndResendSendsANewOne() {
        company("DEMO", 2);
        requestOtp("E102", "9876500102");
        Otp_Verify v = next(Otp_Verify.class);
        String first = TestBackend.start().store().gateway().lastOtp("E102");
        type(v, R.id.otp_edt, first.equals("000000") ? "111111" : "000000");
        click(v, R.id.verify_btn);
        waitToast("Invalid OTP.");
        click(v, R.id.resend);
        waitFor(() -> !first.equals(TestBackend.start().store().gateway().lastOtp("E102")));
        type(v, R.id.otp_edt, TestBackend.start().store().gateway().lastOtp("E102"));
        click(v, R.id.verify_btn);
        nextIntent(Registration.class);
    }

    @Test
    public void passwordsMustMatch() {
        company("DEMO", 2);
        requestOtp("E101", "9876500101");
        verifyOtp("E101");
        Registration r = next(Registration.class);
        type(r, R.id.password_edt, "ravi@123");
        type(r, R.id.confirm_edt, "ravi@124");
        click(r, R.id.submit_btn);
        assertEquals("Password do not match", toast());
    }

    @Test
    public void logInRules() {
        company("DEMO", 2);
        requestOtp("E101", "9876500101");
        verifyOtp("E101");
        setPassword("ravi@123");
        Login_Activity l = next(Login_Activity.class);
        click(l, R.id.login_btn);
        assertEquals("Please Enter All Values", toast());
        logIn(l, 2, "E101", "wrong", false);
        waitToast("Invalid Password.");
        // another device's registration: the log-in is refused on this one
        Json.put(demo.byId("employees", 101), "imei", "some-other-device");
        try {
            logIn(l, 2, "E101", "ravi@123", false);
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "You are not registered on this device"
                    .equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        } finally {
            Json.put(demo.byId("employees", 101), "imei", deviceId);
        }
        // a licence that ran out after the setup: refused with the app's message, then logged out
        String till = Json.str(demo.company(), "licence_valid_till");
        Json.put(demo.company(), "licence_valid_till", "2020-01-01");
        try {
            logIn(l, 2, "E101", "ravi@123", false);
            waitFor(() -> "Your license validity has been expired"
                    .equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        } finally {
            Json.put(demo.company(), "licence_valid_till", till);
        }
        // a newer version on the server asks for the update
        Json.put(demo.company(), "app_version", "9.0");
        try {
            logIn(l, 2, "E101", "ravi@123", false);
            waitFor(() -> "Are you sure you want to Update ?"
                    .equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        } finally {
            Json.put(demo.company(), "app_version", "0.0");
        }
    }

    @Test
    public void rememberedLogInOpensTheHomeDirectly() {
        employeeFirstRun("E101", "9876500101", "ravi@123");
        open(Login_Activity.class);
        nextIntent(MainActivity.class);
    }
}
