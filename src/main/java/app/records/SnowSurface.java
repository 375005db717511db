/*
 * Eight snow surface kinds. Moshi's @Json maps each one to a snake_case JSON name, and the
 * constant stores that same string as its rawValue for RawValueHolder callers, so FRESH_POWDER
 * reads from and writes to "fresh_powder". The entries list is built once in the static block, and
 * a shared ConditionParser instance is exposed as Companion.
 */
package app.records;

import app.ui.base.CoreUtils;
import yb.Collection2;

public enum SnowSurface implements RawValueHolder {
    @com.squareup.moshi.Json(name = "dumping")
    DUMPING("dumping"),
    @com.squareup.moshi.Json(name = "fresh_powder")
    FRESH_POWDER("fresh_powder"),
    @com.squareup.moshi.Json(name = "packed")
    PACKED("packed"),
    @com.squareup.moshi.Json(name = "groomed")
    GROOMED("groomed"),
    @com.squareup.moshi.Json(name = "granular")
    GRANULAR("granular"),
    @com.squareup.moshi.Json(name = "wet")
    WET("wet"),
    @com.squareup.moshi.Json(name = "icy")
    ICY("icy"),
    @com.squareup.moshi.Json(name = "thin")
    THIN("thin"),
    ;

    private static final Collection2 $ENTRIES;

    public static final ConditionParser Companion = new ConditionParser();

    private final String rawValue;

    static {
        $ENTRIES = CoreUtils.createEnumEntries(values());
    }

    SnowSurface(String str) {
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
