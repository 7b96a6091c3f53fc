/*
 * Fans every write, flush and close out to a set of target streams, and exposes synchronized set
 * operations so targets can be added or removed while in use. Null streams given to the
 * constructor are skipped, and because targets sit in a HashSet, duplicates collapse and the write
 * order across targets is unspecified. Static helpers open append-mode buffered file streams. A
 * shared default log file stream is created once, lazily, through an initializer and is reused
 * whenever a null file is requested.
 */
package com.galsavex.HeadLibs.Logger;

import com.galsavex.HeadLibs.DataStructures.ParametersMap;
import com.galsavex.HeadLibs.Helpers.HFileHelper;
import com.galsavex.HeadLibs.Initializers.HInitializer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HMergedStreams extends OutputStream {
    /**
     * Because this is a HashSet, a stream added twice still receives each byte only once.
     */
    @NotNull
    protected final Set<@NotNull OutputStream> outputStreams = new HashSet<>();

    public HMergedStreams(final OutputStream @NotNull ... streams) {
        super();
        for (final OutputStream outputStream: streams)
            if (outputStream != null)
                this.outputStreams.add(outputStream);
    }


    // Merged

    @Override
    public synchronized void write(final int b) throws IOException {
        // If one target throws, the loop stops and targets later in iteration order miss this
        // byte.
        for (final OutputStream outputStream: this.outputStreams)
            outputStream.write(b);
    }

    @Override
    public synchronized void write(final byte @NotNull [] b, final int off, final int len) throws IOException {
        // The offset and length pass through unchanged, so each target does its own bounds
        // checking.
        for (final OutputStream outputStream: this.outputStreams)
            outputStream.write(b, off, len);
    }

    @Override
    public synchronized void flush() throws IOException {
        for (final OutputStream outputStream: this.outputStreams)
            outputStream.flush();
    }

    /**
     * Closing leaves every stream registered in the set, so later writes still reach them.
     */
    @Override
    public synchronized void close() throws IOException {
        // The standard console streams are shared and must stay open.
        for (final OutputStream outputStream: this.outputStreams)
            if (!System.out.equals(outputStream) && !System.err.equals(outputStream))
                outputStream.close();
    }


    // Container

    public synchronized int size() {
        return this.outputStreams.size();
    }

    public synchronized boolean isEmpty() {
        return this.outputStreams.isEmpty();
    }

    public synchronized boolean contains(@Nullable final OutputStream stream) {
        return this.outputStreams.contains(stream);
    }

    @NotNull
    public synchronized Iterator<? extends @NotNull OutputStream> iterator() {
        return this.outputStreams.iterator();
    }

    public synchronized boolean add(@NotNull final OutputStream stream) {
        return this.outputStreams.add(stream);
    }

    public synchronized boolean remove(@NotNull final OutputStream stream) {
        return this.outputStreams.remove(stream);
    }

    public synchronized boolean containsAll(@NotNull final Collection<? extends @NotNull OutputStream> streams) {
        return this.outputStreams.containsAll(streams);
    }

    public synchronized boolean addAll(@NotNull final Collection<? extends @NotNull OutputStream> streams) {
        return this.outputStreams.addAll(streams);
    }

    /**
     * Keeps only targets also present in the given collection, and returns true if any were
     * dropped.
     */
    public synchronized boolean retainAll(@NotNull final Collection<? extends @NotNull OutputStream> streams) {
        return this.outputStreams.retainAll(streams);
    }

    public synchronized boolean removeAll(@NotNull final Collection<? extends @NotNull OutputStream> streams) {
        return this.outputStreams.removeAll(streams);
    }

    public synchronized void clear() {
        this.outputStreams.clear();
    }


    // Object

    @Override
    public synchronized boolean equals(@Nullable final Object o) {
        if (this == o) return true;
        // Equality depends only on the target sets, so two instances wrapping the same streams are
        // equal.
        if (!(o instanceof HMergedStreams that)) return false;
        return this.outputStreams.equals(that.outputStreams);
    }

    @Override
    public synchronized int hashCode() {
        return Objects.hash(this.outputStreams);
    }

    @Override
    @NotNull
    public synchronized String toString() {
        return "HMergedStreams{" +
                "outputStreams=" + this.outputStreams +
                '}';
    }


    // FileOutputStream

    @NotNull
    private static final HInitializer<OutputStream> DefaultFileOutputStream = new HInitializer<>("DefaultFileOutputStream");

    /**
     * With a non-null path, the initializer is first checked as uninitialized, with the path
     * attached as parameters. With a null path, an existing default is kept as is.
     */
    public synchronized static void initializeDefaultFileOutputStream(@Nullable final File defaultPath) throws IOException {
        if (defaultPath != null) {
            DefaultFileOutputStream.requireUninitialized(() -> ParametersMap.create()
                .add("path", defaultPath));
        }
        if (DefaultFileOutputStream.isNotInitialized()) {
            // With no path, the file goes under a relative logs directory and is named from the
            // current local time, with dots separating the hours, minutes and seconds.
            final File file = Objects.requireNonNullElseGet(defaultPath, () -> new File("logs", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH.mm.ss")) + ".log"));
            try {
                HFileHelper.ensureFileExist(file.toPath(), true);
            } catch (final SecurityException | IOException exception) {
                throw new IOException("Failed to create default log file.", exception);
            }
            // The stream opens in append mode, so earlier file content is kept. Because it is
            // buffered, bytes reach the file only on flush or close.
            DefaultFileOutputStream.initialize(new BufferedOutputStream(new FileOutputStream(file, true)));
        }
    }

    @NotNull
    public synchronized static OutputStream getFileOutputStream(@Nullable final File file) throws IOException {
        // A null file selects the shared default, creating it on first use, so repeated calls
        // return the same instance.
        if (file == null) {
            initializeDefaultFileOutputStream(null);
            return DefaultFileOutputStream.getInstance();
        }
        try {
            HFileHelper.ensureFileExist(file.toPath(), true);
        } catch (final SecurityException | IOException exception) {
            throw new IOException("Failed to create log file.", exception);
        }
        try {
            // Each non-null file gets a new appending stream per call, and closing it is left to
            // the caller.
            return new BufferedOutputStream(new FileOutputStream(file, true));
        } catch (final FileNotFoundException exception) {
            throw new IOException("Failed to get log file.", exception);
        }
    }

    @NotNull
    public static OutputStream getFileOutputStreamNoException(@Nullable final File file) {
        try {
            return HMergedStreams.getFileOutputStream(file);
        } catch (final IOException exception) {
            HLog.DefaultLogger.log(HLogLevel.ERROR, "Failed to get FileOutputStream stream.", exception);
            // After logging the failure, the default logger's streams object is returned instead
            // of throwing.
            return HLog.DefaultLogger.streams;
        }
    }
}
