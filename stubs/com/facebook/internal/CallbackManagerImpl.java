// Stand-in for the Facebook SDK (a sign-in and sharing service, not rebuilt): keeps one callback
// per request code and hands it the matching activity result.
package com.facebook.internal;

import android.content.Intent;
import android.util.SparseArray;

import com.facebook.CallbackManager;

public class CallbackManagerImpl implements CallbackManager {
    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    private final SparseArray<Callback> callbacks = new SparseArray<>();

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        // Returns true for any registered code here, where the SDK returns what the callback
        // itself answers.
        callback.onActivityResult(resultCode, data);
        return true;
    }
}
