/*
 * Fills three lookup tables in one static block, each indexed by the ordinal of an enum:
 * ResortRegion itself, its nested SlopeDifficulty and its nested NamedLiftType. Each slot holds
 * that constant's 1-based position in the list written here. Each array is sized from
 * values().length, so every ordinal is a valid index and unlisted constants read as 0. A constant
 * missing from the loaded enum throws NoSuchFieldError, which the matching catch swallows, so the
 * rest of the table still fills.
 */
package app.core2;

import app.records.ResortRegion;

public abstract class RegionDifficultyLiftMap {
    /**
     * Region table: EUROPE gives 1, NORTH_AMERICA 2 and AUSTRALIA 3, looked up by ordinal rather
     * than by the order in which the enum declares them.
     */
    public static final int[] $SwitchMap$model$Region;
    public static final int[] $SwitchMap$model$Region$Difficulty;
    public static final int[] $SwitchMap$model$Region$LiftType;

    static {
        int[] regionMap = new int[ResortRegion.values().length];
        try {
            regionMap[ResortRegion.EUROPE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            regionMap[ResortRegion.NORTH_AMERICA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            regionMap[ResortRegion.AUSTRALIA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // Each array is stored in its field only after all of its slots have been written, so the
        // field never holds a half-filled table.
        $SwitchMap$model$Region = regionMap;
        // Difficulty numbers run from 1 to 11 in the order written below, whatever the ordinals
        // are. For example, the slot at SlopeDifficulty.UNKNOWN.ordinal() holds 11, and the slot
        // of any SlopeDifficulty constant left out stays 0.
        int[] difficultyMap = new int[ResortRegion.SlopeDifficulty.values().length];
        try {
            difficultyMap[ResortRegion.SlopeDifficulty.VERY_EASY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            difficultyMap[ResortRegion.SlopeDifficulty.EASY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            difficultyMap[ResortRegion.SlopeDifficulty.INTERMEDIATE_EASY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            difficultyMap[ResortRegion.SlopeDifficulty.INTERMEDIATE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            difficultyMap[ResortRegion.SlopeDifficulty.INTERMEDIATE_ADVANCED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            difficultyMap[ResortRegion.SlopeDifficulty.ADVANCED_INTERMEDIATE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            difficultyMap[ResortRegion.SlopeDifficulty.ADVANCED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            difficultyMap[ResortRegion.SlopeDifficulty.EXPERT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            difficultyMap[ResortRegion.SlopeDifficulty.EXPERT_HIGH_EXPOSURE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            difficultyMap[ResortRegion.SlopeDifficulty.OFF_PISTE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            difficultyMap[ResortRegion.SlopeDifficulty.UNKNOWN.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$model$Region$Difficulty = difficultyMap;
        // Lift types follow the same scheme, from ROPE at 1 to CAGE at 11. A lookup must use the
        // constant's ordinal as the index, and a result of 0 means the constant was not assigned
        // here.
        int[] liftTypeMap = new int[ResortRegion.NamedLiftType.values().length];
        try {
            liftTypeMap[ResortRegion.NamedLiftType.ROPE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            liftTypeMap[ResortRegion.NamedLiftType.T_BAR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            liftTypeMap[ResortRegion.NamedLiftType.J_BAR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            liftTypeMap[ResortRegion.NamedLiftType.PLATTER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            liftTypeMap[ResortRegion.NamedLiftType.CARPET.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            liftTypeMap[ResortRegion.NamedLiftType.CHAIR_LIFT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            liftTypeMap[ResortRegion.NamedLiftType.GONDOLA.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            liftTypeMap[ResortRegion.NamedLiftType.MIXED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            liftTypeMap[ResortRegion.NamedLiftType.CABLE_CAR.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            liftTypeMap[ResortRegion.NamedLiftType.RAILWAY.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            liftTypeMap[ResortRegion.NamedLiftType.CAGE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$model$Region$LiftType = liftTypeMap;
    }
}
