/*
 * Platform flags and a constant, each computed once when the class initializes. AIOStream and
 * AStreams read isAndroid to choose their code paths.
 */
package com.galsavex.HeadLibs.AndroidSupport;

import java.math.BigInteger;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public final class AndroidSupporter {
    private AndroidSupporter() {
        super();
    }

    /**
     * Only the exact VM name Dalvik gives true. A missing property returns null, which equals
     * rejects.
     */
    public static final boolean isAndroid = "Dalvik".equals(System.getProperty("java.vm.name"));

    /**
     * Loading java.lang.management.ManagementFactory by name runs during static initialization. A
     * ClassNotFoundException turns the flag false.
     */
    public static final boolean jmxEnable = ((Supplier<Boolean>) () -> {
        try {
            Class.forName("java.lang.management.ManagementFactory");
        } catch (final ClassNotFoundException ignore) {
            return false;
        }
        return true;
    }).get();

    /**
     * Both branches produce the value two.
     */
    public static final @NotNull BigInteger BigIntegerTwo = AndroidSupporter.isAndroid ? BigInteger.valueOf(2) : BigInteger.TWO;
}
