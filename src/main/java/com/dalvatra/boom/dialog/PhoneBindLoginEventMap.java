/*
 * Lookup table indexed by `OperationEvent` ordinal and sized to every enum value. Bind success,
 * phone-login success, code-bind failure and phone-login failure map to 1 to 4 in that order. All
 * other events read 0.
 */
package com.dalvatra.boom.dialog;

import com.dalvatra.boom.enums.OperationEvent;

/**
 * Maps OperationEvent ordinals to switch case numbers.
 */
public final class PhoneBindLoginEventMap {
    public static final int[] $SwitchMap$com$dalvatra$boom$enums$OperationEvent = new int[OperationEvent.values().length];

    static {
        // Case numbers follow assignment order, not ordinal order, so reordering the enum does not
        // change which case an event reaches.
        $SwitchMap$com$dalvatra$boom$enums$OperationEvent[OperationEvent.BIND_PHONE_SUCCESS.ordinal()] = 1;
        $SwitchMap$com$dalvatra$boom$enums$OperationEvent[OperationEvent.PHONE_LOGIN_SUCCESS.ordinal()] = 2;
        $SwitchMap$com$dalvatra$boom$enums$OperationEvent[OperationEvent.CODE_BIND_PHONE_FAILED.ordinal()] = 3;
        $SwitchMap$com$dalvatra$boom$enums$OperationEvent[OperationEvent.PHONE_LOGIN_FAILED.ordinal()] = 4;
    }
}
