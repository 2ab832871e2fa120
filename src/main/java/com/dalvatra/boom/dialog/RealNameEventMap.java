/*
 * Lookup table indexed by `OperationEvent` ordinal and sized to every enum value.
 * `REAL_NAME_SUCCESS`, `REAL_NAME_FAILED` and `CLOSE_REAL_NAME` map to 1, 2 and 3. Unlisted events
 * stay 0 and fall to a switch default.
 */
package com.dalvatra.boom.dialog;

import com.dalvatra.boom.enums.OperationEvent;

/**
 * Maps OperationEvent ordinals to switch case numbers.
 */
public final class RealNameEventMap {
    public static final int[] $SwitchMap$com$dalvatra$boom$enums$OperationEvent = new int[OperationEvent.values().length];

    static {
        $SwitchMap$com$dalvatra$boom$enums$OperationEvent[OperationEvent.REAL_NAME_SUCCESS.ordinal()] = 1;
        $SwitchMap$com$dalvatra$boom$enums$OperationEvent[OperationEvent.REAL_NAME_FAILED.ordinal()] = 2;
        $SwitchMap$com$dalvatra$boom$enums$OperationEvent[OperationEvent.CLOSE_REAL_NAME.ordinal()] = 3;
    }
}
