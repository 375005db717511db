/*
 * Lists two forecast lengths, LONG before SHORT; getEntries returns them in that declaration
 * order, which also sets their ordinals.
 */
package app.snow.forecast;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ForecastLength {
    LONG,
    SHORT;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(ForecastLength.values());

    public static EnumEntries<ForecastLength> getEntries() {
        return $ENTRIES;
    }
}
