/*
 * Pairs a flag saying whether a pass was already used with a name and identifier.
 */
package app.session

data class PassAlreadyUsedInfo(
    val passAlreadyUsed: Boolean,
    val name: String,
    val identifier: String,
)
