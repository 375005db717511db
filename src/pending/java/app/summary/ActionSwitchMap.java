package app.summary;

import app.features.Feature;

// Maps feature ordinals to switch case indices.
abstract public class ActionSwitchMap {
  public static final int[] $SwitchMap$app$features$Feature;

  static {
    // Only four features get indices, 1–4 in this order. Other Feature ordinals stay 0 and match
    // no case.
    int[] ordinals = new int[Feature.values().length];
    try {
      ordinals[Feature.COMPARE_TOTALS.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      ordinals[Feature.SEARCH_ACTIVITIES.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      ordinals[Feature.SEND_FRIEND_REQUEST.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      ordinals[Feature.COMPARE_RUNS.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    $SwitchMap$app$features$Feature = ordinals;
  }
}
