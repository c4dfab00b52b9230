/*
 * Parses the server's configuration JSON into typed fields once, in the constructor. Three holder
 * classes, built on demand for the uploader, the logger actor and the in-app message actor, then
 * receive subsets of those values. A missing required key throws JSONException and aborts
 * construction, while optional keys fall back to fixed defaults. The server clock offset is
 * computed against the device clock at parse time, so every configuration generated later carries
 * that same offset.
 */
package io.repro.android.actor.util;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/** SDK configuration parsed from the server's JSON response.

 Generates the configuration objects handed to the uploader, the logger actor
 and the in-app message actor.
 */
public class Configuration {

    /**
     * The unmodified JSON that the fields were parsed from; it is assigned only after parsing has
     * succeeded.
     */
    private JSONObject rawConfiguration;
    private long messageRefetchInterval;
    private long appId;
    private long insightId;
    private boolean trackable;
    private boolean messageRefetchable;
    private boolean allowDataCompression;
    private long imageDownloadTimeout;
    private long dataUploadInterval;
    /**
     * Milliseconds to add to the device clock to approximate server time; the value is positive
     * when the server is ahead.
     */
    private long serverClockOffset;
    private JSONObject remoteConfig;
    private String silverEggDomain;
    private String silverEggMerchantId;

    /** Configuration received from the server.
     */
    public Configuration(JSONObject serverProvidedConfiguration) throws JSONException {
        parseRawConfiguration(serverProvidedConfiguration);
        rawConfiguration = serverProvidedConfiguration;
    }

    private void parseRawConfiguration(JSONObject rawConfiguration) throws JSONException {
        final String
        capKey = "insight",
        capInsightId = "id",
        capAppId = "app_id",
        capTrackable = "trackable",
        capMessageRefetchable = "in_app_message_refetchable",
        capAllowDataCompression = "allow_data_compression",
        capLongDialogTimeout = "image_download_timeout",
        capDataUploadInterval = "data_upload_interval",
        capMessageRefetchInterval = "in_app_message_refetch_interval",
        capSilverEgg = "silver_egg",
        capDomain = "domain",
        capMerchantId = "merchant_id";

        // The insight object and its id, app_id, trackable and in_app_message_refetchable entries
        // are required: getJSONObject, getLong and getBoolean throw JSONException when a key is
        // missing or has the wrong type.
        JSONObject insight = rawConfiguration.getJSONObject(capKey);
        insightId = insight.getLong(capInsightId);
        appId = insight.getLong(capAppId);
        trackable = insight.getBoolean(capTrackable);
        messageRefetchable = insight.getBoolean(capMessageRefetchable);

        // Compression stays off unless the server sends true.
        allowDataCompression = insight.optBoolean(capAllowDataCompression, false);

        // Defaults when a key is absent: 3000 for the image timeout and for the upload interval,
        // and 180000 (three minutes in milliseconds) for the refetch interval.
        imageDownloadTimeout = insight.optLong(capLongDialogTimeout, 3000);
        dataUploadInterval = insight.optLong(capDataUploadInterval, 3000);
        messageRefetchInterval = insight.optLong(capMessageRefetchInterval, 1000 * 60 * 3);

        JSONObject silverEgg = rawConfiguration.optJSONObject(capSilverEgg);
        // A missing silver_egg object and a missing key inside it both leave the value as an empty
        // string, never null.
        if(silverEgg != null) {
            silverEggDomain = silverEgg.optString(capDomain, "");
            silverEggMerchantId = silverEgg.optString(capMerchantId, "");
        } else {
            silverEggDomain = "";
            silverEggMerchantId = "";
        }
        // responded_at is in seconds and is required. Example: responded_at 100 gives 100000 ms;
        // if the device clock reads 98000 ms, the offset is 2000.
        serverClockOffset = rawConfiguration.getLong("responded_at") * 1000 - System.currentTimeMillis();
        // Stays null when the response has no remote_config object.
        remoteConfig = rawConfiguration.optJSONObject("remote_config");
    }

    /**
     * The caller supplies the API token and the session; every other value comes from the parsed
     * fields.
     */
    public UploaderConfiguration generateUploaderConfigurationWithTokens(String apiToken, SessionToken sessionToken) {
        return new UploaderConfiguration(
            apiToken,
            insightId,
            dataUploadInterval,
            serverClockOffset,
            allowDataCompression,
            sessionToken
        );
    }

    public InAppMsgActorConfiguration generateInAppMsgActorConfiguration(String apiToken, boolean wasFirstLaunch) {
        return new InAppMsgActorConfiguration(apiToken, messageRefetchable, messageRefetchInterval, wasFirstLaunch);
    }

    public LoggerActorConfiguration generateLoggerActorConfiguration() {
        // The remote_config object, which may be null, is what the logger configuration exposes as
        // its raw configuration, not the full server response.
        return new LoggerActorConfiguration(serverClockOffset, allowDataCompression, remoteConfig);
    }

    /**
     * Each holder below stores its values at construction and exposes only getters.
     */
    public static class InAppMsgActorConfiguration {
        private boolean messageRefetchable;
        private long messageRefetchInterval;
        private String apiToken;
        private boolean wasFirstLaunch;

        public InAppMsgActorConfiguration(String apiToken, boolean messageRefetchable, long messageRefetchInterval, boolean wasFirstLaunch) {
            this.apiToken = apiToken;
            this.messageRefetchable = messageRefetchable;
            this.messageRefetchInterval = messageRefetchInterval;
            this.wasFirstLaunch = wasFirstLaunch;
        }

        public String getApiToken() {
            return apiToken;
        }

        public long getMessageRefetchInterval() {
            return messageRefetchInterval;
        }

        public boolean messageRefetchable() {
            return messageRefetchable;
        }

        public boolean wasFirstLaunch() {
            return wasFirstLaunch;
        }
    }

    public static class LoggerActorConfiguration {
        private long serverClockOffset;
        private boolean allowDataCompression;
        private JSONObject rawConfiguration;

        public LoggerActorConfiguration(long serverClockOffset, boolean allowDataCompression, JSONObject rawConfiguration) {
            this.serverClockOffset = serverClockOffset;
            this.allowDataCompression = allowDataCompression;
            this.rawConfiguration = rawConfiguration;
        }

        public JSONObject getRawConfiguration() {
            return rawConfiguration;
        }

        public long getServerClockOffset() {
            return serverClockOffset;
        }

        public boolean isAllowDataCompression() {
            return allowDataCompression;
        }
    }

    public static class UploaderConfiguration {
        private String apiToken;
        private long insightId;
        private long dataUploadInterval;
        private long serverClockOffset;
        private boolean allowDataCompression;
        private SessionToken sessionToken;

        public UploaderConfiguration(String apiToken, long insightId, long dataUploadInterval,
                                     long serverClockOffset, boolean allowDataCompression,
                                     SessionToken sessionToken) {
            this.apiToken = apiToken;
            this.insightId = insightId;
            this.dataUploadInterval = dataUploadInterval;
            this.serverClockOffset = serverClockOffset;
            this.allowDataCompression = allowDataCompression;
            this.sessionToken = sessionToken;
        }

        public String getApiToken() {
            return apiToken;
        }

        public long getDataUploadInterval() {
            return dataUploadInterval;
        }

        public long getInsightId() {
            return insightId;
        }

        public long getServerClockOffset() {
            return serverClockOffset;
        }

        public SessionToken getSessionToken() {
            return sessionToken;
        }

        public boolean isAllowDataCompression() {
            return allowDataCompression;
        }
    }

    public JSONObject getRawConfiguration() {
        return rawConfiguration;
    }

    public long getServerClockOffset() {
        return serverClockOffset;
    }

    public long getInsightId() {
        return insightId;
    }

    public long getAppId() {
        return appId;
    }

    /**
     * @return the server's "trackable" flag
     */
    public boolean getIsTrackable() {
        return trackable;
    }

    public long getDataUploadInterval() {
        return dataUploadInterval;
    }

    public long getImageDownloadTimeout() {
        return imageDownloadTimeout;
    }

    public boolean isAllowDataCompression() {
        return allowDataCompression;
    }

    /**
     * The placeholder order must match the argument order in toString; the silver egg values and
     * the compression flag are not part of the summary.
     */
    private static final String summary =
        "SDK Configuration:\n" +
        "    appId: %d\n" +
        "    insightId: %d\n" +
        "    trackable: %b\n" +
        "    imageDownloadTimeout: %d\n" +
        "    dataUploadInterval: %d\n" +
        "    serverClockOffset: %d\n" +
        "    remoteConfig: %s\n" +
        "    messageRefetchable: %b\n" +
        "    messageRefetchInterval: %d";

    @Override
    public String toString() {
        // The summary reports only whether remote_config is present, not its contents. Locale.US
        // keeps digits in ASCII whatever the device locale is.
        String s = (remoteConfig != null) ? "present" : "unset";
        return String.format(Locale.US, summary,
                appId,
                insightId,
                trackable,
                imageDownloadTimeout,
                dataUploadInterval,
                serverClockOffset,
                s,
                messageRefetchable,
                messageRefetchInterval);
    }

    public JSONObject getRemoteConfig() {
        return remoteConfig;
    }

    public String getSilverEggDomain() {
        return silverEggDomain;
    }

    public String getSilverEggMerchantId() {
        return silverEggMerchantId;
    }
}
