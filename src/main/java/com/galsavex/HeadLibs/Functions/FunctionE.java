package com.galsavex.HeadLibs.Functions;

import org.jetbrains.annotations.NotNull;

/**
 * An exception-assertion version of {@link java.util.function.Function}.
 */
@FunctionalInterface
public interface FunctionE<T, R> {
    /**
     * @see java.util.function.Function#apply(Object)
     */
    R apply(T t) throws Exception;

    /**
     * {@code return (V v) -> this.apply(before.apply(v));}
     *
     * @see java.util.function.Function#compose(java.util.function.Function)
     */
    @NotNull
    default <V> FunctionE<V, R> compose(final @NotNull FunctionE<? super V, ? extends T> before) {
        // Before runs first; if it throws, this.apply is skipped and the exception propagates.
        return (V v) -> this.apply(before.apply(v));
    }

    /**
     * {@code return (T t) -> after.apply(this.apply(t));}
     *
     * @see java.util.function.Function#andThen(java.util.function.Function)
     */
    @NotNull
    default <V> FunctionE<T, V> andThen(final @NotNull FunctionE<? super R, ? extends V> after) {
        // If this.apply throws, after is not called; a null result is passed on to after
        // unchanged.
        return (T t) -> after.apply(this.apply(t));
    }

    /**
     * {@code return t -> t;}
     *
     * @see java.util.function.Function#identity()
     */
    static <T> FunctionE<T, T> identityE() {
        // Returns its argument unchanged, including null.
        return t -> t;
    }
}
