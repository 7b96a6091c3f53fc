/*
 * Checks the path-based file helpers: a file is created with its missing parent folders, and a
 * flag decides how an existing file is handled.
 */
package com.galsavex.HeadLibs.Helpers;

import java.io.IOException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

final class HFileHelperTest {
    @Test
    void aFileIsMadeWithItsParentsAndAFileIsNoDirectory(final @TempDir Path dir) throws IOException {
        final Path file = dir.resolve("a/b/file.txt");
        HFileHelper.ensureFileExist(file, false);
        assertTrue(Files.isRegularFile(file));
        // With true an existing file is accepted; with false it throws FileAlreadyExistsException.
        HFileHelper.ensureFileExist(file, true);
        assertThrows(FileAlreadyExistsException.class, () -> HFileHelper.ensureFileExist(file, false));
        // A regular file where a directory is wanted throws the same exception.
        assertThrows(FileAlreadyExistsException.class, () -> HFileHelper.ensureDirectoryExist(file));
    }
}
