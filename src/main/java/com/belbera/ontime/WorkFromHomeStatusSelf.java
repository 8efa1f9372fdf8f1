/*
 * Collects a from date, a to date and a status filter for the user's own work-from-home requests,
 * then opens a Show_list_WFH_Tuil fragment that receives them as arguments. A row and a button for
 * each date open the same picker, and the shared count field tells onDateSet whether the result is
 * the from or the to date. The status filter is picked from a list dialog and held in requesttype,
 * which starts at "All". Show checks that both dates are set and in order before replacing this
 * fragment, with the back stack returning here.
 */
package com.belbera.ontime;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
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

import org.json.JSONArray;
import org.ksoap2.serialization.SoapPrimitive;

public class WorkFromHomeStatusSelf extends Fragment implements DatePickerDialog.OnDateSetListener {

	View rootView, view;
	JSONArray json;
	String date_to;
	String date_from;
	String results, con_value, name, empId;

	TextView approval;
	ProgressDialog pDialog;
	static Context context;
	Button show;
	Button to, from;
	SoapPrimitive response;
	SharedPreferences login;
	ArrayAdapter<String> adapter;
	SharedPreferences constr;
	Button cancel;
	Utils utils;
	Date date1, startingDate;
	String approve, chk;
	LinearLayout linear_leavetype, linear_date_from, linear_date_to,linear_approvaltype;
	/**
	 * The filter choices; the picked string is passed unchanged as requesttype to the list screen.
	 */
	private String[] spin = new String[] { "All", "Approved", "Pending", "Rejected" };


	String requesttype= "All";
	/**
	 * count routes the next picker result: 0 to populateSetDate for the to date, any other value
	 * to populateSetDate1 for the from date.
	 */
	int count = 0;

	public static Leave_Status newInstance(int title) {
		Leave_Status fragmentFirst = new Leave_Status();
		Bundle args = new Bundle();
		fragmentFirst.setArguments(args);
		return fragmentFirst;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.toilstatus, container, false);
		utils = new Utils();
		constr = getActivity().getSharedPreferences("conString",Context.MODE_PRIVATE);
		con_value = constr.getString("ConnString", null);
		login = getActivity().getSharedPreferences("Service Login Credentials",Context.MODE_PRIVATE);
		empId = login.getString("UserId", null);


		try {
			getactionbardisplay();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// getArguments() must be non-null here, so this fragment has to be created with an
		// arguments bundle; otherwise this call throws outside any try.
		chk = getArguments().getString("Check");

		if(Utils.DEBUG)System.out.println("CHECk VALUE..." + chk);

		approval = (TextView) rootView.findViewById(R.id.app_typetuil);
		from = (Button) rootView.findViewById(R.id.date_from);
		to = (Button) rootView.findViewById(R.id.date_to);
		show = (Button) rootView.findViewById(R.id.show);
		cancel = (Button) rootView.findViewById(R.id.cancel_show);
	linear_approvaltype = (LinearLayout) rootView.findViewById(R.id.linear_approvaltypetuil);
		
		linear_leavetype = (LinearLayout) rootView.findViewById(R.id.linear_leavetype);
		linear_date_from = (LinearLayout) rootView.findViewById(R.id.linear_date_from);
		linear_date_to = (LinearLayout) rootView.findViewById(R.id.linear_date_to);

		// Both dates start unset each time the view is created, so Show refuses to continue until
		// both are picked again.
		date_from = null;
		date_to = null;

		// The label shows the current requesttype, which starts at "All".
		approval.setText("" + requesttype);
		linear_approvaltype.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				approve = approval.getText().toString();				
				atertcheck2(getActivity(), spin);
			}
		});

		linear_date_from.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 1 routes the picked day to the from date.
				count = 1;
				Calendar calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog datepicker = new DatePickerDialog(
						getActivity(), WorkFromHomeStatusSelf.this, year, month, day);
				datepicker.show();

			}
		});

		linear_date_to.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 0 routes the picked day to the to date.
				count = 0;

				Calendar calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog datepicker = new DatePickerDialog(
						getActivity(), WorkFromHomeStatusSelf.this, year, month, day);
				datepicker.show();

			}
		});

		// The buttons repeat the row handlers, so tapping either opens the same picker.
		from.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				count = 1;
				Calendar calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog datepicker = new DatePickerDialog(
						getActivity(), WorkFromHomeStatusSelf.this, year, month, day);
				datepicker.show();

			}
		});

		to.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				count = 0;
				Calendar calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog datepicker = new DatePickerDialog(
						getActivity(), WorkFromHomeStatusSelf.this, year, month, day);
				datepicker.show();

			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				getFragmentManager().popBackStack();

			}
		});

		show.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				approve = approval.getText().toString();
				
				
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyy-MM-dd");
				try {

					// Parsing runs before the null check: a null date makes parse throw, the empty
					// catch swallows it, and the check below then shows the toast. Unpadded
					// strings such as year-3-5 still parse, since the numeric fields accept one
					// digit.
					date1 = dateFormat.parse(date_from);
					startingDate = dateFormat.parse(date_to);
					
					if(Utils.DEBUG)System.out.println("date to compare.."+date1+" "+startingDate);

				} catch (Exception e) {

				}
				
				// A from date strictly after the to date is refused and equal dates pass, e.g.
				// from day 5 to day 4 of one month is refused, but day 5 to day 5 goes through.
				if (date_from == null || date_to == null) {

					Utils.showToast(getActivity(), "All Fields Required.");
				} else if (date1.after(startingDate)) {
					Utils.showToast(getActivity(),"From Date Cannot Be Greater Than To Date.");

				} else {
					
					// The list screen reads the range, the "WFH" request kind and the status
					// filter from these keys.
					Bundle bundle = new Bundle();

					Fragment second = new Show_list_WFH_Tuil();
					bundle.putString("Fdate", date_from);
					bundle.putString("Tdate", date_to);
					bundle.putString("app_req", "WFH");
					bundle.putString("requesttype", requesttype);
				
					
					second.setArguments(bundle);

					// The new fragment replaces this one in the container that holds this view.
					// addToBackStack lets back return here, and commitAllowingStateLoss lets the
					// commit run after the activity has saved its state, at the risk of losing it
					// on restore.
					MainActivity.fragmentManager
							.beginTransaction()
							.replace(
									((ViewGroup) (getView()).getParent())
											.getId(), second).addToBackStack(null)
							.commitAllowingStateLoss();

				}
			}
		});

		return rootView;

	}

	/**
	 * Sets the header title, makes the back icon pop this screen, and makes the drawer icon toggle
	 * NavigationDrawerFragment's static drawer layout; onCreateView calls it in a try, so a layout
	 * without the header still loads.
	 */
	public void getactionbardisplay() {
		View view = rootView.findViewById(R.id.log_view_item);

		TextView title = (TextView) view.findViewById(R.id.textView1);
		title.setText("WFH Status");
		
		ImageView back = (ImageView) view.findViewById(R.id.imageView1);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				getFragmentManager().popBackStack();

			}
		});
		ImageView openDrawer = (ImageView) view.findViewById(R.id.imageView11);

		openDrawer.setOnClickListener(new View.OnClickListener() {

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

	// Shows a list dialog for picking the request status
	public void atertcheck2(Context context, final String[] items) {
		// The list sits in a plain vertical LinearLayout set as the dialog's view. The dialog is
		// cancelable, so closing it without a tap leaves requesttype unchanged.
		final AlertDialog alert = new AlertDialog.Builder(getActivity())
				.create();
		alert.setCancelable(true);
		ListView lv = new ListView(context);
		LinearLayout lan = new LinearLayout(getActivity());
		lan.setOrientation(LinearLayout.VERTICAL);
		lan.addView(lv);
		alert.setView(lan);
		adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		lv.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				approve = items[position];
				// requesttype is the value Show passes on; approve is only kept in step with it
				// here.
				requesttype = items[position];
				approval.setText("" + items[position]);
				alert.dismiss();

			}
		});
		alert.show();
		// Opening the dialog shows the current filter in the label and puts approve back to the
		// first item. requesttype changes only when an item is tapped.
		approval.setText("" + requesttype);
		approve = items[0];
		

	}

	

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// DatePicker months are zero-based, hence month + 1 before formatting.
		if (count == 0) {

			populateSetDate(year, (month + 1), day);

		} else {
			populateSetDate1(year, (month + 1), day);

		}
	}

	public void populateSetDate(int year, int month, int day) {

		// The button shows the same unpadded year-month-day string that is stored and later parsed
		// by Show.
		to.setText(year + "-" + month + "-" + day);
		date_to = year + "-" + month + "-" + day;

	}

	public void populateSetDate1(int year, int month, int day) {

		// Same format for the from date, e.g. day 5 of month 3 becomes year-3-5.
		from.setText(year + "-" + month + "-" + day);
		date_from = year + "-" + month + "-" + day;

	}

	

}
