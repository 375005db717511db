/*
 * Lists subscription states, each with an int code from 1 to 7 that, as declared, equals ordinal
 * plus one.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SubscriptionStatus {
    SUBSCRIBED(1),
    TRIAL(2),
    TEMPORARY(3),
    UPCOMING(4),
    EXPIRED(5),
    CHECKING_FOR_RENEWAL(6),
    NEVER(7);

    private static final EnumEntries<SubscriptionStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final SubscriptionStatusCompanion Companion;
    private final int rawValue;

    static {
        Companion = new SubscriptionStatusCompanion();
    }

    SubscriptionStatus(int rawValue) {
        this.rawValue = rawValue;
    }

    /**
     * Returns a primitive int and is not a RawValueHolder override; reordering constants leaves
     * these codes unchanged.
     */
    public final int getRawValue() {
        return this.rawValue;
    }

    public static EnumEntries<SubscriptionStatus> getEntries() {
        return $ENTRIES;
    }
}
