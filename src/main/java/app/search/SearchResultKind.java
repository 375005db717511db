/*
 * Three result kinds, which PassSwitchMap and PlaceSwitchMap number 1 to 3 in declaration order.
 */
package app.search;

import app.ui.base.CoreUtils;

import enums.Collection2;

public enum SearchResultKind {
    PLACE,
    PASS,
    FAVORITE;

    private static final Collection2 entries = CoreUtils.createEnumEntries(values());

    SearchResultKind() {
    }

    public static Collection2<SearchResultKind> getEntries() {
        return entries;
    }
}
