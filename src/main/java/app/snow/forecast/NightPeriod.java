/*
 * Lists three night periods, OVERNIGHT, LAST_NIGHT and TONIGHT; their declaration order sets both
 * their ordinals and the list getEntries returns.
 */
package app.snow.forecast;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NightPeriod {
    OVERNIGHT,
    LAST_NIGHT,
    TONIGHT;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(NightPeriod.values());

    public static EnumEntries<NightPeriod> getEntries() { return $ENTRIES; }
}
