/*
 * Turns emoticon markers into inline images. getImageSpan copies the text into a
 * SpannableStringBuilder. For each map entry it finds every occurrence of the marker and covers it
 * with an image span, using getImageId to turn the image name into a resource id. Markers whose
 * image can't be found stay as text.
 */
package maccount.ui.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import java.util.Map;

/**
 * 把文字里的表情标记(如 [哭])换成对应名字的图片, 其余文字和已有的 span 不变
 */
public class ImageSpan {

    private Context context;
    //表情标记 -> 图片名
    private Map<String, String> faceMap;

    public ImageSpan(Context context, Map<String, String> faceMap) {
        this.context = context;
        this.faceMap = faceMap;
    }

    public SpannableStringBuilder getImageSpan(CharSequence content) {
        // A null content gives an empty builder.
        SpannableStringBuilder sb = new SpannableStringBuilder(content == null ? "" : content);
        String text = sb.toString();
        // Icons are 20 dp square; for example, a density of 3 gives 60 px.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        for (Map.Entry<String, String> entry : faceMap.entrySet()) {
            String key = entry.getKey();
            // Searches the plain string copy; spans never change the characters, so its positions
            // match sb.
            int start = text.indexOf(key);
            if (start < 0) {
                continue;
            }
            int imageId = getImageId(entry.getValue());
            if (imageId == 0) {
                continue;
            }
            while (start >= 0) {
                // Fetched inside the loop, once per match, and each gets its own bounds.
                Drawable drawable = context.getResources().getDrawable(imageId);
                drawable.setBounds(0, 0, size, size);
                sb.setSpan(new android.text.style.ImageSpan(drawable), start, start + key.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after the match, so matches don't overlap. For example,
                // "a[x]b[x]" with key "[x]" covers 1-4, then 5-8, then indexOf gives -1 and the
                // loop ends.
                start = text.indexOf(key, start + key.length());
            }
        }
        return sb;
    }

    //按名字找图片: 先 drawable, 再 mipmap
    private int getImageId(String name) {
        String packageName = context.getPackageName();
        int id = context.getResources().getIdentifier(name, "drawable", packageName);
        // getIdentifier returns 0 when no resource has the name. That triggers the mipmap lookup,
        // and if the id is still 0 the caller skips the marker.
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "mipmap", packageName);
        }
        return id;
    }
}
