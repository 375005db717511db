/*
 * Resort regions with string raw values that double as Moshi JSON names, plus two nested enums,
 * for named lift types and slope difficulties, built the same way. Each enum implements
 * RawValueHolder and keeps its own entries collection. For every constant the raw value and the
 * @Json name are identical, so both must change together to keep parsing and raw lookups in
 * agreement.
 */
package app.records;

import app.ui.base.CoreUtils;
import com.squareup.moshi.Json;
import enums.Collection2;

public enum ResortRegion implements RawValueHolder {
    @Json(name = "north_america")
    NORTH_AMERICA("north_america"),
    @Json(name = "european")
    EUROPE("european"),
    @Json(name = "japan")
    JAPAN("japan"),
    @Json(name = "australia")
    AUSTRALIA("australia");

    private final String rawValue;


    @Override
    public String getRawValue() {
        return rawValue;
    }


    ResortRegion(String rawValue) {
        this.rawValue = rawValue;
    }

    public static Collection2 getEntries() {
        return entries;
    }

    private static final Collection2 entries = CoreUtils.createEnumEntries(values());

    /**
     * Lift types named for resort data. Several Java names differ from their raw strings: CARPET
     * is "magic_carpet", ROPE is "rope_tow" and MIXED is "mixed_lift".
     */
    public enum NamedLiftType implements RawValueHolder {
        @Json(name = "gondola")
        GONDOLA("gondola"),
        @Json(name = "chair_lift")
        CHAIR_LIFT("chair_lift"),
        @Json(name = "magic_carpet")
        CARPET("magic_carpet"),
        /**
         * Hyphenated, unlike the underscored strings elsewhere in this enum, as is J_BAR.
         */
        @Json(name = "t-bar")
        T_BAR("t-bar"),
        @Json(name = "j-bar")
        J_BAR("j-bar"),
        @Json(name = "rope_tow")
        ROPE("rope_tow"),
        @Json(name = "platter")
        PLATTER("platter"),
        @Json(name = "cable_car")
        CABLE_CAR("cable_car"),
        @Json(name = "mixed_lift")
        MIXED("mixed_lift"),
        @Json(name = "railway")
        RAILWAY("railway"),
        @Json(name = "cage")
        CAGE("cage");

        private final String rawValue;


        @Override
        public String getRawValue() {
            return rawValue;
        }


        NamedLiftType(String rawValue) {
            this.rawValue = rawValue;
        }

        public static Collection2 getEntries() {
            return entries;
        }

        private static final Collection2 entries = CoreUtils.createEnumEntries(values());
    }

    /**
     * Slope difficulty grades declared from very_easy through expert_high_exposure and off_piste,
     * with UNKNOWN last, so ordinals follow that order. INTERMEDIATE_ADVANCED and
     * ADVANCED_INTERMEDIATE are distinct grades with distinct strings.
     */
    public enum SlopeDifficulty implements RawValueHolder {
        @Json(name = "very_easy")
        VERY_EASY("very_easy"),
        @Json(name = "easy")
        EASY("easy"),
        @Json(name = "intermediate_easy")
        INTERMEDIATE_EASY("intermediate_easy"),
        @Json(name = "intermediate")
        INTERMEDIATE("intermediate"),
        @Json(name = "intermediate_advanced")
        INTERMEDIATE_ADVANCED("intermediate_advanced"),
        @Json(name = "advanced_intermediate")
        ADVANCED_INTERMEDIATE("advanced_intermediate"),
        @Json(name = "advanced")
        ADVANCED("advanced"),
        @Json(name = "expert")
        EXPERT("expert"),
        @Json(name = "expert_high_exposure")
        EXPERT_HIGH_EXPOSURE("expert_high_exposure"),
        @Json(name = "off_piste")
        OFF_PISTE("off_piste"),
        @Json(name = "unknown")
        UNKNOWN("unknown");

        private final String rawValue;


        @Override
        public String getRawValue() {
            return rawValue;
        }


        SlopeDifficulty(String rawValue) {
            this.rawValue = rawValue;
        }

        public static Collection2 getEntries() {
            return entries;
        }

        /**
         * Separate from the outer enum's entries and built from this enum's own values().
         */
        private static final Collection2 entries = CoreUtils.createEnumEntries(values());
    }
}
