/*
 * Runs a screen for scheduling a meeting with a client. The user picks a client from the local
 * database through a list dialog, or from a server search when nothing matches locally, then sets
 * the date, time, address and remarks (typed or dictated), plus location and availability when the
 * login permission is CLIENT. The static latii/lngii pair holds the meeting coordinates. It is
 * filled from the local record or by geocoding the address, and reset to the "00.0000" placeholder
 * otherwise. Submit checks the form and the coordinates, then sends a SOAP request whose Mode
 * depends on the chosen client's code. Most fields are written by UI callbacks and later read by
 * the background tasks.
 */
package com.belbera.ontime;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.belbera.Service.Finding_Data_service;
import com.belbera.Service.Upload_DB_Data_Service;
import com.belbera.Utils.MyFragment;
import com.belbera.Utils.Utils;
import com.belbera.bean.FindData;
import com.belbera.bean.Meeting;
import com.belbera.db.DatabaseHandler;
import com.belbera.db.DbHelper;
import com.belbera.ontime.Meeting.Meeting_Home;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog.OnTimeSetListener;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.text.WordUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Schedule_Team_Meeting extends Fragment implements OnItemClickListener, OnTimeSetListener,
		OnDateSetListener, MyFragment.onMyfragmentListener {
	private View rootView;

	/**
	 * Raw SOAP reply of the client search task, kept only long enough to turn it into a string.
	 */
	private SoapPrimitive response;
	/**
	 * sh holds the login preferences (user id, login type, attendance permission); constr holds
	 * the connection string and the SOAP endpoint URL.
	 */
	private SharedPreferences sh, constr;
	/**
	 * con_value is passed as the "constr" argument of each SOAP call and URL is the SOAP endpoint.
	 * find_txt1 is the local search text, and find_txt is the copy sent to the server search.
	 */
	private String con_value, emp_id, URL, find_txt, find_txt1, employee_id,
			result;
	String logintype;

	private Button submit, btn_find;
	Button availbaleforButton, locationfromButton;
	private EditText search, remark;
	private String time_txt, date_text, remarks;
	LinearLayout availablefor_lv, locationidvisibleLinearLayout;
	Meeting meet;
	View location_tag, availabletag;
	int len;
	TextView textlength;

	/**
	 * Set only by the "available for" picker; it is sent as the AvialableFor argument and is
	 * required on submit when the permission is CLIENT.
	 */
	String AvialableFor, str_address;
	private String Location, Contact_PersonName,
			ContactPersonMobile, id, name, address, latitude, longitude;
	private String finaladdresss;

	private CommonViewModel commonViewModel;

	/**
	 * Meeting coordinates as text, shared through static state. A value parsing to zero means
	 * "unset", which blocks submit (see isUnsetCoordinate).
	 */
	public static String latii, lngii;

	/**
	 * Step counter for the polling thread in Addclientdeatils; once it reaches 100, the posted
	 * runnable acts.
	 */
	private static int progressStatus;
	private Handler handler;

	/**
	 * Static buffers used by jParse: the raw geocode body, its parsed object and the open response
	 * stream.
	 */
	static String json = "";
	static JSONObject jObj = null;
	static InputStream is = null;

	private LinkedHashMap<String, String> app_detail;
	/**
	 * One list backs both the local and the server client lists; each list build clears it first
	 * and rebuilds it.
	 */
	private ArrayList<LinkedHashMap<String, String>> applist = new ArrayList<LinkedHashMap<String, String>>();
	/**
	 * Current list adapter; its alist may be a filtered subset, so clicks read from
	 * app_adapter.alist by position.
	 */
	private Adapter app_adapter;

	public Button date;
	public Button time;
	/**
	 * Static address field; it is cleared together with the coordinates when the search box is
	 * emptied.
	 */
	public static EditText autoCompView;

	/**
	 * Progress dialog shared by Addclientdeatils, the scheduling task and the server search task;
	 * each replaces it in onPreExecute.
	 */
	private ProgressDialog pDialog;
	DbHelper dbHelper;

	/**
	 * Rows last read from the local client table, either for the picker or for the offline-mode
	 * lookup.
	 */
	List<FindData> contact;

	String att_permission;
	boolean bb = true;
	/**
	 * Counts how often Finding_Data_service was started from this screen, so the start in the
	 * polling paths happens at most once per view creation.
	 */
	int itservice = 0;

	/**
	 * Mode sent with the schedule request. It is "OFFLINE" for clients whose code is "OFFLINE" and
	 * "ONLINE" otherwise.
	 */
	String mode_on;
	/**
	 * Code of the picked client. The value "OFFLINE" switches submit to the local-lookup path.
	 */
	private String client_code;

	/**
	 * Request code used when starting speech recognition; onActivityResult does not compare
	 * against it.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;
	private ImageView imgVoiceScheduleMeeting = null;

/**
 * Id of the picked client. Submit refuses to send while it is null, and it is sent as
 * ClientIdCommaSeprated.
 */
String new_client_id;

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The ViewModel is scoped to the host activity, so other fragments of the same activity
		// get the same instance; submit pushes a timestamp into it before the offline sync.
		commonViewModel = new ViewModelProvider(requireActivity(), new CommonViewModelFactory()).get(CommonViewModel.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Only the first view creation resets the coordinates. When the view is rebuilt with
		// rootView already set, the static values from before are kept.
		if (rootView == null) {
			latii = "00.0000";
			lngii = "00.0000";
		}
		rootView = inflater.inflate(R.layout.schedule_teameeting, container,
				false);
		locationidvisibleLinearLayout = (LinearLayout) rootView
				.findViewById(R.id.locationidvisible);
		availablefor_lv = (LinearLayout) rootView
				.findViewById(R.id.availableforlv);
		location_tag = rootView.findViewById(R.id.locationtag);
		availabletag = rootView.findViewById(R.id.availabletag);

		// Binds date, time, submit, remark, search, find and voice views; it must run before the
		// listeners below are attached to them.
		initialize();
		itservice = 0;

		// Both preference files are read on each view creation, so a changed endpoint or user is
		// picked up when the screen is reopened.
		constr = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
		con_value = constr.getString("ConnString", null);
		URL = constr.getString("URL", null);

		sh = getActivity().getSharedPreferences("Service Login Credentials",
				Context.MODE_PRIVATE);
		emp_id = sh.getString("UserId", null);
		logintype = sh.getString("LoginType", null);
		// The default "" keeps the equalsIgnoreCase checks below safe when the permission was
		// never stored.
		att_permission = sh.getString("att_permission", "");

		dbHelper = DbHelper.getInstance(getActivity());

		Bundle bundle = this.getArguments();
		// With no arguments, bundle is null and getBoolean throws; the exception is caught and bb
		// keeps its default true.
		try {
			bb = bundle.getBoolean("bool");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			getactionbardisplay();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// The Emp_Id argument is for a meeting scheduled on behalf of another employee. A missing
		// bundle (NullPointerException) or a missing key falls back to the logged-in user.
		try {
			employee_id = bundle.getString("Emp_Id");
			if (employee_id == null) {

				employee_id = emp_id;
			}
		} catch (NullPointerException npe) {
			employee_id = emp_id;
		}

		// find views
		autoCompView = (EditText) rootView.findViewById(R.id.autoCompleteTextView);
		tvname = (TextView) rootView.findViewById(R.id.tvname);
		textlength = (TextView) rootView.findViewById(R.id.text_length);
		cancel_btn = (Button) rootView.findViewById(R.id.cancel_save);
		locationfromButton = (Button) rootView.findViewById(R.id.location_from);
		availbaleforButton = (Button) rootView.findViewById(R.id.available_for);
		locationidvisibleLinearLayout = (LinearLayout) rootView
				.findViewById(R.id.locationidvisible);

		// Location and availability rows appear only for CLIENT permission, which is also the only
		// case where submit requires them.
		if (att_permission.equalsIgnoreCase("CLIENT")) {
			locationidvisibleLinearLayout.setVisibility(View.VISIBLE);
			availablefor_lv.setVisibility(View.VISIBLE);
			location_tag.setVisibility(View.VISIBLE);
			availabletag.setVisibility(View.VISIBLE);
		} else {
			locationidvisibleLinearLayout.setVisibility(View.GONE);
			availablefor_lv.setVisibility(View.GONE);
			location_tag.setVisibility(View.GONE);
			availabletag.setVisibility(View.GONE);
		}

		cancel_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();

			}
		});

		// Opens a plain list dialog with three fixed choices. The tapped text is stored in
		// AvialableFor and shown on the button, and the dialog closes.
		availbaleforButton.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				AlertDialog alert = new AlertDialog.Builder(getActivity())
						.create();
				ListView list = new ListView(getActivity());
				LinearLayout linearLayout = new LinearLayout(getActivity());
				linearLayout.setOrientation(LinearLayout.VERTICAL);
				linearLayout.addView(list);
				alert.setView(linearLayout);
				String[] ss = { "Full Day", "Half Day Before Lunch",
						"Half Day After Lunch" };
				ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
						getActivity(), R.layout.status_text, R.id.status_text,
						ss);
				list.setAdapter(arrayAdapter);
				final AlertDialog alert1 = alert;
				list.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> a, View v,
											int position, long id) {
						String itemValue = ((TextView) v
								.findViewById(R.id.status_text)).getText().toString();
						AvialableFor = itemValue;
						availbaleforButton.setText(itemValue);
						alert1.dismiss();
					}
				});

				alert.show();
			}

		});

		// Same dialog pattern as above, but the choice is kept only as button text; submit reads
		// it back from the button into Location.
		locationfromButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				AlertDialog alert = new AlertDialog.Builder(getActivity())
						.create();
				ListView list = new ListView(getActivity());
				LinearLayout linearLayout = new LinearLayout(getActivity());
				linearLayout.setOrientation(LinearLayout.VERTICAL);
				linearLayout.addView(list);
				alert.setView(linearLayout);
				String[] ss = { "HOME", "OFFICE" };
				ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
						getActivity(), R.layout.status_text, R.id.status_text,
						ss);
				list.setAdapter(arrayAdapter);
				final AlertDialog alert1 = alert;
				list.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> a, View v,
											int position, long id) {
						String itemValue = ((TextView) v
								.findViewById(R.id.status_text)).getText().toString();
						locationfromButton.setText(itemValue);
						alert1.dismiss();
					}
				});

				alert.show();
			}

		});

		// The date picker opens on today's date and reports back to onDateSet on this fragment.
		date.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				try {
					Calendar.getInstance().getTime();

					Calendar calendar = Calendar.getInstance();
					int s_year = calendar.get(Calendar.YEAR);
					int s_month = calendar.get(Calendar.MONTH);
					int s_day = calendar.get(Calendar.DAY_OF_MONTH);

					DatePickerDialog dpd = new DatePickerDialog(getActivity(),Schedule_Team_Meeting.this, s_year, s_month,
							s_day);

					dpd.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// The time picker starts at the current time in 24-hour mode; the result arrives in
		// onTimeSet.
		time.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//Use the current time as the default values for the picker
				final Calendar c = Calendar.getInstance();
				int hour = c.get(Calendar.HOUR_OF_DAY);
				int minute = c.get(Calendar.MINUTE);
				//Create a new instance of TimePickerDialog and show it

				TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(Schedule_Team_Meeting.this,hour,minute,true);
				timePickerDialog.show(getActivity().getFragmentManager(), "Timepickerdialog");

			}
		});

		// Dictated text is appended to the remarks in onActivityResult.
		imgVoiceScheduleMeeting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				promptSpeechInput();
			}
		});

		// Counter of remaining remark characters, starting at the 500 limit.
		textlength.setText("500");

		// Keeps remarks at 500 characters. At 503 characters ichek is -3, so an alert is shown,
		// the text is cut to its first 500 characters and the counter shows 0. The setText
		// re-enters this watcher with length 500, which passes the check.
		remark.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				len = remark.getText().toString().length();
				String test = remark.getText().toString();

				int ichek = 500 - len;
				if (ichek >= 0) {
					textlength.setText("" + ichek);
				} else {
					Utils.alert_display(getActivity());
					test = test.substring(0, 500);
					remark.setText(test);
					textlength.setText(" " + 0);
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

		// Saves the trimmed search text for onFragmentcreated, then shows the client picker as a
		// dialog fragment on the back stack, so popping the back stack closes it.
		btn_find.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				find_txt1 = search.getText().toString().trim();
				try {

					FragmentTransaction ft = getFragmentManager()
							.beginTransaction();
					ft.addToBackStack(null);

					// Show Dialog Fragment
					MyFragment.getInstance(Schedule_Team_Meeting.this,
							R.layout.my_fragment_list).show(ft, "txn_tag");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Emptying the search box drops the chosen address and resets both coordinates to the
		// unset placeholder, which forces a new client pick before submit.
		search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

				if (s.length() < 1) {

					autoCompView.setText("");
					latii = "00.0000";
					lngii = "00.0000";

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

		// Order of checks: network, then coordinates, then the form fields, then the client. The
		// first failing check shows its message, and nothing is sent.
		submit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

					if (!Utils.isNetworkAvailable(getActivity())) {
						Utils.showToast(getActivity(),
								"You don't have internet connection.");
					} else {

						// Blocks submit only when both coordinates parse to zero or are null. Text
						// that fails to parse counts as set.
						if (isUnsetCoordinate(latii) && isUnsetCoordinate(lngii)) {

							final AlertDialog alertDialog = new AlertDialog.Builder(
									getActivity()).create();

							alertDialog.setTitle("");
							alertDialog.setCancelable(false);
							alertDialog
									.setMessage("Your client location is not find ");
							alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
													int arg1) {
									getFragmentManager();

									alertDialog.cancel();
								}
							});
							alertDialog.show();
							return;
						}
						search.getText().toString().trim();
						remarks = remark.getText().toString();
						date_text = date.getText().toString();
						time_txt = time.getText().toString();
						finaladdresss = autoCompView.getText().toString();
						Location = locationfromButton.getText().toString();
						// The date and time buttons still show their placeholder texts until a
						// value is picked; onDateSet restores "Select Date" when the date is
						// rejected.
						if (date_text.equals("Select Date")) {
							Utils.showToast(getActivity(),
									"Please fill all details.");
						} else if (time_txt.equals("Select time")) {
							Utils.showToast(getActivity(),
									"Please fill all details.");
						} else if (finaladdresss == null
								|| finaladdresss.equalsIgnoreCase("")) {

							Utils.showToast(getActivity(),
									"Please Enter Address");
						} else if (remarks.length() > 500) {
							Utils.showToast(
									getActivity(),
									"You have crossed specified character length of remarks.");
						}

						else if (att_permission.equalsIgnoreCase("CLIENT")) {

							if (locationfromButton.getText().toString() == null
									|| locationfromButton.getText().toString()
									.equalsIgnoreCase("")) {
								Utils.showToast(getActivity(),
										"Please Select Location");

							} else if (AvialableFor == null
									|| AvialableFor.toString()
									.equalsIgnoreCase("")) {
								Utils.showToast(getActivity(),
										"Please Select Available For");

							}
						else {
							if (new_client_id != null) {

								try {
									// A client coded "OFFLINE" goes through
									// Addclientdataonlinemode, which looks the client up locally
									// and sends with Mode "OFFLINE". Without network at that
									// point, nothing is sent and no message appears.
									if (client_code
											.equals("OFFLINE")) {
										mode_on = "OFFLINE";
										if (Utils
												.isNetworkAvailable(getActivity())) {
											if (commonViewModel != null)
												commonViewModel.setValue(System.currentTimeMillis());

											Addclientdataonlinemode();
										}

									} else {
										// Any other client code sends straight away with Mode
										// "ONLINE".
										mode_on = "ONLINE";

										new AddDailyScheduleInfo_Offline()
												.execute(mode_on);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							else {

								Utils.showToast(getActivity(),
										"Please fill correct details.");
							}
						}
						} else {

							// Non-CLIENT permission: same send logic as above, without the
							// location and availability checks.
							if (new_client_id != null) {
								try {
									if (client_code
											.equals("OFFLINE")) {
										mode_on = "OFFLINE";
										if (Utils
												.isNetworkAvailable(getActivity())) {

											if (commonViewModel != null)
												commonViewModel.setValue(System.currentTimeMillis());
											Addclientdataonlinemode();
										}

									} else {
										mode_on = "ONLINE";

										new AddDailyScheduleInfo_Offline()
												.execute(mode_on);
									}

								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							else {

								Utils.showToast(getActivity(),
										"Please fill correct details.");
							}
						}

					}
			}
		});
		return rootView;
	}

	/**
	 * Shows a progress dialog and starts a thread that counts progressStatus from 1 to 100,
	 * sleeping 100 ms per step (about ten seconds). It posts a runnable for each step, and only a
	 * runnable that sees 100 acts: it starts the finding service and sends when the upload service
	 * is idle. If both services are busy, it either starts the finding service once or restarts
	 * this wait.
	 */
	public void Addclientdeatils() {

		pDialog = new ProgressDialog(getActivity());
		pDialog.setMessage("Please wait...");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(false);
		pDialog.show();

		handler = new Handler();
		progressStatus = 0;
		Thread gps_thread = new Thread(new Runnable() {
			@Override
			public void run() {

				while (progressStatus < 100) {
					progressStatus += 1;
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (progressStatus == 100) {

								if (!Utils.isMyServiceRunning(
										Upload_DB_Data_Service.class,
										getActivity())) {
									if (Meeting_Home.bb) {
										getActivity().startService(
												new Intent(getActivity(),
														Finding_Data_service.class));
										Addclientdataonlinemode();
									}
								} else if (!Utils.isMyServiceRunning(
										Finding_Data_service.class,
										getActivity()) && Meeting_Home.bb) {
									if (itservice == 0) {
										getActivity().startService(
												new Intent(getActivity(),
														Finding_Data_service.class));
										itservice++;
									} else {
										Addclientdeatils();
									}
								}

							}

						}
					});
					try {

						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			}
		});
		gps_thread.start();

	}

	/**
	 * Looks up the picked client in the local table by the text in tvname and the address, then
	 * sends the schedule with Mode "OFFLINE". The send happens even when no row matches, with the
	 * client fields left as they were.
	 */
	public void Addclientdataonlinemode() {

		// tvname holds the contact person after a local pick and the client name after a server
		// pick, so the lookup key depends on how the client was chosen.
		find_txt1 = tvname.getText().toString();
		str_address = autoCompView.getText().toString();

		contact = DatabaseHandler.getInstance(getActivity())
				.getAllFindData11(find_txt1,str_address);
		if (contact.size() > 0) {

			applist.clear();

			// When several rows match, the last one wins for new_client_id, client_code and the
			// contact fields. Names are lower-cased and then title-cased, so "ACME TRADERS"
			// becomes "Acme Traders".
			for (FindData fd : contact) {

				new_client_id = fd.getClient_id();
				name = fd.getClientname();
				address = fd.getClient_address();
				Contact_PersonName = fd.getContact_personname();
				name = name.toLowerCase();
				name = WordUtils.capitalize(name);
				address = address.toLowerCase();
				address = WordUtils.capitalize(address);
				Contact_PersonName = Contact_PersonName.toLowerCase();
				Contact_PersonName = WordUtils.capitalize(Contact_PersonName);
				ContactPersonMobile = fd.getGetContact_person_mobno();
				client_code = fd.getClient_code();

			}

			// Starts the finding service when the upload service is idle, or starts it once when
			// the upload service runs and the finding service does not; both paths need
			// Meeting_Home.bb.
			if (!Utils.isMyServiceRunning(Upload_DB_Data_Service.class,
					getActivity())) {

				if (Meeting_Home.bb) {
					getActivity().startService(
							new Intent(getActivity(),
									Finding_Data_service.class));
				}

			} else if (!Utils.isMyServiceRunning(Finding_Data_service.class,
					getActivity()) && Meeting_Home.bb) {
				if (itservice == 0) {
					getActivity().startService(
							new Intent(getActivity(),
									Finding_Data_service.class));
					itservice++;
				}
			}

		}

		mode_on = "OFFLINE";
		new AddDailyScheduleInfo_Offline().execute(mode_on);

	}

	/**
	 * Turns an address into coordinates asynchronously. Newlines are removed and the text is
	 * URL-encoded, so "12 Main St" with a line break before "City" becomes "12+Main+StCity".
	 * jParse then fetches the URL and stores the result in latii/lngii.
	 */
	public void getaddress(String address) {

		try {
			String newadd = URLEncoder.encode(address.replaceAll("\n", ""), "UTF-8");
			newadd = newadd.replaceAll("\n", "");
			String url = Utils.serverUrl("https://maps.googleapis.com/maps/api/geocode/json?address=")
					+ newadd + "&key=" + "YOUR_GOOGLE_MAPS_API_KEY";
			url = url.replaceAll("\n", "");
			new jParse().execute(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Treats null or any text parsing to zero as unset, so "00.0000" and "00.00000" both count as
	 * unset. Text that is not a number returns false and is treated as set.
	 */
	private static boolean isUnsetCoordinate(String value) {
		try {
			return value == null || Double.parseDouble(value.trim()) == 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Showing google speech input dialog
	 * */
	private void promptSpeechInput() {
		// Asks the platform speech recognizer for free-form text in the device language. The
		// result comes back through onActivityResult.
		Intent intent = new Intent(
				RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
				getString(R.string.speech_prompt));
		try {
			startActivityForResult(intent,
					REQ_CODE_SPEECH_INPUT);

		} catch (ActivityNotFoundException a) {
			Utils.showToast(getActivity(),
					getString(R.string.speech_not_supported));
		}

	}

	/**
	 * Receiving speech input
	 * */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.i("onActivityResult","onActivityResult-fragment");

		// Only the top recognition result is used. It is appended after a space and closed with ".
		// ", so "Bring files" plus "call client" becomes "Bring files call client. ". The remark
		// watcher then enforces the 500 limit.
		if (resultCode == Activity.RESULT_OK && null != data) {
			ArrayList<String> result = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			if(!"".equals(result.get(0)))
			{
				String result1 = remark.getText().toString();
				result1 = result1 + " " + result.get(0) + ". ";
				remark.setText(result1);
			}

		}
	}

	/**
	 * Background Async Task that geocodes an address and stores its coordinates.
	 */

	public class jParse extends AsyncTask<String, String, String> {
		/**
		 * This task's own dialog hides the fragment's shared pDialog inside the task.
		 */
		private ProgressDialog pDialog;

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
		 * POSTs to the geocode URL and reads the whole body as ISO-8859-1 text into the static
		 * json. A failed request resets the coordinates and returns "". A failed read leaves json
		 * empty, so "" is returned as well.
		 */
		protected String doInBackground(String... args) {

			String url = "";
			url = args[0];
			json = "";

			try {

				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(url);
				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();
				is = httpEntity.getContent();

			} catch (Exception e) {
				e.printStackTrace();
				if (pDialog != null && pDialog.isShowing()) {
					pDialog.dismiss();
				}
				latii = "00.0000";
				lngii = "00.0000";
				return "";
			}
			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "iso-8859-1"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				json = sb.toString();

			} catch (Exception e) {
				if (pDialog != null && pDialog.isShowing()) {
					pDialog.dismiss();
				}
				try {
					if (is != null) {
						is.close();
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				Log.e("Buffer Error", "Error converting result " + e.toString());
			}

			// jObj is only parsed here for its side effect on the static field; onPostExecute
			// parses the returned string again on its own.
			try {
				jObj = new JSONObject(json);
			} catch (Exception e) {
				Log.e("JSON Parser", "Error parsing data " + e.toString());
				if (pDialog != null && pDialog.isShowing()) {
					pDialog.dismiss();
				}
			}

			return json.toString();

		}

		/**
		 * An empty response changes nothing. Otherwise the first entry of "results" supplies
		 * geometry.location. Its lat/lng are stored, and exactly 0/0 triggers the prompt to pick
		 * the spot on the map screen.
		 */
		protected void onPostExecute(String resp) {
			super.onPostExecute(resp);
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}

			try {
				if (resp != null && !resp.equals("")) {
					JSONObject object = new JSONObject(resp);
					JSONArray array = (JSONArray) object.get("results");
					double lng = array.getJSONObject(0)
							.getJSONObject("geometry").getJSONObject("location")
							.getDouble("lng");
					double lat = array.getJSONObject(0)
							.getJSONObject("geometry").getJSONObject("location")
							.getDouble("lat");

					latii = String.valueOf(lat);
					lngii = String.valueOf(lng);
					if (lng == 0.0000 && lat == 0.0000) {
						final AlertDialog alertDialog = new AlertDialog.Builder(
								getActivity()).create();

						alertDialog.setTitle("");
						alertDialog.setCancelable(false);
						alertDialog
								.setMessage("Your Client loaction is not found Please select by Map");
						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								alertDialog.cancel();
								try {
									hidekeyboard();
									Intent intent = new Intent(getActivity(),
											Schedule_Meeting_Map_Activity.class);
									intent.putExtra("tag", "");
									startActivity(intent);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
						alertDialog.show();

					}

				}
			} catch (Exception e) {
				if (pDialog != null && pDialog.isShowing()) {
					pDialog.dismiss();
				}
				e.printStackTrace();
				latii = "00.00000";
				lngii = "00.00000";

				final AlertDialog alertDialog = new AlertDialog.Builder(
						getActivity()).create();

				alertDialog.setTitle("");
				alertDialog.setCancelable(false);
				alertDialog
						.setMessage("Your Client loaction is not found Please select by Map");
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						alertDialog.cancel();
						try {

							hidekeyboard();
							Intent intent = new Intent(getActivity(),
									Schedule_Meeting_Map_Activity.class);
							intent.putExtra("tag", "");
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				alertDialog.show();

			}

		}
	}

	// ScheduleMeetingTask
	private class AddDailyScheduleInfo_Offline extends
			AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please wait while scheduling meeting...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			// The mode argument overwrites the field, so the value sent is always the one passed
			// to execute.
			mode_on = args[0];
			try {
				SoapObject Request1 = new SoapObject("http://microsoft.com/webservices/",
						"AddDailyScheduleInfo_WithLocationNEW_Mode");

				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("Schedule_Date");
				pi1.setValue(date_text);
				pi1.setType(String.class);
				Request1.addProperty(pi1);

				PropertyInfo pi2 = new PropertyInfo();
				pi2.setName("strTime");
				pi2.setValue(time_txt);
				pi2.setType(String.class);
				Request1.addProperty(pi2);

				PropertyInfo pi11 = new PropertyInfo();
				pi11.setName("ClientAddress");
				pi11.setValue(finaladdresss);
				pi11.setType(String.class);
				Request1.addProperty(pi11);

				PropertyInfo pi12 = new PropertyInfo();
				pi12.setName("intUserId");
				// emp_id must be numeric. A null or non-numeric id throws, which the catch turns
				// into a null result, and nothing is reported to the user.
				pi12.setValue(Integer.valueOf(emp_id));
				pi12.setType(Integer.class);
				Request1.addProperty(pi12);

				PropertyInfo pi13 = new PropertyInfo();
				pi13.setName("strUserType");
				pi13.setValue(logintype);
				pi13.setType(String.class);
				Request1.addProperty(pi13);

				PropertyInfo pi3 = new PropertyInfo();
				pi3.setName("Latitude");
				pi3.setValue(latii);
				pi3.setType(String.class);
				Request1.addProperty(pi3);

				PropertyInfo pi4 = new PropertyInfo();
				pi4.setName("Longitude");
				pi4.setValue(lngii);
				pi4.setType(String.class);
				Request1.addProperty(pi4);

				PropertyInfo pi5 = new PropertyInfo();
				pi5.setName("ClientIdCommaSeprated");
				pi5.setValue(new_client_id);
				pi5.setType(String.class);
				Request1.addProperty(pi5);

				PropertyInfo pi6 = new PropertyInfo();
				pi6.setName("Remarks");
				pi6.setValue(remarks);
				pi6.setType(String.class);
				Request1.addProperty(pi6);

				// employee_id is either the Emp_Id argument or the logged-in user id, and must
				// parse as an int for the same reason.
				int i2 = Integer.parseInt(employee_id);
				PropertyInfo pi7 = new PropertyInfo();
				pi7.setName("Emp_Id");
				pi7.setValue(i2);
				pi7.setType(String.class);
				Request1.addProperty(pi7);

				PropertyInfo pi8 = new PropertyInfo();
				pi8.setName("constr");
				pi8.setValue(con_value);
				pi8.setType(String.class);
				Request1.addProperty(pi8);

				PropertyInfo pi9 = new PropertyInfo();
				pi9.setName("Mode");
				pi9.setValue(mode_on);
				pi9.setType(String.class);
				Request1.addProperty(pi9);

				PropertyInfo pi10 = new PropertyInfo();
				pi10.setName("AvialableFor");
				pi10.setValue(AvialableFor);
				pi10.setType(String.class);
				Request1.addProperty(pi10);

				PropertyInfo pi101 = new PropertyInfo();
				pi101.setName("Location");
				pi101.setValue(Location);
				pi101.setType(String.class);
				Request1.addProperty(pi101);

				// SOAP 1.1 envelope in .NET mode, as the web service expects, sent with a
				// 60-second transport timeout.
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(Request1);
				if (Utils.DEBUG) {
					System.out.println("hjdhjhifj    " + Request1);
				}
				HttpTransportSE androidHttpTransport1 = new HttpTransportSE(
						URL, 60000);
				androidHttpTransport1.debug = true;
				androidHttpTransport1.call("http://microsoft.com/webservices/AddDailyScheduleInfo_WithLocationNEW_Mode",
						envelope);
				SoapPrimitive allemoloyeedata = (SoapPrimitive) envelope
						.getResponse();
				// The service answers with a single string that is expected to hold a JSON object
				// with a STATUS field.
				result = allemoloyeedata.toString();
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
			return result;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (pDialog.isShowing() && pDialog != null) {
				pDialog.dismiss();
			}
			try {
				JSONObject jObject = new JSONObject(result);

				if (Utils.DEBUG)
					Log.d("My App", jObject.toString());

				if (Utils.DEBUG)
					System.out.println("ndfsjfjkmsknh" + jObject.toString());

				if (jObject.getString("STATUS").equals("true")) {

					AlertDialog.Builder aDialog = new AlertDialog.Builder(
							getActivity());
					aDialog.setCancelable(false);
					aDialog.setMessage("Successfully Scheduled.");
					aDialog.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									Schedule_Team_Meeting.this
											.getFragmentManager().popBackStack();
								}
							});
					aDialog.show();
				} else {
					Utils.showToast(getActivity(), "Try Again.");
				}

			} catch (Exception e) {
				if (pDialog.isShowing() && pDialog != null) {
					pDialog.dismiss();
				}
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fallback search started from onFragmentcreated when the local table has no match. It sends
	 * the employee id, find_txt and the connection string to GetClientDtlBranchWise_ByTextSearch
	 * and shows the matches in a pick dialog.
	 */
	private class Finding_Data extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Schedule_Team_Meeting.this.getActivity());
			pDialog.setMessage("Local client not found. Trying to fetching data from server...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {

				SoapObject request = new SoapObject("http://microsoft.com/webservices/",
						"GetClientDtlBranchWise_ByTextSearch");
				// Set Properties
				PropertyInfo pi1 = new PropertyInfo();
				pi1.setName("strEmpId");
				pi1.setValue(emp_id);
				pi1.setType(String.class);
				request.addProperty(pi1);

				PropertyInfo pi2 = new PropertyInfo();
				pi2.setName("SearchText");
				pi2.setValue(find_txt);
				pi2.setType(String.class);
				request.addProperty(pi2);

				PropertyInfo pi3 = new PropertyInfo();
				pi3.setName("constr");
				pi3.setValue(con_value);
				pi3.setType(String.class);
				request.addProperty(pi3);

				// Create envelope
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;

				envelope.setOutputSoapObject(request);
				if (Utils.DEBUG) {
					System.out.println("REQUEST... " + request);
				}

				HttpTransportSE androidHttpTransport1 = new HttpTransportSE(URL,
						60000);
				androidHttpTransport1.debug = true;
				// Invoke web service
				androidHttpTransport1.call("http://microsoft.com/webservices/GetClientDtlBranchWise_ByTextSearch",
						envelope);
				// Get the response
				response = (SoapPrimitive) envelope.getResponse();
				// A null reply makes toString throw; the catch turns that into a null result, and
				// onPostExecute then shows the slow-internet toast.
				result = response.toString();
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (pDialog.isShowing() && pDialog != null) {
				pDialog.dismiss();
			}
			try {
				JSONObject jObject = new JSONObject(result);

				if (Utils.DEBUG)
					Log.d("My App", jObject.toString());

				// A STATUS other than "true" shows nothing. A DATA of a single space means no
				// client matched; otherwise DATA is a JSON array of client records.
				if (jObject.getString("STATUS").equals("true")) {
					String datapart = jObject.getString("DATA");
					if (datapart.equals(" ")) {
						Utils.showToast(Schedule_Team_Meeting.this.getActivity(),
								"Client not found.");

					} else {
						JSONArray jArray = new JSONArray(datapart);
						// Server rows carry no coordinate keys, so picking one here needs
						// geocoding to get latii/lngii.
						applist.clear();
						for (int i = 0; i < jArray.length(); i++) {
							JSONObject jObject1 = jArray.getJSONObject(i);
							id = jObject1.getString("id");
							name = jObject1.getString("client_name");
							address = jObject1.getString("client_address");
							Contact_PersonName = jObject1
									.getString("Contact_PersonName");
							ContactPersonMobile = jObject1
									.getString("ContactPersonMobile");
							client_code = jObject1
									.getString("client_code");
							// Adding each record to HashMap key => value
							app_detail = new LinkedHashMap<String, String>();
							app_detail.put("Id", id);
							app_detail.put("Name", name);
							app_detail.put("Address", address);
							app_detail.put("Contact_PersonName", Contact_PersonName);
							app_detail.put("ContactPersonMobile",
									ContactPersonMobile);

							app_detail.put("client_code", client_code);
							applist.add(app_detail);
						}
						if (applist.size() != 0) {
							if (Utils.DEBUG)
								System.out.println("APP LIST SIZE.. "
										+ applist.size());

							AlertDialog alert = new AlertDialog.Builder(
									getActivity()).create();
							alert.setTitle("Select Client");
							alert.setCancelable(false);
							ListView list = new ListView(
									getActivity());
							list.setTextFilterEnabled(true);

							LinearLayout linearLayout = new LinearLayout(
									getActivity());
							linearLayout.setOrientation(LinearLayout.VERTICAL);
							linearLayout.addView(list);
							alert.setView(linearLayout);
							app_adapter = new Adapter(getActivity(),
									applist);

							list.setAdapter(app_adapter);
							app_adapter.notifyDataSetChanged();

							final AlertDialog alert2 = alert;
							// Reads the pick back from the row views: name, address, id and code.
							// Online, the address is geocoded; offline, the coordinates are reset,
							// which keeps submit blocked.
							list.setOnItemClickListener(new OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> a,
														View v, int position, long id) {
									String itemValue = ((TextView) v
											.findViewById(R.id.textView1))
											.getText().toString();
									new_client_id = ((TextView) v
											.findViewById(R.id.textView3))
											.getText().toString();
									String itemValue1 = ((TextView) v
											.findViewById(R.id.textView2))
											.getText().toString();
									client_code = ((TextView) v
											.findViewById(R.id.newmeetingempcode))
											.getText().toString();
									if (Utils.isNetworkAvailable(getActivity())) {
										getaddress(itemValue1);

									} else {
										latii = "00.0000";
										lngii = "00.0000";
									}

									// search is filled before the address, so its watcher, which
									// clears the address only on empty text, does not wipe the
									// address set next.
									search.setText(itemValue);
									tvname.setText(itemValue);
									autoCompView.setText(itemValue1);
									alert2.dismiss();
								}

							});

							alert.setButton("Cancel", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							alert.show();
						} else {
							Utils.showToast(getActivity(),
									"no record found.");
						}
					}
				}
			} catch (Exception e) {

				Utils.showToast(
						Schedule_Team_Meeting.this.getActivity(),
						"Internet speed is not reliable to fetch data from server.");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows the picked contact person (local pick) or client name (server pick);
	 * Addclientdataonlinemode uses it as the lookup key.
	 */
	TextView tvname;
	public Button cancel_btn;

	// Adapter class extends with BaseAdapter and implements with Filterable
	class Adapter extends BaseAdapter implements Filterable {

		// Declare Variables

		ArrayList<LinkedHashMap<String, String>> alist;

		public Adapter(Context context, ArrayList<LinkedHashMap<String, String>> applist) {
			this.alist = applist;
		}

		public int getCount() {
			return alist.size();
		}

		public Object getItem(int position) {
			return alist.get(position);
		}

		/**
		 * The id is just the row position, so it is only stable within the current (possibly
		 * filtered) list.
		 */
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView when given. The row fills five text views and a code view from the
		 * map at this position, and the id goes to a view so click handlers can read it back.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			// Declare Variables
			TextView txtAppname;
			TextView txtAppID;
			TextView txtAddress;
			TextView txtContact_Person;
			TextView txtContactPersonMobile;
			TextView txtNewMeetingEmpCode;

			LayoutInflater mInflater = (LayoutInflater) getActivity()
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View itemView = convertView;

			if (convertView == null) {
				itemView = mInflater.inflate(
						R.layout.row_meetingtext_check, parent,
						false);

			}

			LinkedHashMap<String, String> row = new LinkedHashMap<String, String>();
			row = alist.get(position);

			String id = row.get("Id");
			String Appname = row.get("Name");
			String Address = row.get("Address");
			String Contact_PersonName = row.get("Contact_PersonName");
			String client_code = row.get("client_code");
			String ContactPersonMobile = row.get("ContactPersonMobile");

			txtAppname = (TextView) itemView.findViewById(R.id.textView1);
			txtAddress = (TextView) itemView.findViewById(R.id.textView2);
			txtAppID = (TextView) itemView.findViewById(R.id.textView3);
			txtContact_Person = (TextView) itemView.findViewById(R.id.textView4);
			txtContactPersonMobile = (TextView) itemView.findViewById(R.id.textView5);
			txtNewMeetingEmpCode = (TextView) itemView.findViewById(R.id.newmeetingempcode);


			// The literal text "null" is shown as blank. This covers values that came from JSON
			// nulls read with getString.
			if (Contact_PersonName.equalsIgnoreCase("null")) {
				txtContact_Person.setText("");
			} else {
				txtContact_Person.setText(Contact_PersonName);
			}
			if (ContactPersonMobile.equalsIgnoreCase("null")) {
				txtContactPersonMobile.setText("");
			} else {
				txtContactPersonMobile.setText(ContactPersonMobile);
			}

			if (client_code.equalsIgnoreCase("null")) {
				txtNewMeetingEmpCode.setText("");
			} else {
				txtNewMeetingEmpCode.setText(client_code);
			}


			// Set the results into TextViews
			txtAppname.setText(Appname);
			txtAddress.setText(Address);
			txtAppID.setText(id);

			return itemView;
		}

		/**
		 * Filters by case-insensitive name prefix against the full applist, not the current alist,
		 * so each keystroke starts from all clients. For example, "ac" keeps "Acme Traders" but
		 * not "Pacific".
		 */
		public Filter getFilter() {
			Filter filter = new Filter() {

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint,
											  FilterResults results) {

					// Replaces the adapter's list with the filtered one; row positions in clicks
					// now refer to this list.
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

					/********
					 *
					 *  If constraint(CharSequence that is received) is null or empty returns
					 *  the full client list, else keeps the names starting with it
					 *  and returns FilteredArrList(Filtered)
					 *
					 ********/
					if (constraint == null || (constraint != null && constraint.length() == 0)) {

						// set the full list as the result
						results.count = applist.size();
						results.values = applist;
					} else {
						constraint = constraint.toString().toLowerCase();
						for (int i = 0; i < applist.size(); i++) {
							String data = applist.get(i).get("Name");
							if (data.toLowerCase().startsWith(constraint.toString())) {


									FilteredArrList.add(applist.get(i));

							}
						}
						// set the Filtered result to return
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
	 * Binds the views that the onCreateView listeners need; rootView must be inflated first.
	 */
	private void initialize() {
		imgVoiceScheduleMeeting = (ImageView) rootView.findViewById(R.id.img_voice_schedule_meeting);
		submit = (Button) rootView.findViewById(R.id.sch_submit);
		date = (Button) rootView.findViewById(R.id.sch_date);
		time = (Button) rootView.findViewById(R.id.sch_time);
		remark = (EditText) rootView.findViewById(R.id.editText1);
		search = (EditText) rootView.findViewById(R.id.search_list_edit);

		btn_find = (Button) rootView.findViewById(R.id.btn_find);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long row_id) {
		String str = (String) parent.getItemAtPosition(position);// this is
		// your
		// selected
		// item

		if (Utils.isNetworkAvailable(getActivity())) {
			getaddress(str);

		}

	}

	/**
	 * Hides the soft keyboard using the focused view's window token. With no focused view, a new
	 * unattached View supplies the token.
	 */
	public void hidekeyboard() {
		try {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			// Find the currently focused view, so we can grab the correct
			// window
			// token from it.
			View view = getActivity().getCurrentFocus();
			// If no view currently has focus, create a new one, just so we can
			// grab
			// a window token from it
			if (view == null) {
				view = new View(getActivity());
			}
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets up the shared header: the title, a back icon that pops the back stack, and a drawer
	 * icon that toggles the static drawer layout of NavigationDrawerFragment from the start edge.
	 */
	public void getactionbardisplay() {
		View headerview = rootView.findViewById(R.id.log_view_item);
		TextView txtvw_title = (TextView) headerview
				.findViewById(R.id.textView1);
		txtvw_title.setText("Schedule Meeting");
		ImageView imgvw_back = (ImageView) headerview
				.findViewById(R.id.imageView1);
		imgvw_back.setImageResource(R.drawable.back);
		imgvw_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getFragmentManager().popBackStack();
			}
		});

		final ImageView drawerLA = (ImageView) headerview
				.findViewById(R.id.imageView11);

		drawerLA.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START))
					NavigationDrawerFragment.mDrawerLayout
							.closeDrawer(Gravity.START);
				else
					NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);

			}
		});

	}

	@Override
	public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute, int second) {
		String setTime = hourOfDay + ":" + minute;
		time.setText(setTime);
	}


	@Override
	public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
		i1 = i1 + 1;
		boolean b = Utils.dateformatget(i + "-" + i1 + "-" + i2, false);
		if (b) {
			date.setText(i + "-" + i1 + "-" + i2);
		} else {
			Utils.alertdialog(getActivity());
			date.setText("Select Date");
		}
	}

	@Override
	public void onFragmentcreated(View view) {
		final EditText filter_edit = (EditText) view.findViewById(R.id.edit_frag);
		ListView list = (ListView) view.findViewById(R.id.listView);
		Button cancel_btn = (Button) view.findViewById(R.id.cancel_selectclient);
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getFragmentManager().popBackStack();
			}
		});
		DatabaseHandler db = DatabaseHandler.getInstance(getActivity());
		if (find_txt1.equals("")) {
			contact = db.getAllVerifiedFindDataWithoutsearch();
		} else {
			contact = db.getAllVerifiedFindData(find_txt1);
		}
		applist.clear();

		// Unlike the server list, these rows also carry the stored coordinates under "lattitude"
		// and "longitude", which a click copies into latii/lngii.
		for (FindData fd : contact) {
			id = fd.getClient_id();
			name = fd.getClientname();
			address = fd.getClient_address();
			Contact_PersonName = fd.getContact_personname();
			name = name.toLowerCase();
			name = WordUtils.capitalize(name);
			address = address.toLowerCase();
			address = WordUtils.capitalize(address);
			Contact_PersonName = Contact_PersonName.toLowerCase();
			Contact_PersonName = WordUtils.capitalize(Contact_PersonName);
			ContactPersonMobile = fd.getGetContact_person_mobno();
			client_code = fd.getClient_code();
			latitude = fd.getLatitude();
			longitude = fd.getLongitude();
			// Adding each record to HashMap key => value
			app_detail = new LinkedHashMap<>();
			app_detail.put("Id", id);

			app_detail.put("Name", name);
			app_detail.put("Address", address);

			app_detail.put("Contact_PersonName", Contact_PersonName);
			app_detail.put("ContactPersonMobile", ContactPersonMobile);
			app_detail.put("client_code", client_code);
			app_detail.put("lattitude", latitude);
			app_detail.put("longitude", longitude);

			applist.add(app_detail);
		}

		if (applist.size() != 0) {

			list.setTextFilterEnabled(true);

			app_adapter = new Adapter(getActivity(), applist);

			list.setAdapter(app_adapter);

			app_adapter.notifyDataSetChanged();

			// Each keystroke in the dialog's edit box reruns the adapter filter on the full list.
			filter_edit.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {
					app_adapter.getFilter().filter(s.toString());
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			// AdapterView on item click listener
			list.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> a, View v, int position, long id) {
					String itemValue = ((TextView) v
							.findViewById(R.id.textView1)).getText().toString();
					String contactPerson = ((TextView) v
							.findViewById(R.id.textView4)).getText().toString();
					new_client_id = ((TextView) v
							.findViewById(R.id.textView3))
							.getText().toString();
					String itemValue1 = ((TextView) v.findViewById(R.id.textView2))
							.getText().toString();
					// Code and coordinates are taken from app_adapter.alist, the filtered list, so
					// the position matches the row actually tapped.
					client_code = app_adapter.alist.get(position).get("client_code");
					latii = app_adapter.alist.get(position).get("lattitude");
					lngii = app_adapter.alist.get(position).get("longitude");
					search.setText(itemValue);
					tvname.setText(contactPerson);
					autoCompView.setText(itemValue1);
					getFragmentManager().popBackStack();
				}

			});

		} else {
			// The server search runs only after the dialog is popped, and only when online;
			// find_txt takes the same text the local search used.
			Utils.showToast(getActivity(),
					"Local client not found. Trying to fetching data from server.");
			if (Utils.isNetworkAvailable(getActivity())) {
				getFragmentManager().popBackStack();
				find_txt = find_txt1;
				Finding_Data searchfuntionOffline = new Finding_Data();
				searchfuntionOffline.execute(find_txt);
			} else {
				Utils.showToast(getActivity(),
						"You don't have internet connection.");
			}
		}
	}
}
