package com.library.baseui.utile.other;

import java.util.Calendar;

/**
 * Checks a mainland resident ID card number (18 characters: 6 for the area, the birth date as
 * yyyyMMdd, 3 for the order, one check character by ISO 7064 MOD 11-2) and reads its sex.
 */
public class IdCardUtil {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CHARS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * True for 17 digits and the right check character (x or X for ten), whose birth date is a
     * real day from 1900 to today.
     */
    public static boolean validateCard(String card) {
        if (card == null) {
            return false;
        }
        String id = card.trim().toUpperCase();
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        if (!isBirthday(id.substring(6, 14))) {
            return false;
        }
        return getCheckChar(id) == id.charAt(17);
    }

    /**
     * The check character of the first 17 digits.
     */
    private static char getCheckChar(String id) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CHARS[sum % 11];
    }

    private static boolean isBirthday(String yyyyMMdd) {
        int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
        int month = Integer.parseInt(yyyyMMdd.substring(4, 6));
        int day = Integer.parseInt(yyyyMMdd.substring(6, 8));
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        Calendar birthday = Calendar.getInstance();
        birthday.clear();
        birthday.set(year, month - 1, 1);
        if (day > birthday.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        birthday.set(Calendar.DAY_OF_MONTH, day);
        return !birthday.after(Calendar.getInstance());
    }

    /**
     * "男" or "女" from the order digits (odd: man), read from an 18-character number (the 17th)
     * or an old 15-digit one (the 15th); any other text gives "".
     */
    public static String getCradGender(String card) {
        if (card == null) {
            return "";
        }
        String id = card.trim();
        char sexChar;
        if (id.length() == 18) {
            sexChar = id.charAt(16);
        } else if (id.length() == 15) {
            sexChar = id.charAt(14);
        } else {
            return "";
        }
        if (!Character.isDigit(sexChar)) {
            return "";
        }
        return (sexChar - '0') % 2 == 1 ? "男" : "女";
    }
}
