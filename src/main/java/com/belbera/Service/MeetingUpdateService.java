/*
 * Watches whether the device moves away from where a meeting update started. On each start it
 * records the current Utils coordinates as the origin, then compares them with the latest Utils
 * coordinates once a minute. When the distance exceeds 2 km it runs Authenticator, which asks the
 * web service to send a failed-meeting-update email. It then stops itself, which also cancels the
 * timer. Other code has to keep Utils updated for the measured distance to change.
 */
package com.belbera.Service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.belbera.Utils.Utils;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class MeetingUpdateService extends Service {
    double distance;
    private Handler mHandler = new Handler();
    private Timer mTimer = null;
    public static final long NOTIFY_INTERVAL = 60000;
    /**
     * These fields are static, so the origin is shared across instances and overwritten by each
     * new start.
     */
    public static double firstlatitute,firstlongitude,prelatitute,prelongitude;

    //Service on start
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Log.i("meetingUpdateService","Start Meeting update service");
        firstlatitute= Utils.latitute;
        firstlongitude=Utils.longitude;
        // cancel if already existed
        if(mTimer != null) {
            mTimer.cancel();
            mTimer = new Timer();
        } else {
            // recreate new
            mTimer = new Timer();
        }
        // schedule task
        mTimer.scheduleAtFixedRate(new TimeDisplayTimerTask(), 0, NOTIFY_INTERVAL);
        return START_STICKY;
    }

    //Handle the service for every mins
    class TimeDisplayTimerTask extends TimerTask {

        @Override
        public void run() {
            // The Timer thread posts the check to mHandler, which was created with the service on
            // the main thread. The AsyncTask below is therefore started from the main thread, as
            // AsyncTask requires.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.i("Check Location","Location Timer");
                    Log.i("firstlatitute", String.valueOf(firstlatitute));
                    Log.i("firstlongitude", String.valueOf(firstlongitude));
                    Log.i("Utils.latitute", String.valueOf(Utils.latitute));
                    Log.i("Utils.longitude", String.valueOf(Utils.longitude));
                    distance=distance(firstlatitute,firstlongitude, Utils.latitute, Utils.longitude);
                    // Example: an origin and current point 2500 m apart give 2.5 km, which
                    // triggers the email and stops the service. At 1800 m the result is 1.8, and
                    // the check repeats the next minute.
                    if(distance>2){
                        new Authenticator().execute();
                        stopSelf();
                    }
                }
                private double distance(double lat1, double lng1, double lat2, double lng2) {
                    double distance=0;
                    // A current latitude that is not above 0.0 gives a distance of 0, so the email
                    // is never triggered for it.
                    if(lat2>0.0){
                        Location locationA = new Location("");
                        Location locationB = new Location("");
                        locationA.setLatitude(lat1);
                        locationA.setLongitude(lng1);
                        locationB.setLatitude(lat2);
                        locationB.setLongitude(lng2);
                        //in meters
                        double distances = locationA.distanceTo(locationB);
                        //in km
                        double dist=distances/(double)1000;
                        Log.i("diatance in double",String.valueOf(dist));
                        // Rounds to five decimals. Locale.US keeps a dot as the decimal separator,
                        // so parseDouble can read the formatted string back.
                        distance=Double.parseDouble(String.format(Locale.US, "%.5f", dist));
                    }
                    return distance;
                }
            });

        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public class Authenticator extends AsyncTask<String, String, String> {
        SharedPreferences sh_login;
        private String emp_id;
        private String sh_value;
        private String URL;
        private String mobile_imei;
        String result = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg) {
            SharedPreferences sh = getApplicationContext().getSharedPreferences("conString", Context.MODE_PRIVATE);
            sh_value = sh.getString("ConnString", null);
            URL = sh.getString("URL", null);
            sh_login = getApplicationContext().getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
            emp_id = sh_login.getString("UserId", null);
            Log.i("Email service details",sh_value+","+URL+","+emp_id);

            try {
                result = WebService.SendEmailForFaildUpdateMeeting(emp_id, sh_value, URL);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void onPostExecute(String json) {
        }

    }
}
