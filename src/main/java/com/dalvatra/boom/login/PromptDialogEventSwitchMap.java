package com.dalvatra.boom.login;

import com.dalvatra.boom.enums.OperationEvent;

/**
 * Maps {@link OperationEvent} ordinals to the case numbers used by switches on that enum.
 */
public final class PromptDialogEventSwitchMap {
    /**
     * Only confirm and cancel map to cases 1 and 2. Every other event reads 0.
     */
    public static final int[] PROMPT_DIALOG_EVENT_ORDINALS = new int[OperationEvent.values().length];

    static {
        PROMPT_DIALOG_EVENT_ORDINALS[OperationEvent.PROMPT_DIALOG_CLICK_CONFIRM.ordinal()] = 1;
        PROMPT_DIALOG_EVENT_ORDINALS[OperationEvent.PROMPT_DIALOG_CLICK_CANCEL.ordinal()] = 2;
    }
}
