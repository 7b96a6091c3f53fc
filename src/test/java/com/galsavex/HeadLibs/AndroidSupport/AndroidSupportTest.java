/*
 * Checks the Android support layer on a desktop JVM: the platform flag is off, the BigInteger two
 * constant equals 2, a stream copy is complete, and a stream-to-list conversion keeps its order.
 */
package com.galsavex.HeadLibs.AndroidSupport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.List;
import java.util.Random;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

final class AndroidSupportTest {
    @Test
    void thisJvmIsNotAndroid() {
        assertFalse(AndroidSupporter.isAndroid);
        assertEquals(BigInteger.valueOf(2), AndroidSupporter.BigIntegerTwo);
    }

    @Test
    void aWholeStreamIsCopied() throws IOException {
        // Two full buffers plus one byte force the copy through two whole chunks and a final
        // one-byte read.
        final byte[] data = new byte[AIOStream.DEFAULT_BUFFER_SIZE * 2 + 1];
        new Random(4).nextBytes(data);
        final ByteArrayOutputStream copy = new ByteArrayOutputStream();
        AIOStream.transferTo(new ByteArrayInputStream(data), copy);
        assertArrayEquals(data, copy.toByteArray());
    }

    @Test
    void aStreamsListKeepsItsOrder() {
        // The elements are out of sorted order, so a result that sorted them would fail.
        assertEquals(List.of("c", "a", "b"), AStreams.streamToList(Stream.of("c", "a", "b")));
    }
}
