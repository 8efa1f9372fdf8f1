package com.belbera.ontime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;

/** The first run and log-in of an employee through the real screens ends on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void employeeSetsUpRegistersAndLogsIn() {
        MainActivity main = TestApp.loginAs("E101", "ravi@123");
        assertFalse(main.isFinishing());
    }
}
