/*
 * Records a guard's visit to a scanned checkpoint. The screen shows a camera preview, a ticking
 * clock, a remarks box capped at 100 characters and the address for the current coordinates. On
 * submit it takes a photo, and the picture callback encodes the photo and starts
 * LoadattendanceData, which sends the photo, location and remarks to a SOAP service and shows the
 * reply. The clickable flag is shared by the click handler, the picture callback and the upload
 * task so that only one submission runs at a time. onStart/onStop own the clock timer, and
 * onResume/onPause own the location broadcast receiver.
 */
package com.belbera.ontime.Attendance;

import android.app.Activity;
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

import com.belbera.Utils.Utils;
import com.belbera.ontime.NavigationDrawerFragment;
import com.belbera.ontime.Preview;
import com.belbera.ontime.R;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Guard_Patroling_Attendence_Activity extends Activity {

// Context object
	Context context;

// declaring view objects
	private FrameLayout frame;
	private TextView empname,intime,outtime,time,date,location_set,text_length;
	private EditText reasonText;
	private Button submitBtn;
	private ProgressDialog pDialog;
	LinearLayout linar;

//declaring string objects
	private String strCheck,finalAddress=null,results,error,message,status,reason,emplyId,userType;
	/**
	 * ConnString and URL are read from the "conString" preferences; ConnString goes into every
	 * upload request as "constr", and URL is the SOAP endpoint. imageString is filled by the
	 * picture callback before the upload task reads it.
	 */
	private String empcode,ConnString,imageString,URL;

// shared preferences instances
	private SharedPreferences sp_login,sh_conn;

// timer object
	private Timer timer;

// declaring other objects 
	int j = 0;
	/**
	 * Submit guard: it is set false when a submission starts and set true again on each failure
	 * branch and when the upload task finishes.
	 */
	boolean clickable;
	public static int i=7;
	private Preview preview;
	/**
	 * bmp holds the full decoded photo and resizedBmp its 50x50 copy.
	 */
	private Bitmap bmp, resizedBmp;
	/**
	 * netlat/netlng come only from the "newlatlng" broadcast and are only displayed; the upload
	 * sends Utils.latitute/Utils.longitude instead.
	 */
	private String netlat,netlng,distance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guard_patroling_attendence);
		preview = new Preview(Guard_Patroling_Attendence_Activity.this);
		// The activity must be started with extras; the "chk" value is later sent as the request's
		// SerialNo.
		strCheck = getIntent().getExtras().getString("chk");
		initialize();
		try {
			getactionbardisplay();
		} catch (Exception e) {
			e.printStackTrace();
		}
		context = Guard_Patroling_Attendence_Activity.this;
		clickable=true;

//Retrieving the address for the current GPS LAT & LONG
		if (Utils.isNetworkAvailable(Guard_Patroling_Attendence_Activity.this)) {
			// The address lookup runs off the UI thread. When offline it is skipped, finalAddress
			// stays null, and null is what the upload sends as Address.
			new GetCurrentAddress().execute(String.valueOf(Utils.latitute), String.valueOf(Utils.longitude));
		}

// reading values from Shared Preferences
		sp_login = getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
		emplyId = sp_login.getString("UserId", null);
		userType = sp_login.getString("LoginType", null);
		sh_conn = getSharedPreferences("conString", Context.MODE_PRIVATE);
		ConnString = sh_conn.getString("ConnString", null);
		URL = sh_conn.getString("URL", null);
		empcode = sh_conn.getString("loginid", null);
		String uname = sp_login.getString("Username", "");

// Set Empname
		empname.setText(empcode);
		intime.setText(uname);
		frame = (FrameLayout) findViewById(R.id.userImage);
		frame.addView(preview);
		text_length.setText("100");
		reasonText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Counter trace: 37 characters shows 63 remaining. At 101 characters text_len is
				// -1, so the text is cut back to its first 100 characters and the counter shows 0.
				int length = reasonText.getText().toString().length();
				String s1 = reasonText.getText().toString();
				int text_len = 100 - length;
				if (text_len >= 0) {
					text_length.setText("" + text_len);
				} else {
					Utils.alert_display(Guard_Patroling_Attendence_Activity.this);
					// Safe to cut at 100 here because this branch runs only when the length
					// exceeds 100.
					String s2 = s1.substring(0, 100);
					reasonText.setText(s2);
					text_length.setText(" " + 0);
				}

			}

			public void beforeTextChanged(CharSequence s, int start, int before,int count) {
			}

			public void afterTextChanged(Editable s) {
				
				  System.out.print(s);
			}
		});

// Click Listner for Submit buttom
		submitBtn.setOnClickListener(new View.OnClickListener() {

@Override
public void onClick(View v) {
if (clickable==true) {
clickable=false;
try {
if (Utils.isGPSEnable(Guard_Patroling_Attendence_Activity.this)==true) {
reason = reasonText.getText().toString();
// The watcher already trims the text, but this check rejects anything over 100 before a photo is
// taken.
if (reason.length() <= 100) {
// picture call back
Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
public void onShutter() {
if (Utils.DEBUG)
Log.d("Log", "Shuttered");
}
};
Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
@Override
public void onPictureTaken(byte[] data, Camera camera) {
// The photo is scaled to 50x50 first and then rotated 270 degrees, so the rotation works on the
// small bitmap. A square bitmap keeps its 50x50 size after rotating.
bmp = BitmapFactory.decodeByteArray(data, 0,data.length);
Matrix matrix = new Matrix();
matrix.postRotate(270);
resizedBmp = Bitmap.createScaledBitmap(bmp, 50, 50, true);
Bitmap rotatedBMP = Bitmap.createBitmap(resizedBmp, 0, 0,resizedBmp.getWidth(), resizedBmp.getHeight(),
matrix, true);
ByteArrayOutputStream stream   = new ByteArrayOutputStream();
rotatedBMP.compress(Bitmap.CompressFormat.PNG, 1, stream);
byte[] byte_arr = stream.toByteArray();
// Base64.DEFAULT inserts line breaks into the encoded text, and that text is sent unchanged as the
// "Pic" parameter.
imageString = Base64.encodeToString(byte_arr, Base64.DEFAULT);
if (imageString != null) {
// Both coordinates reading exactly 0.0 is treated as having no GPS fix, so nothing is uploaded.
if (String.valueOf(Utils.latitute).equalsIgnoreCase("0.0") && String.valueOf(Utils.longitude).equalsIgnoreCase("0.0")) {
Utils.showToast(Guard_Patroling_Attendence_Activity.this,"GPS is not Available at this position. please go outside and try again");
clickable=true;
} else {
if (Utils.isNetworkAvailable(Guard_Patroling_Attendence_Activity.this)) 
{
new LoadattendanceData().execute();
} else {
clickable=true;
}
}
} else {
Utils.showToast(getApplicationContext(),"image is null");
clickable=true;
}
}
};
// takePicture returns at once and the callback runs later, so clickable stays false until the
// callback or the upload task resets it.
preview.camera.takePicture(shutterCallback, null,pictureCallback);
} else {
Utils.showToast(Guard_Patroling_Attendence_Activity.this,"You have crossed specified character length of remarks.");
clickable=true;
}
} else {
Utils.showToast(Guard_Patroling_Attendence_Activity.this,"GPS is not Available at this position. please go outside and try again");
clickable=true;
}
} catch (Exception e) {
e.printStackTrace();
clickable=true;
}
}
}
});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered here and unregistered in onPause, so location updates reach the label only
		// while the screen is in the foreground.
		registerReceiver(broadcastReceiver, new IntentFilter("newlatlng"));
	}

// initialize the objects
	private void initialize() {
		date = (TextView) findViewById(R.id.date_text);
		time = (TextView) findViewById(R.id.time_text);
		submitBtn = (Button) findViewById(R.id.submitBtn);
		reasonText = (EditText) findViewById(R.id.reasonText);
		location_set = (TextView) findViewById(R.id.location_set);
		intime = (TextView) findViewById(R.id.textview2);
		empname = (TextView) findViewById(R.id.textname);
		outtime = (TextView) findViewById(R.id.textdesignation);
		text_length = (TextView) findViewById(R.id.text_length);
		linar = (LinearLayout) findViewById(R.id.LinearInImage);
	}

	@Override
	public void onStart() {
		super.onStart();
		timer = new Timer("DigitalClock");
		final Calendar when = Calendar.getInstance();
		final Runnable updateTask = new Runnable() {
			public void run() {
				time.setText(Utils.getCurrentTimeStringWithStatus());
			}
		};
		// delay until the start of the next second
		final int millisToNextSecond = 999 - when.get(Calendar.MILLISECOND);
		// The first tick is aligned to the next whole second. For example, at 250 ms past a second
		// it fires after 749 ms, then every 1000 ms. Each tick posts to the UI thread because
		// TimerTask runs on the Timer's own thread.
		timer.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				runOnUiThread(updateTask);
			}
		}, millisToNextSecond, 1000);
	}

	@Override
	public void onStop() {
		super.onStop();
		// A cancelled Timer cannot be scheduled again, so the field is cleared and onStart creates
		// a new one.
		timer.cancel();
		timer.purge();
		timer = null;
	}

// Actionbar Tiltle Method
	public void getactionbardisplay() {
		// The title bar is a view inside this activity's own layout, not a system action bar.
		View mCustomView = findViewById(R.id.log_view_item);
		TextView mTitleTextView = (TextView) mCustomView
				.findViewById(R.id.textView1);
		mTitleTextView.setText("Scaned Check Point");
		ImageView btnBack = (ImageView) mCustomView
				.findViewById(R.id.imageView1);
		btnBack.setImageResource(R.drawable.back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					finish();
				} catch (IllegalStateException ise) {
				}
			}
		});
		ImageView btnMenu = (ImageView) mCustomView
				.findViewById(R.id.imageView11);

		btnMenu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Toggles the drawer through the static layout held by NavigationDrawerFragment.
				if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
					NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
				} else {
					NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
				}
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			netlat = null;
			netlng = null;
			// Wrapped in try because unregistering a receiver that is not registered throws
			// IllegalArgumentException.
			unregisterReceiver(broadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			// The extras are read as strings under "lattitude" and "longitude" and shown as
			// "lat,lng".
			netlat = intent.getStringExtra("lattitude");
			netlng = intent.getStringExtra("longitude");
			location_set.setText(netlat + "," + netlng);

		}
	};

// class for saving checkpoint data
	class LoadattendanceData extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
			// dismisses it.
			pDialog = new ProgressDialog(Guard_Patroling_Attendence_Activity.this);
			pDialog.setMessage("Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}
		protected String doInBackground(String... args) {
			try {
				// Builds the AddCheckPointLog request from the activity's fields. The parameters
				// are added in a fixed order: SerialNo, Emp_ID, Datetime, Lat, Long, Address,
				// Remarks, constr, Pic, Tag.
				SoapObject request = new SoapObject("http://microsoft.com/webservices/", "AddCheckPointLog");
				PropertyInfo tag= new PropertyInfo();
				tag.setName("SerialNo");
				tag.setValue(strCheck);
				tag.setType(Integer.class);
				request.addProperty(tag);
				
				PropertyInfo Emp_ID = new PropertyInfo();
				Emp_ID.setName("Emp_ID");
				Emp_ID.setValue(emplyId);
				Emp_ID.setType(Integer.class);
				request.addProperty(Emp_ID);

				PropertyInfo Datetime = new PropertyInfo();
				Datetime.setName("Datetime");
				Datetime.setValue(Utils.GetCurrentTimeStamp());
				Datetime.setType(String.class);
				request.addProperty(Datetime);

				PropertyInfo Lat = new PropertyInfo();
				Lat.setName("Lat");
				Lat.setValue(String.valueOf(Utils.latitute));
				Lat.setType(String.class);
				request.addProperty(Lat);

				PropertyInfo Long = new PropertyInfo();
				Long.setName("Long");
				Long.setValue(String.valueOf(Utils.longitude));
				Long.setType(String.class);
				request.addProperty(Long);

				PropertyInfo Address = new PropertyInfo();
				Address.setName("Address");
				Address.setValue(finalAddress);
				Address.setType(String.class);
				request.addProperty(Address);

				PropertyInfo Remarks = new PropertyInfo();
				Remarks.setName("Remarks");
				Remarks.setValue(reason);
				Remarks.setType(String.class);
				request.addProperty(Remarks);

				PropertyInfo prop5 = new PropertyInfo();
				prop5.setName("constr");
				prop5.setValue(ConnString);
				prop5.setType(String.class);
				request.addProperty(prop5);

				PropertyInfo prop6 = new PropertyInfo();
				prop6.setName("Pic");
				prop6.setValue(imageString);
				prop6.setType(String.class);
				request.addProperty(prop6);

				PropertyInfo prop7 = new PropertyInfo();
				prop7.setName("Tag");
				prop7.setValue("Beacon");
				prop7.setType(String.class);
				request.addProperty(prop7);
 
				// dotNet = true makes ksoap2 serialize parameters in the form .NET web services
				// expect.
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				if (Utils.DEBUG) {
					// only the method name, the request carries the connection string
					System.out.println("REQUEST... " + request.getName());
				}

				HttpTransportSE androidHttpTransport;
				// 60000 is the connection timeout in milliseconds.
				androidHttpTransport = new HttpTransportSE(URL, 60000);
				androidHttpTransport.debug = true;
				androidHttpTransport.call("http://microsoft.com/webservices/AddCheckPointLog", envelope);
				SoapPrimitive result;
				// The service is expected to return a single primitive holding JSON text. On any
				// exception the method returns the current value of results, which is null until a
				// call succeeds.
				result = (SoapPrimitive) envelope.getResponse();
				results = result.toString();
				if (Utils.DEBUG) {
					System.out.println("The result is: " + results);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return results;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pDialog.dismiss();
			// Re-enabled before the reply is parsed, so every outcome below allows another
			// submission.
			clickable=true;
			if (result != null) {
				try {
					// getString throws if STATUS, ERROR or MESSAGE is missing, and the catch below
					// turns that into the generic toast.
					JSONObject jobj = new JSONObject(result);
					if (Utils.DEBUG) {
						Log.d("Attendance", jobj.toString());
					}
					status = jobj.getString("STATUS");
					error = jobj.getString("ERROR");
					message = jobj.getString("MESSAGE");
					if (status != null) {
						// "true" and "false" both show the server's message and close the screen
						// on OK. Any other status shows nothing and leaves the screen open.
						if (status.equalsIgnoreCase("true")) {
							AlertDialog.Builder alertbox = new AlertDialog.Builder(Guard_Patroling_Attendence_Activity.this);
							alertbox.setMessage(message);
							alertbox.setCancelable(false);
							alertbox.setPositiveButton("OK",new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,int arg1) {
									try {
										finish();
									} catch (IllegalStateException ise) {
									}
								}
							});
							alertbox.show();
						} else if (status.equalsIgnoreCase("false")) {
							// Show Alert Dialog
							AlertDialog.Builder alertbox = new AlertDialog.Builder(Guard_Patroling_Attendence_Activity.this);
							alertbox.setMessage(message);
							alertbox.setCancelable(false);
							alertbox.setPositiveButton("OK",new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,int arg1) {
									try {
										finish();
									} catch (IllegalStateException ise) {
									}
								}
							});
							alertbox.show();
						}
					} else {
						Utils.showToast(getApplicationContext(),"Error , Please try again after some time");									
					}
				} catch (Exception e) {
					e.printStackTrace();
					Utils.showToast(getApplicationContext(),"Error , Please try again after some time");
				}
			} else {
				Utils.showToast(getApplicationContext(),"Error , Please try again after some time");
			}
		}
	}

//Send LAT & LONG to Server and get the Address according to LAT & LONG
	public class GetCurrentAddress extends AsyncTask<String, String, String> {
		/**
		 * Kept from params so the lookup uses the coordinates passed at start, even if Utils
		 * changes them later.
		 */
		private String currnt_lat, currnt_lng;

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
					// Errors from the lookup are swallowed here, so finalAddress keeps its
					// previous value, null unless an earlier lookup succeeded.
					JSONObject jsonObj = Utils.getLocationFormGoogle(currnt_lat + "," + currnt_lng);
					finalAddress = Utils.getCityAddress(jsonObj);
					// Also stored in Utils.address, where code outside this activity can read it.
					Utils.address=finalAddress;

				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return finalAddress;
		}

		@Override
		protected void onPostExecute(String results) {
			super.onPostExecute(results);
			// The label is only updated when an address was resolved; otherwise it keeps its
			// current text.
			if (results != null) {
				try {
					location_set.setText(results);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

}
