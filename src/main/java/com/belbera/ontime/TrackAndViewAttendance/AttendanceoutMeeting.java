package com.belbera.ontime.TrackAndViewAttendance;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.belbera.Utils.Utils;
import com.belbera.bean.Meeting;
import com.belbera.db.DatabaseHandler;
import com.belbera.db.DbHelper;
import com.belbera.ontime.CommonViewModel;
import com.belbera.ontime.CommonViewModelFactory;
import com.belbera.ontime.NavigationDrawerFragment;
import com.belbera.ontime.Preview;
import com.belbera.ontime.R;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.maps.model.LatLng;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AttendanceoutMeeting extends Fragment {

    private static final String TAG = "Attendance";

    /**
     * Rows that the Adapter filter searches by their "Name" key; a non-empty filter query replaces
     * this list with its matches, so the next query searches only the previous result.
     */
    private ArrayList<LinkedHashMap<String, String>> applist = new ArrayList<>();

    /**
     * Copied from the stored meeting in onCreateView; exceutedata reads tripid, and reads
     * pendingreason when a scheduled, verified meeting is inside the 600 m radius, to choose that
     * meeting's punch tag.
     */
    String tripid;
    String issmmetingtype;
    String punchtag;
    private View rootView;
    String pendingreason;
    /**
     * sp_login is the "Service Login Credentials" preference file (user id, login type, branch and
     * shift data, profile picture); sh_conn is "conString" (SOAP URL, connection string, login id,
     * in/out times).
     */
    private SharedPreferences sp_login, sh_conn;

    /**
     * in_time and out_time are stored as a time, a comma, and then the value of
     * Utils.DayOfMonth(); only the part after the comma is compared with today. netlat and netlng
     * are strings filled by the location broadcast receiver and stay null until a broadcast
     * arrives.
     */
    private String emplyId, empcode, userType, in_time, out_time, netlat, netlng, shift_start, shift_end;

    /**
     * Id of the meeting being closed; GetTimeDifference and GetServerTime use it as the key when
     * they write or clear the raw punch time through dbhelper.
     */
    String meet_id;

    /**
     * Age in milliseconds of the Utils location fix, measured once in onCreateView against
     * Utils.lcntime. For example, a fix taken 120000 ms earlier is under the 300000 ms limit in
     * maxLocationAge, so it counts as fresh.
     */
    long timeSinceLocationUpdate;

    long maxLocationAge;
    /**
     * Branch coordinates and the att_branch switch come from the login preferences; when
     * att_branch is "YES", a punch taken within 300 m of the branch is refused.
     */
    private String clientaddress,branchlat,branchlng,att_branch;
    private Preview preview;
    private ImageView InBtn;
    private ImageView OutBtn;
    private FrameLayout frame;
    /**
     * bmp holds the decoded camera JPEG and resizedBmp its 50x50 copy; only the rotated copy is
     * encoded into imageString.
     */
    private Bitmap bmp, resizedBmp;
    /**
     * Base64 PNG of the captured photo; exceutedata stores it in the Meeting's contact_person
     * field, which the upload sends as strImage.
     */
    private String imageString;
    private ProgressDialog pDialog;
    private TextView date, time , location_set, outtime , intime, empname;
    private Geocoder gdc;
    private Timer timer;
    String checkin;
    EditText btn_find;
    private Button  submitBtn;
    Button  ocr_clients;

    /**
     * Static client coordinates, set from the stored meeting or by the geocoding tasks; 0 means
     * unknown, and the submit handler refuses to proceed while either one is 0.
     */
    public static double clientlat,clientlongitude;
    public static int i = 7;
    /**
     * fdate is today's two-digit day of month; cc is the punch counter read from the "attendance
     * check" preferences, and count is the working copy that exceutedata increments and saves.
     */
    private String fdate;
    private int count = 0;
    private int cc = 0;
    private String currentdate;
    private String reason;
    private TextView text_length;
    private EditText reasonText,searchclientedit;
    List<Meeting> attendanceDataList;
    Meeting meeting;

    String client_id;
    /**
     * isscheduled chooses between the scheduled and unscheduled branches in exceutedata and in the
     * confirmation dialog; clickable is set true in onCreateView and again on each rejection path
     * of the submit handler.
     */
    boolean isscheduled = false, clickable;
    String estimategracetime;
    /**
     * client_punch_type is SUCCESS or PENDING, first from the client's verified flag and then
     * recomputed by updatemeetingstatus; rawpunchtime is the stored meeting's punch time in "date
     * time" form.
     */
    String client_punch_type,rawpunchtime;
    /**
     * Address parts filled as a side effect by getCityAddress1 and getAddressFromNativeGrocode;
     * ActualAddress is set from the stored client address.
     */
    public  static String city,state,country,pincode,ActualAddress;
    /**
     * Minutes read from the server rule in GetServerTime and compared with diffMinutes; it is 0
     * whenever the rule is missing or cannot be parsed.
     */
    int timetag=0;
    /**
     * Starts as "NO" and is replaced only by a non-null verified flag from the stored meeting;
     * exceutedata treats "NO" and "false" as unverified.
     */
    String verified_status="NO";
    private String finalAddress;
    LinearLayout linar;
    String ConnString;
    private String URL;
    private String formatdated;

    String startmeetingtype,trip_sche_time;
    private String finalAddress1;

    Context context;
    Meeting meet;
    private String lat;
    private String longi;
    String result;
    private SoapPrimitive response1;
    private static DbHelper dbhelper;
    /**
     * Static address field; the geocoding tasks and GetCurrentAddress1 write into it, and the
     * submit handler reads its text.
     */
    public static EditText clientaddress_edit;
    public static ArrayList<Geofence> mGeofences;
    /**
     * Result of Utils.attendance_out_time computed in GetTimeDifference; GetServerTime compares it
     * with timetag.
     */
    long diffMinutes=0;
    DatabaseHandler databaseHandler;
    String ATT_STATUS;
    /**
     * Set to "NOT" by the submit handler; whenever this tag is "OCR", the distance checks treat
     * the distance as 1000 m, which always fails the 600 m test.
     */
    public static String NEWCLIENTTAG;
    private CommonViewModel commonViewModel;
    /**
     * Gets the activity-scoped CommonViewModel; when the confirmation dialog finds a network
     * connection it pushes the current time into it (in the offline flow and in the failed-upload
     * flow).
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        commonViewModel = new ViewModelProvider(requireActivity(),new CommonViewModelFactory()).get(CommonViewModel.class);
    }

    /**
     * Any exception from the package lookup, including the one thrown for an unknown package,
     * yields false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Formats the millisecond timestamp with the given pattern in the device's default time zone;
     * createmeeting uses "yyyy-MM-dd HH:mm:ss" and GetServerTime uses "yyyy-MM-dd".
     */
    public static String getDate(long milliSeconds, String dateFormat)
    {
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }
    /**
     * Builds the screen in a fixed order: inflate, bind views, load the stored meeting, resolve
     * the client location, read preferences, fill the in/out times, then attach the listeners. If
     * no stored meeting exists it returns right after the toast, so the listeners are never
     * attached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.attendanceout, container, false);


        preview = new Preview(getActivity());
        gdc = new Geocoder(getActivity().getBaseContext(), Locale.getDefault());

        // Must run after inflation and before anything below touches the bound views.
        initialize();

        // The meeting started earlier; every later check depends on the client id, verified flag
        // and coordinates copied from it.
        meeting = Utils.getUpdateMeeting(getActivity());

        if (meeting != null) {
            client_id = meeting.getClient_id();
            rawpunchtime = meeting.getRawpunchtime();
            searchclientedit.setText(meeting.getCompany_name());
            isscheduled = meeting.isschedules();
            estimategracetime = meeting.getEstimate_gracetime();
            tripid = meeting.getTripid();
            issmmetingtype = meeting.getIs_meeting_type();
            punchtag = meeting.getPunch_tag();
            pendingreason = meeting.getPendingreason();
            clientaddress = meeting.getAdress();
            meet_id = meeting.getMeeting_id();
            startmeetingtype = meeting.getStartmeetingtype();
            trip_sche_time = meeting.getStart_trip_time();
        }else{
            Utils.showToast(getActivity(),"Previous meeting data not available.");
            return rootView;
        }
        clientaddress_edit.setText(clientaddress);
        ActualAddress = clientaddress;
        String s_lat = meeting.getLatitude();
        String s_lng = meeting.getLongitude();
        String clientverifiedstatus = meeting.getClient_verified();


        // A null flag leaves verified_status at its default "NO" and makes the address field
        // editable; any non-null flag is copied as it is.
        if (clientverifiedstatus != null) {
            clientaddress_edit.setClickable(false);
            verified_status = clientverifiedstatus;
        } else {
            clientaddress_edit.setClickable(true);
            clientaddress_edit.setEnabled(true);
            clientverifiedstatus = "NO";
        }

        // Case-sensitive check: only exactly "YES" gives SUCCESS, so "yes" or "true" gives
        // PENDING.
        if (clientverifiedstatus.equals("YES")) {
            client_punch_type = "SUCCESS";
        }else{
            client_punch_type = "PENDING";
        }

        // Three cases: stored coordinates that are neither empty nor the text "null" are used
        // directly; otherwise a usable stored address is geocoded; otherwise the user is told to
        // pick on the map and the screen is closed.
        if(s_lat!=null && !s_lat.isEmpty() && !s_lat.equals("null") && s_lng!=null && !s_lng.isEmpty() && !s_lng.equals("null")){

            clientaddress_edit.setText(clientaddress);
            clientlat = Double.valueOf(s_lat);
            clientlongitude = Double.valueOf(s_lng);
            // Coordinates are known but the address is empty, so it is reverse-geocoded to fill
            // the address field.
            if(clientaddress==null || clientaddress.equals("")){

                try {
                    new GetCurrentAddress1().execute(meeting.getLatitude(), meeting.getLongitude());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else if(clientaddress!=null && !clientaddress.equals("") && !clientaddress.equals("Null")){
            clientaddress_edit.setClickable(true);
            clientaddress_edit.setEnabled(true);
            // AsyncTask.execute must be called from the main thread, so the geocoding task is
            // posted to it.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        new DataLongOperationAsynchTask().execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }else{
            // Neither coordinates nor an address are available; the dialog cannot be dismissed
            // except by OK, which pops this fragment off the back stack.
            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle("");
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Your Client Address is not found Please select by Map");
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    clientaddress_edit.setClickable(true);
                    clientaddress_edit.setEnabled(true);
                    alertDialog.cancel();
                    getFragmentManager().popBackStack();
                }
            });
            alertDialog.show();
        }

        // Freshness window for the Utils fix: 300000 ms.
        maxLocationAge = 300000;//5 minutes
        long currtime = System.currentTimeMillis();
        timeSinceLocationUpdate = currtime - Utils.lcntime;
            try {
                getactionbardisplay();
            } catch (Exception e) {
                e.printStackTrace();
            }

            context = getActivity();
            clickable = true;
            dbhelper = DbHelper.getInstance(getActivity());
            databaseHandler = DatabaseHandler.getInstance(getActivity());

        try {
            // The coordinates are shown only when the Utils fix is within the freshness window;
            // otherwise location_set waits for a broadcast or an address.
            if(timeSinceLocationUpdate < maxLocationAge){
                location_set.setText(String.valueOf(Utils.latitute)+","+String.valueOf(Utils.longitude));
            }
        }catch (Exception e){
            e.printStackTrace();
        }


            // Reverse geocoding needs the network and a fresh fix; its result replaces the
            // coordinates in location_set.
            if (Utils.isNetworkAvailable(getActivity()) && timeSinceLocationUpdate<maxLocationAge) {
                new GetCurrentAddress().execute(String.valueOf(Utils.latitute), String.valueOf(Utils.longitude));
            }
        mGeofences = new ArrayList<Geofence>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        //get current date time with Calendar()
        Calendar cal = Calendar.getInstance();
        // Shows today's date as dd-MM-yyyy in the device time zone.
        formatdated = dateFormat.format(cal.getTime());
        date.setText(formatdated);

        sp_login = getActivity().getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
        emplyId = sp_login.getString("UserId", null);
        userType = sp_login.getString("LoginType", null);
        branchlat = sp_login.getString("branch_lat", "");
        branchlng = sp_login.getString("branch_lng", "");
        att_branch = sp_login.getString("att_branch", "");
        shift_start = sp_login.getString("shift_start", null);
        shift_end = sp_login.getString("shift_end", null);
        sh_conn = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
        ConnString = sh_conn.getString("ConnString", null);
        URL = sh_conn.getString("URL", null);
        empcode = sh_conn.getString("loginid", null);
        in_time = sh_conn.getString("in_time", null);
        out_time = sh_conn.getString("out_time", null);

        String image = sp_login.getString("Image","");

        // Starts at IN and becomes OUT when either the stored in time or the stored out time is
        // from today.
        ATT_STATUS = "IN";
        if(in_time!=null) {
            // The stored value must contain a comma; split[1] is the day part compared with
            // Utils.DayOfMonth().
            String[] split = in_time.split(",");
            if(split[1].equalsIgnoreCase(Utils.DayOfMonth())){
                intime.setText(""+split[0]);
                ATT_STATUS = "OUT";
            }
        }

        if(out_time!=null) {
            String[] split = out_time.split(",");
            if(split[1].equalsIgnoreCase(Utils.DayOfMonth())){
              // The out time shown is the part of the meeting's rawpunchtime after the first
              // space; for "yyyy-MM-dd HH:mm:ss" that is the HH:mm:ss part.
              String out_time1 = rawpunchtime;
              String[] split1 = out_time1.split(" ");
              String out_time2 = split1[1];
                outtime.setText(out_time2);
                ATT_STATUS = "OUT";
            }
        }

        empname.setText(empcode);

        // The profile picture is stored as Base64 in the login preferences; decode failures are
        // printed and the view keeps its current image.
        if (image != null) {
            try {
                byte[] decodedString = Base64.decode(image, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                OutBtn.setImageBitmap(decodedByte);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        frame = (FrameLayout) rootView.findViewById(R.id.userImage);
        // Adding the Preview into the frame starts the camera view that the submit handler
        // photographs.
        frame.addView(preview);

        final Calendar c1 = Calendar.getInstance();
        SimpleDateFormat df1 = new SimpleDateFormat("dd");
        // Two-digit day of month, used as the key for the daily punch counter.
        fdate = df1.format(c1.getTime());
        if(Utils.DEBUG){
            System.out.println(" "+fdate);
        }

        SharedPreferences pref = context.getSharedPreferences("attendance check", Context.MODE_PRIVATE);
        currentdate = pref.getString("fromdate", null);
        // A new day (the stored day differs from fdate, or nothing is stored) resets the counter
        // to 0 before cc is read. For example, stored "16" and today "17" gives cc = 0.
        if (currentdate == null || !fdate.equals(currentdate)) {
            Addpreferencedata(fdate);  // saving current date in form of DD
        }
        cc = pref.getInt("count", 0);

        SharedPreferences strPrefName = getActivity().getSharedPreferences("latlong", Context.MODE_PRIVATE);
        // Stored position used by updatemeetingstatus; it is read once here, so later writes to
        // these preferences do not affect this screen.
        lat = strPrefName.getString("LATT", null);
        longi = strPrefName.getString("LONGG", null);
        // The remark limit is 100 characters; text_length shows how many remain.
        text_length.setText("" + 100);
        reasonText.addTextChangedListener(new TextWatcher() {
            // Recomputes the remaining characters on each change. Pasting text that makes 105
            // characters gives count_new = -5, so an alert is shown and the text is cut to its
            // first 100 characters; that setText fires the listener again with count_new = 0.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int count1 = reasonText.getText().toString().length();
                String sb = reasonText.getText().toString();
                int count_new = 100 - count1;
                if (count_new >= 0)
                    text_length.setText("" + count_new);
                else {
                    Utils.alert_display(getActivity());
                    String str = sb.substring(0, 100);
                    reasonText.setText(str);
                    text_length.setText(" " + 0);
                }

            }

            public void afterTextChanged(Editable s) {
                System.out.print(s);
            }

            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {


            }
        });
        // Fallback for punching through the external OCR app: without a location fix it shows a
        // dialog; otherwise it leaves this screen and launches the app, or installs the bundled
        // APK if the app is missing.
        ocr_clients.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {

                // Both coordinates 0 is treated as no fix; this dialog's OK only closes it, and
                // the screen stays open.
                if (Utils.latitute == 0 && Utils.longitude == 0) { // no location fix yet
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                    alertDialog.setTitle("");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Your location is not working try again");
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            getFragmentManager();
                            alertDialog.cancel();
                       }
                 });
                    alertDialog.show();
                } else {

                    try {
                        // Leaves this screen first, so after the OCR app is launched the user
                        // returns to the previous fragment.
                        getFragmentManager().popBackStack();

                        boolean ocr = isAppInstalled(getActivity(), "com.secureye.ocr");

                        if (ocr == true) {
                            String packagename1 = "com.secureye.ocr";
                            // The extras "ontime" and "att" are passed to the launched app;
                            // NEW_TASK starts it in its own task.
                            Intent i = getActivity().getPackageManager().getLaunchIntentForPackage(packagename1);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra("ontime", true);
                            i.putExtra("att", true);
                            getActivity().startActivity(i);
                        } else {
                            installapp(getActivity());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

            }

        });
        // Submit goes through these checks in order: a client is chosen, the client coordinates
        // are non-zero, the address is not the placeholder text, clickable is set, GPS is enabled
        // and the remark has at most 100 characters. Only then is a photo taken, and the photo
        // callback runs the distance checks.
        submitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (client_id != null) {

                    // String.valueOf(0.0) is "0.0", so these comparisons test that both client
                    // coordinates are non-zero.
                    if(!String.valueOf(clientlat).equalsIgnoreCase("0.0") && !String.valueOf(clientlongitude).equalsIgnoreCase("0.0") && !clientaddress_edit.getText().toString().equalsIgnoreCase("Getting Address.......")) {
                        NEWCLIENTTAG = "NOT";
                        if (clickable == true) {
                            try {
                                Boolean gpsEnabled = Utils.isGPSEnable(getActivity());
                                if (gpsEnabled == true) {
                                    reason = reasonText.getText().toString();
                                    if (reason.length() <= 100) {
                                        Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
                                            public void onShutter() {
                                                if (Utils.DEBUG) {
                                                    Log.d("Log", "Shuttered");
                                                }
                                            }
                                        };

                                        // Runs after capture: the JPEG is decoded, scaled to
                                        // 50x50, rotated 270 degrees, compressed to PNG and
                                        // Base64-encoded before any distance is checked.
                                        Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
                                            public void onPictureTaken(byte[] data, Camera camera) {
                                                bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                                                android.graphics.Matrix matrix = new android.graphics.Matrix();
                                                matrix.postRotate(270);
                                                // The image is scaled before rotation; the square
                                                // size means rotating keeps it at 50x50.
                                                resizedBmp = Bitmap.createScaledBitmap(bmp, 50, 50, true);
                                                Bitmap rotatedBitmap = Bitmap.createBitmap(resizedBmp, 0, 0, resizedBmp.getWidth(), resizedBmp.getHeight(), matrix, true);
                                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                                // PNG is lossless, so Bitmap.compress ignores the
                                                // quality value 1 for this format.
                                                rotatedBitmap.compress(Bitmap.CompressFormat.PNG, 1, stream);
                                                byte[] byteA = stream.toByteArray();
                                                imageString = Base64.encodeToString(byteA, Base64.DEFAULT);
                                                if (imageString != null) {
                                                    // A GPS fix of exactly 0,0 means only the broadcast
                                                    // network position can be used; otherwise the
                                                    // network position is still preferred, and the GPS
                                                    // fix is used only when no broadcast has arrived.
                                                    if (String.valueOf(Utils.latitute).equalsIgnoreCase("0.0") && String.valueOf(Utils.longitude).equalsIgnoreCase("0.0")) {
                                                        if (netlat != null) {
                                                            Double FinalDistance = 0.0;
                                                            FinalDistance = Utils.distance_calc(Double.valueOf(netlat), Double.valueOf(netlng), Double.valueOf(clientlat), Double.valueOf(clientlongitude));
                                                            // distance_calc returns kilometres. For example,
                                                            // 0.25 km becomes 250 m, which is inside the 300 m
                                                            // radius.
                                                            Double Updateddistance = FinalDistance * 1000; //in meter
                                                            if (Updateddistance < (300)) {
                                                                // The branch check runs only when the employee is
                                                                // already at the client: within 300 m of the branch
                                                                // the punch is refused and the camera preview is
                                                                // restarted.
                                                                if(att_branch.equalsIgnoreCase("YES")){
                                                                    Double FinalDistance1 = Utils.distance_calc(Double.valueOf(netlat), Double.valueOf(netlng), Double.valueOf(branchlat), Double.valueOf(branchlng));
                                                                    Double Updateddistance1 = FinalDistance1 * 1000;
                                                                    if (Updateddistance1 < (300)) {
                                                                        Utils.showToast(getActivity(), "You are not allowed to mark attendance from office location");
                                                                        clickable = true;
                                                                        frame.removeAllViews();
                                                                        frame.addView(preview);
                                                                    }else{
                                                                        createmeeting(netlat, netlng, "");
                                                                    }
                                                                }else{
                                                                    createmeeting(netlat, netlng, "");
                                                                }

                                                            } else {
                                                                // Outside the client radius the punch is still
                                                                // recorded, but the mismatch reason makes
                                                                // exceutedata tag it PENDING.
                                                                createmeeting(netlat, netlng, "Client location and your location donot match");
                                                            }

                                                        } else {
                                                            // No usable position: nothing is recorded, and the
                                                            // preview is re-added so a new photo can be taken.
                                                            Utils.showToast(getActivity(), "GPS is not Available at this position. please go outside and try again");
                                                            clickable = true;
                                                            frame.removeAllViews();
                                                            frame.addView(preview);
                                                        }


                                                    } else {
                                                        if (netlat != null) {
                                                            Double Finaldistance2 = Utils.distance_calc(Double.valueOf(netlat), Double.valueOf(netlng), Double.valueOf(clientlat), Double.valueOf(clientlongitude));
                                                            Double Updateddistance1 = Finaldistance2 * 1000;
                                                            if(Updateddistance1<(300)){
                                                                if(att_branch.equalsIgnoreCase("YES")){
                                                                    Double FinalDistance2 = Utils.distance_calc(Double.valueOf(netlat), Double.valueOf(netlng), Double.valueOf(branchlat), Double.valueOf(branchlng));
                                                                    Double Updateddistance2 = FinalDistance2 * 1000;
                                                                    if (Updateddistance2 < (300)) {
                                                                        Utils.showToast(getActivity(), "You are not allowed to mark attendance from office location");
                                                                        clickable = true;
                                                                        frame.removeAllViews();
                                                                        frame.addView(preview);

                                                                    }else{
                                                                        createmeeting(netlat, netlng, "");
                                                                    }
                                                                }else{
                                                                    createmeeting(netlat, netlng, "");
                                                                }

                                                            }else{
                                                                createmeeting(netlat, netlng, "Client location and your location donot match");
                                                            }
                                                        } else if(timeSinceLocationUpdate<maxLocationAge){
                                                            Double FinalDistance2 = Utils.distance_calc(Double.valueOf(Utils.latitute), Double.valueOf(Utils.longitude), Double.valueOf(clientlat), Double.valueOf(clientlongitude));
                                                            Double Updateddistance2 = FinalDistance2 * 1000;
                                                            if(Updateddistance2<(300)){
                                                                if(att_branch.equalsIgnoreCase("YES")){
                                                                    Double FinalDistance3 = Utils.distance_calc(Double.valueOf(Utils.latitute), Double.valueOf(Utils.longitude), Double.valueOf(branchlat), Double.valueOf(branchlng));
                                                                    Double Updateddistance3 = FinalDistance3 * 1000;
                                                                    if (Updateddistance3 < (300)) {
                                                                        Utils.showToast(getActivity(), "You are not allowed to mark attendance from office location");
                                                                        clickable = true;
                                                                        frame.removeAllViews();
                                                                        frame.addView(preview);

                                                                    }else{
                                                                        createmeeting(String.valueOf(Utils.latitute), String.valueOf(Utils.longitude), "");
                                                                    }
                                                                }else{
                                                                    createmeeting(String.valueOf(Utils.latitute), String.valueOf(Utils.longitude), "");
                                                                }

                                                            }else{
                                                                createmeeting(String.valueOf(Utils.latitute), String.valueOf(Utils.longitude), "Client location and your location donot match");
                                                            }
                                                        } else{
                                                            Utils.showToast(getActivity(), "GPS is not Available at this position. please go outside and try again");
                                                            clickable = true;
                                                            frame.removeAllViews();
                                                            frame.addView(preview);
                                                        }

                                                    }
                                                } else {
                                                    Utils.showToast(getActivity(), "image is null");

                                                }

                                            }


                                        };
                                        // No raw-image callback is passed; only the JPEG callback
                                        // produces the data.
                                        preview.camera.takePicture(shutterCallback, null, jpegCallback);
                                    } else {
                                        Utils.showToast(getActivity(), "You have crossed specified character length of remarks.");
                                        clickable = true;
                                    }
                                } else {
                                    Utils.showToast(getActivity(), "GPS is not Available at this position. please go outside and try again");
                                    clickable = true;
                                    frame.removeAllViews();
                                    frame.addView(preview);

                                }
                            } catch (Exception e) {

                                e.printStackTrace();

                            }
                        }
                    }else{
                        Utils.showToast(getActivity(), "Please select client address from the map");
                    }
                } else {
                    Utils.showToast(getActivity(), "Please select client to mark attendance");
                }
            }

        });
        return rootView;
    }
    /**
     * Receives "newlatlng" broadcasts and keeps their position strings as the network fix that the
     * photo callback prefers; it also shows them in location_set.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            netlat = intent.getStringExtra("lattitude");
            netlng = intent.getStringExtra("longitude");
            location_set.setText( netlat+ ","+netlng);

        }

    };
    /**
     * Registered with RECEIVER_NOT_EXPORTED, so only broadcasts from this app are delivered;
     * onPause unregisters it.
     */
    @Override
    public void onResume() {
        super.onResume();
        ContextCompat.registerReceiver(getActivity(), broadcastReceiver, new IntentFilter("newlatlng"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }


    /**
     * Stamps the punch with the device time in "yyyy-MM-dd HH:mm:ss", saves it through exceutedata
     * and then refreshes the stored status; a failure in updatemeetingstatus is printed and does
     * not stop the flow.
     */
    private void createmeeting(String netlat, String netlng, String mismatchReason) {
        long newmanualtime;
        newmanualtime = System.currentTimeMillis();
        String manualtimestring = getDate(newmanualtime, "yyyy-MM-dd HH:mm:ss");

        exceutedata( netlat, netlng, client_id, NEWCLIENTTAG, clientlat, clientlongitude, verified_status, manualtimestring, meet_id, mismatchReason);

        try {
            updatemeetingstatus();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 without measuring when lat2 is not positive. Otherwise it takes the metres from
     * Location.distanceTo, converts them to km and rounds to five decimals using Locale.US so
     * parseDouble always sees a dot. For example, 1234.567 m gives 1.234567, formatted as
     * "1.23457", which parses to 1.23457.
     */
    private double distance(double lat1, double lng1, double lat2, double lng2) {
        double distance = 0;

        if(lat2>0) {
            Location loc1 = new Location("");
            Location loc2 = new Location("");
            loc1.setLatitude(lat1);
            loc1.setLongitude(lng1);
            loc2.setLatitude(lat2);
            loc2.setLongitude(lng2);

            double distanceInMeters = loc1.distanceTo(loc2);
            distance = distanceInMeters / 1000; // distance in KM
            Log.i("distance in double", String.valueOf(distance));
            String UpdatedValue = String.format(Locale.US, "%.5f", distance);
            distance = Double.parseDouble(UpdatedValue);
        }
        return distance;

    }

    /**
     * Uses the position saved in the "latlong" preferences, not the punch position. The distance
     * is compared with 600 m (forced to 1000 m for the OCR tag), giving SUCCESS or PENDING, which
     * dbhelper stores for the client with a timestamp. Missing preferences make Double.valueOf
     * throw, and createmeeting catches it.
     */
    private void updatemeetingstatus() {
    Double FinalDistance = 0.0;
    FinalDistance = distance( Double.valueOf(lat), Double.valueOf(longi), Double.valueOf(clientlat), Double.valueOf(clientlongitude));
    Double Updateddistance1 = FinalDistance * 1000;
    if(NEWCLIENTTAG.equalsIgnoreCase("OCR")){
        Updateddistance1 = 1000.0;
    }

    if(Updateddistance1<(600)){
        Double Finaldistance2 = distance( Double.valueOf(lat), Double.valueOf(longi), Double.valueOf(clientlat), Double.valueOf(clientlongitude));
        Double Updateddistance2 = Finaldistance2 * 1000;
        if (Updateddistance2 < (600)) {

            client_punch_type = "SUCCESS";
        } else {
            client_punch_type = "PENDING";
        }
       }else{
        client_punch_type = "PENDING";
    }

    Calendar c = Calendar.getInstance();
     Date date = new Date();
    c.setTime(date);
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    // The timestamp is formatted in the fixed GMT+5:30 zone, whatever the device's zone is.
    sdf.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
    String date2 = sdf.format(date);
    dbhelper.UpdateNewAttendance(client_id, client_punch_type, date2);

    }



    /**
     * When no view has focus, a new View is created so there is still a view to ask for a window
     * token.
     */
    public void hidekeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = getActivity().getCurrentFocus();
            if (view == null) {
                view = new View(getActivity());
            }
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Clears the address field and shows a dialog asking for a map selection; OK only closes the
     * dialog and hides the keyboard.
     */
    private void intentformap() {

        clientaddress_edit.setText("");
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle("");
        alertDialog.setCancelable(false);
        alertDialog.setMessage("Your Client location is not found Please select by map");
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
           alertDialog.cancel();
                try {
                    hidekeyboard();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Builds and stores the attendance row. The parameters give the punch position, client and
     * time, while the remark, photo, network fix, trip and schedule data come from fields. Later
     * assignments overwrite earlier ones, so the last rule that applies wins. The row is always
     * saved locally first and then uploaded if the device is online.
     */
    public void exceutedata(String netlat, String netlng, String client_id, String newclienttag, double clientlat, double clientlongitude, String verified_status, String manualtimestring, String meet_id, String mismatchReason) {
        count = cc;
        // The parity of the daily counter chooses the icon: cc = 3 gives checkin OUT, and cc = 4
        // gives IN.
        if (count % 2 == 0) {
            checkin = "IN";
            linar.setVisibility(View.VISIBLE);
            InBtn.setImageResource(R.drawable.in1);
        } else {
            checkin = "OUT";
            linar.setVisibility(View.VISIBLE);
            InBtn.setImageResource(R.drawable.out1);
        }

        // When both position strings are empty nothing is stored and only the toast appears.
        if (netlat.equals("") && netlng.equals("")) {

            Utils.showToast(getActivity(), "GPS is not Available at this position. please go outside and try again");
        } else {

            SharedPreferences pref = context.getSharedPreferences("attendance check", Context.MODE_PRIVATE);
            currentdate = pref.getString("fromdate", null);
            // The counter is saved only when the stored day still matches fdate. For example,
            // count 2 is saved as 3, so the next punch today shows the OUT icon.
            if (fdate.equals(currentdate)) {
                Addpreferencedata1(++count);

            }

            // Latitude and longitude are the position passed in (network or GPS), while netlat and
            // netlong always come from the receiver's fields.
            meet = new Meeting();
            meet.setEmployee_id(emplyId);
            meet.setMetting_type(userType);
            meet.setMeeting_date(rawpunchtime);
            meet.setLatitude(netlat);
            meet.setLongitude(netlng);
            meet.setAdress(finalAddress);
            meet.setCheck("OUT");
            meet.setDescription(reason);
            meet.setState("");
            meet.setContact_person(imageString);
            meet.setDistance("0");
            meet.setNetlat(this.netlat);
            meet.setNetlong(this.netlng);
            meet.setNetaddress("");
            meet.setClient_id(client_id);
            meet.setType(newclienttag);
            meet.setClient_lat(String.valueOf(clientlat));
            meet.setClient_lng(String.valueOf(clientlongitude));
            meet.setMeeting_id(meet_id);
            meet.setTrans_time(manualtimestring);

            // Verified clients go through the schedule and distance rules; any other value,
            // including null, "NO" and "false", falls to the unverified branch.
            if (this.verified_status != null && !this.verified_status.equals("NO") && !this.verified_status.equalsIgnoreCase("false")) {
                if (isscheduled) {

                    meet.setIs_meeting_type("S");
                    meet.setIsschedules(true);

                    // A scheduled meeting needs a started trip (tripid non-empty and not "0");
                    // otherwise it is PENDING with "Trip Not Started".
                    if (tripid != null && !tripid.equals("") && !tripid.equals("0")) {
                        Double FinalDistance = distance(Double.valueOf(netlat), Double.valueOf(netlng), Double.valueOf(clientlat), Double.valueOf(clientlongitude));
                        Double dismeter = FinalDistance * 1000; //in meter

                        if(newclienttag.equalsIgnoreCase("OCR")){

                            dismeter = 1000.0;
                        }
                        // The radius here is 600 m, wider than the 300 m used at submit. For
                        // example, 450 m passes this test, but the mismatch reason set at submit
                        // still forces PENDING at the end.
                        if (dismeter < (600)) {

                            // Inside the radius, only an admin-scheduled start ("YES") with no
                            // pending reason carried over from the stored meeting gives Success.
                            if (startmeetingtype != null && !startmeetingtype.equals("") && startmeetingtype.equalsIgnoreCase("YES")) {

                                if (pendingreason.equals("")) {
                                    meet.setPunch_tag("Success");
                                    meet.setPendingreason("");
                                } else {
                                    meet.setPunch_tag("Pending");
                                    meet.setPendingreason(pendingreason);
                                }


                            } else {
                                meet.setPunch_tag("Pending");
                                meet.setPendingreason("Meeting not scheduled by admin");
                            }

                        } else {
                            meet.setPunch_tag("PENDING");
                            meet.setPendingreason("You are not in client area");

                        }
                    } else {
                        meet.setPunch_tag("PENDING");
                        meet.setPendingreason("Trip Not Started");
                    }
                } else {
                    // An unverified... no: an unscheduled, verified meeting is SUCCESS within 600
                    // m and PENDING with an empty reason beyond it.
                    Double FinalDistance = distance(Double.valueOf(netlat), Double.valueOf(netlng), Double.valueOf(clientlat), Double.valueOf(clientlongitude));
                    Double dismeter = FinalDistance * 1000; //in meter
                    if (dismeter < (600)) {
                        meet.setPunch_tag("SUCCESS");
                        meet.setIs_meeting_type("N");
                        meet.setPendingreason("");
                        meet.setIsschedules(false);
                    } else {
                        meet.setIs_meeting_type("N");
                        meet.setPunch_tag("PENDING");
                        meet.setPendingreason("");
                        meet.setIsschedules(false);
                    }
                }
            } else {
                // An unverified client is always PENDING; only the schedule flags differ.
                meet.setPunch_tag("PENDING");
                meet.setPendingreason("Client is not verified");
                if (isscheduled) {
                    meet.setIsschedules(true);
                    meet.setIs_meeting_type("S");

                } else {
                    meet.setIsschedules(false);
                    meet.setIs_meeting_type("N");
                }
            }

            meet.setClient_verified(verified_status);
            meet.setEstimate_gracetime(estimategracetime);
            meet.setTripid(tripid);

            // The schedule flags are set again here regardless of branch, so the S or N type
            // always follows isscheduled.
            meet.setIsschedules(isscheduled);

            if (isscheduled) {
                meet.setIsschedules(true);
                meet.setIs_meeting_type("S");
            } else {
                meet.setIs_meeting_type("N");
                meet.setIsschedules(false);
            }

            String start_trip_time = trip_sche_time;

            boolean schedule_time =false;

            // The raw punch time is kept only when Utils.tripstartwithintime accepts the trip
            // start time against the shift; with no trip start time it is cleared.
            if (start_trip_time != null && !start_trip_time.equalsIgnoreCase("")) {
            schedule_time = Utils.tripstartwithintime(start_trip_time, shift_start, shift_end);
            }

            if (schedule_time == true) {
                meet.setRawpunchtime(rawpunchtime);
            }else {
                meet.setRawpunchtime("");
            }


            // Scheduled rows get "NOT UPDATED", and attendanceclientService uploads only rows
            // whose status is empty, so this upload skips them.
            if (isscheduled) {
                meet.setStart_meeting_out_status("NOT UPDATED");
            } else {
                meet.setStart_meeting_out_status("");

            }

            // Applied last, so a location mismatch found at submit overrides any SUCCESS set
            // above.
            if(!mismatchReason.equals("")){
                meet.setPunch_tag("PENDING");
                meet.setPendingreason(mismatchReason);
            }

            try {
                // The row is saved before the upload starts because sendDataToServer reads its
                // data from the database, not from meet.
                dbhelper.addAttendanceNEW(meet);
            } catch (Exception e) {
                e.printStackTrace();

            }
            // When offline the same success message is shown and the row stays in the database for
            // a later upload.
            if (Utils.isNetworkAvailable(getActivity())) {
                new sendDataToServer().execute();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Successfully Mark Attendance.");
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {


                        // Network is checked again when OK is pressed; only then are the in/out
                        // times updated and the view model notified.
                        if(Utils.isNetworkAvailable(getActivity())){
                            manageTime();
                            if(commonViewModel!=null){
                                commonViewModel.setValue(System.currentTimeMillis());
                            }

                        }

                        // Scheduled meetings continue to the travel-time check; unscheduled ones
                        // leave the screen, and a pop after the state is saved is ignored.
                        if (isscheduled) {
                            if (!Utils.isNetworkAvailable(getActivity())) {
                                Utils.showToast(getActivity(), "You don't have internet connection.");
                            } else {
                                new GetTimeDifference().execute();
                            }
                            } else {
                                try {
                                    getFragmentManager().popBackStack();
                                } catch (IllegalStateException ie) {
                                }
                            }


                    }
                });
                builder.show();

            }
        }
    }


    /**
     * A stored in time from today means this punch is the out time; a missing or older in time
     * starts a new in time. For example, an in_time ending in ",17" on day 17 saves a new
     * out_time.
     */
    private void manageTime() {
        if(in_time!=null) {
            String[] split = in_time.split(",");
            String s_date = split[1];
            String cupdate = Utils.DayOfMonth();
            if (s_date.equalsIgnoreCase(cupdate)) {
                out_time = Utils.getCurrentTimeString() + "," + Utils.DayOfMonth();
                saveInOut("OUT", out_time);
            } else {
               in_time = Utils.getCurrentTimeString() + "," + Utils.DayOfMonth();
                saveInOut("IN", in_time);
            }
        }else{
            in_time = Utils.getCurrentTimeString() + "," + Utils.DayOfMonth();
            saveInOut("IN", in_time);
        }
    }

    /**
     * commit writes synchronously, so the new time is on disk before the dialog continues.
     */
    private void saveInOut(String type, String currentDateandTime) {
        SharedPreferences pref = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        if(type.equalsIgnoreCase("OUT"))
            edit.putString("out_time", currentDateandTime);
        else
            edit.putString("in_time", currentDateandTime);
        edit.commit();
    }




    /**
     * Starts a new day: the day key is stored and the counter is reset to 0 in one commit.
     */
    public void Addpreferencedata(String fd) {
        SharedPreferences pref = context.getSharedPreferences("attendance check", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("fromdate", fd);
        editor.putInt("count", 0); //saving current attendance count to 0.
        editor.commit();

    }

    public void Addpreferencedata1(int count) {
        SharedPreferences pref = context.getSharedPreferences("attendance check", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("count", count);///saving current attendance for current date
        editor.commit();

    }

    /**
     * Binds every view used by the fragment; it needs rootView to be inflated already.
     */
    private void initialize() {
        clientaddress_edit = (EditText) rootView.findViewById(R.id.search_clientaddress_edit);
        searchclientedit = (EditText) rootView.findViewById(R.id.search_client_edit);
        btn_find = (EditText) rootView.findViewById(R.id.btn_find);
        ocr_clients = (Button) rootView.findViewById(R.id.ocr_clients);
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
     * The clock is aligned to whole seconds. At 250 ms past a second the first tick waits 749 ms
     * and then repeats every 1000 ms. Timer runs on its own thread, so each tick posts the text
     * update to the UI thread.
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
        // Calculate the number of milliseconds until the next second starts
        final int millisInSecond = 999 - calendar.get(Calendar.MILLISECOND);
        final TimerTask timerTask = new TimerTask() {
            @Override
            public void run()
            {
                getActivity().runOnUiThread(updateTask);
            }
        };

        timer.scheduleAtFixedRate(timerTask, millisInSecond, 1000);
    }

    /**
     * Cancelling in onStop stops the ticks while the fragment is not visible; onStart creates a
     * new timer.
     */
    @Override
    public void onStop() {
        super.onStop();
        timer.cancel();
        timer.purge();
        timer = null;
    }


    /**
     * Sets up the header bar: back pops this fragment, and the second icon toggles the shared
     * navigation drawer.
     */
    public void getactionbardisplay() {
        View barview = (View) rootView.findViewById(R.id.log_view_item);
        TextView headerText = (TextView) barview.findViewById(R.id.textView1);
        headerText.setText("Self Attendance");
        ImageView imageView1 = (ImageView) barview.findViewById(R.id.imageView1);
        imageView1.setImageResource(R.drawable.back);
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    getFragmentManager().popBackStack();
                } catch (IllegalStateException ie) {
                }
            }
        });

        ImageView imageView2 = (ImageView) barview.findViewById(R.id.imageView11);

        imageView2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.LEFT | Gravity.START)) {
                    NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.LEFT | Gravity.START);
                } else {
                    NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.LEFT | Gravity.START);
                }
            }

        });
    }





    /**
     * Uploads the stored rows in the background behind a progress dialog; both outcomes show the
     * same success message, so the user cannot tell whether the upload failed.
     */
    private class sendDataToServer extends AsyncTask<String, String, String> {
        /**
         * Starts as "fail" and is replaced by attendanceclientService's result.
         */
        String response = "fail";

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
        protected String doInBackground(String... arg0) {
            response = attendanceclientService();
            return response;

        }

        @Override
        protected void onPostExecute(final String response) {
            super.onPostExecute(response);


            if (pDialog.isShowing() && pDialog != null) {
                pDialog.dismiss();
            }

            if(response.equalsIgnoreCase("success")){

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Successfully Mark Attendance.");
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {


                        if(Utils.isNetworkAvailable(getActivity())){
                            manageTime();
                        }
                        if (isscheduled) {

                            if (!Utils.isNetworkAvailable(getActivity())) {
                                Utils.showToast(getActivity(), "You don't have internet connection.");
                            } else {
                                new GetTimeDifference().execute();
                            }
                        } else {
                            try {
                                getFragmentManager().popBackStack();
                            } catch (IllegalStateException ie) {
                            }
                        }


                    }
                });
                builder.show();

            }else{
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Successfully Mark Attendance.");
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {


                        if(Utils.isNetworkAvailable(getActivity())){
                            manageTime();
                            if(commonViewModel!=null){
                                commonViewModel.setValue(System.currentTimeMillis());
                            }

                        }

                        if (isscheduled) {
                            if (!Utils.isNetworkAvailable(getActivity())) {
                                Utils.showToast(getActivity(), "You don't have internet connection.");
                            } else {
                                new GetTimeDifference().execute();
                            }
                        } else {
                            try {
                                getFragmentManager().popBackStack();
                            } catch (IllegalStateException ie) {
                            }

                        }


                    }
                });
                builder.show();

        }


    }
    }


    /**
     * Matches the registration in onResume; if the receiver is not registered, the exception is
     * only printed.
     */
    @Override
    public void onPause() {
        super.onPause();


        try {
            getActivity().unregisterReceiver(broadcastReceiver);
        }catch (Exception e){
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }


    /**
     * Reverse-geocodes the stored client coordinates through Utils.getLocationFormGoogle and shows
     * the formatted address in the client address field; a null result leaves the field unchanged.
     */
    public class GetCurrentAddress1 extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        private SoapPrimitive response1, response;
        private String result, URL, date_text, emp_id, con_value, currnt_lat, currnt_lng;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();



        }

        @Override
        protected String doInBackground(String... args) {
            try {
                currnt_lat = args[0];
                currnt_lng = args[1];
                try{
                    JSONObject json = Utils.getLocationFormGoogle(currnt_lat + "," + currnt_lng);
                    // getCityAddress1 also sets the static city, state, country and pincode.
                    finalAddress1 = getCityAddress1(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return finalAddress1;
        }

        @Override
        protected void onPostExecute(String finalAddress1) {
            super.onPostExecute(finalAddress1);
            if (finalAddress1 != null) {
                try {
                    clientaddress_edit.setText(finalAddress1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }




    /**
     * Returns the first result's formatted_address, or null when "results" is missing or empty or
     * parsing fails. For each address component only the first entry of "types" is matched; for
     * example, ["postal_code"] with long_name "560001" sets pincode to "560001". An error partway
     * through keeps the static values already set.
     */
    public String getCityAddress1(JSONObject jsonObj) {
        if (jsonObj.has("results")) {
            try {
                JSONArray jsonArr = jsonObj.getJSONArray("results");

                if (jsonArr.length() > 0) {
                    // If all set, go get the formatted_address
                    JSONObject resultObj = jsonArr.getJSONObject(0);
                    String formatted_address = resultObj.getString("formatted_address");
                    // Get the address_components so we can extract the zip and state (long_name)
                    JSONArray addrCompArr = resultObj.getJSONArray("address_components");

                    // Loop through addrCompArr objects to find the object containing postal_code (aka zip) in the nested String types array
                    for (int i = 0; i < addrCompArr.length(); i++) {
                        JSONObject addrCompObj = addrCompArr.getJSONObject(i);
                        JSONArray typesArr = addrCompObj.getJSONArray("types");
                        String typeStr = typesArr.getString(0);
                        String long_nameStr = addrCompObj.getString("long_name");
                        if (typeStr.equals("postal_code")) {
                            pincode = long_nameStr;
                        } else if (typeStr.equals("country")) {
                            country = long_nameStr;
                        } else if (typeStr.equals("administrative_area_level_1")) {
                            state = long_nameStr;
                        } else if (typeStr.equals("administrative_area_level_2")) {
                            city = long_nameStr;
                        }
                    }
                    return formatted_address;
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Copies the bundled "ocrapk.apk" asset into an OCRAPP folder on external storage and starts
     * the package installer on it. Utils.apkUri turns the file into a shareable URI, and the read
     * grant lets the installer open it.
     */
    public void installapp(final Context context) {
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();

        AssetManager assetManager = context.getAssets();
        InputStream in = null;
        // An asset that cannot be opened goes to the outer catch, which shows "Please Try Again.";
        // errors while copying or starting the installer are only printed.
        try {
            in = assetManager.open("ocrapk.apk");

            File file = new File(rootPath + File.separator + "OCRAPP");

            try {
                if (!file.exists()) {
                    file.mkdir();
                }

                File file1 = new File(rootPath + File.separator + "OCRAPP" + File.separator + "ocrapk.apk");

                boolean foundFile = false;

                File pathnames[] = new File(rootPath + File.separator + "OCRAPP").listFiles();

                // Scans the folder; when the name it looks for is found, the copy is skipped and
                // the existing file is used.
                for ( int i = 0; i < pathnames.length; i++ )
                {
                    if(pathnames[i].getName().equals("ocrapk")){
                        foundFile = true;
                        break;
                    }
                }

                if(!foundFile) {
                    OutputStream out = new FileOutputStream(file1);
                    try {

                    // Transfer bytes from in to out
                    byte[] buf = new byte[1024];
                    // Copies in 1024-byte chunks until read returns -1.
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }


                    // Both streams are closed and set to null inside the block, so the finally
                    // blocks do not close them a second time.
                    in.close();
                    in = null;


                    out.flush();
                    out.close();
                    out = null;
                    } finally {
                        if (out != null) {
                            out.close();
                        }
                    }
                }

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Utils.apkUri(context, new File(rootPath + File.separator + "OCRAPP"+File.separator+"ocrapk.apk")),
                        "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);

            } catch (Exception e) {

                e.printStackTrace();
            }

        } catch (Exception e) {
            Utils.showToast(getActivity(),"Please Try Again.");
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * Every message ends with leaving this screen when OK is pressed; the builder keeps its
     * default cancelable setting, so dismissing the dialog another way keeps the screen open.
     */
    public void showmessage(final String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {

                try {
                    if(message.equalsIgnoreCase("Meeting status not verified")) {
                        getFragmentManager().popBackStack();
                    }else if(message.equalsIgnoreCase("You need to go to office")){
                        getFragmentManager().popBackStack();
                    }else{
                        getFragmentManager().popBackStack();
                    }
                } catch (Exception e) {
                }
            }
        });
        builder.show();
    }

    /**
     * Uses the platform Geocoder's first result and its first address line, and also sets the
     * static address parts. Any failure, including an empty result list, returns an empty string.
     */
    private String getAddressFromNativeGrocode(String lat1, String lng1) {
        String newAddress = "";
        try {

            Address location = this.gdc.getFromLocation(Double.valueOf(lat1).
                    doubleValue(), Double.valueOf(lng1).doubleValue(), 1).get(0);

            StringBuffer str = new StringBuffer();
            str.append(location.getAddressLine(0));

            newAddress = str + "";
            this.finalAddress1 = newAddress;

            pincode = location.getPostalCode();
            city = location.getLocality();
            country = location.getCountryName();
            state = location.getAdminArea();

        } catch (Exception ignored) {
            newAddress = "";
        }
        return newAddress;
    }
    /**
     * Forward geocoding with the platform Geocoder: up to 5 matches are requested, the first is
     * used, and null means no match or an IOException.
     */
    public LatLng getLocationFromAddress(String strAddress) {

        LatLng p1 = null;

        try {
            List<Address> address = gdc.getFromLocationName(strAddress,5);
            if (address == null || address.isEmpty()) {
                return null;
            }

            Address location = address.get(0);
            p1 = new LatLng((location.getLatitude()),
                    (location.getLongitude()));

        } catch (IOException e) {
            e.printStackTrace();
        }
        return p1;
    }

    /**
     * Uploads each stored attendance row that is eligible and returns "success" or "fail". Rows
     * whose punch status is "NA", or whose start-meeting-out status is not empty, are skipped.
     * Each accepted row is deleted by its unique id. Because ererorStatus is set to 1 when a
     * request is built and reset to 0 on any failure, the result reflects the last row sent: a
     * failed first row followed by a successful second row returns "success", and no eligible rows
     * returns "fail".
     */
    private String attendanceclientService() {

        int ererorStatus = 0;
        attendanceDataList = new ArrayList<Meeting>();
        SharedPreferences sh_conn = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
        String ConnString = sh_conn.getString("ConnString", null);
        String URL = sh_conn.getString("URL", null);
        // keeps the last mapped meeting type when an entry's type is not recognised
        String meetingType = null;
        try {

            // All stored rows are read fresh from the database, including rows from earlier
            // offline punches.
            attendanceDataList = DbHelper.getInstance(getActivity()).getNewAllAttendance();
            SoapSerializationEnvelope envelope;
            SoapObject request;
            PropertyInfo pi;
            String NAMESPACE = "http://microsoft.com/webservices/";

            for (int y =0; y< attendanceDataList.size(); y++){

                    String EMPLOYEE_ID, META_TYPE, MEETING_DATE, LATITUDE, LONGITUDE, NETLAT, NETLON, NETADDRESS, ADDRESS, CHECK, DESCRIPTION, STATE, CONTACTPERSON, DISTANCE,client_id;
                    String ismtngtype, estimate_gracetime, tripid;
                    String pendingreason, clientpunchstatus, meetingid,rawpunchtime,trans_time,clienttype,clientlat,clientlng;
                    String is_rem_status = attendanceDataList.get(y).getClient_punch_status();

                    if(!is_rem_status.equalsIgnoreCase("NA")) {

                        String remarks_status = attendanceDataList.get(y).getStart_meeting_out_status();

                        // A missing or "null" status counts as empty, so such rows are uploaded.
                        if (remarks_status == null || remarks_status.equals("null")) {
                            remarks_status = "";
                        }
                        if (remarks_status.equalsIgnoreCase("")) {

                            String unique_identifier = String.valueOf(attendanceDataList.get(y).getuniqueid());
                            EMPLOYEE_ID = attendanceDataList.get(y).getEmployee_id();
                            META_TYPE = attendanceDataList.get(y).getMetting_type();
                            MEETING_DATE = attendanceDataList.get(y).getMetting_date();
                            LATITUDE = attendanceDataList.get(y).getLatitude();
                            LONGITUDE = attendanceDataList.get(y).getLongitude();
                            ADDRESS = attendanceDataList.get(y).getAdress();
                            CHECK = attendanceDataList.get(y).getCheck();
                            DESCRIPTION = attendanceDataList.get(y).getDescription();
                            STATE = attendanceDataList.get(y).getState();
                            CONTACTPERSON = attendanceDataList.get(y).getContact_person();
                            DISTANCE = attendanceDataList.get(y).getDistance();
                            NETLAT = attendanceDataList.get(y).getNetlat();
                            NETLON = attendanceDataList.get(y).getNetlong();
                            NETADDRESS = attendanceDataList.get(y).getNetaddress();
                            client_id = attendanceDataList.get(y).getClient_id();
                            ismtngtype = attendanceDataList.get(y).getIs_meeting_type();
                            estimate_gracetime = attendanceDataList.get(y).getEstimate_gracetime();
                            pendingreason = attendanceDataList.get(y).getPendingreason();
                            tripid = attendanceDataList.get(y).getTripid();
                            rawpunchtime = attendanceDataList.get(y).getRawpunchtime();
                            trans_time = attendanceDataList.get(y).getTrans_time();


                            // The text "null" stored for the raw punch time is sent as an empty
                            // string.
                            if (rawpunchtime.equalsIgnoreCase("null")) {
                                rawpunchtime = "";
                            }

                            // A missing grace time or trip id is sent as "0".
                            if (estimate_gracetime == null || estimate_gracetime.equals("") || estimate_gracetime.equals("null")) {
                                estimate_gracetime = "0";
                            }

                            if (tripid == null || tripid.equals("") || tripid.equals("null")) {
                                tripid = "0";
                            }

                            // Maps the stored type code to the server's meeting type: "OCR", "S"
                            // to "SCHEDULED" and "N" to "NOT"; any other code keeps the previous
                            // value of meetingType.
                            if (ismtngtype.equals("OCR")) {

                                meetingType = "OCR";
                            } else if (ismtngtype.equals("S")) {
                                meetingType = "SCHEDULED";

                            } else if (ismtngtype.equals("N")) {

                                meetingType = "NOT";
                            }

                            clienttype = attendanceDataList.get(y).getType();
                            clientlat = attendanceDataList.get(y).getClient_lat();
                            clientlng = attendanceDataList.get(y).getClient_lng();
                            clientpunchstatus = attendanceDataList.get(y).getClient_punch_status();
                            meetingid = attendanceDataList.get(y).getMeeting_id();

                            // The punch position is compared with the client position and the
                            // result is converted to metres; it is sent as strClientDistance,
                            // while the stored "distance" field is sent unchanged.
                            Double FinalDistance = distance_calc( Double.valueOf(LATITUDE), Double.valueOf(LONGITUDE), Double.valueOf(clientlat), Double.valueOf(clientlng));
                            Double updateddistance = FinalDistance * 1000;



                        // A row saved without an address is reverse-geocoded now, and the same
                        // text is used as the network address.
                        if (ADDRESS == null) {
                            ADDRESS = downloadUrl(LATITUDE, LONGITUDE);
                            NETADDRESS = ADDRESS;

                        }

                            if (ADDRESS != null || NETADDRESS != null) {
                                try {
                                    // Each property is added by name with a String type; the names
                                    // must match the service's parameters exactly.
                                    request = new SoapObject(NAMESPACE, "ESSAttRequest_WithOcrClient_MeetingId");
                                    pi = new PropertyInfo();
                                    pi.setName("strEmpID");
                                    pi.setValue(EMPLOYEE_ID);
                                    pi.setType(String.class);
                                    request.addProperty(pi);

                                    pi = new PropertyInfo();
                                    pi.setName("strLoginType");
                                    pi.setValue(META_TYPE);
                                    pi.setType(String.class);
                                    request.addProperty(pi);

                                    pi = new PropertyInfo();
                                    pi.setName("strDate");
                                    pi.setValue(MEETING_DATE);
                                    pi.setType(String.class);
                                    request.addProperty(pi);

                                    pi = new PropertyInfo();
                                    pi.setName("latitiude");
                                    pi.setValue(LATITUDE);
                                    pi.setType(String.class);
                                    request.addProperty(pi);

                                    pi = new PropertyInfo();
                                    pi.setName("longtitiude");
                                    pi.setValue(LONGITUDE);
                                    pi.setType(String.class);
                                    request.addProperty(pi);

                                    pi = new PropertyInfo();
                                    pi.setName("strLocation");
                                    pi.setValue(ADDRESS);
                                    pi.setType(String.class);
                                    request.addProperty(pi);

                                    pi = new PropertyInfo();
                                    pi.setName("strTag");
                                    pi.setValue(CHECK);
                                    pi.setType(String.class);
                                    request.addProperty(pi);

                                    pi = new PropertyInfo();
                                    pi.setName("strRemarks");
                                    pi.setValue(DESCRIPTION);
                                    pi.setType(String.class);
                                    request.addProperty(pi);

                                    pi = new PropertyInfo();
                                    pi.setName("strApprovalRemarks");
                                    pi.setValue("");
                                    pi.setType(String.class);
                                    request.addProperty(pi);

                                    pi = new PropertyInfo();
                                    pi.setName("constr");
                                    pi.setValue(ConnString);
                                    pi.setType(String.class);
                                    request.addProperty(pi);

                                    pi = new PropertyInfo();
                                    pi.setName("strImage");
                                    pi.setValue(CONTACTPERSON);
                                    pi.setType(String.class);
                                    request.addProperty(pi);

                                    pi = new PropertyInfo();
                                    pi.setName("distance");
                                    pi.setValue(DISTANCE);
                                    pi.setType(String.class);
                                    request.addProperty(pi);

                                    pi = new PropertyInfo();
                                    pi.setName("Netlatitiude");
                                    pi.setValue(NETLAT);
                                    pi.setType(String.class);
                                    request.addProperty(pi);

                                    pi = new PropertyInfo();
                                    pi.setName("Netlongtitiude");
                                    pi.setValue(NETLON);
                                    pi.setType(String.class);
                                    request.addProperty(pi);

                                    pi = new PropertyInfo();
                                    pi.setName("NetstrLocation");
                                    pi.setValue(NETADDRESS);
                                    pi.setType(String.class);
                                    request.addProperty(pi);

                                    pi = new PropertyInfo();
                                    pi.setName("strpunch_status");
                                    pi.setValue(clientpunchstatus);
                                    pi.setType(String.class);
                                    request.addProperty(pi);

                                    pi = new PropertyInfo();
                                    pi.setName("strClientId");
                                    pi.setValue(client_id);
                                    pi.setType(String.class);
                                    request.addProperty(pi);

                                    pi = new PropertyInfo();
                                    pi.setName("strClientDistance");
                                    pi.setValue(String.valueOf(updateddistance));
                                    pi.setType(String.class);
                                    request.addProperty(pi);

                                    pi = new PropertyInfo();
                                    pi.setName("strClientType");
                                    pi.setValue(clienttype);
                                    pi.setType(String.class);
                                    request.addProperty(pi);


                                    pi = new PropertyInfo();
                                    pi.setName("strMeetingType");
                                    pi.setValue(meetingType);
                                    pi.setType(String.class);
                                    request.addProperty(pi);

                                    pi = new PropertyInfo();
                                    pi.setName("strTripId");
                                    pi.setValue(tripid);
                                    pi.setType(String.class);
                                    request.addProperty(pi);

                                    pi = new PropertyInfo();
                                    pi.setName("PendingReason");
                                    pi.setValue(pendingreason);
                                    pi.setType(String.class);
                                    request.addProperty(pi);

                                    pi = new PropertyInfo();
                                    pi.setName("Travel_time");
                                    pi.setValue(estimate_gracetime);
                                    pi.setType(String.class);
                                    request.addProperty(pi);

                                    pi = new PropertyInfo();
                                    pi.setName("strRaw_Punchtime");
                                    pi.setValue(rawpunchtime);
                                    pi.setType(String.class);
                                    request.addProperty(pi);

                                    pi = new PropertyInfo();
                                    pi.setName("TempMeetingId");
                                    pi.setValue(meetingid);
                                    pi.setType(String.class);
                                    request.addProperty(pi);

                                    pi = new PropertyInfo();
                                    pi.setName("strTranDate");
                                    pi.setValue(trans_time);
                                    pi.setType(String.class);
                                    request.addProperty(pi);




                                    // dotNet = true makes ksoap2 serialize the envelope the way
                                    // .NET web services expect.
                                    envelope = new SoapSerializationEnvelope(
                                            SoapEnvelope.VER11);
                                    // Marks that this row reached the sending stage; any failure
                                    // below sets it back to 0.
                                    ererorStatus = 1;
                                    envelope.dotNet = true;

                                    envelope.setOutputSoapObject(request);

                                    if (Utils.DEBUG) {
                                        System.out.println("REQUEST... " + request.getName());
                                    }
                                    // 60000 ms timeout for each row's call.
                                    HttpTransportSE androidHttpTransport = new HttpTransportSE(
                                            URL, 60000);
                                    androidHttpTransport.debug = true;
                                    // Invoke web service
                                    androidHttpTransport
                                            .call(NAMESPACE
                                                            + "ESSAttRequest_WithOcrClient_MeetingId",
                                                    envelope);
                                    // Get the response
                                    SoapPrimitive response1 = (SoapPrimitive) envelope
                                            .getResponse();
                                    // The SOAP response is a JSON string; the row is deleted only
                                    // when its "STATUS" is "true".
                                    String result = response1.toString();

                                    if (Utils.DEBUG) {
                                        System.out.println("The result is: " + result);
                                    }

                                    try {

                                        JSONObject jsonStart = new JSONObject(result);
                                        if (Utils.DEBUG) {
                                            Log.d("My App", jsonStart.toString());
                                        }
                                        if (Utils.DEBUG) {
                                            System.out.println("ndfsjfjkmsknh" + jsonStart.toString());
                                        }

                                        String jsonStatus = jsonStart.getString("STATUS");
                                        if (jsonStatus.equals("true")) {
                                            DbHelper.getInstance(getActivity()).deleteNewAttendance(unique_identifier);
                                        } else {
                                            ererorStatus = 0;
                                        }
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                        ererorStatus = 0;
                                    }
                                } catch (Exception _Exception) {
                                    _Exception.printStackTrace();
                                    ererorStatus = 0;
                                }
                            }

                        }
                    }
            }

        } catch (Exception e) {
            e.printStackTrace();
            ererorStatus = 0;
        }


        if (ererorStatus !=0) {
            return "success";


        }
        return "fail";
    }



    /**
     * Reverse Geocoding
     */
    private String downloadUrl(String latitude, String longitude) throws IOException {

        // Tries the platform Geocoder first. If it fails or is absent, it asks the Google
        // Geocoding API without a key and then, if the answer is "OVER_QUERY_LIMIT" or empty, asks
        // again with the key parameter. It returns an empty string when every lookup fails.
        String finalAddress = "";
        if (Geocoder.isPresent()) {
            try {
                Address location = this.gdc.getFromLocation(Double.valueOf(latitude).doubleValue(), Double.valueOf(longitude).doubleValue(), 1).get(0);
                StringBuffer str = new StringBuffer();
                str.append(location.getAddressLine(0));
                finalAddress = str + "";
            } catch (Exception ignored) {
                try {
                    JSONObject JsonObject = getLocationFromGoogleWithoutKey(latitude + "," + longitude);
                    finalAddress = getCityAddress(JsonObject);
                    if (finalAddress.equalsIgnoreCase("OVER_QUERY_LIMIT") || finalAddress.equalsIgnoreCase("")) {
                        JSONObject JsonObject1 = getLocationFormGoogle(latitude + "," + longitude);
                        finalAddress = getCityAddress(JsonObject1);
                    }
                } catch (Exception e) {
                    Log.d("Excep data", e.toString());
                }
            }
        } else {
            try {
                JSONObject JsonObject = getLocationFromGoogleWithoutKey(latitude + "," + longitude);
                finalAddress = getCityAddress(JsonObject);
                if (finalAddress.equalsIgnoreCase("OVER_QUERY_LIMIT") || finalAddress.equalsIgnoreCase("")) {
                    JSONObject JsonObject1 = getLocationFormGoogle(latitude + "," + longitude);
                    finalAddress = getCityAddress(JsonObject1);
                }
            } catch (Exception e) {
                Log.d("Excep data", e.toString());
            }
        }


        return finalAddress;
    }


    /**
     * GETs the Geocoding API for a "lat,lng" string and parses the UTF-8 body. Any network or
     * parse failure returns an empty JSONObject, so callers' has() checks find nothing.
     */
    public JSONObject getLocationFromGoogleWithoutKey(String address) {
        String stringUrl = Utils.serverUrl("https://maps.googleapis.com/maps/api/geocode/json?latlng=") +address;
        HttpGet httpGet = new HttpGet(stringUrl);
        HttpClient client = new DefaultHttpClient();
        HttpResponse response;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            response = client.execute(httpGet);
            HttpEntity entity = response.getEntity();
            stringBuilder.append(EntityUtils.toString(entity, "UTF-8"));
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The client's connection manager is shut down in every case, because a new client is
            // created per call.
            client.getConnectionManager().shutdown();
        }
        JSONObject finalJsonObj = new JSONObject();
        try {
            finalJsonObj = new JSONObject(stringBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return finalJsonObj;
    }

    /**
     * Same request as getLocationFromGoogleWithoutKey but with the key parameter appended.
     */
    public JSONObject getLocationFormGoogle(String latlang) {

        String stringUrl =Utils.serverUrl("https://maps.googleapis.com/maps/api/geocode/json?latlng=")+latlang+"&key=YOUR_API_KEY";
        HttpGet httpGet = new HttpGet(stringUrl);
        HttpClient client = new DefaultHttpClient();
        HttpResponse response;
        StringBuilder stringBuilder = new StringBuilder();

        try {
            response = client.execute(httpGet);
            HttpEntity entity = response.getEntity();
            stringBuilder.append(EntityUtils.toString(entity, "UTF-8"));
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }

        JSONObject finaljosnObj = new JSONObject();
        try {
            finaljosnObj = new JSONObject(stringBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return finaljosnObj;
    }
    /**
     * Returns the first result's formatted_address when there is one. Otherwise it returns
     * "OVER_QUERY_LIMIT" if that is the status and "" for any other status, or null when reading
     * the results throws. For example, {"status":"OVER_QUERY_LIMIT","results":[]} returns
     * "OVER_QUERY_LIMIT".
     */
    public String getCityAddress(JSONObject jsonObj) {
        String finalAdress = "";
        if(jsonObj.has("status")) {
            try{
                if(jsonObj.getString("status").equalsIgnoreCase("OVER_QUERY_LIMIT")){
                    finalAdress = "OVER_QUERY_LIMIT";
                }
            }catch (Exception e){

            }

        }
        if (jsonObj.has("results")) {
            try {
                JSONArray jsonArr = jsonObj.getJSONArray("results");

                if (jsonArr.length() > 0) {
                    // If all set, go get the formatted_address
                    JSONObject resultObj = jsonArr.getJSONObject(0);
                    String formatted_address = resultObj.getString("formatted_address");
                    return formatted_address;
                }
            } catch (Exception ex) {
                finalAdress = null;
                ex.printStackTrace();
            }
        }
        return finalAdress;
    }
    /**
     * Same computation as distance: 0 when lat2 is not positive, otherwise kilometres rounded to
     * five decimals.
     */
    private double distance_calc(double lat1, double lng1, double lat2, double lng2) {
        double distance = 0;

        if(lat2>0) {
            Location loc1 = new Location("");
            Location loc2 = new Location("");
            loc1.setLatitude(lat1);
            loc1.setLongitude(lng1);
            loc2.setLatitude(lat2);
            loc2.setLongitude(lng2);

            double distanceInMeters = loc1.distanceTo(loc2);
            distance = distanceInMeters / 1000; // distance in KM
            Log.i("diatance in double", String.valueOf(distance));
            String UpdatedValue = String.format(Locale.US, "%.5f", distance);
            distance = Double.parseDouble(UpdatedValue);
        }
        return distance;

    }

    /**
     * Asks the Directions API for the driving time from the current fix to the branch, adds it to
     * the current clock time, and passes the result to Utils.attendance_out_time together with the
     * shift end; GetServerTime then decides the outcome.
     */
    private class GetTimeDifference extends AsyncTask<String, Void, String[]> {
        ProgressDialog pDialog1;

        @Override
        protected void onPreExecute() {
            pDialog1 = new ProgressDialog(getActivity());
            pDialog1.setMessage("Please wait while verifying your meeting status..");
            pDialog1.setIndeterminate(false);
            pDialog1.setCancelable(false);
            pDialog1.show();
            super.onPreExecute();
        }

        /**
         * Returns the raw JSON response; any exception returns "error", which fails to parse in
         * onPostExecute.
         */
        @Override
        protected String[] doInBackground(String... args) {

            String responsearray = null;
            try {
                String destination = branchlat + "," + branchlng;
                String origin = Utils.latitute + "," + Utils.longitude;

                String webservice = Utils.serverUrl("https://maps.googleapis.com/maps/api/directions/json?origin=")+origin+"&destination="+destination+"&mode=DRIVING";
                String api = "&key=YOUR_API_KEY";
                String completeurl = webservice + api;

                String response = Utils.getLatLongByURL(completeurl);
                if(Utils.DEBUG) {
                    Log.d("response",""+response);
                }

                responsearray = response;



                return new String[]{responsearray};
            } catch (Exception e) {
                if (pDialog1 != null && pDialog1.isShowing()) {
                    pDialog1.cancel();
                    pDialog1.dismiss();
                }
                return new String[]{"error"};
            }
        }


        /**
         * Reads routes[0].legs[0].duration.value in seconds and converts it to whole minutes. For
         * example, 1500 s gives 25, and 60 s or less gives 1. At 10:20, a 25-minute drive gives
         * "10:45". On any parse failure the raw punch time is cleared, and the message appears
         * only if the progress dialog is still showing.
         */
        @Override
        protected void onPostExecute(String... result) {
            if (pDialog1 != null && pDialog1.isShowing()) {
                pDialog1.cancel();
                pDialog1.dismiss();
            }

            try {
                JSONObject jsonResponse = new JSONObject(result[0]);
                JSONArray routesArray = jsonResponse.getJSONArray("routes");
                JSONObject routes = routesArray.getJSONObject(0);
                JSONArray newTempARr = routes.getJSONArray("legs");
                JSONObject newDisTimeOb = newTempARr.getJSONObject(0);
                JSONObject distOb = newDisTimeOb.getJSONObject("duration");
                String finmaltim = distOb.getString("text");
                String d_value = distOb.getString("value");
                if(Utils.DEBUG) {
                    Log.d("test " + finmaltim, "sdjfdslkj" + d_value);
                }

                int duration = Integer.parseInt(d_value);
                if(duration > (60)){
                 duration = duration/60;

                }
                else{
                    duration = 1;
                }

                try {
                    Calendar cal;
                    cal = Calendar.getInstance();
                    SimpleDateFormat sdfj = new SimpleDateFormat("HH");
                    SimpleDateFormat sdfm = new SimpleDateFormat("mm");
                    int minutes = Integer.parseInt(sdfm.format(cal.getTime()));
                    minutes = minutes + duration;
                    String hour = sdfj.format(cal.getTime());
                    String t = hour + ":" + minutes;
                    diffMinutes = Utils.attendance_out_time(t,shift_end);



                    if (!Utils.isNetworkAvailable(getActivity())) {
                        Utils.showToast(getActivity(), "You don't have internet connection.");
                    } else {
                        new GetServerTime().execute();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    dbhelper.update_Attendance_rawpunch_time(meet_id, "");

                    if (pDialog1 != null && pDialog1.isShowing()) {

                        pDialog1.cancel();
                        pDialog1.dismiss();
                        showmessage("Meeting status not verified");

                    }
                    e.printStackTrace();
                }



            } catch (Exception e) {

                dbhelper.update_Attendance_rawpunch_time(meet_id, "");

                if (pDialog1 != null && pDialog1.isShowing()) {
                    pDialog1.cancel();
                    pDialog1.dismiss();
                    showmessage("Meeting status not verified");
                }
                e.printStackTrace();


            }

        }

    }

    /**
     * List adapter over maps with the keys Id, Name, Address, Contact_PersonName, client_code,
     * ContactPersonMobile and sche_id; the literal text "null" is shown as an empty field.
     */
    class Adapter extends BaseAdapter implements Filterable {
        ArrayList<LinkedHashMap<String, String>> alist;

        public Adapter(Context context,
                       ArrayList<LinkedHashMap<String, String>> alist) {
            this.alist = alist;

        }

        @Override
        public int getCount() {
            return alist.size();
        }

        @Override
        public Object getItem(int pos) {
            return alist.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View vi = view;
            // A recycled row view is reused; a new one is inflated only when none is passed in.
            if (vi == null)
                vi = LayoutInflater.from(getActivity()).inflate(
                        R.layout.row_meetingtext_check, parent, false);

            LinkedHashMap<String, String> map = alist.get(position);

            String Id = map.get("Id");
            String Name = map.get("Name");
            String Address = map.get("Address");
            String Contact_PersonName = map.get("Contact_PersonName");
            String client_code = map.get("client_code");
            String ContactPersonMobile = map.get("ContactPersonMobile");
            String sche_id = map.get("sche_id");

            TextView title = (TextView) vi.findViewById(R.id.textView1);
            TextView address = (TextView) vi.findViewById(R.id.textView2);
            TextView id = (TextView) vi.findViewById(R.id.textView3);

            TextView Contact_Person = (TextView) vi.findViewById(R.id.textView4);
            TextView ContactPersonMob = (TextView) vi.findViewById(R.id.textView5);
            TextView empcode = (TextView) vi.findViewById(R.id.newmeetingempcode);
            TextView scheulde_id = (TextView) vi.findViewById(R.id.newmeetingescheduleid);

            // These map values must be present, since equalsIgnoreCase is called on them directly.
            if (Contact_PersonName.equalsIgnoreCase("null")) {
                Contact_Person.setText("");
            } else {
                Contact_Person.setText(Contact_PersonName);

            }

            if (ContactPersonMobile.equalsIgnoreCase("null")) {
                ContactPersonMob.setText("");
            } else {
                ContactPersonMob.setText(ContactPersonMobile);
            }

            title.setText(Name);
            address.setText(Address);
            id.setText(Id);

            if (client_code.equalsIgnoreCase("null")) {

                empcode.setText("");
            } else {
                empcode.setText(client_code);
            }

            if (sche_id.equalsIgnoreCase("null")) {

                scheulde_id.setText("");
            } else {
                scheulde_id.setText(sche_id);
            }
            return vi;
        }

        /**
         * Case-insensitive prefix match on "Name" over applist. With names "Alpha" and "Beta", the
         * query "al" keeps only Alpha. The matches replace applist, and an empty query returns
         * applist as it is.
         */
        @Override
        public Filter getFilter() {
            return new Filter() {

                @Override
                protected void publishResults(CharSequence constraint,
                                              FilterResults results) {
                   alist =  (ArrayList<LinkedHashMap<String, String>>) results.values;
                    notifyDataSetChanged();

                }
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    ArrayList<LinkedHashMap<String, String>> FilteredArrayNames = new ArrayList<LinkedHashMap<String, String>>();
                    if(alist == null){
                     alist = new ArrayList<LinkedHashMap<String, String>>(alist);
                    }
                    if (constraint != null  && constraint.length()!= 0) {

                        constraint = constraint.toString().toLowerCase();
                        for (int i = 0; i < applist.size(); i++) {
                            String dataNames = applist.get(i).get("Name");

                                if (dataNames.toLowerCase().startsWith(
                                        constraint.toString())) {
                                    FilteredArrayNames.add(applist.get(i));
                                }

                        }

                        filterResults.count = FilteredArrayNames.size();
                        filterResults.values = FilteredArrayNames;
                        applist = FilteredArrayNames;
                    }
                    else{
                        filterResults.count = applist.size();
                        filterResults.values = applist;


                    }


                    return filterResults;
                }
            };
        }
    }


    /**
     * Calls the Get_EmpOutTime_RuleDetail SOAP service for the employee and compares the returned
     * minutes with diffMinutes. If diffMinutes is smaller, the raw punch time is set to today's
     * date plus the shift end and the user is sent home; otherwise it is cleared and the user is
     * told to go to the office.
     */
    private class GetServerTime extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                String NAMESPACE = "http://microsoft.com/webservices/";
                // Setup the request
                SoapObject request = new SoapObject(NAMESPACE,
                        "Get_EmpOutTime_RuleDetail");
                PropertyInfo pi = new PropertyInfo();
                pi.setName("EmpId");
                pi.setValue(empcode);
                pi.setType(String.class);
                request.addProperty(pi);
                pi = new PropertyInfo();
                pi.setName("constr");
                pi.setValue(ConnString);
                pi.setType(String.class);
                request.addProperty(pi);

                // Set envelope
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;

                envelope.setOutputSoapObject(request);
                if (Utils.DEBUG) {
                    System.out.println("REQUEST... " + request.getName());
                }
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,
                        60000);
                androidHttpTransport.debug = true;
                androidHttpTransport.call(NAMESPACE
                        + "Get_EmpOutTime_RuleDetail", envelope);

                response1 = (SoapPrimitive) envelope.getResponse();
                // Stored in the result field; on failure result keeps its earlier value, which is
                // null if nothing was set before.
                result = response1.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (pDialog.isShowing() && pDialog != null) {
                pDialog.dismiss();
            }
            try {
                JSONObject jsonResponse;
                JSONArray jsonMainNode;
                jsonResponse = new JSONObject(result);
                String jsonstatus = jsonResponse.getString("STATUS");

                // Only "STATUS" = "true" with a DATA array other than " " or "[]" is read; each
                // element overwrites timetag, so the last parsable time_value wins.
                if (jsonstatus.equals("true")) {
                    String resultstring = jsonResponse.getString("DATA");
                    if (!resultstring.equals(" ") && !resultstring.equals("[]")) {
                        jsonMainNode = new JSONArray(resultstring);

                        for (int i = 0; i < jsonMainNode.length(); i++) {
                            JSONObject jsonChildNode = jsonMainNode
                                    .getJSONObject(i);
                            String timeValue = jsonChildNode
                                    .getString("time_value");

                            try {
                                timetag = Integer.parseInt(timeValue);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        timetag = 0;
                    }
                } else {
                    timetag = 0;
                }

                // For example, diffMinutes 20 and timetag 30: 20 < 30, so the shift end becomes
                // the raw punch time.
                if (diffMinutes < timetag) {
                    String currentdate = getDate(System.currentTimeMillis(), "yyyy-MM-dd");
                    String punchtime = currentdate + " " + shift_end;
                    dbhelper.update_Attendance_rawpunch_time(meet_id, punchtime);

                    showmessage("You don't have sufficient time to reach office .you can go home");


                } else {
                    dbhelper.update_Attendance_rawpunch_time(meet_id, "");
                    showmessage("You need to go to office");
                }


            } catch (Exception ex) {
                // An unreadable response sets timetag to 0, so only a negative diffMinutes leads
                // to the go-home message.
                timetag = 0;


                if (diffMinutes < timetag) {

                    String currentdate = getDate(System.currentTimeMillis(), "yyyy-MM-dd");
                    String punchtime = currentdate + " " + shift_end;
                    dbhelper.update_Attendance_rawpunch_time(meet_id, punchtime);
                    showmessage("You don't have sufficient time to reach office .you can go home");
                } else {
                    dbhelper.update_Attendance_rawpunch_time(meet_id, "");
                    showmessage("You need to go to office");

                }
            }
        }
    }
    /**
     * Reverse-geocodes the employee's current fix through the Utils helpers, stores the text in
     * finalAddress and in the shared Utils.address, and shows it in location_set in place of the
     * coordinates.
     */
    public class GetCurrentAddress extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        private SoapPrimitive response1, response;
        private String result, URL, date_text, emp_id, con_value, currnt_lat, currnt_lng;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                currnt_lat = args[0];
                currnt_lng = args[1];
                try{
                    JSONObject json = Utils.getLocationFormGoogle(currnt_lat + "," + currnt_lng);
                    finalAddress = Utils.getCityAddress(json);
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
        protected void onPostExecute(String finalAddress1) {
            super.onPostExecute(finalAddress1);
            if (finalAddress1 != null) {
                try {
                    location_set.setText(finalAddress1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Second geocoding pass, started by DataLongOperationAsynchTask when the API reports
     * OVER_QUERY_LIMIT or ZERO_RESULTS. It repeats the same lookup but does not check the status,
     * and on failure it leaves the client coordinates unchanged.
     */
    private class DataLongOperationAsynchTaskFromApi extends AsyncTask<String, Void, String[]> {
        ProgressDialog dialog = new ProgressDialog(getActivity());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        @Override
        protected String[] doInBackground(String... args) {

            String responsearray = null;
            try {

                // A platform Geocoder match is wrapped in the Geocoding API's JSON shape,
                // results[0].geometry.location with lat and lng, so onPostExecute parses both
                // sources in the same way.
                if (Geocoder.isPresent()) {
                    LatLng p1 = null;
                    p1 = getLocationFromAddress(clientaddress);
                    if (p1 != null) {
                        try{
                            JSONObject mainObun= new JSONObject();
                            JSONObject internalObj= new JSONObject();
                            JSONObject geomteryObj= new JSONObject();
                            JSONObject resultObj= new JSONObject();
                            JSONArray resultArryObj= new JSONArray();

                            internalObj.put("lng",p1.longitude);
                            internalObj.put("lat", p1.latitude);
                            geomteryObj.put("location",internalObj);
                            resultObj.put("geometry",geomteryObj);
                            resultArryObj.put(resultObj);
                            mainObun.put("results",resultArryObj);
                            responsearray = mainObun.toString();
                            return new String[]{responsearray};
                        }catch (Exception e){
                            dialog.dismiss();
                            return new String[]{"error"};
                        }
                    } else {


                        String webservice = " https://maps.googleapis.com/maps/api/geocode/json?address=";
                        String dist = clientaddress;
                        // The address is URL-encoded so spaces and commas survive in the query
                        // string.
                        dist = URLEncoder.encode(dist, "UTF-8");
                        String api = "+&key=YOUR_API_KEY";
                        String completeurl = webservice + dist + api;
                        String response = Utils.getLatLongByURL(completeurl);
                        if(Utils.DEBUG) {
                            Log.d("response", "" + response);
                        }

                        responsearray = response;


                        return new String[]{responsearray};
                    }}else{
                    String webservice = " https://maps.googleapis.com/maps/api/geocode/json?address=";
                    String dist = clientaddress;
                    dist = URLEncoder.encode(dist, "UTF-8");
                    String api = "+&key=YOUR_API_KEY";
                    String completeurl = webservice + dist + api;
                    String response = Utils.getLatLongByURL(completeurl);
                    if(Utils.DEBUG) {
                        Log.d("response", "" + response);
                    }

                    responsearray = response;


                    return new String[]{responsearray};
                }
           } catch (Exception e) {
                dialog.dismiss();
                return new String[]{"error"};
           }
        }


        @Override
        protected void onPostExecute(String... result) {

            try {
                JSONObject jo = new JSONObject(result[0]);

                // The first result's coordinates become the static client position; if either one
                // is 0, the user is asked to select the client on the map.
                clientlongitude = ((JSONArray) jo.get("results")).getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lng");
                clientlat = ((JSONArray) jo.get("results")).getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lat");
                if(clientlat == 0 || clientlongitude ==0){
                    intentformap();
                }

            } catch(Exception e) {

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                e.printStackTrace();
            }

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

    }
    /**
     * First geocoding pass for a client that has an address but no coordinates, started from
     * onCreateView. It uses the platform Geocoder when available and the Geocoding API otherwise,
     * and writes the result into the static client coordinates.
     */
    private class DataLongOperationAsynchTask extends AsyncTask<String, Void, String[]> {
        ProgressDialog dialog = new ProgressDialog(getActivity());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        @Override
        protected String[] doInBackground(String... args) {

            String responsearray = null;
            try {

                if (Geocoder.isPresent()) {
                    LatLng p1 = null;
                    p1 = getLocationFromAddress(clientaddress);
                    if (p1 != null) {
                        try{
                            JSONObject mainObun= new JSONObject();
                            JSONObject internalObj= new JSONObject();
                            JSONObject geomteryObj= new JSONObject();
                            JSONObject resultObj= new JSONObject();
                            JSONArray resultArryObj= new JSONArray();

                            internalObj.put("lng",p1.longitude);
                            internalObj.put("lat", p1.latitude);
                            geomteryObj.put("location",internalObj);
                            resultObj.put("geometry",geomteryObj);
                            resultArryObj.put(resultObj);
                            mainObun.put("results",resultArryObj);
                            responsearray = mainObun.toString();
                            return new String[]{responsearray};
                        }catch (Exception e){
                                dialog.dismiss();
                                return new String[]{"error"};
                        }
                    } else {


                        String webservice = " https://maps.googleapis.com/maps/api/geocode/json?address=";
                        String dist = clientaddress;
                        dist = URLEncoder.encode(dist, "UTF-8");
                        String api = "+&key=YOUR_API_KEY";
                        String completeurl = webservice + dist + api;
                        String response = Utils.getLatLongByURL(completeurl);
                        if(Utils.DEBUG) {
                            Log.d("response", "" + response);
                        }

                    responsearray = response;


                    return new String[]{responsearray};
                }}else{
                    String webservice = " https://maps.googleapis.com/maps/api/geocode/json?address=";
                    String dist = clientaddress;
                    dist = URLEncoder.encode(dist, "UTF-8");
                    String api = "+&key=YOUR_API_KEY";
                    String completeurl = webservice + dist + api;
                    String response = Utils.getLatLongByURL(completeurl);
                    if(Utils.DEBUG) {
                        Log.d("response", "" + response);
                    }

                    responsearray = response;


                    return new String[]{responsearray};
                }
            } catch (Exception e) {
                dialog.dismiss();
                return new String[]{"error"};
            }
        }


        @Override
        protected void onPostExecute(String... result) {

            try {
                JSONObject jsonObject1 = new JSONObject(result[0]);


                // An OVER_QUERY_LIMIT or ZERO_RESULTS status starts the second pass; this method
                // still goes on to parse the same response below.
                if (jsonObject1.has("status")) {
                    String status = jsonObject1.getString("status");
                    if (status.equalsIgnoreCase("OVER_QUERY_LIMIT")) {
                        try {
                            new DataLongOperationAsynchTaskFromApi().execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (status.equalsIgnoreCase("ZERO_RESULTS")) {
                        try {
                            new DataLongOperationAsynchTaskFromApi().execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }catch (Exception e){
                e.printStackTrace();
            }

            try {
                JSONObject jo = new JSONObject(result[0]);

                clientlongitude = ((JSONArray) jo.get("results")).getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lng");
                clientlat = ((JSONArray) jo.get("results")).getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lat");
                if(clientlat == 0 || clientlongitude ==0){
                    intentformap();
                }

            } catch(Exception e) {
                // On a parse failure both coordinates are reset to 0, so the submit handler asks
                // for a map selection instead of using an older position.
                clientlongitude = 0;
                clientlat = 0;
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                e.printStackTrace();
            }

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

    }

}
