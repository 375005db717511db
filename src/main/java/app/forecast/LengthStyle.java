/*
 * Lists the long and short length styles, cached once as a collection of all entries.
 */
package app.forecast;

import app.ui.base.CoreUtils;
import enums.Collection2;

public enum LengthStyle {
    LONG,
    SHORT;

    private static final Collection2 $ENTRIES = CoreUtils.createEnumEntries(values());

    LengthStyle() {
    }

    public static Collection2 getEntries() {
        return $ENTRIES;
    }
}
