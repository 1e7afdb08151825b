package garvira.com.gifquotes;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.concurrent.Callable;

import quotesapi.QuotesApiServer;

/**
 * Test helper: one quotes API stand-in for the test JVM (the app's ApiClient is built once per
 * process), and idling of the main looper until a condition holds.
 */
public final class StandIn {
    public static QuotesApiServer server;
    private static int port;

    public static synchronized QuotesApiServer server() throws Exception {
        if (server == null) {
            server = new QuotesApiServer(port, new File("stubs/quotesapi"));
            port = Integer.parseInt(server.url().replaceAll(".*:(\\d+)/$", "$1"));
            System.setProperty("gifquotes.baseUrl", server.url());
        }
        return server;
    }

    /** Stops the stand-in; the next server() starts a fresh one on the same address. */
    public static synchronized void stop() {
        server.stop();
        server = null;
    }

    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }

    public static void idleFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
