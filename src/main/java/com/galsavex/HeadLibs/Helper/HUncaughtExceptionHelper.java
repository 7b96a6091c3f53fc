/*
 * Fans an uncaught exception out to every handler registered by name. On class load it keeps any
 * existing default handler under the key "default" and installs a JVM-wide default handler that
 * calls each entry of a shared concurrent map. Listeners are added, replaced or removed by name,
 * and uncaughtException pushes a throwable through the current default handler.
 */
package com.galsavex.HeadLibs.Helper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HUncaughtExceptionHelper {
    private HUncaughtExceptionHelper() {
        super();
    }

    private static final Map<@NotNull String, Thread.@NotNull UncaughtExceptionHandler> uncaughtExceptionHandlers = new ConcurrentHashMap<>();

    static {
        final Thread.@Nullable UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        if (handler != null)
            HUncaughtExceptionHelper.uncaughtExceptionHandlers.put("default", handler);
        // Iteration over the concurrent map follows no registration order, so listeners run in no
        // set order; with an empty map the handler does nothing.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> HUncaughtExceptionHelper.uncaughtExceptionHandlers.forEach((n, h) -> h.uncaughtException(t, e)));
    }

    public static void putUncaughtExceptionListener(final @NotNull String name, final Thread.@NotNull UncaughtExceptionHandler handler) {
        HUncaughtExceptionHelper.uncaughtExceptionHandlers.put(name, handler);
    }

    /**
     * Returns true only when no listener was held under that name; an existing one stays in place.
     */
    public static boolean putIfAbsentUncaughtExceptionListener(final @NotNull String name, final Thread.@NotNull UncaughtExceptionHandler handler) {
        return HUncaughtExceptionHelper.uncaughtExceptionHandlers.putIfAbsent(name, handler) == null;
    }

    public static Thread.@Nullable UncaughtExceptionHandler removeUncaughtExceptionListener(final @NotNull String name) {
        return HUncaughtExceptionHelper.uncaughtExceptionHandlers.remove(name);
    }

    /**
     * Goes through whatever default handler is set at call time, so it reaches the registered
     * listeners only while the fan-out installed above is still the default.
     */
    public static void uncaughtException(final @NotNull Thread thread, final @NotNull Throwable throwable) {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(thread, throwable);
    }
}
