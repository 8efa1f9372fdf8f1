package com.belbera.Service;

import android.app.Application;
import android.content.Intent;

import com.belbera.Utils.Utils;
import com.belbera.ontime.TestApp;
import com.belbera.ontime.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The watchdog Start_Meeting starts mails the approver once the employee is over 2 km from the meeting. */
@RunWith(RobolectricTestRunner.class)
public class MeetingUpdateServiceTest {
    private Application app;

    @Before
    public void setUp() {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        BackgroundTestSupport.arrangeLoggedIn(app, "E101");
        // At the client's (Sharma Traders) when the meeting starts.
        Utils.latitute = 30.7225;
        Utils.longitude = 76.7672;
    }

    /** Started as Start_Meeting starts it; its first check runs at the start point, the next after the move. */
    private ServiceController<MeetingUpdateService> meetingStartedThenMoveTo(double lat, double lng) throws Exception {
        ServiceController<MeetingUpdateService> c = Robolectric.buildService(MeetingUpdateService.class,
                new Intent(app, MeetingUpdateService.class)).create().startCommand(0, 1);
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Utils.latitute = lat;
        Utils.longitude = lng;
        c.get().new TimeDisplayTimerTask().run();
        return c;
    }

    @After
    public void tearDown() {
        BackgroundTestSupport.forgetPosition();
    }

    @Test
    public void leavingMoreThanTwoKilometresMailsTheApproverOnceAndStops() throws Exception {
        int before = BackgroundTestSupport.demo().findAll("meeting_alerts", "emp_id", "101").size();
        ServiceController<MeetingUpdateService> c = meetingStartedThenMoveTo(30.7415, 76.8006); // ~3.8 km
        TestApp.waitFor(() -> BackgroundTestSupport.demo().findAll("meeting_alerts", "emp_id", "101").size() > before, 30000);
        assertTrue(shadowOf(c.get()).isStoppedBySelf());
        String mail = TestBackend.start().store().gateway().lastMessage("neha.sharma@demo-ess.example");
        assertTrue(mail, mail.contains("Ravi Kumar"));
        c.destroy();
    }

    @Test
    public void stayingNearbySendsNothing() throws Exception {
        int before = BackgroundTestSupport.demo().findAll("meeting_alerts", "emp_id", "101").size();
        ServiceController<MeetingUpdateService> c = meetingStartedThenMoveTo(30.7240, 76.7690);
        TestApp.waitFor(() -> true, 500);
        Thread.sleep(500);
        assertFalse(shadowOf(c.get()).isStoppedBySelf());
        assertEquals(before, BackgroundTestSupport.demo().findAll("meeting_alerts", "emp_id", "101").size());
        c.destroy();
    }
}
