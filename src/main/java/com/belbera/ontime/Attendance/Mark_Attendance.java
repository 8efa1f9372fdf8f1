/*
 * Lets an employee mark attendance: it shows today's date, a ticking clock, the current position,
 * a remarks box capped at 100 characters and a live camera preview. On submit it takes a photo,
 * shrinks it to a Base64 PNG and checks the position against the branch's 300 m rules, then builds
 * a Meeting record. That record goes into the local DbHelper table first and is then uploaded,
 * along with every other queued record, by a background task that deletes each one the server
 * accepts. Position comes from fields shared between a broadcast receiver, the activity-scoped
 * view model and static values in Utils, and onPause clears it. Two preference files carry state
 * across visits: "attendance check" holds the day and the number of marks made that day, which
 * decides IN or OUT, and "conString" holds the last IN and OUT times shown on screen. onCreateView
 * must run before any click, because exceutedata relies on context, fdate and savedCount, which it
 * sets.
 */
package com.belbera.ontime.Attendance;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.belbera.Utils.Utils;
import com.belbera.WebServices.ApiClient;
import com.belbera.WebServices.ApiInterface;
import com.belbera.bean.Meeting;
import com.belbera.db.DbHelper;
import com.belbera.ontime.CommonViewModel;
import com.belbera.ontime.CommonViewModelFactory;
import com.belbera.ontime.NavigationDrawerFragment;
import com.belbera.ontime.Preview;
import com.belbera.ontime.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The fields below are shared between UI-thread callbacks, the camera's picture callback and two
 * AsyncTask workers, so several are written on one thread and read on another.
 */
public class Mark_Attendance extends Fragment {
    private static final String TAG = "Attendance";
    public static int i = 7;

    int tempIndex = 0;
    /**
     * Filled by GetCurrentAddress on a worker thread and copied into the record by exceutedata; it
     * stays null until that lookup finishes, and attendanceService then fills a null address
     * through downloadUrl at upload time.
     */
    private String finalAddress = null;

    /**
     * Either "IN" or "OUT", chosen in exceutedata from the parity of the day's mark count.
     */
    String checkin;
    private String reason;
    private View rootView;
    /**
     * All of these are bound in initialize from rootView, so none may be used before onCreateView
     * has called it.
     */
    private TextView date, time, location_set, text_length, intime, outtime, empname;
    private ImageView InBtn, OutBtn;
    private EditText reasonText;
    /**
     * Read from the login preferences and copied into every record as employee id and entry-by
     * type.
     */
    private String emplyId, userType;
    /**
     * Stored as "<time>,<day of month>", and only the part after the comma is compared with
     * Utils.DayOfMonth().
     */
    private String in_time, out_time;
    List<Meeting> attendanceDataList;
    Meeting meet;
    Context context;
    private static DbHelper dbhelper;
    private FrameLayout frame;
    /**
     * Camera preview view hosted in frame; its camera field is what takes the attendance photo on
     * submit.
     */
    private Preview preview;

    private ProgressDialog pDialog;

    private Geocoder gcd;
    private Bitmap bmp, resizedBmp;

    /**
     * imageString is the Base64 photo, stored in the record's contact-person field. netlat and
     * netlng are network coordinates as strings; they are null until a broadcast or the view model
     * supplies them, and onPause nulls them again. att_branch and ALLOWED_ATT_OFFICE_ONLY_ are
     * compared with "YES" to pick the distance rule.
     */
    private String imageString, empcode, netlat, netlng, att_branch, branchlat, branchlng,
            ALLOWED_ATT_OFFICE_ONLY_;
    /**
     * Copied into the record as it is; the upload replaces a null value with an empty string.
     */
    private String distance;

    /**
     * fdate is the two-digit day ("dd"), currentdate is the day read back from preferences,
     * formatdate is "yyyy-MM-dd" for the record and formatdated is "dd-MM-yyyy" for display.
     */
    private String fdate, currentdate, formatdate, formatdated;

    private Button submitBtn;

    /**
     * Drives the on-screen clock. onStart creates it and onStop cancels it, so it only runs while
     * the fragment is started.
     */
    private Timer timer;
    private ApiInterface apiInterface;

    private SharedPreferences sh_conn, sp_login;
    /**
     * Both are set once in onCreateView, so the freshness decision made there is reused unchanged
     * by every later click on the same view.
     */
    long maxLocationAge, timeSinceLocationUpdate;

    /**
     * Blocks a second submit while a capture is in progress. The click sets it false, and the
     * refusal and error paths below set it true again so the user can retry.
     */
    boolean clickable;

    /**
     * Taken from the activity's ViewModelProvider, so other fragments of the same activity share
     * it; its att_lat and att_lng feed netlat and netlng in onResume, and setValue is given a
     * timestamp after a mark.
     */
    private CommonViewModel commonViewModel;


    /**
     * Runs after onCreateView has bound location_set. When netlat is still null, the waiting
     * message replaces any cached coordinates onCreateView wrote there.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        commonViewModel =
                new ViewModelProvider(requireActivity(), new CommonViewModelFactory()).get(CommonViewModel.class);

        if (null != location_set) {
            if (netlat != null)
                location_set.setText(netlat + "," + netlng);
            else {
                location_set.setText("Fetching your current location please wait");
            }
        }
    }

    /**
     * Builds the whole screen: it binds views, reads both preference files, resets the day counter
     * when the day changed, and wires the remarks watcher and the submit handler. initialize must
     * run first, and context must be set before Addpreferencedata runs further down.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.attendance, container, false);
        preview = new Preview(getActivity());
        initialize();
        Utils.CreateDirectory();
        // 5 × 60000 = 300000 ms, so a cached fix is accepted for up to five minutes.
        maxLocationAge = 5 * 60000;
        // Milliseconds elapsed since Utils.lcntime; for example, if it lies 120000 ms in the past,
        // the value is 120000, under 300000, so the fix counts as fresh.
        timeSinceLocationUpdate = System.currentTimeMillis() - Utils.lcntime;

        // Header setup sits in its own try, so a failure there does not stop the rest of the
        // screen from being built.
        try {
            getactionbardisplay();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        context = getActivity();

        clickable = true;

        dbhelper = DbHelper.getInstance(getActivity());

        // Used later by downloadUrl on the upload worker to turn coordinates into a street
        // address.
        gcd = new Geocoder(getActivity().getBaseContext(), Locale.getDefault());

        try {
            // The cached Utils coordinates are shown only while fresh; otherwise the text keeps
            // its layout value until onViewCreated or a broadcast changes it.
            if (timeSinceLocationUpdate < maxLocationAge) {
                location_set.setText(String.valueOf(Utils.latitute) + "," + String.valueOf(Utils.longitude));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reverse-geocoding needs both a network and a fresh fix; otherwise finalAddress stays
        // null and the upload resolves the address later.
        if (Utils.isNetworkAvailable(getActivity())) {

            if (timeSinceLocationUpdate < maxLocationAge) {
                new GetCurrentAddress().execute(String.valueOf(Utils.latitute), String.valueOf(Utils.longitude));
            }
        }
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        // The same "yyyy-MM-dd" pattern is used again in exceutedata for the record date; here the
        // value is also written to the log.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        formatdate = sdf1.format(c.getTime());
        Utils.writeLog(formatdate, "attendance_date");

        SimpleDateFormat sdfd = new SimpleDateFormat("dd-MM-yyyy");
        formatdated = sdfd.format(c.getTime());

        date.setText(formatdated);

        sp_login = getActivity().getSharedPreferences(
                "Service Login Credentials", Context.MODE_PRIVATE);
        // Both default to null when the login preferences lack them, and are then copied as null
        // into the record.
        emplyId = sp_login.getString("UserId", null);
        userType = sp_login.getString("LoginType", null);

        // Default to empty strings when absent; they feed Double.valueOf in the distance checks.
        branchlat = sp_login.getString("branch_lat", "");
        branchlng = sp_login.getString("branch_lng", "");

        att_branch = sp_login.getString("att_branch", "");
        att_branch = sp_login.getString("att_branch", "");
        // Compared case-insensitively with "YES"; it only matters when att_branch is not "YES".
        ALLOWED_ATT_OFFICE_ONLY_ = sp_login.getString("ALLOWED_ATT_OFFICE_ONLY", "");

        // The "conString" file also holds ConnString and URL, which attendanceService reads.
        sh_conn = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
        empcode = sh_conn.getString("loginid", null);
        in_time = sh_conn.getString("in_time", null);
        out_time = sh_conn.getString("out_time", null);

        String img = sp_login.getString("Image", "");

        // The stored IN time is shown only when it was saved today; for example, a value whose
        // part after the comma is 14 is shown only when Utils.DayOfMonth() returns 14.
        if (null != in_time) {
            String[] arr = in_time.split(",");
            if (arr[1].equalsIgnoreCase(Utils.DayOfMonth())) {
                intime.setText("" + arr[0]);
            }
        }

        if (null != out_time) {
            String[] arr = out_time.split(",");
            if (arr[1].equalsIgnoreCase(Utils.DayOfMonth())) {
                outtime.setText(arr[0]);
            }
        }

        // The name label shows the login id from "conString", not a personal name.
        empname.setText(empcode);
        if (null != img) {
            try {
                // The stored image is Base64 text; decoding or bitmap errors are caught, so a bad
                // value only leaves the button's existing image in place.
                byte[] decodedString1 = Base64.decode(img, Base64.DEFAULT);
                Bitmap decodefile = BitmapFactory.decodeByteArray(decodedString1, 0,
                        decodedString1.length);
                OutBtn.setImageBitmap(decodefile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The preview is attached once here; the refusal paths in the picture callback remove it
        // and add it again.
        frame = (FrameLayout) rootView.findViewById(R.id.userImage);
        frame.addView(preview);
        // For Shared pref Data

        SimpleDateFormat sdfd1 = new SimpleDateFormat("dd");
        // Two-digit day of month, such as "05" on the fifth, used as the key for resetting the day
        // counter.
        fdate = sdfd1.format(c.getTime());

        // "attendance check" holds "fromdate" (the day of the stored count) and "count" (marks
        // made that day).
        SharedPreferences sp2 = context.getSharedPreferences("attendance check", Context.MODE_PRIVATE);

        currentdate = sp2.getString("fromdate", null);

        // a new day resets the stored IN/OUT counter
        if (currentdate == null || !fdate.equals(currentdate)) {
            Addpreferencedata(fdate);
        }

        // Read once per view creation; exceutedata starts from this value, so a mark made on this
        // screen is seen by the next screen that reads the preference.
        savedCount = sp2.getInt("count", 0);

        // Starts the counter at the full 100 characters to match an empty box.
        text_length.setText("100");

        // Remarks text box
        reasonText.addTextChangedListener(new TextWatcher() {
            // Only echoes the text to standard output; the counting is done in onTextChanged.
            public void afterTextChanged(Editable s) {
                System.out.print(s);

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // Shows the characters left out of 100. Text over the limit is cut to its first 100
            // characters.
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                int leftChars = 100;
                // The length is read from the EditText rather than from s, but both hold the same
                // text at this point.
                int editTextLen = reasonText.getText().toString().length();

                String finalChar = reasonText.getText().toString();

                int defChars = leftChars - editTextLen;
                // For example, 95 characters leave 5 to show, while 101 characters give -1, which
                // shows the alert and cuts the text back to 100.
                if (defChars >= 0) {
                    text_length.setText("" + defChars);
                } else {
                    Utils.alert_display(getActivity());
                    finalChar = finalChar.substring(0, 100);
                    // setText fires this listener again with 100 characters, which shows 0. The
                    // next line then sets the counter to 0 again.
                    reasonText.setText(finalChar);
                    text_length.setText(" " + 0);
                }
            }
        });
        // The Retrofit service is created once per view and used synchronously from the upload
        // worker thread in attendanceService.
        apiInterface = ApiClient.getClientInstance().create(ApiInterface.class);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores further taps until the current attempt finishes or fails.
                if (clickable) {
                    clickable = false;
                    try {
                        // GPS must be enabled before anything else is checked; otherwise no photo
                        // is taken.
                        if (Utils.isGPSEnable(getActivity())) {
                            reason = reasonText.getText().toString();
                            // Checks the same 100-character limit the watcher enforces, so the
                            // photo is only taken for remarks within it.
                            if (reason.length() <= 100) {
                                // The shutter callback only writes a debug log.
                                Camera.ShutterCallback myShutterCallback = new Camera.ShutterCallback() {

                                    public void onShutter() {
                                        if (Utils.DEBUG) {
                                            Log.d("Log", "Shuttered");
                                        }
                                    }
                                };

                                // Runs when the camera delivers the JPEG, after onClick has
                                // returned; every position and distance check below happens only
                                // once a photo exists.
                                Camera.PictureCallback myPictureCallback_JPEG = new Camera.PictureCallback() {

                                    public void onPictureTaken(byte[] data,
                                                               Camera camera) {

                                        bmp = BitmapFactory.decodeByteArray(data, 0, data.length);

                                        Matrix matrix = new Matrix();
                                        // Rotation by 270 degrees is applied to the scaled bitmap
                                        // in createBitmap below, so it works on the 50×50 image
                                        // rather than the full photo.
                                        matrix.postRotate(270);

                                        // Scaling to 50×50 first keeps the encoded string small;
                                        // because the image is square, rotating it leaves it
                                        // 50×50.
                                        resizedBmp = Bitmap.createScaledBitmap(bmp, 50, 50, true);
                                        Bitmap tempbmp = Bitmap.createBitmap(resizedBmp, 0, 0,
                                                resizedBmp.getWidth(), resizedBmp.getHeight(), matrix,
                                                true);

                                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                        // PNG is lossless, so the platform ignores the quality
                                        // value of 1.
                                        tempbmp.compress(Bitmap.CompressFormat.PNG, 1, byteArrayOutputStream);
                                        byte[] byteArray = byteArrayOutputStream
                                                .toByteArray();
                                        // Base64.DEFAULT inserts line breaks into the output; the
                                        // string is stored and sent as it is.
                                        imageString = Base64.encodeToString(byteArray, Base64.DEFAULT);

                                        if (null != imageString) {
                                            // Both cached coordinates equal to "0.0" mean Utils
                                            // holds no fix, so only the network coordinates in
                                            // netlat can be used on this branch.
                                            if (String.valueOf(Utils.latitute).equalsIgnoreCase("0.0")
                                                    && String.valueOf(Utils.longitude)
                                                    .equalsIgnoreCase("0.0")) {
                                                if (null != netlat) {
                                                    // With att_branch "YES" the rule is reversed: the
                                                    // mark must be at least 300 m from the branch. For
                                                    // example, 0.25 km gives 250 m and is refused, while
                                                    // 0.4 km gives 400 m and goes ahead.
                                                    if (att_branch.equalsIgnoreCase("YES")) {
                                                        Double distanceInKilometers = Utils.distance_calc(
                                                                Double.valueOf(netlat),
                                                                Double.valueOf(netlng), Double.valueOf(branchlat),
                                                                Double.valueOf(branchlng));
                                                        // kilometres to metres
                                                        double distanceForCheck = distanceInKilometers * 1000;
                                                        if (distanceForCheck < 300) {
                                                            Utils.showToast(getActivity(),
                                                                    "You are not allowed to mark attendance"
                                                                            + " from office location");
                                                            // Re-enables the button and attaches the preview
                                                            // view again, so the user can take a fresh photo on
                                                            // the next try.
                                                            clickable = true;
                                                            frame.removeAllViews();
                                                            frame.addView(preview);
                                                        } else {

                                                            exceutedata(netlat, netlng);

                                                        }
                                                    } else {
                                                        // Office-only mode allows the mark only within 300 m
                                                        // of the branch; for example, 0.12 km gives 120 m
                                                        // and goes ahead, while 0.5 km gives 500 m and is
                                                        // refused.
                                                        if (ALLOWED_ATT_OFFICE_ONLY_.equalsIgnoreCase("YES")) {
                                                            Double distanceInKilometers = Utils.distance_calc(
                                                                    Double.valueOf(netlat),
                                                                    Double.valueOf(netlng), Double.valueOf(branchlat),
                                                                    Double.valueOf(branchlng));
                                                            double distanceForCheck = distanceInKilometers * 1000;
                                                            if (distanceForCheck < 300) {
                                                                exceutedata(netlat, netlng);
                                                            } else {
                                                                Utils.showToast(getActivity(),
                                                                        "You are not allowed to mark " +
                                                                                "attendance away from office location");

                                                                clickable = true;
                                                                frame.removeAllViews();
                                                                frame.addView(preview);

                                                            }
                                                        } else {
                                                            // With neither flag set to "YES", no distance is
                                                            // checked and any position is accepted.
                                                            exceutedata(netlat, netlng);
                                                        }
                                                    }
                                                } else {
                                                    // No cached fix and no network coordinates: the
                                                    // attempt is abandoned and the user can retry.
                                                    clickable = true;
                                                    frame.removeAllViews();
                                                    frame.addView(preview);
                                                    Utils.showToast(getActivity(),
                                                            "GPS is not Available at this position. please go outside and try again");
                                                }

                                            } else {
                                                // Even when a cached fix exists, network coordinates
                                                // take priority whenever netlat is set.
                                                if (null != netlat) {
                                                    if (att_branch.equalsIgnoreCase("YES")) {
                                                        Double distanceInKilometers = Utils.distance_calc(
                                                                Double.valueOf(netlat),
                                                                Double.valueOf(netlng), Double.valueOf(branchlat),
                                                                Double.valueOf(branchlng));
                                                        double distanceForCheck = distanceInKilometers * 1000;
                                                        if (distanceForCheck < 300) {
                                                            Utils.showToast(getActivity(),
                                                                    "You are not allowed to mark attendance"
                                                                            + " from office location");
                                                            clickable = true;
                                                            frame.removeAllViews();
                                                            frame.addView(preview);
                                                        } else {

                                                            exceutedata(netlat, netlng);

                                                        }
                                                    } else {
                                                        if (ALLOWED_ATT_OFFICE_ONLY_.equalsIgnoreCase("YES")) {
                                                            Double distanceInKilometers = Utils.distance_calc(
                                                                    Double.valueOf(netlat),
                                                                    Double.valueOf(netlng), Double.valueOf(branchlat),
                                                                    Double.valueOf(branchlng));
                                                            double distanceForCheck = distanceInKilometers * 1000;
                                                            if (distanceForCheck < 300) {
                                                                exceutedata(netlat, netlng);
                                                            } else {
                                                                Utils.showToast(getActivity()
                                                                        , "You are not allowed to mark " +
                                                                        "attendance away from office location");

                                                                clickable = true;
                                                                frame.removeAllViews();
                                                                frame.addView(preview);

                                                            }
                                                        } else {
                                                            exceutedata(netlat, netlng);
                                                        }
                                                    }
                                                } else if (timeSinceLocationUpdate < maxLocationAge) {
                                                    if (att_branch.equalsIgnoreCase("YES")) {
                                                        Double distanceInKilometers = Utils.distance_calc(
                                                                Double.valueOf(Utils.latitute),
                                                                Double.valueOf(Utils.longitude), Double.valueOf(branchlat),
                                                                Double.valueOf(branchlng));
                                                        double distanceForCheck = distanceInKilometers * 1000;
                                                        if (distanceForCheck < 300) {
                                                            Utils.showToast(getActivity(),
                                                                    "You are not allowed to mark attendance"
                                                                            + " from office location");
                                                            clickable = true;
                                                            frame.removeAllViews();
                                                            frame.addView(preview);
                                                        } else {

                                                            // The double coordinates are turned into strings, so
                                                            // the record holds the same text form as the netlat
                                                            // path.
                                                            exceutedata(String.valueOf(Utils.latitute)
                                                                    , String.valueOf(Utils.longitude));

                                                        }
                                                    } else {
                                                        if (ALLOWED_ATT_OFFICE_ONLY_.equalsIgnoreCase("YES")) {
                                                            Double distanceInKilometers = Utils.distance_calc(
                                                                    Double.valueOf(Utils.latitute),
                                                                    Double.valueOf(Utils.longitude), Double.valueOf(branchlat),
                                                                    Double.valueOf(branchlng));
                                                            double distanceForCheck = distanceInKilometers * 1000;
                                                            if (distanceForCheck < 300) {
                                                                exceutedata(String.valueOf(Utils.latitute)
                                                                        , String.valueOf(Utils.longitude));
                                                            } else {
                                                                Utils.showToast(getActivity()
                                                                        , "You are not allowed to mark " +
                                                                        "attendance away from office location");
                                                                clickable = true;
                                                                frame.removeAllViews();
                                                                frame.addView(preview);
                                                            }
                                                        } else {
                                                            exceutedata(String.valueOf(Utils.latitute)
                                                                    , String.valueOf(Utils.longitude));
                                                        }
                                                    }

                                                } else {
                                                    // The cached fix is too old and no network
                                                    // coordinates arrived, so the mark is refused.
                                                    clickable = true;
                                                    frame.removeAllViews();
                                                    frame.addView(preview);
                                                    Utils.showToast(getActivity(),
                                                            "GPS is not Available at this position. please go outside and try again");
                                                }
                                            }
                                        } else {
                                            // Unlike the other refusal paths, this one does not
                                            // re-attach the preview view.
                                            Utils.showToast(getActivity(),
                                                    "image is null");
                                            clickable = true;
                                        }
                                    }
                                };
                                // takePicture returns at once and the JPEG callback runs later;
                                // this relies on the camera inside preview having been opened.
                                preview.camera.takePicture(myShutterCallback, null,
                                        myPictureCallback_JPEG);

                            } else {
                                Utils.showToast(getActivity(),
                                        "You have crossed specified character length of remarks.");
                                clickable = true;
                            }
                        } else {
                            Utils.showToast(
                                    getActivity(),
                                    "GPS is not Available at this position. please go outside and try again");
                            clickable = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        clickable = true;
                    }

                }

            }
        });

        return rootView;
    }

    /**
     * count is a working copy taken from savedCount, the day's mark total read in onCreateView.
     */
    private int count = 0, savedCount = 0;

    /**
     * Turns an approved position into a stored record. It picks IN or OUT, stores the incremented
     * day count, fills a Meeting from the fields gathered so far, inserts it into the local table,
     * and then either starts the upload or, when offline, shows the success dialog straight away.
     */
    public void exceutedata(String latitude, String longitude) {
        // an even number of marks today means the next one is IN
        count = savedCount;
        // For example, savedCount 0 gives IN, 1 gives OUT and 2 gives IN again.
        if (count % 2 == 0) {
            checkin = "IN";
            linar.setVisibility(View.VISIBLE);
            InBtn.setImageResource(R.drawable.in1);
        } else {
            checkin = "OUT";
            linar.setVisibility(View.VISIBLE);
            InBtn.setImageResource(R.drawable.out1);
        }
        // Only the case where both strings are empty is refused here; the IN/OUT choice and image
        // above have already been made by then.
        if (latitude.equals("") && longitude.equals("")) {
            Utils.showToast(
                    getActivity(),
                    "GPS is not Available at this position. please go outside and try again");
            return;
        }
        // Get prefrence for current date
        SharedPreferences sp2 = context.getSharedPreferences("attendance check", Context.MODE_PRIVATE);

        // The count is written back only when the stored day still equals the fdate computed in
        // onCreateView, which the reset there normally guarantees; ++count stores the new total,
        // such as 1 after the first mark of the day.
        currentdate = sp2.getString("fromdate", null);

        if (fdate.equals(currentdate))
            Addpreferencedata1(++count);


        meet = new Meeting();

        meet.setEmployee_id(emplyId);
        meet.setMetting_type(userType);
        try {
            // Recomputes today's date at the moment of marking, so a screen left open past
            // midnight stores the new date.
            Calendar ca = Calendar.getInstance();
            ca.setTimeInMillis(System.currentTimeMillis());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            formatdate = sdf.format(ca.getTime());

        } catch (Exception e) {

        }
        // The record timestamp is "yyyy-MM-dd" followed by Utils.getCurrentTimeString().
        meet.setMetting_date(formatdate + " " + Utils.getCurrentTimeString());
        meet.setLatitude(latitude);
        meet.setLongitude(longitude);
        // This may still be null if GetCurrentAddress has not finished or never ran;
        // attendanceService then looks the address up before sending.
        meet.setAdress(finalAddress);
        meet.setCheck(checkin);
        meet.setDescription(reason);
        meet.setState("");
        // The contact-person field carries the Base64 photo.
        meet.setContact_person(imageString);
        meet.setDistance(distance);
        // netlat and netlng may be null when the cached Utils fix was used instead.
        meet.setNetlat(netlat);
        meet.setNetlong(netlng);
        meet.setNetaddress("");
        try {
            // The record is stored before any upload is tried, so an offline mark stays queued for
            // a later upload run; an insert failure is only printed.
            dbhelper.addAttendance(meet);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When online, the upload task sends this record and any earlier queued ones, and shows
        // its own dialog.
        if (Utils.isNetworkAvailable(getActivity())) {
            sendDataToServer sendDataToServer = new sendDataToServer();
            sendDataToServer.execute();

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Successfully Mark Attendance.");
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The IN/OUT times and the view model are updated only if a network is
                    // available when OK is pressed; otherwise the times on the next visit stay as
                    // they were.
                    if (Utils.isNetworkAvailable(getActivity())) {
                        manageTime();
                        if (null != commonViewModel) {commonViewModel.setValue(System.currentTimeMillis());}
                    }
                    try {
                        // popBackStack can throw IllegalStateException after the activity state
                        // has been saved, and that case is ignored, leaving the screen open.
                        getFragmentManager().popBackStack();
                    } catch (IllegalStateException ignored) {
                    }
                }
            });
            builder.show();
        }


    }

    /**
     * Decides which stored time to update from in_time alone. If an IN time exists for today,
     * every later mark overwrites out_time, so the OUT shown is the latest mark; otherwise a new
     * IN time for today is saved. For example, in_time ending ",14" on the 14th leads to an OUT
     * update, while the same value on the 15th leads to a new IN time.
     */
    private void manageTime() {
        if (null != in_time) {
            String[] arr = in_time.split(",");
            if (arr[1].equalsIgnoreCase(Utils.DayOfMonth())) {
                out_time = Utils.getCurrentTimeString() + "," + Utils.DayOfMonth();
                saveInOut("OUT", out_time);
            } else {
                in_time = Utils.getCurrentTimeString() + "," + Utils.DayOfMonth();
                saveInOut("IN", in_time);
            }
        } else {
            in_time = Utils.getCurrentTimeString() + "," + Utils.DayOfMonth();
            saveInOut("IN", in_time);
        }

    }

    /**
     * Writes to the same "conString" keys that onCreateView reads; commit writes synchronously, so
     * the next screen sees the value at once.
     */
    private void saveInOut(String type, String uCtime) {
        SharedPreferences.Editor editor;
        editor = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE).edit();
        if (type.equalsIgnoreCase("OUT")) {
            editor.putString("out_time", uCtime);
        } else {
            editor.putString("in_time", uCtime);
        }
        editor.commit();
    }

    /**
     * Starts a new day: stores the day string and resets the mark count to 0, so the next mark is
     * IN.
     */
    public void Addpreferencedata(String date) {
        SharedPreferences.Editor editor = context.getSharedPreferences("attendance check", Context.MODE_PRIVATE).edit();
        editor.putString("fromdate", date);
        editor.putInt("count", 0);
        editor.commit();

    }

    /**
     * Stores only the count and leaves "fromdate" unchanged.
     */
    public void Addpreferencedata1(int countv) {
        SharedPreferences.Editor editor = context.getSharedPreferences("attendance check", Context.MODE_PRIVATE).edit();
        editor.putInt("count", countv);
        editor.commit();

    }

    /**
     * The layout around the IN/OUT image; exceutedata makes it visible.
     */
    LinearLayout linar;

    
    /**
     * Binds every view field from rootView; it must run after the inflate in onCreateView and
     * before any field is used.
     */
    private void initialize() {
        date = (TextView) rootView.findViewById(R.id.date_text);
        time = (TextView) rootView.findViewById(R.id.time_text);
        submitBtn = (Button) rootView.findViewById(R.id.submitBtn);
        reasonText = (EditText) rootView.findViewById(R.id.reasonText);

        InBtn = (ImageView) rootView.findViewById(R.id.INBtn);
        OutBtn = (ImageView) rootView.findViewById(R.id.OUTBtn);
        location_set = (TextView) rootView.findViewById(R.id.location_set);
        intime = (TextView) rootView.findViewById(R.id.textview2);
        empname = (TextView) rootView.findViewById(R.id.textname);
        outtime = (TextView) rootView.findViewById(R.id.textdesignation);
        text_length = (TextView) rootView.findViewById(R.id.text_length);
        linar = (LinearLayout) rootView.findViewById(R.id.LinearInImage);
    }

    /**
     * Registration here pairs with unregistering in onPause. RECEIVER_NOT_EXPORTED means only
     * broadcasts from this app reach the receiver, and registration errors are ignored.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            ContextCompat.registerReceiver(getActivity(), broadcastReceiver, new IntentFilter("newlatlng"),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {

        }
        try {
            // Restores network coordinates the view model already holds, since onPause cleared
            // netlat and netlng.
            if (null != commonViewModel) {
                netlat = commonViewModel.att_lat;
                netlng = commonViewModel.att_lng;
                if (null != location_set && netlat != null) {
                    location_set.setText(netlat + "," + netlng);
                }
            }

        } catch (Exception ex) {

        }
        try {
            // Refreshes formatdate when the screen returns, so a day change while paused is
            // reflected in the log.
            final Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            formatdate = sdf1.format(c.getTime());
            Utils.writeLog(formatdate, "attendance_date");

        } catch (Exception ex) {

        }
    }

    /**
     * Starts a clock that updates the time label once a second. The timer thread cannot touch
     * views, so each tick posts updateTask to the UI thread.
     */
    @Override
    public void onStart() {
        super.onStart();
        timer = new Timer("DigitalClock");
        final Calendar calendar = Calendar.getInstance();
        final Runnable updateTask = new Runnable() {
            @Override
            public void run() {
                time.setText(Utils.getCurrentTimeStringWithStatus());
            }
        };
        int millis = calendar.get(Calendar.MILLISECOND);
        // Aligns ticks to whole seconds: for example, at millisecond 250 the delay is 749, so the
        // first tick lands just before the next second and each later one 1000 ms after it.
        int delay = 999 - millis;
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(updateTask);
            }
        }, delay, 1000);
    }

    /**
     * A cancelled java.util.Timer cannot be reused, which is why onStart builds a new one each
     * time.
     */
    @Override
    public void onStop() {
        super.onStop();
        timer.cancel();
        timer.purge();
        timer = null;
    }

    /**
     * Sets up the shared header: the title text, a back icon that pops this fragment, and a toggle
     * that opens or closes the navigation drawer through the static mDrawerLayout in
     * NavigationDrawerFragment.
     */
    public void getactionbardisplay() {
        View headerView = rootView.findViewById(R.id.log_view_item);
        TextView header_text = (TextView) headerView.findViewById(R.id.textView1);
        header_text.setText("Self Attendance");
        ImageView imageview_navigationdrawer = (ImageView) headerView.findViewById(R.id.imageView1);
        imageview_navigationdrawer.setImageResource(R.drawable.back);
        imageview_navigationdrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    getFragmentManager().popBackStack();
                } catch (IllegalStateException e)

                {

                }

            }
        });

        ImageView imageview_drawer = (ImageView) headerView.findViewById(R.id.imageView11);
        imageview_drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    NavigationDrawerFragment.mDrawerLayout.closeDrawer(GravityCompat.START);
                } else
                    NavigationDrawerFragment.mDrawerLayout.openDrawer(GravityCompat.START);
            }
        });
    }

    /**
     * Turns the cached coordinates into an address in the background through Utils. It writes
     * finalAddress and Utils.address from the worker thread, then shows the address on the UI
     * thread.
     */
    public class GetCurrentAddress extends AsyncTask<String, String, String> {
        private String currnt_lat, currnt_lng;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // params must hold latitude then longitude as strings, as passed by onCreateView.
                currnt_lat = params[0];
                currnt_lng = params[1];

                try {
                    JSONObject jsonobject = Utils.getLocationFormGoogle(currnt_lat + ","
                            + currnt_lng);
                    finalAddress = Utils.getCityAddress(jsonobject);
                    Utils.address = finalAddress;

                } catch (Exception e) {
                    e.printStackTrace();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return finalAddress;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {

                // A null result leaves the coordinates already shown in place.
                if (null != result) {
                    location_set.setText(result);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Receives "newlatlng" broadcasts and stores their "lattitude" and "longitude" extras as the
     * network coordinates, which the submit checks prefer over the cached fix.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            netlat = intent.getStringExtra("lattitude");
            netlng = intent.getStringExtra("longitude");
            location_set.setText(netlat + "," + netlng);
        }
    };

    /**
     * Clearing the coordinates makes a later submit wait for fresh ones from the view model or a
     * new broadcast; unregistering when nothing is registered throws, and that is caught here.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            netlat = null;
            netlng = null;
            getActivity().unregisterReceiver(broadcastReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Runs the upload off the UI thread while a non-cancellable progress dialog blocks the screen.
     */
    private class sendDataToServer extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog
                    .setMessage("Please wait while uploading your data....");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            // The result is "success" or "Fail", as returned by attendanceService.
            return attendanceService();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (pDialog.isShowing() && pDialog != null) {
                    pDialog.dismiss();
                }
            } catch (Exception e) {
            }
            // Both branches show a success message, because the record is already in the local
            // table and stays queued if the upload failed. Only the failure branch also notifies
            // the view model.
            if (result.equalsIgnoreCase("success")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Successfully Mark Attendance.");
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Utils.isNetworkAvailable(getActivity())) {
                            manageTime();
                        }
                        try {
                            getFragmentManager().popBackStack();
                        } catch (IllegalStateException ignored) {
                        }
                    }
                });
                builder.show();

            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Successfully Mark Attendance .");
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Utils.isNetworkAvailable(getActivity())) {
                            manageTime();
                            if (null != commonViewModel) {
                                commonViewModel.setValue(System.currentTimeMillis());
                            }
                        }
                        try {
                            getFragmentManager().popBackStack();
                        } catch (IllegalStateException ignored) {
                        }
                    }
                });
                builder.show();
            }
        }
    }

    boolean serverresponse = false;

    /**
     * Runs on the upload worker thread. It loads every queued record, resolves a missing address,
     * submits each record synchronously and deletes the ones whose reply has STATUS "true". The
     * result reflects only the last record attempted: with two records where the first is accepted
     * and the second rejected, it returns "Fail" even though the first was deleted.
     */
    private String attendanceService() {
        String pref_coustmer_id = null;
        String pref_url = null;
        Response<String> wsresponse = null;
        attendanceDataList = new ArrayList<>();
        DbHelper dbhelper = null;
        SharedPreferences sp_conn = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
        // ConnString is sent as the customer id in every request, and is null if it was never
        // stored.
        pref_coustmer_id = sp_conn.getString("ConnString", null);
        pref_url = sp_conn.getString("URL", null);

        dbhelper = DbHelper.getInstance(getActivity());

        String uniqueid, empId, ENTRYBY, ENTRYDATE, LATI, LANG, Address, entryType, desc, coustmerid,
                entryLsyn, contactPerson, distnace, netLat, netLng, netAddress;

        boolean exceuteserver = false;

        try {
            Utils.writeLog("service running upload attendance ",
                    "upload");
        } catch (Exception ex) {

        }

        try {

            // Includes records from earlier offline marks as well as the one just added, each sent
            // in table order.
            attendanceDataList = dbhelper.getAllAttendance();

            for (int i = 0; i < attendanceDataList.size(); i++) {

                if (attendanceDataList.size() > 0) {
                    uniqueid = String
                            .valueOf(attendanceDataList.get(i).getuniqueid());
                    empId = attendanceDataList.get(i).getEmployee_id();
                    ENTRYBY = attendanceDataList.get(i).getMetting_type();
                    ENTRYDATE = attendanceDataList.get(i).getMetting_date();
                    LATI = attendanceDataList.get(i).getLatitude();
                    LANG = attendanceDataList.get(i).getLongitude();
                    Address = attendanceDataList.get(i).getAdress();
                    entryType = attendanceDataList.get(i).getCheck();
                    desc = attendanceDataList.get(i).getDescription();
                    entryLsyn = attendanceDataList.get(i).getState();
                    contactPerson = attendanceDataList.get(i)
                            .getContact_person();
                    distnace = attendanceDataList.get(i).getDistance();
                    netLat = attendanceDataList.get(i).getNetlat();
                    netLng = attendanceDataList.get(i).getNetlong();
                    netAddress = attendanceDataList.get(i).getNetaddress();


                    // Records saved before the address lookup finished get an address here, and
                    // the same value is used as their network address.
                    if (Address == null) {

                        Address = downloadUrl(LATI, LANG);
                        netAddress = Address;
                    }

                    if (Address != null || netAddress != null) {
                        try {
                            coustmerid = pref_coustmer_id;
                            // The request takes an empty string in place of a missing distance.
                            if (null == distnace) {
                                distnace = "";
                            }

                            Call<String> wsCallUpload = apiInterface.SUBMIT_ATTENDANCE(empId, ENTRYBY, ENTRYDATE,
                                    LATI, LANG, Address, entryType, desc, "", coustmerid, contactPerson,
                                    distnace, netLat, netLng, netAddress);
                            // execute blocks until the reply arrives, which is acceptable only
                            // because this runs on the AsyncTask worker.
                            wsresponse = wsCallUpload.execute();
                            if (wsresponse.isSuccessful()) {

                                String response = Utils.getJSONString(wsresponse.body());

                                if (Utils.DEBUG) {
                                    System.out.println("The result is: " + response);
                                }
                                try {
                                    JSONObject jObject1 = new JSONObject(response);
                                    Log.d("My App", jObject1.toString());
                                    if (Utils.DEBUG) {
                                        System.out.println("ndfsjfjkmsknh" + jObject1.toString());
                                    }
                                    // STATUS is compared as the text "true"; any other value, a
                                    // parse error or a non-2xx reply leaves the record queued.
                                    if (jObject1.getString("STATUS").equals("true")) {
                                        exceuteserver = true;
                                        dbhelper =
                                                DbHelper.getInstance(getActivity());
                                        // Deleting by uniqueid means an accepted record is not
                                        // sent again on the next upload run.
                                        dbhelper.deleteAttendance(uniqueid);
                                    } else {
                                        exceuteserver = false;
                                    }
                                } catch (Exception e1) {
                                    exceuteserver = false;
                                    e1.printStackTrace();
                                }
                            } else {
                                exceuteserver = false;
                            }


                        } catch (Exception e) {
                            exceuteserver = false;
                            e.printStackTrace();
                        }
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return exceuteserver ? "success" : "Fail";
    }

    /**
     * Resolves coordinates to an address line. It tries the platform Geocoder first; if that
     * throws or returns an empty list, it falls back to the keyless web lookup, and then to the
     * keyed one when the first web answer is "OVER_QUERY_LIMIT" or empty. It returns "" when
     * nothing succeeds.
     */
    private String downloadUrl(String latLati, String lngLong)
            throws IOException {
        String cityAddress1 = "";

        if (android.location.Geocoder.isPresent()) {
            try {

                // Both strings go through Double.valueOf, so a null or non-numeric coordinate
                // throws and moves on to the web fallback.
                List<Address> addresses = gcd.getFromLocation(
                        Double.valueOf(latLati), Double.valueOf(lngLong), 1);

                // An empty result list throws here and is handled by the catch below like any
                // other Geocoder failure.
                Address returnAddress = addresses.get(0);

                String localityString = returnAddress.getAddressLine(0);
                cityAddress1 = "" + localityString;
            } catch (Exception e) {

                try {
                    JSONObject jsonobject = getLocationFromGoogleWithoutKey(latLati
                            + "," + lngLong);

                    cityAddress1 = getCityAddress(jsonobject);
                    // If getCityAddress returned null after a parse error, this comparison throws
                    // and the catch below leaves cityAddress1 null.
                    if (cityAddress1.equalsIgnoreCase("OVER_QUERY_LIMIT") || cityAddress1.equalsIgnoreCase("")) {
                        JSONObject jsonobject1 = getLocationFormGoogle(latLati + ","
                                + lngLong);
                        cityAddress1 = getCityAddress(jsonobject1);
                    }

                } catch (Exception ex) {
                    Log.d("Excep data", ex.toString());
                }
            }
        } else {
            // Devices without a Geocoder backend go straight to the web lookups.
            try

            {
                JSONObject jsonobject = getLocationFromGoogleWithoutKey(latLati + ","
                        + lngLong);
                cityAddress1 = getCityAddress(jsonobject);
                if (cityAddress1.equalsIgnoreCase("OVER_QUERY_LIMIT") || cityAddress1.equalsIgnoreCase("")) {
                    JSONObject jsonobject1 = getLocationFormGoogle(latLati + ","
                            + lngLong);
                    cityAddress1 = getCityAddress(jsonobject1);
                }

            } catch (Exception ex) {
                Log.d("Excep data", ex.toString());
            }
        }
        return cityAddress1;
    }

    // Get Json data from google
    public JSONObject getLocationFromGoogleWithoutKey(String Lat_Lng) {
        // The base address goes through Utils.serverUrl before the coordinates are appended.
        String Url = Utils.serverUrl("https://maps.googleapis.com/maps/api/geocode/json?latlng=")
                + Lat_Lng;

        StringBuilder builder = new StringBuilder();
        HttpClient client = new DefaultHttpClient();
        try {
            HttpGet getRequest2 = new HttpGet(Url);

            HttpResponse response2 = client.execute(getRequest2);
            builder.append(EntityUtils.toString(response2.getEntity(), "UTF-8"));
        } catch (ClientProtocolException foo) {
        } catch (IOException bar) {
            bar.printStackTrace();
        } finally {
            // Shutting down the connection manager in finally releases the client on every path,
            // including errors.
            client.getConnectionManager().shutdown();
        }
        // An empty object has neither "status" nor "results", so getCityAddress returns "" for it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(builder.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Same request as getLocationFromGoogleWithoutKey, with a key query parameter appended;
     * downloadUrl uses it as the second fallback.
     */
    public JSONObject getLocationFormGoogle(String Lat_Lng) {
        String Url = Utils.serverUrl("https://maps.googleapis.com/maps/api/geocode/json?latlng=")
                + Lat_Lng + "&key=YOUR_GOOGLE_API_KEY";

        StringBuilder builder = new StringBuilder();
        HttpClient client = new DefaultHttpClient();
        try {
            HttpGet getRequest2 = new HttpGet(Url);

            HttpResponse response2 = client.execute(getRequest2);
            builder.append(EntityUtils.toString(response2.getEntity(), "UTF-8"));
        } catch (ClientProtocolException foo) {
        } catch (IOException bar) {
            bar.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(builder.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return jsonObject;
    }

    // Getting address from Json data
    public String getCityAddress(JSONObject jsonObj1) {
        String latlng = "";
        if (jsonObj1.has("status")) {
            try {
                String status_geo = jsonObj1.getString("status");
                if (status_geo.equalsIgnoreCase("OVER_QUERY_LIMIT"))
                    latlng = "OVER_QUERY_LIMIT";
                else {
                    latlng = "";
                }
            } catch (Exception ex) {
                latlng = "";
            }
        }
        if (jsonObj1.has("results")) {
            try {
                JSONArray routes = jsonObj1.getJSONArray("results");
                JSONObject routes1;
                if (routes.length() > 0) {
                    routes1 = routes.getJSONObject(0);
                    latlng = routes1.getString("formatted_address");
                }
            } catch (Exception ex) {
                latlng = null;
                ex.printStackTrace();
            }
        }
        return latlng;
    }

    /**
     * Reads the same preferences and loads the stored records as attendanceService does, but only
     * counts them locally and sends nothing.
     */
    private void sendAttendance() {

        String pref_coustmer_id = null;
        String pref_url = null;
        attendanceDataList = new ArrayList<>();
        DbHelper dbhelper = null;
        SharedPreferences sp_conn = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
        pref_coustmer_id = sp_conn.getString("ConnString", null);
        pref_url = sp_conn.getString("URL", null);

        dbhelper = DbHelper.getInstance(getActivity());
        try {
            Utils.writeLog("service running upload attendance ",
                    "upload");
        } catch (Exception ex) {

        }

        try {
            attendanceDataList = dbhelper.getAllAttendance();

            int count = attendanceDataList.size();
        } catch (Exception e) {
        }
    }
}
