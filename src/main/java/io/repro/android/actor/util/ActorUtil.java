/*
 * Prepares the SDK's on-disk layout at startup. It deletes three legacy directories, creates the
 * root, upload-pending and session-recovery directories, and then moves files from the legacy
 * pending-upload folder into the new upload-pending folder. Paths come from Static and the nested
 * LegacyStatic, and all deletion and creation goes through FileSystem helpers.
 */
package io.repro.android.actor.util;

import android.app.Application;

import io.repro.android.Log;
import io.repro.android.Static;

import java.io.File;

public class ActorUtil {

    public static void prepareReproRootDirectoriesAndLegacyCleanup(Application app) {
        FileSystem.remove(LegacyStatic.ancientLegacySessionTopDirectory(app));
        FileSystem.remove(LegacyStatic.ancientLegacyCrashReportTopDirectory(app));

        FileSystem.remove(LegacyStatic.directoryLegacySessionRecovery(app));

        // Nothing below the root can be created without it, so the method stops here; the
        // subdirectories and the legacy migration wait for a later call.
        if (!vigorouslyCreateDirectory(Static.directoryReproRoot(app))) {
            Log.w("Failed to create Repro root directory. Will retry later.");
            return;
        }
        // A failure here is logged inside the helper but does not stop the migration below.
        vigorouslyCreateDirectory(Static.directoryUploadPending(app));
        vigorouslyCreateDirectory(Static.directorySessionRecovery(app));

        try {
            File legacyTempUpload = LegacyStatic.directoryLegacyUploadPending(app);
            if (FileSystem.directoryExists(legacyTempUpload)) {
                Log.v("Legacy root found, conversion attempt ('io.repro.android')");
                transferLegacyFileStructureToIosStructure(legacyTempUpload, app);
                // Removal is recursive, so any file that the transfer skipped or failed to rename
                // is deleted along with the legacy folder.
                FileSystem.remove(legacyTempUpload);
            }
        } catch (Throwable e) {
            Log.d("Failed to transpose legacy file structure to new ios like structure", e);
        }
    }

    // moves log_, event_chunk_ and crash_ files from the legacy folder into the upload pending folder,
    // renaming event chunks and crash files to the new naming scheme; other files are left in place
    private static void transferLegacyFileStructureToIosStructure(File completedLegacyPath, Application application) {
        File[] files = completedLegacyPath.listFiles();
        File newUploadPending = Static.directoryUploadPending(application);
        if (files != null) {
            for (File eachLegacyFile : files) {
                String oldName = eachLegacyFile.getName();
                String newName;
                boolean renameWasSuccessful;
                boolean failed;

                if (oldName.startsWith("log_")) {
                    newName = oldName;
                    renameWasSuccessful = eachLegacyFile.renameTo(new File(newUploadPending, newName));
                    failed = !renameWasSuccessful;
                }
                else if (oldName.startsWith("event_chunk_")) {
                    // Example: event_chunk_42 becomes recovered_session_42 in the upload-pending
                    // folder; only the first occurrence of the prefix is replaced.
                    newName = oldName.replaceFirst("event_chunk_", "recovered_session_");
                    renameWasSuccessful = eachLegacyFile.renameTo(new File(newUploadPending, newName));
                    failed = !renameWasSuccessful;
                }
                else if (oldName.startsWith("crash_")) {
                    // Example: crash_7 becomes crash_report_7.
                    newName = oldName.replaceFirst("crash_", "crash_report_");
                    renameWasSuccessful = eachLegacyFile.renameTo(new File(newUploadPending, newName));
                    failed = !renameWasSuccessful;
                }
                else {
                    newName = null;
                    // Files with other names are not reported, so newName is null only on a path
                    // where the failure log below is never reached.
                    failed = false;
                }

                if (failed) {
                    Log.v("Failed to move legacy file: '" + eachLegacyFile + "' -> '" + new File(newUploadPending, newName) + "'");
                }
            }
        }
    }

    /**
     * Returns true only if a directory exists at path afterwards. When a regular file occupies the
     * path, mkdir fails, so the path is removed and mkdir is retried once.
     */
    private static boolean vigorouslyCreateDirectory(File path) {
        // already exists directory exit
        if (FileSystem.directoryExists(path))
            return true;

        // no directory: make a directory
        if (FileSystem.mkdir(path))
            return true;

        // underlying file might exist & be a file
        //     therefor we cannot make a directory in the path.
        // emptify the path
        if (FileSystem.remove(path)) {
            if (FileSystem.mkdir(path))
                return true;
        }
        Log.e("INIT Failed to create directory: " + path);
        return false;
    }

    /**
     * Locations used by the legacy SDK file layout.
     */
    public static class LegacyStatic {
        /**
         * Every legacy location resolves to this folder name under the application files
         * directory.
         */
        public static final String LEGACY_SDK_FILES_DIR = "io.repro.android";

        private LegacyStatic() {}  // just for the class-namespace

        public static File ancientLegacySessionTopDirectory(Application app) {
            return new File(directoryReproLegacyRoot(app), "sessions");
        }
        public static File ancientLegacyCrashReportTopDirectory(Application app) {
            return new File(directoryReproLegacyRoot(app), "crash_reports");
        }
        public static File directoryLegacySessionRecovery(Application app) {
            return new File(directoryReproLegacyRoot(app), "pending_recovery");
        }
        public static File directoryLegacyUploadPending(Application app) {
            return new File(directoryReproLegacyRoot(app), "pending_upload");
        }
        public static File directoryReproLegacyRoot(Application app) {
            return new File(Static.applicationFilesDir(app), LEGACY_SDK_FILES_DIR);
        }

    }
}
