package com.belbera.ontime.DailyActivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.belbera.ontime.MainActivity;
import com.belbera.ontime.Meeting.Meeting_Home;
import com.belbera.ontime.Meeting.StartMeetingTest;
import com.belbera.ontime.Meeting.UpdateMeetingTest;
import com.belbera.ontime.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.belbera.ontime.TestApp.loginAs;
import static com.belbera.ontime.TestApp.otherPhone;
import static com.belbera.ontime.TestApp.shown;
import static com.belbera.ontime.TestApp.texts;
import static com.belbera.ontime.TestApp.waitFor;
import static org.junit.Assert.assertTrue;

/** The approver reviews updated meetings (Meeting home, "View Update Remarks") and adds a secondary remark. */
@RunWith(RobolectricTestRunner.class)
public class UpdateRemarksTest {

    @Test
    public void approverAddsSecondaryRemark() {
        // Ravi (approved by Neha) starts a meeting today and updates it (RM1, RM4).
        JSONObject meeting = StartMeetingTest.startWithClient1();
        UpdateMeetingTest.close(UpdateMeetingTest.openUpdate((MainActivity) MainActivity.fragmentManager
                .getFragments().get(0).getActivity()), "Demo of the new range");
        waitFor(() -> "SUCCESS".equals(meeting.optString("status")));
        // Neha reviews it on her own phone.
        otherPhone();
        MainActivity m = loginAs("E102");
        m.onNavigationDrawerItemSelected(7);
        shown(m).getView().findViewById(R.id.meeting).performClick();
        assertTrue(shown(m) instanceof Meeting_Home);
        shown(m).getView().findViewById(R.id.view_update_remarks).performClick();
        assertTrue(shown(m) instanceof Update_Remarks_List);
        ListView list = shown(m).getView().findViewById(R.id.llList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("Sharma Traders|"));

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
