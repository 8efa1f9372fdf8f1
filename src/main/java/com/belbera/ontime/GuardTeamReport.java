/*
 * Builds the team report menu screen. The view is inflated, the header is set up by
 * getactionbardisplay, and then each attendance icon and report row gets its own click handler.
 * Three icons and three rows swap a new fragment into the container that holds this one and push
 * the swap onto the back stack, so Back returns here. The other two icons start the reports
 * activity with a report_type extra instead. Every fragment swap goes through the static fragment
 * manager held by MainActivity.
 */
package com.belbera.ontime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbera.Reports.GuardReportLog;
import com.belbera.ontime.TrackAndViewAttendance.AttendanceLog;
import com.belbera.ontime.TrackAndViewAttendance.EmployeeList;
import com.belbera.ontime.TrackAndViewAttendance.ViewDayWiseAttendance;

public class GuardTeamReport extends Fragment {

    View rootView;
    ImageView attendancelog, monthwiseatt, datewiseatt, ledgeratt, punchtimeatt;
    int length = 0;
    Context context;
    private LinearLayout llIncident, llScanPost, llDailyReport;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.guard_team_report, container,
                false);

        context = getActivity();

        // Header setup runs inside a try, so a header layout missing one of the expected views
        // only prints a stack trace and the menu below still gets wired.
        try {
            getactionbardisplay();
        } catch (Exception e) {
            e.printStackTrace();
        }

        attendancelog = (ImageView) rootView.findViewById(R.id.attendancelog);
        monthwiseatt = (ImageView) rootView.findViewById(R.id.monthwiseatt);
        datewiseatt = (ImageView) rootView.findViewById(R.id.datewiseatt);
        ledgeratt = (ImageView) rootView.findViewById(R.id.ledgeratt);
        punchtimeatt = (ImageView) rootView.findViewById(R.id.punchtimeatt);
        llIncident = (LinearLayout) rootView.findViewById(R.id.llIncident);
        llScanPost = (LinearLayout) rootView.findViewById(R.id.llScanPost);
        llDailyReport = (LinearLayout) rootView.findViewById(R.id.llDailyReport);
        attendancelog.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AttendanceLog att = new AttendanceLog();
                // The container id is read from the parent of this fragment's root view, so the
                // new fragment replaces this one in the same slot. addToBackStack(null) lets the
                // Back key or the header back icon return to this menu.
                MainActivity.fragmentManager.beginTransaction()
                        .replace(((ViewGroup) getView().getParent()).getId(), att)
                        .addToBackStack(null).commit();
            }
        });

        monthwiseatt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                EmployeeList att = new EmployeeList();
                MainActivity.fragmentManager.beginTransaction()
                        .replace(((ViewGroup) getView().getParent()).getId(), att)
                        .addToBackStack(null).commit();

            }
        });

        datewiseatt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ViewDayWiseAttendance att = new ViewDayWiseAttendance();
                MainActivity.fragmentManager.beginTransaction()
                        .replace(((ViewGroup) getView().getParent()).getId(), att)
                        .addToBackStack(null).commit();

            }
        });

        ledgeratt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Starts the reports activity instead of swapping a fragment. The report_type
                // extra is "PA" here and "PU" for the punch-time icon, and it is the only data the
                // intent carries.
                Intent intent = new Intent(getActivity(), com.belbera.Reports.MainActivity.class);
                intent.putExtra("report_type", "PA");
                startActivity(intent);

            }
        });

        punchtimeatt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), com.belbera.Reports.MainActivity.class);
                intent.putExtra("report_type", "PU");
                startActivity(intent);
            }
        });

        llIncident.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The three report rows differ only in ReportType: "IN" for incidents, "DA" for
                // the daily report row and "CP" for scan post. UserType is "E" in each, and all
                // three use the same fragment tag "daily report".
                GuardReportLog schedule = new GuardReportLog();
                Bundle bundle = new Bundle();
                bundle.putString("ReportType", "IN");
                bundle.putString("UserType", "E");
                schedule.setArguments(bundle);
                MainActivity.fragmentManager.beginTransaction()
                        .replace(((ViewGroup) getView().getParent()).getId(), schedule, "daily report")
                        .addToBackStack(null).commit();
            }
        });

        llDailyReport.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                GuardReportLog schedule = new GuardReportLog();
                Bundle bundle = new Bundle();
                bundle.putString("ReportType", "DA");
                bundle.putString("UserType", "E");
                schedule.setArguments(bundle);
                MainActivity.fragmentManager.beginTransaction()
                        .replace(((ViewGroup) getView().getParent()).getId(), schedule, "daily report")
                        .addToBackStack(null).commit();
            }
        });

        llScanPost.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                GuardReportLog schedule = new GuardReportLog();
                Bundle bundle = new Bundle();
                bundle.putString("ReportType", "CP");
                bundle.putString("UserType", "E");
                schedule.setArguments(bundle);
                MainActivity.fragmentManager.beginTransaction()
                        .replace(((ViewGroup) getView().getParent()).getId(), schedule, "daily report")
                        .addToBackStack(null).commit();
            }
        });

        return rootView;

    }

    /**
     * Fills the shared header included as log_view_item: it sets the title, turns the left icon
     * into a back button and makes the right icon toggle the navigation drawer. It reads rootView,
     * so it must run after inflation.
     */
    public void getactionbardisplay() {
        View view = rootView.findViewById(R.id.log_view_item);
        TextView text = (TextView) view.findViewById(R.id.textView1);

        text.setText("Team Report");
        ImageView nav = (ImageView) view.findViewById(R.id.imageView1);
        nav.setImageResource(R.drawable.back);
        nav.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    // popBackStack is wrapped because it can throw IllegalStateException once the
                    // fragment manager has saved its state. The exception is ignored and the tap
                    // then does nothing.
                    getFragmentManager().popBackStack();
                } catch (IllegalStateException e) {
                }
            }
        });
        ImageView setti = (ImageView) view.findViewById(R.id.imageView11);
        setti.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The drawer layout is a static field of NavigationDrawerFragment. A tap opens the
                // start-side drawer when it is closed and closes it when it is open.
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
}
