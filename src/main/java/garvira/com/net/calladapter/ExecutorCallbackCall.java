package garvira.com.net.calladapter;

import android.os.Handler;
import android.os.Looper;

import d.ab;
import d.z;

import f.d_2;
import f.e_2;
import f.l;
import f.m;

import garvira.com.net.ApiClient;
import garvira.com.net.cache.HttpCache;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

/**
 * Wraps a call so every callback reaches the main thread. It can also deliver a cached body
 * alongside the network answer.
 */
public class ExecutorCallbackCall<T> implements f.b_2<T> {
    final Executor callbackExecutor;
    final Type responseType;
    final m retrofit;
    final Annotation[] annotations;
    private final f.b_2<T> delegate;

    ExecutorCallbackCall(Executor callbackExecutor, f.b_2<T> delegate, Type responseType, m retrofit, Annotation[] annotations) {
        this.delegate = delegate;
        this.callbackExecutor = callbackExecutor;
        this.responseType = responseType;
        this.retrofit = retrofit;
        this.annotations = annotations;
    }

    @Override
    public void a(final d_2<T> callback) {
        // Callbacks are posted to the main looper whatever thread delivers the response.
        final Handler handler = new Handler(Looper.getMainLooper());

        delegate.a(new d_2<T>() {
            @Override
            public void a(f.b_2<T> call, final l<T> response) {
                // Each result passes through callbackExecutor and is then posted to the main
                // thread.
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // If the call was cancelled before delivery, a "Canceled"
                                // IOException is reported instead of the response.
                                if (delegate.a())
                                    callback.a(ExecutorCallbackCall.this, new IOException("Canceled"));
                                else
                                    callback.a(ExecutorCallbackCall.this, response);
                            }
                        });
                    }
                });
            }

            @Override
            public void a(f.b_2<T> call, final Throwable t) {
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.a(ExecutorCallbackCall.this, t);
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
        // The cache lookup and the network request both start now. onResponse may come with a
        // cached result before or after the network callback.
        final Handler handler = new Handler(Looper.getMainLooper());

        HttpCache.load(c(), new HttpCache.ReadCallback() {
            @Override
            public void onRead(ab response) {
                if (response != null) {
                    // Uses the factory of the most recently built ApiClient, not necessarily the
                    // one this call's retrofit was built with.
                    final e_2 converter = ApiClient.getGsonFactory().a(responseType, annotations, retrofit);
                    try {
                        // A cached body that fails to parse is logged and dropped, and the network
                        // request still goes ahead.
                        final l result = l.a(converter.a(response.g()));
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A cached result is skipped once the call is cancelled, and the
                                // delegate, not this wrapper, is passed as the call.
                                if (!delegate.a())
                                    callback.onResponse(delegate, result);
                            }
                        });
                    } catch (IOException | IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Network delivery works as in a(d_2): through the executor, onto the main thread, with
        // cancellation reported as an IOException.
        delegate.a(new d_2<T>() {
            @Override
            public void a(f.b_2<T> call, final l<T> response) {
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (delegate.a())
                                    callback.a(ExecutorCallbackCall.this, new IOException("Canceled"));
                                else
                                    callback.a(ExecutorCallbackCall.this, response);
                            }
                        });
                    }
                });
            }

            @Override
            public void a(f.b_2<T> call, final Throwable t) {
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.a(ExecutorCallbackCall.this, t);
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public boolean a() {
        return delegate.a();
    }

    @Override
    @SuppressWarnings("CloneDoesntCallSuperClone")
    // Performing deep clone.
    public f.b_2<T> b() {
        // Clones the delegate so the copy can run on its own; executor, type, retrofit and
        // annotations are shared.
        return new ExecutorCallbackCall<>(callbackExecutor, delegate.b(), responseType, retrofit, annotations);
    }

    @Override
    @SuppressWarnings({"CloneDoesntDeclareCloneNotSupportedException"})
    public Object clone() {
        return b();
    }

    @Override
    public z c() {
        return delegate.c();
    }
}
