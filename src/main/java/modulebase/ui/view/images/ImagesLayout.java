/*
 * Lays out one ImageView per URL in a grid of equal square cells, each loaded through
 * ImageLoadingUtile with a default placeholder. setImage rebuilds the children, onMeasure sizes
 * the cells from the given width and counts enough rows, and onLayout places each child by its
 * index. With preview on, a tap passes the whole list and the tapped index to ImageSelectManager.
 */
package modulebase.ui.view.images;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import basemodule.R;

import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.photo.ImageSelectManager;

/**
 * Pictures in a grid of square cells (3 columns unless told otherwise); with isPreview a tap
 * shows them full screen from the one tapped.
 */
public class ImagesLayout extends ViewGroup {

    //格子间距（像素）
    private int spacing;
    /**
     * Columns per row; setImage raises anything below 1 to 1, so the cell-size division never
     * divides by zero.
     */
    private int column = 3;
    private ArrayList<String> urls = new ArrayList<>();
    private ImageSelectManager imageSelectManager;

    public ImagesLayout(Context context) {
        super(context);
        init();
    }

    public ImagesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImagesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        spacing = (int) (6 * getResources().getDisplayMetrics().density);
    }

    public void setImage(Activity activity, ArrayList<String> urls, boolean isPreview) {
        setImage(activity, urls, 3, isPreview);
    }

    public void setImage(Activity activity, ArrayList<String> urls, int column, boolean isPreview) {
        this.column = column < 1 ? 1 : column;
        this.urls = urls == null ? new ArrayList<String>() : urls;
        // Created on the first preview request and reused by later calls.
        if (isPreview && imageSelectManager == null) {
            imageSelectManager = new ImageSelectManager(activity);
        }
        removeAllViews();
        for (int i = 0; i < this.urls.size(); i++) {
            ImageView iv = new ImageView(activity);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoadingUtile.loading(activity, this.urls.get(i), R.mipmap.images_loading_default, iv);
            if (isPreview) {
                iv.setOnClickListener(new OnClick(i));
            }
            addView(iv);
        }
        requestLayout();
    }

    class OnClick implements OnClickListener {
        private int index;

        OnClick(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // index is the child's position, which matches its URL's position in urls.
            imageSelectManager.previewImage(urls, index);
        }
    }

    private int getCellSize(int width) {
        // Width left for cells after the padding and the gaps between columns, shared equally. For
        // example, with a width of 1080 px, no padding and 18 px spacing at density 3: (1080 - 36)
        // / 3 = 348 px per cell. A negative result becomes 0.
        int inner = width - getPaddingLeft() - getPaddingRight() - spacing * (column - 1);
        return Math.max(0, inner / column);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = getCellSize(width);
        int count = getChildCount();
        // Rows rounded up, e.g. 7 pictures in 3 columns need (7 + 2) / 3 = 3 rows. No pictures
        // give 0 rows, leaving only the padding.
        int rows = (count + column - 1) / column;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Gaps come only between rows: 3 rows of 348 px with 18 px spacing give 1044 + 36 = 1080
        // px, plus padding.
        int height = getPaddingTop() + getPaddingBottom() + rows * cell + Math.max(0, rows - 1) * spacing;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The cell size is worked out again from the final width so that positions match the
        // measured cells.
        int cell = getCellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / column;
            int col = i % column;
            // Each cell is offset by whole cells plus gaps. For example, index 4 in 3 columns is
            // row 1, column 1, placed 366 px from both padded edges with 348 px cells and 18 px
            // spacing.
            int left = getPaddingLeft() + col * (cell + spacing);
            int top = getPaddingTop() + row * (cell + spacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
