/*
 * Draws a pinned header over a RecyclerView for the section of its first visible row, with the
 * listener deciding which positions are tags, supplying and binding the header view, and receiving
 * its clickable area. Each frame reads the first visible adapter position, creates the header
 * lazily, computes a push-up offset from the next two rows, then snapshots the bound view into a
 * bitmap and draws it at the top padding. The header view is kept across frames; the offset is
 * recomputed on every draw.
 */
package com.list.library.decoration;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

import com.list.library.able.OnRecyclerTagListener;

/**
 * 对RecyclerView进行悬浮标签的项目
 */
public class TagDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "PinnedSectionDecoration";
    private OnRecyclerTagListener tagShowListener;
    /**
     * Created once by the listener, the first time the first visible row is a tag, then reused and
     * rebound on later frames.
     */
    private View tagView;//分类悬浮类型
    private Context context;
    /**
     * Pixels the header is pushed upward; reset to 0 at the start of each translateY call.
     */
    private int translateY = 0;


    public TagDecoration(Context mContext, OnRecyclerTagListener tagShowListener) {
        this.tagShowListener = tagShowListener;
        this.context = mContext;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        drawOver(c, parent, state);
    }

    private void drawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        if (count == 0) return;
        int position = parent.getChildAdapterPosition(parent.getChildAt(0));

        // An inactive position returns before drawing, leaving the last reported click area
        // untouched.
        if (!tagShowListener.isActivate(position)) return;
        boolean isTag = tagShowListener.isTag(position);
        if (tagView == null && isTag) {
            tagView = tagShowListener.getTagView(context);
        }
        // Must run before showTag, which subtracts the offset from both the drawing position and
        // the click bounds.
        translateY(parent);
        // Until a header view exists, the listener gets a null rect and position -1, meaning no
        // clickable area.
        if (tagView != null)
            showTag(c, parent, position);
        else
            tagShowListener.setClickRect(null, -1);
    }

    /**
     * The listener binds the data for position into the shared view before the snapshot; if the
     * view was never laid out its cache is null, so it is measured at the parent's exact content
     * width with an unspecified height capped at the parent's content height, then laid out at the
     * origin.
     */
    private Bitmap getBitmapFromView(int position, RecyclerView parent) {
        tagShowListener.onUpdateTagData(position, tagView);
        tagView.setDrawingCacheEnabled(true);
        tagView.buildDrawingCache();
        if (tagView.getDrawingCache() == null) {
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tagView.setLayoutParams(params);
            int heightSpec;
            int height = View.MeasureSpec.getSize(params.height);
            int totalHeight = parent.getHeight() - parent.getPaddingBottom() - parent.getPaddingTop();
            if (height > totalHeight) {
                heightSpec = View.MeasureSpec.makeMeasureSpec(totalHeight, View.MeasureSpec.UNSPECIFIED);
            } else {
                heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.UNSPECIFIED);
            }
            int margeSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth()
                    - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);

            tagView.measure(margeSpec, heightSpec);
            int width = tagView.getMeasuredWidth();
            height = tagView.getMeasuredHeight();
            tagView.layout(0, 0, width, height);
        }

        // A copy of the cache is returned, taken before caching is switched off again.
        Bitmap bmp = Bitmap.createBitmap(tagView.getDrawingCache());
        tagView.setDrawingCacheEnabled(false);
        return bmp;
    }

    /**
     * Example: padding 0, a 60px header and translateY 20 draw from -20 and report click bounds
     * top -20, bottom 40.
     */
    private void showTag(Canvas c, RecyclerView parent, int position) {
        int x = parent.getPaddingLeft();
        int y = parent.getPaddingTop();
        Bitmap bitmap = getBitmapFromView(position, parent);
        Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        c.drawBitmap(bitmap, x, y - translateY, mBitmapPaint);
        //可点击区域的绘制
        Rect bounds = new Rect();
        bounds.top = y - translateY;
        bounds.left = x;
        bounds.bottom = y - translateY + tagView.getHeight();
        bounds.right = x + tagView.getWidth();
        tagShowListener.setClickRect(bounds, position);
    }

    /*
     * 跟随推移
     * */
    private void translateY(RecyclerView parent) {
        translateY = 0;
        if (parent.getChildCount() < 3) return;
        if (tagView == null) return;
        int tagHeight = tagView.getHeight();

        View mChild = parent.getChildAt(1);
        int mPosi1 = parent.getChildAdapterPosition(mChild);
        int mBottom1 = mChild.getTop();
        int mHeight1 = mChild.getHeight();
        boolean isTag1 = tagShowListener.isTag(mPosi1);

        View mChild2 = parent.getChildAt(2);
        int mPosi2 = parent.getChildAdapterPosition(mChild2);
        boolean isTag2 = tagShowListener.isTag(mPosi2);
        // When row 1 is a tag its top is the edge that pushes the header; when only row 2 is a
        // tag, row 2's top is used if row 1 is shorter than the header, otherwise no push applies.
        if (isTag1 || isTag2) {
            if (!isTag1 && isTag2 && mHeight1 < tagHeight)
                mBottom1 = mChild2.getTop();
            if (!isTag1 && isTag2 && mHeight1 >= tagHeight)
                return;

            // Example: a 60px header and a deciding top of 45 give translateY 15; a top greater
            // than 60 leaves 0.
            if (tagHeight >= mBottom1)
                translateY = tagHeight - mBottom1;

        }
    }

}
