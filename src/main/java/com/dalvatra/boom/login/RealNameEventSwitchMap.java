package com.dalvatra.boom.login;

import com.dalvatra.boom.enums.OperationEvent;

/**
 * Maps {@link OperationEvent} ordinals to the case numbers used by switches on that enum.
 */
public final class RealNameEventSwitchMap {
    /**
     * Only the three real-name events get cases. Any other OperationEvent reads 0 and takes the
     * default branch.
     */
    public static final int[] REAL_NAME_EVENT_ORDINALS = new int[OperationEvent.values().length];

    static {
        REAL_NAME_EVENT_ORDINALS[OperationEvent.START_REAL_NAME.ordinal()] = 1;
        REAL_NAME_EVENT_ORDINALS[OperationEvent.CLOSE_REAL_NAME.ordinal()] = 2;
        REAL_NAME_EVENT_ORDINALS[OperationEvent.REAL_NAME_SUCCESS.ordinal()] = 3;
    }
}
