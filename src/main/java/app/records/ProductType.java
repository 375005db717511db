/*
 * Three product kinds (subscription, consumable and none), with an entries collection built once
 * from values().
 */
package app.records;

import app.ui.base.CoreUtils;
import enums.Collection2;

public enum ProductType {
    SUBSCRIPTION,
    CONSUMABLE,
    NONE;


    public static Collection2 getEntries() {
        return entries;
    }

    private static final Collection2 entries = CoreUtils.createEnumEntries(values());
}
