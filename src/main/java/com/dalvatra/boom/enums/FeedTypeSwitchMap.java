/*
 * Holds two identical lookup tables indexed by FeedType ordinal, each turning the six listed feed
 * types into a fixed case number from 1 to 6.
 */
package com.dalvatra.boom.enums;

/**
 * Maps {@link FeedType} ordinals to switch case indexes.
 */
public  final class FeedTypeSwitchMap {
    public static final int[] FEED_TYPE_SWITCH_MAP = new int[FeedType.values().length];
    public static final int[] FEED_TYPE_SWITCH_MAP_COPY;

    static {
        FEED_TYPE_SWITCH_MAP[FeedType.SUGGESTION.ordinal()] = 1;
        FEED_TYPE_SWITCH_MAP[FeedType.BUGREPORT.ordinal()] = 2;
        FEED_TYPE_SWITCH_MAP[FeedType.PERFORMANCE.ordinal()] = 3;
        FEED_TYPE_SWITCH_MAP[FeedType.ACCOUNT.ordinal()] = 4;
        FEED_TYPE_SWITCH_MAP[FeedType.PURCHASE.ordinal()] = 5;
        FEED_TYPE_SWITCH_MAP[FeedType.OTHER.ordinal()] = 6;
        FEED_TYPE_SWITCH_MAP_COPY = new int[FeedType.values().length];
        FEED_TYPE_SWITCH_MAP_COPY[FeedType.SUGGESTION.ordinal()] = 1;
        FEED_TYPE_SWITCH_MAP_COPY[FeedType.BUGREPORT.ordinal()] = 2;
        FEED_TYPE_SWITCH_MAP_COPY[FeedType.PERFORMANCE.ordinal()] = 3;
        FEED_TYPE_SWITCH_MAP_COPY[FeedType.ACCOUNT.ordinal()] = 4;
        FEED_TYPE_SWITCH_MAP_COPY[FeedType.PURCHASE.ordinal()] = 5;
        FEED_TYPE_SWITCH_MAP_COPY[FeedType.OTHER.ordinal()] = 6;
    }
}
