package com.belbera.ontime.Meeting;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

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
import static org.robolectric.Shadows.shadowOf;

/** RM1 start a meeting with an existing client, RM2 with one of today's scheduled clients. */
@RunWith(RobolectricTestRunner.class)
public class StartMeetingTest {

    static Start_Meeting open(String code) {
        MainActivity main = loginAs(code);
        click(meetingHome(main), R.id.new_meeting);
        return shown(main, Start_Meeting.class);
    }

    static void pick(ListView lv) {
        lv.measure(0, 0);
        lv.layout(0, 0, 1000, 2000);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        idle();
    }

    /** RM1 up to the started meeting of client 1 (Sharma Traders) kept by the backend. */
    public static JSONObject startWithClient1() {
        Start_Meeting f = open("E101");
        localVerifiedClient("1");
        gpsAt(30.7226, 76.7671);
        ((EditText) f.getView().findViewById(R.id.search_list_edit)).setText("sharma");
        click(f, R.id.btn_find);
        pick(((DialogFragment) f.getFragmentManager().findFragmentByTag("txn_tag")).getDialog().findViewById(R.id.listView));
        int before = demo().findAll("meetings", "emp_id", 101).size();
        click(f, R.id.new_meeting_submit);
        assertTrue(waitFor(() -> demo().findAll("meetings", "emp_id", 101).size() == before + 1));
        assertTrue(waitFor(() -> "Successfully Submitted.".equals(alertMessage())));
        List<JSONObject> all = demo().findAll("meetings", "emp_id", 101);
        return all.get(all.size() - 1);
    }

    @Test
    public void startsAMeetingWithALocalClient() {
        JSONObject m = startWithClient1();
        assertEquals("1", m.optString("client_id"));
        assertEquals("Rakesh Sharma", m.optString("contact_person"));
        assertEquals("0", m.optString("schedule_id"));
        assertEquals("", m.optString("status"));
        assertEquals(m.optString("temp_meeting_id"), Start_Meeting.mGeofences.get(0).getRequestId());
    }

    @Test
    public void startsAMeetingForTodaysScheduledClientAndMarksTheScheduleAttended() throws Exception {
        schedule("101", "4", LocalDate.now(), "10:00");
        Start_Meeting f = open("E101");
        gpsAt(30.7415, 76.8006);
        click(f, R.id.btn_schedulefind);
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Select Client".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        ListView lv = (ListView) ((ViewGroup) shadowOf(list).getView()).getChildAt(0);
        int row = 0;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (lv.getAdapter().getItem(i).toString().contains("City Medicos")) row = i;
        }
        lv.measure(0, 0);
        lv.layout(0, 0, 1000, 4000);
        lv.performItemClick(lv.getChildAt(row), row, row);
        idle();
        click(f, R.id.new_meeting_submit);
        assertTrue(waitFor(() -> !demo().select("schedules", s -> s.optString("client_id").equals("4")
                && s.optString("date").equals(LocalDate.now().toString()) && s.optString("status").equals("ATTEND")).isEmpty()));
    }

    @Test
    public void refusesToStartWithoutAClient() {
        Start_Meeting f = open("E101");
        gpsAt(30.7226, 76.7671);
        click(f, R.id.new_meeting_submit);
        assertEquals("Please Select All Details.", ShadowToast.getTextOfLatestToast());
    }
}
