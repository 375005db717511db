/*
 * Maps each ResortSection to a case number for switch use, in an order that differs from the
 * enum's: NEW_PAPER_MAPS 1, PERMANENTLY_CLOSED 2, RESORT_INFO 3, TRAIL_LIFT_DATA 4,
 * TRAIL_LIFT_STATUS 5.
 */
package app.profile;

public abstract class SectionSwitchMap {
    public static final int[] $SwitchMap$app$profile$ResortSection;

    static {
        // Sized by values() so every ordinal has a slot, and any slot never assigned stays 0.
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
        $SwitchMap$app$profile$ResortSection = iArr;
    }
}
