package com.belbera.ontime;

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
        employeeFirstRun("E101", "9876500101", "ravi@456");
    }
}
