/*
 * Stand-in for the Repro SDK's io.repro.android.newsfeed.NewsFeedCampaignType (SDK not served).
 */
package io.repro.android.newsfeed;

public enum NewsFeedCampaignType {
    PushNotification, InAppMessage, WebMessage, All
}
