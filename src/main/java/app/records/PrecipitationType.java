/*
 * Precipitation kinds that Moshi reads and writes by the lowercase names in @Json. Each constant
 * also stores the same string as its rawValue for RawValueHolder callers. The entries list is
 * built once in the static block.
 */
package app.records;

import app.ui.base.CoreUtils;
import yb.Collection2;

public enum PrecipitationType implements RawValueHolder {
    @com.squareup.moshi.Json(name = "snow")
    SNOW("snow"),
    @com.squareup.moshi.Json(name = "rain")
    RAIN("rain"),
    @com.squareup.moshi.Json(name = "ice")
    ICE("ice"),
    @com.squareup.moshi.Json(name = "mixed")
    MIXED("mixed"),
    ;

    private static final Collection2 $ENTRIES;

    private final String rawValue;

    static {
        $ENTRIES = CoreUtils.createEnumEntries(values());
    }

    PrecipitationType(String str) {
        this.rawValue = str;
    }

    public static Collection2 getEntries() {
        return $ENTRIES;
    }

    @Override
    public String getRawValue() {
        return this.rawValue;
    }
}
