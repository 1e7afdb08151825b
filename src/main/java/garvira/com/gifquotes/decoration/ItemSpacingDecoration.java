/*
 * Spaces RecyclerView items evenly, adding top space only above the first two adapter positions.
 */
package garvira.com.gifquotes.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public ItemSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each side gets half the spacing, so two neighbours add up to one full gap. With spacing
        // 16: left 8 and right 8 make a 16 gap between items, 16 goes below every item, and 16
        // goes above positions 0 and 1.
        outRect.left = spacing / 2;
        outRect.right = spacing / 2;
        outRect.bottom = spacing;

        // Add top margin only for the first two items to avoid double space between items
        if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == 1)
            outRect.top = spacing;
        else
            outRect.top = 0;
    }
}
