package com.belbera.ontime;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.belbera.ontime.StartSteps.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    @Before
    public void setUp() {
        device();
    }

    private void explore(MainActivity m, int rows) {
        for (int r = 0; r < rows; r++) {
            try {
                drawer(m, r);
                Intent next = shadowOf(app()).getNextStartedActivity();
                System.out.println("ROW " + r + " -> " + shown(m) + " / " + (next == null ? null : next.getComponent())
                        + " dialog=" + org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
            } catch (Throwable e) {
                System.out.println("ROW " + r + " !! " + e);
            }
        }
    }

    @Test
    public void employee() {
        explore(home(employeeFirstRun("E101", "9876500101", "ravi@123")), 11);
    }

    @Test
    public void approver() {
        explore(home(employeeFirstRun("E102", "9876500102", "neha@123")), 13);
    }

    @Test
    public void user() {
        explore(home(userFirstRun("admin", "admin@123")), 9);
    }
}
