/*
 * Purchase periods, each mapped to a string value. Day and week use plain words, while month and
 * year map to "month_gift" and "year_gift".
 */
package app.records;

import app.ui.base.CoreUtils;
import enums.Collection2;

public enum PurchasePeriod {
    DAY("day"),
    WEEK("week"),
    MONTH("month_gift"),
    YEAR("year_gift");

    private final String value;


    public final String getValue() {
        return value;
    }


    PurchasePeriod(String value) {
        this.value = value;
    }

    public static Collection2 getEntries() {
        return entries;
    }

    private static final Collection2 entries = CoreUtils.createEnumEntries(values());


    public static final ProductLookup Companion = new ProductLookup();
}
