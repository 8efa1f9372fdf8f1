package com.belbera.ontime.DailyActivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belbera.db.DbHelper;
import com.belbera.ontime.MainActivity;
import com.belbera.ontime.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.belbera.ontime.DailyActivity.DailyTestSupport.demo;
import static com.belbera.ontime.TestApp.loginAs;
import static com.belbera.ontime.TestApp.pick;
import static com.belbera.ontime.TestApp.press;
import static com.belbera.ontime.DailyActivity.DailyTestSupport.runStartedUpload;
import static com.belbera.ontime.TestApp.shown;
import static com.belbera.ontime.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily-activity dashboard and a phone call logged with a client. */
@RunWith(RobolectricTestRunner.class)
public class ActivityOnCallTest {

    static MainActivity dailyActivity(String code) {
        MainActivity m = loginAs(code);
        m.onNavigationDrawerItemSelected(5);
        assertTrue(shown(m) instanceof Daily_Activity);
        return m;
    }

    private static void type(MainActivity m, int id, String text) {
        ((EditText) shown(m).getView().findViewById(id)).setText(text);
    }

    /** No client downloaded: the server search finds it; the call is kept locally and uploaded. */
    @Test
    public void callWithServerFoundClientIsUploaded() {
        MainActivity m = dailyActivity("E101");
        shown(m).getView().findViewById(R.id.call).performClick();
        assertTrue(shown(m) instanceof ActivityOnCall);
        type(m, R.id.edt_search1, "sharma");
        shown(m).getView().findViewById(R.id.btn_find).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Select Client".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        AlertDialog clients = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = (ListView) ((LinearLayout) shadowOf(clients).getView()).getChildAt(0);
        assertEquals(1, list.getAdapter().getCount());
        pick(list, 0);
        assertEquals("Rakesh Sharma", ((EditText) shown(m).getView().findViewById(R.id.edt_name)).getText().toString());
        type(m, R.id.edt_remarks, "Asked for the new price list");
        shown(m).getView().findViewById(R.id.btn_call_submit).performClick();
        assertEquals(1, DbHelper.getInstance(m).getProfiles_call_count());
        press(DialogInterface.BUTTON_POSITIVE);

        runStartedUpload();
        waitFor(() -> !calls().isEmpty());
        JSONObject call = calls().get(0);
        assertEquals("1", call.optString("client_id"));
        assertEquals("9815000001", call.optString("contact_person_mobile"));
        assertEquals("Asked for the new price list", call.optString("remarks"));
        waitFor(() -> DbHelper.getInstance(m).getProfiles_call_count() == 0);
    }

    private static List<JSONObject> calls() {
        return demo().findAll("call_visits", "emp_id", 101);
    }

    /** A short mobile number or an empty name is refused; an unknown client is "not found". */
    @Test
    public void callChecksAndUnknownClient() {
        MainActivity m = dailyActivity("E101");
        shown(m).getView().findViewById(R.id.call).performClick();
        type(m, R.id.mobilenumber, "98150");
        shown(m).getView().findViewById(R.id.btn_call_submit).performClick();
        assertEquals("Please fill correct mobile number", ShadowToast.getTextOfLatestToast());
        type(m, R.id.mobilenumber, "9815000009");
        shown(m).getView().findViewById(R.id.btn_call_submit).performClick();
        assertEquals("Please fill name.", ShadowToast.getTextOfLatestToast());

        type(m, R.id.edt_search1, "nobody by that name");
        shown(m).getView().findViewById(R.id.btn_find).performClick();
        waitFor(() -> "Client not found.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, DbHelper.getInstance(m).getProfiles_call_count());
    }

    /** Tiles whose right the user lacks are locked: the guard's call tile asks for permission. */
    @Test
    public void lockedTileAsksForPermission() {
        MainActivity m = loginAs("E101");
        m.getSharedPreferences("conString", 0).edit().putString("moduleid", "18,20").commit();
        m.onNavigationDrawerItemSelected(5);
        shown(m).getView().findViewById(R.id.call).performClick();
        assertTrue(shown(m) instanceof Daily_Activity);
    }
}
