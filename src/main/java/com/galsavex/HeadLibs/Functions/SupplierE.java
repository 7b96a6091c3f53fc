package com.galsavex.HeadLibs.Functions;

import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

/**
 * An exception-assertion version of {@link Supplier}.
 */
@FunctionalInterface
public interface SupplierE<T> {
    /**
     * @see Supplier#get()
     */
    T get() throws Exception;

    /**
     * {@code return () -> converter.apply(this.get());}
     */
    @NotNull
    default <V> SupplierE<V> transfer(final @NotNull FunctionE<? super T, ? extends V> converter) {
        // Both this.get and converter run on every call of the returned supplier, not once when
        // transfer is called.
        return () -> converter.apply(this.get());
    }

    /**
     * @return a {@link Supplier} which always returns {@code value}.
     */
    @NotNull
    static <T> Supplier<T> constSupplier(final T value) {
        // The same reference is returned on every call, so a mutable value is shared by all
        // callers; null is allowed.
        return () -> value;
    }

    /**
     * @return a {@link SupplierE} which always returns {@code value}.
     */
    @NotNull
    static <T> SupplierE<T> constSupplierE(final T value) {
        return () -> value;
    }
}
