package app.activity;

import app.model.RecordingSource;

/**
 * Maps each RecordingSource ordinal to a 1-based case number. For example, IMPORT_GPX's slot holds
 * 3. Ordinals not listed keep 0, so they reach the default branch.
 */
public abstract class ImportSourceSwitchMap {
    public static final int[] $SwitchMap$app$model$RecordingSource;

    static {
        // The size follows values().length, so constants added later fit and read 0.
        int[] mapping = new int[RecordingSource.values().length];
        try {
            // Each catch keeps the table loading when that constant is missing at run time.
            mapping[RecordingSource.SAMPLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RecordingSource.SLOPES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RecordingSource.IMPORT_GPX.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RecordingSource.IMPORT_SKIZ.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RecordingSource.WATCH.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RecordingSource.MANUAL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RecordingSource.ANDROID.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RecordingSource.IMPORT_GARMIN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RecordingSource.IMPORT_IKON.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RecordingSource.UNKNOWN.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RecordingSource.PREVIEW.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RecordingSource.ONLINE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$model$RecordingSource = mapping;
    }
}
