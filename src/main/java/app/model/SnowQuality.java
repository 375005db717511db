/*
 * Names four snow quality levels with no attached value; ordinals run from NONE 0 to GREAT 3.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SnowQuality {
    NONE,
    POOR,
    FAIR,
    GREAT;

    private static final EnumEntries<SnowQuality> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SnowQuality> getEntries() {
        return $ENTRIES;
    }
}
