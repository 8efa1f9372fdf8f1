package com.belbera.ontime;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbera.Service.BackgroundTestSupport;
import com.belbera.bean.Meeting;
import com.belbera.db.DbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The upload screen (drawer Settings, Upload) lists what waits in the local queues. */
@RunWith(RobolectricTestRunner.class)
public class UploadDataTest {
    private Application app;
    private MainActivity main;

    @Before
    public void setUp() {
        main = TestApp.loginAs("E101");
        app = RuntimeEnvironment.getApplication();
    }

    private View openUploadScreen() {
        shadowOf(app).clearStartedServices();
        BackgroundTestSupport.openSettings(main);
        TestApp.waitFor(() -> main.findViewById(R.id.updolad) != null, 5000);
        main.findViewById(R.id.updolad).performClick();
        TestApp.waitFor(() -> main.findViewById(R.id.order_upload) != null, 5000);
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(f instanceof UploadData);
        return f.getView();
    }

    @Test
    public void queuedOrderIsCountedOnTheScreen() {
        Meeting m = new Meeting();
        m.setProduct_list("1~2~650");
        m.setOrder_date("2026-12-17 10:00:00");
        m.setClient_id("1");
        m.setEmployee_id("101");
        m.setOrder_type("Primary");
        m.setOrder_lable("Order");
        m.setSecondary_client_id("0");
        DbHelper.getInstance(app).addnewPlace_Order(m);
        View root = openUploadScreen();
        assertEquals("Pending Count : 1", ((TextView) root.findViewById(R.id.textView15)).getText().toString());
    }

    @Test
    public void emptyQueuesSayNoRecordFound() {
        View root = openUploadScreen();
        assertEquals("No Records Founds.", ((TextView) root.findViewById(R.id.textView50)).getText().toString());
        assertEquals("No Record Found.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
