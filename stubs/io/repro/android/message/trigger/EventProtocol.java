/*
 * Stand-in for the Repro SDK's io.repro.android.message.trigger.EventProtocol (SDK not served): what
 * the SDK asks of a tracked event (Event).
 */
package io.repro.android.message.trigger;

import java.io.File;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface EventProtocol {
    String getName();

    EventType getEventType();

    Date getTimeStamp();

    Map<String, Object> getProperties();

    Map<String, Object> getExtras();

    Map<String, Object> getMetadata();

    JSONObject archivableFormatWithTimeStampOffset(long timeStampOffset) throws JSONException;

    JSONObject encodeToJsonObjectForRecoveryArchivation() throws JSONException;

    File getCorrespondingEventFile();

    void linkWithCorrespondingEventFile(File eventFile);
}
