/*
 * Builds three lookup arrays once, at class load, for ResortRegion, its SlopeDifficulty constants
 * and its NamedLiftType constants. Each array is sized from values().length, so every ordinal is a
 * valid index. Each slot holds a case number from 1 upward in the listed order, or 0 for a
 * constant not listed. Callers read a slot by ordinal; for example, regions[AUSTRALIA.ordinal()]
 * is 3.
 */
package app.mapping2;

import app.records.ResortRegion;

// Maps region, difficulty and lift type ordinals to switch case indices.
abstract public class ResortSwitchMap {
	/**
	 * Indexed by ResortRegion ordinal: EUROPE, NORTH_AMERICA and AUSTRALIA give 1, 2 and 3.
	 */
	public static final int[] $SwitchMap$app$model$ResortRegion;
	/**
	 * Indexed by ResortRegion.SlopeDifficulty ordinal: VERY_EASY gives 1, and the numbers run in
	 * the listed order up to UNKNOWN at 11.
	 */
	public static final int[] $SwitchMap$app$model$ResortRegion$Difficulty;
	/**
	 * Indexed by ResortRegion.NamedLiftType ordinal: ROPE gives 1, and the numbers run in the
	 * listed order up to CAGE at 11.
	 */
	public static final int[] $SwitchMap$app$model$ResortRegion$LiftType;

	static {
		int[] regions = new int[ResortRegion.values().length];
		// Each assignment sits in its own try. A constant missing at run time raises
		// NoSuchFieldError, which skips only its own slot and leaves it 0.
		try {
			regions[ResortRegion.EUROPE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			regions[ResortRegion.NORTH_AMERICA.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			regions[ResortRegion.AUSTRALIA.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		$SwitchMap$app$model$ResortRegion = regions;
		// Case numbers follow the order listed here, not the enum's declaration order; if
		// SlopeDifficulty declared UNKNOWN first, its slot would still be 11.
		int[] difficulties = new int[ResortRegion.SlopeDifficulty.values().length];
		try {
			difficulties[ResortRegion.SlopeDifficulty.VERY_EASY.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			difficulties[ResortRegion.SlopeDifficulty.EASY.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			difficulties[ResortRegion.SlopeDifficulty.INTERMEDIATE_EASY.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			difficulties[ResortRegion.SlopeDifficulty.INTERMEDIATE.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			difficulties[ResortRegion.SlopeDifficulty.INTERMEDIATE_ADVANCED.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			difficulties[ResortRegion.SlopeDifficulty.ADVANCED_INTERMEDIATE.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}
		try {
			difficulties[ResortRegion.SlopeDifficulty.ADVANCED.ordinal()] = 7;
		} catch (NoSuchFieldError e) {
		}
		try {
			difficulties[ResortRegion.SlopeDifficulty.EXPERT.ordinal()] = 8;
		} catch (NoSuchFieldError e) {
		}
		try {
			difficulties[ResortRegion.SlopeDifficulty.EXPERT_HIGH_EXPOSURE.ordinal()] = 9;
		} catch (NoSuchFieldError e) {
		}
		try {
			difficulties[ResortRegion.SlopeDifficulty.OFF_PISTE.ordinal()] = 10;
		} catch (NoSuchFieldError e) {
		}
		try {
			difficulties[ResortRegion.SlopeDifficulty.UNKNOWN.ordinal()] = 11;
		} catch (NoSuchFieldError e) {
		}
		$SwitchMap$app$model$ResortRegion$Difficulty = difficulties;
		// Lift type numbers are likewise set by the order below, so reordering NamedLiftType
		// leaves each constant's case number unchanged.
		int[] liftTypes = new int[ResortRegion.NamedLiftType.values().length];
		try {
			liftTypes[ResortRegion.NamedLiftType.ROPE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			liftTypes[ResortRegion.NamedLiftType.T_BAR.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			liftTypes[ResortRegion.NamedLiftType.J_BAR.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			liftTypes[ResortRegion.NamedLiftType.PLATTER.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			liftTypes[ResortRegion.NamedLiftType.CARPET.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			liftTypes[ResortRegion.NamedLiftType.CHAIR_LIFT.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}
		try {
			liftTypes[ResortRegion.NamedLiftType.GONDOLA.ordinal()] = 7;
		} catch (NoSuchFieldError e) {
		}
		try {
			liftTypes[ResortRegion.NamedLiftType.MIXED.ordinal()] = 8;
		} catch (NoSuchFieldError e) {
		}
		try {
			liftTypes[ResortRegion.NamedLiftType.CABLE_CAR.ordinal()] = 9;
		} catch (NoSuchFieldError e) {
		}
		try {
			liftTypes[ResortRegion.NamedLiftType.RAILWAY.ordinal()] = 10;
		} catch (NoSuchFieldError e) {
		}
		try {
			liftTypes[ResortRegion.NamedLiftType.CAGE.ordinal()] = 11;
		} catch (NoSuchFieldError e) {
		}
		$SwitchMap$app$model$ResortRegion$LiftType = liftTypes;
	}
}
