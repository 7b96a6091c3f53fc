/*
 * Checks HMergedStreams. Writes reach every wrapped stream, file streams append and create missing
 * parent directories, and closing leaves System.out open. The default file can be set only once,
 * and a file that cannot be created logs an error and returns the default logger's streams. Tests
 * touching System.out or the logger's streams restore them in finally blocks.
 */
package com.galsavex.HeadLibs.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

final class HMergedStreamsTest {
    /**
     * Records whether close was called, so a test can see which wrapped streams HMergedStreams
     * closes.
     */
    private static final class ClosingRecorder extends ByteArrayOutputStream {
        private boolean closed;

        @Override
        public void close() {
            this.closed = true;
        }
    }

    @Test
    void writesReachEveryStreamAndTheFileIsAppended(final @TempDir Path dir) throws IOException {
        final ByteArrayOutputStream memory = new ByteArrayOutputStream();
        final File file = dir.resolve("a/b/log.txt").toFile();
        // A null entry is passed with the real streams, so writing and closing must tolerate it.
        try (final HMergedStreams streams = new HMergedStreams(memory, HMergedStreams.getFileOutputStream(file), null)) {
            streams.write("one ".getBytes(StandardCharsets.UTF_8));
        }
        // Reopening the same file and adding '2' gives "one 2", which proves the stream appends
        // and does not truncate.
        try (final OutputStream again = HMergedStreams.getFileOutputStream(file)) {
            again.write('2');
        }
        assertEquals("one ", memory.toString(StandardCharsets.UTF_8));
        assertEquals("one 2", Files.readString(file.toPath()));
    }

    @Test
    void closeLeavesSystemOutOpen() throws IOException {
        final PrintStream out = System.out;
        final ClosingRecorder console = new ClosingRecorder();
        final ClosingRecorder other = new ClosingRecorder();
        // The recorder must be System.out when HMergedStreams is built, because close then leaves
        // it open.
        System.setOut(new PrintStream(console));
        try {
            new HMergedStreams(System.out, other).close();
        } finally {
            System.setOut(out);
        }
        assertTrue(other.closed);
        assertFalse(console.closed);
    }

    @Test
    void theDefaultFileIsSetOnce(final @TempDir Path dir) throws IOException {
        final File file = dir.resolve("logs/default.log").toFile();
        HMergedStreams.initializeDefaultFileOutputStream(file);
        assertTrue(file.isFile());
        assertThrows(IllegalStateException.class, () -> HMergedStreams.initializeDefaultFileOutputStream(dir.resolve("other.log").toFile()));
        // A null file yields the default stream set above, which is still open. Flush runs before
        // reading so the byte reaches the file.
        final OutputStream defaultStream = HMergedStreams.getFileOutputStream(null);
        defaultStream.write('d');
        defaultStream.flush();
        assertEquals("d", Files.readString(file.toPath()));
    }

    @Test
    void aFileThatCannotBeMadeIsLoggedAndTheLoggersStreamsAreReturned(final @TempDir Path dir) throws IOException {
        // A regular file used as a parent directory makes creating log.txt fail, forcing the
        // fallback path.
        final Path regular = Files.createFile(dir.resolve("regular"));
        final ByteArrayOutputStream log = new ByteArrayOutputStream();
        HLog.DefaultLogger.streams.add(log);
        try {
            assertSame(HLog.DefaultLogger.streams, HMergedStreams.getFileOutputStreamNoException(regular.resolve("log.txt").toFile()));
        } finally {
            HLog.DefaultLogger.streams.remove(log);
        }
        final String logged = log.toString(StandardCharsets.UTF_8);
        assertTrue(HLog.DefaultLogger.streams.contains(System.out));
        // (?s) lets the trailing .* span the exception's multi-line text after the timestamp, tag
        // and message.
        assertTrue(logged.matches("(?s)\\[[-0-9: ]+] \\[ERROR] Failed to get FileOutputStream stream\\.\\R"
                + "java\\.io\\.IOException: Failed to create log file\\..*"), logged);
    }
}
