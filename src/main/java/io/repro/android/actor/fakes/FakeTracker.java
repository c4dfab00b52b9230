/*
 * Saves the latest recovery context JSON as a file inside the current session's recovery
 * directory, and does the write on the shared background queue instead of the caller's thread. The
 * directory must be set first; while it is null, each write is dropped with a verbose log.
 */
package io.repro.android.actor.fakes;

import io.repro.android.Log;
import io.repro.android.Static;
import io.repro.android.actor.util.JsonUtil;
import io.repro.android.actorkit.foundation.AbstractActor;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class FakeTracker implements FakeTrackerInterface {
    private File sessionRecoveryDirectory = null;

    @Override
    public void setCurrentSessionRecoveryDirectory(File recoveryForCurrentSessionPath) {
        this.sessionRecoveryDirectory = recoveryForCurrentSessionPath;
    }

    private void placeLatestContext(JSONObject ctx){
        if (this.sessionRecoveryDirectory == null) {
            Log.v("Can't save context to session recovery, dir was null");
            return;
        }

        File ctxFile = new File(sessionRecoveryDirectory, Static.fileName_RecoveryContext());
        try {
            JsonUtil.writeJsonObjectToFile(ctx, ctxFile);
        }
        catch (IOException e) {
            Log.v("EventChunkUploader: failed write context information to file.", e);
        }
    }

    @Override
    public void setRecoveryChunkContext(final JSONObject context) {
        // The directory is read when the queued task runs, not when it is submitted, so a
        // directory set in between is still used.
        AbstractActor.commonBackgroundQueue.submit(new Runnable() {
            @Override
            public void run() {
                placeLatestContext(context);
            }
        });
    }
}
