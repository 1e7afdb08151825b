/*
 * Checks how the login button on the MyGifsFragment panel links a Facebook account. signIn taps
 * the button, captures the login intent that was started for a result, and answers it with a
 * chosen result code and extras. The tests cover three cases: a good answer saves the token,
 * records it on the server and hides the panel for later screens; bad answers and server failures
 * show an "Error!" dialog; and an answer that lands after the fragment is removed shows nothing.
 */
package garvira.com.gifquotes;

import static garvira.com.gifquotes.StandIn.fragment;
import static garvira.com.gifquotes.StandIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.facebook.login.widget.LoginButton;

import garvira.com.gifquotes.activities.MainActivity;
import garvira.com.gifquotes.fragments.MyGifsFragment;
import garvira.com.gifquotes.session.Session;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountLinkTest extends StandIn {
    /** Taps the login button and answers the sign-in it asks for. */
    private static void signIn(MainActivity main, int resultCode, Intent answer) {
        MyGifsFragment myGifs = fragment(main, MyGifsFragment.class);
        myGifs.fbLoginButton.performClick();
        // receiveResult must be handed the very intent that was started, so the result is matched
        // to the request the button made.
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginButton.ACTION_LOGIN, login.getAction());
        shadowOf(main).receiveResult(login, resultCode, answer);
    }

    @Test
    public void aSignInLinksTheAccountSavesTheTokenAndHidesThePanel() throws Exception {
        MainActivity main = StandIn.startMain("linker");
        MyGifsFragment myGifs = fragment(main, MyGifsFragment.class);
        assertEquals(View.VISIBLE, myGifs.loginLayout.getVisibility());

        signIn(main, Activity.RESULT_OK, new Intent().putExtra(LoginButton.EXTRA_TOKEN, "token-1").putExtra(LoginButton.EXTRA_USER_ID, "fb-42"));
        // Linking waits on the server, so the panel hides only after the answer arrives; asserting
        // straight away would race with it.
        idleUntil(() -> myGifs.loginLayout.getVisibility() == View.GONE);
        assertEquals("Account linked!", dialogTitle());
        Map<String, String> linked = StandIn.server().linkedUser("linker");
        assertEquals("token-1", linked.get("facebook_token"));
        assertEquals("fb-42", linked.get("facebook_id"));

        // A newly started main screen for the same user must also hide the panel, which shows the
        // linked state outlives the activity that made it.
        MainActivity next = StandIn.startMain("linker");
        assertEquals(View.GONE, fragment(next, MyGifsFragment.class).loginLayout.getVisibility());
    }

    @Test
    public void aFailedSignInOrALinkTheServerCantTakeShowsTheError() throws Exception {
        MainActivity main = StandIn.startMain("unlinked");
        // A result with neither token nor id fails at once, before any network call, so the dialog
        // can be checked without waiting.
        signIn(main, Activity.RESULT_OK, new Intent());
        assertEquals("Error!", dialogTitle());

        // The stand-in refuses a link with no Facebook id.
        ShadowDialog.reset();
        signIn(main, Activity.RESULT_OK, new Intent().putExtra(LoginButton.EXTRA_TOKEN, "token-3"));
        idleUntil(() -> "Error!".equals(dialogTitle()));
        assertEquals(View.VISIBLE, fragment(main, MyGifsFragment.class).loginLayout.getVisibility());
        // A refused link must leave no token saved in the session.
        assertNull(Session.getInstance().getFbToken(main));

        // After StandIn.stop() even a well-formed sign-in must end in the error dialog, with the
        // panel left visible.
        StandIn.stop();
        ShadowDialog.reset();
        signIn(main, Activity.RESULT_OK, new Intent().putExtra(LoginButton.EXTRA_TOKEN, "token-2").putExtra(LoginButton.EXTRA_USER_ID, "fb-7"));
        idleUntil(() -> "Error!".equals(dialogTitle()));
        assertEquals(View.VISIBLE, fragment(main, MyGifsFragment.class).loginLayout.getVisibility());
    }

    @Test
    public void aLinkAnsweredAfterTheScreenIsGoneShowsNothing() throws Exception {
        MainActivity main = StandIn.startMain("leaver");
        signIn(main, Activity.RESULT_OK, new Intent().putExtra(LoginButton.EXTRA_TOKEN, "token-4").putExtra(LoginButton.EXTRA_USER_ID, "fb-9"));
        MyGifsFragment myGifs = fragment(main, MyGifsFragment.class);
        // Removes the fragment before the server answers, so the answer arrives for a screen that
        // no longer exists.
        myGifs.getFragmentManager().beginTransaction().remove(myGifs).commitNow();
        // Waits until the link is stored and lets pending work settle, so any late callback has
        // already run before the check for a dialog.
        idleUntil(() -> StandIn.server().linkedUser("leaver") != null);
        StandIn.settle();
        assertNull(dialogTitle());
    }
}
