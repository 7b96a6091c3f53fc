/*
 * Checks the named listener registry. Putting under a taken name replaces the listener,
 * putIfAbsent leaves it and returns false, and a removed listener no longer hears exceptions
 * passed to uncaughtException.
 */
package com.galsavex.HeadLibs.Helper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

final class HUncaughtExceptionHelperTest {
    @Test
    void listenersArePutKeptAndRemovedByName() {
        final List<String> seen = new CopyOnWriteArrayList<>();
        HUncaughtExceptionHelper.putUncaughtExceptionListener("old", (t, e) -> seen.add("first"));
        HUncaughtExceptionHelper.putUncaughtExceptionListener("old", (t, e) -> seen.add("replaced " + e.getMessage()));
        assertFalse(HUncaughtExceptionHelper.putIfAbsentUncaughtExceptionListener("old", (t, e) -> seen.add("absent")));
        HUncaughtExceptionHelper.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        assertNotNull(HUncaughtExceptionHelper.removeUncaughtExceptionListener("old"));
        HUncaughtExceptionHelper.uncaughtException(Thread.currentThread(), new IllegalStateException("again"));
        // Only the replacing listener ran, and only for boom, since again came after its removal.
        assertEquals(List.of("replaced boom"), seen);
    }
}
