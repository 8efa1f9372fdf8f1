package com.belbera.ontime.DailyActivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.belbera.ontime.MainActivity;
import com.belbera.ontime.Meeting.Meeting_Home;
import com.belbera.ontime.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Json;

import static com.belbera.ontime.DailyActivity.DailyTestSupport.demo;
import static com.belbera.ontime.TestApp.loginAs;
import static com.belbera.ontime.TestApp.shown;
import static com.belbera.ontime.TestApp.waitFor;
import static org.junit.Assert.assertTrue;

/** D12, D13: the approver reviews updated meetings (Meeting home, "View Update Remarks") and adds a secondary remark. */
@RunWith(RobolectricTestRunner.class)
public class UpdateRemarksTest {

    @Test
    public void approverAddsSecondaryRemark() {
        // A meeting Ravi (approved by Neha) ended within the dates that the screen asks for.
        JSONObject meeting = demo().insert("meetings", Json.obj("emp_id", 101, "client_id", 1,
                "date", "2019-03-04", "start_time", "2019-03-04 10:15:00", "end_time", "2019-03-04 11:05:00",
                "start_address", "Sector 34-A, Chandigarh", "end_address", "Sector 34-A, Chandigarh",
                "status", "success", "description", "Demo of the new range"));
        MainActivity m = loginAs("E102");
        m.onNavigationDrawerItemSelected(7);
        shown(m).getView().findViewById(R.id.meeting).performClick();
        assertTrue(shown(m) instanceof Meeting_Home);
        shown(m).getView().findViewById(R.id.view_update_remarks).performClick();
        assertTrue(shown(m) instanceof Update_Remarks_List);
        ListView list = shown(m).getView().findViewById(R.id.llList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        list.getAdapter().getView(0, null, list).findViewById(R.id.btnUpdateRemark).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "enter secondary remark".equals(ShadowToast.getTextOfLatestToast()));

        list.getAdapter().getView(0, null, list).findViewById(R.id.btnUpdateRemark).performClick();
        ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ask.findViewById(R.id.editTextDialogUserInput)).setText("Follow up next week");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Follow up next week".equals(meeting.optString("secondary_remarks")));
        waitFor(() -> "secondary remark updated".equals(ShadowToast.getTextOfLatestToast()));
    }
}
