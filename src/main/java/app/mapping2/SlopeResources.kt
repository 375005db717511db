/*
 * Picks the colour and icon resources that show a slope's difficulty, and a lift's icon, from the
 * resort region, difficulty, lift type, seat count and bubble flag. Each top-level function is one
 * exhaustive when over an enum, so a new enum constant fails to compile until it gets a branch.
 * SlopeResources forwards to these functions and adds overloads that turn a DifficultyModel into
 * the ResortRegion of the same name.
 */
package app.mapping2

import com.zalmetix.slopes.R
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.records.ResortRegion
import app.records.ResortRegion.NamedLiftType
import app.records.ResortRegion.SlopeDifficulty

/**
 * Region only changes EASY, INTERMEDIATE and ADVANCED_INTERMEDIATE; for example INTERMEDIATE is
 * the advanced colour in North America and Australia but the intermediate colour elsewhere, while
 * UNKNOWN uses the platform's purple.
 */
@ColorRes
fun difficultyColor(region: ResortRegion, difficulty: SlopeDifficulty): Int {
    return when (difficulty) {
        SlopeDifficulty.VERY_EASY -> R.color.difficulty_slope_far_east_very_easy

        SlopeDifficulty.EASY -> when (region) {
            ResortRegion.EUROPE -> R.color.difficulty_slope_europe_easy
            else -> R.color.difficulty_slope_far_east_easy
        }

        SlopeDifficulty.INTERMEDIATE_EASY -> R.color.difficulty_slope_far_east_intermediate

        SlopeDifficulty.INTERMEDIATE -> when (region) {
            ResortRegion.NORTH_AMERICA, ResortRegion.AUSTRALIA -> R.color.difficulty_slope_far_east_advanced
            else -> R.color.difficulty_slope_far_east_intermediate
        }

        SlopeDifficulty.EXPERT,
        SlopeDifficulty.EXPERT_HIGH_EXPOSURE,
        SlopeDifficulty.ADVANCED -> R.color.difficulty_slope_expert

        SlopeDifficulty.ADVANCED_INTERMEDIATE -> when (region) {
            ResortRegion.NORTH_AMERICA -> R.color.difficulty_slope_expert
            else -> R.color.difficulty_slope_far_east_advanced
        }

        SlopeDifficulty.INTERMEDIATE_ADVANCED -> R.color.difficulty_slope_far_east_advanced

        SlopeDifficulty.OFF_PISTE -> R.color.difficulty_slope_off_piste

        SlopeDifficulty.UNKNOWN -> android.R.color.holo_purple
    }
}

/**
 * Region matters for INTERMEDIATE, ADVANCED, ADVANCED_INTERMEDIATE and EXPERT; outside the named
 * regions these fall back to the blue or blue-red sign.
 */
@DrawableRes
fun difficultyIcon(region: ResortRegion, difficulty: SlopeDifficulty): Int {
    return when (difficulty) {
        SlopeDifficulty.VERY_EASY,
        SlopeDifficulty.EASY -> R.drawable.ic_slopes_difficulty_blue

        SlopeDifficulty.INTERMEDIATE_EASY -> R.drawable.ic_slopes_difficulty_green_blue


        SlopeDifficulty.INTERMEDIATE -> when (region) {
            ResortRegion.NORTH_AMERICA, ResortRegion.AUSTRALIA -> R.drawable.ic_slopes_difficulty_red
            else -> R.drawable.ic_slopes_difficulty_blue
        }

        SlopeDifficulty.INTERMEDIATE_ADVANCED -> R.drawable.ic_slopes_difficulty_blue_red

        SlopeDifficulty.ADVANCED -> when (region) {
            ResortRegion.NORTH_AMERICA, ResortRegion.AUSTRALIA -> R.drawable.ic_slopes_difficulty_black
            else -> R.drawable.ic_slopes_difficulty_blue
        }

        SlopeDifficulty.ADVANCED_INTERMEDIATE -> when (region) {
            ResortRegion.NORTH_AMERICA -> R.drawable.ic_slopes_difficulty_red_black
            else -> R.drawable.ic_slopes_difficulty_blue_red
        }

        SlopeDifficulty.EXPERT -> when (region) {
            ResortRegion.NORTH_AMERICA, ResortRegion.AUSTRALIA -> R.drawable.ic_slope_diff_expert_0
            else -> R.drawable.ic_slopes_difficulty_blue
        }

        // Unlike EXPERT, this icon does not depend on region.
        SlopeDifficulty.EXPERT_HIGH_EXPOSURE -> R.drawable.ic_slopes_difficulty_hx

        SlopeDifficulty.OFF_PISTE -> R.drawable.ic_slopes_difficulty_blue

        // UNKNOWN shares the North American expert icon rather than a separate one.
        SlopeDifficulty.UNKNOWN -> R.drawable.ic_slope_diff_expert_0
    }
}

/**
 * Lift type picks the icon; seat count and bubble flag are consulted only for chair lifts.
 */
@DrawableRes
fun liftIcon(region: ResortRegion, liftType: NamedLiftType, occupantCapacity: Int, hasBubble: Boolean): Int {
    return when (liftType) {
        NamedLiftType.ROPE -> R.drawable.ic_lift_rope_vec

        NamedLiftType.T_BAR,
        NamedLiftType.PLATTER,
        NamedLiftType.J_BAR -> R.drawable.ic_lift_tbar_vec

        NamedLiftType.CARPET -> R.drawable.ic_lift_carpet_small_vec

        // Seat counts other than 1, 2, 3, 4, 6 and 8 (such as 5 or 0) get the triple-chair icon;
        // the bubble flag only matters for 6- and 8-seat chairs.
        NamedLiftType.CHAIR_LIFT -> when (occupantCapacity) {
            1 -> R.drawable.ic_lift_chair_me_vec
            2 -> R.drawable.ic_lift_chair_db_vec
            3 -> R.drawable.ic_lift_chair_t_vec
            4 -> R.drawable.ic_lift_chair_q_vec
            6 -> if (hasBubble) R.drawable.ic_lift_chair6_bub_vec else R.drawable.ic_lift_chair6_vec
            8 -> if (hasBubble) R.drawable.ic_lift_chair8_bub_vec else R.drawable.ic_lift_chair8_vec
            else -> R.drawable.ic_lift_chair_t_vec
        }

        // These five types all share the gondola icon.
        NamedLiftType.MIXED,
        NamedLiftType.GONDOLA,
        NamedLiftType.RAILWAY,
        NamedLiftType.CABLE_CAR,
        NamedLiftType.CAGE -> R.drawable.ic_gondola

    }
}

/** The sign colours and icons above, under the object name the trail and lift sheets call them by. */
object SlopeResources {
    /**
     * Each forwarder names the top-level function by its package, since an unqualified call here
     * would resolve to this object's own member and recurse.
     */
    @ColorRes
    fun difficultyColor(region: ResortRegion, difficulty: SlopeDifficulty): Int = app.mapping2.difficultyColor(region, difficulty)

    @DrawableRes
    fun difficultyIcon(region: ResortRegion, difficulty: SlopeDifficulty): Int = app.mapping2.difficultyIcon(region, difficulty)

    @DrawableRes
    fun liftIcon(region: ResortRegion, liftType: NamedLiftType, occupantCapacity: Int, hasBubble: Boolean): Int =
        app.mapping2.liftIcon(region, liftType, occupantCapacity, hasBubble)

    /** A lift's icon for a resort that names its difficulty system by [DifficultyModel] (the lift sheet's sign). */
    @DrawableRes
    fun liftIcon(model: com.zalmetix.slopes.vo.DifficultyModel, liftType: NamedLiftType, occupantCapacity: Int, hasBubble: Boolean): Int =
        liftIcon(ResortRegion.valueOf(model.name), liftType, occupantCapacity, hasBubble)

    /** The same, for a resort that names its difficulty system by [DifficultyModel] (same regions, same raw values). */
    @ColorRes
    fun difficultyColor(model: com.zalmetix.slopes.vo.DifficultyModel, difficulty: SlopeDifficulty): Int =
        difficultyColor(ResortRegion.valueOf(model.name), difficulty)

    /**
     * ResortRegion.valueOf throws IllegalArgumentException if the model's name has no ResortRegion
     * constant of the same name; the other DifficultyModel overloads convert the same way.
     */
    @DrawableRes
    fun difficultyIcon(model: com.zalmetix.slopes.vo.DifficultyModel, difficulty: SlopeDifficulty): Int =
        difficultyIcon(ResortRegion.valueOf(model.name), difficulty)
}
