package mpat.ui.utile;

import java.nio.charset.Charset;

/**
 * First letters of Chinese names, from the GB2312 area and position of each character.
 */
public class ChineseCharToEn {

    // The first GB2312 code (area * 100 + position) of each initial's block
    private static final int[] STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
            3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    /**
     * One upper-case letter per character: Latin letters stay, digits and other characters
     * outside GB2312's first level give "#". For example "张三" gives "ZS".
     */
    public static String getAllFirstLetter(String text) {
        StringBuilder letters = new StringBuilder();
        if (text == null) {
            return "";
        }
        for (int i = 0; i < text.length(); i++) {
            letters.append(getFirstLetter(text.charAt(i)));
        }
        return letters.toString();
    }

    private static char getFirstLetter(char c) {
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return Character.toUpperCase(c);
        }
        byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (bytes.length < 2) {
            return '#';
        }
        int code = ((bytes[0] & 0xff) - 160) * 100 + (bytes[1] & 0xff) - 160;
        for (int i = 0; i < LETTERS.length(); i++) {
            if (code >= STARTS[i] && code < STARTS[i + 1]) {
                return LETTERS.charAt(i);
            }
        }
        return '#';
    }
}
