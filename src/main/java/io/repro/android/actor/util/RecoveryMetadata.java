/*
 * Holds the two values needed to recover an event chunk after a crash: the server clock offset and
 * whether the chunk should be compressed. They round-trip through JSON tagged with
 * _encode_version. Writing always tags version 1001. Reading accepts 1000 and above, takes the
 * offset from any such version and the compression flag only from 1001 on, so a version-1000 file
 * yields compression off. A lower version or a missing or mistyped key raises ReproException.
 */
package io.repro.android.actor.util;

import io.repro.android.ReproException;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the information required to recover crashed event log files, stored with an
 * encode version so older formats can still be read.
 */
public class RecoveryMetadata
{
    private static final int ENCODE_VERSION = 1001;

    private boolean shouldCompressRecoveredChunk;   //v1001
    private long serverClockOffset;                 //v1000

    public RecoveryMetadata() {
        shouldCompressRecoveredChunk = false;
        serverClockOffset = 0;
    }

    public RecoveryMetadata(JSONObject from) throws ReproException
    {
        // Defaults are set before parsing so that fields absent from older versions keep them.
        serverClockOffset = 0;
        shouldCompressRecoveredChunk = false;

        try {
            int decodeVersion = from.getInt("_encode_version");
            if (decodeVersion < 1000){
                throw new ReproException(String.format(Locale.US, "Can't recover recovery metadata from disk JSON. Unsupported metadata file format version: %d", decodeVersion));
            }
            if (decodeVersion >= 1000) {
                serverClockOffset = from.getLong("serverClockOffset");
            }
            if (decodeVersion >= 1001) {
                shouldCompressRecoveredChunk = from.getBoolean("shouldCompressRecoveredChunk");
            }
        }
        catch (JSONException e) {
            // The JSONException becomes a ReproException that carries only its text, not the
            // exception as its cause.
            throw new ReproException("Can't recover recovery metadata from disk JSON. JSON read failed. " + e.toString());
        }
    }

    public JSONObject encodeToJsonObjectForRecoveryArchivation() throws JSONException
    {
        JSONObject contextOnDisk = new JSONObject();
        contextOnDisk.put("_encode_version", ENCODE_VERSION);
        contextOnDisk.put("serverClockOffset", serverClockOffset);
        contextOnDisk.put("shouldCompressRecoveredChunk", shouldCompressRecoveredChunk);
        return contextOnDisk;
    }

    public long getServerClockOffset() {
        return serverClockOffset;
    }

    public void setServerClockOffset(long serverClockOffset) {
        this.serverClockOffset = serverClockOffset;
    }

    public void setShouldUseCompression(boolean shouldUseCompression) {
        this.shouldCompressRecoveredChunk = shouldUseCompression;
    }

    public boolean shouldCompressRecoveredChunk() {
        return shouldCompressRecoveredChunk;
    }

    @Override
    public String toString() {
        // The millisecond offset is printed in seconds, so 2500 prints as 2.500.
        return String.format(Locale.US, "RecoveryMetadata: offset: %.3f, compression: %b", .001f * serverClockOffset, shouldCompressRecoveredChunk);
    }
}
