/*
 * A fragment for submitting an on-duty request. On creation it fills in today's date, the employee
 * details saved in shared preferences, and the last location fix if that fix is recent enough. It
 * also starts a reverse-geocoding task that turns the fix into an address, and it runs a clock
 * while the fragment is started. Submitting takes a camera photo and shrinks it to a 50x50 Base64
 * PNG. It then checks that the location fix is still fresh and sends a SOAP request through
 * MarkAttendance. That task parses the JSON reply and closes the screen only on the exact success
 * message. The clickable flag is shared by all callbacks and blocks a second submission while one
 * is in progress.
 */
package com.belbera.ontime.Attendance;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belbera.Utils.Utils;
import com.belbera.ontime.NavigationDrawerFragment;
import com.belbera.ontime.Preview;
import com.belbera.ontime.R;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Mobile_OD_Request extends Fragment {
	private View rootView;
	public static int i = 7;
	long maxLocationAge;
	/**
	 * Computed once, when the view is created. The submit path works out the age again at the
	 * moment the photo arrives, so a fix that expires while the screen is open is still caught.
	 */
	long timeSinceLocationUpdate;
	private Timer timer;
	private TextView date, time;
	private Button submitBtn;
	private SharedPreferences sp_login, sh_conn;
	private String emplyId, userType, ConnString, URL;
	private TextView location_set, empname, empdesignation, empnametextview,
			text_length;
	private ProgressDialog pDialog;
	private FrameLayout frame;
	private String imageString, checkin, reason, results, netlat, netlng,
			formatdate, formatdated, empcode;
	private EditText reasonText;
	private Preview preview;
	int j = 0;
	private static final String TAG = "Attendance";
	private LinearLayout linar;
	private Bitmap bmp, resizedBmp;
	/**
	 * Cleared on the first tap and set back on each failure branch and when the server reply
	 * arrives, so taps during a capture or upload are ignored.
	 */
	boolean clickable;
	Context context;
	/**
	 * Written by GetCurrentAddress on its background thread and sent as the location property. It
	 * stays null until a lookup returns an address.
	 */
	private String finalAddress = null;
	/**
	 * Only its parity is read: an even value selects IN and an odd value selects OUT.
	 */
	private int cc = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.attendance_od, container, false);
		// Created before the views are looked up, but attached to the frame only later. The submit
		// handler takes its picture through this object's camera.
		preview = new Preview(getActivity());
		initialize();
		// last location fix is trusted for 5 minutes
		maxLocationAge = 300000L;
		// Utils.lcntime is read as a millisecond timestamp. For example, a fix taken 120000 ms ago
		// is below the 300000 limit, so the coordinates are shown and the address lookup starts.
		timeSinceLocationUpdate = System.currentTimeMillis() - Utils.lcntime;
		try {
			getactionbardisplay();
		} catch (Exception e) {
			e.printStackTrace();
		}
		context = getActivity();
		clickable = true;
		try {
			// The raw coordinates are shown first. GetCurrentAddress replaces them with a readable
			// address if the lookup returns one.
			if (timeSinceLocationUpdate < maxLocationAge) {
				location_set.setText(String.valueOf(Utils.latitute) + ","
						+ String.valueOf(Utils.longitude));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (Utils.isNetworkAvailable(getActivity())) {
			if (timeSinceLocationUpdate < maxLocationAge) {
				new GetCurrentAddress().execute(String.valueOf(Utils.latitute),
						String.valueOf(Utils.longitude));
			}
		}
		Calendar c = Calendar.getInstance();
		// The yyyy-MM-dd form goes into the punchtime sent to the server, while the dd-MM-yyyy
		// form is only displayed. Both come from this one Calendar snapshot.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		formatdate = df.format(c.getTime());

		SimpleDateFormat dfd = new SimpleDateFormat("dd-MM-yyyy");
		formatdated = dfd.format(c.getTime());
		date.setText(formatdated);
		// getString with a null default returns null for a missing key, so missing credentials are
		// later sent as null SOAP values.
		sp_login = getActivity().getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
		emplyId = sp_login.getString("UserId", null);
		userType = sp_login.getString("LoginType", null);
		String desg = sp_login.getString("Designatiom", "");
		empdesignation.setText(desg);
		String user = sp_login.getString("Username", "");
		empnametextview.setText(user);
		sh_conn = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
		ConnString = sh_conn.getString("ConnString", null);
		URL = sh_conn.getString("URL", null);
		empcode = sh_conn.getString("loginid", null);
		empname.setText(empcode);
		frame = (FrameLayout) rootView.findViewById(R.id.userImage);
		frame.addView(preview);
		// Matches the 100-character limit that both the text watcher and the submit handler
		// enforce.
		text_length.setText("100");
		reasonText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The counter shows the characters still allowed. For example, 37 typed characters
				// give 100 - 37 = 63.
				int len = reasonText.getText().toString().length();
				String str = reasonText.getText().toString();
				int vb = (100 - len);
				if (vb >= 0) {
					text_length.setText(vb + "");
				} else {
					// Reached when a paste pushes the text past 100 characters. For example, 105
					// characters give vb = -5, so the text is cut back to its first 100
					// characters. That setText fires this watcher again, which then sees exactly
					// 100 characters and a remaining count of 0.
					Utils.alert_display(getActivity());
					String st = str.substring(0, 100);
					reasonText.setText(st);
					text_length.setText(" " + 0);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				System.out.print(s);
			}
		});
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Checking and clearing the flag before any other work means a second tap cannot
				// start another capture while this one is pending.
				if (clickable) {
					clickable = false;
					try {
						if (Utils.isGPSEnable(getActivity())) {
							reason = reasonText.getText().toString();
							if (reason.length() <= 100) {
								Camera.ShutterCallback shuttercallback = new Camera.ShutterCallback() {
									public void onShutter() {
										if (Utils.DEBUG)
											Log.d("Log", "Shuttered");
									}
								};
								// Runs once the camera delivers JPEG bytes. The image is decoded,
								// scaled to 50x50, rotated 270 degrees and then encoded as PNG;
								// the quality hint of 1 has no effect on lossless PNG. Because the
								// scaled image is square, the rotation keeps it at 50x50.
								Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
									public void onPictureTaken(byte[] _data,
											Camera camera) {
										bmp = BitmapFactory.decodeByteArray(
												_data, 0, _data.length);
										Matrix matrix = new Matrix();
										matrix.postRotate(270);
										resizedBmp = Bitmap.createScaledBitmap(
												bmp, 50, 50, true);
										Bitmap rotateBitmap = Bitmap
												.createBitmap(resizedBmp, 0, 0,
														resizedBmp.getWidth(),
														resizedBmp.getHeight(),
														matrix, true);
										ByteArrayOutputStream bao = new ByteArrayOutputStream();
										rotateBitmap.compress(
												Bitmap.CompressFormat.PNG, 1,
												bao);
										byte[] image = bao.toByteArray();
										imageString = Base64.encodeToString(
												image, Base64.DEFAULT);
										if (imageString != null) {
											// A coordinate that prints as 0.0 is treated as having
											// no fix. The age test is repeated here because time
											// passes between opening the screen and pressing
											// submit. For example, a fix 310000 ms old fails the
											// test and the user is asked to go outside.
											if (!String.valueOf(
													Utils.latitute)
													.equalsIgnoreCase("0.0")
													&& !String
															.valueOf(
																	Utils.longitude)
															.equalsIgnoreCase(
																	"0.0")
													&& System.currentTimeMillis() - Utils.lcntime < maxLocationAge) {
												exceutedata(
														String.valueOf(Utils.latitute),
														String.valueOf(Utils.longitude));
											} else {
												clickable = true;
												// Resets the frame so that it holds only the preview
												// view again before the user retries.
												frame.removeAllViews();
												frame.addView(preview);
												Utils.showToast
														(getActivity(),"GPS is not Available at this position. please go outside and try again");
											}
										} else {
											clickable = true;
											Utils.showToast
													(getActivity(),"image is null");
										}
									}
								};
								// The button stays disabled until the picture callback or the
								// upload finishes.
								preview.camera.takePicture(shuttercallback,
										null, jpegCallback);
							} else {
								clickable = true;
								Utils.showToast(getActivity(),"You have crossed specified character length of remarks.");
							}
						} else {
							Utils.showToast
									(getActivity(),"GPS is not Available at this position. please go outside and try again");
							clickable = true;
						}
					} catch (Exception e) {
						clickable = true;
						e.printStackTrace();
					}
				}
			}
		});
		return rootView;
	}

	/**
	 * Chooses IN or OUT from the parity of cc, rejects empty coordinates, and then either shows a
	 * dialog that cannot be dismissed, whose OK closes this screen, or starts the upload when a
	 * network is available.
	 */
	public void exceutedata(String latitute, String longitude) {
		if (cc % 2 == 0) {
			checkin = "IN";
			linar.setVisibility(View.VISIBLE);
		} else {
			checkin = "OUT";
			linar.setVisibility(View.VISIBLE);
		}
		if (latitute.equals("") && longitude.equals("")) {
			Utils.showToast(getActivity(),"GPS is not Available at this position. please go outside and try again");
		} else {
			try {
				if (!Utils.isNetworkAvailable(getActivity())) {
					final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
							.create();
					alertDialog.setTitle("");
					alertDialog.setCancelable(false);
					alertDialog.setMessage("You don't have internet connection.Please connect to internet and try again later.");
					alertDialog.setButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									getFragmentManager().popBackStack();
									alertDialog.cancel();
								}
							});
					alertDialog.show();
				} else {
					new MarkAttendance().execute();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Must run after rootView is inflated and before any of these views are used in onCreateView.
	 */
	private void initialize() {
		date = (TextView) rootView.findViewById(R.id.date_text);
		time = (TextView) rootView.findViewById(R.id.time_text);
		submitBtn = (Button) rootView.findViewById(R.id.submitBtn);
		reasonText = (EditText) rootView.findViewById(R.id.reasonText);
		location_set = (TextView) rootView.findViewById(R.id.location_set);
		empname = (TextView) rootView.findViewById(R.id.textname);
		text_length = (TextView) rootView.findViewById(R.id.text_length);
		empnametextview = (TextView) rootView.findViewById(R.id.empname);
		empdesignation = (TextView) rootView
				.findViewById(R.id.textdesignation);
		linar = (LinearLayout) rootView.findViewById(R.id.LinearInImage);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The timer is created in onStart and torn down in onStop, so a new one is made each time
		// the fragment becomes visible.
		timer = new Timer("DigitalClock");
		final Calendar calendar = Calendar.getInstance();
		final Runnable updateTask = new Runnable() {
			public void run() {
				Mobile_OD_Request.this.time
						.setText(Utils.getCurrentTimeStringWithStatus());
			}
		};
		// Delays the first tick to the next second boundary. For example, at millisecond 250 the
		// offset is 749 ms, so the clock then changes close to each whole second.
		final int offset = 999 - calendar.get(Calendar.MILLISECOND);
		timer.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				// TimerTask runs on the timer's own thread, so the TextView update is posted to
				// the UI thread.
				getActivity().runOnUiThread(updateTask);
			}
		}, offset, 1000);
	}

	@Override
	public void onStop() {
		super.onStop();
		// cancel stops future ticks and purge drops cancelled tasks. A cancelled Timer cannot be
		// scheduled again, which is why the next onStart builds a new one.
		timer.cancel();
		timer.purge();
		timer = null;
	}

	/**
	 * Sets up the header bar: a title, a back image that pops this fragment, and a home image that
	 * opens or closes the navigation drawer through its static layout.
	 */
	public void getactionbardisplay() {
		View view1 = rootView.findViewById(R.id.log_view_item);
		TextView textView = (TextView) view1.findViewById(R.id.textView1);
		textView.setText("OD Request");
		ImageView imageView = (ImageView) view1.findViewById(R.id.imageView1);
		imageView.setImageResource(R.drawable.back);
		imageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// An IllegalStateException from the back stack is caught and ignored, so
					// pressing back at such a moment does nothing.
					getFragmentManager().popBackStack();
				} catch (IllegalStateException e) {
				}
			}
		});
		ImageView homeButton = (ImageView) view1.findViewById(R.id.imageView11);
		homeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
	 * Expects the latitude first and the longitude second. It stores the resolved address in both
	 * finalAddress and Utils.address and returns it; lookup errors are logged and leave the
	 * previous value in place.
	 */
	public class GetCurrentAddress extends AsyncTask<String, String, String> {
		private String currnt_lat;
		private String currnt_lng;

		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... addresses) {
			try {
				currnt_lat = addresses[0];
				currnt_lng = addresses[1];
				try {
					JSONObject jsonObject = Utils
							.getLocationFormGoogle(currnt_lat + ","
									+ currnt_lng);
					finalAddress = Utils.getCityAddress(jsonObject);
					Utils.address = finalAddress;
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return finalAddress;
		}

		protected void onPostExecute(String address) {
			super.onPostExecute(address);
			// A null address leaves the coordinate text from onCreateView on screen.
			if (address != null) {
				try {
					location_set.setText(address);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Shows a progress dialog that cannot be cancelled, calls the MobileOD web method in the
	 * background, and handles the reply on the UI thread.
	 */
	class MarkAttendance extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please wait ....");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}
		@Override
		protected String doInBackground(String... args) {
			// Reset so that a failed call returns null. Parsing that null in onPostExecute fails
			// and falls into the catch, which shows "Please Try Again."
			results = null;
			try {
				SoapObject request = new SoapObject(
						"http://microsoft.com/webservices/",
						"ESSRequestManage_MobileOD");
				PropertyInfo selectedEmployee = new PropertyInfo();
				// The property names below must match the web method's parameter names; every
				// value is sent as a string.
				selectedEmployee.setName("strUserID");
				selectedEmployee.setValue(emplyId);
				selectedEmployee.setType(String.class);
				request.addProperty(selectedEmployee);
				PropertyInfo selectedEmployeeid = new PropertyInfo();
				selectedEmployeeid.setName("strLoginType");
				selectedEmployeeid.setValue(userType);
				selectedEmployeeid.setType(String.class);
				request.addProperty(selectedEmployeeid);
				PropertyInfo Location = new PropertyInfo();
				Location.setName("location");
				// Null if the address lookup has not finished or never produced an address.
				Location.setValue(finalAddress);
				Location.setType(String.class);
				request.addProperty(Location);
				PropertyInfo latitude = new PropertyInfo();
				latitude.setName("latitude");
				latitude.setValue(String.valueOf(Utils.latitute));
				latitude.setType(String.class);
				request.addProperty(latitude);
				PropertyInfo longitude = new PropertyInfo();
				longitude.setName("longitude");
				longitude.setValue(String.valueOf(Utils.longitude));
				longitude.setType(String.class);
				request.addProperty(longitude);
				PropertyInfo image = new PropertyInfo();
				image.setName("img");
				image.setValue(imageString);
				image.setType(String.class);
				request.addProperty(image);
				PropertyInfo attendanceType = new PropertyInfo();
				attendanceType.setName("punchtime");
				// Combines the date taken when the view was created with the time of day at the
				// moment of sending.
				attendanceType.setValue(formatdate + " "
						+ Utils.getCurrentTimeString());
				attendanceType.setType(String.class);
				request.addProperty(attendanceType);
				PropertyInfo reas = new PropertyInfo();
				reas.setName("remarks");
				reas.setValue(reason);
				reas.setType(String.class);
				request.addProperty(reas);
				PropertyInfo sp_ConsString = new PropertyInfo();
				sp_ConsString.setName("constr");
				sp_ConsString.setValue(ConnString);
				sp_ConsString.setType(String.class);
				request.addProperty(sp_ConsString);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// Sets the envelope to the encoding that .NET-style SOAP services expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				if (Utils.DEBUG)
					System.out.println("REQUEST... " + request);
				// The endpoint comes from the URL preference and the call times out after 60000
				// ms.
				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						URL, 60000);
				androidHttpTransport.debug = true;
				androidHttpTransport
						.call("http://microsoft.com/webservices/ESSRequestManage_MobileOD",
								envelope);
				// The reply is expected to be a single string value, which holds the JSON parsed
				// in onPostExecute.
				SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
				results = result.toString();
				if (Utils.DEBUG)
					System.out.println("The result is: " + results);
			} catch (Exception e) {
				clickable = true;
				e.printStackTrace();
			}
			return results;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (pDialog.isShowing() && pDialog != null) {
				pDialog.dismiss();
			}
			clickable = true;
			try {
				final JSONObject res = new JSONObject(results);
				if (Utils.DEBUG)
					Log.d("My App", res.toString());
				if (Utils.DEBUG)
					System.out.println("ndfsjfjkmsknh" + res.toString());
				// Both keys must be present, or getString throws and the catch branch shows
				// "Please Try Again." Only a STATUS of "true" together with the exact success
				// message reaches the pop below; every other outcome returns and keeps the screen
				// open so the user can try again.
				String strstaus = res.getString("STATUS");
				String strMess = res.getString("MESSAGE");
				if (strstaus.equals("true")) {
					if (strMess != null
							&& strMess.equalsIgnoreCase("Request Successfully Submitted")) {
						Utils.showToast(context, strMess);
					} else if (strMess != null
							&& strMess.equalsIgnoreCase("You have already requested for selected date.")) {
						Toast.makeText(context, "" + strMess,
								Toast.LENGTH_SHORT).show();
						Utils.showToast(context, strMess);
						return;
					} else {
						Utils.showToast(context, strMess);
						return;
					}
				} else if (strstaus.equalsIgnoreCase("false")) {
					clickable = true;
					Utils.showToast(context, strMess);
					return;
				} else {
					clickable = true;
					Utils.showToast(getActivity(), "Please Try Again.");
					return;
				}
			} catch (Exception e) {
				clickable = true;
				Utils.showToast(getActivity(), "Please Try Again.");
				e.printStackTrace();
				return;
			}
			// leave the screen only after a successful submission
			try {
				getFragmentManager().popBackStack();
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Does nothing beyond the default pause handling; the clock timer is stopped in onStop.
	 */
	@Override
	public void onPause() {
		super.onPause();
	}
}
