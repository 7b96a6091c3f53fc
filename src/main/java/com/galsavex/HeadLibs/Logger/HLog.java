package com.galsavex.HeadLibs.Logger;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Writes one line a message, with the time and the level, to its streams.
 */
public class HLog {
    /**
     * Writes to System.out.
     */
    @NotNull
    public static final HLog DefaultLogger = new HLog(new HMergedStreams(System.out));

    /**
     * Every line goes to all of these streams.
     */
    @NotNull
    public final HMergedStreams streams;

    protected HLog(final @NotNull HMergedStreams streams) {
        super();
        this.streams = streams;
    }

    /**
     * Synchronized so that lines and stack traces from different threads using one logger do not
     * interleave.
     */
    public synchronized void log(final @NotNull HLogLevel level, final @Nullable String message, final @Nullable Throwable throwable) {
        // The PrintStream is not closed, so the streams stay open.
        final PrintStream printStream = new PrintStream(this.streams, false, StandardCharsets.UTF_8);
        // A null message prints as "null". The time is local and to the second.
        printStream.println("[" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) + "] [" + level + "] " + message);
        if (throwable != null)
            throwable.printStackTrace(printStream);
        // Needed because the PrintStream has no auto-flush and is never closed, so without this
        // the text could stay in its buffer.
        printStream.flush();
    }
}
