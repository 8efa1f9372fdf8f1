package com.belbera.ontime.TrackAndViewAttendance;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbera.bean.Meeting;
import com.belbera.db.DbHelper;
import com.belbera.ontime.MainActivity;
import com.belbera.ontime.R;
import com.belbera.ontime.Report_;
import com.belbera.ontime.Team_Team_All;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.backend.Json;
import stubs.backend.Tenant;

import static com.belbera.ontime.Attendance.AttendanceTestSupport.*;
import static org.junit.Assert.*;

/** The approver picks a team member (downloaded team list) and sees the member's month calendar. */
@RunWith(RobolectricTestRunner.class)
public class EmployeeListTest {

    /** The team rows as the master-data download stores them. */
    private static void teamDownloaded(MainActivity main, List<JSONObject> team) {
        Tenant t = demo();
        DbHelper db = DbHelper.getInstance(main);
        for (JSONObject e : team) {
            Meeting m = new Meeting();
            m.setEmployee_id(Json.str(e, "id"));
            m.setEmployee_code(Json.str(e, "code"));
            m.setCard_no(Json.str(e, "card_no"));
            m.setPerson_mob(Json.str(e, "mobile"));
            m.setEmail_id(Json.str(e, "email"));
            m.setPerson_name(Json.str(e, "name"));
            m.setBranch(Json.str(t.byId("branches", Json.str(e, "branch_id")), "name"));
            m.setBranch_id(Json.str(e, "branch_id"));
            m.setDepartment(Json.str(t.byId("departments", Json.str(e, "department_id")), "name"));
            m.setDesignation(Json.str(t.byId("designations", Json.str(e, "designation_id")), "name"));
            m.setImageData("");
            db.addnewGet_Teamdetails(m);
        }
        waitFor(() -> db.getAllTeam_Branch().size() > 0);
    }

    @Test
    public void pickingAMemberOpensTheMembersMonth() {
        MainActivity main = mainAs("E102");
        List<JSONObject> team = demo().findAll("employees", "approver_id", 102);
        teamDownloaded(main, team);
        main.onNavigationDrawerItemSelected(9);
        waitFor(() -> shown(main) instanceof Report_);
        tap(main, R.id.team_report, Team_Team_All.class);
        EmployeeList list = tap(main, R.id.monthwiseatt, EmployeeList.class);
        RecyclerView rows = list.getView().findViewById(R.id.listViewTeam);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == team.size());
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        View guardRow = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if ("103".equals(((TextView) rows.getChildAt(i).findViewById(R.id.emp_id)).getText().toString())) guardRow = rows.getChildAt(i);
        }
        assertNotNull(guardRow);
        guardRow.performClick();
        waitFor(() -> shown(main) instanceof ViewMonthWiseAttendance);
        assertEquals("103", shown(main).getArguments().getString("Emp_Id"));
        assertEquals("Suresh Singh", shown(main).getArguments().getString("name"));
    }
}
