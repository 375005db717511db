/*
 * Lists snow surface conditions; each @Json name matches the raw value, so DUMPING serialises and
 * reports getRawValue as dumping.
 */
package app.model;

import com.squareup.moshi.Json;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SnowCondition implements RawValueHolder {
    @Json(name = "dumping")
    DUMPING("dumping"),
    @Json(name = "fresh_powder")
    FRESH_POWDER("fresh_powder"),
    @Json(name = "packed")
    PACKED("packed"),
    @Json(name = "groomed")
    GROOMED("groomed"),
    @Json(name = "granular")
    GRANULAR("granular"),
    @Json(name = "wet")
    WET("wet"),
    @Json(name = "icy")
    ICY("icy"),
    @Json(name = "thin")
    THIN("thin");

    private static final EnumEntries<SnowCondition> $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Points at the existing ActivityTypeParser.INSTANCE instead of creating an object, so this
     * Companion and that singleton are the same instance; it is assigned after all constants and
     * $ENTRIES exist.
     */
    public static final ActivityTypeParser Companion = ActivityTypeParser.INSTANCE;

    private final String rawValue;

    SnowCondition(String rawValue) {
        this.rawValue = rawValue;
    }

    @Override // app.model.RawValueHolder
    public String getRawValue() {
        return this.rawValue;
    }

    public static EnumEntries<SnowCondition> getEntries() {
        return $ENTRIES;
    }
}
