/*
 * Records a GPS status log row whenever this receiver fires. It checks whether the GPS provider is
 * enabled. Only when the connection string, URL and user id are all stored does it insert a row
 * through DatabaseHandler. The row holds the current time, the last coordinates held in Utils, the
 * battery percentage and MainActivity.progress. The coordinates are whatever was last published to
 * Utils, not a fresh fix.
 */
package com.belbera.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.util.Log;

import com.belbera.Utils.Utils;
import com.belbera.db.DatabaseHandler;
import com.belbera.ontime.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Location_Provider_Change extends BroadcastReceiver {
    private String emp_id;
    private String sh_value;
    private String URL;
    private String mobile_imei;
    int batterylevel;
    String result, GpsStatusTime;
    SharedPreferences sh_login;
    DatabaseHandler databaseHandler;
    @Override
    public void onReceive(Context context, Intent intent) {
        databaseHandler =DatabaseHandler.getInstance(context);
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Reflects the provider state at the moment the broadcast is handled, not a value carried
        // in the intent.
        boolean GpsStatus = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Log.i("GPS Status Changed", String.valueOf(GpsStatus));
        GpsStatusTime = String.valueOf(GpsStatusTime);
        SharedPreferences sh = context.getSharedPreferences("conString", Context.MODE_PRIVATE);
        sh_value = sh.getString("ConnString", null);
        URL = sh.getString("URL", null);
        sh_login = context.getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
        emp_id = sh_login.getString("UserId", null);
        // Without all three stored values nothing is inserted, so before login the broadcast only
        // produces the log line.
        if ((emp_id != null) && (sh_value != null) && (URL != null)) {
            mobile_imei = Utils.GetDeviceIMEI(context);
            // システム日時取得
            Date date = new Date();
            // 表示形式設定
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            String strNow = sdf.format(date);
            if (Utils.DEBUG) {
                System.out.println(strNow);
            }
            // Registering a null receiver for the sticky battery broadcast just returns the last
            // battery intent without subscribing.
            Intent batteryStatus = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            double scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // -1 when the battery level is unknown
            double batteryPct = -1.0;
            if (level >= 0 && scale > 0) {
                // Example: level 45 on scale 100 gives 0.45, stored as 45. When the level or scale
                // is missing, the -1.0 default yields -100.
                batteryPct = level / scale;
            }
            batterylevel = (int) (batteryPct * 100);
            String battery_value = String.valueOf(batterylevel);
            String progress_value = String.valueOf(MainActivity.progress);
            if (emp_id != null) {
                try {
                    // Inserts the row tagged GPS with the remaining columns left blank. Any
                    // failure is printed and the event is not retried.
                    databaseHandler.log_details_insert1(emp_id, mobile_imei, strNow, String.valueOf(Utils.latitute), String.valueOf(Utils.longitude),
                            String.valueOf(GpsStatus), sh_value, URL, battery_value, progress_value, "GPS", "", "", "", "", "", "", "", "", "", "", "", "", "","","");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
