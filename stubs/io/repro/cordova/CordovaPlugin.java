/*
 * Stand-in for the Repro Cordova plugin's class io.repro.cordova.CordovaPlugin (shipped with the Repro
 * SDK, not served): only its news feed entry to JSON (b), which the news feed tasks of
 * m3.PluginCallTask (modes 3, 4) use.
 */
package io.repro.cordova;

import io.repro.android.newsfeed.NewsFeedEntry;

import org.json.JSONException;
import org.json.JSONObject;

public class CordovaPlugin extends org.apache.cordova.CordovaPlugin {

    public static JSONObject b(CordovaPlugin plugin, NewsFeedEntry entry) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", entry.id);
        json.put("device_id", entry.deviceId);
        json.put("title", entry.title);
        json.put("summary", entry.summary);
        json.put("body", entry.body);
        json.put("link_url", entry.linkUrl == null ? JSONObject.NULL : entry.linkUrl);
        json.put("image_url", entry.imageUrl == null ? JSONObject.NULL : entry.imageUrl);
        json.put("delivered_at", entry.deliveredAt.getTime());
        json.put("campaign_type", entry.campaignType.name());
        json.put("shown", entry.shown);
        json.put("read", entry.read);
        return json;
    }
}
