/*
 * Stand-in for the Repro SDK's io.repro.android.actor.fakes.FakeTrackerInterface (SDK not served): the
 * tracker that keeps the latest upload context for session recovery (FakeTracker).
 */
package io.repro.android.actor.fakes;

import java.io.File;

import org.json.JSONObject;

public interface FakeTrackerInterface {
    void setCurrentSessionRecoveryDirectory(File recoveryForCurrentSessionPath);

    void setRecoveryChunkContext(JSONObject context);
}
