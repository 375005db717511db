/*
 * Lists where a track came from, with int raw values -1 to 10 that differ from ordinals, and
 * derives ownership and JSON text by switching on ordinal. Both switches depend on declaration
 * order, so moving or inserting a constant shifts every later case.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TrackSource implements RawValueHolder {
    SAMPLE(-1),
    UNKNOWN(0),
    SLOPES(1),
    IMPORT_GPX(2),
    IMPORT_SKIZ(3),
    PREVIEW(4),
    WATCH(5),
    ONLINE(6),
    MANUAL(7),
    ANDROID(8),
    IMPORT_GARMIN(9),
    IMPORT_IKON(10);

    private static final EnumEntries<TrackSource> $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final TrackSourceCompanion Companion = new TrackSourceCompanion();
    private final int rawValue;

    TrackSource(int rawValue) {
        this.rawValue = rawValue;
    }

    @Override // app.model.RawValueHolder
    public Integer getRawValue() {
        return Integer.valueOf(this.rawValue);
    }

    public static EnumEntries<TrackSource> getEntries() {
        return $ENTRIES;
    }

    // Cases are ordinals: SAMPLE, PREVIEW and ONLINE are not the user's own tracks.
    public final boolean getBelongsToUser() {
        // UNKNOWN, ordinal 1, falls to default and counts as the user's.
        switch (ordinal()) {
            case 0:
            case 5:
            case 7:
                return false;
            default:
                return true;
        }
    }

    public final String getJsonStringValue() {
        // Ordinals 1, 5 and 7 (UNKNOWN, PREVIEW, ONLINE) have no case and yield unknown; e.g.
        // WATCH, ordinal 6, gives slopes_watch.
        switch (ordinal()) {
            case 0:
                return "sample";
            case 2:
                return "slopes";
            case 3:
                return "gpx";
            case 4:
                return "skiz";
            case 6:
                return "slopes_watch";
            case 8:
                return "slopes_manual";
            case 9:
                return "slopes_android";
            case 10:
                return "garmin";
            case 11:
                return "ikon";
            default:
                return "unknown";
        }
    }
}
