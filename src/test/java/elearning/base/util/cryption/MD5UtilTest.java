/*
 * Checks MD5Util.getMD5String against the standard MD5 digests of the empty string and "abc",
 * written as 32 lower-case hex digits.
 */
package elearning.base.util.cryption;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MD5UtilTest {

    @Test
    public void lowerCaseHexOfUtf8() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Util.getMD5String(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.getMD5String("abc"));
    }
}
