/*
 * Installs, when this class is first loaded, a process-wide default uncaught-exception handler
 * that passes each uncaught throwable to a registry of named handlers, each paired with an on/off
 * flag. A default handler that was already installed is kept under defaultKey so it still receives
 * exceptions. Callers register, enable, disable, look up or remove handlers by name. The entry
 * under killerKey is held back from the loop and, when enabled, runs after all other enabled
 * handlers. uncaughtException routes a throwable through whichever default handler is currently
 * installed.
 */
package com.galsavex.HeadLibs.Helpers;

import com.galsavex.HeadLibs.DataStructures.Pair;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HUncaughtExceptionHelper {
    private HUncaughtExceptionHelper() {
        super();
    }

    public static final @NotNull String defaultKey = "default";
    public static final @NotNull String listenerKey = "listener";
    public static final @NotNull String killerKey = "killer";
    /**
     * Maps each name to its enabled flag and handler; the concurrent map lets handlers be
     * registered or removed while the dispatcher iterates, and the AtomicBoolean lets a flag flip
     * without replacing the entry.
     */
    private static final @NotNull Map<@NotNull String, Pair.@NotNull ImmutablePair<@NotNull AtomicBoolean, Thread.@NotNull UncaughtExceptionHandler>> uncaughtExceptionHandlers = new ConcurrentHashMap<>();

    static {
        // Read before the replacement below so the earlier default handler keeps being called;
        // when none was set, no default entry is created.
        final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        if (handler != null)
            HUncaughtExceptionHelper.uncaughtExceptionHandlers.put(defaultKey, Pair.ImmutablePair.makeImmutablePair(new AtomicBoolean(true), handler));
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            // Iteration follows the map's order, not registration order, so handlers other than
            // the killer cannot rely on running before or after one another.
            HUncaughtExceptionHelper.uncaughtExceptionHandlers.forEach((n, p) -> {
                if (killerKey.equals(n))
                    return;
                if (p.getFirst().get())
                    p.getSecond().uncaughtException(t, e);
            });
            // Looked up only after the loop so the killer sees the exception last; when it is
            // absent or disabled, dispatch simply ends.
            final Thread.UncaughtExceptionHandler killer = HUncaughtExceptionHelper.getIfEnableUncaughtExceptionListener(HUncaughtExceptionHelper.killerKey);
            if (killer != null)
                killer.uncaughtException(t, e);
        });
    }

    /**
     * Only the first registration under a name takes effect: a duplicate name returns false and
     * leaves the existing handler in place, and new entries start enabled.
     */
    public static boolean setUncaughtExceptionListener(final @NotNull String name, final Thread.@NotNull UncaughtExceptionHandler handler) {
        return HUncaughtExceptionHelper.uncaughtExceptionHandlers.putIfAbsent(name, Pair.ImmutablePair.makeImmutablePair(new AtomicBoolean(true), handler)) == null;
    }

    /**
     * Returns false for an unknown name; otherwise only the flag changes, and the entry stays
     * registered.
     */
    public static boolean enableUncaughtExceptionListener(final @NotNull String name) {
        final Pair.ImmutablePair<AtomicBoolean, Thread.UncaughtExceptionHandler> pair = HUncaughtExceptionHelper.uncaughtExceptionHandlers.get(name);
        if (pair == null)
            return false;
        pair.getFirst().set(true);
        return true;
    }

    public static boolean disableUncaughtExceptionListener(final @NotNull String name) {
        final Pair.ImmutablePair<AtomicBoolean, Thread.UncaughtExceptionHandler> pair = HUncaughtExceptionHelper.uncaughtExceptionHandlers.get(name);
        if (pair == null)
            return false;
        pair.getFirst().set(false);
        return true;
    }

    /**
     * Returns the handler whether or not it is enabled; getIfEnableUncaughtExceptionListener also
     * requires the flag.
     */
    public static Thread.@Nullable UncaughtExceptionHandler getUncaughtExceptionListener(final @NotNull String name) {
        final Pair.ImmutablePair<AtomicBoolean, Thread.UncaughtExceptionHandler> pair = HUncaughtExceptionHelper.uncaughtExceptionHandlers.get(name);
        if (pair == null)
            return null;
        return pair.getSecond();
    }

    public static Thread.@Nullable UncaughtExceptionHandler getIfEnableUncaughtExceptionListener(final @NotNull String name) {
        final Pair.ImmutablePair<AtomicBoolean, Thread.UncaughtExceptionHandler> pair = HUncaughtExceptionHelper.uncaughtExceptionHandlers.get(name);
        if (pair == null || !pair.getFirst().get())
            return null;
        return pair.getSecond();
    }

    @Deprecated
    public static Thread.@Nullable UncaughtExceptionHandler removeUncaughtExceptionListener(final @NotNull String name) {
        // Removing defaultKey stops the previously installed default handler from being called.
        final Pair.ImmutablePair<AtomicBoolean, Thread.UncaughtExceptionHandler> pair = HUncaughtExceptionHelper.uncaughtExceptionHandlers.remove(name);
        if (pair == null)
            return null;
        return pair.getSecond();
    }

    public static void uncaughtException(final @NotNull Thread thread, final @NotNull Throwable throwable) {
        // Goes through the current default handler, which is the dispatcher above unless other
        // code has replaced it.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(thread, throwable);
    }
}
