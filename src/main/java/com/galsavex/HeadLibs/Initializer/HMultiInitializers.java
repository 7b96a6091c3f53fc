/*
 * Keeps one instance per key under a shared name, backed by a concurrent map instead of locks, so
 * each operation is atomic for its key but a sequence of calls is not. A key is set once through
 * initialize or initializeIfNot, read with a throwing or nullable getter, and cleared by
 * uninitialize so it can be set again.
 */
package com.galsavex.HeadLibs.Initializer;

import com.galsavex.HeadLibs.DataStructures.ParametersMap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HMultiInitializers<K, T> {
    public HMultiInitializers(final @NotNull String name) {
        super();
        this.name = name;
    }

    private final @NotNull String name;
    private final @NotNull Map<K, T> instances = new ConcurrentHashMap<>();

    public void initialize(final @NotNull K key, final @NotNull T instance) {
        // putIfAbsent checks and stores in one atomic step; unlike the single holder,
        // re-initializing a key throws even with the same object, because old is then non-null.
        final T old = this.instances.putIfAbsent(key, instance);
        if (old != null)
            throw new IllegalStateException("MultiInitializers instance is initialized." + ParametersMap.create()
                    .add("name", this.name).add("key", key).add("instance", old).add("newInstance", instance));
    }

    public boolean initializeIfNot(final @NotNull K key, final @NotNull Supplier<? extends @NotNull T> supplier) {
        // A one-element array lets the lambda record whether the mapping function ran, which means
        // this call created the entry; ConcurrentHashMap applies the function at most once per
        // absent key, so among concurrent callers only the creating one gets true.
        final boolean[] flag = new boolean[]{false};
        this.instances.computeIfAbsent(key, k -> {
            flag[0] = true;
            return supplier.get();
        });
        return flag[0];
    }

    public @Nullable T getInstanceNullable(final @NotNull K key) {
        return this.instances.get(key);
    }

    public @NotNull T getInstance(final @NotNull K key) {
        final T instance = this.instances.get(key);
        if (instance == null)
            throw new IllegalStateException("MultiInitializers instance is not initialized." + ParametersMap.create()
                    .add("name", this.name).add("key", key));
        return instance;
    }

    public @Nullable T uninitialize(final @NotNull K key) {
        return this.instances.remove(key);
    }

    /**
     * ConcurrentHashMap stores no null values, so a present key always matches a non-null result
     * from getInstanceNullable.
     */
    public boolean isInitialized(final @NotNull K key) {
        return this.instances.containsKey(key);
    }

    @Override
    public @NotNull String toString() {
        return "HMultiInitializers{" +
                "name='" + this.name + '\'' +
                ", instances=" + this.instances +
                '}';
    }
}
