// Stand-in for the Facebook SDK (a sign-in and sharing service, not rebuilt): how a sign-in ends.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
