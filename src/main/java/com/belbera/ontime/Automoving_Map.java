/*
 * Shows where a set of employees are on a Google map and refreshes the view every 30 seconds.
 * onCreate reads the connection string, the service URL and the employee ids, then starts a timer.
 * Each timer run stamps today's date and launches the Automoving task. That task calls a SOAP
 * service off the main thread, parses the JSON reply into detailList, and redraws one marker per
 * employee. Markers are keyed by id in models, so tapping an info window can offer to dial that
 * employee's number. The map reference arrives later through onMapReady, and drawing uses it, so
 * the map must be ready before the first reply is handled.
 */
package com.belbera.ontime;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.belbera.Utils.Utils;
import com.belbera.bean.Model1;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Automoving_Map extends Activity implements GoogleMap.OnInfoWindowClickListener, OnMapReadyCallback {

    private GoogleMap map;
    /**
     * Zoom read from the camera the first time a marker is placed. It stays on the activity across
     * refreshes and is the base that the marker-count multipliers scale.
     */
    private float baseZoom;
    private Timer timer;
    private Date now;
    private String cur;
    private SoapPrimitive response;
    private String results;
    private String status;
    private String URL;
    private SharedPreferences sh_pref;
    private String lat;
    private String longi;
    private String location;
    private HashMap<String, String> details;
    private ArrayList<HashMap<String, String>> detailList;
    ImageButton ibtn_back;
    Context context;
    /**
     * Lets the "Record Not Found" toast and finish run at most once, even though polling repeats
     * every 30 seconds.
     */
    int ite = 0;
    /**
     * Number of markers in the current refresh. It is set before any marker is added, so
     * addMarkerForModel can choose the zoom from the total count.
     */
    int siz;
    private String emp_code, emp_name, mobile_no;
    private String empIds;
    private String con_value;
    /**
     * Maps a marker's id to the employee it shows. It is filled in addMarkers and read in
     * onInfoWindowClick to find the phone number.
     */
    private HashMap<String, Model1> models = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.automoving_map);

        detailList = new ArrayList<>();
        context = this;
        // The connection string and the service URL come from the same private preferences file.
        // Each is null when its key is missing, and both are passed straight to the SOAP call.
        sh_pref = getSharedPreferences("conString", MODE_PRIVATE);
        con_value = sh_pref.getString("ConnString", null);
        URL = sh_pref.getString("URL", null);

        Bundle b = this.getIntent().getExtras();
        // The caller must put the employee ids under "emp_id". The string is sent unchanged as the
        // service's comma-separated id parameter.
        empIds = b.getString("emp_id");

        if (Utils.DEBUG) {
            System.out.println("CHECK VALUE..." + empIds);
        }

        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.auto_map);
        // The map is not usable yet; it is delivered later through onMapReady.
        mapFragment.getMapAsync(this);

        ibtn_back = (ImageButton) findViewById(R.id.ibtn_back);
        ite = 0;

        if (!Utils.isNetworkAvailable(getApplicationContext())) {
            Utils.showToast(getApplicationContext(), "You don't have internet connection.");
        } else {
            // The first run happens at once (delay 0), then every 30000 ms. Each run refreshes
            // cur, so the request always asks for the current day, written as year-month-day with
            // dashes.
            timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    now = new Date();
                    cur = new SimpleDateFormat("yyyy-MM-dd").format(now);

                    new Automoving().execute();
                }
            }, 0, 30000);
        }

        ibtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Cancelling stops further polls before the activity closes.
                    timer.cancel();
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
            timer.cancel();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The timer stays null when there was no network at startup, hence the check.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        new AlertDialog.Builder(context).setTitle("Call")
                .setMessage("Do you want to call")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Finds the tapped marker's employee through its id. ACTION_DIAL only
                        // opens the dialer with the number filled in; it does not place the call.
                        Uri number = Uri.parse("tel:" + models.get(marker.getId()).getMobileno());
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                        startActivity(callIntent);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
    }

    /* AutoMoving-Tracking */
    class Automoving extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                // The namespace and SOAPAction name the service's AutomovingTracking operation.
                // Three string parameters are sent: the ids, the request date and the connection
                // string.
                SoapObject request = new SoapObject("http://microsoft.com/webservices/", "AutomovingTracking");

                PropertyInfo pi = new PropertyInfo();
                pi.setName("EmpIdCommaSrepareated");
                pi.setValue(empIds);
                pi.setType(String.class);
                request.addProperty(pi);
                PropertyInfo pi1 = new PropertyInfo();
                pi1.setName("dt_ReqDate");
                pi1.setValue(cur);
                pi1.setType(String.class);
                request.addProperty(pi1);
                PropertyInfo pi6 = new PropertyInfo();
                pi6.setName("constr");
                pi6.setValue(con_value);
                pi6.setType(String.class);
                request.addProperty(pi6);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // dotNet mode serializes the request in the form that .NET SOAP services expect.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                if (Utils.DEBUG) {
                    System.out.println("ENVELOPE...." + request);
                }

                // Waits up to 60000 ms for the service.
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 60000);
                androidHttpTransport.debug = true;
                androidHttpTransport.call("http://microsoft.com/webservices/AutomovingTracking", envelope);
                response = (SoapPrimitive) envelope.getResponse();
                results = response.toString();
                if (Utils.DEBUG) {
                    System.out.println("RESULTS... " + results);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure leaves results null, and the JSON parse in onPostExecute then
                // rejects it.
                results = null;
            }
            return results;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            JSONObject json = null;
            try {
                // A null or non-JSON result leaves json null. The failure is swallowed here, and
                // the next block's exception handler catches what follows.
                json = new JSONObject(result);
            } catch (Throwable t) {

            }
            try {
                JSONArray jsonArray;
                status = json.getString("STATUS");
                String message = json.getString("MESSAGE");
                String json_data;

                if (status.equalsIgnoreCase("true")) {
                    json_data = json.getString("DATA");
                    // An empty DATA string means no rows. Only the "Record Not Found" message
                    // closes the screen; any other message leaves it waiting for the next poll.
                    if (json_data.matches("")) {
                        if (message.equalsIgnoreCase("Record Not Found")) {
                            if (ite == 0) {
                                Utils.showToast(getBaseContext(), message);
                                ite++;
                                finish();
                            }
                        }
                    } else {
                        // DATA is itself a JSON array encoded as a string, so it is parsed a
                        // second time. detailList is emptied so each poll shows only the latest
                        // positions.
                        jsonArray = new JSONArray(json_data);
                        detailList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            lat = obj.getString("lat");
                            longi = obj.getString("lng");
                            location = obj.getString("title");

                            emp_name = obj.getString("emp_name");
                            emp_code = obj.getString("employee_code");
                            mobile_no = obj.getString("mobile_no");

                            details = new HashMap<>();
                            details.put("lat", lat);
                            details.put("lng", longi);
                            details.put("title", location);
                            details.put("emp_name", emp_name);
                            details.put("employee_code", emp_code);
                            details.put("mobile_no", mobile_no);
                            detailList.add(details);

                        }
                        showLocationOnMAp(detailList);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /* add all marker in one map */
        private void showLocationOnMAp(ArrayList<HashMap<String, String>> detailList) {
            addMarkers(map, detailList);

            map.setInfoWindowAdapter(new PopupAdapter1(getLayoutInflater(), models));
            // context is this activity, which implements the listener, so taps land in
            // onInfoWindowClick.
            map.setOnInfoWindowClickListener((GoogleMap.OnInfoWindowClickListener) context);
        }

        private void addMarkers(GoogleMap map, ArrayList<HashMap<String, String>> jsonlist) {
            // Removes all earlier markers so positions do not pile up across refreshes.
            map.clear();

            siz = jsonlist.size();
            for (int i = 0; i < jsonlist.size(); i++) {
                Model1 model = new Model1(
                        context,
                        Double.parseDouble(jsonlist.get(i).get("lat")),
                        Double.parseDouble(jsonlist.get(i).get("lng")),
                        jsonlist.get(i).get("emp_name"),
                        jsonlist.get(i).get("title"),
                        jsonlist.get(i).get("mobile_no"),
                        jsonlist.get(i).get("employee_code"));


                // The marker id returned by the map becomes the key that onInfoWindowClick later
                // looks up.
                models.put(addMarkerForModel(map, model).getId(), model);
            }
        }

        private Marker addMarkerForModel(GoogleMap map, Model1 model) {
            LatLng latLng = new LatLng(model.getLat(), model.getLon());
            Marker marker = map.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title(model.getEmpname())
                    .snippet(model.getMobileno())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin))
                    .alpha(0.7f));
            // The camera centres on each marker in turn, so after the loop it rests on the last
            // employee in the list.
            map.moveCamera(CameraUpdateFactory
                    .newLatLng(new LatLng(model.getLat(), model.getLon())));

            // fewer markers zoom in further, scaled from the zoom the camera had at the first marker
            if (baseZoom == 0) {
                baseZoom = map.getCameraPosition().zoom;
            }
            // Example: with a base zoom of 3, one marker zooms to 12, two to 9, three to 6, and
            // four stay at 3.
            switch (siz) {
                case 1:
                    map.animateCamera(CameraUpdateFactory.zoomTo(baseZoom * 4));
                    break;

                case 2:
                    map.animateCamera(CameraUpdateFactory.zoomTo(baseZoom * 3));
                    break;

                case 3:
                    map.animateCamera(CameraUpdateFactory.zoomTo(baseZoom * 2));
                    break;
                case 4:
                    map.animateCamera(CameraUpdateFactory.zoomTo(baseZoom * 1));
                    break;
            }

            if (siz > 4) {
                // With more than four markers the zoom is kept as it is, only animated to its
                // current value.
                map.animateCamera(CameraUpdateFactory.zoomTo(map.getCameraPosition().zoom));
            }
            return marker;
        }
    }
}
