/*
 * Three load outcomes, exposed in declaration order through an entries collection built once from
 * values().
 */
package app.edit;

import app.ui.base.CoreUtils;

import collections.Collection2;

public enum LoadState {
    LOADING,
    COMPLETE,
    OFFLINE;

    private static final Collection2 $ENTRIES = CoreUtils.createEnumEntries(values());

    public static Collection2 getEntries() {
        return $ENTRIES;
    }
}
