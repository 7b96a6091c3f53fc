/*
 * Checks the random helpers with seeded Random objects. Array filling and string building use only
 * the allowed values, nextNotSame skips the given value while spanning both signs, and UUIDs are
 * version four and repeat with the same seed.
 */
package com.galsavex.HeadLibs.AndroidSupport;

import java.util.Arrays;
import java.util.Random;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

final class ARandomHelperTest {
    @Test
    void arraysAndStringsTakeOnlyTheGivenValues() {
        // A fixed seed makes every draw, and so each assertion, repeat from run to run.
        final Random random = new Random(1);
        final int[] numbers = new int[100];
        ARandomHelper.setArray(random, numbers, new int[]{3, 7});
        assertTrue(Arrays.stream(numbers).allMatch(n -> n == 3 || n == 7));
        // With 100 slots both values must turn up, so a helper stuck on one choice fails.
        assertTrue(Arrays.stream(numbers).anyMatch(n -> n == 3) && Arrays.stream(numbers).anyMatch(n -> n == 7));
        assertTrue(ARandomHelper.nextString(random, 50, "ab").matches("[ab]{50}"));
        // A null alphabet falls back to letters, the space and the punctuation in this pattern.
        assertTrue(ARandomHelper.nextString(random, 50, null).matches("[a-zA-Z .,'\"]{50}"));
    }

    @Test
    void nextNotSameNeverGivesTheOldValueAndCoversTheWholeType() {
        final Random random = new Random(2);
        boolean negativeByte = false, positiveByte = false, negativeShort = false, positiveShort = false;
        for (int i = 0; i < 1000; ++i) {
            final byte b = ARandomHelper.nextNotSame(random, (byte) 5);
            final short s = ARandomHelper.nextNotSame(random, (short) 5);
            assertNotEquals(5, b);
            assertNotEquals(5, s);
            negativeByte |= b < 0;
            // Zero counts on the non-negative side.
            positiveByte |= b >= 0;
            negativeShort |= s < 0;
            positiveShort |= s >= 0;
        }
        assertTrue(negativeByte && positiveByte && negativeShort && positiveShort);
    }

    @Test
    void uuidsAreVersionFourAndFollowTheSeed() {
        final UUID uuid = ARandomHelper.getRandomUUID(new Random(3));
        assertEquals(4, uuid.version());
        assertEquals(2, uuid.variant());
        // A second Random with the same seed yields an equal UUID, so the helper draws only from
        // the Random it is given.
        assertEquals(uuid, ARandomHelper.getRandomUUID(new Random(3)));
    }
}
