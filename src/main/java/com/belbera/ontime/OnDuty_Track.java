/*
 * Shows on a map where an employee was on duty on a given date. onCreate reads the employee id,
 * date and connection string from the intent extras and the service URL from shared preferences,
 * then runs Get_Map. Get_Map calls the GET_Map SOAP operation in the background behind a progress
 * dialog and parses the reply as JSON. When STATUS is true, it stores the coordinates and location
 * name in fields and requests the map. onMapReady hands those fields to showLocationOnMap, so they
 * must be set before getMapAsync.
 */
package com.belbera.ontime;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.belbera.Utils.Utils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class OnDuty_Track extends Activity {
	
	String results, date, location, status, con, empId, lat, longi;
	ProgressDialog pDialog;
	private GoogleMap map;
	SoapPrimitive response;
	private String URL;
	SharedPreferences constr;
	JSONArray json;
	Double latitude, longitude;
	LatLng markOnMap;
	Utils utils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onduty_track);
		utils = new Utils();
		constr = getSharedPreferences("conString", Context.MODE_PRIVATE);
		URL = constr.getString("URL", null);

		// The extras must be present, since getExtras returns null when the intent carries none.
		Bundle extras = getIntent().getExtras();
		empId = extras.getString("EMP_ID");
		date = extras.getString("DATE");
		con = extras.getString("CON");
		new Get_Map().execute();

	}
	

	class Get_Map extends AsyncTask<String, String, String> implements
			OnMapReadyCallback {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(OnDuty_Track.this);
			pDialog.setMessage("Please wait while fetching data from server....");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
			super.onPreExecute();

		}

		protected String doInBackground(String... params) {

			try {

				String NAMESPACE = "http://microsoft.com/webservices/";
				String METHOD_NAME = "GET_Map";
				String SOAP_ACTION = "http://microsoft.com/webservices/"
						+ METHOD_NAME;

				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

				// The three parameters go out in this order as strEmpID, strPunchDate and constr.
				PropertyInfo info3 = new PropertyInfo();
				info3.setName("strEmpID");
				info3.setValue(empId);
				info3.setType(String.class);
				request.addProperty(info3);

				PropertyInfo info = new PropertyInfo();
				info.setName("strPunchDate");
				info.setValue(date);
				info.setType(String.class);
				request.addProperty(info);

				PropertyInfo info1 = new PropertyInfo();
				info1.setName("constr");
				info1.setValue(con);
				info1.setType(String.class);

				request.addProperty(info1);
				
				

				// SOAP 1.1 with dotNet set, which makes ksoap2 encode the request the way .NET web
				// services expect. The reply is read as a single primitive string.
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapSerializationEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				if (Utils.DEBUG)
					System.out.println("ENVELOPE...." + request);

				// The second argument is a 60000 ms timeout.
				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						URL,60000);
				androidHttpTransport.debug = true;

				androidHttpTransport.call(SOAP_ACTION, envelope);

				response = (SoapPrimitive) envelope.getResponse();
				results = response.toString();

				if (Utils.DEBUG)
					System.out.println("RESULTS... " + results);

			} catch (Exception e) {
				e.printStackTrace();

			}

			// On failure results keeps its earlier value, which is null on the first run.
			return results;

		}

		/**
		 * After completing background task Dismiss the progress dialog;
		 * **/
		protected void onPostExecute(String res) {

			super.onPostExecute(res);
			if (pDialog.isShowing() && pDialog != null) {
				pDialog.dismiss();
			}

			// If the reply is not JSON, obj stays null and the lookups below throw and are caught.
			// The dialog still closes but no marker is shown.
			JSONObject obj = null;

			try {
				obj = new JSONObject(res);
				if (Utils.DEBUG)
					Log.d("My App", obj.toString());
			} catch (Throwable t) {
				if (Utils.DEBUG)
					Log.e("My App", "Could not parse malformed JSON: \""
							+ res + "\"");
			}
			try {

				status = obj.getString("STATUS");
				System.out.println("STATUS VALUE..." + status);

				// Only a STATUS of true, in any letter case, leads to a map. LATITUDE and
				// LONGITUDE arrive as strings and are parsed to doubles.
				if (status.equalsIgnoreCase("true")) {

					lat = obj.getString("LATITUDE");
					longi = obj.getString("LONGITUDE");
					location=obj.getString("LOCATION");
					
					latitude = Double.parseDouble(lat);
					longitude = Double.parseDouble(longi);
					
					FragmentManager fm = getFragmentManager();
					MapFragment mapFragment = (MapFragment) fm
							.findFragmentById(R.id.map);
					// The task itself is the callback, so onMapReady runs later on the main
					// thread, reading the fields set above.
					mapFragment.getMapAsync(this);
					
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onMapReady(GoogleMap map) {
			
			OnDuty_Track.this.map=map;
			
			showLocationOnMap(latitude, longitude, location);

			

		}

	}
	
	/**
	 * Adds a violet marker titled with the location name and opens its info window. moveCamera
	 * then jumps to the point at zoom 15, and animateCamera zooms to level 15 over 2000 ms.
	 */
	void showLocationOnMap(double latitude, double longitude,String location) {
		markOnMap = new LatLng(latitude, longitude);
		map.addMarker(new MarkerOptions()
				.position(markOnMap)
				.title(location)
				.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_VIOLET)))
		.showInfoWindow();
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(markOnMap, 15));
		map.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);

	}

}
