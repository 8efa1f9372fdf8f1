package com.belbera.ontime;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.CallLog;
import android.telephony.PhoneNumberUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.belbera.Service.Upload_DB_Data_Service;
import com.belbera.db.DbHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FakeRingerActivity extends AppCompatActivity {

    /**
     * Separate ids keep the missed-call notification from replacing the incoming one, and keep the
     * cancel in onDestroy from removing it.
     */
    private static final int INCOMING_CALL_NOTIFICATION = 1001;
    private static final int MISSED_CALL_NOTIFICATION = 1002;

    private String number;
    private String name;
    private int duration;
    private String contactImageString;
    private int currentRingerMode;
    private int currentRingerVolume;
    private int currentMediaVolume;
    private PowerManager.WakeLock wakeLock;
    private TextView callStatus;
    private ImageView contactPhoto;
    private ImageButton answer, decline, text;
    private ImageButton callActionButton;
    private ImageView ring;
    private ImageButton endCall;
    private TextView callDuration;
    /**
     * secs counts seconds since the call was answered. It stays 0 if the call was never answered.
     */
    private long secs;
    private ContentResolver contentResolver;
    private Resources resources;
    private AudioManager audioManager;
    private NotificationManager notificationManager;
    private Vibrator vibrator;
    private Ringtone ringtone;
    private RelativeLayout callActionButtons;
    private RelativeLayout main;
    final Handler handler = new Handler();
    /**
     * This is empty until hangUP sets it to "HANGUP". onDestroy checks it and then clears it.
     */
    String TAG = "";
    SharedPreferences sp_login;
    MediaPlayer objPlayer;
    String emplyId, time;
    DbHelper databaseHandler;
    String KEY_EMP_ID = "";
    String KEY_MEETING_ID = "";
    String KEY_RECIVED_ID = "";
    SharedPreferences sh;
    SharedPreferences.Editor editor;

    private Calendar calendar = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // requestFeature must be called before setContentView, or the framework throws. That is
        // why this comes first.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fake_ringer);
        databaseHandler = DbHelper.getInstance(FakeRingerActivity.this);

        // emplyId is null when no UserId was saved under these credentials.
        sp_login = getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
        emplyId = sp_login.getString("UserId", null);

        final Window window = getWindow();

        Bundle extras = null;
        try {
            extras = this.getIntent().getExtras();
            if (extras != null) {
                KEY_MEETING_ID = extras.getString("KEY_MEETING_ID", "");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(FakeRingerActivity.this);

        final TextView phoneNumber = (TextView) findViewById(R.id.phoneNumber);
        final TextView callerName = (TextView) findViewById(R.id.callerName);
        final Animation ringExpand = AnimationUtils.loadAnimation(this, R.anim.ring_expand);
        final Animation ringShrink = AnimationUtils.loadAnimation(this, R.anim.ring_shrink);
        final Drawable answeredBackground = FakeRingerActivity.this.getResources().getDrawable(R.drawable.answered_bg);
        contactPhoto = (ImageView) findViewById(R.id.contactPhoto);
        contentResolver = getContentResolver();
        resources = getResources();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // A proximity wake lock turns the screen off when the phone is held to the face. It is
        // held only after the call is answered.
        wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "com:fortune:ontime");
        // The ringer mode and volumes are captured before anything changes, so onDestroy can put
        // them back.
        currentRingerMode = audioManager.getRingerMode();
        currentRingerVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        currentMediaVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        callActionButtons = (RelativeLayout) findViewById(R.id.callActionButtons);
        callActionButton = (ImageButton) findViewById(R.id.callActionButton);
        answer = (ImageButton) findViewById(R.id.callActionAnswer);
        decline = (ImageButton) findViewById(R.id.callActionDecline);
        text = (ImageButton) findViewById(R.id.callActionText);
        endCall = (ImageButton) findViewById(R.id.endCall);
        callStatus = (TextView) findViewById(R.id.callStatus);
        callDuration = (TextView) findViewById(R.id.callDuration);
        main = (RelativeLayout) findViewById(R.id.main);
        ring = (ImageView) findViewById(R.id.ring);

        KEY_EMP_ID = extras.getString("KEY_EMP_ID");
        KEY_MEETING_ID = extras.getString("KEY_MEETING_ID", "");
        KEY_RECIVED_ID = extras.getString("KEY_RECIVED_ID");

        name = "Ontime Employee manager";
        duration = 60;
        number = "********";

        // These flags let the ringer appear over the lock screen and switch the display on.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // With reference counting off, the single release in onDestroy undoes the acquire, whether
        // or not the answer swipe fired more than once.
        wakeLock.setReferenceCounted(false);

        notificationBuilder.setSmallIcon(R.drawable.ic_call);
        notificationBuilder.setOngoing(true);
        notificationBuilder.setContentTitle(name);
        notificationBuilder.setColor(Color.rgb(4, 137, 209));
        notificationBuilder.setContentText(resources.getString(R.string.incoming_call));
        // This is an ongoing notification that the user cannot swipe away. onDestroy cancels it by
        // the same id.
        notificationManager.notify(INCOMING_CALL_NOTIFICATION, notificationBuilder.build());

        // hangUP runs 60000 ms (60 s) after the ringer opens unless it is removed first. The
        // answer swipe and onClickEndCall (every decline) remove it, so an untouched ringer logs a
        // missed call and closes after one minute.
        handler.postDelayed(hangUP, 60000);
        // Alarm and media streams stay muted while ringing. unMuteAll in onDestroy restores them.
        muteAll();
        setContactImage(true);

        callActionButton.setOnTouchListener(new View.OnTouchListener() {

            float x1 = 0;
            float x2 = 0;
            float y1 = 0;
            float y2 = 0;

            public boolean onTouch(View view, MotionEvent motionevent) {

                int action = motionevent.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    x1 = motionevent.getX();
                    y1 = motionevent.getY();
                    ring.startAnimation(ringExpand);
                    answer.setVisibility(View.VISIBLE);
                    decline.setVisibility(View.VISIBLE);
                    text.setVisibility(View.VISIBLE);
                    callActionButton.setVisibility(View.INVISIBLE);

                } else if (action == MotionEvent.ACTION_MOVE) {
                    x2 = motionevent.getX();
                    y2 = motionevent.getY();
                    // A drag only counts once it passes 200 px from the touch-down point.
                    // Horizontal checks come before vertical ones, so a diagonal drag is read as
                    // left or right. Example: x1 = 100 and x2 = 301 answers, while x2 = 300 does
                    // nothing yet.
                    if ((x2 - 200) > x1) {
                        callActionButtons.removeView(callActionButton);
                        callActionButtons.removeView(ring);
                        callActionButtons.removeView(answer);
                        callActionButtons.removeView(decline);
                        callActionButtons.removeView(text);
                        // The ringer is silenced before stopRinging, so no ring sound remains once
                        // the call is "answered".
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                        handler.removeCallbacks(hangUP);
                        callStatus.setText("");

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            setContactImage(false);
                        }

                        stopRinging();
                        main.setBackground(answeredBackground);
                        endCall.setVisibility(View.VISIBLE);
                        wakeLock.acquire();

                        // Handle accept call event here
                        objPlayer = MediaPlayer.create(FakeRingerActivity.this, R.raw.newmeet);
                        calendar = Calendar.getInstance();
                        Date dt = new Date();
                        calendar.setTime(dt);
                        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        time = dateFormat.format(dt);

                        // This stores the meeting id under meet_id_noti. hangUP compares against
                        // it, so a meeting that was answered or declined here is not rung again.
                        sharedPrefernces();
                        // The call result is written locally with a "yyyy-MM-dd HH:mm:ss"
                        // timestamp, and then the upload service is started.
                        databaseHandler.addvoicecall(emplyId, KEY_MEETING_ID, "Received", time, "Update Meeting");
                        Intent i = new Intent(FakeRingerActivity.this, Upload_DB_Data_Service.class);
                        i.putExtra("call_log", "call_log");
                        startService(i);

                        try {
                            if (objPlayer != null) {
                                if (objPlayer.isPlaying()) {
                                    objPlayer.stop();
                                    objPlayer.release();
                                    objPlayer.start();
                                } else {
                                    // The music stream was muted by muteAll, so it is unmuted here
                                    // before the meeting audio plays.
                                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                                    objPlayer.start();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // The call timer starts 10 ms after answering and then reschedules itself
                        // every 1000 ms. Minutes wrap each hour: secs = 75 shows "01:15", and secs
                        // = 3675 also shows "01:15".
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                long seconds = (secs) % 60;
                                long minutes = (secs % 3600) / 60;
                                String time = String.format(Locale.US, "%02d:%02d", minutes, seconds);
                                secs++;
                                callDuration.setText(time);
                                handler.postDelayed(this, 1000);
                            }
                        }, 10);
                        // The answered call closes itself after duration seconds (60 × 1000 =
                        // 60000 ms).
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    if (objPlayer != null && objPlayer.isPlaying()) {
                                        objPlayer.stop();
                                        objPlayer.release();
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                finish();
                            }
                        }, duration * 1000);
                    } else if ((x2 + 200) < x1) {
                        calendar = Calendar.getInstance();
                        Date dt = new Date();
                        calendar.setTime(dt);
                        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        time = dateFormat.format(dt);

                        sharedPrefernces();
                        databaseHandler.addvoicecall(emplyId, KEY_MEETING_ID, "Cancelled", time, "Update Meeting");
                        Intent i = new Intent(FakeRingerActivity.this, Upload_DB_Data_Service.class);
                        startService(i);
                        try {
                            if (objPlayer != null) {
                                if (objPlayer.isPlaying()) {
                                    objPlayer.stop();
                                    objPlayer.release();
                                    objPlayer.start();
                                } else {
                                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                                    objPlayer.start();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        onClickEndCall(view);
                        finish();

                    } else if ((y2 + 200) < y1) {
                        calendar = Calendar.getInstance();
                        Date dt = new Date();
                        calendar.setTime(dt);
                        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        time = dateFormat.format(dt);
                        sharedPrefernces();
                        databaseHandler.addvoicecall(emplyId, KEY_MEETING_ID, "Cancelled", time, "Update Meeting");
                        Intent i = new Intent(FakeRingerActivity.this, Upload_DB_Data_Service.class);
                        i.putExtra("call_log", "call_log");
                        startService(i);
                        try {
                            if (objPlayer != null) {
                                if (objPlayer.isPlaying()) {
                                    objPlayer.stop();
                                    objPlayer.release();
                                    objPlayer.start();
                                } else {
                                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                                    objPlayer.start();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        onClickEndCall(view);
                        finish();

                    } else if ((y2 - 200) > y1) {
                        calendar = Calendar.getInstance();
                        Date dt = new Date();
                        calendar.setTime(dt);
                        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        time = dateFormat.format(dt);
                        sharedPrefernces();
                        databaseHandler.addvoicecall(emplyId, KEY_MEETING_ID, "Cancelled", time, "Update Meeting");
                        Intent i = new Intent(FakeRingerActivity.this, Upload_DB_Data_Service.class);
                        i.putExtra("call_log", "call_log");
                        startService(i);
                        try {
                            if (objPlayer != null) {
                                if (objPlayer.isPlaying()) {
                                    objPlayer.stop();
                                    objPlayer.release();
                                    objPlayer.start();
                                } else {
                                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                                    objPlayer.start();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        onClickEndCall(view);
                        finish();
                    }

                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    answer.setVisibility(View.INVISIBLE);
                    decline.setVisibility(View.INVISIBLE);
                    text.setVisibility(View.INVISIBLE);
                    ring.startAnimation(ringShrink);
                    callActionButton.setVisibility(View.VISIBLE);
                }
                // Returning false lets the button's own touch handling run as well as this
                // listener.
                return false;
            }
        });


        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.call_status_pulse);
        callStatus.startAnimation(animation);
        number = PhoneNumberUtils.formatNumber(number, "ET");

        phoneNumber.setText("Mobile " + number);
        callerName.setText(name);
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        ringtone.play();
        // The first value is the delay before vibrating, and the rest alternate on and off times.
        // Repeat index 0 loops the whole pattern until stopRinging cancels it.
        long[] pattern = {1000, 1000, 1000, 1000, 1000};
        vibrator.vibrate(pattern, 0);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * This does nothing when no image URI is set. Any failure while reading the stream leaves the
     * current photo unchanged. The darkening tint is applied only while ringing (state true).
     */
    private void setContactImage(boolean state) {
        if (contactImageString != null) {
            Uri uri = Uri.parse(contactImageString);
            try {
                Drawable contactImg = Drawable.createFromStream(contentResolver.openInputStream(uri), uri.toString());
                if (state) {
                    contactImg.setTint(getResources().getColor(R.color.contact_photo_tint));
                    contactImg.setTintMode(PorterDuff.Mode.DARKEN);
                }
                contactPhoto.setImageDrawable(contactImg);
            } catch (Exception e) {
            }
        }
    }

    private void muteAll() {
        audioManager.setStreamMute(AudioManager.STREAM_ALARM, true);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
    }

    private void unMuteAll() {
        audioManager.setStreamMute(AudioManager.STREAM_ALARM, false);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    /**
     * Every decline swipe calls this. Its (View) signature also fits a layout onClick handler.
     */
    public void onClickEndCall(View v) {
        handler.removeCallbacks(hangUP);
        stopVoice();
        finish();
    }

    private void stopVoice() {
        try {
            if (objPlayer != null) {
                objPlayer.stop();
                objPlayer.release();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * This is called on answer and again in onDestroy, so it must tolerate being run twice.
     */
    private void stopRinging() {
        vibrator.cancel();
        ringtone.stop();
    }

    private void missedCall() {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(FakeRingerActivity.this);
        notificationBuilder.setSmallIcon(android.R.drawable.stat_notify_missed_call);
        notificationBuilder.setContentTitle(name);
        notificationBuilder.setContentText(resources.getString(R.string.missed_call));
        notificationBuilder.setColor(Color.rgb(4, 137, 209));
        notificationBuilder.setAutoCancel(true);

        Intent intent1 = new Intent(Intent.ACTION_VIEW);
        intent1.setType("vnd.android.cursor.dir/calls");
        // FLAG_CANCEL_CURRENT with request code 0 replaces any earlier missed-call PendingIntent
        // from this activity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent1, PendingIntent.FLAG_CANCEL_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);

        intent1.setType("vnd.android.cursor.dir/calls");
        notificationManager.notify(MISSED_CALL_NOTIFICATION, notificationBuilder.build());
        try {
            // Missed calls are logged with duration 0. incomingCall logs the elapsed secs instead.
            CallLogUtilities.addCallToLog(contentResolver, number, 0, CallLog.Calls.MISSED_TYPE, System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void incomingCall() {
        try {
            CallLogUtilities.addCallToLog(contentResolver, number, secs, CallLog.Calls.INCOMING_TYPE, System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back does nothing, so the ringer ends only by answer, decline, timeout, or the end-call
     * action.
     */
    public void onBackPressed() {

    }

    /**
     * The order matters here. Playback stops and the notification is cleared, the outcome is
     * logged, and then ringer mode, ring volume, mutes and media volume are restored from the
     * values saved in onCreate.
     */
    @Override
    protected void onDestroy() {
        // The hang-up and the answered call's timers end with the screen.
        handler.removeCallbacksAndMessages(null);
        try {
            if (objPlayer != null) {
                objPlayer.stop();
                objPlayer.release();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
        stopVoice();
        notificationManager.cancel(INCOMING_CALL_NOTIFICATION);

        // secs only becomes positive once the answer timer has ticked, so an answered call is
        // logged as incoming with its length. Otherwise a missed call is posted only if hangUP
        // ran.
        if (secs > 0) {
            incomingCall();
        } else {
            if (TAG.equalsIgnoreCase("HANGUP")) {
                missedCall();
                TAG = "";
            }
        }
        wakeLock.release();
        audioManager.setRingerMode(currentRingerMode);
        audioManager.setStreamVolume(AudioManager.STREAM_RING, currentRingerVolume, 0);
        stopRinging();
        unMuteAll();
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentMediaVolume, 0);
    }

    // Unanswered call: log it as missed and, unless already handled, ring again in 10 minutes
    private Runnable hangUP = new Runnable() {
        public void run() {
            final Calendar c = Calendar.getInstance();
            Date dt = new Date();
            c.setTime(dt);
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = dateFormat.format(dt);
            databaseHandler.addvoicecall(emplyId, KEY_MEETING_ID, "Missed", time, "Update Meeting");
            Intent i = new Intent(FakeRingerActivity.this, Upload_DB_Data_Service.class);
            i.putExtra("call_log", "call_log");
            startService(i);
            // onDestroy reads this marker to decide whether to post the missed-call notification.
            TAG = "HANGUP";

            sh = getSharedPreferences("conString", MODE_PRIVATE);
            String val = sh.getString("meet_id_noti", null);
            // The re-ring is skipped only when the stored id equals this meeting's id. A null or
            // different stored value schedules a new ringer.
            if (val != null && val.equals(KEY_MEETING_ID)) {
                finish();
            } else {
                Intent intent = new Intent(FakeRingerActivity.this, FakeRingerActivity.class);
                // Only the meeting id is passed on, so the re-launched ringer gets no KEY_EMP_ID
                // or KEY_RECIVED_ID extras.
                intent.putExtra("KEY_MEETING_ID", KEY_MEETING_ID);
                // 600000 ms is 10 minutes from now. RTC_WAKEUP wakes the device at that wall-clock
                // time.
                long when = System.currentTimeMillis() + (600000);
                // The request code comes from the current time cast to int, so each re-ring gets
                // its own PendingIntent instead of replacing an earlier pending one.
                int reqCode = (int) System.currentTimeMillis();
                PendingIntent sender = PendingIntent.getActivity(FakeRingerActivity.this, reqCode,
                        intent, PendingIntent.FLAG_ONE_SHOT);
                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                alarmManager.set(AlarmManager.RTC_WAKEUP, when, sender);
                finish();
            }
        }
    };

    /**
     * commit writes synchronously, so the id is stored before the upload service starts or hangUP
     * reads it.
     */
    public void sharedPrefernces() {

        sh = getSharedPreferences("conString", MODE_PRIVATE);
        editor = sh.edit();
        editor.putString("meet_id_noti", KEY_MEETING_ID);
        editor.commit();
    }
}
