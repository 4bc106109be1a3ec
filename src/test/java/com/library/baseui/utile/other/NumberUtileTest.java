/*
 * Checks that NumberUtile's parsers turn server texts into int, long, float and double values.
 * Anything they cannot read gives the default passed in, or zero when no default is given.
 */
package com.library.baseui.utile.other;

import com.ralritia.nursetodoor.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Numbers read from the server's texts (counts, states, scores, fees).
 */
@RunWith(RobolectricTestRunner.class)
public class NumberUtileTest extends AppTestBase {

    @Test
    public void numbersFromTextsFallBackToTheDefault() {
        // Spaces around the digits are tolerated.
        assertEquals(12, NumberUtile.getStringToInt(" 12 ", -1));
        // Null, empty, a decimal, letters and one past Integer.MAX_VALUE all give the default, and
        // the failing input is the assert message.
        for (String bad : new String[]{null, "", "1.5", "abc", "2147483648"}) {
            assertEquals(bad, -2, NumberUtile.getStringToInt(bad, -2));
        }
        assertEquals(0, NumberUtile.getStringToInt("x"));
        assertEquals(1600000000000L, NumberUtile.getStringToLong("1600000000000"));
        // Scientific notation is not read as a long, so the zero fallback applies.
        assertEquals(0L, NumberUtile.getStringToLong("1.6e12"));
        assertEquals(3.5f, NumberUtile.getStringToFloat("3.5", 0f), 0f);
        // The text "NaN" gives the default rather than a NaN float.
        assertEquals(2f, NumberUtile.getStringToFloat("NaN", 2f), 0f);
        assertEquals(0f, NumberUtile.getStringToFloat("四星"), 0f);
        assertEquals(7.0, NumberUtile.getStringToDouble("sieben", 7.0), 0.0);
    }
}
