package com.belbera.ontime;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Looper;

import com.belbera.db.DatabaseHandler;
import com.belbera.WebServices.ApiClient;
import com.belbera.WebServices.DefaultExecutorSupplier;
import com.belbera.db.DbHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.OkHttpClient;

import stubs.backend.BackendServer;

/**
 * Starts the backend replacement (stubs/) once for the test run and points the app's server-address setting at it;
 * each test (each new Application that Robolectric makes) starts from the seed data, its own databases and its own
 * LocalBroadcastManager.
 */
public final class TestBackend {
    private static BackendServer server;
    private static Application app;

    private TestBackend() {
    }

    public static synchronized BackendServer start() {
        if (server == null) {
            try {
                server = BackendServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("ontime.server", server.url());
        }
        if (app != RuntimeEnvironment.getApplication()) {
            app = RuntimeEnvironment.getApplication();
            finishEarlierWork();
            server.store().reset();
            forgetDatabase(DbHelper.class);
            forgetDatabase(DatabaseHandler.class);
            forgetLocalBroadcastManager();
        }
        return server;
    }

    /**
     * Work that an earlier test left on background threads (AsyncTasks, executor tasks, Retrofit calls) ends here
     * and its posts to the main looper run now, so that no dialog or toast of it lands in this test.
     */
    private static void finishEarlierWork() {
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        ThreadPoolExecutor background = DefaultExecutorSupplier.getInstance().forBackgroundTasks();
        okhttp3.Dispatcher calls = ((OkHttpClient) ApiClient.getClientInstance().callFactory()).dispatcher();
        long end = System.currentTimeMillis() + 15000;
        do {
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (tasks.getActiveCount() + tasks.getQueue().size() + background.getActiveCount()
                    + background.getQueue().size() + calls.runningCallsCount() == 0) {
                break;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        } while (System.currentTimeMillis() < end);
        ShadowDialog.reset();
        ShadowAlertDialog.reset();
        ShadowToast.reset();
    }

    /** LocalBroadcastManager is a process-wide singleton: drop the one of an earlier test (its receivers, its looper). */
    private static void forgetLocalBroadcastManager() {
        try {
            Field instance = androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's database singletons keep the first context they saw: each test opens its own database. */
    private static void forgetDatabase(Class<?> singleton) {
        try {
            Field instance = singleton.getDeclaredField("databaseHandler");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
