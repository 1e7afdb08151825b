package garvira.com.gifquotes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import garvira.com.gifquotes.activities.SplashActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric (its host here): the launcher activity opens the next screen,
 * which is printed and saved as target/screen.png. Run with the quotes API stand-in's address in
 * -Dgifquotes.baseUrl (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        if (System.getProperty("gifquotes.baseUrl") == null) {
            throw new IllegalStateException("Start the quotes API stand-in and pass its address in -Dgifquotes.baseUrl (README)");
        }
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Only the class name is taken from the intent, and the intent is not passed to
        // buildActivity, so the next screen starts without the splash screen's extras.
        Activity main = Robolectric.buildActivity(Class.forName(shadowOf(splash).getNextStartedActivity()
                .getComponent().getClassName()).asSubclass(Activity.class)).setup().get();
        StandIn.idleFor(3000);
        View decor = main.getWindow().getDecorView();
        System.out.println("Screen: " + main.getClass().getSimpleName());
        print(decor, "");
        // The bitmap is sized from the laid-out root view, and createBitmap throws if either side
        // is 0. NATIVE graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality of 100 is ignored; the target folder must already
            // exist.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    private static void print(View view, String indent) {
        // A hidden or fully clipped view ends its whole branch, so nothing under it is printed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level adds one space, so a TextView two levels below the root prints after
                // two spaces.
                print(((ViewGroup) view).getChildAt(i), indent + " ");
            }
        }
    }
}
