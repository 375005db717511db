/*
 * Builds ordinal-indexed lookup tables for subscription enums in its static initializer. Status
 * constants are numbered 1 to 7, and the period constants DAY, WEEK, MONTH and YEAR are numbered 1
 * to 4. A constant that is not listed keeps 0, and the public field is assigned the period table.
 */
package app.passes;

import app.model.SubscriptionPeriod;
import app.model.SubscriptionStatus;

public abstract class SubscriptionStateMap {
    public static final int[] $SwitchMap$model$SubscriptionStatus;

    static {
        // Sized by values().length, so every ordinal has a slot whether or not it is listed.
        int[] statusOrdinals = new int[SubscriptionStatus.values().length];
        // Each lookup sits in its own try, so a constant missing at run time only leaves its slot
        // at 0 when NoSuchFieldError is raised, and the remaining slots still fill.
        try {
            statusOrdinals[SubscriptionStatus.SUBSCRIBED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusOrdinals[SubscriptionStatus.TRIAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statusOrdinals[SubscriptionStatus.TEMPORARY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            statusOrdinals[SubscriptionStatus.UPCOMING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            statusOrdinals[SubscriptionStatus.EXPIRED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            statusOrdinals[SubscriptionStatus.CHECKING_FOR_RENEWAL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            statusOrdinals[SubscriptionStatus.NEVER.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        int[] periodOrdinals = new int[SubscriptionPeriod.values().length];
        try {
            periodOrdinals[SubscriptionPeriod.DAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            periodOrdinals[SubscriptionPeriod.WEEK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            periodOrdinals[SubscriptionPeriod.MONTH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            periodOrdinals[SubscriptionPeriod.YEAR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // For example, the field's entry at MONTH.ordinal() is 3.
        $SwitchMap$model$SubscriptionStatus = periodOrdinals;
    }
}
