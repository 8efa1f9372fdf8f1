/*
 * Shows an eleven-image help tour for daily activities in a ViewPager, with a row of dots beneath
 * it. ViewPagerAdapter turns each image id in flag into a page. onCreate adds one dot per page,
 * tagged with its index. The page listener selects the dot whose tag equals the new position and
 * clears the rest.
 */
package com.belbera.ontime;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class HelpDailyActivitiesActivity extends Activity {


    ViewPager viewPager;
    LinearLayout llDots;
    PagerAdapter adapter;

    int[] flag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewpager_main);

        // Pages follow the order of this array. The number of dots is taken from
        // adapter.getCount(), not from this array's length.
        flag = new int[]
                {
                        R.drawable.daily_activities_first,
                        R.drawable.daily_activities_menu_second,
                        R.drawable.dialy_activity_third,
                        R.drawable.daily_activities_call_fourth,
                        R.drawable.daily_activities_fifth,
                        R.drawable.daily_sixth,
                        R.drawable.daily_seventh,
                        R.drawable.daily_eighth,
                        R.drawable.daily_ninth,
                        R.drawable.daily_tenth,
                        R.drawable.daily_elevon
                };

        llDots = (LinearLayout) findViewById(R.id.llDots);

        viewPager = (ViewPager) findViewById(R.id.pager);

        adapter = new ViewPagerAdapter(HelpDailyActivitiesActivity.this, flag);

        viewPager.setAdapter(adapter);

        ImageButton btn;

        for (int i = 0; i < adapter.getCount(); i++) {
            btn = new ImageButton(HelpDailyActivitiesActivity.this);

            // The tag is the page index. onPageSelected looks dots up by it, so it must match the
            // pager position.
            btn.setTag(i);

            btn.setImageResource(R.drawable.dot_selector);

            btn.setBackgroundResource(0);

            btn.setPadding(5, 5, 5, 5);

            btn.setLayoutParams(new LinearLayout.LayoutParams(30, 30));

            // The pager opens on page 0, so that dot starts out selected.
            if (i == 0)
                btn.setSelected(true);

            llDots.addView(btn);

        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("", "Page Selected is ===> " + position);
                // Example: moving to position 10, the last of eleven pages, clears dots 0 to 9 and
                // then selects dot 10.
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (i != position) {
                        llDots.findViewWithTag(i).setSelected(false);
                    }
                }

                llDots.findViewWithTag(position).setSelected(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

}
