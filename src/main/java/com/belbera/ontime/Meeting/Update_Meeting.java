/*
 * Lets a field user close out a queued meeting and upload it. setUpdateMeeting fills the form and
 * many shared fields from the first queued new-client (OCR) row, or else from the first queued
 * repeat-meeting row, and the picker dialogs can overwrite the same fields. The submit handler
 * checks input and GPS, may swap in the row's stored position and date, and updates pending
 * attendance. AddMeetingInfo_Method then deletes the source row and queues a Meeting.
 * sendDataToServer runs updateMeeting, which reverse-geocodes and sends each queued row by SOAP,
 * deletes each one the server confirms and retries once through chnageupdatemode.
 */
package com.belbera.ontime.Meeting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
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
import androidx.lifecycle.ViewModelProvider;

import com.belbera.Service.MeetingUpdateService;
import com.belbera.Utils.Utils;
import com.belbera.bean.Meeting;
import com.belbera.db.DbHelper;
import com.belbera.ontime.CommonViewModel;
import com.belbera.ontime.CommonViewModelFactory;
import com.belbera.ontime.DailyActivity.Order_New;
import com.belbera.ontime.MainActivity;
import com.belbera.ontime.NavigationDrawerFragment;
import com.belbera.ontime.R;
import com.belbera.ontime.geofence.GeofenceStore;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Also acts as the date picker listener, so onDateSet receives the result of the dialog opened
 * from the hidden date button.
 */
public class Update_Meeting extends Fragment implements OnDateSetListener {

	/**
	 * Client id type of the loaded record, taken from a queued row's type or a picker item's
	 * "type". The unchecked submit path passes "TEMP" through unchanged, turns any other non-null
	 * value into "NOT", and skips queuing when it is null.
	 */
	String temp;
	/**
	 * Client coordinates of the loaded record. Blank or "null" text becomes 0.0 before parsing,
	 * and a 0.0 latitude makes distance() return 0, so such a client counts as within every
	 * radius.
	 */
	public double clientlat;
	public double clientlongitude;
	public String client_id;
	public String verifiedstatus;
	public String Company_name;
	public String address;
	public String per_name;
	public String per_mob;
	public String client_idd;
	/**
	 * Schedule id read from the picker row or queued row and stored with the meeting;
	 * updateMeeting sends blank or "null" as 0.
	 */
	public String scheduled_idd;
	public String emp_id;
	/**
	 * Position and date saved with the queued record. At submit they replace the live fix and the
	 * timestamp when the live fix is more than 500 m away from them.
	 */
	public String newmeetlat;
	public String newmeetlng;
	public String newmeetdate;
	public String con_value;
	/**
	 * Meeting id from a queued repeat row; setUpdateMeeting copies it into meeting_value, which
	 * submit requires to be non-null.
	 */
	public String	meeting_id;
	public String start_trip_time;
	public String estgracetime;
	public String 	tripid;
	/**
	 * Text "true" or "false". AddMeetingInfo_Method compares it with equals("true"), so it must be
	 * set before submit.
	 */
	public String 	isschedule;
	/**
	 * Punch tag carried into the queued Meeting. For repeat meetings a stored "SUCCESS" is kept
	 * only when the checkout point is within 300 m of the client.
	 */
	public String 	punchtag;
	public String 	pendingreason;
	public String clientcode;
	public String	client_name;
	public String user_type;
	String Address;
	String 	PersonName;
	/**
	 * Adapters behind the two picker dialogs. Each is created when its dialog opens, and the
	 * search box's watcher filters through it.
	 */
	private Adapter app_adapter;
	private AdapterOCR app_adapter_ocrdata;
	private LinkedHashMap<String, String> app_detail;
	private LinkedHashMap<String, String> app_detail_ocrdata;
	private Button btnPlaceOrder;
	private Button 	date;
	public String chk_imp;
	public String date_text;
	public String edit_remark;
	public String	status_text;
	public String	lat;
	public String		longi;
	public String 	meetingtype;
	public String	meeting_value;
	public String contact_person;
	public String	contact_mobile;
	/**
	 * Mode of the loaded record. The checked submit path calls equals on it and queues only when
	 * it is "OFFLINE".
	 */
	String client_mode;
	/**
	 * Row id in the source table (OCR or repeat). AddMeetingInfo_Method deletes that row before it
	 * queues the update.
	 */
	int db_id;
	String mode_on;
	public String results;
	String 	ImagePath;
	String 	PersonMobile;
	String  PersonSchedule;
	String tripstarttime;
	private Button cancel_btn;
	String ocr_imagedata;
	private CheckBox chb_imp,cbk_newclient;
	private Button btn_update_submit,status;
	private TextView meeting,textlength;
	private EditText edt_mobile, edt_remarks,edt_name;
	Button callButton;
	Context context;
	/**
	 * Unique id of the queued row updateMeeting is uploading right now. chnageupdatemode reads it
	 * to find the same row again.
	 */
	int uniqe;
	View rootView;
	private ProgressDialog pDialog;
	/**
	 * Last address text produced by downloadUrl, sent as the address field of the current SOAP
	 * request.
	 */
	String update_meet;
	private Geocoder gcd;
	List<Meeting> attendanceDataList;
	List<Meeting> updateMeetingDataList;
	private ImageView img_ocr;
	String temp_id;
	/**
	 * Set to false once a submit passes validation, so later taps on submit do nothing. Only
	 * onCreateView sets it back to true.
	 */
	boolean clickable;
	DbHelper db;
	/** REQUEST CODE part of your call back function */
	private final int REQ_CODE_SPEECH_INPUT = 100, REQ_CODE_SPEECH_INPUT_NEW = 300;

	private ImageView imgVoiceOnCallUpdateMeeting = null, imgVoiceOnCallUpdateMeetingFirst = null;

	/**
	 * Backing lists for the picker adapters. Each adapter keeps the list it is given as its
	 * unfiltered source.
	 */
	private ArrayList<LinkedHashMap<String,String>> applist;
	private ArrayList<LinkedHashMap<String, String>> applist_ocrdata;

	/**
	 * Reset to 0 each time the date dialog opens. onDateSet writes the picked date only while it
	 * is 0.
	 */
	private int count = 0;

	/**
	 * When delivered, overwrites lat and longi with the "lattitude" and "longitude" string extras.
	 */
	private BroadcastReceiver broadcastReceiver;

	/**
	 * Creates the picker lists and the location receiver up front, so both exist before any view
	 * is built.
	 */
	public Update_Meeting() {
		applist = new ArrayList<LinkedHashMap<String, String>>();
		applist_ocrdata = new ArrayList<LinkedHashMap<String, String>>();
		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				lat = intent.getStringExtra("lattitude");
				longi = intent.getStringExtra("longitude");
			}
		};
	}
	/**
	 * UnRegisterGeofenceService disconnects this store only when it is non-null.
	 */
	private GeofenceStore mGeofenceStore;

	private boolean isMeetingUpdate = false;

	/**
	 * Rows loaded by setUpdateMeeting. Only index 0 is ever read into the form.
	 */
	List<Meeting> arraylistocrdata;

	/**
	 * View model shared with the hosting activity. It supplies the current and attendance
	 * coordinates, and setValue with a timestamp signals observers that data changed.
	 */
	private CommonViewModel commonViewModel;

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		CommonViewModelFactory viewModelFactory = new CommonViewModelFactory();
		commonViewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(CommonViewModel.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.update_meeting_new, container, false);

		// A failure while setting up the header is only logged, so the form still builds.
		try {
			getactionbardisplay();
		} catch (Exception e) {
			e.printStackTrace();
		}
		imgVoiceOnCallUpdateMeeting = (ImageView) rootView.findViewById(R.id.img_voice_update_meeting);
		imgVoiceOnCallUpdateMeetingFirst = (ImageView) rootView.findViewById(R.id.img_voice_update_meeting_first);
		meeting = (TextView) rootView.findViewById(R.id.select_meeting);
		edt_name = (EditText) rootView.findViewById(R.id.edt_name);
		edt_mobile = (EditText) rootView.findViewById(R.id.edt_mobile);
		edt_remarks = (EditText) rootView.findViewById(R.id.edt_remarks);
		img_ocr = (ImageView) rootView.findViewById(R.id.img_ocr);
		status = (Button) rootView.findViewById(R.id.meeting_status);
		btn_update_submit = (Button) rootView.findViewById(R.id.btn_update_submit);
		date = (Button) rootView.findViewById(R.id.sch_date);
		chb_imp = (CheckBox) rootView.findViewById(R.id.imp);
		cbk_newclient=(CheckBox)rootView.findViewById(R.id.meetingocr);
		textlength = (TextView) rootView.findViewById(R.id.text_length);
		cancel_btn = (Button) rootView.findViewById(R.id.cancel_show);
		arraylistocrdata=new ArrayList<Meeting>();
		callButton=(Button) rootView.findViewById(R.id.callbtn_find);
		btnPlaceOrder = (Button) rootView.findViewById(R.id.btnPlaceOrder);
		btnPlaceOrder.setVisibility(View.GONE);
		// Geocoder on the default locale, used by downloadUrl from the upload task's background
		// thread.
		gcd = new Geocoder(getActivity().getBaseContext(),
				Locale.getDefault());
		callButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Places a direct call with ACTION_CALL, which needs the call-phone permission. A
				// refused permission or a missing dialer lands in the catch and is only logged.
				String number=edt_mobile.getText().toString();
				String valid="";
				try{
					if(number!=null)
					{
						valid="tel:"+number;
						Intent callIntent = new Intent(Intent.ACTION_CALL);
						callIntent.setData(Uri.parse(valid));
						startActivity(callIntent);
					}
					else
					{
						Utils.showToast(getActivity(), "Mobile No. not Available");
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		context = getActivity();
		clickable = true;
		db = DbHelper.getInstance(getActivity());

		// Connection string and user id. Each is null when its preference key is missing.
		SharedPreferences conn = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
		con_value = conn.getString("ConnString", null);
		SharedPreferences login = getActivity().getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
		emp_id = login.getString("UserId", null);
		// The hidden date button carries the submit timestamp in yyyy-MM-dd HH:mm:ss form. The
		// submit handler sets it to the current time again before reading it.
		final Calendar c = Calendar.getInstance();
		java.util.Date date1 = new java.util.Date();
		c.setTime(date1);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = sdf.format(date1);
		this.date.setText(date);
		this.date.setVisibility(View.INVISIBLE);
		cancel_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});
		// Starting count of characters left in the remarks field, matching the 1000-character cap
		// below.
		textlength.setText("1000");

		edt_remarks.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

				int count_remarks = edt_remarks.getText().toString().length();

				final  String remarks = edt_remarks.getText().toString();
				int setTextLength1 = 1000 - count_remarks;
				// Shows the characters remaining out of 1000. Example: 1001 characters gives -1
				// and triggers the cut to 1000. The setText re-enters this watcher, which writes 0,
				// and the line after it then shows 0.
				if( setTextLength1 >= 0)
				{
					textlength.setText(""+setTextLength1);
				}
				else
				{
					Utils.alert_display(getActivity());
					String remarks1 = remarks.substring(0, 1000);
					edt_remarks.setText(remarks1);
					textlength.setText(" " + 0);
				}
			}
		});

		// Opens a picker preset to today. onDateSet writes the choice back to this button in
		// year-month-day form.
		this.date.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				count = 0;
				final Calendar c = Calendar.getInstance();
				int mYear = c.get(Calendar.YEAR); // current year
				int mMonth = c.get(Calendar.MONTH); // current month
				int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
				new DatePickerDialog(getActivity(), Update_Meeting.this, mYear,
						mMonth, mDay).show();
			}
		});
		// Speech input for the name field (request 300).
		imgVoiceOnCallUpdateMeetingFirst.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				promptSpeechInputNew();
			}
		});
		// Speech input appended to the remarks (request 100).
		imgVoiceOnCallUpdateMeeting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				promptSpeechInput();
			}
		});

		// The checkbox starts checked when any new-client OCR row is queued. Its state then
		// selects the OCR branch of the submit handler.
		List<Meeting> arraylist = db.getAllNewClientOCRDATA();
		if(arraylist.size() > 0 ){
			cbk_newclient.setChecked(true);

		}else{
			cbk_newclient.setChecked(false);
		}

		// Reloads the form. setUpdateMeeting chooses the record by table contents, not by the
		// checkbox state.
		cbk_newclient.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setUpdateMeeting();
			}
		});
		// Offers exactly two statuses. The chosen text becomes the button text, which submit reads
		// as status_text and rejects when empty.
		status.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				final AlertDialog cd = new AlertDialog.Builder(getActivity()).create();
				ListView listview = new ListView(getActivity());

				LinearLayout All = new LinearLayout(getActivity());
				All.setOrientation(LinearLayout.VERTICAL);
				All.addView(listview);

				cd.setView(All);
				String[] statuses = new String[]{"SUCCESS","CANCEL"};

				ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.status_text,
						R.id.status_text, statuses);

				listview.setAdapter(adapter);

				listview.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View view,
											int arg2, long arg3) {
						TextView rowItem = (TextView) view.findViewById(R.id.status_text);
						status.setText(rowItem.getText().toString());
						cd.dismiss();
					}
				});

				cd.show();
			}
		});

		// Hidden at setup; when shown, it pops this screen and opens the order screen if
		// Utils.getCredentialValues grants key "19", otherwise a permission dialog.
		btnPlaceOrder.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				getFragmentManager().popBackStack();

				boolean flag = Utils.getCredentialValues(getActivity(), "19");
				if (flag) {
					Order_New fragment = new Order_New();

					// popBackStack is asynchronous, so getView() still has its parent here and the
					// replacement lands in the same container.
					MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup) getView().getParent()).getId(), fragment).addToBackStack(null).commit();
				} else {
					Utils.showDialogForPermission(getActivity());
				}
			}
		});

		btn_update_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Stamps the submit time into the hidden date button, which becomes date_text
				// below.
				final Calendar c = Calendar.getInstance();
				java.util.Date date1 = new java.util.Date();
				c.setTime(date1);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String date = sdf.format(date1);
				Update_Meeting.this.date.setText(date);

				// Location fallback chain: view model value, then Utils' static fix, then the
				// attendance fix when the result is "0.0". Example: currnt_lat null and
				// Utils.latitute 0.0 give "0.0", and a non-null att_lat then replaces both
				// coordinates.
				if (commonViewModel.currnt_lat == null) {
					commonViewModel.currnt_lat = String.valueOf(Utils.latitute);
					commonViewModel.currnt_lng = String.valueOf(Utils.longitude);
				}

				if (commonViewModel.currnt_lat != null && commonViewModel.currnt_lat.equalsIgnoreCase("0.0")) {
					if (commonViewModel.att_lat != null) {
						commonViewModel.currnt_lat = commonViewModel.att_lat;
						commonViewModel.currnt_lng = commonViewModel.att_lng;
					}
				}
				lat = commonViewModel.currnt_lat;
				longi = commonViewModel.currnt_lng;

				// Blocks repeated submissions after the first one that passed validation.
				if (clickable) {

					// Submission needs the GPS provider switched on; otherwise only a toast is
					// shown.
					LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
					boolean enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
					if (enabled) {
						// Checked means a new-client OCR record. The important flag becomes "true"
						// or "false" here, and the mobile text is not trimmed on this path.
						if (cbk_newclient.isChecked()) {

							date_text = Update_Meeting.this.date.getText().toString().trim();
							edit_remark = edt_remarks.getText().toString().trim();
							status_text = status.getText().toString().trim();
							edit_mob = edt_mobile.getText().toString();
							if (chb_imp.isChecked()) {
								chk_imp = "true";
							} else {
								chk_imp = "false";
							}
							// Checks run in order: required fields, a missing fix, remarks over
							// 1000 characters, a mobile length outside 8 to 29, then a "0.0"
							// latitude. The first failing check shows its toast and stops.
							if (date_text.equals("Select Date") || meeting_value == null || status_text == null || edit_remark.equals("") ||
									status_text.equalsIgnoreCase("")) {
								Utils.showToast(getActivity(), "Please fill all details.");
							} else {
								if (lat == null) {
									Utils.showToast(getActivity(), "GPS Location Not Found, Please Try Again");
								} else if (edit_remark.length() > 1000) {
									Utils.showToast(getActivity(), "You have crossed specified character length of remarks.");
								} else if (edit_mob.length() < 8 || edit_mob.length() > 29) {
									Utils.showToast(getActivity(), "Please fill correct mobile number");
								} else if (lat.equalsIgnoreCase("0.0")) {
									Utils.showToast(getActivity(), "GPS is not Available at this position. please go outside and try again");
								} else {
									clickable = false;

									// Only records whose mode is "OFFLINE" are queued on this
									// path, with client id type "TEMP".
									if (client_mode.equals("OFFLINE")) {
										mode_on = "OFFLINE";
										temp = "TEMP";
										try {
											// The distance comes back in km and is multiplied to
											// metres. Example: 0.73 km becomes 730 m, which is
											// above 500, so the stored position and date replace
											// the live ones. A missing stored latitude throws
											// while parsing, and the catch keeps the live fix.
											Double distance_lat_lng = distance(Double.valueOf(lat), Double.valueOf(longi), Double.valueOf(newmeetlat), Double.valueOf(newmeetlng));
											Double distance = distance_lat_lng * 1000;
											if (distance > 500 && (newmeetlat != null || Double.valueOf(newmeetlat) != 0.0) && newmeetdate != null) {
												lat = newmeetlat;
												longi = newmeetlng;
												date_text = newmeetdate;
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
										// Runs after the coordinate swap, because
										// calculateattendance measures from lat, longi and
										// date_text as they now stand.
										int count = db.getNewAttendanceCount(client_idd);
										if (count > 0) {
											calculateattendance(client_idd);
										}
										// Code 9 selects the new-client branch of
										// AddMeetingInfo_Method, which deletes the OCR row and
										// marks the queued meeting with check "1".
										AddMeetingInfo_Method(9, temp, mode_on);
									}
								}
							}
						} else {
							// Unchecked means a queued repeat meeting. The important flag becomes
							// "important" or an empty string here.
							date_text = Update_Meeting.this.date.getText().toString().trim();
							edit_remark = edt_remarks.getText().toString().trim();
							status_text = status.getText().toString().trim();
							edit_mob = edt_mobile.getText().toString().trim();
							if (chb_imp.isChecked()) {
								chk_imp = "important";
							} else {
								chk_imp = "";
							}

							if (date_text.equals("Select Date") || meeting_value == null || status_text == null || edit_remark.equals("") ||
									status_text.equalsIgnoreCase("")) {
								Utils.showToast(getActivity(), "Please fill all details.");
							} else {
								if (lat == null) {
									Utils.showToast(getActivity(), "GPS Location Not Found, Please Try Again");
								} else if (edit_remark.length() > 1000) {
									Utils.showToast(getActivity(), "You have crossed specified character length of remarks.");
								} else if (edit_mob.length() < 8 || edit_mob.length() > 29) {
									Utils.showToast(getActivity(), "Please fill correct mobile number");
								} else {
									// Checked after the other validation so the "go outside"
									// message appears only when everything else is filled in.
									if (lat.equalsIgnoreCase("0.0")) {
										Utils.showToast(getActivity(), "GPS is not Available at this position. please go outside and try again");
									} else {
										clickable = false;
										// The same 500 m rule as the OCR path, but with no null
										// check on the stored date and no try block, so newmeetlat
										// and newmeetlng must parse as numbers here.
										Double distance_lat_lng = distance(Double.valueOf(lat), Double.valueOf(longi), Double.valueOf(newmeetlat), Double.valueOf(newmeetlng));
										Double distance = distance_lat_lng * 1000;
										if (distance > 500) {
											lat = newmeetlat;
											longi = newmeetlng;
											date_text = newmeetdate;
										}

										int count = db.getNewAttendanceCount(client_idd);
										if (count > 0) {
											calculateattendance(client_idd);
										}

										// Disconnects the geofence store, when one is held, before
										// the meeting is queued.
										UnRegisterGeofenceService();
										// Both branches queue with code 10 and mode "OFFLINE";
										// only the client id type differs. A null temp leaves the
										// submission unqueued, with clickable already false.
										if (temp != null) {
											if (temp.equals("TEMP")) {
												temp = "TEMP";
												mode_on = "OFFLINE";
												AddMeetingInfo_Method(10, temp, mode_on);
											} else {
												temp = "NOT";
												mode_on = "OFFLINE";
												AddMeetingInfo_Method(10, temp, mode_on);
											}
										}
									}
								}
							}
						}
					} else {
						Utils.showToast(getActivity(), "Please Turn on your GPS Location");
					}
				}
			}
		});
		setUpdateMeeting();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * For every pending attendance row of the client, marks SUCCESS only when the chosen point is
	 * within 600 m of both the row's punch position and the client position; otherwise it marks
	 * PENDING, and either way it stamps date_text. Example: 350 m from the punch and 800 m from
	 * the client gives PENDING. OCR rows are forced to 1000 m and so stay PENDING.
	 */
	private void calculateattendance(String client_idd) {
		attendanceDataList = new ArrayList<Meeting>();

		try {
			attendanceDataList = db.getNewAllAttendanceClientId(client_idd);
			for (int i = 0; i < attendanceDataList.size(); i++) {
				try {
				if (attendanceDataList.size() > 0) {
					String uniqueid = String.valueOf(attendanceDataList.get(i).getuniqueid());
					String latitude = attendanceDataList.get(i).getLatitude();
					String longitude = attendanceDataList.get(i).getLongitude();
					String Type = attendanceDataList.get(i).getType();
					String client_lat = attendanceDataList.get(i).getClient_lat();
					String client_lng = attendanceDataList.get(i).getClient_lng();
					attendanceDataList.get(i).getPunch_tag();

					// Measures from the fix chosen by the submit handler. A row whose punch
					// latitude is 0.0 gets a distance of 0 and passes this test.
					Double distance_lat_lng = distance(Double.valueOf(lat), Double.valueOf(longi), Double.valueOf(latitude), Double.valueOf(longitude));
					Double distance = distance_lat_lng * 1000;

					if (Type.equalsIgnoreCase("OCR")) {
						distance = 1000.0;
					}

					String attendanceStatus = "PENDING";

					if (distance < 600) {
						Double distance_checkin = distance(Double.valueOf(lat), Double.valueOf(longi), Double.valueOf(client_lat), Double.valueOf(client_lng));
						Double distanceCheckin = distance_checkin * 1000;

						if (distanceCheckin < 600) {
							attendanceStatus = "SUCCESS";
						}
					}

					Calendar c = Calendar.getInstance();
					c.setTime(new Date());

					String attendanceTime = date_text;
					// Each row is written on its own, and the inner catch lets later rows continue
					// when one row fails to parse.
					db.UpdateNewAttendance(uniqueid, attendanceStatus, attendanceTime);
					// A timestamp value tells observers of the shared view model that attendance
					// data changed.
					if (commonViewModel != null) {
						commonViewModel.setValue(System.currentTimeMillis());
					}
				}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows a non-cancelable client picker with a search box. Tapping a row copies its visible
	 * texts and its map entries into the shared fields that submit reads; Cancel closes it and
	 * leaves them as they were.
	 */
	public void getocrofflinedata12(final ArrayList<LinkedHashMap<String, String>> applist) {
		if (Utils.DEBUG)
			System.out.println("APP LIST SIZE.. " + applist.size());

		final AlertDialog cd = new AlertDialog.Builder(getActivity()).create();
		cd.setTitle("Select Client");
		cd.setCancelable(false);

		final EditText search = new EditText(getActivity());
		ListView listview = new ListView(getActivity());
		listview.setTextFilterEnabled(true);

		LinearLayout All = new LinearLayout(getActivity());
		All.setOrientation(LinearLayout.VERTICAL);
		All.addView(search);
		All.addView(listview);

		cd.setView(All);

		search.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Filters on every keystroke. app_adapter is assigned below, before the dialog is
				// shown and any typing can happen.
				app_adapter.getFilter().filter(s.toString());
			}
		});

		app_adapter = new Adapter(getActivity(), applist);
		listview.setAdapter(app_adapter);
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View view, int arg2, long arg3) {
				final String nameValue = ((TextView) view.findViewById(R.id.textView1)).getText().toString();
				client_idd = ((TextView) view.findViewById(R.id.textView3)).getText().toString();
				per_name = ((TextView) view.findViewById(R.id.textView5)).getText().toString();
				per_mob = ((TextView) view.findViewById(R.id.textView4)).getText().toString();
				meeting_value = ((TextView) view.findViewById(R.id.textView6)).getText().toString();
				// getItemAtPosition reads from the adapter's current display list, so the map
				// matches the tapped row even after filtering.
				LinkedHashMap<String, String> item = (LinkedHashMap<String, String>) av.getItemAtPosition(arg2);
				client_mode = item.get("mode");
				// A missing or non-numeric "db_id" throws here before any other field is copied
				// from the map.
				db_id = Integer.valueOf(item.get("db_id"));
				temp = item.get("type");
				scheduled_idd = ((TextView) view.findViewById(R.id.textView10)).getText().toString();
				if (Utils.DEBUG)
					System.out.println("MEETING ID... " + meeting_value);
				newmeetlat = item.get("newmeetlat");
				newmeetlng = item.get("newmeetlng");
				newmeetdate = item.get("newmeetdate");
				estgracetime = item.get("estgracetime");
				tripid = item.get("tripid");
				isschedule = item.get("isschedule");
				meetingtype = item.get("ismeetimgtype");
				punchtag = item.get("punchtag");
				pendingreason = item.get("pendingreason");
				String clientLat = item.get("clientlat");
				// Blank or "null" coordinates become "0.0", which distance() treats as a match at
				// any range.
				if (clientLat == null || clientLat.equals("") || clientLat.equals("null")) {
					clientLat = "0.0";
				}
				String clientLong = item.get("clientlong");
				if (clientLong == null || clientLong.equals("") || clientLong.equals("null")) {
					clientLong = "0.0";
				}
				clientlat = Double.valueOf(clientLat);
				clientlongitude = Double.valueOf(clientLong);
				verifiedstatus = item.get("verifiedstatus");
				Company_name = item.get("Company_name");
				client_id = item.get("Id");
				address = item.get("Address");
				clientcode = item.get("clientcode");
				user_type = item.get("startmeetingtype");
				start_trip_time = item.get("starttriptime");
				meeting.setText(nameValue);
				edt_name.setText(per_name);
				edt_mobile.setText(per_mob);
				cd.dismiss();
			}
		});
		cd.setButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		cd.show();
	}

	/**
	 * Picker for new-client OCR rows. A choice fills the shared fields with fixed OCR defaults
	 * (trip "0", not scheduled, tag "Pending") and uses "ocr_id" as the client id.
	 */
	public void getocrofflinedata(final ArrayList<LinkedHashMap<String, String>> applist_ocrdata) {
		System.out.println("APP OCR-LIST SIZE.. " + applist_ocrdata.size());
		final AlertDialog cd = new AlertDialog.Builder(getActivity()).create();
		cd.setTitle("Select Client");
		cd.setCancelable(false);

		final EditText search = new EditText(getActivity());
		ListView listview = new ListView(getActivity());
		listview.setTextFilterEnabled(true);

		LinearLayout All = new LinearLayout(getActivity());
		All.setOrientation(LinearLayout.VERTICAL);
		All.addView(search);
		All.addView(listview);

		cd.setView(All);

		search.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				app_adapter_ocrdata.getFilter().filter(s.toString());
			}
		});

		app_adapter_ocrdata = new AdapterOCR(getActivity(), applist_ocrdata);
		listview.setAdapter(app_adapter_ocrdata);
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
				ImagePath = ((TextView) view.findViewById(R.id.txt_title)).getText().toString();
				PersonName = ((TextView) view.findViewById(R.id.name)).getText().toString();

				// client_name is set only by setUpdateMeeting, so the label changes only after a
				// record has been loaded there.
				if (client_name != null) {
					meeting.setText(PersonName);
				}

				meeting_value = ((TextView) view.findViewById(R.id.textView6)).getText().toString();
				LinkedHashMap<String, String> item = (LinkedHashMap<String, String>) arg0.getItemAtPosition(arg2);
				client_mode = item.get("mode");
				db_id = Integer.valueOf(item.get("db_id"));
				client_idd = item.get("ocr_id");

				per_name = ((TextView) view.findViewById(R.id.name)).getText().toString();
				per_mob = ((TextView) view.findViewById(R.id.mobile)).getText().toString();
				estgracetime = "";
				tripid = "0";
				isschedule = "false";
				meetingtype = "OCR";
				punchtag = "Pending";
				pendingreason = "Client is not verified";
				clientcode = item.get("clientcode");
				newmeetlat = item.get("newmeetlat");
				newmeetlng = item.get("newmeetlng");
				newmeetdate = item.get("newmeetdate");
				edt_name.setText(per_name);
				edt_mobile.setText(per_mob);

				verifiedstatus = item.get("verifiedstatus");
				Company_name = PersonName;
				address = item.get("Address");
				clientcode = item.get("clientcode");
				cd.dismiss();
			}
		});
		cd.setButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		cd.show();
	}


	/**
	 * Showing google speech input dialog
	 */
	private void promptSpeechInputNew() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
		try {
			startActivityForResult(intent, REQ_CODE_SPEECH_INPUT_NEW);
		} catch (ActivityNotFoundException a) {
			Utils.showToast(getActivity(), getString(R.string.speech_not_supported));
		}
	}

	/**
	 * Showing google speech input dialog
	 */
	private void promptSpeechInput() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
		try {
			startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
		} catch (ActivityNotFoundException a) {
			Utils.showToast(getActivity(), getString(R.string.speech_not_supported));
		}
	}

	/**
	 * Receiving speech input
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("onActivityResult", "onActivityResult-fragment");
		if (requestCode == REQ_CODE_SPEECH_INPUT) {
			if (resultCode == Activity.RESULT_OK && null != data) {
				ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				if (!result.get(0).isEmpty()) {
					// Appending sets the text through setText, so the remarks watcher still cuts
					// anything past 1000 characters.
					String oldText = edt_remarks.getText().toString();
					edt_remarks.setText(oldText + " " + result.get(0) + ". ");
				}
			}
		} else if (resultCode == Activity.RESULT_OK && null != data) {
			ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			if (!result.get(0).isEmpty()) {
				edt_name.setText(result.get(0));
			}
		}
	}

	/**
	 * Mobile text read at submit and checked for a length of 8 to 29.
	 */
	String edit_mob;
	/**
	 * The Meeting built by the latest submit. Each call to AddMeetingInfo_Method replaces it.
	 */
	public static Meeting meet;

	@SuppressWarnings({"unchecked"})
	public void AddMeetingInfo_Method(int r,String set,String m) {

		// check "1" makes updateMeeting send the row through the new-client SOAP call, and "0"
		// through the scheduled call.
		String chks = "0";
		if(r == 10){
			db.deleteNewMettingRepeat(String.valueOf(db_id));
			chks = "0";
		}else if(r == 9){
			db.deleteNewClientOcrData(String.valueOf(db_id));
			chks = "1";
		}

		meet = new Meeting();
		if(r == 10){
			meet.setMeting_id(meeting_value);
			meet.setClient_id(client_idd);
			meet.setContact_person(per_name);
			meet.setContact_person_mobile_no(per_mob);
			meet.setState(status_text);
			meet.setDescription(edit_remark);
			meet.setDescription(edit_remark);
			meet.setEmployee_id(emp_id);
			meet.setMetting_date(date_text);
			meet.setLatitude(lat);
			meet.setLongitude(longi);
			meet.setMetting_type(String.valueOf(chk_imp));
			meet.setSchedule_metting(scheduled_idd);
			meet.setCheck(chks);
			meet.setMode(m);
			meet.setType(set);
			// Stored as double text, so a missing client position is sent as "0.0".
			meet.setNetlat(String.valueOf(clientlat));
			meet.setNetlong(String.valueOf(clientlongitude));
			meet.setCompany_name(Company_name);
			meet.setAdress(address);
			meet.setClient_verified(verifiedstatus);
			meet.setEmployee_code(clientcode);
			meet.setIs_meeting_type(meetingtype);
			// The queued row keeps a boolean. Only the exact text "true" maps to true.
			if(isschedule.equals("true")){
				meet.setIsschedules(true);
			}else{
				meet.setIsschedules(false);
			}

			// Keeps a SUCCESS tag only when the checkout point is under 300 m from the client.
			// Example: 0.25 km gives 250 m, so SUCCESS stays and the pending reason is cleared; at
			// 320 m the stored tag and reason are kept.
			if (punchtag.equals("SUCCESS")) {
				Double distance = distance(Double.valueOf(lat), Double.valueOf(longi), Double.valueOf(clientlat), Double.valueOf(clientlongitude));
				Double distanceCheckout = distance * 1000;
				if (distanceCheckout < 300) {
					meet.setPunch_tag("SUCCESS");
					meet.setPendingreason("");
				} else {
					meet.setPunch_tag(punchtag);
					meet.setPendingreason(pendingreason);
				}
			} else {
				meet.setPunch_tag(punchtag);
				meet.setPendingreason(pendingreason);
			}
			meet.setTripid(tripid);
			meet.setEstimate_gracetime(estgracetime);
			// The taken grace time is set equal to the estimate.
			meet.setTaken_gracetime(estgracetime);
			meet.setIs_meeting_type(meetingtype);
			meet.setRawpunchtime(date_text);
			meet.setStartmeetingtype(user_type);
			meet.setStart_trip_time(tripstarttime);
			// The meeting is kept in two stores: Utils' saved copy and the local update queue that
			// updateMeeting reads.
			Utils.saveUpdateMeeting(getActivity(), meet);
			db.addUpdateMeeting(meet);
			// Stops MeetingUpdateService before this screen uploads or shows its confirmation.
			getActivity().stopService(new Intent(getActivity(), MeetingUpdateService.class));

			// When online, the upload task shows its own confirmation. When offline, the row stays
			// in the update queue and the same message is shown here.
			if (Utils.isNetworkAvailable(getActivity())) {
				new sendDataToServer().execute();
			} else {
				// Show Dialog
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setCancelable(false);
				builder.setMessage("Meeting Update Successfully Submited. ");
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Observers are notified only if the network is available at the moment OK
						// is tapped; the screen is popped either way.
						if (Utils.isNetworkAvailable(getActivity()) && commonViewModel != null) {
							commonViewModel.setValue(System.currentTimeMillis());
						}
						getFragmentManager().popBackStack();
					}
				});
				builder.show();
			}
		}else if(r==9){
			// The new-client path skips the 300 m check and queues punchtag and pendingreason as
			// loaded, which are "Pending" and the unverified reason for OCR records.
			meet.setMeting_id(meeting_value);
			meet.setContact_person(per_name);
			meet.setContact_person_mobile_no(per_mob);
			meet.setState(status_text);
			meet.setDescription(edit_remark);
			meet.setEmployee_id(emp_id);
			meet.setMetting_date(date_text);
			meet.setLatitude(lat);
			meet.setLongitude(longi);
			meet.setMetting_type(String.valueOf(chk_imp));
			meet.setCheck("1");
			meet.setType(set);
			meet.setMode(m);
			meet.setNetlat(String.valueOf(clientlat));
			meet.setNetlong(String.valueOf(clientlongitude));
			meet.setCompany_name(Company_name);
			meet.setAdress(address);
			meet.setClient_verified(verifiedstatus);
			meet.setEmployee_code(clientcode);
			meet.setClient_id(client_idd);
			meet.setIs_meeting_type(meetingtype);
			if(isschedule.equals("true")){
				meet.setIsschedules(true);
			}else{
				meet.setIsschedules(false);
			}
			meet.setPunch_tag(punchtag);
			meet.setPendingreason(pendingreason);
			meet.setTripid(tripid);
			meet.setEstimate_gracetime(estgracetime);
			meet.setIs_meeting_type(meetingtype);
			meet.setRawpunchtime(date_text);
			meet.setStartmeetingtype(user_type);
			meet.setStart_trip_time(tripstarttime);
			Utils.saveUpdateMeeting(getActivity(), meet);
			db.addUpdateMeeting(meet);
			getActivity().stopService(new Intent(getActivity(), MeetingUpdateService.class));
			if (Utils.isNetworkAvailable(getActivity())) {
				new sendDataToServer().execute();
			} else {
				// Show Dialog
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setCancelable(false);
				builder.setMessage("Meeting Update Successfully Submited. ");
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (Utils.isNetworkAvailable(getActivity()) && commonViewModel != null) {
							commonViewModel.setValue(System.currentTimeMillis());
						}
						getFragmentManager().popBackStack();
					}
				});
				builder.show();
			}
		}
	}

	/**
	 * Sets the header title, makes the back icon pop this screen, and makes the menu icon toggle
	 * the drawer held statically by NavigationDrawerFragment.
	 */
	public void getactionbardisplay()
	{

		View A = (View) rootView.findViewById(R.id.log_view_item);
		TextView heading = (TextView) A.findViewById(R.id.textView1);
		heading.setText("Update Meeting");

		ImageView back = (ImageView) A.findViewById(R.id.imageView1);
		back.setImageResource(R.drawable.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});
		ImageView view = (ImageView) A.findViewById(R.id.imageView11);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
					NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
				} else {
					NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
				}
			}
		});
	}

	/**
	 * Returns the distance in kilometres, rounded to five decimals. When endLat is zero
	 * it returns 0.0 without measuring. A destination stored as the "0.0" placeholder
	 * therefore counts as inside every radius the callers test. Callers multiply by 1000 to
	 * compare in metres.
	 */
	private double distance(double startLat, double startLong, double endLat, double endLong) {
		if (endLat != 0) {
			Location locationA = new Location("");
			Location locationB = new Location("");
			locationA.setLatitude(startLat);
			locationA.setLongitude(startLong);
			locationB.setLatitude(endLat);
			locationB.setLongitude(endLong);
			double distance = locationA.distanceTo(locationB) / 1000.0;
			Log.i("distance in double", String.valueOf(distance));
			// Formats with Locale.US so the decimal separator is a point and parseDouble accepts
			// it. Example: 1234.5678 m gives 1.2345678 km, which becomes "1.23457" and returns
			// 1.23457.
			String Distance = String.format(Locale.US, "%.5f", distance);
			return Double.parseDouble(Distance);
		} else {
			return 0.0;
		}
	}

	/**
	 * Exceptions from disconnecting are only logged, so queuing goes on.
	 */
	protected void UnRegisterGeofenceService() {
		try {
			if (mGeofenceStore != null)
				mGeofenceStore.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	@Override
	public void onDateSet(DatePicker arg0, int year, int monthOfYear, int dayOfMonth) {
		if (count == 0) {
			populateSetDate(year, monthOfYear + 1, dayOfMonth);
		}

	}

	private void populateSetDate(int year, int month, int day) {
		// Writes the date without zero padding: month 3 and day 5 give "-3-5" after the year.
		date.setText(year + "-" + month + "-" + day);
	}

	/**
	 * Loads one record into the form. New-client OCR rows take priority; repeat meetings are used
	 * only when none exist, and only the first row is read. Each path clears the form first and
	 * sets meeting_value null, so submit is blocked until a record fills it. Fixed OCR defaults
	 * mirror those set by getocrofflinedata.
	 */
	private void setUpdateMeeting() {
		arraylistocrdata.clear();

		List<Meeting> arraylist = db.getAllNewClientOCRDATA();
		if(arraylist.size() > 0 ){
			arraylistocrdata = db.getAllNewClientOCRDATA();
			edt_mobile.setText("");
			edt_remarks.setText("");
			edt_name.setText("");
			status.setText("");
			meeting.setText("");
			meeting_value = null;
			img_ocr.setVisibility(View.GONE);
			if (arraylistocrdata.size() > 0) {
				img_ocr.setVisibility(View.VISIBLE);
				// The OCR row's unique id is what AddMeetingInfo_Method passes to
				// deleteNewClientOcrData.
				db_id = arraylistocrdata.get(0).getuniqueid();
				temp_id = arraylistocrdata.get(0).getTemporyid();
				client_name = arraylistocrdata.get(0).getContact_person();
				Address = arraylistocrdata.get(0).getAdress();
				PersonName = arraylistocrdata.get(0).getPerson_name();
				PersonMobile =arraylistocrdata.get(0).getContact_person_mobile_no();
				PersonSchedule =arraylistocrdata.get(0).getState();
				ocr_imagedata =arraylistocrdata.get(0).getDescription();
				mode_on = arraylistocrdata.get(0).getMode();
				status_text = arraylistocrdata.get(0).getState();
				newmeetlat = arraylistocrdata.get(0).getLatitude();
				newmeetlng = arraylistocrdata.get(0).getLongitude();
				newmeetdate = arraylistocrdata.get(0).getMetting_date();
				ImagePath = client_name;
				if (client_name != null) {
					meeting.setText(PersonName);
				}
				// For OCR records the temporary id serves as both meeting id and client id.
				meeting_value = temp_id;
				client_mode = mode_on;
				db_id = Integer.valueOf(db_id);
					client_idd = temp_id;
					per_name = client_name;
					per_mob = PersonMobile;
					estgracetime = "";
					tripid = "0";
					isschedule = "false";
					meetingtype = "OCR";
					punchtag = "Pending";
					pendingreason = "Client is not verified";
					clientcode= "0";
					edt_name.setText(per_name);
					edt_mobile.setText(per_mob);

					// Decodes the stored image text to bytes through Utils. BitmapFactory returns
					// null for bytes that are not an image, which leaves the preview empty.
					byte[] array = Utils.getDecodeImage(ocr_imagedata);
					InputStream is = new ByteArrayInputStream(array);
					Bitmap bmap = BitmapFactory.decodeStream(is);
					img_ocr.setImageBitmap(bmap);
					// OCR clients are queued as unverified with client code "0".
					verifiedstatus ="No";
					Company_name = PersonName;
					address = Address;
			} else if (arraylistocrdata.size() == 0) {
				Utils.showToast(getActivity(), "No Record Found.");
				edt_mobile.setText("");
				edt_remarks.setText("");
				edt_name.setText("");
				status.setText("");
				meeting_value = null;
				meeting.setText("");
				img_ocr.setVisibility(View.GONE);
			}
		}
		else {
			// Fallback to queued repeat meetings. The row's type becomes temp, which decides the
			// client id type used when the unchecked submit path queues it.
			arraylist= db.getAllNewMeetingRepeat();
			if(arraylist.size() > 0 ){
				arraylistocrdata.clear();
				arraylistocrdata = db.getAllNewMeetingRepeat();
				edt_mobile.setText("");
				edt_remarks.setText("");
				edt_name.setText("");
				status.setText("");
				meeting.setText("");
				meeting_value = null;
				img_ocr.setVisibility(View.GONE);
				if (arraylistocrdata.size() > 0) {
					img_ocr.setVisibility(View.GONE);
					db_id = arraylistocrdata.get(0).getuniqueid();
					mode_on = arraylistocrdata.get(0).getMode();
					temp = arraylistocrdata.get(0).getType();
					meeting_id = arraylistocrdata.get(0).getMeting_id();
					client_id = arraylistocrdata.get(0).getClient_id();
					client_name = arraylistocrdata.get(0).getContact_person();
					address = arraylistocrdata.get(0).getAdress();
					contact_person = arraylistocrdata.get(0).getContact_person();
					contact_mobile =arraylistocrdata.get(0).getContact_person_mobile_no();
					scheduled_idd =arraylistocrdata.get(0).getSchedule_metting();
					Company_name = arraylistocrdata.get(0).getCompany_name();
					newmeetlat = arraylistocrdata.get(0).getLatitude();
					newmeetlng = arraylistocrdata.get(0).getLongitude();
					newmeetdate = arraylistocrdata.get(0).getMetting_date();
					estgracetime = arraylistocrdata.get(0).getEstimate_gracetime();
					tripid = arraylistocrdata.get(0).getTripid();
					// String form of the stored boolean, "true" or "false", as
					// AddMeetingInfo_Method expects.
					isschedule = ""+arraylistocrdata.get(0).isschedules();
					meetingtype =  arraylistocrdata.get(0).getIs_meeting_type();
					verifiedstatus =arraylistocrdata.get(0).getClient_verified();
					punchtag =arraylistocrdata.get(0).getPunch_tag();
					pendingreason =arraylistocrdata.get(0).getPendingreason();
					clientcode=arraylistocrdata.get(0).getClientcode();
					user_type  =arraylistocrdata.get(0).getStartmeetingtype();
					start_trip_time =arraylistocrdata.get(0).getStart_trip_time();

					// Blank or "null" stored coordinates become "0.0" before parsing, the same as
					// in the picker.
					String netlat = arraylistocrdata.get(0).getNetlat();
					if (netlat == null || netlat.equals("") || netlat.equals("null")) {
						netlat = "0.0";
					}
					String netlong = arraylistocrdata.get(0).getNetlong();
					if (netlong == null || netlong.equals("") || netlong.equals("null")) {
						netlong = "0.0";
					}
					clientlat=Double.valueOf(netlat);
					clientlongitude=Double.valueOf(netlong);
					String Com_Name = Company_name;
					client_idd = client_id;
					per_name = contact_person;
					per_mob = contact_mobile;
					meeting_value = meeting_id;
					client_mode = mode_on;
					db_id = Integer.valueOf(db_id);
					meeting.setText(Com_Name);
					edt_name.setText(per_name);
					edt_mobile.setText(per_mob);
				} else if (arraylistocrdata.size() == 0) {
					Utils.showToast(getActivity(), "No Record Found.");
					edt_mobile.setText("");
					edt_remarks.setText("");
					edt_name.setText("");
					status.setText("");
					meeting.setText("");
					meeting_value = null;
					img_ocr.setVisibility(View.GONE);
				}
			}else{
				// With both tables empty the fields keep their values; on first load meeting_value
				// is null, so submit stops at the fill-all-details check.
				Utils.showToast(getActivity(), "No Record Found.");
				img_ocr.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			lat = null;
			longi = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Filterable list for the client picker. alist holds the full list and display what is shown;
	 * both start as the same list, and each filter result replaces display with a new list.
	 */
	private class Adapter extends BaseAdapter implements Filterable
	{
		ArrayList<LinkedHashMap<String, String>> alist;
		ArrayList<LinkedHashMap<String, String>> display;

		public Adapter(Context c, ArrayList<LinkedHashMap<String, String>> a)
		{
			alist=a;
			display=a;
		}

		@Override
		public int getCount()
		{
			return display.size();
		}

		@Override
		public Object getItem(int pos)
		{
			return display.get(pos);
		}

		@Override
		public long getItemId(int pos)
		{
			return pos;
		}

		@Override
		public View getView(int position, View convertview, ViewGroup parent)
		{
			if(convertview==null)
			{
				LayoutInflater inflater=LayoutInflater.from(getActivity());
				convertview=inflater.inflate(R.layout.row_meetingtext, parent,false);
			}

			LinkedHashMap<String, String> hm=new LinkedHashMap<String, String>();

			// Writes the ids, person, mobile and schedule into the row's text views, where the
			// picker's click handler reads them back. The address view is left blank.
			hm=display.get(position);
			String id=hm.get("Id");
			String Person=hm.get("Person");
			String Mobile=hm.get("Mobile");
			String Meeting_id=hm.get("Meeting_id");
			String Schedule=hm.get("schedule");
			String Com_Name=hm.get("Company_name");
			TextView name=(TextView)convertview.findViewById(R.id.textView1);
			TextView add=(TextView)convertview.findViewById(R.id.textView2);
			TextView per=(TextView)convertview.findViewById(R.id.textView5);
			TextView cli_id=(TextView)convertview.findViewById(R.id.textView3);
			TextView mob=(TextView)convertview.findViewById(R.id.textView4);
			TextView meetingid=(TextView)convertview.findViewById(R.id.textView6);
			TextView scheduleid=(TextView)convertview.findViewById(R.id.textView10);
			scheduleid.setText(Schedule);
			meetingid.setText(Meeting_id);
			name.setText(Com_Name);
			add.setText("");
			mob.setText(Mobile);
			cli_id.setText(id);
			per.setText(Person);

			return convertview;
		}

		@Override
		public Filter getFilter()
		{
			return new Filter()
			{

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint, FilterResults results)
				{
					display=(ArrayList<LinkedHashMap<String, String>>)results.values;
					notifyDataSetChanged();
				}

				@Override
				protected FilterResults performFiltering(CharSequence constraint)
				{
					FilterResults Result=new FilterResults();
					ArrayList<LinkedHashMap<String, String>> fil=new ArrayList<LinkedHashMap<String, String>>();

					if(alist==null)
					{
						// Rebuilds the source from the current display only if alist has become
						// null.
						alist=new ArrayList<LinkedHashMap<String, String>>(display);
					}
					if(constraint==null || constraint.length()==0)
					{
						// An empty query restores the list passed to the constructor. Matching is
						// a case-insensitive prefix test on
						// "Name".
						Result.count=alist.size();
						Result.values=alist;
					}
					else
					{
						constraint=constraint.toString().toLowerCase();
						// Example: query "Ac" becomes "ac"; a "Name" of "Acme Ltd" is kept and
						// "Zen Acme" is dropped.
						for(int i=0;i<alist.size();i++)
						{
							String datanames=alist.get(i).get("Name");

							if(datanames.toLowerCase().startsWith(constraint.toString()))
							{
								System.out.println("in if... "+alist.get(i));

								fil.add(alist.get(i));
							}
						}
						Result.count=fil.size();
						Result.values=fil;
					}
					return Result;
				}
			};
		}


	}


	/**
	 * Filterable list for the OCR picker, built the same way as Adapter, but its rows show a
	 * decoded image and are matched on "ocr_id".
	 */
	private class AdapterOCR extends BaseAdapter implements Filterable
	{
		ArrayList<LinkedHashMap<String, String>> alist;
		ArrayList<LinkedHashMap<String, String>> display;

		public AdapterOCR(Context c, ArrayList<LinkedHashMap<String, String>> a)
		{
			alist=a;
			display=a;
		}

		@Override
		public int getCount()
		{
			return display.size();
		}

		@Override
		public Object getItem(int pos)
		{
			return display.get(pos);
		}

		@Override
		public long getItemId(int pos)
		{
			return pos;
		}

		@Override
		public View getView(int position, View convertview, ViewGroup parent)
		{
			if(convertview==null)
			{
				LayoutInflater inflater=LayoutInflater.from(getActivity());
				convertview=inflater.inflate(R.layout.row_meeting_ocr, parent,false);
			}

			LinkedHashMap<String, String> hm=new LinkedHashMap<String, String>();

			hm=display.get(position);
			String ocr_id=hm.get("ocr_id");
			String ocr_imagedata=hm.get("ocr_imagedata");
			String PersonName=hm.get("PersonName");
			String PersonMobile=hm.get("PersonMobile");
			Log.i("imagedata",ocr_imagedata);
			ImageView img_ocr = (ImageView) convertview.findViewById(R.id.img_ocr);
			TextView title = (TextView) convertview.findViewById(R.id.txt_title);
			TextView mobile = (TextView) convertview.findViewById(R.id.mobile);
			TextView name = (TextView) convertview.findViewById(R.id.name);

			TextView meeting_id = (TextView) convertview.findViewById(R.id.textView6);
			// Decodes the image on every getView call, including when rows are recycled while
			// scrolling.
			byte[] array = Utils.getDecodeImage(ocr_imagedata);
			InputStream is = new ByteArrayInputStream(array);
			Bitmap bmap = BitmapFactory.decodeStream(is);
			img_ocr.setImageBitmap(bmap);

			title.setText(PersonName);
			mobile.setText(PersonMobile);
			name.setText(PersonName);
			meeting_id.setText(ocr_id);

			return convertview;
		}

		@Override
		public Filter getFilter()
		{
			return new Filter()
			{

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint, FilterResults results)
				{
					display=(ArrayList<LinkedHashMap<String, String>>)results.values;
					notifyDataSetChanged();
				}

				@Override
				protected FilterResults performFiltering(CharSequence constraint)
				{
					FilterResults Result=new FilterResults();
					ArrayList<LinkedHashMap<String, String>> fil=new ArrayList<LinkedHashMap<String, String>>();

					if(alist==null)
					{
						alist=new ArrayList<LinkedHashMap<String, String>>(display);
					}
					if(constraint==null || constraint.length()==0)
					{
						// An empty query restores the list passed to the constructor. Matching
						// is a case-insensitive prefix test on "ocr_id".
						Result.count=alist.size();
						Result.values=alist;
					}
					else
					{
						constraint=constraint.toString().toLowerCase();
						for(int i=0;i<alist.size();i++)
						{
							String datanames=alist.get(i).get("ocr_id");

							if(datanames.toLowerCase().startsWith(constraint.toString()))
							{
								System.out.println("in if... "+alist.get(i));

								fil.add(alist.get(i));
							}
						}
						Result.count=fil.size();
						Result.values=fil;
					}
					return Result;
				}
			};
		}

	}


	/**
	 * onPreExecute shows a blocking progress dialog on the UI thread, doInBackground runs
	 * updateMeeting off the UI thread because it does network and geocoding work, and
	 * onPostExecute closes the dialog and shows the confirmation.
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
			return updateMeeting();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {
				if (pDialog.isShowing() && pDialog != null) {
					pDialog.dismiss();
				}
			} catch (Exception e) {
			}

			// updateMeeting returns only "success" or "fail", so result is non-null. Both outcomes
			// show the same message, notify observers when online, and pop the screen.
			if (result.equalsIgnoreCase("success")) {

				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setCancelable(false);
				builder.setMessage("Meeting Update Successfully Submited. ");
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (Utils.isNetworkAvailable(getActivity()) && commonViewModel != null) {
							commonViewModel.setValue(System.currentTimeMillis());
						}
						getFragmentManager().popBackStack();
					}
				});
				builder.show();
			}else{
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setCancelable(false);
				builder.setMessage("Meeting Update Successfully Submited. ");
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (Utils.isNetworkAvailable(getActivity()) && commonViewModel != null) {
							commonViewModel.setValue(System.currentTimeMillis());
						}
						getFragmentManager().popBackStack();
					}
				});
				builder.show();
			}
		}
	}

	/**
	 * Uploads every queued row, not only the one just added. status ends up as the outcome of the
	 * last processed row, so a single row's failure does not decide the result. Example: three
	 * rows where the first fails and the last two succeed return "success". An empty queue returns
	 * "fail".
	 */
	private String updateMeeting() {
		boolean status = false;
		DbHelper db = DbHelper.getInstance(getActivity());
		String result_string = "fail";
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
		String connstr = sharedPreferences.getString("ConnString", null);
		String URL = sharedPreferences.getString("URL", null);

		updateMeetingDataList = new ArrayList<>();
		try {
			updateMeetingDataList = db.getAllUpdateMeeting();
			status = false;
			for (int i = 0; i < updateMeetingDataList.size(); i++) {
				if (updateMeetingDataList.size() > 0) {
					// A check other than "0" or empty marks a new-client row queued with r 9.
					if (!updateMeetingDataList.get(i).getCheck().equalsIgnoreCase("0") && !updateMeetingDataList.get(i).getCheck().equalsIgnoreCase("")) {
						// Meeting held with a new (OCR) client
						uniqe = updateMeetingDataList.get(i).getuniqueid();
						String uniqueid = String.valueOf(uniqe);
						String Meeting_id = updateMeetingDataList.get(i).getMeting_id();
						String Metting_status = updateMeetingDataList.get(i).getState();
						String Description = updateMeetingDataList.get(i).getDescription();
						String Out_Latitude = updateMeetingDataList.get(i).getLatitude();
						String Out_Longitude = updateMeetingDataList.get(i).getLongitude();
						updateMeetingDataList.get(i).getAdress();
						String MettingType = updateMeetingDataList.get(i).getMetting_type();
						String Mode = updateMeetingDataList.get(i).getMode();
						String EmpId = updateMeetingDataList.get(i).getEmployee_id();
						String MettingDate = updateMeetingDataList.get(i).getMetting_date();

						// Resolves the checkout address before the request is built, so the
						// geocoding delay adds to each row's upload.
						update_meet = downloadUrl(Out_Latitude, Out_Longitude);
						try {
							SoapObject Request = new SoapObject("http://microsoft.com/webservices/", "UpdateMeetingWithNewClient_OfflineOCR");
							PropertyInfo pi2 = new PropertyInfo();
							pi2.setName("Id");
							pi2.setValue(Meeting_id);
							pi2.setType(String.class);
							Request.addProperty(pi2);

							PropertyInfo pi22 = new PropertyInfo();
							pi22.setName("status");
							pi22.setValue(Metting_status);
							pi22.setType(String.class);
							Request.addProperty(pi22);

							PropertyInfo sf = new PropertyInfo();
							sf.setName("remarks");
							sf.setValue(Description);
							sf.setType(String.class);
							Request.addProperty(sf);

							PropertyInfo Out_Latitude1 = new PropertyInfo();
							Out_Latitude1.setName("Out_Latitude");
							Out_Latitude1.setValue(Out_Latitude);
							Out_Latitude1.setType(String.class);
							Request.addProperty(Out_Latitude1);

							PropertyInfo Out_Longitude1 = new PropertyInfo();
							Out_Longitude1.setName("Out_Longitude");
							Out_Longitude1.setValue(Out_Longitude);
							Out_Longitude1.setType(String.class);
							Request.addProperty(Out_Longitude1);

							PropertyInfo Out_Address = new PropertyInfo();
							Out_Address.setName("Out_Address");
							Out_Address.setValue(update_meet);
							Out_Address.setType(String.class);
							Request.addProperty(Out_Address);

							PropertyInfo Important1 = new PropertyInfo();
							Important1.setName("Important");
							Important1.setValue(MettingType);
							Important1.setType(String.class);
							Request.addProperty(Important1);

							PropertyInfo sf11 = new PropertyInfo();
							sf11.setName("constr");
							sf11.setValue(connstr);
							sf11.setType(String.class);
							Request.addProperty(sf11);

							PropertyInfo pi3 = new PropertyInfo();
							pi3.setName("Mode");
							pi3.setValue(Mode);
							pi3.setType(String.class);
							Request.addProperty(pi3);

							PropertyInfo sf13 = new PropertyInfo();
							sf13.setName("emp_id");
							// A non-numeric employee id throws here; the catch below logs it and
							// the row counts as failed.
							sf13.setValue(Integer.valueOf(EmpId));
							sf13.setType(Integer.class);
							Request.addProperty(sf13);

							PropertyInfo Out_time = new PropertyInfo();
							Out_time.setName("Out_time");
							Out_time.setValue(MettingDate);
							Out_time.setType(Integer.class);
							Request.addProperty(Out_time);

							// .NET-style SOAP 1.1 envelope with a 60-second timeout. The action
							// string must match the operation name used in the request object.
							SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
							envelope.dotNet = true;
							envelope.setOutputSoapObject(Request);
							HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
							androidHttpTransport.debug = true;
							androidHttpTransport.call("http://microsoft.com/webservices/UpdateMeetingWithNewClient_OfflineOCR", envelope);

							// The reply is JSON text. STATUS "true" deletes the queued row so it
							// is not sent again.
							String result1 = ((SoapPrimitive) envelope.getResponse()).toString();
							try {
								JSONObject obj = new JSONObject(result1);
								Log.d("My App", obj.toString());
								if (obj.getString("STATUS").equals("true")) {
									DbHelper db1 = DbHelper.getInstance(getActivity());
									db1.deleteUpdateMetting(uniqueid);
									status = true;
								}
							} catch (Exception e) {
								e.printStackTrace();
								status = false;
							}
							// Any STATUS other than "true" leaves the row queued and keeps status
							// from the previous row, because continue skips the reset at the end
							// of the loop.
							continue;
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						uniqe = updateMeetingDataList.get(i).getuniqueid();
						String uniqueid = String.valueOf(uniqe);
						String Meeting_id = updateMeetingDataList.get(i).getMeting_id();
						String Client_id = updateMeetingDataList.get(i).getClient_id();
						String Contact_person = updateMeetingDataList.get(i).getContact_person();
						String Contact_person_mobile = updateMeetingDataList.get(i).getContact_person_mobile_no();
						String Metting_status = updateMeetingDataList.get(i).getState();
						String Description = updateMeetingDataList.get(i).getDescription();
						String EmpId = updateMeetingDataList.get(i).getEmployee_id();
						String MettingDate = updateMeetingDataList.get(i).getMetting_date();
						String Shedule_metting = updateMeetingDataList.get(i).getSchedule_metting();
						String Out_Latitude = updateMeetingDataList.get(i).getLatitude();
						String Out_Longitude = updateMeetingDataList.get(i).getLongitude();
						updateMeetingDataList.get(i).getAdress();
						String MettingType = updateMeetingDataList.get(i).getMetting_type();
						String Mode = updateMeetingDataList.get(i).getMode();
						String Type = updateMeetingDataList.get(i).getType();
						String Meeting_Type = updateMeetingDataList.get(i).getIs_meeting_type();
						updateMeetingDataList.get(i).getTrans_time();
						// Maps the short tags "S" and "N" to the words the server call receives;
						// any other value is sent unchanged.
						if(Meeting_Type.equals("OCR")){
							Meeting_Type = "OCR";
						}else if(Meeting_Type.equals("S")){
							Meeting_Type = "SCHEDULED";
						}else if(Meeting_Type.equals("N")){
							Meeting_Type = "NOT";
						}
						String pendingreason = updateMeetingDataList.get(i).getPendingreason();

						update_meet = downloadUrl(Out_Latitude, Out_Longitude);
						try {
							SoapObject Request = new SoapObject("http://microsoft.com/webservices/", "UpdateMeetingInfo_Offline_NewScheduled");

							PropertyInfo ins5 = new PropertyInfo();
							ins5.setName("meetingId");
							ins5.setValue(Meeting_id);
							ins5.setType(String.class);
							Request.addProperty(ins5);

							PropertyInfo ins12 = new PropertyInfo();
							ins12.setName("client_id");
							ins12.setValue(Client_id);
							ins12.setType(String.class);
							Request.addProperty(ins12);

							PropertyInfo ins22 = new PropertyInfo();
							ins22.setName("ClientIdType");
							ins22.setValue(Type);
							ins22.setType(String.class);
							Request.addProperty(ins22);

							PropertyInfo sf7 = new PropertyInfo();
							sf7.setName("contact_person");
							sf7.setValue(Contact_person);
							sf7.setType(String.class);
							Request.addProperty(sf7);

							PropertyInfo sf8 = new PropertyInfo();
							sf8.setName("contact_person_mobile");
							sf8.setValue(Contact_person_mobile);
							sf8.setType(String.class);
							Request.addProperty(sf8);

							PropertyInfo sf15 = new PropertyInfo();
							sf15.setName("status");
							sf15.setValue(Metting_status);
							sf15.setType(String.class);
							Request.addProperty(sf15);

							PropertyInfo sf10 = new PropertyInfo();
							sf10.setName("description");
							sf10.setValue(Description);
							sf10.setType(String.class);
							Request.addProperty(sf10);

							PropertyInfo sf17 = new PropertyInfo();
							sf17.setName("emp_id");
							sf17.setValue(Integer.valueOf(EmpId));
							sf17.setType(Integer.class);
							Request.addProperty(sf17);

							PropertyInfo sf13 = new PropertyInfo();
							sf13.setName("MeetingDate");
							sf13.setValue(MettingDate);
							sf13.setType(String.class);
							Request.addProperty(sf13);

							PropertyInfo sf12 = new PropertyInfo();
							sf12.setName("Latitude");
							sf12.setValue(Out_Latitude);
							sf12.setType(String.class);
							Request.addProperty(sf12);

							PropertyInfo sf16 = new PropertyInfo();
							sf16.setName("Longitude");
							sf16.setValue(Out_Longitude);
							sf16.setType(String.class);
							Request.addProperty(sf16);

							PropertyInfo sf14 = new PropertyInfo();
							sf14.setName("Address");
							sf14.setValue(update_meet);
							sf14.setType(String.class);
							Request.addProperty(sf14);

							PropertyInfo sf4 = new PropertyInfo();
							sf4.setName("MeetingType");
							sf4.setValue(MettingType);
							sf4.setType(String.class);
							Request.addProperty(sf4);

							PropertyInfo scheduleid = new PropertyInfo();
							scheduleid.setName("ScheduleMeeintg_Id");
							// A blank or "null" schedule id is sent as 0 so the integer parse
							// succeeds.
							if(Shedule_metting == null || Shedule_metting.equals("null") || Shedule_metting.equals("")){
								Shedule_metting = "0";
							}
							scheduleid.setValue(Integer.valueOf(Shedule_metting));
							scheduleid.setType(Integer.class);
							Request.addProperty(scheduleid);

							PropertyInfo sf18 = new PropertyInfo();
							sf18.setName("constr");
							sf18.setValue(connstr);
							sf18.setType(String.class);
							Request.addProperty(sf18);

							PropertyInfo pi6 = new PropertyInfo();
							pi6.setName("Mode");
							pi6.setValue(Mode);
							pi6.setType(String.class);
							Request.addProperty(pi6);

							PropertyInfo pr = new PropertyInfo();
							pr.setName("PendingReason");
							pr.setValue(pendingreason);
							pr.setType(String.class);
							Request.addProperty(pr);

							PropertyInfo pi1 = new PropertyInfo();
							pi1.setName("strMeetingTag");
							pi1.setValue(Meeting_Type);
							pi1.setType(String.class);
							Request.addProperty(pi1);

							SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
							envelope.dotNet = true;
							envelope.setOutputSoapObject(Request);
							if (Utils.DEBUG) System.out.println("REQUEST-Email... " + Request);
							HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
							androidHttpTransport.debug = true;
							androidHttpTransport.call("http://microsoft.com/webservices/UpdateMeetingInfo_Offline_NewScheduled", envelope);

							String result1 = ((SoapPrimitive) envelope.getResponse()).toString();

							if (Utils.DEBUG) System.out.println("RESULT... " + result1);

							try {
								JSONObject obj = new JSONObject(result1);
								Log.d("My App", obj.toString());
								String statusResponse = obj.getString("STATUS");
								// "true" deletes the row. "false" tries once more with the other
								// client id type, and that retry's result becomes status. Any
								// other STATUS skips to the next row with status unchanged.
								if (statusResponse.equals("true")) {
									DbHelper db1 = DbHelper.getInstance(getActivity());
									db1.deleteUpdateMetting(uniqueid);
									status = true;
									continue;
								}
								if (statusResponse.equals("false")) {
									// Retry once with the other client id type
									status = chnageupdatemode();
								}
								continue;
							} catch (Exception e) {
								e.printStackTrace();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Reached only when the upload of this record failed
					status = false;
				}
			}
		}catch (Exception e1){
			e1.printStackTrace();
			status = false;
		}

		if (status) {
			result_string = "success";
		} else {
			result_string = "fail";
		}
		return result_string;
	}

	/**
	 * Resends one queued scheduled-type row to a different operation, with the client id type
	 * flipped ("TEMP" becomes "NOT", anything else becomes "TEMP"), and without the pending reason
	 * or meeting tag. It returns true only when STATUS is "true" and the row is deleted; any
	 * exception returns false.
	 */
	private boolean chnageupdatemode() {

		String Meeting_id;
		String Metting_status;
		String Description;
		String MettingType;
		String Mode;
		String EmpId;
		String MettingDate;
		String Client_id;
		String Contact_person;
		String Contact_person_mobile;
		String Out_Latitude;
		String Out_Longitude;
		String Type;
		String Shedule_metting;
		String uniqueid;

		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
		String connstr = sharedPreferences.getString("ConnString", null);
		String URL = sharedPreferences.getString("URL", null);

		updateMeetingDataList = new ArrayList<>();
		try {
			updateMeetingDataList = db.getAllUpdateMeeting();
			// Works only on the queued row whose unique id is in uniqe, and only when that row is
			// a scheduled-type record (check "0"). Anything else returns false without a call.
			int row = 0;
			while (row < updateMeetingDataList.size() && updateMeetingDataList.get(row).getuniqueid() != uniqe) {
				row++;
			}
			if (row >= updateMeetingDataList.size() || !updateMeetingDataList.get(row).getCheck().equalsIgnoreCase("0")) {
				return false;
			}
			uniqe = updateMeetingDataList.get(row).getuniqueid();

			uniqueid = String.valueOf(uniqe);
			Meeting_id = updateMeetingDataList.get(row).getMeting_id();
			Client_id = updateMeetingDataList.get(row).getClient_id();
			Contact_person = updateMeetingDataList.get(row).getContact_person();
			Contact_person_mobile = updateMeetingDataList.get(row).getContact_person_mobile_no();
			Metting_status = updateMeetingDataList.get(row).getState();
			Description = updateMeetingDataList.get(row).getDescription();
			EmpId = updateMeetingDataList.get(row).getEmployee_id();
			MettingDate = updateMeetingDataList.get(row).getMetting_date();
			Shedule_metting = updateMeetingDataList.get(row).getSchedule_metting();
			Out_Latitude = updateMeetingDataList.get(row).getLatitude();
			Out_Longitude = updateMeetingDataList.get(row).getLongitude();
			updateMeetingDataList.get(row).getAdress();
			MettingType = updateMeetingDataList.get(row).getMetting_type();
			Mode = updateMeetingDataList.get(row).getMode();
			Type = updateMeetingDataList.get(row).getType();

			// The address is looked up again here rather than reused from updateMeeting.
			update_meet = downloadUrl(Out_Latitude, Out_Longitude);

			if(Type.equalsIgnoreCase("TEMP")){
				Type = "NOT";
			}else{
				Type = "TEMP";
			}

			SoapObject Request = new SoapObject("http://microsoft.com/webservices/", "UpdateMeetingInfo_Offline_New");

			PropertyInfo ins5 = new PropertyInfo();
			ins5.setName("meetingId");
			ins5.setValue(Meeting_id);
			ins5.setType(String.class);
			Request.addProperty(ins5);

			PropertyInfo ins12 = new PropertyInfo();
			ins12.setName("client_id");
			ins12.setValue(Client_id);
			ins12.setType(String.class);
			Request.addProperty(ins12);

			PropertyInfo ins22 = new PropertyInfo();
			ins22.setName("ClientIdType");
			ins22.setValue(Type);
			ins22.setType(String.class);
			Request.addProperty(ins22);

			PropertyInfo sf7 = new PropertyInfo();
			sf7.setName("contact_person");
			sf7.setValue(Contact_person);
			sf7.setType(String.class);
			Request.addProperty(sf7);

			PropertyInfo sf8 = new PropertyInfo();
			sf8.setName("contact_person_mobile");
			sf8.setValue(Contact_person_mobile);
			sf8.setType(String.class);
			Request.addProperty(sf8);

			PropertyInfo sf15 = new PropertyInfo();
			sf15.setName("status");
			sf15.setValue(Metting_status);
			sf15.setType(String.class);
			Request.addProperty(sf15);

			PropertyInfo sf10 = new PropertyInfo();
			sf10.setName("description");
			sf10.setValue(Description);
			sf10.setType(String.class);
			Request.addProperty(sf10);

			PropertyInfo sf17 = new PropertyInfo();
			sf17.setName("emp_id");
			sf17.setValue(Integer.valueOf(EmpId));
			sf17.setType(Integer.class);
			Request.addProperty(sf17);

			PropertyInfo sf13 = new PropertyInfo();
			sf13.setName("MeetingDate");
			sf13.setValue(MettingDate);
			sf13.setType(String.class);
			Request.addProperty(sf13);

			PropertyInfo sf12 = new PropertyInfo();
			sf12.setName("Latitude");
			sf12.setValue(Out_Latitude);
			sf12.setType(String.class);
			Request.addProperty(sf12);

			PropertyInfo sf16 = new PropertyInfo();
			sf16.setName("Longitude");
			sf16.setValue(Out_Longitude);
			sf16.setType(String.class);
			Request.addProperty(sf16);

			PropertyInfo sf14 = new PropertyInfo();
			sf14.setName("Address");
			sf14.setValue(update_meet);
			sf14.setType(String.class);
			Request.addProperty(sf14);

			PropertyInfo sf4 = new PropertyInfo();
			sf4.setName("MeetingType");
			sf4.setValue(MettingType);
			sf4.setType(String.class);
			Request.addProperty(sf4);

			PropertyInfo scheduleid = new PropertyInfo();
			scheduleid.setName("ScheduleMeeintg_Id");
			if(Shedule_metting == null || Shedule_metting.equals("null") || Shedule_metting.equals("")){
				Shedule_metting = "0";
			}
			scheduleid.setValue(Integer.valueOf(Shedule_metting));
			scheduleid.setType(Integer.class);
			Request.addProperty(scheduleid);

			PropertyInfo sf18 = new PropertyInfo();
			sf18.setName("constr");
			sf18.setValue(connstr);
			sf18.setType(String.class);
			Request.addProperty(sf18);

			PropertyInfo pi1 = new PropertyInfo();
			pi1.setName("Mode");
			pi1.setValue(Mode);
			pi1.setType(String.class);
			Request.addProperty(pi1);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(Request);
			if (Utils.DEBUG) System.out.println("REQUEST-Email... " + Request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
			androidHttpTransport.debug = true;
			androidHttpTransport.call("http://microsoft.com/webservices/UpdateMeetingInfo_Offline_New", envelope);

			String result1 = ((SoapPrimitive) envelope.getResponse()).toString();

			if (Utils.DEBUG) System.out.println("RESULT... " + result1);

			JSONObject obj = new JSONObject(result1);
			if (Utils.DEBUG) Log.d("My App", obj.toString());
			String statusResponse = obj.getString("STATUS");
			if (statusResponse.equals("true")) {
				DbHelper db1 = DbHelper.getInstance(getActivity());
				db1.deleteUpdateMetting(uniqueid);
				return true;
			}
		}catch (Exception ex){
			return false;
		}
		return false;
	}

	/**
	 * Reverse-geocodes a point to one address line. It tries the platform Geocoder first, then the
	 * web geocode request without a key, then with a key when the reply is OVER_QUERY_LIMIT or
	 * empty. An empty Geocoder result throws on get(0) and drops into the web fallback. Without a
	 * Geocoder it goes straight to the web path. It returns an empty string when every lookup
	 * fails early.
	 */
	private String downloadUrl(String lat, String longi) throws IOException {
		String add = "";
		if(Geocoder.isPresent()){
			try {
				double latitude = Double.valueOf(lat);
				double longitude = Double.valueOf(longi);
				List<Address> addresses = gcd.getFromLocation(latitude,	longitude, 1);
				Address address = addresses.get(0);
				StringBuffer sb = new StringBuffer ();
				sb.append(address.getAddressLine(0));
				add = sb.toString();
			} catch (Exception e) {
				try {
					JSONObject obj = getLocationFromGoogleWithoutKey(lat+","+longi);
					add = getCityAddress(obj);
					if(add.equalsIgnoreCase("OVER_QUERY_LIMIT") || add.equalsIgnoreCase("")){
						JSONObject obj2 = getLocationFormGoogle(lat+","+longi);
						add = getCityAddress(obj2);
					}

				} catch (Exception exce) {
					Log.d("Excep data", exce.toString());
				}
			}

		}else{
			try {
				JSONObject obj = getLocationFromGoogleWithoutKey(lat+","+longi);
				add = getCityAddress(obj);
				if(add.equalsIgnoreCase("OVER_QUERY_LIMIT") || add.equalsIgnoreCase("")){
					JSONObject obj2 = getLocationFormGoogle(lat+","+longi);
					add = getCityAddress(obj2);
				}
			} catch (Exception e) {
				Log.d("Excep data", e.toString());
			}
		}
		return add;

	}

	/**
	 * Fetches the geocode JSON over HTTP and closes the client's connections in finally. A failed
	 * request leaves the body empty, parsing fails, and an empty JSONObject is returned;
	 * getCityAddress turns that into "", which triggers the keyed retry in downloadUrl.
	 */
	public JSONObject getLocationFromGoogleWithoutKey(String latlng){
		String URL=Utils.serverUrl("https://maps.googleapis.com/maps/api/geocode/json?latlng=")+latlng;
		HttpGet httpGet = new HttpGet(URL);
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
	 * Same request as the keyless version with a key parameter added, used only as the second
	 * attempt.
	 */
	public JSONObject getLocationFormGoogle(String latlng){
		String URL=Utils.serverUrl("https://maps.googleapis.com/maps/api/geocode/json?latlng=")+latlng+"&key=YOUR_GOOGLE_MAPS_API_KEY";
		HttpGet httpGet = new HttpGet(URL);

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
	 * Returns the first result's formatted_address when present. Otherwise it returns
	 * "OVER_QUERY_LIMIT" when the status says so, or an empty string. Example: a status of
	 * OVER_QUERY_LIMIT with an empty results array returns "OVER_QUERY_LIMIT". Malformed results
	 * return null.
	 */
	public String getCityAddress(JSONObject obj){
		String address = "";
		String status = "";
		try {
			if(obj.has("status")){
				status = obj.getString("status");
				if(status.equalsIgnoreCase("OVER_QUERY_LIMIT")){
					address = "OVER_QUERY_LIMIT";
				}
			}
		}catch (Exception e) {
		}

		if(obj.has("results")){
			try {
				JSONArray results = obj.getJSONArray("results");
				if(results.length() > 0){
					JSONObject add = results.getJSONObject(0);
					address = add.getString("formatted_address");
				}
			} catch (Exception e) {
				address = null;
				e.printStackTrace();
			}
		}
		return address;
	}

}
