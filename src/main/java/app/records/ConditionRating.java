/*
 * Four condition levels, NONE through GREAT; the Kotlin EnumEntries list is built once from
 * values() when the class loads.
 */
package app.records;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ConditionRating {
    NONE,
    POOR,
    FAIR,
    GREAT,
    ;

    private static final EnumEntries $ENTRIES;

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    ConditionRating() {
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
