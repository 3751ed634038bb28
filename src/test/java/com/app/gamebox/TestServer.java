package com.app.gamebox;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubs.server.GameBoxServer;

/**
 * Starts the server stand-in once on a free loopback port and points the app at it (the
 * gamebox.server setting AppConfig reads), before the app's classes load; waits for answers that
 * arrive on the main looper.
 */
public final class TestServer {
    private static GameBoxServer server;

    public static synchronized String start() {
        if (System.getProperty("gamebox.server") == null) {
            server = GameBoxServer.start(0);
            System.setProperty("gamebox.server", server.baseUrl());
        }
        GameBoxServer.reset();
        return System.getProperty("gamebox.server");
    }

    /** Runs the main looper until the condition holds (network answers come from Rx's io threads). */
    public static void await(BooleanSupplier done) {
        // Uses the wall clock, because idling the paused main looper does not move its clock;
        // fails after 10 s.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Gives the io threads time to answer before the next pass.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last pass runs the callbacks posted by the answer that met the condition.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TestServer() {
    }
}
