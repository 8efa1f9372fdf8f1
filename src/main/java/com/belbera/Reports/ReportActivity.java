package com.belbera.Reports;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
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
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.belbera.Utils.Utils;
import com.belbera.ontime.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ReportActivity
        extends Activity {

    private ListView llList, llEmoloyee;
    private SharedPreferences constr;
    private TextView tvMonth;
    private TextView tvExport, tvFilter;
    private ImageView ivInfo;
    private Point p;
    private int month, year, days, yearNav, monthNav;

    private StringBuilder strBrid, strDesid, strDepid, strEmpId;
    private String row, empid, usertype;

    TextView tvdayG29, tvdayG30, tvdayG31;

    private String results;
    private SoapPrimitive response;
    private String URL, con_value;
    public static String Storagepath = Environment.getExternalStorageDirectory().getPath() + "/" + "ReportDemo" + "/";
    private boolean isDataSet;
    private ReportAdapter reportAdapter;
    private EmployeeAdapter employeeAdapter;
    private boolean isLoading = true;
    private int count = 0;

    private ArrayList<EmployeeReportData> arrList = new ArrayList<EmployeeReportData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.report_activity);

        llList = (ListView) findViewById(R.id.llList);
        llEmoloyee = (ListView) findViewById(R.id.llEmployee);

        tvMonth = (TextView) findViewById(R.id.tvMonth);
        tvExport = (TextView) findViewById(R.id.tvExport);
        tvFilter = (TextView) findViewById(R.id.tvFilter);
        ivInfo = (ImageView) findViewById(R.id.ivInfo);
        Calendar caln = Calendar.getInstance();

        constr = getSharedPreferences("conString", 0);
        con_value = constr.getString("ConnString", null);
        URL = constr.getString("URL", null);
        SharedPreferences data =
                getSharedPreferences("Service Login Credentials", 0);
        empid =
                data.getString("UserId", "");
        usertype =
                data.getString("USER_Type", "");

        month = caln.get(Calendar.MONTH) + 1;
        days = caln.getActualMaximum(Calendar.DAY_OF_MONTH);
        year = caln.get(Calendar.YEAR);
        monthNav = caln.get(Calendar.MONTH) + 1;
        yearNav = caln.get(Calendar.YEAR);

        tvMonth.setText(" < " + getMonth(month - 1) + " ," + String.valueOf(year));

        tvdayG29 = (TextView) findViewById(R.id.tvday29);
        tvdayG30 = (TextView) findViewById(R.id.tvday30);
        tvdayG31 = (TextView) findViewById(R.id.tvday31);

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

        try {
            strBrid = new StringBuilder(getIntent().getExtras().getString("brId"));
            strDepid = new StringBuilder(getIntent().getExtras().getString("depId"));
            strDesid = new StringBuilder(getIntent().getExtras().getString("desId"));
            strEmpId = new StringBuilder(getIntent().getExtras().getString("empid"));

        } catch (Exception e) {

        }

        // Drop the trailing separator from each id list
        strBrid.setLength(strBrid.length() - 1);
        strDepid.setLength(strDepid.length() - 1);
        strDesid.setLength(strDesid.length() - 1);
        strEmpId.setLength(strEmpId.length() - 1);


        new Get_Emoloyee_Report().execute(new String[]{"0"});

        tvMonth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dateDialog();
            }
        });
        tvFilter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        tvExport.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (arrList.size() > 0) {

                    Uri path = Uri.fromFile(new File(Storagepath + "/" + "Report_Employee.xls"));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setDataAndType(path, "application/vnd.ms-excel");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ReportActivity.this, "No Application Available to View Excel", Toast.LENGTH_SHORT).show();
                    }

                }


            }
        });

        llEmoloyee.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent me) {
                llList.dispatchTouchEvent(me);
                return false;
            }
        });
        llList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (reportAdapter == null) {
                    return;
                }
                if (reportAdapter.getCount() == 0) {
                    return;
                }
                int l = visibleItemCount + firstVisibleItem;


                // Load the next page once the last row is visible
                if ((l) == (totalItemCount) && !isLoading) {
                    isLoading = true;
                    new Get_Emoloyee_Report().execute(new String[]{String.valueOf(Integer.valueOf(arrList.get(totalItemCount -
                            1).getRNumber()) + 1)});
                }
                // Keep the employee list scrolled in step with the report list
                View v = view.getChildAt(0);
                if (v != null) {
                    llEmoloyee.setSelectionFromTop(firstVisibleItem, v.getTop());
                }
            }
        });
        ivInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (p != null)
                    showPopup(ReportActivity.this, p);
            }
        });

    }

    public void dateDialog() {
        isDataSet = true;
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        if (Build.VERSION.SDK_INT == 24) {

            final FixedHoloDatePickerDialog dialog;
            ContextThemeWrapper themeContext =
                    new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog);
            dialog = new FixedHoloDatePickerDialog(themeContext, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    if (isDataSet) {

                        Calendar caln = Calendar.getInstance();
                        caln.set(Calendar.YEAR, year);
                        caln.set(Calendar.MONTH, monthOfYear);
                        caln.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        month = caln.get(Calendar.MONTH) + 1;
                        days = caln.getActualMaximum(Calendar.DAY_OF_MONTH);
                        ReportActivity.this.year = caln.get(Calendar.YEAR);

                        if (monthNav == month && yearNav == ReportActivity.this.year) {

                            tvMonth.setText(" < " + getMonth(month - 1) + " , " + String.valueOf(ReportActivity.this.year));
                        } else {
                            tvMonth.setText(" < " + getMonth(month - 1) + " , " + String.valueOf(ReportActivity.this.year) + " > ");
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
            dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
            dialog.getDatePicker().setCalendarViewShown(false);
            dialog.setTitle("Select Month");
            dialog.setCancelable(false);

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
        } else {
            final DatePickerDialog dialog;
            dialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Dialog,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {
                            if (isDataSet) {
                                Calendar caln = Calendar.getInstance();
                                caln.set(Calendar.YEAR, year);
                                caln.set(Calendar.MONTH, monthOfYear);
                                caln.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                month = caln.get(Calendar.MONTH) + 1;
                                days = caln.getActualMaximum(Calendar.DAY_OF_MONTH);

                                ReportActivity.this.year = caln.get(Calendar.YEAR);

                                if (monthNav == month && yearNav == ReportActivity.this.year) {
                                    tvMonth.setText(" < " + getMonth(month - 1) + " , " + String.valueOf(ReportActivity.this.year));
                                } else {
                                    tvMonth.setText(" < " + getMonth(month - 1) + " , " + String.valueOf(ReportActivity.this.year) + " > ");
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
            dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
            dialog.getDatePicker().setCalendarViewShown(false);
            dialog.setTitle("Select Month");
            dialog.setCancelable(false);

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

    private String getMonth(int month) {
        return new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"}[month];
    }


    public class Get_Emoloyee_Report
            extends AsyncTask<String, String, String> {

        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super
                    .onPreExecute();
            pDialog = new ProgressDialog(ReportActivity.this);
            pDialog.setMessage("Please wait while fetching data from server...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {

            results = "";
            row = params[0];


            try {
                String res_url = "http://microsoft.com/webservices/GetAttendanceForMonth";
                SoapObject request = new SoapObject("http://microsoft.com/webservices/",
                        "GetAttendanceForMonth");

                PropertyInfo rowPI = new PropertyInfo();
                rowPI.setName("intRowPos");
                rowPI.setValue(row);
                rowPI.setType(String.class);
                request.addProperty(rowPI);

                PropertyInfo brIdPI = new PropertyInfo();
                brIdPI.setName("Branch_Id");
                brIdPI.setValue(strBrid.toString());
                brIdPI.setType(String.class);
                request.addProperty(brIdPI);

                PropertyInfo depIdPI = new PropertyInfo();
                depIdPI.setName("Department_id");
                depIdPI.setValue(strDepid.toString());
                depIdPI.setType(String.class);
                request.addProperty(depIdPI);

                PropertyInfo desgPI = new PropertyInfo();
                desgPI.setName("Designation_id");
                desgPI.setValue(strDesid.toString());
                desgPI.setType(String.class);
                request.addProperty(desgPI);

                PropertyInfo fromDatePI = new PropertyInfo();
                fromDatePI.setName("From_Date");
                fromDatePI.setValue(year + "-" + month + "-" + 1);
                fromDatePI.setType(String.class);
                request.addProperty(fromDatePI);

                PropertyInfo toDatePI = new PropertyInfo();
                toDatePI.setName("To_Date");
                toDatePI.setValue(year + "-" + month + "-" + days);
                toDatePI.setType(String.class);
                request.addProperty(toDatePI);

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

                PropertyInfo EmpPI = new PropertyInfo();
                EmpPI.setName("empid");
                EmpPI.setValue(strEmpId.toString());
                EmpPI.setType(String.class);
                request.addProperty(EmpPI);

                PropertyInfo cnPI = new PropertyInfo();
                cnPI.setName("constr");
                cnPI.setValue(con_value);
                cnPI.setType(String.class);
                request.addProperty(cnPI);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                if (Utils.DEBUG) {
                    System.out.println("Request... " + request);
                }
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
                androidHttpTransport.debug = true;
                androidHttpTransport.call(res_url, envelope);
                response = (SoapPrimitive) envelope.getResponse();
                results = response.toString();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return results;
        }

    }

    private void showPopup(final Activity context, Point p) {

        // Inflate the popup_layout.xml
        LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.popup);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.popup_layout, viewGroup);

        // Creating the PopupWindow
        PopupWindow popup = new PopupWindow(context);
        popup.setContentView(layout);
        popup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);


        // Some offset to align the popup a bit to the left, and a bit down, relative to button's position.
        int OFFSET_X = -50;
        int OFFSET_Y = 55;

        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        // Displaying the popup at the specified location, + offsets.
        popup.showAtLocation(layout, Gravity.NO_GRAVITY, p.x + OFFSET_X, p.y + OFFSET_Y);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        int[] location = new int[2];
        ImageView button = (ImageView) findViewById(R.id.ivInfo);
        button.getLocationOnScreen(location);

        //popup window display location
        p = new Point();
        p.x = location[0];
        p.y = location[1];
    }


}
