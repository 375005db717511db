/*
 * Lists the seven continents, each with a lowercase raw value such as north_america; it carries no
 * @Json annotations, so those strings are reached through getRawValue.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Continent implements RawValueHolder {
    AFRICA("africa"),
    ANTARCTICA("antarctica"),
    ASIA("asia"),
    EUROPE("europe"),
    NORTH_AMERICA("north_america"),
    SOUTH_AMERICA("south_america"),
    OCEANIA("oceania");

    private static final EnumEntries<Continent> $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Created once during class initialisation, after all constants and $ENTRIES exist.
     */
    public static final ContinentCompanion Companion = new ContinentCompanion();

    private final String rawValue;

    Continent(String rawValue) {
        this.rawValue = rawValue;
    }

    @Override // app.model.RawValueHolder
    public String getRawValue() {
        return this.rawValue;
    }

    public static EnumEntries<Continent> getEntries() {
        return $ENTRIES;
    }
}
