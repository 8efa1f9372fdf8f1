/*
 * Started service that launches a team member download. Each start reads the server settings, the
 * logged-in user id and the team sync markers from shared preferences and passes them to a
 * Get_TeamMember task.
 */
package com.belbera.Service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.IBinder;

import com.belbera.Aysnc_Task.Get_TeamMember;

public class Get_TeamMember_service extends Service {

    String con_value;
    String URL, emp_id;
    Context context;

    public Get_TeamMember_service() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = this;
        SharedPreferences sh = context.getSharedPreferences("conString", Context.MODE_PRIVATE);
        con_value = sh.getString("ConnString", null);
        URL = sh.getString("URL", null);
        SharedPreferences sh_login = context.getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
        emp_id = sh_login.getString("UserId", null);
        SharedPreferences sh1 = context.getSharedPreferences("FINDE VALUE", Context.MODE_PRIVATE);
        // Both team markers default to "0" when no earlier sync stored them. A missing URL,
        // connection string or user id is passed on as null.
        String max_member = sh1.getString("maxTeamid", "0");
        String infit_member = sh1.getString("infitteam", "0");
        // Runs on the shared thread pool rather than the serial AsyncTask queue. The arguments are
        // positional: URL, user id, connection string, then the two markers.
        new Get_TeamMember(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,URL, emp_id, con_value, max_member, infit_member);

        // The service is recreated after a kill and the fetch runs again.
        return START_STICKY;
    }
}
