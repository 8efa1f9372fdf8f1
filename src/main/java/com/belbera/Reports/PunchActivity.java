/*
 * Shows one month of employee punch times, fetched page by page from a SOAP service into two
 * side-by-side lists, and saves all loaded rows to an .xls workbook. onCreate reads service
 * settings, login details and filter id lists, then starts Get_Emoloyee_Report at row position
 * "0". Each finished task appends parsed EmployeeReportData rows to arrList, which both adapters
 * read, and rewrites the workbook from all of arrList. Scrolling to the bottom fetches the page
 * after the last row's RNumber. Picking a month in dateDialog clears arrList and count and
 * restarts from "0". The shared month, year and days fields drive the request dates, the visible
 * day columns and the workbook headers.
 */
package com.belbera.Reports;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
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
 * The activity owns every piece of state used by the inner task and the two adapters. The task
 * writes arrList, count, isLoading and the adapters, and the UI thread reads them. Because
 * AsyncTask runs onPostExecute on the main thread, every change to arrList shown here happens on
 * the UI thread. The lists therefore never see the list change between a getCount and a getView
 * call.
 */
public class PunchActivity extends Activity {

    /**
     * llList shows the per-day in and out columns through PunchAdapter, and llEmoloyee shows
     * serial number, name and code through EmployeeAdapter. Both index the same arrList, so
     * position n in one list is the same employee as position n in the other. The scroll listener
     * on llList copies its position onto llEmoloyee to keep them aligned.
     */
    private ListView llList, llEmoloyee;
    /**
     * Acts as the paging gate. It starts true so that no scroll event can request a second page
     * before the first reply arrives. onPostExecute sets it to false after a non-empty page or a
     * parse failure, and sets it back to true after an empty page. The scroll listener sets it to
     * true again whenever it starts a request.
     */
    private boolean isLoading = true;
    /**
     * Both values are read from the "conString" preferences in onCreate and are null if those keys
     * were never stored. URL is the SOAP endpoint given to HttpTransportSE. con_value is sent
     * unchanged as the "constr" request parameter.
     */
    private String URL, con_value;
    /**
     * This is kept only as a field. It is read once in onCreate to fill URL and con_value.
     */
    private SharedPreferences constr;
    private PunchAdapter punchAdapter;
    private EmployeeAdapter employeeAdapter;
    private TextView tvMonth, tvFilter, tvExport;
    /**
     * month is 1-based, so January is 1, while getMonth expects the 0-based value month - 1. days
     * is the number of days in the selected month, so February 2023 gives 28. monthNav and yearNav
     * keep the month that was current at creation. dateDialog compares against them to decide
     * whether the header gets a trailing " > ".
     */
    private int month, days, year, monthNav, yearNav;
    /**
     * usertype and empid come from the login preferences and default to the empty string. results
     * holds the raw text of the latest SOAP reply and is reset to "" at the start of every
     * request.
     */
    private String usertype, empid, results;
    /**
     * Holds the row position passed to the most recently started task. onPostExecute reads it to
     * tell a first page ("0") from a later page when choosing which toast to show for an empty
     * reply.
     */
    String row;
    private SoapPrimitive response;
    /**
     * Each builder holds one comma-style id list from the launching intent after onCreate has cut
     * off its last character. The resulting strings are sent as Branch_Id, Department_id,
     * Designation_id and empid on every request, so they stay fixed for the life of the activity.
     */
    private StringBuilder strBrid, strDepid, strDesid, strEmpId;
    /**
     * The directory on external storage that holds the exported workbook. Both onPostExecute and
     * the export click listener append "/Punch_Employee.xls" to it, so the writer and the viewer
     * always point at the same file.
     */
    public static String Storagepath = Environment.getExternalStorageDirectory()
            .getPath() + "/ReportDemo/";
    /**
     * A running serial number shared across pages. Each parsed row gets ++count, so a second page
     * of 20 rows after a first page of 20 is numbered 21 to 40. dateDialog resets it to 0 together
     * with arrList so that a new month starts again at 1.
     */
    private int count = 0;
    /**
     * Set to true when the picker opens. It is cleared either by the first onDateSet that reloads
     * or by Cancel, so one dialog triggers at most one reload even if onDateSet is delivered more
     * than once.
     */
    private boolean isDataSet;
    /**
     * The only data source for both adapters and for the workbook export. Pages are appended in
     * order, and it is cleared only when a new month is chosen.
     */
    private ArrayList<EmployeeReportData> arrList = new ArrayList<EmployeeReportData>();
    /**
     * These are the header cells for days 29, 30 and 31. They are hidden or shown with the same
     * rule that PunchAdapter applies to each row's day containers, so the headers and the cells
     * stay in step.
     */
    TextView tvdayG29, tvdayG30, tvdayG31;

    /**
     * Wires up the views, loads settings and filter ids, sets the period to the current month and
     * starts the first page request. It then installs the month, filter, export, touch and scroll
     * handlers. The first request is started before the listeners are attached. This is safe
     * because the reply is delivered later on the main thread, after onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.punch_activity);

        llList = (ListView) findViewById(R.id.llList);
        llEmoloyee = (ListView) findViewById(R.id.llEmployee);
        tvMonth = (TextView) findViewById(R.id.tvMonth);
        tvFilter = (TextView) findViewById(R.id.tvFilter);
        tvExport = (TextView) findViewById(R.id.tvExport);

        // Both preference files are private to the app. Missing keys fall back to null here and to
        // "" for the login values. Those fallbacks are then sent to the service as they are.
        constr = getSharedPreferences("conString", Context.MODE_PRIVATE);
        con_value = constr.getString("ConnString", null);
        URL = constr.getString("URL", null);

        SharedPreferences settings1 = getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
        empid = settings1.getString("UserId", "");
        usertype = settings1.getString("USER_Type", "");
        Calendar cc = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so April reads as 3 and is stored as 4. The header then
        // converts it back with getMonth(month - 1), which gives "Apr".
        month = cc.get(Calendar.MONTH) + 1;
        // getActualMaximum takes the month length and leap years into account. For example,
        // February 2024 gives 29 and February 2023 gives 28. That value sets the To_Date of the
        // request and decides which day 29 to 31 columns exist.
        days = cc.getActualMaximum(Calendar.DATE);
        year = cc.get(Calendar.YEAR);
        monthNav = cc.get(Calendar.MONTH) + 1;
        yearNav = cc.get(Calendar.YEAR);
        // The current month is shown with only the leading " < " marker. Its format uses " ," as
        // the separator, unlike the " , " that dateDialog writes after a month is picked.
        tvMonth.setText(" < " + getMonth(month - 1) + " ," + String.valueOf(year));

        tvdayG29 = (TextView) findViewById(R.id.tvday29);
        tvdayG30 = (TextView) findViewById(R.id.tvday30);
        tvdayG31 = (TextView) findViewById(R.id.tvday31);

        // days % 4 == 0 selects the 28-day case, so a 28-day February hides all three extra
        // headers. A 29-day month hides 30 and 31, a 30-day month hides 31, and a 31-day month
        // changes nothing. This block only hides headers. The dialog handler also re-shows them,
        // because an earlier month may have hidden them.
        if (days % 4 == 0) {
            tvdayG29.setVisibility(View.GONE);
            tvdayG30.setVisibility(View.GONE);
            tvdayG31.setVisibility(View.GONE);
        } else if (days == 29) {
            tvdayG30.setVisibility(View.GONE);
            tvdayG31.setVisibility(View.GONE);
        } else if (days == 30) {
            tvdayG31.setVisibility(View.GONE);
        }

        // Reads the filter ids under the keys brId, depId, desId and empid. Any exception here,
        // such as missing extras, is swallowed. If that happens, the builders keep their previous
        // value, which is null on a fresh activity.
        try {
            Bundle extras = getIntent().getExtras();
            String branch = extras.getString("brId");
            String depart = extras.getString("depId");
            String design = extras.getString("desId");
            String empId = extras.getString("empid");

            // The trimming below requires all four builders to be non-null and non-empty.
            // setLength(length - 1) on an empty builder throws. For a value such as "3,7," the
            // result sent to the service is "3,7".
            strBrid = new StringBuilder(branch);
            strDepid = new StringBuilder(depart);
            strDesid = new StringBuilder(design);
            strEmpId = new StringBuilder(empId);
        } catch (Exception e) {
        }
        // Drop the trailing separator from each id list
        strBrid.setLength(strBrid.length() - 1);
        strDepid.setLength(strDepid.length() - 1);
        strDesid.setLength(strDesid.length() - 1);
        strEmpId.setLength(strEmpId.length() - 1);

        // Starts the first page. The row position "0" is also how onPostExecute recognises a first
        // page when it chooses between "Record not found" and "No more records found".
        new Get_Emoloyee_Report().execute("0");


        // Tapping the month label opens the month picker. Choosing a month replaces the whole list
        // with data for that month.
        tvMonth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dateDialog();


            }
        });

        // The filter label closes this screen instead of opening a filter. New filter ids can only
        // arrive through a fresh launch of the activity with new intent extras.
        tvFilter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // Export opens the workbook last written by onPostExecute with any app that handles the
        // Excel MIME type. It does not write the file itself. The file holds whatever arrList
        // contained after the latest reply. Nothing happens while arrList is empty.
        tvExport.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (arrList.size() > 0){
                    File file = new File(Storagepath + "/Punch_Employee.xls");
                    Uri path = Uri.fromFile(file);
                    Intent objIntent = new Intent(Intent.ACTION_VIEW);
                    objIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    objIntent.setDataAndType(path, "application/vnd.ms-excel");
                    try {
                        startActivity(objIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(PunchActivity.this, "No Application Available to View Excel", Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });

        // Forward touches so both lists scroll together
        llEmoloyee.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The event goes to llList, whose onScroll then copies its position back onto
                // llEmoloyee. The listener returns false so that llEmoloyee still handles the same
                // touch itself.
                llList.dispatchTouchEvent(event);
                return false;
            }
        });

        // This scroll listener has two jobs on llList. It requests the next page when the last
        // loaded row becomes visible, and it keeps llEmoloyee at the same first row and pixel
        // offset.
        llList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Before the first non-empty page there is no adapter. After a month change the
                // adapter reports 0 rows until the new reply arrives. In both cases no page is
                // requested, and the sync step is skipped as well.
                if (punchAdapter == null) {
                    return;
                }
                if (punchAdapter.getCount() == 0) {
                    return;
                }
                int l = visibleItemCount + firstVisibleItem;
                // The bottom is reached when the last visible index plus one equals the total. For
                // example, first 10 plus visible 8 equals total 18. isLoading starts true and
                // stays true after an empty page, so paging only runs between a successful or
                // failed page and the next request.
                if ((l == totalItemCount)
                        && (!isLoading)) {
                    // It is time to add new data.
                    isLoading = true;
                    // The next row position is the last loaded row's RNumber plus one, so a last
                    // RNumber of "20" sends "21". totalItemCount equals arrList.size() because
                    // PunchAdapter counts arrList. Integer.valueOf needs RNumber to be numeric
                    // text.
                    new Get_Emoloyee_Report().execute(String.valueOf(Integer.valueOf(arrList.get(totalItemCount - 1).getRNumber()) + 1));
                }

                // The first child's top offset is usually zero or negative while a row is partly
                // scrolled off. Passing it to setSelectionFromTop lines up llEmoloyee to the
                // pixel, not just to the row.
                View v = view.getChildAt(0);
                if (v != null) {
                    llEmoloyee.setSelectionFromTop(firstVisibleItem, v.getTop());
                }

            }
        });
    }

    /**
     * Opens a month-and-year picker. On selection it recomputes month, days and year, updates the
     * header and the day 29 to 31 columns, clears the loaded rows and fetches page "0" again. Both
     * branches configure the dialog the same way and differ only in the dialog class and theme.
     * Any change to one branch needs the same change in the other.
     */
    public void dateDialog() {
        // Allows exactly one reload for this dialog instance. Both the onDateSet handler and
        // Cancel clear the flag.
        isDataSet = true;
        DatePickerDialog dialog;
        // calendar serves two purposes: it supplies the initial selection, which is today, and it
        // supplies the upper bound passed to setMaxDate, so no future month can be picked.
        final Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DATE);

        // Only API level 24 gets FixedHoloDatePickerDialog, wrapped in the Holo light dialog
        // theme. Every other level uses the platform DatePickerDialog with the Holo dialog theme.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            ContextThemeWrapper ctw = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog);
            dialog = new FixedHoloDatePickerDialog(ctw,
                    new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker datePicker, int i,
                                              int j, int k) {
                            // i is the year, j is the 0-based month and k is the day of month. The
                            // day spinner is hidden below, so k stays at whatever day the picker
                            // holds.
                            if (isDataSet) {
                                Calendar cb = Calendar.getInstance();
                                cb.set(Calendar.YEAR, i);
                                cb.set(Calendar.MONTH, j);
                                cb.set(Calendar.DATE, k);
                                // For example, picking February 2023 gives j = 1, so month = 2,
                                // days = 28 and year = 2023. The request and the export use these
                                // values until the next pick.
                                month = cb.get(Calendar.MONTH) + 1;
                                days = cb.getActualMaximum(Calendar.DATE);
                                year = cb.get(Calendar.YEAR);
                                // When the picked month is the month that was current at creation,
                                // only " < " is shown. Any other month gets a trailing " > " as
                                // well. The comparison uses monthNav and yearNav, not the current
                                // date, so these values stay fixed for the life of the activity.
                                if (monthNav == month && yearNav == year) {
                                    tvMonth.setText(" < "
                                            + getMonth(month - 1)
                                            + " , "
                                            + String.valueOf(year));
                                } else {
                                    tvMonth.setText(" < "
                                            + getMonth(month - 1)
                                            + " , "
                                            + String.valueOf(year) + " > ");
                                }

                                // Cleared before the reload is started, so a second delivery of
                                // onDateSet for the same dialog returns at the check above without
                                // refetching.
                                isDataSet = false;


                                // Unlike onCreate, this chain also sets columns back to VISIBLE. A
                                // move from a 28-day February to a 31-day March shows all three
                                // extra headers again. A move from March to April hides only day
                                // 31.
                                if (days % 4 == 0) {
                                    tvdayG29.setVisibility(View.GONE);
                                    tvdayG30.setVisibility(View.GONE);
                                    tvdayG31.setVisibility(View.GONE);
                                } else if (days == 29) {
                                    tvdayG29.setVisibility(View.VISIBLE);
                                    tvdayG30.setVisibility(View.GONE);
                                    tvdayG31.setVisibility(View.GONE);
                                } else if (days == 30) {
                                    tvdayG29.setVisibility(View.VISIBLE);
                                    tvdayG30.setVisibility(View.VISIBLE);
                                    tvdayG31.setVisibility(View.GONE);
                                } else if (days == 31) {
                                    tvdayG29.setVisibility(View.VISIBLE);
                                    tvdayG30.setVisibility(View.VISIBLE);
                                    tvdayG31.setVisibility(View.VISIBLE);
                                }


                                // When the adapters already exist, they are notified right after
                                // arrList is cleared. The lists then drop their rows before the
                                // progress dialog appears and never ask for positions that no
                                // longer exist. Either way, count restarts at 0 and page "0" is
                                // fetched.
                                if (punchAdapter != null && employeeAdapter != null) {
                                    arrList.clear();
                                    count = 0;
                                    punchAdapter.notifyDataSetChanged();
                                    employeeAdapter.notifyDataSetChanged();
                                    new Get_Emoloyee_Report()
                                            .execute("0");
                                } else {
                                    count = 0;
                                    arrList.clear();
                                    new Get_Emoloyee_Report().execute("0");
                                }
                            }
                        }
                    }, currentYear, currentMonth, currentDay);
            // Looks up the platform's internal "day" view id in the system resources and hides
            // that spinner, leaving only month and year. This depends on the platform picker
            // layout containing a view with that id.
            final int resId = Resources.getSystem().getIdentifier("day", "id", "android");
            View v = dialog.getDatePicker().findViewById(resId);
            v.setVisibility(View.GONE);
            dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
            // This forces spinner mode without the calendar grid, which suits picking a month
            // rather than a day.
            dialog.getDatePicker().setCalendarViewShown(false);
            dialog.setTitle("Select Month");
            // Back presses and outside touches do not close the dialog. It closes only through the
            // Set button, which fires onDateSet, or through the Cancel button defined below.
            dialog.setCancelable(false);
            // Cancel clears isDataSet, so any onDateSet that arrives after the dismissal changes
            // nothing. The month, the list and the workbook stay as they were.
            dialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        isDataSet = false;
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        } else {
            // This branch mirrors the API 24 branch step for step. Keep the two in sync.
            dialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Dialog,
                    new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker datePicker, int i,
                                              int j, int k) {
                            // Same handling as the API 24 branch: derive month, days and year,
                            // update the header, adjust the day 29 to 31 headers, then clear and
                            // reload from row "0".
                            if (isDataSet) {
                                Calendar cb = Calendar.getInstance();
                                cb.set(Calendar.YEAR, i);
                                cb.set(Calendar.MONTH, j);
                                cb.set(Calendar.DATE, k);
                                month = cb.get(Calendar.MONTH) + 1;
                                days = cb.getActualMaximum(Calendar.DATE);
                                year = cb.get(Calendar.YEAR);
                                if (monthNav == month && yearNav == year) {
                                    tvMonth.setText(" < "
                                            + getMonth(month - 1)
                                            + " , "
                                            + String.valueOf(year));
                                } else {
                                    tvMonth.setText(" < "
                                            + getMonth(month - 1)
                                            + " , "
                                            + String.valueOf(year) + " > ");
                                }

                                isDataSet = false;

                                if (days % 4 == 0) {
                                    tvdayG29.setVisibility(View.GONE);
                                    tvdayG30.setVisibility(View.GONE);
                                    tvdayG31.setVisibility(View.GONE);
                                } else if (days == 29) {
                                    tvdayG29.setVisibility(View.VISIBLE);
                                    tvdayG30.setVisibility(View.GONE);
                                    tvdayG31.setVisibility(View.GONE);
                                } else if (days == 30) {
                                    tvdayG29.setVisibility(View.VISIBLE);
                                    tvdayG30.setVisibility(View.VISIBLE);
                                    tvdayG31.setVisibility(View.GONE);
                                } else if (days == 31) {
                                    tvdayG29.setVisibility(View.VISIBLE);
                                    tvdayG30.setVisibility(View.VISIBLE);
                                    tvdayG31.setVisibility(View.VISIBLE);
                                }


                                // Notifying before the new request empties both lists at once.
                                // Without the notify, the ListViews would keep showing stale rows
                                // whose positions no longer exist in arrList.
                                if (punchAdapter != null && employeeAdapter != null) {
                                    arrList.clear();
                                    count = 0;
                                    punchAdapter.notifyDataSetChanged();
                                    employeeAdapter.notifyDataSetChanged();
                                    new Get_Emoloyee_Report()
                                            .execute("0");
                                } else {
                                    count = 0;
                                    arrList.clear();
                                    new Get_Emoloyee_Report().execute("0");
                                }
                            }
                        }
                    }, currentYear, currentMonth, currentDay);
            // This branch uses the same lookup of the internal "day" spinner and hides it the same
            // way as the API 24 branch.
            final int resId = Resources.getSystem().getIdentifier("day", "id", "android");
            View v = dialog.getDatePicker().findViewById(resId);
            v.setVisibility(View.GONE);
            dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
            dialog.getDatePicker().setCalendarViewShown(false);
            dialog.setTitle("Select Month");
            dialog.setCancelable(false);
            dialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        isDataSet = false;
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Maps a 0-based month index to a three-letter English abbreviation, so getMonth(0) is "Jan"
     * and getMonth(11) is "Dec". Callers pass month - 1. Any index outside 0 to 11 throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getMonth(int m) {
        String[] month = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul",
                "Aug", "Sep", "Oct", "Nov", "Dec"};
        return month[m];
    }

    /**
     * Fetches one page of punch data. onPreExecute shows a blocking progress dialog.
     * doInBackground sends the SOAP request with params[0] as the row position and returns the raw
     * reply text, or "" on failure. onPostExecute parses that text on the main thread, appends the
     * rows, updates both lists and rewrites the workbook.
     */
    public class Get_Emoloyee_Report extends AsyncTask<String, String, String> {

        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog cannot be cancelled, so the user cannot start another action until
            // onPostExecute dismisses it. That holds even when the call runs to its 60-second
            // timeout.
            pDialog = new ProgressDialog(PunchActivity.this);
            pDialog.setMessage("Please wait while fetching data from server...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // Resetting results here matters because results is a shared field. Without the reset,
            // a failed call would return the previous reply's text and append that page a second
            // time.
            results = "";
            row = params[0];
            try {
                // The action, method name and namespace must match what the service publishes. A
                // mismatch makes the call throw, which the catch below turns into an empty reply.
                String SOAP_ACTION = "http://microsoft.com/webservices/GetAttendancePunchTime";
                String METHOD_NAME = "GetAttendancePunchTime";
                final String NAMESPACE = "http://microsoft.com/webservices/";

                final SoapObject Request = new SoapObject(NAMESPACE,
                        METHOD_NAME);

                // All nine parameters are sent as strings, in this order. intRowPos is the row
                // position: "0" for the first page, otherwise the last RNumber plus one.
                PropertyInfo pi = new PropertyInfo();
                pi.setName("intRowPos");
                pi.setValue(row);
                pi.setType(String.class);
                Request.addProperty(pi);

                PropertyInfo p1i = new PropertyInfo();
                p1i.setName("Branch_Id");

                p1i.setValue(strBrid.toString());
                p1i.setType(String.class);
                Request.addProperty(p1i);

                PropertyInfo p2i = new PropertyInfo();
                p2i.setName("Department_id");

                p2i.setValue(strDepid.toString());
                p2i.setType(String.class);
                Request.addProperty(p2i);

                PropertyInfo p3i = new PropertyInfo();
                p3i.setName("Designation_id");

                p3i.setValue(strDesid.toString());
                p3i.setType(String.class);
                Request.addProperty(p3i);

                PropertyInfo p4i = new PropertyInfo();
                p4i.setName("From_Date");
                // The dates are built without zero padding. February 2023 is sent as "2023-2-1".
                p4i.setValue(String.valueOf(year) + "-" + String.valueOf(month) + "-1");
                p4i.setType(String.class);
                Request.addProperty(p4i);

                PropertyInfo p5i = new PropertyInfo();
                p5i.setName("To_Date");
                // The last day comes from days, so February 2023 ends at "2023-2-28" and March
                // 2023 ends at "2023-3-31".
                p5i.setValue(String.valueOf(year) + "-" + String.valueOf(month) + "-" + String.valueOf(days));
                p5i.setType(String.class);
                Request.addProperty(p5i);

                PropertyInfo p6i = new PropertyInfo();
                p6i.setName("User_Type");

                // User_Type and App_id come from the login preferences and are "" if the user
                // never logged in.
                p6i.setValue(usertype);
                p6i.setType(String.class);
                Request.addProperty(p6i);

                PropertyInfo p7i = new PropertyInfo();
                p7i.setName("App_id");

                p7i.setValue(empid);
                p7i.setType(String.class);
                Request.addProperty(p7i);

                PropertyInfo p8i = new PropertyInfo();
                p8i.setName("empid");

                p8i.setValue(strEmpId.toString());
                p8i.setType(String.class);
                Request.addProperty(p8i);

                PropertyInfo p9i = new PropertyInfo();
                p9i.setName("constr");
                // Passes the connection string from preferences unchanged. If the key was never
                // saved, it is sent as null.
                p9i.setValue(con_value);
                p9i.setType(String.class);
                Request.addProperty(p9i);

                final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);

                // With dotNet set, ksoap2 writes the request in the element style that .NET ASMX
                // services expect. Without it, such a service usually cannot see the parameters.
                envelope.dotNet = true;

                envelope.setOutputSoapObject(Request);
                // The request is printed only when Utils.DEBUG is true.
                if (Utils.DEBUG) {
                    System.out.println("Request... " + Request);
                }
                // The timeout is 60000 ms, which is 60 seconds. A slow or unreachable server ends
                // in the catch below and produces an empty result.
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
                // With debug on, the transport keeps text dumps of the request and response.
                androidHttpTransport.debug = true;

                androidHttpTransport.call(SOAP_ACTION, envelope);

                // The reply is expected to be a single primitive, namely the JSON text. Any other
                // shape throws ClassCastException, which is caught below and leaves results as "".
                response = (SoapPrimitive) envelope.getResponse();

                results = response.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return results;
        }

        /**
         * Runs on the main thread. It first parses and appends rows, then rewrites the workbook
         * from the full arrList. Errors from either step, other than the workbook's own I/O and
         * write errors, end in the single toast at the bottom.
         */
        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // Dismissal sits in its own try block because it can throw if the activity's
                // window is already gone. Without this, the rows would not be processed.
                if (pDialog != null) {
                    pDialog.dismiss();
                }
            } catch (Exception e) {
            }

            try {
                // An empty result from a failed call, or any non-JSON text, throws here. The outer
                // catch shows a toast, the lists stay as they were and the workbook is not
                // rewritten.
                JSONObject jObj = new JSONObject(result);
                // A missing STATUS key throws and goes to the outer catch. A false STATUS skips
                // parsing and leaves isLoading as it was, but the workbook below is still
                // rewritten from the existing arrList.
                if (jObj.getBoolean("STATUS")) {
                    // DATA is read as text and parsed a second time as an array, so a reply of the
                    // form {"STATUS":true,"DATA":"[...]"} works. An empty string or "[]" counts as
                    // no rows.
                    String jData = jObj.getString("DATA");
                    if (jData.equals("") || jData.equalsIgnoreCase("[]")) {
                        // After an empty page, isLoading stays true, so scrolling requests nothing
                        // more until a new month is picked. A row position of "0" means even the
                        // first page was empty.
                        isLoading = true;
                        if (row.equalsIgnoreCase("0")) {
                            Toast.makeText(PunchActivity.this, "Record not found", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(PunchActivity.this, "No more records found", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        JSONArray jArr = new JSONArray(jData);
                        for (int i = 0; i < jArr.length(); i++) {

                            // Builds one EmployeeReportData per array element, in server order.
                            // Each field is read in its own try block, so a missing key loses only
                            // that field and not the whole row.
                            EmployeeReportData employeeReportData = new EmployeeReportData();
                            JSONObject jObject = jArr.getJSONObject(i);
                            // The serial number comes from the running count, not from the server.
                            // RNumber is stored separately because paging uses it to build the
                            // next row position.
                            employeeReportData.setSrNo(++count);
                            try {
                                employeeReportData.setRNumber(jObject.getString("RNumber"));
                            } catch (Exception e) {
                            }

                            try {
                                employeeReportData.setEmp_id(jObject.getString("emp_id"));
                            } catch (Exception e) {
                            }

                            try {
                                employeeReportData.setEmployee_Code(jObject.getString("Employee_Code"));
                            } catch (Exception e) {
                            }

                            try {
                                employeeReportData.setEmployee_fname(jObject.getString("employee_fname"));
                            } catch (Exception e) {
                            }

                            try {
                                employeeReportData.setBranch(jObject.getString("Branch"));
                            } catch (Exception e) {
                            }

                            try {
                                employeeReportData.setDepartment(jObject.getString("Department"));
                            } catch (Exception e) {
                            }

                            try {
                                employeeReportData.setDesignation(jObject.getString("Designation"));
                            } catch (Exception e) {
                            }

                            // Keys "1" to "31" hold that day's punch text. The screen and the
                            // export split it on "-" into an in part and an out part. For example,
                            // "09:05 - 18:10" shows 09:05 in and 18:10 out.
                            try {
                                employeeReportData.setDay1(jObject.getString("1"));
                            } catch (Exception e) {
                            }

                            try {
                                employeeReportData.setDay2(jObject.getString("2"));
                            } catch (Exception e) {
                                // A missing day 2 falls back to the empty string, as for days 28
                                // to 31.
                                employeeReportData.setDay2("");
                            }

                            try {
                                employeeReportData.setDay3(jObject.getString("3"));
                            } catch (Exception e) {

                            }

                            try {
                                employeeReportData.setDay4(jObject.getString("4"));
                            } catch (Exception e) {
                            }

                            try {
                                employeeReportData.setDay5(jObject.getString("5"));
                            } catch (Exception e) {
                            }

                            try {
                                employeeReportData.setDay6(jObject.getString("6"));
                            } catch (Exception e) {
                            }

                            try {
                                employeeReportData.setDay7(jObject.getString("7"));
                            } catch (Exception e) {
                            }

                            try {
                                employeeReportData.setDay8(jObject.getString("8"));
                            } catch (Exception e) {
                            }

                            try {
                                employeeReportData.setDay9(jObject.getString("9"));
                            } catch (Exception e) {
                            }

                            try {
                                employeeReportData.setDay10(jObject.getString("10"));
                            } catch (Exception e) {
                            }

                            try {
                                employeeReportData.setDay11(jObject.getString("11"));
                            } catch (Exception e) {
                            }

                            try {
                                employeeReportData.setDay12(jObject.getString("12"));
                            } catch (Exception e) {
                            }

                            try {
                                employeeReportData.setDay13(jObject.getString("13"));
                            } catch (Exception e) {
                            }

                            try {
                                employeeReportData.setDay14(jObject.getString("14"));
                            } catch (Exception e) {
                            }

                            try {
                                employeeReportData.setDay15(jObject.getString("15"));
                            } catch (Exception e) {
                            }

                            try {
                                employeeReportData.setDay16(jObject.getString("16"));
                            } catch (Exception e) {
                            }

                            try {
                                employeeReportData.setDay17(jObject.getString("17"));
                            } catch (Exception e) {
                            }

                            try {
                                employeeReportData.setDay18(jObject.getString("18"));
                            } catch (Exception e) {
                            }

                            try {
                                employeeReportData.setDay19(jObject.getString("19"));
                            } catch (Exception e) {
                            }

                            try {
                                employeeReportData.setDay20(jObject.getString("20"));
                            } catch (Exception e) {
                            }

                            try {
                                employeeReportData.setDay21(jObject.getString("21"));
                            } catch (Exception e) {
                            }

                            try {
                                employeeReportData.setDay22(jObject.getString("22"));
                            } catch (Exception e) {
                            }

                            try {
                                employeeReportData.setDay23(jObject.getString("23"));
                            } catch (Exception e) {
                            }

                            try {
                                employeeReportData.setDay24(jObject.getString("24"));
                            } catch (Exception e) {
                            }

                            try {
                                employeeReportData.setDay25(jObject.getString("25"));
                            } catch (Exception e) {
                            }

                            try {
                                employeeReportData.setDay26(jObject.getString("26"));
                            } catch (Exception e) {
                            }

                            try {
                                employeeReportData.setDay27(jObject.getString("27"));
                            } catch (Exception e) {
                            }

                            // Days 28 to 31 fall back to "" when the key is missing. Every day
                            // through 27 is expected in every row, while these may be absent in
                            // shorter months. The "" then renders as placeholders rather than
                            // being skipped.
                            try {
                                employeeReportData.setDay28(jObject.getString("28"));
                            } catch (Exception e) {
                                employeeReportData.setDay28("");
                            }

                            try {
                                employeeReportData.setDay29(jObject.getString("29"));
                            } catch (Exception e) {
                                employeeReportData.setDay29("");
                            }

                            try {
                                employeeReportData.setDay30(jObject.getString("30"));
                            } catch (Exception e) {
                                employeeReportData.setDay30("");
                                // Besides the empty text, a missing day 30 also sets the row's
                                // day-30 colour to R.color.white_. None of the other fallbacks set
                                // a colour.
                                employeeReportData.setColor30(getResources().getColor(R.color.white_));
                            }

                            try {
                                employeeReportData.setDay31(jObject.getString("31"));
                            } catch (Exception e) {
                                employeeReportData.setDay31("");
                            }

                            // Rows are appended, never replaced, so the list grows page by page
                            // until the month changes.
                            arrList.add(employeeReportData);
                        }

                        // Re-opens paging only after a page with rows, so the scroll listener can
                        // ask for the next page once its last row is visible.
                        isLoading = false;
                        // Each adapter is created and attached once, on the first page that has
                        // rows. Later pages, including those after a month change, only notify,
                        // because the adapters read arrList directly.
                        if (punchAdapter == null) {
                            punchAdapter = new PunchAdapter();
                            llList.setAdapter(punchAdapter);
                        } else {
                            punchAdapter.notifyDataSetChanged();
                        }

                        if (employeeAdapter == null) {
                            employeeAdapter = new EmployeeAdapter();
                            llEmoloyee.setAdapter(employeeAdapter);
                        } else {
                            employeeAdapter.notifyDataSetChanged();
                        }
                    }
                }

                // The workbook is rebuilt from scratch after every reply that parsed as JSON with
                // a STATUS, including empty pages. It always holds all rows in arrList, not just
                // the latest page.
                WritableWorkbook workbook = null;

                try {

                    File dFile = new File(Storagepath);
                    // Creates the export directory and any missing parent directories the first
                    // time a workbook is written.
                    if (!dFile.exists()) {
                        dFile.mkdirs();
                    }

                    File file = new File(Storagepath + "/Punch_Employee.xls");

                    // createNewFile does nothing when the file already exists. createWorkbook then
                    // overwrites whatever the file held, so old rows do not survive into the new
                    // export.
                    file.createNewFile();
                    workbook = Workbook.createWorkbook(file);

                    // creating first sheet
                    WritableSheet s1 = workbook.createSheet("Punch 1", 0);
                    // Row 0 holds four fixed headers followed by one header per day. Day d goes in
                    // column d + 3, so day 1 is column 4, day 27 is column 30 and day 31 is column
                    // 34. Each day header reads "d-month-year", for example "1-2-2023".
                    s1.addCell(new Label(0, 0, "Sr No"));
                    s1.addCell(new Label(1, 0, "Employee Name"));
                    s1.addCell(new Label(2, 0, "Employee Code"));
                    s1.addCell(new Label(3, 0, "Time"));
                    s1.addCell(new Label(4, 0, "1-" + String.valueOf(month) + "-" + String.valueOf(year)));
                    s1.addCell(new Label(5, 0, "2-" + String.valueOf(month) + "-" + String.valueOf(year)));
                    s1.addCell(new Label(6, 0, "3-" + String.valueOf(month) + "-" + String.valueOf(year)));
                    s1.addCell(new Label(7, 0, "4-" + String.valueOf(month) + "-" + String.valueOf(year)));
                    s1.addCell(new Label(8, 0, "5-" + String.valueOf(month) + "-" + String.valueOf(year)));
                    s1.addCell(new Label(9, 0, "6-" + String.valueOf(month) + "-" + String.valueOf(year)));
                    s1.addCell(new Label(10, 0, "7-" + String.valueOf(month) + "-" + String.valueOf(year)));
                    s1.addCell(new Label(11, 0, "8-" + String.valueOf(month) + "-" + String.valueOf(year)));
                    s1.addCell(new Label(12, 0, "9-" + String.valueOf(month) + "-" + String.valueOf(year)));
                    s1.addCell(new Label(13, 0, "10-" + String.valueOf(month) + "-" + String.valueOf(year)));
                    s1.addCell(new Label(14, 0, "11-" + String.valueOf(month) + "-" + String.valueOf(year)));
                    s1.addCell(new Label(15, 0, "12-" + String.valueOf(month) + "-" + String.valueOf(year)));
                    s1.addCell(new Label(16, 0, "13-" + String.valueOf(month) + "-" + String.valueOf(year)));
                    s1.addCell(new Label(17, 0, "14-" + String.valueOf(month) + "-" + String.valueOf(year)));
                    s1.addCell(new Label(18, 0, "15-" + String.valueOf(month) + "-" + String.valueOf(year)));
                    s1.addCell(new Label(19, 0, "16-" + String.valueOf(month) + "-" + String.valueOf(year)));
                    s1.addCell(new Label(20, 0, "17-" + String.valueOf(month) + "-" + String.valueOf(year)));
                    s1.addCell(new Label(21, 0, "18-" + String.valueOf(month) + "-" + String.valueOf(year)));
                    s1.addCell(new Label(22, 0, "19-" + String.valueOf(month) + "-" + String.valueOf(year)));
                    s1.addCell(new Label(23, 0, "20-" + String.valueOf(month) + "-" + String.valueOf(year)));
                    s1.addCell(new Label(24, 0, "21-" + String.valueOf(month) + "-" + String.valueOf(year)));
                    s1.addCell(new Label(25, 0, "22-" + String.valueOf(month) + "-" + String.valueOf(year)));
                    s1.addCell(new Label(26, 0, "23-" + String.valueOf(month) + "-" + String.valueOf(year)));
                    s1.addCell(new Label(27, 0, "24-" + String.valueOf(month) + "-" + String.valueOf(year)));
                    s1.addCell(new Label(28, 0, "25-" + String.valueOf(month) + "-" + String.valueOf(year)));
                    s1.addCell(new Label(29, 0, "26-" + String.valueOf(month) + "-" + String.valueOf(year)));
                    s1.addCell(new Label(30, 0, "27-" + String.valueOf(month) + "-" + String.valueOf(year)));

                    // Headers for day 28 and later follow the month length: 28 days writes only
                    // column 31, 29 adds column 32, 30 adds column 33, and the final else writes
                    // through column 34. The data rows below use the same branching.
                    if (days % 4 == 0) {
                        s1.addCell(new Label(31, 0, "28-" + String.valueOf(month) + "-" + String.valueOf(year)));
                    } else if (days == 29) {
                        s1.addCell(new Label(31, 0, "28-" + String.valueOf(month) + "-" + String.valueOf(year)));
                        s1.addCell(new Label(32, 0, "29-" + String.valueOf(month) + "-" + String.valueOf(year)));
                    } else if (days == 30) {
                        s1.addCell(new Label(31, 0, "28-" + String.valueOf(month) + "-" + String.valueOf(year)));
                        s1.addCell(new Label(32, 0, "29-" + String.valueOf(month) + "-" + String.valueOf(year)));
                        s1.addCell(new Label(33, 0, "30-" + String.valueOf(month) + "-" + String.valueOf(year)));
                    } else {
                        s1.addCell(new Label(31, 0, "28-" + String.valueOf(month) + "-" + String.valueOf(year)));
                        s1.addCell(new Label(32, 0, "29-" + String.valueOf(month) + "-" + String.valueOf(year)));
                        s1.addCell(new Label(33, 0, "30-" + String.valueOf(month) + "-" + String.valueOf(year)));
                        s1.addCell(new Label(34, 0, "31-" + String.valueOf(month) + "-" + String.valueOf(year)));
                    }

                    // Data starts at sheet row 1, so arrList index i is written to row i + 1.
                    // Column 0 receives RNumber, not the on-screen serial number.
                    for (int i = 0; i < arrList.size(); i++) {
                        int x = i + 1;
                        s1.addCell(new Label(0, x, arrList.get(i).getRNumber()));
                        s1.addCell(new Label(1, x, arrList.get(i).getEmployee_fname()));
                        s1.addCell(new Label(2, x, arrList.get(i).getEmployee_Code()));
                        // The Time column repeats the two labels, one per line, that match the in
                        // and out lines of each day cell.
                        s1.addCell(new Label(3, x, "IN \n Out"));
                        // Each day cell follows the same rule. Empty text gives "--" on both
                        // lines. One part gives the in time and "--". Two parts give in and out on
                        // separate lines. For example, "09:05-" splits to one part because split
                        // drops trailing empty strings, and gives "09:05\n--". Text with three or
                        // more parts adds no cell.
                        if (arrList.get(i).getDay1().equalsIgnoreCase("")) {
                            s1.addCell(new Label(4, x, "-- \n --"));
                        } else if (arrList.get(i).getDay1().split("-").length == 1) {
                            s1.addCell(new Label(4, x, arrList.get(i)
                                    .getDay1().split("-")[0].trim()
                                    + "\n" + "--"));
                        } else if (arrList.get(i).getDay1().split("-").length == 2) {
                            s1.addCell(new Label(4, x, arrList.get(i)
                                    .getDay1().split("-")[0].trim()
                                    + "\n"
                                    + arrList.get(i).getDay1().split("-")[1]
                                    .trim()));
                        }

                        // Day 2 goes in column 5. Its empty placeholder is "--\n--" without the
                        // spaces used for day 1.
                        if (arrList.get(i).getDay2().equalsIgnoreCase("")) {
                            s1.addCell(new Label(5, x, "--\n--"));
                        } else if (arrList.get(i).getDay2().split("-").length == 1) {
                            s1.addCell(new Label(5, x, arrList.get(i)
                                    .getDay2().split("-")[0].trim()
                                    + "\n" + "--"));
                        } else if (arrList.get(i).getDay2().split("-").length == 2) {
                            s1.addCell(new Label(5, x, arrList.get(i)
                                    .getDay2().split("-")[0].trim()
                                    + "\n"
                                    + arrList.get(i).getDay2().split("-")[1]
                                    .trim()));
                        }

                        // Days 3 to 27 repeat the same three-case rule in columns 6 to 30, one
                        // block per day.
                        if (arrList.get(i).getDay3().equalsIgnoreCase("")) {
                            s1.addCell(new Label(6, x, "--\n--"));
                        } else if (arrList.get(i).getDay3().split("-").length == 1) {
                            s1.addCell(new Label(6, x, arrList.get(i)
                                    .getDay3().split("-")[0].trim()
                                    + "\n" + "--"));
                        } else if (arrList.get(i).getDay3().split("-").length == 2) {
                            s1.addCell(new Label(6, x, arrList.get(i)
                                    .getDay3().split("-")[0].trim()
                                    + "\n"
                                    + arrList.get(i).getDay3().split("-")[1]
                                    .trim()));
                        }

                        if (arrList.get(i).getDay4().equalsIgnoreCase("")) {
                            s1.addCell(new Label(7, x, "--\n--"));
                        } else if (arrList.get(i).getDay4().split("-").length == 1) {
                            s1.addCell(new Label(7, x, arrList.get(i)
                                    .getDay4().split("-")[0].trim()
                                    + "\n" + "--"));
                        } else if (arrList.get(i).getDay4().split("-").length == 2) {
                            s1.addCell(new Label(7, x, arrList.get(i)
                                    .getDay4().split("-")[0].trim()
                                    + "\n"
                                    + arrList.get(i).getDay4().split("-")[1]
                                    .trim()));
                        }

                        if (arrList.get(i).getDay5().equalsIgnoreCase("")) {
                            s1.addCell(new Label(8, x, "--\n--"));
                        } else if (arrList.get(i).getDay5().split("-").length == 1) {
                            s1.addCell(new Label(8, x, arrList.get(i)
                                    .getDay5().split("-")[0].trim()
                                    + "\n" + "--"));
                        } else if (arrList.get(i).getDay5().split("-").length == 2) {
                            s1.addCell(new Label(8, x, arrList.get(i)
                                    .getDay5().split("-")[0].trim()
                                    + "\n"
                                    + arrList.get(i).getDay5().split("-")[1]
                                    .trim()));
                        }

                        if (arrList.get(i).getDay6().equalsIgnoreCase("")) {
                            s1.addCell(new Label(9, x, "--\n--"));
                        } else if (arrList.get(i).getDay6().split("-").length == 1) {
                            s1.addCell(new Label(9, x, arrList.get(i)
                                    .getDay6().split("-")[0].trim()
                                    + "\n" + "--"));
                        } else if (arrList.get(i).getDay6().split("-").length == 2) {
                            s1.addCell(new Label(9, x, arrList.get(i)
                                    .getDay6().split("-")[0].trim()
                                    + "\n"
                                    + arrList.get(i).getDay6().split("-")[1]
                                    .trim()));
                        }

                        // Day 7 goes in column 10. "-18:10" splits into "" and "18:10", so the
                        // cell has an empty first line and 18:10 as the out time.
                        if (arrList.get(i).getDay7().equalsIgnoreCase("")) {
                            s1.addCell(new Label(10, x, "--\n--"));
                        } else if (arrList.get(i).getDay7().split("-").length == 1) {
                            s1.addCell(new Label(10, x, arrList.get(i)
                                    .getDay7().split("-")[0].trim()
                                    + "\n" + "--"));
                        } else if (arrList.get(i).getDay7().split("-").length == 2) {
                            s1.addCell(new Label(10, x, arrList.get(i)
                                    .getDay7().split("-")[0].trim()
                                    + "\n"
                                    + arrList.get(i).getDay7().split("-")[1]
                                    .trim()));
                        }

                        if (arrList.get(i).getDay8().equalsIgnoreCase("")) {
                            s1.addCell(new Label(11, x, "--\n--"));
                        } else if (arrList.get(i).getDay8().split("-").length == 1) {
                            s1.addCell(new Label(11, x, arrList.get(i)
                                    .getDay8().split("-")[0].trim()
                                    + "\n" + "--"));
                        } else if (arrList.get(i).getDay8().split("-").length == 2) {
                            s1.addCell(new Label(11, x, arrList.get(i)
                                    .getDay8().split("-")[0].trim()
                                    + "\n"
                                    + arrList.get(i).getDay8().split("-")[1]
                                    .trim()));
                        }

                        if (arrList.get(i).getDay9().equalsIgnoreCase("")) {
                            s1.addCell(new Label(12, x, "--\n--"));
                        } else if (arrList.get(i).getDay9().split("-").length == 1) {
                            s1.addCell(new Label(12, x, arrList.get(i)
                                    .getDay9().split("-")[0].trim()
                                    + "\n" + "--"));
                        } else if (arrList.get(i).getDay9().split("-").length == 2) {
                            s1.addCell(new Label(12, x, arrList.get(i)
                                    .getDay9().split("-")[0].trim()
                                    + "\n"
                                    + arrList.get(i).getDay9().split("-")[1]
                                    .trim()));
                        }

                        if (arrList.get(i).getDay10().equalsIgnoreCase("")) {
                            s1.addCell(new Label(13, x, "--\n--"));
                        } else if (arrList.get(i).getDay10().split("-").length == 1) {
                            s1.addCell(new Label(13, x, arrList.get(i)
                                    .getDay10().split("-")[0].trim()
                                    + "\n" + "--"));
                        } else if (arrList.get(i).getDay10().split("-").length == 2) {
                            s1.addCell(new Label(13, x, arrList.get(i)
                                    .getDay10().split("-")[0].trim()
                                    + "\n"
                                    + arrList.get(i).getDay10().split("-")[1]
                                    .trim()));
                        }

                        if (arrList.get(i).getDay11().equalsIgnoreCase("")) {
                            s1.addCell(new Label(14, x, "--\n--"));
                        } else if (arrList.get(i).getDay11().split("-").length == 1) {
                            s1.addCell(new Label(14, x, arrList.get(i)
                                    .getDay11().split("-")[0].trim()
                                    + "\n" + "--"));
                        } else if (arrList.get(i).getDay11().split("-").length == 2) {
                            s1.addCell(new Label(14, x, arrList.get(i)
                                    .getDay11().split("-")[0].trim()
                                    + "\n"
                                    + arrList.get(i).getDay11().split("-")[1]
                                    .trim()));
                        }

                        if (arrList.get(i).getDay12().equalsIgnoreCase("")) {
                            s1.addCell(new Label(15, x, "--\n--"));
                        } else if (arrList.get(i).getDay12().split("-").length == 1) {
                            s1.addCell(new Label(15, x, arrList.get(i)
                                    .getDay12().split("-")[0].trim()
                                    + "\n" + "--"));
                        } else if (arrList.get(i).getDay12().split("-").length == 2) {
                            s1.addCell(new Label(15, x, arrList.get(i)
                                    .getDay12().split("-")[0].trim()
                                    + "\n"
                                    + arrList.get(i).getDay12().split("-")[1]
                                    .trim()));
                        }

                        // Day 13 goes in column 16. It follows the same empty, in-only and
                        // in-and-out cases as the other days.
                        if (arrList.get(i).getDay13().equalsIgnoreCase("")) {
                            s1.addCell(new Label(16, x, "--\n--"));
                        } else if (arrList.get(i).getDay13().split("-").length == 1) {
                            s1.addCell(new Label(16, x, arrList.get(i)
                                    .getDay13().split("-")[0].trim()
                                    + "\n" + "--"));
                        } else if (arrList.get(i).getDay13().split("-").length == 2) {
                            s1.addCell(new Label(16, x, arrList.get(i)
                                    .getDay13().split("-")[0].trim()
                                    + "\n"
                                    + arrList.get(i).getDay13().split("-")[1]
                                    .trim()));
                        }

                        if (arrList.get(i).getDay14().equalsIgnoreCase("")) {
                            s1.addCell(new Label(17, x, "--\n--"));
                        } else if (arrList.get(i).getDay14().split("-").length == 1) {
                            s1.addCell(new Label(17, x, arrList.get(i)
                                    .getDay14().split("-")[0].trim()
                                    + "\n" + "--"));
                        } else if (arrList.get(i).getDay14().split("-").length == 2) {
                            s1.addCell(new Label(17, x, arrList.get(i)
                                    .getDay14().split("-")[0].trim()
                                    + "\n"
                                    + arrList.get(i).getDay14().split("-")[1]
                                    .trim()));
                        }

                        if (arrList.get(i).getDay15().equalsIgnoreCase("")) {
                            s1.addCell(new Label(18, x, "--\n--"));
                        } else if (arrList.get(i).getDay15().split("-").length == 1) {
                            s1.addCell(new Label(18, x, arrList.get(i)
                                    .getDay15().split("-")[0].trim()
                                    + "\n" + "--"));
                        } else if (arrList.get(i).getDay15().split("-").length == 2) {
                            s1.addCell(new Label(18, x, arrList.get(i)
                                    .getDay15().split("-")[0].trim()
                                    + "\n"
                                    + arrList.get(i).getDay15().split("-")[1]
                                    .trim()));
                        }

                        if (arrList.get(i).getDay16().equalsIgnoreCase("")) {
                            s1.addCell(new Label(19, x, "--\n--"));
                        } else if (arrList.get(i).getDay16().split("-").length == 1) {
                            s1.addCell(new Label(19, x, arrList.get(i)
                                    .getDay16().split("-")[0].trim()
                                    + "\n" + "--"));
                        } else if (arrList.get(i).getDay16().split("-").length == 2) {
                            s1.addCell(new Label(19, x, arrList.get(i)
                                    .getDay16().split("-")[0].trim()
                                    + "\n"
                                    + arrList.get(i).getDay16().split("-")[1]
                                    .trim()));
                        }

                        if (arrList.get(i).getDay17().equalsIgnoreCase("")) {
                            s1.addCell(new Label(20, x, "--\n--"));
                        } else if (arrList.get(i).getDay17().split("-").length == 1) {
                            s1.addCell(new Label(20, x, arrList.get(i)
                                    .getDay17().split("-")[0].trim()
                                    + "\n" + "--"));
                        } else if (arrList.get(i).getDay17().split("-").length == 2) {
                            s1.addCell(new Label(20, x, arrList.get(i)
                                    .getDay17().split("-")[0].trim()
                                    + "\n"
                                    + arrList.get(i).getDay17().split("-")[1]
                                    .trim()));
                        }

                        if (arrList.get(i).getDay18().equalsIgnoreCase("")) {
                            s1.addCell(new Label(21, x, "--\n--"));
                        } else if (arrList.get(i).getDay18().split("-").length == 1) {
                            s1.addCell(new Label(21, x, arrList.get(i)
                                    .getDay18().split("-")[0].trim()
                                    + "\n" + "--"));
                        } else if (arrList.get(i).getDay18().split("-").length == 2) {
                            s1.addCell(new Label(21, x, arrList.get(i)
                                    .getDay18().split("-")[0].trim()
                                    + "\n"
                                    + arrList.get(i).getDay18().split("-")[1]
                                    .trim()));
                        }

                        if (arrList.get(i).getDay19().equalsIgnoreCase("")) {
                            s1.addCell(new Label(22, x, "--\n--"));
                        } else if (arrList.get(i).getDay19().split("-").length == 1) {
                            s1.addCell(new Label(22, x, arrList.get(i)
                                    .getDay19().split("-")[0].trim()
                                    + "\n" + "--"));
                        } else if (arrList.get(i).getDay19().split("-").length == 2) {
                            s1.addCell(new Label(22, x, arrList.get(i)
                                    .getDay19().split("-")[0].trim()
                                    + "\n"
                                    + arrList.get(i).getDay19().split("-")[1]
                                    .trim()));
                        }

                        // Day 20 goes in column 23.
                        if (arrList.get(i).getDay20().equalsIgnoreCase("")) {
                            s1.addCell(new Label(23, x, "--\n--"));
                        } else if (arrList.get(i).getDay20().split("-").length == 1) {
                            s1.addCell(new Label(23, x, arrList.get(i)
                                    .getDay20().split("-")[0].trim()
                                    + "\n" + "--"));
                        } else if (arrList.get(i).getDay20().split("-").length == 2) {
                            s1.addCell(new Label(23, x, arrList.get(i)
                                    .getDay20().split("-")[0].trim()
                                    + "\n"
                                    + arrList.get(i).getDay20().split("-")[1]
                                    .trim()));
                        }

                        if (arrList.get(i).getDay21().equalsIgnoreCase("")) {
                            s1.addCell(new Label(24, x, "--\n--"));
                        } else if (arrList.get(i).getDay21().split("-").length == 1) {
                            s1.addCell(new Label(24, x, arrList.get(i)
                                    .getDay21().split("-")[0].trim()
                                    + "\n" + "--"));
                        } else if (arrList.get(i).getDay21().split("-").length == 2) {
                            s1.addCell(new Label(24, x, arrList.get(i)
                                    .getDay21().split("-")[0].trim()
                                    + "\n"
                                    + arrList.get(i).getDay21().split("-")[1]
                                    .trim()));
                        }

                        if (arrList.get(i).getDay22().equalsIgnoreCase("")) {
                            s1.addCell(new Label(25, x, "--\n--"));
                        } else if (arrList.get(i).getDay22().split("-").length == 1) {
                            s1.addCell(new Label(25, x, arrList.get(i)
                                    .getDay22().split("-")[0].trim()
                                    + "\n" + "--"));
                        } else if (arrList.get(i).getDay22().split("-").length == 2) {
                            s1.addCell(new Label(25, x, arrList.get(i)
                                    .getDay22().split("-")[0].trim()
                                    + "\n"
                                    + arrList.get(i).getDay22().split("-")[1]
                                    .trim()));
                        }

                        if (arrList.get(i).getDay23().equalsIgnoreCase("")) {
                            s1.addCell(new Label(26, x, "--\n--"));
                        } else if (arrList.get(i).getDay23().split("-").length == 1) {
                            s1.addCell(new Label(26, x, arrList.get(i)
                                    .getDay23().split("-")[0].trim()
                                    + "\n" + "--"));
                        } else if (arrList.get(i).getDay23().split("-").length == 2) {
                            s1.addCell(new Label(26, x, arrList.get(i)
                                    .getDay23().split("-")[0].trim()
                                    + "\n"
                                    + arrList.get(i).getDay23().split("-")[1]
                                    .trim()));
                        }

                        if (arrList.get(i).getDay24().equalsIgnoreCase("")) {
                            s1.addCell(new Label(27, x, "--\n--"));
                        } else if (arrList.get(i).getDay24().split("-").length == 1) {
                            s1.addCell(new Label(27, x, arrList.get(i)
                                    .getDay24().split("-")[0].trim()
                                    + "\n" + "--"));
                        } else if (arrList.get(i).getDay24().split("-").length == 2) {
                            s1.addCell(new Label(27, x, arrList.get(i)
                                    .getDay24().split("-")[0].trim()
                                    + "\n"
                                    + arrList.get(i).getDay24().split("-")[1]
                                    .trim()));
                        }

                        if (arrList.get(i).getDay25().equalsIgnoreCase("")) {
                            s1.addCell(new Label(28, x, "--\n--"));
                        } else if (arrList.get(i).getDay25().split("-").length == 1) {
                            s1.addCell(new Label(28, x, arrList.get(i)
                                    .getDay25().split("-")[0].trim()
                                    + "\n" + "--"));
                        } else if (arrList.get(i).getDay25().split("-").length == 2) {
                            s1.addCell(new Label(28, x, arrList.get(i)
                                    .getDay25().split("-")[0].trim()
                                    + "\n"
                                    + arrList.get(i).getDay25().split("-")[1]
                                    .trim()));
                        }

                        if (arrList.get(i).getDay26().equalsIgnoreCase("")) {
                            s1.addCell(new Label(29, x, "--\n--"));
                        } else if (arrList.get(i).getDay26().split("-").length == 1) {
                            s1.addCell(new Label(29, x, arrList.get(i)
                                    .getDay26().split("-")[0].trim()
                                    + "\n" + "--"));
                        } else if (arrList.get(i).getDay26().split("-").length == 2) {
                            s1.addCell(new Label(29, x, arrList.get(i)
                                    .getDay26().split("-")[0].trim()
                                    + "\n"
                                    + arrList.get(i).getDay26().split("-")[1]
                                    .trim()));
                        }

                        // Day 27 goes in column 30. This is the last day written for every month
                        // regardless of length.
                        if (arrList.get(i).getDay27().equalsIgnoreCase("")) {
                            s1.addCell(new Label(30, x, "--\n--"));
                        } else if (arrList.get(i).getDay27().split("-").length == 1) {
                            s1.addCell(new Label(30, x, arrList.get(i)
                                    .getDay27().split("-")[0].trim()
                                    + "\n" + "--"));
                        } else if (arrList.get(i).getDay27().split("-").length == 2) {
                            s1.addCell(new Label(30, x, arrList.get(i)
                                    .getDay27().split("-")[0].trim()
                                    + "\n"
                                    + arrList.get(i).getDay27().split("-")[1]
                                    .trim()));
                        }

                        // The 28-day case writes only day 28, in column 31. A 28-day month leaves
                        // columns 32 to 34 empty in both the header and the data rows.
                        if (days % 4 == 0) {
                            if (arrList.get(i).getDay28().equalsIgnoreCase("")) {
                                s1.addCell(new Label(31, x, "--\n--"));
                            } else if (arrList.get(i).getDay28().split("-").length == 1) {
                                s1.addCell(new Label(31, x, arrList.get(i)
                                        .getDay28().split("-")[0].trim()
                                        + "\n" + "--"));
                            } else if (arrList.get(i).getDay28().split("-").length == 2) {
                                s1.addCell(new Label(31, x, arrList.get(i)
                                        .getDay28().split("-")[0].trim()
                                        + "\n"
                                        + arrList.get(i).getDay28()
                                        .split("-")[1].trim()));
                            }
                        } else if (days == 29) {
                            // A 29-day month writes days 28 and 29 in columns 31 and 32.
                            if (arrList.get(i).getDay28().equalsIgnoreCase("")) {
                                s1.addCell(new Label(31, x, "--\n--"));
                            } else if (arrList.get(i).getDay28().split("-").length == 1) {
                                s1.addCell(new Label(31, x, arrList.get(i)
                                        .getDay28().split("-")[0].trim()
                                        + "\n" + "--"));
                            } else if (arrList.get(i).getDay28().split("-").length == 2) {
                                s1.addCell(new Label(31, x, arrList.get(i)
                                        .getDay28().split("-")[0].trim()
                                        + "\n"
                                        + arrList.get(i).getDay28()
                                        .split("-")[1].trim()));
                            }

                            if (arrList.get(i).getDay29().equalsIgnoreCase("")) {
                                s1.addCell(new Label(32, x, "--\n--"));
                            } else if (arrList.get(i).getDay29().split("-").length == 1) {
                                s1.addCell(new Label(32, x, arrList.get(i)
                                        .getDay29().split("-")[0].trim()
                                        + "\n" + "--"));
                            } else if (arrList.get(i).getDay29().split("-").length == 2) {
                                s1.addCell(new Label(32, x, arrList.get(i)
                                        .getDay29().split("-")[0].trim()
                                        + "\n"
                                        + arrList.get(i).getDay29()
                                        .split("-")[1].trim()));
                            }
                        } else if (days == 30) {
                            // A 30-day month writes days 28 to 30 in columns 31 to 33.
                            if (arrList.get(i).getDay28().equalsIgnoreCase("")) {
                                s1.addCell(new Label(31, x, "--\n--"));
                            } else if (arrList.get(i).getDay28().split("-").length == 1) {
                                s1.addCell(new Label(31, x, arrList.get(i)
                                        .getDay28().split("-")[0].trim()
                                        + "\n" + "--"));
                            } else if (arrList.get(i).getDay28().split("-").length == 2) {
                                s1.addCell(new Label(31, x, arrList.get(i)
                                        .getDay28().split("-")[0].trim()
                                        + "\n"
                                        + arrList.get(i).getDay28()
                                        .split("-")[1].trim()));
                            }

                            if (arrList.get(i).getDay29().equalsIgnoreCase("")) {
                                s1.addCell(new Label(32, x, "--\n--"));
                            } else if (arrList.get(i).getDay29().split("-").length == 1) {
                                s1.addCell(new Label(32, x, arrList.get(i)
                                        .getDay29().split("-")[0].trim()
                                        + "\n" + "--"));
                            } else if (arrList.get(i).getDay29().split("-").length == 2) {
                                s1.addCell(new Label(32, x, arrList.get(i)
                                        .getDay29().split("-")[0].trim()
                                        + "\n"
                                        + arrList.get(i).getDay29()
                                        .split("-")[1].trim()));
                            }

                            if (arrList.get(i).getDay30().equalsIgnoreCase("")) {
                                s1.addCell(new Label(33, x, "--\n--"));
                            } else if (arrList.get(i).getDay30().split("-").length == 1) {
                                s1.addCell(new Label(33, x, arrList.get(i)
                                        .getDay30().split("-")[0].trim()
                                        + "\n" + "--"));
                            } else if (arrList.get(i).getDay30().split("-").length == 2) {
                                s1.addCell(new Label(33, x, arrList.get(i)
                                        .getDay30().split("-")[0].trim()
                                        + "\n"
                                        + arrList.get(i).getDay30()
                                        .split("-")[1].trim()));
                            }
                        } else {
                            // The final else covers 31-day months and writes days 28 to 31 in
                            // columns 31 to 34.
                            if (arrList.get(i).getDay28().equalsIgnoreCase("")) {
                                s1.addCell(new Label(31, x, "--\n--"));
                            } else if (arrList.get(i).getDay28().split("-").length == 1) {
                                s1.addCell(new Label(31, x, arrList.get(i)
                                        .getDay28().split("-")[0].trim()
                                        + "\n" + "--"));
                            } else if (arrList.get(i).getDay28().split("-").length == 2) {
                                s1.addCell(new Label(31, x, arrList.get(i)
                                        .getDay28().split("-")[0].trim()
                                        + "\n"
                                        + arrList.get(i).getDay28()
                                        .split("-")[1].trim()));
                            }

                            if (arrList.get(i).getDay29().equalsIgnoreCase("")) {
                                s1.addCell(new Label(32, x, "--\n--"));
                            } else if (arrList.get(i).getDay29().split("-").length == 1) {
                                s1.addCell(new Label(32, x, arrList.get(i)
                                        .getDay29().split("-")[0].trim()
                                        + "\n" + "--"));
                            } else if (arrList.get(i).getDay29().split("-").length == 2) {
                                s1.addCell(new Label(32, x, arrList.get(i)
                                        .getDay29().split("-")[0].trim()
                                        + "\n"
                                        + arrList.get(i).getDay29()
                                        .split("-")[1].trim()));
                            }

                            if (arrList.get(i).getDay30().equalsIgnoreCase("")) {
                                s1.addCell(new Label(33, x, "--\n--"));
                            } else if (arrList.get(i).getDay30().split("-").length == 1) {
                                s1.addCell(new Label(33, x, arrList.get(i)
                                        .getDay30().split("-")[0].trim()
                                        + "\n" + "--"));
                            } else if (arrList.get(i).getDay30().split("-").length == 2) {
                                s1.addCell(new Label(33, x, arrList.get(i)
                                        .getDay30().split("-")[0].trim()
                                        + "\n"
                                        + arrList.get(i).getDay30()
                                        .split("-")[1].trim()));
                            }

                            if (arrList.get(i).getDay31().equalsIgnoreCase("")) {
                                s1.addCell(new Label(34, x, "--\n--"));
                            } else if (arrList.get(i).getDay31().split("-").length == 1) {
                                // Day 31 trims the whole text before taking the first part. Other
                                // days trim the part after splitting. For text with a single part,
                                // both give the same cell.
                                s1.addCell(new Label(34, x, arrList.get(i)
                                        .getDay31().trim().split("-")[0] + "\n" + "--"));
                            } else if (arrList.get(i).getDay31().split("-").length == 2) {
                                s1.addCell(new Label(34, x, arrList.get(i)
                                        .getDay31().split("-")[0].trim()
                                        + "\n"
                                        + arrList.get(i).getDay31()
                                        .split("-")[1].trim()));
                            }
                        }
                    }
                    // Data is only flushed to the file by write. close in the finally block
                    // releases the file even when adding cells or writing fails. I/O and write
                    // errors are only printed, so the lists still show the new rows.
                    workbook.write();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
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
            } catch (Exception e) {
                // Setting isLoading to false after a failure lets the next scroll to the bottom
                // retry the same next page. An empty reply from a failed network call lands here,
                // because new JSONObject("") throws.
                isLoading = false;
                Toast.makeText(PunchActivity.this, "Unable to fetch data from server", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Supplies the scrolling grid of day cells, one row per arrList entry, with an in line and an
     * out line for each of days 1 to 31. getItem returns the position itself and is not used to
     * read rows. getView reads arrList directly.
     */
    private class PunchAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return arrList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, but their views are looked up again on every call. Every
            // day's text is set on every call, so nothing from the previous employee remains in
            // those cells.
            if (convertView == null) {
                convertView = View.inflate(PunchActivity.this, R.layout.punch_row, null);

            }

            TextView tvIn1 = (TextView) convertView.findViewById(R.id.tvIn1);
            TextView tvOut1 = (TextView) convertView.findViewById(R.id.tvOut1);

            TextView tvIn21 = (TextView) convertView.findViewById(R.id.tvIn21);
            TextView tvOut21 = (TextView) convertView.findViewById(R.id.tvOut21);
            TextView tvIn2 = (TextView) convertView.findViewById(R.id.tvIn2);
            TextView tvOut2 = (TextView) convertView.findViewById(R.id.tvOut2);
            TextView tvIn3 = (TextView) convertView.findViewById(R.id.tvIn3);
            TextView tvOut3 = (TextView) convertView.findViewById(R.id.tvOut3);
            TextView tvIn4 = (TextView) convertView.findViewById(R.id.tvIn4);
            TextView tvOut4 = (TextView) convertView.findViewById(R.id.tvOut4);
            TextView tvIn5 = (TextView) convertView.findViewById(R.id.tvIn5);
            TextView tvOut5 = (TextView) convertView.findViewById(R.id.tvOut5);
            TextView tvIn6 = (TextView) convertView.findViewById(R.id.tvIn6);
            TextView tvOut6 = (TextView) convertView.findViewById(R.id.tvOut6);
            TextView tvIn7 = (TextView) convertView.findViewById(R.id.tvIn7);
            TextView tvOut7 = (TextView) convertView.findViewById(R.id.tvOut7);
            TextView tvIn8 = (TextView) convertView.findViewById(R.id.tvIn8);
            TextView tvOut8 = (TextView) convertView.findViewById(R.id.tvOut8);
            TextView tvIn9 = (TextView) convertView.findViewById(R.id.tvIn9);
            TextView tvOut9 = (TextView) convertView.findViewById(R.id.tvOut9);
            TextView tvIn10 = (TextView) convertView.findViewById(R.id.tvIn10);
            TextView tvOut10 = (TextView) convertView.findViewById(R.id.tvOut10);
            TextView tvIn11 = (TextView) convertView.findViewById(R.id.tvIn11);
            TextView tvOut11 = (TextView) convertView.findViewById(R.id.tvOut11);
            TextView tvIn12 = (TextView) convertView.findViewById(R.id.tvIn12);
            TextView tvOut12 = (TextView) convertView.findViewById(R.id.tvOut12);
            TextView tvIn13 = (TextView) convertView.findViewById(R.id.tvIn13);
            TextView tvOut13 = (TextView) convertView.findViewById(R.id.tvOut13);
            TextView tvIn14 = (TextView) convertView.findViewById(R.id.tvIn14);
            TextView tvOut14 = (TextView) convertView.findViewById(R.id.tvOut14);
            TextView tvIn15 = (TextView) convertView.findViewById(R.id.tvIn15);
            TextView tvOut15 = (TextView) convertView.findViewById(R.id.tvOut15);
            TextView tvIn16 = (TextView) convertView.findViewById(R.id.tvIn16);
            TextView tvOut16 = (TextView) convertView.findViewById(R.id.tvOut16);
            TextView tvIn17 = (TextView) convertView.findViewById(R.id.tvIn17);
            TextView tvOut17 = (TextView) convertView.findViewById(R.id.tvOut17);
            TextView tvIn18 = (TextView) convertView.findViewById(R.id.tvIn18);
            TextView tvOut18 = (TextView) convertView.findViewById(R.id.tvOut18);
            TextView tvIn19 = (TextView) convertView.findViewById(R.id.tvIn19);
            TextView tvOut19 = (TextView) convertView.findViewById(R.id.tvOut19);
            TextView tvIn20 = (TextView) convertView.findViewById(R.id.tvIn20);
            TextView tvOut20 = (TextView) convertView.findViewById(R.id.tvOut20);
            TextView tvIn22 = (TextView) convertView.findViewById(R.id.tvIn22);
            TextView tvOut22 = (TextView) convertView.findViewById(R.id.tvOut22);
            TextView tvIn23 = (TextView) convertView.findViewById(R.id.tvIn23);
            TextView tvOut23 = (TextView) convertView.findViewById(R.id.tvOut23);
            TextView tvIn24 = (TextView) convertView.findViewById(R.id.tvIn24);
            TextView tvOut24 = (TextView) convertView.findViewById(R.id.tvOut24);
            TextView tvIn25 = (TextView) convertView.findViewById(R.id.tvIn25);
            TextView tvOut25 = (TextView) convertView.findViewById(R.id.tvOut25);
            TextView tvIn26 = (TextView) convertView.findViewById(R.id.tvIn26);
            TextView tvOut26 = (TextView) convertView.findViewById(R.id.tvOut26);
            TextView tvIn27 = (TextView) convertView.findViewById(R.id.tvIn27);
            TextView tvOut27 = (TextView) convertView.findViewById(R.id.tvOut27);
            TextView tvIn28 = (TextView) convertView.findViewById(R.id.tvIn28);
            TextView tvOut28 = (TextView) convertView.findViewById(R.id.tvOut28);
            TextView tvIn29 = (TextView) convertView.findViewById(R.id.tvIn29);
            TextView tvOut29 = (TextView) convertView.findViewById(R.id.tvOut29);
            TextView tvIn30 = (TextView) convertView.findViewById(R.id.tvIn30);
            TextView tvOut30 = (TextView) convertView.findViewById(R.id.tvOut30);
            TextView tvIn31 = (TextView) convertView.findViewById(R.id.tvIn31);
            TextView tvOut31 = (TextView) convertView.findViewById(R.id.tvOut31);

            // These containers wrap the in and out cells for days 29 to 31. They are hidden with
            // the same days rule as the headers, so that row columns line up with the header row.
            LinearLayout rlday29 = (LinearLayout) convertView.findViewById(R.id.rlday29);
            LinearLayout rlday30 = (LinearLayout) convertView.findViewById(R.id.rlday30);
            LinearLayout rlday31 = (LinearLayout) convertView.findViewById(R.id.rlday31);

            // Shows the day 29 to 31 columns, then hides those the month lacks so each row matches
            // the headers. Among 28 to 31 only 28 is divisible by 4.
            rlday29.setVisibility(View.VISIBLE);
            rlday30.setVisibility(View.VISIBLE);
            rlday31.setVisibility(View.VISIBLE);
            if (days % 4 == 0) {
                rlday29.setVisibility(View.GONE);
                rlday30.setVisibility(View.GONE);
                rlday31.setVisibility(View.GONE);
            } else if (days == 29) {
                rlday30.setVisibility(View.GONE);
                rlday31.setVisibility(View.GONE);
            } else if (days == 30) {
                rlday31.setVisibility(View.GONE);
            }

            // The screen uses the same split rule as the export but with a single "-" placeholder.
            // Empty text gives "-" in both cells, one part fills only the in cell, and two parts
            // fill both. For example, "08:50 - 17:30" shows 08:50 and 17:30.
            if (arrList.get(position).getDay1().equalsIgnoreCase("")) {
                tvIn1.setText("-");
                tvOut1.setText("-");
            } else if (arrList.get(position).getDay1().split("-").length == 1) {
                tvIn1.setText(arrList.get(position).getDay1().split(
                        "-")[0].trim());
                tvOut1.setText("-");
            } else if (arrList.get(position).getDay1().split("-").length == 2) {
                tvIn1.setText(arrList.get(position).getDay1().split("-")[0]
                        .trim());
                tvOut1.setText(arrList.get(position).getDay1().split("-")[1]
                        .trim());
            }

            // Day 2 fills tvIn2 and tvOut2. It can rely on a non-null text because the parse step
            // falls back to "" when the key is missing.
            if (arrList.get(position).getDay2().equalsIgnoreCase("")) {
                tvIn2.setText("-");
                tvOut2.setText("-");
            } else if (arrList.get(position).getDay2().split("-").length == 1) {
                tvIn2.setText(arrList.get(position).getDay2().split(
                        "-")[0].trim());
                tvOut2.setText("-");
            } else if (arrList.get(position).getDay2().split("-").length == 2) {
                tvIn2.setText(arrList.get(position).getDay2().split("-")[0]
                        .trim());
                tvOut2.setText(arrList.get(position).getDay2().split("-")[1]
                        .trim());
            }

            // Days 3 to 31 repeat the same three cases, each into its own pair of in and out
            // views.
            if (arrList.get(position).getDay3().equalsIgnoreCase("")) {
                tvIn3.setText("-");
                tvOut3.setText("-");
            } else if (arrList.get(position).getDay3().split("-").length == 1) {
                tvIn3.setText(arrList.get(position).getDay3().split(
                        "-")[0].trim());
                tvOut3.setText("-");
            } else if (arrList.get(position).getDay3().split("-").length == 2) {
                tvIn3.setText(arrList.get(position).getDay3().split("-")[0]
                        .trim());
                tvOut3.setText(arrList.get(position).getDay3().split("-")[1]
                        .trim());
            }

            if (arrList.get(position).getDay4().equalsIgnoreCase("")) {
                tvIn4.setText("-");
                tvOut4.setText("-");
            } else if (arrList.get(position).getDay4().split("-").length == 1) {
                tvIn4.setText(arrList.get(position).getDay4().split(
                        "-")[0].trim());
                tvOut4.setText("-");
            } else if (arrList.get(position).getDay4().split("-").length == 2) {
                tvIn4.setText(arrList.get(position).getDay4().split("-")[0]
                        .trim());
                tvOut4.setText(arrList.get(position).getDay4().split("-")[1]
                        .trim());
            }

            if (arrList.get(position).getDay5().equalsIgnoreCase("")) {
                tvIn5.setText("-");
                tvOut5.setText("-");
            } else if (arrList.get(position).getDay5().split("-").length == 1) {
                tvIn5.setText(arrList.get(position).getDay5().split(
                        "-")[0].trim());
                tvOut5.setText("-");
            } else if (arrList.get(position).getDay5().split("-").length == 2) {
                tvIn5.setText(arrList.get(position).getDay5().split("-")[0]
                        .trim());
                tvOut5.setText(arrList.get(position).getDay5().split("-")[1]
                        .trim());
            }

            if (arrList.get(position).getDay6().equalsIgnoreCase("")) {
                tvIn6.setText("-");
                tvOut6.setText("-");
            } else if (arrList.get(position).getDay6().split("-").length == 1) {
                tvIn6.setText(arrList.get(position).getDay6().split(
                        "-")[0].trim());
                tvOut6.setText("-");
            } else if (arrList.get(position).getDay6().split("-").length == 2) {
                tvIn6.setText(arrList.get(position).getDay6().split("-")[0]
                        .trim());
                tvOut6.setText(arrList.get(position).getDay6().split("-")[1]
                        .trim());
            }

            if (arrList.get(position).getDay7().equalsIgnoreCase("")) {
                tvIn7.setText("-");
                tvOut7.setText("-");
            } else if (arrList.get(position).getDay7().split("-").length == 1) {
                tvIn7.setText(arrList.get(position).getDay7().split(
                        "-")[0].trim());
                tvOut7.setText("-");
            } else if (arrList.get(position).getDay7().split("-").length == 2) {
                tvIn7.setText(arrList.get(position).getDay7().split("-")[0]
                        .trim());
                tvOut7.setText(arrList.get(position).getDay7().split("-")[1]
                        .trim());
            }

            if (arrList.get(position).getDay8().equalsIgnoreCase("")) {
                tvIn8.setText("-");
                tvOut8.setText("-");
            } else if (arrList.get(position).getDay8().split("-").length == 1) {
                tvIn8.setText(arrList.get(position).getDay8().split(
                        "-")[0].trim());
                tvOut8.setText("-");
            } else if (arrList.get(position).getDay8().split("-").length == 2) {
                tvIn8.setText(arrList.get(position).getDay8().split("-")[0]
                        .trim());
                tvOut8.setText(arrList.get(position).getDay8().split("-")[1]
                        .trim());
            }

            if (arrList.get(position).getDay9().equalsIgnoreCase("")) {
                tvIn9.setText("-");
                tvOut9.setText("-");
            } else if (arrList.get(position).getDay9().split("-").length == 1) {
                tvIn9.setText(arrList.get(position).getDay9().split(
                        "-")[0].trim());
                tvOut9.setText("-");
            } else if (arrList.get(position).getDay9().split("-").length == 2) {
                tvIn9.setText(arrList.get(position).getDay9().split("-")[0]
                        .trim());
                tvOut9.setText(arrList.get(position).getDay9().split("-")[1]
                        .trim());
            }

            // Day 10 uses the same split and trim as the other days. Spaces around the dash never
            // reach the screen.
            if (arrList.get(position).getDay10().equalsIgnoreCase("")) {
                tvIn10.setText("-");
                tvOut10.setText("-");
            } else if (arrList.get(position).getDay10().split("-").length == 1) {
                tvIn10.setText(arrList.get(position).getDay10().split(
                        "-")[0].trim());
                tvOut10.setText("-");
            } else if (arrList.get(position).getDay10().split("-").length == 2) {
                tvIn10.setText(arrList.get(position).getDay10().split("-")[0]
                        .trim());
                tvOut10.setText(arrList.get(position).getDay10().split("-")[1]
                        .trim());
            }

            if (arrList.get(position).getDay11().equalsIgnoreCase("")) {
                tvIn11.setText("-");
                tvOut11.setText("-");
            } else if (arrList.get(position).getDay11().split("-").length == 1) {
                tvIn11.setText(arrList.get(position).getDay11().split(
                        "-")[0].trim());
                tvOut11.setText("-");
            } else if (arrList.get(position).getDay11().split("-").length == 2) {
                tvIn11.setText(arrList.get(position).getDay11().split("-")[0]
                        .trim());
                tvOut11.setText(arrList.get(position).getDay11().split("-")[1]
                        .trim());
            }

            if (arrList.get(position).getDay12().equalsIgnoreCase("")) {
                tvIn12.setText("-");
                tvOut12.setText("-");
            } else if (arrList.get(position).getDay12().split("-").length == 1) {
                tvIn12.setText(arrList.get(position).getDay12().split(
                        "-")[0].trim());
                tvOut12.setText("-");
            } else if (arrList.get(position).getDay12().split("-").length == 2) {
                tvIn12.setText(arrList.get(position).getDay12().split("-")[0]
                        .trim());
                tvOut12.setText(arrList.get(position).getDay12().split("-")[1]
                        .trim());
            }

            if (arrList.get(position).getDay13().equalsIgnoreCase("")) {
                tvIn13.setText("-");
                tvOut13.setText("-");
            } else if (arrList.get(position).getDay13().split("-").length == 1) {
                tvIn13.setText(arrList.get(position).getDay13().split(
                        "-")[0].trim());
                tvOut13.setText("-");
            } else if (arrList.get(position).getDay13().split("-").length == 2) {
                tvIn13.setText(arrList.get(position).getDay13().split("-")[0]
                        .trim());
                tvOut13.setText(arrList.get(position).getDay13().split("-")[1]
                        .trim());
            }

            if (arrList.get(position).getDay14().equalsIgnoreCase("")) {
                tvIn14.setText("-");
                tvOut14.setText("-");
            } else if (arrList.get(position).getDay14().split("-").length == 1) {
                tvIn14.setText(arrList.get(position).getDay14().split(
                        "-")[0].trim());
                tvOut14.setText("-");
            } else if (arrList.get(position).getDay14().split("-").length == 2) {
                tvIn14.setText(arrList.get(position).getDay14().split("-")[0]
                        .trim());
                tvOut14.setText(arrList.get(position).getDay14().split("-")[1]
                        .trim());
            }

            if (arrList.get(position).getDay15().equalsIgnoreCase("")) {
                tvIn15.setText("-");
                tvOut15.setText("-");
            } else if (arrList.get(position).getDay15().split("-").length == 1) {
                tvIn15.setText(arrList.get(position).getDay15().split(
                        "-")[0].trim());
                tvOut15.setText("-");
            } else if (arrList.get(position).getDay15().split("-").length == 2) {
                tvIn15.setText(arrList.get(position).getDay15().split("-")[0]
                        .trim());
                tvOut15.setText(arrList.get(position).getDay15().split("-")[1]
                        .trim());
            }

            if (arrList.get(position).getDay16().equalsIgnoreCase("")) {
                tvIn16.setText("-");
                tvOut16.setText("-");
            } else if (arrList.get(position).getDay16().split("-").length == 1) {
                tvIn16.setText(arrList.get(position).getDay16().split(
                        "-")[0].trim());
                tvOut16.setText("-");
            } else if (arrList.get(position).getDay16().split("-").length == 2) {
                tvIn16.setText(arrList.get(position).getDay16().split("-")[0]
                        .trim());
                tvOut16.setText(arrList.get(position).getDay16().split("-")[1]
                        .trim());
            }

            if (arrList.get(position).getDay17().equalsIgnoreCase("")) {
                tvIn17.setText("-");
                tvOut17.setText("-");
            } else if (arrList.get(position).getDay17().split("-").length == 1) {
                tvIn17.setText(arrList.get(position).getDay17().split(
                        "-")[0].trim());
                tvOut17.setText("-");
            } else if (arrList.get(position).getDay17().split("-").length == 2) {
                tvIn17.setText(arrList.get(position).getDay17().split("-")[0]
                        .trim());
                tvOut17.setText(arrList.get(position).getDay17().split("-")[1]
                        .trim());
            }

            if (arrList.get(position).getDay18().equalsIgnoreCase("")) {
                tvIn18.setText("-");
                tvOut18.setText("-");
            } else if (arrList.get(position).getDay18().split("-").length == 1) {
                tvIn18.setText(arrList.get(position).getDay18().split(
                        "-")[0].trim());
                tvOut18.setText("-");
            } else if (arrList.get(position).getDay18().split("-").length == 2) {
                tvIn18.setText(arrList.get(position).getDay18().split("-")[0]
                        .trim());
                tvOut18.setText(arrList.get(position).getDay18().split("-")[1]
                        .trim());
            }

            if (arrList.get(position).getDay19().equalsIgnoreCase("")) {
                tvIn19.setText("-");
                tvOut19.setText("-");
            } else if (arrList.get(position).getDay19().split("-").length == 1) {
                tvIn19.setText(arrList.get(position).getDay19().split(
                        "-")[0].trim());
                tvOut19.setText("-");
            } else if (arrList.get(position).getDay19().split("-").length == 2) {
                tvIn19.setText(arrList.get(position).getDay19().split("-")[0]
                        .trim());
                tvOut19.setText(arrList.get(position).getDay19().split("-")[1]
                        .trim());
            }

            if (arrList.get(position).getDay20().equalsIgnoreCase("")) {
                tvIn20.setText("-");
                tvOut20.setText("-");
            } else if (arrList.get(position).getDay20().split("-").length == 1) {
                tvIn20.setText(arrList.get(position).getDay20().split(
                        "-")[0].trim());
                tvOut20.setText("-");
            } else if (arrList.get(position).getDay20().split("-").length == 2) {
                tvIn20.setText(arrList.get(position).getDay20().split("-")[0]
                        .trim());
                tvOut20.setText(arrList.get(position).getDay20().split("-")[1]
                        .trim());
            }

            // Day 21's views were looked up out of order near the top of the method. They are
            // filled here in sequence like the others.
            if (arrList.get(position).getDay21().equalsIgnoreCase("")) {
                tvIn21.setText("-");
                tvOut21.setText("-");
            } else if (arrList.get(position).getDay21().split("-").length == 1) {
                tvIn21.setText(arrList.get(position).getDay21().split(
                        "-")[0].trim());
                tvOut21.setText("-");
            } else if (arrList.get(position).getDay21().split("-").length == 2) {
                tvIn21.setText(arrList.get(position).getDay21().split("-")[0]
                        .trim());
                tvOut21.setText(arrList.get(position).getDay21().split("-")[1]
                        .trim());
            }

            if (arrList.get(position).getDay22().equalsIgnoreCase("")) {
                tvIn22.setText("-");
                tvOut22.setText("-");
            } else if (arrList.get(position).getDay22().split("-").length == 1) {
                tvIn22.setText(arrList.get(position).getDay22().split(
                        "-")[0].trim());
                tvOut22.setText("-");
            } else if (arrList.get(position).getDay22().split("-").length == 2) {
                tvIn22.setText(arrList.get(position).getDay22().split("-")[0]
                        .trim());
                tvOut22.setText(arrList.get(position).getDay22().split("-")[1]
                        .trim());
            }

            if (arrList.get(position).getDay23().equalsIgnoreCase("")) {
                tvIn23.setText("-");
                tvOut23.setText("-");
            } else if (arrList.get(position).getDay23().split("-").length == 1) {
                tvIn23.setText(arrList.get(position).getDay23().split(
                        "-")[0].trim());
                tvOut23.setText("-");
            } else if (arrList.get(position).getDay23().split("-").length == 2) {
                tvIn23.setText(arrList.get(position).getDay23().split("-")[0]
                        .trim());
                tvOut23.setText(arrList.get(position).getDay23().split("-")[1]
                        .trim());
            }

            if (arrList.get(position).getDay24().equalsIgnoreCase("")) {
                tvIn24.setText("-");
                tvOut24.setText("-");
            } else if (arrList.get(position).getDay24().split("-").length == 1) {
                tvIn24.setText(arrList.get(position).getDay24().split(
                        "-")[0].trim());
                tvOut24.setText("-");
            } else if (arrList.get(position).getDay24().split("-").length == 2) {
                tvIn24.setText(arrList.get(position).getDay24().split("-")[0]
                        .trim());
                tvOut24.setText(arrList.get(position).getDay24().split("-")[1]
                        .trim());
            }

            if (arrList.get(position).getDay25().equalsIgnoreCase("")) {
                tvIn25.setText("-");
                tvOut25.setText("-");
            } else if (arrList.get(position).getDay25().split("-").length == 1) {
                tvIn25.setText(arrList.get(position).getDay25().split(
                        "-")[0].trim());
                tvOut25.setText("-");
            } else if (arrList.get(position).getDay25().split("-").length == 2) {
                tvIn25.setText(arrList.get(position).getDay25().split("-")[0]
                        .trim());
                tvOut25.setText(arrList.get(position).getDay25().split("-")[1]
                        .trim());
            }

            if (arrList.get(position).getDay26().equalsIgnoreCase("")) {
                tvIn26.setText("-");
                tvOut26.setText("-");
            } else if (arrList.get(position).getDay26().split("-").length == 1) {
                tvIn26.setText(arrList.get(position).getDay26().split(
                        "-")[0].trim());
                tvOut26.setText("-");
            } else if (arrList.get(position).getDay26().split("-").length == 2) {
                tvIn26.setText(arrList.get(position).getDay26().split("-")[0]
                        .trim());
                tvOut26.setText(arrList.get(position).getDay26().split("-")[1]
                        .trim());
            }

            if (arrList.get(position).getDay27().equalsIgnoreCase("")) {
                tvIn27.setText("-");
                tvOut27.setText("-");
            } else if (arrList.get(position).getDay27().split("-").length == 1) {
                tvIn27.setText(arrList.get(position).getDay27().split(
                        "-")[0].trim());
                tvOut27.setText("-");
            } else if (arrList.get(position).getDay27().split("-").length == 2) {
                tvIn27.setText(arrList.get(position).getDay27().split("-")[0]
                        .trim());
                tvOut27.setText(arrList.get(position).getDay27().split("-")[1]
                        .trim());
            }

            // Days 28 to 31 are always filled, even when their container is hidden. Only
            // visibility depends on the month length.
            if (arrList.get(position).getDay28().equalsIgnoreCase("")) {
                tvIn28.setText("-");
                tvOut28.setText("-");
            } else if (arrList.get(position).getDay28().split("-").length == 1) {
                tvIn28.setText(arrList.get(position).getDay28().split(
                        "-")[0].trim());
                tvOut28.setText("-");
            } else if (arrList.get(position).getDay28().split("-").length == 2) {
                tvIn28.setText(arrList.get(position).getDay28().split("-")[0]
                        .trim());
                tvOut28.setText(arrList.get(position).getDay28().split("-")[1]
                        .trim());
            }

            if (arrList.get(position).getDay29().equalsIgnoreCase("")) {
                tvIn29.setText("-");
                tvOut29.setText("-");
            } else if (arrList.get(position).getDay29().split("-").length == 1) {
                tvIn29.setText(arrList.get(position).getDay29().split(
                        "-")[0].trim());
                tvOut29.setText("-");
            } else if (arrList.get(position).getDay29().split("-").length == 2) {
                tvIn29.setText(arrList.get(position).getDay29().split("-")[0]
                        .trim());
                tvOut29.setText(arrList.get(position).getDay29().split("-")[1]
                        .trim());
            }

            // Day 30 and day 31 fall back to "" when their key is missing, so a 30-day month shows
            // "-" in the hidden day 31 cells.
            if (arrList.get(position).getDay30().equalsIgnoreCase("")) {
                tvIn30.setText("-");
                tvOut30.setText("-");
            } else if (arrList.get(position).getDay30().split("-").length == 1) {
                tvIn30.setText(arrList.get(position).getDay30().split(
                        "-")[0].trim());
                tvOut30.setText("-");
            } else if (arrList.get(position).getDay30().split("-").length == 2) {
                tvIn30.setText(arrList.get(position).getDay30().split("-")[0]
                        .trim());
                tvOut30.setText(arrList.get(position).getDay30().split("-")[1]
                        .trim());
            }

            if (arrList.get(position).getDay31().equalsIgnoreCase("")) {
                tvIn31.setText("-");
                tvOut31.setText("-");
            } else if (arrList.get(position).getDay31().split("-").length == 1) {
                tvIn31.setText(arrList.get(position).getDay31().split(
                        "-")[0].trim());
                tvOut31.setText("-");
            } else if (arrList.get(position).getDay31().split("-").length == 2) {
                tvIn31.setText(arrList.get(position).getDay31().split("-")[0]
                        .trim());
                tvOut31.setText(arrList.get(position).getDay31().split("-")[1]
                        .trim());
            }

            // The same recycled view is returned after all 31 days and the three containers have
            // been updated for this position.
            return convertView;
        }

    }

    /**
     * Supplies the fixed left-hand column with serial number, name and code for each arrList
     * entry. Its rows line up with PunchAdapter's rows by position. getItem and getItemId return
     * placeholders because only getView reads the data.
     */
    private class EmployeeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return arrList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row gets all three fields overwritten, so reuse never shows another
            // employee's details.
            if (convertView == null) {
                convertView = View.inflate(PunchActivity.this, R.layout.punch_row1, null);

            }

            TextView tvSrNo = (TextView) convertView.findViewById(R.id.tvSrNo);
            TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
            TextView tvCode = (TextView) convertView.findViewById(R.id.tvCode);

            // The serial number comes from the running count assigned during parsing. Numbering
            // therefore continues across pages, for example 21 for the first row of the second
            // page of 20, and restarts at 1 after a month change.
            tvSrNo.setText(String.valueOf(arrList.get(position).getSrNo()));
            tvName.setText(arrList.get(position).getEmployee_fname());
            tvCode.setText(arrList.get(position).getEmployee_Code());

            return convertView;
        }

    }
}
