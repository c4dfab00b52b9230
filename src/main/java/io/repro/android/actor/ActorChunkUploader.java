/*
 * Collects tracked events into JSON chunks and sends them to the chunks endpoint, keeping all
 * state in this actor and changing it only through the interface methods. Incoming events go to
 * pendingEvents and arm one timer using the configured upload interval; when it fires, upload
 * builds a chunk from a shared context map, the events and an optional user profile snapshot, may
 * deflate it, and hands it to the network actor with the sent events attached to the promise.
 * Success deletes the events' files and rearms the timer, while failure puts the events back in
 * front of newer ones and retries through the timer. endCycleWithEvent marks the last chunk and
 * uploads at once; after that chunk succeeds or runs out of retries, the session is reported to
 * the system monitor and the uploader unconfigures. A delegate supplies storage, device, profile
 * and retry-limit values.
 */
package io.repro.android.actor;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.Uri;
import android.view.Display;
import android.view.WindowManager;

import io.repro.android.Config;
import io.repro.android.DataCompression;
import io.repro.android.DeviceID;
import io.repro.android.EntriesContinuation;
import io.repro.android.PushNotification;
import io.repro.android.Static;
import io.repro.android.actor.util.Configuration;
import io.repro.android.actor.util.FileSystem;
import io.repro.android.actor.util.HttpNetworkRequest;
import io.repro.android.actor.util.HttpNetworkRequestDeflatableChunk;
import io.repro.android.actor.util.MiscUtil;
import io.repro.android.actor.util.UserProfile;
import io.repro.android.actorkit.foundation.AbstractActor;
import io.repro.android.message.trigger.EventProtocol;
import io.repro.android.util.BinaryData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActorChunkUploader extends AbstractActor implements ActorChunkUploaderInterface {

    /**
     * Every outside dependency the uploader reads or writes goes through this interface: push
     * registration ID storage, event file removal, the profile copy, notification state, the idfv
     * value, display size and the retry limit for the last chunk.
     */
    public interface ActorChunkUploaderDelegateInterface {

        // the maximum number of times to retry to upload the last chunk in background
        long maxRetriesInBackgroundForTheLastChunk();

        /**
         * Called from injectApplication or pushDeviceTokenWasSetTo, and only when an Application
         * is available, because the value is written through that Application.
         */
        void savePushRegistrationIdFromSharedPreferences(Application application, String pushDeviceToken);

        /**
         * formatUploadChunk calls this only when the profile was marked changed, and puts the
         * result under "user" in the chunk.
         */
        JSONObject getCopyOfContextReadyFormattedUserProfile();

        boolean pushNotificationEnabledCheck(Application application);

        /**
         * A false result is only logged by deleteEventFiles; the event is not kept or retried.
         */
        boolean remove(File file);

        String loadPushRegistrationIdFromSharedPreferences(Application application);

        /**
         * Stored under "idfv" in the context and compared with the context on every
         * ensureContextIsUpToDate call, so a changed value rebuilds the context.
         */
        String idfv(Application application);

        /**
         * The returned x and y become the context's "width" and "height".
         */
        Point getDisplaySize(Application application);
    }

    public static class ActorChunkUploaderDefaultDelegate implements ActorChunkUploaderDelegateInterface {

        @Override
        public long maxRetriesInBackgroundForTheLastChunk() {
            // With 3, handleNetworkErrorAfterSessionWith retries after the first and second
            // failure of the last chunk, and gives up on the third because the counter then equals
            // the limit.
            return 3;
        }

        @Override
        public boolean remove(final File file) {
            return FileSystem.remove(file);
        }

        /**
         * Load and save use the same preferences file and key, so a saved token is what a later
         * load returns.
         */
        final private String REGISTRATION_ID_SHARED_PREFERENCES_NAME = "io.repro.registration_id";
        final private String REGISTRATION_ID_SHARED_PREFERENCES_KEY_NAME = "id";

        @Override
        public String loadPushRegistrationIdFromSharedPreferences(final Application application) {
            final SharedPreferences prefs = application.getSharedPreferences(REGISTRATION_ID_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
            // Returns an empty string when nothing is stored, which is also the uploader's value
            // for having no token.
            return prefs.getString(REGISTRATION_ID_SHARED_PREFERENCES_KEY_NAME, "");
        }

        @Override
        public void savePushRegistrationIdFromSharedPreferences(final Application application, final String pushDeviceToken) {
            final SharedPreferences prefs = application.getSharedPreferences(REGISTRATION_ID_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putString(REGISTRATION_ID_SHARED_PREFERENCES_KEY_NAME, pushDeviceToken);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a load right after this save sees the new token.
            editor.apply();
        }

        @Override
        public JSONObject getCopyOfContextReadyFormattedUserProfile() {
            return UserProfile.getCopyOfContextReadyFormattedUserProfile();
        }

        @Override
        public boolean pushNotificationEnabledCheck(final Application application) {
            return PushNotification.areNotificationsEnabled(application);
        }

        @Override
        public String idfv(final Application application) {
            return DeviceID.get(application);
        }

        /**
         * Filled on the first getDisplaySize call; every later call on this delegate returns the
         * same Point object.
         */
        private Point displaySizeBuffer = null;

        @Override
        public Point getDisplaySize(final Application application) {
            if (displaySizeBuffer != null) return displaySizeBuffer;

            final WindowManager windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
            final Display display = windowManager.getDefaultDisplay();

            Point size = new Point();
            // getRealSize reports the full display size, not only the area given to the app
            // window.
            display.getRealSize(size);

            // the smaller side is always reported as the width
            if (size.x >= size.y) size = new Point(size.y, size.x);
            // For example, a landscape reading of 2400x1080 is stored as 1080x2400, so the same
            // device gives the same width and height in either orientation.
            displaySizeBuffer = size;
            return size;
        }
    }

    /**
     * Null until injectApplication runs; canUpload and ensureContextIsUpToDate do nothing without
     * it.
     */
    private Application application;

    /**
     * Events for the next chunk. upload hands this list to the promise and starts a fresh one, so
     * this list never holds events that are in flight.
     */
    private ArrayList<EventProtocol> pendingEvents;

    /**
     * Non-null only while a chunk request is in flight. Its identity is how networkCallStillValid
     * tells the current response from a stale one.
     */
    private AbstractActor.Promise<BinaryData> waitingForNetworkResponsePromise;

    /**
     * Non-null only while a timer is armed; it is cleared when the timer fires, when
     * endCycleWithEvent aborts it, or on reset.
     */
    private AbstractActor.Callback<Object> waitingForTimerCallback;

    private String pushDeviceToken;
    /**
     * Set when a token arrives before any Application exists, so that injectApplication can save
     * it later.
     */
    private boolean needToSavePushDeviceTokenToDisk;
    /**
     * Stays true until a token is set or loaded, so injectApplication does not overwrite a token
     * set earlier with the stored one.
     */
    private boolean pushDeviceTokenWasNeverSet;

    /**
     * Counts failed uploads after the session ended; unconfigure resets it for the next session.
     */
    private int backgroundRetryCounter;

    private String androidAAID;

    /**
     * Taken from Config.getUserID in injectApplication or from userAnnotationChangedTo, and sent
     * as the context's "user_annotation".
     */
    private String userAnnotation;

    /**
     * Profile snapshot included in every chunk while it is non-null, retries included; a
     * successful upload clears it.
     */
    private JSONObject userProfile;

    /**
     * Map sent as each chunk's "context". Null until ensureContextIsUpToDate runs with both
     * application and configuration set; unconfigure clears it again.
     */
    private Map<String, Object> context;

    /**
     * Dirty flag; formatUploadChunk takes a new profile snapshot only while it is true.
     */
    private boolean userProfileUpdateNeeded;

    /**
     * Set by endCycleWithEvent. While true, new events are refused, errors go to the background
     * retry path, and a success keeps uploading until the queue is empty.
     */
    private boolean lastChunkThisSession;

    /**
     * Set once a successful upload had a context that held extras; after that, extras stay out of
     * the uploaded context until unconfigure.
     */
    private boolean platformExtrasWasUploadedThisSession;
    /**
     * Sub-SDK values from includePlatformIdentifier, added to the context as "extras" only when
     * non-empty.
     */
    private HashMap<String, Object> platformSpecificExtras;

    private ActorChunkUploaderDelegateInterface delegate;
    private Configuration.UploaderConfiguration configuration;

    /**
     * Must run before any other method, because pendingEvents and platformSpecificExtras are
     * created here and used later without null checks. The token, annotation and AAID start as
     * empty strings.
     */
    @Override
    public void debut(final ActorChunkUploaderDelegateInterface delegate) {

        this.delegate = delegate;

        pushDeviceTokenWasNeverSet = true;

        pendingEvents = new ArrayList<>();

        pushDeviceToken = "";

        userAnnotation = "";

        androidAAID = "";

        platformSpecificExtras = new HashMap<>();
    }

    /**
     * Each null argument removes its key instead of storing null. For example, passing only
     * platform and platformVersion leaves two entries and drops any earlier bridge and runtime
     * values. The context is then rechecked, so changed extras rebuild it unless they were already
     * uploaded this session.
     */
    @Override
    public void includePlatformIdentifier(final String platform,
                                          final String platformVersion,
                                          final String bridgeVersion,
                                          final String runtimeVersion) {
        if (platform == null) {
            platformSpecificExtras.remove("sub_sdk_platform");
        } else {
            platformSpecificExtras.put("sub_sdk_platform", platform);
        }

        if (platformVersion == null) {
            platformSpecificExtras.remove("sub_sdk_platform_version");
        } else {
            platformSpecificExtras.put("sub_sdk_platform_version", platformVersion);
        }

        if (bridgeVersion == null) {
            platformSpecificExtras.remove("sub_sdk_bridge_version");
        } else {
            platformSpecificExtras.put("sub_sdk_bridge_version", bridgeVersion);
        }

        if (runtimeVersion == null) {
            platformSpecificExtras.remove("sub_sdk_runtime_version");
        } else {
            platformSpecificExtras.put("sub_sdk_runtime_version", runtimeVersion);
        }

        EntriesContinuation.Info("Sub-Platform values:  Bridge-Version: '" + (bridgeVersion == null ? "<NULL>" : bridgeVersion) +
                "',  Platform: '" + (platform == null ? "<NULL>" : platform) +
                "',  Platform-Version: '" + (platformVersion == null ? "<NULL>" : platformVersion) +
                "',  Runtime-Version: '" + (runtimeVersion == null ? "<NULL>" : runtimeVersion) + "'"
        );

        ensureContextIsUpToDate();
    }

    /**
     * Calls may come in either order with pushDeviceTokenWasSetTo: a token set before this call is
     * saved here, a token never set is loaded from disk, and a token already saved needs neither.
     */
    @Override
    public void injectApplication(final Application application) {

        this.application = application;

        // Overwritten from Config on every call, replacing any annotation set earlier through
        // userAnnotationChangedTo.
        userAnnotation = Config.getUserID();

        if (needToSavePushDeviceTokenToDisk) {
            // we have a token but didn't save it yet. do it now
            needToSavePushDeviceTokenToDisk = false;
            delegate.savePushRegistrationIdFromSharedPreferences(application, pushDeviceToken);
        } else if (pushDeviceTokenWasNeverSet) {
            // no token was set so far; now that an application is available it can be loaded from disk
            pushDeviceTokenWasNeverSet = false;
            pushDeviceToken = delegate.loadPushRegistrationIdFromSharedPreferences(application);
            EntriesContinuation.Debug("Since push registration ID was never set and Application is available now, it was load from disk and set to: '%s'", pushDeviceToken);
        }
    }

    /**
     * Events queued while unconfigured get a timer as soon as a configuration arrives.
     */
    @Override
    public void reconfigureWith(final Configuration.UploaderConfiguration configuration) {

        this.configuration = configuration;

        if (pendingEvents.size() > 0) {
            startTimer();
        }
    }

    /**
     * Queued events are dropped without deleting their files. The timer field is cleared without
     * aborting the timer, so a later firing finds no matching callback in timerEventCallbackEntry
     * and does nothing.
     */
    @Override
    public void resetAllPendingUploadsAndGiveUp() {

        unconfigure();

        pendingEvents = new ArrayList<>();

        waitingForTimerCallback = null;
    }

    /**
     * Replaces the queue instead of appending to it.
     */
    @Override
    public void startCycleWithEvents(final List<EventProtocol> events) {

        if (lastChunkThisSession) {
            // cant receive pending events. Chunk Uploader already closed the session
            return;
        }

        // A copy is taken, so later changes to the caller's list do not reach the queue.
        pendingEvents = new ArrayList<>(events);

        // make sure the user profile gets updated since we might need it
        userProfileUpdateNeeded = true;

        startTimer();
    }

    /**
     * Clears session state; with configuration null, startTimer and canUpload refuse until
     * reconfigureWith. pendingEvents is left as it is, so queued events carry over to the next
     * configuration.
     */
    @Override
    public void unconfigure() {

        configuration = null;
        context = null;
        userProfile = null;

        // this flag influences whether or not a profile will be uploaded AT ALL during the session
        userProfileUpdateNeeded = false;

        // Clearing this lets the next session accept events again.
        lastChunkThisSession = false;

        backgroundRetryCounter = 0;

        platformExtrasWasUploadedThisSession = false;
    }

    /**
     * startTimer returns early while a timer or request is pending, so events that arrive close
     * together go out in one chunk.
     */
    @Override
    public void uploadInCycleEvent(final EventProtocol event) {

        if (lastChunkThisSession) {
            // cant receive pending events. Chunk Uploader already closed the session
            return;
        }

        // append the event to this cycle
        pendingEvents.add(event);

        startTimer();
    }

    @Override
    public void notifyAboutUserProfileChange() {
        // we shouldn't upload a profile at all if this is not true
        userProfileUpdateNeeded = true;
    }

    /**
     * Also marks the profile dirty, so the next chunk carries a new profile snapshot alongside the
     * new context.
     */
    @Override
    public void userAnnotationChangedTo(final String userAnnotation) {
        EntriesContinuation.Debug("User Annotation set to: '%s'", userAnnotation);
        this.userAnnotation = userAnnotation;
        userProfileUpdateNeeded = true;
        ensureContextIsUpToDate();
    }

    /**
     * The armed timer is aborted and cleared first, because canUpload refuses while a timer is
     * pending. If a request is already in flight, upload refuses now, and the last event goes out
     * from receivedNetworkResponseFor, which keeps uploading while this flag is set and events
     * remain.
     */
    @Override
    public void endCycleWithEvent(final EventProtocol lastEvent) {

        lastChunkThisSession = true;

        pendingEvents.add(lastEvent);

        if (waitingForTimerCallback != null) {
            waitingForTimerCallback.abort();
            waitingForTimerCallback = null;
        }

        upload();
    }

    @Override
    public void onAaidRetrieved(final String aaid) {
        EntriesContinuation.Debug("AAID Received: '%s'", aaid);
        androidAAID = aaid;
        // The AAID is compared with the context's "idfa" entry, so a new value rebuilds the
        // context.
        ensureContextIsUpToDate();
    }

    @Override
    public void pushDeviceTokenWasSetTo(String pushDeviceToken) {

        if (pushDeviceToken == null) {
            EntriesContinuation.Debug("Push Registration ID was set to: '<null>'.");
            // A null token is stored as an empty string, so storage and the context use the same
            // empty value as the default.
            pushDeviceToken = "";
        } else {
            EntriesContinuation.Debug("Push Registration ID was set to: '%s'", pushDeviceToken);
        }

        this.pushDeviceToken = pushDeviceToken;

        pushDeviceTokenWasNeverSet = false;

        if (application != null) {
            delegate.savePushRegistrationIdFromSharedPreferences(application, pushDeviceToken);
        } else {
            needToSavePushDeviceTokenToDisk = true;
        }

        ensureContextIsUpToDate();
    }

    /**
     * The checks run in order: an application, a configuration, no request in flight, no timer
     * armed, and at least one queued event. The middle two keep at most one timer or request
     * active at a time.
     */
    private boolean canUpload() {

        if (application == null) {
            EntriesContinuation.Trace("Won't upload. Uploader never received application object");
            return false;
        }

        if (configuration == null) {
            EntriesContinuation.Trace("Won't upload. Uploader not configured");
            return false;
        }

        if (waitingForNetworkResponsePromise != null) {
            EntriesContinuation.Trace("Won't upload. Already uploading");
            return false;
        }

        if (waitingForTimerCallback != null) {
            EntriesContinuation.Trace("Won't upload. Waiting for a timer callback");
            return false;
        }

        if (pendingEvents.isEmpty()) {
            EntriesContinuation.Trace("Won't upload. Nothing to upload");
            return false;
        }

        return true;
    }

    private void startTimer() {
        // only start a timer when configured and neither a timer nor a network call is pending

        if (configuration == null) {
            return;
        }

        if (waitingForTimerCallback != null) {
            return;
        }

        if (waitingForNetworkResponsePromise != null) {
            return;
        }

        waitingForTimerCallback = makeCallback(new AbstractActor.CallbackHandler<Object>() {
            @Override
            public void onExecute(final AbstractActor.CallbackIdentifier identifier, final Object obj) {
                timerEventCallbackEntry(identifier);
            }
        });
        // The delay is read once, when the timer is armed; a later reconfigureWith does not change
        // a timer that is already running.
        Stage.stage().timer().timedCallAfterDelay(configuration.getDataUploadInterval(), waitingForTimerCallback);
    }

    private void timerEventCallbackEntry(final AbstractActor.CallbackIdentifier identifier) {
        // The identifier check drops firings from a timer that was aborted, reset or replaced, so
        // a stale timer cannot start an upload.
        if (waitingForTimerCallback == null || ! waitingForTimerCallback.isIdentifiedBy(identifier)) {
            // no longer waiting, so nothing to do here!
            return;
        }

        // Cleared before upload, because canUpload refuses while a timer is pending.
        waitingForTimerCallback = null;
        upload();
    }

    /**
     * Adds compression-method=deflate to the chunks endpoint only when the body is deflated, so
     * the server is told how to read it.
     */
    private Uri uploadEndpointDependingOn(final boolean compressed) {
        if (compressed) {
            return Static.endpoint_chunks()
                    .buildUpon()
                    .appendQueryParameter("compression-method", "deflate")
                    .build();
        } else {
            return Static.endpoint_chunks();
        }
    }

    private void upload() {

        if (!canUpload()) {
            return;
        }

        // canUpload has ensured that application and configuration are set, so this creates the
        // context if it is missing and formatUploadChunk gets a non-null context.
        ensureContextIsUpToDate();

        final JSONObject chunk = formatUploadChunk();
        // A chunk that cannot be built is discarded together with its event files and profile
        // snapshot, so the same events do not fail again on every cycle. For the last chunk, the
        // session is closed as failed.
        if (chunk == null) {

            EntriesContinuation.Error("JSON conversion of upload chunk failed. Must delete in order to continue");
            deleteEventFiles(pendingEvents);
            pendingEvents = new ArrayList<>();
            userProfile = null;

            if (lastChunkThisSession) {
                EntriesContinuation.Error("Failed to upload last chunk because of JSON conversion error");
                finishSessionInSuccess(false);
            }

            return;
        }

        BinaryData chunkData = new BinaryData(chunk.toString());
        // Kept for the log ratio; for example, 10000 bytes deflated to 2500 logs 25.0%.
        final int sizeBeforeDeflate = chunkData.length();

        final boolean isDeflated;
        if (configuration.isAllowDataCompression()) {
            chunkData = DataCompression.deflate(chunkData);

            isDeflated = true;
            EntriesContinuation.Trace("Chunk compression: %d -> %d (reduced to: %.1f%%)", sizeBeforeDeflate , chunkData.length(), ((float) chunkData.length() / (float) sizeBeforeDeflate) * 100.f);
        }
        else {
            isDeflated = false;
            EntriesContinuation.Trace("Upload data compression not allowed, will upload in plain text");
        }

        EntriesContinuation.Trace("Chunk created & ready to upload! (Containing '%d' events, size: '%d' bytes", pendingEvents.size(), chunkData.length());
        final HttpNetworkRequest request = new HttpNetworkRequestDeflatableChunk(uploadEndpointDependingOn(isDeflated), chunkData, isDeflated);
        // Every chunk request carries the configuration's API token in the X-Repro-SDK-Token
        // header.
        request.appendHeaderPair("X-Repro-SDK-Token", configuration.getApiToken());

        waitingForNetworkResponsePromise = makePromise(new AbstractActor.PromiseHandler<BinaryData>() {
            @Override
            public void onSuccess(AbstractActor.CallbackIdentifier identifier, final BinaryData response) {
                receivedNetworkResponseFor(identifier, response);
            }

            @Override
            public void onFailure(final AbstractActor.CallbackIdentifier identifier, final Throwable error) {
                receivedNetworkErrorFor(identifier, error);
            }
        });

        // The sent list travels with the promise, so the response handlers know which events to
        // delete or put back.
        waitingForNetworkResponsePromise.setPassthroughObject(pendingEvents);

        // the sent events travel with the promise; new events are collected in a fresh list
        pendingEvents = new ArrayList<>();

        Stage.stage().network().request(request, ActorNetwork.NetworkPriority.NORMAL, waitingForNetworkResponsePromise);
    }

    /**
     * Stale failures are ignored before anything else, so a failure that arrives after unconfigure
     * or a newer request neither puts events back nor retries.
     */
    private void receivedNetworkErrorFor(final AbstractActor.CallbackIdentifier identifer, final Throwable error) {

        if (!networkCallStillValid(identifer)) {
            return;
        }

        // clear out the pending net promise
        waitingForNetworkResponsePromise = null;

        // the returned `passthroughObject` will be the pending events of the matching chunk
        final ArrayList<EventProtocol> pendingEventsFromPromise = (ArrayList<EventProtocol>) identifer.getPassthroughObject();

        if (pendingEventsFromPromise == null) {
            return;
        }

        EntriesContinuation.Trace("Failed to upload chunk! (Contained '" + pendingEventsFromPromise.size() + "' events)");

        // we got the events. We'll attach them to the pending events that came in the meantime
        pendingEventsFromPromise.addAll(pendingEvents);
        // Failed events go in front of events that arrived meanwhile; for example, a failed chunk
        // [A, B] with C queued becomes [A, B, C], keeping the original order.
        pendingEvents = pendingEventsFromPromise;

        if (lastChunkThisSession) {
            handleNetworkErrorAfterSessionWith(error);
        } else {
            handleNetworkErrorDuringSessionWith(error);
        }
    }

    /**
     * When the response belongs to the current request, it clears the profile snapshot and marks
     * extras as uploaded if the current context holds them. Mid-session it then rearms the timer;
     * after the last chunk it keeps uploading until the queue is empty and then finishes as a
     * success.
     */
    private void receivedNetworkResponseFor(final AbstractActor.CallbackIdentifier identifer, final BinaryData data) {

        final ArrayList<EventProtocol> pendingEventsFromPromise = (ArrayList<EventProtocol>) identifer.getPassthroughObject();
        if (pendingEventsFromPromise == null) {
            return;
        }

        EntriesContinuation.Trace("Successfully uploaded chunk! (Contained '%d' events)", pendingEventsFromPromise.size());

        // the uploaded events' files are deleted even if this callback turns out to be obsolete
        deleteEventFiles(pendingEventsFromPromise);

        if (!networkCallStillValid(identifer)) {
            return;
        }

        // clear out the pending net promise
        waitingForNetworkResponsePromise = null;

        // unconfigure clears configuration and context but not the promise, so a response can
        // still pass the validity check after a session ended.
        if (configuration == null || context == null) {
            EntriesContinuation.Trace("Chunk uploader network call returned after unconfigure. Ignoring.");
            return;
        }

        // the user profile has been uploaded; it is only sent again after a change
        userProfile = null;

        // Once this is set, ensureContextIsUpToDate rebuilds the context, and generateNewContext
        // leaves extras out.
        if (context.containsKey("extras")) {
            platformExtrasWasUploadedThisSession = true;
        }

        if (!lastChunkThisSession) {

            // this was not the last chunk. more events may have come in while this one was sent
            startTimer();

            return;
        }

        // if all pending events have been sent then we are done with the cycle
        // if there are more pending events then we just continue to upload them
        if (pendingEvents.isEmpty()) {
            finishSessionInSuccess(true);
        } else {
            upload();
        }
    }

    /**
     * Status 0 covers any error that is not a ReproHttpNetworkException, as well as such an
     * exception carrying code 0. For example, 503 and 429 retry, 404 and 301 do not, and a plain
     * connection failure retries.
     */
    private boolean networkErrorIndicatesRetry(final Throwable error) {

        // Network errors:

        // 1xx Informational   -> No Retry (Not Applicable)

        // 2xx Successful      -> No Retry (Success)
        // 3xx Redirection     -> No Retry (Not Applicable)

        // 4xx Client Error    -> No Retry (Wrong Input)
        //   429 Too Many Req. -> Retry

        // 5xx Server Error    -> Retry the request

        int httpStatusCode = 0;

        if (error instanceof ActorNetwork.ReproHttpNetworkException) {
            httpStatusCode = ((ActorNetwork.ReproHttpNetworkException) error).getHttpCode();
        }

        if (httpStatusCode == 0) {
            // probably cant connect to internet at all?
            EntriesContinuation.Warn("Chunk uploader received network error (will retry)", error);
            return true;
        }

        if ((httpStatusCode >= 500 && httpStatusCode < 600) || (httpStatusCode == 429)) {
            EntriesContinuation.Warn("Chunk uploader received network error (code: " + httpStatusCode + ") (will retry)", error);
            return true;
        }

        EntriesContinuation.Error("Chunk uploader received network error (code: " + httpStatusCode + ")  (won't retry)", error);
        return false;
    }

    /**
     * The promise is compared by identity, not only by being present, so a response from an
     * earlier request cannot clear or affect a newer request.
     */
    private boolean networkCallStillValid(AbstractActor.CallbackIdentifier identifer) {

        if (waitingForNetworkResponsePromise == null) {
            EntriesContinuation.Trace("Received out of sync chunk network callback. Unconfigured. Will ignore.");
            return false;
        }

        if (!waitingForNetworkResponsePromise.isIdentifiedBy(identifer)) {
            EntriesContinuation.Trace("Received out of sync chunk network callback. Reconfigured. Will ignore.");
            return false;
        }

        return true;
    }

    /**
     * When no retry is chosen, the events stay queued with no timer armed; they go out with the
     * next chunk once a new event calls startTimer.
     */
    private void handleNetworkErrorDuringSessionWith(final Throwable error) {

        if (networkErrorIndicatesRetry(error)) {
            startTimer();
        }
    }

    /**
     * The counter adds up over the whole session end, not per chunk. When it gives up, the events
     * remain in pendingEvents, because unconfigure does not clear them.
     */
    private void handleNetworkErrorAfterSessionWith(final Throwable error) {

        backgroundRetryCounter++;

        EntriesContinuation.Warn("Chunk uploader received network error on session end:", error);

        if (backgroundRetryCounter < delegate.maxRetriesInBackgroundForTheLastChunk()) {
            EntriesContinuation.Warn("Chunk uploader will force an upload retry. (Retry '%d' of '%d')", backgroundRetryCounter, delegate.maxRetriesInBackgroundForTheLastChunk());

            startTimer();
            return;
        }

        EntriesContinuation.Warn("Chunk uploader reached max background retry count. Will give up and finish the session in failure mode");

        finishSessionInSuccess(false);
    }

    /**
     * The monitor is told only while a configuration exists, since the session token comes from
     * it; unconfigure then resets every per-session flag.
     */
    private void finishSessionInSuccess(final boolean wasSuccessful) {

        EntriesContinuation.Trace("Finished chunk uploading with status: %s", wasSuccessful ? "SUCCESS" : "FAILURE");

        if (configuration != null) {
            Stage.stage().systemMonitor().chunkUploaderFinishedUploadingForSession(
                    configuration.getSessionToken(),
                    wasSuccessful
            );
        }

        unconfigure();
    }

    /**
     * The chunk holds schema_version 1, the context, the events, and "user" when a snapshot
     * exists. Each event is archived with the configuration's server clock offset. Returns null if
     * the context is missing or any JSON step throws.
     */
    private JSONObject formatUploadChunk() {

        if (context == null) {
            EntriesContinuation.Assert("Can't format upload chunk without a context.");
            return null;
        }

        try {

            final int numberOfEvents = pendingEvents.size();

            final StringBuilder eventLog = new StringBuilder(numberOfEvents);
            final ArrayList<JSONObject> eventJSONArray = new ArrayList<>(numberOfEvents);
            int eventIndex = 0;

            for (final EventProtocol event: pendingEvents) {

                final JSONObject eventJSON = event.archivableFormatWithTimeStampOffset(configuration.getServerClockOffset());

                eventJSONArray.add(eventJSON);

                eventIndex++;

                // Pads single-digit indices when there are 10 or more events, so "Event  #9" and
                // "Event #10" line up in the log.
                eventLog.append(String.format(
                        Locale.US,
                        "\n  Event %s#%d: %s: '%s'",
                        (numberOfEvents >= 10 && eventIndex < 10 ? " " : ""),
                        eventIndex,
                        eventJSON.optString("tracked_at", "ERROR"),
                        eventJSON.optString("name", "ERROR")
                ));
            }

            final JSONObject chunk = new JSONObject();

            chunk.put("schema_version", 1);
            chunk.put("context", new JSONObject(context));
            chunk.put("events", new JSONArray(eventJSONArray));

            if (userProfileUpdateNeeded) {
                // take a snapshot copy of the profile at the time the chunk is generated
                // it is kept until an upload succeeds or it is updated again
                userProfile = delegate.getCopyOfContextReadyFormattedUserProfile();

                // clear the dirty flag
                userProfileUpdateNeeded = false;
            }

            if (userProfile != null) {
                EntriesContinuation.Trace("Added user profile to upload chunck");
                chunk.put("user", userProfile);

                // The logger receives the profile for every chunk that carries it, retries
                // included.
                Stage.stage().logger().addMostRecentUserProfile(userProfile);
            }

            EntriesContinuation.Info("Preparing chunk for upload containing %d events:%s", eventJSONArray.size(), eventLog.toString());

            return chunk;

        } catch (final JSONException e) {
            EntriesContinuation.Assert("Failed to format JSON for upload chunk.", e);
            return null;
        }
    }

    /**
     * Events without a file exist only in memory and are skipped; a failed removal is logged, and
     * the loop moves on to the next event.
     */
    private void deleteEventFiles(final List<EventProtocol> events) {
        for (final EventProtocol event: events) {
            File file = event.getCorrespondingEventFile();
            if (file == null) {
                // in memory only
                continue;
            }
            if (!delegate.remove(file)) {
                EntriesContinuation.Assert("Failed to remove uploaded event file: '%s'", file);
            }
        }
    }

    /**
     * Any tracked value that differs from the context rebuilds the whole map through
     * generateNewContext, which also passes the new context to the tracker and logger. Without
     * both application and configuration, the context is left untouched.
     */
    private void ensureContextIsUpToDate() {

        if (application == null || configuration == null) {
            // don't even try if we dont have all the ingredients first
            return;
        }

        if (context == null) {
            EntriesContinuation.Trace("Context did not exist, creating new context");
            generateNewContext();
            return;
        }

        boolean createNewContext = false;

        if (!MiscUtil.containsValueWhichIsEqualTo(context, "idfv", delegate.idfv(application))) {
            EntriesContinuation.Trace("Context idfv not up to date, regenerating");
            createNewContext = true;
        }

        if (!MiscUtil.containsValueWhichIsEqualTo(context, "idfa", androidAAID)) {
            EntriesContinuation.Trace("Context idfa (on android called AAID) not up to date, regenerating");
            createNewContext = true;
        }

        if (!MiscUtil.containsValueWhichIsEqualTo(context, "user_annotation", userAnnotation)) {
            EntriesContinuation.Trace("Context user_annotation not up to date, regenerating");
            createNewContext = true;
        }

        if (!MiscUtil.containsValueWhichIsEqualTo(context, "push_token", pushDeviceToken)) {
            EntriesContinuation.Trace("Context push_token not up to date, regenerating");
            createNewContext = true;
        }

        boolean isPushOn = delegate.pushNotificationEnabledCheck(application);

        if (!MiscUtil.containsValueWhichIsEqualTo(context,"push_enabled", isPushOn)) {
            EntriesContinuation.Trace("Context push_enabled not up to date, regenerating");
            createNewContext = true;
        }

        // Extras are checked against the current context, and added when missing until they have
        // been uploaded. Once they have been uploaded, a regenerated context leaves them out.
        if (context.containsKey("extras")) {
            // For example, extras are set and not yet uploaded, and the context holds an equal
            // copy, so nothing happens. After a successful upload the flag is true, so the context
            // is rebuilt without extras. Later checks then find no extras with the flag set and do
            // not rebuild.
            if (platformExtrasWasUploadedThisSession) {
                EntriesContinuation.Trace("Context regeneration because extras is only uploaded once per session.");
                createNewContext = true;
            } else if (!MiscUtil.containsValueWhichIsEqualTo(context, "extras", platformSpecificExtras)) {
                EntriesContinuation.Trace("Context extras Sub-SDK dict not up to date, regenerating");
                createNewContext = true;
            }
        } else if (!platformExtrasWasUploadedThisSession && !platformSpecificExtras.isEmpty()) {
            EntriesContinuation.Trace("Context extras Sub-SDK dict missing, regenerating");
            createNewContext = true;
        }

        if (createNewContext) {
            generateNewContext();
        }
    }

    private void generateNewContext() {

        EntriesContinuation.Trace("Generating new context");

        // The display size is queried before the map is built; the default delegate caches it, so
        // this is cheap after the first call.
        final Point displaySize = delegate.getDisplaySize(application);

        context = new HashMap<>();
        context.put("sdk_version", Static.reproVersion());
        context.put("app_version", Static.trimmedAppVersion(application));
        context.put("bundle_id", Static.bundleId(application));
        context.put("device", Static.device());
        context.put("os_version", Static.osVersionString());
        context.put("os", "android");
        context.put("platform", "android");
        context.put("production", Static.isProductionEnvironment(application));
        // Width is the smaller side and height the larger when the default delegate is used.
        context.put("width", displaySize.x);
        context.put("height", displaySize.y);
        context.put("idfv", delegate.idfv(application));
        context.put("idfa", androidAAID);
        context.put("insight_id", configuration.getInsightId());
        context.put("session_id", configuration.getSessionToken().sessionId().toString());
        context.put("user_annotation", userAnnotation);
        context.put("push_token", pushDeviceToken);
        context.put("push_enabled", delegate.pushNotificationEnabledCheck(application));

        if (!platformSpecificExtras.isEmpty()) {
            // A clone is stored, so later includePlatformIdentifier calls change only
            // platformSpecificExtras, and the comparison in ensureContextIsUpToDate can see the
            // difference.
            context.put("extras", platformSpecificExtras.clone());
        }

        // The tracker and logger receive the context with extras before they are removed below, so
        // only the map used for uploads loses them.
        Stage.stage().tracker().setRecoveryChunkContext(new JSONObject(context));
        Stage.stage().logger().addGeneratedChunkContext(new JSONObject(context));

        // extras are only uploaded once per session
        if (platformExtrasWasUploadedThisSession) {
            context.remove("extras");
        }
    }
}
