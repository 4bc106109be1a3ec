/*
 * Draws section headers for a grouped RecyclerView, taking each position's group label from an
 * ObtainTextCallback. getItemOffsets reserves a header-high gap above each item that starts a
 * group and a 10dp gap above every other item. onDraw paints a header band with its label into
 * each reserved gap, and onDrawOver paints a sticky header for the first visible child on top of
 * the list. All three rely on isFirstInGroup, which compares the labels of neighbouring positions,
 * so the callback must answer for every adapter position the list shows.
 */
package modulebase.ui.view.decoration;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import basemodule.R;

import modulebase.utile.other.DensityUtils;

public class SimpleItemDecoration extends RecyclerView.ItemDecoration {

    private Context context;
    //绘制Rect
    private Rect text_rect = new Rect();
    //每个ItemDecoration 的高度
    private int itemDecorationHeight;
    //每个ItemDecoration 绘制文本的左边距
    private float itemDecorationPadding;
    //绘制ItemDecoration  文本到头顶 距离
    private float textPadding;
    //绘制ItemDecoration  背景Rect的画笔
    private Paint paint;
    //绘制ItemDecoration 文本的画笔
    private TextPaint textPaint;
    private Paint.FontMetrics fontMetrics;
    private ObtainTextCallback callback;
    /**
     * Screen width in pixels, read at construction, used as the right edge of every header band
     * whatever the RecyclerView's own width.
     */
    private int wight;
    private Bitmap bitmap;

    public SimpleItemDecoration(Context context, ObtainTextCallback callback) {
        this.context = context;
        this.callback = callback;
        this.wight = context.getResources().getDisplayMetrics().widthPixels;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setColor(context.getResources().getColor(R.color.colorf5));

        itemDecorationHeight = DensityUtils.dip2px(context, 45);
        itemDecorationPadding = DensityUtils.dip2px(context, 15);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        textPaint.setColor(context.getResources().getColor(R.color.color99));
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(DensityUtils.dip2px(context, 16));
        fontMetrics = new Paint.FontMetrics();
        textPaint.getFontMetrics(fontMetrics);
        // Baseline offset from the band's top that roughly centres the text: with a 45dp band and
        // 16dp text at density 3 this is (135 + 48) / 2 = 91.5px.
        textPadding = (itemDecorationHeight + textPaint.getTextSize()) / 2;

    }

    /**
     * 绘制范围在 列表项之上
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            boolean isFirstInGroup = isFirstInGroup(position);
            if (isFirstInGroup) {
                int left = 0;
                // 项顶部 留给我们绘制的 Item分组条目 的位置
                int top = view.getTop() - itemDecorationHeight;
                int right = wight;
                int bottom = top + itemDecorationHeight;

                String text = callback.getText(position);
                textPaint.getTextBounds(text, 0, text.length(), text_rect);
                c.drawRect(left, top, right, bottom, paint); // item头布局背景
                c.drawText(text, itemDecorationPadding, top + textPadding, textPaint); // 头布局文案
            }
        }
    }

    /**
     * 覆盖在列表项之上绘制悬停的分组头
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // Only the first attached child is used here, and its group label becomes the sticky
        // header.
        View view = parent.getChildAt(0);
        if (null == view) return;
        int viewBottom = view.getBottom();
        int left = 0;
        int top = viewBottom - itemDecorationHeight;
        int right = wight;
        int bottom = viewBottom;

        int position = parent.getChildAdapterPosition(view);
        String title = callback.getText(position);
        //利用ViewGroup剩余的高度放置
        if (view.getBottom() <= itemDecorationHeight) {
            if (isFirstInGroup(position + 1)) {
                c.drawRect(left, top, right, bottom, paint);
                c.drawText(title, itemDecorationPadding, top + textPadding, textPaint);
                return;
            }
        }

        // In every other case the header is pinned to the top of the list at full height.
        c.drawRect(left, 0, right, itemDecorationHeight, paint); // item头布局背景
        c.drawText(title, itemDecorationPadding, textPadding, textPaint); // 头布局文案

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        boolean isFirstInGroup = isFirstInGroup(position);
        if (isFirstInGroup) {
            //利用其上方绘制
            outRect.top = itemDecorationHeight;
        } else {
            outRect.top = DensityUtils.dip2px(context, 10);
        }
    }

    /**
     * 判断当前 position 项条目 是否和上一项属于不同分组
     *
     * @param position 条目位置
     * @return 是否是分组的第一项
     */
    private boolean isFirstInGroup(int position) {
        // Position 0 always starts a group. A later position starts one only when its label
        // differs from the previous label and is non-empty, so items with an empty label get no
        // header of their own.
        if (position == 0) {
            return true;
        } else {
            String prevSection = callback.getText(position - 1);
            String section = callback.getText(position);

            return !prevSection.equals(section) && !TextUtils.isEmpty(callback.getText(position));
        }
    }


    // 头布局文案回调接口
    public interface ObtainTextCallback {
        String getText(int position);
    }


}
