package com.belbera.ontime;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The app starts from its launcher activity; the first run shows the help, later runs log in. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private Application app;

    @Before
    public void setUp() {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    private Intent launchAndWait() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(ActivitySplash.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(ActivitySplash.class, launch).setup();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsHelp() {
        assertEquals(HelpActivity.class.getName(), launchAndWait().getComponent().getClassName());
    }

    /** The device has Play services, so the splash shows the app's version and no Play services dialog. */
    @Test
    public void splashShowsTheVersion() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class, launch).setup().get();
        assertEquals("Version : 3.42", ((TextView) splash.findViewById(R.id.txt_version)).getText().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void laterRunWithNoCompanyOpensSettings() {
        app.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("firstTime", false).commit();
        Intent login = launchAndWait();
        assertEquals(Login_Activity.class.getName(), login.getComponent().getClassName());
        Robolectric.buildActivity(Login_Activity.class, login).setup();
        assertEquals(Settings.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
