package io.repro.android.actor.util;

import static io.repro.android.EntriesContinuation.Error;
import static io.repro.android.EntriesContinuation.Trace;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * FileSystem
 *
 * File system helpers that log and swallow SecurityExceptions.
 */
@SuppressWarnings("WeakerAccess")
public class FileSystem {

    /**
     * Validate that path exists and is a directory.
     *
     * @return true if the existing path is a directory.
     */
    public static boolean directoryExists(File path) {
        try {
            return path.exists() && path.isDirectory();
        } catch (SecurityException e) {
            Error("SecurityException while checking if directory exists: " + path, e);
        }
        return false;
    }

    /**
     * Return true if the existing path is a regular file.
     *
     * @return same as File.exists && File.isFile
     */
    public static boolean fileExists(File file) {
        try {
            return file.exists()  && file.isFile();
        } catch (SecurityException e) {
            Error("SecurityException while checking if file exists: " + file, e);
            return false;
        }
    }

    /**
     * compute size of file in bytes
     *
     * @param file Input File
     * @return length of the file in bytes
     */
    public static long fileSize(File file) {
        try {
            // File.length returns 0 for a missing file, so 0 does not tell a missing file from an
            // empty one.
            return file.length();
        } catch (SecurityException e) {
            Error("SecurityException while checking file size for: " + file, e);
            return 0;
        }
    }

    /**
     * List all entries inside of a given directory.
     *
     * @param directory
     * @return list of Files, empty if there were none found or on error.
     */
    public static List<File> listFilesIn(File directory) {
        // listFiles returns null for a missing path, a non-directory or an I/O error, and all of
        // these give an empty list. The returned list is fixed-size, so callers cannot add to it
        // or remove from it.
        try {
            File[] files = directory.listFiles();
            if (files == null) {
                Trace("Can't list files in '%s'. Directory didn't exist.", directory);
                return Collections.emptyList();
            }
            return Arrays.asList(files);
        } catch (SecurityException e) {
            Error("SecurityException while listing files in path: " + directory, e);
            return Collections.emptyList();
        }
    }

    /**
     * compare files by lastModified()
     *
     * @param method Ascending orders oldest first, otherwise newest first
     * @return Comparator for File
     */
    private static Comparator<File> makeComparatorForFileCreationTime(final OrderMethod method) {
        // Long.compare avoids the int overflow a subtraction of timestamps could cause.
        // lastModified is 0 for missing files, which sorts them first in ascending order.
        if(method == OrderMethod.Ascending) {
            return new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    long lhsModifyTime = lhs.lastModified();
                    long rhsModifyTime = rhs.lastModified();
                    return Long.compare(lhsModifyTime, rhsModifyTime);  // (a>b) ? +v : -v
                }
            };
        }
        return new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                long lhsModifyTime = lhs.lastModified();
                long rhsModifyTime = rhs.lastModified();
                return Long.compare(rhsModifyTime, lhsModifyTime);  // (b>a) ? +v : -v
            }
        };
    }

    /**
     * make a directory, including missing parents, if it doesn't already exist.
     *
     * @param path Directory to create.
     * @return true if the directory exists afterwards, false if it could not be created.
     */
    public static boolean mkdir(File path) {
        try {
            if (directoryExists(path)) return true;
            // mkdirs also creates missing parents. It returns false when a regular file already
            // occupies the path.
            if (path.mkdirs()) {
                Trace("mkdir succeeded: '%s'", path);
                return true;
            } else {
                Error("Failed to create directory '%s'", path);
                return false;
            }
        } catch (SecurityException e) {
            Error("SecurityException while creating directory: " + path, e);
            return false;
        }
    }

    /**
     * rename src to dst.
     *
     * @param src Source File
     * @param dst Destination File
     * @return true if the rename succeeded, false if it failed or an exception occurred
     */
    public static boolean move(File src, File dst) {
        boolean didRename = false;
        try {
            didRename = src.renameTo(dst);
        } catch (SecurityException e) {
            Error(String.format("SecurityException while moving file: '%s' to '%s'", src, dst), e);
        } catch (NullPointerException e) {
            Error("NullPointerException while moving file: " + src, e);
        }
        return didRename;
    }

    public enum OrderMethod {Ascending, Descending}

    /**
     * Files are sorted by lastModified(). The input is copied, so the caller's list is left
     * unchanged. On SecurityException the input list is returned unsorted.
     */
    public static List<File> orderFilesByCreationDate(List<File> files, OrderMethod ord) {
        try {
            List<File> smedFiles = new ArrayList<File>(files);
            Collections.sort(smedFiles, makeComparatorForFileCreationTime(ord));
            return smedFiles;
        } catch (SecurityException e) {
            Error("SecurityException while orderFilesByCreationDate", e);
            return files;
        }
    }

    /**
     * Children are deleted before their directory because a directory delete succeeds only once it
     * is empty. A failing child does not stop the walk, so its siblings are still deleted.
     */
    private static boolean recursive_remove(File path) {
        boolean didRemoveEverything = true;
        if (path.isDirectory()) {
            File[] files = path.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (!recursive_remove(file)) {
                        didRemoveEverything = false;
                    }
                }
            }
        }
        // A failed delete is tried once more before giving up.
        if (path.delete() || path.delete()) {
            return didRemoveEverything;
        } else {
            Error("Failed to delete: '%s'", path);
            return false;
        }
    }

    /**
     * A path that does not exist counts as removed. Works for single files as well as directory
     * trees.
     */
    public static boolean remove(File path) {
        try {
            if (!path.exists()) return true;
            if (recursive_remove(path)) {
                Trace("removing succeeded: '%s'", path);
                return true;
            } else {
                Error("Failed to remove directory '%s'", path);
                return false;
            }
        } catch (SecurityException e) {
            Error("SecurityException while recursive removing directory: " + path, e);
            return false;
        }
    }
}
