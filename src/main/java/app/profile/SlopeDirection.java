/*
 * Offers three direction choices, UPHILL, DOWNHILL and BOTH, and getEntries exposes them as Kotlin
 * EnumEntries.
 */
package app.profile;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;


public enum SlopeDirection {
    UPHILL,
    DOWNHILL,
    BOTH;

    private static final EnumEntries<SlopeDirection> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SlopeDirection> getEntries() {
        return $ENTRIES;
    }
}
