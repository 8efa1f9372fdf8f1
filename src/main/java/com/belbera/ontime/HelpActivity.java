/*
 * Shows a swipeable help tour of ten images, with a row of dots marking the current page. A
 * ViewPagerAdapter serves the images from flag. onCreate adds one dot per page, tagged with its
 * index, and the page listener uses those tags to keep one dot selected. When launched with the
 * SPLASH extra set to 1, a skip link appears that opens Settings and closes this screen.
 */
package com.belbera.ontime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class HelpActivity extends Activity {

    ViewPager viewPager;
    LinearLayout llDots;
    PagerAdapter adapter;
    TextView skipText = null;
    int[] flag;
    public static int checkSplash = 0;// 1 when started with the SPLASH extra

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewpager_main);

        // Creating an  array of image
        flag = new int[]
                {
                        R.drawable.leave_request_1,
                        R.drawable.track_meeting_by_location_2,
                        R.drawable.track_attendance_3,
                        R.drawable.self_attendance_4,
                        R.drawable.update_meeting_5,
                        R.drawable.view_schedule_meeting_6,
                        R.drawable.add_client_7,
                        R.drawable.expenses_8,
                        R.drawable.place_order_9,
                        R.drawable.download_10
                };

        llDots = (LinearLayout) findViewById(R.id.llDots);

        viewPager = (ViewPager) findViewById(R.id.pager);

        skipText = (TextView)findViewById(R.id.skip_tv_help_activity);

        checkSplash = getIntent().getIntExtra("SPLASH", 0);
        // Any other value, including the default 0 when the extra is missing, leaves the skip link
        // as the layout sets it.
        if(checkSplash == 1){
            skipText.setVisibility(View.VISIBLE);
        }

        skipText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(HelpActivity.this, Settings.class);
                startActivity(intent);
                // finish removes the help screen, so Back from Settings does not return here.
                finish();
            }
        });

        adapter = new ViewPagerAdapter(HelpActivity.this, flag);

        viewPager.setAdapter(adapter);

        ImageButton btn;
        for (int i = 0; i < adapter.getCount(); i++) {
            btn = new ImageButton(HelpActivity.this);

            // The boxed index is the tag that onPageSelected later finds with findViewWithTag. The
            // tags must therefore run from 0 to getCount()-1 to match page positions.
            btn.setTag(i);

            btn.setImageResource(R.drawable.dot_selector);

            // Resource 0 clears the button's default background, leaving only the dot image in a
            // 30 by 30 pixel box.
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
                // Example: with ten pages and position 3, dots 0 to 2 and 4 to 9 are cleared, and
                // then dot 3 is set.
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
