/*
 * Builds a lookup indexed by FriendAction ordinal: COMPARE_TOTALS, SEARCH_ACTIVITIES,
 * SEND_FRIEND_REQUEST and COMPARE_RUNS give 1 to 4, and other actions stay 0.
 */
package app.summary;

import app.friends.FriendAction;

// Maps feature ordinals to switch case indices.
abstract public class ActionSwitchMap {
  public static final int[] $SwitchMap$app$features$Feature;

  static {
    int[] ordinals = new int[FriendAction.values().length];
    // A missing constant's NoSuchFieldError is swallowed, which leaves that slot at 0.
    try {
      ordinals[FriendAction.COMPARE_TOTALS.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      ordinals[FriendAction.SEARCH_ACTIVITIES.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      ordinals[FriendAction.SEND_FRIEND_REQUEST.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      ordinals[FriendAction.COMPARE_RUNS.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    $SwitchMap$app$features$Feature = ordinals;
  }
}
