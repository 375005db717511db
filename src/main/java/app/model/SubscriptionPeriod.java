/*
 * Lists subscription lengths with a text value read through getValue rather than RawValueHolder.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SubscriptionPeriod {
    DAY("day"),
    WEEK("week"),
    /**
     * DAY and WEEK reuse their plain names, while MONTH and YEAR map to month_gift and year_gift.
     */
    MONTH("month_gift"),
    YEAR("year_gift");

    private static final EnumEntries<SubscriptionPeriod> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static final ProductMapper Companion;

    private final String value;

    static {
        Companion = new ProductMapper();
    }

    SubscriptionPeriod(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static EnumEntries<SubscriptionPeriod> getEntries() {
        return $ENTRIES;
    }
}
