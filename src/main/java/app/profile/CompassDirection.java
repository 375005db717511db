/*
 * Names eight compass points and a VARIED value, and keeps a separate list that holds only the
 * eight real points.
 */
package app.profile;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;


import collections.ListFactory;

import java.util.List;

public enum CompassDirection {
    N,
    NE,
    E,
    SE,
    S,
    SW,
    W,
    NW,
    VARIED;

    private static final EnumEntries<CompassDirection> $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final CompassDirectionCompanion Companion = new CompassDirectionCompanion();
    /**
     * Clockwise from N with VARIED left out, so no position in this list is ever VARIED.
     */
    static final List<CompassDirection> compassPoints = ListFactory.listOf(N, NE, E, SE, S, SW, W, NW);

    public static EnumEntries<CompassDirection> getEntries() {
        return $ENTRIES;
    }
}
