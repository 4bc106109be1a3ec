/*
 * Builds styled text for TextView and EditText fields. It joins string pieces, each followed by a
 * space, makes a piece clickable with MyClickableSpan when a matching Intent exists, and can pass
 * the result through ImageSpan with a static map of bracketed face tags so that the tags become
 * images. Every method that attaches spans also sets LinkMovementMethod on the view, because
 * without it a ClickableSpan gets no taps. The only state is the face map, which is static and
 * shared by every instance.
 */
package maccount.ui.util;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义程度较高的猜你想那块
 */

public class CustomTextView {

    /**
     * The map from bracketed tags to face names is static, so every instance and every ImageSpan
     * built here uses the same two entries.
     */
    private static Map<String, String> faceMap = new HashMap<>();

    static {
        faceMap.put("[哭]", "face_1");
        faceMap.put("[怒]", "face_2");
    }

    /**
     * 一个textview中设置多个点击事件
     *
     * @param texts   --多个点击事件的字符串集合
     * @param intents --与相应字符串绑定的跳转Intent
     * @param tv      --textView
     * @param context --Context
     */
    public void setClickableTextView(Context context, TextView tv, List<String> texts, List<Intent> intents) {
        // If either list is null the method returns and leaves the view unchanged.
        if (texts == null || intents == null) {
            return;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // The loop runs to texts.size() and reads intents by the same index, so intents must be at
        // least as long. An empty piece is skipped with no space added, but it still uses up its
        // intent index.
        for (int i = 0, size = texts.size(); i < size; i++) {
            if (!TextUtils.isEmpty(texts.get(i))) {
                sb.append(texts.get(i));
                Intent intent = intents.get(i);
                if (intent != null) {
                    // Example: with texts "ab" and "cde" and both intents set, the first span
                    // covers 0 to 2. After the space, "cde" ends at 6, so its span covers 3 to 6,
                    // and the text becomes "ab cde " with a trailing space.
                    int end = sb.length();
                    int start = end - texts.get(i).length();
                    // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at either
                    // edge, such as the space added next.
                    sb.setSpan(getClickableSpan(context, intent), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                sb.append(" ");
            }
        }
        //将该span塞给textView
        tv.setText(sb);
        //设置可点击
        tv.setFocusable(true);
        // 在设置spannablestring之后一定要加这一句才有效果~
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 设置点击事件部分文字，包括颜色的指定
     *
     * @param context 上下文对象
     * @param intent  跳转Intent
     * @param tv      文本框
     * @param start   开始位置
     * @param end     结束位置
     * @param color   颜色
     */
    public void setClickableTextView(Context context, TextView tv, String content, Intent intent, int start, int end, int color) {
        SpannableStringBuilder sb = new SpannableStringBuilder(content);
        // start and end are indices into content and must lie within its length. A color of -1
        // leaves the span on the paint's link color.
        sb.setSpan(getClickableSpan(color, context, intent), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(sb);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 对于TextView中仅仅设置单个点击事件
     *
     * @param context 上下文对象
     * @param intent  跳转意图
     * @param tv      文本框
     * @param content 文本
     */
    public void setClickableTextView(Context context, TextView tv, String content, Intent intent) {
        SpannableStringBuilder sb = new SpannableStringBuilder(content);
        // The whole of content becomes one clickable span, and content must not be null because
        // its length is read.
        sb.setSpan(getClickableSpan(context, intent), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(sb);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 包含表情
     */
    public void setImgTextView(Context context, TextView tv, List<String> value) {
        // Joins the pieces with a space after each one, including the last, and then hands the
        // result to the string overload for face replacement.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.size(); i++) {
            sb.append(value.get(i));
            sb.append(" ");
        }
        setImgTextView(context, tv, sb.toString());
    }

    public void setImgTextView(Context context, TextView tv, String content) {
        // A new ImageSpan is built on each call from the shared face map, and its getImageSpan
        // result becomes the text.
        tv.setText(new ImageSpan(context, faceMap).getImageSpan(content));
    }

    /**
     * Same as the TextView overload, applied to an EditText.
     */
    public void setImgTextView(Context context, EditText tv, String content) {
        tv.setText(new ImageSpan(context, faceMap).getImageSpan(content));
    }

    public MyClickableSpan getClickableSpan(Context context, Intent intent) {
        return new MyClickableSpan(context, intent);
    }

    /**
     * 提供构造方法来贴入颜色值
     */
    public MyClickableSpan getClickableSpan(int color, Context context, Intent intent) {
        return new MyClickableSpan(color, context, intent);
    }

    /**
     * @param context  上下文对象
     * @param tv       文本框
     * @param content  文本集合
     * @param isFace   是否包括表情
     * @param contents 点击事件Intent
     */
    public void setCustomText(Context context, Boolean isFace, TextView tv, List<String> content, List<Intent> contents) {

        SpannableStringBuilder sb = new SpannableStringBuilder();
        // With a null contents list, no piece is clickable and every piece is appended, even an
        // empty one. The other branch skips empty pieces.
        if (contents != null) {
            // content must not be null, and contents must have an entry for every index of
            // content.
            for (int i = 0, size = content.size(); i < size; i++) {
                if (!TextUtils.isEmpty(content.get(i))) {
                    sb.append(content.get(i));
                    Intent intent = contents.get(i);
                    if (intent != null) {
                        int end = sb.length();
                        int start = end - content.get(i).length();
                        sb.setSpan(getClickableSpan(context, intent), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    sb.append(" ");
                }
            }
        } else {
            for (String value : content) {
                sb.append(value).append(" ");
            }
        }
        // isFace is a Boolean object and is unboxed here, so passing null throws a
        // NullPointerException.
        if (isFace) {
            tv.setText(new ImageSpan(context, faceMap).getImageSpan(sb));
        } else {
            tv.setText(sb);
        }
        // The movement method is set even when no clickable span was added.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
