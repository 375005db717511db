/*
 * Lists nine weather conditions, with entries cached once from values() and a static Companion
 * holding a WeatherClassifier whose classify picks among them.
 */
package app.forecast;

import app.ui.base.CoreUtils;
import enums.Collection2;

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

    private static final Collection2 $ENTRIES = CoreUtils.createEnumEntries(values());

    public static final WeatherClassifier Companion = new WeatherClassifier();

    WeatherCondition() {
    }

    public static Collection2 getEntries() {
        return $ENTRIES;
    }
}
