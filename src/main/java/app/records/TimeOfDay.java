/*
 * Times of day with integer raw codes from -1 for UNKNOWN through 3 for NIGHT. Moshi serializes
 * them under the lowercase names, not the codes.
 */
package app.records;

import app.ui.base.CoreUtils;
import com.squareup.moshi.Json;
import enums.Collection2;

public enum TimeOfDay implements RawValueHolder {
    @Json(name = "unknown")
    UNKNOWN(-1),
    @Json(name = "morning")
    MORNING(0),
    @Json(name = "afternoon")
    AFTERNOON(1),
    @Json(name = "evening")
    EVENING(2),
    @Json(name = "night")
    NIGHT(3);

    private final int rawValue;


    /**
     * Boxes the int to an Integer to satisfy RawValueHolder; for example, EVENING gives 2.
     */
    @Override
    public Integer getRawValue() {
        return rawValue;
    }


    TimeOfDay(int rawValue) {
        this.rawValue = rawValue;
    }

    public static Collection2 getEntries() {
        return entries;
    }

    private static final Collection2 entries = CoreUtils.createEnumEntries(values());
}
