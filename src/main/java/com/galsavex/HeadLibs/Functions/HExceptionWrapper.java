/*
 * Turns functional objects whose single method may throw checked exceptions into the standard
 * java.util.function types and Runnable, catching any Exception and rethrowing it wrapped in a
 * RuntimeException. Each shape has three forms: a plain wrapper; a finisher form that runs an
 * extra action after the call, whether it succeeded or failed; and a callback form that gets the
 * caught exception, or null on success, and may swallow the failure. The finisher and callback
 * forms reuse the plain wrappers on their success paths. The unwrapException overloads reverse the
 * wrapping by rethrowing a matching direct cause, and isWrappedException tells whether a
 * RuntimeException was created inside this class.
 */
package com.galsavex.HeadLibs.Functions;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.BiPredicate;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A tool wrapping common functions to enable <b>CHECKED</b> exceptions in them.
 *
 * @see FunctionE
 * @see ConsumerE
 * @see SupplierE
 * @see BiConsumerE
 * @see PredicateE
 * @see RunnableE
 * @see BiFunctionE
 * @see BiPredicateE
 */
public final class HExceptionWrapper {
    /**
     * Only static methods exist here, and the private constructor keeps the class from being
     * instantiated.
     */
    private HExceptionWrapper() {
        super();
    }

    /**
     * @see #wrapConsumer(ConsumerE, ConsumerE, boolean)
     * @see #wrapConsumer(ConsumerE)
     */
    public static <T> @NotNull Consumer<T> wrapConsumer(final @NotNull ConsumerE<? super T> consumer) {
        // The catch takes every Exception, unchecked ones included, so a failing consumer always
        // surfaces as a RuntimeException whose cause is the original exception; Errors are not
        // caught and pass through as they are.
        return t -> {
            try {
                consumer.accept(t);
            } catch (final Exception exception) {
                throw new RuntimeException(exception);
            }
        };
    }

    /**
     * @see #wrapConsumer(ConsumerE, ConsumerE, boolean)
     * @see #wrapConsumer(ConsumerE)
     */
    public static <T> @NotNull Consumer<T> wrapConsumer(final @NotNull ConsumerE<? super T> consumer, final @NotNull RunnableE finisher) {
        // On failure the finisher runs before the wrapper is thrown. If the finisher also throws,
        // that exception is added as suppressed to the original, so the original stays the cause
        // and the finisher's failure is still reported.
        return t -> {
            try {
                consumer.accept(t);
            } catch (final Exception exception) {
                try {
                    finisher.run();
                } catch (final Exception exception1) {
                    exception.addSuppressed(exception1);
                }
                throw new RuntimeException(exception);
            }
            // This runs only after the consumer succeeded. Going through wrapRunnable means a
            // failing finisher here gives a RuntimeException whose cause is the finisher's own
            // exception, because there is no original failure to attach it to.
            HExceptionWrapper.wrapRunnable(finisher).run();
        };
    }

    /**
     * @see #wrapConsumer(ConsumerE)
     */
    public static <T> @NotNull Consumer<T> wrapConsumer(final @NotNull ConsumerE<? super T> consumer, final @NotNull ConsumerE<? super @Nullable Exception> callback,
                                                        final boolean preventException) {
        // One callback serves both outcomes: it receives the caught exception when the consumer
        // fails and null when it succeeds, so it must accept a null argument.
        return t -> {
            try {
                consumer.accept(t);
            } catch (final Exception exception) {
                try {
                    // A callback that throws overrides preventException. Its exception is recorded
                    // as suppressed on the original, and the original is rethrown wrapped.
                    callback.accept(exception);
                } catch (final Exception exception1) {
                    exception.addSuppressed(exception1);
                    throw new RuntimeException(exception);
                }
                // The callback has already seen the failure at this point. True means the call
                // ends quietly; false means the original is still rethrown wrapped.
                if (preventException)
                    return;
                throw new RuntimeException(exception);
            }
            // Success path: the callback is told there was no failure by receiving null. Any
            // exception it throws here is wrapped with the callback's exception as the cause.
            HExceptionWrapper.wrapConsumer(callback).accept(null);
        };
    }

    /**
     * @see #wrapSupplier(SupplierE)
     * @see #wrapSupplier(SupplierE, RunnableE)
     * @see #wrapSupplier(SupplierE, FunctionE, boolean)
     */
    public static <T> @NotNull Supplier<T> wrapSupplier(final @NotNull SupplierE<? extends T> supplier) {
        // Plain supplier wrapper. A successful result is returned as is, and any Exception from
        // get becomes the cause of a new RuntimeException.
        return () -> {
            try {
                return supplier.get();
            } catch (final Exception exception) {
                throw new RuntimeException(exception);
            }
        };
    }

    /**
     * Same as {@link #wrapSupplier(SupplierE)}.
     *
     * @see #wrapSupplier(SupplierE)
     * @see #wrapSupplier(SupplierE, RunnableE)
     * @see #wrapSupplier(SupplierE, FunctionE, boolean)
     */
    public static <T> @NotNull Supplier<T> wrapSupplier(final @NotNull SupplierE<? extends T> supplier, final @NotNull RunnableE finisher) {
        return () -> {
            // The result is held in a local so the finisher can run after the value is obtained
            // but before it is returned.
            final T result;
            try {
                result = supplier.get();
            } catch (final Exception exception) {
                try {
                    // A finisher failure on this path never replaces the supplier's exception; it
                    // only rides along as a suppressed entry on it.
                    finisher.run();
                } catch (final Exception exception1) {
                    exception.addSuppressed(exception1);
                }
                throw new RuntimeException(exception);
            }
            // If the finisher fails after a successful get, the value already computed is
            // discarded and a RuntimeException is thrown instead.
            HExceptionWrapper.wrapRunnable(finisher).run();
            return result;
        };
    }

    /**
     * Same as {@link #wrapSupplier(SupplierE)}.
     *
     * @see #wrapSupplier(SupplierE)
     * @see #wrapSupplier(SupplierE, RunnableE)
     * @see #wrapSupplier(SupplierE, FunctionE, boolean)
     */
    public static <T> @NotNull Supplier<T> wrapSupplier(final @NotNull SupplierE<? extends T> supplier, final @NotNull FunctionE<? super @Nullable Exception, ? extends @Nullable T> callback,
                                                        final boolean preventException) {
        // The callback's return value is the replacement result. Example: get throws an
        // IOException and the callback returns a default. With preventException true the default
        // is returned; with false the default is dropped and a RuntimeException with the
        // IOException as cause is thrown.
        return () -> {
            final T result;
            try {
                result = supplier.get();
            } catch (final Exception exception) {
                final T r;
                try {
                    r = callback.apply(exception);
                } catch (final Exception exception1) {
                    exception.addSuppressed(exception1);
                    throw new RuntimeException(exception);
                }
                if (preventException)
                    return r;
                throw new RuntimeException(exception);
            }
            // On success the callback is applied to null and whatever it returns is ignored; the
            // supplier's own result is returned.
            HExceptionWrapper.wrapFunction(callback).apply(null);
            return result;
        };
    }

    /**
     * @see #wrapFunction(FunctionE, FunctionE, boolean)
     * @see #wrapFunction(FunctionE)
     */
    public static <T, R> @NotNull Function<T, R> wrapFunction(final @NotNull FunctionE<? super T, ? extends R> function) {
        // Plain function wrapper. The input is passed through unchanged, and any Exception from
        // apply is wrapped.
        return t -> {
            try {
                return function.apply(t);
            } catch (final Exception exception) {
                throw new RuntimeException(exception);
            }
        };
    }

    /**
     * Same as {@link #wrapFunction(FunctionE)}.
     *
     * @see #wrapFunction(FunctionE)
     * @see #wrapFunction(FunctionE, RunnableE)
     * @see #wrapFunction(FunctionE, FunctionE, boolean)
     */
    public static <T, R> @NotNull Function<T, R> wrapFunction(final @NotNull FunctionE<? super T, ? extends R> function, final @NotNull RunnableE finisher) {
        return t -> {
            // Same ordering as the supplier form: the computed value waits in result while the
            // finisher runs, and is returned only if the finisher also succeeds.
            final R result;
            try {
                result = function.apply(t);
            } catch (final Exception exception) {
                try {
                    finisher.run();
                } catch (final Exception exception1) {
                    exception.addSuppressed(exception1);
                }
                throw new RuntimeException(exception);
            }
            HExceptionWrapper.wrapRunnable(finisher).run();
            return result;
        };
    }

    /**
     * Same as {@link #wrapFunction(FunctionE)}.
     *
     * @see #wrapFunction(FunctionE)
     * @see #wrapFunction(FunctionE, RunnableE)
     * @see #wrapFunction(FunctionE, FunctionE, boolean)
     */
    public static <T, R> @NotNull Function<T, R> wrapFunction(final @NotNull FunctionE<? super T, ? extends R> function, final @NotNull FunctionE<? super @Nullable Exception, ? extends @Nullable R> callback,
                                                          final boolean preventException) {
        // The callback's type lets it return null. With preventException true, a null from the
        // callback becomes the function's result for that failed input.
        return t -> {
            final R result;
            try {
                result = function.apply(t);
            } catch (final Exception exception) {
                final R r;
                try {
                    r = callback.apply(exception);
                } catch (final Exception exception1) {
                    exception.addSuppressed(exception1);
                    throw new RuntimeException(exception);
                }
                if (preventException)
                    return r;
                throw new RuntimeException(exception);
            }
            // Success path: the callback's output for the null argument is discarded, and the
            // function's own result stands.
            HExceptionWrapper.wrapFunction(callback).apply(null);
            return result;
        };
    }

    /**
     * @see #wrapRunnable(RunnableE, ConsumerE, boolean)
     * @see #wrapRunnable(RunnableE)
     */
    public static @NotNull Runnable wrapRunnable(final @NotNull RunnableE runnable) {
        // Plain runnable wrapper. The finisher and callback forms of every shape use it to run
        // their finisher on the success path.
        return () -> {
            try {
                runnable.run();
            } catch (final Exception exception) {
                throw new RuntimeException(exception);
            }
        };
    }

    /**
     * Same as {@link #wrapRunnable(RunnableE)}.
     *
     * @see #wrapRunnable(RunnableE)
     * @see #wrapRunnable(RunnableE, RunnableE)
     * @see #wrapRunnable(RunnableE, ConsumerE, boolean)
     */
    public static @NotNull Runnable wrapRunnable(final @NotNull RunnableE runnable, final @NotNull RunnableE finisher) {
        // Same failure handling as the other finisher forms: the finisher runs once on each path,
        // and an exception from it is suppressed on failure or wrapped on success.
        return () -> {
            try {
                runnable.run();
            } catch (final Exception exception) {
                try {
                    finisher.run();
                } catch (final Exception exception1) {
                    exception.addSuppressed(exception1);
                }
                throw new RuntimeException(exception);
            }
            HExceptionWrapper.wrapRunnable(finisher).run();
        };
    }

    /**
     * Same as {@link #wrapRunnable(RunnableE)}.
     *
     * @see #wrapRunnable(RunnableE)
     * @see #wrapRunnable(RunnableE, RunnableE)
     * @see #wrapRunnable(RunnableE, ConsumerE, boolean)
     */
    public static @NotNull Runnable wrapRunnable(final @NotNull RunnableE runnable, final @NotNull ConsumerE<? super @Nullable Exception> callback,
                                              final boolean preventException) {
        // With no result to replace, preventException only decides whether a failure that the
        // callback handled is swallowed (true) or rethrown wrapped (false).
        return () -> {
            try {
                runnable.run();
            } catch (final Exception exception) {
                try {
                    callback.accept(exception);
                } catch (final Exception exception1) {
                    exception.addSuppressed(exception1);
                    throw new RuntimeException(exception);
                }
                if (preventException)
                    return;
                throw new RuntimeException(exception);
            }
            // On success the callback receives null through wrapConsumer. A failure in that call
            // therefore escapes as a RuntimeException even though the runnable itself worked.
            HExceptionWrapper.wrapConsumer(callback).accept(null);
        };
    }

    /**
     * @see #wrapPredicate(PredicateE, FunctionE, boolean)
     * @see #wrapPredicate(PredicateE)
     */
    public static <T> @NotNull Predicate<T> wrapPredicate(final @NotNull PredicateE<? super T> predicate) {
        // Plain predicate wrapper. The boolean from test is returned directly, and any Exception
        // from test is wrapped.
        return t -> {
            try {
                return predicate.test(t);
            } catch (final Exception exception) {
                throw new RuntimeException(exception);
            }
        };
    }

    /**
     * Same as {@link #wrapPredicate(PredicateE)}.
     *
     * @see #wrapPredicate(PredicateE)
     * @see #wrapPredicate(PredicateE, RunnableE)
     * @see #wrapPredicate(PredicateE, FunctionE, boolean)
     */
    public static <T> @NotNull Predicate<T> wrapPredicate(final @NotNull PredicateE<? super T> predicate, final @NotNull RunnableE finisher) {
        return t -> {
            // A primitive holds the outcome so the finisher can run between testing and returning.
            final boolean r;
            try {
                r = predicate.test(t);
            } catch (final Exception exception) {
                try {
                    finisher.run();
                } catch (final Exception exception1) {
                    exception.addSuppressed(exception1);
                }
                throw new RuntimeException(exception);
            }
            HExceptionWrapper.wrapRunnable(finisher).run();
            return r;
        };
    }

    /**
     * Same as {@link #wrapPredicate(PredicateE)}.
     *
     * @see #wrapPredicate(PredicateE)
     * @see #wrapPredicate(PredicateE, RunnableE)
     * @see #wrapPredicate(PredicateE, FunctionE, boolean)
     */
    public static <T> @NotNull Predicate<T> wrapPredicate(final @NotNull PredicateE<? super T> predicate, final @NotNull FunctionE<? super @Nullable Exception, @NotNull Boolean> callback,
                                                      final boolean preventException) {
        // The callback supplies the test outcome for a failed call. Example: test throws and the
        // callback returns false; with preventException true the predicate answers false, and with
        // false the wrapped original is thrown.
        return t -> {
            final boolean r;
            try {
                r = predicate.test(t);
            } catch (final Exception exception) {
                // Kept as a Boolean because the callback returns the boxed type; returning it
                // unboxes it to the primitive result.
                final Boolean value;
                try {
                    value = callback.apply(exception);
                } catch (final Exception exception1) {
                    exception.addSuppressed(exception1);
                    throw new RuntimeException(exception);
                }
                if (preventException)
                    return value;
                throw new RuntimeException(exception);
            }
            // On success the callback's answer for null is thrown away, and the real test result r
            // is returned.
            HExceptionWrapper.wrapFunction(callback).apply(null);
            return r;
        };
    }

    /**
     * @see #wrapBiConsumer(BiConsumerE, ConsumerE, boolean)
     * @see #wrapBiConsumer(BiConsumerE)
     */
    public static <T, U> @NotNull BiConsumer<T, U> wrapBiConsumer(final @NotNull BiConsumerE<? super T, ? super U> biConsumer) {
        // Plain two-argument consumer wrapper. Both arguments go through unchanged, and any
        // Exception from accept is wrapped.
        return (t, u) -> {
            try {
                biConsumer.accept(t, u);
            } catch (final Exception exception) {
                throw new RuntimeException(exception);
            }
        };
    }

    /**
     * Same as {@link #wrapBiConsumer(BiConsumerE)}.
     *
     * @see #wrapBiConsumer(BiConsumerE)
     * @see #wrapBiConsumer(BiConsumerE, RunnableE)
     * @see #wrapBiConsumer(BiConsumerE, ConsumerE, boolean)
     */
    public static <T, U> @NotNull BiConsumer<T, U> wrapBiConsumer(final @NotNull BiConsumerE<? super T, ? super U> biConsumer, final @NotNull RunnableE finisher) {
        // The finisher runs once on each path. On failure its exception is suppressed on the
        // original; on success a throwing finisher is wrapped by wrapRunnable.
        return (t, u) -> {
            try {
                biConsumer.accept(t, u);
            } catch (final Exception exception) {
                try {
                    finisher.run();
                } catch (final Exception exception1) {
                    exception.addSuppressed(exception1);
                }
                throw new RuntimeException(exception);
            }
            HExceptionWrapper.wrapRunnable(finisher).run();
        };
    }

    /**
     * Same as {@link #wrapBiConsumer(BiConsumerE)}.
     *
     * @see #wrapBiConsumer(BiConsumerE)
     * @see #wrapBiConsumer(BiConsumerE, RunnableE)
     * @see #wrapBiConsumer(BiConsumerE, ConsumerE, boolean)
     */
    public static <T, U> @NotNull BiConsumer<T, U> wrapBiConsumer(final @NotNull BiConsumerE<? super T, ? super U> biConsumer, final @NotNull ConsumerE<? super @Nullable Exception> callback,
                                                                  final boolean preventException) {
        // The callback receives only the exception, never the two arguments, so it cannot tell
        // which inputs caused the failure.
        return (t, u) -> {
            try {
                biConsumer.accept(t, u);
            } catch (final Exception exception) {
                try {
                    callback.accept(exception);
                } catch (final Exception exception1) {
                    exception.addSuppressed(exception1);
                    throw new RuntimeException(exception);
                }
                if (preventException)
                    return;
                throw new RuntimeException(exception);
            }
            // Success path: the callback gets null, matching the single-argument consumer form.
            HExceptionWrapper.wrapConsumer(callback).accept(null);
        };
    }

    /**
     * @see #wrapBiFunction(BiFunctionE, FunctionE, boolean)
     * @see #wrapBiFunction(BiFunctionE)
     */
    public static <T, U, R> @NotNull BiFunction<T, U, R> wrapBiFunction(final @NotNull BiFunctionE<? super T, ? super U, ? extends R> biFunction) {
        // Plain two-argument function wrapper. The value from apply is returned as is, and any
        // Exception is wrapped.
        return (t, u) -> {
            try {
                return biFunction.apply(t, u);
            } catch (final Exception exception) {
                throw new RuntimeException(exception);
            }
        };
    }

    /**
     * Same as {@link #wrapBiFunction(BiFunctionE)}.
     *
     * @see #wrapBiFunction(BiFunctionE)
     * @see #wrapBiFunction(BiFunctionE, RunnableE)
     * @see #wrapBiFunction(BiFunctionE, FunctionE, boolean)
     */
    public static <T, U, R> @NotNull BiFunction<T, U, R> wrapBiFunction(final @NotNull BiFunctionE<? super T, ? super U, ? extends R> biFunction, final @NotNull RunnableE finisher) {
        // The result is kept until the finisher has run, so a finisher failure after a successful
        // apply discards that result.
        return (t, u) -> {
            final R result;
            try {
                result = biFunction.apply(t, u);
            } catch (final Exception exception) {
                try {
                    finisher.run();
                } catch (final Exception exception1) {
                    exception.addSuppressed(exception1);
                }
                throw new RuntimeException(exception);
            }
            HExceptionWrapper.wrapRunnable(finisher).run();
            return result;
        };
    }

    /**
     * Same as {@link #wrapBiFunction(BiFunctionE)}.
     *
     * @see #wrapBiFunction(BiFunctionE)
     * @see #wrapBiFunction(BiFunctionE, RunnableE)
     * @see #wrapBiFunction(BiFunctionE, FunctionE, boolean)
     */
    public static <T, U, R> @NotNull BiFunction<T, U, R> wrapBiFunction(final @NotNull BiFunctionE<? super T, ? super U, ? extends R> biFunction,
                                                                        final @NotNull FunctionE<? super @Nullable Exception, ? extends @Nullable R> callback, final boolean preventException) {
        // With preventException true, the callback's value, which may be null, replaces the result
        // for the failed call. With false, that value is computed but dropped before the wrapped
        // original is thrown.
        return (t, u) -> {
            final R result;
            try {
                result = biFunction.apply(t, u);
            } catch (final Exception exception) {
                final R r;
                try {
                    r = callback.apply(exception);
                } catch (final Exception exception1) {
                    exception.addSuppressed(exception1);
                    throw new RuntimeException(exception);
                }
                if (preventException)
                    return r;
                throw new RuntimeException(exception);
            }
            // On success the callback is applied to null and its output ignored, so it must
            // tolerate null input even when it only handles failures.
            HExceptionWrapper.wrapFunction(callback).apply(null);
            return result;
        };
    }

    /**
     * @see #wrapBiPredicate(BiPredicateE, FunctionE, boolean)
     * @see #wrapBiPredicate(BiPredicateE)
     */
    public static <T, U> @NotNull BiPredicate<T, U> wrapBiPredicate(final @NotNull BiPredicateE<? super T, ? super U> biPredicate) {
        // Plain two-argument predicate wrapper. The boolean from test is returned unchanged, and
        // any Exception is wrapped.
        return (t, u) -> {
            try {
                return biPredicate.test(t, u);
            } catch (final Exception exception) {
                throw new RuntimeException(exception);
            }
        };
    }

    /**
     * Same as {@link #wrapBiPredicate(BiPredicateE)}.
     *
     * @see #wrapBiPredicate(BiPredicateE)
     * @see #wrapBiPredicate(BiPredicateE, RunnableE)
     * @see #wrapBiPredicate(BiPredicateE, FunctionE, boolean)
     */
    public static <T, U> @NotNull BiPredicate<T, U> wrapBiPredicate(final @NotNull BiPredicateE<? super T, ? super U> biPredicate, final @NotNull RunnableE finisher) {
        // Same finisher ordering as the one-argument predicate: test first, then the finisher,
        // then the outcome is returned.
        return (t, u) -> {
            final boolean r;
            try {
                r = biPredicate.test(t, u);
            } catch (final Exception exception) {
                try {
                    finisher.run();
                } catch (final Exception exception1) {
                    exception.addSuppressed(exception1);
                }
                throw new RuntimeException(exception);
            }
            HExceptionWrapper.wrapRunnable(finisher).run();
            return r;
        };
    }

    /**
     * Same as {@link #wrapBiPredicate(BiPredicateE)}.
     *
     * @see #wrapBiPredicate(BiPredicateE)
     * @see #wrapBiPredicate(BiPredicateE, RunnableE)
     * @see #wrapBiPredicate(BiPredicateE, FunctionE, boolean)
     */
    public static <T, U> @NotNull BiPredicate<T, U> wrapBiPredicate(final @NotNull BiPredicateE<? super T, ? super U> biPredicate, final @NotNull FunctionE<? super @Nullable Exception, @NotNull Boolean> callback,
                                                                    final boolean preventException) {
        // The callback's Boolean becomes the answer for a failed test when preventException is
        // true. A callback that throws forces the wrapped original to be thrown regardless.
        return (t, u) -> {
            final boolean r;
            try {
                r = biPredicate.test(t, u);
            } catch (final Exception exception) {
                final Boolean value;
                try {
                    value = callback.apply(exception);
                } catch (final Exception exception1) {
                    exception.addSuppressed(exception1);
                    throw new RuntimeException(exception);
                }
                if (preventException)
                    return value;
                throw new RuntimeException(exception);
            }
            // Success path: the callback sees null and its answer is discarded, so only the real
            // test result r is returned.
            HExceptionWrapper.wrapFunction(callback).apply(null);
            return r;
        };
    }

    /**
     * @see #isWrappedException(RuntimeException)
     */
    @SuppressWarnings("unchecked")
    public static <E extends Throwable, R extends Throwable> @NotNull R unwrapException(final @NotNull R runtimeException, final @NotNull Class<E> exceptionClass) throws E {
        // Only the direct cause is examined. isAssignableFrom on the cause's runtime class matches
        // the given class and its subclasses; for example, IOException.class matches a
        // FileNotFoundException cause.
        final Throwable cause = runtimeException.getCause();
        if (cause != null && exceptionClass.isAssignableFrom(cause.getClass())) {
            // Suppressed throwables attached to the outer throwable are copied onto the cause, so
            // they are not lost when the outer one is dropped.
            for (final Throwable suppressed : runtimeException.getSuppressed())
                cause.addSuppressed(suppressed);
            // The cast to E is unchecked, but the test above has already established that the
            // cause is an E.
            throw (E) cause;
        }
        // With no cause or no match, the argument comes back unchanged. Its type R is kept so a
        // caller can throw the result directly, letting the outer exception propagate when nothing
        // was unwrapped.
        return runtimeException;
    }

    /**
     * @see #unwrapException(Throwable, Class, Class, Class)
     */
    @SuppressWarnings("unchecked")
    public static <E1 extends Throwable, E2 extends Throwable, R extends Throwable> @NotNull R unwrapException(final @NotNull R runtimeException, final @NotNull Class<E1> exception1Class, final @NotNull Class<E2> exception2Class) throws E1, E2 {
        // The classes are tested in argument order and the first match wins. Example: for a
        // FileNotFoundException cause with IOException.class first and FileNotFoundException.class
        // second, the first branch throws. It is the same object either way; only the declared
        // type differs.
        final Throwable cause = runtimeException.getCause();
        if (cause != null) {
            if (exception1Class.isAssignableFrom(cause.getClass())) {
                for (final Throwable suppressed : runtimeException.getSuppressed())
                    cause.addSuppressed(suppressed);
                throw (E1) cause;
            }
            // Reached only when the first class did not match. This branch repeats the
            // copy-and-throw steps for the second class.
            if (exception2Class.isAssignableFrom(cause.getClass())) {
                for (final Throwable suppressed : runtimeException.getSuppressed())
                    cause.addSuppressed(suppressed);
                throw (E2) cause;
            }
        }
        return runtimeException;
    }

    /**
     * @see #unwrapException(Throwable, Class, Class, Class, Class)
     */
    @SuppressWarnings("unchecked")
    public static <E1 extends Throwable, E2 extends Throwable, E3 extends Throwable, R extends Throwable> @NotNull R unwrapException(final @NotNull R runtimeException, final @NotNull Class<E1> exception1Class, final @NotNull Class<E2> exception2Class, final @NotNull Class<E3> exception3Class) throws E1, E2, E3 {
        // Same scheme as the two-class form, extended to three candidate classes. If none match,
        // nothing is copied and the argument is returned.
        final Throwable cause = runtimeException.getCause();
        if (cause != null) {
            if (exception1Class.isAssignableFrom(cause.getClass())) {
                for (final Throwable suppressed : runtimeException.getSuppressed())
                    cause.addSuppressed(suppressed);
                throw (E1) cause;
            }
            if (exception2Class.isAssignableFrom(cause.getClass())) {
                for (final Throwable suppressed : runtimeException.getSuppressed())
                    cause.addSuppressed(suppressed);
                throw (E2) cause;
            }
            // This is the last test. A cause matching none of the three classes keeps its outer
            // wrapper, and the outer wrapper's suppressed entries stay where they are.
            if (exception3Class.isAssignableFrom(cause.getClass())) {
                for (final Throwable suppressed : runtimeException.getSuppressed())
                    cause.addSuppressed(suppressed);
                throw (E3) cause;
            }
        }
        return runtimeException;
    }

    /**
     * Note: We can only unwrap the first (top) cause.
     *
     * @see #unwrapException(Throwable, Class, Class, Class)
     * @see #unwrapException(Throwable, Class)
     */
    @SuppressWarnings("unchecked")
    public static <E1 extends Throwable, E2 extends Throwable, E3 extends Throwable, E4 extends Throwable, R extends Throwable> @NotNull R unwrapException(final @NotNull R runtimeException, final @NotNull Class<E1> exception1Class, final @NotNull Class<E2> exception2Class,
                                                                                                                                                                 final @NotNull Class<E3> exception3Class, final @NotNull Class<E4> exception4Class) throws E1, E2, E3, E4 {
        // Four candidate classes, tested in order. Only the first-level cause is considered, so an
        // exception wrapped twice needs unwrapping once per layer.
        final Throwable cause = runtimeException.getCause();
        if (cause != null) {
            if (exception1Class.isAssignableFrom(cause.getClass())) {
                for (final Throwable suppressed : runtimeException.getSuppressed())
                    cause.addSuppressed(suppressed);
                throw (E1) cause;
            }
            if (exception2Class.isAssignableFrom(cause.getClass())) {
                for (final Throwable suppressed : runtimeException.getSuppressed())
                    cause.addSuppressed(suppressed);
                throw (E2) cause;
            }
            if (exception3Class.isAssignableFrom(cause.getClass())) {
                for (final Throwable suppressed : runtimeException.getSuppressed())
                    cause.addSuppressed(suppressed);
                throw (E3) cause;
            }
            // This is the final candidate. Past this point the argument is returned unchanged,
            // exactly as when its cause is null.
            if (exception4Class.isAssignableFrom(cause.getClass())) {
                for (final Throwable suppressed : runtimeException.getSuppressed())
                    cause.addSuppressed(suppressed);
                throw (E4) cause;
            }
        }
        return runtimeException;
    }

    /**
     * Compares the class name of the exception's top stack frame with this class's name. The
     * RuntimeExceptions thrown by the wrappers above are constructed inside this class, so for
     * them the answer is true. The cause is not looked at, and the same cause wrapped elsewhere
     * gives false.
     */
    public static boolean isWrappedException(final @NotNull RuntimeException exception) {
        return HExceptionWrapper.class.getName().equals(exception.getStackTrace()[0].getClassName());
    }
}
