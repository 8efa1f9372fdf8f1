/*
 * Launcher screen that either forwards a shared text and image path straight to
 * ActivityNewClientMeeting, or waits three seconds and then opens HelpActivity on the first run or
 * Login_Activity afterwards. The first-run choice rests on a boolean in the "prefs" preferences,
 * which is cleared before the help screen opens so the next launch goes to login. Separately, each
 * resume checks Google Play services: on success it shows the app version, otherwise it shows the
 * system resolution dialog or closes. A cancelled resolution comes back through onActivityResult
 * and leads to a prompt to open a store page.
 */
package com.belbera.ontime;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belbera.Utils.Utils;
import com.belbera.ontime.Meeting.ActivityNewClientMeeting;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class ActivitySplash extends FragmentActivity {
    /**
     * Delay in milliseconds before the timed routing runs.
     */
    private int SPLASH_TIME_OUT = 3000;
    /**
     * Created on the main thread, so the posted routing runnable also runs there; onDestroy
     * removes it so a closed splash never starts another screen.
     */
    private final Handler splashHandler = new Handler();

    public boolean firstTime;
    private SharedPreferences mPreferences;
    Context context;
    TextView txt_version;
    Utils utils;
    boolean register;
    /**
     * Tags the Play services resolution dialog so onActivityResult can tell its result from any
     * other.
     */
    final int REQUEST_CODE_RECOVER_PLAY_SERVICES = 1001;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; the framework rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        context=this;

        txt_version=findViewById(R.id.txt_version);

       utils=new Utils();

        mPreferences = getSharedPreferences("prefs", MODE_PRIVATE);
        SharedPreferences mPrefs=getSharedPreferences("conString", MODE_PRIVATE);
        register=mPrefs.getBoolean("register",false);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            String myText = extras.getString("my_text");
            String imagePath = extras.getString("ImagePath");
            // getBoolean yields false when the launching intent has no "attendance" entry.
            boolean autoMeetingItem=extras.getBoolean("attendance");
            // Both strings are required: with only "my_text" present, for example, the code falls
            // to the timed routing and the text is not forwarded.
            if (myText != null && imagePath != null) {
                Intent intent=new Intent(ActivitySplash.this, ActivityNewClientMeeting.class);
                intent.putExtra("my_text", myText);
                intent.putExtra("ImagePath", imagePath);
                intent.putExtra("attendance", autoMeetingItem);
                startActivity(intent);
                // Calling finish inside onCreate sends the activity straight to onDestroy without
                // onResume, so the Play services check and version label are skipped on this path.
                finish();
            }else{
                splashHandler.postDelayed(new Runnable() {

                    /*
                     * Showing splash screen with a timer. This will be useful when you
                     * want to show case your app logo / company
                     */

                    @Override
                    public void run() {

                        // Defaults to true, so a device that has never written the key is treated
                        // as a first run.
                        firstTime = mPreferences.getBoolean("firstTime", true);

                        if (firstTime) {
                            SharedPreferences.Editor editor = mPreferences.edit();
                            editor.putBoolean("firstTime", false);
                            // commit writes synchronously, so the flag is stored before the help
                            // screen opens; the next launch then reads false and goes to
                            // Login_Activity.
                            editor.commit();
                            showHelp();
                        } else {
                            Intent i = new Intent(ActivitySplash.this, Login_Activity.class);
                            startActivity(i);
                            // close this activity
                            finish();
                        }
                    }
                }, SPLASH_TIME_OUT);
            }
        }else{
        // Same timed routing as above, used when the launching intent carries no extras at all.
        splashHandler.postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer. This will be useful when you
             * want to show case your app logo / company
             */

            @Override
            public void run() {

                firstTime = mPreferences.getBoolean("firstTime", true);

                if (firstTime) {
                    SharedPreferences.Editor editor = mPreferences.edit();
                    editor.putBoolean("firstTime", false);
                    editor.commit();
                    showHelp();
                } else {
                    Intent i = new Intent(ActivitySplash.this, Login_Activity.class);
                    startActivity(i);

                    // close this activity
                    finish();
                }
            }
        }, SPLASH_TIME_OUT);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The version label is filled only when Play services are available; on any other status
        // it keeps its layout text.
        if (checkPlayServices()) {
            String versioName = Utils.GetAppVersion(context);
            txt_version.setText("Version : "+versioName);
        }
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback: if the user leaves one second in, the
        // routing due at three seconds never runs.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void showHelp() {
        Intent intent = new Intent(ActivitySplash.this,HelpActivity.class);
        intent.putExtra("SPLASH",1);
        startActivity(intent);
        finish();
    }


    private boolean checkPlayServices() {

        final GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        final int status = availability.isGooglePlayServicesAvailable(this);

        if (status == ConnectionResult.SUCCESS) {
            return true;
        } else {
            // A resolvable status shows a dialog whose outcome arrives in onActivityResult under
            // code 1001; otherwise the activity finishes, and onDestroy then cancels the pending
            // routing.
            if (availability.isUserResolvableError(status)) {
                showErrorDialog(status);
            } else {
                Utils.showToast(this, "This device is not supported.");
                finish();
            }
            return false;
        }
    }

    private void showErrorDialog(int status) {
        GoogleApiAvailability.getInstance().getErrorDialog(ActivitySplash.this, status,
                REQUEST_CODE_RECOVER_PLAY_SERVICES).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_RECOVER_PLAY_SERVICES:
                // Only a cancelled resolution leads to the install prompt; any other result code
                // for this request is ignored.
                if (resultCode == Activity.RESULT_CANCELED) {
                    OpenLinkToGooglePlay();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void OpenLinkToGooglePlay() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // The market: scheme needs an installed store app; if none can handle it,
                        // startActivity throws and the catch opens the same listing as a web page
                        // instead.
                        try {
                            String pkg = "com.playfulgeeks.gservicefix";
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + pkg));
                            startActivity(intent);
                        } catch (Exception e) {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.playfulgeeks.gservicefix"));
                            startActivity(intent);
                        }
                        // Either button closes the splash, so the user must relaunch after
                        // installing; dismissing the dialog without a button leaves the screen
                        // open.
                        finish();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        finish();
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Google Play Services must be installed. Do you want to install?").setPositiveButton("Yes", listener)
                .setNegativeButton("No", listener).show();

    }
}
