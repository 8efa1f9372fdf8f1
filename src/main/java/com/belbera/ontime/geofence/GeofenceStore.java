package com.belbera.ontime.geofence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

/**
 * Registers the given geofences with Play services' GeofencingClient; their transitions are
 * delivered to {@link GeofenceIntentService}. disconnect removes them again.
 */
public class GeofenceStore {

	private final String TAG = this.getClass().getSimpleName();
	private final GeofencingClient geofencingClient;
	private final PendingIntent pendingIntent;

	public GeofenceStore(Context context, ArrayList<Geofence> geofences) {
		Context appContext = context.getApplicationContext();
		geofencingClient = LocationServices.getGeofencingClient(appContext);
		Intent intent = new Intent(appContext, GeofenceIntentService.class);
		int flags = PendingIntent.FLAG_UPDATE_CURRENT;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			// Play services adds the transition to the intent, so it must stay mutable.
			flags |= PendingIntent.FLAG_MUTABLE;
		}
		pendingIntent = PendingIntent.getService(appContext, 0, intent, flags);

		GeofencingRequest request = new GeofencingRequest.Builder()
				.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
				.addGeofences(geofences)
				.build();
		geofencingClient.addGeofences(request, pendingIntent)
				.addOnSuccessListener(new OnSuccessListener<Void>() {
					@Override
					public void onSuccess(Void result) {
						Log.v(TAG, "Geofences added");
					}
				})
				.addOnFailureListener(new OnFailureListener() {
					@Override
					public void onFailure(Exception e) {
						Log.e(TAG, "Adding geofences failed", e);
					}
				});
	}

	/** Removes the geofences registered by this store. */
	public void disconnect() {
		geofencingClient.removeGeofences(pendingIntent)
				.addOnCompleteListener(new OnCompleteListener<Void>() {
					@Override
					public void onComplete(Task<Void> task) {
						Log.v(TAG, task.isSuccessful() ? "Geofences removed" : "Removing geofences failed");
					}
				});
	}
}
