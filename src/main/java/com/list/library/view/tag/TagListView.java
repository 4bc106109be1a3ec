/*
 * A ListView that draws a pinned copy of the current group header over its top rows. On each draw
 * tagShow finds the adapter row at the top edge; if the adapter, as OnListTagListener, reports an
 * expanded group there, its view is built through adapter.getView, otherwise the listener
 * refreshes the existing pinned view's data. When the next group's row reaches the pinned view's
 * bottom, translateY pushes it up by the overlap. dispatchDraw paints it after the rows, and a tap
 * on it is turned into an item click while the list receives a cancel.
 */
package com.list.library.view.tag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.list.library.able.OnListTagListener;

/**
 * 功能描述：悬停tag
 */

public class TagListView extends ListView {
    /**
     * The pinned header view; built once and then rebound in place through adapter.getView.
     */
    private View tagView;
    /**
     * Adapter position, headers excluded, of the top row on the last draw; reported as the clicked
     * position.
     */
    private int index;
    private Adapter adapter;
    private OnListTagListener listTagListener;
    /**
     * Zero or negative vertical shift of the pinned view, recomputed on every draw.
     */
    private int translateY = 0;
    private boolean tagVisible;
    /**
     * Set once the finger moves past touch slop after a down; it stays set until the next down, so
     * that gesture never clicks the header.
     */
    private boolean tagMoved;
    private float downX;
    private float downY;

    public TagListView(Context context) {
        super(context);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void createTag(int position) {
        if (tagView != null) {
            // Passing the existing view lets the adapter rebind it; it is not measured again, so
            // it keeps its first measured size.
            tagView = adapter.getView(position, tagView, TagListView.this);
        } else {
            tagView = adapter.getView(position, null, TagListView.this);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            tagView.setLayoutParams(lp);
            // 预先计算tagView的高度
            int targetHeight = View.MeasureSpec.getSize(lp.height);
            int maxHeight = getHeight() - getListPaddingTop() - getListPaddingBottom();
            if (targetHeight > maxHeight) {
                targetHeight = maxHeight;
            }
            // Width is exact, e.g. a 1080 wide list with no padding measures the header at 1080;
            // the height spec is UNSPECIFIED, so the content decides the height.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(getWidth() - getListPaddingLeft() - getListPaddingRight(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(targetHeight, View.MeasureSpec.UNSPECIFIED);
            tagView.measure(widthSpec, heightSpec);

            int w = tagView.getMeasuredWidth();
            int h = tagView.getMeasuredHeight();
            // Laid out at the origin; its on-screen place is set only by the canvas translate in
            // dispatchDraw.
            tagView.layout(0, 0, w, h);
        }
    }

    /**
     * The hit area runs from the top padding to the shifted bottom, so a header pushed up also
     * shrinks its tap area.
     */
    private boolean isPinnedViewTouched(float x, float y) {
        // E.g. header height 60 with translateY -20 gives a bottom of top padding plus 40.
        if (tagView == null || !tagVisible) {
            return false;
        }
        Rect rect = new Rect();
        rect.top = getListPaddingTop();
        rect.bottom = getListPaddingTop() + tagView.getBottom() + translateY;
        rect.left = getListPaddingLeft() + tagView.getLeft();
        rect.right = getListPaddingLeft() + tagView.getRight();
        boolean isSelect= rect.contains((int) x, (int) y);
        Log.e("----bottom-----",rect.bottom+"");
        return isSelect;
    }

    private void performPinnedItemClick() {

        // Without a listener the tap is still consumed by dispatchTouchEvent, but no sound or
        // event is produced.
        OnItemClickListener listener = getOnItemClickListener();

        if (listener == null) {
            return;
        }

        // 指定打一个响音给用户一个不错的感觉

        playSoundEffect(SoundEffectConstants.CLICK);

        tagView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);

        // The id argument is IDS instead of a row id, which marks the click as coming from the
        // pinned header.
        listener.onItemClick(this, tagView, index, IDS);
    }

    public static final int IDS = -10000;

    private void tagShow() {
        // Both are reset each draw, so any early return below leaves the header hidden and
        // unshifted.
        translateY = 0;
        tagVisible = false;
        if ((adapter == null) || (adapter.getCount() == 0) || (listTagListener == null)) {
            return;
        }
        int pointToPosition = pointToPosition(0, 0);
        if (pointToPosition == AdapterView.INVALID_POSITION) {
            return;
        }
        // A negative value means a list header view is at the top, so no group header is pinned.
        pointToPosition = pointToPosition - getHeaderViewsCount();
        if (pointToPosition < 0) {
            return;
        }
        index = pointToPosition;
        boolean isGroup = listTagListener.isGroup(pointToPosition);
        boolean isGroupExpansion = listTagListener.isGroupExpansion(pointToPosition);
        if (isGroup && isGroupExpansion) {
            createTag(pointToPosition);
        } else {
            updateTag(pointToPosition);
        }
        if (tagView == null) {
            return;
        }
        tagVisible = true;
        int heightView = tagView.getHeight();
        // Finds the row under the pinned view's bottom edge; only a group row there causes the
        // push-up.
        int pointToPosition2 = pointToPosition(0, heightView);
        if (pointToPosition2 == INVALID_POSITION) {
            return;
        }
        pointToPosition2 = pointToPosition2 - getHeaderViewsCount();
        if (!listTagListener.isGroup(pointToPosition2)) {
            return;
        }
        // 下一个分组相对于首个可见项的子View下标
        pointToPosition2 = pointToPosition2 - pointToPosition;
        int childTop = getChildAt(pointToPosition2).getTop();
        // E.g. header height 60 and next group row top 40 give -20, so the pinned view is drawn 20
        // pixels higher.
        translateY = childTop - heightView;
        Log.e("----------", "index:" + pointToPosition2 + " translateY:" + translateY + " top：" + childTop);
    }

    private void updateTag(int pointToPosition) {
        listTagListener.onUpdateTagData(pointToPosition, tagView);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Rows are drawn first so the pinned header lands on top of them.
        super.dispatchDraw(canvas);
        tagShow();

        if (tagView == null || !tagVisible) {
            return;
        }
        int pLeft = getListPaddingLeft();
        int pTop = getListPaddingTop();

        canvas.save();

        int clipHeight = tagView.getHeight();
        // The clip stays at the unshifted area, so the part pushed above the top padding is cut
        // off; save and restore keep the clip and translate from later drawing.
        canvas.clipRect(pLeft, pTop, pLeft + tagView.getWidth(), pTop + clipHeight);
        canvas.translate(pLeft, pTop + translateY);

        drawChild(canvas, tagView, getDrawingTime());

        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Down and move still reach the list. A header tap without movement is consumed and the
        // list gets a cancel instead, so it never reaches the row beneath.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            tagMoved = false;
            downX = ev.getX();
            downY = ev.getY();
        } else if (action == MotionEvent.ACTION_MOVE && !tagMoved) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(ev.getX() - downX) > slop || Math.abs(ev.getY() - downY) > slop) {
                tagMoved = true;
            }
        }
        // Only a still tap qualifies: with slop 8, a 10 pixel drag sets tagMoved and the up goes
        // to the list as usual.
        if (action == MotionEvent.ACTION_UP && !tagMoved && isPinnedViewTouched(ev.getX(), ev.getY())) {
            performPinnedItemClick();
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Keeps the raw adapter, whose positions exclude header views, matching the subtraction of
        // getHeaderViewsCount in tagShow.
        this.adapter = adapter;
        // Without OnListTagListener no listener is set and tagShow returns early on every draw, so
        // nothing is pinned.
        if (adapter instanceof OnListTagListener) {
            this.listTagListener = (OnListTagListener) adapter;
        }

    }
}
