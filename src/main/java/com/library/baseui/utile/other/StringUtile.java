package com.library.baseui.utile.other;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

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
}
