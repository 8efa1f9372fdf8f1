package com.belbera.ontime.DailyActivity;

import android.os.Bundle;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.belbera.ontime.MainActivity;
import com.belbera.ontime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import stubs.backend.Json;

import static com.belbera.ontime.DailyActivity.DailyTestSupport.demo;
import static com.belbera.ontime.TestApp.loginAs;
import static com.belbera.ontime.TestApp.shown;
import static com.belbera.ontime.TestApp.waitFor;

/**
 * Today's meetings and today's absent employees of the approver's team. The home
 * dashboard opens these screens (another issue joins them); here they are put in its place.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyDetailTest {

    private static ListView open(MainActivity m, Fragment f, int listId) {
        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, f).addToBackStack(null).commit();
        return shown(m).getView().findViewById(listId);
    }

    @Test
    public void approverSeesTodaysTeamMeetings() {
        demo().insert("meetings", Json.obj("emp_id", 101, "client_id", 3, "date", LocalDate.now().toString(),
                "status", "success", "description", "Quarterly order review", "meeting_type", "IMPORTANT"));
        MainActivity m = loginAs("E102");
        ListView list = open(m, new DailyMeetingDetail(), R.id.llList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
    }

    @Test
    public void approverSeesAbsentTeam() {
        MainActivity m = loginAs("E102");
        Fragment f = new DailyStatusDetail();
        Bundle args = new Bundle();
        args.putString("TAG", "A");
        args.putString("TYPE", "Absent");
        f.setArguments(args);
        ListView list = open(m, f, R.id.lllist);
        int team = 1 + demo().findAll("employees", "approver_id", 102).size();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == team);
    }
}
