/*
 * Receives reader-mode events for a Cordova plugin client and forwards them to the client's
 * JavaScript callback as JSON events. A detected tag is ignored unless the client has actions.
 * Otherwise a progress event with 0 loaded is sent at once, and the reading is handed to the
 * Cordova thread pool through DispatchRunnable. sendProgress and sendReadResults both put the
 * Base64 tag id in their events. Both set keep-callback so the callback can take later events, and
 * both do nothing when no callback is registered.
 */
package app.nfc.commands;

import R.DispatchRunnable;

import android.nfc.tech.IsoDep;
import android.util.Base64;

import jp.ralvarex.bizpico.INCClient;

import reader.TagListener;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * callback for reader mode.
 */
public final class TagReadCallback implements TagListener {
    public final INCClient incClient;

    public TagReadCallback(INCClient incClient) {
        this.incClient = incClient;
    }

    @Override
    public void onError(String message) {
        INCClient.sendErrorEvent(this.incClient, "readerror", message);
    }

    @Override
    public void onTagDetected(IsoDep tag) {
        // Without this check, sendProgress would dereference a null actions array when it reads
        // its length.
        if (this.incClient.actions == null) {
            return;
        }

        // 処理中
        this.sendProgress(tag, 0);

        // The card work runs on Cordova's thread pool, so this reader callback returns without
        // waiting for it.
        this.incClient.cordova.getThreadPool().execute(new DispatchRunnable(10, this, tag));
    }

    /**
     * This expects incClient.actions to be non-null; the total it reports is the number of
     * actions.
     */
    public void sendProgress(IsoDep tag, Integer progress) {
        if (this.incClient.callback == null) {
            return;
        }

        JSONObject result = new JSONObject();
        byte[] tagId = tag.getTag().getId();

        try {
            result
                    .put("type", "progress")
                    .put("detail", new JSONObject()
                            .put("tagId", Base64.encodeToString(tagId, Base64.NO_WRAP))
                            .put("loaded", progress)
                            .put("total", this.incClient.actions.length)
                    );
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        PluginResult event = new PluginResult(PluginResult.Status.OK, result);
        // Without keep-callback, the first event would end the JavaScript callback and later
        // progress or read events would be dropped.
        event.setKeepCallback(true);
        this.incClient.callback.sendPluginResult(event);
    }

    public void sendReadResults(JSONArray results, IsoDep tag) {
        if (this.incClient.callback == null) {
            return;
        }

        JSONObject result = new JSONObject();
        byte[] tagId = tag.getTag().getId();

        try {
            result
                    .put("type", "read")
                    .put("detail", new JSONObject()
                            .put("tagId", Base64.encodeToString(tagId, Base64.NO_WRAP))
                            .put("results", results)
                    );
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        PluginResult event = new PluginResult(PluginResult.Status.OK, result);
        event.setKeepCallback(true);
        this.incClient.callback.sendPluginResult(event);
    }

}
