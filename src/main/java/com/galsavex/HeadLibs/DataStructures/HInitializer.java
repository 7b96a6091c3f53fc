/*
 * Holds one named value that is set once and then read, with every method synchronized on the
 * holder so threads see a single consistent value. Setting a different object while one is held
 * throws, getInstance throws before setting, and uninitialize clears the value so it can be set
 * again.
 */
package com.galsavex.HeadLibs.DataStructures;

import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HInitializer<T> {
    @NotNull
    private final String name;
    @Nullable
    private T instance;

    public HInitializer(final @NotNull String name) {
        super();
        this.name = name;
    }

    /**
     * Passing the same object again (compared by identity, not equals) does nothing, so repeated
     * setup with one instance is allowed.
     */
    public synchronized void initialize(final @NotNull T instance) {
        if (this.instance == instance)
            return;
        if (this.instance != null)
            throw new IllegalStateException("Initializer instance is initialized." + ParametersMap.create().add("name", this.name).add("instance", this.instance).add("newInstance", instance));
        this.instance = instance;
    }

    /**
     * The supplier runs under the lock and only when empty; returns true only when it ran.
     */
    public synchronized boolean initializeIfNot(final @NotNull Supplier<? extends @NotNull T> supplier) {
        if (this.instance == null) {
            this.instance = supplier.get();
            return true;
        } else
            return false;
    }

    public synchronized @NotNull T getInstance() {
        if (this.instance == null)
            throw new IllegalStateException("Initializer instance is not initialized." + ParametersMap.create().add("name", this.name));
        return this.instance;
    }

    /**
     * Gives null instead of throwing when nothing is set.
     */
    public synchronized @Nullable T getInstanceNullable() {
        return this.instance;
    }

    public synchronized void uninitialize() {
        this.instance = null;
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
