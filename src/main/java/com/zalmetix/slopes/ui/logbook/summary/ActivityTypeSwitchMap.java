/*
 * Builds a table, indexed by ActionType ordinal, giving LIFT, RUN and USER_ASCENT the labels 1, 2
 * and 3; other constants stay 0.
 */
package com.zalmetix.slopes.ui.logbook.summary;

import com.zalmetix.slopes.vo.ActionType;

// Maps ActionType ordinals to switch case labels.
public abstract class ActivityTypeSwitchMap {
    public static final int[] $SwitchMap$segment$MatProxy;

    static {
        int[] iArr = new int[ActionType.values().length];
        // Each lookup is guarded on its own, so one missing constant does not stop the others.
        try {
            iArr[ActionType.LIFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[ActionType.RUN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[ActionType.USER_ASCENT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$segment$MatProxy = iArr;
    }
}
