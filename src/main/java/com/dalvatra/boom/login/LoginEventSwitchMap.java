/*
 * Builds two tables, both indexed by OperationEvent ordinal, so switches over different groups of
 * login events can each use their own case numbers starting at 1; an event not assigned in a table
 * reads 0 there.
 */
package com.dalvatra.boom.login;

import com.dalvatra.boom.enums.OperationEvent;

/**
 * Maps {@link OperationEvent} ordinals to the case numbers used by switches on that enum.
 */
public final class LoginEventSwitchMap {
    public static final int[] LOGIN_EVENT_ORDINALS = new int[OperationEvent.values().length];
    /**
     * This is a blank final, so it must be assigned exactly once, which the static block does
     * before any entry is set.
     */
    public static final int[] LOGIN_EVENT_ORDINALS_EXTRA;

    static {
        LOGIN_EVENT_ORDINALS[OperationEvent.AUTO_LOGIN_CLICK_CHANGE_ACCOUNT.ordinal()] = 1;
        LOGIN_EVENT_ORDINALS[OperationEvent.GET_USER_INFO_FAILED_AFTER_LOGIN.ordinal()] = 2;
        LOGIN_EVENT_ORDINALS[OperationEvent.SHOW_USER_INFO_COMPLETE_AFTER_LOGIN.ordinal()] = 3;

        LOGIN_EVENT_ORDINALS_EXTRA = new int[OperationEvent.values().length];
        LOGIN_EVENT_ORDINALS_EXTRA[OperationEvent.DISPATCH_VERIFICATION_CODE.ordinal()] = 1;
        LOGIN_EVENT_ORDINALS_EXTRA[OperationEvent.SELECT_ONE_KEY_LOGIN.ordinal()] = 2;
        LOGIN_EVENT_ORDINALS_EXTRA[OperationEvent.SELECT_GUEST_LOGIN.ordinal()] = 3;
        LOGIN_EVENT_ORDINALS_EXTRA[OperationEvent.PHONE_LOGIN_SUCCESS.ordinal()] = 4;
        LOGIN_EVENT_ORDINALS_EXTRA[OperationEvent.ONE_KEY_LOGIN_SUCCESS.ordinal()] = 5;
        LOGIN_EVENT_ORDINALS_EXTRA[OperationEvent.GUEST_LOGIN_SUCCESS.ordinal()] = 6;
        LOGIN_EVENT_ORDINALS_EXTRA[OperationEvent.CLOSE_PHONE_LOGIN.ordinal()] = 7;
    }
}
