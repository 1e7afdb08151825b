/*
 * Builds Retrofit services that share one OkHttp client with auth, feature and cache interceptors,
 * and retries queued calls when connectivity returns. Each constructor reads AppHolder's config,
 * so AppHolder.init must run first. The static HTTP client is built on the first construction and
 * then reused. The Gson converter is rebuilt on each construction and exposed statically so
 * ExecutorCallbackCall can decode cached bodies.
 */
package garvira.com.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import garvira.com.config.AppHolder;
import garvira.com.net.calladapter.ExecutorCallAdapterFactory;
import garvira.com.net.interceptors.AuthInterceptor;
import garvira.com.net.interceptors.CacheInterceptor;
import garvira.com.net.interceptors.FeaturesInterceptor;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class ApiClient<T> {
    /**
     * Calls waiting for a network. Each one stays in the list until a clone of it gets a response,
     * so a failed retry leaves it for the next connectivity change.
     */
    public static ArrayList<Call> pendingCalls = new ArrayList<>();
    private static GsonConverterFactory gsonFactory;
    private static OkHttpClient httpClient;
    private Retrofit retrofit;
    private final T service;

    public static void registerConnectivityReceiver(Context context) {
        BroadcastReceiver br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                // A network that is still connecting counts as online, the same test
                // NetworkUtils.isOnline uses.
                boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
                if (isConnected) {

                    // Retry a clone of every pending call (a call runs only once); a call leaves
                    // the list once it got a response
                    ArrayList<Call> temp = new ArrayList<>(pendingCalls);
                    for (int i = 0; i < temp.size(); i++) {
                        final Call pendingCall = temp.get(i);
                        pendingCall.clone().enqueue(new Callback() {
                            @Override
                            public void onResponse(Call call, Response response) {
                                // Removes the original call, not the clone, because the list holds
                                // originals. The loop walks a copy, so this removal cannot disturb
                                // it.
                                pendingCalls.remove(pendingCall);
                            }

                            @Override
                            public void onFailure(Call call, Throwable t) {

                            }
                        });
                    }
                }
            }
        };

        context.registerReceiver(br, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    }

    public ApiClient(Class<T> tClass) {
        // Built only on the first construction, so later ApiClients reuse it and the timeouts are
        // read once. CacheInterceptor is an application interceptor and runs before the two
        // network interceptors.
        if (httpClient == null)
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(AppHolder.instance.getConfig().getConnectTimeout(), TimeUnit.SECONDS)
                    .readTimeout(AppHolder.instance.getConfig().getReadTimeout(), TimeUnit.SECONDS)
                    .addNetworkInterceptor(new AuthInterceptor())
                    .addNetworkInterceptor(new FeaturesInterceptor())
                    .addInterceptor(new CacheInterceptor()).build();

        // With no builder from the config, a Gson that writes null fields is used instead. The
        // static factory is replaced on every construction, so getGsonFactory returns the one from
        // the newest ApiClient.
        GsonBuilder builder = AppHolder.instance.getConfig().getGsonBuilder();
        gsonFactory = GsonConverterFactory.create(builder != null ? builder.create() : new GsonBuilder().serializeNulls().create());
        retrofit = new Retrofit.Builder()
                .client(httpClient)
                .baseUrl(AppHolder.instance.getConfig().getBaseUrl())
                .addConverterFactory(gsonFactory)
                .addCallAdapterFactory(new ExecutorCallAdapterFactory(new DirectExecutor()))
                .build();

        service = retrofit.create(tClass);
    }

    public T getService() {
        return service;
    }

    public static GsonConverterFactory getGsonFactory() {
        return gsonFactory;
    }

    /**
     * Runs each callback at once on the calling thread; ExecutorCallbackCall itself posts results
     * to the main thread.
     */
    private class DirectExecutor implements Executor {
        @Override
        public void execute(Runnable r) {
            r.run();
        }
    }
}
