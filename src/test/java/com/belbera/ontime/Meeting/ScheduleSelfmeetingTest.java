package com.belbera.ontime.Meeting;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belbera.ontime.MainActivity;
import com.belbera.ontime.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import static com.belbera.ontime.MeetingTestSupport.*;
import static com.belbera.ontime.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** RM5: schedule a meeting for self with a client from the local client list. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleSelfmeetingTest {

    private Schedule_Selfmeeting open() {
        MainActivity main = loginAs("E101");
        click(meetingHome(main), R.id.schedule_meeting);
        return shown(main, Schedule_Selfmeeting.class);
    }

    /** Find → the picker lists the local clients matching the text → tap the first. */
    private static void pickClient(Schedule_Selfmeeting f, String text) {
        ((EditText) f.getView().findViewById(R.id.search_list_edit)).setText(text);
        click(f, R.id.btn_find);
        DialogFragment picker = (DialogFragment) f.getFragmentManager().findFragmentByTag("txn_tag");
        ListView lv = picker.getDialog().findViewById(R.id.listView);
        lv.measure(0, 0);
        lv.layout(0, 0, 1000, 2000);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        idle();
    }

    @Test
    public void schedulesTheClientAtItsGeocodedAddress() {
        Schedule_Selfmeeting f = open();
        localClient("1");
        pickClient(f, "sharma");
        LocalDate day = LocalDate.now().plusDays(21);
        f.onDateSet(null, day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        click(f, R.id.sch_time);
        pickTime(f.getActivity(), 9, 5);
        assertTrue(waitFor(() -> !Schedule_Selfmeeting.latii.startsWith("00")));
        ((EditText) f.getView().findViewById(R.id.editText1)).setText("quarterly review");
        click(f, R.id.sch_submit);

        assertTrue(waitFor(() -> "Successfully Scheduled.".equals(alertMessage())));
        List<JSONObject> rows = demo().select("schedules", s -> s.optString("date").equals(day.toString()));
        assertEquals(1, rows.size());
        JSONObject s = rows.get(0);
        assertEquals("101", s.optString("emp_id"));
        assertEquals("1", s.optString("client_id"));
        assertEquals("09:05", s.optString("time"));
        assertEquals("quarterly review", s.optString("remarks"));
        assertEquals("30.7225", s.optString("latitude"));
        assertEquals("Sco 112, Sector 34-a, Chandigarh", s.optString("address"));
    }

    @Test
    public void refusesUntilDateAndTimeAreGiven() {
        Schedule_Selfmeeting f = open();
        localClient("1");
        pickClient(f, "sharma");
        click(f, R.id.sch_submit);
        assertEquals("Please fill all details.", ShadowToast.getTextOfLatestToast());
        LocalDate day = LocalDate.now().plusDays(22);
        f.onDateSet(null, day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        click(f, R.id.sch_submit);
        assertEquals("Please fill all details.", ShadowToast.getTextOfLatestToast());
        assertTrue(demo().select("schedules", s -> s.optString("date").equals(day.toString())).isEmpty());
    }


}
