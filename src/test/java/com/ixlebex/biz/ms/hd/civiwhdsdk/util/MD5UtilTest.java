/*
 * Pins the behaviour of MD5Util.md5. The round count is clamped to the range zero to ten, and
 * blank, empty or null input comes back as given.
 */
package com.ixlebex.biz.ms.hd.civiwhdsdk.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/**
 * @file: MD5UtilTest
 * @description: 密码MD5加密测试
 **/
class MD5UtilTest {

    @Test
    void hashesTheGivenNumberOfRoundsClampedToZeroToTen() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.md5("abc", 1));
        assertEquals("ec0405c5aef93e771cd80e0db180b88b", MD5Util.md5("abc", 2));
        // Eleven rounds must equal ten, which shows the upper bound of the clamp; at -1, zero
        // rounds return the input.
        assertEquals(MD5Util.md5("abc", 10), MD5Util.md5("abc", 11));
        assertEquals("abc", MD5Util.md5("abc", -1));
    }

    @Test
    void blankOrNullComesBackUnhashed() {
        // Whitespace-only input counts as blank and is not hashed.
        assertEquals("  ", MD5Util.md5("  ", 1));
        assertEquals("", MD5Util.md5("", 1));
        assertNull(MD5Util.md5(null, 1));
    }
}
