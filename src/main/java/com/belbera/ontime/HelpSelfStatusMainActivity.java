/*
 * Shows a swipeable series of self-status help images with page-indicator dots beneath. The
 * drawable ids are stored in flag and handed to ViewPagerAdapter. The dots are built one per page
 * the adapter reports, each tagged with its page index. A page-change listener keeps only the
 * current page's dot selected as the user swipes.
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

public class HelpSelfStatusMainActivity extends Activity {
    ViewPager viewPager;
    PagerAdapter adapter;
    /**
     * Eight slots, filled at indices 0 to 7 in the order the pages are shown.
     */
    int flag[] = new int[8];
    LinearLayout llDots;

    @Override
    public void onCreate(Bundle myBundle) {
        super.onCreate(myBundle);
        setContentView(R.layout.viewpager_main);

        flag[0] = R.drawable.self_status_first;
        flag[1] = R.drawable.self_status_second;
        flag[2] = R.drawable.self_status_third;
        flag[3] = R.drawable.self_status_fourth;
        flag[4] = R.drawable.self_status_fifth;
        flag[5] = R.drawable.self_status_sixth;
        flag[6] = R.drawable.self_status_seventh;
        flag[7] = R.drawable.self_status_eight;

        llDots = (LinearLayout) findViewById(R.id.llDots);

        viewPager = findViewById(R.id.pager);
        adapter = new ViewPagerAdapter(HelpSelfStatusMainActivity.this, flag);
        viewPager.setAdapter(adapter);
        // Built after setAdapter, so there is one dot per adapter page.
        for (int i = 0; i < adapter.getCount(); i++) {
            ImageButton llButton = new ImageButton(this);
            // The boxed index tag is how onPageSelected locates this dot via findViewWithTag.
            llButton.setTag(i);

            llButton.setImageResource(R.drawable.dot_selector);
            // A background resource of 0 clears the default button background.
            llButton.setBackgroundResource(0);
            llButton.setPadding(5, 5, 5, 5);
            llButton.setLayoutParams(new LinearLayout.LayoutParams(30, 30));

            // Dot 0 starts selected because the pager opens on page 0.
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
                // Unselects all dots other than the new position, then selects it. For example,
                // reaching page 5 of 8 clears dots 0–4, 6 and 7, and selects dot 5.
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
