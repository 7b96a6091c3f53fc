/*
 * Groups pair types; ImmutablePair keeps two values, either of which may be null, fixed from
 * creation.
 */
package com.galsavex.HeadLibs.DataStructures;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The private constructor keeps this outer class from being created; it only holds the nested
 * type.
 */
public final class Pair {
    private Pair() {
        super();
    }

    /**
     * Keeps the two values it was made with.
     */
    public static class ImmutablePair<A, B> {
        protected final A first;
        protected final B second;

        /**
         * Being protected, the constructor leaves makeImmutablePair and subclasses as the only
         * ways to build a pair.
         */
        protected ImmutablePair(final @Nullable A first, final @Nullable B second) {
            super();
            this.first = first;
            this.second = second;
        }

        public static <A, B> @NotNull ImmutablePair<A, B> makeImmutablePair(final @Nullable A first, final @Nullable B second) {
            return new ImmutablePair<>(first, second);
        }

        public A getFirst() {
            return this.first;
        }

        public B getSecond() {
            return this.second;
        }
    }
}
