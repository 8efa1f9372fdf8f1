package com.belbera.Service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.IBinder;

import com.belbera.Aysnc_Task.County_State_City;

public class County_State_service extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    String URL, emp_id, con_value;
    Context context;

    /**
     * Every start launches a new County_State_City task, even if an earlier one is still running.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        context = this;

        // Missing preferences give null for URL, connection string and user id; these nulls are
        // passed through unchanged.
        final SharedPreferences sharedConstring_shared = this.getSharedPreferences("conString", Context.MODE_PRIVATE);
        con_value = sharedConstring_shared.getString("ConnString", null);
        URL = sharedConstring_shared.getString("URL", null);

        final SharedPreferences service_login = this.getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
        emp_id = service_login.getString("UserId", null);

        SharedPreferences finding_shared = getSharedPreferences("FINDE VALUE", Context.MODE_PRIVATE);
        // The ids default to "0" when nothing has been stored yet.
        String country = finding_shared.getString("MaxCountryId", "0");
        String data_orginization = finding_shared.getString("infitone", "0");

        County_State_City task_launched = new County_State_City(context);
        // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
        // waiting on the default serial executor.
        task_launched.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{URL, emp_id, con_value, country, data_orginization});

        // After being killed, the system recreates the service and calls this again with a null
        // intent, which starts the task again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
