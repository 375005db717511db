package app.activity;

import app.model.ActionType;

/**
 * Maps each ActionType ordinal to a 1-based case number, and unlisted ordinals stay 0. Each catch
 * lets the table still load if that constant is absent at run time.
 */
public abstract class ActivitySourceSwitchMap {
    public static final int[] $SwitchMap$app$model$ActionType;

    static {
        int[] mapping = new int[ActionType.values().length];
        try {
            mapping[ActionType.USER_MIXED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActionType.LIFT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActionType.RUN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActionType.USER_ASCENT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActionType.UNKNOWN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$model$ActionType = mapping;
    }
}
