/*
 * Four sharing actions; getEntries returns a collection created once from values() when the enum
 * loads.
 */
package app.sharing;

import app.ui.base.CoreUtils;

import enums.Collection2;

public enum ShareAction {
    CREATE,
    CANCEL,
    SEND_TO_SOMEONE,
    TRY_AGAIN;

    private static final /* synthetic */ Collection2 $ENTRIES = CoreUtils.createEnumEntries(values());

    public static Collection2 getEntries() {
        return $ENTRIES;
    }
}
