/*
 * Shows and submits a leave request form inside a Fragment, talking to a SOAP web service through
 * ksoap2. On creation it reads the service URL and connection string from the "conString"
 * preferences and the user id and login type from "Service Login Credentials", then select_type
 * fetches the employee's leave types and caches them as comma-prefixed strings in the "Login
 * Credentials" preferences. Picking a type opens a MyFragment dialog whose list onFragmentcreated
 * rebuilds from that cache. The date and time pickers all report back to this fragment, so the
 * count and btnStatus fields record which button opened them before the shared callback runs. Save
 * checks the collected fields and runs save_leave_request_form, which posts them and pops the back
 * stack once the server reports success.
 */
package com.belbera.ontime;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belbera.Utils.MyFragment;
import com.belbera.Utils.Utils;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The fragment is its own listener for the time picker, the date picker and the MyFragment dialog,
 * so every picker callback lands in this class and must tell its callers apart through shared
 * fields.
 */
public class Leave_Req extends Fragment implements TimePickerDialog.OnTimeSetListener,
		DatePickerDialog.OnDateSetListener, MyFragment.onMyfragmentListener  {
	View rootView, view;

	/**
	 * Static, so every instance shares these buttons; onDestroyView sets them back to null so they
	 * stop referring to views of a destroyed layout.
	 */
	public static Button date_from_btn, date_to_btn, btn_save, btn_cancel;
	
	private String URL;
	/**
	 * Holds "ConnString" and "URL"; either may be null if it was never stored, and both are read
	 * only once, in onCreateView.
	 */
	SharedPreferences constr;
	String name, message, service_status, error;
	String image;
	ProgressDialog pDialog;
	/**
	 * Written by both background tasks; save_leave_request_form clears it before its call, so a
	 * failed submit returns null, while select_type leaves it as it is.
	 */
	String results;
	SoapPrimitive result;
	String date_from;
	String date_to;
	/**
	 * Parallel arrays: one position per leave type, filled either from the server response or from
	 * the cached preference strings, and always rebuilt together so their indexes match.
	 */
	String[] leave_type;
	String[] leave_assign;
	String[] leave_taken;
	String[] leave_balance;
	String[] leave_id;
	String[] negative_alwd;
	/**
	 * Accumulators for the comma-prefixed strings that getpreferdateset stores; select_type resets
	 * them before each parse.
	 */
	String leave_id_check = "";
	String leave_type_check = "";
	String leave_assign_check = "";
	String leave_taken_check = "";
	String leave_balance_check = "";
	String negative_alwd_check = "";
	
	SharedPreferences login;
	String empId;
	String appType;
	LinearLayout linear_datefrom, linear_dateto, linear_type, linear_status,
			linear_reason;
	TextView select_type_spinner_txt;
	TextView text_length;
	ArrayAdapter<String> adapter;
	/**
	 * leave_id_send and status1 must both be non-null before save will submit; status1 holds the
	 * text of the chosen status such as "Half Day".
	 */
	String leave_id_send, status1;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		date_from_btn = null;
		date_to_btn = null;
		btn_save = null;
		btn_cancel = null;
		start_time_btn = null;
		end_timebtn = null;
	}

	/**
	 * The index argument is not stored; the bundle it attaches is empty.
	 */
	public static Leave_Req newInstance(int index) {
		Leave_Req contents = new Leave_Req();
		Bundle bundle = new Bundle();
		contents.setArguments(bundle);
		return contents;
	}

	public static Button start_time_btn;
	public static Button end_timebtn;
	String start_time, end_time;
	LinearLayout linear_starttime, linrear_endtime;
	TextView date_fromTextView;
	TextView status_type_spinner_txt;

	EditText reason;
	String reason_edit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.leave_request, container, false);
		// Preferences are read before the fetch starts because doInBackground uses URL and
		// con_value from another thread.
		constr = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
		con_value = constr.getString("ConnString", null);
		URL = constr.getString("URL", null);
		// A failure while building the action bar is only printed, so the rest of the form is
		// still inflated and wired.
		try {
			getactionbardisplay();
		} catch (Exception e) {
			e.printStackTrace();
		}
		login = getActivity().getSharedPreferences("Service Login Credentials",
				Context.MODE_PRIVATE);
		empId = login.getString("UserId", null);
		appType = login.getString("LoginType", null);
		// Start with empty arrays so the leave-type click handlers can test length before any
		// fetch has finished.
		leave_type = new String[0];
		leave_id = new String[0];
		leave_assign = new String[0];
		leave_taken = new String[0];
		leave_balance = new String[0];
		negative_alwd = new String[0];

		// The fetch runs only when a network is available; otherwise Utils handles the offline
		// case with this fragment manager.
		if (!Utils.isNetworkAvailable(getActivity())) {
			FragmentManager fragmentManager = getFragmentManager();
			Utils.isNetworkcheckback(getActivity(), fragmentManager);
		} else {
			new select_type().execute();

		}

		date_fromTextView = (TextView) rootView.findViewById(R.id.datefromtv);
		linear_starttime = (LinearLayout) rootView
				.findViewById(R.id.linerstarttime);
		linrear_endtime = (LinearLayout) rootView
				.findViewById(R.id.linerendtime);

		linear_type = (LinearLayout) rootView.findViewById(R.id.liner_leavetype);

		linear_status = (LinearLayout) rootView
				.findViewById(R.id.liner_status);
		linear_datefrom = (LinearLayout) rootView
				.findViewById(R.id.linear_date_from);
		linear_dateto = (LinearLayout) rootView
				.findViewById(R.id.linear_date_to);
		linear_reason = (LinearLayout) rootView.findViewById(R.id.linear_reason);

		select_type_spinner_txt = (TextView) rootView
				.findViewById(R.id.select_type_spinner_txt);

		status_type_spinner_txt = (TextView) rootView
				.findViewById(R.id.status_type_spinner_txt);

		date_from_btn = (Button) rootView.findViewById(R.id.date_from_btn);

		date_to_btn = (Button) rootView.findViewById(R.id.date_to_btn);

		btn_save = (Button) rootView.findViewById(R.id.save);
		btn_cancel = (Button) rootView.findViewById(R.id.cancel_save);

		reason = (EditText) rootView.findViewById(R.id.reason_edt_value);

		text_length = (TextView) rootView.findViewById(R.id.text_length);

		start_time_btn = (Button) rootView.findViewById(R.id.star_time);

		end_timebtn = (Button) rootView.findViewById(R.id.end_time);
		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});
		// The counter starts at 100, the maximum length of the reason text.
		text_length.setText("100");
		reason.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Remaining characters are 100 minus the current length, e.g. 97 typed characters
				// show "3".
				int count_text = reason.getText().toString().length();
				String text_val = reason.getText().toString();
				int clone = 100 - count_text;
				if (clone >= 0) {
					text_length.setText("" + clone);
				} else {
					Utils.alert_display(getActivity());
					String string_val = text_val.substring(0, 100);
					reason.setText(string_val);
					text_length.setText(" " + 0);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		linear_reason.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				reason.setFocusable(true);
			}
		});

		// status is a field initializer, so it is already set here; the label shows "Full Day",
		// but status1 stays null until the status dialog is opened or a date is picked.
		status_type_spinner_txt.setText("" + status[0]);

		status_type_spinner_txt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The current label is stored first, so atertcheck2 does not overwrite it with its
				// default.
				status1 = status_type_spinner_txt.getText().toString();

				atertcheck2(getActivity(), status);
			}
		});

		linear_status.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				atertcheck2(getActivity(), status);

			}

		});

		select_type_spinner_txt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The dialog opens only once leave_type has entries, i.e. after a successful
				// fetch; this fragment is passed as its listener, and onFragmentcreated fills the
				// list view it receives.
				if (leave_type.length > 0) {
					FragmentTransaction ft = getFragmentManager()
							.beginTransaction();
					ft.addToBackStack(null);
					final DialogFragment newFragment = MyFragment.getInstance(
							Leave_Req.this, R.layout.my_leave_details);
					newFragment.show(ft, "txn_tag");

				} else {
					Utils.showToast(getActivity(), "No Record Founds.");
				}

			}
		});

		linear_type.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (leave_type.length > 0) {
					FragmentTransaction ft = getFragmentManager()
							.beginTransaction();
					ft.addToBackStack(null);
					final DialogFragment newFragment = MyFragment.getInstance(
							Leave_Req.this, R.layout.my_leave_details);
					newFragment.show(ft, "txn_tag");

				} else {
					Utils.showToast(getActivity(), "No Record Founds.");
				}

			}

		});

		linear_datefrom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// count 1 routes onDateSet to populateSetDate1, which sets the from date; the
				// picker opens on today.
				count = 1;

				final Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH);
				int day = c.get(Calendar.DAY_OF_MONTH);

				final DatePickerDialog datePickerDialog = new DatePickerDialog(
						getActivity(), Leave_Req.this, year, month, day);
				datePickerDialog.show();
			}

		});

		linear_dateto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// count 0 routes onDateSet to populateSetDate, which sets the to date and checks
				// it against the from date.
				count = 0;
				final Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH);
				int day = c.get(Calendar.DAY_OF_MONTH);

				final DatePickerDialog datePickerDialog = new DatePickerDialog(
						getActivity(), Leave_Req.this, year, month, day);
				datePickerDialog.show();

			}

		});

		date_from_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				count = 1;
				final Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH);
				int day = c.get(Calendar.DAY_OF_MONTH);

				final DatePickerDialog datePickerDialog = new DatePickerDialog(
						getActivity(), Leave_Req.this, year, month, day);
				datePickerDialog.show();

			}
		});

		date_to_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				count = 0;
				final Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH);
				int day = c.get(Calendar.DAY_OF_MONTH);

				final DatePickerDialog datePickerDialog = new DatePickerDialog(
						getActivity(), Leave_Req.this, year, month, day);
				datePickerDialog.show();

			}
		});

		start_time_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// btnStatus tells onTimeSet to store the start time; the picker opens at the
				// current hour and minute in 24-hour mode.
				btnStatus = "starttime";

				Calendar now = Calendar.getInstance();
				TimePickerDialog tpd = TimePickerDialog.newInstance(
						Leave_Req.this, now.get(Calendar.HOUR_OF_DAY),
						now.get(Calendar.MINUTE), true);
				tpd.show(getActivity().getFragmentManager(), "Timepickerdialog");

			}

		});

		end_timebtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Any value other than "starttime" makes onTimeSet treat the pick as an end time
				// and compare it with the start button's text.
				btnStatus = "endtime";

				Calendar now = Calendar.getInstance();
				TimePickerDialog tpd = TimePickerDialog.newInstance(
						Leave_Req.this, now.get(Calendar.HOUR_OF_DAY),
						now.get(Calendar.MINUTE), true);
				tpd.show(getActivity().getFragmentManager(), "Timepickerdialog");

			}

		});

		btn_save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				reason_edit = reason.getText().toString();

				// The time buttons' text is read whether or not their rows are visible; an empty
				// button becomes "00:00", so a full-day request still sends both times.
				start_time = start_time_btn.getText().toString();
				end_time = end_timebtn.getText().toString();

				if ((start_time == null) || start_time.equals("")) {
					start_time = "00:00";
				}

				if ((end_time == null) || end_time.equals("")) {
					end_time = "00:00";
				}

				// date_from, date_to, leave_id_send and status1 are the fields that can still be
				// null here; picking any date sets status1 from the label, so a user who picked a
				// date and a type passes this check.
				if (date_from == null || date_to == null || status1 == null
						|| leave_id_send == null || start_time == null
						|| end_time == null) {
					Utils.showToast(getActivity(), "All Fields Required.");
				} else {

					// The watcher already caps the text at 100 characters; the length is checked
					// again before sending.
					if (reason_edit.length() > 100) {
						Utils.showToast(getActivity(),
								"You have crossed specified character length of remarks.");

					} else {
						if (!Utils.isNetworkAvailable(getActivity())) {
							Utils.showToast(getActivity(),
									"You don't have internet connection.");
						} else {
							// The submit task reads the fields set above from its background
							// thread, so they must be assigned before execute.
							new save_leave_request_form().execute();
						}

					}

				}

			}

		});

		return rootView;
	}

	/**
	 * Sets up the custom action bar: title, back button and drawer toggle.
	 * */
	public void getactionbardisplay() {
		// The title bar lives in an included layout inside rootView, so its parts are looked up
		// through that view.
		view = rootView.findViewById(R.id.log_view_item);
		TextView title_name = (TextView) view.findViewById(R.id.textView1);
		title_name.setText("Leave Request");

		ImageView back_press = (ImageView) view.findViewById(R.id.imageView1);

		back_press.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				getFragmentManager().popBackStack();
			}
		});

		ImageView home_img = (ImageView) view.findViewById(R.id.imageView11);

		home_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The drawer layout is a static field on NavigationDrawerFragment; the home icon
				// toggles it from the start edge.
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
	 * Caches the six comma-prefixed lists under the keys that onFragmentcreated reads; commit
	 * writes them synchronously, so they are stored before the method returns.
	 */
	public void getpreferdateset(String leave_id_check,
			String leave_type_check, String leave_assign_check,
			String leave_taken_check, String leave_balance_check,
			String negative_alwd_check2) {

		SharedPreferences.Editor editor = getActivity().getSharedPreferences("Login Credentials",
				getActivity().MODE_PRIVATE).edit();
		editor.putString("leave_id", leave_id_check);
		editor.putString("leave_type", leave_type_check);
		editor.putString("leave_assign", leave_assign_check);
		editor.putString("leave_taken", leave_taken_check);
		editor.putString("leave_balance", leave_balance_check);
		editor.putString("negative_alwd", negative_alwd_check2);
		editor.commit();

	}

	/**
	 * Shows items in a cancelable list dialog; a tap takes leave_id and leave_type at the same
	 * position, so items must line up with those arrays.
	 */
	public void atertcheck1(Context activityContext, String[] items) {

		final AlertDialog adb = new AlertDialog.Builder(getActivity()).create();
		adb.setCancelable(true);
		final ListView list = new ListView(activityContext);

		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);

		layout.addView(list);

		adb.setView(layout);

		adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		list.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				leave_id_send = leave_id[position];
				select_type_spinner_txt.setText("" + leave_type[position]);
				adb.dismiss();

			}
		});
		adb.show();

		// Runs right after show, so the first type is preselected while the dialog is still open;
		// leave_type and leave_id must have at least one entry.
		select_type_spinner_txt.setText("" + leave_type[0]);
		leave_id_send = leave_id[0];
	}

	/**
	 * Shows a status list; a tap stores leave_[position] in status1 but labels it with
	 * status[position], so callers pass the status array itself.
	 */
	public void atertcheck2(Context activityContext, final String[] leave_) {

		final AlertDialog adb = new AlertDialog.Builder(getActivity()).create();
		adb.setCancelable(true);
		final ListView list = new ListView(activityContext);

		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);

		layout.addView(list);

		adb.setView(layout);

		adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.spinner_item, leave_);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		list.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				status1 = leave_[position];
				status_type_spinner_txt.setText("" + status[position]);
				adb.dismiss();

				// Partial-day leave uses a single date plus start/end times
				if (status1.equalsIgnoreCase("Half Day")
						|| status1.equalsIgnoreCase("QTR DAY")
						|| status1.equalsIgnoreCase("3/4 DAY")) {
					linear_dateto.setVisibility(View.GONE);
					date_from_btn.setText("Date");
					date_fromTextView.setText("Date");
					linear_starttime.setVisibility(View.VISIBLE);
					linrear_endtime.setVisibility(View.VISIBLE);
				} else {

					// Full Day shows both date rows again and hides the time rows; the time
					// buttons keep whatever text they already had.
					linear_datefrom.setVisibility(View.VISIBLE);

					linear_dateto.setVisibility(View.VISIBLE);
					linear_starttime.setVisibility(View.GONE);
					linrear_endtime.setVisibility(View.GONE);

				}

			}
		});
		adb.show();

		// When nothing has been chosen yet, status1 defaults to the first entry so save has a
		// status even if the dialog is dismissed.
		if (status1 == null) {
			status_type_spinner_txt.setText("" + status[0]);
			status1 = leave_[0];
		}

	}

	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute,
			int second) {

		// Hour and minute are joined without padding, e.g. 9 and 5 give "9:5"; parsing with HH:mm
		// still reads it as 09:05, and the button shows the unpadded text.
		String times = hourOfDay + ":" + minute;

		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");// HH:mm

		Date datevalue = null;
		try {
			datevalue = sdf.parse(times);
		} catch (ParseException e) {
		}

		try {

			// btnStatus starts as "0", so any pick before a start-time click is treated as an end
			// time.
			if (btnStatus.equals("starttime")) {

				start_time_btn.setText(times);

			} else {

				String startTime_selectedTime = start_time_btn.getText()
						.toString();

				if (startTime_selectedTime != null
						&& !startTime_selectedTime.isEmpty()) {

					// The end time must be strictly after the start: with a start of 9:30, picking
					// 9:30 is rejected and 9:31 is accepted.
					Date startTimeDate = sdf.parse(startTime_selectedTime);

					if (datevalue.after(startTimeDate)) {
						end_timebtn.setText(times);
					} else {
						Utils.showToast(getActivity(),
								"Start time should not be greater then end time");
					}

				} else {
					Utils.showToast(getActivity(),
							"Please Fill Start Time first");
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shared routing state for the picker callbacks: btnStatus selects start or end time, and
	 * count is 1 for the from date and 0 for the to date.
	 */
	String btnStatus = "0";
	int count = 0;

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {

		// Re-reading the label means status1 is non-null after any date pick, because the label
		// always holds one of the status strings.
		status1 = status_type_spinner_txt.getText().toString();

		if (count == 0) {
			// DatePicker months are zero-based, so monthOfYear 2 becomes 3; the date string is
			// year-month-day without zero padding, e.g. ending "-3-7".
			populateSetDate(year, monthOfYear + 1, dayOfMonth);
		} else {

			populateSetDate1(year, monthOfYear + 1, dayOfMonth);
		}

	}

	public void populateSetDate(int year, int month, int day) {

		String date = year + "-" + month + "-" + day;

		// A to date needs a from date first; without one the to date is cleared and a modal alert
		// is shown.
		if ((date_from == null) || date_from.equals("")) {

			date_to_btn.setText("");
			date_to_btn.setHint("Select Date To ");
			date_to = null;

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("Alert");
			builder.setMessage("Please Select Form Date First.");
			builder.setCancelable(false);

			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			builder.show();

		} else {
			// Utils.datetoget decides whether the chosen to date is accepted against date_from; on
			// false the to date is cleared and Utils shows its alert.
			boolean val1 = Utils.datetoget(date, false, date_from);

			if (val1) {
				date_to_btn.setText(year + "-" + month + "-" + day);
				date_to = year + "-" + month + "-" + day;
			} else {

				Utils.alertdialog(getActivity());
				date_to_btn.setHint("Select Date To ");
				date_to = null;
			}
		}

	}

	/**
	 * Picking a from date also sets the to date to the same day, so a single-day or partial-day
	 * request is complete without a second pick.
	 */
	public void populateSetDate1(int year, int month, int day) {

		String date_selected = year + "-" + month + "-" + day;
		Utils.dateformatget(date_selected, false);

		date_from_btn.setText(year + "-" + month + "-" + day);
		date_from = year + "-" + month + "-" + day;
		date_to = year + "-" + month + "-" + day;
		date_to_btn.setText(year + "-" + month + "-" + day);

		date_to_btn.setClickable(true);
		date_to_btn.setVisibility(View.VISIBLE);

	}

	/**
	 * The order matters: atertcheck2 uses one position to index both the array it is given and
	 * this one.
	 */
	private String[] status = { "Full Day", "Half Day", "QTR DAY", "3/4 DAY" };

	/**
	 * Fetches the employee's leave types with their opening, taken and current balances, and the
	 * negative-allowed flag; onPostExecute fills the arrays and the cache.
	 */
	class select_type extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			try {
				// Wrapped because getActivity may be null if the fragment has detached; the
				// progress dialog cannot be cancelled by the user.
				pDialog = new ProgressDialog(getActivity());
				pDialog.setMessage("Please wait while fetching request type....");
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(false);

				pDialog.show();

			} catch (Exception e) {
			}
		}

		@Override
		protected String doInBackground(String... arg0) {

			try {
				final String NAMESPACE = "http://microsoft.com/webservices/";
				final String METHOD_NAME = "GetLeaveTypeByEmpID_Currentblance";

				// The request carries two string parameters, the employee id and the connection
				// string read from preferences.
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

				PropertyInfo Empid = new PropertyInfo();
				Empid.setName("strEmpID");
				Empid.setValue(empId);
				Empid.setType(String.class);
				request.addProperty(Empid);

				PropertyInfo cont = new PropertyInfo();
				cont.setName("constr");
				cont.setValue(con_value);
				cont.setType(String.class);
				request.addProperty(cont);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				// SOAP 1.1 with dotNet set, and the HTTP call times out after 60000 ms.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,
						60000);

				androidHttpTransport.debug = true;
				androidHttpTransport.call(
						"http://microsoft.com/webservices/GetLeaveTypeByEmpID_Currentblance",
						envelope);

				// The response is expected to be one string holding JSON; on any failure the
				// exception is printed and the task returns whatever results already held, null on
				// a first call.
				result = (SoapPrimitive) envelope.getResponse();
				results = result.toString();
				if (Utils.DEBUG)
					System.out.println("RESULTS>.... " + results);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return results;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {

				if (pDialog.isShowing() || pDialog == null) {
					pDialog.dismiss();
				}

			} catch (Exception e) {
			}

			try {

				// Reset so that a second fetch does not append to the lists from the first.
				leave_id_check = "";
				leave_type_check = "";
				leave_assign_check = "";
				leave_taken_check = "";
				leave_balance_check = "";
				negative_alwd_check = "";
				String strSTATUS = null;
				String strMESSAGE = null;
				// If the JSON cannot be parsed, strSTATUS stays null, the check below throws, and
				// the outer catch shows "Network Problem".
				JSONObject jsonobj = null;

				try {
					jsonobj = new JSONObject(result);

					strSTATUS = jsonobj.getString("STATUS");
					strMESSAGE = jsonobj.getString("MESSAGE");

				} catch (Exception e) {
					e.printStackTrace();
				}
				// Only a STATUS of "false" is treated as a failure and shows MESSAGE; any other
				// value is parsed as data.
				if (strSTATUS.equalsIgnoreCase("false")) {

					Utils.showToast(getActivity(), strMESSAGE);

				} else {

					try {

						// Cleared first so that a failure reading DATA leaves empty arrays, which
						// keeps the leave-type dialog closed.
						leave_type = new String[0];
						leave_id = new String[0];
						leave_assign = new String[0];
						leave_taken = new String[0];
						leave_balance = new String[0];
						negative_alwd = new String[0];
						String strDATA = jsonobj.getString("DATA");

						JSONArray ja = new JSONArray(strDATA);

						leave_id = new String[ja.length()];
						leave_type = new String[ja.length()];
						leave_assign = new String[ja.length()];
						leave_taken = new String[ja.length()];
						leave_balance = new String[ja.length()];
						negative_alwd = new String[ja.length()];
						for (int i = 0; i < ja.length(); i++) {

							JSONObject jObj = ja.getJSONObject(i);
							String leave_id_ = jObj.getString("leave_id");
							String leave_type_ = jObj.getString("leave_type");
							// Lower-casing before capitalizing each word turns "SICK LEAVE" into
							// "Sick Leave".
							leave_type_ = WordUtils.capitalize(leave_type_.toLowerCase());
							String leave_assign_ = jObj.getString("opening");
							String leave_taken_ = jObj.getString("taken");
							String leave_balance_ = jObj
									.getString("Curent_blance");
							String negative_alwd_ = jObj
									.getString("negative_alwd");

							leave_type[i] = leave_type_;
							leave_id[i] = leave_id_;
							leave_assign[i] = leave_assign_;
							leave_taken[i] = leave_taken_;
							leave_balance[i] = leave_balance_;
							negative_alwd[i] = negative_alwd_;

							// Comma-prefixed lists cached in preferences
							leave_id_check += "," + leave_id_;
							leave_type_check += "," + leave_type_;
							leave_assign_check += "," + leave_assign_;
							leave_taken_check += "," + leave_taken_;
							leave_balance_check += "," + leave_balance_;
							negative_alwd_check += "," + negative_alwd_;
						}

						// For two rows with ids 3 and 7, the stored leave_id is ",3,7"; values
						// must not contain commas, because onFragmentcreated splits on them.
						getpreferdateset(leave_id_check, leave_type_check,
								leave_assign_check, leave_taken_check,
								leave_balance_check, negative_alwd_check);

					} catch (Exception e) {
						Utils.showToast(getActivity(), "Network Problem");
					}

				}

			} catch (Exception e) {
				Utils.showToast(getActivity(), "Network Problem");
			}
		}
	}

	/**
	 * Submits the filled form; it runs only after the save handler has checked the required fields
	 * and network access.
	 */
	class save_leave_request_form extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Replaces the shared pDialog field, so onPostExecute dismisses this task's dialog.
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage(" Please wait while submit leave request...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);

			pDialog.show();
		}

		@Override
		protected String doInBackground(String... arg0) {

			// Cleared so that a failed call returns null instead of the leave-type response left
			// by select_type.
			results = null;
			result = null;

			try {
				final String NAMESPACE = "http://microsoft.com/webservices/";

				final String METHOD_NAME = "ESSRequestManage_NewOne";

				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

				// Eleven string parameters are sent in this order, each named as the service
				// method expects.
				PropertyInfo empId1 = new PropertyInfo();
				empId1.setName("strUserID");
				empId1.setValue(empId);
				empId1.setType(String.class);
				request.addProperty(empId1);

				PropertyInfo appType1 = new PropertyInfo();
				appType1.setName("strLoginType");
				appType1.setValue(appType);
				appType1.setType(String.class);
				request.addProperty(appType1);

				PropertyInfo fromdate = new PropertyInfo();
				fromdate.setName("strFromDate");
				fromdate.setValue(date_from);
				fromdate.setType(String.class);
				request.addProperty(fromdate);

				PropertyInfo todate = new PropertyInfo();
				todate.setName("strToDate");
				todate.setValue(date_to);
				todate.setType(String.class);
				request.addProperty(todate);

				PropertyInfo startime = new PropertyInfo();
				startime.setName("Startime");
				startime.setValue(start_time);
				startime.setType(String.class);
				request.addProperty(startime);

				PropertyInfo endtime = new PropertyInfo();
				endtime.setName("EndTime");
				endtime.setValue(end_time);
				endtime.setType(String.class);
				request.addProperty(endtime);

				PropertyInfo leaveID = new PropertyInfo();
				leaveID.setName("strLeaveID");
				leaveID.setValue(leave_id_send);
				leaveID.setType(String.class);
				request.addProperty(leaveID);

				PropertyInfo leavestatus = new PropertyInfo();
				leavestatus.setName("strLeaveStatus");
				leavestatus.setValue(status1);
				leavestatus.setType(String.class);
				request.addProperty(leavestatus);

				PropertyInfo reason = new PropertyInfo();
				reason.setName("strReason");
				reason.setValue(reason_edit);
				reason.setType(String.class);
				request.addProperty(reason);

				PropertyInfo uimode = new PropertyInfo();
				uimode.setName("strUIMode");
				// The UI mode is fixed to "new", since this form only creates requests.
				uimode.setValue("new");
				uimode.setType(String.class);
				request.addProperty(uimode);

				// Use this to add parameters
				PropertyInfo cont = new PropertyInfo();
				cont.setName("constr");
				cont.setValue(con_value);
				cont.setType(String.class);
				request.addProperty(cont);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				if (Utils.DEBUG)
					System.out.println("Request... " + METHOD_NAME);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,
						60000);
				androidHttpTransport.debug = true;

				androidHttpTransport
						.call("http://microsoft.com/webservices/ESSRequestManage_NewOne",
								envelope);

				result = (SoapPrimitive) envelope.getResponse();

				results = result.toString();
				if (Utils.DEBUG)
					System.out.println("Result... " + results);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return results;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {
				pDialog.dismiss();

			} catch (Exception e) {
			}

			JSONObject jsonobj = null;
			// Reset so that a status from an earlier submission cannot count as success; if
			// parsing fails it stays null and the check below throws into the "Network Problem"
			// toast.
			service_status = null;
			try {
				jsonobj = new JSONObject(result);

				if (Utils.DEBUG)
					Log.d("My App", jsonobj.toString());

				service_status = jsonobj.getString("STATUS");
				error = jsonobj.getString("ERROR");
				message = jsonobj.getString("MESSAGE");

			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// On success MESSAGE is shown as a toast and in a modal dialog whose OK button
				// pops the back stack to leave the form.
				if (service_status.equalsIgnoreCase("true")) {
					Utils.showToast(getActivity(), message);

					AlertDialog.Builder builder1 = new AlertDialog.Builder(
							getActivity());
					builder1.setCancelable(false);
					builder1.setMessage(message);
					builder1.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {

									getFragmentManager().popBackStack();
								}
							});
					builder1.show();
				} else {
				    // Any status other than "true" shows the ERROR field from the response.
				    Utils.showToast(getActivity(), error);
				}

			} catch (Exception e) {
			          e.printStackTrace();
			          Utils.showToast(getActivity(), "Network Problem");
			}

		}
	}

	/**
	 * Connection string from the "conString" preferences, sent as the constr parameter of both
	 * service calls.
	 */
	String con_value;

	@Override
	public void onFragmentcreated(View rootview) {

		ListView list = (ListView) rootview.findViewById(R.id.listView);
		leave_type = new String[0];
		leave_id = new String[0];
		leave_assign = new String[0];
		leave_taken = new String[0];
		leave_balance = new String[0];
		negative_alwd = new String[0];
		
		SharedPreferences prefs = getActivity().getSharedPreferences(
				"Login Credentials", getActivity().MODE_PRIVATE);

		String leave_id_strfrg = prefs.getString("leave_id", null);
		String leave_type_strfrg = prefs.getString("leave_type", null);
		String leave_assign_strfrg = prefs.getString("leave_assign", null);
		String leave_taken_strfrg = prefs.getString("leave_taken", null);
		String leave_balance_strfrg = prefs.getString("leave_balance", null);
		String negative_alwd_strfrg = prefs.getString("negative_alwd", null);

		// Only the leave_type key is tested, because getpreferdateset writes all six keys
		// together.
		if (leave_type_strfrg == null) {
			Utils.showToast(getActivity(), "No Record Founds.");
		} else {

			// Stored lists start with a comma; skip it before splitting
			leave_type_strfrg = leave_type_strfrg.substring(1);
			// Example: ",Sick Leave,Casual Leave" becomes "Sick Leave,Casual Leave" and then
			// splits into two entries.
			leave_id_strfrg = leave_id_strfrg.substring(1);
			leave_assign_strfrg = leave_assign_strfrg.substring(1);
			leave_taken_strfrg = leave_taken_strfrg.substring(1);
			leave_balance_strfrg = leave_balance_strfrg.substring(1);
			negative_alwd_strfrg = negative_alwd_strfrg.substring(1);
			
			leave_type = leave_type_strfrg.split(",");
			leave_id = leave_id_strfrg.split(",");
			leave_assign = leave_assign_strfrg.split(",");
			leave_taken = leave_taken_strfrg.split(",");
			leave_balance = leave_balance_strfrg.split(",");
			negative_alwd = negative_alwd_strfrg.split(",");
		}

		// split always returns at least one element, so the arrays are empty only when nothing was
		// cached; a fetch then starts, and this list stays empty for now.
		if (leave_type.length == 0) {

			Utils.showToast(getActivity(), "Local client not found. Trying to fetching data from server.");
			
			if (!Utils.isNetworkAvailable(getActivity())) {
				Utils.showToast(getActivity(), "You don't have internet connection.");
			} else {
				new select_type().execute();

			}
		} else {
			
			// LeaveAdapter receives all six arrays, so each row can draw on the same position in
			// each of them.
			final LeaveAdapter cAdapter = new LeaveAdapter(getActivity(),
					leave_type, leave_id, leave_assign, leave_taken,
					leave_balance, negative_alwd);

			list.setAdapter(cAdapter);
			cAdapter.notifyDataSetChanged();
			list.clearTextFilter();

			list.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					TextView txt_idstr = (TextView) view
							.findViewById(R.id.textView3);

					// The id is taken from the row's textView3 text, not from the leave_id array.
					leave_id_send = txt_idstr.getText().toString();

					try {
						
						String negtive_alowd = negative_alwd[position];
						
						// A balance that is not a number throws NumberFormatException, which is
						// only printed, so the tap then has no further effect.
						float balance1 = Float.parseFloat(leave_balance[position]);
						
						// "Yes" accepts the type whatever its balance; otherwise the balance must
						// be above zero, so 0.5 is accepted and 0 or -1 brings up the alert.
						if(negtive_alowd.equalsIgnoreCase("Yes")){
							
							select_type_spinner_txt.setText("" + leave_type[position]);
							// Popping the back stack removes the dialog, which was shown with
							// addToBackStack.
							getFragmentManager().popBackStack();
							
						}else{
							
							if(balance1 > 0){
								
								select_type_spinner_txt.setText("" + leave_type[position]);
								getFragmentManager().popBackStack();
								
							}else{
								
								
								AlertDialog.Builder builder = new AlertDialog.Builder(
										getActivity());
								builder.setTitle("Alert");
								builder.setMessage("Negative leave not allowed.");
								builder.setCancelable(false);
								
								builder.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										
									}
								});
								builder.show();
							}
							
						}
						
						
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}

				}
			});
		}
	}

}
