/*
 * Lists parts of the day with int raw values from -1 for UNKNOWN to 3 for NIGHT, while JSON uses
 * the lowercase names from @Json.
 */
package app.model;

import com.squareup.moshi.Json;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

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

    private static final EnumEntries<TimeOfDay> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int rawValue;

    TimeOfDay(int rawValue) {
        this.rawValue = rawValue;
    }

    /**
     * Boxes the int, so callers of RawValueHolder receive an Integer; MORNING yields 0.
     */
    @Override // app.model.RawValueHolder
    public Integer getRawValue() {
        return Integer.valueOf(this.rawValue);
    }

    public static EnumEntries<TimeOfDay> getEntries() {
        return $ENTRIES;
    }
}
