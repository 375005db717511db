/*
 * Enums for a resort's difficulty system, its lift kinds and its trail difficulties; each constant
 * carries its wire string twice, in the @Json name Moshi reads and writes and in rawValue, and the
 * two are kept equal.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json

/**
 * The trail difficulty system a resort uses. EUROPE's wire value is "european".
 */
enum class DifficultyModel(override val rawValue: String) : RawRepresentable<String> {
    @Json(name = "north_america") NORTH_AMERICA("north_america"),
    @Json(name = "european") EUROPE("european"),
    @Json(name = "japan") JAPAN("japan"),
    @Json(name = "australia") AUSTRALIA("australia");

    /** Kinds of lift; T_BAR and J_BAR use hyphens on the wire. */
    enum class LiftType(override val rawValue: String) : RawRepresentable<String> {
        @Json(name = "gondola") GONDOLA("gondola"),
        @Json(name = "chair_lift") CHAIR_LIFT("chair_lift"),
        /**
         * CARPET, ROPE and MIXED differ from their wire strings, so look these up by rawValue,
         * never by name.
         */
        @Json(name = "magic_carpet") CARPET("magic_carpet"),
        @Json(name = "t-bar") T_BAR("t-bar"),
        @Json(name = "j-bar") J_BAR("j-bar"),
        @Json(name = "rope_tow") ROPE("rope_tow"),
        @Json(name = "platter") PLATTER("platter"),
        @Json(name = "cable_car") CABLE_CAR("cable_car"),
        @Json(name = "mixed_lift") MIXED("mixed_lift"),
        @Json(name = "railway") RAILWAY("railway"),
        @Json(name = "cage") CAGE("cage");
    }

    /** Trail difficulty; UNKNOWN is last, so it sorts above every real difficulty. */
    enum class Difficulty(override val rawValue: String) : RawRepresentable<String> {
        /**
         * Declared easiest to hardest, so ordinal and compareTo rank difficulty, e.g. INTERMEDIATE
         * < EXPERT; a new level must be inserted in its place.
         */
        @Json(name = "very_easy") VERY_EASY("very_easy"),
        @Json(name = "easy") EASY("easy"),
        @Json(name = "intermediate_easy") INTERMEDIATE_EASY("intermediate_easy"),
        @Json(name = "intermediate") INTERMEDIATE("intermediate"),
        @Json(name = "intermediate_advanced") INTERMEDIATE_ADVANCED("intermediate_advanced"),
        @Json(name = "advanced_intermediate") ADVANCED_INTERMEDIATE("advanced_intermediate"),
        @Json(name = "advanced") ADVANCED("advanced"),
        @Json(name = "expert") EXPERT("expert"),
        @Json(name = "expert_high_exposure") EXPERT_HIGH_EXPOSURE("expert_high_exposure"),
        @Json(name = "off_piste") OFF_PISTE("off_piste"),
        /**
         * So the hardest of any set containing UNKNOWN is UNKNOWN, e.g. maxOf(EXPERT, UNKNOWN).
         */
        @Json(name = "unknown") UNKNOWN("unknown");
    }
}
