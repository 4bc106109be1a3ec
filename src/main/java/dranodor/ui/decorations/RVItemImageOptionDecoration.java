/*
 * Adds a 20-pixel right offset to every RecyclerView item and sets no other side, spacing items
 * apart horizontally.
 */
package dranodor.ui.decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecycleView 间隔
 */
public class RVItemImageOptionDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = 20;
    }
}
