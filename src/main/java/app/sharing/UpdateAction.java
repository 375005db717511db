/*
 * Actions for cancelling a send or a retry, or for stopping precise updates; getEntries returns a
 * collection built once from values().
 */
package app.sharing;

import app.ui.base.CoreUtils;

import enums.Collection2;

public enum UpdateAction {
    CANCEL_SEND,
    CANCEL_RETRY,
    STOP_PRECISE_UPDATES;

    private static final /* synthetic */ Collection2 $ENTRIES = CoreUtils.createEnumEntries(values());

    public static Collection2 getEntries() {
        return $ENTRIES;
    }
}
