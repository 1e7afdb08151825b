/*
 * Draws text in a font read from the app's assets, loading it once and reusing it for every later
 * instance.
 */
package garvira.com.gifquotes.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView drawn in the Raleway font shipped in the app's assets.
 */
public class RalewayTextView extends TextView {
    /**
     * Shared by all instances and filled on first construction, so later views reuse it instead of
     * reading the asset again.
     */
    private static Typeface raleway;

    public RalewayTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        if (raleway == null) {
            raleway = Typeface.createFromAsset(context.getAssets(), "fonts/Raleway-Regular.ttf");
        }
        setTypeface(raleway);
    }
}
