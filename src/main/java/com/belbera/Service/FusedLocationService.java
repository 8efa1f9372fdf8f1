package com.belbera.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.belbera.Utils.Utils;
import com.belbera.db.DatabaseHandler;
import com.belbera.ontime.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

import java.util.List;
import java.util.Locale;

public class FusedLocationService extends Service implements
        GoogleApiClient.ConnectionCallbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener, LocationListener {

    public static final String LOCATION_RECEIVED = "fused.location.received";
    /**
     * Interval 0 asks for updates as fast as possible; the fastest interval caps delivery at one
     * update every 20 s.
     */
    private static final LocationRequest REQUEST = LocationRequest.create()
            .setInterval(0)         // milliseconds
            .setFastestInterval(1000 * 20)     // the fastest rate in milliseconds at which your app can handle location updates
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    private static final String PRIMARY_CHANNEL = "default";
    private final Object locking = new Object();
    double distance;
    GoogleApiClient googleClient;
    Context context;
    // Handler for the location timeout
    private Handler handler = new Handler();
    private Runnable onFusedLocationProviderTimeout;
    private int NOTIFICATION = 10002;
    private Long now;
    private NotificationManager mNM;
    private SharedPreferences sh_location, sh_pref;
    private SharedPreferences.Editor toEdit;
    private String location_add;
    DatabaseHandler dbHandler;

    private String URL,con_value,emp_id;

    protected LocationSettingsRequest mLocationSettingsRequest;


    @Override
    public void onCreate() {
        super.onCreate();
        // On O and later, the client and the foreground notification are set up once here. Below O
        // this happens on every start command.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            now = System.currentTimeMillis();
            context = this;

            googleClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();

            googleClient.connect();

            sh_location = getSharedPreferences("latlong", Context.MODE_PRIVATE);

            mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // Create the NotificationChannel

            NotificationChannel mChannel = new NotificationChannel(PRIMARY_CHANNEL,
                    "default_channel", NotificationManager.IMPORTANCE_HIGH);
            mChannel.setLightColor(Color.GREEN);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            mNM.createNotificationChannel(mChannel);

            Notification notification = new NotificationCompat.Builder(this, PRIMARY_CHANNEL)
                    .setContentIntent(null)
                    .setSmallIcon(getNotificationIcon())
                    .setTicker("Ontime")
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setContentTitle("Ontime")
                    .setContentText("Ontime")
                    .build();
            // Keeps the service in the foreground with a persistent notification, id 10002.
            startForeground(NOTIFICATION, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // Each start below O builds and connects a new client without releasing the previous one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            now = System.currentTimeMillis();
            context = this;

            googleClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).build();

            googleClient.connect();
            showNotification();
            sh_location = getSharedPreferences("latlong", Context.MODE_PRIVATE);
        }
        return START_STICKY;
    }


    private void showNotification() {
        mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Set the info for the views that show in the notification panel.
        Notification notification = new NotificationCompat.Builder(this)
                .setContentIntent(null)
                .setSmallIcon(getNotificationIcon())
                .setTicker("Ontime")
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle("Ontime").setContentText("Ontime")
                .build();
        mNM.notify(NOTIFICATION, notification);

    }

    /**
     * Lollipop and later get icn_notil; older versions get ic_noti.
     */
    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        int iconUsed;
        if (!useWhiteIcon) {
            iconUsed = R.drawable.ic_noti;
        } else {
            iconUsed = R.drawable.icn_notil;
        }
        return iconUsed;
    }

    @Override
    public void onConnected(Bundle arg0) {
        try {


            // Updates arrive on this listener; the timeout below is cancelled by the first update.
            LocationServices.FusedLocationApi.requestLocationUpdates(googleClient, REQUEST, this);

            // Log the last known location if no update arrives in time
            onFusedLocationProviderTimeout = new Runnable() {
                @Override
                public void run() {
                    Log.d("FusedLocationService", "location Timeout");
                    Location loc = getLastBestStaleLocation();
                    if (loc != null) {
                        Log.d("FusedLocationService", "Last best location returned [" + loc.getLatitude() + "," + loc.getLongitude() + "] " +
                                "in " + (System.currentTimeMillis() - now) + " ms");
                    }
                }
            };
            // If no update arrives within 20 s, only the stale location is logged; nothing is
            // stored or uploaded.
            handler.postDelayed(onFusedLocationProviderTimeout, 1000 * 20);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Picks the newer of the GPS and network last-known fixes. The fused fix replaces it only when
     * one of them exists and the fused fix is newer. Returns null if neither exists or if any call
     * throws.
     */
    public Location getLastBestStaleLocation() {
        Location gpsLocation = null;
        Location networkLocation = null;
        Location fusedLocation = null;
        Location bestLocation = null;

        try {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            fusedLocation = LocationServices.FusedLocationApi.getLastLocation(googleClient);
            gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);


            // if there are both values use the latest one
            if (gpsLocation != null && networkLocation != null) {
                if (gpsLocation.getTime() > networkLocation.getTime())
                    bestLocation = gpsLocation;
                else
                    bestLocation = networkLocation;
            } else if (gpsLocation != null) {
                bestLocation = gpsLocation;
            } else if (networkLocation != null) {
                bestLocation = networkLocation;
            }

            // Prefer the fused provider's fix when it is newer
            if (bestLocation != null && fusedLocation != null) {
                if (bestLocation.getTime() < fusedLocation.getTime())
                    return fusedLocation;
            }

        } catch (Exception e) {
        }

        return bestLocation;

    }

    @Override
    public void onLocationChanged(Location location) {
        // Updates are processed one at a time under this lock.
        synchronized (locking) {

            Log.d("FusedLocationService", "fused Location received successfully [" + location.getLatitude() + "," + location
                    .getLongitude() + "," + location.getAccuracy() + "] " +
                    "in " + (System.currentTimeMillis() - now) + " ms");
            Bundle bundle = location.getExtras();

            boolean mock = false;
            // API 18 and later report mock fixes directly; older versions rely on the
            // "mockLocation" extra.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mock = location.isFromMockProvider();
            } else if (bundle != null && bundle.getBoolean("mockLocation", false))
                mock = true;

            Log.d("test", mock + "");
            // Only non-mock fixes with accuracy better than 300 m update the shared coordinates.
            // Only those better than 40 m go on to the upload check.
            if (location.getAccuracy() < 300 && !mock) {
                Utils.latitute = location.getLatitude();
                Utils.longitude = location.getLongitude();
                Utils.lcntime = System.currentTimeMillis();
                toEdit = sh_location.edit();
                toEdit.putString("LATT", String.valueOf(location.getLatitude()));
                toEdit.putString("LONGG", String.valueOf(location.getLongitude()));
                toEdit.commit();
                if (location.getAccuracy() < 40) {
                    try {
                        if (Utils.isNetworkAvailable(context)) {

                            try {
                                service_login = getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
                                emp_id = service_login.getString("UserId", null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            service_login = getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
                            // With no recorded upload time the fixed past default makes diff
                            // large, so the seven-minute condition holds.
                            long loc_upload_Time = service_login.getLong("loc_upload_time", 1470744087085l);
                            // Defaults of "0.0" make distance_new return 0, and a distance of 0
                            // also allows an upload.
                            String last_lat = service_login.getString("latii", "0.0");
                            String last_long = service_login.getString("longii", "0.0");
                            String checkusertype = service_login.getString("USER_Type", "E");

                            double destination_Lat = Double.valueOf(last_lat);
                            double destination_Long = Double.valueOf(last_long);

                            double distance = distance_new(location.getLatitude(), location.getLongitude(),
                                    destination_Lat,
                                    destination_Long);
                            distance(location.getLatitude(), location.getLongitude(), destination_Lat,
                                    destination_Long);

                            // distance in meter
                            distance = distance / 0.001;
                            distance = Double.parseDouble(String.format(Locale.US, "%.5f", distance));
                            final long diff = System.currentTimeMillis() - loc_upload_Time;


                            // Speed in m/s: metres divided by elapsed ms, times 1000, e.g. 500 m
                            // over 60000 ms gives 8.33.
                            float speed = (float) (distance) / diff * 1000;


                            // Only user type "E" (the default) is considered for upload.
                            if (checkusertype.equalsIgnoreCase("E")) {
                                // Fixes implying 35 m/s or more are ignored. Otherwise an upload
                                // needs a move over 160 m, no previous point, or more than 7
                                // minutes since the last upload.
                                if (speed < 35 && ((distance > 160) || distance == 0 || diff > (1000 * 60 * 7))) {
                                    Log.i("Address Match", "Not MAtched");


                                    service_login = getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
                                    emp_id = service_login.getString("UserId", null);

                                    sh_pref = getSharedPreferences("conString", MODE_PRIVATE);
                                    con_value = sh_pref.getString("ConnString", null);
                                    URL = sh_pref.getString("URL", null);

                                    IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                                    Intent batteryStatus = context.getApplicationContext().registerReceiver(null, ifilter);
                                    int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                                    int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

                                    double perc = -1;
                                    // level and scale are -1 when missing; perc then stays -1 and
                                    // the reported value is "-100". Example: level 45, scale 100
                                    // gives "45".
                                    if (level >= 0 && scale > 0) {
                                        perc = level / (double) scale;
                                    }

                                    String battery_status = String.valueOf((int) (perc * 100));
                                    Log.i("battery_status", battery_status);
                                    // No new upload is started while Upload_Tracking_Data is
                                    // reported as running.
                                    if (!Utils.isMyServiceRunning(Upload_Tracking_Data.class, context) &&
                                            Utils.getCredentialValues
                                                    (context, 15 + "")) {
                                        Intent service = new Intent(FusedLocationService.this,
                                                Upload_Tracking_Data.class);
                                        service.putExtra("lat",
                                                String.valueOf(location.getLatitude()));
                                        service.putExtra("lng",
                                                String.valueOf(location.getLongitude()));
                                        service.putExtra("URL", String.valueOf(URL));
                                        service.putExtra("empid", String.valueOf(emp_id));
                                        service.putExtra("mode", "GPS");
                                        service.putExtra("constring", con_value);
                                        // Sends the field this.distance, not the local distance
                                        // computed above.
                                        service.putExtra("distance", String.valueOf((float) this.distance));
                                        service.putExtra("battery", battery_status);
                                        startService(service);

                                    }


                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            try {


                // Written for every update, including mock or inaccurate fixes.
                SharedPreferences.Editor editor = getSharedPreferences("Latitude and Longitude", MODE_PRIVATE).edit();
                editor.putString("Latitude", String.valueOf(location.getLatitude()));
                editor.putString("Longitude", String.valueOf(location.getLongitude()));
                editor.commit();


            } catch (Exception e) {

            }

            Log.i("Location Provider", location.getProvider());
            // Any update, accepted or not, cancels the pending timeout log.
            handler.removeCallbacks(onFusedLocationProviderTimeout);
        }
    }

    private SharedPreferences service_login;

    private String makeURL(double sourcelat, double sourcelong, double destlat, double destlong) {
        StringBuilder urlString = new StringBuilder();
        urlString.append(Utils.serverUrl("http://maps.googleapis.com/maps/api/directions/json"));
        urlString.append("?origin=");// from
        urlString.append(Double.toString(sourcelat));
        urlString.append(",");
        urlString
                .append(Double.toString(sourcelong));
        urlString.append("&destination=");// to
        urlString
                .append(Double.toString(destlat));
        urlString.append(",");
        urlString.append(Double.toString(destlong));
        urlString.append("&sensor=false&mode=driving&alternatives=true");
        Log.i("PATH-URL", urlString.toString());
        return urlString.toString();
    }

    // Distance in meters between two points; 0 when the destination latitude is not positive
    private double distance(double x1, double y1, double x2, double y2) {
        double f = 0.0;
        if (x2 > 0) {
            Location locationB = new Location("");
            Location locationc = new Location("");


            locationB.setLatitude(x1);
            locationB.setLongitude(y1);

            locationc.setLatitude(x2);
            locationc.setLongitude(y2);

            f = locationB.distanceTo(locationc);
            //distance in meter
            Log.i("diatance in double", String.valueOf(f));

            String dist = String.format(Locale.US, "%.5f", f);
            f = Double.parseDouble(dist);
            return f;

        } else {
            return 0.0;
        }
    }

    // Haversine distance in km
    private double distance_new(double x1, double y1, double x2, double y2) {
        double distance = 0.0;
        if (x2 > 0) {
            final int RADIUS = 6371; //Earth's Radius in km

            double dLat = Math.toRadians(x2 - x1);
            double dLon = Math.toRadians(y2 - y1);
            double a = Math.sin(dLat / 2) *
                    Math.sin(dLat / 2) +
                    Math.cos(Math.toRadians(x1)) *
                            Math.cos(Math.toRadians(x2)) *
                            Math.sin(dLon / 2) *
                            Math.sin(dLon / 2);
            // Central angle in radians; multiplying by the radius gives the arc length in km.
            double b = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
            distance = b * RADIUS;
            return distance;
        } else return 0.0;
    }


    /**
     * Joins all address lines of the first result with commas and drops the trailing comma, e.g.
     * lines "A" and "B" give "A,B". No result gives "".
     */
    private void getAddress(double lat, double lng) {

        try {
            StringBuilder result = new StringBuilder();
            try {
                Geocoder geocoder = new Geocoder(context,
                        Locale.getDefault());
                List<Address> list = geocoder.getFromLocation(lat, lng, 1);
                result = new StringBuilder();
                if (list.size() > 0) {
                    Address address = list.get(0);

                    int maxIndex = address.getMaxAddressLineIndex();
                    for (int i = 0; i <= maxIndex; i++) {
                        result.append(address.getAddressLine(i)).append(",");
                    }

                }
                location_add = result.toString();
                if (location_add.endsWith(",")) {
                    location_add = location_add.substring(0, location_add.length() - 1);

                }
                String loc1 = location_add;

                Utils.address = loc1;

                Log.i("ADDRESS", location_add);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            Log.i("fused-DESTROY", "remove updates");
            // Updates are removed only if the client is still connected.
            if (googleClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(googleClient, this);
                googleClient.disconnect();
            }
            // Clears the shared coordinates so other code does not read positions from a stopped
            // service.
            Utils.latitute = 0.0;
            Utils.longitude = 0.0;
            Utils.address = "";

            // On O and later stopForeground(true) removes the foreground notification; below O the
            // plain notification is cancelled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForeground(true);
            } else {
                mNM.cancel(NOTIFICATION);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
