/*
 * Holds the values used to launch a conversation, with value-style equals, hashCode and toString
 * over all five fields.
 */
package messaging;

import java.util.LinkedHashMap;

public final class LaunchParams {
    public final String conversationId;
    public final String organizationId;
    public final String developerName;
    public final String serviceApiUrl;
    /**
     * Keeps insertion order, and that order shows in toString.
     */
    public final LinkedHashMap<String, String> hiddenDorveNoParams;

    public LaunchParams(String str, String str2, String str3, String str4, LinkedHashMap<String, String> linkedHashMap) {
        this.conversationId = str;
        this.organizationId = str2;
        this.developerName = str3;
        this.serviceApiUrl = str4;
        this.hiddenDorveNoParams = linkedHashMap;
    }

    /**
     * Compares the fields in declaration order. Calling equals on this object's own fields means a
     * null field here throws NullPointerException rather than returning false.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LaunchParams)) {
            return false;
        }
        LaunchParams launchParams = (LaunchParams) obj;
        return this.conversationId.equals(launchParams.conversationId) && this.organizationId.equals(launchParams.organizationId) && this.developerName.equals(launchParams.developerName) && this.serviceApiUrl.equals(launchParams.serviceApiUrl) && this.hiddenDorveNoParams.equals(launchParams.hiddenDorveNoParams);
    }

    public final int hashCode() {
        // Combines the four strings with the factor 31 in order, multiplies by 31 once more, then
        // adds the map hash. For example, hashes 1,2,3,4 and map hash 5 give ((1*31+2)*31+3)*31+4
        // = 31810, then 31810*31+5 = 986115. Overflow wraps silently.
        return this.hiddenDorveNoParams.hashCode() + (((this.conversationId.hashCode() * 31 + this.organizationId.hashCode()) * 31 + this.developerName.hashCode()) * 31 + this.serviceApiUrl.hashCode()) * 31;
    }

    public final String toString() {
        return "LaunchParams(conversationId=" + this.conversationId + ", organizationId=" + this.organizationId
                + ", developerName=" + this.developerName + ", serviceApiUrl=" + this.serviceApiUrl
                + ", hiddenDorveNoParams=" + this.hiddenDorveNoParams + ")";
    }
}
