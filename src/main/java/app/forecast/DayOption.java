/*
 * Lists the two day choices, today and tomorrow, with a cached collection of all entries.
 */
package app.forecast;

import app.ui.base.CoreUtils;
import enums.Collection2;

public enum DayOption {
    TODAY,
    TOMORROW;

    private static final Collection2 $ENTRIES = CoreUtils.createEnumEntries(values());

    DayOption() {
    }

    public static Collection2 getEntries() {
        return $ENTRIES;
    }
}
