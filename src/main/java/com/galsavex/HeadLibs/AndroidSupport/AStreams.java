/*
 * Collects a stream into a List. It uses Collectors.toList on Android and Stream.toList on other
 * VMs.
 */
package com.galsavex.HeadLibs.AndroidSupport;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.UnmodifiableView;

public final class AStreams {
    private AStreams() {
        super();
    }

    public static <T> @NotNull @UnmodifiableView List<T> streamToList(final @NotNull Stream<T> stream) {
        // Either branch is a terminal operation, so the stream cannot be reused afterwards.
        return AndroidSupporter.isAndroid ? stream.collect(Collectors.toList()) : stream.toList();
    }
}
