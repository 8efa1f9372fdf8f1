/*
 * Runs a screen where an employee asks for an attendance correction for one day. Picking a date in
 * the dialog fetches that day's recorded in and out punches from the server and fills the two time
 * buttons with them. The user can change those times through a time picker. Save checks the inputs
 * and posts the date and times, with the employee id and connection value from shared preferences,
 * then shows the server's message. The steps share state through fields: date_from, the time
 * strings, btnStatus (which time button opened the picker) and one progress dialog that is
 * replaced for each request.
 */
package com.belbera.ontime.Attendance;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belbera.Utils.Utils;
import com.belbera.WebServices.ApiClient;
import com.belbera.WebServices.ApiInterface;
import com.belbera.ontime.NavigationDrawerFragment;
import com.belbera.ontime.R;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance listens to both date dialogs and both time pickers, so its fields must record which
 * control opened a dialog before the callback arrives.
 */
public class AttendanceRequest extends Fragment implements TimePickerDialog.OnTimeSetListener,
        DatePickerDialog.OnDateSetListener{

    private Button date_from_btn;
    private Button start_time_btn;
    private Button end_timebtn;
    private Button btn_save;
    private Button btn_cancel;
    private LinearLayout linear_datefrom;
    private LinearLayout linear_starttime;
    private LinearLayout linrear_endtime;
    private TextView date_fromTextView;
    /**
     * Both network calls share this field, and each call puts a new dialog in it before showing
     * it; the callbacks dismiss whichever dialog is stored here when they run.
     */
    ProgressDialog pDialog;
    String strPunchTime;
    String empId,appType;
   SharedPreferences login,constr;
    String con_value;
    View rootView;
    String results;
    String URL;
    private ApiInterface apiInterface;
    String message;
    int count=0;
    /**
     * Holds "starttime" or "endtime" for the button that opened the time picker; onTimeSet checks
     * only for "starttime", so any other value, including the initial "0", is handled as the out
     * time.
     */
    String btnStatus="0";
    String reason_edit;
    /**
     * date_from stays null until a date is picked, and save uses that null to ask for a date; it
     * has no zero padding, so year Y, month 3, day 5 becomes "Y-3-5".
     */
    String date_from,date_to;
    String service_status;
    String status1,error;
    /**
     * start_time and end_time are filled by the punch fetch and then read again from the button
     * text when save is pressed, so the button text is what gets sent.
     */
    String leave_id_send;String start_time;String end_time;
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.attendance_request, container, false);

        // con_value is sent as the last argument of both API calls; it and URL are null if the
        // "conString" preferences lack these keys.
        constr = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
        con_value =constr.getString("ConnString",null);
        URL=constr.getString("URL",null);


        // Title bar setup is wrapped so that an exception there is only printed and the rest of
        // the screen is still built.
        try{
            getactionbardisplay();
        }
        catch(Exception e){

            e.printStackTrace();
        }
        // The API interface is created here, before any listener below is set, so no click can
        // start a request without it.
        apiInterface = ApiClient.getClientInstance().create(ApiInterface.class);
        // empId is read from the login preferences and sent with both requests; appType is read
        // here too.
        login=getActivity().getSharedPreferences("Service Login Credentials",Context.MODE_PRIVATE);
        empId = login.getString("UserId", null);
        appType = login.getString("LoginType", null);
        date_fromTextView=(TextView)rootView.findViewById(R.id.datefromtv);

        linear_starttime=(LinearLayout)rootView.findViewById(R.id.linerstarttime);
        linrear_endtime=(LinearLayout)rootView.findViewById(R.id.linerendtime);
        linear_datefrom =(LinearLayout)rootView.findViewById(R.id.linear_date_from);
        start_time_btn=(Button)rootView.findViewById(R.id.star_time);
        end_timebtn=(Button)rootView.findViewById(R.id.end_time);
        btn_save=(Button)rootView.findViewById(R.id.save);
        btn_cancel=(Button)rootView.findViewById(R.id.cancel_save);
        date_from_btn =(Button)rootView.findViewById(R.id.date_from_btn);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getFragmentManager().popBackStack();

            }
        });

        // Tapping the date row opens a picker with no minimum or maximum date, unlike the date
        // button below.
        linear_datefrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                count=1;
                Calendar now = Calendar.getInstance();

                int year = now.get(Calendar.YEAR);
                int month = now.get(Calendar.MONTH);
                int day = now.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog = new DatePickerDialog(getActivity(),AttendanceRequest.this, year, month, day);
                dialog.show();

            }
        });

        date_from_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                count=1;
                Calendar now = Calendar.getInstance();

                int year = now.get(Calendar.YEAR);
                int month = now.get(Calendar.MONTH);
                int day = now.get(Calendar.DAY_OF_MONTH);

                // today is taken before the calendar is moved back, so it caps the picker at the
                // current moment.
                long today = now.getTimeInMillis();

                // earliest selectable date: first day of the previous month
                now.set(Calendar.DAY_OF_MONTH, 1);
                // Calendar.add rolls the year back as needed, so on day 20 of January the earliest
                // choice is day 1 of December of the year before.
                now.add(Calendar.MONTH, -1);

                long earliestDate = now.getTimeInMillis();

                // year, month and day were read before the calendar moved, so the dialog opens on
                // today, not on the earliest date.
                DatePickerDialog dialog = new DatePickerDialog(AttendanceRequest.this.getActivity(),AttendanceRequest.this, year, month, day);
                dialog.getDatePicker().setMaxDate(today);
                dialog.getDatePicker().setMinDate(earliestDate);
                dialog.show();
            }
        });

        // btnStatus is set before the picker opens so that onTimeSet writes to the right button;
        // the final true puts the picker in 24-hour mode.
        start_time_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnStatus = "starttime";
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);

                TimePickerDialog tpd =TimePickerDialog.newInstance(
                        AttendanceRequest.this,
                        hour, minute, true);
                tpd.show(AttendanceRequest.this.getActivity().getFragmentManager(), "Timepickerdialog");
            }
        });

        end_timebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the out-time button as the target; onTimeSet then checks the chosen time
                // against the in time already on the start button.
                btnStatus = "endtime";
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);

                TimePickerDialog tpd =TimePickerDialog.newInstance(
                        AttendanceRequest.this,
                        hour, minute, true);
                tpd.show(AttendanceRequest.this.getActivity().getFragmentManager(), "Timepickerdialog");
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        // Save reads the times from the buttons, which hold server punches or picked times; an
        // empty button becomes "00:00".
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                start_time=start_time_btn.getText().toString();
                end_time=end_timebtn.getText().toString();

                if (start_time == null || start_time.equals("")){
                    start_time = "00:00";
                }
                if (end_time == null || end_time.equals("")){
                    end_time = "00:00";
                }


                // Checks run in order: date first, then in time; an in time of exactly "00:00"
                // counts as missing, while the out time is never checked and an empty one is sent
                // as "00:00".
                if (date_from == null){
                    Utils.showToast(getActivity(),"Date required.");
                }

                else if(start_time.equalsIgnoreCase("") || start_time.equalsIgnoreCase("00:00")){
                    Utils.showToast(getActivity(),"InTime required.");
                }

                else{

                    // The network check comes before the request, so offline taps show a toast and
                    // leave no progress dialog open.
                    if (!Utils.isNetworkAvailable(getActivity())){
                        Utils.showToast(getActivity(),"You don't have internet connection.");
                    }
                    else{
                        submi_Att_Corr();
                    }
                }
            }
        });
        return rootView;
    }

    /**
     * Sets up the header view inside this fragment's layout: the back icon pops the back stack,
     * and the menu icon opens or closes the drawer.
     */
    public void getactionbardisplay() {
        View mActionBarView = rootView.findViewById(R.id.log_view_item);

        TextView mTitleTextView = (TextView) mActionBarView.findViewById(R.id.textView1);
        mTitleTextView.setText("Attendance Request");
        ImageView back = (ImageView) mActionBarView.findViewById(R.id.imageView1);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        ImageView menubtn = (ImageView) mActionBarView.findViewById(R.id.imageView11);
        menubtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Relies on the static drawer layout in NavigationDrawerFragment having been set
                // before this icon is tapped.
                if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });

    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        // The time is built without zero padding, so 9 h 5 min gives "9:5"; the lenient "HH:mm"
        // parse accepts it, and the button shows "9:5"; seconds are ignored.
        String rightNow1 = hourOfDay + ":" + minute;
        SimpleDateFormat dateFormat1 = new SimpleDateFormat(
                "HH:mm");
        Date dt1 = null;
        try {
            dt1 = dateFormat1.parse(rightNow1);

        } catch (ParseException e) {

        }
        try {

            // Setting the in time does not check it again against an out time that is already
            // shown.
            if (btnStatus.equals("starttime")){
                start_time_btn.setText(rightNow1);
            }
            else {
                // the out time must come after the in time already chosen
                String starttime = start_time_btn.getText().toString();

                if (starttime == null || starttime.isEmpty()){
                    Utils.showToast(getActivity(),"Please fill InTime first");
                }
                else
                {
                    SimpleDateFormat dateFormat1p = new SimpleDateFormat(
                            "HH:mm");
                    Date START_DATE_TEST = dateFormat1p.parse(starttime);

                    // Both times are parsed onto the same day, so "after" means strictly later: in
                    // time 9:30 with out time 9:30 is rejected with the toast.
                    if (dt1.after(START_DATE_TEST)) {
                        end_timebtn.setText(rightNow1);
                    }
                    else {

                        Utils.showToast(getActivity(),"InTime should not be greater then OutTime");
                    }
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        // The platform DatePicker numbers months from zero, so one is added here to make January
        // 1.
        populateSetDate1(year, monthOfYear + 1, dayOfMonth);
    }

    public void populateSetDate1(int year, int month, int day)
    {

        Utils.dateformatget(year+"-"+month+"-"+day, false);

        date_from_btn.setText(year+"-"+month+"-"+day);
        // date_from must be set before the fetch below, because the fetch sends it as the day to
        // look up.
        date_from = (year+"-"+month+"-"+day);

        // Each new date choice clears the time buttons and loads that day's punches again.
        fetchPunchFromServer();

    }

    /**
     * Posts the correction; the progress dialog cannot be cancelled, so it blocks input until a
     * callback dismisses it.
     */
    private void submi_Att_Corr() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
        Call<String> object = apiInterface.ManualAttendanceMobile(empId,date_from,start_time,end_time,con_value);

        object.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try{
                    if (pDialog != null){
                        pDialog.dismiss();
                    }
                }
                catch (Exception e){

                }
                if (response.isSuccessful()){
                    try {
                        // The body must be JSON with ERROR, STATUS and MESSAGE; if any key is
                        // missing, an exception is thrown and the catch shows a toast.
                        String result = Utils.getJSONString(response.body());
                        JSONObject jsonObject = new JSONObject(result);
                        error = jsonObject.getString("ERROR");
                        final boolean status = jsonObject.getBoolean("STATUS");
                        String message = jsonObject.getString("MESSAGE");

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

                        alertDialogBuilder.setCancelable(false)
                                .setMessage(message)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {

                                                // OK leaves this screen only when STATUS is true;
                                                // otherwise the user stays to correct the input.
                                                if (status) {
                                                    getFragmentManager().popBackStack();
                                                }
                                            }
                                        });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();

                    } catch (Exception e) {
                        Utils.showToast(getActivity(),"Unable to read the server response.");
                    }
                }
                else {
                    Utils.showToast(getActivity(),"Request failed. Please try again.");
                }
            }

            // A network failure only dismisses the progress dialog; no message is shown, and the
            // user stays on the screen.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                try{
                    if (pDialog != null){
                        pDialog.dismiss();
                    }
                }
                catch (Exception e){

                }
            }
        });
    }

    private void fetchPunchFromServer() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait while fetching data from server...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
        // The buttons are cleared first so that times from the date picked before do not stay when
        // the new day has no punches or the request fails.
        start_time_btn.setText("");
        end_timebtn.setText("");
        // Asks for the recorded in/out punch of empId on date_from.
        Call<String> object = apiInterface.GetAttendanceDaily_InOut(empId,date_from,con_value);

        object.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try{
                    if (pDialog != null){
                        pDialog.dismiss();
                    }
                }
                catch (Exception e){

                }
                if (response.isSuccessful()){
                    try {

                        // punchParese returns "" when STATUS is false, DATA is empty or parsing
                        // fails, and in that case the buttons stay blank.
                        strPunchTime = punchParese(Utils.getJSONString(response.body()));
                        if (strPunchTime.equalsIgnoreCase("")){

                        }
                        else
                        {
                           // punch time comes as "in#out"
                           if ( strPunchTime.split("#").length == 2)
                           {
                               // split drops trailing empty strings, so "9:00#" gives one part and
                               // nothing is filled in, while "9:00#18:00" fills both buttons.
                               start_time = strPunchTime.split("#")[0];
                               end_time = strPunchTime.split("#")[1];

                               start_time_btn.setText(start_time);
                               end_timebtn.setText(end_time);
                           }
                        }


                    } catch (Exception e) {
                        Utils.showToast(getActivity(),"Unable to load punch times.");
                    }
                }
            }

            // On failure the buttons stay cleared and only the dialog is dismissed.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                try{
                    if (pDialog != null){
                        pDialog.dismiss();
                    }
                }
                catch (Exception e){

                }
            }
        });
    }


    /**
     * Returns the PunchTime of the last element in the DATA array, because the loop overwrites it
     * on each pass; any exception leaves "", and ERROR is kept in the error field.
     */
    private String punchParese(String response) {
        String PunchTime = "";
        try
        {
            JSONObject jsonObject = new JSONObject(response);

            error = jsonObject.getString("ERROR");
            boolean status = jsonObject.getBoolean("STATUS");

            if (status){
                String data = jsonObject.getString("DATA");
                if (data.equals("") || data.equalsIgnoreCase("[]")){
                    // An empty DATA value shows this toast; the method still returns "".
                    Toast.makeText(getActivity(), "No more records found", Toast.LENGTH_SHORT).show();
                }
                else{
                    JSONArray jsonArray = new JSONArray(data);
                    for (int InDetails=0;InDetails<jsonArray.length();InDetails++){
                        JSONObject InDetailsJsonObject = jsonArray.getJSONObject(InDetails);
                        PunchTime = InDetailsJsonObject.getString("PunchTime");
                    }
                }

            }
        }
        catch(Exception e)
        {

        }
        return  PunchTime;
    }
}
