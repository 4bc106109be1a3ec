package com.library.baseui.utile.other;

import com.ralritia.nursetodoor.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A patient's ID card number is checked before a referral, and gives the sex shown.
 */
@RunWith(RobolectricTestRunner.class)
public class IdCardUtilTest extends AppTestBase {

    @Test
    public void checksNumberAndReadsSex() {
        assertTrue(IdCardUtil.validateCard("110105199001011232"));
        assertTrue(IdCardUtil.validateCard("11010519491231002X"));
        assertTrue(IdCardUtil.validateCard(" 11010519491231002x "));
        // wrong check character, impossible or future birth day, wrong length or characters
        for (String bad : new String[]{"110105199001011233", "110105199002301231", "110105299001011231",
                "11010518991231002X", "110105491231002", "1101051990010112321", "11010519900101123A", null}) {
            assertFalse(bad, IdCardUtil.validateCard(bad));
        }

        assertEquals("男", IdCardUtil.getCradGender("110105199001011232"));
        assertEquals("女", IdCardUtil.getCradGender("11010519491231002X"));
        assertEquals("女", IdCardUtil.getCradGender("110105491231002"));
        assertEquals("", IdCardUtil.getCradGender("1101051949"));
        assertEquals("", IdCardUtil.getCradGender(null));
    }
}
