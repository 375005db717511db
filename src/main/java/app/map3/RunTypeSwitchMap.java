/*
 * Maps FeatureType ordinals to switch case numbers 1 to 7, in the order RUN, LIFT, WALKWAY, GATE,
 * BASE, BUILDING, NODE.
 */
package app.map3;

import app.map4.FeatureType;

public abstract class RunTypeSwitchMap {
    public static final int[] $SwitchMap$app$map4$FeatureType;

    static {
        // The array is sized to all constants, and each assignment is guarded on its own, so a
        // constant missing at runtime or one not listed keeps 0, which no case matches.
        int[] iArr = new int[FeatureType.values().length];
        try {
            iArr[FeatureType.RUN.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[FeatureType.LIFT.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[FeatureType.WALKWAY.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[FeatureType.GATE.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[FeatureType.BASE.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr[FeatureType.BUILDING.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            iArr[FeatureType.NODE.ordinal()] = 7;
        } catch (NoSuchFieldError unused7) {
        }
        $SwitchMap$app$map4$FeatureType = iArr;
    }
}
