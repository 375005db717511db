package app.feedback;

import model.PassStatus;
import model.PeriodUnit;

public abstract class SubscriptionStatusSwitchMap {
    /**
     * Indexed by PeriodUnit ordinal: DAY→1, WEEK→2, MONTH→3, YEAR→4. Any other unit stays 0 and
     * matches no case.
     */
    public static final /* synthetic */ int[] WhenMappings;

    static {
        // The status mapping is built but only the period mapping is kept
        int[] statusMap = new int[PassStatus.values().length];
        // Each write has its own try. A constant missing from the enum at runtime then leaves only
        // its slot at 0 instead of failing class initialisation.
        try {
            statusMap[PassStatus.SUBSCRIBED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[PassStatus.TRIAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[PassStatus.TEMPORARY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[PassStatus.UPCOMING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[PassStatus.EXPIRED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[PassStatus.CHECKING_FOR_RENEWAL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[PassStatus.NEVER.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        int[] periodMap = new int[PeriodUnit.values().length];
        try {
            periodMap[PeriodUnit.DAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            periodMap[PeriodUnit.WEEK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            periodMap[PeriodUnit.MONTH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            periodMap[PeriodUnit.YEAR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        WhenMappings = periodMap;
    }
}
