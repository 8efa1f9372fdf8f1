package com.belbera.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.belbera.Utils.Utils;
import com.belbera.WebServices.ApiClient;
import com.belbera.WebServices.ApiInterface;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Response;

/**
 * Reports one log-in or log-out of this device to the backend (Mobile_Login_Log). The intent
 * carries the record as MainActivity and Login_Activity build it: User_type (owner), ip_address,
 * URL, day, login_id, LogMode ("LOGIN"/"LOGOUT"), constring, device_id and Session_id. The app and
 * device details and the time (yyyy-MM-dd HH:mm:ss, GMT+5:30, as the log rows use) are added here.
 * Each start is sent on its own thread; the service stops when the last one is done.
 */
public class login_logoutcheck extends Service {

    private static final String TAG = "login_logoutcheck";

    private int running;

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        synchronized (this) {
            running++;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    sendLog(intent);
                } finally {
                    synchronized (login_logoutcheck.this) {
                        running--;
                        if (running == 0) {
                            stopSelf();
                        }
                    }
                }
            }
        }, TAG).start();
        return START_NOT_STICKY;
    }

    private void sendLog(Intent intent) {
        if (!Utils.isNetworkAvailable(this)) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
        String time = format.format(new Date());
        try {
            ApiInterface apiInterface = ApiClient.getClientInstance().create(ApiInterface.class);
            Response<String> response = apiInterface.SEND_MOBILE_LOGIN_LOGS(
                    intent.getStringExtra("User_type"),
                    intent.getStringExtra("ip_address"),
                    intent.getStringExtra("login_id"),
                    intent.getStringExtra("LogMode"),
                    intent.getStringExtra("device_id"),
                    intent.getStringExtra("Session_id"),
                    Utils.GetAppVersion(this),
                    Utils.GetDeviceName(this),
                    Utils.GetOsVersion(this),
                    Utils.GetInstalledApps(this),
                    "Android",
                    intent.getStringExtra("constring"),
                    time).execute();
            if (response.isSuccessful()) {
                JSONObject jobj = new JSONObject(Utils.getJSONString(response.body()));
                Log.i(TAG, intent.getStringExtra("LogMode") + " log sent, STATUS " + jobj.optString("STATUS"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
