/*
 * Builds a table, indexed by SubscriptionPeriod ordinal, that gives DAY, WEEK, MONTH and YEAR the
 * numbers 1 to 4. Any constant not listed here, or absent when the enum is loaded, reads as 0.
 */
package app.core2;

import app.model.SubscriptionPeriod;

public abstract class PeriodMap {
    public static final int[] $SwitchMap$model$Period;

    static {
        int[] map = new int[SubscriptionPeriod.values().length];
        try {
            map[SubscriptionPeriod.DAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SubscriptionPeriod.WEEK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SubscriptionPeriod.MONTH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SubscriptionPeriod.YEAR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$model$Period = map;
    }
}
