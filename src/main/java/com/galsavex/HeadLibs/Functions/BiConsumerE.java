package com.galsavex.HeadLibs.Functions;

import java.util.function.BiConsumer;

import org.jetbrains.annotations.NotNull;

/**
 * An exception-assertion version of {@link BiConsumer}.
 */
@FunctionalInterface
public interface BiConsumerE<T, U> {
    /**
     * @see BiConsumer#accept(Object, Object)
     */
    void accept(T t, U u) throws Exception;

    /**
     * @see BiConsumer#andThen(BiConsumer)
     */
    @NotNull
    default BiConsumerE<T, U> compose(final @NotNull BiConsumerE<? super T, ? super U> before) {
        // Before runs first; the finally makes this run even when before throws, and if both
        // throw, the exception from this replaces the one from before.
        return (T t, U u) -> {
            try {
                before.accept(t, u);
            } finally {
                this.accept(t, u);
            }
        };
    }

    /**
     * @see BiConsumer#andThen(BiConsumer)
     */
    @NotNull
    default BiConsumerE<T, U> andThen(final @NotNull BiConsumerE<? super T, ? super U> after) {
        // Unlike BiConsumer#andThen, after still runs when this throws, and an exception from
        // after replaces the one from this.
        return (t, u) -> {
            try {
                this.accept(t, u);
            } finally {
                after.accept(t, u);
            }
        };
    }

    /**
     * @return a {@link BiConsumer} which does nothing.
     * @see ConsumerE#emptyConsumer()
     */
    @NotNull
    static <T, U> BiConsumer<T, U> emptyBiConsumer() {
        return (t, u) -> {
        };
    }

    /**
     * @return a {@link BiConsumerE} which does nothing.
     * @see ConsumerE#emptyConsumerE()
     */
    @NotNull
    static <T, U> BiConsumerE<T, U> emptyBiConsumerE() {
        return (t, u) -> {
        };
    }
}
