package com.belbera.ontime;

import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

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

/** Schedule a meeting for a team member, also from the other entry (Team_schedule "track" opens Schedule_Meeting). */
@RunWith(RobolectricTestRunner.class)
public class TeamScheduleTest {

    private Team_schedule openTeamSchedule() {
        MainActivity main = loginAs("E102");
        localTeam("E101");
        click(teamStatus(main), R.id.schedule);
        return shown(main, Team_schedule.class);
    }

    @Test
    public void schedulesAMeetingForTheTappedTeamMember() {
        Team_schedule list = openTeamSchedule();
        localVerifiedClient("3");
        RecyclerView rows = list.getView().findViewById(R.id.listViewTeam);
        clickRow(rows, 0);
        MainActivity main = (MainActivity) list.getActivity();
        Schedule_Team_Meeting f = shown(main, Schedule_Team_Meeting.class);

        ((EditText) f.getView().findViewById(R.id.search_list_edit)).setText("hill");
        click(f, R.id.btn_find);
        DialogFragment picker = (DialogFragment) f.getFragmentManager().findFragmentByTag("txn_tag");
        ListView lv = picker.getDialog().findViewById(R.id.listView);
        lv.measure(0, 0);
        lv.layout(0, 0, 1000, 2000);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        idle();
        LocalDate day = LocalDate.now().plusDays(31);
        f.onDateSet(null, day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        click(f, R.id.sch_time);
        pickTime(main, 14, 30);
        assertTrue(waitFor(() -> Schedule_Team_Meeting.latii.startsWith("30.")));
        click(f, R.id.sch_submit);

        assertTrue(waitFor(() -> "Successfully Scheduled.".equals(alertMessage())));
        List<JSONObject> rows2 = demo().select("schedules", s -> s.optString("date").equals(day.toString()));
        assertEquals(1, rows2.size());
        assertEquals("101", rows2.get(0).optString("emp_id"));
        assertEquals("102", rows2.get(0).optString("created_by"));
        assertEquals("3", rows2.get(0).optString("client_id"));
        assertEquals("14:30", rows2.get(0).optString("time"));
    }

    /** Needs the server's client search (GetClientDtlBranchWise_ByTextSearch, daily-activity area). */
    @Test
    public void schedulesSeveralFoundClientsForOneDate() {
        Team_schedule list = openTeamSchedule();
        click(list, R.id.trackButton);
        Schedule_Meeting f = shown((MainActivity) list.getActivity(), Schedule_Meeting.class);
        ((EditText) f.getView().findViewById(R.id.search_list_edit)).setText("s");
        click(f, R.id.btn_find);
        ListView found = f.getView().findViewById(R.id.listView1);
        assertTrue(waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() >= 2));
        found.measure(0, 0);
        found.layout(0, 0, 1000, 3000);
        for (int i = 0; i < 2; i++) {
            ((android.widget.CheckBox) ((android.view.ViewGroup) found.getChildAt(i)).findViewById(R.id.sch_check)).performClick();
        }
        LocalDate day = LocalDate.now().plusDays(33);
        f.onDateSet(null, day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        click(f, R.id.sch_time);
        pickTime(f.getActivity(), 10, 15);
        click(f, R.id.sch_submit);
        assertTrue(waitFor(() -> "Successfully Scheduled.".equals(alertMessage())));
        assertEquals(2, demo().select("schedules", s -> s.optString("date").equals(day.toString())
                && s.optString("emp_id").equals("102")).size());
    }

    @Test
    public void trackOpensTheSeveralClientsFormWhichWantsClientsDateAndTime() {
        Team_schedule list = openTeamSchedule();
        click(list, R.id.trackButton);
        Schedule_Meeting f = shown((MainActivity) list.getActivity(), Schedule_Meeting.class);
        click(f, R.id.sch_submit);
        assertEquals("Please fill all details.", ShadowToast.getTextOfLatestToast());
    }
}
