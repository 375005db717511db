/*
 * Names the five forecast tabs in declaration order and caches them once as an entries collection
 * built from values().
 */
package app.forecast;

import app.ui.base.CoreUtils;
import enums.Collection2;

public enum ForecastTab {

    FORECAST,
    CONDITIONS_SUMMARY,
    HOURLY,
    RIDES,
    CONDITIONS_HISTORY;

    private static final Collection2 $ENTRIES = CoreUtils.createEnumEntries(values());

    public static Collection2 getEntries() {
        return $ENTRIES;
    }
}
