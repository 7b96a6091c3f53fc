package com.galsavex.HeadLibs.Functions;

import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

/**
 * An exception-assertion version of {@link Predicate}.
 */
@FunctionalInterface
public interface PredicateE<T> {
    /**
     * @see Predicate#test(Object)
     */
    boolean test(T t) throws Exception;

    /**
     * {@code return t -> !this.test(t);}
     *
     * @see Predicate#negate()
     */
    @NotNull
    default PredicateE<T> negate() {
        // Exceptions from test propagate unchanged; only a normal result is inverted.
        return (T t) -> !this.test(t);
    }

    /**
     * {@code return t -> this.test(t) && other.test(t);}
     *
     * @see Predicate#and(Predicate)
     */
    @NotNull
    default PredicateE<T> and(final @NotNull PredicateE<? super T> other) {
        // Short-circuits: other runs only when this returns true, so any exception it throws can
        // surface only then.
        return (T t) -> this.test(t) && other.test(t);
    }

    /**
     * {@code return t -> this.test(t) || other.test(t);}
     *
     * @see Predicate#or(Predicate)
     */
    @NotNull
    default PredicateE<T> or(final @NotNull PredicateE<? super T> other) {
        // Short-circuits: other runs only when this returns false, so any exception it throws can
        // surface only then.
        return (T t) -> this.test(t) || other.test(t);
    }

    /**
     * {@code t -> true}
     *
     * @see Predicate#and(Predicate)
     */
    @NotNull
    static <T> Predicate<T> truePredicate() {
        // True is the neutral start for chaining with and: truePredicate().and(p) answers like p.
        return t -> true;
    }

    /**
     * {@code t -> true}
     *
     * @see Predicate#and(Predicate)
     */
    @NotNull
    static <T> PredicateE<T> truePredicateE() {
        return t -> true;
    }

    /**
     * {@code t -> false}
     *
     * @see Predicate#or(Predicate)
     */
    @NotNull
    static <T> Predicate<T> falsePredicate() {
        // False is the neutral start for chaining with or: falsePredicate().or(p) answers like p.
        return t -> false;
    }

    /**
     * {@code t -> false}
     *
     * @see Predicate#or(Predicate)
     */
    @NotNull
    static <T> PredicateE<T> falsePredicateE() {
        return t -> false;
    }
}
