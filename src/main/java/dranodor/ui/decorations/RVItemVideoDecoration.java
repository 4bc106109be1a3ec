/*
 * Gives each RecyclerView item a 5-pixel gap on the left and bottom, and a right gap only on every
 * fourth item.
 */
package dranodor.ui.decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecycleView 间隔
 */
public class RVItemVideoDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        outRect.left = 5;
        outRect.bottom = 5;
        // Position 7 gives (7+1)%4 == 0, so items 3, 7, 11 and so on get it.
        if ((position + 1) % 4 == 0) {
            outRect.right = 5;
        }
    }
}
