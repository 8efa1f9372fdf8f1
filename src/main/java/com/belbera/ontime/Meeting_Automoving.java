/*
 * Shows one day's scheduled meetings for the employees passed in the launching intent as coloured
 * pins on a map. onCreate reads the connection string and service URL from preferences, requests
 * the map asynchronously and, when the network is up, starts the Automoving task. The task calls a
 * SOAP service off the main thread, parses the JSON reply into detailList and draws markers. The
 * map and the reply can arrive in either order, so drawing is skipped while map is null, and
 * onMapReady redraws from detailList if the reply came first. Each marker id is mapped to its
 * Model in models so the info window adapter can find the meeting.
 */
package com.belbera.ontime;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.belbera.Utils.Utils;
import com.belbera.bean.Model;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Meeting_Automoving extends Activity implements GoogleMap.OnInfoWindowClickListener,OnMapReadyCallback{
	private SoapPrimitive response; 
	private String results,lat,longi,client_name,ScheduleDate,ScheduleAddress,emp_id,empId;
	private GoogleMap map;
	private String con_value,contect_name,mobileNo,meeting_status,emp_name,date;
	/**
	 * Row being built in onPostExecute; a new map is created for each meeting, so entries in
	 * detailList never share one instance.
	 */
	private HashMap<String, String> details;
	private ArrayList<HashMap<String,String>> detailList = new ArrayList<HashMap<String,String>>();
	/**
	 * Position of the last marker added; the camera is centred on it after all pins are drawn.
	 */
	private LatLng markOnMap;
	private String status,status1;
	private SharedPreferences sh_pref;
	private String URL;
	private String endlongitude;
	Context context;
	ImageButton ibtn_back;
	/**
	 * Maps each marker id to its meeting model; it is filled while markers are added and handed to
	 * PopupAdapter to fill info windows.
	 */
	private HashMap<String, Model> models = new HashMap<String, Model>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.automoving_map);
		context = this;
		sh_pref = getSharedPreferences("conString", MODE_PRIVATE);
		// Both values are null if never stored; they are sent unchanged as the constr property and
		// used as the SOAP endpoint.
		con_value = sh_pref.getString("ConnString",null);
		URL = sh_pref.getString("URL", null);
		try{
			// A missing extras bundle throws here and is swallowed, leaving empId and date null
			// for the request.
			empId=getIntent().getExtras().getString("emp_id");
			date = getIntent().getExtras().getString("DATE");
			if(Utils.DEBUG){
				System.out.println("CHECK VALUE..."+empId);
			}
		}catch(Exception e){}
		MapFragment mapFragment = (MapFragment) getFragmentManager()
				.findFragmentById(R.id.auto_map);
		// The map arrives later through onMapReady, possibly after the service reply.
		mapFragment.getMapAsync(this);
		ibtn_back=(ImageButton) findViewById(R.id.ibtn_back);
		// Without a connection only a toast is shown; no request is made and the map keeps its
		// starting view.
		if (!Utils.isNetworkAvailable(getApplicationContext()))
		{
			Utils.showToast(getBaseContext(),"You don't have internet connection.");
		}else{
			new Automoving().execute();
		}
		ibtn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		try {
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Fetches the meetings in doInBackground and renders them in onPostExecute on the main thread;
	 * onMapReady also creates an instance only to reuse the drawing methods.
	 */
	class Automoving extends AsyncTask<String,String,String>{
		@Override
		protected String doInBackground(String... params) {
			try
			{
				// Three string properties follow: the employee id list, the schedule date and the
				// connection string, under the names the service expects.
				SoapObject request = new SoapObject("http://microsoft.com/webservices/","TrackDatewiseMeeting"); 
				PropertyInfo meetPropertyEmpID = new PropertyInfo();
				meetPropertyEmpID.setName("strEmpIdCommaSeprated");
				meetPropertyEmpID.setValue(empId);
				meetPropertyEmpID.setType(String.class);
				request.addProperty(meetPropertyEmpID);

				PropertyInfo regproperty_Date = new PropertyInfo();
				regproperty_Date.setName("Schedule_Date");
				regproperty_Date.setValue(date);
				regproperty_Date.setType(String.class);
				request.addProperty(regproperty_Date);

				PropertyInfo regproperty_ConStr = new PropertyInfo();
				regproperty_ConStr.setName("constr");
				regproperty_ConStr.setValue(con_value);
				regproperty_ConStr.setType(String.class);
				request.addProperty(regproperty_ConStr);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// dotNet makes ksoap2 encode the request in the form .NET web services expect.
				envelope.dotNet=true;
				envelope.setOutputSoapObject(request);
				if(Utils.DEBUG){
					System.out.println("ENVELOPE...."+request);
				}
				// Timeout is 60000 ms.
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,60000);
				androidHttpTransport.debug=true;
				androidHttpTransport.call("http://microsoft.com/webservices/TrackDatewiseMeeting",envelope);
				// The reply is one primitive whose text is a JSON document; any failure here
				// leaves results unchanged, so a failed first call returns null.
				response = (SoapPrimitive) envelope.getResponse();
				results = response.toString();
				if(Utils.DEBUG){
					System.out.println("RESULTS... "+results);
				}
			}catch (Exception e)
			{
				e.printStackTrace();
			} 

			return results;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			JSONObject jsonresponse = null;
			{
				try
				{
					// Any parse failure, including a null result from a failed call, ends here
					// with a toast and nothing drawn.
					jsonresponse = new JSONObject(result);
					if(Utils.DEBUG){
						Log.d("My App", jsonresponse.toString());
					}
				}
				catch (Throwable t) 
				{
					Utils.showToast(getBaseContext(), "Unable to load meetings. Please try again.");
					return;
				}
				try 
				{
					// Missing STATUS or MESSAGE keys throw and are only logged by the outer catch.
					status = jsonresponse.getString("STATUS");
					String message = jsonresponse.getString("MESSAGE");
					if(Utils.DEBUG){
						System.out.println("STATUS VALUE..."+status);
					}
					// Any status other than "true" (case-insensitive) is ignored: no toast and no
					// markers.
					if(status.equalsIgnoreCase("true"))
					{
						String String_jsonresponse = jsonresponse.getString("DATA");
						// matches("") is true only for an empty DATA string, which means no
						// meetings, so the server MESSAGE is shown instead.
						if(String_jsonresponse.matches(""))
						{
							Utils.showToast(getBaseContext(), message);
						}
						else
						{
							JSONArray jarray = new JSONArray(String_jsonresponse);
							// Cleared so that a repeated load replaces rows instead of appending
							// them; a missing field in any object aborts the whole loop through
							// the outer catch.
							detailList.clear();
							for(int i = 0;i<jarray.length();i++)
							{
								JSONObject jobject = jarray.getJSONObject(i);
								lat = jobject.getString("Schedulelatitude");
								longi =jobject.getString("scheduleLongitude");
								client_name= jobject.getString("client_name");
								ScheduleDate= jobject.getString("ScheduleDate");
								ScheduleAddress= jobject.getString("ScheduleAddress");
								emp_id=jobject.getString("emp_id");
								contect_name=jobject.getString("Contact_PersonName");
								mobileNo=jobject.getString("ContactPersonMobile");
								meeting_status=jobject.getString("AttendMeetingStatus");
								emp_name = jobject.getString("EmpName");
								status1 = jobject.getString("status");
								// Kept as text and compared with "0.0" in addMarkers to pick the
								// pin colour.
								endlongitude = jobject.getString("EndLongitude");

								details = new HashMap<String, String>();
								details.put("lat" ,lat);
								details.put("lng", longi);
								details.put("title", client_name);
								details.put("schedule_date", ScheduleDate);
								details.put("employee_address", ScheduleAddress);
								details.put("empid", emp_id);
								details.put("contactName", contect_name);
								details.put("MobileNo", mobileNo);
								details.put("MeetingStatus", meeting_status);
								details.put("endlong", endlongitude);
								details.put("EMPNAME", emp_name);
								details.put("STATUS", status1);
								detailList.add(details);	

							}
							// Draws only if the map is already ready; otherwise onMapReady draws
							// from detailList later.
							showLocationOnMAp(detailList);	
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		/**
		 * Adds markers first, then sets the popup adapter and click listener, then jumps the
		 * camera to zoom 15 on markOnMap, the last pin placed.
		 */
		private void showLocationOnMAp(ArrayList<HashMap<String, String>> detailList2) {
			if(map == null){
				return;
			}
			addMarkers(map, detailList2);
			map.setInfoWindowAdapter(new PopupAdapter(getLayoutInflater(),models));
			// context is this activity, which implements the info window click listener.
			map.setOnInfoWindowClickListener((GoogleMap.OnInfoWindowClickListener) context);
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(markOnMap, 15));
		}
		private void addMarkers(GoogleMap map2,ArrayList<HashMap<String, String>> detailList2) {

			// Removes earlier pins so that a redraw from onMapReady does not duplicate them.
			map2.clear();
			for (int i = 0; i < detailList2.size(); i++){

				// lat and lng go through Double.parseDouble, so a non-numeric value throws out of
				// the drawing.
				Model hm = new Model(context,Double.parseDouble(detailList2.get(i).get("lat")),Double.parseDouble(detailList2.get(i).get("lng")), detailList2.get(i).get("title"),detailList2.get(i).get("schedule_date"),detailList2.get(i).get("employee_address"),detailList2.get(i).get("empid"),detailList2.get(i).get("contactName"),detailList2.get(i).get("MobileNo"),detailList2.get(i).get("MeetingStatus"),detailList2.get(i).get("EMPNAME"),detailList2.get(i).get("STATUS"));
				markOnMap = new LatLng(hm.getLat(), hm.getLon());
				String end_long = detailList2.get(i).get("endlong");

				String Status = detailList2.get(i).get("STATUS");
				// meetings with a recorded end point get a green pin, the rest are coloured by status
				if(!end_long.equalsIgnoreCase("0.0")){
					models.put(addMarkerForModel(map2, hm).getId(), hm);

				}else{

					// When EndLongitude is exactly "0.0", Pending and any unknown status get red,
					// ATTEND yellow and CANCEL blue; for example, a row with endlong "0.0" and
					// STATUS "attend" gets a yellow pin.
					if(Status.equalsIgnoreCase("Pending")){
						models.put(addMarkerForModel2(map2, hm).getId(), hm);
					}else if(Status.equalsIgnoreCase("ATTEND")){
						models.put(addMarkerForModel1(map2, hm).getId(), hm);

					}else if(Status.equalsIgnoreCase("CANCEL")){
						models.put(addMarkerForModel3(map2, hm).getId(), hm);

					}else {

						models.put(addMarkerForModel2(map2, hm).getId(), hm);
					}

				}
			}
		}
		/**
		 * The four addMarkerForModel variants differ only in pin drawable; each places a 70%
		 * opaque marker titled with the client name, with the employee id as snippet.
		 */
		private Marker addMarkerForModel3(GoogleMap map, Model model) {
			LatLng ll = new LatLng(model.getLat(), model.getLon());
			return map.addMarker(new MarkerOptions()
			.position(ll)
			.title(model.getClient_name())
			.snippet(model.getEmp_id())
			.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_blue))
			.alpha(0.7f));
		}
		private Marker addMarkerForModel2(GoogleMap map, Model model) {
			LatLng ll = new LatLng(model.getLat(), model.getLon());
			return map.addMarker(new MarkerOptions()
			.position(ll)
			.title(model.getClient_name())
			.snippet(model.getEmp_id())
			.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_red))
			.alpha(0.7f));
		}
		private Marker addMarkerForModel1(GoogleMap map, Model model) {
			LatLng ll = new LatLng(model.getLat(), model.getLon());
			return map.addMarker(new MarkerOptions()
			.position(ll)
			.title(model.getClient_name())
			.snippet(model.getEmp_id())
			.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_yellow))
			.alpha(0.7f));
		}
		private Marker addMarkerForModel(GoogleMap map, Model model) {
			LatLng ll = new LatLng(model.getLat(), model.getLon());
			return map.addMarker(new MarkerOptions()
			.position(ll)
			.title(model.getClient_name())
			.snippet(model.getEmp_id())
			.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_green))
			.alpha(0.7f));
		}

	}
	@Override
	public void onMapReady(GoogleMap arg0) {
		// Wide starting view at zoom 4, kept until meeting pins move the camera.
		map = arg0;
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(
				new LatLng(23.400619, 78.292147), 4f));
		// Handles a reply that arrived before the map: showLocationOnMAp was skipped then, so it
		// runs here on a new task instance that is never executed.
		if(!detailList.isEmpty()){
			new Automoving().showLocationOnMAp(detailList);
		}
	}
	@Override
	public void onInfoWindowClick(Marker marker) {

	}
}
