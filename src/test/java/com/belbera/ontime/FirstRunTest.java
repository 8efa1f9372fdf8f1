package com.belbera.ontime;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.belbera.ontime.StartSteps.*;

/** M34, L8, M35, M37, L5: the first run of an employee through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    @Before
    public void setUp() {
        device();
    }

    @Test
    public void employeeSetsUpAndLogsIn() {
        Intent main = employeeFirstRun("E101", "9876500101", "ravi@456");
        MainActivity m = open(MainActivity.class, main);
        long t0 = System.currentTimeMillis();
        waitFor(() -> m.findViewById(R.id.tvDashAbsent) != null && "1".equals(((android.widget.TextView) m.findViewById(R.id.tvDashAbsent)).getText().toString()));
        System.out.println("dash took " + (System.currentTimeMillis() - t0));
    }
}
