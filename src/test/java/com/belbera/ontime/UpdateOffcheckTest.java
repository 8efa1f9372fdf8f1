package com.belbera.ontime;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.belbera.Service.BackgroundTestSupport;
import com.belbera.bean.Meeting;
import com.belbera.db.DbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The orders queued offline are dumped to Techsmart/Uploadfile.txt and shown. */
@RunWith(RobolectricTestRunner.class)
public class UpdateOffcheckTest {
    private Application app;

    @Before
    public void setUp() {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        BackgroundTestSupport.arrangeLoggedIn(app, "E101");
    }

    /** Queued as the order screens queue an order they could not send. */
    private void queueOrder(String products, String clientId) {
        Meeting m = new Meeting();
        m.setProduct_list(products);
        m.setOrder_date("2026-12-17 10:00:00");
        m.setClient_id(clientId);
        m.setEmployee_id("101");
        m.setOrder_type("Primary");
        m.setOrder_lable("Order");
        m.setSecondary_client_id("0");
        DbHelper.getInstance(app).addnewPlace_Order(m);
    }

    private Update_Offcheck open() {
        return Robolectric.buildActivity(Update_Offcheck.class, new Intent(app, Update_Offcheck.class)).setup().get();
    }

    @Test
    public void queuedOrdersAreWrittenToTheFileAndTheLastIsShown() {
        queueOrder("1~2~650", "1");
        queueOrder("3~5~220", "2");
        Update_Offcheck screen = open();
        String file = ((TextView) screen.findViewById(R.id.textfilec)).getText().toString();
        assertTrue(file, file.contains("1~2~650@#$2026-12-17 10:00:00@#$1@#$101@#$Primary@#$Order@#$0"));
        assertTrue(file, file.contains("3~5~220@#$2026-12-17 10:00:00@#$2@#$101"));
        assertTrue(TestApp.alertMessageOf(screen).contains("3~5~220"));
    }

    @Test
    public void noQueuedOrderSaysNoneArePending() {
        assertEquals("No pending orders", TestApp.alertMessageOf(open()));
    }
}
