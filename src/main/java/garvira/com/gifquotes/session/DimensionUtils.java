/*
 * Turns density-independent sizes into whole pixel counts by scaling with the display density of
 * the given context.
 */
package garvira.com.gifquotes.session;

import android.content.Context;

public class DimensionUtils {
    /**
     * Converts density-independent pixels to whole screen pixels for the context's display.
     */
    public static int dpToPx(float dp, Context context) {
        // Math.round rounds halves up, so 3 dp at density 1.5 gives 4.5, which becomes 5 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
