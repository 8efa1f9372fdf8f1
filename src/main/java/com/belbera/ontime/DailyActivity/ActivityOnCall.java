/*
 * Records a client call: the fragment collects a contact name, a mobile number and up to 1000
 * characters of remarks, lets the user pick the client from the local database or, if none match,
 * from a SOAP text search, and saves the call as a Meeting row through DbHelper. The find button
 * opens a MyFragment list, whose inflated view is passed back to onFragmentcreated. Choosing a row
 * there copies the client id, contact name and mobile into the form. The connection string,
 * service URL and employee id come from shared preferences in onResume, and the submit and search
 * paths use those fields. The fragment-level applist is shared by the local search, the server
 * search and the Adapter's filter.
 */
package com.belbera.ontime.DailyActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.belbera.Utils.MyFragment;
import com.belbera.Utils.Utils;
import com.belbera.bean.FindData;
import com.belbera.bean.Meeting;
import com.belbera.db.DatabaseHandler;
import com.belbera.db.DbHelper;
import com.belbera.ontime.CommonViewModel;
import com.belbera.ontime.CommonViewModelFactory;
import com.belbera.ontime.NavigationDrawerFragment;
import com.belbera.ontime.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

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
 * Implements OnDateSetListener so that both date controls can pass the fragment itself to
 * DatePickerDialog and receive the pick in onDateSet; the MyFragment listener receives the
 * client-list view in onFragmentcreated.
 */
public class ActivityOnCall extends Fragment implements DatePickerDialog.OnDateSetListener,
		MyFragment.onMyfragmentListener {

	View rootview;
	Context context;
	/**
	 * Request id that onCreateDialog matches to build a DatePickerDialog wired to pickerListener.
	 */
	final int DATE_PICKER_ID = 1111;
	/**
	 * Search text captured when the find button is pressed and read later by onFragmentcreated,
	 * both for the local query and for the server fallback.
	 */
	String find_txt1;
	private Adapter app_adapter;
	/**
	 * Scratch map rebuilt for each client row while a list is built; every map is appended to
	 * applist, so it must be a new instance per row.
	 */
	private LinkedHashMap<String, String> app_detail;
	Button btn_find, btn_date, cancel_save, btn_call_submit;
	TextView text_length;
	/**
	 * Scratch values overwritten for each row during list building; after a loop they hold the
	 * last row's data only.
	 */
	String id, name, address, Contact_PersonName, ContactPersonMobile, client_code;
	/**
	 * Null until a client row is picked, and set from that row's hidden textView3; while it is
	 * null, submit stores the call with client id "OFFLINE".
	 */
	String client_id;
	List<FindData> contact;
	/**
	 * Month is zero-based as Calendar returns it, so every place that shows it adds 1.
	 */
	int year, month, day;
	/**
	 * Loaded from the login preferences in onResume and sent with every save and server search.
	 */
	String emp_id;
	private final int REQ_CODE_SPEECH_INPUT = 100;
	private ImageView imgVoiceOnCall = null;
	EditText edt_name, edt_mobile, edt_remarks, edt_search;
	LinearLayout linear_date, liner_details;
	/**
	 * Full client list shared by onFragmentcreated, ServiceHelper and the Adapter filter; each
	 * search clears it before refilling, and the filter always reads from it rather than from the
	 * adapter's current list.
	 */
	private ArrayList<LinkedHashMap<String, String>> applist = new ArrayList<LinkedHashMap<String, String>>();
	/**
	 * Activity-scoped model, so it is shared with other fragments of the same activity;
	 * ServiceOfflineMode writes a timestamp to it after a save.
	 */
	private CommonViewModel commonViewModel;
	/**
	 * Last raw reply of the AddCallTransaction request; response1 below holds the last reply of
	 * the client search.
	 */
	private SoapPrimitive response;
	private SoapPrimitive response1;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Passing requireActivity() scopes the model to the host activity rather than to this
		// fragment.
		commonViewModel = new ViewModelProvider(requireActivity(), new CommonViewModelFactory()).get(CommonViewModel.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootview = inflater.inflate(R.layout.activity_oncall, container, false);
		// Kept for dialogs, preferences and the adapters, which need a Context outside this
		// method.
		context = getActivity();
		// Header setup has its own try so that a failure there does not skip the form bindings
		// below.
		try {
			getactionbardisplay();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			imgVoiceOnCall = (ImageView) rootview
					.findViewById(R.id.img_voice_oncall);

			edt_name = (EditText) rootview.findViewById(R.id.edt_name);
			edt_mobile = (EditText) rootview.findViewById(R.id.mobilenumber);
			edt_remarks = (EditText) rootview.findViewById(R.id.edt_remarks);

			edt_search = (EditText) rootview.findViewById(R.id.edt_search1);

			text_length = (TextView) rootview.findViewById(R.id.text_length);
			btn_date = (Button) rootview.findViewById(R.id.btn_date);
			btn_call_submit = (Button) rootview.findViewById(R.id.btn_call_submit);
			btn_find = (Button) rootview.findViewById(R.id.btn_find);

			cancel_save = (Button) rootview.findViewById(R.id.cancel_save);

			linear_date = (LinearLayout) rootview.findViewById(R.id.linear_date_to);
			liner_details = (LinearLayout) rootview.findViewById(R.id.liner_details);

			callButton = (Button) rootview.findViewById(R.id.callbtn_find);

			// ACTION_CALL places the call directly instead of opening the dialer; a denied call
			// permission throws, which the catch below only prints.
			callButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					String phoneno = edt_mobile.getText().toString();
					try {
						if (phoneno != null && !phoneno.isEmpty()) {
							String uri = "tel:" + phoneno;
							Intent intent = new Intent(Intent.ACTION_CALL);
							intent.setData(Uri.parse(uri));
							startActivity(intent);
						} else {
							Utils.showToast(getActivity(), "Mobile No. not Available");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			btn_find.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Saved before the dialog opens because onFragmentcreated runs later and reads
					// this field instead of the EditText.
					find_txt1 = edt_search.getText().toString();

					FragmentTransaction txn = getFragmentManager()
							.beginTransaction();

					// Adding the dialog to the back stack lets popBackStack in onFragmentcreated
					// and on its cancel button close it.
					txn.addToBackStack(null);
					MyFragment.getInstance(ActivityOnCall.this,
							R.layout.my_fragment_list).show(txn, "txn_tag");

				}
			});

			liner_details.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}

			});

		} catch (Exception e) {
			e.printStackTrace();
		}

		cancel_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				getFragmentManager().popBackStack();
			}
		});

		// The counter starts at the full budget of 1000 remaining characters and counts down as
		// text is typed.
		text_length.setText("1000");
		edt_remarks.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Example: pasting text that makes 1005 characters gives len -5, so the text is
				// cut to its first 1000 characters. That setText re-enters this watcher with len 0
				// before the outer call writes " 0".
				int len = 1000
						- edt_remarks.getText().toString().length();
				String remarks = edt_remarks.getText().toString();
				if (len >= 0) {
					text_length.setText("" + len);
				} else {
					Utils.alert_display(getActivity());
					remarks = remarks.substring(0, 1000);
					edt_remarks.setText(remarks);
					text_length.setText(" " + 0);
				}

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		});

		// Opens a picker set to today; the pick arrives in onDateSet because this fragment is the
		// listener.
		linear_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Calendar mcurrentDate = Calendar.getInstance();
				int mYear = mcurrentDate.get(Calendar.YEAR);
				int mMonth = mcurrentDate.get(Calendar.MONTH);
				int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog mDatePicker = new DatePickerDialog(
						getActivity(), ActivityOnCall.this, mYear, mMonth, mDay);

				mDatePicker.show();

			}
		});

		imgVoiceOnCall.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				promptSpeechInput();
			}
		});

		// Checks run in order: mobile length, then remarks length, then name. Only the first
		// failure is reported.
		btn_call_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String mobile = edt_mobile.getText().toString().trim();
				String remarks = edt_remarks.getText().toString().trim();
				String name = edt_name.getText().toString().trim();

				if (client_id != null) {

					// The trimmed mobile must be 8 to 29 characters inclusive, with spaces inside
					// counting: "1234567" fails and "12345678" passes.
					if (mobile.length() >= 8 && mobile.length() <= 29) {
						if (remarks.length() <= 1000) {
							if (name.length() > 0) {
								
								// The order type "submitcalldata" is stored on the Meeting so that
								// the saved row can be recognised as a call entry.
								ServiceOfflineMode("submitcalldata",client_id,edt_name.getText().toString().trim(),edt_mobile.getText().toString().trim(),edt_remarks.getText().toString().trim(),emp_id);

							} else {
								Utils.showToast(getActivity(), "Please fill name.");
							}
						} else {
							Utils.showToast(getActivity(), "You have crossed specified character length of remarks.");
						}

					} else {
						Utils.showToast(getActivity(), "Please fill correct mobile number");
					}

				}else {
					
					// no client selected: the call is stored as OFFLINE
					if (mobile.length() >= 8 && mobile.length() <= 29) {
						if (remarks.length() <= 1000) {
							if (name.length() > 0) {
								
								ServiceOfflineMode("submitcalldata","OFFLINE",edt_name.getText().toString().trim(),edt_mobile.getText().toString().trim(),edt_remarks.getText().toString().trim(),emp_id);

							} else {
								Utils.showToast(getActivity(), "Please fill name.");
							}
						} else {
							Utils.showToast(getActivity(), "You have crossed specified character length of remarks.");
						}

					} else {
						Utils.showToast(getActivity(), "Please fill correct mobile number");
					}

				
			}
				}
		});

		// Same picker as the date row above; both routes end in populateSetDate.
		btn_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Calendar mcurrentDate = Calendar.getInstance();
				int mYear = mcurrentDate.get(Calendar.YEAR);
				int mMonth = mcurrentDate.get(Calendar.MONTH);
				int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

				DatePickerDialog mDatePicker = new DatePickerDialog(
						getActivity(), ActivityOnCall.this, mYear, mMonth, mDay);

				mDatePicker.show();

			}
		});
		return rootview;
	}
	
	
	@Override
	public void onResume() {
		super.onResume();

		// Runs on every resume, so a date picked earlier is reset to today. Returning from the
		// speech recognizer counts as a resume.
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		btn_date.setText(
				new StringBuilder().append(year).append("-").append(month + 1).append("-").append(day).append(""));
		// URL and ConnString stay null if the preferences were never written; the SOAP calls in
		// ServiceHelper then use those nulls.
		sh_conn = context.getSharedPreferences("conString",
				Context.MODE_PRIVATE);
		ConnString = sh_conn.getString("ConnString", null);
		URL = sh_conn.getString("URL", null);

		sp_login = context.getSharedPreferences("Service Login Credentials",
				Context.MODE_PRIVATE);
		emp_id = sp_login.getString("UserId", null);

	
	}
	
	
	/**
	 * Saves the call locally first and only then shows the success dialog. Any exception while
	 * building or saving is printed and no dialog appears. The parameter names follow the stored
	 * Meeting fields, and EmployeeId may be null if onResume found no login preference.
	 */
	public void ServiceOfflineMode(String OrderType,String clientId,String ContactPersonName,String ContactPersonMobile,String Remarks,String EmployeeId){
		
		try {
			
			Meeting info = new Meeting();

			info.setEmployee_id(EmployeeId);
			info.setOrder_type(OrderType);
			info.setClient_id(clientId);
			info.setContact_person(ContactPersonName);
			info.setContact_person_mobile_no(ContactPersonMobile);
			info.setDescription(Remarks);
			
				DbHelper dbHelper = DbHelper.getInstance(getActivity());
				// The row is written to the local database whether or not a network is available.
				dbHelper.addnewCall_Data(info);
					
				
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
				alertDialog.setCancelable(false);
				alertDialog.setMessage("Call Meeting  Added Successfully.");
				alertDialog.setPositiveButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						// The model is touched only when a network is present. Using the current
						// time makes each value differ from the previous one, so observers see a
						// change on every save.
						if (Utils.isNetworkAvailable(getActivity()) ) {
							

							if(commonViewModel != null){
								commonViewModel.setValue(System.currentTimeMillis());
							}

						}
						
						// popBackStack throws IllegalStateException when the fragment manager has
						// already saved its state; the exception is ignored so the dialog still
						// closes.
						try{
								getFragmentManager().popBackStack();
						}catch (IllegalStateException isse){
						}
					}
				});
				
				AlertDialog alert = alertDialog.create();
				alert.show();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}


	/**
	 * Builds the picker for DATE_PICKER_ID with the stored year, month and day and pickerListener
	 * as its callback; any other id gets null.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case (DATE_PICKER_ID):
			return new DatePickerDialog(getActivity(), pickerListener, year,
					month, day);
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			// Stores the zero-based month unchanged and adds 1 only for display. For example,
			// picking the first month on day 5 of a year shows that year followed by "-1-5".
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			btn_date.setText(
					new StringBuilder().append(year).append("-").append(month + 1).append("-").append(day).append(""));
		}

	};

	/**
	 * Asks the system recognizer for free-form speech in the device's default language. The result
	 * comes back to onActivityResult under REQ_CODE_SPEECH_INPUT, and if no recognizer app exists
	 * a toast is shown.
	 */
	private void promptSpeechInput() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
				getString(R.string.speech_prompt));
		try {
			startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);

		} catch (ActivityNotFoundException a) {
			Utils.showToast(getActivity(),
					getString(R.string.speech_not_supported));
		}

	}

	/**
	 * Speech results under REQ_CODE_SPEECH_INPUT are appended to the remarks, while results under
	 * any other request code replace the contact name.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("onActivityResult", "onActivityResult-fragment");
		switch (requestCode) {
		case REQ_CODE_SPEECH_INPUT:
			if (resultCode == Activity.RESULT_OK && null != data) {

				ArrayList<String> result = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

				// Only the first, most likely transcription is used. An empty or missing list
				// leaves the remarks unchanged.
				if (result != null && !result.isEmpty() && !result.get(0).isEmpty()) {
					String old_remarks = edt_remarks.getText().toString();
					// Example: remarks "Met" plus the result "call back" become "Met call back. ".
					// Each dictation adds a leading space and a closing period.
					edt_remarks.setText(old_remarks + " "
							+ result.get(0) + ". ");

				}
			}
			break;
		default:

			if (resultCode == Activity.RESULT_OK && null != data) {

				ArrayList<String> result = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

				if (result.get(0) != "") {
					edt_name.setText(result.get(0));

				}
			}
			break;

		}
	}

	/**
	 * Sets up the shared header view inside this layout: the title becomes "Call", the back image
	 * pops the fragment, and the menu image opens or closes the navigation drawer.
	 */
	public void getactionbardisplay() {

		View v = rootview.findViewById(R.id.log_view_item);
		TextView text = (TextView) v.findViewById(R.id.textView1);
		text.setText("Call");

		ImageView image = (ImageView) v.findViewById(R.id.imageView1);

		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();

			}
		});

		ImageView image1 = (ImageView) v.findViewById(R.id.imageView11);

		image1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The drawer layout is a static field of NavigationDrawerFragment, so this toggle
				// acts on whatever drawer that class last stored.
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

	Button callButton;

	/**
	 * Background SOAP call selected by requestType: 2 searches clients by text and 3 submits a
	 * call transaction. A progress dialog is shown before the call and removed afterwards.
	 */
	class ServiceHelper extends AsyncTask<String, Integer, String> {
		/**
		 * Stays "" when the SOAP call throws, and that empty string is what reaches onPostExecute.
		 */
		String result = "";
		int requestType;
		Dialog dialog;

		public ServiceHelper(int requestType) {
			this.requestType = requestType;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (this.requestType == 3) {
				dialog = ProgressDialog.show(context, "",
						"Please wait submit your request...", true);
			} else {
				dialog = ProgressDialog.show(context, "",
						"Please wait fetching data...", true);
			}
		}

		@Override
		protected String doInBackground(String... parms) {
			// For type 2, parms[0] is only a label; parms[1] is the search text and parms[2] the
			// employee id.
			if (requestType == 2) {
				String searchText = parms[1];
				String userId = parms[2];
				String NAMESPACE = "http://microsoft.com/webservices/";
				String METHOD_NAME = "GetClientDtlBranchWise_ByTextSearch";
				String SOAP_ACTION = NAMESPACE + METHOD_NAME;

				try {

					SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);

					PropertyInfo unameProp = new PropertyInfo();
					unameProp.setName("SearchText");
					unameProp.setValue(searchText);
					unameProp.setType(String.class);
					rpc.addProperty(unameProp);
					PropertyInfo uEmp = new PropertyInfo();
					uEmp.setName("strEmpId");
					uEmp.setValue(userId);
					uEmp.setType(String.class);
					rpc.addProperty(uEmp);

					PropertyInfo Common_propertyInfo = new PropertyInfo();
					Common_propertyInfo.setName("constr");
					Common_propertyInfo.setValue(ConnString);
					Common_propertyInfo.setType(String.class);
					rpc.addProperty(Common_propertyInfo);

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);

					// Marks the envelope as .NET style, which ksoap2 uses to serialise the
					// parameters the way an ASMX service expects.
					envelope.dotNet = true;

					envelope.setOutputSoapObject(rpc);

					HttpTransportSE androidHttpTransport = new HttpTransportSE(
							URL);
					androidHttpTransport.debug = true;

					androidHttpTransport.call(SOAP_ACTION, envelope);
					// The reply is expected as a single primitive holding a JSON string, and
					// onPostExecute parses it.
					response1 = (SoapPrimitive) envelope.getResponse();

					result = response1.toString();

				} catch (Exception e) {
					e.printStackTrace();

				}
			}
			// For type 3, parms[1] to parms[5] are client id, contact name, mobile, remarks and
			// employee id, in that order.
			if (requestType == 3) {
				String clientid = parms[1];
				String cname = parms[2];
				String cmobile = parms[3];
				String cremarks = parms[4];
				String Emp_Id = parms[5];
				String NAMESPACE = "http://microsoft.com/webservices/";
				String METHOD_NAME = "AddCallTransaction";
				String SOAP_ACTION = NAMESPACE + METHOD_NAME;

				try {

					SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);

					PropertyInfo client_id = new PropertyInfo();
					client_id.setName("Client_id");
					client_id.setValue(clientid);
					client_id.setType(String.class);
					rpc.addProperty(client_id);

					PropertyInfo employ_id = new PropertyInfo();
					employ_id.setName("Emp_Id");
					employ_id.setValue(Emp_Id);
					employ_id.setType(String.class);
					rpc.addProperty(employ_id);

					PropertyInfo contact_person = new PropertyInfo();
					contact_person.setName("contact_person");
					contact_person.setValue(cname);
					contact_person.setType(String.class);
					rpc.addProperty(contact_person);

					PropertyInfo mobile_number = new PropertyInfo();
					mobile_number.setName("contact_person_mobile");
					mobile_number.setValue(cmobile);
					mobile_number.setType(String.class);
					rpc.addProperty(mobile_number);

					PropertyInfo remarks = new PropertyInfo();
					remarks.setName("remarks");
					remarks.setValue(cremarks);
					remarks.setType(String.class);
					rpc.addProperty(remarks);

					PropertyInfo Common_propertyInfo = new PropertyInfo();
					Common_propertyInfo.setName("constr");
					Common_propertyInfo.setValue(ConnString);
					Common_propertyInfo.setType(String.class);
					rpc.addProperty(Common_propertyInfo);

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);

					envelope.dotNet = true;

					envelope.setOutputSoapObject(rpc);
					if (Utils.DEBUG) {
						System.out.println("Request.. " + rpc);
					}

					HttpTransportSE androidHttpTransport = new HttpTransportSE(
							URL);
					androidHttpTransport.debug = true;

					androidHttpTransport.call(SOAP_ACTION, envelope);
					response = (SoapPrimitive) envelope.getResponse();

					result = response.toString();

				} catch (Exception e) {
					e.printStackTrace();

				}

			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// Removes the progress dialog before any result dialog or toast is shown.
			if (dialog.isShowing() && dialog != null) {
				dialog.dismiss();
			}
			// An empty result from a failed call makes the JSONObject constructor throw; the catch
			// only prints it, so the user sees nothing.
			if (result != null) {
				if (requestType == 2) {
					try {
						JSONObject obj = new JSONObject(result);
						if (Utils.DEBUG) {
							Log.d("My App", obj.toString());
						}
						String status = obj.getString("STATUS");
						if (status.equals("true")) {
							String DATA = obj.getString("DATA");
							// The server signals "no matches" with a DATA value of a single space
							// rather than an empty array.
							if (DATA.equals(" ")) {
								Utils.showToast(getActivity(),"Client not found.");
							} else {

								JSONArray datajsonArray = new JSONArray(DATA);

								// Clearing the shared list first keeps local rows from an earlier
								// search out of the server results.
								applist.clear();
								for (int j = 0; j < datajsonArray.length(); j++) {
									JSONObject data = datajsonArray
											.getJSONObject(j);

									id = data.getString("id");
									name = data.getString("client_name");
									address = data.getString("client_address");
									Contact_PersonName = data
											.getString("Contact_PersonName");
									ContactPersonMobile = data
											.getString("ContactPersonMobile");

									app_detail = new LinkedHashMap<String, String>();
									app_detail.put("Id", id);
									app_detail.put("Name", name);
									app_detail.put("Address", address);

									app_detail.put("Contact_PersonName",
											Contact_PersonName);
									app_detail.put("ContactPersonMobile",
											ContactPersonMobile);
									applist.add(app_detail);

								}

								if (Utils.DEBUG) {
									System.out.println("APP LIST SIZE.. "
											+ applist.size());
								}
								AlertDialog.Builder builder = new AlertDialog.Builder(
										context);
								final AlertDialog dialog = builder.create();
								dialog.setTitle("Select Client");
								dialog.setCancelable(false);
								ListView list = new ListView(context);
								list.setTextFilterEnabled(true);

								LinearLayout layout = new LinearLayout(context);
								layout.setOrientation(LinearLayout.VERTICAL);
								layout.addView(list);
								dialog.setView(layout);
								app_adapter = new Adapter(context, applist);

								list.setAdapter(app_adapter);
								app_adapter.notifyDataSetChanged();
								// Values are read back from the row's TextViews, where getView
								// placed them, rather than from the map. Selecting a row fills the
								// form, and the dialog closes only through Cancel.
								list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										String name1 = ((TextView) view
												.findViewById(R.id.textView1))
												.getText().toString();
										edt_search.setText(name1);
										client_id = ((TextView) view
												.findViewById(R.id.textView3))
												.getText().toString();
										String contact_personName = ((TextView) view
												.findViewById(R.id.textView4))
												.getText().toString();
										edt_name.setText(contact_personName);

										String contactPersonmob = ((TextView) view
												.findViewById(R.id.textView5))
												.getText().toString();
										edt_mobile.setText(contactPersonmob);

									}
								});

								dialog.setButton("Cancel",
										new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.dismiss();

									}
								});
								dialog.show();

							}

						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (requestType == 3) {
					try {
						JSONObject obj = new JSONObject(result);
						if (Utils.DEBUG) {
							Log.d("My App", obj.toString());
						}
						String status = obj.getString("STATUS");
						// Any STATUS other than "true" gets the retry toast, and the fragment
						// stays open.
						if (status.equals("true")) {
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(
									context);
							alertDialog.setCancelable(false);
							alertDialog
									.setMessage("Call Meeting  Added Successfully.");
							alertDialog
									.setPositiveButton(
											"OK",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {

													// After a confirmed server save, OK returns to the
													// previous screen.
													getFragmentManager()
															.popBackStack();
												}
											});
							AlertDialog alert = alertDialog.create();
							alert.show();
						} else {
							Utils.showToast(getActivity(),
									"Sorry!!Call Meeting Not Added, Please Try Again.");
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		}
	}

	/**
	 * List adapter over client maps. It renders each row into row_meetingtext_check and filters by
	 * client-name prefix. The item click handlers depend on getView putting the name in textView1,
	 * the id in textView3, the contact in textView4 and the mobile in textView5.
	 */
	class Adapter extends BaseAdapter implements Filterable {
		ArrayList<LinkedHashMap<String, String>> alist;

		public Adapter(Context context,
                       ArrayList<LinkedHashMap<String, String>> alist) {
			// Keeps the caller's list by reference, so clearing or refilling applist changes what
			// this adapter shows.
			this.alist = alist;
		}

		@Override
		public int getCount() {
			return alist.size();
		}

		@Override
		public Object getItem(int position) {
			return alist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = convertView;
			// Reuses a recycled row when the ListView offers one and inflates a new row only
			// otherwise.
			if (view == null) {

				LayoutInflater inflater = LayoutInflater
						.from(getActivity());
				view = inflater.inflate(R.layout.row_meetingtext_check, parent,
						false);

			}

			LinkedHashMap<String, String> entry = alist.get(position);
			String Id = entry.get("Id");
			String names = entry.get("Name");
			String address1 = entry.get("Address");
			String Contact_PersonName = entry.get("Contact_PersonName");
			// Rows from the server search have no client_code, sche_id or verifiedstatus keys, so
			// these lookups return null there.
			String empcode = entry.get("client_code");
			String ContactPersonMobile = entry.get("ContactPersonMobile");
			String scheduleid = entry.get("sche_id");
			String verifiedstatus = entry.get("verifiedstatus");

			TextView id1 = (TextView) view.findViewById(R.id.textView1);
			TextView address = (TextView) view.findViewById(R.id.textView2);
			TextView id = (TextView) view.findViewById(R.id.textView3);

			TextView cname = (TextView) view.findViewById(R.id.textView4);
			TextView cmobile = (TextView) view.findViewById(R.id.textView5);
			TextView hidden_empcode = (TextView) view.findViewById(R.id.newmeetingempcode);
			TextView hidden_scheduleid = (TextView) view.findViewById(R.id.newmeetingescheduleid);
			ImageView imageView = (ImageView) view.findViewById(R.id.veri_image);
			
			

			// The verified badge shows for any status other than null, "NO", "" or "false" in any
			// letter case. The null test comes first so a missing key cannot throw.
			if ((verifiedstatus != null && !verifiedstatus.equals("NO")) && !verifiedstatus.equals("")&& !verifiedstatus.equalsIgnoreCase("false")) {
				imageView.setVisibility(View.VISIBLE);
			}else{
				imageView.setVisibility(View.GONE);
				
				
			}

			// The literal text "null" from the data source is shown as blank.
			if (Contact_PersonName.equalsIgnoreCase("null")) {
				cname.setText("");
			} else {
				cname.setText(Contact_PersonName);
			}
			if (ContactPersonMobile.equalsIgnoreCase("null")) {
				cmobile.setText("");
			} else {
				cmobile.setText(ContactPersonMobile);
			}
			id1.setText(names);

			address.setText(address1);
			id.setText(Id);
			// A missing client_code makes equalsIgnoreCase throw on null; the try keeps server
			// rows rendering with the hidden field unchanged.
			try {
				if (empcode.equalsIgnoreCase("null")) {
					hidden_empcode.setText("");
				} else {
					hidden_empcode.setText(empcode);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				if (scheduleid.equalsIgnoreCase("null")) {
					hidden_scheduleid.setText("");
				} else {
					hidden_scheduleid.setText(scheduleid);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return view;
		}

	

		@Override
		public Filter getFilter() {

			// Filters against the fragment's full applist, not the adapter's current list, so
			// narrowing and widening the search both work from the complete set.
			Filter filter = new Filter() {

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint,
						FilterResults results) {

					// Swaps the adapter's list for the filtered one; the filter's work step runs
					// on a worker thread, and this publishing step runs on the UI thread.
					alist = (ArrayList<LinkedHashMap<String, String>>) results.values;

					notifyDataSetChanged();

				}

				@Override
				protected FilterResults performFiltering(CharSequence constraint) {

					FilterResults results = new FilterResults();

					ArrayList<LinkedHashMap<String, String>> FilteredArrList = new ArrayList<LinkedHashMap<String, String>>();

					if (alist == null) {
						alist = new ArrayList<LinkedHashMap<String, String>>(
								alist);
					}

					// An empty constraint restores the complete list.
					if (constraint == null || constraint.length() == 0) {
						results.count = applist.size();
						results.values = applist;
					}

					else {

						// match client names by prefix, ignoring case
						constraint = constraint.toString().toLowerCase();
						for (int i = 0; i < applist.size(); i++) {

							String cname = applist.get(i).get("Name");
							if (cname.toLowerCase().startsWith(
									constraint.toString())) {
								FilteredArrList.add(applist.get(i));
							}

						}
						results.count = FilteredArrList.size();
						results.values = FilteredArrList;

					}
					return results;
				}
			};
			return filter;

		}

	}

	/**
	 * Receives picks from both date controls. The zero-based month is shifted by 1 before display,
	 * but year, month and day fields are not updated here.
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int moth, int day) {

		int mnt = moth + 1;

		populateSetDate(year, mnt, day);

	}

	String URL;
	String ConnString;
	private SharedPreferences sh_conn;
	private SharedPreferences sp_login;

	/**
	 * Expects a one-based month and writes the date without zero padding, for example year-3-7.
	 */
	public void populateSetDate(int year, int month, int day) {

		btn_date.setText(year + "-" + month + "-" + day);

	}

	/**
	 * Fills the MyFragment client picker. With no search text, all local clients are loaded;
	 * otherwise a text search is run. Matches are shown with live filtering, and selecting one
	 * copies it into the call form. With no local match and a network, the picker closes and the
	 * same text is sent to the server through ServiceHelper type 2.
	 */
	@Override
	public void onFragmentcreated(View rootview) {

		EditText edit_f = (EditText) rootview.findViewById(R.id.edit_frag);
		ListView listView = (ListView) rootview.findViewById(R.id.listView);

		Button cancel_selectclient = (Button) rootview.findViewById(R.id.cancel_selectclient);

		cancel_selectclient.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});

		DatabaseHandler databaseHandler = DatabaseHandler.getInstance(getActivity());

		// find_txt1 is set by the find button before this dialog opens, so an empty search box
		// means the unfiltered local query.
		if (find_txt1.equals("")) {
			contact = databaseHandler.getAllFindDataWithoutsearchwithlatlong();
		}else {
			contact = databaseHandler.getAllFindDatawithlatlong(find_txt1);
		}

		applist.clear();
		for (FindData data : contact) {

			id = data.getClient_id();
			name = data.getClientname();

			address = data.getClient_address();

			Contact_PersonName = data.getContact_personname();
			// Lower-casing before capitalize turns all-caps data into title case, for example
			// "NORTH MARKET" becomes "North Market".
			name = name.toLowerCase();
			name = WordUtils.capitalize(name);
			address = address.toLowerCase();
			address = WordUtils.capitalize(address);

			Contact_PersonName = Contact_PersonName.toLowerCase();
			Contact_PersonName = WordUtils.capitalize(Contact_PersonName);
			ContactPersonMobile = data.getGetContact_person_mobno();

			app_detail = new LinkedHashMap<String, String>();
			app_detail.put("Id", id);
			app_detail.put("Name", name);
			app_detail.put("Address", address);

			app_detail.put("Contact_PersonName",
					Contact_PersonName);
			app_detail.put("ContactPersonMobile",
					ContactPersonMobile);
			app_detail.put("client_code",
					data.getClient_code());
			app_detail.put("netlat",
					data.getLatitude());
			app_detail.put("netlong",
					data.getLongitude());
			app_detail.put("verifiedstatus",
					data.getVeified_status());
			// Local rows carry sche_id "0" so that the adapter's hidden schedule field gets a
			// value.
			app_detail.put("sche_id", "0");

			applist.add(app_detail);

		}
		if (applist.size() != 0) {

			if (Utils.DEBUG) {
				System.out.println("APP LIST SIZE.. " + applist.size());
			}
			app_adapter = new Adapter(context, applist);
			listView.setAdapter(app_adapter);

			app_adapter.notifyDataSetChanged();
			edit_f.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {

					// Any text narrows the list through the adapter filter; clearing the box binds
					// a fresh adapter over the full applist instead.
					int cn = edit_f.getText().length();
					if (cn > 0) {
						if (app_adapter != null) {
							System.out.print(" " + cn);
							app_adapter.getFilter().filter(s.toString());
						}
					} else {
						app_adapter = new Adapter(context, applist);
						listView.setAdapter(app_adapter);

					}

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					String name1 = ((TextView) view
							.findViewById(R.id.textView1)).getText()
							.toString();

					edt_search.setText(name1);

					client_id = ((TextView) view
							.findViewById(R.id.textView3)).getText()
							.toString();
					String contact_personName = ((TextView) view
							.findViewById(R.id.textView4)).getText()
							.toString();
					edt_name.setText(contact_personName);

					String contactPersonmob = ((TextView) view
							.findViewById(R.id.textView5)).getText()
							.toString();
					edt_mobile.setText(contactPersonmob);

					// Closes the picker after the form has been filled, returning to the call
					// form.
					getFragmentManager().popBackStack();

				}
			});
		} else {
			Utils.showToast(getActivity(),
					"Local client not found. Trying to fetching data from server.");
			if (Utils.isNetworkAvailable(getActivity())) {
				// The picker is popped before the request starts, so the server results appear in
				// ServiceHelper's own dialog over the call form.
				getFragmentManager().popBackStack();
				new ServiceHelper(2).execute("searchclient", find_txt1,
						emp_id);
			} else {
				Utils.showToast(getActivity(),
						"You don't have internet connection.");
			}
		}
	}
}
