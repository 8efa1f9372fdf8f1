package com.belbera.ontime.Meeting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belbera.ontime.MainActivity;
import com.belbera.ontime.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import static com.belbera.ontime.MeetingTestSupport.*;
import static com.belbera.ontime.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** RM9: a CLIENT user (E104) starts a trip to a client scheduled for today; only one trip runs at a time. */
@RunWith(RobolectricTestRunner.class)
public class StartTripTest {

    @Test
    public void startsATripToTheScheduledClientAndRefusesASecond() throws Exception {
        schedule("104", "3", LocalDate.now(), "16:00");
        schedule("104", "2", LocalDate.now(), "17:00");
        MainActivity main = loginAs("E104");
        gpsAt(30.7398, 76.7827);
        Meeting_Home home = meetingHome(main);
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.starttrip).getVisibility());
        click(home, R.id.starttrip);
        StartTrip f = shown(main, StartTrip.class);
        RecyclerView rv = f.getView().findViewById(R.id.listView1);
        assertTrue(waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 2));

        tapStart(f, rv, "Hill View Hotels");
        assertTrue(waitFor(() -> "Trip started sucessfully. ".equals(alertMessage())));
        List<JSONObject> s = demo().select("schedules", r -> r.optString("client_id").equals("3")
                && r.optString("date").equals(LocalDate.now().toString()) && r.optString("emp_id").equals("104"));
        JSONObject trip = demo().byId("trips", s.get(0).optString("trip_id"));
        assertEquals("INCOMPLETE", trip.optString("status"));
        assertEquals("OFFICE", trip.optString("start_location"));
        assertTrue(Integer.parseInt(trip.optString("est_grace")) > 0);

        click(meetingHome(main), R.id.starttrip);
        StartTrip again = shown(main, StartTrip.class);
        RecyclerView rv2 = again.getView().findViewById(R.id.listView1);
        assertTrue(waitFor(() -> rv2.getAdapter() != null && rv2.getAdapter().getItemCount() >= 2));
        tapStart(again, rv2, "Punjab Agro Supplies");
        assertEquals("Already one trip is started ", ShadowToast.getTextOfLatestToast());
    }

    private static void tapStart(StartTrip f, RecyclerView rv, String client) {
        int row = -1;
        for (int i = 0; i < f.data1.size(); i++) if (f.data1.get(i).client_name.equals(client)) row = i;
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 20000);
        rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.starttrip).performClick();
        idle();
    }
}
