/*
 * Stand-in for the Repro SDK's io.repro.android.actor.ActorChunkUploaderInterface (SDK not served):
 * what the SDK asks of its chunk uploader (ActorChunkUploader).
 */
package io.repro.android.actor;

import android.app.Application;

import io.repro.android.actor.util.Configuration;
import io.repro.android.message.trigger.EventProtocol;

import java.util.List;

public interface ActorChunkUploaderInterface {
    void debut(ActorChunkUploader.ActorChunkUploaderDelegateInterface delegate);

    void includePlatformIdentifier(String platform, String platformVersion, String bridgeVersion, String runtimeVersion);

    void injectApplication(Application application);

    void reconfigureWith(Configuration.UploaderConfiguration configuration);

    void resetAllPendingUploadsAndGiveUp();

    void startCycleWithEvents(List<EventProtocol> events);

    void unconfigure();

    void uploadInCycleEvent(EventProtocol event);

    void notifyAboutUserProfileChange();

    void userAnnotationChangedTo(String userAnnotation);

    void endCycleWithEvent(EventProtocol lastEvent);

    void onAaidRetrieved(String aaid);

    void pushDeviceTokenWasSetTo(String pushDeviceToken);
}
