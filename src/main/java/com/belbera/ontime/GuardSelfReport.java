/*
 * Shows a self-report menu with a header bar, where each tile opens a report for the logged-in
 * user. onCreateView inflates the layout and sets up the header through getactionbardisplay. It
 * reads the user id, name, image and designation from "Service Login Credentials" and the employee
 * code from "conString", then wires the click handlers. Report fragments replace the container
 * holding this fragment through MainActivity.fragmentManager and are added to the back stack,
 * while the punch report starts a separate activity.
 */
package com.belbera.ontime;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbera.Reports.GuardReportLog;
import com.belbera.Reports.MonthPunchReport;
import com.belbera.ontime.TrackAndViewAttendance.AttendanceLog_Self;
import com.belbera.ontime.TrackAndViewAttendance.ViewMonthWiseAttendance;

public class GuardSelfReport extends Fragment {
    View rootView;
    SharedPreferences sh;
    Context context;
    ImageView attlog;
    ImageView monthwiseatt;
    ImageView punchtimeatt;
    private String emp_id;
    private String name;
    private String image;
    private String desig, emp_code;
    private LinearLayout llIncident, llScanPost, llDailyReport;
    int length = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.guard_report_self,
                container, false);
        context = getActivity();
        // Any exception while building the header is printed and ignored, so the tiles are still
        // wired.
        try {
            getactionbardisplay();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each value defaults to null when absent and is passed on unchanged.
        sh = getActivity().getSharedPreferences(
                "Service Login Credentials", Context.MODE_PRIVATE);
        emp_id = sh.getString("UserId", null);
        name = sh.getString("Username", null);
        image = sh.getString("Image", null);
        desig = sh.getString("Designatiom", null);
        SharedPreferences sh1 = getActivity().getSharedPreferences(
                "conString", Context.MODE_PRIVATE);
        // The employee code is the loginid written to "conString" by
        // Generate_Otp.sharedPrefernces.
        emp_code = sh1.getString("loginid", null);
        monthwiseatt = (ImageView) rootView.findViewById(R.id.monthwiseatt);
        punchtimeatt = (ImageView) rootView.findViewById(R.id.punchtimeatt);
        llIncident = (LinearLayout) rootView.findViewById(R.id.llIncident);
        llScanPost = (LinearLayout) rootView.findViewById(R.id.llScanPost);
        llDailyReport = (LinearLayout) rootView.findViewById(R.id.llDailyReport);
        attlog = (ImageView) rootView.findViewById(R.id.attendancelog);
        monthwiseatt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the user's id, image, name, code and designation to the month-wise
                // attendance screen.
                Fragment fragment = new ViewMonthWiseAttendance();
                Bundle bundle = new Bundle();
                bundle.putString("Emp_Id", emp_id);
                bundle.putString("image", image);
                bundle.putString("name", name);
                bundle.putString("code", emp_code);
                bundle.putString("desig", desig);
                fragment.setArguments(bundle);
                // The container id comes from this fragment view's parent, so the new fragment
                // takes this one's place. commitAllowingStateLoss does not throw after state is
                // saved, but the transaction may then be lost on restore.
                MainActivity.fragmentManager.beginTransaction()
                        .replace(((ViewGroup) getView().getParent()).getId(), fragment).addToBackStack(null)
                        .commitAllowingStateLoss();

            }
        });
        punchtimeatt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the punch report activity with "0" for brId, depId and desId and the
                // stored employee id.
                Intent intent = new Intent(getActivity(),
                        MonthPunchReport.class);
                intent.putExtra("brId", "0");
                intent.putExtra("depId", "0");
                intent.putExtra("desId", "0");
                intent.putExtra("empid", emp_id);
                startActivity(intent);

            }
        });
        // This tile and the next two all open GuardReportLog with UserType "U" and the tag "daily
        // report". Only ReportType differs: "IN", "CP" or "DA". They use a plain commit, which
        // throws if state is already saved.
        llIncident.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new GuardReportLog();
                Bundle bundle = new Bundle();
                bundle.putString("ReportType", "IN");
                bundle.putString("UserType", "U");
                fragment.setArguments(bundle);
                MainActivity.fragmentManager.beginTransaction()
                        .replace(((ViewGroup) getView().getParent()).getId(), fragment, "daily report")
                        .addToBackStack(null)
                        .commit();
            }
        });

        llScanPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new GuardReportLog();
                Bundle bundle = new Bundle();
                bundle.putString("ReportType", "CP");
                bundle.putString("UserType", "U");
                fragment.setArguments(bundle);
                MainActivity.fragmentManager.beginTransaction()
                        .replace(((ViewGroup) getView().getParent()).getId(), fragment, "daily report")
                        .addToBackStack(null)
                        .commit();
            }
        });

        llDailyReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new GuardReportLog();
                Bundle bundle = new Bundle();
                bundle.putString("ReportType", "DA");
                bundle.putString("UserType", "U");
                fragment.setArguments(bundle);
                MainActivity.fragmentManager.beginTransaction()
                        .replace(((ViewGroup) getView().getParent()).getId(), fragment, "daily report")
                        .addToBackStack(null)
                        .commit();
            }
        });

        attlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the self attendance log with no arguments.
                AttendanceLog_Self att = new AttendanceLog_Self();
                MainActivity.fragmentManager.beginTransaction()
                        .replace(((ViewGroup) getView().getParent()).getId(),
                                att).addToBackStack(null).commit();
            }
        });
        return rootView;
    }


    /**
     * Fills the shared header view: it sets the title, turns the left icon into a back button, and
     * makes the right icon toggle the navigation drawer.
     */
    public void getactionbardisplay() {
        View header = rootView.findViewById(R.id.log_view_item);
        TextView text = (TextView) header.findViewById(R.id.textView1);
        text.setText("Self Report");
        ImageView imgmenu1 = (ImageView) header.findViewById(R.id.imageView1);
        imgmenu1.setImageResource(R.drawable.back);
        imgmenu1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Pops the back stack of the fragment manager that owns this fragment. An
                    // IllegalStateException from a saved state is caught here.
                    getFragmentManager().popBackStack();
                } catch (IllegalStateException ignored) {
                    // Thrown when the state has already been saved; ignored.
                }
            }
        });

        ImageView imgmenu = (ImageView) header.findViewById(R.id.imageView11);
        imgmenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The drawer is reached through the static NavigationDrawerFragment.mDrawerLayout
                // and toggled on the START edge.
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
