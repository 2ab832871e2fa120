/*
 * Builds one table, indexed by OperationEvent ordinal, that gives each of five bind-phone events a
 * case number from 1 to 5; every other event keeps the int default 0, so it matches none of those
 * cases.
 */
package com.dalvatra.boom.login;

import com.dalvatra.boom.enums.OperationEvent;

/**
 * Maps {@link OperationEvent} ordinals to the case numbers used by switches on that enum.
 */
public final class BindPhoneEventSwitchMap {
    public static final int[] BIND_PHONE_EVENT_ORDINALS = new int[OperationEvent.values().length];

    static {
        BIND_PHONE_EVENT_ORDINALS[OperationEvent.ROUTE_TO_BIND_PHONE_PAGE.ordinal()] = 1;
        BIND_PHONE_EVENT_ORDINALS[OperationEvent.DISPATCH_VERIFICATION_CODE.ordinal()] = 2;
        BIND_PHONE_EVENT_ORDINALS[OperationEvent.SELECT_ONE_KEY_BIND_PHONE.ordinal()] = 3;
        BIND_PHONE_EVENT_ORDINALS[OperationEvent.CLOSE_BIND_PHONE.ordinal()] = 4;
        BIND_PHONE_EVENT_ORDINALS[OperationEvent.BIND_PHONE_SUCCESS.ordinal()] = 5;
    }
}
