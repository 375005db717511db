/*
 * Builds a table, indexed by ActivitySource ordinal, that gives each known source a fixed case
 * number from 1 to 8, so a switch over the enum can branch on these numbers rather than on raw
 * ordinals.
 */
package app.analytics;

import com.zalmetix.slopes.vo.ActivitySource;

/**
 * Lookup table from ActivitySource ordinal to a dense case number 1 to 8 for switch statements.
 */
public abstract class ActivityTypeSwitchMap {
    // Maps ActivitySource ordinals to switch case indices.
    public static final int[] $SwitchMap$recording$RecordingSource;

    static {
        // Sized to the enum's current constant count; any ordinal not assigned below keeps 0,
        // which matches no case.
        int[] is = new int[ActivitySource.values().length];
        // Each entry has its own guard, so a constant missing at run time raises NoSuchFieldError
        // for that entry only while the rest still fill.
        try {
            is[ActivitySource.SAMPLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ActivitySource.SLOPES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[ActivitySource.WATCH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[ActivitySource.MANUAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[ActivitySource.ANDROID.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[ActivitySource.IMPORT_GPX.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[ActivitySource.IMPORT_SKIZ.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[ActivitySource.ONLINE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$recording$RecordingSource = is;
    }
}
