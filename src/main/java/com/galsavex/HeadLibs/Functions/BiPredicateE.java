package com.galsavex.HeadLibs.Functions;

import java.util.function.BiPredicate;

import org.jetbrains.annotations.NotNull;

/**
 * An exception-assertion version of {@link BiPredicate}.
 */
@FunctionalInterface
public interface BiPredicateE<T, U> {
    /**
     * @see BiPredicate#test(Object, Object)
     */
    boolean test(T t, U u) throws Exception;

    /**
     * @see BiPredicate#negate()
     */
    @NotNull
    default BiPredicateE<T, U> negate() {
        // Exceptions from test propagate unchanged; only a normal result is inverted.
        return (T t, U u) -> !this.test(t, u);
    }

    /**
     * @see BiPredicate#and(BiPredicate)
     */
    @NotNull
    default BiPredicateE<T, U> and(final @NotNull BiPredicateE<? super T, ? super U> other) {
        // Short-circuits: other is evaluated only when this returns true, so its exceptions can
        // surface only then.
        return (t, u) -> this.test(t, u) && other.test(t, u);
    }

    /**
     * @see BiPredicate#or(BiPredicate)
     */
    @NotNull
    default BiPredicateE<T, U> or(final @NotNull BiPredicateE<? super T, ? super U> other) {
        // Short-circuits: other is evaluated only when this returns false, so its exceptions can
        // surface only then.
        return (t, u) -> this.test(t, u) || other.test(t, u);
    }

    /**
     * @return a function like {@code (T t, U u) -> true}
     * @see BiPredicate#and(BiPredicate)
     */
    @NotNull
    static <T, U> BiPredicate<T, U> trueBiPredicate() {
        // True is the neutral start for chaining with and: trueBiPredicate().and(p) gives the same
        // results as p.
        return (t, u) -> true;
    }

    /**
     * @return a function like {@code (T t, U u) -> true}
     * @see BiPredicate#and(BiPredicate)
     */
    @NotNull
    static <T, U> BiPredicateE<T, U> trueBiPredicateE() {
        return (t, u) -> true;
    }

    /**
     * @return a function like {@code (T t, U u) -> false}
     * @see BiPredicate#or(BiPredicate)
     */
    @NotNull
    static <T, U> BiPredicate<T, U> falseBiPredicate() {
        // False is the neutral start for chaining with or: falseBiPredicate().or(p) gives the same
        // results as p.
        return (t, u) -> false;
    }

    /**
     * @return a function like {@code (T t, U u) -> false}
     * @see BiPredicate#or(BiPredicate)
     */
    @NotNull
    static <T, U> BiPredicateE<T, U> falseBiPredicateE() {
        return (t, u) -> false;
    }
}
