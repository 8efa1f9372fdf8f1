/*
 * Lets the user pick a from date, a to date and a request status, then opens
 * Requested_WFH_TUILStatus with those values. Both date rows and both date buttons open a
 * DatePickerDialog with this fragment as its listener, so the shared count field tells onDateSet
 * which date to fill. The status label and its row open a list dialog that writes the chosen entry
 * into requesttype. The Show button checks the network, parses and orders the two date strings,
 * and only then passes them on with requesttype and showNext.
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

public class Requested_WFH_Apply extends Fragment implements DatePickerDialog.OnDateSetListener {
	private Button from_date, to_date, show, btn_cancel;
	/**
	 * Dates in year-month-day form without zero padding, e.g. 2024-3-5; null until the matching
	 * picker has been used.
	 */
	private String date_from, date_to;
	/**
	 * Holds the parsed to date, while date1 holds the parsed from date; both are set only when
	 * Show is tapped.
	 */
	private Date startingDate;
	private Date date1;
	View rootView;
	Bundle bundle;
	LinearLayout linear;
	TextView textshow;
	LinearLayout linear_datefrom, linear_date_to;
	/**
	 * Read from the arguments and forwarded unchanged to the status screen.
	 */
	String showNext;

	ArrayAdapter<String> adapter;
	/**
	 * Sent as "requesttype"; replaced by the exact array entry the user taps.
	 */
	String requesttype = "All";
	String[] statusTypes = { "ALL", "Approved", "Rejected", "Pending" };
	// 0 = picking the "to" date, 1 = picking the "from" date
	private int count = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.request_leave_details, container, false);
		from_date = (Button) rootView.findViewById(R.id.datefrom);
		to_date = (Button) rootView.findViewById(R.id.dateto);
		show = (Button) rootView.findViewById(R.id.req_show);
		btn_cancel = (Button) rootView.findViewById(R.id.req_cancel);
		linear_datefrom = (LinearLayout) rootView.findViewById(R.id.linear_datefrom);
		linear_date_to = (LinearLayout) rootView.findViewById(R.id.linear_date_to);
		textshow = (TextView) rootView.findViewById(R.id.spinner);
		linear = (LinearLayout) rootView.findViewById(R.id.linear_id_type);

		linear = (LinearLayout) rootView.findViewById(R.id.linear_id_type);
		try {
			getactionbardisplay();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// With no arguments, showNext stays null and the status row keeps its layout visibility.
		bundle = this.getArguments();
		if (bundle != null) {
			showNext = bundle.getString("showNext");
			// When showNext contains "Next", the status row is hidden, so the user cannot change
			// the status.
			if (showNext.contains("Next")) {
				linear.setVisibility(View.GONE);
			} else {
				linear.setVisibility(View.VISIBLE);
			}
		}

		// The label starts on the first status entry.
		textshow.setText("" + statusTypes[0]);

		textshow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				atertcheck2(getActivity(), statusTypes);
			}
		});
		linear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				atertcheck2(getActivity(), statusTypes);
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getFragmentManager().popBackStack();
			}
		});
		// The to row and to button set count to 0, and the from row and from button set it to 1.
		// Each sets count before showing a picker at today's date, so onDateSet routes the pick to
		// the right field.
		linear_date_to.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				count = 0;
				final Calendar c = Calendar.getInstance();
				int mYear = c.get(Calendar.YEAR);
				int mMonth = c.get(Calendar.MONTH);
				int mDay = c.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog dpd = new DatePickerDialog(getActivity(),
						Requested_WFH_Apply.this, mYear, mMonth, mDay);
				dpd.show();
			}
		});
		linear_datefrom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				count = 1;
				final Calendar c = Calendar.getInstance();
				int mYear = c.get(Calendar.YEAR);
				int mMonth = c.get(Calendar.MONTH);
				int mDay = c.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog dpd = new DatePickerDialog(getActivity(),
						Requested_WFH_Apply.this, mYear, mMonth, mDay);
				dpd.show();
			}
		});

		from_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				count = 1;
				final Calendar c = Calendar.getInstance();
				int mYear = c.get(Calendar.YEAR);
				int mMonth = c.get(Calendar.MONTH);
				int mDay = c.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog dpd = new DatePickerDialog(getActivity(),
						Requested_WFH_Apply.this, mYear, mMonth, mDay);
				dpd.show();
			}
		});
		to_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				count = 0;
				final Calendar c = Calendar.getInstance();
				int mYear = c.get(Calendar.YEAR);
				int mMonth = c.get(Calendar.MONTH);
				int mDay = c.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog dpd = new DatePickerDialog(getActivity(),
						Requested_WFH_Apply.this, mYear, mMonth, mDay);
				dpd.show();
			}
		});

		show.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utils.isNetworkAvailable(getActivity())) {
					// Parsing accepts the unpadded strings built by populateSetDate, so 2024-3-5
					// parses as 5 March 2024.
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					try {
						// If either string is still null, parse throws and the empty catch
						// swallows it, leaving the Date fields as they were; the null check below
						// then shows the prompt instead.
						date1 = format.parse(date_from);
						startingDate = format.parse(date_to);
						if (Utils.DEBUG) {
							System.out.println("date to compare.."
									+ date1 + " "
									+ startingDate);
						}
					} catch (Exception e) {
					}
					if (date_from != null && date_to != null) {
						// Equal dates pass because after is strict; from 2024-3-5 with to 2024-3-4
						// shows the toast.
						if (date1.after(startingDate)) {
							Utils.showToast(getActivity(),"From Date Cannot Be Greater Than To Date.");
						} else {
							Bundle bundle = new Bundle();
							Fragment fragment = new Requested_WFH_TUILStatus();
							bundle.putString("Fdate", date_from);
							bundle.putString("Tdate", date_to);
							bundle.putString("app_req", "WFH");
							bundle.putString("showNext", showNext);
							bundle.putString("requesttype", requesttype);
							fragment.setArguments(bundle);
							// Replaces whatever container holds this fragment's view with the
							// status screen and adds the swap to the back stack, so Back returns
							// to this screen.
							MainActivity.fragmentManager
									.beginTransaction()
									.replace(((ViewGroup) getView().getParent()).getId(),fragment).addToBackStack(null)
									.commitAllowingStateLoss();
						}
					} else {
						Utils.showToast(getActivity(),
								"Please Enter All Details.");
					}
				} else {
					Utils.showToast(getActivity(),"You don't have internet connection.");
				}
			}
		});
		return rootView;
	}

	/**
	 * Shows strarray as a tappable list in a cancelable dialog; a tap copies the entry to the
	 * label and to requesttype, then closes the dialog.
	 */
	public void atertcheck2(Context con, String[] strarray) {
		final String[] temp = strarray;
		AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
		alert.setCancelable(true);
		final ListView listview = new ListView(con);
		LinearLayout localLayout = new LinearLayout(getActivity());
		localLayout.setOrientation(LinearLayout.VERTICAL);
		localLayout.addView(listview);
		alert.setView(localLayout);
		adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.spinner_item, temp);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		final AlertDialog alertcheck2 = alert;
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				textshow.setText("" + temp[position]);
				requesttype = textshow.getText().toString();
				alertcheck2.dismiss();
			}
		});
		alertcheck2.show();
		// This runs as the dialog opens, so the label shows the current filter. requesttype changes
		// only on a tap, so cancelling keeps its previous value.
		textshow.setText("" + requesttype);
	}

	/**
	 * Sets up the header included in this layout: a fixed title, a back image that pops the back
	 * stack, and a second image that opens or closes the navigation drawer. onCreateView calls it
	 * inside a try, so a failure here is printed and the screen still loads.
	 */
	public void getactionbardisplay() {
		View customView = rootView.findViewById(R.id.log_view_item);
		TextView title = (TextView) customView.findViewById(R.id.textView1);
		title.setText("Requested WFH");
		ImageView image = (ImageView) customView.findViewById(R.id.imageView1);
		image.setImageResource(R.drawable.back);
		image.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});
		ImageView image1 = (ImageView) customView.findViewById(R.id.imageView11);
		image1.setOnClickListener(new View.OnClickListener() {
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

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		if (count == 0) {
			populateSetDate(year, month + 1, dayOfMonth);
		} else {
			populateSetDate1(year, month + 1, dayOfMonth);
		}
	}

	/**
	 * Fills the to date; populateSetDate1 does the same for the from date. The button shows the
	 * same string that Show later parses.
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
