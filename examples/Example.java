/*
 * Shows four library jobs in turn. A parse that throws IOException is wrapped into a plain
 * Function for Stream.map, and its failure is unwrapped back to IOException. An empty holder
 * refuses getInstance until initialize fills it. A line is written through merged streams built
 * from standard output and a file stream, and the file is read back. Last, a negative byte is
 * printed in binary.
 */
import com.galsavex.HeadLibs.Functions.HExceptionWrapper;
import com.galsavex.HeadLibs.Helpers.HBinaryStringHelper;
import com.galsavex.HeadLibs.Initializers.HInitializer;
import com.galsavex.HeadLibs.Logger.HMergedStreams;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Function;
import java.util.stream.Stream;

/**
 * Runs a few of the library's jobs and prints what each gives back.
 */
public final class Example {
    private Example() {
        super();
    }

    private static int parse(final String text) throws IOException {
        if (text.isEmpty())
            throw new IOException("Empty text.");
        return Integer.parseInt(text);
    }

    public static void main(final String[] args) throws IOException {
        // Stream.map takes only a Function, which cannot throw IOException, so the wrapper carries
        // the failure out inside an unchecked exception.
        final Function<String, Integer> parser = HExceptionWrapper.wrapFunction(Example::parse);
        System.out.println("Parsed: " + Stream.of("1", "22").map(parser).toList());
        try {
            // The second element is empty, so parse throws, and the wrapped failure leaves toList
            // as a RuntimeException.
            Stream.of("3", "").map(parser).toList();
        } catch (final RuntimeException exception) {
            try {
                // When the cause is an IOException it is thrown as that type and caught below;
                // otherwise the RuntimeException itself comes back and is rethrown.
                throw HExceptionWrapper.unwrapException(exception, IOException.class);
            } catch (final IOException cause) {
                System.out.println("Unwrapped: " + cause);
            }
        }

        final HInitializer<String> greeting = new HInitializer<>("Greeting");
        try {
            greeting.getInstance();
        } catch (final IllegalStateException exception) {
            System.out.println("Empty holder: " + exception.getMessage());
        }
        greeting.initialize("hello");
        System.out.println("Initialized holder: " + greeting.getInstance());

        final File file = new File("target/example", "example.log");
        // Deleting first means the read below shows only what this run wrote.
        Files.deleteIfExists(file.toPath());
        try (final HMergedStreams streams = new HMergedStreams(System.out, HMergedStreams.getFileOutputStream(file))) {
            streams.write("Merged line\n".getBytes(StandardCharsets.UTF_8));
            streams.flush();
        }
        // strip drops the newline written with the line.
        System.out.println("File " + file + " holds: " + Files.readString(file.toPath()).strip());
        // Byte -3 has the bits 11111101, so this prints 0b11111101 at the fixed width of eight.
        System.out.println("Binary of (byte) -3: " + HBinaryStringHelper.bin((byte) -3));
    }
}
