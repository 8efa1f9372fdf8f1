package com.belbera.ontime;

import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import com.belbera.Service.login_logoutcheck;
import com.belbera.db.DatabaseHandler;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Json;
import stubs.backend.Tenant;

import static com.belbera.ontime.StartSteps.*;
import static com.belbera.ontime.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forgot, expired password, change password, profile, reconfigure, log-in log, date/time guard. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private Tenant demo;

    @Before
    public void setUp() {
        demo = device().store().tenantByCode("DEMO");
    }

    private String text(MainActivity m, int id) {
        return String.valueOf(((TextView) m.findViewById(id)).getText());
    }

    /** A temporary password is sent; logging in with it asks for a new one, which is set. */
    @Test
    public void forgottenPasswordThenExpiredPasswordIsReplaced() {
        JSONObject ravi = demo.byId("employees", 101);
        try {
            company("DEMO", 2);
            requestOtp("E101", "9876500101");
            verifyOtp("E101");
            setPassword("ravi@123");
            Login_Activity l = next(Login_Activity.class);
            click(l, R.id.employee_selection_spinner);
            pickInDialog(2);
            click(l, R.id.forgotpwd_textView);
            Intent forgot = nextIntent(Forgot.class);
            assertEquals("Employee", forgot.getStringExtra("User Type"));
            Forgot f = open(Forgot.class, forgot);
            type(f, R.id.edit, "E101");
            type(f, R.id.email_edit, "ravi.kumar@demo-ess.example");
            click(f, R.id.sub_forgot);
            assertEquals("All Feilds Are Required.", toast());
            type(f, R.id.phone_edit, "9876500101");
            click(f, R.id.sub_forgot);
            waitToast("Your new password has been sent to your registered mobile number and email id.");
            String temp = Json.str(ravi, "password");
            assertNotEquals("ravi@123", temp);
            assertTrue(TestBackend.start().store().gateway().lastMessage("9876500101").contains(temp));

            logIn(open(Login_Activity.class), 2, "E101", temp, false);
            waitFor(() -> "Your password has been expired . Please create new password . ".equals(dialogMessage()));
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            CreateNewPassword c = next(CreateNewPassword.class);
            type(c, R.id.old_edit, temp);
            type(c, R.id.new_edit, "ravi@123");
            type(c, R.id.confirm_edit, "ravi@12");
            click(c, R.id.submit_pass);
            assertEquals("Password not match", toast());
            type(c, R.id.confirm_edit, "ravi@123");
            click(c, R.id.submit_pass);
            waitFor(() -> "0".equals(Json.str(ravi, "password_expired")));
            assertEquals("ravi@123", Json.str(ravi, "password"));
        } finally {
            Json.put(ravi, "password", "ravi@123");
            Json.put(ravi, "password_expired", "0");
        }
    }

    /** Password change from the drawer's Settings menu; a wrong old password is refused. */
    @Test
    public void changePassword() {
        JSONObject neha = demo.byId("employees", 102);
        try {
            MainActivity m = home(employeeFirstRun("E102", "9876500102", "neha@123"));
            drawerShows(m, 8);
            click(m, R.id.change_password);
            assertTrue(shown(m) instanceof Change_Password);
            type(m, R.id.old_edit, "neha@000");
            type(m, R.id.new_edit, "neha@456");
            type(m, R.id.confirm_edit, "neha@456");
            click(m, R.id.submit_pass);
            waitToast("Try Again.");
            type(m, R.id.old_edit, "neha@123");
            click(m, R.id.submit_pass);
            waitFor(() -> "neha@456".equals(Json.str(neha, "password")));
            settle();
        } finally {
            Json.put(neha, "password", "neha@123");
        }
    }

    /** An employee's profile (profile layout, GetProfile) from the drawer. */
    @Test
    public void profiles() {
        MainActivity m = home(employeeFirstRun("E101", "9876500101", "ravi@123"));
        drawerShows(m, 1);
        waitFor(() -> "Ravi Kumar".equals(text(m, R.id.profile_name)));
        assertEquals("E101", text(m, R.id.emp_code));
        assertEquals("CHANDIGARH HO", text(m, R.id.branch).toUpperCase());
        assertEquals("Sales", text(m, R.id.department));
    }

    /** Settings menu → Configuration → same company again → log-in screen with fresh connection data. */
    @Test
    public void reconfigureTheServer() {
        MainActivity m = home(employeeFirstRun("E101", "9876500101", "ravi@123"));
        drawerShows(m, 6);
        click(m, R.id.config);
        Setting_chage s = next(Setting_chage.class);
        assertEquals("DEMO", String.valueOf(((TextView) s.findViewById(R.id.username)).getText()));
        type(s, R.id.username, "NOSUCH");
        click(s, R.id.test);
        waitToast("Try again.");
        type(s, R.id.username, "DEMO");
        click(s, R.id.test);
        nextIntent(Login_Activity.class);
        assertEquals("tenant-demo-4f7c2a", app().getSharedPreferences("conString", 0).getString("ConnString", null));
        assertEquals(null, app().getSharedPreferences("Login Credentials", 0).getString("Owner", null));
    }

    /** The home writes a LOGIN row to the local log and starts login_logoutcheck, which reports it. */
    @Test
    public void loginIsLoggedLocallyAndReported() {
        home(employeeFirstRun("E101", "9876500101", "ravi@123"));
        try (Cursor c = DatabaseHandler.getInstance(app()).get_logtype_details1("Login")) {
            assertTrue(c.moveToLast());
            assertEquals("LOGIN", c.getString(7));
            assertEquals("101", c.getString(1));
        }
        Intent started = shadowOf(app()).getNextStartedService();
        while (started != null && !login_logoutcheck.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app()).getNextStartedService();
        }
        assertEquals("LOGIN", started.getStringExtra("LogMode"));
        int before = demo.findAll("login_logs", "login_id", "101").size();
        Robolectric.buildService(login_logoutcheck.class, started).create().startCommand(0, 1);
        waitFor(() -> demo.findAll("login_logs", "login_id", "101").size() > before);
    }

    /** Automatic date & time off blocks the home with its notice. */
    @Test
    public void automaticTimeIsRequired() {
        Intent main = employeeFirstRun("E101", "9876500101", "ravi@123");
        android.provider.Settings.Global.putInt(app().getContentResolver(), android.provider.Settings.Global.AUTO_TIME, 0);
        open(MainActivity.class, main);
        assertEquals("Please set time to automatic date & time ", dialogMessage());
        settle();
    }

    /** GPS off and the location-settings request refused: the GPS-off report (with the battery level) goes out and the app closes. */
    @Test
    public void refusedGpsClosesTheApp() {
        Intent main = employeeFirstRun("E101", "9876500101", "ravi@123");
        android.location.LocationManager lm = (android.location.LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        MainActivity m = home(main);
        Intent answer = new Intent();
        com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer.serializeToIntentExtra(
                new com.google.android.gms.location.LocationSettingsStates(false, false, false, false, false, false),
                answer, "com.google.android.gms.location.LOCATION_SETTINGS_STATES");
        m.onActivityResult(MainActivity.REQUEST_CHECK_SETTINGS, android.app.Activity.RESULT_CANCELED, answer);
        assertTrue(m.isFinishing());
        waitFor(() -> demo.select("gps_status", r -> Json.str(r, "emp_id").equals("101")
                && Json.str(r, "gps_on").equals("OFF") && Json.str(r, "battery").equals("80")).size() == 1);
    }

    /** A mock GPS fix, with an app that can mock locations installed, is refused. */
    @Test
    public void mockLocationIsRefused() {
        Intent main = employeeFirstRun("E101", "9876500101", "ravi@123");
        android.content.pm.PackageInfo mocker = new android.content.pm.PackageInfo();
        mocker.packageName = "com.example.fakegps";
        mocker.applicationInfo = new android.content.pm.ApplicationInfo();
        mocker.applicationInfo.packageName = mocker.packageName;
        mocker.requestedPermissions = new String[]{"android.permission.ACCESS_MOCK_LOCATION"};
        shadowOf(app().getPackageManager()).installPackage(mocker);
        android.location.LocationManager lm = (android.location.LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.7333);
        fix.setLongitude(76.7794);
        fix.setMock(true);
        shadowOf(lm).simulateLocation(fix);
        open(MainActivity.class, main);
        assertEquals("Please disallow mock location setting in settings/developers options", dialogMessage());
        settle();
    }
}
