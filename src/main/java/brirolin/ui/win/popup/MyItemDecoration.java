/*
 * Reserves a one-pixel gap under every RecyclerView item, with no offset on the left, top or
 * right.
 */
package brirolin.ui.win.popup;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MyItemDecoration extends RecyclerView.ItemDecoration {
    @Override
     public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //每项底部留出1像素间隔
        outRect.set(0, 0, 0, 1);
    }
}
