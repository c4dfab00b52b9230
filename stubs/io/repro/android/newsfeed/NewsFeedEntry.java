/*
 * Stand-in for the Repro SDK's io.repro.android.newsfeed.NewsFeedEntry (SDK not served): one news
 * feed entry of a campaign.
 */
package io.repro.android.newsfeed;

import java.util.Date;

public final class NewsFeedEntry {
    public final long id;
    public final String deviceId;
    public final String title;
    public final String summary;
    public final String body;
    public final String linkUrl;
    public final String imageUrl;
    public final Date deliveredAt;
    public final NewsFeedCampaignType campaignType;
    public boolean shown;
    public boolean read;

    public NewsFeedEntry(long id, String title, String summary, String body, NewsFeedCampaignType campaignType) {
        this.id = id;
        this.deviceId = "";
        this.title = title;
        this.summary = summary;
        this.body = body;
        this.linkUrl = null;
        this.imageUrl = null;
        this.deliveredAt = new Date();
        this.campaignType = campaignType;
    }
}
