/*
 * Hosts two tabs, favorite gifs and created gifs, in a ViewPager, and offers Facebook login to
 * link the account when no Facebook token is stored. Each view creation logs a content view, then
 * either hides the login area or wires the login button, then builds a new pager adapter. A
 * successful login sends the session's user id and the Facebook token and user id to the server.
 * Only an accepted link stores the token and hides the login area; SDK errors, rejected links and
 * network failures show an error dialog. The login result reaches the SDK through onActivityResult
 * and the callback manager.
 */
package garvira.com.gifquotes.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import garvira.com.gifquotes.R;
import garvira.com.gifquotes.ServiceLocator;
import garvira.com.gifquotes.fragments.gifs.RecentGifsFragment;
import garvira.com.gifquotes.fragments.gifs.SessionGifsFragment;
import garvira.com.gifquotes.session.Session;

import java.util.Map;

public class MyGifsFragment extends Fragment {

    @BindView(R.id.container)
    public ViewPager mViewPager;
    @BindView(R.id.tabs)
    public TabLayout tabLayout;
    @BindView(R.id.loginLayout)
    public LinearLayout loginLayout;
    @BindView(R.id.fb_login_button)
    public LoginButton fbLoginButton;

    /**
     * Created only on the branch of setupFacebookLogin where no token is stored; onActivityResult
     * hands every result to it.
     */
    private CallbackManager callbackManager;

    public MyGifsFragment() {
    }

    public static MyGifsFragment newInstance() {
        MyGifsFragment fragment = new MyGifsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_gifs, container, false);
        ButterKnife.bind(this, view);
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("Gifs view")
                .putContentType("Gifs list"));
        setupFacebookLogin();
        setupPager();
        return view;
    }

    private void setupPager() {
        // A new adapter is made on each view creation; FragmentPagerAdapter may reuse child
        // fragments the child manager already holds for the same positions instead of calling
        // getItem again.
        if (getChildFragmentManager() != null && mViewPager != null) {
            MyGifsPagerAdapter adapter = new MyGifsPagerAdapter(getChildFragmentManager());

            // Set up the ViewPager with the sections adapter.
            mViewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(mViewPager);
            mViewPager.setCurrentItem(0);
        }
    }

    private void setupFacebookLogin() {
        // A stored token means the account is already linked, so the button is not set up and no
        // callback manager is created.
        String token = Session.getInstance().getFbToken(getActivity());
        if (token != null) {
            loginLayout.setVisibility(View.GONE);
        } else {
            fbLoginButton.setReadPermissions("public_profile", "email");
            // setFragment makes the login flow's result come back to this fragment's
            // onActivityResult instead of the activity's.
            fbLoginButton.setFragment(this);
            callbackManager = CallbackManager.Factory.create();
            // Cancel does nothing and leaves the login area shown; an SDK error shows the error
            // dialog.
            fbLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

                @Override
                public void onSuccess(LoginResult loginResult) {
                    linkAccount(loginResult);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(FacebookException e) {
                    showLoginError();
                }

                // Sends the session user id plus the Facebook token and Facebook user id to the
                // server. The token is stored locally only after the server accepts the link, in
                // onResponse.
                public void linkAccount(final LoginResult loginResult) {
                    // The arguments go in this order: session user id, Facebook access token,
                    // Facebook user id. Making loginResult final lets the nested callback read the
                    // token again when saving it.
                    ServiceLocator.getInstance().getApiClient().getService().login(Session.getInstance().getUserId(), loginResult.getAccessToken().getToken(), loginResult.getAccessToken().getUserId()).enqueue(new Callback<Map<String, Object>>() {
                        @Override
                        public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                            // An error answer is a failed link.
                            if (!response.isSuccessful()) {
                                showLoginError();
                                return;
                            }
                            // saveFbToken ignores a null activity, so the token is not saved and no
                            // dialog is shown if the fragment has detached by then.
                            Session.getInstance().saveFbToken(loginResult.getAccessToken().getToken(), getActivity());
                            // Hidden after every accepted link, before the activity check, so
                            // hiding does not depend on the dialog being shown.
                            loginLayout.setVisibility(View.GONE);
                            if (getActivity() == null) {
                                return;
                            }
                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                            builder.setTitle("Account linked!");
                            builder.setMessage("Your GIF Quotes are now linked with Facebook, your favorites and creations will be saved and synchronised across your devices!");
                            builder.setPositiveButton("Ok", null);
                            builder.show();
                        }

                        @Override
                        public void onFailure(Call<Map<String, Object>> call, Throwable throwable) {
                            // A network or conversion failure gets the same dialog as a rejected
                            // link.
                            showLoginError();
                        }
                    });
                }
            });
        }
    }

    /**
     * Shown only while attached, since the dialog builder needs the activity; otherwise the error
     * is dropped without notice.
     */
    private void showLoginError() {
        if (getActivity() != null) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
            builder.setTitle("Error!");
            builder.setMessage("Facebook login failed, please try again.");
            builder.setPositiveButton("Ok", null);
            builder.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result to the Facebook callback manager after the default
        // handling, so the login button's callback can fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Pager adapter for the favorites and creations tabs.
     */
    public class MyGifsPagerAdapter extends FragmentPagerAdapter {
        public MyGifsPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the favorites page and position 1 the creations page, matching the
            // titles in getPageTitle.
            switch (position) {
                case 0:
                    return RecentGifsFragment.newInstance();
                case 1:
                    return SessionGifsFragment.newInstance();
            }
            // Any other position gets an empty fragment.
            return new EmptyFragment();
        }

        @Override
        public int getCount() {
            // Must match the cases handled in getItem(int) and getPageTitle(int).
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "My Favorites";
                case 1:
                    return "My Creations";
            }
            // Any position other than 0 or 1 gets this placeholder title.
            return "Nop";
        }
    }
}
