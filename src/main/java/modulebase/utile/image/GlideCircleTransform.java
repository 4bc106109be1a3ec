/*
 * Crops every bitmap Glide loads into a circle by handing it to Glide's circleCrop. All instances
 * are equal, and they share one hash and one disk-cache key built from ID. Glide can therefore
 * reuse cached results between instances.
 */
package modulebase.utile.image;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 变换: 把图片裁成圆形
 */
public class GlideCircleTransform extends BitmapTransformation {
    private static final String ID = "modulebase.utile.image.GlideCircleTransform";
    /**
     * The UTF-8 bytes of ID, fed into the disk-cache key digest.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    public GlideCircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // Equality by type alone, matching the one shared hash and key.
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
