package com.zalmetix.slopes.ui.logbook.summary;

import feature.FeatureType;

// Maps FeatureType ordinals to switch case labels.
public abstract class ActionSwitchMap {
    public static final int[] $SwitchMap$feature$FeatureType;

    static {
        // Sized to every constant. Unlisted ones stay 0 and match no case. NoSuchFieldError is
        // caught so a missing constant leaves 0 rather than failing class init.
        int[] iArr = new int[FeatureType.values().length];
        try {
            iArr[FeatureType.COMPARE_RUNS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[FeatureType.COMPARE_TOTALS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[FeatureType.SEND_FRIEND_REQUEST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[FeatureType.SEARCH_ACTIVITIES.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$feature$FeatureType = iArr;
    }
}
