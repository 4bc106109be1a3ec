/*
 * Parses int, long, float and double from text after trimming spaces. When the text is null or not
 * a number it gives a fallback instead of throwing.
 */
package com.library.baseui.utile.other;

/**
 * Numbers from texts, with a fallback for texts that are empty or not numbers.
 */
public class NumberUtile {

    public static int getStringToInt(String text) {
        // The fallback here is 0.
        return getStringToInt(text, 0);
    }

    /**
     * text as an int ("12", " 12 "); anything else, "1.5" too, gives defaultValue.
     */
    public static int getStringToInt(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            // Trimming lets " 12 " parse; a value beyond the int range, such as "3000000000",
            // throws and gives the default.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * text as a long; anything else gives 0.
     */
    public static long getStringToLong(String text) {
        if (text == null) {
            return 0L;
        }
        try {
            // Same rule for long: "1.5", an empty text or an out-of-range value gives 0.
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static float getStringToFloat(String text) {
        return getStringToFloat(text, 0f);
    }

    public static float getStringToFloat(String text, float defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            // Java's parser also accepts "NaN", "Infinity" and a trailing f or d, as in "1.5f";
            // NaN is replaced by the default, while infinities are kept.
            float value = Float.parseFloat(text.trim());
            return Float.isNaN(value) ? defaultValue : value;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double getStringToDouble(String text, double defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            // Same rule as for float.
            double value = Double.parseDouble(text.trim());
            return Double.isNaN(value) ? defaultValue : value;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
