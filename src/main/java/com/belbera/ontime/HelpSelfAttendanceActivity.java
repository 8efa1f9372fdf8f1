/*
 * Shows a swipeable series of eleven help images, reached from the help menu's meeting_main
 * button, with a row of page-indicator dots. The drawable ids are placed in flag and passed to
 * ViewPagerAdapter. One ImageButton dot is created per page the adapter reports, tagged with its
 * index. A page-change listener keeps only the dot for the visible page in the selected state.
 */
package com.belbera.ontime;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class HelpSelfAttendanceActivity extends Activity {
    ViewPager viewPager;
    PagerAdapter adapter;
    /**
     * Eleven slots, filled at indices 0 to 10 in display order.
     */
    int flag[] = new int[11];
    LinearLayout llDots;

    @Override
    public void onCreate(Bundle myBundle) {
        super.onCreate(myBundle);
        setContentView(R.layout.viewpager_main);

        flag[0] = R.drawable.meeting_main_first;
        flag[1] = R.drawable.meeting_main_second;
        flag[2] = R.drawable.meeting_main_third;
        flag[3] = R.drawable.meeting_main_fourth;
        flag[4] = R.drawable.meeting_main_fifth;
        flag[5] = R.drawable.meeting_main_sixth;
        flag[6] = R.drawable.meeting_main_seventh;
        flag[7] = R.drawable.meeting_main_eighth;
        flag[8] = R.drawable.meeting_main_ninth;
        flag[9] = R.drawable.meeting_main_tenth;
        flag[10] = R.drawable.meeting_main_elevon;

        llDots = (LinearLayout) findViewById(R.id.llDots);

        viewPager = findViewById(R.id.pager);
        adapter = new ViewPagerAdapter(HelpSelfAttendanceActivity.this, flag);
        viewPager.setAdapter(adapter);
        // Runs after setAdapter, so the dot count follows adapter.getCount().
        for (int i = 0; i < adapter.getCount(); i++) {
            ImageButton llButton = new ImageButton(this);
            // The Integer tag is the key onPageSelected uses with findViewWithTag to find this dot
            // again.
            llButton.setTag(i);

            llButton.setImageResource(R.drawable.dot_selector);
            // Passing 0 removes the background, so only the dot_selector image is drawn.
            llButton.setBackgroundResource(0);
            llButton.setPadding(5, 5, 5, 5);
            llButton.setLayoutParams(new LinearLayout.LayoutParams(30, 30));

            // Only the first dot starts selected, matching the pager's initial page 0.
            if (i == 0) {
                llButton.setSelected(true);
            }
            llDots.addView(llButton);
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("", "Page Selected is ===> " + position);
                // Deselects every dot except the new position, then selects that one. For example,
                // swiping to page 10 deselects dots 0–9 and selects dot 10.
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (i != position) {
                        ImageView iv = (ImageView) llDots.findViewWithTag(i);
                        iv.setSelected(false);
                    }
                }
                ImageView iv = (ImageView) llDots.findViewWithTag(position);
                iv.setSelected(true);
            }
        });
    }
}
