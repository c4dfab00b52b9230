/*
 * Stand-in for the Repro SDK's entry class io.repro.android.Repro (the Repro Android SDK is not
 * served): only its news feeds, kept on the device. A device with no campaigns delivered has no news
 * feeds; a test may add entries with NewsFeeds.add.
 */
package io.repro.android;

import io.repro.android.newsfeed.NewsFeedCampaignType;
import io.repro.android.newsfeed.NewsFeedEntry;

import java.util.ArrayList;
import java.util.List;

public final class Repro {
    private static final List<NewsFeedEntry> newsFeeds = new ArrayList<>();

    private Repro() {
    }

    /** Stand-in only: delivers a news feed entry to the device. */
    public static synchronized void addNewsFeed(NewsFeedEntry entry) {
        newsFeeds.add(entry);
    }

    /** Up to limit entries (of the push-notification campaigns) after the entry offsetId, newest first. */
    public static List<NewsFeedEntry> getNewsFeeds(long limit, long offsetId) throws Exception {
        return getNewsFeeds(limit, offsetId, NewsFeedCampaignType.PushNotification);
    }

    /** Up to limit entries of a campaign type, newest first. */
    public static List<NewsFeedEntry> getNewsFeeds(long limit, NewsFeedCampaignType type) throws Exception {
        return getNewsFeeds(limit, Long.MAX_VALUE, type);
    }

    private static synchronized List<NewsFeedEntry> getNewsFeeds(long limit, long offsetId, NewsFeedCampaignType type) {
        if (limit <= 0) {
            throw new IllegalArgumentException("limit must be greater than 0");
        }
        List<NewsFeedEntry> found = new ArrayList<>();
        for (int i = newsFeeds.size() - 1; i >= 0 && found.size() < limit; i--) {
            NewsFeedEntry entry = newsFeeds.get(i);
            if (entry.id < offsetId && (type == NewsFeedCampaignType.All || entry.campaignType == type)) {
                found.add(entry);
            }
        }
        return found;
    }
}
