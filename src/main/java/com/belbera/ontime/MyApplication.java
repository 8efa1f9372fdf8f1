package com.belbera.ontime;

import android.app.Application;

import com.belbera.Service.LocationUpdatesService;

/**
 * The app's Application (manifest android:name). It is reachable from anywhere through
 * getInstance() and holds what screens and services share: the LocationUpdatesService that
 * MainActivity binds, and the number of rows waiting in the local database for upload.
 */
public class MyApplication extends Application {

    private static MyApplication mInstance;

    /**
     * Rows queued in the local database for upload, counted by LocationUpdatesService before it
     * starts Upload_DB_Data_Service; that service uploads clients, attendance and meetings only
     * while this is above 0.
     */
    public int dbRowCount;

    /**
     * The bound service, set in MainActivity's onServiceConnected and cleared in
     * onServiceDisconnected; null while no activity has bound it.
     */
    private LocationUpdatesService serviceInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public LocationUpdatesService getserviceInstance() {
        return serviceInstance;
    }

    public void setserviceInstance(LocationUpdatesService service) {
        this.serviceInstance = service;
    }
}
