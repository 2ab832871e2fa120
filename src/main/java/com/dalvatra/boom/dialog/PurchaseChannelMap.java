/*
 * Lookup table indexed by `PurchaseChannel` ordinal and sized to every channel, giving six
 * channels the case numbers 1 to 6 in assignment order. Any channel not listed reads 0 and reaches
 * a switch default.
 */
package com.dalvatra.boom.dialog;

import com.dalvatra.boom.enums.PurchaseChannel;

/**
 * Maps PurchaseChannel ordinals to switch case numbers.
 */
public final class PurchaseChannelMap {
    public static final int[] $SwitchMap$com$dalvatra$boom$enums$PurchaseChannel = new int[PurchaseChannel.values().length];

    static {
        $SwitchMap$com$dalvatra$boom$enums$PurchaseChannel[PurchaseChannel.WX_H5.ordinal()] = 1;
        $SwitchMap$com$dalvatra$boom$enums$PurchaseChannel[PurchaseChannel.ALI_APP.ordinal()] = 2;
        $SwitchMap$com$dalvatra$boom$enums$PurchaseChannel[PurchaseChannel.WX_SC.ordinal()] = 3;
        // Each mock channel gets its own case number, separate from its non-mock counterpart, so a
        // switch can treat the two differently.
        $SwitchMap$com$dalvatra$boom$enums$PurchaseChannel[PurchaseChannel.WX_SC_MOCK.ordinal()] = 4;
        $SwitchMap$com$dalvatra$boom$enums$PurchaseChannel[PurchaseChannel.ALI_SC.ordinal()] = 5;
        $SwitchMap$com$dalvatra$boom$enums$PurchaseChannel[PurchaseChannel.ALI_SC_MOCK.ordinal()] = 6;
    }
}
