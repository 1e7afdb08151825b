// Stand-in for the Facebook SDK (a sign-in and sharing service, not rebuilt): a plain dialog
// showing the link that would be shared; no post reaches Facebook.
package com.facebook.share.widget;

import android.app.Activity;
import android.app.AlertDialog;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public enum Mode { AUTOMATIC }

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * The mode is ignored here; the SDK's modes pick native, web or feed sharing.
     */
    public void show(ShareLinkContent content, Mode mode) {
        new AlertDialog.Builder(activity)
                .setTitle("Share to Facebook")
                .setMessage(String.valueOf(content.getContentUrl()))
                .setPositiveButton("Ok", null)
                .show();
    }
}
