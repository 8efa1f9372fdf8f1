/*
 * Shows a help menu screen whose buttons each open a separate help activity, and reads a "SPLASH"
 * int from the launching intent to decide whether a skip link is shown. onCreate inflates the
 * layout, looks up the views, stores the extra, then calls setListeners. setListeners therefore
 * depends on every view field already being assigned. The skip link goes to Settings and closes
 * this screen, while the topic buttons leave it on the back stack.
 */
package com.belbera.ontime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class HelpFragment extends Activity {

    // Declare Variable
    Button meeting_btn, login_btn, self_status_btn, dialyActivityBtn, meeting_main_btn;
    TextView skipTextView = null;
    /**
     * Static, so it keeps the value from the most recent launch across all instances; onCreate
     * overwrites it each time.
     */
    public static int checkSplash = 0;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_help);

        skipTextView = (TextView) findViewById(R.id.skip_tv);

        // Locate Buttons in fragment_help.xml
        meeting_btn = (Button) findViewById(R.id.meeting_id);
        login_btn = (Button) findViewById(R.id.login_id);
        self_status_btn = (Button) findViewById(R.id.self_status_id);
        dialyActivityBtn = (Button) findViewById(R.id.dialy_activity_id);
        meeting_main_btn =  (Button) findViewById(R.id.meeting_main);

        // Get SPLASH value from the launching intent
        Intent i = getIntent();
        // Defaults to 0 when the intent carries no "SPLASH" extra.
        checkSplash = i.getIntExtra("SPLASH", 0);

        // Only a value of exactly 1 makes the skip link visible here; any other value leaves the
        // visibility the layout gives it.
        if (checkSplash == 1) {
            skipTextView.setVisibility(View.VISIBLE);
        }

        setListeners();
    }

    /**
     * Must run after the findViewById calls in onCreate, because each listener is attached to one
     * of those fields.
     */
    private void setListeners() {
        // The listener is attached whether or not the link was made visible.
        skipTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(HelpFragment.this, Settings.class);
                startActivity(i);
                // finish() removes this help menu, so Back from Settings does not return to it.
                finish();
            }
        });

        // Capture button click
        meeting_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // No finish() here, so pressing Back in the topic screen returns to this menu.
                Intent myIntent = new Intent(HelpFragment.this, HelpActivity.class);
                startActivity(myIntent);
            }
        });

        // Capture button click
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent myIntent = new Intent(HelpFragment.this, HelpLoginMainActivity.class);
                startActivity(myIntent);
            }
        });

        // Capture button click
        self_status_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent myIntent = new Intent(HelpFragment.this, HelpSelfStatusMainActivity.class);
                startActivity(myIntent);
            }
        });

        // Capture button click
        dialyActivityBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent myIntent = new Intent(HelpFragment.this, HelpDailyActivitiesActivity.class);
                startActivity(myIntent);
            }
        });

        meeting_main_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(HelpFragment.this, HelpSelfAttendanceActivity.class);
                startActivity(myIntent);
            }
        });

    }
}
