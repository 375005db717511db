/*
 * Builds, once at class load, a lookup from each ValueCase constant's ordinal to a case label from
 * 1 to 9, so a switch over a ValueCase can branch on a plain int; any ordinal left unset reads 0.
 */
package app.bridge;

import androidx.datastore.preferences.PreferencesProto.Value.ValueCase;

public abstract class ValueTypeMapping {
    public static final int[] $SwitchMap$app$prefs$ValueType;

    static {
        int[] table = new int[ValueCase.values().length];
        // Each assignment is guarded on its own: if a constant is missing from the ValueCase
        // loaded at runtime, NoSuchFieldError leaves that entry at 0 and the remaining constants
        // still get their labels.
        try {
            table[ValueCase.BOOLEAN.ordinal()] = 1;
        } catch (NoSuchFieldError e0) {
        }
        try {
            table[ValueCase.FLOAT.ordinal()] = 2;
        } catch (NoSuchFieldError e1) {
        }
        try {
            table[ValueCase.DOUBLE.ordinal()] = 3;
        } catch (NoSuchFieldError e2) {
        }
        try {
            table[ValueCase.INTEGER.ordinal()] = 4;
        } catch (NoSuchFieldError e3) {
        }
        try {
            table[ValueCase.LONG.ordinal()] = 5;
        } catch (NoSuchFieldError e4) {
        }
        try {
            table[ValueCase.STRING.ordinal()] = 6;
        } catch (NoSuchFieldError e5) {
        }
        try {
            table[ValueCase.STRING_SET.ordinal()] = 7;
        } catch (NoSuchFieldError e6) {
        }
        try {
            table[ValueCase.BYTES.ordinal()] = 8;
        } catch (NoSuchFieldError e7) {
        }
        try {
            table[ValueCase.VALUE_NOT_SET.ordinal()] = 9;
        } catch (NoSuchFieldError e8) {
        }
        $SwitchMap$app$prefs$ValueType = table;
    }
}
