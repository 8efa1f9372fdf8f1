package com.belbera.ontime.DailyActivity;

import com.belbera.ontime.PickLocationMapActivity;

/**
 * Picks the new client's address for New_Client. It starts at the current location
 * (Utils.latitute/longitude); dragging the map moves the pick to the map centre. Done fills
 * New_Client's address, postal code, country, state and city boxes and its client coordinates
 * (newclientlatitude/newclientlongitude), then closes.
 */
public class NewClient_Address_Mapactivity extends PickLocationMapActivity {

    @Override
    protected void onPicked(String address) {
        New_Client.newclientlatitude = latitude;
        New_Client.newclientlongitude = longitude;
        New_Client.address.setText(address);
        New_Client.postal.setText(pincode);
        New_Client.country.setText(country);
        New_Client.state.setText(state);
        New_Client.city.setText(city);
    }
}
