package com.belbera.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * onReceive runs on the main thread, so any work here must be short.
 */
public class CheckRunningApplicationReceiver extends BroadcastReceiver {
    public static Context context;
    public final String TAG = "CRAR";

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
