package app.core2;

import model.Region;

/**
 * Three lookups from enum ordinal to case number, one each for Region, Difficulty and LiftType.
 */
public abstract class RegionDifficultyLiftMap {
    public static final int[] $SwitchMap$model$Region;
    public static final int[] $SwitchMap$model$Region$Difficulty;
    public static final int[] $SwitchMap$model$Region$LiftType;

    static {
        // Arrays are sized from values(), so any constant not listed below maps to 0, which
        // matches no case.
        int[] regionMap = new int[Region.values().length];
        try {
            // A NoSuchFieldError from a removed constant is swallowed, leaving the other entries
            // filled.
            regionMap[Region.EUROPE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            regionMap[Region.NORTH_AMERICA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            regionMap[Region.AUSTRALIA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$model$Region = regionMap;
        // Difficulty case numbers run 1 to 11 in the order listed here, not in enum declaration
        // order.
        int[] difficultyMap = new int[Region.Difficulty.values().length];
        try {
            difficultyMap[Region.Difficulty.VERY_EASY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            difficultyMap[Region.Difficulty.EASY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            difficultyMap[Region.Difficulty.INTERMEDIATE_EASY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            difficultyMap[Region.Difficulty.INTERMEDIATE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            difficultyMap[Region.Difficulty.INTERMEDIATE_ADVANCED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            // ADVANCED_INTERMEDIATE gets its own case 6, separate from INTERMEDIATE_ADVANCED at 5.
            difficultyMap[Region.Difficulty.ADVANCED_INTERMEDIATE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            difficultyMap[Region.Difficulty.ADVANCED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            difficultyMap[Region.Difficulty.EXPERT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            difficultyMap[Region.Difficulty.EXPERT_HIGH_EXPOSURE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            difficultyMap[Region.Difficulty.OFF_PISTE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            // UNKNOWN is listed explicitly as case 11, so it does not fall to the 0 default.
            difficultyMap[Region.Difficulty.UNKNOWN.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$model$Region$Difficulty = difficultyMap;
        // LiftType case numbers run 1 to 11; a type added to the enum but not listed here reads as
        // 0.
        int[] liftTypeMap = new int[Region.LiftType.values().length];
        try {
            liftTypeMap[Region.LiftType.ROPE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            liftTypeMap[Region.LiftType.T_BAR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            liftTypeMap[Region.LiftType.J_BAR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            liftTypeMap[Region.LiftType.PLATTER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            liftTypeMap[Region.LiftType.CARPET.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            liftTypeMap[Region.LiftType.CHAIR_LIFT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            liftTypeMap[Region.LiftType.GONDOLA.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            liftTypeMap[Region.LiftType.MIXED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            liftTypeMap[Region.LiftType.CABLE_CAR.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            liftTypeMap[Region.LiftType.RAILWAY.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            liftTypeMap[Region.LiftType.CAGE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$model$Region$LiftType = liftTypeMap;
    }
}
