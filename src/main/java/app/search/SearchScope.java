/*
 * Four search scopes; getEntries returns a collection built once from values() at class load.
 */
package app.search;

import enums.Collection2;

import app.ui.base.CoreUtils;

public enum SearchScope {
    PLACES,
    ROUTES,
    AREAS,
    COLLECTIONS;

    private static final Collection2 entries = CoreUtils.createEnumEntries(values());

    SearchScope() {
    }

    public static Collection2<SearchScope> getEntries() {
        return entries;
    }
}
