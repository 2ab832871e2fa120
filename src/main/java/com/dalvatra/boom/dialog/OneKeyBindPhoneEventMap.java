/*
 * Lookup table indexed by `OperationEvent` ordinal and sized so every ordinal fits.
 * `BIND_PHONE_SUCCESS`, `CLOSE_BIND_PHONE` and `ONE_KEY_BIND_PHONE_FAILED` map to 1, 2 and 3.
 * Events not assigned here read 0, which matches no case number.
 */
package com.dalvatra.boom.dialog;

import com.dalvatra.boom.enums.OperationEvent;

/**
 * Maps OperationEvent ordinals to switch case numbers.
 */
public final class OneKeyBindPhoneEventMap {
    public static final int[] $SwitchMap$com$dalvatra$boom$enums$OperationEvent = new int[OperationEvent.values().length];

    static {
        $SwitchMap$com$dalvatra$boom$enums$OperationEvent[OperationEvent.BIND_PHONE_SUCCESS.ordinal()] = 1;
        $SwitchMap$com$dalvatra$boom$enums$OperationEvent[OperationEvent.CLOSE_BIND_PHONE.ordinal()] = 2;
        $SwitchMap$com$dalvatra$boom$enums$OperationEvent[OperationEvent.ONE_KEY_BIND_PHONE_FAILED.ordinal()] = 3;
    }
}
