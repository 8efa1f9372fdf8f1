/*
 * Shows a month of attendance codes for filtered employees in two linked lists and saves the
 * loaded rows as an Excel file. onCreate reads settings and id filters, then runs
 * Get_Emoloyee_Report from row "0", which makes a SOAP call off the main thread, parses the JSON
 * reply into rows appended to arrList, refreshes both adapters and rewrites the workbook.
 * Scrolling to the last row fetches the next page, and picking a month clears arrList and count
 * and starts over. The shared fields month, year and days set the request dates and the day
 * columns shown on screen and in the sheet.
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
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
 * One screen that owns all report state. The fields below are read and written by onCreate, the
 * date dialog handlers, the scroll listener, the fetch task and both adapters, all of which are
 * code inside this activity. No instance state is saved, so a recreated activity starts again from
 * its intent extras and the current month.
 */
public class ReportActivity
        extends Activity {

    /**
     * Two lists side by side. llEmoloyee shows serial number, name and code, and llList shows the
     * day cells and totals. Both adapters read arrList by position, and the touch and scroll
     * listeners set up in onCreate keep the two lists at the same vertical offset.
     */
    private ListView llList, llEmoloyee;
    /**
     * Preferences file that holds the service endpoint and the connection string sent with every
     * request.
     */
    private SharedPreferences constr;
    private TextView tvMonth;
    private TextView tvExport, tvFilter;
    /**
     * Info icon. Its screen position is captured into p, and tapping it opens the popup there.
     */
    private ImageView ivInfo;
    /**
     * Top-left screen position of ivInfo, captured in onWindowFocusChanged. It stays null until
     * the window first gains or loses focus, and the info tap does nothing until then.
     */
    private Point p;
    /**
     * month runs 1 to 12, not the zero-based Calendar value, and days is that month's length, 28
     * to 31. monthNav and yearNav keep the month shown at start, so the title can mark any other
     * month with a trailing " > ".
     */
    private int month, year, days, yearNav, monthNav;

    /**
     * Filter lists from the intent extras. They are kept as builders only so the last character
     * can be cut off in onCreate, and each is sent to the service as one text value.
     */
    private StringBuilder strBrid, strDesid, strDepid, strEmpId;
    /**
     * row is the position string of the latest request. It is set in doInBackground and read in
     * onPostExecute to choose between the two empty-result toasts. empid and usertype come from
     * the login preferences and are sent as App_id and User_Type.
     */
    private String row, empid, usertype;

    /**
     * Header cells for days 29 to 31 in the activity layout. onCreate and the date handlers hide
     * the ones past the end of the month, matching what each report row's getView does.
     */
    TextView tvdayG29, tvdayG30, tvdayG31;

    /**
     * Last reply text from the service. It is reset to "" at the start of each doInBackground, so
     * a failed call hands "" to onPostExecute rather than an older page.
     */
    private String results;
    /**
     * Raw SOAP primitive from the last call. Only its toString text is used.
     */
    private SoapPrimitive response;
    /**
     * Service endpoint and connection string from the conString preferences, read once in
     * onCreate. getString gives null for either when the key was never stored.
     */
    private String URL, con_value;
    /**
     * Folder for the exported workbook, built once when the class loads from the external storage
     * root. The export in onPostExecute writes Report_Employee.xls here and the export button
     * opens the same path, so both must keep using this field.
     */
    public static String Storagepath = Environment.getExternalStorageDirectory().getPath() + "/" + "ReportDemo" + "/";
    /**
     * Guard for onDateSet. It is set true when a dialog opens and false after the first handled
     * date or on Cancel, so one dialog reloads the report at most once.
     */
    private boolean isDataSet;
    /**
     * Both adapters stay null until the first page that returns rows. onPostExecute creates them
     * once and then only notifies them, and the scroll listener treats a null reportAdapter as
     * nothing loaded yet.
     */
    private ReportAdapter reportAdapter;
    private EmployeeAdapter employeeAdapter;
    /**
     * Starts true so scrolling cannot request a page before the first reply. The scroll listener
     * sets it before each page request. onPostExecute clears it after a page with rows or a failed
     * fetch, while an empty page leaves it true, which stops further paging.
     */
    private boolean isLoading = true;
    /**
     * Running serial number across pages. Each parsed row takes the next value, so a second page
     * continues after the first. Only the date handlers reset it to 0.
     */
    private int count = 0;

    /**
     * Single row store shared by both adapters, the scroll listener and the export. It grows by
     * one page per fetch and is cleared only when a new month is picked. Every change to it in
     * this class happens on the main thread.
     */
    private ArrayList<EmployeeReportData> arrList = new ArrayList<EmployeeReportData>();

    /**
     * Builds the screen, loads settings, sets the current month, trims the id filters, starts the
     * first fetch and wires the listeners. The fetch starts before the listeners are set, and its
     * reply is delivered later on the main thread, after onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status bar for this window. The flag is set before the content view is
        // attached.
        this.getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // report_activity supplies both lists, the month title, the export and filter labels, the
        // info icon and the header cells for days 29 to 31 looked up below.
        setContentView(R.layout.report_activity);

        llList = (ListView) findViewById(R.id.llList);
        llEmoloyee = (ListView) findViewById(R.id.llEmployee);

        tvMonth = (TextView) findViewById(R.id.tvMonth);
        tvExport = (TextView) findViewById(R.id.tvExport);
        tvFilter = (TextView) findViewById(R.id.tvFilter);
        ivInfo = (ImageView) findViewById(R.id.ivInfo);
        // Current date. month, days and year below come from it, so the report opens on the
        // present month.
        Calendar caln = Calendar.getInstance();

        // ConnString is passed to the service as the constr property, and URL is the SOAP endpoint
        // given to HttpTransportSE.
        constr = getSharedPreferences("conString", Context.MODE_PRIVATE);
        con_value = constr.getString("ConnString", null);
        URL = constr.getString("URL", null);
        // Login preferences. UserId is sent as App_id and USER_Type as User_Type in every request.
        SharedPreferences data =
                getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
        empid =
                data.getString("UserId", "");
        usertype =
                data.getString("USER_Type", "");

        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12. In April Calendar returns 3 and
        // month becomes 4.
        month = caln.get(Calendar.MONTH) + 1;
        // Length of the current month, for example 30 in April, or 28 or 29 in February. It sets
        // the To_Date, the visible day columns and the sheet layout.
        days = caln.getActualMaximum(Calendar.DAY_OF_MONTH);
        year = caln.get(Calendar.YEAR);
        // These stay fixed from here on. The date handlers compare the picked month with them to
        // drop the " > " marker when the user returns to the starting month.
        monthNav = caln.get(Calendar.MONTH) + 1;
        yearNav = caln.get(Calendar.YEAR);

        // getMonth takes a zero-based index, so month 4 reads "Apr". This title uses " ," as the
        // separator, while the date handlers write " , ".
        tvMonth.setText(" < " + getMonth(month - 1) + " ," + String.valueOf(year));

        tvdayG29 = (TextView) findViewById(R.id.tvday29);
        tvdayG30 = (TextView) findViewById(R.id.tvday30);
        tvdayG31 = (TextView) findViewById(R.id.tvday31);

        // Among 28 to 31 only 28 divides by 4, so this test picks a 28-day February and hides all
        // three extra headers. 29 hides days 30 and 31, 30 hides day 31, and 31 hides none.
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

        // Each filter arrives as text in the intent extras. A missing extras bundle or key throws
        // inside this block and is swallowed, which leaves that builder and the ones after it
        // unset.
        try {
            strBrid = new StringBuilder(getIntent().getExtras().getString("brId"));
            strDepid = new StringBuilder(getIntent().getExtras().getString("depId"));
            strDesid = new StringBuilder(getIntent().getExtras().getString("desId"));
            strEmpId = new StringBuilder(getIntent().getExtras().getString("empid"));

        } catch (Exception e) {

        }

        // Drop the trailing separator from each id list
        strBrid.setLength(strBrid.length() - 1);
        // setLength(length - 1) removes exactly one trailing character, so "3,7," becomes "3,7".
        // Each extra must be at least one character long, because an empty one gives
        // setLength(-1), which throws.
        strDepid.setLength(strDepid.length() - 1);
        strDesid.setLength(strDesid.length() - 1);
        strEmpId.setLength(strEmpId.length() - 1);


        // First page: "0" goes out as intRowPos. isLoading is already true, so the scroll listener
        // cannot start a second request before this one returns.
        new Get_Emoloyee_Report().execute(new String[]{"0"});

        // Tapping the month title opens the month picker. A picked month reloads the report from
        // row 0.
        tvMonth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dateDialog();
            }
        });
        // The filter label closes this screen. Nothing is returned to the caller, and the loaded
        // rows go away with the activity.
        tvFilter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Opens the workbook that onPostExecute last wrote, and this click writes nothing. The
        // path joins Storagepath and the file name into the same string the export uses, so the
        // two must stay in step.
        tvExport.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // With no rows loaded the click is ignored, even if an older file is still on
                // disk.
                if (arrList.size() > 0) {

                    Uri path = Uri.fromFile(new File(Storagepath + "/" + "Report_Employee.xls"));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The Excel MIME type lets the system pick any installed app registered for
                    // that type.
                    intent.setDataAndType(path, "application/vnd.ms-excel");
                    // Without a matching app, startActivity throws ActivityNotFoundException, and
                    // the catch turns it into a short toast instead of a crash.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ReportActivity.this, "No Application Available to View Excel", Toast.LENGTH_SHORT).show();
                    }

                }


            }
        });

        // Forwards each touch on the employee list to the report list, so a drag on either list
        // scrolls the report list. Returning false lets the employee list handle the same event as
        // well.
        llEmoloyee.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent me) {
                llList.dispatchTouchEvent(me);
                return false;
            }
        });
        // Does two jobs on every scroll callback. It requests the next page when the last row is
        // in view, and it moves the employee list to the report list's offset.
        llList.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Scroll state changes are ignored, and all the work happens in onScroll.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // No adapter means no page with rows has arrived yet, so there is nothing to page
                // past or align.
                if (reportAdapter == null) {
                    return;
                }
                // A zero-row adapter exists only after the list was cleared for a new month. This
                // return also keeps arrList.get(totalItemCount - 1) below from being reached with
                // index -1.
                if (reportAdapter.getCount() == 0) {
                    return;
                }
                // l is one past the last visible position. With firstVisibleItem 12,
                // visibleItemCount 8 and totalItemCount 20, l is 20, so the last row is on screen
                // and the next page is requested.
                int l = visibleItemCount + firstVisibleItem;


                // Load the next page once the last row is visible
                if ((l) == (totalItemCount) && !isLoading) {
                    // Set before execute so the many onScroll calls that follow during the fetch
                    // do not start the same page again.
                    isLoading = true;
                    // The next page starts one past the last row's server number, so a last
                    // RNumber of "40" requests "41". RNumber must be numeric text, since
                    // Integer.valueOf throws on anything else.
                    new Get_Emoloyee_Report().execute(new String[]{String.valueOf(Integer.valueOf(arrList.get(totalItemCount -
                            1).getRNumber()) + 1)});
                }
                // Keep the employee list scrolled in step with the report list
                View v = view.getChildAt(0);
                // Child 0 is the first visible row. Its top offset is passed along, so both lists
                // line up to the pixel and not only to the row.
                if (v != null) {
                    llEmoloyee.setSelectionFromTop(firstVisibleItem, v.getTop());
                }
            }
        });
        // Shows the info popup at the icon's captured position. Before the first focus change p is
        // null and the tap is ignored.
        ivInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (p != null)
                    showPopup(ReportActivity.this, p);
            }
        });

    }

    /**
     * Opens a month-and-year picker. Both branches build the same dialog with the same onDateSet
     * body and differ only in dialog class and theme, so any change to the handler must be made in
     * both copies. A picked month updates month, days and year, the title and headers, clears the
     * rows and fetches from row 0.
     */
    public void dateDialog() {
        // Armed here. The handler runs only while this is true and then clears it, so a second
        // onDateSet for the same dialog is ignored.
        isDataSet = true;
        // The picker opens on today, and today is also its upper limit below.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Exact match on API level 24 (N). Only that release takes the FixedHoloDatePickerDialog
        // branch, and every other level, older or newer, uses the stock dialog.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {

            final FixedHoloDatePickerDialog dialog;
            // Applies the Holo light dialog theme through a wrapped context, because this branch
            // passes a context where the other branch passes a theme id.
            ContextThemeWrapper themeContext =
                    new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog);
            dialog = new FixedHoloDatePickerDialog(themeContext, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    if (isDataSet) {

                        // Rebuilt from the picked values, so month, days and year all come from
                        // one Calendar.
                        Calendar caln = Calendar.getInstance();
                        caln.set(Calendar.YEAR, year);
                        caln.set(Calendar.MONTH, monthOfYear);
                        caln.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        month = caln.get(Calendar.MONTH) + 1;
                        // Length of the picked month, for example 28 for a non-leap February or 31
                        // for January. It decides the To_Date and the column layout.
                        days = caln.getActualMaximum(Calendar.DAY_OF_MONTH);
                        // The handler's year parameter shadows the field, so the field is written
                        // through ReportActivity.this.
                        ReportActivity.this.year = caln.get(Calendar.YEAR);

                        // Back on the starting month the title drops the trailing " > ", and any
                        // other month shows it. Picking April when the screen opened on April
                        // gives " < Apr , " followed by the year.
                        if (monthNav == month && yearNav == ReportActivity.this.year) {

                            tvMonth.setText(" < " + getMonth(month - 1) + " , " + String.valueOf(ReportActivity.this.year));
                        } else {
                            tvMonth.setText(" < " + getMonth(month - 1) + " , " + String.valueOf(ReportActivity.this.year) + " > ");
                        }

                        // Cleared before the reload starts, so a repeated callback from the same
                        // dialog does nothing.
                        isDataSet = false;

                        // Unlike onCreate, each case also sets the remaining headers visible,
                        // because the previous month may have hidden them. Going from a 28-day
                        // February to March (31) shows all three again.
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

                        // Both branches reset count and clear arrList, so serial numbers restart
                        // at 1. When the adapters exist they are notified first, so the lists go
                        // empty while the new month loads. Before any rows ever arrived there is
                        // nothing to notify.
                        if (reportAdapter != null && employeeAdapter != null) {
                            count = 0;
                            arrList.clear();
                            reportAdapter.notifyDataSetChanged();
                            employeeAdapter.notifyDataSetChanged();
                            // Fetches from row 0 for the new month, using the month, year and days
                            // just set.
                            new Get_Emoloyee_Report().execute(new String[]{"0"});
                        } else {
                            count = 0;
                            arrList.clear();
                            new Get_Emoloyee_Report().execute(new String[]{"0"});
                        }


                    }
                }
            }, year, curMonth, day);

            // Hide the day spinner so only month and year can be picked
            dialog.getDatePicker().findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(View
                    .GONE);
            // Today is the latest selectable date, so future months cannot be chosen.
            dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
            // Spinner-only picker with no calendar grid, which leaves just month and year once the
            // day spinner is hidden.
            dialog.getDatePicker().setCalendarViewShown(false);
            dialog.setTitle("Select Month");
            // Back and outside touches do not close the dialog. Only Cancel or choosing a date
            // does.
            dialog.setCancelable(false);

            // Cancel disarms isDataSet, so no reload happens even if onDateSet fires afterwards,
            // and then dismisses the dialog.
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dial, int which) {
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        isDataSet = false;
                        dial.dismiss();
                    }
                }
            });


            // Shown from the click listener on the main thread. The handler above runs when a date
            // is set.
            dialog.show();
        } else {
            // Stock dialog for every level except N, themed by passing the Holo dialog theme id
            // directly. Its handler repeats the N branch line for line.
            final DatePickerDialog dialog;
            dialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Dialog,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {
                            // Same one-shot guard as the N branch.
                            if (isDataSet) {
                                Calendar caln = Calendar.getInstance();
                                caln.set(Calendar.YEAR, year);
                                caln.set(Calendar.MONTH, monthOfYear);
                                caln.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                month = caln.get(Calendar.MONTH) + 1;
                                days = caln.getActualMaximum(Calendar.DAY_OF_MONTH);

                                // Written through ReportActivity.this because the parameter year
                                // hides the field.
                                ReportActivity.this.year = caln.get(Calendar.YEAR);

                                // Same title rule as the N branch: the " > " marker appears only
                                // for a month other than the starting one.
                                if (monthNav == month && yearNav == ReportActivity.this.year) {
                                    tvMonth.setText(" < " + getMonth(month - 1) + " , " + String.valueOf(ReportActivity.this.year));
                                } else {
                                    tvMonth.setText(" < " + getMonth(month - 1) + " , " + String.valueOf(ReportActivity.this.year) + " > ");
                                }

                                isDataSet = false;

                                // Same visibility table as the N branch, again re-showing headers
                                // a shorter previous month had hidden.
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

                                // Same reset and reload as the N branch. Serial numbers restart at
                                // 1 and the fetch starts from row 0.
                                if (reportAdapter != null && employeeAdapter != null) {
                                    count = 0;
                                    arrList.clear();
                                    reportAdapter.notifyDataSetChanged();
                                    employeeAdapter.notifyDataSetChanged();
                                    new Get_Emoloyee_Report().execute(new String[]{"0"});
                                } else {
                                    count = 0;
                                    arrList.clear();
                                    new Get_Emoloyee_Report().execute(new String[]{"0"});
                                }


                            }
                        }
                    }, year, curMonth, day);

            // Hide the day spinner so only month and year can be picked
            dialog.getDatePicker().findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(View
                    .GONE);
            // Same limit as the N branch: nothing after today can be chosen.
            dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
            dialog.getDatePicker().setCalendarViewShown(false);
            dialog.setTitle("Select Month");
            // Not cancelable, so Cancel and setting a date are the only ways out.
            dialog.setCancelable(false);

            // Cancel disarms the handler before dismissing, as in the N branch.
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dial, int which) {
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        isDataSet = false;
                        dial.dismiss();
                    }
                }
            });


            dialog.show();

        }


    }

    /**
     * Maps a zero-based month index to its three-letter English name, for example 0 to "Jan" and
     * 11 to "Dec". Callers pass month - 1, and an index outside 0 to 11 throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getMonth(int month) {
        return new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"}[month];
    }


    /**
     * Fetches one page of the report. execute takes the start row as its only parameter,
     * doInBackground returns the reply text, and onPostExecute parses it on the main thread,
     * appends to arrList and rewrites the export. A new instance is created for every page, since
     * an AsyncTask instance runs only once.
     */
    public class Get_Emoloyee_Report
            extends AsyncTask<String, String, String> {

        /**
         * Progress dialog owned by this instance. Each page shows and dismisses its own.
         */
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super
                    .onPreExecute();
            // Built in onPreExecute, which runs on the main thread before the network call. It is
            // not cancelable, so the screen stays blocked until onPostExecute dismisses it.
            pDialog = new ProgressDialog(ReportActivity.this);
            pDialog.setMessage("Please wait while fetching data from server...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();

        }

        /**
         * Runs off the main thread. It builds a GetAttendanceForMonth request with ten text
         * properties, sends it with a 60-second timeout and returns the reply as text. Any
         * exception, from the network, a SOAP fault or the cast below, is printed and the empty
         * result is returned.
         */
        @Override
        protected String doInBackground(String... params) {

            // Reset first so a failed call does not return the previous page's text. onPostExecute
            // then fails to parse the empty reply and shows the fetch error toast.
            results = "";
            // Copied into the field so onPostExecute can tell the first page ("0") from later
            // ones.
            row = params[0];


            try {
                // SOAP action sent with the call: the namespace followed by the method name,
                // matching the SoapObject below.
                String res_url = "http://microsoft.com/webservices/GetAttendanceForMonth";
                // Namespace and method name of the request element. The property names added below
                // must match the service's parameter names exactly, and each value is typed as
                // String.
                SoapObject request = new SoapObject("http://microsoft.com/webservices/",
                        "GetAttendanceForMonth");

                // Start row for paging: "0" for the first page, otherwise one past the last
                // RNumber already loaded.
                PropertyInfo rowPI = new PropertyInfo();
                rowPI.setName("intRowPos");
                rowPI.setValue(row);
                rowPI.setType(String.class);
                request.addProperty(rowPI);

                // Trimmed branch id list from the intent, sent as one string.
                PropertyInfo brIdPI = new PropertyInfo();
                brIdPI.setName("Branch_Id");
                brIdPI.setValue(strBrid.toString());
                brIdPI.setType(String.class);
                request.addProperty(brIdPI);

                // Trimmed department id list, sent the same way.
                PropertyInfo depIdPI = new PropertyInfo();
                depIdPI.setName("Department_id");
                depIdPI.setValue(strDepid.toString());
                depIdPI.setType(String.class);
                request.addProperty(depIdPI);

                // Trimmed designation id list, sent the same way.
                PropertyInfo desgPI = new PropertyInfo();
                desgPI.setName("Designation_id");
                desgPI.setValue(strDesid.toString());
                desgPI.setType(String.class);
                request.addProperty(desgPI);

                // Dates are built without zero padding. For month 4, From_Date is the year
                // followed by "-4-1" and To_Date the year followed by "-4-30", so the service must
                // accept that form.
                PropertyInfo fromDatePI = new PropertyInfo();
                fromDatePI.setName("From_Date");
                fromDatePI.setValue(year + "-" + month + "-" + 1);
                fromDatePI.setType(String.class);
                request.addProperty(fromDatePI);

                // The last day comes from days, so the range covers the whole month.
                PropertyInfo toDatePI = new PropertyInfo();
                toDatePI.setName("To_Date");
                toDatePI.setValue(year + "-" + month + "-" + days);
                toDatePI.setType(String.class);
                request.addProperty(toDatePI);

                // User type and user id from the login preferences.
                PropertyInfo userTypePI = new PropertyInfo();
                userTypePI.setName("User_Type");
                userTypePI.setValue(usertype);
                userTypePI.setType(String.class);
                request.addProperty(userTypePI);

                PropertyInfo appidtPI = new PropertyInfo();
                appidtPI.setName("App_id");
                appidtPI.setValue(empid);
                appidtPI.setType(String.class);
                request.addProperty(appidtPI);

                // Employee id list from the intent, trimmed like the others.
                PropertyInfo EmpPI = new PropertyInfo();
                EmpPI.setName("empid");
                EmpPI.setValue(strEmpId.toString());
                EmpPI.setType(String.class);
                request.addProperty(EmpPI);

                // Connection string from preferences, passed along on every call.
                PropertyInfo cnPI = new PropertyInfo();
                cnPI.setName("constr");
                cnPI.setValue(con_value);
                cnPI.setType(String.class);
                request.addProperty(cnPI);

                // SOAP 1.1 envelope that carries the request object.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                // dotNet switches ksoap2 to the encoding that .NET web services expect.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                // The request is dumped only when the debug flag in Utils is on.
                if (Utils.DEBUG) {
                    System.out.println("Request... " + request);
                }
                // Endpoint read from preferences, with 60000 ms as the transport timeout.
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
                // Keeps ksoap2's request and response dumps on the transport object. Nothing in
                // this class reads them.
                androidHttpTransport.debug = true;
                // Blocking network call, run here because doInBackground is off the main thread.
                androidHttpTransport.call(res_url, envelope);
                // The reply must be a single primitive value whose text is JSON. A complex reply
                // makes the cast throw, and the catch then leaves the empty result in place.
                response = (SoapPrimitive) envelope.getResponse();
                results = response.toString();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return results;
        }

                /**
                 * Runs on the main thread with the response text. The steps go in a fixed order:
                 * dismiss the dialog, parse and append the rows, refresh both lists, then rewrite
                 * the whole workbook. A parse failure returns before the file step. Anything else
                 * thrown is swallowed by the outermost catch, so the caller never sees an error.
                 */
                @Override
                protected void onPostExecute(String unused) 
                {
                
                    // Outermost guard. Failures anywhere below, export included, are swallowed
                    // without any message.
                    try {
                        
                    // The base call runs before any UI work, so the dialog is dismissed before
                    // parsing starts.
                    super.onPostExecute(unused);
     				// Each task closes only the dialog it opened in onPreExecute.
     				try {
						// A failure from dismiss is swallowed so the rows are still parsed, for
						// example when the dialog's window is already gone.
						if (pDialog!=null) {
							pDialog.dismiss();
						}
					} catch (Exception e) {
						
					}
                    	// Parsing and list updates. Any exception in here ends at the catch that
                    	// toasts and returns before the export.
                    	try {
                      		 
              				// A response that is not a JSON object throws here and ends at the
              				// returning catch. Nothing is added and the file on disk is left as it
              				// was.
              				JSONObject jsonObject=new JSONObject(unused);
             				
             				// If STATUS is false, the list update and both toasts are skipped.
             				// Execution still falls through to the export, so the file is
             				// rewritten from the rows arrList already holds.
             				boolean flag=jsonObject.getBoolean("STATUS");
             				// With STATUS false, isLoading is not touched, so after a scroll
             				// request it stays true and no more pages are requested.
             				if (flag) 
             				{
             					// DATA is read as a string and parsed a second time below, so it
             					// must contain the array as JSON text. Both "" and "[]" count as
             					// no rows.
             					String DATA=jsonObject.getString("DATA");
             					// An empty DATA also falls through to the export after the toast.
             					// A page with no rows therefore rewrites the file with the earlier
             					// rows again.
             					if (DATA.equals("")||DATA.equalsIgnoreCase("[]")) 
             					{
             						// Left true so that an empty page does not clear the loading
             						// flag.
             						isLoading=true;
             						// "0" means the first request found nothing at all. Any other
             						// row value means an earlier page was shown and this one is
             						// empty.
             						if (row.equalsIgnoreCase("0")) 
             						{
             							// First page empty: arrList holds nothing, so the export
             							// that follows writes only the header row.
             							Toast.makeText(ReportActivity.this, "Record not found", Toast.LENGTH_SHORT).show();
     								}
             						else 
             						{
										// A later empty page. Paging stops because isLoading stays
										// true, and the earlier rows stay on screen.
										Toast.makeText(ReportActivity.this, "No more records found", Toast.LENGTH_SHORT).show();
									}
             					}
             					else
             					{
             	               		// Each element must be a JSON object. If a later element is
             	               		// not, the loop throws part-way and control reaches the catch
             	               		// that returns. Rows already appended in this call stay in
             	               		// arrList and keep their serial numbers. The adapters are not
             	               		// refreshed and the sheet is not written for this page.
             	               		JSONArray jsonArray=new JSONArray(DATA);
             	               		// Rows are appended in the order the server sends them, and
             	               		// each takes the next serial number.
             	               		for (int i = 0; i < jsonArray.length(); i++) 
             	               		{
             	               			// Fresh row per element. Fields not found in the element
             	               			// keep the values the new object starts with.
             	               			EmployeeReportData data=new EmployeeReportData();
             	               			JSONObject object=jsonArray.getJSONObject(i);
             	               			// Incremented before any field is read, so a row whose
             	               			// fields all fail still takes a number.
             	               			count+=1;
             	               			// Serial numbers run on from the previous page. With count
             	               			// at 25, the first row of this page gets 26.
             	               			data.setSrNo(count);
         	                   			
         	                   			// Each text field sits in its own try, so a missing key
         	                   			// leaves only that field unset and the rest of the row
         	                   			// still loads.
         	                   			try {
         	               					// RNumber is what the scroll listener reads from the
         	               					// last row to compute the next start row, and what the
         	               					// export writes in column 0.
         	               					data.setRNumber(object.getString("RNumber"));
         	                			} catch (Exception e) {
         									
         								}
         	                   			
         	                   			// emp_id is stored on the row but is neither shown nor
         	                   			// exported in this class.
         	                   			try {
         	               					// Missing emp_id leaves only this field unset; the day
         	               					// codes below still load.
         	               					data.setEmp_id(object.getString("emp_id"));
         	                			} catch (Exception e) {
         									
         								}
         	                   			
         	                   			// Employee_Code is also shown in the employee list, in the
         	                   			// view with id tvDepartment.
         	                   			try {
											// Employee_Code is exported in column 2 of the sheet.
											data.setEmployee_Code(object.getString("Employee_Code"));
										} catch (Exception e) {
											
										}
										
										// Only the first name is read. It is shown in the employee
										// list and exported.
										try {
											// employee_fname is exported in column 1.
											data.setEmployee_fname(object.getString("employee_fname"));
										} catch (Exception e) {
											
										}
										
										try {
											// Branch, Department and Designation are stored on the
											// row but are not written to the sheet.
											data.setBranch(object.getString("Branch"));
										} catch (Exception e) {
											
										}
										
										try {
											// Department is kept on the row, while the employee
											// list's tvDepartment view shows the code instead.
											data.setDepartment(object.getString("Department"));
										} catch (Exception e) {
											
										}
										
										try {
											data.setDesignation(object.getString("Designation"));
										} catch (Exception e) {
											
										}
										
										try {
											// Keys "1" to "31" each hold one status code for that
											// day. The "Other" test runs first and is
											// case-sensitive; every other branch matches the whole
											// code ignoring case. A is tallied as absent, P and
											// MIS as present, WO-I and WO-II under their own
											// counters, CL under cl, OD under od, and EL plus any
											// unlisted code under el. OL, P/WO-I, P/WO-II, NA and
											// H add to no total.
											if (object.getString("1").startsWith("Other")) 
											{
												// Any code beginning with "Other" is stored as "OL",
												// so the text after the prefix is not kept. A
												// lowercase "other ..." misses this test and reaches
												// the final else.
												data.setColor1(getResources().getColor(R.color.otherleave));
												data.setDay1("OL");	
											}
											else if(object.getString("1").equalsIgnoreCase("A"))
											{
												// Each getString call repeats the lookup. All calls
												// return the same value, so the branch order alone
												// decides the outcome.
												data.setColor1(getResources().getColor(R.color.absent));
												data.setDay1(object.getString("1"));
												// Worked example: days 1 to 3 of "A", "P" and "MIS"
												// leave totalAbsent at 1 and totalPresent at 2.
												data.setTotalAbsent(data.getTotalAbsent()+1);
											}
											else if(object.getString("1").equalsIgnoreCase("P"))
											{
												// The color resource is resolved to an ARGB int
												// here, so the adapter can pass it straight to
												// setBackgroundColor.
												data.setColor1(getResources().getColor(R.color.present));
												data.setDay1(object.getString("1"));
												data.setTotalPresent(data.getTotalPresent()+1);
											}
											else if (object.getString("1").equalsIgnoreCase("MIS")) 
											{
												data.setColor1(getResources().getColor(R.color.mis));
												data.setDay1(object.getString("1"));
												// MIS adds to the present total exactly as P does,
												// so the Present column counts both.
												data.setTotalPresent(data.getTotalPresent()+1);
												
											}
											else if(object.getString("1").equalsIgnoreCase("WO-I"))
											{
												// WO-I has its own counter, written under the WO-I
												// heading. A P/WO-I code never lands here, because
												// the match is on the whole code.
												data.setColor1(getResources().getColor(R.color.woI));
												data.setTotalWKI(data.getTotalWKI()+1);
												data.setDay1(object.getString("1"));
												
											}
											else if(object.getString("1").equalsIgnoreCase("CL"))
											{
												data.setTotalCl(data.getTotalCl()+1);
												// CL is tallied separately from EL, but the two are
												// summed into one Leave column on export.
												data.setColor1(getResources().getColor(R.color.el));
												data.setDay1(object.getString("1"));
											}
											else if(object.getString("1").equalsIgnoreCase("EL"))
											{
												// EL days share the el color with CL days, so on
												// screen the two differ only by their text.
												data.setTotalel(data.getTotalel()+1);
												data.setColor1(getResources().getColor(R.color.el));
												data.setDay1(object.getString("1"));
											}
											else if(object.getString("1").equalsIgnoreCase("WO-II"))
											{
												// WO-II keeps its own counter, separate from WO-I.
												data.setColor1(getResources().getColor(R.color.woII));
												data.setTotalWkII(data.getTotalWkII()+1);
												data.setDay1(object.getString("1"));
												
											}
											else if(object.getString("1").equalsIgnoreCase("P/WO-I"))
											{
												data.setColor1(getResources().getColor(R.color.pwoI));
												data.setDay1(object.getString("1"));
												
											}
											else if(object.getString("1").equalsIgnoreCase("P/WO-II"))
											{
												data.setColor1(getResources().getColor(R.color.pwoII));
												data.setDay1(object.getString("1"));
											}
											else if(object.getString("1").equalsIgnoreCase("OD"))
											{
												// OD days use the od color, and their count goes to
												// the OD column.
												data.setColor1(getResources().getColor(R.color.od));
												data.setTotalOd(data.getTotalOd()+1);
												data.setDay1(object.getString("1"));
											}
											else if(object.getString("1").equalsIgnoreCase("NA"))
											{
												// NA is painted white_, the same color a missing day
												// 1 gets in the catch below, so only the text tells
												// them apart.
												data.setColor1(getResources().getColor(R.color.white_));
												data.setDay1(object.getString("1"));
											}
											else if(object.getString("1").equalsIgnoreCase("H"))
											{
												// H is painted with the color resource named cl,
												// while CL days above use el.
												data.setColor1(getResources().getColor(R.color.cl));
												data.setDay1(object.getString("1"));
											}
											else 
											{
												// An unlisted code, including an empty string, adds
												// to the el tally, so it shows up in the Leave
												// column of the export.
												data.setTotalel(data.getTotalel()+1);
												// Day 1 gives unlisted codes the white_ color, while
												// days 2 to 31 give them the el color instead.
												data.setColor1(getResources().getColor(R.color.white_));
												data.setDay1(object.getString("1"));
											}
										} catch (Exception e) {
											// A missing "1" key makes getString throw. Day 1 then
											// shows "--" on white and no total changes.
											data.setDay1("--");
											data.setColor1(getResources().getColor(R.color.white_));
										}
										
										
										// Day 2 uses the same code table and tallies as day 1 and
										// is exported to column 4. Day d always goes to column
										// d+2.
										try {
											if (object.getString("2").startsWith("Other")) 
											{
												data.setColor2(getResources().getColor(R.color.otherleave));
												data.setDay2("OL");	
											}
											else if(object.getString("2").equalsIgnoreCase("A"))
											{
												// With day 1 also "A", this brings totalAbsent to 2
												// for the row.
												data.setTotalAbsent(data.getTotalAbsent()+1);
												data.setColor2(getResources().getColor(R.color.absent));
												data.setDay2(object.getString("2"));
											}
											else if(object.getString("2").equalsIgnoreCase("P"))
											{
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setColor2(getResources().getColor(R.color.present));
												data.setDay2(object.getString("2"));
											}

											else if(object.getString("2").equalsIgnoreCase("MIS"))
											{
												
												// MIS shares the present counter but has its own mis
												// color.
												data.setColor2(getResources().getColor(R.color.mis));
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setDay2(object.getString("2"));

											}
											else if(object.getString("2").equalsIgnoreCase("WO-I"))
											{
												data.setColor2(getResources().getColor(R.color.woI));
												data.setTotalWKI(data.getTotalWKI()+1);
												data.setDay2(object.getString("2"));
												
											}

											else if(object.getString("2").equalsIgnoreCase("CL"))
											{
												// CL adds to the cl counter and takes the el color,
												// so CL and EL cells look alike.
												data.setTotalCl(data.getTotalCl()+1);
												data.setColor2(getResources().getColor(R.color.el));
												data.setDay2(object.getString("2"));
											}
											else if(object.getString("2").equalsIgnoreCase("EL"))
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor2(getResources().getColor(R.color.el));
												data.setDay2(object.getString("2"));
											}
											else if(object.getString("2").equalsIgnoreCase("WO-II"))
											{
												data.setColor2(getResources().getColor(R.color.woII));
												data.setTotalWkII(data.getTotalWkII()+1);
												data.setDay2(object.getString("2"));
												
											}
											else if(object.getString("2").equalsIgnoreCase("P/WO-I"))
											{
												data.setColor2(getResources().getColor(R.color.pwoI));
												data.setDay2(object.getString("2"));
												
											}
											else if(object.getString("2").equalsIgnoreCase("P/WO-II"))
											{
												data.setColor2(getResources().getColor(R.color.pwoII));
												data.setDay2(object.getString("2"));
											}
											else if(object.getString("2").equalsIgnoreCase("OD"))
											{
												data.setColor2(getResources().getColor(R.color.od));
												data.setTotalOd(data.getTotalOd()+1);
												data.setDay2(object.getString("2"));
											}
											else if(object.getString("2").equalsIgnoreCase("NA"))
											{
												// NA is white_ here too and adds to no total.
												data.setColor2(getResources().getColor(R.color.white_));
												data.setDay2(object.getString("2"));
											}
											else if(object.getString("2").equalsIgnoreCase("H"))
											{
												data.setColor2(getResources().getColor(R.color.cl));
												data.setDay2(object.getString("2"));
											}
											else 
											{
												// Unlisted day-2 codes add to el and, unlike day 1,
												// take the el color, so on screen they look like
												// leave days.
												data.setTotalel(data.getTotalel()+1);
												data.setColor2(getResources().getColor(R.color.el));
												data.setDay2(object.getString("2"));
											}
											
										} catch (Exception e) {
											// A missing "2" key shows "--" and changes no total.
											data.setDay2("--");
										}

										//days3
										
										try {
											// Day 3 uses the same code table; exported to column
											// 5. A missing "3" key lands in the empty catch,
											// leaving day 3 unset and no total changed.
											if (object.getString("3").startsWith("Other")) 
											{
												// Worked example for days 1 to 3 of "P", "A" and
												// "Other duty": present 1, absent 1, and day 3
												// stored as OL with no total changed.
												data.setColor3(getResources().getColor(R.color.otherleave));
												data.setDay3("OL");	
											}
											else if(object.getString("3").equalsIgnoreCase("A"))
											{
												data.setTotalAbsent(data.getTotalAbsent()+1);
												data.setColor3(getResources().getColor(R.color.absent));
												data.setDay3(object.getString("3"));
											}
											else if(object.getString("3").equalsIgnoreCase("P"))
											{
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setColor3(getResources().getColor(R.color.present));
												data.setDay3(object.getString("3"));
											}
											else if(object.getString("3").equalsIgnoreCase("MIS"))
											{
												data.setColor3(getResources().getColor(R.color.mis));
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setDay3(object.getString("3"));

											}
											else if(object.getString("3").equalsIgnoreCase("WO-I"))
											{
												data.setColor3(getResources().getColor(R.color.woI));
												data.setTotalWKI(data.getTotalWKI()+1);
												data.setDay3(object.getString("3"));
												
											}
											else if(object.getString("3").equalsIgnoreCase("CL"))
											{
												data.setTotalCl(data.getTotalCl()+1);
												data.setColor3(getResources().getColor(R.color.el));
												data.setDay3(object.getString("3"));
											}
											else if(object.getString("3").equalsIgnoreCase("EL"))
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor3(getResources().getColor(R.color.el));
												data.setDay3(object.getString("3"));
											}
											else if(object.getString("3").equalsIgnoreCase("WO-II"))
											{
												data.setColor3(getResources().getColor(R.color.woII));
												data.setTotalWkII(data.getTotalWkII()+1);
												data.setDay3(object.getString("3"));
												
											}
											else if(object.getString("3").equalsIgnoreCase("P/WO-I"))
											{
												data.setColor3(getResources().getColor(R.color.pwoI));
												data.setDay3(object.getString("3"));
												
											}
											else if(object.getString("3").equalsIgnoreCase("P/WO-II"))
											{
												data.setColor3(getResources().getColor(R.color.pwoII));
												data.setDay3(object.getString("3"));
											}
											else if(object.getString("3").equalsIgnoreCase("OD"))
											{
												data.setColor3(getResources().getColor(R.color.od));
												data.setTotalOd(data.getTotalOd()+1);
												data.setDay3(object.getString("3"));
											}
											else if(object.getString("3").equalsIgnoreCase("NA"))
											{
												data.setColor3(getResources().getColor(R.color.white_));
												data.setDay3(object.getString("3"));
											}
											else if(object.getString("3").equalsIgnoreCase("H"))
											{
												data.setColor3(getResources().getColor(R.color.cl));
												data.setDay3(object.getString("3"));
											}
											else 
											{
												// An unlisted day-3 code such as "X" adds 1 to el,
												// so with one EL elsewhere the Leave column shows at
												// least 2.
												data.setTotalel(data.getTotalel()+1);
												data.setColor3(getResources().getColor(R.color.el));
												data.setDay3(object.getString("3"));
											}
										} catch (Exception e) {
											
										}
										
										//days 4
										
										try {
											// Day 4, exported to column 6. An "a" counts as absent
											// because the match ignores case.
											if (object.getString("4").startsWith("Other")) 
											{
												data.setColor4(getResources().getColor(R.color.otherleave));
												data.setDay4("OL");	
											}
											else if(object.getString("4").equalsIgnoreCase("A"))
											{
												data.setTotalAbsent(data.getTotalAbsent()+1);
												data.setColor4(getResources().getColor(R.color.absent));
												data.setDay4(object.getString("4"));
											}
											else if(object.getString("4").equalsIgnoreCase("P"))
											{
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setColor4(getResources().getColor(R.color.present));
												data.setDay4(object.getString("4"));
											}
											else if(object.getString("4").equalsIgnoreCase("MIS"))
											{
												data.setColor4(getResources().getColor(R.color.mis));
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setDay4(object.getString("4"));

											}
											else if(object.getString("4").equalsIgnoreCase("WO-I"))
											{
												data.setColor4(getResources().getColor(R.color.woI));
												data.setTotalWKI(data.getTotalWKI()+1);
												data.setDay4(object.getString("4"));
												
											}
											else if(object.getString("4").equalsIgnoreCase("CL"))
											{
												// Four CL days, one EL day and no unlisted codes
												// give totalCl 4 and totalel 1, and both screen and
												// sheet show Leave 5.
												data.setTotalCl(data.getTotalCl()+1);
												data.setColor4(getResources().getColor(R.color.el));
												data.setDay4(object.getString("4"));
											}
											else if(object.getString("4").equalsIgnoreCase("EL"))
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor4(getResources().getColor(R.color.el));
												data.setDay4(object.getString("4"));
											}
											else if(object.getString("4").equalsIgnoreCase("WO-II"))
											{
												data.setColor4(getResources().getColor(R.color.woII));
												data.setTotalWkII(data.getTotalWkII()+1);
												data.setDay4(object.getString("4"));
												
											}
											else if(object.getString("4").equalsIgnoreCase("P/WO-I"))
											{
												data.setColor4(getResources().getColor(R.color.pwoI));
												data.setDay4(object.getString("4"));
												
											}
											else if(object.getString("4").equalsIgnoreCase("P/WO-II"))
											{
												data.setColor4(getResources().getColor(R.color.pwoII));
												data.setDay4(object.getString("4"));
											}
											else if(object.getString("4").equalsIgnoreCase("OD"))
											{
												data.setColor4(getResources().getColor(R.color.od));
												data.setTotalOd(data.getTotalOd()+1);
												data.setDay4(object.getString("4"));
											}
											else if(object.getString("4").equalsIgnoreCase("NA"))
											{
												data.setColor4(getResources().getColor(R.color.white_));
												data.setDay4(object.getString("4"));
											}
											else if(object.getString("4").equalsIgnoreCase("H"))
											{
												data.setColor4(getResources().getColor(R.color.cl));
												data.setDay4(object.getString("4"));
											}
											else 
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor4(getResources().getColor(R.color.el));
												data.setDay4(object.getString("4"));
											}
										} catch (Exception e) {
											
										}

										//days 5

										try {
											// Day 5, exported to column 7. A missing key leaves
											// day 5 unset.
											if (object.getString("5").startsWith("Other")) 
											{
												data.setColor5(getResources().getColor(R.color.otherleave));
												data.setDay5("OL");	
											}
											else if(object.getString("5").equalsIgnoreCase("A"))
											{
												data.setTotalAbsent(data.getTotalAbsent()+1);
												data.setColor5(getResources().getColor(R.color.absent));
												data.setDay5(object.getString("5"));
											}
											else if(object.getString("5").equalsIgnoreCase("P"))
											{
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setColor5(getResources().getColor(R.color.present));
												data.setDay5(object.getString("5"));
											}
											else if(object.getString("5").equalsIgnoreCase("MIS"))
											{
												data.setColor5(getResources().getColor(R.color.mis));
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setDay5(object.getString("5"));

											}
											else if(object.getString("5").equalsIgnoreCase("WO-I"))
											{
												// WO-I and WO-II are counted apart, so three WO-I
												// days and one WO-II day give 3 and 1 in their
												// columns.
												data.setColor5(getResources().getColor(R.color.woI));
												data.setTotalWKI(data.getTotalWKI()+1);
												data.setDay5(object.getString("5"));
												
											}
											else if(object.getString("5").equalsIgnoreCase("CL"))
											{
												data.setTotalCl(data.getTotalCl()+1);
												data.setColor5(getResources().getColor(R.color.el));
												data.setDay5(object.getString("5"));
											}
											else if(object.getString("5").equalsIgnoreCase("EL"))
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor5(getResources().getColor(R.color.el));
												data.setDay5(object.getString("5"));
											}
											else if(object.getString("5").equalsIgnoreCase("WO-II"))
											{
												data.setColor5(getResources().getColor(R.color.woII));
												data.setTotalWkII(data.getTotalWkII()+1);
												data.setDay5(object.getString("5"));
												
											}
											else if(object.getString("5").equalsIgnoreCase("P/WO-I"))
											{
												data.setColor5(getResources().getColor(R.color.pwoI));
												data.setDay5(object.getString("5"));
												
											}
											else if(object.getString("5").equalsIgnoreCase("P/WO-II"))
											{
												data.setColor5(getResources().getColor(R.color.pwoII));
												data.setDay5(object.getString("5"));
											}
											else if(object.getString("5").equalsIgnoreCase("OD"))
											{
												data.setColor5(getResources().getColor(R.color.od));
												data.setTotalOd(data.getTotalOd()+1);
												data.setDay5(object.getString("5"));
											}
											else if(object.getString("5").equalsIgnoreCase("NA"))
											{
												data.setColor5(getResources().getColor(R.color.white_));
												data.setDay5(object.getString("5"));
											}
											else if(object.getString("5").equalsIgnoreCase("H"))
											{
												data.setColor5(getResources().getColor(R.color.cl));
												data.setDay5(object.getString("5"));
											}
											else 
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor5(getResources().getColor(R.color.el));
												data.setDay5(object.getString("5"));
											}
										} catch (Exception e) {
											
										}

										//days 6

										try {
											// Day 6, exported to column 8. "WO-II" is matched
											// whole, so it never reaches the WO-I branch.
											if (object.getString("6").startsWith("Other")) 
											{
												data.setColor6(getResources().getColor(R.color.otherleave));
												data.setDay6("OL");	
											}
											else if(object.getString("6").equalsIgnoreCase("A"))
											{
												data.setTotalAbsent(data.getTotalAbsent()+1);
												data.setColor6(getResources().getColor(R.color.absent));
												data.setDay6(object.getString("6"));
											}
											else if(object.getString("6").equalsIgnoreCase("P"))
											{
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setColor6(getResources().getColor(R.color.present));
												data.setDay6(object.getString("6"));
											}
											else if(object.getString("6").equalsIgnoreCase("MIS"))
											{
												data.setColor6(getResources().getColor(R.color.mis));
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setDay6(object.getString("6"));

											}
											else if(object.getString("6").equalsIgnoreCase("WO-I"))
											{
												data.setColor6(getResources().getColor(R.color.woI));
												data.setTotalWKI(data.getTotalWKI()+1);
												data.setDay6(object.getString("6"));
												
											}
											else if(object.getString("6").equalsIgnoreCase("CL"))
											{
												data.setTotalCl(data.getTotalCl()+1);
												data.setColor6(getResources().getColor(R.color.el));
												data.setDay6(object.getString("6"));
											}
											else if(object.getString("6").equalsIgnoreCase("EL"))
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor6(getResources().getColor(R.color.el));
												data.setDay6(object.getString("6"));
											}
											else if(object.getString("6").equalsIgnoreCase("WO-II"))
											{
												data.setColor6(getResources().getColor(R.color.woII));
												data.setTotalWkII(data.getTotalWkII()+1);
												data.setDay6(object.getString("6"));
												
											}
											else if(object.getString("6").equalsIgnoreCase("P/WO-I"))
											{
												data.setColor6(getResources().getColor(R.color.pwoI));
												data.setDay6(object.getString("6"));
												
											}
											else if(object.getString("6").equalsIgnoreCase("P/WO-II"))
											{
												data.setColor6(getResources().getColor(R.color.pwoII));
												data.setDay6(object.getString("6"));
											}
											else if(object.getString("6").equalsIgnoreCase("OD"))
											{
												// OD on day 6 adds to totalOd, which has its own
												// column next to Leave.
												data.setColor6(getResources().getColor(R.color.od));
												data.setTotalOd(data.getTotalOd()+1);
												data.setDay6(object.getString("6"));
											}
											else if(object.getString("6").equalsIgnoreCase("NA"))
											{
												data.setColor6(getResources().getColor(R.color.white_));
												data.setDay6(object.getString("6"));
											}
											else if(object.getString("6").equalsIgnoreCase("H"))
											{
												data.setColor6(getResources().getColor(R.color.cl));
												data.setDay6(object.getString("6"));
											}
											else 
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor6(getResources().getColor(R.color.el));
												data.setDay6(object.getString("6"));
											}
										} catch (Exception e) {
											
										}

										// days 7

										try {
											// Day 7, exported to column 9. A missing key leaves
											// day 7 unset.
											if (object.getString("7").startsWith("Other")) 
											{
												data.setColor7(getResources().getColor(R.color.otherleave));
												data.setDay7("OL");	
											}
											else if(object.getString("7").equalsIgnoreCase("A"))
											{
												data.setTotalAbsent(data.getTotalAbsent()+1);
												data.setColor7(getResources().getColor(R.color.absent));
												data.setDay7(object.getString("7"));
											}
											else if(object.getString("7").equalsIgnoreCase("P"))
											{
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setColor7(getResources().getColor(R.color.present));
												data.setDay7(object.getString("7"));
											}
											else if(object.getString("7").equalsIgnoreCase("MIS"))
											{
												data.setColor7(getResources().getColor(R.color.mis));
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setDay7(object.getString("7"));

											}
											else if(object.getString("7").equalsIgnoreCase("WO-I"))
											{
												data.setColor7(getResources().getColor(R.color.woI));
												data.setTotalWKI(data.getTotalWKI()+1);
												data.setDay7(object.getString("7"));
												
											}
											else if(object.getString("7").equalsIgnoreCase("CL"))
											{
												data.setTotalCl(data.getTotalCl()+1);
												data.setColor7(getResources().getColor(R.color.el));
												data.setDay7(object.getString("7"));
											}
											else if(object.getString("7").equalsIgnoreCase("EL"))
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor7(getResources().getColor(R.color.el));
												data.setDay7(object.getString("7"));
											}
											else if(object.getString("7").equalsIgnoreCase("WO-II"))
											{
												data.setColor7(getResources().getColor(R.color.woII));
												data.setTotalWkII(data.getTotalWkII()+1);
												data.setDay7(object.getString("7"));
												
											}
											else if(object.getString("7").equalsIgnoreCase("P/WO-I"))
											{
												data.setColor7(getResources().getColor(R.color.pwoI));
												data.setDay7(object.getString("7"));
												
											}
											else if(object.getString("7").equalsIgnoreCase("P/WO-II"))
											{
												data.setColor7(getResources().getColor(R.color.pwoII));
												data.setDay7(object.getString("7"));
											}
											else if(object.getString("7").equalsIgnoreCase("OD"))
											{
												data.setColor7(getResources().getColor(R.color.od));
												data.setTotalOd(data.getTotalOd()+1);
												data.setDay7(object.getString("7"));
											}
											else if(object.getString("7").equalsIgnoreCase("NA"))
											{
												// NA stays out of every total, so a month with many
												// NA days can show totals that add up to fewer days
												// than the month has.
												data.setColor7(getResources().getColor(R.color.white_));
												data.setDay7(object.getString("7"));
											}
											else if(object.getString("7").equalsIgnoreCase("H"))
											{
												data.setColor7(getResources().getColor(R.color.cl));
												data.setDay7(object.getString("7"));
											}
											else 
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor7(getResources().getColor(R.color.el));
												data.setDay7(object.getString("7"));
											}
										} catch (Exception e) {
											
										}

										//days 8
										try {
											// Day 8, exported to column 10. "OD" raises the od
											// total, which the export writes as a count.
											if (object.getString("8").startsWith("Other")) 
											{
												data.setColor8(getResources().getColor(R.color.otherleave));
												data.setDay8("OL");	
											}
											else if(object.getString("8").equalsIgnoreCase("A"))
											{
												data.setTotalAbsent(data.getTotalAbsent()+1);
												data.setColor8(getResources().getColor(R.color.absent));
												data.setDay8(object.getString("8"));
											}
											else if(object.getString("8").equalsIgnoreCase("P"))
											{
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setColor8(getResources().getColor(R.color.present));
												data.setDay8(object.getString("8"));
											}
											else if(object.getString("8").equalsIgnoreCase("MIS"))
											{
												data.setColor8(getResources().getColor(R.color.mis));
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setDay8(object.getString("8"));

											}
											else if(object.getString("8").equalsIgnoreCase("WO-I"))
											{
												data.setColor8(getResources().getColor(R.color.woI));
												data.setTotalWKI(data.getTotalWKI()+1);
												data.setDay8(object.getString("8"));
												
											}
											else if(object.getString("8").equalsIgnoreCase("CL"))
											{
												data.setTotalCl(data.getTotalCl()+1);
												data.setColor8(getResources().getColor(R.color.el));
												data.setDay8(object.getString("8"));
											}
											else if(object.getString("8").equalsIgnoreCase("EL"))
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor8(getResources().getColor(R.color.el));
												data.setDay8(object.getString("8"));
											}
											else if(object.getString("8").equalsIgnoreCase("WO-II"))
											{
												data.setColor8(getResources().getColor(R.color.woII));
												data.setTotalWkII(data.getTotalWkII()+1);
												data.setDay8(object.getString("8"));
												
											}
											else if(object.getString("8").equalsIgnoreCase("P/WO-I"))
											{
												data.setColor8(getResources().getColor(R.color.pwoI));
												data.setDay8(object.getString("8"));
												
											}
											else if(object.getString("8").equalsIgnoreCase("P/WO-II"))
											{
												data.setColor8(getResources().getColor(R.color.pwoII));
												data.setDay8(object.getString("8"));
											}
											else if(object.getString("8").equalsIgnoreCase("OD"))
											{
												data.setColor8(getResources().getColor(R.color.od));
												data.setTotalOd(data.getTotalOd()+1);
												data.setDay8(object.getString("8"));
											}
											else if(object.getString("8").equalsIgnoreCase("NA"))
											{
												data.setColor8(getResources().getColor(R.color.white_));
												data.setDay8(object.getString("8"));
											}
											else if(object.getString("8").equalsIgnoreCase("H"))
											{
												// H counts toward no total, so it never raises Leave
												// even though its color resource is named cl.
												data.setColor8(getResources().getColor(R.color.cl));
												data.setDay8(object.getString("8"));
											}
											else 
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor8(getResources().getColor(R.color.el));
												data.setDay8(object.getString("8"));
											}
										} catch (Exception e) {
											
										}

										//days 9

										try {
											// Day 9, exported to column 11. A missing key leaves
											// day 9 unset.
											if (object.getString("9").startsWith("Other")) 
											{
												data.setColor9(getResources().getColor(R.color.otherleave));
												data.setDay9("OL");	
											}
											else if(object.getString("9").equalsIgnoreCase("A"))
											{
												data.setTotalAbsent(data.getTotalAbsent()+1);
												data.setColor9(getResources().getColor(R.color.absent));
												data.setDay9(object.getString("9"));
											}
											else if(object.getString("9").equalsIgnoreCase("P"))
											{
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setColor9(getResources().getColor(R.color.present));
												data.setDay9(object.getString("9"));
											}
											else if(object.getString("9").equalsIgnoreCase("MIS"))
											{
												data.setColor9(getResources().getColor(R.color.mis));
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setDay9(object.getString("9"));

											}
											else if(object.getString("9").equalsIgnoreCase("WO-I"))
											{
												data.setColor9(getResources().getColor(R.color.woI));
												data.setTotalWKI(data.getTotalWKI()+1);
												data.setDay9(object.getString("9"));
												
											}
											else if(object.getString("9").equalsIgnoreCase("CL"))
											{
												data.setTotalCl(data.getTotalCl()+1);
												data.setColor9(getResources().getColor(R.color.el));
												data.setDay9(object.getString("9"));
											}
											else if(object.getString("9").equalsIgnoreCase("EL"))
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor9(getResources().getColor(R.color.el));
												data.setDay9(object.getString("9"));
											}
											else if(object.getString("9").equalsIgnoreCase("WO-II"))
											{
												data.setColor9(getResources().getColor(R.color.woII));
												data.setTotalWkII(data.getTotalWkII()+1);
												data.setDay9(object.getString("9"));
												
											}
											else if(object.getString("9").equalsIgnoreCase("P/WO-I"))
											{
												data.setColor9(getResources().getColor(R.color.pwoI));
												data.setDay9(object.getString("9"));
												
											}
											else if(object.getString("9").equalsIgnoreCase("P/WO-II"))
											{
												// P/WO-II is shown in the pwoII color only.
												data.setColor9(getResources().getColor(R.color.pwoII));
												data.setDay9(object.getString("9"));
											}
											else if(object.getString("9").equalsIgnoreCase("OD"))
											{
												data.setColor9(getResources().getColor(R.color.od));
												data.setTotalOd(data.getTotalOd()+1);
												data.setDay9(object.getString("9"));
											}
											else if(object.getString("9").equalsIgnoreCase("NA"))
											{
												data.setColor9(getResources().getColor(R.color.white_));
												data.setDay9(object.getString("9"));
											}
											else if(object.getString("9").equalsIgnoreCase("H"))
											{
												data.setColor9(getResources().getColor(R.color.cl));
												data.setDay9(object.getString("9"));
											}
											else 
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor9(getResources().getColor(R.color.el));
												data.setDay9(object.getString("9"));
											}
										} catch (Exception e) {
											
										}

										//days 10

										try {
											// Day 10, exported to column 12. Note that key "10" is
											// a string key, not an array index.
											if (object.getString("10").startsWith("Other")) 
											{
												data.setColor10(getResources().getColor(R.color.otherleave));
												data.setDay10("OL");	
											}
											else if(object.getString("10").equalsIgnoreCase("A"))
											{
												data.setTotalAbsent(data.getTotalAbsent()+1);
												data.setColor10(getResources().getColor(R.color.absent));
												data.setDay10(object.getString("10"));
											}
											else if(object.getString("10").equalsIgnoreCase("P"))
											{
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setColor10(getResources().getColor(R.color.present));
												data.setDay10(object.getString("10"));
											}
											else if(object.getString("10").equalsIgnoreCase("MIS"))
											{
												data.setColor10(getResources().getColor(R.color.mis));
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setDay10(object.getString("10"));

											}
											else if(object.getString("10").equalsIgnoreCase("WO-I"))
											{
												// WO-I adds to the same WKI counter on every day.
												// The counters live on the row, so each employee's
												// totals are separate.
												data.setColor10(getResources().getColor(R.color.woI));
												data.setTotalWKI(data.getTotalWKI()+1);
												data.setDay10(object.getString("10"));
												
											}
											else if(object.getString("10").equalsIgnoreCase("CL"))
											{
												data.setTotalCl(data.getTotalCl()+1);
												data.setColor10(getResources().getColor(R.color.el));
												data.setDay10(object.getString("10"));
											}
											else if(object.getString("10").equalsIgnoreCase("EL"))
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor10(getResources().getColor(R.color.el));
												data.setDay10(object.getString("10"));
											}
											else if(object.getString("10").equalsIgnoreCase("WO-II"))
											{
												data.setColor10(getResources().getColor(R.color.woII));
												data.setTotalWkII(data.getTotalWkII()+1);
												data.setDay10(object.getString("10"));
												
											}
											else if(object.getString("10").equalsIgnoreCase("P/WO-I"))
											{
												data.setColor10(getResources().getColor(R.color.pwoI));
												data.setDay10(object.getString("10"));
												
											}
											else if(object.getString("10").equalsIgnoreCase("P/WO-II"))
											{
												data.setColor10(getResources().getColor(R.color.pwoII));
												data.setDay10(object.getString("10"));
											}
											else if(object.getString("10").equalsIgnoreCase("OD"))
											{
												data.setColor10(getResources().getColor(R.color.od));
												data.setTotalOd(data.getTotalOd()+1);
												data.setDay10(object.getString("10"));
											}
											else if(object.getString("10").equalsIgnoreCase("NA"))
											{
												data.setColor10(getResources().getColor(R.color.white_));
												data.setDay10(object.getString("10"));
											}
											else if(object.getString("10").equalsIgnoreCase("H"))
											{
												data.setColor10(getResources().getColor(R.color.cl));
												data.setDay10(object.getString("10"));
											}
											else 
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor10(getResources().getColor(R.color.el));
												data.setDay10(object.getString("10"));
											}
										} catch (Exception e) {
											
										}

										//days 11

										try {
											// Day 11, exported to column 13. A missing key leaves
											// day 11 unset.
											if (object.getString("11").startsWith("Other")) 
											{
												data.setColor11(getResources().getColor(R.color.otherleave));
												data.setDay11("OL");	
											}
											else if(object.getString("11").equalsIgnoreCase("A"))
											{
												data.setTotalAbsent(data.getTotalAbsent()+1);
												data.setColor11(getResources().getColor(R.color.absent));
												data.setDay11(object.getString("11"));
											}
											else if(object.getString("11").equalsIgnoreCase("P"))
											{
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setColor11(getResources().getColor(R.color.present));
												data.setDay11(object.getString("11"));
											}
											else if(object.getString("11").equalsIgnoreCase("MIS"))
											{
												// MIS keeps its own mis color, so on screen it looks
												// different from P although both count as present.
												data.setColor11(getResources().getColor(R.color.mis));
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setDay11(object.getString("11"));

											}
											else if(object.getString("11").equalsIgnoreCase("WO-I"))
											{
												data.setColor11(getResources().getColor(R.color.woI));
												data.setTotalWKI(data.getTotalWKI()+1);
												data.setDay11(object.getString("11"));
												
											}
											else if(object.getString("11").equalsIgnoreCase("CL"))
											{
												data.setTotalCl(data.getTotalCl()+1);
												data.setColor11(getResources().getColor(R.color.el));
												data.setDay11(object.getString("11"));
											}
											else if(object.getString("11").equalsIgnoreCase("EL"))
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor11(getResources().getColor(R.color.el));
												data.setDay11(object.getString("11"));
											}
											else if(object.getString("11").equalsIgnoreCase("WO-II"))
											{
												data.setColor11(getResources().getColor(R.color.woII));
												data.setTotalWkII(data.getTotalWkII()+1);
												data.setDay11(object.getString("11"));
												
											}
											else if(object.getString("11").equalsIgnoreCase("P/WO-I"))
											{
												data.setColor11(getResources().getColor(R.color.pwoI));
												data.setDay11(object.getString("11"));
												
											}
											else if(object.getString("11").equalsIgnoreCase("P/WO-II"))
											{
												data.setColor11(getResources().getColor(R.color.pwoII));
												data.setDay11(object.getString("11"));
											}
											else if(object.getString("11").equalsIgnoreCase("OD"))
											{
												data.setColor11(getResources().getColor(R.color.od));
												data.setTotalOd(data.getTotalOd()+1);
												data.setDay11(object.getString("11"));
											}
											else if(object.getString("11").equalsIgnoreCase("NA"))
											{
												data.setColor11(getResources().getColor(R.color.white_));
												data.setDay11(object.getString("11"));
											}
											else if(object.getString("11").equalsIgnoreCase("H"))
											{
												data.setColor11(getResources().getColor(R.color.cl));
												data.setDay11(object.getString("11"));
											}
											else 
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor11(getResources().getColor(R.color.el));
												data.setDay11(object.getString("11"));
											}
										} catch (Exception e) {
											
										}

										//days 12
										try {
											// Day 12, exported to column 14. "NA" is stored and
											// colored but adds to no total.
											if (object.getString("12").startsWith("Other")) 
											{
												data.setColor12(getResources().getColor(R.color.otherleave));
												data.setDay12("OL");	
											}
											else if(object.getString("12").equalsIgnoreCase("A"))
											{
												data.setTotalAbsent(data.getTotalAbsent()+1);
												data.setColor12(getResources().getColor(R.color.absent));
												data.setDay12(object.getString("12"));
											}
											else if(object.getString("12").equalsIgnoreCase("P"))
											{
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setColor12(getResources().getColor(R.color.present));
												data.setDay12(object.getString("12"));
											}
											else if(object.getString("12").equalsIgnoreCase("MIS"))
											{
												data.setColor12(getResources().getColor(R.color.mis));
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setDay12(object.getString("12"));

											}
											else if(object.getString("12").equalsIgnoreCase("WO-I"))
											{
												data.setColor12(getResources().getColor(R.color.woI));
												data.setTotalWKI(data.getTotalWKI()+1);
												data.setDay12(object.getString("12"));
												
											}
											else if(object.getString("12").equalsIgnoreCase("CL"))
											{
												// CL stays in its own counter until display, and
												// only the Leave column adds it to el.
												data.setTotalCl(data.getTotalCl()+1);
												data.setColor12(getResources().getColor(R.color.el));
												data.setDay12(object.getString("12"));
											}
											else if(object.getString("12").equalsIgnoreCase("EL"))
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor12(getResources().getColor(R.color.el));
												data.setDay12(object.getString("12"));
											}
											else if(object.getString("12").equalsIgnoreCase("WO-II"))
											{
												data.setColor12(getResources().getColor(R.color.woII));
												data.setTotalWkII(data.getTotalWkII()+1);
												data.setDay12(object.getString("12"));
												
											}
											else if(object.getString("12").equalsIgnoreCase("P/WO-I"))
											{
												data.setColor12(getResources().getColor(R.color.pwoI));
												data.setDay12(object.getString("12"));
												
											}
											else if(object.getString("12").equalsIgnoreCase("P/WO-II"))
											{
												data.setColor12(getResources().getColor(R.color.pwoII));
												data.setDay12(object.getString("12"));
											}
											else if(object.getString("12").equalsIgnoreCase("OD"))
											{
												data.setColor12(getResources().getColor(R.color.od));
												data.setTotalOd(data.getTotalOd()+1);
												data.setDay12(object.getString("12"));
											}
											else if(object.getString("12").equalsIgnoreCase("NA"))
											{
												data.setColor12(getResources().getColor(R.color.white_));
												data.setDay12(object.getString("12"));
											}
											else if(object.getString("12").equalsIgnoreCase("H"))
											{
												data.setColor12(getResources().getColor(R.color.cl));
												data.setDay12(object.getString("12"));
											}
											else 
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor12(getResources().getColor(R.color.el));
												data.setDay12(object.getString("12"));
											}
										} catch (Exception e) {
											
										}

										//days 13
										try {
											// Day 13, exported to column 15. A missing key leaves
											// day 13 unset.
											if (object.getString("13").startsWith("Other")) 
											{
												data.setColor13(getResources().getColor(R.color.otherleave));
												data.setDay13("OL");	
											}
											else if(object.getString("13").equalsIgnoreCase("A"))
											{
												data.setTotalAbsent(data.getTotalAbsent()+1);
												data.setColor13(getResources().getColor(R.color.absent));
												data.setDay13(object.getString("13"));
											}
											else if(object.getString("13").equalsIgnoreCase("P"))
											{
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setColor13(getResources().getColor(R.color.present));
												data.setDay13(object.getString("13"));
											}
											else if(object.getString("13").equalsIgnoreCase("MIS"))
											{
												data.setColor13(getResources().getColor(R.color.mis));
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setDay13(object.getString("13"));

											}
											else if(object.getString("13").equalsIgnoreCase("WO-I"))
											{
												data.setColor13(getResources().getColor(R.color.woI));
												data.setTotalWKI(data.getTotalWKI()+1);
												data.setDay13(object.getString("13"));
												
											}
											else if(object.getString("13").equalsIgnoreCase("CL"))
											{
												data.setTotalCl(data.getTotalCl()+1);
												data.setColor13(getResources().getColor(R.color.el));
												data.setDay13(object.getString("13"));
											}
											else if(object.getString("13").equalsIgnoreCase("EL"))
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor13(getResources().getColor(R.color.el));
												data.setDay13(object.getString("13"));
											}
											else if(object.getString("13").equalsIgnoreCase("WO-II"))
											{
												data.setColor13(getResources().getColor(R.color.woII));
												data.setTotalWkII(data.getTotalWkII()+1);
												data.setDay13(object.getString("13"));
												
											}
											else if(object.getString("13").equalsIgnoreCase("P/WO-I"))
											{
												data.setColor13(getResources().getColor(R.color.pwoI));
												data.setDay13(object.getString("13"));
												
											}
											else if(object.getString("13").equalsIgnoreCase("P/WO-II"))
											{
												data.setColor13(getResources().getColor(R.color.pwoII));
												data.setDay13(object.getString("13"));
											}
											else if(object.getString("13").equalsIgnoreCase("OD"))
											{
												// OD keeps a separate counter and is never added to
												// Leave or Present.
												data.setColor13(getResources().getColor(R.color.od));
												data.setTotalOd(data.getTotalOd()+1);
												data.setDay13(object.getString("13"));
											}
											else if(object.getString("13").equalsIgnoreCase("NA"))
											{
												data.setColor13(getResources().getColor(R.color.white_));
												data.setDay13(object.getString("13"));
											}
											else if(object.getString("13").equalsIgnoreCase("H"))
											{
												data.setColor13(getResources().getColor(R.color.cl));
												data.setDay13(object.getString("13"));
											}
											else 
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor13(getResources().getColor(R.color.el));
												data.setDay13(object.getString("13"));
											}
										} catch (Exception e) {
											
										}

										//days 14

										try {
											// Day 14, exported to column 16. "H" is stored and
											// colored but adds to no total.
											if (object.getString("14").startsWith("Other")) 
											{
												data.setColor14(getResources().getColor(R.color.otherleave));
												data.setDay14("OL");	
											}
											else if(object.getString("14").equalsIgnoreCase("A"))
											{
												data.setTotalAbsent(data.getTotalAbsent()+1);
												data.setColor14(getResources().getColor(R.color.absent));
												data.setDay14(object.getString("14"));
											}
											else if(object.getString("14").equalsIgnoreCase("P"))
											{
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setColor14(getResources().getColor(R.color.present));
												data.setDay14(object.getString("14"));
											}
											else if(object.getString("14").equalsIgnoreCase("MIS"))
											{
												data.setColor14(getResources().getColor(R.color.mis));
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setDay14(object.getString("14"));

											}
											else if(object.getString("14").equalsIgnoreCase("WO-I"))
											{
												data.setColor14(getResources().getColor(R.color.woI));
												data.setTotalWKI(data.getTotalWKI()+1);
												data.setDay14(object.getString("14"));
												
											}
											else if(object.getString("14").equalsIgnoreCase("CL"))
											{
												data.setTotalCl(data.getTotalCl()+1);
												data.setColor14(getResources().getColor(R.color.el));
												data.setDay14(object.getString("14"));
											}
											else if(object.getString("14").equalsIgnoreCase("EL"))
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor14(getResources().getColor(R.color.el));
												data.setDay14(object.getString("14"));
											}
											else if(object.getString("14").equalsIgnoreCase("WO-II"))
											{
												data.setColor14(getResources().getColor(R.color.woII));
												data.setTotalWkII(data.getTotalWkII()+1);
												data.setDay14(object.getString("14"));
												
											}
											else if(object.getString("14").equalsIgnoreCase("P/WO-I"))
											{
												// P/WO-I raises neither totalPresent nor totalWKI.
												data.setColor14(getResources().getColor(R.color.pwoI));
												data.setDay14(object.getString("14"));
												
											}
											else if(object.getString("14").equalsIgnoreCase("P/WO-II"))
											{
												data.setColor14(getResources().getColor(R.color.pwoII));
												data.setDay14(object.getString("14"));
											}
											else if(object.getString("14").equalsIgnoreCase("OD"))
											{
												data.setColor14(getResources().getColor(R.color.od));
												data.setTotalOd(data.getTotalOd()+1);
												data.setDay14(object.getString("14"));
											}
											else if(object.getString("14").equalsIgnoreCase("NA"))
											{
												data.setColor14(getResources().getColor(R.color.white_));
												data.setDay14(object.getString("14"));
											}
											else if(object.getString("14").equalsIgnoreCase("H"))
											{
												data.setColor14(getResources().getColor(R.color.cl));
												data.setDay14(object.getString("14"));
											}

											else 
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor14(getResources().getColor(R.color.el));
												data.setDay14(object.getString("14"));
											}
										} catch (Exception e) {
											
										}

										//days 15
										try {
											// Day 15, exported to column 17. A missing key leaves
											// day 15 unset.
											if (object.getString("15").startsWith("Other")) 
											{
												data.setColor15(getResources().getColor(R.color.otherleave));
												data.setDay15("OL");		
											}
											else if(object.getString("15").equalsIgnoreCase("A"))
											{
												// Each A on any day adds exactly one, so a 30-day
												// month of A on every day gives totalAbsent 30.
												data.setTotalAbsent(data.getTotalAbsent()+1);
												data.setColor15(getResources().getColor(R.color.absent));
												data.setDay15(object.getString("15"));
											}
											else if(object.getString("15").equalsIgnoreCase("P"))
											{
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setColor15(getResources().getColor(R.color.present));
												data.setDay15(object.getString("15"));
											}
											else if(object.getString("15").equalsIgnoreCase("MIS"))
											{
												data.setColor15(getResources().getColor(R.color.mis));
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setDay15(object.getString("15"));

											}
											else if(object.getString("15").equalsIgnoreCase("WO-I"))
											{
												data.setColor15(getResources().getColor(R.color.woI));
												data.setTotalWKI(data.getTotalWKI()+1);
												data.setDay15(object.getString("15"));
												
											}
											else if(object.getString("15").equalsIgnoreCase("CL"))
											{
												data.setTotalCl(data.getTotalCl()+1);
												data.setColor15(getResources().getColor(R.color.el));
												data.setDay15(object.getString("15"));
											}
											else if(object.getString("15").equalsIgnoreCase("EL"))
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor15(getResources().getColor(R.color.el));
												data.setDay15(object.getString("15"));
											}
											else if(object.getString("15").equalsIgnoreCase("WO-II"))
											{
												data.setColor15(getResources().getColor(R.color.woII));
												data.setTotalWkII(data.getTotalWkII()+1);
												data.setDay15(object.getString("15"));
												
											}
											else if(object.getString("15").equalsIgnoreCase("P/WO-I"))
											{
												data.setColor15(getResources().getColor(R.color.pwoI));
												data.setDay15(object.getString("15"));
												
											}
											else if(object.getString("15").equalsIgnoreCase("P/WO-II"))
											{
												data.setColor15(getResources().getColor(R.color.pwoII));
												data.setDay15(object.getString("15"));
											}
											else if(object.getString("15").equalsIgnoreCase("OD"))
											{
												data.setColor15(getResources().getColor(R.color.od));
												data.setTotalOd(data.getTotalOd()+1);
												data.setDay15(object.getString("15"));
											}
											else if(object.getString("15").equalsIgnoreCase("NA"))
											{
												data.setColor15(getResources().getColor(R.color.white_));
												data.setDay15(object.getString("15"));
											}
											else if(object.getString("15").equalsIgnoreCase("H"))
											{
												data.setColor15(getResources().getColor(R.color.cl));
												data.setDay15(object.getString("15"));
											}
											else 
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor15(getResources().getColor(R.color.el));
												data.setDay15(object.getString("15"));
											}
										} catch (Exception e) {
											
										}

										//days 16
										try {
											// Day 16, exported to column 18. "P/WO-II" is stored
											// and colored but adds to no total.
											if (object.getString("16").startsWith("Other")) 
											{
												data.setColor16(getResources().getColor(R.color.otherleave));
												data.setDay16("OL");	
											}
											else if(object.getString("16").equalsIgnoreCase("A"))
											{
												data.setTotalAbsent(data.getTotalAbsent()+1);
												data.setColor16(getResources().getColor(R.color.absent));
												data.setDay16(object.getString("16"));
											}
											else if(object.getString("16").equalsIgnoreCase("P"))
											{
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setColor16(getResources().getColor(R.color.present));
												data.setDay16(object.getString("16"));
											}
											else if(object.getString("16").equalsIgnoreCase("MIS"))
											{
												data.setColor16(getResources().getColor(R.color.mis));
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setDay16(object.getString("16"));

											}
											else if(object.getString("16").equalsIgnoreCase("WO-I"))
											{
												data.setColor16(getResources().getColor(R.color.woI));
												data.setTotalWKI(data.getTotalWKI()+1);
												data.setDay16(object.getString("16"));
												
											}
											else if(object.getString("16").equalsIgnoreCase("CL"))
											{
												data.setTotalCl(data.getTotalCl()+1);
												data.setColor16(getResources().getColor(R.color.el));
												data.setDay16(object.getString("16"));
											}
											else if(object.getString("16").equalsIgnoreCase("EL"))
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor16(getResources().getColor(R.color.el));
												data.setDay16(object.getString("16"));
											}
											else if(object.getString("16").equalsIgnoreCase("WO-II"))
											{
												data.setColor16(getResources().getColor(R.color.woII));
												data.setTotalWkII(data.getTotalWkII()+1);
												data.setDay16(object.getString("16"));
												
											}
											else if(object.getString("16").equalsIgnoreCase("P/WO-I"))
											{
												data.setColor16(getResources().getColor(R.color.pwoI));
												data.setDay16(object.getString("16"));
												
											}
											else if(object.getString("16").equalsIgnoreCase("P/WO-II"))
											{
												data.setColor16(getResources().getColor(R.color.pwoII));
												data.setDay16(object.getString("16"));
											}
											else if(object.getString("16").equalsIgnoreCase("OD"))
											{
												// OD adds to totalOd only.
												data.setColor16(getResources().getColor(R.color.od));
												data.setTotalOd(data.getTotalOd()+1);
												data.setDay16(object.getString("16"));
											}
											else if(object.getString("16").equalsIgnoreCase("NA"))
											{
												data.setColor16(getResources().getColor(R.color.white_));
												data.setDay16(object.getString("16"));
											}
											else if(object.getString("16").equalsIgnoreCase("H"))
											{
												data.setColor16(getResources().getColor(R.color.cl));
												data.setDay16(object.getString("16"));
											}
											else 
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor16(getResources().getColor(R.color.el));
												data.setDay16(object.getString("16"));
											}
										} catch (Exception e) {
											
										}

										//days 17

										try {
											// Day 17, exported to column 19. A missing key leaves
											// day 17 unset.
											if (object.getString("17").startsWith("Other")) 
											{
												data.setColor17(getResources().getColor(R.color.otherleave));
												data.setDay17("OL");	
											}
											else if(object.getString("17").equalsIgnoreCase("A"))
											{
												data.setTotalAbsent(data.getTotalAbsent()+1);
												data.setColor17(getResources().getColor(R.color.absent));
												data.setDay17(object.getString("17"));
											}
											else if(object.getString("17").equalsIgnoreCase("P"))
											{
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setColor17(getResources().getColor(R.color.present));
												data.setDay17(object.getString("17"));
											}
											else if(object.getString("17").equalsIgnoreCase("MIS"))
											{
												data.setColor17(getResources().getColor(R.color.mis));
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setDay17(object.getString("17"));

											}
											else if(object.getString("17").equalsIgnoreCase("WO-I"))
											{
												data.setColor17(getResources().getColor(R.color.woI));
												data.setTotalWKI(data.getTotalWKI()+1);
												data.setDay17(object.getString("17"));
												
											}
											else if(object.getString("17").equalsIgnoreCase("CL"))
											{
												data.setTotalCl(data.getTotalCl()+1);
												data.setColor17(getResources().getColor(R.color.el));
												data.setDay17(object.getString("17"));
											}
											else if(object.getString("17").equalsIgnoreCase("EL"))
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor17(getResources().getColor(R.color.el));
												data.setDay17(object.getString("17"));
											}
											else if(object.getString("17").equalsIgnoreCase("WO-II"))
											{
												data.setColor17(getResources().getColor(R.color.woII));
												data.setTotalWkII(data.getTotalWkII()+1);
												data.setDay17(object.getString("17"));
												
											}
											else if(object.getString("17").equalsIgnoreCase("P/WO-I"))
											{
												data.setColor17(getResources().getColor(R.color.pwoI));
												data.setDay17(object.getString("17"));
												
											}
											else if(object.getString("17").equalsIgnoreCase("P/WO-II"))
											{
												data.setColor17(getResources().getColor(R.color.pwoII));
												data.setDay17(object.getString("17"));
											}
											else if(object.getString("17").equalsIgnoreCase("OD"))
											{
												data.setColor17(getResources().getColor(R.color.od));
												data.setTotalOd(data.getTotalOd()+1);
												data.setDay17(object.getString("17"));
											}
											else if(object.getString("17").equalsIgnoreCase("NA"))
											{
												// The text is stored as sent, so "na" is shown in
												// lowercase while still matching this case.
												data.setColor17(getResources().getColor(R.color.white_));
												data.setDay17(object.getString("17"));
											}
											else if(object.getString("17").equalsIgnoreCase("H"))
											{
												data.setColor17(getResources().getColor(R.color.cl));
												data.setDay17(object.getString("17"));
											}
											else 
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor17(getResources().getColor(R.color.el));
												data.setDay17(object.getString("17"));
											}
										} catch (Exception e) {
											
										}

										//days 18

										try {
											// Day 18, exported to column 20. "MIS" adds to the
											// present total.
											if (object.getString("18").startsWith("Other")) 
											{
												data.setColor18(getResources().getColor(R.color.otherleave));
												data.setDay18("OL");	
											}
											else if(object.getString("18").equalsIgnoreCase("A"))
											{
												data.setTotalAbsent(data.getTotalAbsent()+1);
												data.setColor18(getResources().getColor(R.color.absent));
												data.setDay18(object.getString("18"));
											}
											else if(object.getString("18").equalsIgnoreCase("P"))
											{
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setColor18(getResources().getColor(R.color.present));
												data.setDay18(object.getString("18"));
											}
											else if(object.getString("18").equalsIgnoreCase("MIS"))
											{
												data.setColor18(getResources().getColor(R.color.mis));
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setDay18(object.getString("18"));

											}
											else if(object.getString("18").equalsIgnoreCase("WO-I"))
											{
												data.setColor18(getResources().getColor(R.color.woI));
												data.setTotalWKI(data.getTotalWKI()+1);
												data.setDay18(object.getString("18"));
												
											}
											else if(object.getString("18").equalsIgnoreCase("CL"))
											{
												data.setTotalCl(data.getTotalCl()+1);
												data.setColor18(getResources().getColor(R.color.el));
												data.setDay18(object.getString("18"));
											}
											else if(object.getString("18").equalsIgnoreCase("EL"))
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor18(getResources().getColor(R.color.el));
												data.setDay18(object.getString("18"));
											}
											else if(object.getString("18").equalsIgnoreCase("WO-II"))
											{
												// WO-II days raise totalWkII, which is written to
												// the last column of every layout.
												data.setColor18(getResources().getColor(R.color.woII));
												data.setTotalWkII(data.getTotalWkII()+1);
												data.setDay18(object.getString("18"));
												
											}
											else if(object.getString("18").equalsIgnoreCase("P/WO-I"))
											{
												data.setColor18(getResources().getColor(R.color.pwoI));
												data.setDay18(object.getString("18"));
												
											}
											else if(object.getString("18").equalsIgnoreCase("P/WO-II"))
											{
												data.setColor18(getResources().getColor(R.color.pwoII));
												data.setDay18(object.getString("18"));
											}
											else if(object.getString("18").equalsIgnoreCase("OD"))
											{
												data.setColor18(getResources().getColor(R.color.od));
												data.setTotalOd(data.getTotalOd()+1);
												data.setDay18(object.getString("18"));
											}
											else if(object.getString("18").equalsIgnoreCase("NA"))
											{
												data.setColor18(getResources().getColor(R.color.white_));
												data.setDay18(object.getString("18"));
											}
											else if(object.getString("18").equalsIgnoreCase("H"))
											{
												data.setColor18(getResources().getColor(R.color.cl));
												data.setDay18(object.getString("18"));
											}
											else 
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor18(getResources().getColor(R.color.el));
												data.setDay18(object.getString("18"));
											}
										} catch (Exception e) {
											
										}

										//days 19

										try {
											// Day 19, exported to column 21. A missing key leaves
											// day 19 unset.
											if (object.getString("19").startsWith("Other")) 
											{
												data.setColor19(getResources().getColor(R.color.otherleave));
												data.setDay19("OL");	
											}
											else if(object.getString("19").equalsIgnoreCase("A"))
											{
												data.setTotalAbsent(data.getTotalAbsent()+1);
												data.setColor19(getResources().getColor(R.color.absent));
												data.setDay19(object.getString("19"));
											}
											else if(object.getString("19").equalsIgnoreCase("P"))
											{
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setColor19(getResources().getColor(R.color.present));
												data.setDay19(object.getString("19"));
											}
											else if(object.getString("19").equalsIgnoreCase("MIS"))
											{
												data.setColor19(getResources().getColor(R.color.mis));
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setDay19(object.getString("19"));

											}
											else if(object.getString("19").equalsIgnoreCase("WO-I"))
											{
												data.setColor19(getResources().getColor(R.color.woI));
												data.setTotalWKI(data.getTotalWKI()+1);
												data.setDay19(object.getString("19"));
												
											}
											else if(object.getString("19").equalsIgnoreCase("CL"))
											{
												// CL counts toward Leave through totalCl, so a row
												// with CL on days 19 and 20 has totalCl 2.
												data.setTotalCl(data.getTotalCl()+1);
												data.setColor19(getResources().getColor(R.color.el));
												data.setDay19(object.getString("19"));
											}
											else if(object.getString("19").equalsIgnoreCase("EL"))
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor19(getResources().getColor(R.color.el));
												data.setDay19(object.getString("19"));
											}
											else if(object.getString("19").equalsIgnoreCase("WO-II"))
											{
												data.setColor19(getResources().getColor(R.color.woII));
												data.setTotalWkII(data.getTotalWkII()+1);
												data.setDay19(object.getString("19"));
												
											}
											else if(object.getString("19").equalsIgnoreCase("P/WO-I"))
											{
												data.setColor19(getResources().getColor(R.color.pwoI));
												data.setDay19(object.getString("19"));
												
											}
											else if(object.getString("19").equalsIgnoreCase("P/WO-II"))
											{
												data.setColor19(getResources().getColor(R.color.pwoII));
												data.setDay19(object.getString("19"));
											}
											else if(object.getString("19").equalsIgnoreCase("OD"))
											{
												data.setColor19(getResources().getColor(R.color.od));
												data.setTotalOd(data.getTotalOd()+1);
												data.setDay19(object.getString("19"));
											}
											else if(object.getString("19").equalsIgnoreCase("NA"))
											{
												data.setColor19(getResources().getColor(R.color.white_));
												data.setDay19(object.getString("19"));
											}
											else if(object.getString("19").equalsIgnoreCase("H"))
											{
												data.setColor19(getResources().getColor(R.color.cl));
												data.setDay19(object.getString("19"));
											}
											else 
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor19(getResources().getColor(R.color.el));
												data.setDay19(object.getString("19"));
											}
										} catch (Exception e) {
											
										}

										//days 20

										try {
											// Day 20, exported to column 22. "CL" adds to the cl
											// total.
											if (object.getString("20").startsWith("Other")) 
											{
												data.setColor20(getResources().getColor(R.color.otherleave));
												data.setDay20("OL");	
											}
											else if(object.getString("20").equalsIgnoreCase("A"))
											{
												data.setTotalAbsent(data.getTotalAbsent()+1);
												data.setColor20(getResources().getColor(R.color.absent));
												data.setDay20(object.getString("20"));
											}
											else if(object.getString("20").equalsIgnoreCase("P"))
											{
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setColor20(getResources().getColor(R.color.present));
												data.setDay20(object.getString("20"));
											}
											else if(object.getString("20").equalsIgnoreCase("MIS"))
											{
												data.setColor20(getResources().getColor(R.color.mis));
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setDay20(object.getString("20"));

											}
											else if(object.getString("20").equalsIgnoreCase("WO-I"))
											{
												data.setColor20(getResources().getColor(R.color.woI));
												data.setTotalWKI(data.getTotalWKI()+1);
												data.setDay20(object.getString("20"));
												
											}
											else if(object.getString("20").equalsIgnoreCase("CL"))
											{
												data.setTotalCl(data.getTotalCl()+1);
												data.setColor20(getResources().getColor(R.color.el));
												data.setDay20(object.getString("20"));
											}
											else if(object.getString("20").equalsIgnoreCase("EL"))
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor20(getResources().getColor(R.color.el));
												data.setDay20(object.getString("20"));
											}
											else if(object.getString("20").equalsIgnoreCase("WO-II"))
											{
												data.setColor20(getResources().getColor(R.color.woII));
												data.setTotalWkII(data.getTotalWkII()+1);
												data.setDay20(object.getString("20"));
												
											}
											else if(object.getString("20").equalsIgnoreCase("P/WO-I"))
											{
												data.setColor20(getResources().getColor(R.color.pwoI));
												data.setDay20(object.getString("20"));
												
											}
											else if(object.getString("20").equalsIgnoreCase("P/WO-II"))
											{
												data.setColor20(getResources().getColor(R.color.pwoII));
												data.setDay20(object.getString("20"));
											}
											else if(object.getString("20").equalsIgnoreCase("OD"))
											{
												data.setColor20(getResources().getColor(R.color.od));
												data.setTotalOd(data.getTotalOd()+1);
												data.setDay20(object.getString("20"));
											}
											else if(object.getString("20").equalsIgnoreCase("NA"))
											{
												data.setColor20(getResources().getColor(R.color.white_));
												data.setDay20(object.getString("20"));
											}
											else if(object.getString("20").equalsIgnoreCase("H"))
											{
												data.setColor20(getResources().getColor(R.color.cl));
												data.setDay20(object.getString("20"));
											}
											else 
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor20(getResources().getColor(R.color.el));
												data.setDay20(object.getString("20"));
											}
										} catch (Exception e) {
											
										}

										//days 21

										try {
											// Day 21, exported to column 23. A missing key leaves
											// day 21 unset.
											if (object.getString("21").startsWith("Other")) 
											{
												data.setColor21(getResources().getColor(R.color.otherleave));
												data.setDay21("OL");	
											}
											else if(object.getString("21").equalsIgnoreCase("A"))
											{
												data.setTotalAbsent(data.getTotalAbsent()+1);
												data.setColor21(getResources().getColor(R.color.absent));
												data.setDay21(object.getString("21"));
											}
											else if(object.getString("21").equalsIgnoreCase("P"))
											{
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setColor21(getResources().getColor(R.color.present));
												data.setDay21(object.getString("21"));
											}
											else if(object.getString("21").equalsIgnoreCase("MIS"))
											{
												data.setColor21(getResources().getColor(R.color.mis));
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setDay21(object.getString("21"));

											}
											else if(object.getString("21").equalsIgnoreCase("WO-I"))
											{
												data.setColor21(getResources().getColor(R.color.woI));
												data.setTotalWKI(data.getTotalWKI()+1);
												data.setDay21(object.getString("21"));
												
											}
											else if(object.getString("21").equalsIgnoreCase("CL"))
											{
												data.setTotalCl(data.getTotalCl()+1);
												data.setColor21(getResources().getColor(R.color.el));
												data.setDay21(object.getString("21"));
											}
											else if(object.getString("21").equalsIgnoreCase("EL"))
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor21(getResources().getColor(R.color.el));
												data.setDay21(object.getString("21"));
											}
											else if(object.getString("21").equalsIgnoreCase("WO-II"))
											{
												data.setColor21(getResources().getColor(R.color.woII));
												data.setTotalWkII(data.getTotalWkII()+1);
												data.setDay21(object.getString("21"));
												
											}
											else if(object.getString("21").equalsIgnoreCase("P/WO-I"))
											{
												data.setColor21(getResources().getColor(R.color.pwoI));
												data.setDay21(object.getString("21"));
												
											}
											else if(object.getString("21").equalsIgnoreCase("P/WO-II"))
											{
												data.setColor21(getResources().getColor(R.color.pwoII));
												data.setDay21(object.getString("21"));
											}
											else if(object.getString("21").equalsIgnoreCase("OD"))
											{
												data.setColor21(getResources().getColor(R.color.od));
												data.setTotalOd(data.getTotalOd()+1);
												data.setDay21(object.getString("21"));
											}
											else if(object.getString("21").equalsIgnoreCase("NA"))
											{
												data.setColor21(getResources().getColor(R.color.white_));
												data.setDay21(object.getString("21"));
											}
											else if(object.getString("21").equalsIgnoreCase("H"))
											{
												data.setColor21(getResources().getColor(R.color.cl));
												data.setDay21(object.getString("21"));
											}
											else 
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor21(getResources().getColor(R.color.el));
												data.setDay21(object.getString("21"));
											}
										} catch (Exception e) {
											
										}

										//days 22

										try {
											// Day 22, exported to column 24. An unlisted code adds
											// to the el total.
											if (object.getString("22").startsWith("Other")) 
											{
												data.setColor22(getResources().getColor(R.color.otherleave));
												data.setDay22("OL");	
											}
											else if(object.getString("22").equalsIgnoreCase("A"))
											{
												data.setTotalAbsent(data.getTotalAbsent()+1);
												data.setColor22(getResources().getColor(R.color.absent));
												data.setDay22(object.getString("22"));
											}
											else if(object.getString("22").equalsIgnoreCase("P"))
											{
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setColor22(getResources().getColor(R.color.present));
												data.setDay22(object.getString("22"));
											}
											else if(object.getString("22").equalsIgnoreCase("MIS"))
											{
												data.setColor22(getResources().getColor(R.color.mis));
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setDay22(object.getString("22"));

											}
											else if(object.getString("22").equalsIgnoreCase("WO-I"))
											{
												// WO-I counts toward totalWKI, written under the
												// WO-I heading.
												data.setColor22(getResources().getColor(R.color.woI));
												data.setTotalWKI(data.getTotalWKI()+1);
												data.setDay22(object.getString("22"));
												
											}
											else if(object.getString("22").equalsIgnoreCase("CL"))
											{
												data.setTotalCl(data.getTotalCl()+1);
												data.setColor22(getResources().getColor(R.color.el));
												data.setDay22(object.getString("22"));
											}
											else if(object.getString("22").equalsIgnoreCase("EL"))
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor22(getResources().getColor(R.color.el));
												data.setDay22(object.getString("22"));
											}
											else if(object.getString("22").equalsIgnoreCase("WO-II"))
											{
												data.setColor22(getResources().getColor(R.color.woII));
												data.setTotalWkII(data.getTotalWkII()+1);
												data.setDay22(object.getString("22"));
												
											}
											else if(object.getString("22").equalsIgnoreCase("P/WO-I"))
											{
												data.setColor22(getResources().getColor(R.color.pwoI));
												data.setDay22(object.getString("22"));
												
											}
											else if(object.getString("22").equalsIgnoreCase("P/WO-II"))
											{
												data.setColor22(getResources().getColor(R.color.pwoII));
												data.setDay22(object.getString("22"));
											}
											else if(object.getString("22").equalsIgnoreCase("OD"))
											{
												data.setColor22(getResources().getColor(R.color.od));
												data.setTotalOd(data.getTotalOd()+1);
												data.setDay22(object.getString("22"));
											}
											else if(object.getString("22").equalsIgnoreCase("NA"))
											{
												data.setColor22(getResources().getColor(R.color.white_));
												data.setDay22(object.getString("22"));
											}
											else if(object.getString("22").equalsIgnoreCase("H"))
											{
												data.setColor22(getResources().getColor(R.color.cl));
												data.setDay22(object.getString("22"));
											}
											else 
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor22(getResources().getColor(R.color.el));
												data.setDay22(object.getString("22"));
											}
										} catch (Exception e) {
											
										}
										//days 23

										try {
											// Day 23, exported to column 25. A missing key leaves
											// day 23 unset.
											if (object.getString("23").startsWith("Other")) 
											{
												data.setColor23(getResources().getColor(R.color.otherleave));
												data.setDay23("OL");	
											}
											else if(object.getString("23").equalsIgnoreCase("A"))
											{
												data.setTotalAbsent(data.getTotalAbsent()+1);
												data.setColor23(getResources().getColor(R.color.absent));
												data.setDay23(object.getString("23"));
											}
											else if(object.getString("23").equalsIgnoreCase("P"))
											{
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setColor23(getResources().getColor(R.color.present));
												data.setDay23(object.getString("23"));
											}
											else if(object.getString("23").equalsIgnoreCase("MIS"))
											{
												data.setColor23(getResources().getColor(R.color.mis));
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setDay23(object.getString("23"));

											}
											else if(object.getString("23").equalsIgnoreCase("WO-I"))
											{
												data.setColor23(getResources().getColor(R.color.woI));
												data.setTotalWKI(data.getTotalWKI()+1);
												data.setDay23(object.getString("23"));
												
											}
											else if(object.getString("23").equalsIgnoreCase("CL"))
											{
												data.setTotalCl(data.getTotalCl()+1);
												data.setColor23(getResources().getColor(R.color.el));
												data.setDay23(object.getString("23"));
											}
											else if(object.getString("23").equalsIgnoreCase("EL"))
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor23(getResources().getColor(R.color.el));
												data.setDay23(object.getString("23"));
											}
											else if(object.getString("23").equalsIgnoreCase("WO-II"))
											{
												data.setColor23(getResources().getColor(R.color.woII));
												data.setTotalWkII(data.getTotalWkII()+1);
												data.setDay23(object.getString("23"));
												
											}
											else if(object.getString("23").equalsIgnoreCase("P/WO-I"))
											{
												data.setColor23(getResources().getColor(R.color.pwoI));
												data.setDay23(object.getString("23"));
												
											}
											else if(object.getString("23").equalsIgnoreCase("P/WO-II"))
											{
												data.setColor23(getResources().getColor(R.color.pwoII));
												data.setDay23(object.getString("23"));
											}
											else if(object.getString("23").equalsIgnoreCase("OD"))
											{
												data.setColor23(getResources().getColor(R.color.od));
												data.setTotalOd(data.getTotalOd()+1);
												data.setDay23(object.getString("23"));
											}
											else if(object.getString("23").equalsIgnoreCase("NA"))
											{
												data.setColor23(getResources().getColor(R.color.white_));
												data.setDay23(object.getString("23"));
											}
											else if(object.getString("23").equalsIgnoreCase("H"))
											{
												data.setColor23(getResources().getColor(R.color.cl));
												data.setDay23(object.getString("23"));
											}
											else 
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor23(getResources().getColor(R.color.el));
												data.setDay23(object.getString("23"));
											}
										} catch (Exception e) {
											
										}

										//days 24

										try {
											// Day 24, exported to column 26. "EL" adds to the el
											// total.
											if (object.getString("24").startsWith("Other")) 
											{
												// The Other test is a prefix test, so it catches
												// codes the later whole-code tests would not. "Other
												// CL" becomes OL and adds nothing to cl.
												data.setColor24(getResources().getColor(R.color.otherleave));
												data.setDay24("OL");	
											}
											else if(object.getString("24").equalsIgnoreCase("A"))
											{
												data.setTotalAbsent(data.getTotalAbsent()+1);
												data.setColor24(getResources().getColor(R.color.absent));
												data.setDay24(object.getString("24"));
											}
											else if(object.getString("24").equalsIgnoreCase("P"))
											{
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setColor24(getResources().getColor(R.color.present));
												data.setDay24(object.getString("24"));
											}
											else if(object.getString("24").equalsIgnoreCase("MIS"))
											{
												data.setColor24(getResources().getColor(R.color.mis));
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setDay24(object.getString("24"));

											}
											else if(object.getString("24").equalsIgnoreCase("WO-I"))
											{
												data.setColor24(getResources().getColor(R.color.woI));
												data.setTotalWKI(data.getTotalWKI()+1);
												data.setDay24(object.getString("24"));
												
											}
											else if(object.getString("24").equalsIgnoreCase("CL"))
											{
												data.setTotalCl(data.getTotalCl()+1);
												data.setColor24(getResources().getColor(R.color.el));
												data.setDay24(object.getString("24"));
											}
											else if(object.getString("24").equalsIgnoreCase("EL"))
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor24(getResources().getColor(R.color.el));
												data.setDay24(object.getString("24"));
											}
											else if(object.getString("24").equalsIgnoreCase("WO-II"))
											{
												data.setColor24(getResources().getColor(R.color.woII));
												data.setTotalWkII(data.getTotalWkII()+1);
												data.setDay24(object.getString("24"));
												
											}
											else if(object.getString("24").equalsIgnoreCase("P/WO-I"))
											{
												data.setColor24(getResources().getColor(R.color.pwoI));
												data.setDay24(object.getString("24"));
												
											}
											else if(object.getString("24").equalsIgnoreCase("P/WO-II"))
											{
												data.setColor24(getResources().getColor(R.color.pwoII));
												data.setDay24(object.getString("24"));
											}
											else if(object.getString("24").equalsIgnoreCase("OD"))
											{
												data.setColor24(getResources().getColor(R.color.od));
												data.setTotalOd(data.getTotalOd()+1);
												data.setDay24(object.getString("24"));
											}
											else if(object.getString("24").equalsIgnoreCase("NA"))
											{
												data.setColor24(getResources().getColor(R.color.white_));
												data.setDay24(object.getString("24"));
											}
											else if(object.getString("24").equalsIgnoreCase("H"))
											{
												data.setColor24(getResources().getColor(R.color.cl));
												data.setDay24(object.getString("24"));
											}
											else 
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor24(getResources().getColor(R.color.el));
												data.setDay24(object.getString("24"));
											}
										} catch (Exception e) {
											
										}

										//days 25

										try {
											// Day 25, exported to column 27. A missing key leaves
											// day 25 unset.
											if (object.getString("25").startsWith("Other")) 
											{
												data.setColor25(getResources().getColor(R.color.otherleave));
												data.setDay25("OL");	
											}
											else if(object.getString("25").equalsIgnoreCase("A"))
											{
												data.setTotalAbsent(data.getTotalAbsent()+1);
												data.setColor25(getResources().getColor(R.color.absent));
												data.setDay25(object.getString("25"));
											}
											else if(object.getString("25").equalsIgnoreCase("P"))
											{
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setColor25(getResources().getColor(R.color.present));
												data.setDay25(object.getString("25"));
											}
											else if(object.getString("25").equalsIgnoreCase("MIS"))
											{
												data.setColor25(getResources().getColor(R.color.mis));
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setDay25(object.getString("25"));

											}
											else if(object.getString("25").equalsIgnoreCase("WO-I"))
											{
												data.setColor25(getResources().getColor(R.color.woI));
												data.setTotalWKI(data.getTotalWKI()+1);
												data.setDay25(object.getString("25"));
												
											}
											else if(object.getString("25").equalsIgnoreCase("CL"))
											{
												data.setTotalCl(data.getTotalCl()+1);
												data.setColor25(getResources().getColor(R.color.el));
												data.setDay25(object.getString("25"));
											}
											else if(object.getString("25").equalsIgnoreCase("EL"))
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor25(getResources().getColor(R.color.el));
												data.setDay25(object.getString("25"));
											}
											else if(object.getString("25").equalsIgnoreCase("WO-II"))
											{
												data.setColor25(getResources().getColor(R.color.woII));
												data.setTotalWkII(data.getTotalWkII()+1);
												data.setDay25(object.getString("25"));
												
											}
											else if(object.getString("25").equalsIgnoreCase("P/WO-I"))
											{
												data.setColor25(getResources().getColor(R.color.pwoI));
												data.setDay25(object.getString("25"));
												
											}
											else if(object.getString("25").equalsIgnoreCase("P/WO-II"))
											{
												data.setColor25(getResources().getColor(R.color.pwoII));
												data.setDay25(object.getString("25"));
											}
											else if(object.getString("25").equalsIgnoreCase("OD"))
											{
												data.setColor25(getResources().getColor(R.color.od));
												data.setTotalOd(data.getTotalOd()+1);
												data.setDay25(object.getString("25"));
											}
											else if(object.getString("25").equalsIgnoreCase("NA"))
											{
												data.setColor25(getResources().getColor(R.color.white_));
												data.setDay25(object.getString("25"));
											}
											else if(object.getString("25").equalsIgnoreCase("H"))
											{
												data.setColor25(getResources().getColor(R.color.cl));
												data.setDay25(object.getString("25"));
											}
											else 
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor25(getResources().getColor(R.color.el));
												data.setDay25(object.getString("25"));
											}
										} catch (Exception e) {
											
										}

										//days 26
										try {
											// Day 26, exported to column 28. "OD" adds to the od
											// total.
											if (object.getString("26").startsWith("Other")) 
											{
												data.setColor26(getResources().getColor(R.color.otherleave));
												data.setDay26("OL");	
											}
											else if(object.getString("26").equalsIgnoreCase("A"))
											{
												data.setTotalAbsent(data.getTotalAbsent()+1);
												data.setColor26(getResources().getColor(R.color.absent));
												data.setDay26(object.getString("26"));
											}
											else if(object.getString("26").equalsIgnoreCase("P"))
											{
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setColor26(getResources().getColor(R.color.present));
												data.setDay26(object.getString("26"));
											}
											else if(object.getString("26").equalsIgnoreCase("MIS"))
											{
												data.setColor26(getResources().getColor(R.color.mis));
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setDay26(object.getString("26"));

											}
											else if(object.getString("26").equalsIgnoreCase("WO-I"))
											{
												data.setColor26(getResources().getColor(R.color.woI));
												data.setTotalWKI(data.getTotalWKI()+1);
												data.setDay26(object.getString("26"));
												
											}
											else if(object.getString("26").equalsIgnoreCase("CL"))
											{
												data.setTotalCl(data.getTotalCl()+1);
												data.setColor26(getResources().getColor(R.color.el));
												data.setDay26(object.getString("26"));
											}
											else if(object.getString("26").equalsIgnoreCase("EL"))
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor26(getResources().getColor(R.color.el));
												data.setDay26(object.getString("26"));
											}
											else if(object.getString("26").equalsIgnoreCase("WO-II"))
											{
												data.setColor26(getResources().getColor(R.color.woII));
												data.setTotalWkII(data.getTotalWkII()+1);
												data.setDay26(object.getString("26"));
												
											}
											else if(object.getString("26").equalsIgnoreCase("P/WO-I"))
											{
												data.setColor26(getResources().getColor(R.color.pwoI));
												data.setDay26(object.getString("26"));
												
											}
											else if(object.getString("26").equalsIgnoreCase("P/WO-II"))
											{
												data.setColor26(getResources().getColor(R.color.pwoII));
												data.setDay26(object.getString("26"));
											}
											else if(object.getString("26").equalsIgnoreCase("OD"))
											{
												data.setColor26(getResources().getColor(R.color.od));
												data.setTotalOd(data.getTotalOd()+1);
												data.setDay26(object.getString("26"));
											}
											else if(object.getString("26").equalsIgnoreCase("NA"))
											{
												data.setColor26(getResources().getColor(R.color.white_));
												data.setDay26(object.getString("26"));
											}
											else if(object.getString("26").equalsIgnoreCase("H"))
											{
												data.setColor26(getResources().getColor(R.color.cl));
												data.setDay26(object.getString("26"));
											}
											else 
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor26(getResources().getColor(R.color.el));
												data.setDay26(object.getString("26"));
											}
										} catch (Exception e) {
											
										}

										//days 27

										try {
											// Day 27, exported to column 29. This is the last day
											// column shared by every layout.
											if (object.getString("27").startsWith("Other")) 
											{
												data.setColor27(getResources().getColor(R.color.otherleave));
												data.setDay27("OL");	
											}
											else if(object.getString("27").equalsIgnoreCase("A"))
											{
												data.setTotalAbsent(data.getTotalAbsent()+1);
												data.setColor27(getResources().getColor(R.color.absent));
												data.setDay27(object.getString("27"));
											}
											else if(object.getString("27").equalsIgnoreCase("P"))
											{
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setColor27(getResources().getColor(R.color.present));
												data.setDay27(object.getString("27"));
											}
											else if(object.getString("27").equalsIgnoreCase("MIS"))
											{
												data.setColor27(getResources().getColor(R.color.mis));
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setDay27(object.getString("27"));

											}
											else if(object.getString("27").equalsIgnoreCase("WO-I"))
											{
												data.setColor27(getResources().getColor(R.color.woI));
												data.setTotalWKI(data.getTotalWKI()+1);
												data.setDay27(object.getString("27"));
												
											}
											else if(object.getString("27").equalsIgnoreCase("CL"))
											{
												data.setTotalCl(data.getTotalCl()+1);
												data.setColor27(getResources().getColor(R.color.el));
												data.setDay27(object.getString("27"));
											}
											else if(object.getString("27").equalsIgnoreCase("EL"))
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor27(getResources().getColor(R.color.el));
												data.setDay27(object.getString("27"));
											}
											else if(object.getString("27").equalsIgnoreCase("WO-II"))
											{
												data.setColor27(getResources().getColor(R.color.woII));
												data.setTotalWkII(data.getTotalWkII()+1);
												data.setDay27(object.getString("27"));
												
											}
											else if(object.getString("27").equalsIgnoreCase("P/WO-I"))
											{
												data.setColor27(getResources().getColor(R.color.pwoI));
												data.setDay27(object.getString("27"));
												
											}
											else if(object.getString("27").equalsIgnoreCase("P/WO-II"))
											{
												data.setColor27(getResources().getColor(R.color.pwoII));
												data.setDay27(object.getString("27"));
											}
											else if(object.getString("27").equalsIgnoreCase("OD"))
											{
												data.setColor27(getResources().getColor(R.color.od));
												data.setTotalOd(data.getTotalOd()+1);
												data.setDay27(object.getString("27"));
											}
											else if(object.getString("27").equalsIgnoreCase("NA"))
											{
												data.setColor27(getResources().getColor(R.color.white_));
												data.setDay27(object.getString("27"));
											}
											else if(object.getString("27").equalsIgnoreCase("H"))
											{
												data.setColor27(getResources().getColor(R.color.cl));
												data.setDay27(object.getString("27"));
											}
											else 
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor27(getResources().getColor(R.color.el));
												data.setDay27(object.getString("27"));
											}
										} catch (Exception e) {
											
										}

										//days 28

										try {
											// Day 28, exported to column 30 in all four layouts.
											// In the 28-day layout it is the last day column.
											if (object.getString("28").startsWith("Other")) 
											{
												data.setColor28(getResources().getColor(R.color.otherleave));
												data.setDay28("OL");	
											}
											else if(object.getString("28").equalsIgnoreCase("A"))
											{
												data.setTotalAbsent(data.getTotalAbsent()+1);
												data.setColor28(getResources().getColor(R.color.absent));
												data.setDay28(object.getString("28"));
											}
											else if(object.getString("28").equalsIgnoreCase("P"))
											{
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setColor28(getResources().getColor(R.color.present));
												data.setDay28(object.getString("28"));
											}
											else if(object.getString("28").equalsIgnoreCase("MIS"))
											{
												data.setColor28(getResources().getColor(R.color.mis));
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setDay28(object.getString("28"));

											}
											else if(object.getString("28").equalsIgnoreCase("WO-I"))
											{
												data.setColor28(getResources().getColor(R.color.woI));
												data.setTotalWKI(data.getTotalWKI()+1);
												data.setDay28(object.getString("28"));
												
											}
											else if(object.getString("28").equalsIgnoreCase("CL"))
											{
												data.setTotalCl(data.getTotalCl()+1);
												data.setColor28(getResources().getColor(R.color.el));
												data.setDay28(object.getString("28"));
											}
											else if(object.getString("28").equalsIgnoreCase("EL"))
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor28(getResources().getColor(R.color.el));
												data.setDay28(object.getString("28"));
											}
											else if(object.getString("28").equalsIgnoreCase("WO-II"))
											{
												data.setColor28(getResources().getColor(R.color.woII));
												data.setTotalWkII(data.getTotalWkII()+1);
												data.setDay28(object.getString("28"));
												
											}
											else if(object.getString("28").equalsIgnoreCase("P/WO-I"))
											{
												data.setColor28(getResources().getColor(R.color.pwoI));
												data.setDay28(object.getString("28"));
												
											}
											else if(object.getString("28").equalsIgnoreCase("P/WO-II"))
											{
												data.setColor28(getResources().getColor(R.color.pwoII));
												data.setDay28(object.getString("28"));
											}
											else if(object.getString("28").equalsIgnoreCase("OD"))
											{
												data.setColor28(getResources().getColor(R.color.od));
												data.setTotalOd(data.getTotalOd()+1);
												data.setDay28(object.getString("28"));
											}
											else if(object.getString("28").equalsIgnoreCase("NA"))
											{
												data.setColor28(getResources().getColor(R.color.white_));
												data.setDay28(object.getString("28"));
											}
											else if(object.getString("28").equalsIgnoreCase("H"))
											{
												data.setColor28(getResources().getColor(R.color.cl));
												data.setDay28(object.getString("28"));
											}
											else 
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor28(getResources().getColor(R.color.el));
												data.setDay28(object.getString("28"));
											}
										} catch (Exception e) {
											// A missing "28" key shows "--".
											data.setDay28("--");
											// Like days 1 and 29 to 31, a missing day 28 also gets
											// the white_ color. Day 2 gets only "--", and days 3
											// to 27 get neither text nor color.
											data.setColor28(getResources().getColor(R.color.white_));
										}

										//days 29

										try {
											// Day 29, exported to column 31 only when days is 29
											// or more. In the 28-day layout its tally still counts
											// toward the totals even though the day cell is not
											// written.
											if (object.getString("29").startsWith("Other")) 
											{
												data.setColor29(getResources().getColor(R.color.otherleave));
												data.setDay29("OL");	
											}
											else if(object.getString("29").equalsIgnoreCase("A"))
											{
												data.setTotalAbsent(data.getTotalAbsent()+1);
												data.setColor29(getResources().getColor(R.color.absent));
												data.setDay29(object.getString("29"));
											}
											else if(object.getString("29").equalsIgnoreCase("P"))
											{
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setColor29(getResources().getColor(R.color.present));
												data.setDay29(object.getString("29"));
											}
											else if(object.getString("29").equalsIgnoreCase("MIS"))
											{
												data.setColor29(getResources().getColor(R.color.mis));
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setDay29(object.getString("29"));

											}
											else if(object.getString("29").equalsIgnoreCase("WO-I"))
											{
												data.setColor29(getResources().getColor(R.color.woI));
												data.setTotalWKI(data.getTotalWKI()+1);
												data.setDay29(object.getString("29"));
												
											}
											else if(object.getString("29").equalsIgnoreCase("CL"))
											{
												data.setTotalCl(data.getTotalCl()+1);
												data.setColor29(getResources().getColor(R.color.el));
												data.setDay29(object.getString("29"));
											}
											else if(object.getString("29").equalsIgnoreCase("EL"))
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor29(getResources().getColor(R.color.el));
												data.setDay29(object.getString("29"));
											}
											else if(object.getString("29").equalsIgnoreCase("WO-II"))
											{
												data.setColor29(getResources().getColor(R.color.woII));
												data.setTotalWkII(data.getTotalWkII()+1);
												data.setDay29(object.getString("29"));
												
											}
											else if(object.getString("29").equalsIgnoreCase("P/WO-I"))
											{
												data.setColor29(getResources().getColor(R.color.pwoI));
												data.setDay29(object.getString("29"));
												
											}
											else if(object.getString("29").equalsIgnoreCase("P/WO-II"))
											{
												data.setColor29(getResources().getColor(R.color.pwoII));
												data.setDay29(object.getString("29"));
											}
											else if(object.getString("29").equalsIgnoreCase("OD"))
											{
												data.setColor29(getResources().getColor(R.color.od));
												data.setTotalOd(data.getTotalOd()+1);
												data.setDay29(object.getString("29"));
											}
											else if(object.getString("29").equalsIgnoreCase("NA"))
											{
												data.setColor29(getResources().getColor(R.color.white_));
												data.setDay29(object.getString("29"));
											}
											else if(object.getString("29").equalsIgnoreCase("H"))
											{
												data.setColor29(getResources().getColor(R.color.cl));
												data.setDay29(object.getString("29"));
											}
											else 
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor29(getResources().getColor(R.color.el));
												data.setDay29(object.getString("29"));
											}
										} catch (Exception e) {
											// A missing "29" key shows "--" on white. Months
											// without this key take this path.
											data.setDay29("--");
											data.setColor29(getResources().getColor(R.color.white_));
										}

										//days 30

										try {
											// Day 30, exported to column 32 only in the 30- and
											// 31-day layouts. Its tally still counts toward the
											// totals in shorter layouts.
											if (object.getString("30").startsWith("Other")) 
											{
												data.setColor30(getResources().getColor(R.color.otherleave));
												data.setDay30("OL");	
											}
											else if(object.getString("30").equalsIgnoreCase("A"))
											{
												data.setTotalAbsent(data.getTotalAbsent()+1);
												data.setColor30(getResources().getColor(R.color.absent));
												data.setDay30(object.getString("30"));
											}
											else if(object.getString("30").equalsIgnoreCase("P"))
											{
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setColor30(getResources().getColor(R.color.present));
												data.setDay30(object.getString("30"));
											}
											else if(object.getString("30").equalsIgnoreCase("MIS"))
											{
												data.setColor30(getResources().getColor(R.color.mis));
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setDay30(object.getString("30"));

											}
											else if(object.getString("30").equalsIgnoreCase("WO-I"))
											{
												data.setColor30(getResources().getColor(R.color.woI));
												data.setTotalWKI(data.getTotalWKI()+1);
												data.setDay30(object.getString("30"));
												
											}
											else if(object.getString("30").equalsIgnoreCase("CL"))
											{
												data.setTotalCl(data.getTotalCl()+1);
												data.setColor30(getResources().getColor(R.color.el));
												data.setDay30(object.getString("30"));
											}
											else if(object.getString("30").equalsIgnoreCase("EL"))
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor30(getResources().getColor(R.color.el));
												data.setDay30(object.getString("30"));
											}
											else if(object.getString("30").equalsIgnoreCase("WO-II"))
											{
												data.setColor30(getResources().getColor(R.color.woII));
												data.setTotalWkII(data.getTotalWkII()+1);
												data.setDay30(object.getString("30"));
												
											}
											else if(object.getString("30").equalsIgnoreCase("P/WO-I"))
											{
												data.setColor30(getResources().getColor(R.color.pwoI));
												data.setDay30(object.getString("30"));
												
											}
											else if(object.getString("30").equalsIgnoreCase("P/WO-II"))
											{
												data.setColor30(getResources().getColor(R.color.pwoII));
												data.setDay30(object.getString("30"));
											}
											else if(object.getString("30").equalsIgnoreCase("OD"))
											{
												data.setColor30(getResources().getColor(R.color.od));
												data.setTotalOd(data.getTotalOd()+1);
												data.setDay30(object.getString("30"));
											}
											else if(object.getString("30").equalsIgnoreCase("NA"))
											{
												data.setColor30(getResources().getColor(R.color.white_));
												data.setDay30(object.getString("30"));
											}
											else if(object.getString("30").equalsIgnoreCase("H"))
											{
												data.setColor30(getResources().getColor(R.color.cl));
												data.setDay30(object.getString("30"));
											}
											else 
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor30(getResources().getColor(R.color.el));
												data.setDay30(object.getString("30"));
											}
										} catch (Exception e) {
											// A missing "30" key shows "--" on white and changes
											// no total.
											data.setDay30("--");
											data.setColor30(getResources().getColor(R.color.white_));
										}

										//days 31

										try {
											// Day 31, exported to column 33 only in the 31-day
											// layout. Its tally still counts toward the totals in
											// shorter layouts.
											if (object.getString("31").startsWith("Other")) 
											{
												data.setColor31(getResources().getColor(R.color.otherleave));
												data.setDay31("OL");	
											}
											else if(object.getString("31").equalsIgnoreCase("A"))
											{
												data.setTotalAbsent(data.getTotalAbsent()+1);
												data.setColor31(getResources().getColor(R.color.absent));
												data.setDay31(object.getString("31"));
											}
											else if(object.getString("31").equalsIgnoreCase("P"))
											{
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setColor31(getResources().getColor(R.color.present));
												data.setDay31(object.getString("31"));
											}
											else if(object.getString("31").equalsIgnoreCase("MIS"))
											{
												data.setColor31(getResources().getColor(R.color.mis));
												data.setTotalPresent(data.getTotalPresent()+1);
												data.setDay31(object.getString("31"));

											}
											else if(object.getString("31").equalsIgnoreCase("WO-I"))
											{
												data.setColor31(getResources().getColor(R.color.woI));
												data.setTotalWKI(data.getTotalWKI()+1);
												data.setDay31(object.getString("31"));
												
											}
											else if(object.getString("31").equalsIgnoreCase("CL"))
											{
												data.setTotalCl(data.getTotalCl()+1);
												data.setColor31(getResources().getColor(R.color.el));
												data.setDay31(object.getString("31"));
											}
											else if(object.getString("31").equalsIgnoreCase("EL"))
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor31(getResources().getColor(R.color.el));
												data.setDay31(object.getString("31"));
											}
											else if(object.getString("31").equalsIgnoreCase("WO-II"))
											{
												data.setColor31(getResources().getColor(R.color.woII));
												data.setTotalWkII(data.getTotalWkII()+1);
												data.setDay31(object.getString("31"));
												
											}
											else if(object.getString("31").equalsIgnoreCase("P/WO-I"))
											{
												data.setColor31(getResources().getColor(R.color.pwoI));
												data.setDay31(object.getString("31"));
												
											}
											else if(object.getString("31").equalsIgnoreCase("P/WO-II"))
											{
												data.setColor31(getResources().getColor(R.color.pwoII));
												data.setDay31(object.getString("31"));
											}
											else if(object.getString("31").equalsIgnoreCase("OD"))
											{
												data.setColor31(getResources().getColor(R.color.od));
												data.setTotalOd(data.getTotalOd()+1);
												data.setDay31(object.getString("31"));
											}
											else if(object.getString("31").equalsIgnoreCase("NA"))
											{
												data.setColor31(getResources().getColor(R.color.white_));
												data.setDay31(object.getString("31"));
											}
											else if(object.getString("31").equalsIgnoreCase("H"))
											{
												data.setColor31(getResources().getColor(R.color.cl));
												data.setDay31(object.getString("31"));
											}
											else 
											{
												data.setTotalel(data.getTotalel()+1);
												data.setColor31(getResources().getColor(R.color.el));
												data.setDay31(object.getString("31"));
											}
										} catch (Exception e) {
											// A missing "31" key shows "--" on white and changes
											// no total.
											data.setDay31("--");
											data.setColor31(getResources().getColor(R.color.white_));
										}
										
										// Appended only after all 31 day keys are handled. If a
										// later element throws, this row and the earlier ones from
										// this page remain in the list.
										arrList.add(data);
										
									}// for loop
									
									// Cleared after a page adds rows, and in the catch below after a failed one.
									isLoading=false;
									// Only the first page with rows creates and attaches the
									// adapter. Later pages only notify, because setting a new
									// adapter would reset the list's position.
									if (reportAdapter==null) 
									{
										// ReportAdapter reads arrList directly, so later pages
										// only need notifyDataSetChanged.
										reportAdapter=new ReportAdapter();
										llList.setAdapter(reportAdapter);
									}
									else
									{
										reportAdapter.notifyDataSetChanged();
									}
										
									// Same pattern as above: attach once, then notify on later
									// pages.
									if (employeeAdapter==null) 
									{
										// Created in the same pass as the report adapter, so both
										// lists start with the same row count.
										employeeAdapter=new EmployeeAdapter();
										llEmoloyee.setAdapter(employeeAdapter);
									}
									else
									{
										employeeAdapter.notifyDataSetChanged();
									}
								}// inner if			
						}// first if
				        }
                      catch (Exception e) {
                    	  // a broken response ends here without writing the sheet
                    	  isLoading=false;
                    	  // Also reached when the reply was empty after a failed call, and when
                    	  // the reply is JSON without STATUS or DATA.
                    	  Toast.makeText(ReportActivity.this, "Unable to fetch data from server", Toast.LENGTH_SHORT).show();
                    	  return;
  					}
                    	// Declared outside the try so the finally block can close it after any
                    	// failure.
                    	WritableWorkbook workbook = null; 
    					 // All file work sits in one try. IO and jxl write errors are printed, and
    					 // finally closes whatever workbook was opened.
    					 try {  
    					      
    						     	// Folder taken from Storagepath. The workbook is rebuilt from
    						     	// all of arrList after every page, not only from the new rows.
    						     	File dir = new File(Storagepath);
    						     	
    						     	// The result of mkdirs is not checked. If the folder cannot be
    						     	// made, createNewFile throws IOException, which is printed,
    						     	// and no file is written.
    						     	if (!dir.exists()) {
    						     		
    						     		// mkdirs also creates any missing parent folders.
    						     		dir.mkdirs();
    							}
    						     	
    					         // Fixed file name, so every run replaces the previous export.
    					         File file = new File(Storagepath + "/Report_Employee.xls");
    					         // Returns false when the file already exists, and that result is
    					         // ignored. createWorkbook replaces the contents either way.
    					         file.createNewFile();
    					        
    					         // From here until write(), the sheet exists only in memory.
    					         workbook=  Workbook.createWorkbook(file); 
    					         
    					         // Create the Excel worksheet 
    					         WritableSheet sheet = workbook.createSheet("Report 1", 0);
    					     
    					        // Add the created Cells to the sheet 
    				            Label labelA0 = new Label(0,0, "Sr No");
    				            // jxl takes column first, then row. Row 0 is the header; columns 0
    				            // to 2 are the same in every layout.
    				            sheet.addCell(labelA0);

    				            // Add Cell
    				            Label labelB0 = new Label(1, 0, "Employee Name");
    				            // Name heading over the first-name column.
    				            sheet.addCell(labelB0);
    				            
    				            // Add Cell
    				            Label labelC0 = new Label(2, 0, "Employee Code");
    				            sheet.addCell(labelC0);
    				            
    				            // The day d header goes to column d+2, so day 1 is in column 3 and
    				            // day 27 in column 29. The data rows use the same shift, so both
    				            // must change together.
    				            Label labelD0 = new Label(3, 0, "1-"+month+"-"+year);
    				            // Headings are day-month-year without padding, so for month 4 the
    				            // first one reads "1-4-" followed by the year.
    				            sheet.addCell(labelD0);
    				            
    				            Label labelE0 = new Label(4, 0, "2-"+month+"-"+year);
    				            sheet.addCell(labelE0);
    				            
    				            Label labelF0 = new Label(5, 0, "3-"+month+"-"+year);
    				            sheet.addCell(labelF0);
    				            
    				            Label labelG0 = new Label(6, 0, "4-"+month+"-"+year);
    				            sheet.addCell(labelG0);
    				            
    				            Label labelH0 = new Label(7, 0, "5-"+month+"-"+year);
    				            sheet.addCell(labelH0);
    				            
    				            Label labelI0 = new Label(8, 0, "6-"+month+"-"+year);
    				            sheet.addCell(labelI0);
    				            
    				            Label labelJ0 = new Label(9, 0, "7-"+month+"-"+year);
    				            sheet.addCell(labelJ0);
    				            
    				            Label labelK0 = new Label(10, 0, "8-"+month+"-"+year);
    				            sheet.addCell(labelK0);
    				            
    				            Label labelL0 = new Label(11, 0, "9-"+month+"-"+year);
    				           sheet.addCell(labelL0);
    				            
    				            Label labelM0 = new Label(12, 0, "10-"+month+"-"+year);
    				            sheet.addCell(labelM0);
    				            
    				            Label labelN0 = new Label(13, 0, "11-"+month+"-"+year);
    				            sheet.addCell(labelN0);
    				            
    				            Label labelO0 = new Label(14, 0, "12-"+month+"-"+year);
    				            sheet.addCell(labelO0);
    				            
    				            Label labelP0 = new Label(15, 0, "13-"+month+"-"+year);
    				            sheet.addCell(labelP0);
    				            
    				            Label labelQ0 = new Label(16, 0, "14-"+month+"-"+year);
    				            sheet.addCell(labelQ0);
    				            
    				            Label labelR0 = new Label(17, 0, "15-"+month+"-"+year);
    				            sheet.addCell(labelR0);
    				            
    				            Label labelS0 = new Label(18, 0, "16-"+month+"-"+year);
    				            sheet.addCell(labelS0);
    				            
    				            Label labelT0 = new Label(19, 0, "17-"+month+"-"+year);
    				            sheet.addCell(labelT0);
    				            
    				            Label labelU0 = new Label(20, 0, "18-"+month+"-"+year);
    				            sheet.addCell(labelU0);
    				            
    				            Label labelV0 = new Label(21, 0, "19-"+month+"-"+year);
    				            sheet.addCell(labelV0);
    				            
    				            Label labelW0 = new Label(22, 0, "20-"+month+"-"+year);
    				            sheet.addCell(labelW0);
    				            
    				            Label labelX0 = new Label(23, 0, "21-"+month+"-"+year);
    				            sheet.addCell(labelX0);
    				            
    				            Label labelY0 = new Label(24, 0, "22-"+month+"-"+year);
    				            sheet.addCell(labelY0);
    				            
    				            Label labelZ0 = new Label(25, 0, "23-"+month+"-"+year);
    				            sheet.addCell(labelZ0);
    				            
    				            Label labelAA0 = new Label(26, 0, "24-"+month+"-"+year);
    				            sheet.addCell(labelAA0);
    				            
    				            Label labelAB0 = new Label(27, 0, "25-"+month+"-"+year);
    				            sheet.addCell(labelAB0);
    				            
    				            Label labelAC0 = new Label(28, 0, "26-"+month+"-"+year);
    				            sheet.addCell(labelAC0);
    				            
    				            // Day 27 is the last heading written before the four layouts
    				            // branch apart.
    				            Label labelAD0 = new Label(29, 0, "27-"+month+"-"+year);
    				            sheet.addCell(labelAD0);
    				            
    				            // days%4==0 selects the 28-day layout, since among 28 to 31 only
    				            // 28 divides by 4. A days of 0 also lands here. Any other value
    				            // not equal to 29 or 30 falls into the 31-day layout.
    				            if (days%4==0) 
    				            {
    				            	 // 28-day layout: day 28 in column 30, then six totals in
    				            	 // columns 31 to 36.
    				            	 Label labelAE0 = new Label(30, 0, "28-"+month+"-"+year);
 				           			 sheet.addCell(labelAE0);	
    				            	
    				            	  // This layout's headings are "Present", "Absent" and
    				            	  // "Leave", while the others use "Total Present" and so on.
    				            	  // Anything reading the sheet by heading must accept both
    				            	  // forms.
    				            	  Label labelAF0 = new Label(31, 0, "Present");
  				           			  // Present in this layout counts P and MIS days.
  				           			  sheet.addCell(labelAF0);
  				           			  
  				           			// Absent counts A days only.
  				           			Label labelAG0 = new Label(32, 0, "Absent");
 				           			 sheet.addCell(labelAG0);
 				           			 
 				           			// The Leave column holds CL plus EL, as written in the rows
 				           			// below.
 				           			Label labelAh0 = new Label(33, 0, "Leave");
				           			 sheet.addCell(labelAh0);
				           			 
				           			// The OD, WO-I and WO-II headings are the same in all four
				           			// layouts, and only their columns move.
				           			Label labelAi0 = new Label(34, 0, "OD");
				           			 sheet.addCell(labelAi0);
				           			 
				           			Label labelAj0 = new Label(35, 0, "WO-I");
				           			 sheet.addCell(labelAj0);
				           			 
				           			Label labelAk0 = new Label(36, 0, "WO-II");
				           			 sheet.addCell(labelAk0);
				           			 
    							}
    				            else if (days==29) 
    				            {
    				            	   // 29-day layout: days 28 and 29 in columns 30 and 31,
    				            	   // totals in columns 32 to 37.
    				            	   Label labelAE0 = new Label(30, 0, "28-"+month+"-"+year);
  				           			 sheet.addCell(labelAE0);	
  				           			 Label labelAF0 = new Label(31, 0,  "29-"+month+"-"+year);
  				           			 sheet.addCell(labelAF0);  
  				           			 
  				           			 // Total Present, Total Absent and Total Leave hold the same
  				           			 // counts as Present, Absent and Leave in the 28-day layout.
  				           			 Label labelAG0 = new Label(32, 0, "Total Present");
 				           			 sheet.addCell(labelAG0);
 				           			 
 				           			Label labelAh0 = new Label(33, 0, "Total Absent");
				           			 sheet.addCell(labelAh0);
				           			 
				           			Label labelAi0 = new Label(34, 0, "Total Leave");
				           			 sheet.addCell(labelAi0);
				           			 
				           			Label labelAj0 = new Label(35, 0, "OD");
				           			 sheet.addCell(labelAj0);
				           			 
				           			Label labelAK0 = new Label(36, 0, "WO-I");
				           			 sheet.addCell(labelAK0);
				           			
				           			Label labelAL0 = new Label(37, 0, "WO-II"); 
				           			 sheet.addCell(labelAL0);  

    							}
    				            else if (days==30) 
    				            {
    				            	   // 30-day layout: days 28 to 30 in columns 30 to 32, totals
    				            	   // in columns 33 to 38.
    				            	   Label labelAE0 = new Label(30, 0, "28-"+month+"-"+year);
  				           			 sheet.addCell(labelAE0);	
  				           			 Label labelAF0 = new Label(31, 0,  "29-"+month+"-"+year);
  				           			 sheet.addCell(labelAF0); 
  				           			 
  				           			Label labelAG0 = new Label(32, 0, "30-"+month+"-"+year);
 				           			 sheet.addCell(labelAG0); 
 				           			 
 				           			Label labelAk0 = new Label(33, 0, "Total Present");
				           			 sheet.addCell(labelAk0);
				           			 
				           			Label labelAh0 = new Label(34, 0, "Total Absent");
				           			 sheet.addCell(labelAh0);
				           			 
				           			Label labelAi0 = new Label(35, 0, "Total Leave");
				           			 sheet.addCell(labelAi0);
				           			 
				           			Label labelAj0 = new Label(36, 0, "OD");
				           			 sheet.addCell(labelAj0);
				           			 
				           			Label labelAK0 = new Label(37, 0, "WO-I");
				           			 sheet.addCell(labelAK0);
				           			
				           			Label labelAL0 = new Label(38, 0, "WO-II"); 
				           			 sheet.addCell(labelAL0); 

    							}
    				            else
    				            {
    				            	   // 31-day layout, which also covers any days value not
    				            	   // handled above: days 28 to 31 in columns 30 to 33, totals
    				            	   // in columns 34 to 39.
    				            	   Label labelAE0 = new Label(30, 0, "28-"+month+"-"+year);
 				           			 sheet.addCell(labelAE0);	
 				           			 Label labelAF0 = new Label(31, 0,  "29-"+month+"-"+year);
 				           			 sheet.addCell(labelAF0); 
 				           			 
 				           			Label labelAG0 = new Label(32, 0, "30-"+month+"-"+year);
				           			 sheet.addCell(labelAG0);
				           			 
				           			Label labelAh0 = new Label(33, 0, "31-"+month+"-"+year);
				           			sheet.addCell(labelAh0);
				           			
				           			 Label labelAi0 = new Label(34, 0, "Total Present");
				           			sheet.addCell(labelAi0);
				           			 
				           			 Label labelAj0 = new Label(35, 0, "Total Absent");
				           			sheet.addCell(labelAj0);
				           			 
				           			 Label labelAK0 = new Label(36, 0, "Total Leave");
				           			sheet.addCell(labelAK0);
				           			
				           			Label labelAL0 = new Label(37, 0, "OD"); 
				           			sheet.addCell(labelAL0); 
				           			
				           			Label labelAM0 = new Label(38, 0, "WO-I");
				           			sheet.addCell(labelAM0);
				           			
				           			Label labelAN0 = new Label(39, 0, "WO-II");
				           			sheet.addCell(labelAN0);

    							}
    						     
    							// Data row i+1 because row 0 holds the header. Rows follow arrList
    							// order, which is the order pages arrived in.
    							for(int i = 0; i< arrList.size(); i++)
    							{
    								// Add Cell
       							 Label labelA1 = new Label(0,i+1, arrList.get(i).getRNumber());
       							// Column 0 carries the server's RNumber under the "Sr No" heading,
       							// while the employee list on screen shows the local serial number,
       							// so the two can differ.
       							sheet.addCell(labelA1);
       							
       							 // Column 1 is the first name, under the "Employee Name" heading.
       							 Label labelB1 = new Label(1, i+1,arrList.get(i).getEmployee_fname());
       							sheet.addCell(labelB1);
       							
		         					// Employee code in column 2, the same value the employee list
		         					// shows.
		         					Label labelC1 = new Label(2, i+1, arrList.get(i).getEmployee_Code());
		         					sheet.addCell(labelC1);
		         					
		         					// Day cells hold the stored code, or "OL" or "--" where the
		         					// parser set them.
		         					Label labelD1 = new Label(3, i+1, arrList.get(i).getDay1());
			         				// Day values are exported exactly as the row stores them.
			         				sheet.addCell(labelD1);
			         				
			         				Label labelE1 = new Label(4, i+1, arrList.get(i).getDay2());
			         				sheet.addCell(labelE1);
			         				
			         				Label labelF1 = new Label(5, i+1, arrList.get(i).getDay3());
			         				sheet.addCell(labelF1);

			         				Label labelG1 = new Label(6, i+1, arrList.get(i).getDay4());
			         				sheet.addCell(labelG1);

			         				Label labelH1 = new Label(7, i+1, arrList.get(i).getDay5());
			         				sheet.addCell(labelH1);

			         				Label labelI1 = new Label(8, i+1, arrList.get(i).getDay6());
			         				sheet.addCell(labelI1);			         				

			         				Label labelJ1 = new Label(9, i+1, arrList.get(i).getDay7());
			         				sheet.addCell(labelJ1);

			         				Label labelK1 = new Label(10, i+1, arrList.get(i).getDay8());
			         				sheet.addCell(labelK1);

			         				Label labelL1 = new Label(11, i+1, arrList.get(i).getDay9());
			         				sheet.addCell(labelL1);

			         				Label labelM1 = new Label(12, i+1, arrList.get(i).getDay10());
			         				sheet.addCell(labelM1);

			         				Label labelN1 = new Label(13, i+1, arrList.get(i).getDay11());
			         				sheet.addCell(labelN1);

			         				Label labelO1 = new Label(14, i+1, arrList.get(i).getDay12());
			         				sheet.addCell(labelO1);

			         				Label labelP1 = new Label(15, i+1, arrList.get(i).getDay13());
			         				sheet.addCell(labelP1);

			         				Label labelQ1 = new Label(16, i+1, arrList.get(i).getDay14());
			         				sheet.addCell(labelQ1);

			         				Label labelR1 = new Label(17, i+1, arrList.get(i).getDay15());
			         				sheet.addCell(labelR1);

			         				Label labelS1 = new Label(18, i+1, arrList.get(i).getDay16());
			         				sheet.addCell(labelS1);

			         				Label labelT1 = new Label(19, i+1, arrList.get(i).getDay17());
			         				sheet.addCell(labelT1);

			         				Label labelU1 = new Label(20, i+1, arrList.get(i).getDay18());
			         				sheet.addCell(labelU1);

			         				Label labelV1 = new Label(21, i+1, arrList.get(i).getDay19());
			         				sheet.addCell(labelV1);

			         				Label labelW1 = new Label(22, i+1, arrList.get(i).getDay20());
			         				sheet.addCell(labelW1);
			         				   
			         				Label labelX1 = new Label(23, i+1, arrList.get(i).getDay21());
			         				sheet.addCell(labelX1);

			         				Label labelY1 = new Label(24, i+1, arrList.get(i).getDay22());
			         				sheet.addCell(labelY1);

			         				Label labelZ1 = new Label(25, i+1, arrList.get(i).getDay23());
			         				sheet.addCell(labelZ1);

			         				Label labelAA1 = new Label(26, i+1, arrList.get(i).getDay24());
			         				sheet.addCell(labelAA1);

			         				Label labelAB1 = new Label(27, i+1, arrList.get(i).getDay25());
			         				sheet.addCell(labelAB1);

			         				Label labelAC1 = new Label(28, i+1, arrList.get(i).getDay26());
			         				sheet.addCell(labelAC1); 

			         				// Day 27 is the last data cell written the same way in every
			         				// layout.
			         				Label labelAD1 = new Label(29, i+1, arrList.get(i).getDay27());
			         				sheet.addCell(labelAD1);
			         				
			         				 // This chain must test the same conditions in the same order
			         				 // as the header chain above. Otherwise the totals end up
			         				 // under day headings, or the day cells under total headings.
			         				 if (days%4==0) 
			         				{ 
			         					 // 28-day rows: totals in columns 31 to 36, in the same
			         					 // order as the headers.
			         					 Label labelAE1 = new Label(30, i+1, arrList.get(i).getDay28());
			         					 sheet.addCell(labelAE1);
			         					 
			         					 // Totals are written as text through String.valueOf, so
			         					 // they land in the sheet as labels, not numbers.
			         					 Label labelAF1 = new Label(31, i+1, String.valueOf(arrList.get(i).getTotalPresent()));
			         					 sheet.addCell(labelAF1);
			         					 
			         					Label labelAG1 = new Label(32, i+1, String.valueOf(arrList.get(i).getTotalAbsent()));
			         					 sheet.addCell(labelAG1);  
			         					 
			         					// Leave is the CL tally plus the el tally, and the el
			         					// tally includes unlisted codes. For example, 2 CL, 1 EL
			         					// and 1 unlisted code give 4.
			         					Label labelAH1 = new Label(33, i+1, String.valueOf(arrList.get(i).getTotalCl()+arrList.get(i).getTotalel()));
			         					 sheet.addCell(labelAH1);  
			         					 
			         					Label labelAi1 = new Label(34, i+1, String.valueOf(arrList.get(i).getTotalOd()));
			         					 sheet.addCell(labelAi1); 
			         					 
			         					Label labelAJ1 = new Label(35, i+1, String.valueOf(arrList.get(i).getTotalWKI())); 
			         					 sheet.addCell(labelAJ1);  

			         					 Label labelAK1 = new Label(36, i+1, String.valueOf(arrList.get(i).getTotalWkII())); 
				         				 sheet.addCell(labelAK1); 
			         					
							}
			         				else if (days==29) 
			         				{
			         					// 29-day rows: totals in columns 32 to 37.
			         					Label labelAE1 = new Label(30, i+1, arrList.get(i).getDay28());
			         					 sheet.addCell(labelAE1);
			         					 Label labelAF1 = new Label(31, i+1, arrList.get(i).getDay29());
			         					 sheet.addCell(labelAF1);

			         					 Label labelAG1 = new Label(32, i+1, String.valueOf(arrList.get(i).getTotalPresent()));
			         					 sheet.addCell(labelAG1);
			         					 
			         					Label labelAh1 = new Label(33, i+1, String.valueOf(arrList.get(i).getTotalAbsent()));
			         					 sheet.addCell(labelAh1);  
			         					 
			         					Label labelAi1 = new Label(34, i+1, String.valueOf(arrList.get(i).getTotalCl()+arrList.get(i).getTotalel()));
			         					 sheet.addCell(labelAi1);  
			         					 
			         					Label labelAj1 = new Label(35, i+1, String.valueOf(arrList.get(i).getTotalOd())); 
			         					 sheet.addCell(labelAj1);  

			         					 Label labelAJ1 = new Label(36, i+1, String.valueOf(arrList.get(i).getTotalWKI())); 
				         				 sheet.addCell(labelAJ1); 

				         				 Label labelAK1 = new Label(37, i+1, String.valueOf(arrList.get(i).getTotalWkII())); 
				         				 sheet.addCell(labelAK1); 
			         					
							}
			         				else if (days==30) 
			         				{
			         					// 30-day rows: totals in columns 33 to 38.
			         					Label labelAE1 = new Label(30, i+1, arrList.get(i).getDay28());
			         					 sheet.addCell(labelAE1);
			         					 Label labelAF1 = new Label(31, i+1, arrList.get(i).getDay29());
			         					 sheet.addCell(labelAF1);
			         					 Label labelAG1 = new Label(32, i+1, arrList.get(i).getDay30());
			         					 sheet.addCell(labelAG1);

			         					 Label labelAH1 = new Label(33, i+1, String.valueOf(arrList.get(i).getTotalPresent()));
			         					 sheet.addCell(labelAH1);
			         					 
			         					Label labelAi1 = new Label(34, i+1, String.valueOf(arrList.get(i).getTotalAbsent()));
			         					 sheet.addCell(labelAi1);  
			         					 
			         					Label labelAJ1 = new Label(35, i+1, String.valueOf(arrList.get(i).getTotalCl()+arrList.get(i).getTotalel()));
			         					 sheet.addCell(labelAJ1);  
			         					 
			         					Label labelAK1 = new Label(36, i+1, String.valueOf(arrList.get(i).getTotalOd())); 
			         					 sheet.addCell(labelAK1);  

			         					 Label labelAl1 = new Label(37, i+1, String.valueOf(arrList.get(i).getTotalWKI())); 
				         				 sheet.addCell(labelAl1); 

				         				 Label labelAm1 = new Label(38, i+1, String.valueOf(arrList.get(i).getTotalWkII())); 
				         				 sheet.addCell(labelAm1); 
			         					
							}
			         				else
			         				{
			         					// 31-day rows, also used for any days value not handled
			         					// above: totals in columns 34 to 39.
			         					Label labelAE1 = new Label(30, i+1, arrList.get(i).getDay28());
			         					 sheet.addCell(labelAE1);
			         					 Label labelAF1 = new Label(31, i+1, arrList.get(i).getDay29());
			         					 sheet.addCell(labelAF1);
			         					 Label labelAG1 = new Label(32, i+1, arrList.get(i).getDay30());
			         					 sheet.addCell(labelAG1);

			         					 Label labelAH1 = new Label(33, i+1, arrList.get(i).getDay31());
			         					 sheet.addCell(labelAH1);

			         					 Label labelAi1 = new Label(34, i+1, String.valueOf(arrList.get(i).getTotalPresent()));
			         					 sheet.addCell(labelAi1);
			         					 
			         					 Label labelAJ1 = new Label(35, i+1, String.valueOf(arrList.get(i).getTotalAbsent())); 
			         					 sheet.addCell(labelAJ1); 
			         					
			         					Label labelAK1 = new Label(36, i+1, String.valueOf(arrList.get(i).getTotalCl()+arrList.get(i).getTotalel()));
			         					sheet.addCell(labelAK1); 
			         					 
			         					Label labelAL1 = new Label(37, i+1, String.valueOf(arrList.get(i).getTotalOd())); 
			         					sheet.addCell(labelAL1); 

			         					Label labelAM1 = new Label(38, i+1, String.valueOf(arrList.get(i).getTotalWKI())); 
			         					sheet.addCell(labelAM1); 
			         					
			         					Label labelAn1 = new Label(39, i+1, String.valueOf(arrList.get(i).getTotalWkII())); 
			         					sheet.addCell(labelAn1); 

						}
			         				
							}
    							
    							// jxl writes nothing to the file until this call. If an addCell
    							// throws WriteException, this line is skipped, but close still
    							// runs in the finally.
    							workbook.write(); 
    								            
    					} 
    					 catch (IOException e) 
    						{ 
    					          // IO failures, such as a missing folder or a file that cannot be
    					          // created, are only printed, and no message is shown to the
    					          // user.
    					          e.printStackTrace(); 
    					    } catch (WriteException e) 
    					    	{ 
    					            // A WriteException from addCell skips write(); close still
    					            // runs in the finally.
    					            e.printStackTrace(); 
    					    
    					          }
    					    finally 
    					    	{ 
    					 
    					          // Null only if a step before createWorkbook, or createWorkbook
    					          // itself, threw.
    					          if (workbook!= null) 
    					          {
    					        	  try 
    					                  { 
    					        		  	// Closing completes the file on disk after write(),
    					        		  	// and runs even after a failed write so the file
    					        		  	// handle is released.
    					        		  	workbook.close(); 
    					                  }
    					        	  	catch (IOException e) 
    					                  { 
    					        		  	// Close failures are printed and otherwise ignored.
    					        		  	e.printStackTrace(); 
    					                  } 
    					        	  	catch (WriteException e) 
    					                  { 
    					        		  	e.printStackTrace(); 
    					                  } 
    					          } 
    					      }
    					
                    } catch (Exception e) {
                    }
                }

    }

    /**
     * Shows the info popup with its top-left at p, moved 50 px left and 55 px down. An icon at
     * (600, 40) puts the popup at (550, 95). A new PopupWindow is built on every call.
     */
    private void showPopup(final Activity context, Point p) {

        // Inflate the popup_layout.xml
        LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.popup);
        // Inflater taken from the activity's system services.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.popup_layout, viewGroup);

        // Creating the PopupWindow
        PopupWindow popup = new PopupWindow(context);
        popup.setContentView(layout);
        // The popup sizes itself to its content in both directions.
        popup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A focusable popup takes key events, so Back closes it.
        popup.setFocusable(true);


        // Some offset to align the popup a bit to the left, and a bit down, relative to button's position.
        int OFFSET_X = -50;
        int OFFSET_Y = 55;

        // White background drawable behind the content.
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        // Displaying the popup at the specified location, + offsets.
        popup.showAtLocation(layout, Gravity.NO_GRAVITY, p.x + OFFSET_X, p.y + OFFSET_Y);
    }

    /**
     * Runs whenever the window gains or loses focus and refreshes p from the icon's current screen
     * position either way, since hasFocus is not checked. The info tap depends on this having run
     * at least once.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        int[] location = new int[2];
        ImageView button = (ImageView) findViewById(R.id.ivInfo);
        // getLocationOnScreen fills location with the x and then the y of the icon's top-left
        // corner in screen pixels.
        button.getLocationOnScreen(location);

        //popup window display location
        p = new Point();
        p.x = location[0];
        p.y = location[1];
    }


	//report adapter
	private class ReportAdapter extends BaseAdapter {

		@Override
		public int getCount() 
		{
			// Both adapters count the same arrList, so row i in the report list and row i in the
			// employee list always describe the same entry.
			return arrList.size();
		}

		@Override
		public Object getItem(int position) 
		{
			// Returns the position itself, not the EmployeeReportData entry at that position.
			return position;
		}

		/**
		 * Binds one row of day cells and totals. Rows are recycled, so every visibility and text
		 * is set on each call and nothing from the row's previous position carries over.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			if(convertView==null)
			{
				// A recycled convertView is reused as is. Only a new one is inflated, and with a
				// null parent the row root's layout_ attributes are not applied.
				convertView=View.inflate(ReportActivity.this,R.layout.report_row, null);
			}
			// Containers of the day 29 to 31 cells. Both the containers and their text views are
			// toggled.
			RelativeLayout rlday29=(RelativeLayout) convertView.findViewById(R.id.rlday29);
			RelativeLayout rlday30=(RelativeLayout) convertView.findViewById(R.id.rlday30);
			RelativeLayout rlday31=(RelativeLayout) convertView.findViewById(R.id.rlday31);
		
			TextView tvday1=(TextView)convertView.findViewById(R.id.tvday1);
			TextView tvday2=(TextView)convertView.findViewById(R.id.tvday2);
			TextView tvday3=(TextView)convertView.findViewById(R.id.tvday3);
			TextView tvday4=(TextView)convertView.findViewById(R.id.tvday4);
			TextView tvday5=(TextView)convertView.findViewById(R.id.tvday5);
			TextView tvday6=(TextView)convertView.findViewById(R.id.tvday6);
			TextView tvday7=(TextView)convertView.findViewById(R.id.tvday7);
			TextView tvday8=(TextView)convertView.findViewById(R.id.tvday8);
			TextView tvday9=(TextView)convertView.findViewById(R.id.tvday9);
			TextView tvday10=(TextView)convertView.findViewById(R.id.tvday10);
			
			TextView tvday11=(TextView)convertView.findViewById(R.id.tvday11);
			TextView tvday12=(TextView)convertView.findViewById(R.id.tvday12);
			TextView tvday13=(TextView)convertView.findViewById(R.id.tvday13);
			TextView tvday14=(TextView)convertView.findViewById(R.id.tvday14);
			TextView tvday15=(TextView)convertView.findViewById(R.id.tvday15);
			TextView tvday16=(TextView)convertView.findViewById(R.id.tvday16);
			TextView tvday17=(TextView)convertView.findViewById(R.id.tvday17);
			TextView tvday18=(TextView)convertView.findViewById(R.id.tvday18);
			TextView tvday19=(TextView)convertView.findViewById(R.id.tvday19);
			TextView tvday20=(TextView)convertView.findViewById(R.id.tvday20);
			
			TextView tvday21=(TextView)convertView.findViewById(R.id.tvday21);
			TextView tvday22=(TextView)convertView.findViewById(R.id.tvday22);
			TextView tvday23=(TextView)convertView.findViewById(R.id.tvday23);
			TextView tvday24=(TextView)convertView.findViewById(R.id.tvday24);
			TextView tvday25=(TextView)convertView.findViewById(R.id.tvday25);
			TextView tvday26=(TextView)convertView.findViewById(R.id.tvday26);
			TextView tvday27=(TextView)convertView.findViewById(R.id.tvday27);
			TextView tvday28=(TextView)convertView.findViewById(R.id.tvday28);
			TextView tvday29=(TextView)convertView.findViewById(R.id.tvday29);
			TextView tvday30=(TextView)convertView.findViewById(R.id.tvday30);
			
			TextView tvday31=(TextView)convertView.findViewById(R.id.tvday31);
			// The six total cells, filled from the row's counters at the end.
			TextView tvPresent=(TextView)convertView.findViewById(R.id.tvPresent);
			TextView tvAbsent=(TextView)convertView.findViewById(R.id.tvAbsent);
			TextView tvLeave=(TextView)convertView.findViewById(R.id.tvLeave);
			TextView tvOD=(TextView)convertView.findViewById(R.id.tvOD);
			TextView tvWOI=(TextView)convertView.findViewById(R.id.tvWOI);
			TextView tvWOII=(TextView)convertView.findViewById(R.id.tvWOII);
			
			// Reset to visible first, because a recycled row may have been bound while a shorter
			// month was shown.
			rlday29.setVisibility(View.VISIBLE);
			rlday30.setVisibility(View.VISIBLE);
			rlday31.setVisibility(View.VISIBLE);
			tvday29.setVisibility(View.VISIBLE);
			tvday30.setVisibility(View.VISIBLE);
			tvday31.setVisibility(View.VISIBLE);
			// hide the day columns beyond the length of the month
			if(days % 4 == 0)
			{
				// 28-day month: all three extra day cells are taken out of the row's layout.
				rlday29.setVisibility(View.GONE);
				rlday30.setVisibility(View.GONE);
				rlday31.setVisibility(View.GONE);			
				
				tvday29.setVisibility(View.GONE);
				tvday30.setVisibility(View.GONE);
				tvday31.setVisibility(View.GONE);
			
			}
			else if(days == 29)			
			{				
				// Both the layout and the text view of each extra day are set to GONE.
				rlday30.setVisibility(View.GONE);
				rlday31.setVisibility(View.GONE);		
				
				tvday30.setVisibility(View.GONE);
				tvday31.setVisibility(View.GONE);
				
			}
			else if(days == 30)			
			{					
				// 30-day month: only day 31 goes.
				rlday31.setVisibility(View.GONE);			
				tvday31.setVisibility(View.GONE);
				
			}

			
			// All 31 day texts and colors are filled in even when their columns are hidden, so
			// every entry has to supply all 31 values.
			tvday1.setText(arrList.get(position).getDay1());
			// The background is the ARGB value stored by the parser.
			tvday1.setBackgroundColor(arrList.get(position).getColor1());
			tvday2.setText(arrList.get(position).getDay2());
			tvday2.setBackgroundColor(arrList.get(position).getColor2());
			tvday3.setText(arrList.get(position).getDay3());
			tvday3.setBackgroundColor(arrList.get(position).getColor3());			
			tvday4.setText(arrList.get(position).getDay4());
			tvday4.setBackgroundColor(arrList.get(position).getColor4());
			tvday5.setText(arrList.get(position).getDay5());
			tvday5.setBackgroundColor(arrList.get(position).getColor5());
			tvday6.setText(arrList.get(position).getDay6());
			tvday6.setBackgroundColor(arrList.get(position).getColor6());			
			tvday7.setText(arrList.get(position).getDay7());
			tvday7.setBackgroundColor(arrList.get(position).getColor7());
			tvday8.setText(arrList.get(position).getDay8());
			tvday8.setBackgroundColor(arrList.get(position).getColor8());
			tvday9.setText(arrList.get(position).getDay9());
			tvday9.setBackgroundColor(arrList.get(position).getColor9());
			tvday10.setText(arrList.get(position).getDay10());
			tvday10.setBackgroundColor(arrList.get(position).getColor10());
			
			tvday11.setText(arrList.get(position).getDay11());
			tvday11.setBackgroundColor(arrList.get(position).getColor11());
			tvday12.setText(arrList.get(position).getDay12());
			tvday12.setBackgroundColor(arrList.get(position).getColor12());			
			tvday13.setText(arrList.get(position).getDay13());
			tvday13.setBackgroundColor(arrList.get(position).getColor13());			
			tvday14.setText(arrList.get(position).getDay14());
			tvday14.setBackgroundColor(arrList.get(position).getColor14());
			tvday15.setText(arrList.get(position).getDay15());
			tvday15.setBackgroundColor(arrList.get(position).getColor15());
			tvday16.setText(arrList.get(position).getDay16());
			tvday16.setBackgroundColor(arrList.get(position).getColor16());			
			tvday17.setText(arrList.get(position).getDay17());
			tvday17.setBackgroundColor(arrList.get(position).getColor17());
			tvday18.setText(arrList.get(position).getDay18());
			tvday18.setBackgroundColor(arrList.get(position).getColor18());
			tvday19.setText(arrList.get(position).getDay19());
			tvday19.setBackgroundColor(arrList.get(position).getColor19());
			tvday20.setText(arrList.get(position).getDay20());
			tvday20.setBackgroundColor(arrList.get(position).getColor20());
			
			tvday21.setText(arrList.get(position).getDay21());
			tvday21.setBackgroundColor(arrList.get(position).getColor21());
			tvday22.setText(arrList.get(position).getDay22());
			tvday22.setBackgroundColor(arrList.get(position).getColor22());			
			tvday23.setText(arrList.get(position).getDay23());
			tvday23.setBackgroundColor(arrList.get(position).getColor23());
			tvday24.setText(arrList.get(position).getDay24());
			tvday24.setBackgroundColor(arrList.get(position).getColor24());
			tvday25.setText(arrList.get(position).getDay25());
			tvday25.setBackgroundColor(arrList.get(position).getColor25());
			tvday26.setText(arrList.get(position).getDay26());
			tvday26.setBackgroundColor(arrList.get(position).getColor26());			
			tvday27.setText(arrList.get(position).getDay27());
			tvday27.setBackgroundColor(arrList.get(position).getColor27());
			tvday28.setText(arrList.get(position).getDay28());
			tvday28.setBackgroundColor(arrList.get(position).getColor28());
			tvday29.setText(arrList.get(position).getDay29());
			tvday29.setBackgroundColor(arrList.get(position).getColor29());
			tvday30.setText(arrList.get(position).getDay30());
			tvday30.setBackgroundColor(arrList.get(position).getColor30());
			
			tvday31.setText(arrList.get(position).getDay31());
			tvday31.setBackgroundColor(arrList.get(position).getColor31());	
			
			// String.valueOf keeps a number from reaching setText(int), which Android reads as a
			// string resource id.
			tvAbsent.setText(String.valueOf(arrList.get(position).getTotalAbsent()));
			// Present shows the P plus MIS count, so 20 P and 2 MIS display as 22.
			tvPresent.setText(String.valueOf(arrList.get(position).getTotalPresent()));			
			// Leave shows the two totals added together, so 2 and 3 display as "5".
			tvLeave.setText(String.valueOf(arrList.get(position).getTotalCl()+arrList.get(position).getTotalel()));
			// OD, WO-I and WO-II show their own counters unchanged.
			tvOD.setText(String.valueOf(arrList.get(position).getTotalOd()));			
			tvWOI.setText(String.valueOf(arrList.get(position).getTotalWKI()));
			tvWOII.setText(String.valueOf(arrList.get(position).getTotalWkII()));
			
			
			return convertView;
		}		

		/**
		 * Ids are positions, matching getItem.
		 */
		@Override
		public long getItemId(int position)
		{
			return position;
		}
	}
	//employee adapter
	private class EmployeeAdapter extends BaseAdapter
	{
		@Override
		public int getCount() 
		{
			// Must stay in step with ReportAdapter.getCount(), since both lists are read from
			// arrList by the same position.
			return arrList.size();
		}
		/**
		 * Binds serial number, first name and code for one row, from the same arrList position as
		 * the report row beside it.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			if(convertView==null)
			{
				// Inflated from report_row1 only when no recycled view is given. All three texts
				// are set on every call.
				convertView=View.inflate(ReportActivity.this,R.layout.report_row1, null);
			}
			TextView tvSrNo=(TextView)convertView.findViewById(R.id.tvSrNo);
			TextView tvName=(TextView)convertView.findViewById(R.id.tvName);
			TextView tvDepartment=(TextView)convertView.findViewById(R.id.tvDepartment);
			
			// Converted to text for the same reason as the totals, so setText never receives a
			// bare number as a resource id.
			tvSrNo.setText(String.valueOf(arrList.get(position).getSrNo()));
			// First name only.
			tvName.setText(arrList.get(position).getEmployee_fname());
			// The view with id tvDepartment receives the employee code, not the department.
			tvDepartment.setText(arrList.get(position).getEmployee_Code());
			
			return convertView;
		}
		@Override
		public Object getItem(int position) 
		{
			// Every row reports null as its item and 0 as its id.
			return null;
		}
		@Override
		public long getItemId(int position)
		{
			return 0;
		}
	}

}
