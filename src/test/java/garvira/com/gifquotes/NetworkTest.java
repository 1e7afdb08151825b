package garvira.com.gifquotes;

import static garvira.com.gifquotes.StandIn.count;
import static garvira.com.gifquotes.StandIn.fragment;
import static garvira.com.gifquotes.StandIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import garvira.com.config.AppHolder;
import garvira.com.gifquotes.activities.MainActivity;
import garvira.com.gifquotes.activities.SearchActivity;
import garvira.com.gifquotes.fragments.gifs.SearchGifsFragment;
import garvira.com.gifquotes.fragments.gifs.TrendingGifsFragment;
import garvira.com.gifquotes.network.QuotesApi;
import garvira.com.net.ApiClient;
import garvira.com.net.cache.HttpCache;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest extends StandIn {
    /**
     * Left filled, this static list would be retried by a later test's connectivity broadcast and
     * counted in that test's size checks.
     */
    @After
    public void noPendingCalls() {
        ApiClient.pendingCalls.clear();
    }

    @Test
    public void aKeptBodyIsShownWhenTheServerIsGoneAndAFailedSearchKeepsTheList() throws Exception {
        MainActivity main = StandIn.startMain("offline");
        RecyclerView trending = (RecyclerView) fragment(main, TrendingGifsFragment.class).getView();
        idleUntil(() -> count(trending) == 6);
        StandIn.stop();

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) fragment(search, SearchGifsFragment.class).getView();
        idleUntil(() -> count(grid) == 6);
        fragment(search, SearchGifsFragment.class).searchGifs("love");
        // A fixed wait, because the check is that nothing changes: the failed search gets 1.5 s to
        // answer before the count is read.
        StandIn.idleFor(1500);
        assertEquals(6, count(grid));
    }

    @Test
    public void httpCacheKeepsBodiesOnDiskAndReplaysThemAsJson() throws Exception {
        Request request = new Request.Builder().url("https://127.0.0.1/kept").build();
        AtomicReference<Boolean> written = new AtomicReference<>(false);
        HttpCache.save(request, "[\"kept\"]".getBytes("UTF-8"), () -> written.set(true));
        idleUntil(written::get);
        // Emptying the memory map makes load read the disk copy instead of the in-memory one.
        ReflectionHelpers.<Map<?, ?>>getStaticField(HttpCache.class, "memory").clear();

        AtomicReference<Response> read = new AtomicReference<>();
        HttpCache.load(request, read::set);
        idleUntil(() -> read.get() != null);
        // save got only the bytes, so the 200 code and the JSON type are set by load itself.
        assertEquals(200, read.get().code());
        assertEquals("application/json", read.get().body().contentType().toString());
        assertEquals("[\"kept\"]", read.get().body().string());
    }

    @Test
    public void authAndFeaturesHeadersFollowTheConfigAndAFailedGetGoesOutOnce() throws Exception {
        Map<String, String> seen = new HashMap<>();
        AtomicInteger gets = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back below to build the base url.
        HttpServer recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/", exchange -> {
            seen.put("auth", exchange.getRequestHeaders().getFirst("Authorization"));
            seen.put("features", exchange.getRequestHeaders().getFirst("X-Garvira-Features"));
            gets.incrementAndGet();
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().contains("gone") ? 404 : 200, 2);
            exchange.getResponseBody().write("[]".getBytes());
            exchange.close();
        });
        recorder.start();
        String url = "http://127.0.0.1:" + recorder.getAddress().getPort() + "/";
        try {
            // Each step builds a new ApiClient after init, so the client is made from the config
            // just set. execute is synchronous, so seen is filled by the time it returns.
            AppHolder.init(new AppConfig() {
                @Override public String getBaseUrl() { return url; }
                @Override public String getAuthToken() { return "token"; }
                @Override public String[] getFeatures() { return new String[]{"gifs", "bots"}; }
            });
            new ApiClient<>(QuotesApi.class).getService().getBots().execute();
            assertEquals("Bearer token", seen.get("auth"));
            assertEquals("gifs,bots", seen.get("features"));

            // Only the base url is overridden, so token and features come from AppConfig's
            // defaults, and with those both headers are left out.
            AppHolder.init(new AppConfig() {
                @Override public String getBaseUrl() { return url; }
            });
            new ApiClient<>(QuotesApi.class).getService().getBots().execute();
            assertNull(seen.get("auth"));
            assertNull(seen.get("features"));

            gets.set(0);
            assertEquals(404, new ApiClient<>(QuotesApi.class).getService().getQuotesByCategorie("gone").execute().code());
            // One request for the 404 means the failed get is not sent again.
            assertEquals(1, gets.get());
        } finally {
            recorder.stop(0);
        }
    }

    @Test
    public void aConnectivityChangeRetriesPendingCallsAndDropsTheAnswered() throws Exception {
        QuotesApi api = ServiceLocator.getInstance().getApiClient().getService();
        StandIn.stop();
        // The calls are created but not run, and go straight into the list that a connectivity
        // change retries.
        ApiClient.pendingCalls.add(api.getBots());
        ApiClient.pendingCalls.add(api.getTags());
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        RuntimeEnvironment.getApplication().sendBroadcast(change);
        StandIn.idleFor(1500);
        assertEquals(2, ApiClient.pendingCalls.size());

        StandIn.server();
        RuntimeEnvironment.getApplication().sendBroadcast(change);
        idleUntil(() -> ApiClient.pendingCalls.isEmpty());
    }
}
