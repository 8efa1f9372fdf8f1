/*
 * Builds a screen for reporting an incident. On creation it turns the coordinates held in Utils
 * into an address for tvLocation, and it fetches the incident types over SOAP, opening a selection
 * dialog when they arrive. The user picks a type, which is stored in strIncidentId. The user then
 * takes a camera snapshot, which is shrunk, rotated and kept as Base64 PNG text in snapshot, and
 * may type remarks. Submitting sends all of this, with the address and coordinates, to the
 * AddInsidentLog method. The fragment's fields carry state between the click handlers and the
 * async tasks, which read those fields in doInBackground.
 */
package com.belbera.ontime;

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
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbera.Utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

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

public class IncidentFragment extends Fragment {

	private Button click, btnSubmit, btnCancel;
	private TextView incidenttype1;
	private LinearLayout linear_incident;
	private PrivewIncident preview;
	/**
	 * True while the live preview is showing. The capture button takes a picture when this is true
	 * and rebuilds the preview when it is false.
	 */
	boolean isFirstClick = true;
	private SoapPrimitive result;
	private Bitmap bmp, resizedBmp;
	private String imageString, emplyId, con_value;
	private FrameLayout userImage;
	/**
	 * Incident types as maps with "ID" and "Name" keys. LoadIncidentList fills it, Adapter shows
	 * it, and the dialog reads the chosen row from it by position.
	 */
	private ArrayList<HashMap<String, String>> applist = new ArrayList<HashMap<String, String>>();
	/**
	 * strIncidentId and snapshot start empty, and submit treats an empty value as not yet chosen,
	 * so both must be set before anything is sent.
	 */
	private String strRemarks = "", strIncidentId = "", snapshot = "";
	private TextView tvLocation;
	private EditText remarkedit;
	View rootView;
	/**
	 * Written on a background thread by GetCurrentAddress. It stays null when the lookup fails and
	 * is then sent as null in the Address property.
	 */
	private String finalAddress;
	/**
	 * SOAP endpoint read from the "conString" preferences. Both SOAP tasks post to it.
	 */
	private String URL;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.incident_report, container, false);
		context = getActivity();

		linear_incident = (LinearLayout) rootView
				.findViewById(R.id.linear_incident);
		incidenttype1 = (TextView) rootView.findViewById(R.id.incidenttype1);
		userImage = (FrameLayout) rootView.findViewById(R.id.userImage);
		click = (Button) rootView.findViewById(R.id.click);
		tvLocation = (TextView) rootView.findViewById(R.id.tvLocation);
		remarkedit = (EditText) rootView.findViewById(R.id.remarkedit);
		btnCancel = (Button) rootView.findViewById(R.id.btnCancel);
		btnSubmit = (Button) rootView.findViewById(R.id.btnSubmit);
		// emplyId may be null when no UserId is stored. The upload parses it with Integer.valueOf,
		// so a missing or non-numeric id makes the upload end in "Try Again."
		SharedPreferences prefs = getActivity().getSharedPreferences(
				"Service Login Credentials", Context.MODE_PRIVATE);
		emplyId = prefs.getString("UserId", null);

		SharedPreferences connPref = getActivity().getSharedPreferences(
				"conString", Context.MODE_PRIVATE);
		con_value = connPref.getString("ConnString", null);
		URL = connPref.getString("URL", null);

		// The coordinates are read from Utils at this moment, so a later position change is not
		// reflected in the address unless the screen is created again.
		if (Utils.isNetworkAvailable(getActivity())) {
			new GetCurrentAddress().execute(String.valueOf(Utils.latitute),
					String.valueOf(Utils.longitude));
		}

		try {
			getactionbardisplay();
		} catch (Exception e) {

			e.printStackTrace();
		}

		// When the list loads, its onPostExecute opens the selection dialog on its own.
		if (Utils.isNetworkAvailable(getActivity())) {
			new LoadIncidentList().execute();
		} else {
			Utils.showToast(getActivity(), "No Internet avaiable");
		}

		// Camera preview shown inside the snapshot frame.

		preview = new PrivewIncident(getActivity());
		userImage.addView(preview);

		// Tapping the incident row reopens the selection dialog with whatever applist holds at
		// that time.
		linear_incident.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				alertdialogopen("ssss");
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// popBackStack throws IllegalStateException once the activity has saved its
					// state. The exception is swallowed, so the tap then does nothing.
					getFragmentManager().popBackStack();
				} catch (IllegalStateException e) {

				}

			}
		});

		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Checks run in this order: network, incident type, snapshot, GPS. The first one
				// that fails shows its toast and nothing is sent.
				if (Utils.isNetworkAvailable(getActivity())) {
					if (!strIncidentId.equalsIgnoreCase("")) {
						if (!snapshot.equalsIgnoreCase("")) {

							// Only both coordinates reading exactly 0.0 counts as having no fix. A
							// single zero coordinate still passes.
							if (String.valueOf(Utils.latitute).equalsIgnoreCase("0.0") &&
									String.valueOf(Utils.longitude).equalsIgnoreCase("0.0")) {
								Utils.showToast(getActivity(), "GPS is not Available at this position. please go outside and try again");
							} else {

								// Remarks are read only here, at submit time. Empty remarks are
								// allowed.
								strRemarks = remarkedit.getText().toString();

								// call webservice
								new LoadexpancenceData().execute();
							}

						} else {
							Utils.showToast(getActivity(),
									"please click the incident snap");

						}
					} else {
						Utils.showToast(getActivity(),
								"please select incident type");

					}
				} else {
					Utils.showToast(getActivity(), "No Internet Available");

				}

			}
		});

		click.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A first press captures an image. A second press replaces the preview view but
				// leaves snapshot as it is, so the earlier image can still be submitted until a
				// new one is taken.
				if (isFirstClick) {

					// Get an image from the camera
					Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {

						@Override
						public void onShutter() {
							if (Utils.DEBUG) Log.d("Log", "Shuttered");

						}
					};
					// Scales and rotates the picture and keeps it as a
					// Base64 PNG snapshot.
					Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

						@Override
						public void onPictureTaken(byte[] data, Camera camera) {
							bmp = BitmapFactory.decodeByteArray(data, 0,
									data.length);

							Matrix matrix = new Matrix();
							// Rotates by 270 degrees, which is applied after the scaling below.
							matrix.postRotate(270);
							// Scaling ignores the aspect ratio, so a 640x480 frame becomes 50x50.
							// Rotating a square keeps it 50x50, which keeps the encoded string
							// small.
							resizedBmp = Bitmap.createScaledBitmap(bmp, 50, 50,
									true);
							Bitmap rotatedBitmap = Bitmap.createBitmap(
									resizedBmp, 0, 0, resizedBmp.getWidth(),
									resizedBmp.getHeight(), matrix, true);
							ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
							// PNG is lossless, and Android ignores the quality argument of 1 for
							// this format.
							rotatedBitmap.compress(Bitmap.CompressFormat.PNG, 1,
									byteArrayBitmapStream);
							byte[] b = byteArrayBitmapStream.toByteArray();

							// Base64.DEFAULT inserts a line break every 76 characters, and the
							// text is sent in Snapshot exactly as encoded.
							imageString = Base64.encodeToString(b, Base64.DEFAULT);

							if (imageString != null) {
								snapshot = imageString;

								// The flag flips only after a successful encode, so the next press
								// resets the preview.
								isFirstClick = false;
							} else {
								Utils.showToast(getActivity(), "image is null");

							}

						}
					};

					// No raw callback is passed. The picture callback fires later, and
					// isFirstClick stays true until it runs.
					preview.camera.takePicture(shutterCallback, null,
							pictureCallback);
				} else {
					preview = null;
					userImage.removeAllViews();
					preview = new PrivewIncident(getActivity());
					userImage.addView(preview);

					isFirstClick = true;
				}
			}
		});

		return rootView;
	}

	/**
	 * Reverse-geocodes a "lat,lng" string through the Maps geocoding web service. It blocks, so it
	 * has to run off the main thread, as it does from GetCurrentAddress. Network errors are
	 * swallowed and leave the body empty. Parsing the empty body then fails, so the method returns
	 * an empty JSONObject and never returns null.
	 */
	public JSONObject getLocationFormGoogle(String placesName) {
		String apiRequest = Utils.serverUrl("https://maps.googleapis.com/maps/api/geocode/json?latlng=")
				+ placesName + "&key=YOUR_GOOGLE_MAPS_API_KEY";
		HttpGet httpGet = new HttpGet(apiRequest);
		HttpClient client = new DefaultHttpClient();
		HttpResponse response;
		StringBuilder stringBuilder = new StringBuilder();

		try {
			response = client.execute(httpGet);
			HttpEntity entity = response.getEntity();
			stringBuilder.append(EntityUtils.toString(entity, "UTF-8"));
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} finally {
			// A new client is made on every call, and shutting down its connection manager here
			// releases its connections whether or not the request succeeded.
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
	 * Returns formatted_address from the first entry of "results". It returns null when the key is
	 * missing, the array is empty or the field is absent, so the empty object from a failed lookup
	 * gives null.
	 */
	public String getCityAddress(JSONObject jsonObject) {
		if (jsonObject.has("results")) {
			try {
				JSONArray jsonArray = jsonObject.getJSONArray("results");
				if (jsonArray.length() > 0) {
					JSONObject addressObject = jsonArray.getJSONObject(0);
					String address = addressObject.getString("formatted_address");
					return address;

				}
			} catch (Exception e) {
				e.printStackTrace();

			}

		}
		return null;

	}

	/**
	 * Takes latitude and longitude as two string parameters. The background step stores the
	 * resolved address in finalAddress and Utils.address, and the UI-thread step shows it. A null
	 * address leaves the label unchanged.
	 */
	public class GetCurrentAddress extends AsyncTask<String, String, String> {

		private ProgressDialog pDialog;
		private SoapPrimitive response, response1;
		private String result, emp_id, con_value, currnt_lat,
				currnt_lng, date_text;
		private String URL;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/***
		 * getting From Server
		 */
		@Override
		protected String doInBackground(String... params) {
			try {

				currnt_lat = params[0];
				currnt_lng = params[1];

				try {

					JSONObject jsonObject = getLocationFormGoogle(currnt_lat + ","

							+ currnt_lng);
					finalAddress = getCityAddress(jsonObject);
					Utils.address = finalAddress;

				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return finalAddress;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (result != null) {
					tvLocation.setText(result);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Sets up the header included as log_view_item. The back icon pops the back stack, and the
	 * second icon toggles the navigation drawer through NavigationDrawerFragment's static
	 * mDrawerLayout. onCreateView calls it inside try, so a missing header view only logs an
	 * exception.
	 */
	public void getactionbardisplay() {

		View convertView = rootView.findViewById(R.id.log_view_item);
		TextView title = (TextView) convertView.findViewById(R.id.textView1);
		title.setText("Add Incident");
		ImageView imageButton = (ImageView) convertView
				.findViewById(R.id.imageView1);

		imageButton.setImageResource(R.drawable.back);

		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					getFragmentManager().popBackStack();
				} catch (IllegalStateException e) {

				}
			}
		});

		ImageView imageButton2 = (ImageView) convertView
				.findViewById(R.id.imageView11);

		imageButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				{
					// Closes the drawer on the start edge if it is open and opens it otherwise.
					if (NavigationDrawerFragment.mDrawerLayout
							.isDrawerOpen(Gravity.START))

						NavigationDrawerFragment.mDrawerLayout
								.closeDrawer(Gravity.START);

					else
						NavigationDrawerFragment.mDrawerLayout
								.openDrawer(Gravity.START);
				}
			}
		});

	}

	/**
	 * Shows a dialog with an EditText above a list of applist names. Choosing a row stores its ID
	 * in strIncidentId, shows its Name and closes the dialog. Cancel keeps any earlier choice.
	 */
	public void alertdialogopen(String snapshot) {

		final AlertDialog alert = new AlertDialog.Builder(getActivity())
				.create();
		alert.setTitle("Please Select Incident");
		// With cancelable off, Back and outside taps do not close the dialog. Only a row choice or
		// Cancel does.
		alert.setCancelable(false);
		EditText editText = new EditText(getActivity());
		editText.setHint("  Search");
		editText.setPadding(4, 1, 1, 1);

		ListView listview = new ListView(getActivity());

		// The adapter wraps applist itself, so it shows the list as it is when the dialog is
		// built.
		Adapter adapter = new Adapter(getActivity(), applist);

		LinearLayout linear = new LinearLayout(getActivity());
		linear.setOrientation(LinearLayout.VERTICAL);
		linear.addView(editText);
		linear.addView(listview);

		alert.setView(linear);
		listview.setAdapter(adapter);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// The position maps straight into applist because the adapter shows that same list
				// in the same order.
				strIncidentId = applist.get(position).get("ID");
				incidenttype1.setText("Incident : "
						+ applist.get(position).get("Name"));

				alert.dismiss();
			}
		});

		// This older setButton overload fills the positive button slot.
		alert.setButton("Cancel", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dia, int id) {
				dia.dismiss();
			}
		});
		alert.show();
	}

	/**
	 * Uploads the incident through the SOAP method AddInsidentLog with nine properties, showing a
	 * blocking progress dialog meanwhile. The reply is expected to be a JSON string with STATUS
	 * and ERROR.
	 */
	private class LoadexpancenceData extends AsyncTask<String, String, String> {

		ProgressDialog pDialog;
		String results;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please wait ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		protected String doInBackground(String... params) {

			try {

				// add the web method AddInsidentLog and the parameters of this method
				SoapObject request = new SoapObject("http://microsoft.com/webservices/", "AddInsidentLog");

				PropertyInfo pi = new PropertyInfo();
				pi.setName("ins_id");
				// ins_id takes the "ID" string of the chosen row.
				pi.setValue(strIncidentId);
				pi.setType(Integer.class);
				request.addProperty(pi);

				pi = new PropertyInfo();
				pi.setName("Emp_ID");
				// A missing or non-numeric stored id throws here. The catch below leaves results
				// null.
				pi.setValue(Integer.valueOf(emplyId));
				pi.setType(Integer.class);
				request.addProperty(pi);

				pi = new PropertyInfo();
				pi.setName("Datetime");
				// The timestamp is taken from the device when the request is built, not when the
				// snapshot was taken.
				pi.setValue(Utils.GetCurrentTimeStamp());
				pi.setType(String.class);
				request.addProperty(pi);

				pi = new PropertyInfo();
				pi.setName("Remarks");
				pi.setValue(strRemarks);
				pi.setType(String.class);
				request.addProperty(pi);

				pi = new PropertyInfo();
				pi.setName("Snapshot");
				pi.setValue(snapshot.toString());
				pi.setType(String.class);
				request.addProperty(pi);

				pi = new PropertyInfo();
				pi.setName("Address");
				pi.setValue(finalAddress);
				pi.setType(String.class);
				request.addProperty(pi);

				pi = new PropertyInfo();
				pi.setName("Long");
				pi.setValue(String.valueOf(Utils.longitude));
				pi.setType(String.class);
				request.addProperty(pi);

				pi = new PropertyInfo();
				pi.setName("Lat");
				pi.setValue(String.valueOf(Utils.latitute));
				pi.setType(String.class);
				request.addProperty(pi);

				pi = new PropertyInfo();
				pi.setName("constr");
				pi.setValue(con_value);
				pi.setType(String.class);
				request.addProperty(pi);

				final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// With dotNet set, kSOAP qualifies the parameter elements with the request
				// namespace.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				// The timeout is 60000 ms, or 60 seconds, for the whole call.
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,
						60000);
				androidHttpTransport.debug = true;
				// The SOAP action is the namespace followed by the method name.
				androidHttpTransport.call(
						"http://microsoft.com/webservices/AddInsidentLog",
						envelope);

				// the request carries the connection string, so only its method name is logged
				if (Utils.DEBUG) System.out.println("the request is:" + request.getName());
				// The reply comes back as a single primitive whose text is the JSON payload.
				result = (SoapPrimitive) envelope.getResponse();


				results = result.toString();

			} catch (Exception e) {
				e.printStackTrace();

			}
			return results;

		}

		@Override
		protected void onPostExecute(String file_url) {
			// This uses the results field, which holds the same value as the parameter. For
			// example, {"STATUS":"true","ERROR":""} shows a success dialog whose OK pops the back
			// stack. STATUS "false" shows the ERROR text. Anything else, including a reply that
			// fails to parse, shows "Try Again."
			super.onPostExecute(results);
			if (pDialog.isShowing()) {
				if (pDialog != null) {
					pDialog.dismiss();
				}
			}
			// A parse failure is swallowed and leaves jsonObj null. The getString calls below then
			// throw, so Status stays "".
			JSONObject jsonObj = null;
			try {
				jsonObj = new JSONObject(results);
				if (Utils.DEBUG) Log.d("Attendance", jsonObj.toString());
			} catch (Throwable t) {

			}
			String Status = "";
			String Error = "";

			try {
				Status = jsonObj.getString("STATUS");
				Error = jsonObj.getString("ERROR");
			} catch (Exception e) {

				e.printStackTrace();
			}

			if (Status.equalsIgnoreCase("true")) {

				AlertDialog.Builder alteDialog = new AlertDialog.Builder(getActivity());
				alteDialog.setMessage("Incident Log Added Successfully");

				alteDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							getFragmentManager().popBackStack();
						} catch (IllegalStateException e) {

						}

					}
				});
				alteDialog.show();
			} else if (Status.equalsIgnoreCase("false")) {
				Utils.showToast(getActivity(), Error);
			} else {
				Utils.showToast(getActivity(), "Try Again.");
			}
		}

	}

	/**
	 * Assigned from getActivity() in onCreateView.
	 */
	Context context;

	/**
	 * Shows the Name of each map. display refers to the same list object it was given, so counts
	 * and positions match applist one to one. Rows are inflated from the fragment's activity.
	 */
	class Adapter extends BaseAdapter {
		Context context;
		ArrayList<HashMap<String, String>> alist;
		ArrayList<HashMap<String, String>> display;

		public Adapter(Context context,
					   ArrayList<HashMap<String, String>> applist) {
			alist = applist;
			display = applist;
		}

		@Override
		public int getCount() {
			return display.size();
		}

		@Override
		public Object getItem(int i) {

			return display.get(i);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View oldView, ViewGroup parent) {
			View v = oldView;
			// A recycled row is reused, and a new one is inflated only when none is given.
			if (v == null) {
				LayoutInflater li = LayoutInflater.from(getActivity());

				v = li.inflate(R.layout.country_state_city, parent, false);
			}

			HashMap<String, String> h = display.get(position);
			String Name = h.get("Name");
			TextView textView1 = (TextView) v.findViewById(R.id.textView1);
			textView1.setText(Name);

			return v;
		}

	}

	/**
	 * Calls the SOAP method InsidentDetail with only the connection string. It expects JSON with a
	 * STATUS flag and DATA, which holds the text of a JSON array of objects with "id" and "Name".
	 * On success it replaces applist and opens the selection dialog.
	 */
	private class LoadIncidentList extends AsyncTask<String, String, String> {

		ProgressDialog pDialog;
		String results;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please wait.... ");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);

			pDialog.show();

		}

		protected String doInBackground(String... params) {

			try {

				SoapObject request = new SoapObject(
						"http://microsoft.com/webservices/", "InsidentDetail");

				PropertyInfo pi = new PropertyInfo();
				pi.setName("constr");
				pi.setValue(con_value);
				pi.setType(String.class);
				request.addProperty(pi);

				final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,
						60000);
				androidHttpTransport.debug = true;
				androidHttpTransport.call(
						"http://microsoft.com/webservices/InsidentDetail",
						envelope);

				// the request carries the connection string, so only its method name is logged
				if (Utils.DEBUG) System.out.println("the request is:" + request.getName());
				result = (SoapPrimitive) envelope.getResponse();

				results = result.toString();

			} catch (Exception e) {
				e.printStackTrace();
			}
			return results;

		}

		@Override
		protected void onPostExecute(String file_url) {
			super.onPostExecute(results);

			// The dialog is dismissed before parsing, so it closes even when the reply is bad.
			pDialog.dismiss();

			try {
				JSONObject jsonObj = new JSONObject(results);

				// getBoolean accepts a JSON boolean or the strings "true" and "false".
				boolean status = jsonObj.getBoolean("STATUS");

				if (status) {
					String data = jsonObj.getString("DATA");
					// An empty DATA string means there are no records. applist then keeps its
					// earlier contents.
					if (data.equals("")) {
						Utils.showToast(getActivity(), "Record not found");

					} else {
						JSONArray jsonArray = new JSONArray(data);
						// Clearing first stops repeated loads from duplicating rows. For example,
						// DATA [{"id":1,"Name":"Fire"}] gives one map, {ID=1, Name=Fire}, because
						// getString returns a number as its text.
						applist.clear();
						for (int i = 0; i < jsonArray.length(); i++) {
							HashMap<String, String> hMap = new HashMap<String, String>();
							JSONObject JsonObject = jsonArray.getJSONObject(i);
							hMap.put("ID", JsonObject.getString("id"));
							hMap.put("Name", JsonObject.getString("Name"));
							applist.add(hMap);
						}

						// The dialog opens only after the list is fully filled.
						alertdialogopen("ssss");
					}
				} else {
					Utils.showToast(getActivity(), "Try Again.");
				}

			} catch (Exception e) {

				e.printStackTrace();
			}

		}
	}

}
