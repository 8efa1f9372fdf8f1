package com.belbera.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.belbera.Utils.Utils;
import com.belbera.db.DbHelper;
import com.belbera.ontime.MyApplication;
import com.belbera.ontime.R;

/**
 * Bound and started service behind MainActivity. MainActivity binds it while visible and hands it
 * out through MyApplication.getserviceInstance(). It
 * <ul>
 * <li>takes location updates from android.location.LocationManager into Utils.latitute,
 * Utils.longitude and Utils.lcntime, broadcasts each accepted fix as "newlatlng" and, for
 * employees holding tracking right 15, queues the point for Upload_Tracking_Data;</li>
 * <li>keeps running (in the foreground, notification channel "channel_01") after the activity
 * unbinds while updates are requested, until removeLocationUpdates() or an intent with
 * EXTRA_STARTED_FROM_NOTIFICATION (sent on logout);</li>
 * <li>starts the upload of the offline queue (Upload_DB_Data_Service) and the master-data
 * downloads (Finding_Data_service → Finding_Verified_data → County_State_service →
 * Get_Product_List_service → Get_TeamMember_service), and reports running downloads as
 * "download_status" broadcasts with the booleans client, country, Product and employee.</li>
 * </ul>
 */
public class LocationUpdatesService extends Service implements LocationListener {

    private static final String TAG = "LocationUpdatesService";
    private static final String PACKAGE_NAME = "com.belbera.ontime";

    /**
     * An intent with this extra set to true makes the service drop its location updates and stop.
     */
    public static final String EXTRA_STARTED_FROM_NOTIFICATION = PACKAGE_NAME + ".started_from_notification";
    /**
     * Default-preferences key, true while updates are requested; Utils.requestingLocationUpdates
     * reads the same key.
     */
    public static final String KEY_REQUESTING_LOCATION_UPDATES = "requesting_location_updates";

    public static final String ACTION_BROADCAST = "newlatlng";
    public static final String ACTION_ATTENDANCE_BROADCAST = "newlatlng_attendance";
    public static final String ACTION_DOWNLOAD_STATUS = "download_status";

    private static final String CHANNEL_ID = "channel_01";
    private static final int NOTIFICATION_ID = 12345678;

    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    /**
     * A last known fix counts for getlastlocationwithtimeframe only when younger than this, the
     * same five minutes the attendance screens allow.
     */
    private static final long LAST_LOCATION_TIME_FRAME = 5 * 60 * 1000;
    private static final long DOWNLOAD_STATUS_INTERVAL = 1000;

    /**
     * Fixes less accurate than this (metres) or from a mock provider are not used.
     */
    private static final float MAX_ACCURACY = 300;
    /**
     * Only fixes better than this (metres) are sent as tracking points.
     */
    private static final float TRACKING_ACCURACY = 40;

    private final IBinder mBinder = new LocalBinder();
    private LocationManager mLocationManager;
    private NotificationManager mNotificationManager;
    private Handler mServiceHandler;
    private Location mLocation;
    private boolean mInForeground;

    public class LocalBinder extends Binder {
        public LocationUpdatesService getService() {
            return LocationUpdatesService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mServiceHandler = new Handler(Looper.getMainLooper());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean startedFromNotification = intent != null
                && intent.getBooleanExtra(EXTRA_STARTED_FROM_NOTIFICATION, false);
        if (startedFromNotification) {
            removeLocationUpdates();
            stopSelf();
        }
        // Not recreated by the system; MainActivity binds and requests again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        leaveForeground();
        return mBinder;
    }

    @Override
    public void onRebind(Intent intent) {
        leaveForeground();
        super.onRebind(intent);
    }

    /**
     * The last client left. While updates are requested the service stays as a foreground
     * service; otherwise it ends with the binding.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        if (Utils.requestingLocationUpdates(this)) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startForeground(NOTIFICATION_ID, getNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
                } else {
                    startForeground(NOTIFICATION_ID, getNotification());
                }
                mInForeground = true;
            } catch (Exception e) {
                Log.e(TAG, "cannot run in the foreground", e);
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        mServiceHandler.removeCallbacksAndMessages(null);
        try {
            mLocationManager.removeUpdates(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void leaveForeground() {
        if (mInForeground) {
            stopForeground(true);
            mInForeground = false;
        }
    }

    private Notification getNotification() {
        String text = mLocation == null ? "Unknown location"
                : "(" + mLocation.getLatitude() + ", " + mLocation.getLongitude() + ")";
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        PendingIntent activityPendingIntent = launch == null ? null
                : PendingIntent.getActivity(this, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Intent stop = new Intent(this, LocationUpdatesService.class);
        stop.putExtra(EXTRA_STARTED_FROM_NOTIFICATION, true);
        PendingIntent stopPendingIntent = PendingIntent.getService(this, 0, stop,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(text)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setSmallIcon(R.drawable.icn_notil)
                .setTicker(text)
                .setWhen(System.currentTimeMillis())
                .addAction(0, "Stop", stopPendingIntent);
        if (activityPendingIntent != null) {
            builder.setContentIntent(activityPendingIntent);
        }
        return builder.build();
    }

    // ------------------------------------------------------------------ location

    private static void setRequestingLocationUpdates(Context context, boolean requesting) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(KEY_REQUESTING_LOCATION_UPDATES, requesting).apply();
    }

    /**
     * Starts GPS and network location updates every 10 s. The service also starts itself, so it
     * survives the activity unbinding.
     */
    public void requestLocationUpdates() {
        Log.i(TAG, "Requesting location updates");
        setRequestingLocationUpdates(this, true);
        startService(new Intent(getApplicationContext(), LocationUpdatesService.class));
        try {
            boolean requested = false;
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (mLocationManager.getAllProviders().contains(provider)) {
                    mLocationManager.requestLocationUpdates(provider, UPDATE_INTERVAL_IN_MILLISECONDS, 0,
                            this, Looper.getMainLooper());
                    requested = true;
                }
            }
            if (!requested) {
                setRequestingLocationUpdates(this, false);
            }
        } catch (SecurityException unlikely) {
            setRequestingLocationUpdates(this, false);
            Log.e(TAG, "Lost location permission. Could not request updates. " + unlikely);
        }
    }

    /**
     * Stops the location updates and the started service.
     */
    public void removeLocationUpdates() {
        Log.i(TAG, "Removing location updates");
        try {
            mLocationManager.removeUpdates(this);
            setRequestingLocationUpdates(this, false);
            leaveForeground();
            stopSelf();
        } catch (SecurityException unlikely) {
            setRequestingLocationUpdates(this, true);
            Log.e(TAG, "Lost location permission. Could not remove updates. " + unlikely);
        }
    }

    /**
     * Uses the newest last known fix of the enabled providers when it is younger than five
     * minutes: it becomes Utils.latitute/longitude and is broadcast as "newlatlng_attendance".
     */
    public void getlastlocationwithtimeframe() {
        try {
            Location best = null;
            for (String provider : mLocationManager.getProviders(true)) {
                Location l = mLocationManager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            if (best != null && System.currentTimeMillis() - best.getTime() < LAST_LOCATION_TIME_FRAME) {
                mLocation = best;
                Utils.latitute = best.getLatitude();
                Utils.longitude = best.getLongitude();
                Utils.lcntime = best.getTime();
                saveLastLatLng(best);
                broadcastLocation(ACTION_ATTENDANCE_BROADCAST, best);
            }
        } catch (SecurityException unlikely) {
            Log.e(TAG, "Lost location permission. " + unlikely);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.i(TAG, "New location: " + location);
        boolean mock = location.isFromMockProvider();
        if (location.getAccuracy() < MAX_ACCURACY && !mock) {
            mLocation = location;
            Utils.latitute = location.getLatitude();
            Utils.longitude = location.getLongitude();
            Utils.lcntime = System.currentTimeMillis();
            saveLastLatLng(location);
            broadcastLocation(ACTION_BROADCAST, location);
            if (location.getAccuracy() < TRACKING_ACCURACY) {
                sendTrackingPoint(location);
            }
            if (mInForeground) {
                mNotificationManager.notify(NOTIFICATION_ID, getNotification());
            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    private void saveLastLatLng(Location location) {
        getSharedPreferences("latlong", Context.MODE_PRIVATE).edit()
                .putString("LATT", String.valueOf(location.getLatitude()))
                .putString("LONGG", String.valueOf(location.getLongitude()))
                .commit();
    }

    /**
     * Receivers read "lattitude" (sic), "longitude" and "accuracy", all as strings.
     */
    private void broadcastLocation(String action, Location location) {
        Intent intent = new Intent(action);
        intent.setPackage(getPackageName());
        intent.putExtra("lattitude", String.valueOf(location.getLatitude()));
        intent.putExtra("longitude", String.valueOf(location.getLongitude()));
        intent.putExtra("accuracy", String.valueOf(location.getAccuracy()));
        sendBroadcast(intent);
    }

    /**
     * Hands a fix to Upload_Tracking_Data, by the same rule as FusedLocationService: employee
     * (USER_Type "E") holding right 15, network up, no upload running, speed under 35 m/s since
     * the last sent point, and either no point sent yet, a move over 160 m, or more than 7 minutes
     * since the last one.
     */
    private void sendTrackingPoint(Location location) {
        try {
            if (!Utils.isNetworkAvailable(this) || !Utils.getCredentialValues(this, "15")) {
                return;
            }
            SharedPreferences service_login = getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
            if (!service_login.getString("USER_Type", "E").equalsIgnoreCase("E")) {
                return;
            }
            long lastUploadTime = service_login.getLong("loc_upload_time", 0);
            double lastLat = Double.valueOf(service_login.getString("latii", "0.0"));
            double lastLng = Double.valueOf(service_login.getString("longii", "0.0"));
            // metres
            double distance = Utils.distance_calc(location.getLatitude(), location.getLongitude(), lastLat, lastLng) * 1000;
            long diff = System.currentTimeMillis() - lastUploadTime;
            float speed = diff > 0 ? (float) distance / diff * 1000 : 0;
            if (!(speed < 35 && (distance > 160 || distance == 0 || diff > 1000 * 60 * 7))) {
                return;
            }
            if (Utils.isMyServiceRunning(Upload_Tracking_Data.class, this)) {
                return;
            }
            SharedPreferences sh_pref = getSharedPreferences("conString", MODE_PRIVATE);
            Intent service = new Intent(this, Upload_Tracking_Data.class);
            service.putExtra("lat", String.valueOf(location.getLatitude()));
            service.putExtra("lng", String.valueOf(location.getLongitude()));
            service.putExtra("URL", String.valueOf(sh_pref.getString("URL", null)));
            service.putExtra("empid", String.valueOf(service_login.getString("UserId", null)));
            service.putExtra("mode", "GPS");
            service.putExtra("constring", sh_pref.getString("ConnString", null));
            service.putExtra("distance", String.valueOf((float) distance));
            service.putExtra("battery", batteryPercent());
            startService(service);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Battery level in percent as text, "-100" when unknown.
     */
    private String batteryPercent() {
        Intent batteryStatus = getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        double perc = -1;
        if (batteryStatus != null) {
            int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            if (level >= 0 && scale > 0) {
                perc = level / (double) scale;
            }
        }
        return String.valueOf((int) (perc * 100));
    }

    // ------------------------------------------------------------------ upload

    /**
     * Counts the rows waiting in the local database into MyApplication.dbRowCount and starts
     * Upload_DB_Data_Service, which sends them (and the queued call, order, expense, login and
     * GPS logs) when the network is up.
     */
    public void sendDataToServer() {
        if (!Utils.isNetworkAvailable(this)) {
            return;
        }
        int rows = 0;
        try {
            DbHelper dbhelper = DbHelper.getInstance(this);
            rows = dbhelper.getProfiles_newclient_count() + dbhelper.getProfiles_startmeet_count()
                    + dbhelper.getProfiles_update_count() + dbhelper.getProfiles_schedule_count()
                    + dbhelper.getProfiles_Attendance_count() + dbhelper.getProfiles_expense_count()
                    + dbhelper.getProfiles_order_count() + dbhelper.getProfiles_call_count();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyApplication app = MyApplication.getInstance();
        if (app != null) {
            app.dbRowCount = rows;
        }
        if (!Utils.isMyServiceRunning(Upload_DB_Data_Service.class, this)) {
            startService(new Intent(this, Upload_DB_Data_Service.class));
        }
    }

    // ------------------------------------------------------------------ downloads

    /**
     * Starts the whole master-data download chain, beginning with the clients, unless a download
     * is already running or there is no network.
     */
    public void fetchdatafromserver() {
        if (!Utils.isNetworkAvailable(this)) {
            return;
        }
        if (isClientDownload() || isCountryDownload() || isProductDownload() || isEmployeeDownload()) {
            return;
        }
        startDownload(Finding_Data_service.class);
    }

    /**
     * Clients (then verified clients); the chain goes on to the next kinds afterwards.
     */
    public void fetchclientfromserver() {
        startDownload(Finding_Data_service.class);
    }

    /**
     * Countries, states and cities.
     */
    public void fetchccountryfromserver() {
        startDownload(County_State_service.class);
    }

    public void fetchproductfromserver() {
        startDownload(Get_Product_List_service.class);
    }

    /**
     * Team members (employees under this user).
     */
    public void fetchemployeefromserver() {
        startDownload(Get_TeamMember_service.class);
    }

    public boolean isClientDownload() {
        return Utils.isMyServiceRunning(Finding_Data_service.class, this)
                || Utils.isMyServiceRunning(Finding_Verified_data.class, this);
    }

    public boolean isCountryDownload() {
        return Utils.isMyServiceRunning(County_State_service.class, this);
    }

    public boolean isProductDownload() {
        return Utils.isMyServiceRunning(Get_Product_List_service.class, this);
    }

    public boolean isEmployeeDownload() {
        return Utils.isMyServiceRunning(Get_TeamMember_service.class, this);
    }

    private void startDownload(Class<? extends Service> downloadService) {
        startService(new Intent(this, downloadService));
        mServiceHandler.removeCallbacks(downloadStatusTask);
        mServiceHandler.postDelayed(downloadStatusTask, DOWNLOAD_STATUS_INTERVAL);
    }

    /**
     * Broadcasts which downloads are running, every second until none is.
     */
    private final Runnable downloadStatusTask = new Runnable() {
        @Override
        public void run() {
            boolean client = isClientDownload();
            boolean country = isCountryDownload();
            boolean product = isProductDownload();
            boolean employee = isEmployeeDownload();
            Intent intent = new Intent(ACTION_DOWNLOAD_STATUS);
            intent.setPackage(getPackageName());
            intent.putExtra("client", client);
            intent.putExtra("country", country);
            intent.putExtra("Product", product);
            intent.putExtra("employee", employee);
            sendBroadcast(intent);
            if (client || country || product || employee) {
                mServiceHandler.postDelayed(this, DOWNLOAD_STATUS_INTERVAL);
            }
        }
    };
}
