/*
 * Identifies a session by a random UUID and the time the token was created.
 */
package io.repro.android.actor.util;

import java.util.Date;
import java.util.UUID;

public class SessionToken {
    private UUID sessionId;
    private Date startedAt;

    public SessionToken() {
        this.sessionId = UUID.randomUUID();
        this.startedAt = new Date();
    }

    @Override
    public boolean equals(Object sessionToken) {
        if (sessionToken == null) return false;
        if (!(sessionToken instanceof SessionToken)) return false;
        SessionToken other = (SessionToken) sessionToken;
        // Only the UUID decides equality; start times are ignored, so tokens with different
        // creation times but the same UUID are equal.
        return sessionId.equals(other.sessionId());
    }

    public UUID sessionId() {
        return this.sessionId;
    }

    public Date startedAt() {
        return this.startedAt;
    }

    @Override
    public String toString() {
        return "Session: '" + sessionId.toString() + "', started at: " + startedAt.toString();
    }
}
