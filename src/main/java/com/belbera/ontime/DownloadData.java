/*
 * Shows a download screen with four sections, each tied to one background service
 * (Finding_Data_service, County_State_service, Get_Product_List_service, Get_TeamMember_service),
 * and lets the user start or stop each one by tapping its image. A tap starts the service and a
 * frame animation, then calls the matching progresscheck method. That method runs a worker thread
 * that posts 100 progress steps to the main thread, one every 100 ms, and repeats the pass until a
 * flag in the "FINDE VALUE" preferences stops being unfinished. When a section finishes, its
 * pendingasytask method stops its animation and calls the next section's checkpendingasytask, so
 * sections 1 to 4 are re-checked in order. The record counts and last-download times come from
 * DatabaseHandler, DbHelper and the shared preferences. onDestroy and onDestroyView clear state
 * that the posted steps check, so steps from a dead fragment or an old view change nothing.
 */
package com.belbera.ontime;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.belbera.Service.County_State_service;
import com.belbera.Service.Finding_Data_service;
import com.belbera.Service.Get_Product_List_service;
import com.belbera.Service.Get_TeamMember_service;
import com.belbera.Utils.Utils;
import com.belbera.db.DatabaseHandler;
import com.belbera.db.DbHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Each section has its own set of fields (bar, text, image, animation, count and click counter),
 * and each set is handled by its own copy of the click listener, progresscheck, pendingasytask and
 * checkpendingasytask methods.
 */
public class DownloadData extends Fragment {

    /**
     * These are static, so they belong to the class rather than to one fragment instance, and each
     * onCreateView assigns them again from the new layout.
     */
    private static ProgressBar progressBar;
    private static ProgressBar progressBar2;
    private static ProgressBar progressBar3;
    private static ProgressBar progressBar4;
    /**
     * All four progress loops share this one static value. Each posted step writes its own number
     * into it before reading it back.
     */
    private static int progressStatus;
    /**
     * Each of the four start-up checks in onCreateView runs under this lock.
     */
    private final Object locking = new Object();
    /**
     * These are per-section tap counters. Only the first tap, when the counter is 0, can start or
     * stop a download. The counters are never reset, so any later tap in the same fragment
     * instance only shows Utils.alertdialog_Data.
     */
    public int i = 0, j = 0, k = 0, l = 0;
    SharedPreferences preferences;
    /**
     * These are the background animations of image1 to image4. A section counts as busy while its
     * animation is running, and the click handlers use this to refuse to start a second section.
     */
    AnimationDrawable frameAnimation, frameAnimation2, frameAnimation3, frameAnimation4;
    boolean check = false;
    TextView textView, textView2, textView3, textView4;
    ImageView image1, image2, image3, image4;
    TextView client_text, Country_text, Product_text, Team_text, datetim1tv, datetimetv1, datetimetv2, datetimetv3;
    DbHelper dbHelper;
    String formattedDate;
    DatabaseHandler db;
    Calendar cal;
    /**
     * Every progresscheck method replaces this handler. The methods are called from onCreateView
     * or from steps that already run on the main thread, so the handler posts to the main looper.
     */
    private Handler handler;
    View rootView;
    int client_count, country_count, team_count, product_count;
    /**
     * This starts out true and becomes false in onDestroy. Every posted progress step checks it
     * before touching any view.
     */
    private boolean isStop = true;
    Context ctxx;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // rootView has to be assigned before getactionbardisplay, because that method looks up its
        // views through this field.
        rootView = inflater.inflate(R.layout.download_file, container, false);
        try {
            getactionbardisplay();
            // If getArguments() returns null, or getactionbardisplay throws first, the exception
            // is caught and Sub_Menu_Setting.bd keeps its previous value. That flag decides
            // whether a finished section hides its bar and refreshes its time.
            Sub_Menu_Setting.bd = getArguments().getBoolean("download");
        } catch (Exception e) {
            e.printStackTrace();
        }
        image1 = (ImageView) rootView.findViewById(R.id.imageButton);
        image2 = (ImageView) rootView.findViewById(R.id.imageButton1);
        image3 = (ImageView) rootView.findViewById(R.id.imageButton3);
        image4 = (ImageView) rootView.findViewById(R.id.imageButton4);
        client_text = (TextView) rootView.findViewById(R.id.textView2222);
        Country_text = (TextView) rootView.findViewById(R.id.textView12);
        Product_text = (TextView) rootView.findViewById(R.id.textView4);
        Team_text = (TextView) rootView.findViewById(R.id.textView6);
        datetim1tv = (TextView) rootView.findViewById(R.id.datetime1);
        datetimetv1 = (TextView) rootView.findViewById(R.id.datetime2);
        datetimetv2 = (TextView) rootView.findViewById(R.id.datetime3);
        datetimetv3 = (TextView) rootView.findViewById(R.id.datetime4);
        cal = Calendar.getInstance();
        SimpleDateFormat currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formattedDate = currentDate.format(cal.getTime());
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
        textView = (TextView) rootView.findViewById(R.id.textView21);
        progressBar2 = (ProgressBar) rootView.findViewById(R.id.progressBar2);
        textView2 = (TextView) rootView.findViewById(R.id.textView22);
        progressBar3 = (ProgressBar) rootView.findViewById(R.id.progressBar3);
        textView3 = (TextView) rootView.findViewById(R.id.textView23);
        progressBar4 = (ProgressBar) rootView.findViewById(R.id.progressBar4);
        textView4 = (TextView) rootView.findViewById(R.id.textView24);

        try {
            // setvalue and setvalues1 share one try block, so a failure in setvalue also skips
            // setvalues1. setvalues1 assigns preferences, which every progress step reads when it
            // reaches 100.
            dbHelper = DbHelper.getInstance(getActivity());
            db = DatabaseHandler.getInstance(getActivity());
            setvalue();
            setvalues1();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The counts are read again here in their own try block, so a database failure leaves
            // them at 0 without stopping the rest of the screen setup.
            client_count = db.getProfilesCount_find();
            country_count = dbHelper.getProfilesCount_Country();
            team_count = dbHelper.getProfilesCount_Team();
            product_count = dbHelper.getProfilesCount_Product();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // testframanim has to run before the checks and listeners below, because they all
        // dereference frameAnimation to frameAnimation4.
        testframanim();

        // If a service is still running from an earlier visit to this screen, these checks restart
        // its animation and progress loop, so the new view resumes showing it.
        synchronized (locking) {
            checkpendingasytask();
        }

        synchronized (locking) {
            checkpendingasytask2();
        }

        synchronized (locking) {
            checkpendingasytask3();
        }

        synchronized (locking) {
            checkpendingasytask4();
        }

        // The listener is attached only if the service is not running when the view is built. If
        // the service is running, tapping the image does nothing for this view's lifetime.
        if (!Utils.isMyServiceRunning(Finding_Data_service.class, getActivity())) {
            image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The bitmap is cleared and the bar shown on every tap, before any check, so
                    // this also happens when the tap is refused.
                    image1.setImageBitmap(null);
                    progressBar.setVisibility(View.VISIBLE);


                    // For example, the first tap sets i from 0 to 1 and runs the checks below. A
                    // second tap finds i == 1 and goes straight to the alert dialog at the end.
                    if (i == 0) {
                        i = i + 1;
                        // A running animation in any other section shows a dialog instead of
                        // starting this one, so at most one download is started from this screen
                        // at a time.
                        if (frameAnimation2.isRunning()) {
                            Utils.alert_text_dialog_Data(getActivity());
                        } else if (frameAnimation3.isRunning()) {
                            Utils.alert_text_dialog_Data(getActivity());
                        } else if (frameAnimation4.isRunning()) {
                            Utils.alert_text_dialog_Data(getActivity());
                        } else if (frameAnimation.isRunning()) {
                            // If this section's own animation is running, the tap works as a
                            // cancel: it stops the animation and the service.
                            frameAnimation.stop();
                            getActivity().stopService(new Intent(getActivity(), Finding_Data_service.class));
                        } else {
                            // The network is checked only when starting a download, not when
                            // cancelling one.
                            if (Utils.isNetworkAvailable(getActivity())) {


                                // This repeats the service check because the service may have
                                // started after the listener was attached.
                                if (!Utils.isMyServiceRunning(Finding_Data_service.class, getActivity())) {

                                    frameAnimation.start();
                                    getActivity().startService(new Intent(getActivity(), Finding_Data_service.class));
                                    progresscheck1();
                                }


                            } else {

                                // Without a connection nothing is started, but the bar stays
                                // visible from the top of the handler.
                                Utils.showToast(getActivity(), "Please check your internet connection.");


                            }

                        }
                    } else {
                        // Later taps only show a dialog. The counter stays above 0 for the life of
                        // this fragment instance.
                        Utils.alertdialog_Data(getActivity());
                    }

                }
            });

        }

        // The country/state section follows the same rules as section 1, with counter j and
        // frameAnimation2.
        if (!Utils.isMyServiceRunning(County_State_service.class, getActivity())) {

            image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    image2.setImageBitmap(null);
                    progressBar2.setVisibility(View.VISIBLE);

                    if (j == 0) {
                        j = j + 1;

                        if (frameAnimation.isRunning()) {
                            Utils.alert_text_dialog_Data(getActivity());
                        } else if (frameAnimation3.isRunning()) {
                            Utils.alert_text_dialog_Data(getActivity());
                        } else if (frameAnimation4.isRunning()) {
                            Utils.alert_text_dialog_Data(getActivity());
                        } else if (frameAnimation2.isRunning()) {
                            frameAnimation2.stop();
                            getActivity().stopService(new Intent(getActivity(), County_State_service.class));
                        } else {
                            if (Utils.isNetworkAvailable(getActivity())) {


                                if (!Utils.isMyServiceRunning(County_State_service.class, getActivity())) {

                                    frameAnimation2.start();
                                    getActivity().startService(new Intent(getActivity(), County_State_service.class));
                                    progresscheck2();


                                } else {
                                    // Unlike section 1, this section shows a dialog when the
                                    // service is already running at the moment of the tap.
                                    Utils.alertdialog_Data(getActivity());
                                }

                            } else {

                                Utils.showToast(getActivity(), "Please check your internet connection.");


                            }

                        }
                    } else {
                        Utils.alertdialog_Data(getActivity());
                    }

                }
            });

        }

        // The product section follows the same rules, with counter k and frameAnimation3. Here the
        // bar is shown before the bitmap is cleared.
        if (!Utils.isMyServiceRunning(Get_Product_List_service.class, getActivity())) {
            image3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressBar3.setVisibility(View.VISIBLE);
                    image3.setImageBitmap(null);
                    if (k == 0) {
                        k = k + 1;
                        if (frameAnimation2.isRunning()) {
                            Utils.alert_text_dialog_Data(getActivity());
                        } else if (frameAnimation.isRunning()) {
                            Utils.alert_text_dialog_Data(getActivity());
                        } else if (frameAnimation4.isRunning()) {
                            Utils.alert_text_dialog_Data(getActivity());
                        } else if (frameAnimation3.isRunning()) {
                            frameAnimation3.stop();
                            getActivity().stopService(new Intent(getActivity(), Get_Product_List_service.class));
                        } else {
                            if (Utils.isNetworkAvailable(getActivity())) {


                                if (!Utils.isMyServiceRunning(Get_Product_List_service.class, getActivity())) {

                                    frameAnimation3.start();
                                    getActivity().startService(new Intent(getActivity(), Get_Product_List_service.class));
                                    progresscheck3();


                                } else {
                                    Utils.alertdialog_Data(getActivity());
                                }


                            } else {

                                Utils.showToast(getActivity(), "Please check your internet connection.");


                            }

                        }
                    } else {
                        Utils.alertdialog_Data(getActivity());
                    }

                }
            });
        }

        // The team section follows the same rules, with counter l and frameAnimation4.
        if (!Utils.isMyServiceRunning(Get_TeamMember_service.class, getActivity())) {
            image4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressBar4.setVisibility(View.VISIBLE);
                    image4.setImageBitmap(null);
                    if (l == 0) {
                        l = l + 1;
                        if (frameAnimation2.isRunning()) {
                            Utils.alert_text_dialog_Data(getActivity());
                        } else if (frameAnimation3.isRunning()) {
                            Utils.alert_text_dialog_Data(getActivity());
                        } else if (frameAnimation.isRunning()) {
                            Utils.alert_text_dialog_Data(getActivity());
                        } else if (frameAnimation4.isRunning()) {
                            frameAnimation4.stop();
                            getActivity().stopService(new Intent(getActivity(), Get_TeamMember_service.class));
                        } else {
                            if (Utils.isNetworkAvailable(getActivity())) {


                                if (!Utils.isMyServiceRunning(Get_TeamMember_service.class, getActivity())) {

                                    frameAnimation4.start();
                                    getActivity().startService(new Intent(getActivity(), Get_TeamMember_service.class));
                                    progresscheck4();


                                } else {
                                    Utils.alertdialog_Data(getActivity());
                                }


                            } else {

                                Utils.showToast(getActivity(), "Please check your internet connection.");


                            }

                        }
                    } else {
                        Utils.alertdialog_Data(getActivity());
                    }
                }
            });

        }


        return rootView;
    }


    /**
     * This fills the four last-download labels from the stored times. It also assigns preferences,
     * which the progress steps use later to read the completion flags.
     */
    public void setvalues1() {
        try {
            // Context.MODE_PRIVATE keeps this preferences file private to the app. The same file
            // holds the times read here and the flags the progress steps read.
            preferences = getActivity().getSharedPreferences("FINDE VALUE", Context.MODE_PRIVATE);
            String values = preferences.getString("datadownloadtime1", "");
            String values1 = preferences.getString("datadownloadtime2", "");
            String values2 = preferences.getString("datadownloadtime3", "");
            String values3 = preferences.getString("datadownloadtime4", "");


            // An empty string means no time is stored. The label then keeps its layout text and
            // Utils.convertDateTimeFormate1 is never called with an empty value.
            if (!values.equalsIgnoreCase("")) {
                datetim1tv.setText(Utils.convertDateTimeFormate1(values));
            }
            if (!values1.equalsIgnoreCase("")) {
                datetimetv1.setText(Utils.convertDateTimeFormate1(values1));
            }
            if (!values2.equalsIgnoreCase("")) {
                datetimetv2.setText(Utils.convertDateTimeFormate1(values2));
            }
            if (!values3.equalsIgnoreCase("")) {
                datetimetv3.setText(Utils.convertDateTimeFormate1(values3));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * This shows "Available Records" for each section from the database counts, client count from
     * DatabaseHandler and the other three from DbHelper, and stores the counts in the fields the
     * progress steps update later.
     */
    public void setvalue() {


        // Every label is reset to 0 first, so a count query that throws still leaves a readable
        // label.
        client_text.setText("Available Records : " + "0");
        Team_text.setText("Available Records : " + "0");
        Product_text.setText("Available Records : " + "0");
        Country_text.setText("Available Records : " + "0");


        // A count of 0 and any other count give the same label text. The branch only chooses
        // between the literal "0" and the number.
        client_count = db.getProfilesCount_find();
        if (client_count != 0) {
            client_text.setText("Available Records : " + String.valueOf(client_count));
        } else {
            client_text.setText("Available Records : " + "0");
        }


        team_count = dbHelper.getProfilesCount_Team();
        if (team_count != 0) {
            Team_text.setText("Available Records : " + String.valueOf(team_count));
        } else {
            Team_text.setText("Available Records : " + "0");
        }


        product_count = dbHelper.getProfilesCount_Product();
        if (product_count != 0) {
            Product_text.setText("Available Records : " + String.valueOf(product_count));
        } else {
            Product_text.setText("Available Records : " + "0");
        }

        country_count = dbHelper.getProfilesCount_Country();
        if (country_count != 0) {
            Country_text.setText("Available Records : " + String.valueOf(country_count));
        } else {
            Country_text.setText("Available Records : " + "0");
        }


    }


    // Animates the bar to 100 and restarts until the service flags the download as finished.
    public void progresscheck1() {
        // A new Handler is created on every call. The worker thread reads the handler field each
        // time it posts, so its steps always go through the newest handler.
        handler = new Handler();
        // progressStatus is reset, but each posted step overwrites it with its own number anyway.
        progressStatus = 0;
        // owner records which view this pass belongs to. After onDestroyView sets rootView to
        // null, or a new view replaces it, owner no longer matches and later steps do nothing.
        final View owner = rootView;
        // The loop runs on a plain thread, so Thread.sleep does not block the UI. Each step goes
        // back to the main thread through the handler to touch views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // isStop is read only once, before the loop starts. After that the thread posts
                // all 100 steps, and each step checks isStop again itself.
                if (isStop == true) {
                    int status = 0;
                    // There are 100 steps of 1 with a 100 ms sleep after each, so one full pass of
                    // the bar takes about 10 seconds.
                    while (status < 100) {
                        status += 1;
                        final int step = status;
                        // Each pass counts on its own. A posted step copies its own value into
                        // progressStatus when it runs, so the value drawn is the step that posted it.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Both conditions must hold: the fragment is not destroyed and the
                                // view is the same one that started this pass. Otherwise the step
                                // changes nothing.
                                if (isStop == true && owner == rootView) {
                                    progressStatus = step;

                                    progressBar.setProgress(progressStatus);
                                    progressBar.getProgressDrawable().setColorFilter(
                                            Color.BLUE, android.graphics.PorterDuff.Mode.SRC_IN
                                    );

                                    textView.setText(progressStatus + "/" + progressBar.getMax());

                                    // Only the last step, the 100th, checks whether the download
                                    // has finished.
                                    if (progressStatus == 100) {
                                        // The flag "findval" defaults to "0" when it is missing,
                                        // and both count as not finished.
                                        String values = preferences.getString("findval", "0");

                                        // While the flag is "0", the count is refreshed and a new
                                        // 10-second pass starts, so the bar keeps cycling from 1
                                        // to 100 until the flag changes.
                                        if (values.equals("0")) {
                                            client_count = db.getProfilesCount_find();
                                            progresscheck1();
                                        } else {
                                            // The bar is hidden and the times refreshed only when
                                            // the "download" argument was true. Otherwise the bar
                                            // stays at 100.
                                            if (Sub_Menu_Setting.bd == true) {
                                                progressBar.setVisibility(View.GONE);
                                                setvalues1();
                                            }
                                            // When section 1 finishes, its animation stops and
                                            // section 2 is checked, which may resume section 2's
                                            // progress display.
                                            pendingasytask();
                                        }


                                    } else if (progressStatus > 100) {
                                        progressBar.setProgress(100);
                                        textView.setText("100" + "/" + progressBar.getMax());
                                        client_count = db.getProfilesCount_find();
                                    }


                                    // The label shows the most recent client count. That count is
                                    // refreshed only when a pass ends with the flag still "0", so
                                    // during a pass the label can lag behind the database.
                                    if (client_count != 0) {
                                        client_text.setText("Available Records : " + String.valueOf(client_count));
                                    } else {
                                        client_text.setText("Available Records : " + "0");
                                    }


                                }
                            }
                        });
                        try {
                            // The 100 ms sleep sets the pace of the animation. An interrupt only
                            // cuts one sleep short and the loop continues.
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();


    }

    /**
     * This works the same way as progresscheck1 for the country section, using progressBar2,
     * textView2, the flag "infitone" and country_count.
     */
    public void progresscheck2() {
        handler = new Handler();
        progressStatus = 0;
        final View owner = rootView;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isStop == true) {
                    int status = 0;
                    while (status < 100) {
                        status += 1;
                        final int step = status;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isStop == true && owner == rootView) {
                                    progressStatus = step;

                                    progressBar2.setProgress(progressStatus);
                                    progressBar2.getProgressDrawable().setColorFilter(
                                            Color.BLUE, android.graphics.PorterDuff.Mode.SRC_IN
                                    );

                                    textView2.setText(progressStatus + "/" + progressBar2.getMax());

                                    if (progressStatus == 100) {
                                        // Any value other than "0" counts as finished, including a
                                        // value that is present but unexpected.
                                        String values = preferences.getString("infitone", "0");
                                        if (values.equals("0")) {
                                            country_count = dbHelper.getProfilesCount_Country();
                                            progresscheck2();
                                        } else {
                                            if (Sub_Menu_Setting.bd == true) {
                                                progressBar2.setVisibility(View.GONE);
                                                setvalues1();
                                            }
                                            // Section 2 finishing leads to the check of section 3.
                                            pendingasytask2();
                                        }

                                    } else if (progressStatus > 100) {
                                        progressBar2.setProgress(100);
                                        textView2.setText("100" + "/" + progressBar2.getMax());
                                        country_count = dbHelper.getProfilesCount_Country();
                                    }


                                    if (country_count != 0) {
                                        Country_text.setText("Available Records : " + String.valueOf(country_count));
                                    } else {
                                        Country_text.setText("Available Records : " + "0");
                                    }

                                }
                            }
                        });
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }).start();


    }

    /**
     * This works the same way as progresscheck1 for the product section, using progressBar3,
     * textView3, the flag "infitmax" and product_count.
     */
    public void progresscheck3() {
        handler = new Handler();
        progressStatus = 0;
        final View owner = rootView;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isStop == true) {
                    int status = 0;
                    while (status < 100) {
                        status += 1;
                        final int step = status;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isStop == true && owner == rootView) {
                                    progressStatus = step;
                                    progressBar3.setProgress(progressStatus);
                                    progressBar3.getProgressDrawable().setColorFilter(
                                            Color.BLUE, android.graphics.PorterDuff.Mode.SRC_IN
                                    );
                                    textView3.setText(progressStatus + "/" + progressBar3.getMax());

                                    if (progressStatus == 100) {

                                        // "infitmax" is read with a default of "0", so a missing
                                        // flag keeps the pass repeating.
                                        String values = preferences.getString("infitmax", "0");
                                        if (values.equals("0")) {
                                            product_count = dbHelper.getProfilesCount_Product();
                                            progresscheck3();
                                        } else {

                                            if (Sub_Menu_Setting.bd == true) {
                                                progressBar3.setVisibility(View.GONE);
                                                setvalues1();
                                            }
                                            // Section 3 finishing leads to the check of section 4.
                                            pendingasytask3();
                                        }

                                    } else if (progressStatus > 100) {
                                        progressBar3.setProgress(100);
                                        textView3.setText("100" + "/" + progressBar3.getMax());
                                        product_count = dbHelper.getProfilesCount_Product();

                                    }


                                    if (product_count != 0) {
                                        Product_text.setText("Available Records : " + String.valueOf(product_count));
                                    } else {
                                        Product_text.setText("Available Records : " + "0");
                                    }

                                }
                            }
                        });
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();


    }

    /**
     * This works the same way as progresscheck1 for the team section, using progressBar4,
     * textView4, the flag "infitteam" and team_count.
     */
    public void progresscheck4() {
        handler = new Handler();
        progressStatus = 0;
        final View owner = rootView;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isStop == true) {
                    int status = 0;
                    while (status < 100) {
                        status += 1;
                        final int step = status;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isStop == true && owner == rootView) {
                                    progressStatus = step;
                                    progressBar4.setProgress(progressStatus);
                                    progressBar4.getProgressDrawable().setColorFilter(
                                            Color.BLUE, android.graphics.PorterDuff.Mode.SRC_IN
                                    );
                                    textView4.setText(progressStatus + "/" + progressBar4.getMax());

                                    if (progressStatus == 100) {
                                        String values = preferences.getString("infitteam", "0");
                                        // Here the test is reversed: the section counts as
                                        // finished only when the flag equals "1", ignoring case.
                                        // Any other value, such as "0", "2" or a missing flag,
                                        // starts another pass.
                                        if (values.equalsIgnoreCase("1")) {
                                            // Section 4 ends the chain. It stops its own animation
                                            // before it hides the bar and refreshes the times.
                                            pendingasytask4();

                                            if (Sub_Menu_Setting.bd == true) {
                                                progressBar4.setVisibility(View.GONE);
                                                setvalues1();
                                            }
                                        } else {
                                            team_count = dbHelper.getProfilesCount_Team();
                                            progresscheck4();
                                        }

                                    } else if (progressStatus > 100) {
                                        progressBar4.setProgress(100);
                                        textView4.setText("100" + "/" + progressBar4.getMax());
                                        team_count = dbHelper.getProfilesCount_Team();

                                    }


                                    if (team_count != 0) {
                                        Team_text.setText("Available Records : " + String.valueOf(team_count));
                                    } else {
                                        Team_text.setText("Available Records : " + "0");
                                    }

                                }
                            }
                        });
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();


    }


    /**
     * This gives all four images the same animated background and keeps a reference to each
     * image's copy of it in the animation fields.
     */
    public void testframanim() {


        // getBackground() is cast to AnimationDrawable, so R.drawable.ann must inflate to an
        // animation drawable or the cast throws a ClassCastException.
        image1.setBackgroundResource(R.drawable.ann);
        frameAnimation = (AnimationDrawable) image1.getBackground();


        image2.setBackgroundResource(R.drawable.ann);
        frameAnimation2 = (AnimationDrawable) image2.getBackground();

        image3.setBackgroundResource(R.drawable.ann);
        frameAnimation3 = (AnimationDrawable) image3.getBackground();


        image4.setBackgroundResource(R.drawable.ann);
        frameAnimation4 = (AnimationDrawable) image4.getBackground();


    }

    /**
     * Section 2 is checked first and section 1's animation stopped after. If County_State_service
     * is running, section 2's animation starts and its progress loop starts.
     */
    public void pendingasytask() {
        checkpendingasytask2();
        if (frameAnimation.isRunning()) {
            frameAnimation.stop();
        }
    }


    public void pendingasytask2() {
        checkpendingasytask3();
        if (frameAnimation2.isRunning()) {
            frameAnimation2.stop();
        }
    }

    public void pendingasytask3() {
        checkpendingasytask4();
        if (frameAnimation3.isRunning()) {
            frameAnimation3.stop();
        }
    }

    /**
     * Section 4 is the last in the chain, so this only stops its animation.
     */
    public void pendingasytask4() {
        if (frameAnimation4.isRunning()) {
            frameAnimation4.stop();
        }
    }


    /**
     * This brings section 1's display in line with its service. A running service gets a visible
     * bar, a running animation and a progress loop, and a stopped service gets its animation
     * stopped.
     */
    public void checkpendingasytask() {

        // Utils.isMyServiceRunning decides the state here, so the display follows the service even
        // if the service was started before this fragment was created.
        if (Utils.isMyServiceRunning(Finding_Data_service.class, getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            frameAnimation.start();
            progresscheck1();
        } else {
            if (frameAnimation.isRunning()) {
                frameAnimation.stop();
            }
        }

    }

    /**
     * This works the same way for County_State_service and section 2.
     */
    public void checkpendingasytask2() {

        if (Utils.isMyServiceRunning(County_State_service.class, getActivity())) {
            progressBar2.setVisibility(View.VISIBLE);
            frameAnimation2.start();
            progresscheck2();
        } else {
            if (frameAnimation2.isRunning()) {
                frameAnimation2.stop();
            }
        }

    }

    /**
     * This works the same way for Get_Product_List_service. The animation starts before the bar is
     * shown.
     */
    public void checkpendingasytask3() {

        if (Utils.isMyServiceRunning(Get_Product_List_service.class, getActivity())) {
            frameAnimation3.start();
            progressBar3.setVisibility(View.VISIBLE);
            progresscheck3();
        } else {
            if (frameAnimation3.isRunning()) {
                frameAnimation3.stop();
            }
        }

    }

    /**
     * This works the same way for Get_TeamMember_service and section 4.
     */
    public void checkpendingasytask4() {
        if (Utils.isMyServiceRunning(Get_TeamMember_service.class, getActivity())) {
            frameAnimation4.start();
            progressBar4.setVisibility(View.VISIBLE);
            progresscheck4();
        } else {
            if (frameAnimation4.isRunning()) {
                frameAnimation4.stop();
            }
        }

    }


    /**
     * This sets up the title bar inside rootView: the "Download" title, a back button and a button
     * that opens or closes the navigation drawer.
     */
    public void getactionbardisplay() {
        View view = rootView.findViewById(R.id.log_view_item);
        TextView tx = (TextView) view.findViewById(R.id.textView1);
        tx.setText("Download");

        final ImageView backButton = (ImageView) view.findViewById(R.id.imageView1);
        backButton.setImageResource(R.drawable.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // popBackStack throws IllegalStateException if the fragment manager has
                    // already saved its state. The exception is caught, so a late tap does nothing
                    // instead of crashing.
                    getFragmentManager().popBackStack();
                } catch (IllegalStateException e) {

                }

            }
        });

        ImageView syn_button = (ImageView) view.findViewById(R.id.imageView11);

        syn_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The static mDrawerLayout must already be set by NavigationDrawerFragment, and it
                // is toggled at the START edge.
                if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    NavigationDrawerFragment.mDrawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    NavigationDrawerFragment.mDrawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting isStop to false makes every step still queued for this instance return without
        // touching views or the database.
        isStop = false;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing rootView makes any step whose owner was the old view skip its work, even if the
        // fragment itself lives on and builds a new view.
        rootView = null;
    }
}
