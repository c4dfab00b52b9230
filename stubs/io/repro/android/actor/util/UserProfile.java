/*
 * Stand-in for the Repro SDK's io.repro.android.actor.util.UserProfile (SDK not served): the app sets
 * no user profile attributes, so an upload carries no user profile.
 */
package io.repro.android.actor.util;

import org.json.JSONObject;

public final class UserProfile {
    private UserProfile() {
    }

    public static JSONObject getCopyOfContextReadyFormattedUserProfile() {
        return null;
    }
}
