/*
 * Three visibility states. getEntries returns one list of them, built from values() once when the
 * class loads.
 */
package app.maps.layers;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Visibility {
    VISIBLE,
    HIDDEN,
    MUTED;

    private static final EnumEntries<Visibility> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Visibility> getEntries() {
        return ENTRIES;
    }
}
