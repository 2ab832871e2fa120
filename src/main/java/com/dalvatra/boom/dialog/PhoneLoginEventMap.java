/*
 * Lookup table indexed by `OperationEvent` ordinal and sized to every enum value.
 * `PHONE_LOGIN_SUCCESS`, `GUEST_LOGIN_SUCCESS`, `CLOSE_PHONE_LOGIN` and `GUEST_LOGIN_FAILED` map
 * to 1 to 4. Every unlisted event reads 0 and falls to a switch default.
 */
package com.dalvatra.boom.dialog;

import com.dalvatra.boom.enums.OperationEvent;

/**
 * Maps OperationEvent ordinals to switch case numbers.
 */
public final class PhoneLoginEventMap {
    public static final int[] $SwitchMap$com$dalvatra$boom$enums$OperationEvent = new int[OperationEvent.values().length];

    static {
        $SwitchMap$com$dalvatra$boom$enums$OperationEvent[OperationEvent.PHONE_LOGIN_SUCCESS.ordinal()] = 1;
        $SwitchMap$com$dalvatra$boom$enums$OperationEvent[OperationEvent.GUEST_LOGIN_SUCCESS.ordinal()] = 2;
        $SwitchMap$com$dalvatra$boom$enums$OperationEvent[OperationEvent.CLOSE_PHONE_LOGIN.ordinal()] = 3;
        $SwitchMap$com$dalvatra$boom$enums$OperationEvent[OperationEvent.GUEST_LOGIN_FAILED.ordinal()] = 4;
    }
}
