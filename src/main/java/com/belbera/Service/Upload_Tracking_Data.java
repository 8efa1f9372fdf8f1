package com.belbera.Service;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.belbera.Utils.Utils;
import com.belbera.WebServices.ApiClient;
import com.belbera.WebServices.ApiInterface;
import com.belbera.bean.LocationDTO;
import com.belbera.db.DbHelper;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

/**
 * Sends tracking points (breadcrumbs of the employee's route) to the backend. Each start queues
 * the point given in the extras (lat, lng, URL, empid, mode, constring, distance, battery) as a
 * row of DbHelper's loc_table, then, with the network up, sends the queued rows one by one as
 * ESSAttGPS_IMEI, newest first (DbHelper.getLocation), deleting each row whose answer has STATUS
 * "true". The first failure leaves the rest queued for the next start. After a sent point the
 * "Service Login Credentials" keys loc_upload_time, latii and longii hold its time and position;
 * the location services measure the next point against them.
 */
public class Upload_Tracking_Data extends IntentService {

    private static final String TAG = "Upload_Tracking_Data";
    private static final String TABLE = "loc_table";
    /**
     * Column order is the one DbHelper.getLocation reads by position.
     */
    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE + " ("
            + "ID INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "empid TEXT, locdate TEXT, latitude TEXT, longitude TEXT, location TEXT, tag TEXT, "
            + "locimage TEXT, locdistance TEXT, batt_status TEXT, imei TEXT, network TEXT, "
            + "lastupdate_time TEXT, lastlatlngdistance TEXT, constr TEXT)";

    public Upload_Tracking_Data() {
        super("Upload_Tracking_Data");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SQLiteDatabase db;
        try {
            db = DbHelper.getInstance(this).getWritableDatabase();
            db.execSQL(CREATE_TABLE);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (intent != null && intent.getStringExtra("lat") != null) {
            queuePoint(db, intent);
        }
        if (Utils.isNetworkAvailable(this)) {
            sendQueuedPoints(db);
        }
    }

    private void queuePoint(SQLiteDatabase db, Intent intent) {
        String lat = intent.getStringExtra("lat");
        String lng = intent.getStringExtra("lng");
        SharedPreferences service_login = getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
        long lastUploadTime = service_login.getLong("loc_upload_time", 0);
        double lastLat = Double.valueOf(service_login.getString("latii", "0.0"));
        double lastLng = Double.valueOf(service_login.getString("longii", "0.0"));

        String address = "";
        if (Utils.isNetworkAvailable(this)) {
            try {
                address = Utils.getCityAddress(Utils.getLocationFormGoogle(lat + "," + lng));
                if ("OVER_QUERY_LIMIT".equalsIgnoreCase(address)) {
                    address = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        double fromLast = 0;
        try {
            fromLast = Utils.distance_calc(Double.valueOf(lat), Double.valueOf(lng), lastLat, lastLng) * 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

        ContentValues values = new ContentValues();
        values.put("empid", intent.getStringExtra("empid"));
        values.put("locdate", format.format(new Date()));
        values.put("latitude", lat);
        values.put("longitude", lng);
        values.put("location", address);
        values.put("tag", intent.getStringExtra("mode"));
        values.put("locimage", "");
        values.put("locdistance", intent.getStringExtra("distance"));
        values.put("batt_status", intent.getStringExtra("battery"));
        values.put("imei", Utils.GetDeviceIMEI(this));
        values.put("network", networkName());
        values.put("lastupdate_time", lastUploadTime > 0 ? format.format(new Date(lastUploadTime)) : "");
        values.put("lastlatlngdistance", String.valueOf((float) fromLast));
        values.put("constr", intent.getStringExtra("constring"));
        db.insert(TABLE, null, values);
    }

    private void sendQueuedPoints(SQLiteDatabase db) {
        ApiInterface apiInterface = ApiClient.getClientInstance().create(ApiInterface.class);
        DbHelper dbHelper = DbHelper.getInstance(this);
        boolean newestSent = false;
        while (Utils.isNetworkAvailable(this)) {
            List<LocationDTO> rows = dbHelper.getLocation();
            if (rows.isEmpty()) {
                break;
            }
            LocationDTO row = rows.get(0);
            try {
                Response<String> response = apiInterface.ESSAttGPS_IMEI(row.getEmpid(), row.getLocdate(),
                        row.getLatitude(), row.getLongitude(), row.getLocation(), row.getTag(), row.getConstr(),
                        row.getLocimage(), row.getLocdistance(), row.getBatt_status(), row.getImei(),
                        row.getNetwork()).execute();
                if (!response.isSuccessful()) {
                    break;
                }
                JSONObject jobj = new JSONObject(Utils.getJSONString(response.body()));
                if (Utils.DEBUG) {
                    Log.d(TAG, jobj.toString());
                }
                if (!jobj.getString("STATUS").equals("true")) {
                    break;
                }
                int deleted = db.delete(TABLE, "ID = ?", new String[]{String.valueOf(row.getLocid())});
                if (!newestSent) {
                    getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE).edit()
                            .putLong("loc_upload_time", System.currentTimeMillis())
                            .putString("latii", row.getLatitude())
                            .putString("longii", row.getLongitude())
                            .commit();
                    newestSent = true;
                }
                if (deleted == 0) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
    }

    /**
     * Kind of the active connection, e.g. "WIFI" or "MOBILE"; "" without one.
     */
    private String networkName() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }
}
