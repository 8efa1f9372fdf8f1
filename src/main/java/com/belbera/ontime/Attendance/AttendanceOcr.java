/*
 * Records a client-visit attendance punch. The screen shows a live camera preview, a clock and the
 * current location; on submit it takes a small photo, picks coordinates, can refuse punches near
 * the branch office, and stores a Meeting row. onCreate loads the selected client from the
 * launching intent, and login details and today's punch state from SharedPreferences, while a
 * broadcast receiver, a one-second timer and GetCurrentAddress keep the location, clock and
 * address text current. The capture callback passes through createmeeting to exceutedata, which
 * alternates IN and OUT using a per-day counter, saves the row through DbHelper, and then either
 * uploads pending rows with sendDataToServer or confirms offline. attendanceclientService sends
 * each eligible stored row as a SOAP request, deletes rows the server accepts, and afterwards
 * manageTime writes the day-tagged in or out time back to preferences.
 */
package com.belbera.ontime.Attendance;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.belbera.Utils.Utils;
import com.belbera.bean.Meeting;
import com.belbera.db.DatabaseHandler;
import com.belbera.db.DbHelper;
import com.belbera.ontime.CommonViewModel;
import com.belbera.ontime.CommonViewModelFactory;
import com.belbera.ontime.NavigationDrawerFragment;
import com.belbera.ontime.Preview;
import com.belbera.ontime.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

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

public class AttendanceOcr extends AppCompatActivity {
	EditText btn_find;
	public static int i = 7;
	private FrameLayout frame;
	private Preview preview;
	private ImageView InBtn, OutBtn;
	private Geocoder gdc;
	private String emplyId, userType;
	private TextView empname, intime, outtime, location_set, text_length, time, date;
	private SharedPreferences sp_login;
	/**
	 * imageString holds the Base64 PNG of the latest capture; formatdate is yyyy-MM-dd,
	 * formatdated is dd-MM-yyyy, fdate is only the two-digit day of month, and currentdate is the
	 * day last stored under "attendance check".
	 */
	private String imageString, formatdate, in_time, out_time, formatdated, att_branch, fdate, currentdate;
	String ATT_STATUS;
	/**
	 * finalAddress is written by GetCurrentAddress on a background thread and later stored as the
	 * Meeting address; netlat and netlng stay null until the "newlatlng" broadcast delivers a fix,
	 * and that null is what the capture callback tests.
	 */
	private String finalAddress = null, reason, branchlat, branchlng, netlat, netlng;
	private Button submitBtn;
	Button ocr_clients;
	long timeSinceLocationUpdate, maxLocationAge;
	private Timer timer;
	private EditText reasonText;
	/**
	 * cc is today's punch counter read from preferences in onCreate; count is the working copy
	 * that exceutedata increments and writes back.
	 */
	private int count = 0, cc = 0;
	private Bitmap bmp, resizedBmp;
	private SharedPreferences sh_conn;
	private String empcode;
	private CommonViewModel commonViewModel;
	public static EditText clientaddress_edit_text;
	private EditText searchclientedit;
	private static final String TAG = "Attendance";
	/**
	 * Listens for "newlatlng" broadcasts while the activity is resumed; the coordinates it stores
	 * take priority over the cached Utils values when a punch is made.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Extras arrive as strings under the keys "lattitude" and "longitude" and are kept as
			// text, because later code parses them with Double.valueOf.
			netlat = intent.getStringExtra("lattitude");
			netlng = intent.getStringExtra("longitude");
			location_set.setText(netlat + "," + netlng);
		} // onReceive()

	}; // broadcastReceiver

	String checkin;
	/**
	 * The submit handler sets this to "TEMP"; createmeeting forces its distance to 1000 only when
	 * the tag is "OCR".
	 */
	public String NEWCLIENTTAG;
	String client_id;
	/**
	 * Guards against a second capture: it is cleared just before takePicture and set back to true
	 * on each rejection path, so the user can try again.
	 */
	boolean clickable;
	Context context;
	DatabaseHandler databaseHandler;
	Meeting meet;
	private static DbHelper dbhelper;
	List<Meeting> attendanceDataList;
	LinearLayout linar;
	int j = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendanceocr);
		gdc = new Geocoder(AttendanceOcr.this.getBaseContext(), Locale.getDefault());
		initialize();
		try {
			// Client id, address and name come from the launching intent; when client_id is null,
			// submit only shows a prompt to select a client.
			client_id = getIntent().getStringExtra("clientid");
			String clientAddress = getIntent().getStringExtra("clientaddress");
			String clientnamemame = getIntent().getStringExtra("clientname");
			clientaddress_edit_text.setText(clientAddress);
			searchclientedit.setText(clientnamemame);
		} catch (Exception e) {
			e.printStackTrace();
		}
		preview = new Preview(this);
		// Five minutes in milliseconds, 300000, is the longest a cached Utils fix may age before
		// it stops being used.
		maxLocationAge = (5 * 60 * 1000);
		// timeSinceLocationUpdate is the age in milliseconds of the last fix recorded in
		// Utils.lcntime. The cached Utils coordinates count as usable only while
		// timeSinceLocationUpdate < maxLocationAge.
		timeSinceLocationUpdate = System.currentTimeMillis() - Utils.lcntime;
		try {
			getactionbardisplay();
		} catch (Exception e) {
			e.printStackTrace();
		}
		context = this;
		clickable = true;

		// [START initilize database]
		dbhelper = DbHelper.getInstance(this);
		databaseHandler = DatabaseHandler.getInstance(context);
		try {
			if (timeSinceLocationUpdate < maxLocationAge) {
				location_set.setText(Utils.latitute + "," + Utils.longitude);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The address lookup runs only when a network is available and the cached fix is fresh;
		// its result replaces the coordinate text shown above.
		if (Utils.isNetworkAvailable(context) && timeSinceLocationUpdate < maxLocationAge) {
			new GetCurrentAddress().execute(String.valueOf(Utils.latitute), String.valueOf(Utils.longitude));
		}

		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		formatdate = df.format(c.getTime());
		formatdate = df.format(c.getTime());
		SimpleDateFormat df1 = new SimpleDateFormat("dd-MM-yyyy");
		formatdated = df1.format(c.getTime());
		date.setText(formatdated);
		// Login preferences supply the user id, login type, branch coordinates, and the att_branch
		// flag that enables the office-distance check.
		sp_login = AttendanceOcr.this.getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
		emplyId = sp_login.getString("UserId", null);
		userType = sp_login.getString("LoginType", null);
		branchlat = sp_login.getString("branch_lat", "");
		branchlng = sp_login.getString("branch_lng", "");
		att_branch = sp_login.getString("att_branch", "");
		// The "conString" preferences hold the login id and today's in and out strings, each
		// stored as "<time>,<day>" by saveInOut.
		sh_conn = this.getSharedPreferences("conString", this.MODE_PRIVATE);
		empcode = sh_conn.getString("loginid", null);
		in_time = sh_conn.getString("in_time", null);
		out_time = sh_conn.getString("out_time", null);
		String encodedImage = sp_login.getString("Image", "");
		ATT_STATUS = "IN";
		// A stored in_time counts only when its day part equals Utils.DayOfMonth(); for example,
		// an entry suffixed ",14" is shown only while that call returns "14", so earlier days'
		// times are ignored.
		if (in_time != null) {
			String[] att_date_time = in_time.split(",");
			if (att_date_time[1].equalsIgnoreCase(Utils.DayOfMonth())) {
				intime.setText(att_date_time[0] + "");
				ATT_STATUS = "OUT";
			}
		}
		if (out_time != null) {
			String[] att_date_time = out_time.split(",");
			if (att_date_time[1].equalsIgnoreCase(Utils.DayOfMonth())) {
				outtime.setText(att_date_time[0]);
				ATT_STATUS = "OUT";
			}
		}

		empname.setText(empcode);
		// The stored profile image is Base64 text; a decode failure is only printed, and the OUT
		// image keeps its layout default.
		if (encodedImage != null) {
			try {
				byte[] decodedString = Base64.decode(encodedImage,
						Base64.DEFAULT);
				Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString,
						0, decodedString.length);
				OutBtn.setImageBitmap(decodedByte);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// The camera preview view is placed in the frame here; rejection paths later remove it and
		// add it again.
		frame = (FrameLayout) findViewById(R.id.userImage);
		frame.addView(preview);
		// Only the day of month is kept, for example "14" on the 14th, so the stored-day
		// comparison below matches any month that has the same day number.
		SimpleDateFormat dfd1 = new SimpleDateFormat("dd");
		fdate = dfd1.format(c.getTime());
		if (Utils.DEBUG)
			System.out.println(" " + fdate);
		SharedPreferences sharedPrefs = context.getSharedPreferences("attendance check", Context.MODE_PRIVATE);
		currentdate = sharedPrefs.getString("fromdate", null);
		// When the stored day differs from today, or no day is stored, Addpreferencedata records
		// today and resets the punch counter to 0, so the first punch of a day is always IN.
		if (currentdate != null) {

			if (fdate.equals(currentdate)) {

			} else {

				Addpreferencedata(fdate);

			}
		} else {
			Addpreferencedata(fdate);

		}
		// cc is read after the possible reset above, so on a new day it is 0.
		cc = sharedPrefs.getInt("count", 0);
		text_length.setText("100");
		// Limits remarks to 100 characters. At 101 characters datacount is -1, an alert is shown,
		// and the text is cut to its first 100 characters.
		reasonText.addTextChangedListener(new TextWatcher() {
			// The remaining count is recomputed from the full text on each change; for example, 30
			// characters typed show "70".
			public void onTextChanged(CharSequence c, int arg1, int arg2, int arg3) {
				int len = reasonText.getText().toString().length();
				int datacount = 0;
				String data = reasonText.getText().toString();
				datacount = 100 - len;
				if (datacount >= 0)
					text_length.setText("" + datacount);
				else {
					Utils.alert_display(AttendanceOcr.this);
					String st = data.substring(0, 100);
					reasonText.setText(st);
					text_length.setText(" " + 0);

				}
			}

			public void afterTextChanged(Editable s) {
				System.out.print(s);
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

		});

		// Submit order: a client must be selected, no capture may be in progress, GPS must be
		// enabled, and remarks must fit 100 characters; only then is a picture taken, and
		// everything else happens in the picture callback.
		submitBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (client_id != null) {
					NEWCLIENTTAG = "TEMP";


					if (clickable) {
						Camera.ShutterCallback shutterCallback = null;
						try {
							// With GPS disabled the preview is reattached and submit re-enabled
							// without taking a picture.
							if (Utils.isGPSEnable(context)) {
								reason = reasonText.getText().toString();
								// The watcher already trims remarks to 100 characters. This check
								// repeats the 100 limit before the photo is taken.
								if (reason.length() <= 100) {
									shutterCallback = new Camera.ShutterCallback() {
										public void onShutter() {
											if (Utils.DEBUG)
												Log.d("Log", "Shuttered");
										}
									};

									Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
										public void onPictureTaken(byte[] data, Camera camera) {

											// Runs when the camera delivers the JPEG bytes; it
											// builds the image, chooses coordinates, applies the
											// branch check and hands off to createmeeting.
											bmp = BitmapFactory.decodeByteArray(
													data, 0, data.length);
											Matrix matrix = new Matrix();
											// The capture is turned 270 degrees after scaling, so
											// the 50 by 50 thumbnail is stored upright as the code
											// expects from this preview.
											matrix.postRotate(270);

											resizedBmp = Bitmap.createScaledBitmap(
													bmp, 50, 50, true);
											Bitmap rotatedBitmap = Bitmap.createBitmap(resizedBmp, 0, 0,
													resizedBmp.getWidth(), resizedBmp.getHeight(), matrix, true);

											ByteArrayOutputStream bos = new ByteArrayOutputStream();
											// PNG is lossless, so the quality argument 1 has no
											// effect on the output; the bytes are then Base64
											// encoded into imageString.
											rotatedBitmap.compress(Bitmap.CompressFormat.PNG, 1, bos);
											byte[] bb = bos.toByteArray();
											imageString = Base64.encodeToString(
													bb, Base64.DEFAULT);
											// Coordinate priority: the broadcast values
											// (netlat/netlng) are used first. The cached Utils
											// coordinates are used only when the last fix is
											// younger than maxLocationAge and they are not both "0.0".
											// When both are "0.0", only broadcast values are
											// accepted.
											if (imageString != null) {
												// Both cached coordinates reading "0.0" means no
												// cached fix, so only broadcast values can be used
												// in this branch.
												if ((String.valueOf(Utils.latitute)
														.equalsIgnoreCase("0.0") && String
														.valueOf(Utils.longitude)
														.equalsIgnoreCase("0.0"))) {
													if (netlat != null) {
														if (att_branch
																.equalsIgnoreCase("YES")) {
															// Distance from the broadcast fix to the branch is
															// scaled by 1000 and compared with 300; anything
															// under 300 is refused as being at the office.
															Double distance = Utils.distance_calc(
																	Double.valueOf(netlat),
																	Double.valueOf(netlng),
																	Double.valueOf(branchlat),
																	Double.valueOf(branchlng)) * 1000;
															if (distance < 300.00) {
																Utils.showToast(
																		getApplicationContext(),
																		"You are not allowed to mark attendance from office location");
																clickable = true;
																// Removing and adding the preview again leaves the
																// screen ready for another capture after a refusal.
																frame.removeAllViews();
																frame.addView(preview);
															} else {
																createmeeting(netlat,
																		netlng);
															}
														} else {
															createmeeting(netlat,
																	netlng);
														}
													} else {
														Utils.showToast(
																getApplicationContext(),
																"GPS is not Available at this position. please go outside and try again");
														clickable = true;
														frame.removeAllViews();
														frame.addView(preview);
													}
												} else {
													if (netlat != null) {
														if (att_branch
																.equalsIgnoreCase("YES")) {
															Double distance = Utils.distance_calc(
																	Double.valueOf(netlat),
																	Double.valueOf(netlng),
																	Double.valueOf(branchlat),
																	Double.valueOf(branchlng)) * 1000;
															if (distance < 300.00) {
																Utils.showToast(
																		getApplicationContext(),
																		"You are not allowed to mark attendance from office location");
																clickable = true;
																frame.removeAllViews();
																frame.addView(preview);
															} else {
																createmeeting(netlat,
																		netlng);
															}
														} else {
															createmeeting(netlat,
																	netlng);
														}
													} else if (timeSinceLocationUpdate < maxLocationAge) {
														if (att_branch
																.equalsIgnoreCase("YES")) {
															Double distance = Utils.distance_calc(
																	Double.valueOf(Utils.latitute),
																	Double.valueOf(Utils.longitude),
																	Double.valueOf(branchlat),
																	Double.valueOf(branchlng)) * 1000;
															if (distance < 300.00) {
																Utils.showToast(
																		getApplicationContext(),
																		"You are not allowed to mark attendance from office location");
																clickable = true;
																frame.removeAllViews();
																frame.addView(preview);
															} else {
																createmeeting(
																		String.valueOf(Utils.latitute),
																		String.valueOf(Utils.longitude));
															}
														} else {
															createmeeting(String.valueOf(Utils.latitute),
																	String.valueOf(Utils.longitude));
														}
													} else {
														Utils.showToast(
																getApplicationContext(),
																"GPS is not Available at this position. please go outside and try again");
														clickable = true;
														frame.removeAllViews();
														frame.addView(preview);
													}
												}
											} else {
												Utils.showToast(
														getApplicationContext(),
														"image is null");

											}

										}

									};
									// Cleared before takePicture so further taps are ignored while
									// the camera works; on the success path it stays false until a
									// dialog finishes the activity.
									clickable = false;
									preview.camera.takePicture(shutterCallback, null, jpegCallback);

								} else {
									Utils.showToast(getApplicationContext(), "You have crossed specified character length of remarks.");
									clickable = true;
								}

							} else {
								Utils.showToast(getApplicationContext(), "GPS is not Available at this position. please go outside and try again");
								clickable = true;
								frame.removeAllViews();
								frame.addView(preview);

							}
						} catch (Exception e) {
							e.printStackTrace();
							clickable = true;
						}
					}
				} else {
					Utils.showToast(getApplicationContext(), "Please select client to mark attendance");


				}
			}
		});

	}

	/**
	 * Grades the punch by comparing the cached Utils position with the chosen coordinates: under
	 * 600 after scaling by 1000 gives "SUCCESS", otherwise "PENDING". For example, when the chosen
	 * coordinates are the cached ones the distance is 0 and the tag is "SUCCESS". The result goes
	 * to exceutedata as an OCR meeting with client coordinates 0,0.
	 */
	private void createmeeting(String netlat, String netlng) {
		Double distance1 = Utils.distance_calc(Double.valueOf(Utils.latitute),
				Double.valueOf(Utils.longitude),
				Double.valueOf(netlat),
				Double.valueOf(netlng)) * 1000;
		String punchtag = null;
		// An "OCR" tag forces 1000, which is above the 600 limit, so such punches are always
		// tagged "PENDING".
		if (NEWCLIENTTAG.equalsIgnoreCase("OCR")) {
			distance1 = 1000.00;
		}
		if (distance1 < 600.00) {
			distance1 = Utils.distance_calc(Double.valueOf(Utils.latitute),
					Double.valueOf(Utils.longitude),
					Double.valueOf(netlat),
					Double.valueOf(netlng)) * 1000;
		}
		if (distance1 < 600.00) {
			punchtag = "SUCCESS";
		} else {
			punchtag = "PENDING";
		}

		exceutedata(netlat, netlng, client_id, "OCR", 0, 0, punchtag);

	}

	/**
	 * Decides IN or OUT, advances the day's counter, builds and saves the Meeting row, and then
	 * starts the upload or shows the offline confirmation. It expects the counter and fdate to
	 * have been set by onCreate, and it reads the shared fields reason, imageString, finalAddress,
	 * netlat and netlng filled earlier.
	 */
	public void exceutedata(String lat, String lng, String client_id, String meetingType, double add_double_lat, double add_lng, String punchtag) {
		count = cc;

		// Even counts punch IN and odd counts punch OUT; for example count 0 gives IN and stores
		// 1, then the next punch gives OUT and stores 2.
		if (count % 2 == 0) {
			checkin = "IN";
			linar.setVisibility(View.VISIBLE);
			InBtn.setImageResource(R.drawable.in1);
		} else {
			checkin = "OUT";
			linar.setVisibility(View.VISIBLE);
			InBtn.setImageResource(R.drawable.out1);
		}

		// Only both coordinates being empty stops the save; in that case the counter is left
		// unchanged.
		if (lat.equals("") && lng.equals("")) {
			Utils.showToast(getApplicationContext(), "GPS is not Available at this position. please go outside and try again");
		} else {
			SharedPreferences sharedPrefs = context.getSharedPreferences("attendance check", Context.MODE_PRIVATE);
			currentdate = sharedPrefs.getString("fromdate", null);

			// The counter is stored only when the saved day is still today, which onCreate
			// normally ensures through Addpreferencedata.
			if (fdate.equals(currentdate)) {
				count = count + 1;
				Addpreferencedata1(count);

			}

			meet = new Meeting();
			meet.setEmployee_id(emplyId);
			meet.setMetting_type(userType);
			meet.setMetting_date(formatdate + " " + Utils.getCurrentTimeString());
			meet.setLatitude(lat);
			meet.setLongitude(lng);
			meet.setAdress(finalAddress);
			meet.setCheck(checkin);
			meet.setDescription(reason);
			meet.setState("");
			// The Base64 photo is carried in the contact-person field and uploaded as strImage by
			// attendanceclientService.
			meet.setContact_person(imageString);
			meet.setDistance("");
			// These are the activity's broadcast fields, not the lat and lng parameters, so they
			// may be null when cached coordinates were chosen.
			meet.setNetlat(netlat);
			meet.setNetlong(netlng);
			meet.setNetaddress("");
			meet.setMeeting_id(client_id);
			meet.setClient_id(client_id);
			// client_id must be numeric text, because Long.valueOf throws on anything else before
			// the row is saved.
			meet.setTrans_time(Utils.getDate(Long.valueOf(client_id), "yyyy-MM-dd HH:mm:ss"));
			meet.setType(meetingType);
			meet.setClient_lat(String.valueOf(add_double_lat));
			meet.setClient_lng(String.valueOf(add_lng));
			meet.setPunch_tag(punchtag);
			meet.setEmployee_code(empname.getText().toString());
			meet.setCompany_name(searchclientedit.getText().toString());
			meet.setClient_verified("NO");
			meet.setIsschedules(false);
			meet.setPunch_tag("PENDING");
			meet.setIs_meeting_type("OCR");
			meet.setPendingreason("Client Not Verified");
			meet.setRawpunchtime("");
			meet.setTripid("0");
			meet.setEstimate_gracetime("0");
			try {
				// A failed insert is only printed, and the flow still goes on to upload or
				// confirm.
				dbhelper.addAttendanceNEW(meet);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (punchtag.equalsIgnoreCase("NA")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(AttendanceOcr.this);
				builder.setMessage("You need to update meeting with selected client to process attendance");
				builder.setCancelable(false);
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (Utils.isNetworkAvailable(AttendanceOcr.this)) {
							manageTime();
							if (punchtag.equalsIgnoreCase("NA")) {

							}
						}
						try {
							finish();
						} catch (IllegalStateException e) {

						}
					}
				});
				builder.show();
			} else {
				// Online, every pending row is uploaded and the result dialog calls manageTime;
				// offline, the row stays in the database and only the confirmation runs
				// manageTime.
				if (Utils.isNetworkAvailable(AttendanceOcr.this)) {


					new sendDataToServer().execute();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(AttendanceOcr.this);
					builder.setMessage("Successfully Mark Attendance.");
					builder.setCancelable(false);
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							manageTime();
							if (!punchtag.equalsIgnoreCase("NA")) {
								if (commonViewModel != null) {
									commonViewModel.setValue(System.currentTimeMillis());
								}
							}
							try {
								finish();
							} catch (IllegalStateException e) {

							}
						}
					});
					builder.show();
				}

			}
		}
	}

	/**
	 * Writes one time stamp per punch: if an in_time from today exists, the current time is saved
	 * as out_time, otherwise as a new in_time. Each value is "<current time>,<day of month>", the
	 * same format onCreate splits on the comma.
	 */
	private void manageTime() {
		if (null != in_time) {
			String[] att_date_time = in_time.split(",");
			if (att_date_time[1].equalsIgnoreCase(Utils.DayOfMonth())) {
				out_time = Utils.getCurrentTimeString() + "," + Utils.DayOfMonth();
				saveInOut("OUT", out_time);
			} else {
				in_time = Utils.getCurrentTimeString() + "," + Utils.DayOfMonth();
				saveInOut("IN", in_time);
			}
		} else {
			in_time = Utils.getCurrentTimeString() + "," + Utils.DayOfMonth();
			saveInOut("IN", in_time);
		}
	}

	/**
	 * commit writes synchronously, so the saved time is in place before finish() closes the
	 * screen.
	 */
	private void saveInOut(String type, String time) {
		SharedPreferences.Editor editor = AttendanceOcr.this.getSharedPreferences("conString", Context.MODE_PRIVATE).edit();
		if (type.equalsIgnoreCase("OUT")) {
			editor.putString("out_time", time);
		} else {
			editor.putString("in_time", time);
		}
		editor.commit();
	}

	/**
	 * Starts a new day: stores the given day and resets the punch counter to 0 in one commit.
	 */
	public void Addpreferencedata(String dd) {

		String fromdate = dd;
		SharedPreferences prefsprivate = context.getSharedPreferences("attendance check", Context.MODE_PRIVATE);
		SharedPreferences.Editor spe = prefsprivate.edit();
		spe.putString("fromdate", fromdate);
		spe.putInt("count", 0);
		spe.commit();

	}

	/**
	 * Saves the updated counter; the next onCreate reads it back into cc.
	 */
	public void Addpreferencedata1(int count) {

		SharedPreferences prefsprivate = context.getSharedPreferences("attendance check", Context.MODE_PRIVATE);
		SharedPreferences.Editor spe = prefsprivate.edit();
		spe.putInt("count", count);

		spe.commit();

	}

	/**
	 * Binds every view field and creates the view model; onCreate calls it right after
	 * setContentView, and all later view access depends on it having run.
	 */
	private void initialize() {

		clientaddress_edit_text = (EditText) this.findViewById(R.id.search_clientaddress_edit);
		searchclientedit = (EditText) this.findViewById(R.id.search_client_edit);
		btn_find = (EditText) this.findViewById(R.id.btn_find);
		ocr_clients = (Button) this.findViewById(R.id.ocr_clients);
		date = (TextView) this.findViewById(R.id.date_text);
		time = (TextView) this.findViewById(R.id.time_text);
		submitBtn = (Button) this.findViewById(R.id.submitBtn);
		reasonText = (EditText) this.findViewById(R.id.reasonText);
		InBtn = (ImageView) this.findViewById(R.id.INBtn);
		OutBtn = (ImageView) this.findViewById(R.id.OUTBtn);
		location_set = (TextView) this.findViewById(R.id.location_set);
		intime = (TextView) this.findViewById(R.id.textview2);
		empname = (TextView) this.findViewById(R.id.textname);
		outtime = (TextView) this.findViewById(R.id.textdesignation);
		text_length = (TextView) this.findViewById(R.id.text_length);
		linar = (LinearLayout) this.findViewById(R.id.LinearInImage);
		// The shared view model is given the current time after an offline or unconfirmed upload,
		// which other observers of CommonViewModel can react to.
		commonViewModel = new ViewModelProvider(this, new CommonViewModelFactory()).get(CommonViewModel.class);
	}

	@Override
	public void onStart() {
		super.onStart();
		// A new timer is made on each start and cancelled in onStop, so the clock ticks only while
		// the screen is visible.
		timer = new Timer("DigitalClock");
		final Calendar calendar = Calendar.getInstance();
		final Runnable updateTask = new Runnable() {
			@Override
			public void run() {
				time.setText(Utils.getCurrentTimeStringWithStatus());
			}
		};
		// The first tick is delayed to the next whole second; for example at 250 ms past the
		// second the delay is 749 ms, then ticks follow every 1000 ms.
		int mSecond = 999 - calendar.get(Calendar.MILLISECOND);
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the timer's own thread, so the TextView update is posted to
				// the UI thread.
				runOnUiThread(updateTask);
			}
		}, mSecond, 1000);

	}

	@Override
	public void onStop() {
		super.onStop();
		timer.cancel();
		timer.purge();
		timer = null;
	}

	/**
	 * Sets up the header: its title, a back icon that finishes the activity, and a menu icon that
	 * toggles the drawer held statically by NavigationDrawerFragment. onCreate catches any
	 * exception from this, such as a missing header view.
	 */
	public void getactionbardisplay() {
		View Logview = findViewById(R.id.log_view_item);
		TextView body_container_title = (TextView) Logview.findViewById(R.id.textView1);
		body_container_title.setText("Self Attendance");
		ImageView userIcon = (ImageView) Logview.findViewById(R.id.imageView1);
		userIcon.setImageResource(R.drawable.back);
		userIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					finish();
				} catch (IllegalStateException e) {

				}
			}
		});
		ImageView menuIcon = (ImageView) Logview.findViewById(R.id.imageView11);
		menuIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
					NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
				} else {
					NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered in onResume and unregistered in onPause.
		AttendanceOcr.this.registerReceiver(broadcastReceiver, new IntentFilter("newlatlng"));
	}

	public void onPause() {
		super.onPause();
		try {
			// unregisterReceiver throws when the receiver is not registered, so the failure is
			// caught and printed.
			AttendanceOcr.this.unregisterReceiver(broadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the sendDataToServer background thread. It loads every stored attendance row, skips
	 * rows whose client punch status is "NA" or whose start-meeting-out status is set, fills a
	 * missing address, and posts each remaining row as one SOAP call. A row is deleted locally
	 * only when the JSON reply has STATUS "true".
	 */
	private String attendanceclientService() {
		attendanceDataList = new ArrayList<Meeting>();
		SharedPreferences sharedPreferences = getSharedPreferences("conString", Context.MODE_PRIVATE);
		String con_string = sharedPreferences.getString("ConnString", null);
		String default_iceurl = sharedPreferences.getString("URL", null);
		String employee_id, metting_type, metting_date, latitude, longitude, adress, check, desc, contact_person, distance, netlat, netlong,
				netaddress, is_meeting_type, pendingreason, estimate_timevalues,
				trip_idvalues, meetingidvalue, meeting_type, clientlatitude, clienlongitude, add_client_id, bouncestatus, raw_punchtime,
				tran_date = null;
		String attendanceid;
		String method_name2;
		// keeps the last mapped meeting type when a record has an unknown one
		String strmeetingtype = null;
		int succounteravd = 0;
		try {
			Utils.writeLog("service running upload att with client ", "upload");
		} catch (Exception e) {
		}
		try {
			// The list comes from the database, not from the Meeting just created, so rows left
			// from earlier offline punches are sent in the same pass.
			attendanceDataList = DbHelper.getInstance(AttendanceOcr.this).getNewAllAttendance();
			for (int i = 0; i < attendanceDataList.size(); i++) {
				if (attendanceDataList != null) {

					if (attendanceDataList.size() > 0) {

						if (!attendanceDataList.get(i).getClient_punch_status().equalsIgnoreCase("NA")) {
							String dataclockoutstutus = attendanceDataList.get(i).getStart_meeting_out_status();

							// A null or literal "null" out status is treated as empty, which marks
							// the row as ready to upload.
							if (dataclockoutstutus == null || dataclockoutstutus.equals("null"))
								dataclockoutstutus = "";
							if (dataclockoutstutus.equalsIgnoreCase("")) {
								attendanceid = String.valueOf(attendanceDataList.get(i).getuniqueid());
								employee_id = attendanceDataList.get(i).getEmployee_id();
								metting_type = attendanceDataList.get(i).getMetting_type();
								metting_date = attendanceDataList.get(i).getMetting_date();
								latitude = attendanceDataList.get(i).getLatitude();
								longitude = attendanceDataList.get(i).getLongitude();

								adress = attendanceDataList.get(i).getAdress();
								check = attendanceDataList.get(i).getCheck();
								desc = attendanceDataList.get(i).getDescription();
								attendanceDataList.get(i).getState();
								contact_person = attendanceDataList.get(i).getContact_person();

								distance = attendanceDataList.get(i).getDistance();
								netlat = attendanceDataList.get(i).getNetlat();
								netlong = attendanceDataList.get(i).getNetlong();
								netaddress = attendanceDataList.get(i).getNetaddress();
								add_client_id = attendanceDataList.get(i).getClient_id();
								is_meeting_type = attendanceDataList.get(i).getIs_meeting_type();
								estimate_timevalues = attendanceDataList.get(i).getEstimate_gracetime();
								pendingreason = attendanceDataList.get(i).getPendingreason();
								trip_idvalues = attendanceDataList.get(i).getTripid();
								raw_punchtime = attendanceDataList.get(i).getRawpunchtime();
								tran_date = attendanceDataList.get(i).getTrans_time();
								// Stored text "null" values are normalized: raw punch time becomes
								// empty, while grace time and trip id default to "0".
								if (raw_punchtime.equalsIgnoreCase("null"))
									raw_punchtime = "";
								if (estimate_timevalues == null || estimate_timevalues.equals("")
										|| estimate_timevalues.equals("null"))
									estimate_timevalues = "0";

								if (trip_idvalues == null || trip_idvalues.equals("")
										|| trip_idvalues.equals("null"))
									trip_idvalues = "0";
								// Codes map to "OCR", "SCHEDULED" or "NOT"; any other code keeps
								// the value mapped for the previous row, which is null for the
								// first row.
								if (is_meeting_type.equals("OCR"))
									strmeetingtype = "OCR";
								else if (is_meeting_type.equals("S"))
									strmeetingtype = "SCHEDULED";
								else if (is_meeting_type.equals("N"))
									strmeetingtype = "NOT";

								meeting_type = attendanceDataList.get(i).getType();
								clientlatitude = attendanceDataList.get(i).getClient_lat();
								clienlongitude = attendanceDataList.get(i).getClient_lng();
								bouncestatus = attendanceDataList.get(i).getClient_punch_status();
								meetingidvalue = attendanceDataList.get(i).getMeeting_id();
								attendanceDataList.get(i).getClient_verified();

								double distancevalue1;
								// Uses the local distance_calc, which returns 0 when the client
								// latitude is not positive, as with the "0.0" stored by
								// exceutedata; the value is scaled by 1000 before being sent.
								distancevalue1 = distance_calc(Double.valueOf(latitude),
										Double.valueOf(longitude),
										Double.valueOf(clientlatitude),
										Double.valueOf(clienlongitude)) * 1000;

								// A missing address is looked up from the row's coordinates and
								// used as both the location and the network location.
								if (adress == null) {
									adress = downloadUrl(latitude, longitude);
									netaddress = adress;
								}

								if (adress != null || netaddress != null) {
									try {
										// Property names and order must match the server operation
										// exactly, including spellings such as "latitiude".
										SoapObject request = new SoapObject("http://microsoft.com/webservices/", "ESSAttRequest_WithOcrClient_MeetingId");
										PropertyInfo pi = new PropertyInfo();
										pi.setName("strEmpID");
										pi.setValue(employee_id);
										pi.setType(String.class);
										request.addProperty(pi);

										pi = new PropertyInfo();
										pi.setName("strLoginType");
										pi.setValue(metting_type);
										pi.setType(String.class);
										request.addProperty(pi);

										pi = new PropertyInfo();
										pi.setName("strDate");
										pi.setValue(metting_date);
										pi.setType(String.class);
										request.addProperty(pi);

										pi = new PropertyInfo();
										pi.setName("latitiude");
										pi.setValue(latitude);
										pi.setType(String.class);
										request.addProperty(pi);

										pi = new PropertyInfo();
										pi.setName("longtitiude");
										pi.setValue(longitude);
										pi.setType(String.class);
										request.addProperty(pi);

										pi = new PropertyInfo();
										pi.setName("strLocation");
										pi.setValue(adress);
										pi.setType(String.class);
										request.addProperty(pi);

										pi = new PropertyInfo();
										pi.setName("strTag");
										pi.setValue(check);
										pi.setType(String.class);
										request.addProperty(pi);

										pi = new PropertyInfo();
										pi.setName("strRemarks");
										pi.setValue(desc);
										pi.setType(String.class);
										request.addProperty(pi);

										pi = new PropertyInfo();
										pi.setName("strApprovalRemarks");
										pi.setValue("");
										pi.setType(String.class);
										request.addProperty(pi);

										pi = new PropertyInfo();
										pi.setName("constr");
										pi.setValue(con_string);
										pi.setType(String.class);
										request.addProperty(pi);

										pi = new PropertyInfo();
										pi.setName("strImage");
										pi.setValue(contact_person);
										pi.setType(String.class);
										request.addProperty(pi);

										pi = new PropertyInfo();
										pi.setName("distance");
										pi.setValue(distance);
										pi.setType(String.class);
										request.addProperty(pi);

										pi = new PropertyInfo();
										pi.setName("Netlatitiude");
										pi.setValue(netlat);
										pi.setType(String.class);
										request.addProperty(pi);

										pi = new PropertyInfo();
										pi.setName("Netlongtitiude");
										pi.setValue(netlong);
										pi.setType(String.class);
										request.addProperty(pi);

										pi = new PropertyInfo();
										pi.setName("NetstrLocation");
										pi.setValue(netaddress);
										pi.setType(String.class);
										request.addProperty(pi);

										pi = new PropertyInfo();
										pi.setName("strpunch_status");
										pi.setValue(bouncestatus);
										pi.setType(String.class);
										request.addProperty(pi);

										pi = new PropertyInfo();
										pi.setName("strClientId");
										pi.setValue(add_client_id);
										pi.setType(String.class);
										request.addProperty(pi);

										pi = new PropertyInfo();
										pi.setName("strClientDistance");
										pi.setValue(String.valueOf(distancevalue1));
										pi.setType(String.class);
										request.addProperty(pi);

										pi = new PropertyInfo();
										pi.setName("strClientType");
										pi.setValue(meeting_type);
										pi.setType(String.class);
										request.addProperty(pi);

										pi = new PropertyInfo();
										pi.setName("strMeetingType");
										pi.setValue(strmeetingtype);
										pi.setType(String.class);
										request.addProperty(pi);

										pi = new PropertyInfo();
										pi.setName("strTripId");
										pi.setValue(trip_idvalues);
										pi.setType(String.class);
										request.addProperty(pi);

										pi = new PropertyInfo();
										pi.setName("PendingReason");
										pi.setValue(pendingreason);
										pi.setType(String.class);
										request.addProperty(pi);

										pi = new PropertyInfo();
										pi.setName("Travel_time");
										pi.setValue(estimate_timevalues);
										pi.setType(String.class);
										request.addProperty(pi);

										pi = new PropertyInfo();
										pi.setName("strRaw_Punchtime");
										pi.setValue(raw_punchtime);
										pi.setType(String.class);
										request.addProperty(pi);

										pi = new PropertyInfo();
										pi.setName("TempMeetingId");
										pi.setValue(meetingidvalue);
										pi.setType(String.class);
										request.addProperty(pi);

										pi = new PropertyInfo();
										pi.setName("strTranDate");
										pi.setValue(tran_date);
										pi.setType(String.class);
										request.addProperty(pi);

										// SOAP 1.1 with dotNet set, which ksoap2 uses to encode
										// the request for a .NET service.
										SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
										envelope.dotNet = true;
										envelope.setOutputSoapObject(request);
										// Set to 1 before each call and reset to 0 on any failure,
										// so the returned status reflects the last attempted
										// upload; with no attempt it stays 0 and "fail" is
										// returned.
										succounteravd = 1;
										if (Utils.DEBUG)
											System.out.println("REQUEST... " + request);
										// The endpoint comes from the "URL" preference, with a
										// 60000 ms timeout.
										HttpTransportSE transport = new HttpTransportSE(default_iceurl, 60000);
										transport.debug = true;
										method_name2 = "http://microsoft.com/webservices/ESSAttRequest_WithOcrClient_MeetingId";
										transport.call(method_name2, envelope);

										// The reply is expected as a primitive holding JSON text;
										// any other reply shape throws and is counted as a
										// failure.
										SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
										String result = sa.toString();
										if (Utils.DEBUG)
											System.out.println("The result is: " + result);
										JSONObject jObject = null;
										try {
											jObject = new JSONObject(result);

											if (Utils.DEBUG)
												Log.d("My App",
														jObject.toString());

											if (Utils.DEBUG)
												System.out.println("ndfsjfjkmsknh"
														+ jObject.toString());
											String resultData = jObject.getString("STATUS");
											if (resultData.equals("true")) {
												// Deleting by the row's unique id keeps the row from
												// being sent again on a later pass.
												DbHelper.getInstance(AttendanceOcr.this).deleteNewAttendance(attendanceid);
											} else {
												succounteravd = 0;
											}

										} catch (Exception e) {
											jObject = null;
											e.printStackTrace();
											succounteravd = 0;
										}

									} catch (Exception e) {
										e.printStackTrace();
										succounteravd = 0;
									}
								}
							}
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			succounteravd = 0;
		}
		if (succounteravd != 0) {
			return "success";
		} else {
			return "fail";
		}
	}

	/**
	 * Tries the platform Geocoder first and takes the first address line. If the Geocoder fails,
	 * returns no result, or is absent, it calls the web geocoding service without a key and, when
	 * that reports OVER_QUERY_LIMIT or gives nothing, again with a key. Returns "" when nothing is
	 * found.
	 */
	private String downloadUrl(String lat, String lng) throws IOException {
		String data = "";
		if (Geocoder.isPresent()) {
			try {

				List<Address> addresses = gdc.getFromLocation(Double.valueOf(lat), Double.valueOf(lng), 1);
				StringBuffer address = new StringBuffer();

				// An empty result list throws here, which sends control to the web lookup in the
				// catch block.
				Address addressindex = addresses.get(0);

				address.append(addressindex.getAddressLine(0));
				data = address.toString();

			} catch (Exception e) {
				try {
					JSONObject jobj = getLocationFromGoogleWithoutKey(lat + "," + lng);
					data = getCityAddress(jobj);
					// The keyed request is tried only on a quota status or an empty answer; a null
					// from a parse failure skips it.
					if (data.equalsIgnoreCase("OVER_QUERY_LIMIT")) {
						jobj = getLocationFormGoogle(lat + "," + lng);
						data = getCityAddress(jobj);
					} else if (data.equalsIgnoreCase("")) {
						jobj = getLocationFormGoogle(lat + "," + lng);
						data = getCityAddress(jobj);
					}

				} catch (Exception n) {
					Log.d("Excep data", n.toString());

				}
			}
		} else {
			try {

				JSONObject jobj = getLocationFromGoogleWithoutKey(lat + "," + lng);
				data = getCityAddress(jobj);
				if (data.equalsIgnoreCase("OVER_QUERY_LIMIT")) {
					jobj = getLocationFormGoogle(lat + "," + lng);
					data = getCityAddress(jobj);
				} else if (data.equalsIgnoreCase("")) {
					jobj = getLocationFormGoogle(lat + "," + lng);
					data = getCityAddress(jobj);
				}
			} catch (Exception n) {
				Log.d("Excep data", n.toString());
			}
		}

		return data;
	}

	/**
	 * Sends a blocking HTTP GET for the given "lat,lng" text and parses the body as JSON. A
	 * network or parse failure yields an empty JSONObject, which getCityAddress turns into "".
	 */
	public JSONObject getLocationFromGoogleWithoutKey(String address) {
		HttpGet httpGet = null;
		String URL = Utils.serverUrl("https://maps.googleapis.com/maps/api/geocode/json?latlng=") + address;
		httpGet = new HttpGet(URL);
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
			// The connection manager is shut down on every path, so each call uses a fresh client.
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
	 * Same request as the unkeyed lookup with a key parameter appended; it also returns an empty
	 * JSONObject on failure.
	 */
	public JSONObject getLocationFormGoogle(String address) {
		// ====== Use Google geo api to get the location information ========
		HttpGet httpGet = null;
		String URL = Utils.serverUrl("https://maps.googleapis.com/maps/api/geocode/json?latlng=") + address + "&key=YOUR_API_KEY";
		httpGet = new HttpGet(URL);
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
	 * Reads a geocoding reply: a status of OVER_QUERY_LIMIT returns that marker, any other status
	 * returns "", and a non-empty results array overrides either with the first formatted_address.
	 * A malformed results entry returns null.
	 */
	public String getCityAddress(JSONObject jsonObject) {
		String address = "";
		try {
			if (jsonObject.has("status")) {
				String status = jsonObject.getString("status");
				if (status.equalsIgnoreCase("OVER_QUERY_LIMIT")) {
					address = "OVER_QUERY_LIMIT";
				} else {
					address = "";
				}
			}
		} catch (Exception e) {
		}

		if (jsonObject.has("results")) {
			try {
				JSONArray results = jsonObject.getJSONArray("results");

				if (results.length() > 0) {
					JSONObject zero = results.getJSONObject(0);
					address = zero.getString("formatted_address");
				}

			} catch (Exception e) {
				address = null;
				e.printStackTrace();
			}
		}

		return address;

	}

	/**
	 * Returns the straight-line distance in kilometres rounded to five decimals; for example,
	 * 1234.5678 m becomes 1.23457, which callers scale back to about 1234.57. When the second
	 * latitude is not positive it returns 0.
	 */
	private double distance_calc(double lati, double longii, double lati1, double longii1) {

		if (lati1 > 0.00) {
			Location locationA = new Location("");
			Location locationB = new Location("");
			double distance;
			locationA.setLatitude(lati);
			locationA.setLongitude(longii);
			locationB.setLatitude(lati1);
			locationB.setLongitude(longii1);
			distance = (double) locationA.distanceTo(locationB) / 1000;
			Log.i("diatance in double", String.valueOf(distance));
			// Formatting with Locale.US guarantees a dot decimal separator, so parseDouble accepts
			// the text on any device locale.
			return Double.parseDouble(String.format(Locale.US, "%.5f", distance));

		} else {
			double distance = 0.00;
			return distance;

		}
	}

	/**
	 * Turns coordinates into an address off the UI thread using the Utils geocoding helpers,
	 * stores it in finalAddress and Utils.address, and shows it in place of the coordinate text.
	 */
	public class GetCurrentAddress extends AsyncTask<String, String, String> {
		private String currnt_lat;
		private String currnt_lng;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {
			try {
				currnt_lat = params[0];
				currnt_lng = params[1];

				try {
					JSONObject jobj = Utils.getLocationFormGoogle(currnt_lat + "," + currnt_lng);
					// finalAddress is shared with exceutedata, so a punch saved before this
					// finishes stores the previous value, null at first.
					finalAddress = Utils.getCityAddress(jobj);
					Utils.address = finalAddress;
				} catch (Exception n) {
					n.printStackTrace();
				}

			} catch (Exception n) {
				n.printStackTrace();
			}
			return finalAddress;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			// Null results leave the coordinate text in place.
			if (result != null) {
				try {
					location_set.setText(result);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Shows a non-cancelable progress dialog, runs attendanceclientService in the background, then
	 * shows the confirmation whose OK calls manageTime and finishes the activity.
	 */
	private class sendDataToServer extends AsyncTask<String, String, String> {
		ProgressDialog pDialog;

		String response = "fail";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(AttendanceOcr.this);
			pDialog.setMessage("Please wait while uploading your data....");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			// Runs off the UI thread, which the blocking SOAP and HTTP calls inside
			// attendanceclientService require.
			response = attendanceclientService();
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (pDialog.isShowing()) {
				if (pDialog != null) {
					pDialog.dismiss();
				}
			}
			// Both results show the same message; only the non-success path also notifies the view
			// model, and both require a network before calling manageTime.
			if (result.equalsIgnoreCase("success")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(AttendanceOcr.this);
				builder.setMessage("Successfully Mark Attendance.");
				builder.setCancelable(false);
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (Utils.isNetworkAvailable(AttendanceOcr.this)) {
							manageTime();
						}
						try {
							finish();
						} catch (IllegalStateException e) {

						}
					}
				});
				builder.show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(AttendanceOcr.this);
				builder.setMessage("Successfully Mark Attendance.");
				builder.setCancelable(false);
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (Utils.isNetworkAvailable(AttendanceOcr.this)) {
							manageTime();
							if (commonViewModel != null) {
								commonViewModel.setValue(System.currentTimeMillis());
							}
						}
						try {
							finish();
						} catch (IllegalStateException e) {

						}
					}
				});
				builder.show();
			}
		}

	}
}
