/*
 * Two section kinds, info and roster, cached once in a Collection2 that getEntries returns.
 */
package app.event2;

import app.ui.base.CoreUtils;
import enums.Collection2;

public enum SectionKind {
    INFO,
    ROSTER;

    private static final Collection2 entries = CoreUtils.createEnumEntries(values());

    public static Collection2 getEntries() {
        return entries;
    }
}
