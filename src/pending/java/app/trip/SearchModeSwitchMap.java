package app.trip;

import app.friends.SearchMode;

/**
 * Case numbers 1 to 4 follow the order listed here, not SearchMode declaration order. Modes that
 * are not listed stay at 0.
 */
public abstract class SearchModeSwitchMap {
    public static final int[] $SwitchMap$app$friends$SearchMode;

    static {
        int[] mapping = new int[SearchMode.values().length];
        try {
            mapping[SearchMode.COMPARE_TOTALS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SearchMode.SEND_FRIEND_REQUEST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SearchMode.COMPARE_RUNS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SearchMode.SEARCH_ACTIVITIES.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$friends$SearchMode = mapping;
    }
}
