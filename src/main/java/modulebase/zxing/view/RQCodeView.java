/*
 * Holds the same frame, paint, colour and point fields as RQCardView, with density-based corner
 * length set up in the constructor. It has no onDraw of its own, so drawViewfinder only triggers
 * the default View drawing. Result points are collected into a set and a hint handler can be
 * stored, but this class draws neither and sends no message.
 */
package modulebase.zxing.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.Collection;
import java.util.HashSet;

public final class RQCodeView extends View {

    private static final long ANIMATION_DELAY = 10L;

    //屏幕分辨率倍数
    private static float density;
    //4个角插入的像素值长度
    private static final int CORNER_WIDTH = 10;
    private static final int MIDDLE_LINE_WIDTH = 6;
    private static final int MIDDLE_LINE_PADDING = 5;
    //提示文字距扫码框底部的高度
    private static final int TEXT_PADDING_TOP = 30;
    //扫码框四个角的长度
    private int ScreenRate;

    //文字绘制字符大小
    private static final int TEXT_SIZE = 16;
    //滑杆间隔
    private static final int SPEEN_DISTANCE = 5;

    private static final int OPAQUE = 0xFF;
    //绘制实例
    private Paint paint;
    //非扫码区域颜色
    private final int resultColor;
    //扫描点颜色
    private final int resultPointColor;

    //扫码框区域
    private Rect frame;

    private int slideTop;
    //扫码点坐标
    private Collection<ResultPoint> possibleResultPoints;
    //上一次的扫码点坐标
    private Collection<ResultPoint> lastPossibleResultPoints;

    boolean isFirst;

    private Handler handler;

    public RQCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        //将dp转换成像素
        ScreenRate = (int)(20 * density);
        paint = new Paint();
        resultColor = 0xB0000000;
        resultPointColor = 0xC0FFFF00;
        possibleResultPoints = new HashSet<>(5);
    }

    /**
     * Schedules a redraw. Since onDraw is not overridden, the plain View drawing runs.
     */
    public void drawViewfinder() {
        invalidate();
    }

    /**
     * Kept in a HashSet, so duplicates by ResultPoint equality collapse into one entry.
     */
    public void addPossibleResultPoint(ResultPoint point) {
        possibleResultPoints.add(point);
    }
    /**
     * Only stores the handler. No message is posted from this class.
     */
    public void setHintLayoutHandler(Handler hander) {
        this.handler = hander;
    }
}
