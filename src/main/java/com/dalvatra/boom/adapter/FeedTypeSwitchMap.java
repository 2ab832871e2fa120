package com.dalvatra.boom.adapter;

import com.dalvatra.boom.enums.FeedType;

/**
 * Maps {@link FeedType} ordinals to the case numbers used by switches on that enum.
 */
public final class FeedTypeSwitchMap {
    /**
     * A switch on FeedType looks up its case here by ordinal. Constants that are not listed stay
     * 0, match no case and take the default branch.
     */
    public static final int[] FEED_TYPE_ORDINALS = new int[FeedType.values().length];

    static {
        FEED_TYPE_ORDINALS[FeedType.SUGGESTION.ordinal()] = 1;
        FEED_TYPE_ORDINALS[FeedType.BUGREPORT.ordinal()] = 2;
        FEED_TYPE_ORDINALS[FeedType.PERFORMANCE.ordinal()] = 3;
        FEED_TYPE_ORDINALS[FeedType.ACCOUNT.ordinal()] = 4;
        FEED_TYPE_ORDINALS[FeedType.PURCHASE.ordinal()] = 5;
        FEED_TYPE_ORDINALS[FeedType.OTHER.ordinal()] = 6;
    }
}
