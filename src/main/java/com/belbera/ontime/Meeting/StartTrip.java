/*
 * Lists the signed-in employee's scheduled trips for a chosen day and lets the employee start one
 * of them. onCreateView reads the service endpoint, connection string, employee id and branch and
 * home coordinates from shared preferences, then view_meeting calls the GetDailyScheduleList_New
 * SOAP method and turns its JSON reply into DataModel rows that CustomAdapter shows. Tapping a
 * row's start button copies that trip into fragment fields and rates the current GPS fix against
 * the home or branch position. If its checks pass, DataLongOperationAsynchTask asks the Google
 * Directions API for the drive time. The grace time derived from that reply is sent with the trip
 * by start_tripAsync through SaveSchedule_StartTrip, and tripclickable keeps a second tap from
 * launching the chain twice.
 */
package com.belbera.ontime.Meeting;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbera.Utils.Utils;
import com.belbera.bean.Meeting;
import com.belbera.bean.viewmettinggetset;
import com.belbera.ontime.NavigationDrawerFragment;
import com.belbera.ontime.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The fragment is its own DatePickerDialog listener, so a picked date comes back through onDateSet
 * and reloads the list for that day.
 */
public class StartTrip extends Fragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Inflated once and kept, so a fragment that returns from the back stack reuses the same view
     * tree instead of rebuilding it and fetching again.
     */
    View rootView;
    /**
     * SOAP endpoint taken from the "conString" preferences; both SOAP tasks post to it.
     */
    private String URL;
    /**
     * Load guard: a fetch is started only while this is 0, and it is bumped right after, so
     * repeated calls don't queue duplicate requests until populateSetDate resets it.
     */
    int i = 0;
    Button date;
    private ArrayList<viewmettinggetset> arrlist;
    /**
     * Shared by view_meeting and start_tripAsync. Each task overwrites these in doInBackground
     * before returning them, so their values always belong to the most recent SOAP call.
     */
    SoapPrimitive response;
    String results;
    SharedPreferences constr, sh;
    /**
     * The group from MeetingId to Status is filled in MyViewHolder.onClick from the tapped row and
     * read later by start_tripAsync. punch_aat_status holds "SUCCESS" or "PENDING" from the
     * distance check, and EstGraceTime is overwritten by DataLongOperationAsynchTask before the
     * save call.
     */
    String con_value, date_text, emp_id, datetiem, client_address, cp_name, cp_mobile, client_name, client_id, empName, Remarks, createdbyName, MeetingId,
            Sche_MeetId, ClientId, StartLocation, C_Latitude, C_Longitude, EstGraceTime, Status, logintype,punch_aat_status;
    /**
     * Cleared together with data1 on every reload; the rows the adapter and click handler use live
     * in data1.
     */
    public static ArrayList<DataModel> data;
    String branchlat, branchlng, home_lat, home_lng;
    /**
     * Result of utils.distance_calc for the last tapped row, compared against 500 and sent as the
     * Loca_Distance parameter.
     */
    double Loca_Distance = 0;
    /**
     * Backing list for the adapter, the click handler and the filter. CustomAdapter keeps a
     * reference to this same list, so clearing it also empties the shown rows.
     */
    public ArrayList<DataModel> data1;
    Utils utils;
    /**
     * Set to true when any fetched row reports TripStatus "INCOMPLETE" and back to false when the
     * success dialog is confirmed.
     */
    boolean tripstart = false;


    //* Recycler View Code Start *//

    RecyclerView recyclerView;
    CustomAdapter customAdapter;

    //* Recycler View Code END *//
    ProgressDialog pDialog;
    String lattitude, longitude, timeurl;

    /**
     * Tap latch. onClick starts the directions lookup only while this is true and then sets it
     * false. Every end of the chain, whether a failed lookup, a failed save or a finished save,
     * sets it true again.
     */
    boolean tripclickable = true;
    String Tagg,check_value,remark_value;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Everything below runs only on the first inflation. Later calls return the cached
        // rootView with its list as it was.
        if (rootView == null) {
            utils = new Utils();
            utils = new Utils();
            rootView = inflater.inflate(R.layout.start_trip, container, false);
            recyclerView = rootView.findViewById(R.id.listView1);
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(manager);

            date = rootView.findViewById(R.id.view_date);

            // Without a stored "URL" this is null and the SOAP calls fail; the catch in
            // doInBackground then turns that into a "No Record Found." toast.
            constr = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
            con_value = constr.getString("ConnString", null);
            URL = constr.getString("URL", null);

            arrlist = new ArrayList<>();
            sh = getActivity().getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
            emp_id = sh.getString("UserId", null);
            // Branch and home coordinates default to "" when unset. onClick checks for empty home
            // values before parsing them with Double.valueOf.
            branchlat = sh.getString("branch_lat", "");
            branchlng = sh.getString("branch_lng", "");
            home_lat = sh.getString("home_lat", "");
            home_lng = sh.getString("home_lng", "");
            Tagg = "";

            data = new ArrayList<DataModel>();
            data1 = new ArrayList<>();

            try {
                // Failures while wiring the header views are only printed, so the list still loads
                // if the header layout lacks one of its views.
                getactionbardisplay();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Calendar calendar = Calendar.getInstance();  // this takes current date
            final int year = calendar.get(Calendar.YEAR);
            final int month = calendar.get(Calendar.MONTH);
            final int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Builds the service date as year-month-day without zero padding. Calendar.MONTH is
            // zero-based, hence the +1, and a single-digit month or day stays one digit. date_text
            // is the value sent as Schedule_Date.
            date.setText((year) + "-" + (month + 1) + "-" + day);
            date_text = (year) + "-" + (month + 1) + "-" + day;

            logintype = sh.getString("LoginType", null);

            // Starts the first fetch only when the network is available and the guard is still 0.
            // Otherwise it only shows a toast and the list stays empty.
            if (utils.isNetworkAvailable(getActivity())) {
                if (i == 0) {
                    arrlist.clear();
                    data.clear();
                    data1.clear();
                    new view_meeting().execute();
                    i++;
                }
            } else {
                utils.showToast(getActivity(), "You don't have internet connection.");
            }
        }
        return rootView;
    }

    /**
     * Sets up the shared header layout: the title text, a back arrow that pops this fragment off
     * the back stack, and a menu icon that toggles the navigation drawer.
     */
    public void getactionbardisplay() {

        View cusotmview = rootView.findViewById(R.id.log_view_item);

        TextView textView = cusotmview.findViewById(R.id.textView1);
        textView.setText("Start Trip");

        ImageView img_back = cusotmview.findViewById(R.id.imageView1);
        img_back.setImageResource(R.drawable.back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        ImageView img = (ImageView) cusotmview.findViewById(R.id.imageView11);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer is reached through the static mDrawerLayout of
                // NavigationDrawerFragment, so it must already be set when the icon is tapped or
                // the click throws.
                if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(GravityCompat.START))
                {
                    NavigationDrawerFragment.mDrawerLayout.closeDrawer(GravityCompat.START);
                }
                else
                {
                    NavigationDrawerFragment.mDrawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });

    }

    /**
     * Re-runs the schedule fetch for the current date_text under the same network check and i
     * guard as onCreateView. Any exception here is swallowed without a message.
     */
    public void getScheduleFindData() {

        try {
            final SharedPreferences abc = getActivity().getSharedPreferences("SCHEDULE FINDE VALUE", Context.MODE_PRIVATE);
            String chk = abc.getString("FirstSchedule", "0");

            arrlist.clear();
            if (Utils.isNetworkAvailable(getActivity())) {
                if (i == 0) {
                    arrlist.clear();
                    data.clear();
                    data1.clear();
                    new view_meeting().execute();
                    i++;
                }
            } else {
                utils.showToast(getActivity(), "You don't have internet connection.");
            }
        } catch (Exception e) {

        }
    }

    /**
     * DatePicker reports months from 0 to 11, so 1 is added before the value is used as a calendar
     * month.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        populateSetDate(year, month + 1, day);
    }

    /**
     * Updates the button label and date_text with the picked day, then clears the guard so
     * getScheduleFindData is allowed to fetch again.
     */
    public void populateSetDate(int year, int month, int day) {
        date.setText(year + "-" + month + "-" + day);
        date_text = year + "-" + (month) + "-" + day;
        if (Utils.DEBUG)
            System.out.println(date_text);

        // Without this reset the guard would still be 1 from the first load, and picking a new
        // date would not refresh the list.
        i = 0;
        getScheduleFindData();
    }

    /**
     * Fetches the day's schedule for this employee and, on the UI thread, replaces data1 and
     * installs a new CustomAdapter.
     */
    public class view_meeting extends AsyncTask<String, String, String> {

        /**
         * A blocking, non-cancelable dialog covers the screen until onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait while fetching schedule meeting details...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Sends four string parameters, Schedule_Date, strEmpId, Tag and constr, taken from the
         * fragment's fields at the time the task runs.
         */
        @Override
        protected String doInBackground(String... args) {
            try {
                String NAMESPACE = "http://microsoft.com/webservices/"; // Same for every webservice
                String METHOD_NAME = "GetDailyScheduleList_New";        // Same as the webservice function name
                String URL1 = URL;     // Webservice url
                String SOAP_ACTION = "http://microsoft.com/webservices/GetDailyScheduleList_New";     // SOAP action

                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME); //Web service setProperty Code
                PropertyInfo Schedule_Date = new PropertyInfo();
                Schedule_Date.setName("Schedule_Date");//Webservice accept parameter name
                Schedule_Date.setValue(date_text);//Pass value for parameter
                Schedule_Date.setType(String.class);//Passing parameter of type name
                request.addProperty(Schedule_Date);


                PropertyInfo strEmpId = new PropertyInfo();
                strEmpId.setName("strEmpId");//Webservice accept parameter name
                strEmpId.setValue(emp_id);//Pass value for parameter
                strEmpId.setType(String.class);//Passing parameter of type name
                request.addProperty(strEmpId);

                PropertyInfo strTag = new PropertyInfo();
                strTag.setName("Tag");//Webservice accept parameter name
                // Tag is always "Self", so only the signed-in employee's own schedule is
                // requested.
                strTag.setValue("Self");//Pass value for parameter
                strTag.setType(String.class);//Passing parameter of type name
                request.addProperty(strTag);

                PropertyInfo strCons = new PropertyInfo();
                strCons.setName("constr");//Webservice accept parameter name
                strCons.setValue(con_value);//Pass value for parameter
                strCons.setType(String.class);//Passing parameter of type name
                request.addProperty(strCons);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);//SoapEnvelope.VER11 = web service version
                // dotNet makes ksoap2 serialize the request the way ASP.NET services expect, with
                // each parameter qualified by the namespace.
                envelope.dotNet = true;//Web service At behind .NET
                envelope.setOutputSoapObject(request);

                if (Utils.DEBUG)
                    System.out.println("REQUEST.. " + request);

                // The second argument is the transport timeout in milliseconds, so a call waits up
                // to 60 seconds before failing into the catch.
                HttpTransportSE androidHttpTranport = new HttpTransportSE(URL1, 60000); //This class send and receive SOAP messages via HTTP
                androidHttpTranport.debug = true;
                androidHttpTranport.call(SOAP_ACTION, envelope);//Send the SOAP request
                // The service returns one string, which onPostExecute parses as JSON. If the call
                // fails, results is null, so the JSON parse fails and shows "No Record Found."
                response = (SoapPrimitive) envelope.getResponse();
                results = response.toString();

                if (Utils.DEBUG)
                    System.out.println("Result... " + results);
            } catch (Exception e) {
                // A null result makes new JSONObject throw in onPostExecute, which falls into the
                // outer catch.
                results = null;
                e.printStackTrace();
            }
            return results;
        }

        /**
         * Expects an object with STATUS, MESSAGE and DATA, where DATA is itself a JSON array
         * encoded as a string and is therefore parsed a second time.
         */
        @Override
        protected void onPostExecute(String resultJson) {
            super.onPostExecute(resultJson);
            if (pDialog.isShowing() && pDialog != null) {
                pDialog.dismiss();
            }
            try {
                JSONObject jsonResp = new JSONObject(resultJson);
                if (Utils.DEBUG)
                    Log.d("My App", jsonResp.toString());
                String status = jsonResp.getString("STATUS");
                String message = jsonResp.getString("MESSAGE");
                // Any STATUS other than the exact string "true" leaves the current list in place
                // and only shows a toast.
                if (!status.equals("true")) {
                    utils.showToast(getActivity(), "No Record Found.");
                } else {
                    // Empties the lists and refreshes the old adapter before rebuilding. On the
                    // first load customAdapter is still null, and the NullPointerException is
                    // caught and printed.
                    if (message != null) {
                        arrlist.clear();
                        data.clear();
                        data1.clear();
                        try {
                            customAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // getString throws when DATA is missing, so that case reaches the outer catch
                    // and shows "No Record Found.".
                    String dataString = jsonResp.getString("DATA");
                    if (dataString == null) {
                        return;
                    }
                    JSONArray jsonArray = new JSONArray(dataString);
                    arrlist.clear();
                    data.clear();
                    data1.clear();
                    // The loop's i is local and shadows the fetch guard field, so iterating does
                    // not change the guard.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject dat = jsonArray.getJSONObject(i);
                        String StartLocation = dat.getString("StartLocation");
                        String locationAddress = dat.getString("locationAddress");
                        String TripId = dat.getString("TripId");
                        String EstGraceTime = dat.getString("EstGraceTime");
                        // client_name and the fields up to longitude are fragment fields, so after
                        // the loop they hold the last row's values. Each row's own copy is kept in
                        // its DataModel.
                        client_name = dat.getString("client_name");
                        client_address = dat.getString("ClientAddress");
                        cp_name = dat.getString("Contact_PersonName");
                        cp_mobile = dat.getString("ContactPersonMobile");
                        client_id = dat.getString("client_id");
                        datetiem = dat.getString("ScheduleDate");
                        empName = dat.getString("EmpName");
                        Remarks = dat.getString("Reamrks");
                        createdbyName = dat.getString("CreatedByName");
                        lattitude = dat.getString("lattitude");
                        longitude = dat.getString("longitude");
                        String ScheduleId = dat.getString("ScheduleId");
                        String TripStatus = dat.getString("TripStatus");
                        // Any row already in progress marks tripstart. The click handler does not
                        // read tripstart; it checks statuses itself by scanning data1.
                        if (TripStatus.equals("INCOMPLETE")) {
                            tripstart = true;
                        }
                        // ScheduleId and TripStatus go in as the scheduledid and status arguments,
                        // and every row starts unselected.
                        data1.add(new DataModel(client_name, client_address, cp_mobile, cp_name, client_id, datetiem, empName, Remarks, createdbyName, lattitude, longitude, StartLocation, locationAddress, TripId, EstGraceTime, ScheduleId, TripStatus, false));
                    }
                    try {
                        // A reply with an empty DATA array clears the adapter and shows the same
                        // toast as a failed call.
                        if (data1.size() != 0) {

                            customAdapter = new CustomAdapter(data1);
                            recyclerView.setAdapter(customAdapter);

                        } else {
                            utils.showToast(getActivity(), "No Record Found.");
                            data1.clear();
                            recyclerView.setAdapter(null);
                        }
                    } catch (Exception e) {
                        utils.showToast(getActivity(), "No Record Found.");
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                utils.showToast(getActivity(), "No Record Found.");
                e.printStackTrace();

            }
        }
    }

    /**
     * One schedule row as parsed from the service. It is an inner class, so it can reach the
     * fragment's fields, as getemp_id does.
     */
    public class DataModel {
        String client_name, client_address, cp_mobile, cp_name, client_id, datetiem, empName, Remarks, createdbyName, lattitude, longitude,StartLocation,locationAddress,TripId,EstGraceTime,status1,scheduledid;
        boolean select;
        Button starttrip;

        /**
         * Stores the arguments unchanged. status ends up in status1, and select is the flag read
         * by isStatus.
         */
        public DataModel(String client_name, String client_address, String cp_mobile, String cp_name, String client_id, String datetiem, String empName, String Remarks, String createdbyName,String lattitude,String longitude,String StartLocation,String locationAddress,String TripId,String EstGraceTime, String scheduledid,String status,boolean select) {
            this.client_name = client_name;
            this.client_address = client_address;
            this.cp_mobile = cp_mobile;
            this.cp_name = cp_name;
            this.client_id = client_id;
            this.empName = empName;
            this.Remarks = Remarks;
            this.createdbyName = createdbyName;
            this.select = select;
            this.datetiem = datetiem;
            this.lattitude = lattitude;
            this.longitude = longitude;
            this.StartLocation = StartLocation;
            this.locationAddress = locationAddress;
            this.TripId = TripId;
            this.EstGraceTime = EstGraceTime;
            this.status1=status;
            this.scheduledid = scheduledid;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLattitude() {
            return lattitude;
        }

        public String getEstGraceTime() {
            return EstGraceTime;
        }

        public String getTripId() {
            return TripId;
        }

        public String getLocationAddress() {
            return locationAddress;
        }

        public String getStartLocation() {
            return StartLocation;
        }

        public Button getStarttrip() {
            return starttrip;
        }

        public String getStatus1() {
            return status1;
        }

        public String getScheduledid() {
            return scheduledid;
        }

        /**
         * isStatus and setStatus read and write the select flag, not the trip status held in
         * status1.
         */
        public boolean isStatus() {
            return select;
        }

        public void setStatus(boolean select) {
            this.select = select;
        }

        public String getcp_mobile() {
            return cp_mobile;
        }

        public String getname() {
            return client_name;
        }

        /**
         * Returns the fragment's emp_id, the signed-in employee, and not a value stored for this
         * row.
         */
        public String getemp_id() {
            return emp_id;
        }

        public String getcp_name() {
            return cp_name;
        }

        public String getclient_address() {
            return client_address;
        }

        public String getclient_id() {
            return client_id;
        }

        public String getempName() {
            return empName;
        }

        public String getRemarks() {
            return Remarks;
        }

        public String getcreatedbyName() {
            return createdbyName;
        }

        public String getdatetiem() {
            return datetiem;
        }

    }

    //*//*//*//*//*//*//*//*//*//----Recycler View Adapter Code Start Here-----//*//*//*//*//*//*//*//*//*//*//
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> implements Filterable {

        /**
         * Starts as the same list object as data1. Filtering replaces it with a new list, while
         * the click handler keeps indexing data1.
         */
        private ArrayList<DataModel> dataSet;

        /**
         * Holds the card's views. The start button uses this holder as its click listener, so each
         * tap is resolved through the holder's current adapter position.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private TextView clientname;
            private TextView add;
            private TextView name;
            private TextView mobile, datetime, empname, remarks, createdbyname,startlocation, locationname, cancelclientidTextView;
            private CheckBox checkBox;
            LinearLayout lenar;
            Button starttrip;

            public MyViewHolder(View itemView) {
                super(itemView);
                this.clientname = itemView.findViewById(R.id.textView1);
                this.add = itemView.findViewById(R.id.textView2);
                this.name = itemView.findViewById(R.id.textView4);
                this.mobile = itemView.findViewById(R.id.textView6);
                this.datetime = itemView.findViewById(R.id.datetime);
                this.empname = itemView.findViewById(R.id.empname);
                this.remarks = itemView.findViewById(R.id.remark);
                this.createdbyname = itemView.findViewById(R.id.createdbyname);
                this.startlocation = itemView.findViewById(R.id.startlocation);

                this.locationname = itemView.findViewById(R.id.locationaddr);
                this.lenar = itemView.findViewById(R.id.linear_id);
                this.cancelclientidTextView = itemView.findViewById(R.id.cancelclientid);
                this.starttrip = itemView.findViewById(R.id.starttrip);
                // Only the start button responds to taps; the rest of the card has no listener
                // here.
                this.starttrip.setOnClickListener(this);
            }

            /**
             * Copies the tapped row into the fragment fields, runs the home or branch distance
             * check, then either explains with a toast why no trip can start or launches the
             * directions lookup.
             */
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the row's current index, which is used with data1
                // rather than with the filtered dataSet.
                int tappedPosition = getAdapterPosition();

                Meeting mt = new Meeting();

                //trip detail get are store here
                MeetingId = data1.get(tappedPosition).getTripId();
                // These fields are read later by start_tripAsync on a background thread, so they
                // must be set before the chain is launched below.
                Sche_MeetId = data1.get(tappedPosition).getScheduledid();
                ClientId = data1.get(tappedPosition).getclient_id();
                StartLocation = data1.get(tappedPosition).getStartLocation();
                C_Latitude = data1.get(tappedPosition).getLattitude();
                C_Longitude = data1.get(tappedPosition).getLongitude();
                Status = data1.get(tappedPosition).getStatus1();

                ArrayList<Double> Homecurrentlocation = new ArrayList<>();
                // home_lat and home_lng must be stored as numbers. Their empty default means no
                // home position is set, so the trip is not started.
                if (home_lat.isEmpty() || home_lng.isEmpty()) {
                    utils.showToast(getActivity(), "Trip can not be started branch/home location not set.");
                    return;
                }
                // Double.valueOf throws NumberFormatException for non-numeric stored values.
                // Nothing here catches it, so those values must be valid numbers.
                Homecurrentlocation.add(Double.valueOf(home_lat));
                Homecurrentlocation.add(Double.valueOf(home_lng));

                //* Branch Or Home location check here *//
                // check this branch or home selected
                //calculate distance mter from branch or home
                if (StartLocation.equals("HOME")) {
                    // Compares the current GPS fix in Utils.latitute and Utils.longitude with
                    // home. A value under 500 counts as starting at home, otherwise the start
                    // location becomes OFFICE and the punch status PENDING.
                    Loca_Distance = utils.distance_calc(Double.valueOf(Utils.latitute), Double.valueOf(Utils.longitude), Double.valueOf(home_lat), Double.valueOf(home_lng));
                    //Home location check and punchin
                    if (Loca_Distance < 500) {

                        mt.setPunch_tag("SUCCESS");
                        punch_aat_status = "SUCCESS";
                    } else {
                        // Overwrites the row's start location in the shared field only. The
                        // DataModel still holds the value that came from the server.
                        StartLocation="OFFICE";
                        mt.setPunch_tag("PENDING");
                        punch_aat_status = "PENDING";
                    }
                } else {
                    // Any start location other than "HOME" is checked against the branch position.
                    // A far fix switches the location sent to "HOME" and marks the punch as
                    // PENDING.
                    Loca_Distance = utils.distance_calc(Double.valueOf(Utils.latitute), Double.valueOf(Utils.longitude), Double.valueOf(branchlat), Double.valueOf(branchlng));
                    //Branch Location check and punchin
                    if (Loca_Distance < 500) {

                        punch_aat_status = "SUCCESS";
                        mt.setPunch_tag("SUCCESS");
                    } else {
                        // The distance, start location and punch status are all updated before the
                        // checks below, so they change even when a later check refuses the start.
                        StartLocation="HOME";
                        punch_aat_status = "PENDING";
                        mt.setPunch_tag("PENDING");
                    }
                }


                // Scans every loaded row. If any is "INCOMPLETE", including the tapped one, the
                // first branch below fires and no new trip starts while another is in progress.
                boolean check=false;
                for (DataModel md:data1)
                {
                    if (md.getStatus1().equals("INCOMPLETE"))
                    {
                        check=true;
                    }
                }
                if (check)
                {
                    utils.showToast(getActivity(),"Already one trip is started ");
                }
                else
                if (Status.equals("INCOMPLETE"))
                {
                    utils.showToast(getActivity(),"This trip is already started");
                }
                else{
                // Origin is the current GPS fix and destination the client's stored coordinates,
                // each written as "lat,lng" in the directions request.
                String destination = data1.get(tappedPosition).getLattitude() + "," + data1.get(tappedPosition).getLongitude();
                String origin = String.valueOf(Utils.latitute + "," + Utils.longitude);
                timeurl = Utils.serverUrl("https://maps.googleapis.com/maps/api/directions/json?origin=") + origin + "&destination=" + destination + "&mode=DRIVING&key=YOUR_API_KEY";
                // The string forms are compared with "0.0" to catch an unset GPS fix, then home
                // and branch values stored as "0.0". Either case stops the start with a toast.
                if (String.valueOf(Utils.latitute).equalsIgnoreCase("0.0") || String.valueOf(Utils.longitude).equalsIgnoreCase("0.0")) {
                    utils.showToast(getActivity(), "GPS is not Available at this position. please go outside and try again");
                } else if (String.valueOf(home_lat).equalsIgnoreCase("0.0") || String.valueOf(home_lng).equalsIgnoreCase("0.0") || String.valueOf(branchlat).equalsIgnoreCase("0.0") || String.valueOf(branchlng).equalsIgnoreCase("0.0")) {
                    utils.showToast(getActivity(), "Trip can not be started branch/home location not set.");
                } else {
                    // The latch goes false only after the task is queued, so taps that arrive
                    // before the chain finishes are ignored.
                    if (tripclickable) {
                        new DataLongOperationAsynchTask().execute();
                        tripclickable = false;
                    }
                }
            }
            }

        }

        /**
         * No copy is taken: the adapter sees every later change made to the list passed in.
         */
        public CustomAdapter(ArrayList<DataModel> data) {
            this.dataSet = data;
        }

        /**
         * Inflates one card per row. The holder constructor looks up its views and attaches the
         * start button listener once.
         */
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.starttripcardview, parent, false);

            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;


        }

        /**
         * The view names don't match what they show: clientname gets the employee name, name the
         * client name, and empname the contact person.
         */
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
            holder.clientname.setText(dataSet.get(listPosition).getempName());
            holder.add.setText(dataSet.get(listPosition).getclient_address());
            holder.name.setText(dataSet.get(listPosition).getname());
            holder.datetime.setText(dataSet.get(listPosition).getdatetiem());
            holder.mobile.setText(dataSet.get(listPosition).getcp_mobile());
            holder.empname.setText(dataSet.get(listPosition).getcp_name());
            holder.remarks.setText(dataSet.get(listPosition).getRemarks());
            holder.createdbyname.setText(dataSet.get(listPosition).getcreatedbyName());
            holder.cancelclientidTextView.setText(dataSet.get(listPosition).getclient_id());
            holder.startlocation.setText(dataSet.get(listPosition).getStartLocation());
            holder.locationname.setText(dataSet.get(listPosition).getLocationAddress());
            // Rows already in progress get a red button labelled "Trip Already Started"; every
            // other row gets a green background.
            if (dataSet.get(listPosition).getStatus1().equals("INCOMPLETE"))
            {
                holder.starttrip.setBackgroundResource(R.drawable.btn_red);
                holder.starttrip.setText("Trip Already Started");
            }
            else
            {
                holder.starttrip.setBackgroundResource(R.drawable.btn_green);
            }
        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }

        /**
         * Filters rows by client name. An empty query keeps the current dataSet, and any other
         * query is matched, ignoring case, against the full data1 list.
         */
        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    ArrayList<DataModel> filteredResults = null;
                    // With an empty query the current dataSet is reused as is. After an earlier
                    // filter, clearing the query therefore does not bring back the rows that were
                    // dropped.
                    if (charSequence.length() == 0) {
                        filteredResults = dataSet;
                    } else {
                        filteredResults = getFilteredResults(charSequence.toString().toLowerCase());
                    }

                    FilterResults results = new FilterResults();
                    results.values = filteredResults;

                    return results;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // Swaps in the filtered list and refreshes through the fragment's
                    // customAdapter field, which is the adapter set in view_meeting.
                    dataSet = (ArrayList<DataModel>) filterResults.values;
                    customAdapter.notifyDataSetChanged();
                }
            };
        }

        /**
         * Substring match on the lowercase client name, expecting a lowercase constraint, as
         * performFiltering passes. For example, "ra" keeps a client named "Ravi Traders".
         */
        protected ArrayList<DataModel> getFilteredResults(String constraint) {
            ArrayList<DataModel> results = new ArrayList<>();

            for (DataModel item : data1) {
                if (item.getname().toLowerCase().contains(constraint)) {
                    results.add(item);
                }
            }
            return results;
        }

    }


    //*//*//*//*//*//*//*//*//*//----Recycler View Adapter Code End Here-----//*//*//*//*//*//*//*//*//*//*//


    public class start_tripAsync extends AsyncTask<String, String, String> {
        /**
         * Same blocking progress dialog as the list fetch, replacing the pDialog field while this
         * task runs.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait while start trip.... ");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Sends the trip start with the fields that onClick and DataLongOperationAsynchTask filled
         * in, in a fixed parameter order that the SOAP method receives by name.
         */
        @Override
        protected String doInBackground(String... args) {
            try {
                String NAMESPACE = "http://microsoft.com/webservices/"; // Same for every webservice
                String METHOD_NAME = "SaveSchedule_StartTrip";// Same as the webservice function name
                String URL1 = URL;     // Webservice url
                String SOAP_ACTION = "http://microsoft.com/webservices/SaveSchedule_StartTrip";     // SOAP action

                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME); //Web service setProperty Code

                PropertyInfo EmpId = new PropertyInfo();
                EmpId.setName("EmpId");//Webservice accept parameter name
                // EmpId is sent as an integer, so a non-numeric emp_id throws here, falls into the
                // catch and reopens the tap latch.
                EmpId.setValue(Integer.valueOf(emp_id));//Pass value for parameter
                EmpId.setType(Integer.class);//Passing parameter of type name
                request.addProperty(EmpId);

                PropertyInfo MeetingId_Info = new PropertyInfo();
                MeetingId_Info.setName("MeetingId");//Webservice accept parameter name
                // MeetingId is always sent as "0"; the trip is identified by Sche_MeetId and
                // ClientId.
                MeetingId_Info.setValue("0");//Pass value for parameter
                MeetingId_Info.setType(String.class);//Passing parameter of type name
                request.addProperty(MeetingId_Info);

                PropertyInfo Sche_MeetId_Info = new PropertyInfo();
                Sche_MeetId_Info.setName("Sche_MeetId");//Webservice accept parameter name
                Sche_MeetId_Info.setValue(Sche_MeetId);//Pass value for parameter
                Sche_MeetId_Info.setType(String.class);//Passing parameter of type name
                request.addProperty(Sche_MeetId_Info);

                PropertyInfo Client_id = new PropertyInfo();
                Client_id.setName("ClientId");//Webservice accept parameter name
                Client_id.setValue(ClientId);//Pass value for parameter
                Client_id.setType(String.class);//Passing parameter of type name
                request.addProperty(Client_id);

                PropertyInfo Con_value = new PropertyInfo();
                Con_value.setName("constr");//Webservice accept parameter name
                Con_value.setValue(con_value);//Pass value for parameter
                Con_value.setType(String.class);//Passing parameter of type name
                request.addProperty(Con_value);

                PropertyInfo ST_Location = new PropertyInfo();
                ST_Location.setName("StartLocation");//Webservice accept parameter name
                ST_Location.setValue(StartLocation);//Pass value for parameter
                ST_Location.setType(Integer.class);//Passing parameter of type name
                request.addProperty(ST_Location);

                PropertyInfo Lat_Info = new PropertyInfo();
                Lat_Info.setName("C_Latitude");//Webservice accept parameter name
                Lat_Info.setValue(C_Latitude);//Pass value for parameter
                Lat_Info.setType(String.class);//Passing parameter of type name
                request.addProperty(Lat_Info);

                PropertyInfo Long_Info = new PropertyInfo();
                Long_Info.setName("C_Longitude");//Webservice accept parameter name
                Long_Info.setValue(C_Longitude);//Pass value for parameter
                Long_Info.setType(String.class);//Passing parameter of type name
                request.addProperty(Long_Info);

                PropertyInfo Grace_time = new PropertyInfo();
                Grace_time.setName("EstGraceTime");//Webservice accept parameter name
                Grace_time.setValue(EstGraceTime);//Pass value for parameter
                Grace_time.setType(String.class);//Passing parameter of type name
                request.addProperty(Grace_time);

                PropertyInfo Status = new PropertyInfo();
                Status.setName("Status");//Webservice accept parameter name
                Status.setValue(punch_aat_status);//Pass value for parameter
                Status.setType(String.class);//Passing parameter of type name
                request.addProperty(Status);

                PropertyInfo Tag = new PropertyInfo();
                Tag.setName("Tag");//Webservice accept parameter name
                Tag.setValue("start_trip");//Pass value for parameter
                Tag.setType(String.class);//Passing parameter of type name
                request.addProperty(Tag);

                PropertyInfo PunchMode = new PropertyInfo();
                PunchMode.setName("PunchMode");//Webservice accept parameter name
                PunchMode.setValue("In");//Pass value for parameter
                PunchMode.setType(String.class);//Passing parameter of type name
                request.addProperty(PunchMode);

                PropertyInfo Loc_Distance = new PropertyInfo();
                Loc_Distance.setName("Loca_Distance");//Webservice accept parameter name
                // The double is sent as its Java string form, for example 123.4 becomes "123.4".
                Loc_Distance.setValue(""+Loca_Distance);//Pass value for parameter
                Loc_Distance.setType(String.class);//Passing parameter of type name
                request.addProperty(Loc_Distance);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);//SoapEnvelope.VER11 = web service version
                envelope.dotNet = true;//Web service At behind .NET
                envelope.setOutputSoapObject(request);

                if (Utils.DEBUG)
                    System.out.println("REQUEST.. " + request);

                HttpTransportSE androidHttpTranport = new HttpTransportSE(URL1, 60000); //This class send and receive SOAP messages via HTTP
                androidHttpTranport.debug = true;
                androidHttpTranport.call(SOAP_ACTION, envelope);//Send the SOAP request
                response = (SoapPrimitive) envelope.getResponse();
                results = response.toString();

                if (Utils.DEBUG)
                    System.out.println("Result... " + results);
            } catch (Exception e) {
                // Reopens the latch on failure; onPostExecute sets it true again in every case as
                // well.
                tripclickable = true;
                results = null;
                e.printStackTrace();
            }
            return results;
        }

        /**
         * Expects STATUS and MESSAGE. On "true" it shows a success dialog, and on "false" it reads
         * ERROR.
         */
        @Override
        protected void onPostExecute(String resultJson) {
            super.onPostExecute(resultJson);
            if (pDialog.isShowing() && pDialog != null) {
                pDialog.dismiss();
            }
            // Reopens the latch before parsing, so even a malformed reply lets the user tap again.
            tripclickable = true;
            try {
                JSONObject jsonResp = new JSONObject(resultJson);
                if (Utils.DEBUG)
                    Log.d("My App", jsonResp.toString());
                String status = jsonResp.getString("STATUS");
                String message = jsonResp.getString("MESSAGE");

                // On success, a MESSAGE of "Mobile No can not be blank" is shown as a toast before
                // the success dialog. Any other MESSAGE is ignored.
                if (status.equals("true")) {
                    if (message.equalsIgnoreCase("Mobile No can not be blank"))
                        utils.showToast(getActivity(), message);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setMessage("Trip started sucessfully. ");
                    alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // Confirming the dialog clears tripstart and pops this fragment.
                            // Coming back later reuses the cached view, where i is already 1, so
                            // the list is not refetched automatically.
                            tripstart = false;
                            getFragmentManager().popBackStack();
                        }
                    });
                    alertDialogBuilder.show();
                } else if (status.equals("false")) {
                    String error_msg = jsonResp.getString("ERROR");
                    if (error_msg.equals("Mobile No can not be blank"))
                        utils.showToast(getActivity(), "Try Again");
                }
            } catch (Exception e) {
                tripclickable = true;
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the drive from the current position to the client, turns its distance and duration
     * into EstGraceTime, then starts start_tripAsync from onPostExecute.
     */
    private class DataLongOperationAsynchTask extends AsyncTask<String, Void, String[]> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait.... ");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Wraps the reply in a one-element array because the task's result type is String[].
         */
        @Override
        protected String[] doInBackground(String... strings) {
            try {
                // Fetches the URL built in onClick and held in timeurl, so that field must be set
                // before the task starts.
                String response = utils.getLatLongByURL(timeurl);

                if (Utils.DEBUG)
                    Log.d("response", "" + response);
                return new String[]{response};
            } catch (Exception e) {
                // The "error" marker is not valid JSON, so onPostExecute fails to parse it and
                // takes its catch path with a toast.
                return new String[]{"error"};
            }
        }

        /**
         * Takes the first leg of the first route. A reply with no routes throws at
         * getJSONObject(0) and ends in the catch below.
         */
        @Override
        protected void onPostExecute(String... result) {

            if (pDialog.isShowing() && pDialog != null) {
                pDialog.dismiss();
            }

            try {
                JSONObject jsonObject = new JSONObject(result[0]);

                // In a Directions reply, distance.value is in metres and duration.value in
                // seconds; only these numeric values are used, the text forms are just logged.
                JSONArray array = jsonObject.getJSONArray("routes");
                JSONObject routes = array.getJSONObject(0);
                JSONArray legs = routes.getJSONArray("legs");
                JSONObject steps = legs.getJSONObject(0);
                JSONObject distance = steps.getJSONObject("distance");
                String distance_ht = distance.getString("text");
                String distance_value = distance.getString("value");
                // A missing value already throws in getString, so this default to "0" only applies
                // to an empty string.
                if (distance_value == null || distance_value.equals("") || distance_value == "")
                    distance_value = "0";
                JSONObject duration = steps.getJSONObject("duration");
                String dur_text = duration.getString("text");
                String time_val = duration.getString("value");
                if (Utils.DEBUG)
                    Log.d("test " + dur_text, "sdjfdslkj" + time_val);

                // Under 50 m no grace time, otherwise travel time in minutes (at least 1)
                if (Integer.parseInt(distance_value) < 50) {
                    EstGraceTime = "0";
                } else {
                    long min = Long.valueOf(time_val);
                    // Seconds become whole minutes by integer division: 900 gives "15" and 125
                    // gives "2". Any duration of 60 seconds or less gives "1", and a distance
                    // under 50 gives "0" whatever the duration.
                    if (min > 60) {
                        min = min / 60;
                        EstGraceTime = String.valueOf(min);
                    } else {
                        EstGraceTime = "1";
                    }
                }

                // The save runs only after EstGraceTime is set, since start_tripAsync sends that
                // field.
                try {
                    new start_tripAsync().execute();
                } catch (Exception e) {
                    tripclickable = true;
                    utils.showToast(getActivity(), "Trip can not be started branch/home location not set.");
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // Any failure while parsing the route reopens the latch, shows the location toast,
                // and dismisses the progress dialog if it is still showing.
                tripclickable = true;
                utils.showToast(getActivity(), "Trip can not be started branch/home location not set.");
                e.printStackTrace();
                if (pDialog.isShowing() && pDialog != null) {
                    pDialog.dismiss();
                }
            }
        }
    }


}
