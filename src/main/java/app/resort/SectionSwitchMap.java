/*
 * Builds a lookup from each ResortSection ordinal to a switch case number from 1 to 5. The numbers
 * follow the listing order below, not the enum's declaration order. Any ordinal that is not
 * assigned stays 0.
 */
package app.resort;

public abstract class SectionSwitchMap {
    public static final int[] $SwitchMap$app$resort$ResortSection;

    static {
        // Sized from values(), so every ordinal is a valid index; for example, NEW_PAPER_MAPS
        // (ordinal 0) maps to 1 and PERMANENTLY_CLOSED (ordinal 4) maps to 2.
        int[] iArr = new int[ResortSection.values().length];
        try {
            iArr[ResortSection.NEW_PAPER_MAPS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ResortSection.PERMANENTLY_CLOSED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ResortSection.RESORT_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ResortSection.TRAIL_LIFT_DATA.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ResortSection.TRAIL_LIFT_STATUS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$resort$ResortSection = iArr;
    }
}
