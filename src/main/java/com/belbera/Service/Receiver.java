/*
 * When it receives a broadcast, schedules CheckRunningApplicationReceiver to fire every 30 minutes
 * and records in the FINDE VALUE preferences that the scheduling happened. It also exposes the
 * application context and the checked flag through static fields.
 */
package com.belbera.Service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

public class Receiver extends BroadcastReceiver {
    final int startupID = 1111111;
    final int stid = 1111111;
    public static boolean isChecked = false;
    public static Context acontext = null;
    private SharedPreferences sh1,sh2;
    String o_name, u_name, p_name;

    @Override
    public void onReceive(Context context, Intent intent) {
        sh1 = context.getSharedPreferences("Login Credentials", Context.MODE_PRIVATE);
        o_name = sh1.getString("Owner", null);
        u_name = sh1.getString("Username", null);
        p_name = sh1.getString("Password", null);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        acontext = context.getApplicationContext();
        Intent i = new Intent(context, CheckRunningApplicationReceiver.class); // explicit intent, receiver will receive this intent only
        // The same request code and intent give an equal PendingIntent each time, so a repeated
        // broadcast replaces the existing alarm rather than adding another.
        PendingIntent pi = PendingIntent.getBroadcast(context, stid, i, 0);
        // The first alarm fires immediately, and 1000 * 60 * 30 = 1800000 ms is 30 minutes.
        // ELAPSED_REALTIME does not wake the device, so alarms due during sleep are delivered on
        // wake.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), 1000 * 60 * 30, pi); // Millisec * Second * Minute
        isChecked = true;
        sh2 = context.getSharedPreferences("FINDE VALUE", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit1 = sh2.edit();
        edit1.putBoolean("check", isChecked);
        edit1.commit();
        // The account type check only logs and does not cancel the alarm set above.
        if ((o_name != null) && (p_name != null) && (u_name != null)) {
            if (o_name.contains("User")) {
                Log.i("Location Service", "Location service not for user account");
            }
        }
    }
}
