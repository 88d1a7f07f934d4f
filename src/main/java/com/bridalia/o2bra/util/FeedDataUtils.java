/*
 * Cleans a DailyFeed list in place, dropping each day whose getFeeds() ListUtils.isEmpty reports
 * as empty.
 */
package com.bridalia.o2bra.util;

import com.bridalia.o2bra.model.DailyFeed;

import java.util.Iterator;
import java.util.List;

public class FeedDataUtils {

    public static void filter(List<DailyFeed> feeds) {
        filterEmptyFeeds(feeds);
    }

    private static void filterEmptyFeeds(List<DailyFeed> feeds) {
        // Removal goes through the iterator, so the list must support Iterator.remove; a
        // fixed-size list throws UnsupportedOperationException.
        for (Iterator<DailyFeed> iterator = feeds.iterator(); iterator.hasNext(); ) {
            if (ListUtils.isEmpty(iterator.next().getFeeds())) {
                iterator.remove();
            }
        }
    }
}
