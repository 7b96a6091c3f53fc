/*
 * Checks the exception wrapper. Wrapped lambdas turn checked exceptions into RuntimeExceptions,
 * finishers and callbacks run on success and failure, and unwrapException recovers a cause of a
 * listed type. Each failure case keeps the original exception object and compares by identity, so
 * the checks prove that secondary failures are attached as suppressed exceptions instead of
 * replacing it.
 */
package com.galsavex.HeadLibs.Functions;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeoutException;
import java.util.function.Function;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

final class HExceptionWrapperTest {
    private static int parse(final String text) throws IOException {
        if (text.isEmpty())
            throw new IOException("empty");
        return Integer.parseInt(text);
    }

    @Test
    void wrappedFunctionMapsAStreamAndItsCheckedExceptionIsUnwrapped() {
        final Function<String, Integer> parser = HExceptionWrapper.wrapFunction(HExceptionWrapperTest::parse);
        assertEquals(List.of(1, 22), Stream.of("1", "22").map(parser).toList());
        // The empty string makes parse throw IOException, which leaves the stream as an unchecked
        // wrapper.
        final RuntimeException wrapper = assertThrows(RuntimeException.class, () -> Stream.of("").map(parser).toList());
        assertTrue(HExceptionWrapper.isWrappedException(wrapper));
        final IOException cause = assertThrows(IOException.class, () -> {
            throw HExceptionWrapper.unwrapException(wrapper, IOException.class);
        });
        // The cause is thrown as it is, not copied.
        assertSame(wrapper.getCause(), cause);
    }

    @Test
    void finisherRunsOnSuccessAndFailureAndItsFailureIsSuppressedOntoTheOriginal() {
        final List<String> runs = new ArrayList<>();
        // The finisher runs after a successful get as well, adding its one entry.
        assertEquals("v", HExceptionWrapper.wrapSupplier(() -> "v", () -> runs.add("finished")).get());
        assertEquals(List.of("finished"), runs);

        final IOException failure = new IOException();
        final IllegalStateException finisherFailure = new IllegalStateException();
        final RuntimeException thrown = assertThrows(RuntimeException.class, () -> HExceptionWrapper.wrapRunnable(() -> {
            throw failure;
        }, () -> {
            runs.add("finished");
            throw finisherFailure;
        }).run());
        // The finisher ran again despite the failure, bringing the list to two entries.
        assertEquals(2, runs.size());
        assertSame(failure, thrown.getCause());
        // The finisher's own failure is suppressed onto the original, which stays the cause of
        // what is thrown.
        assertSame(finisherFailure, failure.getSuppressed()[0]);

        final RuntimeException afterSuccess = assertThrows(RuntimeException.class, () -> HExceptionWrapper.wrapConsumer(t -> {}, () -> {
            throw failure;
        }).accept("x"));
        // When only the finisher fails, its checked exception is wrapped and thrown in the same
        // way.
        assertSame(failure, afterSuccess.getCause());
    }

    @Test
    void callbackSeesNullOnSuccessAndMayPreventTheException() {
        final List<Exception> seen = new ArrayList<>();
        HExceptionWrapper.wrapConsumer(t -> {}, seen::add, false).accept("x");
        // On success the callback is called once, with null in place of an exception.
        assertEquals(Arrays.asList((Exception) null), seen);

        final IOException failure = new IOException();
        // With true, the callback's result is returned instead of throwing, giving fallback.
        assertEquals("fallback", HExceptionWrapper.wrapSupplier(() -> {
            throw failure;
        }, e -> "fallback", true).get());
        // With false, the failure is still thrown, wrapped, even though the callback gives a
        // value.
        assertSame(failure, assertThrows(RuntimeException.class, () -> HExceptionWrapper.wrapSupplier(() -> {
            throw failure;
        }, e -> "fallback", false).get()).getCause());
    }

    @Test
    void failingCallbackAlwaysRethrowsTheOriginal() {
        final IOException failure = new IOException();
        final IllegalStateException callbackFailure = new IllegalStateException();
        final RuntimeException thrown = assertThrows(RuntimeException.class, () -> HExceptionWrapper.wrapRunnable(() -> {
            throw failure;
        }, e -> {
            // Even with true, a throwing callback cannot prevent the exception; the original is
            // thrown with the callback's failure suppressed onto it.
            throw callbackFailure;
        }, true).run());
        assertSame(failure, thrown.getCause());
        assertSame(callbackFailure, failure.getSuppressed()[0]);
    }

    @Test
    void unwrapReturnsTheArgumentWithoutAMatchAndThrowsTheCauseWithTheWrappersSuppressed() throws Exception {
        final RuntimeException unmatched = new RuntimeException(new TimeoutException());
        // None of the listed types matches the TimeoutException cause, so the argument itself
        // comes back; the three calls cover two, three and four listed types.
        assertSame(unmatched, HExceptionWrapper.unwrapException(unmatched, IOException.class, SQLException.class));
        assertSame(unmatched, HExceptionWrapper.unwrapException(unmatched, IOException.class, SQLException.class, InterruptedException.class));
        assertSame(unmatched, HExceptionWrapper.unwrapException(unmatched, IOException.class, SQLException.class, InterruptedException.class, CloneNotSupportedException.class));

        final FileNotFoundException cause = new FileNotFoundException();
        final RuntimeException wrapper = new RuntimeException(cause);
        final IllegalStateException extra = new IllegalStateException();
        // A suppressed exception on the wrapper is expected to move onto the unwrapped cause.
        wrapper.addSuppressed(extra);
        assertSame(cause, assertThrows(IOException.class, () -> {
            // FileNotFoundException matches IOException as a subclass, even when IOException is
            // listed second.
            throw HExceptionWrapper.unwrapException(wrapper, SQLException.class, IOException.class);
        }));
        assertSame(extra, cause.getSuppressed()[0]);
        assertSame(cause, assertThrows(IOException.class, () -> {
            throw HExceptionWrapper.unwrapException(wrapper, SQLException.class, TimeoutException.class, IOException.class);
        }));
        assertSame(cause, assertThrows(FileNotFoundException.class, () -> {
            throw HExceptionWrapper.unwrapException(wrapper, SQLException.class, TimeoutException.class, InterruptedException.class, FileNotFoundException.class);
        }));
    }

    @Test
    void onlyTheWrappersExceptionsCountAsWrapped() {
        // A plain RuntimeException with a checked cause is not one of the wrapper's own, so it
        // does not count as wrapped.
        assertFalse(HExceptionWrapper.isWrappedException(new RuntimeException(new IOException())));
    }
}
