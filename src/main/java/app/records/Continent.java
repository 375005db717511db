/*
 * Names the seven continents, each with a lowercase snake-case raw string returned through
 * RawValueHolder, plus an entries collection built once from values().
 */
package app.records;

import app.ui.base.CoreUtils;
import enums.Collection2;

public enum Continent implements RawValueHolder {
    AFRICA("africa"),
    ANTARCTICA("antarctica"),
    ASIA("asia"),
    EUROPE("europe"),
    NORTH_AMERICA("north_america"),
    SOUTH_AMERICA("south_america"),
    OCEANIA("oceania");

    private final String rawValue;


    @Override
    public String getRawValue() {
        return rawValue;
    }


    Continent(String rawValue) {
        this.rawValue = rawValue;
    }

    public static Collection2 getEntries() {
        return entries;
    }

    /**
     * Declared after the constants, so values() already holds all seven when this runs.
     */
    private static final Collection2 entries = CoreUtils.createEnumEntries(values());


    public static final LogbookState Companion = new LogbookState();
}
