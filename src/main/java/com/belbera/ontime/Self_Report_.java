/*
 * Shows the self-report menu, whose five tiles open reports for the signed-in employee.
 * onCreateView reads the employee id, name, image and designation from the "Service Login
 * Credentials" preferences and the login code from "conString". It stores them in fields that the
 * click handlers read when a tile is tapped. Two tiles replace this fragment's container with an
 * attendance fragment on the back stack, and three start report activities through intents whose
 * extras pass "0" for branch, department and designation. None of the tiles checks a credential
 * before opening.
 */
package com.belbera.ontime;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belbera.Reports.MeetingReport;
import com.belbera.Reports.MonthPunchReport;
import com.belbera.Reports.SaleReport;
import com.belbera.ontime.TrackAndViewAttendance.AttendanceLog_Self;
import com.belbera.ontime.TrackAndViewAttendance.ViewMonthWiseAttendance;

public class Self_Report_ extends Fragment {

    View rootView;
    ImageView monthwiseatt, punchtimeatt, meetingreport, salesreport, attlog;

    int length = 0;
    Context context;

    SharedPreferences sh;
    private String image, name, emp_code, emp_id, desig;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.report_self, container, false);
        context = getActivity();
        // Only header setup is guarded; an exception there is printed, and the preferences reads
        // and tile wiring below still run.
        try {
            getactionbardisplay();
        } catch (Exception e) {
            e.printStackTrace();
        }
        sh = getActivity()
                .getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
        // Each getString returns null when its key is absent; the designation is read under the
        // key spelled "Designatiom", so a differently spelled key would leave desig null.
        emp_id = sh.getString("UserId", null);
        name = sh.getString("Username", null);
        image = sh.getString("Image", null);
        desig = sh.getString("Designatiom", null);
        // The employee code comes from a different preferences file than the four values above.
        emp_code = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE).getString("loginid", null);

        monthwiseatt = (ImageView) rootView.findViewById(R.id.monthwiseatt);
        punchtimeatt = (ImageView) rootView.findViewById(R.id.punchtimeatt);
        meetingreport = (ImageView) rootView.findViewById(R.id.meetingreport);
        salesreport = (ImageView) rootView.findViewById(R.id.salesreport);
        attlog = (ImageView) rootView.findViewById(R.id.attendancelog);

        monthwiseatt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the five stored values as bundle arguments under the keys "Emp_Id",
                // "image", "name", "code" and "desig"; any value that is null is passed as null.
                ViewMonthWiseAttendance fragment = new ViewMonthWiseAttendance();
                Bundle b1 = new Bundle();
                b1.putString("Emp_Id", emp_id);
                b1.putString("image", image);
                b1.putString("name", name);
                b1.putString("code", emp_code);
                b1.putString("desig", desig);
                fragment.setArguments(b1);
                MainActivity.fragmentManager
                        .beginTransaction()
                        .replace(
                                ((ViewGroup) getView().getParent()).getId(),
                                fragment).addToBackStack(null)
                        .commitAllowingStateLoss();
            }
        });
        punchtimeatt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The punch report gets bare "0" values and the employee id unchanged, while the
                // meeting and sales reports below get values that end in a comma.
                Intent monthpunchreport = new Intent(getActivity(),
                        MonthPunchReport.class);
                monthpunchreport.putExtra("brId", "0");
                monthpunchreport.putExtra("depId", "0");
                monthpunchreport.putExtra("desId", "0");
                monthpunchreport.putExtra("empid", emp_id);
                startActivity(monthpunchreport);

            }
        });
        meetingreport.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent meetingreport = new Intent(getActivity(),
                        MeetingReport.class);
                // Every extra for the meeting report ends in a comma: an emp_id of "57" becomes
                // "57,", and a null emp_id becomes "null," through string concatenation. Tag
                // "self" is passed along as well.
                meetingreport.putExtra("brId", "0,");
                meetingreport.putExtra("depId", "0,");
                meetingreport.putExtra("desId", "0,");
                meetingreport.putExtra("empid", emp_id + ",");
                meetingreport.putExtra("tag", "self");
                startActivity(meetingreport);
            }
        });
        salesreport.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent salesreport = new Intent(getActivity(),
                        SaleReport.class);
                // Uses the same comma-terminated format and "self" tag as the meeting report.
                salesreport.putExtra("brId", "0,");
                salesreport.putExtra("depId", "0,");
                salesreport.putExtra("desId", "0,");
                salesreport.putExtra("empid", emp_id + ",");
                salesreport.putExtra("tag", "self");
                startActivity(salesreport);

            }
        });

        attlog.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike the month-wise tile, this fragment gets no arguments. It is committed
                // with commit, which throws if the activity state is already saved, while the
                // month-wise tile uses commitAllowingStateLoss.
                AttendanceLog_Self fragment = new AttendanceLog_Self();
                MainActivity.fragmentManager
                        .beginTransaction()
                        .replace(
                                ((ViewGroup) getView().getParent()).getId(),
                                fragment).addToBackStack(null).commit();
            }
        });
        return rootView;
    }

    /**
     * Fills the header: sets the title "Self Report", adds a back arrow, and adds a drawer toggle
     * that goes through the static NavigationDrawerFragment.mDrawerLayout, which must be set
     * before the icon is tapped.
     */
    public void getactionbardisplay() {

        View v1 = rootView.findViewById(R.id.log_view_item);

        TextView v = (TextView) v1.findViewById(R.id.textView1);
        v.setText("Self Report");
        ImageView imageViewBack = (ImageView) v1
                .findViewById(R.id.imageView1);
        imageViewBack.setImageResource(R.drawable.back);
        imageViewBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // An IllegalStateException raised while popping is caught and ignored, so the tap
                // does nothing instead of crashing.
                try {
                    getFragmentManager().popBackStack();

                } catch (IllegalStateException e) {

                }
            }
        });

        ImageView imageNav = (ImageView) v1.findViewById(R.id.imageView11);
        imageNav.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the drawer at the start edge when it is open, otherwise opens it.
                if (NavigationDrawerFragment.mDrawerLayout
                        .isDrawerOpen(Gravity.START)) {
                    NavigationDrawerFragment.mDrawerLayout
                            .closeDrawer(Gravity.START);
                } else {
                    NavigationDrawerFragment.mDrawerLayout
                            .openDrawer(Gravity.START);
                }
            }
        });
    }
}
