// Stand-in for the Facebook SDK (a sign-in and sharing service, not rebuilt): a button that asks
// for the sign-in with startActivityForResult(ACTION_LOGIN). Whatever answers that intent (no
// Facebook app is rebuilt) returns RESULT_OK with EXTRA_TOKEN and EXTRA_USER_ID, or
// RESULT_CANCELED; anything else is an error.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_TOKEN = "access_token";
    public static final String EXTRA_USER_ID = "user_id";
    public static final int REQUEST_CODE = 1000;

    private String[] permissions = new String[0];
    private Fragment fragment;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Log in with Facebook");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.parseColor("#3b5998"));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SDK signs in through its LoginManager, in the Facebook app or a web page;
                // here the click only sends an ACTION_LOGIN intent carrying the permissions.
                Intent intent = new Intent(ACTION_LOGIN).putExtra(EXTRA_PERMISSIONS, permissions);
                if (fragment != null) {
                    fragment.startActivityForResult(intent, REQUEST_CODE);
                } else {
                    ((Activity) getContext()).startActivityForResult(intent, REQUEST_CODE);
                }
            }
        });
    }

    public void setReadPermissions(String... permissions) {
        this.permissions = permissions;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(EXTRA_TOKEN)) {
                    // The SDK also keeps the token as the current one; here it is only handed to
                    // the callback.
                    callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra(EXTRA_TOKEN), data.getStringExtra(EXTRA_USER_ID))));
                } else {
                    callback.onError(new FacebookException("Sign-in failed"));
                }
            }
        });
    }
}
