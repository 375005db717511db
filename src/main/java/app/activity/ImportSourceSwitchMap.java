/*
 * Builds, once when the class loads, a table from ActivitySource ordinals to the case numbers 1 to
 * 12, for switching over that enum. The case numbers follow the order of the assignments, not the
 * ordinals: SAMPLE gets 1 and ONLINE gets 12 wherever they sit in the enum.
 */
package app.activity;

import com.zalmetix.slopes.vo.ActivitySource;

public abstract class ImportSourceSwitchMap {
    public static final int[] $SwitchMap$app$model$RecordingSource;

    static {
        // The length follows ActivitySource.values(), so a constant added to the enum still gets a
        // slot; only the twelve listed here get a nonzero number, and any other keeps 0.
        int[] mapping = new int[ActivitySource.values().length];
        // Each constant has its own try, so a NoSuchFieldError for one leaves only its slot at 0
        // while the others are still filled.
        try {
            mapping[ActivitySource.SAMPLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActivitySource.SLOPES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActivitySource.IMPORT_GPX.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActivitySource.IMPORT_SKIZ.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActivitySource.WATCH.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActivitySource.MANUAL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActivitySource.ANDROID.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActivitySource.IMPORT_GARMIN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActivitySource.IMPORT_IKON.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActivitySource.UNKNOWN.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActivitySource.PREVIEW.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActivitySource.ONLINE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        // The table is stored in the field only after every slot has been written.
        $SwitchMap$app$model$RecordingSource = mapping;
    }
}
