/*
 * Shows one employee's attendance for a chosen month and year as a coloured calendar with
 * per-status totals. On creation it reads the employee details from the fragment arguments and the
 * connection string and service URL from shared preferences, then asks a SOAP service for the
 * current month. The month and year pickers reset the counters and calendar, move the calendar
 * with setPreMonth, and start LoadLoginData_all again. That task fills arrlist and the tallies;
 * ColorDecorator then reads arrlist on every refresh, so the list must be filled before the
 * decorated calendar is refreshed. The months and years strings are shared between the pickers and
 * the request.
 */
package com.belbera.ontime.TrackAndViewAttendance;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.belbera.Utils.Utils;
import com.belbera.bean.Service_data;
import com.belbera.ontime.Calender.CalendarListener;
import com.belbera.ontime.Calender.CustomCalendarView;
import com.belbera.ontime.Calender.DayDecorator;
import com.belbera.ontime.Calender.DayView;
import com.belbera.ontime.NavigationDrawerFragment;
import com.belbera.ontime.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ViewMonthWiseAttendance extends Fragment {

	View rootview;
	Context context;
	SharedPreferences login, constr;
	Button monthButton, yearButton;
	CustomCalendarView calendarView;
	Calendar currentCalendar;
	private SoapPrimitive response;
	String con_value, URL, appType;
	/**
	 * Picker labels in calendar order, index 0 being January; a chosen label goes through
	 * Utils.getmonthvardetails to get the month number sent to the service.
	 */
	String[] arrmonth = { "JANUARY", "FEBRUARY", "MARCH", "APRIL", "MAY",
			"JUNE", "JULY", "AUGUST", "SEPTEMBER", "OCTOBER", "NOVEMBER",
			"DECEMBER" };
	/**
	 * Filled in onCreateView with the current year and the four before it, newest first: a year Y
	 * gives Y, Y-1, Y-2, Y-3, Y-4.
	 */
	String[] arryear;
	Bundle bundle;
	String Emp_Id;
	AlertDialog.Builder alertDialog;
	AlertDialog.Builder alertDialogyear;
	/**
	 * Month number and year as strings, sent as the Month and Year request parameters; the pickers
	 * overwrite them before each load.
	 */
	String months, years;
	/**
	 * Offsets from today that setPreMonth adds to a fresh calendar to reach the selected month and
	 * year.
	 */
	private int currentYearIndex = 0;
	private int currentMonthIndex = 0;
	ImageView imagesh;
	TextView txtname, txtdesig, textcode, weekly;
	TextView txtabsent, txtpresent, txtleave, txtduty, txtholiday;
	ProgressDialog pDialog;
	/**
	 * Day records from the last response; ColorDecorator reads it on every refresh, and while it
	 * is empty every day is painted white.
	 */
	ArrayList<Service_data> arrlist = new ArrayList<Service_data>();
	Service_data sdata;
	String name, code, desig, image;

	String curr_date;
	/**
	 * Per-status tallies, zeroed before each load and rebuilt row by row in onPostExecute.
	 */
	int presentcount, leavecount, absentcount, ondutyint, holidayint,
			weeklyint, naint;
	/**
	 * Overwritten with each row's own count fields; the totals on screen come from the per-status
	 * tallies instead.
	 */
	String present = "00", absent = "00", onduty = "00", leave = "00";
	AlertDialog dialog;
	AlertDialog dialogyear;

	/**
	 * Optional; setPreMonth reports the newly shown month to it.
	 */
	private CalendarListener calendarListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootview = inflater.inflate(R.layout.monthwiseattendance, container,
				false);
		context = getActivity();
		bundle = this.getArguments();
		// View lookups come first because the argument handling below writes into txtname,
		// textcode, txtdesig and imagesh.
		getids();
		// Header setup failures are only logged so the rest of the screen still builds.
		try {
			getactionbardisplay();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bundle != null) {
			Emp_Id = bundle.getString("Emp_Id");

			image = bundle.getString("image");
			name = bundle.getString("name");
			code = bundle.getString("code");
			desig = bundle.getString("desig");
			txtname.setText(name);
			textcode.setText(code);
			txtdesig.setText(desig);
			try {
				// The image argument is Base64 text; a decode failure falls back to the default
				// profile drawable, while null or empty leaves the layout's own image.
				if (image != null && !image.equals("")) {
					byte[] decodedString = Base64.decode(image,
							Base64.DEFAULT);
					Bitmap decodedByte = BitmapFactory.decodeByteArray(
							decodedString, 0, decodedString.length);
					imagesh.setImageBitmap(decodedByte);
				}
			} catch (Exception e) {
				e.printStackTrace();
				imagesh.setImageResource(R.drawable.profile_img);
			}

		}
		sdata = new Service_data();
		// The connection string and URL are passed to every request; a missing key yields null.
		constr = getActivity().getSharedPreferences("conString",
				Context.MODE_PRIVATE);
		con_value = constr.getString("ConnString", null);
		URL = constr.getString("URL", null);

		login = getActivity().getSharedPreferences("Service Login Credentials",
				Context.MODE_PRIVATE);
		appType = login.getString("LoginType", null);

		calendarView = (CustomCalendarView) rootview
				.findViewById(R.id.calendar_view);

		// The calendar opens on the current month, weeks starting on Monday, with no days from
		// neighbouring months shown.
		currentCalendar = Calendar.getInstance(Locale.getDefault());
		calendarView.setFirstDayOfWeek(Calendar.MONDAY);
		calendarView.setShowOverflowDate(false);

		calendarView.refreshCalendar(currentCalendar);

		try {
			Calendar dateWithoutTime = Calendar.getInstance();

			int year = dateWithoutTime.get(Calendar.YEAR);
			int month = dateWithoutTime.get(Calendar.MONTH) + 1;
			// The month is unpadded, so year Y and March give "Y-3"; only the first "-" separated
			// part of the converted text is used, as the year.
			String curr_year_date = year + "-" + month;

			String date_text = Utils.dateforcheck(curr_year_date);
			// months holds the 1-based number, while Utils.theMonth receives the 0-based index for
			// the button label.
			months = String.valueOf(month);
			int month_array = dateWithoutTime.get(Calendar.MONTH);

			String month1 = Utils.theMonth(month_array);
			String[] separated_dateyear = date_text.split("-");
			monthButton.setText("" + month1);
			yearButton.setText("" + separated_dateyear[0]);
			years = yearButton.getText().toString();
			int cuuryear = Integer.valueOf(separated_dateyear[0]);
			arryear = new String[5];
			for (int i = 0; i < 5; i++) {
				int y = cuuryear - i;
				arryear[i] = String.valueOf(y);

			}

			// curr_date comes from the year button, so the empty check only fires when the year
			// text is empty.
			curr_date = yearButton.getText().toString();
			if (curr_date.matches("")) {
				Utils.showToast(getActivity(), "Please Select date");
			} else if (Utils.isNetworkAvailable(getActivity()) == false) {
				final AlertDialog alertDialog = new AlertDialog.Builder(
						getActivity()).create();

				alertDialog.setTitle("");
				alertDialog.setCancelable(false);
				alertDialog
						.setMessage("You don't have internet connection.Please connect to internet and try again later.");

				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						getFragmentManager().popBackStack();
						alertDialog.cancel();
					}
				});

				alertDialog.show();
			} else {
				// The first load uses the months and years values set above.
				new LoadLoginData_all().execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Opens the month list; parsing years here throws NumberFormatException if the year text
		// is not a number.
		monthButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alershowdatamonth(getActivity());
				Calendar c = Calendar.getInstance();
				int cur_year = c.get(Calendar.YEAR);
				int selectYear = Integer.parseInt(years);
				if (selectYear == cur_year) {
					c.get(Calendar.MONTH);
				}

			}
		});
		yearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				alershowdatayear(getActivity());

			}
		});
		return rootview;
	}

	/**
	 * Builds a list dialog from arryear; picking a year keeps the month on the button, maps it
	 * back to its number, clears the old data and counters, moves the calendar and reloads. Errors
	 * while building the dialog are only logged.
	 */
	private void alershowdatayear(Context context) {

		try {
			alertDialogyear = new AlertDialog.Builder(context);
			alertDialogyear.setTitle(" Year List ");

			alertDialogyear.setItems(arryear,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							String date1 = monthButton.getText().toString();
							// A year is only accepted once a month label is present.
							if (date1.matches("")) {
								Utils.showToast(getActivity(),
										"Please select Month");

							} else {
								yearButton.setText(arryear[which]);
								curr_date = yearButton.getText().toString();
								years = curr_date;
								// Clearing before the refresh makes the decorator paint every day
								// white until the new data arrives.
								arrlist.clear();
								absentcount = 0;
								presentcount = 0;
								leavecount = 0;
								ondutyint = 0;
								holidayint = 0;
								weeklyint = 0;
								naint = 0;
								calendarView = (CustomCalendarView) rootview
										.findViewById(R.id.calendar_view);
								// currentCalendar is reset to today because setPreMonth computes
								// its offsets from the current date.
								currentCalendar = Calendar.getInstance(Locale
										.getDefault());
								calendarView
										.setFirstDayOfWeek(Calendar.MONDAY);
								calendarView.setShowOverflowDate(false);

								calendarView.refreshCalendar(currentCalendar);
								// The label, such as "MARCH", is mapped back to a month number;
								// the parseInt calls below expect plain integers.
								String monthValue = Utils
										.getmonthvardetails(date1);
								months = String.valueOf(monthValue);
								setPreMonth(Integer.parseInt(monthValue),
										Integer.parseInt(curr_date));
								if (curr_date.matches("")) {
									Utils.showToast(getActivity(),
											"Please select Year");
								} else if (Utils
										.isNetworkAvailable(getActivity()) == false) {
									Utils.showToast(
											getActivity(),
											"Please check internet connection");
								} else {
									new LoadLoginData_all().execute();
								}
							}

						}

					});
			dialogyear = alertDialogyear.create();
			dialogyear.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same flow as the year picker but driven by the month list; the chosen label is converted to
	 * its number and the year is re-read from the year button before the reload.
	 */
	private void alershowdatamonth(Context context) {
		alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle(" Month List ");

		alertDialog.setItems(arrmonth,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// years is only empty when the year button's text was empty.
						if (years.matches("")) {
							Utils.showToast(getActivity(),
									"Please select Year");
						} else {
							monthButton.setText(arrmonth[which]);
							String monthValue = Utils
									.getmonthvardetails(arrmonth[which]);
							int monthInt = Integer.valueOf(monthValue);
							months = monthValue;
							years = yearButton.getText().toString();

							arrlist.clear();
							absentcount = 0;
							presentcount = 0;
							leavecount = 0;
							ondutyint = 0;
							holidayint = 0;
							weeklyint = 0;
							naint = 0;
							calendarView = (CustomCalendarView) rootview
									.findViewById(R.id.calendar_view);
							currentCalendar = Calendar.getInstance(Locale
									.getDefault());
							calendarView
									.setFirstDayOfWeek(Calendar.MONDAY);
							calendarView.setShowOverflowDate(false);

							calendarView.refreshCalendar(currentCalendar);

							// The decorator is installed before this refresh so days repaint from
							// the now-empty arrlist, which leaves them all white.
							List<DayDecorator> mDecorations = new ArrayList<>();

							mDecorations.add(new ColorDecorator());

							calendarView.setDecorators(mDecorations);

							calendarView.refreshCalendar(currentCalendar);
							setPreMonth(Integer.parseInt(monthValue),
									Integer.parseInt(years));
							if (Utils.isNetworkAvailable(getActivity()) == false) {
								Utils.showToast(getActivity(),
										"Please check internet connection");
							} else {
								new LoadLoginData_all().execute();
							}
						}
					}

				});
		dialog = alertDialog.create();
		dialog.show();
	}

	public void setCalendarListener(CalendarListener calendarListener) {
		this.calendarListener = calendarListener;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	// Webservice calling
	public class LoadLoginData_all extends AsyncTask<String, String, String> {
		/**
		 * Set when the call or the response cast throws, so onPostExecute can tell a failed
		 * request from an empty reply.
		 */
		private boolean loadFailed;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * Sends Month, Year, EmployeeId and ConnectionString as string parameters and returns the
		 * reply text, or null on any exception.
		 */
		@Override

		protected String doInBackground(String... arg0) {
			String responseStatus = null;
			try {
				String NAMESPACE = "http://microsoft.com/webservices/";

				String METHOD_NAME = "MonthWiseEmployeeAttendance";
				String SOAP_ACTION = "http://microsoft.com/webservices/MonthWiseEmployeeAttendance";
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				PropertyInfo unameProp = new PropertyInfo();
				unameProp.setName("Month");
				unameProp.setValue(months);
				unameProp.setType(String.class);
				request.addProperty(unameProp);
				PropertyInfo unameProp_year = new PropertyInfo();
				unameProp_year.setName("Year");
				unameProp_year.setValue(years);
				unameProp_year.setType(String.class);
				request.addProperty(unameProp_year);
				PropertyInfo empid = new PropertyInfo();
				empid.setName("EmployeeId");
				empid.setValue(Emp_Id);
				empid.setType(String.class);
				request.addProperty(empid);

				PropertyInfo contring = new PropertyInfo();
				contring.setName("ConnectionString");
				contring.setValue(con_value);
				contring.setType(String.class);
				request.addProperty(contring);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapSerializationEnvelope.VER11);
				// dotNet mode makes ksoap2 serialize the parameters the way ASP.NET style SOAP
				// services expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				if (Utils.DEBUG) {
					System.out.println("ENVELOPE...." + request);
				}

				// The call times out after 60000 ms, which ends up in the catch below.
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,
						60000);
				androidHttpTransport.debug = true;

				androidHttpTransport.call(SOAP_ACTION, envelope);
				// The reply is expected as a single primitive holding JSON text; any other
				// response type throws ClassCastException, which is caught and sets loadFailed.
				response = (SoapPrimitive) envelope.getResponse();

				responseStatus = response.toString();

			} catch (Exception e) {
				e.printStackTrace();
				loadFailed = true;
			}
			return responseStatus;
		}

		/**
		 * Dismisses the progress dialog, zeroes the tallies, and parses a non-null reply holding
		 * STATUS and DATA. Labels and calendar are refreshed for every non-null reply, so a STATUS
		 * other than true shows zeros and white days.
		 */
		@Override
		protected void onPostExecute(String responseStatus) {
			super.onPostExecute(responseStatus);
			if ((pDialog.isShowing()) || (pDialog != null)) {
				pDialog.dismiss();
			}
			arrlist.clear();
			absentcount = 0;
			presentcount = 0;
			leavecount = 0;
			ondutyint = 0;
			holidayint = 0;
			weeklyint = 0;
			naint = 0;
			try {
				if (responseStatus != null) {
					JSONObject jsonor = new JSONObject(responseStatus);
					String Status = jsonor.getString("STATUS");
					if ((Status).equalsIgnoreCase("true")) {
						String data = jsonor.getString("DATA");
						arrlist.clear();
						absentcount = 0;
						presentcount = 0;
						leavecount = 0;
						ondutyint = 0;
						holidayint = 0;
						weeklyint = 0;
						naint = 0;
						// DATA is a JSON array carried as a string, so it is parsed a second time,
						// and each element is again a string parsed into an object.
						JSONArray obj = new JSONArray(data);
						// An empty array only shows a toast; the loop then adds nothing.
						if (data != null && data.equals("[]")) {
							Utils.showToast(getActivity(), "No Data Found.");
						}
						for (int i = 0; i < obj.length(); i++) {
							String newString = obj.getString(i);
							JSONObject jsonor2 = new JSONObject(newString);
							present = jsonor2.getString("PresentCount");
							absent = jsonor2.getString("AbsentCount");
							onduty = jsonor2.getString("OnDutyCount");
							leave = jsonor2.getString("LeaveCount");
							sdata = new Service_data();
							String att_date = jsonor2.getString("AttDate");
							sdata.setAtt_date(att_date);
							String att_status = jsonor2
									.getString("Attendance");
							sdata.setAtt_status(att_status);
							String in_time = jsonor2.getString("in_time");
							sdata.setIn_time(in_time);
							String out_time = jsonor2.getString("out_time");
							sdata.setOut_time(out_time);
							arrlist.add(sdata);
							// P and WFH count as present, A as absent, OD as on duty, H as
							// holiday, WO-I and WO-II as weekly off, NA is tallied apart, and any
							// other code counts as leave; statuses P, WFH, A, CL give present 2,
							// absent 1, leave 1.
							if (att_status.equalsIgnoreCase("P")
									|| att_status.equalsIgnoreCase("WFH")) {
								presentcount++;
							} else if (att_status.equalsIgnoreCase("A")) {
								absentcount++;
							} else if (att_status.equalsIgnoreCase("OD")) {
								ondutyint++;
							}
							else if (att_status.equalsIgnoreCase("H")) {
								holidayint++;
							}
							else if (att_status.equalsIgnoreCase("WO-I")
									|| att_status.equalsIgnoreCase("WO-II")) {
								weeklyint++;
							}
							else if (att_status.equalsIgnoreCase("WO-I")
									|| att_status.equalsIgnoreCase("WO-II")) {
								weeklyint++;
							}
							else if (att_status.equalsIgnoreCase("NA")) {
								naint++;
							} else {
								leavecount++;
							}
						}
					}
					// A missing key throws before this point, so the labels keep their earlier
					// text while the tallies stay partly filled.
					txtpresent.setText("" + presentcount);
					txtabsent.setText("" + absentcount);
					txtleave.setText("" + leavecount);
					txtduty.setText("" + ondutyint);
					txtholiday.setText("" + holidayint);
					weekly.setText("" + weeklyint);
					// A new decorator list plus refresh repaints the days from the arrlist just
					// filled.
					List<DayDecorator> mDecorations = new ArrayList<>();

					mDecorations.add(new ColorDecorator());

					calendarView.setDecorators(mDecorations);

					calendarView.refreshCalendar(currentCalendar);

				} else if (loadFailed) {
					Utils.showToast(getActivity(),
							"Unable to load attendance. Please try again later.");
				} else {
					Utils.showToast(getActivity(), "No Data Found.");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Paints a day cell by scanning arrlist for entries whose day number matches the cell; AttDate
	 * must begin with the day before the first "/", so "05/..." gives 5. Only the day number is
	 * compared, and when several entries match, the last one's colour wins.
	 */
	private class ColorDecorator implements DayDecorator {
		int day;

		@Override
		public void decorate(DayView dayView) {
			if (arrlist.size() > 0) {
				dayView.setBackgroundResource(R.color.white);
				Random random = new Random();
				int color = Color.argb(255, random.nextInt(256),
						random.nextInt(256), random.nextInt(256));
				Date date = dayView.getDate();
				// Pattern "d" gives the unpadded day of month, so the 5th becomes "5" and parses
				// to 5.
				SimpleDateFormat simpledateformat = new SimpleDateFormat("d");
				String dy= simpledateformat.format(date);
				int day_o_month = Integer.parseInt(dy);
				for (int i = 0; i < arrlist.size(); i++) {
					String dateval = arrlist.get(i).getAtt_date();
					String[] split = dateval.split("/");
					day = Integer.parseInt(split[0]);
					String status = arrlist.get(i).getAtt_status();
					if (day_o_month == day) {

						// Colours follow the same status grouping as the tallies; NA stays white
						// and unknown codes get the leave colour.
						if (status.equalsIgnoreCase("P")
								|| status.equalsIgnoreCase("WFH")) {
							dayView.setBackgroundColor(getResources().getColor(
									R.color.presentcolor));
						} else if (status.equalsIgnoreCase("A")) {
							dayView.setBackgroundColor(getResources().getColor(
									R.color.absent));
						} else if (status.equalsIgnoreCase("OD")) {
							dayView.setBackgroundColor(getResources().getColor(
									R.color.onduty));
						}
						else if (status.equalsIgnoreCase("H")) {
							dayView.setBackgroundColor(getResources().getColor(
									R.color.holiday));
						}
						else if (status.equalsIgnoreCase("WO-I")||status.equalsIgnoreCase("WO-II")) {
							dayView.setBackgroundColor(getResources().getColor(
									R.color.weekly));
						}	
						else if (status.equalsIgnoreCase("NA")) {
							dayView.setBackgroundColor(getResources().getColor(
									R.color.white));
						}
						
						else {
							dayView.setBackgroundColor(getResources().getColor(
									R.color.leave));	
						}

					}
				}
			} else {
				// With no data every day is painted white.
				dayView.setBackgroundColor(getResources().getColor(
						R.color.white));
			}
		}
	}

	/**
	 * Looks up every view reference from rootview, so it must run after the layout is inflated.
	 */
	private void getids() {
		monthButton = (Button) rootview.findViewById(R.id.buttnmonth);
		yearButton = (Button) rootview.findViewById(R.id.buttnyear);
		txtname = (TextView) rootview.findViewById(R.id.textname);
		txtabsent = (TextView) rootview.findViewById(R.id.textView16);
		txtdesig = (TextView) rootview.findViewById(R.id.textdesig);
		textcode = (TextView) rootview.findViewById(R.id.textcode);
		weekly = (TextView) rootview.findViewById(R.id.textView20);

		imagesh = (ImageView) rootview.findViewById(R.id.userpic);
		txtabsent = (TextView) rootview.findViewById(R.id.textabsent);
		txtpresent = (TextView) rootview.findViewById(R.id.textpresent);
		txtleave = (TextView) rootview.findViewById(R.id.texleave);
		txtduty = (TextView) rootview.findViewById(R.id.textonduty);
		txtholiday = (TextView) rootview.findViewById(R.id.textView19);
	}

	/**
	 * Sets up the header: title text, a back arrow that pops the back stack, and a menu icon that
	 * toggles the drawer held in NavigationDrawerFragment's static mDrawerLayout. A missing header
	 * view throws, which onCreateView catches.
	 */
	public void getactionbardisplay() {
		View view = rootview.findViewById(R.id.log_view_item);
		TextView textview = (TextView) view.findViewById(R.id.textView1);
		textview.setText("MonthWise Attendance");
		ImageView imgView = (ImageView) view.findViewById(R.id.imageView1);
		imgView.setImageResource(R.drawable.back);
		// to take back previous screen
		imgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getFragmentManager().popBackStack();
			}
		});
		ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView11);
		imageView1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NavigationDrawerFragment.mDrawerLayout
						.isDrawerOpen(GravityCompat.START)) {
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
	 * Moves the calendar by adding month and year offsets to today rather than setting fields,
	 * then refreshes and notifies the listener. With today in month 8 of year Y, choosing month 3
	 * of Y-1 gives offsets -5 and -1 and lands on month 3 of Y-1. Callers reset currentCalendar to
	 * today first, since the offsets are measured from it.
	 */
	public void setPreMonth(int month, int year) {

		List<DayDecorator> mDecorations2 = new ArrayList<>();

		mDecorations2.add(new ColorDecorator());

		calendarView.setDecorators(mDecorations2);

		// This first refresh applies the new decorator at the old position; the later one shows
		// the moved month.
		calendarView.refreshCalendar(currentCalendar);
		int cur_year = currentCalendar.get(Calendar.YEAR);
		int Cur_month = currentCalendar.get(Calendar.MONTH) + 1;
		// Offset the calendar from today by the selected month and year
		int selected_month = month;
		if (selected_month > Cur_month) {
			currentMonthIndex = selected_month - Cur_month;
		} else {
			currentMonthIndex = selected_month - Cur_month;
		}
		currentCalendar = Calendar.getInstance(Locale.getDefault());
		// Both month numbers lie in 1 to 12, so this addition never leaves the current year and
		// the year offset below can be applied on its own.
		currentCalendar.add(Calendar.MONTH, currentMonthIndex);
		int selected_year = year;
		// The year is only shifted when it differs from the current one.
		if (selected_year != cur_year) {
			if (selected_year > cur_year) {
				currentYearIndex = selected_year - cur_year;
			} else {
				currentYearIndex = selected_year - cur_year;
			}
			currentCalendar.add(Calendar.YEAR, currentYearIndex);
		}
		calendarView.refreshCalendar(currentCalendar);

		// A local copy keeps the null check and the call working on the same listener.
		final CalendarListener tempListener = calendarListener;

		if (tempListener != null) {
			tempListener.onMonthChanged(currentCalendar.getTime());
		}
	}
}
