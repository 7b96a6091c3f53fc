/*
 * Checks that bin, oct and hex give a prefixed string of fixed width for each type and read
 * negative values as unsigned.
 */
package com.galsavex.HeadLibs.Helpers;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

final class HBinaryStringHelperTest {
    @Test
    void eachTypeHasAFixedWidthAndReadsUnsigned() {
        assertEquals("0b00000101", HBinaryStringHelper.bin((byte) 5));
        // Byte -1 reads as 255, which is 377 in octal.
        assertEquals("0o377", HBinaryStringHelper.oct((byte) -1));
        assertEquals("0x0a", HBinaryStringHelper.hex((byte) 10));
        assertEquals("0b1111111111111111", HBinaryStringHelper.bin((short) -1));
        assertEquals("0o000010", HBinaryStringHelper.oct((short) 8));
        // Short -128 is 0xff80 because the sign bits fill the upper byte.
        assertEquals("0xff80", HBinaryStringHelper.hex((short) -128));
        assertEquals("0b" + "0".repeat(31) + "1", HBinaryStringHelper.bin(1));
        // An int needs eleven octal digits but is padded to twelve, so the top digit shows as 0.
        assertEquals("0o037777777777", HBinaryStringHelper.oct(-1));
        assertEquals("0x0000001f", HBinaryStringHelper.hex(31));
        assertEquals("0b" + "1".repeat(64), HBinaryStringHelper.bin(-1L));
        assertEquals("0o" + "0".repeat(23) + "7", HBinaryStringHelper.oct(7L));
        assertEquals("0x8000000000000000", HBinaryStringHelper.hex(Long.MIN_VALUE));
    }
}
