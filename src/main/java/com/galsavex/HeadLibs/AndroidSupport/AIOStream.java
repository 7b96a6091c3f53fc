/*
 * Copies all bytes from an input stream into an output stream. On a Dalvik VM it uses a
 * hand-written buffered loop; elsewhere it uses the library transferTo.
 */
package com.galsavex.HeadLibs.AndroidSupport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.jetbrains.annotations.NotNull;

public final class AIOStream {
    private AIOStream() {
        super();
    }

    static final int DEFAULT_BUFFER_SIZE = 8192;

    /** @see java.io.InputStream#transferTo(OutputStream) */
    public static void transferTo(final @NotNull InputStream inputStream, final @NotNull OutputStream outputStream) throws IOException {
        if (AndroidSupporter.isAndroid) {
            final byte[] buf = new byte[AIOStream.DEFAULT_BUFFER_SIZE];
            int read;
            // read returns -1 only at end of stream, so a zero-byte read just loops again. Neither
            // stream is flushed or closed here.
            while ((read = inputStream.read(buf, 0, AIOStream.DEFAULT_BUFFER_SIZE)) >= 0)
                outputStream.write(buf, 0, read);
        } else {
            inputStream.transferTo(outputStream);
        }
    }
}
