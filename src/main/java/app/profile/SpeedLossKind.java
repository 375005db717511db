/*
 * Distinguishes two kinds of speed loss, UPHILL and FLAT_SPEED_LOSS, and getEntries returns them
 * in declaration order.
 */
package app.profile;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;


public enum SpeedLossKind {
    UPHILL,
    FLAT_SPEED_LOSS;

    private static final EnumEntries<SpeedLossKind> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SpeedLossKind> getEntries() {
        return $ENTRIES;
    }
}
