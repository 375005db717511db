/*
 * Lists three night periods, overnight, last night and tonight, and caches them once as an entries
 * collection.
 */
package app.forecast;

import app.ui.base.CoreUtils;
import enums.Collection2;

public enum NightPeriod {
    OVERNIGHT,
    LAST_NIGHT,
    TONIGHT;

    private static final Collection2 $ENTRIES = CoreUtils.createEnumEntries(values());

    NightPeriod() {
    }

    public static Collection2 getEntries() {
        return $ENTRIES;
    }
}
