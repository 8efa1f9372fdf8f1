/*
 * Shows one day's guard log (daily report, incident log or checkpoint log) from a SOAP web service
 * as a list that can be searched by name. onCreateView reads the endpoint, connection string and
 * login identity from shared preferences. It picks the service method from the "ReportType"
 * argument and starts GetLogAttendance for today. Choosing another date in the picker reaches
 * populateSetDate, which clears both row lists and runs the task again. The task sends the request
 * and parses the JSON reply into DataModel rows, which it adds to both the shown list and the
 * unfiltered list. It then creates or refreshes GuardReportAbapter, whose filter rebuilds the
 * shown list from the unfiltered copy as the search text changes.
 */
package com.belbera.Reports;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbera.Utils.Utils;
import com.belbera.ontime.NavigationDrawerFragment;
import com.belbera.ontime.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The fragment is also the DatePickerDialog listener, so a date chosen in the picker arrives at
 * onDateSet on this same instance.
 */
@SuppressLint("InflateParams")
public class GuardReportLog extends Fragment implements DatePickerDialog.OnDateSetListener {

    View view;
    /**
     * Read by doInBackground: the SOAP call runs only while this is true. populateSetDate sets it
     * to true again before each reload.
     */
    boolean back = true;
    boolean dialogue = true;
    ProgressDialog pDialog;
    SoapPrimitive response;
    /**
     * Reply text from the service, as a string. doInBackground returns it, and onPostExecute
     * parses it as JSON.
     */
    String results;
    SharedPreferences constr;
    /**
     * Connection string from the "conString" preferences. Each request sends it as the "constr"
     * parameter.
     */
    String con_value;
    /**
     * Guard for populateSetDate. The date button resets it to 0 and each reload increments it, so
     * each opening of the picker starts at most one fetch.
     */
    int i = 0;
    int j = 0;
    /**
     * Date of the log being shown, in yyyy-MM-dd form, sent as "LogDate". It starts as today and
     * each date set in the picker replaces it.
     */
    String curr_date;
    String selectvalue;
    Button button;
    ImageView selectcodeImageView;
    EditText textsearch;
    /**
     * Service endpoint from the "conString" preferences, passed to HttpTransportSE on every call.
     */
    String URL;
    /**
     * Login type and owner from two preference files. Together they decide usertype in
     * onCreateView.
     */
    String appType, owner_value;
    /**
     * User id kept as a string. It is sent as "Emp_ID", and as "Approval_id" when the user is an
     * approver.
     */
    String empId;
    ProgressDialog searchProgressDialog;
    SharedPreferences sh, login;
    int intRowPosval = 0;
    boolean issearching = true;
    private ListView llList;
    /**
     * False only when the "UserType" argument is "U" (any case). It decides whether "Approval_id"
     * carries empId or 0.
     */
    private boolean isApprover = false;
    /**
     * "E" for n/s logins whose owner is "Employee", "U" for other n/s logins, otherwise null. Sent
     * as "strAppType".
     */
    String usertype;

    /**
     * Rows the adapter shows right now. Each search replaces it with the filter's result list.
     */
    private ArrayList<DataModel> arrayList = new ArrayList<DataModel>();
    /**
     * Every row loaded for the current date. The filter always searches this list, so clearing the
     * search text brings all rows back.
     */
    private ArrayList<DataModel> arrsaleListwithoutfilter = new ArrayList<DataModel>();
    private String[] defaultvaues = {"Select", "Name", "Code"};

    /**
     * Default SOAP action and method. onCreateView overwrites both from the report type before the
     * first call, so these values are only a starting point.
     */
    private String NAMESPACE = "http://microsoft.com/webservices/";
    private String SOAP_ACTION = "http://microsoft.com/webservices/GetDailyReport";

    private String METHOD_NAME = "GetDailyReport";
    /**
     * One of "IN", "CP" or "DA". It chooses the title, which JSON keys are read per row, and which
     * row views are shown.
     */
    private String Reporttag;

    LinearLayoutManager linearLayoutManager;
    String status;
    String message;

    String date;
    /**
     * Null until the first fetch completes, then reused. The search watcher checks for null so
     * typing before then does nothing.
     */
    GuardReportAbapter guardReportAbapter;


    /**
     * Shows a message dialog that can't be dismissed by back or an outside tap. Its single OK
     * button closes it.
     */
    public static void isNorecordfound(Context context2, FragmentManager fragmentManager, String msg) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context2).create();
        alertDialog.setTitle(" Message ");
        alertDialog.setCancelable(false);
        alertDialog.setMessage(msg);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @SuppressWarnings("static-access")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        });
        alertDialog.show();
    }

    RecyclerView recyclerView;
    String DATA;

    /**
     * Builds the screen, reads the stored settings, sets up the date button and search box, and
     * starts the first fetch unless the device is offline.
     */
    @SuppressLint("WrongViewCast")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.guard_log, null);

        selectcodeImageView = (ImageView) view.findViewById(R.id.selectcode);
        //sharedprefrence for the connection string
        constr = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
        // getString returns null when a key is missing, so these values may be null when they
        // reach the request.
        con_value = constr.getString("ConnString", null);
        URL = constr.getString("URL", null);
        button = (Button) view.findViewById(R.id.logdate);
        llList = (ListView) view.findViewById(R.id.llList);
        login = getActivity().getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
        empId = login.getString("UserId", null);
        appType = login.getString("LoginType", null);
        sh = getActivity().getSharedPreferences("Login Credentials", Context.MODE_PRIVATE);
        owner_value = sh.getString("Owner", null);
        //preference end
        if ((appType.equalsIgnoreCase("n") || appType.equalsIgnoreCase("s")) && owner_value.equalsIgnoreCase("Employee")) {
            usertype = "E";

        } else if (appType.equalsIgnoreCase("n") || appType.equalsIgnoreCase("s")) {
            usertype = "U";

        }
        textsearch = (EditText) view.findViewById(R.id.searchlog);
        final Calendar cal = Calendar.getInstance();
        // The same moment is formatted twice: yyyy-MM-dd for the service and dd-MM-yyyy for the
        // button label.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        date = formatter.format(cal.getTime());

        SimpleDateFormat formatter1 = new SimpleDateFormat("dd-MM-yyyy");
        String date1 = formatter1.format(cal.getTime());
        button.setText("" + date1);

        curr_date = date;
        try {
            // When offline, no request is made. The dialog's OK removes this fragment by popping
            // the back stack.
            if (!Utils.isNetworkAvailable(getActivity())) {
                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                alertDialog.setTitle("");
                alertDialog.setCancelable(false);

                alertDialog.setMessage("You don't have internet connection.Please connect to internet and try again later.");
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    @SuppressWarnings("static-access")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getFragmentManager().popBackStack();
                        alertDialog.cancel();
                    }
                });
                alertDialog.show();
            } else {

                // Requires arguments holding both "ReportType" and "UserType". Any report type
                // other than IN or CP falls through to the daily report.
                Bundle incomingBundle = getArguments();
                if (incomingBundle.getString("ReportType").equalsIgnoreCase("IN")) {
                    if (incomingBundle.getString("UserType").equalsIgnoreCase("U")) {
                        isApprover = false;
                    } else {
                        isApprover = true;
                    }

                    Reporttag = "IN";
                    SOAP_ACTION = "http://microsoft.com/webservices/GetInsidentLog";
                    METHOD_NAME = "GetInsidentLog";
                } else if (incomingBundle.getString("ReportType").equalsIgnoreCase("CP")) {
                    if (incomingBundle.getString("UserType").equalsIgnoreCase("U")) {
                        isApprover = false;
                    } else {
                        isApprover = true;
                    }

                    Reporttag = "CP";
                    SOAP_ACTION = "http://microsoft.com/webservices/GetCheckPointLog";
                    METHOD_NAME = "GetCheckPointLog";

                } else {
                    if (incomingBundle.getString("UserType").equalsIgnoreCase("U")) {
                        isApprover = false;
                    } else {
                        isApprover = true;
                    }

                    Reporttag = "DA";
                    SOAP_ACTION = "http://microsoft.com/webservices/GetDailyReport";
                    METHOD_NAME = "GetDailyReport";
                }
                // The title bar needs Reporttag, so it is set up only after the branch above. If
                // it fails, the exception is caught so the fetch still starts.
                try {
                    getactionbardisplay();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // First fetch. back is still at its initial true, so the SOAP call runs.
                new GetLogAttendance().execute();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        selectcodeImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        // Opens the picker at today and caps the selectable date at today, so no future date can
        // be chosen. Resetting i allows one reload for this opening.
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                i = 0;
                DatePickerDialog dpd = new DatePickerDialog(getActivity(), GuardReportLog.this, mYear, mMonth, mDay);
                dpd.getDatePicker().setMaxDate(c.getTimeInMillis());

                dpd.show();
            }
        });


        // Each text change filters the unfiltered list by employee name. Nothing happens until the
        // adapter exists.
        textsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.equals(" ") && guardReportAbapter != null) {
                    guardReportAbapter.getFilter().filter(s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        return view;
    }


    /**
     * Shows a title-less dialog with name and code buttons. Either button stores "NAME" or "CODE"
     * in selectvalue, highlights the chosen layout, shows a toast and closes the dialog.
     */
    public void selectvalue() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View alertLayout = getActivity().getLayoutInflater().inflate(R.layout.selectlayout, null);
        Button namebtn = (Button) alertLayout.findViewById(R.id.byname);
        Button codebtn = (Button) alertLayout.findViewById(R.id.bycode);
        final LinearLayout namelayout = (LinearLayout) alertLayout.findViewById(R.id.namelayout);
        final LinearLayout codelayout = (LinearLayout) alertLayout.findViewById(R.id.codelayout);
        namebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectvalue = "NAME";
                Toast.makeText(getActivity(), "value" + selectvalue, Toast.LENGTH_LONG).show();
                namelayout.setBackgroundColor(getResources().getColor(R.color.selected_day_background));
                codelayout.setBackgroundColor(getResources().getColor(R.color.white));
                dialog.dismiss();
            }

        });
        codebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectvalue = "CODE";
                namelayout.setBackgroundColor(getResources().getColor(R.color.white));
                codelayout.setBackgroundColor(getResources().getColor(R.color.selected_day_background));
                Toast.makeText(getActivity(), "value" + selectvalue, Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        });
        dialog.setContentView(alertLayout);
        dialog.show();
    }

    /**
     * Sets the in-layout title from Reporttag. The back icon pops this fragment off the stack, and
     * the second icon opens or closes the drawer held statically by NavigationDrawerFragment.
     */
    public void getactionbardisplay() {

        View actionbar = view.findViewById(R.id.log_view_item);
        TextView titleview = (TextView) actionbar.findViewById(R.id.textView1);
        if (Reporttag.equalsIgnoreCase("IN")) {
            titleview.setText("Incident Log");
        } else if (Reporttag.equalsIgnoreCase("CP")) {
            titleview.setText("Check Point Log");
        } else {
            titleview.setText("Daily Report Log");
        }
        ImageView imageview = (ImageView) actionbar.findViewById(R.id.imageView1);
        imageview.setImageResource(R.drawable.back);
        imageview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        ImageView imageview1 = (ImageView) actionbar.findViewById(R.id.imageView11);
        imageview1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Hides the soft keyboard for the current window. Any exception is printed and ignored.
     */
    public void hidekeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Find the currently focused view, so we can grab the correct
            // window token from it.
            View view = getActivity().getCurrentFocus();
            // If no view currently has focus, create a new one, just so we can
            // grab a window token from it
            if (view == null) {
                view = new View(getActivity());
            }
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * DatePicker months start at 0, so one is added. Picking March gives i1 = 2, which is passed
     * on as month 3.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
        populateSetDate(i, i1 + 1, i2);
    }

    /**
     * The parts arrive without padding, so parsing and then formatting pads them. Month 3 and day
     * 7 come back as 03 and 07 in both the request date and the label.
     */
    public void populateSetDate(int year, int month, int day) {
        try {
            String date = year + "-" + month + "-" + day;
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date dt = formatter.parse(date);
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            curr_date = sdf1.format(dt);
            String date1 = day + "-" + month + "-" + year;
            SimpleDateFormat formatter11 = new SimpleDateFormat("dd-MM-yyyy");
            Date date11 = formatter11.parse(date1);
            SimpleDateFormat sdf11 = new SimpleDateFormat("dd-MM-yyyy");
            String cur_date11 = sdf11.format(date11);

            button.setText("" + cur_date11);

            if (curr_date.matches("")) {
                Toast.makeText(getActivity(), "Please Select date",
                        Toast.LENGTH_SHORT).show();
            } else {
                if (!Utils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), "Please check internet connection",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Only the first call since the picker opened starts a fetch. Later calls
                    // still update the label and curr_date but load nothing.
                    if (i == 0) {
                        i++;

                        // onPostExecute appends rows instead of replacing them, so both lists must
                        // be cleared here. Otherwise the rows of the old date would stay.
                        arrayList.clear();

                        arrsaleListwithoutfilter.clear();

                        dialogue = true;
                        back = true;
                        new GetLogAttendance().execute();

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs one fetch. onPreExecute shows a blocking progress dialog, doInBackground makes the SOAP
     * call, and onPostExecute parses the reply into rows and refreshes the list on the UI thread.
     * It uses the fragment's fields for all inputs and outputs.
     */
    class GetLogAttendance extends AsyncTask<String, String, String> {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        protected void onPreExecute() {
            // The dialog can't be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait fetching log attendance details....");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            if (back) {

                try {


                    // The parameter names and their order make up the request the service
                    // receives. The method name comes from the report type chosen in onCreateView.
                    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                    PropertyInfo loc0 = new PropertyInfo();
                    loc0.setName("Approval_id");
                    // An approver sends its own id, so the service gets that approver's view.
                    // Everyone else sends 0 here.
                    if (isApprover) {
                        loc0.setValue(empId);
                    } else {
                        loc0.setValue(0);
                    }

                    loc0.setType(Integer.class);
                    request.addProperty(loc0);


                    PropertyInfo loc1 = new PropertyInfo();
                    loc1.setName("Emp_ID");
                    loc1.setValue(empId);
                    loc1.setType(Integer.class);
                    request.addProperty(loc1);

                    PropertyInfo loc = new PropertyInfo();
                    loc.setName("strAppType");
                    loc.setValue(usertype);
                    loc.setType(String.class);
                    request.addProperty(loc);

                    PropertyInfo loc3 = new PropertyInfo();
                    loc3.setName("LogDate");
                    loc3.setValue(curr_date);
                    loc3.setType(String.class);
                    request.addProperty(loc3);

                    PropertyInfo loc2 = new PropertyInfo();
                    loc2.setName("constr");
                    loc2.setValue(con_value);
                    loc2.setType(String.class);
                    request.addProperty(loc2);


                    // Uses SOAP 1.1, and dotNet makes ksoap2 write the request in the form .NET
                    // services expect.
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    // Call timeout is 60000 ms, that is 60 seconds.
                    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
                    androidHttpTransport.debug = true;
                    androidHttpTransport.call(SOAP_ACTION, envelope);
                    // The reply must be a primitive string holding JSON. Any other reply type
                    // makes the cast throw, which the catch below prints.
                    response = (SoapPrimitive) envelope.getResponse();
                    results = response.toString();
                    if (Utils.DEBUG) {
                        System.out.println("RESULTS... " + results);
                    }


                } catch (Exception e) {
                    // A failure here leaves results unchanged. onPostExecute then handles whatever
                    // text it holds.
                    e.printStackTrace();
                }
            }
            return results;

        }

        protected void onPostExecute(String results) {
            super.onPostExecute(results);

            if (pDialog.isShowing() && pDialog != null) {
                pDialog.dismiss();
                dialogue = false;
            }


            // If results isn't valid JSON, the parse exception is swallowed and jsonReader stays
            // null, which leads to the "No Record Found.." toast.
            JSONObject jsonReader = null;

            try {
                jsonReader = new JSONObject(results);
            } catch (Exception e) {

            }
            if (jsonReader != null) {
                try {
                    JSONArray json1 = null;
                    JSONObject json = null;
                    // STATUS, MESSAGE and DATA must all be present. A missing key throws to the
                    // outer catch, which shows a toast instead of rows.
                    status = jsonReader.getString("STATUS");

                    if (Utils.DEBUG) {
                        System.out.println("STATUS VALUE..." + status);
                    }
                    message = jsonReader.getString("MESSAGE");

                    String value = jsonReader.getString("DATA");

                    if (status.equalsIgnoreCase("true")) {
                        // An empty result is recognised only by the exact text "[]". In that case
                        // a message dialog replaces the list update.
                        if (value.equals("[]")) {
                            FragmentManager fragmentManager = getFragmentManager();

                            if (intRowPosval > 0) {
                                Toast.makeText(getActivity(), "No More Record Found", Toast.LENGTH_SHORT).show();
                                isNorecordfound(getActivity(), fragmentManager, "No More Record Found");

                            } else {
                                isNorecordfound(getActivity(), fragmentManager, "No Record Found.");

                            }

                        } else {
                            // Each array element becomes one DataModel. Every key is read in its
                            // own try, so a missing key leaves only that field null and the row is
                            // still added.
                            json1 = new JSONArray(value);
                            for (int l = 0; l < json1.length(); l++) {
                                DataModel model = new DataModel();
                                json = json1.getJSONObject(l);
                                try {
                                    model.setEmployeeName(json.getString("EmployeeName"));
                                } catch (Exception e) {
                                }
                                try {
                                    model.setAddress(json.getString("Address"));
                                } catch (Exception e) {
                                }

                                try {
                                    model.setEmpcode(json.getString("empcode"));
                                } catch (Exception e) {
                                }

                                // Key names differ per report. DA reads Punch_Time and Remark. IN
                                // reads Punchtime, an image, name, DownloadTime and Remark. CP
                                // reads Punch_Time, downloadtime, punch_image, name, location and
                                // tag.
                                if (Reporttag.equalsIgnoreCase("DA")) {
                                    try {
                                        model.setPunchtime(json.getString("Punch_Time"));
                                    } catch (Exception e) {
                                    }
                                    try {
                                        model.setRemarks(json.getString("Remark"));
                                    } catch (Exception e) {
                                    }
                                } else if (Reporttag.equalsIgnoreCase("IN")) {
                                    try {
                                        model.setPunchtime(json.getString("Punchtime"));
                                    } catch (Exception e) {
                                    }
                                    try {
                                        // The incident image is read from "Column1" first, and
                                        // from "Snapshot" only if that key is missing.
                                        model.setSnapshot(json.getString("Column1"));
                                    } catch (Exception e) {
                                        try {
                                            model.setSnapshot(json.getString("Snapshot"));
                                        } catch (Exception e1) {
                                        }

                                    }
                                    try {
                                        model.setIncidentname(json.getString("name"));
                                    } catch (Exception e) {
                                    }

                                    try {
                                        model.setDownloadTime(json.getString("DownloadTime"));
                                    } catch (Exception e) {
                                    }

                                    try {
                                        model.setRemarks(json.getString("Remark"));
                                    } catch (Exception e) {
                                    }
                                } else {
                                    try {
                                        model.setPunchtime(json.getString("Punch_Time"));
                                    } catch (Exception e) {
                                    }
                                    try {
                                        model.setDownloadTime(json.getString("downloadtime"));
                                    } catch (Exception e) {
                                    }
                                    try {
                                        model.setSnapshot(json.getString("punch_image"));
                                    } catch (Exception e) {
                                    }
                                    try {
                                        // For checkpoints, "name" is the point name. For incidents
                                        // the same key fills incidentname.
                                        model.setPoint(json.getString("name"));
                                    } catch (Exception e) {
                                    }
                                    try {
                                        model.setLocation(json.getString("location"));
                                    } catch (Exception e) {
                                    }
                                    try {
                                        model.setScan_mode(json.getString("tag"));
                                    } catch (Exception e) {
                                    }
                                }


                                // The same object goes into both lists, so a row found by the
                                // filter is the same instance as in the unfiltered list.
                                arrayList.add(model);
                                arrsaleListwithoutfilter.add(model);
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), "No Record Found..", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    Toast.makeText(getActivity(), "No Record Found.", Toast.LENGTH_SHORT).show();
                }

            }
            else{
                Toast.makeText(getActivity(), "No Record Found..", Toast.LENGTH_SHORT).show();
            }

            // The first completed fetch creates the adapter and attaches it to the list. Later
            // fetches only tell it the data changed.
            if (guardReportAbapter != null) {
                guardReportAbapter.notifyDataSetChanged();

            } else {
                guardReportAbapter = new GuardReportAbapter();
                llList.setAdapter(guardReportAbapter);

            }
        }

    }


    //adapter

    public class GuardReportAbapter
            extends BaseAdapter implements Filterable {

        /**
         * One filter instance serves every search.
         */
        private SaleItemFilter mFilter = new SaleItemFilter();

        @Override
        public int getCount() {

            // Counts arrayList, so the row count follows the current search result.
            return arrayList.size();
        }

        @Override
        public Object getItem(int i) {

            return i;
        }

        @Override
        public long getItemId(int i) {

            return i;
        }

        /**
         * Reuses convertView when given. Visibility and labels are set again for every row because
         * a recycled view keeps the state of the row it showed before.
         */
        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            View rowView = convertView;
            if (rowView == null) {
                rowView = View.inflate(getActivity(), R.layout.guard_patroling_report_row, null);
            }
            //hide and view the layout
            TextView namelay = (TextView) rowView.findViewById(R.id.lognamename);
            TextView carddlay = (TextView) rowView.findViewById(R.id.logcardid);
            TextView remarklay = (TextView) rowView.findViewById(R.id.tvRemarks);
            TextView punchtimelay = (TextView) rowView.findViewById(R.id.punchtime);
            TextView downloadtimelay = (TextView) rowView.findViewById(R.id.logdownloadtimeid);
            TextView logpunchlocationlay = (TextView) rowView.findViewById(R.id.logpunchlocationid);
            TextView addresslay = (TextView) rowView.findViewById(R.id.tvAddress);
            TextView modelay = (TextView) rowView.findViewById(R.id.tvMode);
            ImageView profileimg = (ImageView) rowView.findViewById(R.id.profile_imgimageView4);
            TextView biometricname = rowView.findViewById(R.id.mobilebiometricbranch);
            TextView biometricpunchtime = (TextView) rowView.findViewById(R.id.logpunchtimeid);
            TextView biometriclogpunchlocation = rowView.findViewById(R.id.biometyribettery);



            LinearLayout llCardNumber = rowView.findViewById(R.id.llCardNumber);
            LinearLayout llIncidentName = rowView.findViewById(R.id.llIncidentName);
            LinearLayout llIncidentTime = rowView.findViewById(R.id.llIncidentTime);
            LinearLayout llDownloadTime = rowView.findViewById(R.id.llDownloadTime);
            LinearLayout llRemarks = rowView.findViewById(R.id.llRemarks);
            LinearLayout llAddress = rowView.findViewById(R.id.llAddress);
            LinearLayout llImage = rowView.findViewById(R.id.llImage);
            LinearLayout llMode = rowView.findViewById(R.id.authmode);

            // The daily report shows only card, remarks and address sections. Remarks go into the
            // location text view.
            if (Reporttag.equalsIgnoreCase("DA")) {
                llCardNumber.setVisibility(View.VISIBLE);
                llIncidentName.setVisibility(View.GONE);
                llIncidentTime.setVisibility(View.GONE);
                llDownloadTime.setVisibility(View.GONE);
                llRemarks.setVisibility(View.VISIBLE);
                llAddress.setVisibility(View.VISIBLE);
                llImage.setVisibility(View.GONE);
                llMode.setVisibility(View.GONE);

                namelay.setText(arrayList.get(position).getEmployeeName());
                carddlay.setText(arrayList.get(position).getEmpcode());
                logpunchlocationlay.setText(arrayList.get(position).getRemarks());
                addresslay.setText(arrayList.get(position).getAddress());

            } else if (Reporttag.equalsIgnoreCase("CP")) {

                // Checkpoint rows show every section and relabel the shared text views for point,
                // scan time and location.
                llCardNumber.setVisibility(View.VISIBLE);
                llIncidentName.setVisibility(View.VISIBLE);
                llIncidentTime.setVisibility(View.VISIBLE);
                llDownloadTime.setVisibility(View.VISIBLE);
                llRemarks.setVisibility(View.VISIBLE);
                llAddress.setVisibility(View.VISIBLE);
                llImage.setVisibility(View.VISIBLE);
                llMode.setVisibility(View.VISIBLE);


                biometricname.setText("Point Name ");
                biometricpunchtime.setText("Scan Time ");
                biometriclogpunchlocation.setText("Location ");

                if (arrayList.get(position).getSnapshot() != null && !arrayList.get(position).getSnapshot().equalsIgnoreCase("")) {
                    // The image arrives as Base64 text. decodeByteArray returns null when the
                    // bytes aren't an image, so nothing is shown for them.
                    byte[] decodedString = Base64.decode(arrayList.get(position).getSnapshot(), Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    profileimg.setImageBitmap(decodedByte);
                }

                namelay.setText(arrayList.get(position).getEmployeeName());
                carddlay.setText(arrayList.get(position).getEmpcode());
                remarklay.setText(arrayList.get(position).getPoint());
                punchtimelay.setText(arrayList.get(position).getPunchtime());
                downloadtimelay.setText(arrayList.get(position).getDownloadTime());
                logpunchlocationlay.setText(arrayList.get(position).getLocation());
                addresslay.setText(arrayList.get(position).getAddress());
                modelay.setText(arrayList.get(position).getScan_mode());

            } else if (Reporttag.equalsIgnoreCase("IN")) {

                // Incident rows show every section but mode, and relabel the shared views for
                // incident name, time and remarks.
                llCardNumber.setVisibility(View.VISIBLE);
                llIncidentName.setVisibility(View.VISIBLE);
                llIncidentTime.setVisibility(View.VISIBLE);
                llDownloadTime.setVisibility(View.VISIBLE);
                llRemarks.setVisibility(View.VISIBLE);
                llAddress.setVisibility(View.VISIBLE);
                llImage.setVisibility(View.VISIBLE);
                llMode.setVisibility(View.GONE);


                biometricname.setText("Incident Name ");
                biometricpunchtime.setText("Incident Time ");
                biometriclogpunchlocation.setText("Remarks ");

                if (arrayList.get(position).getSnapshot() != null && !arrayList.get(position).getSnapshot().equalsIgnoreCase("")) {
                    byte[] decodedString = Base64.decode(arrayList.get(position).getSnapshot(), Base64.DEFAULT);
                    Bitmap decodedByte1 = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    profileimg.setImageBitmap(decodedByte1);
                }

                namelay.setText(arrayList.get(position).getEmployeeName());
                carddlay.setText(arrayList.get(position).getEmpcode());
                remarklay.setText(arrayList.get(position).getIncidentname());
                punchtimelay.setText(arrayList.get(position).getPunchtime());
                downloadtimelay.setText(arrayList.get(position).getDownloadTime());
                logpunchlocationlay.setText(arrayList.get(position).getRemarks());
                addresslay.setText(arrayList.get(position).getAddress());

            }
            return rowView;
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        private class SaleItemFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence prefix) {

                // Runs on a worker thread. A row matches when its lowercased employee name
                // contains the lowercased text, so "ram" matches "Sriram K", and empty text
                // matches every row.
                String filterString = prefix.toString().toLowerCase();

                FilterResults results = new FilterResults();

                ArrayList<DataModel> list = arrsaleListwithoutfilter;

                int count = list.size();
                final ArrayList<DataModel> nlist = new ArrayList<DataModel>(count);

                String filterableString;

                for (int i = 0; i < count; i++) {
                    filterableString = list.get(i).getEmployeeName();
                    if (filterableString.toLowerCase().contains(filterString)) {
                        nlist.add(list.get(i));
                    }
                }
                results.values = nlist;
                results.count = nlist.size();

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread. It swaps in the result list and redraws, and
                // arrsaleListwithoutfilter stays untouched for later searches.
                arrayList = (ArrayList<DataModel>) results.values;
                notifyDataSetChanged();
            }

        }

    }

    /**
     * One log row. Which fields are filled depends on the report type, and any field whose key was
     * missing from the reply stays null.
     */
    public class DataModel {
        private String EmployeeName;
        private String Address;
        private String Snapshot;
        private String Punchtime;
        private String DownloadTime;
        private String incidentname;
        private String point;
        private String location;
        private String remarks;
        private String empcode;
        private String scan_mode;

        public String getScan_mode() {
            return scan_mode;
        }

        public DataModel() {
        }

        public void setScan_mode(String scan_mode) {
            this.scan_mode = scan_mode;
        }

        public String getEmpcode() {
            return empcode;
        }

        public void setEmpcode(String empcode) {
            this.empcode = empcode;
        }

        public String getEmployeeName() {
            return EmployeeName;
        }

        public void setEmployeeName(String employeeName) {
            EmployeeName = employeeName;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getSnapshot() {
            return Snapshot;
        }

        public void setSnapshot(String snapshot) {
            Snapshot = snapshot;
        }

        public String getPunchtime() {
            return Punchtime;
        }

        public void setPunchtime(String punchtime) {
            Punchtime = punchtime;
        }

        public String getDownloadTime() {
            return DownloadTime;
        }

        public void setDownloadTime(String downloadTime) {
            DownloadTime = downloadTime;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getIncidentname() {
            return incidentname;
        }

        public void setIncidentname(String incidentname) {
            this.incidentname = incidentname;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }
    }

}
