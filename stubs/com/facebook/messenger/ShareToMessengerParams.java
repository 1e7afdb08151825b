// Stand-in for the Messenger SDK (a sharing service, not rebuilt): the file and type to share.
package com.facebook.messenger;

import android.net.Uri;

public class ShareToMessengerParams {
    final Uri uri;
    final String mimeType;

    private ShareToMessengerParams(Uri uri, String mimeType) {
        this.uri = uri;
        this.mimeType = mimeType;
    }

    public static Builder newBuilder(Uri uri, String mimeType) {
        return new Builder(uri, mimeType);
    }

    public static class Builder {
        private final Uri uri;
        private final String mimeType;

        Builder(Uri uri, String mimeType) {
            this.uri = uri;
            this.mimeType = mimeType;
        }

        public ShareToMessengerParams build() {
            // No check here; the SDK rejects a null uri or an unsupported mime type.
            return new ShareToMessengerParams(uri, mimeType);
        }
    }
}
