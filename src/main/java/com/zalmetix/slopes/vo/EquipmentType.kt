package com.zalmetix.slopes.vo

/**
 * Equipment used for an activity. Raw values are stored in the database; the JSON string is the
 * server's form. Raw values are not ordinals: UNKNOWN is -1, OTHER is 0 and BIKE jumps to 50.
 */
enum class EquipmentType(override val rawValue: Int, val jsonStringValue: String) : RawRepresentable<Int> {
    UNKNOWN(-1, "unknown"),
    OTHER(0, "other"),
    SKIS(1, "ski"),
    SNOWBOARD(2, "snowboard"),
    SPLITBOARD(3, "splitboard"),
    TELEMARK(4, "telemark"),
    MONOSKI(5, "monoski"),
    SITSKI(6, "sitski"),
    SNOWBIKE(7, "snowbike"),
    BIKE(50, "bike");

    companion object {
        /** The equipment with this JSON string, or null when the string names none. */
        fun fromJsonString(value: String?): EquipmentType? = entries.firstOrNull { it.jsonStringValue == value }

        /** Reads a stored value: a constant name or a JSON string; null when it is neither. */
        fun from(value: String?): EquipmentType? {
            if (value == null) return null
            return entries.firstOrNull { it.name == value } ?: fromJsonString(value)
        }
    }
}
