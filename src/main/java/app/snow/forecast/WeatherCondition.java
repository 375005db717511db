/*
 * Lists nine weather conditions: the precipitation kinds first, then the sky states. Only clear
 * and partly cloudy skies have night variants. The companion's classify chooses one of them from
 * raw readings.
 */
package app.snow.forecast;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WeatherCondition {
    DRIZZLE,
    RAIN,
    HEAVY_RAIN,
    SLEET,
    CLEAR,
    PARTLY_CLOUDY,
    CLOUDY,
    CLEAR_NIGHT,
    PARTLY_CLOUDY_NIGHT;

    public static final WeatherConditionCompanion Companion = new WeatherConditionCompanion();
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(WeatherCondition.values());

    public static EnumEntries<WeatherCondition> getEntries() { return $ENTRIES; }
}
