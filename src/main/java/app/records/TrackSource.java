/*
 * Origins of a track, with integer raw codes, a flag for whether a track belongs to the user, and
 * a JSON string for each source.
 */
package app.records;

import app.ui.base.CoreUtils;
import enums.Collection2;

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

    private final int rawValue;


    @Override
    public Integer getRawValue() {
        return rawValue;
    }


    TrackSource(int rawValue) {
        this.rawValue = rawValue;
    }

    public static Collection2 getEntries() {
        return entries;
    }

    private static final Collection2 entries = CoreUtils.createEnumEntries(values());


    public static final CompressedAssetHandler Companion = new CompressedAssetHandler();

    /**
     * SAMPLE, PREVIEW and ONLINE are the only sources reported as not belonging to the user. All
     * others, including UNKNOWN, count as the user's.
     */
    public final boolean getBelongsToUser() {
        switch (this) {
            case SAMPLE:

            case PREVIEW:

            case ONLINE:
                return false;
            default:
                return true;
        }
    }

    // Cases are ordinals of the constants above.
    public final String getJsonStringValue() {
        // Ordinals differ from raw codes. For example, IMPORT_GPX has raw code 2 but ordinal 3,
        // giving "gpx", while ordinal 2 is SLOPES. UNKNOWN, PREVIEW and ONLINE (ordinals 1, 5 and
        // 7) fall through to "unknown". Reordering the constants changes every mapping here.
        switch (ordinal()) {
            case 0:
                return "sample";
            default:
                switch (ordinal()) {
                    case 2:
                        return "slopes";
                    case 6:
                        return "slopes_watch";
                    case 8:
                        return "slopes_manual";
                    case 4:

                        return "skiz";
                    case 3:

                        return "gpx";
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
}
