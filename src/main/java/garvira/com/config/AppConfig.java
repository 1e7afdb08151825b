/*
 * Abstract settings the app hands to AppHolder.init. The network layer reads the Gson setup,
 * timeouts, base URL, cache directory and application from it.
 */
package garvira.com.config;

import android.app.Application;

import com.google.gson.GsonBuilder;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public abstract class AppConfig {
    public abstract GsonBuilder getGsonBuilder();

    /**
     * ApiClient reads both timeouts as seconds.
     */
    public abstract int getConnectTimeout();

    public abstract int getReadTimeout();

    public abstract String[] getFeatures();

    public abstract
    @NotNull
    String getBaseUrl();

    public abstract
    @NotNull
    File getCacheDir();

    public abstract
    @NotNull
    Application getApplication();

    public abstract String getAuthToken();
}
