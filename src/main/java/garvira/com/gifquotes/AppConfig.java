/*
 * Supplies the settings that AppHolder hands to the networking code: a base URL taken from a
 * system property, fixed timeouts, and the cache directory and application object, both obtained
 * through ServiceLocator.
 */
package garvira.com.gifquotes;

import android.app.Application;

import com.google.gson.GsonBuilder;

import java.io.File;

public class AppConfig extends garvira.com.config.AppConfig {
    @Override
    public String getBaseUrl() {
        // The gifquotes.baseUrl system property points the app at another server, such as the
        // quotes API stand-in in stubs/.
        return System.getProperty("gifquotes.baseUrl", "https://app-host.example");
    }

    @Override
    public String[] getFeatures() {
        // With null here, FeaturesInterceptor sends no features header.
        return null;
    }

    @Override
    public String getAuthToken() {
        // With null here, AuthInterceptor sends requests without an Authorization header.
        return null;
    }

    @Override
    public File getCacheDir() {
        // This works only after GifQuotes.onCreate has stored the application instance.
        return ServiceLocator.getInstance().getApplication().getCacheDir();
    }

    @Override
    public int getConnectTimeout() {
        return 60;
    }

    @Override
    public int getReadTimeout() {
        return 60;
    }

    @Override
    public Application getApplication() {
        return ServiceLocator.getInstance().getApplication();
    }

    @Override
    public GsonBuilder getGsonBuilder() {
        return null;
    }
}
