// Stand-in for Firebase App Indexing: plain stand-in written from this app's calls (ontime/Navigation).
// There is no indexing service here: start and end succeed and only log the action.
package com.google.firebase.appindexing;

import android.content.Context;
import android.util.Log;

public class FirebaseUserActions {

    private static final String TAG = "FirebaseUserActions";
    private static FirebaseUserActions instance;

    public static synchronized FirebaseUserActions getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseUserActions();
        }
        return instance;
    }

    public void start(Action action) {
        Log.d(TAG, "start " + action);
    }

    public void end(Action action) {
        Log.d(TAG, "end " + action);
    }
}
