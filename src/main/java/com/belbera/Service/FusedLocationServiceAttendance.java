/*
 * Obtains a device location fix through the fused location provider in Google Play services. An
 * instance built with an Activity starts connecting at once. On connect it reuses a recent cached
 * fix or, failing that, listens for live fixes for a short window, and onLocationChanged keeps the
 * most precise one. Only a cached fix under 300 m accuracy is copied into the shared Utils
 * coordinates and broadcast. Callers read the result later through getLocation, which stays null
 * until some fix is stored.
 */
package com.belbera.Service;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.belbera.Utils.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Wraps one GoogleApiClient connection. On connect it either uses the cached fix or asks for live
 * updates for UPDATE_TIMEOUT (5000 ms), and keeps the best fix in location.
 */
public class FusedLocationServiceAttendance implements LocationListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener{
    private Location location;
    Activity locationActivity;
    public static final String BROADCAST_ACTION = "newlatlng";
    /**
     * Maximum age of a cached fix, in ms, for onConnected to reuse it instead of asking for live
     * updates.
     */
    private static final long REFRESH_TIME = 25000;
    /**
     * Accuracy radius in metres: the first stored live fix with a smaller radius ends the live
     * updates.
     */
    private static final float MINIMUM_ACCURACY = 5000000;
    private static final long UPDATE_TIMEOUT = 5000;
    /**
     * An interval of 0 asks for fixes as often as they are available, while FASTEST_INTERVAL
     * limits delivery to one per second.
     */
    private static final long INTERVAL = 0;
    private static final long FASTEST_INTERVAL =1000;
    private GoogleApiClient googleApiClient;
    private FusedLocationProviderApi fusedLocationProviderApi= LocationServices.FusedLocationApi;
    private LocationRequest locationRequest;
    Intent intentBroadcast;

    /**
     * Leaves the client and request null, so this instance never connects and getLocation returns
     * null.
     */
    public FusedLocationServiceAttendance(){
    }

    //FusedLocationServiceAttendance constructor
    public FusedLocationServiceAttendance(Activity locationActivity){
        //Initialize google location service
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(locationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(INTERVAL);
        locationRequest.setFastestInterval(FASTEST_INTERVAL);
        this.locationActivity=locationActivity;
        googleApiClient=new GoogleApiClient.Builder(locationActivity)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        if(googleApiClient!=null){
            // Connecting here means onConnected can fire at any time after construction, so a fix
            // is not available as soon as the constructor returns.
            googleApiClient.connect();
        }

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnected(Bundle bundle) {
        Location l = fusedLocationProviderApi.getLastLocation(googleApiClient);
        // Example: a cached fix taken 10000 ms ago passes (10000 < 25000) and is reused. A fix
        // 30000 ms old, or no cached fix, falls through to live updates.
        if (l != null && System.currentTimeMillis() - l.getTime() < REFRESH_TIME)
        {
            location = l;
            // Only fixes tighter than 300 m are published to Utils and broadcast. A looser cached
            // fix is still stored and returned by getLocation.
            if(location.getAccuracy()<300) {
                Utils.latitute = location.getLatitude();
                Utils.longitude = location.getLongitude();
                Utils.lcntime = System.currentTimeMillis();
                DisplayLoggingInfo(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), String.valueOf(location.getAccuracy()));
            }
        } else {
            fusedLocationProviderApi.requestLocationUpdates(googleApiClient, locationRequest, this);
            // The shutdown call below does not cancel the delayed task, because a
            // ScheduledThreadPoolExecutor by default still runs delayed tasks queued before
            // shutdown. The thread ends after that task.
            ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
            scheduler.schedule(new Runnable() {
                public void run() {
                    // Stops live updates 5000 ms after they start, even if no fix met
                    // MINIMUM_ACCURACY.
                    fusedLocationProviderApi.removeLocationUpdates(googleApiClient, FusedLocationServiceAttendance.this);
                }
            }, UPDATE_TIMEOUT, TimeUnit.MILLISECONDS);
            scheduler.shutdown();
        }
    }

    /*
        when Location changed, it will trigger
     */
    @Override
    public void onLocationChanged(Location l) {
        // A lower getAccuracy means a smaller error radius, so a new fix replaces the stored one
        // only when it is more precise. Live fixes neither update Utils nor send a broadcast.
        if (location == null || l.getAccuracy() < location.getAccuracy())
        {
            location = l;
            if (location.getAccuracy() < MINIMUM_ACCURACY)
                fusedLocationProviderApi.removeLocationUpdates(googleApiClient, this);
        }
    }

    //Get the captured location
    public Location getLocation(){
        return location;
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Receivers must read the extras under these exact keys, including the spelling lattitude. All
     * three values travel as strings.
     */
    private void DisplayLoggingInfo(String String1, String String2 ,String accuracy) {
        intentBroadcast= new Intent(BROADCAST_ACTION);
        intentBroadcast.putExtra("lattitude", String.valueOf(String1));
        intentBroadcast.putExtra("longitude",  String.valueOf(String2));
        intentBroadcast.putExtra("accuracy",accuracy);
        locationActivity.sendBroadcast(intentBroadcast);
    }

}
