/*
 * Two hemispheres, each with a fixed int value (NORTHERN 1, SOUTHERN 2) and a character derived
 * from the constant's name.
 */
package app.records;

import app.ui.base.CoreUtils;
import enums.Collection2;
import text.StringUtils;

public enum Hemisphere {
    NORTHERN(1),
    SOUTHERN(2);

    private final int value;


    /**
     * Derived from name(), so renaming a constant changes the character it yields.
     */
    public final char getChar() {
        return StringUtils.first(name());
    }

    public final int getValue() {
        return value;
    }


    Hemisphere(int value) {
        this.value = value;
    }

    public static Collection2 getEntries() {
        return entries;
    }

    private static final Collection2 entries = CoreUtils.createEnumEntries(values());


    public static final ResortRequest2 Companion = new ResortRequest2();
}
