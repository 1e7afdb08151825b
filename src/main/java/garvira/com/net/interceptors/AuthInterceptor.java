package garvira.com.net.interceptors;

import d.ab;
import d.t;
import d.z;

import garvira.com.config.AppHolder;

import java.io.IOException;

/**
 * Adds a bearer Authorization header built from getAppVersion(); a null or empty value leaves the
 * request unchanged.
 */
public class AuthInterceptor implements t {
    @Override
    public ab a(a_2 chain) throws IOException {

        z original = chain.a();

        String token = AppHolder.instance.getConfig().getAppVersion();
        z newRequest = original;

        if (token != null && !token.isEmpty()) {

            z.a_2 builder = original.e();
            newRequest = builder.a("Authorization", "Bearer " + token)
                    .a();
        }
        return chain.a(newRequest);
    }

}
