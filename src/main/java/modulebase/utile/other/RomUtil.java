/*
 * Guesses the phone's custom system by comparing Build.MANUFACTURER or Build.BRAND
 * case-insensitively against fixed names; one check also looks inside Build.DISPLAY.
 */
package modulebase.utile.other;

import android.os.Build;

/**
 * 手机用的是哪家定制系统(按厂商和品牌判断)
 */
public class RomUtil {

    public static boolean isMiui() {
        return is("xiaomi") || is("redmi");
    }

    public static boolean isEmui() {
        return is("huawei") || is("honor");
    }

    public static boolean isOppo() {
        return is("oppo") || is("realme");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    public static boolean isFlyme() {
        return is("meizu") || (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme"));
    }

    public static boolean isSmartisan() {
        return is("smartisan");
    }

    private static boolean is(String name) {
        // The fixed name is the receiver, so a null MANUFACTURER or BRAND simply yields false.
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }
}
