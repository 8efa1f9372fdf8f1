package com.belbera.ontime.Meeting;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belbera.ontime.MainActivity;
import com.belbera.ontime.MeetingTestSupport;
import com.belbera.ontime.MeetingTestSupport.RecordingMap;
import com.belbera.ontime.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import static com.belbera.ontime.MeetingTestSupport.*;
import static com.belbera.ontime.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** RM6 view the scheduled meetings of a date, RM7 cancel some, RM8 the route to them on a map. */
@RunWith(RobolectricTestRunner.class)
public class ViewScheduleMeetingTest {

    private View_Schedule_Meeting open(String code, LocalDate day) {
        MainActivity main = loginAs(code);
        click(meetingHome(main), R.id.view_schedule);
        View_Schedule_Meeting f = shown(main, View_Schedule_Meeting.class);
        f.populateSetDate(day.getYear(), day.getMonthValue(), day.getDayOfMonth());
        return f;
    }

    private static RecyclerView list(View_Schedule_Meeting f) {
        return f.getView().findViewById(R.id.listView1);
    }

    private static void tick(View_Schedule_Meeting f, int row) {
        RecyclerView rv = list(f);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        rv.getChildAt(row).performClick();
        idle();
    }

    @Test
    public void listsTheDatesSchedulesAndCancelsTheTickedOne() throws Exception {
        LocalDate day = LocalDate.now().plusDays(11);
        schedule("101", "1", day, "10:30");
        schedule("101", "4", day, "15:00");
        View_Schedule_Meeting f = open("E101", day);
        assertTrue(waitFor(() -> list(f).getAdapter() != null && list(f).getAdapter().getItemCount() == 2));
        assertEquals("Sharma Traders", f.data1.get(0).client_name);

        tick(f, 1);
        ((EditText) f.getView().findViewById(R.id.remarks)).setText("client away");
        click(f, R.id.cancel);
        assertTrue(waitFor(() -> f.data1.size() == 1));
        List<JSONObject> cancelled = demo().select("schedules", s -> s.optString("date").equals(day.toString())
                && s.optString("status").equals("CANCEL"));
        assertEquals(1, cancelled.size());
        assertEquals("client away", cancelled.get(0).optString("cancel_remarks"));
        assertEquals("4", cancelled.get(0).optString("client_id"));
        assertEquals("1 scheduled meeting(s) cancelled.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyDateListsNothingAndCancelAsksForASelection() {
        View_Schedule_Meeting f = open("E101", LocalDate.now().plusDays(40));
        assertTrue(waitFor(() -> "No meeting scheduled.".equals(ShadowToast.getTextOfLatestToast())));
        click(f, R.id.cancel);
        assertEquals("Please select a meeting to cancel", ShadowToast.getTextOfLatestToast());
        click(f, R.id.viewmap);
        assertEquals("There are no scheduled meeting. ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theApproverSeesTheTeamsSchedulesUnlessSelfIsTicked() throws Exception {
        LocalDate day = LocalDate.now().plusDays(12);
        schedule("101", "1", day, "11:00");
        schedule("102", "3", day, "12:00");
        View_Schedule_Meeting f = open("E102", day);
        assertTrue(waitFor(() -> f.data1.size() == 2));
        click(f, R.id.checkk);
        click(f, R.id.view_date);
        f.populateSetDate(day.getYear(), day.getMonthValue(), day.getDayOfMonth());
        assertTrue(waitFor(() -> f.data1.size() == 1));
        assertEquals("Hill View Hotels", f.data1.get(0).client_name);
    }

    @Test
    public void viewOnMapRoutesToTheTickedMeetingsInTheDirectionsOrder() throws Exception {
        LocalDate day = LocalDate.now().plusDays(13);
        schedule("101", "1", day, "09:00"); // Sharma Traders, Hill View Hotels, Punjab Agro: the shorter way
        schedule("101", "3", day, "10:00"); // goes to Hill View first
        schedule("101", "2", day, "11:00");
        View_Schedule_Meeting f = open("E101", day);
        assertTrue(waitFor(() -> f.data1.size() == 3));
        for (int i = 0; i < 3; i++) tick(f, i);
        com.belbera.Utils.Utils.latitute = 30.7398;
        com.belbera.Utils.Utils.longitude = 76.7827;
        click(f, R.id.viewmap);
        MainActivity main = (MainActivity) f.getActivity();
        View_Schedule_Meeting_Route route = shown(main, View_Schedule_Meeting_Route.class);
        RecordingMap map = new RecordingMap();
        route.onMapReady(map.map);
        RecyclerView rows = route.getView().findViewById(R.id.listView1);
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3));
        assertEquals(3, map.lines.size());
        assertEquals(Arrays.asList("Hill View Hotels", "Sharma Traders", "Punjab Agro Supplies"),
                Arrays.asList(route.data2.get(0).client_name, route.data2.get(1).client_name, route.data2.get(2).client_name));
        assertTrue(waitFor(() -> map.titles().containsAll(Arrays.asList("", "0", "1", "2"))));
    }
}
