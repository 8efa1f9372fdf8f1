package com.belbera.ontime;

import stubs.backend.BackendServer;

/** Starts the backend replacement (stubs/) once for the test run and points the app's server-address setting at it. */
public final class TestBackend {
    private static BackendServer server;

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
        return server;
    }
}
