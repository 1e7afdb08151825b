// Stand-in for the Facebook SDK (a sign-in and sharing service, not rebuilt): nothing to start.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    /**
     * Does nothing here; the Facebook SDK sets itself up from the app id.
     */
    public static void sdkInitialize(Context applicationContext) {
    }
}
