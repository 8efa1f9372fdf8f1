/*
 * Shows one day's attendance for the employees the logged-in user may see, split into present,
 * absent, leave, on-duty, holiday and weekly-off groups, with a searchable list and a bar chart.
 * onCreateView reads connection and login values from SharedPreferences and starts
 * LoadLoginData_all for today, and dateDialog starts it again for a picked day. LoadLoginData_all
 * calls a SOAP service off the main thread, sorts the returned JSON rows into the per-status
 * lists, writes the counts and builds the chart. The field status records the selected tab.
 * EmployeeAdapterList, itemfilter and the search box all read it to choose which list to show or
 * filter, so it must be set before a tab's list is rebuilt.
 */
package com.belbera.ontime.TrackAndViewAttendance;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbera.Utils.Utils;
import com.belbera.bean.Service_data;
import com.belbera.ontime.NavigationDrawerFragment;
import com.belbera.ontime.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ViewDayWiseAttendance extends Fragment { 

	public Button btndate;
	TextView txtabsent,txtabsentclick, onduty,graphTextView,txtleave, txtleaveclick,txtpresent,txtonduty, weeklyoff,txtpresentclick,holidaytextview,weeklyofftextview,holidayTextView;
	LinearLayout linsearch,ondutyattendancelayout, leaveLayout,presentLayout,absentLayout,weeklyoffLinearLayout,holidayLinearLayout,searchlayout;
	EditText textsearch;
	ImageButton emgcancel;
	ListView emplist;
	/**
	 * Arrays sized to each group's list only so their length can be shown as that group's count.
	 */
	String[] leavelist,presentlist,absentlist,ondutylist, weeklyofflist,holidaylist;
	/**
	 * Working lists that the search filter and the tab handlers swap in and out. The matching ...1
	 * lists further down hold the full result of the last load.
	 */
	ArrayList<Service_data> arrlistpre = new ArrayList<Service_data>();
	ArrayList<Service_data> arrlistabs = new ArrayList<Service_data>();
	ArrayList<Service_data> arrlistlea = new ArrayList<Service_data>();
	ArrayList<Service_data> arrlistonduty = new ArrayList<Service_data>();
	ArrayList<Service_data> arrlistholiday = new ArrayList<Service_data>();
	ArrayList<Service_data> arrlistweekly = new ArrayList<Service_data>();
	/**
	 * Full lists restored when the search is cleared and read by itemfilter. After a successful
	 * load, each one refers to the same list object as its working counterpart.
	 */
	ArrayList<Service_data> arrlistabs1 = new ArrayList<Service_data>();
	ArrayList<Service_data> arrlistpre1  =  new ArrayList<Service_data>();
	ArrayList<Service_data> arrlistlea1 = new ArrayList<Service_data>();
	ArrayList<Service_data> arrlistonduty1 = new ArrayList<Service_data>();
	ArrayList<Service_data> arrlistholiday1 = new ArrayList<Service_data>();
	ArrayList<Service_data> arrlistweekly1 = new ArrayList<Service_data>();
	Service_data sdata;
	SharedPreferences sh;
	SharedPreferences constr;
	String con_value;
	/**
	 * Per-status counts from the last load; getDataSet turns them into bar heights. status names
	 * the selected tab and is compared against Absent, Present, Leave, OnDuty, Holiday and
	 * WeeklyOff.
	 */
	int present, absent, leave,ondutyint,holidayint=0,weeklyint=0; String status = "Absent";
	String URL, session_id, department_id;
	String empId, appType, owner_value, usertype;
	SharedPreferences login;
	ProgressDialog pDialog;
	Context ctxl;
	EmployeeAdapterList adapter1;
	private SoapPrimitive response;
	private boolean isDataSet;
	BarChart mChart;
	/**
	 * Chart inputs reused across loads; onPostExecute clears them before each rebuild.
	 */
	ArrayList<BarDataSet> dataSets = null;
	ArrayList<String> xAxis = null;
	String curr_date;
	/**
	 * Load guard used by populateSetDate: dateDialog resets it to 0, and only the first date set
	 * after that starts a load.
	 */
	TextView nostudents;int i=0;
	View rootview;

	/**
	 * One single-bar series per status: 1 present, 2 absent, 3 leave, 4 on duty, 5 holiday, 6
	 * weekly off.
	 */
	ArrayList<BarEntry> valueSet1 = null;
	ArrayList<BarEntry> valueSet2 = null;
	ArrayList<BarEntry> valueSet3 = null;
	ArrayList<BarEntry> valueSet4 = null;
	ArrayList<BarEntry> valueSet5 = null;
	ArrayList<BarEntry> valueSet6 = null;
	/**
	 * Inflates the view, resolves preferences and the user type, and loads today's attendance when
	 * a network is available. It then wires every tab, search and date handler to the shared
	 * status field.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup arg1,Bundle arg2) {
		rootview  = inflater.inflate(R.layout.datewise_attendance, arg1, false);
		ctxl = getActivity();
		getids();		
		dataSets = new ArrayList<BarDataSet>();
		xAxis = new ArrayList<String>();
		valueSet1 = new ArrayList<BarEntry>();
		valueSet2 = new ArrayList<BarEntry>();
		valueSet3= new ArrayList<BarEntry>();
		valueSet4 = new ArrayList<BarEntry>();
		valueSet5= new ArrayList<BarEntry>();		
		valueSet6= new ArrayList<BarEntry>();
		ctxl = getActivity();
		// The conString preferences supply the database connection value and the service URL that
		// doInBackground sends and calls.
		constr = getActivity().getSharedPreferences("conString",
				Context.MODE_PRIVATE); 
		con_value = constr.getString("ConnString", null);
		URL = constr.getString("URL", null);
		login = getActivity().getSharedPreferences(
				"Service Login Credentials", Context.MODE_PRIVATE);
		empId = login.getString("UserId", null);
		appType = login.getString("LoginType", null);
		sh = getActivity().getSharedPreferences(
				"Login Credentials", Context.MODE_PRIVATE);
		owner_value = sh.getString("Owner", null);

		// LoginType must already be stored, because equalsIgnoreCase is called on it directly;
		// Owner is read only when LoginType is n or s. Those types give E for an Employee owner
		// and U otherwise; any other type leaves usertype null.
		if ((appType.equalsIgnoreCase("n") || appType
				.equalsIgnoreCase("s"))
				&& owner_value.equalsIgnoreCase("Employee")) {
			usertype = "E";
		} else if (appType.equalsIgnoreCase("n")
				|| appType.equalsIgnoreCase("s")) {
			usertype = "U";
		}
		try {
			getactionbardisplay();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Calendar.MONTH counts from 0, hence the +1. The unpadded year-month-day text is passed
		// through Utils.datefor before it becomes the button label and the request date.
		final Calendar c = Calendar.getInstance();
		String yearsum = ""+c.get(c.YEAR);
		String monthsum = ""+(c.get(c.MONTH) + 1);
		String daysum = ""+c.get(c.DAY_OF_MONTH);
		String date = yearsum + "-" + monthsum + "-" + daysum;
		date = Utils.datefor(date);
		btndate.setText(""+date);
		curr_date = btndate.getText().toString();
		// curr_date is the value sent as AttendenceDate, so it has to be set before the task
		// starts.
		if (curr_date.matches("")) {
			Utils.showToast(getActivity(), "Please Select date");
		} else if (!Utils.isNetworkAvailable(getActivity())) {
			final AlertDialog alertDialog = new AlertDialog.Builder(
					getActivity()).create();
			alertDialog.setTitle("");
			alertDialog.setCancelable(false);
			alertDialog.setMessage("You don't have internet connection.Please connect to internet and try again later.");
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					getFragmentManager().popBackStack();
					alertDialog.cancel();
				}
			});
			alertDialog.show();
		} else {
			// The two arguments only become session_id and department_id in doInBackground; the
			// SOAP request itself takes empId, curr_date, usertype and con_value.
			new LoadLoginData_all().execute(session_id, department_id);
		}
		btndate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dateDialog();


			}
		});
		// Each status tab has two clickable views doing the same thing. Each sets status first,
		// because clearing the search text inside the show method makes the text watcher rebuild
		// the list for the current status.
		absentLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				status = "Absent";
				emplist.setVisibility(View.VISIBLE);
				mChart.setVisibility(View.GONE);
				showAbsentAttendence();
			}
		});
		onduty.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				status = "OnDuty";
				emplist.setVisibility(View.VISIBLE);
				mChart.setVisibility(View.GONE);
				showonDutyAttendance();
			}
		});
		presentLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				status = "Present";
				emplist.setVisibility(View.VISIBLE);
				mChart.setVisibility(View.GONE);
				showPresentAttendence();

			}
		});
		leaveLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				status = "Leave";
				emplist.setVisibility(View.VISIBLE);
				mChart.setVisibility(View.GONE);
				showLeavettendence();

			}
		});
		txtabsentclick.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				status = "Absent";
				emplist.setVisibility(View.VISIBLE);
				mChart.setVisibility(View.GONE);
				showAbsentAttendence();

			}
		});

		txtpresentclick.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				status = "Present";
				emplist.setVisibility(View.VISIBLE);
				mChart.setVisibility(View.GONE);
				showPresentAttendence();
			}
		});
		txtleaveclick.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				status = "Leave";
				emplist.setVisibility(View.VISIBLE);
				mChart.setVisibility(View.GONE);
				showLeavettendence();

			}
		});

		ondutyattendancelayout.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				status = "OnDuty";
				emplist.setVisibility(View.VISIBLE);
				mChart.setVisibility(View.GONE);
				showonDutyAttendance();
			}
		});
		// The graph tab leaves status unchanged, so the list that was selected before stays the
		// target of later searches.
		graphTextView.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				emplist.setVisibility(View.GONE);
				mChart.setVisibility(View.VISIBLE);
				showGraphAttendance();

			}
		});
		holidayTextView.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				status = "Holiday";
				emplist.setVisibility(View.VISIBLE);
				mChart.setVisibility(View.GONE);
				showholidayAttendance();

			}
		});
		holidayLinearLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				status = "Holiday";
				emplist.setVisibility(View.VISIBLE);
				mChart.setVisibility(View.GONE);
				showholidayAttendance();

			}
		});
		weeklyoffLinearLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				status = "WeeklyOff";
				emplist.setVisibility(View.VISIBLE);
				mChart.setVisibility(View.GONE);
				showWeeklyoff();

			}
		});
		weeklyoff.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				status = "WeeklyOff";
				emplist.setVisibility(View.VISIBLE);
				mChart.setVisibility(View.GONE);
				showWeeklyoff();

			}
		});
		try {

			linsearch.setGravity(Gravity.CENTER);
			// The clear-search button points every working list back at its full list, then
			// empties the box. The emptied text also fires the watcher's empty branch, which
			// rebuilds the adapter for the current tab.
			emgcancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					textsearch.setHint("Search");
					textsearch.setText("");
					linsearch.setGravity(Gravity.CENTER);
					arrlistabs = arrlistabs1;
					arrlistlea = arrlistlea1;
					arrlistweekly = arrlistweekly1;
					arrlistholiday = arrlistholiday1;
					arrlistpre = arrlistpre1;
					arrlistonduty = arrlistonduty1;
					if (status.equalsIgnoreCase("Absent")) {
						arrlistabs = arrlistabs1;
						adapter1 = new EmployeeAdapterList(
								getActivity(), arrlistabs);
						emplist.setAdapter(adapter1);
						adapter1.notifyDataSetChanged();
					} else if (status.equalsIgnoreCase("Holiday")) {
						arrlistholiday = arrlistholiday1;
						adapter1 = new EmployeeAdapterList(
								getActivity(), arrlistholiday);
						emplist.setAdapter(adapter1);
						adapter1.notifyDataSetChanged();
					} else if (status.equalsIgnoreCase("WeeklyOff")) {
						arrlistweekly = arrlistweekly1;
						adapter1 = new EmployeeAdapterList(
								getActivity(), arrlistweekly);
						emplist.setAdapter(adapter1);
						adapter1.notifyDataSetChanged();
					} else if (status.equalsIgnoreCase("Present")) {
						arrlistpre = arrlistpre1;
						adapter1 = new EmployeeAdapterList(
								getActivity(), arrlistpre);
						emplist.setAdapter(adapter1);
						adapter1.notifyDataSetChanged();
					} else if (status.equalsIgnoreCase("Leave")) {
						arrlistlea = arrlistlea1;
						adapter1 = new EmployeeAdapterList(
								getActivity(), arrlistlea);
						emplist.setAdapter(adapter1);
						adapter1.notifyDataSetChanged();
					} else if (status.equalsIgnoreCase("OnDuty")) {
						arrlistonduty = arrlistonduty1;
						adapter1 = new EmployeeAdapterList(
								getActivity(), arrlistonduty);
						emplist.setAdapter(adapter1);
						adapter1.notifyDataSetChanged();
					}

				}
			});
			// Typing filters the current adapter, and an empty box restores the full list for the
			// selected status. The search row is left-aligned while text is present and centred
			// when it is empty.
			textsearch.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

					int length = textsearch.getText().length();
					linsearch.setGravity(Gravity.LEFT);
					if (length > 0) {
						if (adapter1 != null) {
							// Filtering runs through itemfilter, which reads the full list for the
							// status rather than the adapter's own list, so each keystroke filters
							// from the complete set.
							adapter1.getFilter().filter(s.toString());
							System.out.print(" " + length);
						}

					}

					else {
						// The same per-status restore as the clear button, reached when the user
						// deletes the text or a show method empties it.
						linsearch.setGravity(Gravity.CENTER);
						if (status.equalsIgnoreCase("Absent")) {
							arrlistabs = arrlistabs1;
							adapter1 = new EmployeeAdapterList(
									getActivity(), arrlistabs);
							emplist.setAdapter(adapter1);
							adapter1.notifyDataSetChanged();
						} else if (status.equalsIgnoreCase("Holiday")) {
							arrlistholiday = arrlistholiday1;
							adapter1 = new EmployeeAdapterList(
									getActivity(), arrlistholiday);
							emplist.setAdapter(adapter1);
							adapter1.notifyDataSetChanged();
						} else if (status.equalsIgnoreCase("WeeklyOff")) {
							arrlistweekly = arrlistweekly1;
							adapter1 = new EmployeeAdapterList(
									getActivity(), arrlistweekly);
							emplist.setAdapter(adapter1);
							adapter1.notifyDataSetChanged();
						} else if (status.equalsIgnoreCase("Present")) {
							arrlistpre = arrlistpre1;
							adapter1 = new EmployeeAdapterList(
									getActivity(), arrlistpre);
							emplist.setAdapter(adapter1);
							adapter1.notifyDataSetChanged();
						} else if (status.equalsIgnoreCase("Leave")) {
							arrlistlea = arrlistlea1;
							adapter1 = new EmployeeAdapterList(
									getActivity(), arrlistlea);
							emplist.setAdapter(adapter1);
							adapter1.notifyDataSetChanged();
						} else if (status.equalsIgnoreCase("OnDuty")) {
							arrlistonduty = arrlistonduty1;
							adapter1 = new EmployeeAdapterList(
									getActivity(), arrlistonduty);
							emplist.setAdapter(adapter1);
							adapter1.notifyDataSetChanged();
						}
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			}); } catch (Exception e2) {
				e2.printStackTrace();
			}   
		return rootview;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			InputMethodManager inputManager = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			View v = getActivity().getCurrentFocus();
			if (v == null) {
				v = new View(getActivity());
			}
			inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	private void showholidayAttendance() {
		searchlayout.setVisibility(View.VISIBLE);
		textsearch.setText("");
		arrlistholiday = arrlistholiday1;
		// The array's length equals the list size, so the label shows the number of holiday rows.
		holidaylist = new String[arrlistholiday.size()];
		holidaytextview.setText("" + holidaylist.length);
		// Only the holiday tab gets the selecttext colour; every other tab is reset to black.
		txtabsentclick.setBackgroundColor(Color.BLACK);
		txtpresentclick.setBackgroundColor(Color.BLACK);
		onduty.setBackgroundColor(Color.BLACK);
		holidayTextView.setBackgroundColor(getResources().getColor(
				R.color.selecttext));
		graphTextView.setBackgroundColor(Color.BLACK);
		txtleaveclick.setBackgroundColor(Color.BLACK);
		weeklyoff.setBackgroundColor(Color.BLACK);
		txtpresentclick.setBackgroundColor(Color.BLACK);
		// An empty group shows the nostudents message in place of the list.
		if (arrlistholiday.size() == 0) {
			nostudents.setVisibility(View.VISIBLE);
			emplist.setVisibility(View.GONE);
		} else {
			nostudents.setVisibility(View.GONE);
			emplist.setVisibility(View.VISIBLE);
			adapter1 = new EmployeeAdapterList(getActivity(), arrlistholiday);
			emplist.setAdapter(adapter1);
			adapter1.notifyDataSetChanged();
		}
	}
	
	/**
	 * Sets up the header row inside log_view_item: a title, a back arrow that pops the back stack,
	 * and a right icon that toggles the navigation drawer held statically by
	 * NavigationDrawerFragment.
	 */
	public void getactionbardisplay() {

		View child = rootview.findViewById(R.id.log_view_item);
		TextView title = (TextView) child.findViewById(R.id.textView1);   
		title.setText("Date Wise Attendance ");
		ImageView leftarrow = (ImageView) child
				.findViewById(R.id.imageView1);
		leftarrow.setImageResource(R.drawable.back);
		leftarrow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getFragmentManager().popBackStack();

			}
		});

		ImageView rightarrow = (ImageView) child
				.findViewById(R.id.imageView11);

		rightarrow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The drawer is opened or closed on the START edge according to its current state.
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
	 * Looks up every view this fragment uses in rootview, so it must run after the layout is
	 * inflated and before any handler or show method touches these fields.
	 */
	private void getids() {
		onduty = (TextView) rootview.findViewById(R.id.textView31);
		btndate = (Button) rootview.findViewById(R.id.buttondate);
		graphTextView = (TextView) rootview
				.findViewById(R.id.textView32);
		txtabsent = (TextView) rootview.findViewById(R.id.textView16);
		txtpresentclick = (TextView) rootview
				.findViewById(R.id.textView29);
		txtabsentclick = (TextView) rootview
				.findViewById(R.id.textView28);
		txtleave = (TextView) rootview.findViewById(R.id.textView17);
		txtonduty = (TextView) rootview.findViewById(R.id.textView18);
		txtleaveclick = (TextView) rootview.findViewById(R.id.textView30);
		txtpresent = (TextView) rootview.findViewById(R.id.textView15);
		textsearch = (EditText) rootview
				.findViewById(R.id.editText3);
		emgcancel = (ImageButton) rootview
				.findViewById(R.id.imagecancel);
		linsearch = (LinearLayout) rootview
				.findViewById(R.id.linearleft);
		nostudents = (TextView) rootview
				.findViewById(R.id.notavailableStuTv);

		absentLayout = (LinearLayout) rootview
				.findViewById(R.id.absetnattendence);
		holidaytextview = (TextView) rootview
				.findViewById(R.id.textView19);
		holidayTextView = (TextView) rootview
				.findViewById(R.id.textView33);
		weeklyoffLinearLayout = (LinearLayout) rootview
				.findViewById(R.id.weeklyattendance);
		holidayLinearLayout = (LinearLayout) rootview
				.findViewById(R.id.holidayattendance);
		emplist = (ListView) rootview.findViewById(R.id.listView);
		leaveLayout = (LinearLayout) rootview
				.findViewById(R.id.leaveattnedance);
		ondutyattendancelayout = (LinearLayout) rootview
				.findViewById(R.id.ondutyattendance);
		presentLayout = (LinearLayout) rootview
				.findViewById(R.id.presentattendence);
		mChart = (BarChart) rootview.findViewById(R.id.chart1);

		weeklyofftextview = (TextView) rootview
				.findViewById(R.id.textView20);
		weeklyoff = (TextView) rootview.findViewById(R.id.textView34);
		searchlayout = (LinearLayout) rootview.findViewById(R.id.searchlayout);
	}

	/**
	 * Selects the absent tab: clears the search, restores the full absent list, shows its count
	 * and highlights the tab. It then lists the rows or shows the empty message.
	 */
	private void showAbsentAttendence() {
		searchlayout.setVisibility(View.VISIBLE);
		textsearch.setText("");
		arrlistabs = arrlistabs1;
		absentlist = new String[arrlistabs.size()];
		txtabsent.setText("" + absentlist.length);
		txtabsentclick.setTextColor(Color.WHITE);
		txtabsentclick.setBackgroundColor(getResources().getColor(
				R.color.selecttext));
		weeklyoff.setBackgroundColor(Color.BLACK);
		txtleaveclick.setBackgroundColor(Color.BLACK);

		holidayTextView.setBackgroundColor(Color.BLACK);
		txtpresentclick.setBackgroundColor(Color.BLACK);
		onduty.setBackgroundColor(Color.BLACK);
		graphTextView.setBackgroundColor(Color.BLACK);
		if (arrlistabs.size() == 0) {
			nostudents.setVisibility(View.VISIBLE);
			emplist.setVisibility(View.GONE);
		} else {
			nostudents.setVisibility(View.GONE);
			emplist.setVisibility(View.VISIBLE);
			adapter1 = new EmployeeAdapterList(getActivity(),arrlistabs);
			emplist.setAdapter(adapter1);
			adapter1.notifyDataSetChanged();
		}

	}

	/**
	 * Same steps as the other show methods for weekly off: full list restored, count shown, tab
	 * highlighted, list or empty message.
	 */
	private void showWeeklyoff() {
		searchlayout.setVisibility(View.VISIBLE);
		textsearch.setText("");
		arrlistweekly = arrlistweekly1;
		weeklyofflist = new String[arrlistweekly.size()];
		weeklyofftextview.setText("" + weeklyofflist.length);
		txtpresentclick.setBackgroundColor(Color.BLACK);
		weeklyoff.setBackgroundColor(getResources().getColor(
				R.color.selecttext));
		txtabsentclick.setBackgroundColor(Color.BLACK);
		txtleaveclick.setBackgroundColor(Color.BLACK);
		holidayTextView.setBackgroundColor(Color.BLACK);
		txtabsentclick.setBackgroundColor(Color.BLACK);
		onduty.setBackgroundColor(Color.BLACK);
		graphTextView.setBackgroundColor(Color.BLACK);
		if (arrlistweekly.size() == 0) {
			nostudents.setVisibility(View.VISIBLE);
			emplist.setVisibility(View.GONE);
		} else {
			nostudents.setVisibility(View.GONE);
			emplist.setVisibility(View.VISIBLE);
			adapter1 = new EmployeeAdapterList(getActivity(),arrlistweekly);
			emplist.setAdapter(adapter1);
			adapter1.notifyDataSetChanged();
		}

	}

	/**
	 * Same steps for the present tab. Present rows keep their in and out times visible because
	 * getView hides them only for the other four statuses.
	 */
	private void showPresentAttendence() {
		searchlayout.setVisibility(View.VISIBLE);
		textsearch.setText("");
		arrlistpre = arrlistpre1;
		presentlist = new String[arrlistpre.size()];
		txtpresent.setText("" + presentlist.length);
		txtpresentclick.setTextColor(Color.WHITE);
		txtpresentclick.setBackgroundColor(getResources().getColor(
				R.color.selecttext));
		weeklyoff.setBackgroundColor(Color.BLACK);
		txtabsentclick.setBackgroundColor(Color.BLACK);
		txtleaveclick.setBackgroundColor(Color.BLACK);
		holidayTextView.setBackgroundColor(Color.BLACK);
		txtabsentclick.setBackgroundColor(Color.BLACK);
		onduty.setBackgroundColor(Color.BLACK);
		graphTextView.setBackgroundColor(Color.BLACK);
		if (arrlistpre.size() == 0) {
			nostudents.setVisibility(View.VISIBLE);
			emplist.setVisibility(View.GONE);
		} else {
			nostudents.setVisibility(View.GONE);
			emplist.setVisibility(View.VISIBLE);
			adapter1 = new EmployeeAdapterList(getActivity(),arrlistpre);
			emplist.setAdapter(adapter1);
			adapter1.notifyDataSetChanged();
		}

	}

	/**
	 * Switches to the chart. The search row is hidden and the list and empty message are removed.
	 * The chart itself was already built by onPostExecute, so nothing is recomputed here.
	 */
	private void showGraphAttendance() {

		textsearch.setText("");
		nostudents.setVisibility(View.GONE);
		emplist.setVisibility(View.GONE);
		mChart.setVisibility(View.VISIBLE);
		txtabsentclick.setBackgroundColor(Color.BLACK);
		holidayTextView.setBackgroundColor(Color.BLACK);
		txtpresentclick.setBackgroundColor(Color.BLACK);
		graphTextView.setBackgroundColor(getResources().getColor(
				R.color.selecttext));
		txtleaveclick.setBackgroundColor(Color.BLACK);
		onduty.setBackgroundColor(Color.BLACK);
		weeklyoff.setBackgroundColor(Color.BLACK);
		txtpresentclick.setBackgroundColor(Color.BLACK);
		searchlayout.setVisibility(View.GONE);
	}

	/**
	 * Same steps for the on-duty tab; these rows also keep their in and out times.
	 */
	private void showonDutyAttendance() {
		searchlayout.setVisibility(View.VISIBLE);
		textsearch.setText("");
		arrlistonduty = arrlistonduty1;
		ondutylist = new String[arrlistonduty.size()];
		txtonduty.setText("" + ondutylist.length);
		txtabsentclick.setBackgroundColor(Color.BLACK);
		holidayTextView.setBackgroundColor(Color.BLACK);
		txtpresentclick.setBackgroundColor(Color.BLACK);
		onduty.setBackgroundColor(getResources().getColor(R.color.selecttext));
		graphTextView.setBackgroundColor(Color.BLACK);
		txtleaveclick.setBackgroundColor(Color.BLACK);
		txtpresentclick.setBackgroundColor(Color.BLACK);
		weeklyoff.setBackgroundColor(Color.BLACK);
		if (arrlistonduty.size() == 0) {
			nostudents.setVisibility(View.VISIBLE);
			emplist.setVisibility(View.GONE);
		} else {
			nostudents.setVisibility(View.GONE);
			emplist.setVisibility(View.VISIBLE);
			adapter1 = new EmployeeAdapterList(getActivity(),arrlistonduty);
			emplist.setAdapter(adapter1);
			adapter1.notifyDataSetChanged();
		}

	}

	/**
	 * Same steps for the leave tab; its count covers the EL, SL, CL and Other Leave codes grouped
	 * in onPostExecute.
	 */
	private void showLeavettendence() {
		searchlayout.setVisibility(View.VISIBLE);
		textsearch.setText("");
		arrlistlea = arrlistlea1;
		leavelist = new String[arrlistlea.size()];
		txtleave.setText("" + leavelist.length);
		txtleaveclick.setTextColor(Color.WHITE);
		onduty.setBackgroundColor(Color.BLACK);
		txtpresentclick.setBackgroundColor(Color.BLACK);
		txtleaveclick.setBackgroundColor(getResources().getColor(
				R.color.selecttext));
		txtabsentclick.setBackgroundColor(Color.BLACK);
		graphTextView.setBackgroundColor(Color.BLACK);
		holidayTextView.setBackgroundColor(Color.BLACK);
		weeklyoff.setBackgroundColor(Color.BLACK);
		if (arrlistlea.size() == 0) {
			nostudents.setVisibility(View.VISIBLE);
			emplist.setVisibility(View.GONE);
		} else {
			nostudents.setVisibility(View.GONE);
			emplist.setVisibility(View.VISIBLE);
			adapter1 = new EmployeeAdapterList(getActivity(),arrlistlea);
			emplist.setAdapter(adapter1);
			adapter1.notifyDataSetChanged();
		}
	}

	/**
	 * Renders one employee row per Service_data in arlist and hands out a single itemfilter
	 * instance for search. Which row fields are shown depends on the fragment's status when each
	 * row is drawn.
	 */
	public class EmployeeAdapterList extends BaseAdapter implements Filterable {
		Context acontext;
		LayoutInflater inflater;
		TextView textcount, tvcode, tvname, tvmobile, tvdesignation,empdeptTextView;
		ImageView imageshow;
		LinearLayout linearcolor, linearlist;

		ArrayList<Service_data> arlist;
		private itemfilter mFilter = new itemfilter();

		public EmployeeAdapterList(Context acontext,
							 ArrayList<Service_data> arlist) {
			this.acontext = acontext;
			this.arlist = arlist;
			this.inflater = LayoutInflater.from(acontext);

		}

		/**
		 * The row count is the size of the list passed at construction; filtering replaces the
		 * whole adapter rather than changing this list.
		 */
		public int getCount() {
			return arlist.size();

		}

		public Object getItem(int position) {
			return arlist.size();

		}

		public long getItemId(int position) {
			return position;
		}

		public class ViewHolder {

			public ViewHolder(View convertView2) {
			}

		}

		@Override
		public Filter getFilter() {
			return mFilter;
		}

		/**
		 * Reuses a recycled row view when one is given and inflates emp_list_attendance otherwise.
		 * The child views are looked up again on every call.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.emp_list_attendance, parent, false);
			}
			tvname = (TextView) convertView.findViewById(R.id.textview1);
			tvdesignation = (TextView) convertView
					.findViewById(R.id.textview2);
			empdeptTextView = (TextView) convertView
					.findViewById(R.id.empdept);
			tvcode = (TextView) convertView.findViewById(R.id.textview3);
			tvmobile = (TextView) convertView.findViewById(R.id.textview4);
			imageshow = (ImageView) convertView.findViewById(R.id.textcount);
			linearcolor = (LinearLayout) convertView
					.findViewById(R.id.linearcolor);
			linearlist = (LinearLayout) convertView
					.findViewById(R.id.linearidclick);

			String stud_name = arlist.get(position).getStud_name();
			// WordUtils.capitalize upper-cases the first letter of each space-separated word, so
			// alpha beta becomes Alpha Beta.
			tvname.setText("" + WordUtils.capitalize(stud_name));
			tvdesignation.setText("In Time :"
					+ arlist.get(position).getIn_time());
			tvcode.setText("Emp Code. : "
					+ arlist.get(position).getStud_code());
			tvmobile.setText("Out Time : "
					+ arlist.get(position).getOut_time());
			empdeptTextView.setText("Dept Name : "+arlist.get(position).getDepartment());
			
			
			// The status is read at draw time. For Absent, Leave, Holiday and WeeklyOff the
			// in-time and out-time lines are hidden, and equals here is case-sensitive, unlike the
			// tab checks elsewhere.
			if (status.equals("Absent") || status.equals("Leave")
					|| status.equals("Holiday")
					|| status.equals("WeeklyOff")) {

				tvdesignation.setVisibility(View.GONE);
				tvmobile.setVisibility(View.GONE);
			}

			try {
				String fems = arlist.get(position).getImage();

				// EmpImage is taken as Base64 bitmap bytes. Invalid Base64 throws, and the catch
				// then shows the default profile image.
				if (fems != null) {
					byte[] imageAsBytes = Base64.decode(
							fems,
							Base64.DEFAULT);
					Bitmap b = BitmapFactory.decodeByteArray(imageAsBytes, 0,
							imageAsBytes.length);
					imageshow.setImageBitmap(b);

				}

			} catch (Exception e) {
				e.printStackTrace();
				imageshow.setImageResource(R.drawable.profile_img);
			}
			return convertView;

		}

	}

	/**
	 * Loads one day's attendance: a progress dialog on the main thread, the SOAP call on a worker
	 * thread, then parsing and screen updates back on the main thread.
	 */
	public class LoadLoginData_all extends AsyncTask<String, String, String> {
		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is not cancelable, so the screen stays blocked until onPostExecute
			// dismisses it.
			pDialog = new ProgressDialog(ctxl);
			pDialog.setMessage("Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * Fetches the day wise attendance of the employees
		 * */
		protected String doInBackground(String... args) {
			// args must hold two values, because indexes 0 and 1 are read without a length check.
			session_id = args[0];
			department_id = args[1];
			String res = null;
			try {
				String METHOD_NAME = "DayWiseEmployeeAttendance";

				String NAMESPACE1 = "http://microsoft.com/webservices/";
				// Builds a SOAP 1.1 request with four string properties: the approver id, the
				// selected date, the user type E or U, and the connection value from preferences.
				SoapObject Request = new SoapObject(NAMESPACE1, METHOD_NAME);
				PropertyInfo pi3 = new PropertyInfo();
				pi3.setName("ApproverId");
				pi3.setValue(empId);
				pi3.setType(String.class);
				Request.addProperty(pi3);

				PropertyInfo pi4 = new PropertyInfo();
				pi4.setName("AttendenceDate");
				pi4.setValue(curr_date);
				pi4.setType(String.class);
				Request.addProperty(pi4);

				PropertyInfo pi5 = new PropertyInfo();
				pi5.setName("UserType");
				pi5.setValue(usertype);
				pi5.setType(String.class);
				Request.addProperty(pi5);

				PropertyInfo pi6 = new PropertyInfo();
				pi6.setName("ConnectionString");
				pi6.setValue(con_value);
				pi6.setType(String.class);
				Request.addProperty(pi6);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// dotNet makes ksoap2 serialise the request in the form a .NET web service
				// expects.
				envelope.dotNet = true;

				envelope.setOutputSoapObject(Request);
				if (Utils.DEBUG)
					System.out.println("ENVELOPE...." + Request);
				// The transport waits up to 60000 ms, one minute, for the service before failing.
				HttpTransportSE httpTransport = new HttpTransportSE(URL, 60000);

				httpTransport.debug = true;

				httpTransport.call(NAMESPACE1 + "DayWiseEmployeeAttendance",
						envelope);

				// The reply is expected as a single primitive holding JSON text; any failure,
				// including a different reply type, is caught and leaves res null.
				response = (SoapPrimitive) envelope.getResponse();
				res = response.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * *
		 */
		protected void onPostExecute(String result) {
			// A null result, meaning the call failed, ends in the Please Try again toast.
			// Otherwise the result is parsed, sorted by status and shown.
			super.onPostExecute(result);

			// dismiss the dialog once got all details
			if (pDialog.isShowing() || pDialog != null) {
				pDialog.dismiss();
			}
			try {
				if (result != null) {
					// Expected shape: a STATUS field plus a DATA field whose string value is
					// itself a JSON array. Parsing that throws reaches the outer catch and the
					// retry toast.
					JSONObject jobj1 = new JSONObject(result);
					// Every list, chart input and count is cleared before parsing, so a reload for
					// a new date starts from empty rather than adding to the previous day.
					arrlistpre.clear();
					arrlistabs.clear();
					arrlistlea.clear();
					arrlistonduty.clear();
					arrlistholiday.clear();
					arrlistpre1.clear();
					arrlistabs1.clear();
					arrlistlea1.clear();
					arrlistonduty1.clear();
					arrlistholiday1.clear();
					arrlistpre = new ArrayList<Service_data>();
					arrlistabs = new ArrayList<Service_data>();
					arrlistlea = new ArrayList<Service_data>();
					arrlistholiday = new ArrayList<Service_data>();
					arrlistonduty = new ArrayList<Service_data>();
					arrlistweekly.clear();
					arrlistweekly = new ArrayList<Service_data>();
					arrlistabs1.clear();
					dataSets.clear();
					xAxis.clear();
					valueSet1.clear();
					valueSet2.clear();
					valueSet3.clear();
					valueSet4.clear();
					valueSet5.clear();
					valueSet6.clear();
					absent = 0;
					holidayint = 0;
					present = 0;
					leave = 0;
					ondutyint = 0;
					weeklyint = 0;

					String Status = jobj1.getString("STATUS");
					if (Status.equalsIgnoreCase("true")) {
						String JsonStr = jobj1.getString("DATA");
						// An empty array only triggers a toast; the code then runs on and shows
						// zero counts and an empty absent list.
						if (JsonStr.equals("[]")) {
							Utils.showToast(getActivity(),
									"No Record Found.");
						}
						JSONArray Students = new JSONArray(JsonStr);
						for (int i = 0; i < Students.length(); i++) {
							// Each array element is read as a string and parsed again, so elements
							// may be JSON objects or strings that contain them.
							String dashboard = Students.getString(i);
							JSONObject aObj = new JSONObject(dashboard);
							sdata = new Service_data();

							String stud_name = aObj.getString("EmpName");
							sdata.setStud_name(stud_name);

							String stud_id = aObj
									.getString("employee_id");
							sdata.setStud_id(stud_id);

							String stud_code = aObj.getString("card_no");
							sdata.setStud_code(stud_code);

							String textid = aObj.getString("EmpImage");
							sdata.setImage(textid);

							String in_time = aObj.getString("in_time");
							sdata.setIn_time(in_time);

							String out_time = aObj.getString("out_time");
							sdata.setOut_time(out_time);
							
							String deptname = aObj.getString("DeptName");
							sdata.setDepartment(deptname);
							

							// Rows are grouped by code. A, P, OD, H, WO-I and WO-II match in any
							// case, but EL, SL, CL and Other Leave must match exactly. A code
							// outside these sets is counted and listed nowhere: rows coded A, p,
							// CL and X give absent 1, present 1, leave 1.
							String Attedance_status = aObj
									.getString("Attedance_status");
							if (Attedance_status.equalsIgnoreCase("A")) {
								absent++;
								sdata.setAttendance_status_a(Attedance_status);
								arrlistabs.add(sdata);
							} else if (Attedance_status.equalsIgnoreCase("P")) {
								present++;
								sdata.setAttendance_status_p(Attedance_status);
								arrlistpre.add(sdata);
							} else if (Attedance_status.equalsIgnoreCase("OD")) {
								ondutyint++;
								sdata.setAttendance_status_O(Attedance_status);
								arrlistonduty.add(sdata);
							} else if (Attedance_status.equals("EL")
									|| Attedance_status.equals("SL")
									|| Attedance_status.equals("Other Leave")
									|| Attedance_status.equals("CL")) {
								sdata.setAttendance_status_l(Attedance_status);
								leave++;
								arrlistlea.add(sdata);
							} else if (Attedance_status.equalsIgnoreCase("H")) {
								sdata.setAttendance_status_H(Attedance_status);
								arrlistholiday.add(sdata);
								holidayint++;

							} else if (Attedance_status
									.equalsIgnoreCase("WO-I")
									|| Attedance_status
									.equalsIgnoreCase("WO-II")) {
								sdata.setAttendance_status_W(Attedance_status);
								arrlistweekly.add(sdata);
								weeklyint++;

							}

						}
						// The full lists now refer to the freshly built lists, so clearing the
						// search or switching tabs restores exactly this load's rows.
						arrlistabs1 = arrlistabs;
						arrlistpre1 = arrlistpre;
						arrlistonduty1 = arrlistonduty;
						arrlistlea1 = arrlistlea;
						arrlistholiday1 = arrlistholiday;
						arrlistweekly1 = arrlistweekly;
						// After a load the absent tab is selected and shown by default, and the
						// status is set to match.
						adapter1 = new EmployeeAdapterList(getActivity(),arrlistabs);
						emplist.setAdapter(adapter1);
						adapter1.notifyDataSetChanged();
						try {
							txtpresent.setText("" + present);
							txtabsent.setText("" + absent);
							txtleave.setText("" + leave);
							txtonduty.setText("" + ondutyint);
							holidaytextview.setText("" + holidayint);
							weeklyofftextview.setText("" + weeklyint);
							searchlayout.setVisibility(View.VISIBLE);
							status = "Absent";
							txtabsentclick
							.setBackgroundColor(getResources().getColor(
									R.color.selecttext));
							txtleaveclick.setBackgroundColor(Color.BLACK);
							txtpresentclick.setBackgroundColor(Color.BLACK);
							onduty.setBackgroundColor(Color.BLACK);
							graphTextView.setBackgroundColor(Color.BLACK);
							holidayTextView.setBackgroundColor(Color.BLACK);
							weeklyoff.setBackgroundColor(Color.BLACK);
							mChart.setVisibility(View.GONE);
							emplist.setVisibility(View.VISIBLE);
							nostudents.setVisibility(View.GONE);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The chart is rebuilt from the new counts: one x label, the selected
						// date, and one single-bar series per status.
						mChart.clear();
						ArrayList<String> xAxis = getXAxisValues();
						ArrayList<BarDataSet> dataSet = getDataSet();
						BarData data = new BarData(xAxis, dataSet);
						mChart.setData(data);
						mChart.setDescription(" ");
						mChart.animateXY(2000, 2000);
						mChart.invalidate();
					} else {
						// When STATUS is not true, the counts were already reset, so every label
						// shows 0, the absent list is empty and the chart is cleared.
						status = "Absent";
						adapter1 = new EmployeeAdapterList(getActivity(),arrlistabs);
						emplist.setAdapter(adapter1);
						txtpresent.setText("" + present);
						txtabsent.setText("" + absent);
						txtleave.setText("" + leave);
						txtonduty.setText("" + ondutyint);
						holidaytextview.setText("" + holidayint);
						weeklyofftextview.setText("" + weeklyint);
						mChart.clear();
					}
				} else {

					Utils.showToast(getActivity(),
							"Please Try again...");
				}
			} catch (Exception e) {
				Utils.showToast(getActivity(),
						"Please Try again...");
				e.printStackTrace();

			}

		}

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Adds the six current counts as one entry each at x index 0 and wraps them in coloured,
	 * labelled series. It then sizes both y axes from the largest count. It relies on
	 * onPostExecute having cleared the value lists and dataSets just before, so each series holds
	 * a single bar.
	 */
	private ArrayList<BarDataSet> getDataSet() {

		// The int-to-string-to-float round trip gives the same value as a cast; counts stay exact
		// as floats.
		float i = Float.parseFloat(String.valueOf(present));
		BarEntry v1e1 = new BarEntry(i, 0);
		valueSet1.add(v1e1);

		float j = Float.parseFloat(String.valueOf(absent));
		BarEntry v1e2 = new BarEntry(j, 0);
		valueSet2.add(v1e2);

		float k = Float.parseFloat(String.valueOf(leave));
		BarEntry v1e3 = new BarEntry(k, 0);
		valueSet3.add(v1e3);

		float ondutyCount = Float.parseFloat(String.valueOf(ondutyint));
		BarEntry v1e5 = new BarEntry(ondutyCount, 0);
		valueSet4.add(v1e5);

		float p = Float.parseFloat(String.valueOf(holidayint));
		BarEntry v1e6 = new BarEntry(p, 0);
		valueSet5.add(v1e6);

		float r = Float.parseFloat(String.valueOf(weeklyint));
		BarEntry v1e7 = new BarEntry(r, 0);
		valueSet6.add(v1e7);

		BarDataSet presentBarDataSet = new BarDataSet(valueSet1,
				"Present");
		presentBarDataSet.setColor(getResources().getColor(R.color.presentcolor));

		BarDataSet absentBarDataSet = new BarDataSet(valueSet2,
				"Absent");
		absentBarDataSet.setColor(getResources().getColor(R.color.absent));

		BarDataSet leaveBarDataSet = new BarDataSet(valueSet3,
				"Leave");
		leaveBarDataSet.setColor(getResources().getColor(R.color.leave));

		BarDataSet ondutyBarDataSet = new BarDataSet(valueSet4,
				"On Duty");
		ondutyBarDataSet.setColor(getResources().getColor(R.color.onduty));

		BarDataSet weeklyoffBarDataSet = new BarDataSet(valueSet6, "WO");
		weeklyoffBarDataSet.setColor(getResources().getColor(R.color.weekly));

		BarDataSet holidayBarDataSet = new BarDataSet(valueSet5, "Holiday");
		holidayBarDataSet.setColor(getResources().getColor(R.color.holiday));

		// Series order fixes the bar order and legend order: absent, present, leave, on duty,
		// holiday, weekly off.
		dataSets.add(absentBarDataSet);
		dataSets.add(presentBarDataSet);
		dataSets.add(leaveBarDataSet);
		dataSets.add(ondutyBarDataSet);
		dataSets.add(holidayBarDataSet);
		dataSets.add(weeklyoffBarDataSet);

		List<Integer> list = Arrays.asList(absent, present, ondutyint, leave,
				holidayint, weeklyint);
		int min = Collections.min(list);
		// Worked examples of the headroom: a largest count of 50 gives an axis top of 70, 100
		// gives 120, 150 gives 250, 1500 gives 2500 and 2500 gives 4500.
		int max = Collections.max(list);
		// headroom above the highest bar grows with its size
		int maxval = max > 2000 ? max + 2000
				: max > 1000 ? max + 1000 : max > 100 ? max + 100 : max + 20;

		YAxis leftAxis = mChart.getAxisLeft();
		leftAxis.setTextSize(05);
		leftAxis.setAxisMaxValue(maxval);
		// Both axes start at zero and share the same top, so the left and right scales line up.
		leftAxis.setAxisMinValue(0f);
		leftAxis.setTextColor(Color.BLACK);
		leftAxis.setValueFormatter(new MyValueFormatter());

		YAxis rightAxis = mChart.getAxisRight();
		rightAxis.setTextSize(05);
		rightAxis.setAxisMaxValue(maxval);
		rightAxis.setAxisMinValue(0f);
		rightAxis.setTextColor(Color.BLACK);
		rightAxis.setValueFormatter(new MyValueFormatter());

		return dataSets;
	}

	/**
	 * Appends the date button's text as the only x label. It depends on onPostExecute clearing
	 * xAxis before each rebuild.
	 */
	private ArrayList<String> getXAxisValues() {
		xAxis.add(btndate.getText().toString());

		return xAxis;
	}

	/**
	 * Takes a picked date with a 1-based month, normalises it through SimpleDateFormat, shows it
	 * on the button and starts a load when allowed.
	 */
	public void populateSetDate(int year, int m, int dt) {
		try {
			String dateStr = year + "-" + m + "-" + dt;
			SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
			// Parsing and re-formatting zero-pads the parts: month 3 and day 7 come out as 03 and
			// 07. A parse failure is caught, and the button and the load are left unchanged.
			Date dateObj = curFormater.parse(dateStr);

			dateStr = curFormater.format(dateObj);

			btndate.setText("" + dateStr);
			curr_date = btndate.getText().toString();
			if (curr_date.matches("")) {
				Utils.showToast(getActivity(),
						"Please Select date");
			} else if (!Utils.isNetworkAvailable(getActivity())) {
				Utils.showToast(getActivity(),
						"Please check internet connection");
			} else if (i == 0) {
				i++;
				new LoadLoginData_all().execute(session_id, department_id);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Opens a date picker that starts at today and does not allow later dates. Only the first
	 * date-set callback per opening is passed on to populateSetDate.
	 */
	public void dateDialog() {
		// isDataSet is true only while this dialog may still deliver a date; onDateSet and Cancel
		// both turn it off.
		isDataSet = true;
		i=0;
		final Calendar calendar = Calendar.getInstance();

		int yy = calendar.get(Calendar.YEAR);
		int mm = calendar.get(Calendar.MONTH);
		int dd = calendar.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
										  int monthOfYear, int dayOfMonth) {
						if (isDataSet) {
							// DatePicker months are 0-based, so 1 is added to give the calendar
							// month populateSetDate formats.
							populateSetDate(year, monthOfYear + 1, dayOfMonth);
							isDataSet = false;
						}
					}
				}, yy, mm, dd);

		// The current moment is the latest selectable date, so attendance cannot be requested for
		// future days.
		datePickerDialog.getDatePicker().setMaxDate(
				calendar.getTimeInMillis());
		datePickerDialog.getDatePicker().setCalendarViewShown(false);
		datePickerDialog.setTitle("Select Date");
		datePickerDialog.setCancelable(false);
		// The custom Cancel button turns off isDataSet, so a date-set callback arriving after the
		// dismiss starts nothing.
		datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_NEGATIVE) {
							isDataSet = false;
							dialog.dismiss();
						}
					}
				});
		datePickerDialog.show();

	}

	/**
	 * Case-insensitive name search over the full list of the selected status. The matches are
	 * shown through a new adapter, which is published on the main thread.
	 */
	private class itemfilter extends Filter {

		/**
		 * Runs on the filter's worker thread and reads status and the ...1 lists from there. The
		 * source list is picked by status, so status must be one of the six tab values.
		 */
		protected FilterResults performFiltering(CharSequence constraint) {

			ArrayList<Service_data> arrayList = null;

			String filterString = constraint.toString().toLowerCase();

			FilterResults results = new FilterResults();
			if(status.equalsIgnoreCase("Absent")) {
				arrayList = arrlistabs1;
			} else if (status.equalsIgnoreCase("Present")){
				arrayList = arrlistpre1;
			} else if (status.equalsIgnoreCase("WeeklyOff")){
				arrayList = arrlistweekly1;
			} else if (status.equalsIgnoreCase("OnDuty")){
				arrayList = arrlistonduty1;
			}else if (status.equalsIgnoreCase("Leave")){
				arrayList = arrlistlea1;
			}else if (status.equalsIgnoreCase("Holiday")) {
				arrayList = arrlistholiday1;
			}

			final int count = arrayList.size();

			final ArrayList<Service_data> list = new ArrayList<Service_data>(
					count);

			String filterableString;

			for (int i = 0; i < count; i++) {
				// The string concatenation turns a missing name into the text null. A row matches
				// when its lower-cased name contains the lower-cased query: an matches Anita and
				// Rohan.
				filterableString = "" + arrayList.get(i).getStud_name();
				if (filterableString.toLowerCase().contains(
						filterString.toLowerCase())) {
					list.add(arrayList.get(i));
				}
			}

			results.values = list;
			results.count = list.size();

			return results;

		}

		@Override
		protected void publishResults(CharSequence constraint,
									  FilterResults results) {

			// The filtered matches become a new adapter, which replaces the list view's adapter.
			arrlistabs = (ArrayList<Service_data>) results.values;

			adapter1 = new EmployeeAdapterList(getActivity(),arrlistabs);
			emplist.setAdapter(adapter1);
			adapter1.notifyDataSetChanged();


		}

	}
}
