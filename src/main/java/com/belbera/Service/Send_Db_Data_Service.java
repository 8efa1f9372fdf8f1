/*
 * Uploads rows that were stored on the device while offline, one table after another, as a queued
 * background job. onHandleWork turns the intent extras into flags and reads the connection string
 * and endpoint URL from shared preferences. It then calls one upload method per table, each only
 * while the network is available. Each upload method reads its pending rows, builds a .NET-style
 * SOAP 1.1 request with one property per value, and reads a JSON reply. It deletes a row only when
 * STATUS is "true". Some methods pass the current row to a resend helper through instance fields
 * or a list field, so that helper must run right after the row is loaded.
 */
package com.belbera.Service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.JobIntentService;

import com.belbera.Utils.Utils;
import com.belbera.bean.Meeting;
import com.belbera.db.DatabaseHandler;
import com.belbera.db.DbHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Runs on the JobIntentService worker thread, so the blocking SOAP and HTTP calls below happen off
 * the main thread. Most instance fields hold the row currently being uploaded. Each loop and each
 * pass overwrites them, so a field's value only means something inside the method that last wrote
 * it, or inside the helper that method calls next.
 */
public class Send_Db_Data_Service extends JobIntentService {
    /**
     * Network-based address text of the attendance row being sent, taken from the row. When the
     * row has no stored address, it is replaced by the reverse-geocoded address computed for that
     * row.
     */
    String NetstrLocation;

    /**
     * Network-based latitude of the attendance row being sent, sent unchanged as Netlatitiude; the
     * longitude below is sent the same way.
     */
    String Netlatitiude;

    String Netlongtitiude;

    /**
     * Distance value stored with the attendance row and sent as the distance property. The client
     * distance in attendanceclientService is computed separately from the coordinates.
     */
    String distance;


    /**
     * Unique id of the row now being uploaded. Each upload loop rewrites it and converts it to the
     * string key passed to that table's delete call.
     */
    int uniqe;

    /**
     * Handler for the login and GPS log tables, obtained as a singleton in onHandleWork; db serves
     * every other table.
     */
    DatabaseHandler databaseHandler;
    //for attendance
    String att_idd;
    /**
     * Attendance fields shared by attendanceService, attendanceclientService and, for some of
     * them, calllogService. Each row overwrites them before its request is built, and the methods
     * run one after another, so the values never mix within a request.
     */
    String strEmpID;
    String strLoginType;
    String strDate;
    String att_latitude;
    String att_longitude;
    String address_att;
    String strtag;
    String strRemarks;
    /**
     * Read from each attendance row, but both attendance senders put an empty string in
     * strApprovalRemarks instead of this value.
     */
    String strApprovalRemarks;
    /**
     * Attendance image text, read from the bean's contact person slot and sent as strImage.
     */
    String imageString;

    /**
     * Retry gate for both Place_order overloads.
     */
    int first = 0;
    /**
     * Counts the resends of the call transaction or new meeting being sent; reset for each row.
     */
    int resends;


    //For newclient
    String schedule_idd;
    /**
     * Set to the service itself at the start of onHandleWork, before any upload method runs.
     */
    Context context;
    /**
     * meetingData, scheduleMeetingId, the position and address, st_type, Meet_id, tripid, the
     * grace times and mode_1 hold the new meeting being sent. newMeeting fills them and
     * uploadstartmeeting reads them, so uploadstartmeeting only sends correct data right after
     * newMeeting has loaded a row.
     */
    String meetingData;
    String scheduleMeetingId;
    String st_lattitude;
    String st_longitude;
    String address_meet;
    /**
     * Read from the meeting row; both add-meeting requests send an empty status property instead.
     */
    String st_status;
    String st_type;
    String start_idd;
    /**
     * Written by newMeeting and by the OCR branch of updateMeeting. The non-OCR branch of
     * updateMeeting uses a local variable with the same name.
     */
    String description;
    String Meet_id;
    String temp_meeting_id;
    /**
     * Both default to "0" when they are null, "" or the text "null". estimategracetime is also
     * forced to "0" whenever the trip id is missing.
     */
    String estimategracetime,takengracetime;
    /**
     * Reverse-geocoded address of the meeting update being sent, rewritten for every row. It is
     * sent as Out_Address or Address.
     */
    String tripid,update_meet="";
    String type;

    //for client attendance
    String clientid;
    String client_lat;
    String client_lng;
    String client_punch_type;
    String client_typee;
    String client_verified;

    //for call
    String empId;
    /**
     * clientId feeds both add-meeting requests. tag_check_meet holds the call log row's type, sent
     * as Tag.
     */
    String clientId, tag_check_meet = null;
    String contactPerson;
    String conPerMobile;

    //for other
    String sch_lat = "0.00", sch_lng = "0.00";
    String mode_1;

    /**
     * Pending rows per table. Each upload method replaces its list with a fresh read before
     * looping, so a list reflects its table as it was when that method started, not any later
     * deletes.
     */
    List<Meeting> newClientDataOcrDataList = new ArrayList<Meeting>();
    List<Meeting> newMeetingDataList = new ArrayList<Meeting>();
    List<Meeting> newClientDataList = new ArrayList<Meeting>();
    List<Meeting> attendanceDataList = new ArrayList<Meeting>();
    List<Meeting> newActivityCall = new ArrayList<Meeting>();
    List<Meeting> updateMeetingDataList = new ArrayList<Meeting>();
    List<Meeting> newPlaceOrder = new ArrayList<Meeting>();
    List<Meeting> newExpencesData = new ArrayList<Meeting>();
    List<Meeting> calllogDataList = new ArrayList<Meeting>();
    List<Meeting> scheduleMeetingDataList;
    DbHelper db;
    /**
     * Job id passed to enqueueWork. JobIntentService expects the same id every time work is queued
     * for this class.
     */
    static final int JOB_ID = 1001;
    /**
     * Log type keys passed to the handler to fetch the pending login rows and the pending GPS
     * rows.
     */
    String uploading_logintypeDetl = "Login";
    String uploading_logintypeDetlGps = "GPS";

    /**
     * Queues the intent for this service. onHandleWork later receives it on a worker thread. The
     * intent's extras act as flags, see onHandleWork.
     */
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, Send_Db_Data_Service.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // Each flag starts as an empty string. If reading the extras throws, the flags keep "" and
        // the checks below still run without meeting a null.
        String attendance="",attendance_new="",call="",newclient="",expence="";
        String order="",updatemeet="",newmeeting="",newclient11="",newlatlng="";
        String call_log="";
        try {
            // Every extra is optional. Each is normalised below to either its own key name, in any
            // letter case, or "ALL".
            newclient11=intent.getStringExtra("newclient11");
            newlatlng=intent.getStringExtra("newlatlng");
            attendance = intent.getStringExtra("attendance");
            attendance_new = intent.getStringExtra("attendance_new");
            call = intent.getStringExtra("call");
            newclient = intent.getStringExtra("newclient");
            expence = intent.getStringExtra("expence");
            order = intent.getStringExtra("order");
            newmeeting = intent.getStringExtra("newmeeting");
            updatemeet = intent.getStringExtra("updatemeet");
            call_log = intent.getStringExtra("call_log");
            // Resets the retry gate used by Place_order; placeorderService resets it for each order.
            first = 0;
            // Example: with no newclient11 extra, the value is null, then "", which differs from
            // "newclient11", so the flag becomes "ALL" and newclientService11 is skipped below. A
            // value of "NewClient11" stays as it is and passes the later check, because both
            // comparisons ignore case.
            if (newclient11==null)
            {
                newclient11="";
            }
            if (!newclient11.equalsIgnoreCase("newclient11"))
            {
                newclient11 = "ALL";
            }

            if (newlatlng==null)
            {
                newlatlng="";
            }
            if (!newlatlng.equalsIgnoreCase("newlatlng"))
            {
                newlatlng = "ALL";
            }

            if (attendance==null)
            {
                attendance="";
            }
            if (!attendance.equalsIgnoreCase("attendance"))
            {
                attendance = "ALL";
            }
            if (attendance_new==null)
            {
                attendance_new="";
            }
            if (!attendance_new.equalsIgnoreCase("attendance_new"))
            {
                attendance_new = "ALL";
            }
            if (call==null)
            {
                call="";
            }
            if (!call.equalsIgnoreCase("call"))
            {
                call = "ALL";
            }
            if (newclient==null)
            {
                newclient="";
            }
            if (!newclient.equalsIgnoreCase("newclient"))
            {
                newclient = "ALL";
            }
            if (expence==null)
            {
                expence="";
            }
            if (!expence.equalsIgnoreCase("expence"))
            {
                expence= "ALL";
            }
            if (order==null)
            {
                order="";
            }
            if (!order.equalsIgnoreCase("order"))
            {
                order = "ALL";
            }
            if (newmeeting==null)
            {
                newmeeting="";
            }
            if (!newmeeting.equalsIgnoreCase("newmeeting"))
            {
                newmeeting = "ALL";
            }
            if (updatemeet==null)
            {
                updatemeet="";
            }
            if (!updatemeet.equalsIgnoreCase("updatemeet"))
            {
                updatemeet = "ALL";
            }
            if (call_log==null)
            {
                call_log="";
            }
            if (!call_log.equalsIgnoreCase("call_log"))
            {
                call_log = "ALL";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must run before any upload method. They all use context, db, gcd, databaseHandler,
        // conStr and URL set in these lines.
        context = this;

        db = DbHelper.getInstance(this);
        // Reverse geocoder used by downloadUrl, built with the device's default locale.
        gcd = new Geocoder(getBaseContext(), Locale.getDefault());

        databaseHandler = DatabaseHandler.getInstance(context);

        // conStr and URL are read again on every job. If a key is missing, the value is null and
        // is passed as is to every request built below.
        SharedPreferences settings = getSharedPreferences("conString", Context.MODE_PRIVATE);
        conStr = settings.getString("ConnString", null);
        URL = settings.getString("URL", null);

        // Only this step depends on its flag: it runs only when the newclient11 extra named it.
        // Because its rows are deleted on success, the later newclientService pass in the same job
        // sees fewer rows.
        if (newclient11.equalsIgnoreCase("newclient11"))
        {
            if (Utils.isNetworkAvailable(this)){
                newclientService11();
            }
        }
        // Each paired if/else from here on calls the same method in both branches. So, apart from
        // newclient11, the extras do not change which uploads run; only network availability does,
        // checked before each step.
        if (newlatlng.equalsIgnoreCase("newlatlng"))
        {
            if (Utils.isNetworkAvailable(this)){
                newclientServiceLatLng();
            }
        }
        else {
            if (Utils.isNetworkAvailable(this))
            {
                newclientServiceLatLng();
            }
        }

        if (attendance.equalsIgnoreCase("ALL"))
        {
            if (Utils.isNetworkAvailable(this)){
                attendanceService();
            }
        }
        else {
            if (Utils.isNetworkAvailable(this))
            {
                attendanceService();
            }
        }

        // newMeeting runs before attendanceclientService here and again in the newmeeting step
        // further down. The second pass only finds rows the first pass left in the table.
        if (attendance_new.equalsIgnoreCase("ALL"))
        {
            if (Utils.isNetworkAvailable(this))
            {
                newMeeting();
                attendanceclientService();
            }
        }

        else {
            if (Utils.isNetworkAvailable(this))
            {
                newMeeting();
                attendanceclientService();
            }
        }

        if (newclient.equalsIgnoreCase("newclient"))
        {
            if (Utils.isNetworkAvailable(this)){
                newclientService();
            }
        }
        else {
            if (Utils.isNetworkAvailable(this))
            {
                newclientService();
            }}

        if (newmeeting.equalsIgnoreCase("newmeeting"))
        {
            if (Utils.isNetworkAvailable(this)){
                newMeeting();
            }
        }

        else {
            if (Utils.isNetworkAvailable(this))
            {
                newMeeting();
            }    }

        if (updatemeet.equalsIgnoreCase("updatemeet"))
        {
            if (Utils.isNetworkAvailable(this)){
                updateMeeting();
            }
        }

        else {
            if (Utils.isNetworkAvailable(this))
            {
                updateMeeting();
            }
        }

        // Orders are sent after meetings and before calls, expenses and call logs.
        // placeorderService, callService and expenseService each send at most four rows per job.
        if (order.equalsIgnoreCase("order"))
        {
            if (Utils.isNetworkAvailable(this)){
                placeorderService();
            }
        }
        else {
            if (Utils.isNetworkAvailable(this))
            {
                placeorderService();
            }}

        if (call.equalsIgnoreCase("call"))
        {
            if (Utils.isNetworkAvailable(this)){
                callService();
            }
        }
        else {
            if (Utils.isNetworkAvailable(this))
            {
                callService();
            }
        }

        if (expence.equalsIgnoreCase("expence"))
        {
            if (Utils.isNetworkAvailable(this)){
                expenseService();

            }}
        else { if (Utils.isNetworkAvailable(this))
        { expenseService();

        }}

        if (call_log.equalsIgnoreCase("call_log"))
        {
            if (Utils.isNetworkAvailable(this)){
                calllogService();

            }}
        else { if (Utils.isNetworkAvailable(this))
        {
            calllogService();

        }}
        //ocr service
        if (Utils.isNetworkAvailable(this))
        {
            // The OCR client upload, the login log and the GPS log follow every other step. The
            // network check before each one stops later steps from starting once the connection is
            // gone; a step already running keeps going, and its failed rows stay stored.
            newclientocr();
        }

        //login table service
        if (Utils.isNetworkAvailable(this))
        {
            // Login log rows are uploaded after the business data, then GPS rows last.
            sendlogindetails();
        }

        //gps table service
        if (Utils.isNetworkAvailable(this))
        {
            sendgpsdetails();
        }
    }

    /**
     * Sends each stored login log row to Mobile_Login_Log and deletes it by log_sno when the JSON
     * reply has STATUS "true". Rows are read through one cursor in the order the handler returns.
     * A failed call or an unreadable reply leaves the row for a later job.
     */
    private  void  sendlogindetails(){
        Cursor log_db_data = null;
        try {
            // If the handler returns null, getCount throws and the outer catch ends the method
            // with nothing sent.
            log_db_data = databaseHandler.get_logtype_details1(uploading_logintypeDetl);
            // An empty cursor skips the loop entirely. Otherwise the do-while handles the first
            // row after moveToFirst, then one more row for each successful moveToNext.
            if (log_db_data.getCount() > 0) {
                if (log_db_data.moveToFirst()) {

                    do {
                        // Read Previous login details from SqLite Database.
                        String strUserType = "";
                        String strDevice_Id = "";
                        String strEmpId = "";
                        String strLog_Mode = "";
                        String strSessionId = "";
                        String strIPAddress = "";
                        String strConnectionString = "";
                        String strLog_DateTime = "";
                        String strOSversion = "";
                        String strMobileVersion = "";
                        String strMobileName = "";
                        String strAppName = "";
                        String strMobileTypeEmu = "";

                        // log_sno is the key later passed to logtype_delete. The other columns map
                        // one to one onto the properties below; each value is sent as a string,
                        // including the connection string stored with the row.
                        String sno = log_db_data.getString(log_db_data.getColumnIndex("log_sno"));
                        strUserType = log_db_data.getString(log_db_data.getColumnIndex("log_user_type"));
                        strIPAddress = log_db_data.getString(log_db_data.getColumnIndex("log_ip_address"));
                        strEmpId = log_db_data.getString(log_db_data.getColumnIndex("log_login_id"));
                        strLog_Mode = log_db_data.getString(log_db_data.getColumnIndex("log_mode"));
                        strDevice_Id = log_db_data.getString(log_db_data.getColumnIndex("log_device_id"));
                        strSessionId = log_db_data.getString(log_db_data.getColumnIndex("log_session_id"));
                        strConnectionString = log_db_data.getString(log_db_data.getColumnIndex("log_constr"));
                        strOSversion = log_db_data.getString(log_db_data.getColumnIndex("log_os_version"));
                        strMobileVersion = log_db_data.getString(log_db_data.getColumnIndex("log_app_version"));
                        strMobileName = log_db_data.getString(log_db_data.getColumnIndex("log_mobile_name"));
                        strMobileTypeEmu = log_db_data.getString(log_db_data.getColumnIndex("log_mobile_type"));
                        strAppName = log_db_data.getString(log_db_data.getColumnIndex("log_installed_app"));
                        strLog_DateTime = log_db_data.getString(log_db_data.getColumnIndex("log_time"));

                        // upload login details to webserver.
                        final String METHOD_NAME_Login = "Mobile_Login_Log";
                        final String NAMESPACE_Login = "http://microsoft.com/webservices/";
                        String SOAP_ACTION_Login = "http://microsoft.com/webservices/" + METHOD_NAME_Login;
                        String result_msg2 = "";

                        try {
                            if (Utils.DEBUG) {
                                System.out.println("service do in background");
                            }
                            // The names and order of the properties added to this object form the
                            // parameter list the web method receives.
                            SoapObject Request = new SoapObject(NAMESPACE_Login, METHOD_NAME_Login);

                            PropertyInfo login1 = new PropertyInfo();
                            PropertyInfo login2 = new PropertyInfo();
                            PropertyInfo login3 = new PropertyInfo();
                            PropertyInfo login4 = new PropertyInfo();
                            PropertyInfo login5 = new PropertyInfo();
                            PropertyInfo login6 = new PropertyInfo();
                            PropertyInfo login7 = new PropertyInfo();
                            PropertyInfo login8 = new PropertyInfo();
                            PropertyInfo login9 = new PropertyInfo();
                            PropertyInfo login10 = new PropertyInfo();
                            PropertyInfo login11 = new PropertyInfo();
                            PropertyInfo login12 = new PropertyInfo();
                            PropertyInfo login13 = new PropertyInfo();

                            login1.setValue(strUserType);
                            login1.setName("User_type");
                            login1.setType(String.class);
                            Request.addProperty(login1);

                            login2.setValue(strIPAddress);
                            login2.setName("ip_address");
                            login2.setType(String.class);
                            Request.addProperty(login2);

                            login3.setValue(strEmpId);
                            login3.setName("login_id");
                            login3.setType(String.class);
                            Request.addProperty(login3);

                            login4.setValue(strLog_Mode);
                            login4.setName("LogMode");
                            login4.setType(String.class);
                            Request.addProperty(login4);

                            login5.setValue(strDevice_Id);
                            login5.setName("device_id");
                            login5.setType(String.class);
                            Request.addProperty(login5);

                            login6.setValue(strSessionId);
                            login6.setName("Session_id");
                            login6.setType(String.class);
                            Request.addProperty(login6);

                            login7.setName("app_version");
                            login7.setValue(strMobileVersion);
                            login7.setType(String.class);
                            Request.addProperty(login7);
                            login8.setName("mobile_name");
                            login8.setValue(strMobileName);
                            login8.setType(String.class);
                            Request.addProperty(login8);
                            login9.setName("os_version");
                            login9.setValue(strOSversion);
                            login9.setType(String.class);
                            Request.addProperty(login9);
                            login10.setName("installed_aps");
                            login10.setValue(strAppName);
                            login10.setType(String.class);
                            Request.addProperty(login10);
                            login11.setName("Mobile_type");
                            login11.setValue(strMobileTypeEmu);
                            login11.setType(String.class);
                            Request.addProperty(login11);

                            login12.setName("constr");
                            login12.setValue(strConnectionString);
                            login12.setType(String.class);
                            Request.addProperty(login12);

                            login13.setName("strLogDateTime");
                            login13.setValue(strLog_DateTime);
                            login13.setType(String.class);
                            Request.addProperty(login13);


                            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                                    SoapEnvelope.VER11);
                            // dotNet = true selects ksoap2's .NET-compatible serialization. Every
                            // request in this class sets it.
                            envelope.dotNet = true;

                            envelope.setOutputSoapObject(Request);

                            if (Utils.DEBUG) {
                                System.out.println("REQUEST... " + Request);
                            }
                            // 60000 ms timeout. The call blocks this worker thread until the
                            // server replies or the timeout passes.
                            HttpTransportSE transport = new HttpTransportSE(URL, 60000);
                            transport.debug = true;
                            transport.call(SOAP_ACTION_Login, envelope);

                            // The reply must be a single primitive. Its text is expected to be a
                            // JSON object with a STATUS field.
                            SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
                            result_msg2 = sa.toString();

                            if (Utils.DEBUG) {
                                System.out.println("RESULT... " + result_msg2);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Skip the response check and go on with the next record.
                            continue;
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(result_msg2);

                            if (Utils.DEBUG) {
                                Log.d("My App Login", jsonObject.toString());
                            }
                            // Only the exact string "true" deletes the row. Any other status
                            // leaves it in place, and a missing STATUS or unparsable reply is
                            // caught below; in all of these cases the loop moves to the next row.
                            String status = jsonObject.getString("STATUS");

                            if (status.equals("true")) {
                                databaseHandler.logtype_delete(sno);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Move cursor to next log details if available.
                    while (log_db_data.moveToNext());
                }
            }
            if (log_db_data != null)
                log_db_data.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Does for GPS status rows what sendlogindetails does for login rows, sending them to
     * AddGpsStatusInfo_NEW. Here a failed call does not skip ahead. result_msg stays "", parsing
     * it throws, and the second catch keeps the row.
     */
    private  void  sendgpsdetails(){
        Cursor gps_db_data = null;
        try {

            // Rows are selected by the GPS key. Both log uploads delete through the same
            // logtype_delete, using log_sno.
            gps_db_data = databaseHandler.get_logtype_details2(uploading_logintypeDetlGps);
            if (gps_db_data.getCount() > 0) {
                if (gps_db_data.moveToFirst()) {

                    do {
                        String strlatitude = "";
                        String strLongitude = "";
                        String strEMPID = "";
                        String strTAG = "";
                        String strIMEI = "";
                        String strConnectionString = "";
                        String strLog_DateTime = "";
                        String strBattery = "";
                        String strNetwork = "";

                        // Mapping: log_emp_id goes to emp_id, log_device_id to MobileEmi_No,
                        // log_time to GpsStatusTime, log_gps_status to Tag. Battery and network
                        // status are sent as they were read.
                        String sno = gps_db_data.getString(gps_db_data.getColumnIndex("log_sno"));
                        strEMPID = gps_db_data.getString(gps_db_data.getColumnIndex("log_emp_id"));
                        strlatitude = gps_db_data.getString(gps_db_data.getColumnIndex("log_latitude"));
                        strLongitude = gps_db_data.getString(gps_db_data.getColumnIndex("log_longitude"));
                        strTAG = gps_db_data.getString(gps_db_data.getColumnIndex("log_gps_status"));
                        strIMEI = gps_db_data.getString(gps_db_data.getColumnIndex("log_device_id"));
                        strConnectionString = gps_db_data.getString(gps_db_data.getColumnIndex("log_constr"));
                        strLog_DateTime = gps_db_data.getString(gps_db_data.getColumnIndex("log_time"));
                        strBattery = gps_db_data.getString(gps_db_data.getColumnIndex("log_battery_status"));
                        strNetwork = gps_db_data.getString(gps_db_data.getColumnIndex("log_network_status"));

                        final String METHOD_NAME = "AddGpsStatusInfo_NEW";
                        final String NAMESPACE = "http://microsoft.com/webservices/";

                        String SOAP_ACTION = "http://microsoft.com/webservices/"+METHOD_NAME;

                        String result_msg = "";

                        try{
                            SoapObject Request = new SoapObject(NAMESPACE,METHOD_NAME);

                            PropertyInfo gps1 = new PropertyInfo();
                            PropertyInfo gps2 = new PropertyInfo();
                            PropertyInfo gps3 = new PropertyInfo();
                            PropertyInfo gps4 = new PropertyInfo();
                            PropertyInfo gps5 = new PropertyInfo();
                            PropertyInfo gps6 = new PropertyInfo();
                            PropertyInfo gps7 = new PropertyInfo();
                            PropertyInfo gps8 = new PropertyInfo();
                            PropertyInfo gps9 = new PropertyInfo();

                            gps1.setValue(strEMPID);
                            gps1.setName("emp_id");
                            gps1.setType(String.class);
                            Request.addProperty(gps1);

                            gps2.setValue(strIMEI);
                            gps2.setName("MobileEmi_No");
                            gps2.setType(String.class);
                            Request.addProperty(gps2);

                            gps3.setValue(strLog_DateTime);
                            gps3.setName("GpsStatusTime");
                            gps3.setType(String.class);
                            Request.addProperty(gps3);

                            gps4.setValue(strlatitude);
                            gps4.setName("Latitude");
                            gps4.setType(String.class);
                            Request.addProperty(gps4);

                            gps5.setValue(strLongitude);
                            gps5.setName("Longitude");
                            gps5.setType(String.class);
                            Request.addProperty(gps5);

                            gps6.setValue(strTAG);
                            gps6.setName("Tag");
                            gps6.setType(String.class);
                            Request.addProperty(gps6);

                            gps7.setValue(strBattery);
                            gps7.setName("Battery_Status");
                            gps7.setType(String.class);
                            Request.addProperty(gps7);

                            gps8.setValue(strNetwork);
                            gps8.setName("Network");
                            gps8.setType(String.class);
                            Request.addProperty(gps8);

                            gps9.setName("constr");
                            gps9.setValue(strConnectionString);
                            gps9.setType(String.class);
                            Request.addProperty(gps9);

                            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                            envelope.dotNet = true;

                            envelope.setOutputSoapObject(Request);

                            if (Utils.DEBUG) {
                                System.out.println("REQUEST... " + Request);
                            }
                            HttpTransportSE transport = new HttpTransportSE(URL, 60000);
                            transport.debug = true;
                            transport.call(SOAP_ACTION, envelope);

                            SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
                            result_msg = sa.toString();

                            if (Utils.DEBUG) {
                                System.out.println("RESULT... " + result_msg);
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // Runs after every attempt. After a failed call, result_msg is "", so the
                        // JSON parse throws and the row is not deleted.
                        try{
                            JSONObject jsonObject1 = new JSONObject(result_msg);

                            // Logged for every reply, not only when Utils.DEBUG is set.
                            Log.d("My App Gps", jsonObject1.toString());

                            String status = jsonObject1.getString("STATUS");

                            if (status.equals("true")) {
                                databaseHandler.logtype_delete(sno);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                    while (gps_db_data.moveToNext());
                }
            }
            if (gps_db_data != null)
                gps_db_data.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Built in onHandleWork. downloadUrl uses it, so downloadUrl cannot run before a job has
     * started.
     */
    private Geocoder gcd;

    /**
     * Connection string from the conString preferences, sent as constr. Every request uses it
     * except the login and GPS logs, which send the connection string stored with each row.
     */
    private String conStr;
    /**
     * Service endpoint from the same preferences. Every HttpTransportSE in this class is built
     * from it or from a parameter that callers fill with it.
     */
    private String URL;

    /**
     * Uploads scanned-card client rows to AddMeetingWithNewClient_Offline_ocr, one request per row
     * in list order, and deletes a row when STATUS is "true". The row's stored address is replaced
     * by a fresh reverse geocode of its position. The card text supplies the website, organisation
     * address and email.
     */
    private void newclientocr(){
        final String NAMESPACE = "http://microsoft.com/webservices/";
        String org_address = "";
        try {
            // Each row has its own try blocks, so a failed row does not stop the next one.
            newClientDataOcrDataList = db.getAllNewClientOCRDATA_repeat();
            if (newClientDataOcrDataList.size() > 0) {
                for (int i1 = 0; i1 < newClientDataOcrDataList.size(); i1++) {

                    // Key used by deleteNewClientOcrData_Repeat. The bean's meeting getters carry
                    // OCR data here: getState_id gives In_Time, getDescription the image data,
                    // getMetting_type the image name and getState the raw card text.
                    String uniqueidd = String.valueOf(newClientDataOcrDataList.get(i1).getuniqueid());

                    String org_name = newClientDataOcrDataList.get(i1).getPerson_name();
                    String ContactPerson_name = newClientDataOcrDataList.get(i1).getContact_person();
                    String ContactPerson_mob = newClientDataOcrDataList.get(i1).getContact_person_mobile_no();

                    String employee_id = newClientDataOcrDataList.get(i1).getEmployee_id();
                    String in_time = newClientDataOcrDataList.get(i1).getState_id();
                    String in_latitude = newClientDataOcrDataList.get(i1).getLatitude();
                    String in_longitude = newClientDataOcrDataList.get(i1).getLongitude();
                    String in_adress = newClientDataOcrDataList.get(i1).getAdress();
                    String image_Data = newClientDataOcrDataList.get(i1).getDescription();
                    String img_name = newClientDataOcrDataList.get(i1).getMetting_type();
                    String card_rowData = newClientDataOcrDataList.get(i1).getState();
                    String mode = newClientDataOcrDataList.get(i1).getMode();
                    String tempmeetingid = newClientDataOcrDataList.get(i1).getTemporyid();
                    String email = "";
                    String web = "";

                    // The stored address read just above is discarded. downloadUrl returns "" when
                    // no source found an address, or null when a geocode results array could not
                    // be read, and that value is sent as In_Address.
                    in_adress = downloadUrl(in_latitude, in_longitude);

                    // Card data holds website:::address:::...:::email, "NA" marks a missing value.
                    try {
                        // Example: "NA:::Street 5:::x:::NA" splits into four parts, giving web "",
                        // org_address "Street 5" and email "", and the third part is ignored. A
                        // text with fewer than four parts throws at the first missing index;
                        // fields set before that point keep their values and the rest stay "".
                        String[] value_data = Utils.filterdata(card_rowData).split(":::");
                        web = value_data[0];
                        if (value_data[0].equalsIgnoreCase("NA")) {
                            web = "";
                        }
                        org_address = value_data[1];
                        if (value_data[1].equalsIgnoreCase("NA")) {
                            org_address = "";
                        }
                        email = value_data[3];
                        if (value_data[3].equalsIgnoreCase("NA")) {
                            email = "";
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }

                    // upload meeting to webserver.
                    final String METHOD_NAME_add = "AddMeetingWithNewClient_Offline_ocr";
                    String SOAP_ACTION_add = "http://microsoft.com/webservices/" + METHOD_NAME_add;

                    String result_msg = "";

                    try {
                        SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME_add);

                        PropertyInfo prop2 = new PropertyInfo();
                        PropertyInfo prop3 = new PropertyInfo();
                        PropertyInfo prop4 = new PropertyInfo();
                        PropertyInfo prop6 = new PropertyInfo();
                        PropertyInfo prop7 = new PropertyInfo();
                        PropertyInfo prop8 = new PropertyInfo();
                        PropertyInfo prop9 = new PropertyInfo();
                        PropertyInfo prop10 = new PropertyInfo();
                        PropertyInfo prop11 = new PropertyInfo();
                        PropertyInfo propBack = new PropertyInfo();

                        PropertyInfo prop12 = new PropertyInfo();
                        PropertyInfo prop13 = new PropertyInfo();
                        PropertyInfo prop14 = new PropertyInfo();
                        PropertyInfo prop15 = new PropertyInfo();
                        PropertyInfo prop16 = new PropertyInfo();

                        prop2.setName("Org_name");
                        prop2.setValue(org_name);
                        prop2.setType(String.class);
                        Request.addProperty(prop2);

                        prop3.setName("contact_person");
                        prop3.setValue(ContactPerson_name);
                        prop3.setType(String.class);
                        Request.addProperty(prop3);

                        prop4.setName("contact_person_mobile");
                        prop4.setValue(ContactPerson_mob);
                        prop4.setType(String.class);
                        Request.addProperty(prop4);

                        prop6.setName("emp_id");
                        // employee_id must parse as an int. Otherwise Integer.valueOf throws, no
                        // request goes out, result_msg stays "" and the row is kept.
                        prop6.setValue(Integer.valueOf(employee_id));
                        prop6.setType(Integer.class);
                        Request.addProperty(prop6);

                        prop7.setName("In_Time");
                        prop7.setValue(in_time);
                        prop7.setType(String.class);
                        Request.addProperty(prop7);

                        prop8.setName("In_Latitude");
                        prop8.setValue(in_latitude);
                        prop8.setType(String.class);
                        Request.addProperty(prop8);

                        prop9.setName("In_Longitude");
                        prop9.setValue(in_longitude);
                        prop9.setType(String.class);
                        Request.addProperty(prop9);

                        prop10.setName("In_Address");
                        prop10.setValue(in_adress);
                        prop10.setType(String.class);
                        Request.addProperty(prop10);

                        prop11.setName("Image_Data");
                        prop11.setValue(image_Data);
                        prop11.setType(String.class);
                        Request.addProperty(prop11);

                        prop12.setName("Img_Name");
                        prop12.setValue(img_name);
                        prop12.setType(String.class);
                        Request.addProperty(prop12);

                        prop13.setName("Card_RowData");
                        prop13.setValue(card_rowData);
                        prop13.setType(String.class);
                        Request.addProperty(prop13);

                        prop14.setName("constr");
                        prop14.setValue(conStr);
                        prop14.setType(String.class);
                        Request.addProperty(prop14);


                        // The back image is always sent empty; only the front image data from the
                        // row is uploaded.
                        propBack.setName("BackImage_Data");
                        propBack.setValue("");
                        propBack.setType(String.class);
                        Request.addProperty(propBack);

                        prop15.setName("Mode");
                        prop15.setValue(mode);
                        prop15.setType(String.class);
                        Request.addProperty(prop15);

                        prop16.setName("TempMeetingId");
                        prop16.setValue(tempmeetingid);
                        prop16.setType(String.class);
                        Request.addProperty(prop16);

                        PropertyInfo org_address1 = new PropertyInfo();
                        org_address1.setName("org_address");
                        org_address1.setValue(org_address);
                        org_address1.setType(String.class);
                        Request.addProperty(org_address1);

                        PropertyInfo email1 = new PropertyInfo();
                        email1.setName("email");
                        email1.setValue(email);
                        email1.setType(String.class);
                        Request.addProperty(email1);

                        PropertyInfo website = new PropertyInfo();
                        website.setName("website");
                        website.setValue(web);
                        website.setType(String.class);
                        Request.addProperty(website);


                        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                                SoapEnvelope.VER11);
                        envelope.dotNet = true;

                        envelope.setOutputSoapObject(Request);



                        HttpTransportSE transport = new HttpTransportSE(URL, 60000);
                        transport.debug = true;
                        transport.call(SOAP_ACTION_add, envelope);

                        SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
                        result_msg = sa.toString();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        JSONObject jsonObject1 = new JSONObject(result_msg);
                        Log.d("My App", jsonObject1.toString());

                        String status = jsonObject1.getString("STATUS");
                        String message = jsonObject1.getString("MESSAGE");

                        // MESSAGE is read but not used. Any status other than "true" leaves the
                        // row for the next job.
                        if (status.equals("true")) {
                            db.deleteNewClientOcrData_Repeat(uniqueidd);
                        } else {
                            Toast.makeText(context, "Sorry!!" + "Meeting Not Updated, Please Try Again.", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reset after every row, so a row whose card text cannot be parsed sends an
                    // empty organisation address instead of the previous row's.
                    org_address = "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends pending expense rows through ExpensesData, which deletes each row the server accepts.
     * At most four rows go per job, and a refused expense is not resent.
     */
    private void expenseService() {
        newExpencesData = new ArrayList<Meeting>();
        try {
            newExpencesData = db.getAllNewExpenceData();
            if (newExpencesData.size() > 0) {
                for (int i = 0; i < newExpencesData.size(); i++) {
                    // The bean slots carry expense data: getCheck holds the amount, getType the
                    // expense type, getImageData the bill image and getMetting_date the date.
                    uniqe = newExpencesData.get(i).getuniqueid();
                    String uniqueidd = String.valueOf((uniqe));
                    String empId = newExpencesData.get(i).getEmployee_id();
                    String expense_type = newExpencesData.get(i).getType();
                    String amount = newExpencesData.get(i).getCheck();
                    String bill_image = newExpencesData.get(i).getImageData();
                    String remarks = newExpencesData.get(i).getDescription();
                    String strDate = newExpencesData.get(i).getMetting_date();
                    String latitude = newExpencesData.get(i).getLatitude();
                    String longitude = newExpencesData.get(i).getLongitude();

                    // Add expense transaction to webserver.
                    ExpensesData(URL, conStr, empId, expense_type, amount, bill_image, remarks, strDate, uniqueidd, latitude, longitude);
                    // Stops after index 3, so at most four rows per job. Example: with ten pending
                    // rows, rows 0 to 3 are sent and the other six wait for later jobs.
                    if (i == 3)
                        break;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends one expense to AddExpenseInfo_New and deletes it by uniqueidd when STATUS is "true".
     * Nothing is retried; a refused or failed expense stays stored for the next job.
     */
    private void ExpensesData(String URl, String constring, String empId1, String expense_type1, String amount1, String bill_image1,
                              String remarks1, String str_date1, String uniqueidd, String latitude, String longitude) {
        final String METHOD_NAME = "AddExpenseInfo_New";
        final String NAMESPACE = "http://microsoft.com/webservices/";
        String SOAP_ACTION = "http://microsoft.com/webservices/" + METHOD_NAME;

        String result = "";
        try {
            // Creating object for request.
            SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

            PropertyInfo prop1 = new PropertyInfo();
            PropertyInfo prop2 = new PropertyInfo();
            PropertyInfo prop3 = new PropertyInfo();
            PropertyInfo prop4 = new PropertyInfo();
            PropertyInfo prop5 = new PropertyInfo();
            PropertyInfo prop6 = new PropertyInfo();
            PropertyInfo prop7 = new PropertyInfo();
            PropertyInfo prop8 = new PropertyInfo();
            PropertyInfo prop9 = new PropertyInfo();

            prop1.setName("Emp_Id");
            prop1.setValue(empId1);
            prop1.setType(Integer.class);
            Request.addProperty(prop1);

            prop2.setName("expense_type");
            prop2.setValue(expense_type1);
            prop2.setType(String.class);
            Request.addProperty(prop2);

            prop3.setName("expense_amount");
            // amount1 must be a whole number. "250" sends 250, while "250.5" makes Integer.valueOf
            // throw, so no call is made, result stays "", the JSON parse below fails and the row
            // is kept.
            prop3.setValue(Integer.valueOf(amount1));
            prop3.setType(Integer.class);
            Request.addProperty(prop3);

            prop4.setName("bill_image");
            prop4.setValue(bill_image1);
            prop4.setType(String.class);
            Request.addProperty(prop4);

            prop5.setName("remarks");
            prop5.setValue(remarks1);
            prop5.setType(String.class);
            Request.addProperty(prop5);

            prop6.setName("strDate");
            prop6.setValue(str_date1);
            prop6.setType(String.class);
            Request.addProperty(prop6);

            prop7.setName("Latitude");
            prop7.setValue(latitude);
            prop7.setType(String.class);
            Request.addProperty(prop7);

            prop8.setName("Longitude");
            prop8.setValue(longitude);
            prop8.setType(String.class);
            Request.addProperty(prop8);

            prop9.setName("constr");
            prop9.setValue(constring);
            prop9.setType(String.class);
            Request.addProperty(prop9);


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Request);

            // Same 60000 ms blocking call as the other uploads. The request is only printed after
            // the call returns.
            HttpTransportSE transport = new HttpTransportSE(URL, 60000);
            transport.debug = true;
            transport.call(SOAP_ACTION, envelope);

            if (Utils.DEBUG) {
                System.out.println("the request is:" + Request.toString());
            }

            SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
            result = sa.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached with result "" whenever the call failed. Parsing "" throws, and that is what
        // keeps a failed row in the table.
        try {
            JSONObject jsonObject1 = new JSONObject(result);
            Log.d("My App", jsonObject1.toString());

            String status = jsonObject1.getString("STATUS");
            String message = jsonObject1.getString("MESSAGE");

            // If Server returned true then delete the expense transaction from
            // the SqLite Database.
            if (status.equalsIgnoreCase("true")) {
                db.deleteNewExpence_Data(uniqueidd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Used to upload Activity Data.
    private void callService() {
        // Each row goes through Activity_call_Data, which deletes accepted rows and resends
        // refused ones once. As in expenseService, only four rows go per job.
        newActivityCall = new ArrayList<Meeting>();

        try {
            newActivityCall = db.getAllNewActivityCall();
            if (newActivityCall.size() > 0) {
                for (int i = 0; i < newActivityCall.size(); i++) {
                    uniqe = newActivityCall.get(i).getuniqueid();
                    String uniqueidd = String.valueOf((uniqe));
                    String order_type = newActivityCall.get(i).getOrder_type();
                    String client_id = newActivityCall.get(i).getClient_id();
                    String contact_person = newActivityCall.get(i).getContact_person();
                    String contact_person_mobile_no = newActivityCall.get(i).getContact_person_mobile_no();
                    String remarks = newActivityCall.get(i).getDescription();
                    String employee_id = newActivityCall.get(i).getEmployee_id();
                    resends = 0;

                    // A stored client id of "OFFLINE" is replaced by the current time in
                    // milliseconds as a temporary id and sent with mode "OFFLINE". Any other id
                    // goes as it is, with mode "ONLINE". A new temporary id is made on every job,
                    // so repeated attempts for one row send different ids.
                    if (client_id.equals("OFFLINE")) {
                        String tempidd = String.valueOf(System.currentTimeMillis());

                        Activity_call_Data(URL, conStr, order_type, tempidd, contact_person, contact_person_mobile_no, remarks, employee_id, uniqueidd, "OFFLINE");
                    } else {
                        Activity_call_Data(URL, conStr, order_type, client_id, contact_person, contact_person_mobile_no, remarks, employee_id, uniqueidd, "ONLINE");
                    }
                    // Same four-row cap as expenseService: indices 0 to 3, then the loop stops.
                    if (i == 3)
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends one call transaction to AddCallTransaction_Offline and deletes the row when STATUS is
     * "true". The caller must reset resends for each row; that counter limits this method to one
     * resend of the row.
     */
    private void Activity_call_Data(String URl, String constring, String order_type1, String client_id1, String contactperson1, String contactmobno1, String remarks1,
                                    String employeeid1, String uniqueidd, String mode) {
        // upload activity calltype transactions to webserver.
        final String METHOD_NAME = "AddCallTransaction_Offline";
        final String NAMESPACE = "http://microsoft.com/webservices/";
        String SOAP_ACTION = "http://microsoft.com/webservices/" + METHOD_NAME;

        String result_msg = "";
        try {
            SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

            PropertyInfo prop1 = new PropertyInfo();
            PropertyInfo prop2 = new PropertyInfo();
            PropertyInfo prop3 = new PropertyInfo();
            PropertyInfo prop4 = new PropertyInfo();
            PropertyInfo prop5 = new PropertyInfo();
            PropertyInfo prop6 = new PropertyInfo();
            PropertyInfo prop7 = new PropertyInfo();

            prop1.setName("Client_id");
            prop1.setValue(client_id1);
            prop1.setType(String.class);
            Request.addProperty(prop1);

            prop2.setName("Emp_Id");
            // employeeid1 must parse as an int. Otherwise no request is made, the empty reply
            // fails to parse below and the row stays.
            prop2.setValue(Integer.valueOf(employeeid1));
            prop2.setType(Integer.class);
            Request.addProperty(prop2);

            prop3.setName("contact_person");
            prop3.setValue(contactperson1);
            prop3.setType(String.class);
            Request.addProperty(prop3);

            prop4.setName("contact_person_mobile");
            prop4.setValue(contactmobno1);
            prop4.setType(String.class);
            Request.addProperty(prop4);

            prop5.setName("remarks");
            prop5.setValue(remarks1);
            prop5.setType(String.class);
            Request.addProperty(prop5);

            prop6.setName("Mode");
            prop6.setValue(mode);
            prop6.setType(String.class);
            Request.addProperty(prop6);

            prop7.setName("constr");
            prop7.setValue(constring);
            prop7.setType(String.class);
            Request.addProperty(prop7);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;

            envelope.setOutputSoapObject(Request);

            if (Utils.DEBUG) {
                System.out.println("Request.. " + Request);
            }

            HttpTransportSE transport = new HttpTransportSE(URl, 60000);
            transport.debug = true;
            transport.call(SOAP_ACTION, envelope);

            SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
            result_msg = sa.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObject1 = new JSONObject(result_msg);
            Log.d("My App", jsonObject1.toString());

            String status = jsonObject1.getString("STATUS");
            String message = jsonObject1.getString("MESSAGE");

            if (status.equalsIgnoreCase("true")) {
                db.deleteNewActivity_call(uniqueidd);
            } else {
                // Only an explicit "false" triggers a resend, once, with the mode flipped between
                // "ONLINE" and "OFFLINE".
                if (status.equalsIgnoreCase("false") && resends++ == 0) {
                    // Trace: the first call is ONLINE and the reply is "false", so resends goes
                    // from 0 to 1 and the resend goes OFFLINE. If that reply is also "false",
                    // resends is 1, nothing more is sent and the row stays. A status that is
                    // neither "true" nor "false" gives no resend.
                    if (mode.equalsIgnoreCase("ONLINE")) {
                        Activity_call_Data(URl, constring, order_type1, client_id1, contactperson1, contactmobno1, remarks1, employeeid1, uniqueidd, "OFFLINE");
                    } else {
                        Activity_call_Data(URl, constring, order_type1, client_id1, contactperson1, contactmobno1, remarks1, employeeid1, uniqueidd, "ONLINE");
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    // Used to upload Placed order.
    private void placeorderService() {
        // Sends stored orders through the first Place_order overload, at most four rows per job.
        // OFFLINE client ids are swapped for a millisecond temporary id, as in callService.
        newPlaceOrder = new ArrayList<Meeting>();
        try {
            newPlaceOrder = db.getAllNewPlaceOrder();
            if (newPlaceOrder.size() > 0) {
                for (int i = 0; i < newPlaceOrder.size(); i++) {
                    uniqe = newPlaceOrder.get(i).getuniqueid();
                    String uniqueidd = String.valueOf((uniqe));

                    String product_list = newPlaceOrder.get(i).getProduct_list();
                    String order_date = newPlaceOrder.get(i).getOrder_date();
                    String client_id = newPlaceOrder.get(i).getClient_id();
                    String employee_id = newPlaceOrder.get(i).getEmployee_id();
                    String order_type = newPlaceOrder.get(i).getOrder_type();
                    String order_label = newPlaceOrder.get(i).getOrder_lable();
                    String secondary_client_id = newPlaceOrder.get(i).getSecondary_client_id();
                    String remarks = newPlaceOrder.get(i).getRemarks();
                    first = 0;

                    // "OFFLINE" marks an order whose client has no server id yet. The temporary id
                    // and mode "OFFLINE" go in its place.
                    if (client_id.equals("OFFLINE")) {
                        String tempidd = String.valueOf(System.currentTimeMillis());

                        // Upload product transactions to the webserver.
                        Place_order(URL, conStr, product_list, order_date, tempidd, employee_id, order_type, order_label, secondary_client_id,
                                uniqueidd, "OFFLINE", remarks);
                    } else {

                        // Upload product transactions to the webserver.
                        Place_order(URL, conStr, product_list, order_date, client_id, employee_id, order_type, order_label, secondary_client_id,
                                uniqueidd, "ONLINE", remarks);
                    }
                    // Same four-row cap as the expense and call uploads.
                    if (i == 3)
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one multi-product order to AddMultiProduct_PlaceOrder and deletes it when STATUS is
     * "true". Otherwise it calls itself again at most twice, steered by the field first, which the
     * caller resets before each order.
     */
    private void Place_order(String URL, String constring, String product_list, String order_date, String client_id,
                             String employee_id, String order_type, String order_label, String secondry_client_id, String uniqueid,
                             String mode, String remarks) {

        String result = "";
        // A null secondary client id forces order type "Primary", whatever was stored. An empty
        // string does not trigger this rule.
        if (secondry_client_id == null) {
            order_type = "Primary";
        }
        try {
            final String METHOD_NAME = "AddMultiProduct_PlaceOrder";
            final String NAMESPACE = "http://microsoft.com/webservices/";
            String SOAP_ACTION = "http://microsoft.com/webservices/" + METHOD_NAME;

            // Create object for the request.
            SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

            PropertyInfo prop1 = new PropertyInfo();
            PropertyInfo prop2 = new PropertyInfo();
            PropertyInfo prop3 = new PropertyInfo();
            PropertyInfo prop4 = new PropertyInfo();
            PropertyInfo prop5 = new PropertyInfo();
            PropertyInfo prop6 = new PropertyInfo();
            PropertyInfo prop7 = new PropertyInfo();
            PropertyInfo prop8 = new PropertyInfo();
            PropertyInfo prop9 = new PropertyInfo();

            prop1.setName("ProDuctList");
            prop1.setValue(product_list);
            prop1.setType(String.class);
            Request.addProperty(prop1);

            prop2.setName("OrderDate");
            prop2.setValue(order_date);
            prop2.setType(String.class);
            Request.addProperty(prop2);

            prop3.setName("Client_id");
            prop3.setValue(client_id);
            prop3.setType(String.class);
            Request.addProperty(prop3);

            prop4.setName("Employee_id");
            // employee_id must parse as an int. If it does not, no call is made, the reply stays
            // "", the parse below throws and no resend happens.
            prop4.setValue(Integer.valueOf(employee_id));
            prop4.setType(Integer.class);
            Request.addProperty(prop4);

            prop5.setName("OrderType");
            prop5.setValue(order_type);
            prop5.setType(String.class);
            Request.addProperty(prop5);

            prop6.setName("OrderLabel");
            prop6.setValue(order_label);
            prop6.setType(String.class);
            Request.addProperty(prop6);

            prop7.setName("Remarks");
            prop7.setValue(remarks);
            prop7.setType(String.class);
            Request.addProperty(prop7);

            prop8.setName("SecondryClientId");
            prop8.setValue(secondry_client_id);
            prop8.setType(String.class);
            Request.addProperty(prop8);

            prop9.setName("Mode");
            prop9.setValue(mode);
            prop9.setType(String.class);
            Request.addProperty(prop9);

            PropertyInfo prop10 = new PropertyInfo();
            prop10.setName("constr");
            prop10.setValue(constring);
            prop10.setType(String.class);
            Request.addProperty(prop10);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;

            envelope.setOutputSoapObject(Request);

            if (Utils.DEBUG) {
                System.out.println("Request.. " + Request);
            }

            HttpTransportSE transport = new HttpTransportSE(URL, 60000);
            transport.debug = true;
            transport.call(SOAP_ACTION, envelope);

            if (Utils.DEBUG) {
                System.out.println("the request is:" + Request.toString());
            }

            SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
            result = sa.toString();
            if (Utils.DEBUG) {
                System.out.println("The result is: " + result);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Storing response received from the server.
            JSONObject jsonObject1 = new JSONObject(result);
            if (Utils.DEBUG) {
                Log.d("My App", jsonObject1.toString());
            }

            String status = jsonObject1.getString("STATUS");
            String message = jsonObject1.getString("MESSAGE");

            // If product transaction is added to the web server then delete
            // data from
            // SqLite Database.
            if (status.equalsIgnoreCase("true")) {
                db.deleteNewPlace_order(uniqueid);
            } else {
                // Trace starting with mode ONLINE: on a refusal, mode flips to OFFLINE and first
                // goes from 0 to 1 for the first resend. On a second refusal, mode flips back to
                // ONLINE, first goes from 1 to 2, and the order goes as Primary with an empty
                // secondary id. A third refusal finds first at 2 and stops, keeping the row.
                if (mode.equals("OFFLINE")) {
                    mode = "ONLINE";
                } else {
                    mode = "OFFLINE";
                }
                // first is a field reset to 0 for each order. A refused order is resent once with
                // its own order type and secondary client id, then once more as "Primary" with an
                // empty secondary client id.
                if (first == 0) {
                    first++;
                    Place_order(URL, constring, product_list, order_date, client_id, employee_id, order_type, order_label, secondry_client_id, uniqueid,
                            mode, remarks);
                } else if (first == 1) {
                    first++;
                    Place_order(URL, constring, product_list, order_date, client_id, employee_id, "Primary", order_label, "", uniqueid, mode, remarks);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Follows the same flow as the overload above, but sends to AddMultiProduct_PlaceOrders with
     * an extra MeetingID property. meeting_id is carried through both resends.
     */
    private void Place_order(String URL, String constring, String product_list, String order_date, String client_id,
                             String employee_id, String order_type, String order_label, String secondry_client_id, String uniqueid,
                             String mode, String remarks,String meeting_id) {


        String result = "";
        // Same Primary rule as the other overload: only a null secondary id forces it.
        if (secondry_client_id == null) {
            order_type = "Primary";
        }

        try {
            final String METHOD_NAME = "AddMultiProduct_PlaceOrders";
            final String NAMESPACE = "http://microsoft.com/webservices/";
            String SOAP_ACTION = "http://microsoft.com/webservices/" + METHOD_NAME;

            // Create object for the request.
            SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

            PropertyInfo prop1 = new PropertyInfo();
            PropertyInfo prop2 = new PropertyInfo();
            PropertyInfo prop3 = new PropertyInfo();
            PropertyInfo prop4 = new PropertyInfo();
            PropertyInfo prop5 = new PropertyInfo();
            PropertyInfo prop6 = new PropertyInfo();
            PropertyInfo prop7 = new PropertyInfo();
            PropertyInfo prop8 = new PropertyInfo();
            PropertyInfo prop9 = new PropertyInfo();
            PropertyInfo prop10 = new PropertyInfo();

            prop1.setName("ProDuctList");
            prop1.setValue(product_list);
            prop1.setType(String.class);
            Request.addProperty(prop1);

            prop2.setName("OrderDate");
            prop2.setValue(order_date);
            prop2.setType(String.class);
            Request.addProperty(prop2);

            prop3.setName("Client_id");
            prop3.setValue(client_id);
            prop3.setType(String.class);
            Request.addProperty(prop3);

            prop4.setName("Employee_id");
            prop4.setValue(Integer.valueOf(employee_id));
            prop4.setType(Integer.class);
            Request.addProperty(prop4);

            prop5.setName("OrderType");
            prop5.setValue(order_type);
            prop5.setType(String.class);
            Request.addProperty(prop5);

            prop6.setName("OrderLabel");
            prop6.setValue(order_label);
            prop6.setType(String.class);
            Request.addProperty(prop6);

            prop7.setName("Remarks");
            prop7.setValue(remarks);
            prop7.setType(String.class);
            Request.addProperty(prop7);

            prop8.setName("SecondryClientId");
            prop8.setValue(secondry_client_id);
            prop8.setType(String.class);
            Request.addProperty(prop8);

            prop9.setName("Mode");
            prop9.setValue(mode);
            prop9.setType(String.class);
            Request.addProperty(prop9);

            // meeting_id is sent as a string and is not checked here.
            prop10.setName("MeetingID");
            prop10.setValue(meeting_id);
            prop10.setType(String.class);
            Request.addProperty(prop10);

            PropertyInfo prop11 = new PropertyInfo();
            prop11.setName("constr");
            prop11.setValue(constring);
            prop11.setType(String.class);
            Request.addProperty(prop11);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;

            envelope.setOutputSoapObject(Request);

            if (Utils.DEBUG) {
                System.out.println("Request.. " + Request);
            }

            HttpTransportSE transport = new HttpTransportSE(URL, 60000);
            transport.debug = true;
            transport.call(SOAP_ACTION, envelope);

            if (Utils.DEBUG) {
                System.out.println("the request is:" + Request.toString());
            }

            SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
            result = sa.toString();
            if (Utils.DEBUG) {
                System.out.println("The result is: " + result);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Storing response received from the server.
            JSONObject jsonObject1 = new JSONObject(result);
            if (Utils.DEBUG) {
                Log.d("My App", jsonObject1.toString());
            }

            String status = jsonObject1.getString("STATUS");
            String message = jsonObject1.getString("MESSAGE");

            // If product transaction is added to the web server then delete
            // data from
            // SqLite Database.
            if (status.equalsIgnoreCase("true")) {
                db.deleteNewPlace_order(uniqueid);
            } else {
                // Same mode flip and two-step resend as the other overload. Because the counter is
                // the shared field first, calls to both overloads for one order draw on the same
                // two resends.
                if (mode.equals("OFFLINE")) {
                    mode = "ONLINE";
                } else {
                    mode = "OFFLINE";
                }
                // Same two resends as the other overload; both overloads share the field first.
                if (first == 0) {
                    first++;
                    Place_order(URL, constring, product_list, order_date, client_id, employee_id, order_type, order_label, secondry_client_id, uniqueid,
                            mode, remarks,meeting_id);
                } else if (first == 1) {
                    first++;
                    Place_order(URL, constring, product_list, order_date, client_id, employee_id, "Primary", order_label, "", uniqueid, mode, remarks,meeting_id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // To parse Latitude Longitude
    private void parseLatlng(String address) {
        // POSTs to the given address, reads the reply as ISO-8859-1 text, and stores the viewport
        // northeast corner of the last result in sch_lat and sch_lng. Each step catches its own
        // exception, so a failure leaves the two fields at their previous values.
        InputStream is = null;
        String result = "";
        JSONObject jArray = null;

        try {
            DefaultHttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(address);
            HttpResponse response = httpclient.execute(httppost);

            HttpEntity entity = response.getEntity();
            is = entity.getContent();

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // If the POST failed, is is still null, building the reader throws, and result stays
            // "". The 8-character buffer only affects how the text is read, not what is read.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            is.close();
            result = sb.toString();
        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }

        // try parse the string to a JSON object
        try {
            jArray = new JSONObject(result);
        } catch (Exception e) {
            if (Utils.DEBUG) {
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            }
        }
        if (Utils.DEBUG) {
            System.out.println("Results " + result.toString());
        }

        String res_stirng = result.toString();

        try {
            // An empty reply skips parsing. A non-empty reply that was not JSON leaves jArray
            // null, and the resulting exception is caught below. With several results, the loop
            // overwrites the fields on each pass, so the last result wins.
            if (!res_stirng.equals("")) {
                JSONArray jArray1 = jArray.getJSONArray("results");
                for (int i = 0; i < jArray1.length(); i++) {
                    JSONObject oneObject = jArray1.getJSONObject(i);
                    JSONObject g12 = oneObject.getJSONObject("geometry");
                    JSONObject vport = g12.getJSONObject("viewport");
                    JSONObject northeast = vport.getJSONObject("northeast");

                    sch_lat = northeast.getString("lat");
                    sch_lng = northeast.getString("lng");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //update meeting service
    private void updateMeeting() {
        // Sends stored meeting updates. Rows whose check value is neither "0" nor "" go to
        // UpdateMeetingWithNewClient_OfflineOCR. The others go to
        // UpdateMeetingInfo_Offline_NewScheduled and, after an explicit "false", to
        // chnageupdatemode. Accepted rows are deleted by unique id; there is no row cap.
        final String NAMESPACE = "http://microsoft.com/webservices/";
        updateMeetingDataList = new ArrayList<Meeting>();
        try {

            updateMeetingDataList = db.getAllUpdateMeeting();
            if (updateMeetingDataList.size() > 0) {
                for (int i = 0; i < updateMeetingDataList.size(); i++) {
                    if (updateMeetingDataList.size() > 0) {
                        // Example: check "5" takes this branch, while check "0" or "" takes the
                        // else branch. A null check throws here, outside the per-row try, and the
                        // outer catch ends the whole pass.
                        if (!updateMeetingDataList.get(i).getCheck().equalsIgnoreCase("0") && !updateMeetingDataList.get(i).getCheck().equalsIgnoreCase("")) {
                            uniqe = updateMeetingDataList.get(i).getuniqueid();
                            String uniquee = String.valueOf(uniqe);
                            String meting_id = updateMeetingDataList.get(i).getMeting_id();
                            String state = updateMeetingDataList.get(i).getState();
                            description = updateMeetingDataList.get(i).getDescription();
                            String latitude = updateMeetingDataList.get(i).getLatitude();
                            String longitude = updateMeetingDataList.get(i).getLongitude();
                            String address = updateMeetingDataList.get(i).getAdress();
                            String importance = updateMeetingDataList.get(i).getMetting_type();
                            String Mode = updateMeetingDataList.get(i).getMode();
                            String employee_id = updateMeetingDataList.get(i).getEmployee_id();
                            String out_time = updateMeetingDataList.get(i).getMetting_date();
                            // The stored address read above is not sent. Out_Address carries this
                            // fresh reverse geocode, kept in the field update_meet.
                            update_meet = downloadUrl(latitude, longitude);


                            try {

                                final String METHOD_NAMEUpdateMeet = "UpdateMeetingWithNewClient_OfflineOCR";

                                String SOAP_ACTIONUpdateMeet = "http://microsoft.com/webservices/" + METHOD_NAMEUpdateMeet;

                                String login_msg2 = "";
                                // Creating request object.
                                SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAMEUpdateMeet);

                                PropertyInfo prop2 = new PropertyInfo();
                                PropertyInfo prop3 = new PropertyInfo();
                                PropertyInfo prop4 = new PropertyInfo();
                                PropertyInfo prop5 = new PropertyInfo();
                                PropertyInfo prop6 = new PropertyInfo();
                                PropertyInfo prop7 = new PropertyInfo();
                                PropertyInfo prop8 = new PropertyInfo();
                                PropertyInfo prop9 = new PropertyInfo();
                                PropertyInfo prop10 = new PropertyInfo();
                                PropertyInfo prop11 = new PropertyInfo();
                                PropertyInfo prop12 = new PropertyInfo();

                                prop2.setName("Id");
                                prop2.setValue(meting_id);
                                prop2.setType(String.class);
                                Request.addProperty(prop2);

                                prop3.setName("status");
                                prop3.setValue(state);
                                prop3.setType(String.class);
                                Request.addProperty(prop3);

                                prop4.setName("remarks");
                                prop4.setValue(description);
                                prop4.setType(String.class);
                                Request.addProperty(prop4);

                                prop5.setName("Out_Latitude");
                                prop5.setValue(latitude);
                                prop5.setType(String.class);
                                Request.addProperty(prop5);

                                prop6.setName("Out_Longitude");
                                prop6.setValue(longitude);
                                prop6.setType(String.class);
                                Request.addProperty(prop6);

                                prop7.setName("Out_Address");
                                prop7.setValue(update_meet);
                                prop7.setType(String.class);
                                Request.addProperty(prop7);

                                prop8.setName("Important");
                                prop8.setValue(importance);
                                prop8.setType(String.class);
                                Request.addProperty(prop8);

                                prop9.setName("constr");
                                prop9.setValue(conStr);
                                prop9.setType(String.class);
                                Request.addProperty(prop9);

                                prop10.setName("Mode");
                                prop10.setValue(Mode);
                                prop10.setType(String.class);
                                Request.addProperty(prop10);

                                prop11.setName("emp_id");
                                // employee_id must parse as an int. Otherwise the catch below
                                // skips this row's request and the loop goes on.
                                prop11.setValue(Integer.valueOf(employee_id));
                                prop11.setType(Integer.class);
                                Request.addProperty(prop11);

                                prop12.setName("Out_time");
                                prop12.setValue(out_time);
                                prop12.setType(String.class);
                                Request.addProperty(prop12);


                                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                                envelope.dotNet = true;

                                envelope.setOutputSoapObject(Request);

                                HttpTransportSE transport = new HttpTransportSE(URL, 60000);
                                transport.debug = true;
                                transport.call(SOAP_ACTIONUpdateMeet, envelope);

                                SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
                                login_msg2 = sa.toString();

                                try {
                                    JSONObject jsonObject1 = new JSONObject(login_msg2);
                                    Log.d("My App", jsonObject1.toString());

                                    String status = jsonObject1.getString("STATUS");
                                    if (status.equals("true")) {
                                        db.deleteUpdateMetting(uniquee);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {


                            uniqe = updateMeetingDataList.get(i).getuniqueid();
                            String uniquee = String.valueOf((uniqe));
                            String meting_id = updateMeetingDataList.get(i).getMeting_id();
                            String client_id = updateMeetingDataList.get(i).getClient_id();
                            String contact_person = updateMeetingDataList.get(i).getContact_person();
                            String contact_person_mobile_no = updateMeetingDataList.get(i).getContact_person_mobile_no();
                            String state = updateMeetingDataList.get(i).getState();
                            String description = updateMeetingDataList.get(i).getDescription();
                            String employee_id = updateMeetingDataList.get(i).getEmployee_id();
                            String metting_date = updateMeetingDataList.get(i).getMetting_date();
                            String schedule_meet = updateMeetingDataList.get(i).getSchedule_metting();
                            String latitude = updateMeetingDataList.get(i).getLatitude();
                            String longitude = updateMeetingDataList.get(i).getLongitude();
                            String address = updateMeetingDataList.get(i).getAdress();

                            String importance = updateMeetingDataList.get(i).getMetting_type();
                            String Mode = updateMeetingDataList.get(i).getMode();
                            String type = updateMeetingDataList.get(i).getType();
                            String meetingtype = updateMeetingDataList.get(i).getIs_meeting_type();
                            String schedule_gps = updateMeetingDataList.get(i).getTrans_time();
                            // Tag mapping: "OCR" stays "OCR", "S" becomes "SCHEDULED" and "N"
                            // becomes "NOT". Any other value is sent unchanged as strMeetingTag. A
                            // null tag throws here, before the row's try, and ends the pass.
                            if (meetingtype.equals("OCR")) {
                                meetingtype = "OCR";
                            } else if (meetingtype.equals("S")) {
                                meetingtype = "SCHEDULED";
                            } else if (meetingtype.equals("N")) {
                                meetingtype = "NOT";
                            }

                            String Pending_reason = updateMeetingDataList.get(i).getPendingreason();
                            update_meet = downloadUrl(latitude, longitude);
                            try {

                                final String METHOD_NAMEeditemail1 = "UpdateMeetingInfo_Offline_NewScheduled";

                                String SOAP_ACTION_email1 = "http://microsoft.com/webservices/" + METHOD_NAMEeditemail1;

                                String login_msg1 = "";

                                SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAMEeditemail1);

                                PropertyInfo prop1 = new PropertyInfo();
                                PropertyInfo prop2 = new PropertyInfo();
                                PropertyInfo prop3 = new PropertyInfo();
                                PropertyInfo prop4 = new PropertyInfo();
                                PropertyInfo prop5 = new PropertyInfo();
                                PropertyInfo prop6 = new PropertyInfo();
                                PropertyInfo prop7 = new PropertyInfo();
                                PropertyInfo prop8 = new PropertyInfo();
                                PropertyInfo prop9 = new PropertyInfo();
                                PropertyInfo prop10 = new PropertyInfo();
                                PropertyInfo prop11 = new PropertyInfo();
                                PropertyInfo prop12 = new PropertyInfo();
                                PropertyInfo prop13 = new PropertyInfo();
                                PropertyInfo prop14 = new PropertyInfo();
                                PropertyInfo prop15 = new PropertyInfo();
                                PropertyInfo prop16 = new PropertyInfo();

                                prop1.setName("meetingId");
                                prop1.setValue(meting_id);
                                prop1.setType(String.class);
                                Request.addProperty(prop1);


                                prop2.setName("client_id");
                                prop2.setValue(client_id);
                                prop2.setType(String.class);
                                Request.addProperty(prop2);

                                prop3.setName("ClientIdType");
                                prop3.setValue(type);
                                prop3.setType(String.class);
                                Request.addProperty(prop3);

                                prop4.setName("contact_person");
                                prop4.setValue(contact_person);
                                prop4.setType(String.class);
                                Request.addProperty(prop4);

                                prop8.setName("contact_person_mobile");
                                prop8.setValue(contact_person_mobile_no);
                                prop8.setType(String.class);
                                Request.addProperty(prop8);

                                prop9.setName("status");
                                prop9.setValue(state);
                                prop9.setType(String.class);
                                Request.addProperty(prop9);

                                prop10.setName("description");
                                prop10.setValue(description);
                                prop10.setType(String.class);
                                Request.addProperty(prop10);


                                prop11.setName("emp_id");
                                prop11.setValue(Integer.valueOf(employee_id));
                                prop11.setType(Integer.class);
                                Request.addProperty(prop11);

                                prop12.setName("MeetingDate");
                                prop12.setValue(metting_date);
                                prop12.setType(String.class);
                                Request.addProperty(prop12);

                                prop13.setName("Latitude");
                                prop13.setValue(latitude);
                                prop13.setType(String.class);
                                Request.addProperty(prop13);

                                prop5.setName("Longitude");
                                prop5.setValue(longitude);
                                prop5.setType(String.class);
                                Request.addProperty(prop5);

                                prop6.setName("Address");
                                prop6.setValue(update_meet);
                                prop6.setType(String.class);
                                Request.addProperty(prop6);

                                prop7.setName("MeetingType");
                                prop7.setValue(importance);
                                prop7.setType(String.class);
                                Request.addProperty(prop7);

                                prop14.setName("ScheduleMeeintg_Id");
                                // Null, empty or the text "null" becomes "0" before parsing; for
                                // example, "null" sends ScheduleMeeintg_Id 0. Any other non-number
                                // makes Integer.valueOf throw, and the catch below skips the row.
                                if (schedule_meet == null || schedule_meet.equals("null") || schedule_meet.equals("")) {
                                    schedule_meet = "0";
                                }
                                prop14.setValue(Integer.valueOf(schedule_meet));
                                prop14.setType(Integer.class);
                                Request.addProperty(prop14);

                                prop15.setName("constr");
                                prop15.setValue(conStr);
                                prop15.setType(String.class);
                                Request.addProperty(prop15);

                                prop16.setName("Mode");
                                prop16.setValue(Mode);
                                prop16.setType(String.class);
                                Request.addProperty(prop16);

                                PropertyInfo prop17 = new PropertyInfo();
                                prop17.setName("PendingReason");
                                prop17.setValue(Pending_reason);
                                prop17.setType(String.class);
                                Request.addProperty(prop17);

                                PropertyInfo prop18 = new PropertyInfo();
                                prop18.setName("strMeetingTag");
                                prop18.setValue(meetingtype);
                                prop18.setType(String.class);
                                Request.addProperty(prop18);


                                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                                envelope.dotNet = true;

                                envelope.setOutputSoapObject(Request);
                                if (Utils.DEBUG) {
                                    System.out.println("REQUEST-Email... " + Request);
                                }

                                HttpTransportSE transport = new HttpTransportSE(URL, 60000);
                                transport.debug = true;
                                transport.call(SOAP_ACTION_email1, envelope);

                                SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
                                login_msg1 = sa.toString();

                                if (Utils.DEBUG) {
                                    System.out.println("RESULT... " + login_msg1);
                                }

                                try {


                                    JSONObject jsonObject1 = new JSONObject(login_msg1);

                                    Log.d("My App", jsonObject1.toString());

                                    String status = jsonObject1.getString("STATUS");

                                    // chnageupdatemode reads the row again from
                                    // updateMeetingDataList by index i, so the list must not be
                                    // reloaded between the send above and that call.
                                    if (status.equals("true")) {
                                        db.deleteUpdateMetting(uniquee);
                                    } else {
                                        if (status.equals("false")) {
                                            // Only an explicit "false" hands over to
                                            // chnageupdatemode. That method resends this row
                                            // through another endpoint with the other
                                            // ClientIdType.
                                            chnageupdatemode(i);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Resends update row i, which the server just refused, to UpdateMeetingInfo_Offline_New with
     * ClientIdType flipped. The row is deleted by unique id on a "true" STATUS. Only updateMeeting
     * calls this, after a "false" answer.
     */
    private void chnageupdatemode(int i) {
        // Reached only from updateMeeting's else branch, with an index into the list that branch
        // is still looping over.
        final String NAMESPACE = "http://microsoft.com/webservices/";
        try {
            if (updateMeetingDataList.size() > 0) {
                // The row is handled only when its check value is "0". If it has check "" or any
                // other value, nothing is sent.
                if (updateMeetingDataList.get(i).getCheck().equalsIgnoreCase("0")) {

                    uniqe = updateMeetingDataList.get(i).getuniqueid();
                    String uniquee = String.valueOf((uniqe));
                    String meting_id = updateMeetingDataList.get(i).getMeting_id();
                    String client_id = updateMeetingDataList.get(i).getClient_id();
                    String contact_person = updateMeetingDataList.get(i).getContact_person();
                    String contact_person_mobile_no = updateMeetingDataList.get(i).getContact_person_mobile_no();
                    String state = updateMeetingDataList.get(i).getState();
                    String description = updateMeetingDataList.get(i).getDescription();
                    String employee_id = updateMeetingDataList.get(i).getEmployee_id();
                    String metting_date = updateMeetingDataList.get(i).getMetting_date();
                    String schedule_meet = updateMeetingDataList.get(i).getSchedule_metting();
                    String latitude = updateMeetingDataList.get(i).getLatitude();
                    String longitude = updateMeetingDataList.get(i).getLongitude();
                    String address = updateMeetingDataList.get(i).getAdress();
                    String importance = updateMeetingDataList.get(i).getMetting_type();
                    String Mode = updateMeetingDataList.get(i).getMode();
                    String type = updateMeetingDataList.get(i).getType();
                    // The address is geocoded again for this resend, and this new value is what
                    // goes out as Address.
                    update_meet = downloadUrl(latitude, longitude);

                    // ClientIdType flips: "TEMP", in any case, becomes "NOT", and any other value
                    // becomes "TEMP". Example: a row stored as "NOT" is resent as "TEMP". A null
                    // type throws, and the outer catch ends the method without sending.
                    if (type.equalsIgnoreCase("TEMP")) {
                        type = "NOT";
                    } else {
                        type = "TEMP";
                    }
                    try {

                        final String METHOD_NAMEeditemail1 = "UpdateMeetingInfo_Offline_New";

                        String SOAP_ACTION_email1 = "http://microsoft.com/webservices/" + METHOD_NAMEeditemail1;

                        String login_msg1 = "";

                        SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAMEeditemail1);

                        PropertyInfo prop1 = new PropertyInfo();
                        PropertyInfo prop2 = new PropertyInfo();
                        PropertyInfo prop3 = new PropertyInfo();
                        PropertyInfo prop4 = new PropertyInfo();
                        PropertyInfo prop5 = new PropertyInfo();
                        PropertyInfo prop6 = new PropertyInfo();
                        PropertyInfo prop7 = new PropertyInfo();
                        PropertyInfo prop8 = new PropertyInfo();
                        PropertyInfo prop9 = new PropertyInfo();
                        PropertyInfo prop10 = new PropertyInfo();
                        PropertyInfo prop11 = new PropertyInfo();
                        PropertyInfo prop12 = new PropertyInfo();
                        PropertyInfo prop13 = new PropertyInfo();
                        PropertyInfo prop14 = new PropertyInfo();
                        PropertyInfo prop15 = new PropertyInfo();

                        prop1.setName("meetingId");
                        prop1.setValue(meting_id);
                        prop1.setType(String.class);
                        Request.addProperty(prop1);


                        prop2.setName("client_id");
                        prop2.setValue(client_id);
                        prop2.setType(String.class);
                        Request.addProperty(prop2);

                        prop3.setName("ClientIdType");
                        prop3.setValue(type);
                        prop3.setType(String.class);
                        Request.addProperty(prop3);

                        prop4.setName("contact_person");
                        prop4.setValue(contact_person);
                        prop4.setType(String.class);
                        Request.addProperty(prop4);

                        prop8.setName("contact_person_mobile");
                        prop8.setValue(contact_person_mobile_no);
                        prop8.setType(String.class);
                        Request.addProperty(prop8);

                        prop9.setName("status");
                        prop9.setValue(state);
                        prop9.setType(String.class);
                        Request.addProperty(prop9);

                        prop10.setName("description");
                        prop10.setValue(description);
                        prop10.setType(String.class);
                        Request.addProperty(prop10);


                        prop11.setName("emp_id");
                        // employee_id must parse as an int, or the catch below leaves the row
                        // unsent.
                        prop11.setValue(Integer.valueOf(employee_id));
                        prop11.setType(Integer.class);
                        Request.addProperty(prop11);

                        prop12.setName("MeetingDate");
                        prop12.setValue(metting_date);
                        prop12.setType(String.class);
                        Request.addProperty(prop12);

                        prop13.setName("Latitude");
                        prop13.setValue(latitude);
                        prop13.setType(String.class);
                        Request.addProperty(prop13);

                        prop5.setName("Longitude");
                        prop5.setValue(longitude);
                        prop5.setType(String.class);
                        Request.addProperty(prop5);

                        prop6.setName("Address");
                        prop6.setValue(update_meet);
                        prop6.setType(String.class);
                        Request.addProperty(prop6);

                        prop7.setName("MeetingType");
                        prop7.setValue(importance);
                        prop7.setType(String.class);
                        Request.addProperty(prop7);

                        prop14.setName("ScheduleMeeintg_Id");
                        // schedule_meet is parsed here without the "0" default used in
                        // updateMeeting. A null, empty or "null" value makes Integer.valueOf
                        // throw, and the catch below leaves the row unsent.
                        prop14.setValue(Integer.valueOf(schedule_meet));
                        prop14.setType(Integer.class);
                        Request.addProperty(prop14);

                        prop15.setName("constr");
                        prop15.setValue(conStr);
                        prop15.setType(String.class);
                        Request.addProperty(prop15);

                        // This endpoint receives Mode but neither PendingReason nor strMeetingTag.
                        PropertyInfo modeSave = new PropertyInfo();
                        modeSave.setName("Mode");
                        modeSave.setValue(Mode);
                        modeSave.setType(String.class);
                        Request.addProperty(modeSave);

                        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                        envelope.dotNet = true;

                        envelope.setOutputSoapObject(Request);
                        if (Utils.DEBUG) {
                            System.out.println("REQUEST-Email... " + Request);
                        }

                        HttpTransportSE transport = new HttpTransportSE(URL, 60000);
                        transport.debug = true;
                        transport.call(SOAP_ACTION_email1, envelope);

                        SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
                        login_msg1 = sa.toString();

                        if (Utils.DEBUG) {
                            System.out.println("RESULT... " + login_msg1);
                        }

                        try {


                            JSONObject jsonObject1 = new JSONObject(login_msg1);

                            if (Utils.DEBUG) {
                                Log.d("My App", jsonObject1.toString());
                            }

                            String status = jsonObject1.getString("STATUS");

                            if (status.equals("true")) {
                                db.deleteUpdateMetting(uniquee);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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


    //new meeting service
    private void newMeeting() {
        // Sends each stored new meeting to AddMeetingInfo_Offline_Scheduled and deletes it when
        // STATUS is "true". After an explicit "false", the same row is handed through the instance
        // fields to uploadstartmeeting, which tries AddMeetingInfo_Offline_New with the other
        // ClientIdType. All rows are sent, with no cap.
        final String NAMESPACE = "http://microsoft.com/webservices/";
        newMeetingDataList = new ArrayList<Meeting>();
        try {
            newMeetingDataList = db.getAllNewMeeting();
            if (newMeetingDataList.size() > 0) {
                for (int i = 0; i < newMeetingDataList.size(); i++) {
                    if (newMeetingDataList.size() > 0) {
                        // The row is copied into fields rather than locals because
                        // uploadstartmeeting reads the same fields. start_idd is the key both
                        // methods pass to deleteNewMetting.
                        start_idd = String.valueOf(newMeetingDataList.get(i).getuniqueid());
                        clientId = newMeetingDataList.get(i).getClient_id();
                        contactPerson = newMeetingDataList.get(i).getContact_person();
                        conPerMobile = newMeetingDataList.get(i).getContact_person_mobile_no();
                        st_status = newMeetingDataList.get(i).getState();
                        description = newMeetingDataList.get(i).getDescription();
                        empId = newMeetingDataList.get(i).getEmployee_id();
                        meetingData = newMeetingDataList.get(i).getMetting_date();
                        scheduleMeetingId = newMeetingDataList.get(i).getSchedule_metting();
                        st_lattitude = newMeetingDataList.get(i).getLatitude();
                        st_longitude = newMeetingDataList.get(i).getLongitude();
                        address_meet = newMeetingDataList.get(i).getAdress();
                        mode_1 = newMeetingDataList.get(i).getMode();
                        Meet_id = newMeetingDataList.get(i).getMeting_id();
                        tripid = newMeetingDataList.get(i).getTripid();
                        st_type = newMeetingDataList.get(i).getType();
                        resends = 0;
                        estimategracetime = newMeetingDataList.get(i).getEstimate_gracetime();
                        takengracetime = newMeetingDataList.get(i).getTaken_gracetime();

                        // The stored address read just above is replaced by a fresh reverse
                        // geocode of the meeting position.
                        address_meet = downloadUrl(st_lattitude, st_longitude);
                        // Trace: tripid "null" with estimategracetime "15" gives "0" and "0".
                        // tripid "42" keeps "42", and an empty estimate then becomes "0" in the
                        // third check. scheduleMeetingId and takengracetime each default to "0" on
                        // their own.
                        if (tripid == null || tripid.equals("") || tripid.equals("null")) {
                            tripid = "0";
                            estimategracetime = "0";
                        } if (scheduleMeetingId == null || scheduleMeetingId.equals("") || scheduleMeetingId.equals("null")) {
                            scheduleMeetingId = "0";
                        } if (estimategracetime == null || estimategracetime.equals("") || estimategracetime.equals("null")) {
                            estimategracetime = "0";
                        } if (takengracetime == null || takengracetime.equals("") || takengracetime.equals("null")) {
                            takengracetime = "0";
                        }


                        try {

                            final String METHOD_NAME_add = "AddMeetingInfo_Offline_Scheduled";

                            String SOAP_ACTION_add = "http://microsoft.com/webservices/" + METHOD_NAME_add;

                            String add_msg2 = "";

                            SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME_add);

                            PropertyInfo prop1 = new PropertyInfo();
                            PropertyInfo prop2 = new PropertyInfo();
                            PropertyInfo prop3 = new PropertyInfo();
                            PropertyInfo prop4 = new PropertyInfo();
                            PropertyInfo prop5 = new PropertyInfo();
                            PropertyInfo prop6 = new PropertyInfo();
                            PropertyInfo prop7 = new PropertyInfo();
                            PropertyInfo prop8 = new PropertyInfo();
                            PropertyInfo prop9 = new PropertyInfo();
                            PropertyInfo prop10 = new PropertyInfo();
                            PropertyInfo prop11 = new PropertyInfo();
                            PropertyInfo prop12 = new PropertyInfo();
                            PropertyInfo prop13 = new PropertyInfo();
                            PropertyInfo prop14 = new PropertyInfo();
                            PropertyInfo prop15 = new PropertyInfo();
                            PropertyInfo prop16 = new PropertyInfo();
                            PropertyInfo prop17 = new PropertyInfo();



                            prop1.setValue(clientId);
                            prop1.setName("client_id");
                            prop1.setType(String.class);
                            Request.addProperty(prop1);

                            prop17.setValue(st_type);
                            prop17.setName("ClientIdType");
                            prop17.setType(String.class);
                            Request.addProperty(prop17);

                            prop2.setValue(contactPerson);
                            prop2.setName("contact_person");
                            prop2.setType(String.class);
                            Request.addProperty(prop2);

                            prop3.setValue(conPerMobile);
                            prop3.setName("contact_person_mobile");
                            prop3.setType(String.class);
                            Request.addProperty(prop3);

                            // status is always sent empty; st_status from the row is not used in
                            // this request.
                            prop4.setValue("");
                            prop4.setName("status");
                            prop4.setType(String.class);
                            Request.addProperty(prop4);

                            prop5.setValue(description);
                            prop5.setName("description");
                            prop5.setType(String.class);
                            Request.addProperty(prop5);

                            // empId must parse as an int. Otherwise no request is sent, the catch
                            // below runs and the row stays for the next job.
                            prop6.setValue(Integer.valueOf(empId));
                            prop6.setName("emp_id");
                            prop6.setType(Integer.class);
                            Request.addProperty(prop6);

                            prop7.setValue(meetingData);
                            prop7.setName("MeetingDate");
                            prop7.setType(String.class);
                            Request.addProperty(prop7);

                            // Sent as the string in scheduleMeetingId with an Integer type hint.
                            // The defaults above make sure it is at least "0".
                            prop8.setValue(scheduleMeetingId);
                            prop8.setName("ScheduleMeeintg_Id");
                            prop8.setType(Integer.class);
                            Request.addProperty(prop8);

                            prop9.setValue(st_lattitude);
                            prop9.setName("Latitude");
                            prop9.setType(String.class);
                            Request.addProperty(prop9);

                            prop10.setValue(st_longitude);
                            prop10.setName("Longitude");
                            prop10.setType(String.class);
                            Request.addProperty(prop10);

                            prop11.setValue(address_meet);
                            prop11.setName("Address");
                            prop11.setType(String.class);
                            Request.addProperty(prop11);

                            prop12.setValue(conStr);
                            prop12.setName("constr");
                            prop12.setType(String.class);
                            Request.addProperty(prop12);

                            prop13.setValue(mode_1);
                            prop13.setName("Mode");
                            prop13.setType(String.class);
                            Request.addProperty(prop13);

                            prop14.setValue(Meet_id);
                            prop14.setName("TempMeetingId");
                            prop14.setType(String.class);
                            Request.addProperty(prop14);

                            prop15.setValue(tripid);
                            prop15.setName("TripId");
                            prop15.setType(String.class);
                            Request.addProperty(prop15);

                            prop16.setValue(takengracetime);
                            prop16.setName("TakenGraceTime");
                            prop16.setType(String.class);
                            Request.addProperty(prop16);

                            // TakenGraceTime and ReEstGraceTime go only to this endpoint. The
                            // fallback in uploadstartmeeting omits them, along with TripId.
                            PropertyInfo prop18 = new PropertyInfo();
                            prop18.setValue(estimategracetime);
                            prop18.setName("ReEstGraceTime");
                            prop18.setType(String.class);
                            Request.addProperty(prop18);

                            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                            envelope.dotNet = true;

                            envelope.setOutputSoapObject(Request);
                            if (Utils.DEBUG) {
                                System.out.println("Request.. " + Request);
                            }

                            HttpTransportSE transport = new HttpTransportSE(URL, 60000);
                            transport.debug = true;
                            transport.call(SOAP_ACTION_add, envelope);

                            SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
                            add_msg2 = sa.toString();

                            if (Utils.DEBUG) {
                                System.out.println("Result... " + add_msg2);
                            }

                            try {


                                JSONObject jsonObject1 = new JSONObject(add_msg2);
                                if (Utils.DEBUG) {
                                    Log.d("My App", jsonObject1.toString());
                                }

                                String status = jsonObject1.getString("STATUS");

                                if (status.equals("true")) {
                                    if (Utils.DEBUG) {
                                        System.out.println("dgg");
                                    }
                                    db.deleteNewMetting(start_idd);

                                } else {
                                    if (status.equals("false")) {
                                        uploadstartmeeting();
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resends the meeting held in the fields to AddMeetingInfo_Offline_New after flipping st_type,
     * and deletes by start_idd when STATUS is "true". It relies on newMeeting having filled every
     * field and reset resends for the current row.
     */
    private void uploadstartmeeting() {
        final String NAMESPACE = "http://microsoft.com/webservices/";
        // Example: st_type "TEMP" is sent as "NOT", and "NOT" or any other value is sent as
        // "TEMP". The flip stays in the field, so the next call flips it back.
        if (st_type.equalsIgnoreCase("TEMP")) {
            st_type = "NOT";
        } else {
            st_type = "TEMP";
        }
        try {

            final String METHOD_NAME_add = "AddMeetingInfo_Offline_New";

            String SOAP_ACTION_add = "http://microsoft.com/webservices/" + METHOD_NAME_add;

            String add_msg2 = "";

            SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME_add);

            PropertyInfo prop1 = new PropertyInfo();
            PropertyInfo prop2 = new PropertyInfo();
            PropertyInfo prop3 = new PropertyInfo();
            PropertyInfo prop4 = new PropertyInfo();
            PropertyInfo prop5 = new PropertyInfo();
            PropertyInfo prop6 = new PropertyInfo();
            PropertyInfo prop7 = new PropertyInfo();
            PropertyInfo prop8 = new PropertyInfo();
            PropertyInfo prop9 = new PropertyInfo();
            PropertyInfo prop10 = new PropertyInfo();
            PropertyInfo prop11 = new PropertyInfo();
            PropertyInfo prop12 = new PropertyInfo();
            PropertyInfo prop13 = new PropertyInfo();
            PropertyInfo prop14 = new PropertyInfo();
            PropertyInfo prop17 = new PropertyInfo();



            prop1.setValue(clientId);
            prop1.setName("client_id");
            prop1.setType(String.class);
            Request.addProperty(prop1);

            prop17.setValue(st_type);
            prop17.setName("ClientIdType");
            prop17.setType(String.class);
            Request.addProperty(prop17);

            prop2.setValue(contactPerson);
            prop2.setName("contact_person");
            prop2.setType(String.class);
            Request.addProperty(prop2);

            prop3.setValue(conPerMobile);
            prop3.setName("contact_person_mobile");
            prop3.setType(String.class);
            Request.addProperty(prop3);

            prop4.setValue("");
            prop4.setName("status");
            prop4.setType(String.class);
            Request.addProperty(prop4);

            prop5.setValue(description);
            prop5.setName("description");
            prop5.setType(String.class);
            Request.addProperty(prop5);

            // empId must parse as an int, or no fallback request is sent for this row.
            prop6.setValue(Integer.valueOf(empId));
            prop6.setName("emp_id");
            prop6.setType(Integer.class);
            Request.addProperty(prop6);

            prop7.setValue(meetingData);
            prop7.setName("MeetingDate");
            prop7.setType(String.class);
            Request.addProperty(prop7);

            prop8.setValue(scheduleMeetingId);
            prop8.setName("ScheduleMeeintg_Id");
            prop8.setType(Integer.class);
            Request.addProperty(prop8);

            prop9.setValue(st_lattitude);
            prop9.setName("Latitude");
            prop9.setType(String.class);
            Request.addProperty(prop9);

            prop10.setValue(st_longitude);
            prop10.setName("Longitude");
            prop10.setType(String.class);
            Request.addProperty(prop10);

            prop11.setValue(address_meet);
            prop11.setName("Address");
            prop11.setType(String.class);
            Request.addProperty(prop11);

            prop12.setValue(conStr);
            prop12.setName("constr");
            prop12.setType(String.class);
            Request.addProperty(prop12);

            prop13.setValue(mode_1);
            prop13.setName("Mode");
            prop13.setType(String.class);
            Request.addProperty(prop13);

            prop14.setValue(Meet_id);
            prop14.setName("TempMeetingId");
            prop14.setType(String.class);
            Request.addProperty(prop14);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;

            envelope.setOutputSoapObject(Request);
            if (Utils.DEBUG) {
                System.out.println("Request.. " + Request);
            }

            HttpTransportSE transport = new HttpTransportSE(URL, 60000);
            transport.debug = true;
            transport.call(SOAP_ACTION_add, envelope);

            SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
            add_msg2 = sa.toString();

            if (Utils.DEBUG) {
                System.out.println("Result... " + add_msg2);
            }

            try {


                JSONObject jsonObject1 = new JSONObject(add_msg2);

                Log.d("My App", jsonObject1.toString());

                String status = jsonObject1.getString("STATUS");

                if (status.equals("true")) {
                    if (Utils.DEBUG) {
                        System.out.println("dgg");
                    }
                    db.deleteNewMetting(start_idd);

                } else {
                    // resends goes from 0 to 1 on the first refusal here. A second refusal sees 1
                    // and stops, so this method runs at most twice per row, and a row refused
                    // every time stays stored.
                    if (status.equals("false") && resends++ == 0) {
                        // One further "false" calls this method again, which flips ClientIdType
                        // back, so this endpoint is tried once with each type.
                        uploadstartmeeting();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //newclient service
    private void newclientService() {
        // Uploads pending new-client rows to AddClientInfo_Offline and deletes each accepted row
        // by unique id. Every pending row is sent, with no cap and no resend.
        final String NAMESPACE = "http://microsoft.com/webservices/";
        newClientDataList = new ArrayList<Meeting>();
        try {
            newClientDataList = db.getAllNewClientData();
            if (newClientDataList.size() > 0) {
                for (int i = 0; i < newClientDataList.size(); i++) {
                    uniqe = newClientDataList.get(i).getuniqueid();
                    String uniqueidd = String.valueOf((uniqe));
                    // The bean's meeting slots carry client data. getMeting_id is sent as
                    // client_name, getClient_id as client_address, getContact_person as
                    // country_id, getState_id as state_id and getState as city_id. getDescription
                    // is the pincode. getMetting_date, getLatitude, getLongitude and getAdress are
                    // the client mobile, email, website and extension.
                    String meting_id1 = newClientDataList.get(i).getMeting_id();
                    String client_id = newClientDataList.get(i).getClient_id();
                    String cperson = newClientDataList.get(i).getContact_person();
                    String state_id = newClientDataList.get(i).getState_id();
                    String state = newClientDataList.get(i).getState();
                    String pincode = newClientDataList.get(i).getDescription();
                    String conPerMobile1 = newClientDataList.get(i).getContact_person_mobile_no();
                    String client_mobile_no = newClientDataList.get(i).getMetting_date();
                    String client_email = newClientDataList.get(i).getLatitude();
                    String client_website = newClientDataList.get(i).getLongitude();
                    String client_extn_no = newClientDataList.get(i).getAdress();
                    String metting_type = newClientDataList.get(i).getMetting_type();
                    String client_tin = newClientDataList.get(i).getSchedule_metting();
                    String client_pan = newClientDataList.get(i).getPerson_name();
                    String contact_person_name = newClientDataList.get(i).getPerson_mob();
                    // getCheck holds the contact person's mobile, sent as strContactPersonMobile.
                    // getPerson_mob holds the contact name, and getSchedule_metting and
                    // getPerson_name give the tin and pan.
                    String check = newClientDataList.get(i).getCheck();
                    String employee_id = newClientDataList.get(i).getEmployee_id();
                    String temporyid1 = newClientDataList.get(i).getTemporyid();
                    String mode1 = newClientDataList.get(i).getMode();

                    try {

                        final String METHOD_NAME_add = "AddClientInfo_Offline";

                        String SOAP_ACTION_add = "http://microsoft.com/webservices/" + METHOD_NAME_add;

                        String add_msg2 = "";

                        SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME_add);

                        PropertyInfo prop0 = new PropertyInfo();
                        PropertyInfo prop1 = new PropertyInfo();
                        PropertyInfo prop2 = new PropertyInfo();
                        PropertyInfo prop3 = new PropertyInfo();
                        PropertyInfo prop4 = new PropertyInfo();
                        PropertyInfo prop5 = new PropertyInfo();
                        PropertyInfo prop6 = new PropertyInfo();
                        PropertyInfo prop7 = new PropertyInfo();
                        PropertyInfo prop8 = new PropertyInfo();
                        PropertyInfo prop9 = new PropertyInfo();
                        PropertyInfo prop10 = new PropertyInfo();
                        PropertyInfo prop11 = new PropertyInfo();
                        PropertyInfo prop12 = new PropertyInfo();
                        PropertyInfo prop13 = new PropertyInfo();
                        PropertyInfo prop14 = new PropertyInfo();
                        PropertyInfo prop17 = new PropertyInfo();
                        PropertyInfo FD5 = new PropertyInfo();
                        PropertyInfo FD7 = new PropertyInfo();

                        prop0.setValue(meting_id1);
                        prop0.setName("client_name");
                        prop0.setType(String.class);
                        Request.addProperty(prop0);

                        FD7.setValue(client_id);
                        FD7.setName("client_address");
                        FD7.setType(String.class);
                        Request.addProperty(FD7);

                        // The country, state, city and status ids must all parse as ints. A row
                        // with, say, a blank city id throws before the call, is skipped by the
                        // catch below and stays for the next job. The type hint stays String while
                        // the value is an Integer.
                        FD5.setValue(Integer.valueOf(cperson));
                        FD5.setName("country_id");
                        FD5.setType(String.class);
                        Request.addProperty(FD5);

                        prop1.setValue(Integer.valueOf(state_id));
                        prop1.setName("state_id");
                        prop1.setType(String.class);
                        Request.addProperty(prop1);

                        prop2.setValue(Integer.valueOf(state));
                        prop2.setName("city_id");
                        prop2.setType(String.class);
                        Request.addProperty(prop2);

                        prop3.setValue(pincode);
                        prop3.setName("pincode");
                        prop3.setType(String.class);
                        Request.addProperty(prop3);


                        prop4.setValue(conPerMobile1);
                        prop4.setName("client_phone_no");
                        prop4.setType(String.class);
                        Request.addProperty(prop4);

                        prop5.setValue(client_mobile_no);
                        prop5.setName("client_mobile_no");
                        prop5.setType(String.class);
                        Request.addProperty(prop5);

                        prop6.setValue(client_email);
                        prop6.setName("client_email");
                        prop6.setType(String.class);
                        Request.addProperty(prop6);

                        prop7.setValue(client_website);
                        prop7.setName("client_website");
                        prop7.setType(String.class);
                        Request.addProperty(prop7);

                        prop8.setValue(client_extn_no);
                        prop8.setName("client_extn_no");
                        prop8.setType(String.class);
                        Request.addProperty(prop8);

                        prop9.setValue(Integer.valueOf(metting_type));
                        prop9.setName("client_status");
                        prop9.setType(String.class);
                        Request.addProperty(prop9);

                        prop10.setValue(client_tin);
                        prop10.setName("client_tin");
                        prop10.setType(String.class);
                        Request.addProperty(prop10);

                        prop11.setValue(client_pan);
                        prop11.setName("client_pan");
                        prop11.setType(String.class);
                        Request.addProperty(prop11);

                        prop12.setValue(contact_person_name);
                        prop12.setName("strContact_PersonName");
                        prop12.setType(String.class);
                        Request.addProperty(prop12);

                        prop13.setValue(check);
                        prop13.setName("strContactPersonMobile");
                        prop13.setType(String.class);
                        Request.addProperty(prop13);

                        prop14.setValue(conStr);
                        prop14.setName("constr");
                        prop14.setType(String.class);
                        Request.addProperty(prop14);

                        // parseInt throws the same NumberFormatException as valueOf on bad input,
                        // so the employee id follows the same rule as the ids above.
                        prop17.setValue(Integer.parseInt(employee_id));
                        prop17.setName("intEmp_Id");
                        prop17.setType(String.class);
                        Request.addProperty(prop17);

                        PropertyInfo prop16 = new PropertyInfo();
                        prop16.setValue(mode1);
                        prop16.setName("Mode");
                        prop16.setType(String.class);
                        Request.addProperty(prop16);

                        PropertyInfo prop22 = new PropertyInfo();
                        prop22.setValue(temporyid1);
                        prop22.setName("strTempClinetId");
                        prop22.setType(String.class);
                        Request.addProperty(prop22);


                        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                        envelope.dotNet = true;

                        envelope.setOutputSoapObject(Request);

                        HttpTransportSE transport = new HttpTransportSE(URL, 60000);
                        transport.debug = true;
                        transport.call(SOAP_ACTION_add, envelope);

                        SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
                        add_msg2 = sa.toString();

                        try {


                            JSONObject jsonObject1 = new JSONObject(add_msg2);

                            Log.d("My App", jsonObject1.toString());

                            String status = jsonObject1.getString("STATUS");

                            if (status.equals("true")) {
                                db.deleteNewClientData(uniqueidd);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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

    /**
     * Performs the same upload as newclientService, but runs first in the job and only when the
     * newclient11 extra asked for it. Rows it sends are deleted, so the later newclientService
     * pass finds only the rows still left.
     */
    private void newclientService11() {
        final String NAMESPACE = "http://microsoft.com/webservices/";
        newClientDataList = new ArrayList<Meeting>();
        try {
            newClientDataList = db.getAllNewClientData();
            if (newClientDataList.size() > 0) {
                for (int i = 0; i < newClientDataList.size(); i++) {
                    uniqe = newClientDataList.get(i).getuniqueid();
                    String uniqueidd = String.valueOf((uniqe));
                    String meting_id1 = newClientDataList.get(i).getMeting_id();
                    String client_id = newClientDataList.get(i).getClient_id();
                    String cperson = newClientDataList.get(i).getContact_person();
                    String state_id = newClientDataList.get(i).getState_id();
                    String state = newClientDataList.get(i).getState();
                    String pincode = newClientDataList.get(i).getDescription();
                    String conPerMobile1 = newClientDataList.get(i).getContact_person_mobile_no();
                    String client_mobile_no = newClientDataList.get(i).getMetting_date();
                    String client_email = newClientDataList.get(i).getLatitude();
                    String client_website = newClientDataList.get(i).getLongitude();
                    String client_extn_no = newClientDataList.get(i).getAdress();
                    String metting_type = newClientDataList.get(i).getMetting_type();
                    String client_tin = newClientDataList.get(i).getSchedule_metting();
                    String client_pan = newClientDataList.get(i).getPerson_name();
                    String contact_person_name = newClientDataList.get(i).getPerson_mob();
                    String check = newClientDataList.get(i).getCheck();
                    String employee_id = newClientDataList.get(i).getEmployee_id();
                    String temporyid1 = newClientDataList.get(i).getTemporyid();
                    String mode1 = newClientDataList.get(i).getMode();

                    try {

                        final String METHOD_NAME_add = "AddClientInfo_Offline";

                        String SOAP_ACTION_add = "http://microsoft.com/webservices/" + METHOD_NAME_add;

                        String add_msg2 = "";

                        SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME_add);

                        PropertyInfo prop0 = new PropertyInfo();
                        PropertyInfo prop1 = new PropertyInfo();
                        PropertyInfo prop2 = new PropertyInfo();
                        PropertyInfo prop3 = new PropertyInfo();
                        PropertyInfo prop4 = new PropertyInfo();
                        PropertyInfo prop5 = new PropertyInfo();
                        PropertyInfo prop6 = new PropertyInfo();
                        PropertyInfo prop7 = new PropertyInfo();
                        PropertyInfo prop8 = new PropertyInfo();
                        PropertyInfo prop9 = new PropertyInfo();
                        PropertyInfo prop10 = new PropertyInfo();
                        PropertyInfo prop11 = new PropertyInfo();
                        PropertyInfo prop12 = new PropertyInfo();
                        PropertyInfo prop13 = new PropertyInfo();
                        PropertyInfo prop14 = new PropertyInfo();
                        PropertyInfo prop17 = new PropertyInfo();
                        PropertyInfo FD5 = new PropertyInfo();
                        PropertyInfo FD7 = new PropertyInfo();

                        prop0.setValue(meting_id1);
                        prop0.setName("client_name");
                        prop0.setType(String.class);
                        Request.addProperty(prop0);

                        FD7.setValue(client_id);
                        FD7.setName("client_address");
                        FD7.setType(String.class);
                        Request.addProperty(FD7);

                        // Same int parsing rules as newclientService: a non-numeric id skips that
                        // row until a later job.
                        FD5.setValue(Integer.valueOf(cperson));
                        FD5.setName("country_id");
                        FD5.setType(String.class);
                        Request.addProperty(FD5);

                        prop1.setValue(Integer.valueOf(state_id));
                        prop1.setName("state_id");
                        prop1.setType(String.class);
                        Request.addProperty(prop1);

                        prop2.setValue(Integer.valueOf(state));
                        prop2.setName("city_id");
                        prop2.setType(String.class);
                        Request.addProperty(prop2);

                        prop3.setValue(pincode);
                        prop3.setName("pincode");
                        prop3.setType(String.class);
                        Request.addProperty(prop3);


                        prop4.setValue(conPerMobile1);
                        prop4.setName("client_phone_no");
                        prop4.setType(String.class);
                        Request.addProperty(prop4);

                        prop5.setValue(client_mobile_no);
                        prop5.setName("client_mobile_no");
                        prop5.setType(String.class);
                        Request.addProperty(prop5);

                        prop6.setValue(client_email);
                        prop6.setName("client_email");
                        prop6.setType(String.class);
                        Request.addProperty(prop6);

                        prop7.setValue(client_website);
                        prop7.setName("client_website");
                        prop7.setType(String.class);
                        Request.addProperty(prop7);

                        prop8.setValue(client_extn_no);
                        prop8.setName("client_extn_no");
                        prop8.setType(String.class);
                        Request.addProperty(prop8);

                        prop9.setValue(Integer.valueOf(metting_type));
                        prop9.setName("client_status");
                        prop9.setType(String.class);
                        Request.addProperty(prop9);

                        prop10.setValue(client_tin);
                        prop10.setName("client_tin");
                        prop10.setType(String.class);
                        Request.addProperty(prop10);

                        prop11.setValue(client_pan);
                        prop11.setName("client_pan");
                        prop11.setType(String.class);
                        Request.addProperty(prop11);

                        prop12.setValue(contact_person_name);
                        prop12.setName("strContact_PersonName");
                        prop12.setType(String.class);
                        Request.addProperty(prop12);

                        prop13.setValue(check);
                        prop13.setName("strContactPersonMobile");
                        prop13.setType(String.class);
                        Request.addProperty(prop13);

                        prop14.setValue(conStr);
                        prop14.setName("constr");
                        prop14.setType(String.class);
                        Request.addProperty(prop14);

                        prop17.setValue(Integer.parseInt(employee_id));
                        prop17.setName("intEmp_Id");
                        prop17.setType(String.class);
                        Request.addProperty(prop17);

                        PropertyInfo prop16 = new PropertyInfo();
                        prop16.setValue(mode1);
                        prop16.setName("Mode");
                        prop16.setType(String.class);
                        Request.addProperty(prop16);

                        PropertyInfo prop22 = new PropertyInfo();
                        prop22.setValue(temporyid1);
                        prop22.setName("strTempClinetId");
                        prop22.setType(String.class);
                        Request.addProperty(prop22);


                        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                        envelope.dotNet = true;

                        envelope.setOutputSoapObject(Request);

                        HttpTransportSE transport = new HttpTransportSE(URL, 60000);
                        transport.debug = true;
                        transport.call(SOAP_ACTION_add, envelope);

                        SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
                        add_msg2 = sa.toString();

                        try {


                            JSONObject jsonObject1 = new JSONObject(add_msg2);

                            Log.d("My App", jsonObject1.toString());

                            String status = jsonObject1.getString("STATUS");

                            if (status.equals("true")) {
                                db.deleteNewClientData(uniqueidd);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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


    /**
     * Uploads client rows from the lat/lng table to AddClientInfo_Offline_NEW and deletes accepted
     * rows with deleteNewClientDataLatLng. Because of the paired branches in onHandleWork, it runs
     * on every job that has network.
     */
    private void newclientServiceLatLng() {
        final String NAMESPACE = "http://microsoft.com/webservices/";
        newClientDataList = new ArrayList<Meeting>();
        try {
            newClientDataList = db.getAllNewClientDataLatLng();
            if (newClientDataList.size() > 0) {
                for (int i = 0; i < newClientDataList.size(); i++) {
                    uniqe = newClientDataList.get(i).getuniqueid();
                    String uniqueidd = String.valueOf((uniqe));
                    String meting_id1 = newClientDataList.get(i).getMeting_id();
                    String client_id = newClientDataList.get(i).getClient_id();
                    String cperson = newClientDataList.get(i).getContact_person();
                    String state_id = newClientDataList.get(i).getState_id();
                    String state = newClientDataList.get(i).getState();
                    String pincode = newClientDataList.get(i).getDescription();
                    String conPerMobile1 = newClientDataList.get(i).getContact_person_mobile_no();
                    String client_mobile_no = newClientDataList.get(i).getMetting_date();
                    String client_email = newClientDataList.get(i).getLatitude();
                    String client_website = newClientDataList.get(i).getLongitude();
                    String client_extn_no = newClientDataList.get(i).getAdress();
                    String metting_type = newClientDataList.get(i).getMetting_type();
                    String client_tin = newClientDataList.get(i).getSchedule_metting();
                    String client_pan = newClientDataList.get(i).getPerson_name();
                    String contact_person_name = newClientDataList.get(i).getPerson_mob();
                    String check = newClientDataList.get(i).getCheck();
                    String employee_id = newClientDataList.get(i).getEmployee_id();
                    String temporyid1 = newClientDataList.get(i).getTemporyid();
                    String mode1 = newClientDataList.get(i).getMode();
                    String client_lat1 = newClientDataList.get(i).getClient_lat();
                    String client_lng1 = newClientDataList.get(i).getClient_lng();


                    try {

                        final String METHOD_NAME_add = "AddClientInfo_Offline_NEW";

                        String SOAP_ACTION_add = "http://microsoft.com/webservices/" + METHOD_NAME_add;

                        String add_msg2 = "";

                        SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME_add);

                        PropertyInfo prop0 = new PropertyInfo();
                        PropertyInfo prop1 = new PropertyInfo();
                        PropertyInfo prop2 = new PropertyInfo();
                        PropertyInfo prop3 = new PropertyInfo();
                        PropertyInfo prop4 = new PropertyInfo();
                        PropertyInfo prop5 = new PropertyInfo();
                        PropertyInfo prop6 = new PropertyInfo();
                        PropertyInfo prop7 = new PropertyInfo();
                        PropertyInfo prop8 = new PropertyInfo();
                        PropertyInfo prop9 = new PropertyInfo();
                        PropertyInfo prop10 = new PropertyInfo();
                        PropertyInfo prop11 = new PropertyInfo();
                        PropertyInfo prop12 = new PropertyInfo();
                        PropertyInfo prop13 = new PropertyInfo();
                        PropertyInfo prop14 = new PropertyInfo();
                        PropertyInfo prop17 = new PropertyInfo();
                        PropertyInfo FD5 = new PropertyInfo();
                        PropertyInfo FD7 = new PropertyInfo();

                        prop0.setValue(meting_id1);
                        prop0.setName("client_name");
                        prop0.setType(String.class);
                        Request.addProperty(prop0);

                        FD7.setValue(client_id);
                        FD7.setName("client_address");
                        FD7.setType(String.class);
                        Request.addProperty(FD7);

                        // This endpoint takes country, state and city names, so these slots are
                        // sent as strings without int parsing. Only client_status and the employee
                        // id are parsed here.
                        FD5.setValue(cperson);
                        FD5.setName("country_name");
                        FD5.setType(String.class);
                        Request.addProperty(FD5);

                        prop1.setValue(state_id);
                        prop1.setName("state_name");
                        prop1.setType(String.class);
                        Request.addProperty(prop1);

                        prop2.setValue(state);
                        prop2.setName("city_name");
                        prop2.setType(String.class);
                        Request.addProperty(prop2);

                        prop3.setValue(pincode);
                        prop3.setName("pincode");
                        prop3.setType(String.class);
                        Request.addProperty(prop3);


                        prop4.setValue(conPerMobile1);
                        prop4.setName("client_phone_no");
                        prop4.setType(String.class);
                        Request.addProperty(prop4);

                        prop5.setValue(client_mobile_no);
                        prop5.setName("client_mobile_no");
                        prop5.setType(String.class);
                        Request.addProperty(prop5);

                        prop6.setValue(client_email);
                        prop6.setName("client_email");
                        prop6.setType(String.class);
                        Request.addProperty(prop6);

                        prop7.setValue(client_website);
                        prop7.setName("client_website");
                        prop7.setType(String.class);
                        Request.addProperty(prop7);

                        prop8.setValue(client_extn_no);
                        prop8.setName("client_extn_no");
                        prop8.setType(String.class);
                        Request.addProperty(prop8);

                        prop9.setValue(Integer.valueOf(metting_type));
                        prop9.setName("client_status");
                        prop9.setType(String.class);
                        Request.addProperty(prop9);

                        prop10.setValue(client_tin);
                        prop10.setName("client_tin");
                        prop10.setType(String.class);
                        Request.addProperty(prop10);

                        prop11.setValue(client_pan);
                        prop11.setName("client_pan");
                        prop11.setType(String.class);
                        Request.addProperty(prop11);

                        prop12.setValue(contact_person_name);
                        prop12.setName("strContact_PersonName");
                        prop12.setType(String.class);
                        Request.addProperty(prop12);

                        prop13.setValue(check);
                        prop13.setName("strContactPersonMobile");
                        prop13.setType(String.class);
                        Request.addProperty(prop13);

                        prop14.setValue(conStr);
                        prop14.setName("constr");
                        prop14.setType(String.class);
                        Request.addProperty(prop14);

                        prop17.setValue(Integer.parseInt(employee_id));
                        prop17.setName("intEmp_Id");
                        prop17.setType(String.class);
                        Request.addProperty(prop17);

                        PropertyInfo prop16 = new PropertyInfo();
                        prop16.setValue(mode1);
                        prop16.setName("Mode");
                        prop16.setType(String.class);
                        Request.addProperty(prop16);

                        PropertyInfo prop22 = new PropertyInfo();
                        prop22.setValue(temporyid1);
                        prop22.setName("strTempClinetId");
                        prop22.setType(String.class);
                        Request.addProperty(prop22);

                        // strLatitude and strLongitude carry the client's own position from
                        // getClient_lat and getClient_lng. They are separate from the latitude and
                        // longitude slots, which here hold email and website.
                        PropertyInfo prop25 = new PropertyInfo();
                        prop25.setValue(client_lat1);
                        prop25.setName("strLatitude");
                        prop25.setType(String.class);
                        Request.addProperty(prop25);

                        PropertyInfo prop26 = new PropertyInfo();
                        prop26.setValue(client_lng1);
                        prop26.setName("strLongitude");
                        prop26.setType(String.class);
                        Request.addProperty(prop26);


                        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                        envelope.dotNet = true;

                        envelope.setOutputSoapObject(Request);

                        HttpTransportSE transport = new HttpTransportSE(URL, 60000);
                        transport.debug = true;
                        transport.call(SOAP_ACTION_add, envelope);

                        SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
                        add_msg2 = sa.toString();

                        try {


                            JSONObject jsonObject1 = new JSONObject(add_msg2);

                            Log.d("My App", jsonObject1.toString());

                            String status = jsonObject1.getString("STATUS");

                            if (status.equals("true")) {
                                db.deleteNewClientDataLatLng(uniqueidd);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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


    // adding attendance service
    private void attendanceService() {
        // Sends each stored attendance punch to ESSAttRequest and deletes it by unique id when
        // STATUS is "true". There is no row cap and no resend; refused rows stay for the next job.
        attendanceDataList = new ArrayList<Meeting>();
        try {
            attendanceDataList = db.getAllAttendance();
            for (int i = 0; i < attendanceDataList.size(); i++) {
                if (attendanceDataList.size() > 0) {
                    uniqe = attendanceDataList.get(i).getuniqueid();
                    // att_idd is this row's delete key. The other fields come from bean slots:
                    // getMetting_type is the login type, getMetting_date the date, getCheck the
                    // tag and getContact_person the image.
                    att_idd = String.valueOf((uniqe));
                    strEmpID = attendanceDataList.get(i).getEmployee_id();
                    strLoginType = attendanceDataList.get(i).getMetting_type();
                    strDate = attendanceDataList.get(i).getMetting_date();
                    att_latitude = attendanceDataList.get(i).getLatitude();
                    att_longitude = attendanceDataList.get(i).getLongitude();
                    address_att = attendanceDataList.get(i).getAdress();
                    strtag = attendanceDataList.get(i).getCheck();
                    strRemarks = attendanceDataList.get(i).getDescription();
                    strApprovalRemarks = attendanceDataList.get(i).getState();
                    imageString = attendanceDataList.get(i).getContact_person();
                    distance = attendanceDataList.get(i).getDistance();
                    Netlatitiude = attendanceDataList.get(i).getNetlat();
                    Netlongtitiude = attendanceDataList.get(i).getNetlong();
                    NetstrLocation = attendanceDataList.get(i).getNetaddress();

                    // Only a null stored address triggers a geocode, and the result also replaces
                    // the network address text. An empty stored address is sent as it is.
                    if (address_att == null) {
                        address_att = downloadUrl(att_latitude, att_longitude);
                        NetstrLocation = address_att;
                    }
                    // The row is skipped only when both texts are null. That happens when the
                    // stored address was null and downloadUrl also returned null; the "" that
                    // downloadUrl returns when nothing was found still counts as present.
                    if (address_att != null || NetstrLocation != null) {
                        try {

                            final String METHOD_NAME2 = "ESSAttRequest";
                            final String NAMESPACE2 = "http://microsoft.com/webservices/";
                            String SOAP_ACTION2 = "http://microsoft.com/webservices/" + METHOD_NAME2;

                            String login_msg2 = "";

                            SoapObject Request = new SoapObject(NAMESPACE2, METHOD_NAME2);

                            PropertyInfo prop1 = new PropertyInfo();
                            PropertyInfo prop2 = new PropertyInfo();
                            PropertyInfo prop3 = new PropertyInfo();
                            PropertyInfo prop4 = new PropertyInfo();
                            PropertyInfo prop5 = new PropertyInfo();
                            PropertyInfo prop6 = new PropertyInfo();
                            PropertyInfo prop7 = new PropertyInfo();
                            PropertyInfo prop8 = new PropertyInfo();
                            PropertyInfo prop9 = new PropertyInfo();
                            PropertyInfo prop10 = new PropertyInfo();
                            PropertyInfo prop11 = new PropertyInfo();
                            PropertyInfo prop12 = new PropertyInfo();
                            PropertyInfo prop13 = new PropertyInfo();
                            PropertyInfo prop14 = new PropertyInfo();
                            PropertyInfo prop15 = new PropertyInfo();

                            prop1.setValue(strEmpID);
                            prop1.setName("strEmpID");
                            prop1.setType(String.class);
                            Request.addProperty(prop1);

                            prop2.setValue(strLoginType);
                            prop2.setName("strLoginType");
                            prop2.setType(String.class);
                            Request.addProperty(prop2);

                            prop3.setValue(strDate);
                            prop3.setName("strDate");
                            prop3.setType(String.class);
                            Request.addProperty(prop3);

                            prop4.setValue(att_latitude);
                            prop4.setName("latitiude");
                            prop4.setType(String.class);
                            Request.addProperty(prop4);

                            prop5.setValue(att_longitude);
                            prop5.setName("longtitiude");
                            prop5.setType(String.class);
                            Request.addProperty(prop5);

                            prop6.setValue(address_att);
                            prop6.setName("strLocation");
                            prop6.setType(String.class);
                            Request.addProperty(prop6);

                            prop7.setValue(strtag);
                            prop7.setName("strTag");
                            prop7.setType(String.class);
                            Request.addProperty(prop7);

                            prop8.setValue(strRemarks);
                            prop8.setName("strRemarks");
                            prop8.setType(String.class);
                            Request.addProperty(prop8);

                            prop9.setValue("");
                            prop9.setName("strApprovalRemarks");
                            prop9.setType(String.class);
                            Request.addProperty(prop9);

                            prop10.setValue(conStr);
                            prop10.setName("constr");
                            prop10.setType(String.class);
                            Request.addProperty(prop10);

                            prop11.setValue(imageString);
                            prop11.setName("strImage");
                            prop11.setType(String.class);
                            Request.addProperty(prop11);

                            prop12.setValue(distance);
                            prop12.setName("distance");
                            prop12.setType(String.class);
                            Request.addProperty(prop12);

                            prop13.setValue(Netlatitiude);
                            prop13.setName("Netlatitiude");
                            prop13.setType(String.class);
                            Request.addProperty(prop13);

                            prop14.setValue(Netlongtitiude);
                            prop14.setName("Netlongtitiude");
                            prop14.setType(String.class);
                            Request.addProperty(prop14);

                            prop15.setValue(NetstrLocation);
                            prop15.setName("NetstrLocation");
                            prop15.setType(String.class);
                            Request.addProperty(prop15);

                            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                            envelope.dotNet = true;

                            envelope.setOutputSoapObject(Request);
                            if (Utils.DEBUG) {
                                System.out.println("REQUEST... " + Request);
                            }
                            HttpTransportSE transport = new HttpTransportSE(URL, 60000);
                            transport.debug = true;
                            transport.call(SOAP_ACTION2, envelope);

                            SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
                            login_msg2 = sa.toString();
                            if (Utils.DEBUG) {
                                System.out.println("The result is: " + login_msg2);
                            }

                            try {
                                JSONObject jsonObject1 = new JSONObject(login_msg2);
                                Log.d("My App", jsonObject1.toString());
                                if (Utils.DEBUG) {
                                    System.out.println("ndfsjfjkmsknh" + jsonObject1.toString());
                                }
                                String status = jsonObject1.getString("STATUS");

                                if (status.equals("true")) {
                                    db.deleteAttendance(att_idd);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //adding attendance for new client meeting
    private void attendanceclientService() {
        // Sends client punch rows to ESSAttRequest_WithOcrClient_MeetingId with the
        // device-to-client distance and meeting details, and deletes accepted rows with
        // deleteNewAttendance. Rows with punch status "NA" or with a start-meeting out status are
        // neither sent nor deleted.
        final String NAMESPACE = "http://microsoft.com/webservices/";
        attendanceDataList = new ArrayList<Meeting>();
        try {
            attendanceDataList = db.getNewAllAttendance();
            // Keeps the last mapped meeting type when a record carries an unknown tag.
            String meeting_type = null;
            for (int i = 0; i < attendanceDataList.size(); i++) {
                if (attendanceDataList.size() > 0) {
                    // Example: punch status "na" matches, since case is ignored, so the row is
                    // skipped. A null punch status throws, and the outer catch ends the pass.
                    if (attendanceDataList.get(i).getClient_punch_status().equalsIgnoreCase("NA")) {

                    } else {

                        String start_clientAttDate = attendanceDataList.get(i).getStart_meeting_out_status();
                        // null and the text "null" count as empty. Only rows whose value is empty
                        // are sent; a row with any other value is skipped by this method.
                        if (start_clientAttDate == null || start_clientAttDate.equals("null")) {
                            start_clientAttDate = "";
                        }

                        if (start_clientAttDate.equalsIgnoreCase("")) {

                            uniqe = attendanceDataList.get(i).getuniqueid();
                            att_idd = String.valueOf((uniqe));
                            strEmpID = attendanceDataList.get(i).getEmployee_id();
                            strLoginType = attendanceDataList.get(i).getMetting_type();
                            strDate = attendanceDataList.get(i).getMetting_date();
                            att_latitude = attendanceDataList.get(i).getLatitude();
                            att_longitude = attendanceDataList.get(i).getLongitude();
                            address_att = attendanceDataList.get(i).getAdress();
                            strtag = attendanceDataList.get(i).getCheck();
                            strRemarks = attendanceDataList.get(i).getDescription();
                            strApprovalRemarks = attendanceDataList.get(i).getState();
                            imageString = attendanceDataList.get(i).getContact_person();
                            distance = attendanceDataList.get(i).getDistance();
                            Netlatitiude = attendanceDataList.get(i).getNetlat();
                            Netlongtitiude = attendanceDataList.get(i).getNetlong();
                            NetstrLocation = attendanceDataList.get(i).getNetaddress();
                            clientid = attendanceDataList.get(i).getClient_id();
                            String is_meeting_type = attendanceDataList.get(i).getIs_meeting_type();
                            String estimate_gracetime = attendanceDataList.get(i).getEstimate_gracetime();
                            String pendingreason = attendanceDataList.get(i).getPendingreason();
                            String tripidd = attendanceDataList.get(i).getTripid();
                            String Raw_punch = attendanceDataList.get(i).getRawpunchtime();
                            String schedule_gps = attendanceDataList.get(i).getTrans_time();
                            // Only the text "null" is cleared. A real null here throws, and the
                            // pass ends in the outer catch.
                            if (Raw_punch.equalsIgnoreCase("null")) {
                                Raw_punch = "";
                            }
                            // Estimated grace time and trip id default to "0" when null, "" or
                            // "null". They are sent as Travel_time and strTripId.
                            if (estimate_gracetime == null || estimate_gracetime.equals("") || estimate_gracetime.equals("null")) {
                                estimate_gracetime = "0";
                            } if (tripidd == null || tripidd.equals("") || tripidd.equals("null")){
                                tripidd = "0";
                            }
                            if (is_meeting_type.equals("OCR")) {
                                meeting_type = "OCR";
                            } else if (is_meeting_type.equals("S")) {
                                meeting_type = "SCHEDULED";
                            } else if (is_meeting_type.equals("N")) {
                                meeting_type = "NOT";
                            }

                            client_typee = attendanceDataList.get(i).getType();
                            client_lat = attendanceDataList.get(i).getClient_lat();
                            client_lng = attendanceDataList.get(i).getClient_lng();
                            client_punch_type = attendanceDataList.get(i).getClient_punch_status();
                            temp_meeting_id = attendanceDataList.get(i).getMeeting_id();
                            client_verified = attendanceDataList.get(i).getClient_verified();

                            // Both positions are parsed from the stored strings. distance_calc
                            // returns kilometres with five decimals, converted here to metres.
                            // Example: 1234.5679 m becomes 1.23457 km, and about 1234.57 m is
                            // sent. A client latitude of zero or less gives 0.0.
                            double client_distance = distance_calc(Double.valueOf(att_latitude), Double.valueOf(att_longitude),
                                    Double.valueOf(client_lat), Double.valueOf(client_lng));
                            client_distance = client_distance * 1000;


                            if (address_att == null) {
                                address_att = downloadUrl(att_latitude, att_longitude);
                                NetstrLocation = address_att;
                            }
                            if (address_att != null || NetstrLocation != null) {
                                try {

                                    final String METHOD_NAME2 = "ESSAttRequest_WithOcrClient_MeetingId";

                                    String SOAP_ACTION2 = "http://microsoft.com/webservices/" + METHOD_NAME2;

                                    String login_msg2 = "";

                                    SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME2);

                                    PropertyInfo prop1 = new PropertyInfo();
                                    PropertyInfo prop2 = new PropertyInfo();
                                    PropertyInfo prop3 = new PropertyInfo();
                                    PropertyInfo prop4 = new PropertyInfo();
                                    PropertyInfo prop5 = new PropertyInfo();
                                    PropertyInfo prop6 = new PropertyInfo();
                                    PropertyInfo prop7 = new PropertyInfo();
                                    PropertyInfo prop8 = new PropertyInfo();
                                    PropertyInfo prop9 = new PropertyInfo();
                                    PropertyInfo prop10 = new PropertyInfo();
                                    PropertyInfo prop11 = new PropertyInfo();
                                    PropertyInfo prop12 = new PropertyInfo();
                                    PropertyInfo prop13 = new PropertyInfo();
                                    PropertyInfo prop14 = new PropertyInfo();
                                    PropertyInfo prop15 = new PropertyInfo();
                                    PropertyInfo prop16 = new PropertyInfo();
                                    PropertyInfo prop17 = new PropertyInfo();
                                    PropertyInfo prop19 = new PropertyInfo();
                                    PropertyInfo prop20 = new PropertyInfo();
                                    PropertyInfo prop21 = new PropertyInfo();
                                    prop1.setValue(strEmpID);
                                    prop1.setName("strEmpID");
                                    prop1.setType(String.class);
                                    Request.addProperty(prop1);

                                    prop2.setValue(strLoginType);
                                    prop2.setName("strLoginType");
                                    prop2.setType(String.class);
                                    Request.addProperty(prop2);

                                    prop3.setValue(strDate);
                                    prop3.setName("strDate");
                                    prop3.setType(String.class);
                                    Request.addProperty(prop3);

                                    prop4.setValue(att_latitude);
                                    prop4.setName("latitiude");
                                    prop4.setType(String.class);
                                    Request.addProperty(prop4);

                                    prop5.setValue(att_longitude);
                                    prop5.setName("longtitiude");
                                    prop5.setType(String.class);
                                    Request.addProperty(prop5);

                                    prop6.setValue(address_att);
                                    prop6.setName("strLocation");
                                    prop6.setType(String.class);
                                    Request.addProperty(prop6);

                                    prop7.setValue(strtag);
                                    prop7.setName("strTag");
                                    prop7.setType(String.class);
                                    Request.addProperty(prop7);

                                    prop8.setValue(strRemarks);
                                    prop8.setName("strRemarks");
                                    prop8.setType(String.class);
                                    Request.addProperty(prop8);

                                    prop9.setValue("");
                                    prop9.setName("strApprovalRemarks");
                                    prop9.setType(String.class);
                                    Request.addProperty(prop9);

                                    prop10.setValue(conStr);
                                    prop10.setName("constr");
                                    prop10.setType(String.class);
                                    Request.addProperty(prop10);

                                    prop11.setValue(imageString);
                                    prop11.setName("strImage");
                                    prop11.setType(String.class);
                                    Request.addProperty(prop11);

                                    prop12.setValue(distance);
                                    prop12.setName("distance");
                                    prop12.setType(String.class);
                                    Request.addProperty(prop12);

                                    prop13.setValue(Netlatitiude);
                                    prop13.setName("Netlatitiude");
                                    prop13.setType(String.class);
                                    Request.addProperty(prop13);

                                    prop14.setValue(Netlongtitiude);
                                    prop14.setName("Netlongtitiude");
                                    prop14.setType(String.class);
                                    Request.addProperty(prop14);

                                    prop15.setValue(NetstrLocation);
                                    prop15.setName("NetstrLocation");
                                    prop15.setType(String.class);
                                    Request.addProperty(prop15);

                                    prop16.setValue(client_punch_type);
                                    prop16.setName("strpunch_status");
                                    prop16.setType(String.class);
                                    Request.addProperty(prop16);

                                    prop17.setValue(clientid);
                                    prop17.setName("strClientId");
                                    prop17.setType(String.class);
                                    Request.addProperty(prop17);

                                    PropertyInfo prop18b = new PropertyInfo();
                                    // String.valueOf of the double, for example "1234.57", or
                                    // "0.0" when no distance was measured.
                                    String f = String.valueOf((client_distance));
                                    prop18b.setValue(f);
                                    prop18b.setName("strClientDistance");
                                    prop18b.setType(String.class);
                                    Request.addProperty(prop18b);

                                    prop19.setValue(client_typee);
                                    prop19.setName("strClientType");
                                    prop19.setType(String.class);
                                    Request.addProperty(prop19);

                                    // meeting_type holds the last mapped value. It is still null
                                    // for the first rows if none of them had the tag "OCR", "S" or
                                    // "N".
                                    prop20.setValue(meeting_type);
                                    prop20.setName("strMeetingType");
                                    prop20.setType(String.class);
                                    Request.addProperty(prop20);

                                    prop21.setValue(tripidd);
                                    prop21.setName("strTripId");
                                    prop21.setType(String.class);
                                    Request.addProperty(prop21);

                                    PropertyInfo prop21time = new PropertyInfo();
                                    prop21time.setValue(pendingreason);
                                    prop21time.setName("PendingReason");
                                    prop21time.setType(String.class);
                                    Request.addProperty(prop21time);

                                    PropertyInfo prop22gps = new PropertyInfo();
                                    prop22gps.setValue(estimate_gracetime);
                                    prop22gps.setName("Travel_time");
                                    prop22gps.setType(String.class);
                                    Request.addProperty(prop22gps);

                                    PropertyInfo prop23gps = new PropertyInfo();
                                    prop23gps.setValue(Raw_punch);
                                    prop23gps.setName("strRaw_Punchtime");
                                    prop23gps.setType(String.class);
                                    Request.addProperty(prop23gps);

                                    PropertyInfo prop24gps = new PropertyInfo();
                                    prop24gps.setValue(temp_meeting_id);
                                    prop24gps.setName("TempMeetingId");
                                    prop24gps.setType(String.class);
                                    Request.addProperty(prop24gps);


                                    PropertyInfo prop25gps = new PropertyInfo();
                                    prop25gps.setValue(schedule_gps);
                                    prop25gps.setName("strTranDate");
                                    prop25gps.setType(String.class);
                                    Request.addProperty(prop25gps);

                                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                                    envelope.dotNet = true;

                                    envelope.setOutputSoapObject(Request);
                                    if (Utils.DEBUG) {
                                        System.out.println("REQUEST... " + Request);
                                    }
                                    HttpTransportSE transport = new HttpTransportSE(URL, 60000);
                                    transport.debug = true;
                                    transport.call(SOAP_ACTION2, envelope);

                                    SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
                                    login_msg2 = sa.toString();
                                    if (Utils.DEBUG) {
                                        System.out.println("The result is: " + login_msg2);
                                    }

                                    try {
                                        JSONObject jsonObject1 = new JSONObject(login_msg2);
                                        if (Utils.DEBUG) {
                                            Log.d("My App", jsonObject1.toString());
                                        }
                                        if (Utils.DEBUG) {
                                            System.out.println("ndfsjfjkmsknh" + jsonObject1.toString());
                                        }

                                        String status = jsonObject1.getString("STATUS");

                                        if (status.equals("true")) {
                                            db.deleteNewAttendance(att_idd);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //calllog service
    private void calllogService() {
        // Sends voice call log rows to Save_Voice_CallLogsDetails and deletes each accepted row by
        // its id. Every row is sent, with no resend.
        final String NAMESPACE = "http://microsoft.com/webservices/";
        calllogDataList = new ArrayList<Meeting>();
        try {
            calllogDataList = db.getAllCallLog();
            for (int i = 0; i < calllogDataList.size(); i++) {
                if (calllogDataList.size() > 0) {
                    // Call log rows are keyed by getId rather than getuniqueid. The key is kept in
                    // att_idd and passed to deletecallog.
                    uniqe = calllogDataList.get(i).getId();
                    att_idd = String.valueOf((uniqe));
                    strEmpID = calllogDataList.get(i).getEmployee_id();
                    strDate = calllogDataList.get(i).getMetting_date();
                    strRemarks = calllogDataList.get(i).getRemarks();
                    tag_check_meet = calllogDataList.get(i).getType();
                    String meetingid = calllogDataList.get(i).getMeeting_id();

                    try {

                        final String METHOD_NAME_add = "Save_Voice_CallLogsDetails";

                        String SOAP_ACTION_add = "http://microsoft.com/webservices/" + METHOD_NAME_add;

                        String add_msg2 = "";


                        SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME_add);

                        PropertyInfo prop1 = new PropertyInfo();
                        PropertyInfo prop2 = new PropertyInfo();
                        PropertyInfo prop3 = new PropertyInfo();
                        PropertyInfo prop4 = new PropertyInfo();
                        PropertyInfo prop5 = new PropertyInfo();
                        PropertyInfo prop6 = new PropertyInfo();

                        prop1.setValue(strEmpID);
                        prop1.setName("Employee_Id");
                        prop1.setType(String.class);
                        Request.addProperty(prop1);

                        prop2.setValue(meetingid);
                        prop2.setName("MeetingId");
                        prop2.setType(String.class);
                        Request.addProperty(prop2);

                        prop3.setValue(strDate);
                        prop3.setName("RecievedTime");
                        prop3.setType(String.class);
                        Request.addProperty(prop3);

                        prop4.setValue(tag_check_meet);
                        prop4.setName("Tag");
                        prop4.setType(String.class);
                        Request.addProperty(prop4);

                        prop5.setValue(strRemarks);
                        prop5.setName("Remarks");
                        prop5.setType(String.class);
                        Request.addProperty(prop5);

                        prop6.setValue(conStr);
                        prop6.setName("constr");
                        prop6.setType(String.class);
                        Request.addProperty(prop6);

                        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                        envelope.dotNet = true;

                        envelope.setOutputSoapObject(Request);
                        if (Utils.DEBUG) {
                            System.out.println("REQUEST... " + Request);
                        }
                        HttpTransportSE transport = new HttpTransportSE(URL, 60000);
                        transport.debug = true;
                        transport.call(SOAP_ACTION_add, envelope);

                        SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
                        add_msg2 = sa.toString();
                        if (Utils.DEBUG) {
                            System.out.println("The result is: " + add_msg2);
                        }

                        try {
                            JSONObject jsonObject1 = new JSONObject(add_msg2);

                            if (Utils.DEBUG) {
                                System.out.println("ndfsjfjkmsknh" + jsonObject1.toString());
                            }
                            String status = jsonObject1.getString("STATUS");

                            if (status.equals("true")) {
                                db.deletecallog(att_idd);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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


    // Convert latitude and longitude to an address.
    private String downloadUrl(String latti, String longi) throws IOException {
        // Returns one address line for the given coordinates. The platform Geocoder is tried
        // first, asking for one result. If it is missing or throws, the keyless geocode web
        // request is used, and then the keyed one when the first reply is empty or over its query
        // limit.
        List<Address> addresses;
        String address = "";

        // Downloading data in non-ui thread
        if (Geocoder.isPresent()) {
            try {
                addresses = gcd.getFromLocation(Double.valueOf(latti),
                        Double.valueOf(longi), 1);
                // An empty result list makes get(0) throw, which sends control to the web
                // fallback. Coordinates that do not parse as numbers do the same.
                address = String.valueOf(addresses.get(0).getAddressLine(0));
            } catch (Exception ex) {

                try {
                    JSONObject ts = getLocationFromGoogleWithoutKey(latti
                            + "," + longi);
                    String status = getCityAddress(ts);
                    address = status;

                    // Example: a keyless reply with status OVER_QUERY_LIMIT and no results gives
                    // "OVER_QUERY_LIMIT", which triggers the keyed request, and its address or ""
                    // becomes the result. If getCityAddress returned null, this check throws and
                    // address stays null.
                    if (status
                            .equalsIgnoreCase("OVER_QUERY_LIMIT")
                            || status.equalsIgnoreCase("")) {
                        JSONObject ts2 = getLocationFormGoogle(latti + ","
                                + longi);
                        String status2 = getCityAddress(ts2);
                        address = status2;
                    }
                } catch (Exception e) {
                    Log.d("Excep data", e.toString());
                }

            }
        } else {
            try {
                JSONObject ts = getLocationFromGoogleWithoutKey(latti + ","
                        + longi);
                String status = getCityAddress(ts);
                address = status;

                if (status
                        .equalsIgnoreCase("OVER_QUERY_LIMIT")
                        || status.equalsIgnoreCase("")) {
                    JSONObject ts2 = getLocationFormGoogle(latti + ","
                            + longi);
                    String status2 = getCityAddress(ts2);
                    address = status2;
                }

            } catch (Exception e) {
                Log.d("Excep data", e.toString());
            }

        }
        // "" when no source found an address, or null after a results array could not be read.
        return address;
    }

    /**
     * Fetches the reverse geocode JSON for a "lat,lng" string. Any network or parse failure gives
     * an empty JSONObject, which getCityAddress turns into "".
     */
    public JSONObject getLocationFromGoogleWithoutKey(String address) {
        String url = Utils.serverUrl("https://maps.googleapis.com/maps/api/geocode/json?latlng=")
                + address;

        HttpGet httpGet = new HttpGet(url);

        HttpClient client = new DefaultHttpClient();
        HttpResponse response;
        StringBuilder stringBuilder = new StringBuilder();

        try {
            // A ClientProtocolException is dropped silently, while I/O errors are printed. In both
            // cases the body stays empty.
            response = client.execute(httpGet);

            HttpEntity entity = response.getEntity();
            stringBuilder.append(EntityUtils.toString(entity, "UTF-8"));
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Shutting down the connection manager releases the client's connections after every
            // request, whether it succeeded or not.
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
     * Works like the keyless request but adds a key query parameter. downloadUrl only calls it
     * after an empty or over-limit keyless reply.
     */
    public JSONObject getLocationFormGoogle(String address) {
        String apiAddress = Utils.serverUrl("https://maps.googleapis.com/maps/api/geocode/json?latlng=") + address + "&key=YOUR_GOOGLE_MAPS_API_KEY";

        HttpGet httpGet = new HttpGet(apiAddress);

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

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(stringBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Reduces a geocode reply to one string. It returns the first result's formatted_address when
     * there is one, "OVER_QUERY_LIMIT" when the status says so and no result is present, and ""
     * otherwise. A results array that cannot be read gives null.
     */
    public String getCityAddress(JSONObject ts) {

        String placename = "";

        if (ts.has("status")) {
            try {
                String status = ts.getString("status");
                if (status
                        .equalsIgnoreCase("OVER_QUERY_LIMIT")) {
                    placename = "OVER_QUERY_LIMIT";
                }
            } catch (Exception e) {

            }
        }

        if (ts.has("results")) {
            JSONArray jsonArray = null;
            try {
                jsonArray = ts.getJSONArray("results");
                // An empty results array leaves placename unchanged, so an over-limit reply with
                // results [] still returns "OVER_QUERY_LIMIT".
                if (jsonArray.length() > 0) {

                    placename = jsonArray.getJSONObject(0).getString(
                            "formatted_address");
                }

            } catch (Exception e) {
                placename = null;
                e.printStackTrace();
            }
        }
        return placename;
    }

    //for distance calculation
    private double distance_calc(double start_lat1, double start_lng1, double end_lat2, double end_lng2) {
        // Returns the straight-line distance in kilometres, rounded to five decimals. When the end
        // latitude is zero or negative, it returns 0.0 without measuring.
        double dist = 0.0;
        if (end_lat2 > 0) {
            Location startPoint = new Location("");
            Location endPoint = new Location("");
            startPoint.setLatitude(start_lat1);
            startPoint.setLongitude(start_lng1);
            endPoint.setLatitude(end_lat2);
            endPoint.setLongitude(end_lng2);
            // distanceTo gives metres as a float; dividing by 1000 gives kilometres.
            double meterDis = startPoint.distanceTo(endPoint);
            dist = meterDis / 1000;
            Log.i("diatance in double", String.valueOf(dist));
            // Locale.US keeps a dot as the decimal separator, so parseDouble can read the text
            // back; a locale with a decimal comma would give text it cannot parse. Example:
            // 1.2345679 formats as "1.23457".
            String total_distance = String.format(Locale.US, "%.5f", dist);
            dist = Double.parseDouble(total_distance);
        }
        return dist;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
