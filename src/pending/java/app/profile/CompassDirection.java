package app.profile;

import enums.Collection2;

import app.ui.base.CoreUtils;

import lists.ListFactory;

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

    private static final Collection2 $ENTRIES = CoreUtils.createEnumEntries(values());
    public static final CompassDirectionCompanion Companion = new CompassDirectionCompanion();
    /**
     * The eight points in clockwise order from N; VARIED is excluded.
     */
    static final List<CompassDirection> compassPoints = ListFactory.listOf(N, NE, E, SE, S, SW, W, NW);

    public static Collection2 getEntries() {
        return $ENTRIES;
    }
}
