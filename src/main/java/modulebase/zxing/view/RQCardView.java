/*
 * Draws the scanning overlay: a translucent mask outside a centred square frame, a white border,
 * green corner brackets, and yellow dots for the decoder's candidate points. On the first draw
 * after both the frame and the hint handler exist, it posts the frame bottom plus 30 px to that
 * handler. Points are double-buffered. addPossibleResultPoint fills the current set. Each onDraw
 * draws that set large, makes it the "last" set drawn faded and small on the next pass, and starts
 * a fresh current set. A pass with no new points clears the last set.
 */
package modulebase.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.Collection;
import java.util.HashSet;

//通过onDraw绘制
public final class RQCardView extends View {

    //非扫码区域颜色
    private final int resultColor;

    //提示文字布局的Handler
    private Handler handler;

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
    //上一次扫描点半径
    private static final int CIRCLE_RADIUS = 3;
    //新扫描点半径
    private static final int ADD_CIRCLE_RADIUS = 6;

    //文字绘制字符大小
    private static final int TEXT_SIZE = 16;
    //滑杆间隔
    private static final int SPEEN_DISTANCE = 5;

    private static final int OPAQUE = 0xFF;
    //绘制实例
    private Paint paint;
    //扫码框区域
    private Rect frame;

    private int slideTop;
    //扫码点坐标
    private Collection<ResultPoint> possibleResultPoints;
    //上一次的扫码点坐标
    private Collection<ResultPoint> lastPossibleResultPoints;
    //扫描点颜色
    private final int resultPointColor;

    boolean isFirst;

    public RQCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        //将dp转换成像素
        ScreenRate = (int)(20 * density);
        paint = new Paint();
        resultColor = 0xB0000000;
        resultPointColor = 0xC0FFFF00;
        // A set, so a point equal to one already held is stored once.
        possibleResultPoints = new HashSet<>(5);
    }

    /**
     * The scan frame: a centred square of 3/5 of the shorter side.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, w=1080 and h=1920 give size=648, left=216 and top=636, so the frame is
        // (216,636)-(864,1284).
        int size = Math.min(w, h) * 3 / 5;
        int left = (w - size) / 2;
        int top = (h - size) / 2;
        frame = new Rect(left, top, left + size, top + size);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // isFirst becomes true only after a message is sent, so a missing handler just defers the
        // hint to a later draw. slideTop starts at the frame top.
        if (!isFirst){
            if (frame == null){//防止截图框未初始化
                return;
            }
            if (handler != null){
                Message message = handler.obtainMessage();
                //设置文本的显示坐标，底部+文字显示设置
                int Y = frame.bottom + TEXT_PADDING_TOP;
                message.arg1 = Y;
                handler.sendMessage(message);
                isFirst = true;
                slideTop = frame.top;
            }

        }
        //获取画布的宽和高
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        paint.setColor(resultColor);
        //设置类型
        paint.setStyle(Paint.Style.FILL);
        // The four bands are top, left, right and bottom. Their +1 offsets leave the frame's right
        // column and bottom row unmasked along with its interior.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        //绘制中间的白色矩形框
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is centred on the frame edge, so it spreads about 2.5 px inside and outside.
        paint.setStrokeWidth(5);
        canvas.drawRect(frame.left, frame.top, frame.right, frame.bottom, paint);
        //画扫描框的四个角
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.FILL);
        // The SRC transfer mode is never reset, so it stays on the paint for the point dots and
        // for later frames.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        // Each corner is two bars inset CORNER_WIDTH from the frame: a horizontal one ScreenRate
        // long and a vertical one, each CORNER_WIDTH thick. For the frame above with ScreenRate
        // 60, the first bar is (226,646)-(296,656).
        canvas.drawRect(frame.left + CORNER_WIDTH, frame.top + CORNER_WIDTH, frame.left+CORNER_WIDTH+ScreenRate,
                frame.top+CORNER_WIDTH+CORNER_WIDTH, paint);
        canvas.drawRect(frame.left + CORNER_WIDTH, frame.top + CORNER_WIDTH, frame.left +CORNER_WIDTH+CORNER_WIDTH,
                frame.top+CORNER_WIDTH+ScreenRate, paint);
        canvas.drawRect(frame.right - CORNER_WIDTH-ScreenRate, frame.top + CORNER_WIDTH, frame.right-CORNER_WIDTH,
                frame.top+CORNER_WIDTH+CORNER_WIDTH, paint);
        canvas.drawRect(frame.right - CORNER_WIDTH-CORNER_WIDTH, frame.top + CORNER_WIDTH, frame.right-CORNER_WIDTH,
                frame.top+CORNER_WIDTH+ScreenRate, paint);
        canvas.drawRect(frame.left + CORNER_WIDTH, frame.bottom-CORNER_WIDTH-CORNER_WIDTH, frame.left+CORNER_WIDTH+ScreenRate,
                frame.bottom-CORNER_WIDTH, paint);
        canvas.drawRect(frame.left + CORNER_WIDTH, frame.bottom-CORNER_WIDTH-ScreenRate, frame.left+CORNER_WIDTH+CORNER_WIDTH,
                frame.bottom-CORNER_WIDTH, paint);
        canvas.drawRect(frame.right-CORNER_WIDTH-ScreenRate, frame.bottom-CORNER_WIDTH-CORNER_WIDTH, frame.right-CORNER_WIDTH,
                frame.bottom-CORNER_WIDTH, paint);
        canvas.drawRect(frame.right-CORNER_WIDTH-CORNER_WIDTH,  frame.bottom-CORNER_WIDTH-ScreenRate, frame.right-CORNER_WIDTH,
                frame.bottom-CORNER_WIDTH, paint);

        // Both sets are snapshotted before the fields are swapped, so points added during the swap
        // land in the new set.
        Collection<ResultPoint> currentPossible = possibleResultPoints;
        Collection<ResultPoint> currentLast = lastPossibleResultPoints;
        if (currentPossible.isEmpty()) {
            lastPossibleResultPoints = null;
        } else {
            // A fresh set collects points that arrive after this draw. The batch just drawn
            // becomes the faded batch for the next pass.
            possibleResultPoints = new HashSet<>(5);
            lastPossibleResultPoints = currentPossible;
            paint.setAlpha(OPAQUE);
            paint.setColor(resultPointColor);
            for (ResultPoint point : currentPossible) {
                // Point coordinates are taken as relative to the frame's top-left corner.
                canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(),
                        ADD_CIRCLE_RADIUS, paint);
            }
        }
        // The previous batch is drawn at the smaller radius, so each point shows large for one
        // pass and small for the next.
        if (currentLast != null) {
            paint.setAlpha(OPAQUE / 2);
            paint.setColor(resultPointColor);
            for (ResultPoint point : currentLast) {
                canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(),
                        CIRCLE_RADIUS, paint);
            }
        }
    }
    /**
     * Only collects the point. The caller must invalidate to get it drawn.
     */
    public void addPossibleResultPoint(ResultPoint point) {
        possibleResultPoints.add(point);
    }
    /**
     * The handler receives one message whose arg1 is the hint's top margin in pixels.
     */
    public void setHintLayoutHandler(Handler hander) {
        this.handler = hander;
    }


}
