/*
 * Adds a 3-pixel gap below every RecyclerView item and no offset on its other three sides.
 */
package mdistance.ui.utile;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MyItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 3);
    }
}
