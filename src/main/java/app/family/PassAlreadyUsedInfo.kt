/*
 * Holds whether a pass was already used, plus its name and identifier.
 */
package app.family

data class PassAlreadyUsedInfo (
    val passAlreadyUsed: Boolean,
    val name: String,
    val identifier: String
)
