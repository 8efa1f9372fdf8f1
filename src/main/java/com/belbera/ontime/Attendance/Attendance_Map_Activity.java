package com.belbera.ontime.Attendance;

import com.belbera.ontime.PickLocationMapActivity;

/**
 * Picks the client's location for AttendanceNew when the client has no usable address. It starts
 * at the current location (Utils.latitute/longitude); dragging the map moves the pick to the map
 * centre. Done puts the pick into AttendanceNew's client fields (clientlat, clientlongitude,
 * pincode, city, state, country) and its address box, then closes.
 */
public class Attendance_Map_Activity extends PickLocationMapActivity {

    @Override
    protected void onPicked(String address) {
        AttendanceNew.clientlat = latitude;
        AttendanceNew.clientlongitude = longitude;
        AttendanceNew.pincode = pincode;
        AttendanceNew.city = city;
        AttendanceNew.state = state;
        AttendanceNew.country = country;
        // AttendanceNew compares this text with the client's stored address to tell a
        // changed location, and refuses "Getting Address......." on submit.
        AttendanceNew.clientaddress_edit.setText(address);
    }
}
