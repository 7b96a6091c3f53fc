/*
 * Checks UnionPair, which holds either a success value or a failure value, and the older holder
 * type in this package, which names itself in its error messages.
 */
package com.galsavex.HeadLibs.DataStructures;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

final class DataStructuresTest {
    @Test
    void unionPairHoldsOneSideOnly() {
        final UnionPair<Integer, String> ok = UnionPair.ok(1);
        final UnionPair<Integer, String> fail = UnionPair.fail("bad");
        assertTrue(ok.isSuccess() && fail.isFailure());
        assertEquals(1, ok.getT());
        assertEquals("bad", fail.getE());
        // Reading the side a pair does not hold throws IllegalStateException rather than returning
        // null.
        assertThrows(IllegalStateException.class, fail::getT);
        assertThrows(IllegalStateException.class, ok::getE);
        // ok rejects a null value with NullPointerException.
        assertThrows(NullPointerException.class, () -> UnionPair.ok(null));
        assertEquals(ok, UnionPair.ok(1));
        // The same value on different sides is unequal, so equality covers the side as well as the
        // value.
        assertNotEquals(UnionPair.<String, String>ok("x"), UnionPair.<String, String>fail("x"));
    }

    @Test
    void oldHolderNamesItselfWhenEmpty() {
        final HInitializer<String> holder = new HInitializer<>("Older");
        assertEquals("Initializer instance is not initialized.{name=Older}", assertThrows(IllegalStateException.class, holder::getInstance).getMessage());
        holder.initialize("a");
        // The message for a second, different instance lists both the held value and the refused
        // one.
        assertEquals("Initializer instance is initialized.{name=Older, instance=a, newInstance=b}", assertThrows(IllegalStateException.class, () -> holder.initialize("b")).getMessage());
        holder.uninitialize();
        holder.initialize("b");
        assertEquals("b", holder.getInstance());
    }
}
