/*
 * Checks the keyed holder, where each key has its own slot. Messages name the holder and the key,
 * the require methods put the supplier's parameters first, and reinitialize and uninitialize
 * return the value they displace.
 */
package com.galsavex.HeadLibs.Initializers;

import com.galsavex.HeadLibs.DataStructures.ParametersMap;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

final class HMultiInitializersTest {
    @Test
    void holdsOneInstancePerKeyAndNamesHolderAndKey() {
        final HMultiInitializers<String, Integer> holders = new HMultiInitializers<>("Ports");
        holders.initialize("http", 80);
        assertEquals(80, holders.getInstance("http"));
        assertEquals("MultiInitializers instance is not initialized.{name=Ports, key=https}", assertThrows(IllegalStateException.class, () -> holders.getInstance("https")).getMessage());
        assertEquals("MultiInitializers instance is initialized.{name=Ports, key=http, instance=80, newInstance=81}", assertThrows(IllegalStateException.class, () -> holders.initialize("http", 81)).getMessage());
        assertEquals("MultiInitializers instance is not initialized.{why=test, name=Ports, key=ftp}",
                assertThrows(IllegalStateException.class, () -> holders.requireInitialized("ftp", () -> ParametersMap.create().add("why", "test"))).getMessage());
        // http is set, so requiring it empty throws even without extra parameters.
        assertThrows(IllegalStateException.class, () -> holders.requireUninitialized("http", null));

        assertFalse(holders.initializeIfNot("http", () -> 0));
        assertTrue(holders.initializeIfNot("https", () -> 443));
        // reinitialize returns the old 80 and leaves 8080, which uninitialize then returns.
        assertEquals(80, holders.reinitialize("http", 8080));
        assertEquals(8080, holders.uninitialize("http"));
        assertTrue(holders.isNotInitialized("http"));
        assertEquals(443, holders.getInstance("https"));
    }
}
