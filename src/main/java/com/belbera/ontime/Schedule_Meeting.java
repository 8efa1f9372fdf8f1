/*
 * Lets the user search clients on a SOAP web service, tick some of them in a list, pick a date and
 * time, add typed or spoken remarks, and submit a meeting schedule. onCreateView reads the
 * connection string, service URL and employee id from two SharedPreferences files, and both
 * requests send them. Find runs Finding_Data, which fills arrlistscheduleInfoclass and
 * arrlistscheduleInfo_2time with the same ScheduleInfoClass objects and binds them to a new
 * adapter whose checkboxes flip isSelected on those objects. Submit then collects the ticked ids
 * into check_value and runs AddDailyScheduleInfo, which posts them with the date and remarks. A
 * successful post pops this fragment.
 */
package com.belbera.ontime;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.belbera.Utils.Utils;
import com.belbera.bean.ScheduleInfoClass;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Schedule_Meeting extends Fragment implements TimePickerDialog.OnTimeSetListener,
		DatePickerDialog.OnDateSetListener {
	
	private View rootView;
	public Button date, time;
	private Button btn_find;
	private EditText remark, search;
	private Button submit;
	/**
	 * Both AsyncTasks read these fields in doInBackground, because execute is called with no
	 * arguments; result holds the submit reply and results the search reply.
	 */
	private String result,results, con_value, emp_id, remarks, date_text,
			time_txt, URL;
	//search
	private String find_txt;
	//Search result
	private String id,name,address;
	/**
	 * con_value, URL and emp_id taken from these stay null if the keys were never stored.
	 */
	private SharedPreferences constr, sh;
	
	/**
	 * Shared by both tasks, so a task started while another runs replaces the reference the first
	 * one later dismisses.
	 */
	private ProgressDialog pDialog;
	private ScheeduleMeetingCustom_Adptr custom_Adptr;
	private ListView lv;
	private String check_value;
	private SoapPrimitive response;
	private ScheduleInfoClass infoClassobj;
	private ArrayList<LinkedHashMap<String, String>> applist = new ArrayList<LinkedHashMap<String, String>>();
	/**
	 * After a search these two lists hold the same ScheduleInfoClass objects, so a selection made
	 * through either one is seen in both.
	 */
	private ArrayList<ScheduleInfoClass> arrlistscheduleInfoclass = new ArrayList<ScheduleInfoClass>();
	private ArrayList<ScheduleInfoClass> arrlistscheduleInfo_2time = new ArrayList<ScheduleInfoClass>();
	/**
	 * Request code passed to startActivityForResult when launching the speech recognizer.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;
	private ImageView imgVoiceScheduleMeeting = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initialize must run after this line, since it looks up every view inside rootView.
		rootView = inflater.inflate(R.layout.schedule_meeting, container, false);
		//initialize the objects
		initialize();
		
		//get connection string
		constr = this.getActivity().getSharedPreferences("conString",Context.MODE_PRIVATE);
		con_value = constr.getString("ConnString", null);
		
        URL = constr.getString("URL", null);
		//Get USER ID
		sh = this.getActivity().getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
		emp_id = sh.getString("UserId", null);
		
		//If internet is not availabe;
		if(!Utils.isNetworkAvailable(getActivity()))
		{
			search.setVisibility(View.INVISIBLE);
			Utils.showToast(getActivity(),
					"You don't have internet connection.");
		}
		//Calender
		date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The picker opens on today; Calendar months are zero-based, as DatePickerDialog
				// expects, so the month is passed unchanged.
				final Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH);
				int day = c.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog dialog = new DatePickerDialog(getActivity(),
						Schedule_Meeting.this, year, month, day);
				dialog.show();
			}

		});
		//For Time
		time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Calendar now = Calendar.getInstance();
				// The last argument opens the picker in 24-hour mode, so onTimeSet gets hours 0 to
				// 23.
				TimePickerDialog tpd = TimePickerDialog.newInstance(Schedule_Meeting.this,
						now.get(Calendar.HOUR_OF_DAY),
						now.get(Calendar.MINUTE), true);
				tpd.show(getActivity().getFragmentManager(), "Timepickerdialog");
			}
		});
		
				imgVoiceScheduleMeeting.setOnClickListener(new View.OnClickListener() {
		 
					@Override
					public void onClick(View v) {
						promptSpeechInput();
					}
				});
		//For Find  Tap
				btn_find.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						// Trimming makes a search made only of spaces count as empty.
						String sear_text = search.getText().toString().trim();
						if (sear_text.equals(""))
						{
							Utils.showToast(getActivity(),
									"Enter Client Name");
						}
						else 
						{
							if (Utils.isNetworkAvailable(getActivity())) 
							{
								// Stored in a field because Finding_Data reads it from
								// doInBackground rather than from execute's arguments.
								find_txt = sear_text; 
								// Calling Async Task
								new Finding_Data().execute();
								
							} else 
							{
								Utils.showToast(getActivity(),
										"You don't have internet connection.");
							}
						}
					}
				});
		//For Submit button Tap..
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Utils.isNetworkAvailable(getActivity())) {
					remarks = remark.getText().toString();
					date_text = date.getText().toString();
					time_txt = time.getText().toString();

					StringBuffer responseText = new StringBuffer();
					// productList refers to the same list, not a copy, so it holds the selections
					// the adapter's checkboxes wrote.
					ArrayList<ScheduleInfoClass> productList = arrlistscheduleInfoclass;

					// Builds a comma-separated id string; with rows 12 and 40 ticked it becomes
					// "12,40," and the trailing comma is cut below to give "12,40". A row that
					// throws is skipped.
					for (int i = 0; i < productList.size(); i++) {
						try {
							if (productList.get(i).isSelected()) {
								responseText.append(arrlistscheduleInfoclass
										.get(i).getC_id() + ",");
							}
						} catch (Exception e) {
						}
					}
					check_value = responseText.toString();
					if (check_value.endsWith(",")) {
						check_value = check_value.substring(0,
								check_value.length() - 1);
					}
					// "Select Date" and "Select time" are the placeholder button texts, so
					// submitting needs a picked date, a picked time and at least one ticked
					// client.
					if (!date_text.equals("Select Date")
							&& !check_value.equals("")) {
						
						if (!time_txt.equals("Select time")
								&& !check_value.equals("")) {
							if (Utils
									.isNetworkAvailable(getActivity())) {
								new AddDailyScheduleInfo().execute();
							} else {
								Utils.showToast(getActivity(),
										"You don't have internet connection.");
							}
						} else {
							Utils.showToast(getActivity(),
									"Please fill all details.");
						}
					} else {
						Utils.showToast(getActivity(),
								"Please fill all details.");
					}
				} else {
					Utils.showToast(getActivity(),
							"You don't have internet connection.");
				}
			}

		});
		return rootView;
	}

	/**
	 * Showing google speech input dialog
	 * */
	private void promptSpeechInput() {
		// Free-form model in the device's default locale; the reply comes back through
		// onActivityResult.
		Intent intent = new Intent(
				RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,
				Locale.getDefault());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
				getString(R.string.speech_prompt));
		try {
			// Devices with no speech recognizer throw ActivityNotFoundException here, which
			// becomes a toast.
			startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
		} catch (ActivityNotFoundException a) {
			Utils.showToast(getActivity(),
					getString(R.string.speech_not_supported));
		}
	}

	/**
	 * Receiving speech input
	 * */
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("onActivityResult","onActivityResult-fragment");
		// requestCode is not compared, so any OK result that carries data is read as speech.
		if (resultCode == Activity.RESULT_OK && null != data) {
			ArrayList<String> voiceInText = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			// Only the first, best-matching hypothesis is used; a remark "Call" plus the phrase
			// "bring files" becomes "Call bring files. ".
			if(!voiceInText.get(0).equals(""))
			{
				String remark_text = remark.getText().toString();
				remark_text = remark_text + " " + voiceInText.get(0) + ". ";
				remark.setText(remark_text);
			}

		}
	}
	// initialize objects
	private void initialize() {
		imgVoiceScheduleMeeting = (ImageView) rootView.findViewById(R.id.img_voice_schedule_meeting);
		submit = (Button) rootView.findViewById(R.id.sch_submit);
		date = (Button) rootView.findViewById(R.id.sch_date);
		time = (Button) rootView.findViewById(R.id.sch_time);
		lv = (ListView) rootView.findViewById(R.id.listView1);
		remark = (EditText) rootView.findViewById(R.id.editText1);
		search = (EditText) rootView.findViewById(R.id.search_list_edit);
		btn_find = (Button) rootView.findViewById(R.id.btn_find);
	}
	
	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute,
			int second) {
		// Minutes are not zero-padded, so 9:05 shows as "9:5"; the seconds argument is ignored.
		String time = hourOfDay + ":" + minute;
		this.time.setText(time);

	}
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {

		String days = "";
		// DatePicker months are zero-based, so index 2 becomes 3 and the text reads like year-3-7,
		// with no zero padding.
		monthOfYear = monthOfYear + 1;

		// If Utils.dateformatget rejects the built string, an alert is shown and the button
		// returns to its placeholder, which blocks submit until a new date is picked.
		if (Utils.dateformatget(year+"-"
				+ monthOfYear+ "-" + dayOfMonth, false)) {
			days = days + year + "-";
			days = days + monthOfYear + "-";
			days = days + dayOfMonth;
			date.setText(days);
		} else {
			Utils.alertdialog(getActivity());
			date.setText("Select Date");
		}
	}
	
	// ASYNCTAST Start to Submit the record.

	private class AddDailyScheduleInfo extends
			AsyncTask<String, String, String> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Non-cancelable, so the user waits until onPostExecute dismisses it.
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please wait while fetching data...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			try {
				// Create request
				String NAMESPACE = "http://microsoft.com/webservices/";
				String METHOD_NAME = "AddDailyScheduleInfo_New";
				String SOAP_ACTION = "http://microsoft.com/webservices/AddDailyScheduleInfo_New";
				// Sends five string properties: date_text, check_value, remarks, emp_id and
				// con_value; time_txt is checked at submit but is not part of this request.
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("Schedule_Date");
				pi1.setValue(date_text);
				pi1.setType(String.class);
				request.addProperty(pi1);
				PropertyInfo pi2 = new PropertyInfo();
				pi2.setName("ClientIdCommaSrepareated");
				pi2.setValue(check_value);
				pi2.setType(String.class);
				request.addProperty(pi2);
				PropertyInfo pi3 = new PropertyInfo();
				pi3.setName("Remarks");
				pi3.setValue(remarks);
				pi3.setType(String.class);
				request.addProperty(pi3);
				PropertyInfo pi4 = new PropertyInfo();
				pi4.setName("Emp_Id");
				pi4.setValue(emp_id);
				pi4.setType(String.class);
				request.addProperty(pi4);
				PropertyInfo pi5 = new PropertyInfo();
				pi5.setName("constr");
				pi5.setValue(con_value);
				pi5.setType(String.class);
				request.addProperty(pi5);
				// Create envelope
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// dotNet makes ksoap2 encode the envelope the way .NET web services expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				if(Utils.DEBUG)
					System.out.println("hjdhjhifj    "+ request);
				// Make the soap call.
				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						URL,60000);
				androidHttpTransport.debug = true;
				androidHttpTransport.call(SOAP_ACTION, envelope);
				SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
				result = response.toString();

			} catch (Exception ex) {
				ex.printStackTrace();
				// Any failure, including a timeout, yields null; onPostExecute then fails to parse
				// it and shows "Try Again.".
				result = null;
			}
			return result;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 **/
		@Override
		protected void onPostExecute(String result1) {
			super.onPostExecute(result1);
			// Dismiss the progress dialog
			if (pDialog.isShowing() && pDialog != null)
				pDialog.dismiss();
			try {
				// The reply must be a JSON object whose STATUS field is the string "true" for
				// success.
				JSONObject jsonobj = new JSONObject(result1);
				if(Utils.DEBUG)
					Log.d("My App", jsonobj.toString());
				if(Utils.DEBUG)
					System.out.println("ndfsjfjkmsknh"+jsonobj.toString());
				String success = jsonobj.getString("STATUS");
				if (success.equals("true")) {
					if(search.getText().toString().trim() != null)
					{
						//clear the search text
						search.setText("");
						search.setFocusable(false);
					}

					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
							builder.setCancelable(false);
							builder.setMessage("Successfully Scheduled.");
							builder.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int arg1) {
											//Pop fragment.
											getFragmentManager().popBackStack();
										}
									});
							builder.show();
							
						} else {
							Utils.showToast(getActivity(),
									"Try Again.");
						}
					}
					catch (Exception e) {
						e.printStackTrace();
						Utils.showToast(getActivity(),
								"Try Again.");
					}
			}
		}
	
	// ASYNCTAST Ends to Submit the Record...
	private class Finding_Data extends AsyncTask<String, String,String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Local client not found. Trying to fetching data from server...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			try {
				// Create request
				String NAMESPACE = "http://microsoft.com/webservices/";
				String METHOD_NAME = "GetClientDtlBranchWise_ByTextSearch";
				String SOAP_ACTION = "http://microsoft.com/webservices/GetClientDtlBranchWise_ByTextSearch";
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("SearchText");
				pi1.setValue(find_txt);
				pi1.setType(String.class);
				request.addProperty(pi1);
				PropertyInfo pi2 = new PropertyInfo();
				pi2.setName("strEmpId");
				pi2.setValue(emp_id);
				pi2.setType(String.class);
				request.addProperty(pi2);
				PropertyInfo pi3 = new PropertyInfo();
				pi3.setName("constr");
				pi3.setValue(con_value);
				pi3.setType(String.class);
				request.addProperty(pi3);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				if(Utils.DEBUG)
					System.out.println("REQUEST... " + request);
				// Make the soap call.
				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						URL,60000);
				androidHttpTransport.debug = true;
				androidHttpTransport.call(SOAP_ACTION, envelope);
				// Unlike the submit task, this stores the reply in the response field.
				response = (SoapPrimitive) envelope.getResponse();
				results = response.toString();
				
			} catch (Exception ex) {
				ex.printStackTrace();
				results = null;
			}
			return results;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 **/
		@Override
		protected void onPostExecute(String result1) {
			super.onPostExecute(result1);
			// Dismiss the progress Find dialog
			if (pDialog.isShowing() && pDialog != null)
				pDialog.dismiss();
			try {
				JSONObject jsonobj = new JSONObject(result1);
				if(Utils.DEBUG)
					Log.d("My App", jsonobj.toString());
				if(Utils.DEBUG)
					System.out.println("onpostexecute......."+jsonobj.toString());
				String success = jsonobj.getString("STATUS");
				// When STATUS is not "true", nothing is shown and the current list stays.
				if (success.equals("true")) {
					// DATA carries a JSON array encoded as a string; an empty string means no
					// client matched.
					String client_data = jsonobj.getString("DATA");
					if(client_data.equals(""))
					{
						Utils.showToast(getActivity(), "Client not found.");
					}
					else
					{
						JSONArray client_array = new JSONArray(client_data);
						// Old results are cleared before refilling, so ticks from an earlier
						// search are lost.
						applist.clear();
						arrlistscheduleInfoclass.clear();
						arrlistscheduleInfo_2time.clear();
						for(int i = 0;i< client_array.length();i++)
						{
							JSONObject client_obj = client_array.getJSONObject(i);
							id = client_obj.getString("id");
							name = client_obj.getString("client_name");
							address = client_obj.getString("client_address");
							infoClassobj = new ScheduleInfoClass();
							infoClassobj.setC_id(id);
							infoClassobj.setC_name(name);
							infoClassobj.setC_address(address);
							// Each client starts unticked, and the same object goes into both
							// lists.
							infoClassobj.setSelected(false);
							//Add it to arraylist.
							arrlistscheduleInfoclass.add(infoClassobj);
							//Add the same object to the second list.
							arrlistscheduleInfo_2time.add(infoClassobj);
						}
						//Set the custom adapter.
						custom_Adptr = new ScheeduleMeetingCustom_Adptr(
								getActivity(),
								R.layout.schedule_meeting_text,
								arrlistscheduleInfoclass,arrlistscheduleInfo_2time);

						lv.setAdapter(custom_Adptr);
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				Utils.showToast(getActivity(),
						"Internet speed is not reliable to fetch data from server..");
			}
		}

	}
}
