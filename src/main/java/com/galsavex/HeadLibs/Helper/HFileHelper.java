package com.galsavex.HeadLibs.Helper;

import com.sun.nio.file.ExtendedCopyOption;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HFileHelper {
    private HFileHelper() {
        super();
    }

    /**
     * {@link File#mkdirs()}.
     *
     * @param file The dir to check.
     * @return Whether it is or has exist a dir.
     * @see File#mkdirs()
     */
    public static boolean ensureDirectoryExist(final @NotNull File file) {
        // An existing entry counts as success only if it is a directory; an existing file of that
        // name makes this false.
        if (file.exists())
            return file.isDirectory();
        return file.mkdirs();
    }

    /**
     * {@link File#createNewFile()}.
     *
     * @param file The file to check.
     * @return Whether it is or has exist a file.
     * @see File#createNewFile()
     */
    public static boolean ensureFileExist(final @NotNull File file) {
        if (file.exists())
            return file.isFile();
        // Parents are created first so createNewFile does not fail on a missing directory; the
        // absolute form keeps a bare name from having a null parent.
        if (HFileHelper.ensureDirectoryExist(file.getAbsoluteFile().getParentFile()))
            try {
                // False here means another creator got there between the exists check and now.
                return file.createNewFile();
            } catch (final IOException exception) {
                return false;
            }
        return false;
    }

    /**
     * Delete a file or a dir.
     * <p>
     * If <code>recursive</code> is {@link false}, a non-empty directory will be not able to delete.
     *
     * @param recursive Whether to delete content if it is a non-empty directory.
     * @return Whether the deletion is succeeded.
     * @see File#delete()
     */
    public static boolean deleteFiles(final @NotNull File file, final boolean recursive) {
        if (!file.exists())
            return true;
        if (file.isFile())
            return file.delete();
        assert file.isDirectory();
        @Nullable File @Nullable [] files = file.listFiles();
        // A null listing (unreadable directory) is treated like an empty one and a plain delete is
        // tried.
        if (files == null || files.length < 1)
            return file.delete();
        if (recursive) {
            boolean flag = true;
            for (final @NotNull File f : files)
                flag = HFileHelper.deleteFiles(f, true) && flag;
            return flag && file.delete();
        }
        return false;
    }

    /**
     * Replace the target if {@param target} is a dir and {@param overwrite} is {@link true}.
     *
     * @param overwrite   Whether to give up current contents in the target is a dir.
     * @param source      The source file.
     * @param target      The target file.
     * @return Whether the copy is succeeded.
     */
    public static boolean copyFiles(final @NotNull File source, final @NotNull File target, final boolean overwrite) {
        if (source.isFile()) {
            // Only a directory at the target needs removing; an existing file is replaced by
            // REPLACE_EXISTING below.
            if (overwrite && !target.isFile())
                HFileHelper.deleteFiles(target, true);
            try {
                Files.copy(source.toPath(), target.toPath(), StandardCopyOption.COPY_ATTRIBUTES, StandardCopyOption.REPLACE_EXISTING, ExtendedCopyOption.INTERRUPTIBLE);
                return true;
            } catch (final IOException ignore) {
                return false;
            }
        }
        if (!source.isDirectory())
            return false;
        // A file where a directory should go is kept unless overwrite is set and it can be
        // removed.
        if (target.isFile() && (!overwrite || !HFileHelper.deleteFiles(target, true)))
            return false;
        if (!HFileHelper.ensureDirectoryExist(target))
            return false;
        @Nullable File @Nullable [] files = source.listFiles();
        // An unreadable source directory still counts as success once the target directory exists.
        if (files == null)
            return true;
        boolean flag = true;
        for (final @NotNull File file : files) {
            final File newFile = new File(target, file.getName());
            // Copy runs first so one failed entry does not skip the remaining ones.
            flag = HFileHelper.copyFiles(file, newFile, overwrite) && flag;
        }
        return flag;
    }

    @Contract(pure = true)
    public static int @NotNull [] toCodePoints(final char @NotNull [] chars) {
        // Sized by code points, not chars: a surrogate pair fills one slot, so "a" plus one pair
        // gives length 2 from 3 chars.
        final int[] codePoints = new int[Character.codePointCount(chars, 0, chars.length)];
        int index = 0;
        int codePointIndex = 0;
        while (index < chars.length) {
            int codePoint = Character.codePointAt(chars, index);
            codePoints[codePointIndex] = codePoint;
            // Advances by 2 over a surrogate pair and by 1 otherwise, keeping both indexes in
            // step.
            index += Character.charCount(codePoint);
            codePointIndex++;
        }
        return codePoints;
    }
}
