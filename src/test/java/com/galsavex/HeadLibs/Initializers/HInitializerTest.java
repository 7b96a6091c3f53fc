/*
 * Checks the single-value holder. initialize accepts only the value it already holds,
 * initializeIfNot calls its supplier only when empty, and reinitialize and uninitialize return the
 * old value. The require methods put the supplier's parameters before the holder's name in
 * messages.
 */
package com.galsavex.HeadLibs.Initializers;

import com.galsavex.HeadLibs.DataStructures.ParametersMap;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

final class HInitializerTest {
    @Test
    void holdsOneInstanceAndNamesItselfWhenEmpty() {
        final HInitializer<String> holder = new HInitializer<>("Config");
        assertEquals("Initializer instance is not initialized.{name=Config}", assertThrows(IllegalStateException.class, holder::getInstance).getMessage());
        holder.initialize("a");
        assertEquals("a", holder.getInstance());
    }

    @Test
    void initializeAcceptsTheSameInstanceOnlyAndTheOthersReplaceOrClear() {
        final HInitializer<String> holder = new HInitializer<>("Config");
        final String instance = "a";
        holder.initialize(instance);
        holder.initialize(instance);
        final String message = assertThrows(IllegalStateException.class, () -> holder.initialize("b")).getMessage();
        // Unlike the older holder, this message lists the held value but not the refused one.
        assertEquals("Initializer instance is initialized.{name=Config, instance=a}", message);

        final AtomicInteger calls = new AtomicInteger();
        assertFalse(holder.initializeIfNot(() -> "c" + calls.incrementAndGet()));
        // The holder was full, so the supplier was never called.
        assertEquals(0, calls.get());
        // reinitialize swaps in b and returns the very object held before.
        assertSame(instance, holder.reinitialize("b"));
        assertSame("b", holder.uninitialize());
        assertTrue(holder.isNotInitialized());
        assertTrue(holder.initializeIfNot(() -> "c" + calls.incrementAndGet()));
        // The supplier ran exactly once, so its count gives c1.
        assertEquals("c1", holder.getInstance());
    }

    @Test
    void requireAddsTheSuppliersParametersToTheMessage() {
        final HInitializer<String> holder = new HInitializer<>("Config");
        final String message = assertThrows(IllegalStateException.class, () -> holder.requireInitialized(() -> ParametersMap.create().add("reason", null))).getMessage();
        // ParametersMap keeps insertion order, so the supplier's reason comes before name, and its
        // null value prints as null.
        assertEquals("Initializer instance is not initialized.{reason=null, name=Config}", message);
        // On an empty holder this passes without throwing.
        holder.requireUninitialized(() -> ParametersMap.create().add("reason", "unused"));
        holder.initialize("a");
        // A null supplier is allowed and leaves only the holder's own parameters in the message.
        assertEquals("Initializer instance is initialized.{name=Config, instance=a}", assertThrows(IllegalStateException.class, () -> holder.requireUninitialized(null)).getMessage());
    }
}
