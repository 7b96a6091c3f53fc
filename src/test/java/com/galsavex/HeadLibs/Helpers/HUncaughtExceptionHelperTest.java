/*
 * Checks the named uncaught exception listeners. Registration refuses taken names, disabled
 * listeners stay silent, an exception thrown on a new thread reaches the enabled listener, and the
 * listener under killerKey runs after all others. Each test removes its listeners in finally
 * because the registry is static and shared between tests.
 */
package com.galsavex.HeadLibs.Helpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Silences deprecation warnings from the helper members used below.
 */
@SuppressWarnings("deprecation")
final class HUncaughtExceptionHelperTest {
    @Test
    void aThreadsUncaughtExceptionReachesTheEnabledListenersOnly() throws InterruptedException {
        final List<String> seen = new CopyOnWriteArrayList<>();
        final IllegalStateException failure = new IllegalStateException("boom");
        assertTrue(HUncaughtExceptionHelper.setUncaughtExceptionListener("enabled", (t, e) -> seen.add("enabled " + e.getMessage())));
        assertTrue(HUncaughtExceptionHelper.setUncaughtExceptionListener("disabled", (t, e) -> seen.add("disabled")));
        // A taken name returns false and keeps the first listener, so taken never appears.
        assertFalse(HUncaughtExceptionHelper.setUncaughtExceptionListener("enabled", (t, e) -> seen.add("taken")));
        assertTrue(HUncaughtExceptionHelper.disableUncaughtExceptionListener("disabled"));
        assertFalse(HUncaughtExceptionHelper.disableUncaughtExceptionListener("unknown"));
        try {
            final Thread thread = new Thread(() -> {
                throw failure;
            });
            thread.start();
            // join waits for the thread to finish, so its listeners have run before seen is
            // checked.
            thread.join();
            assertEquals(List.of("enabled boom"), seen);
        } finally {
            HUncaughtExceptionHelper.removeUncaughtExceptionListener("enabled");
            HUncaughtExceptionHelper.removeUncaughtExceptionListener("disabled");
        }
    }

    @Test
    void theKillerRunsAfterTheOthers() {
        final List<String> seen = new CopyOnWriteArrayList<>();
        HUncaughtExceptionHelper.setUncaughtExceptionListener(HUncaughtExceptionHelper.killerKey, (t, e) -> seen.add("killer"));
        for (final String name : List.of("a", "b", "c"))
            HUncaughtExceptionHelper.setUncaughtExceptionListener(name, (t, e) -> seen.add(name));
        try {
            HUncaughtExceptionHelper.uncaughtException(Thread.currentThread(), new IllegalStateException());
            assertEquals(4, seen.size());
            // Although it was registered first, the killer is the fourth and last entry.
            assertEquals("killer", seen.get(3));
        } finally {
            for (final String name : List.of(HUncaughtExceptionHelper.killerKey, "a", "b", "c"))
                HUncaughtExceptionHelper.removeUncaughtExceptionListener(name);
        }
    }
}
