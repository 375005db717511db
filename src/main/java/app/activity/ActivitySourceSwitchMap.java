/*
 * Builds, once when the class loads, a table from ActivityType2 ordinals to the case numbers 1 to
 * 5, for switching over that enum; any constant not listed keeps 0.
 */
package app.activity;

import app.model.ActivityType2;

public abstract class ActivitySourceSwitchMap {
    public static final int[] $SwitchMap$app$model$ActionType;

    static {
        int[] mapping = new int[ActivityType2.values().length];
        // Each assignment has its own catch, so a NoSuchFieldError for one constant leaves only
        // that slot at 0 and the rest still get their numbers.
        try {
            mapping[ActivityType2.USER_MIXED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActivityType2.LIFT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActivityType2.RUN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActivityType2.USER_ASCENT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActivityType2.UNKNOWN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$model$ActionType = mapping;
    }
}
