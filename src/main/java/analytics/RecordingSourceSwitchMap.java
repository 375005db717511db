/*
 * Builds a lookup table once, at class load, from each ActivitySource ordinal to a fixed number
 * from 1 to 8, listed in the order the assignments appear below.
 */
package analytics;

import org.jetbrains.annotations.NotNull;
import com.zalmetix.slopes.vo.ActivitySource;

public abstract class RecordingSourceSwitchMap {
    @NotNull
    public static final int[] map;

    static {
        // The array is sized from values() at run time, so any constant not assigned below maps to
        // 0.
        int[] values = new int[ActivitySource.values().length];
        try {
            // Each assignment sits in its own try, so a constant missing from the enum at run time
            // skips only its own entry instead of failing the whole class initialization.
            values[ActivitySource.SAMPLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            values[ActivitySource.SLOPES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            values[ActivitySource.WATCH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            values[ActivitySource.MANUAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            values[ActivitySource.ANDROID.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            values[ActivitySource.IMPORT_GPX.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            values[ActivitySource.IMPORT_SKIZ.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            values[ActivitySource.ONLINE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        map = values;
    }
}
