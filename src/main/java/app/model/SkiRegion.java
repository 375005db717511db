/*
 * Lists ski regions and, as nested enums, the lift kinds and piste difficulty grades, each
 * constant carrying the text it is serialised as. Every @Json name repeats the raw value stored
 * for its constant, so JSON and getRawValue agree. The nested enums are implicitly static and
 * share no state with the outer one; each builds its own $ENTRIES at initialisation.
 */
package app.model;

import com.squareup.moshi.Json;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SkiRegion implements RawValueHolder {
    @Json(name = "north_america")
    NORTH_AMERICA("north_america"),
    /**
     * EUROPE is written as european, not europe.
     */
    @Json(name = "european")
    EUROPE("european"),
    @Json(name = "japan")
    JAPAN("japan"),
    @Json(name = "australia")
    AUSTRALIA("australia");

    private static final EnumEntries<SkiRegion> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String rawValue;

    /**
     * Several constants differ from their wire text: CARPET is magic_carpet, ROPE is rope_tow,
     * MIXED is mixed_lift, and T_BAR and J_BAR use hyphens.
     */
    public enum LiftType implements RawValueHolder {
        @Json(name = "gondola")
        GONDOLA("gondola"),
        @Json(name = "chair_lift")
        CHAIR_LIFT("chair_lift"),
        @Json(name = "magic_carpet")
        CARPET("magic_carpet"),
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

        private static final EnumEntries<LiftType> $ENTRIES = EnumEntriesKt.enumEntries(values());

        private final String rawValue;

        LiftType(String rawValue) {
            this.rawValue = rawValue;
        }

        @Override // app.model.RawValueHolder
        public String getRawValue() {
            return this.rawValue;
        }

        public static EnumEntries<LiftType> getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * Ordinals follow declaration order, from VERY_EASY through EXPERT_HIGH_EXPOSURE, then
     * OFF_PISTE and UNKNOWN; compareTo and any ordinal-based ranking follow this order, so
     * inserting a grade shifts the later ones.
     */
    public enum PisteDifficulty implements RawValueHolder {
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

        private static final EnumEntries<PisteDifficulty> $ENTRIES = EnumEntriesKt.enumEntries(values());

        private final String rawValue;

        PisteDifficulty(String rawValue) {
            this.rawValue = rawValue;
        }

        @Override // app.model.RawValueHolder
        public String getRawValue() {
            return this.rawValue;
        }

        public static EnumEntries<PisteDifficulty> getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * Sets the outer enum's own rawValue; the nested enums keep separate fields.
     */
    SkiRegion(String rawValue) {
        this.rawValue = rawValue;
    }

    @Override // app.model.RawValueHolder
    public String getRawValue() {
        return this.rawValue;
    }

    public static EnumEntries<SkiRegion> getEntries() {
        return $ENTRIES;
    }
}
