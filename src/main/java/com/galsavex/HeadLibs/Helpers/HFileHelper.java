/*
 * Creates missing directories and files on demand, so callers can then write to a path without
 * checking it first.
 */
package com.galsavex.HeadLibs.Helpers;

import java.io.IOException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.jetbrains.annotations.NotNull;

public final class HFileHelper {
    private HFileHelper() {
        super();
    }

    public static void ensureDirectoryExist(final @NotNull Path path) throws IOException {
        if (Files.isDirectory(path))
            return;
        Files.createDirectories(path);
    }

    public static void ensureFileExist(final @NotNull Path path, final boolean allowExist) throws IOException {
        // Builds the parent directories first, because createFile does not create them.
        HFileHelper.ensureDirectoryExist(path.toAbsolutePath().getParent());
        try {
            if (allowExist && Files.isRegularFile(path))
                return;
            Files.createFile(path);
        } catch (final FileAlreadyExistsException exception) {
            if (!allowExist)
                throw exception;
        }
    }
}
