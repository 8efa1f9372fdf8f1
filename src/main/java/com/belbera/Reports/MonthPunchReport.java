/*
 * Shows one month of attendance for the filters passed in the launching intent. A SOAP call
 * returns per-employee JSON records, each holding day strings keyed "1" to "31" and monthly
 * totals. The screen lists every day string with a colored status, writes the same strings to an
 * .xls sheet on external storage, and fills six total counters. onCreate reads the connection
 * settings and filters, sets the current month and starts the first fetch; tapping the month label
 * opens a picker that resets the lists and counters and fetches again. The month, year, day count,
 * filters and both lists are activity fields shared by the dialog callbacks, the background task
 * and the adapter, so each fetch uses the month set last.
 */
package com.belbera.Reports;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belbera.Utils.Utils;
import com.belbera.ontime.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * All state lives in fields; Get_Emoloyee_Report and MonthPunchSummary are inner classes that read
 * and change those fields directly rather than receiving them as arguments.
 */
public class MonthPunchReport extends Activity {

    // Fields
    private TextView tvMonth;
    /**
     * These are the six counters in the summary header; a month change resets them to "00", and a
     * successful fetch fills them from the first record's totals.
     */
    private TextView tvTotalPresent;
    private TextView tvTotalAbsent;
    private TextView tvTotalLeave;
    private TextView tvHoliday;
    private TextView tvWeeklyOff;
    private TextView tvOnduty;
    /**
     * The selected month is 1-based (January is 1) because it is built as Calendar.MONTH + 1; it
     * goes straight into the request dates and the day labels, and getMonth is called with month -
     * 1.
     */
    private int month;
    /**
     * The number of days in the selected month comes from Calendar.getActualMaximum, e.g. 29 for a
     * leap-year February; it becomes the day part of To_Date.
     */
    private int days;
    private int year;
    /**
     * These preferences hold the connection string and the service URL; both are null when never
     * stored.
     */
    private SharedPreferences constr;
    private String con_value;
    private String URL;
    private ListView lllist;
    /**
     * The raw response text of the last call is reset to an empty string at the start of each
     * doInBackground, so a failed call hands "" to onPostExecute.
     */
    private String results;
    /**
     * Guards onDateSet: it is set true when the picker opens and false after the first handled
     * date or a cancel, so any further onDateSet callback from the same dialog is ignored.
     */
    private boolean isDataSet;
    private SoapPrimitive response;
    private String empid;
    private String usertype;
    /**
     * The list adapter is created on the first successful parse and then reused through
     * notifyDataSetChanged.
     */
    private MonthPunchSummary monthPunchSummary;
    /**
     * Holds one EmployeeReportData per JSON record, in response order; only index 0 feeds the
     * summary counters.
     */
    private ArrayList<EmployeeReportData> arrList = new ArrayList<>();
    /**
     * A flat list of raw day strings for every record, appended in key order 1 to 31, record after
     * record; it backs both the ListView and the spreadsheet. A day key missing from a record adds
     * nothing, so with two records that each carry 30 day keys it holds 60 entries.
     */
    private ArrayList<String> arrEarly = new ArrayList<>();
    /**
     * A running serial number is given to each parsed record; it is reset to 0 only before a new
     * month is fetched, so it keeps counting across all records of one response.
     */
    private int count = 0;
    /**
     * The folder for the exported workbook is a subfolder of the external storage root, built once
     * when the class loads.
     */
    public static String Storagepath = Environment
            .getExternalStorageDirectory().getPath() + "/ReportDemo/";
    /**
     * Holds the month and year current when the screen opened; the picker compares against them to
     * decide whether the label gets a trailing " > ".
     */
    private int monthNav;
    private int yearNav;
    /**
     * Branch, department and designation filters come from the launching intent; they stay null if
     * the extras are missing, because new StringBuilder throws on a null string and onCreate's
     * catch swallows it.
     */
    private StringBuilder strBrid;
    private StringBuilder strDepid;
    private StringBuilder strDesid;
    /**
     * The employee filter from the intent is sent unchanged as the request's empid property.
     */
    private String strEmpid;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.month_punch_report);
        lllist = (ListView) findViewById(R.id.lllist);
        tvMonth = (TextView) findViewById(R.id.tvMonth);
        tvTotalPresent = (TextView) findViewById(R.id.tvTotalPresent);
        tvTotalAbsent = (TextView) findViewById(R.id.tvTotalAbsent);
        tvTotalLeave = (TextView) findViewById(R.id.tvTotalLeave);
        tvHoliday = (TextView) findViewById(R.id.tvHoliday);
        tvWeeklyOff = (TextView) findViewById(R.id.tvWeeklyOff);
        tvOnduty = (TextView) findViewById(R.id.tvOnduty);


        // The connection string and service URL saved under conString are passed on every fetch.
        constr = getSharedPreferences("conString", Context.MODE_PRIVATE);
        con_value = constr.getString("ConnString", null);
        URL = constr.getString("URL", null);
        SharedPreferences prefs = getSharedPreferences(
                "Service Login Credentials",
                android.content.Context.MODE_PRIVATE);
        empid = prefs.getString("UserId", "");
        // usertype is sent with each request as UserType.
        usertype = prefs.getString("USER_Type", "");

        // The screen starts on the current month: month is made 1-based and days is its length, so
        // a launch in April gives month 4 and days 30.
        final Calendar c = Calendar.getInstance();
        month = c.get(Calendar.MONTH) + 1;
        monthNav = c.get(Calendar.MONTH) + 1;
        days = c.getActualMaximum(Calendar.DATE);
        year = c.get(Calendar.YEAR);
        yearNav = c.get(Calendar.YEAR);

        // The label starts with only " < " because it shows the launch month; the picker adds " >
        // " for any other month.
        tvMonth.setText(" < " + getMonth(month - 1) + " ," + String.valueOf(year));

        // A missing extra throws here and is swallowed; builders assigned before the failure keep
        // their values and the rest stay null. The fetch below then throws on toString, returns ""
        // and ends in the fetch error toast.
        try {

            strBrid = new StringBuilder(getIntent().getExtras()
                    .getString("brId"));
            strDepid = new StringBuilder(getIntent().getExtras()
                    .getString("depId"));
            strDesid = new StringBuilder(getIntent().getExtras()
                    .getString("desId"));
            strEmpid = getIntent().getExtras().getString("empid");
        } catch (Exception e) {

        }

        // First fetch, for the current month; "0" is passed as the intRowPos argument.
        new Get_Emoloyee_Report().execute("0");

        // Tapping the month label is the only way to choose another month.
        tvMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateDialog();
            }
        });

    }

    /**
     * Opens a month/year picker whose OK handler stores the chosen month, updates the label,
     * clears the previous results and starts a new fetch. The dialog opens on today's date, not on
     * the month shown.
     */
    public void dateDialog() {
        isDataSet = true;
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // On API 24 exactly, FixedHoloDatePickerDialog is used with the light Holo dialog theme;
        // every other level uses the stock DatePickerDialog with the dark Holo theme. The two
        // branches otherwise do the same work.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            ContextThemeWrapper ctw = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog);
            DatePickerDialog monthYearDialog = new FixedHoloDatePickerDialog(ctw, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    if (isDataSet) {
                        // The picked day only completes a valid date; only the month and year are
                        // read back, and getActualMaximum gives the new day count, e.g. 31 for
                        // March.
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, monthOfYear);
                        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        MonthPunchReport.this.month = cal.get(Calendar.MONTH) + 1;
                        days = cal.getActualMaximum(Calendar.DATE);
                        MonthPunchReport.this.year = cal.get(Calendar.YEAR);

                        // " > " is appended unless the chosen month is the one current at launch.
                        if (monthNav == MonthPunchReport.this.month && yearNav == MonthPunchReport.this.year) {
                            tvMonth.setText(" < " + getMonth(MonthPunchReport.this.month - 1) + " , "
                                    + String.valueOf(MonthPunchReport.this.year));
                        } else {
                            tvMonth.setText(" < " + getMonth(MonthPunchReport.this.month - 1) + " , "
                                    + String.valueOf(MonthPunchReport.this.year)
                                    + " > ");
                        }

                        // Cleared before the fetch, so a repeat callback for the same pick neither
                        // resets nor fetches a second time.
                        isDataSet = false;
                        // Both branches clear the lists, zero the counters and restart count; when
                        // the adapter exists, it is also notified so the list empties while the
                        // new request runs.
                        if (monthPunchSummary != null) {
                            arrEarly.clear();
                            arrList.clear();
                            tvHoliday.setText("00");
                            tvOnduty.setText("00");
                            tvTotalPresent.setText("00");
                            tvTotalAbsent.setText("00");
                            tvWeeklyOff.setText("00");
                            tvTotalLeave.setText("00");
                            monthPunchSummary.notifyDataSetChanged();
                            count = 0;
                            new Get_Emoloyee_Report().execute("0");

                        } else {
                            arrEarly.clear();
                            arrList.clear();
                            tvHoliday.setText("00");
                            tvOnduty.setText("00");
                            tvTotalPresent.setText("00");
                            tvTotalAbsent.setText("00");
                            tvWeeklyOff.setText("00");
                            tvTotalLeave.setText("00");
                            count = 0;
                            new Get_Emoloyee_Report().execute("0");

                        }

                    }
                }
            }, year, month, day);
            // Looks up the framework's "day" view id and hides that spinner so only the month and
            // year can be picked; if the id or the view is not found, the day spinner stays
            // visible.
            int dayQuaterId = Resources.getSystem().getIdentifier("day", "id", "android");
            if (dayQuaterId != 0) {
                View dayView = monthYearDialog.getDatePicker().findViewById(dayQuaterId);
                if (dayView != null) {
                    dayView.setVisibility(View.GONE);
                }
            }
            // Turns off the calendar grid so that the spinners are used.
            monthYearDialog.getDatePicker().setCalendarViewShown(false);
            monthYearDialog.setTitle("Select Month");
            // Because the dialog is not cancelable, leaving it goes through OK or the Cancel
            // button set below.
            monthYearDialog.setCancelable(false);
            // Cancel clears isDataSet before dismissing, so no fetch runs even if onDateSet is
            // called afterwards.
            monthYearDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        isDataSet = false;
                        dialog.dismiss();
                    }
                }
            });
            monthYearDialog.show();
        } else {
            ContextThemeWrapper ctw = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Dialog);
            // This handler duplicates the one in the API 24 branch; any change to one has to be
            // made to the other.
            DatePickerDialog monthYearDialog = new DatePickerDialog(ctw, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    if (isDataSet) {
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, monthOfYear);
                        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        MonthPunchReport.this.month = cal.get(Calendar.MONTH) + 1;
                        days = cal.getActualMaximum(Calendar.DATE);
                        MonthPunchReport.this.year = cal.get(Calendar.YEAR);

                        if (monthNav == MonthPunchReport.this.month && yearNav == MonthPunchReport.this.year) {
                            tvMonth.setText(" < " + getMonth(MonthPunchReport.this.month - 1) + " , "
                                    + String.valueOf(MonthPunchReport.this.year));
                        } else {
                            tvMonth.setText(" < " + getMonth(MonthPunchReport.this.month - 1) + " , "
                                    + String.valueOf(MonthPunchReport.this.year)
                                    + " > ");
                        }

                        isDataSet = false;
                        if (monthPunchSummary != null) {
                            arrEarly.clear();
                            arrList.clear();
                            tvHoliday.setText("00");
                            tvOnduty.setText("00");
                            tvTotalPresent.setText("00");
                            tvTotalAbsent.setText("00");
                            tvWeeklyOff.setText("00");
                            tvTotalLeave.setText("00");
                            monthPunchSummary.notifyDataSetChanged();
                            count = 0;
                            new Get_Emoloyee_Report().execute("0");

                        } else {
                            arrEarly.clear();
                            arrList.clear();
                            tvHoliday.setText("00");
                            tvOnduty.setText("00");
                            tvTotalPresent.setText("00");
                            tvTotalAbsent.setText("00");
                            tvWeeklyOff.setText("00");
                            tvTotalLeave.setText("00");
                            count = 0;
                            new Get_Emoloyee_Report().execute("0");

                        }

                    }
                }
            }, year, month, day);
            int dayQuaterId = Resources.getSystem().getIdentifier("day", "id", "android");
            if (dayQuaterId != 0) {
                View dayView = monthYearDialog.getDatePicker().findViewById(dayQuaterId);
                if (dayView != null) {
                    dayView.setVisibility(View.GONE);
                }
            }
            monthYearDialog.getDatePicker().setCalendarViewShown(false);
            monthYearDialog.setTitle("Select Month");
            monthYearDialog.setCancelable(false);
            monthYearDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        isDataSet = false;
                        dialog.dismiss();
                    }
                }
            });
            monthYearDialog.show();
        }
    }


    /**
     * Maps a 0-based month index to its three-letter name, e.g. 2 gives "Mar"; callers pass month
     * - 1, and an index outside 0 to 11 throws ArrayIndexOutOfBoundsException.
     */
    private String getMonth(int month) {

        String arrMonth[] = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul",
                "Aug", "Sep", "Oct", "Nov", "Dec"};
        return arrMonth[month];

    }


    /**
     * Fetches one month of records for the current filters. On the UI thread it then parses them
     * into arrList and arrEarly, refreshes the list, writes the spreadsheet and fills the
     * counters; params[0] is sent as intRowPos.
     */
    public class Get_Emoloyee_Report extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(MonthPunchReport.this);
            pDialog.setMessage("Please wait while fetching data from server...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();

        }

        /**
         * Builds a SOAP 1.1 request with ten string properties and returns the response text, or
         * "" if anything throws: a null filter builder, a network error, or a response that is not
         * a primitive.
         */
        protected String doInBackground(String... params) {
            results = "";
            String rowos = params[0];
            try {
                String SOAP_ACTION = "http://microsoft.com/webservices/GetAttendanceEarlyLeave_New";

                SoapObject request = new SoapObject("http://microsoft.com/webservices/",
                        "GetAttendanceEarlyLeave_New");

                PropertyInfo arg1 = new PropertyInfo();
                arg1.setName("intRowPos");
                arg1.setValue(rowos);
                arg1.setType(String.class);
                request.addProperty(arg1);

                PropertyInfo arg2 = new PropertyInfo();
                arg2.setType(String.class);
                arg2.setName("Branch_Id");
                arg2.setValue(strBrid.toString());
                request.addProperty(arg2);

                PropertyInfo arg3 = new PropertyInfo();
                arg3.setType(String.class);
                arg3.setName("Department_id");
                arg3.setValue(strDepid.toString());
                request.addProperty(arg3);

                PropertyInfo arg4 = new PropertyInfo();
                arg4.setType(String.class);
                arg4.setName("Designation_id");
                arg4.setValue(strDesid.toString());
                request.addProperty(arg4);

                PropertyInfo arg5 = new PropertyInfo();
                arg5.setType(String.class);
                arg5.setName("From_Date");
                // Dates are sent unpadded: month 3 of year Y gives From_Date "Y-3-1" and, with
                // days 31, To_Date "Y-3-31".
                arg5.setValue(year + "-" + month + "-" + 1);
                request.addProperty(arg5);

                PropertyInfo arg6 = new PropertyInfo();
                arg6.setType(String.class);
                arg6.setName("To_Date");
                arg6.setValue(year + "-" + month + "-" + days);
                request.addProperty(arg6);

                PropertyInfo arg7 = new PropertyInfo();
                arg7.setType(String.class);
                arg7.setName("UserType");
                arg7.setValue(usertype);
                request.addProperty(arg7);

                PropertyInfo arg8 = new PropertyInfo();
                arg8.setType(String.class);
                arg8.setName("Appid");
                // Appid is always sent as "0".
                arg8.setValue("0");
                request.addProperty(arg8);

                PropertyInfo arg9 = new PropertyInfo();
                arg9.setType(String.class);
                arg9.setName("empid");
                arg9.setValue(strEmpid);
                request.addProperty(arg9);


                PropertyInfo arg10 = new PropertyInfo();
                arg10.setType(String.class);
                arg10.setName("constr");
                // The stored connection string goes to the service as constr.
                arg10.setValue(con_value);
                request.addProperty(arg10);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                if (Utils.DEBUG) {
                    // Only the method name is logged; the request carries the connection string
                    System.out.println("Request... " + request.getName());
                }
                // Sixty-second timeout; the call runs on the background thread, so meanwhile the
                // UI only shows the progress dialog.
                HttpTransportSE transport = new HttpTransportSE(URL, 60000);
                transport.debug = true;

                transport.call(SOAP_ACTION, envelope);

                // The service answers with a single string holding JSON; any other response type
                // makes this cast throw, and the catch turns that into "".
                response = (SoapPrimitive) envelope.getResponse();
                results = response.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return results;
        }

        @Override
        protected void onPostExecute(String results) {
            super.onPostExecute(results);
            // Errors from dismissing are ignored so that parsing still runs.
            try {
                if (pDialog != null) {
                    pDialog.dismiss();
                }
            } catch (Exception e) {

            }

            try {
                // Expects an object with a boolean STATUS and a string DATA holding a JSON array;
                // an empty or non-JSON results string throws here, shows the fetch error toast and
                // returns before the spreadsheet and counters.
                final JSONObject json = new JSONObject(results);
                // A false STATUS adds nothing and shows no message, but the method still goes on
                // to write the spreadsheet from whatever arrEarly holds.
                if (json.getBoolean("STATUS")) {
                    final String data = json.getString("DATA");
                    // An empty DATA or "[]" only shows a toast; the workbook is still written,
                    // holding just the header row when the lists were cleared before this fetch.
                    if (data.equals("") || data.equalsIgnoreCase("[]")) {
                        Toast.makeText(MonthPunchReport.this, "Record not found",
                                Toast.LENGTH_SHORT).show();

                    } else {
                        JSONArray jArray = new JSONArray(data);

                        for (int i = 0; i < jArray.length(); i++) {
                            EmployeeReportData earlyArrivalDepartureData = new EmployeeReportData();
                            JSONObject json1 = jArray
                                    .getJSONObject(i);
                            // count is pre-incremented, so the first record after a reset gets
                            // serial 1.
                            earlyArrivalDepartureData.setSrNo(++count);
                            // Each field has its own try, so a missing or mistyped key leaves just
                            // that field at its default and parsing continues.
                            try {
                                earlyArrivalDepartureData.setRNumber(json1.getString("RNumber"));

                            } catch (Exception e) {

                            }
                            try {
                                earlyArrivalDepartureData.setEmp_id(json1.getString("emp_id"));

                            } catch (Exception e) {

                            }
                            try {
                                earlyArrivalDepartureData
                                        .setEmployee_Code(json1
                                                .getString("Employee_Code"));

                            } catch (Exception e) {

                            }
                            try {
                                earlyArrivalDepartureData
                                        .setEmployee_fname(json1
                                                .getString("employee_fname"));

                            } catch (Exception e) {

                            }
                            try {
                                earlyArrivalDepartureData
                                        .setBranch(json1.getString("Branch"));
                            } catch (Exception e) {

                            }
                            try {
                                earlyArrivalDepartureData
                                        .setDepartment(json1
                                                .getString("Department"));
                            } catch (Exception e) {

                            }
                            try {
                                earlyArrivalDepartureData
                                        .setDesignation(json1
                                                .getString("Designation"));

                            } catch (Exception e) {

                            }

                            // Day keys "1" to "31" are read one by one; each value found is stored
                            // on the record and appended to arrEarly, while a missing key appends
                            // nothing. Only days 2 and 28 to 31 get a fallback on the record: "--"
                            // for day 2 and "" for the others.
                            try {
                                earlyArrivalDepartureData.setDay1(json1.getString("1"));

                                arrEarly.add(json1.getString("1"));
                            } catch (Exception e) {
                            }

                            try {
                                earlyArrivalDepartureData.setDay2(json1.getString("2"));

                                arrEarly.add(json1.getString("2"));
                            } catch (Exception e) {
                                earlyArrivalDepartureData.setDay2("--");
                            }
                            try {
                                earlyArrivalDepartureData.setDay3(json1.getString("3"));

                                arrEarly.add(json1.getString("3"));
                            } catch (Exception e) {
                            }

                            try {
                                earlyArrivalDepartureData.setDay4(json1.getString("4"));

                                arrEarly.add(json1.getString("4"));
                            } catch (Exception e) {
                            }
                            try {
                                earlyArrivalDepartureData.setDay5(json1.getString("5"));

                                arrEarly.add(json1.getString("5"));
                            } catch (Exception e) {

                            }
                            try {
                                earlyArrivalDepartureData.setDay6(json1.getString("6"));

                                arrEarly.add(json1.getString("6"));
                            } catch (Exception e) {
                            }
                            try {
                                earlyArrivalDepartureData.setDay7(json1.getString("7"));

                                arrEarly.add(json1.getString("7"));
                            } catch (Exception e) {
                            }
                            try {
                                earlyArrivalDepartureData.setDay8(json1.getString("8"));

                                arrEarly.add(json1.getString("8"));
                            } catch (Exception e) {
                            }
                            try {
                                earlyArrivalDepartureData.setDay9(json1.getString("9"));

                                arrEarly.add(json1.getString("9"));
                            } catch (Exception e) {
                            }
                            try {
                                earlyArrivalDepartureData.setDay10(json1.getString("10"));

                                arrEarly.add(json1.getString("10"));
                            } catch (Exception e) {
                            }
                            try {
                                earlyArrivalDepartureData.setDay11(json1.getString("11"));

                                arrEarly.add(json1.getString("11"));
                            } catch (Exception e) {
                            }
                            try {
                                earlyArrivalDepartureData.setDay12(json1.getString("12"));

                                arrEarly.add(json1.getString("12"));
                            } catch (Exception e) {
                            }
                            try {
                                earlyArrivalDepartureData.setDay13(json1.getString("13"));

                                arrEarly.add(json1.getString("13"));
                            } catch (Exception e) {
                            }
                            try {
                                earlyArrivalDepartureData.setDay14(json1.getString("14"));

                                arrEarly.add(json1.getString("14"));
                            } catch (Exception e) {
                            }

                            try {
                                earlyArrivalDepartureData.setDay15(json1.getString("15"));

                                arrEarly.add(json1.getString("15"));
                            } catch (Exception e) {
                            }
                            try {
                                earlyArrivalDepartureData.setDay16(json1.getString("16"));

                                arrEarly.add(json1.getString("16"));
                            } catch (Exception e) {
                            }
                            try {
                                earlyArrivalDepartureData.setDay17(json1.getString("17"));

                                arrEarly.add(json1.getString("17"));
                            } catch (Exception e) {
                            }
                            try {
                                earlyArrivalDepartureData.setDay18(json1.getString("18"));

                                arrEarly.add(json1.getString("18"));
                            } catch (Exception e) {
                            }
                            try {
                                earlyArrivalDepartureData.setDay19(json1.getString("19"));

                                arrEarly.add(json1.getString("19"));
                            } catch (Exception e) {
                            }
                            try {
                                earlyArrivalDepartureData.setDay20(json1.getString("20"));

                                arrEarly.add(json1.getString("20"));
                            } catch (Exception e) {
                            }
                            try {
                                earlyArrivalDepartureData.setDay21(json1.getString("21"));

                                arrEarly.add(json1.getString("21"));
                            } catch (Exception e) {
                            }
                            try {
                                earlyArrivalDepartureData.setDay22(json1.getString("22"));

                                arrEarly.add(json1.getString("22"));
                            } catch (Exception e) {
                            }
                            try {
                                earlyArrivalDepartureData.setDay23(json1.getString("23"));

                                arrEarly.add(json1.getString("23"));
                            } catch (Exception e) {
                            }
                            try {
                                earlyArrivalDepartureData.setDay24(json1.getString("24"));

                                arrEarly.add(json1.getString("24"));
                            } catch (Exception e) {
                            }
                            try {
                                earlyArrivalDepartureData.setDay25(json1.getString("25"));

                                arrEarly.add(json1.getString("25"));
                            } catch (Exception e) {
                            }
                            try {

                                earlyArrivalDepartureData.setDay26(json1.getString("26"));

                                arrEarly.add(json1.getString("26"));
                            } catch (Exception e) {
                            }
                            try {
                                earlyArrivalDepartureData.setDay27(json1.getString("27"));

                                arrEarly.add(json1.getString("27"));
                            } catch (Exception e) {
                            }
                            try {
                                earlyArrivalDepartureData.setDay28(json1.getString("28"));

                                arrEarly.add(json1.getString("28"));
                            } catch (Exception e) {
                                earlyArrivalDepartureData.setDay28("");
                            }
                            try {
                                earlyArrivalDepartureData.setDay29(json1.getString("29"));

                                arrEarly.add(json1.getString("29"));
                            } catch (Exception e) {
                                earlyArrivalDepartureData.setDay29("");
                            }
                            try {

                                earlyArrivalDepartureData.setDay30(json1.getString("30"));

                                arrEarly.add(json1.getString("30"));
                            } catch (Exception e) {
                                earlyArrivalDepartureData.setDay30("");
                                // A missing day 30 also sets that day's color on the record to
                                // white_.
                                earlyArrivalDepartureData.setColor30(getResources().getColor(R.color.white_));
                            }
                            try {
                                earlyArrivalDepartureData.setDay31(json1.getString("31"));

                                arrEarly.add(json1.getString("31"));
                            } catch (Exception e) {
                                earlyArrivalDepartureData.setDay31("");
                            }
                            // Each total defaults to 0 when its key is absent or not convertible
                            // to an int.
                            try {
                                earlyArrivalDepartureData.setPresent(json1.getInt("tot_present"));
                            } catch (Exception e) {
                                earlyArrivalDepartureData.setPresent(0);
                            }
                            try {
                                earlyArrivalDepartureData.setAbsent(json1.getInt("tot_absent"));
                            } catch (Exception e) {
                                earlyArrivalDepartureData.setAbsent(0);
                            }
                            try {
                                earlyArrivalDepartureData.setLeave(json1.getInt("tot_leave"));
                            } catch (Exception e) {
                                earlyArrivalDepartureData.setLeave(0);
                            }
                            try {
                                earlyArrivalDepartureData.setHoliday(json1.getInt("tot_holiday"));
                            } catch (Exception e) {
                                earlyArrivalDepartureData.setHoliday(0);
                            }
                            try {
                                earlyArrivalDepartureData.setWeakoff(json1.getInt("tot_weeklyoff"));
                            } catch (Exception e) {
                                earlyArrivalDepartureData.setWeakoff(0);
                            }
                            try {
                                earlyArrivalDepartureData.setOnduty(json1.getInt("total_OD"));
                            } catch (Exception e) {
                                earlyArrivalDepartureData.setOnduty(0);
                            }

                            // Records are added in response order, so arrList.get(0) below is the
                            // first record returned.
                            arrList.add(earlyArrivalDepartureData);
                        }

                        // The adapter reads arrEarly directly, so notifying it is enough to show
                        // the appended days.
                        if (monthPunchSummary == null) {
                            monthPunchSummary = new MonthPunchSummary();
                            lllist.setAdapter(monthPunchSummary);
                        } else {
                            monthPunchSummary.notifyDataSetChanged();
                        }

                    }


                }
            } catch (Exception e) {
                // Also reached when a value has the wrong type, such as a DATA that is not an
                // array; returning here skips the spreadsheet and the counters.
                Toast.makeText(MonthPunchReport.this, "Unable to fetch data from server",
                        Toast.LENGTH_SHORT).show();
                return;
            }


            //------------------------------------------------------------------------------------------------------------------------------------------

            WritableWorkbook workbook = null;
            try {
                File dir = new File(Storagepath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                // The same file name is used on every fetch, so each write replaces the previous
                // export.
                File file = new File(Storagepath, "Arrival_Departure_Report" + ".xls");
                file.createNewFile();
                workbook = Workbook.createWorkbook(file);

                //------------------------------------------------------------

                WritableSheet headerSheet;
                int sheetCount = 1;


                // A single sheet is created at index 0; sheetCount only numbers its name, giving
                // "Arrival_Departure 1".
                headerSheet = workbook.createSheet("Arrival_Departure " + (sheetCount++), 0);
                int col = 0;
                int row = 0;
                headerSheet.addCell(new Label(col++, row, "Day"));
                headerSheet.addCell(new Label(col++, row, "In Time"));
                headerSheet.addCell(new Label(col++, row, "Out Time"));
                headerSheet.addCell(new Label(col++, row, "Late Arrival"));
                headerSheet.addCell(new Label(col++, row, "Early Departure"));


                // Writes one row per arrEarly entry. row is the entry index plus one and also
                // serves as the day number in the first column, e.g. the 31st entry is labeled "31
                // - month - year" whichever record it came from.
                for (int rows = 0; rows < arrEarly.size(); rows++) {
                    row++;
                    col = 0;
                    headerSheet.addCell(new Label(col++, row, String.valueOf(row) + " - " + String.valueOf(month) + " - " + String.valueOf(year)));
                    // An empty day string fills the four time columns with "-".
                    if (arrEarly.get(rows).equalsIgnoreCase("")) {

                        headerSheet.addCell(new Label(col++, row, "-"));
                        headerSheet.addCell(new Label(col++, row, "-"));
                        headerSheet.addCell(new Label(col++, row, "-"));
                        headerSheet.addCell(new Label(col++, row, "-"));


                    } else {
                        // Time cells are written only for entries that split on "#" into exactly
                        // five parts. String.split drops trailing empty parts, so a value ending
                        // in "#" with an empty status has four parts, and its row holds only the
                        // day label. The status part is not exported.
                        if (arrEarly.get(rows).split("#").length == 5) {

                            // A part equal to "0" is shown as "-"; the test uses the untrimmed
                            // text.
                            if (arrEarly.get(rows).split("#")[0].equalsIgnoreCase("0")) {
                                headerSheet.addCell(new Label(col++, row, "-"));
                            } else {
                                headerSheet.addCell(new Label(col++, row, arrEarly.get(rows).split("#")[0].trim()));
                            }
                            if (arrEarly.get(rows).split("#")[1].equalsIgnoreCase("0")) {
                                headerSheet.addCell(new Label(col++, row, "-"));
                            } else {
                                headerSheet.addCell(new Label(col++, row, arrEarly.get(rows).split("#")[1].trim()));
                            }
                            if (arrEarly.get(rows).split("#")[2].equalsIgnoreCase("0")) {
                                headerSheet.addCell(new Label(col++, row, "-"));
                            } else {
                                // Minutes are converted with integer division, e.g. 135 gives "2
                                // hr 15 min". A non-numeric part throws NumberFormatException,
                                // which the generic catch below handles by returning before the
                                // counters are filled.
                                headerSheet.addCell(new Label(col++, row, String.valueOf(Integer.valueOf(arrEarly.get(rows).split("#")[2]) / 60).trim() + " hr " + String.valueOf(Integer.valueOf(arrEarly.get(rows).split("#")[2]) % 60).trim() + " min"));
                            }
                            if (arrEarly.get(rows).split("#")[3].equalsIgnoreCase("0")) {
                                headerSheet.addCell(new Label(col++, row, "-"));
                            } else {
                                headerSheet.addCell(new Label(col++, row, String.valueOf(Integer.valueOf(arrEarly.get(rows).split("#")[3]) / 60).trim() + " hr " + String.valueOf(Integer.valueOf(arrEarly.get(rows).split("#")[3]) % 60).trim() + " min"));
                            }


                        }
                    }
                }

                // Cells reach the file only through write(), which runs before close in the
                // finally block.
                workbook.write();

            } catch (IOException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // Any other exception returns at once, skipping the counters; the finally block
                // still closes the workbook first.
                return;
            } finally {
                if (workbook != null) {
                    try {
                        workbook.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (WriteException e) {
                        e.printStackTrace();
                    }
                }
            }

            //------------------------------------------------------------------------------------------------------------------------------------------

            try {

                // The counters show the totals of the first record only; if no record was parsed,
                // they keep their previous text, which is "00" after a month change.
                if (arrList.size() > 0) {
                    tvHoliday.setText(String.valueOf(arrList.get(0).getHoliday()));
                    tvOnduty.setText(String.valueOf(arrList.get(0).getOnduty()));
                    tvTotalPresent.setText(String.valueOf(arrList.get(0).getPresent()));
                    tvTotalAbsent.setText(String.valueOf(arrList.get(0).getAbsent()));
                    tvWeeklyOff.setText(String.valueOf(arrList.get(0).getWeakoff()));
                    tvTotalLeave.setText(String.valueOf(arrList.get(0).getLeave()));
                }

            } catch (Exception e) {

            }
        }
    }


    /**
     * An adapter over arrEarly: one row per raw day string, drawn straight from the activity's
     * fields, so it reflects any change once notifyDataSetChanged is called.
     */
    private class MonthPunchSummary extends BaseAdapter {

        @Override
        public int getCount() {
            // The count is the number of day strings across all records, not the number of
            // records.
            return arrEarly.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the position itself; getView builds each row from arrEarly by index.
            return position;

        }

        @Override
        public long getItemId(int position) {
            return position;

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given; a recycled view still holds the last row's
            // text and background until they are set again below.
            if (convertView == null)
                convertView = View.inflate(MonthPunchReport.this,
                        R.layout.month_punch_report_row, null);

            TextView tvDay = (TextView) convertView.findViewById(R.id.tvDay);
            TextView tvInTime = (TextView) convertView.findViewById(R.id.tvInTime);
            TextView tvOutTime = (TextView) convertView.findViewById(R.id.tvOutTime);
            TextView tvEarlyDeparture = (TextView) convertView.findViewById(R.id.tvEarlyDaparture);
            TextView tvLateArrival = (TextView) convertView.findViewById(R.id.tvLateArrival);
            TextView tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);

            // The day label is position + 1 in the flat list, so with several records it runs past
            // the month's length; in a 30-day month, the first day of the second record shows 31.
            int snumber = position + 1;

            tvDay.setText(String.valueOf(snumber) + " - " + String.valueOf(month) + " - " + String.valueOf(year));

            // An empty day string shows dashes, no status and a white_ background.
            if (arrEarly.get(position).equalsIgnoreCase("")) {

                tvDay.setText(String.valueOf(snumber) + " - " + String.valueOf(month) + " - " + String.valueOf(year));
                tvInTime.setText("-");
                tvOutTime.setText("-");
                tvEarlyDeparture.setText("-");
                tvLateArrival.setText("-");
                tvStatus.setText("");
                tvDay.setBackgroundColor(getResources().getColor(R.color.white_));


            } else {
                // Entry format: in time # out time # late minutes # early minutes # status
                if (arrEarly.get(position).split("#").length == 5) {

                    // Part 4 is a status code, shown as text and used below to pick the day's
                    // background color.
                    tvStatus.setText(arrEarly.get(position).split("#")[4]);

                    if (arrEarly.get(position).split("#")[0].equalsIgnoreCase("0")) {
                        tvInTime.setText("-");
                    } else {
                        tvInTime.setText(arrEarly.get(position).split("#")[0].trim());
                    }
                    if (arrEarly.get(position).split("#")[1].equalsIgnoreCase("0")) {
                        tvOutTime.setText("-");
                    } else {
                        tvOutTime.setText(arrEarly.get(position).split("#")[1].trim());
                    }
                    if (arrEarly.get(position).split("#")[2].equalsIgnoreCase("0")) {
                        tvLateArrival.setText("-");
                    } else {
                        // Uses the same minute conversion as the export, e.g. 75 gives "1 hr 15
                        // min"; a non-numeric part throws out of getView.
                        tvLateArrival.setText(String.valueOf(Integer.valueOf(arrEarly.get(position).split("#")[2]) / 60).trim() + " hr " + String.valueOf(Integer.valueOf(arrEarly.get(position).split("#")[2]) % 60).trim() + " min");
                    }
                    if (arrEarly.get(position).split("#")[3].equalsIgnoreCase("0")) {
                        tvEarlyDeparture.setText("-");
                    } else {
                        tvEarlyDeparture.setText(String.valueOf(Integer.valueOf(arrEarly.get(position).split("#")[3]) / 60).trim() + " hr " + String.valueOf(Integer.valueOf(arrEarly.get(position).split("#")[3]) % 60).trim() + " min");
                    }


                    // Status codes are compared ignoring case: A, A/OD and A/NA are red; seven P
                    // codes are green; WO-I and WO-II are pink; OD is violet; H is red; NA is
                    // silver gray; five M codes are white; anything else is light orange. A string
                    // that does not split into five parts skips all of this, so a recycled row
                    // keeps its old times, status and color beside the new day label.
                    if (arrEarly.get(position).split("#")[4].equalsIgnoreCase("A") || arrEarly.get(position).split("#")[4].equalsIgnoreCase("A/OD") || arrEarly.get(position).split("#")[4].equalsIgnoreCase("A/NA")) {
                        tvDay.setBackgroundColor(getResources().getColor(R.color.red));

                    } else if (arrEarly.get(position).split("#")[4].equalsIgnoreCase("P") || arrEarly.get(position).split("#")[4].equalsIgnoreCase("P/WO-I") || arrEarly.get(position).split("#")[4].equalsIgnoreCase("P/WO-II") || arrEarly.get(position).split("#")[4].equalsIgnoreCase("P/H") || arrEarly.get(position).split("#")[4].equalsIgnoreCase("P/A") || arrEarly.get(position).split("#")[4].equalsIgnoreCase("P/OD") || arrEarly.get(position).split("#")[4].equalsIgnoreCase("P/NA")) {
                        tvDay.setBackgroundColor(getResources().getColor(R.color.green));

                    } else if (arrEarly.get(position).split("#")[4].equalsIgnoreCase("WO-I") || arrEarly.get(position).split("#")[4].equalsIgnoreCase("WO-II")) {
                        tvDay.setBackgroundColor(getResources().getColor(R.color.pink));

                    } else if (arrEarly.get(position).split("#")[4].equalsIgnoreCase("OD")) {
                        tvDay.setBackgroundColor(getResources().getColor(R.color.violet));
                    } else if (arrEarly.get(position).split("#")[4].equalsIgnoreCase("H")) {
                        tvDay.setBackgroundColor(getResources().getColor(R.color.red));

                    } else if (arrEarly.get(position).split("#")[4].equalsIgnoreCase("NA")) {
                        tvDay.setBackgroundColor(getResources().getColor(R.color.silver_gray));

                    } else {
                        if (arrEarly.get(position).split("#")[4].equalsIgnoreCase("M/WO-I") || arrEarly.get(position).split("#")[4].equalsIgnoreCase("M/WO-II") || arrEarly.get(position).split("#")[4].equalsIgnoreCase("M/H") || arrEarly.get(position).split("#")[4].equalsIgnoreCase("M/A") || arrEarly.get(position).split("#")[4].equalsIgnoreCase("M/P")) {
                            tvDay.setBackgroundColor(getResources().getColor(R.color.white));

                        } else {
                            tvDay.setBackgroundColor(getResources().getColor(R.color.light_orange));
                        }

                    }

                }
            }


            // The returned view is the recycled or newly inflated one, now filled for this
            // position.
            return convertView;
        }
    }


}
