/*
 * Sport kinds with two encodings: an integer rawValue returned through RawValueHolder, and a
 * lowercase string from getJsonStringValue. The numbers are not contiguous: UNKNOWN is -1, OTHER
 * is 0, SKIS through SNOWBIKE are 1 to 7, and BIKE is 50.
 */
package app.records;

import app.ui.base.CoreUtils;
import yb.Collection2;

public enum SportType2 implements RawValueHolder {
    UNKNOWN(-1),
    OTHER(0),
    SKIS(1),
    SNOWBOARD(2),
    SPLITBOARD(3),
    TELEMARK(4),
    MONOSKI(5),
    SITSKI(6),
    SNOWBIKE(7),
    BIKE(50),
    ;

    /**
     * Set inline rather than in a static block; this works because the constants are created
     * before this initializer runs.
     */
    private static final Collection2 $ENTRIES = CoreUtils.createEnumEntries(values());

    private final int rawValue;

    SportType2(int i) {
        this.rawValue = i;
    }

    @Override
    public Integer getRawValue() {
        return this.rawValue;
    }

    public static Collection2 getEntries() {
        return $ENTRIES;
    }

    public static final SportTypeCompanion Companion = new SportTypeCompanion();

    /**
     * Each string is the constant's name in lowercase, except SKIS, which maps to "ski".
     */
    public final String getJsonStringValue() {
        switch (this) {
            case SKIS:
                return "ski";
            case SNOWBOARD:
                return "snowboard";
            case SPLITBOARD:
                return "splitboard";
            case TELEMARK:
                return "telemark";
            case MONOSKI:
                return "monoski";
            case SITSKI:
                return "sitski";
            case SNOWBIKE:
                return "snowbike";
            case BIKE:
                return "bike";
            case OTHER:
                return "other";
            case UNKNOWN:
                return "unknown";
            default:
                // Reached only by a constant with no case above, so a new constant must get its
                // own case or this method throws.
                throw new Da.InvalidSourceException(15);
        }
    }
}
