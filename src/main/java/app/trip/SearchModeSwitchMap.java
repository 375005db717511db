package app.trip;

import app.friends.FriendAction;

/**
 * Case numbers 1 to 4 follow the order listed here, not FriendAction declaration order. Modes that
 * are not listed stay at 0.
 */
public abstract class SearchModeSwitchMap {
    public static final int[] $SwitchMap$app$friends$SearchMode;

    static {
        int[] mapping = new int[FriendAction.values().length];
        try {
            mapping[FriendAction.COMPARE_TOTALS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[FriendAction.SEND_FRIEND_REQUEST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[FriendAction.COMPARE_RUNS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[FriendAction.SEARCH_ACTIVITIES.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$friends$SearchMode = mapping;
    }
}
