/*
 * Collects a date range and a request status filter for TOIL requests, then opens
 * Requested_WFH_TUILStatus with them. All four date controls use this fragment as the
 * DatePickerDialog listener, and each sets count first so onDateSet knows which end of the range
 * to fill. atertcheck2 lists requestTypes in a dialog and stores the pick in requesttype. When
 * show is tapped, the two dates are parsed, checked for order, and passed on in a Bundle together
 * with the showNext argument.
 */
package com.belbera.ontime;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

import com.belbera.Utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.ksoap2.serialization.SoapPrimitive;

public class Requested_TUIL_Apply extends Fragment implements
		DatePickerDialog.OnDateSetListener {

	LinearLayout linear,linear_date_to,linear_datefrom;
	
	/**
	 * Value of the "showNext" argument. A value containing "Next" hides the status filter row, and
	 * the value is passed on unchanged to the next screen.
	 */
	String showNext;
	View rootView;
	private Button show, btn_cancel;
	private Button from_date, to_date;
	private String date_from, date_to;
	private Date date1 , startingDate;
	/**
	 * Tells onDateSet which date to fill: 0 for the to date, 1 for the from date.
	 */
	private int count = 0;
	SoapPrimitive response;
	TextView textshow;
	ArrayAdapter<String> adapter;
	Bundle bundle;
	/**
	 * Filter sent to the next screen. It starts as "All" and is replaced by the text of the entry
	 * picked in atertcheck2.
	 */
	String requesttype= "All";
	String[] requestTypes= {
			"ALL",
			"Approved",
			"Rejected",
			"Pending"
			};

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
		linear_date_to =  (LinearLayout) rootView.findViewById(R.id.linear_date_to);	
		textshow = (TextView) rootView.findViewById(R.id.spinner);
		linear = (LinearLayout) rootView.findViewById(R.id.linear_id_type);
		
		try {
			getactionbardisplay();
		} catch (Exception e) {
			e.printStackTrace();
		}

		bundle = getArguments();
		// Without arguments, showNext stays null and the filter row keeps the visibility set in
		// the layout.
		if (bundle != null) {
			showNext = bundle.getString("showNext");
			if(showNext.contains("Next")){
				linear.setVisibility(View.GONE);
			}else{
				linear.setVisibility(View.VISIBLE);
			}
		}
		
		textshow.setText("" + requestTypes[0]);
		textshow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				atertcheck2(getActivity(), requestTypes);
			}
		});
		
		// The label and its row both open the same picker, so a tap on either works.
		linear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				atertcheck2(getActivity(), requestTypes);
			}
		});
		
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});

		// count must be set before the dialog shows, because onDateSet reads it when the user
		// confirms. The picker opens on today's date.
		linear_date_to.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				count = 0;
				final Calendar cal = Calendar.getInstance();
				int mYear = cal.get(Calendar.YEAR);
				int mMonth = cal.get(Calendar.MONTH);
				int mDay = cal.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog d = new DatePickerDialog(getActivity(),
						Requested_TUIL_Apply.this, mYear, mMonth, mDay);
				d.show();
			}
		});
		
		linear_datefrom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				count = 1;
				final Calendar cal = Calendar.getInstance();
				int mYear = cal.get(Calendar.YEAR);
				int mMonth = cal.get(Calendar.MONTH);
				int mDay = cal.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog d = new DatePickerDialog(getActivity(),
						Requested_TUIL_Apply.this, mYear, mMonth, mDay);
				d.show();
			}
		});

		// The from button and its row both set count to 1, and the to button and its row both set
		// 0, so each pair fills the same field.
		from_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				count = 1;
				final Calendar cal = Calendar.getInstance();
				int mYear = cal.get(Calendar.YEAR);
				int mMonth = cal.get(Calendar.MONTH);
				int mDay = cal.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog d = new DatePickerDialog(getActivity(),
						Requested_TUIL_Apply.this, mYear, mMonth, mDay);
				d.show();
			}
		});

		to_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				count = 0;
				final Calendar cal = Calendar.getInstance();
				int mYear = cal.get(Calendar.YEAR);
				int mMonth = cal.get(Calendar.MONTH);
				int mDay = cal.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog d = new DatePickerDialog(getActivity(),
						Requested_TUIL_Apply.this, mYear, mMonth, mDay);
				d.show();
			}
		});

		show.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				if (!Utils.isNetworkAvailable(getActivity())) {

					Utils.showToast(getActivity(), "You don't have internet connection.");


				} else {
					
					// The stored dates have no zero padding, such as -3-5, and parsing with MM and
					// dd accepts single digits. If a date was never picked, parse throws and the
					// empty catch ignores it; the null check below then shows "Please Enter All
					// Details."
					SimpleDateFormat dateFormater = new SimpleDateFormat(
							"yyyy-MM-dd");
					try {
						date1 = dateFormater.parse(date_from);
						startingDate = dateFormater.parse(date_to);
						
						if(Utils.DEBUG){
							System.out.println("date to compare.."+date1+" "+startingDate);
						}

					} catch (Exception e) {
					}

					if (date_from != null && date_to != null) {
						
						
						// Equal dates pass, because after() is false for the same day. Only a from
						// date later than the to date is rejected.
						if (date1.after(startingDate)) {
							
							Utils.showToast(getActivity(), "From Date Cannot Be Greater Than To Date.");
						}else{								
		
							Bundle bundle = new Bundle();
							Fragment next_page = new Requested_WFH_TUILStatus();
							bundle.putString("Fdate", date_from);
							bundle.putString("Tdate", date_to);
							bundle.putString("showNext", showNext);
							// Fixed to "TOIL" for this screen. The other values come from the
							// picked range, the showNext argument and the filter.
							bundle.putString("app_req", "TOIL");
							bundle.putString("requesttype", requesttype);
							next_page.setArguments(bundle);
							// commitAllowingStateLoss lets the transaction run even after the
							// state was saved, but then the change is not kept if the state is
							// restored.
							MainActivity.fragmentManager.beginTransaction()
									.replace(((ViewGroup) getView().getParent()).getId(), next_page)
									.addToBackStack(null).commitAllowingStateLoss();
						}

					} else {
						Utils.showToast(getActivity(), "Please Enter All Details.");
					}
				}
			}
		});

		return rootView;
	}
	
	/**
	 * Builds a cancelable dialog holding a ListView over type. Tapping an entry writes it to the
	 * label and to requesttype, then closes the dialog.
	 */
	public void atertcheck2(Context context,String[] type){
		
		final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();	
		alert.setCancelable(true);
		ListView lv = new ListView(context);
		final String[] leaveTypes = type;
		LinearLayout linear = new LinearLayout(getActivity());
        linear.setOrientation(LinearLayout.VERTICAL);
        linear.addView(lv);
        alert.setView(linear);	
		
		adapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item,leaveTypes);	
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		lv.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				
				textshow.setText(""+leaveTypes[position]);
				requesttype = textshow.getText().toString();
				alert.dismiss();
			}
		});
			alert.show();
			// This runs right after show() returns, before any pick, so the label shows the
			// current requesttype until the user selects an entry.
			textshow.setText(""+requesttype);	
	}
	

	public void getactionbardisplay() {
		View view = rootView.findViewById(R.id.log_view_item);
		TextView title = (TextView) view.findViewById(R.id.textView1);
		title.setText("Requested TOIL");
		ImageView back_idv = (ImageView) view.findViewById(R.id.imageView1);
		
		back_idv.setImageResource(R.drawable.back);

		back_idv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();

			}
		});
		

		ImageView menu_idv = (ImageView) view.findViewById(R.id.imageView11);

		menu_idv.setOnClickListener(new View.OnClickListener() {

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

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// monthOfYear is zero-based, so 1 is added: picking the third month gives month 3.
		if (count == 0) {
			populateSetDate(year, monthOfYear + 1, dayOfMonth);
		} else {
			populateSetDate1(year, monthOfYear + 1, dayOfMonth);
		}

	}

	/**
	 * Writes the to date to its button and to date_to as year-month-day with no zero padding; for
	 * example, day 5 of month 3 ends in -3-5.
	 */
	public void populateSetDate(int year, int month, int day) {
		to_date.setText(year + "-" + month + "-" + day);
		date_to = year + "-" + month + "-" + day;
	}

	/**
	 * Works like populateSetDate, but fills the from button and date_from.
	 */
	public void populateSetDate1(int year, int month, int day) {
		from_date.setText(year + "-" + month + "-" + day);
		date_from = year + "-" + month + "-" + day;
	}

}
