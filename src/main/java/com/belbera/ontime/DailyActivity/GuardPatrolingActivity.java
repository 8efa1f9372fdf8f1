/*
 * Shows a guard patrol menu with three tiles and an expense icon, and sends every tap through one
 * onClick that switches on the view id. The incident, daily report and expense taps each replace
 * this fragment in its parent container and add it to the back stack. The scan-post tap opens a
 * mode dialog instead. That dialog stores the chosen mode in the selection field, and its OK
 * button then opens ScannerFragment for QR codes or starts MonitoringActivity for beacons; with
 * nothing chosen, it only shows a warning. The header bar's back icon pops the back stack, and its
 * other icon toggles the shared navigation drawer.
 */
package com.belbera.ontime.DailyActivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbera.ontime.Guard_Patroling_DailyReport;
import com.belbera.ontime.IncidentFragment;
import com.belbera.ontime.MainActivity;
import com.belbera.ontime.MonitoringActivity;
import com.belbera.ontime.NavigationDrawerFragment;
import com.belbera.ontime.R;
import com.belbera.ontime.ScannerFragment;

/**
 * Implements View.OnClickListener so that a single switch on the view id handles all four
 * clickable views.
 */
public class GuardPatrolingActivity extends Fragment implements View.OnClickListener {
    View rootView;
    private LinearLayout llIncident, llScanPost, llDailyReport;
    /**
     * Holds the dialog's chosen mode; "" means nothing has been chosen yet. Because it is a field
     * and showAttnDialog does not reset it, a later opening of the dialog still carries the
     * earlier choice.
     */
    String selection = "";
    Context context;
    private ImageView ivExpense;

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.gaurd_patroling_daily_activity, container, false);
        context = getActivity();
        // Header setup is guarded so that a failure there only logs a stack trace, and the tiles
        // are still wired below.
        try {
            getactionbardisplay();
        } catch (Exception e) {
            e.printStackTrace();
        }

        llIncident = rootView.findViewById(R.id.llIncident);
        llScanPost = rootView.findViewById(R.id.llScanPost);
        llDailyReport = rootView.findViewById(R.id.llDailyReport);
        ivExpense = rootView.findViewById(R.id.ivExpense);

        llIncident.setOnClickListener(this);
        llScanPost.setOnClickListener(this);
        llDailyReport.setOnClickListener(this);
        ivExpense.setOnClickListener(this);


        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Any view id not listed here falls to the default branch and is ignored.
        switch (v.getId()) {
            case R.id.llIncident:
                IncidentFragment incidentFragment = new IncidentFragment();
                // Each destination is added under its own tag ("incident", "dailyreport" or
                // "MY_FRAGMENT"), and addToBackStack(null) lets the back icon return here.
                MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup) GuardPatrolingActivity.this.getView().getParent()).getId(), incidentFragment, "incident").addToBackStack(null).commit();
                break;
            case R.id.llScanPost:
                // Scanning a post does not navigate straight away; the target depends on the mode
                // the user picks in the dialog.
                showAttnDialog();
                break;
            case R.id.llDailyReport:
                Guard_Patroling_DailyReport dailyactivityFragment = new Guard_Patroling_DailyReport();
                MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup) GuardPatrolingActivity.this.getView().getParent()).getId(), dailyactivityFragment, "dailyreport").addToBackStack(null).commit();
                break;
            case R.id.ivExpense:
                Expenses expenses = new Expenses();
                MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup) GuardPatrolingActivity.this.getView().getParent()).getId(), expenses, "MY_FRAGMENT").addToBackStack(null).commit();
                break;
            default:
                break;
        }
    }


    /**
     * Reuses the alwaysaskdialogue layout: it hides the always-ask button, its row and the cross
     * icon, and relabels the two remaining buttons as QR code and beacon. Pressing a button
     * records its mode in selection, highlights that button's row with day_disabled_text_color and
     * turns the other rows white.
     */
    private void showAttnDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View convertView = inflater.inflate(R.layout.alwaysaskdialogue, null);
        Button btnMobile = (Button) convertView.findViewById(R.id.bymobileid);
        Button btnIris = (Button) convertView.findViewById(R.id.byirisid);
        Button ok = (Button) convertView.findViewById(R.id.ok);
        Button cancel = (Button) convertView.findViewById(R.id.cancel);
        TextView heading = (TextView) convertView.findViewById(R.id.header);
        ImageView cross = (ImageView) convertView.findViewById(R.id.ivvvv);
        final LinearLayout mobilell = (LinearLayout) convertView.findViewById(R.id.mobilelayout);
        final LinearLayout irisll = (LinearLayout) convertView.findViewById(R.id.irislayout);
        final LinearLayout alwayasklayout = (LinearLayout) convertView.findViewById(R.id.asklayout);
        final Button alwaysask = (Button) convertView.findViewById(R.id.alwaysask);
        // With the button hidden, the user cannot trigger the always-ask listener below.
        alwaysask.setVisibility(View.GONE);
        alwayasklayout.setVisibility(View.GONE);
        cross.setVisibility(View.GONE);
        btnMobile.setText("By QR Code");
        heading.setText("Select Mode");
        btnIris.setText("By Beacon");


        alwaysask.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selection = "alwaysask";
                mobilell.setBackgroundColor(getResources().getColor(R.color.white));
                irisll.setBackgroundColor(getResources().getColor(R.color.white));
                alwayasklayout.setBackgroundColor(getResources().getColor(R.color.day_disabled_text_color));

            }
        });
        btnMobile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // "mobile" is the QR code choice; the OK handler matches this exact value to open
                // the scanner.
                selection = "mobile";
                mobilell.setBackgroundColor(getResources().getColor(R.color.day_disabled_text_color));
                irisll.setBackgroundColor(getResources().getColor(R.color.white));
                alwayasklayout.setBackgroundColor(getResources().getColor(R.color.white));


            }
        });
        btnIris.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // "iris" is the beacon choice; the OK handler matches it to start
                // MonitoringActivity.
                selection = "iris";
                mobilell.setBackgroundColor(getResources().getColor(R.color.white));
                irisll.setBackgroundColor(getResources().getColor(R.color.day_disabled_text_color));
                alwayasklayout.setBackgroundColor(getResources().getColor(R.color.white));


            }
        });
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The row highlights are cleared before selection is checked, so even after a
                // warning the rows show white while selection keeps its value.
                mobilell.setBackgroundColor(getResources().getColor(R.color.white));
                irisll.setBackgroundColor(getResources().getColor(R.color.white));
                // With no mode chosen, a plain alert asks for one; its OK button only closes that
                // alert, and the mode dialog stays open.
                if (selection.equals("")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Please Select One Mode");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });

                    builder.show();
                } else if (selection.equalsIgnoreCase("mobile")) {

                    ScannerFragment scannerFragment = new ScannerFragment();
                    // The scanner replaces this fragment's parent container and goes on the back
                    // stack before the dialog is dismissed.
                    MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup) GuardPatrolingActivity.this.getView().getParent()).getId(), scannerFragment, "scanner").addToBackStack(null).commit();
                    dialog.dismiss();

                } else if (selection.equalsIgnoreCase("iris")) {
                    // Beacon mode leaves the fragment stack entirely and starts a separate
                    // activity on top of the host.
                    Intent i = new Intent(getActivity(), MonitoringActivity.class);
                    startActivity(i);
                    dialog.dismiss();
                } else if (selection.equalsIgnoreCase("alwaysask")) {

                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.setContentView(convertView);
        dialog.setTitle("Select Mode");
        dialog.show();
        final Window window = dialog.getWindow();
        // Makes the shown dialog as wide as the screen, with its height fitting the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Sets the header title, turns its left icon into a back button, and makes its second icon
     * open or close the navigation drawer.
     */
    public void getactionbardisplay() {
        View log_view = (View) rootView.findViewById(R.id.log_view_item);
        TextView textView = (TextView) log_view.findViewById(R.id.textView1);
        textView.setText("Daily Activity");
        ImageView imageView = (ImageView) log_view.findViewById(R.id.imageView1);
        imageView.setImageResource(R.drawable.back);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    // popBackStack throws IllegalStateException after the host's state has been
                    // saved; that tap is then ignored.
                    getFragmentManager().popBackStack();
                } catch (final IllegalStateException e) {
                    // ignored
                }

            }
        });

        final ImageView imageViewN = (ImageView) log_view
                .findViewById(R.id.imageView11);
        imageViewN.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Uses the static drawer layout from NavigationDrawerFragment, which must already
                // be set: an open drawer is closed and a closed one is opened.
                if (NavigationDrawerFragment.mDrawerLayout
                        .isDrawerOpen(Gravity.START)) {

                    NavigationDrawerFragment.mDrawerLayout
                            .closeDrawer(Gravity.START);

                } else {

                    NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);

                }

            }
        });
    }

}
