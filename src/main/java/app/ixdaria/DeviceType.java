/*
 * Three action kinds, exposed through an EnumEntries list built once from values() when the enum
 * class initializes.
 */
package app.ixdaria;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DeviceType {
    ADD_AS_FRIEND,
    ADD_TO_TRIP,
    TRANSFER_PASS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<DeviceType> getEntries() {
        return $ENTRIES;
    }
}
