package app.records;

import app.ui.base.CoreUtils;
import yb.Collection2;

/**
 * Has no raw value; entries follow declaration order, from NONE first to GREAT last.
 */
public enum ConditionRating {
    NONE,
    POOR,
    FAIR,
    GREAT,
    ;

    private static final Collection2 $ENTRIES;

    static {
        $ENTRIES = CoreUtils.createEnumEntries(values());
    }

    ConditionRating() {
    }

    public static Collection2 getEntries() {
        return $ENTRIES;
    }
}
