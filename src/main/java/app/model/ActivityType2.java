/*
 * Lists activity kinds with their text form; each @Json name equals the raw value stored for that
 * constant, so JSON and getRawValue give the same string.
 */
package app.model;

import com.squareup.moshi.Json;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ActivityType2 implements RawValueHolder {
    @Json(name = "Unknown")
    UNKNOWN("Unknown"),
    @Json(name = "Lift")
    LIFT("Lift"),
    @Json(name = "Run")
    RUN("Run"),
    /**
     * USER_ASCENT travels as Climb, and USER_MIXED as Mixed, so the constant names are not the
     * wire text.
     */
    @Json(name = "Climb")
    USER_ASCENT("Climb"),
    @Json(name = "Mixed")
    USER_MIXED("Mixed");

    private static final EnumEntries<ActivityType2> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String rawValue;

    ActivityType2(String rawValue) {
        this.rawValue = rawValue;
    }

    @Override // app.model.RawValueHolder
    public String getRawValue() {
        return this.rawValue;
    }

    public static EnumEntries<ActivityType2> getEntries() {
        return $ENTRIES;
    }
}
