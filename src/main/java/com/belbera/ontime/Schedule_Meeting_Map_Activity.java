package com.belbera.ontime;

import com.belbera.ontime.Meeting.Schedule_Selfmeeting;

/**
 * Picks the meeting place when the typed client address cannot be located. The extra "tag" says
 * which form opened it: "S" is Schedule_Selfmeeting, anything else Schedule_Team_Meeting. It starts
 * at the current location (Utils.latitute/longitude); dragging the map moves the pick to the map
 * centre. Done puts the pick into that form's latii/lngii and its address box, then closes.
 */
public class Schedule_Meeting_Map_Activity extends PickLocationMapActivity {

    @Override
    protected void onPicked(String address) {
        if ("S".equals(getIntent().getStringExtra("tag"))) {
            Schedule_Selfmeeting.latii = String.valueOf(latitude);
            Schedule_Selfmeeting.lngii = String.valueOf(longitude);
            Schedule_Selfmeeting.autoCompView.setText(address);
        } else {
            Schedule_Team_Meeting.latii = String.valueOf(latitude);
            Schedule_Team_Meeting.lngii = String.valueOf(longitude);
            Schedule_Team_Meeting.autoCompView.setText(address);
        }
    }
}
