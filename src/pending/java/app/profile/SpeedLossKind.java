package app.profile;

import enums.Collection2;

import app.ui.base.CoreUtils;

public enum SpeedLossKind {
    UPHILL,
    FLAT_SPEED_LOSS;

    private static final Collection2 $ENTRIES = CoreUtils.createEnumEntries(values());

    public static Collection2 getEntries() {
        return $ENTRIES;
    }
}
