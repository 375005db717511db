/*
 * Builds two int tables at class load that let switches dispatch on enum constants. One covers
 * SearchFilterType with case numbers 1 to 8, the other TrackSource with 1 to 12, each in
 * declaration order. Both arrays are assigned once, when the static block ends.
 */
package app.search;

import app.records.TrackSource;

public abstract class FilterSwitchMaps {
    /**
     * Indexed by SearchFilterType ordinal; SEASON gives 1 and FAVORITE gives 8, the same numbering
     * as FilterSwitchMap.
     */
    public static final int[] $EnumSwitchMapping$0;
    /**
     * Indexed by TrackSource ordinal; SLOPES gives 1 and ONLINE gives 12.
     */
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] iArr = new int[SearchFilterType.values().length];
        // A constant absent at run time raises NoSuchFieldError, which is swallowed, so its slot
        // keeps 0 and the other stores still run.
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
        // Sized from TrackSource.values(), so every ordinal has a slot, including any constant not
        // listed below, which reads 0.
        int[] iArr2 = new int[TrackSource.values().length];
        try {
            iArr2[TrackSource.SLOPES.ordinal()] = 1;
        } catch (NoSuchFieldError unused9) {
        }
        try {
            iArr2[TrackSource.WATCH.ordinal()] = 2;
        } catch (NoSuchFieldError unused10) {
        }
        try {
            iArr2[TrackSource.ANDROID.ordinal()] = 3;
        } catch (NoSuchFieldError unused11) {
        }
        try {
            iArr2[TrackSource.MANUAL.ordinal()] = 4;
        } catch (NoSuchFieldError unused12) {
        }
        try {
            iArr2[TrackSource.IMPORT_GPX.ordinal()] = 5;
        } catch (NoSuchFieldError unused13) {
        }
        try {
            iArr2[TrackSource.IMPORT_SKIZ.ordinal()] = 6;
        } catch (NoSuchFieldError unused14) {
        }
        try {
            iArr2[TrackSource.IMPORT_GARMIN.ordinal()] = 7;
        } catch (NoSuchFieldError unused15) {
        }
        try {
            iArr2[TrackSource.IMPORT_IKON.ordinal()] = 8;
        } catch (NoSuchFieldError unused16) {
        }
        try {
            iArr2[TrackSource.SAMPLE.ordinal()] = 9;
        } catch (NoSuchFieldError unused17) {
        }
        try {
            iArr2[TrackSource.UNKNOWN.ordinal()] = 10;
        } catch (NoSuchFieldError unused18) {
        }
        try {
            iArr2[TrackSource.PREVIEW.ordinal()] = 11;
        } catch (NoSuchFieldError unused19) {
        }
        try {
            iArr2[TrackSource.ONLINE.ordinal()] = 12;
        } catch (NoSuchFieldError unused20) {
        }
        $EnumSwitchMapping$1 = iArr2;
    }
}
