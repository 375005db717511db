/*
 * Names three purchase kinds with no attached value, so only name and ordinal identify a constant.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PurchaseType {
    SUBSCRIPTION,
    CONSUMABLE,
    NONE;

    private static final EnumEntries<PurchaseType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PurchaseType> getEntries() {
        return $ENTRIES;
    }
}
