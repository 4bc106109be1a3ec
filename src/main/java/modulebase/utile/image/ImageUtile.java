/*
 * Turns files, resources and base64 text into bitmaps, draws a rounded progress-bar bitmap from a
 * picture, and hands saved images to MediaScan. The decoders pass straight to BitmapFactory and
 * return whatever it returns.
 */
package modulebase.utile.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.Base64;

import modulebase.utile.other.MediaScan;

/**
 * Pictures from files and texts.
 */
public class ImageUtile {

    public static Bitmap getBitmapByPath(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * A picture sent as base64 text; null where the text isn't one.
     */
    public static Bitmap stringToBitmap(String base64) {
        try {
            // Text that isn't valid base64 throws and is caught below. Bytes that aren't a picture
            // make decodeByteArray return null.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap getBitmapFormResources(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * 进度条: 图片左边 progress% 的宽度(两端圆角), 其余透明; progress 为 0 到 100
     */
    public static Bitmap getRoundedCornerBitmapW(Bitmap bitmap, int progress) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Progress is clamped, so -5 becomes 0 and 150 becomes 100.
        progress = Math.max(0, Math.min(100, progress));
        if (progress == 0) {
            // At zero progress the blank, fully transparent bitmap is returned as is.
            return output;
        }
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // A radius of half the height makes both ends semicircles.
        float radius = height / 2f;
        // For example, width 200 at progress 30 gives a rounded rect 60 px wide.
        RectF rect = new RectF(0, 0, width * progress / 100f, height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // SRC_IN keeps the picture only where the rect was drawn, and the rest stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    /**
     * 让相册看到保存的图片
     */
    public static void scanImage(Context context, String path, String name) {
        new MediaScan(context).scanFiles(path);
    }
}
