/*
 * Service with no behaviour of its own: binding returns no interface, and starting uses the
 * default handling.
 */
package com.belbera.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class UploadOfflineData extends Service {
    public UploadOfflineData() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
