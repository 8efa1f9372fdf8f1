package com.belbera.ontime.Master;

import android.content.Intent;

import com.belbera.ontime.PickLocationMapActivity;

/**
 * Location picker for AddEditBranch and AddEditCompany. It starts at the current location
 * (Utils.latitute/longitude); dragging the map moves the pick to the map centre. Done returns
 * RESULT_OK with the extras "address", "country", "state", "city", "pincode", "lat" and "long"
 * (all strings); Back returns RESULT_CANCELED.
 */
public class MapActivity extends PickLocationMapActivity {

    @Override
    protected void onPicked(String address) {
        Intent intent = new Intent();
        intent.putExtra("address", address);
        intent.putExtra("country", country);
        intent.putExtra("state", state);
        intent.putExtra("city", city);
        intent.putExtra("pincode", pincode);
        intent.putExtra("lat", String.valueOf(latitude));
        intent.putExtra("long", String.valueOf(longitude));
        setResult(RESULT_OK, intent);
    }
}
