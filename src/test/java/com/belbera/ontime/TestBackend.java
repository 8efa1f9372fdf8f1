package com.belbera.ontime;

import android.app.Application;

import com.belbera.db.DatabaseHandler;
import com.belbera.db.DbHelper;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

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
            server.store().reset();
            forgetDatabase(DbHelper.class);
            forgetDatabase(DatabaseHandler.class);
            forgetLocalBroadcastManager();
        }
        return server;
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
