/*
 * Checks StringUtile's phone test, its builder of coloured text, and its price formatting from
 * floats and from strings.
 */
package com.library.baseui.utile.other;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.ralritia.nursetodoor.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The phone check of the login and password screens, coloured hints and prices.
 */
@RunWith(RobolectricTestRunner.class)
public class StringUtileTest extends AppTestBase {

    @Test
    public void phoneColoursAndPrices() {
        assertTrue(StringUtile.isPhone("13800000000"));
        // The rejected inputs are one digit short, one digit over, a wrong first digit, a letter,
        // empty and null.
        for (String bad : new String[]{"1380000000", "138000000001", "23800000000", "1380000000a", "", null}) {
            assertFalse(bad, StringUtile.isPhone(bad));
        }

        // the verification hint: each part in its colour, a part without one keeps the view's
        Spanned hint = StringUtile.getHtmlColor(new String[]{"#0893FF"}, new String[]{"收不到验证码,", "免费获取语音验证码", null});
        // The parts join in order and the null part adds nothing. Only the first part has a
        // colour, so a single span covers 0 to 7, the first part's length, with full alpha added
        // to the colour.
        assertEquals("收不到验证码,免费获取语音验证码", hint.toString());
        ForegroundColorSpan[] spans = hint.getSpans(0, hint.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0xFF0893FF, spans[0].getForegroundColor());
        assertEquals(7, hint.getSpanEnd(spans[0]));

        // Both forms print two decimals after the ¥ sign. Spaces are trimmed, and text that is not
        // a number, or null, prints zero.
        assertEquals("¥25.00", StringUtile.getPrice(2500 / 100f));
        assertEquals("¥30.50", StringUtile.getPrice(" 30.5 "));
        assertEquals("¥0.00", StringUtile.getPrice("免费"));
        assertEquals("¥0.00", StringUtile.getPrice((String) null));
    }
}
