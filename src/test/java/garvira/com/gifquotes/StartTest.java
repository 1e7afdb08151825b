/*
 * Runs the launch path by hand. The splash screen must start MainActivity and finish. MainActivity
 * must then show four tabs, and selecting a tab changes the toolbar title, the status bar colour
 * and each tab's icon.
 */
package garvira.com.gifquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;

import garvira.com.gifquotes.activities.MainActivity;
import garvira.com.gifquotes.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends StandIn {
    @Test
    public void splashOpensMainWithFourTabs() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // A short real-time idle lets posted set-up work run before the tabs and toolbar are read.
        StandIn.idleFor(300);
        assertEquals(4, main.tabLayout.getTabCount());
        assertEquals("Express Yourself", main.getSupportActionBar().getTitle());
        assertEquals(Color.parseColor("#fecc2f"), main.getWindow().getStatusBarColor());
        // getCreatedFromResId tells which drawable an icon was made from; at start, tab 0 has its
        // selected one.
        assertEquals(R.mipmap.feeling_selected, shadowOf(main.tabLayout.getTabAt(0).getIcon()).getCreatedFromResId());

        TabLayout.Tab bots = main.tabLayout.getTabAt(2);
        bots.select();
        StandIn.idleFor(100);
        assertEquals("Bots", main.getSupportActionBar().getTitle());
        assertEquals(Color.parseColor("#3d8afb"), main.getWindow().getStatusBarColor());
        assertEquals(R.mipmap.bot_selected, shadowOf(bots.getIcon()).getCreatedFromResId());
        // Selecting tab 2 also sets tab 0 back to its plain icon, so the icons change on both the
        // new tab and the old one.
        assertEquals(R.mipmap.feeling, shadowOf(main.tabLayout.getTabAt(0).getIcon()).getCreatedFromResId());
    }
}
