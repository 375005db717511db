/*
 * Names the two hemispheres with int values 1 and 2 and a one-character form taken from the
 * constant name through CharUtils.firstChar.
 */
package app.model;

import util.CharUtils;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Hemisphere {
    NORTHERN(1),
    SOUTHERN(2);

    private static final EnumEntries<Hemisphere> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static final HemisphereCompanion Companion;
    private final int value;

    static {
        // Runs after the constants and $ENTRIES are created, as static initialisers run in textual
        // order.
        Companion = new HemisphereCompanion();
    }

    Hemisphere(int value) {
        this.value = value;
    }

    public final char getChar() {
        return CharUtils.firstChar(name());
    }

    public final int getValue() {
        return this.value;
    }

    public static EnumEntries<Hemisphere> getEntries() {
        return $ENTRIES;
    }
}
