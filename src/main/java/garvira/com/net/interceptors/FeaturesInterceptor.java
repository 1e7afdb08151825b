package garvira.com.net.interceptors;

import android.text.TextUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import garvira.com.config.AppHolder;

import java.io.IOException;

/**
 * Sends getFeatures() joined with commas as X-Garvira-Features; null skips the header, and an
 * empty array sends an empty value.
 */
public class FeaturesInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        String[] features = AppHolder.instance.getConfig().getFeatures();
        Request newRequest = original;

        if (features != null) {
            Request.Builder builder = original.newBuilder();
            newRequest = builder.header("X-Garvira-Features", TextUtils.join(",", features))
                    .build();
        }

        return chain.proceed(newRequest);
    }
}
