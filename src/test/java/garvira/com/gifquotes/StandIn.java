package garvira.com.gifquotes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import garvira.com.gifquotes.activities.MainActivity;
import garvira.com.gifquotes.activities.SplashActivity;
import garvira.com.gifquotes.models.Gif;
import garvira.com.net.ApiClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.BeforeClass;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import quotesapi.QuotesApiServer;

/**
 * Base of the tests: one quotes API stand-in address for the test JVM (the app's ApiClient is built
 * once per process, when the first Application starts, so @BeforeClass starts the stand-in), the
 * app's start, and idling of the main looper until a condition holds.
 */
public abstract class StandIn {
    public static QuotesApiServer server;
    /**
     * 0 until the first start. After that it holds the port parsed from the first url, and every
     * later start passes it back so the address the app's client was built with stays valid.
     */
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
        // Must be called only while a server runs, which is why fresh() checks first; called again
        // after a stop, it fails on the null server.
        server.stop();
        server = null;
    }

    @BeforeClass
    public static void standIn() throws Exception {
        server();
    }

    /** A test that stopped the stand-in leaves it running again. */
    @After
    public void standInBack() throws Exception {
        server();
    }

    /** A stand-in with the data file's state only, on the same address. */
    public static QuotesApiServer fresh() throws Exception {
        if (server != null) {
            stop();
        }
        return server();
    }

    /** The app's start: the launcher activity, then the MainActivity it opens, for this user id. */
    public static MainActivity startMain(String userId) throws Exception {
        server();
        // FileProvider keeps its roots across tests, while Robolectric gives each test new folders.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // Glide keeps its loads across tests, and one still running when a test ends never ends: its
        // answer goes to a main looper that the next test starts empty. A fresh Glide for each test.
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
        // Set before any activity is built, so the user id is in place when the splash screen
        // starts.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, userId);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The intent that the splash started is passed on so MainActivity gets its extras; if the
        // splash started nothing, that intent is null.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /**
     * Searches breadth-first over nested fragments: the list grows with each visited fragment's
     * children, so the match nearest the top wins. If there is no match anywhere it throws
     * AssertionError instead of returning null.
     */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) {
                return type.cast(all.get(i));
            }
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    public static int count(RecyclerView grid) {
        // -1 means the grid or its adapter is not ready yet, which keeps idleUntil waiting instead
        // of matching a real count of 0.
        return grid == null || grid.getAdapter() == null ? -1 : grid.getAdapter().getItemCount();
    }

    /** Taps the grid cell at position and returns the screen it opened. */
    public static Intent tap(RecyclerView grid, int position, Activity activity) throws Exception {
        idleUntil(() -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Null when the tap started nothing; an intent read here is taken off the shadow's queue.
        return shadowOf(activity).getNextStartedActivity();
    }

    public static String dialogTitle() {
        // Null when no dialog was shown. A latest dialog of any class other than the support
        // AlertDialog fails the cast.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    public static Gif gifOf(Intent intent) {
        return Parcels.unwrap(intent.getParcelableExtra("gif"));
    }

    /**
     * Each round runs what the main looper holds, then checks, then sleeps 20 ms so background
     * threads can post. About 500 rounds fit in the 10 s limit, after which it throws
     * AssertionError.
     */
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

    /** Idles until the app's HTTP client has no call left, then delivers what the calls posted. */
    public static void settle() throws Exception {
        // Reads ApiClient's private static client by its field name; its dispatcher counts every
        // call made through that client.
        Dispatcher calls = ReflectionHelpers.<OkHttpClient>getStaticField(ApiClient.class, "httpClient").dispatcher();
        idleUntil(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // Runs a callback that was posted between the last idle and the check that saw zero calls,
        // which would otherwise stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
