package com.belbera.ontime;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import static com.belbera.ontime.MeetingTestSupport.*;
import static com.belbera.ontime.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Where an OD punch was made, opened as Show_OnDuty opens it (extras EMP_ID, DATE, CON). */
@RunWith(RobolectricTestRunner.class)
public class OnDutyTrackTest {

    private static OnDuty_Track open(String empId, String date) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OnDuty_Track.class)
                .putExtra("EMP_ID", empId).putExtra("DATE", date).putExtra("CON", CONSTR);
        return Robolectric.buildActivity(OnDuty_Track.class, i).setup().get();
    }

    @Test
    public void aDayWithoutAPunchPlacesNothing() {
        loginAs("E102");
        OnDuty_Track a = open("103", LocalDate.now().minusDays(200).toString());
        waitFor(() -> a.status != null);
        assertEquals("false", a.status);
        assertNull(a.latitude);
    }
}
