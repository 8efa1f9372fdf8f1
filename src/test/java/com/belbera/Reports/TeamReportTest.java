package com.belbera.Reports;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.belbera.ontime.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.LocalDate;

import jxl.Workbook;
import stubs.backend.Json;

import static com.belbera.Reports.ReportTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** R1-R3: the team filter and the month grids it opens, with their Excel files. */
@RunWith(RobolectricTestRunner.class)
public class TeamReportTest {

    @Before
    public void setUp() {
        signIn("102", "E102", "E", "n", "Employee", "24,25,26,27,28");
        LocalDate today = LocalDate.now();
        demo().insert("attendance_punches", Json.obj("emp_id", 101, "punch_time", today + " 09:41:00", "tag", "IN"));
        demo().insert("attendance_punches", Json.obj("emp_id", 101, "punch_time", today + " 18:05:00", "tag", "OUT"));
    }

    private MainActivity filter(String type) {
        MainActivity m = start(MainActivity.class, new Intent().putExtra("report_type", type));
        Fragment branches = m.getSupportFragmentManager().findFragmentByTag("Branch");
        ListView list = branches.getView().findViewById(R.id.llList);
        waitFor(() -> count(list) == 2);
        // tick "Chandigarh HO"
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertTrue(texts(row).contains("Chandigarh HO"));
        ((CheckBox) row.findViewById(R.id.checkbox)).performClick();
        return m;
    }

    @Test
    public void attendanceGridOfTheChosenBranch() throws Exception {
        MainActivity m = filter("PA");
        ((Button) m.findViewById(R.id.btnReport)).performClick();
        ReportActivity r = follow(ReportActivity.class);
        ListView employees = r.findViewById(R.id.llEmployee);
        waitFor(() -> count(employees) == 2);
        String all = row(employees, 0) + row(employees, 1);
        assertTrue(all, all.contains("Ravi Kumar") && all.contains("Neha Sharma"));
        File xls = new File(ReportActivity.Storagepath, "Report_Employee.xls");
        Workbook w = Workbook.getWorkbook(xls);
        assertTrue(w.getSheet(0).findCell("Ravi Kumar") != null);
    }
}
