package com.belbera.ontime;

import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.belbera.ontime.RequestsFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** L13: an employee applies for leave; the request is kept pending with the approver. */
@RunWith(RobolectricTestRunner.class)
public class LeaveRequestTest {
    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void applyForLeave() {
        MainActivity main = TestApp.loginAs("E101", "ravi@123");
        drawer(main, SELF_STATUS);
        tap(main, R.id.selfleaveReq, SelfStatusRequestHistory.class);
        Leave_Req form = tap(main, R.id.leaveReq, Leave_Req.class);
        TestApp.waitFor(() -> form.leave_type.length > 0);
        click(form, R.id.select_type_spinner_txt);
        DialogFragment picker = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("txn_tag");
        ListView types = picker.getView().findViewById(R.id.listView);
        assertTrue(types.getCount() >= 4);
        tapRow(picker, R.id.listView, 0);
        click(form, R.id.date_from_btn);
        pickDate(2027, 2, 3);
        click(form, R.id.date_to_btn);
        pickDate(2027, 2, 4);
        ((EditText) form.getView().findViewById(R.id.reason_edt_value)).setText("Family function");
        click(form, R.id.save);
        TestApp.waitFor(() -> "Leave request submitted successfully.".equals(toast()));
        List<JSONObject> mine = TestApp.tenant().select("leave_requests",
                r -> r.optInt("emp_id") == 101 && "2027-02-03".equals(r.optString("from")));
        assertEquals(1, mine.size());
        assertEquals("2027-02-04", mine.get(0).optString("till"));
        assertEquals(102, mine.get(0).optInt("approver_id"));
    }
}
