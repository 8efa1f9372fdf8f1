package com.belbera.Service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.IBinder;

import com.belbera.Aysnc_Task.Finding_Data;

public class Finding_Data_service extends Service {
    @Override
    public void onCreate() {
        super.onCreate();

    }

    String URL, emp_id, con_value;
    Context context;

    /**
     * Every start launches a new Finding_Data task with the stored client id ("0" if none is
     * stored yet).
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

        String value = shared.getString("MaxClientId", "0");

        Finding_Data task = new Finding_Data(context);
        // Runs on the shared pool so it does not queue behind other AsyncTasks.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{URL, emp_id, con_value, value});

        // Not recreated after the process is killed, so an interrupted fetch waits for the next
        // explicit start.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
