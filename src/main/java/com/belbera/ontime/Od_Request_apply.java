/*
 * Lets the user pick a from date and a to date for an on-duty request and, after checks, opens
 * Show_OnDuty with them. Four click targets open the same DatePickerDialog with this fragment as
 * listener; each first sets the shared count flag, and onDateSet reads it to decide which field
 * gets the date. The show button needs a network connection and both dates, and rejects a from
 * date later than the to date. It then passes the dates in a Bundle and swaps in the results
 * fragment on the back stack.
 */
package com.belbera.ontime;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbera.Utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.ksoap2.serialization.SoapPrimitive;

public class Od_Request_apply extends Fragment implements DatePickerDialog.OnDateSetListener {

	SoapPrimitive response;
	View rootView;
	private Button btn_cancel;
	private Button from_date, to_date, show;
	private String date_from, date_to, requestType;
	private Date date1, startingDate;
	/**
	 * Picks the target of the next onDateSet call: 0 writes the to date, 1 the from date. A click
	 * handler must set it before the picker opens, since the dialog reports back only through the
	 * shared listener.
	 */
	private int count=0;
	
	LinearLayout linear_datefrom,linear_date_to;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.request_leave_details, container,
				false);

		from_date = (Button) rootView.findViewById(R.id.datefrom);
		to_date = (Button) rootView.findViewById(R.id.dateto);
		show = (Button) rootView.findViewById(R.id.req_show);
		btn_cancel = (Button) rootView.findViewById(R.id.req_cancel);
		linear_datefrom=(LinearLayout)rootView.findViewById(R.id.linear_datefrom);
		linear_date_to=(LinearLayout)rootView.findViewById(R.id.linear_date_to);

		// Header setup is wrapped so that if it throws, for example on a missing header view, the
		// date controls below still get their listeners.
		try {
			getactionbardisplay();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		requestType = "on duty";

		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});
		
		
		
		// The row layouts and the buttons inside them share handlers by target: both to-date
		// controls set count to 0, both from-date controls set count to 1.
		linear_date_to.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				count=0;
				
				// The picker opens on today's date each time, not on the date already chosen.
				Calendar calendar = Calendar.getInstance();
				// Get Current Date
				int mYear = calendar.get(Calendar.YEAR);
				int mMonth = calendar.get(Calendar.MONTH);
				int mDay = calendar.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog datepickerdialoge = new DatePickerDialog(
						getActivity(), Od_Request_apply.this, mYear, mMonth,
						mDay);
				datepickerdialoge.show();
			}
		});
		
		linear_datefrom.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				count=1;
				Calendar calendar = Calendar.getInstance();
				// Get Current Date
				int mYear = calendar.get(Calendar.YEAR);
				int mMonth = calendar.get(Calendar.MONTH);
				int mDay = calendar.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog datepickerdialoge = new DatePickerDialog(
						getActivity(), Od_Request_apply.this, mYear, mMonth,
						mDay);
				datepickerdialoge.show();
				
			}
		});
		
		

		from_date.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				count=1;
				Calendar calendar = Calendar.getInstance();
				// Get Current Date
				int mYear = calendar.get(Calendar.YEAR);
				int mMonth = calendar.get(Calendar.MONTH);
				int mDay = calendar.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog datepickerdialoge = new DatePickerDialog(
						getActivity(), Od_Request_apply.this, mYear, mMonth,
						mDay);
				datepickerdialoge.show();
			}
		});

		to_date.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				count=0;
				Calendar calendar = Calendar.getInstance();
				// Get Current Date
				int mYear = calendar.get(Calendar.YEAR);
				int mMonth = calendar.get(Calendar.MONTH);
				int mDay = calendar.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog datepickerdialoge = new DatePickerDialog(
						getActivity(), Od_Request_apply.this, mYear, mMonth,
						mDay);
				datepickerdialoge.show();

			}
		});

		show.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				requestType = "on duty";
				
				if (!Utils.isNetworkAvailable(getActivity())) {
					Utils.showToast(getActivity(),
							"You don't have internet connection.");
				} else {

					

						// The pattern still parses the unpadded text built by populateSetDate,
						// because numeric fields accept fewer digits. A parse failure is swallowed
						// and leaves date1 and startingDate at their previous values.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

						try {

							date1 = sdf.parse(date_from);

							startingDate = sdf.parse(date_to);

							if (Utils.DEBUG)
								System.out.println("date to compare.." + date1
										+ " " + startingDate);

						} catch (Exception e) {
						}

						if (requestType == null || date_from == null
								|| date_to == null) {

							Utils.showToast(getActivity(),
									"Please Enter All Details.");
						} else if (date1.after(startingDate)) {

							// Reached only when the from date is strictly later, so equal dates go
							// on to the request.
							Utils.showToast(getActivity(),
									"From Date Cannot Be Greater Than To Date.");
						} else {

							// The bundle holds the date strings under Fdate and Tdate, the request
							// type under Approve, and fixed values under Check and app_req.
							Bundle b = new Bundle();	
							Fragment fragment = new Show_OnDuty();

							b.putString("Fdate", date_from);
							b.putString("Tdate", date_to);
							b.putString("Approve", requestType);
							b.putString("Check", "true");
							b.putString("app_req", "onduty");
							fragment.setArguments(b);

							// Replaces whatever fills this fragment's parent container.
							// addToBackStack lets back or cancel return here, and
							// commitAllowingStateLoss lets the commit run even after the activity
							// state is saved.
							MainActivity.fragmentManager
									.beginTransaction()
									.replace(
											((ViewGroup) getView().getParent())
													.getId(), fragment)
									.addToBackStack(null)
									.commitAllowingStateLoss();
						}
					

				}

			}
		});




		return rootView;
	}

	/**
	 * Sets the included header's title, makes the back icon pop the fragment back stack, and makes
	 * the second icon toggle the drawer held in NavigationDrawerFragment's static field.
	 */
	public void getactionbardisplay() {

		View rView1 = rootView.findViewById(R.id.log_view_item);

		TextView header = (TextView) rView1.findViewById(R.id.textView1);
		header.setText("On Duty Request");
		ImageView im_top_back = (ImageView) rView1.findViewById(R.id.imageView1);
		im_top_back.setImageResource(R.drawable.back);
		im_top_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});

		ImageView im_slide = (ImageView) rView1
				.findViewById(R.id.imageView11);
		im_slide.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
					NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
				} else {
					NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
				}
			}
		});
	}

	/**
	 * DatePicker months are zero-based, so one is added first: a picked month index of 2 is stored
	 * as 3.
	 */
	@Override
	public void onDateSet(DatePicker arg0, int mYear, int mMonth, int mDay) {

		if(count==0)
		{
			populateSetDate(mYear, mMonth + 1, mDay);
		}
		else
		{
			populateSetDate1(mYear, mMonth + 1, mDay);
		}

		
	}

	/**
	 * Writes the to date to both its button label and date_to without zero padding, so month 3,
	 * day 5 reads year-3-5.
	 */
	public void populateSetDate(int year, int month, int day) {
		to_date.setText(year + "-" + month + "-" + day);
		date_to = year + "-" + month + "-" + day;
	}
	
	public void populateSetDate1(int year, int month, int day) {
		from_date.setText(year + "-" + month + "-" + day);
		date_from = year + "-" + month + "-" + day;
	}
}
