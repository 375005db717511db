/*
 * Builds a lookup indexed by SubscriptionPeriod ordinal: DAY, WEEK, MONTH and YEAR give 1 to 4,
 * and any other constant stays 0.
 */
package app.mapping2;

import app.model.SubscriptionPeriod;

// Maps time period ordinals to switch case indices.
abstract public class TimePeriodSwitchMap {
  public static final int[] $SwitchMap$app$model$TimePeriod;

  static {
    int[] ordinals = new int[SubscriptionPeriod.values().length];
    // Each slot is set in its own try, so a missing constant leaves only its own slot at 0.
    try {
      ordinals[SubscriptionPeriod.DAY.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      ordinals[SubscriptionPeriod.WEEK.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      ordinals[SubscriptionPeriod.MONTH.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      ordinals[SubscriptionPeriod.YEAR.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    $SwitchMap$app$model$TimePeriod = ordinals;
  }
}
