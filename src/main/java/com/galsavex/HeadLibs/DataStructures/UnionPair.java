/*
 * Holds exactly one of two outcomes, chosen by the success flag: a success value of type T or a
 * failure value of type E. Callers create instances through ok or fail, test them with isSuccess
 * or isFailure, then read the matching side with getT or getE. Reading the other side throws
 * IllegalStateException. Equality and hashing cover the flag and both fields.
 */
package com.galsavex.HeadLibs.DataStructures;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UnionPair<T, E> {
    protected final boolean success;
    protected final T t;
    protected final E e;

    /**
     * The argument matching the flag must be non-null, or requireNonNull throws
     * NullPointerException. The other argument is discarded and stored as null, so ok(null) and
     * fail(null) both fail here.
     */
    protected UnionPair(final boolean success, final @Nullable T t, final @Nullable E e) {
        super();
        this.success = success;
        this.t = success ? Objects.requireNonNull(t) : null;
        this.e = success ? null : Objects.requireNonNull(e);
    }

    /** {@link #isSuccess()} will return true, {@link #getT()} returns given result. */
    public static <T, E> UnionPair<T, E> ok(final @NotNull T t) {
        return new UnionPair<>(true, t, null);
    }

    /** {@link #isFailure()} will return true, {@link #getE()} returns given result. */
    public static <T, E> UnionPair<T, E> fail(final @NotNull E e) {
        return new UnionPair<>(false, null, e);
    }

    /** <p> {@link #ok(Object)} vs {@link #fail(Object)} */
    public boolean isSuccess() {
        return this.success;
    }
    /** <p> The opposite of {@link #isSuccess()}. */
    public boolean isFailure() {
        return !this.success;
    }

    /** <p> Get successful result. */
    public @NotNull T getT() {
        // The constructor guarantees t is null exactly when success is false, so this check is
        // equivalent to testing the flag.
        if (this.t == null)
            throw new IllegalStateException("UnionPair is failure");
        return this.t;
    }

    /** <p> Get failure result. */
    public @NotNull E getE() {
        if (this.e == null)
            throw new IllegalStateException("UnionPair is success");
        return this.e;
    }


    @Override
    public boolean equals(final @Nullable Object o) {
        if (this == o) return true;
        // The pattern uses wildcard type arguments, so generic types are not compared. Two ok("a")
        // instances are equal even if one is declared with E = Integer and the other with E =
        // Long.
        if (!(o instanceof final UnionPair<?, ?> that)) return false;
        return this.success == that.success && Objects.equals(this.t, that.t) && Objects.equals(this.e, that.e);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal pairs hash alike.
        return Objects.hash(this.success, this.t, this.e);
    }

    @Override
    public @NotNull String toString() {
        return "UnionPair{" +
                "success=" + this.success +
                ", t=" + this.t +
                ", e=" + this.e +
                '}';
    }
}
