package com.belbera.ontime;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belbera.Utils.Utils;
import com.belbera.bean.MapDTO;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Shows one employee's tracked route for a chosen day as coloured line segments on a Google map.
 * onMapReady stores the map and triggers the first load for today's date, and picking another date
 * reloads. Each load runs a LoadData task that posts a SOAP request, parses the JSON route from
 * the reply and draws it on the UI thread.
 */
public class View_TrackActivity extends FragmentActivity implements OnMapReadyCallback {
    /**
     * Null until onMapReady runs; LoadData.onPreExecute clears this map, so loads start from
     * onMapReady or later.
     */
    GoogleMap mGoogleMap;
    Context context;

    ProgressDialog pDialog;
    SoapPrimitive validateResult;
    /**
     * Replaced by the finished task's own point list in onPostExecute instead of being filled in
     * place.
     */
    public ArrayList<MapDTO> mapdata;


    SharedPreferences sh1;
    String sh_value;
    /**
     * Written by the background thread from the parsed reply; message is reused for the toasts.
     */
    String status, error, message, results ;
    String date1;

    String emp_string;
    TextView txtDate;
    /**
     * Raised to 1 the first time an empty DATA reply shows its message, so later empty replies in
     * this activity show no toast.
     */
    int ite = 0;
    Polyline line;
    /**
     * Kept so that a new date selection can cancel the request still running for the previous one.
     */
    LoadData loadTask;

    static final int DATE_DIALOG_ID_1 = 997;
    /**
     * Month is zero-based, as Calendar and DatePickerDialog use it; onCreate overwrites these
     * defaults with today.
     */
    private int year = 2012, month = 1, day = 1;
    /**
     * Copy of the date text taken on the UI thread before the task starts, so the background
     * thread reads a fixed value.
     */
    String datestring = "";
    private String URL;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.track_activity);
        context = this;
        MapFragment mapFragment=(MapFragment)getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        mapdata = new ArrayList<MapDTO>();
        ite = 0;
        txtDate = (TextView) findViewById(R.id.txtDate);

        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        // Adds 1 to the zero-based month and pads nothing, so month index 2 and day 5 show as
        // "year-3-5"; this text is what is sent to the service.
        txtDate.setText(year + "-" + (month + 1) + "-" + day + "");
        txtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Managed dialog: the framework calls onCreateDialog with this id to build the
                // picker.
                showDialog(DATE_DIALOG_ID_1);
            }
        });

        // Both the connection string and the service endpoint come from private preferences and
        // are null if never stored.
        sh1 = getSharedPreferences("conString", Context.MODE_PRIVATE);
        sh_value = sh1.getString("ConnString", null);
        URL = sh1.getString("URL", null);
        if (Utils.DEBUG)
            System.out.println("connection string.. " + (sh_value != null ? "set" : "null"));

        // Passed unchanged as the first SOAP parameter; a missing extras bundle would stop
        // onCreate here.
        emp_string = getIntent().getExtras().getString("emp_id");
        if (Utils.DEBUG)
            System.out.println("emp string... " + emp_string);


    }

    /**
     * Called from onMapReady and after each date pick; without a network it only shows a toast and
     * leaves the map as it was.
     */
    private void LoadMapData() {
        if (Utils.isNetworkAvailable(context)) {
            datestring = txtDate.getText().toString().trim();
            // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so a slow earlier
            // reply cannot draw over the newer date.
            if (loadTask != null)
                loadTask.cancel(true);
            loadTask = new LoadData();
            loadTask.execute();
        }else
            Utils.showToast(getBaseContext(),"You don't have internet connection.");

    }


    @Override
    protected Dialog onCreateDialog(int id) {
        // Only the date picker id is handled; any other id yields no dialog.
        switch (id) {
            case DATE_DIALOG_ID_1:
                // set date picker to the currently selected date
                return new DatePickerDialog(this, datePickerListener1,
                        year, month, day);

        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener datePickerListener1
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            // Stores the picked date so the fields match the text, then reloads the route for it.
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            txtDate.setText(new StringBuilder().append(year).append("-").append(month + 1).append("-").append(day).append(""));
            LoadMapData();
        }
    };


    /*Load data*/
    class LoadData extends AsyncTask<String, String, String> {
        /**
         * Each task has its own points list, so a cancelled task never mixes points into a newer
         * one.
         */
        JSONObject obj = null;
        ArrayList<MapDTO> points = new ArrayList<MapDTO>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
           // Runs on the UI thread before the request, removing the previous day's segments and
           // marker.
           mGoogleMap.clear();
            mapdata.clear();
        }

        /**
         * Sends three string parameters (employee, date text, connection string) in a SOAP 1.1
         * envelope and expects a single primitive whose text is a JSON object with STATUS, ERROR,
         * MESSAGE and DATA keys.
         */
        protected String doInBackground(String... args) {


            try {
                String NAMESPACE = "http://microsoft.com/webservices/";
                String METHOD_NAME = "EmployeeTrackingDetails";

                String SOAP_ACTION = NAMESPACE + METHOD_NAME;

                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                PropertyInfo pi1 = new PropertyInfo();
                pi1.setName("EmpIdCommaSrepareated");
                pi1.setValue(emp_string);
                pi1.setType(String.class);
                request.addProperty(pi1);

                PropertyInfo pi2 = new PropertyInfo();
                pi2.setName("dt_ReqDate");
                pi2.setValue(datestring);
                pi2.setType(String.class);
                request.addProperty(pi2);

                PropertyInfo pi3 = new PropertyInfo();
                pi3.setName("constr");
                pi3.setValue(sh_value);
                pi3.setType(String.class);
                request.addProperty(pi3);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                // Makes ksoap2 encode the request in the form .NET web services expect.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                // 60000 ms is the HTTP timeout for the call.
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
                androidHttpTransport.debug = true;
                androidHttpTransport.call(SOAP_ACTION, envelope);
                // The reply must be a simple value; a complex reply fails this cast and lands in
                // the outer catch.
                validateResult = (SoapPrimitive) envelope.getResponse();

                results = validateResult.toString();
                if (Utils.DEBUG)
                    System.out.println("The result is: " + results);

                try {
                    obj = new JSONObject(results);
                    if (Utils.DEBUG)
                        Log.d("TrackActivity", obj.toString());

                } catch (Exception e) {
                    if (Utils.DEBUG)
                        Log.e("My App", "Could not parse malformed JSON: \"" + "" + "\"");
                }
                try {
                    status = obj.getString("STATUS");
                    error = obj.getString("ERROR");
                    message = obj.getString("MESSAGE");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // STATUS is compared to "true" case-insensitively; any other value shows the
                // server's message.
                if (status.equalsIgnoreCase("true")) {
                    try {
                        JSONArray arr = null;
                        String route = obj.getString("DATA");
                        // An empty DATA string means no route for that day.
                        if (route.equals("")) {
                            if(ite==0) {
                                Utils.showToast(getBaseContext(), message);
                                ite++;
                            }
                        } else {
                            if (Utils.DEBUG)
                                System.out.println("Route-Data...." + route);
                            // DATA holds a JSON array encoded as a string, so it is parsed a
                            // second time here.
                            arr = new JSONArray(route);
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                // Every field arrives as a string and is parsed to a number; for
                                // example an element with sno "1", lat "12.5", lng "77.1" and
                                // distance "0" becomes MapDTO(1, 12.5, 77.1, 0.0). A bad element
                                // ends the loop through the catch below, keeping the points read
                                // so far.
                                MapDTO mapdta=new MapDTO(Integer.parseInt(obj.getString("sno")),Double.parseDouble(obj.getString("lat")),Double.parseDouble(obj.getString("lng")),Double.parseDouble(obj.getString("distance")));
                                points.add(mapdta);

                                if(Utils.DEBUG)
                                    Log.i("Location-Data", obj.getString("lat") + "," + obj.getString("lng") + ",  "+ obj.getString("distance"));

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else
                    Utils.showToast(getBaseContext(), message);


            } catch (Exception e) {
                e.printStackTrace();
            }
            // The raw reply text is only printed in onPostExecute when debugging.
            return results;

        }

        protected void onPostExecute(String result) {
            if (Utils.DEBUG)
                System.out.println(result);
            super.onPostExecute(result);
            // Points are handed to the activity only here, on the UI thread.
            mapdata = points;
            try {
                // segment colours cycle blue, red, green, blue, yellow
                int color=0;
                // A segment needs two points, so fewer than two means no route: a toast is shown
                // and the activity closes.
                if (mapdata.size() > 1) {
                    // Draws one two-point polyline per consecutive pair, so n points give n - 1
                    // segments; with 7 points the six segments are blue, red, green, blue, yellow,
                    // blue.
                    for (int j = 0; j < mapdata.size() - 1; j++) {
                        Log.i("MpArray", String.valueOf(mapdata.get(j).latitude));
                        if(color==0)
                            line = mGoogleMap.addPolyline(new PolylineOptions().add(new LatLng(mapdata.get(j).latitude, mapdata.get(j).longitude),new LatLng(mapdata.get(j+1).latitude, mapdata.get(j+1).longitude)).width(5).color(Color.BLUE).geodesic(true));
                        else if(color==1)
                            line = mGoogleMap.addPolyline(new PolylineOptions().add(new LatLng(mapdata.get(j).latitude, mapdata.get(j).longitude),new LatLng(mapdata.get(j+1).latitude, mapdata.get(j+1).longitude)).width(5).color(Color.RED).geodesic(true));
                        else if(color==2)
                            line = mGoogleMap.addPolyline(new PolylineOptions().add(new LatLng(mapdata.get(j).latitude, mapdata.get(j).longitude),new LatLng(mapdata.get(j+1).latitude, mapdata.get(j+1).longitude)).width(5).color(Color.GREEN).geodesic(true));
                        else if(color==3)
                            line = mGoogleMap.addPolyline(new PolylineOptions().add(new LatLng(mapdata.get(j).latitude, mapdata.get(j).longitude),new LatLng(mapdata.get(j+1).latitude, mapdata.get(j+1).longitude)).width(5).color(Color.BLUE).geodesic(true));
                        else
                            line = mGoogleMap.addPolyline(new PolylineOptions().add(new LatLng(mapdata.get(j).latitude, mapdata.get(j).longitude),new LatLng(mapdata.get(j+1).latitude, mapdata.get(j+1).longitude)).width(5).color(Color.YELLOW).geodesic(true));


                        // Cycles the colour index 0 to 4 and back to 0 after yellow.
                        if(color==4){
                            color=0;
                        }else{
                            color=color+1;
                        }

                    }
                    // After the segments, the camera moves to the first point, zooms to level 10
                    // and a pin marker is placed there.
                    BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.pin);
                    MarkerOptions markerOption = new MarkerOptions();
                    LatLng latLng=new LatLng(mapdata.get(0).latitude, mapdata.get(0).longitude);
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                    markerOption.position(latLng).title("").icon(icon);
                    mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(10));
                    mGoogleMap.addMarker(markerOption);
                } else {
                    Utils.showToast(getBaseContext(),"Tracking Data is Not Available!!");
                    finish();
                }

            } catch (Exception e) {

                e.printStackTrace();
            }


        }
    }








    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map must be stored before LoadMapData, because the task's onPreExecute clears it.
        mGoogleMap=googleMap;
        LoadMapData();
    }
}
