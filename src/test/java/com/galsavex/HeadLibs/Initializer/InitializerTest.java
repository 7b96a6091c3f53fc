/*
 * Checks the older holder types, a single holder and a keyed one. Each refuses a second, different
 * instance, names itself in its messages and frees its slot through uninitialize.
 */
package com.galsavex.HeadLibs.Initializer;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

final class InitializerTest {
    @Test
    void oldHolderNamesItselfAndRefusesAnotherInstance() {
        final HInitializer<String> holder = new HInitializer<>("Old");
        assertEquals("Initializer instance is not initialized.{name=Old}", assertThrows(IllegalStateException.class, holder::getInstance).getMessage());
        holder.initialize("a");
        // Initializing again with the same value is allowed; only a different one throws.
        holder.initialize("a");
        assertEquals("Initializer instance is initialized.{name=Old, instance=a, newInstance=b}", assertThrows(IllegalStateException.class, () -> holder.initialize("b")).getMessage());
        // initializeIfNot returns false when the holder is filled and keeps the held value.
        assertFalse(holder.initializeIfNot(() -> "c"));
        // uninitialize hands back the held value and empties the holder for c.
        assertEquals("a", holder.uninitialize());
        assertTrue(holder.initializeIfNot(() -> "c"));
        assertEquals("c", holder.getInstance());
    }

    @Test
    void oldMultiHolderKeepsOneInstancePerKey() {
        final HMultiInitializers<String, Integer> holders = new HMultiInitializers<>("OldPorts");
        holders.initialize("http", 80);
        // The keyed message adds the key to the name, the held value and the refused value.
        assertEquals("MultiInitializers instance is initialized.{name=OldPorts, key=http, instance=80, newInstance=81}", assertThrows(IllegalStateException.class, () -> holders.initialize("http", 81)).getMessage());
        assertEquals("MultiInitializers instance is not initialized.{name=OldPorts, key=https}", assertThrows(IllegalStateException.class, () -> holders.getInstance("https")).getMessage());
        assertTrue(holders.initializeIfNot("https", () -> 443));
        assertFalse(holders.initializeIfNot("https", () -> 0));
        // Removing http leaves https set.
        assertEquals(80, holders.uninitialize("http"));
        assertFalse(holders.isInitialized("http"));
        assertEquals(443, holders.getInstance("https"));
    }
}
