/*
 * Eight filter kinds, which FilterSwitchMap and FilterSwitchMaps number 1 to 8 in this order.
 */
package app.search;

import enums.Collection2;

import app.ui.base.CoreUtils;

public enum SearchFilterType {
    SEASON,
    SPORT,
    CONDITIONS,
    LOCATION,
    RESORT,
    FRIENDS,
    SOURCE,
    FAVORITE;

    /**
     * Built once at class load; getEntries returns this same collection.
     */
    private static final Collection2 entries = CoreUtils.createEnumEntries(values());

    SearchFilterType() {
    }

    public static Collection2<SearchFilterType> getEntries() {
        return entries;
    }
}
