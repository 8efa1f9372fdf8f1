/*
 * Records a guard's visit to a checkpoint: the screen shows a live camera preview, a ticking
 * clock, the current coordinates or a looked-up address, and a remarks box limited to 100
 * characters. On submit it takes a photo and shrinks it to a rotated 50x50 PNG in Base64. If a
 * location fix and a network exist, it sends the photo with the checkpoint serial, employee id,
 * timestamp, coordinates, address and remarks to a SOAP service. The clickable flag blocks repeat
 * submissions until each path ends. The JSON reply appears in a dialog whose OK pops two
 * back-stack entries.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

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

@SuppressWarnings("deprecation")
public class Guard_Patroling_Attendance extends Fragment {
	private View rootView = null;
	private Button submitBtn;
	private TextView empname;
	private TextView intime;
	private EditText reasonText;
	private FrameLayout frame;
	private Preview preview;
	private Bitmap bmp;
	private Bitmap resizedBmp;
	private ProgressDialog pDialog;
	/**
	 * Raw reply from the SOAP call, written on the background thread; null means the call or the
	 * cast of its response failed.
	 */
	private String results;
	private String reason;
	private SharedPreferences sh_conn;
	private String ConnString;
	private String URL;
	private String message;
	private String status;
	private String empcode;
	private String netlat;
	private String netlng;
	private TextView location_set;
	/**
	 * Base64 text of the last captured photo, sent as the Pic property.
	 */
	private String imageString;
	private Timer timer;
	/**
	 * Submission guard: cleared when a tap starts, then set back on every failure branch and in
	 * onPostExecute, so taps during capture or upload are ignored.
	 */
	boolean clickable = false;
	private TextView time;
	private TextView text_length;
	Context context;
	private String distance;
	private String emplyId;
	private String strCheck;
	private SharedPreferences sp_login;
	LinearLayout linar;
	public static int i = 7;
	/**
	 * Written by GetCurrentAddress on a background thread and read by LoadattendanceData; if the
	 * lookup has not finished or failed, null is sent as the Address.
	 */
	private String finalAddress = null;

	/**
	 * Shows each "newlatlng" broadcast in location_set, replacing any address shown there; the
	 * submitted coordinates come from Utils.latitute and Utils.longitude, not from these fields.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			netlat = intent.getStringExtra("lattitude");
			netlng = intent.getStringExtra("longitude");			
			location_set.setText(netlat + "," + netlng);
		
		}
	};

	 @Override
	    public void onResume() {
	        super.onResume();
	        // Paired with the unregister in onPause, so location broadcasts only arrive while the
	        // fragment is resumed.
	        getActivity().registerReceiver(broadcastReceiver,
	                new IntentFilter("newlatlng"));
	    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		rootView = inflater.inflate(R.layout.guard_patroling_attendence, container, false);
		preview = new Preview(getActivity());
		// The checkpoint serial must be passed in the arguments under "chk"; it is sent as
		// SerialNo.
		strCheck = getArguments().getString("chk");
		initialize();
		try {
			getactionbardisplay();
		} catch (Exception e) {
			e.printStackTrace();
		}
		context = getActivity();
		clickable = true;
		// The address lookup uses the Utils coordinates as they are at creation time and runs only
		// when a network is available.
		if (Utils.isNetworkAvailable(getActivity()))
		{ // Checking internet connection
			GetCurrentAddress fetchAddressTask = new GetCurrentAddress();
			fetchAddressTask.execute(String.valueOf(Utils.latitute),String.valueOf(Utils.longitude));
		}
		sp_login = getActivity().getSharedPreferences("Service Login Credentials",getActivity().MODE_PRIVATE);
		emplyId = sp_login.getString("UserId", null);
		sh_conn = getActivity().getSharedPreferences("conString",Context.MODE_PRIVATE);
		ConnString = sh_conn.getString("ConnString", null);
		URL = sh_conn.getString("URL", null);
		empcode = sh_conn.getString("loginid", null);
		String emp_name = sp_login.getString("Username", "");
		empname.setText(empcode);
		intime.setText(emp_name);
		frame = (FrameLayout) rootView.findViewById(R.id.userImage);
		frame.addView(preview);
		// The counter starts at the full 100 characters left.
		text_length.setText("100");
		reasonText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start,int before, int count) {
				
				int typed_length = reasonText
						.getText().toString().length();
				String character = reasonText
						.getText().toString();
				// Example: 95 characters typed leaves 5. At 103 the value is negative, so the text
				// is cut to 100 and the counter shows 0. setText fires this watcher again with
				// length 100, which also yields 0.
				int left_length = 100 - typed_length;
				if (left_length >= 0) {
					text_length.setText("" + left_length);
				} else {
					Utils.alert_display(getActivity());
					character = character.substring(0, 100);
					reasonText.setText(character);
					text_length.setText(" " + 0);
				}
			}

			public void beforeTextChanged(CharSequence s, int start,int count, int after) {
				
			}

			public void afterTextChanged(Editable s) {
				System.out.print(s);
			}
		});

		submitBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (clickable) {
					// Cleared before the asynchronous camera and network work, so a second tap
					// cannot start a parallel submission.
					clickable = false;
					try {
						if (Utils.isGPSEnable(getActivity())) {
							reason = reasonText.getText().toString();
							// The watcher normally trims the text to 100 characters; this check
							// still rejects anything longer before a photo is taken.
							if (reason.length() <= 100) {
								Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
									public void onShutter() {
										if (Utils.DEBUG) {
											Log.d("Log", "Shuttered");
										}
									}
								};
								Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
									public void onPictureTaken(byte[] data,Camera camera) {
										// The JPEG bytes are decoded, scaled to 50x50, then
										// rotated 270 degrees; because the image is square, the
										// result stays 50x50.
										bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
										Matrix matrix = new Matrix();
										matrix.postRotate(270);
										resizedBmp = Bitmap.createScaledBitmap(bmp, 50, 50, true);
										Bitmap rotatedBitmap = Bitmap.createBitmap(resizedBmp, 0,0, resizedBmp.getWidth(),resizedBmp.getHeight(), matrix, true);
										ByteArrayOutputStream baos = new ByteArrayOutputStream();
										// PNG is lossless, so Android ignores the quality value of
										// 1 here.
										rotatedBitmap.compress(Bitmap.CompressFormat.PNG, 1, baos);
										byte[] byteArrayImage = baos.toByteArray();
										imageString = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
										if (imageString != null)
										{
											// String.valueOf of a double 0 gives "0.0", so a fix
											// is treated as absent only when both coordinates are
											// exactly zero.
											if (String.valueOf(Utils.latitute).equalsIgnoreCase("0.0")&& String.valueOf(Utils.longitude).equalsIgnoreCase("0.0")) {
												// No location fix yet
												Utils.showToast(getActivity(),"GPS is not Available at this position. please go outside and try again");
												clickable = true;
											} else if(Utils.isNetworkAvailable(getActivity())) {
												new LoadattendanceData().execute();
											} else {
												Utils.showToast(getActivity(),"No internet connection");
												clickable = true;
											} 
										}else {
											Utils.showToast(getActivity(),"image is null");
											clickable = true;
										}
									}
								};
								// takePicture returns at once; the upload decision happens later
								// inside jpegCallback, which is why each of its failure branches
								// resets clickable itself.
								preview.camera.takePicture(shutterCallback, null,jpegCallback);

							} else {
								Utils.showToast(getActivity(),"You have crossed specified character length of remarks.");
								clickable = true;
							}

						} else {
							Utils.showToast(getActivity(),"GPS is not Available at this position. please go outside and try again");
							clickable = true;
						}
					} catch (Exception e) {
						e.printStackTrace();
						clickable = true;
					}
				}
			}
		});

		return rootView;
	}

	private void initialize() {
		time = (TextView) rootView.findViewById(R.id.time_text);
		submitBtn = (Button) rootView.findViewById(R.id.submitBtn);
		reasonText = (EditText) rootView.findViewById(R.id.reasonText);
		location_set = (TextView) rootView.findViewById(R.id.location_set);
		intime = (TextView) rootView.findViewById(R.id.textview2);
		empname = (TextView) rootView.findViewById(R.id.textname);
		text_length = (TextView) rootView.findViewById(R.id.text_length);
		linar = (LinearLayout) rootView.findViewById(R.id.LinearInImage);
	}

    @Override
    public void onStart() {
        super.onStart();
        // A new timer is made on every start and cancelled in onStop, so at most one clock runs
        // while the fragment is visible.
        timer = new Timer("DigitalClock");
        Calendar calendar = Calendar.getInstance();
        final Runnable updateTask = new Runnable() {
            @Override
            public void run() {
                time.setText(Utils.getCurrentTimeStringWithStatus());
            }
        };
        // Align the first tick with the start of the next second
        int firstNext = 999 - calendar.get(Calendar.MILLISECOND);
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the text update is posted to the UI
                // thread.
                getActivity().runOnUiThread(updateTask);
            }
        }, firstNext, 1000);
    }


    @Override
    public void onStop() {
        super.onStop();
        // Cancelling stops further ticks; the field is then nulled so the next onStart builds a
        // fresh timer.
        timer.cancel();
        timer.purge();
        timer = null;
    }

	public void getactionbardisplay() {
		View logo_header = rootView.findViewById(R.id.log_view_item);
		TextView headerTitle = (TextView) logo_header
				.findViewById(R.id.textView1);
		headerTitle.setText("Scaned Check Point");
		ImageView back = (ImageView) logo_header.findViewById(R.id.imageView1);
		back.setImageResource(R.drawable.back);
		ImageView drawer = (ImageView) logo_header
				.findViewById(R.id.imageView11);
           back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {

					// The back icon pops one entry; an IllegalStateException, raised when the
					// state is already saved, is swallowed.
					getFragmentManager().popBackStack();
				} 
				catch (IllegalStateException e) {}

			}
		});
		drawer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the shared static drawer layout held by NavigationDrawerFragment.
				if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START))
				{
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
	public void onPause() {
		super.onPause();
		try {
			// Coordinates are cleared on pause; unregistering sits in a try because unregistering
			// a receiver that is not registered throws.
			netlat = null;
			netlng = null;
			getActivity().unregisterReceiver(broadcastReceiver);
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		

	}

	class LoadattendanceData extends AsyncTask<String, String, String> {

		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				String NAMESPACE = "http://microsoft.com/webservices/";
				String METHOD_NAME = "AddCheckPointLog";
				String SOAP_ACTION = "http://microsoft.com/webservices/AddCheckPointLog";
				
				// Ten properties are added in this fixed order: SerialNo, Emp_ID, Datetime, Lat,
				// Long, Address, Remarks, constr, Pic and Tag.
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				PropertyInfo PI = new PropertyInfo();
				PI.setName("SerialNo");
				PI.setValue(strCheck);
				PI.setType(Integer.class);
				request.addProperty(PI);
				PropertyInfo PI1 = new PropertyInfo();
				PI1.setName("Emp_ID");
				PI1.setValue(emplyId);
				PI1.setType(Integer.class);
				request.addProperty(PI1);
				PropertyInfo PI2 = new PropertyInfo();
				PI2.setName("Datetime");
				PI2.setValue(Utils.GetCurrentTimeStamp());
				PI2.setType(String.class);
				request.addProperty(PI2);
				PropertyInfo PI3 = new PropertyInfo();
				PI3.setName("Lat");
				PI3.setValue(String.valueOf(Utils.latitute));
				PI3.setType(String.class);
				request.addProperty(PI3);
				PropertyInfo PI4 = new PropertyInfo();
				PI4.setName("Long");
				PI4.setValue(String.valueOf(Utils.longitude));
				PI4.setType(String.class);
				request.addProperty(PI4);
				PropertyInfo PI5 = new PropertyInfo();
				PI5.setName("Address");
				PI5.setValue(finalAddress);
				PI5.setType(String.class);
				request.addProperty(PI5);
				PropertyInfo PI6 = new PropertyInfo();
				PI6.setName("Remarks");
				PI6.setValue(reason);
				PI6.setType(String.class);
				request.addProperty(PI6);
				PropertyInfo PI7 = new PropertyInfo();
				PI7.setName("constr");
				PI7.setValue(ConnString);
				PI7.setType(String.class);
				request.addProperty(PI7);
				PropertyInfo PI8 = new PropertyInfo();
				PI8.setName("Pic");
				PI8.setValue(imageString);
				PI8.setType(String.class);
				request.addProperty(PI8);
				PropertyInfo PI9 = new PropertyInfo();
				// Marks this log entry as coming from the QR code checkpoint flow.
				PI9.setName("Tag");
				PI9.setValue("QrCode");
				PI9.setType(String.class);
				request.addProperty(PI9);
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapSerializationEnvelope.VER11);
				// Tells ksoap2 to serialise the envelope in the style expected by .NET web
				// services.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				if(Utils.DEBUG){System.out.println("REQUEST... " + request.getName());}				
				// The endpoint URL comes from the conString preferences; the call times out after
				// 60000 ms.
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
				androidHttpTransport.debug = true;
				androidHttpTransport.call(SOAP_ACTION, envelope);
				// The service is expected to return a single primitive holding JSON text; any
				// other response type fails the cast and ends in the catch below.
				SoapPrimitive response1 = (SoapPrimitive) envelope.getResponse();
				 results = response1.toString();
				if (Utils.DEBUG) {
					System.out.println("The result is: " + results);
				}

			} catch (Exception e) {
			e.printStackTrace();
			// null tells onPostExecute to show the generic error toast.
			results = null;
			}
			return results;
		}

		protected void onPostExecute(String results) {
			super.onPostExecute(results);
			pDialog.dismiss();
			// Re-enabled before parsing, so any reply or failure allows another attempt.
			clickable = true;
			if (results != null) {
				JSONObject nObj;
				try {
					nObj = new JSONObject(results);
					if(Utils.DEBUG)Log.d("Attendance", nObj.toString());
					// STATUS, ERROR and MESSAGE must all be present; a missing key throws
					// JSONException, which is caught below without any toast. ERROR is read only
					// for that check.
					status = nObj.getString("STATUS");
					nObj.getString("ERROR");
					message = nObj.getString("MESSAGE");
					// A STATUS other than true or false shows nothing to the user.
					if(status!=null){
					if (status.equalsIgnoreCase("true")) {
						AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
						adb.setMessage(message);
						adb.setCancelable(false);
						adb.setPositiveButton("OK",new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface arg0,int arg1){
												try
				                                {
				                                    FragmentManager manager = getFragmentManager();
				                                    // Two pops remove this screen and the entry beneath
				                                    // it from the back stack.
				                                    manager.popBackStack();
				                                    manager.popBackStack();
											}catch(IllegalStateException e){}
											}
										});
						adb.show();
					}else if(status.equalsIgnoreCase("false")){
						AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
						adb.setMessage(message);
						adb.setCancelable(false);
						adb.setPositiveButton("OK",new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface arg0,int arg1) 
											{
												try
				                                {
				                                    FragmentManager manager = getFragmentManager();
				                                    // Same two-entry pop as the success branch, so the
				                                    // user leaves this screen whatever the reported
				                                    // status.
				                                    manager.popBackStack();
				                                    manager.popBackStack();
											}catch(IllegalStateException e){}
											}
										});
						adb.show();
					}
				}
					else{
						Utils.showToast(getActivity(),"Error , Please try again after some time");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Utils.showToast(getActivity(),"Error , Please try again after some time");
			}
		}

	} 
	
	/**
	 * Reverse-geocodes a latitude and longitude, passed as two strings in that order, into an
	 * address on a background thread.
	 */
	public class GetCurrentAddress extends AsyncTask<String, String, String> {
		private String currnt_lat;
		private String currnt_lng;

		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				currnt_lat = params[0];
				currnt_lng = params[1];
				try {

					// The coordinates are joined as "lat,lng" for the lookup helper in Utils.
					JSONObject jsonObject = Utils.getLocationFormGoogle(currnt_lat + "," + currnt_lng);
					finalAddress = Utils.getCityAddress(jsonObject);
					// The result is also stored in the static Utils.address so that other screens
					// can read it.
					Utils.address=finalAddress;
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returns finalAddress even after a failure, so the result may be null or an earlier
			// value.
			return finalAddress;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Only a non-null address replaces the coordinate text in location_set.
			if (result != null) {
				try {
					
					location_set.setText(result);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
