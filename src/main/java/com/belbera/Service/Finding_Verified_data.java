package com.belbera.Service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.IBinder;

import com.belbera.Aysnc_Task.Finding_Verified_Client;

public class Finding_Verified_data extends Service {
    @Override
    public void onCreate() {
        super.onCreate();

    }

    String URL, emp_id, con_value;
    Context context;

    /**
     * Mirrors Finding_Data_service, but sends the stored verified-client id ("0" if none is stored
     * yet).
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        context = this;

        SharedPreferences sharedConstring_shared = this.getSharedPreferences("conString", Context.MODE_PRIVATE);
        con_value = sharedConstring_shared.getString("ConnString", null);
        URL = sharedConstring_shared.getString("URL", null);

        final SharedPreferences service_login = this.getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
        emp_id = service_login.getString("UserId", null);

        SharedPreferences shared = getSharedPreferences("FINDE VALUE", Context.MODE_PRIVATE);

        String value = shared.getString("MaxVerifiedClientId", "0");

        Finding_Verified_Client task = new Finding_Verified_Client(context);

        // Uses the shared pool so it is not serialised behind other AsyncTasks.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{URL, emp_id, con_value, value});

        // Not restarted by the system if killed mid-fetch.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
