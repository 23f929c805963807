package com.eldero.android.complat.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** The rules of the utilities that the screens' jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    private static void advance(long ms) {
        ShadowSystemClock.advanceBy(ms, TimeUnit.MILLISECONDS);
    }

    /** One clock for the whole app: a tap counts against the next one, whichever caller makes it. */
    @Test
    public void fastClickWindow() {
        FastClickUtils.isFastClick();
        advance(499);
        assertTrue(FastClickUtils.isFastClick());
        advance(500);
        assertFalse(FastClickUtils.isFastClick());
        // MainActivity's back twice to exit: the second press within 2 s.
        advance(1999);
        assertTrue(FastClickUtils.isFastClick(2000));
        advance(2000);
        assertFalse(FastClickUtils.isFastClick(2000));
    }

    @Test
    public void stringChecks() {
        assertTrue(StringUtils.isPhoneNumber("13812345678"));
        assertFalse(StringUtils.isPhoneNumber("12812345678"));
        assertFalse(StringUtils.isPhoneNumber("1381234567"));

        assertTrue(StringUtils.isIdCard("11010519491231002x"));
        assertTrue(StringUtils.isIdCard("320102199003071239"));
        assertFalse(StringUtils.isIdCard("320102199003071238")); // wrong check digit
        assertFalse(StringUtils.isIdCard("320102199002301231")); // 30 February, right check digit

        assertTrue(StringUtils.isEmail("a.b@example.com"));
        assertFalse(StringUtils.isEmail("a.b@"));

        assertTrue(StringUtils.containsEmoji("ok\uD83D\uDE00"));
        assertFalse(StringUtils.containsEmoji("好的, ok"));

        // Inverted sense: the register and reset screens accept a password when this is false.
        assertFalse(StringUtils.isValidPassword("abc123!@"));
        assertTrue(StringUtils.isValidPassword("abc 123"));
        assertTrue(StringUtils.isValidPassword("密码abc"));

        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("pkgname", "com.x");
        expected.put("name", "中 文");
        expected.put("flag", "");
        assertEquals(expected, StringUtils.getUrlParams("http://h/p?pkgname=com.x&name=%E4%B8%AD+%E6%96%87&flag#f=1"));
        assertTrue(StringUtils.getUrlParams("http://h/p").isEmpty());
    }
}
