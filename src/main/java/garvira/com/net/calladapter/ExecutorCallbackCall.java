/*
 * Wraps a Retrofit call so results reach the caller on the Android main thread, and can add a
 * cached copy of the response. Each delivery passes through the callback executor and then a
 * Handler on the main looper. If the delegate has been cancelled by the time a response is
 * delivered, it is reported as a failure. enqueueWithCache also asks HttpCache for the body stored
 * under the request URL and decodes it with ApiClient's Gson factory. The other Call methods
 * forward to the delegate.
 */
package garvira.com.net.calladapter;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

import garvira.com.net.ApiClient;
import garvira.com.net.cache.HttpCache;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

public class ExecutorCallbackCall<T> implements Call<T> {
    /**
     * Runs the step that posts to the main thread; ApiClient passes one that runs it inline.
     */
    final Executor callbackExecutor;
    final Type responseType;
    final Retrofit retrofit;
    final Annotation[] annotations;
    private final Call<T> delegate;

    /**
     * Package-private; instances come from ExecutorCallAdapterFactory.adapt or from clone.
     */
    ExecutorCallbackCall(Executor callbackExecutor, Call<T> delegate, Type responseType, Retrofit retrofit, Annotation[] annotations) {
        this.delegate = delegate;
        this.callbackExecutor = callbackExecutor;
        this.responseType = responseType;
        this.retrofit = retrofit;
        this.annotations = annotations;
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        // The Handler is bound to the main looper, so enqueue may be called from any thread.
        final Handler handler = new Handler(Looper.getMainLooper());

        delegate.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, final Response<T> response) {
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Checked on the main thread at delivery time. A cancel between
                                // arrival and delivery turns the response into onFailure with an
                                // IOException.
                                if (delegate.isCanceled())
                                    callback.onFailure(ExecutorCallbackCall.this, new IOException("Canceled"));
                                else
                                    callback.onResponse(ExecutorCallbackCall.this, response);
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailure(Call<T> call, final Throwable t) {
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The caller sees this wrapper, not the delegate, as the call.
                                callback.onFailure(ExecutorCallbackCall.this, t);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Method provided to support inclusion of getting result from cache
     *
     * @param callback returned from cache
     */
    public void enqueueWithCache(final ExecutorCallback<T> callback) {
        // The cache lookup and the network request both start now. onCachedResponse may come with a
        // cached result before or after the network callback.
        final Handler handler = new Handler(Looper.getMainLooper());

        // This callback may run synchronously on a memory hit, or on HttpCache's background task
        // on a file hit. Either way the decoded result is posted to the main thread.
        HttpCache.load(request(), new HttpCache.ReadCallback() {
            @Override
            public void onRead(okhttp3.Response response) {
                if (response != null) {
                    // Decodes with the static factory of the newest ApiClient, using this call's
                    // response type and annotations.
                    final Converter converter = ApiClient.getGsonFactory().responseBodyConverter(responseType, annotations, retrofit);
                    try {
                        // Decoding errors are printed and skip only the cached delivery; the
                        // network request below still runs.
                        final Response result = Response.success(converter.convert(response.body()));
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The cached result is dropped if the call was cancelled first.
                                // The cached callback receives the delegate, not this wrapper, as
                                // its call.
                                if (!delegate.isCanceled())
                                    callback.onCachedResponse(delegate, result);
                            }
                        });
                    } catch (IOException | IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Network delivery works as in enqueue(Callback): through the executor, onto the main
        // thread, with cancellation reported as an IOException.
        delegate.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, final Response<T> response) {
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (delegate.isCanceled())
                                    callback.onFailure(ExecutorCallbackCall.this, new IOException("Canceled"));
                                else
                                    callback.onResponse(ExecutorCallbackCall.this, response);
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailure(Call<T> call, final Throwable t) {
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(ExecutorCallbackCall.this, t);
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public boolean isCanceled() {
        return delegate.isCanceled();
    }

    /**
     * Runs synchronously on the calling thread and bypasses the executor, the main-thread posting
     * and the cache.
     */
    @Override
    public Response<T> execute() throws IOException {
        return delegate.execute();
    }

    @Override
    public boolean isExecuted() {
        return delegate.isExecuted();
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    /**
     * A call can run only once, so the copy wraps a fresh clone of the delegate with the same
     * executor and decoding settings.
     */
    @Override
    @SuppressWarnings("CloneDoesntCallSuperClone")
    // Performing deep clone.
    public Call<T> clone() {
        return new ExecutorCallbackCall<>(callbackExecutor, delegate.clone(), responseType, retrofit, annotations);
    }

    @Override
    public Request request() {
        return delegate.request();
    }
}
