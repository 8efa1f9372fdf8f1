package com.belbera.ontime;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.belbera.ontime.Meeting.ActivityNewClientMeeting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.belbera.ontime.StartSteps.*;
import static com.belbera.ontime.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared card, help slideshow (first run), help by topic (drawer Help). */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    @Before
    public void setUp() {
        device();
    }

    private static Intent launch(Intent extras) {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        if (extras != null) launch.putExtras(extras);
        Robolectric.buildActivity(ActivitySplash.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The first run's slideshow pages with its dots; Skip goes to the company setup. */
    @Test
    public void firstRunSlideshowThenSkip() {
        Intent help = launch(null);
        assertEquals(1, help.getIntExtra("SPLASH", 0));
        HelpActivity h = open(HelpActivity.class, help);
        ViewPager pager = h.findViewById(R.id.pager);
        LinearLayout dots = h.findViewById(R.id.llDots);
        assertEquals(10, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dots.getChildAt(3).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());
        assertEquals(View.VISIBLE, h.findViewById(R.id.skip_tv_help_activity).getVisibility());
        click(h, R.id.skip_tv_help_activity);
        nextIntent(Settings.class);
        assertTrue(h.isFinishing());
    }

    /** Drawer Help opens the topics; each topic opens its slideshow. */
    @Test
    public void helpByTopicFromTheDrawer() {
        MainActivity m = home(employeeFirstRun("E101", "9876500101", "ravi@123"));
        tapDrawer(m, 9);
        HelpFragment topics = next(HelpFragment.class);
        assertEquals(View.GONE, topics.findViewById(R.id.skip_tv).getVisibility());
        int[] buttons = {R.id.login_id, R.id.self_status_id, R.id.dialy_activity_id, R.id.meeting_main, R.id.meeting_id};
        Class<?>[] screens = {HelpLoginMainActivity.class, HelpSelfStatusMainActivity.class,
                HelpDailyActivitiesActivity.class, HelpSelfAttendanceActivity.class, HelpActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(topics, buttons[i]);
            Activity slides = next(screens[i].asSubclass(Activity.class));
            assertTrue(((ViewPager) slides.findViewById(R.id.pager)).getAdapter().getCount() > 0);
        }
    }

    /** A card shared to the app (text and image) goes straight to the new-client meeting. */
    @Test
    public void sharedCardOpensNewClientMeeting() {
        Intent extras = new Intent();
        extras.putExtra("my_text", "Acme Traders, 9876512345");
        extras.putExtra("ImagePath", "/sdcard/card.jpg");
        Intent next = launch(extras);
        assertEquals(ActivityNewClientMeeting.class.getName(), next.getComponent().getClassName());
        assertEquals("Acme Traders, 9876512345", next.getStringExtra("my_text"));
        assertEquals("/sdcard/card.jpg", next.getStringExtra("ImagePath"));
    }
}
