/*
 * Maps each BoomFontType ordinal to a switch case number: TITLE to 1, BUTTON to 2, and any other
 * constant to 0.
 */
package com.dalvatra.boom.databinding;

import com.dalvatra.boom.enums.BoomFontType;

public final class BoomFontTypeSwitchMap {
    public static final int[] $SwitchMap$com$dalvatra$boom$enums$BoomFontType = new int[BoomFontType.values().length];

    static {
        $SwitchMap$com$dalvatra$boom$enums$BoomFontType[BoomFontType.TITLE.ordinal()] = 1;
        $SwitchMap$com$dalvatra$boom$enums$BoomFontType[BoomFontType.BUTTON.ordinal()] = 2;
    }
}
