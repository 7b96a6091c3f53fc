package com.galsavex.HeadLibs.DataStructures;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Named values for an exception message. The string form lists every key and value in the order
 * they were added.
 */
public final class ParametersMap {
    /**
     * LinkedHashMap keeps insertion order for toString. A repeated key keeps its first place but
     * takes the new value, and a null value prints as "null".
     */
    private final @NotNull Map<@NotNull String, @Nullable Object> parameters = new LinkedHashMap<>();

    private ParametersMap() {
        super();
    }

    public static @NotNull ParametersMap create() {
        return new ParametersMap();
    }

    /**
     * Returns this so that adds can be chained.
     */
    public @NotNull ParametersMap add(final @NotNull String key, final @Nullable Object value) {
        this.parameters.put(key, value);
        return this;
    }

    @Override
    public @NotNull String toString() {
        return this.parameters.toString();
    }
}
