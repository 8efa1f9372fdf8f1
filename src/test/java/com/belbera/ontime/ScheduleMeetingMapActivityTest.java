package com.belbera.ontime;

import android.content.Intent;
import android.widget.EditText;

import com.belbera.ontime.Meeting.Schedule_Selfmeeting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.belbera.ontime.MeetingTestSupport.*;
import static com.belbera.ontime.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** RM5's "pick on map": tapping the address of a named client opens the map picker; Done fills the form. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleMeetingMapActivityTest {

    @Test
    public void thePickedPlaceAndItsAddressGoIntoTheForm() {
        MainActivity main = loginAs("E101");
        click(meetingHome(main), R.id.schedule_meeting);
        Schedule_Selfmeeting form = shown(main, Schedule_Selfmeeting.class);
        ((EditText) form.getView().findViewById(R.id.search_list_edit)).setText("New Client");
        click(form, R.id.autoCompleteTextView);
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Schedule_Meeting_Map_Activity.class.getName(), pick.getComponent().getClassName());

        gpsAt(30.7046, 76.7179);
        Schedule_Meeting_Map_Activity map = Robolectric.buildActivity(Schedule_Meeting_Map_Activity.class, pick).setup().get();
        waitFor(() -> !"Getting Address.......".equals(((EditText) map.findViewById(R.id.edPickAddress)).getText().toString()));
        ((EditText) map.findViewById(R.id.edPickAddress)).setText("Plot 12, Industrial Area Phase 8, Mohali");
        map.findViewById(R.id.btnPickDone).performClick();

        assertEquals("30.7046", Schedule_Selfmeeting.latii);
        assertEquals("76.7179", Schedule_Selfmeeting.lngii);
        assertEquals("Plot 12, Industrial Area Phase 8, Mohali", Schedule_Selfmeeting.autoCompView.getText().toString());
        assertEquals(true, map.isFinishing());
    }
}
