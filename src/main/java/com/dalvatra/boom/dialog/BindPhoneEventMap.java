/*
 * Lookup table indexed by `OperationEvent` ordinal, sized to all enum values so any ordinal is in
 * range. `BIND_PHONE_SUCCESS` maps to 1 and `CLOSE_BIND_PHONE` maps to 2. Every other event stays
 * 0, so a switch on the entry reaches its default branch.
 */
package com.dalvatra.boom.dialog;

import com.dalvatra.boom.enums.OperationEvent;

/**
 * Maps OperationEvent ordinals to switch case numbers.
 */
public final class BindPhoneEventMap {
    public static final int[] $SwitchMap$com$dalvatra$boom$enums$OperationEvent = new int[OperationEvent.values().length];

    static {
        $SwitchMap$com$dalvatra$boom$enums$OperationEvent[OperationEvent.BIND_PHONE_SUCCESS.ordinal()] = 1;
        $SwitchMap$com$dalvatra$boom$enums$OperationEvent[OperationEvent.CLOSE_BIND_PHONE.ordinal()] = 2;
    }
}
