/*
 * Holds one instance under a name until it is cleared, with every method synchronized on the
 * holder so that setting, reading and clearing never interleave. Once set, the instance can be
 * replaced only after uninitialize clears it, and failures put the name in the exception message.
 */
package com.galsavex.HeadLibs.Initializer;

import com.galsavex.HeadLibs.DataStructures.ParametersMap;

import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HInitializer<T> {
    public HInitializer(final @NotNull String name) {
        super();
        this.name = name;
    }

    private final @NotNull String name;
    private @Nullable T instance;

    public synchronized void initialize(final @NotNull T instance) {
        // Identity check: passing the same reference again is a no-op, so repeated initialization
        // with one object is allowed and only a different object fails below.
        if (this.instance == instance)
            return;
        if (this.instance != null)
            throw new IllegalStateException("Initializer instance is initialized." + ParametersMap.create()
                    .add("name", this.name).add("instance", this.instance).add("newInstance", instance));
        this.instance = instance;
    }

    /**
     * The supplier runs inside the lock, so it is called at most once while the holder is empty,
     * and the result is true only when this call supplied the value.
     */
    public synchronized boolean initializeIfNot(final @NotNull Supplier<? extends @NotNull T> supplier) {
        if (this.instance == null) {
            this.instance = supplier.get();
            return true;
        }
        return false;
    }

    public synchronized @Nullable T getInstanceNullable() {
        return this.instance;
    }

    @SuppressWarnings("ConstantConditions")
    public synchronized @NotNull T getInstance() {
        if (this.instance == null)
            throw new IllegalStateException("Initializer instance is not initialized." + ParametersMap.create()
                    .add("name", this.name));
        return this.instance;
    }

    /**
     * Returns the previous instance, or null if there was none, and leaves the holder ready for a
     * new initialize.
     */
    public synchronized @Nullable T uninitialize() {
        final T instance = this.instance;
        this.instance = null;
        return instance;
    }

    public synchronized boolean isInitialized() {
        return this.instance != null;
    }

    @Override
    public synchronized @NotNull String toString() {
        return "HInitializer{" +
                "name='" + this.name + '\'' +
                ", instance=" + this.instance +
                '}';
    }
}
