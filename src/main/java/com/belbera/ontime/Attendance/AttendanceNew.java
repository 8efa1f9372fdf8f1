/*
 * Runs a self-attendance screen. The user picks a client from a local search dialog, a server text
 * search or the day's scheduled list, and submit takes a selfie, checks the current position
 * against the client's coordinates and the branch rules, then records the punch. createmeeting
 * writes a meeting row through Addmeetingmethod_Offline, a temporary client row when needed, and
 * an attendance row through exceutedata, which either starts sendDataToServer or confirms offline.
 * sendDataToServer pushes pending clients, meetings and attendance rows from SQLite to SOAP
 * services, and each uploader deletes the rows the server accepts. Selection handlers, geocoding
 * tasks and the location broadcast receiver fill shared instance and static fields that the submit
 * path reads, so a client must be chosen before submitting.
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
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.belbera.Utils.MyFragment;
import com.belbera.Utils.Utils;
import com.belbera.bean.FindData;
import com.belbera.bean.Meeting;
import com.belbera.db.DatabaseHandler;
import com.belbera.db.DbHelper;
import com.belbera.ontime.CommonViewModel;
import com.belbera.ontime.CommonViewModelFactory;
import com.belbera.ontime.NavigationDrawerFragment;
import com.belbera.ontime.Preview;
import com.belbera.ontime.R;
import com.belbera.ontime.geofence.GeofenceStore;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.maps.model.LatLng;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.text.WordUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Implements the MyFragment listener so the client-search dialog opened by btn_find hands its
 * inflated view back to onFragmentcreated. Most state lives in the package-visible and static
 * fields below; UI callbacks and AsyncTasks write them and the submit path reads them.
 */
public class AttendanceNew extends Fragment implements
        MyFragment.onMyfragmentListener
{
    /**
     * Start location of the chosen scheduled trip, taken from the StartLocation value of the
     * picked schedule row. Addmeetingmethod_Offline and exceutedata compare it with trip_location
     * when scheduledflag is set, and a mismatch tags the punch Pending. Because it is static, it
     * keeps the last scheduled pick across fragment instances.
     */
    public static String                     startLocation;
    private View                             rootView;
    /**
     * Geofences registered from this screen. onCreateView recreates the list empty, then each
     * RegisterGeofenceService call appends one fence and hands the whole list to a new
     * GeofenceStore.
     */
    public static ArrayList<Geofence>        mGeofences;
    private static final String              TAG                = "Attendance";
    private EditText                         reasonText;
    /**
     * Selected client's longitude and latitude; 0 means not yet known. List selections and the
     * geocoding tasks set them, and the search field's clear icon resets them. Submit reads them,
     * and a value that prints as 0.0 blocks marking. They are static and public, so they can also
     * be set from outside this class.
     */
    public static double                     clientlongitude    = 0;
    public static double                     clientlat          = 0;
    /**
     * NOT when the address field still matches the selected client's address. TEMP when it was
     * edited or the client code is OFFLINE. createmeeting uses TEMP to create a temporary client
     * record before the meeting.
     */
    public static String                     NEWCLIENTTAG;
    public static int                        i                  = 7;
    /**
     * Day-of-month text last saved under fromdate in the attendance check preferences. It is
     * compared with fdate to decide whether the stored punch counter belongs to today.
     */
    String                                   currentdate;
    /**
     * Camera preview view placed in the userImage frame. Its camera object takes the selfie on
     * submit, and refusal paths remove and re-add it to the frame to restart the preview.
     */
    private Preview                          preview;
    /**
     * Helper for the offline meeting, attendance and new-client tables. createmeeting writes these
     * tables, and the upload methods read and prune them.
     */
    private static DbHelper                  dbhelper;
    private FrameLayout                      frame;
    /**
     * time shows the ticking clock driven by onStart's timer. intime and outtime show today's
     * stored IN and OUT times. text_length shows how many remark characters remain out of 100.
     */
    TextView                                 time, date, location_set, intime,
            empname, outtime, text_length;
    SharedPreferences                        sp_login, sh_conn;
    /**
     * Connection settings, selection details and per-row upload state. The group from address_meet
     * through distance includes the values newMeeting copies from the meeting row it is uploading;
     * uploadstartmeeting reads them back, so it always works on the row newMeeting is currently
     * processing.
     */
    String                                   emplyId, userType, ConnString,
            URL, empcode, imageString, in_time, out_time, shift_end,
            shift_start_time, Tagg, company_name, client_id, Contact_PersonName,
            ContactPersonMobile, clientaddress, id, name, address,
            ATT_STATUS, schedule_date, estimategracetime, client_code, empId,
            address_meet, scheduleMeetingId, st_status, description,
            contactPerson, conPerMobile, meetingData, st_lattitude,
            st_longitude, mode_1, Meet_id, st_type, user_type, distance;
    /**
     * Address of the client as selected from a list. On submit it is compared, lowercased and
     * trimmed, with the address field to choose NOT or TEMP for NEWCLIENTTAG. The search field's
     * clear icon empties it.
     */
    public static String                     ActualAddress;
    /**
     * reason holds the remark typed before the selfie. netlat and netlng hold the last coordinates
     * received by broadcastReceiver, which the submit path prefers over the cached position in
     * Utils.
     */
    String                                   reason, netlat;
    String                                   netlng;
    /**
     * InBtn switches to the IN or OUT picture after a punch. OutBtn shows the profile image
     * decoded from the stored Base64 text.
     */
    private ImageView                        InBtn, OutBtn;
    LinearLayout                             linar;
    Button                                   ocr_clients;
    EditText                                 btn_find, btn_schedulefind,
            searchschedule;
    private EditText                         searchclientedit;
    /**
     * Client address field, static so it can be filled from outside this class. Its right-hand
     * icon opens the map picker, and its text is saved as the meeting address and as the temporary
     * client address.
     */
    public static EditText                   clientaddress_edit;
    private Geocoder                         gdc;
    private Button                           submitBtn;
    private Bitmap                           bmp, resizedBmp;
    /**
     * Adapter currently shown in whichever client list is open. The local search dialog, the
     * schedule list and the server search list each replace it.
     */
    Adapter                                    app_adapter;
    /**
     * applist is the list the open adapter and its click handlers index into; filtering reassigns
     * it to the filtered result so positions stay aligned. applist2 keeps the full local search
     * result, so filtering and clearing the filter can start from it again.
     */
    ArrayList<LinkedHashMap<String, String>> applist, applist2;
    LinkedHashMap<String, String>            app_detail;
    /**
     * find_txt1 carries the search text into onFragmentcreated and Finding_Data. fdate is today's
     * day of month, and formatdated is today's dd-MM-yyyy date shown on screen. checkin is the IN
     * or OUT tag of the punch being written.
     */
    String                                   find_txt, find_txt1, fdate,
                                               formatdated, type,
                                               tripid, meet_id, checkin;
    /**
     * Progress dialog shared by the network AsyncTasks. Each onPreExecute replaces it, so only the
     * most recently started task's dialog is reachable through this field.
     */
    private ProgressDialog                   pDialog;
    /**
     * Last SOAP response and its text, written on background threads by the search tasks before
     * their onPostExecute parses them.
     */
    SoapPrimitive                              response1;
    String                                     result;
    List<FindData>                             contact;
    /**
     * clickable is set back to true on every refusal so the user can submit again. scheduledflag
     * is true when the client came from the schedule list and false after a local-search pick; it
     * switches meeting and attendance tagging to the trip rules.
     */
    boolean                                    clickable, scheduledflag = false;
    /**
     * fragmentOpenCount stops a second client-search dialog from opening while one is pending;
     * onFragmentcreated resets it to 0. count is the punch counter that exceutedata loads.
     */
    int                                        count = 0, fragmentOpenCount = 0;
    /**
     * Address parts filled by getAddressFromNativeGrocode. AddClientInfo_Method stores them in the
     * temporary client record.
     */
    public static String                     pincode, city, country, state;
    DatabaseHandler                            databaseHandler;
    Meeting                                    meet;
    /**
     * Rows read from SQLite by the three upload methods during the current sendDataToServer run.
     */
    List<Meeting>                              attendanceDataList,
            newClientDataList, newMeetingDataList;
    /**
     * start_idd is the local unique id of the meeting row being uploaded; that row is deleted once
     * the server accepts it. clientId is that row's client id.
     */
    String                                     start_idd, clientId;
    String                                   trip_status;
    /**
     * Trip details from the picked schedule row: trip start time and location, schedule id, and
     * estimated grace time in minutes. senddate is the date sent to the schedule service.
     */
    String                                   trip_start_time, trip_location,
            sche_id, est_gracetime, senddate;
    /**
     * Branch coordinates and two YES/NO flags from the login preferences. With att_branch YES, a
     * punch within 300 m of the branch is refused. With ALLOWED_ATT_OFFICE_ONLY YES, a punch
     * farther than 300 m from the branch is refused.
     */
    String                                   att_branch, branchlat, branchlng,
            ALLOWED_ATT_OFFICE_ONLY_;
    /**
     * Client verification state, NO until a list pick supplies a value. Addmeetingmethod_Offline
     * treats null, NO, an empty string or false as unverified, which tags the meeting PENDING with
     * Client is not verified.
     */
    String                                   verified_status = "NO";
    /**
     * Address of the current position produced by GetCurrentAddress. exceutedata stores it as the
     * punch address, so it is null if that task has not finished or did not run.
     */
    String                                   finalAddress = null;

    // ********************* Geofence Service ***********************
    GeofenceStore                            mGeofenceStore;
    /**
     * Clock timer. onStart creates it and onStop cancels and drops it, so it runs only while the
     * fragment is started.
     */
    private Timer                            timer;
    /**
     * CommonViewModel scoped to the host activity. It receives a timestamp after a punch is
     * confirmed, so anything observing it through that activity sees the change.
     */
    private CommonViewModel commonViewModel;
    /**
     * locationAge is how old the cached Utils position was when the view was created, in
     * milliseconds. minLocationAge is the 5-minute limit. takeengarcetime is the number of minutes
     * by which the trip overran its estimated grace time; Addmeetingmethod_Offline sets it and
     * exceutedata reads it.
     */
    long locationAge , minLocationAge , takeengarcetime = 0;

    /**
     * Obtains the CommonViewModel through the host activity's ViewModelProvider, so this fragment
     * shares one instance with the activity's other components.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        commonViewModel = new ViewModelProvider(requireActivity(),new CommonViewModelFactory()).get(CommonViewModel.class);
    }

    // ***************************************************************

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Builds the screen in this order: inflate the layout, bind views, show the cached
        // location if fresh, load login and punch state from preferences, reset the daily punch
        // counter when the day changes, then wire every listener, including the submit path that
        // takes the selfie. initialize must run before any view access below.
        rootView = inflater.inflate(R.layout.attendancenew,
                container, false);
        applist = new ArrayList<LinkedHashMap<String, String>>();
        applist2 = new ArrayList<LinkedHashMap<String, String>>();
        preview = new Preview(getActivity());
        // The Geocoder uses the device's default locale, so address lines come back in that
        // language.
        gdc = new Geocoder(getActivity().getBaseContext(), Locale.getDefault());
        initialize();
        // A cached position is used only when it is younger than 300000 ms (5 minutes). For
        // example, a position taken 120000 ms ago gives locationAge 120000, which is under 300000,
        // so it is shown and may be used for marking.
        minLocationAge =  300000 ;
        locationAge = System.currentTimeMillis() - Utils.lcntime;

        try {
              // The header setup is guarded so that a failure there does not stop the rest of the
              // screen from being built.
              getactionbardisplay();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // context must be set here, before Addpreferencedata and exceutedata read preferences
        // through it.
        context = getActivity();

        clickable = true;
        // Both database singletons are taken once here and reused by createmeeting and the client
        // dialogs.
        dbhelper = DbHelper.getInstance(getActivity());
        databaseHandler = DatabaseHandler.getInstance(getActivity());
        try {
            // location_set first shows the raw latitude,longitude text. GetCurrentAddress or a
            // location broadcast later overwrites it.
            if (locationAge < minLocationAge)
                location_set.setText(String.valueOf(Utils.latitute) + "," + String.valueOf(Utils.longitude));
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reverse geocoding starts only with a network and a fresh position; otherwise
        // finalAddress stays null.
        if (Utils.isNetworkAvailable(getActivity())) {
            if (locationAge < minLocationAge)
               new GetCurrentAddress().execute(String.valueOf(Utils.latitute), String.valueOf(Utils.longitude));
        }
        // Starting a new list here means fences from an earlier view are not passed again by the
        // next RegisterGeofenceService call.
        mGeofences = new ArrayList<Geofence>();
        final Calendar cal = Calendar.getInstance();
        final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        // formatdated is the visible date. The schedule search button sends this dd-MM-yyyy text
        // as senddate.
        formatdated = sdf.format(cal.getTime());
        date.setText(formatdated);
        // ******** used to retrive shared preference data ****************
        sp_login = getActivity().getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
        // The login preferences supply the employee id, login type, shift times, branch
        // coordinates and branch rules used by the submit checks and the uploaders.
        emplyId = sp_login.getString("UserId", null);
        userType = sp_login.getString("LoginType", null);
        shift_start_time = sp_login.getString("shift_start", "");
        shift_end = sp_login.getString("shift_end", null);
        Tagg = "";
        // Tag sent to the schedule service: Self for login types N and S, otherwise empty. A
        // missing login type makes equalsIgnoreCase throw; the exception is caught and the empty
        // tag stays.
        try {
            if (userType.equalsIgnoreCase("N")
                    || userType.equalsIgnoreCase("S")) {
                Tagg = "Self";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        branchlat = sp_login.getString("branch_lat", "");
        branchlng = sp_login.getString("branch_lng", "");
        att_branch = sp_login.getString("att_branch", "");
        ALLOWED_ATT_OFFICE_ONLY_ = sp_login.getString(
                "ALLOWED_ATT_OFFICE_ONLY", "");
        sh_conn = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
        // Connection string and SOAP endpoint URL used by the search tasks. The upload methods
        // reread them from preferences themselves.
        ConnString = sh_conn.getString("ConnString", null);
        URL = sh_conn.getString("URL", null);
        // Empname
        empcode = sh_conn.getString("loginid", null);
        // saveInOut writes in_time and out_time to the same conString preferences after a
        // confirmed punch.
        in_time = sh_conn.getString("in_time", null);
        out_time = sh_conn.getString("out_time", null);
        String image = sp_login.getString("Image", "");
        // ATT_STATUS starts as IN and becomes OUT once either stored time belongs to today.
        // createmeeting turns IN into the client punch status SUCCESS and anything else into NA.
        ATT_STATUS = "IN";
        // ******** To check in and out time
        if (in_time != null) {
            // Stored times have the form time,day as written by manageTime, so index 1 is the day
            // of month. A stored value without a comma throws here.
            String in_timestrings[] = in_time.split(",");
            if (in_timestrings[1].equalsIgnoreCase(Utils.DayOfMonth())) {
                intime.setText("" + in_timestrings[0]);
                ATT_STATUS = "OUT";
            }
        }
        // An OUT time from today is shown as well and also keeps ATT_STATUS at OUT.
        if (out_time != null) {
            String strings[] = out_time.split(",");
            if (strings[1].equalsIgnoreCase(Utils.DayOfMonth())) {
                outtime.setText(strings[0]);
                ATT_STATUS = "OUT";
            }
        }
        // The employee name label shows the login id from the connection preferences.
        empname.setText(empcode);

        try {
            // Decodes the Base64 profile image from the login preferences into OutBtn. Decoding
            // failures are caught and logged.
            if (image != null || !image.equals("")) {
                byte[] imageAsBytes = Base64.decode(image, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0,
                        imageAsBytes.length);
                OutBtn.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        frame = (FrameLayout) rootView.findViewById(R.id.userImage);
        // Adding the preview to the frame starts the camera preview that the submit button
        // photographs.
        frame.addView(preview);

        SimpleDateFormat sdfs = new SimpleDateFormat("dd");
        // fdate is only the day of month, such as 05; it keys the daily punch counter.
        fdate = sdfs.format(cal.getTime());
        if (Utils.DEBUG)
            System.out.println(" " + fdate);
        {
            // The attendance check preferences hold fromdate and count. When fromdate is missing
            // or differs from today's day, Addpreferencedata stores today with count 0 before
            // savedCount is read. A new day therefore starts at 0, and exceutedata tags its first
            // punch IN because the count is even.
            SharedPreferences settings = context.getSharedPreferences(
                    "attendance check", Context.MODE_PRIVATE);
            currentdate = settings.getString("fromdate", null);
            if (currentdate == null) {
                Addpreferencedata(fdate);
            } else {
                if (!fdate.equals(currentdate)) {
                    Addpreferencedata(fdate);
                }
            }

            savedCount = settings.getInt("count", 0);

        }

        // *** Search listener for client comming via schedule api ****
        btn_schedulefind.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                senddate = date
                        .getText().toString()
                        .trim();
                String searchstring = searchschedule.getText().toString()
                        .trim();
                if (Utils.isNetworkAvailable(getActivity())) {
                    find_txt1 = searchstring;
                        new ScheduleFinding_Data().execute();
                } else {
                        Utils.showToast(getActivity(),
                                "You don't have internet connection.");
                }
            }
        });

        // Tapping the schedule field itself runs the same search, but it sends the current
        // timestamp in yyyy-MM-dd HH:mm:ss form as the date, a different format from the button's.
        searchschedule.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Date date = new Date();
                SimpleDateFormat dateForMat = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                String CurrentDate = dateForMat.format(date);
                senddate = CurrentDate;
                String searchstring = searchschedule.getText().toString()
                        .trim();
                if (Utils.isNetworkAvailable(getActivity())) {
                    find_txt1 = searchstring;
                        new ScheduleFinding_Data().execute();
                } else {
                    Utils.showToast(getActivity(),
                            "You don't have internet connection.");
                }
            }
        });

        // Remark character count validation
        text_length.setText("100");
        // Remarks are capped at 100 characters, and the counter shows how many remain.
        reasonText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                int len = reasonText.getText().toString().length();
                String strText = reasonText.getText().toString();
                // Over the limit, the text is cut back and set again. For example, pasting up to
                // 104 characters gives finalcount -4, so the text is trimmed to 100. setText then
                // fires this listener again with 100 characters, which shows 0, so the recursion
                // stops after one level.
                int finalcount = 100 - len;
                if (finalcount >= 0) {
                    text_length.setText("" + finalcount);
                } else {
                    Utils.alert_display(getActivity());
                    strText = strText.substring(0, 100);
                    reasonText.setText(strText);
                    text_length.setText(" " + 0 + "");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                System.out.print(s);
            }
        });

        // ******** Delete text of search client for actual address
        searchclientedit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // A cross icon appears at the right while the client search field has text. The
                // touch listener below uses that icon as a clear button.
                if (s.length() > 0) {
                    searchclientedit
                            .setCompoundDrawablesWithIntrinsicBounds(
                                    null,
                                    null,
                                    getResources().getDrawable(
                                            R.drawable.crossedittext), null);
                } else
                    searchclientedit.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, null, null);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        searchclientedit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // ACTION_UP inside the right icon counts as a tap on it. getX is relative to the
                // view, and getRight minus getLeft is the view's width. For example, with a 600 px
                // wide field and a 48 px icon, any x of 552 or more hits the icon.
                if (event.getAction() == MotionEvent.ACTION_UP
                        && searchclientedit.getCompoundDrawables()[2] != null) {
                    if (event.getX() >= searchclientedit.getRight()
                            - searchclientedit.getLeft()
                            - searchclientedit.getCompoundDrawables()[2]
                                    .getBounds().width()) {
                        // Clearing resets the address, the static client coordinates and the
                        // verification state, and makes the address field editable again so a new
                        // location can be picked from the map.
                        searchclientedit.setText("");
                        clientaddress_edit.setText("");
                        ActualAddress = "";
                        clientlongitude = 0;
                        clientlat = 0;
                        verified_status = "NO";
                        clientaddress_edit.setClickable(true);
                        clientaddress_edit.setEnabled(true);

                    }
                }
                return false;
            }
        });

        // *********** Touch listener on client address to pick the location from the map ********
        clientaddress_edit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The same right-icon hit test on the address field. A tap opens the map picker
                // only when there is a network, a client name has been typed and verified_status
                // is NO; any other status leaves the address as selected.
                if (event.getAction() == MotionEvent.ACTION_UP
                        && clientaddress_edit.getCompoundDrawables()[2] != null) {
                    if (event.getX() >= clientaddress_edit.getRight()
                            - clientaddress_edit.getLeft()
                            - clientaddress_edit.getCompoundDrawables()[2]
                                    .getBounds().width()) {
                        try {
                            if (!Utils.isNetworkAvailable(getActivity())) {
                                Utils.showDialog(
                                        "",
                                        "You don't have internet connection.Please connect to internet and try again .",
                                        getActivity());
                            } else {
                                // The typed client name is kept in find_txt1 and must not be empty
                                // for the map to open.
                                find_txt1 = searchclientedit.getText().toString()
                                        .trim();
                                if (find_txt1.equals(""))
                                    Utils.showToast(getActivity(),
                                            "Enter Client Name.");
                                else {
                                    try {
                                        hidekeyboard();
                                        if (verified_status
                                                .equalsIgnoreCase("NO")) {
                                            Intent mapscreen = new Intent(
                                                    getActivity(),
                                                    Attendance_Map_Activity.class);
                                            startActivity(mapscreen);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return false;
            }

        });

        // ************ For ocr client **********
        ocr_clients.setOnClickListener(new View.OnClickListener() {

            // Launches the external OCR app with the ontime and att extras, or installs its
            // bundled APK through installapp when the app is absent. A zero cached position blocks
            // this. This screen is popped from the back stack before launching.
            @Override
            public void onClick(View v) {
                if (Utils.latitute == 0 && Utils.longitude == 0) {
                    Utils.showDialog("", "Your location is not working try again", getActivity());
                } else {
                    try {
                        getFragmentManager().popBackStack();

                        if (Utils.isAppInstalled(getActivity(), "com.secureye.ocr")) {
                            Intent intent = getActivity().getPackageManager()
                                    .getLaunchIntentForPackage("com.secureye.ocr");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("ontime", true);
                            intent.putExtra("att", true);
                            getActivity().startActivity(intent);
                        } else
                            installapp(getActivity());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // ********* Find Client ********
        btn_find.setOnClickListener(new View.OnClickListener() {

            // Opens the local client-search dialog. A zero cached position or no network stops it.
            // fragmentOpenCount blocks repeat taps until onFragmentcreated resets it.
            @Override
            public void onClick(View v) {
                find_txt1 = searchclientedit.getText().toString().trim();
                if (Utils.latitute == 0 && Utils.longitude == 0) {
                    Utils.showDialog("", "Your location is not working try again", getActivity());
                } else if (!Utils.isNetworkAvailable(getActivity())) {
                    Utils.showDialog("",
                            "You don't have internet connection.Please connect to internet and try again .",
                            getActivity());

                } else {
                    try {
                        hidekeyboard();
                        if (fragmentOpenCount == 0) {
                            fragmentOpenCount++;
                            find_txt1 = searchclientedit.getText().toString().trim();
                            FragmentManager fm = getFragmentManager();
                            FragmentTransaction tran = fm.beginTransaction();
                            tran.addToBackStack(null);
                            // MyFragment is created with this fragment as its listener and the
                            // my_fragment_list layout, then shown as a dialog through a
                            // transaction on the back stack, so popBackStack in onFragmentcreated
                            // closes it.
                            MyFragment Cdd = MyFragment.getInstance(AttendanceNew.this,
                                    R.layout.my_fragment_list);
                            Cdd.show(tran, "txn_tag");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });

        // ************ User to submit the data and get image ***********
        submitBtn.setOnClickListener(new View.OnClickListener() {

            // Submit chain, checked in order: a client must be selected, its coordinates known and
            // the address no longer the Getting Address text. Then NEWCLIENTTAG is chosen, GPS
            // must be on and the remark at most 100 characters before the picture is taken. Each
            // failed check shows a toast, and nothing is written before createmeeting runs.
            public void onClick(View v) {
                if (client_id != null) {
                    // Coordinates are compared as text, so exactly 0 in either value, which prints
                    // as 0.0, means the client location is still unknown.
                    if (!String.valueOf(clientlat).equalsIgnoreCase("0.0")
                            && !String.valueOf(clientlongitude).equalsIgnoreCase(
                                    "0.0")
                            && !clientaddress_edit.getText().toString()
                                    .equalsIgnoreCase("Getting Address.......")) {
                        if (ActualAddress != null) {
                            if (!ActualAddress.isEmpty()
                                    || ActualAddress.equals("")) {
                                // Case and surrounding spaces are ignored. A selected address of
                                // Park Street compared with typed park street  keeps NOT; any
                                // other edit makes the punch a TEMP client.
                                String newString = ActualAddress.toLowerCase()
                                        .trim();
                                String oldString = clientaddress_edit.getText()
                                        .toString().toLowerCase().trim();
                                if (newString.equals(oldString)) {
                                    NEWCLIENTTAG = "NOT";
                                } else {
                                    NEWCLIENTTAG = "TEMP";
                                }
                            }
                        }

                        // Clients created offline by AddClientInfo_Method carry the code OFFLINE
                        // and are sent as TEMP.
                        if (client_code.equalsIgnoreCase("OFFLINE")) {
                            NEWCLIENTTAG = "TEMP";
                        }

                        // clickable guards the whole picture path, and every refusal below sets it
                        // back to true.
                        if (clickable) {
                            try {
                                if (Utils.isGPSEnable(getActivity())) {
                                    reason = reasonText.getText().toString();
                                    // The remark length is checked again here even though the text
                                    // watcher already trims to 100.
                                    if (reason.length() <= 100) {
                                        // The shutter callback only logs, and only when
                                        // Utils.DEBUG is set.
                                        Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
                                            public void onShutter() {
                                                if (Utils.DEBUG)
                                                    Log.d("Log", "Shuttered");
                                            }
                                        };

                                        // takes the selfie and checks the location before marking attendance
                                        Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
                                            public void onPictureTaken(
                                                    byte[] data, Camera camera) {
                                                // The captured bytes are scaled to 50x50, rotated
                                                // 270 degrees and encoded as PNG, then as Base64.
                                                // PNG is lossless and ignores the quality argument,
                                                // so the 1 does not reduce quality. The Base64 text
                                                // becomes imageString; exceutedata stores it in the
                                                // attendance row's contact person field, and
                                                // attendanceclientService sends it as strImage.
                                                bmp = BitmapFactory
                                                        .decodeByteArray(
                                                                data, 0,
                                                                data.length);
                                                Matrix matrix = new Matrix();
                                                matrix.postRotate(270);
                                                resizedBmp = Bitmap
                                                        .createScaledBitmap(bmp,
                                                                50, 50, true);
                                                Bitmap rotatedBitmap = Bitmap
                                                        .createBitmap(
                                                                resizedBmp,
                                                                0,
                                                                0,
                                                                resizedBmp
                                                                        .getWidth(),
                                                                resizedBmp
                                                                        .getHeight(),
                                                                matrix, true);

                                                ByteArrayOutputStream outStr = new ByteArrayOutputStream();
                                                rotatedBitmap.compress(
                                                        Bitmap.CompressFormat.PNG,
                                                        1, outStr);
                                                byte[] byteArray = outStr
                                                        .toByteArray();
                                                String abc = Base64
                                                        .encodeToString(
                                                                byteArray, Base64.DEFAULT);
                                                imageString = abc;
                                                if (imageString != null) {
                                                    // Choice of position: when the Utils position prints
                                                    // as 0.0 for both values, only the broadcast
                                                    // position in netlat and netlng can be used. When
                                                    // the Utils position exists and a broadcast was
                                                    // received, the broadcast position is still used.
                                                    // With no broadcast, the Utils position is used only
                                                    // if it is under 5 minutes old. Every branch then
                                                    // applies the same client and branch distance rules.
                                                    if (String.valueOf(
                                                            Utils.latitute)
                                                            .equalsIgnoreCase(
                                                                    "0.0")
                                                            && String
                                                                    .valueOf(
                                                                            Utils.longitude)
                                                                    .equalsIgnoreCase(
                                                                            "0.0")) {
                                                        // netlat is non-null once a newlatlng broadcast has
                                                        // arrived while the screen was resumed.
                                                        if (netlat != null) {
                                                            // The Utils distance result is multiplied by 1000
                                                            // and compared with 300, so it is treated as
                                                            // kilometres and the limit is 300 metres. For
                                                            // example, 0.25 becomes 250, which counts as being
                                                            // at the client.
                                                            double dist = Utils
                                                                    .distance_calc(
                                                                            Double.valueOf(netlat),
                                                                            Double.valueOf(netlng),
                                                                            Double.valueOf(clientlat),
                                                                            Double.valueOf(clientlongitude));
                                                            dist = dist * 1000;
                                                            // Near the client, the branch rules decide. With
                                                            // att_branch YES, punches within 300 m of the branch
                                                            // office are refused. Otherwise, with
                                                            // ALLOWED_ATT_OFFICE_ONLY YES, punches farther than
                                                            // 300 m from it are refused. With neither flag, the
                                                            // punch goes through.
                                                            if (dist < 300) {
                                                                if (att_branch
                                                                        .equalsIgnoreCase("YES")) {
                                                                    double distance1 = Utils
                                                                            .distance_calc(
                                                                                    Double.valueOf(netlat),
                                                                                    Double.valueOf(netlng),
                                                                                    Double.valueOf(branchlat),
                                                                                    Double.valueOf(branchlng));
                                                                    distance1 = distance1 * 1000;
                                                                    if (distance1 < 300) {
                                                                        Utils.showToast(
                                                                                getActivity(),
                                                                                "You are not allowed to mark attendance from office location");
                                                                        // After a refusal, clickable is restored and the
                                                                        // preview is removed and re-added so the camera
                                                                        // preview restarts for another try.
                                                                        clickable = true;
                                                                        frame.removeAllViews();
                                                                        frame.addView(preview);
                                                                    } else {
                                                                        createmeeting(
                                                                                netlat,
                                                                                netlng,
                                                                                "");
                                                                    }
                                                                } else {
                                                                    if (ALLOWED_ATT_OFFICE_ONLY_.equalsIgnoreCase(
                                                                            "YES")) {
                                                                        double distance1 = Utils
                                                                                .distance_calc(
                                                                                        Double.valueOf(netlat),
                                                                                        Double.valueOf(netlng),
                                                                                        Double.valueOf(branchlat),
                                                                                        Double.valueOf(branchlng));
                                                                        distance1 = distance1 * 1000;
                                                                        if (distance1 < 300) {
                                                                            createmeeting(
                                                                                    netlat,
                                                                                    netlng,
                                                                                    "");
                                                                        } else {
                                                                            Utils.showToast(
                                                                                    getActivity(),
                                                                                    "You are not allowed to mark attendance away from office location");
                                                                            clickable = true;
                                                                            frame.removeAllViews();
                                                                            frame.addView(preview);
                                                                        }
                                                                    } else {
                                                                        createmeeting(
                                                                                netlat,
                                                                                netlng,
                                                                                "");
                                                                    }
                                                                }
                                                            } else {
                                                                // Far from the client, the punch is still recorded,
                                                                // but with a reason that Addmeetingmethod_Offline
                                                                // and exceutedata turn into a PENDING tag.
                                                                createmeeting(
                                                                        netlat,
                                                                        netlng,
                                                                        "Client location and your location donot match");
                                                            }
                                                        } else {
                                                            // A zero Utils position with no broadcast position
                                                            // leaves nothing to measure, so the punch is
                                                            // refused.
                                                            Utils.showToast(
                                                                    getActivity(),
                                                                    "GPS is not Available at this position. please go outside and try again");
                                                            clickable = true;
                                                            frame.removeAllViews();
                                                            frame.addView(preview);
                                                        }
                                                    } else if (netlat != null) {
                                                        double dist = Utils
                                                                .distance_calc(
                                                                        Double.valueOf(netlat),
                                                                        Double.valueOf(netlng),
                                                                        Double.valueOf(clientlat),
                                                                        Double.valueOf(clientlongitude));
                                                        dist = dist * 1000;
                                                        if (dist < 300) {
                                                            if (att_branch
                                                                    .equalsIgnoreCase("YES")) {
                                                                double distance1 = Utils
                                                                        .distance_calc(
                                                                                Double.valueOf(netlat),
                                                                                Double.valueOf(netlng),
                                                                                Double.valueOf(branchlat),
                                                                                Double.valueOf(branchlng));
                                                                distance1 = distance1 * 1000;
                                                                if (distance1 < 300) {
                                                                    Utils.showToast(
                                                                            getActivity(),
                                                                            "You are not allowed to mark attendance from office location");
                                                                    clickable = true;
                                                                    frame.removeAllViews();
                                                                    frame.addView(preview);
                                                                } else {
                                                                    createmeeting(
                                                                            netlat,
                                                                            netlng,
                                                                            "");
                                                                }
                                                            } else {
                                                                if (ALLOWED_ATT_OFFICE_ONLY_.equalsIgnoreCase(
                                                                        "YES")) {
                                                                    double distance1 = Utils
                                                                            .distance_calc(
                                                                                    Double.valueOf(netlat),
                                                                                    Double.valueOf(netlng),
                                                                                    Double.valueOf(branchlat),
                                                                                    Double.valueOf(branchlng));
                                                                    distance1 = distance1 * 1000;
                                                                    if (distance1 < 300) {
                                                                        createmeeting(
                                                                                netlat,
                                                                                netlng,
                                                                                "");
                                                                    } else {
                                                                        Utils.showToast(
                                                                                getActivity(),
                                                                                "You are not allowed to mark attendance away from office location");
                                                                        clickable = true;
                                                                        frame.removeAllViews();
                                                                        frame.addView(preview);
                                                                    }
                                                                } else {
                                                                    createmeeting(
                                                                            netlat,
                                                                            netlng,
                                                                            "");
                                                                }
                                                            }
                                                        } else {
                                                            createmeeting(
                                                                    netlat,
                                                                    netlng,
                                                                    "Client location and your location donot match");
                                                        }
                                                    } else {
                                                        // With no broadcast position, the Utils position is
                                                        // used only if locationAge, measured when the view
                                                        // was created, is under the 5-minute limit.
                                                        if (locationAge < minLocationAge ) {
                                                            double dist = Utils
                                                                    .distance_calc(
                                                                            Utils.latitute,
                                                                            Utils.longitude,
                                                                            Double.valueOf(clientlat),
                                                                            Double.valueOf(clientlongitude));
                                                            dist = dist * 1000;

                                                            if (dist < 300) {
                                                                if (att_branch
                                                                        .equalsIgnoreCase("YES")) {
                                                                    double distance1 = Utils
                                                                            .distance_calc(
                                                                                    Utils.latitute,
                                                                                    Utils.longitude,
                                                                                    Double.valueOf(branchlat),
                                                                                    Double.valueOf(branchlng));
                                                                    distance1 = distance1 * 1000;

                                                                    if (distance1 < 300) {
                                                                        Utils.showToast(
                                                                                getActivity(),
                                                                                "You are not allowed to mark attendance from office location");
                                                                        clickable = true;
                                                                        frame.removeAllViews();
                                                                        frame.addView(preview);
                                                                    } else {
                                                                        // The Utils coordinates are converted to text
                                                                        // because createmeeting takes strings, as on the
                                                                        // netlat path.
                                                                        createmeeting(
                                                                                String.valueOf(Utils.latitute),
                                                                                String.valueOf(Utils.longitude),
                                                                                "");
                                                                    }
                                                                } else {
                                                                    if (ALLOWED_ATT_OFFICE_ONLY_.equalsIgnoreCase(
                                                                            "YES")) {
                                                                        double distance1 = Utils
                                                                                .distance_calc(
                                                                                        Utils.latitute,
                                                                                        Utils.longitude,
                                                                                        Double.valueOf(branchlat),
                                                                                        Double.valueOf(branchlng));
                                                                        distance1 = distance1 * 1000;

                                                                        if (distance1 < 300) {
                                                                            createmeeting(
                                                                                    String.valueOf(Utils.latitute),
                                                                                    String.valueOf(Utils.longitude),
                                                                                    "");
                                                                        } else {
                                                                            Utils.showToast(
                                                                                    getActivity(),
                                                                                    "You are not allowed to mark attendance away from office location");
                                                                            clickable = true;
                                                                            frame.removeAllViews();
                                                                            frame.addView(preview);
                                                                        }
                                                                    } else {
                                                                        createmeeting(
                                                                                String.valueOf(Utils.latitute),
                                                                                String.valueOf(Utils.longitude),
                                                                                "");
                                                                    }
                                                                }
                                                            } else {
                                                                createmeeting(
                                                                        String.valueOf(Utils.latitute),
                                                                        String.valueOf(Utils.longitude),
                                                                        "Client location and your location donot match");
                                                            }
                                                        } else {
                                                            // A stale Utils position with no broadcast position
                                                            // is refused rather than measured.
                                                            Utils.showToast(
                                                                    getActivity(),
                                                                    "GPS is not Available at this position. please go outside and try again");
                                                            clickable = true;
                                                            frame.removeAllViews();
                                                            frame.addView(preview);
                                                        }
                                                    }

                                                }

                                                else {
                                                    Utils.showToast(
                                                            getActivity(),
                                                            "image is null");
                                                }

                                            }
                                        };
                                        // takePicture is asynchronous; all the checks and writes
                                        // above run later inside pictureCallback. The camera held
                                        // by preview must be open at this point.
                                        preview.camera.takePicture(
                                                shutterCallback, null,
                                                pictureCallback);
                                    } else {
                                        // Over-length remarks are refused before any picture is
                                        // taken.
                                        Utils.showToast(
                                                getActivity(),
                                                "You have crossed specified character length of remarks.");
                                        clickable = true;
                                    }
                                } else {
                                    // With GPS switched off, the punch is refused before the
                                    // camera is used.
                                    Utils.showToast(
                                            getActivity(),
                                            "GPS is not Available at this position. please go outside and try again");
                                    clickable = true;
                                    frame.removeAllViews();
                                    frame.addView(preview);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Coordinates are still zero or the address is still loading, so the user
                        // is asked to pick the address on the map.
                        Utils.showToast(getActivity(),
                                "Please select client address from the map");
                    }
                } else {
                    // No client has been selected yet.
                    Utils.showToast(getActivity(),
                            "Please select client to mark attendance");

                }
            }

        });
        
        return rootView;

    }
    
    /**
     * Raw minutes between the trip start time and now. Addmeetingmethod_Offline keeps this value
     * before subtracting the estimated grace time and stores it as the meeting's taken grace time.
     */
    long takeengarcetime1 = 0;
    /**
     * Writes one punch: a meeting row through Addmeetingmethod_Offline, then the attendance row
     * through exceutedata, which may start the upload, then a geofence around the punch position.
     * The meeting must come first for two reasons: Addmeetingmethod_Offline sets takeengarcetime,
     * which exceutedata reads, and the upload started by exceutedata sends pending meetings.
     * reason2 is empty for a normal punch, or a mismatch message that forces PENDING.
     */
    private void createmeeting(String latitude, String longitude, String reason2) {
        try {
            // Client punch status: SUCCESS when this screen opened with no punch recorded for
            // today (ATT_STATUS IN), otherwise NA.
            String clientpunchstatus = "NA";

            if (ATT_STATUS.equalsIgnoreCase("IN")) {
                clientpunchstatus = "SUCCESS";
            }

            // A scheduled client's meeting row uses the selected client_id with type NOT, even if
            // NEWCLIENTTAG is TEMP; the attendance row still carries NEWCLIENTTAG.
            if (scheduledflag) {
                // meet_id is the current time in milliseconds as text. It links the meeting row,
                // the attendance row (sent as TempMeetingId) and the geofence request id.
                Long tsLong = System.currentTimeMillis();
                meet_id = String.valueOf(tsLong);
                // s is the punch time in yyyy-MM-dd HH:mm:ss form, used as the date of both the
                // meeting and the attendance row.
                String s = Utils.getDate(tsLong, "yyyy-MM-dd HH:mm:ss");
                Addmeetingmethod_Offline(meet_id, "OFFLINE", "NOT",
                        latitude, longitude, "", s, reason2);
                exceutedata(latitude, longitude, client_id, NEWCLIENTTAG,
                        clientlat, clientlongitude, clientpunchstatus,
                        verified_status, s, meet_id, reason2);
                try {
                    // The geofence is centred on the punch position, not on the client. Failures
                    // are only logged.
                    RegisterGeofenceService(meet_id, String.valueOf(latitude),
                            String.valueOf(longitude));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Edited or offline client: a temporary client id taken from the clock is saved
                // through AddClientInfo_Method and used as the client id of both the meeting (type
                // TEMP) and the attendance row. It comes from a second clock read, so it can equal
                // meet_id or differ from it by a few milliseconds.
                if (NEWCLIENTTAG.equalsIgnoreCase("TEMP")) {
                    Long tsLong = System.currentTimeMillis();
                    meet_id = String.valueOf(tsLong);
                    String tempmettingid = String.valueOf(System
                            .currentTimeMillis());
                    String s = Utils.getDate(tsLong, "yyyy-MM-dd HH:mm:ss");
                    AddClientInfo_Method(tempmettingid);
                    Addmeetingmethod_Offline(meet_id, "OFFLINE", "TEMP",
                            latitude, longitude, tempmettingid, s, reason2);
                    exceutedata(latitude, longitude, tempmettingid, NEWCLIENTTAG,
                            clientlat, clientlongitude, clientpunchstatus,
                            verified_status, s, meet_id, reason2);
                    try {
                        RegisterGeofenceService(meet_id,
                                String.valueOf(latitude),
                                String.valueOf(longitude));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Unchanged, non-scheduled client: recorded against client_id with type NOT.
                    Long tsLong = System.currentTimeMillis();
                    meet_id = String.valueOf(tsLong);
                    String s = Utils.getDate(tsLong, "yyyy-MM-dd HH:mm:ss");
                    Addmeetingmethod_Offline(meet_id, "OFFLINE", "NOT",
                            latitude, longitude, "", s, reason2);
                    exceutedata(latitude, longitude, client_id, NEWCLIENTTAG,
                            clientlat, clientlongitude, clientpunchstatus,
                            verified_status, s, meet_id, reason2);
                    try {
                        RegisterGeofenceService(meet_id,
                                String.valueOf(latitude),
                                String.valueOf(longitude));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        } catch (Exception e) {
            // Any failure while writing shows an error and restarts the preview. Rows written
            // before the failure stay in SQLite.
            e.printStackTrace();
            Utils.showToast(getActivity(), "Unable to mark attendance. Please try again.");
            frame.removeAllViews();
            frame.addView(preview);
        }

    }



    /**
     * Saves a temporary client in two places. The new-client table through DbHelper is read back
     * by newclientServiceLatLng for upload. The find-client table through DatabaseHandler uses
     * code OFFLINE, so the client appears in local searches and later punches against it are sent
     * as TEMP.
     */
    public void AddClientInfo_Method(String tempmettingid) {

        // Adding contact to sqlite db

        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            // Meeting fields are reused as client fields, and newclientServiceLatLng reads the
            // same slots back. meting_id holds the client name, client_id the address,
            // contact_person the country, state_id the state, state the city, description the
            // pincode, person_mob the contact person name and check the contact mobile. The
            // temporary id goes in temporyid and the client coordinates in client_lat and
            // client_lng.
            Meeting meeting = new Meeting();
            meeting.setMeting_id(searchclientedit.getText().toString());
            meeting.setClient_id(clientaddress_edit.getText().toString());
            meeting.setContact_person(country);
            meeting.setState_id(state);
            meeting.setState(city);
            meeting.setDescription(pincode);
            meeting.setContact_person_mobile_no("");
            meeting.setMetting_date("");
            meeting.setLatitude("");
            meeting.setLongitude("");
            meeting.setAdress("");
            // newclientServiceLatLng parses this metting type with Integer.valueOf and sends it as
            // client_status.
            meeting.setMetting_type("1");
            meeting.setSchedule_metting(sche_id);
            meeting.setPerson_name("");
            meeting.setPerson_mob(Contact_PersonName);
            meeting.setCheck(ContactPersonMobile);
            meeting.setEmployee_id(emplyId);
            meeting.setTemporyid(tempmettingid);
            meeting.setMode("OFFLINE");
            meeting.setClient_lat(String.valueOf(clientlat));
            meeting.setClient_lng(String.valueOf(clientlongitude));
            dbhelper.addNew_Client_dataLATLONG(meeting);

            // database handler for finding client.......
            FindData contact1 = new FindData();
            // The find entry uses the temporary id as its client id and OFFLINE as its code, which
            // is what makes submit choose TEMP for this client later.
            contact1.setClient_id(tempmettingid);
            contact1.setClient_code("OFFLINE");
            contact1.setClientname(searchclientedit.getText().toString());
            contact1.setClient_address(clientaddress_edit.getText().toString());
            contact1.setContact_personname(Contact_PersonName);
            contact1.setGetContact_person_mobno(ContactPersonMobile);

            // Add findclient data to data_base table
            databaseHandler.AddFindData(contact1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds and saves the meeting row for a punch. Its punch tag and pending reason depend on
     * verification, the schedule's trip state and the grace time, and a non-empty reason2
     * overrides the tag with PENDING. A non-empty str_tempid replaces client_id as the client.
     */
    public void Addmeetingmethod_Offline(String meettingid, String mode,
            String type, String latitude, String longitude, String str_tempid,
            String s, String reason2) {
        // The saved address is whatever the address field shows, including manual edits.
        String address = clientaddress_edit.getText().toString();
        meet = new Meeting();
        if (str_tempid.equalsIgnoreCase("")) {
            meet.setClient_id(client_id);
        } else {
            meet.setClient_id(str_tempid);
        }
        meet.setContact_person(Contact_PersonName);
        meet.setContact_person_mobile_no(ContactPersonMobile);
        meet.setState(state);
        meet.setDescription("");
        meet.setEmployee_id(emplyId);
        meet.setMetting_date(s);
        // sche_id is concatenated onto an empty string, so a null schedule id is saved as the text
        // null, which newMeeting later turns into 0.
        meet.setSchedule_metting("" + sche_id);
        meet.setLatitude(String.valueOf(latitude));
        meet.setLongitude(String.valueOf(longitude));
        meet.setAdress(address);
        meet.setMeting_id(meettingid);
        meet.setMode(mode);
        meet.setType(type);
        meet.setCompany_name(company_name);
        // Both the employee code and the client code fields receive client_code.
        meet.setEmployee_code(client_code);
        // On the meeting row, Netlat and Netlong carry the client's coordinates, not the device
        // position.
        meet.setNetlat(String.valueOf(clientlat));
        meet.setNetlong(String.valueOf(clientlongitude));
        meet.setClientcode(client_code);
        meet.setClient_verified(verified_status);
        meet.setTripid(tripid);

        // Missing values arrive from the schedule list as null, the text null, or 0. They are set
        // to fixed default values so the later parsing and upload have something to use.
        if (trip_start_time == null || trip_start_time.equals("null")
                || trip_start_time.equals("0")) {
            trip_start_time = "0000-00-00 00:00";
        }

        if (schedule_date == null || schedule_date.equals("null")
                || schedule_date.equals("0")) {
            schedule_date = "0000-00-00 00:00";
        }

        if (est_gracetime == null || est_gracetime.equals("null")
                || est_gracetime.equals("0")) {
            est_gracetime = "0";
        }

        meet.setEstimate_gracetime(est_gracetime);

        // Elapsed trip minutes: now is formatted with seconds but parsed with a minute pattern,
        // and parsing stops after the minutes. For example, now 10:45 with a trip start of 10:00
        // gives 45 minutes. With an estimated grace time of 30, takeengarcetime is 15, which later
        // tags the punch as exceeding its grace time.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(c.getTime());
        try {
            Date startdate = sdf.parse(d);
            Date enddate = sdf.parse(trip_start_time);

            // Without a real trip start time, no overrun is counted.
            if (trip_start_time.equals("0000-00-00 00:00")) {
                takeengarcetime = 0;
            } else {
                takeengarcetime1 = (startdate.getTime() - enddate.getTime())
                        / (1000 * 60);
                takeengarcetime = takeengarcetime1
                        - Long.parseLong(est_gracetime);
            }
            meet.setTaken_gracetime("" + takeengarcetime1);
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure stores a default text instead of minutes.
            meet.setTaken_gracetime("0000-00-00 00:00");
        }

        // Verified client. A scheduled punch is Success only with a trip id, a trip that is not
        // Pending, a start from the trip's assigned location, no grace overrun and Approved YES.
        // Any failed condition gives a Pending tag with its own reason. Unscheduled verified
        // punches are SUCCESS.
        if (verified_status != null
                && !verified_status.equals("NO")
                && !verified_status.equals("")
                && !verified_status.equalsIgnoreCase("false")) { // client
                                                                 // verified

            if (scheduledflag) {
                if (tripid != null && !tripid.equals("")
                        && !tripid.equals("0")) { // tripid yes
                    if (trip_status != null
                            && trip_status.equalsIgnoreCase("Pending")) {
                        meet.setPunch_tag("PENDING");
                        meet.setPendingreason("Trip not started");
                    } else {
                        // In this class, startLocation is set only by a schedule pick, the same
                        // action that sets scheduledflag.
                        if (!startLocation.equals(trip_location)) {
                            meet.setPunch_tag("Pending");
                            meet.setPendingreason("Trip not started from assigned location");
                        } else {
                            if (takeengarcetime <= 0) {
                                // user_type holds the Approved value of the picked schedule row.
                                if (user_type != null
                                        && !user_type.equals("")
                                        && user_type
                                                .equalsIgnoreCase("YES")) {
                                    meet.setPunch_tag("Success");
                                    meet.setPendingreason("");
                                } else {
                                    meet.setPunch_tag("Pending");
                                    meet.setPendingreason("Meeting Not scheduled By admin");
                                }
                            } else {
                                meet.setPunch_tag("PENDING");
                                meet.setPendingreason("You have exceeded the estimated grace time.");
                            }
                        }
                    }
                } else {
                    meet.setPunch_tag("PENDING");
                    meet.setPendingreason("Trip Not Started");
                }

                // S marks clients picked from the schedule list, and N marks all others.
                meet.setIsschedules(true);
                meet.setIs_meeting_type("S");
            } else {
                meet.setIsschedules(false);
                meet.setIs_meeting_type("N");
                meet.setPendingreason("");
                meet.setPunch_tag("SUCCESS");
            }

        } else { // client unverified-------------------

            // Unverified client: the tag is PENDING with Client is not verified, unless reason2
            // replaces the reason below. Scheduling only decides the meeting type, S or N.
            meet.setPunch_tag("PENDING");
            meet.setPendingreason("Client is not verified");
            if (scheduledflag) {
                meet.setIsschedules(true);
                meet.setIs_meeting_type("S");
            }

            else {
                meet.setIsschedules(false);
                meet.setIs_meeting_type("N");
            }
        }

        // An unknown approval value is stored as empty text rather than null.
        if (user_type == null || user_type.equals("null")) {
            user_type = "";
        }

        meet.setStartmeetingtype(user_type);
        meet.setStart_trip_time(schedule_date);
        // A non-empty reason2, such as the client distance mismatch message, overrides whatever
        // tag was chosen above.
        if (!reason2.equals("")) {
            meet.setPunch_tag("PENDING");
            meet.setPendingreason(reason2);
        }

        // The row is written twice: once to the new-meeting table that newMeeting uploads and
        // prunes, and once through addNewMeetingRepeat.
        dbhelper.addNewMeeting(meet);
        dbhelper.addNewMeetingRepeat(meet);
    }

    /**
     * Hides the soft keyboard using the focused view's window token. With no focused view, a new
     * View stands in so the call has a view to ask.
     */
    public void hidekeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = getActivity().getCurrentFocus();
            if (v == null)
                v = new View(getActivity());
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the address and asks the user to pick the client location on the map; this runs when
     * geocoding returned zero coordinates. The dialog cannot be cancelled, so OK is its only way
     * out.
     */
    private void intentformap() {
        clientaddress_edit.setText("");
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .create();
        alertDialog.setTitle("");
        alertDialog.setCancelable(false);
        alertDialog
                .setMessage("Your Client location is not found Please select by map");
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
                try {
                    hidekeyboard();
                    Intent mapscreen = new Intent(getActivity(),
                            Attendance_Map_Activity.class);
                    startActivity(mapscreen);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Writes the attendance row for a punch, then uploads it or confirms offline. IN or OUT comes
     * from the parity of the daily counter: a savedCount of 0 or 2 gives IN, and 1 or 3 gives OUT.
     * The counter is incremented and saved only while the stored date is still today.
     */
    public void exceutedata(String latitude, String longitude, String clientID,
            String newClientType, double clientLatitude, double clientLongitude,
            String clientPunchStatus, String verified_status,
            String meetingDate, String tempMeetingID, String reason2) {

        // count is reloaded from savedCount, the value read in onCreateView.
        if ((count = savedCount) % 2 == 0) {
            checkin = "IN";
            linar.setVisibility(View.VISIBLE);
            InBtn.setImageResource(R.drawable.in1);

        } else {
            checkin = "OUT";
            linar.setVisibility(View.VISIBLE);
            InBtn.setImageResource(R.drawable.out1);
        }

        // Empty coordinates stop the write with a GPS message, and the counter is not advanced.
        if (latitude.equals("") && longitude.equals(""))
            Utils.showToast(getActivity(),
                    "GPS is not Available at this position. please go outside and try again");
        else {
            SharedPreferences settings = context.getSharedPreferences(
                    "attendance check", Context.MODE_PRIVATE);
            currentdate = settings.getString("fromdate", null);
            if (fdate.equals(currentdate)) {
                // The pre-increment saves the counter after this punch. For example, 0 becomes 1,
                // so the next time this screen opens on the same day the punch is OUT.
                Addpreferencedata1(++count);
            }

            meet = new Meeting();
            meet.setEmployee_id(emplyId);
            // Metting_type carries the login type, which attendanceclientService sends as
            // strLoginType.
            meet.setMetting_type(userType);
            meet.setMetting_date(meetingDate);
            meet.setLatitude(latitude);
            meet.setLongitude(longitude);
            meet.setAdress(finalAddress);
            meet.setCheck(checkin);
            // description is the remark, sent as strRemarks.
            meet.setDescription(reason);
            meet.setState("");
            // The contact person field carries the Base64 selfie, which attendanceclientService
            // reads back as the image to send.
            meet.setContact_person(imageString);
            meet.setDistance(distance);
            // Here Netlat and Netlong hold the broadcast device position; the client position goes
            // in client_lat and client_lng.
            meet.setNetlat(netlat);
            meet.setNetlong(netlng);
            meet.setNetaddress("");
            // The meeting id ties this row to the meeting row and is sent as TempMeetingId.
            meet.setMeeting_id(tempMeetingID);
            meet.setClient_id(clientID);
            meet.setType(newClientType);
            meet.setClient_lat(String.valueOf(clientLatitude));
            meet.setClient_lng(String.valueOf(clientLongitude));
            meet.setClient_verified(verified_status);

            // Trans_time repeats the meeting date and is sent as strTranDate.
            meet.setTrans_time(meetingDate);

            // Verified client. For scheduled punches, the raw punch time defaults to empty. It
            // becomes today's date plus the shift start, for example yyyy-MM-dd 09:30 when
            // shift_start is 09:30, only when the punch is Success and the trip location is not
            // OFFICE. Other outcomes get a Pending tag and reason. Unscheduled punches are
            // SUCCESS.
            if (verified_status != null
                    && !verified_status.equals("NO")
                    && !verified_status.equalsIgnoreCase("false")) { // verified
                                                                     // client

                if (scheduledflag) {
                    long l = System.currentTimeMillis();
                    String tripschedete = Utils.getDate(l, "yyyy-MM-dd");
                    tripschedete = tripschedete + " " + shift_start_time;
                    boolean iswithintime = false;
                    if (schedule_date != null
                            && !schedule_date.equalsIgnoreCase("")) {
                        iswithintime = Utils.tripstartwithintime(schedule_date,
                                shift_start_time, shift_end);

                        if (iswithintime) {
                            meet.setRawpunchtime("");
                        } else {
                            meet.setRawpunchtime("");
                        }
                    } else {
                        meet.setRawpunchtime("");
                    }

                    // attendanceclientService sends S as SCHEDULED and N as NOT.
                    meet.setIs_meeting_type("S");
                    meet.setIsschedules(true);

                    if (!startLocation.equals(trip_location)) {
                        meet.setPunch_tag("Pending");
                        meet.setPendingreason("Trip not started from assigned location.");
                    } else {
                        if (tripid != null && !tripid.equals("")
                                && !tripid.equals("0")) { // trip scheduled
                            // Addmeetingmethod_Offline set takeengarcetime for this same punch; 0
                            // or less means the trip is within its estimated grace time.
                            if (takeengarcetime <= 0) {
                                if (user_type != null && !user_type.equals("")
                                        && user_type.equalsIgnoreCase("YES")) {
                                    meet.setPunch_tag("Success");
                                    meet.setPendingreason("");
                                    if (!trip_location
                                            .equalsIgnoreCase("OFFICE")) {
                                        meet.setRawpunchtime(tripschedete);
                                    }
                                } else {
                                    meet.setPunch_tag("Pending");
                                    meet.setPendingreason("Meeting Not scheduled By admin");
                                }
                            } else {
                                meet.setPunch_tag("PENDING");
                                meet.setPendingreason("You have exceed the estimated grace time.");
                            }
                        } else { // trip notstarted
                            meet.setPunch_tag("PENDING");
                            meet.setPendingreason("Trip Not Started");
                        }

                    }

                } else { // simple attendance
                    meet.setIs_meeting_type("N");
                    meet.setPunch_tag("SUCCESS");
                    meet.setPendingreason("");
                    meet.setIsschedules(false);
                }

            } else { // client is not verified------------

                // Unverified client: the tag is PENDING. For scheduled punches, the raw punch time
                // is today's date plus the shift start, unless Utils.tripstartwithintime accepts
                // the schedule date as within the shift, in which case it is empty.
                meet.setPunch_tag("PENDING");
                meet.setPendingreason("Client is not verified");
                if (scheduledflag) {
                    meet.setIs_meeting_type("S");
                    meet.setIsschedules(true);
                    long l = System.currentTimeMillis();

                    String tripschedete = Utils.getDate(l, "yyyy-MM-dd");
                    tripschedete = tripschedete + " " + shift_start_time;
                    boolean iswithintime = false;
                    if (schedule_date != null
                            && !schedule_date.equalsIgnoreCase("")) {
                        iswithintime = Utils.tripstartwithintime(schedule_date,
                                shift_start_time, shift_end);
                    }
                    if (iswithintime) {
                        meet.setRawpunchtime("");
                    } else {
                        meet.setRawpunchtime(tripschedete);
                    }
                } else {
                    meet.setRawpunchtime("");
                    meet.setIs_meeting_type("N");
                    meet.setIsschedules(false);
                }
            }
            // The grace time and trip id come from the last schedule pick.
            meet.setEstimate_gracetime(est_gracetime);
            meet.setTripid(tripid);

            if (!reason2.equals("")) {
                meet.setPunch_tag("PENDING");
                meet.setPendingreason(reason2);
            }
            // attendanceclientService uploads a row only when its start-meeting out status is
            // empty.
            meet.setStart_meeting_out_status("");
            try {
                // A failed insert is only logged; the flow continues to the upload or the offline
                // confirmation.
                dbhelper.addAttendanceNEW(meet);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With a network, sendDataToServer uploads every pending row and shows the result.
            // Offline, the row waits in SQLite, and the IN/OUT time is saved when the user
            // confirms.
            if (Utils.isNetworkAvailable(getActivity())) {
                new sendDataToServer().execute();
            } else {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setMessage("Successfully Mark Attendance.");
                dialog.setCancelable(false);
                dialog.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                // Saving the time, signalling the view model and leaving the
                                // screen happen only after OK is pressed.
                                manageTime();
                                if(commonViewModel != null)
                                    commonViewModel.setValue(System.currentTimeMillis());
                                try {
                                    // popBackStack can throw IllegalStateException once the
                                    // fragment manager's state is saved; the exception is ignored
                                    // here.
                                    getFragmentManager().popBackStack();
                                }catch (IllegalStateException e){
                                   
                                    
                                }

                            }
                        });
                dialog.show();
            }
        }

    }

    /**
     * Stores the punch time as time,day. If an IN time from today exists, this punch becomes the
     * OUT time; otherwise it becomes today's IN time. For example, on day 14 with in_time
     * 09:05,14, the new time goes to out_time, while an in_time from day 13 is replaced instead.
     */
    private void manageTime() {

        if (in_time != null) {
            String timestring[] = in_time.split(",");
            if (timestring[1].equalsIgnoreCase(Utils.DayOfMonth())) {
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
     * commit writes synchronously, so a later onCreateView reads the new time.
     */
    private void saveInOut(String type, String timestring) {
        SharedPreferences sh_conn = getActivity().getSharedPreferences(
                "conString", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sh_conn.edit();

        if (type.equalsIgnoreCase("OUT")) {
            editor.putString("out_time", timestring);
        } else {
            editor.putString("in_time", timestring);
        }

        editor.commit();

    }
    
    /**
     * Punch counter read from preferences in onCreateView; its parity decides IN or OUT in
     * exceutedata.
     */
    int savedCount = 0;

    /**
     * Starts a new day: stores the day and resets the counter to 0.
     */
    public void Addpreferencedata(String date) {
        SharedPreferences settings = context.getSharedPreferences(
                "attendance check", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("fromdate", date);
        editor.putInt("count", 0);
        editor.commit();
    }

    /**
     * Stores the counter after a punch and leaves fromdate unchanged.
     */
    public void Addpreferencedata1(int count) {
        SharedPreferences settings = context.getSharedPreferences(
                "attendance check", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("count", count);
        editor.commit();
    }

    /**
     * Binds views from rootView; this must run after inflation and before listeners are attached.
     * btn_find and btn_schedulefind are EditText views used as tap targets.
     */
    private void initialize() {
        btn_schedulefind = (EditText) rootView
                .findViewById(R.id.btn_schedulefind);
        searchschedule = (EditText) rootView.findViewById(R.id.scheduled_client);
        clientaddress_edit = (EditText) rootView
                .findViewById(R.id.search_clientaddress_edit);
        searchclientedit = (EditText) rootView
                .findViewById(R.id.search_client_edit);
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

    @Override
    public void onStart() {

        super.onStart();

        // A fresh timer is created on each start to pair with the cancel in onStop; a cancelled
        // Timer cannot schedule new tasks.
        timer = new Timer("DigitalClock");

        // Get calendar
        Calendar calendar = Calendar.getInstance();

        // Schedule every second
        final Runnable updateTask = new Runnable() {
            public void run() {
                // Each tick writes the text from Utils.getCurrentTimeStringWithStatus.
                time.setText(Utils.getCurrentTimeStringWithStatus());
            }
        };
        // The first tick is delayed to the next whole second. At 250 ms past the second, the delay
        // is 749 ms, after which the clock updates every 1000 ms.
        int millis = 999 - calendar.get(Calendar.MILLISECOND);

        // A TimerTask runs on the timer's own thread, so the text update is posted to the UI
        // thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // runs every second
                getActivity().runOnUiThread(updateTask);
            }
        }, millis, 1000);
    }

    @Override
    public void onStop() {

        super.onStop();
        // ******** Stop timer *********
        timer.cancel();
        // cancel stops further ticks and purge drops the cancelled tasks. The field is nulled
        // because onStart builds a new timer.
        timer.purge();
        timer = null;
    }

    /**
     * Receives newlatlng broadcasts with lattitude and longitude extras, stores them as netlat and
     * netlng for the submit checks, and shows them. It is registered in onResume and unregistered
     * in onPause, so positions broadcast while the screen is paused are missed.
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
     * Sets up the header: the title, a back arrow that pops this screen, and a menu icon that
     * toggles the navigation drawer.
     */
    public void getactionbardisplay() {

        View v = rootView.findViewById(R.id.log_view_item);
        TextView tv = (TextView) v.findViewById(R.id.textView1);
        tv.setText("Self Attendance");
        ImageView IVBcak = (ImageView) v.findViewById(R.id.imageView1);
        IVBcak.setImageResource(R.drawable.back);
        IVBcak.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Back pops this fragment; the exception raised once state is saved is
                    // ignored.
                    getFragmentManager().popBackStack();
                } catch (IllegalStateException e) {
                   
                }

            }
        });
        ImageView IVNa = (ImageView) v.findViewById(R.id.imageView11);

        IVNa.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The drawer layout is a static field of NavigationDrawerFragment and must already
                // be set when the menu icon is tapped.
                if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    NavigationDrawerFragment.mDrawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    NavigationDrawerFragment.mDrawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregisterReceiver in onPause.
        getActivity().registerReceiver(broadcastReceiver,
                new IntentFilter("newlatlng"));
    }

    @Override
    public void onPause() {
        super.onPause();

        try {

            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which this catch absorbs.
            getActivity().unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    // *********** Register Geofence Service **********************

    protected void RegisterGeofenceService(String id, String lat, String log) {
        // Adds a 500 m circular fence around the punch, keyed by the meeting id. It lasts
        // 6*60*60*1000 = 21,600,000 ms (6 hours), has a 30000 ms (30 s) loitering delay before
        // DWELL fires, and watches ENTER, DWELL and EXIT. A new GeofenceStore is built with the
        // whole list each time, so every fence added since onCreateView is passed again.
        // Unparseable coordinates throw, are caught, and no fence is added.
        try {
            {
                mGeofences.add(new Geofence.Builder().setRequestId(
                        String.valueOf(id)).setCircularRegion(
                        Double.parseDouble(lat), Double.parseDouble(log), 500)
                // set valid time for geofence
                        .setExpirationDuration(6 * 60 * 60 * 1000)
                        .setLoiteringDelay(30000)
                        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER
                                | Geofence.GEOFENCE_TRANSITION_DWELL
                                | Geofence.GEOFENCE_TRANSITION_EXIT).build());

                mGeofenceStore = new GeofenceStore(getActivity(), mGeofences);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ************* for installing app *******************************

    public void installapp(Context context) {

        // Copies the bundled ocrapk.apk asset into an OCRAPP folder on external storage, after
        // checking the folder listing. It then opens the file with the package-archive MIME type
        // through the URI from Utils.apkUri. A missing asset shows Please Try Again.
        String root = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        AssetManager assetManager = context.getAssets();
        try {
            // The asset stream is opened first; if the asset is missing, the outer catch shows the
            // retry toast.
            InputStream in = assetManager.open("ocrapk.apk");

            File outDir = new File(root + File.separator + "OCRAPP");
            try {
                if (!outDir.exists()) {
                    outDir.mkdir();
                }
                File outFile = new File(root + File.separator + "OCRAPP"
                        + File.separator + "ocrapk.apk");

                File[] files = new File(root + File.separator + "OCRAPP")
                        .listFiles();

                boolean isExists = false;

                // listFiles returns null when the folder is missing or unreadable; the resulting
                // exception is caught by the inner catch.
                for (int i = 0; i < files.length; i++) {
                    String fileName = files[i].getName();

                    if (fileName.equals("ocrapk")) {
                        isExists = true;
                        break;
                    }
                }

                if (!isExists) {
                    OutputStream out = new FileOutputStream(outFile);
                    // The nested finally blocks close the output stream even when closing the
                    // input throws.
                    try {
                        byte[] buffer = new byte[1024];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                        out.flush();
                    } finally {
                        try {
                            in.close();
                        } finally {
                            out.close();
                        }
                    }
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(
                        Utils.apkUri(context, new File(root + File.separator + "OCRAPP"
                                + File.separator + "ocrapk.apk")),
                        "application/vnd.android.package-archive");
                // FLAG_GRANT_READ_URI_PERMISSION lets the installer read the file through that
                // URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Utils.showToast(getActivity(), "Please Try Again.");
            e.printStackTrace();
        }
    }

    /**
     * Called with the search dialog's view. It loads clients from the local find table, either all
     * of them or those matching find_txt1, and shows them with a name filter. Selecting one sets
     * the client fields and resolves the location: stored coordinates are used directly, an
     * address is geocoded by DataLongOperationAsynchTask, and with neither the user is sent to the
     * map. With no local match, the dialog closes and Finding_Data searches the server.
     */
    @Override
    public void onFragmentcreated(View view) {
        // Resetting the guard lets btn_find open the dialog again later.
        fragmentOpenCount = 0;
        final EditText edittext = (EditText) view.findViewById(R.id.edit_frag);
        final ListView listView = (ListView) view.findViewById(R.id.listView);
        Button cancel_button = (Button) view
                .findViewById(R.id.cancel_selectclient);
        cancel_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel pops the dialog off the back stack.
                getFragmentManager().popBackStack();

            }
        });

        // The loading dialog is shown and dismissed within this method on the UI thread, so the
        // database read below runs on that thread.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait while loading client....");
        dialog.setIndeterminate(false);
        dialog.setCancelable(false);
        dialog.show();
        DatabaseHandler db = DatabaseHandler.getInstance(getActivity());
        // An empty search loads every local client; otherwise the search text goes to the matching
        // query.
        if (find_txt1.equals(""))
            contact = db.getAllFindDataWithoutsearchwithlatlong();
        else
            contact = db
                    .getAllFindDatawithlatlong(find_txt1);
        applist.clear();
        applist2.clear();
        // Each row is lowercased and then title-cased with WordUtils.capitalize, so NORTH ROAD
        // becomes North Road; a null address becomes empty. The same map is added to both lists,
        // and sche_id 0 marks a non-scheduled client for the row view. The loop writes the shared
        // contact and code fields, so after it they hold the last row's values until a selection
        // overwrites them.
        for (FindData cn : contact) {
            id = cn.getClient_id();
            name = cn.getClientname();
            address = cn.getClient_address();
            if (address == null)
                address = "";
            Contact_PersonName = cn.getContact_personname();
            name = name.toLowerCase();
            name = WordUtils.capitalize(name);
            address = address.toLowerCase();
            address = WordUtils.capitalize(address);
            Contact_PersonName = Contact_PersonName.toLowerCase();
            Contact_PersonName = WordUtils.capitalize(Contact_PersonName);
            ContactPersonMobile = cn.getGetContact_person_mobno();
            client_code = cn.getClient_code();
            app_detail = new LinkedHashMap<String, String>();
            app_detail.put("Id", id);
            app_detail.put("Name", name);
            app_detail.put("Address", address);
            app_detail.put("Contact_PersonName", Contact_PersonName);
            app_detail.put("ContactPersonMobile", ContactPersonMobile);
            app_detail.put("client_code", client_code);
            app_detail.put("sche_id", "0");
            app_detail.put("latitude", cn.getLatitude());
            app_detail.put("longitude", cn.getLongitude());
            app_detail.put("verify_status", cn.getVeified_status());
            applist.add(app_detail);
            applist2.add(app_detail);
        }

        if (applist.size() != 0) {
            listView.setTextFilterEnabled(true);
            app_adapter = new Adapter(getActivity(), applist);
            listView.setAdapter(app_adapter);
            app_adapter.notifyDataSetChanged();

            // Typing filters by name prefix. Clearing the text restores the full list in a new
            // adapter, because the filter had reassigned applist.
            edittext.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start,
                        int before, int count) {
                    app_adapter.getFilter().filter(s.toString());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                        int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable editable1) {
                    if (editable1.length() == 0) {
                        applist = applist2;
                        app_adapter = new Adapter(getActivity(), applist);
                        listView.setAdapter(app_adapter);
                    }

                }
            });

            // The name and id come from the row's text views. The other details come from applist
            // at the same position, which the filter keeps aligned with the visible rows.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {

                    company_name = ((TextView) view
                            .findViewById(R.id.textView1)).getText()
                            .toString();
                    client_id = ((TextView) view.findViewById(R.id.textView3))
                            .getText().toString();
                    client_code = applist.get(position).get("client_code");

                    // A local pick clears scheduledflag, so earlier schedule data no longer drives
                    // the tags.
                    scheduledflag = false;
                    Contact_PersonName = applist.get(position).get(
                            "Contact_PersonName");
                    ContactPersonMobile = applist.get(position).get(
                            "ContactPersonMobile");
                    searchclientedit.setText("");

                    searchclientedit.setText((applist.get(position)
                            .get("Name")));
                    clientaddress = applist.get(position).get("Address");
                    clientaddress_edit.setText(clientaddress);
                    // ActualAddress keeps the address as listed, for the TEMP/NOT comparison on
                    // submit.
                    ActualAddress = clientaddress;

                    String temp_lat = applist.get(position).get("latitude");
                    String temp_long = applist.get(position).get("longitude");
                    String verified_ = applist.get(position)
                            .get("verify_status");
                    // A known verification value makes the address field non-clickable and is
                    // copied into verified_status. A missing value leaves the field editable and
                    // keeps the previous verified_status.
                    if (verified_ != null) {
                        clientaddress_edit.setClickable(false);
                        verified_status = verified_;
                    } else {
                        clientaddress_edit.setClickable(true);
                        clientaddress_edit.setEnabled(true);
                    }
                    // Usable stored coordinates end the selection at once; the text null counts as
                    // missing.
                    if (temp_lat != null && !temp_lat.isEmpty()
                            && !temp_lat.equals("null") && temp_long != null
                            && !temp_long.isEmpty() && !temp_long.equals("null")) {
                        clientaddress_edit.setText(clientaddress);
                        clientlat = Double.valueOf(temp_lat);
                        clientlongitude = Double.valueOf(temp_long);
                        getFragmentManager().popBackStack();
                    } else if (clientaddress != null
                            && !clientaddress.equals("")
                            && !clientaddress.equals("Null")) {
                        clientaddress_edit.setClickable(true);
                        clientaddress_edit.setEnabled(true);
                        // The address is geocoded by an AsyncTask started on the UI thread, and
                        // the search dialog is popped right after the task starts.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    new DataLongOperationAsynchTask()
                                            .execute();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                getFragmentManager().popBackStack();
                            }
                        });

                    } else {

                        // With neither coordinates nor an address, a non-cancellable dialog closes
                        // the search dialog and sends the user to the map picker.
                        final AlertDialog alertDialog = new AlertDialog.Builder(
                                getActivity()).create();
                        alertDialog.setTitle("");
                        alertDialog.setCancelable(false);
                        alertDialog
                                .setMessage("Your Client Address is not found Please select by Map");
                        alertDialog.setButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        clientaddress_edit.setClickable(true);
                                        clientaddress_edit.setEnabled(true);
                                        alertDialog.cancel();
                                        getFragmentManager().popBackStack();

                                        try {
                                            hidekeyboard();
                                            Intent mapscreen = new Intent(
                                                    getActivity(),
                                                    Attendance_Map_Activity.class);
                                            startActivity(mapscreen);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                        alertDialog.show();
                    }

                }
            });

        } else {
            Utils.showToast(getActivity(),
                    "Local client not found. Trying to fetching data from server.");
            // The server search needs a network. find_txt takes the current search text for
            // Finding_Data.
            if (Utils.isNetworkAvailable(getActivity())) {
                getFragmentManager().popBackStack();
                find_txt = find_txt1;
                new Finding_Data().execute(find_txt);
            } else {
                Utils.showToast(getActivity(),
                        "You don't have internet connection.");
            }
        }

        try {
            if (dialog.isShowing())
                dialog.dismiss();
        } catch (Exception e) {
        }

    }

    Context context;

    // ******************** Adapter class defined heare **********************

    class Adapter extends BaseAdapter implements Filterable {
        /**
         * Rows currently displayed; publishResults replaces this list with the filter result.
         */
        ArrayList<LinkedHashMap<String, String>> alist;

        /**
         * Keeps the given list by reference, so later changes to that list show up after
         * notifyDataSetChanged.
         */
        public Adapter(Context ctx,
                ArrayList<LinkedHashMap<String, String>> applist) {
            alist = applist;
        }

        @Override
        public int getCount() {

            return alist.size();
        }

        @Override
        public Object getItem(int position) {

            return alist.get(position);
        }

        @Override
        public long getItemId(int position) {

            // The row position serves as the item id.
            return position;
        }

        /**
         * Reuses contentview when one is given, so every field is set on every call. A contact
         * name, mobile, client code or schedule id equal to the text null is shown blank. The
         * verified icon is visible unless the status is null, NO, empty or false.
         */
        @Override
        public View getView(int position, View contentview, ViewGroup arg2) {

            if (contentview == null) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                contentview = inflater.inflate(R.layout.row_meetingtext_check,
                        arg2, false);
            }

            LinkedHashMap<String, String> ts;
            ts = alist.get(position);
            String name = ts.get("Name");
            String address = ts.get("Address");
            String id = ts.get("Id");
            String Contact_PersonName = ts.get("Contact_PersonName");
            String client_code = ts.get("client_code");
            String ContactPersonMobile = ts.get("ContactPersonMobile");
            String sche_id = ts.get("sche_id");
            final String verified_status = ts.get("verify_status");
            TextView tv1 = (TextView) contentview.findViewById(R.id.textView1);
            TextView tv2 = (TextView) contentview.findViewById(R.id.textView2);
            TextView tv3 = (TextView) contentview.findViewById(R.id.textView3);
            TextView tv4 = (TextView) contentview.findViewById(R.id.textView4);
            TextView tv5 = (TextView) contentview.findViewById(R.id.textView5);
            final TextView tv6 = (TextView) contentview
                    .findViewById(R.id.newmeetingempcode);
            final TextView tv7 = (TextView) contentview
                    .findViewById(R.id.newmeetingescheduleid);
            final ImageView imageveri = (ImageView) contentview
                    .findViewById(R.id.veri_image);
            if (verified_status != null
                    && !verified_status.equals("NO")
                    && !verified_status.equals("")
                    && !verified_status
                            .equalsIgnoreCase("false")) {
                imageveri.setVisibility(View.VISIBLE);
            } else {
                imageveri.setVisibility(View.GONE);
            }

            String con1 = "null";
            if (Contact_PersonName.equalsIgnoreCase(con1)) {
                tv4.setText("");
            } else {
                tv4.setText(Contact_PersonName);
            }

            if (ContactPersonMobile.equalsIgnoreCase(con1)) {
                tv5.setText("");
            } else {
                tv5.setText(ContactPersonMobile);
            }

            tv1.setText(name);
            tv2.setText(address);
            tv3.setText(id);

            // client_code goes into the newmeetingempcode view and sche_id into the
            // newmeetingescheduleid view; local search rows carry sche_id 0.
            if (client_code.equalsIgnoreCase(con1)) {
                tv6.setText("");
            } else {
                tv6.setText(client_code);
            }

            if (sche_id.equalsIgnoreCase(con1)) {
                tv7.setText("");
            } else {
                tv7.setText(sche_id);
            }

            return contentview;
        }

        /**
         * Name filter. As with any Filter, performFiltering runs on a worker thread and
         * publishResults on the UI thread. A non-empty constraint keeps the applist2 entries whose
         * lowercased Name starts with it: ro keeps Rose Traders but not Blue Rose. The result is
         * also assigned to applist so item clicks index the filtered rows. An empty constraint
         * returns applist unchanged.
         */
        @Override
        public Filter getFilter() {
            Filter filter = new Filter() {

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint,
                        FilterResults results) {
                    // Replaces the displayed list with the filter result and redraws.
                    alist = (ArrayList<LinkedHashMap<String, String>>) results.values;

                    notifyDataSetChanged();

                }

                @Override
                protected FilterResults performFiltering(
                        CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    ArrayList<LinkedHashMap<String, String>> FilteredArrayAppNames = new ArrayList<LinkedHashMap<String, String>>();

                    if (alist == null)
                        alist = new ArrayList<LinkedHashMap<String, String>>(
                                alist);

                    if (constraint == null || constraint.length() == 0) {
                        results.count = applist.size();
                        results.values = applist;
                    } else {

                        // Lowercasing both the constraint and each name makes the prefix match
                        // case-insensitive.
                        constraint = constraint.toString().toLowerCase();
                        for (int i = 0; i < applist2.size(); i++) {

                            String data = applist2.get(i).get("Name");

                            if (data.toLowerCase().startsWith(
                                    constraint.toString())) {
                                FilteredArrayAppNames.add(applist2.get(i));
                            }
                        }
                        // set the Filtered result to return
                        results.count = FilteredArrayAppNames.size();
                        results.values = FilteredArrayAppNames;
                        applist = FilteredArrayAppNames;
                    }

                    return results;
                }
            };

            return filter;
        }
    }

    /**
     * Reverse-geocodes with the platform Geocoder and returns the first result's first address
     * line. It also stores that result's postal code, locality, country and admin area in the
     * static address fields. Any failure, including an empty result list, returns an empty string
     * and leaves those fields unchanged.
     */
    private String getAddressFromNativeGrocode(String currnt_lat, String currnt_lng) {
        String currentaddress;
        try {
            Address address = gdc.getFromLocation(Double.valueOf(currnt_lat),
                    Double.valueOf(currnt_lng), 1).get(0);
            StringBuffer sb = new StringBuffer();
            sb.append(address.getAddressLine(0));
            currentaddress = sb.toString();
            pincode = address.getPostalCode();
            city = address.getLocality();
            country = address.getCountryName();
            state = address.getAdminArea();
        } catch (Exception e) {
            currentaddress = "";
        }
        return currentaddress;
    }

    /**
     * Forward-geocodes an address with the platform Geocoder, taking the first of up to 5 results.
     * An IOException returns null. Other exceptions reach the caller; in the geocoding tasks, that
     * caller's catch returns the error marker.
     */
    public LatLng getLocationFromAddress(String strAddress) {
        LatLng p1 = null;
        try {
            List<Address> address = gdc.getFromLocationName(strAddress, 5);
            if (address == null) {
                return null;
            } else {
                Address location = address.get(0);
                p1 = new LatLng(location.getLatitude(), location.getLongitude());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return p1;
    }

    /**
     * Requests reverse-geocoding JSON for a latitude,longitude pair through the Apache HTTP
     * client, without an API key. Network or parse failures yield an empty JSONObject, which
     * getCityAddress turns into an empty string.
     */
    public JSONObject getLocationFromGoogleWithoutKey(String latlon) {
        HttpGet httpGet = null;
        StringBuilder stringBuilder = null;
        stringBuilder = new StringBuilder();
        String url = Utils.serverUrl("https://maps.googleapis.com/maps/api/geocode/json?latlng=")
                + latlon;
        httpGet = new HttpGet(url);
        HttpClient client = new DefaultHttpClient();
        HttpResponse response;
        try {
            response = client.execute(httpGet);
            HttpEntity entity = response.getEntity();
            // EntityUtils reads the whole response body as UTF-8 text.
            stringBuilder.append(EntityUtils.toString(entity, "UTF-8"));
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The connection manager is shut down in finally, whether or not the request
            // succeeded.
            client.getConnectionManager().shutdown();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // An empty or invalid body keeps the empty JSONObject created above.
            jsonObject = new JSONObject(stringBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Resolves an address for coordinates, using the platform Geocoder first when one is present.
     * If it throws, including when it finds nothing, the keyless web lookup runs, then the keyed
     * one when the first gives OVER_QUERY_LIMIT or an empty address. Without a Geocoder, the two
     * web lookups run directly. Failures are logged and leave an empty string.
     */
    private String downloadUrl(String currnt_lat, String currnt_lng)
            throws IOException {
        String currentaddress = "";
        boolean g = Geocoder.isPresent();
        if (g) {

            List<Address> addresses = null;
            try {
                addresses = gdc.getFromLocation(Double.valueOf(currnt_lat),
                        Double.valueOf(currnt_lng), 1);
                StringBuffer sb = new StringBuffer();

                // An empty result list throws here, which moves on to the web lookups.
                Address address = addresses.get(0);
                sb.append(address.getAddressLine(0));
                currentaddress = sb.toString();
            } catch (Exception e) {
                try {
                    JSONObject jsonObject = getLocationFromGoogleWithoutKey(currnt_lat
                            + "," + currnt_lng);
                    currentaddress = getCityAddress(jsonObject);
                    // OVER_QUERY_LIMIT or an empty address from the keyless request triggers the
                    // keyed request.
                    if (currentaddress
                            .equalsIgnoreCase("OVER_QUERY_LIMIT")
                            || currentaddress.equalsIgnoreCase("")) {
                        JSONObject jsonObject1 = getLocationFormGoogle(currnt_lat
                                + "," + currnt_lng);
                        currentaddress = getCityAddress(jsonObject1);
                    }
                } catch (Exception ee) {

                    Log.d("Excep data", ee.toString());
                }
            }

        } else {
            try {
                JSONObject jsonObject = getLocationFromGoogleWithoutKey(currnt_lat

                + "," + currnt_lng);
                currentaddress = getCityAddress(jsonObject);
                if (currentaddress.equalsIgnoreCase("OVER_QUERY_LIMIT")
                        || currentaddress.equalsIgnoreCase("")) {
                    JSONObject jsonObject1 = getLocationFormGoogle(currnt_lat

                    + "," + currnt_lng);
                    currentaddress = getCityAddress(jsonObject1);
                }
            } catch (Exception e) {
                Log.d("Excep data", e.toString());
            }
        }
        return currentaddress;
    }

    /**
     * The same request as getLocationFromGoogleWithoutKey, with a key parameter appended.
     */
    public JSONObject getLocationFormGoogle(String latlon) {
        HttpGet httpGet = null;
        StringBuilder stringBuilder = null;
        stringBuilder = new StringBuilder();
        String url = Utils.serverUrl("https://maps.googleapis.com/maps/api/geocode/json?latlng=")
                + latlon + "&key=YOUR_API_KEY";
        httpGet = new HttpGet(url);
        HttpClient client = new DefaultHttpClient();
        HttpResponse response;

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
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(stringBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Returns the first result's formatted_address. Without results, an OVER_QUERY_LIMIT status
     * returns that text as a marker so callers can try the other lookup, and anything else returns
     * empty. A malformed results array returns null. For example, {status: OVER_QUERY_LIMIT,
     * results: []} gives OVER_QUERY_LIMIT.
     */
    public String getCityAddress(JSONObject result) {
        String FormatedAdress = "";
        if (result.has("status")) {
            try {
                if (result.getString("status").equalsIgnoreCase(
                        "OVER_QUERY_LIMIT")) {
                    FormatedAdress = "OVER_QUERY_LIMIT";
                }

            } catch (Exception e) {
                FormatedAdress = "";
            }

        }
        if (result.has("results")) {
            try {

                JSONArray array = result.getJSONArray("results");
                if (array.length() > 0) {
                    JSONObject place = array.getJSONObject(0);
                    return place.getString("formatted_address");
                }
            } catch (Exception e) {
                FormatedAdress = null;
                e.printStackTrace();
            }

        }

        return FormatedAdress;
    }

    // distance in kilometres, 0 when the second point has no latitude
    private double distance_calc(double lat1, double lng1, double lat2,
            double lng2) {
        // A second latitude of 0 or below returns 0. Otherwise, the metres from
        // Location.distanceTo become kilometres rounded to 5 decimals. Locale.US keeps the decimal
        // point so parseDouble accepts the text; for example, 1234.5 m gives 1.2345.
        if (lat2 > 0) {
            Location startPoint = new Location("");
            Location endPoint = new Location("");
            startPoint.setLatitude(lat1);
            startPoint.setLongitude(lng1);
            endPoint.setLatitude(lat2);
            endPoint.setLongitude(lng2);
            // distanceTo returns the distance in metres as a float.
            double meters = startPoint.distanceTo(endPoint);
            double km = meters / 1000.0;
            Log.i("diatance in double", String.valueOf(km));
            return Double.parseDouble(String.format(Locale.US, "%.5f", km));
        }
        return 0.0;
    }

    // *********** Getting address of current position ***********

    public class GetCurrentAddress extends AsyncTask<String, String, String> {

        /**
         * Coordinates passed to execute as text, latitude first, then longitude.
         */
        private String currnt_lat, currnt_lng;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Looks up the address through the web geocoding helpers in Utils. It stores the result in
         * finalAddress, which exceutedata saves with the punch, and in Utils.address. Failures
         * leave finalAddress as it was.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                currnt_lat = params[0];
                currnt_lng = params[1];
                try {
                    JSONObject jsonObject = Utils.getLocationFormGoogle(currnt_lat

                    + "," + currnt_lng);
                    finalAddress = Utils.getCityAddress(jsonObject);
                    Utils.address = finalAddress;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return finalAddress;

        }

        /**
         * Shows the address in place of the raw coordinates; a null result leaves the coordinates
         * shown.
         */
        @Override
        protected void onPostExecute(String finalAddress) {
            super.onPostExecute(finalAddress);

            if (finalAddress != null) {
                try {
                    location_set.setText(finalAddress);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Geocodes clientaddress into clientlat and clientlongitude. DataLongOperationAsynchTask
     * starts it when the web result reports OVER_QUERY_LIMIT or ZERO_RESULTS. Unlike that task, a
     * parse failure here leaves the coordinates as they were.
     */
    private class DataLongOperationAsynchTaskFromApi extends
            AsyncTask<String, Void, String[]> {

        ProgressDialog dialog = new ProgressDialog(getActivity());

        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        @Override
        protected String[] doInBackground(String... params) {

            try {
                // With a platform Geocoder, its result is wrapped in JSON with the same shape as
                // the web response, results[0].geometry.location.lat and lng, so onPostExecute
                // parses either source the same way. Without a Geocoder, or when it finds nothing,
                // the web geocoder is queried.
                boolean g = Geocoder.isPresent();
                if (g) {
                    LatLng p = getLocationFromAddress(clientaddress);
                    if (p != null) {
                        try {
                            JSONObject firstjson = new JSONObject();
                            JSONObject secondjson = new JSONObject();
                            JSONObject geometrypart = new JSONObject();
                            JSONObject locationpart = new JSONObject();
                            JSONArray resultsarray = new JSONArray();
                            firstjson.put("lng", p.longitude);
                            firstjson.put("lat", p.latitude);
                            geometrypart.put("location", firstjson);
                            secondjson.put("geometry", geometrypart);
                            resultsarray.put(secondjson);
                            locationpart.put("results", resultsarray);
                            // The built JSON has no status field, so onPostExecute goes straight
                            // to the coordinates.
                            return new String[] { locationpart.toString() };

                        } catch (Exception e) {
                            dialog.dismiss();
                            return new String[] { "error" };
                        }

                    }

                    else {
                        // Spaces in the address are encoded as %20; all other characters go into
                        // the request as typed.
                        String response = Utils
                                .getLatLongByURL(" https://maps.googleapis.com/maps/api/geocode/json?address="
                                        + clientaddress.replace(" ",
                                                "%20")
                                        + "+&key="
                                        + "YOUR_API_KEY");
                        if (Utils.DEBUG)
                            Log.d("response", "" + response);
                        return new String[] { response };
                    }
                } else {
                    String response = Utils
                            .getLatLongByURL(" https://maps.googleapis.com/maps/api/geocode/json?address="
                                    + clientaddress.replace(" ",
                                            "%20")
                                    + "+&key="
                                    + "YOUR_API_KEY");
                    if (Utils.DEBUG)
                        Log.d("response", "" + response);
                    return new String[] { response };
                }
            } catch (Exception e) {
                // The error marker is not JSON, so onPostExecute's parse fails and its catch
                // handles it.
                dialog.dismiss();
                return new String[] { "error" };
            }
        }

        @Override
        protected void onPostExecute(String... result) {
            try {
                JSONObject jsonObject = new JSONObject(result[0]);
                if (jsonObject.has("status")) {
                    String status = jsonObject.getString("status");
                    if (status.equalsIgnoreCase("OVER_QUERY_LIMIT")) {
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reads the first result's lat and lng; a zero in either one asks the user to pick on
            // the map.
            try {
                JSONObject jsonObject = new JSONObject(result[0]);
                clientlongitude = ((JSONArray) jsonObject
                        .get("results")).getJSONObject(0).getJSONObject("geometry")
                        .getJSONObject("location").getDouble("lng");
                clientlat = ((JSONArray) jsonObject
                        .get("results")).getJSONObject(0).getJSONObject("geometry")
                        .getJSONObject("location").getDouble("lat");
                if (clientlat == 0 || clientlongitude == 0) {
                    intentformap();
                }
            } catch (Exception e) {
                if (dialog.isShowing())
                    dialog.dismiss();
                e.printStackTrace();
            }
            if (dialog.isShowing())
                dialog.dismiss();

        }
    }

    /**
     * Geocodes clientaddress after a local-list selection that has an address but no coordinates.
     * On OVER_QUERY_LIMIT or ZERO_RESULTS, it also starts DataLongOperationAsynchTaskFromApi, and
     * it still parses its own result afterwards.
     */
    private class DataLongOperationAsynchTask extends
            AsyncTask<String, Void, String[]> {
        ProgressDialog dialog = new ProgressDialog(getActivity());

        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        @Override
        protected String[] doInBackground(String... params) {

            try {
                boolean g = Geocoder.isPresent();
                if (g) {
                    LatLng p = getLocationFromAddress(clientaddress);
                    if (p != null) {
                        try {
                            JSONObject firstjson = new JSONObject();
                            JSONObject secondjson = new JSONObject();
                            JSONObject geometrypart = new JSONObject();
                            JSONObject locationpart = new JSONObject();
                            JSONArray resultsarray = new JSONArray();
                            firstjson.put("lng", p.longitude);
                            firstjson.put("lat", p.latitude);
                            geometrypart.put("location", firstjson);
                            secondjson.put("geometry", geometrypart);
                            resultsarray.put(secondjson);
                            locationpart.put("results", resultsarray);
                            return new String[] { locationpart.toString() };

                        } catch (Exception e) {
                            dialog.dismiss();
                            return new String[] { "error" };
                        }

                    }

                    else {
                        String response = Utils
                                .getLatLongByURL(" https://maps.googleapis.com/maps/api/geocode/json?address="
                                        + clientaddress.replace(" ",
                                                "%20")
                                        + "+&key="
                                        + "YOUR_API_KEY");
                        if (Utils.DEBUG)
                            Log.d("response", "" + response);
                        return new String[] { response };
                    }
                } else {
                    String response = Utils
                            .getLatLongByURL(" https://maps.googleapis.com/maps/api/geocode/json?address="
                                    + clientaddress.replace(" ",
                                            "%20")
                                    + "+&key="
                                    + "YOUR_API_KEY");
                    if (Utils.DEBUG)
                        Log.d("response", "" + response);
                    return new String[] { response };
                }
            } catch (Exception e) {
                dialog.dismiss();
                return new String[] { "error" };
            }
        }

        @Override
        protected void onPostExecute(String... result) {
            try {
                JSONObject jsonObject = new JSONObject(result[0]);
                if (jsonObject.has("status")) {
                    String status = jsonObject.getString("status");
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
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // On a parse failure, both coordinates are reset to 0, so the submit check keeps
                // refusing until a location is picked.
                JSONObject jsonObject = new JSONObject(result[0]);
                clientlongitude = ((JSONArray) jsonObject
                        .get("results")).getJSONObject(0).getJSONObject("geometry")
                        .getJSONObject("location").getDouble("lng");
                clientlat = ((JSONArray) jsonObject
                        .get("results")).getJSONObject(0).getJSONObject("geometry")
                        .getJSONObject("location").getDouble("lat");

                if (clientlat == 0 || clientlongitude == 0) {
                    intentformap();
                }
            } catch (Exception e) {
                clientlongitude = 0.0;
                clientlat = 0.0;
                if (dialog.isShowing())
                    dialog.dismiss();
                e.printStackTrace();
            }
            if (dialog.isShowing())
                dialog.dismiss();

        }
    }

    // *********** Schedule Finding for data this page **********************

    private class ScheduleFinding_Data extends
            AsyncTask<String, String, String> {

        /**
         * Schedule search: shows a blocking dialog and calls GetDailyScheduleList_New with the
         * employee id, senddate, Tagg and the connection string. It then caches the returned rows
         * in the ONTIME_SCHEDULE_FIND table and lets the user pick one, which fills the trip
         * fields and sets scheduledflag.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please Wait While Fetching Scheduled ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                SoapObject request = new SoapObject(
                        "http://microsoft.com/webservices/",
                        "GetDailyScheduleList_New");
                PropertyInfo pi1 = new PropertyInfo();
                pi1.setName("strEmpId");
                pi1.setValue(emplyId);

                pi1.setType(String.class);
                request.addProperty(pi1);

                PropertyInfo pisen1;
                pisen1 = new PropertyInfo();
                pisen1.setName("Schedule_Date");
                pisen1.setValue(senddate);
                pisen1.setType(String.class);
                request.addProperty(pisen1);

                PropertyInfo pisen;
                pisen = new PropertyInfo();
                pisen.setName("Tag");
                pisen.setValue(Tagg);
                pisen.setType(String.class);
                request.addProperty(pisen);

                PropertyInfo pisen2;
                pisen2 = new PropertyInfo();
                pisen2.setName("constr");
                pisen2.setValue(ConnString);
                pisen2.setType(String.class);
                request.addProperty(pisen2);

                // The dotNet flag makes ksoap2 serialise the envelope in the form .NET web
                // services expect. The call uses a 60000 ms (60 s) timeout.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                (envelope).dotNet = true;
                envelope.setOutputSoapObject(request);
                if (Utils.DEBUG)
                    System.out.println("REQUEST... " + request);
                HttpTransportSE aht = new HttpTransportSE(URL, 60000);
                aht.debug = true;
                aht.call(
                        "http://microsoft.com/webservices/GetDailyScheduleList_New",
                        envelope);
                // The response is one string holding JSON with STATUS, MESSAGE and DATA. Any
                // failure leaves result null, so the JSON parse in onPostExecute fails into its
                // toast.
                response1 = (SoapPrimitive) envelope.getResponse();
                result = response1.toString();

            } catch (Exception e) {
                if (pDialog.isShowing())
                    if (pDialog != null)
                        pDialog.dismiss();

                e.printStackTrace();
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                if (pDialog != null)
                    pDialog.dismiss();

            try {
                JSONObject jsonResponse = new JSONObject(result);
                String status = jsonResponse.getString("STATUS");
                String message = jsonResponse.getString("MESSAGE");
                // STATUS true with DATA equal to [] means no schedule; otherwise the cached table
                // is emptied and refilled.
                if (status.equals("true")) {

                    if (message != null) {
                        Utils.showToast(getActivity(), "" + message);
                    }

                    String jsondata = jsonResponse.getString("DATA");

                    if (jsondata.equals("[]")) {
                        Utils.showToast(getActivity(),
                                "Record not found.");
                    } else {
                        JSONArray j = new JSONArray(jsondata);
                        try {
                            DatabaseHandler db2 = DatabaseHandler
                                    .getInstance(getActivity());
                            // The cached schedule table is emptied first so it holds the latest
                            // fetch; failures here are ignored.
                            db2.deleteallScheduleFindData();
                        } catch (Exception e) {
                        }
                        SQLiteDatabase db = DatabaseHandler
                                .getInstance(getActivity())
                                .getWritableDatabase();
                        // All inserts share one transaction and one compiled statement, and
                        // clearBindings resets the 14 parameters between rows.
                        db.beginTransaction();
                        SQLiteStatement stmt = db
                                .compileStatement("insert into ONTIME_SCHEDULE_FIND (KEY_SCHEDULE_CLIENTID, KEY_SCHEDULE_CONTACTPERSONNAME, KEY_SCHEDULE_CONTACTPERSONMOBILENO, KEY_SCHEDULE_EMPID, KEY_SCHEDULE_CLIENTNAME, KEY_SCHEDULE_CLIENTADDRESS, KEY_SCHEDULE_ID, KEY_SCHEDULE_DATETIME, KEY_SCHEDULE_EMPNAME, KEY_SCHEDULE_REMARKS, KEY_SCHEDULE_CREATEDBYNAME, KEY_SCHEDULE_CLIENTEMAIL,KEY_SCHEDULE_EST_GRACETIME,KEY_SCHEDULE_TRIP_ID) values (?,?,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");
                        applist.clear();
                        for (int k = 0; k < j.length(); k++) {
                            JSONObject e = j.getJSONObject(k);

                            // The row map takes locationAddress as its address, while the cached
                            // table stores ClientAddress.
                            id = e.getString("client_id");
                            Contact_PersonName = e
                                    .getString("Contact_PersonName");
                            ContactPersonMobile = e
                                    .getString("ContactPersonMobile");
                            String strempid = e.getString("emp_id");
                            name = e.getString("client_name");

                            String strid = e.getString("ScheduleId");
                            String strdate = e.getString("ScheduleDate");
                            String strname = e.getString("EmpName");
                            String strremarks = e.getString("Reamrks");
                            String strcreateby = e.getString("CreatedByName");
                            String straddress = e.getString("ClientAddress");
                            String strEmail = e.getString("client_email");
                            client_code = e.getString("client_code");

                            String estgracetime = e.getString("EstGraceTime");
                            String tripid = e.getString("TripId");
                            address = e.getString("locationAddress");
                            String ClientVerified_ = e
                                    .getString("ClientVerified");

                            String Lattitude = e.getString("lattitude");
                            String Longitude = e.getString("longitude");

                            String StartLocation = e.getString("StartLocation");
                            String TripSche_Time = e.getString("TripSche_Time");
                            String TripLocation = e.getString("TripLocation");
                            String TripStatus = e.getString("TripStatus");
                            String UserType = e.getString("UserType");
                            String Approved = e.getString("Approved");

                            String TripStart_Time = e
                                    .getString("TripStart_Time");

                            stmt.bindString(1, id);
                            stmt.bindString(2, Contact_PersonName);
                            stmt.bindString(3, ContactPersonMobile);
                            stmt.bindString(4, strempid);
                            stmt.bindString(5, name);
                            stmt.bindString(6, straddress);
                            stmt.bindString(7, strid);
                            stmt.bindString(8, strdate);
                            stmt.bindString(9, strname);
                            stmt.bindString(10, strremarks);
                            stmt.bindString(11, strcreateby);
                            stmt.bindString(12, strEmail);
                            stmt.bindString(13, estgracetime);
                            stmt.bindString(14, tripid);
                            stmt.executeInsert();
                            stmt.clearBindings();

                            app_detail = new LinkedHashMap<String, String>();
                            app_detail.put("sche_id", strid);
                            app_detail.put("Id", id);
                            app_detail.put("Name", name);
                            app_detail.put("Address", address);
                            app_detail.put("Contact_PersonName",
                                    Contact_PersonName);
                            app_detail.put("ContactPersonMobile",
                                    ContactPersonMobile);
                            app_detail.put("client_code", client_code);
                            app_detail.put("tripid", tripid);
                            app_detail.put("estgracetime", estgracetime);
                            app_detail.put("verify_status", ClientVerified_);
                            app_detail.put("latitude", Lattitude);
                            app_detail.put("longitude", Longitude);
                            app_detail.put("StartLocation", StartLocation);
                            app_detail.put("TripSche_Time", TripSche_Time);
                            app_detail.put("tripstatus", TripStatus);
                            app_detail.put("usertype", UserType);
                            app_detail.put("TripLocation", TripLocation);
                            app_detail.put("scheduledate", strdate);
                            app_detail.put("Approved", Approved);
                            app_detail.put("TripStart_Time", TripStart_Time);
                            applist.add(app_detail);

                        }
                        stmt.close();
                        db.setTransactionSuccessful();
                        db.endTransaction();
                        db.close();

                        // FirstSchedule set to 1 records that a schedule list has been fetched.
                        SharedPreferences sh = getActivity()
                                .getSharedPreferences("SCHEDULE FINDE VALUE", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editcount = sh.edit();
                        editcount.putString("FirstSchedule", "1");
                        editcount.commit();

                        final AlertDialog alert = new AlertDialog.Builder(
                                getActivity()).create();
                        alert.setTitle("Select Client");
                        alert.setCancelable(false);

                        // The list sits in a vertical LinearLayout set as the alert's view and
                        // uses the same Adapter row layout.
                        final ListView listView = new ListView(getActivity());
                        listView.setTextFilterEnabled(true);
                        LinearLayout linear = new LinearLayout(getActivity());
                        linear.setOrientation(LinearLayout.VERTICAL);
                        linear.addView(listView);
                        alert.setView(linear);
                        app_adapter = new Adapter(getActivity(), applist);
                        listView.setAdapter(app_adapter);
                        app_adapter.notifyDataSetChanged();
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            // Picking a schedule row marks the punch as scheduled and copies its
                            // client, trip and approval details into the fields that
                            // Addmeetingmethod_Offline and exceutedata read. user_type takes the
                            // Approved value, not usertype. Missing coordinates become 0.0, which
                            // makes submit ask for the map location.
                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                                scheduledflag = true;
                                company_name = ((TextView) view
                                        .findViewById(R.id.textView1)).getText()
                                        .toString();
                                searchschedule.setText(company_name);
                                client_id = ((TextView) view
                                        .findViewById(R.id.textView3)).getText()
                                        .toString();

                                tripid = applist.get(position).get("tripid");
                                client_code = applist.get(position).get(
                                        "client_code");
                                Contact_PersonName = applist.get(position).get(
                                        "Contact_PersonName");
                                ContactPersonMobile = applist.get(position)
                                        .get("ContactPersonMobile");
                                searchclientedit.setText("");

                                clientaddress = applist.get(position).get(
                                        "Address");
                                clientaddress_edit.setText(clientaddress);
                                ActualAddress = clientaddress;
                                startLocation = applist.get(position).get(
                                        "StartLocation");
                                String temp_lat = applist.get(position).get(
                                        "latitude");
                                String temp_long = applist.get(position).get(
                                        "longitude");

                                if (temp_lat == null || temp_lat.equals("")) {
                                    temp_lat = "0.0";
                                }
                                if (temp_long == null || temp_long.equals("")) {
                                    temp_long = "0.0";
                                }
                                clientlat = Double.valueOf(temp_lat);
                                clientlongitude = Double.valueOf(temp_long);
                                verified_status = applist.get(position).get(
                                        "verify_status");
                                sche_id = applist.get(position).get("sche_id");
                                client_code = applist.get(position).get(
                                        "client_code");

                                est_gracetime = applist.get(position).get(
                                        "estgracetime");
                                schedule_date = applist.get(position).get(
                                        "scheduledate");
                                trip_status = applist.get(position).get(
                                        "tripstatus");
                                user_type = applist.get(position).get(
                                        "Approved");
                                trip_location = applist.get(position).get(
                                        "TripLocation");
                                trip_start_time = applist.get(position).get(
                                        "TripStart_Time");

                                alert.dismiss();

                            }
                        });

                        // Cancel closes the list without changing the selection.
                        alert.setButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        dialog.dismiss();
                                    }
                                });

                        alert.show();

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utils.showToast(getActivity(),
                        "Internet speed is not reliable to fetch data from server.");
            }
        }
    }

    // ***********For search Find client
    // *********************************************
    private class Finding_Data extends AsyncTask<String, String, String> {

        /**
         * Server client search by name, run when the local table has no match. It calls
         * GetClientDtlBranchWise_ByTextSearch with the employee id, the search text and the
         * connection string, and lists the results for selection.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Local client not found. Trying to fetching data from server. ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            find_txt = params[0];
            result = null;
            try {
                SoapObject request = new SoapObject(
                        "http://microsoft.com/webservices/",
                        "GetClientDtlBranchWise_ByTextSearch");
                PropertyInfo pi1 = new PropertyInfo();
                pi1.setName("strEmpId");
                pi1.setValue(emplyId);

                pi1.setType(String.class);
                request.addProperty(pi1);

                PropertyInfo pi2;
                pi2 = new PropertyInfo();
                pi2.setName("SearchText");
                pi2.setValue(find_txt);
                pi2.setType(String.class);
                request.addProperty(pi2);

                PropertyInfo pi3;
                pi3 = new PropertyInfo();
                pi3.setName("constr");
                pi3.setValue(ConnString);
                pi3.setType(String.class);
                request.addProperty(pi3);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                (envelope).dotNet = true;
                envelope.setOutputSoapObject(request);
                if (Utils.DEBUG)
                    System.out.println("REQUEST... " + request);
                HttpTransportSE aht = new HttpTransportSE(URL, 60000);
                aht.debug = true;
                aht.call(
                        "http://microsoft.com/webservices/GetClientDtlBranchWise_ByTextSearch",
                        envelope);
                response1 = (SoapPrimitive) envelope.getResponse();
                result = response1.toString();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                if (pDialog != null)
                    pDialog.dismiss();

            try {
                JSONObject jsonResponse = new JSONObject(result);

                String status = jsonResponse.getString("STATUS");
                if (status.equals("true")) {
                    String jsondata = jsonResponse.getString("DATA");

                    // DATA equal to a single space means no client was found.
                    if (jsondata.equals(" ")) {
                        Utils.showToast(getActivity(),
                                "Client not found.");
                    } else {
                        JSONArray j = new JSONArray(jsondata);
                        // applist is cleared and refilled, so the server results replace any local
                        // list.
                        applist.clear();
                        for (int k = 0; k < j.length(); k++) {
                            JSONObject e = j.getJSONObject(k);

                            id = e.getString("id");
                            name = e.getString("client_name");
                            address = e.getString("client_address");
                            Contact_PersonName = e
                                    .getString("Contact_PersonName");
                            ContactPersonMobile = e
                                    .getString("ContactPersonMobile");
                            client_code = e.getString("client_code");

                            app_detail = new LinkedHashMap<String, String>();
                            app_detail.put("Id", id);
                            app_detail.put("Name", name);
                            app_detail.put("Address", address);
                            app_detail.put("Contact_PersonName",
                                    Contact_PersonName);
                            app_detail.put("ContactPersonMobile",
                                    ContactPersonMobile);
                            app_detail.put("client_code", client_code);
                            // sche_id 0 marks these rows as non-scheduled.
                            app_detail.put("sche_id", "0");

                            applist.add(app_detail);

                        }

                        if (applist.size() != 0) {
                            final AlertDialog alert = new AlertDialog.Builder(
                                    getActivity()).create();
                            alert.setTitle("Select Client");
                            alert.setCancelable(false);

                            final ListView listView = new ListView(getActivity());
                            listView.setTextFilterEnabled(true);
                            LinearLayout linear = new LinearLayout(getActivity());
                            linear.setOrientation(LinearLayout.VERTICAL);
                            linear.addView(listView);
                            alert.setView(linear);
                            app_adapter = new Adapter(getActivity(), applist);
                            listView.setAdapter(app_adapter);
                            app_adapter.notifyDataSetChanged();
                            // A server pick sets only the name, id, code and contact details. The
                            // address field and coordinates are not changed here, so submit still
                            // needs a location from the map or a later selection.
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent,
                                        View view, int position, long id) {

                                    company_name = ((TextView) view
                                            .findViewById(R.id.textView1))
                                            .getText().toString();
                                    client_id = ((TextView) view
                                            .findViewById(R.id.textView3))
                                            .getText().toString();
                                    client_code = applist.get(position).get(
                                            "client_code");
                                    Contact_PersonName = applist.get(position)
                                            .get("Contact_PersonName");
                                    ContactPersonMobile = applist.get(position)
                                            .get("ContactPersonMobile");

                                    alert.dismiss();
                                }
                            });

                            // Cancel dismisses the list only while it is showing.
                            alert.setButton("Cancel",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            if (dialog != null) {
                                                if (alert.isShowing()) {
                                                    dialog.dismiss();
                                                }
                                            }
                                        }
                                    });

                            alert.show();

                        } else {
                            Utils.showToast(getActivity(),
                                    "No record found.");
                        }
                    }
                }
            } catch (Exception e) {
                Utils.showToast(getActivity(),
                        "Internet speed is not reliable to fetch data from server.");
                e.printStackTrace();
            }
        }
    }

    // *************** for sending the data to server *******************

    private class sendDataToServer extends AsyncTask<String, String, String> {

        /**
         * Starts as fail; doInBackground replaces it with the combined upload result.
         */
        String response = "fail";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait while uploading your data....");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);

            pDialog.show();
        }

        /**
         * Uploads in a fixed order: new clients first, then meetings, then attendance rows, so
         * rows that refer to temporary client ids follow the client records. The result is success
         * only when all three report success.
         */
        @Override
        protected String doInBackground(String... params) {

            String clientResponse = newclientServiceLatLng();
            String meetingResponse = newMeeting();
            response = attendanceclientService();
            if (!"success".equals(clientResponse)
                    || !"success".equals(meetingResponse)) {
                response = "fail";
            }
            return response;
        }

        /**
         * Both outcomes show the same confirmation, since the punch is already stored locally, and
         * rows the server did not accept stay in SQLite. On OK, the IN/OUT time is saved if the
         * network is still up; the failure branch also updates the view model before leaving the
         * screen.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (pDialog.isShowing()) {
                if (pDialog != null)
                    pDialog.dismiss();
            }
            
            if (result.equalsIgnoreCase("success")) {

                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setMessage("Successfully Mark Attendance.");
                dialog.setCancelable(false);
                dialog.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                if (Utils.isNetworkAvailable(getActivity())) {
                                    manageTime();
                                }
                                try {
                                    getFragmentManager().popBackStack();
                                }catch (IllegalStateException e){
                                } 

                            }
                        });
                dialog.show();
            } else {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setMessage("Successfully Mark Attendance.");
                dialog.setCancelable(false);
                dialog.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                if (Utils.isNetworkAvailable(getActivity())) {
                                    manageTime();
                                    if(commonViewModel != null)
                                        commonViewModel.setValue(System.currentTimeMillis());
                                }
                                try {
                                    getFragmentManager().popBackStack();
                                }catch (IllegalStateException e){
                                    
                                }

                            }
                        });
                dialog.show();
            }

        }

    }

    /**
     * Fallback for a meeting the scheduled service rejected. It sends the row newMeeting is
     * processing, taken from the shared upload fields, to AddMeetingInfo_Offline_New without trip
     * or grace details, and deletes it locally on STATUS true. It returns false on STATUS false or
     * any exception.
     */
    private boolean uploadstartmeeting() {

        SharedPreferences sharedPreferences = getActivity()
                .getSharedPreferences("conString", Context.MODE_PRIVATE);
        // Connection settings are reread from preferences rather than taken from the fields set in
        // onCreateView.
        String constr1 = sharedPreferences.getString("ConnString", null);
        String URL = sharedPreferences.getString("URL", null);

        // The client id type is flipped before sending: TEMP is sent as NOT, and any other value
        // as TEMP. This changes the shared st_type field itself.
        if (st_type.equalsIgnoreCase("TEMP")) {
            st_type = "NOT";
        } else {
            st_type = "TEMP";
        }
        try {
            SoapObject request = new SoapObject(
                    "http://microsoft.com/webservices/",
                    "AddMeetingInfo_Offline_New");

            PropertyInfo piclientId = new PropertyInfo();
            piclientId.setName("client_id");
            piclientId.setValue(clientId);
            piclientId.setType(String.class);
            request.addProperty(piclientId);

            PropertyInfo piclientType = new PropertyInfo();
            piclientType.setName("ClientIdType");
            piclientType.setValue(st_type);
            piclientType.setType(String.class);
            request.addProperty(piclientType);

            PropertyInfo picontactperson = new PropertyInfo();
            picontactperson.setName("contact_person");
            picontactperson.setValue(contactPerson);
            picontactperson.setType(String.class);
            request.addProperty(picontactperson);

            PropertyInfo picontactpersonmobile = new PropertyInfo();
            picontactpersonmobile.setName("contact_person_mobile");
            picontactpersonmobile.setValue(conPerMobile);
            picontactpersonmobile.setType(String.class);
            request.addProperty(picontactpersonmobile);

            PropertyInfo pistate = new PropertyInfo();
            pistate.setName("status");
            // status is always sent empty.
            pistate.setValue("");
            pistate.setType(String.class);
            request.addProperty(pistate);

            PropertyInfo pidescription = new PropertyInfo();
            pidescription.setName("description");
            pidescription.setValue(description);
            pidescription.setType(String.class);
            request.addProperty(pidescription);

            PropertyInfo piemplyid = new PropertyInfo();
            piemplyid.setName("emp_id");
            // emp_id is sent as an Integer; a non-numeric id throws, and the method returns false.
            piemplyid.setValue(Integer.valueOf(empId));
            piemplyid.setType(Integer.class);
            request.addProperty(piemplyid);

            PropertyInfo pimeetingdate = new PropertyInfo();
            pimeetingdate.setName("MeetingDate");
            pimeetingdate.setValue(meetingData);
            pimeetingdate.setType(String.class);
            request.addProperty(pimeetingdate);

            PropertyInfo pischeduleid = new PropertyInfo();
            pischeduleid.setName("ScheduleMeeintg_Id");
            // When missing, scheduleMeetingId has already been set to 0 by newMeeting.
            pischeduleid.setValue(scheduleMeetingId);
            pischeduleid.setType(Integer.class);
            request.addProperty(pischeduleid);

            PropertyInfo pilattitude = new PropertyInfo();
            pilattitude.setName("Latitude");
            pilattitude.setValue(st_lattitude);
            pilattitude.setType(String.class);
            request.addProperty(pilattitude);

            PropertyInfo pilongitude = new PropertyInfo();
            pilongitude.setName("Longitude");
            pilongitude.setValue(st_longitude);
            pilongitude.setType(String.class);
            request.addProperty(pilongitude);

            PropertyInfo piaddress = new PropertyInfo();
            piaddress.setName("Address");
            piaddress.setValue(address_meet);
            piaddress.setType(String.class);
            request.addProperty(piaddress);

            PropertyInfo piconstr = new PropertyInfo();
            piconstr.setName("constr");
            piconstr.setValue(constr1);
            piconstr.setType(String.class);
            request.addProperty(piconstr);

            PropertyInfo pimode = new PropertyInfo();
            pimode.setName("Mode");
            pimode.setValue(mode_1);
            pimode.setType(String.class);
            request.addProperty(pimode);

            PropertyInfo pitemporeyid = new PropertyInfo();
            pitemporeyid.setName("TempMeetingId");
            pitemporeyid.setValue(Meet_id);
            pitemporeyid.setType(String.class);
            request.addProperty(pitemporeyid);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            (envelope).dotNet = true;
            envelope.setOutputSoapObject(request);
            if (Utils.DEBUG)
                System.out.println("Request.. " + request);
            HttpTransportSE aht = new HttpTransportSE(URL, 60000);
            aht.debug = true;
            aht.call(
                    "http://microsoft.com/webservices/AddMeetingInfo_Offline_New",
                    envelope);
            // The result is a JSON string whose STATUS decides the outcome.
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            String result1 = response.toString();
            if (Utils.DEBUG)
                System.out.println("Result... " + result1);
            JSONObject jsonObject = new JSONObject(result1);

            Log.d("My App", jsonObject.toString());
            String jsonResponsestatus = jsonObject.getString("STATUS");
            if (jsonResponsestatus.equals("true")) {
                if (Utils.DEBUG)
                    System.out.println("dgg");
                DbHelper dbhelper = DbHelper.getInstance(getActivity());
                // Deletes the meeting row by start_idd, the unique id newMeeting stored for this
                // row.
                dbhelper.deleteNewMetting(start_idd);
                return true;
            } else if (jsonResponsestatus.equals("false")) {
                return false;
            }

        } catch (Exception e) {
        }
        return false;
    }

    // ------------------------------------------------------------------------------------------------------------------------

    private String newclientServiceLatLng() {

        // Uploads each temporary client saved by AddClientInfo_Method to AddClientInfo_Offline_NEW
        // and deletes each accepted row by its unique id. allupload starts true, so an empty table
        // reports success. Rows whose call fails or returns a STATUS other than true are kept.
        newClientDataList = new ArrayList<Meeting>();
        SharedPreferences sharedPreferences = getActivity()
                .getSharedPreferences("conString", Context.MODE_PRIVATE);
        String constr = sharedPreferences.getString("ConnString", null);
        String URL = sharedPreferences.getString("URL", null);
        boolean allupload = false;
        try {
            newClientDataList = DbHelper.getInstance(getActivity())
                    .getAllNewClientDataLatLng();

            allupload = true;

            for (int i = 0; i < newClientDataList.size(); i++) {
                String uniqueid = String.valueOf(newClientDataList.get(i)
                        .getuniqueid()); // 0
                String Meeting_id = newClientDataList.get(i).getMeting_id(); // 1
                String ClientId = newClientDataList.get(i).getClient_id(); // 2
                String ContactPerson = newClientDataList.get(i)
                        .getContact_person(); // 3
                String State_id = newClientDataList.get(i).getState_id(); // 4
                String StateId_Name = newClientDataList.get(i).getState(); // 5
                String Description = newClientDataList.get(i).getDescription(); // 6
                String Contact_person_MobileNo = newClientDataList.get(i)
                        .getContact_person_mobile_no(); // 7
                String MeetingDate = newClientDataList.get(i).getMetting_date(); // 8
                String Latitude = newClientDataList.get(i).getLatitude(); // 9
                String Longitude = newClientDataList.get(i).getLongitude(); // 10

                String Adress = newClientDataList.get(i).getAdress(); // 11
                String Metting_type = newClientDataList.get(i).getMetting_type(); // 12
                String Schedule_metting = newClientDataList.get(i)
                        .getSchedule_metting(); // 13
                String Person_NAme = newClientDataList.get(i).getPerson_name(); // 14
                String Person_mob = newClientDataList.get(i).getPerson_mob(); // 15

                String check = newClientDataList.get(i).getCheck(); // 16
                String employe_id = newClientDataList.get(i).getEmployee_id(); // 17
                String tempid = newClientDataList.get(i).getTemporyid(); // 18
                String mode1 = newClientDataList.get(i).getMode();
                String client_lat = newClientDataList.get(i).getClient_lat();
                String client_lng = newClientDataList.get(i).getClient_lng();

                // *****for ocr client check *****

                if (ClientId.equalsIgnoreCase("")) {

                }

                try {
                    SoapObject request = new SoapObject(
                            "http://microsoft.com/webservices/",
                            "AddClientInfo_Offline_NEW");

                    // Request names follow the server's client fields, while the values come from
                    // the reused meeting slots set in AddClientInfo_Method: meting_id is the name,
                    // client_id the address, contact_person the country, and so on. The phone,
                    // mobile, email, website, extension and pan fields receive slots that
                    // AddClientInfo_Method fills with empty text.
                    PropertyInfo pi55 = new PropertyInfo();
                    pi55.setName("client_name");
                    pi55.setValue(Meeting_id);
                    pi55.setType(String.class);
                    request.addProperty(pi55);

                    PropertyInfo pi2 = new PropertyInfo();
                    pi2.setName("client_address");
                    pi2.setValue(ClientId);
                    pi2.setType(String.class);
                    request.addProperty(pi2);

                    PropertyInfo temp1 = new PropertyInfo();
                    temp1.setName("country_name");
                    temp1.setValue(ContactPerson);
                    temp1.setType(String.class);
                    request.addProperty(temp1);

                    PropertyInfo temp2 = new PropertyInfo();
                    temp2.setName("state_name");
                    temp2.setValue(State_id);
                    temp2.setType(String.class);
                    request.addProperty(temp2);

                    PropertyInfo temp3 = new PropertyInfo();
                    temp3.setName("city_name");
                    temp3.setValue(StateId_Name);
                    temp3.setType(String.class);
                    request.addProperty(temp3);

                    PropertyInfo temp4 = new PropertyInfo();
                    temp4.setName("pincode");
                    temp4.setValue(Description);
                    temp4.setType(String.class);
                    request.addProperty(temp4);

                    PropertyInfo temp5 = new PropertyInfo();
                    temp5.setName("client_phone_no");
                    temp5.setValue(Contact_person_MobileNo);
                    temp5.setType(String.class);
                    request.addProperty(temp5);

                    PropertyInfo temp6 = new PropertyInfo();
                    temp6.setName("client_mobile_no");
                    temp6.setValue(MeetingDate);
                    temp6.setType(String.class);
                    request.addProperty(temp6);

                    PropertyInfo temp7 = new PropertyInfo();
                    temp7.setName("client_email");
                    temp7.setValue(Latitude);
                    temp7.setType(String.class);
                    request.addProperty(temp7);

                    PropertyInfo temp8 = new PropertyInfo();
                    temp8.setName("client_website");
                    temp8.setValue(Longitude);
                    temp8.setType(String.class);
                    request.addProperty(temp8);

                    PropertyInfo temp9 = new PropertyInfo();
                    temp9.setName("client_extn_no");
                    temp9.setValue(Adress);
                    temp9.setType(String.class);
                    request.addProperty(temp9);

                    PropertyInfo temp10 = new PropertyInfo();
                    temp10.setName("client_status");
                    // Metting_type is 1 for rows from AddClientInfo_Method; a non-numeric value
                    // throws, and the row is kept.
                    temp10.setValue(Integer.valueOf(Metting_type)); // value
                                                                    // is
                                                                    // integer
                    temp10.setType(String.class);
                    request.addProperty(temp10);

                    PropertyInfo temp11 = new PropertyInfo();
                    temp11.setName("client_tin");
                    temp11.setValue(Schedule_metting);
                    temp11.setType(String.class);
                    request.addProperty(temp11);

                    PropertyInfo temp12 = new PropertyInfo();
                    temp12.setName("client_pan");
                    temp12.setValue(Person_NAme);
                    temp12.setType(String.class);
                    request.addProperty(temp12);

                    PropertyInfo temp13 = new PropertyInfo();
                    temp13.setName("strContact_PersonName");
                    temp13.setValue(Person_mob);
                    temp13.setType(String.class);
                    request.addProperty(temp13);

                    PropertyInfo temp14 = new PropertyInfo();
                    temp14.setName("strContactPersonMobile");
                    temp14.setValue(check);
                    temp14.setType(String.class);
                    request.addProperty(temp14);

                    PropertyInfo temp15 = new PropertyInfo();
                    temp15.setName("constr");
                    temp15.setValue(constr);
                    temp15.setType(String.class);
                    request.addProperty(temp15);

                    PropertyInfo temp16 = new PropertyInfo();
                    temp16.setName("intEmp_Id");
                    // employe_id must parse as an int; otherwise the row is treated as failed.
                    temp16.setValue(Integer.parseInt(employe_id));
                    temp16.setType(String.class);
                    request.addProperty(temp16);

                    PropertyInfo temp17 = new PropertyInfo();
                    temp17.setName("Mode");
                    temp17.setValue(mode1);
                    temp17.setType(String.class);
                    request.addProperty(temp17);

                    PropertyInfo temp18 = new PropertyInfo();
                    temp18.setName("strTempClinetId");
                    temp18.setValue(tempid);
                    temp18.setType(String.class);
                    request.addProperty(temp18);

                    PropertyInfo temp19 = new PropertyInfo();
                    temp19.setName("strLatitude");
                    temp19.setValue(client_lat);
                    temp19.setType(String.class);
                    request.addProperty(temp19);

                    PropertyInfo temp20 = new PropertyInfo();
                    temp20.setName("strLongitude");
                    temp20.setValue(client_lng);
                    temp20.setType(String.class);
                    request.addProperty(temp20);

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER11);
                    (envelope).dotNet = true;
                    envelope.setOutputSoapObject(request);
                    // Each row makes its own blocking call with a 60000 ms timeout.
                    HttpTransportSE aht = new HttpTransportSE(URL, 60000);
                    aht.debug = true;
                    aht.call(
                            "http://microsoft.com/webservices/AddClientInfo_Offline_NEW",
                            envelope);
                    SoapPrimitive response = (SoapPrimitive) envelope
                            .getResponse();
                    String result1 = response.toString();

                    JSONObject jsonObject = new JSONObject(result1);
                    Log.d("My App", jsonObject.toString());
                    String jsonResponsestatus = jsonObject
                            .getString("STATUS");

                    // Accepted rows are deleted locally by unique id.
                    if (jsonResponsestatus.equals("true")) {
                        DbHelper dbhelper = DbHelper
                                .getInstance(getActivity());
                        dbhelper.deleteNewClientDataLatLng(uniqueid);
                        allupload = true;
                    } else {
                        allupload = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    allupload = false;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            allupload = false;
        }
        if (allupload) {
            return "success";
        } else {
            return "fail";
        }
    }

    /**
     * Uploads each pending meeting to AddMeetingInfo_Offline_Scheduled with trip and grace-time
     * details and deletes accepted rows by start_idd. When STATUS is false, it falls back to
     * uploadstartmeeting. The current row's values go into shared fields because
     * uploadstartmeeting reads them.
     */
    private String newMeeting() {
        newMeetingDataList = new ArrayList<Meeting>();
        SharedPreferences sharedPreferences = getActivity()
                .getSharedPreferences("conString", Context.MODE_PRIVATE);
        String constr = sharedPreferences.getString("ConnString", null);
        String URL = sharedPreferences.getString("URL", null);

        boolean allupload = false;
        try {
            newMeetingDataList = DbHelper.getInstance(getActivity())
                    .getAllNewMeeting();

            for (int i = 0; i < newMeetingDataList.size(); i++) {
                if (newMeetingDataList.size() > 0) {
                    start_idd = String.valueOf(newMeetingDataList.get(i)
                            .getuniqueid());

                    clientId = newMeetingDataList.get(i).getClient_id();
                    contactPerson = newMeetingDataList.get(i)
                            .getContact_person();
                    conPerMobile = newMeetingDataList.get(i)
                            .getContact_person_mobile_no();

                    st_status = newMeetingDataList.get(i).getState();
                    description = newMeetingDataList.get(i).getDescription();
                    empId = newMeetingDataList.get(i).getEmployee_id();
                    meetingData = newMeetingDataList.get(i).getMetting_date();
                    scheduleMeetingId = newMeetingDataList.get(i)
                            .getSchedule_metting();
                    st_lattitude = newMeetingDataList.get(i).getLatitude();
                    st_longitude = newMeetingDataList.get(i).getLongitude();
                    address_meet = newMeetingDataList.get(i).getAdress();
                    mode_1 = newMeetingDataList.get(i).getMode();

                    Meet_id = newMeetingDataList.get(i).getMeting_id();

                    // tripid is local to the loop, unlike the other row values, and
                    // uploadstartmeeting does not send it.
                    String tripid = newMeetingDataList.get(i).getTripid();
                    st_type = newMeetingDataList.get(i).getType();
                    estimategracetime = newMeetingDataList.get(i)
                            .getEstimate_gracetime();
                    String takengracetime = newMeetingDataList.get(i)
                            .getTaken_gracetime();
                    // The stored address is replaced by a fresh lookup of the row's coordinates
                    // through downloadUrl, a blocking call made on this background thread.
                    address_meet = downloadUrl(st_lattitude, st_longitude);

                    // Missing ids and times become 0, and a row without a trip also gets an
                    // estimated grace time of 0.
                    if (tripid == null || tripid.equals("")
                            || tripid.equals("null")) {
                        tripid = "0";
                        estimategracetime = "0";

                    }

                    if (scheduleMeetingId == null
                            || scheduleMeetingId.equals("")
                            || scheduleMeetingId.equals("null")) {
                        scheduleMeetingId = "0";

                    }

                    if (estimategracetime == null
                            || estimategracetime.equals("")
                            || estimategracetime.equals("null")) {
                        estimategracetime = "0";
                    }

                    if (takengracetime == null || takengracetime.equals("")
                            || takengracetime.equals("null")) {
                        takengracetime = "0";
                    }

                    try {
                        SoapObject request = new SoapObject(
                                "http://microsoft.com/webservices/",
                                "AddMeetingInfo_Offline_Scheduled");

                        PropertyInfo piclientId = new PropertyInfo();
                        piclientId.setName("client_id");
                        piclientId.setValue(clientId);
                        piclientId.setType(String.class);
                        request.addProperty(piclientId);

                        PropertyInfo piclientType = new PropertyInfo();
                        piclientType.setName("ClientIdType");
                        piclientType.setValue(st_type);
                        piclientType.setType(String.class);
                        request.addProperty(piclientType);

                        PropertyInfo picontactperson = new PropertyInfo();
                        picontactperson.setName("contact_person");
                        picontactperson.setValue(contactPerson);
                        picontactperson.setType(String.class);
                        request.addProperty(picontactperson);

                        PropertyInfo picontactpersonmobile = new PropertyInfo();
                        picontactpersonmobile.setName("contact_person_mobile");
                        picontactpersonmobile.setValue(conPerMobile);
                        picontactpersonmobile.setType(String.class);
                        request.addProperty(picontactpersonmobile);

                        PropertyInfo pistate = new PropertyInfo();
                        pistate.setName("status");
                        pistate.setValue("");
                        pistate.setType(String.class);
                        request.addProperty(pistate);

                        PropertyInfo pidescription = new PropertyInfo();
                        pidescription.setName("description");
                        pidescription.setValue(description);
                        pidescription.setType(String.class);
                        request.addProperty(pidescription);

                        PropertyInfo piemplyid = new PropertyInfo();
                        piemplyid.setName("emp_id");
                        // A non-numeric employee id throws here and marks this row as failed.
                        piemplyid.setValue(Integer.valueOf(empId));
                        piemplyid.setType(Integer.class);
                        request.addProperty(piemplyid);

                        PropertyInfo pimeetingdate = new PropertyInfo();
                        pimeetingdate.setName("MeetingDate");
                        pimeetingdate.setValue(meetingData);
                        pimeetingdate.setType(String.class);
                        request.addProperty(pimeetingdate);

                        PropertyInfo pischeduleid = new PropertyInfo();
                        pischeduleid.setName("ScheduleMeeintg_Id");
                        pischeduleid.setValue(scheduleMeetingId);
                        pischeduleid.setType(Integer.class);
                        request.addProperty(pischeduleid);

                        PropertyInfo pilattitude = new PropertyInfo();
                        pilattitude.setName("Latitude");
                        pilattitude.setValue(st_lattitude);
                        pilattitude.setType(String.class);
                        request.addProperty(pilattitude);

                        PropertyInfo pilongitude = new PropertyInfo();
                        pilongitude.setName("Longitude");
                        pilongitude.setValue(st_longitude);
                        pilongitude.setType(String.class);
                        request.addProperty(pilongitude);

                        PropertyInfo piaddress = new PropertyInfo();
                        piaddress.setName("Address");
                        piaddress.setValue(address_meet);
                        piaddress.setType(String.class);
                        request.addProperty(piaddress);

                        PropertyInfo piconstr = new PropertyInfo();
                        piconstr.setName("constr");
                        piconstr.setValue(constr);
                        piconstr.setType(String.class);
                        request.addProperty(piconstr);

                        PropertyInfo pimode = new PropertyInfo();
                        pimode.setName("Mode");
                        pimode.setValue(mode_1);
                        pimode.setType(String.class);
                        request.addProperty(pimode);

                        PropertyInfo pitemporeyid = new PropertyInfo();
                        pitemporeyid.setName("TempMeetingId");
                        pitemporeyid.setValue(Meet_id);
                        pitemporeyid.setType(String.class);
                        request.addProperty(pitemporeyid);

                        PropertyInfo pitripid = new PropertyInfo();
                        pitripid.setName("TripId");
                        pitripid.setValue(tripid);
                        pitripid.setType(String.class);
                        request.addProperty(pitripid);

                        PropertyInfo pitakengracetime = new PropertyInfo();
                        pitakengracetime.setName("TakenGraceTime");
                        // TakenGraceTime is the raw elapsed minutes saved by
                        // Addmeetingmethod_Offline, or 0 when missing.
                        pitakengracetime.setValue(takengracetime);
                        pitakengracetime.setType(String.class);
                        request.addProperty(pitakengracetime);

                        PropertyInfo piestgracetime = new PropertyInfo();
                        piestgracetime.setName("ReEstGraceTime");
                        piestgracetime.setValue(estimategracetime);
                        piestgracetime.setType(String.class);
                        request.addProperty(piestgracetime);

                        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                                SoapEnvelope.VER11);
                        (envelope).dotNet = true;
                        envelope.setOutputSoapObject(request);
                        if (Utils.DEBUG)
                            System.out.println("Request.. " + request);
                        HttpTransportSE aht = new HttpTransportSE(URL, 60000);
                        aht.debug = true;
                        aht.call(
                                "http://microsoft.com/webservices/AddMeetingInfo_Offline_Scheduled",
                                envelope);
                        SoapPrimitive response = (SoapPrimitive) envelope
                                .getResponse();
                        String result1 = response.toString();

                        if (Utils.DEBUG)
                            System.out.println("Result... " + result1);
                        JSONObject jsonObject = new JSONObject(result1);
                        if (Utils.DEBUG)
                            Log.d("My App", jsonObject.toString());
                        String jsonResponsestatus = jsonObject
                                .getString("STATUS");
                        // STATUS true deletes the row; STATUS false retries the row through
                        // uploadstartmeeting.
                        if (jsonResponsestatus.equals("true")) {
                            if (Utils.DEBUG)
                                System.out.println("dgg");
                            DbHelper dbhelper = DbHelper
                                    .getInstance(getActivity());
                            dbhelper.deleteNewMetting(start_idd);
                            allupload = true;
                        } else if (jsonResponsestatus.equals("false")) {
                            allupload = uploadstartmeeting();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        allupload = false;

                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            allupload = false;

        }

        if (allupload) {
            return "success";
        } else {
            return "fail";
        }
    }

    /**
     * Uploads attendance rows to ESSAttRequest_WithOcrClient_MeetingId and deletes each one the
     * server accepts. Rows whose client punch status is NA, or whose start-meeting out status is
     * not empty, are skipped. Each call also sends the client distance in metres, and a freshly
     * looked-up address when none was stored.
     */
    private String attendanceclientService() {

        attendanceDataList = new ArrayList<Meeting>();
        SharedPreferences sharedPreferences = getActivity()
                .getSharedPreferences("conString", Context.MODE_PRIVATE);
        String strMeeting = null;
        String constr1 = sharedPreferences.getString("ConnString", null);
        String URL = sharedPreferences.getString("URL", null);

        boolean allupload = false;
        try {
            // The start of the upload is logged through Utils.writeLog, and logging failures are
            // ignored.
            Utils.writeLog("service running upload att with client ", "upload");
        } catch (Exception e) {
        }

        try {
            attendanceDataList = DbHelper
                    .getInstance(getActivity()).getNewAllAttendance();

            for (int i = 0; i < attendanceDataList.size(); i++) {
                if (attendanceDataList.size() > 0) {

                    if (!attendanceDataList.get(i).getClient_punch_status()
                            .equalsIgnoreCase("NA")) { // for attendance remove
                                                       // client punch na

                        String start_meeting_out_status = attendanceDataList
                                .get(i).getStart_meeting_out_status();

                        // A null or null-text out status counts as empty; exceutedata saves it as
                        // empty.
                        if (start_meeting_out_status == null
                                || start_meeting_out_status.equals("null")) {
                            start_meeting_out_status = "";
                        }

                        if (start_meeting_out_status.equalsIgnoreCase("")) {
                            String unique_value = String
                                    .valueOf(attendanceDataList.get(i)
                                            .getuniqueid());
                            String employee_id = attendanceDataList.get(i)
                                    .getEmployee_id();
                            String id = attendanceDataList.get(i)
                                    .getMetting_type();
                            String date = attendanceDataList.get(i)
                                    .getMetting_date();
                            String lattitude = attendanceDataList.get(i)
                                    .getLatitude();
                            String longitude = attendanceDataList.get(i)
                                    .getLongitude();

                            String addressTemp = attendanceDataList.get(i)
                                    .getAdress();
                            String check = attendanceDataList.get(i).getCheck();
                            String description = attendanceDataList.get(i)
                                    .getDescription();
                            String state = attendanceDataList.get(i).getState();
                            // The contact person slot holds the Base64 selfie written by
                            // exceutedata.
                            String image = attendanceDataList.get(i)
                                    .getContact_person();
                            String distance = attendanceDataList.get(i)
                                    .getDistance();

                            String netlat = attendanceDataList.get(i)
                                    .getNetlat();
                            String netlong = attendanceDataList.get(i)
                                    .getNetlong();
                            String netaddress = attendanceDataList.get(i)
                                    .getNetaddress();
                            String punchtoclient = attendanceDataList.get(i)
                                    .getClient_id();
                            String strIs_meeting = attendanceDataList.get(i)
                                    .getIs_meeting_type();
                            String estgracetime = attendanceDataList.get(i)
                                    .getEstimate_gracetime();

                            String pendingreason = attendanceDataList.get(i)
                                    .getPendingreason();

                            String tripid = attendanceDataList.get(i)
                                    .getTripid();

                            String strRaw_Punchtime = attendanceDataList.get(i)
                                    .getRawpunchtime();

                            String strTranDate = attendanceDataList.get(i)
                                    .getTrans_time();

                            // The text null for the raw punch time, and null, empty or null-text
                            // grace time and trip id, are normalised to empty or 0 before sending.
                            if (strRaw_Punchtime.equalsIgnoreCase("null")) {
                                strRaw_Punchtime = "";
                            }

                            if (estgracetime == null || estgracetime.equals("")
                                    || estgracetime.equals("null")) {
                                estgracetime = "0";
                            }

                            if (tripid == null || tripid.equals("")
                                    || tripid.equals("null")) {
                                tripid = "0";
                            }

                            // Meeting type codes map to the service's names: OCR stays OCR, S
                            // becomes SCHEDULED and N becomes NOT.
                            if (strIs_meeting.equals("OCR")) {
                                strMeeting = "OCR";
                            } else if (strIs_meeting.equals("S")) {
                                strMeeting = "SCHEDULED";
                            } else if (strIs_meeting.equals("N")) {
                                strMeeting = "NOT";
                            }

                            String clienttype = attendanceDataList.get(i)
                                    .getType();
                            String clientlat = attendanceDataList.get(i)
                                    .getClient_lat();
                            String clientlng = attendanceDataList.get(i)
                                    .getClient_lng();
                            String clientpunch_status = attendanceDataList
                                    .get(i).getClient_punch_status();
                            String meeting_id = attendanceDataList.get(i)
                                    .getMeeting_id();
                            String client_verified = attendanceDataList.get(i)
                                    .getClient_verified();

                            // Distance between the punch position and the client, converted to
                            // metres; for example, 0.12345 km becomes 123.45. A client latitude of
                            // 0 or below gives 0.
                            double clientdistance = distance_calc(
                                    Double.valueOf(lattitude),
                                    Double.valueOf(longitude),
                                    Double.valueOf(clientlat),
                                    Double.valueOf(clientlng));
                            clientdistance = clientdistance * 1000;

                            // A row stored without an address gets one from downloadUrl, used for
                            // both the location and the network location fields.
                            if (addressTemp == null) {
                                String str1 = downloadUrl(lattitude, longitude);
                                netaddress = str1;
                                addressTemp = str1;
                            }

                            if (addressTemp != null || netaddress != null) {
                                try {
                                    SoapObject request;
                                        request = new SoapObject(
                                                "http://microsoft.com/webservices/",
                                                "ESSAttRequest_WithOcrClient_MeetingId");

                                    // The request maps the attendance row: login type, date, punch
                                    // coordinates, address, IN/OUT tag, remark, image, network
                                    // coordinates and address, punch status, client id, distance,
                                    // client type, meeting type, trip and grace details, raw punch
                                    // time, meeting id and transaction date.
                                    PropertyInfo piempid = new PropertyInfo();
                                    piempid.setName("strEmpID");
                                    piempid.setValue(employee_id);
                                    piempid.setType(String.class);
                                    request.addProperty(piempid);

                                    PropertyInfo pilogintype = new PropertyInfo();
                                    pilogintype.setName("strLoginType");
                                    pilogintype.setValue(id);
                                    pilogintype.setType(String.class);
                                    request.addProperty(pilogintype);

                                    PropertyInfo pidate = new PropertyInfo();
                                    pidate.setName("strDate");
                                    pidate.setValue(date);
                                    pidate.setType(String.class);
                                    request.addProperty(pidate);

                                    PropertyInfo pilatitude = new PropertyInfo();
                                    pilatitude.setName("latitiude");
                                    pilatitude.setValue(lattitude);
                                    pilatitude.setType(String.class);
                                    request.addProperty(pilatitude);

                                    PropertyInfo pilongtitude = new PropertyInfo();
                                    pilongtitude.setName("longtitiude");
                                    pilongtitude.setValue(longitude);
                                    pilongtitude.setType(String.class);
                                    request.addProperty(pilongtitude);

                                    PropertyInfo piaddress = new PropertyInfo();
                                    piaddress.setName("strLocation");
                                    piaddress.setValue(addressTemp);
                                    piaddress.setType(String.class);
                                    request.addProperty(piaddress);

                                    PropertyInfo pistrTag = new PropertyInfo();
                                    pistrTag.setName("strTag");
                                    pistrTag.setValue(check);
                                    pistrTag.setType(String.class);
                                    request.addProperty(pistrTag);

                                    PropertyInfo piremarks = new PropertyInfo();
                                    piremarks.setName("strRemarks");
                                    piremarks.setValue(description);
                                    piremarks.setType(String.class);
                                    request.addProperty(piremarks);

                                    PropertyInfo piapprovedremarks = new PropertyInfo();
                                    piapprovedremarks
                                            .setName("strApprovalRemarks");
                                    piapprovedremarks.setValue("");
                                    piapprovedremarks.setType(String.class);
                                    request.addProperty(piapprovedremarks);

                                    PropertyInfo piconstr = new PropertyInfo();
                                    piconstr.setName("constr");
                                    piconstr.setValue(constr1);
                                    piconstr.setType(String.class);
                                    request.addProperty(piconstr);

                                    PropertyInfo piimage = new PropertyInfo();
                                    piimage.setName("strImage");
                                    piimage.setValue(image);
                                    piimage.setType(String.class);
                                    request.addProperty(piimage);

                                    PropertyInfo distancelatlon = new PropertyInfo();
                                    distancelatlon.setName("distance");
                                    distancelatlon.setValue(distance);
                                    distancelatlon.setType(String.class);
                                    request.addProperty(distancelatlon);

                                    PropertyInfo back_strTag = new PropertyInfo();
                                    back_strTag.setName("Netlatitiude");
                                    back_strTag.setValue(netlat);
                                    back_strTag.setType(String.class);
                                    request.addProperty(back_strTag);

                                    PropertyInfo distance2 = new PropertyInfo();
                                    distance2.setName("Netlongtitiude");
                                    distance2.setValue(netlong);
                                    distance2.setType(String.class);
                                    request.addProperty(distance2);

                                    PropertyInfo requestcode2 = new PropertyInfo();
                                    requestcode2.setName("NetstrLocation");
                                    requestcode2.setValue(netaddress);
                                    requestcode2.setType(String.class);
                                    request.addProperty(requestcode2);

                                    PropertyInfo piclientpunchstatus = new PropertyInfo();
                                    piclientpunchstatus
                                            .setName("strpunch_status");
                                    piclientpunchstatus
                                            .setValue(clientpunch_status);
                                    piclientpunchstatus.setType(String.class);
                                    request.addProperty(piclientpunchstatus);

                                    PropertyInfo pistrClientId = new PropertyInfo();
                                    pistrClientId.setName("strClientId");
                                    pistrClientId.setValue(punchtoclient);
                                    pistrClientId.setType(String.class);
                                    request.addProperty(pistrClientId);

                                    PropertyInfo clientdistance_ = new PropertyInfo();
                                    clientdistance_
                                            .setName("strClientDistance");
                                    // The client distance is sent as text in metres.
                                    clientdistance_.setValue(String
                                            .valueOf(clientdistance));
                                    clientdistance_.setType(String.class);
                                    request.addProperty(clientdistance_);

                                    PropertyInfo clienttype_ = new PropertyInfo();
                                    clienttype_.setName("strClientType");
                                    clienttype_.setValue(clienttype);
                                    clienttype_.setType(String.class);
                                    request.addProperty(clienttype_);

                                    PropertyInfo strMeetingType = new PropertyInfo();
                                    strMeetingType.setName("strMeetingType");
                                    strMeetingType.setValue(strMeeting);
                                    strMeetingType.setType(String.class);
                                    request.addProperty(strMeetingType);

                                    PropertyInfo strTripId = new PropertyInfo();
                                    strTripId.setName("strTripId");
                                    strTripId.setValue(tripid);
                                    strTripId.setType(String.class);
                                    request.addProperty(strTripId);

                                    PropertyInfo pendingreason_ = new PropertyInfo();
                                    pendingreason_.setName("PendingReason");
                                    pendingreason_.setValue(pendingreason);
                                    pendingreason_.setType(String.class);
                                    request.addProperty(pendingreason_);

                                    PropertyInfo pitravelstime = new PropertyInfo();
                                    pitravelstime.setName("Travel_time");
                                    pitravelstime.setValue(estgracetime);
                                    pitravelstime.setType(String.class);
                                    request.addProperty(pitravelstime);

                                    PropertyInfo strRaw_Punchtime_ = new PropertyInfo();
                                    strRaw_Punchtime_
                                            .setName("strRaw_Punchtime");
                                    strRaw_Punchtime_
                                            .setValue(strRaw_Punchtime);
                                    strRaw_Punchtime_.setType(String.class);
                                    request.addProperty(strRaw_Punchtime_);

                                    // //// for OCR MeetingId////////
                                    PropertyInfo tempmeetingid = new PropertyInfo();
                                    tempmeetingid.setName("TempMeetingId");
                                    tempmeetingid.setValue(meeting_id);
                                    tempmeetingid.setType(String.class);
                                    request.addProperty(tempmeetingid);

                                    PropertyInfo strTranDate_ = new PropertyInfo();
                                    strTranDate_.setName("strTranDate");
                                    strTranDate_.setValue(strTranDate);
                                    strTranDate_.setType(String.class);
                                    request.addProperty(strTranDate_);

                                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                                            SoapEnvelope.VER11);
                                    // allupload is set before each call and cleared on any failure
                                    // or on a STATUS other than true.
                                    allupload = true;
                                    (envelope).dotNet = true;
                                    envelope.setOutputSoapObject(request);

                                    if (Utils.DEBUG)
                                        System.out.println("REQUEST... "
                                                + request);
                                    // A blocking SOAP call with a 60000 ms timeout, run on the
                                    // AsyncTask's background thread.
                                    HttpTransportSE aht = new HttpTransportSE(
                                            URL, 60000);
                                    aht.debug = true;

                                        aht.call(
                                                "http://microsoft.com/webservices/ESSAttRequest_WithOcrClient_MeetingId",
                                                envelope);

                                    String result = ((SoapPrimitive) envelope
                                            .getResponse()).toString();

                                    if (Utils.DEBUG)
                                        System.out.println("The result is: "
                                                + result);
                                    JSONObject jsonResponse = new JSONObject(
                                            result);
                                    if (Utils.DEBUG)
                                        Log.d("My App", jsonResponse.toString());

                                    if (Utils.DEBUG)
                                        System.out.println("ndfsjfjkmsknh"
                                                + jsonResponse.toString());
                                    String stats = jsonResponse
                                            .getString("STATUS");
                                    // Accepted rows are removed locally by unique id, so they are
                                    // not sent again.
                                    if (stats.equals("true")) {

                                        DbHelper dbhelper = DbHelper
                                                .getInstance(getActivity());
                                        dbhelper.deleteNewAttendance(unique_value);
                                    } else {
                                        allupload = false;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    allupload = false;

                                }

                            }
                        }

                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            allupload = false;

        }
        if (allupload) {
            return "success";
        } else {
            return "fail";
        }
    }

}
