/*
 * Runs the screen where an employee starts a meeting with a client. The user picks a client from
 * the local database, from a server text search or from the day's schedule, confirms the contact
 * name and mobile, and submits. The pick paths write the chosen client's details into shared
 * fields such as client_id, client_code, verifiedstatus and ischedules. Addmeetingmethod_Offline
 * later reads those fields to build a Meeting, decide its punch tag and pending reason, save it
 * through DbHelper and start MeetingUpdateService. When a network is up, sendDataToServer runs
 * newMeeting on a worker thread; it reverse-geocodes each stored meeting, posts it over SOAP and
 * deletes the rows the server accepts.
 */
package com.belbera.ontime.Meeting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.speech.RecognizerIntent;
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

import com.belbera.Service.MeetingUpdateService;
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
import com.belbera.ontime.geofence.GeofenceStore;
import com.google.android.gms.location.Geofence;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.text.WordUtils;
import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Start_Meeting extends Fragment implements OnClickListener,
		DatePickerDialog.OnDateSetListener, MyFragment.onMyfragmentListener {

	public static double PI = 3.14159265;
	/**
	 * Tapping this field launches speech recognition, but the recognised text goes into cp_name,
	 * not into this field.
	 */
	private EditText imgVoiceNewMeeting = null;
	/**
	 * Request code passed when the speech recognizer activity is launched.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;

	private EditText search;
	private EditText searchschedule;
	Button btn_find;
	TextView ocr_clientsButton;
	private EditText cp_name;
	private EditText cp_mobile;
	private Button submit;
	private Button date;
	/**
	 * Static list shared across instances of this screen. onCreateView replaces it with an empty
	 * list, and each successful submit appends one geofence and passes the whole accumulated list
	 * to a new GeofenceStore.
	 */
	public static ArrayList<Geofence> mGeofences;
	private String date_text, client_value, edit_name, edit_mobile;
	String company_name;
	String Meet_id;
	DbHelper db;
	/**
	 * Guards submit against a second tap. The first tap that passes the field and mobile checks
	 * sets it false. Only the zero-GPS and missing-client branches set it back to true, so after a
	 * save the button stays inert until the view is created again.
	 */
	boolean clickable;
	private SharedPreferences sh;
	private String logintype;
	private String emp_id;
	private Button btn_newclient;
	private GeofenceStore mGeofenceStore;
	private String name, address;
	private String Contact_PersonName;
	private String ContactPersonMobile;
	private String client_code;
	private Button btn_schedulefind;
	private String senddate;
	/**
	 * Schedule id of the picked scheduled client, as text. It starts as "0" and is parsed with
	 * Integer.parseInt into schdule_id on submit, so it must hold digits at that point.
	 */
	String sche_id = "0";
	/**
	 * True only after a row is picked from the schedule dialog; the local and server client
	 * pickers set it false. Addmeetingmethod_Offline uses it to choose between the scheduled rules
	 * (trip, grace time, distance) and the plain SUCCESS path.
	 */
	boolean ischedules = false;

	private int schdule_id = 0;
	private Button btn_cancel;
	private Button btn_ocr;
	Button callButton;
	Meeting meet;
	String parmset;

	String mode_on;
	/**
	 * Client coordinates, as text, from the current pick. The sch_ pair is set only by the
	 * schedule picker, which turns blank values into "0.0", and only the scheduled distance check
	 * reads it.
	 */
	private String net_lng, net_lat, sch_net_lat, sch_net_lng;
	/**
	 * Date picker gate: the date button resets it to 0 before showing the picker, and onDateSet
	 * writes the chosen date only while it is 0.
	 */
	private int count = 0;
	/**
	 * Tag parameter of the schedule lookup: "Self" for login types N or S (any case), otherwise an
	 * empty string.
	 */
	private String Tagg;
	/**
	 * find_txt1 holds the search text captured when a search starts; find_txt is the copy handed
	 * to Finding_Data when the local lookup finds nothing.
	 */
	private String find_txt;
	private String find_txt1;
	private String id;
	List<FindData> contact;
	private String client_id;
	private Adapter app_adapter;
	/**
	 * Backing rows for every client picker on this screen. onFragmentcreated, Finding_Data and
	 * ScheduleFinding_Data each clear and refill it, and Adapter's filter scans it as the full
	 * set. The keys differ by source; for example, only schedule rows carry tripid and
	 * TripStart_Time.
	 */
	private ArrayList<LinkedHashMap<String, String>> applist = new ArrayList<LinkedHashMap<String, String>>();
	private LinkedHashMap<String, String> app_detail;
	private String con_value;
	private SharedPreferences constr;

	private SoapPrimitive response1;
	private String result;
	/**
	 * SOAP endpoint read from the conString preferences. Every SOAP request made from this screen
	 * goes to it with a 60000 ms (60-second) transport timeout.
	 */
	private String URL;
	private String tripid;
	String st_type = null;
	String scheduleMeetingId;
	String tripid1;
	private String est_gracetime;
	String address_meet;
	String mode_1;
	String estimategracetime;

	/**
	 * Trip values copied from the picked schedule row. verifiedstatus is also set by the other
	 * pickers: the server search sets it to "NO", and the local picker does so when the stored
	 * status is blank.
	 */
	private String verifiedstatus;
	private String trip_start_time;
	private String trip_status;
	String startLocation;
	private String trip_location;
	private String user_type;
	private String trip_sche_time;

	String start_idd;
	String st_status;
	String contactPerson;
	String conPerMobile;
	List<Meeting> newMeetingDataList;

	/**
	 * Working copies of the meeting row currently being uploaded, filled by newMeeting.
	 * uploadstartmeeting reads the same fields, so it only sends the right row when called right
	 * after newMeeting has loaded that row.
	 */
	String meetingData;
	String empId;
	String st_lattitude;
	String st_longitude;
	String clientId;
	String description;
	String meet_id;
	View rootView;
	/**
	 * takeengarcetime1 is the number of whole minutes from trip start to now, and takeengarcetime
	 * is that minus the estimated grace minutes. A negative takeengarcetime means the meeting
	 * started within grace.
	 */
	long takeengarcetime, takeengarcetime1;
	String type;
	String takengracetime;

	String tag_check_meet = null;
	/**
	 * Branch and home coordinates read from the login preferences; each is an empty string when
	 * absent.
	 */
	String home_lat, home_lng, branchlat, branchlng;

	/**
	 * Progress dialog shared by the three AsyncTasks. Each onPreExecute assigns a new dialog here,
	 * and each onPostExecute dismisses whichever dialog the field holds at that moment.
	 */
	private ProgressDialog pDialog;
	private CommonViewModel commonViewModel;
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Scoped to the host activity, so the current and attendance coordinates it holds are
		// shared with that activity's other fragments. It is assigned here, after onCreateView has
		// returned, which is why onCreateView only touches it inside click handlers.
		commonViewModel = new ViewModelProvider(requireActivity(), new CommonViewModelFactory()).get(CommonViewModel.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Views are looked up once here and kept in fields, because the selection handlers and
		// submit read them later.
		rootView = inflater.inflate(R.layout.new_meeting, container, false);
				clickable = true;
				imgVoiceNewMeeting = (EditText) rootView
						.findViewById(R.id.img_voice_new_meeting);

			search = (EditText) rootView.findViewById(R.id.search_list_edit);

			searchschedule = (EditText) rootView
					.findViewById(R.id.scheduled_client);

			btn_find = (Button) rootView.findViewById(R.id.btn_find);
			ocr_clientsButton = (TextView) rootView.findViewById(R.id.ocr_clients);

			cp_name = (EditText) rootView.findViewById(R.id.contact_name);

			cp_mobile = (EditText) rootView.findViewById(R.id.contact_mobile);

			submit = (Button) rootView.findViewById(R.id.new_meeting_submit);

			date = (Button) rootView.findViewById(R.id.sch_date);

			btn_newclient = (Button) rootView.findViewById(R.id.btn_newclient);
			btn_schedulefind = (Button) rootView
					.findViewById(R.id.btn_schedulefind);

			btn_cancel = (Button) rootView.findViewById(R.id.cancel_show);
			btn_ocr = (Button) rootView.findViewById(R.id.ocr_client);
			callButton = (Button) rootView.findViewById(R.id.callbtn_find);

			// Geocoder that downloadUrl uses to turn stored coordinates into an address line
			// before upload.
			gcd = new Geocoder(getActivity().getBaseContext(),
					Locale.getDefault());
			db = DbHelper.getInstance(getActivity());
			btn_newclient.setOnClickListener(this);

			// Reset on each view creation, so geofences appended by an earlier instance are
			// dropped from the list later handed to GeofenceStore.
			mGeofences = new ArrayList<Geofence>();
			try {
				// Header setup; if it fails, the error is printed and the rest of the screen is
				// still wired up.
				getactionbardisplay();
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		// Dials the number currently in the mobile field with ACTION_CALL, which needs the
		// platform's call permission. An empty field shows a toast, and a failure to start the
		// call is caught and printed.
		callButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String mob = cp_mobile.getText().toString();
				try {
					if (mob != null && !mob.isEmpty()) {
						String url = "tel:" + mob;
						Intent intent = new Intent(Intent.ACTION_CALL);
						intent.setData(Uri.parse(url));
						startActivity(intent);
					} else {
						Utils.showToast(getActivity(), "Mobile No. not Available");
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getFragmentManager().popBackStack();

			}
		});

		// Leaves this screen first. It then launches the OCR app with the extra ontime=true, or,
		// when that app is not installed, unpacks and offers the bundled APK through installapp.
		ocr_clientsButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				ischedules = false;
				try {
					getFragmentManager().popBackStack();
					if (isAppInstalled(getActivity(), "com.secureye.ocr")) {
						Intent launchIntent = getActivity()
								.getPackageManager()
								.getLaunchIntentForPackage("com.secureye.ocr");
						launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						launchIntent.putExtra("ontime", true);
						getActivity().startActivity(launchIntent);
					} else {
						installapp(getActivity());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

			// Connection string and endpoint. con_value is sent as the constr parameter of every
			// SOAP call made from this screen.
			constr = getActivity().getSharedPreferences("conString",
					Context.MODE_PRIVATE);
			con_value = constr.getString("ConnString", null);
			URL = constr.getString("URL", null);

			sh = getActivity().getSharedPreferences(
					"Service Login Credentials",
					Context.MODE_PRIVATE);
			// emp_id is sent as strEmpId in both client lookups.
			emp_id = sh.getString("UserId", null);
			logintype = sh.getString("LoginType", null);
			branchlat = sh.getString("branch_lat", "");
			branchlng = sh.getString("branch_lng", "");
			home_lat = sh.getString("home_lat", "");
			home_lng = sh.getString("home_lng", "");

			// get current date time with Calendar()
			Calendar cal = Calendar.getInstance();

			// Setting current date and time in TextView
			Date dt = new Date();
			cal.setTime(dt);
			// The date button starts with the current timestamp and is hidden. Unless the picker
			// is used, the schedule lookup sends this value, and submit overwrites it with a fresh
			// timestamp anyway.
			String loggedtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(dt);
			date.setText(loggedtime);
			date.setVisibility(View.INVISIBLE);

			Tagg = "";
			if (logintype.equalsIgnoreCase("N") || logintype.equalsIgnoreCase("S")) {
				Tagg = "Self";
			}

		imgVoiceNewMeeting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				promptSpeechInput();
			}
		});

			// Opens a date picker preset to today, and resets count so that onDateSet accepts the
			// chosen date.
			date.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					count = 0;
					Calendar cal = Calendar.getInstance();
					int syear = cal.get(Calendar.YEAR);
					int smonth = cal.get(Calendar.MONTH);
					int sday = cal.get(Calendar.DAY_OF_MONTH);

					DatePickerDialog dialog = new DatePickerDialog(getActivity(),
							Start_Meeting.this, syear, smonth, sday);
					dialog.show();
				}
			});


			// find_txt1 is captured before the dialog opens because onFragmentcreated, called back
			// once MyFragment builds its view, reads it. It uses the value to choose between
			// listing all local clients and running a text search.
			btn_find.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					find_txt1 = search.getText().toString().trim();
					FragmentTransaction fragmentTransaction = getFragmentManager()
							.beginTransaction();
					fragmentTransaction.addToBackStack(null);
					MyFragment.getInstance(Start_Meeting.this,
							R.layout.my_fragment_list).show(fragmentTransaction, "txn_tag");
				}
			});

			// Tapping this field and pressing the schedule find button run the same lookup. The
			// date text becomes Schedule_Date, and the field text is stored in find_txt1, although
			// the schedule request itself does not send it.
			searchschedule.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					senddate = date.getText().toString().trim();
					String serchtxt = searchschedule.getText().toString().trim();
					if (Utils.isNetworkAvailable(getActivity())) {
						find_txt1 = serchtxt;
						new ScheduleFinding_Data().execute();
					} else {
						Utils.showToast(getActivity(),
								"You don't have internet connection.");
					}
				}
			});

			btn_schedulefind.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					senddate = date.getText().toString().trim();
					String serchtxt = searchschedule.getText().toString().trim();
					if (Utils.isNetworkAvailable(getActivity())) {
						find_txt1 = serchtxt;
						new ScheduleFinding_Data().execute();
					} else {
						Utils.showToast(getActivity(),
								"You don't have internet connection.");
					}
				}
			});

		// Checks run in this order, each showing a toast and stopping on failure: GPS enabled, all
		// four fields filled, latitude present, mobile length 8 to 29, not already submitting
		// (this one stops silently), latitude neither "0.0" nor empty, and a client picked. Only
		// after all of them pass is the meeting saved and a geofence registered.
		submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar cal = Calendar.getInstance();

				// Setting current date and time in TextView
				Date dt = new Date();
				cal.setTime(dt);
				String loggedtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
						.format(dt);
				// The meeting time is taken from this refreshed text, so a date chosen earlier in
				// the picker is replaced by the current time in yyyy-MM-dd HH:mm:ss form.
				date.setText(loggedtime);

				boolean enabled2 = Utils.isGPSEnable(getActivity());
				if (enabled2) {
					// Fall back to the last known position, then to the attendance position
					if (commonViewModel.currnt_lat == null) {
						commonViewModel.currnt_lat = String.valueOf(Utils.latitute);
						commonViewModel.currnt_lng = String.valueOf(Utils.longitude);
					}
					// String.valueOf of a zero double yields "0.0", so this check catches a zero
					// fallback position and swaps in the attendance coordinates when the view
					// model has them.
					if (commonViewModel.currnt_lat != null
							&& commonViewModel.currnt_lat.equalsIgnoreCase("0.0")
							&& commonViewModel.att_lat != null) {
						commonViewModel.currnt_lat = commonViewModel.att_lat;
						commonViewModel.currnt_lng = commonViewModel.att_lng;
					}
					date_text = date.getText().toString().trim();
					client_value = search.getText().toString().trim();
					// A scheduled pick clears the search field, so in that case the client name
					// comes from the scheduled field instead.
					if (client_value.equalsIgnoreCase("")) {
						client_value = searchschedule.getText().toString()
								.trim();
					}
					edit_name = cp_name.getText().toString().trim();
					edit_mobile = cp_mobile.getText().toString().trim();

					if (!date_text.equals("Select Date")
							&& !client_value.equals("")
							&& !edit_name.equals("")
							&& !edit_mobile.equals("")) {

						if (commonViewModel.currnt_lat == null) {
							Utils.showToast(
									getActivity(),
									"GPS is not Available at this position. please go outside and try again");
						} else {
							edit_mobile = cp_mobile.getText()
									.toString().trim();
							// Only the length is checked: "98765432" (8 characters) passes and
							// "1234567" is rejected; the characters themselves are not checked.
							if (edit_mobile.length() >= 8
									&& edit_mobile.length() <= 29) {
								if (clickable) {
									clickable = false;
									if (commonViewModel.currnt_lat
											.equalsIgnoreCase("0.0")
											|| commonViewModel.currnt_lat.equalsIgnoreCase("")) {
										Utils.showToast(
												getActivity(),
												"GPS is not Available at this position. please go outside and try again");
										clickable = true;
									} else {
										if (client_id != null) {
											// A client_code of "OFFLINE" marks the row type TEMP,
											// and anything else marks it NOT. Both cases save the
											// meeting with mode OFFLINE and a meeting id taken
											// from the current millisecond count, which also
											// becomes meet_id for the geofence.
											if (client_code
													.equals("OFFLINE")) {
												schdule_id = Integer
														.parseInt(sche_id);

												mode_on = "OFFLINE";
												String type = "TEMP";
												parmset = type;

												Long tsLong = System
														.currentTimeMillis();
												String meetingid = tsLong
														.toString();

												meet_id = tsLong
														.toString();
												Addmeetingmethod_Offline(
														meetingid,
														mode_on,
														type);
											} else {

												mode_on = "OFFLINE";
												String type = "NOT";
												parmset = type;
												Long tsLong = System
														.currentTimeMillis();
												String meetingid = tsLong
														.toString();
												meet_id = tsLong
														.toString();

												schdule_id = Integer
														.parseInt(sche_id);
												Addmeetingmethod_Offline(
														meetingid,
														mode_on,
														type);
											}
											try {
												// The geofence is keyed by meet_id and centred on
												// Utils.latitute/longitude, not on the view model
												// position that is saved with the meeting.
												RegisterGeofenceService(
														meet_id,
														String.valueOf(Utils.latitute),
														String.valueOf(Utils.longitude));
											} catch (Exception e) {
												e.printStackTrace();
											}
										} else {
											Utils.showToast(
													getActivity(),
													"Please fill correct details.");
											clickable = true;
										}

									}
								}
							} else {
								Utils.showToast(getActivity(),
										"Please fill correct mobile number");
							}
						}
					} else {
						Utils.showToast(
								getActivity(),
								"Please Select All Details.");

					}
				} else {
					Utils.showToast(
							getActivity(),
							"GPS is not Available at this position. please go outside and try again");
				}
			}
		});

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * method for speech then convert speech to text and then show in EditText field
	 */
	private void promptSpeechInput() {
		// Uses the free-form model in the device's default language. A device without a recognizer
		// throws ActivityNotFoundException, which is turned into a toast.
		Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
		i.putExtra(RecognizerIntent.EXTRA_PROMPT,
				getString(R.string.speech_prompt));
		try {
			startActivityForResult(i, REQ_CODE_SPEECH_INPUT);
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
		// Only the top-ranked transcript, at index 0, is used, and only when it is non-empty; it
		// fills the contact name field.
		if (resultCode == Activity.RESULT_OK && null != data) {
			ArrayList<String> result = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			if (!result.get(0).isEmpty())
				cp_name.setText(result.get(0));
		}
	}

	/**
	 * Builds a Meeting from the shared selection fields and the view model position, classifies
	 * it, stores it locally, and then uploads it or confirms the save. Callers must set client_id,
	 * edit_name, edit_mobile, date_text and schdule_id first, as the submit handler does.
	 */
	public void Addmeetingmethod_Offline(String meetingid, String mode,
			String type) {

		meet = new Meeting();


		meet.setClient_id(client_id);
		meet.setContact_person(edit_name);
		meet.setContact_person_mobile_no(edit_mobile);
		meet.setState("");
		meet.setDescription("");
		meet.setEmployee_id(emp_id);
		meet.setMetting_date(date_text);
		meet.setSchedule_metting(String.valueOf(schdule_id));
		meet.setLatitude(commonViewModel.currnt_lat);
		meet.setLongitude(commonViewModel.currnt_lng);
		meet.setAdress(address);
		meet.setMeting_id(meetingid);
		meet.setMode(mode);
		meet.setType(type);
		meet.setCompany_name(company_name);
		meet.setTripid(tripid);
		meet.setEstimate_gracetime(est_gracetime);
		meet.setNetlat(net_lat);
		meet.setNetlong(net_lng);
		meet.setEmployee_code(client_code);

		meet.setClient_verified(verifiedstatus);

		// A blank or "0" trip start becomes the sentinel "0000-00-00 00:00", which later forces
		// zero grace minutes. These normalisations run after est_gracetime was already copied into
		// the meeting, so the meeting keeps the raw value.
		if (trip_start_time == null || trip_start_time.equals("null")
				|| trip_start_time.equals("0")) {
			trip_start_time = "0000-00-00 00:00";
		}
		if (est_gracetime == null || est_gracetime.equals("null")
				|| est_gracetime.equals("0")) {
			est_gracetime = "0";
		}

		Calendar cal = Calendar.getInstance();
		// The current time is formatted with seconds but parsed with the minute-only pattern, and
		// DateFormat.parse stops where the pattern ends, so the seconds are dropped. Example: trip
		// start 09:40 and now 10:15:30 on the same day give 35 minutes. With est_gracetime "30",
		// takeengarcetime is 5, which is not below 0, so a scheduled meeting is tagged as past
		// grace.
		DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		String currenttime = inputFormat.format(cal.getTime());

		try {
			Date currtime = outputFormat.parse(currenttime);
			Date starttime = outputFormat.parse(trip_start_time);
			if (trip_start_time.equals("0000-00-00 00:00")) {
				takeengarcetime = 0;
			} else {

				takeengarcetime1 = ((currtime.getTime() - starttime.getTime()) / 60000);
				takeengarcetime = takeengarcetime1
						- Long.parseLong(est_gracetime);
			}

			// The raw elapsed minutes, not the grace-adjusted value, are stored as the taken grace
			// time.
			meet.setTaken_gracetime(takeengarcetime1 + "");

		} catch (Exception ee) {
			ee.printStackTrace();
			// A failure here, such as a non-numeric est_gracetime in Long.parseLong, stores the
			// sentinel date string instead of a number of minutes.
			meet.setTaken_gracetime("0000-00-00 00:00");
		}

		// A client counts as verified unless its status is null, empty, "NO" or "false" in any
		// case. The same rule drives the tick icon in Adapter.getView.
		if (verifiedstatus != null && !verifiedstatus.equals("NO")
				&& !verifiedstatus.equals("")
				&& !verifiedstatus.equalsIgnoreCase("false")) {

			// Scheduled rules, checked in this order: no trip id; trip still Pending; start
			// location different from the trip location; within grace, where approved types U, A
			// or YES get Success and the rest Pending; otherwise grace exceeded. The tag casing
			// varies between PENDING and Pending and is stored exactly as written.
			if (ischedules) {
				if (tripid != null && !tripid.equals("")
						&& !tripid.equals("0")) {
					if (trip_status != null
							&& trip_status.equalsIgnoreCase("Pending")) {
						meet.setPunch_tag("PENDING");
						meet.setPendingreason("Trip not started from assigned location");
					} else if (!startLocation.equals(trip_location)) {
						meet.setPunch_tag("Pending");
						meet.setPendingreason("Trip not started from assigned location.");
					} else if (takeengarcetime < 0) {

						if (user_type != null && !user_type.equals("")
								&& (user_type.equalsIgnoreCase("U")
								|| user_type.equalsIgnoreCase("A") || user_type.equalsIgnoreCase("YES"))) {
							meet.setPunch_tag("Success");
							meet.setPendingreason("");
						} else {
							meet.setPunch_tag("Pending");
							meet.setPendingreason("Meeting Not scheduled By admin");
						}
					} else {
						meet.setPunch_tag("PENDING");
						meet.setPendingreason("You have exceeded the estimated grace time.");
					}
				} else {
					meet.setPunch_tag("PENDING");
					meet.setPendingreason("Trip Not Started");
				}

				meet.setIsschedules(true);
				meet.setIs_meeting_type("S");

				// Distance from the device position to the schedule coordinates. When the result
				// times 1000 exceeds 1000, that is a raw result above 1, the tag becomes PENDING
				// and overrides any earlier tag, including Success.
				double distance = Double.valueOf(Utils.distance_calc(
						Double.valueOf(Utils.latitute),
						Double.valueOf(Utils.longitude),
						Double.valueOf(sch_net_lat),
						Double.valueOf(sch_net_lng)));
				distance = distance * 1000;
				if (distance > 1000) {
					meet.setPunch_tag("PENDING");
					meet.setPendingreason("Client location and your location donot match");
				}
			} else {

				// Verified meetings that are not scheduled are accepted without any trip, grace or
				// distance checks.
				meet.setIsschedules(false);
				meet.setIs_meeting_type("N");
				meet.setPendingreason("");
				meet.setPunch_tag("SUCCESS");
			}

		} else {
			// Unverified clients land here as PENDING. This includes every client chosen through
			// the server search, since that path sets verifiedstatus to "NO".
			meet.setPunch_tag("PENDING");
			meet.setPendingreason("Client is not verified");
			if (ischedules) {
				meet.setIsschedules(true);
				meet.setIs_meeting_type("S");
			} else {
				meet.setIsschedules(false);
				meet.setIs_meeting_type("N");
			}
		}

		// user_type is normalised only after the scheduled checks above have already read it.
		if (user_type == null || user_type.equals("null")) {
			user_type = "";
		}

		meet.setStartmeetingtype(user_type);
		meet.setStart_trip_time(trip_sche_time);

		// The meeting is written to two tables. newMeeting later reads the pending rows through
		// getAllNewMeeting and deletes each accepted one by its unique id. The service is started
		// whether or not a network is available.
		db.addNewMeeting(meet);
		db.addNewMeetingRepeat(meet);
		getActivity().startService(new Intent(getActivity(), MeetingUpdateService.class));

		// When online, the upload task runs and shows its own closing dialog. When offline, the
		// local save is confirmed here; pressing OK pings the view model with the current time
		// only if a network has appeared meanwhile, and then leaves the screen.
		if (Utils.isNetworkAvailable(getActivity())) {
			new sendDataToServer().execute();
		} else {


			AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					getActivity());
			alertDialog.setCancelable(false);
			alertDialog.setMessage("Successfully Submitted.");
			alertDialog.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (Utils.isNetworkAvailable(getActivity())) {
								if (commonViewModel != null) {
									commonViewModel.setValue(System.currentTimeMillis());
								}
							}
							getFragmentManager().popBackStack();
						}
					});

			alertDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_newclient:
			startActivity(new Intent(getActivity(),
					ActivityNewClientMeeting.class));
			break;
		}
	}

	public void getactionbardisplay() {

		// Wires the shared header: the title text, a back icon that pops this fragment, and a menu
		// icon that toggles the static navigation drawer from the start edge.
		View mTopView = rootView.findViewById(R.id.log_view_item);
		TextView tv = (TextView) mTopView.findViewById(R.id.textView1);
		tv.setText("Start Meeting");

		ImageView image = (ImageView) mTopView.findViewById(R.id.imageView1);

		image.setImageResource(R.drawable.back);
		image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});

		ImageView imageback = (ImageView) mTopView
				.findViewById(R.id.imageView11);
		imageback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
					NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
				} else {

					NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
				}
			}
		});
	}

	public static boolean isAppInstalled(Context context ,String packageName) {
		boolean installed;
		try {
			// getApplicationInfo throws when the package is absent, and any exception is treated
			// as not installed.
			context.getPackageManager().getApplicationInfo(packageName, 0);
			installed = true;
		} catch (Exception e) {
			installed = false;
		}
		return installed;
	}

	public void installapp(Context context) {
		// Copies the bundled asset ocrapk.apk into an OCRAPP folder on external storage in 1 KB
		// chunks, overwriting any earlier copy. It then asks the system to install the APK, with a
		// read grant on the URI built by Utils.apkUri.
		String PATH = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		AssetManager assetManager = context.getAssets();
		InputStream in = null;
		OutputStream out = null;
		File file;
		try {
			in = assetManager.open("ocrapk.apk");
			file = new File(PATH + File.separator + "OCRAPP");
			try {
				if (!file.exists())
					file.mkdir();

				File file1 = new File(PATH + File.separator + "OCRAPP"
						+ File.separator + "ocrapk.apk");

				out = new FileOutputStream(file1, false);
				byte[] buffer = new byte[1024];
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
				// Streams are set to null after closing so the finally block does not close them
				// again. If copying fails midway, the finally block closes whatever is still open.
				in.close();
				in = null;
				out.flush();
				out.close();
				out = null;
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(
						Utils.apkUri(context, new File(PATH + File.separator + "OCRAPP"
								+ File.separator + "ocrapk.apk")),
						"application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (in != null)
						in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if (out != null)
						out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			// Only a failure to open the asset reaches this toast; copy and launch failures are
			// caught and printed inside.
			Utils.showToast(getActivity(),"Please Try Again.");
			e.printStackTrace();
		}
	}

	// Registers a geofence around the given position and hands the list to the store.
	protected void RegisterGeofenceService(String id, String latitude,
			String longitude) {
		try {
			// The radius is 500 metres, the expiry is 21600000 ms (six hours), and a dwell alert
			// needs 30 seconds of loitering. A non-numeric latitude or longitude throws from
			// parseDouble and is caught below, so nothing is added to the list.
			mGeofences.add(new Geofence.Builder()
					// Set the request ID of the geofence. This is a string to
					// identify this
					// geofence.
					.setRequestId(String.valueOf(id))

					// Set the circular region of this geofence.
					.setCircularRegion(Double.parseDouble(latitude),
							Double.parseDouble(longitude),
							500)

					// Set the expiration duration of the geofence. This
					// geofence gets
					// automatically removed after this period of time.
					.setExpirationDuration(21600000)
					.setLoiteringDelay(1 * 1000 * 30)

					// Set the transition types of interest. Alerts are
					// generated for entry, exit and dwell transitions.
					.setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER
							| Geofence.GEOFENCE_TRANSITION_EXIT
							| Geofence.GEOFENCE_TRANSITION_DWELL)

					// Create the geofence.
					.build());
			// Each call builds a new GeofenceStore from the whole accumulated list, not only from
			// the fence just added.
			mGeofenceStore = new GeofenceStore(getActivity(), mGeofences);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// DatePicker months are zero-based, hence the +1. Example: month index 2 and day 5 write
		// year-3-5, with no zero padding and no time part, unlike the timestamp the button starts
		// with; this text is then sent as Schedule_Date.
		if (count == 0) {
			populateSetDate(year, month + 1, day);
		}
	}

	private void populateSetDate(int year, int month, int day) {
		date.setText(year + "-" + month + "-" + day);
	}


	@Override
	public void onFragmentcreated(View view) {

		// Callback from MyFragment once its list layout exists. It fills that dialog from the
		// local DatabaseHandler, a different store from the DbHelper field, synchronously on this
		// thread, so the progress dialog is shown and dismissed within this same call.
		EditText searchText = (EditText) view.findViewById(R.id.edit_frag);
		ListView listview = (ListView) view.findViewById(R.id.listView);
		Button cancel = (Button) view.findViewById(R.id.cancel_selectclient);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				getFragmentManager().popBackStack();
			}
		});
		ProgressDialog progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage("Please wait while loading client....");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.show();

		DatabaseHandler db = DatabaseHandler.getInstance(getActivity());

		// Empty search text lists every local client; otherwise a text search is run on find_txt1.
		if (find_txt1.equals("")) {
			contact = db.getAllFindDataWithoutsearchwithlatlong();
		} else {
			contact = db.getAllFindDatawithlatlong(find_txt1);
		}

		applist.clear();

		for (FindData cn : contact) {

			id = cn.getClient_id();
			name = cn.getClientname();
			address = cn.getClient_address();
			Contact_PersonName = cn.getContact_personname();
			// Name, address and contact are lower-cased and then word-capitalised, so "ACME
			// TRADERS" becomes "Acme Traders". Local rows carry sche_id "0".
			name = name.toLowerCase();
			name = WordUtils.capitalize(name);

			address = address.toLowerCase();
			address = WordUtils.capitalize(address);

			Contact_PersonName = Contact_PersonName.toLowerCase();
			Contact_PersonName = WordUtils.capitalize(Contact_PersonName);

			ContactPersonMobile = cn.getGetContact_person_mobno();
			client_code = cn.getClient_code();

			app_detail = new LinkedHashMap<String, String>();
			app_detail.put("Id", id);
			app_detail.put("Name", name);
			app_detail.put("Address", address);
			app_detail.put("Contact_PersonName", Contact_PersonName);
			app_detail.put("ContactPersonMobile", ContactPersonMobile);
			app_detail.put("client_code", client_code);
			app_detail.put("netlat", cn.getLatitude());
			app_detail.put("netlong", cn.getLongitude());
			app_detail.put("verifiedstatus", cn.getVeified_status());
			app_detail.put("sche_id", "0");
			applist.add(app_detail);
		}

		if (applist.size() != 0) {
			listview.setTextFilterEnabled(true);
			app_adapter = new Adapter(getActivity(), applist);
			listview.setAdapter(app_adapter);

			app_adapter.notifyDataSetChanged();

			searchText.addTextChangedListener(new TextWatcher() {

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

			listview.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> a, View v, int position,
						long id) {
					// Name and client id are read from the row's TextViews (textView1 and
					// textView3, as filled by Adapter.getView), and the rest from the row map. The
					// scheduled field is cleared so that submit takes the client name from the
					// search field.
					ischedules = false;
					company_name = ((TextView) v.findViewById(R.id.textView1))
							.getText().toString();
					client_id = ((TextView) v.findViewById(R.id.textView3))
							.getText().toString();

					searchschedule.setText("");

					LinkedHashMap<String, String> item = (LinkedHashMap<String, String>) a
							.getItemAtPosition(position);
					client_code = item.get("client_code");

					search.setText(company_name);
					cp_name.setText(item.get(
							"Contact_PersonName"));
					cp_mobile.setText(item.get(
							"ContactPersonMobile"));

					address = item.get("Address");
					net_lat = item.get("netlat");
					net_lng = item.get("netlong");

					String cltverified ;
					cltverified= item.get("verifiedstatus");
					// A blank verification status is stored as "NO", which
					// Addmeetingmethod_Offline treats as unverified.
					if(cltverified != null && !cltverified.equals("")){
						verifiedstatus = item.get("verifiedstatus");
					}else{							
						verifiedstatus = "NO";
					}
					getFragmentManager().popBackStack();

				}
			});
		} else {
			// With no local match, the picker dialog is popped and the same text is searched on
			// the server; when offline, a toast is shown instead.
			Utils.showToast(getActivity(),"Local client not found. Trying to fetching data from server.");
			if (Utils.isNetworkAvailable(getActivity())) {
				getFragmentManager().popBackStack();
				find_txt = find_txt1;
				new Finding_Data().execute(find_txt);
			} else {
				Utils.showToast(getActivity(),
						"You don't have internet connection.");
			}

		}
		try {
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		} catch (Exception e) {
		}
	}

	/**
	 * List adapter over a list of row maps. It keeps the list passed in until filtering replaces
	 * it with the filtered list or with applist itself. getItem returns the map, which the click
	 * handlers cast back.
	 */
	class Adapter extends BaseAdapter implements Filterable {

		ArrayList<LinkedHashMap<String, String>> alist;

		@SuppressWarnings("unchecked")
		public Adapter(Context context,
				ArrayList<LinkedHashMap<String, String>> alist)

		{
			super();
			this.alist = alist;

		}

		@Override
		public int getCount() {
			return alist.size();
		}

		@Override
		public Object getItem(int arg0) {
			return alist.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * Rows are recycled through contentview. Every TextView and the tick icon are set on each
		 * call, so no value carries over from a recycled row.
		 */
		@Override
		public View getView(final int position, View contentview,
				ViewGroup arg2) {
			View view = null;

			
			if (contentview == null) {
				view = LayoutInflater.from(getActivity()).inflate(
						R.layout.row_meetingtext_check, arg2, false);

			} else {
				view = contentview;
			}

			LinkedHashMap<String, String> map = alist.get(position);
			String id = map.get("Id");
			String name = map.get("Name");
			String address = map.get("Address");
			String cont_person = map.get("Contact_PersonName");
			String clientcode = map.get("client_code");
			String cp_mobile_no = map.get("ContactPersonMobile");
			String sche_id = map.get("sche_id");
			String verificationstatus = map.get("verifiedstatus");

			TextView textView1 = (TextView) view.findViewById(R.id.textView1);
			TextView textView2 = (TextView) view.findViewById(R.id.textView2);
			TextView textView3 = (TextView) view.findViewById(R.id.textView3);
			TextView textView4 = (TextView) view.findViewById(R.id.textView4);
			TextView textView5 = (TextView) view.findViewById(R.id.textView5);
			TextView textView6 = (TextView) view
					.findViewById(R.id.newmeetingempcode);
			TextView textView7 = (TextView) view
					.findViewById(R.id.newmeetingescheduleid);
			ImageView veri_image_img = (ImageView) view
					.findViewById(R.id.veri_image);

			if(verificationstatus != null && !verificationstatus.equals("NO") && !verificationstatus.equals("") 
					&& !verificationstatus.equalsIgnoreCase("false")){
				veri_image_img.setVisibility(View.VISIBLE);
			}else{
				veri_image_img.setVisibility(View.GONE);
			}

			// Literal "null" strings, which JSONObject.getString returns for JSON null values, are
			// shown as blank text.
			if (cont_person.equalsIgnoreCase("null")) {
				textView4.setText("");
			} else {
				textView4.setText(cont_person);
			}
			if (cp_mobile_no.equalsIgnoreCase("null")) {
				textView5.setText("");
			} else {
				textView5.setText(cp_mobile_no);
			}

			textView1.setText(name);
			textView2.setText(address);
			textView3.setText(id);
			if (clientcode.equalsIgnoreCase("null")) {
				textView6.setText("");
			} else {
				textView6.setText(clientcode);
			}
			if (sche_id.equalsIgnoreCase("null")) {
				textView7.setText("");
			} else {
				textView7.setText(sche_id);
			}

			return view;
		}

		@Override
		public Filter getFilter() {
			// Filtering runs on a worker thread and results are published on the UI thread.
			// Matching is a case-insensitive prefix test on Name, run against the full applist
			// each time: typing "ac" keeps "Acme Traders" but not "Pacific Acme", and deleting
			// characters widens the list again. An empty constraint restores applist itself.
			Filter filter = new Filter() {

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint,
						FilterResults results) {

					alist = (ArrayList<LinkedHashMap<String, String>>) results.values; // has
																						// the
																						// filtered
																						// values
					notifyDataSetChanged(); // notifies the data with new
											// filtered values
				}

				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					FilterResults results = new FilterResults(); // Holds the
																	// results
																	// of a
																	// filtering
																	// operation
																	// in
																	// values

					ArrayList<LinkedHashMap<String, String>> FilteredArrList = new ArrayList<LinkedHashMap<String, String>>();

					if (alist == null) {

						alist = new ArrayList<LinkedHashMap<String, String>>(
								alist);
					}

					/********
					 * 
					 * If the constraint is null or empty, the whole applist is
					 * returned; otherwise the entries whose name starts with
					 * it are returned in FilteredArrList
					 * 
					 ********/
					if (constraint == null || constraint.length() == 0) {

						// set the Original result to return
						results.count = applist.size();
						results.values = applist;
					} else {
						constraint = constraint.toString().toLowerCase();

						for (int i = 0; i < applist.size(); i++) {
							String data = applist.get(i).get("Name");
							if (data.toLowerCase().startsWith(
									constraint.toString())) {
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
	 * Fetches the employee's schedule for senddate from GetDailyScheduleList_New and shows it in a
	 * pick dialog. The chosen row fills the trip fields that the scheduled rules in
	 * Addmeetingmethod_Offline read.
	 */
	private class ScheduleFinding_Data extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please Wait While Fetching Scheduled...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {

				// Parameters are sent in this order: strEmpId, Schedule_Date (senddate), Tag
				// (Tagg) and constr.
				SoapObject request = new SoapObject(
						"http://microsoft.com/webservices/",
						"GetDailyScheduleList_New");

				PropertyInfo propertyInfo = new PropertyInfo();
				propertyInfo.setName("strEmpId");
				propertyInfo.setValue(emp_id);
				propertyInfo.setType(String.class);
				request.addProperty(propertyInfo);

				PropertyInfo propertyInfo4 = new PropertyInfo();
				propertyInfo4.setName("Schedule_Date");
				propertyInfo4.setValue(senddate);
				propertyInfo4.setType(String.class);
				request.addProperty(propertyInfo4);

				PropertyInfo propertyInfo5 = new PropertyInfo();
				propertyInfo5.setName("Tag");
				propertyInfo5.setValue(Tagg);
				propertyInfo5.setType(String.class);
				request.addProperty(propertyInfo5);

				PropertyInfo propertyInfo6 = new PropertyInfo();
				propertyInfo6.setName("constr");
				propertyInfo6.setValue(con_value);
				propertyInfo6.setType(String.class);
				request.addProperty(propertyInfo6);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				
				envelope.dotNet = true;
				
				envelope.setOutputSoapObject(request);

				if (Utils.DEBUG) {
					System.out.println("REQUEST... " +request);
				}
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,
						60000);
				androidHttpTransport.debug = true;
				androidHttpTransport.call(
						"http://microsoft.com/webservices/GetDailyScheduleList_New", envelope);
				// The reply is read as a single SOAP primitive whose text is JSON. Any failure,
				// including hitting the 60-second timeout, leaves a null result.
				response1 = (SoapPrimitive) envelope.getResponse();
				result = response1.toString();
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result1) {
			super.onPostExecute(result1);
			if (pDialog.isShowing())
				if (pDialog != null) {
					pDialog.dismiss();
				}
			JSONObject jsonresult;
			try {
				jsonresult = new JSONObject(result1);
				String STATUS = jsonresult.getString("STATUS");
				String MESSAGE = jsonresult.getString("MESSAGE");

				// Only a STATUS of "true" shows anything; any other value ends silently. A DATA of
				// "[]" or an empty string means there is no schedule for that date.
				if (STATUS.equals("true")) {

					if (MESSAGE != null) {
						Utils.showToast(getActivity(), MESSAGE);
					}

					String DATA = jsonresult.getString("DATA");
					if (DATA.equals("[]") || DATA.equalsIgnoreCase("")) {
						Utils.showToast(getActivity(), "Record not found.");
					} else {

						JSONArray jsonarray = new JSONArray(DATA);

						applist.clear();

						// Every key read here must exist, because getString throws for a missing
						// key and the catch then drops the whole list with a connection toast; the
						// reads whose values are discarded still enforce this. The loop also
						// writes the shared id, name, sche_id, client_code and address fields, so
						// afterwards they hold the last row's values until a row is picked.
						for (int i = 0; i < jsonarray.length(); i++) {
							JSONObject jsonobject = jsonarray.getJSONObject(i);

							id = jsonobject.getString("client_id");
							Contact_PersonName = jsonobject
									.getString("Contact_PersonName");

							ContactPersonMobile = jsonobject
									.getString("ContactPersonMobile");

							jsonobject.getString("emp_id");
							name = jsonobject.getString("client_name");
							sche_id = jsonobject.getString("ScheduleId");
							String seduledate = jsonobject
									.getString("ScheduleDate");

							jsonobject.getString("EmpName");
							jsonobject.getString("Reamrks");
							jsonobject.getString("CreatedByName");
							jsonobject.getString("ClientAddress");
							jsonobject.getString("client_email");
							client_code = jsonobject.getString("client_code");

							String estgracetime = jsonobject
									.getString("EstGraceTime");
							String tripid = jsonobject.getString("TripId");
							address = jsonobject.getString("locationAddress");
							String startlocation = jsonobject
									.getString("StartLocation");
							String lattitude = jsonobject.getString("lattitude");
							String longitude = jsonobject.getString("longitude");
							String clientverifie = jsonobject
									.getString("ClientVerified");
							String tripscheduletime = jsonobject
									.getString("TripSche_Time");
							String tripstatus = jsonobject
									.getString("TripStatus");
							String usertype = jsonobject
									.getString("UserType");
							String triplocation = jsonobject
									.getString("TripLocation");
							String approved = jsonobject
									.getString("Approved");
							String tripstarttime = jsonobject
									.getString("TripStart_Time");

							app_detail = new LinkedHashMap<String, String>();
							app_detail.put("sche_id", sche_id);
							app_detail.put("Id", id);
							app_detail.put("Name", name);
							app_detail.put("Address", address);
							app_detail.put("Contact_PersonName", Contact_PersonName);
							app_detail.put("ContactPersonMobile", ContactPersonMobile);
							app_detail.put("client_code", client_code);
							app_detail.put("tripid", tripid);
							app_detail.put("estgracetime", estgracetime);
							app_detail.put("StartLocation", startlocation);
							app_detail.put("verify_status", clientverifie);
							app_detail.put("verifiedstatus", clientverifie);
							app_detail.put("latitude", lattitude);
							app_detail.put("longitude", longitude);
							app_detail.put("TripSche_Time", tripscheduletime);
							app_detail.put("tripstatus", tripstatus);
							app_detail.put("usertype", usertype);
							app_detail.put("datetime", seduledate);
							app_detail.put("TripLocation", triplocation);
							app_detail.put("Approved", approved);
							app_detail.put("TripStart_Time", tripstarttime);

							applist.add(app_detail);
						}

						// Stores FirstSchedule as "1" in the SCHEDULE FINDE VALUE preferences once
						// a non-empty schedule list has been parsed.
						SharedPreferences sh = getActivity()
								.getSharedPreferences("SCHEDULE FINDE VALUE",
										Context.MODE_PRIVATE);
						Editor schedule = sh.edit();
						schedule.putString("FirstSchedule", "1");
						schedule.commit();

						AlertDialog alert1 = new AlertDialog.Builder(
								getActivity()).create();
						alert1.setTitle("Select Client");
						alert1.setCancelable(false);
						ListView listView = new ListView(getActivity());
						listView.setTextFilterEnabled(true);
						LinearLayout mlayout = new LinearLayout(getActivity());
						mlayout.setOrientation(LinearLayout.VERTICAL);
						mlayout.addView(listView);
						alert1.setView(mlayout);
						app_adapter = new Adapter(getActivity(), applist);
						listView.setAdapter(app_adapter);
						app_adapter.notifyDataSetChanged();

						listView.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> a, View v,
									int position, long id) {
								// Picking a row marks the meeting as scheduled, clears the plain
								// search field and copies the trip values. user_type comes from
								// the Approved key, not from usertype, and blank coordinates
								// become "0.0" so the distance check can parse them.
								ischedules = true;

								company_name = ((TextView) v
										.findViewById(R.id.textView1))
										.getText().toString();

								client_id = ((TextView) v
										.findViewById(R.id.textView3)).getText()
										.toString();
								searchschedule.setText(company_name);
								search.setText("");

								sche_id = applist.get(position).get("sche_id");
								client_code = applist.get(position).get(
										"client_code");
								tripid = applist.get(position).get("tripid");
								est_gracetime = applist.get(position).get(
										"estgracetime");
								cp_name.setText(applist.get(position).get(
										"Contact_PersonName"));
								cp_mobile.setText(applist.get(position).get(
										"ContactPersonMobile"));

								startLocation = applist.get(position).get(
										"StartLocation");
								String net_latt = applist.get(position).get(
										"latitude");
								String net_long = applist.get(position).get(
										"longitude");
								trip_sche_time = applist.get(position).get(
										"TripSche_Time");

								if (net_latt == null || net_latt.equals("")) {
									net_latt = "0.0";
								}
								if (net_long == null || net_long.equals("")) {
									net_long = "0.0";
								}

								net_lat = net_latt;
								net_lng = net_long;
								sch_net_lat = net_latt;
								sch_net_lng = net_long;

								verifiedstatus = applist.get(position).get(
										"verify_status");

								trip_status = applist.get(position).get(
										"tripstatus");
								user_type = applist.get(position).get(
										"Approved");
								trip_location = applist.get(position).get(
										"TripLocation");
								trip_start_time = applist.get(position).get(
										"TripStart_Time");

								alert1.dismiss();
							}
						});

						alert1.setButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						alert1.show();
					}

				}
			} catch (Exception e) {

				e.printStackTrace();
				Utils.showToast(getActivity(),
						"Internet speed is not reliable to fetch data from server.");

			}
		}
	}

	/**
	 * Server-side client search used when the local database has no match; it calls
	 * GetClientDtlBranchWise_ByTextSearch with the employee id and the search text.
	 */
	private class Finding_Data extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Local client not found. Trying to fetching data from server....");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// find_txt is reassigned from the task argument, which the caller set from this same
			// value.
			find_txt = params[0];

			try {

			    SoapObject request = new SoapObject(
			    	    "http://microsoft.com/webservices/",
			    	    "GetClientDtlBranchWise_ByTextSearch");

				PropertyInfo propertyInfo = new PropertyInfo();
				propertyInfo.setName("strEmpId");
				propertyInfo.setValue(emp_id);
				propertyInfo.setType(String.class);
				request.addProperty(propertyInfo);

				PropertyInfo propertyInfo1 = new PropertyInfo();
				propertyInfo1.setName("SearchText");
				propertyInfo1.setValue(find_txt);
				propertyInfo1.setType(String.class);
				request.addProperty(propertyInfo1);
										
				PropertyInfo propertyInfo5 = new PropertyInfo();
				propertyInfo5.setName("constr");
				propertyInfo5.setValue(con_value);
				propertyInfo5.setType(String.class);
				request.addProperty(propertyInfo5);
									
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				
				envelope.dotNet = true;
				
				envelope.setOutputSoapObject(request);

				if (Utils.DEBUG) {
					System.out.println("REQUEST... " +request);
				}
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,
						60000);
				androidHttpTransport.debug = true;
				androidHttpTransport.call(
						"http://microsoft.com/webservices/GetClientDtlBranchWise_ByTextSearch", envelope);
				response1 = (SoapPrimitive) envelope.getResponse();
				result = response1.toString();

			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result1) {
			super.onPostExecute(result1);
			if (pDialog.isShowing())
				if (pDialog != null) {
					pDialog.dismiss();
				}
			JSONObject jsonresult;
			try {

				jsonresult = new JSONObject(result1);
				String STATUS = jsonresult.getString("STATUS");
				if (STATUS.equals("true")) {
					String DATA = jsonresult.getString("DATA");
					// A DATA of a single space means no match. An empty JSON array instead leads
					// to the "No record found." toast below.
					if (DATA.equals(" ")) {

						Utils.showToast(getActivity(), "Client not found.");

					} else {

						JSONArray jsonarray = new JSONArray(DATA);

						applist.clear();

						for (int i = 0; i < jsonarray.length(); i++) {
							JSONObject jsonobject = jsonarray.getJSONObject(i);

							id = jsonobject.getString("id");
							name = jsonobject.getString("client_name");
							address = jsonobject.getString("client_address");
							Contact_PersonName = jsonobject.getString("Contact_PersonName");
							ContactPersonMobile = jsonobject.getString("ContactPersonMobile");

							client_code = jsonobject.getString("client_code");

							app_detail = new LinkedHashMap<String, String>();

							app_detail.put("Id", id);
							app_detail.put("Name", name);
							app_detail.put("Address", address);
							app_detail.put("Contact_PersonName",Contact_PersonName);
							app_detail.put("ContactPersonMobile",ContactPersonMobile);
							app_detail.put("client_code", client_code);
							// Server-search rows get schedule id "0", coordinates "0.0" and
							// verification "NO", so a meeting with such a client is saved as
							// PENDING because the client is unverified.
							app_detail.put("sche_id", "0");
							app_detail.put("netlat", "0.0");
							app_detail.put("netlong", "0.0");
							app_detail.put("verifiedstatus", "NO");
							applist.add(app_detail);
						}

						if (applist.size() != 0) {

							final AlertDialog alert1 = new AlertDialog.Builder(
									getActivity()).create();
							alert1.setTitle("Select Client");
							alert1.setCancelable(false);
							ListView listView = new ListView(getActivity());
							listView.setTextFilterEnabled(true);
							LinearLayout mlayout = new LinearLayout(
									getActivity());
							mlayout.setOrientation(LinearLayout.VERTICAL);
							mlayout.addView(listView);
							alert1.setView(mlayout);
							app_adapter = new Adapter(getActivity(), applist);
							listView.setAdapter(app_adapter);
							app_adapter.notifyDataSetChanged();

							listView.setOnItemClickListener(new OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> a, View v,
										int position, long id) {
									// Same field assignments as the local picker, except that the
									// scheduled field is not cleared here.
									ischedules = false;
									company_name = ((TextView) v
											.findViewById(R.id.textView1))
											.getText().toString();
									client_id = ((TextView) v
											.findViewById(R.id.textView3))
											.getText().toString();

									client_code = applist.get(position).get(
											"client_code");

									search.setText(company_name);
									cp_name.setText(applist.get(position).get(
											"Contact_PersonName"));
									cp_mobile.setText(applist.get(position)
											.get("ContactPersonMobile"));
									address = applist.get(position).get(
											"Address");
									net_lng = applist.get(position)
											.get("netlong");
									net_lat = applist.get(position).get("netlat");
									verifiedstatus = applist.get(position).get(
											"verifiedstatus");
									alert1.dismiss();
								}
							});

							alert1.setButton("Cancel",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											if ((dialog != null)
													&& alert1.isShowing()) {
												dialog.dismiss();
											}
										}
									});
							alert1.show();
						} else {
							Utils.showToast(getActivity(), "No record found.");
						}

					}
				}
			} catch (Exception e) {

				Utils.showToast(getActivity(),
						"Internet speed is not reliable to fetch data from server.");
				e.printStackTrace();

			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Uploads every locally pending meeting with one SOAP call per row and reports "success" or
	 * "fail". It runs from sendDataToServer.doInBackground, so each network call, including the
	 * reverse geocoding done per row, happens off the UI thread.
	 */
	private String newMeeting() {
		newMeetingDataList = new ArrayList<Meeting>();
		DbHelper db = DbHelper.getInstance(getActivity());
		boolean islisupdate=false;
		SharedPreferences constr = getActivity().getSharedPreferences("conString",
				Context.MODE_PRIVATE);
		String con_value = constr.getString("ConnString", null);
		String URL = constr.getString("URL", null);

		try {
			Utils.writeLog("service running upload meeting ", "upload");
		} catch (Exception e) {
		}

		try {
			newMeetingDataList = db.getAllNewMeeting();
			// Outcome of the last uploaded meeting decides the overall result
			boolean lastUploaded = false;
			for (int i = 0; i < newMeetingDataList.size(); i++) {
				if (newMeetingDataList.size() > 0) {

					// The row's values are copied into shared fields because uploadstartmeeting
					// reads them for this same row.
					start_idd = String
							.valueOf(newMeetingDataList.get(i).getuniqueid());

					clientId = newMeetingDataList.get(i).getClient_id();
					contactPerson = newMeetingDataList.get(i)
							.getContact_person();
					conPerMobile = newMeetingDataList.get(i)
							.getContact_person_mobile_no();
					st_status = newMeetingDataList.get(i).getState();
					description = newMeetingDataList.get(i).getDescription();
					empId = newMeetingDataList.get(i).getEmployee_id();
					meetingData = newMeetingDataList.get(i).getMetting_date();

					scheduleMeetingId = newMeetingDataList.get(i)
							.getSchedule_metting();
					st_lattitude = newMeetingDataList.get(i).getLatitude();
					st_longitude = newMeetingDataList.get(i).getLongitude();
					address_meet = newMeetingDataList.get(i).getAdress();
					mode_1 = newMeetingDataList.get(i).getMode();

					Meet_id = newMeetingDataList.get(i).getMeting_id();
					tripid1 = newMeetingDataList.get(i).getTripid();
					st_type = newMeetingDataList.get(i).getType();
					estimategracetime = newMeetingDataList.get(i)
							.getEstimate_gracetime();

					String taken_gracetime = newMeetingDataList.get(i)
							.getTaken_gracetime();
					// The address sent is looked up from the stored coordinates at upload time and
					// replaces the address saved with the meeting.
					address_meet = downloadUrl(st_lattitude, st_longitude);

					// Missing or "null" values become "0". A missing trip id also forces the
					// estimated grace time to "0".
					if (tripid1 == null || tripid1.equals("")
							|| tripid1.equals("null")) {
						tripid1 = "0";
						estimategracetime = "0";
					}

					if (scheduleMeetingId == null
							|| scheduleMeetingId.equals("")
							|| scheduleMeetingId.equals("null")) {
						scheduleMeetingId = "0";
					}
					if (estimategracetime == null
							|| estimategracetime.equals("")
							|| estimategracetime.equals("null")) {
						estimategracetime = "0";
					}
					if (taken_gracetime == null
							|| taken_gracetime.equals("")
							|| taken_gracetime.equals("null")) {
						taken_gracetime = "0";
					}

					try {
						// The scheduled endpoint takes the full row, including TripId,
						// TakenGraceTime and ReEstGraceTime, which the retry call in
						// uploadstartmeeting leaves out.
						SoapObject request = new SoapObject(
								"http://microsoft.com/webservices/",
								"AddMeetingInfo_Offline_Scheduled");

						PropertyInfo propertyInfo1 = new PropertyInfo();
						propertyInfo1.setName("client_id");
						propertyInfo1.setValue(clientId);
						propertyInfo1.setType(String.class);
						request.addProperty(propertyInfo1);

						PropertyInfo propertyInfo8 = new PropertyInfo();
						propertyInfo8.setName("ClientIdType");
						propertyInfo8.setValue(st_type);
						propertyInfo8.setType(String.class);
						request.addProperty(propertyInfo8);

						PropertyInfo propertyInfo2 = new PropertyInfo();
						propertyInfo2.setName("contact_person");
						propertyInfo2.setValue(contactPerson);
						propertyInfo2.setType(String.class);
						request.addProperty(propertyInfo2);

						PropertyInfo propertyInfo3 = new PropertyInfo();
						propertyInfo3.setName("contact_person_mobile");
						propertyInfo3.setValue(conPerMobile);
						propertyInfo3.setType(String.class);
						request.addProperty(propertyInfo3);

						PropertyInfo propertyInfo4 = new PropertyInfo();
						propertyInfo4.setName("status");
						propertyInfo4.setValue("");
						propertyInfo4.setType(String.class);
						request.addProperty(propertyInfo4);

						PropertyInfo propertyInfo5 = new PropertyInfo();
						propertyInfo5.setName("description");
						propertyInfo5.setValue(description);
						propertyInfo5.setType(String.class);
						request.addProperty(propertyInfo5);

						PropertyInfo propertyInfo6 = new PropertyInfo();
						propertyInfo6.setName("emp_id");
						// Integer.valueOf throws for a non-numeric employee id, and the catch
						// below then counts this row as a failure.
						propertyInfo6.setValue(Integer.valueOf(empId));
						propertyInfo6.setType(Integer.class);
						request.addProperty(propertyInfo6);

						PropertyInfo propertyInfo7 = new PropertyInfo();
						propertyInfo7.setName("MeetingDate");
						propertyInfo7.setValue(meetingData);
						propertyInfo7.setType(String.class);
						request.addProperty(propertyInfo7);

						PropertyInfo propertyInfo8a = new PropertyInfo();
						propertyInfo8a.setName("ScheduleMeeintg_Id");
						propertyInfo8a.setValue(scheduleMeetingId);
						propertyInfo8a.setType(Integer.class);
						request.addProperty(propertyInfo8a);

						PropertyInfo propertyInfo9 = new PropertyInfo();
						propertyInfo9.setName("Latitude");
						propertyInfo9.setValue(st_lattitude);
						propertyInfo9.setType(String.class);
						request.addProperty(propertyInfo9);

						PropertyInfo propertyInfo10 = new PropertyInfo();
						propertyInfo10.setName("Longitude");
						propertyInfo10.setValue(st_longitude);
						propertyInfo10.setType(String.class);
						request.addProperty(propertyInfo10);

						PropertyInfo propertyInfo11 = new PropertyInfo();
						propertyInfo11.setName("Address");
						propertyInfo11.setValue(address_meet);
						propertyInfo11.setType(String.class);
						request.addProperty(propertyInfo11);
												
						PropertyInfo propertyInfo13 = new PropertyInfo();
						propertyInfo13.setName("constr");
						propertyInfo13.setValue(con_value);
						propertyInfo13.setType(String.class);
						request.addProperty(propertyInfo13);

						PropertyInfo propertyInf = new PropertyInfo();
						propertyInf.setName("Mode");
						propertyInf.setValue(mode_1);
						propertyInf.setType(String.class);
						request.addProperty(propertyInf);

						PropertyInfo propertyInf2 = new PropertyInfo();
						propertyInf2.setName("TempMeetingId");
						propertyInf2.setValue(Meet_id);
						propertyInf2.setType(String.class);
						request.addProperty(propertyInf2);

						PropertyInfo propertyInf3 = new PropertyInfo();
						propertyInf3.setName("TripId");
						propertyInf3.setValue(tripid1);
						propertyInf3.setType(String.class);
						request.addProperty(propertyInf3);

						PropertyInfo propertyInf4 = new PropertyInfo();
						propertyInf4.setName("TakenGraceTime");
						propertyInf4.setValue(taken_gracetime);
						propertyInf4.setType(String.class);
						request.addProperty(propertyInf4);

						PropertyInfo propertyInf5 = new PropertyInfo();
						propertyInf5.setName("ReEstGraceTime");
						propertyInf5.setValue(estimategracetime);
						propertyInf5.setType(String.class);
						request.addProperty(propertyInf5);


						SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
								SoapEnvelope.VER11);
						
						envelope.dotNet = true;
						
						envelope.setOutputSoapObject(request);

						if (Utils.DEBUG) {
							System.out.println("Request.. " +request);
						}
						HttpTransportSE androidHttpTransport = new HttpTransportSE(
								URL, 60000);
						androidHttpTransport.debug = true;
						androidHttpTransport.call(
								"http://microsoft.com/webservices/AddMeetingInfo_Offline_Scheduled",
								envelope);
						SoapPrimitive response = (SoapPrimitive) envelope
								.getResponse();
						String result = response.toString();
						if (Utils.DEBUG) {
							System.out.println("Result... " +result);
						}

						try {
							JSONObject jsonresult;
							jsonresult = new JSONObject(result);
							if (Utils.DEBUG) {
								Log.d("My App", jsonresult.toString());
							}
							String status = jsonresult.getString("STATUS");

							// On true, the row is deleted and counts as uploaded. A status other
							// than true or false skips the row and keeps the previous outcome. On
							// false, the row is retried through uploadstartmeeting and counts as
							// failed if that also fails. Example: true, false-then-fail, true
							// gives success; true, true, false-then-fail gives fail; an empty list
							// gives fail.
							if (status.equals("true")) {
								if (Utils.DEBUG) {
									System.out.println("dgg");
								}

								DbHelper.getInstance(getActivity()).deleteNewMetting(start_idd);
								lastUploaded = true;
								continue;
							}
							if (!status.equals("false")) {
								continue;
							}
							boolean issend=uploadstartmeeting();
							if (issend) {
								lastUploaded = true;
								continue;
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					lastUploaded = false;

				}

			}
			islisupdate = lastUploaded;
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (islisupdate) {
			return "success";
		} else {
			return "fail";
		}
	}

	/**
	 * Runs newMeeting off the UI thread behind the shared progress dialog, then shows the closing
	 * dialog.
	 */
	private class sendDataToServer extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please wait while uploading your data....");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			return newMeeting();

		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(String result1) {
			super.onPostExecute(result1); 
			try {
				if (pDialog.isShowing()) {
					if (pDialog != null) {
						pDialog.dismiss();
					}
				}
			} catch (Exception e) {
			}

			// Both outcomes show "Successfully Submitted." because the meeting is already saved
			// locally. The only difference is that the fail branch pings the view model with the
			// current time, when a network is available, before leaving the screen.
			if (result1.equalsIgnoreCase("success")) {

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						getActivity());
				alertDialog.setCancelable(false);
				alertDialog.setMessage("Successfully Submitted.");
				alertDialog.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
												int which) {

								Utils.isNetworkAvailable(getActivity());
								getFragmentManager().popBackStack();
							}
						});

				alertDialog.show();
			} else {

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						getActivity());
				alertDialog.setCancelable(false);
				alertDialog.setMessage("Successfully Submitted.");
				alertDialog.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								if (Utils.isNetworkAvailable(getActivity())) {
									if (commonViewModel != null) {
										commonViewModel.setValue(
												System.currentTimeMillis());
									}
								}
								getFragmentManager().popBackStack();
							}
						});

				alertDialog.show();
			}

		}
	}

	/**
	 * Retry path for a row the scheduled upload rejected. It flips the client id type between TEMP
	 * and NOT and posts the row to AddMeetingInfo_Offline_New without trip or grace fields. It
	 * relies on newMeeting having just filled the shared row fields, deletes row start_idd only
	 * when STATUS is "true", and returns false on any error.
	 */
	private boolean uploadstartmeeting() {

		boolean isupdate =false;
		// The flip changes the shared st_type; newMeeting resets it from the next row before it is
		// used again.
		if (st_type.equalsIgnoreCase("TEMP")) {
			st_type = "NOT";
		} else {
			st_type = "TEMP";
		}

		// Reads the endpoint and connection string again from preferences rather than using the
		// fields.
		SharedPreferences constr =getActivity().getSharedPreferences("conString",
				Context.MODE_PRIVATE);
		String con_value = constr.getString("ConnString", null);
		String URL = constr.getString("URL", null);
		try {
			SoapObject request = new SoapObject(
					"http://microsoft.com/webservices/",
					"AddMeetingInfo_Offline_New");

			PropertyInfo propertyInfo1 = new PropertyInfo();
			propertyInfo1.setName("client_id");
			propertyInfo1.setValue(clientId);
			propertyInfo1.setType(String.class);
			request.addProperty(propertyInfo1);

			PropertyInfo propertyInfo8 = new PropertyInfo();
			propertyInfo8.setName("ClientIdType");
			propertyInfo8.setValue(st_type);
			propertyInfo8.setType(String.class);
			request.addProperty(propertyInfo8);

			PropertyInfo propertyInfo2 = new PropertyInfo();
			propertyInfo2.setName("contact_person");
			propertyInfo2.setValue(contactPerson);
			propertyInfo2.setType(String.class);
			request.addProperty(propertyInfo2);

			PropertyInfo propertyInfo3 = new PropertyInfo();
			propertyInfo3.setName("contact_person_mobile");
			propertyInfo3.setValue(conPerMobile);
			propertyInfo3.setType(String.class);
			request.addProperty(propertyInfo3);

			PropertyInfo propertyInfo4 = new PropertyInfo();
			propertyInfo4.setName("status");
			propertyInfo4.setValue("");
			propertyInfo4.setType(String.class);
			request.addProperty(propertyInfo4);

			PropertyInfo propertyInfo5 = new PropertyInfo();
			propertyInfo5.setName("description");
			propertyInfo5.setValue(description);
			propertyInfo5.setType(String.class);
			request.addProperty(propertyInfo5);

			PropertyInfo propertyInfo6 = new PropertyInfo();
			propertyInfo6.setName("emp_id");
			propertyInfo6.setValue(Integer.valueOf(empId));
			propertyInfo6.setType(Integer.class);
			request.addProperty(propertyInfo6);

			PropertyInfo propertyInfo7 = new PropertyInfo();
			propertyInfo7.setName("MeetingDate");
			propertyInfo7.setValue(meetingData);
			propertyInfo7.setType(String.class);
			request.addProperty(propertyInfo7);

			PropertyInfo propertyInfo8a = new PropertyInfo();
			propertyInfo8a.setName("ScheduleMeeintg_Id");
			propertyInfo8a.setValue(scheduleMeetingId);
			propertyInfo8a.setType(Integer.class);
			request.addProperty(propertyInfo8a);

			PropertyInfo propertyInfo9 = new PropertyInfo();
			propertyInfo9.setName("Latitude");
			propertyInfo9.setValue(st_lattitude);
			propertyInfo9.setType(String.class);
			request.addProperty(propertyInfo9);

			PropertyInfo propertyInfo10 = new PropertyInfo();
			propertyInfo10.setName("Longitude");
			propertyInfo10.setValue(st_longitude);
			propertyInfo10.setType(String.class);
			request.addProperty(propertyInfo10);

			PropertyInfo propertyInfo11 = new PropertyInfo();
			propertyInfo11.setName("Address");
			propertyInfo11.setValue(address_meet);
			propertyInfo11.setType(String.class);
			request.addProperty(propertyInfo11);
						
			PropertyInfo propertyInfo13 = new PropertyInfo();
			propertyInfo13.setName("constr");
			propertyInfo13.setValue(con_value);
			propertyInfo13.setType(String.class);
			request.addProperty(propertyInfo13);
	
			PropertyInfo propertyInf = new PropertyInfo();
			propertyInf.setName("Mode");
			propertyInf.setValue(mode_1);
			propertyInf.setType(String.class);
			request.addProperty(propertyInf);

			PropertyInfo propertyInf2 = new PropertyInfo();
			propertyInf2.setName("TempMeetingId");
			propertyInf2.setValue(Meet_id);
			propertyInf2.setType(String.class);
			request.addProperty(propertyInf2);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			
			envelope.dotNet = true;
			
			envelope.setOutputSoapObject(request);

			if (Utils.DEBUG) {
				System.out.println("Request.. " +request);
			}
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					URL, 60000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(
					"http://microsoft.com/webservices/AddMeetingInfo_Offline_New",
					envelope);
			SoapPrimitive response = (SoapPrimitive) envelope
					.getResponse();
			String result = response.toString();
			if (Utils.DEBUG) {
				System.out.println("Result... " +result);
			}

			JSONObject jsonresult;
			jsonresult = new JSONObject(result);
			Log.d("My App", jsonresult.toString());
			String status = jsonresult.getString("STATUS");

			if (status.equals("true")) {
				if (Utils.DEBUG) {
					System.out.println("dgg");
				}

				DbHelper.getInstance(getActivity()).deleteNewMetting(start_idd);
				isupdate=true;
			}

		} catch (Exception e) {
		}
		return isupdate;
	}

	private Geocoder gcd;

	/**
	 * Turns a stored latitude and longitude into one address line. It tries the platform Geocoder
	 * first; if that is missing or fails, it calls the Google Geocoding web service without a key,
	 * then again with one when the first reply is empty or over quota. The result is "" if nothing
	 * works, "OVER_QUERY_LIMIT" if both web calls hit the quota, and null if getCityAddress
	 * returns null.
	 */
	private String downloadUrl(String latitude22, String longitude22)
			throws IOException {
		String add = "";
		if (Geocoder.isPresent()) {
			try {
				double latitude = Double.valueOf(latitude22);
				double longitude = Double.valueOf(longitude22);

				// get(0) throws on an empty result list, which sends this lookup to the web
				// fallback.
				Address a = gcd.getFromLocation(latitude, longitude, 1).get(0);
				StringBuilder s = new StringBuilder();
				s.append(a.getAddressLine(0));
				add = s.toString();
			} catch (Exception e) {
				try {
					JSONObject southJob = getLocationFromGoogleWithoutKey(latitude22
							+ "," + longitude22);
					add = getCityAddress(southJob);
					if (add.equalsIgnoreCase("OVER_QUERY_LIMIT")
							|| add.equalsIgnoreCase("")) {
						JSONObject southJob2 = getLocationFormGoogle(latitude22
								+ "," + longitude22);
						add = getCityAddress(southJob2);
					}
				} catch (Exception exp) {
					Log.d("Excep data", exp.toString());
				}

			}
		} else {
			try {
				JSONObject southJob = getLocationFromGoogleWithoutKey(latitude22
						+ "," + longitude22);
				add = getCityAddress(southJob);
				if (add.equalsIgnoreCase("OVER_QUERY_LIMIT")
						|| add.equalsIgnoreCase("")) {
					JSONObject southJob2 = getLocationFormGoogle(latitude22
							+ "," + longitude22);
					add = getCityAddress(southJob2);
				}
			} catch (Exception exp) {
				Log.d("Excep data", exp.toString());
			}
		}
		return add;
	}

	/**
	 * Sends a GET for the reverse geocode of "lat,lng" and returns the parsed reply. Network or
	 * parse failures leave an empty JSONObject, so callers receive a non-null object, and the
	 * client's connection manager is shut down in every case.
	 */
	public JSONObject getLocationFromGoogleWithoutKey(String arg) {
		String jsonUrl = Utils.serverUrl("https://maps.googleapis.com/maps/api/geocode/json?latlng=")
				+ arg;
		HttpGet httpGet = new HttpGet(jsonUrl);

		HttpClient client = new DefaultHttpClient();
		HttpResponse response;
		StringBuilder stringBuilder = new StringBuilder();
		try {
			response = client.execute(httpGet);
			HttpEntity entity = response.getEntity();
			stringBuilder.append(EntityUtils.toString(entity, "UTF-8"));
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject = new JSONObject(stringBuilder.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * Same request as getLocationFromGoogleWithoutKey with a key parameter appended. downloadUrl
	 * calls it only after the keyless call returned nothing or hit the quota.
	 */
	public JSONObject getLocationFormGoogle(String arg) {
		String jsonUrl = Utils.serverUrl("https://maps.googleapis.com/maps/api/geocode/json?latlng=")
				+ arg + "&key=YOUR_API_KEY";
		HttpGet httpGet = new HttpGet(jsonUrl);

		HttpClient client = new DefaultHttpClient();
		HttpResponse response;
		StringBuilder stringBuilder = new StringBuilder();
		try {
			response = client.execute(httpGet);
			HttpEntity entity = response.getEntity();
			stringBuilder.append(EntityUtils.toString(entity, "UTF-8"));
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject = new JSONObject(stringBuilder.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * Reads a reverse-geocoding reply. A status of OVER_QUERY_LIMIT gives that marker, a non-empty
	 * results array gives its first formatted_address instead, and a malformed results entry gives
	 * null. A reply with neither yields "".
	 */
	public String getCityAddress(JSONObject result) {
		String addr = null;
		String cityAddr = "";
		if (result.has("status")) {
			try {
				String status = result.getString("status");
				if (status.equalsIgnoreCase("OVER_QUERY_LIMIT"))
					cityAddr = "OVER_QUERY_LIMIT";
			} catch (Exception e) {
			}

		}

		if (result.has("results")) {
			try {
				JSONArray array = result.getJSONArray("results");

				if (array.length() > 0) {
					JSONObject place = array.getJSONObject(0);
					addr = place.getString("formatted_address");
					cityAddr = addr;
				}
			} catch (Exception e) {
				e.printStackTrace();
				cityAddr = null;
			}
		}
		return cityAddr;
	}
														
}
