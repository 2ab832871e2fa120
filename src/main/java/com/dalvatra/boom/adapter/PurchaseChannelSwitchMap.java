/*
 * Builds one lookup table, indexed by PurchaseChannel ordinal, that gives each of six channels a
 * fixed case number from 1 to 6; a channel with no entry here reads as 0.
 */
package com.dalvatra.boom.adapter;

import com.dalvatra.boom.enums.PurchaseChannel;

/**
 * Maps {@link PurchaseChannel} ordinals to the case numbers used by switches on that enum.
 */
public final class PurchaseChannelSwitchMap {
    /**
     * Sized from values(), so every ordinal is a valid index.
     */
    public static final int[] PURCHASE_CHANNEL_ORDINALS = new int[PurchaseChannel.values().length];

    static {
        PURCHASE_CHANNEL_ORDINALS[PurchaseChannel.ALI_APP.ordinal()] = 1;
        PURCHASE_CHANNEL_ORDINALS[PurchaseChannel.WX_H5.ordinal()] = 2;
        PURCHASE_CHANNEL_ORDINALS[PurchaseChannel.ALI_SC.ordinal()] = 3;
        PURCHASE_CHANNEL_ORDINALS[PurchaseChannel.WX_SC.ordinal()] = 4;
        PURCHASE_CHANNEL_ORDINALS[PurchaseChannel.WX_SC_MOCK.ordinal()] = 5;
        PURCHASE_CHANNEL_ORDINALS[PurchaseChannel.ALI_SC_MOCK.ordinal()] = 6;
    }
}
