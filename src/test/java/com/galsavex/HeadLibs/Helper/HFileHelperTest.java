/*
 * Checks the file helpers in a temporary directory. A file is made with its missing parents, a
 * tree is copied, the tree is deleted only when the flag allows it, and a char array is turned
 * into code points.
 */
package com.galsavex.HeadLibs.Helper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

final class HFileHelperTest {
    @Test
    void aTreeIsMadeCopiedAndDeleted(final @TempDir Path dir) throws IOException {
        final File source = dir.resolve("source").toFile();
        final File file = new File(source, "a/b/file.txt");
        assertTrue(HFileHelper.ensureFileExist(file));
        Files.writeString(file.toPath(), "content");
        // The path is a file, so asking for a directory there reports false.
        assertFalse(HFileHelper.ensureDirectoryExist(file));

        final File target = dir.resolve("target").toFile();
        assertTrue(HFileHelper.copyFiles(source, target, false));
        assertEquals("content", Files.readString(target.toPath().resolve("a/b/file.txt")));

        // With false the non-empty tree stays and false comes back; with true the whole tree goes.
        assertFalse(HFileHelper.deleteFiles(source, false));
        assertTrue(file.isFile());
        assertTrue(HFileHelper.deleteFiles(source, true));
        assertFalse(source.exists());
    }

    @Test
    void aSurrogatePairIsOneCodePoint() {
        // The surrogate pair counts as the single code point 0x1F600, so four chars give three
        // code points.
        assertArrayEquals(new int[]{'a', 0x1F600, 'b'}, HFileHelper.toCodePoints("a\uD83D\uDE00b".toCharArray()));
    }
}
