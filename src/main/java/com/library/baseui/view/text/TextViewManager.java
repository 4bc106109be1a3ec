/*
 * Sets a TextView's text and puts one compound drawable on a chosen side. It also measures text by
 * adding up the rounded-up width of each character from a Paint, and trims text to fit a width.
 * getSuitableText walks the characters line by line and records where each full line ends; when
 * the text runs past maxLines it rebuilds it with explicit newlines and an ellipsis.
 */
package com.library.baseui.view.text;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

public class TextViewManager {
    /**
     * The text is set first, then the four-argument overload places or clears the drawable.
     */
    public static void setText(Context context, TextView textView, int drawableId, String text, int arrowDirection) {
        textView.setText(text);
        setText(context, textView, drawableId, arrowDirection);
    }

    public static void setCompoundNull(Context context, TextView textView) {
        // Drawable id 0 makes the overload clear all four compound drawables, and the text becomes
        // empty.
        setText(context, textView, 0, "", 0);
    }

    public static void setText(Context context, TextView textView, int drawableId, int arrowDirection) {
        if (drawableId != 0) {
            Drawable drawable = context.getResources().getDrawable(drawableId);
            // setCompoundDrawables draws nothing unless bounds are set, so they are sized to the
            // drawable's minimum size here.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // 0 is left, 1 top, 2 right and 3 bottom; any other value leaves the current compound
            // drawables as they are.
            switch (arrowDirection) {
                case 0:
                    textView.setCompoundDrawables(drawable, null, null, null);
                    break;
                case 1:
                    textView.setCompoundDrawables(null, drawable, null, null);
                    break;
                case 2:
                    textView.setCompoundDrawables(null, null, drawable, null);
                    break;
                case 3:
                    textView.setCompoundDrawables(null, null, null, drawable);
                    break;
                default:
                    break;
            }
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Each character width is rounded up before it is summed, so widths 3.2 and 4.1 give 4 + 5 =
     * 9. The result can exceed the width the Paint measures for the whole string.
     */
    public static int getTextWidth(Paint paint, String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        int iRet = 0;
        int len = text.length();
        float[] widths = new float[len];
        paint.getTextWidths(text, widths);
        for (int j = 0; j < len; j++) {
            iRet += (int) Math.ceil(widths[j]);
        }
        return iRet;
    }

    public static String getSuitableText(int viewWidth, int maxLines, Paint paint, String text) {
        return getSuitableText(viewWidth, maxLines, 0, 0, paint, text);
    }

    /**
     * firstline_minus narrows only the first line and endline_minus only the last one. If the text
     * fits within maxLines, it comes back unchanged with no newlines added.
     */
    public static String getSuitableText(int viewWidth, int maxLines, int firstline_minus, int endline_minus, Paint paint, String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        String textRet = text;
        boolean exceed = false;
        int exceedpos = 0;

        // Each entry holds the index of the last character of one full line; 0 marks an unused
        // entry.
        int[] lineBound = new int[maxLines];
        // The last line gives up the measured width of "...." so the ellipsis added later has
        // room.
        int maxViewWidth = viewWidth - getTextWidth(paint, "....");

        int len = text.length();
        float[] widths = new float[len];
        paint.getTextWidths(text, widths);
        int line = maxLines;
        int width = 0;
        End:
        for (int i = 0, j = 0; i < len; i++) {
            int maxWidth = 0;
            // Every line but the last gets the full viewWidth, less firstline_minus on the first
            // line; the last line gets the reduced width.
            if (line > 1) {
                maxWidth = viewWidth - ((line == maxLines) ? firstline_minus : 0);
            }
            if (line == 1) {
                maxWidth = maxViewWidth - endline_minus;
            }
            width += (int) Math.ceil(widths[i]);
            // An exact fit ends the line on the current character.
            if (width == maxWidth) {
                line--;
                if (line == 0) {
                    exceedpos = i;
                    // The text is cut only if characters remain after exceedpos.
                    exceed = i != (len - 1);
                    break End;
                }
                lineBound[j] = i;
                j++;
                width = 0;
            } else if (width > maxWidth) {
                line--;
                i--;
                lineBound[j] = i;
                if (line == 0) {
                    exceedpos = i;
                    exceed = i != (len - 1);
                    // The last line's end is not kept as a bound; it is added after the loop, from
                    // position up to exceedpos.
                    lineBound[j] = 0;
                    break End;
                }
                j++;
                width = 0;
            }
        }
        // Example: viewWidth 10, maxLines 2, every character 2 wide and "...." 8 wide, text
        // "abcdefgh". The first line ends exactly at index 4 and the last line's width of 2 is
        // used up at index 5, so the result is "abcde\nf...".
        if (exceed) {
            int length = exceedpos + 1;
            String append = text.substring(0, length);
            int totalLength = append.length();
            int position = 0;
            for (int i = 0; i < lineBound.length; i++) {
                if (lineBound[i] != 0) {
                    // At the first recorded bound, the prefix copy is dropped so that segments are
                    // rebuilt from index 0.
                    if (position == 0) {
                        append = "";
                    }
                    append += text.substring(position, lineBound[i] + 1) + "\n";
                    position = lineBound[i] + 1;
                }
            }
            if (position < totalLength) {
                append += text.substring(position, totalLength);
            }
            append += "...";
            textRet = append;
        }
        return textRet;
    }

}
