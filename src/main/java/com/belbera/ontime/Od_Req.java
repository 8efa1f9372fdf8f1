/*
 * Shows a form for an OD request. The user picks a day status, dates, optional start and end
 * times, and a reason of at most 100 characters, and the form sends them to a SOAP web service.
 * onCreateView reads the service URL, connection string, user id and login type from shared
 * preferences and wires the listeners. The picker callbacks onDateSet and onTimeSet write the
 * chosen values into shared fields (date_from, date_to, status1) and into button labels. The save
 * button checks those fields and starts save_leave_request_form, which sends them in the
 * background, parses the JSON reply and pops the fragment on success. The fragment is the one
 * listener for every date and time picker, so click handlers must set count or btnStatus before a
 * picker opens, to route its result.
 */
package com.belbera.ontime;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbera.Utils.Utils;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The fragment itself receives every picker result, so picked dates and times arrive in onDateSet
 * and onTimeSet rather than in separate per-button callbacks.
 */
public class Od_Req extends Fragment implements TimePickerDialog.OnTimeSetListener,
        DatePickerDialog.OnDateSetListener {
    /**
     * Service endpoint read from the conString preferences in onCreateView; it is null when the
     * key is absent, and HttpTransportSE is built from it only at submit time.
     */
    private String URL;
    TextView text_length;
    /**
     * Form state shared by the UI callbacks and the background task: date_from and date_to hold
     * year-month-day strings without zero padding, status1 holds the chosen day status, and
     * btnStatus starts as "0" until a time button sets "starttime" or "endtime".
     */
    String con_value, empId,status1, reason_edit,start_time, end_time, date_from,  date_to, leave_id[], name, appType, image, btnStatus = "0";
    ArrayAdapter<String> adapter;
    EditText reason;
    LinearLayout linear_starttime,linear_reason, linrear_endtime, linear_status, linear_datefrom, linear_dateto;
    View rootView, view;
    /**
     * Static, so these references are shared beyond a single fragment instance; each onCreateView
     * overwrites them with the buttons of the view it just inflated.
     */
    public static Button start_time_btn, end_timebtn;
    public static Button date_from_btn, date_to_btn, btn_save, btn_cancel;
    SharedPreferences constr, login;
    String results;
    SoapPrimitive result;
    ProgressDialog pDialog;
    String message, error;
    TextView date_fromTextView, select_type_spinner_txt,status_type_spinner_txt;
    /**
     * Kept as text and compared case-insensitively with "true", matching the STATUS value read
     * from the reply JSON.
     */
    String service_status="false";
    /**
     * 1 routes the next picked date to the from-date handler and 0 to the to-date handler; the
     * click listeners set it just before opening a DatePickerDialog.
     */
    int count=0;
    /**
     * Choices in the status dialog; the first entry is the label shown at start, and every entry
     * except Full Day switches the form to one date with start and end times.
     */
    private String[] status = {"Full Day","Half Day","QTR DAY","3/4 DAY"};
    public Od_Req() {
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.od_req, container, false);
//---- Calling constr value ------------------------------
        constr = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
        // Both reads default to null when the key is missing; con_value is later sent to the
        // service as the constr property.
        con_value = constr.getString("ConnString", null);
        URL = constr.getString("URL", null);
        // Failures while wiring the header are only printed, so the form still appears.
        try {
            getactionbardisplay();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
//---- Calling Login information ------------------------------
        login = getActivity().getSharedPreferences("Service Login Credentials",
                Context.MODE_PRIVATE);
        empId = login.getString("UserId", null);
        appType = login.getString("LoginType", null);
        date_fromTextView = (TextView) rootView.findViewById(R.id.datefromtv);
        linear_starttime=(LinearLayout)rootView.findViewById(R.id.linerstarttime);
        linrear_endtime=(LinearLayout)rootView.findViewById(R.id.linerendtime);
        linear_status = (LinearLayout) rootView.findViewById(R.id.liner_status);
        linear_datefrom = (LinearLayout) rootView
                .findViewById(R.id.linear_date_from);
        linear_dateto = (LinearLayout) rootView.findViewById(R.id.linear_date_to);
        linear_reason = (LinearLayout) rootView.findViewById(R.id.linear_reason);
        select_type_spinner_txt = (TextView) rootView.findViewById(R.id.select_type_spinner_txt);
        status_type_spinner_txt = (TextView) rootView.findViewById(R.id.status_type_spinner_txt);
        date_from_btn = (Button) rootView.findViewById(R.id.date_from_btn);
        date_to_btn = (Button) rootView.findViewById(R.id.date_to_btn);
        btn_save = (Button) rootView.findViewById(R.id.save);
        btn_cancel=(Button)rootView.findViewById(R.id.cancel_save);
        reason=(EditText)rootView.findViewById(R.id.reason_edt_value);
        text_length=(TextView)rootView.findViewById(R.id.text_length);
        start_time_btn=(Button)rootView.findViewById(R.id.star_time);
        end_timebtn=(Button)rootView.findViewById(R.id.end_time);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        // Counter starts at the full 100 characters remaining.
        text_length.setText("100");
        reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows remaining characters: 30 typed characters show 70. If a paste makes the
                // text 105 long, m is -5, the text is cut to its first 100 characters and the
                // counter shows 0; the setText call runs this watcher again with exactly 100
                // characters, which also yields 0.
                int a=reason.getText().toString().length();
                String text = reason.getText().toString();
                int m=100-a;
                if(m>=0){
                    text_length.setText(""+m);
                }else{
                    Utils.alert_display(getActivity());
                    String b = text.substring(0,100);
                    reason.setText(b);
                    text_length.setText(" "+0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A click on the reason row only makes the field focusable; it does not request focus.
        linear_reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reason.setFocusable(true);
            }
        });
        // Full Day is shown at start, but status1 stays null until the dialog is opened or a date
        // is picked, since onDateSet copies this label into status1.
        status_type_spinner_txt.setText("" + status[0]);
        status_type_spinner_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the current label before the dialog opens, so status1 is set even if the
                // dialog is dismissed without a choice.
                status1 = status_type_spinner_txt.getText().toString();
                atertcheck2(getActivity(), status);
            }
        });
        linear_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                atertcheck2(getActivity(), status);

            }
        });
        // The row and button variants open the same picker after setting count; only the button
        // variants below limit the picker to today or later through setMinDate.
        linear_datefrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count=1;
                Calendar currentTime = Calendar.getInstance();
                int year = currentTime.get(Calendar.YEAR);
                int month = currentTime.get(Calendar.MONTH);
                int day = currentTime.get(Calendar.DAY_OF_MONTH);
                currentTime.getTime();
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), Od_Req.this, year, month,day);
                dialog.show();
            }
        });
        linear_dateto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count=0;
                    Calendar currentTime = Calendar.getInstance();
                    int year = currentTime.get(Calendar.YEAR);
                    int month = currentTime.get(Calendar.MONTH);
                    int day = currentTime.get(Calendar.DAY_OF_MONTH);
                    currentTime.getTime();
                    DatePickerDialog dialog = new DatePickerDialog(getActivity(), Od_Req.this, year, month,day);
                    dialog.show();
            }
        });
        date_from_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count=1;
                Calendar currentTime = Calendar.getInstance();
                int year = currentTime.get(Calendar.YEAR);
                int month = currentTime.get(Calendar.MONTH);
                int day = currentTime.get(Calendar.DAY_OF_MONTH);
                currentTime.getTime();
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), Od_Req.this, year, month,day);
                // The minimum is the current instant, so today stays selectable while earlier days
                // are disabled.
                dialog.getDatePicker().setMinDate(currentTime.getTime().getTime());
                dialog.show();
            }
        });
        date_to_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count=0;
                Calendar currentTime = Calendar.getInstance();
                int year = currentTime.get(Calendar.YEAR);
                int month = currentTime.get(Calendar.MONTH);
                int day = currentTime.get(Calendar.DAY_OF_MONTH);
                currentTime.getTime();
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), Od_Req.this, year, month, day);
                dialog.getDatePicker().setMinDate(currentTime.getTime().getTime());
                dialog.show();
            }
        });
        start_time_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // btnStatus has to be set before the picker opens, because onTimeSet uses it to
                // decide which button gets the time.
                btnStatus="starttime";
                Calendar currentTime = Calendar.getInstance();
                int hour = currentTime.get(Calendar.HOUR_OF_DAY);
                int minute = currentTime.get(Calendar.MINUTE);
                // The final true asks for a 24-hour picker, in line with the HH:mm parsing in
                // onTimeSet.
                TimePickerDialog dialog =TimePickerDialog.newInstance(Od_Req.this,hour,minute,true);
                dialog.show(getActivity().getFragmentManager(), "Timepickerdialog");
            }
        });
        end_timebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnStatus="endtime";
                Calendar currentTime = Calendar.getInstance();
                int hour = currentTime.get(Calendar.HOUR_OF_DAY);
                int minute = currentTime.get(Calendar.MINUTE);
                TimePickerDialog dialog =TimePickerDialog.newInstance(Od_Req.this,hour,minute,true);
                dialog.show(getActivity().getFragmentManager(), "Timepickerdialog");
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reason_edit = reason.getText().toString();
                start_time = start_time_btn.getText().toString();
                end_time = end_timebtn.getText().toString();
                // Blank time buttons become 00:00, so a Full Day request whose time buttons were
                // never set sends 00:00 for both times.
                if (start_time == null||start_time.equals("")) {
                    start_time = "00:00";
                }
                if (end_time == null||end_time.equals("")) {
                    end_time = "00:00";
                }

                // After the defaults above, start_time and end_time are never null here, so in
                // effect this needs both dates and a status; picking a from-date already fills
                // date_to.
                if (date_from != null && date_to != null && status1 != null && start_time != null && end_time != null) {
                    // The watcher already trims the reason to 100 characters, so this is a second
                    // check before sending.
                    if (reason_edit.length() > 100) {
                        Utils.showToast(getActivity(), "You have crossed specified character length of remarks.");
                    } else {
                        if (!Utils.isNetworkAvailable(getActivity())) {
                            Utils.showToast(getActivity(), "You don't have internet connection.");
                        } else {
                            // Each tap starts a new task; the non-cancelable progress dialog from
                            // onPreExecute covers the form while the task runs.
                            new save_leave_request_form().execute();
                        }
                    }

                } else {
                    Utils.showToast(getActivity(), "All Fields Required.");
                }


            }
        });
        return rootView;
    }
    /**
     * Sets up the included header: sets the title, makes the back image pop this fragment and
     * makes the menu image open or close the drawer held statically by NavigationDrawerFragment.
     * Missing header views make it throw, which onCreateView catches.
     */
    public void getactionbardisplay() {
        View view = rootView.findViewById(R.id.log_view_item);
        TextView textView1 = (TextView) view.findViewById(R.id.textView1);
        textView1.setText("OD Request");

        ImageView iv_back = (ImageView) view.findViewById(R.id.imageView1);

        iv_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        ImageView iv = (ImageView) view.findViewById(R.id.imageView11);
        iv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    NavigationDrawerFragment.mDrawerLayout
                            .closeDrawer(Gravity.START);

                } else {
                    NavigationDrawerFragment.mDrawerLayout
                            .openDrawer(Gravity.START);

                }
            }
        });
    }

    /**
     * Builds a plain list dialog from listleave and applies the chosen entry to the form. The
     * context argument only creates the ListView; the dialog, layout and adapter use
     * getActivity().
     */
    public void atertcheck2(Context context, String listleave[]) {
        final String[] leaves = listleave;
        final android.app.AlertDialog alertDialog1 = new android.app.AlertDialog.Builder(
                getActivity()).create();

        alertDialog1.setCancelable(true);
        ListView lv = new ListView(context);
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        linearLayout.addView(lv);
        alertDialog1.setView(linearLayout);
        adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, listleave);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                status1 = leaves[position];
                // The label is read from the status field while status1 comes from listleave; they
                // match because every caller passes status.
                status_type_spinner_txt.setText("" + status[position]);
                alertDialog1.dismiss();
                // Partial-day choices hide the To Date row, show both time rows and relabel the
                // from-date as Date; date_to keeps the value copied from the from-date, so the
                // request covers that one day.
                if (status1.equalsIgnoreCase("Half Day")||status1.equalsIgnoreCase("QTR DAY")||status1.equalsIgnoreCase("3/4 DAY")) {
                    linear_dateto.setVisibility(View.GONE);
                    date_from_btn.setText("Date");
                    date_fromTextView.setText("Date");
                    linear_starttime.setVisibility(View.VISIBLE);
                    linrear_endtime.setVisibility(View.VISIBLE);
                } else {
                    // Full Day shows both date rows again and hides the time rows, but keeps any
                    // start and end times already picked on the buttons.
                    linear_datefrom.setVisibility(View.VISIBLE);
                    linear_dateto.setVisibility(View.VISIBLE);
                    linrear_endtime.setVisibility(View.GONE);
                    linear_starttime.setVisibility(View.GONE);
                }

            }
        });
        alertDialog1.show();

        // Runs right after show(), before any item is clicked, so opening the dialog for the first
        // time sets status1 to the first entry; a later click replaces it.
        if (status1 == null) {
            status_type_spinner_txt.setText("" + status[0]);
            status1 = listleave[0];
        }
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        // Builds an unpadded hour:minute string, e.g. hour 9 and minute 5 give "9:5";
        // SimpleDateFormat still parses that as 09:05 for the comparison, while the button shows
        // the unpadded text.
        String time=hourOfDay+":"+minute;
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date pickedTime = null;
        try {

            pickedTime = sdf.parse(time);

        } catch (ParseException ex) {

        }

        try {

            // Any btnStatus other than "starttime" is handled as an end-time pick.
            if(btnStatus.equals("starttime")){
                start_time_btn.setText(time);
            }else{
                String start=start_time_btn.getText().toString();
                if(start==null||start.isEmpty()){
                    Utils.showToast(getActivity(),"Please Fill Start Time first");
                }else{
                    // An end time is taken only when strictly later than the start: with start
                    // 10:00, an end of 10:00 or 9:30 is rejected with a toast and the end button
                    // keeps its previous text.
                    if (pickedTime.after(sdf.parse(start))){
                        end_timebtn.setText(time);
                    }else{
                        Utils.showToast(getActivity(),"Start time should not be greater then end time");
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Copies the current status label into status1 on every date pick, then routes by count; the
     * +1 turns the picker's zero-based month into a calendar month, so the third month is written
     * as 3.
     */
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {

        status1 = status_type_spinner_txt.getText().toString();
        if(count==0){
            populateSetDate(year,month+1,day);
        }else{
            populateSetDate1(year,month+1,day);
        }

    }

    /**
     * Handles a To Date pick. With a from-date set, Utils.datetoget decides whether the new date
     * is accepted; if it is, both the button and date_to take it, otherwise a Utils alert is shown
     * and date_to is cleared while the button text stays as it was. Without a from-date, the field
     * is cleared and an alert asks for the from-date first.
     */
    public void populateSetDate(int year, int month, int day) {
            String date=year+ "-" + month + "-" + day;
            if(date_from!=null && !date_from.equals("")){
                if(Utils.datetoget(date,false,date_from)){
                    date_to_btn.setText(year + "-" + month + "-" + day);
                    date_to = year + "-" + month + "-" + day;
                }
                else{
                    Utils.alertdialog(getActivity());
                    date_to_btn.setHint("Select Date To ");
                    date_to=null;
                }
            }else{
                date_to_btn.setText("");
                date_to_btn.setHint("Select Date To ");
                date_to=null;
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setTitle("Alert");
                alert.setMessage("Please Select Form Date First.");
                alert.setCancelable(false);
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alert.show();

            }


    }
    /**
     * Handles a From Date pick: writes the same date into both from and to, so one pick gives a
     * one-day range, then makes the To Date button clickable and visible for a later change.
     */
    public void populateSetDate1(int year, int month, int day) {
         Utils.dateformatget(year + "-" + month + "-" + day, false);
        date_from_btn.setText(year + "-" + month + "-" + day);
        date_from =  year + "-" + month + "-" + day;
        date_to=year + "-" + month + "-" + day;
        date_to_btn.setText(date_to);

        date_to_btn.setClickable(true);
        date_to_btn.setVisibility(View.VISIBLE);


    }
    /**
     * Sends the form off the UI thread: onPreExecute shows a blocking progress dialog,
     * doInBackground makes the SOAP call, and onPostExecute reads the JSON reply on the UI thread.
     * It reads the fragment's fields directly, so it sends whatever they hold when doInBackground
     * runs.
     */
    class save_leave_request_form extends AsyncTask<String, String, String> {


        /**
         * Before starting background thread
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage(" Please wait while submit OD request...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Submits the OD request to the web service
         */
        protected String doInBackground(String... args) {
            // Cleared first so a failed call returns null instead of the previous reply.
            results=null;
            result=null;
            try {

                // Properties are added in a fixed order with the names the service operation
                // takes; all are sent as strings, including the fixed strLeaveID value and the
                // "new" UI mode.
                SoapObject request = new SoapObject("http://microsoft.com/webservices/", "ESSRequestManage_NewOne");

                PropertyInfo prop1 = new PropertyInfo();
                prop1.setName("strUserID");
                prop1.setValue(empId);
                prop1.setType(String.class);
                request.addProperty(prop1);
                PropertyInfo prop2 = new PropertyInfo();
                prop2.setName("strLoginType");
                prop2.setValue(appType);
                prop2.setType(String.class);
                request.addProperty(prop2);
                PropertyInfo prop3 = new PropertyInfo();
                prop3.setName("strFromDate");
                prop3.setValue(date_from);
                prop3.setType(String.class);
                request.addProperty(prop3);
                PropertyInfo prop4 = new PropertyInfo();
                prop4.setName("strToDate");
                prop4.setValue(date_to);
                prop4.setType(String.class);
                request.addProperty(prop4);

                PropertyInfo prop5 = new PropertyInfo();
                prop5.setName("Startime");
                prop5.setValue(start_time);
                prop5.setType(String.class);
                request.addProperty(prop5);

                PropertyInfo prop6 = new PropertyInfo();
                prop6.setName("EndTime");
                prop6.setValue(end_time);
                prop6.setType(String.class);
                request.addProperty(prop6);

                PropertyInfo prop7 = new PropertyInfo();
                prop7.setName("strLeaveID");
                prop7.setValue("1006");
                prop7.setType(String.class);
                request.addProperty(prop7);
                PropertyInfo prop8 = new PropertyInfo();
                prop8.setName("strLeaveStatus");
                prop8.setValue(status1);
                prop8.setType(String.class);
                request.addProperty(prop8);
                PropertyInfo prop9 = new PropertyInfo();
                prop9.setName("strReason");
                prop9.setValue(reason_edit);
                prop9.setType(String.class);
                request.addProperty(prop9);

                PropertyInfo prop10 = new PropertyInfo();
                prop10.setName("strUIMode");
                prop10.setValue("new");
                prop10.setType(String.class);
                request.addProperty(prop10);



                PropertyInfo prop11 = new PropertyInfo();
                prop11.setName("constr");
                prop11.setValue(con_value);
                prop11.setType(String.class);
                request.addProperty(prop11);

                // SOAP 1.1 envelope; the dotNet flag switches ksoap2 to the parameter encoding
                // that such services expect.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapSerializationEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                // the request carries the connection string, so only its method name is printed
                if(Utils.DEBUG)
                    System.out.println("Request... " + request.getName());

                // Timeout of 60000 ms for the HTTP call; the SOAPAction passed below is the
                // request namespace followed by the method name.
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,60000);
                androidHttpTransport.debug=true;

                androidHttpTransport.call("http://microsoft.com/webservices/ESSRequestManage_NewOne", envelope);
                // The reply is expected to be one primitive string holding JSON; another response
                // type, a SOAP fault or a network error ends in the catch, and null is returned.
                result = (SoapPrimitive) envelope.getResponse();
                results = result.toString();
                if(Utils.DEBUG)
                    System.out.println("Result... " + results);

            } catch (Exception e1) {
                e1.printStackTrace();
            }

            return results;
        }

        /**
         * After completing background task Dismiss the progress dialog
         **/
        protected void onPostExecute(String re) {
            // dismiss the dialog once done
            super.onPostExecute(re);
            // Dismissed first, so the progress dialog closes whatever the reply holds.
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // Defaults assume failure, so a null reply or text that is not JSON ends with the
            // generic error toast.
            JSONObject json_data = null;
            service_status = "false";
            error = "Unable to submit OD request. Please try again.";
            if (re != null) {
                try {
                    json_data = new JSONObject(re);
                    if(Utils.DEBUG)
                        Log.d("My App", json_data.toString());
                    // Keys are read in order; a missing key throws, which stops the later reads
                    // while earlier ones keep their values, e.g. a reply with STATUS but no ERROR
                    // keeps the generic error text.
                    service_status = json_data.getString("STATUS");
                    error = json_data.getString("ERROR");
                    message = json_data.getString("MESSAGE");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if(service_status!=null){
                // Success shows the message both as a toast and in a non-cancelable dialog; only
                // that dialog's OK button pops this fragment off the back stack.
                if (service_status.equalsIgnoreCase("true")) {
                    Utils.showToast(getActivity(),message);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setCancelable(false);
                    builder.setMessage(message);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getFragmentManager().popBackStack();
                        }
                    });
                    builder.show();
                }else {
                    // Failure only shows the error, leaving the form filled so the user can send
                    // it again.
                    Utils.showToast(getActivity(),error);

                }
            }

        }


    }
}
