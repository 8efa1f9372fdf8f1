/*
 * Collects an approval filter and a from and to date range, then opens Show_OnDuty with them as
 * arguments. All date pickers report to onDateSet, which uses the count field, set by whichever
 * row or button was tapped, to decide whether the chosen date fills the from or the to side; the
 * dates are held as strings in date_from and date_to. The Show button checks that both dates are
 * set, that from is not after to and that the network is available, then replaces this fragment
 * and adds it to the back stack. The filter is picked from a list dialog over spin and read back
 * from the approval text view.
 */
package com.belbera.ontime;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belbera.Utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Att_Status extends Fragment implements
        DatePickerDialog.OnDateSetListener {

    View rootView;
    TextView approval;

    /**
     * 1 while a from-date picker is open and 0 for a to-date picker; onDateSet reads it to route
     * the chosen date.
     */
    int count = 0;
    Button show, btn_cancel;
    LinearLayout linear_approvaltype, linear_date_from, linear_date_to;
    String image, name, date_from, date_to;
    Button from, to;
    ArrayAdapter<String> adapter;
    String chk;
    Context context;
    View view;
    Date date1, startingDate;
    String approve;
    /**
     * Choices for the approval filter; the first, All, is shown by default and sent unchanged as
     * the Approve argument.
     */
    private String[] spin = new String[]{"All", "Approved", "Pending", "Rejected"};

    /**
     * The position argument is not stored; the fragment gets an empty bundle, so chk read in
     * onCreateView is null for fragments made here.
     */
    public static Att_Status newInstance(int position) {
        Att_Status fragment = new Att_Status();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.onduty_status, container, false);

        // Cleared each time the view is built, so Show needs both dates picked again after the
        // view is recreated.
        date_from = null;
        date_to = null;

        approval = (TextView) rootView.findViewById(R.id.approval_type);
        from = (Button) rootView.findViewById(R.id.dfrom);
        to = (Button) rootView.findViewById(R.id.dto);
        show = (Button) rootView.findViewById(R.id.mshow);
        btn_cancel = (Button) rootView.findViewById(R.id.cancel_mshow);
        linear_approvaltype = (LinearLayout) rootView
                .findViewById(R.id.linear_approvaltype);
        linear_date_from = (LinearLayout) rootView
                .findViewById(R.id.linear_date_from);
        linear_date_to = (LinearLayout) rootView
                .findViewById(R.id.linear_date_to);

        Bundle c = getArguments();
        // chk is not used on this screen except to be passed unchanged to Show_OnDuty as Check.
        chk = c.getString("Check");
        if (Utils.DEBUG) {
            System.out.println("check value.." + chk);
        }

        try {
            getactionbardisplay();
        } catch (Exception e) {
            e.printStackTrace();
        }

        approval.setText("" + spin[0]);

        linear_approvaltype.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                atertcheck1(getActivity(), spin);
            }
        });

        // The date row and the date button on each side open the same picker; count is set before
        // the dialog appears because onDateSet reads it when a date is chosen.
        linear_date_from.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                count = 1;
                // The picker opens on today's date.
                Calendar cal = Calendar.getInstance();
                int mYear1 = cal.get(Calendar.YEAR);
                int mMonth1 = cal.get(Calendar.MONTH);
                int mDay1 = cal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        getActivity(), Att_Status.this, mYear1, mMonth1, mDay1);
                datePickerDialog.show();
            }
        });

        linear_date_to.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                count = 0;
                Calendar cal = Calendar.getInstance();
                int mYear = cal.get(Calendar.YEAR);
                int mMonth = cal.get(Calendar.MONTH);
                int mDay = cal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        getActivity(), Att_Status.this, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        from.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                count = 1;
                Calendar cal = Calendar.getInstance();
                int mYear1 = cal.get(Calendar.YEAR);
                int mMonth1 = cal.get(Calendar.MONTH);
                int mDay1 = cal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        getActivity(), Att_Status.this, mYear1, mMonth1, mDay1);
                datePickerDialog.show();
            }
        });

        to.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                count = 0;
                Calendar cal = Calendar.getInstance();
                int mYear = cal.get(Calendar.YEAR);
                int mMonth = cal.get(Calendar.MONTH);
                int mDay = cal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        getActivity(), Att_Status.this, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        btn_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        show.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The filter is read from the label rather than a stored value, so whatever text
                // the label shows is what gets sent.
                approve = approval.getText().toString();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

                // Parsing runs before the null checks; a date not yet picked is null, parsing it
                // throws, the exception is swallowed, and the check below shows Please Enter All
                // Details.
                try {
                    date1 = format.parse(date_from);
                    startingDate = format.parse(date_to);
                    if (Utils.DEBUG) {
                        System.out.println("date to compare.." + date1 + " "
                                + startingDate);
                    }
                } catch (Exception e) {

                }

                if (date_from != null && date_to != null && approve != null) {
                    // after is strict, so the same day for both from and to is accepted.
                    if (date1.after(startingDate)) {
                        Utils.showToast(getActivity(), "From Date Cannot Be Greater Than To Date.");
                    } else {
                        if (!Utils.isNetworkAvailable(getActivity())) {
                            Utils.showToast(getActivity(),
                                    "You don't have internet connection.");
                        } else {
                            // Fdate and Tdate carry the unpadded year-month-day strings; app_req
                            // and team are fixed to "other" and "team".
                            Bundle bundle = new Bundle();
                            Fragment fragment = new Show_OnDuty();
                            bundle.putString("Fdate", date_from);
                            bundle.putString("Tdate", date_to);
                            bundle.putString("Approve", approve);
                            bundle.putString("Check", chk);
                            bundle.putString("app_req", "other");
                            bundle.putString("team", "team");
                            fragment.setArguments(bundle);
                            FragmentTransaction transaction = MainActivity.fragmentManager
                                    .beginTransaction();
                            // Replaces whatever fragment sits in this view's parent container,
                            // found through getView().getParent(), and adds the change to the back
                            // stack so Back returns here; commitAllowingStateLoss lets the commit
                            // go through even after state has been saved.
                            transaction.replace(
                                    ((ViewGroup) getView().getParent()).getId(),
                                    fragment).addToBackStack(null)
                                    .commitAllowingStateLoss();
                        }
                    }
                } else {
                    Utils.showToast(getActivity(), "Please Enter All Details.");
                }

            }
        });

        return rootView;

    }

    /**
     * Sets the header title, makes back pop the back stack and makes menu toggle the navigation
     * drawer at the start edge.
     */
    public void getactionbardisplay() {
        View v = rootView.findViewById(R.id.log_view_item);
        TextView textTitle = (TextView) v.findViewById(R.id.textView1);
        textTitle.setText("Attendance Status");
        ImageView back = (ImageView) v.findViewById(R.id.imageView1);
        ImageView menu = (ImageView) v.findViewById(R.id.imageView11);

        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        menu.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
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

    /**
     * Shows the choices in a ListView inside a dialog; tapping one stores it in approve and the
     * label and closes the dialog. Right after the dialog is shown, approve and the label are
     * reset to the first entry, so closing it without a tap leaves All selected.
     */
    public void atertcheck1(Context context, final String[] leave1) {
        final AlertDialog alert = new AlertDialog.Builder(getActivity())
                .create();
        alert.setCancelable(true);
        ListView modeList = new ListView(context);
        LinearLayout linear = new LinearLayout(getActivity());
        linear.setOrientation(LinearLayout.VERTICAL);
        linear.addView(modeList);
        alert.setView(linear);
        adapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_item, leave1);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modeList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        modeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

                approve = leave1[arg2];
                approval.setText("" + approve);
                alert.dismiss();

            }
        });
        alert.show();
        approve = leave1[0];
        approval.setText("" + approve);
    }

    // count == 0: the "to" date was picked, otherwise the "from" date
    @Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		if (count == 0) {

			// monthOfYear from the picker is zero-based, so 1 is added: picking the 5th of March
			// passes month 3 and day 5.
			populateSetDate(year, monthOfYear + 1, dayOfMonth);

		} else {

			populateSetDate1(year, monthOfYear + 1, dayOfMonth);

		}
	}

	/**
	 * Writes the to date as year-month-day without zero padding, so month 3 day 5 ends in "-3-5";
	 * the yyyy-MM-dd parser in the Show handler still reads single-digit months and days.
	 */
	public void populateSetDate(int year, int month, int day) {
		to.setText(year + "-" + month + "-" + day);
		date_to = year + "-" + month + "-" + day;
	}

	/**
	 * Same format as the to date, written to the from button and to date_from.
	 */
	public void populateSetDate1(int year, int month, int day) {
		from.setText(year + "-" + month + "-" + day);
        date_from = year + "-" + month + "-" + day;
    }
}
