/*
 * Subscription statuses with integer raw codes 1 to 7 in declaration order. getRawValue returns a
 * plain int, and this enum does not implement RawValueHolder.
 */
package app.records;

import app.ui.base.CoreUtils;
import enums.Collection2;

public enum SubscriptionStatus {
    SUBSCRIBED(1),
    TRIAL(2),
    TEMPORARY(3),
    UPCOMING(4),
    EXPIRED(5),
    CHECKING_FOR_RENEWAL(6),
    NEVER(7);


    private final int rawValue;


    /**
     * For example, EXPIRED gives 5. The codes start at 1, so they are not the ordinals.
     */
    public final int getRawValue() {
        return rawValue;
    }


    SubscriptionStatus(int rawValue) {
        this.rawValue = rawValue;
    }

    public static Collection2 getEntries() {
        return entries;
    }

    private static final Collection2 entries = CoreUtils.createEnumEntries(values());


    public static final ActivityStoreRef Companion = new ActivityStoreRef();


}
