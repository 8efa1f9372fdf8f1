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
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;
import java.util.Locale;

/**
 * The location picker the map screens share (layout pick_location_map). It starts at the current
 * location (Utils.latitute/longitude); dragging the map moves the pick to the map centre, and the
 * address of the pick is looked up and shown in the address box. Done hands the pick to
 * {@link #onPicked(String)}, then closes; Back just closes.
 */
public abstract class PickLocationMapActivity extends Activity implements OnMapReadyCallback {

    private GoogleMap map;
    private Marker marker;
    protected double latitude, longitude;
    protected String country, state, city, pincode;
    private EditText edAddress;
    private Geocoder gdc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_location_map);
        gdc = new Geocoder(this, Locale.getDefault());
        edAddress = (EditText) findViewById(R.id.edPickAddress);
        Button btnDone = (Button) findViewById(R.id.btnPickDone);
        ImageButton ibtn_back = (ImageButton) findViewById(R.id.ibtn_back);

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
                onPicked(edAddress.getText().toString());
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

    /**
     * Puts the pick (latitude, longitude, pincode, city, state, country and the address as shown,
     * maybe edited) where the screen that opened the picker reads it; the picker closes after.
     */
    protected abstract void onPicked(String address);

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
