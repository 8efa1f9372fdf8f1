package com.belbera.ontime.DailyActivity;

import android.content.Intent;
import android.widget.EditText;

import com.belbera.ontime.MainActivity;
import com.belbera.ontime.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.belbera.ontime.DailyActivity.ActivityOnCallTest.dailyActivity;
import static com.belbera.ontime.DailyActivity.DailyTestSupport.demo;
import static com.belbera.ontime.DailyActivity.DailyTestSupport.fix;
import static com.belbera.ontime.TestApp.shown;
import static com.belbera.ontime.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A new client, its address picked on the map, sent to the backend at once when online. */
@RunWith(RobolectricTestRunner.class)
public class NewClientTest {

    private static void type(MainActivity m, int id, String text) {
        ((EditText) shown(m).getView().findViewById(id)).setText(text);
    }

    @Test
    public void newClientWithMapAddressIsCreated() {
        MainActivity m = dailyActivity("E101");
        fix(30.7333, 76.7794);
        shown(m).getView().findViewById(R.id.new_client).performClick();
        shown(m).getView().findViewById(R.id.new_client_address).performClick();
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NewClient_Address_Mapactivity picker = Robolectric.buildActivity(NewClient_Address_Mapactivity.class, map).setup().get();
        EditText picked = picker.findViewById(R.id.edPickAddress);
        waitFor(() -> picked.getText().length() == 0); // the device's geocoder knows no address here
        picked.setText("SCO 7, Sector 22-C");
        picker.findViewById(R.id.btnPickDone).performClick();
        assertEquals("SCO 7, Sector 22-C", ((EditText) shown(m).getView().findViewById(R.id.new_client_address)).getText().toString());
        type(m, R.id.postal, "160022");
        type(m, R.id.country, "India");
        type(m, R.id.state, "Chandigarh");
        type(m, R.id.city, "Chandigarh");

        type(m, R.id.new_client_name, "Green Leaf Stores");
        type(m, R.id.contact_person_name, "Manoj Gupta");
        type(m, R.id.contact_person_mobile, "9815000077");
        type(m, R.id.email, "manoj@greenleaf.example");
        type(m, R.id.website, "www.greenleaf.example");
        shown(m).getView().findViewById(R.id.client_submit).performClick();
        waitFor(() -> demo().find("clients", "name", "Green Leaf Stores") != null);
        JSONObject c = demo().find("clients", "name", "Green Leaf Stores");
        assertEquals("9815000077", c.optString("mobile"));
        assertEquals("Chandigarh", c.optString("city_name"));
        assertEquals(30.7333, c.optDouble("latitude"), 1e-6);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "Successfully Created New Client."
                .contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    /** Missing details and a short contact mobile are refused before anything is stored. */
    @Test
    public void incompleteClientIsRefused() {
        MainActivity m = dailyActivity("E101");
        shown(m).getView().findViewById(R.id.new_client).performClick();
        type(m, R.id.new_client_name, "Half Done Traders");
        shown(m).getView().findViewById(R.id.client_submit).performClick();
        assertEquals("Please Enter All Details.", ShadowToast.getTextOfLatestToast());
        type(m, R.id.contact_person_name, "Someone");
        type(m, R.id.contact_person_mobile, "98150");
        type(m, R.id.country, "India");
        type(m, R.id.state, "Punjab");
        type(m, R.id.city, "Mohali");
        shown(m).getView().findViewById(R.id.client_submit).performClick();
        assertEquals("Please Enter All Details.", ShadowToast.getTextOfLatestToast());
        type(m, R.id.new_client_address, "Sector 9");
        shown(m).getView().findViewById(R.id.client_submit).performClick();
        assertEquals("Please Enter Valid Mobile Number Of Contact Person.", ShadowToast.getTextOfLatestToast());
        assertNull(demo().find("clients", "name", "Half Done Traders"));
    }
}
