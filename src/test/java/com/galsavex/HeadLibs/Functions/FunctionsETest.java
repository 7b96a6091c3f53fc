/*
 * Checks the throwing functional interfaces. Composed consumers run both parts and rethrow the
 * first part's exception, functions and suppliers compose in the expected order, and predicates
 * short-circuit and negate. Failing lambdas record their run in a shared list before throwing, so
 * the list shows which parts ran and in what order.
 */
package com.galsavex.HeadLibs.Functions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

final class FunctionsETest {
    @Test
    void composedConsumersRunBothSidesEvenWhenTheFirstThrows() {
        final List<String> runs = new ArrayList<>();
        final IOException failure = new IOException();
        final ConsumerE<String> failing = t -> {
            runs.add("failing " + t);
            // The same exception object is thrown each time, so assertSame can prove it is passed
            // on unchanged rather than wrapped.
            throw failure;
        };
        final ConsumerE<String> recording = t -> runs.add("recording " + t);
        // andThen runs the failing consumer first; its exception does not stop the recording one
        // and is thrown afterwards.
        assertSame(failure, assertThrows(IOException.class, () -> failing.andThen(recording).accept("a")));
        // compose runs its argument first, so failing again runs before recording.
        assertSame(failure, assertThrows(IOException.class, () -> recording.compose(failing).accept("b")));
        assertEquals(List.of("failing a", "recording a", "failing b", "recording b"), runs);

        final BiConsumerE<String, Integer> biFailing = (t, u) -> {
            runs.add("failing " + t + u);
            throw failure;
        };
        final BiConsumerE<String, Integer> biRecording = (t, u) -> runs.add("recording " + t + u);
        assertSame(failure, assertThrows(IOException.class, () -> biFailing.andThen(biRecording).accept("c", 1)));
        assertSame(failure, assertThrows(IOException.class, () -> biRecording.compose(biFailing).accept("d", 2)));
        // The bi-consumer checks add four more entries after the first four, hence the sub-list
        // from index 4 to 8.
        assertEquals(List.of("failing c1", "recording c1", "failing d2", "recording d2"), runs.subList(4, 8));
    }

    @Test
    void functionsComposeInOrder() throws Exception {
        final FunctionE<String, String> f = t -> t + "f";
        final FunctionE<String, String> g = t -> t + "g";
        // compose applies g first: the empty string becomes g, then f appends, giving gf.
        assertEquals("gf", f.compose(g).apply(""));
        assertEquals("fg", f.andThen(g).apply(""));
        final SupplierE<String> supplier = () -> "s";
        // transfer feeds the supplied s through f, giving sf.
        assertEquals("sf", supplier.transfer(f).get());
        final BiFunctionE<String, String, String> concat = (a, b) -> a + "+" + b;
        // transfer maps the first argument with f and the second with g before concat runs, so two
        // empty strings give f+g.
        assertEquals("f+g", concat.transfer(f, g).apply("", ""));
        assertEquals("a+bf", concat.andThen(f).apply("a", "b"));
    }

    @Test
    void predicatesShortCircuitAndNegate() throws Exception {
        final PredicateE<String> failing = t -> {
            throw new IOException();
        };
        // false and anything is false, so the failing predicate is never tested and cannot throw.
        assertFalse(PredicateE.<String>falsePredicateE().and(failing).test("x"));
        assertTrue(PredicateE.<String>truePredicateE().or(failing).test("x"));
        assertThrows(IOException.class, () -> PredicateE.<String>truePredicateE().and(failing).test("x"));
        final PredicateE<String> empty = String::isEmpty;
        assertTrue(empty.negate().test("x"));

        final BiPredicateE<String, String> biFailing = (t, u) -> {
            throw new IOException();
        };
        assertFalse(BiPredicateE.<String, String>falseBiPredicateE().and(biFailing).test("x", "y"));
        assertTrue(BiPredicateE.<String, String>trueBiPredicateE().or(biFailing).test("x", "y"));
        // false or must test the right side, so here the failure does surface.
        assertThrows(IOException.class, () -> BiPredicateE.<String, String>falseBiPredicateE().or(biFailing).test("x", "y"));
        final BiPredicateE<String, String> same = String::equals;
        assertTrue(same.negate().test("x", "y"));
    }
}
