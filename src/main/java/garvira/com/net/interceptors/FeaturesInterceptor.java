package garvira.com.net.interceptors;

import android.text.TextUtils;

import d.ab;
import d.t;
import d.z;

import garvira.com.config.AppHolder;

import java.io.IOException;

/**
 * Sends getPinnedHosts() joined with commas as X-Garvira-Features; null skips the header, and an
 * empty array sends an empty value.
 */
public class FeaturesInterceptor implements t {
    @Override
    public ab a(a_2 chain) throws IOException {
        z original = chain.a();

        String[] features = AppHolder.instance.getConfig().getPinnedHosts();
        z newRequest = original;

        if (features != null) {
            z.a_2 builder = original.e();
            newRequest = builder.a("X-Garvira-Features", TextUtils.join(",", features))
                    .a();
        }

        return chain.a(newRequest);
    }
}
