/*
 * Lookup table indexed by `OperationEvent` ordinal and sized to every enum value.
 * `ONE_KEY_LOGIN_SUCCESS`, `CLOSE_PHONE_LOGIN` and `ONE_KEY_LOGIN_FAILED` map to 1, 2 and 3. Any
 * other event reads 0, so a switch on the entry takes its default branch.
 */
package com.dalvatra.boom.dialog;

import com.dalvatra.boom.enums.OperationEvent;

/**
 * Maps OperationEvent ordinals to switch case numbers.
 */
public final class OneKeyLoginEventMap {
    public static final int[] $SwitchMap$com$dalvatra$boom$enums$OperationEvent = new int[OperationEvent.values().length];

    static {
        $SwitchMap$com$dalvatra$boom$enums$OperationEvent[OperationEvent.ONE_KEY_LOGIN_SUCCESS.ordinal()] = 1;
        $SwitchMap$com$dalvatra$boom$enums$OperationEvent[OperationEvent.CLOSE_PHONE_LOGIN.ordinal()] = 2;
        $SwitchMap$com$dalvatra$boom$enums$OperationEvent[OperationEvent.ONE_KEY_LOGIN_FAILED.ordinal()] = 3;
    }
}
