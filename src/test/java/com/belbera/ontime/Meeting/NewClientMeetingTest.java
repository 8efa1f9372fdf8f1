package com.belbera.ontime.Meeting;

import android.content.Intent;
import android.widget.EditText;

import com.belbera.ontime.ActivitySplash;
import com.belbera.ontime.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static com.belbera.ontime.MeetingTestSupport.*;
import static com.belbera.ontime.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** RM3: the OCR app hands a visiting card to ActivitySplash; the meeting with that new client is recorded. */
@RunWith(RobolectricTestRunner.class)
public class NewClientMeetingTest {
    private static final String CARD = "Gupta Electricals\nRahul Gupta\n9812345678\nShop 4, Sector 20, Panchkula";

    private static ActivityNewClientMeeting openFromCard(String text) throws Exception {
        loginAs("E101");
        File card = new File(RuntimeEnvironment.getApplication().getFilesDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(card)) {
            out.write(android.util.Base64.decode(demo().byId("employees", 101).optString("image"), 0));
        }
        Intent share = new Intent(RuntimeEnvironment.getApplication(), ActivitySplash.class)
                .putExtra("my_text", text).putExtra("ImagePath", card.getAbsolutePath()).putExtra("attendance", false);
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class, share).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityNewClientMeeting.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityNewClientMeeting.class, next).setup().get();
    }

    private static void fill(ActivityNewClientMeeting a, String org, String name, String mobile) {
        ((EditText) a.findViewById(R.id.edt_org)).setText(org);
        ((EditText) a.findViewById(R.id.edt_name)).setText(name);
        ((EditText) a.findViewById(R.id.edt_mobile)).setText(mobile);
    }

    /** A card whose first line is the name: submitted as read, its client, contact person and OCR meeting are stored. */
    @Test
    public void recordsTheMeetingAndTheCardsClient() throws Exception {
        ActivityNewClientMeeting a = openFromCard("Rahul Gupta\nGupta Electricals\n9812345678");
        gpsAt(30.6960, 76.8560);
        a.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(() -> demo().find("clients", "name", "Gupta Electricals") != null));
        JSONObject client = demo().find("clients", "name", "Gupta Electricals");
        assertEquals("Rahul Gupta", client.optString("contact_person"));
        assertEquals("9812345678", client.optString("mobile"));
        assertTrue(client.optString("card_text").contains("Rahul Gupta"));
        List<JSONObject> m = demo().findAll("meetings", "client_id", client.optInt("id"));
        assertEquals(1, m.size());
        assertEquals("OCR", m.get(0).optString("kind"));
        assertEquals("101", m.get(0).optString("emp_id"));
    }

    @Test
    public void refusesAShortMobileNumber() throws Exception {
        ActivityNewClientMeeting a = openFromCard(CARD);
        gpsAt(30.6960, 76.8560);
        fill(a, "Gupta Electricals", "Rahul Gupta", "98123");
        a.findViewById(R.id.btn_submit).performClick();
        idle();
        assertEquals("Please fill correct mobile number", ShadowToast.getTextOfLatestToast());
    }
}
