// Stand-in for Fabric (an analytics and crash-report service, not served): starting it only logs.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    public static void with(Context context, Object... kits) {
        Log.i("Fabric", "started with " + kits.length + " kit(s); nothing is sent");
    }
}
