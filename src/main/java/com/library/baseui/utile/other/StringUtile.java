package com.library.baseui.utile.other;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

/**
 * Checks and formats of texts.
 */
public class StringUtile {

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("1\\d{10}");
    }

    /**
     * Each text followed by its small text, as one styled text; texts may carry html.
     */
    public static Spanned getHtmlSmall(String[] texts, String[] smallTexts) {
        StringBuilder html = new StringBuilder();
        for (int i = 0; i < texts.length; i++) {
            html.append(texts[i]);
            if (i < smallTexts.length) {
                html.append("<small>").append(smallTexts[i]).append("</small>");
            }
        }
        return Html.fromHtml(html.toString());
    }

    /**
     * Each text in the colour beside it ("#rrggbb"), as one styled text; a text without a colour
     * keeps the view's. Texts may carry html.
     */
    public static Spanned getHtmlColor(String[] colors, String[] texts) {
        StringBuilder html = new StringBuilder();
        for (int i = 0; i < texts.length; i++) {
            String text = texts[i] == null ? "" : texts[i];
            if (colors != null && i < colors.length && !TextUtils.isEmpty(colors[i])) {
                html.append("<font color='").append(colors[i]).append("'>").append(text).append("</font>");
            } else {
                html.append(text);
            }
        }
        return Html.fromHtml(html.toString());
    }

    /**
     * The text with the characters from start up to end in the colour.
     */
    public static Spanned getHtmlOptionColor(String color, String text, int start, int end) {
        SpannableString spannable = new SpannableString(text);
        int from = Math.max(0, Math.min(start, text.length()));
        int to = Math.max(from, Math.min(end, text.length()));
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * A price in yuan as "¥25.00".
     */
    public static String getPrice(double price) {
        return String.format(Locale.CHINA, "¥%.2f", price);
    }

    /**
     * A price text in yuan as "¥25.00"; a text that is not a number counts as 0.
     */
    public static String getPrice(String price) {
        return getPrice(NumberUtile.getStringToDouble(price, 0));
    }
}
