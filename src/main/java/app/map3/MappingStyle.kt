/*
 * Pairs a difficulty model with a locked flag, compared by value.
 */
package app.map3

import com.zalmetix.slopes.vo.DifficultyModel

data class MappingStyle(
        val difficultyModel: DifficultyModel,
        val locked: Boolean,
)
