/*
 * Lists the activity kinds, each tied to a raw string that also serves as its Moshi JSON name,
 * with an entries collection built once from values().
 */
package app.records;

import app.ui.base.CoreUtils;
import com.squareup.moshi.Json;
import enums.Collection2;

public enum ActivityType2 implements RawValueHolder {
    @Json(name = "Unknown")
    UNKNOWN("Unknown"),
    @Json(name = "Lift")
    LIFT("Lift"),
    @Json(name = "Run")
    RUN("Run"),
    @Json(name = "Climb")
    USER_ASCENT("Climb"),
    @Json(name = "Mixed")
    USER_MIXED("Mixed");

    private final String rawValue;


    @Override
    public String getRawValue() {
        return rawValue;
    }


    ActivityType2(String rawValue) {
        this.rawValue = rawValue;
    }

    public static Collection2 getEntries() {
        return entries;
    }

    private static final Collection2 entries = CoreUtils.createEnumEntries(values());
}
