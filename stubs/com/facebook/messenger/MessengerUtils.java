// Stand-in for the Messenger SDK (a sharing service, not rebuilt): finds the Messenger app with the
// package manager and hands it the shared file.
package com.facebook.messenger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class MessengerUtils {
    public static final String PACKAGE_NAME = "com.facebook.orca";

    public static boolean hasMessengerInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE_NAME, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void shareToMessenger(Activity activity, int requestCode, ShareToMessengerParams params) {
        // Starts the intent even when Messenger is missing, where the SDK opens its store page
        // instead.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(PACKAGE_NAME);
        intent.setDataAndType(params.uri, params.mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, params.uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }
}
