/*
 * Formats byte, short, int and long values as zero-padded binary, octal or hexadecimal text with a
 * 0b, 0o or 0x prefix. Each method reads the bits as unsigned, left-pads the digits with spaces to
 * a fixed width, then turns those spaces into zeros.
 */
package com.galsavex.HeadLibs.Helpers;

import org.jetbrains.annotations.NotNull;

public final class HBinaryStringHelper {
    private HBinaryStringHelper() {
        super();
    }

    @NotNull
    public static String bin(final byte value) {
        // Widening without toUnsignedInt would sign-extend, so -1 gives 255, then "11111111" and
        // "0b11111111", not 32 ones; 10 in hex gives "a", then "0x a", then "0x0a".
        return String.format("0b%8s", Integer.toBinaryString(Byte.toUnsignedInt(value))).replace(' ', '0');
    }

    @NotNull
    public static String oct(final byte value) {
        return String.format("0o%3s", Integer.toOctalString(Byte.toUnsignedInt(value))).replace(' ', '0');
    }

    @NotNull
    public static String hex(final byte value) {
        return String.format("0x%2s", Integer.toHexString(Byte.toUnsignedInt(value))).replace(' ', '0');
    }

    @NotNull
    public static String bin(final short value) {
        return String.format("0b%16s", Integer.toBinaryString(Short.toUnsignedInt(value))).replace(' ', '0');
    }

    @NotNull
    public static String oct(final short value) {
        return String.format("0o%6s", Integer.toOctalString(Short.toUnsignedInt(value))).replace(' ', '0');
    }

    @NotNull
    public static String hex(final short value) {
        return String.format("0x%4s", Integer.toHexString(Short.toUnsignedInt(value))).replace(' ', '0');
    }

    @NotNull
    public static String bin(final int value) {
        // toBinaryString already treats an int as unsigned, so negatives fill exactly 32 digits.
        return String.format("0b%32s", Integer.toBinaryString(value)).replace(' ', '0');
    }

    @NotNull
    public static String oct(final int value) {
        // An int needs at most 11 octal digits, so the width of 12 always leaves at least one
        // leading zero.
        return String.format("0o%12s", Integer.toOctalString(value)).replace(' ', '0');
    }

    @NotNull
    public static String hex(final int value) {
        return String.format("0x%8s", Integer.toHexString(value)).replace(' ', '0');
    }

    @NotNull
    public static String bin(final long value) {
        return String.format("0b%64s", Long.toBinaryString(value)).replace(' ', '0');
    }

    @NotNull
    public static String oct(final long value) {
        return String.format("0o%24s", Long.toOctalString(value)).replace(' ', '0');
    }

    @NotNull
    public static String hex(final long value) {
        return String.format("0x%16s", Long.toHexString(value)).replace(' ', '0');
    }
}
