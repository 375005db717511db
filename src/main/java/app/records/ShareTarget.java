package app.records;

import app.ui.base.CoreUtils;
import enums.Collection2;

/**
 * Plain enum that carries no raw value. Only its name and ordinal identify a target.
 */
public enum ShareTarget {
    NONE,
    OTHER,
    APPLE,
    WEB,
    GOOGLE;


    public static Collection2 getEntries() {
        return entries;
    }

    private static final Collection2 entries = CoreUtils.createEnumEntries(values());
}
