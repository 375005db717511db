/*
 * Enumerates the three cellular download policies, with integer raw codes 0 to 2 in declaration
 * order.
 */
package app.records;

import app.ui.base.CoreUtils;
import enums.Collection2;

public enum DownloadOverCellular implements RawValueHolder {
    NEVER(0),
    ALWAYS(1),
    UNMETERED(2);

    private final int rawValue;


    /**
     * Returns the int boxed as an Integer, which narrows RawValueHolder's Object return type; for
     * example, UNMETERED gives 2.
     */
    @Override
    public Integer getRawValue() {
        return rawValue;
    }


    DownloadOverCellular(int rawValue) {
        this.rawValue = rawValue;
    }

    public static Collection2 getEntries() {
        return entries;
    }

    private static final Collection2 entries = CoreUtils.createEnumEntries(values());


    public static final CellularPolicyCompanion Companion = new CellularPolicyCompanion();
}
