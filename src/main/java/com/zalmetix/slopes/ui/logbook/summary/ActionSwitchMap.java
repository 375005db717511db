/*
 * Builds a table, indexed by FriendAction ordinal, that gives four constants the switch labels 1
 * to 4; any other constant keeps 0, which matches no label.
 */
package com.zalmetix.slopes.ui.logbook.summary;

import app.friends.FriendAction;

// Maps FeatureType ordinals to switch case labels.
public abstract class ActionSwitchMap {
    public static final int[] $SwitchMap$feature$FeatureType;

    static {
        int[] iArr = new int[FriendAction.values().length];
        // A constant absent at run time throws NoSuchFieldError, which is swallowed so that slot
        // stays 0 and the rest of the table still fills.
        try {
            iArr[FriendAction.COMPARE_RUNS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[FriendAction.COMPARE_TOTALS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[FriendAction.SEND_FRIEND_REQUEST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[FriendAction.SEARCH_ACTIVITIES.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$feature$FeatureType = iArr;
    }
}
