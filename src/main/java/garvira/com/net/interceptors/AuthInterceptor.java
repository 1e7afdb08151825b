package garvira.com.net.interceptors;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import garvira.com.config.AppHolder;

import java.io.IOException;

/**
 * Adds a bearer Authorization header built from getAuthToken(); a null or empty value leaves the
 * request unchanged.
 */
public class AuthInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {

        Request original = chain.request();

        String token = AppHolder.instance.getConfig().getAuthToken();
        Request newRequest = original;

        if (token != null && !token.isEmpty()) {

            Request.Builder builder = original.newBuilder();
            newRequest = builder.header("Authorization", "Bearer " + token)
                    .build();
        }
        return chain.proceed(newRequest);
    }

}
