package com.belbera.ontime;

import android.app.Activity;
import android.util.Log;

import com.radiusnetworks.ibeacon.IBeaconConsumer;
import com.radiusnetworks.ibeacon.IBeaconManager;

/**
 * Ties the beacon service to an activity's life: bound while the activity is started (the consumer
 * is then told the service is connected and sets up ranging), unbound when it stops.
 */
public class BeaconServiceUtility {

	private static final String TAG = "BeaconServiceUtility";
	private final Activity activity;

	public BeaconServiceUtility(Activity activity) {
		this.activity = activity;
	}

	public void onStart(IBeaconManager iBeaconManager, IBeaconConsumer consumer) {
		Log.d(TAG, "bind " + activity.getLocalClassName());
		iBeaconManager.bind(consumer);
	}

	public void onStop(IBeaconManager iBeaconManager, IBeaconConsumer consumer) {
		Log.d(TAG, "unbind " + activity.getLocalClassName());
		iBeaconManager.unBind(consumer);
	}
}
