package com.belbera.ontime;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.belbera.Utils.Utils;
import com.belbera.ontime.Meeting.Schedule_Selfmeeting;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;
import java.util.Locale;

/**
 * Picks the meeting place when the typed client address cannot be located. The extra "tag" says
 * which form opened it: "S" is Schedule_Selfmeeting, anything else Schedule_Team_Meeting. It starts
 * at the current location (Utils.latitute/longitude); dragging the map moves the pick to the map
 * centre. Done puts the pick into that form's latii/lngii and its address box, then closes.
 */
public class Schedule_Meeting_Map_Activity extends Activity implements OnMapReadyCallback {

    private GoogleMap map;
    private Marker marker;
    private double latitude, longitude;
    private String country, state, city, pincode;
    private EditText edAddress;
    private Geocoder gdc;
    private String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_location_map);
        gdc = new Geocoder(this, Locale.getDefault());
        edAddress = (EditText) findViewById(R.id.edPickAddress);
        Button btnDone = (Button) findViewById(R.id.btnPickDone);
        ImageButton ibtn_back = (ImageButton) findViewById(R.id.ibtn_back);

        tag = getIntent().getStringExtra("tag");
        latitude = Utils.latitute;
        longitude = Utils.longitude;

        CustomMapFragment mapFragment = (CustomMapFragment) getFragmentManager().findFragmentById(R.id.pickmap);
        mapFragment.getMapAsync(this);
        // When a drag ends, the point under the map centre becomes the pick.
        mapFragment.setOnDragListener(new MapWrapperLayout.OnDragListener() {
            @Override
            public void onDrag(MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_UP && map != null) {
                    LatLng target = map.getCameraPosition().target;
                    setPick(target.latitude, target.longitude);
                }
            }
        });
        new GetAddress().execute();

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("S".equals(tag)) {
                    Schedule_Selfmeeting.latii = String.valueOf(latitude);
                    Schedule_Selfmeeting.lngii = String.valueOf(longitude);
                    Schedule_Selfmeeting.autoCompView.setText(edAddress.getText().toString());
                } else {
                    Schedule_Team_Meeting.latii = String.valueOf(latitude);
                    Schedule_Team_Meeting.lngii = String.valueOf(longitude);
                    Schedule_Team_Meeting.autoCompView.setText(edAddress.getText().toString());
                }
                finish();
            }
        });
        ibtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        LatLng position = new LatLng(latitude, longitude);
        marker = map.addMarker(new MarkerOptions().position(position));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15));
    }

    private void setPick(double lat, double lng) {
        latitude = lat;
        longitude = lng;
        if (marker != null) {
            marker.setPosition(new LatLng(lat, lng));
        }
        new GetAddress().execute();
    }

    /**
     * Looks up the address of the current pick off the UI thread; the field shows
     * "Getting Address......." until it arrives, and stays empty when none is found.
     */
    class GetAddress extends AsyncTask<String, String, Address> {
        double lat, lng;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            lat = latitude;
            lng = longitude;
            edAddress.setText("Getting Address.......");
        }

        @Override
        protected Address doInBackground(String... params) {
            try {
                List<Address> list = gdc.getFromLocation(lat, lng, 1);
                return list.get(0);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Address address) {
            super.onPostExecute(address);
            // A newer pick has started its own lookup; this older answer is dropped.
            if (lat != latitude || lng != longitude) {
                return;
            }
            if (address == null) {
                edAddress.setText("");
                pincode = city = state = country = "";
            } else {
                edAddress.setText(address.getAddressLine(0));
                pincode = address.getPostalCode();
                city = address.getLocality();
                state = address.getAdminArea();
                country = address.getCountryName();
            }
        }
    }
}
