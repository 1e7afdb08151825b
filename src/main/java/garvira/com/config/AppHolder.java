/*
 * Keeps the one app-wide AppConfig in a static slot. init must run before ApiClient, NetworkUtils
 * or HttpCache read AppHolder.instance, and it also starts the connectivity retry receiver.
 */
package garvira.com.config;

import garvira.com.net.ApiClient;

public class AppHolder {
    public static AppHolder instance;
    private final AppConfig config;

    public static void init(AppConfig config) {
        instance = new AppHolder(config);

        ApiClient.registerConnectivityReceiver(AppHolder.instance.getConfig().getApplication());
    }

    private AppHolder(AppConfig config) {
        this.config = config;
    }

    public AppConfig getConfig() {
        return config;
    }
}
