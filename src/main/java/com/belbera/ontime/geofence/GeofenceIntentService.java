/*
 * Reacts to geofence transition intents by matching the triggering geofences against meetings that
 * have been started in the local database. Only an exit transition does anything: if a started
 * meeting matches, that meeting is updated with the current timestamp and a reminder message is
 * prepared. The reminder is shown only when the "Reminder_Call" setting is "YES" and the meeting
 * differs from the id saved under "meet_id_noti". In that case it posts a notification and
 * launches a separate full-screen activity with the meeting id. Both database lookups receive the
 * same comma-joined string of geofence request ids.
 */
package com.belbera.ontime.geofence;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.belbera.db.DbHelper;
import com.belbera.ontime.R;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GeofenceIntentService extends IntentService {
	public static final String BROADCAST_ACTION_GEO = "com.belbera.geofence";
	private final String TAG = this.getClass().getCanonicalName();
	/**
	 * Meeting id found for the triggering geofences; it is passed to the launched activity as an
	 * extra.
	 */
	String meet_id;
	DbHelper  db;
	String noti_meet_id;
	SharedPreferences constr;
	SharedPreferences service_login;
	private String strReminder;
	

	public GeofenceIntentService() {
		super("GeofenceIntentService");
		Log.v(TAG, "Constructor.");
	}

	@Override
	public void onCreate(){
		super.onCreate();
		Log.v(TAG, "onCreate");
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		Log.v(TAG, "onDestroy");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		
		// Preferences are read again for every intent, so setting changes apply to the next
		// geofence event.
		db= DbHelper.getInstance(this);
		constr=getSharedPreferences("conString",Context.MODE_PRIVATE);
		noti_meet_id=constr.getString("meet_id_noti", "");
		service_login = getSharedPreferences("Service Login Credentials",  Context.MODE_PRIVATE);
		strReminder = service_login.getString("Reminder_Call", "");
		GeofencingEvent event = GeofencingEvent.fromIntent(intent);
		Log.v(TAG, "onHandleIntent");
		String msg="";
		// Stays 0 if the count query throws, so a failed lookup leads to no update and no
		// reminder.
		int start_meet_count = 0;
		if (!event.hasError()) {
			int transition = event.getGeofenceTransition();
			switch (transition) {
				case Geofence.GEOFENCE_TRANSITION_EXIT: {
					try{
						// Triggering geofences "A" and "B" reach the query as the single string
						// "A, B".
						start_meet_count=db.getstartmeet_count(getTriggeringGeofences(intent));
					}catch(Exception e){
						e.printStackTrace();
					}
					if(start_meet_count>0){
							meet_id=db.getstartmeet_meetingid(getTriggeringGeofences(intent));
							if(meet_id!=null){
								Calendar cal = Calendar.getInstance();
								Date dt = new Date();
								cal.setTime(dt);
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								String curr_date = sdf.format(dt);
								// The timestamp uses a 24-hour, zero-padded "yyyy-MM-dd HH:mm:ss"
								// format.
								db.update_meetingid(meet_id,curr_date);
								}
							// A non-empty message is the only thing that lets the reminder block
							// below run.
							msg="Kindly update your meeting";
							
						}
					break;
				}
			}
		}
		if(!msg.equalsIgnoreCase("")){
			// Matching is case-insensitive, so "yes" and "YES" both enable the reminder.
			if (!noti_meet_id.equalsIgnoreCase(meet_id)&&strReminder.equalsIgnoreCase("YES")) {
			sendNotification(this,"pending meeting", msg);
			Intent fakecall=new Intent();
			fakecall.setClassName("com.belbera.ontime", "com.belbera.ontime.FakeRingerActivity");
			fakecall.putExtra("KEY_MEETING_ID",meet_id);
			// NEW_TASK is required to start an activity from a service context.
			fakecall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			 startActivity(fakecall);
			
			}
		}
	}
 
	/**
	 * The msg argument becomes the content text and body becomes the title. A partial wake lock
	 * keeps the CPU awake while the notification is posted.
	 */
	private void sendNotification(Context ct,final String msg,String body) {

		// Get the PowerManager Object
		PowerManager pw = (PowerManager) ct
				.getSystemService(Context.POWER_SERVICE);

		// Get the WakeLock Object with the PARTIAL_WAKE_LOCK property
		@SuppressWarnings("deprecation")
		PowerManager.WakeLock wakeLock = pw.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "");
		wakeLock.acquire();
		String channelId = "geofence_reminder";
		// Notification channels exist only from Android O onward, and posting to them requires the
		// channel to be registered first.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager channelManager = (NotificationManager) ct
					.getSystemService(Context.NOTIFICATION_SERVICE);
			channelManager.createNotificationChannel(new NotificationChannel(channelId,
					"Meeting reminders", NotificationManager.IMPORTANCE_DEFAULT));
		}
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ct, channelId)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(body)
				.setContentText(msg)
				.setDefaults(Notification.DEFAULT_ALL)
				.setAutoCancel(false);		

		NotificationManager mNotificationManager = (NotificationManager) ct
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Reusing id 0 replaces any earlier reminder from this service instead of stacking them.
		mNotificationManager.notify(0, mBuilder.build());
		wakeLock.release();
	}

	/**
	 * Collects the request ids of the geofences that fired and joins them with ", ".
	 */
	private String getTriggeringGeofences(Intent intent) {
		GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
		List<Geofence> geofences = geofencingEvent.getTriggeringGeofences();

		String[] geofenceIds = new String[geofences.size()];
		for (int index = 0; index < geofences.size(); index++) {
			geofenceIds[index] = geofences.get(index).getRequestId();
		}

		return TextUtils.join(", ", geofenceIds);
	}
}
