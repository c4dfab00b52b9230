/*
 * Stand-in for the Repro SDK's io.repro.android.actor.Stage (SDK not served): the SDK's actors, one
 * each: the timer, the network, the system monitor, the session-recovery tracker (FakeTracker) and the
 * logger of what was uploaded.
 */
package io.repro.android.actor;

import io.repro.android.EntriesContinuation;
import io.repro.android.actor.fakes.FakeTracker;
import io.repro.android.actor.fakes.FakeTrackerInterface;
import io.repro.android.actor.util.SessionToken;
import io.repro.android.actorkit.foundation.AbstractActor;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class Stage {
    private static final Stage STAGE = new Stage();

    private final Timer timer = new Timer();
    private final ActorNetwork network = new ActorNetwork();
    private final SystemMonitor systemMonitor = new SystemMonitor();
    private final FakeTrackerInterface tracker = new FakeTracker();
    private final Logger logger = new Logger();

    public static Stage stage() {
        return STAGE;
    }

    public Timer timer() {
        return timer;
    }

    public ActorNetwork network() {
        return network;
    }

    public SystemMonitor systemMonitor() {
        return systemMonitor;
    }

    public FakeTrackerInterface tracker() {
        return tracker;
    }

    public Logger logger() {
        return logger;
    }

    public static final class Timer {
        private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "io.repro.android.actor.Timer");
            thread.setDaemon(true);
            return thread;
        });

        /** Runs the callback after the delay in milliseconds. */
        public void timedCallAfterDelay(long delayMillis, final AbstractActor.Callback<Object> callback) {
            scheduler.schedule(() -> callback.execute(null), delayMillis, TimeUnit.MILLISECONDS);
        }
    }

    public static final class SystemMonitor {
        public void chunkUploaderFinishedUploadingForSession(SessionToken session, boolean wasSuccessful) {
            EntriesContinuation.Info("Session %s uploaded: %b", session, wasSuccessful);
        }
    }

    public static final class Logger {
        public void addMostRecentUserProfile(JSONObject userProfile) {
            EntriesContinuation.Debug("User profile: %s", userProfile);
        }

        public void addGeneratedChunkContext(JSONObject context) {
            EntriesContinuation.Debug("Chunk context: %s", context);
        }
    }
}
