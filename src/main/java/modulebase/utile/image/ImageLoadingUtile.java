/*
 * Starts Glide loads into ImageViews. Every public form except loadingLocality goes through load,
 * each with different RequestOptions: none, center crop, circle, rounded corners or chat-shaped
 * corners. load skips the request when the context is missing or is a finishing or destroyed
 * activity, or when the view is null. It treats text starting with "/" as a local file. When a
 * default image is given, it serves as the placeholder and, loaded with the same options, as the
 * error image, so the fallback keeps the same shape.
 */
package modulebase.utile.image;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * 用 Glide 加载图片: 网络地址或本地路径, 可裁成圆形、圆角; 加载不到时显示默认图
 */
public class ImageLoadingUtile {
    //默认圆角(dp)
    private static final int DEFAULT_RADIUS = 4;

    public static void loading(Context context, String url, int defaultImage, ImageView imageView) {
        load(context, url, defaultImage, imageView, new RequestOptions());
    }

    public static void loadingCenterCrop(Context context, String url, int defaultImage, ImageView imageView) {
        load(context, url, defaultImage, imageView, RequestOptions.centerCropTransform());
    }

    public static void loadingCircle(Context context, String url, int defaultImage, ImageView imageView) {
        load(context, url, defaultImage, imageView, RequestOptions.circleCropTransform());
    }

    //本地图片, 圆形
    public static void loadingCircle(Context context, String path, ImageView imageView) {
        // A defaultImage of 0 means no placeholder and no error image.
        load(context, path, 0, imageView, RequestOptions.circleCropTransform());
    }

    public static void loadingCircularBead(Context context, String url, int defaultImage, ImageView imageView) {
        loadingCircularBead(context, url, defaultImage, DEFAULT_RADIUS, imageView);
    }

    //radius: 圆角(dp)
    public static void loadingCircularBead(Context context, String url, int defaultImage, int radius, ImageView imageView) {
        // Converts dp to px. For example, the 4 dp default at density 2.5 gives (int)(10 + 0.5) =
        // 10 px.
        int px = dip2px(context, radius);
        load(context, url, defaultImage, imageView,
                new RequestOptions().transform(new CenterCrop(), new RoundedCorners(Math.max(px, 1))));
    }

    //本地图片(文件路径)
    public static void loadingLocality(Context context, String path, ImageView imageView) {
        if (!isUsable(context) || imageView == null) {
            return;
        }
        // An empty path gives a null model rather than a File for "".
        Object model = TextUtils.isEmpty(path) ? null : new File(path);
        Glide.with(context).load(model).apply(RequestOptions.centerCropTransform()).into(imageView);
    }

    /**
     * 聊天里的图片: 圆角, 靠头像的上角是直角; type 0 对方(左边), 1 自己(右边)
     */
    public static void loadImageChat(Context context, String url, int defaultImage, ImageView imageView, int type) {
        float r = dip2px(context, 8);
        // Type 0 squares the top-left corner and type 1 the top-right; any other type rounds all
        // four. The GranularRoundedCorners arguments are top-left, top-right, bottom-right and
        // bottom-left.
        float left = type == 0 ? 0 : r;
        float right = type == 1 ? 0 : r;
        load(context, url, defaultImage, imageView,
                new RequestOptions().transform(new CenterCrop(), new GranularRoundedCorners(left, right, r, r)));
    }

    private static void load(Context context, String url, int defaultImage, ImageView imageView, RequestOptions options) {
        if (!isUsable(context) || imageView == null) {
            return;
        }
        Object model = url;
        // Only text starting with "/" becomes a File. URLs, other text and null go to Glide
        // unchanged.
        if (!TextUtils.isEmpty(url) && url.startsWith("/")) {
            model = new File(url);
        }
        RequestBuilder<android.graphics.drawable.Drawable> builder = Glide.with(context).load(model).apply(options);
        if (defaultImage != 0) {
            // The error image is a separate request for defaultImage with the same options, so it
            // is cropped and rounded too.
            builder = builder.placeholder(defaultImage)
                    .error(Glide.with(context).load(defaultImage).apply(options));
        }
        builder.into(imageView);
    }

    //页面已关闭时不再加载
    private static boolean isUsable(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // A finishing or destroyed activity gets no load. Other contexts, such as the
            // application, always pass.
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    private static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel instead of truncating.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
