/*
 * Shows one month's sales order lines for the branch, department, designation and employee filters
 * passed in the launching intent. The lines are fetched page by page from a SOAP service, and
 * everything loaded is copied into an .xls file that the export button opens. onCreate reads the
 * connection settings and filters, sets the current month and starts the first fetch at row
 * position "0". Get_Emoloyee_Report posts the request off the main thread, then on the UI thread
 * parses the JSON, appends header and detail SaleData items to the shared arrayList, refreshes
 * MeetingAdapter and rewrites the workbook. Scrolling to the end requests the next page, gated by
 * isLoading, and picking a month in dateDialog clears the list and restarts at "0".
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belbera.Utils.Utils;
import com.belbera.bean.SaleData;
import com.belbera.ontime.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;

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
 * Activity whose fields are shared by the UI callbacks and the fetch task; arrayList is the one
 * list behind the adapter, the paging request and the exported sheet.
 */
public class SaleReport extends Activity {

    private ListView llList;
    private TextView tvMonth, selectmonth;
    /**
     * Row position of the request in flight; onPostExecute compares it with "0" to tell a first
     * page from a later one.
     */
    String row;
    MeetingAdapter meetingAdapter;
    DatePickerDialog datePickerDialog = null;
    TextView tvExport;
    /**
     * con_value, loginid and URL come from the "conString" preferences; URL is the SOAP endpoint,
     * con_value is sent as the constr parameter and loginid is compared with employee codes in
     * team mode.
     */
    private String appid, results, usertype, loginid,con_value,URL;
    private SoapPrimitive response;
    private SharedPreferences constr;
    /**
     * Filter ids from the intent extras, each with its last character removed in onCreate before
     * being sent as request parameters.
     */
    private StringBuilder strBrid, strDepid, strDesid, strEmpId;
    private String strEmpid,tag;
    private String[] strempcode={"3","4"};
    /**
     * month is 1-based and days is its length, together giving the From_Date and To_Date range;
     * monthNav and yearNav keep the month the screen opened on, for the selector label.
     */
    private int month, days, monthNav,yearNav;
    private int year;
    /**
     * Folder on external storage where onPostExecute writes Sale_Report.xls and from which the
     * export button opens it.
     */
    public static String Storagepath = Environment.getExternalStorageDirectory().getPath() + "/ReportDemo/";
    /**
     * Starts true so scrolling cannot page before the first successful response sets it false; set
     * true again while a page is requested and when the server reports no more data.
     */
    private boolean isLoading = true;
    /**
     * Set when the month dialog opens and cleared after the first handled date or a cancel, so
     * onDateSet acts at most once per dialog.
     */
    private boolean isDataSet;
    ArrayList<SaleData> arrayList = new ArrayList<>();
    /**
     * True while the next matching record must be preceded by a header item; reset on a first page
     * and, with tag "team", for every employee.
     */
    boolean flag=true;
    /**
     * Running serial number for detail rows, restarted at 1 under the same conditions as flag.
     */
    int srNo=1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_activity);

        llList = (ListView) findViewById(R.id.llList);
        tvMonth = (TextView) findViewById(R.id.tvMonth);
        tvExport=(TextView) findViewById(R.id.tvExport);
        selectmonth = (TextView) findViewById(R.id.selectmonth);
        constr = getSharedPreferences("conString", Context.MODE_PRIVATE);
        con_value = constr.getString("ConnString", null);
        loginid = constr.getString("loginid", null);
        URL = constr.getString("URL", null);

        tvExport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the file only when something has been loaded; the path is the one
                // onPostExecute rewrites after every response, so the viewer sees all pages loaded
                // so far.
                if (arrayList.size() > 0){
                    final Uri uri = Uri.fromFile(new File(Storagepath + "/Sale_Report.xls"));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setDataAndType(uri, "application/vnd.ms-excel");
                    // Without an app that handles the Excel MIME type startActivity throws
                    // ActivityNotFoundException, and the user gets a toast instead of a crash.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(SaleReport.this, "No Application Available to View Excel", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        // The app user id and user type are sent as APP_ID and User_Type in every request.
        SharedPreferences prfs = getSharedPreferences("Service Login Credentials", MODE_PRIVATE);
        appid = prfs.getString("UserId", "");
        usertype = prfs.getString("USER_Type", "");

       // Exceptions while reading the extras are swallowed, so the filters keep whatever was read
       // before the failure.
       try {
            strBrid = new StringBuilder(getIntent().getExtras().getString("brId"));
            strDepid = new StringBuilder(getIntent().getExtras().getString("depId"));
            strDesid = new StringBuilder(getIntent().getExtras().getString("desId"));
            strEmpId = new StringBuilder(getIntent().getExtras().getString("empid"));
            tag=getIntent().getExtras().getString("tag");
        } catch (Exception e) {

        }
        // Each filter drops its final character before use, e.g. "4,9," becomes "4,9"; nothing
        // else changes the strings before they are sent.
        strBrid.setLength(strBrid.length() - 1);
        strDepid.setLength(strDepid.length() - 1);
        strDesid.setLength(strDesid.length() - 1);
        strEmpId.setLength(strEmpId.length() - 1);

        Calendar cal = Calendar.getInstance();
        // Calendar months are 0-based, so 1 is added here and getMonth is later called with month
        // - 1.
        month = cal.get(Calendar.MONTH) + 1;
        monthNav=cal.get(Calendar.MONTH) + 1;
        // Number of days in the current month, e.g. 30 for a 30-day month, used as the last day in
        // To_Date.
        days = cal.getActualMaximum(Calendar.DATE);
        year = cal.get(Calendar.YEAR);
        yearNav=cal.get(Calendar.YEAR);
        // No right arrow while the current month is shown; dateDialog adds it once a different
        // month is chosen.
        selectmonth.setText("< Select Month");
        tvMonth.setText(getMonth(month - 1) + " , " + String.valueOf(year));

        tvMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateDialog();
            }
        });

        selectmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateDialog();
            }
        });
        // First page: row position "0" also makes onPostExecute reset the header flag and serial
        // number.
        new Get_Emoloyee_Report().execute("0");

        llList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The listener also fires before any data has arrived and right after the list is
                // cleared, so these guards keep it from indexing an empty list.
                if (meetingAdapter == null)
                    return;

                if (meetingAdapter.getCount() == 0)
                    return;

                // l equals totalItemCount when the last row is on screen, e.g. first visible 12
                // plus 8 visible rows reaches 20 of 20 items.
                int l = firstVisibleItem + visibleItemCount;
                if (l == totalItemCount && !isLoading) {
                    // Set before the task starts so further scroll callbacks do not start a second
                    // request for the same page.
                    isLoading = true;
                    // The next row position is the last item's RNumber plus 2, e.g. RNumber "40"
                    // requests row position "42".
                    new Get_Emoloyee_Report().execute(String.valueOf(Integer.valueOf(arrayList.get(totalItemCount - 1).getRNumber()) + 2));
                }
            }
        });
    }



    private boolean checkEmpCode(String empcode) {
            if (arrayList.size()>0){
                arrayList.get(0).getEmployeeCode();
                return false;
            }
        return true;
    }


    /**
     * Maps a 0-based month index to its short English name; an index outside 0..11 throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getMonth(int month) {
        return new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"}[month];
    }

    /**
     * Shows a month-and-year picker limited to today or earlier; a chosen date updates month, days
     * and year, relabels the selector, clears the list and refetches from row "0". Android N gets
     * FixedHoloDatePickerDialog on a Holo Light themed context, other versions the platform
     * DatePickerDialog with the Holo theme; both branches otherwise behave the same.
     */
    public void dateDialog() {
        // Arms onDateSet; the handler disarms it after one date, so a repeated callback from the
        // same dialog does nothing.
        isDataSet = true;
        Calendar calendar = Calendar.getInstance();
        int yy = calendar.get(Calendar.YEAR);
        int mm = calendar.get(Calendar.MONTH);
        int dd = calendar.get(Calendar.DAY_OF_MONTH);
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.N){
            ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog);
            datePickerDialog = new FixedHoloDatePickerDialog(contextThemeWrapper, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Only the first callback per opened dialog is handled.
                    if (isDataSet) {
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, monthOfYear);
                        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // month is stored 1-based to match the request dates and monthNav.
                        month = cal.get(Calendar.MONTH) + 1;
                        days = cal.getActualMaximum(Calendar.DATE);
                        // The parameter year shadows the field, so the field is written through
                        // SaleReport.this.
                        SaleReport.this.year = cal.get(Calendar.YEAR);
                        // The right arrow shows only when the picked month differs from the month
                        // the screen opened on.
                        if (monthNav == month && yearNav == year) {
                            selectmonth.setText("< Select Month");
                        }else{
                            selectmonth.setText("< Select Month >");
                        }
                        tvMonth.setText(getMonth(month - 1) + " , " + String.valueOf(SaleReport.this.year));
                        isDataSet = false;
                        // Both branches clear the list and restart paging at "0"; the adapter is
                        // notified only when it exists, so the emptied list is drawn before new
                        // data arrives.
                        if ((meetingAdapter != null)) {
                            arrayList.clear();
                            meetingAdapter.notifyDataSetChanged();
                            new Get_Emoloyee_Report().execute("0");
                        } else {
                            arrayList.clear();
                            new Get_Emoloyee_Report().execute("0");
                        }
                    }
                }
            }, yy, mm, dd);

            // hide the day column so only month and year can be picked
            datePickerDialog.getDatePicker().findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(View.GONE);
            // Limiting the picker to the current moment blocks future months.
            datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
            datePickerDialog.getDatePicker().setCalendarViewShown(false);
            datePickerDialog.setTitle("Select Month");
            // Not cancelable, so the dialog closes only through its buttons; Cancel disarms
            // isDataSet so a later callback is ignored.
            datePickerDialog.setCancelable(false);
            datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        isDataSet = false;
                        dialog.dismiss();
                    }
                }
            });
            datePickerDialog.show();


        }else {
            // Same picker for other Android versions, built directly on the Holo dialog theme.
            datePickerDialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Dialog, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    if (isDataSet) {
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, monthOfYear);
                        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        month = cal.get(Calendar.MONTH) + 1;
                        days = cal.getActualMaximum(Calendar.DATE);
                        SaleReport.this.year = cal.get(Calendar.YEAR);
                        if (monthNav == month && yearNav == year) {
                            selectmonth.setText("< Select Month");
                        }else{
                            selectmonth.setText("< Select Month >");
                        }
                        tvMonth.setText(getMonth(month - 1) + " , " + String.valueOf(SaleReport.this.year));
                        isDataSet = false;
                        if ((meetingAdapter != null)) {
                            arrayList.clear();
                            meetingAdapter.notifyDataSetChanged();
                            new Get_Emoloyee_Report().execute("0");
                        } else {
                            arrayList.clear();
                            new Get_Emoloyee_Report().execute("0");
                        }
                    }
                }
            }, yy, mm, dd);

            // hide the day column so only month and year can be picked
            datePickerDialog.getDatePicker().findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(View.GONE);
            datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
            datePickerDialog.getDatePicker().setCalendarViewShown(false);
            datePickerDialog.setTitle("Select Month");
            datePickerDialog.setCancelable(false);
            datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        isDataSet = false;
                        dialog.dismiss();
                    }
                }
            });
            datePickerDialog.show();
        }
    }


    /**
     * Renders arrayList with two row layouts, an employee header and a sale detail row, chosen by
     * each item's view type.
     */
    public class MeetingAdapter extends BaseAdapter {

        private static final int TYPE_HEADER = 0;
        private static final int TYPE_DIVIDER = 1;

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Any view type other than TYPE_HEADER is drawn as a detail row.
            if (arrayList.get(position).getViewType() == TYPE_HEADER) {
                return TYPE_HEADER;
            } else {
                return TYPE_DIVIDER;
            }
        }

        @Override
        public int getViewTypeCount() {
            // Must match the two layouts so ListView hands getView only a recycled row of the same
            // type.
            return 2;
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself; getView reads arrayList directly instead.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            int type = getItemViewType(i);
            // A recycled view already carries the holder for its type, so findViewById runs only
            // when a row is inflated.
            if (view == null) {
                switch (type) {
                    case TYPE_HEADER:
                        holder = new ViewHolder();
                        view = View.inflate(SaleReport.this, R.layout.meeting_row_header, null);
                        holder.tvEmpCode = (TextView) view.findViewById(R.id.tvEmpCode);
                        holder.tvEmpName = (TextView) view.findViewById(R.id.tvEmpName);
                        holder.tvDepartment = (TextView) view.findViewById(R.id.tvDepartment);
                        break;

                    case TYPE_DIVIDER:
                        holder = new ViewHolder();
                        view = View.inflate(SaleReport.this, R.layout.sale_row, null);
                        holder.tvDate = (TextView) view.findViewById(R.id.tvDate);
                        holder.tvProductName =(TextView) view.findViewById(R.id.tvProductName);
                        holder.tvProductCode=(TextView) view.findViewById(R.id.tvProductCode);
                        holder.tvQuantity=(TextView) view.findViewById(R.id.tvQuantity);
                        holder.tvApecialRate=(TextView) view.findViewById(R.id.tvApecialRate);
                        holder.tvTotalAmount=(TextView) view.findViewById(R.id.tvTotalAmount);
                        holder.tvSecondaryClient=(TextView) view.findViewById(R.id.tvSecondaryClient);
                        holder.tvContactPerson=(TextView) view.findViewById(R.id.tvContactPerson);
                        holder.tvContactNumber=(TextView) view.findViewById(R.id.tvContactNumber);
                        holder.tvPrimaryClient=(TextView) view.findViewById(R.id.tvPrimaryClient);
                        holder.tvSrNo=(TextView) view.findViewById(R.id.SrNo);
                        holder.tvremarks=(TextView) view.findViewById(R.id.tvremarks);
                        break;
                }
                // The tag keeps the holder with the view for later reuse.
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            switch (type) {
                case TYPE_HEADER:
                    holder.tvEmpName.setText(arrayList.get(i).getEmployeeName());
                    holder.tvEmpCode.setText(arrayList.get(i).getEmployeeCode());
                    holder.tvDepartment.setText(arrayList.get(i).getDepartment());
                    break;

                case TYPE_DIVIDER:
                    // Numbers go through String.valueOf because setText with an int would be taken
                    // as a string resource id.
                    holder.tvSrNo.setText(String.valueOf(arrayList.get(i).getSrNo()));
                    holder.tvProductName.setText(arrayList.get(i).getProductName());
                    holder.tvProductCode.setText(arrayList.get(i).getProductCode());
                    holder.tvDate.setText(arrayList.get(i).getOrderDate());
                    holder.tvQuantity.setText(String.valueOf(arrayList.get(i).getQuantity()));
                    // Both amounts get an " INR" suffix, as in the exported sheet.
                    holder.tvApecialRate.setText(String.valueOf(arrayList.get(i).getSpecialRate()) +" INR");
                    holder.tvTotalAmount.setText(String.valueOf(arrayList.get(i).getTotalamount()) +" INR");
                    holder.tvSecondaryClient.setText(arrayList.get(i).getSecClientName());
                    holder.tvContactPerson.setText(arrayList.get(i).getClient_contact());
                    holder.tvContactNumber.setText(arrayList.get(i).getClient_contact_mobile());
                    holder.tvPrimaryClient.setText(arrayList.get(i).getClientName());
                    holder.tvremarks.setText(arrayList.get(i).getDescription());
                    break;
            }
            return view;
        }
    }

    /**
     * Caches the TextViews of one inflated row; header rows fill only employee name, code and
     * department, detail rows the rest.
     */
    public static class ViewHolder {
        TextView tvEmpName, tvEmpCode, tvDepartment,tvDate,tvProductName,tvProductCode
                ,tvQuantity,tvSrNo,tvApecialRate,tvTotalAmount,tvSecondaryClient, tvContactPerson,tvPrimaryClient,tvContactNumber,tvremarks;
    }


    /**
     * Fetches one page of sale orders for the selected month and filters; the single argument is
     * the row position, "0" for the first page, and the result is the raw JSON text parsed on the
     * UI thread.
     */
    public class Get_Emoloyee_Report extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The non-cancelable progress dialog blocks input until onPostExecute dismisses it.
            pDialog = new ProgressDialog(SaleReport.this);
            pDialog.setMessage("Please wait while fetching data from server...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... aurl) {
            // results is an activity field reset here, so a failed call returns the empty string,
            // which the JSON parse in onPostExecute rejects, ending in its catch toast.
            results = "";
            // Stored in the activity so onPostExecute can tell a first page from a later one.
            row = aurl[0];
            try {
                String SOAP_ACTION = "http://microsoft.com/webservices/GetSalesOrderDetails";
                String METHOD_NAME = "GetSalesOrderDetails";
                String NAMESPACE = "http://microsoft.com/webservices/";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                // Each parameter is a named string property, and a fresh PropertyInfo is made for
                // each so properties already added are not changed.
                PropertyInfo pi = new PropertyInfo();
                pi.setName("intRowPos");
                pi.setValue(row);
                pi.setType(String.class);
                request.addProperty(pi);
                pi = new PropertyInfo();
                pi.setName("Branch_Id");
                pi.setValue(strBrid.toString());
                pi.setType(String.class);
                request.addProperty(pi);

                pi = new PropertyInfo();
                pi.setName("Department_id");
                pi.setValue(strDepid.toString());
                pi.setType(String.class);
                request.addProperty(pi);

                pi = new PropertyInfo();
                pi.setName("Designation_id");
                pi.setValue(strDesid.toString());
                pi.setType(String.class);
                request.addProperty(pi);

                pi = new PropertyInfo();
                pi.setName("From_Date");
                // Dates are unpadded year-month-day, e.g. month 3 gives year-3-1 as From_Date and
                // year-3-31 as To_Date.
                pi.setValue(year + "-" + month + "-" + 1);
                pi.setType(String.class);
                request.addProperty(pi);

                pi = new PropertyInfo();
                pi.setName("To_Date");
                pi.setValue(year + "-" + month + "-" + days);
                pi.setType(String.class);
                request.addProperty(pi);

                pi = new PropertyInfo();
                pi.setName("empid");
                pi.setValue(strEmpId.toString());
                pi.setType(String.class);
                request.addProperty(pi);

                pi = new PropertyInfo();
                pi.setName("APP_ID");
                pi.setValue(appid);
                pi.setType(String.class);
                request.addProperty(pi);

                pi = new PropertyInfo();
                pi.setName("User_Type");
                pi.setValue(usertype);
                pi.setType(String.class);
                request.addProperty(pi);

                pi = new PropertyInfo();
                pi.setName("constr");
                pi.setValue(con_value);
                pi.setType(String.class);
                request.addProperty(pi);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // dotNet mode adjusts ksoap2's serialization for a .NET style web service.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                if (Utils.DEBUG)
                    System.out.println("Request... " + request);
                // Endpoint URL from preferences with a 60-second timeout.
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
                androidHttpTransport.debug = true;
                androidHttpTransport.call(SOAP_ACTION, envelope);
                // The reply body must be a single primitive; a failed cast, a timeout or a network
                // error is caught and logged, and the empty results are returned.
                response = (SoapPrimitive) envelope.getResponse();
                results = response.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return results;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // Dismissal errors are ignored so the parse still runs.
                try {
                    if (pDialog != null)
                        pDialog.dismiss();
                } catch (Exception e) {

                }
                // A non-JSON or empty reply throws here and falls to the outer catch.
                JSONObject jsonObject = new JSONObject(s);
                boolean status = jsonObject.getBoolean("STATUS");
                // When STATUS is false nothing is added and isLoading keeps its value, but the
                // workbook below is still rewritten.
                if (status) {
                    String data = jsonObject.getString("DATA");
                    // An empty or "[]" DATA means no rows; the else branch stops paging and shows
                    // a toast.
                    if (!data.equals("") && !data.equalsIgnoreCase("[]")) {
                        JSONArray dataArray = new JSONArray(data);
                        String empCode;
                        ArrayList<String> arrayEmpCode = new ArrayList<>();

                       for (int j = 0; j < dataArray.length(); j++) {
                            empCode = dataArray.getJSONObject(j).getString("employee_code");
                            arrayEmpCode.add(empCode);
                        }

                        // LinkedHashSet removes duplicate codes but keeps first-seen order, so
                        // employees appear in the order of their first record in the reply.
                        LinkedHashSet<String> hashSet = new LinkedHashSet<>(arrayEmpCode);
                        arrayEmpCode.clear();
                        arrayEmpCode.addAll(hashSet);
                        // On a first page the header and numbering restart; later pages continue
                        // from the previous page's flag and srNo.
                        if (row.equalsIgnoreCase("0")) {
                            flag = true;
                            srNo = 1;
                        }

                        for (int i = 0; i < arrayEmpCode.size(); i++) {
                            // With tag "team" every employee gets its own header and serial
                            // numbers from 1, also an employee continuing from the previous page;
                            // otherwise flag stays false after the first header. Example with
                            // records A1, B1, A2: team gives header A, A1 #1, A2 #2, header B, B1
                            // #1, otherwise header A, A1 #1, A2 #2, B1 #3.
                            if(tag.equalsIgnoreCase("team")){
                                flag=true;
                                srNo = 1;
                            }
                            for (int j = 0; j < dataArray.length(); j++) {
                                JSONObject jsonObject1 = dataArray.getJSONObject(j);
                                // Picks the current employee's records; in team mode rows whose
                                // employee_code equals loginid are skipped, so the logged-in
                                // user's own sales are left out.
                                if ((arrayEmpCode.get(i).equalsIgnoreCase(jsonObject1.getString("employee_code"))) && !(loginid.equalsIgnoreCase(jsonObject1.getString("employee_code")) && tag.equalsIgnoreCase("team"))) {
                                    // The header copies name, code and department from the
                                    // employee's first matching record and is followed by that
                                    // record's detail row.
                                    if(flag) {
                                        SaleData mainObj = new SaleData();
                                        mainObj.setViewType(MeetingAdapter.TYPE_HEADER);
                                        mainObj.setEmployeeName(jsonObject1.getString("employee_name"));
                                        mainObj.setEmployeeCode(jsonObject1.getString("employee_code"));
                                        mainObj.setDepartment(jsonObject1.getString("department"));
                                        arrayList.add(mainObj);
                                        flag=false;
                                        SaleData childObj = new SaleData();
                                        childObj.setViewType(MeetingAdapter.TYPE_DIVIDER);
                                        childObj.setSrNo(srNo);
                                        srNo++;
                                        // Each field is read in its own try, so a missing or
                                        // non-numeric key leaves only that field unset instead of
                                        // dropping the row.
                                        try{childObj.setProductId(jsonObject1.getInt("p_id"));}catch (Exception e){}
                                        try{childObj.setRNumber(jsonObject1.getString("RNumber"));}catch (Exception e){}
                                        try{childObj.setQuantity(jsonObject1.getInt("quantity"));}catch (Exception e){}
                                        try{childObj.setTotalamount(jsonObject1.getInt("total_amount"));}catch (Exception e){}
                                        try{childObj.setSpecialRate(jsonObject1.getInt("Spacial_Rate"));}catch (Exception e){}
                                        try{childObj.setOrderDate(jsonObject1.getString("order_date"));}catch (Exception e){}
                                        try{childObj.setProductName(jsonObject1.getString("p_name"));}catch (Exception e){}
                                        try{childObj.setProductCode(jsonObject1.getString("p_code"));}catch (Exception e){}
                                        try{childObj.setEmployeeId(jsonObject1.getString("employee_id"));}catch (Exception e){}
                                        try{childObj.setEmployeeName(jsonObject1.getString("employee_name"));}catch (Exception e){}
                                        try{childObj.setEmployeeCode(jsonObject1.getString("employee_code"));}catch (Exception e){}
                                        try{childObj.setDepartment(jsonObject1.getString("department"));}catch (Exception e){}
                                        try{childObj.setClientName(jsonObject1.getString("client_name"));}catch (Exception e){}
                                        try{childObj.setSecClientName(jsonObject1.getString("sec_client"));}catch (Exception e){}
                                        try{childObj.setClient_contact(jsonObject1.getString("client_contact"));}catch (Exception e){}
                                        try{childObj.setClient_contact_mobile(jsonObject1.getString("client_contact_mobile"));}catch (Exception e){}
                                        // get plus String.valueOf turns any JSON value, whether
                                        // text, a number or JSON null, into text.
                                        try{childObj.setDescription(String.valueOf(jsonObject1.get("description")));}catch (Exception e){}
                                        arrayList.add(childObj);
                                    }else{
                                        SaleData childObj = new SaleData();
                                        childObj.setViewType(MeetingAdapter.TYPE_DIVIDER);
                                        childObj.setSrNo(srNo);
                                        srNo++;
                                        try{childObj.setProductId(jsonObject1.getInt("p_id"));}catch (Exception e){}
                                        try{childObj.setRNumber(jsonObject1.getString("RNumber"));}catch (Exception e){}
                                        try{childObj.setQuantity(jsonObject1.getInt("quantity"));}catch (Exception e){}
                                        try{childObj.setTotalamount(jsonObject1.getInt("total_amount"));}catch (Exception e){}
                                        try{childObj.setSpecialRate(jsonObject1.getInt("Spacial_Rate"));}catch (Exception e){}
                                        try{childObj.setOrderDate(jsonObject1.getString("order_date"));}catch (Exception e){}
                                        try{childObj.setProductName(jsonObject1.getString("p_name"));}catch (Exception e){}
                                        try{childObj.setProductCode(jsonObject1.getString("p_code"));}catch (Exception e){}
                                        try{childObj.setEmployeeId(jsonObject1.getString("employee_id"));}catch (Exception e){}
                                        try{childObj.setEmployeeName(jsonObject1.getString("employee_name"));}catch (Exception e){}
                                        try{childObj.setEmployeeCode(jsonObject1.getString("employee_code"));}catch (Exception e){}
                                        try{childObj.setDepartment(jsonObject1.getString("department"));}catch (Exception e){}
                                        try{childObj.setClientName(jsonObject1.getString("client_name"));}catch (Exception e){}
                                        try{childObj.setSecClientName(jsonObject1.getString("sec_client"));}catch (Exception e){}
                                        try{childObj.setClient_contact(jsonObject1.getString("client_contact"));}catch (Exception e){}
                                        try{childObj.setClient_contact_mobile(jsonObject1.getString("client_contact_mobile"));}catch (Exception e){}
                                        try{childObj.setDescription(String.valueOf(jsonObject1.get("description")));}catch (Exception e){}
                                        arrayList.add(childObj);
                                    }

                                }
                            }
                        }
                        // Paging is enabled again after a page that had data.
                        isLoading = false;
                        if (arrayList.size() > 0) {
                            // The adapter is created on the first non-empty result; after that
                            // only a refresh is needed, also after the date dialog cleared the
                            // list.
                            if (meetingAdapter == null) {
                                meetingAdapter = new MeetingAdapter();
                                llList.setAdapter(meetingAdapter);
                            } else {
                                meetingAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // Stays true so scrolling stops requesting pages once the server returns
                        // nothing; a new month choice starts again at "0".
                        isLoading = true;
                        if (row.equalsIgnoreCase("0"))
                            Toast.makeText(SaleReport.this, "Record not found", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(SaleReport.this, "No more records found", Toast.LENGTH_SHORT).show();
                    }
                }

                // The workbook is rebuilt from the whole arrayList after every response, so the
                // export covers every page loaded so far.
                WritableWorkbook workbook = null;
                try {
                    String Reportname = "/Sale_Report" + ".xls";
                    File dir = new File(Storagepath);
                    // mkdirs also creates any missing parent folders.
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File file = new File(Storagepath + Reportname);
                    file.createNewFile();
                    // Starts a new workbook that replaces the previous contents of the file when
                    // written.
                    workbook = Workbook.createWorkbook(file);

                    // 1. Create a sheet 1
                    WritableSheet sheet = workbook.createSheet("Sale_Report" + " " + "1", 0);
                    // 2:- Write some header values
                    sheet.addCell(new Label(0, 0, "Employee Code"));
                    sheet.addCell(new Label(1, 0, "Employee Name"));
                    sheet.addCell(new Label(2, 0, "Department"));
                    sheet.addCell(new Label(3, 0, "Product Name" ));
                    sheet.addCell(new Label(4, 0, "Product Code"));
                    sheet.addCell(new Label(5, 0, "Quantity"));
                    sheet.addCell(new Label(6, 0, "Special Rate"));
                    sheet.addCell(new Label(7, 0, "Total Amount"));
                    sheet.addCell(new Label(8, 0, "Secondary Person"));
                    sheet.addCell(new Label(9, 0, "Contact Person"));
                    sheet.addCell(new Label(10, 0, "Contact Number"));
                    sheet.addCell(new Label(11, 0, "Primary Client"));
                    sheet.addCell(new Label(12, 0, "Order Date"));

                    // Only detail items are written, each at sheet row k + 1 so row 0 keeps the
                    // titles; header items leave their row empty. Example: items header, detail,
                    // detail, header, detail fill rows 2, 3 and 5 and leave rows 1 and 4 blank.
                    for(int k=0 ; k<arrayList.size() ; k++){
                        if(arrayList.get(k).getViewType() == MeetingAdapter.TYPE_DIVIDER){
                            int m=k+1;

                            sheet.addCell(new Label(0, m, arrayList.get(k).getEmployeeCode()));
                            sheet.addCell(new Label(1, m, arrayList.get(k).getEmployeeName()));
                            sheet.addCell(new Label(2, m, arrayList.get(k).getDepartment()));
                            sheet.addCell(new Label(3, m, arrayList.get(k).getProductName()));
                            sheet.addCell(new Label(4, m, arrayList.get(k).getProductCode()));
                            sheet.addCell(new Label(5, m, String.valueOf(arrayList.get(k).getQuantity())));
                            // Amounts carry the same " INR" suffix as on screen, so these cells
                            // are text labels, not numbers.
                            sheet.addCell(new Label(6, m, String.valueOf(arrayList.get(k).getSpecialRate()) +" INR"));
                            sheet.addCell(new Label(7, m, String.valueOf(arrayList.get(k).getTotalamount()) +" INR"));
                            sheet.addCell(new Label(8, m, arrayList.get(k).getSecClientName()));
                            sheet.addCell(new Label(9, m, arrayList.get(k).getClient_contact()));
                            sheet.addCell(new Label(10, m, arrayList.get(k).getClient_contact_mobile()));
                            sheet.addCell(new Label(11, m, arrayList.get(k).getClientName()));
                            sheet.addCell(new Label(12, m, String.valueOf(arrayList.get(k).getOrderDate())));
                        }
                    }
                    // write must come before close for the cells to reach the file.
                    workbook.write();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                } finally {
                    // close runs in finally so the file is released even when adding a cell or
                    // writing fails.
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
                // Reached on a JSON error; isLoading is cleared so scrolling to the end can
                // request a page again.
                e.printStackTrace();
                isLoading = false;
                Toast.makeText(SaleReport.this, "Unable to fetch data from server", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
