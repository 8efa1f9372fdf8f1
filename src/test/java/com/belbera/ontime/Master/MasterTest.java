package com.belbera.ontime.Master;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.belbera.ontime.MainActivity;
import com.belbera.ontime.R;
import com.belbera.ontime.Sub_Menu_Setting;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.belbera.ontime.DailyActivity.DailyTestSupport.demo;
import static com.belbera.ontime.DailyActivity.DailyTestSupport.fix;
import static com.belbera.ontime.TestApp.loginAs;
import static com.belbera.ontime.TestApp.press;
import static com.belbera.ontime.TestApp.shown;
import static com.belbera.ontime.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The administrator's branch list, a new branch and a new company (Settings menu). */
@RunWith(RobolectricTestRunner.class)
public class MasterTest {

    private static MainActivity adminSettings() {
        MainActivity m = loginAs("admin");
        m.onNavigationDrawerItemSelected(4);
        assertTrue(shown(m) instanceof Sub_Menu_Setting);
        return m;
    }

    private static void type(MainActivity m, int id, String text) {
        ((EditText) shown(m).getView().findViewById(id)).setText(text);
    }

    private static void waitForDialog(String message) {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    @Test
    public void adminAddsBranchAndSeesItListed() {
        MainActivity m = adminSettings();
        shown(m).getView().findViewById(R.id.branch_master).performClick();
        assertTrue(shown(m) instanceof BranchListFragment);
        int before = demo().table("branches").size();
        waitFor(() -> rows(m) == before);

        shown(m).getView().findViewById(R.id.lladdBranch).performClick();
        assertTrue(shown(m) instanceof AddEditBranch);
        shown(m).getView().findViewById(R.id.btnAdd).performClick();
        waitFor(() -> "Please enter branch name".equals(ShadowToast.getTextOfLatestToast()));
        type(m, R.id.name_edit_text, "Panchkula");
        // The address is picked on the map at the device's position, then typed there.
        fix(30.6942, 76.8606);
        shown(m).getView().findViewById(R.id.text_address)
                .findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        Intent pickIntent = shadowOf(m).getNextStartedActivityForResult().intent;
        MapActivity picker = Robolectric.buildActivity(MapActivity.class, pickIntent).setup().get();
        EditText picked = picker.findViewById(R.id.edPickAddress);
        waitFor(() -> picked.getText().length() == 0); // the device's geocoder knows no address here
        picked.setText("SCO 10, Sector 11, Panchkula");
        picker.findViewById(R.id.btnPickDone).performClick();
        shadowOf(m).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        type(m, R.id.mobile_edit_text, "9876000003");
        type(m, R.id.pincode_edit_text, "134109");
        shown(m).getView().findViewById(R.id.btnAdd).performClick();
        waitFor(() -> demo().find("branches", "name", "Panchkula") != null);
        JSONObject b = demo().find("branches", "name", "Panchkula");
        waitForDialog("Branch created successfully.");
        assertEquals("134109", b.optString("pin_code"));
        assertEquals("SCO 10, Sector 11, Panchkula", b.optString("address"));
        assertEquals(30.6942, b.optDouble("latitude"), 1e-6);
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> shown(m) instanceof BranchListFragment && rows(m) == before + 1);
    }

    private static int rows(MainActivity m) {
        ListView list = shown(m).getView().findViewById(R.id.llList);
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    @Test
    public void adminAddsCompany() {
        MainActivity m = adminSettings();
        shown(m).getView().findViewById(R.id.company_master).performClick();
        assertTrue(shown(m) instanceof AddEditCompany);
        type(m, R.id.name_edit_text, "Tricity Facility Services");
        type(m, R.id.address_edit_text, "Plot 4, IT Park, Chandigarh");
        shown(m).getView().findViewById(R.id.btnAdd).performClick();
        waitFor(() -> "Please enter company contact number".equals(ShadowToast.getTextOfLatestToast()));
        type(m, R.id.phone_edit_text, "01724000999");
        type(m, R.id.email_edit_text, "info@tricity.example");
        // country, state and city typed, not picked on the map
        type(m, R.id.country_edit_text, "India");
        type(m, R.id.state_edit_text, "Chandigarh");
        type(m, R.id.city_edit_text, "Chandigarh");
        shown(m).getView().findViewById(R.id.btnAdd).performClick();
        waitFor(() -> demo().find("companies", "name", "Tricity Facility Services") != null);
        waitForDialog("Company created successfully.");
        JSONObject c = demo().find("companies", "name", "Tricity Facility Services");
        assertEquals("info@tricity.example", c.optString("email"));
        assertEquals("India|Chandigarh|Chandigarh",
                c.optString("country_name") + "|" + c.optString("state_name") + "|" + c.optString("city_name"));
    }

    /** The masters are the administrator's: an employee's Settings menu does not offer them. */
    @Test
    public void employeeSettingsHaveNoMasters() {
        MainActivity m = loginAs("E101");
        m.onNavigationDrawerItemSelected(6);
        assertTrue(shown(m) instanceof Sub_Menu_Setting);
        assertEquals(android.view.View.GONE, shown(m).getView().findViewById(R.id.branch_master).getVisibility());
    }
}
