/*
 * Starts a local catalog HTTP server and publishes its URLs as system properties, inserts strobe
 * rows through the app's content provider, and drives Robolectric's main looper so that posted
 * work has run before assertions read the screen.
 */
package com.obbevan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import catalog.CatalogServer;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * Helpers for the screen tests: rows added through the app's own provider, and waiting for the
 * loaders, query handlers and threads that answer on the main looper.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Starts the catalog and nonce stand-in on a free loopback port and points StrobeService at
     * it; stop it with stopCatalog.
     */
    public static HttpServer startCatalog() throws IOException {
        // Port 0 lets the OS pick a free port, and the real port is then read back from the
        // server's address.
        HttpServer server = CatalogServer.start(0, Paths.get("stubs/server/catalog/strobes.tsv"));
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("strobe.catalog.url", base + "/keylightpro/StrobeModelService.svc");
        System.setProperty("strobe.nonce.url", base + "/NonceService.svc");
        return server;
    }

    public static void stopCatalog(HttpServer server) {
        // A delay of 0 stops the server without waiting for open exchanges, and both properties
        // are removed so that a later test starts without them.
        server.stop(0);
        System.clearProperty("strobe.catalog.url");
        System.clearProperty("strobe.nonce.url");
    }

    public static Uri addStrobe(String mfr, String model, String zoom, double feet, double meters, int reduceStops) {
        ContentValues values = new ContentValues();
        values.put("mfr", mfr);
        values.put("model", model);
        values.put("zoom", zoom);
        values.put("guide_number_feet", feet);
        values.put("guide_number_meters", meters);
        values.put("reduce_stops", reduceStops);
        return RuntimeEnvironment.getApplication().getContentResolver().insert(StrobeContract.CONTENT_URI, values);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // Each round idles the looper, tests the condition and then sleeps 10 ms, which gives
        // background threads time to post their results.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than being swallowed.
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    /** Lets background work started by the screen finish and answer. */
    public static void settle() {
        // Twenty rounds of idling plus a 10 ms sleep give background work at least 200 ms to post
        // to the main looper.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs anything posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        // Throws if the view is missing or is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
