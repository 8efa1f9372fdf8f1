/*
 * Hosts a navigation drawer and, for each drawer position, either swaps a fragment into
 * R.id.container or starts an activity. The mapping depends on how many drawer icons exist, on
 * credential keys checked through Utils, and on the login type, owner and attendance-permission
 * preferences. Around that, it keeps location tracking running. onStart binds
 * LocationUpdatesService, records the bound instance in MyApplication, and registers receivers
 * that feed coordinates into CommonViewModel or react to GPS being turned off; onStop undoes each
 * of these. onCreate, onResume and the permission callback check location permission, GPS state,
 * mock-location signs and automatic date/time settings, and start login_logoutcheck. Logout clears
 * login preferences, stops the meeting service and signals LocationUpdatesService before
 * finishing.
 */
package com.belbera.ontime;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.ViewModelProvider;

import com.belbera.Service.FusedLocationService;
import com.belbera.Service.LocationUpdatesService;
import com.belbera.Service.Location_Provider_Change;
import com.belbera.Service.MeetingUpdateService;
import com.belbera.Service.Receiver;
import com.belbera.Service.WebService;
import com.belbera.Service.login_logoutcheck;
import com.belbera.Utils.Utils;
import com.belbera.bean.Meeting;
import com.belbera.db.DatabaseHandler;
import com.belbera.db.DbHelper;
import com.belbera.ontime.Attendance.AttendanceNew;
import com.belbera.ontime.Attendance.AttendanceOcr;
import com.belbera.ontime.Attendance.Mark_Attendance;
import com.belbera.ontime.DailyActivity.Daily_Activity;
import com.belbera.ontime.DailyActivity.Expenses;
import com.belbera.ontime.DailyActivity.GuardPatrolingActivity;
import com.belbera.ontime.Holiday.EmployeeHolidayFragment;
import com.belbera.ontime.Holiday.HolidayFragment;
import com.belbera.ontime.TrackAndViewAttendance.AttendanceoutMeeting;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Implements the drawer callback plus both picker callbacks. Of the picker callbacks, only
 * onDateSet does any work; onTimeSet has an empty body.
 */
public class MainActivity extends AppCompatActivity implements
        NavigationDrawerFragment.NavigationDrawerCallbacks,
        TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener {

    /**
     * Log tag for the permission and location-settings messages written with Log.i below.
     */
    private static final String TAG = "ActivityLoginONtime";
    /**
     * Passed to ActivityCompat.requestPermissions and compared in onRequestPermissionsResult. A
     * permission result carrying any other request code is ignored there.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    /**
     * Ten seconds. The fastest interval below is half of it: 10000 / 2 = 5000 ms, using long
     * division.
     */
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            UPDATE_INTERVAL_IN_MILLISECONDS / 2;
    /**
     * Constant used in the location settings dialog.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 0x1;
    /**
     * Filled in onCreate from the layout's navigation_drawer fragment. Its icon array length
     * becomes count_image, which picks the menu mapping in onNavigationDrawerItemSelected.
     */
    public static NavigationDrawerFragment mNavigationDrawerFragment;
    /**
     * progress holds the signal level as a percentage written by setSignalLevel. onActivityResult
     * sends it as the last Authenticator parameter.
     */
    public static int i, not, progress;
    /**
     * Assigned only at the start of onNavigationDrawerItemSelected. onActivityResult reads it to
     * look up the Expenses fragment, so it depends on a drawer selection having happened first.
     */
    public static FragmentManager fragmentManager;

    Expenses expensefragment;
    /**
     * Created in onCreate through CommonViewModelFactory. The two coordinate receivers write
     * lat/lng pairs into it, and onStop nulls them again.
     */
    private CommonViewModel commonViewModel;
    private LocationUpdatesService mService = null;
    /**
     * True from onServiceConnected until onServiceDisconnected or the unbind in onStop. It guards
     * unbindService so the connection is not unbound twice.
     */
    private boolean mBound = false;
    /**
     * sh is reused for several preference files. onCreate leaves it on "Login Credentials",
     * getactionbardisplay repoints it to "Service Login Credentials", and onResume and the logout
     * branches set it back to "Login Credentials".
     */
    public SharedPreferences sh, new_pref, weather_save, service_login,
            constr;

    Context context;
    /**
     * Whether the GPS provider was enabled at the last check in onCreate or
     * onRequestPermissionsResult. When false, the location-settings resolution flow is started.
     */
    private boolean GpsStatus;

    Receiver rs;
    /**
     * Number of drawer icons. A value of 13 or 9 selects one of the two explicit switch tables;
     * any other length uses the third table.
     */
    private int count_image;
    protected GoogleApiClient mGoogleApiClient;
    public String currnt_lat, currnt_lng;
    protected LocationRequest mLocationRequest;
    protected LocationSettingsRequest mLocationSettingsRequest;
    private String owner_value;
    /**
     * Recomputed from the stored in/out times each time the attendance item is chosen. "OUT" means
     * a punch for today's day-of-month is already stored.
     */
    String ATT_STATUS = "IN";
    Location_Provider_Change location_provider_change;
    String session_id;
    private CharSequence mTitle;
    private String att_permission;

    /**
     * Registered by startSignalLevelListener and removed in onDestroy with LISTEN_NONE. Only the
     * signal-strength callback does work; the other two overrides just forward to super.
     */
    private final PhoneStateListener phoneListener = new PhoneStateListener() {
        @Override
        public void onCallForwardingIndicatorChanged(boolean cfi) {
            super.onCallForwardingIndicatorChanged(cfi);
        }

        @Override
        public void onCellLocationChanged(CellLocation location) {
            // Any exception from the superclass cell-location callback is swallowed, so a failure
            // there does not reach the telephony callback thread.
            try {

                super.onCellLocationChanged(location);
            } catch (Exception e) {

            }
        }

        @Override
        public void onSignalStrengthChanged(int asu) {

            // Converts the ASU value to a percentage in progress before forwarding it, so the
            // latest reading is ready whenever Authenticator reports it.
            setSignalLevel(asu);

            super.onSignalStrengthChanged(asu);
        }
    };
    /**
     * Holds the latest pending-meeting or pending-client query result in the CLIENT attendance
     * path. Only its size is used to decide whether attendance is blocked.
     */
    List<Meeting> arraylistocrdata;
    String login_type;
    DbHelper dbhelper;

    /**
     * Recomputed from Utils.getCredentialValues on every drawer selection that uses them. The
     * stored values only reflect the most recent check.
     */
    boolean DailyActivity_Credential, Team_Credential, selfstatus_Crtedential;
    boolean TrackAttendance_Credential = true;
    /**
     * Set to "mobile" or "iris" by the buttons in showAttnDialog. Its OK button saves a mode only
     * for "mobile".
     */
    String selection = "";

    private boolean mIsGalleryLoaded = false;
    private boolean mIsCameraReady = false;
    private boolean mIsPermissionDenied = false;
    private boolean mIsJustError = false;
    Utils utils;
    DatabaseHandler databaseHandler;
    private int check = 0;
    private boolean isFromDervice = true;
    private int dbrowcount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole setup runs inside one try with an empty catch. If any step throws, the
        // remaining steps here are skipped, but the preference reads and permission checks after
        // the block still run.
        try {
            // Both database helpers are obtained as singletons. dbhelper is used later for the
            // pending-meeting counts and dbDatacheck.
            databaseHandler = DatabaseHandler.getInstance(this);
            dbhelper = DbHelper.getInstance(MainActivity.this);
            MyApplication myapp = (MyApplication) getApplication();
            setContentView(R.layout.activity_main);

            commonViewModel = new ViewModelProvider(this, new CommonViewModelFactory()).get(CommonViewModel.class);
            // The observer is bound to this activity's lifecycle. Each emitted value is printed
            // and, if MyApplication holds a service instance, triggers sendDataToServer. Before
            // onServiceConnected has run, the instance can be null, so values are then only
            // printed.
            commonViewModel.getValue().observe(this, value -> {
                System.out.println(value);
                if (MyApplication.getInstance().getserviceInstance() != null) {
                    MyApplication.getInstance().getserviceInstance().sendDataToServer();

                }
            });
            // Only checks the "channel_01" notification channel. When it is disabled, a log entry
            // is written; nothing is shown to the user.
            if (!Utils.areNotificationsEnabled(getApplicationContext(), "channel_01")) {
                try {
                    Utils.CreateDirectory();
                    Utils.writeLog("notification disabled", "Notification_Changed");
                } catch (Exception e) {

                }

            }
            sh = getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);

            // The drawer fragment must exist in activity_main. setUp is called on it right after,
            // and a null here would throw inside the try and skip the receiver registration that
            // follows.
            mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.navigation_drawer);
            try {
                mTitle = getTitle();
            } catch (Exception e) {

            }

// Set up the drawer.
            mNavigationDrawerFragment.setUp(
                    R.id.navigation_drawer,
                    (DrawerLayout) findViewById(R.id.drawer_layout));
            // Reads the icon count once at creation. Changing the drawer's icon array changes
            // which switch table handles every later selection.
            count_image = mNavigationDrawerFragment.icon.length;
            context = MainActivity.this;

            // rs is registered for "StartupReceiver_Manual" before the broadcast below is sent, so
            // this instance is already listening when that broadcast goes out. It is unregistered
            // in onDestroy.
            rs = new Receiver();
            IntentFilter intentFilter = new IntentFilter("StartupReceiver_Manual");

            registerReceiver(rs, intentFilter);
            sendBroadcast(new Intent("StartupReceiver_Manual"));

        } catch (Exception e) {

        }

        // login_type, owner_value, session_id and att_permission are read once here. The drawer
        // handlers call equalsIgnoreCase on login_type, owner_value and att_permission, so
        // login_type and owner_value must have been stored by this point for those paths.
        service_login = getApplicationContext().getSharedPreferences("Service Login Credentials", MODE_PRIVATE);
        login_type = service_login.getString("LoginType", null);
        sh = getApplicationContext().getSharedPreferences("Login Credentials", Context.MODE_PRIVATE);
        owner_value = sh.getString("Owner", null);

        // Defaults to "00" when no session id is stored. onResume writes this value back as
        // session_login_id when it starts login_logoutcheck.
        session_id = service_login.getString("session_login_id", "00");
        // Defaults to an empty string. An empty value matches none of YES, NO or CLIENT, so the
        // attendance item then opens Mark_Attendance.
        att_permission = service_login.getString("att_permission", "");
        sh = getSharedPreferences("Login Credentials", Context.MODE_PRIVATE);
        owner_value = sh.getString("Owner", null);
        // A stored owner is the condition for the GPS and permission checks below. With no owner
        // stored, none of them run.
        if (owner_value != null) {

            // The GPS and mock checks need fine-location permission. Without it, this part is
            // skipped and the permission request further down may run instead.
            if (checkPermissions()) {
                final LocationManager manager = (LocationManager) MainActivity.this.getSystemService(Context.LOCATION_SERVICE);
                GpsStatus = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);


                // The last known GPS location can be null, for example when there has been no fix
                // yet. In that case allowed keeps its previous value, which starts as false.
                Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                if (location != null) {
                    allowed = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER).isFromMockProvider();
                }
                // When GPS is off, the settings request is built before it is checked, because
                // checkLocationSettings reads mLocationSettingsRequest.
                if (!GpsStatus) {
                    buildLocationSettingsRequest();
                    checkLocationSettings();
                }


            }

            // Asks for fine-location permission only when Utils reports that location updates are
            // being requested and the permission is still missing.
            if (Utils.requestingLocationUpdates(this)) {
                if (!checkPermissions()) {
                    requestPermissions();
                }

            }
        }
        // Listens for the "att_call" fragment result. When its "bundleKey" equals "result"
        // (ignoring case) and a service instance is recorded, a time-framed last-location fetch is
        // started.
        getSupportFragmentManager().setFragmentResultListener("att_call", MainActivity.this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                if (MyApplication.getInstance().getserviceInstance()!=null && result.getString("bundleKey").equalsIgnoreCase("result")){
                    MyApplication.getInstance().getserviceInstance().getlastlocationwithtimeframe();
                }

            }
        });

    }

    /**
     * Fills the drawer header: user name from "Service Login Credentials", a greeting by hour, and
     * a circular profile picture decoded from the stored Base64 "Image" string.
     */
    public void getactionbardisplay() {
        sh = getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
        View v = findViewById(R.id.log_view_item);
        String name = sh.getString("Username", null);
        String image_bytecode = sh.getString("Image", null);
        Calendar c = Calendar.getInstance();
        int timeOfDay = c.get(Calendar.HOUR_OF_DAY);
        String wish;
        // Greeting by hour of day: 0–11 gives morning, 12–15 gives afternoon, and 16–23 gives
        // evening. For example, 15:59 is afternoon and 16:00 is evening.
        if (timeOfDay < 12) {
            wish = "Good Morning";

        } else if (timeOfDay < 16) {
            wish = "Good Afternoon";

        } else {
            wish = "Good Evening";
        }
        TextView textView = (TextView) v.findViewById(R.id.textView1);
        TextView greeting = (TextView) v.findViewById(R.id.textView2);
        ImageView imageView = (ImageView) v.findViewById(R.id.imageView11);
        ImageView imgprofile = (ImageView) v.findViewById(R.id.imageView1);
        textView.setText(name);
        greeting.setText(wish);
        // No picture is set when no image string is stored. A decode failure is printed and leaves
        // the previous picture in place.
        if (image_bytecode != null) {
            try {
                // The Base64 text becomes raw image bytes, which BitmapFactory turns into a Bitmap
                // before the circular crop.
                byte[] decodedString = Base64.decode(image_bytecode, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                // The profile picture is shown through the circular mask built by setimagelayout
                // rather than as the raw decoded bitmap.
                Bitmap bitmap = setimagelayout(decodedByte);
                imgprofile.setImageBitmap(bitmap);

            } catch (Exception e) {

                e.printStackTrace();
            }

        }

    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size as src, holding only the pixels inside a
     * centred circle. Pixels outside the circle are transparent.
     */
    private Bitmap setimagelayout(Bitmap src) {
        Bitmap output = Bitmap.createBitmap(src.getWidth(), src
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final int color = 0xff424242;
        final Paint paint = new Paint();

        final Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());


        paint.setAntiAlias(true);
        // Clears the new canvas to fully transparent, so pixels outside the circle stay
        // transparent in the output.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);

        // The circle is centred on the bitmap and its radius is half the width. A 100×100 source
        // gives a circle of radius 50 touching all four edges. For a non-square source, the width
        // still sets the radius.
        canvas.drawCircle(src.getWidth() / 2, src.getHeight() / 2, src
                        .getWidth() / 2,
                paint);


        // With SRC_IN, the following drawBitmap keeps source pixels only where the circle was
        // already painted, which produces the round crop.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, rect, rect, paint);
        return output;
    }

    /**
     * Runs on each drawer selection. It first chooses a switch table by count_image, then maps the
     * position to a fragment, an activity, a permission dialog or logout. Most fragment items
     * first clear the back stack and then add the new fragment to it.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // update the main content by replacing fragments
        fragmentManager = getSupportFragmentManager();
        // Fresh fragment instances are created on every selection, even for positions that do not
        // use them.
        SelfStatus selfstatus = new SelfStatus();
        Team_Status team_status = new Team_Status();
        Track_Attendance track_attendance = new Track_Attendance();
        Fragment daily_activity ;
        // The daily-activity entry opens GuardPatrolingActivity when credential key "33" is
        // present; otherwise it opens Daily_Activity.
        if (Utils.getCredentialValues(MainActivity.this, "33")){
              daily_activity = new GuardPatrolingActivity();
        }else {
              daily_activity = new Daily_Activity();
        }

        // Table for 13 icons: 0 dashboard, 1 profile, 2 self status, 3 team, 4 navigation, 5 track
        // attendance, 6 mark attendance, 7 daily activity, 8 settings, 9 reports, 10 holidays, 11
        // help, 12 logout.
        if (count_image == 13) {
            switch (position) {
                case 0:
                    // Pops every back-stack entry, so the dashboard becomes the only screen and
                    // Back leaves it.
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    // The dashboard gets newInstance(1), because position 0 plus 1 is 1. It is
                    // committed with commit() and not added to the back stack.
                    fragmentManager.beginTransaction().replace(R.id.container, Dashboard.newInstance(position + 1)).commit();
                    break;

                case 1:
                    Profile profile = new Profile();
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    // commitAllowingStateLoss lets the replacement go through even after state has
                    // been saved, whereas plain commit() throws in that case.
                    fragmentManager.beginTransaction().replace(R.id.container, profile).addToBackStack(null)
                            .commitAllowingStateLoss();
                    break;
                case 2:
                    // Self status opens when any one of nine credential keys is present. With none
                    // present, the permission dialog is shown instead.
                    selfstatus_Crtedential = Utils.getCredentialValues(getApplicationContext(), "3") ||
                            Utils.getCredentialValues(getApplicationContext(), "4") ||
                            Utils.getCredentialValues(getApplicationContext(), "1")
                            || Utils.getCredentialValues(getApplicationContext(), "2") ||
                            Utils.getCredentialValues(getApplicationContext(), "25") || Utils.getCredentialValues(getApplicationContext(), "26")
                            || Utils.getCredentialValues(getApplicationContext(), "27") || Utils.getCredentialValues(getApplicationContext(), "28")
                            || Utils.getCredentialValues(getApplicationContext(), "5");
                    if (!selfstatus_Crtedential) {
                        Utils.showDialogForPermission(MainActivity.this);
                    } else {
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        fragmentManager.beginTransaction().replace(R.id.container, selfstatus).addToBackStack(null).commitAllowingStateLoss();
                    }
                    break;
                case 3:
                    // Team status needs any one of eleven credential keys, and is committed with
                    // commit() after the back stack is cleared.
                    Team_Credential = Utils.getCredentialValues(getApplicationContext(), "6") ||
                            Utils.getCredentialValues(getApplicationContext(), "9") ||
                            Utils.getCredentialValues(getApplicationContext(), "7")
                            || Utils.getCredentialValues(getApplicationContext(), "8") ||
                            Utils.getCredentialValues(getApplicationContext(), "10") || Utils.getCredentialValues(getApplicationContext(), "11")
                            || Utils.getCredentialValues(getApplicationContext(), "29") || Utils.getCredentialValues(getApplicationContext(), "30")
                            || Utils.getCredentialValues(getApplicationContext(), "31") || Utils.getCredentialValues(getApplicationContext(), "32")
                            || Utils.getCredentialValues(getApplicationContext(), "12");
                    if (!Team_Credential) {
                        Utils.showDialogForPermission(MainActivity.this);
                    } else {
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                        fragmentManager.beginTransaction().replace(R.id.container, team_status).addToBackStack(null).commit();
                    }
                    break;


                case 4:
                    // Opens the Navigation activity in place of a fragment, so the back stack is
                    // not changed.
                    Intent i = new Intent(getApplicationContext(), Navigation.class);
                    startActivity(i);
                    break;
                case 5:
                    // Track attendance needs credential key "13". The same key is checked again
                    // before the fragment is shown.
                    TrackAttendance_Credential = Utils.getCredentialValues(getApplicationContext(), "13");
                    if (!TrackAttendance_Credential) {
                        Utils.showDialogForPermission(MainActivity.this);
                    } else {
                        TrackAttendance_Credential = Utils.getCredentialValues(getApplicationContext(), "13");
                        if (!TrackAttendance_Credential) {
                            Utils.showDialogForPermission(MainActivity.this);
                        } else {
                            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            fragmentManager.beginTransaction().replace(R.id.container, track_attendance).addToBackStack(null).commitAllowingStateLoss();
                        }
                    }
                    break;
                case 6:
                    // Mark attendance needs credential key "14". Without it, the permission dialog
                    // is shown.
                    if (Utils.getCredentialValues(getApplicationContext(), "14")) {
                        SharedPreferences sharedPreferences_conString = getSharedPreferences("conString", MODE_PRIVATE);
                        String in_time = sharedPreferences_conString.getString("in_time", null);
                        String out_time = sharedPreferences_conString.getString("out_time", null);
                        ATT_STATUS = "IN";
                        // in_time and out_time must contain a comma. The second comma-separated
                        // field is compared with Utils.DayOfMonth(). For example, if that field is
                        // "14" on day 14, ATT_STATUS becomes "OUT".
                        if (in_time != null && in_time.split(",")[1].equalsIgnoreCase(Utils.DayOfMonth())) {
                            ATT_STATUS = "OUT";
                        }
                        if (out_time != null && out_time.split(",")[1].equalsIgnoreCase(Utils.DayOfMonth())) {
                            ATT_STATUS = "OUT";
                        }

                        // && binds tighter than ||. This branch is therefore taken for login type
                        // "n" with any owner, or for "s" only when the owner is "Employee".
                        if (login_type.equalsIgnoreCase("n") || login_type.equalsIgnoreCase("s") && owner_value.equalsIgnoreCase("Employee")) {
                            // "YES" opens Mark_Attendance without clearing the back stack.
                            if (att_permission.equalsIgnoreCase("YES")) {
                                Mark_Attendance mark_attendance = new Mark_Attendance();
                                fragmentManager.beginTransaction().replace(R.id.container, mark_attendance).addToBackStack(null).commitAllowingStateLoss();
                            } else if (att_permission.equalsIgnoreCase("NO")) {
                                Utils.showDialog("Information", "You are not allowed to mark attendance from app", MainActivity.this);
                            } else if (att_permission.equalsIgnoreCase("CLIENT")) {
                                arraylistocrdata = new ArrayList<>();
                                int row_count = 0;
                                try {
                                    // A failed query counts as zero rows, so the client OCR data
                                    // is queried next.
                                    arraylistocrdata = dbhelper.getAllNewMeetingRepeat();
                                    row_count = arraylistocrdata.size();
                                } catch (Exception e) {
                                    row_count = 0;
                                    e.printStackTrace();
                                }
                                // The OCR table is checked only when the repeat-meeting query
                                // found nothing. A non-empty first query alone is enough to block.
                                if (row_count == 0) {
                                    try {
                                        arraylistocrdata = dbhelper.getAllNewClientOCRDATA();
                                        row_count = arraylistocrdata.size();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Any pending row shows a dialog whose OK button does nothing. The
                                // user stays on the current screen.
                                if (row_count > 0) {
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);

                                    alertDialog.setMessage("Kindly update all meetings to mark attendance");

                                    alertDialog.setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                }//onClick
                                            });

                                    alertDialog.show();
                                } else {
                                    if (ATT_STATUS != null) {
                                        if (ATT_STATUS.equals("OUT")) {
                                            // For "OUT", the meeting returned by
                                            // Utils.getUpdateMeeting decides the screen. "OCR"
                                            // meetings start AttendanceOcr with the client id,
                                            // address, name and coordinates; other types open
                                            // AttendanceoutMeeting.
                                            Meeting meeting = Utils.getUpdateMeeting(MainActivity.this);
                                            if (meeting != null) {
                                                if (meeting.getIs_meeting_type().equals("OCR")) {
                                                    Intent it = new Intent(MainActivity.this, AttendanceOcr.class);
                                                    it.putExtra("clientid", meeting.getClient_id());
                                                    it.putExtra("clientaddress", meeting.getAdress());
                                                    it.putExtra("clientname", meeting.getCompany_name());
                                                    it.putExtra("lattitude", meeting.getLatitude());
                                                    it.putExtra("longitude", meeting.getLongitude());
                                                    startActivity(it);
                                                } else {
                                                    AttendanceoutMeeting attendanceoutMeeting = new AttendanceoutMeeting();
                                                    fragmentManager.beginTransaction().replace(R.id.container, attendanceoutMeeting).addToBackStack(null).commitAllowingStateLoss();
                                                }


                                            } else {
                                                // With no meeting to update, or when the status is
                                                // "IN", the AttendanceNew fragment is shown.
                                                AttendanceNew attendanceNew = new AttendanceNew();
                                                fragmentManager.beginTransaction().replace(R.id.container, attendanceNew).addToBackStack(null).commitAllowingStateLoss();
                                            }
                                        } else {
                                            AttendanceNew attendanceNew = new AttendanceNew();
                                            fragmentManager.beginTransaction().replace(R.id.container, attendanceNew).addToBackStack(null).commitAllowingStateLoss();
                                        }
                                    } else {
                                        AttendanceNew attendanceNew = new AttendanceNew();
                                        fragmentManager.beginTransaction().replace(R.id.container, attendanceNew).addToBackStack(null).commitAllowingStateLoss();
                                    }
                                }
                            } else {
                                // Any att_permission value other than YES, NO or CLIENT, including
                                // the empty default, falls through to Mark_Attendance.
                                Mark_Attendance mark_attendance = new Mark_Attendance();
                                fragmentManager.beginTransaction().replace(R.id.container, mark_attendance).addToBackStack(null).commitAllowingStateLoss();

                            }
                        } else {
                            // This branch, for the other login type and owner combinations,
                            // applies the same YES / NO / CLIENT handling as above.
                            if (att_permission.equalsIgnoreCase("YES")) {
                                Mark_Attendance mark_attendance = new Mark_Attendance();
                                fragmentManager.beginTransaction().replace(R.id.container, mark_attendance).addToBackStack(null).commitAllowingStateLoss();
                            } else if (att_permission.equalsIgnoreCase("NO")) {
                                Utils.showDialog("Information", "You are not allowed to mark attendance from app", MainActivity.this);
                            } else if (att_permission.equalsIgnoreCase("CLIENT")) {
                                arraylistocrdata = new ArrayList<>();
                                int row_count = 0;
                                try {
                                    arraylistocrdata = dbhelper.getAllNewMeetingRepeat();
                                    row_count = arraylistocrdata.size();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (row_count == 0) {
                                    try {
                                        arraylistocrdata = dbhelper.getAllNewClientOCRDATA();
                                        row_count = arraylistocrdata.size();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (row_count > 0) {
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);

                                    alertDialog.setMessage("Kindly update all meetings to mark attendance");

                                    alertDialog.setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                }//onClick
                                            });

                                    alertDialog.show();
                                } else {
                                    if (ATT_STATUS != null) {
                                        if (ATT_STATUS.equals("OUT")) {
                                            Meeting meeting = Utils.getUpdateMeeting(MainActivity.this);
                                            if (meeting != null) {
                                                if (meeting.getIs_meeting_type().equals("OCR")) {
                                                    Intent it = new Intent(MainActivity.this, AttendanceOcr.class);
                                                    it.putExtra("clientid", meeting.getClient_id());
                                                    it.putExtra("clientaddress", meeting.getAdress());
                                                    it.putExtra("clientname", meeting.getCompany_name());
                                                    it.putExtra("lattitude", meeting.getLatitude());
                                                    it.putExtra("longitude", meeting.getLongitude());
                                                    startActivity(it);
                                                } else {
                                                    AttendanceoutMeeting attendanceoutMeeting = new AttendanceoutMeeting();
                                                    fragmentManager.beginTransaction().replace(R.id.container, attendanceoutMeeting).addToBackStack(null).commitAllowingStateLoss();
                                                }


                                            } else {
                                                AttendanceNew attendanceNew = new AttendanceNew();
                                                fragmentManager.beginTransaction().replace(R.id.container, attendanceNew).addToBackStack(null).commitAllowingStateLoss();
                                            }
                                        } else {
                                            AttendanceNew attendanceNew = new AttendanceNew();
                                            fragmentManager.beginTransaction().replace(R.id.container, attendanceNew).addToBackStack(null).commitAllowingStateLoss();
                                        }
                                    } else {
                                        AttendanceNew attendanceNew = new AttendanceNew();
                                        fragmentManager.beginTransaction().replace(R.id.container, attendanceNew).addToBackStack(null).commitAllowingStateLoss();
                                    }

                                }
                            } else {
                                Mark_Attendance mark_attendance = new Mark_Attendance();
                                fragmentManager.beginTransaction().replace(R.id.container, mark_attendance).addToBackStack(null).commitAllowingStateLoss();

                            }
                        }
                    } else {
                        Utils.showDialogForPermission(MainActivity.this);
                    }
                    break;
                case 7:
                    // Daily activity needs any one of eight credential keys. It then shows
                    // whichever fragment was chosen by key "33" above.
                    DailyActivity_Credential = Utils.getCredentialValues(getApplicationContext(), "20") ||
                            Utils.getCredentialValues(getApplicationContext(), "21") || Utils.getCredentialValues(getApplicationContext(), "22") ||
                            Utils.getCredentialValues(getApplicationContext(), "23") || Utils.getCredentialValues(getApplicationContext(), "16") ||
                            Utils.getCredentialValues(getApplicationContext(), "17") || Utils.getCredentialValues(getApplicationContext(), "18") ||
                            Utils.getCredentialValues(getApplicationContext(), "19");
                    if (!DailyActivity_Credential) {
                        Utils.showDialogForPermission(MainActivity.this);
                    } else {
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        fragmentManager.beginTransaction().replace(R.id.container, daily_activity).addToBackStack(null).commitAllowingStateLoss();
                    }
                    break;

                case 8:
                    // Settings replaces the current fragment without clearing the back stack, so
                    // Back returns to the previous screen.
                    Sub_Menu_Setting sub_Menu_Setting = new Sub_Menu_Setting();
                    fragmentManager.beginTransaction().replace(R.id.container, sub_Menu_Setting).addToBackStack(null).commit();
                    break;
                case 9:
                    // Reports need credential key "24". Login type "n" or "s" with owner
                    // "Employee" gives Report_.newInstance(4); "n" or "s" with any other owner
                    // gives Team_Team_All; every other login type gives Self_Report_.
                    if (Utils.getCredentialValues(getApplicationContext(), "24")) {
                        if ((login_type.equalsIgnoreCase("n") || login_type.equalsIgnoreCase("s")) && owner_value.equalsIgnoreCase("Employee")) {
                            fragmentManager.beginTransaction().replace(R.id.container, Report_.newInstance(4)).addToBackStack(null).commitAllowingStateLoss();
                        } else if (login_type.equalsIgnoreCase("n") || login_type.equalsIgnoreCase("s")) {
                            Team_Team_All team_team_all = new Team_Team_All();
                            fragmentManager.beginTransaction().replace(R.id.container, team_team_all).addToBackStack(null).commit();
                        } else {
                            Self_Report_ mark_report = new Self_Report_();
                            fragmentManager.beginTransaction().replace(R.id.container, mark_report).addToBackStack(null).commit();

                        }
                    } else {

                        Utils.showDialogForPermission(MainActivity.this);
                    }
                    break;
                case 10:
                    // The holiday fragment receives empid "0" and Tag "employee" as arguments.
                    Bundle bundle_holiday = new Bundle();
                    bundle_holiday.putString("empid", "0");
                    bundle_holiday.putString("Tag", "employee");
                    Fragment fragment = new EmployeeHolidayFragment();
                    fragment.setArguments(bundle_holiday);
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    fragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commitAllowingStateLoss();
                    break;
                case 11:
                    // Help is started as an activity with extra "MAIN" set to 2. The other two
                    // tables start it without that extra.
                    Intent helpIntent = new Intent(this, HelpFragment.class);
                    helpIntent.putExtra("MAIN", 2);
                    startActivity(helpIntent);
                    break;
                case 12:
                    // Logout clears only "Login Credentials". "Service Login Credentials" and
                    // "conString" are left in place.
                    sh = getSharedPreferences("Login Credentials", Context.MODE_PRIVATE);
                    sh.edit().clear().commit();
                    // The logout order is as follows. Login preferences are cleared first, then
                    // MeetingUpdateService is stopped if running. Next, LocationUpdatesService
                    // receives an intent through a PendingIntent with
                    // "com.belbera.ontime.started_from_notification" set to true. send() failures
                    // are ignored, so finish() always runs.
                    if (isMeetinfUpdateServiceOn())
                        stopService(new Intent(getApplicationContext(), MeetingUpdateService.class));
                    Utils.showToast(getBaseContext(), "Successfully Logout.");
                    Intent resultIntent = new Intent(MainActivity.this, LocationUpdatesService.class);
                    resultIntent.putExtra("com.belbera.ontime.started_from_notification", true);
                    // FLAG_UPDATE_CURRENT with request code 0 reuses any matching PendingIntent
                    // and replaces its extras with the ones above before sending.
                    PendingIntent stopUpdatesIntent = PendingIntent.getService(MainActivity.this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    try {
                        stopUpdatesIntent.send();
                    } catch (Exception e) {
                    }
                    finish();
                    break;
            }
        } else if (count_image == 9) {
            switch (position) {
                case 0:
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    fragmentManager.beginTransaction().replace(R.id.container, Dashboard.newInstance(position + 1)).commit();
                    break;

                case 1:
                    Team_Credential = Utils.getCredentialValues(getApplicationContext(), "6") ||
                            Utils.getCredentialValues(getApplicationContext(), "9") ||
                            Utils.getCredentialValues(getApplicationContext(), "7")
                            || Utils.getCredentialValues(getApplicationContext(), "8") ||
                            Utils.getCredentialValues(getApplicationContext(), "10") || Utils.getCredentialValues(getApplicationContext(), "11")
                            || Utils.getCredentialValues(getApplicationContext(), "29") || Utils.getCredentialValues(getApplicationContext(), "30")
                            || Utils.getCredentialValues(getApplicationContext(), "31") || Utils.getCredentialValues(getApplicationContext(), "32")
                            || Utils.getCredentialValues(getApplicationContext(), "12");
                    if (!Team_Credential) {
                        Utils.showDialogForPermission(MainActivity.this);
                    } else {
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        fragmentManager.beginTransaction().replace(R.id.container, team_status).addToBackStack(null).commit();
                    }
                    break;

                case 2:
                    Intent i = new Intent(getApplicationContext(), Navigation.class);
                    startActivity(i);
                    break;
                case 3:
                    TrackAttendance_Credential = Utils.getCredentialValues(getApplicationContext(), "13");
                    if (!TrackAttendance_Credential) {
                        Utils.showDialogForPermission(MainActivity.this);
                    } else {
                        TrackAttendance_Credential = Utils.getCredentialValues(getApplicationContext(), "13");
                        if (!TrackAttendance_Credential) {
                            Utils.showDialogForPermission(MainActivity.this);
                        } else {
                            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            fragmentManager.beginTransaction().replace(R.id.container, track_attendance).addToBackStack(null).commitAllowingStateLoss();
                        }
                    }
                    break;
                case 4:
                    Sub_Menu_Setting sub_Menu_Setting = new Sub_Menu_Setting();
                    fragmentManager.beginTransaction().replace(R.id.container, sub_Menu_Setting).addToBackStack(null).commit();
                    break;

                case 5:
                    if (Utils.getCredentialValues(getApplicationContext(), "24")) {
                        if ((login_type.equalsIgnoreCase("n") || login_type.equalsIgnoreCase("s")) && owner_value.equalsIgnoreCase("Employee")) {
                            fragmentManager.beginTransaction().replace(R.id.container, Report_.newInstance(4)).addToBackStack(null).commitAllowingStateLoss();
                        } else if (login_type.equalsIgnoreCase("n") || login_type.equalsIgnoreCase("s")) {
                            Team_Team_All team_team_all = new Team_Team_All();
                            fragmentManager.beginTransaction().replace(R.id.container, team_team_all).addToBackStack(null).commit();
                        } else {
                            Self_Report_ mark_report = new Self_Report_();
                            fragmentManager.beginTransaction().replace(R.id.container, mark_report).addToBackStack(null).commit();

                        }
                    } else {

                        Utils.showDialogForPermission(MainActivity.this);
                    }
                    break;
                case 6:
                    // This table opens HolidayFragment with no arguments, unlike
                    // EmployeeHolidayFragment in the other two tables.
                    HolidayFragment holidayFragment = new HolidayFragment();
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    fragmentManager.beginTransaction().replace(R.id.container, holidayFragment).addToBackStack(null).commitAllowingStateLoss();
                    break;
                case 7:
                    Intent helpIntent = new Intent(this, HelpFragment.class);
                    startActivity(helpIntent);
                    break;
                case 8:
                    // Same logout steps as in the 13-icon table, with a running-service check on
                    // FusedLocationService added before the meeting service is stopped.
                    sh = getSharedPreferences("Login Credentials", Context.MODE_PRIVATE);
                    sh.edit().clear().commit();
                    isFusedServiceOn();
                    if (isMeetinfUpdateServiceOn())
                        stopService(new Intent(getApplicationContext(), MeetingUpdateService.class));
                    Utils.showToast(getBaseContext(), "Successfully Logout.");
                    Intent resultIntent = new Intent(MainActivity.this, LocationUpdatesService.class);
                    resultIntent.putExtra("com.belbera.ontime.started_from_notification", true);
                    PendingIntent stopUpdatesIntent = PendingIntent.getService(MainActivity.this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    try {
                        stopUpdatesIntent.send();
                    } catch (Exception e) {

                    }
                    finish();
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    fragmentManager.beginTransaction().replace(R.id.container, Dashboard.newInstance(position + 1)).commit();
                    break;

                case 1:
                    Profile profile = new Profile();
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    fragmentManager.beginTransaction().replace(R.id.container, profile).addToBackStack(null).commitAllowingStateLoss();
                    break;
                case 2:
                    selfstatus_Crtedential = Utils.getCredentialValues(getApplicationContext(), "3") ||
                            Utils.getCredentialValues(getApplicationContext(), "4") ||
                            Utils.getCredentialValues(getApplicationContext(), "1")
                            || Utils.getCredentialValues(getApplicationContext(), "2") ||
                            Utils.getCredentialValues(getApplicationContext(), "25") || Utils.getCredentialValues(getApplicationContext(), "26")
                            || Utils.getCredentialValues(getApplicationContext(), "27") || Utils.getCredentialValues(getApplicationContext(), "28")
                            || Utils.getCredentialValues(getApplicationContext(), "5");
                    if (!selfstatus_Crtedential) {
                        Utils.showDialogForPermission(MainActivity.this);
                    } else {
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        fragmentManager.beginTransaction().replace(R.id.container, selfstatus).addToBackStack(null).commitAllowingStateLoss();
                    }
                    break;

                case 3:
                    Intent i = new Intent(getApplicationContext(), Navigation.class);
                    startActivity(i);
                    break;
                case 4:
                    // Same attendance logic as position 6 of the 13-icon table, including the
                    // operator precedence in the login-type test below.
                    if (Utils.getCredentialValues(getApplicationContext(), "14")) {
                        SharedPreferences sharedPreferences_conString = getSharedPreferences("conString", MODE_PRIVATE);
                        String in_time = sharedPreferences_conString.getString("in_time", null);
                        String out_time = sharedPreferences_conString.getString("out_time", null);
                        ATT_STATUS = "IN";
                        if (in_time != null && in_time.split(",")[1].equalsIgnoreCase(Utils.DayOfMonth())) {
                            ATT_STATUS = "OUT";
                        }
                        if (out_time != null && out_time.split(",")[1].equalsIgnoreCase(Utils.DayOfMonth())) {
                            ATT_STATUS = "OUT";
                        }


                        if (login_type.equalsIgnoreCase("n") || login_type.equalsIgnoreCase("s") && owner_value.equalsIgnoreCase("Employee")) {
                            if (att_permission.equalsIgnoreCase("YES")) {
                                Mark_Attendance mark_attendance = new Mark_Attendance();
                                fragmentManager.beginTransaction().replace(R.id.container, mark_attendance).addToBackStack(null).commitAllowingStateLoss();
                            } else if (att_permission.equalsIgnoreCase("NO")) {
                                Utils.showDialog("Information", "You are not allowed to mark attendance from app", MainActivity.this);
                            } else if (att_permission.equalsIgnoreCase("CLIENT")) {
                                arraylistocrdata = new ArrayList<>();
                                int row_count = 0;
                                try {
                                    arraylistocrdata = dbhelper.getAllNewMeetingRepeat();
                                    row_count = arraylistocrdata.size();
                                } catch (Exception e) {
                                    row_count = 0;
                                    e.printStackTrace();
                                }
                                if (row_count == 0) {
                                    try {
                                        arraylistocrdata = dbhelper.getAllNewClientOCRDATA();
                                        row_count = arraylistocrdata.size();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (row_count > 0) {
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);

                                    alertDialog.setMessage("Kindly update all meetings to mark attendance");

                                    alertDialog.setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                }//onClick
                                            });

                                    alertDialog.show();
                                } else {
                                    if (ATT_STATUS != null) {
                                        if (ATT_STATUS.equals("OUT")) {
                                            Meeting meeting = Utils.getUpdateMeeting(MainActivity.this);
                                            if (meeting != null) {
                                                if (meeting.getIs_meeting_type().equals("OCR")) {
                                                    Intent it = new Intent(MainActivity.this, AttendanceOcr.class);
                                                    it.putExtra("clientid", meeting.getClient_id());
                                                    it.putExtra("clientaddress", meeting.getAdress());
                                                    it.putExtra("clientname", meeting.getCompany_name());
                                                    it.putExtra("lattitude", meeting.getLatitude());
                                                    it.putExtra("longitude", meeting.getLongitude());
                                                    startActivity(it);
                                                } else {
                                                    AttendanceoutMeeting attendanceoutMeeting = new AttendanceoutMeeting();
                                                    fragmentManager.beginTransaction().replace(R.id.container, attendanceoutMeeting).addToBackStack(null).commitAllowingStateLoss();
                                                }

                                            } else {
                                                AttendanceNew attendanceNew = new AttendanceNew();
                                                fragmentManager.beginTransaction().replace(R.id.container, attendanceNew).addToBackStack(null).commitAllowingStateLoss();
                                            }
                                        } else {
                                            AttendanceNew attendanceNew = new AttendanceNew();
                                            fragmentManager.beginTransaction().replace(R.id.container, attendanceNew).addToBackStack(null).commitAllowingStateLoss();
                                        }
                                    } else {
                                        AttendanceNew attendanceNew = new AttendanceNew();
                                        fragmentManager.beginTransaction().replace(R.id.container, attendanceNew).addToBackStack(null).commitAllowingStateLoss();
                                    }
                                }
                            } else {
                                Mark_Attendance mark_attendance = new Mark_Attendance();
                                fragmentManager.beginTransaction().replace(R.id.container, mark_attendance).addToBackStack(null).commitAllowingStateLoss();

                            }
                        } else {
                            if (att_permission.equalsIgnoreCase("YES")) {
                                Mark_Attendance mark_attendance = new Mark_Attendance();
                                fragmentManager.beginTransaction().replace(R.id.container, mark_attendance).addToBackStack(null).commitAllowingStateLoss();
                            } else if (att_permission.equalsIgnoreCase("NO")) {
                                Utils.showDialog("Information", "You are not allowed to mark attendance from app", MainActivity.this);
                            } else if (att_permission.equalsIgnoreCase("CLIENT")) {
                                arraylistocrdata = new ArrayList<>();
                                int row_count = 0;
                                try {
                                    arraylistocrdata = dbhelper.getAllNewMeetingRepeat();
                                    row_count = arraylistocrdata.size();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (row_count == 0) {
                                    try {
                                        arraylistocrdata = dbhelper.getAllNewClientOCRDATA();
                                        row_count = arraylistocrdata.size();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (row_count > 0) {
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);

                                    alertDialog.setMessage("Kindly update all meetings to mark attendance");

                                    alertDialog.setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                }//onClick
                                            });

                                    alertDialog.show();
                                } else {
                                    if (ATT_STATUS != null) {
                                        if (ATT_STATUS.equals("OUT")) {
                                            Meeting meeting = Utils.getUpdateMeeting(MainActivity.this);
                                            if (meeting != null) {
                                                if (meeting.getIs_meeting_type().equals("OCR")) {
                                                    Intent it = new Intent(MainActivity.this, AttendanceOcr.class);
                                                    it.putExtra("clientid", meeting.getClient_id());
                                                    it.putExtra("clientaddress", meeting.getAdress());
                                                    it.putExtra("clientname", meeting.getCompany_name());
                                                    it.putExtra("lattitude", meeting.getLatitude());
                                                    it.putExtra("longitude", meeting.getLongitude());
                                                    startActivity(it);
                                                } else {
                                                    AttendanceoutMeeting attendanceoutMeeting = new AttendanceoutMeeting();
                                                    fragmentManager.beginTransaction().replace(R.id.container, attendanceoutMeeting).addToBackStack(null).commitAllowingStateLoss();
                                                }
                                            } else {
                                                AttendanceNew attendanceNew = new AttendanceNew();
                                                fragmentManager.beginTransaction().replace(R.id.container, attendanceNew).addToBackStack(null).commitAllowingStateLoss();
                                            }
                                        } else {
                                            AttendanceNew attendanceNew = new AttendanceNew();
                                            fragmentManager.beginTransaction().replace(R.id.container, attendanceNew).addToBackStack(null).commitAllowingStateLoss();
                                        }


                                    } else {
                                        AttendanceNew attendanceNew = new AttendanceNew();
                                        fragmentManager.beginTransaction().replace(R.id.container, attendanceNew).addToBackStack(null).commitAllowingStateLoss();
                                    }

                                }

                            } else {
                                Mark_Attendance mark_attendance = new Mark_Attendance();
                                fragmentManager.beginTransaction().replace(R.id.container, mark_attendance).addToBackStack(null).commitAllowingStateLoss();

                            }
                        }
                    } else {
                        Utils.showDialogForPermission(MainActivity.this);
                    }
                    break;

                case 5:
                    DailyActivity_Credential = Utils.getCredentialValues(getApplicationContext(), "20") ||
                            Utils.getCredentialValues(getApplicationContext(), "21") || Utils.getCredentialValues(getApplicationContext(), "22") ||
                            Utils.getCredentialValues(getApplicationContext(), "23") || Utils.getCredentialValues(getApplicationContext(), "16") ||
                            Utils.getCredentialValues(getApplicationContext(), "17") || Utils.getCredentialValues(getApplicationContext(), "18") ||
                            Utils.getCredentialValues(getApplicationContext(), "19");
                    if (!DailyActivity_Credential) {
                        Utils.showDialogForPermission(MainActivity.this);
                    } else {
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        fragmentManager.beginTransaction().replace(R.id.container, daily_activity).addToBackStack(null).commitAllowingStateLoss();
                    }
                    break;
                case 6:
                    Sub_Menu_Setting sub_Menu_Setting = new Sub_Menu_Setting();
                    fragmentManager.beginTransaction().replace(R.id.container, sub_Menu_Setting).addToBackStack(null).commit();
                    break;

                case 7:
                    if (Utils.getCredentialValues(getApplicationContext(), "24")) {
                        if ((login_type.equalsIgnoreCase("n") || login_type.equalsIgnoreCase("s")) && owner_value.equalsIgnoreCase("Employee")) {
                            fragmentManager.beginTransaction().replace(R.id.container, Report_.newInstance(4)).addToBackStack(null).commitAllowingStateLoss();
                        } else if (login_type.equalsIgnoreCase("n") || login_type.equalsIgnoreCase("s")) {
                            Team_Team_All team_team_all = new Team_Team_All();
                            fragmentManager.beginTransaction().replace(R.id.container, team_team_all).addToBackStack(null).commit();
                        } else {
                            Self_Report_ mark_report = new Self_Report_();
                            fragmentManager.beginTransaction().replace(R.id.container, mark_report).addToBackStack(null).commit();

                        }
                    } else {
                        Utils.showDialogForPermission(MainActivity.this);
                    }
                    break;
                case 8:
                    Bundle bundle_holiday = new Bundle();
                    bundle_holiday.putString("empid", "0");
                    bundle_holiday.putString("Tag", "employee");
                    Fragment fragment = new EmployeeHolidayFragment();
                    fragment.setArguments(bundle_holiday);
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    fragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commitAllowingStateLoss();
                    break;

                case 9:
                    Intent helpIntent = new Intent(this, HelpFragment.class);
                    startActivity(helpIntent);
                    break;

                case 10:
                    sh = getSharedPreferences("Login Credentials", Context.MODE_PRIVATE);
                    sh.edit().clear().commit();
                    isFusedServiceOn();
                    if (isMeetinfUpdateServiceOn())
                        stopService(new Intent(getApplicationContext(), MeetingUpdateService.class));
                    Utils.showToast(getBaseContext(), "Successfully Logout.");
                    Intent resultIntent = new Intent(MainActivity.this, LocationUpdatesService.class);
                    resultIntent.putExtra("com.belbera.ontime.started_from_notification", true);
                    PendingIntent stopUpdatesIntent = PendingIntent.getService(MainActivity.this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    try {
                        stopUpdatesIntent.send();
                    } catch (Exception e) {

                    }
                    finish();

                    break;

            }
        }

    }

    /**
     * The title is ignored; only the message is shown, as a toast.
     */
    void showDialog(String title, String message) {
        Utils.showToast(this, message);
    }

    /**
     * Background task that posts one GPS-status record through WebService.AddGpsStatusInfo. It
     * expects exactly ten string parameters, in the order built in onActivityResult.
     */
    public class Authenticator extends AsyncTask<String, String, String> {
        String results1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // params[0]..params[9] are the login id, device id, timestamp, latitude, longitude,
            // GPS flag, connection string, URL, battery percent and signal percent. Fewer than ten
            // parameters would throw here and be caught below.
            try {
                results1 = WebService.AddGpsStatusInfo(params[0], params[1],
                        params[2], params[3], params[4], params[5], params[6],
                        params[7], params[8], params[9]);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returns null when the web call threw, because results1 is never assigned in that
            // case.
            return results1;
        }

        /**
         * The server response is not examined, so a failed post has no visible effect.
         */
        @Override
        protected void onPostExecute(String result) {
        }

    }

    /**
     * Each registration here is undone in onStop. Binding with BIND_AUTO_CREATE creates
     * LocationUpdatesService if it is not running, and its instance arrives in onServiceConnected.
     */
    @Override
    protected void onStart() {
        super.onStart();
        bindService(new Intent(this, LocationUpdatesService.class), mServiceConnection,
                Context.BIND_AUTO_CREATE);

        // Both coordinate receivers are registered as not exported, so only broadcasts from this
        // app reach them.
        ContextCompat.registerReceiver(this, broadcastReceiver,
                new IntentFilter("newlatlng"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, attReceiver,
                new IntentFilter("newlatlng_attendance"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // Provider changes arrive through the platform PROVIDERS_CHANGED broadcast, which
        // gpsOnOffreciver turns into a settings-resolution request when GPS goes off.
        IntentFilter intentFilter = new IntentFilter("android.location.PROVIDERS_CHANGED");
        registerReceiver(gpsOnOffreciver, intentFilter);

    }

    /**
     * Stops the telephony listener and, depending on the credential and owner check below,
     * location updates. It also unregisters rs, which was registered in onCreate.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        // Location updates stop on destroy unless credential "15" is present and owner does not
        // contain "User". They are stopped only when the service instance is set, and this needs
        // owner_value to be non-null.
        if (!Utils.getCredentialValues(getApplicationContext(), "15") || owner_value.contains("User")) {
            if (MyApplication.getInstance().getserviceInstance() != null) {
                MyApplication.getInstance().getserviceInstance().removeLocationUpdates();
            }
        }

        // rs is set only inside onCreate's try block. The null check covers the case where that
        // block threw before the assignment.
        if (rs != null) {
            unregisterReceiver(rs);
        }
    }

    /**
     * Unbinds the service and unregisters the three receivers registered in onStart. The
     * view-model coordinates are nulled, so screens see no position until a fresh broadcast
     * arrives after the next onStart.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mBound) {

            unbindService(mServiceConnection);
            mBound = false;
        }

        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            if (commonViewModel != null) {
                commonViewModel.currnt_lat = null;
                commonViewModel.currnt_lng = null;
            }
        }
        if (attReceiver != null) {
            unregisterReceiver(attReceiver);
            if (commonViewModel != null) {
                commonViewModel.att_lat = null;
                commonViewModel.att_lng = null;
            }
        }
        if (gpsOnOffreciver != null) {
            unregisterReceiver(gpsOnOffreciver);
        }

    }

    /**
     * Checks automatic date, time and time zone settings, then starts login_logoutcheck if it is
     * not running. It then checks for mock-location signs and starts the signal listener.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //check auto date
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                // Automatic time off shows the blocking dialog, whose NO button finishes the
                // activity. The time-zone check is reached only when automatic time is on.
                if (android.provider.Settings.Global.getInt(getContentResolver(),
                        android.provider.Settings.Global.AUTO_TIME) != 1) {
                    Utils.CreateDirectory();
                    Utils.writeLog("setting_change_denied", "setting_log");
                    twobuttonDialogue("Please set time to automatic date & time ");

                } else {
                    if (android.provider.Settings.Global.getInt(getContentResolver(),
                            android.provider.Settings.Global.AUTO_TIME_ZONE) != 1) {
                        Utils.CreateDirectory();
                        Utils.writeLog("setting_change_denied", "setting_log");
                        twobuttonDialogue("Please set time zone to automatic time zone");
                    } else {

                        try {

                            // These locals shadow the sh and service_login fields. The fields are
                            // not changed by this block.
                            SharedPreferences sh = getSharedPreferences("conString", Context.MODE_PRIVATE);
                            String constring = sh.getString("ConnString", null);
                            String URL = sh.getString("URL", null);
                            SharedPreferences service_login = getSharedPreferences(
                                    "Service Login Credentials", Context.MODE_PRIVATE);
                            String owner = getSharedPreferences(
                                    "Login Credentials", Context.MODE_PRIVATE).getString("Owner",
                                    "Employee");
                            String login_id = service_login
                                    .getString("UserId", null);
                            String user_type = sh.getString("USER_Type",
                                    null);
                            int datecheck = service_login.getInt("dayOfMonth", 0);
                            Calendar cal = Calendar.getInstance();
                            cal.setTimeInMillis(System.currentTimeMillis());
                            int Current_date = cal.get(Calendar.DAY_OF_MONTH);
                            String devicid = Utils
                                    .GetDeviceIMEI(getApplicationContext());

                            // The logout/login check service is started only when it is not
                            // already running, so repeated resumes do not send a new LOGIN each
                            // time.
                            if (!Utils.isMyServiceRunning(
                                    login_logoutcheck.class,
                                    MainActivity.this)) {


                                Intent it = new Intent(MainActivity.this,
                                        login_logoutcheck.class);
                                it.putExtra("User_type", owner);
                                it.putExtra("ip_address",
                                        Utils.tryGetIpV4Address());
                                it.putExtra("URL", URL + "");
                                it.putExtra("day", Current_date);
                                it.putExtra("login_id", login_id + "");
                                it.putExtra("LogMode", "LOGIN");
                                it.putExtra("constring", constring);
                                it.putExtra("device_id", devicid + "");
                                it.putExtra("Session_id", "0");
                                Calendar c = Calendar.getInstance();
                                Date date = new Date();
                                c.setTime(date);
                                SharedPreferences servicelogin_sh = getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
                                SharedPreferences.Editor service_editor = servicelogin_sh.edit();
                                // Writes the session id read in onCreate and today's day of month
                                // back to the service preferences before the service starts.
                                service_editor.putString("session_login_id", session_id);
                                service_editor.putInt("dayOfMonth", Current_date);
                                service_editor.commit();
                                String timestamp = null;
                                SimpleDateFormat dateFormat = new SimpleDateFormat(
                                        "yyyy-MM-dd HH:mm:ss");
                                // The timestamp is always formatted for UTC+05:30, regardless of
                                // the device zone. An instant at 10:00:00 UTC is written with time
                                // 15:30:00.
                                TimeZone timeZone = TimeZone.getTimeZone("GMT+5:30");
                                dateFormat.setTimeZone(timeZone);
                                timestamp = dateFormat.format(date);

                                // A LOGIN row with device, OS, app version, device name and
                                // installed-app details is stored locally before the service is
                                // started.
                                databaseHandler.log_details_insert1(login_id + "", devicid + "",
                                        timestamp, "", "", "", constring, URL + "", "", "",
                                        "Login", owner, Utils.tryGetIpV4Address(),
                                        "" + Current_date, login_id + "", "LOGIN",
                                        "0", "", "", "", "", Utils.GetOsVersion(getBaseContext()),
                                        Utils.GetAppVersion(getBaseContext()),
                                        Utils.GetDeviceName(getBaseContext()),
                                        "Android", Utils.GetInstalledApps(getBaseContext()));
                                startService(it);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            } catch (Settings.SettingNotFoundException e) {
                Utils.CreateDirectory();
                Utils.writeLog("setting_change", "setting_log");
                e.printStackTrace();
            }
        } else {
            android.provider.Settings.System.putInt(
                    getContentResolver(),
                    android.provider.Settings.System.AUTO_TIME, 1);
            android.provider.Settings.System.putInt(
                    getContentResolver(),
                    android.provider.Settings.System.AUTO_TIME_ZONE, 1);
        }

        // owner_value is re-read because logout in another path clears "Login Credentials" while
        // this instance may still resume.
        sh = getSharedPreferences("Login Credentials", Context.MODE_PRIVATE);
        owner_value = sh.getString("Owner", null);
        // allowed comes from the last GPS fix seen in onCreate or in the permission callback. apps
        // is recomputed on every resume by scanning installed packages.
        apps = areThereMockPermissionApps(this);

        // The mock-location dialog appears only when the last fix came from a mock provider and
        // another installed app requests the mock-location permission.
        if (allowed && apps) {
            twobuttonDialogue("Please disallow mock location setting in settings/developers options");
        }
        SharedPreferences sharedPreferences_conString = getSharedPreferences("conString", MODE_PRIVATE);
        // For one specific cloud_name value, the signal listener is not started. Any other value,
        // including the empty default, starts it when fine-location permission is granted.
        if (sharedPreferences_conString.getString("cloud_name", "").equalsIgnoreCase("lsolution")) {
        } else {
            if (checkPermissions()) {
                startSignalLevelListener();

            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * On connection, the service instance is stored in MyApplication so other screens and
     * callbacks can reach it. The same four calls then run in every branch: last location,
     * location updates, upload and fetch.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LocationUpdatesService.LocalBinder binder = (LocationUpdatesService.LocalBinder) service;
            MyApplication.getInstance().setserviceInstance(binder.getService());

            mBound = true;

            // When Utils reports updates as requested and the service is also running as a started
            // service, it is stopped first. Because this activity still holds a binding, the stop
            // does not destroy it, and it goes on as a bound service.
            if (!Utils.requestingLocationUpdates(MainActivity.this)) {
                if (MyApplication.getInstance().getserviceInstance() != null) {
                    MyApplication.getInstance().getserviceInstance().getlastlocationwithtimeframe();
                    MyApplication.getInstance().getserviceInstance().requestLocationUpdates();
                    MyApplication.getInstance().getserviceInstance().sendDataToServer();
                    MyApplication.getInstance().getserviceInstance().fetchdatafromserver();
                }
            } else {
                if (!Utils.isMyServiceRunning(LocationUpdatesService.class, getApplicationContext())) {
                    if (MyApplication.getInstance().getserviceInstance() != null) {
                        MyApplication.getInstance().getserviceInstance().getlastlocationwithtimeframe();
                        MyApplication.getInstance().getserviceInstance().requestLocationUpdates();
                        MyApplication.getInstance().getserviceInstance().sendDataToServer();
                        MyApplication.getInstance().getserviceInstance().fetchdatafromserver();
                    }
                } else {
                    stopService(new Intent(getApplicationContext(), LocationUpdatesService.class));
                    if (MyApplication.getInstance().getserviceInstance() != null) {
                        MyApplication.getInstance().getserviceInstance().getlastlocationwithtimeframe();
                        MyApplication.getInstance().getserviceInstance().requestLocationUpdates();
                        MyApplication.getInstance().getserviceInstance().sendDataToServer();
                        MyApplication.getInstance().getserviceInstance().fetchdatafromserver();
                    }
                }
            }

        }

        // Clears the shared instance so callers that check it for null stop using a dead service.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            MyApplication.getInstance().setserviceInstance(null);
            mBound = false;
        }
    };

    /**
     * Stores the latest "newlatlng" coordinates in the view model. A missing extra stores null.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (commonViewModel != null) {
                commonViewModel.currnt_lat = intent.getStringExtra("lattitude");
                commonViewModel.currnt_lng = intent.getStringExtra("longitude");
            }
        }
    };

    /**
     * Stores the latest "newlatlng_attendance" coordinates in separate view-model fields, so
     * attendance and general positions stay apart.
     */
    private BroadcastReceiver attReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (commonViewModel != null) {
                commonViewModel.att_lat = intent.getStringExtra("lattitude");
                commonViewModel.att_lng = intent.getStringExtra("longitude");
            }
        }
    };

    /**
     * Set from isFromMockProvider on the last known GPS location. It starts false and stays false
     * if there has never been a fix.
     */
    private boolean allowed = false;
    /**
     * True when at least one other installed app requests the mock-location permission, as scanned
     * in onResume.
     */
    private boolean apps = false;

    /**
     * Returns false only when the secure mock-location setting reads exactly "0"; any other value
     * returns true.
     */
    public static boolean isMockSettingsON(Context context) {
        // returns true if mock location enabled, false if not enabled.

        if (Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ALLOW_MOCK_LOCATION).equals("0"))
            return false;
        else
            return true;
    }

    /**
     * Counts requested-permission entries equal to ACCESS_MOCK_LOCATION across installed packages,
     * skipping this app's own package. Any count above zero returns true.
     */
    public static boolean areThereMockPermissionApps(Context context) {
        int count = 0;

        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages =
                pm.getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo applicationInfo : packages) {
            try {
                PackageInfo packageInfo = pm.getPackageInfo(applicationInfo.packageName,
                        PackageManager.GET_PERMISSIONS);

                // Get Permissions
                String[] requestedPermissions = packageInfo.requestedPermissions;

                if (requestedPermissions != null) {
                    for (int i = 0; i < requestedPermissions.length; i++) {
                        if (requestedPermissions[i]
                                .equals("android.permission.ACCESS_MOCK_LOCATION")
                                && !applicationInfo.packageName.equals(context.getPackageName())) {
                            count++;
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        if (count > 0) return true;
        return false;
    }

    /**
     * Shows a non-cancelable dialog. SET opens developer options when the message is the
     * mock-location text, and date settings otherwise. NO finishes the activity.
     */
    private void twobuttonDialogue(String msg) {
        AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
        alert.setTitle("Ontime  Notification...");
        alert.setCancelable(false);
        alert.setMessage(msg);
        alert.setPositiveButton("SET",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog2,
                                        int whichButton) {

                        // The message prefix decides which settings screen opens, so changing the
                        // mock dialog text in onResume changes this routing.
                        if(msg.startsWith("Please disallow mock location setting")){
                            startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
                            dialog2.dismiss();
                        }else {
                            // The date settings screen is started with request code 0. That result
                            // reaches onActivityResult without matching REQUEST_CHECK_SETTINGS.
                            startActivityForResult(new Intent(
                                            android.provider.Settings.ACTION_DATE_SETTINGS),
                                    0);
                            dialog2.dismiss();
                        }

                    }
                });
        alert.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();

                    }
                });

        alert.show();
    }

    /**
     * Subscribes phoneListener to several telephony events. Of these, only signal-strength changes
     * update state in this class.
     */
    private void startSignalLevelListener() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        telephonyManager
                .listen(phoneListener,
                        PhoneStateListener.LISTEN_SERVICE_STATE
                                | PhoneStateListener.LISTEN_SIGNAL_STRENGTH
                                | PhoneStateListener.LISTEN_CALL_FORWARDING_INDICATOR
                                | PhoneStateListener.LISTEN_CELL_LOCATION
                                | PhoneStateListener.LISTEN_CALL_STATE
                                | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE
                                | PhoneStateListener.LISTEN_DATA_ACTIVITY);
    }

    /**
     * Maps ASU (0–31) to a percentage with truncation. ASU 15 gives 15 / 31 × 100 ≈ 48.39, stored
     * as 48; ASU 31 gives 100.
     */
    private void setSignalLevel(int asu) {

        progress = (int) (((double) (float) asu / 31) * 100);

    }

    /**
     * Needs mLocationSettingsRequest to be built first. When the settings can be fixed, the user
     * is shown the resolution dialog, and the outcome returns to onActivityResult with
     * REQUEST_CHECK_SETTINGS. Other failure codes are ignored.
     */
    protected void checkLocationSettings() {
        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(mLocationSettingsRequest);

        task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> task) {
                try {
                    LocationSettingsResponse response = task.getResult(ApiException.class);
                    // All location settings are satisfied. The client can initialize location
                    // requests here.

                } catch (ApiException exception) {
                    switch (exception.getStatusCode()) {
                        // Only RESOLUTION_REQUIRED is handled. Other status codes, such as
                        // settings that cannot be changed, leave GPS off without a prompt.
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied. But could be fixed by showing the
                            // user a dialog.
                            try {
                                // Cast to a resolvable exception.
                                ResolvableApiException resolvable = (ResolvableApiException) exception;
                                // Show the dialog by calling startResolutionForResult(),
                                // and check the result in onActivityResult().
                                resolvable.startResolutionForResult(
                                        MainActivity.this,
                                        REQUEST_CHECK_SETTINGS);
                            } catch (IntentSender.SendIntentException e) {
                                // Ignore the error.
                            } catch (ClassCastException e) {
                                // Ignore the error.
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * Builds a high-accuracy settings request. It is cached in mLocationSettingsRequest, which the
     * GPS receiver reuses instead of rebuilding.
     */
    protected void buildLocationSettingsRequest() {
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);


        // Marks location as required, which changes how the Play services resolution dialog is
        // presented.
        builder.setAlwaysShow(true);
        mLocationSettingsRequest = builder.build();
    }


    /**
     * When GPS turns off, starts the settings check once, then waits for onActivityResult to
     * re-arm isGpsConnectStatus. This keeps repeated provider broadcasts from stacking prompts.
     */
    private BroadcastReceiver gpsOnOffreciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String currentAction = intent.getAction();
            if (currentAction.equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                String provider = intent.getStringExtra(LocationManager
                        .EXTRA_PROVIDER_NAME);
                // Once a prompt has been started, this stays false, and further broadcasts do
                // nothing until the user answers the dialog.
                if (isGpsConnectStatus) {
                    // From Android Q, the broadcast carries the changed provider's name, so only
                    // GPS changes are checked. On older versions, the GPS state is checked on
                    // every provider change.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (provider.equals(LocationManager.GPS_PROVIDER)) {
                            final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                isGpsConnectStatus = false;
                                if (mLocationSettingsRequest == null) {
                                    buildLocationSettingsRequest();
                                }

                                checkLocationSettings();
                            }
                        }
                    } else {
                        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            isGpsConnectStatus = false;
                            if (mLocationSettingsRequest == null) {
                                buildLocationSettingsRequest();
                            }

                            checkLocationSettings();
                        }
                    }
                }
            }
        }
    };
    /**
     * Starts true, so the first GPS-off broadcast triggers a prompt.
     */
    private boolean isGpsConnectStatus = true;

    /**
     * Scans running services for FusedLocationService by class name, without stopping at the first
     * match. On newer Android versions, getRunningServices lists only this app's own services.
     */
    private boolean isFusedServiceOn() {
        Boolean exists = false;
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (FusedLocationService.class.getName().equals(service.service.getClassName()))
                exists = true;
        }
        return exists;
    }

    /**
     * Same scan, for MeetingUpdateService. The logout branches stop that service only when this
     * returns true.
     */
    private boolean isMeetinfUpdateServiceOn() {
        Boolean exists = false;
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (MeetingUpdateService.class.getName().equals(service.service.getClassName()))
                exists = true;
        }
        return exists;
    }

    /**
     * Handles the location-settings dialog result first, then, for every request code, looks for
     * the Expenses fragment so that a camera result can refresh its image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            switch (resultCode) {
                // Both OK and CANCELED re-arm isGpsConnectStatus, so a later GPS-off broadcast can
                // prompt again.
                case RESULT_OK:
                    isGpsConnectStatus = true;
                    // All required changes were successfully made
                    Log.i(TAG, "User agreed to make required location settings changes.");
                    break;
                case RESULT_CANCELED:
                    isGpsConnectStatus = true;
                    if (requestCode == REQUEST_CHECK_SETTINGS) {

                        Log.i(TAG, "User chose not to make required location settings changes.");
                        LocationSettingsStates states = LocationSettingsStates.fromIntent(data);
                        // Declining leaves GPS unusable. The app then reports GPS off to the
                        // server, stops location updates, finishes and moves its task to the back.
                        if (!states.isGpsUsable()) {
                            SharedPreferences sh = context.getSharedPreferences(
                                    "conString", Context.MODE_PRIVATE);
                            String constring = sh.getString("ConnString", null);
                            String URL = sh.getString("URL", null);
                            SharedPreferences shares = context.getSharedPreferences(
                                    "Service Login Credentials", Context.MODE_PRIVATE);
                            String login_id = shares.getString("UserId", null);
                            String devicid = Utils.GetDeviceIMEI(context);
                            long tsLong = System.currentTimeMillis();
                            String timestamp = new Timestamp(tsLong).toString();
                            Intent batteryIntent = context.getApplicationContext()
                                    .registerReceiver(null,
                                            new IntentFilter(
                                                    Intent.ACTION_BATTERY_CHANGED));
                            // A sticky ACTION_BATTERY_CHANGED intent is read through a null
                            // receiver, so nothing stays registered.
                            int level = batteryIntent.getIntExtra(
                                    BatteryManager.EXTRA_LEVEL, -1);
                            double scale = batteryIntent.getIntExtra(
                                    BatteryManager.EXTRA_SCALE, -1);

                            // -1 when the battery level is not available
                            double ratio = -1.0;
                            if (level >= 0 && scale > 0) {
                                ratio = ((double) level) / scale;
                            }
                            // Level 45 with scale 100 gives ratio 0.45 and the text "45". When
                            // level or scale is missing, ratio stays -1.0 and the text becomes
                            // "-100".
                            String batterylevel = String.valueOf((int) (ratio * 100));

                            // Parameter order must match Authenticator's params indexes. The sixth
                            // value is the string "false", reporting GPS as off.
                            new Authenticator().execute(
                                    login_id, devicid, timestamp,
                                    Utils.latitute + "", Utils.longitude + "",
                                    false + "", constring, URL, batterylevel,
                                    progress + "");
                            // A missing service instance throws here and is ignored, so finish()
                            // still runs.
                            try {
                                MyApplication.getInstance().getserviceInstance().removeLocationUpdates();

                            } catch (Exception e) {

                            }
                            finish();
                            moveTaskToBack(true);

                        }
                    }
                    break;
            }
        }

        // The Expenses fragment must have been added with tag "MY_FRAGMENT". Any failure while
        // showing the camera image is swallowed.
        expensefragment = (Expenses) fragmentManager.findFragmentByTag("MY_FRAGMENT");

        if (requestCode == Expenses.CAMERA_REQUEST && resultCode == RESULT_OK) {
            try {
                expensefragment.Showimage();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // The month is zero-based, so 1 is added, and no zero padding is applied: month index 0
        // and day 5 give "-1-5" after the year.
        String date = year + "-" + (month + 1) + "-" + day;
        Utils.dateformatget(date, false);
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {

    }

    /**
     * Builds an attendance-mode chooser. The mobile and iris buttons only highlight a layout and
     * set selection; OK saves a mode and closes the dialog only when selection is "mobile".
     */
    private void showAttnDialog() {

        final Dialog attndialog = new Dialog(MainActivity.this);
        attndialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View attnview = getLayoutInflater().inflate(
                R.layout.attendancedialogue, null);
        final Button mobileid = (Button) attnview
                .findViewById(R.id.bymobileid);
        final Button irisid = (Button) attnview.findViewById(R.id.byirisid);
        final Button ok = (Button) attnview.findViewById(R.id.ok);
        final Button cancel = (Button) attnview.findViewById(R.id.cancel);
        final CheckBox checkBox = (CheckBox) attnview
                .findViewById(R.id.checked);
        final LinearLayout mobile = (LinearLayout) attnview
                .findViewById(R.id.mobilelayout);
        final LinearLayout iris = (LinearLayout) attnview
                .findViewById(R.id.irislayout);
        mobileid.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selection = "mobile";
                mobile.setBackgroundColor(getResources().getColor(
                        R.color.day_disabled_text_color));
                iris.setBackgroundColor(getResources().getColor(R.color.white));
            }
        });
        irisid.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selection = "iris";
                mobile.setBackgroundColor(getResources().getColor(R.color.white));
                iris.setBackgroundColor(getResources().getColor(
                        R.color.day_disabled_text_color));

            }
        });
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mobile.setBackgroundColor(getResources()
                        .getColor(R.color.white));
                iris.setBackgroundColor(getResources()
                        .getColor(R.color.white));
                SharedPreferences sharedPreferences = getSharedPreferences("Attendance Mode", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // With "iris" or no choice, OK resets both highlights but writes nothing and
                // leaves the dialog open.
                if (selection.equalsIgnoreCase("mobile")) {
                    attndialog.dismiss();
                    editor.putString("attnmode", "mobile");
                    editor.putBoolean("mode", true);
                    editor.commit();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                attndialog.dismiss();
            }
        });
        attndialog.setContentView(attnview);
        attndialog.show();
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        Log.i(TAG, "onRequestPermissionResult");
        // Results for other request codes are ignored. An empty grant array means the request was
        // interrupted.
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                Log.i(TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // After a grant, repeats the onCreate sequence: GPS check, mock flag from the last
                // GPS fix, and a settings prompt if GPS is off.
                final LocationManager manager = (LocationManager) MainActivity.this.getSystemService(Context.LOCATION_SERVICE);
                GpsStatus = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location != null) {

                    allowed = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER).isFromMockProvider();
                }
                if (!GpsStatus) {
                    buildLocationSettingsRequest();
                    checkLocationSettings();
                }
                // Permission granted.
                try {
                    // Starts updates on the shared service. A null instance before binding throws
                    // and is ignored; updates then start later from onServiceConnected.
                    MyApplication.getInstance().getserviceInstance().requestLocationUpdates();

                } catch (Exception e) {
                }

            } else {
                // On denial, shows an indefinite snackbar whose action opens this app's system
                // details screen, where the permission can be granted.
                Snackbar.make(
                        findViewById(R.id.drawer_layout),
                        R.string.permission_denied_explanation,
                        Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.settings, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Build intent that displays the App settings screen.
                                Intent intent = new Intent();
                                intent.setAction(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package",
                                        "com.belbera.ontime", null);
                                intent.setData(uri);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        })
                        .show();

            }
        }
    }

    /**
     * Only fine-location permission is checked. Coarse-only permission counts as not granted.
     */
    private boolean checkPermissions() {
        int permissionState = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Shows the rationale snackbar first when the platform says a rationale should be shown;
     * otherwise it requests the permission directly. Both paths use
     * REQUEST_PERMISSIONS_REQUEST_CODE.
     */
    private void requestPermissions() {
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION);

        // Provide an additional rationale to the user. This would happen if the user denied the
        // request previously, but didn't check the "Don't ask again" checkbox.
        if (shouldProvideRationale) {
            Log.i(TAG, "Displaying permission rationale to provide additional context.");
            Snackbar.make(findViewById(R.id.drawer_layout),
                    R.string.permission_rationale,
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Request permission
                            ActivityCompat.requestPermissions(MainActivity.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    REQUEST_PERMISSIONS_REQUEST_CODE);
                        }
                    })
                    .show();
        } else {
            Log.i(TAG, "Requesting permission");
            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the permission
            // previously and checked "Never ask again".
            ActivityCompat.requestPermissions(MainActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * Default back behaviour: it pops the fragment back stack if anything is on it, and otherwise
     * finishes the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



    /**
     * Adds the row counts of eight local tables (new clients, started meetings, updates,
     * schedules, attendance, expenses, orders and calls). A result of 0 means none of them hold
     * rows, and 2 new clients plus 1 attendance row gives 3.
     */
    public int dbDatacheck() {
        int Dbcount = 0;

        Dbcount = dbhelper.getProfiles_newclient_count() + dbhelper.getProfiles_startmeet_count() + dbhelper.getProfiles_update_count() +
                dbhelper.getProfiles_schedule_count() + dbhelper.getProfiles_Attendance_count() + dbhelper.getProfiles_expense_count() +
                dbhelper.getProfiles_order_count() + dbhelper.getProfiles_call_count();
        return Dbcount;
    }
}
