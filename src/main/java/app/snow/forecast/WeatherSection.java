/*
 * Lists five weather sections, from FORECAST to CONDITIONS_HISTORY. Their declaration order sets
 * both the ordinals and the list getEntries returns.
 */
package app.snow.forecast;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WeatherSection {
    FORECAST,
    CONDITIONS_SUMMARY,
    HOURLY,
    RIDES,
    CONDITIONS_HISTORY;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(WeatherSection.values());

    public static EnumEntries<WeatherSection> getEntries() {
        return $ENTRIES;
    }
}
