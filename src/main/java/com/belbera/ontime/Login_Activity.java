/*
 * Handles sign-in. onCreate reads the stored setup flags and then does one of three things: it
 * forwards to the settings, OTP or registration screens, goes straight to MainActivity when saved
 * credentials exist, or shows the login form. A login press sends the credentials through
 * Retrofit. loginparse copies the reply into fields and into the "Service Login Credentials",
 * "Login Credentials" and "conString" preference files. validate then asks the server for
 * connection data, and validateParse stores it before choosing between MainActivity, an update
 * prompt or a forced logout. Loadlogindata and DataSend run the same two steps over SOAP with
 * ksoap2, passing results through shared fields, while flag blocks a second validation and pDialog
 * spans both steps.
 */
package com.belbera.ontime;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.belbera.Service.Finding_Data_service;
import com.belbera.Service.login_logoutcheck;
import com.belbera.Utils.Utils;
import com.belbera.WebServices.ApiClient;
import com.belbera.WebServices.ApiInterface;
import com.belbera.db.DatabaseHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login_Activity extends FragmentActivity {
    /**
     * Set by the login parsers and static, so they stay readable through the class after this
     * activity finishes. validate and DataSend read Userid and Logintype to choose the employee
     * id.
     */
    public static String Userid;
    public static String username;
    public static String Logintype;
    public static String mobi_permission;
    private SharedPreferences sh1;
    private SharedPreferences sh_Pref;
    private SharedPreferences sh_Pref11;
    /**
     * One editor field is reused by sharedPrefernces, sharedremeber, shared_service_call and the
     * parsers; each of them rebinds it to its own file before writing.
     */
    private SharedPreferences.Editor toEdit;
    private Button login;
    private EditText Username;
    private EditText Password;
    CheckBox rememberMeCheckbox;
    private TextView forgot, button;
    /**
     * Values loaded from "Login Credentials" in onCreate. All four must be non-null for the
     * automatic jump to MainActivity.
     */
    private String u_name, p_name, o_name, checkBoxValue;
    /**
     * chk_value stays null unless the remember-me box is ticked at login, and sharedPrefernces
     * writes it as check_Box; the other three hold what the form or picker last showed.
     */
    private String chk_value, Username_value, Password_value, Owner_value;
    /**
     * Stored connection string. Null means setup has not run yet, and the value is also sent with
     * every login request as constr.
     */
    private String sh_value;

    SharedPreferences service_login;
    private ProgressDialog pDialog;
    private SoapPrimitive result;
    private String status, LogTime, session_id, designation, image, error, user_type;
    /**
     * 0 when no validation is pending. It is set to 1 just before validate or DataSend starts and
     * back to 0 when the reply is parsed, so one login reply starts at most one validation.
     */
    int flag = 0;
    /**
     * Service address read from conString. Login and Loadlogindata replace it through
     * Utils.serverUrl when it contains ontime.
     */
    private String URL, reminder_call;
    /**
     * Home coordinates and shift times from the Emp_Latitude, Emp_Longitude and Shift_* keys of
     * the login reply; each is an empty string when its key is missing.
     */
    private String home_lat, home_lng, shift_start, shift_end;

    /**
     * Attendance restriction flags and branch coordinates, empty when the login reply lacks them,
     * passed on to Service Login Credentials by shared_service_call.
     */
    private String ALLOWED_ATT_OFFICE_ONLY, branch_att, branch_lat, branch_lng;
    /**
     * Onboarding flags read from conString in onCreate. Checked in this order, the first false one
     * decides which setup screen opens.
     */
    private Boolean generateotp;
    private Boolean otpverified;
    private Boolean register;
    String otp_required;
    private String screen;

    private ApiInterface apiInterface;
    SoapPrimitive response;
    String results;

    /**
     * Two codes let onRequestPermissionsResult tell the general permission set apart from the
     * shorter one requested for the lsolution cloud.
     */
    private static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    private static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS_HEALTH = 125;

    /**
     * Assigned only in onCreate's last branch. logout and sharedPrefernces1 use it, and both are
     * reached only through the login form built in that branch.
     */
    Context context;
    String cloud_name;
    private ArrayAdapter<String> mAdapter;
    String moduleid;

    private String strCloudName;
    /**
     * Choices for the user type picker. Index 0 is the placeholder that the login and
     * forgot-password handlers reject.
     */
    private String[] state = {"Select", "User", "Employee"};

    /**
     * Connection details filled from the validation reply, which sharedPrefernces1 then writes to
     * conString.
     */
    String conStr, initialCatalog;
    ArrayAdapter<String> adapter;
    String url, db_user, db_passwd;

    /**
     * Single shared handle, used here only by logout to record the logout row.
     */
    DatabaseHandler databaseHandler;
    private String Password_Expire_Status;
    private String support_email, support_tollfree_number, support_sales_number;
    JSONArray json;

    /**
     * Stays "false" until a validation reply supplies od_with_attendance; sharedPrefernces1 stores
     * whichever value is current.
     */
    String mobile_att = "false";

    /**
     * Routes by stored state before anything is shown. A missing connection string opens Settings,
     * and an incomplete OTP or registration step opens that screen and finishes this one. Full
     * saved credentials jump to MainActivity; otherwise the login form is wired up and prefilled.
     * Any exception in this chain is only printed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens, even though the username and
        // password fields are on it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.login);
        databaseHandler = DatabaseHandler.getInstance(Login_Activity.this);

        // conString holds the setup state read here: the connection string, service URL,
        // onboarding flags, cloud name, screen and the last login values.
        SharedPreferences sh2 = getSharedPreferences("conString", Context.MODE_PRIVATE);
        sh_value = sh2.getString("ConnString", null);
        URL = sh2.getString("URL", null);

        screen = sh2.getString("screen", null);
        generateotp = sh2.getBoolean("generateotp", false);
        otpverified = sh2.getBoolean("otpverified", false);
        register = sh2.getBoolean("register", false);
        strCloudName = sh2.getString("cloud_name", "");

        // Built once per activity. Login and validate both enqueue their calls on this interface.
        apiInterface = ApiClient.getClientInstance().create(ApiInterface.class);

        try {
            if (sh_value == null) {
                // No connection string stored yet, so the settings screen comes first
                Intent i1 = new Intent(getBaseContext(), Settings.class);
                // Unlike the branches below, this branch does not call finish, so this activity
                // stays open under Settings.
                startActivity(i1);
            } else if (generateotp == false) {
                // Each remaining branch first asks for runtime permissions on API 23 and up, where
                // the lsolution cloud gets the shorter list from checkForPermission_health. Older
                // versions grant permissions at install, so nothing is asked.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (strCloudName.equalsIgnoreCase("lsolution")) {
                        checkForPermission_health();
                    } else {
                        checkForPermission();
                    }
                }
                // Clears only the remember-me flag, which is enough to make the auto-login test
                // below fail on a later visit until a new login saves it again.
                sharedremeber();
                Intent i = new Intent(getBaseContext(), Generate_Otp.class);
                startActivity(i);
                // finish removes this screen from the back stack, so leaving Generate_Otp does not
                // return here.
                finish();
            } else if (otpverified == false) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (strCloudName.equalsIgnoreCase("lsolution")) {
                        checkForPermission_health();
                    } else {
                        checkForPermission();
                    }
                }
                // Same permission step as above, then the OTP verification screen replaces this
                // one.
                Intent i = new Intent(getBaseContext(), Otp_Verify.class);
                startActivity(i);
                finish();
            } else if (register == false) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (strCloudName.equalsIgnoreCase("lsolution")) {
                        checkForPermission_health();
                    } else {
                        checkForPermission();
                    }
                }
                // Registration is the last onboarding step; once register is true the code falls
                // through to the login branch.
                Intent i = new Intent(getBaseContext(), Registration.class);
                startActivity(i);
                finish();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (strCloudName.equalsIgnoreCase("lsolution")) {
                        checkForPermission_health();
                    } else {
                        checkForPermission();
                    }
                }
                // Only this branch shows the login form, so context, sh1 and service_login are set
                // here and nowhere else in onCreate.
                context = Login_Activity.this;
                sh1 = getSharedPreferences("Login Credentials", Context.MODE_PRIVATE);
                o_name = sh1.getString("Owner", null);
                u_name = sh1.getString("Username", null);
                p_name = sh1.getString("Password", null);
                checkBoxValue = sh1.getString("check_Box", null);

                // This local shadows the sh1 field for the rest of the block, and cloud_name comes
                // from the Settings file rather than Login Credentials.
                SharedPreferences sh1 = getSharedPreferences("Settings", Context.MODE_PRIVATE);
                service_login = getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);

                cloud_name = sh1.getString("user", null);

                // Auto-login needs every saved value, including check_Box, which is non-null only
                // when remember-me was ticked at the last successful login. With screen equal to
                // register nothing at all happens: the form gets no listeners and no other screen
                // starts.
                if ((checkBoxValue != null && o_name != null && p_name != null) && (u_name != null)) {
                    if (screen != null && screen.equalsIgnoreCase("register")) {

                    } else {
                        // finish keeps the login screen off the back stack behind MainActivity.
                        Intent i = new Intent(getBaseContext(), MainActivity.class);
                        startActivity(i);
                        finish();

                    }
                } else {
                    forgot = (TextView) findViewById(R.id.forgotpwd_textView);

                    button = (TextView) findViewById(R.id.employee_selection_spinner);

                    login = (Button) findViewById(R.id.login_btn);

                    Username = (EditText) findViewById(R.id.username_edt);
                    Password = (EditText) findViewById(R.id.password_edt);
                    rememberMeCheckbox = (CheckBox) findViewById(R.id.rememberMeCheckbox);

                    // sh_value is already known to be non-null in this branch, so the form is
                    // prefilled from the conString values that constrpref saved at the last login.
                    if (sh_value != null) {
                        if (checkBoxValue != null && checkBoxValue.equalsIgnoreCase("true")) {
                            rememberMeCheckbox.setChecked(true);
                        }
                        // login_name is preferred, and loginid, written by constrpref, is the
                        // fallback.
                        Username_value = sh2.getString("login_name", null);
                        if (Username_value == null) {
                            Username_value = sh2.getString("loginid", null);
                        }
                        Password_value = sh2.getString("pwd", null);
                        Owner_value = sh2.getString("owner", null);
                        // A remembered username is shown read-only: no key listener, no cursor and
                        // no focus, so only the password and user type can be changed.
                        if (Username_value != null) {
                            Username.setText(Username_value);
                            Username.setClickable(false);
                            Username.setKeyListener(null);
                            Username.setCursorVisible(false);
                            Username.setPressed(false);
                            Username.setFocusable(false);
                        }
                        if (Password_value != null) {
                            Password.setText(Password_value);
                        }
                        // Only the words User or Employee, in any case, map to picker entries. Any
                        // other saved owner leaves the label as the layout set it, because the
                        // Select default below applies only when Owner_value is null.
                        if (Owner_value != null) {
                            if (Owner_value.equalsIgnoreCase("User")) {
                                button.setText("" + state[1]);
                            } else if (Owner_value.equalsIgnoreCase("Employee")) {
                                button.setText("" + state[2]);
                            }
                        }
                    }
                    mAdapter = new ArrayAdapter<>(Login_Activity.this, R.layout.spinner_item, state);
                    mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // With no saved owner the label starts on the placeholder, which forces a
                    // choice before login.
                    if (Owner_value == null) {
                        button.setText("" + state[0]);
                    }
                    // This TextView acts as the picker: tapping it opens atertcheck1's list dialog
                    // over the state array.
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            atertcheck1(Login_Activity.this, state);
                        }
                    });
                    login.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view1) {
                            // The owner is read from the label text rather than the Owner_value
                            // field, so the visible choice is what gets sent.
                            Owner_value = button.getText().toString();
                            Username_value = Username.getText().toString();
                            Password_value = Password.getText().toString();

                            // matches("") is true only for an empty string, so a value made of
                            // spaces passes this check.
                            if (Owner_value.equalsIgnoreCase("Select") || Username_value.matches("") || Password_value.matches("")) {
                                Utils.showToast(getBaseContext(), "Please Enter All Values");
                            } else {
                                // When the box is unticked, chk_value keeps its earlier value,
                                // null on a fresh screen, and a null check_Box blocks auto-login
                                // next time.
                                if (rememberMeCheckbox.isChecked()) {
                                    chk_value = "true";
                                }
                                // With no network, Utils.isNetworkcheckback takes over and Login
                                // is not called, so no progress dialog appears.
                                boolean isNetworkCheck = Utils.isNetworkAvailable(Login_Activity.this);
                                if (!isNetworkCheck) {
                                    Utils.isNetworkcheckback(Login_Activity.this);
                                } else {
                                    Login();
                                }
                            }
                        }
                    });
                    forgot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Forgot-password sends the chosen user type under the key "User
                            // Type", which contains a space, and refuses the placeholder or an
                            // empty label.
                            Owner_value = button.getText().toString();
                            if (Owner_value.equalsIgnoreCase("Select") || Owner_value.equals("")) {
                                Utils.showToast(getBaseContext(), "Please Select User Type.");
                            } else {
                                Intent intent = new Intent(getBaseContext(), Forgot.class);
                                intent.putExtra("User Type", Owner_value);
                                startActivity(intent);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /************************************************************************************************************************************************/

    public void atertcheck1(Context context, final String[] items) {

        // Builds a cancelable list dialog over the given items. Tapping an entry stores it in
        // Owner_value and in the label, then closes the dialog.
        final AlertDialog alert = new AlertDialog.Builder(Login_Activity.this).create();
        alert.setCancelable(true);
        ListView lvtemp = new ListView(context);
        LinearLayout ll = new LinearLayout(Login_Activity.this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.addView(lvtemp);
        alert.setView(ll);
        adapter = new ArrayAdapter<String>(Login_Activity.this, R.layout.spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        lvtemp.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        lvtemp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Owner_value comes from the state field while the label uses items, so the two
                // agree when items is state, which is what onCreate passes.
                Owner_value = state[position].toString();
                button.setText("" + items[position]);
                alert.dismiss();
            }
        });
        alert.show();

        // These lines run right after show, not after a choice, so opening the picker resets the
        // label and Owner_value to the placeholder. Cancelling the dialog leaves them at Select.
        button.setText("" + items[0]);
        Owner_value = state[0].toString();

    }
    /***********************************************************************************************************************************************/

    protected void sharedPrefernces() {
        // Saves the values used at this login into Login Credentials, the file onCreate checks for
        // auto-login; the click handler must have filled Owner_value, Username_value and
        // Password_value first. screen is register when the owner text contains User and
        // maindeshboard otherwise.
        sh_Pref = getSharedPreferences("Login Credentials", Context.MODE_PRIVATE);
        toEdit = sh_Pref.edit();
        toEdit.putString("Owner", Owner_value);
        toEdit.putString("Username", Username_value);
        toEdit.putString("Password", Password_value);
        toEdit.putString("check_Box", chk_value);
        if (Owner_value.contains("User")) {
            toEdit.putString("screen", "register");
        }
        else{
            toEdit.putString("screen", "maindeshboard");
        }
        // commit writes synchronously, so the values are on disk before validation starts or the
        // activity finishes.
        toEdit.commit();
    }

    /**
     * Sets check_Box to null and leaves the other saved credentials in place, which is enough to
     * fail onCreate's auto-login test.
     */
    protected void sharedremeber() {
        sh_Pref11 = getSharedPreferences("Login Credentials", Context.MODE_PRIVATE);
        toEdit = sh_Pref11.edit();
        toEdit.putString("check_Box", null);
        toEdit.commit();
    }

    public void sharedPrefernces1() {

        SharedPreferences sh11 = getSharedPreferences("conString", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit1 = sh11.edit();
        edit1.putString("ConnString", conStr);
        if (url.contains("ontime")) {
            edit1.putString("URL", "https://" + url);
        } else {
            edit1.putString("URL", "http://" + url);
        }

        edit1.putString("initialCatalog", initialCatalog);
        edit1.putString("db_user", db_user);
        edit1.putString("db_passwd", db_passwd);
        // Uses the context field, which is set only in onCreate's login branch, the branch every
        // validation path starts from.
        edit1.putString("app_version", Utils.GetAppVersion(context));
        edit1.putString("moduleid", moduleid);
        edit1.putString("mobile_att",mobile_att);

        // The day of the month, 1 to 31, is saved as dayOfMonthmodule next to the module id. The
        // month is not stored, so the 5th of one month and the 5th of the next save the same
        // number.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        int dayOfMonth = (cal.get(Calendar.DAY_OF_MONTH));
        edit1.putInt("dayOfMonthmodule", dayOfMonth);
        edit1.commit();


    }

    /**
     * Ends the session on this device. It stops Finding_Data_service, reports the logout when a
     * session id is saved, clears six per-user preference files and closes the activity. conString
     * is not cleared, so the server address, connection string and last login values remain for
     * the next start.
     */
    private void logout() {
        try {

            SharedPreferences sh1 = getApplicationContext().getSharedPreferences("conString", Context.MODE_PRIVATE);
            String ConnString = sh1.getString("ConnString", null);
            String URL = sh1.getString("URL", null);

            SharedPreferences sh = getApplicationContext().getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
            SharedPreferences sh_login11 = getApplicationContext().getSharedPreferences("Login Credentials", Context.MODE_PRIVATE);
            // Owner defaults to Employee and session_login_id to 00, the value that marks no
            // recorded session.
            String user_type = sh_login11.getString("Owner", "Employee");
            String User_Id = sh.getString("UserId", null);
            String user_type1 = sh1.getString("USER_Type", null);

            // dayOfMonth is the day saved by the login parsers, or 0 when none was saved.
            int day = sh.getInt("dayOfMonth", 0);
            String session_login_id = sh.getString("session_login_id", "00");

            // The background service is stopped whether or not a session id exists.
            context.stopService(new Intent(context, Finding_Data_service.class));


            // A missing session id skips both the logout record and the service call, but the
            // preferences below are still cleared.
            if (session_login_id.equalsIgnoreCase("00")) {

            } else {
                String IMEINos = "";
                IMEINos = Utils.GetDeviceIMEI(context);
                Utils.getLocalIpAddress();
                // login_logoutcheck receives the same user, session, device and address data that
                // go into the local log row below, with LogMode set to LOGOUT.
                Intent intent = new Intent(getApplicationContext(), login_logoutcheck.class);
                intent.putExtra("User_type", user_type);
                intent.putExtra("ip_address", Utils.tryGetIpV4Address());


                intent.putExtra("URL", String.valueOf(URL));
                intent.putExtra("login_id", String.valueOf(User_Id));

                intent.putExtra("LogMode", "LOGOUT");
                intent.putExtra("constring", ConnString);
                intent.putExtra("device_id", String.valueOf(IMEINos));
                intent.putExtra("Session_id", session_login_id);

                Calendar calendar = Calendar.getInstance();
                Date dates = new Date();
                calendar.setTime(dates);
                // Timestamps use a fixed +05:30 offset rather than the device time zone, so 12:00
                // UTC is written as 17:30.
                SimpleDateFormat formatters = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                formatters.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
                String Times = formatters.format(dates);

                // The logout row goes into the local database before login_logoutcheck is started,
                // with the saved day and session id attached.
                databaseHandler.log_details_insert1(String.valueOf(User_Id), String.valueOf(IMEINos), Times, "", "", "", ConnString, String.valueOf(URL), "", "", "Login", user_type, Utils.tryGetIpV4Address(), "" + day, String.valueOf(User_Id), "LOGOUT", session_login_id, "", "", "", "", Utils.GetOsVersion(getBaseContext()), Utils.GetAppVersion(getBaseContext()), Utils.GetDeviceName(getBaseContext()), "Android", Utils.GetInstalledApps(getBaseContext()));
                startService(intent);
            }
        } catch (Exception e) {
            // Any failure above is only printed, and the clearing below still runs, so local
            // sign-out goes ahead after a reporting error.
            e.printStackTrace();
        }

        // Clearing Login Credentials removes check_Box, so the next onCreate shows the login form
        // instead of auto-login.
        SharedPreferences sh1 = getApplicationContext().getSharedPreferences("Login Credentials", Context.MODE_PRIVATE);
        sh1.edit().clear().commit();

        service_login = getApplicationContext().getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
        service_login.edit().clear().commit();

        // Location, address and time caches are wiped along with the credentials.
        SharedPreferences latlongpref = getApplicationContext().getSharedPreferences("latlong", Context.MODE_PRIVATE);
        latlongpref.edit().clear().commit();


        SharedPreferences address = getApplicationContext().getSharedPreferences("addres", Context.MODE_PRIVATE);
        address.edit().clear().commit();

        SharedPreferences longitude_latitude = getApplicationContext().getSharedPreferences("ll", Context.MODE_PRIVATE);
        longitude_latitude.edit().clear().commit();

        SharedPreferences timedate = getApplicationContext().getSharedPreferences("time", Context.MODE_PRIVATE);
        timedate.edit().clear().commit();
        Utils.showToast(getApplicationContext(), "Successfully Logout.");
        finish();
    }

    /**
     * Copies the login form values into conString, where onCreate reads loginid, pwd and owner to
     * prefill the form next time.
     */
    private void constrpref() {
        SharedPreferences sh1 = getSharedPreferences("conString", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit1 = sh1.edit();
        edit1.putString("loginid", Username_value);
        edit1.putString("pwd", Password_value);
        edit1.putString("owner", Owner_value);
        edit1.commit();
    }

    /**
     * Writes the profile fields that loginparse or Loadlogindata.onPostExecute filled into Service
     * Login Credentials, so it must run after them. logout later reads UserId and session_login_id
     * from the same file, and a null field removes its key.
     */
    public void shared_service_call() {

        sh_Pref = getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
        toEdit = sh_Pref.edit();
        toEdit.putString("Status", status);
        toEdit.putString("Username", username);
        toEdit.putString("Logtime", LogTime);
        toEdit.putString("UserId", Userid);
        toEdit.putString("USER_Type", user_type);
        toEdit.putString("LoginType", Logintype);
        toEdit.putString("Designatiom", designation);

        toEdit.putString("Image", image);
        toEdit.putString("BranchName", "CHANDIGARH");
        toEdit.putString("DeviceID", "135");

        toEdit.putString("att_permission", mobi_permission);
        toEdit.putString("att_branch", branch_att);

        toEdit.putString("ALLOWED_ATT_OFFICE_ONLY", ALLOWED_ATT_OFFICE_ONLY);

        toEdit.putString("branch_lat", branch_lat);
        toEdit.putString("branch_lng", branch_lng);

        toEdit.putString("home_lat", home_lat);
        toEdit.putString("home_lng", home_lng);
        toEdit.putString("shift_start", shift_start);
        toEdit.putString("shift_end", shift_end);
        toEdit.putString("Reminder_Call", reminder_call);


        toEdit.putString("support_email", support_email);

        toEdit.putString("support_tollfree_number", support_tollfree_number);

        toEdit.putString("support_sales_number", support_sales_number);
        toEdit.commit();

    }

    /**
     * Requests location, camera and calendar access for the lsolution cloud. Missing permissions
     * with no rationale to show are named in a message, and an OK/Cancel dialog asks first; Cancel
     * finishes the activity. For example, with camera and read calendar missing and no rationale,
     * the message reads "You need to grant access to Camera, Read Calender".
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkForPermission_health() {
        List<String> permissionNeededText = new ArrayList<String>();
        final List<String> permissionsNeeded = new ArrayList<String>();
        if (!addPermission(permissionsNeeded, android.Manifest.permission.ACCESS_FINE_LOCATION))
            permissionNeededText.add("GPS");

        //second permission
        if (!addPermission(permissionsNeeded, android.Manifest.permission.ACCESS_COARSE_LOCATION))
            permissionNeededText.add("Access Location");

        //third permission
        if (!addPermission(permissionsNeeded, android.Manifest.permission.CAMERA))
            permissionNeededText.add("Camera");

        if (!addPermission(permissionsNeeded, Manifest.permission.WRITE_CALENDAR))
            permissionNeededText.add("Write Calender");

        if (!addPermission(permissionsNeeded, Manifest.permission.READ_CALENDAR))
            permissionNeededText.add("Read Calender");

        // When every missing permission has a rationale pending, the text list is empty and the
        // request goes out without the dialog.
        if (permissionsNeeded.size() > 0) {
            if (permissionNeededText.size() > 0) {
                String message = "You need to grant access to " + permissionNeededText.get(0);
                for (int i = 1; i < permissionNeededText.size(); i++) {
                    message = message + ", " + permissionNeededText.get(i);
                }
                try {
                    showMessageOKCancel(message,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        requestPermissions(permissionsNeeded.toArray
                                                (new String[permissionsNeeded.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS_HEALTH);
                                    }
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                } catch (Exception e) {
                }

                // Returning here means the request is made only from the OK button, not also
                // straight away.
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissionsNeeded.toArray
                        (new String[permissionsNeeded.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS_HEALTH);
            }
        }

    }

    /**
     * The general set adds storage, phone state and task access to the lsolution list. The flow
     * matches checkForPermission_health, but answers come back under
     * REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkForPermission() {
        List<String> permissionNeededText = new ArrayList<String>();
        final List<String> permissionsNeeded = new ArrayList<String>();
        if (!addPermission(permissionsNeeded, android.Manifest.permission.ACCESS_FINE_LOCATION))
            permissionNeededText.add("GPS");

        //second permission
        if (!addPermission(permissionsNeeded, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionNeededText.add("Write External Storage");

        //third permission
        if (!addPermission(permissionsNeeded, android.Manifest.permission.ACCESS_COARSE_LOCATION))
            permissionNeededText.add("Access Location");

        //4th permission
        if (!addPermission(permissionsNeeded, android.Manifest.permission.CAMERA))
            permissionNeededText.add("Camera");

        //5th permission
        if (!addPermission(permissionsNeeded, android.Manifest.permission.READ_EXTERNAL_STORAGE))
            permissionNeededText.add("Read External Storage");

        if (!addPermission(permissionsNeeded, Manifest.permission.READ_PHONE_STATE))
            permissionNeededText.add("Read Phone State");

        if (!addPermission(permissionsNeeded, Manifest.permission.WRITE_CALENDAR))
            permissionNeededText.add("Write Calender");

        if (!addPermission(permissionsNeeded, Manifest.permission.READ_CALENDAR))
            permissionNeededText.add("Read Calender");

        if (!addPermission(permissionsNeeded, Manifest.permission.GET_TASKS))
            permissionNeededText.add("Read Task");


        // The permissionsNeeded list holds every permission not yet granted, while the text list
        // names only those without a pending rationale, so the two lists can differ in length.
        if (permissionsNeeded.size() > 0) {
            if (permissionNeededText.size() > 0) {
                String message = "You need to grant access to " + permissionNeededText.get(0);
                for (int i = 1; i < permissionNeededText.size(); i++) {
                    message = message + ", " + permissionNeededText.get(i);
                }
                try {
                    showMessageOKCancel(message,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        requestPermissions(permissionsNeeded.toArray
                                                (new String[permissionsNeeded.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                                    }
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                } catch (Exception e) {
                }

                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissionsNeeded.toArray
                        (new String[permissionsNeeded.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            }
        }

    }

    /**
     * Adds the permission to the list whenever it is not granted. It returns false only when the
     * permission is missing and the system would show no rationale, which is the case before the
     * first request or after the user chose not to be asked again. Below API 23 it adds nothing
     * and returns true.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                // Check for Rationale Option
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    /**
     * Each map starts with every expected permission marked granted and is then overwritten with
     * the actual results, so a permission absent from the reply counts as granted. An empty result
     * after an interrupted request therefore finishes nothing, while a single denied entry shows a
     * toast and finishes the activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS_HEALTH:
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(android.Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(android.Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(android.Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_CALENDAR, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_CALENDAR, PackageManager.PERMISSION_GRANTED);
                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Example: camera denied with the rest granted makes this false, so the toast
                // appears and the screen closes.
                if (perms.get(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && perms.get(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && perms.get(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                ) {
                    // All Permissions Granted
                } else {
                    Utils.showToast(Login_Activity.this, "Some Permission is Denied");
                    // Permission Denied
                    finish();
                }
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                Map<String, Integer> perms1 = new HashMap<String, Integer>();
                perms1.put(android.Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms1.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms1.put(android.Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms1.put(android.Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms1.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms1.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
                perms1.put(Manifest.permission.GET_TASKS, PackageManager.PERMISSION_GRANTED);
                perms1.put(Manifest.permission.WRITE_CALENDAR, PackageManager.PERMISSION_GRANTED);
                perms1.put(Manifest.permission.READ_CALENDAR, PackageManager.PERMISSION_GRANTED);
                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms1.put(permissions[i], grantResults[i]);
                if (perms1.get(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && perms1.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms1.get(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && perms1.get(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && perms1.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms1.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                        && perms1.get(Manifest.permission.GET_TASKS) == PackageManager.PERMISSION_GRANTED
                        && perms1.get(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
                        && perms1.get(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                ) {
                } else {
                    Utils.showToast(Login_Activity.this, "Some Permission is Denied");
                    // Permission Denied
                    finish();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick OK or Cancel and the given listeners
     * decide what follows.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) throws Exception {
        new AlertDialog.Builder(Login_Activity.this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", cancelListener)
                .create()
                .show();

    }

    /**
     * Shows a blocking progress dialog that stays up until one of the reply paths closes it;
     * validate and DataSend later close the same pDialog. On success the body, reduced by
     * Utils.getJSONString, goes to loginparse, which runs on the main thread because Retrofit
     * delivers callbacks there on Android.
     */
    private void Login() {

        pDialog = new ProgressDialog(Login_Activity.this);
        pDialog.setMessage("Please wait while login...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();

        // Only the URL field changes here. The Retrofit call below is built from ApiClient and
        // does not take this value as an argument, whereas Loadlogindata passes the field to its
        // transport.
        if (URL.contains("ontime")) {
            URL = Utils.serverUrl("https://ess-host.example/essservice/webclientsvc.asmx");
        }

        // Sends username, password, user type, app version, device name, device id, IPv4 address,
        // OS version, installed apps, platform and the stored connection string, in that order.
        Call<String> message = apiInterface.LOGIN(Username_value, Password_value, Owner_value, Utils.GetAppVersion(getBaseContext()), Utils.GetDeviceName(getBaseContext()), Utils.GetDeviceIMEI(getBaseContext()), Utils.tryGetIpV4Address(), Utils.GetOsVersion(getBaseContext()), Utils.GetInstalledApps(getBaseContext()), "Android", sh_value);
        message.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    try {
                        String response1 = response.body();
                        String DATA = Utils.getJSONString(response1);
                        loginparse(DATA);
                    } catch (Exception e) {
                        // This catch covers getJSONString and anything loginparse lets through,
                        // and it only closes the dialog, with no message.
                        if (pDialog.isShowing() && pDialog != null) {
                            pDialog.dismiss();

                        }

                    }

                } else if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (pDialog.isShowing() && pDialog != null) {
                    pDialog.dismiss();
                }
            }
        });
    }

    /**
     * Second step after a successful login: asks the server to validate the mobile user for the
     * cloud name read from the Settings file. Logintype S, in any case, sends employee id 0;
     * otherwise Userid must parse as an int. A NumberFormatException is thrown synchronously to
     * loginparse, whose catch closes the dialog and logs it.
     */
    private void validate(String cloud, String pwd) {
        int Employee_id;
        if (Logintype.equalsIgnoreCase("S")) {
            Employee_id = 0;
        } else {
            Employee_id = Integer.parseInt(Userid);
        }

        // The arguments are the cloud name, a fixed f, the employee id, a fixed key and the
        // platform name.
        Call<String> message = apiInterface.VALIDATE_MOBILE_USER(cloud, "f", Employee_id, "SECRET_KEY_PLACEHOLDER", "Android");
        message.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The dialog closes as soon as any reply arrives, before the body is parsed.
                if (pDialog.isShowing() && pDialog != null) {
                    pDialog.dismiss();
                }
                if (response.isSuccessful()) {
                    try {
                        String response1 = response.body();
                        String DATA = Utils.getJSONString(response1);
                        validateParse(DATA);

                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (pDialog.isShowing() && pDialog != null) {
                    pDialog.dismiss();
                }
            }
        });
    }

    /**
     * Reads the connection reply and chooses the next screen. flag goes back to 0 first so a later
     * login can validate again. Every key from ConData through DATA must be present, otherwise the
     * outer catch logs the error under Validate_Request and no screen changes; a body that is not
     * JSON leaves sJObj null and ends the same way.
     */
    private void validateParse(String response) {
        flag = 0;
        if (response != null) {
            JSONObject sJObj = null;
            try {
                sJObj = new JSONObject(response);
            } catch (Throwable t) {
            }
            try {
                conStr = sJObj.getString("ConData");
                url = sJObj.getString("urlpath");
                initialCatalog = sJObj.getString("Initial_Catalog");
                db_user = sJObj.getString("User_ID");
                db_passwd = sJObj.getString("Db_Password");
                moduleid = sJObj.getString("Module_id");

                String message = sJObj.getString("MESSAGE");
                String ImeiNo = sJObj.getString("IMEI_NO");

                mobile_att = sJObj.getString("od_with_attendance");

                String Mobile_type = sJObj.getString("Mobile_type");
                String App_version = sJObj.getString("App_version");
                String data = sJObj.getString("DATA");

                JSONArray jArray = new JSONArray(data);

                // otp_required ends up with the last entry's value. With an empty DATA array it
                // keeps whatever an earlier reply set.
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonObject = jArray.getJSONObject(i);
                    otp_required = jsonObject.getString("otp_required");

                }

                // The connection data are saved before any branch, so even a login that ends in
                // logout updates conString.
                if (conStr != null) {
                    sharedPrefernces1();

                    // Branches are tried in order: expired license, OTP required, Android mobile
                    // type, user id 1, wrong device for an employee, then a User owner. A reply
                    // that matches none of them leaves the screen as it is.
                    if(message.equalsIgnoreCase("Your license validity has been expired")){

                        AlertDialog.Builder alert = new AlertDialog.Builder(this);
                        alert.setCancelable(false);
                        alert.setMessage("Your license validity has been expired");
                        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                logout();
                            }
                        });
                        alert.show();
                    }
                    else if (otp_required.equalsIgnoreCase("YES")) {


                        // Only employees, user_type E, are tied to a device. A stored IMEI that
                        // differs from this device's shows the logout dialog, while other user
                        // types pass.
                        if (!ImeiNo.equalsIgnoreCase(Utils.GetDeviceIMEI(Login_Activity.this)) && user_type.equalsIgnoreCase("E")) {

                            AlertDialog.Builder alert = new AlertDialog.Builder(this);
                            alert.setCancelable(false);
                            alert.setMessage("You are not registered on this device");
                            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    logout();
                                }
                            });
                            alert.show();
                        } else {
                            // The server's App_version is saved under Version whatever the
                            // comparison below decides.
                            SharedPreferences.Editor vname = getSharedPreferences("Version", Context.MODE_PRIVATE).edit();
                            vname.putString("versionname", App_version);
                            vname.commit();
                            String cVersionName = Utils.getAppVersionName(this);
                            String[] clientverionarr = cVersionName.split("\\.");
                            String[] serververionarr = App_version.split("\\.");
                            try {
                                // Versions are compared by their first two dot-separated numbers.
                                // Server 2.5 against app 2.3 shows the update prompt, server 2.3
                                // against app 2.10 compares 3 with 10 and opens MainActivity, and
                                // server 1.9 against app 2.0 also opens MainActivity. A version
                                // with one part or a non-numeric part throws, which the catch
                                // prints, and no screen opens.
                                if (Integer.valueOf(serververionarr[0]) > Integer.valueOf(clientverionarr[0])) {
                                    showDialogue();
                                } else if (Integer.valueOf(serververionarr[0]) == Integer.valueOf(clientverionarr[0])) {
                                    if (Integer.valueOf(serververionarr[1]) > Integer.valueOf(clientverionarr[1])) {
                                        showDialogue();
                                    } else {
                                        Intent n = new Intent(getBaseContext(), MainActivity.class);
                                        startActivity(n);
                                        finish();
                                    }
                                } else {
                                    Intent n = new Intent(getBaseContext(), MainActivity.class);
                                    startActivity(n);
                                    finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } else if (Mobile_type.equalsIgnoreCase("Android")) {

                        // When OTP is not required, an Android mobile type gets the same version
                        // check without the device test.
                        SharedPreferences.Editor vname = getSharedPreferences("Version", Context.MODE_PRIVATE).edit();
                        vname.putString("versionname", App_version);
                        vname.commit();
                        String cVersionName = Utils.getAppVersionName(this);
                        String[] clientverionarr = cVersionName.split("\\.");
                        String[] serververionarr = App_version.split("\\.");
                        try {
                            if (Integer.valueOf(serververionarr[0]) > Integer.valueOf(clientverionarr[0])) {
                                showDialogue();
                            } else if (Integer.valueOf(serververionarr[0]) == Integer.valueOf(clientverionarr[0])) {
                                if (Integer.valueOf(serververionarr[1]) > Integer.valueOf(clientverionarr[1])) {
                                    showDialogue();
                                } else {
                                    Intent n = new Intent(getBaseContext(), MainActivity.class);
                                    startActivity(n);
                                    finish();
                                }
                            } else {
                                Intent n = new Intent(getBaseContext(), MainActivity.class);
                                startActivity(n);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (Userid != null && Userid.equals("1")) {
                        // For user id 1, each path below opens MainActivity, whatever the owner or
                        // screen value.
                        if (Owner_value.contains("User")) {
                            if (screen != null && !screen.equalsIgnoreCase("register")) {
                                Intent n = new Intent(getBaseContext(), MainActivity.class);
                                startActivity(n);
                                finish();

                            } else {

                                Intent n = new Intent(getBaseContext(), MainActivity.class);
                                startActivity(n);
                                finish();
                            }

                        } else {
                            Intent n = new Intent(getBaseContext(), MainActivity.class);
                            startActivity(n);
                            finish();
                        }

                    } else if (!ImeiNo.equalsIgnoreCase(Utils.GetDeviceIMEI(Login_Activity.this)) && user_type.equalsIgnoreCase("E")) {

                        // Reached when no earlier branch applied. An employee whose stored IMEI
                        // differs must log out, and OK is the only way out of this dialog.
                        AlertDialog.Builder alert = new AlertDialog.Builder(this);
                        alert.setCancelable(false);
                        alert.setMessage("You are not registered on this device");
                        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                logout();
                            }
                        });
                        alert.show();
                    } else if (Owner_value.contains("User")) {
                        // A User owner opens MainActivity. An employee who passed the device test
                        // and matched no earlier branch stays on this screen.
                        Intent n = new Intent(getBaseContext(), MainActivity.class);
                        startActivity(n);
                        finish();

                    }
                }
            } catch (Exception e) {
                // Writing the log file is best effort, and a failure there is ignored.
                try {
                    Utils.CreateDirectory();
                    Utils.writeLog(e.toString(), "Validate_Request");
                } catch (Exception ex) {
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the login reply into fields. STATUS, ERROR, USERNAME, LOGTIME, USERID, LOGINTYPE,
     * DESIGNATION and IMGDATA are required; a missing one lands in the outer catch, which closes
     * the dialog and writes a Login error log. Other keys fall back to empty strings, NO or 0, and
     * the support keys and Reminder_Call keep their previous values when absent.
     */
    private void loginparse(String data) {
        try {
            JSONObject response = new JSONObject(data);
            status = response.getString("STATUS");
            error = response.getString("ERROR");
            username = response.getString("USERNAME");
            LogTime = response.getString("LOGTIME");
            Userid = response.getString("USERID");
            Logintype = response.getString("LOGINTYPE");

            try {
                reminder_call = response.getString("Reminder_Call");
            } catch (Exception e) {

            }


            try {
                branch_att = response.getString("RESTRICT_MOBILE_ATT_OFFICE");
            } catch (Exception e) {
                branch_att = "";
                e.printStackTrace();
            }

            try {
                ALLOWED_ATT_OFFICE_ONLY = response.getString("ALLOWED_ATT_OFFICE_ONLY");
            } catch (Exception e) {
                ALLOWED_ATT_OFFICE_ONLY = "";
                e.printStackTrace();
            }

            try {
                branch_lat = response.getString("Branch_Latitude");
            } catch (Exception e) {
                branch_lat = "";
                e.printStackTrace();
            }

            try {
                branch_lng = response.getString("Branch_Longitude");
            } catch (Exception e) {
                branch_lng = "";
                e.printStackTrace();
            }

            try {
                home_lat = response.getString("Emp_Latitude");
            } catch (Exception e) {
                home_lat = "";
                e.printStackTrace();
            }

            try {
                home_lng = response.getString("Emp_Longitude");
            } catch (Exception e) {
                home_lng = "";
                e.printStackTrace();
            }

            try {
                shift_start = response.getString("Shift_Start_time");
            } catch (Exception e) {
                shift_start = "";
                e.printStackTrace();
            }

            try {
                shift_end = response.getString("Shift_End_time");
            } catch (Exception e) {
                shift_end = "";
                e.printStackTrace();
            }

            //session_id
            try {
                session_id = response.getString("session_id");
            } catch (Exception e) {
                session_id = "";
                e.printStackTrace();
            }
            // A missing expiry flag becomes 0, which the check below treats as not expired.
            try {
                Password_Expire_Status = response.getString("Password_Expire_Status");
            } catch (Exception e) {
                Password_Expire_Status = "0";
            }

            try {
                support_email = response.getString("support_email");
            } catch (Exception e) {

            }

            try {
                support_tollfree_number = response.getString("support_tollfree_number");
            } catch (Exception e) {

            }

            try {
                support_sales_number = response.getString("support_sales_number");
            } catch (Exception e) {

            }

            // The session id and today's day of month are committed before STATUS is checked, so
            // they are saved even for a rejected login; logout reads both.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            int dayOfMonth = (cal.get(Calendar.DAY_OF_MONTH));

            sh_Pref = getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
            toEdit = sh_Pref.edit();
            toEdit.putString("session_login_id", session_id);
            toEdit.putInt("dayOfMonth", dayOfMonth);
            toEdit.commit();

            // A missing attendance permission becomes NO.
            try {
                mobi_permission = response.getString("MOBILE_ATTENDANCE_PERMISSION");
            } catch (Exception e) {
                mobi_permission = "NO";
                e.printStackTrace();
            }

            // user_type rules: a missing key gives U. An empty value gives s for user id 1, which
            // also sets Logintype so validate sends employee id 0, and gives E for anyone else.
            // For example, an empty USER_Type with USERID 7 gives E.
            try {
                user_type = response.getString("USER_Type");

                if (user_type.equalsIgnoreCase("")) {
                    try {
                        if (Userid.equals("1")) {
                            user_type = "s";

                            Logintype = "s";
                        } else {
                            user_type = "E";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                user_type = "U";
                e.printStackTrace();
            }

            // These two keys have no fallback, so a reply without them skips the status handling
            // below.
            designation = response.getString("DESIGNATION");
            image = response.getString("IMGDATA");

            // Only a status of true or false, in any case, is handled, and any other value takes
            // neither branch.
            if (status.equalsIgnoreCase("true")) {

                // Password expiry is enforced for every owner except User. Password_Expire_Status
                // 1 stops the login and offers a new password instead of saving anything.
                if (!Owner_value.equalsIgnoreCase("User")) {
                    if (Password_Expire_Status.equalsIgnoreCase("1")) {
                        if (pDialog.isShowing() && pDialog != null) {
                            pDialog.dismiss();
                        }
                        showCreatemessage("Your password has been expired . Please create new password . ", 1);

                    } else {
                        // Credentials and profile are stored before validation starts. If
                        // validation then forces a logout, logout clears two of these files again,
                        // but conString keeps loginid, pwd and owner.
                        sharedPrefernces();
                        shared_service_call();
                        constrpref();
                        // flag allows only one validate to start until validateParse resets it.
                        if (flag == 0) {
                            flag = 1;
                            validate(cloud_name, "not needed");
                        }
                    }

                } else {
                    sharedPrefernces();
                    shared_service_call();
                    constrpref();
                    if (flag == 0) {
                        flag = 1;
                        validate(cloud_name, "not needed");
                    }
                }


            } else if (status.equalsIgnoreCase("false")) {
                // The server's ERROR text becomes the toast.
                if (pDialog.isShowing() && pDialog != null) {
                    pDialog.dismiss();
                }
                Utils.showToast(Login_Activity.this, error);

            }
        } catch (Exception e) {
            // Any exception while reading the reply closes the dialog and is written to the log
            // file under Login error.
            if (pDialog.isShowing()) {
                if (pDialog != null) {
                    pDialog.dismiss();

                }
            }

            Utils.CreateDirectory();
            Utils.writeLog(e.getMessage().toString(), "Login error");
            e.printStackTrace();
        }
    }

    /**
     * Tracks how long the update prompt has been shown. The first call stores the current
     * Utils.getlongdate value and shows the prompt with day 0; later calls turn the stored gap
     * into whole days by integer division by 86,400,000 ms. For example, a gap of 130,000,000 ms
     * gives 1 and the two-day text.
     */
    private void showDialogue() {
        SharedPreferences prefs = getSharedPreferences("DialogueTime", Context.MODE_PRIVATE);
        long tomorrow = Utils.getlongdate(Login_Activity.this);
        long lastextracted = prefs.getLong("getTimeInMillis", 0);
        if (lastextracted == 0) {
            prefs.edit().putLong("getTimeInMillis", tomorrow).commit();
            showmessage("Are you sure you want to Update ?", 0);
        } else {
            // Integer division truncates toward zero. A gap more than one day below zero gives a
            // negative day, which matches no branch, so no prompt appears.
            long day = (tomorrow - lastextracted) / 1000 / 60 / 60 / 24;
            // 0 days shows the three-day text, 1 and 2 days show the two-day text, and anything
            // above 2 shows the plain text, whose NO button closes the screen.
            if (day == 0) {
                showmessage("New app version is available.Kindly update within 3 days", day);
            } else if (day == 1) {
                showmessage("New app version is available.Kindly update within 2 days", day);
            } else if (day == 2) {
                showmessage("New app version is available.Kindly update within 2 days", day);
            } else if (day > 2) {
                showmessage("New app version is available.Kindly update", day);
            }
        }
    }

    /**
     * Non-cancelable update prompt. YES opens the Play Store listing for this package through
     * ACTION_VIEW without closing the activity; an ActivityNotFoundException is only printed. NO
     * closes the prompt and finishes the activity only when day is above 2, so with 2 or less the
     * login screen stays open.
     */
    private void showmessage(String message, final long day) {
        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(Login_Activity.this);
        dialog.setTitle("Please Update App");
        dialog.setMessage("" + message);
        dialog.setCancelable(false);
        dialog.setPositiveButton("  YES    ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // The package name is fixed here rather than read from the running app.
                String appPackageName = "com.belbera.ontime";
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                try {
                    startActivity(rateIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.setNegativeButton("  NO  ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                if (day > 2) {
                    finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * Offers a password change after the server reports an expired password. YES reads the picker
     * label again and opens CreateNewPassword with user_type and Userid from the rejected login,
     * while the placeholder label only gets a toast. NO just closes the dialog and leaves the user
     * on the login form.
     */
    private void showCreatemessage(String message, final long day) {
        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(Login_Activity.this);
        dialog.setTitle("Alert");
        dialog.setMessage("" + message);
        dialog.setCancelable(false);
        dialog.setPositiveButton("  YES    ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Owner_value = button.getText().toString();

                if (Owner_value.equalsIgnoreCase("Select") || Owner_value.equals("")) {
                    Utils.showToast(getBaseContext(), "Please Select User Type.");
                } else {
                    Intent intent = new Intent(getBaseContext(), CreateNewPassword.class);
                    intent.putExtra("User_Type", user_type);
                    intent.putExtra("Userid", Userid);
                    startActivity(intent);
                }

            }
        });

        dialog.setNegativeButton("  NO  ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

            }
        });
        dialog.show();
    }


    /**
     * SOAP version of Login plus loginparse. The request is built and sent off the main thread,
     * onPostExecute parses the reply on the main thread, and it then chains DataSend instead of
     * validate. It shares pDialog, flag, results and every profile field with the Retrofit path.
     */
    class Loadlogindata extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces pDialog, so the dialog that DataSend later closes is this one.
            pDialog = new ProgressDialog(Login_Activity.this);
            pDialog.setMessage("Please wait while login...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Action and method name both target the service operation Login_Mobile_Device under
            // the namespace used for the request object.
            final String SOAP_ACTION = "http://microsoft.com/webservices/" + "Login_Mobile_Device";
            final String METHOD_NAME = "Login_Mobile_Device";
            try {
                // The parameters match the Retrofit LOGIN call in content, each added as a named
                // string property, with the connection string last as constr.
                SoapObject request = new SoapObject("http://microsoft.com/webservices/", METHOD_NAME);
                PropertyInfo propertyInfo = new PropertyInfo();
                propertyInfo.setName("strUserName");
                propertyInfo.setValue(Username_value);
                propertyInfo.setType(String.class);
                request.addProperty(propertyInfo);

                PropertyInfo propertyInfo3 = new PropertyInfo();
                propertyInfo3.setName("strPassword");
                propertyInfo3.setValue(Password_value);
                propertyInfo3.setType(String.class);
                request.addProperty(propertyInfo3);

                PropertyInfo propertyInfo5 = new PropertyInfo();
                propertyInfo5.setName("strUserType");
                propertyInfo5.setValue(Owner_value);
                propertyInfo5.setType(String.class);
                request.addProperty(propertyInfo5);

                PropertyInfo propertyMobileName = new PropertyInfo();
                PropertyInfo propertyMobileVersion = new PropertyInfo();
                PropertyInfo propertyDeviceId = new PropertyInfo();
                PropertyInfo propertyOsVersion = new PropertyInfo();
                PropertyInfo propertyinstalledapps = new PropertyInfo();
                PropertyInfo propertyMobile_type = new PropertyInfo();
                PropertyInfo propertyip_address = new PropertyInfo();

                propertyMobileVersion.setName("app_version");
                String version = Utils.GetAppVersion(Login_Activity.this.getBaseContext());
                propertyMobileVersion.setValue(version);
                propertyMobileVersion.setType(String.class);
                request.addProperty(propertyMobileVersion);

                propertyMobileName.setName("mobile_name");
                propertyMobileName.setValue(Utils.GetDeviceName(Login_Activity.this.getBaseContext()));
                propertyMobileName.setType(String.class);
                request.addProperty(propertyMobileName);

                propertyDeviceId.setName("device_id");
                propertyDeviceId.setValue(Utils.GetDeviceIMEI(Login_Activity.this.getBaseContext()));
                propertyDeviceId.setType(String.class);
                request.addProperty(propertyDeviceId);

                propertyip_address.setName("ip_address");
                propertyip_address.setValue(Utils.tryGetIpV4Address());
                propertyip_address.setType(String.class);
                request.addProperty(propertyip_address);

                propertyOsVersion.setName("os_version");
                propertyOsVersion.setValue(Utils.GetOsVersion(Login_Activity.this.getBaseContext()));
                propertyOsVersion.setType(String.class);
                request.addProperty(propertyOsVersion);


                propertyinstalledapps.setName("installed_aps");
                propertyinstalledapps.setValue(Utils.GetInstalledApps(Login_Activity.this.getBaseContext()));
                propertyinstalledapps.setType(String.class);
                request.addProperty(propertyinstalledapps);

                propertyMobile_type.setName("Mobile_type");
                propertyMobile_type.setValue("Android");
                propertyMobile_type.setType(String.class);
                request.addProperty(propertyMobile_type);

                PropertyInfo propertyInfo15 = new PropertyInfo();
                propertyInfo15.setName("constr");
                propertyInfo15.setValue(sh_value);
                propertyInfo15.setType(String.class);
                request.addProperty(propertyInfo15);


                // dotNet true makes ksoap2 encode the request the way ASP.NET web services expect.
                // The transport timeout is 60000 ms.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                // Same URL replacement as in Login; the rewritten field is also what onPostExecute
                // passes on to DataSend.
                if (URL.contains("ontime")) {
                    URL = Utils.serverUrl("https://ess-host.example/essservice/webclientsvc.asmx");
                }
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
                androidHttpTransport.debug = true;
                androidHttpTransport.call(SOAP_ACTION, envelope);
                // The reply is a single primitive string holding JSON. On any exception the method
                // returns the results field unchanged, which is null at first or holds the last
                // reply.
                result = (SoapPrimitive) envelope.getResponse();
                results = result.toString();
            } catch (Exception e) {
                e.printStackTrace();

            }
            return results;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Mirrors loginparse key for key. A null result throws here, and the catch only
                // closes the dialog.
                JSONObject sJObj = new JSONObject(result);

                status = sJObj.getString("STATUS");
                error = sJObj.getString("ERROR");
                username = sJObj.getString("USERNAME");
                LogTime = sJObj.getString("LOGTIME");
                Userid = sJObj.getString("USERID");
                Logintype = sJObj.getString("LOGINTYPE");

                try {
                    reminder_call = sJObj.getString("Reminder_Call");
                } catch (Exception e) {

                }


                try {
                    branch_att = sJObj.getString("RESTRICT_MOBILE_ATT_OFFICE");
                } catch (Exception e) {
                    branch_att = "";
                    e.printStackTrace();
                }

                try {
                    ALLOWED_ATT_OFFICE_ONLY = sJObj.getString("ALLOWED_ATT_OFFICE_ONLY");
                } catch (Exception e) {
                    ALLOWED_ATT_OFFICE_ONLY = "";
                    e.printStackTrace();
                }

                try {
                    branch_lat = sJObj.getString("Branch_Latitude");
                } catch (Exception e) {
                    branch_lat = "";
                    e.printStackTrace();
                }

                try {
                    branch_lng = sJObj.getString("Branch_Longitude");
                } catch (Exception e) {
                    branch_lng = "";
                    e.printStackTrace();
                }

                try {
                    home_lat = sJObj.getString("Emp_Latitude");
                } catch (Exception e) {
                    home_lat = "";
                    e.printStackTrace();
                }

                try {
                    home_lng = sJObj.getString("Emp_Longitude");
                } catch (Exception e) {
                    home_lng = "";
                    e.printStackTrace();
                }

                try {
                    shift_start = sJObj.getString("Shift_Start_time");
                } catch (Exception e) {
                    shift_start = "";
                    e.printStackTrace();
                }

                try {
                    shift_end = sJObj.getString("Shift_End_time");
                } catch (Exception e) {
                    shift_end = "";
                    e.printStackTrace();
                }


                //session_id
                try {
                    session_id = sJObj.getString("session_id");
                } catch (Exception e) {
                    session_id = "";
                    e.printStackTrace();
                }
                try {
                    Password_Expire_Status = sJObj.getString("Password_Expire_Status");
                } catch (Exception e) {
                    Password_Expire_Status = "0";
                }

                try {
                    support_email = sJObj.getString("support_email");
                } catch (Exception e) {

                }

                try {
                    support_tollfree_number = sJObj.getString("support_tollfree_number");
                } catch (Exception e) {

                }

                try {
                    support_sales_number = sJObj.getString("support_sales_number");
                } catch (Exception e) {

                }

                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());
                int dayOfMonth = (cal.get(Calendar.DAY_OF_MONTH));

                // As in loginparse, the session id and day are committed before STATUS decides
                // anything.
                sh_Pref = getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
                toEdit = sh_Pref.edit();
                toEdit.putString("session_login_id", session_id);
                toEdit.putInt("dayOfMonth", dayOfMonth);
                toEdit.commit();
                try {
                    mobi_permission = sJObj.getString("MOBILE_ATTENDANCE_PERMISSION");
                } catch (Exception e) {
                    mobi_permission = "NO";
                    e.printStackTrace();
                }

                try {
                    user_type = sJObj.getString("USER_Type");

                    if (user_type.equalsIgnoreCase("")) {
                        try {
                            if (Userid.equals("1")) {
                                user_type = "s";
                                Logintype = "s";
                            } else {
                                user_type = "E";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    user_type = "U";
                    e.printStackTrace();
                }


                designation = sJObj.getString("DESIGNATION");
                image = sJObj.getString("IMGDATA");


                // Same expiry and flag rules as loginparse, with DataSend in place of validate.
                if (status.equalsIgnoreCase("true")) {
                    if (!Owner_value.equalsIgnoreCase("User")) {
                        if (Password_Expire_Status.equalsIgnoreCase("1")) {
                            if (pDialog.isShowing() && pDialog != null) {
                                pDialog.dismiss();
                            }
                            showCreatemessage("Your password has been expired . Please create new password . ", 1);

                        } else {
                            sharedPrefernces();
                            shared_service_call();
                            constrpref();

                            if (flag == 0) {
                                flag = 1;
                                // DataSend receives the cloud name, a fixed text and the URL
                                // field, possibly rewritten in doInBackground, as params 0, 1 and
                                // 2.
                                DataSend task = new DataSend();
                                task.execute(cloud_name, "not needed", URL);
                            }
                        }

                    } else {
                        sharedPrefernces();
                        shared_service_call();
                        constrpref();
                        if (flag == 0) {
                            flag = 1;
                            DataSend task = new DataSend();
                            task.execute(cloud_name, "not needed", URL);
                        }
                    }


                } else if (status.equalsIgnoreCase("false")) {
                    if (pDialog.isShowing() && pDialog != null) {
                        pDialog.dismiss();
                    }
                    Utils.showToast(Login_Activity.this, error);

                }
            } catch (Exception e) {
                if (pDialog.isShowing()) {
                    if (pDialog != null) {
                        pDialog.dismiss();

                    }
                }

                e.printStackTrace();
            }
        }
    }

    /**
     * SOAP counterpart of validate plus validateParse. doInBackground calls Validate_Mobile_User
     * on the URL given as params[2]. onPostExecute closes the dialog, resets flag and makes the
     * same screen choice as validateParse.
     */
    @SuppressWarnings("Deprecation")
    class DataSend extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            // params[0] is sent as strUserId, and the password property is the fixed value f.
            String strUserName = params[0];
            String URL = params[2];
            String strPassword = params[1];
            int Employee_id;
            final String SOAP_ACTION = "http://microsoft.com/webservices/" + "Validate_Mobile_User";
            final String METHOD_NAME = "Validate_Mobile_User";

            try {
                SoapObject Request = new SoapObject("http://microsoft.com/webservices/", METHOD_NAME);
                PropertyInfo propertyInfo = new PropertyInfo();
                propertyInfo.setName("strUserId");
                propertyInfo.setValue(strUserName);
                propertyInfo.setType(String.class);
                Request.addProperty(propertyInfo);


                PropertyInfo propertyInfo1 = new PropertyInfo();
                propertyInfo1.setName("strPassword");
                propertyInfo1.setValue("f");
                propertyInfo1.setType(String.class);
                Request.addProperty(propertyInfo1);

                // Same employee id rule as validate. A non-numeric Userid throws into the catch
                // below, which logs it, and the current results value is returned.
                if (Logintype.equalsIgnoreCase("S")) {
                    Employee_id = 0;
                } else {
                    Employee_id = Integer.parseInt(Userid);
                }


                PropertyInfo propertyInfo2 = new PropertyInfo();
                propertyInfo2.setName("employee_id");
                propertyInfo2.setValue(Employee_id);
                propertyInfo2.setType(Integer.class);
                Request.addProperty(propertyInfo2);

                PropertyInfo propertyInfo3 = new PropertyInfo();
                propertyInfo3.setName("Mobile_type");
                propertyInfo3.setValue("Android");
                propertyInfo3.setType(Integer.class);
                Request.addProperty(propertyInfo3);

                Request.addProperty(propertyInfo);

                PropertyInfo propertyInfo4 = new PropertyInfo();
                propertyInfo4.setName("secretkey");
                propertyInfo4.setValue("SECRET_KEY_PLACEHOLDER");
                propertyInfo4.setType(String.class);
                Request.addProperty(propertyInfo4);


                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

                soapEnvelope.dotNet = true;
                soapEnvelope.setOutputSoapObject(Request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
                androidHttpTransport.debug = true;
                androidHttpTransport.call(SOAP_ACTION, soapEnvelope);

                // The reply is stored in the results field that Loadlogindata also uses. On an
                // exception the method returns whatever that field already holds.
                response= (SoapPrimitive) soapEnvelope.getResponse();
                results=response.toString();

            } catch (Exception e) {

                try {
                    Utils.CreateDirectory();
                    Utils.writeLog(e.toString(), "Validate_Request");
                } catch (Exception ex) {
                }
                e.printStackTrace();
            }
            return results;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Closes the dialog opened by Loadlogindata and resets flag before parsing, whatever
            // the outcome.
            if (pDialog.isShowing() && pDialog != null) {
                pDialog.dismiss();
            }
            flag = 0;
            if (result != null) {
                JSONObject sJObj = null;
                try {
                    sJObj = new JSONObject(String.valueOf(result));
                } catch (Throwable t) {
                }
                // From here on the steps match validateParse: save the connection data, then check
                // license, OTP, Android type, user id 1, the device test and a User owner, in that
                // order.
                try {
                    conStr = sJObj.getString("ConData");
                    url = sJObj.getString("urlpath");
                    initialCatalog = sJObj.getString("Initial_Catalog");
                    db_user = sJObj.getString("User_ID");
                    db_passwd = sJObj.getString("Db_Password");
                    moduleid = sJObj.getString("Module_id");

                    String message = sJObj.getString("MESSAGE");
                    String ImeiNo = sJObj.getString("IMEI_NO");

                    mobile_att = sJObj.getString("od_with_attendance");

                    String Mobile_type = sJObj.getString("Mobile_type");
                    String App_version = sJObj.getString("App_version");
                    String data = sJObj.getString("DATA");

                    JSONArray jArray = new JSONArray(data);

                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jsonObject = jArray.getJSONObject(i);
                        otp_required = jsonObject.getString("otp_required");

                    }
                    // conStr is written before the branches, so the saved conString changes even
                    // when the next step logs the user out.
                    if (conStr != null) {
                        sharedPrefernces1();

                        if(message.equalsIgnoreCase("Your license validity has been expired")){

                            AlertDialog.Builder alert = new AlertDialog.Builder(Login_Activity.this);
                            alert.setCancelable(false);
                            alert.setMessage("Your license validity has been expired");
                            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    logout();
                                }
                            });
                            alert.show();
                        }
                        else if (otp_required.equalsIgnoreCase("YES")) {


                            // As in validateParse, only employees are held to the stored IMEI, and
                            // OK on the alert logs them out.
                            if (!ImeiNo.equalsIgnoreCase(Utils.GetDeviceIMEI(Login_Activity.this)) && user_type.equalsIgnoreCase("E")) {

                                AlertDialog.Builder alert = new AlertDialog.Builder(Login_Activity.this);
                                alert.setCancelable(false);
                                alert.setMessage("You are not registered on this device");
                                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        logout();
                                    }
                                });
                                alert.show();
                            } else {
                                SharedPreferences.Editor vname = getSharedPreferences("Version", Context.MODE_PRIVATE).edit();
                                vname.putString("versionname", App_version);
                                vname.commit();
                                String cVersionName = Utils.getAppVersionName(Login_Activity.this);
                                String[] clientverionarr = cVersionName.split("\\.");
                                String[] serververionarr = App_version.split("\\.");
                                try {
                                    // Same two-part version rule as validateParse: server 3.0
                                    // against app 2.9 shows the update prompt, and server 2.9
                                    // against app 3.0 opens MainActivity.
                                    if (Integer.valueOf(serververionarr[0]) > Integer.valueOf(clientverionarr[0])) {
                                        showDialogue();
                                    } else if (Integer.valueOf(serververionarr[0]) == Integer.valueOf(clientverionarr[0])) {
                                        if (Integer.valueOf(serververionarr[1]) > Integer.valueOf(clientverionarr[1])) {
                                            showDialogue();
                                        } else {
                                            Intent n = new Intent(getBaseContext(), MainActivity.class);
                                            startActivity(n);
                                            finish();
                                        }
                                    } else {
                                        Intent n = new Intent(getBaseContext(), MainActivity.class);
                                        startActivity(n);
                                        finish();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } else if (Mobile_type.equalsIgnoreCase("Android")) {

                            SharedPreferences.Editor vname = getSharedPreferences("Version", Context.MODE_PRIVATE).edit();
                            vname.putString("versionname", App_version);
                            vname.commit();
                            String cVersionName = Utils.getAppVersionName(Login_Activity.this);
                            String[] clientverionarr = cVersionName.split("\\.");
                            String[] serververionarr = App_version.split("\\.");
                            try {
                                if (Integer.valueOf(serververionarr[0]) > Integer.valueOf(clientverionarr[0])) {
                                    showDialogue();
                                } else if (Integer.valueOf(serververionarr[0]) == Integer.valueOf(clientverionarr[0])) {
                                    if (Integer.valueOf(serververionarr[1]) > Integer.valueOf(clientverionarr[1])) {
                                        showDialogue();
                                    } else {
                                        Intent n = new Intent(getBaseContext(), MainActivity.class);
                                        startActivity(n);
                                        finish();
                                    }
                                } else {
                                    Intent n = new Intent(getBaseContext(), MainActivity.class);
                                    startActivity(n);
                                    finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (Userid != null && Userid.equals("1")) {
                            // Every path under user id 1 opens MainActivity, whether or not the
                            // owner is User.
                            if (Owner_value.contains("User")) {
                                if (screen != null && !screen.equalsIgnoreCase("register")) {
                                    Intent n = new Intent(getBaseContext(), MainActivity.class);
                                    startActivity(n);
                                    finish();

                                } else {

                                    Intent n = new Intent(getBaseContext(), MainActivity.class);
                                    startActivity(n);
                                    finish();
                                }

                            } else {
                                Intent n = new Intent(getBaseContext(), MainActivity.class);
                                startActivity(n);
                                finish();
                            }

                        } else if (!ImeiNo.equalsIgnoreCase(Utils.GetDeviceIMEI(Login_Activity.this)) && user_type.equalsIgnoreCase("E")) {

                            AlertDialog.Builder alert = new AlertDialog.Builder(Login_Activity.this);
                            alert.setCancelable(false);
                            alert.setMessage("You are not registered on this device");
                            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    logout();
                                }
                            });
                            alert.show();
                        } else if (Owner_value.contains("User")) {
                            Intent n = new Intent(getBaseContext(), MainActivity.class);
                            startActivity(n);
                            finish();

                        }

                    }
                } catch (Exception e) {
                    // Failures while reading the reply are logged under Validate_Request and leave
                    // the login screen open.
                    try {
                        Utils.CreateDirectory();
                        Utils.writeLog(e.toString(), "Validate_Request");
                    } catch (Exception ex) {
                    }
                    e.printStackTrace();
                }
            }

        }
    }
}
