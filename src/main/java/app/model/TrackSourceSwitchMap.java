/*
 * Builds once, at class initialisation, a lookup array turning each ActivitySource constant into a
 * case number from 1 to 11, so a switch can test mapping[source.ordinal()] regardless of how
 * ActivitySource orders its constants.
 */
package app.model;
import com.zalmetix.slopes.vo.ActivitySource;

// Maps TrackSource ordinals to switch case indices; a constant missing at runtime keeps 0.
public abstract class TrackSourceSwitchMap {
    public static final int[] $SwitchMap$app$model$TrackSource;

    static {
        // Length comes from the runtime constant count, so any ordinal is in range; a constant
        // left unlisted here keeps 0 and falls to a switch's default branch.
        int[] mapping = new int[ActivitySource.values().length];
        // Each store sits in its own try so one absent constant leaves the others mapped; e.g.
        // SAMPLE gets 1 and IMPORT_IKON 11.
        try {
            mapping[ActivitySource.SAMPLE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[ActivitySource.PREVIEW.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[ActivitySource.ONLINE.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[ActivitySource.SLOPES.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[ActivitySource.WATCH.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[ActivitySource.MANUAL.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[ActivitySource.IMPORT_SKIZ.ordinal()] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[ActivitySource.IMPORT_GPX.ordinal()] = 8;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[ActivitySource.ANDROID.ordinal()] = 9;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[ActivitySource.IMPORT_GARMIN.ordinal()] = 10;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[ActivitySource.IMPORT_IKON.ordinal()] = 11;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$app$model$TrackSource = mapping;
    }
}
