package com.belbera.ontime;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belbera.Service.BackgroundTestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import stubs.backend.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The meeting-reminder call, answered or missed; its outcome is queued and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class FakeRingerActivityTest {
    private Application app;

    @Before
    public void setUp() {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        BackgroundTestSupport.arrangeLoggedIn(app, "E101");
        // The device's default ringtone.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource(app, android.provider.Settings.System.DEFAULT_RINGTONE_URI),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    /** Started as GeofenceIntentService starts it: the meeting id as KEY_MEETING_ID. */
    private ActivityController<FakeRingerActivity> ring(String meetingId) {
        Intent i = new Intent(app, FakeRingerActivity.class);
        i.putExtra("KEY_MEETING_ID", meetingId);
        return Robolectric.buildActivity(FakeRingerActivity.class, i).setup();
    }

    private List<JSONObject> logs(String meetingId) {
        return BackgroundTestSupport.demo().findAll("voice_call_logs", "meeting_id", meetingId);
    }

    private void swipe(FakeRingerActivity a, float toX) {
        View button = a.findViewById(R.id.callActionButton);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, 100, 0));
    }

    @Test
    public void swipeRightAnswersAndTheCallLogIsUploaded() {
        ActivityController<FakeRingerActivity> c = ring("M-501");
        swipe(c.get(), 400);
        assertEquals(1, BackgroundTestSupport.runStartedServices(app, 800));
        List<JSONObject> sent = logs("M-501");
        assertEquals(1, sent.size());
        assertEquals("Received", Json.str(sent.get(0), "remarks"));
        assertEquals("Update Meeting", Json.str(sent.get(0), "tag"));
        assertEquals("101", Json.str(sent.get(0), "emp_id"));
        assertTrue(com.belbera.db.DbHelper.getInstance(app).getAllCallLog().isEmpty());
        // The answered call's timer stops with the screen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        c.destroy();
        android.widget.TextView duration = c.get().findViewById(R.id.callDuration);
        CharSequence atEnd = duration.getText();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(atEnd.toString(), duration.getText().toString());
    }

    @Test
    public void unansweredCallIsLoggedMissedAndRingsAgainInTenMinutes() {
        ActivityController<FakeRingerActivity> c = ring("M-502");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(c.get().isFinishing());
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(am).getNextScheduledAlarm());
        BackgroundTestSupport.runStartedServices(app, 800);
        assertEquals("Missed", Json.str(logs("M-502").get(0), "remarks"));
    }

    @Test
    public void declinedCallIsNotAlsoLoggedMissed() {
        swipe(ring("M-504").get(), -200);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        List<com.belbera.bean.Meeting> queued = com.belbera.db.DbHelper.getInstance(app).getAllCallLog();
        assertEquals(1, queued.size());
        assertEquals("Cancelled", queued.get(0).getRemarks());
    }

    @Test
    public void refusedCallLogStaysQueued() {
        app.getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE).edit().putString("UserId", "999").commit();
        FakeRingerActivity a = ring("M-503").get();
        swipe(a, -200);
        assertTrue(a.isFinishing());
        BackgroundTestSupport.runStartedServices(app, 800);
        assertTrue(logs("M-503").isEmpty());
        assertEquals("Cancelled", com.belbera.db.DbHelper.getInstance(app).getAllCallLog().get(0).getRemarks());
    }
}
