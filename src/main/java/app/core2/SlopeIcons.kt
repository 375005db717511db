/*
 * Maps a ski region plus a piste difficulty or lift type to Android resource IDs for map colors
 * and icons. All three are extension functions on SkiRegion that only select a constant, so
 * callers must resolve the returned Int through resources themselves. The region changes the
 * result only for a few difficulties, and most branches ignore the receiver.
 */
package app.core2

import app.model.SkiRegion
import com.zalmetix.slopes.R
import app.model.SkiRegion.LiftType
import app.model.SkiRegion.PisteDifficulty

/**
 * Returns a color resource ID, not a resolved color. The when has no else, so a new
 * PisteDifficulty value stops this compiling until it is handled here.
 */
fun SkiRegion.getDifficultyColor(difficulty: PisteDifficulty): Int {
    return when (difficulty) {
        PisteDifficulty.VERY_EASY -> R.color.map_difficulty_very_easy
        PisteDifficulty.EASY -> when (this) {
            SkiRegion.EUROPE -> R.color.map_difficulty_easy
            else -> R.color.map_difficulty_easy_default
        }
        PisteDifficulty.INTERMEDIATE_EASY -> R.color.map_difficulty_intermediate
        // Branches on the receiver's ordinal rather than its name: regions at ordinal 0 and 3 get
        // the intermediate-advanced color and the rest get the intermediate color, so reordering
        // SkiRegion changes this result.
        PisteDifficulty.INTERMEDIATE -> when (this.ordinal) {
            0, 3 -> R.color.map_difficulty_intermediate_advanced
            else -> R.color.map_difficulty_intermediate
        }
        PisteDifficulty.INTERMEDIATE_ADVANCED -> R.color.map_difficulty_intermediate_advanced
        PisteDifficulty.ADVANCED_INTERMEDIATE -> when (this) {
            SkiRegion.NORTH_AMERICA -> R.color.map_difficulty_advanced
            else -> R.color.map_difficulty_intermediate_advanced
        }
        PisteDifficulty.ADVANCED, PisteDifficulty.EXPERT, PisteDifficulty.EXPERT_HIGH_EXPOSURE -> R.color.map_difficulty_advanced
        PisteDifficulty.OFF_PISTE -> R.color.map_difficulty_off_piste
        // UNKNOWN uses a framework color from android.R rather than an app color.
        PisteDifficulty.UNKNOWN -> android.R.color.holo_purple
    }
}

/**
 * Unlike the color mapping, this when has an else, so UNKNOWN and any value not listed fall back
 * to the double black diamond icon.
 */
fun SkiRegion.getDifficultyIcon(difficulty: PisteDifficulty): Int {
    return when (difficulty) {
        PisteDifficulty.VERY_EASY, PisteDifficulty.EASY -> R.drawable.ic_ski_circle_green_outline_2
        PisteDifficulty.INTERMEDIATE_EASY -> R.drawable.ic_ski_square_blue_outline
        PisteDifficulty.INTERMEDIATE -> when (this) {
            SkiRegion.NORTH_AMERICA, SkiRegion.AUSTRALIA -> R.drawable.ic_ski_square_red_outline
            else -> R.drawable.ic_ski_circle_green_outline_2
        }
        PisteDifficulty.INTERMEDIATE_ADVANCED -> R.drawable.ic_ski_diamond_blue_outline_2
        PisteDifficulty.ADVANCED_INTERMEDIATE -> when (this) {
            SkiRegion.NORTH_AMERICA -> R.drawable.ic_ski_triangle_blue_outline
            else -> R.drawable.ic_ski_diamond_blue_outline_2
        }
        // Outside North America and Australia, ADVANCED and EXPERT resolve to the same green
        // circle icon as EASY.
        PisteDifficulty.ADVANCED -> when (this) {
            SkiRegion.NORTH_AMERICA, SkiRegion.AUSTRALIA -> R.drawable.ic_ski_diamond_black_outline
            else -> R.drawable.ic_ski_circle_green_outline_2
        }
        PisteDifficulty.EXPERT -> when (this) {
            SkiRegion.NORTH_AMERICA, SkiRegion.AUSTRALIA -> R.drawable.ic_ski_double_diamond_black_outline_2
            else -> R.drawable.ic_ski_circle_green_outline_2
        }
        PisteDifficulty.EXPERT_HIGH_EXPOSURE -> R.drawable.ic_ski_warning_yellow_outline
        PisteDifficulty.OFF_PISTE -> R.drawable.ic_ski_circle_green_outline_2
        else -> R.drawable.ic_ski_double_diamond_black_outline_2
    }
}

/**
 * Only CHAIR_LIFT reads seats, and only 6 or 8 seats read isBubbleLift; the receiver region is not
 * used at all.
 */
fun SkiRegion.getLiftIcon(liftType: LiftType, seats: Int, isBubbleLift: Boolean): Int {
    return when (liftType) {
        LiftType.ROPE -> R.drawable.ic_rope_icons
        LiftType.T_BAR, LiftType.J_BAR, LiftType.PLATTER -> R.drawable.ic_lift_tbar
        LiftType.CARPET -> R.drawable.ic_carpet_lift
        // Seat counts without their own icon, such as 5, 0 or a negative number, fall to the
        // three-seat icon.
        LiftType.CHAIR_LIFT -> when (seats) {
            1 -> R.drawable.ic_chair_lift_1
            2 -> R.drawable.ic_chair_lift_2
            3 -> R.drawable.ic_chair_lift_3
            4 -> R.drawable.ic_lift_chairlift
            6 -> {
                if (isBubbleLift) R.drawable.ic_chair_lift_6_bubble
                else R.drawable.ic_chair_lift_6
            }
            8 -> {
                if (isBubbleLift) R.drawable.ic_chair_lift_8_bubble
                else R.drawable.ic_chair_lift_8
            }
            else -> R.drawable.ic_chair_lift_3
        }
        LiftType.GONDOLA, LiftType.CABLE_CAR, LiftType.CAGE, LiftType.MIXED, LiftType.RAILWAY -> R.drawable.ic_cable_car_2
    }
}
