package app.map3

import app.model.DifficultyModel

/**
 * Pairs a difficulty model with whether the style is locked.
 */
data class MappingStyle(
        val difficultyModel: DifficultyModel,
        val locked: Boolean,
)
