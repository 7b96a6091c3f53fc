/*
 * Keeps one instance per key in a ConcurrentHashMap, a keyed counterpart of HInitializer that
 * relies on the map's atomic operations instead of locks. Because ConcurrentHashMap rejects null
 * keys and values, passing null to these methods throws NullPointerException rather than storing
 * anything. initialize rejects a second instance for a key, initializeIfNot creates one lazily,
 * and reinitialize and uninitialize replace or remove it. Failures throw IllegalStateException
 * carrying the name, the key and any diagnostic parameters.
 */
package com.galsavex.HeadLibs.Initializers;

import com.galsavex.HeadLibs.DataStructures.ParametersMap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HMultiInitializers<K, T> {
    private final @NotNull String name;
    private final @NotNull Map<K, T> instances;

    public HMultiInitializers(final @NotNull String name) {
        super();
        this.instances = new ConcurrentHashMap<>();
        this.name = name;
    }

    /**
     * Checks only whether the key is present; the supplier is called only when the check fails.
     */
    public void requireInitialized(final @NotNull K key, final @Nullable Supplier<? extends @NotNull ParametersMap> parametersMap) {
        if (!this.instances.containsKey(key))
            throw new IllegalStateException("MultiInitializers instance is not initialized." + (parametersMap == null ? ParametersMap.create() : parametersMap.get())
                    .add("name", this.name).add("key", key));
    }

    public void requireUninitialized(final @NotNull K key, final @Nullable Supplier<? extends @NotNull ParametersMap> parametersMap) {
        if (this.instances.containsKey(key))
            throw new IllegalStateException("MultiInitializers instance is initialized." + (parametersMap == null ? ParametersMap.create() : parametersMap.get())
                    .add("name", this.name).add("key", key));
    }

    public void initialize(final @NotNull K key, final @NotNull T instance) {
        // putIfAbsent makes the check and the insert one atomic step. Unlike HInitializer, this
        // throws even when the same object is passed again, and the existing instance is kept.
        final T oldInstance = this.instances.putIfAbsent(key, instance);
        if (oldInstance != null)
            throw new IllegalStateException("MultiInitializers instance is initialized." + ParametersMap.create().add("name", this.name).add("key", key).add("instance", oldInstance).add("newInstance", instance));
    }

    public boolean initializeIfNot(final @NotNull K key, final @NotNull Supplier<? extends @NotNull T> supplier) {
        // A one-element array because the lambda can only capture effectively final locals; it
        // becomes true only when the mapping function actually runs, meaning the key was absent.
        final boolean[] flag = {false};
        // computeIfAbsent calls the supplier at most once per absent key, even with concurrent
        // callers. The supplier must not modify this map. If it returns null, nothing is stored
        // but true is still returned.
        this.instances.computeIfAbsent(key, k -> {
            flag[0] = true;
            return supplier.get();
        });
        return flag[0];
    }

    /**
     * Overwrites without checks and returns the replaced instance, or null.
     */
    public @Nullable T reinitialize(final @NotNull K key, final @NotNull T instance) {
        return this.instances.put(key, instance);
    }

    public @Nullable T getInstanceNullable(final @NotNull K key) {
        return this.instances.get(key);
    }

    public @NotNull T getInstance(final @NotNull K key) {
        // A single get rather than containsKey followed by get, so a concurrent removal cannot let
        // the check pass and then return null.
        final T instance = this.instances.get(key);
        if (instance == null)
            throw new IllegalStateException("MultiInitializers instance is not initialized." + ParametersMap.create().add("name", this.name).add("key", key));
        return instance;
    }

    public @Nullable T uninitialize(final @NotNull K key) {
        return this.instances.remove(key);
    }

    /**
     * The answer can be stale by the time the caller acts on it; initializeIfNot or initialize
     * check and store atomically.
     */
    public boolean isInitialized(final @NotNull K key) {
        return this.instances.containsKey(key);
    }

    public boolean isNotInitialized(final @NotNull K key) {
        return !this.instances.containsKey(key);
    }

    @Override
    public @NotNull String toString() {
        return "HMultiInitializers{" +
                "name='" + this.name + '\'' +
                ", instances=" + this.instances +
                '}';
    }
}
