/*
 * Lists precipitation kinds; each constant's @Json name matches its lowercase raw value, so
 * serialised JSON and getRawValue yield the same text, such as snow for SNOW.
 */
package app.model;

import com.squareup.moshi.Json;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Precipitation implements RawValueHolder {
    @Json(name = "snow")
    SNOW("snow"),
    @Json(name = "rain")
    RAIN("rain"),
    @Json(name = "ice")
    ICE("ice"),
    @Json(name = "mixed")
    MIXED("mixed");

    /**
     * Built once from values() at class load; getEntries returns this same object on each call.
     */
    private static final EnumEntries<Precipitation> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String rawValue;

    Precipitation(String rawValue) {
        this.rawValue = rawValue;
    }

    @Override // app.model.RawValueHolder
    public String getRawValue() {
        return this.rawValue;
    }

    public static EnumEntries<Precipitation> getEntries() {
        return $ENTRIES;
    }
}
