/*
 * Names two day offsets, TODAY then TOMORROW, and getEntries returns them as a list.
 */
package app.snow.forecast;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DayOffset {
    TODAY,
    TOMORROW;
    /**
     * Built once from values() when the class is initialized, so the list follows declaration
     * order; reordering the constants changes both their ordinals and this list.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(DayOffset.values());

    public static EnumEntries<DayOffset> getEntries() { return $ENTRIES; }
}
