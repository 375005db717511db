/*
 * Maps each Hemisphere constant's ordinal to a fixed case number, NORTHERN to 1 and SOUTHERN to 2,
 * so switches stay correct if the enum order changes.
 */
package app.health;

import app.records.Hemisphere;

public abstract class HemisphereSwitchMap {
    // Case index of each Hemisphere constant for switch statements
    public static final int[] $SwitchMap$app$geo$Hemisphere;

    static {
        // Sized to the enum, so any slot that is never set stays 0.
        int[] iArr = new int[Hemisphere.values().length];
        // A constant missing at run time throws NoSuchFieldError, which is swallowed so its slot
        // keeps 0.
        try {
            iArr[Hemisphere.NORTHERN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Hemisphere.SOUTHERN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$geo$Hemisphere = iArr;
    }
}
