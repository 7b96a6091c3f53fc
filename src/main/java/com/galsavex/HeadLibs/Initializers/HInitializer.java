/*
 * Holds at most one instance under a name, and every method synchronizes on the holder, so each
 * check and assignment is atomic. initialize accepts only the first instance, or the same object
 * again. initializeIfNot builds an instance from a supplier only when the holder is empty.
 * reinitialize and uninitialize replace or clear the instance without checks. The require methods
 * throw IllegalStateException carrying the name and any caller-supplied parameters.
 */
package com.galsavex.HeadLibs.Initializers;

import com.galsavex.HeadLibs.DataStructures.ParametersMap;

import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HInitializer<T> {
    private final @NotNull String name;
    private @Nullable T instance;

    public HInitializer(final @NotNull String name) {
        super();
        this.name = name;
    }

    /**
     * The supplier runs only on failure, so building the diagnostic map costs nothing on success;
     * a null supplier gives an empty map, and the name is then appended.
     */
    public synchronized void requireInitialized(final @Nullable Supplier<? extends @NotNull ParametersMap> parametersMap) {
        if (this.instance == null)
            throw new IllegalStateException("Initializer instance is not initialized." + (parametersMap == null ? ParametersMap.create() : parametersMap.get()).add("name", this.name));
    }

    public synchronized void requireUninitialized(final @Nullable Supplier<? extends @NotNull ParametersMap> parametersMap) {
        if (this.instance != null)
            throw new IllegalStateException("Initializer instance is initialized." + (parametersMap == null ? ParametersMap.create() : parametersMap.get()).add("name", this.name).add("instance", this.instance));
    }

    public synchronized void initialize(final @NotNull T instance) {
        // Compares by identity: passing the stored object again does nothing, while passing a
        // different object throws, and the message includes the current instance.
        if (this.instance == instance)
            return;
        this.requireUninitialized(null);
        this.instance = instance;
    }

    public synchronized boolean initializeIfNot(final @NotNull Supplier<? extends @NotNull T> supplier) {
        if (this.instance == null) {
            // The supplier runs while the lock is held, so other callers wait; if it returns null,
            // true is still returned but the holder stays empty and the next call tries again.
            this.instance = supplier.get();
            return true;
        }
        return false;
    }

    /**
     * Replaces the instance whatever its state and returns the previous one, or null if there was
     * none.
     */
    public synchronized @Nullable T reinitialize(final @NotNull T instance) {
        final T old = this.instance;
        this.instance = instance;
        return old;
    }

    public synchronized @Nullable T getInstanceNullable() {
        return this.instance;
    }

    public synchronized @NotNull T getInstance() {
        // Throws when the holder is empty, so the return below never yields null.
        this.requireInitialized(null);
        assert this.instance != null;
        return this.instance;
    }

    public synchronized @Nullable T uninitialize() {
        final T instance = this.instance;
        this.instance = null;
        return instance;
    }

    public synchronized boolean isInitialized() {
        return this.instance != null;
    }

    public synchronized boolean isNotInitialized() {
        return this.instance == null;
    }

    @Override
    public synchronized @NotNull String toString() {
        return "HInitializer{" +
                "name='" + this.name + '\'' +
                ", instance=" + this.instance +
                '}';
    }
}
