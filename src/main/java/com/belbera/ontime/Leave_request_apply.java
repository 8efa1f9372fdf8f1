/*
 * Lets the user pick a from-date and a to-date with date pickers. After checking that both are set
 * and in order, it opens a Show fragment with the range and fixed leave filter arguments. Four
 * click targets share one DatePickerDialog listener, this fragment itself. The count field records
 * which date the next onDateSet fills, so it must be set before each dialog opens. Dates are
 * stored as unpadded year-month-day strings and are parsed back with yyyy-MM-dd only when Show is
 * pressed.
 */
package com.belbera.ontime;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belbera.Utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.ksoap2.serialization.SoapPrimitive;

public class Leave_request_apply extends Fragment implements DatePickerDialog.OnDateSetListener{
	
	private SharedPreferences constr;
	private SharedPreferences login;
	private String date_from;
	private String date_to;
	private Date date1;
	private Date startingDate;
	LinearLayout linear_date_to,linear_datefrom;
	private Button from_date;
	private Button to_date;
	private Button show,btn_cancel;
	private String requestType;
	/**
	 * Selects which date the next onDateSet fills: 0 for the to-date and 1 for the from-date.
	 * Every opener sets it before showing its dialog.
	 */
	private int count = 0;

	View rootView;
	SoapPrimitive response;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.request_leave_details, container,
				false);
		
		from_date = (Button) rootView.findViewById(R.id.datefrom);
		to_date = (Button) rootView.findViewById(R.id.dateto);
		show = (Button) rootView.findViewById(R.id.req_show);
		btn_cancel = (Button) rootView.findViewById(R.id.req_cancel);
		linear_datefrom = (LinearLayout) rootView.findViewById(R.id.linear_datefrom);
		linear_date_to = (LinearLayout) rootView.findViewById(R.id.linear_date_to);
		
		try {
			getactionbardisplay();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Fixed filter value; the show handler sets it again before use.
		requestType = "leave";
		
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				getFragmentManager().popBackStack();
			}
		});
		
		
		
		// The date row layouts and the date buttons all open the same picker, preset to today, and
		// set the same count values as their matching button or layout.
		linear_date_to.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				count = 0;
				final Calendar c = Calendar.getInstance();
				int mYear = c.get(Calendar.YEAR);
				int mMonth = c.get(Calendar.MONTH);
				int mDay = c.get(Calendar.DAY_OF_MONTH);

				new DatePickerDialog(getActivity(), Leave_request_apply.this, mYear,
						mMonth, mDay).show();
				
			}
		});
		
		linear_datefrom.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				count = 1;
				final Calendar c = Calendar.getInstance();
				int mYear = c.get(Calendar.YEAR);
				int mMonth = c.get(Calendar.MONTH);
				int mDay = c.get(Calendar.DAY_OF_MONTH);

				new DatePickerDialog(getActivity(), Leave_request_apply.this, mYear,
						mMonth, mDay).show();
				
			}
		});
		
					from_date.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						count = 1;
						final Calendar c = Calendar.getInstance();
						int mYear = c.get(Calendar.YEAR);
						int mMonth = c.get(Calendar.MONTH);
						int mDay = c.get(Calendar.DAY_OF_MONTH);

						new DatePickerDialog(getActivity(), Leave_request_apply.this, mYear,
								mMonth, mDay).show();

					}

				});

				to_date.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						count = 0;
						final Calendar c = Calendar.getInstance();
						int mYear = c.get(Calendar.YEAR);
						int mMonth = c.get(Calendar.MONTH);
						int mDay = c.get(Calendar.DAY_OF_MONTH);

						new DatePickerDialog(getActivity(), Leave_request_apply.this, mYear,
								mMonth, mDay).show();

					}

				});

				show.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						requestType = "leave";
						
						if (!Utils.isNetworkAvailable(getActivity()))
							Utils.showToast(getActivity(),"You don't have internet connection.");
						else {
							
							// When parsing, the number of pattern letters is ignored for fields
							// separated by dashes, so unpadded strings such as year-3-5 still
							// parse.
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
							
							try {
								// If either date is still null, parse throws and the empty catch
								// skips it; the null check below then reports the missing date.
								date1 = sdf.parse(date_from);
								startingDate = sdf.parse(date_to);
								if(Utils.DEBUG)
									System.out.println("date to compare.."+date1+" "+startingDate);		
							} catch (Exception e) {
								
							}
							
							if (requestType == null ||  date_from == null
									|| date_to == null )
								Utils.showToast(getActivity(), "Please Enter All Details.");
							else if(date1.after(startingDate)){
								Utils.showToast(getActivity(), "From Date Cannot Be Greater Than To Date.");
							}
								
							else {
								// Sends Check true, Approve leave, app_req leave and aap_leave
								// leave_app; these keys match the ones
								// LeaveStatusDetails.onCreateView reads.
								Bundle bundle = new Bundle();
									Fragment fragment = new Show();
									bundle.putString("Fdate", date_from);
									bundle.putString("Tdate", date_to);
									bundle.putString("Approve", requestType);
									bundle.putString("Check", "true");
									bundle.putString("app_req", "leave");
									bundle.putString("aap_leave", "leave_app");
									fragment.setArguments(bundle);
									FragmentManager fragmentManager3 = MainActivity.fragmentManager;
									// Replaces the parent container of this view and keeps this
									// fragment on the back stack so back returns to the form.
									fragmentManager3.beginTransaction().replace(((ViewGroup) getView().getParent()).getId(), fragment).addToBackStack(null).commitAllowingStateLoss();
								 
								
							}
						}
					}
				});
		return rootView;
	}
	
	/**
	 * Sets the header title and back icon; back pops the stack and the menu icon toggles the
	 * shared drawer.
	 */
	public void getactionbardisplay() {
		View view = rootView.findViewById(R.id.log_view_item);
		TextView tx = (TextView) view.findViewById(R.id.textView1);
		tx.setText("Requested Leave");
		ImageView img = (ImageView) view.findViewById(R.id.imageView1);
		img.setImageResource(R.drawable.back);
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getFragmentManager().popBackStack();
			}
		});
		ImageView image = (ImageView) view.findViewById(R.id.imageView11);
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
					NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
				} else {
					NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
				}

			}

		});
	}
	
	/**
	 * DatePicker months are zero-based, hence arg2 + 1; count chooses which field receives the
	 * date.
	 */
	@Override
	public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
		
		if(count == 0)
			populateSetDate(arg1, arg2 + 1, arg3);
		else 
			populateSetDate1(arg1, arg2 + 1, arg3);
	}

	/**
	 * Shows and stores the to-date as year-month-day without zero padding, so month 3 and day 5
	 * give year-3-5.
	 */
	public void populateSetDate(int year, int month, int day) {

		to_date.setText(year + "-" + month + "-" + day);
		date_to = year + "-" + month + "-" + day;
	}	
	
	/**
	 * Works like populateSetDate but fills the from-date.
	 */
	public void populateSetDate1(int year, int month, int day) {

		from_date.setText(year + "-" + month + "-" + day);
		date_from = year + "-" + month + "-" + day;
	}	

}
