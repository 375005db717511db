package app.records;

import app.ui.base.CoreUtils;
import enums.Collection2;

/**
 * Plain enum with no raw value. Reordering constants changes their ordinals.
 */
public enum ShareRole {
    NONE,
    GIVEN,
    FAMILY,
    GROUP,
    FAMILY_SHARE;


    public static Collection2 getEntries() {
        return entries;
    }

    private static final Collection2 entries = CoreUtils.createEnumEntries(values());
}
