package app.analytics;

import recording.RecordingSource;

/**
 * Lookup table from RecordingSource ordinal to a dense case number 1 to 8 for switch statements.
 */
public abstract class ActivityTypeSwitchMap {
    // Maps RecordingSource ordinals to switch case indices.
    public static final int[] $SwitchMap$recording$RecordingSource;

    static {
        // Sources not listed, or added later, stay at 0 and fall to the default case.
        int[] is = new int[RecordingSource.values().length];
        try {
            is[RecordingSource.SAMPLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[RecordingSource.SLOPES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[RecordingSource.WATCH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[RecordingSource.MANUAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[RecordingSource.ANDROID.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[RecordingSource.IMPORT_GPX.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[RecordingSource.IMPORT_SKIZ.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[RecordingSource.ONLINE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$recording$RecordingSource = is;
    }
}
