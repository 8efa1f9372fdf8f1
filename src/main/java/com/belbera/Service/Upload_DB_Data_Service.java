/*
 * Uploads records queued in the local database while offline to the server each time the service
 * handles an intent. These cover attendance punches, clients, meetings and meeting updates,
 * orders, call transactions, expenses, call logs, card scans, and login and GPS logs.
 * onHandleIntent loads the connection string and endpoint from shared preferences, then calls one
 * upload method per queue in a fixed order while the network is up. Each method sends one request
 * per row, mostly ksoap2 SOAP calls and Retrofit for the two log queues, and deletes the row only
 * when the JSON reply has STATUS "true". Loops and their fallbacks share row data through instance
 * fields, relying on IntentService handling one intent at a time.
 */
package com.belbera.Service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.util.Log;
import android.widget.Toast;

import com.belbera.Utils.Utils;
import com.belbera.WebServices.ApiClient;
import com.belbera.WebServices.ApiInterface;
import com.belbera.bean.Meeting;
import com.belbera.db.DatabaseHandler;
import com.belbera.db.DbHelper;
import com.belbera.ontime.MyApplication;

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

import retrofit2.Call;
import retrofit2.Response;

/**
 * IntentService subclass: each started intent is handled by onHandleIntent on one background
 * worker thread, one intent after another, which is why every network and database call in this
 * class is made synchronously and why the shared scratch fields below are never touched by two
 * uploads at once.
 */
public class Upload_DB_Data_Service extends IntentService {
    /**
     * No-argument constructor, which the platform needs to create the service from its manifest
     * entry; the string passed up only names the worker thread.
     */
    public Upload_DB_Data_Service() {
    super("Empty Constructor");
}

    /**
     * Lets a caller choose the worker thread's name; otherwise the service behaves the same as
     * with the no-argument constructor.
     */
    public Upload_DB_Data_Service(String name) {
        super(name);
    }

    /**
     * Connection string sent as the constr parameter of every request, and the SOAP endpoint most
     * senders post to. Both are loaded from the "conString" preferences at the start of each
     * intent and are null when those keys were never saved.
     */
    private String conStr, URL;

    /**
     * Rows of the current attendance pass; attendanceService and attendanceclientService each
     * overwrite it with their own query result.
     */
    List<Meeting> attendanceDataList;
    List<Meeting> scheduleMeetingDataList;
    /**
     * Local id of the row being sent. Each upload loop sets it and the matching delete reads it
     * after the reply, so nothing else may change it between the two; the expense, call and order
     * loops copy it into activity_id for their senders.
     */
    int uniqe;

    /**
     * Expense rows for the current run; only the first four are sent.
     */
    List<Meeting> newExpencesData;
    /**
     * Call log rows; unlike the other queues these are keyed by getId rather than getuniqueid.
     */
    List<Meeting> calllogDataList;

    /**
     * Local queue store that most upload methods read from and delete through; set in
     * onHandleIntent before any upload runs.
     */
    DbHelper db;
    /**
     * Rows read by updateMeeting; chnageupdatemode reads the same list by index, so it only holds
     * the right rows while updateMeeting's pass is running.
     */
    List<Meeting> updateMeetingDataList;
    /**
     * Rows read by each newMeeting pass; refreshed at the start of every pass.
     */
    List<Meeting> newMeetingDataList;
    /**
     * Shared by the three client uploads, each replacing it with its own query result before its
     * loop.
     */
    List<Meeting> newClientDataList;
    List<Meeting> newClientDataOcrDataList;
    /**
     * start_idd is the local id of the new meeting row being sent; newMeeting sets it and both
     * newMeeting and its fallback uploadstartmeeting delete by it. strtag holds the attendance
     * row's check value, sent as strTag.
     */
    String start_idd,strtag;
    /**
     * Queued call transactions and orders; each pass sends at most four of each.
     */
    List<Meeting> newActivityCall;
    List<Meeting> newPlaceOrder;
    /**
     * The service itself, set in onHandleIntent; the delete steps call
     * DbHelper.getInstance(context), so they depend on onHandleIntent having run first.
     */
    Context context;
    /**
     * Scratch fields for the attendance row being sent, filled one row at a time by
     * attendanceService or attendanceclientService. The Net fields carry the second position and
     * address taken from the row's getNetlat, getNetlong and getNetaddress values.
     */
    String att_idd,strEmpID,strLoginType,strDate,att_latitude,att_longitude,address_att,strRemarks,strApprovalRemarks,imageString,description,distance,Netlatitiude,Netlongtitiude,NetstrLocation;
    /**
     * Fields of the new meeting row being sent; newMeeting fills them and uploadstartmeeting
     * reuses them unchanged except st_type, which it flips.
     */
    String clientId,contactPerson,conPerMobile,st_status,empId,meetingData,scheduleMeetingId,st_lattitude,st_longitude,address_meet,mode_1,Meet_id,tripid,estimategracetime,takengracetime,st_type;
    /**
     * Client fields of the attendance-with-client row sent by attendanceclientService.
     */
    String clientid,client_lat,client_lng,client_punch_type,temp_meeting_id,client_verified,client_typee;
    /**
     * Store holding the login and GPS log rows read by sendlogindetails and sendgpsdetails.
     */
    DatabaseHandler databaseHandler;
    /**
     * Address geocoded for the meeting update being sent, set by updateMeeting and
     * chnageupdatemode just before each request.
     */
    String update_meet;
    /**
     * Type of the call log row being sent, passed as the Tag parameter.
     */
    String tag_check_meet = null;
    /**
     * Geocoder tried first by downloadUrl before any web lookup.
     */
    private Geocoder gcd;
    /**
     * Retry stage for Place_order: 0 means no retry yet, 1 after the first retry, 2 after the
     * second, at which point retries stop.
     */
    int first=0;
    /**
     * Counts the resends of the call transaction or new meeting being sent; reset for each row.
     */
    int resends;
    /**
     * Retrofit interface used only by the login and GPS log uploads; created again for each
     * intent.
     */
    ApiInterface apiInterface;

    /**
     * Runs once per started intent on the worker thread. Extras name queues, but apart from
     * newclient11 every queue is uploaded on every run, because each extra only chooses between
     * two branches that make the same call. The first group of uploads is further gated on
     * MyApplication's dbRowCount being positive, the later group only on network state, which is
     * checked again before each upload.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // Directory creation and the log write are wrapped so that their failure never stops an
        // upload run.
        try{
            Utils.CreateDirectory();
        }catch (Exception e){}
        // Every flag starts as "", so if reading the extras fails the checks below still compare
        // real strings instead of null.
        String attandance="",attandance_new="",new_client="",new_expence="",new_lat_lng="",new_order="",new_meeting="",update_meeting="",new_client_11="",call_new="",call_log_new="";
        // Built before any upload because downloadUrl geocodes through this field; a new one is
        // made for each intent with the device's default locale.
        gcd = new Geocoder(getBaseContext(), Locale.getDefault());

        try{
            Utils.writeLog("service running","upload");
        }catch (Exception e){}
        try {
            // A missing extra comes back as null, which the checks below turn into "" and then
            // "ALL".
            attandance = intent.getStringExtra("attendance");
            attandance_new = intent.getStringExtra("attendance_new");
            call_new = intent.getStringExtra("call");
            new_client = intent.getStringExtra("newclient");
            new_expence=intent.getStringExtra("expence");
            new_order=intent.getStringExtra("order");
            new_meeting=intent.getStringExtra("newmeeting");
            update_meeting=intent.getStringExtra("updatemeet");
            new_client_11=intent.getStringExtra("newclient11");
            new_lat_lng=intent.getStringExtra("newlatlng");
            call_log_new=intent.getStringExtra("call_log");
            // The order-retry counter is reset for each intent and each order; Place_order reads it.
            first = 0;
            // Each flag is normalised the same way: null becomes "", then a value equal to the
            // extra's own name, ignoring case, is kept and anything else becomes "ALL". For
            // example an absent newclient11 extra ends as "ALL", while "NewClient11" is kept.
            if (new_client_11 == null) {
                new_client_11 = "";
            }
            new_client_11 = new_client_11.equalsIgnoreCase("newclient11") ? new_client_11 : "ALL";
            if (new_lat_lng == null) {
                new_lat_lng = "";
            }
            new_lat_lng = new_lat_lng.equalsIgnoreCase("newlatlng") ? new_lat_lng : "ALL";
            if (attandance == null) {
                attandance = "";
            }
            attandance = attandance.equalsIgnoreCase("attendance") ? attandance : "ALL";
            if (attandance_new == null) {
                attandance_new = "";
            }
            attandance_new = attandance_new.equalsIgnoreCase("attendance_new") ? attandance_new : "ALL";
            if (call_new == null) {
                call_new = "";
            }
            call_new = call_new.equalsIgnoreCase("call") ? call_new : "ALL";
            if (new_client == null) {
                new_client = "";
            }
            new_client = new_client.equalsIgnoreCase("newclient") ? new_client : "ALL";
            if (new_expence == null) {
                new_expence = "";
            }
            new_expence = new_expence.equalsIgnoreCase("expence") ? new_expence : "ALL";
            if (new_order == null) {
                new_order = "";
            }
            new_order = new_order.equalsIgnoreCase("order") ? new_order : "ALL";
            if (new_meeting == null) {
                new_meeting = "";
            }
            new_meeting = new_meeting.equalsIgnoreCase("newmeeting") ? new_meeting : "ALL";
            if (update_meeting == null) {
                update_meeting = "";
            }
            update_meeting = update_meeting.equalsIgnoreCase("updatemeet") ? update_meeting : "ALL";
            if (call_log_new == null) {
                call_log_new = "";
            }
            call_log_new = call_log_new.equalsIgnoreCase("call_log") ? call_log_new : "ALL";
        } catch (Exception e) {
            // If reading the extras fails, for example on a null intent, the flags keep their ""
            // starting values; newclient11 then does not match and is skipped, while every other
            // queue still runs.
            e.printStackTrace();
        }

        // Services and preferences are set up after the flags and before any upload, since every
        // upload method reads db, context, conStr or URL.
        apiInterface = ApiClient.getClientInstance().create(ApiInterface.class);
        context = this;
        db = DbHelper.getInstance(this);
        databaseHandler = DatabaseHandler.getInstance(context);
        // The "conString" preferences hold ConnString and URL; both stay null if they were never
        // saved.
        SharedPreferences sharedPreferences = getSharedPreferences("conString", Context.MODE_PRIVATE);
        conStr = sharedPreferences.getString("ConnString", null);
        URL = sharedPreferences.getString("URL", null);


        // Network state is checked again before each upload below, so once the connection drops
        // the remaining queues are skipped instead of each starting requests.
        if (Utils.isNetworkAvailable(this)) {
            if (Utils.isNetworkAvailable(this)) {
                // The only extra that decides anything: newclientService11 runs only when the
                // intent carried newclient11, and then only while dbRowCount is positive.
                if(new_client_11.equalsIgnoreCase("newclient11")) {
                    // dbRowCount comes from the application object; when it is 0 or less none of
                    // the uploads in this first group run, though those from placeorderService
                    // onward still do.
                    if(MyApplication.getInstance().dbRowCount>0 && Utils.isNetworkAvailable(this)){
                        newclientService11();
                    }
                }
                // Both branches call newclientServiceLatLng, so clients with coordinates are
                // uploaded on every run that passes the row-count check.
                if(new_lat_lng.equalsIgnoreCase("newlatlng")) {
                    if(MyApplication.getInstance().dbRowCount>0 && Utils.isNetworkAvailable(this))
                        newclientServiceLatLng();

                }else {
                    if(MyApplication.getInstance().dbRowCount>0 && Utils.isNetworkAvailable(this))
                    newclientServiceLatLng();
                }

                if (attandance.equalsIgnoreCase("ALL")) {
                    if(MyApplication.getInstance().dbRowCount>0 && Utils.isNetworkAvailable(this))
                        attendanceService();
                }else {
                    if(MyApplication.getInstance().dbRowCount>0 && Utils.isNetworkAvailable(this))
                        attendanceService();
                }
                // newMeeting runs before attendanceclientService here and again in the newmeeting
                // block below, re-reading its queue each time, so meeting rows left after the
                // first pass get a second attempt in the same run.
                if (attandance_new.equalsIgnoreCase("ALL")) {
                    if(MyApplication.getInstance().dbRowCount>0 && Utils.isNetworkAvailable(this)) {
                        newMeeting();
                        attendanceclientService();
                    }
                }else {
                    if(MyApplication.getInstance().dbRowCount>0 && Utils.isNetworkAvailable(this)) {
                        newMeeting();
                        attendanceclientService();
                    }
                }

                if(new_client.equalsIgnoreCase("newclient")) {
                    if(MyApplication.getInstance().dbRowCount>0 && Utils.isNetworkAvailable(this))
                    newclientService();
                }else {
                    if(MyApplication.getInstance().dbRowCount>0 && Utils.isNetworkAvailable(this))
                    newclientService();
                }
                if(new_meeting.equalsIgnoreCase("newmeeting")) {
                    if(MyApplication.getInstance().dbRowCount>0 && Utils.isNetworkAvailable(this))
                    newMeeting();
                }else {
                       if(MyApplication.getInstance().dbRowCount>0 && Utils.isNetworkAvailable(this))
                           newMeeting();

                }
                if(update_meeting.equalsIgnoreCase("updatemeet")) {
                    if(MyApplication.getInstance().dbRowCount>0 && Utils.isNetworkAvailable(this))
                    updateMeeting();
                }else {
                    if(MyApplication.getInstance().dbRowCount>0 && Utils.isNetworkAvailable(this))
                    updateMeeting();
                }


                // From here on the uploads are gated on network state only, not on dbRowCount.
                if(new_order.equalsIgnoreCase("order")) {
                    if(Utils.isNetworkAvailable(this))
                        placeorderService();
                }else {
                    if(Utils.isNetworkAvailable(this))
                        placeorderService();
                }


                if(call_new.equalsIgnoreCase("call")) {
                    if(Utils.isNetworkAvailable(this))
                        callService();
                }else {
                    if(Utils.isNetworkAvailable(this))
                        callService();
                }


                if(new_expence.equalsIgnoreCase("expence")) {
                    if(Utils.isNetworkAvailable(this))
                        expenseService();
                }else {
                    if(Utils.isNetworkAvailable(this))
                        expenseService();
                }


                if(call_log_new.equalsIgnoreCase("call_log")) {
                    if(Utils.isNetworkAvailable(this))
                        calllogService();
                }else {
                    if(Utils.isNetworkAvailable(this))
                        calllogService();
                }

                // The card-scan, login log and GPS log queues have no extra of their own and run
                // last on every pass.
                if(Utils.isNetworkAvailable(this))
                    newclientocr();
                if(Utils.isNetworkAvailable(this))
                sendlogindetails();
                if(Utils.isNetworkAvailable(this))
                sendgpsdetails();

            }
        }
    }
    /**
     * Sends each queued "Login" log row through the Retrofit SEND_MOBILE_LOGIN_LOGS call and
     * deletes it by its log_sno when the reply's STATUS is exactly "true". The call is executed
     * synchronously, which is possible because this runs on the service's worker thread. A failed
     * call or unparsable reply leaves that row queued and moves on to the next one.
     */
    private void sendlogindetails()
    {
        // id starts at "-1" but is overwritten from log_sno for each row before any delete uses
        // it.
        String id="-1",user_type="",ip_address="",login_id="",mode="",device_id="",session_id="",appversion="",phone_name="",os_version="",installed_app="",mobile_type="",constr="",time="";
        Cursor cursor = null;
        try {
            // A null cursor throws on getCount; the outer catch then has nothing to close and the
            // method returns without sending.
            cursor = databaseHandler.get_logtype_details1("Login");
            // Network state is checked once for the whole cursor here, not per row.
            if (cursor.getCount() > 0 && Utils.isNetworkAvailable(this)) {
                if (cursor.moveToFirst()) {
                    do {
                        id = cursor.getString(cursor.getColumnIndex("log_sno"));
                        user_type = cursor.getString(cursor.getColumnIndex("log_user_type"));
                        ip_address = cursor.getString(cursor.getColumnIndex("log_ip_address"));
                        login_id = cursor.getString(cursor.getColumnIndex("log_login_id"));
                        mode = cursor.getString(cursor.getColumnIndex("log_mode"));
                        device_id = cursor.getString(cursor.getColumnIndex("log_device_id"));
                        session_id = cursor.getString(cursor.getColumnIndex("log_session_id"));
                        constr = cursor.getString(cursor.getColumnIndex("log_constr"));
                        os_version = cursor.getString(cursor.getColumnIndex("log_os_version"));
                        appversion = cursor.getString(cursor.getColumnIndex("log_app_version"));
                        phone_name = cursor.getString(cursor.getColumnIndex("log_mobile_name"));
                        mobile_type = cursor.getString(cursor.getColumnIndex("log_mobile_type"));
                        installed_app = cursor.getString(cursor.getColumnIndex("log_installed_app"));
                        time = cursor.getString(cursor.getColumnIndex("log_time"));
                        try {
                            if(Utils.DEBUG){
                                System.out.println("service do in background");
                            }
                            if (apiInterface != null) {
                                Call<String> call = apiInterface.SEND_MOBILE_LOGIN_LOGS(user_type, ip_address, login_id,
                                        mode, device_id, session_id, appversion, phone_name, os_version, installed_app, mobile_type,
                                        constr, time);
                                // execute blocks until the reply arrives; a transport failure goes
                                // to the per-row catch below and the loop continues.
                                Response<String> response = call.execute();
                                if (response.isSuccessful()) {
                                    // Utils.getJSONString turns the body into the JSON text parsed
                                    // next; the STATUS comparison below is case-sensitive.
                                    String result = Utils.getJSONString(response.body());
                                    try {
                                        JSONObject jobj = new JSONObject(result);
                                        if(Utils.DEBUG){
                                            Log.d("My App Login", jobj.toString());
                                        }
                                        String status = jobj.getString("STATUS");
                                        if (status.equals("true")) {
                                            try {
                                                // Deletes by log_sno so this log row is not sent
                                                // again on the next run.
                                                databaseHandler.logtype_delete(id);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                }
            }
            // The cursor is closed on both the normal path and the failure path below.
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        }

    }
    /**
     * Sends each queued "GPS" log row (position, GPS state, battery and network status) through
     * ADD_GPS_STATUS_INFO and deletes it by log_sno on STATUS "true", following the same cursor,
     * per-row catch and close pattern as sendlogindetails.
     */
    private void sendgpsdetails()
    {
        String id="-1",emp_id="",latitude="",longitude="",constr="",time="",status_log="",device_id="";
        Cursor cursor = null;
        try {
            cursor = databaseHandler.get_logtype_details2("GPS");
            if(cursor.getCount()>0 && Utils.isNetworkAvailable(this)){
                if (cursor.moveToFirst()) {
                    do {
                        id = cursor.getString(cursor.getColumnIndex("log_sno"));
                        emp_id = cursor.getString(cursor.getColumnIndex("log_emp_id"));
                        latitude = cursor.getString(cursor.getColumnIndex("log_latitude"));
                        longitude = cursor.getString(cursor.getColumnIndex("log_longitude"));
                        status_log = cursor.getString(cursor.getColumnIndex("log_gps_status"));
                        device_id = cursor.getString(cursor.getColumnIndex("log_device_id"));
                        constr = cursor.getString(cursor.getColumnIndex("log_constr"));
                        time = cursor.getString(cursor.getColumnIndex("log_time"));
                        String battery_status=cursor.getString(cursor.getColumnIndex("log_battery_status"));
                        String network=cursor.getString(cursor.getColumnIndex("log_network_status"));
                        try {
                            if (apiInterface != null) {
                                // Argument order is fixed by the Retrofit interface: employee,
                                // device, time, latitude, longitude, GPS status, battery, network
                                // and connection string.
                                Call<String> call = apiInterface.ADD_GPS_STATUS_INFO(emp_id,device_id,time,latitude,
                                        longitude,status_log,battery_status,network, constr);
                                Response<String> response = call.execute();
                                if (response.isSuccessful()) {
                                    String result = Utils.getJSONString(response.body());
                                    try {
                                        JSONObject jobj = new JSONObject(result);
                                        Log.d("My App Gps", jobj.toString());
                                        String status = jobj.getString("STATUS");
                                        if (status.equals("true")) {
                                            try {
                                                databaseHandler.logtype_delete(id);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                }
            }
            if(cursor!=null){
                cursor.close();
            }
        }
        catch (Exception e){
            if(cursor!=null){
                cursor.close();
            }
        }
    }
    /**
     * Sends each queued business-card scan as a meeting with a new client
     * (AddMeetingWithNewClient_Offline_ocr) and deletes it by its unique id on STATUS "true". The
     * stored address is replaced by one geocoded from the row's coordinates, and the website,
     * organisation address and e-mail are split out of the card text before the request is built.
     */
    private void newclientocr(){
        try {
            String person_name="",contact_person="",contact_person_mobile_no="",employee_id="",state="",state_id="",latitude="",longitude="",address="",description="",metting_type="";
            String mode="",temporyid="",org_address="",email="",website="";
            // The list is read again on every run, so scans kept after a failure are sent again
            // next time.
            newClientDataOcrDataList = db.getAllNewClientOCRDATA_repeat();
            for (int i = 0; i < newClientDataOcrDataList.size(); i++) {

                // uniqueid is captured per row because the delete below uses this local, not the
                // shared uniqe field.
                String uniqueid = String.valueOf(newClientDataOcrDataList.get(i).getuniqueid());
                person_name=newClientDataOcrDataList.get(i).getPerson_name();
                contact_person=newClientDataOcrDataList.get(i).getContact_person();
                contact_person_mobile_no=newClientDataOcrDataList.get(i).getContact_person_mobile_no();
                employee_id=newClientDataOcrDataList.get(i).getEmployee_id();
                state_id=newClientDataOcrDataList.get(i).getState_id();
                latitude=newClientDataOcrDataList.get(i).getLatitude();
                longitude=newClientDataOcrDataList.get(i).getLongitude();
                address=newClientDataOcrDataList.get(i).getAdress();
                description=newClientDataOcrDataList.get(i).getDescription();
                metting_type=newClientDataOcrDataList.get(i).getMetting_type();

                state=newClientDataOcrDataList.get(i).getState();
                mode=newClientDataOcrDataList.get(i).getMode();
                temporyid=newClientDataOcrDataList.get(i).getTemporyid();
                // The stored address is discarded: the value sent is geocoded now and is "" or
                // null when every lookup fails, as described at downloadUrl.
                address=downloadUrl(latitude, longitude);
                // The three card fields are cleared per row so a card that fails to split never
                // carries over the previous card's values.
                org_address="";
                website="";
                email="";
                // card data is split into website, organisation address and e-mail
                try {
                    // Utils.filterdata prepares the raw card text, which is then split on ":::";
                    // parts 0, 1 and 3 are used and an "NA" part becomes "". Example:
                    // "site:::street:::x:::NA" gives website "site", org_address "street" and
                    // email "". With fewer than four parts the indexing throws after the earlier
                    // parts were set, and the catch only clears email.
                    String[] arrorder2=Utils.filterdata(state).split(":::");
                    website = !arrorder2[0].equalsIgnoreCase("NA") ? arrorder2[0] : "";
                    org_address = !arrorder2[1].equalsIgnoreCase("NA") ? arrorder2[1] : "";
                    email = !arrorder2[3].equalsIgnoreCase("NA") ? arrorder2[3] : "";
                } catch (Exception e) {
                    e.printStackTrace();
                    email = "";
                }
                // Network state is checked per card, so once the connection drops the later cards
                // are skipped and stay queued.
                try {
                    if (Utils.isNetworkAvailable(context)) {
                        // Bean fields carry other data in this request: state_id is sent as
                        // In_Time, description as Image_Data, metting_type as Img_Name and the raw
                        // card text held in state as Card_RowData.
                        SoapObject request = new SoapObject("http://microsoft.com/webservices/", "AddMeetingWithNewClient_Offline_ocr");
                        PropertyInfo p = new PropertyInfo();
                        p.setName("Org_name");
                        p.setValue(person_name);
                        p.setType(String.class);
                        request.addProperty(p);
                        p = new PropertyInfo();
                        p.setName("contact_person");
                        p.setValue(contact_person);
                        p.setType(String.class);
                        request.addProperty(p);
                        p = new PropertyInfo();
                        p.setName("contact_person_mobile");
                        p.setValue(contact_person_mobile_no);
                        p.setType(String.class);
                        request.addProperty(p);
                        p = new PropertyInfo();
                        p.setName("emp_id");
                        // Integer.valueOf throws on a null or non-numeric employee id; the catch
                        // at the end of this row skips it and keeps it queued.
                        p.setValue(Integer.valueOf(employee_id));
                        p.setType(Integer.class);
                        request.addProperty(p);
                        p = new PropertyInfo();
                        p.setName("In_Time");
                        p.setValue(state_id);
                        p.setType(String.class);
                        request.addProperty(p);
                        p = new PropertyInfo();
                        p.setName("In_Latitude");
                        p.setValue(latitude);
                        p.setType(String.class);
                        request.addProperty(p);
                        p = new PropertyInfo();
                        p.setName("In_Longitude");
                        p.setValue(longitude);
                        p.setType(String.class);
                        request.addProperty(p);
                        p = new PropertyInfo();
                        p.setName("In_Address");
                        p.setValue(address);
                        p.setType(String.class);
                        request.addProperty(p);
                        p = new PropertyInfo();
                        p.setName("Image_Data");
                        p.setValue(description);
                        p.setType(String.class);
                        request.addProperty(p);
                        p = new PropertyInfo();
                        p.setName("Img_Name");
                        p.setValue(metting_type);
                        p.setType(String.class);
                        request.addProperty(p);
                        p = new PropertyInfo();
                        p.setName("Card_RowData");
                        p.setValue(state);
                        p.setType(String.class);
                        request.addProperty(p);
                        p = new PropertyInfo();
                        p.setName("constr");
                        p.setValue(conStr);
                        p.setType(String.class);
                        request.addProperty(p);
                        p = new PropertyInfo();
                        // No back image is kept in the queue, so BackImage_Data is always sent
                        // empty.
                        p.setName("BackImage_Data");
                        p.setValue("");
                        p.setType(String.class);
                        request.addProperty(p);
                        p = new PropertyInfo();
                        p.setName("Mode");
                        p.setValue(mode);
                        p.setType(String.class);
                        request.addProperty(p);
                        p = new PropertyInfo();
                        p.setName("TempMeetingId");
                        p.setValue(temporyid);
                        p.setType(String.class);
                        request.addProperty(p);
                        p = new PropertyInfo();
                        p.setName("org_address");
                        p.setValue(org_address);
                        p.setType(String.class);
                        request.addProperty(p);
                        p = new PropertyInfo();
                        p.setName("email");
                        p.setValue(email);
                        p.setType(String.class);
                        request.addProperty(p);
                        p = new PropertyInfo();
                        p.setName("website");
                        p.setValue(website);
                        p.setType(String.class);
                        request.addProperty(p);
                        // SOAP 1.1 envelope with dotNet set, which makes ksoap2 encode parameters
                        // the way .NET ASMX services expect; every SOAP call in this class uses
                        // this same setup.
                        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                        envelope.dotNet = true;
                        envelope.setOutputSoapObject(request);
                        // 60-second timeout on the endpoint from preferences; the SOAPAction
                        // passed next is the namespace followed by the method name.
                        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
                        androidHttpTransport.debug = true;
                        androidHttpTransport.call("http://microsoft.com/webservices/AddMeetingWithNewClient_Offline_ocr", envelope);
                        // The reply is expected as one primitive string holding JSON; any other
                        // reply type fails this cast and is caught by the row's catch.
                        SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                        String result = response.toString();


                        try {
                            JSONObject jobj = new JSONObject(result);
                            Log.d("My App", jobj.toString());
                            // MESSAGE must be present as well: getString throws when it is
                            // missing, and then the scan is neither deleted nor reported.
                            String status = jobj.getString("STATUS");
                            String remarks = jobj.getString("MESSAGE");

                            if (status.equals("true")) {
                                try {
                                    DbHelper.getInstance(context).deleteNewClientOcrData_Repeat(uniqueid);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            else{

                                // Any status other than "true" keeps the scan queued and shows a
                                // short toast.
                                Toast.makeText(context, "Sorry!!Meeting Not Updated, Please Try Again.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }
                    }} catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //expence
    private void expenseService() {
        // Sends up to four queued expenses per run: the loop breaks after index 3, so with six
        // rows, rows 0 to 3 are attempted and rows 4 and 5 wait for a later run. Each row is
        // handed to ExpensesData, which deletes it on success.
        String employee_id = "", type = "", check = "", imageData = "", description = "", activity_id = "",metting_date="";
        String latitude = "", longitude = "";
        // The empty list is replaced by the query result; it only remains if the query throws, and
        // then nothing is sent.
        newExpencesData = new ArrayList<>();
        try {
            newExpencesData = db.getAllNewExpenceData();
            for (int i = 0; i < newExpencesData.size(); i++) {
                uniqe = newExpencesData.get(i).getuniqueid();
                activity_id = String.valueOf(uniqe);
                employee_id = newExpencesData.get(i).getEmployee_id();
                type = newExpencesData.get(i).getType();
                check = newExpencesData.get(i).getCheck();//price
                imageData = newExpencesData.get(i).getImageData();
                description = newExpencesData.get(i).getDescription();
                metting_date=newExpencesData.get(i).getMetting_date();//expence date
                latitude = newExpencesData.get(i).getLatitude();
                longitude = newExpencesData.get(i).getLongitude();
                // Network state is checked per row; a row skipped here still counts toward the
                // four-row limit.
                if (Utils.isNetworkAvailable(this)) {
                    ExpensesData(URL, conStr,employee_id, type, check,
                            imageData, description, metting_date,activity_id, latitude, longitude);
                }
                // The test comes after the send, so exactly indices 0 to 3 are processed.
                if (i == 3) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends one expense through AddExpenseInfo_New and deletes it by activity_id when STATUS is
     * "true" in any letter case. The amount must be a whole number: Integer.valueOf("250") works,
     * while "250.50" or "" throws, the whole call ends in the outer catch, and the expense stays
     * queued for the next run.
     */
    private void ExpensesData(String URL, String conString,String employee_id, String type, String check, String imageData,
                              String description, String metting_date, final String activity_id, String latitude,
                              String longitude) {

        try {
            SoapObject request = new SoapObject("http://microsoft.com/webservices/", "AddExpenseInfo_New");

            PropertyInfo p = new PropertyInfo();
            // Emp_Id is typed Integer but its value is the stored string as is.
            p.setName("Emp_Id");
            p.setValue(employee_id);
            p.setType(Integer.class);
            request.addProperty(p);

            p = new PropertyInfo();
            p.setName("expense_type");
            p.setValue(type);
            p.setType(String.class);
            request.addProperty(p);

            p = new PropertyInfo();
            p.setName("expense_amount");
            p.setValue(Integer.valueOf(check));
            p.setType(Integer.class);
            request.addProperty(p);

            p = new PropertyInfo();
            p.setName("bill_image");
            p.setValue(imageData);
            p.setType(String.class);
            request.addProperty(p);

            p = new PropertyInfo();
            p.setName("remarks");
            p.setValue(description);
            p.setType(String.class);
            request.addProperty(p);

            p = new PropertyInfo();
            p.setName("strDate");
            p.setValue(metting_date);
            p.setType(String.class);
            request.addProperty(p);

            p = new PropertyInfo();
            p.setName("Latitude");
            p.setValue(latitude);
            p.setType(String.class);
            request.addProperty(p);

            p = new PropertyInfo();
            p.setName("Longitude");
            p.setValue(longitude);
            p.setType(String.class);
            request.addProperty(p);

            p = new PropertyInfo();
            p.setName("constr");
            p.setValue(conString);
            p.setType(String.class);
            request.addProperty(p);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
            androidHttpTransport.debug = true;
            androidHttpTransport.call("http://microsoft.com/webservices/AddExpenseInfo_New", envelope);
            // Printed after the call returns, so in debug builds the request appears only when the
            // call did not throw.
            if(Utils.DEBUG){
                System.out.println("the request is:" + request.toString());
            }
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            String result = response.toString();
            try {
                JSONObject jobj = new JSONObject(result);
                Log.d("My App", jobj.toString());
                String status = jobj.getString("STATUS");
                // getString throws when MESSAGE is missing, which skips the delete even when
                // STATUS is "true".
                String remarks = jobj.getString("MESSAGE");
                if (status.equalsIgnoreCase("true")) {
                    try {
                        // activity_id is the row's unique id as text, captured in expenseService
                        // before this call.
                        DbHelper.getInstance(context).deleteNewExpence_Data(activity_id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e4) {
                e4.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
//call transaction

    private void callService() {
        // Sends up to four queued call transactions per run, stopping after index 3. A row whose
        // client is "OFFLINE" is sent with the current time in milliseconds as its client id and
        // mode "OFFLINE"; any other client id is sent unchanged with mode "ONLINE".
        String order_type = "", client_id = "", contact_person = "", contact_person_mobile_no = "";
        String description = "", activity_id = "", employee_id = "";

        newActivityCall = new ArrayList<>();
        try {
            newActivityCall = db.getAllNewActivityCall();
            for (int i = 0; i < newActivityCall.size(); i++) {
                uniqe = newActivityCall.get(i).getuniqueid();
                activity_id = String.valueOf(uniqe);
                order_type = newActivityCall.get(i).getOrder_type();
                client_id = newActivityCall.get(i).getClient_id();
                contact_person = newActivityCall.get(i).getContact_person();
                contact_person_mobile_no = newActivityCall.get(i).getContact_person_mobile_no();
                description = newActivityCall.get(i).getDescription();
                employee_id = newActivityCall.get(i).getEmployee_id();
                // Gives each transaction a fresh resend count, so Activity_call_Data can resend
                // every row once.
                resends = 0;

                if(Utils.isNetworkAvailable(this)){
                    // Compared case-sensitively; only the exact text "OFFLINE" takes this branch.
                    if (client_id.equals("OFFLINE")) {
                        // The id sent is the decimal string of System.currentTimeMillis() at this
                        // moment; the resend in Activity_call_Data reuses the same value because
                        // it passes client_id on unchanged.
                        long oTime = System.currentTimeMillis();
                        String offlineTime=String.valueOf(oTime);
                        Activity_call_Data(URL, conStr, order_type, offlineTime, contact_person, contact_person_mobile_no
                                , description, employee_id, activity_id,"OFFLINE");
                    } else {
                        Activity_call_Data(URL, conStr, order_type, client_id, contact_person, contact_person_mobile_no
                                , description, employee_id, activity_id,"ONLINE");
                    }
                }

                // As in expenseService, the limit counts rows, including rows skipped for lack of
                // network.
                if (i == 3) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends one call transaction through AddCallTransaction_Offline and deletes it by activity_id
     * on STATUS "true" in any letter case. A "false" reply makes it call itself once with the
     * other mode, guarded by the resends field; any other status, or a transport or parse failure,
     * leaves the row for the next run.
     */
    private void Activity_call_Data(String URL, String conString, String order_type, final String client_id, String contact_person, String contact_person_mobile_no,
                                    String description, String employee_id, final String activity_id, final String mode) {
        try {
            SoapObject request = new SoapObject("http://microsoft.com/webservices/", "AddCallTransaction_Offline");

            PropertyInfo p = new PropertyInfo();
            p.setName("Client_id");
            p.setValue(client_id);
            p.setType(String.class);
            request.addProperty(p);
            p = new PropertyInfo();
            p.setName("Emp_Id");
            // A null or non-numeric employee id throws here and abandons this transaction without
            // any resend.
            p.setValue(Integer.valueOf(employee_id));
            p.setType(Integer.class);
            request.addProperty(p);

            p = new PropertyInfo();
            p.setName("contact_person");
            p.setValue(contact_person);
            p.setType(String.class);
            request.addProperty(p);

            p = new PropertyInfo();
            p.setName("contact_person_mobile");
            p.setValue(contact_person_mobile_no);
            p.setType(String.class);
            request.addProperty(p);

            p = new PropertyInfo();
            p.setName("remarks");
            p.setValue(description);
            p.setType(String.class);
            request.addProperty(p);

            p = new PropertyInfo();
            p.setName("Mode");
            p.setValue(mode);
            p.setType(String.class);
            request.addProperty(p);

            p = new PropertyInfo();
            p.setName("constr");
            p.setValue(conString);
            p.setType(String.class);
            request.addProperty(p);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            if(Utils.DEBUG){
                System.out.println("Request.. " + request);
            }

            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);

            androidHttpTransport.debug = true;
            // A timeout or transport error skips both the delete and the resend; the row is sent
            // again on the next run.
            androidHttpTransport.call("http://microsoft.com/webservices/AddCallTransaction_Offline", envelope);

            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            String result = response.toString();
            try {
                JSONObject jobj = new JSONObject(result);
                Log.d("My App", jobj.toString());
                String status = jobj.getString("STATUS");
                String remarks = jobj.getString("MESSAGE");
                // Status is compared ignoring case. On "false", the resend guard resends++ == 0
                // reads 0 and stores 1 on the first refusal, so the resent call's own "false"
                // reads 1 and ends the chain: at most two requests per transaction.
                if (status.equalsIgnoreCase("true")) {
                    try {
                        DbHelper.getInstance(context).deleteNewActivity_call(activity_id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if(status.equalsIgnoreCase("false") && resends++ == 0){
                    // A "false" reply resends the same call once with the other mode ("ONLINE"
                    // becomes "OFFLINE" and back).
                    if(mode.equalsIgnoreCase("ONLINE")){
                        Activity_call_Data(URL, conString, order_type, client_id, contact_person, contact_person_mobile_no,
                                description, employee_id, activity_id, "OFFLINE");
                    }else{
                        // The id is passed on unchanged, so a row that started as "OFFLINE" is
                        // resent as "ONLINE" still carrying its time-based id.
                        Activity_call_Data(URL, conString, order_type, client_id, contact_person, contact_person_mobile_no,
                                description, employee_id, activity_id, "ONLINE");
                    }
                }

            } catch (Exception e4) {
                e4.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends up to four queued orders per run, stopping after index 3. An "OFFLINE" client is
     * mapped to a time-based id and mode just as in callService, and first is reset so each order
     * gets its own two retries in Place_order.
     */
    private void placeorderService() {
        String employee_id = "", product_list = "", order_date = "", remarks = "",
                client_id = "", order_type = "", order_lable = "", secondary_client_id = "", activity_id = "";
        newPlaceOrder = new ArrayList<>();
        try {
            newPlaceOrder = db.getAllNewPlaceOrder();
            for (int i = 0; i < newPlaceOrder.size(); i++) {
                uniqe = newPlaceOrder.get(i).getuniqueid();
                activity_id = String.valueOf(uniqe);
                product_list = newPlaceOrder.get(i).getProduct_list();
                order_date = newPlaceOrder.get(i).getOrder_date();
                client_id = newPlaceOrder.get(i).getClient_id();
                employee_id = newPlaceOrder.get(i).getEmployee_id();
                order_type = newPlaceOrder.get(i).getOrder_type();
                order_lable = newPlaceOrder.get(i).getOrder_lable();
                secondary_client_id = newPlaceOrder.get(i).getSecondary_client_id();
                remarks = newPlaceOrder.get(i).getRemarks();
                first = 0;
                if(Utils.isNetworkAvailable(this)){
                    if (client_id.equals("OFFLINE")) {
                        long oTime = System.currentTimeMillis();
                        String offlineTime=String.valueOf(oTime);
                        Place_order(URL, conStr, product_list, order_date, offlineTime, employee_id, order_type, order_lable,
                                secondary_client_id, activity_id,"OFFLINE",remarks);
                    } else {
                        Place_order(URL, conStr, product_list, order_date, client_id, employee_id, order_type, order_lable,
                                secondary_client_id, activity_id,"ONLINE",remarks);
                    }
                }

                if (i == 3) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one order through AddMultiProduct_PlaceOrder with a 60-second timeout and deletes it
     * by activity_id on STATUS "true". Transport errors are caught first and leave result "",
     * which then fails JSON parsing. A transport failure therefore ends the attempt without a
     * retry; only a reply whose STATUS is not "true" leads to one.
     */
    private void Place_order(String URL, String conString, String product_list, String order_date, final String client_id, String employee_id,
                             String order_type, String order_lable, final String secondary_client_id,
                             final String activity_id,final String mode, String remarks) {
        String order_types;
        // Only null counts as having no secondary client; "" keeps the stored order type, which is
        // why the last retry below passes "Primary" explicitly together with "".
        if (secondary_client_id == null) {
            order_types = "Primary";
        } else {
            order_types = order_type;
        }
        // Initialised so it is defined after the try; if the call fails it stays "" and the parse
        // below throws, ending this attempt without a retry.
        String result = "";
        try {
            SoapObject request = new SoapObject("http://microsoft.com/webservices/", "AddMultiProduct_PlaceOrder");

            PropertyInfo p = new PropertyInfo();
            p.setName("ProDuctList");
            p.setValue(product_list);
            p.setType(String.class);
            request.addProperty(p);

            p = new PropertyInfo();
            p.setName("OrderDate");
            p.setValue(order_date);
            p.setType(String.class);
            request.addProperty(p);

            p = new PropertyInfo();
            p.setName("Client_id");
            p.setValue(client_id);
            p.setType(String.class);
            request.addProperty(p);

            p = new PropertyInfo();
            p.setName("Employee_id");
            // A null or non-numeric employee id throws here, before any request, leaving result ""
            // so the order is neither sent nor retried.
            p.setValue(Integer.valueOf(employee_id));
            p.setType(Integer.class);
            request.addProperty(p);

            p = new PropertyInfo();
            p.setName("OrderType");
            p.setValue(order_types);
            p.setType(String.class);
            request.addProperty(p);

            p = new PropertyInfo();
            p.setName("OrderLabel");
            p.setValue(order_lable);
            p.setType(String.class);
            request.addProperty(p);

            p = new PropertyInfo();
            p.setName("Remarks");
            p.setValue(remarks);
            p.setType(String.class);
            request.addProperty(p);

            p = new PropertyInfo();
            p.setName("SecondryClientId");
            p.setValue(secondary_client_id);
            p.setType(String.class);
            request.addProperty(p);

            p = new PropertyInfo();
            p.setName("Mode");
            p.setValue(mode);
            p.setType(String.class);
            request.addProperty(p);

            p = new PropertyInfo();
            p.setName("constr");
            p.setValue(conString);
            p.setType(String.class);
            request.addProperty(p);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            if(Utils.DEBUG){
                System.out.println("Request.. " + request);
            }

            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);

            androidHttpTransport.debug = true;
            androidHttpTransport.call("http://microsoft.com/webservices/AddMultiProduct_PlaceOrder", envelope);
            if(Utils.DEBUG){
                System.out.println("the request is:" + request.toString());
            }
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            result = response.toString();
            if(Utils.DEBUG){
                System.out.println("The result is: " + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JSONObject jobj = new JSONObject(result);
            if(Utils.DEBUG){
                Log.d("My App", jobj.toString());
            }
            String status = jobj.getString("STATUS");
            // The MESSAGE value is discarded, but getString throws when the key is missing, which
            // ends this attempt before the delete or any retry.
            jobj.getString("MESSAGE");

            if (status.equalsIgnoreCase("true")) {
                try {
                    // activity_id stays the same across retries, so whichever attempt succeeds
                    // removes the same row.
                    DbHelper.getInstance(context).deleteNewPlace_order(activity_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // mode2 is the other mode. Trace for an "ONLINE" order refused every time: attempt
                // 1 goes ONLINE (first 0 to 1), attempt 2 OFFLINE (first 1 to 2), attempt 3 ONLINE
                // again as "Primary" with secondary "", after which first is 2 and no call
                // follows, so at most three requests go out.
                String mode2 = "";
                if(mode.equals("OFFLINE")){
                    mode2="ONLINE";
                }else{
                    mode2="OFFLINE";
                }
                // A failed order is retried with the opposite mode and the same order type, then
                // once more as "Primary" with an empty secondary client id. The field first is
                // reset for each order.
                if (first == 0) {
                    first++;
                    Place_order(URL, conString, product_list, order_date, client_id, employee_id, order_types, order_lable, secondary_client_id, activity_id, mode2, remarks);
                } else if (first == 1) {
                    first++;
                    Place_order(URL, conString, product_list, order_date, client_id, employee_id, "Primary", order_lable, "", activity_id, mode2,remarks);
                }
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }

    /**
     * Variant of Place_order that also sends a MeetingID, to AddMultiProduct_PlaceOrders. Its
     * retry steps match the version above, but the transport address comes from Utils.serverUrl on
     * a fixed endpoint instead of the URL argument, and no timeout is passed, so ksoap2's default
     * applies.
     */
    private void Place_order(String URL, String conString, String product_list, String order_date, final String client_id, String employee_id,
                             String order_type, String order_lable, final String secondary_client_id,
                             final String activity_id,final String mode, String remarks,String meeting_id) {
        String order_types;
        if (secondary_client_id == null) {
            order_types = "Primary";
        } else {
            order_types = order_type;
        }
        String result = "";
        try {
            SoapObject request = new SoapObject("http://microsoft.com/webservices/", "AddMultiProduct_PlaceOrders");

            PropertyInfo p = new PropertyInfo();
            p.setName("ProDuctList");
            p.setValue(product_list);
            p.setType(String.class);
            request.addProperty(p);

            p = new PropertyInfo();
            p.setName("OrderDate");
            p.setValue(order_date);
            p.setType(String.class);
            request.addProperty(p);

            p = new PropertyInfo();
            p.setName("Client_id");
            p.setValue(client_id);
            p.setType(String.class);
            request.addProperty(p);

            p = new PropertyInfo();
            p.setName("Employee_id");
            p.setValue(Integer.valueOf(employee_id));
            p.setType(Integer.class);
            request.addProperty(p);

            p = new PropertyInfo();
            p.setName("OrderType");
            p.setValue(order_types);
            p.setType(String.class);
            request.addProperty(p);

            p = new PropertyInfo();
            p.setName("OrderLabel");
            p.setValue(order_lable);
            p.setType(String.class);
            request.addProperty(p);

            p = new PropertyInfo();
            p.setName("Remarks");
            p.setValue(remarks);
            p.setType(String.class);
            request.addProperty(p);

            p = new PropertyInfo();
            p.setName("SecondryClientId");
            p.setValue(secondary_client_id);
            p.setType(String.class);
            request.addProperty(p);

            p = new PropertyInfo();
            p.setName("Mode");
            p.setValue(mode);
            p.setType(String.class);
            request.addProperty(p);

            p = new PropertyInfo();
            p.setName("MeetingID");
            p.setValue(meeting_id);
            p.setType(String.class);
            request.addProperty(p);

            p = new PropertyInfo();
            p.setName("constr");
            p.setValue(conString);
            p.setType(String.class);
            request.addProperty(p);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            if(Utils.DEBUG){
                System.out.println("Request.. " + request);
            }

            HttpTransportSE androidHttpTransport = new HttpTransportSE(Utils.serverUrl("http://203.0.113.10/ESSService/WebClientSVC.asmx"));

            androidHttpTransport.debug = true;
            androidHttpTransport.call("http://microsoft.com/webservices/AddMultiProduct_PlaceOrders", envelope);
            if(Utils.DEBUG){
                System.out.println("the request is:" + request.toString());
            }
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            result = response.toString();
            if(Utils.DEBUG){
                System.out.println("The result is: " + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JSONObject jobj = new JSONObject(result);
            if(Utils.DEBUG){
                Log.d("My App", jobj.toString());
            }
            String status = jobj.getString("STATUS");
            jobj.getString("MESSAGE");

            if (status.equalsIgnoreCase("true")) {
                try {
                    DbHelper.getInstance(context).deleteNewPlace_order(activity_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String mode2 = "";
                if(mode.equals("OFFLINE")){
                    mode2="ONLINE";
                }else{
                    mode2="OFFLINE";
                }
                if (first == 0) {
                    first++;
                    // Retries keep meeting_id and use the same first counter, so an order also
                    // goes out at most three times through this variant.
                    Place_order(URL, conString, product_list, order_date, client_id, employee_id, order_types, order_lable, secondary_client_id, activity_id, mode2, remarks, meeting_id);
                } else if (first == 1) {
                    first++;
                    Place_order(URL, conString, product_list, order_date, client_id, employee_id, "Primary", order_lable, "", activity_id, mode2,remarks, meeting_id);
                }
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }

    /**
     * Coordinates filled by parseLatlng; they keep "0.00" until a lookup succeeds.
     */
    String sch_lat="0.00",sch_lng="0.00";
    /**
     * Posts to URL1, reads the reply as ISO-8859-1 text and parses it as a JSON object. The
     * northeast corner of each result's viewport is stored in sch_lat and sch_lng, so with several
     * results the last one wins. Any failure along the way leaves the previous values in place.
     */
    private void parseLatlng(String URL1){
        String strResult = null;
        InputStream is = null;
        JSONObject jArray = null;
        try {
            // A failed request leaves is null; the reader below then throws, strResult becomes "",
            // and the parse of results is skipped.
            org.apache.http.client.HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(URL1);
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
            is = entity.getContent();
        } catch (Exception e) {

            e.printStackTrace();
        }
        //get the string from the stream
        try {
            // The 8-character buffer only affects read chunking; each line gets "\n" appended
            // again because readLine strips it.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            is.close();
            strResult = sb.toString();
        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
            strResult = "";
        }
        //parse the string to select the lat and lon
        try {
            jArray = new JSONObject(strResult);
        } catch (Exception e) {
            if(Utils.DEBUG){
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            }
        }
        if(Utils.DEBUG){
            System.out.println("Results " + strResult.toString());
        }
        String obj = strResult.toString();
        try {
            // An empty string here means the fetch or read failed, so no results are parsed.
            if (!obj.equals("")) {
                JSONArray jsonArray = jArray.getJSONArray("results");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject overallResults = jsonArray.getJSONObject(i);

                    JSONObject geoObject = overallResults.getJSONObject("geometry");
                    JSONObject geoobject2 = geoObject.getJSONObject("viewport");
                    JSONObject northeastobj = geoobject2.getJSONObject("northeast");

                    sch_lat = northeastobj.getString("lat");
                    sch_lng = northeastobj.getString("lng");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //method for offline meeting update


    private void updateMeeting() {
        // Sends each queued meeting update, with no per-run row limit. A row whose check is
        // neither "0" nor "" goes to UpdateMeetingWithNewClient_OfflineOCR. Otherwise it goes to
        // UpdateMeetingInfo_Offline_NewScheduled, and a "false" reply there hands the row to
        // chnageupdatemode. Rows are deleted by their unique id on STATUS "true".
        String meting_id = null;
        String state;

        String mode,type;
        updateMeetingDataList = new ArrayList<Meeting>();
        try {
            updateMeetingDataList = db.getAllUpdateMeeting();
            for (int i = 0; i < updateMeetingDataList.size(); i++) {
                if (updateMeetingDataList.size() > 0) {
                    // getCheck must not be null: a null throws here, and since the catch is
                    // outside the loop, the remaining updates wait for the next run.
                    if(!updateMeetingDataList.get(i).getCheck().equalsIgnoreCase("0") && !updateMeetingDataList.get(i).getCheck().equalsIgnoreCase("")){
                        uniqe = updateMeetingDataList.get(i).getuniqueid();
                        meting_id = updateMeetingDataList.get(i).getMeting_id();
                        state=updateMeetingDataList.get(i).getState();
                        description=updateMeetingDataList.get(i).getDescription();
                        String latitude=updateMeetingDataList.get(i).getLatitude();
                        String longitude=updateMeetingDataList.get(i).getLongitude();
                        String metting_type=updateMeetingDataList.get(i).getMetting_type();
                        mode = updateMeetingDataList.get(i).getMode();
                        String employee_id = updateMeetingDataList.get(i).getEmployee_id();
                        String metting_date = updateMeetingDataList.get(i).getMetting_date();
                        // Out_Address is geocoded from the row's own coordinates at send time; the
                        // stored address is not used on this path.
                        update_meet = downloadUrl(latitude, longitude);

                        try {
                            SoapObject request = new SoapObject("http://microsoft.com/webservices/", "UpdateMeetingWithNewClient_OfflineOCR");

                            PropertyInfo p = new PropertyInfo();
                            p.setName("Id");
                            p.setValue(meting_id);
                            p.setType(String.class);
                            request.addProperty(p);

                            p = new PropertyInfo();
                            p.setName("status");
                            p.setValue(state);
                            p.setType(String.class);
                            request.addProperty(p);

                            p = new PropertyInfo();
                            p.setName("remarks");
                            p.setValue(description);
                            p.setType(String.class);
                            request.addProperty(p);

                            p = new PropertyInfo();
                            p.setName("Out_Latitude");
                            p.setValue(latitude);
                            p.setType(String.class);
                            request.addProperty(p);

                            p = new PropertyInfo();
                            p.setName("Out_Longitude");
                            p.setValue(longitude);
                            p.setType(String.class);
                            request.addProperty(p);

                            p = new PropertyInfo();
                            p.setName("Out_Address");
                            p.setValue(update_meet);
                            p.setType(String.class);
                            request.addProperty(p);

                            p = new PropertyInfo();
                            p.setName("Important");
                            p.setValue(metting_type);
                            p.setType(String.class);
                            request.addProperty(p);

                            p = new PropertyInfo();
                            p.setName("constr");
                            p.setValue(conStr);
                            p.setType(String.class);
                            request.addProperty(p);

                            p = new PropertyInfo();
                            p.setName("Mode");
                            p.setValue(mode);
                            p.setType(String.class);
                            request.addProperty(p);

                            p = new PropertyInfo();
                            p.setName("emp_id");
                            p.setValue(Integer.valueOf(employee_id));
                            p.setType(Integer.class);
                            request.addProperty(p);

                            // Out_time is typed Integer but carries the stored date string
                            // unchanged.
                            p = new PropertyInfo();
                            p.setName("Out_time");
                            p.setValue(metting_date);
                            p.setType(Integer.class);
                            request.addProperty(p);

                            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                            envelope.dotNet = true;
                            envelope.setOutputSoapObject(request);
                            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
                            androidHttpTransport.debug = true;
                            androidHttpTransport.call("http://microsoft.com/webservices/UpdateMeetingWithNewClient_OfflineOCR", envelope);
                            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                            String result = response.toString();

                            try {
                                JSONObject jobj = new JSONObject(result);
                                Log.d("My App", jobj.toString());
                                String status = jobj.getString("STATUS");

                                if (status.equals("true")) {
                                    try {
                                        // Deletes by the shared uniqe value set at the top of this
                                        // branch.
                                        DbHelper.getInstance(context).deleteUpdateMetting(String.valueOf(uniqe));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }else{

                        // Rows with check "0" or "" take this path; their meeting tag code is
                        // expanded before sending.
                        uniqe = updateMeetingDataList.get(i).getuniqueid();
                        meting_id = updateMeetingDataList.get(i).getMeting_id();
                        String client_id = updateMeetingDataList.get(i).getClient_id();
                        String contact_person = updateMeetingDataList.get(i).getContact_person();
                        String contact_person_mobile_no = updateMeetingDataList.get(i).getContact_person_mobile_no();
                        state=updateMeetingDataList.get(i).getState();
                        String description=updateMeetingDataList.get(i).getDescription();
                        String employee_id = updateMeetingDataList.get(i).getEmployee_id();
                        String metting_date = updateMeetingDataList.get(i).getMetting_date();
                        String schedule_metting = updateMeetingDataList.get(i).getSchedule_metting();
                        String latitude=updateMeetingDataList.get(i).getLatitude();
                        String longitude=updateMeetingDataList.get(i).getLongitude();
                        String metting_type=updateMeetingDataList.get(i).getMetting_type();
                        mode = updateMeetingDataList.get(i).getMode();
                        type=updateMeetingDataList.get(i).getType();
                        String is_meeting_type=updateMeetingDataList.get(i).getIs_meeting_type();


                        // Tag codes are expanded: "OCR" stays "OCR", "S" becomes "SCHEDULED" and
                        // "N" becomes "NOT"; any other value is sent as stored, and a null value
                        // throws and ends the pass.
                        if(is_meeting_type.equals("OCR")){
                            is_meeting_type="OCR";
                        }else if(is_meeting_type.equals("S")){
                            is_meeting_type="SCHEDULED";
                        }else if(is_meeting_type.equals("N")){
                            is_meeting_type="NOT";
                        }
                        String pendingreason=updateMeetingDataList.get(i).getPendingreason();
                        update_meet = downloadUrl(latitude, longitude);

                        try {
                            // Unlike the OCR update above, this endpoint also receives the client
                            // details, schedule id, pending reason and expanded meeting tag.
                            SoapObject request = new SoapObject( "http://microsoft.com/webservices/", "UpdateMeetingInfo_Offline_NewScheduled");
                            PropertyInfo p = new PropertyInfo();
                            p.setName("meetingId");
                            p.setValue(meting_id);
                            p.setType(String.class);
                            request.addProperty(p);

                            p = new PropertyInfo();
                            p.setName("client_id");
                            p.setValue(client_id);
                            p.setType(String.class);
                            request.addProperty(p);
                            p = new PropertyInfo();
                            p.setName("ClientIdType");
                            p.setValue(type);
                            p.setType(String.class);
                            request.addProperty(p);

                            p = new PropertyInfo();
                            p.setName("contact_person");
                            p.setValue(contact_person);
                            p.setType(String.class);
                            request.addProperty(p);
                            p = new PropertyInfo();
                            p.setName("contact_person_mobile");
                            p.setValue(contact_person_mobile_no);
                            p.setType(String.class);
                            request.addProperty(p);

                            p = new PropertyInfo();
                            p.setName("status");
                            p.setValue(state);
                            p.setType(String.class);
                            request.addProperty(p);
                            p = new PropertyInfo();
                            p.setName("description");
                            p.setValue(description);
                            p.setType(String.class);
                            request.addProperty(p);

                            p = new PropertyInfo();
                            p.setName("emp_id");
                            p.setValue(Integer.valueOf(employee_id));
                            p.setType(Integer.class);
                            request.addProperty(p);
                            p = new PropertyInfo();
                            p.setName("MeetingDate");
                            p.setValue(metting_date);
                            p.setType(String.class);
                            request.addProperty(p);

                            p = new PropertyInfo();
                            p.setName("Latitude");
                            p.setValue(latitude);
                            p.setType(String.class);
                            request.addProperty(p);
                            p = new PropertyInfo();
                            p.setName("Longitude");
                            p.setValue(longitude);
                            p.setType(String.class);
                            request.addProperty(p);
                            p = new PropertyInfo();
                            p.setName("Address");
                            p.setValue(update_meet);
                            p.setType(String.class);
                            request.addProperty(p);
                            p = new PropertyInfo();
                            p.setName("MeetingType");
                            p.setValue(metting_type);
                            p.setType(String.class);
                            request.addProperty(p);
                            p = new PropertyInfo();
                            p.setName("ScheduleMeeintg_Id");

                            // An absent schedule id (null, the text "null", or "") is sent as 0,
                            // since Integer.valueOf would throw on it; a non-numeric id still
                            // throws and keeps the row queued.
                            if(schedule_metting==null || (schedule_metting.equals("null") || schedule_metting.equals(""))){
                                schedule_metting="0";
                            }
                            p.setValue(Integer.valueOf(schedule_metting));
                            p.setType(Integer.class);
                            request.addProperty(p);
                            p = new PropertyInfo();
                            p.setName("constr");
                            p.setValue(conStr);
                            p.setType(String.class);
                            request.addProperty(p);
                            p = new PropertyInfo();
                            p.setName("Mode");
                            p.setValue(mode);
                            p.setType(String.class);
                            request.addProperty(p);

                            p = new PropertyInfo();
                            p.setName("PendingReason");
                            p.setValue(pendingreason);
                            p.setType(String.class);
                            request.addProperty(p);
                            p = new PropertyInfo();
                            p.setName("strMeetingTag");
                            p.setValue(is_meeting_type);
                            p.setType(String.class);
                            request.addProperty(p);

                            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                            envelope.dotNet = true;
                            envelope.setOutputSoapObject(request);
                            if(Utils.DEBUG){
                                System.out.println("REQUEST-Email... " + request);
                            }
                            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
                            androidHttpTransport.debug = true;
                            androidHttpTransport.call("http://microsoft.com/webservices/UpdateMeetingInfo_Offline_NewScheduled", envelope);
                            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

                            String result = response.toString();
                            if(Utils.DEBUG){
                                System.out.println("RESULT... " + result);
                            }

                            try {
                                JSONObject jobj = new JSONObject(result);
                                Log.d("My App", jobj.toString());
                                String status = jobj.getString("STATUS");

                                if (status.equals("true")) {
                                    try {
                                        DbHelper.getInstance(context).deleteUpdateMetting(String.valueOf(uniqe));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }else  if (status.equals("false")) {
                                    // chnageupdatemode resends this row with the other client id
                                    // type.
                                    chnageupdatemode(i);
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
     * Fallback for an update refused by UpdateMeetingInfo_Offline_NewScheduled. It resends row i
     * of updateMeetingDataList to UpdateMeetingInfo_Offline_New with the client id type swapped,
     * without the PendingReason and strMeetingTag parameters, and deletes the row on STATUS
     * "true". It relies on updateMeeting having just filled the list, and overwrites the shared
     * uniqe and update_meet fields with the same row's values.
     */
    private void chnageupdatemode(int i) {
        String meting_id = null;
        String client_id, contact_person, contact_person_mobile_no,
                schedule_metting, mode,type;
        try {
            if (updateMeetingDataList.size() > 0) {
                // Row i is resent only when its check is "0".
                if(updateMeetingDataList.get(i).getCheck().equalsIgnoreCase("0")){

                    uniqe = updateMeetingDataList.get(i).getuniqueid();
                    meting_id = updateMeetingDataList.get(i).getMeting_id();
                    client_id = updateMeetingDataList.get(i).getClient_id();
                    contact_person = updateMeetingDataList.get(i).getContact_person();
                    contact_person_mobile_no = updateMeetingDataList.get(i).getContact_person_mobile_no();
                    String state=updateMeetingDataList.get(i).getState();
                    String description=updateMeetingDataList.get(i).getDescription();
                    String employee_id = updateMeetingDataList.get(i).getEmployee_id();
                    String metting_date = updateMeetingDataList.get(i).getMetting_date();
                    schedule_metting = updateMeetingDataList.get(i).getSchedule_metting();
                    String latitude=updateMeetingDataList.get(i).getLatitude();
                    String longitude=updateMeetingDataList.get(i).getLongitude();
                    String metting_type=updateMeetingDataList.get(i).getMetting_type();
                    mode = updateMeetingDataList.get(i).getMode();
                    type=updateMeetingDataList.get(i).getType();
                    update_meet = downloadUrl(latitude, longitude);

                    // Swap: "TEMP" becomes "NOT", and any other type, "NOT" included, becomes
                    // "TEMP". This method does not call itself, so each refused row gets exactly
                    // one fallback attempt.
                    if (type.equalsIgnoreCase("TEMP")) {
                        type = "NOT";
                    } else {
                        type = "TEMP";
                    }


                    try {
                        SoapObject request = new SoapObject("http://microsoft.com/webservices/", "UpdateMeetingInfo_Offline_New");
                        PropertyInfo p = new PropertyInfo();
                        p.setName("meetingId");
                        p.setValue(meting_id);
                        p.setType(String.class);
                        request.addProperty(p);

                        p = new PropertyInfo();
                        p.setName("client_id");
                        p.setValue(client_id);
                        p.setType(String.class);
                        request.addProperty(p);
                        p = new PropertyInfo();
                        p.setName("ClientIdType");
                        p.setValue(type);
                        p.setType(String.class);
                        request.addProperty(p);

                        p = new PropertyInfo();
                        p.setName("contact_person");
                        p.setValue(contact_person);
                        p.setType(String.class);
                        request.addProperty(p);
                        p = new PropertyInfo();
                        p.setName("contact_person_mobile");
                        p.setValue(contact_person_mobile_no);
                        p.setType(String.class);
                        request.addProperty(p);

                        p = new PropertyInfo();
                        p.setName("status");
                        p.setValue(state);
                        p.setType(String.class);
                        request.addProperty(p);
                        p = new PropertyInfo();
                        p.setName("description");
                        p.setValue(description);
                        p.setType(String.class);
                        request.addProperty(p);

                        p = new PropertyInfo();
                        p.setName("emp_id");
                        p.setValue(Integer.valueOf(employee_id));
                        p.setType(Integer.class);
                        request.addProperty(p);
                        p = new PropertyInfo();
                        p.setName("MeetingDate");
                        p.setValue(metting_date);
                        p.setType(String.class);
                        request.addProperty(p);


                        p = new PropertyInfo();
                        p.setName("Latitude");
                        p.setValue(latitude);
                        p.setType(String.class);
                        request.addProperty(p);
                        p = new PropertyInfo();
                        p.setName("Longitude");
                        p.setValue(longitude);
                        p.setType(String.class);
                        request.addProperty(p);
                        p = new PropertyInfo();
                        p.setName("Address");
                        p.setValue(update_meet);
                        p.setType(String.class);
                        request.addProperty(p);
                        p = new PropertyInfo();
                        p.setName("MeetingType");
                        p.setValue(metting_type);
                        p.setType(String.class);
                        request.addProperty(p);
                        p = new PropertyInfo();
                        p.setName("ScheduleMeeintg_Id");
                        // Unlike updateMeeting, the schedule id is not defaulted here, so a null,
                        // "null" or "" value throws NumberFormatException and the row stays
                        // queued.
                        p.setValue(Integer.valueOf(schedule_metting));
                        p.setType(Integer.class);
                        request.addProperty(p);
                        p = new PropertyInfo();
                        p.setName("constr");
                        p.setValue(conStr);
                        p.setType(String.class);
                        request.addProperty(p);
                        p = new PropertyInfo();
                        p.setName("Mode");
                        p.setValue(mode);
                        p.setType(String.class);
                        request.addProperty(p);


                        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                        envelope.dotNet = true;
                        envelope.setOutputSoapObject(request);
                        if(Utils.DEBUG){
                            System.out.println("REQUEST-Email... " + request);
                        }
                        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
                        androidHttpTransport.debug = true;
                        androidHttpTransport.call("http://microsoft.com/webservices/UpdateMeetingInfo_Offline_New", envelope);
                        SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

                        String result = response.toString();
                        if(Utils.DEBUG){
                            System.out.println("RESULT... " + result);
                        }

                        try {
                            JSONObject jobj = new JSONObject(result);
                            if(Utils.DEBUG){
                                Log.d("My App", jobj.toString());
                            }
                            String status = jobj.getString("STATUS");

                            if (status.equals("true")) {
                                try {
                                    DbHelper.getInstance(context).deleteUpdateMetting(String.valueOf(uniqe));
                                } catch (Exception e) {
                                    e.printStackTrace();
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
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Sends each queued new meeting, with trip and grace-time values, to
     * AddMeetingInfo_Offline_Scheduled and deletes it by start_idd on STATUS "true". Row values
     * are copied into instance fields rather than locals because the "false" fallback,
     * uploadstartmeeting, sends the same row from those fields.
     */
    private void newMeeting() {
        // This local hides the takengracetime field; each row's value lands here, and this is what
        // TakenGraceTime sends.
        String takengracetime = "0";
        newMeetingDataList = new ArrayList<Meeting>();
        try {
            // Read again on each pass; onHandleIntent can call this method twice in one run.
            newMeetingDataList = db.getAllNewMeeting();
            for (int i = 0; i < newMeetingDataList.size(); i++) {
                if (newMeetingDataList.size() > 0) {
                    // start_idd keeps this row's id for the delete, whether it happens in this
                    // method or in uploadstartmeeting.
                    start_idd = String.valueOf(newMeetingDataList.get(i).getuniqueid());
                    clientId = newMeetingDataList.get(i).getClient_id();
                    contactPerson = newMeetingDataList.get(i).getContact_person();
                    conPerMobile = newMeetingDataList.get(i).getContact_person_mobile_no();
                    st_status=newMeetingDataList.get(i).getState();
                    description=newMeetingDataList.get(i).getDescription();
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
                    // Gives uploadstartmeeting's resend guard a fresh count for each meeting.
                    resends = 0;
                    estimategracetime = newMeetingDataList.get(i).getEstimate_gracetime();
                    takengracetime = newMeetingDataList.get(i).getTaken_gracetime();
                    // The stored address is replaced by one geocoded from the row's coordinates;
                    // it can be "" or null when all lookups fail.
                    address_meet = downloadUrl(st_lattitude, st_longitude);
                    // With no trip, both the trip id and the estimated grace time are sent as "0",
                    // even if an estimate was stored.
                    if(tripid==null || tripid.equals("") || tripid.equals("null")){
                        tripid="0";
                        estimategracetime="0";
                    }
                    // Missing values (null, "" or the text "null") become "0" for the schedule id
                    // and both grace times. Example: a row with tripid "null", schedule "" and
                    // taken grace null sends TripId "0", ScheduleMeeintg_Id "0", ReEstGraceTime
                    // "0" and TakenGraceTime "0".
                    if(scheduleMeetingId==null || scheduleMeetingId.equals("") || scheduleMeetingId.equals("null")){
                        scheduleMeetingId="0";

                    }
                    if(estimategracetime==null || estimategracetime.equals("") || estimategracetime.equals("null")){
                        estimategracetime="0";

                    }
                    if(takengracetime==null || takengracetime.equals("") || takengracetime.equals("null")){
                        takengracetime="0";

                    }
                    try {
                        SoapObject request = new SoapObject("http://microsoft.com/webservices/", "AddMeetingInfo_Offline_Scheduled");
                        PropertyInfo p = new PropertyInfo();
                        p.setName("client_id");
                        p.setValue(clientId);
                        p.setType(String.class);
                        request.addProperty(p);
                        p = new PropertyInfo();
                        p.setName("ClientIdType");
                        p.setValue(st_type);
                        p.setType(String.class);
                        request.addProperty(p);

                        p = new PropertyInfo();
                        p.setName("contact_person");
                        p.setValue(contactPerson);
                        p.setType(String.class);
                        request.addProperty(p);
                        p = new PropertyInfo();
                        p.setName("contact_person_mobile");
                        p.setValue(conPerMobile);
                        p.setType(String.class);
                        request.addProperty(p);
                        // status is always sent empty; the row's state, read into st_status, is
                        // not part of this request.
                        p = new PropertyInfo();
                        p.setName("status");
                        p.setValue("");
                        p.setType(String.class);
                        request.addProperty(p);
                        p = new PropertyInfo();
                        p.setName("description");
                        p.setValue(description);
                        p.setType(String.class);
                        request.addProperty(p);
                        p = new PropertyInfo();
                        p.setName("emp_id");
                        p.setValue(Integer.valueOf(empId));
                        p.setType(Integer.class);
                        request.addProperty(p);
                        p = new PropertyInfo();
                        p.setName("MeetingDate");
                        p.setValue(meetingData);
                        p.setType(String.class);
                        request.addProperty(p);
                        // Typed Integer but carries the string form, which is "0" after the
                        // defaulting above when the id was absent.
                        p = new PropertyInfo();
                        p.setName("ScheduleMeeintg_Id");
                        p.setValue(scheduleMeetingId);
                        p.setType(Integer.class);
                        request.addProperty(p);

                        p = new PropertyInfo();
                        p.setName("Latitude");
                        p.setValue(st_lattitude);
                        p.setType(String.class);
                        request.addProperty(p);
                        p = new PropertyInfo();
                        p.setName("Longitude");
                        p.setValue(st_longitude);
                        p.setType(String.class);
                        request.addProperty(p);
                        p = new PropertyInfo();
                        p.setName("Address");
                        p.setValue(address_meet);
                        p.setType(String.class);
                        request.addProperty(p);

                        p = new PropertyInfo();
                        p.setName("constr");
                        p.setValue(conStr);
                        p.setType(String.class);
                        request.addProperty(p);
                        p = new PropertyInfo();
                        p.setName("Mode");
                        p.setValue(mode_1);
                        p.setType(String.class);
                        request.addProperty(p);


                        p = new PropertyInfo();
                        p.setName("TempMeetingId");
                        p.setValue(Meet_id);
                        p.setType(String.class);
                        request.addProperty(p);

                        p = new PropertyInfo();
                        p.setName("TripId");
                        p.setValue(tripid);
                        p.setType(String.class);
                        request.addProperty(p);
                        p = new PropertyInfo();
                        p.setName("TakenGraceTime");
                        p.setValue(takengracetime);
                        p.setType(String.class);
                        request.addProperty(p);

                        p = new PropertyInfo();
                        p.setName("ReEstGraceTime");
                        p.setValue(estimategracetime);
                        p.setType(String.class);
                        request.addProperty(p);

                        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                        envelope.dotNet = true;
                        envelope.setOutputSoapObject(request);
                        if(Utils.DEBUG){
                            System.out.println("Request.. " + request);
                        }

                        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
                        androidHttpTransport.debug = true;
                        androidHttpTransport.call("http://microsoft.com/webservices/AddMeetingInfo_Offline_Scheduled", envelope);
                        SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                        String result = response.toString();
                        if(Utils.DEBUG){
                            System.out.println("Result... " + result);
                        }
                        try {
                            JSONObject jobj = new JSONObject(result);
                            if(Utils.DEBUG){
                                Log.d("My App", jobj.toString());
                            }

                            String status = jobj.getString("STATUS");

                            if (status.equals("true")) {
                                if(Utils.DEBUG){
                                    System.out.println("dgg");
                                }
                                try {
                                    DbHelper.getInstance(context).deleteNewMetting(start_idd);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }else  if (status.equals("false")) {
                                uploadstartmeeting();
                            }

                        } catch (Exception e4) {
                            e4.printStackTrace();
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
     * Resends the meeting held in the newMeeting fields to AddMeetingInfo_Offline_New, which takes
     * no trip or grace-time values, and deletes the row by start_idd on STATUS "true". It relies
     * on newMeeting's loop having filled those fields and reset resends for the current row just
     * before calling it.
     */
    private void uploadstartmeeting(){
        // This flips the st_type field itself. One further "false" calls it again, which flips the
        // type back, so this endpoint is tried once with each type.
        if (st_type.equalsIgnoreCase("TEMP")) {
            st_type = "NOT";

        } else {
            st_type = "TEMP";

        }
        try {
            SoapObject request = new SoapObject(
                    "http://microsoft.com/webservices/",
                    "AddMeetingInfo_Offline_New");
            PropertyInfo p = new PropertyInfo();
            p.setName("client_id");
            p.setValue(clientId);
            p.setType(String.class);
            request.addProperty(p);
            p = new PropertyInfo();
            p.setName("ClientIdType");
            p.setValue(st_type);
            p.setType(String.class);
            request.addProperty(p);

            p = new PropertyInfo();
            p.setName("contact_person");
            p.setValue(contactPerson);
            p.setType(String.class);
            request.addProperty(p);
            p = new PropertyInfo();
            p.setName("contact_person_mobile");
            p.setValue(conPerMobile);
            p.setType(String.class);
            request.addProperty(p);
            p = new PropertyInfo();
            p.setName("status");
            p.setValue("");
            p.setType(String.class);
            request.addProperty(p);
            p = new PropertyInfo();
            p.setName("description");
            p.setValue(description);
            p.setType(String.class);
            request.addProperty(p);
            p = new PropertyInfo();
            p.setName("emp_id");
            p.setValue(Integer.valueOf(empId));
            p.setType(Integer.class);
            request.addProperty(p);
            p = new PropertyInfo();
            p.setName("MeetingDate");
            p.setValue(meetingData);
            p.setType(String.class);
            request.addProperty(p);
            p = new PropertyInfo();
            p.setName("ScheduleMeeintg_Id");
            p.setValue(scheduleMeetingId);
            p.setType(Integer.class);
            request.addProperty(p);


            p = new PropertyInfo();
            p.setName("Latitude");
            p.setValue(st_lattitude);
            p.setType(String.class);
            request.addProperty(p);
            p = new PropertyInfo();
            p.setName("Longitude");
            p.setValue(st_longitude);
            p.setType(String.class);
            request.addProperty(p);
            p = new PropertyInfo();
            p.setName("Address");
            p.setValue(address_meet);
            p.setType(String.class);
            request.addProperty(p);

            p = new PropertyInfo();
            p.setName("constr");
            p.setValue(conStr);
            p.setType(String.class);
            request.addProperty(p);
            p = new PropertyInfo();
            p.setName("Mode");
            p.setValue(mode_1);
            p.setType(String.class);
            request.addProperty(p);


            p = new PropertyInfo();
            p.setName("TempMeetingId");
            p.setValue(Meet_id);
            p.setType(String.class);
            request.addProperty(p);


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            if(Utils.DEBUG){
                System.out.println("Request.. " + request);
            }

            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
            androidHttpTransport.debug = true;
            androidHttpTransport.call("http://microsoft.com/webservices/AddMeetingInfo_Offline_New", envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            String result = response.toString();
            if(Utils.DEBUG){
                System.out.println("Result... " + result);
            }
            try {
                JSONObject jobj = new JSONObject(result);
                Log.d("My App", jobj.toString());
                String status = jobj.getString("STATUS");

                if (status.equals("true")) {
                    if(Utils.DEBUG){
                        System.out.println("dgg");
                    }
                    try {
                        DbHelper.getInstance(context).deleteNewMetting(start_idd);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }else  if (status.equals("false") && resends++ == 0) {
                    // Reached from newMeeting with resends at 0: the guard stores 1 and this call
                    // flips st_type back and sends again. A second "false" reads 1 and ends the
                    // chain, so this endpoint gets at most two requests per meeting.
                    uploadstartmeeting();
                }

            } catch (Exception e4) {
                e4.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends each queued new client to AddClientInfo_Offline and deletes it by its unique id on
     * STATUS "true". The Meeting bean's fields are reused for client data, so getter names do not
     * match the parameters they fill; the pairing below decides which stored value reaches which
     * parameter.
     */
    private void newclientService() {
        String meting_id = null, client_id = null, contact_person = null,  state_id=null,
                check=null, description = null, contact_person_mobile_no = null, metting_date = null, latitude = null, longitude = null, address = null, metting_type = null,
                schedule_metting = null, state,person_name=null,person_mob=null;
        String employee_id = null, temporyid = null, mode = null;
        newClientDataList = new ArrayList<Meeting>();
        try {
            newClientDataList = db.getAllNewClientData();
            for (int i = 0; i < newClientDataList.size(); i++) {
                uniqe = newClientDataList.get(i).getuniqueid();
                meting_id = newClientDataList.get(i).getMeting_id();
                client_id = newClientDataList.get(i).getClient_id();
                contact_person = newClientDataList.get(i).getContact_person();
                state_id = newClientDataList.get(i).getState_id();
                state = newClientDataList.get(i).getState();
                description = newClientDataList.get(i).getDescription();
                contact_person_mobile_no = newClientDataList.get(i).getContact_person_mobile_no();
                metting_date = newClientDataList.get(i).getMetting_date();
                latitude = newClientDataList.get(i).getLatitude();
                longitude = newClientDataList.get(i).getLongitude();
                address = newClientDataList.get(i).getAdress();
                metting_type = newClientDataList.get(i).getMetting_type();
                schedule_metting = newClientDataList.get(i).getSchedule_metting();
                person_name = newClientDataList.get(i).getPerson_name();
                person_mob = newClientDataList.get(i).getPerson_mob();
                check = newClientDataList.get(i).getCheck();
                employee_id = newClientDataList.get(i).getEmployee_id();
                temporyid = newClientDataList.get(i).getTemporyid();
                mode = newClientDataList.get(i).getMode();
                try {
                    SoapObject request = new SoapObject( "http://microsoft.com/webservices/", "AddClientInfo_Offline");
                    PropertyInfo p = new PropertyInfo();
                    p.setName("client_name");
                    // Mapping used by this request: meting_id to client_name, client_id to
                    // client_address, contact_person to country_id, state_id to state_id, state to
                    // city_id, description to pincode, contact_person_mobile_no to
                    // client_phone_no, metting_date to client_mobile_no, latitude to client_email
                    // and longitude to client_website.
                    p.setValue(meting_id);
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("client_address");
                    p.setValue(client_id);
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("country_id");
                    // country_id, state_id, city_id, client_status and intEmp_Id are parsed as
                    // integers, so any null or non-numeric stored value throws and skips this
                    // client until the next run, while the other clients are still sent.
                    p.setValue(Integer.valueOf(contact_person));
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("state_id");
                    p.setValue(Integer.valueOf(state_id));
                    p.setType(String.class);
                    request.addProperty(p);

                    p = new PropertyInfo();
                    p.setName("city_id");
                    p.setValue(Integer.valueOf(state));
                    p.setType(String.class);
                    request.addProperty(p);

                    p = new PropertyInfo();
                    p.setName("pincode");
                    p.setValue(description);
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("client_phone_no");
                    p.setValue(contact_person_mobile_no);
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("client_mobile_no");
                    p.setValue(metting_date);
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("client_email");
                    p.setValue(latitude);
                    p.setType(String.class);
                    request.addProperty(p);

                    p = new PropertyInfo();
                    p.setName("client_website");
                    p.setValue(longitude);
                    p.setType(String.class);
                    request.addProperty(p);
                    // Rest of the mapping: address to client_extn_no, metting_type to
                    // client_status, schedule_metting to client_tin, person_name to client_pan,
                    // person_mob to strContact_PersonName and check to strContactPersonMobile.
                    p = new PropertyInfo();
                    p.setName("client_extn_no");
                    p.setValue(address);
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("client_status");
                    p.setValue(Integer.valueOf(metting_type));
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("client_tin");
                    p.setValue(schedule_metting);
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("client_pan");
                    p.setValue(person_name);
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("strContact_PersonName");
                    p.setValue(person_mob);
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("strContactPersonMobile");
                    p.setValue(check);
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("constr");
                    p.setValue(conStr);
                    p.setType(String.class);
                    request.addProperty(p);

                    p = new PropertyInfo();
                    p.setName("intEmp_Id");
                    // parseInt behaves like valueOf here: a null or non-numeric employee id throws
                    // and skips the client.
                    p.setValue(Integer.parseInt(employee_id));
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("Mode");
                    p.setValue(mode);
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("strTempClinetId");
                    p.setValue(temporyid);
                    p.setType(String.class);
                    request.addProperty(p);

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
                    androidHttpTransport.debug = true;
                    androidHttpTransport.call("http://microsoft.com/webservices/AddClientInfo_Offline", envelope);
                    SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                    String result = response.toString();


                    try {
                        JSONObject jobj = new JSONObject(result);
                        Log.d("My App", jobj.toString());
                        String status = jobj.getString("STATUS");

                        if (status.equals("true")) {
                            try {
                                // Deletes by the shared uniqe field, which still holds this row's
                                // id because nothing else changes it during the request.
                                DbHelper.getInstance(context).deleteNewClientData(String.valueOf(uniqe));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same query, endpoint, parameter mapping and delete as newclientService; onHandleIntent calls
     * it only when the intent carries the newclient11 extra, and then before every other upload in
     * that run.
     */
    private void newclientService11() {
        String meting_id = null, client_id = null, contact_person = null, state_id = null;
        String check=null, description = null, contact_person_mobile_no = null, metting_date = null, latitude = null, longitude = null, address = null, metting_type = null,
                schedule_metting = null, state,person_name=null,person_mob=null;
        String employee_id = null, temporyid = null, mode = null;
        newClientDataList = new ArrayList<Meeting>();
        try {
            newClientDataList = db.getAllNewClientData();
            for (int i = 0; i < newClientDataList.size(); i++) {
                uniqe = newClientDataList.get(i).getuniqueid();
                meting_id = newClientDataList.get(i).getMeting_id();
                client_id = newClientDataList.get(i).getClient_id();
                contact_person = newClientDataList.get(i).getContact_person();
                state_id = newClientDataList.get(i).getState_id();
                state = newClientDataList.get(i).getState();
                description = newClientDataList.get(i).getDescription();
                contact_person_mobile_no = newClientDataList.get(i).getContact_person_mobile_no();
                metting_date = newClientDataList.get(i).getMetting_date();
                latitude = newClientDataList.get(i).getLatitude();
                longitude = newClientDataList.get(i).getLongitude();
                address = newClientDataList.get(i).getAdress();
                metting_type = newClientDataList.get(i).getMetting_type();
                schedule_metting = newClientDataList.get(i).getSchedule_metting();
                person_name = newClientDataList.get(i).getPerson_name();
                person_mob = newClientDataList.get(i).getPerson_mob();
                check = newClientDataList.get(i).getCheck();
                employee_id = newClientDataList.get(i).getEmployee_id();
                temporyid = newClientDataList.get(i).getTemporyid();
                mode = newClientDataList.get(i).getMode();
                try {
                    SoapObject request = new SoapObject( "http://microsoft.com/webservices/", "AddClientInfo_Offline");
                    PropertyInfo p = new PropertyInfo();
                    p.setName("client_name");
                    p.setValue(meting_id);
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("client_address");
                    p.setValue(client_id);
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("country_id");
                    p.setValue(Integer.valueOf(contact_person));
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("state_id");
                    p.setValue(Integer.valueOf(state_id));
                    p.setType(String.class);
                    request.addProperty(p);

                    p = new PropertyInfo();
                    p.setName("city_id");
                    p.setValue(Integer.valueOf(state));
                    p.setType(String.class);
                    request.addProperty(p);

                    p = new PropertyInfo();
                    p.setName("pincode");
                    p.setValue(description);
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("client_phone_no");
                    p.setValue(contact_person_mobile_no);
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("client_mobile_no");
                    p.setValue(metting_date);
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("client_email");
                    p.setValue(latitude);
                    p.setType(String.class);
                    request.addProperty(p);

                    p = new PropertyInfo();
                    p.setName("client_website");
                    p.setValue(longitude);
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("client_extn_no");
                    p.setValue(address);
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("client_status");
                    p.setValue(Integer.valueOf(metting_type));
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("client_tin");
                    p.setValue(schedule_metting);
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("client_pan");
                    p.setValue(person_name);
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("strContact_PersonName");
                    p.setValue(person_mob);
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("strContactPersonMobile");
                    p.setValue(check);
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("constr");
                    p.setValue(conStr);
                    p.setType(String.class);
                    request.addProperty(p);

                    p = new PropertyInfo();
                    p.setName("intEmp_Id");
                    p.setValue(Integer.parseInt(employee_id));
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("Mode");
                    p.setValue(mode);
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("strTempClinetId");
                    p.setValue(temporyid);
                    p.setType(String.class);
                    request.addProperty(p);

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
                    androidHttpTransport.debug = true;
                    androidHttpTransport.call("http://microsoft.com/webservices/AddClientInfo_Offline", envelope);
                    SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                    String result = response.toString();


                    try {
                        JSONObject jobj = new JSONObject(result);
                        Log.d("My App", jobj.toString());
                        String status = jobj.getString("STATUS");

                        if (status.equals("true")) {
                            try {
                                DbHelper.getInstance(context).deleteNewClientData(String.valueOf(uniqe));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends each client from the coordinates queue to AddClientInfo_Offline_NEW and deletes it
     * through deleteNewClientDataLatLng on STATUS "true". It differs from newclientService in
     * sending country, state and city as unparsed names, and in adding strLatitude and
     * strLongitude; client_status and intEmp_Id are still parsed as integers.
     */
    private void newclientServiceLatLng() {
        String meting_id = null, client_id = null, contact_person = null,  state_id=null,
                check=null, description = null, contact_person_mobile_no = null, metting_date = null, latitude = null, longitude = null, address = null, metting_type = null,
                schedule_metting = null, state,person_name=null,person_mob=null;
        String employee_id = null, temporyid = null, mode = null, client_lat=null, client_lng=null;

        newClientDataList = new ArrayList<Meeting>();
        try {
            newClientDataList = db.getAllNewClientDataLatLng();
            for (int i = 0; i < newClientDataList.size(); i++) {
                uniqe = newClientDataList.get(i).getuniqueid();
                meting_id = newClientDataList.get(i).getMeting_id();
                client_id = newClientDataList.get(i).getClient_id();
                contact_person = newClientDataList.get(i).getContact_person();
                state_id = newClientDataList.get(i).getState_id();
                state = newClientDataList.get(i).getState();
                description = newClientDataList.get(i).getDescription();
                contact_person_mobile_no = newClientDataList.get(i).getContact_person_mobile_no();
                metting_date = newClientDataList.get(i).getMetting_date();
                latitude = newClientDataList.get(i).getLatitude();
                longitude = newClientDataList.get(i).getLongitude();
                address = newClientDataList.get(i).getAdress();
                metting_type = newClientDataList.get(i).getMetting_type();
                schedule_metting = newClientDataList.get(i).getSchedule_metting();
                person_name = newClientDataList.get(i).getPerson_name();
                person_mob = newClientDataList.get(i).getPerson_mob();
                check = newClientDataList.get(i).getCheck();
                employee_id = newClientDataList.get(i).getEmployee_id();
                temporyid = newClientDataList.get(i).getTemporyid();
                mode = newClientDataList.get(i).getMode();
                client_lat = newClientDataList.get(i).getClient_lat();
                client_lng = newClientDataList.get(i).getClient_lng();

                client_id.equalsIgnoreCase("");
                try {
                    SoapObject request = new SoapObject( "http://microsoft.com/webservices/", "AddClientInfo_Offline_NEW");
                    PropertyInfo p = new PropertyInfo();
                    p.setName("client_name");
                    p.setValue(meting_id);
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("client_address");
                    p.setValue(client_id);
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("country_name");
                    // Sent as text, so unlike newclientService a non-numeric country, state or
                    // city does not stop the client from being sent.
                    p.setValue(contact_person);
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("state_name");
                    p.setValue(state_id);
                    p.setType(String.class);
                    request.addProperty(p);

                    p = new PropertyInfo();
                    p.setName("city_name");
                    p.setValue(state);
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("pincode");
                    p.setValue(description);
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("client_phone_no");
                    p.setValue(contact_person_mobile_no);
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("client_mobile_no");
                    p.setValue(metting_date);
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("client_email");
                    p.setValue(latitude);
                    p.setType(String.class);
                    request.addProperty(p);

                    p = new PropertyInfo();
                    p.setName("client_website");
                    p.setValue(longitude);
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("client_extn_no");
                    p.setValue(address);
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("client_status");
                    p.setValue(Integer.valueOf(metting_type));
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("client_tin");
                    p.setValue(schedule_metting);
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("client_pan");
                    p.setValue(person_name);
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("strContact_PersonName");
                    p.setValue(person_mob);
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("strContactPersonMobile");
                    p.setValue(check);
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("constr");
                    p.setValue(conStr);
                    p.setType(String.class);
                    request.addProperty(p);

                    p = new PropertyInfo();
                    p.setName("intEmp_Id");
                    p.setValue(Integer.parseInt(employee_id));
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("Mode");
                    p.setValue(mode);
                    p.setType(String.class);
                    request.addProperty(p);
                    p = new PropertyInfo();
                    p.setName("strTempClinetId");
                    p.setValue(temporyid);
                    p.setType(String.class);
                    request.addProperty(p);

                    // Client position from getClient_lat and getClient_lng, separate from the
                    // latitude and longitude values that fill client_email and client_website
                    // above.
                    p = new PropertyInfo();
                    p.setName("strLatitude");
                    p.setValue(client_lat);
                    p.setType(String.class);
                    request.addProperty(p);

                    p = new PropertyInfo();
                    p.setName("strLongitude");
                    p.setValue(client_lng);
                    p.setType(String.class);
                    request.addProperty(p);

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
                    androidHttpTransport.debug = true;
                    androidHttpTransport.call("http://microsoft.com/webservices/AddClientInfo_Offline_NEW", envelope);
                    SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                    String result = response.toString();


                    try {
                        JSONObject jobj = new JSONObject(result);
                        Log.d("My App", jobj.toString());
                        String status = jobj.getString("STATUS");

                        if (status.equals("true")) {
                            try {
                                DbHelper.getInstance(context).deleteNewClientDataLatLng(String.valueOf(uniqe));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends each queued attendance punch to ESSAttRequest and deletes it through deleteAttendance
     * on STATUS "true". Values pass through the shared attendance fields; a missing address is
     * geocoded from the punch coordinates and then also used as the second location.
     */
    private void attendanceService() {
        attendanceDataList = new ArrayList<Meeting>();
        try{
            Utils.writeLog("service running upload attendance ","upload");
        }catch (Exception e){}
        try {
            // Unlike expenses, orders and calls, every queued punch is attempted in one pass.
            attendanceDataList = db.getAllAttendance();
            for (int i = 0; i < attendanceDataList.size(); i++) {
                if (attendanceDataList.size() > 0) {
                    uniqe = attendanceDataList.get(i).getuniqueid();
                    // att_idd keeps the row id as text for the delete after the reply.
                    att_idd = String.valueOf(uniqe);
                    strEmpID = attendanceDataList.get(i).getEmployee_id();
                    strLoginType = attendanceDataList.get(i).getMetting_type();
                    strDate = attendanceDataList.get(i).getMetting_date();
                    att_latitude=attendanceDataList.get(i).getLatitude();
                    att_longitude=attendanceDataList.get(i).getLongitude();
                    address_att=attendanceDataList.get(i).getAdress();
                    strtag=attendanceDataList.get(i).getCheck();
                    strRemarks=attendanceDataList.get(i).getDescription();
                    strApprovalRemarks=attendanceDataList.get(i).getState();
                    imageString=attendanceDataList.get(i).getContact_person();
                    distance=attendanceDataList.get(i).getDistance();
                    Netlatitiude=attendanceDataList.get(i).getNetlat();
                    Netlongtitiude=attendanceDataList.get(i).getNetlong();
                    NetstrLocation=attendanceDataList.get(i).getNetaddress();
                    // Only a null address triggers the lookup; an empty stored address is sent as
                    // is. After a lookup both address fields hold the same value.
                    if(address_att==null){
                        address_att=downloadUrl(att_latitude,att_longitude);
                        NetstrLocation=address_att;
                    }
                    // Because NetstrLocation is copied from address_att after a lookup, a punch is
                    // skipped only when that lookup returned null; it then stays queued.
                    if ((address_att != null) || (NetstrLocation!=null)) {
                        try {
                            SoapObject request = new SoapObject("http://microsoft.com/webservices/", "ESSAttRequest");
                            PropertyInfo p = new PropertyInfo();
                            p.setName("strEmpID");
                            p.setValue(strEmpID);
                            p.setType(String.class);
                            request.addProperty(p);
                            p=new PropertyInfo();
                            p.setName("strLoginType");
                            p.setValue(strLoginType);
                            p.setType(String.class);
                            request.addProperty(p);
                            p=new PropertyInfo();
                            p.setName("strDate");
                            p.setValue(strDate);
                            p.setType(String.class);
                            request.addProperty(p);
                            p=new PropertyInfo();
                            p.setName("latitiude");
                            p.setValue(att_latitude);
                            p.setType(String.class);
                            request.addProperty(p);
                            p=new PropertyInfo();
                            p.setName("longtitiude");
                            p.setValue(att_longitude);
                            p.setType(String.class);
                            request.addProperty(p);
                            p=new PropertyInfo();
                            p.setName("strLocation");
                            p.setValue(address_att);
                            p.setType(String.class);
                            request.addProperty(p);
                            p=new PropertyInfo();
                            p.setName("strTag");
                            p.setValue(strtag);
                            p.setType(String.class);
                            request.addProperty(p);
                            p=new PropertyInfo();
                            p.setName("strRemarks");
                            // Remarks go through Utils.replaceSpecilaChar before sending;
                            // attendanceclientService sends them unchanged.
                            p.setValue(Utils.replaceSpecilaChar(strRemarks));
                            p.setType(String.class);
                            request.addProperty(p);
                            // strApprovalRemarks is always sent empty, even though the row's state
                            // was read into the field of that name.
                            p=new PropertyInfo();
                            p.setName("strApprovalRemarks");
                            p.setValue("");
                            p.setType(String.class);
                            request.addProperty(p);
                            p = new PropertyInfo();
                            p.setName("constr");
                            p.setValue(conStr);
                            p.setType(String.class);
                            request.addProperty(p);
                            // The image string comes from the row's contact_person field.
                            p = new PropertyInfo();
                            p.setName("strImage");
                            p.setValue(imageString);
                            p.setType(String.class);
                            request.addProperty(p);

                            p = new PropertyInfo();
                            p.setName("distance");
                            p.setValue(distance);
                            p.setType(String.class);
                            request.addProperty(p);

                            p=new PropertyInfo();
                            p.setName("Netlatitiude");
                            p.setValue(Netlatitiude);
                            p.setType(String.class);
                            request.addProperty(p);

                            p=new PropertyInfo();
                            p.setName("Netlongtitiude");
                            p.setValue(Netlongtitiude);
                            p.setType(String.class);
                            request.addProperty(p);

                            p=new PropertyInfo();
                            p.setName("NetstrLocation");
                            p.setValue(NetstrLocation);
                            p.setType(String.class);
                            request.addProperty(p);

                            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                            envelope.dotNet = true;
                            envelope.setOutputSoapObject(request);
                            if(Utils.DEBUG){
                                System.out.println("REQUEST... " + request);
                            }
                            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
                            androidHttpTransport.debug = true;
                            androidHttpTransport.call("http://microsoft.com/webservices/ESSAttRequest", envelope);
                            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                            String result = response.toString();
                            if(Utils.DEBUG){
                                System.out.println("The result is: " + result);
                            }
                            try {
                                JSONObject jobj = new JSONObject(result);
                                Log.d("My App", jobj.toString());
                                if(Utils.DEBUG){
                                    System.out.println("ndfsjfjkmsknh" + jobj.toString());
                                }
                                String status = jobj.getString("STATUS");
                                if (status.equals("true")) {
                                    try {
                                        DbHelper.getInstance(context).deleteAttendance(att_idd);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            } catch (Exception e4) {
                                e4.printStackTrace();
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
     * Sends punches made at a client, with client, meeting, trip, travel-time and distance
     * details, to ESSAttRequest_WithOcrClient_MeetingId and deletes each through
     * deleteNewAttendance on STATUS "true". Only rows whose client punch status is not "NA" and
     * whose start-meeting out status is empty are sent; the others stay queued.
     */
    private void attendanceclientService() {
        // meetingType is declared outside the loop and only set for the codes "OCR", "S" and "N",
        // so a row with another code sends the previous row's value, or null for the first row; a
        // null code throws and ends the pass.
        String punchTime="",travelTime="",tripIdValue="",meetingType = null;
        attendanceDataList = new ArrayList<Meeting>();
        try{
            Utils.writeLog("service running upload att with client ","upload");
        }catch (Exception e){}
        try {
            attendanceDataList = db.getNewAllAttendance();
            for (int i = 0; i < attendanceDataList.size(); i++) {

                if (attendanceDataList.size() > 0) {
                    // A null client punch status throws here; the catch sits outside the loop, so
                    // the rest of the pass is skipped.
                    if(!attendanceDataList.get(i).getClient_punch_status().equalsIgnoreCase("NA")){
                        String out_status = attendanceDataList.get(i).getStart_meeting_out_status();
                        // null and the text "null" both count as an empty out status, so such rows
                        // are sent.
                        if (out_status == null || out_status.equals("null")) {
                            out_status = "";
                        }
                        if (out_status.equalsIgnoreCase("")) {
                            uniqe = attendanceDataList.get(i).getuniqueid();
                            att_idd = String.valueOf(uniqe);
                            strEmpID = attendanceDataList.get(i).getEmployee_id();
                            strLoginType = attendanceDataList.get(i).getMetting_type();
                            strDate = attendanceDataList.get(i).getMetting_date();
                            att_latitude=attendanceDataList.get(i).getLatitude();
                            att_longitude=attendanceDataList.get(i).getLongitude();
                            address_att=attendanceDataList.get(i).getAdress();
                            strtag=attendanceDataList.get(i).getCheck();
                            strRemarks=attendanceDataList.get(i).getDescription();
                            strApprovalRemarks=attendanceDataList.get(i).getState();
                            imageString=attendanceDataList.get(i).getContact_person();
                            distance=attendanceDataList.get(i).getDistance();
                            Netlatitiude=attendanceDataList.get(i).getNetlat();
                            Netlongtitiude=attendanceDataList.get(i).getNetlong();
                            NetstrLocation=attendanceDataList.get(i).getNetaddress();
                            clientid=attendanceDataList.get(i).getClient_id();
                            String meeting_type = attendanceDataList.get(i).getIs_meeting_type();
                            String estimate_gracetime = attendanceDataList.get(i).getEstimate_gracetime();
                            String pendingreason=attendanceDataList.get(i).getPendingreason();
                            String tripId=attendanceDataList.get(i).getTripid();
                            String rawpunchtime = attendanceDataList.get(i).getRawpunchtime();
                            String tranTime = attendanceDataList.get(i).getTrans_time();
                            // rawpunchtime must not be null: the text "null" becomes "", but a
                            // real null throws and ends the pass.
                            if(rawpunchtime.equalsIgnoreCase("null")){
                                rawpunchtime="";
                            }
                            punchTime=rawpunchtime;
                            travelTime=estimate_gracetime;
                            // A missing estimate (null, "" or "null") sends Travel_time "0"; a
                            // missing trip id likewise sends strTripId "0".
                            if(estimate_gracetime==null || estimate_gracetime.equals("") || estimate_gracetime.equals("null")){
                                travelTime="0";
                            }
                            tripIdValue=tripId;
                            if(tripId==null || tripId.equals("") || tripId.equals("null")){
                                tripIdValue="0";
                            }
                            if(meeting_type.equals("OCR")){
                                meetingType="OCR";
                            }else if(meeting_type.equals("S")){
                                meetingType="SCHEDULED";

                            }else if(meeting_type.equals("N")){
                                meetingType="NOT";
                            }
                            client_typee=attendanceDataList.get(i).getType();
                            client_lat=attendanceDataList.get(i).getClient_lat();
                            client_lng=attendanceDataList.get(i).getClient_lng();
                            // client_punch_type holds the same status already checked against "NA"
                            // above and is sent as strpunch_status.
                            client_punch_type=attendanceDataList.get(i).getClient_punch_status();
                            temp_meeting_id=attendanceDataList.get(i).getMeeting_id();
                            client_verified=attendanceDataList.get(i).getClient_verified();
                            // distance_calc returns kilometres, scaled here to metres. Example:
                            // coordinates 1.5 km apart give 1.5 and strClientDistance "1500.0". A
                            // client latitude of 0 or below gives 0.0; a null or non-numeric
                            // coordinate throws outside the inner catch and ends the pass.
                            double distance1 = distance_calc(Double.valueOf(att_latitude), Double.valueOf(att_longitude),
                                    Double.valueOf(client_lat), Double.valueOf(client_lng));
                            Double result = (distance1 * 1000);
                            if(address_att==null){
                                address_att=downloadUrl(att_latitude,att_longitude);
                                NetstrLocation=address_att;
                            }
                            if ((address_att != null) || (NetstrLocation!=null)) {
                                try {
                                    SoapObject request = new SoapObject("http://microsoft.com/webservices/", "ESSAttRequest_WithOcrClient_MeetingId");
                                    PropertyInfo p = new PropertyInfo();
                                    p.setName("strEmpID");
                                    p.setValue(strEmpID);
                                    p.setType(String.class);
                                    request.addProperty(p);
                                    p=new PropertyInfo();
                                    p.setName("strLoginType");
                                    p.setValue(strLoginType);
                                    p.setType(String.class);
                                    request.addProperty(p);
                                    p=new PropertyInfo();
                                    p.setName("strDate");
                                    p.setValue(strDate);
                                    p.setType(String.class);
                                    request.addProperty(p);
                                    p=new PropertyInfo();
                                    p.setName("latitiude");
                                    p.setValue(att_latitude);
                                    p.setType(String.class);
                                    request.addProperty(p);
                                    p=new PropertyInfo();
                                    p.setName("longtitiude");
                                    p.setValue(att_longitude);
                                    p.setType(String.class);
                                    request.addProperty(p);
                                    p=new PropertyInfo();
                                    p.setName("strLocation");
                                    p.setValue(address_att);
                                    p.setType(String.class);
                                    request.addProperty(p);
                                    p=new PropertyInfo();
                                    p.setName("strTag");
                                    p.setValue(strtag);
                                    p.setType(String.class);
                                    request.addProperty(p);
                                    p=new PropertyInfo();
                                    p.setName("strRemarks");
                                    p.setValue(strRemarks);
                                    p.setType(String.class);
                                    request.addProperty(p);
                                    p=new PropertyInfo();
                                    p.setName("strApprovalRemarks");
                                    p.setValue("");
                                    p.setType(String.class);
                                    request.addProperty(p);
                                    p = new PropertyInfo();
                                    p.setName("constr");
                                    p.setValue(conStr);
                                    p.setType(String.class);
                                    request.addProperty(p);
                                    p = new PropertyInfo();
                                    p.setName("strImage");
                                    p.setValue(imageString);
                                    p.setType(String.class);
                                    request.addProperty(p);

                                    p = new PropertyInfo();
                                    p.setName("distance");
                                    p.setValue(distance);
                                    p.setType(String.class);
                                    request.addProperty(p);

                                    p=new PropertyInfo();
                                    p.setName("Netlatitiude");
                                    p.setValue(Netlatitiude);
                                    p.setType(String.class);
                                    request.addProperty(p);

                                    p=new PropertyInfo();
                                    p.setName("Netlongtitiude");
                                    p.setValue(Netlongtitiude);
                                    p.setType(String.class);
                                    request.addProperty(p);

                                    p=new PropertyInfo();
                                    p.setName("NetstrLocation");
                                    p.setValue(NetstrLocation);
                                    p.setType(String.class);
                                    request.addProperty(p);


                                    p=new PropertyInfo();
                                    p.setName("strpunch_status");
                                    p.setValue(client_punch_type);
                                    p.setType(String.class);
                                    request.addProperty(p);
                                    p=new PropertyInfo();
                                    p.setName("strClientId");
                                    p.setValue(clientid);
                                    p.setType(String.class);
                                    request.addProperty(p);
                                    p=new PropertyInfo();
                                    p.setName("strClientDistance");
                                    p.setValue(String.valueOf(result));
                                    p.setType(String.class);
                                    request.addProperty(p);

                                    p = new PropertyInfo();
                                    p.setName("strClientType");
                                    p.setValue(client_typee);
                                    p.setType(String.class);
                                    request.addProperty(p);
                                    p = new PropertyInfo();
                                    p.setName("strMeetingType");
                                    p.setValue(meetingType);
                                    p.setType(String.class);
                                    request.addProperty(p);
                                    p = new PropertyInfo();
                                    p.setName("strTripId");
                                    p.setValue(tripIdValue);
                                    p.setType(String.class);
                                    request.addProperty(p);

                                    p = new PropertyInfo();
                                    p.setName("PendingReason");
                                    p.setValue(pendingreason);
                                    p.setType(String.class);
                                    request.addProperty(p);

                                    p = new PropertyInfo();
                                    p.setName("Travel_time");
                                    p.setValue(travelTime);
                                    p.setType(String.class);
                                    request.addProperty(p);

                                    p = new PropertyInfo();
                                    p.setName("strRaw_Punchtime");
                                    p.setValue(punchTime);
                                    p.setType(String.class);
                                    request.addProperty(p);

                                    p = new PropertyInfo();
                                    p.setName("TempMeetingId");
                                    p.setValue(temp_meeting_id);
                                    p.setType(String.class);
                                    request.addProperty(p);

                                    p = new PropertyInfo();
                                    p.setName("strTranDate");
                                    p.setValue(tranTime);
                                    p.setType(String.class);
                                    request.addProperty(p);

                                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                                    envelope.dotNet = true;
                                    envelope.setOutputSoapObject(request);
                                    if(Utils.DEBUG){
                                        System.out.println("REQUEST... " + request);
                                    }
                                    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
                                    androidHttpTransport.debug = true;
                                    androidHttpTransport.call("http://microsoft.com/webservices/ESSAttRequest_WithOcrClient_MeetingId", envelope);
                                    SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                                    // Named result3 because result above already holds the client
                                    // distance.
                                    String result3 = response.toString();
                                    if(Utils.DEBUG){
                                        System.out.println("The result is: " + result3);
                                    }
                                    try {
                                        JSONObject jobj = new JSONObject(result3);
                                        if(Utils.DEBUG){
                                            Log.d("My App", jobj.toString());
                                        }
                                        if(Utils.DEBUG){
                                            System.out.println("ndfsjfjkmsknh" + jobj.toString());
                                        }
                                        String status = jobj.getString("STATUS");
                                        if (status.equals("true")) {
                                            try {
                                                DbHelper.getInstance(context).deleteNewAttendance(att_idd);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    } catch (Exception e4) {
                                        e4.printStackTrace();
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
    /**
     * Sends each queued voice call log to Save_Voice_CallLogsDetails and deletes it through
     * deletecallog on STATUS "true". Rows are identified by getId, not getuniqueid as in the other
     * queues, and their type is sent as Tag.
     */
    private void calllogService() {
        calllogDataList = new ArrayList<Meeting>();
        try {
            calllogDataList = db.getAllCallLog();
            for (int i = 0; i < calllogDataList.size(); i++) {
                if (calllogDataList.size() > 0) {
                    uniqe = calllogDataList.get(i).getId();
                    att_idd = String.valueOf(uniqe);
                    strEmpID = calllogDataList.get(i).getEmployee_id();
                    strDate = calllogDataList.get(i).getMetting_date();
                    strRemarks =calllogDataList.get(i).getRemarks();
                    tag_check_meet=calllogDataList.get(i).getType();
                    String meeting_id=calllogDataList.get(i).getMeeting_id();
                    try {
                        SoapObject request = new SoapObject("http://microsoft.com/webservices/", "Save_Voice_CallLogsDetails");
                        PropertyInfo p = new PropertyInfo();
                        p.setName("Employee_Id");
                        p.setValue(strEmpID);
                        p.setType(String.class);
                        request.addProperty(p);
                        p=new PropertyInfo();
                        p.setName("MeetingId");
                        p.setValue(meeting_id);
                        p.setType(String.class);
                        request.addProperty(p);
                        p=new PropertyInfo();
                        p.setName("RecievedTime");
                        p.setValue(strDate);
                        p.setType(String.class);
                        request.addProperty(p);
                        p=new PropertyInfo();
                        p.setName("Tag");
                        p.setValue(tag_check_meet);
                        p.setType(String.class);
                        request.addProperty(p);
                        p=new PropertyInfo();
                        p.setName("Remarks");
                        p.setValue(strRemarks);
                        p.setType(String.class);
                        request.addProperty(p);
                        p=new PropertyInfo();
                        p.setName("constr");
                        p.setValue(conStr);
                        p.setType(String.class);
                        request.addProperty(p);

                        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                        envelope.dotNet = true;
                        envelope.setOutputSoapObject(request);
                        if(Utils.DEBUG){
                            System.out.println("REQUEST... " + request);
                        }
                        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
                        androidHttpTransport.debug = true;
                        androidHttpTransport.call("http://microsoft.com/webservices/Save_Voice_CallLogsDetails", envelope);
                        SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                        String result = response.toString();
                        if(Utils.DEBUG){
                            System.out.println("The result is: " + result);
                        }
                        try {
                            JSONObject jobj = new JSONObject(result);
                            if(Utils.DEBUG){
                                System.out.println("ndfsjfjkmsknh" + jobj.toString());
                            }
                            String status = jobj.getString("STATUS");
                            if (status.equals("true")) {
                                try {
                                    // att_idd here holds the call log's getId value, not an
                                    // attendance id.
                                    DbHelper.getInstance(context).deletecallog(att_idd);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } catch (Exception e4) {
                            e4.printStackTrace();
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
     * Turns a coordinate pair into one address line. With a platform Geocoder it takes the first
     * line of the first match; any failure there, including no match, falls back to the keyless
     * web lookup, and an "OVER_QUERY_LIMIT" or "" answer repeats it with a key. Returns "" when
     * nothing is found and null when the last reply could not be read; exceptions are caught
     * inside.
     */
    private String downloadUrl(String latitide,String longtitude) throws IOException {
        String cityAddress="";
        if(Geocoder.isPresent()){
            try{
                List<Address> addresses = gcd.getFromLocation(Double.valueOf(latitide), Double.valueOf(longtitude), 1);
                // An empty result list throws IndexOutOfBoundsException here, which routes to the
                // web fallback.
                Address returnAddress = addresses.get(0);
                StringBuffer localityString = new StringBuffer("");
                localityString.append(returnAddress.getAddressLine(0)); cityAddress= localityString.toString();
            }catch (Exception e){
                try{
                    JSONObject object = getLocationFromGoogleWithoutKey(latitide+","+longtitude);
                    cityAddress=getCityAddress(object);
                    // The marker or an empty answer, including the empty object returned after a
                    // failed request, triggers the keyed retry.
                    if(cityAddress.equalsIgnoreCase("OVER_QUERY_LIMIT") || cityAddress.equalsIgnoreCase("")){
                        object = getLocationFormGoogle(latitide + "," + longtitude);
                        cityAddress=getCityAddress(object);
                    }
                }catch (Exception e1){
                    Log.d("Excep data", e1.toString());
                }
            }
        }else{
            try{
                JSONObject object = getLocationFromGoogleWithoutKey(latitide+","+longtitude);
                cityAddress=getCityAddress(object);
                if(cityAddress.equalsIgnoreCase("OVER_QUERY_LIMIT") || cityAddress.equalsIgnoreCase("")){
                    object = getLocationFormGoogle(latitide + "," + longtitude);
                    cityAddress=getCityAddress(object);
                }
            }catch (Exception e1){
                Log.d("Excep data", e1.toString());
            }
        }
        return cityAddress;
    }


    /**
     * Performs a blocking GET for the given "lat,lng" text against the geocoding JSON endpoint
     * returned by Utils.serverUrl and returns the parsed reply. A failed request or unparsable
     * body yields an empty JSONObject, never null, which getCityAddress reads as "". The
     * connection manager is shut down in every case.
     */
    public JSONObject getLocationFromGoogleWithoutKey(String address) {
        String uri = Utils.serverUrl("https://maps.googleapis.com/maps/api/geocode/json?latlng=") + address;
        HttpGet httpGet = new HttpGet(uri);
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

        // Starts as an empty object so the caller gets an object even when the body is empty or
        // not JSON.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(stringBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
    /**
     * Same request as getLocationFromGoogleWithoutKey with an API key parameter appended;
     * downloadUrl uses it as the second try.
     */
    public JSONObject getLocationFormGoogle(String placesName) {
        String url = Utils.serverUrl("https://maps.googleapis.com/maps/api/geocode/json?latlng=") + placesName + "&key=YOUR_GEOCODING_API_KEY";

        HttpGet httpGet = new HttpGet(url);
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
     * Extracts the formatted_address of the first result. Returns "OVER_QUERY_LIMIT" when the
     * status says so and no result replaces it, "" when there is no usable result, and null when
     * the results cannot be read. Example: {"status":"OK","results":[]} gives "", and
     * {"status":"OVER_QUERY_LIMIT"} gives the marker.
     */
    public String getCityAddress(JSONObject mListJsonObj){
        String cityAddress="";
        try {
            if(mListJsonObj.has("status")){
                String status=mListJsonObj.getString("status");
                if(status.equalsIgnoreCase("OVER_QUERY_LIMIT")){
                    cityAddress="OVER_QUERY_LIMIT";
                }
            }
        }catch (Exception e){

        }
        // A null object throws here, outside any catch, so callers pass the non-null objects that
        // the two request methods return.
        if(mListJsonObj.has("results")) {
            JSONArray jsonArray;
            try {
                jsonArray = mListJsonObj.getJSONArray("results");
                if (jsonArray.length() > 0) {
                    JSONObject object = jsonArray.getJSONObject(0);
                    // Only the first result is used; any later results are ignored.
                    cityAddress = object.getString("formatted_address");
                }
            } catch (Exception e) {
                // null here, not "", so downloadUrl's follow-up check on the value throws and its
                // catch returns null.
                cityAddress=null;
                e.printStackTrace();
            }
        }
        return cityAddress;
    }
    /**
     * Straight-line distance in kilometres between two points via Location.distanceTo, rounded to
     * five decimals. Example: 1234.5678 m becomes 1.2345678 km, is formatted as "1.23457", and is
     * parsed back to 1.23457.
     */
    private double distance_calc(double lat1, double lon1, double lat2, double lon2) {
        double disatance = 0.0;
        // Only the second point's latitude is tested; a value of 0 or below, including any
        // southern-hemisphere point, returns 0.0.
        if (lat2 > 0) {
            Location locationA = new Location("");
            Location locationB = new Location("");
            locationA.setLatitude(lat1);
            locationA.setLongitude(lon1);
            locationB.setLatitude(lat2);
            locationB.setLongitude(lon2);
            // distanceTo gives metres as a float; dividing by 1000 converts to kilometres.
            disatance = (locationA.distanceTo(locationB)) / 1000;
            Log.i("diatance in double",String.valueOf(disatance));
            // Locale.US keeps "." as the decimal separator, so parseDouble can read the formatted
            // text back whatever the device locale.
            Double d=Double.parseDouble(String.format(Locale.US, "%.5f",disatance));
            disatance =d;
        }
        return disatance;
    }

    /**
     * Adds nothing to IntentService's shutdown; rows not sent stay in their queues and are
     * attempted again the next time the service is started.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
