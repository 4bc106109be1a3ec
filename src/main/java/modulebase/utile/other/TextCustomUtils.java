/*
 * Small text helpers: empty checks with a fallback, ID number masking and HTML to styled text.
 */
package modulebase.utile.other;

import android.os.Build;
import android.text.Html;

public class TextCustomUtils {
    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }

    public static String returnEmptyText(CharSequence str, String defaultText) {
        if (isEmpty(str)) return defaultText;
        return String.valueOf(str);
    }

    public static String idCardHide(String idCard) {
        // Keeps the first and last four characters of an 18-character match and puts five
        // asterisks in place of the middle ten: "1234" + ten digits + "567X" becomes
        // "1234*****567X".
        return idCard.replaceAll("(\\d{4})\\d{10}(\\w{4})", "$1*****$2");
    }

    public static CharSequence htmlString(String str) {
        if (TextCustomUtils.isEmpty(str)) return "";
        CharSequence charSequence;
        // Android 7.0 and later require a mode flag; legacy mode matches the old one-argument
        // behavior.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            charSequence = Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY);
        else
            charSequence = Html.fromHtml(str);
        return charSequence;
    }
}
