/*
 * Represents one tracked event (type, name, timestamp and optional property, extra and metadata
 * maps) and converts it to and from JSON. Events are built through the static factories or the
 * public constructor. A missing name is filled from the type's fixed track string, and a missing
 * timestamp from Clock.now(). archivableFormatWithTimeStampOffset produces the outgoing form with
 * a shifted, rewritten timestamp. encodeToJsonObjectForRecoveryArchivation and
 * decodeFromJsonObject round-trip the full event, including type and a format version, so it can
 * be restored later.
 */
package io.repro.android.message.trigger;

import app.core.OaepSpecs;

import io.repro.android.EntriesContinuation;
import io.repro.android.actor.util.DateUtil;
import io.repro.android.actor.util.JsonUtil;
import io.repro.android.actor.util.MiscUtil;
import io.repro.android.util.Clock;

import java.io.File;
import java.util.Date;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Event implements EventProtocol {

    private final String name;
    private final EventType type;
    private final Date timeStamp;
    private final Map<String, Object> properties;
    private final Map<String, Object> extras;
    private final Map<String, Object> metadata;

    /**
     * The only mutable field; it is set after construction through linkWithCorrespondingEventFile
     * and is not written by either JSON encoder.
     */
    private File correspondingEventFile;

    /**
     * A null name is replaced by the type's track string before it is stored; Custom and Unknown
     * have no track string, so with a null name they end up as "error no name" plus an assertion.
     */
    public Event(EventType type, String name, Map<String, Object> properties, Map<String, Object> extras, Map<String, Object> metadata, Date timestamp) {
        this.type = type;
        if (name == null) {
            name = eventTypeToTrackString(type);
        }
        // A null timestamp means "now", so createEventWithFixedTime given a null date behaves like
        // the other factories.
        this.timeStamp = timestamp != null ? timestamp : Clock.now();
        this.properties = properties;
        this.extras = extras;
        this.metadata = metadata;
        if (name == null) {
            this.name = "error no name";
            EntriesContinuation.Assert("Failed to set name for event: '%s'", type.toString());
        } else {
            this.name = name;
        }
    }

    /**
     * Rejects Custom by assertion because a custom event needs an explicit name, yet it still
     * builds the event, which then takes the "error no name" path in the constructor.
     */
    public static Event createEventWithType(EventType type) {
        if (type == EventType.EventTypeCustom) {
            EntriesContinuation.Assert("Wrong event type in Convenience initializer");
        }
        return new Event(type, null, null, null, null, null);
    }

    public static Event createEventWithType(EventType type, Map<String, Object> properties) {
        if (type == EventType.EventTypeCustom) {
            EntriesContinuation.Assert("Wrong event type in Convenience initializer");
        }
        return new Event(type, null, properties, null, null, null);
    }

    public static Event createEventWithType(EventType type, Map<String, Object> properties, Map<String, Object> extras) {
        if (type == EventType.EventTypeCustom) {
            EntriesContinuation.Assert("Wrong event type in Convenience initializer");
        }
        return new Event(type, null, properties, extras, null, null);
    }

    public static Event createEventWithType(EventType type, Map<String, Object> properties, Map<String, Object> extras, Map<String, Object> metadata) {
        if (type == EventType.EventTypeCustom) {
            EntriesContinuation.Assert("Wrong event type in Convenience initializer");
        }
        return new Event(type, null, properties, extras, metadata, null);
    }

    /**
     * The only factory that passes a caller-supplied name; with a null name it still reaches the
     * "error no name" fallback.
     */
    public static Event createCustomEventWithName(String name, Map<String, Object> properties) {
        return new Event(EventType.EventTypeCustom, name, properties, null, null, null);
    }

    /**
     * Unlike createEventWithType, this factory does not check for Custom.
     */
    public static Event createStandardEventWithType(EventType type, Map<String, Object> properties, Map<String, Object> extras) {
        return new Event(type, null, properties, extras, null, null);
    }

    public static Event createEventWithFixedTime(EventType type, Map<String, Object> properties, Date targetedDate) {
        if (type == EventType.EventTypeCustom) {
            EntriesContinuation.Assert("Wrong event type in Convenience initializer");
        }
        return new Event(type, null, properties, null, null, targetedDate);
    }

    /**
     * Accepts only version 1000, the value encodeToJsonObjectForRecoveryArchivation writes; an
     * absent version reads as -1 and is rejected. Every failure is logged and returned as null, so
     * callers must handle a null event.
     */
    public static EventProtocol decodeFromJsonObject(JSONObject json) {
        // version check
        int encodeVersion = json.optInt("_encode_version", -1);
        if (encodeVersion != 1000) {
            EntriesContinuation.Trace("Unsupported event file format version: %d (SDK was downgraded?)", encodeVersion);
            return null;
        }
        try {
            return new Event(json);
        } catch (IllegalArgumentException e) {
            EntriesContinuation.Error("Failed to decode previously saved event recovery JSON (IAEx)", e);
            return null;
        } catch (JSONException e) {
            EntriesContinuation.Error("Failed to decode previously saved event recovery JSON (JEx)", e);
            return null;
        }
    }

    /**
     * Readable label used only by toString; it is separate from the track string sent as the event
     * name.
     */
    private static String eventTypeAsString(EventType type) {
        switch (type) {
            case EventTypeCustom:
                return "Custom";
            case EventTypeUnknown:
                return "Unknown";
            // Standard Events
            case EventTypeStandardViewContent:
                return "StandardViewContent";
            case EventTypeStandardSearch:
                return "StandardSearch";
            case EventTypeStandardAddToCart:
                return "StandardAddToCart";
            case EventTypeStandardAddToWishList:
                return "StandardAddToWishlist";
            case EventTypeStandardInitiateCheckout:
                return "StandardInitiateCheckout";
            case EventTypeStandardAddPaymentInfo:
                return "StandardAddPaymentInfo";
            case EventTypeStandardPurchase:
                return "StandardPurchase";
            case EventTypeStandardShare:
                return "StandardShare";
            case EventTypeStandardLead:
                return "StandardLead";
            case EventTypeStandardCompleteRegistration:
                return "StandardCompleteRegistration";
            // Internal Events
            case EventTypeInternalSessionStart:
                return "InternalSessionStart";
            case EventTypeInternalSessionEnd:
                return "InternalSessionEnd";
            case EventTypeInternalFirstLaunch:
                return "InternalFirstLaunch";
            case EventTypeInternalUpdateUserProfile:
                return "InternalUpdateUserProfile";
            case EventTypeInternalRemoteConfigActivated:
                return "InternalRemoteConfigActivated";
            case EventTypeInternalInAppMsgPresented:
                return "InternalInAppMsgPresented";
            case EventTypeInternalInAppMsgDismissed:
                return "InternalInAppMsgDismissed";
            case EventTypeInternalOpenedPushNotification:
                return "InternalOpenedPushNotification";
            case EventTypeInternalLinkLineId:
                return "EventTypeInternalLinkLineId";
            case EventTypeInternalUnlinkLineId:
                return "EventTypeInternalUnlinkLineId";
            case EventTypeFakeShowInAppMsgAfterConfigure:
                return "FakeShowInAppMsgAfterConfigure";
        }
        EntriesContinuation.Assert("eventTypeAsString non exhaustive switch statement");
        return null;
    }

    /**
     * Gives the fixed wire name for each standard and internal type. It is used both to default
     * the name in the public constructor and to validate the name in the JSON constructor.
     */
    private static String eventTypeToTrackString(EventType type) {
        switch (type) {
            // Custom
            case EventTypeCustom:
            // Returning null here is what forces Custom events to carry their own name and makes
            // Unknown events fall back to "error no name".
            case EventTypeUnknown:
                return null;
            // Standard
            case EventTypeStandardViewContent:
                return "___repro___view_content";
            case EventTypeStandardSearch:
                return "___repro___search";
            case EventTypeStandardAddToCart:
                return "___repro___add_to_cart";
            case EventTypeStandardAddToWishList:
                return "___repro___add_to_wishlist";
            case EventTypeStandardInitiateCheckout:
                return "___repro___initiate_checkout";
            case EventTypeStandardAddPaymentInfo:
                return "___repro___add_payment_info";
            case EventTypeStandardPurchase:
                return "___repro___purchase";
            case EventTypeStandardShare:
                return "___repro___share";
            case EventTypeStandardLead:
                return "___repro___lead";
            case EventTypeStandardCompleteRegistration:
                return "___repro___complete_registration";
            // Internal
            case EventTypeInternalSessionStart:
                return "___repro___move_to_foreground";
            case EventTypeInternalSessionEnd:
                return "___repro___move_to_background";
            case EventTypeInternalFirstLaunch:
                return "___repro___first_launch";
            case EventTypeInternalUpdateUserProfile:
                return "___repro___update_user_profile";
            case EventTypeInternalRemoteConfigActivated:
                return "___repro___get_remote_config";
            case EventTypeInternalInAppMsgPresented:
                return "___repro___show_in_app_message";
            case EventTypeInternalInAppMsgDismissed:
                return "___repro___click_in_app_message_button";
            case EventTypeInternalOpenedPushNotification:
                return "___repro___open_push_notification";
            case EventTypeInternalLinkLineId:
                return "___repro___link_line_id";
            case EventTypeInternalUnlinkLineId:
                return "___repro___unlink_line_id";
            case EventTypeFakeShowInAppMsgAfterConfigure:
                return "___repro___app_launch_and_web_session_start";
        }
        EntriesContinuation.Assert("eventTypeToTrackString non exhaustive switch statement");
        return null;
    }


    /**
     * Rewrites the UTC suffix of an ISO 8601 date string: a trailing ":Z" becomes "Z",
     * and a trailing "0Z" has its last digit replaced by "1" before the "Z" is put back.
     * @param date string in ISO 8601 format.
     * @return the adjusted string, or the input unchanged if it is null or shorter than 2 characters
     */
    public static String fixUTCTimeZoneInDateString(String date) {
        if (date == null || date.length() < 2) {
            return date;
        }
        // Example: "10:20:30:Z" becomes "10:20:30Z". A result ending in "0Z" is then also handled
        // by the step below.
        if (date.endsWith(":Z")) {
            date = date.substring(0, date.length()).substring(0, date.length() - 2) + "Z";
        }
        // Removes the trailing "Z" and appends it again, so the string comes out unchanged.
        if(date.endsWith("Z")){
            date = date.substring(0, date.length() - 1) + "Z";
        }
        // Example: "2020-01-01T10:20:30.120Z" becomes "2020-01-01T10:20:30.121", then gets its "Z"
        // back. The trailing "(.*)" makes group(0) the whole string, so nothing is cut off.
        if(date.endsWith("0Z")) {
            date = date.substring(0, date.length() - 2) + "1";
            Pattern p = Pattern.compile("^(\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}\\.\\d{3})(.*)");
            Matcher m = p.matcher(date);
            // If the string lacks the seconds-plus-three-digit-fraction shape, no "Z" is appended
            // and the result keeps no zone suffix. For example, "2020-01-01T10:20:30Z" comes out
            // as "2020-01-01T10:20:31".
            if(m.find()) {
                date = m.group(0) + "Z";
            }
        }
        return date;
    }


    /**
     * Restores an event written by encodeToJsonObjectForRecoveryArchivation. A missing or wrongly
     * typed "type", "name" or "tracked_at" throws JSONException, while invalid values throw
     * IllegalArgumentException; decodeFromJsonObject catches both.
     */
    private Event(JSONObject json) throws JSONException {
        int tmpEventType = json.getInt("type");
        type = EventType.createFromValue(tmpEventType);
        if (type == null) {
            throw new IllegalArgumentException(String.format("Failed to decode previously saved event recovery JSON because of event type id unknown: %d", tmpEventType));
        }
        name = json.getString("name");
        timeStamp = DateUtil.createFromParsingISO8601Date(json.getString("tracked_at"));
        // The three maps are read with opt, because the encoders omit the keys for null or empty
        // maps.
        properties = JsonUtil.toMap(json.optJSONObject("properties"));
        extras = JsonUtil.toMap(json.optJSONObject("extras"));
        metadata = JsonUtil.toMap(json.optJSONObject("metadata"));

        // reject unknown types, missing timestamps and names that don't match a non-custom type
        if (type == EventType.EventTypeUnknown || timeStamp == null) {
            throw new IllegalArgumentException(OaepSpecs.concat("Failed to decode previously saved event recovery JSON: ", json.toString()));
        }
        // Unknown was rejected just above, so eventTypeToTrackString returns a non-null string for
        // every type that reaches this check. A standard or internal event whose stored name
        // differs from its track string is rejected.
        if (type != EventType.EventTypeCustom && ! eventTypeToTrackString(type).equals(name)) {
            throw new IllegalArgumentException(OaepSpecs.concat("Failed to decode previously saved event recovery JSON: ", json.toString()));
        }
    }

    /**
     * Converts the map to a JSONObject, writing null values as JSONObject.NULL.
     * Returns null for a null or empty map.
     */
    private static JSONObject mapToJsonObjectWithNullValues(Map<String, Object> map) {
        // Returning null for an empty map lets both encoders omit the key rather than write an
        // empty object.
        if (map == null || map.isEmpty()) { return null; }
        JSONObject jsonObject = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                Object value = entry.getValue();
                String key = entry.getKey();
                // JSONObject.put with a null value removes the key, so JSONObject.NULL is used to
                // keep null-valued entries in the output.
                jsonObject.put(key, value == null ? JSONObject.NULL : value);
            }
            return jsonObject;
        } catch (JSONException e) {
            // On failure the whole map is dropped from the encoded event rather than written
            // partially.
            EntriesContinuation.Assert("Failed to create archivable JSON properties map for: " + map.toString(), e);
            return null;
        }
    }


    /* EventProtocol Implementation */

    @Override
    public String getName() {
        return name;
    }

    @Override
    public EventType getEventType() {
        return type;
    }

    @Override
    public Date getTimeStamp() {
        return timeStamp;
    }

    @Override
    public Map<String, Object> getProperties() {
        return properties;
    }

    @Override
    public Map<String, Object> getExtras() {
        return extras;
    }

    @Override
    public Map<String, Object> getMetadata() {
        return metadata;
    }

    @Override
    public JSONObject archivableFormatWithTimeStampOffset(long timeStampOffset) throws JSONException {
        // The offset is in milliseconds and added to the stored time. For example, an offset of
        // 1000 moves the sent timestamp one second later, while the event itself stays unchanged.
        Date date = new Date(this.timeStamp.getTime() + timeStampOffset);
        // Only this outgoing form passes through fixUTCTimeZoneInDateString; the recovery form
        // stores the raw ISO 8601 string so the JSON constructor can parse it back.
        String timestampString = fixUTCTimeZoneInDateString(DateUtil.formatDateInISO8601(date));

        // Unlike the recovery form, this form carries no type or version, only the name, time and
        // the non-empty maps.
        JSONObject eventJson = new JSONObject();
        eventJson.put("name", name);
        eventJson.put("tracked_at", timestampString);

        JSONObject propertiesJson = mapToJsonObjectWithNullValues(properties);
        if (propertiesJson != null) {
            eventJson.put("properties", propertiesJson);
        }

        JSONObject extrasJson = mapToJsonObjectWithNullValues(extras);
        if (extrasJson != null) {
            eventJson.put("extras", extrasJson);
        }
        JSONObject metadataJson = mapToJsonObjectWithNullValues(metadata);
        if (metadataJson != null) {
            eventJson.put("metadata", metadataJson);
        }
        return eventJson;
    }

    @Override
    public JSONObject encodeToJsonObjectForRecoveryArchivation() throws JSONException {
        JSONObject eventJson = new JSONObject();
        // Must match the value decodeFromJsonObject checks; changing one without the other makes
        // every saved event undecodable.
        eventJson.put("_encode_version", 1000);
        // Stores the numeric id that EventType.createFromValue maps back to a type on decode.
        eventJson.put("type", type.getValue());
        eventJson.put("name", name);
        eventJson.put("tracked_at", DateUtil.formatDateInISO8601(timeStamp));

        JSONObject propertiesJson = mapToJsonObjectWithNullValues(properties);
        if (propertiesJson != null) {
            eventJson.put("properties", propertiesJson);
        }

        JSONObject extrasJson = mapToJsonObjectWithNullValues(extras);
        if (extrasJson != null) {
            eventJson.put("extras", extrasJson);
        }
        JSONObject metadataJson = mapToJsonObjectWithNullValues(metadata);
        if (metadataJson != null) {
            eventJson.put("metadata", metadataJson);
        }
        return eventJson;
    }

    @Override
    public File getCorrespondingEventFile() {
        return correspondingEventFile;
    }

    @Override
    public void linkWithCorrespondingEventFile(File eventFile) {
        this.correspondingEventFile = eventFile;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) { return false; }
        if (!(obj instanceof EventProtocol)) { return false; }
        // Only Event instances can be equal, which makes the preceding EventProtocol check
        // redundant in effect. Equality uses type and name only, so two events that differ only in
        // time, maps or linked file compare equal.
        if (!(obj instanceof Event)) { return false; }
        EventProtocol otherEvent = (EventProtocol) obj;
        return type.equals(otherEvent.getEventType()) && name.equals(otherEvent.getName());
    }

    @Override
    public String toString() {
        String typeString = eventTypeAsString(type);
        String timeStampString = DateUtil.formatDateInISO8601(timeStamp);
        // The header always holds type, name and timestamp; each map line below is appended only
        // when that map is non-null, so an empty map still prints its line.
        String eventString = new StringBuilder(String.join("", "Event:\n  Type: '", typeString, "'\n  Name: '", name, "'\n  TimeStamp: ")).append(timeStampString).toString();

        if (properties != null) {
            eventString = new StringBuilder(eventString).append("\n  Properties: ").append(MiscUtil.mapPrettyPrintSingleLine(properties)).toString();
        }
        if (extras != null) {
            eventString = new StringBuilder(eventString).append("\n  Extras: ").append(MiscUtil.mapPrettyPrintSingleLine(extras)).toString();
        }
        if (metadata != null) {
            eventString = new StringBuilder(eventString).append("\n  Metadata: ").append(MiscUtil.mapPrettyPrintSingleLine(metadata)).toString();
        }
        return eventString;
    }
}
