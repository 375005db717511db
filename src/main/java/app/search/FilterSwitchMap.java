/*
 * Builds, once at class load, an int table that maps each SearchFilterType ordinal to a case
 * number from 1 to 8 in declaration order, so a switch over the enum can dispatch on a plain int.
 */
package app.search;

public abstract class FilterSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[SearchFilterType.values().length];
        // Each store sits in its own try, so a constant missing at run time throws
        // NoSuchFieldError only for itself; its slot stays 0 and the remaining stores still run.
        try {
            iArr[SearchFilterType.SEASON.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[SearchFilterType.SPORT.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[SearchFilterType.CONDITIONS.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[SearchFilterType.LOCATION.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[SearchFilterType.RESORT.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr[SearchFilterType.FRIENDS.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            iArr[SearchFilterType.SOURCE.ordinal()] = 7;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            iArr[SearchFilterType.FAVORITE.ordinal()] = 8;
        } catch (NoSuchFieldError unused8) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
