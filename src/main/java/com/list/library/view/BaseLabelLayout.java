package com.list.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/*
 *  多个相同的view设置
 * */
public class BaseLabelLayout extends ViewGroup {
    /**
     * Children are placed left to right and wrap into rows. onMeasure and onLayout must use the
     * same gaps and wrap rule.
     */
    protected Context context;
    protected List<String> tabs;
    /**
     * Horizontal gap between labels in a row and vertical gap between rows, in pixels.
     */
    private int marginWidth = 40;
    private int marginHeight = 25;

    public BaseLabelLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BaseLabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public BaseLabelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    protected void init() {

    }

    /**
     * Subclasses add one child per tab here. setTabs calls this in list order.
     */
    protected void addChilds(String text) {

    }

    @Override
    protected void onLayout(boolean b, int l, int t, int r, int b1) {
        int count = getChildCount();
        if (count == 0) return;
        View view;
        int margeLeft = 0;
        int left, top, right, bottom;
        int pl = getPaddingLeft(), pt = getPaddingTop();
        int rowHeight = 0;
        int pr = getPaddingRight();
        // Width in local coordinates. A child wraps when its gap, its width and the right padding
        // would pass it.
        int limitRight = r - l;
        left = pl;
        top = pt;
        for (int i = 0; i < count; i++) {
            view = getChildAt(i);

            margeLeft = i > 0 ? marginWidth : 0;
            // Example: width 300, padding 10, left 200, gap 40, child 80 gives 200+40+80+10=330 >
            // 300, so the child starts a new row at left 10 with no gap.
            if (limitRight < left + margeLeft + view.getMeasuredWidth() + pr) {
                // The next row starts below the height of the tallest child of the previous row
                // plus marginHeight.
                top += rowHeight + marginHeight;
                rowHeight = 0;
                left = pl;
                margeLeft = 0;
            }

            left = left + margeLeft;
            right = left + view.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, view.getMeasuredHeight());
            bottom = top + view.getMeasuredHeight();
            view.layout(left, top, right, bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        if (count == 0) {
            // With no children, the size is only padding, or the exact spec size.
            setMeasuredDimension(measureWidth(widthMeasureSpec, 0), measureHeight(heightMeasureSpec, 0));
            return;
        }
        //量测总的宽高
        int effectiveMeasuredWidth = 0;
        int effectiveMeasuredHeight = 0;
        View view;
        int realWidth = 0;//单行实时总宽度
        int realHeight = 0;//单行实时总高度
        boolean connect = false;//是否为同一行
        //布局最大总宽度
        int limitWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < count; i++) {
            view = getChildAt(i);
            // measureChild subtracts this layout's padding from the given specs, so each child is
            // held to the inner width.
            measureChild(view,widthMeasureSpec,heightMeasureSpec);
            // The gap is only added between children on the same row, never before the first one.
            if (connect) realWidth += marginWidth;
            connect = true;
            // Like onLayout, this wraps only when the row would pass limitWidth.
            if (limitWidth < realWidth + view.getMeasuredWidth()) {
                connect = false;
                effectiveMeasuredWidth = Math.max(effectiveMeasuredWidth, realWidth);
                // Closing a row adds its tallest child plus one row gap.
                effectiveMeasuredHeight = effectiveMeasuredHeight + marginHeight + realHeight;
                realHeight = 0;
                realWidth = 0;
            }
            realHeight = Math.max(realHeight, view.getMeasuredHeight());
            realWidth = realWidth + view.getMeasuredWidth();

        }
        // The last row is never closed inside the loop, so its height and width are added here.
        effectiveMeasuredHeight = realHeight + effectiveMeasuredHeight;
        effectiveMeasuredWidth = Math.max(effectiveMeasuredWidth, realWidth);

        //计算ViewGroup的宽高
        int width = measureWidth(widthMeasureSpec, effectiveMeasuredWidth);
        int height = measureHeight(heightMeasureSpec, effectiveMeasuredHeight);
        setMeasuredDimension(width, height);
    }

    /**
     * Determines the width of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The width of the view, honoring constraints from measureSpec
     */
    private int measureWidth(int measureSpec, int childWidth) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {

            // For AT_MOST and UNSPECIFIED the size is content plus padding, capped by the spec
            // size only under AT_MOST.
            result = childWidth + getPaddingLeft() + getPaddingRight();

            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by
                // measureSpec
                result = Math.min(result, specSize);
            }
        }

        result = Math.max(result, getSuggestedMinimumWidth());
        //noinspection ResourceType
        return result;
    }

    /**
     * Determines the height of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The height of the view, honoring constraints from measureSpec
     */
    private int measureHeight(int measureSpec, int childHeight) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {

            result = childHeight + getPaddingTop() + getPaddingBottom();

            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by
                // measureSpec
                result = Math.min(result, specSize);
            }
        }
        result = Math.max(result, getSuggestedMinimumHeight());
        //noinspection ResourceType
        return result;
    }

    public void setMarginWidth(int marginWidth) {
        this.marginWidth = marginWidth;
    }

    public void setMarginHeight(int marginHeight) {
        this.marginHeight = marginHeight;
    }

    public void setTabs(List<String> tabs) {
        // Null is treated as an empty list. All old children are removed before rebuilding, and
        // the caller's list itself is kept.
        if (tabs == null) tabs = new ArrayList<>();
        this.tabs = tabs;
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++)
            addChilds(tabs.get(i));
    }
}
