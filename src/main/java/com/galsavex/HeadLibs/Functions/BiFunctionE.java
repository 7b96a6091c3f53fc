package com.galsavex.HeadLibs.Functions;

import java.util.function.BiFunction;

import org.jetbrains.annotations.NotNull;

/**
 * An exception-assertion version of {@link BiFunction}.
 */
@FunctionalInterface
public interface BiFunctionE<T, U, R> {
    /**
     * @see BiFunction#apply(Object, Object)
     */
    R apply(T t, U u) throws Exception;

    /**
     * {@code return (A a, B b) -> this.apply(before.apply(a), after.apply(b));}
     */
    @NotNull
    default <A, B> BiFunctionE<A, B, R> transfer(final @NotNull FunctionE<? super A, ? extends T> before, final @NotNull FunctionE<? super B, ? extends U> after) {
        // Java evaluates arguments left to right, so before.apply(a) runs before after.apply(b);
        // if either throws, this.apply is never called.
        return (A a, B b) -> this.apply(before.apply(a), after.apply(b));
    }

    /**
     * @see BiFunction#andThen(java.util.function.Function)
     */
    @NotNull
    default <V> BiFunctionE<T, U, V> andThen(final @NotNull FunctionE<? super R, ? extends V> after) {
        // If this.apply throws, after is not called and the exception propagates unchanged.
        return (T t, U u) -> after.apply(this.apply(t, u));
    }

    /**
     * @return a {@link BiFunction} would return the first parameter.
     * @see FunctionE#identityE()
     */
    static <T, U> BiFunction<T, U, T> identityLeft() {
        // Returns a plain BiFunction, so it can be passed where no checked exception is allowed;
        // the second argument is ignored and may be null.
        return (t, u) -> t;
    }

    /**
     * @return a {@link BiFunctionE} would return the first parameter.
     * @see FunctionE#identityE()
     */
    static <T, U> BiFunctionE<T, U, T> identityLeftE() {
        return (t, u) -> t;
    }

    /**
     * @return a {@link BiFunction} would return the second parameter.
     * @see FunctionE#identityE()
     */
    static <T, U> BiFunction<T, U, U> identityRight() {
        // The first argument is ignored and may be null; the second is returned as is.
        return (t, u) -> u;
    }

    /**
     * @return a {@link BiFunctionE} would return the second parameter.
     * @see FunctionE#identityE()
     */
    static <T, U> BiFunctionE<T, U, U> identityRightE() {
        return (t, u) -> u;
    }
}
