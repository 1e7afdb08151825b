/*
 * Reports whether the device has an active network that is connected or connecting. It reads the
 * application from AppHolder's config, so AppHolder.init must run first.
 */
package garvira.com.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import garvira.com.config.AppHolder;

public class NetworkUtils {
    public static boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)
                AppHolder.instance.getConfig().getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
