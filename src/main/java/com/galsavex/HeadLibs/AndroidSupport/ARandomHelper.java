/*
 * Random-value helpers that take a caller-supplied Random. The setArray overloads fill arrays with
 * picks from a pool, and nextString builds on the char overload. The nextNotSame overloads redraw
 * until the result differs from a given value. getRandomUUID assembles a type-4 UUID from random
 * bytes.
 */
package com.galsavex.HeadLibs.AndroidSupport;

import java.util.Random;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ARandomHelper {
    private ARandomHelper() {
        super();
    }
    /** Fills target with elements picked at random from available. */
    public static void setArray(final @NotNull Random random, final byte @NotNull [] target, final byte @NotNull [] available) {
        // Assertions are off unless the JVM enables them. With an empty pool and a non-empty
        // target, random.nextInt(0) then throws IllegalArgumentException instead. An empty target
        // makes no draws at all.
        assert available.length > 0;
        for (int i = 0; i < target.length; ++i)
            target[i] = available[random.nextInt(available.length)];
    }
    /** Fills target with elements picked at random from available. */
    public static void setArray(final @NotNull Random random, final short @NotNull [] target, final short @NotNull [] available) {
        assert available.length > 0;
        for (int i = 0; i < target.length; ++i)
            target[i] = available[random.nextInt(available.length)];
    }
    /** Fills target with elements picked at random from available. */
    public static void setArray(final @NotNull Random random, final int @NotNull [] target, final int @NotNull [] available) {
        assert available.length > 0;
        for (int i = 0; i < target.length; ++i)
            target[i] = available[random.nextInt(available.length)];
    }
    /** Fills target with elements picked at random from available. */
    public static void setArray(final @NotNull Random random, final long @NotNull [] target, final long @NotNull [] available) {
        assert available.length > 0;
        for (int i = 0; i < target.length; ++i)
            target[i] = available[random.nextInt(available.length)];
    }
    /** Fills target with elements picked at random from available. */
    public static void setArray(final @NotNull Random random, final float @NotNull [] target, final float @NotNull [] available) {
        assert available.length > 0;
        for (int i = 0; i < target.length; ++i)
            target[i] = available[random.nextInt(available.length)];
    }
    /** Fills target with elements picked at random from available. */
    public static void setArray(final @NotNull Random random, final double @NotNull [] target, final double @NotNull [] available) {
        assert available.length > 0;
        for (int i = 0; i < target.length; ++i)
            target[i] = available[random.nextInt(available.length)];
    }
    /** Fills target with elements picked at random from available. */
    public static void setArray(final @NotNull Random random, final char @NotNull [] target, final char @NotNull [] available) {
        assert available.length > 0;
        for (int i = 0; i < target.length; ++i)
            target[i] = available[random.nextInt(available.length)];
    }
    /** Fills target with elements picked at random from available. */
    public static <T> void setArray(final @NotNull Random random, final T @NotNull [] target, final T @NotNull [] available) {
        assert available.length > 0;
        for (int i = 0; i < target.length; ++i)
            target[i] = available[random.nextInt(available.length)];
    }

    public static byte nextNotSame(final @NotNull Random random, final byte old) {
        // Starting res at old forces at least one draw, and the loop repeats until a draw differs.
        // For example, nextInt returning 0 gives (byte)(0 - 128) = -128.
        byte res;
        // The bound is 256, so every byte value can be drawn.
        for (res = old; res == old; res = (byte) (random.nextInt(Byte.MAX_VALUE - Byte.MIN_VALUE + 1) + Byte.MIN_VALUE))
            ;
        return res;
    }
    public static short nextNotSame(final @NotNull Random random, final short old) {
        short res;
        // The bound is 65536, so every short value can be drawn.
        for (res = old; res == old; res = (short) (random.nextInt(Short.MAX_VALUE - Short.MIN_VALUE + 1) + Short.MIN_VALUE))
            ;
        return res;
    }
    public static int nextNotSame(final @NotNull Random random, final int old) {
        // nextInt() can yield any int, so every value except old is reachable.
        int res;
        for (res = old; res == old; res = random.nextInt())
            ;
        return res;
    }
    public static long nextNotSame(final @NotNull Random random, final long old) {
        long res;
        for (res = old; res == old; res = random.nextLong())
            ;
        return res;
    }
    public static float nextNotSame(final @NotNull Random random, final float old) {
        // nextFloat yields values in [0, 1), so an old value outside that range accepts the first
        // draw. Float.compare treats NaN as equal to NaN but -0.0f as different from 0.0f, so old
        // = -0.0f accepts a draw of 0.0f.
        float res;
        for (res = old; Float.compare(res, old) == 0; res = random.nextFloat())
            ;
        return res;
    }
    public static double nextNotSame(final @NotNull Random random, final double old) {
        double res;
        for (res = old; Double.compare(res, old) == 0; res = random.nextDouble())
            ;
        return res;
    }
    public static char nextNotSame(final @NotNull Random random, final char old) {
        // The bound is 65535 - 0 + 1 = 65536 with an offset of 0, so any char, surrogates
        // included, can be returned.
        char res;
        for (res = old; res == old; res = (char) (random.nextInt(Character.MAX_VALUE - Character.MIN_VALUE + 1) + Character.MIN_VALUE))
            ;
        return res;
    }
    /**
     * A null words argument falls back to the built-in pool of ASCII letters, space and a few
     * punctuation marks. A character repeated in words is drawn proportionally more often. A
     * negative length throws NegativeArraySizeException when the array is allocated.
     */
    public static @NotNull String nextString(final @NotNull Random random, final int length, final @Nullable String words) {
        final char[] word = new char[length];
        ARandomHelper.setArray(random, word, (words == null ? "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ .,'\"" : words).toCharArray());
        return new String(word);
    }


    public static @NotNull UUID getRandomUUID(final @NotNull Random random) {
        // All 16 bytes come from the supplied Random, so two Randoms built with the same seed
        // yield the same UUID sequence.
        final byte[] randomBytes = new byte[16];
        random.nextBytes(randomBytes);
        randomBytes[6]  &= 0x0f;  /* clear version        */
        randomBytes[6]  |= 0x40;  /* set to version 4     */
        randomBytes[8]  &= 0x3f;  /* clear variant        */
        randomBytes[8]  |= 0x80;  /* set to IETF variant  */
        long msb = 0;
        long lsb = 0;
        // Bytes 0 to 7 are packed big-endian into msb and bytes 8 to 15 into lsb. The & 0xff stops
        // sign extension, so byte -1 contributes 0xff rather than 64 set bits.
        for (int i = 0; i < 8; ++i)
            msb = (msb << 8) | (randomBytes[i] & 0xff);
        for (int i = 8; i < 16; ++i)
            lsb = (lsb << 8) | (randomBytes[i] & 0xff);
        return new UUID(msb, lsb);
    }
}
