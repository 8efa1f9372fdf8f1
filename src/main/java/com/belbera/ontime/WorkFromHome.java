/*
 * Lets the signed-in user file a one-day work-from-home request with a remark and send it to a
 * SOAP web service. onCreateView reads the service URL and connection value, plus the user id,
 * from shared preferences. It wires a date picker whose result fills date_from and date_to, and
 * keeps a live count of how many of the remark's 100 characters are left. Save checks those fields
 * and the network, then starts WorkFromHomeRequest. That task posts the fields under a progress
 * dialog off the main thread and reads a JSON reply; on a "true" status a dialog confirms and its
 * OK button leaves the screen.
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
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbera.Utils.Utils;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WorkFromHome extends Fragment implements TimePickerDialog.OnTimeSetListener,
		DatePickerDialog.OnDateSetListener {

	View rootView;
	ProgressDialog pDialog;
	String reason_edit;
	SoapPrimitive result;
	String results;
	private String URL;
	String error,service_status="false",message;
	SharedPreferences constr;
	SharedPreferences login;
	String name, image,con_value;
	String[] leave_id;
	ArrayAdapter<String> adapter;
	EditText reason;
	TextView date_fromTextView, text_length;
	View view;
	String empId, appType;
	LinearLayout linear_datefrom, linear_reason;


	String date_from, date_to;
	public static Button date_from_btn, btn_save, btn_cancel;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The static button fields outlive the fragment's view, so they are cleared here to stop
		// them holding views of the destroyed layout.
		date_from_btn = null;
		btn_save = null;
		btn_cancel = null;
	}
	/**
	 * count picks where the next date-picker result goes: 0 routes it to populateSetDate, any
	 * other value to populateSetDate1.
	 */
	int count = 0;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.workfrom_home, container, false);
		// The service endpoint and connection value come from the "conString" preferences and stay
		// null if the keys are absent.
		constr=getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
		con_value=constr.getString("ConnString", null);
		URL=constr.getString("URL", null);
		// The header setup runs in a try, so a layout without the header views logs the exception
		// and the form still loads.
		try {
			getactionbardisplay();
		} catch (Exception e) {
			e.printStackTrace();
		}

		login=getActivity().getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
		empId=login.getString("UserId", null);
		appType=login.getString("LoginType", null);

		date_fromTextView = (TextView) rootView.findViewById(R.id.datefromtvwfh);

		linear_datefrom = (LinearLayout) rootView
				.findViewById(R.id.linear_date_fromwfh);
		linear_reason= (LinearLayout)rootView.findViewById(R.id.linear_reasonwfh);

		date_from_btn = (Button) rootView.findViewById(R.id.date_from_wfh);


		btn_save = (Button) rootView.findViewById(R.id.save);
		btn_cancel = (Button) rootView.findViewById(R.id.cancel_save);

		reason = (EditText) rootView.findViewById(R.id.reason_edt_value_wfh);

		text_length= (TextView) rootView.findViewById(R.id.text_length);

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});

		// The counter starts at the full 100 allowed characters for an empty remark.
		text_length.setText("100");

		reason.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Remaining characters are 100 minus the current length, e.g. 37 typed leaves 63;
				// a negative value means typed or pasted text went past the limit.
				int numberOfLetters =100- reason.getText().toString().length();
				String editText = reason.getText().toString();

				if(numberOfLetters>=0) {
					text_length.setText("" + numberOfLetters);
				}else
				{

					Utils.alert_display(getActivity());
					// Over the limit the remark is cut to its first 100 characters. setText runs
					// this watcher again at once with 100 characters, which takes the first branch,
					// so it recurses only one level. The next line then overwrites the counter
					// that pass wrote.
					String latestValue =editText.substring(0,100);
					reason.setText(latestValue);
					text_length.setText(" "+0);

				}

			}
		});

		linear_reason.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reason.setFocusable(true);
			}
		});



		linear_datefrom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Setting count to 1 before opening the picker makes onDateSet route the chosen
				// day to populateSetDate1, which fills both date fields.
				count = 1;

				Calendar calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);

				calendar.getTime();

				// The picker opens on today's date and reports back to this fragment's onDateSet.
				new DatePickerDialog(getActivity(), WorkFromHome.this, year,
						month, day).show();

			}
		});

		date_from_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The button repeats the row's handler, so tapping either opens the same picker
				// with the same routing.
				count = 1;

				Calendar calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);

				calendar.getTime();

				new DatePickerDialog(getActivity(), WorkFromHome.this, year,
						month, day).show();

			}
		});

		btn_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

					reason_edit=reason.getText().toString();



					// Both dates must be picked and the remark non-empty; getText().toString()
					// does not yield null, so the empty-string test is the one that applies.
					if (date_from == null || date_to == null
							|| reason_edit == null || reason_edit.equals("")) {
						Utils.showToast(getActivity(),
								"All Fields Required.");
					}  else if (reason_edit.length()>100) {
						Utils.showToast(getActivity(),
								"You have crossed specified character length of remarks.");
					} else {
						// The network is checked before starting the task, so an offline device
						// gets a toast instead of a progress dialog and a failed call.
						if (!Utils.isNetworkAvailable(getActivity())) {
							Utils.showToast(getActivity(),
									"You don't have internet connection.");
						} else {
							new WorkFromHomeRequest().execute();

						}

					}

				}
			}
		);


		return rootView;

	}

	public void getactionbardisplay() {
		View view = rootView.findViewById(R.id.log_view_item);

		TextView title = (TextView) view.findViewById(R.id.textView1);
		title.setText("WFH Request");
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

				// The drawer layout is a static field of NavigationDrawerFragment; the icon closes
				// the drawer when it is open and opens it otherwise.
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
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute,
			int second) {
		String hour = hourOfDay + ":" + minute;

		SimpleDateFormat dateFormatter = new SimpleDateFormat("HH:mm");
		try {
			dateFormatter.parse(hour);
		} catch (ParseException e) {

		}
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

	/**
	 * Writes only the end date, as an unpadded year-month-day string.
	 */
	public void populateSetDate(int year, int month, int day) {

		Utils.dateformatget(year + "-" + month + "-" + day, false);
		date_to = year + "-" + month + "-" + day;


	}

	/**
	 * Shows the picked day on the button and stores it as both start and end, making the request a
	 * single day; the parts are unpadded, so day 5 of month 3 becomes year-3-5.
	 */
	public void populateSetDate1(int year, int month, int day) {

		Utils.dateformatget(year + "-" + month + "-" + day, false);
		date_from_btn.setText(year + "-" + month + "-" + day);
		date_from = year + "-" + month + "-" + day;
		date_to = year + "-" + month + "-" + day;


	}


	/**
	 * Runs the SOAP call on a background thread, while onPreExecute and onPostExecute run on the
	 * main thread and handle the dialog and toasts. The task talks to the fragment through its
	 * fields: it reads empId, date_from, reason_edit, con_value and URL, and writes result,
	 * results, service_status and message.
	 */
	class WorkFromHomeRequest extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is not cancelable, so the user stays on this screen until onPostExecute
			// dismisses it.
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage(" Please wait while submit WFH request...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Both outputs are reset so that a failed call returns null rather than an earlier
			// reply.
			results = null;
			result = null;
			String NAMESPACE = "http://microsoft.com/webservices/";
			String METHOD_NAME = "Leave_Request_API";
			String SOAP_ACTION = NAMESPACE + METHOD_NAME;
			// The transport timeout is in milliseconds: 1000 * 60 is one minute.
			int TIMEOUT = 1000 * 60;
			try {
				 SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				 PropertyInfo pi2 = new PropertyInfo();
				 pi2.setName("strUser_Id");
				 pi2.setValue(empId);
				 pi2.setType(String.class);
				 request.addProperty(pi2);

				 PropertyInfo pi = new PropertyInfo();
				 pi.setName("Start_Date");
				 pi.setValue(date_from);
				 pi.setType(String.class);
				 request.addProperty(pi);

				 PropertyInfo pi3 = new PropertyInfo();
				 pi3.setName("End_Date");
				 // End_Date is also sent from date_from, so start and end are the same day.
				 pi3.setValue(date_from);
				 pi3.setType(String.class);
				 request.addProperty(pi3);

				 PropertyInfo pi4 = new PropertyInfo();
				 pi4.setName("Tag_Type");
				 // The fixed tag marks this Leave_Request_API call as a work-from-home request.
				 pi4.setValue("WFH");
				 pi4.setType(String.class);
				 request.addProperty(pi4);

				 PropertyInfo pi5 = new PropertyInfo();
				 pi5.setName("Remarks");
				 pi5.setValue(reason_edit);
				 pi5.setType(String.class);
				 request.addProperty(pi5);

				 PropertyInfo pi6 = new PropertyInfo();
				 pi6.setName("constr");
				 pi6.setValue(con_value);
				 pi6.setType(String.class);
				 request.addProperty(pi6);



				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// ksoap2's dotNet flag formats the envelope for a .NET service.
				envelope.dotNet = true;
				 envelope.setOutputSoapObject(request);

				if(Utils.DEBUG) System.out.println("Request... "+request);
				HttpTransportSE httpTransport = new HttpTransportSE(URL,TIMEOUT);
				httpTransport.debug = true;

				 httpTransport.call(SOAP_ACTION, envelope);

				// The reply must be a single SOAP primitive; any other response type throws
				// ClassCastException, which the catch below handles like a network failure.
				result = (SoapPrimitive) envelope.getResponse();



				// results holds the JSON text that onPostExecute parses.
				results = result.toString();

				if(Utils.DEBUG) System.out.println("Result... "+results);
			} catch (Exception e) {
				e.printStackTrace();
				service_status="false";
				message="Unable to submit WFH request. Please try again.";
			}
			return results;
		}

		@Override
		protected void onPostExecute(String reply) {
			super.onPostExecute(reply);

			if (pDialog!=null && pDialog.isShowing()) {
				pDialog.dismiss();
			}
			// A null reply means the call failed, so parsing is skipped.
			if( reply != null){

				JSONObject jObject = null;
				try {
					jObject = new JSONObject(reply);
					if(Utils.DEBUG)
						Log.d("My App", jObject.toString());
					// The reply must carry STATUS, ERROR and MESSAGE; getString throws on a
					// missing key, and fields read before it keep their new values while the rest
					// keep earlier ones.
					service_status = jObject.getString("STATUS");
					error = jObject.getString("ERROR");
					message=jObject.getString("MESSAGE");

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// A failed call sets service_status to "false" and a failure message in
			// doInBackground, so it takes the else branch and toasts that message.
			if (service_status != null) {
				if (service_status.equalsIgnoreCase("true")) {
					Utils.showToast(getActivity(),message);

					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					// The dialog cannot be dismissed by tapping outside it or pressing back, so
					// OK, which pops this screen, is the only way out.
					builder.setCancelable(false);
					builder.setMessage(message);
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
			
									getFragmentManager().popBackStack();

								}
							});
					builder.show();
				} else {
					Utils.showToast(getActivity(),message);
				}
			}
		}

	}

}
