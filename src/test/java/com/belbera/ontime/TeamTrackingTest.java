package com.belbera.ontime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belbera.ontime.MeetingTestSupport.RecordingMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Collections;

import static com.belbera.ontime.MeetingTestSupport.*;
import static com.belbera.ontime.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live positions of team members, a member's route of a date, team meetings of a date. */
@RunWith(RobolectricTestRunner.class)
public class TeamTrackingTest {

    /** Team_Status "tracking" (or Team_History "track detail") → ViewTrackingDetail → Track: the intent it sends. */
    private static Intent track(MainActivity main, boolean live) {
        localTeam("E101", "G103");
        if (live) {
            click(teamStatus(main), R.id.team_track);
        } else {
            click(teamStatus(main), R.id.view_history);
            click(shown(main, Team_History.class), R.id.track_detail);
        }
        click(shown(main, ViewTrackingDetail.class), R.id.trackButton);
        return shadowOf(main).getNextStartedActivity();
    }

    private static <T extends Activity & com.google.android.gms.maps.OnMapReadyCallback> T open(
            Class<T> type, Intent intent, RecordingMap map) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).create();
        c.get().onMapReady(map.map);
        c.start().resume();
        return c.get();
    }

    @Test
    public void liveTrackingMarksEachTickedMembersLatestPosition() throws Exception {
        String today = LocalDate.now().toString();
        trackPoint("101", today + " 08:00:00", 30.70, 76.70, "Sector 22");
        trackPoint("101", today + " 09:00:00", 30.7225, 76.7672, "Sector 34");
        Intent intent = track(loginAs("E102"), true);
        assertEquals(Automoving_Map.class.getName(), intent.getComponent().getClassName());
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("101", "103")),
                new java.util.HashSet<>(java.util.Arrays.asList(intent.getStringExtra("emp_id").split(","))));
        RecordingMap map = new RecordingMap();
        open(Automoving_Map.class, intent, map);
        assertTrue(waitFor(() -> !map.markers.isEmpty()));
        assertEquals(Collections.singletonList("Ravi Kumar"), map.titles());
        assertEquals(30.7225, map.markers.get(0).getPosition().latitude, 1e-6);
    }

    @Test
    public void liveTrackingOfMembersWithNoPositionSaysSoAndCloses() {
        loginAs("E102");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), Automoving_Map.class)
                .putExtra("emp_id", "102");
        Automoving_Map a = open(Automoving_Map.class, intent, new RecordingMap());
        assertTrue(waitFor(a::isFinishing));
        assertEquals("Record Not Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void routeHistoryDrawsTheDaysPathInOrder() throws Exception {
        String today = LocalDate.now().toString();
        trackPoint("103", today + " 10:00:00", 30.7112, 76.7266, "Phase 3B2");
        trackPoint("103", today + " 10:30:00", 30.7046, 76.7179, "Phase 8");
        trackPoint("103", today + " 11:00:00", 30.7116, 76.7221, "Phase 7");
        loginAs("E102");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), View_TrackActivity.class)
                .putExtra("emp_id", "103");
        RecordingMap map = new RecordingMap();
        open(View_TrackActivity.class, intent, map);
        assertTrue(waitFor(() -> map.lines.size() == 2));
        assertEquals(1, map.markers.size());
        assertEquals(30.7046, map.lines.get(1).getPoints().get(0).latitude, 1e-6);
    }

    @Test
    public void teamHistoryTrackOpensTheRouteOfTheTickedMembers() {
        Intent intent = track(loginAs("E102"), false);
        assertEquals(View_TrackActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("101", "103")),
                new java.util.HashSet<>(java.util.Arrays.asList(intent.getStringExtra("emp_id").split(","))));
    }

    @Test
    public void meetingMapMarksTheDaysSchedulesColouredByStatus() throws Exception {
        LocalDate day = LocalDate.now().plusDays(51);
        schedule("101", "1", day, "10:00");
        schedule("103", "2", day, "11:00");
        MainActivity main = loginAs("E102");
        localTeam("E101", "G103");
        ViewTrackingDetail tracking = new ViewTrackingDetail();
        Bundle args = new Bundle();
        args.putString("TAG", "meeting");
        args.putString("DATE", day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth());
        tracking.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, tracking).commitNow();
        click(tracking, R.id.trackButton);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Meeting_Automoving.class.getName(), intent.getComponent().getClassName());
        RecordingMap map = new RecordingMap();
        open(Meeting_Automoving.class, intent, map);
        assertTrue(waitFor(() -> map.markers.size() == 2));
        assertEquals(java.util.Arrays.asList("Sharma Traders", "Punjab Agro Supplies"), map.titles());
    }
}
