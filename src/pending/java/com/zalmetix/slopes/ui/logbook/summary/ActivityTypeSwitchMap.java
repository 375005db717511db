package com.zalmetix.slopes.ui.logbook.summary;

import segment.MatProxy;

// Maps MatProxy ordinals to switch case labels.
public abstract class ActivityTypeSwitchMap {
    public static final int[] $SwitchMap$segment$MatProxy;

    static {
        // Sized to every constant. Unlisted ones stay 0 and match no case. A missing constant's
        // NoSuchFieldError is swallowed, so its slot stays 0 instead of failing class init.
        int[] iArr = new int[MatProxy.values().length];
        try {
            iArr[MatProxy.LIFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[MatProxy.RUN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[MatProxy.USER_ASCENT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$segment$MatProxy = iArr;
    }
}
