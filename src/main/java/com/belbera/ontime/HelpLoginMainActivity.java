/*
 * Shows a swipeable series of login help images with a row of page-indicator dots. The drawable
 * ids are stored in flag and passed to ViewPagerAdapter. One dot button is built per page the
 * adapter reports, each tagged with its index. A page-change listener then keeps exactly the dot
 * for the current page selected.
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

public class HelpLoginMainActivity extends Activity {
    ViewPager viewPager;
    PagerAdapter adapter;
    /**
     * Eight slots, filled at indices 0 to 7 in the order the pages appear.
     */
    int flag[] = new int[8];
    LinearLayout llDots;

    @Override
    public void onCreate(Bundle myBundle) {
        super.onCreate(myBundle);
        setContentView(R.layout.viewpager_main);

        flag[0] = R.drawable.login_cloud_first;
        flag[1] = R.drawable.login_second;
        flag[2] = R.drawable.login_forgot_third;
        flag[3] = R.drawable.login_forgot_fourth;
        flag[4] = R.drawable.login_configuration_fifth;
        flag[5] = R.drawable.login_change_pass_sixth;
        flag[6] = R.drawable.login_menu_seventh;
        flag[7] = R.drawable.login_eighth;

        llDots = (LinearLayout) findViewById(R.id.llDots);

        viewPager = findViewById(R.id.pager);
        adapter = new ViewPagerAdapter(HelpLoginMainActivity.this, flag);
        viewPager.setAdapter(adapter);
        // Builds the dots after the adapter is set, so their count follows adapter.getCount().
        for (int i = 0; i < adapter.getCount(); i++) {
            ImageButton llButton = new ImageButton(this);
            // The Integer tag lets onPageSelected find this dot with findViewWithTag(position).
            llButton.setTag(i);

            llButton.setImageResource(R.drawable.dot_selector);
            // A resource id of 0 clears the background, leaving only the dot_selector image.
            llButton.setBackgroundResource(0);
            llButton.setPadding(5, 5, 5, 5);
            llButton.setLayoutParams(new LinearLayout.LayoutParams(30, 30));

            // Pre-selects dot 0 to match the pager's starting page.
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
                // Clears every other dot and then selects the current one. For example, moving to
                // page 3 of 8 deselects dots 0–2 and 4–7, then selects dot 3.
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
