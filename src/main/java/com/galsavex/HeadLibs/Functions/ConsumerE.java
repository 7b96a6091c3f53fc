package com.galsavex.HeadLibs.Functions;

import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

/**
 * An exception-assertion version of {@link Consumer}.
 */
@FunctionalInterface
public interface ConsumerE<T> {
    /**
     * @see Consumer#accept(Object)
     */
    void accept(T t) throws Exception;

    /**
     * @see Consumer#andThen(Consumer)
     */
    @NotNull
    default ConsumerE<T> compose(final @NotNull ConsumerE<? super T> before) {
        // The finally makes this run even when before throws; if both throw, the exception from
        // this replaces the one from before.
        return (T t) -> {
            try {
                before.accept(t);
            } finally {
                this.accept(t);
            }
        };
    }

    /**
     * @see Consumer#andThen(Consumer)
     */
    @NotNull
    default ConsumerE<T> andThen(final @NotNull ConsumerE<? super T> after) {
        // Unlike Consumer#andThen, after still runs when this throws, and an exception from after
        // replaces the one from this.
        return (T t) -> {
            try {
                this.accept(t);
            } finally {
                after.accept(t);
            }
        };
    }

    /**
     * @return a {@link Consumer} which does nothing.
     */
    @NotNull
    static <T> Consumer<T> emptyConsumer() {
        return t -> {
        };
    }

    /**
     * @return a {@link ConsumerE} which does nothing.
     */
    @NotNull
    static <T> ConsumerE<T> emptyConsumerE() {
        return t -> {
        };
    }
}
