package com.belbera.ontime.Meeting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.belbera.ontime.MainActivity;
import com.belbera.ontime.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.belbera.ontime.MeetingTestSupport.*;
import static com.belbera.ontime.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** RM4: close out the pending meeting (status, remarks, important) and upload it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateMeetingTest {

    public static Update_Meeting openUpdate(MainActivity main) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(shown(main, Meeting_Home.class), R.id.update_meeting);
        return shown(main, Update_Meeting.class);
    }

    /** Closes the open meeting as a success (the first status) with these remarks. */
    public static void close(Update_Meeting f, String remarks) {
        click(f, R.id.meeting_status);
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        ListView lv = (ListView) ((ViewGroup) shadowOf(choose).getView()).getChildAt(0);
        lv.measure(0, 0);
        lv.layout(0, 0, 1000, 1000);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        ((EditText) f.getView().findViewById(R.id.edt_remarks)).setText(remarks);
        click(f, R.id.btn_update_submit);
    }

    @Test
    public void closesThePendingMeetingAsImportantSuccess() {
        JSONObject started = StartMeetingTest.startWithClient1();
        MainActivity main = (MainActivity) com.belbera.ontime.MainActivity.fragmentManager.getFragments().get(0).getActivity();
        Update_Meeting f = openUpdate(main);
        assertEquals("Rakesh Sharma", ((EditText) f.getView().findViewById(R.id.edt_name)).getText().toString());
        click(f, R.id.imp);
        close(f, "order expected next week");

        assertTrue(waitFor(() -> started.optString("status").equals("SUCCESS")));
        assertEquals("order expected next week", started.optString("remarks"));
        assertEquals("IMPORTANT", started.optString("meeting_type"));
    }

    @Test
    public void refusesToCloseWithoutRemarks() {
        StartMeetingTest.startWithClient1();
        MainActivity main = (MainActivity) com.belbera.ontime.MainActivity.fragmentManager.getFragments().get(0).getActivity();
        Update_Meeting f = openUpdate(main);
        click(f, R.id.btn_update_submit);
        assertEquals("Please fill all details.", ShadowToast.getTextOfLatestToast());
    }
}
