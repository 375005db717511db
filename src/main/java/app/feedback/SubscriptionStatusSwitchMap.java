/*
 * Builds ordinal-indexed lookup tables that turn enum constants into small case numbers for switch
 * statements; the table is filled once in the static initializer and then only read. Each
 * assignment sits in its own try, so a constant missing from the enum at run time throws
 * NoSuchFieldError, which is caught. That slot stays 0 and the other slots still load.
 */
package app.feedback;

import app.model.SubscriptionStatus;
import app.model.SubscriptionPeriod;

public abstract class SubscriptionStatusSwitchMap {
    /**
     * Indexed by SubscriptionPeriod ordinal: DAY→1, WEEK→2, MONTH→3, YEAR→4. Any other unit stays 0 and
     * matches no case.
     */
    public static final /* synthetic */ int[] WhenMappings;

    static {
        // The status mapping is built but only the period mapping is kept
        int[] statusMap = new int[SubscriptionStatus.values().length];
        try {
            statusMap[SubscriptionStatus.SUBSCRIBED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[SubscriptionStatus.TRIAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[SubscriptionStatus.TEMPORARY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[SubscriptionStatus.UPCOMING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[SubscriptionStatus.EXPIRED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[SubscriptionStatus.CHECKING_FOR_RENEWAL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[SubscriptionStatus.NEVER.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        // Sizing by values().length gives every SubscriptionPeriod ordinal a slot, so a lookup
        // with any constant of the enum stays in bounds.
        int[] periodMap = new int[SubscriptionPeriod.values().length];
        try {
            periodMap[SubscriptionPeriod.DAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            periodMap[SubscriptionPeriod.WEEK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            periodMap[SubscriptionPeriod.MONTH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            periodMap[SubscriptionPeriod.YEAR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        WhenMappings = periodMap;
    }
}
